package oracle.sysman.emo.util.dbclone;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Locale;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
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
}
