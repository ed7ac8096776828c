/*
 * Keeps a process-wide registry of named service objects and records the order in which they were
 * registered. initService creates a service by reflection, initializes it and registers it.
 * cleanupServices destroys the registered services in reverse order and empties both the map and
 * the order list. The cleanupStarted flag is set when cleanup begins and is never cleared.
 */
package oracle.sysman.emSDK.svc;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

import oracle.sysman.util.logging.log4j.Log4jLogger;

public final class EMServiceUtil
{
    private static final Log4jLogger m_use_carefully_log = Log4jLogger.getLogger (EMServiceUtil.class);
    /**
     * Synchronized so that single gets and puts from several threads do not corrupt the map.
     */
    private static Map<String, Object> serviceMap = Collections.synchronizedMap ( new HashMap<String, Object> ());
    // vect is stored so that we can remove services in reverse order at cleanup.
    private static Vector<String> vect = new Vector<String>();
    /**
     * It stays true after cleanup finishes, so hasCleanupStarted also reports a finished cleanup.
     */
    private static AtomicBoolean cleanupStarted = new AtomicBoolean (false);

    public static Object getEMService ( String name )
    {
        return  serviceMap.get (name);
    }

    /**
     * Any Throwable from loading, creating, init or registering is printed and swallowed, so a
     * failed service is simply not registered.
     */
    public static void initService (String name, String serviceClassName) {
        try {
            Object svc = Class.forName(serviceClassName).newInstance();
            if (svc instanceof EMService) {
                ((EMService)svc).init();
            }
            setEMService(name, svc);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * A name that is already registered throws IllegalArgumentException, and then neither the
     * order list nor the map is changed.
     */
    public static void setEMService ( String name, Object service )
    {
        Object oldService = serviceMap.get(name);
        if (oldService != null) {
            throw new IllegalArgumentException( "Service already exists: " + name);
        } 
        if (vect == null) {
            vect = new Vector<String>();
        }
        vect.addElement(name);
        serviceMap.put ( name, service );
    }
    //Clear the service map...
    public static void cleanupServices() {
        cleanupStarted.set (true);
        if (vect != null) {
            int size = vect.size();
            // Walking backwards destroys the newest service first: if A, B and C were registered,
            // C is destroyed, then B, then A.
            for (int i = size - 1; i >= 0; i--) {
                String name = vect.elementAt(i);
                Object service = serviceMap.get(name);
                // An object that is both an EMService and a Service is destroyed only once, as an
                // EMService. Exceptions from destroy are printed and cleanup moves on to the next
                // name.
                if (service instanceof EMService) {
                    try {
                        m_use_carefully_log.info("Destroying " + service.getClass().getName());
                        ((EMService)service).destroy();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else if (service instanceof Service) {
                    try {
                        m_use_carefully_log.info("Destroying " + service.getClass().getName());
                        ((Service)service).destroy();
                    } catch (Exception e) {
                        e.printStackTrace();
                     }
                }
                vect.removeElementAt(i);
                serviceMap.remove(name);
            }
        }
        m_use_carefully_log.info("Done with service cleanup!");
    }

    public static boolean hasCleanupStarted () {
        return cleanupStarted.get();
    }
}
