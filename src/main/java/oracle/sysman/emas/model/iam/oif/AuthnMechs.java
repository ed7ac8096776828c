package oracle.sysman.emas.model.iam.oif;

/**
 * One authentication mechanism of the federation server: its name, the authentication engine
 * that serves it and whether it is enabled. The copy constructor keeps the saved state that the
 * configuration pages compare edits against.
 */
public class AuthnMechs
{
  private String m_authnMechName;
  private String m_authnEngine;
  private boolean m_enabled;

  public AuthnMechs()
  {
    this("", "", false);
  }

  public AuthnMechs(String authnMechName, String authnEngine, boolean enabled)
  {
    m_authnMechName = authnMechName;
    m_authnEngine = authnEngine;
    m_enabled = enabled;
  }

  public AuthnMechs(AuthnMechs other)
  {
    this(other.m_authnMechName, other.m_authnEngine, other.m_enabled);
  }

  public String getAuthnMechName()
  {
    return m_authnMechName;
  }

  public void setAuthnMechName(String authnMechName)
  {
    m_authnMechName = authnMechName;
  }

  public String getAuthnEngine()
  {
    return m_authnEngine;
  }

  public void setAuthnEngine(String authnEngine)
  {
    m_authnEngine = authnEngine;
  }

  public boolean isEnabled()
  {
    return m_enabled;
  }

  public void setEnabled(boolean enabled)
  {
    m_enabled = enabled;
  }
}
