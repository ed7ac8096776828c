/*
 * Binds a privName element in the SecurityClassManager namespace to a JaxbNode and exposes its one
 * unqualified name attribute as a string. The value is converted with JaxbDatatypeConverter in
 * both directions, and the schema array is empty, so no child element has a slot.
 */
package oracle.sysman.core.sec.authz.secClassJaxb;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class PrivNameTypeImpl extends JaxbNode implements PrivNameType
{
    public PrivNameTypeImpl()
    {
        super();
    }

    /**
     * Creates a new element named privName in the SecurityClassManager namespace, owned by
     * ownerDoc.
     */
    public PrivNameTypeImpl(XMLDocument ownerDoc)
    {
        super("privName", "http://www.oracle.com/EnterpriseGridControl/SecurityClassManager", ownerDoc);
    }

    public PrivNameTypeImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }

    public PrivNameTypeImpl(XMLElement node)
    {
        super(node);
    }

    /**
     * The empty second argument stores name in no namespace; getName reads the same attribute and
     * reverses printString with parseString.
     */
    public void setName(String name) {
String lexval = JaxbDatatypeConverter.printString(name);
        super.setJaxbAttr("name", "", lexval);
    }

    public String getName() {
        String lexval = super.getJaxbAttr("name", "");
return(JaxbDatatypeConverter.parseString(lexval));
    }

    public void populateNodeArray(XMLNode node)
    {
        XMLNode n = ((XMLNode)node.getFirstChild());
        int i = 0;

        while (n != null)
        {
            String name = n.getLocalName();
            String namespace = n.getNamespaceURI();

            if (name == null)
            {
                n = ((XMLNode)n.getNextSibling());
                ++i;
                continue;
            }

            if (namespace == null)
            {
                namespace = "";
            }



            n = ((XMLNode)n.getNextSibling());
            ++i;
        }

        super.populateNodeArray(node);
    }

    /**
     * Empty because this type lists no child element names, so getSchemaObject reports no slots.
     */
    protected static final Object[] _PrivNameType = {
    };

    protected Object[] getSchemaObject() {
        return _PrivNameType;
    }
}
