package oracle.sysman.emInternalSDK.core.util.jdk;

/**
 * Version comparison under the internal SDK's name; the comparison itself is the SDK's
 * oracle.sysman.emSDK.core.util.jdk.VersionUtil.
 */
public class VersionUtil
{
  /**
   * Only used statically, and by the deprecated oracle.sysman.util.jdk.VersionUtil that extends it.
   */
  protected VersionUtil()
  {
  }

  /**
   * -1 when v1 is lower than v2, 1 when higher, 0 when they are equal as far as the shorter goes.
   */
  public static int compareVersion(String v1, String v2)
  {
    return oracle.sysman.emSDK.core.util.jdk.VersionUtil.compareVersion(v1, v2);
  }
}
