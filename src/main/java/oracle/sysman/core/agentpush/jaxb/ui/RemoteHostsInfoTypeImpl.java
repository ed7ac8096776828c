package oracle.sysman.core.agentpush.jaxb.ui;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

/**
 * Java content interface implementation for RemoteHostsInfoType element decl.
 */
public class RemoteHostsInfoTypeImpl extends RemoteHostsInfoTypeTypeImpl implements RemoteHostsInfoType
{

    /**
     * Create an empty RemoteHostsInfoTypeImpl object.
     * 
     */
    public RemoteHostsInfoTypeImpl ()
    {
        super ();
    }

    /**
     * Create an new RemoteHostsInfoTypeImpl object with associated document.
     * 
     */
    public RemoteHostsInfoTypeImpl (XMLDocument ownerDoc)
    {
        // This element name starts upper case, unlike most in this package, and
        // ObjectFactory.unmarshal and RemoteHostInfoTypeImpl both match it in that exact case.
        super ("RemoteHostsInfoType", "http://www.oracle.com/EnterpriseGridControl/agentpush", ownerDoc);
    }

    /**
     * Create an new RemoteHostsInfoTypeImpl object with associated document.
     * 
     * @param name
     *            Element name
     * @param namespace
     *            Namespace URI
     * @param ownerDoc
     *            Owner XMLDocument
     */
    public RemoteHostsInfoTypeImpl (String name, String namespace, XMLDocument ownerDoc)
    {
        super (name, namespace, ownerDoc);
    }

    /**
     * Create a JAXB implementation of RemoteHostsInfoType from the supplied
     * node.
     */
    public RemoteHostsInfoTypeImpl (XMLElement node)
    {
        // Wraps an existing parsed element instead of creating a new one.
        super (node);
    }

}
