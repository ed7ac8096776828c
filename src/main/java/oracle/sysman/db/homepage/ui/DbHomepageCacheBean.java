package oracle.sysman.db.homepage.ui;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.SessionScoped;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

import oracle.sysman.emSDK.util.logging.Logger;

/**
 * One instance per HTTP session; entries live in this map until the session unbinds the bean, and
 * expired entries are never evicted, only hidden by the read methods.
 */
@ManagedBean(name = "dbHomepageCacheBean")
@SessionScoped
public class DbHomepageCacheBean implements Serializable, HttpSessionBindingListener
{


    private static final Logger m_log = Logger.getLogger("dbhome.ui");
    private static final long serialVersionUID = 1L;
    /**
     * Expiry window in milliseconds: 300000 ms is 5 minutes, measured from the put, not from the
     * last read.
     */
    private static final long EXPIRATION_TIME = 300000L; // 5 minute

    // Cache Entry class to store value and timestamp
    private static class CacheEntry
    {
        private Object value;
        private long timestamp;

        public CacheEntry(Object value, long timestamp)
        {
            this.value = value;
            this.timestamp = timestamp;
        }

        public Object getValue()
        {
            return value;
        }

        // Getter for timestamp
        public long getTimestamp()
        {
            return timestamp;
        }
    }

    // Map for caching keys and their values with timestamps
    private Map<String, CacheEntry> cache;

    // Constructor
    public DbHomepageCacheBean()
    {
        // Synchronized map, so concurrent requests in the same session can safely put and read.
        cache = Collections.synchronizedMap(new HashMap<>());
    }

    // Method to get value from cache
    public Object getFromCache(String key)
    {
        // A stored null value and a missing or expired key both come back as null; use isInCache
        // to tell them apart.
        CacheEntry entry = cache.get(key);
        if (entry != null && !isExpired(entry))
        {
            return entry.getValue();
        }
        return null;
    }

    // Method to put value to cache
    public void putInCache(String key, Object value)
    {
        // Putting an existing key replaces the entry and restarts its 5-minute window.
        cache.put(key, new CacheEntry(value, System.currentTimeMillis()));
    }

    // Method to check if key is available in cache and not expired
    public boolean isInCache(String key)
    {
        CacheEntry entry = cache.get(key);
        return entry != null && !isExpired(entry);
    }

    // Helper method to check if cache entry is expired
    private boolean isExpired(CacheEntry entry)
    {
        // Strictly greater than, so an entry exactly 300000 ms old still counts as fresh; a clock
        // moved backwards makes the difference negative and keeps entries fresh longer.
        return (System.currentTimeMillis() - entry.getTimestamp()) > EXPIRATION_TIME;
    }

    // HttpSessionBindingListener interface method
    @Override
    public void valueBound(HttpSessionBindingEvent event)
    {
        HttpSession session = event.getSession();
        m_log.info("Calling valueBound(): DbHomepageCacheBean bound, SessionId=" + session.getId(), new Object[0]);
    }

    // HttpSessionBindingListener interface method
    @Override
    public void valueUnbound(HttpSessionBindingEvent event)
    {
        HttpSession session = event.getSession();
        // Drops every cached value when the session releases the bean, so nothing outlives its
        // session.
        this.cache.clear();
        m_log.info("Calling valueUnbound(): DbHomepageCacheBean bound, SessionId=" + session.getId(), new Object[0]);
    }
}
