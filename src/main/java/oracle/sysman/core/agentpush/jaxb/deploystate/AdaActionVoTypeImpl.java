package oracle.sysman.core.agentpush.jaxb.deploystate;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

/**
 * The implementation of the element - {@code AdaActionVoType}.
 */
public  class AdaActionVoTypeImpl extends oracle.sysman.core.agentpush.jaxb.deploystate.AdaActionVoTypeTypeImpl implements
                                                                                                                    oracle.sysman.core.agentpush.jaxb.deploystate.AdaActionVoType
{


    /**
     * The constructor.
     */
    public AdaActionVoTypeImpl()
    {
        // Default constructor; the element name is left to the superclass.
        super();
    }


    /**
     * The constructor.
     *
     * @param ownerDoc The owner Document that will contain the element.
     */
    public AdaActionVoTypeImpl(XMLDocument ownerDoc)
    {
        // Fixes the element name to AdaActionVoType in the agentpush namespace.
        super("AdaActionVoType", "http://www.oracle.com/EnterpriseGridControl/agentpush", ownerDoc);
    }


    /**
     * The constructor.
     *
     * @param name The name of the root element.
     * @param namespace The namespace URI of the root element.
     * @param ownerDoc The parent Document.
     */
    public AdaActionVoTypeImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }


    /**
     * The constructor.
     *
     * @param node The node.
     */
    public AdaActionVoTypeImpl(XMLElement node)
    {
        // Wraps an already parsed element.
        super(node);
    }

}
