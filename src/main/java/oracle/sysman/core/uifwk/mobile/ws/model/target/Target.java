/*
 * Plain data holder of three strings, read and written only through its getters and setters;
 * nothing is checked, so each value stays null until it is set and any string, empty included, is
 * kept exactly as given.
 */
package oracle.sysman.core.uifwk.mobile.ws.model.target;

/**
 * A target as the mobile services name it: its GUID, name and type.
 */
public class Target {

    private String targetGuid;

    private String targetName;

    private String targetType;

    public String getTargetGuid() {
        return targetGuid;
    }

    public void setTargetGuid(String targetGuid) {
        this.targetGuid = targetGuid;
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
}
