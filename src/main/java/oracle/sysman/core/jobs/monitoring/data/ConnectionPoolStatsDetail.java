package oracle.sysman.core.jobs.monitoring.data;

import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.JobConnectionServiceStats;

/**
 * Data object for individual connection pool stat metrics supplied
 * by job connection service stats
 */
public class ConnectionPoolStatsDetail {

    private static final Logger logger = Logger.getLogger(ConnectionPoolStatsDetail.class);

    private final String type;
    private int size;
    private ConnectionPoolStatsHistory latest;

    public ConnectionPoolStatsDetail(int poolType) {

        // The bounds check matches the one in ConnectionPoolStats, so a detail built there always
        // gets a real pool name.
        if (poolType >= 0 && poolType < JobConnectionServiceStats.LocalConnectionPool.values().length) {
            this.type = JobConnectionServiceStats.LocalConnectionPool.values()[poolType].getPoolName();
        } else {
            // Map unexpected connection pool types to UNKNOWN_POOL, but log
            // because we will be missing data from the pool type that writes
            // it.
            this.type = "UNKNOWN_POOL";
            // This is logged at finer level only, so an unknown id goes unseen at default log
            // levels.
            logger.finer("Unexpected connection pool type id: " + poolType);
        }
        // A size of -1 marks that no size has been set yet, so it differs from a real pool size of
        // zero.
        this.size = -1;
        // Stays null until a sample is recorded; toString then prints "latest=null".
        this.latest = null;
    }

    public String getType() {
        return type;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getSize() {
        return size;
    }

    /**
     * This replaces any earlier sample, so only the most recent history object is kept.
     */
    public void setLatest(ConnectionPoolStatsHistory latest) {
        this.latest = latest;
    }

    public ConnectionPoolStatsHistory getLatest() {
        return latest;
    }

    @Override
    public String toString() {
        return new StringBuilder().append("ConnectionPoolStatsDetail[")
            .append("type=").append(type)
            .append(",size=").append(size)
            .append(",latest=").append(latest)
            .append("]").toString();
    }
}
