package oracle.sysman.emCLI;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * The Class <code>SolarisUtil</code> is the Solaris specific implementation of {@link LocalFSUtil}
 * It uses the '/bin/df -n' command to get the filesystem type.
 *
 */

public class SolarisUtil extends UnixUtil
{
  /**
   * Raw set of lower-case filesystem type names treated as local.
   */
  private final Set m_localFSTypes = new HashSet();
  
  public SolarisUtil()
  {
    m_localFSTypes.add("ufs");
    m_localFSTypes.add("vxfs");
    m_localFSTypes.add("tmpfs");
  }

  protected String[] getNativeCmd(File dir)
  {
    // The directory is quoted for the shell so paths with spaces stay one argument.
    return new String[] {"/bin/sh", "-c", "/bin/df -n \"" + dir + "\""};
  }

  protected boolean verifyIfLocal(String fs)
  {
    // Lower-case comparison makes the check case-insensitive.
    return m_localFSTypes.contains(fs.toLowerCase());
  }
}
