/*
 * Pairs a WebLogic asynchronous request key with the raw bytes of that request. notifyMgrReq takes
 * these from agentsReadyMap and uses the key to answer the agent.
 */
package oracle.sysman.e2e.model.ad4j.remote;

import javax.servlet.http.HttpServletRequest;

import weblogic.servlet.http.RequestResponseKey;

public class ParsedRequest
{
	private RequestResponseKey _rrk;
	private byte[] _data;

	public ParsedRequest()
	{
		;
	}

	public ParsedRequest(RequestResponseKey rrk, byte[] data)
	{
		_data = data;
		_rrk = rrk;
	}

	public RequestResponseKey getKey()
	{
		return _rrk;
	}

	public HttpServletRequest getRequest()
	{
		// Requires a key to be set; the no-argument constructor leaves it null.
		return _rrk.getRequest();
	}

	public byte[] getData()
	{
		return _data;
	}
}
