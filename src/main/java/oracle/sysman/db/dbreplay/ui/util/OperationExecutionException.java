package oracle.sysman.db.dbreplay.ui.util;

/**
 * An operation binding that reported errors, or that was not found, while a list of them ran.
 */
public class OperationExecutionException extends Exception
{
  public OperationExecutionException(String message)
  {
    super(message);
  }

  public OperationExecutionException(Throwable cause)
  {
    super(cause);
  }
}
