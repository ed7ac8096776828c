package oracle.sysman.core.agentpush.jaxb.ui;

import java.util.List;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/**
 * Java content interface implementation for PassedHostListType complex type.
 */
public class PassedHostListTypeImpl extends JaxbNode implements PassedHostListType
{

    /**
     * Create an empty PassedHostListTypeImpl object.
     * 
     */
    public PassedHostListTypeImpl ()
    {
        super ();
    }

    /**
     * Create an new PassedHostListTypeImpl object with associated document.
     * 
     */
    public PassedHostListTypeImpl (XMLDocument ownerDoc)
    {
        // Even the type-level constructor uses the passedHostList element name, so a bare type
        // instance serialises as that element unless the three-argument constructor is used.
        super ("passedHostList", "http://www.oracle.com/EnterpriseGridControl/agentpush", ownerDoc);
    }

    /**
     * Create an new PassedHostListTypeImpl object with associated document.
     * 
     * @param name
     *            Element name
     * @param namespace
     *            Namespace URI
     * @param ownerDoc
     *            Owner XMLDocument
     */
    public PassedHostListTypeImpl (String name, String namespace, XMLDocument ownerDoc)
    {
        super (name, namespace, ownerDoc);
    }

    /**
     * Create a JAXB implementation of PassedHostListType from the supplied
     * node.
     */
    public PassedHostListTypeImpl (XMLElement node)
    {
        super (node);
    }

    /**
     * Get a vector of all child elements named 'StringValue'.
     * 
     * @return List of StringValue elements
     */
    @Override
    public List getStringValue ()
    {
        // The trailing 0 is the slot index into the schema mapping array; StringValue is the only
        // member, at index 0.
        return super.getList ("StringValue", "http://www.oracle.com/EnterpriseGridControl/agentpush",
                this, 0);
    }

    /**
     * Create a JAXB implementation for this node.
     */
    @Override
    public Object createJaxbNode (XMLNode node)
    {
        String name = node.getLocalName ();
        String namespace = node.getNamespaceURI ();

        // A child without a namespace is treated as the empty namespace so the comparison below
        // cannot throw; such a child never matches and falls through to the base class.
        if (namespace == null)
            namespace = "";
        // StringValue children are turned into plain String values from their text content instead
        // of node wrappers.
        if (name.equals ("StringValue") && namespace.equals ("http://www.oracle.com/EnterpriseGridControl/agentpush"))
            return super.createSimpleType ("java.lang.String", node.getText ());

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
            // Nodes without a local name, such as text, comments or nodes built without namespace
            // support, are skipped.
            if (name == null)
            {
                n = (XMLNode) (n.getNextSibling ());
                i++;
                continue;
            }
            if (namespace == null)
                namespace = "";

            // -- populate member 'StringValue(http://www.oracle.com/EnterpriseGridControl/agentpush:StringValue)'
            if ((name != null) && (name.equals ("StringValue")) &&
                    (namespace.equals ("http://www.oracle.com/EnterpriseGridControl/agentpush")))
                super.setNodeVectorValue ("StringValue", "http://www.oracle.com/EnterpriseGridControl/agentpush", this, 0,
                        n);
            n = (XMLNode) (n.getNextSibling ());

            // i counts every sibling visited but is never read.
            i++;
        }

        // The base class is called after the members are collected, so its processing sees the
        // populated member list.
        super.populateNodeArray (node);
    }

    /*
     * Schema to object mapping for StringValue
     */
    protected static final Object[] _StringValue = new Object[]
        {};
    /*
     * Schema to object mapping for PassedHostListType
     */
    protected static final Object[] _PassedHostListType = new Object[]
        { _StringValue };

    /**
     * Get schema to object mapping data for this JaxbNode.
     */
    protected Object[] getSchemaObject ()
    {
        return _PassedHostListType;
    }
}
