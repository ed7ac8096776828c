/*
 * Checked event-system exception for a failed operation; each constructor passes straight to
 * EventSystemBaseException, so the error code is either given or taken from the cause.
 */
package oracle.sysman.emInternalSDK.core.common.events.exceptions;

public class OperationFailedException extends EventSystemBaseException
{
  public OperationFailedException(String msg, String resourceBundle, String nlsID, String[] args, Throwable cause, int errorCode)
  {
    super(msg, resourceBundle, nlsID, args, cause, errorCode);
  }

  public OperationFailedException(ExceptionMessage msg, Throwable cause) {
    super(msg, cause);
  }

  public OperationFailedException(Throwable cause) {
    super(cause);
  }
}
