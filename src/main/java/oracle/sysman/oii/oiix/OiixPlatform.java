package oracle.sysman.oii.oiix;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * The installer's platforms, by their numeric ids (the ids that patches and homes carry).
 */
public class OiixPlatform
{
  /**
   * Linux x86, Linux x86-64, Linux Itanium, Linux on System z, Linux on Power, Solaris SPARC
   * 64-bit, Solaris x86-64, AIX, HP-UX PA-RISC, HP-UX Itanium, Windows 32-bit, Windows x64 and
   * Windows Itanium.
   */
  private static final Set<Integer> PLATFORM_IDS =
    new HashSet<Integer>(Arrays.asList(46, 226, 209, 211, 227, 23, 267, 212, 59, 197, 912, 233, 208));

  /** The group of the Windows platforms (32-bit, x64, Itanium). */
  private static final int GROUP_WINDOWS = -3;

  private static final Set<Integer> WINDOWS_IDS = new HashSet<Integer>(Arrays.asList(912, 233, 208));

  /**
   * The id of the platform that this Java runtime runs on, from its os.name and os.arch; -1 when
   * it is none of the installer's.
   */
  public static int getCurrentPlatform()
  {
    String os = System.getProperty("os.name", "").toLowerCase();
    String arch = System.getProperty("os.arch", "").toLowerCase();
    boolean x64 = arch.equals("amd64") || arch.equals("x86_64");
    if (os.startsWith("windows"))
      return x64 ? 233 : arch.startsWith("ia64") ? 208 : 912;
    if (os.startsWith("linux"))
      return x64 ? 226 : arch.startsWith("ia64") ? 209 : arch.startsWith("s390") ? 211 :
        arch.startsWith("ppc") ? 227 : 46;
    if (os.startsWith("sunos") || os.startsWith("solaris"))
      return arch.startsWith("sparc") ? 23 : 267;
    if (os.startsWith("aix"))
      return 212;
    if (os.startsWith("hp-ux"))
      return arch.startsWith("ia64") ? 197 : 59;
    return -1;
  }

  /** True when the platform belongs to the group (-3: Windows). */
  public static boolean isPlatInGroup(int groupId, int platformId)
  {
    return groupId == GROUP_WINDOWS && WINDOWS_IDS.contains(platformId);
  }

  /** The group of the platform: -3 for the Windows platforms; any other is its own group, its id. */
  public static int getPlatGroup(int platformId)
  {
    return WINDOWS_IDS.contains(platformId) ? GROUP_WINDOWS : platformId;
  }

  /** Throws IllegalArgumentException when the id names no platform of the installer. */
  public static void validatePlatform(int platformId)
  {
    if (!PLATFORM_IDS.contains(platformId))
      throw new IllegalArgumentException("Unknown platform id: " + platformId);
  }
}
