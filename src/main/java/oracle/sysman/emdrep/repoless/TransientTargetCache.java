package oracle.sysman.emdrep.repoless;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetLoginService;
import oracle.sysman.emSDK.sec.targetauth.TargetConnectionException;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * Caches transient targets per secure target and logged in user.
 *  1.The provider is called to refresh the transient targets when the cache entry is missing or too old.
 *  2.There is no force refresh for transient target.
 *  3.Cache time to live is configurable through the em.repoless.transient.cache.timetolive property.
 *  
 */

public final class TransientTargetCache
{
 
  private static final Log4jLogger s_log = Log4jLogger.getLogger(TransientTargetCache.class);
  private HashMap<TransientTargetCacheKey, TransientTargetCacheEntry> m_cacheMap = null;


  private static final String TRANSIENT_CACHE_TIME_TO_LIVE = "em.repoless.transient.cache.timetolive";
  /**
   * Two minutes in milliseconds (2 * 60 * 1000 = 120000).
   */
  private static final int DEFAULT_TIME_TO_LIVE = 2 * 60 * 1000; 

  public TransientTargetCache()
  {
    m_cacheMap = new HashMap<TransientTargetCacheKey, TransientTargetCacheEntry>();
  }

  private long getTimeToLive()
  {
    ConfigManager config = ConfigManager.getInstance();
    // Read on every age check, so a property change takes effect without rebuilding the cache.
    long ttl = config.getIntProperty(TRANSIENT_CACHE_TIME_TO_LIVE, DEFAULT_TIME_TO_LIVE);
    if (s_log.isInfoEnabled())
      s_log.info("Got cache time to live as " + ttl);
    return ttl;
  }

  synchronized void invalidateCacheEntry(String secureTargetName, String secureTargetType, String loginUser)
  {
    if (s_log.isInfoEnabled())
      s_log.info("Invalidate cache for " + secureTargetName + ":" + secureTargetType+":"+loginUser);
    
    TransientTargetCacheKey key = new TransientTargetCacheKey(secureTargetName, secureTargetType, loginUser);
    
     // Clearing the all-targets cache too makes the next target list re-read, not just this user's
     // entry.
     m_cacheMap.remove(key);
     
     //invalidate the all targets cache to force re-read of target list
     RepolessTargetManager.invalidateAllTargetsCache();
     
  }

  synchronized void invalidateCacheEntries(String secureTargetName, String secureTargetType)
  {
    if (s_log.isInfoEnabled())
      s_log.info("Invalidate all caches for " + secureTargetName + ":" + secureTargetType);

    Set<TransientTargetCacheKey> keys = m_cacheMap.keySet();
    Iterator<TransientTargetCacheKey> it = keys.iterator();
    // Removing through the iterator avoids ConcurrentModificationException while walking the key
    // set.
    while (it.hasNext()) {
      TransientTargetCacheKey key = it.next();
      if (key.getSecureTargetName().equals(secureTargetName) && key.getSecureTargetType().equals(secureTargetType))
        it.remove();
    }

    RepolessTargetManager.invalidateAllTargetsCache();
    
  }

  public TargetInstance[] getCachedTargets(TransientTargetProvider p, String secureTargetName, String secureTargetType)
  {

    TargetInstance[] targets = null;

    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    EMTargetLoginService tls = sc.getTargetLoginService();
    if (s_log.isInfoEnabled())
      s_log.info("In this session, number of target login is " + tls.getTargetConnectionCount());

    // get currently logged in user
    String loginUser = null;
    try {
      // A connection failure is handled the same as no login: the method returns null and caches
      // nothing.
      loginUser = EMTargetLoginService.getLoggedInUser(secureTargetName, secureTargetType);
    }
    catch (TargetConnectionException e) {
      // no logged in user; handled below.
    }
    if (s_log.isInfoEnabled())
      s_log.info("Current user login in current session  for target " + secureTargetName + ":"
                 + secureTargetType + " is " + loginUser);
    if (loginUser == null) {
      return null;
    }

    // get targets from cache or provider
    String needRefreshReason = null; // if it is not null, call provider to refresh targets
    // The lock covers only the lookup; the provider call runs outside it so a slow provider does
    // not block other users.
    synchronized (this) {
      TransientTargetCacheEntry cacheEntry = m_cacheMap.get(new TransientTargetCacheKey(secureTargetName, secureTargetType,
                                                                                        loginUser));
      if (cacheEntry != null) {
        // see whether the targets in the cache is too old
        long lastTime = cacheEntry.getTime();
        long currentTime = System.currentTimeMillis();

        long interval = currentTime - lastTime;

        // Age is measured from when the entry was stored, e.g. stored at 0 and read at 130000 ms
        // exceeds the default 120000 and refreshes.
        if (interval > getTimeToLive()) {
          needRefreshReason = " Cache is old ";
        }
        else {
          targets = cacheEntry.getTargets();
        }
      }
      else {
        needRefreshReason = "Entry been invalidated ";
      }
    }
    if (s_log.isInfoEnabled())
      s_log.info("need to refresh reason: " + needRefreshReason);
    if (needRefreshReason != null) {
      // call provider to get list of targets
      targets = p.getTransientTargets(secureTargetName, secureTargetType, null);

      if (s_log.isInfoEnabled()) {
        if (targets != null)
          s_log.info("Got " + targets.length + " targets from " + secureTargetName + ":"
                     + secureTargetType);
        else
          s_log.info("Did not get any targets from " + secureTargetName + ":" + secureTargetType);
      }

      // Update cache with the new entry.
      synchronized (this) {
        long time = System.currentTimeMillis();
        // A null result is cached too, so an empty provider answer is not retried until the entry
        // expires.
        m_cacheMap.put(new TransientTargetCacheKey(secureTargetName, secureTargetType, loginUser),
                       new TransientTargetCacheEntry(time, targets));
      }
      
      //transient targets have changed, must reset cache of metadata calculated from the provider metadata.
      RepolessTargetManager.getInstance().clearTargetMetadataCache();
      
    }

    return targets;

  }

  public synchronized TransientTargetCacheEntry getEntry(TransientTargetCacheKey key)
  {
    return m_cacheMap.get(key);
  }
}
