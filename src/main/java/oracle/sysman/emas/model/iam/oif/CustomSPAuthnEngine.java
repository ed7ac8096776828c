package oracle.sysman.emas.model.iam.oif;

/**
 * A custom authentication engine (or service provider integration module) of the federation
 * server: its name and id, the mechanism it serves, the web context with its login and logout
 * paths, and whether it and its logout are enabled. The copy constructor keeps the saved state.
 */
public class CustomSPAuthnEngine
{
  private String m_name;
  private String m_engineID;
  private boolean m_enabled;
  private String m_authnMech;
  private String m_webContext;
  private String m_loginPath;
  private String m_logoutPath;
  private boolean m_logoutEnabled;

  public CustomSPAuthnEngine()
  {
    m_name = "";
    m_engineID = "";
    m_authnMech = "";
    m_webContext = "";
    m_loginPath = "";
    m_logoutPath = "";
  }

  public CustomSPAuthnEngine(CustomSPAuthnEngine other)
  {
    m_name = other.m_name;
    m_engineID = other.m_engineID;
    m_enabled = other.m_enabled;
    m_authnMech = other.m_authnMech;
    m_webContext = other.m_webContext;
    m_loginPath = other.m_loginPath;
    m_logoutPath = other.m_logoutPath;
    m_logoutEnabled = other.m_logoutEnabled;
  }

  public String getName()
  {
    return m_name;
  }

  public void setName(String name)
  {
    m_name = name;
  }

  public String getEngineID()
  {
    return m_engineID;
  }

  public void setEngineID(String engineID)
  {
    m_engineID = engineID;
  }

  public boolean getEnabled()
  {
    return m_enabled;
  }

  public void setEnabled(boolean enabled)
  {
    m_enabled = enabled;
  }

  public String getAuthnMech()
  {
    return m_authnMech;
  }

  public void setAuthnMech(String authnMech)
  {
    m_authnMech = authnMech;
  }

  public String getWebContext()
  {
    return m_webContext;
  }

  public void setWebContext(String webContext)
  {
    m_webContext = webContext;
  }

  public String getLoginPath()
  {
    return m_loginPath;
  }

  public void setLoginPath(String loginPath)
  {
    m_loginPath = loginPath;
  }

  public String getLogoutPath()
  {
    return m_logoutPath;
  }

  public void setLogoutPath(String logoutPath)
  {
    m_logoutPath = logoutPath;
  }

  public boolean getLogoutEnabled()
  {
    return m_logoutEnabled;
  }

  public void setLogoutEnabled(boolean logoutEnabled)
  {
    m_logoutEnabled = logoutEnabled;
  }
}
