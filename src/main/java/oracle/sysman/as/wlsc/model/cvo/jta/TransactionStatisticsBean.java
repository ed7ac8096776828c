/*
 * Holds transaction counters and is extended by the name, resource and non-XA resource row beans.
 * The counters cover totals, commits, heuristics, rollbacks split by cause, and abandoned
 * transactions. Each counter is a long with a plain getter and setter. The class derives nothing,
 * so a total and its parts are stored independently. Subclasses add a name alias over the
 * inherited name and, for resources, per-outcome heuristic counts.
 */
package oracle.sysman.as.wlsc.model.cvo.jta;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class TransactionStatisticsBean extends ConsoleValueObject
{
  /**
   * All counters are long and read 0 until set. The setters accept negative values without
   * complaint.
   */
  private long _transactionTotalCount;
  private long _transactionCommittedTotalCount;
  private long _transactionHeuristicsTotalCount;
  /**
   * The overall rolled-back count and the four per-cause counts below are set separately, and
   * nothing makes the parts sum to the total. For example, storing 10 overall with 3, 2, 1 and 1
   * by cause keeps all five values exactly as given.
   */
  private long _transactionRolledBackTotalCount;
  private long _transactionRolledBackTimeoutTotalCount;
  private long _transactionRolledBackResourceTotalCount;
  private long _transactionRolledBackAppTotalCount;
  private long _transactionRolledBackSystemTotalCount;
  private long _transactionAbandonedTotalCount;
  
  public long getTransactionTotalCount() {
    return _transactionTotalCount;
  }
  
  public void setTransactionTotalCount(long value) {
    _transactionTotalCount = value;
  }
  
  public long getTransactionCommittedTotalCount() {
    return _transactionCommittedTotalCount;
  }
  
  public void setTransactionCommittedTotalCount(long value) {
    _transactionCommittedTotalCount = value;
  }
  
  public long getTransactionRolledBackTotalCount() {
    return _transactionRolledBackTotalCount;
  }
  
  public void setTransactionRolledBackTotalCount(long value) {
    _transactionRolledBackTotalCount = value;
  }
  
  public long getTransactionRolledBackTimeoutTotalCount() {
    return _transactionRolledBackTimeoutTotalCount;
  }
  
  public void setTransactionRolledBackTimeoutTotalCount(long value) {
    _transactionRolledBackTimeoutTotalCount = value;
  }
  
  public long getTransactionRolledBackResourceTotalCount() {
    return _transactionRolledBackResourceTotalCount;
  }
  
  public void setTransactionRolledBackResourceTotalCount(long value) {
    _transactionRolledBackResourceTotalCount = value;
  }
  
  public long getTransactionRolledBackAppTotalCount() {
    return _transactionRolledBackAppTotalCount;
  }
  
  public void setTransactionRolledBackAppTotalCount(long value) {
    _transactionRolledBackAppTotalCount = value;
  }
  
  public long getTransactionRolledBackSystemTotalCount() {
    return _transactionRolledBackSystemTotalCount;
  }
  
  public void setTransactionRolledBackSystemTotalCount(long value) {
    _transactionRolledBackSystemTotalCount = value;
  }
  
  public long getTransactionHeuristicsTotalCount() {
    return _transactionHeuristicsTotalCount;
  }
  
  public void setTransactionHeuristicsTotalCount(long value) {
    _transactionHeuristicsTotalCount = value;
  }
  
  public long getTransactionAbandonedTotalCount() {
      return _transactionAbandonedTotalCount;
  }
  
  public void setTransactionAbandonedTotalCount(long value) {
      _transactionAbandonedTotalCount = value;
  }
}
