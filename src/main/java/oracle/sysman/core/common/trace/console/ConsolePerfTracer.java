package oracle.sysman.core.common.trace.console;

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
}
