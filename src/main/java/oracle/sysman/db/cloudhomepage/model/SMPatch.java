/*
 * Holds one patch entry as text: its id, the transaction id of its last precheck and a
 * description, each only stored and returned.
 */
package oracle.sysman.db.cloudhomepage.model;

public class SMPatch {

    public void setPatchId(String patchId) {
        this.patchId = patchId;
    }

    public String getPatchId() {
        return patchId;
    }

    public void setLastPrecheckTxnId(String lastPrecheckTxnId) {
        this.lastPrecheckTxnId = lastPrecheckTxnId;
    }

    public String getLastPrecheckTxnId() {
        return lastPrecheckTxnId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
    private String patchId;
    private String lastPrecheckTxnId;
    private String description;
}
