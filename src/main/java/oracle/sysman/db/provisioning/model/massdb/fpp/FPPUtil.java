/*
 * Reads FPP series, client, server, image and credential records from Enterprise Manager
 * repository tables over JDBC and turns them into values for REST calls and provisioning steps.
 * Every method is static and the class keeps no state. Most methods open a statement on the
 * execution-context connection and close only the statement and result set; getOracleHomeLocation
 * and upsertProperty use a connection the caller passes in. getStageDirectory and runCommandOnHost
 * go through the management agent instead of SQL. populateFPPVariables needs a series info
 * carrying a server name and server target GUID, such as one built by getSeriesInfo; it combines
 * fixed REST settings, credentials from populateFPPUserInfo and the JSON body from
 * getDeployPayload.
 */
package oracle.sysman.db.provisioning.model.massdb.fpp;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;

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

import org.codehaus.jettison.json.JSONObject;

/**
 * <p>
 * Title: FPPUtil
 * </p>
 * 
 * <p>
 * Description: Provides utility methods related to FPP operations.
 * </p>
 * 
 */

public final class FPPUtil
{
  //~ Static fields/initializers -----------------------------------------------------------------

  private final static Logger log = Logger.getLogger(FPPUtil.class);

  /**
   * Both parameters are hex strings turned into RAW by hextoraw; bind the series GUID first, then
   * the server target GUID.
   */
  private final static String FPP_GET_SERIES_INFO          = "SELECT * FROM DB_GI_FPP_SERIES_E "
                                                                 + "WHERE SERIES_GUID = hextoraw(?) AND SERVER_TARGET_GUID = hextoraw(?)";

  private final static String GET_DEFINITION_TYPE          = "SELECT type FROM DB_GI_DEFINITIONS_E WHERE ID = hextoraw(?)";

  /**
   * Properties, user credentials and server rows are all joined on one cluster GUID. The
   * parameters are the server GUID as hex, then the server name. If several users match,
   * populateFPPUserInfo reads only the first row.
   */
  private final static String GET_USER_CRED_SQL            = "SELECT fuc.rest_user as REST_USER, fuc.rest_cred as REST_CRED, fsp.property_value as REST_URL "
                                                                 + "FROM db_gi_fpp_usercred_e fuc, db_gi_fpp_properties_e fsp, db_gi_fpp_server_e ser "
                                                                 + "WHERE fsp.cluster_target_guid = hextoraw(?) "
                                                                 + "AND fsp.cluster_target_guid = fuc.server_target_guid "
                                                                 + "AND fsp.cluster_target_guid = ser.server_target_guid "
                                                                 + "AND fsp.property_name = 'REST_URL' "
                                                                 + "AND ser.server_name = ?";

  /**
   * Same join as GET_USER_CRED_SQL, with a third parameter that narrows the result to one REST
   * user name.
   */
  private final static String GET_USER_CRED_FULL_QUERY_SQL = "SELECT fuc.rest_user as REST_USER, fuc.rest_cred as REST_CRED, fsp.property_value as REST_URL "
                                                                 + "FROM db_gi_fpp_usercred_e fuc, db_gi_fpp_properties_e fsp, db_gi_fpp_server_e ser "
                                                                 + "WHERE fsp.cluster_target_guid = hextoraw(?) "
                                                                 + "AND fsp.cluster_target_guid = fuc.server_target_guid "
                                                                 + "AND fsp.cluster_target_guid = ser.server_target_guid "
                                                                 + "AND fsp.property_name = 'REST_URL' "
                                                                 + "AND ser.server_name = ? "
                                                                 + "AND fuc.rest_user = ?";

  /**
   * A version counts as the series image when its IMAGE_ID equals the series GUID and its status
   * is CURRENT. Parameters are the server GUID, then the series GUID, both hex.
   */
  private final static String GET_CURRENT_IMAGE_SQL        = "SELECT v.NAME as image "
                                                                 + "FROM DB_GI_VERSIONS_E v, DB_GI_FPP_SERIES_E s, DB_GI_DEFINITIONS_E d "
                                                                 + "WHERE s.server_target_guid = hextoraw(?) "
                                                                 + "AND s.series_guid = hextoraw(?) "
                                                                 + "AND d.ID = s.series_guid "
                                                                 + "AND d.ID = v.IMAGE_ID AND v.status = 'CURRENT'";

  /**
   * Default lookup. The target's runs_on_cluster association gives a cluster name, and that name
   * gives the client GUID. Each nested select is compared with "=", so it must yield at most one
   * row or Oracle raises a single-row subquery error.
   */
  private final static String GET_CLIENT_AND_SERVER_SQL    = "SELECT c.CLIENT_TARGET_GUID, c.CLIENT_NAME, c.SERVER_TARGET_GUID FROM DB_GI_FPP_CLIENT_E c "
                                                                 + "WHERE c.CLIENT_TARGET_GUID = (SELECT t.target_guid FROM MGMT$TARGET t WHERE t.target_name = "
                                                                 + "(SELECT assoc.ASSOC_TARGET_NAME "
                                                                 + "FROM MGMT$TARGET_ASSOCIATIONS assoc "
                                                                 + "WHERE assoc.SOURCE_TARGET_NAME = ? "
                                                                 + "AND assoc.SOURCE_TARGET_TYPE = ? "
                                                                 + "AND assoc.ASSOCIATION_TYPE = 'runs_on_cluster'))";
  

  /**
   * Database lookup. The hosted_by association gives a host, the RAC memberships of that host give
   * composite targets, and any client whose GUID is one of those composites' GUIDs matches. This
   * may return several clients.
   */
  private final static String GET_CLIENT_AND_SERVER_SQL_DATABASE    = "SELECT c.CLIENT_TARGET_GUID, c.CLIENT_NAME, c.SERVER_TARGET_GUID FROM DB_GI_FPP_CLIENT_E c "
                                                                 + "WHERE c.CLIENT_TARGET_GUID IN  "
                                                         + "(SELECT COMPOSITE_TARGET_GUID as SERVER_TARGET_GUID  "
                                                         + "FROM mgmt$rac_memberships "
                                                         + "WHERE composite_target_name IN "
                                                         + "(SELECT composite_target_name FROM mgmt$rac_memberships "
                                                         + "\tWHERE member_target_name= " + "(SELECT assoc.ASSOC_TARGET_NAME "
                                                         + "FROM MGMT$TARGET_ASSOCIATIONS assoc "
                                                         + "\t\tWHERE assoc.SOURCE_TARGET_NAME = ? "
                                                         + "\t\tAND assoc.SOURCE_TARGET_TYPE = ?         AND assoc.ASSOCIATION_TYPE = 'hosted_by')))";
  
  /**
   * Cluster lookup: the client GUID is found directly from the target name and type.
   */
  private final static String GET_CLIENT_AND_SERVER_SQL_CLUSTER    = "SELECT c.CLIENT_TARGET_GUID, c.CLIENT_NAME, c.SERVER_TARGET_GUID FROM DB_GI_FPP_CLIENT_E c "
                                                                 + "WHERE c.CLIENT_TARGET_GUID = (SELECT TARGET_GUID FROM MGMT$TARGET "
                                                                 + "WHERE TARGET_NAME = ? AND TARGET_TYPE = ?)";

  /**
   * Returns the GUID of the cluster the target runs on, with no check against the FPP server
   * table.
   */
  private final static String GET_SERVER_TARGET_SQL        = "SELECT t.target_guid as SERVER_TARGET_GUID FROM MGMT$TARGET t WHERE t.target_name = "
                                                                 + "(SELECT assoc.ASSOC_TARGET_NAME "
                                                                 + "FROM MGMT$TARGET_ASSOCIATIONS assoc "
                                                                 + "WHERE assoc.SOURCE_TARGET_NAME = ? "
                                                                 + "AND assoc.SOURCE_TARGET_TYPE = ? "
                                                                 + "AND assoc.ASSOCIATION_TYPE = 'runs_on_cluster')";

  /**
   * Returns a GUID only when the named cluster target is itself registered in the FPP server
   * table.
   */
  private final static String GET_SERVER_TARGET_SQL_CLUSTER        = "SELECT SERVER_TARGET_GUID FROM DB_GI_FPP_SERVER_E "
                                                                 + "WHERE SERVER_TARGET_GUID = (SELECT TARGET_GUID FROM MGMT$TARGET "
                                                                 + "WHERE TARGET_NAME = ? AND TARGET_TYPE = ?)";

  /**
   * Returns the GUIDs of composites that contain the database's host as a host-type member. The
   * result is not matched against the FPP server table.
   */
  private final static String GET_SERVER_TARGET_SQL_DATABASE         = "      SELECT COMPOSITE_TARGET_GUID as SERVER_TARGET_GUID  FROM mgmt$rac_memberships  \n"
                                                                 + "            WHERE composite_target_name IN (  \n"
                                                                 + "                   SELECT composite_target_name FROM mgmt$rac_memberships  \n"
                                                                 + "                   WHERE member_target_name= (SELECT assoc.ASSOC_TARGET_NAME FROM MGMT$TARGET_ASSOCIATIONS assoc     \n"
                                                                 + "         WHERE assoc.SOURCE_TARGET_NAME = ?   \n"
                                                                 + "         AND assoc.SOURCE_TARGET_TYPE = ?   \n"
                                                                 + "         AND assoc.ASSOCIATION_TYPE = 'hosted_by')   \n"
                                                                 + "            ) \n" + "            AND member_target_type ='host' ";

 /**
  * The inner joins drop any server that lacks a user credential row, a REST_URL property or an
  * AGENT_CREDENTIAL property. A server with several credential rows yields one row per credential.
  * There is no WHERE clause, so callers may append one.
  */
 private static final String GET_SERVER_DETILS="select fpps.server_target_guid,fpps.server_name,mt.host_name,rc.rest_cred,ep.property_value REST_URL,hc.property_value HOST_CRED from db_gi_fpp_server_e fpps \n"
                 + "            INNER JOIN db_gi_fpp_usercred_e rc ON fpps.server_target_guid = rc.server_target_guid \n"
                 + "            INNER JOIN db_gi_fpp_properties_e ep ON fpps.server_target_guid = ep.cluster_target_guid AND ep.property_name='REST_URL'\n"
                 + "            INNER JOIN db_gi_fpp_properties_e hc ON fpps.server_target_guid = hc.cluster_target_guid AND hc.property_name='AGENT_CREDENTIAL' \n"
                 + "            INNER JOIN mgmt$target mt on fpps.server_target_guid = mt.target_guid ";
  
  private static final String SQL_GET_OH_LOC = "SELECT property_value FROM mgmt_target_properties" +
          " WHERE target_guid= hextoraw(?) AND property_name='OracleHome'";
  
  /**
   * Anonymous PL/SQL block with three binds: server GUID as RAW, property name and property value.
   */
  private static final String PROCEDURE_upsert_fpp_properties = "BEGIN EM_DB_FPP_OPERATIONS.upsert_fpp_properties(?,?,?); END;";
  
  /**
   * Needs an OracleHome property on a target of type cluster, which is returned as GRID_HOME. REST
   * credentials are not joined, so servers without them still appear.
   */
  private static final String GET_SERVER_DETAILS_CERTIFICATE = "select fpps.server_target_guid,fpps.server_name,mt.host_name,hc.property_value HOST_CRED,tp.property_value GRID_HOME from db_gi_fpp_server_e fpps \n"
           + "INNER JOIN db_gi_fpp_properties_e hc ON fpps.server_target_guid = hc.cluster_target_guid AND hc.property_name='AGENT_CREDENTIAL'\n"
           + "INNER JOIN MGMT$TARGET_PROPERTIES tp ON fpps.server_target_guid = tp.target_guid AND tp.property_name='OracleHome' AND tp.target_type='cluster'\n"
           + "INNER JOIN mgmt$target mt on fpps.server_target_guid = mt.target_guid";
  private static final String FPP_GET_SERVER_GUID = "SELECT SERVER_TARGET_GUID FROM DB_GI_FPP_SERIES_E WHERE SERIES_GUID = hextoraw(?) ";

  private static final String IS_SERVER_SQL                  = "SELECT * FROM DB_GI_FPP_SERVER_E WHERE SERVER_TARGET_GUID = hextoraw(?)";

  /**
   * These keys name entries in the variable map built by populateFPPVariables. REST_USER,
   * REST_CRED and REST_URL are also the column aliases read in populateFPPUserInfo.
   */
  private static final String ASYNC_CALL                     = "ASYNC_CALL";

  private static final String AUTH_TYPE                      = "AUTH_TYPE";

  private static final String HEADERS                        = "HEADERS";

  private static final String REST_URL                       = "REST_URL";

  private static final String RESPONSE_CODES                 = "RESPONSE_CODES";

  private static final String JOB_SUCCESS_STATUS_VALUE       = "JOB_SUCCESS_STATUS_VALUE";

  private static final String JOB_TERMINAL_STATUS_PARAMETER  = "JOB_TERMINAL_STATUS_PARAMETER";

  private static final String JOB_TERMINAL_STATUS_VALUES     = "JOB_TERMINAL_STATUS_VALUES";

  private static final String JOB_URL                        = "JOB_URL";

  private static final String METHOD                         = "METHOD";

  private static final String REST_USER                      = "REST_USER";

  private static final String REST_PASSWORD                  = "REST_PASSWORD";

  private static final String REST_CRED                      = "REST_CRED";

  private static final String PAYLOAD                        = "PAYLOAD";

  private static final String REST_PROVIDER                  = "REST_PROVIDER";

  /**
   * Public so that other code can read the same integration-type key that populateFPPVariables
   * sets to "FPP".
   */
  public static final String  FLEET_INTG_TYPE                = "FLEET_INTG_TYPE";


  //~ Methods ------------------------------------------------------------------------------------

  /**
   * Retrieves seriesInfo for a specific series guid on the server
   * 
   * @param seriesId series GUID
   * @param serverTargetGuid server target GUID
   * @return series information
   * @throws Exception NA
   */
  public static FPPSeriesInfo getSeriesInfo(final String seriesId, final String serverTargetGuid)
      throws Exception
  {
    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    FPPSeriesInfo info = null;
    try
    {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      stmt = conn.prepareStatement(FPP_GET_SERIES_INFO);
      stmt.setString(1, seriesId);
      stmt.setString(2, serverTargetGuid);

      rs = stmt.executeQuery();

      // Each row replaces info, so the last row wins. With no row the method returns null.
      while (rs.next())
      {
        info = new FPPSeriesInfo();
        
        info.setSeriesName(rs.getString("SERIES_NAME"));
        info.setSeriesGuid(rs.getString("SERIES_GUID"));
        info.setServerName(rs.getString("SERVER_NAME"));
        info.setComments(rs.getString("COMMENTS"));
        // Flags are stored as numbers; any nonzero value counts as true.
        info.setDiscardedSeries(rs.getInt("IS_DISCARDED_SERIES") != 0);
        info.setMarkedForDeleted(rs.getInt("IS_MARKED_FOR_DELETED") != 0);
        info.setOptedIn(rs.getInt("IS_OPTED_IN") != 0);
        info.setLastUpdated(rs.getTimestamp("LAST_UPDATED"));
        info.setServerTargetGuid(rs.getString("SERVER_TARGET_GUID"));
      }
    } catch (final SQLException e)
    {
      log.severe("Error while getting info for series:" + seriesId + " on server: "
          + serverTargetGuid + " - " + e.getLocalizedMessage(), e);

      // The error is logged with both GUIDs and then rethrown unchanged.
      throw e;
    } finally
    {
      // Only the statement and result set are closed; the connection from the execution context is
      // left open.
      JDBCUtil.close(stmt, rs);
    }

    return info;
  }

  
  /**
   * Returns true if the given series is FPP else false
   * @param serverGuid
   * @return true if FPP else false
   * @throws Exception 
   */
  public static boolean isFPPSeries(String serverGuid) throws Exception {
	  // A null argument returns false without running a query.
	  if(serverGuid == null)
		  return false;
	  
	  Connection conn = null;
	  PreparedStatement stmt = null;
	  ResultSet rs = null;
	  String type = null;
	  
	  try {
		  conn = EMExecutionContext.getExecutionContext().getConnection();
		  // The argument is matched against definition IDs, not server rows.
		  stmt = conn.prepareStatement(GET_DEFINITION_TYPE);
		  stmt.setString(1, serverGuid);
			  
		     
		  rs = stmt.executeQuery();
		  // Any row whose type equals FPP, ignoring case, returns true at once; for example "fpp"
		  // matches.
		  while(rs.next()) {
			  type = rs.getString("TYPE");
			  if("FPP".equalsIgnoreCase(type))
				  return true;
		  }
		  
		  // Reached only when no row has type FPP, including when there are no rows at all.
		  return false;
		  
	  } catch(SQLException e) {
		  log.severe("Error while checking type for FPP server with guid:" + serverGuid + " - " +
				     e.getLocalizedMessage() , e);
		  throw e;
	  }finally{
		  JDBCUtil.close(stmt, rs);
	  }
	  
	  
	  
  }
  
  
  /**
   * Validates FPP series.
   * 
   * @param info FPP series information
   * @throws Exception 
   */
  public static void validateFPPSeries(FPPSeriesInfo info) throws Exception {
	  if(info == null)
		  throw new Exception("Series information object cannot be null.");
	  
	  // All failures are collected before one exception is thrown. A series that is opted out and
	  // marked for deletion gives "Series should be opted in..." followed by a newline and the
	  // deletion message. A series that is only marked for deletion gives a message starting with
	  // a newline.
	  StringBuilder exceptionBldr = new StringBuilder();
	  
	  boolean isValid = true;
	  if(info.isOptedIn() == false) {
		  isValid = false;
		  exceptionBldr.append("Series should be opted in to perform operations.");
	  }
	  if(info.isMarkedForDeleted()) {
		  isValid = false;
		  exceptionBldr.append("\n").append("Series is marked for deletion.");
	  }
	  if(info.isDiscardedSeries()) {
		  isValid = false;
		  exceptionBldr.append("\n").append("Series is discarded and further operations are allowed.");
	  }
	  
	  if(isValid == false) {
		  throw new Exception(exceptionBldr.toString());
	  }

  }
  
  /**
   * Retrieves current image
   */
  public static FPPImageInfo getCurrentImageForSeries() {
	  return null;
  }
  
  /**
   * Populates FPP variables for given series info and working copy info
   * @param info series info
   * @param wcInfo working copy payload
   * @param fppRestUser optional REST user of the FPP server
   * @return FPP variables
   * @throws Exception 
   */
  public static Map<String,String> populateFPPVariables(FPPSeriesInfo info, Map<String, Object> wcInfo, String fppRestUser) throws Exception {
	  // Fixed settings for an asynchronous POST with basic authentication. The credential entries
	  // and payload are added below.
	  Map<String,String> fppVars = new HashMap <String,String>();

	  fppVars.put(ASYNC_CALL, "true");
	  fppVars.put(AUTH_TYPE, "BASIC");
	  fppVars.put(HEADERS, "Content-Type: application/json");
	  fppVars.put(RESPONSE_CODES, "200,201,202");
	  fppVars.put(JOB_SUCCESS_STATUS_VALUE, "SUCCEEDED");
	  fppVars.put(JOB_TERMINAL_STATUS_PARAMETER, "status");
	  fppVars.put(JOB_TERMINAL_STATUS_VALUES, "SUCCEEDED,FAILED,STOPPED,SUSPENDED");
	  fppVars.put(JOB_URL, "/links/0/uri");
	  fppVars.put(METHOD, "POST");
	  fppVars.put(REST_PROVIDER, "SIMPLE");
	  fppVars.put(FLEET_INTG_TYPE, "FPP");
	  
	  // An empty map means no credential row matched, so the call fails with the server name in
	  // the message.
	  Map<String,String> userVars = populateFPPUserInfo(info, fppRestUser);
	  if(userVars.isEmpty()) {
		  throw new Exception("No user credentials were found for server with name: "
	  +info.getServerName());
	  }
	  
	  // Append working copies to REST URL
	  if(userVars.containsKey(REST_URL)) {
		  String url = userVars.get(REST_URL);
		  // A base URL such as "X/rhp" or "X/rhp/" becomes "X/rhp/workingcopies", and the slash is
		  // never doubled.
		  if(url.endsWith("/") == false)
			  url = url + "/";
		  
		  url += "workingcopies";
		  userVars.put(REST_URL, url);
	  }
	  // Merged after the defaults, so any key here would replace a default of the same name.
	  fppVars.putAll(userVars);

	  // Serialized last; a serialization failure is thrown after the credentials have already been
	  // looked up.
	  fppVars.put(PAYLOAD, getDeployPayload(wcInfo));
	  
	  return fppVars;
  }
  
  
  /**
   * Returns the REST user, credential and URL of the FPP server, or an empty map if none found
   */
  private static Map<String, String> populateFPPUserInfo(FPPSeriesInfo info, String fppRestUser) throws Exception {
	  Map<String, String> userVars = new HashMap<String, String>();
	  
	  String serverName = info.getServerName();
	  String serverTargetGuid = info.getServerTargetGuid();
	  
	  Connection conn = null;
	  PreparedStatement stmt = null;
	  ResultSet rs = null;
	  
	  try {
		  // A null, empty or whitespace-only user counts as not specified and selects the
		  // two-parameter query. The number of binds below must match the chosen SQL, either two
		  // or three.
		  boolean isFppRestUserSpecified = (fppRestUser != null && fppRestUser.trim().length() > 0) ? true : false;
		  String query = isFppRestUserSpecified ? GET_USER_CRED_FULL_QUERY_SQL : GET_USER_CRED_SQL;
		  conn = EMExecutionContext.getExecutionContext().getConnection();
		  stmt = conn.prepareStatement(query);
		  stmt.setString(1, serverTargetGuid);
		  stmt.setString(2, serverName);
		  if(isFppRestUserSpecified)
		  stmt.setString(3, fppRestUser);
		  
		  rs = stmt.executeQuery();
		  // Only the first row is used, so the map is either empty or holds all three keys.
		  if(rs.next()) {
			  
			  String username = rs.getString(REST_USER);
			  String restCred = rs.getString(REST_CRED);
			  String restUrl= rs.getString(REST_URL);
			  
			  userVars.put(REST_USER, username);
			  userVars.put(REST_CRED,  restCred);
			  userVars.put(REST_URL, restUrl);
		  }
	  } catch(SQLException e) {
		  log.severe("Error while checking type for FPP server with name:" + serverName + " - " +
				     e.getLocalizedMessage() , e);
		  throw e;
	  }finally{
		  JDBCUtil.close(stmt, rs);
	  }

	  return userVars;
  }
  
  /**
   * Returns payload as string from working copy info map
   * @param wcInfo
   * @return JSON payload without null values
   * @throws Exception 
   */
  public static String getDeployPayload(Map<String, Object> wcInfo) throws Exception {
	  String payload=null;
	  
	  ObjectMapper oMapper = new ObjectMapper();
	  // Serialization goes through Jackson. A null map is written as the text null.
	  oMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
	  payload = oMapper.writeValueAsString(wcInfo);
	  
	  return payload;
  }
  
  
  /**
   * Returns current image for the given series.
   * @param info series info
   * @return image
   * @throws Exception 
   */
  public final static String getCurrentImage(FPPSeriesInfo info) throws Exception {
	  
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
		  // The loop ends after the first row. With no row the result is null. info must be
		  // non-null because it is read before the query.
		  while(rs.next()) {
			  imageName = rs.getString("image");
			  break;
		  }
		  
	  } catch(SQLException e) {
		  log.severe("Error while getting current image for FPP server with name:" + info.getServerName() + 
				     " and server target with guid: " + info.getServerTargetGuid()+ " - " + e.getLocalizedMessage() , e);
		  throw e;
	  }finally{
		  JDBCUtil.close(stmt, rs);
	  }

	  
	  return imageName;
  }
  
  /**
   * Returns client name and server target guid by querying client database.
   * @param targetName
   * @param targetType
   * @return client and server details, or an empty map if none found
   * @throws Exception 
   */
  public final static Map<String,String> getClientAndServer(String targetName, String targetType)  throws Exception
  {
	  Connection conn = null;
	  PreparedStatement stmt = null;
	  ResultSet rs = null;
	  String clientTargetGuid = null;
	  String clientName = null;
	  String serverTargetGuid = null;
	  
	  Map<String,String> clientServerMap = new HashMap<String,String>();
	  
	  try {
		   
		  // A type of "cluster" in any case, or "oracle_database" with exact case, picks a special
		  // query; every other type uses the runs_on_cluster query. targetType must be non-null.
		  // Every query binds the name first and the type second.
		  String sql = GET_CLIENT_AND_SERVER_SQL ;
		  if (  (targetType.equalsIgnoreCase("cluster")) ){
			  sql = GET_CLIENT_AND_SERVER_SQL_CLUSTER ;			  
		  }
		  if (  (targetType.equals("oracle_database")) ){
			  sql = GET_CLIENT_AND_SERVER_SQL_DATABASE ;			  
		  }
		  
		  conn = EMExecutionContext.getExecutionContext().getConnection();
		  stmt = conn.prepareStatement(sql);
		  stmt.setString(1, targetName);
		  stmt.setString(2, targetType);
		     
		  rs = stmt.executeQuery();
		  // Only the first row is read. When nothing matches, the map stays empty and has none of
		  // the three camel-case keys.
		  if(rs.next()) {
			  clientTargetGuid = rs.getString("CLIENT_TARGET_GUID");
			  clientName = rs.getString("CLIENT_NAME");
			  serverTargetGuid = rs.getString("SERVER_TARGET_GUID");
		  
			  clientServerMap.put("clientTargetGuid", clientTargetGuid);
			  clientServerMap.put("clientName", clientName);
			  clientServerMap.put("serverTargetGuid", serverTargetGuid);
		  }
		  
	  } catch(SQLException e) {
		  log.severe("Error while getting client name/ server target from client db: "+ targetName+" - "
		   + e.getLocalizedMessage() , e);
		  throw e;
	  }finally{
		  JDBCUtil.close(stmt, rs);
	  }
	  
	  return clientServerMap;
  }
  
  /**
   * Chooses the query by target type exactly as getClientAndServer does, but against the server
   * queries. Returns the first SERVER_TARGET_GUID found, or null when none is found.
   */
  public final static String getServerTarget(String targetName, String targetType) throws Exception
  {
	  Connection conn = null;
	  PreparedStatement stmt = null;
	  ResultSet rs = null;
	  String serverTargetGuid = null;
	  
	  try {
		  
		  String sql = GET_SERVER_TARGET_SQL ;
		  if (  (targetType.equalsIgnoreCase("cluster")) ){
			  sql = GET_SERVER_TARGET_SQL_CLUSTER ;			  
		  }
		  if (  (targetType.equals("oracle_database")) ){
			  sql = GET_SERVER_TARGET_SQL_DATABASE ;			  
		  }
		  conn = EMExecutionContext.getExecutionContext().getConnection();
		  stmt = conn.prepareStatement(sql);
		  stmt.setString(1, targetName);
		  stmt.setString(2, targetType);
		     
		  rs = stmt.executeQuery();
		  while(rs.next()) {
			  serverTargetGuid = rs.getString("SERVER_TARGET_GUID");
			  break;
		  }
		  
	  } catch(SQLException e) {
		  log.severe("Error while getting client name/ server target from client db: "+ targetName+" - "
		  + e.getLocalizedMessage() , e);
		  throw e;
	  }finally{
		  JDBCUtil.close(stmt, rs);
	  }
	  
	  return serverTargetGuid;
  }
  
  /**
   * Returns true if the given target guid is a FPP server else false
   * @param targetGuid
   * @return true if FPP server else false
   * @throws Exception 
   */
  public final static boolean isFPPServer(String targetGuid) throws Exception {
	  Connection conn = null;
	  PreparedStatement stmt = null;
	  ResultSet rs = null;
	  
	  boolean isFppServer = false;
	  
	  try {
		  conn = EMExecutionContext.getExecutionContext().getConnection();
		  stmt = conn.prepareStatement(IS_SERVER_SQL);
		  stmt.setString(1, targetGuid);
		  
		  rs = stmt.executeQuery(); 
		  // Any row means the GUID is registered as an FPP server; its columns are not read.
		  if(rs.next()) {
			  isFppServer = true;
		  }
	  } catch(SQLException e) {
		  log.severe("Error while if " + targetGuid + " is a server: " + e.getLocalizedMessage(), e);
		  throw e;
	  }finally {
		  JDBCUtil.close(stmt, rs);
	  }
	  return isFppServer;
  }
  
  /**
   * Null or blank input gives an empty map. Malformed JSON makes the Jettison constructor throw.
   * Nested objects and arrays are stored as Jettison values and are not converted to maps.
   */
  public final static Map<String,Object> jsonStringToMap(String s) throws Exception
  {
	  Map<String,Object> map = new HashMap<String, Object>();
	  if ( (s == null) || ( (s.trim()).equals("") ) ) return map;
	  
	  JSONObject jo = new JSONObject(s);
      Iterator it = jo.keys();
      
      while (it.hasNext())
      {
    	  Object ko = it.next();
    	  // Keys that are not strings are skipped rather than cast.
    	  if ( !(ko instanceof String) ) continue;
  	  
    	  String key = (String)ko;
    	  map.put(key, jo.get(key));
      }
	  return map;
  }



  public final static List<FPPServerDetails> getFPPServerDetails(String serverGuid)
      throws SQLException
  {
    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    List<FPPServerDetails> serverDetails = new ArrayList<>();
    String sql = GET_SERVER_DETILS;

    try
    {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      // The filter is appended only for a non-empty GUID. Null or "" returns every server that the
      // joins keep.
      if (serverGuid != null && !serverGuid.isEmpty())
      {
        sql = sql + " where fpps.server_target_guid = hextoraw(?)";
        stmt = conn.prepareStatement(sql);
        stmt.setString(1, serverGuid);

      } else
      {
        stmt = conn.prepareStatement(sql);
      }
      rs = stmt.executeQuery();
      while (rs.next())
      {
        String serverTargetGuid = rs.getString("SERVER_TARGET_GUID");
        String serverName = rs.getString("SERVER_NAME");
        String serverHost = rs.getString("HOST_NAME");
        String restCred = rs.getString("REST_CRED");
        String restURL = rs.getString("REST_URL");
        String hostCred = rs.getString("HOST_CRED");
        // The constructor takes the URL before the credential and the host after them, which
        // differs from the order the columns are read.
        FPPServerDetails FPPServerDetail = new FPPServerDetails(serverTargetGuid, serverName,
            restURL, restCred, serverHost, hostCred);
        serverDetails.add(FPPServerDetail);
      }

    } catch (final SQLException e)
    {
      log.severe("Error while getting FPP server details" + e.getLocalizedMessage(), e);

      throw e;
    } finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return serverDetails;
  }
  
  
  /**
   * Gets the parameters of the given job.
   * @param jobId job ID
   * @return job parameters
   * @throws ProcedureException 
   */
  public final static List<String[]> getJobParameters(Connection conn, String jobId, String stepName) throws ProcedureException {

	  try{
		  
		  return RestUtil.getJobParameters(conn, jobId);

	  } catch(Exception se) {
		  log.severe("Error while getting Job ID." + se.getLocalizedMessage(), se);
		  throw new ProcedureException("Error while getting Job ID");
	  }
	
  }
  
  /**
   * Converts string to map by splitting the string.
   * Example of input string: series1=image1,series2=image5,series1=image2
   * Returns a map with key as series name and value as image names comma separated.
   * @param mapString
   * @return series to images map, or null for a null or empty string
   */
  public final static Map<String,String> convertStringToMap(String mapString) {
	  // Null or empty input returns null, not an empty map.
	  if(mapString == null || mapString.isEmpty())
		  return null;
	  
	  Map<String, String> seriesImageMap = new HashMap<String, String>();
	  
	  // For example "s1=i1,s2=i5,s1=i2" gives s1 mapped to "i1,i2" and s2 mapped to "i5", with
	  // images joined in input order. Each entry must contain "=", or index 1 throws
	  // ArrayIndexOutOfBoundsException. With "a=b=c", only "b" is kept.
	  String[] entries = mapString.split(",");
	  for(String entry : entries) {
		  String[] seriesImage = entry.split("=");
		  seriesImageMap.merge(seriesImage[0], seriesImage[1], (oldValue, newValue) -> {
			  return oldValue+","+newValue;
		  });
	  }
	  
	  return seriesImageMap;
  }
  
  /**
   * Returns the temporary staging directory location 
   * @param targetHostName
   * @return staging directory, or null if it cannot be determined
   */
  public static String getStageDirectory(String targetHostName)
  {
    String tempStagingLoc = null;
    TMClient tmClient = null;
    try
    {
      // Finds the agent that monitors the host target and asks its target manager client for the
      // plugin environment.
      String emdURL = TargetManager.getInstance().getAgentEmdUrl(targetHostName, "host",
          EMSecurityContext.getConnection());
      tmClient = TMClientFactory.getTMClient(emdURL);

      TMEnvironment env = tmClient.getPluginEnvironment(null);
      if (env != null)
      {
        // With no environment or no emStageDir entry the result stays null.
        tempStagingLoc = env.get("emStageDir");
      }
    } catch (TargetException e)
    {
      // Every failure is logged and swallowed, so callers must handle a null return.
      log.severe("Unable to fetch target instance: " + e.getMessage(), e);
    } catch (Exception e)
    {
      log.severe("Unable to fetch TM client agent properties: " + e.getMessage(), e);
    }
    return tempStagingLoc;
  }
  
  public static String runCommandOnHost(final String host, final String command, final EMCredentialReference os_creds) throws ProcedureException {
      
      RemoteOperationResult commandOutput = null;
      try{
          // Runs the command as a Perl script on the host target with the given OS credentials and
          // no extra arguments.
          commandOutput =  ConfigUtil.executePerlScript(host, "host",
                  os_creds, command, new String[] {});
      }
      catch(TargetException e){
          log.severe("Error while running command "+command+" on host "+host + e.getMessage(), e);
          // Failures become a ProcedureException naming the command and host. The cause is only
          // logged.
          throw new ProcedureException("Error while running command "+command+" on host "+host);
      }
      catch(Exception se){
          log.severe("Error while running command "+command+" on host "+host + se.getMessage(), se);
          throw new ProcedureException("Error while running command "+command+" on host "+host);
      }
      // Returns only the captured output of the remote operation.
      return commandOutput.getOutput();
  }
  

  /**
   * Uses the caller's connection and has no catch, so an SQLException goes straight to the caller.
   */
  public static String getOracleHomeLocation(String targetGuid, Connection reposConn) throws
          SQLException
  {
      String oracleHomeLoc = null;
          PreparedStatement stmt = null;
          ResultSet rs = null;
          try
          {
              stmt = reposConn.prepareStatement(SQL_GET_OH_LOC);
              stmt.clearParameters();
              stmt.setString(1, targetGuid);
              rs = stmt.executeQuery();
              // If several rows come back, the last one wins. The result is null when the target
              // has no OracleHome property.
              while (rs.next())
              {
                  oracleHomeLoc = rs.getString(1);
              }
          } finally
          {
              JDBCUtil.close(stmt, rs);
          }
      return oracleHomeLoc;
  }
  
  public static void upsertProperty(String serverGuid, String propertyName, String propertyValue, Connection mConnection) throws SQLException{
      int paramCount = 0;
      OracleCallableStatement cstmt = null;
      // The hex GUID is turned into bytes before the call is prepared.
      RAW serverTargetGuid = new RAW(RAW.hexString2Bytes(serverGuid));
      try {
          cstmt =(OracleCallableStatement) mConnection.prepareCall(PROCEDURE_upsert_fpp_properties);
          // The counter gives binds 1, 2 and 3, in the order the procedure declares them.
          paramCount++;
          cstmt.setRAW(paramCount,serverTargetGuid);
          paramCount++;
          cstmt.setString(paramCount, propertyName);
          paramCount++;
          cstmt.setString(paramCount, propertyValue);
          cstmt.execute();
      } catch (SQLException sqle) {
          log.severe("Unable to insert/update server/client property: " + propertyName +
                  " for target id: " + serverGuid+ ", Error - " + sqle.getMessage(),
                  new Object[0]);
          // The new exception carries only the message text; the SQL state, vendor code and cause
          // are not kept.
          throw new SQLException(sqle.getMessage());
      } finally {
          JDBCUtil.close(cstmt);
      }      
  }
  
  /**
   * Works like getFPPServerDetails but uses the certificate query and the five-argument
   * constructor, so no REST URL or credential is set.
   */
  public static List<FPPServerDetails> getFPPServerDetailsForCertificate(String serverGuid)
          throws SQLException
	{
	  Connection conn = null;
	  PreparedStatement stmt = null;
	  ResultSet rs = null;
	  List<FPPServerDetails> serverDetails = new ArrayList<FPPServerDetails>();
	  String sql = GET_SERVER_DETAILS_CERTIFICATE;
	
	  try {
	    conn = EMExecutionContext.getExecutionContext().getConnection();
	    // A null or empty GUID lists all servers that have an agent credential and a cluster
	    // OracleHome.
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
	      FPPServerDetails fppServerDetail = new FPPServerDetails(serverTargetGuid, serverName, serverHost, hostCred, oracleHome);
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

  public static boolean isPositiveNumeric(String strNum) {
      // Null or blank input returns false before parsing.
      if (strNum == null || strNum.trim().isEmpty()) {
          return false;
      }
      int num = 0;
      try {
          // parseInt does not trim, so " 5" fails here and returns false. "+7" parses, and values
          // outside the int range return false.
          num = Integer.parseInt(strNum);
      } catch (NumberFormatException nfe) {
          return false;
      }
      // Zero gives signum 0, so "0" returns true and "-3" returns false.
      return Integer.signum(num)>= 0;
  }
  
  public static String getServerInfo(String seriesId) throws Exception{
      Connection conn = null;
      PreparedStatement stmt = null;
      ResultSet rs = null;
      String serverGuid = null;
      try
      {
        conn = EMExecutionContext.getExecutionContext().getConnection();
        stmt = conn.prepareStatement(FPP_GET_SERVER_GUID);
        stmt.setString(1, seriesId);
        rs = stmt.executeQuery();
        // Each row replaces the GUID, so the last row wins. The result is null if the series is
        // unknown.
        while(rs.next()){
          serverGuid = rs.getString("SERVER_TARGET_GUID");
        }
      }catch (final SQLException e)
      {
        log.severe(
            "Error while getting server guid  for series:" +seriesId +" " + e.getLocalizedMessage(), e);

        throw e;
      } finally
      {
        JDBCUtil.close(stmt, rs);
      }
      return serverGuid;
    }
  
}
