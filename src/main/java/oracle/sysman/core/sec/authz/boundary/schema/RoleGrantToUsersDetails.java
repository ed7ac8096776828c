/*
 * Request body holding a users list whose entries use the RoleGrantSummary shape.
 */
package oracle.sysman.core.sec.authz.boundary.schema;

import java.util.List;

public class RoleGrantToUsersDetails
{
  private List<RoleGrantSummary> users;

  public void setUsers(List<RoleGrantSummary> users)
  {
    this.users = users;
  }

  public List<RoleGrantSummary> getUsers()
  {
    return users;
  }
}
