/*
 * Stand-in for the application server's weblogic.servlet.http.AbstractAsyncServlet, a servlet
 * that parks a request under a key and answers it later, when another thread notifies the key.
 * Not served by any registry: only the members that this project's code calls. Each request is
 * parked under its key and handed to doRequest; notify hands the key's answer to the servlet's
 * doResponse.
 */
package weblogic.servlet.http;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class AbstractAsyncServlet extends HttpServlet {
  private static final Map<RequestResponseKey, AbstractAsyncServlet> parked =
      new ConcurrentHashMap<RequestResponseKey, AbstractAsyncServlet>();

  public abstract boolean doRequest(RequestResponseKey rrk) throws ServletException, IOException;

  protected abstract void doResponse(RequestResponseKey rrk, Object context) throws ServletException, IOException;

  @Override
  protected void service(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
    RequestResponseKey rrk = new RequestResponseKey(req);
    parked.put(rrk, this);
    doRequest(rrk);
  }

  /** Answers the request parked under rrk with context; false when no request is parked there. */
  public static boolean notify(RequestResponseKey rrk, Object context) throws IOException {
    AbstractAsyncServlet servlet = (rrk == null) ? null : parked.remove(rrk);
    if (servlet == null)
      return false;
    try {
      servlet.doResponse(rrk, context);
    } catch (ServletException e) {
      throw new IOException(e);
    }
    return true;
  }
}
