package oracle.sysman.ai.siteguard.model.manager;

import java.util.HashMap;

import oracle.sysman.ai.siteguard.model.helper.DatabaseTransactionHandler;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * 
 * <p>This class is to help manage the data cache.</p>
 * 
 * <p>The cache is a ThreadLocal map storage. Each key is built from the identity hash code of
 * the current application module, the id of the requesting thread and the key parts passed by
 * the caller, joined by "$$$".</p>
 * 
 */
public class CacheManager
{

	private static Logger logger = Logger.getLogger(CacheManager.class);

	/**
	 * 
	 * used to store intermediate values in format amhashcode$$$threadid$$$key1$$$key2... 
	 */
	public static final ThreadLocal<HashMap<String, Object>> cache = 
		new ThreadLocal<HashMap<String,Object>>()
		{
			@Override
			protected HashMap<String, Object> initialValue() 
			{
				return new HashMap<String, Object>();
			}

		};



	/**
	 * This method is used to add intermediate values to the cache
	 * @param value
	 * @param keys
	 */
	public static void addToCache(Object value, String ... keys){
		// A null value is never stored, which lets getFromCache use null to mean "not cached".
		if(value == null)
			return;
		// Part of the key is the identity hash of the current application module, so two modules
		// sharing a thread never see each other's entries; the module is looked up on every call,
		// not captured.
		String amHashCode = String.valueOf(System.identityHashCode(DatabaseTransactionHandler.getApplicationModule()));
		String threadId = String.valueOf(Thread.currentThread().getId());
		String key = amHashCode + "$$$" + threadId;
		for(String keyParam : keys){
			// Parts are joined in order with "$$$", so ("a","b") and ("b","a") are different keys;
			// a part that itself contains "$$$" can produce the same key as a different split.
			key += "$$$" + keyParam;
		}
		cache.get().put(key, value);
	}


	/**
	 * This method is used to fetch intermediate values from the cache
	 * @param keys
	 * @return the cached value, or null if none is cached
	 */
	public static Object getFromCache(String...keys){
		String amHashCode = String.valueOf(System.identityHashCode(DatabaseTransactionHandler.getApplicationModule()));
		String threadId = String.valueOf(Thread.currentThread().getId());
		String key = amHashCode + "$$$" + threadId;
		for(String keyParam : keys){
			key += "$$$" + keyParam;
		}
		return cache.get().get(key);

	}


	/**
	 * This method clears the cache
	 */
	public static void clearCache(){
		try
		{
			// Removing the entry means the next get() on this thread builds a fresh empty map
			// through initialValue; call this at the end of each request so a pooled thread does
			// not carry entries into the next one.
			cache.remove();
		}
		catch(Throwable t)
		{
			//Let it fail gracefully.
			logger.log(Level.WARNING, "Failed to clear Site Guard cache. It may cause data " +
			"integrity issue." , t);
		}
	}





}
