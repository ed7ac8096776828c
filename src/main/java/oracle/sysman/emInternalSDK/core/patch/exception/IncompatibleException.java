package oracle.sysman.emInternalSDK.core.patch.exception;

/**
 * Thrown by the Patch Conflict Manager when a patch with same release 
 * and platform (WORLD or CSI) is passed for dependency analysis and 
 * conflict detection 
 */
public class IncompatibleException extends PatchingCentralFwkException
{
  /**
   * Being a PatchingCentralFwkException, this is not caught by handlers written for
   * PlanDeployException.
   */
  private static final long serialVersionUID = 2;

  public IncompatibleException(Throwable exp)
  {
    super(exp);
  }

  public IncompatibleException(String msg, Throwable exp)
  {
    super(msg, exp);
  }

  public IncompatibleException(String msg)
  {
    super(msg);
  }
}
