/*
 * Immutable snapshot of the bookkeeping task state: the constructor fixes all four values, and the
 * getters only read them.
 */
package oracle.sysman.core.jobs.monitoring.data;

/**
 * The running, next and last bookkeeping tasks.
 */
public class BookKeepingStepInfo {

    private final int runningCount;
    /**
     * Both dates are kept as plain strings and are not parsed or checked here.
     */
    private final String nextTaskDate;
    private final String lastTaskDate;
    /**
     * Nothing here fixes or converts the duration's unit; it is returned exactly as passed in.
     */
    private final int lastTaskDuration;

    public BookKeepingStepInfo(int runningCount, String nextTaskDate, String lastTaskDate, int lastTaskDuration) {
        this.runningCount = runningCount;
        this.nextTaskDate = nextTaskDate;
        this.lastTaskDate = lastTaskDate;
        this.lastTaskDuration = lastTaskDuration;
    }

    public int getRunningCount() {
        return runningCount;
    }

    public String getNextTaskDate() {
        return nextTaskDate;
    }

    public String getLastTaskDate() {
        return lastTaskDate;
    }

    public int getLastTaskDuration() {
        return lastTaskDuration;
    }
}
