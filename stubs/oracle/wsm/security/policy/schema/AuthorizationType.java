/*
 * Stand-in for the web services manager's oracle.wsm.security.policy.schema.AuthorizationType: the settings of a role authorization assertion: all permitted, all denied, or the roles (JAXB). Written from this project's callers,
 * only the members they use; the web services manager is the policy server of the application
 * server's domain, which can't be had here.
 */
package oracle.wsm.security.policy.schema;

import java.util.ArrayList;
import java.util.List;

public class AuthorizationType
{
  private Object permitAll;
  private Object denyAll;
  private final List<RoleType> roles = new ArrayList<RoleType>();
  private SecureConversationType secureConversation;

  public Object getPermitAll()
  {
    return permitAll;
  }

  public void setPermitAll(Object permitAll)
  {
    this.permitAll = permitAll;
  }

  public Object getDenyAll()
  {
    return denyAll;
  }

  public void setDenyAll(Object denyAll)
  {
    this.denyAll = denyAll;
  }

  /** The live list. */
  public List<RoleType> getRoles()
  {
    return roles;
  }

  public SecureConversationType getSecureConversation()
  {
    return secureConversation;
  }

  public void setSecureConversation(SecureConversationType secureConversation)
  {
    this.secureConversation = secureConversation;
  }
}
