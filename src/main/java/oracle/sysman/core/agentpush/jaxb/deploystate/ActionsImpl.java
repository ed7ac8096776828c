package oracle.sysman.core.agentpush.jaxb.deploystate;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

/**
 * The implementation of the element - {@code Actions}.
 */
public  class ActionsImpl extends oracle.sysman.core.agentpush.jaxb.deploystate.ActionsTypeImpl implements
                                                                                                    oracle.sysman.core.agentpush.jaxb.deploystate.Actions
{


    /**
     * The constructor.
     */
    public ActionsImpl()
    {
        super();
    }


    /**
     * The constructor.
     *
     * @param ownerDoc The owner Document that will contain the element.
     */
    public ActionsImpl(XMLDocument ownerDoc)
    {
        // The no-document constructor leaves the element name to the superclass; this one fixes it
        // to "actions" in the agentpush namespace, matching ActionsTypeImpl's own default.
        super("actions", "http://www.oracle.com/EnterpriseGridControl/agentpush", ownerDoc);
    }


    /**
     * The constructor.
     *
     * @param name The name of the root element.
     * @param namespace The namespace URI of the root element.
     * @param ownerDoc The parent Document.
     */
    public ActionsImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        // Lets a caller bind the same content model to another element name or namespace.
        super(name, namespace, ownerDoc);
    }


    /**
     * The constructor.
     *
     * @param node The node.
     */
    public ActionsImpl(XMLElement node)
    {
        // Wraps an existing parsed element rather than creating a new one.
        super(node);
    }

}
