/*
 * Accumulates connection pool usage samples per pool name in memory and periodically writes them
 * to the repository through a PL/SQL call. Either logEntry overload merges a sample into the
 * concurrent map. The first call that finds more than two minutes have passed since the last flush
 * then performs the flush on the caller's connection. flush drains the map under the object lock
 * and then binds and commits one row per pool outside the lock, so concurrent samplers only
 * contend on the map. Pool names become numeric ids by their position in LocalConnectionPool.
 */
package oracle.sysman.emdrep.jobs;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.pool.OracleConnectionCacheManager;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionCache;
import oracle.sysman.emSDK.svc.EMServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.failover.OMSHeartbeatRecorder;
import oracle.sysman.util.jdbc.ConfigPropConnCacheConfig;

/**
 * Class to log periodic connection pool statistics. Uses a cache to
 * store stats in memory, and once the flush interval is reached, it
 * will flush the stats to the repository.
 */
public class JobConnectionServiceStats
{
    /**
     * Pool names this class recognises. Declaration order matters because getPoolId and
     * getPoolName use the position (WORKER 0, RECEIVER 1, DISPATCHER 2) as the id written to the
     * repository.
     */
    public enum LocalConnectionPool
    {
        WORKER("JobWorkerPool"),
        RECEIVER("JobReceiverPool"),
        DISPATCHER("JobDispatcherPool");

        private static final Map<String, LocalConnectionPool> pools;

        static
        {
            // Name-to-constant index built once at class load, sized to the number of constants.
            pools = new HashMap<String, LocalConnectionPool>(values().length);

            for (LocalConnectionPool pool : values())
                pools.put(pool.getPoolName(), pool);
        }

        private String poolName;

        LocalConnectionPool(final String poolName)
        {
            this.poolName = poolName;
        }

        public String getPoolName()
        {
            return this.poolName;
        }

        /**
         * Returns null for a name that matches no constant, unlike getPoolId, which falls back to
         * 99.
         */
        public static LocalConnectionPool fromName(final String poolName)
        {
            return pools.get(poolName);
        }
    }

    /**
     * Aggregated sample for one pool between flushes. The active and available counts hold the
     * latest sample, maxConnections holds the largest active plus available total seen, and
     * hitCount holds the number of samples merged.
     */
    private static class StatsEntry
    {
        private long activeConnections;
        private long availableConnections;
        private long awaitingThreads;
        private long maxConnections;
        private int hitCount;

        public StatsEntry()
        {
            this(0, 0);
        }

        /**
         * A fresh sample counts as one hit, and maxConnections starts at the pool size this sample
         * implies: 4 active and 2 available give 6. awaitingThreads starts at -1 and is never
         * bound by flush.
         */
        public StatsEntry(final long active, final long avail)
        {
            this.activeConnections = active;
            this.availableConnections = avail;
            this.maxConnections  = active + avail;
            this.awaitingThreads = -1;
            this.hitCount = 1;
        }

        public long getActiveConnections()
        {
            return this.activeConnections;
        }

        public void setActiveConnections(final long active)
        {
            this.activeConnections = active;
        }

        public long getAvailableConnections()
        {
            return this.availableConnections;
        }

        public void setAvailableConnections(final long avail)
        {
            this.availableConnections = avail;
        }

        public long getAwaitingThreads()
        {
            return this.awaitingThreads;
        }

        public void setAwaitingThreads(final long awaiting)
        {
            this.awaitingThreads = awaiting;
        }

        private void setHitCount(int hits)
        {
            this.hitCount = hits;
        }

        private int getHitCount()
        {
            return this.hitCount;
        }

        private void setMaxConnections(final long max)
        {
            this.maxConnections = max;
        }

        private long getMaxConnections()
        {
            return this.maxConnections;
        }

        /**
         * Copies every field, including the hit count that the no-argument constructor would
         * otherwise set to 1.
         */
        @Override
        public StatsEntry clone()
        {
            StatsEntry clone = new StatsEntry();
            clone.setActiveConnections(this.activeConnections);
            clone.setAvailableConnections(this.availableConnections);
            clone.setMaxConnections(this.maxConnections);
            clone.setAwaitingThreads(this.awaitingThreads);
            clone.setHitCount(this.hitCount);

            return clone;
        }

        /**
         * Remapping function for ConcurrentHashMap.merge: the newer entry wins for active and
         * available, hit counts add up, and the larger maximum is kept. Example: old hits 3, max
         * 10; new sample 4 active, 2 available (hits 1, max 6) gives active 4, available 2, hits
         * 4, max 10. The new entry is mutated and returned.
         */
        public static StatsEntry merge(StatsEntry oldEntry, StatsEntry entry)
        {
            entry.setHitCount(oldEntry.getHitCount() + entry.getHitCount());

            if (oldEntry.getMaxConnections() > entry.getMaxConnections())
                entry.setMaxConnections(oldEntry.getMaxConnections());

            return entry;
        }
    }

    private static final Logger logger = Logger.getLogger(JobConnectionServiceStats.class);

    private static final long DEFAULT_FLUSH_INTERVAL = 120000; // 2 minutes

    private static final String LOG_CONN_STATS_SQL = "BEGIN EM_JOB_METRIC.add_connection_service_stats(?," +
                                                     "?,?,?,?,?); END;";

    /**
     * Supplies the FGA connection cache that the configuration-based logEntry samples.
     */
    private final ConnectionService connSvc;
    /**
     * Pending samples keyed by pool name. logEntry updates it without the object lock, and flush
     * drains it while holding that lock.
     */
    private ConcurrentMap<String, StatsEntry> repo;

    private long flushInterval;
    /**
     * Volatile so that the unlocked elapsed-time check in logEntry sees a time that another thread
     * set inside flush's synchronized block.
     */
    private volatile long lastFlushTime;

    public JobConnectionServiceStats(final ConnectionService connSvc)
    {
        this.connSvc = connSvc;
        this.repo = new ConcurrentHashMap<>();
        this.flushInterval = DEFAULT_FLUSH_INTERVAL;
        this.lastFlushTime = System.currentTimeMillis();
    }

    /**
     * Samples the live pool through the Oracle connection cache manager. The manager is queried by
     * the FGA cache's name, but the entry is stored under the configuration's cache name. Returns
     * true only when this call triggered a flush. A SQLException is swallowed and yields false
     * with nothing recorded.
     */
    public boolean logEntry(final ConfigPropConnCacheConfig ccc, Connection conn)
    {
        try
        {
            // 1) Get the connection cache manager
            ConnectionCache cache = connSvc.getFGAConnectionCache(ccc);
            String cacheName = cache.getConnectionCacheName();
            OracleConnectionCacheManager occm = OracleConnectionCacheManager.getConnectionCacheManagerInstance();

            // 2) Get the active and available connection count
            int active = occm.getNumberOfActiveConnections(cacheName);
            int available = occm.getNumberOfAvailableConnections(cacheName);

            // 3) Log this entry
            return logEntry(ccc.getCacheName(), active, available, conn);
        }
        catch (SQLException e)
        {
            // Unable to access connection cache manager
            return false;
        }
    }

    /**
     * Records one sample, then flushes if more than DEFAULT_FLUSH_INTERVAL milliseconds have
     * passed since the last flush. Returns true whenever flush was called, even if another thread
     * had already flushed and this call wrote nothing.
     */
    public boolean logEntry(final String poolName, final int active, final int available, Connection conn)
    {
        StatsEntry entry = new StatsEntry(active, available);

        // Atomically inserts the sample for a new pool name or folds it into the pending entry.
        repo.merge(poolName, entry, StatsEntry::merge);

        if (((System.currentTimeMillis() - this.lastFlushTime) > DEFAULT_FLUSH_INTERVAL))
        {
            flush(conn);
            return true;
        }

        return false;
    }

    private void flush(Connection conn)
    {
        boolean updateDB = false;

        // Entries are moved out of repo one by one under the lock, so a sample merged meanwhile
        // is either flushed now or kept for the next flush.
        Map<String, StatsEntry> clone = new HashMap<>();

        synchronized (this)
        {
            // If enough time has passed, then flush the data, otherwise keep the cache
            if ((System.currentTimeMillis() - this.lastFlushTime) > DEFAULT_FLUSH_INTERVAL)
            {
                updateDB = true;

                for (String key : repo.keySet())
                {
                    StatsEntry removed = repo.remove(key);
                    if (removed != null)
                        clone.put(key, removed);
                }
                // Reset before any database work, so other threads stop attempting a flush while
                // this one writes.
                this.lastFlushTime = System.currentTimeMillis();
            }
        }

        if (updateDB)
        {
            // Resolved once per flush and bound into every row.
            int omsID = getOmsID();

            // Create the callable statement
            try (OracleCallableStatement stmt = (OracleCallableStatement) conn.prepareCall(LOG_CONN_STATS_SQL))
            {               
                // Each pool gets its own insert and commit. Drained entries are not returned to
                // the map, so a pool whose insert fails is logged and its sample is not kept.
                for (Map.Entry<String, StatsEntry> entry : clone.entrySet())
                {
                    int poolType = getPoolId(entry.getKey());
                    StatsEntry stats = entry.getValue();

                    try
                    {
                        // Now populate the stats
                        stmt.clearParameters();
                        // Bind order follows the six placeholders of LOG_CONN_STATS_SQL: OMS id,
                        // pool id, active, available, maximum, hit count.
                        int bindIndex = 0;
                        stmt.setLong(++bindIndex, omsID);
                        stmt.setLong(++bindIndex, poolType);
                        stmt.setLong(++bindIndex, stats.getActiveConnections());
                        stmt.setLong(++bindIndex, stats.getAvailableConnections());
                        stmt.setLong(++bindIndex, stats.getMaxConnections());
                        stmt.setLong(++bindIndex, stats.getHitCount());
                        stmt.execute();

                        // Commit the transaction
                        conn.commit();
                    }
                    catch (SQLException ex)
                    {
                        logger.warning("Unable to insert connection pool stats: " + entry.getKey(), ex);
                    }
                }
            }
            catch (SQLException ex)
            {
                // Reached when preparing or closing the statement fails; in the preparing case
                // none of the drained samples is written.
                logger.warning("Unable to insert connection pool stats", ex);
            }
        }
    }

    public void setFlushInterval(long flushInterval)
    {
        this.flushInterval = flushInterval;
    }

    /**
     * Looks up the OMS heartbeat recorder service and narrows its id to int. The method is
     * protected, so subclasses can override it.
     */
    protected int getOmsID()
    {
        OMSHeartbeatRecorder recorder = (OMSHeartbeatRecorder) EMServiceUtil.getEMService(OMSHeartbeatRecorder.class.getName());
        int omsId = (int) recorder.getOMSId();

        return omsId;
    }

    /**
     * Linear search in declaration order, so "JobReceiverPool" maps to 1. Any unrecognised name,
     * including null, logs at finer level and returns 99.
     */
    public int getPoolId(final String poolName)
    {
        for (int id = 0; id < LocalConnectionPool.values().length; ++id)
        {
            if (LocalConnectionPool.values()[id].getPoolName().equals(poolName))
                return id;
        }

        logger.finer("Unexpected connection pool name: " + poolName);
        return 99;
    }

    /**
     * Inverse of getPoolId for ids 0 to 2. Any other id, including 99, yields "Unknown".
     */
    public String getPoolName(final int poolId)
    {
        if (poolId >= 0 && poolId < LocalConnectionPool.values().length)
            return LocalConnectionPool.values()[poolId].getPoolName();

        logger.finer("Unexpected connection pool id: " + poolId);
        return "Unknown";
    }
}
