/*
 * Stand-in for the web UI framework's oracle.cabo.share.agent.HttpAgents, which tells the browser
 * from a request. Not served by any registry: only the members that this project's code calls,
 * written from the callers.
 */
package oracle.cabo.share.agent;

import javax.servlet.http.HttpServletRequest;

public class HttpAgents {
  public static Agent getAgent(HttpServletRequest request) {
    return new Agent(request.getHeader("User-Agent"));
  }
}
