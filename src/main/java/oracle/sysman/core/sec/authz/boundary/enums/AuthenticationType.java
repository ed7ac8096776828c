package oracle.sysman.core.sec.authz.boundary.enums;

/**
 * Ways an external user can be authenticated. The constant names double as the strings returned by
 * getName.
 */
public enum AuthenticationType
{
	/**
	 * External users who will be authenticated by the repository
	 */
	Repository,
	/**
	 * External users who will be authenticated by a SSO service
	 */
	SSO,
	/**
	 * External users who will be authenticated by an enterprise service
	 */
	Enterprise;

	/**
	 * Returns the constant's own name, so the result matches name() for every constant. The
	 * default branch is never reached while only these three constants exist.
	 */
	public String getName() {
		final String retStr;
		switch (this) {
            case Repository:
                retStr = "Repository";
                break;
            case SSO:
                retStr = "SSO";
                break;
            case Enterprise:
                retStr = "Enterprise";
                break;
            default:
                retStr = null;
                break;
        }
		return retStr;
	}
}
