/*
 * Request body listing the role grants to revoke; the list is stored as given, null included.
 */
package oracle.sysman.core.sec.authz.boundary.schema;

import java.util.List;

public class RevokeRolesDetails
{
  private List<RoleGrantSummary> roleGrants;

  public void setRoleGrants(List<RoleGrantSummary> roleGrants)
  {
    this.roleGrants = roleGrants;
  }

  public List<RoleGrantSummary> getRoleGrants()
  {
    return roleGrants;
  }
}
