/*
 * Subclass of EMException that adds no state: each of its four constructors passes a message, a
 * root cause, or an ErrorID with a cause and arguments straight to the matching EMException
 * constructor.
 */
package oracle.sysman.emSDK.core.omsproperties;

import oracle.sysman.emSDK.core.error.EMException;
import oracle.sysman.emSDK.core.error.ErrorID;

public class AbortOMSPropertyChangeException extends EMException
{

  private static final long serialVersionUID = 1L;

  public AbortOMSPropertyChangeException() {
  }

  public AbortOMSPropertyChangeException(String errMsg) {
    super(errMsg);
  }

  public AbortOMSPropertyChangeException(String errMsg, Throwable rootException) {
    super(errMsg, rootException);
  }

  public AbortOMSPropertyChangeException(ErrorID errorID, Throwable cause, Object... arguments) {
    super(errorID, cause, arguments);
  }
  
}
