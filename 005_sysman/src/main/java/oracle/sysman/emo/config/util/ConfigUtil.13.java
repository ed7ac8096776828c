package oracle.sysman.emo.config.util;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.types.GISubscriptionObject;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emo.util.rec.RecUtils;

public class ConfigUtil {
  private static final Log4jLogger s_log = Log4jLogger.getInstance(ConfigUtil.class);

  /**
   * Returns the ASM disk group that holds the GIMR spfile on the given host, without the leading
   * '+', or null when the remote call fails, prints nothing, or prints "false".
   */
  public static String getMgmtdbAsmDiskGroup(String crsHomeLocation, String hostName, String hostCred) throws SQLException {

    String script = getScriptForGIMRSpfileLocation(crsHomeLocation);

    EMCredentialReferenceForCredSet credRefForCredSet = null;

    EMCredentialReference os_creds = null;

    RemoteOperationResult homeResult = null;

    String output = "";

    String asmDiskGroupName = null;

    try {
      if (!isNullOrEmpty(hostCred)) {
        os_creds = getCredentialReference(hostCred, hostName, "host", "HostCredsNormal");
      } else {
        s_log.error("Invalid credentials for the given destination host.Please check and submit again.");
      }
    }
    catch (EMCredentialException e) {
      s_log.severe("Failed to get credential, verify the credential passed or preffered creds set for host in case named creds not passed", e.getMessage());
    }

    if (hostName != null) {
      try {
        // This runs even when credential lookup failed or hostCred was empty, in which case
        // os_creds stays null and the failure only shows up in the log.
        homeResult = executePerlScript(hostName, "host", os_creds, script, new String[] {});
      }
      catch (Exception e) {
        s_log.severe("Error while connecting to remote host " + hostName + " to verify given gold image bundle name", e);
      }
    }

    if (homeResult != null) {
      output = homeResult.getOutput();

      if (!isNullOrEmpty(output)) {
        // The remote script prints "false" when it cannot find the GIMR spfile; anything else is
        // taken as a path whose first element names the disk group.
        if (!("false".equalsIgnoreCase(output))) {

          s_log.debug("GIMR SPFILE Location:" + output);

          String[] strArr = output.split("/");

          // The first path element is the ASM disk group, e.g. "+DATA"
          if (strArr.length > 0) {
            asmDiskGroupName = strArr[0];

            if (asmDiskGroupName != null) {
              asmDiskGroupName = asmDiskGroupName.trim();
              // Only the first character is checked, so output that begins with "/" leaves an
              // empty first element and charAt(0) throws StringIndexOutOfBoundsException. For
              // "+DATA/_MGMTDB/spfile.ora" the result is "DATA".
              if (asmDiskGroupName.charAt(0) == '+') {
                asmDiskGroupName = asmDiskGroupName.substring(1);
              }
            }
          }

          s_log.debug("MGMTDB ASM diskgroup name is " + asmDiskGroupName + "\n");

          // Reaching here with a non-empty, non-"false" output means split produced at least one
          // element, so asmDiskGroupName is set before trim is called.
          return asmDiskGroupName.trim();
        } else {
          return null;
        }
      } else {
        return null;
      }
    }

    return null;
  }

  /**
   * Returns the raw "true"/"false" text from the remote check, or an empty string when workDirLoc
   * is null or empty or the remote call returns no result.
   */
  public static String verifyDirectoryOnHost(String hostName, EMCredentialReference os_creds, String workDirLoc) throws Exception {
    String output = "";

    if (!isNullOrEmpty(workDirLoc)) {
    StringBuilder scriptBuilder = new StringBuilder();
    // The directory path is escaped before it goes inside a Perl double-quoted string. The script
    // prints "true" only when the path exists, is a directory and is writable by the remote user.
    scriptBuilder=scriptBuilder.append("my $dirPath=\"").append(RecUtils.getEscapedOutputForPerl(workDirLoc))
                               .append("\";")
                               .append("  if(-e \"$dirPath\" && -d \"$dirPath\" && -w \"$dirPath\"){print \"true\"; }else{print \"false\";}");
             RemoteOperationResult remoteOpResult = executePerlScript(hostName, "host", os_creds, scriptBuilder.toString(), new String[0]);
             if (remoteOpResult != null) {
               output = remoteOpResult.getOutput();
             }
          }

          return output;
    }
  /**
   * Returns the targets from targetNameList that the repository lists with an UNKNOWN HAS
   * resource. A null or empty list returns an empty list without querying, and query errors are
   * logged and give a partial or empty result.
   */
  public static List<String> getNonHASManagedSihaDbs(Connection conn, List<String> targetNameList , String targetType ) throws SQLException {
    List<String> NonHasManagedDbs = new ArrayList<String>();

    final String GET_HAS_MANAGED_DBS = " select CM_TARGET_NAME, RESOURCE_NAME from CM$MGMT_HAS_MANAGED_DB_ECM  where " +
      " (cm_target_type, cm_target_name) IN   (SELECT /*+ cardinality (ee 10) */ target_type, target_name    FROM TABLE(CAST(? AS mgmt_target_array)) ee)";

    String resourceName = null;
    String targetName = null;
    OraclePreparedStatement stmt = null;
    ResultSet rset = null;
    ManageableEntity[] meArray = null;

    if (targetNameList != null && targetNameList.size() > 0) {
      meArray = new ManageableEntity[targetNameList.size()];
      for (int i = 0; i < targetNameList.size(); i++) {
        ManageableEntity meObj = new ManageableEntity(targetType, targetNameList.get(i));
        meArray[i] = meObj;
      }

      try {
        stmt = (OraclePreparedStatement)conn.prepareStatement(GET_HAS_MANAGED_DBS);

        //Set Target Array
        JDBCUtil.setArray(conn, stmt, 1, "MGMT_TARGET_ARRAY", getTargetsARRAY(conn, meArray));

          rset = stmt.executeQuery();

          while (rset.next()) {
            targetName = rset.getString(1);
            resourceName = rset.getString( 2);

            // Only rows whose resource name is "UNKNOWN" in any case count as not HAS managed. A
            // target with several rows is added once, and targets with no row at all are never
            // returned.
            if (!isNullOrEmpty(resourceName) && resourceName.toUpperCase().equalsIgnoreCase("UNKNOWN") && !NonHasManagedDbs.contains(targetName) ) {
              NonHasManagedDbs.add(targetName);
            }
          }
      } catch (Exception e) {
        s_log.severe("Unable to find HAS managed databases." , e);
      } finally {
        JDBCUtil.close(rset);
        JDBCUtil.close(stmt);
      }
    }
    return NonHasManagedDbs;
  }


  /**
   * Returns the targets from targetNameList that have at least one datafile on ASM. Empty input
   * and query errors both give an empty or partial list instead of an exception.
   */
  public static List<String> getAsmDbList(Connection conn, List<String> targetNameList , String targetType ) throws SQLException {
    List<String> asmDbTargets= new ArrayList<String>();

    final String GET_TARGET_DATAFILE_NAME = " select CM_TARGET_NAME, FILE_NAME from CM$MGMT_DB_DATAFILES_ECM  where " +
      " (cm_target_type, cm_target_name) IN   (SELECT /*+ cardinality (ee 10) */ target_type, target_name    FROM TABLE(CAST(? AS mgmt_target_array)) ee)";
    String fileName = null;
    String targetName = null;
    OraclePreparedStatement stmt = null;
    ResultSet rset = null;
    ManageableEntity[] meArray = null;

    if (targetNameList != null && targetNameList.size() > 0) {
      meArray = new ManageableEntity[targetNameList.size()];
      for (int i = 0; i < targetNameList.size(); i++) {
        ManageableEntity meObj = new ManageableEntity(targetType, targetNameList.get(i));
        meArray[i] = meObj;
      }

      try {
        stmt = (OraclePreparedStatement)conn.prepareStatement(GET_TARGET_DATAFILE_NAME);

        //Set Target Array
        JDBCUtil.setArray(conn, stmt, 1, "MGMT_TARGET_ARRAY", getTargetsARRAY(conn, meArray));

          rset = stmt.executeQuery();

          while(rset.next()){
            targetName = rset.getString(1);
            fileName =  rset.getString(2);

            // A datafile name starting with "+" is an ASM path, so one such file is enough to list
            // the target, and each target is added once.
            if (!isNullOrEmpty(fileName) && fileName.startsWith("+") && !asmDbTargets.contains(targetName)) {
              asmDbTargets.add(targetName);
            }
          }
      } catch (Exception e) {
        s_log.severe("Unable to find ASM targets." , e);
      } finally {
        JDBCUtil.close(rset);
        JDBCUtil.close(stmt);
      }
    }
    return asmDbTargets;
  }

  public static List<String> getDbList(Connection conn, String hostName, String type) throws ProcedureException {

    List<String> dbList = new ArrayList<String>();
    PreparedStatement stmt = null;
    ResultSet rs = null;

    String sql = "  SELECT TARGET_NAME  " + "FROM  MGMT$TARGET   " + " WHERE TARGET_TYPE = 'oracle_database'   " +
        "AND HOST_NAME      = ?";

    // Only "RUNNING_DBS" in any case narrows the list to databases with current_status > 0. Any
    // other value, including null, lists every oracle_database target on the host.
    if (!isNullOrEmpty(type) && type.equalsIgnoreCase("RUNNING_DBS")) {
      sql = "  SELECT m.TARGET_NAME  " + "FROM  MGMT$TARGET m, mgmt_current_availability a   " +
          "WHERE \n  m.target_guid = a.target_guid AND a.current_status > 0 " + "AND m.TARGET_TYPE = 'oracle_database' " +
          "AND m.HOST_NAME  = ? ";
    }

    try {
      stmt = conn.prepareStatement(sql);

      stmt.clearParameters();

      stmt.setString(1, hostName);

      rs = stmt.executeQuery();

      while (rs.next()) {
        String dbTargetName = rs.getString(1);

        dbList.add(dbTargetName);
      }
    } catch (SQLException se) {
      s_log.severe("Unable to retreive db list: " + se.getMessage(), se);

      throw new ProcedureException("Unable to retreive db list: " + se.getMessage());
    } finally {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
    return dbList;
  }

  public static String getOHGuid(Connection conn, String location, String hostname) {
    String targetGuid = null;
    PreparedStatement stmt = null;
    final String SQL_GET_OH_GUID =
      "select target_guid from MGMT$OH_COMPONENT where HOME_LOCATION = ? and HOST_NAME = ? and rownum <= 1";
    ResultSet rs = null;

    try {
      stmt = conn.prepareStatement(SQL_GET_OH_GUID);
      stmt.setString(1, location);
      stmt.setString(2, hostname);
      rs = stmt.executeQuery();

      // The query limits itself to one row with rownum, so this loop runs at most once. Null is
      // returned when there is no match or on error.
      while (rs.next()) {
        targetGuid = rs.getString(1);
      }

      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    } catch (SQLException se) {
      s_log.error("Error in OH details." + se.getMessage());
    } catch (Exception se) {
      s_log.error("Error in OH details." + se.getMessage());
    } finally {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }

    return targetGuid;
  }

  /**
   * The guid is a hex string passed through hextoraw. A null or empty guid returns null without
   * querying, and SQL errors propagate to the caller.
   */
  public static String getHomeFullVersionbyGUID(Connection conn, String guid) throws SQLException {
    String query =
      " SELECT COALESCE(LTRIM(RTRIM(info.full_version)),ohcomp.version) version \n" + " FROM                                             \n" +
      "   mgmt$oh_home_info info,                        \n" +
      "   mgmt$oh_component ohcomp                       \n" + " WHERE info.target_guid      = hextoraw(?)        \n" +
      "   AND info.target_guid      = ohcomp.target_guid \n" + "   AND (ohcomp.component_name = 'oracle.rdbms'    \n" +
      "        OR ohcomp.component_name = 'oracle.crs')    ";

    String version = null;

    if ((guid != null) && (!guid.isEmpty())) {
      PreparedStatement pStmt = null;
      ResultSet rs = null;

      try {
        pStmt = conn.prepareStatement(query);

        pStmt.clearParameters();

        pStmt.setString(1, guid);

        rs = pStmt.executeQuery();

        // When the home matches both an rdbms and a crs component, the last row read wins, and row
        // order is not fixed by the query.
        while (rs.next()) {
          version = ConfigUtil.NVL(rs.getString("VERSION"));

        }
      } finally {
        JDBCUtil.close(pStmt, rs);

        pStmt = null;
      }
    }

    return version;
  }

  /**
   * Checks the remote process list for the instance's pmon background process. Any failure is
   * logged and reported as false rather than thrown.
   */
  public static boolean isDatabaseInstanceRunning(String instanceSid, String host,
                                                   EMCredentialReference credRef) {

    boolean instanceRunning = false;
    StringBuffer strBuf = new StringBuffer();
    strBuf.append("my $SID = \"" + RecUtils.getEscapedOutputForPerl(instanceSid) + "\"; \n");
    // \Q..\E quotes regex metacharacters in the SID for the grep pattern built by Perl. The exact
    // "ora_pmon_<SID>" substring check afterwards rejects matches on other instances whose SID
    // merely contains this one.
    strBuf.append("my $command = \"ps -ef | grep pmon | grep \\Q$SID\\E\";\n");
    strBuf.append("my $db_rsp = `$command`;\n");
    strBuf.append("my $pmonstr = \"ora_pmon_$SID\";\n");
    strBuf.append("if (index($db_rsp, $pmonstr) != -1) { \n");
    strBuf.append("print \"true\"; \n");
    strBuf.append("} else { \n");
    strBuf.append("print \"false\"; \n");
    strBuf.append("}\n");

    RemoteOperationResult result = null;
    String output = "";

    try {
      result =
          executePerlScript(host, "host", credRef, strBuf.toString(), new String[] {});
      if (result!=null) {
        output = result.getOutput();

        if (output != null) {
          // parseBoolean is true only for "true" in any case, so any other output, including
          // trailing text, counts as not running.
          instanceRunning = Boolean.parseBoolean(output);
        }
      }
    } catch (Exception e) {
      s_log.severe("Error while connecting to remote host " + host +
                        " to check the database instance status",
                        e);
    }
    return instanceRunning;
  }


  public static boolean isStandbyDBRole(Connection conn, String targetGuid) throws SQLException {
    String query =
      "select PROPERTY_VALUE from MGMT$TARGET_PROPERTIES where target_guid = hextoraw(?) and property_name = 'DataGuardStatus'";
    String dbRole = null;

    PreparedStatement pStmt = null;
    ResultSet rs = null;

    try {
      pStmt = conn.prepareStatement(query);

      pStmt.setString(1, targetGuid);

      rs = pStmt.executeQuery();

      if (rs.next()) {
        dbRole = rs.getString(1);
      }
    } finally {
      JDBCUtil.close(pStmt, rs);
    }

    // The role counts as standby only when the DataGuardStatus property contains "logical" in any
    // case; a missing property gives false.
    return (dbRole != null && dbRole.toLowerCase().contains("logical"));
  }

  public static boolean validateTargetSubscription(Connection conn, String tgtGuid,
                                                   String targetType,
                                                   String purpose) throws SQLException {
    List<GISubscriptionObject> subscriptionList = null;
    boolean targetSubscribed = true;

    GIManager mGIManager = new GIManager(conn);

    if (mGIManager == null) {
      s_log.error("Error while validating target subscription. GIManager is null.");
      return false;
    }
    try {
      // A GIMR purpose always checks against rac_database, whatever targetType was passed. Purpose
      // must be non-null, or the resulting exception is caught and the method returns true.
      if(purpose.contains("GIMR")){
        targetType = "rac_database";
      }
      subscriptionList = mGIManager.getTargetSubscriptions(tgtGuid, targetType);

      if (subscriptionList == null || subscriptionList.size() == 0) {
      String alterImageType = null;

      // On an empty result the other database type is tried, because a SIHA database may be
      // recorded as rac_database. For any other type alterImageType stays null and that null is
      // passed to the second lookup.
      if (targetType.equalsIgnoreCase("oracle_database")) {
        // Alter target type to SIHA which is rac_database in repository and try
        //again
        alterImageType = "rac_database";
      } else if (targetType.equalsIgnoreCase("rac_database")) {
        alterImageType = "oracle_database";
      }

      subscriptionList = mGIManager.getTargetSubscriptions(tgtGuid, alterImageType);
    }

      // If the second lookup returns null, the NullPointerException is caught and the method still
      // returns true, so only a definite empty list means "not subscribed".
      if (subscriptionList.isEmpty()) {
        targetSubscribed = false;
      }

    } catch (Exception e) {
      s_log.severe("Error while validating target subscription. ", e);
    }

    return targetSubscribed;
  }


  public static Map<String, String> getCDBDetailsForPDBTarget(final String pdbTargetGuid,
                                                             final Connection conn) throws SQLException {

    final String sql =
      " SELECT " + "    entity_name cdb_name, " + "    entity_guid cdb_guid, " + "    entity_type cdb_type " + "FROM " +
      "    gc_manageable_entities " + "WHERE " + "    entity_guid = ( " + "        SELECT " + "            property_value " +
      "        FROM " + "            mgmt$target_properties " + "        WHERE " + "            target_guid=hextoraw(?) " +
      "        AND " + "            property_name = 'CDBTargetGuid' " + "    )";

    ResultSet rs = null;
    PreparedStatement stmt = null;
    Map<String, String> result = null;

    try {
      stmt = conn.prepareStatement(sql);

      stmt.setString(1, pdbTargetGuid);

      rs = stmt.executeQuery();

      while (rs.next()) {
        // The map is created only when a row exists, so a PDB with no CDBTargetGuid property
        // yields null, not an empty map.
        if(null == result){
            result = new HashMap<String, String>();
        }
        result.put("CDB_NAME", rs.getString("cdb_name"));
        result.put("CDB_TYPE", rs.getString("cdb_type"));
        result.put("CDB_GUID", rs.getString("cdb_guid"));
      }
    } finally {
      JDBCUtil.close(stmt, rs);
    }

    return result;
  }


  /**
  * retriving the number of invalid objects
  * @param targetName
  * @param targetType
  * @param dbCredRef
  * @return
  * @throws Exception
  */
  public static int retriveInvalidObjectsCount(String targetName, String targetType,
                                               EMCredentialReference dbCredRef) throws
          Exception {
    int invalidObjectsCount = 0;

    PreparedStatement pStmt = null;
    ResultSet rs = null;
    Connection dbTargetConn = null;
    try {
      // Opens a direct connection to the target database with the supplied credential, and it is
      // always closed in the finally block.
      dbTargetConn =
          DBConnectionUtil.getConnection(targetName, targetType, dbCredRef.getCredential());
      pStmt =
          dbTargetConn.prepareStatement("select count(1) from dba_objects where status='INVALID'");
      rs = pStmt.executeQuery();
      if (rs.next()) {
        invalidObjectsCount = rs.getInt(1);
      }

    } finally {
      JDBCUtil.close(dbTargetConn, pStmt, rs);
    }
    return invalidObjectsCount;
  }

  public static boolean versionValidate(String version) {
    if (isNullOrEmpty(version)) {
      return false;
    }
    try {
      final StringTokenizer strToken = new StringTokenizer(version, ".");
      while (strToken.hasMoreTokens()) {
        Integer.valueOf(Integer.parseInt(strToken.nextToken()));
      }
    } catch (Exception e) {
      return false;
    }
    return true;
  }


  public static boolean validateOHforGICreation(String targetName) throws
         ProcedureException {
    String queriedGuid = null;
    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;

    try {
      conn = EMExecutionContext.getExecutionContext().getConnection();

      String targetGuid = getTargetGuid(conn, targetName, "oracle_home");

      if (isNullOrEmpty(targetGuid)) {
        return false;
      }

      stmt =
          conn.prepareStatement("SELECT DISTINCT target_guid FROM gc$metric_error_current WHERE target_guid = HEXTORAW(?) ");

      stmt.clearParameters();

      stmt.setString(1, targetGuid);

      rs = stmt.executeQuery();

      if (rs.next()) {
        queriedGuid = rs.getString(1);
      }
    } catch (SQLException se) {
      s_log.severe("Unable to fetch Oracle Home from metric_error_current.",
                   se.getMessage());
      throw new ProcedureException("Unable to fetch Oracle Home from metric_error_current " +
                                   se.getMessage());
    } finally {
      JDBCUtil.close(stmt, rs);
    }

    // The home is valid only when it has no current metric collection errors. Any error row makes
    // this throw instead of returning false, while an unknown target returns false.
    if (isNullOrEmpty(queriedGuid)) {
      return true;
    } else {
      throw new ProcedureException("Oracle Home has collection issues, invalid for Gold Image Creation");
    }

  }

  /**
     * Method to check the given location and get the files if any available
     * @param targetHost
     * @param location
     * @param credRef
     * @return
     * @throws Exception
     */
  public static String getFiles(String targetHost, String location,
                                EMCredentialReference credRef) throws
          Exception {
    long size = 0;
    StringBuffer script = new StringBuffer();
          script.append("#!/usr/bin/perl");
          script.append("\n");
          script.append("use strict;");
          script.append("\n");
          script.append("use warnings;");
          script.append("\n");
          script.append("\n");
          script.append("my $location = \"").append(RecUtils.getEscapedOutputForPerl(location)).append("\";");
          script.append("\n");
          // Lists only regular files directly inside location, each name followed by a comma, for
          // example "a.zip,b.txt,".
          script.append("my $files = `find \\Q$location\\E -maxdepth 1 -type f  -printf \'%f,\'`;");
          script.append("\n");
          script.append("print $files;");
          script.append("\n");
          script.append("exit 0;");
          s_log.debug("Script to get free space:");
          s_log.debug(script.toString());
    String[] arguments = new String[] { "-" };
    RemoteOperationResult opResult =
      executePerlScript(targetHost, "host", credRef, script.toString(), arguments);

    // A null result from executePerlScript is not handled here and fails with a
    // NullPointerException.
    int exitVal = opResult.getExitVal();
    if (exitVal != 0) {
      String remoteOutput = opResult.getOutput();
      String err = "Error while computing free size (" + location + ") at " + targetHost + " " +
      remoteOutput;
      s_log.error(err);
      throw new Exception(err);
    }
    String remoteOpOutput = opResult.getOutput();
    return remoteOpOutput;
    }

  /* If the passed in flag is any of ignore/false/true ignoring case then the value passes is used
   * otherwise defualts to true
   * */
  public static String getComputedMetadataCheckCorrection (String metadata_check_correction_val) {
    return getComputedMetadataCheckCorrection (metadata_check_correction_val, "true");
  }
  
  
  public static String getComputedMetadataCheckCorrection (String metadata_check_correction_val, String val_default) {
    // Returns the value in lower case when it is "ignore", "false" or "true" in any case; any
    // other value, including null, gives val_default unchanged.
    return (!isNullOrEmpty (metadata_check_correction_val) && (("ignore".equalsIgnoreCase (metadata_check_correction_val)) || ("false".equalsIgnoreCase (metadata_check_correction_val)) || ("true".equalsIgnoreCase (metadata_check_correction_val)))) ?  metadata_check_correction_val.toLowerCase () :  val_default ;
  }
  
  
  /** Method updates the file permission for the files/dirs passed
   * @param targetHost
   * @param fileLocations
   * @param credRef
   * @throws Exception
   */
  public static void updateFilePermission(String targetHost,
                                          List<String> fileLocations,
                                          EMCredentialReference credRef) throws
          Exception {
    StringBuffer script = new StringBuffer();
          script.append("#!/usr/bin/perl");
          script.append("\n");
          script.append("use strict;");
          script.append("\n");
          script.append("use warnings;");
          script.append("\n");

          // Each path gets its own numbered Perl variable so that repeated "my" declarations do
          // not collide under "use strict". The chmod result is never checked, so only a failure
          // of the script itself changes the exit value.
          for(int i=0; i < fileLocations.size(); i++) {
            String myLoc = "$location" + i;
            script.append("\n");
            script.append("my " + myLoc + " = \"").append(RecUtils.getEscapedOutputForPerl(fileLocations.get(i))).append("\";");
            script.append("\n");
            script.append("my $dirc = `chmod 644 \\Q" + myLoc + "\\E`;" );
          }
          script.append("\n");
          script.append("exit 0;");
          s_log.info("Script to change permission file(s):");
          s_log.info(script.toString());
    String[] arguments = new String[] { "-" };
    RemoteOperationResult opResult =
      executePerlScript(targetHost, "host", credRef, script.toString(), arguments);

    int exitVal = opResult.getExitVal();
    if (exitVal != 0) {
      String err = "Error while updating file permision at " + targetHost;
      s_log.warn(err);
      throw new Exception(err);
    }
    }

  /** Method updates the file permission for various files/dirs passed
   * @param targetHost
   * @param fileLocations
   * @param credRef
   * @throws Exception
   */
  public static void updateReadFilePermission(String targetHost,
                                          List<String> fileLocations,
                                          EMCredentialReference credRef) throws
          Exception {
  StringBuffer script = new StringBuffer();
          script.append("#!/usr/bin/perl");
          script.append("\n");
          script.append("use strict;");
          script.append("\n");
          script.append("use warnings;");
          script.append("\n");

          // Adds group and other read and execute to each path. As above, per-file chmod failures
          // are not detected, and an empty list runs a script that only exits 0.
          for(int i=0; i < fileLocations.size(); i++) {
            String myLoc = "$location" + i;
            script.append("\n");
            script.append("my " + myLoc + " = \"").append(RecUtils.getEscapedOutputForPerl(fileLocations.get(i))).append("\";");
            script.append("\n");
            script.append("my $dirc = `chmod go+rx \\Q" + myLoc + "\\E`;" );
          }

          script.append("\n");
          script.append("exit 0;");
          s_log.info("Script to change permission file(s):");
          s_log.info(script.toString());
    String[] arguments = new String[] { "-" };
    RemoteOperationResult opResult =
      executePerlScript(targetHost, "host", credRef, script.toString(), arguments);

    int exitVal = opResult.getExitVal();
    if (exitVal != 0) {
      String err = "Error while updating file permision at " + targetHost;
      s_log.warn(err);
      throw new Exception(err);
    }
  }

}
