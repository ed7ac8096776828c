/*
 * Role view of a principal, whose role name and description accessors share the inherited
 * principal fields.
 */
package oracle.sysman.core.sec.userrole;

import oracle.sysman.emSDK.core.sec.userrole.EMPrincipalType;
import oracle.sysman.emSDK.core.sec.userrole.EMRolePrincipal;

public class EMRolePrincipalImpl extends EMPrincipalImpl implements
		EMRolePrincipal {
	public EMRolePrincipalImpl() {	
	}

	public void setRoleName(String principalName) {
		this.setPrincipalName(principalName);
	}

	public String getRoleName() {
		return this.getPrincipalName();
	}

	public void setRoleDescription(String roleDescription) {
		this.setPrincipalDescription(roleDescription);
	}

	public String getRoleDescription() {
		return this.getPrincipalDescription();
	}

	/**
	 * Always ROLE, even if the inherited type info was set to USER or left null.
	 */
	public EMPrincipalType getRoleType() {
		return EMPrincipalType.ROLE;
	}
}
