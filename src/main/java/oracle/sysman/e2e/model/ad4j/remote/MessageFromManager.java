/*
 * Carries a payload addressed to one agent, with a digest flag. For GetInfo requests, notifyMgrReq
 * uses getToAgent to find the agent.
 */
package oracle.sysman.e2e.model.ad4j.remote;

public class MessageFromManager extends MessageData
{
	String _toAgent;
	boolean _withDigest = false;

	public MessageFromManager()
	{
		;
	}

	public MessageFromManager(byte[] data, String toAgent, boolean withDigest)
	{
		// setData stores a copy of data.
		setData(data);
		_toAgent = toAgent;
		_withDigest = withDigest;
	}


	public String getToAgent()
	{
		return _toAgent;
	}

	public boolean getWithDigest()
	{
		return _withDigest;
	}
}
