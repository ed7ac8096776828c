/*
 * Unchecked exception for an undefined attribute, built only from text, bundle, key and arguments.
 */
package oracle.sysman.emInternalSDK.core.common.events.exceptions;

public class UndefinedAttributeException extends EventSystemBaseRuntimeException
{
  public UndefinedAttributeException(String msg, String resourceBundle, String nlsID, String[] args, Throwable cause)
  {
    super(msg, resourceBundle, nlsID, args, cause);
  }
}
