package oracle.sysman.emSDK.util.jdk;

import java.util.Locale;

/**
 * The number of the platform this runs on, in the numbering of the installer's platform codes
 * (46 Linux, 453 Solaris, 2 HP-UX, 319 AIX, 87 Tru64, 912 Windows; -1 for another one).
 */
public class Platform
{
  protected Platform()
  {
  }

  public static int getCurPlatform()
  {
    String os = System.getProperty("os.name", "").toUpperCase(Locale.ENGLISH);
    if (os.startsWith("LINUX"))
      return 46;
    if (os.startsWith("SUNOS") || os.startsWith("SOLARIS"))
      return 453;
    if (os.startsWith("HP-UX"))
      return 2;
    if (os.startsWith("AIX"))
      return 319;
    if (os.startsWith("TRU64") || os.startsWith("OSF1") || os.startsWith("DIGITAL"))
      return 87;
    if (os.startsWith("WIN"))
      return 912;
    return -1;
  }
}
