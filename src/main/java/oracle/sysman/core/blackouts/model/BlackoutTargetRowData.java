package oracle.sysman.core.blackouts.model;

import java.util.Date;

import oracle.sysman.core.common.blackouts.model.internal.BlackoutTarget;
import oracle.sysman.core.common.blackouts.util.BlackoutNLSUtil;

/**
 * Row for one target taking part in a blackout, with its own status and dates.
 */
public class BlackoutTargetRowData
{
  // target
  private BlackoutTarget target;

  // full blackout/partial
  private boolean        fullBlk;

  // target blackout status
  private int            tgtBlkStatus;

  // blackout start date
  private Date           startDate;

  // blackout end date
  private Date           endDate;

  /**
   * Region used when formatting both dates; set it before they are rendered.
   */
  private String         timezoneRegion;

  /**
   * set the target
   * @param target
   * @return void
   */
  public void setTarget(BlackoutTarget target)
  {
    this.target = target;
  }

  /**
   * get the target
   * @return BlackoutTarget
   */
  public BlackoutTarget getTarget()
  {
    return target;
  }

  /**
   *  set whether it is full blackout or not.
   * @param fullBlk
   * @return void
   */
  public void setFullBlk(boolean fullBlk)
  {
    this.fullBlk = fullBlk;
  }

  /**
   *get whether it is full blackout or not
   * @return boolean
   */
  public boolean isFullBlk()
  {
    return fullBlk;
  }

  /**
   * set Target Blackout Status.
   * Target blackout status can be Scheduled, running, starting, stopping, Stopped, paused, Pausing, Resuming etc.
   * @param tgtBlkStatus
   * @return void
   */
  public void setTgtBlkStatus(int tgtBlkStatus)
  {
    this.tgtBlkStatus = tgtBlkStatus;
  }

  /**
   * get Target Blackout Status
   * @return int
   */
  public int getTgtBlkStatus()
  {
    return tgtBlkStatus;
  }

  /**
   * set start date.
   * @param startDate
   */
  public void setStartDate(Date startDate)
  {
    this.startDate = startDate;
  }

  /**
   *get start date.
   * @return Date
   */
  public Date getStartDate()
  {
    return startDate;
  }

  /**
   *get formatted start date.
   * @return String
   */
  public String getFormattedStartDate()
  {
    // The start date is shown in this row's timezone region, the same way the search rows show
    // theirs.
    return BlackoutNLSUtil.getFormattedTime(startDate, this.timezoneRegion);
  }

  /**
   * set target blackout end date.
   * @param endDate
   * @return void
   */
  public void setEndDate(Date endDate)
  {
    this.endDate = endDate;
  }

  /**
   * get target blackout end date.
   * @return Date
   */
  public Date getEndDate()
  {
    return endDate;
  }

  /**
   * get formatted target blackout end date.
   * @return String
   */
  public String getFormattedEndDate()
  {
    // Formatted in the same region as the start date.
    return BlackoutNLSUtil.getFormattedTime(endDate, this.timezoneRegion);
  }

  /**
   * @param timezoneRegion
   */
  public void setTimezoneRegion(String timezoneRegion)
  {
    this.timezoneRegion = timezoneRegion;
  }

}
