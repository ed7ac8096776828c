package oracle.sysman.emSDK.sec.authz;

import java.util.Objects;

/**
 * Describes a permission check that a page or menu asks for: its policy type ("EM" for a check
 * against the management server's privileges, "TARGET" for one against a secured target), and
 * either a permission (its class and action, with the check type "Permission") or a role (with the
 * check type "Role"), and the name of the service that asks. Descriptors with equal parts are
 * equal, so check results can be kept by descriptor.
 */
public class PermissionDescriptor
{
    public static final String CHECK_TYPE_PERMISSION = "Permission";
    public static final String CHECK_TYPE_ROLE = "Role";

    private String m_policyType;
    private String m_permissionClassname;
    private String m_action;
    private String m_serviceName;
    private String m_role;
    private String m_checkType;

    public PermissionDescriptor()
    {
    }

    /**
     * A permission check: the permission of the given class and action.
     */
    public static PermissionDescriptor createPermissionDescriptor(String policyType, String permissionClassname,
                                                                  String action, String serviceName)
    {
        return createPermissionDescriptor(policyType, permissionClassname, action, serviceName, null,
                                          CHECK_TYPE_PERMISSION);
    }

    public static PermissionDescriptor createPermissionDescriptor(String policyType, String permissionClassname,
                                                                  String action, String serviceName, String role,
                                                                  String checkType)
    {
        PermissionDescriptor pd = new PermissionDescriptor();
        pd.m_policyType = policyType;
        pd.m_permissionClassname = permissionClassname;
        pd.m_action = action;
        pd.m_serviceName = serviceName;
        pd.m_role = role;
        pd.m_checkType = checkType;
        return pd;
    }

    public String getPolicyType()
    {
        return m_policyType;
    }

    public String getPermissionClassname()
    {
        return m_permissionClassname;
    }

    public String getAction()
    {
        return m_action;
    }

    public String getServiceName()
    {
        return m_serviceName;
    }

    public String getRole()
    {
        return m_role;
    }

    public String getCheckType()
    {
        return m_checkType;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (!(o instanceof PermissionDescriptor))
            return false;
        PermissionDescriptor p = (PermissionDescriptor) o;
        return Objects.equals(m_policyType, p.m_policyType)
            && Objects.equals(m_permissionClassname, p.m_permissionClassname)
            && Objects.equals(m_action, p.m_action)
            && Objects.equals(m_serviceName, p.m_serviceName)
            && Objects.equals(m_role, p.m_role)
            && Objects.equals(m_checkType, p.m_checkType);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(m_policyType, m_permissionClassname, m_action, m_serviceName, m_role, m_checkType);
    }

    @Override
    public String toString()
    {
        return m_policyType + ":" + m_checkType + ":" + (CHECK_TYPE_ROLE.equals(m_checkType)
            ? m_role : m_permissionClassname + "/" + m_action);
    }
}
