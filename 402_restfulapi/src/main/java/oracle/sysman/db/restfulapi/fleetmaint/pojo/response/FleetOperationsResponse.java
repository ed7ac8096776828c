/*
 * Groups per-operation results into one JSON response, with one slot per operation kind, such as
 * deploy, update, cleanup and their Cdb and Pdb variants, plus listener and emergency deploy.
 * Every slot holds the same FleetOperationResponse type and is written only when set. A response
 * built with the no-argument constructor therefore serializes as an empty object, and a caller
 * fills just the slots for the operations it ran. Nothing links the slots to each other or limits
 * how many are set.
 */
package oracle.sysman.db.restfulapi.fleetmaint.pojo.response;

import com.fasterxml.jackson.annotation.JsonInclude;

public class FleetOperationsResponse {
  /**
   * NON_NULL on each of the thirteen slots drops the key only while it is null, unlike the
   * NON_EMPTY rule inside FleetOperationResponse. A set but otherwise empty FleetOperationResponse
   * therefore still appears, carrying at least its isPrerequisitesOnly flag, for example as
   * {"isPrerequisitesOnly":false}.
   */
  @JsonInclude(value = JsonInclude.Include.NON_NULL)
  private FleetOperationResponse deployDetails;
  @JsonInclude(value = JsonInclude.Include.NON_NULL)
  private FleetOperationResponse updateDetails;
  @JsonInclude(value = JsonInclude.Include.NON_NULL)
  private FleetOperationResponse upgradeDetails;
  @JsonInclude(value = JsonInclude.Include.NON_NULL)
  private FleetOperationResponse cleanupDetails;
  @JsonInclude(value = JsonInclude.Include.NON_NULL)
  private FleetOperationResponse rollbackDetails;
  @JsonInclude(value = JsonInclude.Include.NON_NULL)
  private FleetOperationResponse attachCdbDetails;
  @JsonInclude(value = JsonInclude.Include.NON_NULL)
  private FleetOperationResponse deployCdbDetails;
  @JsonInclude(value = JsonInclude.Include.NON_NULL)
  private FleetOperationResponse updatePdbDetails;
  @JsonInclude(value = JsonInclude.Include.NON_NULL)
  private FleetOperationResponse upgradePdbDetails;
  @JsonInclude(value = JsonInclude.Include.NON_NULL)
  private FleetOperationResponse rollbackPdbDetails;
  /**
   * The report inside this slot, as in cleanupDetails, can be any CleanupBaseReport; which
   * subclass goes in is up to the code that fills it.
   */
  @JsonInclude(value = JsonInclude.Include.NON_NULL)
  private FleetOperationResponse cleanupCdbDetails;
  @JsonInclude(value = JsonInclude.Include.NON_NULL)
  private FleetOperationResponse listenerDetails;
  @JsonInclude(value = JsonInclude.Include.NON_NULL)
  private FleetOperationResponse emergencyDeployDetails;

  /**
   * Leaves every slot null; with nothing set the JSON is {}.
   */
  public FleetOperationsResponse() {
  }

  /**
   * Setters store the reference as given; passing null removes that section from the output again.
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
   * As with the other setters, nothing stops this slot being set alongside any other.
   */
  public void setEmergencyDeployDetails(FleetOperationResponse emergencyDeployDetails) {
    this.emergencyDeployDetails = emergencyDeployDetails;
  }

  /**
   * Returns null unless setEmergencyDeployDetails was called with a value.
   */
  public FleetOperationResponse getEmergencyDeployDetails() {
    return emergencyDeployDetails;
  }
}
