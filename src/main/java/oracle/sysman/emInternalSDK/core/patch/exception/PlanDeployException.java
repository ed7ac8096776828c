package oracle.sysman.emInternalSDK.core.patch.exception;

/**
 * The parent exception class of all exeptions thrown by the plan collector framework
 */
public class PlanDeployException extends Exception  
{
  /**
   * Separate root from PatchingCentralFwkException. Code that catches one tree does not catch the
   * other.
   */
  private static final long serialVersionUID = 9;

  public PlanDeployException(Throwable exp)
  {
    super(exp);
  }

  public PlanDeployException(String msg, Throwable exp)
  {
    super(msg, exp);
  }

  public PlanDeployException(String msg)
  {
    super(msg);
  }
  
  public PlanDeployException ()
  {
    super ();
  }
}
