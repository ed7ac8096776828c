/*
 * Holds the parameters of an emergency deploy for one named target as a mutable bean extending
 * OperationInput. Its plain getters and setters store and return fields without checks or copies.
 * Where its fields overlap with DeployOperationInput, the defaults match: standby auto deploy
 * true, prerequisites-only and remote-host validation skipping false, metadata check correction
 * "ignore". Unlike that class, most accessors drop the is prefix (setStandbyAutoDeploy rather than
 * setIsStandbyAutoDeploy), the patch list is a List<String>, and a single targetName replaces the
 * target list.
 */
package oracle.sysman.db.restfulapi.fleetmaint.pojo.request.deploy;

import java.util.List;

import oracle.sysman.db.restfulapi.fleetmaint.pojo.request.OperationInput;

/**
 * Declares no constructor, so Java supplies a no-argument one that calls OperationInput's
 * no-argument constructor before these field initializers run.
 */
public class EmergencyDeployOperationInput extends OperationInput{
  private String name = null;
  private String description = null;
  private String targetName = null;
  private String targetType = null;
  private String normalCredential = null;
  private String privilegeCredential = null;
  private String workingDirectory = null;
  private String dispatcherLocation = null;
  private String newOracleHomeLocation = null;
  private Boolean isStandbyAutoDeploy = true;
  private Boolean isSkipCVUChecks = null;
  private Boolean isSkipPrerequisites = null;
  /**
   * Kept as a List<String> rather than the single String of DeployOperationInput; the setter
   * stores the caller's list by reference.
   */
  private List<String> patchList = null;
  private String metadataCheckCorrection = "ignore";
  private Boolean isPrerequisitesOnly = false;
  private Boolean isSkipRemoteHostValidations = false;

  public void setWorkingDirectory(String workingDirectory){
    this.workingDirectory = workingDirectory;
  }

  public String getWorkingDirectory() {
    return workingDirectory;
  }

  public void setDispatcherLocation(String dispatcherLocation){
    this.dispatcherLocation = dispatcherLocation;
  }

  public String getDispatcherLocation() {
    return dispatcherLocation;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public void setNormalCredential(String normalCredential) {
    this.normalCredential = normalCredential;
  }

  public String getNormalCredential() {
    return normalCredential;
  }

  public void setPrivilegeCredential(String privilegeCredential) {
    this.privilegeCredential = privilegeCredential;
  }

  public String getPrivilegeCredential() {
    return privilegeCredential;
  }

  public void setTargetName(String target) {
    this.targetName = target;
  }

  public String getTargetName() {
    return targetName;
  }

  public void setTargetType(String targetType){
    this.targetType = targetType;
  }

  public String getTargetType() {
    return targetType;
  }

  public void setNewOracleHomeLocation(String newOracleHomeLocation){
    this.newOracleHomeLocation = newOracleHomeLocation;
  }

  public String getNewOracleHomeLocation() {
    return newOracleHomeLocation;
  }

  public void setStandbyAutoDeploy(Boolean standbyAutoDeploy){
    this.isStandbyAutoDeploy = standbyAutoDeploy;
  }

  public Boolean getStandbyAutoDeploy() {
    return isStandbyAutoDeploy;
  }

  public void setSkipCVUChecks(Boolean skipCVUChecks){
    this.isSkipCVUChecks = skipCVUChecks;
  }

  public Boolean getSkipCVUChecks() {
    return isSkipCVUChecks;
  }

  public void setSkipPrerequisites(Boolean skipPrerequisites){
    this.isSkipPrerequisites = skipPrerequisites;
  }

  public Boolean getSkipPrerequisites() {
    return isSkipPrerequisites;
  }

  public void setPatchList (List<String> patchList){
    this.patchList = patchList;
  }

  public List<String> getPatchList() {
    return patchList;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setMetadataCheckCorrection(String metadataCheckCorrection){
    this.metadataCheckCorrection = metadataCheckCorrection;
  }

  public String getMetadataCheckCorrection(){
    return metadataCheckCorrection;
  }

  /**
   * Takes a primitive boolean that Java autoboxes, so this setter can never store null; once
   * initialized, the field stays true or false.
   */
  public void setPrerequisitesOnly(boolean prerequisitesOnly) {
    this.isPrerequisitesOnly = prerequisitesOnly;
  }
  
  /**
   * Returns the Boolean wrapper under an is-prefixed name, while the other flags here use
   * get-prefixed names.
   */
  public Boolean isPrerequisitesOnly() {
    return isPrerequisitesOnly;
  }
  
  public void setSkipRemoteHostValidations(Boolean isSkipRemoteHostValidations) {
    this.isSkipRemoteHostValidations = isSkipRemoteHostValidations;
  }
  
  public Boolean getSkipRemoteHostValidations() {
    return isSkipRemoteHostValidations;
  }
}
