package oracle.sysman.apm.utils.cache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Cache manager for caching and retrieving target details. Each cache domain
 * is backed by an {@link ApmTargetCache} whose entries are identified by a
 * unique key.
 */
public class ApmTargetCacheManager {

	/**
	 * Target GUID cache
	 */
	public static final String		TARGET_GUID						= "TARGET_GUID";

	/**
	 * Target GUID to target instance cache
	 */
	public static final String		TARGET_GUID_INSTANCE			= "TARGET_GUID_INSTANCE";
	/**
	 * Target name and type to target instance cache
	 */
	public static final String		TARGET_NAME_TYPE_INSTANCE		= "TARGET_NAME_TYPE_INSTANCE";
	/**
	 * Target GUID to target name and type cache
	 */
	public static final String		TARGET_GUID_NAME_TYPE			= "TARGET_GUID_NAME_TYPE";

	/**
	 * Target version cache
	 */
	public static final String		TARGET_VERSION					= "TARGET_VERSION";

	/**
	 * Target database version cache
	 */
	public static final String		TARGET_DB_VERSION				= "TARGET_DB_VERSION";

	/**
	 * Target credentials
	 */
	public static final String		TARGET_CRED						= "TARGET_CRED";

	/**
	 * Target status cache
	 */
	public static final String		TARGET_STATUS					= "TARGET_STATUS";

	/**
	 * Target member cache
	 */
	public static final String		TARGET_MEMBER					= "TARGET_MEMBER";

	/**
	 * Associated target cache
	 */
	public static final String		ASSOCIATED_TARGET				= "ASSOCIATED_TARGET";

	/**
	 * Typed targets cache
	 */
	public static final String		TYPED_TARGETS					= "TYPED_TARGETS";

	/**
	 * Business application to end user service GUID association cache
	 */
	public static final String		BA_EUS_LIST						= "BA_EUS_LIST";
	/**
	 * Business application to end user service name association cache
	 */
	public static final String		BA_EUS_NAME_LIST				= "BA_EUS_NAME_LIST";
	/**
	 * End user service to RUEI cache
	 */
	public static final String		EUS_RUEI						= "EUS_RUEI";

	/**
	 * Business application observed by end user service cache
	 */
	public static final String		BA_OBSERVED_BY_EUS				= "BA_OBSERVED_BY_EUS";

	/**
	 * Target availability history cache
	 */
	public static final String		TARGET_AVAIL_HIS				= "TARGET_AVAIL_HIS";

	/**
	 * Target provided by association cache
	 */
	public static final String		TARGET_PROVIDED_BY				= "TARGET_PROVIDED_BY";

	/**
	 * Target health cache
	 */
	public static final String		TARGET_HEALTH					= "TARGET_HEALTH";

	/**
	 * Target status, since time and timezone cache
	 */
	public static final String		TARGET_STATUS_SINCE_TIMEZONE	= "TARGET_STATUS_SINCE_TIMEZONE";

	/**
	 * Service and its based on services mapping cache
	 */
	public static final String		SERVICE_BASED_ON				= "SERVICE_BASED_ON";

	/**
	 * RUEI status cache
	 */
	public static final String		RUEI_STATUS_RESP				= "RUEI_STATUS_RESP";

	/**
	 * Preload data key of target instances
	 */
	public static final String		TARGET_INSTANCES				= "TARGET_INSTANCES";

	/**
	 * Target initializer list, one class for one initial data type.
	 */
	public final List<ApmTargetCacheInitializer>	initializers	= new ArrayList<ApmTargetCacheInitializer>();

	// <domain, cache>
	private Map<String, ApmTargetCache>				cacheDomain		= new HashMap<String, ApmTargetCache>();

	/**
	 * Returns null when the managed variable cannot be resolved or is not an
	 * ApmTargetCacheManager; the exception is swallowed, and callers fall back to loading without
	 * caching.
	 */
	public static ApmTargetCacheManager getInstance() {
		ApmTargetCacheManager instance = null;
		try {
			instance = (ApmTargetCacheManager)AdfUtil.resolveVariable("apm_view_businessapp_apmTargetCacheManager");
		} catch (Exception e) {
		}
		return instance;
	}

	/**
	 * Process caching data with given key and cache loader
	 * 
	 * @param domain
	 *            Data cache domain
	 * @param key
	 *            Data cache key
	 * @param loader
	 *            Loader which will be called when no existing cache is found.
	 * @return Cached or loaded data
	 */
	public static Object processCache(final String domain, final String key, final ApmTargetCacheLoader loader) {
		Object result = null;
		ApmTargetCacheManager cacheManager = ApmTargetCacheManager.getInstance();
		if (cacheManager != null) {
			result = cacheManager.get(domain, key);
			// A null result is never stored, so a loader that returns null runs again on every
			// call.
			if (result == null && loader != null) {
				result = loader.load();
				if (result != null) {
					cacheManager.add(domain, key, result);
				}
			}
		} else {
			// With no manager available, every call goes to the loader and nothing is cached.
			if (loader != null) {
				result = loader.load();
			}
		}
		return result;
	}

	/**
	 * Invalidate cached data with given key.
	 * 
	 * @param domain
	 *            Data cache domain
	 * @param key
	 *            Data cache key
	 */
	public static void invalidCache(final String domain, final String key) {
		ApmTargetCacheManager cacheManager = ApmTargetCacheManager.getInstance();
		if (cacheManager != null) {
			cacheManager.invalid(domain, key);
		}
	}

	/**
	 * Default constructor
	 */
	public ApmTargetCacheManager() {
		// The initializers must be added before preload() runs, because preload iterates this
		// list. Caches read keys from the merged map, so order matters only where two initializers
		// produce the same key.
		initializers.add(new ApmTargetInstanceCacheInitializer());
		initializers.add(new ApmBaEusListCacheInitializer());
		Map<String, List<Object>> preloadData = preload();
		// Constructing the manager runs both database queries synchronously.
		initCacheDomain(preloadData);
	}

	/**
	 * Get cached data; an unknown domain gets an empty default cache.
	 * 
	 * @param domain Data cache domain
	 * @param key Data cache key
	 * @return Cached data, or null if none
	 */
	public Object get(String domain, String key) {
		Object result = null;
		ApmTargetCache cache = cacheDomain.get(domain);
		if (cache != null) {
			result = cache.get(key);
		} else {
			// An unknown domain gets an empty cache registered on first get, so a later add to
			// that domain is kept; add alone on an unknown domain is silently dropped.
			cache = new DefaultApmTargetCache();
			cacheDomain.put(domain, cache);
		}
		return result;
	}

	public void add(String domain, String key, Object value) {
		ApmTargetCache cache = cacheDomain.get(domain);
		// Without a registered domain the value is discarded; see get for lazy registration.
		if (cache != null) {
			cache.add(key, value);
		}
	}

	/**
	 * Unknown domains are ignored.
	 */
	public void invalid(String domain, String key) {
		ApmTargetCache cache = cacheDomain.get(domain);
		if (cache != null) {
			cache.invalid(key);
		}
	}

	/**
	 * Initialize all caching classes.
	 * 
	 * @return Pre-loaded data mapping.
	 */
	protected Map<String, List<Object>> preload() {
		Map<String, List<Object>> preloadData = new HashMap<String, List<Object>>();
		for (ApmTargetCacheInitializer initializer : initializers) {
			Map<String, List<Object>> preload = initializer.init();
			for (String key : preload.keySet()) {
				List<Object> data = preload.get(key);
				// Lists from different initializers under the same key are merged. The first list
				// is appended to in place; that list is the one the initializer created.
				if (preloadData.containsKey(key)) {
					preloadData.get(key).addAll(data);
				} else {
					preloadData.put(key, data);
				}
			}
		}
		return preloadData;
	}

	protected void initCacheDomain(Map<String, List<Object>> preloadData) {
		registerCache(TARGET_GUID, new ApmTargetGuidCache(), preloadData);
		registerCache(TARGET_VERSION, new DefaultApmTargetCache(), preloadData);
		registerCache(TARGET_CRED, new DefaultApmTargetCache(), preloadData);
		registerCache(TARGET_STATUS, new ApmTargetStatusCache(), preloadData);
		registerCache(TARGET_DB_VERSION, new DefaultApmTargetCache(), preloadData);
		registerCache(TYPED_TARGETS, new DefaultApmTargetCache(), preloadData);
		registerCache(TARGET_GUID_NAME_TYPE, new ApmTargetGuidNameTypeCache(), preloadData);
		registerCache(TARGET_GUID_INSTANCE, new DefaultApmTargetCache(), preloadData);
		registerCache(TARGET_MEMBER, new DefaultApmTargetCache(), preloadData);
		registerCache(ASSOCIATED_TARGET, new DefaultApmTargetCache(), preloadData);
		// BA_EUS_NAME_LIST registers a cache but reads the BA_EUS_LIST preload; no initializer
		// produces a BA_EUS_NAME_LIST key.
		registerCache(BA_EUS_LIST, new ApmBaEusListCache(), preloadData);
		registerCache(BA_EUS_NAME_LIST, new ApmBaEusNameListCache(), preloadData);
		registerCache(EUS_RUEI, new DefaultApmTargetCache(), preloadData);
		registerCache(TARGET_NAME_TYPE_INSTANCE, new ApmTargetNameTypeCache(), preloadData);
		registerCache(BA_OBSERVED_BY_EUS, new DefaultApmTargetCache(), preloadData);
		registerCache(TARGET_AVAIL_HIS, new DefaultApmTargetCache(), preloadData);
		registerCache(TARGET_PROVIDED_BY, new DefaultApmTargetCache(), preloadData);
		registerCache(SERVICE_BASED_ON, new DefaultApmTargetCache(), preloadData);
		registerCache(TARGET_STATUS_SINCE_TIMEZONE, new ApmTargetStatusSinceTimezoneCache(), preloadData);
		registerCache(TARGET_HEALTH, new ApmTargetHealthCache(), preloadData);
		registerCache(RUEI_STATUS_RESP, new DefaultApmTargetCache(), preloadData);
	}

	/**
	 * Init single cache object
	 * 
	 * @param name
	 *            Cache domain name under which the cache is registered
	 * @param cache
	 *            Cache class object
	 * @param preloadData
	 *            Preload data map
	 */
	protected void registerCache(final String name, final ApmTargetCache cache, Map<String, List<Object>> preloadData) {
		// init runs before the cache is published in cacheDomain, so lookups never see a
		// half-filled cache.
		cache.init(preloadData);
		cacheDomain.put(name, cache);
	}

}
