/*
 * Pairs a grantee name with a revoke flag. The flag starts false here, unlike in
 * PrivilegeGrantInfo, where it starts true.
 */
package oracle.sysman.db.pa.bean;

public class GranteeInfo {

	private String name;
    private boolean revoke;
    
    public GranteeInfo()
    {
    	
    }
    /** @param name */	
	public void setName ( String name)
	{
	     this.name = name;
	}

	/**
	 * @return java.lang.String
	 */
	public String getName()
	{
     	return name;	
	}    
	
	/**
	 * @param revoke
	 */
	public void setRevoke (boolean revoke)
	{
	     this.revoke = revoke;
	}

	/**
	 * @return boolean
	 */
	public boolean isRevoke()
	{
     	return revoke;	
	}   
}
