/*
 * Stand-in for the web services manager's policy manager client, oracle.wsm.policymanager.PolicyManagerException:
 * raised when a service of the policy manager can't be had. The policy manager is a server of the domain that can't be had here. Written from the
 * callers.
 */
package oracle.wsm.policymanager;

public class PolicyManagerException extends Exception
{
  public PolicyManagerException(String message)
  {
    super(message);
  }
}
