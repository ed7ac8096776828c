/*
 * Holds the parameters of a deploy request as a mutable bean that extends OperationInput. Each
 * getter and setter pair returns or stores one field directly, with no checking, conversion or
 * copying. Most fields start null. A few start with defaults (standby auto deploy true, the
 * remote-host, prerequisites-only and account flags false, metadata check correction "ignore"),
 * and these stay until a setter overwrites them. Data goes in through the setters and comes out
 * through the getters, and no method depends on another having been called first.
 */
package oracle.sysman.db.restfulapi.fleetmaint.pojo.request.deploy;

import java.util.List;
import java.util.Map;

import oracle.sysman.db.restfulapi.fleetmaint.pojo.request.OperationInput;
import oracle.sysman.db.restfulapi.fleetmaint.types.TargetData;

/**
 * Adds its own fields to whatever OperationInput carries; apart from the constructor, none of
 * these methods call into the parent.
 */
public class DeployOperationInput extends OperationInput{
  private String name = null;
  private String description = null;
  /**
   * Plain target names, kept alongside targetData; the two lists are set and read independently,
   * and nothing here keeps them consistent.
   */
  private List<String> targetList = null;
  private String targetType = null;
  private String normalCredential = null;
  private String privilegeCredential = null;
  private String windowsSecurityCredential = null;
  private String workingDirectory = null;
  private String dispatcherLocation = null;
  private String newOracleHomeLocation = null;
  /**
   * Defaults to true, unlike every other flag here; because it is a Boolean wrapper, passing null
   * to its setter replaces the default with null, not false.
   */
  private Boolean isStandbyAutoDeploy = true;
  /**
   * A Boolean left null lets a caller tell a flag that was never supplied from an explicit false;
   * the getter then returns null, and unboxing that into a boolean throws NullPointerException.
   */
  private Boolean isSkipCVUChecks = null;
  private Boolean isSkipPrerequisites = null;
  /**
   * Starts false rather than null, so an unset value reads the same as an explicit false, unlike
   * isSkipCVUChecks.
   */
  private Boolean isSkipRemoteHostValidations = false;
  private Boolean isPrerequisitesOnly = false;
  private Boolean isSkipValidations = null;
  private String deploymentProcedureNamePrefix = null;
  private String customPreScriptURN = null;
  private String customPostScriptURN = null;
  private Boolean isRunPreScriptAsRoot = null;
  private Boolean isRunPostScriptAsRoot = null;
  /**
   * Preset to "ignore"; the setter accepts any string, including null, without checking it against
   * a set of values.
   */
  private String metadataCheckCorrection = "ignore";
  private Boolean isForce = null;
  /**
   * Despite its is prefix this is a String, not a Boolean, so its accessors pass text through
   * unchanged and no true/false parsing happens here.
   */
  private String isRootPreStaged = null;
  /**
   * Both account flags start false and are set independently; nothing here stops both from being
   * true at once.
   */
  private Boolean isVirtualAccount = false;
  private Boolean isBuiltinAccount = false;
  private Boolean isSkipWindowsHomeAccountTypeCheck = null;
  private Boolean isRunCVUFromOH = null;
  private String customCVUComponent = null;
  /**
   * Structured per-target entries, separate from the plain names in targetList.
   */
  private List<TargetData> targetData = null;
  private String imageId = null;
  private String attachHome = null;
  private String gimr = null;
  private String gimrOsDbaGroup = null;
  private String gimrOsOperGroup = null;
  private String gimrOsBackupDbaGroup = null;
  private String gimrOsDgDbaGroup = null;
  private String gimrOsKmDbaGroup = null;
  private String gimrOsRacDbaGroup = null;
  private String gimrOsInstallGroup = null;
  
  private String emergencyPatching = null;
  
  /**
   * A single String here, unlike the List<String> in EmergencyDeployOperationInput; it has no
   * initializer, so it starts null like the explicitly nulled fields.
   */
  private String patchList;
  
  /**
   * Values are typed Object, so callers must cast whatever they read back out of this map.
   */
  private Map<String, Object> fppOptions = null;
  private String fppRestUser = null;
  private String workingCopyPrefix = null;
  
  private String additionalParam = null;
  
  /**
   * Runs OperationInput's no-argument constructor first; the field initializers above, including
   * the non-null defaults, run only after it returns.
   */
  public DeployOperationInput()
  {
    super();
  }

  public void setWorkingDirectory(String workingDirectory){
    this.workingDirectory = workingDirectory;
  }

  public String getWorkingDirectory() {
    return workingDirectory;
  }

  public void setDispatcherLocation(String dispatcherLocation){
    this.dispatcherLocation = dispatcherLocation;
  }

  public String getDispatcherLocation(){
    return dispatcherLocation;
  }

  public void setName(String name){
    this.name = name;
  }
  
  public String getName(){
    return name;
  }

  public void setNormalCredential(String normalCredential){
    this.normalCredential = normalCredential;
  }

  public String getNormalCredential(){
    return normalCredential;
  }

  public void setPrivilegeCredential(String privilegeCredential){
    this.privilegeCredential = privilegeCredential;
  }

  public String getPrivilegeCredential(){
    return privilegeCredential;
  }

  public void setWindowsSecurityCredential(String windowsSecurityCredential){
    this.windowsSecurityCredential = windowsSecurityCredential;
  }

  public String getWindowsSecurityCredential(){
    return windowsSecurityCredential;
  }

  /**
   * Stores the caller's list reference itself, so later changes the caller makes to that list show
   * through getTargetList.
   */
  public void setTargetList(List<String> targets){
    this.targetList = targets;
  }

  public List<String> getTargetList(){
    return this.targetList;
  }

  public void setTargetType(String targetType){
    this.targetType = targetType;
  }
  
  public String getTargetType(){
    return this.targetType;
  }

  public void setNewOracleHomeLocation(String newOracleHomeLocation){
    this.newOracleHomeLocation = newOracleHomeLocation;
  }

  public String getNewOracleHomeLocation(){
    return newOracleHomeLocation;
  }

  public void setIsStandbyAutoDeploy(Boolean isStandbyAutoDeploy){
    this.isStandbyAutoDeploy = isStandbyAutoDeploy;
  }

  /**
   * Returns true when no setter call has changed it, since that is the field's initial value.
   */
  public Boolean getIsStandbyAutoDeploy(){
    return isStandbyAutoDeploy;
  }

  public void setIsSkipCVUChecks(Boolean isSkipCVUChecks){
    this.isSkipCVUChecks = isSkipCVUChecks;
  }

  public Boolean getIsSkipCVUChecks(){
    return isSkipCVUChecks;
  }

  public void setIsSkipPrerequisites(Boolean isSkipPrerequisites){
    this.isSkipPrerequisites = isSkipPrerequisites;
  }

  public Boolean getIsSkipPrerequisites(){
    return isSkipPrerequisites;
  }

  public void setIsPrerequisitesOnly(Boolean isPrerequisitesOnly){
    this.isPrerequisitesOnly = isPrerequisitesOnly;
  }

  public Boolean getIsPrerequisitesOnly(){
    return isPrerequisitesOnly;
  }

  public void setIsSkipValidations(Boolean isSkipValidations){
    this.isSkipValidations = isSkipValidations;
  }

  public Boolean getIsSkipValidations(){
    return isSkipValidations;
  }

  public void setDeploymentProcedureNamePrefix(String dpNamePrefix){
    this.deploymentProcedureNamePrefix = dpNamePrefix;
  }

  public String getDeploymentProcedureNamePrefix(){
    return deploymentProcedureNamePrefix;
  }
  

  public void setCustomPreScriptURN(String customPreScriptURN){
    this.customPreScriptURN = customPreScriptURN;
  }

  public String getCustomPreScriptURN(){
    return customPreScriptURN;
  }
  

  public void setCustomPostScriptURN(String customPostScriptURN){
    this.customPostScriptURN = customPostScriptURN;
  }

  public String getCustomPostScriptURN(){
    return customPostScriptURN;
  }
  

  public void setIsRunPreScriptAsRoot(Boolean isRunPreScriptAsRoot){
    this.isRunPreScriptAsRoot = isRunPreScriptAsRoot;
  }

  public Boolean getIsRunPreScriptAsRoot(){
    return isRunPreScriptAsRoot;
  }
  
  public void setIsRunPostScriptAsRoot(Boolean isRunPostScriptAsRoot){
    this.isRunPostScriptAsRoot= isRunPostScriptAsRoot;
  }

  public Boolean getIsRunPostScriptAsRoot(){
    return isRunPostScriptAsRoot;
  }

  public void setIsForce(Boolean isForce){
    this.isForce = isForce;
  }

  public Boolean getIsForce(){
    return isForce;
  }

  public void setMetadataCheckCorrection(String metadataCheckCorrection){
    this.metadataCheckCorrection= metadataCheckCorrection;
  }

  public String getMetadataCheckCorrection(){
    return metadataCheckCorrection;
  }
  
  
  /**
   * Overwrites the false default; passing null makes the getter return null from then on.
   */
  public void setIsSkipRemoteHostValidations(Boolean isSkipRemoteHostValidations){
    this.isSkipRemoteHostValidations = isSkipRemoteHostValidations;
  }

  public Boolean getIsSkipRemoteHostValidations(){
    return isSkipRemoteHostValidations;
  }
  
  public void setIsVirtualAccount(Boolean isVirtualAccount){
    this.isVirtualAccount= isVirtualAccount;
  }

  public Boolean getIsVirtualAccount(){
    return isVirtualAccount;
  }
  
  public void setIsBuiltinAccount(Boolean isBuiltinAccount){
    this.isBuiltinAccount= isBuiltinAccount;
  }

  public Boolean getIsBuiltinAccount(){
    return isBuiltinAccount;
  }
  
  public void setIsSkipWindowsHomeAccountTypeCheck(Boolean isSkipWindowsHomeAccountTypeCheck){
    this.isSkipWindowsHomeAccountTypeCheck= isSkipWindowsHomeAccountTypeCheck;
  }

  public Boolean getIsSkipWindowsHomeAccountTypeCheck(){
    return isSkipWindowsHomeAccountTypeCheck;
  }
  
  public void setIsRunCVUFromOH(Boolean isRunCVUFromOH){
    this.isRunCVUFromOH= isRunCVUFromOH;
  }

  public Boolean getIsRunCVUFromOH(){
    return isRunCVUFromOH;
  }
  

  public void setCustomCVUComponent(String customCVUComponent){
    this.customCVUComponent = customCVUComponent;
  }

  public String getCustomCVUComponent(){
    return customCVUComponent;
  }

  /**
   * Keeps the given list by reference, as setTargetList does.
   */
  public void setTargetData(List<TargetData> targetData){
    this.targetData = targetData;
  }
  
  public List<TargetData> getTargetData(){
    return targetData;
  }

  public String getImageId() {
    return imageId;
  }
  
  public void setImageId(String imageId) {
    this.imageId = imageId;
  }
  
  public String getAttachHome() {
    return attachHome;
  }
  
  public void setAttachHome(String attachHome) {
    this.attachHome = attachHome;
  }
  
  public String getGimr() {
    return gimr;
  }
  
  public void setGimr(String gimr) {
    this.gimr = gimr;
  }
  
  public String getGimrOsDbaGroup() {
    return gimrOsDbaGroup;
  }
  
  public void setGimrOsDbaGroup(String gimrOsDbaGroup) {
    this.gimrOsDbaGroup = gimrOsDbaGroup;
  }
  
  public String getGimrOsOperGroup() {
    return gimrOsOperGroup;
  }
  
  public void setGimrOsOperGroup(String gimrOsOperGroup) {
    this.gimrOsOperGroup = gimrOsOperGroup;
  }
  
  public String getGimrOsBackupDbaGroup() {
    return gimrOsBackupDbaGroup;
  }
  
  public void setGimrOsBackupDbaGroup(String gimrOsBackupDbaGroup) {
    this.gimrOsBackupDbaGroup = gimrOsBackupDbaGroup;
  }
  
  public String getGimrOsDgDbaGroup() {
    return gimrOsDgDbaGroup;
  }
  
  public void setGimrOsDgDbaGroup(String gimrOsDgDbaGroup) {
    this.gimrOsDgDbaGroup = gimrOsDgDbaGroup;
  }
  
  public String getGimrOsKmDbaGroup() {
    return gimrOsKmDbaGroup;
  }
  
  public void setGimrOsKmDbaGroup(String gimrOsKmDbaGroup) {
    this.gimrOsKmDbaGroup = gimrOsKmDbaGroup;
  }
  
  public String getGimrOsRacDbaGroup() {
    return gimrOsRacDbaGroup;
  }
  
  public void setGimrOsRacDbaGroup(String gimrOsRacDbaGroup) {
    this.gimrOsRacDbaGroup = gimrOsRacDbaGroup;
  }
  
  public String getGimrOsInstallGroup() {
    return gimrOsInstallGroup;
  }

  public void setGimrOsInstallGroup(String gimrOsInstallGroup) {
    this.gimrOsInstallGroup = gimrOsInstallGroup;
  }

  public String getEmergencyPatching() {
    return emergencyPatching;
  }

  public void setEmergencyPatching(String emergencyPatching) {
    this.emergencyPatching = emergencyPatching;
  }

  public String getPatchList() {
    return patchList;
  }

  public void setPatchList(String patchList) {
    this.patchList= patchList;
  }

  /**
   * Returns the raw string stored by setIsRootPreStaged, or null if it was never set.
   */
  public String getIsRootPreStaged() {
    return isRootPreStaged;
  }


  public void setIsRootPreStaged(String isRootPreStaged) {
    this.isRootPreStaged = isRootPreStaged;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setWorkingCopyPrefix(String workingCopyPrefix){
    this.workingCopyPrefix = workingCopyPrefix;
  }

  public String getWorkingCopyPrefix(){
    return workingCopyPrefix;
  }

  /**
   * Keeps the caller's map itself; entries added or removed through either reference are seen by
   * both.
   */
  public void setFppOptions(Map<String, Object> fppOptions){
    this.fppOptions= fppOptions;
  }

  public Map<String, Object> getFppOptions() {
    return fppOptions;
  }

  public void setFppRestUser(String fppUser){
    this.fppRestUser= fppUser;
  }

  public String getFppRestUser() {
    return fppRestUser;
  }

  /**
   * Stores the string unchanged; nothing here parses or validates it.
   */
  public void setAdditionalParam(String additonalParam){
    this.additionalParam = additonalParam;
  }

  public String getAdditionalParam() {
    return additionalParam;
  }
}
