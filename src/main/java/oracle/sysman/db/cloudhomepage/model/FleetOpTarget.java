package oracle.sysman.db.cloudhomepage.model;

/**
 * A target that a fleet operation (a backup or patch schedule) runs on, as its JSON names it.
 */
public class FleetOpTarget {
    private String targetName;
    private String targetType;
    private String targetGuid;

    public FleetOpTarget() {
        super();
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

    public void setTargetGuid(String targetGuid) {
        this.targetGuid = targetGuid;
    }

    public String getTargetGuid() {
        return targetGuid;
    }
}
