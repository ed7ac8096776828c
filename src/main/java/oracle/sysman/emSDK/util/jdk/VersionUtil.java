package oracle.sysman.emSDK.util.jdk;

/**
 * Versions: comparison of dotted version strings, the product version set at start, and the
 * title and version that a package's manifest gives.
 */
public class VersionUtil
{
  private static String s_version = null;

  private VersionUtil()
  {
  }

  /** Sets the product's version, given by getVersion for packages whose manifest has none. */
  public static void setVersion(String version)
  {
    s_version = version;
  }

  /** The implementation version of the package's manifest, else the product's version. */
  public static String getVersion(String packageName)
  {
    Package p = Package.getPackage(packageName);
    String version = (p == null) ? null : p.getImplementationVersion();
    return (version == null) ? s_version : version;
  }

  /** The implementation title of the package's manifest, or null. */
  public static String getTitle(String packageName)
  {
    Package p = Package.getPackage(packageName);
    return (p == null) ? null : p.getImplementationTitle();
  }

  /** Whether the text is a dotted version that compareVersions reads: numbers joined by dots, as 5.4. */
  public static boolean isValidVersionString(String version)
  {
    return version != null && version.matches("\\d+(\\.\\d+)*");
  }

  /**
   * Compares two dotted versions level by level, a missing level counting as 0 (so 5.1 and
   * 5.1.0 are equal, and 5.1.1.1 is before 5.2).
   * @return -1, 0 or 1 as v1 is before, equal to or after v2
   * @throws NumberFormatException if a level is not a number
   */
  public static int compareVersions(String v1, String v2) throws NumberFormatException
  {
    return compareVersions(v1, v2, Integer.MAX_VALUE);
  }

  /**
   * Compares two dotted versions as compareVersions(v1, v2) does, up to the level of the given
   * index and no further: 0 compares the first levels only (the base versions), 4 the first five.
   */
  public static int compareVersions(String v1, String v2, int lastLevel)
    throws NumberFormatException
  {
    String[] a = v1.trim().split("\\.");
    String[] b = v2.trim().split("\\.");
    int levels = Math.max(a.length, b.length);
    for (int i = 0; i < levels && i <= lastLevel; i++)
    {
      long x = (i < a.length) ? Long.parseLong(a[i].trim()) : 0;
      long y = (i < b.length) ? Long.parseLong(b[i].trim()) : 0;
      if (x != y)
        return (x < y) ? -1 : 1;
    }
    return 0;
  }
}
