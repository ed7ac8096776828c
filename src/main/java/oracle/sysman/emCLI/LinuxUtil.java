package oracle.sysman.emCLI;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * The Class <code>LinuxUtil</code> is the linux specific implementation of {@link LocalFSUtil}
 * It uses the <code>/bin/df -T</code> command to get the filesystem type.
 * 
 */
public class LinuxUtil extends UnixUtil
{
  /**
   * Raw set of lower-case filesystem type names treated as local.
   */
  private final Set m_localFSTypes = new HashSet();

  public LinuxUtil()
  {
    m_localFSTypes.add("ext");
    m_localFSTypes.add("ext2");
    m_localFSTypes.add("ext3");
    m_localFSTypes.add("ext4");
    m_localFSTypes.add("jfs");
    m_localFSTypes.add("minix");
    m_localFSTypes.add("reiserfs");
    m_localFSTypes.add("sysv");
    m_localFSTypes.add("tmpfs");
    m_localFSTypes.add("vxfs");
    m_localFSTypes.add("xfs");
    m_localFSTypes.add("xiafs");
  }

  protected String[] getNativeCmd(File dir)
  {
    return new String[] {"/bin/sh", "-c", "/bin/df -T \"" + dir + "\""};
  }

  /**
   * Returns null for a non-zero exit, empty output or any layout other than the two handled below.
   */
  protected String getFSType(SystemCommand.CommandResult cr)
  {
    if (cr.exit != 0) 
    {
      return null;
    }

    String [] output = getOutput(cr);
    String stdout = output[0];
    if (stdout.length() <= 0)
    {
      return null;
    }

    String[] lines = stdout.split("\\n");

    int len = lines.length;
    // Only the last line is split; in the wrapped layout it holds just the type and the figures
    // that follow.
    String lastLine = lines[len -1].trim();
    String[] words = lastLine.split("\\s+");

    String fsType = null;

    // The output of command will be of format
    // Filesystem    Mounted on
    // <fs_name>	<mnt_pt>
    // or
    // Filesystem    Mounted on
    // <mnt_pt>
    //		<fs_type>     <fs_type>
    // In first case length(output) is 2 and split by white space the word count is 7
    // In second case length(output) is 3 and split by white space the word count is 6

    if ((len == 2) && (words.length == 7))
    {
      // With one data line, the second column is the type, as in "/dev/sda1 ext4 100 50 50 50% /".
      fsType = words[1].trim();
    }
    else if ((len == 3) && (words.length == 6))
    {
      // When a long device name pushes the rest onto a third line, the type is the first word
      // there.
      fsType = words[0].trim();
    }
    else
      return null;

    if (fsType.length() == 0)
      return null;

    return (fsType);
  }

  protected boolean verifyIfLocal(String fs)
  {
    return m_localFSTypes.contains(fs.toLowerCase());
  }
}
