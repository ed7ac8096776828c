/*
 * PAFException subtype built from a message id, optionally with a cause; the id later serves as
 * the resource key for the localized text.
 */
package oracle.sysman.emSDK.core.job.procedure.exception;

public class LockedVariableException extends PAFException
{
  public LockedVariableException(String msg)
  {
    super(msg);
  }

  public LockedVariableException(String msg, Throwable cause)
  {
    super(msg, cause);
  }
}
