package oracle.sysman.emSDK.agent.client;

/**
 * A version of the agent's client protocol, named by the agent release that brought it; the
 * earliest is the first agent release that speaks it (12.1.0.1.0, the cut-off the console also
 * applies to agents).
 */
public class TMVersion
{
  private static final TMVersion EARLIEST = new TMVersion("12.1.0.1.0");

  private final String release;

  private TMVersion(String release)
  {
    this.release = release;
  }

  public static TMVersion getEarliest()
  {
    return EARLIEST;
  }

  /**
   * @return the version of the given release, as digits separated by dots; null if it is none
   */
  public static TMVersion getVersion(String release)
  {
    return release != null && release.matches("\\d+(\\.\\d+)*") ? new TMVersion(release) : null;
  }

  public static String print(TMVersion version)
  {
    return version.release;
  }
}
