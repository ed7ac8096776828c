/*
 * Plain bean for one event row as sent to the client; every field has a getter and setter and no
 * logic. Dates are stored as preformatted strings rather than timestamps. Severity and target type
 * are each kept both as a raw value and as a localized display name, which EventHelper fills in.
 */
package oracle.sysman.core.event.mobile.model;

public class Event

  {
  private String id;
  private String message;
  /**
   * Raw severity code, which stays 0 if never set; its localized text goes into
   * severityDisplayName separately, so changing one setter does not update the other.
   */
  private int severity;
  private String severityDisplayName;
  /**
   * Occurrence count, which goes with the first and last dates below; EventHelper reads these from
   * columns 9-11 or 13-15, depending on the query.
   */
  private int occurances;
  private String firstOccuranceDate;
  private String lastOccuranceDate;
  /**
   * Open status as the integer read from column 4; this class gives its values no meaning.
   */
  private int openStatus;
  /**
   * EventHelper fills target from column 20 in getEvent but from column 21 in the incident and
   * sequence readers, where the same column also supplies targetDisplayName.
   */
  private String target;
  private String targetGuid;
  private String targetDisplayName;
  private String targetType;
  private String targetTypeDisplayName;
  /**
   * The created, last updated and reported dates hold getTimestamp output, so each is null when
   * its source column is null.
   */
  private String createdDate;
  private String lastUpdatedDate;
  private String reportedDate;
  /**
   * Boxed Boolean, but EventHelper sets it with ResultSet.getBoolean, which yields false for SQL
   * NULL, so those readers do not leave it null.
   */
  private Boolean recordedDuringBlackout;
  /**
   * Set from the caller's id in getEventsForIncident and from column 23 in
   * getEventSequenceForEvent; getEvent does not set it, so it stays null there.
   */
  private String           incidentId;

  /**
   * @param id
   *          the id to set
   */
  public void setId(String id)
    {
    this.id = id;
    }

  /**
   * @return the id
   */
  public String getId()
    {
    return id;
    }

  public void setMessage(String message)
    {
    this.message = message;
    }

  public String getMessage()
    {
    return message;
    }

  public void setSeverity(int severity)
    {
    this.severity = severity;
    }

  public int getSeverity()
    {
    return this.severity;
    }

  public void setSeverityDisplayName(String severityDisplayName)
    {
    this.severityDisplayName = severityDisplayName;
    }

  public String getSeverityDisplayName()
    {
    return this.severityDisplayName;
    }

  public void setOccurances(int occurances)
    {
    this.occurances = occurances;
    }

  public int getOccurances()
    {
    return this.occurances;
    }

  public void setFirstOccuranceDate(String firstOccuranceDate)
    {
    this.firstOccuranceDate = firstOccuranceDate;
    }

  public String getFirstOccuranceDate()
    {
    return this.firstOccuranceDate;
    }

  public void setLastOccuranceDate(String lastOccuranceDate)
    {
    this.lastOccuranceDate = lastOccuranceDate;
    }

  public String getLastOccuranceDate()
    {
    return this.lastOccuranceDate;
    }

  public void setOpenStatus(int openStatus)
    {
    this.openStatus = openStatus;
    }

  public int getOpenStatus()
    {
    return this.openStatus;
    }

  /**
   * @param target
   *          the target to set
   */
  public void setTarget(String target)
    {
    this.target = target;
    }

  /**
   * @return the target
   */
  public String getTarget()
    {
    return target;
    }

  /**
   * @param targetDisplayName
   *          the targetDisplayName to set
   */
  public void setTargetDisplayName(String targetDisplayName)
    {
    this.targetDisplayName = targetDisplayName;
    }

  /**
   * @return the targetDisplayName
   */
  public String getTargetDisplayName()
    {
    return targetDisplayName;
    }

  /**
   * @param targetType
   *          the targetType to set
   */
  public void setTargetType(String targetType)
    {
    this.targetType = targetType;
    }

  /**
   * @return the targetType
   */
  public String getTargetType()
    {
    return targetType;
    }

  /**
   * @param createdDate
   *          the createdDate to set
   */
  public void setCreatedDate(String createdDate)
    {
    this.createdDate = createdDate;
    }

  /**
   * @return the createdDate
   */
  public String getCreatedDate()
    {
    return createdDate;
    }

  /**
   * @param lastUpdatedDate
   *          the lastUpdatedDate to set
   */
  public void setLastUpdatedDate(String lastUpdatedDate)
    {
    this.lastUpdatedDate = lastUpdatedDate;
    }

  /**
   * @return the lastUpdatedDate
   */
  public String getLastUpdatedDate()
    {
    return lastUpdatedDate;
    }

  public void setReportedDate(String reportedDate)
    {
    this.reportedDate = reportedDate;
    }

  public String getReportedDate()
    {
    return reportedDate;
    }

  public void setRecordedDuringBlackout(Boolean recordedDuringBlackout)
    {
    this.recordedDuringBlackout = recordedDuringBlackout;
    }

  public Boolean getRecordedDuringBlackout()
    {
    return recordedDuringBlackout;
    }

  /**
   * @param targetGuid
   *          the targetGuid to set
   */
  public void setTargetGuid(String targetGuid)
    {
    this.targetGuid = targetGuid;
    }

  /**
   * @return the targetGuid
   */
  public String getTargetGuid()
    {
    return targetGuid;
    }

  /**
   * @param targetTypeDisplayName
   *          the targetTypeDisplayName to set
   */
  public void setTargetTypeDisplayName(String targetTypeDisplayName)
    {
    this.targetTypeDisplayName = targetTypeDisplayName;
    }

  /**
   * @return the targetTypeDisplayName
   */
  public String getTargetTypeDisplayName()
    {
    return targetTypeDisplayName;
    }

  /**
   * @param incidentId
   *           the incidentId to set
   */
  public void setIncidentId(String incidentId)
    {
    this.incidentId = incidentId;
    }


  /**
   * @return the incidentId
   */
  public String getIncidentId()
    {
    return incidentId;
    }

  }
