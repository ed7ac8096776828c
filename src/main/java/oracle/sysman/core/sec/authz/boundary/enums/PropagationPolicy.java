/*
 * Lists the three propagation policies and gives each one a string name.
 */
package oracle.sysman.core.sec.authz.boundary.enums;

public enum PropagationPolicy
{
	/**
	 * "All" Propagation policy
	 */
	ALL,
	/**
	 * "Self" Propagation policy
	 */
	SELF,
	/**
	 * "Members" Propagation policy
	 */
	MEMBERS;

	/**
	 * Returns text equal to the constant's name(); the default branch, which gives null, is
	 * reached only by a constant that has no case.
	 */
	public String getName() {
		final String retStr;
		switch (this) {
            case ALL:
                retStr = "ALL";
                break;
            case SELF:
                retStr = "SELF";
                break;
            case MEMBERS:
                retStr = "MEMBERS";
                break;
            default:
                retStr = null;
                break;
        }
		return retStr;
	}
}
