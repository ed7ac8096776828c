/*
 * Holds the query-cache monitoring figures for one application as plain properties. Hit, access
 * and miss counters are stored separately, and no total is derived from its parts. For example,
 * cacheAccessCount 10 with cacheHitCount 7 does not set totalCacheMissCount to 3, and the
 * per-cause miss counts need not add up to the total. Every counter is long except
 * totalCachedQueriesCount, which is int.
 */
package oracle.sysman.as.wlsc.model.cvo.deployment.ear;

import oracle.sysman.as.wlsc.model.cvo.BaseMonitorTableBean;

public class QueryCacheTableBean extends BaseMonitorTableBean {

    private String applicationName;
    private int totalCachedQueriesCount;
    private long totalCacheMissCount;
    private long cacheAccessCount;
    private long cacheHitCount;
    private long cacheMissByTimeoutCount;
    private long cacheMissByBeanEvictionCount;
    private long cacheMissByRelatedQueryMissCount;
    private long cacheMissByDependentQueryMissCount;

    /**
     * Overrides the inherited accessor so the name lives in this class's own field.
     * getApplicationName returns only what setApplicationName stored here, or null if it was never
     * called.
     */
    @Override
    public String getApplicationName() {
        return applicationName;
    }

    @Override
    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public long getCacheAccessCount() {
        return cacheAccessCount;
    }

    public void setCacheAccessCount(long cacheAccessCount) {
        this.cacheAccessCount = cacheAccessCount;
    }

    public long getCacheHitCount() {
        return cacheHitCount;
    }

    public void setCacheHitCount(long cacheHitCount) {
        this.cacheHitCount = cacheHitCount;
    }

    public long getCacheMissByBeanEvictionCount() {
        return cacheMissByBeanEvictionCount;
    }

    public void setCacheMissByBeanEvictionCount(long cacheMissByBeanEvictionCount) {
        this.cacheMissByBeanEvictionCount = cacheMissByBeanEvictionCount;
    }

    public long getCacheMissByDependentQueryMissCount() {
        return cacheMissByDependentQueryMissCount;
    }

    public void setCacheMissByDependentQueryMissCount(long cacheMissByDependentQueryMissCount) {
        this.cacheMissByDependentQueryMissCount = cacheMissByDependentQueryMissCount;
    }

    public long getCacheMissByRelatedQueryMissCount() {
        return cacheMissByRelatedQueryMissCount;
    }

    public void setCacheMissByRelatedQueryMissCount(long cacheMissByRelatedQueryMissCount) {
        this.cacheMissByRelatedQueryMissCount = cacheMissByRelatedQueryMissCount;
    }

    public long getCacheMissByTimeoutCount() {
        return cacheMissByTimeoutCount;
    }

    public void setCacheMissByTimeoutCount(long cacheMissByTimeoutCount) {
        this.cacheMissByTimeoutCount = cacheMissByTimeoutCount;
    }

    public int getTotalCachedQueriesCount() {
        return totalCachedQueriesCount;
    }

    public void setTotalCachedQueriesCount(int totalCachedQueriesCount) {
        this.totalCachedQueriesCount = totalCachedQueriesCount;
    }

    /**
     * Returned as stored, not computed from the per-cause miss counters.
     */
    public long getTotalCacheMissCount() {
        return totalCacheMissCount;
    }

    public void setTotalCacheMissCount(long totalCacheMissCount) {
        this.totalCacheMissCount = totalCacheMissCount;
    }

}
