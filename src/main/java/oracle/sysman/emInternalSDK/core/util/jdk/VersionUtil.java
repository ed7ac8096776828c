package oracle.sysman.emInternalSDK.core.util.jdk;

/**
 * Version comparison for the internal SDK; subclasses keep their own names for it.
 */
public class VersionUtil
{
  protected VersionUtil()
  {
  }

  /**
   * Compares two dotted versions part by part, as far as the shorter one goes.
   * @return -1, 0 or 1 as v1 is before, equivalent to or after v2
   */
  public static int compareVersion(String v1, String v2)
  {
    return oracle.sysman.emSDK.core.util.jdk.VersionUtil.compareVersion(v1, v2);
  }
}
