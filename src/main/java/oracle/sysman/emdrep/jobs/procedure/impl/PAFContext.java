/*
 * Abstract base for a PAF processing context: it holds per-context state that subclasses share.
 * Two independent LRU caches are created lazily, sized by the overridable lruCacheSize(), and a
 * map records which resource bundle keys have already been marked for NLS reload. The repository
 * connection, user name and cache manager accessors return null here, so concrete subclasses must
 * override them to supply real values.
 */
package oracle.sysman.emdrep.jobs.procedure.impl;

import java.sql.Connection;
import java.util.HashMap;

import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emdrep.util.LRUCache;

/**
 * This is the PAF Context, collecting all contextual information.
 **/
public abstract class PAFContext {
    /**
     * Default capacity used for both LRU caches unless a subclass overrides lruCacheSize().
     */
    private static Integer LRU_CACHE_SIZE = 10;
    private LRUCache m_lruCache;
    private LRUCache m_lruCacheForExec;
    private HashMap<String,Boolean>m_forceReloadNLSCache = new HashMap<String,Boolean>();
    /**
     * Only subclasses can set this flag; nothing in this class changes it.
     */
    protected boolean m_isEventWorker = false;
 
    public PAFContext() {
    }

    /**
     * Get Repository Connection
     * 
     * @return Connection
     * @throws oracle.sysman.emSDK.core.job.procedure.exception.PAFException
     */
    public Connection getRepositoryConnection() throws PAFException {
        return null;
    }

    /**
     * User name for the PAF step being processed
     * 
     * @return String
     */
    public String getUserName() {
        return null;
    }

    /**
     * Get CacheManager controlling the cache
     * 
     * @return CacheManager
     */
    public oracle.sysman.emSDK.svc.cache.CacheManager getCacheManager() {
        return null;
    }

    protected Integer lruCacheSize() { return LRU_CACHE_SIZE; }
    
    /**
     * Built on first call using the size lruCacheSize() returns at that moment; later calls return
     * the same instance, which is separate from getLruCache().
     */
    public final LRUCache getLruCacheForExec(){
        if (m_lruCacheForExec == null ) {
            m_lruCacheForExec = new LRUCache(lruCacheSize());
        }
        return m_lruCacheForExec;
    }
      
    public final LRUCache getLruCache(){
        if (m_lruCache == null ) {
            m_lruCache = new LRUCache(lruCacheSize());
        }
        return m_lruCache;
    }
    
    /**
     * Returns true only the first time a key is seen, then records it. For example, the first call
     * with "rb1" returns true and later calls with "rb1" return false.
     */
    boolean markNLSCacheReloaded(String rbKey){
        if (m_forceReloadNLSCache.containsKey(rbKey)) {
            return false;
        } else {
            m_forceReloadNLSCache.put(rbKey, Boolean.FALSE);
            return true;
        }
    }
    
    public boolean isEventWorker() {
        return m_isEventWorker;
    }
}
