package oracle.sysman.emSDK.core.mext.model.util;

/**
 * Identifies the target whose metric extensions are read or deployed, by type and name.
 */
public class MextTargetID
{
    private final String m_targetType;
    private final String m_targetName;

    public MextTargetID(String targetType, String targetName)
    {
        m_targetType = targetType;
        m_targetName = targetName;
    }

    public String getTargetType()
    {
        return m_targetType;
    }

    public String getTargetName()
    {
        return m_targetName;
    }

    public boolean equals(Object o)
    {
        if (!(o instanceof MextTargetID))
            return false;
        MextTargetID other = (MextTargetID) o;
        return java.util.Objects.equals(m_targetType, other.m_targetType)
            && java.util.Objects.equals(m_targetName, other.m_targetName);
    }

    public int hashCode()
    {
        return java.util.Objects.hash(m_targetType, m_targetName);
    }

    public String toString()
    {
        return m_targetType + ":" + m_targetName;
    }
}
