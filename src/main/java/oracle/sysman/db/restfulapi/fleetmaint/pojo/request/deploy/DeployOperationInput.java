/*
 * Holds the settings of one deploy request as mutable fields, each read and written through a
 * plain getter and setter pair that does no validation or conversion. The class adds no logic to
 * OperationInput; its only state is these fields. Most fields start as null, meaning nothing was
 * supplied. A few fields start with a fixed default, so they read as a definite value even if
 * their setter is never called. Setters keep the list and map references they are given, and
 * getters hand back those same references. No call order is needed.
 */
package oracle.sysman.db.restfulapi.fleetmaint.pojo.request.deploy;

import java.util.List;
import java.util.Map;

import oracle.sysman.db.restfulapi.fleetmaint.pojo.request.OperationInput;
import oracle.sysman.db.restfulapi.fleetmaint.types.TargetData;

/**
 * POJO to hold create deploy operation input
 *
 */
public class DeployOperationInput extends OperationInput
{
  private String                name                              = null;
  private String                description                       = null;
  /**
   * Names of the targets to deploy to, held as the caller's list reference; null until
   * setTargetList is called.
   */
  private List<String>          targetList                        = null;
  private String                targetType                        = null;
  private String                normalCredential                  = null;
  private String                privilegeCredential               = null;
  private String                windowsSecurityCredential         = null;
  private String                workingDirectory                  = null;
  private String                dispatcherLocation                = null;
  private String                newOracleHomeLocation             = null;
  /**
   * The only Boolean here that defaults to true, so standby auto deploy stays on unless a caller
   * sets it to false or null.
   */
  private Boolean               isStandbyAutoDeploy               = true;
  /**
   * Starts as null, unlike the false defaults of the next two flags, so a reader can tell "not
   * supplied" apart from an explicit false.
   */
  private Boolean               isSkipCVUChecks                   = null;
  private Boolean               isSkipPrerequisites               = null;
  /**
   * Both this flag and isPrerequisitesOnly default to false, so their getters return a usable
   * value even when the request never sets them.
   */
  private Boolean               isSkipRemoteHostValidations       = false;
  private Boolean               isPrerequisitesOnly               = false;
  private Boolean               isSkipValidations                 = null;
  private String                deploymentProcedureNamePrefix     = null;
  private String                customPreScriptURN                = null;
  private String                customPostScriptURN               = null;
  private Boolean               isRunPreScriptAsRoot              = null;
  private Boolean               isRunPostScriptAsRoot             = null;
  /**
   * Kept as a String rather than a Boolean and preset to the text "true"; the setter accepts any
   * text or null without checking it.
   */
  private String                metadataCheckCorrection           = "true";
  private Boolean               isForce                           = null;
  /**
   * Typed as String although named like a flag, and its getter and setter pass it through as
   * String.
   */
  private String                isRootPreStaged                   = null;
  /**
   * isVirtualAccount, isBuiltinAccount and isRedeploy all default to false rather than null.
   */
  private Boolean               isVirtualAccount                  = false;
  private Boolean               isBuiltinAccount                  = false;
  private Boolean               isSkipWindowsHomeAccountTypeCheck = null;
  private Boolean               isRunCVUFromOH                    = null;
  private String                customCVUComponent                = null;
  /**
   * Per-target entries of the shared TargetData type, null until setTargetData is called; nothing
   * here keeps this list in step with targetList.
   */
  private List<TargetData>      targetData                        = null;
  private String                imageId                           = null;
  private Boolean               isRedeploy                        = false;
  private String                attachHome                        = null;
  private String                gimr                              = null;
  private String                gimrOsDbaGroup                    = null;
  private String                gimrOsOperGroup                   = null;
  private String                gimrOsBackupDbaGroup              = null;
  private String                gimrOsDgDbaGroup                  = null;
  private String                gimrOsKmDbaGroup                  = null;
  private String                gimrOsRacDbaGroup                 = null;
  private String                gimrOsInstallGroup                = null;
  private String                emergencyPatching                 = null;
  /**
   * Has no initializer, so Java starts it as null like its neighbours; unlike the emergency
   * request, the patches are held as one String here.
   */
  private String                patchList;
  private String                fppRestUser                       = null;
  private String workingCopyPrefix = null;
  /**
   * Free-form options whose values are untyped Objects; the map reference is stored as given, so
   * later changes by the caller show through getFppOptions.
   */
  private Map<String, Object>   fppOptions                        = null;
  private String                additionalParam                   = null;
  private String                externalStageLocation             = null;
  private String                homeNamePrefix                    = null;

  public void setHomeNamePrefix(String homeNamePrefix)
  {
    this.homeNamePrefix = homeNamePrefix;
  }

  public String getHomeNamePrefix()
  {
    return homeNamePrefix;
  }

  public void setWorkingDirectory(String workingDirectory)
  {
    this.workingDirectory = workingDirectory;
  }

  public String getWorkingDirectory()
  {
    return workingDirectory;
  }

  public void setDispatcherLocation(String dispatcherLocation)
  {
    this.dispatcherLocation = dispatcherLocation;
  }

  public String getDispatcherLocation()
  {
    return dispatcherLocation;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return name;
  }

  public void setNormalCredential(String normalCredential)
  {
    this.normalCredential = normalCredential;
  }

  public String getNormalCredential()
  {
    return normalCredential;
  }

  public void setPrivilegeCredential(String privilegeCredential)
  {
    this.privilegeCredential = privilegeCredential;
  }

  public String getPrivilegeCredential()
  {
    return privilegeCredential;
  }

  public void setWindowsSecurityCredential(String windowsSecurityCredential)
  {
    this.windowsSecurityCredential = windowsSecurityCredential;
  }

  public String getWindowsSecurityCredential()
  {
    return windowsSecurityCredential;
  }

  /**
   * Stores the list reference itself rather than a copy, and accepts null. For example, if the
   * caller adds a name to its list after this call, getTargetList returns the list with that name
   * included.
   */
  public void setTargetList(List<String> targets)
  {
    targetList = targets;
  }

  public List<String> getTargetList()
  {
    return targetList;
  }

  public void setTargetType(String targetType)
  {
    this.targetType = targetType;
  }

  public String getTargetType()
  {
    return targetType;
  }

  public void setNewOracleHomeLocation(String newOracleHomeLocation)
  {
    this.newOracleHomeLocation = newOracleHomeLocation;
  }

  public String getNewOracleHomeLocation()
  {
    return newOracleHomeLocation;
  }

  /**
   * Passing null replaces the true default, so getIsStandbyAutoDeploy then returns null. Unboxing
   * that result to a boolean would throw NullPointerException.
   */
  public void setIsStandbyAutoDeploy(Boolean isStandbyAutoDeploy)
  {
    this.isStandbyAutoDeploy = isStandbyAutoDeploy;
  }

  public Boolean getIsStandbyAutoDeploy()
  {
    return isStandbyAutoDeploy;
  }

  public void setIsSkipCVUChecks(Boolean isSkipCVUChecks)
  {
    this.isSkipCVUChecks = isSkipCVUChecks;
  }

  public Boolean getIsSkipCVUChecks()
  {
    return isSkipCVUChecks;
  }

  /**
   * Like the other nullable flags, null here leaves the choice open, while true or false is an
   * explicit setting.
   */
  public void setIsSkipPrerequisites(Boolean isSkipPrerequisites)
  {
    this.isSkipPrerequisites = isSkipPrerequisites;
  }

  public Boolean getIsSkipPrerequisites()
  {
    return isSkipPrerequisites;
  }

  public void setIsPrerequisitesOnly(Boolean isPrerequisitesOnly)
  {
    this.isPrerequisitesOnly = isPrerequisitesOnly;
  }

  public Boolean getIsPrerequisitesOnly()
  {
    return isPrerequisitesOnly;
  }

  public void setIsSkipValidations(Boolean isSkipValidations)
  {
    this.isSkipValidations = isSkipValidations;
  }

  public Boolean getIsSkipValidations()
  {
    return isSkipValidations;
  }

  public void setDeploymentProcedureNamePrefix(String dpNamePrefix)
  {
    this.deploymentProcedureNamePrefix = dpNamePrefix;
  }

  public String getDeploymentProcedureNamePrefix()
  {
    return deploymentProcedureNamePrefix;
  }

  public void setCustomPreScriptURN(String customPreScriptURN)
  {
    this.customPreScriptURN = customPreScriptURN;
  }

  public String getCustomPreScriptURN()
  {
    return customPreScriptURN;
  }

  public void setCustomPostScriptURN(String customPostScriptURN)
  {
    this.customPostScriptURN = customPostScriptURN;
  }

  public String getCustomPostScriptURN()
  {
    return customPostScriptURN;
  }

  public void setIsRunPreScriptAsRoot(Boolean isRunPreScriptAsRoot)
  {
    this.isRunPreScriptAsRoot = isRunPreScriptAsRoot;
  }

  public Boolean getIsRunPreScriptAsRoot()
  {
    return isRunPreScriptAsRoot;
  }

  public void setIsRunPostScriptAsRoot(Boolean isRunPostScriptAsRoot)
  {
    this.isRunPostScriptAsRoot = isRunPostScriptAsRoot;
  }

  public Boolean getIsRunPostScriptAsRoot()
  {
    return isRunPostScriptAsRoot;
  }

  public void setIsForce(Boolean isForce)
  {
    this.isForce = isForce;
  }

  public Boolean getIsForce()
  {
    return isForce;
  }

  /**
   * No check that the value is "true" or "false"; whatever string is passed, including null, is
   * returned unchanged by getMetadataCheckCorrection.
   */
  public void setMetadataCheckCorrection(String metadataCheckCorrection)
  {
    this.metadataCheckCorrection = metadataCheckCorrection;
  }

  public String getMetadataCheckCorrection()
  {
    return metadataCheckCorrection;
  }

  public void setIsSkipRemoteHostValidations(Boolean isSkipRemoteHostValidations)
  {
    this.isSkipRemoteHostValidations = isSkipRemoteHostValidations;
  }

  public Boolean getIsSkipRemoteHostValidations()
  {
    return isSkipRemoteHostValidations;
  }

  /**
   * Passing null replaces the false default, so getIsVirtualAccount can return null after this
   * call even though it starts as false.
   */
  public void setIsVirtualAccount(Boolean isVirtualAccount)
  {
    this.isVirtualAccount = isVirtualAccount;
  }

  public Boolean getIsVirtualAccount()
  {
    return isVirtualAccount;
  }

  public void setIsBuiltinAccount(Boolean isBuiltinAccount)
  {
    this.isBuiltinAccount = isBuiltinAccount;
  }

  public Boolean getIsBuiltinAccount()
  {
    return isBuiltinAccount;
  }

  public void setIsSkipWindowsHomeAccountTypeCheck(Boolean isSkipWindowsHomeAccountTypeCheck)
  {
    this.isSkipWindowsHomeAccountTypeCheck = isSkipWindowsHomeAccountTypeCheck;
  }

  public Boolean getIsSkipWindowsHomeAccountTypeCheck()
  {
    return isSkipWindowsHomeAccountTypeCheck;
  }

  public void setIsRunCVUFromOH(Boolean isRunCVUFromOH)
  {
    this.isRunCVUFromOH = isRunCVUFromOH;
  }

  public Boolean getIsRunCVUFromOH()
  {
    return isRunCVUFromOH;
  }

  public void setCustomCVUComponent(String customCVUComponent)
  {
    this.customCVUComponent = customCVUComponent;
  }

  public String getCustomCVUComponent()
  {
    return customCVUComponent;
  }

  /**
   * Keeps the caller's list reference; an empty list and null are both stored as they are, without
   * being told apart or replaced.
   */
  public void setTargetData(List<TargetData> targetData)
  {
    this.targetData = targetData;
  }

  public List<TargetData> getTargetData()
  {
    return targetData;
  }

  public String getImageId()
  {
    return imageId;
  }

  public void setImageId(String imageId)
  {
    this.imageId = imageId;
  }

  public String getAttachHome()
  {
    return attachHome;
  }
  
  public void setAttachHome(String attachHome)
  {
    this.attachHome = attachHome;
  }

  public String getGimr()
  {
    return gimr;
  }

  public void setGimr(String gimr)
  {
    this.gimr = gimr;
  }

  public String getGimrOsDbaGroup()
  {
    return gimrOsDbaGroup;
  }

  public void setGimrOsDbaGroup(String gimrOsDbaGroup)
  {
    this.gimrOsDbaGroup = gimrOsDbaGroup;
  }

  public String getGimrOsOperGroup()
  {
    return gimrOsOperGroup;
  }

  public void setGimrOsOperGroup(String gimrOsOperGroup)
  {
    this.gimrOsOperGroup = gimrOsOperGroup;
  }

  public String getGimrOsBackupDbaGroup()
  {
    return gimrOsBackupDbaGroup;
  }

  public void setGimrOsBackupDbaGroup(String gimrOsBackupDbaGroup)
  {
    this.gimrOsBackupDbaGroup = gimrOsBackupDbaGroup;
  }


  public String getGimrOsDgDbaGroup()
  {
    return gimrOsDgDbaGroup;
  }

  public void setGimrOsDgDbaGroup(String gimrOsDgDbaGroup)
  {
    this.gimrOsDgDbaGroup = gimrOsDgDbaGroup;
  }

  public String getGimrOsKmDbaGroup()
  {
    return gimrOsKmDbaGroup;
  }

  public void setGimrOsKmDbaGroup(String gimrOsKmDbaGroup)
  {
    this.gimrOsKmDbaGroup = gimrOsKmDbaGroup;
  }

  public String getGimrOsRacDbaGroup()
  {
    return gimrOsRacDbaGroup;
  }

  public void setGimrOsRacDbaGroup(String gimrOsRacDbaGroup)
  {
    this.gimrOsRacDbaGroup = gimrOsRacDbaGroup;
  }

  public String getGimrOsInstallGroup()
  {
    return gimrOsInstallGroup;
  }

  public void setGimrOsInstallGroup(String gimrOsInstallGroup)
  {
    this.gimrOsInstallGroup = gimrOsInstallGroup;
  }

   public String getEmergencyPatching()
  {
    return emergencyPatching;
  }

  public void setEmergencyPatching(String emergencyPatching)
  {
    this.emergencyPatching = emergencyPatching;
  }

  public String getPatchList()
  {
    return patchList;
  }

  public void setPatchList(String patchList)
  {
    this.patchList = patchList;
  }

  public String getIsRootPreStaged()
  {
    return isRootPreStaged;
  }

  /**
   * Takes a String to match the field's type, so callers pass text and not a Boolean.
   */
  public void setIsRootPreStaged(String isRootPreStaged)
  {
    this.isRootPreStaged = isRootPreStaged;
  }

  public String getDescription()
  {
    return description;
  }

  public void setDescription(String description)
  {
    this.description = description;
  }

  /**
   * Stores the map reference directly, so the same map object is shared between the caller and
   * this input.
   */
  public void setFppOptions(Map<String, Object> fppOptions)
  {
    this.fppOptions = fppOptions;
  }

  public Map<String, Object> getFppOptions()
  {
    return fppOptions;
  }

  public void setFppRestUser(String fppUser)
  {
    this.fppRestUser = fppUser;
  }

  public String getFppRestUser()
  {
    return fppRestUser;
  }

  /**
   * Stores the string exactly as given, with no parsing or splitting of its contents.
   */
  public void setAdditionalParam(String additonalParam)
  {
    this.additionalParam = additonalParam;
  }

  public String getAdditionalParam()
  {
    return additionalParam;
  }

  /**
   * Passing null replaces the false default, and getIsRedeploy then returns null.
   */
  public void setIsRedeploy(Boolean isRedeploy)
  {
    this.isRedeploy = isRedeploy;
  }

  public Boolean getIsRedeploy()
  {
    return isRedeploy;
  }

  public void setExternalStageLocation(String externalStageLocation)
  {
    this.externalStageLocation = externalStageLocation;
  }

  public String getExternalStageLocation()
  {
    return externalStageLocation;
  }

  /**
   * Like homeNamePrefix and deploymentProcedureNamePrefix, this prefix is held as given, with no
   * check on its length or characters.
   */
  public void setWorkingCopyPrefix(String workingCopyPrefix){
    this.workingCopyPrefix = workingCopyPrefix;
  }

  public String getWorkingCopyPrefix(){
    return workingCopyPrefix;
  }
}
