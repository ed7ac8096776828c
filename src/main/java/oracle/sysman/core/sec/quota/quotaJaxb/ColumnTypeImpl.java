/*
 * Binds a "column" XML element to Java accessors, with displayName and colummnName stored as
 * attributes that have no namespace. Each setter turns the value into lexical text with
 * JaxbDatatypeConverter before writing the attribute. Each getter reads the attribute and parses
 * it back, so the values live in the element, not in Java fields.
 */
package oracle.sysman.core.sec.quota.quotaJaxb;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class ColumnTypeImpl
    extends JaxbNode
    implements ColumnType
{
    public ColumnTypeImpl()
    { }

    public ColumnTypeImpl(XMLDocument ownerDoc)
    {
        super("column", "http://www.oracle.com/EnterpriseGridControl/QuotaManager", ownerDoc);
    }

    public ColumnTypeImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }

    public ColumnTypeImpl(XMLElement n)
    {
        super(n);
    }

    public void setDisplayName(String _val)
    {
        String lexval = JaxbDatatypeConverter.printString(_val);
        // Written under "displayName" with an empty namespace URI; getDisplayName must use the
        // same name and namespace pair to find it.
        super.setJaxbAttr("displayName", "", lexval);
    }

    public String getDisplayName()
    {
        String lexval = super.getJaxbAttr("displayName", "");
        return JaxbDatatypeConverter.parseString(lexval);
    }

    public void setColummnName(String _val)
    {
        String lexval = JaxbDatatypeConverter.printString(_val);
        // The attribute is named "colummnName", the same spelling as the accessor. Any other
        // spelling would address a different attribute.
        super.setJaxbAttr("colummnName", "", lexval);
    }

    public String getColummnName()
    {
        String lexval = super.getJaxbAttr("colummnName", "");
        return JaxbDatatypeConverter.parseString(lexval);
    }

    public void populateNodeArray(XMLNode parent)
    {
        for (XMLNode n = (XMLNode)parent.getFirstChild(), nn = null;
             n != null;
             n = nn)
        {
            nn = (XMLNode)n.getNextSibling();
            String name = n.getLocalName();
            String namespace = n.getNamespaceURI();
            if (name == null)
                continue;
            if (namespace == null)
                namespace = "";
        }

        // The base class does the actual population from the parent node.
        super.populateNodeArray(parent);
    }

    
     /**
      * Empty, so getSchemaObject hands the base class no schema entries for this type.
      */
     protected static final Object[] _ColumnType  = {   
    };

    protected Object[] getSchemaObject() {
    
        return _ColumnType;
    }
};
