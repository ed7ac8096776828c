/*
 * Checked exception that PDPRuntime.addPDPProperty declares; it offers the standard message and
 * cause constructors of Exception.
 */
package oracle.sysman.emSDK.emd.comm;

public class PDPException extends Exception
{
  private static final long serialVersionUID = 1L;

  public PDPException()
  {
    super();
  }

  public PDPException(String message)
  {
    super(message);
  }

  public PDPException(String message, Throwable cause)
  {
    super(message, cause);
  }

  public PDPException(Throwable cause)
  {
    super(cause);
  }
}
