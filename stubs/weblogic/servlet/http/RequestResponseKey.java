/*
 * Stand-in for the application server's weblogic.servlet.http.RequestResponseKey, the key under
 * which an asynchronous servlet parks a request until it answers it. Not served by any registry:
 * only the members that this project's code calls; the key holds its request and response.
 */
package weblogic.servlet.http;

import javax.servlet.AsyncContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class RequestResponseKey {
  private final HttpServletRequest _request;
  private final HttpServletResponse _response;
  private AsyncContext _async;

  public RequestResponseKey(HttpServletRequest request, HttpServletResponse response) {
    _request = request;
    _response = response;
  }

  public HttpServletRequest getRequest() {
    return _request;
  }

  public HttpServletResponse getResponse() {
    return _response;
  }

  AsyncContext getAsyncContext() {
    return _async;
  }

  void setAsyncContext(AsyncContext async) {
    _async = async;
  }
}
