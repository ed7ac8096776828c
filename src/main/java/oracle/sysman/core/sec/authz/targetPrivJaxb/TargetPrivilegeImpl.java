package oracle.sysman.core.sec.authz.targetPrivJaxb;

/**
 * JAXB Implementation class for TargetPrivilege
 */
public class TargetPrivilegeImpl
    extends oracle.sysman.core.sec.authz.targetPrivJaxb.TargetPrivilegeTypeImpl
    implements oracle.sysman.core.sec.authz.targetPrivJaxb.TargetPrivilege
{

    /**************************************************************************
     * Constructor
     *
     * @refer java.lang.Object#Object
     *************************************************************************/
    public TargetPrivilegeImpl()
    {
    }

    /**************************************************************************
     * Constructs a <CODE>TargetPrivilegeImpl</CODE> with the specified document.
     *
     * @param ownerDoc  the owner document
     *************************************************************************/
    public TargetPrivilegeImpl(oracle.xml.parser.v2.XMLDocument ownerDoc)
    {
        // "targetPrivilege" in the TargetPrivileges namespace is the default root element name.
        super("targetPrivilege",
                                 "http://www.oracle.com/EnterpriseGridControl/TargetPrivileges", ownerDoc);
    }

    /**************************************************************************
     * Constructs a <CODE>TargetPrivilegeImpl</CODE> with the specified name and
     * namespace URI.
     *
     * @param name  the name of the object
     *************************************************************************/
    public TargetPrivilegeImpl(String name, String namespace,
                                         oracle.xml.parser.v2.XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }

    /**************************************************************************
     * Constructs a <CODE>TargetPrivilegeImpl</CODE> from its corresponding XML
     * representation node.
     *
     * @param node  the node
     *************************************************************************/
    public TargetPrivilegeImpl(oracle.xml.parser.v2.XMLElement node)
    {
        // Wraps an already parsed root element.
        super(node);
    }

}
