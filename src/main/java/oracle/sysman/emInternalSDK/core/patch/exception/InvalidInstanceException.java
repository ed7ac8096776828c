package oracle.sysman.emInternalSDK.core.patch.exception;

/**
 * Thrown when more than one instances of plan collector are attempted to be constructed.
 * 
 */
public class InvalidInstanceException extends PlanDeployException
{
  /**
   * Extends PlanDeployException, so a catch of PatchingCentralFwkException does not handle it.
   */
  private static final long serialVersionUID = 5;

  public InvalidInstanceException(Throwable exp)
  {
    super(exp);
  }

  public InvalidInstanceException(String msg, Throwable exp)
  {
    super(msg, exp);
  }

  public InvalidInstanceException(String msg)
  {
    super(msg);
  }
}
