/*
 * Collects per-step execution counts and elapsed times for the job dispatcher and writes them to
 * em_jobstep_stats. update folds each reported duration into an entry in the collect map, keyed by
 * owner, job type, step and command. swapStatsMapsImpl turns the collect map into the flush map
 * and starts an empty one, so flushStats drains the old map while new samples accumulate.
 * flushStats inserts one row per entry with a shared collection timestamp and can stop at a
 * deadline, leaving the rest in the flush map. One shared instance is reached through getInstance.
 */
package oracle.sysman.emdrep.jobs;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import oracle.sysman.core.common.internalmetrics.StatsHolder;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

public class JobDispatcherStats extends StatsHolder
{
    private static final String STATPROP_PREFIX = "oracle.sysman.core.jobs.JobDispatcherStats.";

    protected String getStatPropPrefix()
    {
         return STATPROP_PREFIX;
    }

    protected String getStatName()
    {
         return "job dispatcher"; 
    }

    protected Logger getLogger()
    {
         return Logger.getLogger(JobDispatcherStats.class);
    }

    /**
     * Receives new samples. swapStatsMapsImpl replaces it with a new map, and only clearCollectMap
     * empties it in place.
     */
    private Map<String, StatsEntry> m_stepStatsCollectMap = new HashMap<String, StatsEntry>();
    /**
     * Null until the first swap. Holds entries waiting to be written and shrinks as flushStats
     * removes them.
     */
    private Map<String, StatsEntry> m_stepStatsFlushMap = null;

    /**
     * Running totals across all steps. They grow only while finest logging is enabled and are
     * reset at each swap.
     */
    private long m_totalExecs = 0;
    private long m_totalMilliseconds = 0;

    private static final JobDispatcherStats s_instance = new JobDispatcherStats();

    public static JobDispatcherStats getInstance()
    {
        return s_instance;
    }

    protected String getStatementStr()
    {
         return JobDispatcherStats.INSERT_STEP_STATS;
    }

    /** Writes the collected stats on a connection of its own, with no time limit. */
    public void flush()
    {
        Connection conn = null;
        try
        {
            conn = ConnectionService.getInstance().getPrivateConnection();
            flush(conn, 0);
            conn.commit();
        }
        catch (SQLException e)
        {
            s_logger.severe("Unable to flush " + getStatName() + " stats", e);
        }
        finally
        {
            JDBCUtil.close(conn);
        }
    }

    /**
     * Boxes the step and duration into the two-element array that updateCollectEntry unpacks; the
     * order, step first and then milliseconds, must match.
     */
    public void update(JobStep step, long milliseconds)
    {
        super.update(new Object[] { step, new Long(milliseconds) });
    }

    protected void updateCollectEntry(Object[] updateInfo)
    {
        JobStep step = (JobStep)updateInfo[0];
        long milliseconds = ((Long)updateInfo[1]).longValue();
        // Creates the entry on first use of this step key, then adds one execution and the
        // duration.
        StatsEntry entry = getStatsEntry(m_stepStatsCollectMap, step);
        entry.update(milliseconds);
    }

    protected boolean checkUnflushedRecords()
    {
        return (m_stepStatsFlushMap != null && !m_stepStatsFlushMap.isEmpty());
    }

    protected int getFlushMapSize()
    {
        return m_stepStatsFlushMap.size();
    }  

    /**
     * Returns true only when entries were actually discarded.
     */
    protected boolean clearFlushMap(int level)
    {
        boolean logMessage = false;
        if (m_stepStatsFlushMap != null)
        {
            logMessage = !m_stepStatsFlushMap.isEmpty();
            m_stepStatsFlushMap.clear();
        }
        return logMessage;
    }

    protected void clearCollectMap(int level)
    {
        if (m_stepStatsCollectMap != null)
        {
            m_stepStatsCollectMap.clear();
        }
    }

    /**
     * Totals for one step key. The identity fields are copied from the step when the entry is
     * created, and m_execs and m_milliseconds grow with each update. It is an inner class because
     * update also adds to the outer running totals.
     */
    private class StatsEntry
    {
        String m_jobOwner;
        String m_jobType;
        String m_stepName;
        String m_cmdName;
        int m_cmdType;
        long m_execs;
        long m_milliseconds;

        public StatsEntry(JobStep step)
        {
            m_jobOwner = step.jobOwner;
            m_jobType = step.jobType;
            m_stepName = step.getStepName();
            m_cmdName = step.getCommandName();
            m_cmdType = step.commandType.getType();
        }

        /**
         * Synchronized on the entry, so concurrent updates to the same step do not lose counts.
         */
        synchronized void update(long milliseconds)
        {
             ++m_execs;
             m_milliseconds += milliseconds;
             if (s_logger.isFinestEnabled())
             {
                 ++m_totalExecs;
                 m_totalMilliseconds += milliseconds;
            }
        }

        public String toString()
        {
             return "[execs = " + m_execs + ", milliseconds = " + m_milliseconds + "]";
        }
    }
        
    /**
     * Keys join four step fields with semicolons: owner A, type T, step S, command C give
     * "A;T;S;C", and a null field appears as "null". An unlocked lookup comes first, then a second
     * lookup under the map's monitor, so that a new key gets only one entry.
     */
    private StatsEntry getStatsEntry(Map<String, StatsEntry> map, JobStep key)
    {
        String stepKey = String.format("%s;%s;%s;%s",
                                       key.jobOwner,
                                       key.jobType,
                                       key.stepName,
                                       key.commandName);
        StatsEntry entry = map.get(stepKey);
        if (entry == null)
        {
            synchronized (map)
            {
                entry = map.get(stepKey);
                if (entry == null)
                {
                    entry = new StatsEntry(key);
                    StatsEntry oldEntry = map.put(stepKey, entry);
                    if (oldEntry != null)
                    {
                        if (s_logger.isLoggable(Level.WARNING))
                        {
                            s_logger.warning("Lost step statistics entry: [key = " +
                                             stepKey + "]" + oldEntry);
                        }
                    }
                }
            }
        }
        return entry;
    }

    protected void swapStatsMapsImpl()
    {
        // The collect map becomes the flush map by reference. Anything still left in the previous
        // flush map is dropped with it and never written.
        Map<String, StatsEntry> newStepStatsMap = new HashMap<String, StatsEntry>();
        m_stepStatsFlushMap = m_stepStatsCollectMap;
        m_stepStatsCollectMap = newStepStatsMap;
        if (s_logger.isFinestEnabled())
        {
            s_logger.finest("Running job step stats totals: " +
                            "[execs = " + (m_totalExecs/2) +
                            ", milliseconds = " + (m_totalMilliseconds/2) + "]");
            m_totalExecs = 0;
            m_totalMilliseconds = 0;
        }
    }

    /**
     * Eight placeholders, because oms_guid is fixed to NULL in the SQL. This is why bindStatsEntry
     * goes from command type straight to the two counts.
     */
    public static final String INSERT_STEP_STATS =
        "INSERT INTO em_jobstep_stats" +
        " (collection_time, job_owner, job_type, step_name, command_name," +
        " command_type, oms_guid," +
        " count_of_execs, count_of_milliseconds)" +
        " VALUES (?, ?, ?, ?, ?, ?, NULL, ?, ?)";

    /**
     * timeout is an absolute wall-clock deadline in milliseconds, not a duration, and zero or a
     * negative value disables it. Returns at once if the flush map is empty or the deadline has
     * already passed.
     */
    protected void flushStats(Connection conn, Timestamp collectionTime, long timeout)
        throws SQLException
    {
        if (m_stepStatsFlushMap == null || m_stepStatsFlushMap.isEmpty() ||
            (timeout > 0 && System.currentTimeMillis() > timeout))
        {
            return;
        }

        PreparedStatement stmt = getInsertStmt(conn);
        // Bound once: the timestamp at position 1 stays bound across executions, so every row in
        // this batch gets the same collection time.
        bindKeyParameters(stmt, collectionTime);

        for (Iterator<Map.Entry<String, StatsEntry>> i =
                 m_stepStatsFlushMap.entrySet().iterator(); i.hasNext(); )
        {
            Map.Entry<String, StatsEntry> mapEntry = i.next();
            StatsEntry statsEntry = mapEntry.getValue();
            bindStatsEntry(stmt, statsEntry);
            // The entry is removed before its insert runs. If executeUpdate throws, that entry is
            // lost and the exception propagates with the remaining entries still in the flush map.
            i.remove();
            stmt.executeUpdate();

            // The deadline is checked only after a row is written, so once the loop starts at
            // least one row goes in.
            if (timeout > 0 && System.currentTimeMillis() > timeout)
            {
                break;
            }
        }
        if (m_stepStatsFlushMap.size() > 0 && s_logger.isFinerEnabled())
        {
            s_logger.finer("Count of job step stats entries not flushed: " + m_stepStatsFlushMap.size());
        }
    }

    private void bindKeyParameters(PreparedStatement stmt, Timestamp collectionTime)
        throws SQLException
    {
        int index = 0;
        stmt.setTimestamp(++index, collectionTime);
    }

    /**
     * Starts at index 1 because position 1 holds the timestamp from bindKeyParameters. A null
     * owner or job type is written as <UNSET>, while step and command names are bound unchanged.
     */
    private void bindStatsEntry(PreparedStatement stmt, StatsEntry statsEntry)
        throws SQLException
    {
        int index = 1; // bindKeyParameters must bind one parameter
        String owner = statsEntry.m_jobOwner;
        if (owner == null)
        {
            owner = "<UNSET>";
        }

        String jtype = statsEntry.m_jobType;
        if (jtype == null)
        {
            jtype = "<UNSET>";
        }

        stmt.setString(++index, owner);    // JOB_OWNER
        stmt.setString(++index, jtype);    // JOB_TYPE
        stmt.setString(++index, statsEntry.m_stepName);    // STEP_NAME
        stmt.setString(++index, statsEntry.m_cmdName); // COMMAND_NAME
        stmt.setInt(++index, statsEntry.m_cmdType);    // COMMAND_TYPE
        stmt.setLong(++index, statsEntry.m_execs);
        stmt.setLong(++index, statsEntry.m_milliseconds);
    }

}
