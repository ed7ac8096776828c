package oracle.sysman.csp.cspserver;

/**
 * Base interface for all services
 * 
 */
public interface Service
{

	// major status
	public static final String STOPPED_STATUS = "stopped";

	/**
	 * A service goes not initialized, initialized, started, stopped; the minor values apply while
	 * started.
	 */
	public static final String STARTED_STATUS = "started";

	// minor status ( only relevant if major status == running )
	public static final String INITIALIZED_STATUS = "initialized";

	public static final String NOT_INITIALIZED_STATUS = "not initialized";

	/**
	 * Called by server to initialize service. Provides a reference back to the server itself
	 * 
	 * @param server
	 *            supports many 'utility' functions for the service
	 * @return true if the service has initialized successfully
	 */
	public boolean initializeService(CSPAppServerInterface server);

	/**
	 * Actually start the service and OPEN ITS PORT(S) to start accepting client connections. Ideally this should be done in a different thread
	 * so that the startService method does not block
	 * 
	 * @return true if the service has started successfully
	 */
	public boolean startService();

	/**
	 * Stop the initialized service and close it's ports
	 */
	public void stopService();

	/**
	 * get the name of this service
	 */
	public String getServiceName();

	/**
	 * get the current status of this service
	 */
	public String getStatus();

	/**
	 * get the current capability of this service
	 */
	public ServiceCapability getCapability();

}
