/*
 * Plain holder for a user or role principal's name, description and detailed type, with a mapping
 * from the detailed type to the coarser user-or-role type.
 */
package oracle.sysman.core.sec.userrole;

import oracle.sysman.emSDK.core.sec.userrole.EMPrincipalType;
import oracle.sysman.emSDK.core.sec.userrole.EMPrincipalTypeInfo;
import oracle.sysman.emSDK.core.sec.userrole.EMUserRolePrincipal;

public class EMPrincipalImpl implements EMUserRolePrincipal {
	private String m_principalName; // principal name
	private String m_principalDescription; // principal description
	private EMPrincipalTypeInfo m_principalType; // principal type

	public void setPrincipalName(String principalName) {
		m_principalName = principalName;

	}

	public String getPrincipalName() {
		return m_principalName;
	}

	public void setPrincipalDescription(String principalDescription) {
		m_principalDescription = principalDescription;
	}

	public String getPrincipalDescription() {
		return m_principalDescription;
	}

	/**
	 * Stored as given; null is accepted and makes getPrincipalType return null.
	 */
	public void setPrincipalType(EMPrincipalTypeInfo principalType) {
		m_principalType = principalType;
	}

	public EMPrincipalTypeInfo getPrincipalTypeInfo() {
		return m_principalType;
	}

	/**
	 * Collapses three detailed types to two: USER stays USER, while ROLE and PRIVATE_ROLE both
	 * become ROLE; an unset or any other type gives null.
	 */
	public EMPrincipalType getPrincipalType() {
		if (this.getPrincipalTypeInfo() == EMPrincipalTypeInfo.USER)
			return EMPrincipalType.USER;
		else if (this.getPrincipalTypeInfo() == EMPrincipalTypeInfo.ROLE)
			return EMPrincipalType.ROLE;
		else if (this.getPrincipalTypeInfo() == EMPrincipalTypeInfo.PRIVATE_ROLE)
			return EMPrincipalType.ROLE;
		else
			return null;
	}
}
