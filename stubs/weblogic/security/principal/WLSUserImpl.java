// Stand-in for the application server's weblogic.security.principal.WLSUserImpl: the principal
// of an authenticated user in a subject.
package weblogic.security.principal;

import java.security.Principal;

public class WLSUserImpl implements Principal
{
  private final String m_name;

  public WLSUserImpl(String name)
  {
    m_name = name;
  }

  public String getName()
  {
    return m_name;
  }

  public String toString()
  {
    return m_name;
  }
}
