/*
 * Holds one step-history row as plain fields with getters and setters, with no checks or derived
 * values of its own. parseStepsStatsResult fills it from mgmt_job_history. The status is the
 * display string of the numeric step_status. Start and end are formatted UTC strings and stay null
 * when their column is null. getStepsStats uses getTimeStart as the page cursor key.
 */
package oracle.sysman.core.jobs.monitoring.data;

/**
 * One executed step with its job, times and duration in milliseconds.
 */
public class StepInfo {

    private String stepId;
    private String stepName;
    private String stepStatus;
    private String jobName;
    private String jobType;
    private String executionId;
    private String timeStart;
    private String timeEnd;
    /**
     * End minus start in milliseconds, set only when both times are present, so it stays 0 when
     * either time is missing.
     */
    private long execDuration;

    public String getStepId() {
        return stepId;
    }

    public void setStepId(String stepId) {
        this.stepId = stepId;
    }

    public String getStepName() {
        return stepName;
    }

    public void setStepName(String stepName) {
        this.stepName = stepName;
    }

    public String getStepStatus() {
        return stepStatus;
    }

    public void setStepStatus(String stepStatus) {
        this.stepStatus = stepStatus;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public String getJobType() {
        return jobType;
    }

    public void setJobType(String jobType) {
        this.jobType = jobType;
    }

    public String getExecutionId() {
        return executionId;
    }

    public void setExecutionId(String executionId) {
        this.executionId = executionId;
    }

    public String getTimeStart() {
        return timeStart;
    }

    public void setTimeStart(String timeStart) {
        this.timeStart = timeStart;
    }

    public String getTimeEnd() {
        return timeEnd;
    }

    public void setTimeEnd(String timeEnd) {
        this.timeEnd = timeEnd;
    }

    public long getExecDuration() {
        return execDuration;
    }

    public void setExecDuration(long execDuration) {
        this.execDuration = execDuration;
    }
}
