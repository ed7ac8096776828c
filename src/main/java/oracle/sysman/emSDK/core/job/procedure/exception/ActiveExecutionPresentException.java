/*
 * Exception of the procedure framework that adds no state of its own; each constructor passes its
 * plain message, localizable NLSedString, or message and cause straight to the matching
 * PAFException constructor.
 */
package oracle.sysman.emSDK.core.job.procedure.exception;

import oracle.sysman.emSDK.core.job.NLSedString;

public class  ActiveExecutionPresentException  extends PAFException
{
  
  public ActiveExecutionPresentException (String inMessage)
  {
    super (inMessage);

  }                              
  /**
   * PAFException keeps this NLSedString and returns its text from getMessage instead of doing a
   * resource bundle lookup.
   */
  public ActiveExecutionPresentException (NLSedString inMessage)
  {
    super (inMessage);

  }
  public ActiveExecutionPresentException (final String   message,
                                          final Throwable cause)
  {
    super(message, cause);
  }
  
}
