/*
 * Base service that tracks lifecycle status. It starts as not initialized; initializeService keeps
 * the server reference and marks it initialized, startService marks it started, and stopService
 * drops the reference and marks it stopped.
 */
package oracle.sysman.csp.cspserver;

import oracle.sysman.csp.common.ServerConfig;

public abstract class ServiceImpl implements Service
{
	protected CSPAppServerInterface m_AppServer = null;

	protected String m_ServiceName = "unknown";

	protected String m_status = NOT_INITIALIZED_STATUS;

	public ServiceImpl(String serviceName)
	{
		m_ServiceName = serviceName;
	}

	public boolean initializeService(CSPAppServerInterface server)
	{
		m_AppServer = server;

		m_status = INITIALIZED_STATUS;

		return true;
	}

	public boolean startService()
	{
		m_status = STARTED_STATUS;

		return true;
	}

	public void stopService()
	{
		m_AppServer = null;

		m_status = STOPPED_STATUS;
	}

	public String getServiceName()
	{
		return m_ServiceName;
	}

	public String getStatus()
	{
		return m_status;
	}

	/**
	 * Read from the ServerConfig singleton rather than through m_AppServer, so it still works
	 * after stopService clears that reference.
	 */
	public ServerConfig getServerConfig()
	{
		return ServerConfig.getInstance();
	}

	public ServiceCapability getCapability()
	{
		return ServiceCapability.NOT_IMPLEMENTED;
	}
}
