/*
 * Builds the response view of a role from a RoleModel. It copies the role's scalar fields and adds
 * four links, self, roleGrants, privilegeGrants and grantees, each pointing at a RoleController
 * endpoint for that role id.
 */
package oracle.sysman.core.sec.authz.boundary.schema;

import java.util.HashMap;
import java.util.Map;

import javax.ws.rs.core.UriBuilder;

import oracle.sysman.core.sec.authz.boundary.RestUtil;
import oracle.sysman.core.sec.authz.boundary.controller.RoleController;
import oracle.sysman.core.sec.authz.pojos.RoleModel;

/**
 * Data Transfer Object class for representing the Summary details of the
 * Role.
 *
 */

public class RoleSummary extends RoleDetails {
    /**
     * Extra message text sent back with the role; from never sets it.
     */
    private String responseMessage;

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public static RoleSummary from(RoleModel role) {

        // Convert the Entity DO data objects to DTO objects
        RoleSummary resource = new RoleSummary();
        resource.setId(role.getId());
        resource.setName(role.getName());
        resource.setType(role.getType());
        resource.setDescription(role.getDescription());
        resource.setIsPrivate(role.getIsPrivate());
        resource.setIsWithAdmin(role.getIsWithAdmin());
        resource.setOwner(role.getOwner());

        Map<String, Link> links = new HashMap<String, Link>();
        String selfLink = null;
        String roleGrantsLink = null;
        String privlegeGrantsLink = null;
        String granteesLink = null;

        resource.setLinks(links);
        // Each link starts from the class-level path of RoleController, appends the path of the
        // named method, and build fills that path's template with the role id. path throws
        // IllegalArgumentException if the named method is missing or has no path annotation.
        UriBuilder ub = RestUtil.getUriBuilder();
        selfLink = ub.path(RoleController.class).path(RoleController.class, "getRole").build(resource.getId()).toString();
        links.put("self", new Link(selfLink));

        // getUriBuilder is called again before each link because path appends to the builder it is
        // called on; reusing the previous builder would stack the segments of two links.
        ub = RestUtil.getUriBuilder();
        roleGrantsLink = ub.path(RoleController.class).path(RoleController.class, "listRoleGrants").build(resource.getId())
                .toString();
        links.put("roleGrants", new Link(roleGrantsLink));

        ub = RestUtil.getUriBuilder();
        privlegeGrantsLink = ub.path(RoleController.class).path(RoleController.class, "listRolePrivilegeGrants")
                .build(resource.getId()).toString();
        links.put("privilegeGrants", new Link(privlegeGrantsLink));

        ub = RestUtil.getUriBuilder();
        granteesLink = ub.path(RoleController.class).path(RoleController.class, "listRoleGrantees").build(resource.getId())
                .toString();
        links.put("grantees", new Link(granteesLink));
        return resource;
    }
}
