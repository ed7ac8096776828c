package oracle.sysman.core.pbs.gcloader;

import java.sql.Connection;

/**
 * One ALERT element of a severity upload: the alert's target, metric, key, severity, time and
 * message. A threshold alert may also carry the COLLECTION whose values raised it.
 */
public class AlertObject
{
    private String m_targetId;
    private String m_targetType;
    private String m_targetIdentifier;
    private String m_metricName;
    private String m_metricColumn;
    private String m_keyValue;
    private String m_collectionTimestamp;
    private String m_severity;
    private String m_alertType;
    private String m_message;
    private CollectionObject m_collection;

    public AlertObject(String targetId, String targetType, String targetIdentifier,
                       String metricName, String metricColumn, String keyValue,
                       String collectionTimestamp, String severity, String alertType,
                       String message)
    {
        m_targetId = targetId;
        m_targetType = targetType;
        m_targetIdentifier = targetIdentifier;
        m_metricName = metricName;
        m_metricColumn = metricColumn;
        m_keyValue = keyValue;
        m_collectionTimestamp = collectionTimestamp;
        m_severity = severity;
        m_alertType = alertType;
        m_message = message;
    }

    public String getTargetId()
    {
        return m_targetId;
    }

    public String getTargetType()
    {
        return m_targetType;
    }

    public String getTargetIdentifier()
    {
        return m_targetIdentifier;
    }

    public void setTargetIdentifier(String targetIdentifier)
    {
        m_targetIdentifier = targetIdentifier;
    }

    public String getMetricName()
    {
        return m_metricName;
    }

    public String getMetricColumn()
    {
        return m_metricColumn;
    }

    public String getKeyValue()
    {
        return m_keyValue;
    }

    public String getCollectionTimestamp()
    {
        return m_collectionTimestamp;
    }

    public String getSeverity()
    {
        return m_severity;
    }

    public String getAlertType()
    {
        return m_alertType;
    }

    public String getMessage()
    {
        return m_message;
    }

    void setCollection(CollectionObject collection)
    {
        m_collection = collection;
    }

    /**
     * @return the collection that came with the alert, for loading its metric data at once
     * @throws Exception when the alert carries no collection; the agent then sends the data later
     */
    public CollectionObject getCollectionObject(Connection conn) throws Exception
    {
        if (m_collection == null)
        {
            throw new Exception("No collection data in alert for metric " + m_metricName
                                + " of target " + m_targetId + ":" + m_targetType);
        }
        return m_collection;
    }
}
