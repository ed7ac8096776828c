/*
 * Static helpers that read fleet-provisioning data (FPP series, servers, clients, REST credentials
 * and image versions) from the repository, and build what is needed to submit a REST job. Most
 * read methods take the connection from EMExecutionContext, bind GUIDs as hex strings that the SQL
 * converts with hextoraw, read the first or all rows, and close only the statement and result set
 * in finally. One job path is: getSeriesInfo loads a series, validateFPPSeries rejects it unless
 * it is opted in and neither deleted nor discarded, and populateFPPVariables merges fixed REST
 * settings, the stored user credential with a workingcopies URL, and a JSON payload from
 * getDeployPayload. getOracleHomeLocation and upsertProperty instead use a connection passed in by
 * the caller. Apart from the logger and constants, the class holds no shared state.
 */
package oracle.sysman.db.provisioning.model.massdb.fpp;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.RAW;
import oracle.sysman.db.provisioning.model.fpp.FPPServerDetails;
import oracle.sysman.emInternalSDK.core.provcommon.util.RestUtil;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMEnvironment;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.annotate.JsonSerialize;
import org.codehaus.jettison.json.JSONObject;

public final class FPPUtil {
  private static final Logger log = Logger.getLogger(FPPUtil.class);
  
  /**
   * Both binds are hex strings; the pair of series GUID and server GUID selects the series row
   * that getSeriesInfo maps column by column.
   */
  private static final String FPP_GET_SERIES_INFO =
    "SELECT * FROM DB_GI_FPP_SERIES_E WHERE SERIES_GUID = hextoraw(?) "
      + "AND SERVER_TARGET_GUID = hextoraw(?)";
  /**
   * Reads the TYPE column of a definition row by its hex ID; isFPPSeries compares it with "FPP".
   */
  private static final String GET_DEFINITION_TYPE =
    "SELECT type FROM DB_GI_DEFINITIONS_E WHERE ID = hextoraw(?)";
  /**
   * Joins the user credential, the REST_URL property and the server row for one server target GUID
   * and server name; if several users are stored for that server, several rows can match and
   * populateFPPUserInfo keeps the first one returned.
   */
  private static final String GET_USER_CRED_SQL =
    "SELECT fuc.rest_user as REST_USER, fuc.rest_cred as REST_CRED, fsp.property_value as REST_URL "
      + "FROM db_gi_fpp_usercred_e fuc, db_gi_fpp_properties_e fsp, db_gi_fpp_server_e ser "
      + "WHERE fsp.cluster_target_guid = hextoraw(?) "
      + "AND fsp.cluster_target_guid = fuc.server_target_guid "
      + "AND fsp.cluster_target_guid = ser.server_target_guid "
      + "AND fsp.property_name = 'REST_URL' "
      + "AND ser.server_name = ?";
  /**
   * Same join as GET_USER_CRED_SQL with a third bind that limits the rows to one REST user name.
   */
  private static final String GET_USER_CRED_FULL_QUERY_SQL =
    "SELECT fuc.rest_user as REST_USER, fuc.rest_cred as REST_CRED, fsp.property_value as REST_URL "
      + "FROM db_gi_fpp_usercred_e fuc, db_gi_fpp_properties_e fsp, db_gi_fpp_server_e ser "
      + "WHERE fsp.cluster_target_guid = hextoraw(?) "
      + "AND fsp.cluster_target_guid = fuc.server_target_guid "
      + "AND fsp.cluster_target_guid = ser.server_target_guid "
      + "AND fsp.property_name = 'REST_URL' "
      + "AND ser.server_name = ? "
      + "AND fuc.rest_user = ?";
  /**
   * Finds the version name whose IMAGE_ID equals the series GUID and whose status is CURRENT, for
   * the given server and series; binds are server GUID first, then series GUID.
   */
  private static final String GET_CURRENT_IMAGE_SQL =
    "SELECT v.NAME as image FROM DB_GI_VERSIONS_E v, DB_GI_FPP_SERIES_E s, DB_GI_DEFINITIONS_E d "
      + "WHERE s.server_target_guid = hextoraw(?) "
      + "AND s.series_guid = hextoraw(?) "
      + "AND d.ID = s.series_guid "
      + "AND d.ID = v.IMAGE_ID "
      + "AND v.status = 'CURRENT'";
  /**
   * Default lookup: follows the target's 'runs_on_cluster' association to a cluster name, resolves
   * that name to a GUID and returns the client row registered under it.
   */
  private static final String GET_CLIENT_AND_SERVER_SQL =
    "SELECT c.CLIENT_TARGET_GUID, c.CLIENT_NAME, c.SERVER_TARGET_GUID "
      + "FROM DB_GI_FPP_CLIENT_E c "
      + "WHERE c.CLIENT_TARGET_GUID = "
      + "(SELECT t.target_guid FROM MGMT$TARGET t "
      + "WHERE t.target_name = "
      + "(SELECT assoc.ASSOC_TARGET_NAME FROM MGMT$TARGET_ASSOCIATIONS assoc "
      + "WHERE assoc.SOURCE_TARGET_NAME = ? AND assoc.SOURCE_TARGET_TYPE = ? "
      + "AND assoc.ASSOCIATION_TYPE = 'runs_on_cluster'))";
  /* Gets client details from client db in case of DB */
  private static final String GET_CLIENT_AND_SERVER_SQL_DATABASE =
    "SELECT c.CLIENT_TARGET_GUID, c.CLIENT_NAME, c.SERVER_TARGET_GUID "
      + "FROM DB_GI_FPP_CLIENT_E c "
      + "WHERE c.CLIENT_TARGET_GUID IN "
      + " (SELECT COMPOSITE_TARGET_GUID as SERVER_TARGET_GUID "
      + " FROM mgmt$rac_memberships "
      + "WHERE composite_target_name IN ("
      + "SELECT composite_target_name FROM mgmt$rac_memberships "
      + "	WHERE member_target_name= "
      + "(SELECT assoc.ASSOC_TARGET_NAME FROM MGMT$TARGET_ASSOCIATIONS assoc "
      + "		WHERE assoc.SOURCE_TARGET_NAME = ? "
      + "		AND assoc.SOURCE_TARGET_TYPE = ? "
      + "        AND assoc.ASSOCIATION_TYPE = 'hosted_by')))";
  /**
   * Cluster lookup: the named cluster target itself is the client, so its own GUID is matched
   * against the client table.
   */
  private static final String GET_CLIENT_AND_SERVER_SQL_CLUSTER =
    "SELECT c.CLIENT_TARGET_GUID, c.CLIENT_NAME, c.SERVER_TARGET_GUID "
      + "FROM DB_GI_FPP_CLIENT_E c "
      + "WHERE c.CLIENT_TARGET_GUID = "
      + "(SELECT TARGET_GUID FROM MGMT$TARGET "
      + "WHERE TARGET_NAME = ? AND TARGET_TYPE = ?)";
  /**
   * Default server lookup: returns the GUID of the cluster the target runs on, without checking
   * that this GUID is registered in the FPP server table.
   */
  private static final String GET_SERVER_TARGET_SQL =
    "SELECT t.target_guid as SERVER_TARGET_GUID FROM MGMT$TARGET t "
      + "WHERE t.target_name = "
      + "(SELECT assoc.ASSOC_TARGET_NAME FROM MGMT$TARGET_ASSOCIATIONS assoc "
      + "WHERE assoc.SOURCE_TARGET_NAME = ? AND assoc.SOURCE_TARGET_TYPE = ? "
      + "AND assoc.ASSOCIATION_TYPE = 'runs_on_cluster')";
  /**
   * Cluster server lookup: returns the cluster GUID only when it has a row in DB_GI_FPP_SERVER_E,
   * so an unregistered cluster yields no row.
   */
  private static final String GET_SERVER_TARGET_SQL_CLUSTER =
    "SELECT SERVER_TARGET_GUID FROM DB_GI_FPP_SERVER_E WHERE "
      + "SERVER_TARGET_GUID = (SELECT TARGET_GUID FROM MGMT$TARGET "
      + "WHERE TARGET_NAME = ? AND TARGET_TYPE = ?)";
  
  /* This is to get SERVER_TARGET_GUID from client db if targettype is database */
  private static final String GET_SERVER_TARGET_SQL_DATABASE =
    "      SELECT COMPOSITE_TARGET_GUID as SERVER_TARGET_GUID  FROM mgmt$rac_memberships  \n"
      + "            WHERE composite_target_name IN (  \n"
      + "                   SELECT composite_target_name FROM mgmt$rac_memberships  \n"
      + "                   WHERE member_target_name= (SELECT assoc.ASSOC_TARGET_NAME FROM MGMT$TARGET_ASSOCIATIONS assoc     \n"
      + "         WHERE assoc.SOURCE_TARGET_NAME = ?   \n"
      + "         AND assoc.SOURCE_TARGET_TYPE = ?   \n"
      + "         AND assoc.ASSOCIATION_TYPE = 'hosted_by')   \n"
      + "            ) \n            AND member_target_type ='host' ";
  
  /**
   * The inner joins leave out any server lacking a credential row, a REST_URL property or an
   * AGENT_CREDENTIAL property. The text ends without a WHERE clause so that getFPPServerDetails
   * can append one.
   */
  private static final String GET_SERVER_DETILS =
    "select fpps.server_target_guid,fpps.server_name,mt.host_name,rc.rest_cred,ep.property_value REST_URL,hc.property_value HOST_CRED from db_gi_fpp_server_e fpps \n"
      + "            INNER JOIN db_gi_fpp_usercred_e rc ON fpps.server_target_guid = rc.server_target_guid \n"
      + "            INNER JOIN db_gi_fpp_properties_e ep ON fpps.server_target_guid = ep.cluster_target_guid AND ep.property_name='REST_URL'\n"
      + "            INNER JOIN db_gi_fpp_properties_e hc ON fpps.server_target_guid = hc.cluster_target_guid AND hc.property_name='AGENT_CREDENTIAL' \n"
      + "            INNER JOIN mgmt$target mt on fpps.server_target_guid = mt.target_guid ";
  /**
   * Reads the OracleHome property of one target; getOracleHomeLocation reads it by column position
   * 1.
   */
  private static final String SQL_GET_OH_LOC =
    "SELECT property_value FROM mgmt_target_properties WHERE target_guid= hextoraw(?) AND property_name='OracleHome'";
  /**
   * PL/SQL block with three binds in this order: server GUID as RAW, property name, property
   * value.
   */
  private static final String PROCEDURE_upsert_fpp_properties =
    "BEGIN EM_DB_FPP_OPERATIONS.upsert_fpp_properties(?,?,?); END;";
  
  /**
   * Variant of the server query for certificate handling: it joins the cluster's OracleHome
   * property as GRID_HOME instead of the REST credential and URL. It also has no WHERE clause so
   * that one can be appended.
   */
  private static final String GET_SERVER_DETAILS_CERTIFICATE =
    "select fpps.server_target_guid,fpps.server_name,mt.host_name,hc.property_value HOST_CRED,tp.property_value GRID_HOME from db_gi_fpp_server_e fpps \n"
      + "INNER JOIN db_gi_fpp_properties_e hc ON fpps.server_target_guid = hc.cluster_target_guid AND hc.property_name='AGENT_CREDENTIAL'\n"
      + "INNER JOIN MGMT$TARGET_PROPERTIES tp ON fpps.server_target_guid = tp.target_guid AND tp.property_name='OracleHome' AND tp.target_type='cluster'\n"
      + "INNER JOIN mgmt$target mt on fpps.server_target_guid = mt.target_guid";
  
  /**
   * Any row for the hex GUID means the target is registered as an FPP server.
   */
  private static final String IS_SERVER_SQL =
    "SELECT * FROM DB_GI_FPP_SERVER_E WHERE SERVER_TARGET_GUID = hextoraw(?)";
  
  /** Constants to populate FPP variables */
  private static final String ASYNC_CALL = "ASYNC_CALL";
  /**
   * These names are the keys of the map built by populateFPPVariables; REST_USER, REST_CRED and
   * REST_URL are filled from the repository, and the others hold fixed values.
   */
  private static final String AUTH_TYPE = "AUTH_TYPE";
  
  private static final String HEADERS = "HEADERS";
  private static final String REST_URL = "REST_URL";
  private static final String RESPONSE_CODES = "RESPONSE_CODES";
  private static final String JOB_SUCCESS_STATUS_VALUE = "JOB_SUCCESS_STATUS_VALUE";
  private static final String JOB_TERMINAL_STATUS_PARAMETER = "JOB_TERMINAL_STATUS_PARAMETER";
  private static final String JOB_TERMINAL_STATUS_VALUES = "JOB_TERMINAL_STATUS_VALUES";
  private static final String JOB_URL = "JOB_URL";
  private static final String METHOD = "METHOD";
  private static final String REST_USER = "REST_USER";
  private static final String REST_PASSWORD = "REST_PASSWORD"; //Might not be used
  private static final String REST_CRED = "REST_CRED";
  private static final String PAYLOAD = "PAYLOAD";
  private static final String REST_PROVIDER = "REST_PROVIDER";
  
  /**
   * Public key added by populateFPPVariables with the value "FPP".
   */
  public static final String FLEET_INTG_TYPE = "FLEET_INTG_TYPE";
  
  /**
   * Returns null when no row matches. If several rows match, each one replaces the previous
   * object, so the last row read wins. SQL errors are logged with both GUIDs and rethrown
   * unchanged.
   */
  public static FPPSeriesInfo getSeriesInfo(final String seriesId, final String serverTargetGuid)
    throws Exception {
    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    FPPSeriesInfo info = null;
    try {
      // The connection belongs to the execution context and stays open; only the statement and
      // result set are closed in finally.
      conn = EMExecutionContext.getExecutionContext().getConnection();
      stmt = conn.prepareStatement(FPP_GET_SERIES_INFO);
      stmt.setString(1, seriesId);
      stmt.setString(2, serverTargetGuid);
      rs = stmt.executeQuery();
      while (rs.next()) {
        info = new FPPSeriesInfo();
        info.setSeriesName(rs.getString("SERIES_NAME"));
        info.setSeriesGuid(rs.getString("SERIES_GUID"));
        info.setServerName(rs.getString("SERVER_NAME"));
        info.setComments(rs.getString("COMMENTS"));
        // Flag columns are numeric and any nonzero value means true, e.g. 1 gives true and 0 gives
        // false.
        info.setDiscardedSeries(rs.getInt("IS_DISCARDED_SERIES") != 0);
        info.setMarkedForDeleted(rs.getInt("IS_MARKED_FOR_DELETED") != 0);
        info.setOptedIn(rs.getInt("IS_OPTED_IN") != 0);
        info.setLastUpdated(rs.getTimestamp("LAST_UPDATED"));
        info.setServerTargetGuid(rs.getString("SERVER_TARGET_GUID"));
      }
    } catch (SQLException e) {
      log.severe("Error while getting info for series:" + seriesId + " on server: "
        + serverTargetGuid + " - " + e.getLocalizedMessage(), e);
      throw e;
    } finally {
      JDBCUtil.close(stmt, rs);
    }
    return info;
  }
  
  /**
   * The argument is bound as a definition ID. The method returns true as soon as a row of type
   * "FPP" is found, in any letter case. A null argument returns false without querying.
   */
  public static boolean isFPPSeries(final String serverGuid) throws Exception {
    if (serverGuid == null) {
      return false;
    }
    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      stmt = conn.prepareStatement(GET_DEFINITION_TYPE);
      stmt.setString(1, serverGuid);
      rs = stmt.executeQuery();
      while (rs.next()) {
        String type = rs.getString("TYPE");
        if ("FPP".equalsIgnoreCase(type)) {
          return true;
        }
      }
    } catch (SQLException e) {
      log.severe("Error while checking type for FPP server with guid:" + serverGuid + " - "
        + e.getLocalizedMessage(), e);
      throw e;
    } finally {
      JDBCUtil.close(stmt, rs);
    }
    return false;
  }
  
  /**
   * Checks all three flags before failing, so the exception message lists every failed condition,
   * joined by newlines, e.g. "Series should be opted in..." followed by "Series is marked for
   * deletion." when both apply. The method returns normally only when all three checks pass.
   */
  public static void validateFPPSeries(FPPSeriesInfo info) throws Exception {
    if (info == null) {
      throw new Exception("Series information object cannot be null.");
    }
    boolean isValid = true;
    StringBuilder exceptionBldr = new StringBuilder();
    if (!info.isOptedIn()) {
      isValid = false;
      exceptionBldr.append("Series should be opted in to perform operations.");
    }
    
    if (info.isMarkedForDeleted()) {
      isValid = false;
      exceptionBldr.append("\n").append("Series is marked for deletion.");
    }
    
    if (info.isDiscardedSeries()) {
      isValid = false;
      exceptionBldr.append("\n").append(
        "Series is discarded and further operations are allowed.");
    }
    
    if (!isValid) {
      throw new Exception(exceptionBldr.toString());
    }
  }
  
  public static FPPImageInfo getCurrentImageForSeries() {
    return null;
  }
  
  /**
   * info must be non-null because its server name and GUID drive the credential lookup. The fixed
   * keys and the three user keys do not overlap, so putAll only adds entries. The map holds only
   * strings; the payload is already serialized JSON.
   */
  public static Map<String, String> populateFPPVariables(FPPSeriesInfo info,
    Map<String, Object> wcInfo, String fppRestUser) throws Exception {
    Map<String, String> fppVars = new HashMap<String, String>();
    /* Populating FPP() variables for job Submission - starts here */
    fppVars.put(ASYNC_CALL, "true");
    fppVars.put(AUTH_TYPE, "BASIC");
    fppVars.put(HEADERS, "Content-Type: application/json");
    // List values such as response codes and terminal statuses are stored as single
    // comma-separated strings.
    fppVars.put(RESPONSE_CODES, "200,201,202");
    fppVars.put(JOB_SUCCESS_STATUS_VALUE, "SUCCEEDED");
    fppVars.put(JOB_TERMINAL_STATUS_PARAMETER, "status");
    fppVars.put(JOB_TERMINAL_STATUS_VALUES, "SUCCEEDED,FAILED,STOPPED,SUSPENDED");
    fppVars.put(JOB_URL, "/links/0/uri");
    fppVars.put(METHOD, "POST");
    fppVars.put(REST_PROVIDER, "SIMPLE");
    fppVars.put(FLEET_INTG_TYPE, "FPP");
    /* Populating user related data - starts here */
    Map<String, String> userVars = populateFPPUserInfo(info, fppRestUser);
    // An empty map means the credential query matched no row, for example because a named REST
    // user does not exist for this server.
    if (userVars.isEmpty()) {
      throw new Exception("No user credentials were found for server with name: "
        + info.getServerName());
    }
    
    if (userVars.containsKey(REST_URL)) {
      String url = userVars.get(REST_URL);
      // The slash check keeps exactly one separator: "base/rhp" becomes "base/rhp/workingcopies",
      // and "base/rhp/" becomes "base/rhp/workingcopies" as well.
      if (!url.endsWith("/")) {
        url = url + "/";
      }
      url = url + "workingcopies";
      userVars.put(REST_URL, url);
    }
    
    /* Populating user related data - end here */
    fppVars.putAll(userVars);
    /* Populating payload */
    fppVars.put(PAYLOAD, FPPUtil.getDeployPayload(wcInfo));
    /* Populating FPP() variables for job Submission - ends here */
    return fppVars;
  }
  
  /**
   * A null or blank user, such as "   ", selects the two-bind query, and any other value selects
   * the three-bind query. The returned map is either empty or holds exactly REST_USER, REST_CRED
   * and REST_URL.
   */
  private static Map<String, String> populateFPPUserInfo(FPPSeriesInfo info, String fppRestUser) throws Exception {
    Map<String, String> userVars = new HashMap<String, String>();
    String serverName = info.getServerName();
    String serverTargetGuid = info.getServerTargetGuid();
    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String query = null;
    try {
      boolean isFppRestUserSpecified = (fppRestUser!=null && fppRestUser.trim().length()>0);
      query = isFppRestUserSpecified?GET_USER_CRED_FULL_QUERY_SQL:GET_USER_CRED_SQL;
      conn = EMExecutionContext.getExecutionContext().getConnection();
      stmt = conn.prepareStatement(query);
      // Bind order must follow the placeholders: server GUID, then server name, then the optional
      // user name, which only the longer query has.
      stmt.setString(1, serverTargetGuid);
      stmt.setString(2, serverName);
      if(isFppRestUserSpecified) {
        stmt.setString(3, fppRestUser);
      }
      rs = stmt.executeQuery();
      while (rs.next()) {
        String username = rs.getString("REST_USER");
        String restCred = rs.getString("REST_CRED");
        String restUrl = rs.getString("REST_URL");
        userVars.put(REST_USER, username);
        userVars.put(REST_CRED, restCred);
        userVars.put(REST_URL, restUrl);
        // Only the first matching row is used, even when several users qualify.
        break;
      }
    } catch (SQLException e) {
      log.severe("Error while checking type for FPP server with name:" + serverName + " - "
        + e.getLocalizedMessage(), e);
      throw e;
    } finally {
      JDBCUtil.close(stmt, rs);
    }
    return userVars;
  }
  
  /**
   * Serializes the working-copy map to a JSON string with Jackson's NON_NULL inclusion setting.
   * Serialization errors propagate to the caller, and through populateFPPVariables to its caller.
   */
  public static String getDeployPayload(Map<String, Object> wcInfo) throws Exception {
    String payload = null;
    ObjectMapper oMapper = new ObjectMapper();
    oMapper.setSerializationInclusion(JsonSerialize.Inclusion.NON_NULL);
    payload = oMapper.writeValueAsString(wcInfo);
    return payload;
  }
  
  /**
   * Returns the first matching image name, or null when the series has no CURRENT version. info
   * must carry the server and series GUIDs.
   */
  public static final String getCurrentImage(FPPSeriesInfo info) throws Exception {
    String imageName = null;
    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      stmt = conn.prepareStatement(GET_CURRENT_IMAGE_SQL);
      stmt.setString(1, info.getServerTargetGuid());
      stmt.setString(2, info.getSeriesGuid());
      rs = stmt.executeQuery();
      while (rs.next()) {
        imageName = rs.getString("image");
        break;
      }
    } catch (SQLException e) {
      log.severe("Error while getting current image for FPP server with name:"
        + info.getServerName() + " and server target with guid: "
        + info.getServerTargetGuid() + " - " + e.getLocalizedMessage(), e);
      throw e;
    } finally {
      JDBCUtil.close(stmt, rs);
    }
    return imageName;
  }
  
  /**
   * Picks one of three queries by target type: "cluster" in any letter case, "oracle_database"
   * matched exactly, or the 'runs_on_cluster' lookup for any other type. Each query binds name
   * then type. The result is empty when nothing matches; otherwise it holds clientTargetGuid,
   * clientName and serverTargetGuid from the first row.
   */
  public static final Map<String, String> getClientAndServer(String targetName,
    String targetType) throws Exception {
    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    Map<String, String> clientServerMap = new HashMap<String, String>();
    try {
      String sql = GET_CLIENT_AND_SERVER_SQL;
      if (targetType.equalsIgnoreCase("cluster")) {
        sql = GET_CLIENT_AND_SERVER_SQL_CLUSTER;
      }
      // The two type checks are independent, but no string can satisfy both, so their order does
      // not change the chosen query.
      if (targetType.equals("oracle_database")) {
        sql = GET_CLIENT_AND_SERVER_SQL_DATABASE;
      }
      conn = EMExecutionContext.getExecutionContext().getConnection();
      stmt = conn.prepareStatement(sql);
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      rs = stmt.executeQuery();
      while (rs.next()) {
        String clientTargetGuid = rs.getString("CLIENT_TARGET_GUID");
        String clientName = rs.getString("CLIENT_NAME");
        String serverTargetGuid = rs.getString("SERVER_TARGET_GUID");
        clientServerMap.put("clientTargetGuid", clientTargetGuid);
        clientServerMap.put("clientName", clientName);
        clientServerMap.put("serverTargetGuid", serverTargetGuid);
        break;
      }
    } catch (SQLException e) {
      log.severe("Error while getting client name/ server target from client db: "
        + targetName + " - " + e.getLocalizedMessage(), e);
      throw e;
    } finally {
      JDBCUtil.close(stmt, rs);
    }
    return clientServerMap;
  }
  
  /**
   * Uses the same type-based choice of query as getClientAndServer and returns the first
   * SERVER_TARGET_GUID, or null when no row matches.
   */
  public static final String getServerTarget(String targetName, String targetType) throws Exception {
    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try {
      String sql = GET_SERVER_TARGET_SQL;
      if (targetType.equalsIgnoreCase("cluster")) {
        sql = GET_SERVER_TARGET_SQL_CLUSTER;
      }
      if (targetType.equals("oracle_database")) {
        sql = GET_SERVER_TARGET_SQL_DATABASE;
      }
      conn = EMExecutionContext.getExecutionContext().getConnection();
      stmt = conn.prepareStatement(sql);
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      rs = stmt.executeQuery();
      while (rs.next()) {
        String serverTargetGuid = rs.getString("SERVER_TARGET_GUID");
        // In the DB case there could be more than one host target in the membership table;
        // the first one is returned as server target guid
        return serverTargetGuid;
      }
    } catch (SQLException e) {
      log.severe("Error while getting client name/ server target from client db: "
        + targetName + " - " + e.getLocalizedMessage(), e);
      throw e;
    } finally {
      JDBCUtil.close(stmt, rs);
    }
    return null;
  }
  
  /**
   * Returns true on the first row found and false when the query returns nothing; SQL errors are
   * logged and rethrown.
   */
  public static final boolean isFPPServer(String targetGuid) throws Exception {
    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      stmt = conn.prepareStatement(IS_SERVER_SQL);
      stmt.setString(1, targetGuid);
      rs = stmt.executeQuery();
      while (rs.next()) {
        return true;
      }
    } catch (SQLException e) {
      log.severe("Error while if " + targetGuid + " is a server: " + e.getLocalizedMessage(), e);
      throw e;
    } finally {
      JDBCUtil.close(stmt, rs);
    }
    return false;
  }
  
  /**
   * Null or blank input gives an empty map rather than an error. Keys come from the Jettison
   * object, and values are stored as Jettison returns them, so nested objects and arrays stay as
   * JSONObject or JSONArray rather than maps. Malformed JSON makes the JSONObject constructor
   * throw.
   */
  @SuppressWarnings({ "rawtypes", "unchecked" })
  public static final Map<String, Object> jsonStringToMap(String s) throws Exception {
    Map<String, Object> map = new HashMap<String, Object>();
    if (s == null || s.trim().equals("")) {
      return map;
    }
    JSONObject jo = new JSONObject(s);
    Iterator it = jo.keys();
    while (it.hasNext()) {
      Object ko = it.next();
      if (ko instanceof String) {
        String key = (String) ko;
        map.put(key, jo.get(key));
      }
    }
    return map;
  }
  
  /**
   * Returns FPP server details from the repository, for the given server target GUID or for all
   * servers when it is null or empty.
   * 
   * @param serverGuid
   * @return List<FPPServerDetails>
   * @throws SQLException
   */
  public static final List<FPPServerDetails> getFPPServerDetails(String serverGuid)
    throws SQLException {
    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    List<FPPServerDetails> serverDetails = new ArrayList<FPPServerDetails>();
    String sql = GET_SERVER_DETILS;
    try {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      // Appending the WHERE clause works because the base query ends after its last join. The GUID
      // is bound only in this branch; otherwise every server passing the joins is returned.
      if (serverGuid != null && !serverGuid.isEmpty()) {
        sql = sql + " where fpps.server_target_guid = hextoraw(?)";
        stmt = conn.prepareStatement(sql);
        stmt.setString(1, serverGuid);
      } else {
        stmt = conn.prepareStatement(sql);
      }
      rs = stmt.executeQuery();
      // One details object is added per row, so the list is empty, not null, when nothing matches.
      while (rs.next()) {
        String serverTargetGuid = rs.getString("SERVER_TARGET_GUID");
        String serverName = rs.getString("SERVER_NAME");
        String serverHost = rs.getString("HOST_NAME");
        String restCred = rs.getString("REST_CRED");
        String restURL = rs.getString("REST_URL");
        String hostCred = rs.getString("HOST_CRED");
        
        // The constructor takes the REST URL before the REST credential and the host name after
        // them, which differs from the order in which the columns are read above.
        FPPServerDetails FPPServerDetail =
          new FPPServerDetails(serverTargetGuid, serverName, restURL, restCred, serverHost,
            hostCred);
        serverDetails.add(FPPServerDetail);
      }
    } catch (SQLException e) {
      log.severe("Error while getting FPP server details" + e.getLocalizedMessage(), e);
      throw e;
    } finally {
      JDBCUtil.close(stmt, rs);
    }
    
    return serverDetails;
  }
  
  /*
   * static method to get Job ID and job parameters
   */
  public static final List<String[]> getJobParameters(Connection conn, String jobId,
    String stepName) throws ProcedureException {
    
    // Any failure from RestUtil is logged with its cause and replaced by a ProcedureException with
    // a fixed message, so callers see only that message.
    try {
      
      return RestUtil.getJobParameters(conn, jobId);
    } catch (Exception se) {
      log.severe("Error while getting Job ID." + se.getLocalizedMessage(), se);
      throw new ProcedureException("Error while getting Job ID");
    }
    
  }
  
  /*
   * convert string (in form of key-value pair) to map
   */
  public static final Map<String, String> convertStringToMap(String mapString) {
    
    // Parses "key=value" pairs separated by commas, e.g. "s1=img1,s2=img2" gives {s1=img1,
    // s2=img2}. Nothing is trimmed, a repeated key keeps its last value, and "a=1=2" stores "1"
    // for "a". Each entry must contain '='; an entry without it leaves no second element to read.
    // Null or empty input returns null, not an empty map.
    if (mapString !=null && !mapString.isEmpty()) {
      Map<String, String> seriesImageMap = new HashMap<>();
      String[] entries = mapString.split(",");
      for (String entry : entries) {
        String[] seriesImage = entry.split("=");
        seriesImageMap.put(seriesImage[0], seriesImage[1]);
      }
      return seriesImageMap;
    } else {
      return null;
    }
    
  }
  
  /*
   * Return the agent stage directory for the given host
   */
  public static String getStageDirectory(String targetHostName) {
    
    // Resolves the agent URL of the host target, asks that agent's TM client for its plugin
    // environment and reads emStageDir. Every failure is logged and swallowed, so callers get null
    // both on error and when the value is absent.
    String tempStagingLoc = null;
    try {
      String emdURL =
        TargetManager.getInstance().getAgentEmdUrl(targetHostName, "host",
          EMSecurityContext.getConnection());
      TMClient tmClient = TMClientFactory.getTMClient(emdURL);
      TMEnvironment env = tmClient.getPluginEnvironment(null);
      
      if (env != null) {
        tempStagingLoc = env.get("emStageDir");
      }
    } catch (TargetException e) {
      log.severe("Unable to fetch target instance: " + e.getMessage(), e);
    } catch (Exception e) {
      log.severe("Unable to fetch TM client agent properties: " + e.getMessage(), e);
    }
    return tempStagingLoc;
  }
  
  /*
   * Execute command passed in on host passed in using passed in OS creds. Return the output.
   */
  public static String runCommandOnHost(String host, String command, EMCredentialReference os_creds)
    throws ProcedureException {
    // Runs the command through ConfigUtil.executePerlScript on the host target with the given OS
    // credentials and no extra arguments. Both exception paths log the cause and throw a
    // ProcedureException whose message names only the command and host. On success the method
    // returns the operation's output text.
    RemoteOperationResult commandOutput = null;
    try {
      commandOutput =
        ConfigUtil.executePerlScript(host, "host", os_creds, command, new String[] {});
    } catch (TargetException e) {
      log.severe("Error while running command " + command + " on host " + host + e.getMessage(), e);
      throw new ProcedureException("Error while running command " + command + " on host " + host);
    } catch (Exception e) {
      log.severe("Error while running command " + command + " on host " + host + e.getMessage(), e);
      throw new ProcedureException("Error while running command " + command + " on host " + host);
    }
    return commandOutput.getOutput();
  }
  
  /*
   * method to get oracle home from target properties, given GUID
   */
  public static String getOracleHomeLocation(String targetGuid, Connection reposConn)
    throws SQLException {
    // Uses the caller's connection and leaves it open. If several rows match, the last one wins;
    // null is returned when the target has no OracleHome property. SQL errors propagate without
    // being logged here.
    String oracleHomeLoc = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try {
      stmt = reposConn.prepareStatement(SQL_GET_OH_LOC);
      stmt.clearParameters();
      stmt.setString(1, targetGuid);
      rs = stmt.executeQuery();
      while (rs.next()) {
        oracleHomeLoc = rs.getString(1);
      }
    } finally {
      JDBCUtil.close(stmt, rs);
    }
    
    return oracleHomeLoc;
  }
  
  /**
   * Converts the hex GUID to a RAW before binding, e.g. "0A1B" becomes the two bytes 0x0A and
   * 0x1B. The counter numbers the binds 1 to 3 to match the procedure's parameters. Commit is left
   * to the owner of the passed connection. The rethrown SQLException carries only the original
   * message.
   */
  public static void upsertProperty(String serverGuid, String propertyName, String propertyValue,
    Connection mConnection) throws SQLException {
    int paramCount = 0;
    OracleCallableStatement cstmt = null;
    RAW serverTargetGuid = new RAW(RAW.hexString2Bytes(serverGuid));
    String procName = PROCEDURE_upsert_fpp_properties;
    
    try {
      cstmt = (OracleCallableStatement) mConnection.prepareCall(procName);
      paramCount += 1;
      cstmt.setRAW(paramCount, serverTargetGuid);
      paramCount += 1;
      cstmt.setString(paramCount, propertyName);
      paramCount += 1;
      cstmt.setString(paramCount, propertyValue);
      
      cstmt.execute();
    } catch (SQLException e) {
      log.severe("Unable to insert/update server/client property: " + propertyName
        + " for target id: " + serverGuid + ", Error - " + e.getMessage(), new Object[0]);
      throw new SQLException(e.getMessage());
    } finally {
      JDBCUtil.close(cstmt);
    }
    
  }
  
  /**
   * Returns FPP server details with agent credential and grid home from the repository, for the
   * given server target GUID or for all servers when it is null or empty.
   * 
   * @param serverGuid
   * @return List<FPPServerDetails>
   * @throws SQLException
   */
  public static List<FPPServerDetails> getFPPServerDetailsForCertificate(String serverGuid)
    throws SQLException {
    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    List<FPPServerDetails> serverDetails = new ArrayList<FPPServerDetails>();
    // Same filter handling as getFPPServerDetails: the WHERE clause and its single bind are added
    // only when a GUID is given, and otherwise all servers that pass the joins are listed.
    String sql = GET_SERVER_DETAILS_CERTIFICATE;
    try {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      if (serverGuid != null && !serverGuid.isEmpty()) {
        sql = sql + " where fpps.server_target_guid = hextoraw(?)";
        stmt = conn.prepareStatement(sql);
        stmt.setString(1, serverGuid);
      } else {
        stmt = conn.prepareStatement(sql);
      }
      rs = stmt.executeQuery();
      while (rs.next()) {
        String serverTargetGuid = rs.getString("SERVER_TARGET_GUID");
        String serverName = rs.getString("SERVER_NAME");
        String serverHost = rs.getString("HOST_NAME");
        String hostCred = rs.getString("HOST_CRED");
        String oracleHome = rs.getString("GRID_HOME");
        
        // Uses the five-argument constructor, which takes the grid home in place of the REST URL
        // and credential.
        FPPServerDetails fppServerDetail =
          new FPPServerDetails(serverTargetGuid, serverName, serverHost, hostCred, oracleHome);
        serverDetails.add(fppServerDetail);
      }
    } catch (SQLException e) {
      log.severe("Error while getting FPP server details" + e.getLocalizedMessage(), e);
      throw e;
    } finally {
      JDBCUtil.close(stmt, rs);
    }
    
    return serverDetails;
  }
  
  /**
   * Checks if the passed string is a non-negative integer.
   * @param strNum String
   * @return true/false
   */
  public static boolean isPositiveNumeric (String strNum) {
    // Zero counts as valid, because signum(0) is 0. Examples: "7" and "0" give true, and "-3"
    // gives false. " 7" gives false because parseInt does not trim. "2147483648" also gives false,
    // since it overflows int and throws NumberFormatException.
    if (strNum == null || strNum.trim().isEmpty()) {
      return false;
    }
    int num = 0;
    try {
      num = Integer.parseInt(strNum);
    } catch (NumberFormatException nfe) {
      return false;
    }
    // Using Integer.signum to verify it is not negative
    return (Integer.signum(num) >= 0);
  }
}
