package oracle.sysman.am.br.pojo.dao.entity;

import java.sql.Timestamp;

/**
 * Entity bean class for Incidents Detail
 */
public class IncidentsDetailEntityRow
{
  /**
   * Every field may be null; the constructors never validate their input.
   */
  private String mSummary;
  private String mSeverity;
  private Timestamp mLastUpdated;
  private String mIssueIdStr;
  /**
   * Only set through the setter; the four-argument constructor leaves it null.
   */
  private Double mTimeSinceLastUpdate;

  /**
   * Default constructor
   */
  public IncidentsDetailEntityRow()
  {
  }

  /**
   * Constructor to initialize fields
   * @param summary summary
   * @param severity severity
   * @param lastUpdated lastUpdated
   * @param issueIdStr issueId
   */
  public IncidentsDetailEntityRow(String summary, String severity, Timestamp lastUpdated, String issueIdStr)
  {
    mSummary = summary;
    mSeverity = severity;
    mLastUpdated = lastUpdated;
    mIssueIdStr = issueIdStr;
  }

  /**
   * Get summary
   * @return summary summary of an incident
   */
  public String getSummary()
  {
    return mSummary;
  }

  /**
   * Set Summary
   * @param summary summary of an incident
   */
  public void setSummary(String summary)
  {
    mSummary = summary;
  }

  /**
   * Get severity
   * @return severity severity of an incident
   */
  public String getSeverity()
  {
    return mSeverity;
  }

  /**
   * Set severity
   * @param severity of an incident
   */
  public void setSeverity(String severity)
  {
    mSeverity = severity;
  }

  /**
   * Get last updated of an incident
   * @return lastUpdated of an incident
   */
  public Timestamp getLastUpdated()
  {
    return mLastUpdated;
  }

  /**
   * Set lastUpdated of an incident
   * @param lastUpdated of an incident
   */
  public void setLastUpdated(Timestamp lastUpdated)
  {
    mLastUpdated = lastUpdated;
  }

  /**
   * Get issueId
   * @return issueId of an incident
   */
  public String getIssueIdStr()
  {
    return mIssueIdStr;
  }

  /**
   * Set issueId
   * @param issueIdStr of an incident
   */
  public void setIssueIdStr(String issueIdStr)
  {
    mIssueIdStr = issueIdStr;
  }

  /**
   * Set time since an incident was last updated
   * @param timeSinceLastUpdate time since an incident was last updated
   */
  public void setTimeSinceLastUpdate(Double timeSinceLastUpdate)
  {
    mTimeSinceLastUpdate = timeSinceLastUpdate;
  }

  /**
   * Get time since an incident was last updated
   * @return time since an incident was last updated
   */
  public Double getTimeSinceLastUpdate()
  {
    return mTimeSinceLastUpdate;
  }
}
