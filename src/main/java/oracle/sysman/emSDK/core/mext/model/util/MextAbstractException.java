/*
 * Base exception for metric extension errors, built on JboException. Constructors without an error
 * code use UNEXPECTED_ERROR, and those given a cause attach it through addToExceptions after the
 * superclass call.
 */
package oracle.sysman.emSDK.core.mext.model.util;

import java.io.Serializable;

import oracle.jbo.JboException;

public abstract class MextAbstractException extends JboException implements Serializable
{
  private static final long serialVersionUID = 1L;

  public static final String UNEXPECTED_ERROR = "UNEXPECTED_ERROR";  
  
  /**
   * Uses a fixed generic message; the cause's own message is not copied into it.
   */
  public MextAbstractException(Throwable cause)
  {
    super("Caught unexpected exception", UNEXPECTED_ERROR, null);
    
    addToExceptions(cause);
  }

  public MextAbstractException(String msg)
  {
    super(msg, UNEXPECTED_ERROR, null);
  }

  public MextAbstractException(String errorCode, String msg)
  {
    super(msg, errorCode, null);
  }
  
  public MextAbstractException(String errorCode, String msg, Throwable cause)
  {
    super(msg, errorCode, null);
    
    addToExceptions(cause);
  }
}
