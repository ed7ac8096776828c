package oracle.sysman.emSDK.svc.cache;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

/**
 * A bounded cache implementation for EM
 * The oldest inserted entry is pushed out as a result of a 'put'
 * operation of a new key when the cache already holds the number
 * of entries specified by 'size' in constructor.
 */
public class EMLRUCache <K, T>
{
	private Queue<K> q;
	private Map<K, T> map;
	private int size;
	private int count;

	/**
	 * Create a cache with the specified size
	 * @param size
	 */
	public EMLRUCache(int size)
	{
		// Capacity size + 1 with load factor 1.0 lets the map hold size entries without rehashing.
		map = new LinkedHashMap<K, T>(size + 1, 1.0f);
		q = new LinkedList<K>();
		this.size = size;
	}

	/**
	 * Get the value for a given key or null if it is not found in the cache
	 * @param key
	 * @return
	 */
	public synchronized T get(K key)
	{
		T item = map.get(key);

		return item;
	}	  

	/**
	 * Put the key and value in the cache
	 * @param key
	 * @param value
	 */
	public synchronized void put(K key, T value)
	{
		// Overwriting an existing key keeps its place in the eviction queue, so eviction is by
		// first insertion, not by last use.
		if (map.containsKey(key))
			map.put(key, value);
		else
		{
			// count tracks q's length; when it reaches size, the oldest key is evicted instead of
			// growing.
			if (size == count)
			{
				K removedKey = q.poll();
				map.remove(removedKey);
			}
			else
				count++;

			map.put(key, value);
			q.offer(key);
		}
	}

	/**
	 * Get the currently configured size of the cache
	 * @return
	 */
	public int size()
	{
		return size;
	}

	/**
	 * Get the actual number of items currently in the cache
	 * @return
	 */
	public int count()
	{
		return count;
	}

	/**
	 * Remove the item for the given key in the cache
	 * @param key
	 */
	public synchronized void remove(K key)
	{
		// count drops only if the key was queued, so removing an absent key leaves it unchanged.
		if (q.remove(key))
			count--;
		map.remove(key);
	}
}
