/*
 * Binds a grantConstraints element in the TargetPrivileges namespace that holds two unqualified
 * attributes and no child elements. privRequiredToGrant round-trips through the string converters,
 * while isGrantedToSU uses the anySimpleType converters, so its lexical handling follows that type
 * rather than plain string. Both are read from the node on each call, and the empty schema array
 * means populateNodeArray records nothing before the base-class pass.
 */
package oracle.sysman.core.sec.authz.targetPrivJaxb;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class GrantConstraintsTypeImpl 
  extends JaxbNode
  implements GrantConstraintsType
{
  
    public GrantConstraintsTypeImpl()
    {
        super();
    }
  
    public GrantConstraintsTypeImpl(XMLDocument ownerDoc)
    {
        super("grantConstraints", "http://www.oracle.com/EnterpriseGridControl/TargetPrivileges", ownerDoc);
    }
  
    public GrantConstraintsTypeImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }
  
    public GrantConstraintsTypeImpl(XMLElement node)
    {
        super(node);
    }
  
  
  

    /**
     * Writes privRequiredToGrant in the empty namespace after printString conversion. The getter
     * reads the same name.
     */
    public void setPrivRequiredToGrant(String value)
    {
        String lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbAttr("privRequiredToGrant", "", lexval);
    }
  
  
    public String getPrivRequiredToGrant()
    {
        String lexval = super.getJaxbAttr("privRequiredToGrant", "");
        return (String) JaxbDatatypeConverter.parseString(lexval);
    }
  
  
  
  

    /**
     * Uses the anySimpleType converter pair, unlike privRequiredToGrant. The getter casts the
     * parsed result to String, so the setter and getter should be changed together.
     */
    public void setIsGrantedToSU(String value)
    {
        String lexval = JaxbDatatypeConverter.printAnySimpleType(value);
        super.setJaxbAttr("isGrantedToSU", "", lexval);
    }
  
  
    public String getIsGrantedToSU()
    {
        String lexval = super.getJaxbAttr("isGrantedToSU", "");
        return (String) JaxbDatatypeConverter.parseAnySimpleType(lexval);
    }
  
  
  
  
    /**
     * Children are passed over because this type has no slots. All further handling of the element
     * is left to the base class.
     */
    public void populateNodeArray(final XMLNode node)
    {
        XMLNode n = (XMLNode) node.getFirstChild();
        int i = 0;
        while (n != null)
        {
            final String name = n.getLocalName();
            String namespace = n.getNamespaceURI();
            if (name == null)
            {
                n = (XMLNode) n.getNextSibling();
                i++;
                continue;
            }
        
            if (namespace == null) namespace = "";

            n = (XMLNode) n.getNextSibling();
            i++;
        
        }//end while
        super.populateNodeArray(node);
        return;
    }//end populateNodeArray
    
  
    protected static final Object _GrantConstraintsType[] = new Object[0];
  
    protected Object[] getSchemaObject()
    {
        return _GrantConstraintsType;
    }
  
}
