/*
 * Passes an ErrorID with message arguments, and optionally a cause, straight to EMException;
 * toString(Locale) is an overload rather than an override of toString() and returns the message
 * for the given locale.
 */
package oracle.sysman.emInternalSDK.core.patch.recom.exception;

import java.util.Locale;

import oracle.sysman.emSDK.core.error.EMException;
import oracle.sysman.emSDK.core.error.ErrorID;

public class SystemPatchDwdAndRecomException extends EMException
{
  public SystemPatchDwdAndRecomException(ErrorID errorId, Object... arguments)
  {
    super(errorId, arguments);
  }

  public SystemPatchDwdAndRecomException(ErrorID errorId, Throwable cause, Object... arguments)
  {
    super(errorId, cause, arguments);
  }

  public String toString(Locale local)
  {
    return getMessage(local);
  }
}
