package oracle.sysman.emSDK.util.rsc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Class responsible for managing cached data sets and references.
 *
 */
public class ProxyCacheManager
{

    /** The caching object. */
    private static final Map<String,Map<String, String>> mCache = new HashMap<String,Map<String, String>>();

    /** Singleton instance. */
    private static ProxyCacheManager pcm = new ProxyCacheManager();

    /**
     * Utility class responsible for maintaining the internal cache of all private
     * mappings
     *
     */
    public ProxyCacheManager()
    {
    }

    /**
     * Returns the singleton instance to perform private repository work.
     *
     * @return ProxyCacheManager  the singleton instance
     *
     */
    public static ProxyCacheManager getManager()
    {
        return pcm;
    }

    /**
     * Removes all cached entries.
     */
    public void removeAll()
    {
        synchronized (mCache)
        {
            mCache.clear();
        }
    }

    /**
     * Removes the cached entry that maps to the given key.
     *
     * @param key the key for the cached entry
     *
     */
    public void remove(String key)
    {
        synchronized (mCache)
        {
            mCache.remove(key);
        }
    }

    /**
     * Remove all cached entries that are the children of the given key.
     *
     * @param keyBase The base for all keys to delete
     */
    public void removeProxyKey(String keyBase)
    {
        // Matching keys are collected first and removed afterwards, which avoids a
        // ConcurrentModificationException from changing the map while iterating its key set.
        synchronized (mCache)
        {
            Set<String> keys = mCache.keySet();
            ArrayList<String> kList = new ArrayList<String>();

            for (String k : keys)
            {
                // The match is a plain prefix test, so "ab" also removes "abc".
                if (k != null && k.startsWith(keyBase))
                {
                    kList.add(k);
                }
            }

            for (String key : kList)
            {
                mCache.remove(key);
            }
        }
    }

    /**
     * Puts the given map entry into the cache based on the given key.
     *
     * @param key the key for the cached entry
     * @param m the new table of messages for the cache
     *
     */
    public void put(String key, Map<String, String> m)
    {
        synchronized (mCache)
        {
            mCache.put(key, m);
        }
    }

    /**
     * Returns a mapping source if found for the given cache key.
     *
     * @param key the key for the cached entry
     * @return Map  The table associated with the proxy
     *
     */
    public Map<String, String> getProxyMap(String key)
    {
        synchronized (mCache)
        {
            return mCache.get(key);
        }
    }
}
