package oracle.sysman.eml.creds;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleConnection;
import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.NVProperty;
import oracle.sysman.emSDK.emd.comm.PDPException;
import oracle.sysman.emSDK.emd.comm.PDPRuntime;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationInputStream;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * Utility class for doing remote operations on agent.
 */

public class RemoteCtrl
{
  //the SA agent URL to be used during cloning
  public static String SA_EMD_URL = null;

  //set the SA URL
  public static void setSAEmdUrl(String url
                                )
  {
    // This is a static field shared by every caller in the process; while it is set, all remote
    // clients go to that agent.
    SA_EMD_URL = url;
  }

  /**
   * Characters read per call when loading a script file, 32768.
   */
  public static final int READ_FILE_BUFFERSIZE = 1024 * 32;
  public static final String CLONE_UTIL_10_2_PL = "clone_util_10_2.pl";
  public static final String ORACLE_HOME = "OracleHome";
  public static final String SID = "SID";

  /** Logger handle */

  public final static Category m_log =
    LoggerUtil.getCategory(LoggerUtil.SubComponent.CREDSTORE, RemoteCtrl.class);

  /**
   * Create an EMD client for a remote machine identified by name and type.
   * If an SA agent URL has been set, that agent is used instead.
   *
   * @param repconn OMS repository connection
   * @param targetname name of remote target host
   * @param targettype type of remote target host (e.g. oracle_gen_farm)
   * @return EMD client object
   */

  public static EMDClient createRemoteEMDClient(Connection repconn,
                                                String targetname,
                                                String targettype,
                                                ResourceBundle bundle) throws
    CredsException, SQLException 
    {
    TMClientFactory.loadImplementation(TMClientFactory.Implementation.REMOTE_CLIENT);
    TMClient tmClient = null;
    //if we have SA URL then use that
    if(SA_EMD_URL != null)
    {
        try
        {
            tmClient = TMClientFactory.getTMClient(TMClientFactory.getAgentTargetID(SA_EMD_URL));
        }
        catch(Exception e)
        {
            m_log.error("Error creating TMClient", e);
        }

        // If creating the TMClient fails, the error is only logged and a null client is passed on
        // to createEMDClient.
        return EMDClient.createEMDClient(tmClient);
    }
    else if ( (targetname == null) || (targettype == null))
    {
       throw new CredsException(bundle.getString("REMOTE_OP_ERROR"));
    }

    // The URL is only used to confirm the target has an agent registered; the client itself is
    // built from the target ID.
    String url = getEmdURL(repconn, targetname, targettype);

    // No matching MGMT_TARGETS row, or a null emd_url, is reported with the target name and type
    // filled into the NO_EMD_ERROR message.
    if (url == null)
    {
      Object[] args = new Object[2];
      args[0] = targetname;
      args[1] = targettype;

      String msg = MessageFormat.format(bundle.getString("NO_EMD_ERROR"), args);
      throw new CredsException(msg);
    }

    try
    {
        tmClient = TMClientFactory.getTMClient(TargetID.generateID(targettype, targetname));
    }
    catch(Exception e)
    {
        m_log.error("Error creating TMClient", e);
    }

    return EMDClient.createEMDClient(tmClient);
  }

  /** Get the emd_url from the mgmt_targets table for the specified target.
   * @param conn
   * @param targetName
   * @param targetType
   * @return emdURL
   */
  public static String getEmdURL(Connection conn,
                                  String targetName,
                                  String targetType) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String sql = "SELECT emd_url FROM MGMT_TARGETS WHERE target_name = ? AND target_type = ? ";
    String emd_url = null;
    
    try {
        stmt = conn.prepareStatement(sql);
        stmt.setString(1, targetName);
        stmt.setString(2, targetType);
        rs = stmt.executeQuery(); 
        // Only the first row is read. Null is returned when the target is not registered.
        if (rs.next())
        {
            emd_url = rs.getString(1);
        }
    } finally {
        // The statement and result set are closed even when the query throws; the connection stays
        // open and is left to the caller.
        JDBCUtil.close(stmt, rs);
    }
    return emd_url;
  }

  /**
   * Execute a remote operation for the specified target URL
   * Calls the version of the method that takes a PDPRuntime and passes in null.
   *
   * @param repconn OMS repository connection
   * @param target name of remote target host
   * @param type type of remote target host (e.g. oracle_gen_farm)
   * @param username OS username to use for OS authentication
   * @param password OS password for the specified user
   * @param command executable to run
   * @param args argument list
   * @param stdin string to write to stdin of remote process
   * @param pluginId plugin ID to use for operation, null is typical
   * @return the result of the remote operation
   */

  public static RemoteOperationResult remoteOp(Connection repconn,
                                               String target,
                                               String type,
                                               String username,
                                               String password,
                                               String command,
                                               String[] args,
                                               String stdin,
                                               String pluginId,
                                               ResourceBundle bundle) throws
    CredsException, SQLException
  {
      return remoteOp(repconn, target, type, username, password, command, args, stdin, pluginId, bundle, null);
  }

  /**
   * Execute a remote operation for the specified target URL
   * @param repconn OMS repository connection
   * @param target name of remote target host
   * @param type type of remote target host (e.g. oracle_gen_farm)
   * @param username OS username to use for OS authentication
   * @param password OS password for the specified user
   * @param command executable to run
   * @param args argument list
   * @param stdin string to write to stdin of remote process
   * @param pluginId plugin ID to use for operation, null is typical
   * @param pdpRuntime PDP runtime object that can be null
   * @return the result of the remote operation
   */

  public static RemoteOperationResult remoteOp(Connection repconn,
                                               String target,
                                               String type,
                                               String username,
                                               String password,
                                               String command,
                                               String[] args,
                                               String stdin,
                                               String pluginId,
                                               ResourceBundle bundle,
                                               PDPRuntime pdpRuntime) throws
  CredsException, SQLException
  {
    EMDClient client = createRemoteEMDClient(repconn, target, type, bundle);
    // A null client ends the operation with a null result. Callers in this class turn that into
    // REMOTE_OP_ERROR.
    if (client == null)
      return null;

    setPDPRuntimeTrusted(pdpRuntime);

    RemoteOperationResult result = RemoteCtrl.remoteOp(client, username,
      password, command, args, stdin, pluginId, pdpRuntime);
    return result;
  }

  /**
   * Verify correctness of a DBA user's credentials.
   * Calls the version of the method that takes a PDPRuntime and passes in null.

   * @param repconn OMS repository connection
   * @param request The underlying request, used to locate the OMS perl directory.
   * @param target name of remote target host
   * @param type type of remote target host (e.g. oracle_gen_farm)
   * @param creds username and password
   * @param oracleHome oracleHome
   * @param oracleSid oracleSid
   * @return true if credentials are correct, otherwise false
   * @throws SQLException in case of jdbc error
   * @throws CredsException in case of unknown error
   */

  public static boolean verifyDBACredentials(OracleConnection repconn,
                                             HttpServletRequest request,
                                             String target,
                                             String type,
                                             String[] creds,
                                             String oracleHome,
                                             String oracleSid,
                                             ResourceBundle bundle) throws
  SQLException, CredsException 
  {
      return verifyDBACredentials(repconn, request, target, type, creds, oracleHome, oracleSid, bundle, null);
  }

  /**
   * Verify correctness of a DBA user's credentials.
   * @param repconn OMS repository connection
   * @param request The underlying request, used to locate the OMS perl directory.
   * @param target name of remote target host
   * @param type type of remote target host (e.g. oracle_gen_farm)
   * @param creds username and password
   * @param oracleHome oracleHome
   * @param oracleSid oracleSid
   * @param pdpRuntime PDP runtime object that can be null
   * @return true if credentials are correct, otherwise false
   * @throws SQLException
   * @throws CredsException
   */

  public static boolean verifyDBACredentials(OracleConnection repconn,
                                             HttpServletRequest request,
                                             String target,
                                             String type,
                                             String[] creds,
                                             String oracleHome,
                                             String oracleSid,
                                             ResourceBundle bundle,
                                             PDPRuntime pdpRuntime) 
  throws SQLException, CredsException 
  {
      return verifyDBACredentials(repconn, request, target, type, creds, oracleHome, oracleSid, bundle, pdpRuntime, null);
  }

  public static boolean verifyDBACredentials(OracleConnection repconn,
                                             HttpServletRequest request,
                                             String target,
                                             String type,
                                             String[] creds,
                                             String oracleHome,
                                             String oracleSid,
                                             ResourceBundle bundle,
                                             PDPRuntime pdpRuntime,
                                             String omsPerlPath) throws SQLException, CredsException 
  {
    setPDPRuntimeTrusted(pdpRuntime);
    ArrayList params = new ArrayList();
    Hashtable hash = new Hashtable();

    try {
        // With no request, or with an explicit script path, the overload taking omsPerlPath is
        // used; otherwise the path is derived from the servlet context of the request.
        if( request == null || omsPerlPath != null ){
            params = isOSAuthenticated(repconn, target, type, creds[0], creds[1], oracleHome, oracleSid, "", "", bundle, request, pdpRuntime, omsPerlPath);
        } else {
            params = isOSAuthenticated(repconn, target, type, creds[0], creds[1], oracleHome, oracleSid, "", "", bundle, request, pdpRuntime);
        }
    } catch (IOException e) { 
      m_log.error("Unable to open " + CLONE_UTIL_10_2_PL + ": "+ e.toString());
      // the helper script could not be read; the credentials cannot be checked at all
      throw new CredsException("Unable to open " + CLONE_UTIL_10_2_PL + ": " + e.toString());
    }

    // runPerlScript always fills the first three slots as exit value, severity and error message,
    // so these gets cannot go out of range. It throws CredsException rather than returning on a
    // non-zero exit.
    String exitVal   = (String) params.get(0);
    String severity  = (String) params.get(1) ;
    String errMsg    = (String) params.get(2);

    if (errMsg.length() != 0) {
      // Invalid host credentials;
      return false;
    }
    String dbaMember = "NOK"; 
    // With no output delimiter the script output is a single element at index 3; if it is absent
    // the result defaults to NOK, meaning not a DBA member.
    if( params.size() >= 4 ) {
      dbaMember = (String) params.get(3);
    }
    // Any output other than the exact text NOK counts as success, including an empty string.
    if ( (dbaMember != null) && !(dbaMember.equals("NOK")) )  {
      return true;
    }

    return false;
  }

  /**
   * Verify correctness of a DBA user's credentials, looking up the Oracle home
   * and SID of the target in the repository.
   * @param repconn
   * @param request
   * @param target
   * @param type
   * @param creds
   * @param bundle
   * @return
   * @throws SQLException
   * @throws CredsException
   */
  public static boolean verifyDBACredentials(OracleConnection repconn,
                                             HttpServletRequest request,
                                             String target,
                                             String type,
                                             String[] creds,
                                             ResourceBundle bundle) throws
    SQLException, CredsException 
  {
      return verifyDBACredentials(repconn, request, target, type, creds, bundle, null);
  }

  /**
   * Verify correctness of a DBA user's credentials.
   * @param repconn OMS repository connection
   * @param request The underlying request, used to locate the OMS perl directory.
   * @param target name of remote target host
   * @param type type of remote target host (e.g. oracle_gen_farm)
   * @param creds username and password
   * @param pdpRuntime PDP runtime object that can be null
   * @return true if credentials are correct, otherwise false
   * @throws SQLException
   * @throws CredsException
   */

  public static boolean verifyDBACredentials(OracleConnection repconn,
                                             HttpServletRequest request,
                                             String target,
                                             String type,
                                             String[] creds,
                                             ResourceBundle bundle,
                                             PDPRuntime pdpRuntime) 
  throws SQLException, CredsException 
  {
      return verifyDBACredentials(repconn, request, target, type, creds, bundle, pdpRuntime, null);
  }

  public static boolean verifyDBACredentials(OracleConnection repconn,
                                             HttpServletRequest request,
                                             String target,
                                             String type,
                                             String[] creds,
                                             ResourceBundle bundle,
                                             PDPRuntime pdpRuntime,
                                             String omsPerlPath) throws SQLException, CredsException 
  {
      String oracleHome = null;  
      String oracleSid  = null;
      String emdUrl     = null;
      
      // Without a repository connection there is no way to look up home and SID, so the check
      // fails rather than throwing.
      if(repconn == null)
          return false;
      
    setPDPRuntimeTrusted(pdpRuntime);

    String sql = "SELECT property_name, property_value " +
      "  FROM mgmt_targets t, mgmt_target_properties p " +
      " WHERE t.target_name = ? " +
      "   AND t.target_type = ? " +
      "   AND p.property_type = 'INSTANCE'" +
      "   AND p.target_guid = t.target_guid";

    ResultSet rs = null;
    PreparedStatement stmt = null;

    try {
    stmt = repconn.prepareStatement(sql);
    stmt.setString(1, target);
    stmt.setString(2, type);
    rs = stmt.executeQuery();
    // Only the OracleHome and SID instance properties are kept; if either is missing it stays null
    // and is still passed on.
    while (rs.next()) {
        String propName  = rs.getString(1);
        String propValue = rs.getString(2);
        if (ORACLE_HOME.equals(propName)) 
        {
            oracleHome = propValue;
        } 
        else if (SID.equals(propName)) 
        {
            oracleSid  = propValue;
        }
    }
    } finally {
        JDBCUtil.close(stmt, rs);
    }

    // This mirrors the branching in the ten-argument overload, so the script path is resolved the
    // same way whichever overload is entered.
    if( request == null || omsPerlPath != null ){
        return verifyDBACredentials(repconn, request, target, type, creds, oracleHome, oracleSid, bundle, pdpRuntime, omsPerlPath);
    } else {
        return verifyDBACredentials(repconn, request, target, type, creds, oracleHome, oracleSid, bundle, pdpRuntime);
    }
  }

  /**
   * Verify OS host credentials
   * @param repconn OMS repository connection
   * @param request The underlying request (not used).
   * @param target name of remote target host
   * @param type type of remote target host (e.g. oracle_gen_farm)
   * @param creds username and password
   * @param bundle THe ResourceBundle containing error messages.
   * @throws SQLException if there is a SQL error
   * @throws CredsException if there is an unknown error
   */

  public static void verifyHostCredentials(OracleConnection repconn,
                                           HttpServletRequest request,
                                           String target,
                                           String type,
                                           String[] creds,
                                           ResourceBundle bundle) throws SQLException, CredsException
  {
      verifyHostCredentials(repconn, request, target, type, creds, bundle, null);
  }

  /**
   * Verify OS host credentials
   * @param repconn OMS repository connection
   * @param request The underlying request (not used).
   * @param target name of remote target host
   * @param type type of remote target host (e.g. oracle_gen_farm)
   * @param creds username and password
   * @param bundle THe ResourceBundle containing error messages.
   * @param pdpRuntime PDP runtime object that can be null
   * @throws SQLException if there is a SQL error
   * @throws CredsException if there is an unknown error
   */

  public static void verifyHostCredentials(OracleConnection repconn,
                                           HttpServletRequest request,
                                           String target,
                                           String type,
                                           String[] creds,
                                           ResourceBundle bundle,
                                           PDPRuntime pdpRuntime) throws SQLException, CredsException
  {
    setPDPRuntimeTrusted(pdpRuntime);

    String command = "%perlbin%/perl";
    String[] args = new String[2];
    args[0] = "-";
	// With "-" perl reads the script from stdin. The username is only an extra argument that the
	// script ignores; exit(0) succeeds once the agent has authenticated the OS user.
	args[1] = creds[0];

    String stdin = "exit(0);\n";

    RemoteOperationResult result = RemoteCtrl.remoteOp(repconn, target, type,
      creds[0], creds[1], command, args, stdin, null, bundle, pdpRuntime);
    if (result == null)
      throw new CredsException(bundle.getString("REMOTE_OP_ERROR"));

    int exitval = result.getExitVal();
    if (exitval != 0)
    {
      String errmsg = result.getOutput();
      // Agent failures reported as an external process error ending in 6 or 7 are treated as wrong
      // OS credentials; anything else is thrown with the raw output.
      if (errmsg.startsWith("Error from external process: ")
          && ((errmsg.endsWith(" 6")) || (errmsg.endsWith(" 7"))))
        throw new CredsException (bundle.getString("BAD_HOST_CREDENTIALS_ERROR"));

      throw new CredsException (result.getOutput());
    }
  }

  public static boolean verifyOHCredentials(OracleConnection repconn,
                                            HttpServletRequest request,
                                            String target,
                                            String type,
                                            String ohome,
                                            String[] creds,
                                            ResourceBundle bundle) 
  throws SQLException, CredsException 
  {
      return verifyOHCredentials(repconn, request, target, type, ohome, creds, bundle, null);
  }

  public static boolean verifyOHCredentials(OracleConnection repconn,
                                            HttpServletRequest request,
                                            String target,
                                            String type,
                                            String ohome,
                                            String[] creds,
                                            ResourceBundle bundle,
                                            PDPRuntime pdpRuntime) 
  throws SQLException, CredsException 
  {
    setPDPRuntimeTrusted(pdpRuntime);

    String command        = "%perlbin%/perl";
    String[] args         = new String[2];
    args[0]               = "-";
	  args[1]               = ohome;
    // The script is fed on stdin and takes the Oracle home from its first argument. It prints
    // dirPermission's result, which must be exactly OK for a true return.
    String stdin          = "require \"$ENV{EMDROOT}/sysman/admin/scripts/db/db_common.pl\";\n" +
                            "$dba = dirPermission($ARGV[0]);\n" +
                            "print $dba;\n" +
                            "exit(0);\n";

    RemoteOperationResult result = RemoteCtrl.remoteOp(repconn,
                                                       target,
                                                       type,
                                                       creds[0],
                                                       creds[1],
                                                       command,
                                                       args,
                                                       stdin,
                                                       null, 
                                                       bundle,
                                                       pdpRuntime);
    if (result == null)
      throw new CredsException(bundle.getString("REMOTE_OP_ERROR"));

    int exitval = result.getExitVal();
    if (exitval != 0)
    {
    String errmsg = result.getOutput();
      if (errmsg.startsWith("Error from external process: ")
          && ((errmsg.endsWith(" 6")) || (errmsg.endsWith(" 7"))))
        throw new CredsException (bundle.getString("BAD_HOST_CREDENTIALS_ERROR"));

      throw new CredsException (result.getOutput());
    }

    // The whole output is compared, so any extra text such as a trailing newline makes the check
    // fail.
    if(result.getOutput().equals("OK"))
        return true;
    else
        return false;
  }

  public static ArrayList isOSAuthenticated(Connection repConn,
                                            String targetName,
                                            String targetType,
                                            String username,
                                            String password,
                                            String oracleHome,
                                            String oracleSid,
                                            String sourceDBUsername,
                                            String sourceDBPassword,
                                            ResourceBundle bundle,
                                            HttpServletRequest request) throws SQLException, CredsException, IOException
  {
      return isOSAuthenticated(repConn, targetName, targetType, username, password, oracleHome, oracleSid, sourceDBUsername, sourceDBPassword, bundle, request, null);
  }

  public static ArrayList isOSAuthenticated(Connection repConn,
                                            String targetName,
                                            String targetType,
                                            String username,
                                            String password,
                                            String oracleHome,
                                            String oracleSid,
                                            String sourceDBUsername,
                                            String sourceDBPassword,
                                            ResourceBundle bundle,
                                            HttpServletRequest request,
                                            PDPRuntime pdpRuntime) throws SQLException, CredsException, IOException
  {
      return isOSAuthenticated(repConn, targetName, targetType, username, password, oracleHome, oracleSid, sourceDBUsername, sourceDBPassword, bundle, request, pdpRuntime, null);
  }

  public static ArrayList isOSAuthenticated(Connection repConn,
                                            String targetName,
                                            String targetType,
                                            String username,
                                            String password,
                                            String oracleHome,
                                            String oracleSid,
                                            String sourceDBUsername,
                                            String sourceDBPassword,
                                            ResourceBundle bundle,
                                            HttpServletRequest request,
                                            PDPRuntime pdpRuntime,
                                            String omsPerlPath) throws SQLException, CredsException, IOException
  {
      setPDPRuntimeTrusted(pdpRuntime);

      String clone_util_10_2 = ""; 
      // The request's servlet context is used only when no explicit path is given. When request is
      // null and omsPerlPath is null, the file name passed on is null.
      if( request != null && omsPerlPath == null ) {
          // getOMSPerlPath can return null when the resource is not found, which makes this path
          // start with the text null.
          clone_util_10_2 = getOMSPerlPath(request.getSession().getServletContext(), null) + System.getProperty("file.separator") + CLONE_UTIL_10_2_PL;
      } else {
          clone_util_10_2 = omsPerlPath;
      }
      String clone_util_10_2_pl = getFileContent(clone_util_10_2);
      
      // The helper file's contents come first so that testLocalConnection is defined before this
      // appended code calls it. Home and SID travel as command-line arguments, while the source DB
      // username and password are embedded as escaped string literals.
      String script = clone_util_10_2_pl +
              "my $oracleHome = $ARGV[0];\n" +
              "my $oracleSid = $ARGV[1];\n" +
              "my $sourceDBUserName = \"" + escapePerlString(sourceDBUsername) + "\";\n" +
              "my $sourceDBPassword = \"" + escapePerlString(sourceDBPassword) + "\";\n" +
              "my $retVal = testLocalConnection($oracleHome, $oracleSid, $sourceDBUserName, $sourceDBPassword);\n" +
              "print \"$retVal\";\n" + 
              "exit 0;\n";

    String[] arguments      = new String[2]; 
    arguments[0] = oracleHome; 
    arguments[1] = oracleSid;

    String outputDelimeter  = null;
    return runPerlScript(repConn,
                         targetName, 
                         targetType, 
                         username, 
                         password, 
                         script, 
                         "oracle.sysman.db", 
                         arguments, 
                         outputDelimeter, 
                         bundle,
                         pdpRuntime);
  }

  /**
   * Escapes a value so that it stays literal inside a double-quoted Perl string.
   */
  private static String escapePerlString(String value)
  {
      // A null value stays null, which the string concatenation in isOSAuthenticated then writes
      // into the script as the text null.
      if (value == null)
          return null;
      // Backslash must be escaped first; doing it after the quote, dollar or at-sign replacements
      // would double the backslashes those steps insert. For example, a"$b becomes a\"\$b. Dollar
      // and at-sign are escaped so Perl does not interpolate them as variables inside the
      // double-quoted string.
      return value.replace("\\", "\\\\").replace("\"", "\\\"").replace("$", "\\$").replace("@", "\\@");
  }

  public static String getFileContent(String fileName) throws IOException {
    StringBuffer buffer = new StringBuffer();
    FileReader fileReader   = new FileReader(fileName);
    char[] array        = new char[READ_FILE_BUFFERSIZE];
    int len             = 0;
    int total           = 0;

    try {
        // read returns -1 at end of file, which ends the loop; a return of 0 only appends nothing
        // and reads again.
        while( (len = fileReader.read(array, 0, READ_FILE_BUFFERSIZE)) >= 0 ) {
            buffer.append(array, 0, len);
            total += len;
        }
    } finally {
        fileReader.close();
    }
    // total equals the characters appended, so this leaves the buffer length unchanged.
    buffer.setLength(total);
    // A newline is appended so the code concatenated after the file content always starts on its
    // own line, even when the file has no trailing newline.
    return buffer.toString() + "\n";
  }

  public static String getOMSPerlPath(ServletContext context, String[] comps){
    String sep = System.getProperty("file.separator");
    String path = sep + "WEB-INF" + sep + "perl";
    // Each component is appended below WEB-INF/perl; for example ["a","b"] on Unix gives
    // /WEB-INF/perl/a/b.
    if( comps != null && comps.length > 0 ){
        for( int i = 0; i < comps.length; i++ ){
            path += sep + comps[i];
        }
    }
    File f = null;
    String ret = null;
    try {
        // Returns null when the resource does not exist, or when its URL cannot be turned into a
        // file path, as for example a resource inside an unexpanded archive.
        URL url = context.getResource(path);
        if( url != null ){
            f = new File(url.toURI());
            ret = f.getAbsolutePath();
        }
    } catch (MalformedURLException e) {
        e.printStackTrace();
    } catch (URISyntaxException e) {
        e.printStackTrace();
    } catch (IllegalArgumentException e) {
        e.printStackTrace();
    }
    return ret;
  }
  public static ArrayList runPerlScript(Connection repConn,
                                        String targetName,
                                        String targetType,
                                        String username,
                                        String password,
                                        String script,
                                        String pluginId,
                                        String[] arguments,
                                        String outputDelimeter,
                                        ResourceBundle bundle) throws SQLException, CredsException
  {
      return runPerlScript(repConn, targetName, targetType, username, password, script, pluginId, arguments, outputDelimeter, bundle, null);
  }

  public static ArrayList runPerlScript(Connection repConn,
                                        String targetName,
                                        String targetType,
                                        String username,
                                        String password,
                                        String script,
                                        String pluginId,
                                        String[] arguments,
                                        String outputDelimeter,
                                        ResourceBundle bundle,
                                        PDPRuntime pdpRuntime) throws SQLException, CredsException
  {
    ArrayList  params          = new ArrayList();
    EMDClient  client          = null;
    RemoteOperationResult result = null;
    String command             = null;
    String[] args              = null;
    String stdin               = script;
    String errMsg              = null;
    String severity            = null;
    int exitVal                = -1;
    ArrayList retVals          = null;

    setPDPRuntimeTrusted(pdpRuntime);

    command = "%perlbin%/perl";
    // When arguments are given, the leading "-" tells perl to read the script from stdin and
    // places the caller's arguments in @ARGV. With no arguments a single empty argument is passed
    // instead.
    if (arguments != null && arguments.length > 0 ) {
        args = new String[arguments.length + 1];
        args[0] = "-";
        for(int i = 0; i < arguments.length; i++ ) {
            args[i+1] = arguments[i];
        }
    } else { 
        args = new String[1];
        args[0] = "";
    }

    result = RemoteCtrl.remoteOp(repConn,
                                 targetName,
                                 targetType,
                                 username,
                                 password,
                                 command,
                                 args,
                                 stdin, 
                                 pluginId, 
                                 bundle,
                                 pdpRuntime);

    if (result == null) {
      throw new CredsException(bundle.getString("REMOTE_OP_ERROR"));
    }
    exitVal = result.getExitVal();

    if (result.getExitVal() != 0) {
      String error = result.getOutput();
      // A null output on failure is reported as bad host credentials; otherwise the agent's text
      // is thrown as the message.
      if (error != null) {
        // The check needs the text at an index above 0, so a message that starts exactly with this
        // phrase falls through to the general branch below; both branches throw the same output.
        if ( error.indexOf("Invalid username") > 0 ) {
            m_log.error("Operation failed: " + error);
            throw new CredsException (error);
        } else if ( 
                   error.indexOf("NMO not setuid-root") > 0 ) {
            m_log.error("Operation failed : "+ error +" Please consult your system administrator. On a Unix install, a process is called nmo which lives in $ORACLE_HOME/bin directory of the Agent install. The nmo must be setuid root before it can be used successfully.");
            throw new CredsException ("");
        }
        m_log.error("Operation failed : " + error);
        throw new CredsException (error);
      } else {
            throw new CredsException (bundle.getString("BAD_HOST_CREDENTIALS_ERROR"));
      }
    }

    retVals = new ArrayList();

    // With a delimiter the output is split into tokens; otherwise the whole output is a single
    // entry, which may be null.
    if(outputDelimeter != null) {
        retVals = getTokens(result.getOutput(), outputDelimeter);
    } else {
        retVals.add(result.getOutput());
    }

    // Result layout: [0] exit value as text, [1] severity, [2] error message, then one entry per
    // output token. Severity and error message are never set in this method, so they are always
    // empty strings here.
    params.add(new Integer(exitVal).toString());
    params.add(severity == null ? "" : severity);
    params.add(errMsg == null ? "" : errMsg);

    for( int i = 0; i < retVals.size(); i++) {
        params.add(retVals.get(i));
    }
    return params;
  }

  /**
   * Method for a string token
   */

  public static ArrayList getTokens(String tStr, String tDelimiter)
  {
      String token = null;
      ArrayList tokens= new ArrayList();

      int foundIdx = 0; 
      int startIdx = 0;
      int delLen   = 0;
      // Null or empty input gives an empty list, never null.
      if(tStr == null || tStr.length() == 0 )
      {
          return tokens;
      }

      // A null delimiter falls back to a single space.
      if( tDelimiter == null )
      {
          tDelimiter = " ";
      }

      try {
      delLen   = tDelimiter.length();
      foundIdx = tStr.indexOf(tDelimiter);

      // The remaining text is cut after each delimiter. Leading or trailing delimiters yield empty
      // tokens at the front, but nothing extra at the end; for example "a,,b," with "," gives
      // ["a", "", "b"].
      while( foundIdx != -1 ) {
        if( foundIdx == 0 ) 
        {
            token = "";
        } 
        else 
        {
            // Tokens are trimmed, so whitespace around delimiters is dropped.
            token = tStr.substring(0,foundIdx).trim();
        }
        tokens.add(token);
        startIdx = foundIdx + delLen;
        if( startIdx < tStr.length() ) 
        {
            tStr = tStr.substring(startIdx, tStr.length());
        } 
        else
        {
            tStr = "";
        }
        foundIdx = tStr.indexOf(tDelimiter);
      }
      if( tStr.length() > 0 ) 
      {
        tokens.add(tStr.trim());
      }
      } catch(NullPointerException e) {
      }
      return tokens;
  }

  /**
   * Execute a remote operation for the specified EMD client.
   * Calls the version of the method that takes a PDPRuntime and passes in null.
   *
   * @param client EMDClient to use for remote operation
   * @param username OS username to use for OS authentication
   * @param password OS password for the specified user
   * @param command executable to run
   * @param args argument list
   * @param stdin string to write to stdin of remote process
   * @param pluginId plugin ID to use for operation, null is typical
   * @return the result of the remote operation
   */

  public static RemoteOperationResult remoteOp(EMDClient client,
                                        String username,
                                        String password,
                                        String command,
                                        String[] args,
                                        String stdin,
                                        String pluginId) 
  {
      return remoteOp(client, username, password, command, args, stdin, pluginId, null);
  }

  /**
   * Execute a remote operation for the specified EMD client.
   * @param client EMDClient to use for remote operation
   * @param username OS username to use for OS authentication
   * @param password OS password for the specified user
   * @param command executable to run
   * @param args argument list
   * @param stdin string to write to stdin of remote process
   * @param pluginId plugin ID to use for operation, null is typical
   * @param pdpRuntime PDP runtime object that can be null
   * @return the result of the remote operation
   */
  public static RemoteOperationResult remoteOp(EMDClient client,
                                        String username,
                                        String password,
                                        String command,
                                        String[] args,
                                        String stdin,
                                        String pluginId,
                                        PDPRuntime pdpRuntime) 
  {
    RemoteOperationResult result = null;
    String errMsg = null;
    int exitVal = -1;

    setPDPRuntimeTrusted(pdpRuntime);
    try
    {
      result = client.remoteOperation(username, password,
        pluginId, command, args, stdin, pdpRuntime);
      // Any positive exit code from the agent is collapsed to -1, so callers only ever see 0 for
      // success or -1 for failure, never the process's own code.
      if (result.getExitVal() > 0) result.setExitVal(exitVal);
    }
    catch (CommException ce)
    {
      // Failures are not thrown: each becomes a result holding the message as output and exit
      // value -1.
      errMsg = ce.getMessage();
      result = new RemoteOperationResult(errMsg, exitVal);
    }
    catch (RemoteOperationException re)
    {
      // RemoteOperationException supplies its text through getErrMsg, trimmed so that suffix
      // checks such as endsWith(" 6") in the callers match.
      errMsg = re.getErrMsg().trim();
      result = new RemoteOperationResult(errMsg, exitVal);
    }
    catch (Exception e)
    {
      errMsg = e.getMessage();
      // A message-less exception is given a fixed error text so callers never read null output
      // from this path.
      if (errMsg == null)
      {
        errMsg = "ERR_CONNUNKNOWN";
        exitVal = -1;
      }
      result = new RemoteOperationResult(errMsg, exitVal);
    }
    return result;
  }

  /**
   * Execute a remote operation for the specified target URL
   * @param repconn OMS repository connection
   * @param target name of remote target host
   * @param type type of remote target host (e.g. oracle_gen_farm)
   * @param username OS username to use for OS authentication
   * @param password OS password for the specified user
   * @param command executable to run
   * @param args argument list
   * @param stream Input stream containing data to be uploaded to a remote file
   * as stdin.
   * @return the remote operation's input stream
   */
  public static RemoteOperationInputStream remoteOpStream(Connection repconn,
                                               String target,
                                               String type,
                                               String username,
                                               String password,
                                               String command,
                                               String[] args,
                                               InputStream stream,
                                               ResourceBundle bundle) throws
    CredsException, SQLException
  {
      return remoteOpStream(repconn, target, type, username, password, command, args, stream, bundle, null);
  }

  /**
   * Execute a remote operation for the specified target URL
   * @param repconn OMS repository connection
   * @param target name of remote target host
   * @param type type of remote target host (e.g. oracle_gen_farm)
   * @param username OS username to use for OS authentication
   * @param password OS password for the specified user
   * @param command executable to run
   * @param args argument list
   * @param stream Input stream containing data to be uploaded to a remote file
   * as stdin.
   * @param pdpRuntime PDP runtime object that can be null
   * @return the remote operation's input stream
   */
  public static RemoteOperationInputStream remoteOpStream(Connection repconn,
                                               String target,
                                               String type,
                                               String username,
                                               String password,
                                               String command,
                                               String[] args,
                                               InputStream stream,
                                               ResourceBundle bundle,
                                               PDPRuntime pdpRuntime) throws
  CredsException, SQLException
  {
    setPDPRuntimeTrusted(pdpRuntime);

    EMDClient client = createRemoteEMDClient(repconn, target, type, bundle);
    if (client == null)
      return null;

    RemoteOperationInputStream result = null;
    String errMsg = null;
    int exitVal = -1;

    try
    {
      ByteArrayInputStream ip = null;

      long available = -1;
      // available() is only an estimate of the bytes readable without blocking, not necessarily
      // the full stream length; -1 is passed when there is no stream.
      if (stream != null) available = stream.available();

      result = client.remoteOperation(username, password, 
                                      command, args, stream, true, 0, false,
                                      -1L, true, true, available, pdpRuntime);
    }
    catch (CommException ce)
    {
      // Unlike the string-based remoteOp, the streaming variant throws every failure as
      // CredsException instead of returning an error result.
      throw new CredsException (ce.getMessage());
    }
    catch (RemoteOperationException re)
    {
      throw new CredsException(re.getMessage());
    }
    catch (Exception e)
    {
      throw new CredsException(e.getMessage());
    }

    return result;
  }

  /**
   * This function will set the trusted flag to true on the PDPRuntime object,
   * if one is given. Any existing values of PLUGIN, FUNCTIONALITY, JOBTYPE and
   * JOBNAME are preserved; missing ones get default values.
   */
  public static void setPDPRuntimeTrusted(PDPRuntime pdpRuntime)
  {
      // Every entry point calls this before contacting the agent, so a caller's PDPRuntime is
      // always marked trusted and carries the four properties before use; a null runtime is passed
      // through unchanged.
      getPDPRuntime(pdpRuntime, true);
  }

  /**
   * Method for updating a PDPRuntime object, if one is given.
   */
  public static void getPDPRuntime (PDPRuntime pdpRuntime, boolean isTrusted)
  {
      // A null runtime is allowed and means no PDP context is sent; nothing is created in its
      // place.
      if(pdpRuntime == null) 
          return;
      
      try 
      {
          // Each property is added only when absent, so values the caller already set win over
          // these defaults.
          if(pdpRuntime.getPDPPropValue("PLUGIN") == null)
          {
              pdpRuntime.addPDPProperty(new NVProperty("PLUGIN", "core"));
          }
          if(pdpRuntime.getPDPPropValue("FUNCTIONALITY") == null)
          {
              pdpRuntime.addPDPProperty(new NVProperty("FUNCTIONALITY", "jobsystem"));
          }
          if(pdpRuntime.getPDPPropValue("JOBTYPE") == null)
          {
              pdpRuntime.addPDPProperty(new NVProperty("JOBTYPE", "jobtype"));
          }
          if(pdpRuntime.getPDPPropValue("JOBNAME") == null)
          {
              pdpRuntime.addPDPProperty(new NVProperty("JOBNAME", "jobname"));
          }
          // Trust is set only after all defaults are in place; if adding a property throws
          // PDPException, the flag is left as it was and the failure is only logged at debug
          // level.
          pdpRuntime.setTrusted(isTrusted);
      } catch (PDPException pdpe) 
      {
          if(m_log.isDebugEnabled())
              m_log.debug("PDPException while setting PDPRuntime trusted: "+pdpe.getMessage());
      }
  }
}
