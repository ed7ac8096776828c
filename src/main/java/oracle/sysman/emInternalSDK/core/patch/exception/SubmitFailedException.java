/*
 * Reports a failed plan submission; it extends PlanDeployException, not
 * PatchingCentralFwkException, so catch blocks for the framework's base type do not see it.
 */
package oracle.sysman.emInternalSDK.core.patch.exception;

/**
 * Thrown when Plan Submission fails. 
 */
public class SubmitFailedException extends PlanDeployException
{
  private static final long serialVersionUID = 10;

  public SubmitFailedException(Throwable exp)
  {
    super(exp);
  }

  public SubmitFailedException(String msg, Throwable exp)
  {
    super(msg, exp);
  }

  public SubmitFailedException(String msg)
  {
    super(msg);
  }
}
