package oracle.sysman.csp.cspserver;

import oracle.sysman.csp.common.ServerConfig;

/**
 * Services receive this from initializeService and use it to reach other services and the config.
 */
public interface CSPAppServerInterface
{
	/**
	 * start all registered services
	 */
	public void startServices() throws StartupException;

	/**
	 * stop all registered services
	 */
	public void stopServices();

	/**
	 * get a reference to a service, to be able to call it's functions
	 * 
	 * @param service
	 *            name of service
	 * @return Reference to service
	 * @throws NoSuchServiceException
	 *             if requested service not found
	 */
	public Service getReference(String service) throws NoSuchServiceException;

	/**
	 * get access to the server config
	 */
	public ServerConfig getServerConfig();

	/**
	 * A convenience function to know the servers IP address
	 */
	public String getServerIP();

}
