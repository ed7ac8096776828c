/*
 * Response listing the privilege check results for one user name.
 */
package oracle.sysman.core.sec.authz.boundary.schema;

import java.util.List;

public class PrivilegeCheckResultCollection {
	
	private String userName;
	
	private int count;
	/*
	 * List of privilege check results
	 */
	List<PrivilegeCheckResult> items; 
	
	public void setUserName(String userName) {
		this.userName = userName;
	}
	
	public String getUserName() {
		return this.userName;
	}

	/**
	 * count is a separate field and is not derived from items, so whoever fills this object must
	 * set both.
	 */
	public void setCount(int count) {
		this.count = count;
	}
	
	public int getCount() {
		return this.count;
	}
	
	public void setItems(List<PrivilegeCheckResult> items) {
		this.items = items;
	}
	
	public List<PrivilegeCheckResult> getItems() {
		return this.items;
	}
}
