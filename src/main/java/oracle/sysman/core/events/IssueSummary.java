/*
 * Extends the issue ID record with display and state data: issue number, summary message, target
 * name, closed date, auto-clear, open, acknowledged and ADR flags, and an owner. The three
 * constructors differ only in trailing arguments, each adding one more field, so an ADR flag not
 * passed stays false and an owner not passed stays null.
 */
package oracle.sysman.core.events;

import java.util.Date;

public class IssueSummary extends IssueIdInstance
{
  private String mIssueNum;
  private String mSummaryMsg;
  private String mTargetName;
  private boolean mTargetBased;
  private boolean mAutoClear;
  private boolean mOpen;
  private boolean mAcknowledged;
  private Date mClosedDate;
  private boolean mADRIssue;          // true if this issue is an ADR incident or problem; false otherwise
  private String mIssueOwner;

  
  public IssueSummary(String issueId, int issueType, Date lastUpdatedDate, String issueNum, 
                        String msg, String targetName, Date closedDate, boolean isAutoClear, 
                        boolean isOpen, boolean isAck)
  {
    // The ID, type and last update date are held by IssueIdInstance and read through its getters.
    super(issueId,issueType,lastUpdatedDate);
    mIssueNum = issueNum;
    mSummaryMsg = msg;
    mTargetName = targetName;
    mAutoClear = isAutoClear;
    mOpen = isOpen;
    mAcknowledged = isAck;
    mClosedDate = closedDate;
  }
  
  public IssueSummary(String issueId, int issueType, Date lastUpdatedDate, String issueNum, 
                        String msg, String targetName, Date closedDate, boolean isAutoClear, 
                        boolean isOpen, boolean isAck, boolean isADRIssue)
  {
    super(issueId,issueType,lastUpdatedDate);
    mIssueNum = issueNum;
    mSummaryMsg = msg;
    mTargetName = targetName;
    mAutoClear = isAutoClear;
    mOpen = isOpen;
    mAcknowledged = isAck;
    mClosedDate = closedDate;
    mADRIssue = isADRIssue;
  }
  
  
  public IssueSummary(String issueId, int issueType, Date lastUpdatedDate, String issueNum, 
      String msg, String targetName, Date closedDate, boolean isAutoClear, 
      boolean isOpen, boolean isAck, boolean isADRIssue, String issueOwner)
{
super(issueId,issueType,lastUpdatedDate);
mIssueNum = issueNum;
mSummaryMsg = msg;
mTargetName = targetName;
mAutoClear = isAutoClear;
mOpen = isOpen;
mAcknowledged = isAck;
mClosedDate = closedDate;
mADRIssue = isADRIssue;
mIssueOwner = issueOwner;
}

  public String getIssueNum()
  {
    return mIssueNum;
  }
  
  /**
   * Returns the stored summary text as is, the same value as getSummaryMsg; no locale is applied
   * here.
   */
  public String getLocalizedMsg()
  {
    return mSummaryMsg;
  }
  
  public String getSummaryMsg()
  {
    return mSummaryMsg;
  }
  
  public boolean isAutoClear()
  {
    return mAutoClear;
  }
  
  public boolean isOpen()
  {
    return mOpen;
  }
  
  public String getTargetName()
  {
    return mTargetName;
  }
  
  public boolean isTargetBased()
  {
    // Whether the issue is tied to a target follows only from the target name, so null or "" gives
    // false and "db1" gives true.
    if (mTargetName == null || mTargetName.isEmpty())
      return false;
    else
      return true;
  }
  
  public Date getClosedDate()
  {
    return mClosedDate;
  }
  
  public boolean isAcknowledged()
  {
    return mAcknowledged;
  }
  
  public boolean isADRIssue()
  {
    return mADRIssue;
  }
  
  public String getIssueOwner()
  {
    return mIssueOwner;
  }
}
