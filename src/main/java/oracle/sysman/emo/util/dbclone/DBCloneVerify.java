package oracle.sysman.emo.util.dbclone;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Locale;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emo.util.DBVerify;

/**
 * File operations for cloning on a target's host, through its agent with the host
 * credential: create, remove and copy a file there, and move a file between the host and this
 * server. The checks return a list: [0] the exit value as text ("0" when the operation ran),
 * [1] the severity, [2] the error text (empty when the operation ran).
 */
public class DBCloneVerify
{
  private static final String CREATE_EMPTY_FILE_PL =
    "my $f = $ARGV[0];\n" +
    "open(my $fh, '>', $f) or do { print \"Can't create $f: $!\"; exit 1; };\n" +
    "close($fh);\nexit 0;\n";

  private static final String REMOVE_FILE_PL =
    "my $f = $ARGV[0];\n" +
    "if (-e $f && !unlink($f)) { print \"Can't remove $f: $!\"; exit 1; }\nexit 0;\n";

  private static final String COPY_FILE_PL =
    "use File::Copy;\n" +
    "my ($src, $dest) = @ARGV;\n" +
    "copy($src, $dest) or do { print \"Can't copy $src to $dest: $!\"; exit 1; };\nexit 0;\n";

  public static ArrayList createEmptyFile(Connection repConn, String targetName, String targetType,
                                          EMCredentialReference credRef, String fileName, Locale locale)
  {
    return run(targetName, targetType, credRef, CREATE_EMPTY_FILE_PL, new String[] { "-", fileName });
  }

  public static ArrayList removeFile(Connection repConn, String targetName, String targetType,
                                     EMCredentialReference credRef, String fileName, Locale locale)
  {
    return run(targetName, targetType, credRef, REMOVE_FILE_PL, new String[] { "-", fileName });
  }

  /**
   * Copies the file to the backup path on the same host.
   */
  public static ArrayList backupFile(Connection repConn, String targetName, String targetType,
                                     EMCredentialReference credRef, String fileName, String backupFileName,
                                     Locale locale)
  {
    return run(targetName, targetType, credRef, COPY_FILE_PL, new String[] { "-", fileName, backupFileName });
  }

  /**
   * Fetches the file from the host into a new temporary file of this server (named with the
   * prefix and suffix given) and returns that file's path; binary keeps the bytes as they are,
   * else line ends are converted.
   */
  public static String getFileFromEMD(Connection repConn, String targetName, String targetType,
                                      EMCredentialReference credRef, String remoteFile, String prefix,
                                      String suffix, Locale locale, boolean binary) throws Exception
  {
    RemoteCtrl ctrl = new RemoteCtrl(targetName, targetType);
    File local = File.createTempFile(prefix, suffix);
    InputStream in = ctrl.remoteGet(credRef, remoteFile, !binary);
    try
    {
      Files.copy(in, local.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
    finally
    {
      in.close();
    }
    return local.getAbsolutePath();
  }

  /**
   * Writes the file of this server to the path on the host.
   */
  public static void putFileToEMD(Connection repConn, String targetName, String targetType,
                                  EMCredentialReference credRef, String localFile, String remoteFile,
                                  Locale locale, boolean binary) throws Exception
  {
    RemoteCtrl ctrl = new RemoteCtrl(targetName, targetType);
    File local = new File(localFile);
    InputStream in = new FileInputStream(local);
    try
    {
      ctrl.remotePut(credRef, in, local.length(), remoteFile, !binary).close();
    }
    finally
    {
      in.close();
    }
  }

  private static ArrayList run(String targetName, String targetType, EMCredentialReference credRef, String script,
                               String[] args)
  {
    ArrayList params = new ArrayList();
    try
    {
      RemoteOperationResult result =
        DBVerify.remoteOp(targetName, targetType, credRef, "%perlbin%/perl", args, script, false, null);
      boolean ok = result.getExitVal() == 0;
      params.add(String.valueOf(result.getExitVal()));
      params.add(ok ? "" : "ERROR");
      params.add(ok ? "" : (result.getOutput() == null ? "" : result.getOutput()));
    }
    catch (Exception e)
    {
      params.add("-1");
      params.add("ERROR");
      params.add(e.getMessage() == null ? e.toString() : e.getMessage());
    }
    return params;
  }

  /** Prints the SID, then OK when no instance of it runs and the home has no parameter file of it. */
  private static final String VERIFY_SID_PL =
    "my ($sid, $oh, $obc) = @ARGV;\n" +
    "my $dbs = (defined($obc) && $obc ne '') ? \"$obc/dbs\" : \"$oh/dbs\";\n" +
    "my $running = `ps -ef`;\n" +
    "my $used = ($running =~ /(ora|asm)_pmon_\\Q$sid\\E\\b/ || -e \"$dbs/init$sid.ora\" || -e \"$dbs/spfile$sid.ora\");\n" +
    "print \"$sid\\n\" . ($used ? 'IN_USE' : 'OK') . \"\\n\";\nexit 0;\n";

  /** Prints the password file that the cluster's configuration of the database names. */
  private static final String CRS_PASSWD_FILE_PL =
    "my ($oh, $db) = @ARGV;\n" +
    "my @out = `$oh/bin/srvctl config database -d $db`;\n" +
    "foreach (@out) { if (/^Password file:\\s*(\\S+)/) { print \"$1\\n\"; exit 0; } }\n" +
    "exit 1;\n";

  /**
   * Prints the nearest existing folder of the path, OK or NOK for whether it may be written,
   * and its free kilobytes (-1 when unknown).
   */
  private static final String DIR_PROPS_PL =
    "my $d = $ARGV[0];\n" +
    "while (! -d $d && $d =~ s{[/\\\\][^/\\\\]*$}{}) {}\n" +
    "$d = '/' if ($d eq '');\n" +
    "my $w = (-w $d) ? 'OK' : 'NOK';\n" +
    "my $free = -1;\n" +
    "my @out = `df -Pk \"$d\" 2>/dev/null`;\n" +
    "if ($? == 0 && @out > 1) { my @f = split(/\\s+/, $out[$#out]); $free = $f[3]; }\n" +
    "print \"$d\\n$w\\n$free\\n\";\nexit 0;\n";

  /**
   * Whether the SID may be given to a new database on the host: [3] the SID, [4] OK when no
   * instance of it runs there and the Oracle home (its Oracle base configuration folder, where
   * given) holds no parameter file of it, IN_USE otherwise; [2] the error text when the check
   * couldn't run.
   */
  public static ArrayList verifySid(Connection repConn, String targetName, String targetType,
                                    EMCredentialReference credRef, String sid, String oracleHome,
                                    String oracleBaseConfig, String ohVersion, Locale locale, String omsPerlPath)
    throws IOException
  {
    return runScript(targetName, targetType, credRef, VERIFY_SID_PL,
                     new String[] { "-", sid, oracleHome, oracleBaseConfig == null ? "" : oracleBaseConfig });
  }

  /**
   * The password file of the cluster database, as its cluster configuration names it; null when
   * that can't be read.
   */
  public static String getPasswdFilePathFromCRS(Connection repConn, String targetName, String targetType,
                                                EMCredentialReference hostCredRef, Locale locale, String omsPerlPath,
                                                String oracleHome, String dbUniqueName)
  {
    JobTarget hostTarget = DBCloneUtil.fetchHostTarget(repConn, targetName, targetType);
    if (hostTarget == null)
      return null;
    String host = hostTarget.getName();
    ArrayList params = runScript(host, "host", hostCredRef, CRS_PASSWD_FILE_PL,
                                 new String[] { "-", oracleHome, dbUniqueName });
    return "0".equals(params.get(0)) && params.size() > 3 ? (String) params.get(3) : null;
  }

  /**
   * Whether the source host can stage a new backup in the recovery area: [3] the nearest existing
   * folder of it, [4] OK or NOK for whether the host user may write there, [5] its free kilobytes
   * (-1 when unknown); [2] the error text when the check couldn't run.
   */
  public static ArrayList<String> verifySrcOptionsForNewBS(Connection repConn, String targetName, String targetType,
                                                           EMCredentialReference credRef, String recoveryArea,
                                                           String stagingArea, Locale locale, String oracleHome,
                                                           Boolean isRac, String sid, String instanceList,
                                                           Boolean useExistingBackup, String dbUser, String dbPassword,
                                                           String dbRole, String omsPerlPath)
  {
    return runScript(targetName, targetType, credRef, DIR_PROPS_PL, new String[] { "-", recoveryArea });
  }

  /**
   * Runs the script on the host as run does, then adds each line of its output (when it ran).
   */
  private static ArrayList runScript(String targetName, String targetType, EMCredentialReference credRef,
                                     String script, String[] args)
  {
    ArrayList params = new ArrayList();
    try
    {
      RemoteOperationResult result =
        DBVerify.remoteOp(targetName, targetType, credRef, "%perlbin%/perl", args, script, false, null);
      boolean ok = result.getExitVal() == 0;
      params.add(String.valueOf(result.getExitVal()));
      params.add(ok ? "" : "ERROR");
      params.add(ok ? "" : (result.getOutput() == null ? "" : result.getOutput()));
      if (ok && result.getOutput() != null)
        for (String line : result.getOutput().split("\\r?\\n"))
          if (line.trim().length() > 0)
            params.add(line.trim());
    }
    catch (Exception e)
    {
      params.add("-1");
      params.add("ERROR");
      params.add(e.getMessage() == null ? e.toString() : e.getMessage());
    }
    return params;
  }
}
