/*
 * Stand-in for the web services manager's oracle.wsm.security.policy.schema.CheckPermissionType: the permission that an authorization assertion checks (JAXB). Written from this project's callers,
 * only the members they use; the web services manager is the policy server of the application
 * server's domain, which can't be had here.
 */
package oracle.wsm.security.policy.schema;

public class CheckPermissionType
{
  private String permissionClass;

  public String getPermissionClass()
  {
    return permissionClass;
  }

  public void setPermissionClass(String permissionClass)
  {
    this.permissionClass = permissionClass;
  }
}
