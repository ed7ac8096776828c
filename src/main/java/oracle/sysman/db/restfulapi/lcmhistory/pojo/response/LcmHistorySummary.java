/*
 * Holds one lifecycle history row as plain fields with getters and setters; most values are
 * Strings stored exactly as given, so formatting of times, status and duration is the job of
 * whoever fills the object.
 */
package oracle.sysman.db.restfulapi.lcmhistory.pojo.response;

/**
 * One row of the lifecycle management history: the target, the task run on it, who submitted it,
 * when it started and ended, and the patches it applied.
 */
public class LcmHistorySummary {
    private String targetId;
    private String targetName;
    /**
     * targetType is paired with targetName; targetDisplayName is a separate field and nothing
     * derives one from the other.
     */
    private String targetType;
    private String targetDisplayName;
    /**
     * Times are text, not dates: nothing here parses them or checks that timeEnded follows
     * timeStarted.
     */
    private String timeStarted;
    private String timeEnded;
    private String status;
    private String task;
    private String submittedBy;
    /**
     * elapsedTime is set on its own rather than computed from timeStarted and timeEnded, so the
     * caller must keep it consistent.
     */
    private String elapsedTime;
    /**
     * The only non-String field; the reference is stored as given, and a row may leave it null.
     */
    private AdditionalProperties additionalProperties;

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setTargetDisplayName(String targetDisplayName) {
        this.targetDisplayName = targetDisplayName;
    }

    public String getTargetDisplayName() {
        return targetDisplayName;
    }

    public void setTimeStarted(String timeStarted) {
        this.timeStarted = timeStarted;
    }

    public String getTimeStarted() {
        return timeStarted;
    }

    public void setTimeEnded(String timeEnded) {
        this.timeEnded = timeEnded;
    }

    public String getTimeEnded() {
        return timeEnded;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setTask(String task) {
        this.task = task;
    }

    public String getTask() {
        return task;
    }

    public void setSubmittedBy(String submittedBy) {
        this.submittedBy = submittedBy;
    }

    public String getSubmittedBy() {
        return submittedBy;
    }

    public void setElapsedTime(String elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    public String getElapsedTime() {
        return elapsedTime;
    }

    public void setAdditionalProperties(AdditionalProperties additionalProperties) {
        this.additionalProperties = additionalProperties;
    }

    public AdditionalProperties getAdditionalProperties() {
        return additionalProperties;
    }
}
