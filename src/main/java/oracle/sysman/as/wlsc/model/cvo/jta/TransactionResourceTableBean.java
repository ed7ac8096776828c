/*
 * Adds four heuristic outcome counters to the inherited transaction statistics: commit, rollback,
 * mixed and hazard. It also exposes the inherited name as the resource name. The resource name
 * accessors delegate to getName and setName, so both names read and write the same value.
 */
package oracle.sysman.as.wlsc.model.cvo.jta;

public class TransactionResourceTableBean extends TransactionStatisticsBean
{
  /**
   * These four counts are kept apart from the inherited heuristics total, and nothing here checks
   * that they add up to it.
   */
  private long _transactionHeuristicCommitTotalCount;
  private long _transactionHeuristicRollbackTotalCount;
  private long _transactionHeuristicMixedTotalCount;
  private long _transactionHeuristicHazardTotalCount;
  
  public String getResourceName() {
    return getName();
  }
  
  public void setResourceName(String value) {
    setName(value);
  }
  
  public long getTransactionHeuristicCommitTotalCount() {
    return _transactionHeuristicCommitTotalCount;
  }

  public void setTransactionHeuristicCommitTotalCount(long value) {
    _transactionHeuristicCommitTotalCount = value;
  }

  public long getTransactionHeuristicHazardTotalCount() {
    return _transactionHeuristicHazardTotalCount;
  }

  public void setTransactionHeuristicHazardTotalCount(long value) {
    _transactionHeuristicHazardTotalCount = value;
  }

  public long getTransactionHeuristicMixedTotalCount() {
    return _transactionHeuristicMixedTotalCount;
  }

  public void setTransactionHeuristicMixedTotalCount(long value) {
    _transactionHeuristicMixedTotalCount = value;
  }

  public long getTransactionHeuristicRollbackTotalCount() {
    return _transactionHeuristicRollbackTotalCount;
  }

  public void setTransactionHeuristicRollbackTotalCount(long value) {
    _transactionHeuristicRollbackTotalCount = value;
  }
  
}
