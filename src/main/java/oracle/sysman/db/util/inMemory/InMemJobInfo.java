package oracle.sysman.db.util.inMemory;

/**
 * InMemJobInfo to check if the job has been submitted,
 * job name and execution id
 */
public class InMemJobInfo {
    /**
     * Stays false unless submitJob finishes, so callers can use it as the success flag.
     */
    boolean jobSubmitted = false;
    String jobName;
    String executionId;

    public void setJobSubmitted(boolean jobSubmitted) {
        this.jobSubmitted = jobSubmitted;
    }

    public boolean getJobSubmitted() {
        return this.jobSubmitted;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public String getJobName() {
        return this.jobName;
    }

    public void setExecutionId(String executionId) {
        this.executionId = executionId;
    }

    public String getExecutionId() {
        return executionId;
    }
}
