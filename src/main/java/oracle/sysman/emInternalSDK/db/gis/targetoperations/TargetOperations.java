/*
 * Carries the result of a target-operation check: one in-progress flag per operation kind plus the
 * maintenance window id that was found. Every flag starts false and the id starts null until a
 * checker sets them.
 */
package oracle.sysman.emInternalSDK.db.gis.targetoperations;

public class TargetOperations {

	//default values for all operations
	private boolean deployOpInProgress = false;
	private boolean migrateOpInProgress = false;
	private boolean deployCDBOpInProgress = false;
	private boolean attachOpInProgress = false;
	/**
	 * Stays null when no active window matched, and MigrateOperation also passes null here when
	 * its listener home check skips the lookup.
	 */
	private String maintWindowId = null;
	
	public void setMaintWindowId(String maintWindowId) {
		this.maintWindowId = maintWindowId;
	}
	public String getMaintWindowId() {
		return maintWindowId;
	}
	public void setDeployOpInProgress(boolean deployOpInProgress) {
		this.deployOpInProgress = deployOpInProgress;
	}
	public boolean isDeployOpInProgress() {
		return deployOpInProgress;
	}
	public void setMigrateOpInProgress(boolean migrateOpInProgress) {
		this.migrateOpInProgress = migrateOpInProgress;
	}
	public boolean isMigrateOpInProgress() {
		return migrateOpInProgress;
	}
	public void setDeployCDBOpInProgress(boolean deployCDBOpInProgress) {
		this.deployCDBOpInProgress = deployCDBOpInProgress;
	}
	public boolean isDeployCDBOpInProgress() {
		return deployCDBOpInProgress;
	}
	public void setAttachOpInProgress(boolean attachOpInProgress) {
		this.attachOpInProgress = attachOpInProgress;
	}
	public boolean isAttachOpInProgress() {
		return attachOpInProgress;
	}
	
}
