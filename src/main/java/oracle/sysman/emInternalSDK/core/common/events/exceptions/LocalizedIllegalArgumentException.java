/*
 * Unchecked exception for an illegal argument whose message can be localized; both constructors
 * pass straight to EventSystemBaseRuntimeException.
 */
package oracle.sysman.emInternalSDK.core.common.events.exceptions;

public class LocalizedIllegalArgumentException extends EventSystemBaseRuntimeException
{
  public LocalizedIllegalArgumentException(String msg, String resourceBundle, String nlsID, String[] args, Throwable cause)
  {
    super(msg, resourceBundle, nlsID, args, cause);
  }

  public LocalizedIllegalArgumentException(ExceptionMessage msg, Throwable cause) {
    super(msg, cause);
  }
}
