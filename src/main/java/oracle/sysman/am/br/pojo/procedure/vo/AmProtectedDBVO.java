/*
 * Carries the inputs of a database protection request on top of the shared operation fields. These
 * are the database target name, type and GUIDs, the protection policy, reserved-space settings,
 * grantees, old and new credential GUIDs, the revokeAccess and updateUseRcvCat values, and the
 * requesting user plus an error message. Members are plain setters and getters with no checks or
 * conversions. Every field is a String except the grantee list and the autotune flag, so flag-like
 * values such as revokeAccess and updateUseRcvCat are stored as text rather than booleans.
 */
package oracle.sysman.am.br.pojo.procedure.vo;

import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;

public class AmProtectedDBVO extends AMOperationVO {

    // Protect Database
    private String dbTargetName;
    private String dbTargetType;
    private String protectionPolicy;
    /**
     * A primitive, so it reads false until set, whereas every other field here reads null until
     * set.
     */
    private boolean autotuneReservedSpace;
    private String reversedSpace;
    private ListValue<ScalarValue> granteeName; // granteeName is List Value and can have MultiValue selected.
    private String dbUniqueName;
    /**
     * Held as raw text. Unlike the other request classes in this package, this one has no helper
     * that tests it against a fixed value.
     */
    private String operationType;

    /**
     * Kept apart from the raAdminGuid inherited from AMOperationVO.
     */
    private String raUserGuid;
    private String vpcUser;

    private String emUser;
    private String errorMessage;
    /**
     * The old and new credential GUIDs are two independent fields, so setting one never clears or
     * changes the other.
     */
    private String newCredGuid;
    private String oldCredGuid;
    private String revokeAccess;
    private String updateUseRcvCat;
    /**
     * dbTargetGuid, raDbTargetGuid and dbRcvcatGuid are three separate fields, and none is derived
     * from another or from dbTargetName.
     */
    private String dbTargetGuid;
    private String raDbTargetGuid;
    private String dbRcvcatGuid;
    /**
     * Stored apart from the raTargetName inherited from AMOperationVO, and the two are not linked.
     */
    private String amTargetName;

    /**
     * All String and list fields start null, and autotuneReservedSpace starts false.
     */
    public AmProtectedDBVO() {
        super();
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setDbTargetName(String dbTargetName) {
        this.dbTargetName = dbTargetName;
    }

    public String getDbTargetName() {
        return dbTargetName;
    }

    public void setDbTargetType(String dbTargetType) {
        this.dbTargetType = dbTargetType;
    }

    public String getDbTargetType() {
        return dbTargetType;
    }

    public void setProtectionPolicy(String protectionPolicy) {
        this.protectionPolicy = protectionPolicy;
    }

    public String getProtectionPolicy() {
        return protectionPolicy;
    }

    public void setReversedSpace(String reversedSpace) {
        this.reversedSpace = reversedSpace;
    }

    public String getReversedSpace() {
        return reversedSpace;
    }

    /**
     * The setter stores the caller's list reference itself, so any later change the caller makes
     * to that list shows through getGranteeName.
     */
    public void setGranteeName(ListValue<ScalarValue> granteeNames) {
        this.granteeName = granteeNames;
    }

    public ListValue<ScalarValue> getGranteeName() {
        return granteeName;
    }

    public void setDbUniqueName(String dbUniqueName) {
        this.dbUniqueName = dbUniqueName;
    }

    public String getDbUniqueName() {
        return dbUniqueName;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    public String getOperationType() {
        return operationType;
    }

    public void setRaUserGuid(String raUserGuid) {
        this.raUserGuid = raUserGuid;
    }

    public String getRaUserGuid() {
        return raUserGuid;
    }

    public void setEmUser(String emUser) {
        this.emUser = emUser;
    }

    public String getEmUser() {
        return emUser;
    }

    public void setVpcUser(String vpcUser) {
        this.vpcUser = vpcUser;
    }

    public void setNewCredGuid(String newCredGuid) {
        this.newCredGuid = newCredGuid;
    }

    public String getNewCredGuid() {
        return newCredGuid;
    }

    public void setOldCredGuid(String oldCredGuid) {
        this.oldCredGuid = oldCredGuid;
    }

    public String getOldCredGuid() {
        return oldCredGuid;
    }

    public void setRevokeAccess(String revokeAccess) {
        this.revokeAccess = revokeAccess;
    }

    public String getRevokeAccess() {
        return revokeAccess;
    }

    public String getVpcUser() {
        return vpcUser;
    }

    public void setAutotuneReservedSpace(boolean autotuneReservedSpace) {
        this.autotuneReservedSpace = autotuneReservedSpace;
    }

    public boolean isAutotuneReservedSpace() {
        return autotuneReservedSpace;
    }

    public void setUpdateUseRcvCat(String updateUseRcvCat) {
        this.updateUseRcvCat = updateUseRcvCat;
    }

    public String getUpdateUseRcvCat() {
        return updateUseRcvCat;
    }

    public void setDbTargetGuid(String dbTargetGuid) {
        this.dbTargetGuid = dbTargetGuid;
    }

    public String getDbTargetGuid() {
        return dbTargetGuid;
    }

    public void setRaDbTargetGuid(String raDbTargetGuid) {
        this.raDbTargetGuid = raDbTargetGuid;
    }

    public String getRaDbTargetGuid() {
        return raDbTargetGuid;
    }

    public void setDbRcvcatGuid(String dbRcvcatGuid) {
        this.dbRcvcatGuid = dbRcvcatGuid;
    }

    public String getDbRcvcatGuid() {
        return dbRcvcatGuid;
    }

    public void setAmTargetName(String amTargetName) {
        this.amTargetName = amTargetName;
    }

    public String getAmTargetName() {
        return amTargetName;
    }
}
