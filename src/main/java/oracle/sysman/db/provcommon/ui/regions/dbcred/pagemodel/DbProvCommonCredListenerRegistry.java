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
     * Not synchronized, so a listener added or cleared while this loop runs can break the
     * iteration; notification order follows the hash map, not registration.
     */
    public void fireModelChangeEvent(String Message) {
        for (Iterator<String> it = listeners.keySet().iterator();
             it.hasNext(); ) {
            listeners.get(it.next()).onModelChange(Message);
        }
    }
}
