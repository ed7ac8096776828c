package oracle.sysman.db.dg.crt;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.dg.util.VxxStandbyException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.util.DBVerify;

/**
 * Checks of the Data Guard wizards on the standby's locations: a directory on a host (through its
 * agent, with the host credential), its free space, and the free space of an ASM disk group
 * (through a connection to a database that uses it). Each check returns the warning to show, or
 * null when the location will do.
 */
public class DGVerify
{
  /** Exit 0: a directory; 1: does not exist; 2: exists and is no directory. */
  private static final String DIR_PL =
    "my $d = $ARGV[0];\n" +
    "if (-d $d) { exit 0; }\n" +
    "if (-e $d) { exit 2; }\n" +
    "exit 1;\n";

  private static final String MKDIR_PL =
    "use File::Path;\n" +
    "my $d = $ARGV[0];\n" +
    "if (! -d $d) { eval { mkpath($d) }; if (! -d $d) { print \"$d: $!\"; exit 1; } }\n" +
    "exit 0;\n";

  /** Prints the free kilobytes of the file system of the directory (or of its nearest parent). */
  private static final String FREE_KB_PL =
    "my $d = $ARGV[0];\n" +
    "while (! -d $d && $d =~ s{[/\\\\][^/\\\\]*$}{}) {}\n" +
    "$d = '/' if ($d eq '');\n" +
    "my @out = `df -Pk \"$d\"`;\n" +
    "exit 1 if ($? != 0 || @out < 2);\n" +
    "my @f = split(/\\s+/, $out[$#out]);\n" +
    "print $f[3];\n" +
    "exit 0;\n";

  private static final String DISKGROUP_SQL =
    "SELECT state, free_mb FROM v$asm_diskgroup WHERE name = ?";

  /**
   * Whether the directory exists on the host: null when it does; else, for a recovery area or
   * archive destination (general), the warning that it will be created, for the broker's files
   * the broker's own warning, and for a file that is no directory the error that says so.
   */
  public static String validateDir(PageInfo pageInfo, String dir, String hostName, EMCredentialReference credRef,
                                   Locale locale, ResourceBundle bundle, boolean general)
  {
    return validateDir(dir, hostName, credRef, bundle, general);
  }

  public static String validateDir(Connection repConn, String dir, String hostName, EMCredentialReference credRef,
                                   Locale locale, ResourceBundle bundle, boolean general)
  {
    return validateDir(dir, hostName, credRef, bundle, general);
  }

  private static String validateDir(String dir, String hostName, EMCredentialReference credRef,
                                    ResourceBundle bundle, boolean general)
  {
    Object[] args = { dir, hostName };
    RemoteOperationResult result;
    try
    {
      result = DBVerify.remoteOp(hostName, "host", credRef, "%perlbin%/perl", new String[] { "-", dir }, DIR_PL,
                                 false, null);
    }
    catch (Exception e)
    {
      StandbyUtil.logger.error("DGVerify.validateDir(): " + dir + " on " + hostName + ": " + e.getMessage());
      return StandbyUtil.getMessage("DIR_EXISTS_ERR", args, bundle);
    }
    switch (result.getExitVal())
    {
      case 0:
        return null;
      case 2:
        return StandbyUtil.getMessage("ERROR_DIR_EXIST", args, bundle);
      default:
        return general ? StandbyUtil.getMessage("AFO_FLASHBACK_DIR_WARN", bundle)
                       : StandbyUtil.getMessage("ADD_DRWIZ_BROKER_METADATA_DIR_CREATE_WARN", args, bundle);
    }
  }

  /**
   * Creates the directory (with its parents) on the host.
   */
  public static void mkDir(Connection repConn, String dir, String hostName, EMCredentialReference credRef,
                           Locale locale)
    throws VxxStandbyException
  {
    RemoteOperationResult result = null;
    try
    {
      result = DBVerify.remoteOp(hostName, "host", credRef, "%perlbin%/perl", new String[] { "-", dir }, MKDIR_PL,
                                 false, null);
    }
    catch (Exception e)
    {
      StandbyUtil.logger.error("DGVerify.mkDir(): " + dir + " on " + hostName + ": " + e.getMessage());
    }
    if (result == null || result.getExitVal() != 0)
    {
      throw new VxxStandbyException("Unable to create directory " + dir + " on host " + hostName + "." +
                                    (result == null || result.getOutput() == null ? "" : " " + result.getOutput()));
    }
  }

  /**
   * Whether the file system of the directory on the host has the size (in K, M or G units) free:
   * null when it has, or when its free space can't be read; else the warning with the space
   * that is free.
   */
  public static String checkSpace(PageInfo pageInfo, String dir, String size, String hostName,
                                  EMCredentialReference credRef, Locale locale, ResourceBundle bundle, String units)
  {
    return checkSpace(dir, size, hostName, credRef, bundle, units);
  }

  public static String checkSpace(Connection repConn, String dir, String size, String hostName,
                                  EMCredentialReference credRef, Locale locale, ResourceBundle bundle, String units)
  {
    return checkSpace(dir, size, hostName, credRef, bundle, units);
  }

  private static String checkSpace(String dir, String size, String hostName, EMCredentialReference credRef,
                                   ResourceBundle bundle, String units)
  {
    long neededKB = toKB(size, units);
    if (neededKB <= 0)
      return null;
    long freeKB;
    try
    {
      RemoteOperationResult result =
        DBVerify.remoteOp(hostName, "host", credRef, "%perlbin%/perl", new String[] { "-", dir }, FREE_KB_PL, false,
                          null);
      if (result.getExitVal() != 0 || result.getOutput() == null)
        return null;
      freeKB = Long.parseLong(result.getOutput().trim());
    }
    catch (Exception e)
    {
      StandbyUtil.logger.error("DGVerify.checkSpace(): " + dir + " on " + hostName + ": " + e.getMessage());
      return null;
    }
    if (freeKB >= neededKB)
      return null;
    Object[] args = { dir, freeKB + "K" };
    return StandbyUtil.getMessage("NO_REQUIRED_FREE_SPACE_ON_DIR_ERROR", args, bundle);
  }

  /**
   * Whether the ASM disk group (with or without its leading '+') is mounted for the database and
   * has the size (in K, M or G units; "0" for none) free: null when it has. A problem is thrown
   * when throwErrors is set, else returned as the warning. instanceName names the ASM instance
   * where the callers know one; the connection's is used.
   */
  public static String checkDiskgroupSpace(String diskgroup, String targetName, String size, String units,
                                           String instanceName, Connection conn, boolean throwErrors,
                                           ResourceBundle bundle)
    throws VxxStandbyException, SQLException
  {
    String name = diskgroup == null ? "" : diskgroup.trim();
    if (name.startsWith("+"))
      name = name.substring(1);
    int slash = name.indexOf('/');
    if (slash >= 0)
      name = name.substring(0, slash);
    Object[] args = { diskgroup, targetName };
    String warning = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(DISKGROUP_SQL);
      stmt.setString(1, name.toUpperCase(Locale.US));
      rs = stmt.executeQuery();
      if (!rs.next())
        warning = StandbyUtil.getMessage("DISKGROUP_INVALID_NAME", args, bundle);
      else if (!"MOUNTED".equalsIgnoreCase(rs.getString(1)) && !"CONNECTED".equalsIgnoreCase(rs.getString(1)))
        warning = StandbyUtil.getMessage("DISKGROUP_DISMOUNTED_ERROR", new Object[] { diskgroup, targetName }, bundle);
      else
      {
        long freeKB = rs.getLong(2) * 1024;
        long neededKB = toKB(size, units == null ? "M" : units);
        if (neededKB > freeKB)
          warning = StandbyUtil.getMessage("NO_REQUIRED_FREE_SPACE_ON_DIR_ERROR", new Object[] { diskgroup, freeKB + "K" },
                                           bundle);
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    if (warning != null && throwErrors)
      throw new VxxStandbyException(warning);
    return warning;
  }

  /**
   * The size in kilobytes; 0 for none or a size that is no number.
   */
  static long toKB(String size, String units)
  {
    long value;
    try
    {
      value = Long.parseLong(size == null ? "0" : size.trim());
    }
    catch (NumberFormatException e)
    {
      return 0;
    }
    String u = units == null ? "M" : units.trim().toUpperCase(Locale.US);
    if (u.startsWith("G"))
      return value * 1024 * 1024;
    if (u.startsWith("K"))
      return value;
    return value * 1024;
  }
}
