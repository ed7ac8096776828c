package oracle.sysman.core.agentpush.jaxb.deploystate;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

/**
 * The implementation of the element - {@code AdaDeploymentVoType}.
 */
public  class AdaDeploymentVoTypeImpl extends oracle.sysman.core.agentpush.jaxb.deploystate.AdaDeploymentVoTypeTypeImpl implements
                                                                                                                             oracle.sysman.core.agentpush.jaxb.deploystate.AdaDeploymentVoType
{


    /**
     * The constructor.
     */
    public AdaDeploymentVoTypeImpl()
    {
        super();
    }


    /**
     * The constructor.
     *
     * @param ownerDoc The owner Document that will contain the element.
     */
    public AdaDeploymentVoTypeImpl(XMLDocument ownerDoc)
    {
        // Fixes the element name to AdaDeploymentVoType in the agentpush namespace.
        super("AdaDeploymentVoType", "http://www.oracle.com/EnterpriseGridControl/agentpush", ownerDoc);
    }


    /**
     * The constructor.
     *
     * @param name The name of the root element.
     * @param namespace The namespace URI of the root element.
     * @param ownerDoc The parent Document.
     */
    public AdaDeploymentVoTypeImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        // Allows the same content model under another element name or namespace.
        super(name, namespace, ownerDoc);
    }


    /**
     * The constructor.
     *
     * @param node The node.
     */
    public AdaDeploymentVoTypeImpl(XMLElement node)
    {
        // Wraps an already parsed element instead of building a new one.
        super(node);
    }

}
