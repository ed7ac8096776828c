package oracle.sysman.core.agentpush.jaxb.deploystate;

import java.util.List;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/**
 * The implementation of the element - {@code ActionsType}.
 */
public class ActionsTypeImpl extends JaxbNode implements ActionsType
{
    /**
     * The constructor.
     */
    public ActionsTypeImpl()
    {
        super();
    }


    /**
     * The constructor.
     *
     * @param ownerDoc The owner Document that will contain the element.
     */
    public ActionsTypeImpl(XMLDocument ownerDoc)
    {
        super("actions", "http://www.oracle.com/EnterpriseGridControl/agentpush", ownerDoc);
    }


    /**
     * The constructor.
     *
     * @param name The name of the root element.
     * @param namespace The namespace URI of the root element.
     * @param ownerDoc The parent Document.
     */
    public ActionsTypeImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }


    /**
     * The constructor.
     *
     * @param node The node.
     */
    public ActionsTypeImpl(XMLElement node)
    {
        super(node);
    }


   
    /**
     * The getter - {@code getHashMapActionVoType}.
     *
     * @return The value of the getter.
     */
    public List getHashMapActionVoType()
    {
        // Slot 0 is the only list slot this type declares in its schema object, so the index must
        // stay 0.
        return  (List) super.getList("HashMapActionVoType", "http://www.oracle.com/EnterpriseGridControl/agentpush", this, 0);
    }
    

    /**
     * Creates instances of the JAXB nodes.
     *
     * @param node The node used to create the underlying Java element.
     *
     * @return An instance of the JAXB Node Java element.
     */
 
    @Override
    public Object createJaxbNode(XMLNode node)
    {
        // Chooses the Java wrapper for a child node; only HashMapActionVoType in the agentpush
        // namespace gets a typed wrapper, everything else falls through to the superclass.
        String name= node.getLocalName();
        String namespace= node.getNamespaceURI();
        // A node with no namespace is treated as the empty namespace so the equals calls below
        // never see null.
        if(namespace == null)
        {
            namespace= "";
        }
        Object  obj= null;
        if(name.equals("HashMapActionVoType") && namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
        {
            obj= new oracle.sysman.core.agentpush.jaxb.deploystate.HashMapActionVoTypeTypeImpl((XMLElement) node);
            return obj;
        }
        // Unmatched names and namespaces are left to the default JaxbNode handling.
        return super.createJaxbNode(node);
    }


    /**
     * Populates the underlying storage in the JAXB node.
     * This method should be overridden by the class using specific
     * details about the schema.
     *
     * @param node The new node value for the JAXB node.
     */
    @Override
    public void populateNodeArray(XMLNode node)
    {
        // The counter i is advanced for every sibling but never read.
        int i= 0;
        XMLNode     n= (XMLNode) node.getFirstChild();
        String      name= null;
        String      namespace= null;
        while(n != null)
        {
            name= n.getLocalName();
            namespace= n.getNamespaceURI();
            // Nodes without a local name, such as text or comments, are skipped.
            if(name == null)
            {
                n= (XMLNode) n.getNextSibling();
                i++;
                continue;

            }
            if(namespace == null)
            {
                namespace= "";
            }
            if((name != null) && name.equals("HashMapActionVoType") && (namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush")))
            {
                // Each matching child is appended to the list in slot 0, so repeated elements are
                // all kept in document order.
                super.setNodeVectorValue("HashMapActionVoType", "http://www.oracle.com/EnterpriseGridControl/agentpush", this, 0, n);
            }
            n= (XMLNode) n.getNextSibling();
            i++;
        }
        // The superclass pass runs after the typed slots are filled.
        super.populateNodeArray(node);
    }


    /**
     * The element Java Schema Object representation.
     */
    protected static final Object[] _HashMapActionVoType= new Object[]{};
    /**
     * Slot order here must match the indices used by getList and setNodeVectorValue.
     */
    protected static final Object[] _ActionsType= new Object[]{ActionsTypeImpl._HashMapActionVoType};

    /**
     * The Java Schema Object representing the element.
     */
    protected Object[] getSchemaObject()
    {
        return _ActionsType;
    }

}
