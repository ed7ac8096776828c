/*
 * Holds the four fields that name a target and credential set, with plain getters and setters, and
 * TestMonitoringCredentialDetails extends it. It matches the first four fields of
 * PreferredCredentialCommon but has no isGlobal or isDefault and no Jackson annotations of its
 * own.
 */
package oracle.sysman.core.sec.cred.model;

public class TargetAndSetCommon {

    private String targetTypeName;
    private String targetName;
    private String targetGuid;
    private String setName;

    public void setTargetTypeName(String targetTypeName) {
        this.targetTypeName = targetTypeName;
    }

    public String getTargetTypeName() {
        return targetTypeName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetGuid(String targetGuid) {
        this.targetGuid = targetGuid;
    }

    public String getTargetGuid() {
        return targetGuid;
    }

    public void setSetName(String setName) {
        this.setName = setName;
    }

    public String getSetName() {
        return setName;
    }
}
