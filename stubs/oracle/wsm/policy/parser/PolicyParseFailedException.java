/*
 * Stand-in for the web services manager's oracle.wsm.policy.parser.PolicyParseFailedException: a policy document that can't be read. Written from this project's callers,
 * only the members they use; the web services manager is the policy server of the application
 * server's domain, which can't be had here.
 */
package oracle.wsm.policy.parser;

public class PolicyParseFailedException extends Exception
{
  public PolicyParseFailedException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
