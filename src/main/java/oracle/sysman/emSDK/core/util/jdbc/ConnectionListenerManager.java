package oracle.sysman.emSDK.core.util.jdbc;

/**
 * Simple interface implemented by managers (connection pool and connection cache) 
 * that manage and/or own Connection objects 
 *
 **/

public interface ConnectionListenerManager
{
	public void addConnectionListener(ConnectionListener l);

	public void removeConnectionListener(ConnectionListener l);

	/**
	 * Sends an event to every registered listener.
	 */
	public void processConnectionEvent(ConnectionEvent event);
}
