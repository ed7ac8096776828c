/*
 * Builds the full REST representation of one user from a UserModel. from copies the profile
 * fields, converts the model's role grants and permissions into summary lists, and attaches a map
 * of three navigation links built from the user's id. The two grant lists are the only state this
 * class adds over UserDetails, and each call creates its own links map.
 */
package oracle.sysman.core.sec.authz.boundary.schema;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.core.sec.authz.boundary.RestUtil;
import oracle.sysman.core.sec.authz.boundary.controller.UserController;
import oracle.sysman.core.sec.authz.pojos.UserModel;

public class User extends UserDetails {
    
    /**
     * With NON_NULL, Jackson leaves this field out of the JSON entirely when it is null, instead
     * of writing null.
     */
    @JsonInclude(value = JsonInclude.Include.NON_NULL)
    protected List<RoleGrantSummary> roleGrants;
    @JsonInclude(value = JsonInclude.Include.NON_NULL)
    protected List<PrivilegeGrantSummary> privilegeGrants;
    
    public User() {
    }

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

    /**
     * Fills a new User from the model in a fixed order: profile fields first, then the two grant
     * lists, then the links. A null model throws NullPointerException on the first getter.
     */
    public static User from(UserModel user) {
        
        User resource = null;
        
        resource = new User();
        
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
        resource.setIsPasswordChangeAllowed( user.getIsPasswordChangeAllowed());
        resource.setPasswordProfile( user.getPasswordProfile());
        
        resource.setRoleGrants(RoleGrantSummary.from(user.getRoleGrants()));
        // The permissions are converted together with the literal "User" and this user's id,
        // passed as extra arguments to PrivilegeGrantSummary.from.
        resource.setPrivilegeGrants(PrivilegeGrantSummary.from(user.getPermissions(), "User", user.getId()));
        
        //Setup links
        String selfLink = null;
        String roleGrantsLink = null;
        String privilegeGrantsLink = null;
        
        Map<String, Link> links = new HashMap<String, Link>();
        // The map is handed to setLinks before any entry is put in it. The entries reach the
        // resource only if setLinks keeps this same map rather than a copy.
        resource.setLinks(links);
        
        // Appends the controller's class path and then the getUser method's path, and fills that
        // path's template with the id to get the self URI string.
        selfLink = 
                RestUtil.getUriBuilder()
                        .path(UserController.class)
                        .path(UserController.class, "getUser").build(user.getId()).toString();
        links.put("self", new Link(selfLink));
        
        roleGrantsLink = 
                RestUtil.getUriBuilder()
                        .path(UserController.class)
                        .path(UserController.class, "listUserRoleGrants").build(resource.getId()).toString();
        links.put("roleGrants", new Link(roleGrantsLink));
        
        privilegeGrantsLink = 
                RestUtil.getUriBuilder()
                        .path(UserController.class)
                        .path(UserController.class, "listUserPrivilegeGrants").build(resource.getId()).toString();
        links.put("privilegeGrants", new Link(privilegeGrantsLink));
        
        return (resource);
        
    }
}
