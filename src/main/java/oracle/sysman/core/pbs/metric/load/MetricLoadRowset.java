/*
 * Collects the rows of one metric at one collection time and writes them in a single call to the
 * loader's stored procedure. Rows go in through addRow, each as three entries at the same index of
 * three parallel lists: the values, the operation code and the update flag. The columns must be
 * set before store, which pads or cuts each row to the column count, binds the lists as database
 * collections, then clears them and reports the count and time to the context. Store can run
 * repeatedly on one rowset, each time writing only the rows added since the last call.
 */
package oracle.sysman.core.pbs.metric.load;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * The rows of one metric of one target at one collection time, stored in the metric group's
 * storage table through the loader package.
 */
public class MetricLoadRowset
{
    private static final String STORE_ROWS_SQL =
        "BEGIN EMD_LOADER.STORE_METRIC_ROWS(?, ?, ?, ?, ?, ?, ?, ?, ?, ?); END;";

    private final MetricLoadContext m_context;
    private final Connection m_conn;
    private final String m_targetGuid;
    private final String m_metricGroupGuid;
    private final String m_storageTableName;
    private final Timestamp m_collectionTime;
    private final Timestamp m_collectionTimeUTC;
    /**
     * Starts empty, so a store before setColumns sends every row with no cells.
     */
    private String[] m_columns = new String[0];
    /**
     * This list and the next two always grow together in addRow and are cleared together in store,
     * so an index names the same row in all three.
     */
    private final ArrayList<String[]> m_rows = new ArrayList<String[]>();
    private final ArrayList<String> m_opcodes = new ArrayList<String>();
    private final ArrayList<String> m_updateRequired = new ArrayList<String>();
    /**
     * Turned on by the first row that has a non-empty operation code; nothing here turns it off,
     * store included.
     */
    private boolean m_incremental = false;
    private String m_ecmSnapshotId;
    private String m_ecmDelSnapshotId;

    MetricLoadRowset(MetricLoadContext context, Connection conn, String targetGuid,
                     String metricGroupGuid, String storageTableName, Timestamp collectionTime,
                     Timestamp collectionTimeUTC)
    {
        m_context = context;
        m_conn = conn;
        m_targetGuid = targetGuid;
        m_metricGroupGuid = metricGroupGuid;
        m_storageTableName = storageTableName;
        m_collectionTime = collectionTime;
        m_collectionTimeUTC = collectionTimeUTC;
    }

    public String getMetricGroupGuid()
    {
        return m_metricGroupGuid;
    }

    public String getStorageTableName()
    {
        return m_storageTableName;
    }

    /** @return true when the agent sent the rows as changes (with an operation code) */
    public boolean isIncremental()
    {
        return m_incremental;
    }

    public void setColumns(String[] columns)
    {
        m_columns = columns;
    }

    public void setEcmSnapshotId(String snapshotId)
    {
        m_ecmSnapshotId = snapshotId;
    }

    public void setEcmDelSnapshotId(String snapshotId)
    {
        m_ecmDelSnapshotId = snapshotId;
    }

    /**
     * @param opcode the row's operation for an incremental upload, or null
     * @param updateRequired true when the row raised an alert and its current values must be
     *        updated
     */
    public void addRow(String[] values, String opcode, boolean updateRequired)
    {
        m_rows.add(values);
        m_opcodes.add(opcode);
        // Kept as "1" or "0" because the flags are bound as a string array.
        m_updateRequired.add(updateRequired ? "1" : "0");
        if (opcode != null && opcode.length() > 0)
        {
            m_incremental = true;
        }
    }

    /** Stores the rows added since the last store. @return the number of rows stored */
    public int store() throws SQLException
    {
        if (m_rows.isEmpty())
        {
            return 0;
        }
        long begin = System.currentTimeMillis();
        String[][] rows = new String[m_rows.size()][];
        for (int i = 0; i < rows.length; i++)
        {
            String[] row = m_rows.get(i);
            // With 3 columns, a row {"a","b"} becomes {"a","b",null} and a row of 4 values loses
            // its fourth.
            rows[i] = new String[m_columns.length];
            for (int c = 0; c < m_columns.length; c++)
            {
                rows[i][c] = (c < row.length) ? row[c] : null;
            }
        }
        OracleCallableStatement stmt = null;
        try
        {
            stmt = (OracleCallableStatement) m_conn.prepareCall(STORE_ROWS_SQL);
            stmt.setString(1, m_storageTableName);
            stmt.setString(2, m_targetGuid);
            stmt.setString(3, m_metricGroupGuid);
            stmt.setTimestamp(4, m_collectionTime);
            stmt.setTimestamp(5, m_collectionTimeUTC);
            JDBCUtil.setArray(m_conn, stmt, 6, "MGMT_MEDIUM_STRING_ARRAY", m_columns);
            JDBCUtil.setArray(m_conn, stmt, 7, "MGMT_MEDIUM_STRING_TABLE", rows);
            JDBCUtil.setArray(m_conn, stmt, 8, "MGMT_MEDIUM_STRING_ARRAY", m_opcodes.toArray(new String[0]));
            JDBCUtil.setArray(m_conn, stmt, 9, "MGMT_MEDIUM_STRING_ARRAY", m_updateRequired.toArray(new String[0]));
            // The snapshot ID wins when both are set; the delete snapshot ID is sent only when
            // there is no snapshot ID.
            stmt.setString(10, m_ecmSnapshotId != null ? m_ecmSnapshotId : m_ecmDelSnapshotId);
            stmt.execute();
        }
        finally
        {
            JDBCUtil.close(stmt);
        }
        // Reached only when execute returned, so a failing call leaves the rows in the lists for a
        // later store.
        int stored = m_rows.size();
        m_rows.clear();
        m_opcodes.clear();
        m_updateRequired.clear();
        // The time covers the row copy and the call.
        m_context.rowsStored(m_storageTableName, stored, System.currentTimeMillis() - begin);
        return stored;
    }
}
