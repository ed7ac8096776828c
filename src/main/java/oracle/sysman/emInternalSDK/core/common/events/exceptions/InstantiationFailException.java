/*
 * Checked event-system exception for a failed instantiation; each constructor passes straight to
 * EventSystemBaseException, so the error code is either given or taken from the cause.
 */
package oracle.sysman.emInternalSDK.core.common.events.exceptions;

public class InstantiationFailException extends EventSystemBaseException
{
  public InstantiationFailException(String msg, String resourceBundle, String nlsID, String[] args, Throwable cause, int errorCode)
  {
    super(msg, resourceBundle, nlsID, args, cause, errorCode);
  }

  public InstantiationFailException(ExceptionMessage msg, Throwable cause) {
    super(msg, cause);
  }

  public InstantiationFailException(Throwable cause) {
    super(cause);
  }
}
