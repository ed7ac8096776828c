/*
 * Request body listing the privilege grants to revoke, held as one list stored as given, null
 * included.
 */
package oracle.sysman.core.sec.authz.boundary.schema;

import java.util.List;

public class RevokePrivilegesDetails
{
  private List<PrivilegeGrantDetails> privilegeGrants;

  public void setPrivilegeGrants(List<PrivilegeGrantDetails> privilegeGrants)
  {
    this.privilegeGrants = privilegeGrants;
  }

  public List<PrivilegeGrantDetails> getPrivilegeGrants()
  {
    return privilegeGrants;
  }
}
