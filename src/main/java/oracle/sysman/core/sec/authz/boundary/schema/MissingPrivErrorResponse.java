/*
 * Error response that adds to ErrorResponse the array of privileges the user lacks.
 */
package oracle.sysman.core.sec.authz.boundary.schema;

/**
 * 
 * Missing privileges for user error response
 *
 */
public class MissingPrivErrorResponse extends ErrorResponse
{
	/**
	 * Privileges the user is missing
	 */
	private MissingPrivilegeSummary[] missingPrivileges;

	/**
	 * code and msg go to the ErrorResponse constructor; the array is stored by reference and can
	 * be replaced later through the setter.
	 */
	public MissingPrivErrorResponse(int code, String msg, MissingPrivilegeSummary[] missingPrivs) {
		super(code, msg);
		this.missingPrivileges = missingPrivs;
	}

	public void setMissingPrivileges(MissingPrivilegeSummary[] missingPrivileges) {
		this.missingPrivileges = missingPrivileges;
	}

	public MissingPrivilegeSummary[] getMissingPrivileges() {
		return this.missingPrivileges;
	}
}
