/*
 * Stand-in for the web UI framework's oracle.cabo.share.data.ServletRequestParameters, a request's
 * parameters. Not served by any registry: only the members that this project's code calls, written
 * from the callers.
 */
package oracle.cabo.share.data;

import javax.servlet.http.HttpServletRequest;

public class ServletRequestParameters {
  private final HttpServletRequest _request;

  public ServletRequestParameters(HttpServletRequest request) {
    _request = request;
  }

  public String getParameter(String name) {
    return _request.getParameter(name);
  }
}
