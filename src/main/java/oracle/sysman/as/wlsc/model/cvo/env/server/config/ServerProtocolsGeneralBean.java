/*
 * Holds general protocol settings as mutable properties of a ConsoleValueObject subclass: several
 * timeouts, tunneling ping and timeout seconds, a maximum message size and a template flag. Each
 * setter stores its int or boolean argument directly and each getter returns it, with no range
 * check or unit conversion.
 */
package oracle.sysman.as.wlsc.model.cvo.env.server.config;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class ServerProtocolsGeneralBean extends ConsoleValueObject
{
	/**
	 * All int fields start at 0 and accept any int, negative values included, since nothing here
	 * checks them.
	 */
	private int completeMessageTimeout;
	private int idleConnectionTimeout;
	private int connectTimeout;
	private boolean tunnelingEnabled;
	private int tunnelingClientPingSecs;
	private int tunnelingClientTimeoutSecs;
	private int maxMessageSize;
	/**
	 * Starts false explicitly, the same as the Java default; only setTemplate changes it.
	 */
	private boolean template = false;

	public ServerProtocolsGeneralBean()
	{

	}

	public boolean isTemplate()
	{
		return template;
	}

	public void setTemplate(boolean template)
	{
		this.template = template;
	}

	public int getCompleteMessageTimeout()
	{
		return completeMessageTimeout;
	}

	public void setCompleteMessageTimeout(int value)
	{
		completeMessageTimeout = value;
	}

	public int getIdleConnectionTimeout()
	{
		return idleConnectionTimeout;
	}

	public void setIdleConnectionTimeout(int value)
	{
		idleConnectionTimeout = value;
	}

	public int getConnectTimeout()
	{
		return this.connectTimeout;
	}

	public void setConnectTimeout(int connectTimeout)
	{
		this.connectTimeout = connectTimeout;
	}

	public boolean getTunnelingEnabled()
	{
		return tunnelingEnabled;
	}

	public void setTunnelingEnabled(boolean value)
	{
		tunnelingEnabled = value;
	}

	public int getTunnelingClientPingSecs()
	{
		return tunnelingClientPingSecs;
	}

	public void setTunnelingClientPingSecs(int value)
	{
		tunnelingClientPingSecs = value;
	}

	public int getTunnelingClientTimeoutSecs()
	{
		return tunnelingClientTimeoutSecs;
	}

	public void setTunnelingClientTimeoutSecs(int value)
	{
		tunnelingClientTimeoutSecs = value;
	}

	public int getMaxMessageSize()
	{
		return maxMessageSize;
	}

	public void setMaxMessageSize(int value)
	{
		maxMessageSize = value;
	}
}
