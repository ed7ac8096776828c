/*
 * Holds the start and end times of the last scheduler cycle, the start time of the next one, and a
 * duration in seconds. The times are kept as strings exactly as they were set, and no value is
 * computed from another inside this class.
 */
package oracle.sysman.core.jobs.monitoring.data;

public class StepSchedulerCycle {

    private String timeLastCycleStart;

    private String timeLastCycleEnd;

    private String timeNextCycleStart;

    /**
     * Set on its own and not derived from the start and end strings; it reads 0 until it is set.
     */
    private int durationInSeconds;


    public String getTimeLastCycleStart() {
        return timeLastCycleStart;
    }

    /**
     * The parameter names drop the "time" prefix, but each setter still writes its matching
     * timeLast field.
     */
    public void setTimeLastCycleStart(String lastCycleStart) {
        this.timeLastCycleStart = lastCycleStart;
    }

    public String getTimeLastCycleEnd() {
        return timeLastCycleEnd;
    }

    public void setTimeLastCycleEnd(String lastCycleEnd) {
        this.timeLastCycleEnd = lastCycleEnd;
    }

    public String getTimeNextCycleStart() {
        return timeNextCycleStart;
    }

    public void setTimeNextCycleStart(String timeNextCycleStart) {
        this.timeNextCycleStart = timeNextCycleStart;
    }

    public void setDurationInSeconds(int durationInSeconds) {
        this.durationInSeconds = durationInSeconds;
    }

    public int getDurationInSeconds() {
        return durationInSeconds;
    }
}
