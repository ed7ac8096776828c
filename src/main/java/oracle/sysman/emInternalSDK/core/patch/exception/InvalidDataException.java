package oracle.sysman.emInternalSDK.core.patch.exception;

/**
 * Thrown when Invalid data is passed to a method.
 */
public class InvalidDataException extends PatchingCentralFwkException
{
  /**
   * Sits under PatchingCentralFwkException, not PlanDeployException. Catch blocks must pick the
   * right parent.
   */
  private static final long serialVersionUID = 13;

  public InvalidDataException(Throwable exp)
  {
    super(exp);
  }

  public InvalidDataException(String msg, Throwable exp)
  {
    super(msg, exp);
  }

  public InvalidDataException(String msg)
  {
    super(msg);
  }
}
