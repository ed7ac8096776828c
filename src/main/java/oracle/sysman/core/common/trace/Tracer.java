package oracle.sysman.core.common.trace;

import java.util.logging.Logger;

import oracle.sysman.emInternalSDK.core.trace.Trace;

/**
 * Request tracing of the server: started once the repository is connected, stopped first at
 * shutdown.
 */
public class Tracer
{
  private static final Logger s_log = Logger.getLogger(Tracer.class.getName());

  private static volatile boolean s_initialized = false;

  /** The URI of the request that the current thread is serving, while its trace frame is open. */
  private static final ThreadLocal<String> s_request = new ThreadLocal<String>();

  /** The request whose trace the current thread adds to as a child, while its child frame is open. */
  private static final ThreadLocal<String> s_child = new ThreadLocal<String>();

  public static void initialize()
  {
    s_initialized = true;
  }

  public static void destroy()
  {
    s_initialized = false;
  }

  public static boolean isInitialized()
  {
    return s_initialized;
  }

  /**
   * Opens the trace frame of a request that the console received, once tracing has started.
   */
  public static void requestReceived(String uri, String userAgent, String referer, String user, String sessionId)
  {
    if (!s_initialized)
      return;
    s_request.set(uri);
    Trace.startTrace(uri);
  }

  /**
   * Closes the trace frame that requestReceived opened on this thread, if any.
   */
  public static void endRequest(String sessionId)
  {
    if (s_request.get() == null)
      return;
    s_request.remove();
    Trace.endTrace();
  }

  /**
   * The trace of the request that the current thread is serving, to hand to work that another
   * thread does for it; null when the thread has no trace frame open.
   */
  public static Object getTraceDataRef()
  {
    return s_request.get();
  }

  /**
   * Opens, on the current thread, a child frame of the trace that getTraceDataRef gave on the
   * request's thread.
   */
  public static void traceChild(Object traceDataRef)
  {
    if (!s_initialized || traceDataRef == null)
      return;
    s_child.set(traceDataRef.toString());
    Trace.startTrace(traceDataRef.toString());
  }

  /**
   * Closes the child frame that traceChild opened on this thread, if any.
   */
  public static void endTraceChild()
  {
    if (s_child.get() == null)
      return;
    s_child.remove();
    Trace.endTrace();
  }

  /**
   * Makes sure that no child frame is left open on the current thread: one that is still open is
   * logged and closed.
   */
  public static void checkTraceCleared()
  {
    String child = s_child.get();
    if (child == null)
      return;
    s_log.warning("A child trace frame of " + child + " was left open on " + Thread.currentThread().getName());
    endTraceChild();
  }
}
