/*
 * A plain bean holding one servlet's request statistics: its name, web module, application,
 * request count, and three Float timing and rate figures. Because it implements Comparable,
 * sorting a list of these needs no separate comparator.
 */
package oracle.sysman.as.websphere.uimodel;

public class WebsphereMostRequestedServletData implements Comparable
{
  private String m_name;
  private String m_webModule;
  private String m_appName;
  private int m_requestsProcessed;
  /**
   * These Float fields are boxed, so they stay null until set; the int request count defaults to
   * 0.
   */
  private Float m_avgClientProcTime;
  private Float m_requestsPerMinute;
  private Float m_totClientProcTime;

  public void setName( String name )
  {
    m_name = name;
  }

  public String getName()
  {
    return m_name;
  }

  public void setWebModule( String webModule )
  {
    m_webModule = webModule;
  }

  public String getWebModule()
  {
    return m_webModule;
  }

  public void setAppName( String appName )
  {
    m_appName = appName;
  }

  public String getAppName()
  {
    return m_appName;
  }

  public void setRequestsProcessed( int requestsProcessed )
  {
    m_requestsProcessed = requestsProcessed;
  }

  public int getRequestsProcessed()
  {
    return m_requestsProcessed;
  }

  public void setAvgClientProcTime( Float avgClientProcTime )
  {
    m_avgClientProcTime = avgClientProcTime;
  }

  public Float getAvgClientProcTime()
  {
    return m_avgClientProcTime;
  }

  public void setRequestsPerMinute( Float requestsPerMinute )
  {
    m_requestsPerMinute = requestsPerMinute;
  }

  public Float getRequestsPerMinute()
  {
    return m_requestsPerMinute;
  }

  public void setTotClientProcTime( Float totClientProcTime )
  {
    m_totClientProcTime = totClientProcTime;
  }

  public Float getTotClientProcTime()
  {
    return m_totClientProcTime;
  }

  // orders by requests processed, highest first
  @Override
  public int compareTo( Object obj )
  {
    WebsphereMostRequestedServletData servletData =
      (WebsphereMostRequestedServletData) obj;

    // The result is inverted relative to natural order: 10 requests against 25 returns 1, so the
    // 25 entry sorts first. Equal counts return 0 whatever the names. An argument of any other
    // type makes the cast throw ClassCastException.
    if ( m_requestsProcessed < servletData.getRequestsProcessed() )
      return 1;
    else if ( m_requestsProcessed == servletData.getRequestsProcessed() )
      return 0;
    else
      return -1;
  }
}
