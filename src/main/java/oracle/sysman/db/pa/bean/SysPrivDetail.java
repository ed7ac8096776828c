/*
 * Adds a system privilege name to the policy, grantee and flag fields inherited from
 * PrivilegeGrantInfo.
 */
package oracle.sysman.db.pa.bean;

public class SysPrivDetail extends PrivilegeGrantInfo {

	private String privilege;
	
	public SysPrivDetail()
	{
		
	}
     
     public void setPrivilege (String privilege)
	{
	     this.privilege = privilege;
	}

	/**
	 * @return java.lang.String
	 */
	public String getPrivilege()
	{
     	return privilege;	
	}   

}
