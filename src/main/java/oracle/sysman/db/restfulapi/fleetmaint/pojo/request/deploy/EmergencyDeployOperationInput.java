/*
 * Holds the settings of an emergency deploy request as mutable fields with plain accessors. It
 * differs from DeployOperationInput in three ways: it takes one targetName instead of a target
 * list, it holds patchList as a List<String> instead of a String, and its flag accessors drop the
 * "Is" prefix, as in setStandbyAutoDeploy and getSkipCVUChecks. Any code that maps property names
 * onto this class must use these names.
 */
package oracle.sysman.db.restfulapi.fleetmaint.pojo.request.deploy;

import java.util.List;

import oracle.sysman.db.restfulapi.fleetmaint.pojo.request.OperationInput;

/**
 * POJO to hold emergency deploy operation input
 *
 */
public class EmergencyDeployOperationInput extends OperationInput
{
  private String                name                          = null;
  private String                description                   = null;
  private String                targetName                    = null;
  private String                targetType                    = null;
  private String                normalCredential              = null;
  private String                privilegeCredential           = null;
  private String                workingDirectory              = null;
  private String                dispatcherLocation            = null;
  private String                newOracleHomeLocation         = null;
  /**
   * Defaults match the non-emergency request: standby auto deploy starts true, prerequisites-only
   * and remote host validation skipping start false, and metadataCheckCorrection starts as the
   * text "true".
   */
  private Boolean               isStandbyAutoDeploy           = true;
  private Boolean               isSkipCVUChecks               = null;
  private Boolean               isSkipPrerequisites           = null;
  /**
   * Patch identifiers, held as the caller's list reference without a copy; null until setPatchList
   * is called.
   */
  private List<String>          patchList                     = null;
  private String                metadataCheckCorrection       = "true";
  private Boolean               isPrerequisitesOnly           = false;
  private Boolean               isSkipRemoteHostValidations   = false;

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

  public void setTargetName(String target)
  {
    targetName = target;
  }

  public String getTargetName()
  {
    return targetName;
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
   * Accepts null, which replaces the true default, so getStandbyAutoDeploy can then return null.
   */
  public void setStandbyAutoDeploy(Boolean standbyAutoDeploy)
  {
    isStandbyAutoDeploy = standbyAutoDeploy;
  }

  public Boolean getStandbyAutoDeploy()
  {
    return isStandbyAutoDeploy;
  }

  public void setSkipCVUChecks(Boolean skipCVUChecks)
  {
    isSkipCVUChecks = skipCVUChecks;
  }

  public Boolean getSkipCVUChecks()
  {
    return isSkipCVUChecks;
  }

  public void setSkipPrerequisites(Boolean skipPrerequisites)
  {
    isSkipPrerequisites = skipPrerequisites;
  }

  public Boolean getSkipPrerequisites()
  {
    return isSkipPrerequisites;
  }

  public void setPatchList(List<String> patchList)
  {
    this.patchList = patchList;
  }

  public List<String> getPatchList()
  {
    return patchList;
  }

  public String getDescription()
  {
    return description;
  }

  public void setDescription(String description)
  {
    this.description = description;
  }

  public void setMetadataCheckCorrection(String metadataCheckCorrection)
  {
    this.metadataCheckCorrection = metadataCheckCorrection;
  }

  public String getMetadataCheckCorrection()
  {
    return metadataCheckCorrection;
  }

  /**
   * The parameter is a primitive boolean, so a null Boolean passed by a caller throws
   * NullPointerException during unboxing before this body runs. Because the field starts as false
   * and can only be set from a primitive, isPrerequisitesOnly never returns null.
   */
  public void setPrerequisitesOnly(boolean prerequisitesOnly)
  {
    isPrerequisitesOnly = prerequisitesOnly;
  }

  /**
   * Uses an "is" getter name but returns the Boolean wrapper type, not a primitive.
   */
  public Boolean isPrerequisitesOnly()
  {
    return isPrerequisitesOnly;
  }

  /**
   * Accepts null, which replaces the false default, so getSkipRemoteHostValidations can then
   * return null.
   */
  public void setSkipRemoteHostValidations(Boolean skipRemoteHostValidations)
  {
    isSkipRemoteHostValidations = skipRemoteHostValidations;
  }

  public Boolean getSkipRemoteHostValidations()
  {
    return isSkipRemoteHostValidations;
  }
}
