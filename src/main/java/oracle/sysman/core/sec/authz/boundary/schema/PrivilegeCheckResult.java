/*
 * Result of one privilege check, naming the privilege, the secure resource id and whether the
 * privilege is granted.
 */
package oracle.sysman.core.sec.authz.boundary.schema;

import oracle.sysman.core.sec.authz.pojos.HasPrivModel;

public class PrivilegeCheckResult {
	/*
	 * Privilege name
	 */
	private String privilegeName;
	
	/*
	 * Internal GUID of the secure resource
	 */
	private String secureResourceId;
	
	/*
	 * True if privilege is granted
	 * False if privilege is not granted
	 */
	private Boolean isGranted;
	
	public void setPrivilegeName(String privilegeName) {
		this.privilegeName = privilegeName;
	}
	public String getPrivilegeName() {
		return this.privilegeName;
	}
	
	public void setSecureResourceId(String secureResourceId) {
		this.secureResourceId = secureResourceId;
	}
	
	public String getSecureResourceId() {
		return this.secureResourceId;
	}

	public void setIsGranted(Boolean isGranted) {
		this.isGranted = isGranted;
	}
	
	public Boolean getIsGranted() {
		return this.isGranted;
	}
	
	/**
	 * Maps a HasPrivModel field by field: privName to privilegeName, objectGuid to
	 * secureResourceId and hasPrivilege to isGranted. A null flag in the model therefore stays
	 * null here.
	 */
	public static PrivilegeCheckResult from(final HasPrivModel hasPrivModel)
	{
		PrivilegeCheckResult obj = new PrivilegeCheckResult();
		obj.privilegeName = hasPrivModel.getPrivName();
		obj.secureResourceId = hasPrivModel.getObjectGuid();
		obj.isGranted = hasPrivModel.getHasPrivilege();
		
		return obj;
	}
}
