package oracle.sysman.core.ecm.common.configutils;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import oracle.sysman.emSDK.util.logging.Logger;

import org.codehaus.jettison.json.JSONObject;

 public class ContextSwitchHelper
  {
  private static Logger logger = Logger.getLogger(ContextSwitchHelper.class);

  /**
   * Each id maps to its own small map that holds at most that same id as key. At most 10 ids are
   * kept, and an entry is dropped one minute after it was loaded, whether or not it was read in
   * between.
   */
  public static LoadingCache<String, Map<String, JSONObject>> contextCache = CacheBuilder.newBuilder()
                                                                    .maximumSize(10)
                                                                    .expireAfterWrite(1, TimeUnit.MINUTES)
                                                                    .build(
                                                                        new CacheLoader<String, Map<String, JSONObject>>() {
                                                                          // Called by the cache on a miss, so a get never
                                                                          // returns null: an unknown id gets a fresh empty
                                                                          // map.
                                                                          public Map<String, JSONObject> load(String id) throws Exception
                                                                          {
                                                                            Map<String, JSONObject> cacheMap = new HashMap<String, JSONObject>();

                                                                            return cacheMap;
                                                                          }
                                                                        });

  /**
   * Get the context information from cache.
   *
   * @param id  A string id for the context information.
   *
   * @throws  Exception
   *
   * @return  The cached JSONObject for the id, or null if none is present.
   */
  public static final JSONObject getContextCache(String id) throws Exception {
    logger.info("getContextCache, id: " + id, new Object[0]);

    Map<String, JSONObject> cacheMap = null;

    if (id != null) {
      // This creates and caches an empty map for an unknown id, so a lookup alone uses up one of
      // the 10 slots and starts its one-minute timer.
      cacheMap = contextCache.get(id);
      logger.info("getContextCache, cacheMap: " + cacheMap.toString(), new Object[0]);

      // An empty map means the id was looked up but never stored, and that case falls through to
      // null.
      if (cacheMap != null && cacheMap.containsKey(id)) {
        JSONObject contextObject = cacheMap.get(id);
        logger.info("getContextCache, contextObject: " + contextObject, new Object[0]);

        return contextObject;
      }
    }

    // A null id, and an id that was never stored, both end here.
    return null;
  }

  /**
   * Add the context information in cache.
   *
   * @param id  A string id for the context information.
   * @param object  A JSONObject containing the context information.
   *
   * @throws  Exception
   */
  public static final void putContext(String id, JSONObject object) throws Exception {
    logger.info("putContext, id received: " + id + " contextObject received: " + object, new Object[0]);

    if (id != null && object != null) {
      // The map is fetched or created here and filled in place. Its expiry counts from its
      // creation, not from this put, so a value put into a map loaded earlier expires sooner than
      // a minute.
      Map<String, JSONObject> cache = contextCache.get(id);
      cache.put(id, object);
    }

    logger.info("putContext, contextCache: " + contextCache.toString(), new Object[0]);
  }

  /**
   * Clear the context information from cache.
   */
  public static final void clearCache() {
   // Drops every id at once; later gets load fresh empty maps.
   contextCache.invalidateAll();
  }
}
