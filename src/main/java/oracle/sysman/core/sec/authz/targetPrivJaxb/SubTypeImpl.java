package oracle.sysman.core.sec.authz.targetPrivJaxb;

/**
 * JAXB Implementation class for SubType
 */
public class SubTypeImpl
    extends oracle.sysman.core.sec.authz.targetPrivJaxb.SubTypeTypeImpl
    implements oracle.sysman.core.sec.authz.targetPrivJaxb.SubType
{

    /**************************************************************************
     * Constructor
     *
     * @refer java.lang.Object#Object
     *************************************************************************/
    public SubTypeImpl()
    {
    }

    /**************************************************************************
     * Constructs a <CODE>SubTypeImpl</CODE> with the specified document.
     *
     * @param ownerDoc  the owner document
     *************************************************************************/
    public SubTypeImpl(oracle.xml.parser.v2.XMLDocument ownerDoc)
    {
        // Fixes the element name to "subType" in the TargetPrivileges namespace, the same as
        // SubTypeTypeImpl's document constructor.
        super("subType",
                                 "http://www.oracle.com/EnterpriseGridControl/TargetPrivileges", ownerDoc);
    }

    /**************************************************************************
     * Constructs a <CODE>SubTypeImpl</CODE> with the specified name and
     * namespace URI.
     *
     * @param name  the name of the object
     *************************************************************************/
    public SubTypeImpl(String name, String namespace,
                                     oracle.xml.parser.v2.XMLDocument ownerDoc)
    {
        // The caller supplies the name and namespace, which can differ from the "subType" default.
        super(name, namespace, ownerDoc);
    }

    /**************************************************************************
     * Constructs a <CODE>SubTypeImpl</CODE> from its corresponding XML
     * representation node.
     *
     * @param node  the node
     *************************************************************************/
    public SubTypeImpl(oracle.xml.parser.v2.XMLElement node)
    {
        super(node);
    }

}
