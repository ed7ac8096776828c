package oracle.sysman.emCLI;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * The <code>HPUXUtil</code> class is the HP-UX specific implementation of 
 * {@link LocalFSUtil}. It uses 'df -n' command to get the filesystem type.
 *
 */

public class HPUXUtil extends UnixUtil
{
   /**
    * Raw set of lower-case filesystem type names that count as local.
    */
   private final Set m_localFSTypes = new HashSet();

   public HPUXUtil()
   {
      m_localFSTypes.add("hfs");
      m_localFSTypes.add("ufs");
      m_localFSTypes.add("jfs");
      m_localFSTypes.add("vxfs");
   }

   protected String[] getNativeCmd(File dir)
   {
      // The directory is quoted for the shell, so paths containing spaces pass as one argument.
      return new String[] {"/bin/sh", "-c", "/usr/bin/df -n \"" + dir + "\""};
   }

   protected boolean verifyIfLocal(String fs)
   {
      // Compared in lower case, so "VXFS" also counts as local.
      return m_localFSTypes.contains(fs.toLowerCase());
   }
}
