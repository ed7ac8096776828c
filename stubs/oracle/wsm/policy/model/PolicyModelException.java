/*
 * Stand-in for the web services manager's oracle.wsm.policy.model.PolicyModelException: a fault of the policy model (a policy that can't be read, written or changed). Written from this project's callers,
 * only the members they use; the web services manager is the policy server of the application
 * server's domain, which can't be had here.
 */
package oracle.wsm.policy.model;

public class PolicyModelException extends Exception
{
  public PolicyModelException(String message)
  {
    super(message);
  }

  public PolicyModelException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
