package oracle.sysman.core.pbs.metric.load;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.HashMap;

import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * The metric loading state of one loader connection: the metric groups' storage, looked up once
 * per target type and metric, and the rowsets being loaded.
 */
public class MetricLoadContext
{
    private static final Logger m_log = Logger.getLogger(MetricLoadContext.class);

    /** Setting that lets a threshold alert load its metric data at once. */
    public static final String PARTIAL_DATA_UPLOAD_PROP = "em.loader.partialDataUpload";

    private static final String METRIC_GROUP_SQL =
        "SELECT metric_group_guid, storage_table_name FROM em_metric_groups"
        + " WHERE target_type = ? AND metric_group_name = ?";

    private final Connection m_conn;
    private final HashMap<String, String[]> m_metricGroups = new HashMap<String, String[]>();
    private int m_rowsStored = 0;

    public MetricLoadContext(Connection conn)
    {
        m_conn = conn;
    }

    public static boolean isPartialDataUploadEnabled()
    {
        return ConfigManager.getInstance().getBooleanProperty(PARTIAL_DATA_UPLOAD_PROP, Boolean.FALSE);
    }

    /**
     * @return the rowset to load the metric's rows of the target at the given time, or null when
     *         the target type has no such metric
     */
    public MetricLoadRowset getRowset(String targetType, String targetId, String targetGuid,
                                      String metricName, String timestamp, Timestamp timestampUTC)
        throws SQLException
    {
        String key = targetType + "/" + metricName;
        String[] group = m_metricGroups.get(key);
        if (group == null && !m_metricGroups.containsKey(key))
        {
            PreparedStatement stmt = null;
            ResultSet rs = null;
            try
            {
                stmt = m_conn.prepareStatement(METRIC_GROUP_SQL);
                stmt.setString(1, targetType);
                stmt.setString(2, metricName);
                rs = stmt.executeQuery();
                if (rs.next())
                {
                    group = new String[] { rs.getString(1), rs.getString(2) };
                }
            }
            finally
            {
                JDBCUtil.close(stmt, rs);
            }
            m_metricGroups.put(key, group);
        }
        if (group == null)
        {
            return null;
        }
        return new MetricLoadRowset(this, m_conn, targetGuid, group[0], group[1],
                                    Timestamp.valueOf(timestamp), timestampUTC);
    }

    void rowsStored(String tableName, int rows, long milliseconds)
    {
        m_rowsStored += rows;
        MetricLoadStats.getInstance().update(new Object[] { tableName, Integer.valueOf(rows), Long.valueOf(milliseconds) });
    }

    /** Ends the upload: the metric group lookups are kept, the row count starts again. */
    public void endUpload()
    {
        if (m_log.isFineEnabled())
        {
            m_log.fine("MetricLoadContext:endUpload: rows stored=" + m_rowsStored);
        }
        m_rowsStored = 0;
    }
}
