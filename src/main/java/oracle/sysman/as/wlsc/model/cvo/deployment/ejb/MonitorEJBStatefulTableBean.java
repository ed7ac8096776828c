/*
 * Holds one stateful EJB monitor row: counters for its cache, lock manager and transactions, each
 * stored as given by its setter, with current counts as int and totals as long. It carries the
 * cache, locking and transaction fields of the entity row under the same names, but it has no
 * pool, query cache or timer fields. It extends MonitorEJBTableBean directly rather than the
 * entity row, so code written for one row type does not accept the other.
 */
package oracle.sysman.as.wlsc.model.cvo.deployment.ejb;

import oracle.sysman.as.wlsc.model.cvo.deployment.ejb.MonitorEJBTableBean;

/**
 * Monitor row for one stateful EJB: its cache, locking and transaction counters, per server or summed over the servers of the application.
 */
public class MonitorEJBStatefulTableBean extends MonitorEJBTableBean {

  /**
   * Cache gauge, followed by access, hit and miss totals that are each set separately; none of
   * them is derived from the others here.
   */
  private int cachedBeansCurrentCount;

  private long cacheAccessCount;

  private long cacheHitCount;

  private long cacheMissCount;

  /**
   * Activation and passivation totals; no relation between the two is checked.
   */
  private long activationCount;

  private long passivationCount;

  /**
   * Lock manager counters: entries and waiters are current counts, while accesses and timeouts are
   * running totals.
   */
  private int lockEntriesCurrentCount;

  private long lockManagerAccessCount;

  private long timeoutTotalCount;

  private int waiterCurrentCount;

  /**
   * Transaction outcome totals; long holds counts past int's limit of 2,147,483,647.
   */
  private long transactionsCommittedTotalCount;

  private long transactionsRolledBackTotalCount;

  private long transactionsTimedOutTotalCount;

  /**
   * Leaves every counter at 0 until its setter runs; setters accept any value, negative numbers
   * included.
   */
  public MonitorEJBStatefulTableBean() {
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
