/*
 * Builds the list of roles the user-role service returns for the "SSA_ACCESS" filter, then removes
 * those it returns for "SSA_ADMINISTRATION". Both queries use the service from the current
 * EMSecurityContext. Removal finds entries by Role equality against freshly built Role objects
 * with the same name and description.
 */
package oracle.sysman.cfw.core.model.util;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emInternalSDK.cfw.core.common.Role;
import oracle.sysman.emSDK.core.sec.userrole.EMPrincipalType;
import oracle.sysman.emSDK.core.sec.userrole.EMUserRolePrincipal;
import oracle.sysman.emSDK.core.sec.userrole.EMUserRoleService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

public class RoleSelectionModelUtil
{
	/**
	 * Get a List of SSA Roles
	 * (Role objects are built from the principal names/descriptions returned by EMUserRoleService,
	 * which returns List<EMUserRolePrincipal>)
	 * @return List of ssa roles
	 * @throws Exception
	 */
	public static List<Role> getSSARoles() throws Exception
	{
	    List<Role> roles = new ArrayList<Role>();
	    EMPrincipalType type = null;

	    EMSecurityContext sc = EMSecurityContext.getSecurityContext();

	    EMUserRoleService service = sc.getUserRoleService();
	    // The null third argument is passed straight to the service; a null or empty result gives
	    // an empty list.
	    List<EMUserRolePrincipal> principals = service.getPrincipals(EMUserRoleService.EMPrincipalTypeFilter.ROLE, "SSA_ACCESS",null);

	    if(principals != null && !principals.isEmpty())
	    {
	        for(EMUserRolePrincipal principal : principals)
	        {
	            type = principal.getPrincipalType();
	            // Even with the ROLE filter, any principal of another type is skipped here.
	            if(EMPrincipalType.ROLE.equals(type))
	                roles.add(new Role(principal.getPrincipalName(), principal.getPrincipalDescription()));
	        }
	        // Skips the second service call when there is nothing to remove.
	        if (!roles.isEmpty())
	            excludeAdmins (service, roles);
	    }
	    return roles;
	}
	/**
	 *  Removes the roles that hold SSA_ADMINISTRATION from the given list; errors are ignored
	 * */ 
	private static void excludeAdmins(EMUserRoleService service,List<Role> roles)
	{
	    List<EMUserRolePrincipal> principals = null;
	    EMPrincipalType type = null;
	    try
	    {
	        principals = service.getPrincipals(EMUserRoleService.EMPrincipalTypeFilter.ROLE, "SSA_ADMINISTRATION",null);
	        if(principals != null && !principals.isEmpty())
	        {
	            for(EMUserRolePrincipal principal : principals)
	            {
	                type = principal.getPrincipalType();
	                if(EMPrincipalType.ROLE.equals(type))
	                    roles.remove(new Role(principal.getPrincipalName(), principal.getPrincipalDescription()));
	            }
	        }
	    }catch(Exception exp) {}
	}
}
