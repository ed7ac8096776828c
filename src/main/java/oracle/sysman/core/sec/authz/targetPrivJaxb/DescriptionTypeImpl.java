/*
 * Binds a description element in the TargetPrivileges namespace that carries a text value and an
 * unqualified nlsid attribute. The value passes straight through the base class's string-value
 * accessors, while nlsid is converted to and from its lexical form on each call. No child elements
 * are recognised, so the schema array is empty.
 */
package oracle.sysman.core.sec.authz.targetPrivJaxb;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class DescriptionTypeImpl 
  extends JaxbNode
  implements DescriptionType
{
  
    public DescriptionTypeImpl()
    {
        super();
    }
  
    public DescriptionTypeImpl(XMLDocument ownerDoc)
    {
        super("description", "http://www.oracle.com/EnterpriseGridControl/TargetPrivileges", ownerDoc);
    }
  
    public DescriptionTypeImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }
  
    public DescriptionTypeImpl(XMLElement node)
    {
        super(node);
    }
  
  
  
    /**
     * Sets the element's text content through the base class without a printString step, unlike
     * the attribute setters.
     */
    public void setValue(String value) 
    {
        super.setJaxbStringValue(value);
    }
  
    public String getValue() 
    {
        return (String) super.getJaxbStringValue();
    }
  
  
  
  

    /**
     * nlsid lives in the empty namespace. getNlsid must read the same name to see what was written
     * here.
     */
    public void setNlsid(String value)
    {
        String lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbAttr("nlsid", "", lexval);
    }
  
  
    public String getNlsid()
    {
        String lexval = super.getJaxbAttr("nlsid", "");
        return (String) JaxbDatatypeConverter.parseString(lexval);
    }
  
  
  
  
    /**
     * Only skips nameless nodes and moves through the siblings. The text value has no slot, so
     * nothing is recorded before the base-class pass.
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
    
  
    protected static final Object _DescriptionType[] = new Object[0];
  
    protected Object[] getSchemaObject()
    {
        return _DescriptionType;
    }
  
}
