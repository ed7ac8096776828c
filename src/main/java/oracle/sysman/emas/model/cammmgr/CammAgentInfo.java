/*
 * Holds an agent's domain name, version and server as strings, set through the constructor or the
 * setters, without validation.
 */
package oracle.sysman.emas.model.cammmgr;

/**
 * Model Bean for Agent Information of the OC4J servers.
 */
public class CammAgentInfo
{
	private String agentDomainName ;
	private String agentVersionCamm;
	private String agentServer;

	public CammAgentInfo()
	{
		super();
	}

	/**
	 * The arguments are taken in the order domain name, version, server; the order of the
	 * assignments below does not affect which field gets which value.
	 */
	public CammAgentInfo(String agentDomainName,String agentVersionCamm,String agentServer)
	{
		super();
		this.agentDomainName = agentDomainName;
		this.agentServer = agentServer;
		this.agentVersionCamm = agentVersionCamm;
	}

	public void setAgentVersionCamm(String agentVersionCamm)
	{
		this.agentVersionCamm = agentVersionCamm;
	}

	public String getAgentVersionCamm()
	{
		return agentVersionCamm;
	}

	public void setAgentServer(String agentServer)
	{
		this.agentServer = agentServer;
	}

	public String getAgentServer()
	{
		return agentServer;
	}

	public void setAgentDomainName(String agentDomainName)
	{
		this.agentDomainName = agentDomainName;
	}

	public String getAgentDomainName()
	{
		return agentDomainName;
	}
}
