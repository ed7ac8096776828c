/*
 * Base record for one privilege granted under a named policy: the grantee name and type plus a
 * revoke flag and an admin option flag. SysPrivDetail and ObjectPrivDetail extend it and add the
 * privilege itself.
 */
package oracle.sysman.db.pa.bean;

public class PrivilegeGrantInfo {

	private String policyName;
    private String granteeName;
    private String granteeType;
    /**
     * Defaults to true, so a new grant is marked for revoke until setRevoke(false) is called.
     */
    private boolean revoke = true;
    /**
     * Defaults to false until setAdminOption(true) is called.
     */
    private boolean adminOption = false;
    
    public PrivilegeGrantInfo()
    {
    	
    }
    /** @param policyName */	
	public void setPolicyName ( String policyName)
	{
	     this.policyName = policyName;
	}

	/**
	 * @return java.lang.String
	 */
	public String getPolicyName()
	{
     	return policyName;	
	}    
	/** @param granteeName */	
	public void setGranteeName ( String granteeName)
	{
	     this.granteeName = granteeName;
	}

	/**
	 * @return java.lang.String
	 */
	public String getGranteeName()
	{
     	return granteeName;	
	}   
    /** @param granteeType */	
	public void setGranteeType ( String granteeType)
	{
	     this.granteeType = granteeType;
	}

	/**
	 * @return java.lang.String
	 */
	public String getGranteeType()
	{
     	return granteeType;	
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

	/**
	 * @param adminOption
	 */
	public void setAdminOption (boolean adminOption)
	{
	     this.adminOption = adminOption;
	}

	/**
	 * @return boolean
	 */
	public boolean isAdminOption()
	{
     	return adminOption;	
	} 
}
