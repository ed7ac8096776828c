/*
 * Carries JMS monitoring counters for a server as current, high and total triples, one for
 * connections and one for JMS servers; each is a plain long that reads 0 until set.
 */
package oracle.sysman.as.wlsc.model.cvo.env.server;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class ServerMonitoringJmsBean extends ConsoleValueObject
{
	public ServerMonitoringJmsBean()
	{
	}

	/**
	 * No relation is enforced within a triple: setting current to 5 and high to 3 stores both as
	 * given, so any ordering such as current at most high at most total is up to the caller.
	 */
	public long getConnectionsCurrentCount()
	{
		return _connectionsCurrentCount;
	}

	public void setConnectionsCurrentCount(long value)
	{
		_connectionsCurrentCount = value;
	}

	public long getConnectionsHighCount()
	{
		return _connectionsHighCount;
	}

	public void setConnectionsHighCount(long value)
	{
		_connectionsHighCount = value;
	}

	public long getConnectionsTotalCount()
	{
		return _connectionsTotalCount;
	}

	public void setConnectionsTotalCount(long value)
	{
		_connectionsTotalCount = value;
	}

	public long getJmsServersCurrentCount()
	{
		return _jmsServersCurrentCount;
	}

	public void setJmsServersCurrentCount(long value)
	{
		_jmsServersCurrentCount = value;
	}

	public long getJmsServersHighCount()
	{
		return _jmsServersHighCount;
	}

	public void setJmsServersHighCount(long value)
	{
		_jmsServersHighCount = value;
	}

	public long getJmsServersTotalCount()
	{
		return _jmsServersTotalCount;
	}

	public void setJmsServersTotalCount(long value)
	{
		_jmsServersTotalCount = value;
	}

	private long _connectionsCurrentCount;
	private long _connectionsHighCount;
	private long _connectionsTotalCount;
	private long _jmsServersCurrentCount;
	private long _jmsServersHighCount;
	private long _jmsServersTotalCount;

}
