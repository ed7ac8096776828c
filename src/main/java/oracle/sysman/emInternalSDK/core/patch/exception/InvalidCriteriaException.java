package oracle.sysman.emInternalSDK.core.patch.exception;

/**
 * Thrown when an invalid criteria is passed to connect to MOS.
 */
public class InvalidCriteriaException extends PatchingCentralFwkException
{
  /**
   * Any catch of PatchingCentralFwkException also catches this exception.
   */
  private static final long serialVersionUID = 4;

  public InvalidCriteriaException(Throwable exp)
  {
    super(exp);
  }

  public InvalidCriteriaException(String msg, Throwable exp)
  {
    super(msg, exp);
  }

  public InvalidCriteriaException(String msg)
  {
    super(msg);
  }
}
