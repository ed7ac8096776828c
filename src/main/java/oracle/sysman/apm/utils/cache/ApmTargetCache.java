package oracle.sysman.apm.utils.cache;

import java.util.List;
import java.util.Map;

/**
 * Caching interface for target details. Target details will be stored in cached map with unique key.
 */
public interface ApmTargetCache {

	/**
	 * Initialize cache data with given preload data. This is called once before first cache usage.
	 * 
	 * @param preloadData Preloaded data which is initialized by {@link ApmTargetCacheInitializer} before.
	 */
	void init(Map<String, List<Object>> preloadData);

	/**
	 * Get cached data of the given key.
	 * 
	 * @param key Cache key.
	 * @return Target details
	 */
	Object get(String key);

	/**
	 * Add data to target cache with given key
	 * 
	 * @param key key to locate the target details
	 * @param entity target details
	 */
	public void add(String key, Object entity);

	/**
	 * Invalid specified cache data
	 * 
	 * @param key key to identify the target details
	 */
	public void invalid(String key);

}
