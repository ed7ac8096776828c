package oracle.sysman.as.exalogicdiscovery.uimodel;

/**
 * Plain holder for device monitoring credentials; every field is public, so it can be set directly
 * without going through the setters.
 */
public class MonitoringCredentials {

	public String m_commString;
	public String m_ciscoUsername;
	public String m_ciscoPassword;
	public String m_ciscoPrivPassword;
	public String m_passPhrase;
	public String m_sshKeyFile;
	
	/**
	 * Leaves every field null until it is set.
	 */
	public MonitoringCredentials()
	{
		
	}
	
	/**
	 * Sets only the community string; the user name, passwords, pass phrase and key file stay
	 * null.
	 */
	public MonitoringCredentials(String p_commString)
	{
		this.m_commString = p_commString;
	}
	
	/**
	 * @return the m_sshKeyFile
	 */
	public String getSshKeyFile() {
		return m_sshKeyFile;
	}

	/**
	 * @param passPhrase the passPhrase to set
	 */
	public void setPassPhrase(String passPhrase) {
		this.m_passPhrase = passPhrase;
	}
	
	/**
	 * @return the m_passPhrase
	 */
	public String getPassPhrase() {
		return m_passPhrase;
	}

	/**
	 * @param commString the commString to set
	 */
	public void setCommString(String commString) {
		this.m_commString = commString;
	}
	
	/**
	 * @return the m_commString
	 */
	public String getCommString() {
		return m_commString;
	}

	/**
	 * @param ciscoUsername the ciscoUsername to set
	 */
	public void setCiscoUsername(String ciscoUsername) {
		this.m_ciscoUsername = ciscoUsername;
	}

	/**
	 * @return the m_ciscoUsername
	 */
	public String getCiscoUsername() {
		return m_ciscoUsername;
	}

	/**
	 * @param ciscoPassword the ciscoPassword to set
	 */
	public void setCiscoPassword(String ciscoPassword) {
		this.m_ciscoPassword = ciscoPassword;
	}

	/**
	 * @return the m_ciscoPassword
	 */
	public String getCiscoPassword() {
		return m_ciscoPassword;
	}

	/**
	 * @param ciscoPrivPassword the ciscoPrivPassword to set
	 */
	public void setCiscoPrivPassword(String ciscoPrivPassword) {
		this.m_ciscoPrivPassword = ciscoPrivPassword;
	}

	/**
	 * @return the m_ciscoPrivPassword
	 */
	public String getCiscoPrivPassword() {
		return m_ciscoPrivPassword;
	}

	/**
	 * @param sshKeyFile the sshKeyFile to set
	 */
	public void setSshKeyFile(String sshKeyFile) {
		this.m_sshKeyFile = sshKeyFile;
	}

}
