/*
 * Binds the hosts container element, whose only content is a repeating list of HashMapHostVoType
 * entries held in slot 0. getHashMapHostVoType exposes that list, and createJaxbNode wraps each
 * matching child as a HashMapHostVoTypeTypeImpl. populateNodeArray registers every such child of
 * an existing element before the base class completes population.
 */
package oracle.sysman.core.agentpush.jaxb.deploystate;

import java.util.List;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class HostsTypeImpl extends JaxbNode implements HostsType 
{
    public HostsTypeImpl()
    {
        super();
    }
  
    public HostsTypeImpl(XMLDocument ownerDoc)
    {
        super("hosts", "http://www.oracle.com/EnterpriseGridControl/agentpush", ownerDoc);
    }
  
    public HostsTypeImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }
    
    public HostsTypeImpl(XMLElement node)
    {
        super(node);
    }
    
    public List getHashMapHostVoType()
    {
        // Slot 0 is the only position in the schema array, so this list is the element's whole
        // content.
        return super.getList("HashMapHostVoType", "http://www.oracle.com/EnterpriseGridControl/agentpush", this, 0);
    }
    
    public Object createJaxbNode(XMLNode node)
    {
        String name = node.getLocalName();
        String namespace = node.getNamespaceURI();
        if (namespace == null)  namespace = "";
        if (name.equals("HashMapHostVoType") && namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
        {
            // Items are wrapped with the content-type impl rather than HashMapHostVoTypeImpl, and
            // each is bound directly to the existing element.
            HashMapHostVoTypeTypeImpl obj = new HashMapHostVoTypeTypeImpl((XMLElement) node);
            return obj;
        }
        return super.createJaxbNode(node);
    }

    public void populateNodeArray(XMLNode node)
    {
        XMLNode n = (XMLNode) (node.getFirstChild());
        int i = 0;
        while (n != null)
        {
            String name = n.getLocalName();
            String namespace = n.getNamespaceURI();
            
            // Nodes without a local name, such as text and whitespace, are skipped.
            if (name == null)
            {
                n = (XMLNode) (n.getNextSibling());
                i++;
                continue;
            }
            
            if (namespace == null) namespace = "";
            
            if (name != null && name.equals("HashMapHostVoType") && namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
            {
                super.setNodeVectorValue("HashMapHostVoType", "http://www.oracle.com/EnterpriseGridControl/agentpush", this, 0, n);
            }
            n = (XMLNode) (n.getNextSibling());
            i++;
        }
        super.populateNodeArray(node);
    }

    /**
     * The empty array marks HashMapHostVoType as a repeating entry within _HostsType.
     */
    protected static final Object[] _HashMapHostVoType = { };
  
    protected static final Object[] _HostsType = { _HashMapHostVoType };
  
    protected Object[] getSchemaObject()
    {
        return _HostsType;
    }
}
