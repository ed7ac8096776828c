/*
 * Holds one procedure execution as PAFUtil reads it from a repository row, with one getter and one
 * setter per column.
 */
package oracle.sysman.emo.config.util.pafutil;

import java.sql.Timestamp;

/**
 * One execution of a deployment procedure: its GUID, name, owner, job status code and times (in
 * the time zone region it ran in).
 */
public class ProcedureExecutionBean
{
  /**
   * A hex string produced by RAWTOHEX, the same form that PAFUtil's query takes as input.
   */
  private String executionGuid;
  private String name;
  private String owner;
  /**
   * The job status code; JDBC getInt gives 0 when the column is NULL.
   */
  private int status;
  /**
   * Start and end come from getTimestamp, so each is null when its column is NULL.
   */
  private Timestamp startTime;
  private Timestamp endTime;
  private String timezoneRegion;

  public String getExecutionGuid() { return executionGuid; }
  public void setExecutionGuid(String executionGuid) { this.executionGuid = executionGuid; }

  public String getName() { return name; }
  public void setName(String name) { this.name = name; }

  public String getOwner() { return owner; }
  public void setOwner(String owner) { this.owner = owner; }

  public int getStatus() { return status; }
  public void setStatus(int status) { this.status = status; }

  public Timestamp getStartTime() { return startTime; }
  public void setStartTime(Timestamp startTime) { this.startTime = startTime; }

  public Timestamp getEndTime() { return endTime; }
  public void setEndTime(Timestamp endTime) { this.endTime = endTime; }

  public String getTimezoneRegion() { return timezoneRegion; }
  public void setTimezoneRegion(String timezoneRegion) { this.timezoneRegion = timezoneRegion; }
}
