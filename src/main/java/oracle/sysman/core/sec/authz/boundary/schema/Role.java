/*
 * Builds the full role representation: the scalar fields of RoleDetails plus lists of role grants,
 * privilege grants and grantees, each converted from the RoleModel by the matching summary type,
 * and the same four links RoleSummary adds. Null lists are left out of the JSON, so when all three
 * are null the output has the same fields as a RoleSummary.
 */
package oracle.sysman.core.sec.authz.boundary.schema;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.core.sec.authz.boundary.RestUtil;
import oracle.sysman.core.sec.authz.boundary.controller.RoleController;
import oracle.sysman.core.sec.authz.pojos.RoleModel;

public class Role extends RoleDetails
{
  @JsonInclude(Include.NON_NULL)
  protected List<RoleGrantSummary>      roleGrants;

  /**
   * Filled from the model's permissions rather than from a list named for grants.
   */
  @JsonInclude(Include.NON_NULL)
  protected List<PrivilegeGrantSummary> PrivilegeGrants;

  @JsonInclude(Include.NON_NULL)
  protected List<GranteeSummary>        grantees;

  public void setRoleGrants(List<RoleGrantSummary> roleGrants)
  {
    this.roleGrants = roleGrants;
  }

  public List<RoleGrantSummary> getRoleGrants()
  {
    return roleGrants;
  }

  public void setPrivilegeGrants(List<PrivilegeGrantSummary> PrivilegeGrants)
  {
    this.PrivilegeGrants = PrivilegeGrants;
  }

  public List<PrivilegeGrantSummary> getPrivilegeGrants()
  {
    return PrivilegeGrants;
  }

  public void setGrantees(List<GranteeSummary> grantees)
  {
    this.grantees = grantees;
  }

  public List<GranteeSummary> getGrantees()
  {
    return grantees;
  }

  /**
   * Expects a non-null role. RoleGrantSummary.from returns null for a null grant list, so
   * roleGrants is then omitted; otherwise each grant gets its own self link to the granted role.
   */
  public static Role from(RoleModel role)
  {
    Role resource = new Role();
    resource.setId(role.getId());
    resource.setName(role.getName());
    resource.setType(role.getType());
    resource.setDescription(role.getDescription());
    resource.setIsPrivate(role.getIsPrivate());
    resource.setIsWithAdmin(role.getIsWithAdmin());
    resource.setOwner(role.getOwner());

    resource.setRoleGrants(RoleGrantSummary.from(role.getRoleGrants()));
    // The literal "Role" and the role id are passed to the converter as extra arguments alongside
    // the permissions.
    resource.setPrivilegeGrants(PrivilegeGrantSummary.from(role.getPermissions(), "Role", role.getId()));
    // Assigns the field directly; same effect as setGrantees, whose body only stores the value.
    resource.grantees = GranteeSummary.from(role.getGrantees());

    // Add links
    Map<String, Link> links = new HashMap<>();
    resource.setLinks(links);

    // Each entry's URI is RoleController's path plus the named handler's path with the role id as
    // the template value, so the id must be set first.
    String selfLink = RestUtil.getUriBuilder().path(RoleController.class).path(RoleController.class, "getRole").build(
        resource.getId()).toString();
    links.put("self", new Link(selfLink));

    String roleGrantsLink = RestUtil.getUriBuilder().path(RoleController.class).path(RoleController.class,
        "listRoleGrants").build(resource.getId()).toString();
    links.put("roleGrants", new Link(roleGrantsLink));

    String privilegeGrantsLink = RestUtil.getUriBuilder().path(RoleController.class).path(RoleController.class,
        "listRolePrivilegeGrants").build(resource.getId()).toString();
    links.put("privilegeGrants", new Link(privilegeGrantsLink));

    String granteesLink = RestUtil.getUriBuilder().path(RoleController.class).path(RoleController.class,
        "listRoleGrantees").build(resource.getId()).toString();
    links.put("grantees", new Link(granteesLink));

    return resource;
  }
}
