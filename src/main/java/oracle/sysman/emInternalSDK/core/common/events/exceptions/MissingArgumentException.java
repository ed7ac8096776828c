/*
 * Unchecked exception for a missing argument, with localizable text; both constructors pass
 * straight to EventSystemBaseRuntimeException.
 */
package oracle.sysman.emInternalSDK.core.common.events.exceptions;

public class MissingArgumentException extends EventSystemBaseRuntimeException
{
  public MissingArgumentException(String msg, String resourceBundle, String nlsID, String[] args, Throwable cause)
  {
    super(msg, resourceBundle, nlsID, args, cause);
  }

  public MissingArgumentException(ExceptionMessage msg, Throwable cause) {
    super(msg, cause);
  }
}
