package oracle.sysman.core.jobs.monitoring.data;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.core.jobs.monitoring.service.DateTimeUtils;
import oracle.sysman.emdrep.jobs.JobConnectionServiceStats;

/**
 * Data object for job connection service stats
 */
public class ConnectionPoolStats {

    private final String dispatcherId;
    private final String dispatcherName;
    private final String timestamp;
    private final List<ConnectionPoolStatsDetail> connectionPools;

    public ConnectionPoolStats(String dispatcherId, String dispatcherName) {
        this.dispatcherId = dispatcherId;
        this.dispatcherName = dispatcherName;
        // The timestamp is fixed once, when the object is built, so every pool detail in this
        // snapshot shares one capture time.
        this.timestamp = DateTimeUtils.FORMATTER_TIMESTAMP.format(Instant.now());

        // Create the list that will hold metrics for each connection pool.
        // This is populated in order by pool type, so that connection pool
        // type ids can be converted to pool types by simple array access.
        connectionPools = new ArrayList<>(JobConnectionServiceStats.LocalConnectionPool.values().length);
        // The index equals the pool type id, so getConnectionPool(poolType) can use a plain list
        // lookup; adding pools out of order would break that mapping.
        for (int poolType = 0; poolType < JobConnectionServiceStats.LocalConnectionPool.values().length; poolType++) {
            connectionPools.add(poolType, new ConnectionPoolStatsDetail(poolType));
        }

    }

    public String getDispatcherId() {
        return dispatcherId;
    }

    public String getDispatcherName() {
        return dispatcherName;
    }

    public String getTimestamp() {
        return timestamp;
    }

    /**
     * This returns the live list, so callers can change the entries that getConnectionPool later
     * hands out.
     */
    public List<ConnectionPoolStatsDetail> getConnectionPools() {
        return connectionPools;
    }

    /**
     * Ids outside 0..size-1 throw IllegalArgumentException rather than IndexOutOfBoundsException,
     * so callers get the bad id in the message.
     */
    public ConnectionPoolStatsDetail getConnectionPool(int poolType) {

        if (poolType >= 0 && poolType < connectionPools.size()) {
            return connectionPools.get(poolType);
        } else {
            throw new IllegalArgumentException("Invalid connection pool type: " + poolType);
        }
    }

    @Override
    public String toString() {
        // Only the id and the timestamp are printed; the dispatcher name and the per-pool details
        // are left out.
        return new StringBuilder().append("ConnectionPoolStats[")
            .append("dispatcherId=").append(dispatcherId)
            .append(",timestamp=").append(timestamp)
            .append("]").toString();
    }
}
