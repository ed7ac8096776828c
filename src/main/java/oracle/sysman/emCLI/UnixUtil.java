/*
 * Runs small /bin/sh command lines through SystemCommand to create owner-only files and
 * directories, check ownership and mode, mark files executable, read a masked console line and
 * classify a directory's file system. Each command's exit status and captured output are checked,
 * and any unexpected result becomes an IOException. Paths and user names are single-quoted with
 * quoteForShell before they go into a command. Ownership checks compare the numeric uid from `id`
 * with the numeric owner from `ls -lnd`. The isLocal chain needs an overridden getNativeCmd to
 * work, because the base getNativeCmd returns null and the base verifyIfLocal returns false.
 */
package oracle.sysman.emCLI;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.StringTokenizer;

import oracle.sysman.emSDK.emCLI.Console;
import oracle.sysman.emSDK.emCLI.Files;

public class UnixUtil
implements Files, Console
{
  /**
   * An existing canonical path is never recreated or chmod-ed. It is only checked when verify is
   * set. A missing file is created empty by the shell.
   */
  @Override
  public void establishUserAccessOnlyFile(String fileString, boolean verify)
    throws IOException
  {
    File file = new File(fileString);
    // Canonicalizing first means the exists, owner and mode checks and the created path all refer
    // to the resolved file, not a relative or linked name.
    file = file.getCanonicalFile();
    if (file.exists()) {
      if (verify) {
        // With verify set, the file must be owned by the current user and grant no access to
        // group or others.
        FileAccessInfo info = getFileAccessInfo(file);
        // ls runs with -n, so the owner it reports is numeric, and it must be compared with the
        // numeric uid rather than the login name.
        String uid = getNumericUid(System.getProperty("user.name"));
        if (file.isDirectory()) {
          throw new IOException(file + " is a directory");
        }
        // The permissions string holds nine mode characters, so "rw-------" passes and "rw-r-----"
        // fails. Only the group and other triplets are tested.
        if (!info.owner.equals(uid) || !info.permissions.endsWith("------")) {
          throw new IOException(file + " is not user access only");
        }
      }
      return;
    }
    // Redirection creates the file with mode 0666 masked by umask 0177, giving 0600 (rw-------).
    // Copying /dev/null leaves the file empty.
    SystemCommand sc = new SystemCommand(new String[] { "/bin/sh", "-c", "umask 177;/bin/cat /dev/null > '" + quoteForShell(file) + "'" }, null, null, null);
    SystemCommand.CommandResult cr = sc.execute();
    if (cr.exit != 0) {
      throw new IOException("/bin/sh exit=" + cr.exit);
    }
    // The first captured entry must exist and be empty. A second entry, or any text in the first,
    // counts as failure even when the exit code is 0.
    if ((cr.output.size() > 1) || (cr.output.get(0).toString().length() > 0))
      throw new IOException("/bin/sh unexpected results");
  }

  /**
   * Creates the file the same way as establishUserAccessOnlyFile. With verify set, an existing
   * path is rejected only when it is a directory, and owner and mode are not compared.
   */
  @Override
  public void establishUserAccessOnlyFileForLog(String fileString, boolean verify)
    throws IOException
  {
    File file = new File(fileString);
    file = file.getCanonicalFile();
    if (file.exists()) {
      if (verify) {
        getFileAccessInfo(file);
        getNumericUid(System.getProperty("user.name"));
        if (file.isDirectory()) {
          throw new IOException(file + " is a directory");
        }
      }
      return;
    }
    SystemCommand sc = new SystemCommand(new String[] { "/bin/sh", "-c", "umask 177;/bin/cat /dev/null > '" + quoteForShell(file) + "'" }, null, null, null);
    SystemCommand.CommandResult cr = sc.execute();
    if (cr.exit != 0) {
      throw new IOException("/bin/sh exit=" + cr.exit);
    }
    if ((cr.output.size() > 1) || (cr.output.get(0).toString().length() > 0))
      throw new IOException("/bin/sh unexpected results");
  }

  /**
   * A new directory gets mode 0777 masked by umask 077, which is 0700. With verify set, an
   * existing path that is not a directory is rejected.
   */
  @Override
  public void establishUserAccessOnlyDirectory(String dirString, boolean verify)
    throws IOException
  {
    File dir = new File(dirString);
    dir = dir.getCanonicalFile();
    if (dir.exists()) {
      if (verify) {
        getFileAccessInfo(dir);
        getNumericUid(System.getProperty("user.name"));
        if (!dir.isDirectory()) {
          throw new IOException(dir + " is not directory");
        }
      }
      return;
    }
    SystemCommand sc = new SystemCommand(new String[] { "/bin/sh", "-c", "umask 077;/bin/mkdir '" + quoteForShell(dir) + "'" }, null, null, null);
    SystemCommand.CommandResult cr = sc.execute();
    if (cr.exit != 0) {
      throw new IOException("/bin/sh exit=" + cr.exit);
    }
    if ((cr.output.size() > 1) || (cr.output.get(0).toString().length() > 0))
      throw new IOException("/bin/sh unexpected results");
  }

  /**
   * chmod a+x adds execute for owner, group and others. The path is used as given, not
   * canonicalized.
   */
  @Override
  public void markFileExecutable(String file)
    throws IOException
  {
    SystemCommand sc = new SystemCommand(new String[] { "/bin/sh", "-c", "/bin/chmod a+x '" + quoteForShell(file) + "'" }, null, null, null);
    SystemCommand.CommandResult cr = sc.execute();
    if (cr.exit != 0) {
      throw new IOException("/bin/sh exit=" + cr.exit);
    }
    if ((cr.output.size() > 1) || (cr.output.get(0).toString().length() > 0))
      throw new IOException("/bin/sh unexpected results");
  }

  /**
   * Returns the digits between "uid=" and the next "(" in `id` output. For example, "uid=501(user)
   * gid=20(staff)" yields "501".
   */
  private String getNumericUid(String username)
    throws IOException
  {
    if (username == null) {
      throw new IOException("getNumericUid: Got null username");
    }
    SystemCommand sc = new SystemCommand(new String[] { "/bin/sh", "-c", "/usr/bin/id '" + quoteForShell(username) + "'" }, null, null, null);
    SystemCommand.CommandResult cr = sc.execute();
    if (cr.exit != 0) {
      throw new IOException("/usr/bin/id exit=" + cr.exit);
    }
    ByteArrayOutputStream out = cr.output.get(0);
    String outString = out.toString();
    int index = outString.indexOf("uid=");
    if (index == -1) {
      throw new IOException("/usr/bin/id unexpected results");
    }
    int start = index + 4;
    // Character code 40 is '(' , which ends the numeric uid.
    int end = outString.indexOf(40, start);
    if (end == -1) {
      throw new IOException("/usr/bin/id unexpected results");
    }
    String id = outString.substring(start, end);
    return id;
  }

  /**
   * `ls -lnd` lists the entry itself even when it is a directory, and shows numeric ids. The
   * tokens are the mode string, the link count, the owner and the group.
   */
  private FileAccessInfo getFileAccessInfo(File file)
    throws IOException
  {
    SystemCommand sc = new SystemCommand(new String[] { "/bin/sh", "-c", "/bin/ls -lnd '" + quoteForShell(file) + "'" }, null, null, null);
    SystemCommand.CommandResult cr = sc.execute();
    if (cr.exit != 0) {
      throw new IOException("/bin/ls exit=" + cr.exit);
    }
    if (cr.output.size() > 1) {
      throw new IOException("/bin/ls unexpected results");
    }
    ByteArrayOutputStream out = cr.output.get(0);
    FileAccessInfo info = new FileAccessInfo();
    StringTokenizer st = new StringTokenizer(out.toString());
    String perms = st.nextToken();
    // Index 0 is the file-type character, so characters 1 to 9 are the permission triplets.
    info.permissions = perms.substring(1, 10);
    // A mode string such as "-rw-------+" ends in '+', which flags an access control list.
    info.acl = perms.endsWith("+");
    // Skips the link count.
    st.nextToken();
    info.owner = st.nextToken();
    info.group = st.nextToken();
    return info;
  }

  // Escapes single quotes so the value stays one single-quoted shell word
  private static String quoteForShell(Object value)
  {
    return String.valueOf(value).replace("'", "'\\''");
  }

  /**
   * The shell's own PID ($$) is given to ps to find its terminal name, printed with no header. The
   * result is then prefixed with /dev/ so that stty, printf and awk can use the terminal directly.
   */
  @Override
  public String readMaskedLineFromConsole(String prompt)
    throws IOException
  {
    SystemCommand sc = new SystemCommand(new String[] { "/bin/sh", "-c", "/bin/ps -p $$ -o tty=" }, new String[] { "UNIX95=XPG4" }, null, null);

    SystemCommand.CommandResult cr = sc.execute();
    if (cr.exit != 0) {
      throw new IOException("/bin/sh exit=" + cr.exit);
    }
    if (cr.output.size() != 1) {
      throw new IOException("/bin/sh unexpected results");
    }
    ByteArrayOutputStream out = cr.output.get(0);
    String tty = out.toString().trim();
    tty = "/dev/" + tty;

    String pwd;
    try {
      // Turns echo off, writes the prompt to the terminal, and reads one line with awk. awk prints
      // the line with its newline and stops.
      sc = new SystemCommand(new String[] { "/bin/sh", "-c", "/bin/stty -echo <" + tty + ";" + "/usr/bin/printf '" + quoteForShell(prompt) + "' >" + tty + ";" + "/bin/awk '{print $0; exit 0;}' < " + tty }, null, null, null);

      cr = sc.execute();
      if (cr.exit != 0) {
        throw new IOException("/bin/sh exit=" + cr.exit);
      }
      if (cr.output.size() != 1) {
        throw new IOException("/bin/sh unexpected results");
      }
      out = cr.output.get(0);
      pwd = out.toString();
      // Empty output means awk read no line, for example at end of input.
      if (pwd.length() == 0) {
        throw new IOException("/bin/sh unexpected results");
      }
    } finally {
      // Echo is restored whether or not reading succeeded.
      sc = new SystemCommand(new String[] { "/bin/sh", "-c", "/bin/stty echo <" + tty }, null, null, null);

      // An exception thrown while restoring echo replaces any exception from the read.
      cr = sc.execute();
      if (cr.exit != 0) {
        throw new IOException("/bin/sh exit=" + cr.exit);
      }
      if (cr.output.size() != 1) {
        throw new IOException("/bin/sh unexpected results");
      }
    }
    // Drops the newline awk appended, so "secret\n" becomes "secret".
    return pwd.substring(0, pwd.length() - 1);
  }

  /**
   * Reduces the argument to an existing directory and runs the platform command for it. The parsed
   * file-system type is then passed to verifyIfLocal.
   */
  @Override
  public boolean isLocal(File dir)
    throws IOException
  {
    dir = getDir(dir);
    String[] cmd = getNativeCmd(dir);
    if (cmd == null) {
      throw new IOException("Unknown platform");
    }

    SystemCommand sc = new SystemCommand(cmd, null, null, null);
    SystemCommand.CommandResult cr = sc.execute();
    String fs = getFSType(cr);
    if (fs == null) {
      throw new IOException("Unable to determine FS type for " + dir);
    }

    return verifyIfLocal(fs);
  }

  protected String[] getNativeCmd(File dir)
  {
    return null;
  }

  /**
   * Needs exit 0 and exactly one output line with at least two colon-separated fields. It returns
   * the last field trimmed, so "/u01: nfs" gives "nfs", and a line with no colon gives null.
   */
  protected String getFSType(SystemCommand.CommandResult cr)
  {
    if (cr.exit != 0) {
      return null;
    }
    String[] output = getOutput(cr);
    String stdout = output[0];
    if (stdout.length() <= 0) {
      return null;
    }
    String[] lines = stdout.split("\\n");
    if (lines.length != 1) {
      return null;
    }
    String[] words = lines[0].trim().split(":");
    int len = words.length;
    if (len < 2) {
      return null;
    }
    String fsType = words[(len - 1)].trim();
    if (fsType.length() == 0) {
      return null;
    }
    return fsType;
  }

  /**
   * Captured entries alternate stdout and stderr. The loop advances i twice per pass, so with
   * three entries, entries 0 and 2 form stdout and entry 1 forms stderr.
   */
  protected String[] getOutput(SystemCommand.CommandResult cr)
  {
    String stdout = "";
    String stderr = "";
    List output = cr.output;
    int size = cr.output.size();
    for (int i = 0; i < size; i++) {
      stdout = stdout + output.get(i).toString();
      if (++i < size) {
        stderr = stderr + output.get(i).toString();
      }
    }

    return new String[] { stdout, stderr };
  }

  /**
   * A path that is not a directory, including one that does not exist, is replaced by its
   * canonical parent. For example, /tmp/a.txt becomes /tmp. The result must exist.
   */
  protected File getDir(File dir)
    throws IOException
  {
    dir = dir.getCanonicalFile();
    if (!dir.isDirectory()) {
      File tmp = dir.getParentFile();
      if (tmp == null) {
        throw new IOException(tmp.toString() + " is not a directory, and has no parent");
      }
      dir = tmp.getCanonicalFile();
    }
    if (!dir.exists()) {
      throw new IOException("Directory " + dir.toString() + " does not exist");
    }
    return dir;
  }

  protected boolean verifyIfLocal(String fs)
  {
    return false;
  }

  /**
   * Fields parsed from one `ls -lnd` line. Because of -n, owner and group hold numeric ids.
   */
  private static class FileAccessInfo
  {
    public boolean acl;
    public String permissions;
    public String owner;
    public String group;
  }
}
