/*
 * Stand-in for the application server's weblogic.servlet.http.AbstractAsyncServlet, a servlet
 * that parks a request under a key and answers it later, when another thread notifies the key.
 * Not served by any registry: only the members that this project's code calls. Each request is
 * handed to doRequest under its key; when doRequest asks for a delay, the request stays open
 * (the servlet container's asynchronous mode) until notify hands the key's answer to doResponse,
 * or until the servlet's timeout passes and doTimeout answers it.
 */
package weblogic.servlet.http;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.AsyncContext;
import javax.servlet.AsyncEvent;
import javax.servlet.AsyncListener;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class AbstractAsyncServlet extends HttpServlet {
  private static final Map<RequestResponseKey, AbstractAsyncServlet> parked =
      new ConcurrentHashMap<RequestResponseKey, AbstractAsyncServlet>();

  private long timeout = 0;

  public abstract boolean doRequest(RequestResponseKey rrk) throws ServletException, IOException;

  protected abstract void doResponse(RequestResponseKey rrk, Object context) throws ServletException, IOException;

  /** Answers a delayed request that got no answer within the timeout; by default, nothing. */
  public void doTimeout(RequestResponseKey rrk) throws ServletException, IOException {
  }

  /** How long (ms) a delayed request waits for its answer before doTimeout. */
  public void setTimeout(int timeout) {
    this.timeout = timeout;
  }

  /** How often the server looks for timed-out requests; the container's own timer does that here. */
  public void setScavangeInterval(int interval) {
  }

  @Override
  protected void service(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
    final RequestResponseKey rrk = new RequestResponseKey(req, res);
    final AsyncContext async = req.startAsync(req, res);
    async.setTimeout(timeout);
    rrk.setAsyncContext(async);
    parked.put(rrk, this);
    async.addListener(new AsyncListener() {
      public void onTimeout(AsyncEvent event) throws IOException {
        if (parked.remove(rrk) != null) {
          try {
            doTimeout(rrk);
          } catch (ServletException e) {
            throw new IOException(e);
          } finally {
            async.complete();
          }
        }
      }
      public void onComplete(AsyncEvent event) {
        parked.remove(rrk);
      }
      public void onError(AsyncEvent event) {
        parked.remove(rrk);
      }
      public void onStartAsync(AsyncEvent event) {
      }
    });
    if (!doRequest(rrk) && parked.remove(rrk) != null)
      async.complete();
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
    } finally {
      if (rrk.getAsyncContext() != null)
        rrk.getAsyncContext().complete();
    }
    return true;
  }
}
