/*
 * Validation exception that can carry a ValidationResults object next to its message. No
 * constructor sets the results, so they must be attached with setValidationResults after the
 * exception is built.
 */
package oracle.sysman.emSDK.core.job.procedure.exception;

import oracle.sysman.emSDK.core.job.NLSedString;
import oracle.sysman.emSDK.core.job.procedure.metadata.ValidationResults;

public class AggregateValidationException extends ValidationException
{
  /**
   * Stays null until setValidationResults is called; the getter returns whatever was stored last,
   * including null.
   */
  private ValidationResults m_validationResults;

  public AggregateValidationException (String message)
  { 
    super (message);
  }
  
  public AggregateValidationException (NLSedString message)
  {
    super (message);
  }

  public AggregateValidationException (String message, Throwable cause)
  {
    super (message, cause);
  }
  public void setValidationResults(final ValidationResults val)
  {
    m_validationResults = val;
    
  }
  public ValidationResults getValidationResults ()
  {
    return m_validationResults;
  }
}
