package oracle.sysman.sdkImpl.sdkcat.cba.model.pojo;

/**
 * A usage mode of a chargeback entity type: its id and its name.
 */
public class EntityUsageMode
{
    private final Integer m_usageModeID;
    private final String m_usageModeName;

    public EntityUsageMode(Integer usageModeID, String usageModeName)
    {
        m_usageModeID = usageModeID;
        m_usageModeName = usageModeName;
    }

    public Integer getUsageModeID()
    {
        return m_usageModeID;
    }

    public String getUsageModeName()
    {
        return m_usageModeName;
    }
}
