/*
 * Gathers patch status for one target: the current version, details of a patch, the last
 * asynchronous precheck and apply transactions, error fields, two status strings and a list of
 * SMPatch entries. All values are text, and each accessor only stores or returns its own field, so
 * no status is computed here.
 */
package oracle.sysman.db.cloudhomepage.model;

import java.util.List;

public class SMPatchInfo {

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public void setAffectedComponent(String affectedComponent) {
        this.affectedComponent = affectedComponent;
    }

    public String getAffectedComponent() {
        return affectedComponent;
    }

    /**
     * requiresRestart is a String, not a boolean, so callers compare its text instead of testing a
     * flag.
     */
    public void setRequiresRestart(String requiresRestart) {
        this.requiresRestart = requiresRestart;
    }

    public String getRequiresRestart() {
        return requiresRestart;
    }

    public void setReadMeUrl(String readMeUrl) {
        this.readMeUrl = readMeUrl;
    }

    public String getReadMeUrl() {
        return readMeUrl;
    }

    public void setLastAsyncPrecheckTxnId(String lastAsyncPrecheckTxnId) {
        this.lastAsyncPrecheckTxnId = lastAsyncPrecheckTxnId;
    }

    public String getLastAsyncPrecheckTxnId() {
        return lastAsyncPrecheckTxnId;
    }

    public void setLastAsyncApplyTxnId(String lastAsyncApplyTxnId) {
        this.lastAsyncApplyTxnId = lastAsyncApplyTxnId;
    }

    public String getLastAsyncApplyTxnId() {
        return lastAsyncApplyTxnId;
    }

    /**
     * err and errMsg are separate fields set independently, so one can be present without the
     * other.
     */
    public void setErr(String err) {
        this.err = err;
    }

    public String getErr() {
        return err;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    /**
     * lastAsyncApplyPatchId sits beside lastAsyncApplyTxnId, but nothing here ties the two
     * together, so each must be set on its own.
     */
    public void setLastAsyncApplyPatchId(String lastAsyncApplyPatchId) {
        this.lastAsyncApplyPatchId = lastAsyncApplyPatchId;
    }

    public String getLastAsyncApplyPatchId() {
        return lastAsyncApplyPatchId;
    }

    /**
     * The list is stored by reference, not copied, so later changes to the caller's list show
     * through getPatches. A null list stays null.
     */
    public void setPatches(List<SMPatch> patches) {
        this.patches = patches;
    }

    public List<SMPatch> getPatches() {
        return patches;
    }

    public void setPatchStatus(String patchStatus) {
        this.patchStatus = patchStatus;
    }

    public String getPatchStatus() {
        return patchStatus;
    }

    public void setPrecheckInProgressStatus(String precheckInProgressStatus) {
        this.precheckInProgressStatus = precheckInProgressStatus;
    }

    public String getPrecheckInProgressStatus() {
        return precheckInProgressStatus;
    }
    private String name;
    private String releaseDate;
    private String affectedComponent;
    private String requiresRestart;
    private String readMeUrl;
    private String lastAsyncPrecheckTxnId;
    private String lastAsyncApplyTxnId;
    private String err;
    private String errMsg;
    private String currentVersion;
    private String lastAsyncApplyPatchId;
    /**
     * Each SMPatch here carries its own lastPrecheckTxnId, separate from the
     * lastAsyncPrecheckTxnId held on this object.
     */
    private List<SMPatch> patches;
    private String patchStatus;
    private String precheckInProgressStatus;
}
