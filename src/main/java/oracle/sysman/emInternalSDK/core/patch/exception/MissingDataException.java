package oracle.sysman.emInternalSDK.core.patch.exception;

/**
 * Thrown when information required to generate plan in not available.
 */
public class MissingDataException extends PlanDeployException
{
  /**
   * Extends PlanDeployException, so handlers for PatchingCentralFwkException do not see it.
   */
  private static final long serialVersionUID = 7;

  public MissingDataException(Throwable exp)
  {
    super(exp);
  }

  public MissingDataException(String msg, Throwable exp)
  {
    super(msg, exp);
  }

  public MissingDataException(String msg)
  {
    super(msg);
  }
}
