/*
 * Totals, per storage table, how many rows the metric loader stored, in how many stores and in how
 * many milliseconds, and inserts one row per table into the load statistics table. One shared
 * instance collects into one map while a swap hands the filled map to the flush side and starts a
 * fresh one, so new counts are not mixed with those being written. The Object arrays that the load
 * context sends to update have the shape that updateCollectEntry reads.
 */
package oracle.sysman.core.pbs.metric.load;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import oracle.sysman.core.common.internalmetrics.StatsHolder;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Counts the metric rows that the loader stores, by storage table, and writes the counts to the
 * repository when the loader's resource manager flushes them.
 */
public class MetricLoadStats extends StatsHolder
{
    private static final String INSERT_LOAD_STATS =
        "INSERT INTO em_metric_load_stats (collection_time, storage_table_name, count_of_rows,"
        + " count_of_stores, count_of_milliseconds) VALUES (?, ?, ?, ?, ?)";

    private static final MetricLoadStats s_instance = new MetricLoadStats();

    /**
     * Each value holds the rows at index 0, the stores at index 1 and the milliseconds at index 2.
     */
    private Map<String, long[]> m_collectMap = new HashMap<String, long[]>();
    private Map<String, long[]> m_flushMap = null;

    public static MetricLoadStats getInstance()
    {
        return s_instance;
    }

    /** Writes the collected counts on a connection of its own, with no time limit. */
    public void flush()
    {
        Connection conn = null;
        try
        {
            conn = ConnectionService.getInstance().getPrivateConnection();
            // A timeout of 0 means no deadline, since flushStats checks the deadline only when it
            // is above 0.
            flush(conn, 0);
            conn.commit();
        }
        catch (SQLException e)
        {
            s_logger.severe("Unable to flush metric load stats", e);
        }
        finally
        {
            JDBCUtil.close(conn);
        }
    }

    /** @param updateInfo the storage table, the rows stored (Integer) and the time taken (Long, ms) */
    protected void updateCollectEntry(Object[] updateInfo)
    {
        long[] entry = m_collectMap.get((String) updateInfo[0]);
        if (entry == null)
        {
            entry = new long[3];
            m_collectMap.put((String) updateInfo[0], entry);
        }
        // Two stores of 10 and 5 rows taking 30 and 20 ms leave {15, 2, 50}.
        entry[0] += ((Integer) updateInfo[1]).intValue();
        entry[1]++;
        entry[2] += ((Long) updateInfo[2]).longValue();
    }

    protected String getStatementStr()
    {
        return INSERT_LOAD_STATS;
    }

    protected boolean checkUnflushedRecords()
    {
        // True when entries remain from a flush that stopped at its deadline.
        return m_flushMap != null && !m_flushMap.isEmpty();
    }

    protected void swapStatsMapsImpl()
    {
        m_flushMap = m_collectMap;
        m_collectMap = new HashMap<String, long[]>();
    }

    protected void flushStats(Connection conn, Timestamp collectionTime, long timeout) throws SQLException
    {
        if (m_flushMap == null || m_flushMap.isEmpty())
        {
            return;
        }
        PreparedStatement stmt = getInsertStmt(conn);
        try
        {
            for (Iterator<Map.Entry<String, long[]>> i = m_flushMap.entrySet().iterator(); i.hasNext(); )
            {
                Map.Entry<String, long[]> e = i.next();
                stmt.setTimestamp(1, collectionTime);
                stmt.setString(2, e.getKey());
                stmt.setLong(3, e.getValue()[0]);
                stmt.setLong(4, e.getValue()[1]);
                stmt.setLong(5, e.getValue()[2]);
                // The entry leaves the map before its insert runs; entries not reached stay for
                // the next flush.
                i.remove();
                stmt.executeUpdate();
                // The timeout is compared with the clock, so it is a deadline in epoch
                // milliseconds; one row is always written before the check.
                if (timeout > 0 && System.currentTimeMillis() > timeout)
                {
                    break;
                }
            }
        }
        finally
        {
            JDBCUtil.close(stmt);
        }
    }
}
