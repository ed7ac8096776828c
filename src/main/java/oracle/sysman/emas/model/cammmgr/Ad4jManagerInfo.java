/*
 * Holds one manager's details as strings: ID, IP, port, SSL port, version, status, server, server
 * host, availability and target name. The values are set through the constructor or the setters
 * and are never validated.
 */
package oracle.sysman.emas.model.cammmgr;

/**
 * Model Bean for Managers Information for Ad4j
 */
public class Ad4jManagerInfo
{
	private String managerIdAd4j;
	private String managerIpAd4j;
	private String portAd4j;
        /**
         * The SSL port is kept separately from portAd4j and is passed as the fourth constructor
         * argument.
         */
        private String sslportAd4j;
	private String versionAd4j;
	private String statusAd4j;
	private String serverAd4j;
	/**
	 * The constructor does not set this field, so it stays null until setServerHost is called.
	 */
	private String serverHost;	
	private String availabilityAd4j;
	private String targetNameAd4j;
	
	public Ad4jManagerInfo()
	{
	}

	/**
	 * The order of the nine arguments must match: ID, IP, port, SSL port, version, status, server,
	 * availability, target name. serverHost is not among them.
	 */
	public Ad4jManagerInfo(String managerIdAd4j,String managerIpAd4j,String portAd4j,String sslportAd4j,String versionAd4j,String statusAd4j,String serverAd4j,String availabilityAd4j,String targetNameAd4j){
	this.managerIdAd4j=managerIdAd4j;
	this.managerIpAd4j=managerIpAd4j;
	this.portAd4j=portAd4j;
        this.sslportAd4j=sslportAd4j;
	this.versionAd4j=versionAd4j;
	this.statusAd4j=statusAd4j;
	this.serverAd4j=serverAd4j;
	this.availabilityAd4j=availabilityAd4j;
	this.targetNameAd4j=targetNameAd4j;
       }

	public void setManagerIpAd4j(String managerIpAd4j)
	{
		this.managerIpAd4j = managerIpAd4j;
	}

	public String getManagerIpAd4j()
	{
		return managerIpAd4j;
	}
	
	public void setPortAd4j(String portAd4j)
	{
		this.portAd4j = portAd4j;
	}

	public String getPortAd4j()
	{
		return portAd4j;
	}

	public void setVersionAd4j(String versionAd4j)
	{
		this.versionAd4j = versionAd4j;
	}

	public String getVersionAd4j()
	{
		return versionAd4j;
	}

	public void setManagerIdAd4j(String managerIdAd4j)
	{
		this.managerIdAd4j = managerIdAd4j;
	}

	public String getManagerIdAd4j()
	{
		return managerIdAd4j;
	}

	public void setStatusAd4j(String statusAd4j)
	{
		this.statusAd4j = statusAd4j;
	}

	public String getStatusAd4j()
	{
		return statusAd4j;
	}

	public void setServerAd4j(String serverAd4j)
	{
		this.serverAd4j = serverAd4j;
	}

	public String getServerAd4j()
	{
		return serverAd4j;
	}

	public void setAvailabilityAd4j(String availabilityAd4j)
	{
		this.availabilityAd4j = availabilityAd4j;
	}

	public String getAvailabilityAd4j()
	{
		return availabilityAd4j;
	}
	
	public void setTargetNameAd4j(String targetNameAd4j)
	{
		this.targetNameAd4j = targetNameAd4j;
	}

	public String getTargetNameAd4j()
	{
		return targetNameAd4j;
	}

	public void setSslportAd4j(String sslportAd4j)
	{
		this.sslportAd4j = sslportAd4j;
	}

	public String getSslportAd4j()
	{
		return sslportAd4j;
	}

	public void setServerHost(String serverHost)
	{
		this.serverHost = serverHost;
	}

	public String getServerHost()
	{
		return serverHost;
	}
}
