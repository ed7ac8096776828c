/*
 * Static helpers for consolidation and migration execution code: they look up target metadata in
 * the management repository, open connections to database and ASM targets, run shell and Perl
 * commands on target hosts through the agent, and read or write procedure configuration values.
 * Many repository lookups take a repository Connection plus a target name and type, and several
 * build on each other: isWindows uses getHostName and getTargetInfo, getASMConnection uses
 * getAsmInstance, getTNSAddr and formDescriptor, and runPerlScript uses executePerlScript and
 * getTokens. Many helpers that query a target connection log SQLExceptions and return a default
 * value, while many repository helpers let them propagate. The class holds no mutable state
 * besides its logger; dropStagingTable and getStaleStatistics close the connection the caller
 * passes in.
 */
package oracle.sysman.emo.db.migration.consolidation.execution.impl;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

import javax.servlet.ServletContext;

import oracle.jdbc.OracleStatement;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emInternalSDK.db.security.WalletBean;
import oracle.sysman.emInternalSDK.db.security.WalletException;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.MapValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfigurationManager;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.ValueObject;
import oracle.sysman.emSDK.core.job.procedure.configuration.ValueType;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionFactory;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.job.agent.AgentProxy;
import oracle.sysman.emSDK.job.agent.RemoteOperation;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfo;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfoHelper;
import oracle.sysman.emSDK.sec.targetauth.EMTargetLoginService;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.StorageManager;
import oracle.sysman.emSDK.swlib.storage.StorageManagerFactory;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.db.migration.MigrationSQLUtil;
import oracle.sysman.emo.db.migration.consolidation.execution.job.dp.func.SwLibProvisioningContext;
import oracle.sysman.emo.db.migration.consolidation.validation.ConsValidationUtils;

import org.apache.log4j.Category;

public class ExecutionUtils implements ExecutionConstants {
  /**
   * Walks the cause chain and returns the first non-null message, or null if every throwable in
   * the chain has none. Example: a RuntimeException with no message that wraps an SQLException
   * with message "table not found" yields "table not found". The loop stops at the first message
   * it finds, so deeper causes are not read.
   */
  public static String exctractError(Throwable e) {
    String error = null;
    while ((error == null) && (e != null)) {
      error = e.getMessage();
      e = e.getCause();
    }
    return error;
  }

  /**
   * Outcomes of a PDB name check; isValidPDBName returns every value except PDB_NAME_EXISTS_ERROR.
   */
  public enum PDBValidationStatus {
    PDB_NAME_EXISTS_ERROR, PDB_NAME_ERROR, PDB_GDB_NAME_MATCH, PDB_NAME_VALID
  }

  /**
   * Shared log4j logger for every helper below; failures that are swallowed rather than thrown are
   * recorded only here.
   */
  private final static org.apache.log4j.Category s_log = Category.getInstance(oracle.sysman.emo.db.migration.consolidation.execution.impl.ExecutionUtils.class);

  protected static final String DB_COMMON_PL = "require \"db/db_common.pl\";\n";

  /**
   * Repository query that returns property name and value pairs for one target, plus the target's
   * host name as the pseudo property MachineName through the UNION ALL branch. It binds four
   * parameters in the order type, name, type, name, so callers must set both pairs. getTargetInfo
   * and getTargetVersion share it.
   */
  private static final String TARGET_INFO = " select p.property_name propname, " + "p.property_value propvalue " + "from"
      + "    mgmt_target_properties p, mgmt_targets t " + " where p.property_name IN "
      + "('OracleHome','SID','Port','Version','PreferredConnectString','CDB','OSMInstance', 'OS')" + "   "
      + " and t.target_guid=p.target_guid and t.target_type= ? and t.target_name = ?" + "   " + " union all" + "   "
      + " select 'MachineName', host_name from mgmt_targets where target_type = ? and target_name = ?";
  /**
   * Key under which getTargetInfo stores the host name; the query labels that row MachineName
   * (HOST_KEY_SQL), so callers of the map look up HOST. isWindows also lower-cases this value to
   * use it as the target type "host".
   */
  public static final String HOST = "HOST";
  private static final String HOST_KEY_SQL = "MachineName";
  public static final String PORT = "Port";
  public static final String VERSION = "Version";
  public static final String ORACLE_HOME = "OracleHome";
  public static final String SID = "SID";
  public static final String PREF_CONN_STR = "PreferredConnectString";
  public static final String IS_CDB = "CDB";
  /**
   * getTargetInfo never stores this property's raw value under this key; it stores YES or NO
   * depending on whether the value contains "+ASM".
   */
  public static final String IS_ASM = "OSMInstance";
  public static final String YES = "YES";
  public static final String NO = "NO";
  public static final String OS = "OS";
  private static final String CONNECTION_URL_SEPARATOR = ":";

  private static final String BLANK_STRING = "";

  /**
   * Returns the platform id of the connected database, but only when the join finds that id in
   * V$TRANSPORTABLE_PLATFORM; getDBTargetPlatformId reads the single column by its label.
   */
  private static final String PLATFORMID_SQL = "SELECT d.PLATFORM_ID AS PLATFORM_ID FROM V$TRANSPORTABLE_PLATFORM tp, V$DATABASE d WHERE tp.PLATFORM_ID = d.PLATFORM_ID";
  private static final String PLATFORM_ID_LABEL = "PLATFORM_ID";

  /**
   * Commands and flag run through the agent on non-Windows hosts by the directory and file helpers
   * below.
   */
  private static final String DIR_CREATE_COMMAND = "mkdir";
  private final static String LINUX_DIR_DELETE_COMMAND = "rm";
  private static final String LINUX_DIR_DELETE_COMMAND_ARGUMENTS = "-fr";
  private static final String LINUX_FILE_READ_COMMAND = "cat";
  /**
   * Pattern of day, month, year, 12-hour clock hour, minutes, seconds and milliseconds joined by
   * underscores, used by getUniqueTimeStamp.
   */
  private static final String UNIQUE_TIMESTAMP_FORMAT = "dd_MM_yyyy_hhmmss_SSS";

  /**
   * Lower-case names compared with TABLESPACE_NAME.toLowerCase() in getUserDefinedTableSpaces; the
   * match is exact, not a prefix match.
   */
  private static List<String> SYSTEM_DEFINED_TABLESPACES = Arrays.asList("system", "sysaux", "temp", "sysext", "undotbs");
  /**
   * Status value that getUserDefinedTableSpaces maps to true; any other status maps to false.
   */
  private static String TABLESPACE_READ_WRITE_VALUE = "ONLINE";

  private static String DEFAULT_LIST_SEPARATOR = ",";

  /**
   * Output that the dirExists Perl script prints when the directory is present; it is compared
   * ignoring case.
   */
  private static String DIR_EXIST_OK = "OK";
  public static final int DB_UNIQUE_NAME_MAX_LENGTH = 30;
  private static final String INIT_PARAM_SQL = "Select name, value from V$PARAMETER where name in ";
  private static final String ALL_TAB_STATS_SQL = "Select count(*) from ALL_TAB_STATISTICS where stale_stats='YES'";
  private static final String ALL_IND_STATS_SQL = "Select count(*) from ALL_IND_STATISTICS where stale_stats='YES'";
  /**
   * Prefix for getConfigProperties. It binds target name, type and snapshot type at indexes 1 to
   * 3, and the IN list appended after it binds from index 4 on.
   */
  private static final String CONFIG_PROPERTIES_QUERY_PREFIX = " SELECT ci.NAME as name,   \n" + "        ci.VALUE as value \n"
      + " FROM   MGMT_DB_INIT_PARAMS_ECM ci,     \n" + "        MGMT$ECM_VISIBLE_SNAPSHOTS s    \n"
      + " WHERE  ci.ecm_snapshot_id = s.ecm_snapshot_id AND  \n"
      + " TARGET_NAME = ? AND TARGET_TYPE = ? AND SNAPSHOT_TYPE = ? ";
  /**
   * Binds target name first and type second, the reverse of the order TARGET_INFO uses.
   */
  private static final String GET_EM_TARGET_GUID = "SELECT target_guid FROM mgmt_targets WHERE target_name = ? AND target_type=?";


  /**
   * Builds a reference to the named credential credName owned by user; the two trailing nulls are
   * passed straight to the factory, and failures surface from it as EMCredentialException.
   */
  public static EMCredentialReference retrieveNamedCreds(String credName, String user) throws EMCredentialException {
    EMCredentialReference credRef = null;
    credRef = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(user, credName, null, null);
    return credRef;
  }

  /**
   * Returns host_name from the first repository row that matches type and name, or null when no
   * target matches. A null conn returns null without querying. isWindows, dirExists,
   * checkGloginSql and createDirectoryOnTarget pass this host name on to host-level calls.
   */
  public static String getHostName(Connection conn, String targetName, String targetType) throws SQLException {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String hostName = null;
    if (conn == null) {
      return null;
    }
    try {
      stmt = conn.prepareStatement("\nSELECT    t.host_name \n" + "FROM      mgmt_targets t \n" + "WHERE     t.target_type   = ? AND \n"
          + "          t.target_name   = ?");

      stmt.setString(1, targetType);
      stmt.setString(2, targetName);

      rs = stmt.executeQuery();

      if (rs.next())
        hostName = rs.getString(1);

      return hostName;
    }

    finally {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * Resolves the named credential, reads the target info from the repository and logs in to the
   * target through the security context's login service, and only then asks the same security
   * context for the target connection. The cast requires the returned connection to be an
   * EMConnection.
   */
  public static EMConnection getTargetConnection(Connection repoCon, String targetName, String targetType, String namedCreds, String emUser) throws EMCredentialException,
      Exception {
    EMCredentialReference dbCredRef = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(emUser, namedCreds, null, null);

    EMTargetInfo targetInfo = EMTargetInfoHelper.getTargetInfo(targetName, targetType, repoCon);
    EMSecurityContext secContext = EMSecurityContext.getSecurityContext();
    EMTargetLoginService tls = secContext.getTargetLoginService();
    tls.doTargetLogin(dbCredRef, targetInfo);
    EMConnection conn = (EMConnection) secContext.getTargetConnection(targetName, targetType).getConnection();

    return conn;
  }

  /**
   * Finds osm_instance targets on the given host that have OracleHome, SID and Port properties and
   * an availability row. Rows are ordered by current status, with status 0 mapped to 9999 for the
   * sort. Each row overwrites asmName, so the name returned comes from the last row in that order.
   * The method returns null when the host has no such target.
   */
  private static String getAsmInstance(String hostName, Connection repoCon) throws SQLException {
    String asmName = null;
    PreparedStatement prepareStatement = null;
    ResultSet rs = null;
    try {
      prepareStatement = repoCon.prepareStatement("\n" + "SELECT    db.target_name, \n"
          + "          h.property_value, \n"
          + "          s.property_value,  \n" + "          p.property_value  \n"
          + "FROM      mgmt_targets db, \n"
          + "          mgmt_target_properties h, \n"
          + "          mgmt_target_properties s,  \n"
          + "          mgmt_target_properties p,   \n"
          + "          mgmt_current_availability a \n"
          + "WHERE     db.target_type   = 'osm_instance' AND \n" + "          s.target_guid    =  db.target_guid AND \n"
          + "          h.target_guid    =  db.target_guid AND \n"
          + "          p.target_guid    =  db.target_guid AND \n"
          + "          a.target_guid    =  db.target_guid AND \n"
          + "          h.property_name  = 'OracleHome' AND \n"
          + "          s.property_name  = 'SID' AND \n"
          + "          p.property_name  = 'Port' AND db.host_name = ? \n ORDER BY  DECODE(a.current_status, 0, 9999, a.current_status) ");

      prepareStatement.setString(1, hostName);

      rs = prepareStatement.executeQuery();

      while (rs.next()) {
        asmName = rs.getString("target_name");
      }

    }
    catch (SQLException e) {
      throw e;
    }
    finally {
      JDBCUtil.close(prepareStatement, rs);
    }

    return asmName;
  }

  /**
   * The first argument is used as a host name, because it is passed to getAsmInstance, which
   * matches db.host_name. For a secured ASM target the connection comes from DBConnectionUtil; any
   * failure there is logged and null is returned. Otherwise the TNS address of the osm_instance
   * target comes from getTNSAddr and goes through formDescriptor before the servlet-context
   * ConnectionService opens it.
   */
  public static Connection getASMConnection(String targetName, EMCredentialReference credRef, Connection repoConnection, ServletContext servletContext) throws SQLException,
      EMCredentialException {

    String target = getAsmInstance(targetName, repoConnection);
    String type = "osm_instance";
    String protocol = "tcp";
    boolean isSecureTarget = MigrationSQLUtil.isTargetSecured(target, type, repoConnection);
    Connection connection = null;
    if (isSecureTarget) {
      try {
        connection = DBConnectionUtil.getConnection(target, type, credRef.getCredential(), repoConnection);
      }
      catch (Exception e) {
        s_log.error("Error while getting ASM Connection for " + target, e);
      }
      return connection;
    }
    else {
      // For osm_instance targets, getTNSAddr returns either the preferred connect string or a
      // descriptor that uses the SID as both service name and instance name. formDescriptor
      // rewrites a host:port/service string into a full descriptor and leaves other forms
      // unchanged; the local "tcp" protocol is used only by that rewrite.
      String tnsAddr = getTNSAddr(repoConnection, target, type);
      EMCredential cred = credRef.getCredential();

      ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(servletContext, ConnectionService.class.getName());
      connection = connSrv.createConnection(formDescriptor(tnsAddr, protocol), cred, /* throwUserExceptions */false, false);
    }

    return connection;

  }

  /**
   * Treats null, whitespace-only strings, and empty collections, object arrays and maps as empty.
   * Any other object is never empty, including a primitive array such as int[], which is not an
   * Object[]. Example: "  " and new String[0] are empty, while "a" is not.
   */
  public static boolean isEmpty(Object object) {
    if (object == null) {
      return true;
    }
    if (object instanceof String) {
      String string = (String) object;
      if (string.trim().length() < 1) {
        return true;
      }
    }
    else if (object instanceof Collection) {
      Collection c = (Collection) object;
      return c.size() == 0;
    }
    else if (object instanceof Object[]) {
      Object[] array = (Object[]) object;
      return array.length == 0;
    }
    else if (object instanceof Map) {
      Map map = (Map) object;
      return map.size() == 0;
    }
    return false;

  }

  /**
   * Returns each disk group name mapped to free megabytes, for groups that are MOUNTED or
   * CONNECTED. Only NAME and FREE_MB are read, so the sixth, type-dependent column is not used and
   * the values are raw FREE_MB. The LinkedHashMap keeps the ORDER BY NAME order for callers that
   * iterate it.
   */
  public static Map<String, Double> getDiscGroups(Connection asmConnection) throws SQLException {
    Map<String, Double> map = new LinkedHashMap<String, Double>();
    Statement statement = null;
    ResultSet rs = null;
    String sql =
        "SELECT NAME, STATE, TYPE, TOTAL_MB, FREE_MB, decode(TYPE, 'HIGH', FREE_MB/3, 'NORMAL', FREE_MB/2, 'EXTERN', FREE_MB) FROM V$ASM_DISKGROUP WHERE STATE='MOUNTED' OR STATE='CONNECTED' ORDER BY 1"; // NAME , STATE,
                                                                                                                                                                              // TYPE,
                                                                                                                                                                              // TOTAL_MB,
                                                                                                                                                                              // FREE_MB
    try {
      statement = asmConnection.createStatement();
      rs = statement.executeQuery(sql);
      while (rs.next()) {
        map.put(rs.getString("NAME"), rs.getDouble("FREE_MB"));
      }
    }
    catch (SQLException e) {
      throw e;
    }
    finally {
      JDBCUtil.close(rs);
      JDBCUtil.close(statement);
    }

    return map;
  }

  /**
   * This variant always builds a service-name descriptor with pdbName as the service, using tcps
   * when the repository marks the target secured and tcp otherwise. It needs only host and port
   * from the properties and returns null if either is missing; the SID and preferred connect
   * string rows do not affect the result.
   */
  public static final String getTNSAddr(Connection conn, String target, String type, String pdbName) throws SQLException {
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    String protocol = "tcp";
    try {
      boolean isSecureTarget = MigrationSQLUtil.isTargetSecured(target, type, conn);
      if (isSecureTarget)
        protocol = "tcps";
      // Only the property names in the IN list can come back, in no fixed order, so the loop
      // assigns values by property name rather than by position.
      pstmt = conn.prepareStatement("select prop.property_name, prop.property_value from mgmt_target_properties prop, mgmt_targets tgt where "
          + " tgt.target_name = ? and tgt.target_type = ? and " + " tgt.target_guid = prop.target_guid and "
          + " prop.property_name in ('MachineName','Port','SID', 'ServiceName','PreferredConnectString')");
      pstmt.setString(1, target);
      pstmt.setString(2, type);
      rset = pstmt.executeQuery();
      String sid = null;
      String host = null;
      String port = null;
      String prefConnStr = null;
      while (rset.next()) {
        String propname = rset.getString(1);
        if (propname.equals("SID")) {
          String propval = rset.getString(2);
          sid = propval;
        }
        else if (propname.equals("MachineName")) {
          String propval = rset.getString(2);
          host = propval;
        }
        else if (propname.equals("Port")) {
          String propval = rset.getString(2);
          port = propval;
        }
        else if (propname.equals("PreferredConnectString")) {
          String propval = rset.getString(2);
          prefConnStr = propval;
        }
      }

      if (host == null || port == null) {
        return null;
      }
      String tnsaddr = null;
      tnsaddr = buildTNSAddressSvcName(protocol, host, port, pdbName);
      return tnsaddr;
    }
    finally {
      JDBCUtil.close(pstmt);
      JDBCUtil.close(rset);
    }
  }

  /**
   * Resolves a connect string for a target from its repository properties. A non-blank
   * PreferredConnectString is returned as is. Otherwise host, port and either a SID or a
   * ServiceName are required, or the result is null, and ServiceName takes precedence over SID.
   * Example: host h1, port 1521, SID ORCL, a non-ASM type and no security give
   * (DESCRIPTION=(ADDRESS_LIST =
   * (ADDRESS=(PROTOCOL=tcp)(HOST=h1)(PORT=1521)))(CONNECT_DATA=(SID=ORCL)(SERVER=DEDICATED))).
   */
  public static final String getTNSAddr(Connection conn, String target, String type) throws SQLException {
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    String protocol = "tcp";
    try {
      boolean isSecureTarget = MigrationSQLUtil.isTargetSecured(target, type, conn);
      if (isSecureTarget)
        protocol = "tcps";
      pstmt = conn.prepareStatement("select prop.property_name, prop.property_value from mgmt_target_properties prop, mgmt_targets tgt where "
          + " tgt.target_name = ? and tgt.target_type = ? and " + " tgt.target_guid = prop.target_guid and "
          + " prop.property_name in ('MachineName','Port','SID', 'ServiceName','PreferredConnectString')");
      pstmt.setString(1, target);
      pstmt.setString(2, type);
      rset = pstmt.executeQuery();
      String sid = null;
      String host = null;
      String port = null;
      String serviceName = null;
      String prefConnStr = null;
      while (rset.next()) {
        String propname = rset.getString(1);
        if (propname.equals("SID")) {
          String propval = rset.getString(2);
          sid = propval;
        }
        else if (propname.equals("MachineName")) {
          String propval = rset.getString(2);
          host = propval;
        }
        else if (propname.equals("Port")) {
          String propval = rset.getString(2);
          port = propval;
        }
        else if (propname.equals("ServiceName")) {
          String propval = rset.getString(2);
          serviceName = propval;
        }
        else if (propname.equals("PreferredConnectString")) {
          String propval = rset.getString(2);
          prefConnStr = propval;
        }
      }
      // If we can get preferred connect string directly, return that.
      if ((null != prefConnStr) && (prefConnStr.trim().length() > 0)) {
        return prefConnStr;
      }
      // A target with only a SID, or only a ServiceName, is enough; when both are missing the
      // method returns null.
      if (host == null || port == null || ((sid == null) && (serviceName == null))) {
        return null;
      }
      String tnsaddr = null;
      if (serviceName == null) {
        tnsaddr = buildTNSAddress(protocol, host, port, sid, type);
      }
      else {
        // build the descriptor using the service name
        tnsaddr = buildTNSAddressSvcName(protocol, host, port, serviceName);
      }
      return tnsaddr;
    }
    finally {
      JDBCUtil.close(pstmt);
      JDBCUtil.close(rset);
    }

  }

  /**
   * The port and SID reach MessageFormat as strings, so they are inserted verbatim; a numeric
   * argument would be formatted with locale grouping, such as 1,521. For osm_instance the SID
   * fills both SERVICE_NAME and INSTANCE_NAME, because {3} appears twice, and UR=A is added. Every
   * other type gets a SID-based CONNECT_DATA.
   */
  private static String buildTNSAddress(String protocol, String host, String port, String sid, String targetType) {
    Object[] args = { protocol, host, port, sid };
    if ((targetType != null) && targetType.equals("osm_instance")) {
      return MessageFormat
          .format(
              "(DESCRIPTION=(ADDRESS_LIST = (ADDRESS=(PROTOCOL={0})(HOST={1})(PORT={2})))(CONNECT_DATA=(SERVICE_NAME={3})(INSTANCE_NAME={3})(UR=A)(SERVER=DEDICATED)))",
              args);
    }
    else {
      return MessageFormat.format("(DESCRIPTION=(ADDRESS_LIST = (ADDRESS=(PROTOCOL={0})(HOST={1})(PORT={2})))(CONNECT_DATA=(SID={3})(SERVER=DEDICATED)))", args);
    }
  }

  /**
   * Follows the same rule as buildTNSAddress: all four values are strings, so none of them is
   * number-formatted.
   */
  private static String buildTNSAddressSvcName(String protocol, String host, String port, String serviceName) {
    Object[] args = { protocol, host, port, serviceName };
    return MessageFormat.format(
        "(DESCRIPTION=(ADDRESS_LIST = (ADDRESS=(PROTOCOL={0})(HOST={1})(PORT={2})))(CONNECT_DATA=(SERVICE_NAME={3})(SERVER=DEDICATED)))", args);
  }

  /**
   * Turns a host:port/service string into a full descriptor. Anything with no "/", or without both
   * a host and a port before it, is returned unchanged. Example: "h1:1521/svc" with tcp gives
   * (description=(address=(host=h1)(protocol=tcp)(port=1521))(connect_data=(service_name=svc)(server=dedicated))),
   * while "h1/svc" has only one token before "/" and is returned as is.
   */
  private static String formDescriptor(String descriptor, String protocol) {

    int index = 0;
    if ((index = descriptor.indexOf("/")) == -1) {
      // No "/" means this is not a host:port/service string, so return it as it is.
      return descriptor;
    }

    String service = descriptor.substring(index + 1);

    // StringTokenizer skips empty tokens, so "h1::1521/svc" still yields host h1 and port 1521;
    // any tokens after the second are ignored.
    StringTokenizer destTokenizer = new StringTokenizer(descriptor.substring(0, index), ":", false);

    if (destTokenizer.countTokens() < 2) {
      return descriptor;
    }
    String host = destTokenizer.nextToken();
    String port = destTokenizer.nextToken();

    String ret =
        "(description=(address=(host=" + host + ")(protocol=" + protocol + ")(port=" + port + "))(connect_data=(service_name=" + service + ")(server=dedicated)))";
    return ret;
  }

  /**
   * Runs a Perl script on the host that loads config_common.pl and prints the getOracleBase result
   * for oracleHome, followed by ###. An empty result is replaced by a single space because
   * splitting "###" alone yields no tokens, while " ###" yields one. runPerlScript puts the exit
   * value, severity and message at indexes 0 to 2, so index 3 holds the first token.
   */
  public static String getOracleBase(EMConnection repConn, String hostName, EMCredentialReference credsRef, String omsPerlPath, String oracleHome, Locale locale)
      throws Exception {

    String oracleBase = null;
    List<String> retVals = null;
    // The library file is read on this JVM's host, not on the target, and its full text is placed
    // ahead of the script lines sent as stdin.
    StringBuffer stdin = new StringBuffer(getFileContent(getOmsPerlConfigCommonPath(omsPerlPath)));
    stdin.append("my $oracleHome = $ARGV[0];\n");
    stdin.append("my $retVal = getOracleBase($oracleHome);\n");
    stdin.append("if($retVal eq \"\"){\n");
    stdin.append("  $retVal = \" \";\n");
    stdin.append("}\n");
    stdin.append("$retVal .= \"###\";\n");
    stdin.append("print \"$retVal\";\n");
    stdin.append("exit 0;\n");
    // "-" makes perl read its program from standard input, so the script text travels as stdin and
    // oracleHome becomes $ARGV[0].
    String args[] = { "-", oracleHome };
    retVals = runPerlScript(repConn, hostName, credsRef, stdin.toString(), args, "###", locale);
    oracleBase = retVals.get(3);
    return oracleBase;
  }

  /**
   * Reads the whole file in 32768-character chunks using the platform default charset and returns
   * it with a trailing newline, so text appended after it starts on a new line. read returns -1 at
   * end of file, which ends the loop. setLength(total) leaves the buffer as it is, because total
   * equals the number of characters appended.
   */
  public static String getFileContent(String fileName) throws FileNotFoundException, IOException {
    StringBuffer buffer = new StringBuffer();
    FileReader fileReader = null;
    try {
      fileReader = new FileReader(fileName);
      char array[] = new char[32768];
      int len = 0;
      int total = 0;
      while ((len = fileReader.read(array, 0, 32768)) >= 0) {
        buffer.append(array, 0, len);
        total += len;
      }
      buffer.setLength(total);
    }
    finally {
      if (fileReader != null) {
        fileReader.close();
      }
    }
    return (buffer.toString() + "\n");
  }

  /**
   * Joins the parts with this JVM's file separator. Example: "/opt/perl" on a "/" system gives
   * /opt/perl/config/config_common.pl.
   */
  public static String getOmsPerlConfigCommonPath(String omsPerlPath) {
    return (omsPerlPath + System.getProperty("file.separator") + "config" + System.getProperty("file.separator") + "config_common.pl");
  }

  /**
   * Runs the size check for the given files on the target host.
   * 
   * @param fileNames
   *          including the directory names
   * @param fileSizes
   *          sizes passed to the check, one per file
   * @return List of element 0 - associated script exit value 1 - severity of error, empty if none 2 - error message, empty if none 3~n - associated script result
   *         output, if applicable
   * @throws Exception
   */
  public static List<String> filesSizeChecking(Connection repConn, String targetName, String targetType, EMCredentialReference credRef, String[] fileNames,
      String[] fileSizes, Locale locale) throws Exception {
    // convert backslash first
    StringBuffer tmpBuffer = new StringBuffer();
    // Each name is trimmed and followed by ":::", including the last one, so ["/d/a.dbf",
    // "/d/b.dbf"] becomes "/d/a.dbf:::/d/b.dbf:::".
    for (int i = 0; i < fileNames.length; i++) {
      tmpBuffer.append(fileNames[i].trim()).append(":::");
    }

    // Backslashes are doubled because the names are placed inside a Perl double-quoted string
    // literal below, where a single backslash starts an escape. The sizes are not converted.
    String fileName = convertBackslash(tmpBuffer.toString());

    tmpBuffer = new StringBuffer();
    for (int i = 0; i < fileSizes.length; i++) {
      tmpBuffer.append(fileSizes[i].trim()).append(":::");
    }
    String fileSize = tmpBuffer.toString();

    // Both joined values are embedded in the script text rather than passed as arguments, which is
    // why arguments stays null.
    String script =
        new StringBuffer("require \"db/dbclone/clone_util.pl\";\n").append("my $fileName = \"").append(fileName).append("\";\n").append("my $fileSize = \"").append(fileSize)
            .append("\";\n").append("my $retVal = filesSizeChecking($fileName, $fileSize);\n").append("print \"$retVal\";\n").append("exit 0;\n").toString();
    String[] arguments = null;
    String outputDelimeter = "###";

    return runPerlScript(repConn, targetName, credRef, script, arguments, outputDelimeter, locale);

  }

  /**
   * Doubles every backslash and leaves every other character alone. Null yields "", and a string
   * with no backslash is returned unchanged. Example: C:\data\f.dbf becomes C:\\data\\f.dbf.
   */
  public static String convertBackslash(String fileNames) {

    if (fileNames == null) {
      return BLANK_STRING;
    }

    if (fileNames.indexOf("\\") < 0) {
      return fileNames;
    }

    char[] charArray = fileNames.toCharArray();
    StringBuffer buffer = new StringBuffer();
    for (int i = 0; i < charArray.length; i++) {
      buffer.append(charArray[i]);
      if (charArray[i] == '\\') {
        buffer.append('\\');
      }
    }
    return buffer.toString();
  }

  /**
   * @param repConn
   * @param targetName
   * @param ec
   * @param script
   * @param arguments
   * @param outputDelimeter
   * @param locale
   * @return List of element 0 - associated script exit value 1 - severity of error, empty if none 2 - error message, empty if none 3~n - associated
   *         script result output, if applicable
   */
  public static List<String> runPerlScript(Connection repConn, String targetName, EMCredentialReference ec, String script, String[] arguments, String outputDelimeter,
      Locale locale) throws Exception {

    RemoteOperationResult result = null;
    String command = null;
    String[] args = null;
    String errMsg = null;
    String severity = null;
    int exitVal = 0;
    List<String> retVals = null;

    // The exit value of the remote run decides whether the output is treated as an error message
    // or parsed as result data.
    result = executePerlScript(repConn, targetName, ec, arguments, script);

    exitVal = result.getExitVal();
    if (exitVal != 0) {
      // Severity depends only on bit 0x1000 of the absolute exit value. Example: -4096 gives 4096,
      // which has that bit set, so the severity is "error"; an exit value of 1 or 2 gives
      // "warning".
      severity = (Math.abs(exitVal) & 0x1000) > 0 ? "error" : "warning";
      errMsg = result.getOutput();
    }
    else {
      retVals = new ArrayList<String>();
      // With a delimiter, the output is split by getTokens, which treats the delimiter as a
      // regular expression and returns null for blank output, leaving only indexes 0 to 2 in the
      // result. Without a delimiter, the whole output becomes the single entry at index 3.
      if (outputDelimeter != null) {
        if (s_log.isDebugEnabled()) {
          s_log.debug("ExecutionUtils.runPerlScript(): Output: " + result.getOutput());
        }
        retVals = getTokens(result.getOutput(), outputDelimeter);
      }
      else {
        retVals.add(result.getOutput());
      }
    }
    // The first three entries are always present; on success the severity and message are empty
    // strings.
    List<String> params = new ArrayList<String>();
    params.add(new Integer(exitVal).toString()); // index=0
    params.add(severity == null ? BLANK_STRING : severity); // index=1
    params.add(errMsg == null ? BLANK_STRING : errMsg); // index=2
    if (retVals != null) {
      for (int i = 0; i < retVals.size(); i++) {
        params.add(retVals.get(i)); // index=3~n
      }
    }
    return params;
  }

  /**
   * Gets an agent client for the target named hostName with type "host" and runs %perlbin%/perl
   * there, with stdin as the script text. The boolean arguments are passed unchanged to
   * remoteOperation, and failures reach the caller as exceptions.
   */
  public static RemoteOperationResult executePerlScript(Connection repConn, String hostName, EMCredentialReference credsRef, String[] args, String stdin)
      throws Exception {

    RemoteCtrl remoteCtrl = createRemoteEMDClient(repConn, hostName, "host");

    String cmd = "%perlbin%/perl";
    RemoteOperationResult remoteOperation = remoteCtrl.remoteOperation(credsRef, "oracle.sysman.db", true, cmd, args, stdin, false);

    return remoteOperation;
  }

  /**
   * Utility method to call to obtain a remoteCtrl object
   * 
   * @param repConn
   * @param targetName
   * @param targetType
   * @return
   */
  public static RemoteCtrl createRemoteEMDClient(Connection repConn, String targetName, String targetType) throws SQLException {
    String url = null;

    url = getEmdURL(repConn, targetName, targetType);

    if (url == null) {
      s_log.error("ExecutionUtils.createRemoteEMDClient(): NULL URL! Remote EMD URL not loaded!");
    }

    return createRemoteEMDClient(targetName, targetType);

  }

  /**
   * Returns emd_url from the first matching MGMT_TARGETS row, or null when the target is unknown.
   */
  public static String getEmdURL(Connection conn, String targetName, String targetType) throws SQLException {

    PreparedStatement stmt = null;
    ResultSet rs = null;
    final String sql = "SELECT emd_url FROM MGMT_TARGETS WHERE target_name = ? AND target_type = ? ";

    String emd_url = null;

    try {
      stmt = conn.prepareStatement(sql);
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);

      rs = stmt.executeQuery();

      if (rs.next()) {
        emd_url = rs.getString(1);
      }
    }
    catch (SQLException e) {
      throw e;
    }
    finally {
      JDBCUtil.close(stmt, rs);
    }

    return emd_url;
  }

  /**
   * Calls getAgent once right after construction and discards the result; remoteOp calls getAgent
   * again to check it for null.
   */
  public static RemoteCtrl createRemoteEMDClient(String targetName, String targetType) {
    RemoteCtrl remoteCtrl = new RemoteCtrl(targetName, targetType);
    remoteCtrl.getAgent();
    return remoteCtrl;
  }

  // Executes the command on the remote target. targetid and command cannot be null.
  public static RemoteOperationResult remoteOp(String emdURL, TargetID targetid, EMCredentialReference ec, String command, String[] args, String stdin, Locale locale,
      boolean useTrueExitVal) {

    RemoteOperationResult result = null;

    if (emdURL != null) {
      RemoteCtrl remoteCtrl = createRemoteEMDClient(targetid.getName(), targetid.getTypeName());
      EMDClient client = remoteCtrl.getAgent();
      if (client != null) {
        result = remoteOp(remoteCtrl, ec, command, args, stdin, locale, useTrueExitVal);
      }
    }

    return result;
  }

  /**
   * Every caught exception becomes a RemoteOperationResult whose output is the error text. A
   * non-zero exit keeps the command output as the message, but the exit value is reported as -4096
   * unless useTrueExitVal is set. Callers that test for non-zero, or for bit 0x1000 as
   * runPerlScript does, therefore see it as an error.
   */
  public static RemoteOperationResult remoteOp(RemoteCtrl remoteCtrl, EMCredentialReference ec, String command, String[] args, String stdin, Locale locale,
      boolean useTrueExitVal) {

    RemoteOperationResult result = null;
    String errMsg = null;
    int exitVal = -4096;

    try {

      result = remoteCtrl.remoteOperation(ec, "oracle.sysman.db", command, args, stdin, false);
      if (result.getExitVal() != 0) {
        errMsg = result.getOutput();
        if (useTrueExitVal)
          exitVal = result.getExitVal();
        result = new RemoteOperationResult(errMsg, exitVal);
      }

    }
    catch (CommException e) {
      errMsg = e.getTranslatedMessage(locale);
      if ((errMsg == null) || errMsg.equals(BLANK_STRING))
        errMsg = e.getMessage();
      result = new RemoteOperationResult(errMsg, exitVal);
    }
    catch (RemoteOperationException e) {
      errMsg = e.getTranslatedMessage(locale);
      if ((errMsg == null) || errMsg.equals(BLANK_STRING))
        errMsg = e.getMessage();
      else
        errMsg = errMsg.trim();
      result = new RemoteOperationResult(errMsg, exitVal);
    }
    catch (Exception e) {
      errMsg = e.getMessage();
      if (errMsg == null) {
        errMsg = e.toString();
        exitVal = 2147;
      }
      result = new RemoteOperationResult(errMsg, exitVal);
    }

    return result;
  }

  /**
   * Parse the input string and return the tokens separated by delimiter.
   * 
   * @param inputString String to be tokenized
   * @param delimiter
   * @return List tokens, null if the input string is empty
   */
  public static List<String> getTokens(String inputString, String delimiter) {

    if (isEmpty(inputString)) {
      return null;
    }

    List<String> list = new ArrayList<String>();

    if (isEmpty(delimiter)) {
      list.add(inputString);
    }
    else {
      String[] array = inputString.split(delimiter);
      if (isEmpty(array) == false) {
        for (String string : array) {
          list.add(string);
        }
      }
    }
    return list;
  }

  /**
   * Builds a credential set reference from the target type and the credential set name, then binds
   * it to the given target name.
   */
  private static EMCredentialReferenceForCredSet getPreferedCreds(String targetName, String targetType, String credsType) throws EMCredentialException {
    EMCredentialReferenceForCredSet hostCredsRef = null;

    hostCredsRef = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetType, credsType, null, null);
    hostCredsRef.setTargetName(targetName);

    return hostCredsRef;
  }

  /**
   * Returns the name of an available member instance of the given RAC database, or null if none is available.
   * 
   * @return
   * @throws SQLException
   */

  public static String getRunningRacInstance(String racDBtargetName, Connection repConn) throws SQLException {
    PreparedStatement statement = null;
    ResultSet rs = null;
    String runningInstanceName = null;
    try {
      statement = repConn
          .prepareStatement("\n"
              + "select  MEMBER_TARGET_NAME  from MGMT$RAC_MEMBERSHIPs where COMPOSITE_TARGET_TYPE= 'rac_database' and COMPOSITE_TARGET_NAME=? and MEMBER_TARGET_GUID in (select TARGET_GUID from mgmt$availability_current where AVAILABILITY_STATUS_CODE = 1)\n");
      statement.setString(1, racDBtargetName);
      rs = statement.executeQuery();
      if (rs.next()) {
        runningInstanceName = rs.getString("MEMBER_TARGET_NAME");
      }
    }
    finally {
      JDBCUtil.close(statement, rs);
    }
    return runningInstanceName;
  }

  /**
   * Converts a Boolean to "Y" or "N" and any Number to its text. A String is then written into the
   * scalar property; any other value is cast to String[] and each element is appended to the list
   * property's existing entries. A null value, or a property not defined on the target, leaves the
   * target untouched. Example: true becomes "Y", and Integer 5 becomes "5".
   */
  public static void setPropertyOnTarget(Target dbTarget, String sProp, ProcedureManager procMgr, Object value) throws LockedVariableException {

    if (value == null) {
      return;
    }
    if (value instanceof Boolean) {
      value = ((Boolean) value).booleanValue() ? "Y" : "N";
    }
    else if (value instanceof Number) {
      value = value + "";
    }

    if (value instanceof String) {
      // A String value requires the property to be a ScalarValue; a list-typed property fails this
      // cast.
      ScalarValue property = (ScalarValue) dbTarget.getProperty(sProp);
      if (property == null) {
        return;
      }
      property.setActualValue((String) value);
      dbTarget.setProperty(sProp, property);

    }
    else {
      ListValue property = (ListValue) dbTarget.getProperty(sProp);
      if (property == null) {
        return;
      }
      // Any value that is not a Boolean, Number, String or String[] fails this cast with
      // ClassCastException.
      String[] array = (String[]) value;
      for (String s : array) {
        ScalarValue sc = procMgr.createScalarValue();
        sc.setActualValue(s);
        property.add(sc);
      }
      dbTarget.setProperty(sProp, property);
    }
  }

  /**
   * Uses the same connection logic as getNewTargetDBConnection, but every failure, including a
   * missing credential, is logged and null is returned, so callers must check for null and close
   * the connection they receive. Secured targets go through DBConnectionUtil. Other targets use
   * the descriptor from getConnectDescriptorOMS with a new ConnectionFactory, and
   * readOnlyOperation is passed through.
   */
  public static EMConnection getTargetDBConnection(Connection repConn, String tname, String ttype, String dbCredName, String emUser, boolean readOnlyOperation) {
    EMConnection conn = null;

    try {
      EMCredentialReference dbCredRef = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(emUser, dbCredName, null, null);

      ConnectionFactory connFactory = new ConnectionFactory();

      // get the target secure flag from repository
      if (oracle.sysman.emInternalSDK.db.TargetUtils.isSecureTarget(tname, ttype, repConn)) {
        conn = (EMConnection) DBConnectionUtil.getConnection(tname, ttype, dbCredRef.getCredential(), repConn);
      }
      else {
        String connDesc = DBConnectionUtil.getConnectDescriptorOMS(tname, ttype, repConn);
        conn = (EMConnection) connFactory.createConnection(connDesc, dbCredRef.getCredential(), /* throwUserExceptions */false, /* readOnlyOperation */readOnlyOperation);
      }
    }
    catch (Exception e) {
      s_log.error(ConsValidationUtils.getMessage("CONNECTION_ACQUIRE_ERROR"), e);
    }

    return conn;
  }

  /**
   * get target version from given target.
   * 
   * @param reposConn repository connection
   * @param target target name
   * @param type target type
   * @return version property of the given target, or null if not found
   * @throws SQLException
   */
  public static String getTargetVersion(Connection reposConn, String target, String type) throws SQLException {
    PreparedStatement stmt = null;
    String version = null;
    ResultSet rset = null;
    try {
      stmt = reposConn.prepareStatement(TARGET_INFO);
      stmt.setString(1, type);
      stmt.setString(2, target);
      stmt.setString(3, type);
      stmt.setString(4, target);

      rset = stmt.executeQuery();
      while (rset.next()) {
        String key = rset.getString(1);
        String value = rset.getString(2);
        if (VERSION.equals(key)) {
          version = value;
        }
      }
    }
    finally {

      JDBCUtil.close(stmt, rset);
    }

    return version;
  }

  /**
   * get target information from given target.
   * 
   * @param reposConn repository connection
   * @param target target name
   * @param type target type
   * @return tab map of target properties for given target
   * @throws SQLException
   */
  public static Map getTargetInfo(Connection reposConn, String target, String type) throws SQLException {
    PreparedStatement stmt = null;
    ResultSet rset = null;
    HashMap<String, String> tab = new HashMap<String, String>();
    try {
      stmt = reposConn.prepareStatement(TARGET_INFO);
      stmt.setString(1, type);
      stmt.setString(2, target);
      stmt.setString(3, type);
      stmt.setString(4, target);

      rset = stmt.executeQuery();
      // put key-value pair into tab
      while (rset.next()) {
        String key = rset.getString(1);
        String value = rset.getString(2);
        if (HOST_KEY_SQL.equals(key)) {
          tab.put(HOST, value);
        }
        else if (PORT.equals(key)) {
          tab.put(PORT, value);
        }
        else if (ORACLE_HOME.equals(key)) {
          tab.put(ORACLE_HOME, value);
        }
        else if (SID.equals(key)) {
          tab.put(SID, value);
        }
        else if (PREF_CONN_STR.equals(key)) {
          tab.put(PREF_CONN_STR, value);
        }
        else if (IS_CDB.equals(key)) {
          tab.put(IS_CDB, value);
        }
        else if (VERSION.equals(key)) {
          tab.put(VERSION, value);
        }
        else if (IS_ASM.equals(key)) {
          // Example: "+ASM1" stores YES, while null, "" or "DATA1" store NO.
          if ((value == null) || "".equals(value) || (value.indexOf("+ASM") == -1)) { // NEVER RELY on value itself of OSMInstance
            tab.put(IS_ASM, NO);
          }
          else {
            tab.put(IS_ASM, YES);
          }
        }
        else if (OS.equals(key)) {
          tab.put(OS, value);
        }
      }
    }
    finally {

      JDBCUtil.close(stmt, rset);
    }

    return tab;
  }

  /**
   * Deletes directories on the target's host and returns 0 when no exception was thrown, or 1
   * otherwise. On Windows hosts the escaped paths are removed through ConfigUtil; on other hosts
   * one rm -fr call runs through the agent with all names as arguments. The value returned by
   * performSyncOperation is not inspected, so a non-zero rm exit still yields 0.
   */
  public static int deleteDirOnTarget(Connection reposConn, String targetName, String targetType, AgentProxy agent, EMCredentialReference hostCredRef, String dirNames[]) {

    RemoteOperation remoteOp = null;
    try {
      if (isWindows(reposConn, targetName, targetType)) {
        String directories[] = new String[dirNames.length];
        for (int i = 0; i < dirNames.length; i++) {
          String dirName = dirNames[i];
          // double every backslash and turn forward slashes into double backslashes
          dirName = dirName.replace("\\", "\\\\");
          // Order matters: backslashes are doubled before slashes are converted, otherwise the new
          // backslashes would be doubled again. Example: C:/d\x becomes C:/d\\x and then C:\\d\\x.
          dirName = dirName.replace("/", "\\\\");
          directories[i] = dirName;
        }
        ConfigUtil.deleteRemoteHostDirectory(targetName, targetType, hostCredRef, directories);
      }
      else {
        List<String> dirList = new ArrayList<String>();
        // "-fr" must come first so rm reads it as an option before the directory names.
        dirList.add(LINUX_DIR_DELETE_COMMAND_ARGUMENTS);
        dirList.addAll(Arrays.asList(dirNames));

        remoteOp = agent.createRemoteOperation();
        // Runs without command blocks or keep-alive, with encoded input and output and an output
        // size limit of 0; every agent command in this class uses these settings.
        remoteOp.setCommand(LINUX_DIR_DELETE_COMMAND).setArgs(dirList.toArray(new String[dirList.size()])).setInput(null).setCredential(hostCredRef)
            .setAllowCommandBlocks(false).setKeepAlive(false).setEncodeOutput(true).setOutputSizeLimit(0).setEncodeInput(true);
        remoteOp.performSyncOperation();
      }

      return 0;
    }
    catch (Exception e) {
      s_log.error(e.getMessage(), e);
      return 1;
    }

  }

  /**
   * Creates directories on the target's host, first removing them when forceOverwrite is set. On
   * Windows the escaped paths are deleted through ConfigUtil, and each one is then created by
   * ConfigUtil.createDir under the target's host name. Elsewhere rm -fr runs first when requested,
   * then a single mkdir with all names, and its performSyncOperation result is returned. mkdir
   * runs without -p, so each parent path must already exist. Any exception is logged and 1 is
   * returned.
   */
  public static int createDirectoryOnTarget(Connection reposConn, String targetName, String targetType, AgentProxy agent, EMCredentialReference hostCredRef,
      String dirNames[], boolean forceOverwrite) {
    RemoteOperation remoteOp = null;

    try {
      if (isWindows(reposConn, targetName, targetType)) {

        String directories[] = new String[dirNames.length];
        for (int i = 0; i < dirNames.length; i++) {
          String dirName = dirNames[i];
          // double every backslash and turn forward slashes into double backslashes
          dirName = dirName.replace("\\", "\\\\");
          dirName = dirName.replace("/", "\\\\");
          directories[i] = dirName;
        }

        if (forceOverwrite) {
          ConfigUtil.deleteRemoteHostDirectory(targetName, targetType, hostCredRef, directories);
        }
        // The host name is needed only by ConfigUtil.createDir, while deleteRemoteHostDirectory
        // works by target name and type.
        String hostName = getHostName(reposConn, targetName, targetType);
        for (int i = 0; i < directories.length; i++) {
          ConfigUtil.createDir(hostName, directories[i], hostCredRef);
        }
      }
      else { // Linux
        if (forceOverwrite) {
          List<String> dirList = new ArrayList<String>();
          dirList.add(LINUX_DIR_DELETE_COMMAND_ARGUMENTS);
          dirList.addAll(Arrays.asList(dirNames));

          remoteOp = agent.createRemoteOperation();
          remoteOp.setCommand(LINUX_DIR_DELETE_COMMAND).setArgs(dirList.toArray(new String[dirList.size()])).setInput(null).setCredential(hostCredRef)
              .setAllowCommandBlocks(false).setKeepAlive(false).setEncodeOutput(true).setOutputSizeLimit(0).setEncodeInput(true);
          remoteOp.performSyncOperation();
        }

        remoteOp = agent.createRemoteOperation();
        remoteOp.setCommand(DIR_CREATE_COMMAND).setArgs(dirNames).setInput(null).setCredential(hostCredRef).setAllowCommandBlocks(false).setKeepAlive(false)
            .setEncodeOutput(true).setOutputSizeLimit(0).setEncodeInput(true);

        return remoteOp.performSyncOperation();
      }
    }
    catch (Exception e) {
      s_log.error(e.getMessage(), e);
      return 1;
    }

    return 1;
  }

  /**
   * Returns true if the target OS is Windows.
   * 
   * @param reposConn
   * @param targetName
   * @param targetType
   * @return true if the target OS is Windows;
   *         false if the target OS is not Windows or any other exception occurs.
   */
  public static boolean isWindows(Connection reposConn, String targetName, String targetType) {
    String OSName = null;

    try {
      String hostName = getHostName(reposConn, targetName, targetType);
      Map<String, String> targetInfo = getTargetInfo(reposConn, hostName, HOST.toLowerCase());
      OSName = targetInfo.get(OS);
    }
    catch (Exception e) {
      s_log.error(e.getMessage(), e);
      return false;
    }
    return (OSName.indexOf("win") >= 0 || OSName.indexOf("Win") >= 0);
  }

  /**
   * Opens a non-read-only connection with the named credential and lists the PDBs through the
   * Connection overload.
   */
  public static HashMap<String, String> getPDBNameAndStatus(Connection repConn, String tname, String ttype, String dbCredName, String emUser) {

    Connection targetConn = getTargetDBConnection(repConn, tname, ttype, dbCredName, emUser, false);
    return getPDBNameAndStatus(targetConn);
  }

  /**
   * Opens the named PDB in the given mode. The name goes through enquoteIdentifier with
   * alwaysQuote false, which keeps a simple identifier as written and double-quotes any other.
   * pdbMode is appended verbatim after OPEN. Failures are only logged, so callers cannot tell
   * whether the PDB opened.
   */
  public static void openPDB(Connection targetCon, String pdbName, String pdbMode) {

    PreparedStatement stmt = null;
    ResultSet rs = null;
    HashMap map = new HashMap();
    OracleStatement ostmt = null;

    try {
      ostmt = (OracleStatement) targetCon.createStatement();
      String enqPdbName = ostmt.enquoteIdentifier(pdbName, false);
      String sql = "alter pluggable database " + enqPdbName + " open " + pdbMode;
      stmt = targetCon.prepareStatement(sql);
      stmt.executeUpdate();

    }
    catch (SQLException e) {
      s_log.error(e.getMessage(), e);
    }
    finally {
      JDBCUtil.close(stmt);
      JDBCUtil.close(ostmt);
    }
  }

  /**
   * Adds a directory inside an ASM disk group. A leading "+" is removed from the group name, and a
   * directory name longer than 48 characters is cut to the text before its first dot. Example:
   * dgName "+DATA" and directory "mydir" give the path '+DATA/mydir'. Errors are logged, not
   * thrown.
   */
  public static void createDirectoryOnASM(Connection targetCon, String dgName, String directory) {
    PreparedStatement stmt = null;
    if (dgName.startsWith("+")) {
      dgName = dgName.substring(1);
    }
      // Example: a 60-character name "sales.dept.example.internal..." becomes "sales", while a
      // name of 48 characters or fewer is kept whole even if it contains dots.
      directory = (directory.length() > 48) ? directory.split("\\.")[0] : directory;
    String directoryPath = "+" + dgName + "/" + directory;
    try {
      OracleStatement ostmt = (OracleStatement) targetCon.createStatement();
      // Only the disk group name in the statement is enquoted; the quoted path literal is built
      // from the unquoted name.
      String enqDgName = ostmt.enquoteIdentifier(dgName, false);
      String sql = "ALTER DISKGROUP " + enqDgName + " ADD DIRECTORY '" + directoryPath + "'";
      s_log.info("asmsql " + sql);
      stmt = targetCon.prepareStatement(sql);
      stmt.executeUpdate();
    }
    catch (SQLException e) {
      s_log.error(e.getMessage(), e);
    }
    finally {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Returns each PDB name mapped to its OPEN_MODE for every row of V$PDBS except PDB$SEED,
   * compared ignoring case. On SQLException the error is logged and the rows read so far are
   * returned, possibly none.
   */
  public static HashMap getPDBNameAndStatus(Connection targetCon) {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    HashMap map = new HashMap();

    try {
      stmt = targetCon.prepareStatement("SELECT NAME, OPEN_MODE FROM V$PDBS");
      rs = stmt.executeQuery();
      while (rs.next()) {
        String pdbName = rs.getString(1);
        String openMode = rs.getString(2);
        if (!"PDB$SEED".equalsIgnoreCase(pdbName)) {
          map.put(pdbName, openMode);
        }
      }

    }
    catch (SQLException e) {
      s_log.error(e.getMessage(), e);
    }
    finally {
      JDBCUtil.close(stmt, rs);
    }
    return map;
  }

  /**
   * Checks run in order. A null name, a blank name or a trimmed length over 30 is an error. Every
   * character of the untrimmed name must be a letter, digit or underscore, so surrounding spaces
   * also fail. The first character must be a letter. Only a well-formed name is compared with
   * cdbName. Examples: "pdb_1" is valid, "1pdb" and "pdb-1" are errors, and "SALES" with cdbName
   * "sales" gives PDB_GDB_NAME_MATCH. Character.isLetterOrDigit also accepts non-ASCII letters.
   */
  public static PDBValidationStatus isValidPDBName(String pdbName, String cdbName) {
    if (pdbName == null || pdbName.trim().length() == 0 || pdbName.trim().length() > 30) {
      return PDBValidationStatus.PDB_NAME_ERROR;
    }
    char ch;
    for (int i = 0; i < pdbName.length(); i++) {
      ch = pdbName.charAt(i);
      if (!Character.isLetterOrDigit(ch) && (ch != '_')) {
        return PDBValidationStatus.PDB_NAME_ERROR;
      }
    }

    ch = pdbName.charAt(0);
    if (!Character.isLetter(ch)) {
      return PDBValidationStatus.PDB_NAME_ERROR;
    }
    else if (pdbName.equalsIgnoreCase(cdbName)) {
      return PDBValidationStatus.PDB_GDB_NAME_MATCH;
    }
    return PDBValidationStatus.PDB_NAME_VALID;
  }

  /**
   * Returns 0 when the query yields no row or fails, so callers cannot tell those cases from a
   * real id; the error is only logged.
   */
  public static int getDBTargetPlatformId(Connection targetCon) {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    int pid = 0;

    try {
      stmt = targetCon.prepareStatement(PLATFORMID_SQL);
      rs = stmt.executeQuery();

      if (rs.next()) {
        pid = rs.getInt(PLATFORM_ID_LABEL);
      }
    }
    catch (SQLException e) {
      // log error here
      s_log.error(e.getMessage(), e);
    }
    finally {
      JDBCUtil.close(stmt, rs);
    }

    return pid;
  }

  /**
   * Returns null for a null target, an absent property or a property that is not scalar, so
   * callers cannot tell these cases apart.
   */
  public static String getStringTargetProperty(Target tgt, String propertyName) {
    String value = null;
    if (tgt == null) {
      return value;
    }
    ValueObject vo = tgt.getProperty(propertyName);
    if (vo != null && vo.getValueType().equals(ValueType.SCALAR)) {
      value = ((ScalarValue) vo).getActualValue();
    }
    return value;
  }

  /**
   * Returns an empty list, never null, for a null target, an absent property or a property that is
   * not a list; the values are copied into a new list.
   */
  public static List<String> getListTargetProperty(Target tgt, String propertyName) {
    List<String> value = new ArrayList<String>();
    if (tgt == null) {
      return value;
    }
    ValueObject vo = tgt.getProperty(propertyName);
    if (vo != null && vo.getValueType().equals(ValueType.LIST)) {
      List<ScalarValue> temp = ((ListValue) vo).getValues();
      for (ScalarValue v : temp) {
        value.add(v.getActualValue());
      }
    }
    return value;
  }

  /**
   * Casts without checking the value type, so the property must be a MapValue or absent, and tgt
   * must not be null.
   */
  public static MapValue getMapTargetProperty(Target tgt, String propertyName) {
    MapValue prop = null;
    prop = (MapValue) tgt.getProperty(propertyName);
    return prop;
  }

  /**
   * Returns null when execData or the variable is missing; otherwise the variable's value must be
   * a ScalarValue or the cast fails.
   */
  public static String getVariableValueAsString(ExecutionData execData, String varName) {
    if (null != execData) {
      Variable v = execData.getVar(varName);
      if (null != v) {
        return ((ScalarValue) v.getValue()).getActualValue();
      }
    }
    return null;
  }

  /**
   * Writes propertyValue only when its runtime type matches the property's kind: a String into a
   * ScalarValue, a List into a ListValue, a Map into a MapValue. Any other pairing, or a missing
   * property, changes nothing. List elements are appended to the existing entries, and map entries
   * are set key by key. The list and map branches call configManager, so the overload that passes
   * null suits only the scalar case. LockedVariableException is logged, not rethrown.
   */
  public static void setTargetProperty(Target target, ProcedureConfigurationManager configManager, String propertyName, Object propertyValue) {
    if (target != null) {
      ValueObject property = target.getProperty(propertyName);

      try {
        if (property != null && (property instanceof ScalarValue && propertyValue instanceof String)) {
          ((ScalarValue) property).setActualValue((String) propertyValue);
          target.setProperty(propertyName, property);
        }
        else if (property != null && (property instanceof ListValue && propertyValue instanceof List)) {
          ListValue listValue = null;
          listValue = (ListValue) property;
          ScalarValue scalarVal = null;
          @SuppressWarnings("unchecked")
          List<String> stringList = (List<String>) propertyValue;
          for (String s : stringList) {
            scalarVal = configManager.createScalarValue();
            scalarVal.setActualValue(s);
            listValue.add(scalarVal);
          }
          target.setProperty(propertyName, listValue);
        }
        else if (property != null && (property instanceof MapValue && propertyValue instanceof Map)) {
          MapValue mapValue = null;
          mapValue = (MapValue) property;
          ScalarValue scalarVal = null;
          // The Map must be a HashMap with String values, since both are cast here.
          HashMap map = (HashMap) propertyValue;
          for (Object key : map.keySet()) {
            String val = (String) map.get(key);
            scalarVal = configManager.createScalarValue();
            scalarVal.setActualValue(val);
            mapValue.setProperty(key, scalarVal);
          }
          target.setProperty(propertyName, mapValue);
        }
      }
      catch (LockedVariableException e) {
        s_log.error("Error occured while setting target property.", e);
      }
    }
  }

  /**
   * Passes a null ProcedureConfigurationManager, so only scalar variables can be set through this
   * overload; the list branch needs the manager to create entries.
   */
  public static void setValueToDPVariable(ConfigData configData, String variableName, Object value, boolean lock) throws LockedVariableException {
    setValueToDPVariable(configData, null, variableName, value, lock);
  }

  /**
   * For a scalar variable, the value is written only when it is a String: the variable is
   * unlocked, set, and then locked or left unlocked according to lock. For a list variable, a
   * String, or each element of a List<String>, is appended, and the lock flag is not applied.
   * Nothing happens when configData, the name, the variable or its value is null.
   */
  public static void setValueToDPVariable(ConfigData configData, ProcedureConfigurationManager configManager, String variableName, Object value, boolean lock)
      throws LockedVariableException {
    if (null != configData && null != variableName) {
      Variable dpVar = configData.getVar(variableName);
      if (null != dpVar) {
        ValueObject dpVarVal = dpVar.getValue();
        if (null != dpVarVal) {
          if (dpVarVal.getValueType().equals(ValueType.SCALAR)) {
            ScalarValue scalarVal = (ScalarValue) dpVar.getValue();
            if (null != scalarVal && value instanceof String) {
              // The variable is unlocked before the write whatever its earlier state was; its
              // final lock state comes only from the lock argument.
              dpVar.unlock();
              scalarVal.setActualValue((String) value);
              if (lock)
                dpVar.lock();
              else
                dpVar.unlock();
            }
          }
          else if (dpVarVal.getValueType().equals(ValueType.LIST)) {
            ListValue listValue = null;
            listValue = (ListValue) dpVarVal;
            if (listValue != null) {
              if (value instanceof String) {
                ScalarValue scalarVal = configManager.createScalarValue();
                scalarVal.setActualValue((String) value);
                listValue.add(scalarVal);
              }
              else if (value instanceof List) {
                for (String tempValue : (List<String>) value) {
                  ScalarValue scalarVal = configManager.createScalarValue();
                  scalarVal.setActualValue(tempValue);
                  listValue.add(scalarVal);
                }
              }
            }
          }
        }
      }
    }
  }

  /**
   * Same as the overload above, with the last two arguments in the other order.
   */
  public static void setPropertyOnTarget(Target dbTarget, String sProp, Object value, ProcedureManager procMgr) throws LockedVariableException {
    setPropertyOnTarget(dbTarget, sProp, procMgr, value);
  }

  /**
   * Passes a null manager, so this overload suits only String values written into scalar
   * properties.
   */
  public static void setTargetProperty(Target target, String propertyName, Object propertyValue) {
    setTargetProperty(target, null, propertyName, propertyValue);
  }

  /**
   * Uses this JVM's default time zone and locale; two calls within the same millisecond return the
   * same string.
   */
  public static String getUniqueTimeStamp() {
    Date dt = Calendar.getInstance().getTime();
    SimpleDateFormat formatter = new SimpleDateFormat(UNIQUE_TIMESTAMP_FORMAT);
    return formatter.format(dt);
  }

  /**
   * Puts the separator only between items: ["a","b","c"] with "," gives "a,b,c", a single item
   * gives itself, and an empty list gives "". A null element is appended as "null".
   */
  public static String concatStringsInListWithSeparator(List<String> strings, String separator) {
    StringBuilder sb = new StringBuilder();
    String sep = "";
    for (String s : strings) {
      sb.append(sep).append(s);
      sep = separator;
    }
    return sb.toString();
  }

  public static String concatStringsInListWithSeparator(List<String> strings) {
    return concatStringsInListWithSeparator(strings, DEFAULT_LIST_SEPARATOR);
  }

  /**
   * Maps each tablespace name to whether its status is ONLINE. Undo and temporary tablespaces are
   * skipped in SQL, and the names in SYSTEM_DEFINED_TABLESPACES are skipped in Java. A READ ONLY
   * or OFFLINE tablespace maps to false. Errors are logged and the rows read so far are returned.
   */
  public static Map<String, Boolean> getUserDefinedTableSpaces(Connection targetCon) {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    Map<String, Boolean> tsList = new HashMap<String, Boolean>();
    String tempTs = "";

    try {
      stmt = targetCon.prepareStatement("SELECT TABLESPACE_NAME AS TABLESPACE_NAME, STATUS AS TABLESPACE_STATUS FROM DBA_TABLESPACES where upper(CONTENTS) NOT IN ('UNDO', 'TEMPORARY')");
      rs = stmt.executeQuery();

      while (rs.next()) {
        tempTs = rs.getString("TABLESPACE_NAME");
        if (!SYSTEM_DEFINED_TABLESPACES.contains(tempTs.toLowerCase())) {
          if (rs.getString("TABLESPACE_STATUS").equals(TABLESPACE_READ_WRITE_VALUE)) {
            tsList.put(tempTs, true);
          }
          else {
            tsList.put(tempTs, false);
          }
        }
      }
    }
    catch (SQLException e) {
      s_log.error(e.getMessage(), e);
    }
    finally {
      JDBCUtil.close(stmt, rs);
    }

    return tsList;
  }

  /**
   * Looks up the database user whose external_name equals user, ignoring case, and returns its
   * username. With several matches the last row wins; with none, or with a null or empty username,
   * the input user is returned unchanged.
   */
  public static String getExtAuthUserAlias(Connection conn, String user) throws SQLException {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String userAlias = null;
    // match the external name case-insensitively
    String USER_ALIAS = "select username from dba_users where UPPER(external_name) = UPPER(?)";

    try {
      stmt = conn.prepareStatement(USER_ALIAS);
      stmt.setString(1, user);

      rs = stmt.executeQuery();

      while (rs.next()) {
        userAlias = rs.getString(1);
      }
    }
    finally {
      JDBCUtil.close(stmt, rs);
    }

    return ConfigUtil.isNullOrEmpty(userAlias) ? user : userAlias;

  }

  /**
   * Returns 0 when the directory exists, meaning the script printed OK in any case, and 1 when the
   * script ran but printed anything else. It returns -1 when the script exits non-zero or any step
   * throws, including the credential and host lookups.
   */
  public static int dirExists(Connection repConn, String targetName, String targetType, String credName, String user, String dirName) {
    RemoteOperationResult result = null;
    String[] args = null;
    int exitVal = 0;
    String retVal = null;
    EMCredentialReference ec = null;
    String hostName = null;

    try {
      ec = retrieveNamedCreds(credName, user);
      hostName = getHostName(repConn, targetName, targetType);

      String stdin =
          "require \"db/db_common.pl\";\n" + "$dirName    = $ARGV[0];\n" + "$retVal = dirExists($dirName);\n" + "print \"$retVal\";\n" + "`$exit`;\n";

      // "-" makes perl read its program from stdin, so dirName arrives as $ARGV[0] instead of
      // being spliced into the script text.
      args = new String[] { "-", dirName };

      result = executePerlScript(repConn, hostName, ec, args, stdin);
      exitVal = result.getExitVal();
      if (exitVal != 0) {
        exitVal = -1;
      }
      else {
        retVal = result.getOutput();
        exitVal = (retVal.equalsIgnoreCase(DIR_EXIST_OK) ? 0 : 1);
      }
    }
    catch (Exception e) {
      s_log.error(e.getMessage(), e);
      exitVal = -1;
    }

    return exitVal;
  }

  /**
   * Runs an empty SQL string as SYSDBA in the target's home and SID on its host. It returns true
   * only when the output is exactly "", and false for null or any other output. The target must
   * have OracleHome and SID properties, since toString is called on both map values.
   */
  public static boolean checkGloginSql(Connection repoCon, String targetName, String targetType, String hostCred, String emUser) throws Exception {
    EMCredentialReference ec = retrieveNamedCreds(hostCred, emUser);
    Map targetInfo = getTargetInfo(repoCon, targetName, targetType);
    String hostName = getHostName(repoCon, targetName, targetType);
    // make a blank query so nothing hits database
    String output =
        ConfigUtil.executeSQLPLUSSYSDBA("", hostName, ec, targetInfo.get(ORACLE_HOME).toString(), targetInfo.get(SID).toString());
    // if output is not empty it means glogin.sql returned some error message.
    if (output != null && output.equals("")) {
      return true;
    }
    return false;
  }

  /**
   * Copies the source host credential onto the inner target and resolves the database credential
   * from the "name:owner" string stored under dbCredsUsage. When sqlSetName is set, a script that
   * creates STS_STAGING_TABLE in the staging schema and packs the tuning set into it through
   * DBMS_SQLTUNE is put ahead of the inner target's pre_script. Then execute_spa_steps is set to
   * "Y". Any failure is logged, and the steps after it are not done.
   */
  public static void initSpaForSource(String sqlSetName, Target target, Target inner, ProcedureManager procedureManager, String hostCredsUsage, String dbCredsUsage) {

    try {
      if (inner != null) {
        inner.addCredential("source_host_cred", target.getCredentials().get(hostCredsUsage));
        // The property must hold "credentialName:owner"; a value without ":" makes index 1 fail,
        // and the method stops at the catch.
        String tempCredsString[] = getStringTargetProperty(target, dbCredsUsage).split(":");
        String targetCred = tempCredsString[0];
        String targetOwner = tempCredsString[1];
        inner.addCredential("source_db_cred", ExecutionUtils.retrieveNamedCreds(targetCred, targetOwner));
        String spaStagingSchemaName = getStringTargetProperty(target, "spa_staging_schema_name");
        String preScript = getStringTargetProperty(inner, "pre_script");
        if (!isEmpty(sqlSetName)) {
          String beforMigration =
              "WHENEVER SQLERROR EXIT FAILURE;\n" + "set serveroutput on;\n\n" + "BEGIN\n" + "  DBMS_SQLTUNE.CREATE_STGTAB_SQLSET( table_name => 'STS_STAGING_TABLE',\n"
                  + "  schema_name=>'[SPA_STAGING_SCHEMA]');\n" + "END;\n" + "/\n" + "BEGIN\n" + "  DBMS_SQLTUNE.PACK_STGTAB_SQLSET(\n" + "      sqlset_name  => '[SQL_TUNING_SET_NAME]',\n"
                  + "      staging_table_name => 'STS_STAGING_TABLE',STAGING_SCHEMA_OWNER=>'[SPA_STAGING_SCHEMA]');\n" + "END;\n" + "/\n";
          // Each placeholder is replaced at every occurrence, covering both the CREATE and the
          // PACK call.
          beforMigration = beforMigration.replaceAll("\\[SQL_TUNING_SET_NAME\\]", sqlSetName);
          beforMigration = beforMigration.replaceAll("\\[SPA_STAGING_SCHEMA\\]", spaStagingSchemaName);
          preScript = beforMigration + "\n\n" + preScript;
        }
        setPropertyOnTarget(inner, "pre_script", procedureManager, preScript);
        setPropertyOnTarget(inner, "execute_spa_steps", procedureManager, "Y");

      }
    }
    catch (Exception e) {
      s_log.error(e.getMessage(), e);
    }
  }

  /**
   * Builds the post-migration script. It creates an analysis task on the tuning set, runs CONVERT
   * SQLSET and EXPLAIN PLAN trials and compares them on optimizer cost. When the count query over
   * that comparison finds rows, it reruns only those statements as trials 3 and 4 and compares
   * them on buffer gets. The script replaces post_compare_trial_script rather than being prepended
   * to it, and execute_post_downtime_steps is set to "Y".
   */
  public static void initSpaForDestinationTrials(Target target, Target inner, ProcedureManager procedureManager, String hostCredsUsage, String dbCredsUsage, String pdbName,
      String sqlSetName) {

    try {
      if (inner != null) {
        inner.addCredential("dest_db_host_cred", target.getCredentials().get(hostCredsUsage));
        String tempCredsString[] = getStringTargetProperty(target, dbCredsUsage).split(":");
        String targetCred = tempCredsString[0];
        String targetOwner = tempCredsString[1];
        EMCredentialReference ec = ExecutionUtils.retrieveNamedCreds(targetCred, targetOwner);
        EMCredential referenceCred = ec.getCredential();
        String dbUsername = new String(referenceCred.getAttributeValue("DBUserName"));
        inner.addCredential("dest_db_cred", ec);
        String spaTaskName = getStringTargetProperty(target, "spa_task_name");
        String afterMigration = null;

        afterMigration =
            "WHENEVER SQLERROR EXIT FAILURE;\n" + "                   set serveroutput on;\n" + "                   BEGIN\n" + "                   IF [run_pdb_script] THEN\n"
                + "                    EXECUTE IMMEDIATE 'alter session set container=[NEW_PDB]';\n"
                + "                    DBMS_OUTPUT.put_line('Session altered');\n" + "                   \n" + "                   END IF;\n"
                + "                   END;\n" + "                   /\n"
                + "                   exec DBMS_OUTPUT.put_line('Executing create analysis task');\n" + "                   \n"
                + "                   DECLARE \n" + "                     spa_task  VARCHAR2(64);\n" + "                   BEGIN \n"
                + "                   spa_task := DBMS_SQLPA.CREATE_ANALYSIS_TASK(\n" + "                   sqlset_name  => '[SQL_TUNING_SET_NAME]',\n"
                + "                   task_name  => '[SPA_TASK_NAME]');\n" + "                   END;\n" + "\t            /\n" + "\t            BEGIN\n"
                + "                   DBMS_OUTPUT.put_line('Executing trial1');\n" + "                   \n" + "                   DBMS_SQLPA.EXECUTE_ANALYSIS_TASK(\n"
                + "                   task_name  => '[SPA_TASK_NAME]',\n" + "                   execution_type  => 'CONVERT SQLSET',\n"
                + "\t\t    execution_name  => 'trial_1');\n" + "                   END;\n" + "\t            /\n" + "\t\t    BEGIN\n"
                + "                   DBMS_OUTPUT.put_line('Executing trial2');\n" + "                   \n" + "                   DBMS_SQLPA.EXECUTE_ANALYSIS_TASK(\n"
                + "                   task_name  => '[SPA_TASK_NAME]',\n" + "                   execution_type  => 'EXPLAIN PLAN',\n"
                + "\t\t    execution_name  => 'trial_2');\n" + "                   END;\n" + "\t\t    /\n" + "                   BEGIN\n"
                + "                   DBMS_OUTPUT.put_line('Executing compare performance');\n" + "                   \n"
                + "                   DBMS_SQLPA.EXECUTE_ANALYSIS_TASK(\n" + "                   task_name  => '[SPA_TASK_NAME]',\n"
                + "                   execution_type  => 'compare performance',\n" + "                   execution_name => 'comparison_trial',\n"
                + "                   execution_params  => dbms_advisor.arglist('execution_name1',\n"
                + "                                       'trial_1', 'execution_name2','trial_2','comparison_metric','OPTIMIZER_COST'));                    END;\n"
                + "                    /\n" + "                   DECLARE \n" + "                     plan_changed_count NUMBER;\n"
                + "                     sql_filter VARCHAR2(4000);\n" + "                   BEGIN \n"
                + "                   select count(*) into plan_changed_count from dba_advisor_objects o where o.owner='[SPA_TASK_OWNER]' and o.task_name = '[SPA_TASK_NAME]' and o.execution_name = 'comparison_trial' and o.type = 'SQL' and bitand(o.attr7, 8) = 8;\n"
                + "                   if plan_changed_count > 0 then \n"
                + "                      sql_filter := 'SQL_ID in ( select attr1 sql_id from dba_advisor_objects o where o.owner=''[SPA_TASK_OWNER]'' and o.task_name= ''[SPA_TASK_NAME]'' and o.execution_name = ''comparison_trial'' and o.type=''SQL'' and bitand(o.attr7, 8) = 8)';\n"
                + "                      DBMS_SQLPA.EXECUTE_ANALYSIS_TASK(\n" + "                      task_name  => '[SPA_TASK_NAME]',\n"
                + "                      execution_type  => 'CONVERT SQLSET',\n" + "                      execution_name => 'trial_3',\n"
                + "                      execution_params  => dbms_advisor.arglist('BASIC_FILTER', sql_filter));\n"
                + "                      \n                      DBMS_SQLPA.EXECUTE_ANALYSIS_TASK(\n" + "                      task_name  => '[SPA_TASK_NAME]',\n"
                + "                      execution_type  => 'TEST EXECUTE',\n" + "                      execution_name => 'trial_4',\n"
                + "                      execution_params  => dbms_advisor.arglist('BASIC_FILTER', sql_filter));\n"
                + "                      \n                      DBMS_SQLPA.EXECUTE_ANALYSIS_TASK(\n" + "                      task_name  => '[SPA_TASK_NAME]',\n"
                + "                      execution_type  => 'compare performance',\n"
                + "                      execution_params  => dbms_advisor.arglist('execution_name1',\n"
                + "                                       'trial_3', 'execution_name2','trial_4','comparison_metric','BUFFER_GETS'));\n" + "                   end if;\n"
                + "                   END; \n" + "                    /\n";

        // With a PDB name, the guarded block becomes IF true and switches the session to that
        // container. Without one it becomes IF false: the [NEW_PDB] placeholder stays in the text
        // but is never executed.
        if (pdbName != null) {
          afterMigration = afterMigration.replaceAll("\\[run_pdb_script\\]", "true");
          afterMigration = afterMigration.replaceAll("\\[NEW_PDB\\]", pdbName);
        }
        else {
          afterMigration = afterMigration.replaceAll("\\[run_pdb_script\\]", "false");

        }
        afterMigration = afterMigration.replaceAll("\\[SQL_TUNING_SET_NAME\\]", sqlSetName);
        // The task name and owner use literal replace, while the other placeholders use replaceAll
        // with regex patterns; both replace every occurrence.
        afterMigration = afterMigration.replace("[SPA_TASK_NAME]", spaTaskName);
        // The owner filled in here is the DBUserName attribute of the destination credential,
        // upper-cased.
        afterMigration = afterMigration.replace("[SPA_TASK_OWNER]", dbUsername.toUpperCase());
        String postScript = afterMigration;
        setPropertyOnTarget(inner, "post_compare_trial_script", procedureManager, postScript);
        setPropertyOnTarget(inner, "execute_post_downtime_steps", procedureManager, "Y");
      }
    }
    catch (Exception e) {
      s_log.error(e.getMessage(), e);
      e.printStackTrace();
    }
  }

  /**
   * Resolves the destination credentials the same way as initSpaForDestinationTrials. Only when
   * spa_staging_schema_name is non-blank does it put an unpack-and-drop script for
   * STS_STAGING_TABLE ahead of post_script and set execute_post_downtime_steps to "Y". The PDB
   * switch uses the same IF true/false scheme, keyed on NEW_PDB_NAME. post_script is written back
   * in every case, unchanged when no staging schema is set.
   */
  public static void initSpaForUnpack(Target target, Target inner, ProcedureManager procedureManager, String hostCredsUsage, String dbCredsUsage) {

    try {
      if (inner != null) {
        inner.addCredential("dest_db_host_cred", target.getCredentials().get(hostCredsUsage));
        String tempCredsString[] = getStringTargetProperty(target, dbCredsUsage).split(":");
        String targetCred = tempCredsString[0];
        String targetOwner = tempCredsString[1];
        inner.addCredential("dest_db_cred", ExecutionUtils.retrieveNamedCreds(targetCred, targetOwner));
        String spaStagingSchemaName = null;
        String pdbName = null;
        spaStagingSchemaName = getStringTargetProperty(target, "spa_staging_schema_name");
        pdbName = getStringTargetProperty(target, "NEW_PDB_NAME");
        String postScript = getStringTargetProperty(inner, "post_script");
        if (spaStagingSchemaName != null && !spaStagingSchemaName.trim().isEmpty()) {
          String afterMigration =
              "                     WHENEVER SQLERROR EXIT FAILURE;\n" + "                   set serveroutput on;\n" + "                   BEGIN\n"
                  + "                   IF [run_pdb_script] THEN\n" + "                    EXECUTE IMMEDIATE 'alter session set container=[NEW_PDB]';\n"
                  + "                    DBMS_OUTPUT.put_line('Session altered');\n" + "                   \n" + "                   END IF;\n"
                  + "                   END;\n" + "                   /\n"
                  + "                   BEGIN\n" + "                   DBMS_OUTPUT.put_line('Executing after datapump step');\n" + "                   \n"
                  + "                   DBMS_SQLTUNE.UNPACK_STGTAB_SQLSET(\n" + "                   sqlset_name  => '%',\n" + "                   replace  => TRUE,\n"
                  + "                   staging_table_name => 'STS_STAGING_TABLE',\n" + "                   STAGING_SCHEMA_OWNER => '[SPA_STAGING_SCHEMA]');\n"
                  + "                   END;\n" + "                   /\n" + "                   BEGIN\n"
                  + "                   EXECUTE IMMEDIATE 'drop table [SPA_STAGING_SCHEMA].STS_STAGING_TABLE';\n" + "                    END;\n" + "                   /\n";

          afterMigration = afterMigration.replaceAll("\\[SPA_STAGING_SCHEMA\\]", spaStagingSchemaName);
          if (pdbName != null) {
            afterMigration = afterMigration.replaceAll("\\[run_pdb_script\\]", "true");
            afterMigration = afterMigration.replaceAll("\\[NEW_PDB\\]", pdbName);
          }
          else
            afterMigration = afterMigration.replaceAll("\\[run_pdb_script\\]", "false");

          postScript = afterMigration + "\n\n" + postScript;
          setPropertyOnTarget(inner, "execute_post_downtime_steps", procedureManager, "Y");

        }
        setPropertyOnTarget(inner, "post_script", procedureManager, postScript);
      }
    }
    catch (Exception e) {
      s_log.error(e.getMessage(), e);
    }
  }

  /**
   * Drops schemaName.STS_STAGING_TABLE, with the schema spliced into the statement text. The
   * finally block closes the passed connection as well as the statement, so the caller must not
   * use conn afterwards. Failures, such as a missing table, are only logged.
   */
  public static void dropStagingTable(Connection conn, String schemaName) {
    Statement stmt = null;
    try {
      s_log.debug("Dropping staging table  spa_staging_table");
      stmt = conn.createStatement();
      String dropTableStr = "drop table " + schemaName + ".STS_STAGING_TABLE";
      stmt.executeUpdate(dropTableStr);
    }
    catch (SQLException e) {
      s_log.error(e, e);
    }
    finally {
      JDBCUtil.close(conn, stmt);
    }
  }

  /**
   * Unlike getTargetDBConnection, this variant lets every exception reach the caller and returns a
   * plain Connection, which the caller owns and must close.
   */
  public static Connection getNewTargetDBConnection(Connection repConn, String tname, String ttype, String dbCredName, String emUser, boolean readOnlyOperation)
      throws Exception {
    Connection conn = null;

    EMCredentialReference dbCredRef = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(emUser, dbCredName, null, null);

    ConnectionFactory connFactory = new ConnectionFactory();

    // get the target secure flag from repository
    if (oracle.sysman.emInternalSDK.db.TargetUtils.isSecureTarget(tname, ttype, repConn)) {
      conn = DBConnectionUtil.getConnection(tname, ttype, dbCredRef.getCredential(), repConn);
    }
    else {
      String connDesc = DBConnectionUtil.getConnectDescriptorOMS(tname, ttype, repConn);
      conn = connFactory.createConnection(connDesc, dbCredRef.getCredential(), /* throwUserExceptions */false, /* readOnlyOperation */readOnlyOperation);
    }

    return conn;
  }

  /**
   * A failed target instance lookup is only logged; the null instance then makes the overload
   * below throw WalletException.
   */
  public static boolean isTDEConfigured(Connection dbTgtConn, String targetName, String targetType) throws WalletException {
    TargetInstance dbTgtInst = null;
    try {
      dbTgtInst = TargetManager.getInstance().getTargetInstance(targetName, targetType);
    }
    catch (TargetException e) {
      s_log.error("Error getting database target instance: " + e.getLocalizedMessage());
    }
    return isTDEConfigured(dbTgtConn, dbTgtInst);
  }

  /**
   * Returns true if the input database connection is in Encrypted Mode; false otherwise
   * 
   * @param dbTgtConn Database Connection
   * @param dbTgtInst Database Target Instance
   * @throws WalletException
   */
  public static boolean isTDEConfigured(Connection dbTgtConn, TargetInstance dbTgtInst) throws WalletException {
    // Input Validations
    if (dbTgtConn == null) {
      throw new WalletException("Connection object passed to the method is null.");
    }
    if (dbTgtInst == null) {
      throw new WalletException("Database Target Instance object passed to the method is null.");
    }

    // To proceed further DB target version is required
    String version = ("oracle_pdb".equals(dbTgtInst.getType()) ? dbTgtInst.getProperty("Version") : dbTgtInst.getProperty("DBVersion"));

    boolean post121v = VersionUtil.compareVersions("12.1.0.0.0", version) != 1;

    String getWalletSql =
        post121v ? "select decode(wrl_type,'FILE'," + "'WALLET'" + ",wrl_type) " + "as type," // WRL Type
            + "wrl_parameter, status," + // WRL Parameter, Status
            "WALLET_TYPE " + // Wallet Type
            "from  v$encryption_wallet" + " where WALLET_ORDER IN ('SINGLE','PRIMARY')" :
         // For 12.1 and later targets read the single or primary wallet
        "select decode(wrl_type,'FILE'," + "'WALLET'" + "," + "'file'," + "'WALLET'"
            + ",wrl_type) as type,wrl_parameter, status from  v$encryption_wallet";
    // For pre 12.1 targets
    boolean tdeConfigured = false;
    Statement stmt = null;
    ResultSet rs = null;

    try {
      stmt = dbTgtConn.createStatement();
      rs = stmt.executeQuery(getWalletSql);
      // Only the first wallet row is read, and an empty status leaves the result false. For
      // post121v targets, any status other than the NOT_AVAILABLE value counts as configured. For
      // older targets, any status other than CLOSED counts as configured, while a CLOSED wallet is
      // probed by trying to open it and reading the resulting error code.
      if (rs.next()) {
        String status = rs.getString("status");
        if (!isEmpty(status)) {
          if (post121v) tdeConfigured = !(WalletBean.WalletStatus.NOT_AVAILABLE.getValue()).equals(status);
          else {
            boolean walletClosed = (WalletBean.WalletStatus.CLOSED.getValue()).equals(status);
            if (walletClosed) {
              CallableStatement proc = null;
              try {
                proc =
                    dbTgtConn
                        .prepareCall("BEGIN EXECUTE IMMEDIATE 'ALTER SYSTEM SET ENCRYPTION WALLET OPEN IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE);END;");
                // The password is "walletpassword" followed by the current epoch milliseconds, and
                // the block passes it through enquote_name. If the open succeeds, or fails with an
                // error code other than the two handled below, the result stays false.
                proc.setString(1, "walletpassword" + new Date().getTime());
                proc.execute();
              }
              catch (SQLException sqle) {
                // 28367 : wallet does not exist
                // 28353 : failed to open wallet
                if (sqle.getErrorCode() == 28367) tdeConfigured = false;
                else if (sqle.getErrorCode() == 28353) tdeConfigured = true;

                s_log.info(sqle.getLocalizedMessage(), sqle);
              }
              finally {
                JDBCUtil.close(proc);
              }
            }
            else tdeConfigured = true;
          }
        }
      }
    }
    catch (SQLException e) {
      // Failures of the wallet query itself are wrapped in WalletException, while errors from the
      // open probe are only logged.
      String errMsg = "Error while fetching wallet details: " + e.getLocalizedMessage();
      s_log.error(errMsg, e);
      throw new WalletException(errMsg);
    }
    finally {
      JDBCUtil.close(stmt, rs);
    }

    return tdeConfigured;
  }

  /**
   * Splits "name:owner" on ":"; without a colon the whole string is the name and emUser is the
   * owner. Example: "DBCRED:ADMIN" gives [DBCRED, ADMIN], and "DBCRED" with emUser "u1" gives
   * [DBCRED, u1]. A string with more colons yields more than two elements.
   */
  public static String[] getCredsSeparated(String credsOwnerandName, String emUser) {
    String[] creds = new String[2];
    if (credsOwnerandName.contains(":")) {
      creds = credsOwnerandName.split(":");
    }
    else {
      creds[0] = credsOwnerandName;
      creds[1] = emUser;
    }
    return creds;
  }

  /**
   * Get the data file numbers for all the files associated with user created tablespaces
   * 
   * @param targetCon connection
   * @return
   */
  public static List<Integer> getDataFileNumbersForNonCDB(EMConnection targetCon) {
    PreparedStatement preparedStatement = null;
    ResultSet rs = null;
    List<Integer> fileNumbers = new ArrayList<Integer>();
    try {
      preparedStatement = targetCon.prepareStatement("SELECT FILE# from v$datafile where TS# IN (SELECT DISTINCT TS# FROM V$TABLESPACE WHERE NAME NOT IN ('SYSTEM','SYSAUX','TEMP','SYSEXT','UNDOTBS1'))");
      rs = preparedStatement.executeQuery();
      while (rs.next()) {
        fileNumbers.add(rs.getInt("FILE#"));
      }
    }
    catch (SQLException e) {
      s_log.error(e.getMessage(), e);
    }
    finally {
      JDBCUtil.close(preparedStatement, rs);
    }
    return fileNumbers;
  }

  /**
   * Get the data file numbers for all the files associated with user created tablespaces for pdb
   * 
   * @param targetCon, pdbname
   * @return
   */
  public static List<Integer> getDataFileNumbersForPDB(EMConnection targetCon, String pdbName) {
    PreparedStatement preparedStatement = null;
    ResultSet rs = null;
    List<Integer> fileNumbers = new ArrayList<Integer>();
    try {
      preparedStatement = targetCon.prepareStatement("SELECT FILE# from v$datafile where CON_ID=(SELECT PDB_ID FROM DBA_PDBS WHERE PDB_NAME = ? ) AND TS# IN (SELECT DISTINCT TS# FROM V$TABLESPACE WHERE NAME NOT IN ('SYSTEM','SYSAUX','TEMP','SYSEXT','UNDOTBS1'))");
      preparedStatement.setString(1, pdbName);
      rs = preparedStatement.executeQuery();
      while (rs.next()) {
        fileNumbers.add(rs.getInt("FILE#"));
      }
    }
    catch (SQLException e) {
      s_log.error(e.getMessage(), e);
    }
    finally {
      JDBCUtil.close(preparedStatement, rs);
    }
    return fileNumbers;
  }

  /**
   * Get Username and Password from DB Credentials
   * 
   * Return Value : Username - index 0 Password - index 1
   */
  public static String[] getUsernamePasswordFromDBCreds(String credName, String emUser) {
    String[] userPwdcreds = null;
    try {
      EMCredentialReference emCredRef = retrieveNamedCreds(credName, emUser);

      String credRefGuid = emCredRef.getReferenceGuid();
      if (!isEmpty(credRefGuid)) {
        EMCredentialService cs = EMSecurityContext.getCredentialService();
        EMCredentialReference credRefObj = cs.getCredentialReference(credRefGuid);
        EMCredential emc = credRefObj != null ? credRefObj.getCredential() : null;
        String credType = emc != null ? emc.getCredTypeName() : null;
        if ("DBCreds".equals(credType)) {
          userPwdcreds = new String[2];
          userPwdcreds[0] = new String(emc.getAttributeValue("DBUserName"));
          userPwdcreds[1] = new String(emc.getAttributeValue("DBPassword"));
        }
      }
    }
    catch (Exception e) {
      s_log.error(e.getMessage(), e);
    }
    return userPwdcreds;
  }

  /**
   * Looks up the job type recorded for an execution whose id is given as a hex string and
   * converted with hextoraw. The repository connection comes from the current execution context
   * and is closed in finally. SQL errors are logged and rethrown wrapped; no match returns null.
   */
  public static String getDPName(String execGuid) throws Exception {
    final String DP_NAME_QUERY = "select JOB_TYPE from MGMT$JOB_EXECUTION_HISTORY where execution_id = hextoraw(?)";
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    Connection conn = null;
    String dpName = null;
    try {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      pstmt = conn.prepareStatement(DP_NAME_QUERY);
      pstmt.setString(1, execGuid);
      rs = pstmt.executeQuery();

      if (rs != null && rs.next()) {
        dpName = rs.getString(1);
      }
    }
    catch (SQLException ex) {
      s_log.error("Unable to fetch DP Namefor execution guid  = " + execGuid + " " + ex.getMessage(), ex);
      throw new Exception("Unable to fetch  DP Name for execution guid = " + execGuid + " " + ex.getMessage(), ex);
    }
    finally {
      JDBCUtil.close(conn, pstmt, rs);
    }

    return dpName;
  }

  /**
   * Groups owner names by tablespace for segments in tablespaces other than the five excluded
   * names. The query returns distinct owner and tablespace pairs, so each owner appears once per
   * list. Example: rows (APP1, USERS) and (APP2, USERS) give USERS -> [APP1, APP2] in row order.
   * SQLException is logged and rethrown inside a plain Exception.
   */
  public static Map<String, List<String>> getTablespaceOwners(Connection dbConnection) throws Exception {
    Map<String, List<String>> tablespaceOwnerMap = new HashMap<String, List<String>>();
    Statement statement = null;
    ResultSet rs = null;
    String sql = "SELECT DISTINCT OWNER, TABLESPACE_NAME FROM DBA_SEGMENTS WHERE TABLESPACE_NAME IN (SELECT DISTINCT NAME FROM V$TABLESPACE WHERE NAME NOT IN ('SYSTEM','SYSAUX','TEMP','SYSEXT','UNDOTBS1'))";
    try {
      statement = dbConnection.createStatement();
      rs = statement.executeQuery(sql);
      String tablespaceName = "";
      String ownerName = "";
      while (rs.next()) {

        tablespaceName = rs.getString("TABLESPACE_NAME");
        ownerName = rs.getString("OWNER");
        List<String> currentOwners = new ArrayList<String>();
        if (tablespaceOwnerMap.containsKey(tablespaceName)) {
          currentOwners = tablespaceOwnerMap.get(tablespaceName);
          currentOwners.add(ownerName);
          // replace with new value
          tablespaceOwnerMap.put(tablespaceName, currentOwners);
        }
        else {
          currentOwners.add(ownerName);
          tablespaceOwnerMap.put(tablespaceName, currentOwners);
        }
      }
    }
    catch (SQLException ex) {
      s_log.error("Unable to fetch owners for tablespaces: " + ex.getMessage(), ex);
      throw new Exception("Unable to fetch owners for tablespaces: " + ex.getMessage(), ex);
    }
    finally {
      JDBCUtil.close(rs);
      JDBCUtil.close(statement);
    }

    return tablespaceOwnerMap;
  }

  /**
   * Reads a file on a non-Windows host with cat through the agent and returns a one-entry map from
   * the operation's result code to its output. On Windows hosts, or when anything throws, the map
   * is empty.
   */
  public static Map<Integer, String> getFileContentFromDestHost(Connection reposConn, String targetName, String targetType, AgentProxy agent,
      EMCredentialReference hostCredRef, String filePath) {
    RemoteOperation remoteOp = null;
    Map<Integer, String> resultMap = new HashMap<Integer, String>();
    try {
      if (!isWindows(reposConn, targetName, targetType)) {
        List<String> dirList = new ArrayList<String>();
        dirList.add(filePath);
        remoteOp = agent.createRemoteOperation();
        remoteOp.setCommand(LINUX_FILE_READ_COMMAND).setArgs(dirList.toArray(new String[dirList.size()])).setInput(null).setCredential(hostCredRef)
            .setAllowCommandBlocks(false).setKeepAlive(false).setEncodeOutput(true).setOutputSizeLimit(0).setEncodeInput(true);
        int resultCode = remoteOp.performSyncOperation();
        resultMap.put(resultCode, remoteOp.getOutput());
      }
    }
    catch (Exception e) {
      s_log.error(e.getMessage(), e);
    }

    return resultMap;
  }

  /**
   * Sums datafile sizes in megabytes. Example: files totalling 2147483648 bytes give 2048.0. With
   * no rows the sum is SQL NULL, which getDouble reads as 0. Errors are logged and 0.0 is
   * returned.
   */
  public static Double databaseDirtyBlockSize(Connection targetCon) {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    Double dbDirtyBlockSize = 0.0;

    try {
      stmt = targetCon.prepareStatement("select sum(bytes)/1024/1024 as DB_DIRTY_BLOCKSIZE from v$datafile");
      rs = stmt.executeQuery();

      if (rs.next()) {
        dbDirtyBlockSize = rs.getDouble("DB_DIRTY_BLOCKSIZE");
      }
    }
    catch (SQLException e) {
      // log error here
      s_log.error(e.getMessage(), e);
    }
    finally {
      JDBCUtil.close(stmt, rs);
    }

    return dbDirtyBlockSize;
  }

  /**
   * Uses the same megabyte conversion over DBA_FREE_SPACE, returning 0.0 on error or when nothing
   * is free.
   */
  public static Double databaseFreeSpace(Connection targetCon) {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    Double dbFreeSpace = 0.0;

    try {
      stmt = targetCon.prepareStatement("select sum(bytes)/1024/1024 as DB_FREE_SPACE from dba_free_space");
      rs = stmt.executeQuery();

      if (rs.next()) {
        dbFreeSpace = rs.getDouble("DB_FREE_SPACE");
      }
    }
    catch (SQLException e) {
      // log error here
      s_log.error(e.getMessage(), e);
    }
    finally {
      JDBCUtil.close(stmt, rs);
    }

    return dbFreeSpace;
  }

  /**
   * Sums used megabytes from DBA_SEGMENTS for the named tablespaces that also have datafiles.
   * tablespaceList is spliced into the IN clause as SQL text, so it must already be a
   * comma-separated list of quoted literals such as 'USERS','APP_DATA'. Errors are logged and 0.0
   * is returned.
   */
  public static Double tablespaceBackupSize(Connection targetCon, String tablespaceList) {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    Double tablespaceBackupSize = 0.0;

    try {
      stmt =
          targetCon.prepareStatement("select SUM(totalusedspace) \"TABLESPACE_BACKUP_SIZE\" \nfrom\n(select tablespace_name,\n(sum(bytes) / 1048576) TotalSpace\nfrom dba_data_files\ngroup by tablespace_name) df,\n(select(sum(bytes)/(1024*1024)) totalusedspace, tablespace_name\nfrom dba_segments\ngroup by tablespace_name) tu\nwhere df.tablespace_name = tu.tablespace_name and df.tablespace_name in ("
              + tablespaceList + ")");
      rs = stmt.executeQuery();

      if (rs.next()) {
        tablespaceBackupSize = rs.getDouble("TABLESPACE_BACKUP_SIZE");
      }
    }
    catch (SQLException e) {
      // log error here
      s_log.error(e.getMessage(), e);
    }
    finally {
      JDBCUtil.close(stmt, rs);
    }

    return tablespaceBackupSize;
  }

  /**
   * Runs a trivial query as SYSDBA with the host credential. It returns false when the call throws
   * or the output contains ORA-01017, and true otherwise, including for empty or null output. The
   * credential, target and host lookups, and the toString calls on OracleHome and SID, sit outside
   * the try, so their failures reach the caller.
   */
  public static boolean isOsAuthEnable(Connection repoCon, String hostCred, Map<String, Object> inputParams, String emUser, String targetName, String targetType)
      throws Exception {
    EMCredentialReference ec = retrieveNamedCreds(hostCred, emUser);
    Map sourceTargetInfo = getTargetInfo(repoCon, targetName, targetType);
    String hostName = getHostName(repoCon, targetName, targetType);
    String output = null;
    try {
      output =
          ConfigUtil.executeSQLPLUSSYSDBA("select 1 from dual;", hostName, ec, sourceTargetInfo.get(ORACLE_HOME).toString(),
              sourceTargetInfo.get(SID).toString());
    }
    catch (Exception e) {
      s_log.error("Error validating OS Auth for given emUser and Host Creds " + e.getMessage(), e);
      return false;
    }
    // ORA-01017 means the OS authenticated login was refused
    if (output != null && output.contains("ORA-01017")) {
      return false;
    }
    return true;
  }

  /**
   * Inserts a backslash before each character in the lookahead's class, which includes brackets,
   * slashes, quotes, dots, underscores, commas, colons, hyphens and backslashes, among others. The
   * source literal "\\\\" is the regex replacement for one literal backslash. Example: a.b_c
   * becomes a\.b\_c. Null or empty input throws.
   */
  public static String getStringWithEscapedSpecialCharacters(String originalString) throws Exception {
    if (originalString == null || originalString.isEmpty())
      throw new Exception("String to be modified cannot be null or empty");
    String modifiedString = originalString.replaceAll("(?=[]\\/\\[+&#^\"~*?'!%_{}<>.;|,=():\\\\-])", "\\\\");
    return modifiedString;
  }

  /**
   * A Windows path must start with a drive root such as C:\, or with one or two backslashes, then
   * a letter, digit, +, _, . or -, and contain none of / : * ? < > " | after that. Any other path
   * must start with / followed by at least one letter, digit, +, ., _, quote, /, whitespace or
   * hyphen. Examples: C:\data and \\srv\share pass on Windows while C:/data fails; /u01/app
   * passes, while / alone and relative paths fail.
   */
  public static boolean isValidPathFormat(String dirPath, boolean isWindows) {
    if (isWindows) {
      String regex = "^([a-zA-Z]:\\\\|\\\\|\\\\\\\\)[A-Za-z0-9+_.-]([^/:*?<>\"\"|]*)+$";
      if (dirPath.matches(regex)) {
        return true;
      }
    }
    else {
      String regex = "^/([a-zA-Z0-9+._'\"/\\s-])+$";
      if (dirPath.matches(regex)) {
        return true;
      }

    }
    return false;
  }

  /**
   * Builds one "?" per requested name, binds the names in list order and maps each returned name,
   * lower-cased, to its value. Example: [db_name, sga_target] gives "... where name in (?,?)". A
   * null or empty list returns an empty map without a query, and names that are not found are
   * absent. SQLException is logged and rethrown.
   */
  @SuppressWarnings("resource")
  public static Map<String, String> getDbInitParams(Connection targetCon, List<String> params) throws SQLException {
    Map<String, String> initParams = new HashMap<String, String>();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    if (params != null && params.size() > 0) {
      StringBuffer sb = new StringBuffer();

      for (String param : params) {
        sb.append("?,");
      }
      String initParamStr = sb.toString();
      // Removes the trailing comma left by the loop.
      initParamStr = initParamStr.substring(0, initParamStr.length() - 1);
      String sql = INIT_PARAM_SQL + '(' + initParamStr + ')';
      s_log.info("initParamSQL " + sql);
      try {

        stmt = targetCon.prepareStatement(sql);
        int index = 1;
        for (String param : params) {
          stmt.setString(index++, param);
        }

        rs = stmt.executeQuery();

        while (rs.next()) {
          initParams.put(rs.getString(1).toLowerCase(), rs.getString(2));
        }

      }
      catch (SQLException e) {
        s_log.error(e.getMessage(), e);
        throw e;
      }
      finally {
        JDBCUtil.close(stmt, rs);
      }
    }
    return initParams;
  }

  /**
   * When pdbName is set, a PL/SQL block first switches this session's container to it. Then the
   * method counts table and index statistics marked stale and stores the counts as strings under
   * staleTables and staleIndexes. The switch must come first so that the ALL_*_STATISTICS counts
   * reflect that PDB. The finally block closes conn, so the caller's connection cannot be used
   * afterwards.
   */
  public static Map<String, String> getStaleStatistics(Connection conn, String pdbName) throws SQLException {
    Map<String, String> staleStats = new HashMap<String, String>();
    PreparedStatement stmt = null;
    final String containerSql = "declare\n" + "l_exec_string VARCHAR2(1024) := 'ALTER SESSION SET CONTAINER = ';\n" + "l_pdb_name VARCHAR2(64) := ?;\n" + "begin\n"
        + "l_exec_string := l_exec_string || l_pdb_name;\n" + "EXECUTE IMMEDIATE (l_exec_string);\n" + "end;\n\n";
    try {
      if (!ConfigUtil.isNullOrEmpty(pdbName)) {
        stmt = conn.prepareStatement(containerSql);
        stmt.setString(1, pdbName);
        stmt.executeUpdate();

      }

      retrieveStaleStatisticsData(conn, ALL_TAB_STATS_SQL, "staleTables", staleStats);
      retrieveStaleStatisticsData(conn, ALL_IND_STATS_SQL, "staleIndexes", staleStats);
    }
    catch (SQLException e) {
      s_log.error(e.getMessage(), e);
      throw e;
    }
    finally {
      JDBCUtil.close(conn, stmt);
    }
    return staleStats;
  }

  /**
   * COUNT(*) returns one row, so the loop stores a single value under key.
   */
  private static void retrieveStaleStatisticsData(Connection conn, String sqlString, String key, Map<String, String> staleStats) throws SQLException {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try {
      stmt = conn.prepareStatement(sqlString);
      rs = stmt.executeQuery();
      while (rs.next()) {
        staleStats.put(key, rs.getString(1));

      }
    }
    finally {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * Reads init parameter name/value pairs for the target from the visible configuration snapshots
   * of type snapType, optionally restricted to propertyNames. Example: two names add " AND ci.NAME
   * IN (?,?)", bound at indexes 4 and 5 after the three fixed parameters. The connection comes
   * from the execution context and is closed in finally. If several rows share a name, the last
   * row read wins; the values are Strings despite the Object map type.
   */
  public static Map<String, Object> getConfigProperties(String targetName, String targetType, String snapType, String[] propertyNames) throws Exception {
    String sqlString = CONFIG_PROPERTIES_QUERY_PREFIX;
    if (propertyNames != null && propertyNames.length > 0) {
      StringBuilder properties = new StringBuilder();
      for (int i = 0; i < propertyNames.length; i++) {
        if (i > 0) {
          properties.append(",");
        }
        properties.append("?");
      }
      sqlString = sqlString + " AND ci.NAME IN (" + properties.toString() + ")";
    }
    if (s_log.isDebugEnabled())
      s_log.debug("[ExecutionUtils getConfigPorperties -> Query SQL : " + sqlString);

    PreparedStatement stmt = null;
    ResultSet set = null;
    Map<String, Object> result = new HashMap<String, Object>();
    Connection conn = null;
    try {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      stmt = conn.prepareStatement(sqlString);
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      stmt.setString(3, snapType);
      if (propertyNames != null) {
        for (int i = 0; i < propertyNames.length; i++) {
          stmt.setString(4 + i, propertyNames[i]);
        }
      }
      // execute the Query Statement
      set = stmt.executeQuery();
      while (set.next()) {
        String name = set.getString("name");
        String type = set.getString("value");
        result.put(name, type);
      }
    }
    catch (Exception e) {
      throw e;
    }
    finally {
      JDBCUtil.close(conn, stmt, set);
    }

    return result;
  }

  /**
   * Returns the configured value, or defaultValue when the lookup throws; the error is logged.
   */
  public static boolean getEmctlBooleanProperty(String propertyName, Boolean defaultValue) {
    boolean propertyValue = defaultValue;
    try {
      ConfigManager mgr = ConfigManager.getInstance();
      propertyValue = mgr.getBooleanProperty(propertyName, defaultValue);
    }
    catch (Exception e) {
      s_log.error("Error while checking for property flag in OMS properties.", e);
    }
    return propertyValue;
  }


  /**
   * Installs a provisioning context built on the execution context's repository connection, then
   * asks the storage manager whether writable software library storage is configured. Exceptions
   * from any of these steps reach the caller.
   */
  public static boolean isSwlibConfigured() throws Exception {
    boolean swlibConfigured = false;

    SwLibProvisioningContext ctx = new SwLibProvisioningContext(EMExecutionContext.getExecutionContext().getConnection());
    ProvisioningRequest.setContext(ctx);
    StorageManager smgr = StorageManagerFactory.getInstance().getStorageManager();
    swlibConfigured = smgr.isWriteableStorageConfigured();
    return swlibConfigured;
  }

  /**
   * Get the name of database domain.
   * 
   * @param conn
   * @return
   * @throws SQLException - If any SQL error occurs
   */
  public static String getDbDomain(Connection conn) throws SQLException {
    String dbDomain = null;
    PreparedStatement statement = null;
    ResultSet rs = null;
    final String DB_DOMAIN_QUERY = "SELECT value FROM v$parameter WHERE name = 'db_domain'";
    try {

      statement = conn.prepareStatement(DB_DOMAIN_QUERY);
      rs = statement.executeQuery();
      while (rs.next()) {
        dbDomain = rs.getString("value");
      }
    }
    catch (SQLException se) {
      s_log.error("Error while getting the DB domain name.", se);
      throw se;
    }
    finally {
      JDBCUtil.close(statement, rs);
    }

    return dbDomain;
  }

  /**
   * Opens its own connection to the target with dbCreds and lists the datafiles of the given
   * tablespaces whose online_status is not ONLINE. The result is grouped as tablespace -> (file
   * name -> status), so only tablespaces with at least one such file appear. The connection is
   * closed in finally together with the statement.
   */
  public static Map<String, Map<String, String>> getNotOnlineTbspDataFiles(Connection emReposConn, String targetName, String targetType, EMCredential dbCreds,
      List<String> tbspList) throws SQLException, InvalidArgumentException {

    Map<String, Map<String, String>> tbspDfMap = new HashMap<String, Map<String, String>>();

    Connection dbConn = null;
    PreparedStatement pStmt = null;
    ResultSet rs = null;

    StringBuilder query =
        new StringBuilder(
            "Select df.tablespace_name, df.file_name, df.online_status from dba_data_files df where df.online_status <> 'ONLINE' and df.tablespace_name in (");
    // Adds one placeholder per tablespace and a closing parenthesis after the last one. Example:
    // three names give "in (?,?,?)".
    for (int i = 0; i < tbspList.size(); i++) {
      query.append("?");
      if (i == tbspList.size() - 1) {
        query.append(")");
      }
      else {
        query.append(",");
      }
    }

    try {
      dbConn = DBConnectionUtil.getConnection(targetName, targetType, dbCreds, emReposConn);
      pStmt = dbConn.prepareStatement(query.toString());
      for (int i = 0; i < tbspList.size(); i++) {
        pStmt.setString(i + 1, tbspList.get(i));
      }

      rs = pStmt.executeQuery();

      while (rs.next()) {
        String tbsp = rs.getString(1);
        String dataFileName = rs.getString(2);
        String status = rs.getString(3);

        Map<String, String> dfMap = tbspDfMap.get(tbsp);
        if (dfMap == null) {
          dfMap = new HashMap<String, String>();
          tbspDfMap.put(tbsp, dfMap);
        }

        dfMap.put(dataFileName, status);
      }
    }
    finally {
      JDBCUtil.close(dbConn, pStmt, rs);
    }

    return tbspDfMap;
  }

  /**
   * Returns the Target GUID associates with the given target name and type.
   * 
   * @param reposConn
   * @param targetName
   * @param targetType
   * @return targetGuid
   * @throws SQLException
   */
  public static String getTargetGuid(Connection reposConn, String targetName, String targetType) throws SQLException {
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    String targetGuid = null;

    try {
      pStmt = reposConn.prepareStatement(GET_EM_TARGET_GUID);
      pStmt.setString(1, targetName);
      pStmt.setString(2, targetType);
      rs = pStmt.executeQuery();

      while (rs.next()) {
        targetGuid = rs.getString(1);
      }
    }
    finally {
      JDBCUtil.close(pStmt, rs);
    }

    return targetGuid;
  }

  /**
   * Returns true if the target is discovered in repository.
   * 
   * @param reposConn
   * @param targetName
   * @param targetType
   * @return true if target is valid in repository
   * @throws SQLException
   */
  public static boolean isValidTarget(Connection reposConn, String targetName, String targetType) throws SQLException {
    boolean validTarget = false;
    String targetGuid = ExecutionUtils.getTargetGuid(reposConn, targetName, targetType);
    if (!ConfigUtil.isNullOrEmpty(targetGuid))
      validTarget = true;

    return validTarget;
  }
}
