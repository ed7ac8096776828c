package oracle.sysman.emSDK.sec.auth;

import java.io.Serializable;
import java.security.Principal;

/**
 * The principal of a console user that the repository authenticated: the subject of the user's
 * session holds it.
 */
public class EMPrincipal implements Principal, Serializable
{
  private static final long serialVersionUID = 1L;

  private final String m_name;

  public EMPrincipal(String name)
  {
    m_name = name;
  }

  public String getName()
  {
    return m_name;
  }

  public boolean equals(Object o)
  {
    return (o instanceof EMPrincipal) && m_name != null && m_name.equals(((EMPrincipal)o).m_name);
  }

  public int hashCode()
  {
    return m_name == null ? 0 : m_name.hashCode();
  }

  public String toString()
  {
    return "EMPrincipal: " + m_name;
  }
}
