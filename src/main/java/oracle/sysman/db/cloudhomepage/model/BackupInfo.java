/*
 * Describes one backup as a set of string properties, filled either through the setters or by the
 * constructor from JSON text. The only derived value comes from getBackupDate, which parses the
 * created string into a Date. When the text does not match its pattern, it logs the error and
 * returns null instead of throwing. Fields that are never supplied stay null.
 */
package oracle.sysman.db.cloudhomepage.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import oracle.sysman.emSDK.util.logging.Logger;

import org.codehaus.jettison.json.JSONObject;

public class BackupInfo
{
  /**
   * Shared by all instances; used only to report date parse failures.
   */
  private static final Logger s_log = Logger.getLogger(BackupInfo.class);

  private String versionId;
  private String name;
  private String created;
  private String usedBy;
  private String status;
  private String urn;
  private String type;
  private String backupType;
  private String createExecutionGuid;
  private String createExecutionStatus;
  private String deleteExecutionGuid;
  private String deleteExecutionStatus;
  private String imagePath;

  public BackupInfo()
  {
  }

  /**
   * Parses the text with Jettison and copies each known key only when it is present, so absent
   * keys leave their fields null and other keys are ignored. Text that is not a valid JSON object
   * makes the JSONObject constructor throw, and no object is returned.
   */
  public BackupInfo(String jsonString) throws Exception
  {
    JSONObject jo = new JSONObject(jsonString);
    // The has() check before each read keeps a missing key from making getString throw.
    if (jo.has("versionId")) this.setVersionId(jo.getString("versionId"));
    if (jo.has("name")) this.setName(jo.getString("name"));
    if (jo.has("created")) this.setCreated(jo.getString("created"));
    if (jo.has("usedBy")) this.setUsedBy(jo.getString("usedBy"));
    if (jo.has("status")) this.setStatus(jo.getString("status"));
    if (jo.has("urn")) this.setUrn(jo.getString("urn"));
    if (jo.has("type")) this.setType(jo.getString("type"));
    if (jo.has("backupType")) this.setBackupType(jo.getString("backupType"));
    if (jo.has("createExecutionGuid")) this.setCreateExecutionGuid(jo.getString("createExecutionGuid"));
    if (jo.has("createExecutionStatus")) this.setCreateExecutionStatus(jo.getString("createExecutionStatus"));
    if (jo.has("deleteExecutionGuid")) this.setDeleteExecutionGuid(jo.getString("deleteExecutionGuid"));
    if (jo.has("deleteExecutionStatus")) this.setDeleteExecutionStatus(jo.getString("deleteExecutionStatus"));
    if (jo.has("imagePath")) this.setImagePath(jo.getString("imagePath"));
  }

  public void setVersionId(String versionId)
  {
    this.versionId = versionId;
  }

  public String getVersionId()
  {
    return versionId;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return name;
  }

  public void setCreated(String created)
  {
    this.created = created;
  }

  public String getCreated()
  {
    return created;
  }

  public void setUsedBy(String usedBy)
  {
    this.usedBy = usedBy;
  }

  public String getUsedBy()
  {
    return usedBy;
  }

  public void setStatus(String status)
  {
    this.status = status;
  }

  public String getStatus()
  {
    return status;
  }

  public void setUrn(String urn)
  {
    this.urn = urn;
  }

  public String getUrn()
  {
    return urn;
  }

  public void setType(String type)
  {
    this.type = type;
  }

  public String getType()
  {
    return type;
  }

  public void setBackupType(String backupType)
  {
    this.backupType = backupType;
  }

  public String getBackupType()
  {
    return backupType;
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

  public void setDeleteExecutionGuid(String deleteExecutionGuid)
  {
    this.deleteExecutionGuid = deleteExecutionGuid;
  }

  public String getDeleteExecutionGuid()
  {
    return deleteExecutionGuid;
  }

  public void setDeleteExecutionStatus(String deleteExecutionStatus)
  {
    this.deleteExecutionStatus = deleteExecutionStatus;
  }

  public String getDeleteExecutionStatus()
  {
    return deleteExecutionStatus;
  }

  public void setImagePath(String imagePath)
  {
    this.imagePath = imagePath;
  }

  public String getImagePath()
  {
    return imagePath;
  }

  /**
   * Builds a new SimpleDateFormat on every call, so no formatter state is shared between calls.
   * The default locale decides how the month name and the AM/PM marker must be spelled.
   */
  public Date getBackupDate()
  {
    Date date = null;
    // The pattern expects day, abbreviated month, four-digit year, 24-hour time, an AM/PM marker
    // and a zone name, separated by dashes and spaces as written.
    String backupDatePattern = "dd-MMM-yyyy HH:mm:ss a z";
    SimpleDateFormat backupDateFormat = new SimpleDateFormat(backupDatePattern);
    // Only ParseException is caught and turned into a log entry with a null result. A null created
    // value is passed straight to parse.
    try
    {
      date = backupDateFormat.parse(this.getCreated());
    }
    catch (ParseException pe)
    {
      s_log.severe("Error while parsing date string for backup:" + this.getName() + ", for date: " + this.getCreated(), pe);
    }
    return date;
  }
}
