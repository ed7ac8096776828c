/*
 * Decides whether a directory lies on a local file system in two shell steps. df on the directory
 * gives its mount point. The full mount listing is then searched for the line that mounts that
 * point, and the type found there is checked, ignoring case, against a fixed set of four local
 * types. If either step cannot be parsed, isLocal throws IOException rather than returning false.
 */
package oracle.sysman.emCLI;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

/**
 * The Tru64Util class is the specific implementation of the {@link LocalFSUtil} for the Tru64 platform
 * It uses the /usr/bin/df command to get the mount point of the filesystem
 * and /sbin/mount to get the filesystem type.
 *
 */
public class Tru64Util extends UnixUtil
{
    private final Set m_localFSTypes = new HashSet();
    
    public Tru64Util()
    {
        m_localFSTypes.add("advfs");
        m_localFSTypes.add("ufs");
        m_localFSTypes.add("mfs");
        m_localFSTypes.add("sysv");
    }
    
    public boolean isLocal(File dir) throws IOException
    {
       dir = getDir(dir);
       
       // The directory is wrapped in double quotes so that a path with spaces stays one shell
       // argument.
       String[] cmd = new String[] {"/bin/sh", "-c", "/usr/bin/df \"" + dir + "\""};
       SystemCommand sc = new SystemCommand(cmd, null, null, null);
       SystemCommand.CommandResult cr = sc.execute();
       
       String mntPt = getMountPoint(cr);
       if (mntPt == null)
          throw new IOException("Unable to determine the mount point for " + dir);
       
       cmd = new String[] {"/bin/sh", "-c", "/sbin/mount"};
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

        // Only a header plus exactly one data line is accepted; any other line count yields null.
        if (lines.length != 2)
        {
           return null;
        }

        // The data line must split into six columns, and the sixth is the mount point. For
        // example, "/dev/disk1 100 50 50 50% /usr" gives "/usr".
        String[] words = lines[1].trim().split("\\s+");
        if (words.length != 6)
        {
           return null;
        }

        String mnt = words[5].trim();
        // A mount point not starting with "/" is treated as unparsable.
        if (!mnt.startsWith("/"))
        {
           return null;
        }

        return mnt;
    }
      
    private String getFSType(String mntPt, SystemCommand.CommandResult cr)
    {
        if (cr.exit != 0) 
        {
            return null;
        }

        String [] output = getOutput(cr);
        String stdout = output[0];

        // An empty listing gives a single empty line, which matches nothing, so the result is
        // null.
        String[] lines = stdout.split("\\n");

        for (int i = 0; i < lines.length; i++)
        {
           // The substring test only narrows the candidates, since a mount point of "/" occurs in
           // nearly every line. The exact check on the third word decides the match.
           if (lines[i].indexOf(mntPt) >= 0)
           {
              String[] words = lines[i].trim().split("\\s+");
              if (words.length < 6)
              {
                 continue;
              }

              // Expects lines of the form "device on mountpoint type fstype ...". For example,
              // "dom#root on / type advfs (rw)" with mntPt "/" yields "advfs". The first such line
              // wins.
              if (words[1].trim().equalsIgnoreCase("on") && words[3].trim().equalsIgnoreCase("type") && words[2].trim().equals(mntPt))
              {
                 return words[4].trim();
              }
           }
        }

        return null;
    }
    
    protected boolean verifyIfLocal(String fs)
    {
       return m_localFSTypes.contains(fs.toLowerCase());
    }
}
