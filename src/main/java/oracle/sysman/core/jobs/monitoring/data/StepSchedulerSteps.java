/*
 * Pairs a timestamp string with a count of steps marked ready.
 */
package oracle.sysman.core.jobs.monitoring.data;

public class StepSchedulerSteps {
    private String timestamp;

    /**
     * A primitive long, so it reads 0 until it is set.
     */
    private long markedReady;

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public long getMarkedReady() {
        return markedReady;
    }

    public void setMarkedReady(long markedReady) {
        this.markedReady = markedReady;
    }
}
