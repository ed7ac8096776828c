/*
 * Search criteria for activity recovery items. It adds an instance ID, an activity label and a
 * recoverability filter to the shared search model, which is built around a RecoveryHelper.
 */
package oracle.sysman.emai.model.sca.share.bpmn.engine.recovery;

public class ActRecoverySearchModel extends RecoverySearchModel{
    /**
     * Both text criteria start non-null, so they can be read before any setter runs.
     */
    String instanceID = "";
    String activityLabel = "";
    /**
     * Meant to hold one of the three constants below; it stays 0 until set.
     */
    private int recoverableConst;
    
    public static final int RECOVERABLE_RECOVERY_ITEMS = 1;
    public static final int UNRECOVERABLE_RECOVERY_ITEMS = 2;
    public static final int ALL_RECOVERY_ITEMS = 3;

    
    public ActRecoverySearchModel(RecoveryHelper myHelper) {
      super (myHelper);
    }
    
    public void setInstanceID(String instanceID) {
        this.instanceID = instanceID;
    }

    public String getInstanceID() {
        return instanceID;
    }

    public void setActivityLabel(String activityLabel) {
        this.activityLabel = activityLabel;
    }

    public String getActivityLabel() {
        return activityLabel;
    }
    public void setRecoverableConst(int recoverableConst) {
        this.recoverableConst = recoverableConst;
    }

    public int getRecoverableConst() {
        return recoverableConst;
    }
}
