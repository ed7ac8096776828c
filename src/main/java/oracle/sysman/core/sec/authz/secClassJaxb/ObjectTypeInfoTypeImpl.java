/*
 * Exposes the objectTypeInfo element's five unqualified string attributes, the type table, type
 * column and display-name related columns, as bean properties. Each setter turns the value into
 * its lexical form with JaxbDatatypeConverter.printString and stores it with setJaxbAttr; each
 * getter reads the attribute and parses it back. The element has no child content, so its schema
 * array is empty and populateNodeArray records nothing itself.
 */
package oracle.sysman.core.sec.authz.secClassJaxb;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class ObjectTypeInfoTypeImpl extends JaxbNode implements ObjectTypeInfoType
{
    public ObjectTypeInfoTypeImpl()
    {
        super();
    }

    /**
     * Builds a new objectTypeInfo element in the SecurityClassManager namespace within ownerDoc.
     */
    public ObjectTypeInfoTypeImpl(XMLDocument ownerDoc)
    {
        super("objectTypeInfo","http://www.oracle.com/EnterpriseGridControl/SecurityClassManager",ownerDoc);
    }

    public ObjectTypeInfoTypeImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name,namespace,ownerDoc);
    }

    public ObjectTypeInfoTypeImpl(XMLElement node)
    {
        super(node);
    }

    public void setTypeDisplayNameColumn(String value)
    {
        String lexval = JaxbDatatypeConverter.printString(value);
        // The empty namespace argument keeps the attribute unqualified, as for every attribute in
        // this class.
        super.setJaxbAttr("typeDisplayNameColumn","",lexval);
    }
    public String getTypeDisplayNameColumn()
    {
        // Reads the same unqualified attribute name the setter writes; the two string literals
        // must stay identical.
        String lexval = super.getJaxbAttr("typeDisplayNameColumn","");
        return JaxbDatatypeConverter.parseString(lexval);
    }

    public void setTypeTableName(String value)
    {
        String lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbAttr("typeTableName","",lexval);
    }
    public String getTypeTableName()
    {
        String lexval = super.getJaxbAttr("typeTableName","");
        return JaxbDatatypeConverter.parseString(lexval);
    }

    public void setTypeResourceBundleColumn(String value)
    {
        String lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbAttr("typeResourceBundleColumn","",lexval);
    }
    public String getTypeResourceBundleColumn()
    {
        String lexval = super.getJaxbAttr("typeResourceBundleColumn","");
        return JaxbDatatypeConverter.parseString(lexval);
    }

    public void setTypeColumn(String value)
    {
        String lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbAttr("typeColumn","",lexval);
    }
    public String getTypeColumn()
    {
        String lexval = super.getJaxbAttr("typeColumn","");
        return JaxbDatatypeConverter.parseString(lexval);
    }

    public void setTypeDisplayNameNlsIdColumn(String value)
    {
        String lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbAttr("typeDisplayNameNlsIdColumn","",lexval);
    }
    public String getTypeDisplayNameNlsIdColumn()
    {
        String lexval = super.getJaxbAttr("typeDisplayNameNlsIdColumn","");
        return JaxbDatatypeConverter.parseString(lexval);
    }

    /**
     * Walks the direct children but stores none, since the schema array declares no child
     * elements; population is left to JaxbNode.populateNodeArray.
     */
    public void populateNodeArray(XMLNode node)
    {
        XMLNode n = (XMLNode)node.getFirstChild();
        int i=0;
        while(n != null)
        {            String name = n.getLocalName();
            String namespace = n.getNamespaceURI();
            if( name == null )
            {
                    n = (XMLNode)n.getNextSibling();
                    i++;
                    continue;
            }
            namespace = namespace == null ? "" : namespace;

            n = (XMLNode)n.getNextSibling();
            i++;
        }
        super.populateNodeArray(node);
    }

    /* array of objects defining the schema for this JavaBean */

    protected static final Object[] _ObjectTypeInfoType = new Object[] {};

    /**
     * Returns the shared empty schema array, consistent with the loop above recording no children.
     */
    protected Object[] getSchemaObject()
    {
        return _ObjectTypeInfoType;
    }
}
