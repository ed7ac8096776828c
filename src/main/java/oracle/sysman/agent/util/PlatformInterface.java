package oracle.sysman.agent.util;

/**
 * Facts about the platform the agent runs on.
 */
public final class PlatformInterface
{
  public static final boolean IS_WINDOWS = System.getProperty("os.name", "").startsWith("Windows");

  private PlatformInterface()
  {
  }
}
