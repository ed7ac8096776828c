/*
 * Stand-in for the web services manager's oracle.wsm.security.policy.schema.PermissionAuthorizationType: the settings of a permission authorization assertion (JAXB). Written from this project's callers,
 * only the members they use; the web services manager is the policy server of the application
 * server's domain, which can't be had here.
 */
package oracle.wsm.security.policy.schema;

public class PermissionAuthorizationType
{
  private CheckPermissionType checkPermission;
  private SecureConversationType secureConversation;

  public CheckPermissionType getCheckPermission()
  {
    return checkPermission;
  }

  public void setCheckPermission(CheckPermissionType checkPermission)
  {
    this.checkPermission = checkPermission;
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
