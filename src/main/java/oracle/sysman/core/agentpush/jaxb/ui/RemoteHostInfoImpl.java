package oracle.sysman.core.agentpush.jaxb.ui;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

/**
 * Java content interface implementation for remoteHostInfo element decl.
 */
public class RemoteHostInfoImpl extends RemoteHostInfoTypeImpl implements RemoteHostInfo
{

    /**
     * Create an empty RemoteHostInfoImpl object.
     * 
     */
    public RemoteHostInfoImpl ()
    {
        super ();
    }

    /**
     * Create an new RemoteHostInfoImpl object with associated document.
     * 
     */
    public RemoteHostInfoImpl (XMLDocument ownerDoc)
    {
        // Uses the lower-case remoteHostInfo name, which ObjectFactory.unmarshal looks for.
        super ("remoteHostInfo", "http://www.oracle.com/EnterpriseGridControl/agentpush", ownerDoc);
    }

    /**
     * Create an new RemoteHostInfoImpl object with associated document.
     * 
     * @param name
     *            Element name
     * @param namespace
     *            Namespace URI
     * @param ownerDoc
     *            Owner XMLDocument
     */
    public RemoteHostInfoImpl (String name, String namespace, XMLDocument ownerDoc)
    {
        super (name, namespace, ownerDoc);
    }

    /**
     * Create a JAXB implementation of RemoteHostInfo from the supplied node.
     */
    public RemoteHostInfoImpl (XMLElement node)
    {
        // Wraps an existing parsed element instead of creating a new one in an owner document.
        super (node);
    }

}
