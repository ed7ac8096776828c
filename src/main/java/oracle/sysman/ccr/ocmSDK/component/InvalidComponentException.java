package oracle.sysman.ccr.ocmSDK.component;

import oracle.sysman.ccr.common.exception.CCRException;

/**
 * A component package is missing or malformed.
 */
public class InvalidComponentException extends CCRException
{
  public InvalidComponentException(String s)
  {
    super(s);
  }

  public InvalidComponentException(String s, Throwable cause)
  {
    super(s, cause);
  }
}
