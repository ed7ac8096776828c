/*
 * Carries one collected facet bucket: the property value it stands for, how many targets fall in
 * it, a UI status code and an optional target type. There are plain accessors only.
 */
package oracle.sysman.core.uifwk.model.targetSearch.data;

/*
 * This class is designed to hold data that is retrieved from data collection
 */
public class BucketData
{
    /**
     * For status facets, StatusModel.genState parses this as three integers separated by
     * underscores.
     */
    private String m_propertyValue;
    private int    m_count;
    private int    m_statusUi;
    /**
     * StatusModel.groupStates merges buckets across types when this is null or empty, and keeps
     * one row per type when it is set.
     */
    private String m_targetType;

    public BucketData ()
    {
        super();
    }

    public void setTargetType(String m_targetType)
    {
        this.m_targetType = m_targetType;
    }

    public String getTargetType()
    {
        return m_targetType;
    }

    public void setPropertyValue(String m_propertyValue)
    {
        this.m_propertyValue = m_propertyValue;
    }

    public String getPropertyValue()
    {
        return m_propertyValue;
    }

    public void setCount(int m_count)
    {
        this.m_count = m_count;
    }

    public int getCount()
    {
        return m_count;
    }

    public void setStatusUi(int m_statusUi)
    {
        this.m_statusUi = m_statusUi;
    }

    public int getStatusUi()
    {
        return m_statusUi;
    }
}
