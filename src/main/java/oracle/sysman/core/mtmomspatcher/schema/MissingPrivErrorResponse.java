/*
 * Extends ErrorResponse, whose code and message go to the parent constructor, with an array of
 * MissingPrivilegeSummary entries; the array is kept by reference, not copied.
 */
package oracle.sysman.core.mtmomspatcher.schema;

public class MissingPrivErrorResponse extends ErrorResponse {

	private MissingPrivilegeSummary[] missingPrivileges;

	public MissingPrivErrorResponse(int code, String msg, MissingPrivilegeSummary[] missingPrivs) {
		super(code, msg);

		this.missingPrivileges = missingPrivs;
	}

	public void setMissingPrivileges(MissingPrivilegeSummary[] missingPrivileges) {
		this.missingPrivileges = missingPrivileges;
	}

	public MissingPrivilegeSummary[] getMissingPrivileges() {
		return missingPrivileges;
	}
}
