/*
 * Stand-in for the application server's weblogic.servlet.http.RequestResponseKey, the key under
 * which an asynchronous servlet parks a request until it answers it. Not served by any registry:
 * only the members that this project's code calls; the key holds its request.
 */
package weblogic.servlet.http;

import javax.servlet.http.HttpServletRequest;

public class RequestResponseKey {
  private final HttpServletRequest _request;

  public RequestResponseKey(HttpServletRequest request) {
    _request = request;
  }

  public HttpServletRequest getRequest() {
    return _request;
  }
}
