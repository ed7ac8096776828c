package oracle.sysman.ccr.ocmSDK.component;

import oracle.sysman.ccr.common.exception.CCRException;

/**
 * A component was asked for a state it does not hold.
 */
public class ComponentStateException extends CCRException
{
  public ComponentStateException(String s)
  {
    super(s);
  }

  public ComponentStateException(String s, Throwable cause)
  {
    super(s, cause);
  }
}
