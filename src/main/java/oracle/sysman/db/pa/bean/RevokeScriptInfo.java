/*
 * Carries the details of one revoke script: its identifier, the policy it belongs to, its name,
 * the user who created it, a description and the time it was generated, all as text. Only the
 * description has a default, the empty string, so getScriptDesc returns "" until it is set. The
 * other getters return null until their setters run.
 */
package oracle.sysman.db.pa.bean;

public class RevokeScriptInfo {

	private String scriptID;
	private String policyName;
	private String scriptName;
	private String createdUser;
	private String scriptDesc = "";
    /**
     * This is kept as text, and nothing here parses or formats it.
     */
    private String scriptGenerationTime;
    
    public RevokeScriptInfo()
    {
    	
    }
    /** @param scriptName */	
	public void setScriptName ( String scriptName)
	{
	     this.scriptName = scriptName;
	}

	/**
	 * @return java.lang.String
	 */
	public String getScriptName()
	{
     	return scriptName;	
	}    
	/** @param scriptDesc */	
	public void setScriptDesc ( String scriptDesc)
	{
	     this.scriptDesc = scriptDesc;
	}

	/**
	 * @return java.lang.String
	 */
	public String getScriptDesc()
	{
     	return scriptDesc;	
	}
	/** @param scriptGenerationTime */	
	public void setScriptGenerationTime ( String scriptGenerationTime)
	{
	     this.scriptGenerationTime = scriptGenerationTime;
	}

	/**
	 * @return java.lang.String
	 */
	public String getScriptGenerationTime()
	{
     	return scriptGenerationTime;	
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
	/**
	 * @param scriptID
	 */
	public void setScriptID(String scriptID) {
		this.scriptID = scriptID;
	}

	/**
	 * @return String
	 */
	public String getScriptID() {
		return scriptID;
	}

	/**
	 * @param createdUser
	 */
	public void setCreatedUser(String createdUser) {
		this.createdUser = createdUser;
	}

	/**
	 * @return String
	 */
	public String getCreatedUser() {
		return createdUser;
	}	
}
