/*
 * Binds one AuditColumn element. Its single property, Name, lives as an XML attribute, not as a
 * child element, so node population recognises no children and the schema array is empty.
 */
package oracle.sysman.core.sec.audit.auditOpsJaxb;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class AuditColumnTypeImpl extends JaxbNode implements AuditColumnType
{
    public AuditColumnTypeImpl()
    {
    }

    public AuditColumnTypeImpl(XMLDocument ownerDoc)
    {
        super("AuditColumn", "http://www.oracle.com/EnterpriseGridControl/EMAuditOperation", ownerDoc);
    }

    public AuditColumnTypeImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }

    public AuditColumnTypeImpl(XMLElement node)
    {
        super(node);
    }


    /**
     * getter and setter methods for property "Name"
     */

    @Override
    public void setName(String value)
    {
        // The value is converted to lexical form and stored as the Name attribute with an empty
        // namespace; getName reads the same attribute back and parses it.
        String lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbAttr("Name", "", lexval);
    }

    @Override
    public String getName()
    {
        String lexval;
        lexval = super.getJaxbAttr("Name", "");
        return JaxbDatatypeConverter.parseString(lexval);
    }


    /**
     * populateNodeArray.
     */

    @Override
    public void populateNodeArray(
            XMLNode node)
    {
        XMLNode n;
        String name;
        String namespace;
        int i;

        // Walks the children and skips nodes without a local name, such as text, but records none.
        // Filling is left entirely to the superclass call below.
        n = (XMLNode)  node.getFirstChild();
        i = 0;
        while (n != null)
        {
            name = n.getLocalName();
            namespace = n.getNamespaceURI();

            if (name == null)
            {
                n = (XMLNode)  n.getNextSibling();
                i++;
                continue;
            }

            if (namespace == null)
                namespace = "";


            n = (XMLNode)  n.getNextSibling();
            i++;
        }

        super.populateNodeArray(node);
    }


    /**
     * getSchemaObject.
     */

    protected static final Object[] _AuditColumnType =
    {
    };
    /**
     * Returns the empty schema array, matching a type with no child-element properties.
     */
    protected Object[] getSchemaObject()
    {
        return _AuditColumnType;
    }

}
