package oracle.sysman.emo.adm.osm.ofs;

import java.util.Locale;

/**
 * The ASM cluster file system (ACFS) pages' view of a host: whether its operating system can hold
 * ACFS volumes and file systems.
 */
public class OfsInterface
{
  /** The operating systems on which ACFS runs, as the host's OS name begins. */
  private static final String[] ACFS_PLATFORMS = { "linux", "sunos", "solaris", "aix", "windows" };

  /**
   * Whether the operating system of the name (such as Linux, SunOS, AIX or Windows) supports ACFS;
   * false for none.
   */
  public static boolean isPlatformSupportACFS(String targetOs)
  {
    if (targetOs == null)
      return false;
    String os = targetOs.trim().toLowerCase(Locale.US);
    for (String platform : ACFS_PLATFORMS)
    {
      if (os.startsWith(platform))
        return true;
    }
    return false;
  }
}
