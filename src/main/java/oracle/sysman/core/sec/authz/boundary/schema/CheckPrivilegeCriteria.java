/*
 * Holds one privilege check request: a privilege name and the array of secure resource ids to
 * check it against, both stored by reference.
 */
package oracle.sysman.core.sec.authz.boundary.schema;

public class CheckPrivilegeCriteria {
	private String privilegeName;
	private String[] secureResourceIds;
	
	public void setPrivilegeName(String privilegeName) {
		this.privilegeName = privilegeName;
	}
	
	public String getPrivilegeName() {
		return this.privilegeName;
	}
	
	public void setSecureResourceIds(String[] secureResourceIds) {
		this.secureResourceIds = secureResourceIds;
	}
	
	public String[] getSecureResourceIds() {
		return this.secureResourceIds;
	}
}
