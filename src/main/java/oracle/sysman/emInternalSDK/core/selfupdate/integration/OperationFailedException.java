/*
 * Checked exception for operations that fail, declared by handlers and entity methods; each
 * constructor forwards its message and cause unchanged to Exception.
 */
package oracle.sysman.emInternalSDK.core.selfupdate.integration;

public class OperationFailedException extends Exception
{
  public OperationFailedException()
  {
    super();
  }
  
  public OperationFailedException(String message)
  {
    super(message);
  }
  
  public OperationFailedException(String message, Throwable cause)
  {
    super(message,cause);
  }  

  public OperationFailedException(Throwable cause)
  {
    super(cause);
  }
}
