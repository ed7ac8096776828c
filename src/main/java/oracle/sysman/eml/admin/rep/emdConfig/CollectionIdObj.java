/*
 * Holds the four names that identify a metric collection: target name, target type, metric name
 * and collection name. The constructor stores them as given, nulls included. There are no setters,
 * so the values stay fixed after construction.
 */
package oracle.sysman.eml.admin.rep.emdConfig;

public class CollectionIdObj
{
    private String  m_targetName;
    private String  m_targetType;
    private String  m_metricName;
    private String  m_collectionName;
    
    public CollectionIdObj(String targetName,
                           String targetType,
                           String metricName,
                           String collectionName)
    {
        m_targetName = targetName;
        m_targetType = targetType;
        m_metricName = metricName;
        m_collectionName = collectionName;
    }
    
    public String getTargetName()
    {
        return m_targetName;
    }
    
    public String getTargetType()
    {
        return m_targetType;
    }
    
    public String getMetricName()
    {
        return m_metricName;
    }
    
    public String getCollectionName()
    {
        return m_collectionName;
    }
}
