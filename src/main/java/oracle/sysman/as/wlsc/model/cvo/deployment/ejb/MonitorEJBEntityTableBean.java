/*
 * Plain holder for one entity EJB monitor row: each counter has a getter and a setter that store
 * the value as given, and nothing is summed, derived or checked here. Current counts are ints and
 * running totals are longs, and all start at 0 until set. The cache, locking and transaction
 * fields share their names with MonitorEJBStatefulTableBean, but the two classes extend
 * MonitorEJBTableBean separately, so a change to one does not reach the other.
 */
package oracle.sysman.as.wlsc.model.cvo.deployment.ejb;

import oracle.sysman.as.wlsc.model.cvo.deployment.ejb.MonitorEJBTableBean;

/**
 * Monitor row for one entity EJB: its pool, cache, query cache, locking, timer and transaction counters, per server or summed over the servers of the application.
 */
public class MonitorEJBEntityTableBean extends MonitorEJBTableBean {

  /**
   * Pool gauges: beans idle in the pool now and beans in use now.
   */
  private int pooledBeansCurrentCount;

  private int beansInUseCurrentCount;

  /**
   * Pool totals are kept as separate counts and no ratio is computed from them here; 25 misses
   * over 100 accesses stay stored as 25 and 100.
   */
  private long accessTotalCount;

  private long missTotalCount;

  private long destroyedTotalCount;

  /**
   * Cache gauge; the access, hit and miss totals after it are stored separately.
   */
  private int cachedBeansCurrentCount;

  private long cacheAccessCount;

  private long cacheHitCount;

  /**
   * cacheMissCount is not derived as cacheAccessCount minus cacheHitCount, because each value
   * arrives through its own setter; with access 100 and hit 70 set, miss reads whatever was set,
   * or 0 if it never was.
   */
  private long cacheMissCount;

  /**
   * Activation and passivation totals of the entity cache; no relation between the two is checked.
   */
  private long activationCount;

  private long passivationCount;

  /**
   * Query cache counters begin here; they are separate from the bean cache counters above.
   */
  private long queryTotalCachedQueriesCount;

  private long queryCacheAccessCount;

  private long queryCacheHitCount;

  /**
   * The four by-cause miss counts below are set independently of this total, and the class keeps
   * no rule that they add up to it.
   */
  private long queryTotalCacheMissCount;

  private long queryCacheMissByTimeoutCount;

  private long queryCacheMissByBeanEvictionCount;

  private long queryCacheMissByRelatedQueryMissCount;

  private long queryCacheMissByDependentQueryMissCount;

  /**
   * Lock manager fields: entries and waiters are current counts held as int, while accesses and
   * timeouts are running totals held as long.
   */
  private int lockEntriesCurrentCount;

  private long lockManagerAccessCount;

  private long timeoutTotalCount;

  private int waiterCurrentCount;

  /**
   * Timer fields: timeoutCount and cancelledTimerCount are totals, while activeTimerCount and
   * disabledTimerCount are current numbers.
   */
  private long timeoutCount;

  private long cancelledTimerCount;

  private int activeTimerCount;

  /**
   * Held as an int here, whereas EJBControlTableBean keeps its disabled timer count as a display
   * string.
   */
  private int disabledTimerCount;

  /**
   * Transaction outcome totals for committed, rolled back and timed out transactions; long holds
   * counts past int's limit of 2,147,483,647.
   */
  private long transactionsCommittedTotalCount;

  private long transactionsRolledBackTotalCount;

  private long transactionsTimedOutTotalCount;

  /**
   * The no-argument constructor leaves every counter at 0, so a row reads as all zeros until its
   * setters run.
   */
  public MonitorEJBEntityTableBean() {
  }

  public int getPooledBeansCurrentCount() {
    return pooledBeansCurrentCount;
  }

  /**
   * Accepts any int, negative values included; no setter in this class enforces a range.
   */
  public void setPooledBeansCurrentCount(int pooledBeansCurrentCount) {
    this.pooledBeansCurrentCount = pooledBeansCurrentCount;
  }

  public int getBeansInUseCurrentCount() {
    return beansInUseCurrentCount;
  }

  public void setBeansInUseCurrentCount(int beansInUseCurrentCount) {
    this.beansInUseCurrentCount = beansInUseCurrentCount;
  }

  public long getAccessTotalCount() {
    return accessTotalCount;
  }

  public void setAccessTotalCount(long accessTotalCount) {
    this.accessTotalCount = accessTotalCount;
  }

  public long getMissTotalCount() {
    return missTotalCount;
  }

  public void setMissTotalCount(long missTotalCount) {
    this.missTotalCount = missTotalCount;
  }

  public long getDestroyedTotalCount() {
    return destroyedTotalCount;
  }

  public void setDestroyedTotalCount(long destroyedTotalCount) {
    this.destroyedTotalCount = destroyedTotalCount;
  }

  public int getCachedBeansCurrentCount() {
    return cachedBeansCurrentCount;
  }

  public void setCachedBeansCurrentCount(int cachedBeansCurrentCount) {
    this.cachedBeansCurrentCount = cachedBeansCurrentCount;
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

  public long getCacheMissCount() {
    return cacheMissCount;
  }

  public void setCacheMissCount(long cacheMissCount) {
    this.cacheMissCount = cacheMissCount;
  }

  public long getActivationCount() {
    return activationCount;
  }

  public void setActivationCount(long activationCount) {
    this.activationCount = activationCount;
  }

  public long getPassivationCount() {
    return passivationCount;
  }

  public void setPassivationCount(long passivationCount) {
    this.passivationCount = passivationCount;
  }

  public long getQueryTotalCachedQueriesCount() {
    return queryTotalCachedQueriesCount;
  }

  public void setQueryTotalCachedQueriesCount(long queryTotalCachedQueriesCount) {
    this.queryTotalCachedQueriesCount = queryTotalCachedQueriesCount;
  }

  public long getQueryCacheAccessCount() {
    return queryCacheAccessCount;
  }

  public void setQueryCacheAccessCount(long queryCacheAccessCount) {
    this.queryCacheAccessCount = queryCacheAccessCount;
  }

  public long getQueryCacheHitCount() {
    return queryCacheHitCount;
  }

  public void setQueryCacheHitCount(long queryCacheHitCount) {
    this.queryCacheHitCount = queryCacheHitCount;
  }

  public long getQueryTotalCacheMissCount() {
    return queryTotalCacheMissCount;
  }

  public void setQueryTotalCacheMissCount(long queryTotalCacheMissCount) {
    this.queryTotalCacheMissCount = queryTotalCacheMissCount;
  }

  public long getQueryCacheMissByTimeoutCount() {
    return queryCacheMissByTimeoutCount;
  }

  public void setQueryCacheMissByTimeoutCount(long queryCacheMissByTimeoutCount) {
    this.queryCacheMissByTimeoutCount = queryCacheMissByTimeoutCount;
  }

  public long getQueryCacheMissByBeanEvictionCount() {
    return queryCacheMissByBeanEvictionCount;
  }

  public void setQueryCacheMissByBeanEvictionCount(long queryCacheMissByBeanEvictionCount) {
    this.queryCacheMissByBeanEvictionCount = queryCacheMissByBeanEvictionCount;
  }

  public long getQueryCacheMissByRelatedQueryMissCount() {
    return queryCacheMissByRelatedQueryMissCount;
  }

  public void setQueryCacheMissByRelatedQueryMissCount(long queryCacheMissByRelatedQueryMissCount) {
    this.queryCacheMissByRelatedQueryMissCount = queryCacheMissByRelatedQueryMissCount;
  }

  public long getQueryCacheMissByDependentQueryMissCount() {
    return queryCacheMissByDependentQueryMissCount;
  }

  public void setQueryCacheMissByDependentQueryMissCount(long queryCacheMissByDependentQueryMissCount) {
    this.queryCacheMissByDependentQueryMissCount = queryCacheMissByDependentQueryMissCount;
  }

  public int getLockEntriesCurrentCount() {
    return lockEntriesCurrentCount;
  }

  public void setLockEntriesCurrentCount(int lockEntriesCurrentCount) {
    this.lockEntriesCurrentCount = lockEntriesCurrentCount;
  }

  public long getLockManagerAccessCount() {
    return lockManagerAccessCount;
  }

  public void setLockManagerAccessCount(long lockManagerAccessCount) {
    this.lockManagerAccessCount = lockManagerAccessCount;
  }

  public long getTimeoutTotalCount() {
    return timeoutTotalCount;
  }

  public void setTimeoutTotalCount(long timeoutTotalCount) {
    this.timeoutTotalCount = timeoutTotalCount;
  }

  public int getWaiterCurrentCount() {
    return waiterCurrentCount;
  }

  public void setWaiterCurrentCount(int waiterCurrentCount) {
    this.waiterCurrentCount = waiterCurrentCount;
  }

  public long getTimeoutCount() {
    return timeoutCount;
  }

  public void setTimeoutCount(long timeoutCount) {
    this.timeoutCount = timeoutCount;
  }

  public long getCancelledTimerCount() {
    return cancelledTimerCount;
  }

  public void setCancelledTimerCount(long cancelledTimerCount) {
    this.cancelledTimerCount = cancelledTimerCount;
  }

  public int getActiveTimerCount() {
    return activeTimerCount;
  }

  public void setActiveTimerCount(int activeTimerCount) {
    this.activeTimerCount = activeTimerCount;
  }

  public int getDisabledTimerCount() {
    return disabledTimerCount;
  }

  public void setDisabledTimerCount(int disabledTimerCount) {
    this.disabledTimerCount = disabledTimerCount;
  }

  public long getTransactionsCommittedTotalCount() {
    return transactionsCommittedTotalCount;
  }

  public void setTransactionsCommittedTotalCount(long transactionsCommittedTotalCount) {
    this.transactionsCommittedTotalCount = transactionsCommittedTotalCount;
  }

  public long getTransactionsRolledBackTotalCount() {
    return transactionsRolledBackTotalCount;
  }

  public void setTransactionsRolledBackTotalCount(long transactionsRolledBackTotalCount) {
    this.transactionsRolledBackTotalCount = transactionsRolledBackTotalCount;
  }

  public long getTransactionsTimedOutTotalCount() {
    return transactionsTimedOutTotalCount;
  }

  public void setTransactionsTimedOutTotalCount(long transactionsTimedOutTotalCount) {
    this.transactionsTimedOutTotalCount = transactionsTimedOutTotalCount;
  }
}
