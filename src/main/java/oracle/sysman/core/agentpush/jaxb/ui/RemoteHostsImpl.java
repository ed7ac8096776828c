package oracle.sysman.core.agentpush.jaxb.ui;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

/**
 * Java content interface implementation for remoteHosts element decl.
 */
public class RemoteHostsImpl extends RemoteHostsTypeImpl implements RemoteHosts
{

    /**
     * Create an empty RemoteHostsImpl object.
     * 
     */
    public RemoteHostsImpl ()
    {
        super ();
    }

    /**
     * Create an new RemoteHostsImpl object with associated document.
     * 
     */
    public RemoteHostsImpl (XMLDocument ownerDoc)
    {
        // The lower-case remoteHosts name must match the name ObjectFactory.unmarshal looks for.
        super ("remoteHosts", "http://www.oracle.com/EnterpriseGridControl/agentpush", ownerDoc);
    }

    /**
     * Create an new RemoteHostsImpl object with associated document.
     * 
     * @param name
     *            Element name
     * @param namespace
     *            Namespace URI
     * @param ownerDoc
     *            Owner XMLDocument
     */
    public RemoteHostsImpl (String name, String namespace, XMLDocument ownerDoc)
    {
        super (name, namespace, ownerDoc);
    }

    /**
     * Create a JAXB implementation of RemoteHosts from the supplied node.
     */
    public RemoteHostsImpl (XMLElement node)
    {
        // Wraps an existing parsed element instead of creating a new one in an owner document.
        super (node);
    }

}
