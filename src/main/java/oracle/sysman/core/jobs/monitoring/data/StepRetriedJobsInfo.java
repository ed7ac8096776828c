/*
 * Records one retried job step, with its execution and job ids, step name and id, retry count,
 * owner, times, duration and target details. Setting the numeric step status also fills in
 * stepStatusDetail, using the text that the Status type returns for that code. Most of the other
 * accessors only store and return their field.
 */
package oracle.sysman.core.jobs.monitoring.data;

import oracle.sysman.emSDK.job.model.Status;

public class StepRetriedJobsInfo {

    private String jobExecutionId;
    private String jobId;
    private String stepName;
    /**
     * Kept as a String rather than a number, so callers parse it before doing any arithmetic with
     * it.
     */
    private String retryCount;
    private Long stepId;
    private String jobType;
    private String jobOwner;
    /**
     * This code comes with stepStatusDetail; the two change together only when they are set
     * through setStepStatus.
     */
    private Integer stepStatus;
    private String stepStatusDetail;
    private String timeStart;
    private String timeEnd;
    private Long execDuration;
    private Long timeStepStartInMillis;

    private String jobName;
    private String targetGuid;
    private String targetName;
    private String targetType;
    /**
     * A primitive int, so it reads 0 until it is set, where the other fields read null.
     */
    private int targetCount;
    private String stepNameUFN;
    /**
     * Along with stepNameUFN and targetTypeUFN, this is stored apart from its plain counterpart,
     * and no setter copies one into the other.
     */
    private String jobTypeUFN;
    private String targetTypeUFN;

    public void setJobExecutionId(String jobExecutionId) {
        this.jobExecutionId = jobExecutionId;
    }

    public String getJobExecutionId() {
        return jobExecutionId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getJobId() {
        return jobId;
    }

    public void setStepName(String stepName) {
        this.stepName = stepName;
    }

    public String getStepName() {
        return stepName;
    }

    public void setRetryCount(String retryCount) {
        this.retryCount = retryCount;
    }

    public String getRetryCount() {
        return retryCount;
    }

    public void setStepId(Long stepId) {
        this.stepId = stepId;
    }

    public Long getStepId() {
        return stepId;
    }

    public void setJobType(String jobType) {
        this.jobType = jobType;
    }

    public String getJobType() {
        return jobType;
    }

    public void setJobOwner(String jobOwner) {
        this.jobOwner = jobOwner;
    }

    public String getJobOwner() {
        return jobOwner;
    }

    /**
     * Looks up the Status for the code and stores its string form as the detail before storing the
     * code. If the lookup or getString throws, the assignment below is never reached and
     * stepStatus keeps its old value. A later call to setStepStatusDetail can overwrite the
     * derived text without changing the code.
     */
    public void setStepStatus(Integer stepStatus) {
        Status status = Status.get(stepStatus);
        setStepStatusDetail(status.getString());
        this.stepStatus = stepStatus;
    }

    public Integer getStepStatus() {
        return stepStatus;
    }

    /**
     * Called by setStepStatus, and open to direct use; in that case the text may no longer match
     * stepStatus.
     */
    public void setStepStatusDetail(String stepStatusDetail) {
        this.stepStatusDetail = stepStatusDetail;
    }

    public String getStepStatusDetail() {
        return stepStatusDetail;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public String getJobName() {
        return jobName;
    }

    public String getTimeStart() {
        return timeStart;
    }

    public void setTimeStart(String timeStart) {
        this.timeStart = timeStart;
    }

    public Long getTimeStepStartInMillis() {
        return timeStepStartInMillis;
    }

    public void setTimeStepStartInMillis(Long timeStepStartInMillis) {
        this.timeStepStartInMillis = timeStepStartInMillis;
    }

    public void setTimeEnd(String timeEnd) {
        this.timeEnd = timeEnd;
    }

    public String getTimeEnd() {
        return timeEnd;
    }

    public void setExecDuration(Long execDuration) {
        this.execDuration = execDuration;
    }

    public Long getExecDuration() {
        return execDuration;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public int getTargetCount() {
        return targetCount;
    }

    public void setTargetCount(int targetCount) {
        this.targetCount = targetCount;
    }

    public String getTargetGuid() {
        return targetGuid;
    }

    public void setTargetGuid(String targetGuid) {
        this.targetGuid = targetGuid;
    }

    public String getStepNameUFN() {
        return stepNameUFN;
    }

    public void setStepNameUFN(String stepNameUFN) {
        this.stepNameUFN = stepNameUFN;
    }

    public String getJobTypeUFN() {
        return jobTypeUFN;
    }

    public void setJobTypeUFN(String jobTypeUFN) {
        this.jobTypeUFN = jobTypeUFN;
    }

    public String getTargetTypeUFN() {
        return targetTypeUFN;
    }

    public void setTargetTypeUFN(String targetTypeUFN) {
        this.targetTypeUFN = targetTypeUFN;
    }

    /**
     * Reads the three UFN values through their getters and the other fields directly. The job name
     * appears under the label job_name, and targetCount is quoted even though it is an int.
     */
    @Override
    public String toString() {
        return "StepRetriedJobsInfo{" + "jobExecutionId='" + jobExecutionId + '\'' + ", jobId='" + jobId + '\'' + ", stepName='" + stepName + '\'' + ", stepNameUFN='" + getStepNameUFN() + '\'' + ", retryCount='" + retryCount + '\'' + ", stepId=" + stepId + ", jobType='" + jobType + '\'' + ", jobTypeUFN='" + getJobTypeUFN() + '\'' + ", jobOwner='" + jobOwner + '\'' + ", stepStatus=" + stepStatus + ", stepStatusDetail='" + stepStatusDetail + '\'' + ", timeStart=" + timeStart + ", timeEnd=" + timeEnd + ", execDuration=" + execDuration + ", timeStepStartInMillis=" + timeStepStartInMillis + ", job_name='" + jobName + '\'' + ", targetGuid='" + targetGuid + '\'' + ", targetName='" + targetName + '\'' + ", targetType='" + targetType + '\'' + ", targetTypeUFN='" + getTargetTypeUFN() + '\'' + ", targetCount='" + targetCount + '\'' + '}';
    }

}
