package oracle.sysman.core.jobs.monitoring.data;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import oracle.sysman.core.jobs.model.JsonLink;
import oracle.sysman.core.jobs.model.result.AbstractResourceResult;

/**
 * Data object for EMDRep job book keeper
 */
@JsonPropertyOrder({ "stepCount", "timeStarted", "timeUpdated", "timeNextScheduledStart", "durationInSeconds", "links" })
public class JobBookKeeper extends AbstractResourceResult
{
  /** # pending job steps in queue */
  private int stepCount;

  /** Job Bookkeeper EMDRep job start time */
  private String timeStarted;

  /** Job Bookkeeper EMDRep job last updated time */
  private String timeUpdated;

  /** Job Bookkeeper EMDRep job duration in seconds */
  private int durationInSeconds;

  /** Job Bookkeeper EMDRep job next scheduled time */
  private String timeNextScheduledStart;

  /**
   * Constructor
   */
  public JobBookKeeper()
  {
    // This self link is fixed, because there is only one bookkeeper resource to point to.
    String href = "/em/api/jobBookKeeper";
    JsonLink self = new JsonLink(href);
    // links comes from AbstractResourceResult and must already exist when this constructor runs.
    this.links.put("self", self);
  }

  // stepCount is the number of pending job steps in the queue; it defaults to 0 until set.
  public int getStepCount()
  {
    return stepCount;
  }

  public void setStepCount(int stepCount)
  {
    this.stepCount = stepCount;
  }

  public String getTimeUpdated()
  {
    return timeUpdated;
  }

  public void setTimeUpdated(String timeUpdated)
  {
    this.timeUpdated = timeUpdated;
  }

  public int getDurationInSeconds()
  {
    return durationInSeconds;
  }

  // Seconds held in an int; nothing here checks for negative values.
  public void setDurationInSeconds(int durationInSeconds)
  {
    this.durationInSeconds = durationInSeconds;
  }

  public String getTimeNextScheduledStart()
  {
    return timeNextScheduledStart;
  }

  public void setTimeNextScheduledStart(String timeNextScheduledStart)
  {
    this.timeNextScheduledStart = timeNextScheduledStart;
  }

  public String getTimeStarted()
  {
    return timeStarted;
  }

  public void setTimeStarted(String timeStarted)
  {
    this.timeStarted = timeStarted;
  }
}
