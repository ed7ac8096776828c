/*
 * Wraps an array of CheckPrivilegeCriteria as the body of a batch privilege check; the array is
 * stored and returned by reference.
 */
package oracle.sysman.core.sec.authz.boundary.schema;

public class CheckPrivilegeCriteriaDetails {
	/*
	 * Array of privilege and secure resource check requests
	 */
	private CheckPrivilegeCriteria[] checkPrivilegeRequests;
	
	public void setCheckPrivilegeRequests(CheckPrivilegeCriteria[] checkPrivilegeRequests) {
		this.checkPrivilegeRequests = checkPrivilegeRequests;
	}
	
	public CheckPrivilegeCriteria[] getCheckPrivilegeRequests() {
		return this.checkPrivilegeRequests;
	}
}
