/*
 * Checked exception offering the usual four Throwable constructor forms.
 */
package oracle.sysman.emInternalSDK.core.patch.check;

public class CheckBreakException
  extends Exception
{
  /**
   * A fixed serialVersionUID keeps serialized instances compatible.
   */
  private static final long serialVersionUID = 191L;
  
  public CheckBreakException(Throwable cause)
  {
    super(cause);
  }
  
  public CheckBreakException(String message, Throwable cause)
  {
    super(message, cause);
  }
  
  public CheckBreakException(String message)
  {
    super(message);
  }
  
  public CheckBreakException() {}
}
