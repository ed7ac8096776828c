package oracle.sysman.emSDK.core.util.jdk;

import java.util.StringTokenizer;

/**
 * This class provides utilities for version information.
 * All it does is compare two versions and indicate the relationship
 *
 */
public class VersionUtil
{
  /**
   * Only want people using this statically
   *
   */
  private VersionUtil ()
  {

  }


  /**
   * Compares two versions and returns their relationship.
   * The versions must be . separated numbers but the size
   * of those numbers can change and the size of the versions
   * is not required to be the same.
   *
   * Comparisons are made part by part, only as far as the
   * shorter version goes. This means a version such as 10
   * is equivalent to 10.1, and a version of 10.2 is greater
   * than 10.1.2.3
   *
   * @param v1 the first version string
   * @param v2 the second version string
   *
   * @return :
   * <p>-1  - v1 less than v2
   * <p> 1  - v1 greater than v2
   * <p> 0  - versions are equivalent
   *
   */
  public static int compareVersion(String v1, String v2)
  {
    // Stays 0 if all compared parts are equal, including when either string has no parts.
    int compareValue = 0;

    String separator = new String(".");

    // Empty parts are skipped by StringTokenizer, so "10..2" reads as 10.2; non-numeric parts
    // throw NumberFormatException and null input throws NullPointerException.
    StringTokenizer version1 = new StringTokenizer(v1.trim(), separator);
    StringTokenizer version2 = new StringTokenizer(v2.trim(), separator);

    // Stops at the shorter version, so extra parts never affect the result; "10" and "10.1" return
    // 0.
    while (version1.hasMoreTokens() && version2.hasMoreTokens())
    {
      int value1 = Integer.parseInt(version1.nextToken());
      int value2 = Integer.parseInt(version2.nextToken());

      if (value1 < value2)
      {
        compareValue = -1;
        break;
      }
      else if (value1 > value2)
      {
        compareValue = 1;
        break;
      }
    }

    return compareValue;
  }

}
