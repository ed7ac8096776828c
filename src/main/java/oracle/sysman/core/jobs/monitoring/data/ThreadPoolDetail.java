/*
 * Holds the requested, dispatched and latency counters for one thread pool, identified by its
 * ThreadPoolType.
 */
package oracle.sysman.core.jobs.monitoring.data;

public class ThreadPoolDetail {
    /**
     * Stays null until setType is called.
     */
    private ThreadPoolType type;
    private long requested;
    /**
     * The explicit 0 here and on latency matches Java's default for a long, just as requested gets
     * 0 without one.
     */
    private long dispatched = 0;
    private long latency = 0;

    public ThreadPoolType getType() {
        return type;
    }

    public void setType(ThreadPoolType type) {
        this.type = type;
    }

    public long getRequested() {
        return requested;
    }

    public void setRequested(long requested) {
        this.requested = requested;
    }

    public long getDispatched() {
        return dispatched;
    }

    public void setDispatched(long dispatched) {
        this.dispatched = dispatched;
    }

    public long getLatency() {
        return latency;
    }

    public void setLatency(long latency) {
        this.latency = latency;
    }
}
