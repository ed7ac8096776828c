package oracle.sysman.core.agentpush.jaxb.ui;

import java.util.List;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/**
 * Java content interface implementation for RemoteHostInfoType complex type.
 */
public class RemoteHostInfoTypeImpl extends JaxbNode implements RemoteHostInfoType
{

    /**
     * Create an empty RemoteHostInfoTypeImpl object.
     * 
     */
    public RemoteHostInfoTypeImpl ()
    {
        super ();
    }

    /**
     * Create an new RemoteHostInfoTypeImpl object with associated document.
     * 
     */
    public RemoteHostInfoTypeImpl (XMLDocument ownerDoc)
    {
        // Even the type-level constructor uses the remoteHostInfo element name, so a bare type
        // instance serialises as that element.
        super ("remoteHostInfo", "http://www.oracle.com/EnterpriseGridControl/agentpush", ownerDoc);
    }

    /**
     * Create an new RemoteHostInfoTypeImpl object with associated document.
     * 
     * @param name
     *            Element name
     * @param namespace
     *            Namespace URI
     * @param ownerDoc
     *            Owner XMLDocument
     */
    public RemoteHostInfoTypeImpl (String name, String namespace, XMLDocument ownerDoc)
    {
        super (name, namespace, ownerDoc);
    }

    /**
     * Create a JAXB implementation of RemoteHostInfoType from the supplied
     * node.
     */
    public RemoteHostInfoTypeImpl (XMLElement node)
    {
        super (node);
    }

    /**
     * Get a vector of all child elements named 'RemoteHostsInfoType'.
     * 
     * @return List of RemoteHostsInfoType elements
     */
    @Override
    public List getRemoteHostsInfoType ()
    {
        // Slot 0 corresponds to the single entry in _RemoteHostInfoType.
        return super.getList ("RemoteHostsInfoType",
                "http://www.oracle.com/EnterpriseGridControl/agentpush", this, 0);
    }

    /**
     * Create a JAXB implementation for this node.
     */
    @Override
    public Object createJaxbNode (XMLNode node)
    {
        String name = node.getLocalName ();
        String namespace = node.getNamespaceURI ();

        // A child without a namespace never matches here and falls through to the base class.
        if (namespace == null)
            namespace = "";
        // A matching child is wrapped as the element class RemoteHostsInfoTypeImpl, so list items
        // implement the element interface.
        if (name.equals ("RemoteHostsInfoType") &&
                namespace.equals ("http://www.oracle.com/EnterpriseGridControl/agentpush"))
        {
            final RemoteHostsInfoTypeImpl obj = new RemoteHostsInfoTypeImpl ((XMLElement) node);
            return obj;
        }

        return super.createJaxbNode (node);
    }

    /**
     * Fill a array of schema objects for all child elements.
     */
    @Override
    public void populateNodeArray (XMLNode node)
    {
        int i = 0;
        XMLNode n = (XMLNode) (node.getFirstChild ());

        while (n != null)
        {
            String name = n.getLocalName ();
            String namespace = n.getNamespaceURI ();
            // Nodes without a local name, such as text and comments, are skipped but still counted
            // in i.
            if (name == null)
            {
                n = (XMLNode) (n.getNextSibling ());
                i++;
                continue;
            }
            if (namespace == null)
                namespace = "";

            // -- populate member 'RemoteHostsInfoType(http://www.oracle.com/EnterpriseGridControl/agentpush:RemoteHostsInfoType)'
            if ((name != null) && (name.equals ("RemoteHostsInfoType")) &&
                    (namespace.equals ("http://www.oracle.com/EnterpriseGridControl/agentpush")))
                super.setNodeVectorValue ("RemoteHostsInfoType",
                        "http://www.oracle.com/EnterpriseGridControl/agentpush", this, 0, n);
            n = (XMLNode) (n.getNextSibling ());

            i++;
        }

        // The base class is called after the members are collected.
        super.populateNodeArray (node);
    }

    /*
     * Schema to object mapping for RemoteHostsInfoType
     */
    protected static final Object[] _RemoteHostsInfoType = new Object[]
        {};
    /*
     * Schema to object mapping for RemoteHostInfoType
     */
    protected static final Object[] _RemoteHostInfoType = new Object[]
        { _RemoteHostsInfoType };

    /**
     * Get schema to object mapping data for this JaxbNode.
     */
    protected Object[] getSchemaObject ()
    {
        return _RemoteHostInfoType;
    }
}
