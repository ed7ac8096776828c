package oracle.sysman.as.pctl.pojo.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * These are stateless static helpers over the repository tables. Every query method closes its own
 * statement and result set but leaves the passed Connection open for the caller.
 */
public class PCSPojoSqlUtil {
  private static LoggerWrapper s_log = LoggerWrapper.getLogger(PCSPojoSqlUtil.class);
  
  /** Query for identifying the servers belonging to a Cluster.*/
  public static final String GET_PCTL_MEMBER_SERVERS_FOR_CLUSTER ="SELECT " +
  " mt.target_name as member_target_name, mt.target_type as member_target_type " +
  "FROM " +
  "    mgmt_flat_target_memberships mem, mgmt_targets mt " +
  " WHERE " +
  "    mem.member_target_type = 'weblogic_j2eeserver' "+
  "    AND mem.composite_target_type = 'weblogic_cluster' " + 
  "    AND mem.composite_target_name= ? "+
  "    AND mem.member_target_guid = mt.target_guid and mt.host_name is not null ";
  
  /** Query for identifying the servers belonging to a Domain.*/
  public static final String GET_PCTL_MEMBER_SERVERS_FOR_DOMAIN ="SELECT " +
  " mt.target_name as member_target_name, mt.target_type as member_target_type " +
  "FROM " +
  "    mgmt_flat_target_memberships mem, mgmt_targets mt " +
  " WHERE " +
  "    mem.member_target_type = 'weblogic_j2eeserver' " +
  "    AND mem.composite_target_type = 'weblogic_domain' "+ 
  "    AND mem.composite_target_name= ? "+
  "    AND mem.member_target_guid = mt.target_guid and mt.host_name is not null ";
  
  /** Query for identifying the servers and clusters belonging to a Domain.*/
  public static final String GET_PCTL_MEMBER_SERVERS_CLUSTERS_FOR_DOMAIN =
  "SELECT " +
  " mt.target_name as member_target_name, mt.target_type as member_target_type " +
  "FROM " +
  "    mgmt_flat_target_memberships mem, mgmt_targets mt " +
  " WHERE " +
  "    (mem.member_target_type = 'weblogic_j2eeserver' or mem.member_target_type = 'weblogic_cluster' )"+
  "    AND mem.composite_target_type = 'weblogic_domain' "+ 
  "    AND mem.composite_target_name= ? "+
   "    AND mem.member_target_name not in "+
   "    (select mem.member_target_name from mgmt_flat_target_memberships "+
   "mem where mem.composite_target_type='weblogic_cluster')"+
  "    AND mem.member_target_guid = mt.target_guid and mt.host_name is not null ";
  
  /** Query to get the Node Manager details*/
  private static final String NODE_MANAGER_DETAILS_QUERY =
			"select listenaddress as nmHost,listenport as nmPort, machinename as machinename, "
					+  "nmtype as nmType from mgmt$weblogic_nodemanager where cm_target_name=? and cm_target_type=?";

  /** Query to get all servers and clusters in a domain. */
  private static final String GET_DOMAIN_SERVERS_CLUSTERS = 
    "SELECT "
      + "mt.target_name as target_name, mt.target_type as target_type "
      + "FROM "
      + "mgmt_flat_target_memberships mem, mgmt_targets mt "
      + "WHERE "
      + "mem.member_target_type in ( 'weblogic_j2eeserver', 'weblogic_cluster') "
      + "AND mem.composite_target_type = 'weblogic_domain' "
      + "AND mem.composite_target_name= ?   AND mem.member_target_guid = mt.target_guid and mt.host_name is not null ";

  /** Query to get all member targets of Glassfish domain. */
  private static final String GET_GF_MEMBER_TARGETS = 
      "select member_target_name as MEMBER_TARGET_NAME, "
          + "member_target_type as MEMBER_TARGET_TYPE "
          + "from mgmt_flat_target_memberships "
          + " where COMPOSITE_TARGET_NAME = ? and COMPOSITE_TARGET_TYPE = ?";

  /** Query to get all servers of Glassfish domain. */ 
  private static final String GET_GF_MEMBER_SERVERS =
      "select member_target_name as MEMBER_TARGET_NAME, "
          + "member_target_type as MEMBER_TARGET_TYPE "
          + "from mgmt_flat_target_memberships "
          + " where COMPOSITE_TARGET_NAME = ? and COMPOSITE_TARGET_TYPE = ? "
          + "and member_target_type = 'glassfish_j2eeserver'";

  /**
   * Unlike the Glassfish server query, this one does not filter by member type, so every flat
   * member of the composite is returned.
   */
  private static final String GET_MEMBER_TARGETS_SQL =
      "select member_target_name as target_name, "
          + "member_target_type as target_type "
          + "from mgmt_flat_target_memberships "
          + " where COMPOSITE_TARGET_NAME = ? and COMPOSITE_TARGET_TYPE = ? ";

  /** Query to get blackout status for a blackout name. */
  private static final String GET_BLACKOUT_STATUS_FOR_NAME_SQL =
      "SELECT blackout_status FROM mgmt_blackouts where blackout_name = ?";

  /** Query to get all blackout names created on a target, by a job owner.*/
  private static final String GET_BLACKOUT_NAMES_SQL = 
      "select blackout_name from gc$blackout_targets " +
      "where target_name = ? and target_type = ? "+
      "and created_by=? and blackout_name like 'FMWPCTLJob%' and status " +
      "in ( 'Started', 'Start Processing', 'Start Pending')";

  /** Query to get the member targets for Fusion Apps product family. */
  private static final String GET_MEMBER_TARGETS_FOR_PRODUCT_FAMILY = 
      "select member_target_name, member_target_type from " +
      "mgmt$target_members where aggregate_target_name= ? and " +
      "member_target_type='fusion_apps_cluster_app'";
    /** Query for identifying the servers belonging to a OTD Cluster.*/
    public static final String GET_PCTL_MEMBER_SERVERS_FOR_OTD_CLUSTER ="SELECT " +
    " mt.target_name as member_target_name, mt.target_type as member_target_type " +
    "FROM " +
    "    mgmt_flat_target_memberships mem, mgmt_targets mt " +
    " WHERE " +
    "    mem.member_target_type = 'oracle_otd_instance' "+
    "    AND mem.composite_target_type = 'oracle_otd_cluster' " + 
    "    AND mem.composite_target_name= ? "+
    "    AND mem.member_target_guid = mt.target_guid and mt.host_name is not null ";
  /**
   * This method gets servers and clusters for a domain.
   * @param targetName
   * @param conn
   * @return Map of servers and clusters
   * @throws SQLException
   */
  public static Map<String, String> getServersAndClustersForWebLogicDomain(String targetName,
      Connection conn) throws SQLException {
    // The map is keyed by target name. If two rows share a name, the later row's type replaces the
    // earlier one.
    Map<String, String> serversAndClusters = new HashMap<String, String>();

    PreparedStatement pstmt = null;
    ResultSet rs = null;
    try {

      // The single bind parameter is the domain name. Rows whose target has a null host_name are
      // already excluded by the query.
      pstmt = conn.prepareStatement(GET_DOMAIN_SERVERS_CLUSTERS);
      pstmt.setString(1, targetName);
      rs = pstmt.executeQuery();
      while (rs.next()) {
        // The query has no ORDER BY, so which row wins on a duplicate name depends on the row
        // order the database returns.
        serversAndClusters.put(rs.getString("target_name"), rs.getString("target_type"));
      }
    } finally {
      // This runs on success and on failure, and the SQLException still reaches the caller.
      JDBCUtil.close(pstmt, rs);
    }
    return serversAndClusters;
  }
  
  /** This function fetches the Node Manager details from the Repository
   * @param targetName
   * @param targetType
   * @return
   */
  public static Map<String, String> getNodeManagerProperties(String targetName, String targetType, Connection conn) {
  	// Keys are fixed as nmHost, nmPort, nmType and machinename, and callers look values up by
  	// these exact strings.
  	Map<String, String> nmProps = new HashMap<String, String>();
  	ResultSet rs = null;
  	PreparedStatement pstmt = null;
		try {
			pstmt = conn.prepareStatement(NODE_MANAGER_DETAILS_QUERY);
			// Both keys are trimmed before binding, so a null name or type throws
			// NullPointerException before the query runs.
			pstmt.setString(1, targetName.trim());
			pstmt.setString(2, targetType.trim());
			rs = pstmt.executeQuery();
			// Only the first row is read, so extra Node Manager rows are ignored. With no row the
			// map comes back empty rather than holding null values.
			if (rs.next()) {
				nmProps.put("nmHost", rs.getString("nmHost"));
				nmProps.put("nmPort", rs.getString("nmPort"));
				nmProps.put("nmType", rs.getString("nmType"));
				nmProps.put("machinename",rs.getString("machinename"));
			}
		} catch (SQLException e) {
			s_log.error("Error Code :" + e.getErrorCode(), e);
			LocalizedMessage conciseMessage = new LocalizedMessage();
			// A zero vendor code leaves the concise message empty, and only the detail message
			// carries the text.
			if (e.getErrorCode() != 0) {
				String errorCode = Integer.toString(e.getErrorCode());
				conciseMessage.setLocalizedMessage(errorCode);
			}
			LocalizedMessage detailMessage = new LocalizedMessage();
			detailMessage.setLocalizedMessage(e.getLocalizedMessage());
			// The checked SQLException is wrapped in the unchecked EMSystemException, which is why
			// this method declares no throws clause, unlike its neighbours.
			throw new EMSystemException(MessageType.ERROR, conciseMessage,
					detailMessage);
		}  finally {
			JDBCUtil.close(pstmt, rs);
		}
		return nmProps;
  }
  
  /**
   * This method gets member targets of a domain.
   * 
   * @param targetName
   * @param targetType
   * @param conn
   * @return
   */
  public static Map<String, String> getMemberTargets(String targetName, String targetType,
      Connection conn) throws SQLException {
    s_log.info("GetMemberTargets for target " +  targetName );
    // key is target name and value is type
    Map<String, String> targetMaps = new HashMap<String, String>();
    String memberTarget = null;
    String memberType = null;
    ResultSet resultSet = null;
    // The composite target is put in before its members. A member row with the same name would
    // replace its type, since the map is keyed by name.
    targetMaps.put(targetName, targetType); // add the domain to the list
    // The statement is created before the try, so the finally block only covers failures that
    // happen after it exists.
    PreparedStatement preStmt = conn.prepareStatement(GET_MEMBER_TARGETS_SQL);
    preStmt.setString(1, targetName);
    preStmt.setString(2, targetType);
    try {
      // A SQLException here is passed to the caller as is, unlike getNodeManagerProperties, which
      // wraps it.
      resultSet = preStmt.executeQuery();
      while (resultSet.next()) {
        memberTarget = resultSet.getString("target_name");
        memberType = resultSet.getString("target_type");
        targetMaps.put(memberTarget, memberType);
      }
    }finally{
      JDBCUtil.close(preStmt, resultSet);
    }
    
    return targetMaps;
  }

  /**
   * This method checks the status of a blackout by the name.
   * 
   * @param blackoutName
   * @param conn
   * @return false if any row has a status other than 10, otherwise true
   */
  public static boolean isBlackoutStoppedOnTargets(String blackoutName, Connection conn) throws SQLException {
    s_log.info("getBlackoutStatus for name " + blackoutName);
    ResultSet resultSet = null;
    int blackoutStatus = -1;

    // The blackout name is matched exactly, with no trimming.
    PreparedStatement preStmt = conn.prepareStatement(GET_BLACKOUT_STATUS_FOR_NAME_SQL);
    preStmt.setString(1, blackoutName);
    try {
      resultSet = preStmt.executeQuery();
      while (resultSet.next()) {
        blackoutStatus = resultSet.getInt("blackout_status");
        // Any single row with a status other than 10 decides the result at once. The finally block
        // still closes the statement on this early return.
        if (blackoutStatus != 10) 
          return false;
      }
    }finally{
      JDBCUtil.close(preStmt, resultSet);
    }
    // This is also reached when no row matches the name, so an unknown blackout name reports true.
    return true;
  }
  
  /**
   * This method checks the status of a blackout by the name.
   * 
   * @param blackoutName
   * @param conn
   * @return false if any row has a status other than 4, otherwise true
   */
  public static boolean isBlackoutStartedOnTargets(String blackoutName, Connection conn) throws SQLException {
    s_log.info("isBlackoutStartedOnTargets for name " + blackoutName);
    ResultSet resultSet = null;
    int blackoutStatus = -1;

    PreparedStatement preStmt = conn.prepareStatement(GET_BLACKOUT_STATUS_FOR_NAME_SQL);
    preStmt.setString(1, blackoutName);
    try {
      resultSet = preStmt.executeQuery();
      while (resultSet.next()) {
        blackoutStatus = resultSet.getInt("blackout_status");
        // Same rule as the stopped check but against status 4. Any one row with another status
        // returns false right away.
        if (blackoutStatus != 4) 
          return false;
      }
    }finally{
      JDBCUtil.close(preStmt, resultSet);
    }
    // This is also reached when no row matches, so an unknown blackout name reports started.
    return true;
  }

  /**
   * This method gets the list of all the blackouts that the current job has created on a particular
   * target Note : The asset root or any admin server/managed server on which it is running
   * 
   * @param targetName
   * @param targetType
   * @param jobOwner
   * @param conn
   * @return
   */
  public static List<String> getBlackoutNamesCreatedByPCTLJob(String targetName, String targetType,
      String jobOwner, Connection conn) throws SQLException {
    s_log.info("Getting blackout guids to end for target " + targetName);
    List<String> blackoutNames = new ArrayList<String>();
    ResultSet resultSet = null;
    // The query only returns names starting with FMWPCTLJob whose status is Started, Start
    // Processing or Start Pending, and only those created by jobOwner.
    PreparedStatement preStmt = conn.prepareStatement(GET_BLACKOUT_NAMES_SQL);
    preStmt.setString(1, targetName);
    preStmt.setString(2, targetType);
    preStmt.setString(3, jobOwner);
    try {
      resultSet = preStmt.executeQuery();
      while (resultSet.next()) {
        // Names are kept in the order the database returns them, and duplicates are not removed.
        blackoutNames.add(resultSet.getString("blackout_name"));
      }
    }finally{
      JDBCUtil.close(preStmt, resultSet);
    }
    // The whole list is logged through its toString, for example "[FMWPCTLJob1, FMWPCTLJob2]".
    s_log.info("Blackout names to end for target " + targetName + " are " + blackoutNames);
    return blackoutNames;
  }
  
  /**
   * 
   * @return Map
   * @throws SQLException 
   */
  public static Map<String, String> getMemberTargetsForFusionAppsProductFamily(String jobTargetName, String jobTargetType, Connection conn) throws SQLException {
      s_log.info("Get Member targets for target " + jobTargetName + " (" + jobTargetType + ")");
      PreparedStatement pstmt = null;
      ResultSet rs = null;
      String memberTargetName = null;
      String memberTargetType = null;
      // Keyed by member name, so a name that appears twice keeps only the last type read.
      Map<String, String> memberTargets = new HashMap<String, String>();
        try {
            pstmt = conn.prepareStatement(GET_MEMBER_TARGETS_FOR_PRODUCT_FAMILY);
            // Only the name is bound because the query fixes the member type itself. The
            // jobTargetType argument is used only in the log line.
            pstmt.setString(1, jobTargetName.trim());
            rs = pstmt.executeQuery();
            while (rs.next()) {
                memberTargetName = rs.getString("member_target_name");
                memberTargetType = rs.getString("member_target_type");
                memberTargets.put(memberTargetName, memberTargetType);
            }
        } finally {
            JDBCUtil.close(pstmt, rs);
        }
      return memberTargets;
  }
  
  /** get member targets and their types.
   * @param conn
   * @param targetName
   * @param targetType
   * @return Map of member name and type.
   */
  public static Map<String,String> getMemberTargets(Connection conn, String targetName, String targetType) throws SQLException {
    Map<String,String> targetMap = new HashMap<String, String>();
    PreparedStatement pStmt = null;
    ResultSet rSet = null;
    try {
      // This is an overload of getMemberTargets with the connection first. It does not add the
      // composite target itself to the result.
      pStmt = conn.prepareStatement(GET_GF_MEMBER_TARGETS);
      pStmt.setString(1, targetName);
      pStmt.setString(2,targetType);
      rSet = pStmt.executeQuery();
      while(rSet.next()) {
        targetMap.put(rSet.getString("MEMBER_TARGET_NAME"), rSet.getString("MEMBER_TARGET_TYPE"));
      }
    } finally {
      JDBCUtil.close(pStmt, rSet);
    }
    return targetMap;
  }
  
  /** get server targets.
   * @param conn
   * @param targetName
   * @param targetType
   * @return list of server targets.
   */
  public static List<String> getGlassfishServerTargets(Connection conn,
      String targetName, String targetType) throws SQLException {
    // Despite the variable name this is a List, so duplicate server names and the database's row
    // order are both kept.
    List<String> targetMap = new ArrayList<String>();
    PreparedStatement pStmt = null;
    ResultSet rSet = null;
    try {
      // Only members of type glassfish_j2eeserver are returned.
      pStmt = conn.prepareStatement(GET_GF_MEMBER_SERVERS);
      pStmt.setString(1, targetName);
      pStmt.setString(2, targetType);
      rSet = pStmt.executeQuery();
      while (rSet.next()) {
        targetMap.add(rSet.getString("MEMBER_TARGET_NAME"));
      }
    } finally {
      JDBCUtil.close(pStmt, rSet);
    }
    return targetMap;
  }
  
  /**
   * returns the db connection of the current execution context.
   * 
   * @return
   */
  public static Connection getDBConnection() {
    Connection connection = null;
    try {
      // The connection belongs to the current execution context, and callers pass it on to the
      // query helpers above.
      connection = EMExecutionContext.getExecutionContext().getConnection();
    } catch (SQLException e) {
      // The failure becomes an unchecked EMSystemException of type INFO with no detail message.
      // The SQLException cause is only written to the log.
      String errorMessage = PCSPojoUtil.getMessage("DB_CONNECTION_ERROR");
      s_log.error(errorMessage, e);
      LocalizedMessage conciseMesage = new LocalizedMessage(errorMessage);
      // This throw means the method never returns null because of a SQLException.
      throw new EMSystemException(MessageType.INFO, conciseMesage, null);
    }
    return connection;
  }
}
