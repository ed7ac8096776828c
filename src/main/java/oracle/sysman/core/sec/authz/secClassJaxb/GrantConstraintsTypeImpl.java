/*
 * Binds a grantConstraints element in the SecurityClassManager namespace to two string attributes,
 * privRequiredToGrant and isGrantedToSU. Both are read and written straight on the underlying DOM
 * node through the JaxbNode attribute helpers, so no value is held in fields. Setters turn the
 * value into lexical text with JaxbDatatypeConverter, and getters parse that text back.
 */
package oracle.sysman.core.sec.authz.secClassJaxb;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class GrantConstraintsTypeImpl extends JaxbNode
    implements GrantConstraintsType
{

    public GrantConstraintsTypeImpl()
    {
    }

    public GrantConstraintsTypeImpl(XMLDocument ownerDoc)
    {
        // Default element name and namespace, attached to ownerDoc.
        super("grantConstraints", "http://www.oracle.com/EnterpriseGridControl/SecurityClassManager", ownerDoc);
    }

    public GrantConstraintsTypeImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }

    public GrantConstraintsTypeImpl(XMLElement element)
    {
        // Wraps an existing parsed element, so the getters return whatever attributes that element
        // already carries.
        super(element);
    }

    public void setPrivRequiredToGrant(String value)
    {
        String lexval = JaxbDatatypeConverter.printString(value);
        // The empty namespace argument puts the attribute in no namespace, even though the element
        // itself is namespaced.
        super.setJaxbAttr("privRequiredToGrant", "", lexval);
    }

    public String getPrivRequiredToGrant()
    {
        String lexval = super.getJaxbAttr("privRequiredToGrant", "");
        String value = JaxbDatatypeConverter.parseString(lexval);
        return value;
    }

    public void setIsGrantedToSU(String value)
    {
        // Goes through the anySimpleType converters rather than the string ones used for
        // privRequiredToGrant; callers still pass and receive a String.
        String lexval = JaxbDatatypeConverter.printAnySimpleType(value);
        super.setJaxbAttr("isGrantedToSU", "", lexval);
    }

    public String getIsGrantedToSU()
    {
        String lexval = super.getJaxbAttr("isGrantedToSU", "");
        String value = JaxbDatatypeConverter.parseAnySimpleType(lexval);
        return value;
    }

    public void populateNodeArray(XMLNode node)
    {
        int i = 0;
        for(XMLNode child = (XMLNode)node.getFirstChild(); child != null;)
        {
            String name = child.getLocalName();
            String namespace = child.getNamespaceURI();
            if(name == null)
            {
                child = (XMLNode)child.getNextSibling();
                i++;
                continue;
            }
            if(namespace == null)
                namespace = "";
            child = (XMLNode)child.getNextSibling();
            i++;
        }

        // The parent class handles the children; this type maps none of them into its own slots.
        super.populateNodeArray(node);
    }

    protected Object[] getSchemaObject()
    {
        return _GrantConstraintsType;
    }

    /**
     * Empty, since the type has attributes only and no child element slots.
     */
    protected static final Object _GrantConstraintsType[] = new Object[0];

}
