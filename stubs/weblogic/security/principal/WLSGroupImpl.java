// Stand-in for the application server's weblogic.security.principal.WLSGroupImpl: the principal
// of a group that an authenticated user belongs to, in a subject.
package weblogic.security.principal;

import java.security.Principal;

public class WLSGroupImpl implements Principal
{
  private final String m_name;

  public WLSGroupImpl(String name)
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
