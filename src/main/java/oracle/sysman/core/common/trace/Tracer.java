package oracle.sysman.core.common.trace;

import oracle.sysman.emInternalSDK.core.trace.Trace;

/**
 * Request tracing of the server: started once the repository is connected, stopped first at
 * shutdown.
 */
public class Tracer
{
  private static volatile boolean s_initialized = false;

  /** The URI of the request that the current thread is serving, while its trace frame is open. */
  private static final ThreadLocal<String> s_request = new ThreadLocal<String>();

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
}
