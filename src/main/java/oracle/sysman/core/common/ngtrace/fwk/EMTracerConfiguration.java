package oracle.sysman.core.common.ngtrace.fwk;

/**
 * Whether EM tracing is on; the trace manager service turns it on and off.
 */
public class EMTracerConfiguration
{
  private static volatile boolean s_enabled = false;

  public static boolean isEMTracingEnabled()
  {
    return s_enabled;
  }

  static void setEMTracingEnabled(boolean enabled)
  {
    s_enabled = enabled;
  }
}
