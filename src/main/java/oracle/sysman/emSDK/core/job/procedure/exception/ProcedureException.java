/*
 * PAFException subtype taking a message id and optional cause, passed through unchanged.
 */
package oracle.sysman.emSDK.core.job.procedure.exception;

public class ProcedureException extends PAFException
{
  public ProcedureException(String msg)
  {
    super(msg);
  }

  public ProcedureException(String msg, Throwable cause)
  {
    super(msg, cause);
  }
}
