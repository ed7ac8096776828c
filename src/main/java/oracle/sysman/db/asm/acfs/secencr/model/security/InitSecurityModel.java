package oracle.sysman.db.asm.acfs.secencr.model.security;

import oracle.sysman.db.asm.acfs.secencr.model.SecEncrModel;

/**
 * Plain holder for the first security admin setup: the four fields start null and no setter
 * checks, trims or compares values, so matching the password with its confirmation is left to the
 * caller.
 */
public class InitSecurityModel  extends SecEncrModel
{
	
	private String m_adminName;
	private String m_adminGroup;
	private String m_adminPassword;
	private String m_confirmPassword;
	/**
	 * sets the admin name
	 * @param adminName
	 */
	public void setAdminName(String adminName)
	{
		m_adminName = adminName;
	}
	/**
	 * returns the admin name
	 */
	public String getAdminName()
	{
		return m_adminName;
	}
	/**
	 * Sets the admin group
	 * @param adminGroup
	 */
	public void setAdminGroup(String adminGroup)
	{
		m_adminGroup = adminGroup;
	}
	/**
	 * returns the admin group name
	 */
	public String getAdminGroup()
	{
		return m_adminGroup;
	}
	/**
	 * sets the admin password 
	 * @param adminPassword
	 */
	public void setAdminPassword(String adminPassword)
	{
		m_adminPassword = adminPassword;
	}
	/**
	 * Returns the stored reference as set, or null if the setter was never called.
	 */
	public String getAdminPassword()
	{
		return m_adminPassword;
	}
	/**
	 * sets the admin confirm password 
	 * @param adminConfirmPassword
	 */
	public void setConfirmPassword(String adminConfirmPassword)
	{
		m_confirmPassword = adminConfirmPassword;
	}
	/**
	 * returns the admin confirm password
	 */
	public String getConfirmPassword()
	{
		return m_confirmPassword;
	}
	

}
