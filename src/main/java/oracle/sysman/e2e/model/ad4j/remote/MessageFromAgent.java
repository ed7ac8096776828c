/*
 * Carries a payload received from an agent, along with the sender's id, IP, host, forwarder and
 * PaaS flag. postAgentReturnProcessOrNotify reads the id to match the reply to a waiting manager.
 */
package oracle.sysman.e2e.model.ad4j.remote;

public class MessageFromAgent extends MessageData
{
	String _fromAgentID;
	String _fromAgentIP;
	String _fromAgentHost;
	String _forwarderIfPresent;
	boolean _isPaasAgent;

	public MessageFromAgent()
	{
		;
	}

	public MessageFromAgent(byte[] data, String agentID, String agentIP, String agentHost, String forwarderIfPresent, boolean isPaasAgent)
	{
		_fromAgentID = agentID;
		_fromAgentIP = agentIP;
		_fromAgentHost = agentHost;
		_forwarderIfPresent = forwarderIfPresent;
		// Keeps the given array itself, unlike setData, which stores a copy.
		_data = data;
		_isPaasAgent = isPaasAgent;
	}

	public void setFromAgentID(String fromAgentID)
	{
		_fromAgentID = fromAgentID;
	}

	public String getFromAgentID()
	{
		return _fromAgentID;
	}

	public void setFromAgentIP(String fromAgentIP)
	{
		_fromAgentIP = fromAgentIP;
	}

	public String getFromAgentIP()
	{
		return _fromAgentIP;
	}

	public void setFromAgentHost(String fromAgentHost)
	{
		_fromAgentHost = fromAgentHost;
	}

	public String getFromAgentHost()
	{
		return _fromAgentHost;
	}

	public void setForwarderIfPresent(String _forwarderIfPresent)
	{
		this._forwarderIfPresent = _forwarderIfPresent;
	}

	public String getForwarderIfPresent()
	{
		return _forwarderIfPresent;
	}

	public void setIsPaasAgent(boolean _isPaasAgent)
	{
		this._isPaasAgent = _isPaasAgent;
	}

	public boolean isIsPaasAgent()
	{
		return _isPaasAgent;
	}
}
