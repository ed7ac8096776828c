/*
 * Reports one dispatcher, by id and name, at a given timestamp, with a cycle count and a detail
 * entry for each of its thread pools. Every field is set through its own setter, and the list of
 * pools stays null until setThreadpools is called.
 */
package oracle.sysman.core.jobs.monitoring.data;

import java.util.List;

public class ThreadPoolData {
    private String dispatcherId;
    private String dispatcherName;
    private String timestamp;
    /**
     * A primitive long, so it reads 0 until it is set.
     */
    private long cycles;
    /**
     * The caller supplies the list and it is stored as given; each entry is a ThreadPoolDetail
     * tagged with its ThreadPoolType.
     */
    private List<ThreadPoolDetail> threadpools;

    public String getDispatcherId() {
        return dispatcherId;
    }

    public void setDispatcherId(String dispatcherId) {
        this.dispatcherId = dispatcherId;
    }

    public String getDispatcherName() {
        return dispatcherName;
    }

    public void setDispatcherName(String dispatcherName) {
        this.dispatcherName = dispatcherName;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public long getCycles() {
        return cycles;
    }

    public void setCycles(long cycles) {
        this.cycles = cycles;
    }

    public List<ThreadPoolDetail> getThreadpools() {
        return threadpools;
    }

    public void setThreadpools(List<ThreadPoolDetail> threadpools) {
        this.threadpools = threadpools;
    }
}
