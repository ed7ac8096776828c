package oracle.sysman.apm.utils.cache;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This is default implementation to access apm cache
 * 
 */
class DefaultApmTargetCache implements ApmTargetCache {
	private static Logger logger = Logger.getLogger(DefaultApmTargetCache.class);
	// for performance consideration, we only check if it is cached already and
	// not
	// make sure it is uptodate
	// SKIP_LIB_FINDBUGS -start
	protected ConcurrentMap<String, Object> cachedEntities = new ConcurrentHashMap<String, Object>();

	@Override
	public synchronized void init(Map<String, List<Object>> preloadData) {
	}

	@Override
	public synchronized Object get(String key) {
		// Returns null for a key that was never preloaded or added. Nothing is loaded on a miss.
		return cachedEntities.get(key);
	}
	@Override
	public synchronized void add(String key, Object value) {
		if (cachedEntities != null) {
			cachedEntities.put(key, value);
		}
	}

	@Override
	public synchronized void invalid(String key) {
		if (cachedEntities != null) {
			cachedEntities.remove(key);
		}
	}
}
