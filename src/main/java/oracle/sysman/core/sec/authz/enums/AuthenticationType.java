/*
 * Gives each authentication type constant a display name; every declared constant has its own
 * case, so no constant reaches the null default.
 */
package oracle.sysman.core.sec.authz.enums;

public enum AuthenticationType {
	REPOSITORY, SSO, ENTERPRISE;
	
	public String getName() {
		switch (this) {
		case REPOSITORY:
			return "Repository";
			
		case SSO:
			return "SSO";

		case ENTERPRISE:
			return "Enterprise";
			
		default:
			return null;
		}
	}
}
