package oracle.sysman.connector.common.data;

/**
 * Base class for all Data Access Objects used by this program.
 */
public abstract class DAO 
{
  /**
   * Used only when no transaction is set; each public DAO call then opens and ends its own
   * transaction.
   */
  protected ConnectionFactory mConnFactory = null;
  protected Transaction mXact = null;

  /**
   * Done to create a common base class.
   */
  protected DAO()
  {
  }

  /**
   * Sets the transaction object to be used. If this is set then it is assumed
   * that all errors are handled by the user of this class. In this case no
   * commits or rollbacks are called by this class.
   *
   * @param xact the Transaction object to be used
   */
  public void setTransaction(Transaction xact)
  {
    // Once set, the DAO works inside the caller's transaction and never commits, rolls back or
    // ends it.
    mXact = xact;
  }

  /**
   * Sets the connection factory to be used. If the transaction will not be
   * set (using setTransaction(Transaction)) then this factory will be used
   * to obtain a connection to the repository.
   *
   * @param connFactory
   */
  public void setConnectionFactory(ConnectionFactory connFactory)
  {
    mConnFactory = connFactory;
  }

  public boolean xactIsSet()
  {
    boolean flag;

    // True exactly when a caller-supplied transaction is present, which selects the caller-managed
    // path in subclasses.
    flag = (mXact != null) ? true : false;

    return flag;
  }
}
