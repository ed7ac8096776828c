/*
 * Signals a failed database operation as a checked PatchingCentralFwkException.
 */
package oracle.sysman.emInternalSDK.core.patch.exception;

/**
 * Thrown when Database operation fails.
 */
public class DBOperationFailedException extends PatchingCentralFwkException
{
  private static final long serialVersionUID = 12;

  /**
   * There is no empty constructor here, so each instance carries a message, a cause, or both.
   */
  public DBOperationFailedException(Throwable exp)
  {
    super(exp);
  }

  public DBOperationFailedException(String msg, Throwable exp)
  {
    super(msg, exp);
  }

  public DBOperationFailedException(String msg)
  {
    super(msg);
  }
}
