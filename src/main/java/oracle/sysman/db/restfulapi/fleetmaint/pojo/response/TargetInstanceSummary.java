/*
 * Plain holder whose fields are read and written only through the accessors below; nothing is
 * checked or derived, and each String field is null until set.
 */
package oracle.sysman.db.restfulapi.fleetmaint.pojo.response;

/**
 * One instance of a target: its id, name, host and status, and whether its home is at the
 * target's current image version.
 */
public class TargetInstanceSummary {

    private String targetId;
    private String targetName;
    private String targetHost;
    /**
     * A boxed Boolean rather than boolean, so it is null when never set; code that unboxes
     * getIsUpdated() into a boolean throws NullPointerException in that case.
     */
    private Boolean isUpdated;
    private String currentStatus;

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getTargetHost() {
        return targetHost;
    }

    public void setTargetHost(String targetHost) {
        this.targetHost = targetHost;
    }

    public Boolean getIsUpdated() {
        return isUpdated;
    }

    public void setIsUpdated(Boolean isUpdated) {
        this.isUpdated = isUpdated;
    }

    public String getCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(String currentStatus) {
        this.currentStatus = currentStatus;
    }
}
