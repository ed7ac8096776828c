/*
 * Binds a subType element in the SecurityClassManager namespace whose only data is an unqualified
 * name attribute, read and written through lexical string conversion. The type has no child slots:
 * the schema array is empty, and populateNodeArray records no children before it defers to the
 * base class.
 */
package oracle.sysman.core.sec.authz.secClassJaxb;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class SubTypeTypeImpl 
  extends JaxbNode
  implements SubTypeType
{
  
    public SubTypeTypeImpl()
    {
        super();
    }
  
    public SubTypeTypeImpl(XMLDocument ownerDoc)
    {
        super("subType", "http://www.oracle.com/EnterpriseGridControl/SecurityClassManager", ownerDoc);
    }
  
    public SubTypeTypeImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }
  
    public SubTypeTypeImpl(XMLElement node)
    {
        super(node);
    }
  
  
  

    /**
     * Writes the name attribute in the empty namespace after printString conversion. getName reads
     * the same attribute and parses it back.
     */
    public void setName(String value)
    {
        String lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbAttr("name", "", lexval);
    }
  
  
    public String getName()
    {
        String lexval = super.getJaxbAttr("name", "");
        return (String) JaxbDatatypeConverter.parseString(lexval);
    }
  
  
  
  
    /**
     * Walks the children only to skip nameless nodes and to replace a null namespace with an empty
     * one. No child is matched, so all the real work is the base-class call at the end.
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
    
  
    /**
     * Empty because the type declares no child elements, so there are no slot indices.
     */
    protected static final Object _SubTypeType[] = new Object[0];
  
    protected Object[] getSchemaObject()
    {
        return _SubTypeType;
    }
  
}
