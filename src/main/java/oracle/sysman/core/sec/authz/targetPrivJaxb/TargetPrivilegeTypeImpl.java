package oracle.sysman.core.sec.authz.targetPrivJaxb;

/**
 * JAXB Implementation class for TargetPrivilegeType
 */
public class TargetPrivilegeTypeImpl
    extends oracle.xml.jaxb.JaxbNode
    implements oracle.sysman.core.sec.authz.targetPrivJaxb.TargetPrivilegeType
{

    /**************************************************************************
     * Constructor
     *
     * @refer java.lang.Object#Object
     *************************************************************************/
    public TargetPrivilegeTypeImpl()
    {
    }

    /**************************************************************************
     * Constructs a <CODE>TargetPrivilegeTypeImpl</CODE> with the specified document.
     *
     * @param ownerDoc  the owner document
     *************************************************************************/
    public TargetPrivilegeTypeImpl(oracle.xml.parser.v2.XMLDocument ownerDoc)
    {
        // Same default name and namespace as TargetPrivilegeImpl, so either class builds a
        // matching root.
        super("targetPrivilege",
                                 "http://www.oracle.com/EnterpriseGridControl/TargetPrivileges", ownerDoc);
    }

    /**************************************************************************
     * Constructs a <CODE>TargetPrivilegeTypeImpl</CODE> with the specified name and
     * namespace URI.
     *
     * @param name  the name of the object
     *************************************************************************/
    public TargetPrivilegeTypeImpl(String name, String namespace,
                                             oracle.xml.parser.v2.XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }

    /**************************************************************************
     * Constructs a <CODE>TargetPrivilegeTypeImpl</CODE> from its corresponding XML
     * representation node.
     *
     * @param node  the node
     *************************************************************************/
    public TargetPrivilegeTypeImpl(oracle.xml.parser.v2.XMLElement node)
    {
        super(node);
    }

    /**************************************************************************
     * Gets the list of the element corresponding to privilege.
     * The list returned by the method is live, i.e. modifications to the list
     * are reflected in the XML tree upon marshal and viceversa. If empty, a
     * zero-sized list will be returned.
     *
     * @refer oracle.xml.jaxb.JaxbNode#getList
     *
     *
     * @return a list of java representation of the child element.
     *
     *************************************************************************/
    public java.util.List getPrivilege()
    {
        // Index 0 refers to the _Privilege group, the only entry in _TargetPrivilegeType; passing
        // this lets getList call back into createJaxbNode for each child.
        return super.getList("privilege",
                             "http://www.oracle.com/EnterpriseGridControl/TargetPrivileges",
                             this, 0);

    }

    /**************************************************************************
     * Creates the JaxbNode node for the XML source node. This is used for the
     * children of this element that need to be instantiated for the mapped
     * class.
     * The invocation is made by the library when de-serializing an object from
     * its XML representation as well as when a child element is being
     * instantiated through methods corresponding to get<ElementName> / get<ElementNameAuxFormat> /
     * add<ElementName> / insert<ElementName>.
     * The method must be updated to create appropriate node depending on the
     * type of the node passed to it.
     *
     * @refer oracle.xml.jaxb.JaxbNode#createJaxbNode
     *
     * @param node  the document node
     *************************************************************************/
    public Object createJaxbNode(oracle.xml.parser.v2.XMLNode node)
    {
        // The name is used below without a null check, so a node without a local name reaching
        // this method would throw a NullPointerException.
        String name = node.getLocalName();
        String namespace = node.getNamespaceURI();
        // A null namespace becomes an empty string, which then matches no known element and falls
        // through to the base class.
        if (namespace == null)
        {
            namespace = "";
        }

        // Only "privilege" children in the TargetPrivileges namespace are mapped to
        // PrivilegeTypeImpl; anything else is left to the base class.
        if (name.equals("privilege") &&
            namespace.equals("http://www.oracle.com/EnterpriseGridControl/TargetPrivileges"))


        {
            // The cast assumes a matching node is an XMLElement, which holds for elements built by
            // the parser.
            oracle.sysman.core.sec.authz.targetPrivJaxb.PrivilegeTypeImpl obj = new oracle.sysman.core.sec.authz.targetPrivJaxb.PrivilegeTypeImpl((oracle.xml.parser.v2.XMLElement)node);
            return obj;
        }

        return super.createJaxbNode(node);
    }

    /**************************************************************************
     * Used to create a node array for accessing each of the sub-elements
     * by its ordinal position. The method shall be used fill the array with
     * each element instantiated from the given document node.
     *
     * @refer oracle.xml.jaxb.JaxbNode#nodeArray
     * @refer oracle.xml.jaxb.JaxbNode#setNodeArrayValue
     *
     * @param node  the document node
     *************************************************************************/
    public void populateNodeArray(oracle.xml.parser.v2.XMLNode node)
    {
        // Unlike PrivilegeTypeImpl, repeated "privilege" children are all kept: each match is
        // added to the vector, not written to a fixed slot.
        oracle.xml.parser.v2.XMLNode n = (oracle.xml.parser.v2.XMLNode)node.getFirstChild();
        int i = 0;
        while (n != null)
        {

            String name = n.getLocalName();
            String namespace = n.getNamespaceURI();

            if (name == null)
            {
                n = (oracle.xml.parser.v2.XMLNode)n.getNextSibling();
                i++;
                continue;
            }
            if (namespace == null)
            {
                namespace = "";
            }
            if ((name != null && name.equals("privilege") &&
                 namespace.equals("http://www.oracle.com/EnterpriseGridControl/TargetPrivileges")))
            {
                // Group index 0 must agree with the index getPrivilege passes to getList.
                super.setNodeVectorValue("privilege",
                                         "http://www.oracle.com/EnterpriseGridControl/TargetPrivileges",
                                         this, 0, n);
            }
            n = (oracle.xml.parser.v2.XMLNode)n.getNextSibling();
            i++;
        }
        super.populateNodeArray(node);
    }

    /**
     * An empty inner array marks the repeating privilege group; it sits inside
     * _TargetPrivilegeType so its position is group index 0.
     */
    protected static final Object[] _Privilege =
    {

    };
    protected static final Object[] _TargetPrivilegeType =
    {
        _Privilege
    };

    protected Object[] getSchemaObject()
    {
        return _TargetPrivilegeType;
    }

}
