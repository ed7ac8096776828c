package oracle.sysman.core.jobs.monitoring.data;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import oracle.sysman.core.jobs.model.result.AbstractResourceResult;

/**
 * Data object for EMDRep job purge stats
 */
@JsonPropertyOrder({ "timeStarted", "timeUpdated", "timeNextScheduledStart", "durationInSeconds", "links" })
public class JobPurge extends AbstractResourceResult
{
  /** Job purge EMDRep job start time */
  private String timeStarted;

  /** Job purge EMDRep job last updated time */
  private String timeUpdated;

  /** Job purge EMDRep job next scheduled time */
  private String timeNextScheduledStart;

  /** Job purge EMDRep job duration in seconds */
  private int durationInSeconds;

  /**
   * Get time started
   * 
   * @return timeStarted
   */
  public String getTimeStarted()
  {
    // Timestamps are stored as the strings they are given; no format is checked here.
    return timeStarted;
  }

  /**
   * Sets time started
   * 
   * @param timeStarted
   */
  public void setTimeStarted(String timeStarted)
  {
    this.timeStarted = timeStarted;
  }

  /**
   * Get time updated
   * 
   * @return timeUpdated
   */
  public String getTimeUpdated()
  {
    return timeUpdated;
  }

  /**
   * Sets time updated
   * 
   * @param timeUpdated
   */
  public void setTimeUpdated(String timeUpdated)
  {
    this.timeUpdated = timeUpdated;
  }

  /**
   * Gets time next scheduled start
   * 
   * @return timeNextScheduledStart
   */
  public String getTimeNextScheduledStart()
  {
    return timeNextScheduledStart;
  }

  /**
   * Sets time next scheduled start
   * 
   * @param timeNextScheduledStart
   */
  public void setTimeNextScheduledStart(String timeNextScheduledStart)
  {
    // May stay null when no next run has been set.
    this.timeNextScheduledStart = timeNextScheduledStart;
  }

  /**
   * Gets duration in seconds
   * 
   * @return durationInSeconds
   */
  public int getDurationInSeconds()
  {
    return durationInSeconds;
  }

  /**
   * Sets duration in seconds
   * 
   * @param durationInSeconds
   */
  public void setDurationInSeconds(int durationInSeconds)
  {
    // Defaults to 0 until set, so an unset value and a zero-second run look the same.
    this.durationInSeconds = durationInSeconds;
  }

}
