package oracle.sysman.core.blackouts.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import oracle.sysman.core.common.blackouts.util.BlackoutNLSUtil;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

/**
 * @class BlackoutSearchRowData
 * RowData model for blackout search table.
 *
 */
public class BlackoutSearchRowData
{
  /**
   * Row in the blackout search tree; a parent row groups blackouts and holds them in m_children, a
   * child row describes one blackout or target.
   */
  private String m_targetName;
  private String m_blkName;
  private String m_blkType;
  private String m_blkStatus;
  private String m_tgtBlkStatus;
  private String m_targetType;
  private String m_fullBlk;
  private int    m_numMembers;
  private int    m_numBlk;
  private Date   m_startDate;
  private Date   m_endDate;
  private String m_duration;
  private String m_repeat;
  private String m_reason;
  private String m_owner;
  private String m_lastUpdatedBy;
  /**
   * Starts as an empty list so getNumBlk and isHasChildren work before setChildren is called;
   * setChildren may later replace it with null.
   */
  private List<BlackoutSearchRowData>  m_children = new ArrayList<BlackoutSearchRowData>();
  /**
   * Identifies the blackout behind this row; no method here reads it.
   */
  private String blkGuid;
  /**
   * Defaults to false, so a row is treated as a child until setParent(true) marks it as a group.
   */
  private boolean parent = false;
  /**
   * Region passed to BlackoutNLSUtil when formatting the dates; it can only be written, never read
   * back through a getter.
   */
  private String timezoneRegion;

  /**
   * set the blackout status value.                     
   * @param m_blkStatus String
   */
  public void setBlkStatus(String m_blkStatus)
  {
    this.m_blkStatus = m_blkStatus;
  }

  /**
   * get the blackout status value displayed in table.                                    
   * @return String
   */
  public String getBlkStatus()
  {
    return m_blkStatus;
  }

  /**
   * set the number of members in a group.
   * @param m_numMembers number of blackouts created in a group                             
   * @return void
   */
  public void setNumMembers(int m_numMembers)
  {
    this.m_numMembers = m_numMembers;
  }

  /**
   * get the number of members.
   *  @return int
   */
  public int getNumMembers()
  {
    return m_numMembers;
  }

  /**
   * set the start date of blackout.
   * @param m_startDate Date
   * @return void
   */
  public void setStartDate(Date m_startDate)
  {
    this.m_startDate = m_startDate;
  }

  /**
   * get the start date of the blackout.   
   * @return Date
   */
  public Date getStartDate()
  {
    return m_startDate;
  }

  /**
   * Get the formatted start date of the blackout.
   * @return String
   */
  public String getFormattedStartDate()
  {
    // Formatted in the row's timezone region, so set the region before the table renders this
    // value.
    return BlackoutNLSUtil.getFormattedTime(m_startDate, this.timezoneRegion);
  }

  /**
   * set the end date of blackout. 
   * @param m_endDate Date                                                              
   */
  public void setEndDate(Date m_endDate)
  {
    this.m_endDate = m_endDate;
  }

  /**
   * get the end date of the blackout.
   * @return Date
   */
  public Date getEndDate()
  {
    return m_endDate;
  }

  /**
   * Get the formatted end date of the blackout.
   * @return String
   */
  public String getFormattedEndDate()
  {
    // Uses the same timezone region as the start date, so both ends of a row show in one zone.
    return BlackoutNLSUtil.getFormattedTime(m_endDate, this.timezoneRegion);
  }

  /**
   * set the duration of a blackout.
   * @param m_duration String                                                                         
   */
  public void setDuration(String m_duration)
  {
    this.m_duration = m_duration;
  }

  /**
   * get the duration of the blackout.
   * @return String
   */
  public String getDuration()
  {
    return m_duration;
  }

  /**
   * set the repeat.
   * @param m_repeat RepeatCode e.g. no repeat, daily, weekly. 
   */
  public void setRepeat(String m_repeat)
  {
    this.m_repeat = m_repeat;
  }

  /**
   * get the repeating code.
   * @return String
   */
  public String getRepeat()
  {
    return m_repeat;
  }

  /**
   * set the reason for the blackout.
   * @param m_reason String
   */
  public void setReason(String m_reason)
  {
    this.m_reason = m_reason;
  }

  /**
   * get the reason for the blackout.
   * @return String
   */
  public String getReason()
  {
    return m_reason;
  }

  /**
   * set the owner (creator) of the blackout.
   * @param m_owner String
   */
  public void setOwner(String m_owner)
  {
    this.m_owner = m_owner;
  }

  /**
   * get the blackout owner name.
   * @return String
   */
  public String getOwner()
  {
    return m_owner;
  }

  /**
   * set the last user name who updated the blackout.
   * @param m_lastUpdatedBy String
   */
  public void setLastUpdatedBy(String m_lastUpdatedBy)
  {
    this.m_lastUpdatedBy = m_lastUpdatedBy;
  }

  /**
   * get the last updated user name.
   * @return String
   */
  public String getLastUpdatedBy()
  {
    return m_lastUpdatedBy;
  }

  /**
   * set the name of the target.
   * e.g. oraclehost.localdomain
   * @param m_targetName 
   */
  public void setTargetName(String m_targetName)
  {
    this.m_targetName = m_targetName;
  }

  /**
   * get the name of the target.
   * e.g. oraclehost.localdomain
   * @return String
   */
  public String getTargetName()
  {
    return m_targetName;
  }

  /**
   * set the list of children for the row.
   * @param m_children
   */
  public void setChildren(List<BlackoutSearchRowData> m_children)
  {
    // Stores the caller's list as it is, so later changes to that list show up in this row.
    this.m_children = m_children;
  }

  /**
   *  get the list of children for the row
   * @return List<BlackoutSearchRowData>
   */
  public List<BlackoutSearchRowData> getChildren()
  {
    return m_children;
  }

  /**
   * set the target type.
   * e.g. Oracle Host
   * @return void
   */
  public void setTargetType(String m_targetType)
  {
    this.m_targetType = m_targetType;
  }

  /**
   * get the target type.
   * @return String
   */
  public String getTargetType()
  {
    return m_targetType;
  }

  /**
   * set the blackout name.
   * @param String m_blkName                                                                         
   */
  public void setBlkName(String m_blkName)
  {
    this.m_blkName = m_blkName;
  }

  /**
   * get the blackout name.
   * @return String,name of the blackout
   */
  public String getBlkName()
  {
    return m_blkName;
  }

  /**
   * set the blackout type.
   * @param String m_blkType type of the blackout, one-time, repeating.
   */
  public void setBlkType(String m_blkType)
  {
    this.m_blkType = m_blkType;
  }

  /**
   * get the blackout type.
   * @return String
   */
  public String getBlkType()
  {
    return m_blkType;
  }

  /**
   *  set the blackout GUID.
   * @param blkGuid
   */
  public void setBlkGuid(String blkGuid)
  {
    this.blkGuid = blkGuid;
  }

  /**
   *  get the blackout Guid.
   * @return String
   */
  public String getBlkGuid()
  {
    return blkGuid;
  }

  /**
   * set the number of blackouts in a group.
   * @param m_numBlk int, number of blackouts grouped together
   */
  public void setNumBlk(int m_numBlk)
  {
    this.m_numBlk = m_numBlk;
  }

  /**
   * get the number of blackouts in a group.
   * @return int
   */
  public int getNumBlk()
  {
    // The stored count is overwritten on every call, so a value given to setNumBlk is never
    // returned.
    if (!LangUtil.isEmpty(getChildren()))
    {
      // A group's count is its number of children, e.g. three child rows give 3.
      m_numBlk = getChildren().size();
    }
    else
    {
      // A row with no children, or with null children, counts as one blackout.
      m_numBlk = 1;
    }

    return m_numBlk;
  }

  /**
   * set the parent attribute of the blackout.
   * Parent attribute is to display the Manual/Scheduled icons in the table.
   * We need to display these icons only to the grouped blackouts (parent)
   * @param parent
   */
  public void setParent(boolean parent)
  {
    this.parent = parent;
  }

  /**
   * get the parent attribute of the blackout.
   *
   * Parent attribute is to display the Manual/Scheduled icons in the table.
   * We need to display these icons only to the grouped blackouts (parent)
   * @return boolean
   */
  public boolean isParent()
  {
    return parent;
  }

  /**
   * get the localized target type label to render in the blackout search table.
   *
   * @return String
   */
  public String getTypeDisplayName()
  {
    // The raw type is kept for lookups and only turned into a label when displayed.
    return TargetMetricUtil.getLocalizedTargetTypeLabel(getTargetType());
  }

  /**
   * returns whether the row has any children or not.
   * @return boolean
   */
  public boolean isHasChildren()
  {
    // False for both a null list and an empty one.
    return !LangUtil.isEmpty(m_children);
  }

  /**
   * set full blackout flag  1/0.
   * @param m_fullBlk String 
   */
  public void setFullBlk(String m_fullBlk)
  {
    // Kept as the string flag "1" or "0" rather than a boolean.
    this.m_fullBlk = m_fullBlk;
  }

  /**
   * get full blackout flag 1/0.
   * @return String full blackout flag return 1 if it is a full blackout or 0 if partial
   */
  public String getFullBlk()
  {
    return m_fullBlk;
  }

  /**
   * Set the blkStatus for a target.
   * Target blackout status can be Scheduled, running, starting, stopping, Stopped, paused, Pausing, Resuming etc.
   * @param m_tgtBlkStatus
   */
  public void setTgtBlkStatus(String m_tgtBlkStatus)
  {
    this.m_tgtBlkStatus = m_tgtBlkStatus;
  }

  /**
   * get the blackout status for a target in a blackout
   * @return String
   */
  public String getTgtBlkStatus()
  {
    return m_tgtBlkStatus;
  }

  /**
   * @param timezoneRegion
   */
  public void setTimezoneRegion(String timezoneRegion)
  {
    this.timezoneRegion = timezoneRegion;
  }
}
