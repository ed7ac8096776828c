/*
 * Unchecked exception for an illegal operation whose message can be localized; both constructors
 * pass straight to EventSystemBaseRuntimeException.
 */
package oracle.sysman.emInternalSDK.core.common.events.exceptions;

public class LocalizedIllegalOperationException extends EventSystemBaseRuntimeException
{
  public LocalizedIllegalOperationException(String msg, String resourceBundle, String nlsID, String[] args, Throwable cause)
  {
    super(msg, resourceBundle, nlsID, args, cause);
  }

  public LocalizedIllegalOperationException(ExceptionMessage msg, Throwable cause) {
    super(msg, cause);
  }
}
