/*
 * Checked exception, through CCRException, raised when a component version string cannot be read.
 */
package oracle.sysman.ccr.ocmSDK.component;

import oracle.sysman.ccr.common.exception.CCRException;

/**
 * A component version string cannot be read.
 */
public class InvalidComponentVersionException extends CCRException
{
  public InvalidComponentVersionException(String s)
  {
    super(s);
  }

  /**
   * Keeps the underlying read failure as the cause.
   */
  public InvalidComponentVersionException(String s, Throwable cause)
  {
    super(s, cause);
  }
}
