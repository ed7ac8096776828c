package oracle.sysman.core.jobs.monitoring.data;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import oracle.sysman.core.jobs.model.JsonLink;
import oracle.sysman.core.jobs.model.result.AbstractResourceResult;

/**
 * Data object for Job stepScheduler stats
 */
@JsonPropertyOrder({ "status", "statusMessage", "stepBacklogCount", "timeStarted", "timeUpdated", "timeNextScheduledStart", "durationInSeconds", "links" })
public class JobStepScheduler extends AbstractResourceResult
{

  /** OK or EXCESSIVE_BACKLOG */
  private String status;

  /** If non-OK status, why */
  private String statusMessage;

  /** if non-OK status, # of pending steps */
  private int stepBacklogCount;

  /** JobStepScheduler EMDRep job start time */
  private String timeStarted;

  /** JobStepScheduler EMDRep job last updated time */
  private String timeUpdated;

  /** JobStepScheduler EMDRep job next scheduled time */
  private String timeNextScheduledStart;

  /** JobStepScheduler EMDRep job duration in seconds */
  private int durationInSeconds;

  /**
   * Constructor
   */
  public JobStepScheduler()
  {
    // This self link is fixed, because there is only one step scheduler resource to point to.
    String href = "/em/api/jobStepScheduler";
    JsonLink self = new JsonLink(href);
    this.links.put("self", self);
  }

  /**
   * Gets status
   * 
   * @return status
   */
  public String getStatus()
  {
    return status;
  }

  /**
   * Sets status
   * 
   * @param status
   */
  public void setStatus(String status)
  {
    // Stored as free text; OK and EXCESSIVE_BACKLOG are not enforced here.
    this.status = status;
  }

  /**
   * Gets status message
   * 
   * @return status message
   */
  public String getStatusMessage()
  {
    return statusMessage;
  }

  /**
   * Sets status message
   * 
   * @param statusMessage
   *          status message
   */
  public void setStatusMessage(String statusMessage)
  {
    // Expected only for a non-OK status; it stays null otherwise.
    this.statusMessage = statusMessage;
  }

  /**
   * Gets backlog count
   * 
   * @return backlog count
   */
  public int getStepBacklogCount()
  {
    return stepBacklogCount;
  }

  /**
   * Sets stepBacklogCount
   * 
   * @param stepBacklogCount
   */
  public void setStepBacklogCount(int stepBacklogCount)
  {
    // Defaults to 0, so an OK status and an unset count look the same.
    this.stepBacklogCount = stepBacklogCount;
  }

  /**
   * Gets time started
   * 
   * @return time started
   */
  public String getTimeStarted()
  {
    return timeStarted;
  }

  /**
   * Sets time started
   * 
   * @param timeStarted
   *          time started
   */
  public void setTimeStarted(String timeStarted)
  {
    this.timeStarted = timeStarted;
  }

  /**
   * Gets time updated
   * 
   * @return time updated
   */
  public String getTimeUpdated()
  {
    return timeUpdated;
  }

  /**
   * Sets time updated
   * 
   * @param timeUpdated
   *          time updated
   */
  public void setTimeUpdated(String timeUpdated)
  {
    this.timeUpdated = timeUpdated;
  }

  /**
   * Gets next scheduled start
   * 
   * @return next scheduled time
   */
  public String getTimeNextScheduledStart()
  {
    return timeNextScheduledStart;
  }

  /**
   * Sets time next scheduled start
   * 
   * @param timeNextScheduledStart
   *          time next scheduled start
   */
  public void setTimeNextScheduledStart(String timeNextScheduledStart)
  {
    this.timeNextScheduledStart = timeNextScheduledStart;
  }

  /**
   * Gets duration in seconds
   * 
   * @return duration in seconds
   */
  public int getDurationInSeconds()
  {
    return durationInSeconds;
  }

  /**
   * Sets duration in seconds
   * 
   * @param durationInSeconds
   *          duration in seconds
   */
  public void setDurationInSeconds(int durationInSeconds)
  {
    this.durationInSeconds = durationInSeconds;
  }
}
