package oracle.sysman.db.service.model.region;

/**
 * Holds the target name and type that subclasses bind into their queries.
 */
public class DbServiceAbstractRegionModel
{
    protected String m_targetName;  // Target name 
    protected String m_targetType;  // Target type

    public void setTargetName(String targetName)
    {
        m_targetName = targetName;
    }

    public String getTargetName()
    {
        return m_targetName;
    }

    public void setTargetType(String targetType)
    {
        m_targetType = targetType;
    }

    public String getTargetType()
    {
        return m_targetType;
    }

    /**
     * Initializes the region's data; the regions that load data up front override it.
     *
     * @return the outcome, "success"
     */
    public String initializeData()
    {
        return "success";
    }

}
