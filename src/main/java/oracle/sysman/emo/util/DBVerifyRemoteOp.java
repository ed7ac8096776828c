package oracle.sysman.emo.util;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.StringTokenizer;

import javax.servlet.ServletContext;

import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.comm.TMCommException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.core.sec.credstore.types.db.DBCreds;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.svlt.PageInfo;

/**
 * Verifies a target's credentials. The result is a list: the target name, its type and the error
 * text (empty when the credentials hold). Database credentials are checked by connecting to the
 * target with them (its address from the repository); the agents, which check any other
 * credential on their hosts, run on other machines, so such a credential is reported as not
 * verified.
 */
public class DBVerifyRemoteOp
{
  private static final String DIR_EXISTS_PL =
    "my $path = $ARGV[0];\n" +
    "if (-d $path) { print \"OK\"; } elsif (-e $path) { print \"NOTDIR\"; } else { print \"NOK\"; }\n" +
    "exit 0;\n";

  private static final String MKDIR_PL =
    "use File::Path;\n" +
    "my $path = $ARGV[0];\n" +
    "eval { mkpath($path) } unless -d $path;\n" +
    "if (-d $path) { print \"OK\"; } else { print \"NOK\"; }\n" +
    "exit 0;\n";

  private static final String FILE_EXISTS_PL =
    "my $path = $ARGV[0];\n" +
    "if (-f $path) { print \"OK\"; } else { print \"NOK\"; }\n" +
    "exit 0;\n";

  private static final String WIN_TEMP_PL = "print $ENV{'TEMP'};\nexit(defined($ENV{'TEMP'}) ? 0 : 1);\n";

  private static final String AGENT_VERSION_SQL =
    "SELECT a.type_version FROM mgmt$target a, mgmt$target t WHERE t.target_name = ? AND t.target_type = ? "
    + "AND a.target_type = 'oracle_emd' AND a.emd_url = t.emd_url";

  public static ArrayList verifyCredentials(Connection reposConn, EMCredentialReference credsRef, String targetName,
                                            String targetType, Locale locale)
  {
    ArrayList<String> result = new ArrayList<String>();
    result.add(targetName);
    result.add(targetType);
    String errMsg = "";
    Connection conn = null;
    try
    {
      EMCredential cred = credsRef.getCredential();
      if (DBCreds.CRED_TYPE_NAME.equals(cred.getCredTypeName()))
        conn = DBConnectionUtil.getConnection(targetName, targetType, cred, reposConn);
      else
        errMsg = "The agent of " + targetName + " (" + targetType + ") can't be reached to verify "
                 + cred.getCredTypeName() + " credentials";
    }
    catch (Exception e)
    {
      errMsg = e.getMessage() == null ? e.toString() : e.getMessage();
    }
    finally
    {
      JDBCUtil.close(conn);
    }
    result.add(errMsg);
    return result;
  }

  /**
   * Whether a named credential of that name exists in the repository (of the current execution
   * context).
   */
  public static boolean checkNameCredExist(String credName) throws EMCredentialException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = DBConnectionUtil.getReposConnection().prepareStatement(
        "SELECT COUNT(*) FROM em_nc_creds WHERE cred_name = ?");
      stmt.setString(1, credName);
      rs = stmt.executeQuery();
      return rs.next() && rs.getInt(1) > 0;
    }
    catch (SQLException e)
    {
      throw new EMCredentialException(EMCredentialException.ErrorCode.SQLError, e.getMessage(), e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * The tokens of a remote operation's output, between any of the delimiter's characters, in
   * order; empty for no output.
   */
  public static ArrayList getTokens(String output, String delimiter)
  {
    ArrayList<String> tokens = new ArrayList<String>();
    if (output == null)
      return tokens;
    StringTokenizer st = new StringTokenizer(output, delimiter);
    while (st.hasMoreTokens())
      tokens.add(st.nextToken());
    return tokens;
  }

  /**
   * The text of the file at that path on this host (a script that is sent to a remote host).
   */
  public static String getFileContent(String path) throws IOException
  {
    return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
  }

  /**
   * The remote control of the target's agent, after checking that the repository knows the
   * agent's URL for it.
   */
  public static RemoteCtrl createRemoteEMDClient(Connection repConn, String targetName, String targetType)
    throws SQLException
  {
    if (getEmdURL(repConn, targetName, targetType) == null)
      throw new SQLException("No agent URL for " + targetName + " (" + targetType + ")");
    return new RemoteCtrl(targetName, targetType);
  }

  /**
   * The URL of the agent that monitors the target, null when the repository has none.
   */
  public static String getEmdURL(Connection repConn, String targetName, String targetType) throws SQLException
  {
    return oracle.sysman.eml.creds.RemoteCtrl.getEmdURL(repConn, targetName, targetType);
  }

  /**
   * The text with backslashes and single quotes escaped, for a Perl q'' string.
   */
  public static String escapeSingleQuotes(String text)
  {
    return DBVerify.escapeSingleQuotes(text);
  }

  /**
   * The OMS's Perl scripts folder (WEB-INF/perl of the web application, below it the components
   * given); null when the application has none.
   */
  public static String getOMSPerlPath(ServletContext context, String[] comps)
  {
    return oracle.sysman.eml.creds.RemoteCtrl.getOMSPerlPath(context, comps);
  }

  public static String getOMSPerlPath(PageInfo pageInfo, String[] comps)
  {
    return getOMSPerlPath(pageInfo.getServletContext(), comps);
  }

  /**
   * The client of the agent that monitors the target.
   */
  public static TMClient getTMClient(String targetName, String targetType) throws TMCommException
  {
    return TMClientFactory.getTMClient(TargetID.generateID(targetType, targetName));
  }

  public static ArrayList runPerlScript(Connection repConn, String targetName, String targetType,
                                        EMCredentialReference credRef, String script, String[] args, String delimiter,
                                        Locale locale)
  {
    return runPerlScript(repConn, targetName, targetType, credRef, script, args, delimiter, locale, false);
  }

  /**
   * Runs the Perl script on the target's host through its agent, with the host credential. The
   * result is a list: [0] the exit value, [1] the severity (empty when the script succeeded),
   * [2] the error text (empty when it succeeded), then the tokens of its output between the
   * delimiter's characters.
   */
  public static ArrayList runPerlScript(Connection repConn, String targetName, String targetType,
                                        EMCredentialReference credRef, String script, String[] args, String delimiter,
                                        Locale locale, boolean keepAlive)
  {
    String[] cmdArgs = new String[args == null ? 1 : args.length + 1];
    cmdArgs[0] = "-";
    if (args != null)
      System.arraycopy(args, 0, cmdArgs, 1, args.length);
    ArrayList params = new ArrayList();
    try
    {
      RemoteOperationResult result =
        DBVerify.remoteOp(targetName, targetType, credRef, "%perlbin%/perl", cmdArgs, script, keepAlive, null);
      boolean ok = result.getExitVal() == 0;
      params.add(String.valueOf(result.getExitVal()));
      params.add(ok ? "" : "ERROR");
      params.add(ok ? "" : (result.getOutput() == null ? "" : result.getOutput().trim()));
      params.addAll(getTokens(result.getOutput(), delimiter));
    }
    catch (Exception e)
    {
      params.clear();
      params.add("-1");
      params.add("ERROR");
      params.add(e.getMessage() == null ? e.toString() : e.getMessage());
    }
    return params;
  }

  /**
   * Whether the directory exists on the host: [3] OK when it does, NOTDIR when the path is no
   * directory, NOK when there is nothing there.
   */
  public static ArrayList dirExists(Connection repConn, String targetName, String targetType,
                                    EMCredentialReference credRef, String directory, Locale locale)
  {
    return runPerlScript(repConn, targetName, targetType, credRef, DIR_EXISTS_PL, new String[] { directory }, "\n",
                         locale);
  }

  /**
   * Creates the directory, with its parents, on the host: [3] OK when it stands afterwards, NOK
   * otherwise.
   */
  public static ArrayList mkDir(Connection repConn, String targetName, String targetType,
                                EMCredentialReference credRef, String directory, Locale locale)
  {
    return runPerlScript(repConn, targetName, targetType, credRef, MKDIR_PL, new String[] { directory }, "\n",
                         locale);
  }

  /**
   * Runs the command on the host of the agent's remote control, with the host credential.
   */
  public static RemoteOperationResult remoteOp(RemoteCtrl ctrl, EMCredentialReference credRef, String command,
                                               String[] args, String stdin, Locale locale, boolean keepAlive)
    throws RemoteOperationException, CommException, EMCredentialException
  {
    return ctrl.remoteOperation(credRef, command, args, stdin, keepAlive);
  }

  /**
   * Whether the file exists on the host of the agent's remote control: [3] OK when it does, NOK
   * otherwise; [2] the error text when the check couldn't run.
   */
  public static ArrayList fileExists(RemoteCtrl ctrl, EMCredentialReference credRef, String fileName, Locale locale)
  {
    ArrayList params = new ArrayList();
    try
    {
      RemoteOperationResult result =
        remoteOp(ctrl, credRef, "%perlbin%/perl", new String[] { "-", fileName }, FILE_EXISTS_PL, locale, false);
      boolean ok = result.getExitVal() == 0;
      params.add(String.valueOf(result.getExitVal()));
      params.add(ok ? "" : "ERROR");
      params.add(ok ? "" : (result.getOutput() == null ? "" : result.getOutput().trim()));
      params.addAll(getTokens(result.getOutput(), "\n"));
    }
    catch (Exception e)
    {
      params.clear();
      params.add("-1");
      params.add("ERROR");
      params.add(e.getMessage() == null ? e.toString() : e.getMessage());
    }
    return params;
  }

  public static ArrayList fileExists(Connection repConn, String targetName, String targetType,
                                     EMCredentialReference credRef, String fileName, Locale locale)
  {
    return DBVerify.fileExists(targetName, targetType, credRef, fileName, locale);
  }

  /**
   * Whether the host credential's user may read and write in the directory: [3] OK when it may,
   * NOK otherwise.
   */
  public static ArrayList dirPermission(Connection repConn, String targetName, String targetType,
                                        EMCredentialReference credRef, String directory, Locale locale)
  {
    return runPerlScript(repConn, targetName, targetType, credRef, DBVerify.DIR_PERMISSION_PL,
                         new String[] { directory }, "\n", locale);
  }

  /**
   * The TEMP folder of a Windows host, at [3] of the result.
   */
  public static ArrayList getWinTempFromEnv(Connection repConn, String targetName, String targetType,
                                            EMCredentialReference credRef, Locale locale)
  {
    return runPerlScript(repConn, targetName, targetType, credRef, WIN_TEMP_PL, null, "\n", locale);
  }

  /**
   * The version of the agent that monitors the target, from the repository, at [3] of the result
   * ([0] "0" and [1], [2] empty); [2] tells why when it isn't known.
   */
  public static ArrayList getAgentVersion(Connection repConn, String targetName, String targetType, Locale locale)
  {
    ArrayList params = new ArrayList();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = repConn.prepareStatement(AGENT_VERSION_SQL);
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      rs = stmt.executeQuery();
      if (rs.next())
      {
        params.add("0");
        params.add("");
        params.add("");
        params.add(rs.getString(1));
        return params;
      }
      params.add("1");
      params.add("ERROR");
      params.add("No agent monitors " + targetName + " (" + targetType + ")");
    }
    catch (SQLException e)
    {
      params.clear();
      params.add("-1");
      params.add("ERROR");
      params.add(e.getMessage());
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return params;
  }
}
