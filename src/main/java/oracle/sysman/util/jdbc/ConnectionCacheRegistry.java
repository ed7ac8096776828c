package oracle.sysman.util.jdbc;

import java.sql.SQLException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import oracle.sysman.emSDK.core.util.jdbc.ConnectionCache;
import oracle.sysman.emSDK.core.util.jdbc.StatementInfo;

/**
 * Class which identifies connection caches using a cache name. New caches can be associated with a cache name, and existing caches can be
 * retrieved based on the cache name.
 * 
 * @param <T> concrete type of connection cache
 */
public class ConnectionCacheRegistry<T extends ConnectionCache> {

    /**
     * Lock objects per cache name; an entry must exist here before put will store a cache under
     * that name.
     */
    private final ConcurrentMap<String, Object> m_connectionCacheLocks = new ConcurrentHashMap<String, Object>(16);
    private final ConcurrentMap<String, T> m_connectionCaches = new ConcurrentHashMap<String, T>(16);


    /**
     * Get a connection cache.
     * 
     * @param cacheName the name of the connection cache
     * @return the connection cache
     * @see #getLock(String)
     * @see #put(String, ConnectionCache)
     */
    public T get (String cacheName)
    {
        return m_connectionCaches.get(cacheName);
    }


    /**
     * Put a connection cache into this registry. Note that the name maybe be associated with a lock in order to create the cache (see
     * #getLock(String)). In this case, the cache is only stored if the lock is already registered.
     * 
     * @param cacheName unique name of the cache
     * @param cache the cache
     * @return true if the cache was stored, false otherwise
     * @see #getLock(String)
     */
    public boolean put (String cacheName, T cache)
    {
        // Names that never had a lock requested are rejected, so callers must call getLock before
        // put.
        if (m_connectionCacheLocks.get(cacheName) != null)
        {
            m_connectionCaches.put(cacheName, cache);
            return true;
        }

        return false;
    }


    /**
     * Get a lock object for synchronization. Threads implemented with synchronized access would create and access one cache at a time (based on
     * lock object equality). Different locks correspond to different cache names.
     * 
     * @param cacheName the name of a connection cache
     * @return a lock
     */
    public Object getLock (String cacheName)
    {
        // When the cache already exists, the cache object itself is returned as the lock instead
        // of the registered lock object, so callers before and after creation may synchronize on
        // different objects.
        Object lock = m_connectionCaches.get(cacheName);

        if (lock == null)
        {
            lock = new Object();
            // putIfAbsent makes concurrent callers for the same name share one lock; the losing
            // thread's new object is discarded.
            Object currLock = m_connectionCacheLocks.putIfAbsent(cacheName, lock);
            if (currLock != null)
            {
                lock = currLock;
            }
        }

        return lock;
    }


    /**
     * Close all of the connection caches registered. After this method call, the get method will not return the closed caches.
     * 
     * @param flushSqlInfo flag, whether to clear the stored SQL strings
     */
    public void closeAll (boolean flushSqlInfo)
    {

        // Iterating the keys of a ConcurrentHashMap tolerates concurrent removal; caches added
        // during the loop may or may not be closed.
        for (String cacheName : m_connectionCaches.keySet())
        {
            // remove returns null if another thread already removed this entry, so each cache is
            // closed at most once here.
            ConnectionCache cache = m_connectionCaches.remove(cacheName);

            if (cache != null)
            {
                if (flushSqlInfo)
                {
                    // The SQL history is flushed before close, while the cache is still open.
                    StatementInfo.flushSqlHashMap(cache.getSqlHistoryHashMap(0));
                }

                try
                {
                    // Close failures are ignored so one bad cache does not stop the rest from
                    // being closed. Lock entries are kept, so put works again for the same name.
                    cache.close();
                }
                catch (SQLException e)
                {
                }
            }
        }
    }

}
