/*
 * Carries the body of a request that replaces a role: a name plus the description and admin flag
 * inherited from RoleCommonDetails, and optional lists of role grants, privilege grants and
 * grantees. Unknown JSON properties are ignored when reading it, and null lists are left out when
 * writing it.
 */
package oracle.sysman.core.sec.authz.boundary.schema;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ReplaceRoleDetails extends RoleCommonDetails
{
  private String                      name;

  /**
   * NON_NULL only affects writing; a null list stands for an absent field, while an empty list is
   * kept and written as [].
   */
  @JsonInclude(Include.NON_NULL)
  private List<RoleGrantSummary>      roleGrants;

  @JsonInclude(Include.NON_NULL)
  private List<PrivilegeGrantDetails> privilegeGrants;

  @JsonInclude(Include.NON_NULL)
  private List<GranteeSummary>        grantees;

  public void setName(String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return name;
  }

  public void setRoleGrants(List<RoleGrantSummary> roleGrants)
  {
    this.roleGrants = roleGrants;
  }

  public List<RoleGrantSummary> getRoleGrants()
  {
    return roleGrants;
  }

  public void setPrivilegeGrants(List<PrivilegeGrantDetails> privilegeGrants)
  {
    this.privilegeGrants = privilegeGrants;
  }

  public List<PrivilegeGrantDetails> getPrivilegeGrants()
  {
    return privilegeGrants;
  }

  public void setGrantees(List<GranteeSummary> grantees)
  {
    this.grantees = grantees;
  }

  public List<GranteeSummary> getGrantees()
  {
    return grantees;
  }
}
