/*
 * Carries the step scheduler state that RepositoryServiceImpl builds from name-value pairs
 * returned by the repository. status holds the name of a Status constant as a String, picked by
 * JOB_SYSTEM_STATUS minus one, so code 3 gives WARNING; isStepSchedulerRunning instead sets the
 * literal strings UP or DOWN.
 */
package oracle.sysman.core.jobs.monitoring.data;

/**
 * The job step scheduler's status as the repository reports it.
 */
public class StepSchedulerStatus {

    /** The repository's JOB_SYSTEM_STATUS codes, 1 to 4, in order. */
    public enum Status {
        UP, DOWN, WARNING, UNKNOWN
    }

    private String status;
    private String statusMessage;
    private Integer brokenSystemJobs;
    /**
     * Filled only by getStepSchedulerStatusDetails; the short status call leaves it null.
     */
    private Integer stepBacklog;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public Integer getBrokenSystemJobs() {
        return brokenSystemJobs;
    }

    public void setBrokenSystemJobs(Integer brokenSystemJobs) {
        this.brokenSystemJobs = brokenSystemJobs;
    }

    public Integer getStepBacklog() {
        return stepBacklog;
    }

    public void setStepBacklog(Integer stepBacklog) {
        this.stepBacklog = stepBacklog;
    }
}
