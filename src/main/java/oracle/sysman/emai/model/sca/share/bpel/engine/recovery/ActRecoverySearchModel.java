/*
 * Holds the search criteria for activity recovery: an instance ID, an activity label and a filter
 * for recoverable, unrecoverable or all items. The RecoveryHelper is passed to the base search
 * model.
 */
package oracle.sysman.emai.model.sca.share.bpel.engine.recovery;

public class ActRecoverySearchModel extends RecoverySearchModel {

    public static final int  RECOVERABLE_RECOVERY_ITEMS=1;
    public static final int  UNRECOVERABLE_RECOVERY_ITEMS=2;
    public static final int  ALL_RECOVERY_ITEMS=3;
    
	/**
	 * Both text criteria start as empty strings, not null.
	 */
	String instanceID = "";
	String activityLabel = "";
    /**
     * The setter does not check this against the three constants above, and until it is set the
     * value is 0, which matches none of them.
     */
    private int  recoverableConst;

	public ActRecoverySearchModel (RecoveryHelper myHelper) {
		super(myHelper);
	}

	public void setInstanceID(String instanceID) {
		this.instanceID = instanceID;
	}

	public String getInstanceID() {
		return this.instanceID;
	}

	public void setActivityLabel(String activityLabel) {
		this.activityLabel = activityLabel;
	}

	public String getActivityLabel() {
		return this.activityLabel;
	}

	public void setRecoverableConst(int recoverable) {
		this.recoverableConst = recoverable;
	}

	public int getRecoverableConst() {
		return this.recoverableConst;
	}

}
