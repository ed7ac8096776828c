package oracle.sysman.eml.swb.framework.cache;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * This class is responsible for caching the results of ADR queries.  The cache
 * is shared between all instances of this class.  The cache is implemented as
 * an LRU cache with a capacity of 100 entries.  Entries in the cache expire
 * after three minutes.
 */
public final class AdrCacheManager
{
    /** The length of time that a cache entry is valid */
    private static final long CACHE_EXPIRY_TIME = 180 * 1000;

    /** The number of entries that will be cached */
    private static final int CACHE_CAPACITY = 100;

    /** The shared cache of query results */
    private static final LruCache m_cache = new LruCache(CACHE_CAPACITY);

    /** The cache index for quick lookup of individual types */
    private static final Map<String, Map<String, Map<String, Set<CacheKey>>>> m_index =
        new HashMap<String, Map<String, Map<String, Set<CacheKey>>>>();

    /** The type for which values in this instance of the cache manager apply */
    private final String m_targetType;

    /** The name for which values in this instance of the cache manager apply */
    private final String m_targetName;

    /**
     * Constructor, private, this class is to be accessed using the public static
     * factory method.
     * 
     * @param targetType the type for which values in this instance of the cache
     *            manager apply
     * @param targetName the name for which values in this instance of the cache
     *            manager apply
     */
    private AdrCacheManager(String targetType, String targetName)
    {
        // Rejecting nulls here reports a bad target when the accessor is created instead of on
        // first use.
        if (targetType == null)
        {
            throw new NullPointerException("targetType is null");
        }

        if (targetName == null)
        {
            throw new NullPointerException("targetName is null");
        }

        m_targetType = targetType;
        m_targetName = targetName;
    }

    /**
     * Returns a cache accessor for the specified target.
     * 
     * @param targetType the type for which values in this instance of the cache
     *            manager apply
     * @param targetName the name for which values in this instance of the cache
     *            manager apply
     * @return a new AdrCacheManager for the specified type and name
     */
    public static AdrCacheManager getCacheManager(String targetType, String targetName)
    {
        // Each call returns a new accessor, but all accessors share the static cache and index.
        // Two accessors for the same type and name therefore see the same entries.
        return new AdrCacheManager(targetType, targetName);
    }

    /**
     * Retrieves an entry from the cache.  An entry which has expired
     * will not be returned.
     * 
     * @param type the type to which the entry is associated
     * @param keys the key parts which uniquely identify the entry
     * 
     * @return the cache entry specified, null if the entry is no longer in
     *            the cache or the entry has expired
     */
    public String getEntry(String type, String[] keys)
    {
        // The lock on m_cache guards both m_cache and m_index. Reads need it too: in an
        // access-ordered LinkedHashMap, get reorders entries.
        synchronized (m_cache)
        {
            CacheKey cacheKey = new CacheKey(m_targetType, m_targetName, type, keys);
            // A hit marks the entry most recently used. Expiry is checked only here, so stale
            // entries stay until they are read, evicted or cleared.
            CacheEntry cacheEntry = m_cache.get(cacheKey);

            if (cacheEntry == null)
            {
                return null;
            }
            else if (cacheEntry.isExpired())
            {
                // Remove the expired entry so we do
                // not keep popping off the end
                removeEntry(cacheKey);
                return null;
            }
            return cacheEntry.getValue();
        }
    }

    /**
     * Adds an entry to the cache.
     * 
     * @param type the type to which the entry is associated
     * @param keys the key parts which uniquely identify the entry
     * @param value the value of the requested type and key format
     */
    public void addEntry(String type, String[] keys, String value)
    {
        synchronized (m_cache)
        {
            // Throws on null parts or empty keys before anything is changed; the same applies to a
            // null value in CacheEntry.
            CacheKey cacheKey = new CacheKey(m_targetType, m_targetName, type, keys);

            // Replacing an existing key resets its timestamp. Adding a new key may evict the least
            // recently used entry and drop it from the index.
            m_cache.put(cacheKey, new CacheEntry(value));

            // The index maps type -> name -> info type -> keys, so clearCache can find a type's
            // keys without scanning the cache. These maps are fetched after put because an
            // eviction inside put may prune now-empty maps; maps fetched earlier could be detached
            // and lose the new key.
            Map<String, Map<String, Set<CacheKey>>> targetNameIndex = m_index.get(m_targetType);
            if (targetNameIndex == null)
            {
                targetNameIndex = new HashMap<String, Map<String, Set<CacheKey>>>();
                m_index.put(m_targetType, targetNameIndex);
            }

            Map<String, Set<CacheKey>> typeIndex = targetNameIndex.get(m_targetName);
            if (typeIndex == null)
            {
                typeIndex = new HashMap<String, Set<CacheKey>>();
                targetNameIndex.put(m_targetName, typeIndex);
            }

            Set<CacheKey> keyIndex = typeIndex.get(type);
            if (keyIndex == null)
            {
                keyIndex = new HashSet<CacheKey>();
                typeIndex.put(type, keyIndex);
            }

            // Re-adding an existing key leaves one entry in the set.
            keyIndex.add(cacheKey);
        }
    }

    /**
     * Clears cache entries for the given type and the instances type and name.
     * 
     * @param type the type for which entries are to be cleared
     */
    public void clearCache(String type)
    {
        synchronized (m_cache)
        {
            Map<String, Map<String, Set<CacheKey>>> targetNameIndex = m_index.get(m_targetType);
            if (targetNameIndex == null)
            {
                return;
            }

            Map<String, Set<CacheKey>> typeIndex = targetNameIndex.get(m_targetName);
            if (typeIndex == null)
            {
                return;
            }

            Set<CacheKey> keyIndex = typeIndex.get(type);
            if (keyIndex == null)
            {
                return;
            }

            // Removes from m_cache directly, not through removeEntry. removeEntry would modify
            // keyIndex during this iteration, and the whole set is dropped just below anyway.
            for (CacheKey key : keyIndex)
            {
                m_cache.remove(key);
            }

            // Empty maps are pruned so that m_index holds only targets with cached keys.
            typeIndex.remove(type);
            if (typeIndex.size() == 0)
            {
                targetNameIndex.remove(m_targetName);
            }

            if (targetNameIndex.size() == 0)
            {
                m_index.remove(m_targetType);
            }
        }

    }

    /**
     * Removes an entry from the cache and its type index.
     * 
     * @param key the cache key for the entry to remove
     */
    private static void removeEntry(CacheKey key)
    {
        // Called only from getEntry, which holds the lock on m_cache.
        removeIndex(key);
        m_cache.remove(key);
    }

    /**
     * Removes an entry from the cache type index.
     * 
     * @param key the cache key for the entry to remove
     */
    private static void removeIndex(CacheKey key)
    {
        // Relies on every key in m_cache also being in m_index; addEntry and clearCache keep that
        // in step. A key missing from the index would throw NullPointerException here.
        Map<String, Map<String, Set<CacheKey>>> targetNameIndex = m_index.get(key.getTargetType());
        Map<String, Set<CacheKey>> typeIndex = targetNameIndex.get(key.getTargetName());

        Set<CacheKey> keyIndex = typeIndex.get(key.getType());
        keyIndex.remove(key);

        if (keyIndex.size() == 0)
        {
            typeIndex.remove(key.getType());
        }

        if (typeIndex.size() == 0)
        {
            targetNameIndex.remove(key.getTargetName());
        }

        if (targetNameIndex.size() == 0)
        {
            m_index.remove(key.getTargetType());
        }

    }

    /**
     * A simple LRU cache implementation which will cache up to
     * m_capacity items. A basic LinkedHashMap does everything
     * we need we just need to specify the eviction policy.
     */
    private static class LruCache extends LinkedHashMap<CacheKey, CacheEntry>
    {
        /** The maximum number of entries that can be cached */
        private final int m_capacity;

        public LruCache(int capacity)
        {
            // Access order (true) makes this LRU rather than insertion order. With capacity 100,
            // the requested 101 slots round to 128 with threshold 128 at load factor 1.0. The 101
            // entries present just before an eviction therefore never cause a resize.
            super(capacity + 1, 1.0f, true);
            m_capacity = capacity;
        }

        @Override
        protected boolean removeEldestEntry(Map.Entry<CacheKey, CacheEntry> eldest)
        {
            // Runs after each insertion. With capacity 100, the 101st entry makes size 101 > 100,
            // so exactly one least recently used entry is dropped per put.
            boolean removeEntry = size() > m_capacity;

            if (removeEntry)
            {
                // Remove the eldest entry from the index
                removeIndex(eldest.getKey());
            }

            return removeEntry;
        }
    }

    /**
     * A cache key which is made up of the parts describing the resource
     * being accessed.
     */
    private static class CacheKey
    {
        /** The type for which this request is being made */
        private String m_targetType;

        /** The name for which this request is being made */
        private String m_targetName;

        /** The type of information being requested */
        private String m_type;

        /** The list of keys required to look up the request */
        private String[] m_keys;

        /**
         * Constructor.
         * 
         * @param targetType the type for which values in this instance of the cache
         *            manager apply
         * @param targetName the name for which values in this instance of the cache
         *            manager apply
         * @param type the type of information being requested
         * @param keys the keys required to look up the request
         */
        public CacheKey(String targetType, String targetName, String type, String[] keys)
        {
            if (targetType == null)
            {
                throw new NullPointerException("targetType is null");
            }

            if (targetName == null)
            {
                throw new NullPointerException("targetName is null");
            }

            if (type == null)
            {
                throw new NullPointerException("type is null");
            }

            if (keys == null)
            {
                throw new NullPointerException("keys is null");
            }

            // An empty key list is rejected so every entry is identified by at least one key part.
            if (keys.length == 0)
            {
                throw new IllegalArgumentException("keys is empty");
            }

            m_targetType = targetType;
            m_targetName = targetName;
            m_type = type;
            // The array is stored without copying. Changing it after the entry is added changes
            // the hash and leaves the entry unreachable.
            m_keys = keys;
        }

        /**
         * Return the target type for this key.
         * 
         * @return the target type for this key
         */
        public String getTargetType()
        {
            return m_targetType;
        }

        /**
         * Return the target name for this key.
         * 
         * @return the target name for this key
         */
        public String getTargetName()
        {
            return m_targetName;
        }

        /**
         * Return the type for this key.
         * 
         * @return the type for this key
         */
        public String getType()
            {
            return m_type;
            }

        /**
         * Return the keys for this key.
         * 
         * @return the keys for this key
         */
        public String[] getKeys()
            {
            return m_keys;
            }


        /**
         * Returns the hash code of the key, the hash code of the keys
         * should not vary over different runs of the program.
         * 
         * @return the hash code of the key
         */
        @Override
        public int hashCode()
        {
            final int prime = 31;
            int result = 1;
            result = prime * result + m_targetType.hashCode();
            result = prime * result + m_targetName.hashCode();
            result = prime * result + m_type.hashCode();
            // Arrays.hashCode uses element contents, so separately built but equal key arrays hash
            // alike.
            result = prime * result + Arrays.hashCode(m_keys);
            return result;
        }

        /**
         * For internal use determines whether this key represents the same cache
         * item as the passed in key.
         * 
         * @param obj the object to compare this key to
         * @return true if the two keys represent the same cache item otherwise false
         */
        @Override
        public boolean equals(Object obj)
        {
            if (this == obj)
                return true;
            if (obj == null)
                return false;
            if (getClass() != obj.getClass())
                return false;
            CacheKey other = (CacheKey)obj;
            // The arrays are compared element by element, so a lookup need not pass the same array
            // instance.
            if (!Arrays.equals(m_keys, other.m_keys))
                return false;
            if (!m_type.equals(other.m_type))
                return false;
            if (!m_targetName.equals(other.m_targetName))
                return false;
            if (!m_targetType.equals(other.m_targetType))
                return false;

            return true;
        }
    }

    /**
     * A class wrapper around the value object to store when the cache item was
     * added to the cache.  This is so we can auto expire items after some number
     * of minutes so they aren't in the cache longer than we want them there.
     */
    private static class CacheEntry
    {
        /** The time the entry was added */
        private final long m_timestamp;

        /** The value of the entry */
        private String m_value;

        /**
         * Constructor
         * 
         * @param value the entry value
         */
        public CacheEntry(String value)
        {
            if (value == null)
            {
                throw new NullPointerException("value is null");
            }

            m_value = value;
            // Wall clock time: moving the system clock shifts when entries expire.
            m_timestamp = System.currentTimeMillis();
        }

        /**
         * Determines whether the value in the cache entry has expired.
         * 
         * @return true if the value in the cache entry has expired,
         *      otherwise false
         */
        public boolean isExpired()
        {
            // Expired when strictly more than 180000 ms old. Added at t=1000, the entry is still
            // valid at t=181000 and expired at t=181001.
            return m_timestamp < System.currentTimeMillis() - CACHE_EXPIRY_TIME;
        }

        /**
         * Returns the value which the cache entry represents.
         * 
         * @return the value which the cache entry represents
         */
        public String getValue()
        {
            return m_value;
        }
    }
}
