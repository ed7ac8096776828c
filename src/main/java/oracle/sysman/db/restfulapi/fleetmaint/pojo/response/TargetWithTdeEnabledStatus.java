/*
 * Pairs a target id with whether TDE is enabled on that target and the wallet type recorded with
 * it.
 */
package oracle.sysman.db.restfulapi.fleetmaint.pojo.response;

public class TargetWithTdeEnabledStatus {

    private String targetId;
    /**
     * As a primitive this reads false until set, and its getter is named isIsTdeEnabled.
     */
    private boolean isTdeEnabled;
    private String walletType;

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setIsTdeEnabled(boolean isTdeEnabled) {
        this.isTdeEnabled = isTdeEnabled;
    }

    public boolean isIsTdeEnabled() {
        return isTdeEnabled;
    }

    public void setWalletType(String walletType) {
        this.walletType = walletType;
    }

    public String getWalletType() {
        return walletType;
    }
}
