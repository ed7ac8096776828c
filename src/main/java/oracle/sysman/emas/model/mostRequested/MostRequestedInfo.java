package oracle.sysman.emas.model.mostRequested;

/**
 *
 * A class to represent a virtual type
 */

public abstract class MostRequestedInfo
{

  /**
   * Base type filled from metric rows; the subclass decides how the key array maps to named
   * fields.
   */
  private String m_name; // name
  private String m_appName; // name of Application
  private Integer m_requestsProcessed; // # requests processed 
  private Float m_avgClientProcTime; // avg Client time in msec
  private Float m_requestsPerMinute; // requests per minute
  private Float m_totClientProcTime; // total Client time in msec
  private Float m_nActiveRequests; //number of active requests  
  
  /**
   * Set the Name, which may actually be some combination of fields
   * @param values
   */
  abstract public void setNameStrings(String[] values);
  
  public void setName(String name)
  {
      m_name = name;
  }

  public String getName()
  {
      return m_name;
  }

  /**
   * A null app name throws here, so callers only pass it when it is known.
   */
  public void setAppName(String appName )
  {
    // ',' arrives encoded as '#'; turn it back into ','
    m_appName = appName.replace('#',',');
  }

  public String getAppName()
  {
      return m_appName;
  }
  public void setRequestsProcessed(Integer requestsProcessed)
  {
      m_requestsProcessed = requestsProcessed;
  }

  public Integer getRequestsProcessed()
  {
      return m_requestsProcessed;
  }

  public void setAvgClientProcTime(Float avgClientProcTime)
  {
      m_avgClientProcTime = avgClientProcTime;
  }

  public Float getAvgClientProcTime()
  {
      return m_avgClientProcTime;
  }

  public void setRequestsPerMinute(Float requestsPerMinute)
  {
      m_requestsPerMinute = requestsPerMinute;
  }

  public Float getRequestsPerMinute()
  {
      return m_requestsPerMinute;
  }

  public void setTotClientProcTime(Float totClientProcTime)
  {
      m_totClientProcTime = totClientProcTime;
  }

  public Float getTotClientProcTime()
  {
      return m_totClientProcTime;
  }
  public void setActiveRequests(Float nActiveRequests)
  {
    m_nActiveRequests = nActiveRequests;
  }
  public Float getActiveRequests()
  {
    return m_nActiveRequests;
  }
  
}
