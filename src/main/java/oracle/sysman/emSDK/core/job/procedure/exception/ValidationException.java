package oracle.sysman.emSDK.core.job.procedure.exception;

import oracle.sysman.emSDK.core.job.NLSedString;

/**
 * Thrown when a procedure, or the configuration given to it, breaks one of its rules.
 */
public class ValidationException extends PAFException
{
  public ValidationException(String msg)
  {
    super(msg);
  }

  public ValidationException(String msg, Throwable cause)
  {
    super(msg, cause);
  }

  public ValidationException(NLSedString msg)
  {
    super(msg);
  }
}
