/*
 * PAFException subtype taking a message id and optional cause, both passed through unchanged to
 * the superclass.
 */
package oracle.sysman.emSDK.core.job.procedure.exception;

public class NamespaceException extends PAFException
{
  public NamespaceException (String msg)
  {
    super(msg);
  }

  public NamespaceException(String msg, Throwable cause)
  {
    super(msg, cause);
  }

}
