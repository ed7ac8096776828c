/*
 * Holds an agent's domain name, version and server as strings, set through the constructor or the
 * setters, without validation.
 */
package oracle.sysman.emas.model.cammmgr;

/**
 * Model Bean for Agent Information of the OC4J servers.
 */
public class Ad4jAgentInfo
{
	private String agentDomainName ;
	private String agentVersionAd4j;
	private String agentServer;
	public Ad4jAgentInfo()
	{
	}

	/**
	 * The arguments are taken in the order domain name, version, server.
	 */
	public Ad4jAgentInfo(String agentDomainName,String agentVersionAd4j,String agentServer)
	{
		this.agentDomainName = agentDomainName;
		this.agentVersionAd4j = agentVersionAd4j;
		this.agentServer = agentServer;
	}

	public void setAgentVersionAd4j(String agentVersionAd4j)
	{
		this.agentVersionAd4j = agentVersionAd4j;
	}

	public String getAgentVersionAd4j()
	{
		return agentVersionAd4j;
	}

	public void setAgentDomainName(String agentDomainName)
	{
		this.agentDomainName = agentDomainName;
	}

	public String getAgentDomainName()
	{
		return agentDomainName;
	}

	public void setAgentServer(String agentServer)
	{
		this.agentServer = agentServer;
	}

	public String getAgentServer()
	{
		return agentServer;
	}
}
