/*
 * Reports a failure of the rule framework through the event system's base exception, built either
 * from a raw message with its bundle, key and arguments, or from a prepared ExceptionMessage.
 */
package oracle.sysman.core.common.events.rulefwk.model;

import oracle.sysman.emInternalSDK.core.common.events.exceptions.EventSystemBaseException;
import oracle.sysman.emInternalSDK.core.common.events.exceptions.ExceptionMessage;

/** A failure of the incident rules framework, with its localizable message and error code. */
public class RuleFwkException extends EventSystemBaseException
{
  public RuleFwkException(String msg, String resourceBundle, String nlsID, String[] args, Throwable cause)
  {
    super(msg, resourceBundle, nlsID, args, cause);
  }

  public RuleFwkException(ExceptionMessage msg, Throwable cause)
  {
    super(msg, cause);
  }

  public RuleFwkException(ExceptionMessage msg, Throwable cause, int errorCode)
  {
    super(msg, cause);
    // mErrCode is inherited from the base class, and only this constructor sets it.
    mErrCode = errorCode;
  }
}
