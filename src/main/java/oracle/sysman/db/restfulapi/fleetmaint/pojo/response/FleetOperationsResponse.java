/*
 * Wraps the per-operation result of a fleet request. Each field holds the FleetOperationResponse
 * for one kind of operation, such as deploy, update, upgrade, cleanup or rollback, with separate
 * slots for CDB, PDB, listener, emergency deploy and Exadata variants. Every field is marked
 * NON_NULL, so when Jackson writes this object only the slots that were set appear, each under the
 * property name taken from its getter. Nothing here limits how many slots are filled, and each
 * pair of accessors reads and writes its own field only.
 */
package oracle.sysman.db.restfulapi.fleetmaint.pojo.response;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;

public class FleetOperationsResponse {
	
	/**
	 * Left null unless a deploy result is set; a null slot is dropped from the JSON rather than
	 * written as null.
	 */
	@JsonInclude(value = Include.NON_NULL)
	private FleetOperationResponse deployDetails;
	
	 @JsonInclude(value = Include.NON_NULL)
	 private FleetOperationResponse  updateDetails;

	 @JsonInclude(value = Include.NON_NULL)
	 private FleetOperationResponse  upgradeDetails;

	 /**
	  * Database cleanup and CDB cleanup have separate slots, here and below, so each must be read
	  * from its own getter.
	  */
	 @JsonInclude(value = Include.NON_NULL)
	 private FleetOperationResponse  cleanupDetails ;

	 @JsonInclude(value = Include.NON_NULL)
	 private FleetOperationResponse  rollbackDetails ;

	 @JsonInclude(value = Include.NON_NULL)
	 private FleetOperationResponse  attachCdbDetails ;

	 @JsonInclude(value = Include.NON_NULL)
	 private FleetOperationResponse  deployCdbDetails ;

	 @JsonInclude(value = Include.NON_NULL)
	 private FleetOperationResponse  updatePdbDetails ;

	 @JsonInclude(value = Include.NON_NULL)
	 private FleetOperationResponse  upgradePdbDetails ;

	 /**
	  * PDB rollback has its own slot, apart from rollbackDetails and rollbackExadataDetails.
	  */
	 @JsonInclude(value = Include.NON_NULL)
	 private FleetOperationResponse  rollbackPdbDetails ;

	 @JsonInclude(value = Include.NON_NULL)
	 private FleetOperationResponse  cleanupCdbDetails ;
	 
	 /**
	  * Listener results also travel in a FleetOperationResponse, like every other slot here.
	  */
	 @JsonInclude(value = Include.NON_NULL)
	 private FleetOperationResponse  listenerDetails;
	 
	 @JsonInclude(value = Include.NON_NULL)
	 private FleetOperationResponse  emergencyDeployDetails;

	 @JsonInclude(value = Include.NON_NULL)
	 private FleetOperationResponse  deployExadataDetails;

	 @JsonInclude(value = Include.NON_NULL)
	 private  FleetOperationResponse  updateExadataDetails;

	 /**
	  * The Exadata slots cover deploy, update, undeploy and rollback; the rollback field is
	  * declared further down, after its accessors, which Java permits.
	  */
	 @JsonInclude(value = Include.NON_NULL)
	 private FleetOperationResponse  undeployExadataDetails;

	 public void setUndeployExadataDetails(FleetOperationResponse undeployExadataDetails) {
		this.undeployExadataDetails = undeployExadataDetails;
	 }

	 public FleetOperationResponse getUndeployExadataDetails() {
		return undeployExadataDetails;
	 }

	 /**
	  * Returns the field declared below these accessors; declaration order inside the class has no
	  * effect on access.
	  */
	 public  FleetOperationResponse getRollbackExadataDetails() {
		return rollbackExadataDetails;
	 }

	 public void setRollbackExadataDetails(
			FleetOperationResponse rollbackExadataDetails) {
		this.rollbackExadataDetails = rollbackExadataDetails;
	 }

	 @JsonInclude(value = Include.NON_NULL)
	 private  FleetOperationResponse  rollbackExadataDetails;

	/**
	 * Setters replace the slot outright; setting null removes that section from the serialized
	 * output.
	 */
	public void setDeployDetails(FleetOperationResponse deployDetails) {
		this.deployDetails = deployDetails;
	}

	public FleetOperationResponse getDeployDetails() {
		return deployDetails;
	}

	public void setUpdateDetails(FleetOperationResponse updateDetails) {
		this.updateDetails = updateDetails;
	}

	public FleetOperationResponse getUpdateDetails() {
		return updateDetails;
	}

	public void setUpgradeDetails(FleetOperationResponse upgradeDetails) {
		this.upgradeDetails = upgradeDetails;
	}

	public FleetOperationResponse getUpgradeDetails() {
		return upgradeDetails;
	}

	public void setCleanupDetails(FleetOperationResponse cleanupDetails) {
		this.cleanupDetails = cleanupDetails;
	}

	public FleetOperationResponse getCleanupDetails() {
		return cleanupDetails;
	}

	public void setRollbackDetails(FleetOperationResponse rollbackDetails) {
		this.rollbackDetails = rollbackDetails;
	}

	public FleetOperationResponse getRollbackDetails() {
		return rollbackDetails;
	}

	public void setAttachCdbDetails(FleetOperationResponse attachCdbDetails) {
		this.attachCdbDetails = attachCdbDetails;
	}

	public FleetOperationResponse getAttachCdbDetails() {
		return attachCdbDetails;
	}

	public void setDeployCdbDetails(FleetOperationResponse deployCdbDetails) {
		this.deployCdbDetails = deployCdbDetails;
	}

	public FleetOperationResponse getDeployCdbDetails() {
		return deployCdbDetails;
	}

	public void setUpdatePdbDetails(FleetOperationResponse updatePdbDetails) {
		this.updatePdbDetails = updatePdbDetails;
	}

	public FleetOperationResponse getUpdatePdbDetails() {
		return updatePdbDetails;
	}

	public void setUpgradePdbDetails(FleetOperationResponse upgradePdbDetails) {
		this.upgradePdbDetails = upgradePdbDetails;
	}

	public FleetOperationResponse getUpgradePdbDetails() {
		return upgradePdbDetails;
	}

	public void setRollbackPdbDetails(FleetOperationResponse rollbackPdbDetails) {
		this.rollbackPdbDetails = rollbackPdbDetails;
	}

	public FleetOperationResponse getRollbackPdbDetails() {
		return rollbackPdbDetails;
	}

	public void setCleanupCdbDetails(FleetOperationResponse cleanupCdbDetails) {
		this.cleanupCdbDetails = cleanupCdbDetails;
	}

	public FleetOperationResponse getCleanupCdbDetails() {
		return cleanupCdbDetails;
	}

	public void setListenerDetails(FleetOperationResponse listenerDetails) {
		this.listenerDetails = listenerDetails;
	}

	public FleetOperationResponse getListenerDetails() {
		return listenerDetails;
	}

	/**
	 * Emergency deploy has its own slot apart from deployDetails, so both can be set on one
	 * response.
	 */
	public void setEmergencyDeployDetails(
			FleetOperationResponse emergencyDeployDetails) {
		this.emergencyDeployDetails = emergencyDeployDetails;
	}

	public FleetOperationResponse getEmergencyDeployDetails() {
		return emergencyDeployDetails;
	}

	public void setDeployExadataDetails(FleetOperationResponse deployExadataDetails) {
		this.deployExadataDetails = deployExadataDetails;
	}

	public FleetOperationResponse getDeployExadataDetails() {
		return deployExadataDetails;
	}

	public void setUpdateExadataDetails(FleetOperationResponse updateExadataDetails) {
		this.updateExadataDetails = updateExadataDetails;
	}

	/**
	 * Last accessor pair; the undeploy and rollback Exadata pairs sit near the top of the class.
	 */
	public FleetOperationResponse getUpdateExadataDetails() {
		return updateExadataDetails;
	}
	 
}
