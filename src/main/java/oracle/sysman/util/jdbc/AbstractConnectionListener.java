package oracle.sysman.util.jdbc;

/**
 * Adapter implementing both the local and the SDK listener interfaces with empty callbacks, so a
 * subclass overrides only the events it cares about. The local event type extends the SDK one, so
 * the overload picked depends on the static type at the call site.
 */
public abstract class AbstractConnectionListener implements ConnectionListener, oracle.sysman.emSDK.core.util.jdbc.ConnectionListener 
{
    /**
     * Callback method invoked when a connection is opened.
     * Default behavior is to do nothing.
     * 
     * @param event for connection opening
     */
    public void connectionOpened(ConnectionEvent event) 
    {        
    }

    /**
     * Callback method invoked when a connection is opened.
     * Default behavior is to do nothing.
     * 
     * @param event for connection opening
     */
    public void connectionOpened(oracle.sysman.emSDK.core.util.jdbc.ConnectionEvent event) 
    {        
    }
    
    /**
     * Callback method invoked when a connection is closing.
     * Default behavior is to do nothing.
     * 
     * @param event for connection that will be closed
     */
    public void connectionClosing(ConnectionEvent event) 
    {
    }

    /**
     * Callback method invoked when a connection is closing.
     * Default behavior is to do nothing.
     * 
     * @param event for connection that will be closed
     */
    public void connectionClosing(oracle.sysman.emSDK.core.util.jdbc.ConnectionEvent event) 
    {
    }

}
