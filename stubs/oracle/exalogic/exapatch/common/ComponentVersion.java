/*
 * Stand-in for the Exalogic patching tool's oracle.exalogic.exapatch.common.ComponentVersion, the
 * version of a rack component. Not served by any registry: only the members that this project's
 * code calls, written from the callers. Versions are compared part by part on their dots,
 * numerically where both parts are numbers, else as text; a missing part counts as 0 and a null
 * version comes first.
 */
package oracle.exalogic.exapatch.common;

public class ComponentVersion {

  public static int compareVersion(String version1, String version2) {
    if (version1 == null || version2 == null) {
      return version1 == null ? (version2 == null ? 0 : -1) : 1;
    }
    String[] parts1 = version1.trim().split("\\.");
    String[] parts2 = version2.trim().split("\\.");
    for (int i = 0; i < Math.max(parts1.length, parts2.length); i++) {
      String part1 = i < parts1.length ? parts1[i] : "0";
      String part2 = i < parts2.length ? parts2[i] : "0";
      int result;
      if (part1.matches("\\d+") && part2.matches("\\d+")) {
        result = new java.math.BigInteger(part1).compareTo(new java.math.BigInteger(part2));
      } else {
        result = part1.compareTo(part2);
      }
      if (result != 0) {
        return result < 0 ? -1 : 1;
      }
    }
    return 0;
  }
}
