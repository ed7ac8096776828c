/*
 * Stores one target's GUID, its list of TMTargetProperty values and a set of string flags. Every
 * flag starts as the same text as the public NA constant, so comparing a getter's result with NA
 * tells a flag never set apart from one a caller stored. All members read or write one field with
 * no validation, so the object keeps whatever strings or list it is given, including null.
 */
package oracle.sysman.db.provcommon.ui.menu;

import java.util.List;

import oracle.sysman.emInternalSDK.db.testmaster.types.TMTargetProperty;

/**
 * Menu cache for the clone menu: holds a target's properties and its
 * clone-related flags; "NA" marks a flag that has not been determined.
 */
public class DbProvCommonCloneMenuCache
{
  /**
   * The GUID and the property list start as null rather than NA, so a null check, not an NA check,
   * shows whether they were set.
   */
  private String                            targetGUID                  = null;
  /**
   * The list reference is stored and returned as given, with no copy, so changes a caller makes to
   * that list show through getTargetProperties.
   */
  private List<TMTargetProperty>             targetProperties            = null;
  /**
   * The flags are Strings rather than booleans, so they can hold a third state, NA, besides
   * whatever values callers store.
   */
  private String                              isSparseCloneable           = "NA";
  private String                              isSparseClone               = "NA";
  private String                              isTestMaster               = "NA";
  private String                              isTargetCdb                   = "NA";
  private String                              isSnapCloneable             = "NA";
  private String                              isExadataTarget             = "NA";
  private String                            isContSyncProfileExist      = "NA";
  private String                          isStandbyDb                 = "NA";
  private String                      isPaasTarget                = "NA";

  /**
   * Holds the same text as each flag's initial value. A setter called with "NA" therefore looks
   * the same as a flag that was never set.
   */
  public static final String                  NA                          = "NA";

  /**
   * Leaves every flag at NA and the GUID and list at null.
   */
  public DbProvCommonCloneMenuCache()
 {

  }

  public void setTargetGUID(String targetGUID)
{
    this.targetGUID = targetGUID;
  }

  public String getTargetGUID()
{
    return targetGUID;
  }

  public void setTargetProperties(List<TMTargetProperty> targetProperties)
{
    this.targetProperties = targetProperties;
  }

  public List<TMTargetProperty> getTargetProperties()
{
    return targetProperties;
  }

  /**
   * The setters accept any string, null included; a null flag equals neither NA nor any set value,
   * so a check made only against NA counts it as determined.
   */
  public void setIsSparseCloneable(String isSparseCloneable)
{
    this.isSparseCloneable = isSparseCloneable;
  }

  public String getIsSparseCloneable()
{
    return isSparseCloneable;
  }

  public void setIsSparseClone(String isSparseClone)
{
    this.isSparseClone = isSparseClone;
  }

  public String getIsSparseClone()
{
    return isSparseClone;
  }

  public void setIsTestMaster(String isTestMaster)
{
    this.isTestMaster = isTestMaster;
  }

  public String getIsTestMaster()
{
    return isTestMaster;
  }

  public void setIsTargetCdb(String isTargetCdb)
{
    this.isTargetCdb = isTargetCdb;
  }

  public String getIsTargetCdb()
{
    return isTargetCdb;
  }
  
  public void setIsSnapCloneable(String isSnapCloneable)
{
    this.isSnapCloneable = isSnapCloneable;
  }

  public String getIsSnapCloneable()
{
    return isSnapCloneable;
  }

  public void setIsExadataTarget(String isExadataTarget)
{
    this.isExadataTarget = isExadataTarget;
  }

  public String getIsExadataTarget()
{
    return isExadataTarget;
  }

  public void setIsContSyncProfileExist(String isContSyncProfileExist)
{
    this.isContSyncProfileExist = isContSyncProfileExist;
  }

  public String getIsContSyncProfileExist()
{
    return isContSyncProfileExist;
  }

  public void setIsStandbyDb(String isStandbyDb)
{
    this.isStandbyDb = isStandbyDb;
  }

  public String getIsStandbyDb()
{
    return isStandbyDb;
  }

  public void setIsPaasTarget(String isPaasTarget)
{
    this.isPaasTarget = isPaasTarget;
  }

  public String getIsPaasTarget()
{
    return isPaasTarget;
  }
}
