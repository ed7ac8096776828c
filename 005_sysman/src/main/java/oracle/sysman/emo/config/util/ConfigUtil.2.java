package oracle.sysman.emo.config.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.db.ROOHConfig;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.rec.RecUtils;

/**
 * Helpers that run SQL queries, Perl scripts and remote operations on hosts and read Oracle home,
 * Grid Infrastructure and read-only Oracle home (ROOH) details.
 */
public class ConfigUtil
{
    private static final Log4jLogger s_log = Log4jLogger.getInstance(ConfigUtil.class);

    /**
     * Runs the given query and returns its result as a list.
     * The first element is the list name (empty), the second the column names (String[]),
     * the third the column types (int[]: 1 for numbers, 2 for dates and timestamps, 0 for the rest),
     * and every further element one row (String[]).
     *
     * @param conn, Connection, database connection
     * @param sql, String, query to run
     * @param bindingVariables, String[], values bound to the query in order, may be null
     * @return ArrayList
     * @throws SQLException
     * @throws InterruptedException
     */
    public static ArrayList<String[]> executeQuery(Connection conn, String sql, String[] bindingVariables)
        throws SQLException, InterruptedException
    {
        PreparedStatement stmt = null;
        ResultSet result = null;
        ResultSetMetaData metadata = null;
        // A raw list is used because the header entries are a String and an int[], while the rows
        // are String[]. Callers must cast by position: 0 is the name, 1 is the column names, 2 is
        // the column types, and 3 and after are the rows.
        ArrayList rows = new ArrayList<>();
        try {
            s_log.debug("Executing sql:" + sql);
            stmt = conn.prepareStatement(sql);
            if (bindingVariables != null) {
                // JDBC parameters are numbered from 1, so entry i binds to placeholder i+1. Every
                // value is bound as a string.
                for (int i = 0; i < bindingVariables.length; i++)
                    stmt.setString(i + 1, bindingVariables[i]);
            }
            result = stmt.executeQuery();
            metadata = result.getMetaData();
            int columnCount = metadata.getColumnCount();
            String[] columnNames = new String[columnCount];
            int[] columnTypes = new int[columnCount];
            for (int i = 0; i < columnCount; i++) {
                columnNames[i] = metadata.getColumnName(i + 1);
                int columnType = metadata.getColumnType(i + 1);
                // 2 is NUMERIC, 91 is DATE and 93 is TIMESTAMP
                if (columnType == 2)
                    columnTypes[i] = 1;
                else if (columnType != 91 && columnType != 93)
                    columnTypes[i] = 0;
                else
                    columnTypes[i] = 2;
            }
            String listName = "";
            rows.add(listName);
            rows.add(columnNames);
            rows.add(columnTypes);
            String[] row = null;
            int i = 0;
            while (result.next()) {
                row = new String[columnCount];
                for (i = 0; i < columnCount; i++)
                    row[i] = result.getString(i + 1);
                rows.add(row);
            }
        } catch (SQLException e) {
            throw e;
        } finally {
            // The statement and result set are closed on both success and failure. The connection
            // belongs to the caller and is left open.
            JDBCUtil.close(stmt, result);
        }
        return rows;
    }

    /**
      * Executes the given remote operation on the remote host represented by remoteCtrl
      * @param remoteCtrl, RemoteCtrl, Object representing the remote host
      * @param credsRef, EMCredentialReference, Credential reference
      * @param cmd, String, Command to be executed
      * @param args, String[], command line arguments
      * @param stdin, String, Input to be expected by the command
      * @return RemoteOperationResult
      * @throws Exception
      */
    public static RemoteOperationResult executeRemoteOp(
        RemoteCtrl remoteCtrl, EMCredentialReference credsRef, String cmd, String[] args,
        String stdin)
        throws Exception
    {
        try {
            boolean allowUnsafe = true;
            // The operation always runs under the "oracle.sysman.db" plugin id. The final argument
            // passes false for keepAlive.
            return remoteCtrl.remoteOperation(
                credsRef, "oracle.sysman.db", allowUnsafe, cmd, args, stdin, false);
        } catch (Exception e) {
            s_log.error("Failed to perform remote operation.", e);
            throw e;
        }
    }

    //RemoteRecUtil related methods.START

    // OMS Perl related methods
    /**
     * Returns the location of config_common.pl under the OMS Perl directory
     * @param omsPerlPath, String, OMS Perl directory
     * @return String
     */
    public static String getOmsPerlConfigCommonPath(String omsPerlPath)
    {
        return omsPerlPath + System.getProperty("file.separator") + "config"
            + System.getProperty("file.separator") + "config_common.pl";
    }

    /**
    * Returns the location of db_common.pl under the OMS Perl directory
    * @param omsPerlPath, String, OMS Perl directory
    * @return String
    */
    public static String getOmsPerlDbCommonPath(String omsPerlPath)
    {
        return omsPerlPath + System.getProperty("file.separator") + "config"
            + System.getProperty("file.separator") + "db_common.pl";
    }

    /**
    * Returns the location of asmConfig.pl under the OMS Perl directory
    * @param omsPerlPath, String, OMS Perl directory
    * @return String
    */
    public static String getOmsPerlAsmConfigPath(String omsPerlPath)
    {
        return omsPerlPath + System.getProperty("file.separator") + "config"
            + System.getProperty("file.separator") + "asmConfig.pl";
    }

    /**
    * Returns the location of clone_util_10_2.pl under the OMS Perl directory
    * @param omsPerlPath, String, OMS Perl directory
    * @return String
    */
    public static String getOmsPerlCloneUtilPath(String omsPerlPath)
    {
        // Unlike the other helpers, this file sits directly in the OMS Perl directory and not
        // under config.
        return omsPerlPath + System.getProperty("file.separator") + "clone_util_10_2.pl";
    }

    // GI Home related methods
    /**
     * Gets the Grid infra home corresponding to the given Oracle Home
     * @param repConn, EMConnection, Repository connection object
     * @param hostName, String, Host target name
     * @param credsRef, EMCredentialReference, Credential reference
     * @param omsPerlPath, String, OMS Perl directory
     * @param oracleHome, String, Oracle Home
     * @return String
     * @throws Exception
     */
    public static String getGridInfrastructureHome(
        EMConnection repConn, String hostName, EMCredentialReference credsRef, String omsPerlPath,
        String oracleHome)
        throws Exception
    {
        String giHome = null;
        StringBuffer stdin =
            new StringBuffer(
                DBVerifyRemoteOp.getFileContent(ConfigUtil.getOmsPerlConfigCommonPath(omsPerlPath)));
        // Now that we have all kinds of Oracle Home discovery and parsing logic in config_common.pl alone
        // just invoke a subroutine by the name "getGridInfrastructureHome" from config_common.pl
        stdin.append("my $oracleHome = $ARGV[0];\n");
        // The script is the text of config_common.pl with these lines appended. It is sent as
        // stdin, and the "-" argument makes perl read the program from stdin. The Oracle home then
        // arrives as $ARGV[0].
        stdin.append("my $retVal = getGridInfrastructureHome($oracleHome);\n");
        // An empty result is replaced by a single space so the printed output is never empty.
        // Unlike the sibling methods, no trailing ### is appended, so the whole output becomes
        // token 0. It is then trimmed, which turns the space back into "".
        stdin.append("if($retVal eq \"\"){\n");
        stdin.append("  $retVal .= \" \";\n");
        stdin.append("}\n");
        stdin.append("print \"$retVal\";\n");
        stdin.append("exit 0;\n");
        // Prepare args. The expectation is for retVal to be delimited by ### in the
        // output of OMS perl
        String[] args = { "-", oracleHome };
        RemoteOperationResult result = executePerlScript(repConn, hostName, credsRef, args, stdin.toString());
        if (result.getExitVal() == 0) {

            if (s_log.isDebugEnabled())
                s_log.debug("Get Grid Infrastructure Home, remote operation output: " + result.getOutput());

            ArrayList retVals = DBVerifyRemoteOp.getTokens(result.getOutput(), "###");
            giHome = (String) retVals.get(0);
            if (giHome != null)
                giHome = giHome.trim();
        }
        else
            s_log.error("Failed to get Grid Infrastructure home: " + result.getOutput());

        if (s_log.isDebugEnabled())
            s_log.debug("Grid Infrastructure home for Oracle home [" + oracleHome + "] on host [" + hostName
                + "]: " + giHome);

        return giHome;
    }

    // HAS Service related methods
    /**
     * Finds out whether the HAS service is running
     * @param repConn, EMConnection, Repository connection object
     * @param hostName, String, Host target name
     * @param credsRef, EMCredentialReference, Credential reference
     * @param omsPerlPath, String, OMS Perl directory
     * @param giHome, String, Grid infra home
     * @return boolean
     * @throws Exception
     */
    public static boolean isHASRunning(
        EMConnection repConn, String hostName, EMCredentialReference credsRef, String omsPerlPath, String giHome)
        throws Exception
    {
        boolean isHASRunning = false;
        StringBuffer stdin =
            new StringBuffer(
                DBVerifyRemoteOp.getFileContent(ConfigUtil.getOmsPerlConfigCommonPath(omsPerlPath)));
        // Now that we have all kinds of Grid Infrastructure Home discovery and parsing logic
        // in config_common.pl alone just invoke a subroutine by the name "isHASRunning"
        // from config_common.pl
        stdin.append("my $giHome = $ARGV[0];\n");
        stdin.append("my $retVal = isHASRunning($giHome);\n");
        stdin.append("if($retVal eq \"\"){\n");
        stdin.append("  $retVal = \" \";\n");
        stdin.append("}\n");
        // At the end return ### so that we don't miss empty entries in the output
        stdin.append("$retVal .= \"###\";\n");
        stdin.append("print \"$retVal\";\n");
        stdin.append("exit 0;\n");
        // Prepare args. The expectation is for retVal to be delimited by ### in the
        // output of OMS perl
        String[] args = { "-", giHome };
        RemoteOperationResult result = executePerlScript(repConn, hostName, credsRef, args, stdin.toString());
        if (result.getExitVal() == 0) {
            if (s_log.isDebugEnabled())
                s_log.debug("Is Oracle High Availability Service online, remote operation output: "
                    + result.getOutput());
            ArrayList retVals = DBVerifyRemoteOp.getTokens(result.getOutput(), "###");
            String hasRunning = (String) retVals.get(0);
            if (hasRunning != null && hasRunning.trim().equalsIgnoreCase("OK"))
                isHASRunning = true;
        }
        else
            s_log.error("Failed to get online status of Oracle High Availability Service: " + result.getOutput());
        if (s_log.isDebugEnabled())
            s_log.debug("Is Oracle High Availability Service online from GI home [" + giHome + "] on host ["
                + hostName + "]: " + isHASRunning);
        return isHASRunning;
    }

    // GI Home Type related methods
    /**
     * Gets the GI Home type for the given GI Home
     * @param repConn, EMConnection, Repository connection object
     * @param hostName, String, Host target name
     * @param credsRef, EMCredentialReference, Credential reference
     * @param omsPerlPath, String, OMS Perl directory
     * @param giHome, String, Grid Infrastructure home
     * @return String
     * @throws Exception
     */
    public static String getGIHomeType(
        EMConnection repConn, String hostName, EMCredentialReference credsRef, String omsPerlPath,
        String giHome)
        throws Exception
    {
        String giHomeType = null;
        StringBuffer stdin =
            new StringBuffer(
                DBVerifyRemoteOp.getFileContent(ConfigUtil.getOmsPerlConfigCommonPath(omsPerlPath)));
        // Now that we have all kinds of Grid Infrastructure Home discovery and parsing logic
        // in config_common.pl alone just invoke a subroutine by the name "getGIHomeType"
        // from config_common.pl
        stdin.append("my $giHome = $ARGV[0];\n");
        stdin.append("my $retVal = getGIHomeType($giHome);\n");
        stdin.append("if($retVal eq \"\"){\n");
        stdin.append("  $retVal = \" \";\n");
        stdin.append("}\n");
        // At the end return ### so that we don't miss empty entries in the output
        stdin.append("$retVal .= \"###\";\n");
        stdin.append("print \"$retVal\";\n");
        stdin.append("exit 0;\n");
        // Prepare args. The expectation is for retVal to be delimited by ### in the
        // output of OMS perl
        String[] args = { "-", giHome };
        RemoteOperationResult result = executePerlScript(repConn, hostName, credsRef, args, stdin.toString());
        if (result.getExitVal() == 0) {
            if (s_log.isDebugEnabled())
                s_log.debug("Get Grid Infrastructure Home Type, remote operation output: " + result.getOutput());
            ArrayList retVals = DBVerifyRemoteOp.getTokens(result.getOutput(), "###");
            giHomeType = (String) retVals.get(0);
            // Only "CRS" and "SIHA" are accepted, compared after trimming and upper-casing. Any
            // other non-blank value becomes null. A blank value is left as is, for example " ",
            // and is returned untrimmed.
            if (giHomeType != null && giHomeType.trim().length() > 0) {
                giHomeType = giHomeType.trim().toUpperCase();
                if ( !"CRS".equalsIgnoreCase(giHomeType) && !"SIHA".equalsIgnoreCase(giHomeType))
                    giHomeType = null;
            }
        }
        else
            s_log.error("Failed to get Grid Infrastructure Home Type: " + result.getOutput());
        if (s_log.isDebugEnabled())
            s_log.debug("Grid Infrastructure Home Type for GI home [" + giHome + "] on host [" + hostName
                + "]: " + giHomeType);
        return giHomeType;
    }

    // Oracle Base related methods
  /**
   * Gets the Oracle base for the given Oracle Home
   * @param repConn, EMConnection, Repository connection object
   * @param hostName, String, Host target name
   * @param credsRef, EMCredentialReference, Credential reference
   * @param omsPerlPath, String, OMS Perl directory
   * @param oracleHome, String, Oracle home
   * @return String
   * @throws Exception
   */
  public static String getOracleBase(
      EMConnection repConn, String hostName, EMCredentialReference credsRef, String omsPerlPath,
      String oracleHome)
      throws Exception
  {
      String oracleBase = null;
      StringBuffer stdin =
          new StringBuffer(
              DBVerifyRemoteOp.getFileContent(ConfigUtil.getOmsPerlConfigCommonPath(omsPerlPath)));
      // Now that we have all kinds of Oracle base discovery and parsing logic in config_common.pl alone
      // just invoke a subroutine by the name "getOracleBase" from config_common.pl
      stdin.append("my $oracleHome = $ARGV[0];\n");
      stdin.append("my $retVal = getOracleBase($oracleHome);\n");
      stdin.append("if($retVal eq \"\"){\n");
      stdin.append("  $retVal = \" \";\n");
      stdin.append("}\n");
      // At the end return ### so that we don't miss empty entries in the output
      stdin.append("$retVal .= \"###\";\n");
      stdin.append("print \"$retVal\";\n");
      stdin.append("exit 0;\n");
      // Prepare args. The expectation is for retVal to be delimited by ### in the
      // output of OMS perl
      String[] args = { "-", oracleHome };
      RemoteOperationResult result = executePerlScript(repConn, hostName, credsRef, args, stdin.toString());
      if (result.getExitVal() == 0) {
          if (s_log.isDebugEnabled())
              s_log.debug("Get Oracle Base, remote operation output: " + result.getOutput());
          ArrayList retVals = DBVerifyRemoteOp.getTokens(result.getOutput(), "###");
          // The value is not trimmed, so an empty Oracle base comes back as the single space added
          // by the script.
          oracleBase = (String) retVals.get(0);
      }
      else
          s_log.error("Failed to get Oracle base: " + result.getOutput());
      if (s_log.isDebugEnabled())
          s_log.debug("Oracle Base for the Oracle home [" + oracleHome + "] on host [" + hostName + "]: "
              + oracleBase);
      return oracleBase;
  }


    // Read-only Oracle Home related methods

    /**
     * Gets the read-only Oracle Home  Config corresponding to the given Oracle Home
     * @param repConn    , EMConnection, Repository connection object
     * @param hostName   , String, Host target name
     * @param credsRef   , EMCredentialReference, Credential reference
     * @param omsPerlPath, String, OMS Perl directory
     * @param oracleHome , String, Oracle Home
     * @return ROOHConfig
     * @throws Exception
     */
    public static ROOHConfig getROOHConfig(EMConnection repConn, String hostName, EMCredentialReference credsRef,
        String omsPerlPath, String oracleHome)
        throws Exception
    {
        ROOHConfig config = null;
        String lbase = null;

        try
        {
            //Get the Config from the repository
            config = getROOHConfigFromReposForOH(repConn, oracleHome, hostName);

            /*Use the repository config only when all of its directories are known.*/
            if (config != null && !isEmptyOrNull(config.getOracleBase()) && !isEmptyOrNull(config.getOracleBaseHome()) &&
                !isEmptyOrNull(config.getOracleBaseConfig()))
                return config;
            else {
                if (config != null && !isEmptyOrNull(config.getOracleBase()))
                    lbase = config.getOracleBase();

                config = null;
            }
        }
        catch (Exception e) {
            s_log.error("ConfigUtil.getROOHConfig() : Error occurred while fetching read-only Oracle home details for Oracle Home "
                    + oracleHome + ", from EM Repository : " + e.getMessage());
        }

        //Fetch the config from the agent/host.
        //Check the connection to the host with the given credentials
        if (validateHostCreds(hostName, credsRef)) {

            ArrayList<String> retVals = new ArrayList<String>();
            String roohErrMsg = null;
            StringBuffer stdin =
                    new StringBuffer(
                            DBVerifyRemoteOp.getFileContent(ConfigUtil.getOmsPerlConfigCommonPath(omsPerlPath)));

            // just invoke a subroutine by the name "getROOHDirs" from config_common.pl
            stdin.append("my $oracleHome = $ARGV[0];\n");
            stdin.append("my ($oracleBase, $oracleBaseConfig, $oracleBaseHome) = getROOHDirs($oracleHome);\n");
            // The three directories are printed, each followed by ###, so getTokens can return an
            // empty token at positions 1 and 2 instead of dropping it. For example,
            // "/u01/base######" gives ["/u01/base", "", ""].
            stdin.append("$retVal .= \"$oracleBase###$oracleBaseConfig###$oracleBaseHome###\";\n");
            stdin.append("print \"$retVal\";\n");
            stdin.append("exit 0;\n");
            String[] args = { "-", oracleHome };

            RemoteOperationResult result = executePerlScript(repConn, hostName, credsRef, args, stdin.toString());
            if (result.getExitVal() == 0) {

                if (s_log.isDebugEnabled())
                    s_log.debug("Get ROOHConfig, remote operation output: " + result.getOutput());
                retVals = DBVerifyRemoteOp.getTokens(result.getOutput(), "###");
            } else {
                s_log.error("Failed to get ROOHConfig: " + result.getOutput());
                // These three values make the config look like a regular Oracle home, because base
                // home equals oracleHome and isROOH stays unset. Only the Oracle base remembered
                // from the repository is kept.
                retVals.clear();
                retVals.add(lbase); // oracle base
                retVals.add(oracleHome); // oracle base config
                retVals.add(oracleHome); // oracle base home
                roohErrMsg = result.getOutput();
            }

            if (s_log.isDebugEnabled() && retVals.size() > 0)
                s_log.debug("ROOH Config from agent [" + retVals.get(0) + "|" + retVals.get(1) + "|" + retVals.get(2)
                        + "] on host [" + hostName + "]: " + oracleHome);

            // When the script fails, the list holds lbase, oracleHome and oracleHome, so get(1)
            // and get(2) exist. On success it relies on the script printing three ###-terminated
            // fields. If base config and base home are both empty, the Oracle home is used for
            // both, which marks the home as not read-only below.
            if (retVals.get(1).equals("") && retVals.get(2).equals("")) {
                retVals.set(1, oracleHome);
                retVals.set(2, oracleHome);
            }

            config = new ROOHConfig(oracleHome);
            config.setOracleBase(retVals.get(0));
            config.setOracleBaseConfig(retVals.get(1));
            config.setOracleBaseHome(retVals.get(2));
            if (roohErrMsg != null)
                config.setROOHErrMsg(roohErrMsg);

            // The home counts as read-only only when the Oracle base home differs from the Oracle
            // home. The comparison is an exact string match, so a trailing separator also counts
            // as a difference.
            String oracleBaseHome = retVals.get(2);
            //the home is read-only when its Oracle base home differs from the Oracle home
            if (!oracleBaseHome.equals(oracleHome))
                config.setROOH(Boolean.TRUE);
        }
        return config;
    }

    /**
     * Gets read-only Oracle Home Config corresponding to the given database target name and type
     *
     * @param reposConn, the database representing the Repository connection
     * @param dbTargetName, db target name
     * @param dbTargetType, db target type
     * @return null if target cannot be found from the repository; otherwise, return the read-only Oracle home configuration
     * @throws Exception
     */
    public static ROOHConfig getROOHConfigFromReposForDB(Connection reposConn,
                                                         String dbTargetName,
                                                         String dbTargetType)
        throws Exception
    {
        return TargetUtils.getROOHConfigFromReposForDB(reposConn, dbTargetName, dbTargetType);
    }


    /**
     * Gets read-only Oracle Home Config corresponding to the given Oracle Home
     *
     * @param reposConn,  the database representing the Repository connection
     * @param oracleHome, the given Oracle Home
     * @param hostName, real host name
     * @return null if Oracle home cannot be found from the repository; otherwise, return the read-only Oracle home configuration
     * @throws Exception
     */
    public static ROOHConfig getROOHConfigFromReposForOH(Connection reposConn,
                                                         String oracleHome,
                                                         String hostName)
        throws Exception
    {
        return TargetUtils.getROOHConfigFromReposForOH(reposConn, oracleHome, hostName);
    }

    /**
     * Gets the Oracle base home for the given Oracle Home
     * @param repConn, EMConnection, Repository connection object
     * @param hostName, String, Host target name
     * @param credsRef, EMCredentialReference, Credential reference
     * @param omsPerlPath, String, OMS Perl directory
     * @param oracleHome, String, Oracle home
     * @return String
     * @throws Exception
     */
    public static String getOracleBaseHome(
        EMConnection repConn, String hostName, EMCredentialReference credsRef, String omsPerlPath,
        String oracleHome)
        throws Exception
    {
        String oracleBaseHome = null;
        StringBuffer stdin =
            new StringBuffer(
                DBVerifyRemoteOp.getFileContent(ConfigUtil.getOmsPerlConfigCommonPath(omsPerlPath)));
        // Now that we have all kinds of Oracle base home discovery and parsing logic in config_common.pl alone
        // just invoke a subroutine by the name "getOracleBaseHome" from config_common.pl
        stdin.append("my $oracleHome = $ARGV[0];\n");
        stdin.append("my $retVal = getOracleBaseHome($oracleHome);\n");
        stdin.append("if($retVal eq \"\"){\n");
        stdin.append("  $retVal = \" \";\n");
        stdin.append("}\n");
        // At the end return ### so that we don't miss empty entries in the output
        stdin.append("$retVal .= \"###\";\n");
        stdin.append("print \"$retVal\";\n");
        stdin.append("exit 0;\n");
        // Prepare args. The expectation is for retVal to be delimited by ### in the
        // output of OMS perl
        String[] args = { "-", oracleHome };
        RemoteOperationResult result = executePerlScript(repConn, hostName, credsRef, args, stdin.toString());
        if (result.getExitVal() == 0) {
            if (s_log.isDebugEnabled())
                s_log.debug("Get Oracle Base Home, remote operation output: " + result.getOutput());
            ArrayList retVals = DBVerifyRemoteOp.getTokens(result.getOutput(), "###");
            // As with getOracleBase, an empty result comes back as " " rather than "" or null.
            oracleBaseHome = (String) retVals.get(0);
        }
        else
            s_log.error("Failed to get Oracle base home: " + result.getOutput());
        if (s_log.isDebugEnabled())
            s_log.debug("Oracle Base Home for the Oracle home [" + oracleHome + "] on host [" + hostName
                + "]: " + oracleBaseHome);
        return oracleBaseHome;
    }

    /**
     * To check whether the name is a subdirectory of oracleHome or not.
     * Returns true if it is subdirectory.
     *
     * @param dir, as a String, which is the directory to check
     * @param name, as a String, which is the name to check
     * @return true if it is a subdirectory, false if it is not.
     */
    public static boolean isFileInDir(String dir, String name)
    {
        // Despite its name, this flag holds the result. It is true only when name lies inside dir
        // or equals dir, and it is false for null or empty input.
        boolean error = false;

        if (name == null || name.isEmpty())
        {
            if (s_log.isDebugEnabled())
            {
                s_log.debug("ConfigUtil.isFileInDir(): name is null or empty");
            }
            return error;
        }

        if (dir == null || dir.isEmpty())
        {
            if (s_log.isDebugEnabled())
            {
                s_log.debug("ConfigUtil.isFileInDir(): dir is null or empty");
            }
            return error;
        }

        // Names that start with "+" are never treated as inside a directory, so this method
        // returns false for them.
        if (name.startsWith("+"))
        {
            if (s_log.isDebugEnabled())
            {
                s_log.debug("ConfigUtil.isFileInDir(): name starts with \"+\"");
            }
            return error;
        }
        // The separator is picked from name only. A name with no "/" is compared using "\\", so
        // dir must use the same style for a match.
        String sep = (name.contains("/"))? "/" : "\\";

        /* Just compares the directory name followed by file separator is in the names or not.
         * removes the file separator at the end.*/
        if ( (rmEndingSlash(name) + sep).startsWith(rmEndingSlash(dir) + sep) )
        {
            error = true;
            if (s_log.isDebugEnabled())
            {
                s_log.debug("ConfigUtil.isFileInDir(): error = "+error);
            }
        }
        return error;
    }

    /**
     * removes the file separator at the end of a pathname
     *
     * @param path name of the path
     * @return  path without file separator at the end
     *          copied pathname if both slash and back slash not presented at the end.
     */
    public static String rmEndingSlash(String path)
    {
        if (path == null)
            return null;

        if (path.equals(""))
            return path;

        int slash = -1;
        int backslash = -1;

        slash = path.lastIndexOf('/');
        backslash = path.lastIndexOf('\\');

        // Only one trailing separator is removed. For example, "/a//" becomes "/a/". A path that
        // is just "/" becomes "".
        if ( slash == path.length() -1 )
        {
            path = path.substring(0, slash);
        }
        else if ( backslash == path.length() -1 )
        {
            path = path.substring(0, backslash);
        }

        return path;
    }

    /**
     * Returns true if the path is compliant with ROOH
     * else returns false.
     *
     * @param roohConfig, the Oracle home configuration, ROOHConfig
     * @param name, the directory name to check
     * @return whether the entire path is ROOH compliant
     */
    public static boolean validateROOHCompliance(ROOHConfig roohConfig, String name)
    {
        Boolean roohCompliance = Boolean.TRUE;

        // A home that is not read-only is always compliant. For a read-only home, any name inside
        // the Oracle home is not compliant.
        if (roohConfig.isROOH())
        {
            String oracleHome = roohConfig.getOracleHome();

            if (s_log.isDebugEnabled()) {
                s_log.debug("ConfigUtil.validateROOHCompliance(): oracleHome = " + oracleHome);
            }

            // check if name is in oracleHome or not. If it is in
            // oracleHome, then returns false, otherwise, returns true.
            roohCompliance = ! isFileInDir( oracleHome, name);

            if (s_log.isDebugEnabled()) {
                s_log.debug("ConfigUtil.validateROOHCompliance(): status = " + roohCompliance);
            }

        }
        return roohCompliance;
    }

    // Common methods
    /**
     * Executes a Perl script with the agent's Perl through RemoteCtrl
     * The content of the script is given in stdin
     * @param repConn, Connection, Repository connection object
     * @param hostName, String, Host target name
     * @param credsRef, EMCredentialReference, Credential reference
     * @param args, String[], args to the script
     * @param stdin, String, Perl script content
     * @return RemoteOperationResult
     * @throws Exception
     */
    public static RemoteOperationResult executePerlScript(
        Connection repConn, String hostName, EMCredentialReference credsRef, String[] args, String stdin)
        throws Exception
    {
        RemoteCtrl remoteCtrl = DBVerifyRemoteOp.createRemoteEMDClient(repConn, hostName, "host");
        // %perlbin% is left in the command as written, to be expanded on the remote side into the
        // agent's Perl directory.
        String cmd = "%perlbin%/perl";
        return executeRemoteOp(remoteCtrl, credsRef, cmd, args, stdin);
    }
    //RemoteRecUtil related methods.END

    /**
    * Executes the given remote operation on the given target
    *
    * @param targetName, String, Name of the target on which command has to be run.
    * @param targetType, String, Type of the target on which command has to be run.
    * @param ec, EMCredentialReference, Credential reference of the target.
    * @param command, String, command to be executed on target.
    * @param args, String[], command line arguments.
    * @param stdin, String, Input to be expected by the command.
    * @param keepAlive, boolean, specify whether to keep the connection alive or not.
    * @return RemoteOperationResult, the result of the remote operation on the target.
    * @throws Exception
    */
     public static RemoteOperationResult executeRemoteOp(String targetName, String targetType, EMCredentialReference ec,
                                                       String command, String[] args, String stdin, boolean keepAlive)
             throws Exception
     {
         RemoteOperationResult result = null;

         if (s_log.isDebugEnabled()) {
             s_log.debug("Executing remote operation ");
         }

         try {

             String pluginId = "oracle.sysman.db";

             /*
              * If the host is remotely monitored, then do not pass the plugin Id, pass it as null.
              */
            if ("host".equals(targetType)) {
                if (isTargetRemoteMonitored(targetName, targetType)) {
                    pluginId = null;
                }
            }

             RemoteCtrl remoteCtrl = new RemoteCtrl(targetName, targetType);
             boolean allowUnsafe = true;

             result = remoteCtrl.remoteOperation(ec, pluginId, allowUnsafe, command, args, stdin, keepAlive);

         } catch (Exception ex) {
             if (s_log.isDebugEnabled()) {
                 s_log.debug("Exception while doing remote operation : " + ex.getMessage());
             }

             throw ex;
         }

         return result;
     }

    /**
     * Checks whether the host 'targetName' is monitored remotely.
     * Return true if host is remotely monitored or false if its not.
     *
     * @param targetName, Name of the host.
     * @param targetType, Type of the host.
     *
     * @return true, if host is remotely monitored else false.
     */
    public static boolean isTargetRemoteMonitored(String targetName, String targetType)
    {
        boolean isRemoteMon = false;

        try {
            isRemoteMon = TargetUtil.isTargetRemoteMonitored(targetName, targetType);
        } catch (Exception e) {
            // Log the error and consider this host as not remotely monitored
            s_log.warn("Error while checking if target (" + targetName + ") is remotely monitored: " + e.getMessage(), e);
        }

        return isRemoteMon;
    }

    /**
     * Gets the plugin directory name for database on a remote host.
     *
     * @param remoteHostTarget, Name of the remote host.
     * @param targetType, Type of the remote host.
     *
     * @return String, the last directory name of the database plugin home on the agent monitoring the remote host.
     * @throws Exception
     */
    public static String getRemoteAgentDBPluginDirName(String remoteHostTarget, String targetType)
        throws Exception
    {
        final String getRemoteAgentLogcalPluginHomeSql =
                "SELECT cdp.PLUGIN_HOME " +
                        "FROM GC$CURRENT_DEPLOYED_PLUGIN cdp, GC$ASSOC_INSTANCES ai, MGMT_TARGETS mtd, MGMT_TARGETS mts " +
                        "WHERE cdp.PLUGIN_ID = ? AND cdp.CONTENT_TYPE = 'Plugin' AND cdp.DESTINATION_TYPE = 'Agent' " +
                        "AND cdp.DESTINATION_NAME = mtd.TARGET_NAME AND mtd.TARGET_GUID = ai.DEST_ME_GUID " +
                        "AND mts.TARGET_GUID = ai.SOURCE_ME_GUID AND mts.TARGET_NAME = ? AND mts.TARGET_TYPE = ? " +
                        "AND ai.ASSOC_TYPE = 'monitored_by'";

        Connection conn = null;
        PreparedStatement pStmt = null;
        ResultSet rs = null;

        try {
            EMSecurityContext.getSecurityContext();
            conn = EMSecurityContext.getConnection();
            pStmt = conn.prepareStatement(getRemoteAgentLogcalPluginHomeSql);
            pStmt.setString(1, "oracle.sysman.db");
            pStmt.setString(2, remoteHostTarget);
            pStmt.setString(3, targetType);
            rs = pStmt.executeQuery();

            String localAgentPluginHome = null;
            // If several rows match, the last one read wins. No rows, or a null or empty home,
            // raises an exception.
            while (rs.next())
                localAgentPluginHome = rs.getString(1);

            if (isNullOrEmpty(localAgentPluginHome))
                throw new Exception("Unable to get plugin home for remote host target: " +
                        remoteHostTarget + ". Reason: Local agent plugin home is null.");

            // This keeps everything after the last separator. For example,
            // "/agent/plugins/oracle.sysman.db.agent.plugin_13" gives
            // "oracle.sysman.db.agent.plugin_13". If no separator exists and findLastSeparator
            // returns -1, the whole string is kept.
            String pluginDirName = localAgentPluginHome.substring(RecUtils.findLastSeparator(localAgentPluginHome) + 1, localAgentPluginHome.length());
            return pluginDirName.trim();

        } finally {
            // The connection here is opened by this method, so it is closed together with the
            // statement and result set.
            JDBCUtil.close(conn, pStmt, rs);
        }
    }

    /**
     * Executes the given Perl script on the target with the agent's Perl.
     *
     */

	public static RemoteOperationResult executePerlScript(String targetName, String targetType, EMCredentialReference ec, 
            String script, String [] arguments) throws Exception{
      
        RemoteOperationResult result = null;     
        String command = "%perlbin%/perl";
    
        if ("host".equals(targetType)) {
            // For a remotely monitored host, the stdin sent is the output of
            // pushDbScriptLocForRemoteMonTarget rather than the script text itself. All other
            // targets get the script directly.
            if (isTargetRemoteMonitored(targetName, targetType)) {
                // remotely monitored host: the input comes from pushDbScriptLocForRemoteMonTarget
           result = executeRemoteOp(targetName, targetType, ec, command, arguments, pushDbScriptLocForRemoteMonTarget(targetName, targetType, script.toString()), false);        
                }
            else{
                result = executeRemoteOp(targetName, targetType, ec, command, arguments, script.toString(), false);
                }       
        }else{        
            result = executeRemoteOp(targetName, targetType, ec, command, arguments, script.toString(), false);
        }
        
        return result; 
        
    } 

}
