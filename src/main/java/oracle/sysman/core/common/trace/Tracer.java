package oracle.sysman.core.common.trace;

/**
 * Request tracing of the server: started once the repository is connected, stopped first at
 * shutdown.
 */
public class Tracer
{
  private static volatile boolean s_initialized = false;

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
}
