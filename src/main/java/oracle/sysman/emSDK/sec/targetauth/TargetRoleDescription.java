package oracle.sysman.emSDK.sec.targetauth;

import java.util.Objects;

/**
 * The class defines a target role.
 * The class stores the target name and type, and finally the role.
 */
public class TargetRoleDescription
{

    private String m_role = null;
    private String m_targetName = null;
    private String m_targetType = null;

    /**
     * Constructor with the target name, target type and role
     * specified
     */
    public TargetRoleDescription(String target,
                                 String type,
                                 String role)
    {
        m_targetName = target;
        m_targetType = type;
        m_role = role;
    }

    /**
     * Get the target name
     */
    public String getTargetName()
    {
        return m_targetName;
    }
    /**
     * Get the target type
     */
    public String getTargetType()
    {
        return m_targetType;
    }
    /**
     * Get the role
     */
    public String getRole()
    {
        return m_role;
    }

    /**
     * Code for hash map
     */
    public int hashCode()
    {
        // Equal triples give the same name:type:role string, so the hash stays
        // consistent with equality.
        String x = getPermString();
        return x.hashCode();
    }

    private String getPermString()
    {
        // Null fields appear as "null", and a ":" inside a field can make two different triples
        // produce the same string.
        return (m_targetName + ":" +
                m_targetType + ":" +
                m_role);
    }

    public boolean equals(Object o)
    {
        if (o == null)
        {
            return false;
        }
        if (o instanceof TargetRoleDescription)
        {
            TargetRoleDescription that = (TargetRoleDescription)o;
            return Objects.equals(m_targetName, that.m_targetName) &&
                   Objects.equals(m_targetType, that.m_targetType) &&
                   Objects.equals(m_role, that.m_role);
        }
        return false;
    }

    /**
     * Returns a printable form of the target role.
     */
    public String toString()
    {
        return getPermString();
    }
}
