/*
 * Converts a RoleModel into the role representation returned by the REST layer, copying the role's
 * scalar fields and attaching four navigation links. Each link is a URI built from
 * RoleController's path plus the path of one of its handler methods, with the role id filled into
 * the template. It carries no grant or grantee lists itself, only links to where they can be
 * listed.
 */
package oracle.sysman.core.sec.authz.boundary.schema;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.core.sec.authz.boundary.RestUtil;
import oracle.sysman.core.sec.authz.boundary.controller.RoleController;
import oracle.sysman.core.sec.authz.pojos.RoleModel;

public class RoleSummary extends RoleDetails
{
  /**
   * Expects a non-null role; the id copied from it is reused as the template value for every link,
   * so it has to be set on the resource before the links are built.
   */
  public static RoleSummary from(RoleModel role)
  {
  RoleSummary resource = new RoleSummary();
    resource.setId(role.getId());
    resource.setName(role.getName());
    resource.setType(role.getType());
    resource.setDescription(role.getDescription());
    resource.setIsPrivate(role.getIsPrivate());
    resource.setIsWithAdmin(role.getIsWithAdmin());
    resource.setOwner(role.getOwner());

    // Add links
    Map<String, Link> links = new HashMap<>();
    resource.setLinks(links);

    // The string names a handler method on RoleController and must match one for its path to be
    // found; its path is appended after the class path and the template is filled with the role
    // id.
    String selfLink = RestUtil.getUriBuilder().path(RoleController.class).path(RoleController.class, "getRole").build(
        resource.getId()).toString();
    // Clients read the links by these keys: self, roleGrants, privilegeGrants and grantees.
    links.put("self", new Link(selfLink));

    String roleGrantsLink = RestUtil.getUriBuilder().path(RoleController.class).path(RoleController.class,
        "listRoleGrants").build(resource.getId()).toString();
    links.put("roleGrants", new Link(roleGrantsLink));

    String privlegeGrantsLink = RestUtil.getUriBuilder().path(RoleController.class).path(RoleController.class,
        "listRolePrivilegeGrants").build(resource.getId()).toString();
    links.put("privilegeGrants", new Link(privlegeGrantsLink));

    String granteesLink = RestUtil.getUriBuilder().path(RoleController.class).path(RoleController.class,
        "listRoleGrantees").build(resource.getId()).toString();
    links.put("grantees", new Link(granteesLink));

    return resource;
  }
}
