package oracle.sysman.emCLI;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

/**
   AIX-specific utility methods.

*/
public class AIXUtil extends UnixUtil
{
   private final Set<String> m_localFSTypes;

   public AIXUtil()
   {
      m_localFSTypes = new HashSet<String>();
      m_localFSTypes.add("jfs");
      m_localFSTypes.add("jfs2");
   }

   public boolean isLocal(File dir) throws IOException
   {
      // The path is normalized through getDir before it is quoted for the shell; df and mount each
      // run under /bin/sh -c.
      dir = getDir(dir);
      // Get the mount point where this directory lives on.
      // Single quotes in the path are escaped for the shell.
      String[] cmd = {"/bin/sh", "-c", "/usr/bin/df '" + String.valueOf(dir).replace("'", "'\\''") + "'"};
      SystemCommand sc = new SystemCommand(cmd, null, null, null);
      SystemCommand.CommandResult cr = sc.execute();
      // A null mount point covers a non-zero df exit, empty output, or a line layout other than
      // the expected one.
      String mntPt = getMountPoint(cr);
      if (mntPt == null)
         throw new IOException("Unable to determine the mount point for " + dir);

      // Get the FS type of the mount point
      cmd = new String[] {"/bin/sh", "-c", "/usr/sbin/mount"};
      sc = new SystemCommand(cmd, null, null, null);
      cr = sc.execute();
      String fs = getFSType(mntPt, cr);
      if (fs == null)
         throw new IOException("Unable to determine FS type for " + dir);
      return verifyIfLocal(fs);
   }

   private String getMountPoint(SystemCommand.CommandResult cr)
   {
      if (cr.exit != 0)
         return null;
      String[] output = getOutput(cr);
      String stdout = output[0];
      if (stdout.length() <= 0)
         return null;
      // Expected usage:
      // Filesystem 512-blocks      Free %Used    Iused %Iused Mounted on
      // /dev/hd9var  7569408   5614640   26%     3692     1% /var
      //
      String[] lines = stdout.split("\\n");
      // Exactly a header and one data line are accepted; df wrapping a long device name onto its
      // own line yields three lines and is rejected.
      if (lines.length != 2)
         return null;
      String[] words = lines[1].trim().split("\\s+");
      // The mount point must be the seventh field, so a mount path containing spaces splits into
      // more words and is rejected.
      if (words.length != 7)
         return null;
      String mnt = words[6].trim();
      if (!mnt.startsWith("/"))
         return null;
      return mnt;
   }

   private String getFSType(String mntPt, SystemCommand.CommandResult cr)
   {
      if (cr.exit != 0)
         return null;
      String[] output = getOutput(cr);
      String stdout = output[0];
      // Expected Usage:
      //         node       mounted        mounted over    vfs       date        options
      // -------- ---------------       --------------- ------  ------------ ---------------
      // /dev/hd4         /                 jfs2   Mar 10 15:04 rw,log=/dev/hd8
      // /dev/hd3         /tmp              jfs2   Mar 21 10:34 rw,log=/dev/hd8
      // /dev/hd1         /home             jfs2   Mar 10 15:05 nodev,log=/dev/hd8
      //
      String[] lines = stdout.split("\\n");
      for (int i=0; i<lines.length; i++)
      {
         // indexOf only preselects lines; the exact column comparison below decides, so "/u" does
         // not match a line for "/u01".
         if (lines[i].indexOf(mntPt) >= 0)
         {
            String []words = lines[i].trim().split("\\s+");
            int indx = -1;
            // Seven words means no node column, so mounted over is at index 1 and vfs at 2; with a
            // node column both shift right by one.
            if (words.length == 7)
               indx = 2; // No node column
            else if (words.length == 8)
               indx = 3;
            else
               continue;
            // A line of unexpected width is skipped, so a later line can still match.
            if (words[indx-1].trim().equals(mntPt))
               return words[indx].trim();
         }
      }
      return null;
   }

   protected boolean verifyIfLocal(String fs)
   {
      // The FS type is lower-cased before lookup, so "JFS2" counts as local; the set holds only
      // jfs and jfs2.
      return m_localFSTypes.contains(fs.toLowerCase());
   }
}
