package oracle.sysman.util.jdbc;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The implementation of ConnectionListenerManager interface. The class manages the lifecycle of added listeners.
 */
public class ConnectionListenerManagerImpl implements ConnectionListenerManager, oracle.sysman.emSDK.core.util.jdbc.ConnectionListenerManager
{

    /**
     * This method register the specified listener.
     * 
     * @param l connection listener
     */
    public synchronized void addConnectionListener(ConnectionListener l)
    {
        // Lazy creation; the method is synchronized so only one map is ever created.
        if(m_listenerManager == null)
        {
            // A WeakHashMap keyed by the listener itself means a listener is dropped automatically
            // once nothing else references it; removal is not required.
            m_listenerManager = Collections.synchronizedMap(new WeakHashMap());
        }    
        // The value does not reference the listener; only the keys are read.
        m_listenerManager.put(l, Boolean.TRUE);
    }
    
    /**
     * This method register the specified listener.
     * 
     * @param l connection listener
     */
    public synchronized void addConnectionListener(oracle.sysman.emSDK.core.util.jdbc.ConnectionListener l)
    {
        if(m_listenerManager == null)
        {
            m_listenerManager = Collections.synchronizedMap(new WeakHashMap());
        }    
        m_listenerManager.put(l, Boolean.TRUE);
    }

    /**
     * This method removes the registered listener from the manager.
     * 
     * @param l connection listener
     */
    public void removeConnectionListener(ConnectionListener l)
    {
        if(m_listenerManager != null)
        {
            // Removing a listener that was never added does nothing.
            m_listenerManager.remove(l);
        }
    }
    
    /**
     * This method removes the registered listener from the manager.
     * 
     * @param l connection listener
     */
    public void removeConnectionListener(oracle.sysman.emSDK.core.util.jdbc.ConnectionListener l)
    {
        if(m_listenerManager != null)
        {
            m_listenerManager.remove(l);
        }
    }

    /**
     * This method is used to process the connection event.
     * 
     * @param event connection event
     */
    public void processConnectionEvent(ConnectionEvent event)
    {
        // Before any listener has been added the map is null, so events are ignored.
        if (event == null || m_listenerManager == null)
        {            
            return;
        }
        // Iterating a synchronizedMap view requires holding its lock, so a copy of the keys is
        // taken under it and listeners may be added or removed while events are dispatched.
        Set                 keys;
        synchronized (m_listenerManager)
        {
            keys = new HashSet(m_listenerManager.keySet());
        }
        Iterator            iterator    = keys.iterator();
        int                 id          = event.getID();
        
        while (iterator.hasNext())
        {
            // Listeners registered through either overload implement the SDK interface, which
            // handles this event too.
            oracle.sysman.emSDK.core.util.jdbc.ConnectionListener       l      = 
                (oracle.sysman.emSDK.core.util.jdbc.ConnectionListener)iterator.next();
            
            switch (id)
            {
            case 0: // connection opened
                l.connectionOpened(event);
                break;
            case 1: // connection closing
                l.connectionClosing(event);
                break;

            // Ids other than 0 and 1 are silently ignored.
            default:
            
                break;
            }   
        }        
    }
    
    /**
     * This method is used to process the connection event.
     * 
     * @param event connection event
     */
    public void processConnectionEvent(oracle.sysman.emSDK.core.util.jdbc.ConnectionEvent event)
    {
        if (event == null || m_listenerManager == null)
        {            
            return;
        }
        Set                 keys;
        synchronized (m_listenerManager)
        {
            keys = new HashSet(m_listenerManager.keySet());
        }
        Iterator            iterator    = keys.iterator();
        int                 id          = event.getID();
        
        while (iterator.hasNext())
        {
            // Every registered key implements the SDK interface, so this cast holds for both kinds
            // of listener.
            oracle.sysman.emSDK.core.util.jdbc.ConnectionListener       l      = 
                (oracle.sysman.emSDK.core.util.jdbc.ConnectionListener)iterator.next();
            
            switch (id)
            {
            case 0: // connection opened
                l.connectionOpened(event);
                break;
            case 1: // connection closing
                l.connectionClosing(event);
                break;

            default:
            
                break;
            }   
        }        
    }
   
    private volatile Map m_listenerManager = null;
}
