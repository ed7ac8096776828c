/*
 * Request body holding the list of role grants to apply, stored and returned by reference.
 */
package oracle.sysman.core.sec.authz.boundary.schema;

import java.util.List;

public class GrantRolesDetails {
	/*
	 * An array of role grant details
	 */
	private List<RoleGrantSummary> roleGrants;

	public void setRoleGrants(List<RoleGrantSummary> roleGrants) {
		this.roleGrants = roleGrants;
	}
	
	public List<RoleGrantSummary> getRoleGrants() {
		return this.roleGrants;
	}

}
