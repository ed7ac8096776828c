/*
 * Abstract base for a problem record. It holds the problem ID and key, description, first and last
 * incident IDs and times, service request, bug number, incident count, active and user-reported
 * flags, last comment and package count behind plain accessors. The F_ keys name the fields
 * callers pass to compare, which orders two problems by one of them. Keys that compare does not
 * handle, such as the impact, source and bug number keys, give 0.
 */
package oracle.sysman.emSDK.swb;

import java.util.Date;

public abstract class BaseProblem implements IDiagProblem
{
  public static final String RELATION_NAME = "vproblem";

  /**
   * Some keys differ from their accessor names. F_NO_INCIDENTS ("incident_cnt") selects
   * getNoIncidents, F_LAST_COMMENT ("detail") selects getLastComment, and F_ACTIVE
   * ("active_status") selects isActive.
   */
  public static final String F_PROBLEM_ID = "problem_id";
  public static final String F_PROBLEM_KEY = "problem_key";
  public static final String F_PROBLEM_DESC = "problem_desc";
  public static final String F_FIRST_INCIDENT = "first_incident";
  public static final String F_FIRSTINC_TIME = "firstinc_time";
  public static final String F_LAST_INCIDENT = "last_incident";
  public static final String F_LASTINC_TIME = "lastinc_time";
  public static final String F_IMPACT1 = "impact1";
  public static final String F_IMPACT2 = "impact2";
  public static final String F_IMPACT3 = "impact3";
  public static final String F_IMPACT4 = "impact4";
  public static final String F_SERVICE_REQUEST = "service_request";
  public static final String F_BUG_NUMBER = "bug_number";
  public static final String F_IMPACT1_STR = "impact_str1";
  public static final String F_IMPACT2_STR = "impact_str2";
  public static final String F_IMPACT3_STR = "impact_str3";
  public static final String F_IMPACT4_STR = "impact_str4";
  public static final String F_LASTINC_SOURCE = "source";
  public static final String F_LASTINC_IMPACT = "last_incident_impact";
  public static final String F_LASTINC_ADVISOR_RESULTS = "advisor";
  public static final String F_LASTINC_HASDATA = "flood_controlled";
  public static final String F_NO_INCIDENTS = "incident_cnt";
  public static final String F_LAST_COMMENT = "detail";
  public static final String F_PACKAGE_CNT = "package_cnt";
  public static final String F_ACTIVE = "active_status";

  /**
   * State read back by the getters. m_problemDesc and m_isUserReported are not consulted by
   * compare.
   */
  private long m_problemId;
  private String m_problemKey;
  private String m_problemDesc;
  private long m_firstIncidentId;
  private Date m_firstIncidentTime;
  private long m_lastIncidentId;
  private Date m_lastIncidentTime;
  private String m_serviceRequest;
  private String m_bugNumber;
  private int m_noIncidents;
  private boolean m_isActive;
  private String m_lastComment;
  private int m_packageCount;
  private boolean m_isUserReported;

  public long getProblemId()
  {
    return m_problemId;
  }

  public void setProblemId(final long problemId)
  {
    m_problemId = problemId;
  }

  public String getProblemKey()
  {
    return m_problemKey;
  }

  public void setProblemKey(final String problemKey)
  {
    m_problemKey = problemKey;
  }

  public long getFirstIncidentId()
  {
    return m_firstIncidentId;
  }

  public void setFirstIncidentId(final long firstIncidentId)
  {
    m_firstIncidentId = firstIncidentId;
  }

  public Date getFirstIncidentTime()
  {
    return m_firstIncidentTime;
  }

  public void setFirstIncidentTime(final Date firstIncidentTime)
  {
    m_firstIncidentTime = firstIncidentTime;
  }

  public long getLastIncidentId()
  {
    return m_lastIncidentId;
  }

  public void setLastIncidentId(final long lastIncidentId)
  {
    m_lastIncidentId = lastIncidentId;
  }

  public Date getLastIncidentTime()
  {
    return m_lastIncidentTime;
  }

  public void setLastIncidentTime(final Date lastIncidentTime)
  {
    m_lastIncidentTime = lastIncidentTime;
  }

  public String getServiceRequest()
  {
    return m_serviceRequest;
  }

  public void setServiceRequest(final String serviceRequest)
  {
    m_serviceRequest = serviceRequest;
  }

  public String getBugNumber()
  {
    return m_bugNumber;
  }

  public void setBugNumber(final String bugNumber)
  {
    m_bugNumber = bugNumber;
  }

  public int getNoIncidents()
  {
    return m_noIncidents;
  }

  public void setNoIncidents(final int noIncidents)
  {
    m_noIncidents = noIncidents;
  }

  public boolean isActive()
  {
    return m_isActive;
  }

  public void setActive(final boolean isActive)
  {
    m_isActive = isActive;
  }

  public String getLastComment()
  {
    return m_lastComment;
  }

  public void setLastComment(final String lastComment)
  {
    m_lastComment = lastComment;
  }

  public int getPackageCount()
  {
    return m_packageCount;
  }

  public void setPackageCount(final int packageCount)
  {
    m_packageCount = packageCount;
  }

  public boolean isUserReported()
  {
    return m_isUserReported;
  }

  public void setUserReported(final boolean userReported)
  {
    m_isUserReported = userReported;
  }

  /**
   * Returns a negative, zero or positive value as this problem sorts before, with or after the
   * other on fieldName. The tests run top to bottom and the first matching key returns.
   */
  public int compare(final IDiagProblem otherProblem, final String fieldName)
  {
    if (F_PROBLEM_ID.equals(fieldName))
    {
      // Boxing lets Long.compareTo give -1, 0 or 1 without subtracting longs.
      return new Long(getProblemId()).compareTo(otherProblem.getProblemId());
    }
    if (F_PROBLEM_KEY.equals(fieldName))
    {
      // String.compareTo uses case-sensitive lexicographic order, so "B" sorts before "a".
      return getProblemKey().compareTo(otherProblem.getProblemKey());
    }
    if (F_FIRST_INCIDENT.equals(fieldName))
    {
      return new Long(getFirstIncidentId()).compareTo(otherProblem.getFirstIncidentId());
    }
    if (F_FIRSTINC_TIME.equals(fieldName))
    {
      // Date.compareTo puts the earlier time first.
      return getFirstIncidentTime().compareTo(otherProblem.getFirstIncidentTime());
    }
    if (F_LAST_INCIDENT.equals(fieldName))
    {
      return new Long(getLastIncidentId()).compareTo(otherProblem.getLastIncidentId());
    }
    if (F_LASTINC_TIME.equals(fieldName))
    {
      return getLastIncidentTime().compareTo(otherProblem.getLastIncidentTime());
    }
    if (F_SERVICE_REQUEST.equals(fieldName))
    {
      return getServiceRequest().compareTo(otherProblem.getServiceRequest());
    }
    if (F_NO_INCIDENTS.equals(fieldName))
    {
      // Plain difference of counts: 3 incidents against 7 gives -4.
      return getNoIncidents() - otherProblem.getNoIncidents();
    }
    if (F_LAST_COMMENT.equals(fieldName))
    {
      return getLastComment().compareTo(otherProblem.getLastComment());
    }
    if (F_ACTIVE.equals(fieldName))
    {
      // Boolean orders false before true, so inactive problems come first in ascending order; true
      // against false gives a positive result.
      return new Boolean(isActive()).compareTo(otherProblem.isActive());
    }
    if (F_PACKAGE_CNT.equals(fieldName))
    {
      // Plain difference of package counts: 5 against 2 gives 3.
      return getPackageCount() - otherProblem.getPackageCount();
    }
    if (F_SERVICE_REQUEST.equals(fieldName))
    {
      return getServiceRequest().compareTo(otherProblem.getServiceRequest());
    }
    return 0;
  }
  public void setProblemDesc(final String problemDesc)
  {
    m_problemDesc = problemDesc;
  }
  public String getProblemDesc()
  {
    return m_problemDesc;
  }
}
