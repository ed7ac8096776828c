package oracle.sysman.db.adm;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svc.cache.CacheBindingEvent;
import oracle.sysman.emSDK.svc.cache.CacheBindingListener;
import oracle.sysman.emo.adm.DBObject;

/**
 * Named store of cached objects that passes cache binding events on to its contents.
 */
public class Compartment implements CacheBindingListener {

    // initialize the logger
    private static Log4jLogger s_log = Log4jLogger.getInstance(Compartment.class);

    /**
     * Line separator that puts each key/value pair of the dumps built by cacheAdded and
     * cacheRemoved on its own line.
     */
    private static final String NEW_LINE = "\n";

    // name of the compartment
    private final String name;

    // map used to hold the attributes
    private HashMap<String, Object> hashMap = new HashMap<String, Object>();

    /**
     * The name is used only to label the log messages.
     */
    public Compartment(String name) {
        // set up the name
        this.name = name;
    }

    /**
     * Returns null both when the key is absent and when it is mapped to null; the lookup in the
     * logging block does not change what is returned.
     */
    public Object get(String key) {
        if (isLoggingEnabled()) {
            Object value = this.hashMap.get(key);
            s_log.error(MessageFormat.format("Getting object:{0}, key:{1}, compartment:{2}",
                    getValueToLog(value), key, this.name));
        }

        return this.hashMap.get(key);
    }

    /**
     * Replacing an existing key's value does not pass the old value through
     * checkAndClosePrivateConnection; only remove does that.
     */
    public void put(String key, Object value) {
        this.hashMap.put(key, value);
        if (isLoggingEnabled()) {
            s_log.error(MessageFormat.format("Adding object:{0}, key:{1}, compartment:{2}",
                    getValueToLog(value), key, this.name));
        }
    }

    public void remove(String key) {
        if (isLoggingEnabled()) {
            Object value = this.hashMap.get(key);
            s_log.error(MessageFormat.format("Removing object:{0}, key:{1}, compartment:{2}",
                    getValueToLog(value), key, this.name));
        }

        // The value is looked up and handed to the close check before the entry is dropped, so the
        // connection can still be reached while its entry is being removed.
        checkAndClosePrivateConnection(key, this.hashMap.get(key));
        this.hashMap.remove(key);
    }

    @Override
    public void cacheAdded(CacheBindingEvent event) {
        // propagate to all objects who are in the list and
        // implements CacheBindingListener
        Iterator objIter = this.hashMap.values().iterator();
        Object cachedObj;

        // Forwards the event to each stored value that is itself a CacheBindingListener; other
        // values are skipped, and the order follows HashMap iteration, which is unspecified.
        while (objIter.hasNext()) {
            cachedObj = objIter.next();
            if (cachedObj instanceof CacheBindingListener) {
                ((CacheBindingListener) cachedObj).cacheAdded(event);
            }
        }

        if (isLoggingEnabled()) {
            StringBuilder log = new StringBuilder(500);
            Object currentKey;
            Object currentValue;

            log.append("************* CACHE ADDED: ").append(this.name);
            Iterator keyIter = this.hashMap.keySet().iterator();
            while (keyIter.hasNext()) {
                currentKey = keyIter.next();
                currentValue = this.hashMap.get(currentKey);
                log.append(NEW_LINE).append(
                        MessageFormat.format("Object:{0}, key:{1}", getValueToLog(currentValue),
                                currentKey.toString()));
            }

            s_log.error(log.toString());
        }
    }

    @Override
    public void cacheRemoved(CacheBindingEvent event) {
        // The dump of the current contents is built before the event is forwarded to the stored
        // listeners.
        if (isLoggingEnabled()) {
            StringBuilder log = new StringBuilder(500);
            Object currentKey;
            Object currentValue;

            log.append("************* CACHE REMOVED: ").append(this.name);
            Iterator keyIter = this.hashMap.keySet().iterator();
            while (keyIter.hasNext()) {
                currentKey = keyIter.next();
                currentValue = this.hashMap.get(currentKey);
                log.append(NEW_LINE).append(
                        MessageFormat.format("Object:{0}, key:{1}", getValueToLog(currentValue),
                                currentKey.toString()));
            }
            s_log.error(log.toString());

        }

        // propagate to all objects who are in the list and
        // implements CacheBindingListener
        Iterator objIter = this.hashMap.values().iterator();
        Object cachedObj;

        // Same forwarding rule as in cacheAdded: only values implementing CacheBindingListener
        // receive the event.
        while (objIter.hasNext()) {
            cachedObj = objIter.next();
            if (cachedObj instanceof CacheBindingListener) {
                ((CacheBindingListener) cachedObj).cacheRemoved(event);
            }
        }
    }

    /**
     * Gate for every logging block in this class. It returns false, so those blocks are skipped.
     */
    private boolean isLoggingEnabled() {
        return false;
    }

    /**
     * Null stays null; a DBObject is shown as its class name plus a hex hash instead of its
     * toString text; any other value uses toString.
     */
    private String getValueToLog(Object value) {
        if (value == null)
            return null;
        return value instanceof DBObject ? value.getClass().getName() + "@"
                + Integer.toHexString(this.hashCode()) : value.toString();
    }

    private void checkAndClosePrivateConnection(String key, final Object value) {
        final String SESSION_ATTR_SPECIAL_EMCONNECTION = "specialEMConnection"; //NOT I18n

        // Matches by substring, so a key such as "ctx.specialEMConnection.1" qualifies; a null key
        // skips the close entirely.
        if (key != null && key.contains(SESSION_ATTR_SPECIAL_EMCONNECTION)) {
            try {
                // The close runs on its own thread, so remove returns without waiting for
                // JDBCUtil.close to finish.
                Thread closePrivateConnectionThread = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            // The cast happens inside the try, so a matching key whose value is
                            // not an EMConnection produces a ClassCastException that is caught and
                            // logged rather than thrown to the caller.
                            JDBCUtil.close((EMConnection) value);
                        } catch (Exception ex) {
                            s_log.error("checkAndClosePrivateConnection: Error: " + ex);
                        }
                    }
                });
                closePrivateConnectionThread.start();

            } catch (Exception ex) {
                // Catches failures in creating or starting the thread; failures from the close
                // itself are logged inside run.
                s_log.error("checkAndClosePrivateConnection: Error: " + ex);
            }
        }
    }

}
