/*
 * Produces the list-view representation of a user from a UserModel. It carries the profile fields
 * and links to the user, its role grants and its privilege grants, but not the grants themselves.
 * Users that the model marks as not valid are shown with a localized invalid category and the
 * lifecycle status INVALID.
 */
package oracle.sysman.core.sec.authz.boundary.schema;

import java.util.HashMap;
import java.util.Map;

import javax.ws.rs.core.UriBuilder;

import oracle.sysman.core.sec.authz.boundary.RestUtil;
import oracle.sysman.core.sec.authz.boundary.controller.UserController;
import oracle.sysman.core.sec.authz.pojos.UserModel;
import oracle.sysman.core.security.ui.CredentialUIUtils;

/**
 * Data Transfer Object class for representing the summary details of the User.
 *
 */

public class UserSummary extends UserDetails {
    public static UserSummary from(UserModel user) {

        // Convert the Entity DO data objects to DTO objects
        UserSummary resource = new UserSummary();
        resource.setId(user.getId());
        resource.setName(user.getName());
        resource.setAuthenticationType(user.getAuthenticationType());
        resource.setCategory(user.getCategory());
        resource.setDescription(user.getDescription());
        resource.setExternalId(user.getExternalId());
        resource.setEmails(user.getEmails());
        resource.setLifecycleStatus(user.getLifecycleStatus());
        // Runs after category and lifecycle status are copied because it overwrites both; if it
        // ran earlier, the model's values would replace the invalid markers. An invalid user thus
        // leaves with status INVALID whatever status the model held.
        if (!user.getIsValidUser()) {
            // The category text is looked up by message key through CredentialUIUtils, while the
            // status is a fixed literal.
            resource.setCategory(CredentialUIUtils.getNLS("USER_CATEGORY_INVALID"));
            resource.setLifecycleStatus("INVALID");
        }
        resource.setIsLocked(user.getIsLocked());
        resource.setCostCenter(user.getCostCenter());
        resource.setDepartment(user.getDepartment());
        resource.setLineOfBusiness(user.getLineOfBusiness());
        resource.setLocation(user.getLocation());
        resource.setContact(user.getContact());
        resource.setIsPasswordChangeAllowed(user.getIsPasswordChangeAllowed());
        resource.setPasswordProfile(user.getPasswordProfile());

        String selfLink = null;
        String roleGrantsLink = null;
        String privilegeGrantsLink = null;
        Map<String, Link> links = new HashMap<String, Link>();
        resource.setLinks(links);
        // Same link scheme as User: one builder per link, the UserController class path plus the
        // named method's path, filled with the user id.
        UriBuilder ub = RestUtil.getUriBuilder();
        selfLink = ub.path(UserController.class).path(UserController.class, "getUser").build(resource.getId()).toString();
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
