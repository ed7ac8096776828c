/*
 * Holds an issue's ID, numeric type and last update date, set once in the constructor;
 * IssueSummary extends it with display and state details.
 */
package oracle.sysman.core.events;

import java.util.Date;

public class IssueIdInstance
{
  private String mIssueId;
  private int mIssueType;
  private Date mLastUpdatedDate;
  
  public IssueIdInstance(String issueId, int issueType, Date lastUpdatedDate)
  {
    mIssueId = issueId;
    mIssueType = issueType;
    mLastUpdatedDate = lastUpdatedDate;
  }
  
  public String getIssueId()
  {
    return mIssueId;
  }
  
  public int getIssueType()
  {
    return mIssueType;
  }
  
  public Date getLastUpdatedDate()
  {
    return mLastUpdatedDate;
  }
}
