package oracle.sysman.core.sec.authz.boundary.schema;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

/**
 * Request body for granting privileges, with an optional host-wide flag.
 */
public class GrantPrivilegesDetails {
	/**
	 * An array of privilege grant details
	 */
	private List<PrivilegeGrantDetails> privilegeGrants;
	/**
     * (Optional) If the value is set to "true", it denotes that this option is enabled, any other value is taken as disabled.
     * 
     * */
	@JsonInclude(JsonInclude.Include.NON_NULL)
	private String grantToAllTargetsOnHost;

	public void setPrivilegeGrants(List<PrivilegeGrantDetails> privilegeGrants){
		this.privilegeGrants = privilegeGrants;
	}
	
	public List<PrivilegeGrantDetails> getPrivilegeGrants(){
		return this.privilegeGrants;
	}
	
	/**
	 * Stores only "true" or "false": "TRUE" becomes "true", and null or any other text becomes
	 * "false". Once set, the field is never null, so NON_NULL no longer leaves it out of the
	 * output.
	 */
	public void setGrantToAllTargetsOnHost(String grantToAllTargetsOnHost){
	     this.grantToAllTargetsOnHost = ("true".equalsIgnoreCase(grantToAllTargetsOnHost))?"true":"false";
	}

	public String getGrantToAllTargetsOnHost(){
		return this.grantToAllTargetsOnHost;
	}
}
