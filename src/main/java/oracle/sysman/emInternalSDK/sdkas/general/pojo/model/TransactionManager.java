package oracle.sysman.emInternalSDK.sdkas.general.pojo.model;

/**
 * A unit of configuration changes on a managed server: started, then committed, or rolled back
 * when a change fails.
 */
public interface TransactionManager
{
  public void startTransaction() throws Exception;

  public void commitTransaction() throws Exception;

  public void rollbackTransaction() throws Exception;

  /**
   * Throws the failure that ended the transaction, unchecked, for the caller to report.
   */
  public void throwTransactionError(Throwable t);
}
