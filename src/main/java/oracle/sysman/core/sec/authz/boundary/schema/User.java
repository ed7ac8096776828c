/*
 * Produces the detailed response view of a user from a UserModel. from copies the profile fields,
 * converts the model's role grants and permissions into grant summaries, and adds self, roleGrants
 * and privilegeGrants links to UserController endpoints. Unlike UserSummary, it carries the grants
 * themselves in the body. Null grant lists and a null response message are left out of the JSON.
 */
package oracle.sysman.core.sec.authz.boundary.schema;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.UriBuilder;

import oracle.sysman.core.sec.authz.boundary.RestUtil;
import oracle.sysman.core.sec.authz.boundary.controller.UserController;
import oracle.sysman.core.sec.authz.pojos.UserModel;

public class User extends UserDetails {
    /**
     * Protected, so subclasses and classes in this package can set the grant lists directly.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    protected List<RoleGrantSummary> roleGrants;

    @JsonInclude(JsonInclude.Include.NON_NULL)
    protected List<PrivilegeGrantSummary> privilegeGrants;


    @JsonInclude(JsonInclude.Include.NON_NULL)
    private String responseMessage;

    public void setRoleGrants(List<RoleGrantSummary> roleGrants) {
        this.roleGrants = roleGrants;
    }

    public List<RoleGrantSummary> getRoleGrants() {
        return roleGrants;
    }

    public void setPrivilegeGrants(List<PrivilegeGrantSummary> privilegeGrants) {
        this.privilegeGrants = privilegeGrants;
    }

    public List<PrivilegeGrantSummary> getPrivilegeGrants() {
        return privilegeGrants;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public static User from(UserModel user) {
        // Convert the Entity DO data objects to DTO objects
        User resource = new User();
        resource.setId(user.getId());
        resource.setName(user.getName());
        resource.setAuthenticationType(user.getAuthenticationType());
        resource.setCategory(user.getCategory());
        resource.setDescription(user.getDescription());
        resource.setExternalId(user.getExternalId());
        resource.setEmails(user.getEmails());
        resource.setLifecycleStatus(user.getLifecycleStatus());
        resource.setIsLocked(user.getIsLocked());
        resource.setCostCenter(user.getCostCenter());
        resource.setDepartment(user.getDepartment());
        resource.setLineOfBusiness(user.getLineOfBusiness());
        resource.setLocation(user.getLocation());
        resource.setContact(user.getContact());
        resource.setIsPasswordChangeAllowed(user.getIsPasswordChangeAllowed());
        resource.setPasswordProfile(user.getPasswordProfile());
        // Grant conversion is delegated to RoleGrantSummary and PrivilegeGrantSummary. What they
        // return for a null or empty model list decides whether these fields appear in the output.
        resource.setRoleGrants(RoleGrantSummary.from(user.getRoleGrants()));
        // PrivilegeGrantSummary is passed the literal "User" and the user's id together with the
        // permissions.
        resource.setPrivilegeGrants(PrivilegeGrantSummary.from(user.getPermissions(), "User", user.getId()));

        String selfLink = null;
        String roleGrantsLink = null;
        String privilegeGrantsLink = null;
        Map<String, Link> links = new HashMap<String, Link>();
        resource.setLinks(links);
        // Each link appends the UserController class path and the named method's path to a builder
        // from RestUtil, then fills the template with the user id. A builder is taken again for
        // each link because path appends to the builder it is called on.
        UriBuilder ub = RestUtil.getUriBuilder();
        selfLink = ub.path(UserController.class).path(UserController.class, "getUser").build(user.getId()).toString();
        links.put("self", new Link(selfLink));

        ub = RestUtil.getUriBuilder();
        roleGrantsLink = ub.path(UserController.class).path(UserController.class, "listUserRoleGrants").build(resource.getId())
                .toString();
        links.put("roleGrants", new Link(roleGrantsLink));

        ub = RestUtil.getUriBuilder();
        privilegeGrantsLink = ub.path(UserController.class).path(UserController.class, "listUserPrivilegeGrants")
                .build(resource.getId()).toString();
        links.put("privilegeGrants", new Link(privilegeGrantsLink));

        return resource;
    }
}
