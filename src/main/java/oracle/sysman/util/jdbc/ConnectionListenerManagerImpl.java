package oracle.sysman.util.jdbc;

import java.util.Collections;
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
    public void addConnectionListener(ConnectionListener l)
    {
        // Lazy creation without synchronization; two first callers racing here could each create a
        // map and one registration would be lost.
        if(m_listenerManager == null)
        {
            // A WeakHashMap keyed by the listener itself means a listener is dropped automatically
            // once nothing else references it; removal is not required.
            m_listenerManager = Collections.synchronizedMap(new WeakHashMap());
        }    
        // The value is the listener too; only the keys are read.
        m_listenerManager.put(l, l);
    }
    
    /**
     * This method register the specified listener.
     * 
     * @param l connection listener
     */
    public void addConnectionListener(oracle.sysman.emSDK.core.util.jdbc.ConnectionListener l)
    {
        if(m_listenerManager == null)
        {
            m_listenerManager = Collections.synchronizedMap(new WeakHashMap());
        }    
        m_listenerManager.put(l, l);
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
        // Iterating a synchronizedMap view without holding its lock can throw
        // ConcurrentModificationException if listeners are added or removed meanwhile.
        Set                 keys        = m_listenerManager.keySet();
        Iterator            iterator    = keys.iterator();
        int                 id          = event.getID();
        
        while (iterator.hasNext())
        {
            // The cast fails if an SDK-only listener was registered through the other overload.
            ConnectionListener       l      = (ConnectionListener)iterator.next();
            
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
        Set                 keys        = m_listenerManager.keySet();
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
   
    private Map m_listenerManager = null;
}
