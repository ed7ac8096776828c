package oracle.sysman.core.agentpush.jaxb.ui;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

/**
 * Java content interface implementation for PassedHostList element decl.
 */
public class PassedHostListImpl extends PassedHostListTypeImpl implements PassedHostList
{

    /**
     * Create an empty PassedHostListImpl object.
     * 
     */
    public PassedHostListImpl ()
    {
        super ();
    }

    /**
     * Create an new PassedHostListImpl object with associated document.
     * 
     */
    public PassedHostListImpl (XMLDocument ownerDoc)
    {
        // The element name and namespace must match what ObjectFactory.unmarshal and the parent
        // type's child checks compare against, or round-tripping will not find this element.
        super ("passedHostList", "http://www.oracle.com/EnterpriseGridControl/agentpush", ownerDoc);
    }

    /**
     * Create an new PassedHostListImpl object with associated document.
     * 
     * @param name
     *            Element name
     * @param namespace
     *            Namespace URI
     * @param ownerDoc
     *            Owner XMLDocument
     */
    public PassedHostListImpl (String name, String namespace, XMLDocument ownerDoc)
    {
        super (name, namespace, ownerDoc);
    }

    /**
     * Create a JAXB implementation of PassedHostList from the supplied node.
     */
    public PassedHostListImpl (XMLElement node)
    {
        // Wraps an existing parsed element instead of creating a new one in an owner document.
        super (node);
    }

}
