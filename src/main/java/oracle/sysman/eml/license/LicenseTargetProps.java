package oracle.sysman.eml.license;

/**
 * The name and type of a target that a licence confirmation covers. A copy is handed out where
 * the holder must not see later changes.
 */
public class LicenseTargetProps implements Cloneable
{
    private String m_targetName;
    private String m_targetType;

    public LicenseTargetProps()
    {
    }

    public LicenseTargetProps(String targetName, String targetType)
    {
        m_targetName = targetName;
        m_targetType = targetType;
    }

    public String getTargetName()
    {
        return m_targetName;
    }

    public void setTargetName(String targetName)
    {
        m_targetName = targetName;
    }

    public String getTargetType()
    {
        return m_targetType;
    }

    public void setTargetType(String targetType)
    {
        m_targetType = targetType;
    }

    public Object clone()
    {
        return new LicenseTargetProps(m_targetName, m_targetType);
    }
}
