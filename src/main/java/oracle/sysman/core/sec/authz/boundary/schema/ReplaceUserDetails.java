/*
 * Carries the body of a request that replaces a user: name, password, whether the password expires
 * at once, and optional role and privilege grant lists, on top of what UserDetails holds. Unknown
 * JSON properties are ignored on reading and null grant lists are omitted on writing.
 */
package oracle.sysman.core.sec.authz.boundary.schema;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ReplaceUserDetails extends UserDetails
{
  /**
   * Shadows the name kept by UserDetails; the overriding accessors read and write only this field
   * and never call super.
   */
  private String                      name;
  private String                      password;
  /**
   * Boolean so that null can stand for a value not given in the request.
   */
  private Boolean                     expirePasswordNow;

  @JsonInclude(Include.NON_NULL)
  private List<RoleGrantSummary>      roleGrants;

  @JsonInclude(Include.NON_NULL)
  private List<PrivilegeGrantDetails> privilegeGrants;

  @Override
  public void setName(String name)
  {
    this.name = name;
  }

  @Override
  public String getName()
  {
    return name;
  }

  public void setPassword(String password)
  {
    this.password = password;
  }

  public String getPassword()
  {
    return password;
  }

  public void setExpirePasswordNow(Boolean expirePasswordNow)
  {
    this.expirePasswordNow = expirePasswordNow;
  }

  public Boolean getExpirePasswordNow()
  {
    return expirePasswordNow;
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
}
