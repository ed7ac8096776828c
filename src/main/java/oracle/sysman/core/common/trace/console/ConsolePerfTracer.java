package oracle.sysman.core.common.trace.console;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.core.common.trace.Tracer;

/**
 * Performance tracing of console requests.
 */
public class ConsolePerfTracer
{
  /** Console requests can be traced once the server's tracing has started. */
  public static boolean canTrace()
  {
    return Tracer.isInitialized();
  }

  /** The request attribute that holds the trace of the request while its page renders. */
  public static final String TRACE_DATA_REF_ATTR = ConsolePerfTracer.class.getName() + ".traceDataRef";

  /**
   * Before a page renders: puts the trace of the request that this thread serves on the request,
   * so that work done for its rendering adds to that trace. Nothing once tracing has not started.
   */
  public static void setTraceParamsPreRenderResponse(HttpServletRequest request)
  {
    if (!canTrace())
      return;
    Object traceDataRef = Tracer.getTraceDataRef();
    if (traceDataRef != null)
      request.setAttribute(TRACE_DATA_REF_ATTR, traceDataRef);
  }
}
