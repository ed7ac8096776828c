package oracle.sysman.emSDK.swb;

/**
 * A simple object to store target name and target type
 *
 */
public class Target
{
    private String m_targetName;
    private String m_targetType;

    /**
     * Values are stored as given, with no null check.
     */
    public Target(String targetName, String targetType)
    {
        m_targetName = targetName;
        m_targetType = targetType;
    }
    
    public String getTargetName()
    {
        return m_targetName;
    }
    
    public String getTargetType()
    {
        return m_targetType;
    }
}
