/*
 * Holds one execution row as the repository service reads it, and serves as the base for the
 * expanded Execution. The two display names are derived from the numeric status and status bucket.
 * The times are formatted strings, and the counts come from subqueries that give 0 when nothing
 * matches.
 */
package oracle.sysman.core.jobs.activity.data;

/**
 * An execution of a job as the execution list shows it.
 */
public class ExecutionSummary {

    /**
     * The execution id is the paging key: list pages sort by it and the next cursor is taken from
     * it.
     */
    private String id;
    private String jobId;
    private String jobName;
    private String jobType;
    /**
     * Status of the owning job, separate from this execution's own status below.
     */
    private int jobStatus;
    private int status;
    /**
     * Resolved through the job engine's status names from status. Setting status alone does not
     * update it.
     */
    private String statusDisplayName;
    /**
     * Summaries group these bucket values. For example, a bucket of -5 counts as succeeded.
     */
    private int statusBucket;
    private String statusBucketDisplayName;
    private String queueId;
    private String queueIndex;
    /**
     * Expected start, start and end are converted as UTC. The scheduled time uses the execution's
     * own time zone region.
     */
    private String expectedStartTime;
    private String scheduledTime;
    private String startTime;
    private String endTime;
    /**
     * The counts also size the page used when expanding, so a count of 0 skips that expansion.
     */
    private int targetCount;
    private int parameterCount;
    private int stepCount;
    /**
     * Taken from the execution's job retry-count parameter. It is 0 when the execution has none.
     */
    private int retryCount;

    /**
     * Job id comes first and the execution id second. Swapping them would swap the two ids.
     */
    public ExecutionSummary(String jobId, String id) {
        this.jobId = jobId;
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

    public int getJobStatus() {
        return jobStatus;
    }

    public void setJobStatus(int jobStatus) {
        this.jobStatus = jobStatus;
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

    public int getStatusBucket() {
        return statusBucket;
    }

    public void setStatusBucket(int statusBucket) {
        this.statusBucket = statusBucket;
    }

    public String getStatusBucketDisplayName() {
        return statusBucketDisplayName;
    }

    public void setStatusBucketDisplayName(String statusBucketDisplayName) {
        this.statusBucketDisplayName = statusBucketDisplayName;
    }

    public String getQueueId() {
        return queueId;
    }

    public void setQueueId(String queueId) {
        this.queueId = queueId;
    }

    public String getQueueIndex() {
        return queueIndex;
    }

    public void setQueueIndex(String queueIndex) {
        this.queueIndex = queueIndex;
    }

    public String getExpectedStartTime() {
        return expectedStartTime;
    }

    public void setExpectedStartTime(String expectedStartTime) {
        this.expectedStartTime = expectedStartTime;
    }

    public String getScheduledTime() {
        return scheduledTime;
    }

    public void setScheduledTime(String scheduledTime) {
        this.scheduledTime = scheduledTime;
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

    public int getTargetCount() {
        return targetCount;
    }

    public void setTargetCount(int targetCount) {
        this.targetCount = targetCount;
    }

    public int getParameterCount() {
        return parameterCount;
    }

    public void setParameterCount(int parameterCount) {
        this.parameterCount = parameterCount;
    }

    public int getStepCount() {
        return stepCount;
    }

    public void setStepCount(int stepCount) {
        this.stepCount = stepCount;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }
}
