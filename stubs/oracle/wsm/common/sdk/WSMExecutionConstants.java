/*
 * Stand-in for the web services manager's oracle.wsm.common.sdk.WSMExecutionConstants: constants of the web services manager's runtime. Written from this project's callers,
 * only the members they use; the web services manager is the policy server of the application
 * server's domain, which can't be had here.
 */
package oracle.wsm.common.sdk;

public class WSMExecutionConstants
{
  /** The local names of the WS-Addressing message headers. */
  public static final String[] WSADDRESSING_HEADERS = {
    "To", "From", "ReplyTo", "FaultTo", "Action", "MessageID", "RelatesTo"
  };
}
