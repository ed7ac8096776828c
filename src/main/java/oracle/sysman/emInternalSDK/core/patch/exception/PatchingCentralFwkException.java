package oracle.sysman.emInternalSDK.core.patch.exception;

/**
 * The parent Exception class of all exceptions thrown by the patch _centralized framework.
 */
public class PatchingCentralFwkException extends Exception
{
  /**
   * Root of the centralized-framework exception tree. Catching it does not cover the
   * PlanDeployException branch.
   */
  private static final long serialVersionUID = 1;

  public PatchingCentralFwkException(Throwable exp)
  {
    super(exp);
  }

  public PatchingCentralFwkException(String msg, Throwable exp)
  {
    super(msg, exp);
  }

  public PatchingCentralFwkException(String msg)
  {
    super(msg);
  }
  
  public PatchingCentralFwkException ()
  {
    super ();
  }
}
