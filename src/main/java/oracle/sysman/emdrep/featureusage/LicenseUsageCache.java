/*
 * Counts usage hits per CacheKey in a static map that a periodic task drains by swapping in an
 * empty one.
 */
package oracle.sysman.emdrep.featureusage;

import java.util.concurrent.ConcurrentHashMap;

public class LicenseUsageCache
{
    /**
     * Not final because getCacheAndReplaceWithNew replaces the whole map; both methods lock on the
     * map object.
     */
    private static ConcurrentHashMap<CacheKey, CacheVal> cache= new ConcurrentHashMap<CacheKey, CacheVal>(); 

    public LicenseUsageCache()
    {
    }

    
    public static void logLicenseUsage(String packLabel, String url, String targetName, String targetType)
    {
        CacheKey key = new CacheKey(packLabel, url, targetName, targetType);
        // The read and the write of the count happen under one lock so concurrent hits on a key
        // are all counted; two calls with the same key leave a count of 2.
        synchronized(cache)
        {
            if(cache.containsKey(key))
            {
                CacheVal val = cache.get(key);
                int count = val.getCnt() + 1;
                cache.replace(key, new CacheVal(count));
            }
            else
                cache.put(key, new CacheVal(1));
        }
    }

    public static ConcurrentHashMap<CacheKey, CacheVal> getCacheAndReplaceWithNew()
    {
        ConcurrentHashMap<CacheKey, CacheVal> oldCache;
        synchronized(cache)
        {
            // The caller gets the whole previous map with its counts; hits logged after the swap
            // go into the new map.
            oldCache = cache;
            ConcurrentHashMap<CacheKey, CacheVal> newCache= new ConcurrentHashMap<CacheKey, CacheVal>(); 
            cache = newCache;
        }

        return oldCache;
    }
}
