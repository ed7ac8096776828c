package oracle.sysman.db.provcommon.ui.regions.dbcred.pagemodel;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * @brief <code>DbProvCommonCredListenerRegistry</code> class manages the
 *        registry for <code>DbProvCommonCredListener</code>
 * 
 */
public class DbProvCommonCredListenerRegistry {
    private Map<String, DbProvCommonCredListener> listeners = null;

    public DbProvCommonCredListenerRegistry() {
        listeners = new HashMap<String, DbProvCommonCredListener>();
    }

    public synchronized void addListener(String id,
                                         DbProvCommonCredListener l) {
        // A second listener under the same id replaces the first.
        listeners.put(id, l);
    }

    public synchronized void removeAllListeners() {
        listeners.clear();
    }

    /**
     * Notifies a snapshot of the listeners taken under the lock; notification
     * order follows the hash map, not registration.
     */
    public void fireModelChangeEvent(String Message) {
        Map<String, DbProvCommonCredListener> snapshot;
        synchronized (this) {
            snapshot = new HashMap<String, DbProvCommonCredListener>(listeners);
        }
        for (Iterator<String> it = snapshot.keySet().iterator();
             it.hasNext(); ) {
            snapshot.get(it.next()).onModelChange(Message);
        }
    }
}
