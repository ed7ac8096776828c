/*
 * Holds one timestamped snapshot of a connection pool's counters, filled in field by field through
 * setters after construction. The total is never set directly: the active and idle setters each
 * recompute it as their sum, so it stays consistent in whichever order the two are set. Threads
 * awaiting a connection starts at -1, which keeps an unreported value apart from a real zero.
 */
package oracle.sysman.core.jobs.monitoring.data;

/**
 * Latest stats for a connection pool instance.
 */
public class ConnectionPoolStatsHistory {

    /**
     * Fixed when the snapshot is created; every other field can still change afterwards.
     */
    private final String timestamp;

    private int activeConnections;

    private int idleConnections;

    private int totalConnections;

    private int threadsAwaitingConnection;

    private int maxConnections;

    private int hitCount;

    public ConnectionPoolStatsHistory(String timestamp) {
        this.timestamp = timestamp;
        this.threadsAwaitingConnection = -1;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public int getActiveConnections() {
        return activeConnections;
    }

    public int getIdleConnections() {
        return idleConnections;
    }

    public int getThreadsAwaitingConnection() {
        return threadsAwaitingConnection;
    }

    public int getTotalConnections() {
        return totalConnections;
    }

    public int getMaxConnections() {
        return maxConnections;
    }

    public int getHitCount() {
        return hitCount;
    }

    public void setActiveConnections(int activeConnections) {
        this.activeConnections = activeConnections;
        // For example, setActiveConnections(5) with idle still at its default 0 gives a total of
        // 5, and a later setIdleConnections(3) raises it to 8.
        this.totalConnections = this.activeConnections + this.idleConnections;
    }

    public void setIdleConnections(int idleConnections) {
        this.idleConnections = idleConnections;
        this.totalConnections = this.activeConnections + this.idleConnections;
    }

    public void setMaxConnections(int maxConnections) {
        this.maxConnections = maxConnections;
    }

    public void setThreadsAwaitingConnection(int threadsAwaitingConnection) {
        this.threadsAwaitingConnection = threadsAwaitingConnection;
    }

    public void setHitCount(int hitCount) {
        this.hitCount = hitCount;
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        // Only the timestamp and active count are printed here; the other counters never appear in
        // this text.
        result.append("ConnectionPoolStatsHistory[")
            .append("timestamp=").append(timestamp)
            .append(",activeConnections=").append(activeConnections)
            .append("]");

        return result.toString();
    }
}
