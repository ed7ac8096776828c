/*
 * Builds the lighter REST representation of a user. from copies the same profile fields as
 * User.from and adds the same three links (self, roleGrants and privilegeGrants), each built from
 * the user's id. The grant data itself is not copied here; only links to it are included.
 */
package oracle.sysman.core.sec.authz.boundary.schema;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.core.sec.authz.boundary.RestUtil;
import oracle.sysman.core.sec.authz.boundary.controller.UserController;
import oracle.sysman.core.sec.authz.pojos.UserModel;

public class UserSummary extends UserDetails {
    
    public UserSummary() {
    }
    
    /**
     * A null model throws NullPointerException on the first getter. Null field values are copied
     * through unchanged.
     */
    public static UserSummary from(UserModel user) {
        
        UserSummary resource = null;
        
        resource = new UserSummary();
        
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
        
        //Setup links
        String selfLink = null;
        String roleGrantsLink = null;
        String privilegeGrantsLink = null;
        
        Map<String, Link> links = new HashMap<String, Link>();
        // Entries are put after this call, so they show on the summary only if setLinks stores
        // this map itself rather than a copy.
        resource.setLinks(links);
        
        selfLink = 
                RestUtil.getUriBuilder()
                        .path(UserController.class)
                        .path(UserController.class, "getUser").build(resource.getId()).toString();
        links.put("self", new Link(selfLink));
        
        // Each link uses the controller's class-level path plus the named method's path, with the
        // id substituted into the template. A method name that no longer matches a controller
        // method makes the path call fail.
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
