/*
 * Binds an applicableSubType element in the TargetPrivileges namespace whose content is a
 * repeating subType child. getSubType exposes those children as a List at slot 0,
 * populateNodeArray fills that slot from an element's children, and createJaxbNode wraps each
 * subType child as this package's SubTypeTypeImpl. The single nested array in the schema layout is
 * what places the list at index 0.
 */
package oracle.sysman.core.sec.authz.targetPrivJaxb;

import java.util.List;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class ApplicableSubTypeTypeImpl 
  extends JaxbNode
  implements ApplicableSubTypeType
{
  
    public ApplicableSubTypeTypeImpl()
    {
        super();
    }
  
    public ApplicableSubTypeTypeImpl(XMLDocument ownerDoc)
    {
        super("applicableSubType", "http://www.oracle.com/EnterpriseGridControl/TargetPrivileges", ownerDoc);
    }
  
    public ApplicableSubTypeTypeImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }
  
    public ApplicableSubTypeTypeImpl(XMLElement node)
    {
        super(node);
    }
  
  
  
  
  

    /**
     * Slot 0 is the only slot. Passing this lets createJaxbNode build each element of the list.
     */
    public List getSubType() {
        return super.getList("subType", "http://www.oracle.com/EnterpriseGridControl/TargetPrivileges", this, 0);
    }
  
    /**
     * Only subType elements in the TargetPrivileges namespace become a SubTypeTypeImpl; a subType
     * in any other namespace falls through to the base class. A null namespace is compared as an
     * empty string.
     */
    public Object createJaxbNode(XMLNode node)
    {
        String name = node.getLocalName();
        String namespace = node.getNamespaceURI();
        if (namespace == null) namespace = "";
    
        if ((name.equals("subType")) && (namespace.equals("http://www.oracle.com/EnterpriseGridControl/TargetPrivileges")))
        { 
            SubTypeTypeImpl obj = new SubTypeTypeImpl((XMLElement)node);
            return obj;
        }
    
        else
        {
            return super.createJaxbNode(node);
        }
    }
  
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

            // Each matching subType child is added under slot 0 in document order, so three
            // subType children give three list entries.
            if ((name != null) && (name.equals("subType")) && (namespace.equals("http://www.oracle.com/EnterpriseGridControl/TargetPrivileges")))
            {
                super.setNodeVectorValue("subType", "http://www.oracle.com/EnterpriseGridControl/TargetPrivileges", this, 0, n);
            }
        
            n = (XMLNode) n.getNextSibling();
            i++;
        
        }//end while
        super.populateNodeArray(node);
        return;
    }//end populateNodeArray
    
  
    /**
     * The empty _SubType array sits at index 0 of the layout, the same index that getSubType and
     * setNodeVectorValue use.
     */
    protected static final Object _SubType[] = new Object[0];
    protected static final Object _ApplicableSubTypeType[] = {_SubType};
  
    protected Object[] getSchemaObject()
    {
        return _ApplicableSubTypeType;
    }
  
}
