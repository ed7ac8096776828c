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

  /** Throws IllegalArgumentException when the id names no platform of the installer. */
  public static void validatePlatform(int platformId)
  {
    if (!PLATFORM_IDS.contains(platformId))
      throw new IllegalArgumentException("Unknown platform id: " + platformId);
  }
}
