package oracle.sysman.emo.util;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.StringTokenizer;

import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.core.sec.credstore.types.db.DBCreds;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Verifies a target's credentials. The result is a list: the target name, its type and the error
 * text (empty when the credentials hold). Database credentials are checked by connecting to the
 * target with them (its address from the repository); the agents, which check any other
 * credential on their hosts, run on other machines, so such a credential is reported as not
 * verified.
 */
public class DBVerifyRemoteOp
{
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
    throws Exception
  {
    if (getEmdURL(repConn, targetName, targetType) == null)
      throw new Exception("No agent URL for " + targetName + " (" + targetType + ")");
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
   * The folder of the console's Perl scripts (WEB-INF/perl, below it the given components), null
   * when the web application has none.
   */
  public static String getOMSPerlPath(javax.servlet.ServletContext context, String[] comps)
  {
    return oracle.sysman.eml.creds.RemoteCtrl.getOMSPerlPath(context, comps);
  }

  public static String getOMSPerlPath(oracle.sysman.emSDK.svlt.PageInfo pageInfo, String[] comps)
  {
    return getOMSPerlPath(pageInfo.getServletContext(), comps);
  }

  /**
   * The text with backslashes and single quotes escaped, for a Perl q'' string.
   */
  public static String escapeSingleQuotes(String text)
  {
    return DBVerify.escapeSingleQuotes(text);
  }
}
