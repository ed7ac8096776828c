package oracle.sysman.util.jdk;

import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

import oracle.sysman.core.common.workmanager.BackGroundWork;
import oracle.sysman.core.common.workmanager.WorkException;
import oracle.sysman.core.common.workmanager.WorkManager;

/**
 ***********************************************************
 ** LRU Cache. A background task periodically computes the
 ** least used keys of each cache; these keys are removed
 ** first when the cache grows beyond its maximum size.
 ***********************************************************
 */
public class LRUCache<K, V>
{
    private ConcurrentHashMap<K, Value<V, K>> m_map = null;
    /**
     * Every cache ever built registers here and stays referenced until shutdown clears the list.
     */
    private static Vector<LRUCache> s_cacheList = new Vector<LRUCache>(10);
	private int m_maxSize = 0;
	/**
	 * Written but never read.
	 */
	private volatile int m_evictionThreshold = 1;
	private volatile ConcurrentLinkedQueue m_leastUsedQueue = null;

    public LRUCache(final int maxSize)
    {
        // maxSize is also used as the map's initial capacity.
        m_map      = new ConcurrentHashMap<K, Value<V, K>>(maxSize);
        m_maxSize = maxSize;
        s_cacheList.add(this);
    }

	/**
	 * Initialize the calculator background work.
	 */
    static public void initialize()
	{
		// Schedules the calculator with 300000 ms, that is five minutes, passed to the work
		// manager.
		WorkManager.getSystemWorkManager().schedule(new EvictionThresholdCalculator(), 300000);
	}

	/**
	 * Clears the list of registered caches
	 */
	static public void shutdown()
	{
		s_cacheList.clear();
	}

    /**
     * This method is called by instances of EvictionThresholdCalculator background task
	 * @return - value set of this instance of LRUCache
     */
	protected Collection<Value<V, K>> values()
    {
        return m_map.values();
    }

    /**
     * Removes the first entry found in the map
     */
    protected void removeFirstOccurance()
    {
        // Evicts an arbitrary entry, used when no least-used key is available. Throws
        // NoSuchElementException if the map is empty.
        K kkey = null;
        Value<V, K> val = null;
        do {
            kkey = m_map.entrySet().iterator().next().getKey();
            if(kkey == null)
            {
                break;
            }
            // Loops again if another thread removed the key first.
            val = m_map.remove(kkey);
        } while (val == null);
    }

    /**
	 * Puts the key/value pair in the LRUCache
	 * @param key
	 * @param value
	 */
	public void put(K key, V value)
    {
        Value<V, K> k = new Value<V, K>(value, key);
        // Eviction starts only once size exceeds maxSize, so the map can hold maxSize + 1 entries,
        // more under concurrent puts.
        if(m_map.size() > m_maxSize && !m_map.containsKey(key))
        {
            //Start cleaning up cache
            if (m_leastUsedQueue == null)
            {
                removeFirstOccurance(); //Only happens during initial cache loading.
            }
            else
            {
                //Remove an item from the least used items queue
                K kkey = (K)m_leastUsedQueue.poll();
                while(kkey != null && m_map.remove(kkey) == null)
                {
                    kkey = (K)m_leastUsedQueue.poll();
                }
                if(kkey == null)
				{
				    removeFirstOccurance();
				}
            }
        }
        // An existing key keeps its old value; put never overwrites.
        m_map.putIfAbsent(key, k);
    }

	/**
     * Convenience method to get all keys in the cache.
     *
     * @return the keys of the LRuCache
     */
    public Enumeration<K> getAllKeys()
    {
        return m_map.keys();
    }

	/**
	 * Get the object.
	 * @param key
	 * @return - matched object for the key
	 */
	public V get(K key)
    {
		Value<V,K> val = m_map.get(key);
        V v = null;
        if (val != null)
        {
            v = val.get();
        }
		return v;
	}

	/**
	 * clear all
	 */
	public void clearAll()
    {
		m_map.clear();
        if (m_leastUsedQueue != null)
        {
		    m_leastUsedQueue.clear();
        }
	}

	/**
	 * Value
	 */
	static class Value<V, K>
	{
        protected AtomicInteger m_accessedCount = new AtomicInteger(0); //Keeps track of number of times an item is accessed in the cache
		protected V m_value = null;
		protected K m_key = null;
        /**
         * Snapshot of the access count, read unsynchronized by the comparator.
         */
        protected int m_count = 0;

		Value(V v, K k)
		{
			m_value = v;
			m_key = k;
		}

		/**
		 * Get
		 * @return - Associated object with this key
		 */
		public V get()
        {
            // Counts accesses for the least-used ranking; entries never read keep count 0.
            m_count = m_accessedCount.incrementAndGet();
			return m_value;
		}
	}


    /**
     * This task is used to calculate least accessed
     * elements in the cache
     */
    static class EvictionThresholdCalculator extends BackGroundWork
    {
        private AccessCountComparator m_comparator = new AccessCountComparator();
        EvictionThresholdCalculator()
        {
            super("EvictionThresholdCalculator");
        }

        /**
 	     * Returns Diagnostics Information
 	     */
	    public String getDiagnosticsInfo()
	    {
		  return "";
	    }

        public void doWork() throws WorkException
        {
            //For each cache, get 100 least used objects and store the
            //cache keys in a queue
            int count = 0;
            for(LRUCache cache: s_cacheList)
            {
                // Each cache gets a new queue that replaces its old one, so keys not yet polled
                // are dropped.
                ConcurrentLinkedQueue queue = new ConcurrentLinkedQueue();
                // Copying to an array sorts a snapshot while puts continue.
                Value[] values = (Value[]) cache.values().toArray(new Value[0]);
                Arrays.sort(values, m_comparator); //Sort in ascending order
                int i = 0;
                //choose 100 least used objects and add their keys into a queue
                while((i < values.length) && (i < 100))
                {
                    queue.add(values[i++].m_key);
                }

                //Set the new least used queue for this cache.
                cache.m_leastUsedQueue = queue;
            }
        }
    }

    //Sort the values based on access count
    static public class AccessCountComparator implements Comparator<Value>
    {
        public int compare(Value v1, Value v2)
        {
           // Ascending by access count, so least used come first.
           return (v1.m_count > v2.m_count) ? 1 : ((v1.m_count == v2.m_count) ? 0 : -1);
        }
    }

}
