/*
 * Carries the details of one clone target: identity, clone type, owner, version, several flags,
 * and the name, type and creation text of its data source. Almost every method stores or returns a
 * single field. getCreatedDate, getDisplayString and getCloneTypeDisplay derive values from the
 * stored fields. No input is validated, so each field holds what the caller set; booleans start
 * false and the other fields start null.
 */
package oracle.sysman.db.cloudhomepage.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import oracle.sysman.emInternalSDK.db.testmaster.types.TMTargetProperty;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Model View PoJo for capturing response parameters for Clone calls from SDK
 * API
 */
public class CloneDetails
{
  /**
   * Returned by getCloneTypeDisplay when no clone type has been set.
   */
  private static final String NOT_APPLICABLE = "n/a";
  /**
   * Shared by all instances; used to log parse failures in getCreatedDate.
   */
  private static final Logger s_log = Logger.getLogger(CloneDetails.class);

  private String guid;
  private String name;
  private String targetType;
  private String status;
  private String owner;
  private TMTargetProperty.CloneTypes cloneType;
  private String version;
  private String created;
  /**
   * Each boolean flag defaults to false, so a flag that was never set reads the same as one set to
   * false.
   */
  private boolean enabledForSnapClone;
  private boolean supportedForSnapClone;
  private String backupImage;
  private String cloneVersionId;
  private boolean latest;
  private boolean testMaster;
  private String createExecutionGuid;
  private String createExecutionStatus;
  private boolean dataMasked;
  private boolean manualAdd;
  private boolean cloudTarget;
  private String displayName;
  private boolean oPCTarget;
  /**
   * parentCdbName and the three dataSource fields are set to null explicitly, which matches the
   * default of the other reference fields.
   */
  private String parentCdbName = null;

  private String dataSourceName = null;
  private String dataSourceType = null;
  private String dataSourceCreateDate = null;

  /**
   * Public so other code can use the same layout: date and time with milliseconds, a literal T,
   * and a numeric zone offset such as +0000 for the Z letter.
   */
  public static final String BACKUP_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
  public void setDataSourceName(String dataSourceName)
  {
    this.dataSourceName = dataSourceName;
  }

  public String getDataSourceName()
  {
    return dataSourceName;
  }

  public void setDataSourceType(String dataSourceType)
  {
    this.dataSourceType = dataSourceType;
  }

  public String getDataSourceType()
  {
    return dataSourceType;
  }

  public void setDataSourceCreateDate(String dataSourceCreateDate)
  {
    this.dataSourceCreateDate = dataSourceCreateDate;
  }

  public String getDataSourceCreateDate()
  {
    return dataSourceCreateDate;
  }

  public CloneDetails()
  {
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return name;
  }

  public void setStatus(String status)
  {
    this.status = status;
  }

  public String getStatus()
  {
    return status;
  }

  public void setCloneType(TMTargetProperty.CloneTypes type)
  {
    this.cloneType = type;
  }

  public TMTargetProperty.CloneTypes getCloneType()
  {
    return cloneType;
  }

  public void setVersion(String version)
  {
    this.version = version;
  }

  public String getVersion()
  {
    return version;
  }

  public void setCreated(String created)
  {
    this.created = created;
  }

  public String getCreated()
  {
    return created;
  }

  /**
   * Parses created with BACKUP_DATE_FORMAT under Locale.US, using a new formatter on every call.
   * Unlike BackupInfo.getBackupDate, a parse failure does not give null: the result keeps its
   * starting value, the current time, and the error is logged.
   */
  public Date getCreatedDate()
  {
    SimpleDateFormat sdf = new SimpleDateFormat(BACKUP_DATE_FORMAT, Locale.US);
    Date createdDate = new Date();
    try
    {
      // Only ParseException is caught; a null created value is passed straight to parse.
      createdDate = sdf.parse(this.created);
    }
    catch (ParseException e)
    {
      s_log.severe("Error while parsing parsing backup date:" + this.created, e);

    }
    return createdDate;
  }

  public void setGuid(String guid)
  {
    this.guid = guid;
  }

  public String getGuid()
  {
    return guid;
  }

  public void setTargetType(String targetType)
  {
    this.targetType = targetType;
  }

  public String getTargetType()
  {
    return targetType;
  }

  public void setEnabledForSnapClone(boolean enabledForSnapClone)
  {
    this.enabledForSnapClone = enabledForSnapClone;
  }

  public boolean isEnabledForSnapClone()
  {
    return enabledForSnapClone;
  }

  public void setSupportedForSnapClone(boolean supportedForSnapClone)
  {
    this.supportedForSnapClone = supportedForSnapClone;
  }

  public boolean isSupportedForSnapClone()
  {
    return supportedForSnapClone;
  }

  /**
   * The argument is stored as cloneVersionId, which getDisplayString reads back.
   */
  public void setCloneVersionId(String targetVersion)
  {
    this.cloneVersionId = targetVersion;
  }

  public String getCloneVersionId()
  {
    return cloneVersionId;
  }

  /**
   * Joins name and cloneVersionId with " ver ". For name "db1" and id "3" the result is "db1 ver
   * 3"; a part that was never set prints as null.
   */
  public String getDisplayString()
  {
    return this.name + " ver " + this.cloneVersionId;
  }

  public void setLatest(boolean latest)
  {
    this.latest = latest;
  }

  public boolean isLatest()
  {
    return latest;
  }

  public void setTestMaster(boolean testMaster)
  {
    this.testMaster = testMaster;
  }

  public boolean isTestMaster()
  {
    return testMaster;
  }

  public void setCreateExecutionGuid(String createExecutionGuid)
  {
    this.createExecutionGuid = createExecutionGuid;
  }

  public String getCreateExecutionGuid()
  {
    return createExecutionGuid;
  }

  public void setCreateExecutionStatus(String createExecutionStatus)
  {
    this.createExecutionStatus = createExecutionStatus;
  }

  public String getCreateExecutionStatus()
  {
    return createExecutionStatus;
  }

  public void setBackupImage(String backupImage)
  {
    this.backupImage = backupImage;
  }

  public String getBackupImage()
  {
    String image = "";
    image = "/images/liveupdate_ena.png";
    return image;
  }

  /**
   * Uses NOT_APPLICABLE when cloneType is null; otherwise delegates to getDefaultDisplay on the
   * enum value.
   */
  public String getCloneTypeDisplay()
  {
    String cloneTypeDisplay = (this.cloneType != null ? this.cloneType.getDefaultDisplay() : NOT_APPLICABLE);
    return cloneTypeDisplay;
  }

  public void setDataMasked(boolean dataMasked)
  {
    this.dataMasked = dataMasked;
  }

  public boolean isDataMasked()
  {
    return dataMasked;
  }

  public void setManualAdd(boolean manualAdd)
  {
    this.manualAdd = manualAdd;
  }

  public boolean isManualAdd()
  {
    return manualAdd;
  }

  public void setCloudTarget(boolean cloudTarget)
  {
    this.cloudTarget = cloudTarget;
  }

  public boolean isCloudTarget()
  {
    return cloudTarget;
  }

  public void setOwner(String owner)
  {
    this.owner = owner;
  }

  public String getOwner()
  {
    return owner;
  }

  public void setDisplayName(String displayName)
  {
    this.displayName = displayName;
  }

  public String getDisplayName()
  {
    return displayName;
  }

  public void setOPCTarget(boolean oPCTarget)
  {
    this.oPCTarget = oPCTarget;
  }

  public boolean isOPCTarget()
  {
    return oPCTarget;
  }

  public void setParentCdbName(String parentCdbName)
  {
    this.parentCdbName = parentCdbName;
  }

  public String getParentCdbName()
  {
    return parentCdbName;
  }

}
