/*
 * User view of a principal, whose user name and description accessors share the inherited
 * principal fields.
 */
package oracle.sysman.core.sec.userrole;

import oracle.sysman.emSDK.core.sec.userrole.EMPrincipalType;
import oracle.sysman.emSDK.core.sec.userrole.EMUserPrincipal;

public class EMUserPrincipalImpl extends EMPrincipalImpl implements
		EMUserPrincipal {
	public EMUserPrincipalImpl() {	
	}

	public void setUserName(String principalName) {
		this.setPrincipalName(principalName);
	}

	public String getUserName() {
		return this.getPrincipalName();
	}

	public void setUserDescription(String userDescription) {
		this.setPrincipalDescription(userDescription);
	}

	public String getUserDescription() {
		return this.getPrincipalDescription();
	}

	/**
	 * Always USER, even if the inherited type info was set to a role type or left null.
	 */
	public EMPrincipalType getUserType() {
		return EMPrincipalType.USER;
	}
}
