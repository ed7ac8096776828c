/*
 * Holds display data for one test point: a module name and URL, a service name and port, a test
 * URL and icon name, and whether testing is enabled. Only code in this package can create
 * instances, because the constructor is package-private. Callers then fill the fields through
 * setters, and none of the setters validates its input.
 */
package oracle.sysman.emas.model.deployment;

/**
 * web module and web service info
 */
public class TestPointInfo
{
  private String m_moduleName;
  private String m_url;
  private String m_serviceName;
  private String m_port;
  private String m_testUrl;
  /**
   * Defaults to true, so web module test points, which never call setTestEnabled, count as
   * enabled.
   */
  private boolean m_testEnabled = true;
  private String m_testIconName;

  // ---------------------------------------------------------------------
  //                             Constructor
  // ---------------------------------------------------------------------
  TestPointInfo()
  {
  }

  public void setDisplayUrl(String rootCtx, String url)
  {
    String displayUrl = "";
    if (rootCtx.startsWith("/"))
    {
      // context root starts with "/"
      displayUrl = url + rootCtx;
    }
    else
    {
      // context root doesn't start with "/"
      displayUrl = url + "/" + rootCtx;
    }

    m_url = displayUrl;
  }

  public void setModuleName(String moduleName)
  {
    this.m_moduleName = moduleName;
  }

  public String getModuleName()
  {
    return m_moduleName;
  }

  /**
   * Writes the same field as setDisplayUrl, so whichever of the two runs last decides the URL.
   */
  public void setUrl(String url)
  {
    this.m_url = url;
  }

  public String getUrl()
  {
    return m_url;
  }

  public String getServiceName()
  {
    return m_serviceName;
  }

  public String getPort()
  {
    return m_port;
  }

  public String getTestUrl()
  {
    return m_testUrl;
  }

  public String getTestIconName()
  {
    return m_testIconName;
  }

  public void setServiceName(String m_serviceName)
  {
    this.m_serviceName = m_serviceName;
  }

  public void setPort(String m_port)
  {
    this.m_port = m_port;
  }

  public void setTestUrl(String m_testUrl)
  {
    this.m_testUrl = m_testUrl;
  }

  public void setTestEnabled(boolean m_testEnabled)
  {
    this.m_testEnabled = m_testEnabled;
  }

  public boolean isTestEnabled()
  {
    return m_testEnabled;
  }

  public void setTestIconName(String testIconName)
  {
    this.m_testIconName = testIconName;
  }
}
