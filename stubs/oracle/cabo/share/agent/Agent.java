/*
 * Stand-in for the web UI framework's oracle.cabo.share.agent.Agent, the browser that a request
 * comes from. Not served by any registry: only the members that this project's code calls, written
 * from the callers.
 */
package oracle.cabo.share.agent;

public class Agent {
  private final String _userAgent;

  public Agent(String userAgent) {
    _userAgent = userAgent;
  }
}
