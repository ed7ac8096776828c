/*
 * Carries an ErrorID and its message arguments up from the patching service, with an optional
 * cause. Both constructors hand these to EMException unchanged. toString(Locale) returns
 * getMessage for that locale.
 */
package oracle.sysman.emInternalSDK.core.patch.emcli.engrsys;

import java.util.Locale;

import oracle.sysman.emSDK.core.error.EMException;
import oracle.sysman.emSDK.core.error.ErrorID;

public class EngrSysPatchingServiceException extends EMException
{

  private static final long serialVersionUID = -7316696187812316980L;

  public EngrSysPatchingServiceException(ErrorID errorId, Object... arguments)
  {
    super(errorId, arguments);
  }

  public EngrSysPatchingServiceException(ErrorID errorId, Throwable cause, Object... arguments)
  {
    super(errorId, cause, arguments);
  }

  public String toString(Locale locale)
  {
    return getMessage(locale);
  }
}
