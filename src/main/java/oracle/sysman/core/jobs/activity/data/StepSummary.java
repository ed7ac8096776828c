/*
 * Holds one step row of an execution as the step list and single step lookup read it, and is the
 * base for Step. Job name and type come from the owning job, the times are formatted as UTC, and
 * the status display name is derived from the status.
 */
package oracle.sysman.core.jobs.activity.data;

/**
 * A step of an execution as the step list shows it.
 */
public class StepSummary {

    /**
     * The step id is the paging key: pages sort on it and the cursor is taken from it.
     */
    private String id;
    private String jobId;
    private String executionId;
    private String jobName;
    private String jobType;
    private String name;
    /**
     * Type, status and dispatcher filters must be integers. Other text fails validation before any
     * query.
     */
    private int type;
    private int commandType;
    /**
     * Resolved to statusDisplayName through the job engine's status names.
     */
    private int status;
    private String statusDisplayName;
    private String startTime;
    private String endTime;
    /**
     * The numeric dispatcher id as text. A step with no dispatcher reads "0".
     */
    private String dispatcherId;
    private String omsName;
    /**
     * Taken from the step's own retry-count parameter for this execution. It is 0 when there is
     * none.
     */
    private int retryCount;

    /**
     * Argument order is job id, execution id, then step id.
     */
    public StepSummary(String jobId, String executionId, String id) {
        this.jobId = jobId;
        this.executionId = executionId;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getExecutionId() {
        return executionId;
    }

    public void setExecutionId(String executionId) {
        this.executionId = executionId;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCommandType() {
        return commandType;
    }

    public void setCommandType(int commandType) {
        this.commandType = commandType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusDisplayName() {
        return statusDisplayName;
    }

    public void setStatusDisplayName(String statusDisplayName) {
        this.statusDisplayName = statusDisplayName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getDispatcherId() {
        return dispatcherId;
    }

    public void setDispatcherId(String dispatcherId) {
        this.dispatcherId = dispatcherId;
    }

    public String getOmsName() {
        return omsName;
    }

    public void setOmsName(String omsName) {
        this.omsName = omsName;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }
}
