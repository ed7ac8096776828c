package oracle.sysman.ccr.ocmSDK.component;

import oracle.sysman.ccr.common.exception.CCRException;

/**
 * A component package failed its signature or certificate verification.
 */
public class ComponentVerificationException extends CCRException
{
  public ComponentVerificationException(String s)
  {
    super(s);
  }

  public ComponentVerificationException(String s, Throwable cause)
  {
    super(s, cause);
  }
}
