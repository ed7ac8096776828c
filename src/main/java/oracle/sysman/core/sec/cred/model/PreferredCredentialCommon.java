/*
 * Holds the target and credential-set fields shared by PreferredCredential and the Set and Test
 * preferred-credential request classes, which extend it. It has no Jackson annotations of its own,
 * so each subclass sets JSON inclusion and order.
 */
package oracle.sysman.core.sec.cred.model;

/**
 * preferred credentials Common class
 */
public class PreferredCredentialCommon {

    private String targetTypeName;
    private String targetName;
    private String targetGuid;
    private String setName;
    /**
     * Boxed Booleans keep three states. Null means the flag was not supplied, and under the
     * subclasses' NON_NULL rule it is left out of the JSON.
     */
    private Boolean isGlobal;
    private Boolean isDefault;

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

    public void setIsGlobal(Boolean isGlobal) {
        this.isGlobal = isGlobal;
    }

    public Boolean getIsGlobal() {
        return isGlobal;
    }

    public void setIsDefault(Boolean isDefault) {
        this.isDefault = isDefault;
    }

    public Boolean getIsDefault() {
        return isDefault;
    }
}
