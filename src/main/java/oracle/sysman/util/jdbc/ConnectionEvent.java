package oracle.sysman.util.jdbc;

import java.sql.Connection;

/**
 * Connection Event
 */
public class ConnectionEvent extends oracle.sysman.emSDK.core.util.jdbc.ConnectionEvent
{
    
    /** 
     * Constructor.
     * 
     * @param c connection for the event
     * @param id event id
     */
    public ConnectionEvent(Connection c, int id)
    {
        // The id is 0 for opened and 1 for closing, as dispatched by
        // ConnectionListenerManagerImpl.
        super(c, id);

    }
    
    
}
