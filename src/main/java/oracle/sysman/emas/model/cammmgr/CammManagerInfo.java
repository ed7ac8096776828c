/*
 * Holds one manager's details as strings, together with a connected-agent count, credential values
 * and boolean flags. Each of these extra fields has a default, so a new instance starts selected,
 * with "0" agents, credential set to "no" and every other flag false.
 */
package oracle.sysman.emas.model.cammmgr;

/**
 * Model Bean for Managers Information
 */
public class CammManagerInfo
{	
	private String managerName;
	private String host;
	private String port;
	private String version;
	private String status;
	private String serverName;
	private String availability;
	private String targetNameAdp;
	/**
	 * The count is kept as text and starts at "0".
	 */
	String	m_connectedAgentCnt	="0";
	String	m_credentialSet		="no";
	/**
	 * Starts as an empty string, so getCredential returns "" rather than null until it is set.
	 */
	String m_credential="";
	/**
	 * Starts true, so a new instance counts as selected until setSelected(false) is called.
	 */
	boolean	m_selected  		=true;
	boolean	m_isRemote  		=false;
	boolean	m_isNewServer		=false;
	boolean	m_alreadyDeployedApp=false;
        boolean   m_engineToBeDeleted =false;
	
	public CammManagerInfo()
	{
		super();
	}

	/**
	 * Availability comes before serverName in the argument list, unlike the field order; the
	 * count, credential and flag fields keep their defaults.
	 */
	public CammManagerInfo(String managerName,String host,String port,String version,String status,String availability,String serverName,String targetNameAdp)
	{
		super();
	    this.managerName = managerName;
	    this.port = port;
	    this.host = host;
	    this.version = version;
	    this.status = status;
	    this.availability = availability;
	    this.serverName = serverName;
	    this.targetNameAdp = targetNameAdp;
	}

	public void setManagerName(String managerName)
	{
		this.managerName = managerName;
	}

	public String getManagerName()
	{
		return managerName;
	}

	public void setHost(String host)
	{
		this.host = host;
	}

	public String getHost()
	{
		return host;
	}

	public void setPort(String port)
	{
		this.port = port;
	}

	public String getPort()
	{
		return port;
	}

	public void setVersion(String version)
	{
		this.version = version;
	}

	public String getVersion()
	{
		return version;
	}

	public void setStatus(String status)
	{
		this.status = status;
	}

	public String getStatus()
	{
		return status;
	}

	public void setServerName(String serverName)
	{
		this.serverName = serverName;
	}

	public String getServerName()
	{
		return serverName;
	}

	public void setAvailability(String availability)
	{
		this.availability = availability;
	}

	public String getAvailability()
	{
		return availability;
	}

	public void setTargetNameAdp(String targetNameAdp)
	{
		this.targetNameAdp = targetNameAdp;
	}

	public String getTargetNameAdp()
	{
		return targetNameAdp;
	}

	public void setCredentialSet(String m_credentialSet)
	{
		this.m_credentialSet = m_credentialSet;
	}

	public String getCredentialSet()
	{
		return m_credentialSet;
	}

	public void setSelected(boolean m_selected)
	{
		this.m_selected = m_selected;
	}

	public boolean isSelected()
	{
		return m_selected;
	}

	/**
	 * The accessor names drop the m_ prefix and keep the "Is", so this pairs with isIsRemote.
	 */
	public void setIsRemote(boolean m_isRemote)
	{
		this.m_isRemote = m_isRemote;
	}

	public boolean isIsRemote()
	{
		return m_isRemote;
	}

	public void setIsNewServer(boolean m_isNewServer)
	{
		this.m_isNewServer = m_isNewServer;
	}

	public boolean isIsNewServer()
	{
		return m_isNewServer;
	}

	public void setAlreadyDeployedApp(boolean m_alreadyDeployedApp)
	{
		this.m_alreadyDeployedApp = m_alreadyDeployedApp;
	}

	public boolean isAlreadyDeployedApp()
	{
		return m_alreadyDeployedApp;
	}

	public void setConnectedAgentCnt(String m_connectedAgentCnt)
	{
		this.m_connectedAgentCnt = m_connectedAgentCnt;
	}

	public String getConnectedAgentCnt()
	{
		return m_connectedAgentCnt;
	}

	public void setEngineToBeDeleted(boolean m_engineToBeDeleted)
	{
		this.m_engineToBeDeleted = m_engineToBeDeleted;
	}

	public boolean isEngineToBeDeleted()
	{
		return m_engineToBeDeleted;
	}

    public void setCredential(String credential)
    {
        this.m_credential = credential;
    }

    public String getCredential()
    {
        return m_credential;
    }
}
