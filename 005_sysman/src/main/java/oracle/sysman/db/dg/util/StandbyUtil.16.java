package oracle.sysman.db.dg.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfo;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfoHelper;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emo.util.DBTarget;
import oracle.sysman.emo.util.dbclone.xml.TemplateManager;
import oracle.sysman.emo.util.rec.RecUtils;

import org.apache.log4j.Category;

/**
 * Static helpers for Data Guard that query the repository and target databases. Error handling
 * differs by method: some log and return null, false or an empty value, others throw.
 */
public class StandbyUtil {
  public static final Category logger = Category.getInstance("em.dataguard"); //$NON-NLS-1$

  /**
   * Broker views are read on the target database. Names are upper-cased so later matching does not
   * depend on case.
   */
  private static String GET_ALL_DB_UNIQ_NAMES = "select upper(database) as database from v$dg_broker_config"; //$NON-NLS-1$
  
  private static String GET_PRMY_DB_UNIQ_NAME_FROM_BROKER = "select upper(database) as database from v$dg_broker_config " + //$NON-NLS-1$
      "where upper(dataguard_role) = 'PRIMARY'"; //$NON-NLS-1$

  /**
   * Finds the database target and, for a RAC database, its instance targets
   * whose HA_INFO does not match the current role. If HA_INFO is not populated
   * for the database target, the database and all its instances are returned.
   * Each entry holds the target name, the target type and "DB" or "RACINST".
   *
   * @param conn Repository connection
   * @param targetName
   * @param targetType
   * @param currentRole
   * @return list of targets whose HA_INFO needs to be collected again
   * @throws Exception
   */
  public static ArrayList<ArrayList<String>> fetchDBAndInstTgtsWithIncorrectHAInfo(Connection conn, String targetName,
                                                                                  String targetType, String currentRole) throws Exception {
    PreparedStatement statement1 = null;
    PreparedStatement statement2 = null;
    ResultSet rset1 = null;
    ResultSet rset2 = null;
    // Rows are added as they are found, so on an exception the caller gets whatever was collected
    // so far, possibly a partial list.
    ArrayList<ArrayList<String>> result = new ArrayList<>();
    String tempTgtName = null;
    String tempTgtType = null;
    try {
      if (logger.isDebugEnabled()) {
        logger.debug("StandbyUtil.fetchDBAndInstTgtsWithIncorrectHAInfo(): Checking whether HA_INFO is incorrectly populated for " //$NON-NLS-1$
            + targetName + ":" + targetType + " with role: " + currentRole); //$NON-NLS-1$ //$NON-NLS-2$
      }
      statement1 = conn.prepareStatement("SELECT TARGET_NAME, TARGET_TYPE, DATABASE_ROLE FROM MGMT$HA_INFO WHERE TARGET_NAME = ? AND TARGET_TYPE = ?"); //$NON-NLS-1$
      statement1.setString(1, targetName);
      statement1.setString(2, targetType);
      rset1 = statement1.executeQuery();
      if (rset1.next()) {
        tempTgtName = rset1.getString("TARGET_NAME"); //$NON-NLS-1$
        tempTgtType = rset1.getString("TARGET_TYPE"); //$NON-NLS-1$
        String role = rset1.getString("DATABASE_ROLE"); //$NON-NLS-1$
        // Only the first HA_INFO row for the target is compared, and the role check ignores case.
        if (!role.equalsIgnoreCase(currentRole)) {
          if (logger.isDebugEnabled()) {
            logger.debug("StandbyUtil.fetchDBAndInstTgtsWithIncorrectHAInfo(): Recollecting HA_INFO for TargetName: " //$NON-NLS-1$
                + tempTgtName + ", TargetType: " + tempTgtType); //$NON-NLS-1$
          }
          result.add(new ArrayList(Arrays.asList(new String[]{tempTgtName, tempTgtType, "DB"}))); //$NON-NLS-1$
        }
        // RAC instances are checked even when the database row's role already matches, because
        // instance rows can be stale on their own.
        if (targetType.equalsIgnoreCase("rac_database")) { //$NON-NLS-1$
          if (logger.isDebugEnabled()) {
            logger.debug("StandbyUtil.fetchDBAndInstTgtsWithIncorrectHAInfo(): Checking whether HA_INFO is incorrectly populated for the instances of " //$NON-NLS-1$
                + targetName + ":" + targetType + " with role: " + currentRole); //$NON-NLS-1$ //$NON-NLS-2$
          }
          // Instances of the RAC database whose role does not end with the current role
          statement2 = conn.prepareStatement("SELECT HA.TARGET_NAME, HA.TARGET_TYPE FROM MGMT$HA_INFO HA \n" //$NON-NLS-1$
              + "WHERE TARGET_NAME IN (SELECT TARGET_NAME FROM MGMT_TARGETS \n" //$NON-NLS-1$
              + "WHERE TARGET_GUID IN (SELECT DEST_ME_GUID FROM GC$ASSOC_INSTANCES GC \n" //$NON-NLS-1$
              + "WHERE GC.SOURCE_ME_GUID = (SELECT T.TARGET_GUID FROM MGMT_TARGETS T WHERE T.TARGET_NAME = ? AND T.TARGET_TYPE = ?) \n" //$NON-NLS-1$
              + "AND GC.ASSOC_TYPE IN ('internal_contains', 'cluster_contains'))) AND upper(HA.DATABASE_ROLE) NOT LIKE ?"); //$NON-NLS-1$
          statement2.setString(1, targetName);
          statement2.setString(2, targetType);
          // The LIKE pattern becomes "%" plus the role, so it matches any stored role that ends
          // with it. For example "STANDBY" matches "PHYSICAL STANDBY". The column side is
          // upper-cased but this value is not, so currentRole must already be upper case for
          // anything to match.
          statement2.setString(3, "%" + currentRole); //$NON-NLS-1$
          rset2 = statement2.executeQuery();
          while (rset2.next()) {
            tempTgtName = rset2.getString("TARGET_NAME"); //$NON-NLS-1$
            tempTgtType = rset2.getString("TARGET_TYPE"); //$NON-NLS-1$
            if (logger.isDebugEnabled()) {
              logger.debug("StandbyUtil.fetchDBAndInstTgtsWithIncorrectHAInfo(): Recollecting HA_INFO for TargetName: " //$NON-NLS-1$
                  + tempTgtName + ", TargetType: " + tempTgtType); //$NON-NLS-1$
            }
            result.add(new ArrayList(Arrays.asList(new String[]{tempTgtName, tempTgtType, "RACINST"}))); //$NON-NLS-1$
          }
        }
      } else {
        // With no HA_INFO row at all, the database and, for RAC, every instance are added without
        // any role check.
        tempTgtName = targetName;
        tempTgtType = targetType;
        if (logger.isDebugEnabled()) {
          logger.debug("StandbyUtil.fetchDBAndInstTgtsWithIncorrectHAInfo(): HA_INFO was not populated. Collecting HA_INFO for TargetName: " //$NON-NLS-1$
              + tempTgtName + ", TargetType: " + tempTgtType); //$NON-NLS-1$
        }
        result.add(new ArrayList(Arrays.asList(new String[]{tempTgtName, tempTgtType, "DB"}))); //$NON-NLS-1$
        if (targetType.equalsIgnoreCase("rac_database")) { //$NON-NLS-1$
          if (logger.isDebugEnabled()) {
            logger.debug("StandbyUtil.fetchDBAndInstTgtsWithIncorrectHAInfo(): Finding the instances of " //$NON-NLS-1$
                + targetName + ":" + targetType + " with role: " + currentRole //$NON-NLS-1$ //$NON-NLS-2$
                + " to add them to the incorrect HA_INFO target list since HA_INFO was not populated at the database target level so assuming that the same would be the case at the instance level as well."); //$NON-NLS-1$
          }
          // All instances of the RAC database
          statement2 = conn.prepareStatement("SELECT T.TARGET_NAME, T.TARGET_TYPE FROM MGMT_TARGETS T \n" //$NON-NLS-1$
              + "WHERE T.TARGET_GUID IN (SELECT GC.DEST_ME_GUID FROM GC$ASSOC_INSTANCES GC \n" //$NON-NLS-1$
              + "WHERE GC.SOURCE_ME_GUID = (SELECT T1.TARGET_GUID FROM MGMT_TARGETS T1 WHERE T1.TARGET_NAME = ? AND T1.TARGET_TYPE = ?) \n" //$NON-NLS-1$
              + "AND GC.ASSOC_TYPE IN ('internal_contains', 'cluster_contains'))"); //$NON-NLS-1$
          statement2.setString(1, targetName);
          statement2.setString(2, targetType);
          rset2 = statement2.executeQuery();
          while (rset2.next()) {
            tempTgtName = rset2.getString("TARGET_NAME"); //$NON-NLS-1$
            tempTgtType = rset2.getString("TARGET_TYPE"); //$NON-NLS-1$
            if (logger.isDebugEnabled()) {
              logger.debug("StandbyUtil.fetchDBAndInstTgtsWithIncorrectHAInfo(): Recollecting HA_INFO for TargetName: " //$NON-NLS-1$
                  + tempTgtName + ", TargetType: " + tempTgtType); //$NON-NLS-1$
            }
            result.add(new ArrayList(Arrays.asList(new String[]{tempTgtName, tempTgtType, "RACINST"}))); //$NON-NLS-1$
          }
        }
      }
    } catch (Exception e) {
      logger.error("StandbyUtil.fetchDBAndInstTgtsWithIncorrectHAInfo(): Exception while trying to fetch the targets which have incorrect HA_INFO after a rolechange ", e); //$NON-NLS-1$
      return result;
    } finally {
      // statement2 and rset2 stay null for non-RAC targets. Both pairs are closed on every path.
      JDBCUtil.close(statement1, rset1);
      JDBCUtil.close(statement2, rset2);
    }
    return result;
  }

  /**
   * Get the host name of a target from the repository
   *
   * @param targetName
   * @param targetType
   * @param repConn
   * @return host name, or null if not found or on error
   * @throws SQLException
   */
  public static String getHostNameFromTargetNameAndType(String targetName, String targetType,
                                                        OracleConnection repConn) throws SQLException {
    PreparedStatement statement = null;
    ResultSet rset = null;
    try {
      statement = repConn.prepareStatement("select HOST_NAME from mgmt_targets where target_name=? and target_type=?"); //$NON-NLS-1$
      statement.setString(1, targetName);
      statement.setString(2, targetType);
      rset = statement.executeQuery();
      // A missing row, a null HOST_NAME and a query failure all come back as null, so callers
      // cannot tell them apart.
      if (!rset.next()) {
        return null;
      }
      String hostName = rset.getString("HOST_NAME"); //$NON-NLS-1$
      if (hostName == null && logger.isDebugEnabled()) {
        logger.debug("StandbyUtil.getHostNameFromTargetNameAndType(): Host Name is null"); //$NON-NLS-1$
      }
      return hostName;
    } catch (Exception e) {
      logger.error("StandbyUtil.getHostNameFromTargetNameAndType(): Exception while retrieving host name", e); //$NON-NLS-1$
      return null;
    } finally {
      JDBCUtil.close(statement, rset);
    }
  }

  /**
   * This method runs query against the repository for the primary database of a
   * standby database and returns an array of two values picked up from the query
   * result containing the target name and target type of the primary database
   * 
   * @param stbyTargetName
   * @param stbyTargetType
   * @param m_repConn
   * @return
   * @throws Exception
   */

  public static List<String> getPrimaryTargetNameAndType(String stbyTargetName,
                                                         String stbyTargetType,
                                                         Connection m_repConn) throws Exception {
    List<String> result = new ArrayList<String>();
    OraclePreparedStatement stmt = null;
    ResultSet rs = null;
    try {
      // Uses the metric DGPrimaryDBName to match with the DBName prop in
      // mgmt_target_props of the target.
      stmt = (OraclePreparedStatement)m_repConn
          .prepareStatement("select a.target_name, a.target_type from mgmt_targets a, mgmt_target_properties b " //$NON-NLS-1$
              + "where a.target_guid=b.target_guid and a.target_type like '%_database' and b.PROPERTY_NAME='DBName' and upper(b.property_value)=( " //$NON-NLS-1$
              + "select upper(value) from mgmt$metric_current " //$NON-NLS-1$
              + "where target_name  = ? and target_type = ? and metric_name = 'DGPrimaryDBName' ) " //$NON-NLS-1$
              + "order by 2 desc"); //$NON-NLS-1$
      stmt.setString(1, stbyTargetName);
      stmt.setString(2, stbyTargetType);
      rs = stmt.executeQuery();
      // We should find only one database target with the DBName in our case
      if (rs.next()) {
        result.add(rs.getString(1));
        result.add(rs.getString(2));
      }
    } catch (Exception e) {
      logger.error("StandbyUtil:getPrimaryTargetNameAndType: Exception while fetching target name and type of the primary database", e); //$NON-NLS-1$
      // Only the log keeps the cause. The thrown SQLException carries no message or cause.
      throw new SQLException();
    } finally {
      JDBCUtil.close(stmt, rs);
    }
    return result;
  }

  /**
   * This method runs query against the repository for the cluster name of a database target
   * and returns a string value of the cluster name
   * 
   * @param dbTargetName
   * @param dbTargetType
   * @param repConn
   * @return
   * @throws SQLException
   */
    public static String getClusterName(String dbTargetName, String dbTargetType,
                                        Connection repConn) throws SQLException {
        OraclePreparedStatement stmt = null;
        ResultSet rs = null;
        String result = null;

        try {
            stmt = (OraclePreparedStatement) repConn.prepareStatement(
                "select cls.target_name  " +
                "FROM mgmt_targets cls, gc_assoc_instances clshost, mgmt_targets db," +
                "gc_assoc_instances dbhost,mgmt_target_properties dbprop " +
                "where db.target_name = ? AND db.target_type = ? " +
                "AND db.target_guid = dbprop.target_guid " +
                "AND dbprop.property_name = 'MetricScope' " +
                "AND dbprop.property_value = 'DB' " +
                "AND db.target_guid = dbhost.source_me_guid " +
                "AND dbhost.assoc_type = 'hosted_by' " +
                "AND dbhost.dest_me_guid = clshost.dest_me_guid " +
                "AND clshost.assoc_type = 'cluster_contains' " +
                "AND clshost.source_me_guid = cls.target_guid " +
                "AND cls.target_type = 'cluster'");
            stmt.setString(1, dbTargetName);
            stmt.setString(2, dbTargetType);
            rs = stmt.executeQuery();
            // If several clusters match, the last row read wins. With no ORDER BY, which row that
            // is depends on the database.
            while (rs.next()) {
                result = rs.getString(1);
            }
        } catch (SQLException e) {
            logger.error("StandbyUtil.getClusterName: Exception while fetching cluster name", e); //$NON-NLS-1$
            // The rethrown exception drops the original message and cause, which are only logged.
            throw new SQLException();
        } finally {
            JDBCUtil.close(stmt, rs);
        }
        return result;
    }


    /**
     * Get target guids of all the members in the Data Guard configuration
     * 
     * @param repConn  Repository connection
     * @param targetName  Name of the Database target 
     * @param targetType  Type of the Database Target
     * @return List of target guids of all the members of the Data Guard configuration
     * @throws SQLException
     */
    public static List<String> getDGMembersTargetGuids(OracleConnection repConn, String targetName, String targetType) throws SQLException {
      Connection tgtConn = getTargetConnection(repConn, targetName, targetType);
      // This returns null, not an empty list, when there is no target connection or no broker
      // members. Callers have to tell null apart from an empty result.
      if (tgtConn == null){
        logger.error("StandbyUtil.getDGMembersTargetGuids: Target connection is null for " + targetName + ":" + targetType); //$NON-NLS-1$ //$NON-NLS-2$
        return null;
      }
      
      logger.info("StandbyUtil.getDGMembersTargetGuids: Finding the target guids of all the members in the Data Guard configuration that contains " //$NON-NLS-1$
          + targetName +":" + targetType); //$NON-NLS-1$
      
      PreparedStatement pstmt = null, pstmt1=null;
      ResultSet rset = null, rset1=null;
      String dbUniqNames = "";
      List<String> result = new ArrayList<String>();
      try{
          // Get all the db unique names from the database
          pstmt = tgtConn.prepareStatement(GET_ALL_DB_UNIQ_NAMES);
          rset = pstmt.executeQuery();
          while (rset.next()){
              // This builds a comma-terminated list. For example, names PRIM and STBY give
              // "PRIM,STBY,", and the trailing comma is cut off before binding.
              dbUniqNames += rset.getString(1) + ","; //$NON-NLS-1$
          }
          logger.info("StandbyUtil.getDGMembersTargetGuids: DB Unique Names of members of Data Guard configuration are: " //$NON-NLS-1$
              + (LangUtil.isEmpty(dbUniqNames)?null:dbUniqNames));

          if(LangUtil.isEmpty(dbUniqNames))
            return null;
              
          // This trim relies on the emptiness check above, since substring on an empty string with
          // length - 1 would throw.
          dbUniqNames = dbUniqNames.substring(0, dbUniqNames.length() - 1);
          // Query OMS repository with the db unique names to get the target guids of the Data Guard members
          pstmt1 = repConn.prepareStatement(GET_ALL_DG_TARGET_GUIDS_FROM_EM); 
          // The same comma-joined list is bound to both placeholders of the repository query.
          pstmt1.setString(1, dbUniqNames);
          pstmt1.setString(2, dbUniqNames);
          rset1 = pstmt1.executeQuery();
          while (rset1.next()){
             result.add(rset1.getString(1));
              logger.info("StandbyUtil.getDGMembersTargetGuids: Target guid of Data Guard member obtained: " //$NON-NLS-1$
               + rset1.getString(1));
          }
      }
       finally{
          JDBCUtil.close(pstmt1, rset1);
          // This method opened tgtConn, so it closes it here. repConn belongs to the caller and is
          // left open.
          JDBCUtil.close(tgtConn, pstmt, rset);
      }
        
      return result;
    }
    
    /**
     * Returns null when the broker reports no PRIMARY row. tgtConn belongs to the caller and stays
     * open.
     */
    public static String getPrimaryDBUniqueNameFromBroker(Connection tgtConn) throws SQLException {
          logger.info("StandbyUtil.getPrimaryDBUniqueName: Finding the DB Unique Name of primary database."); //$NON-NLS-1$
          PreparedStatement pstmt = null;
          ResultSet rset = null;
          String result = null;
          try{
              pstmt = tgtConn.prepareStatement(GET_PRMY_DB_UNIQ_NAME_FROM_BROKER);
              rset = pstmt.executeQuery();
              if (rset.next()){
                  result = rset.getString(1);
                  logger.info("StandbyUtil.getPrimaryDBUniqueName: DB Unique Names of the primary database is : " + result); //$NON-NLS-1$
              }
          }
          finally{
              JDBCUtil.close(pstmt, rset);
          }
            
          return result;
    }
    
 /**
   * Check if FSFO is enabled in the target
   * @param dbTargetName
   * @param dbTargetType
   * @param dbCredRef
   * @param repConn
   * @return
   * @throws EMCredentialException
   * @throws SQLException
   */
  public static boolean isFSFOEnabled(String dbTargetName, String dbTargetType, EMCredentialReference dbCredRef, Connection repConn)
      throws EMCredentialException, SQLException {
    EMConnection targetConn = null;
    
    try {
      // Exceptions here, including credential errors, are logged and turned into false rather than
      // thrown.
      DBTarget dbTarget = createDBTarget(dbTargetName, dbTargetType, dbCredRef);
      targetConn = dbTarget.getConnection();
      
      return isFSFOEnabled(targetConn);
    } catch (Exception e) {
      logger.error("StandbyUtil.isFSFOEnabled: Error while fetching FSFO status :,", e); //$NON-NLS-1$
      return false;
    } finally {
      // targetConn can still be null here if building the target or opening its connection failed.
      JDBCUtil.close(targetConn);
    }
  }

  /** Check if FSFO is enabled in the target, using a connection to the target database.
   * 
   * @param targetConn
   * @return
   * @throws EMCredentialException
   * @throws SQLException
   */
  public static boolean isFSFOEnabled(EMConnection targetConn)
      throws EMCredentialException, SQLException {
    String fsfoStatus = "";
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    
    try {
      String databaseVersion = getDatabaseVersion(targetConn);
      if (databaseVersion == null) return false;
      // From version 23.0.0.0.0 on, the FSFO status is read from V$FAST_START_FAILOVER_CONFIG.
      // Older versions read it from v$database.
      if (TemplateManager.compareVersion(databaseVersion, "23.0.0.0.0") >= 0) 
      {
        pstmt = targetConn.prepareStatement("SELECT status FROM V$FAST_START_FAILOVER_CONFIG"); //$NON-NLS-1$
        rset = pstmt.executeQuery();
      
        // From 23 on, a missing row in V$FAST_START_FAILOVER_CONFIG leaves the status at DISABLED,
        // so the method returns false.
        fsfoStatus = "DISABLED"; //$NON-NLS-1$
        if (rset.next()) {
            fsfoStatus = rset.getString("STATUS"); //$NON-NLS-1$
          if (RecUtils.isNullOrEmpty(fsfoStatus)) {
            logger.error("StandbyUtil.isFSFOEnabled: Null or empty FSFO status from V$FAST_START_FAILOVER_CONFIG"); //$NON-NLS-1$
          }
        }
      }
      else
      {
        pstmt = targetConn.prepareStatement("select fs_failover_status from v$database"); //$NON-NLS-1$
        rset = pstmt.executeQuery();

        if (rset.next()) {
            fsfoStatus = rset.getString("FS_FAILOVER_STATUS"); //$NON-NLS-1$
          if (RecUtils.isNullOrEmpty(fsfoStatus)) {
            logger.error("StandbyUtil.isFSFOEnabled: Null or empty FSFO status from V$DATABASE"); //$NON-NLS-1$
          }
        }
      }
      
      // Any status other than DISABLED, compared ignoring case, counts as enabled.
      if (!fsfoStatus.equalsIgnoreCase("disabled")) { //$NON-NLS-1$
        return true;
      }
      return false;
    } catch (Exception e) {
      logger.error("StandbyUtil.isFSFOEnabled: Error while fetching FSFO status from database: ", e); //$NON-NLS-1$
      return false;
    } finally {
      JDBCUtil.close(pstmt, rset);
    }
  }
  
  /**
   * Get the Active FSFO Target from V$DATABASE
   * 
   * @param targetConn
   * @return Active FSFO Target otherwise empty string
   * @throws EMCredentialException 
   * @throws SQLException 
   */
  public static String getActiveFSFOTarget(EMConnection targetConn) throws EMCredentialException, SQLException {
      // Returns "" when v$database has no row or the query fails. A NULL column value comes back
      // as null.
      String activeFSFOTarget = "";
      PreparedStatement pstmt = null;
      ResultSet rset = null;
      
      try{        
          pstmt = targetConn.prepareStatement("select fs_failover_current_target from v$database"); //$NON-NLS-1$
          rset = pstmt.executeQuery();
          if(rset.next()){
          activeFSFOTarget = rset.getString("FS_FAILOVER_CURRENT_TARGET"); //$NON-NLS-1$
            if(RecUtils.isNullOrEmpty(activeFSFOTarget)){
                logger.error("StandbyUtil.isActiveFSFOTarget: Null or empty Active FSFO Target from V$DATABASE"); //$NON-NLS-1$
            }
          }    
      }
      catch(Exception e){
          logger.error("StandbyUtil.getActiveFSFOTarget: Error while fetching Active FSFO Target from V$DATABASE: ", e); //$NON-NLS-1$
      }
      finally{
          JDBCUtil.close(pstmt, rset);
      }
      
      return activeFSFOTarget;
  }

  /** Get the DB Version of the database the connection points to
   * 
   * @param conn
   * @return
   * @throws SQLException
   */
  public static String getDatabaseVersion(Connection conn) throws SQLException {
    String GET_DB_VERSION = "SELECT VERSION FROM V$INSTANCE"; //$NON-NLS-1$
    Statement stmt = null;
    ResultSet rset = null;
    String dbVersion = null;

    try {
      stmt = conn.createStatement();
      rset = stmt.executeQuery(GET_DB_VERSION);
      // Returns null if V$INSTANCE has no row. Unlike the other lookups, query errors propagate to
      // the caller.
      if (rset.next()) {
        dbVersion = rset.getString(1);
      }
    } finally {
      JDBCUtil.close(stmt, rset);
    }
    return dbVersion;
  }

  /**
   * Get the database version of a target from the repository
   * @param name
   * @param type
   * @param m_repConn
   * @return
   * @throws ProcedureException
   */
  public static String getDatabaseVersion(String name, String type, EMConnection m_repConn) throws ProcedureException {
    String version = null;

    try {
      // Returns null when the target is not found or has no Version property. Any failure is
      // rethrown as ProcedureException with only its message.
      EMTargetInfo info = EMTargetInfoHelper.getTargetInfo(name, type, m_repConn);
      if (info != null) {
        Map props = info.getTargetProperties();
        if (props != null)
        {
          version = (String)props.get("Version"); //$NON-NLS-1$
        }
      }

      return version;
    } catch (Exception e) {
      logger.error("Error in StandbyUtil.getDatabaseVersion ", e); //$NON-NLS-1$
      throw new ProcedureException(e.getLocalizedMessage());
    }
  }
  
  /** Get the Database Version of a target from the repository
   * 
   * @param repConn
   * @param databaseId
   * @return
   * @throws SQLException
   */
  public static String getDatabaseVersion(Connection repConn, String databaseId) throws SQLException {
    PreparedStatement stmt = null;
    ResultSet rs = null;

    try {
      stmt = repConn
          .prepareStatement("select property_value from mgmt_target_properties where property_name  = 'Version' and target_guid = hextoraw(?)"); //$NON-NLS-1$
      stmt.setString(1, databaseId);
      rs = stmt.executeQuery();

      if (rs != null && rs.next()) {
        String dbVersion = rs.getString(1);
        return dbVersion;
      } else {
        return null;
      }
    } catch (SQLException e) {
      logger.error("StandbyUtil.getDatabaseVersion() SQLException: ", e); //$NON-NLS-1$
      throw e;
    } finally {
      JDBCUtil.close(stmt, rs);
    }
  }
  
  /**
   * Get the WALLET_ROOT init parameter from v$parameter
   * 
   * @param dbConn Database connection
   * @return WALLET_ROOT value
   */
  public static String getWalletRootFromInitParam(EMConnection dbConn) throws SQLException {
      
      String walletRoot = null;
      try {
          if (logger.isDebugEnabled()) {
              logger.debug("Executing the query to fetch the WALLET_ROOT of the database: " //$NON-NLS-1$
                      + "select value from v$parameter where name='wallet_root'"); //$NON-NLS-1$
          }
          // Only the first row of the result is read.
          List sqlResult = dbConn.executeQuery("select value from v$parameter where name='wallet_root'", 1); //$NON-NLS-1$
          
          String[] row = (String[]) sqlResult.get(0);
          
          walletRoot = row[0];
      } 
      catch (SQLException e) {
          logger.error("StandbyUtil.getWalletRootFromInitParam: Exception while fetching the WALLET_ROOT", e); //$NON-NLS-1$
          // The rethrown SQLException keeps the message but not the cause or SQL state.
          throw new SQLException(e.getMessage());
      }
      
      return walletRoot;
  }
  
  /**
   * Fetch the BCT status and BCT filename for the database
   * 
   * @param dbConn database connection
   * @param targetName
   * @param targetType
   * @return
   * @throws SQLException
   */
  public static Map<String, String> getBCTStatusAndLoc(EMConnection dbConn, String targetName, String targetType) throws SQLException {
      Map<String, String> bctConfig = new HashMap<String, String>();

      try {
          if (logger.isDebugEnabled()) {
              logger.debug("Fetching the block change tracking details for the database " + targetName +":" + targetType); //$NON-NLS-1$ //$NON-NLS-2$
              logger.debug("Executing the query to fetch the BCT config of the database: " //$NON-NLS-1$
                      + "select status,filename from v$block_change_tracking"); //$NON-NLS-1$
          }
          // Only the first row is used, and status and filename are read from its first two
          // columns.
          List sqlResult = dbConn.executeQuery("select status,filename from v$block_change_tracking", 2); //$NON-NLS-1$
          
          String[] row = (String[]) sqlResult.get(0);
          if (logger.isDebugEnabled()) {
              logger.debug("Values fetched from the database - BCT Status:" + row[0] + " Filename:" + row[1]);  //$NON-NLS-1$//$NON-NLS-2$
          }
          // Callers read the map by the keys STATUS and FILENAME.
          bctConfig.put("STATUS", row[0]); //$NON-NLS-1$
          bctConfig.put("FILENAME", row[1]); //$NON-NLS-1$
      } catch (SQLException e) {
          logger.error("StandbyUtil.getBCTStatusAndLoc: Exception while fetching the BCT Config for the database "+ targetName + ":" + targetType, e); //$NON-NLS-1$ //$NON-NLS-2$
          throw new SQLException(e.getMessage());
      }
      return bctConfig;
  }
  
  
	/**
	 * Get the dg_admin directory. If the Oracle base home equals the Oracle
	 * home, the obsolete/oradata directory is used, otherwise the Oracle base
	 * home. The path separator follows the one used in obsOrabase.
	 * 
	 * @param obsOrabase
	 *            The directory where the configuration files were originally
	 *            placed.
	 * @param oracleHome
	 * 
	 * @param oracleBaseHome
	 * 
	 * @return The directory string for the location of the dg_admin directory.
	 */
	public static final String getDgAdmin(String obsOrabase, String oracleHome, String oracleBaseHome) {
		// The separator follows obsOrabase even when oracleBaseHome is used. For example, with
		// obsOrabase "C:\obs", oracleHome "C:\oh" and oracleBaseHome "C:\base", the result is
		// "C:\base\dg_admin".
		final String sep = obsOrabase.contains("\\") ? "\\" : "/"; //$NON-NLS-1$ //$NON-NLS-2$

		// When the base equals the home, obsOrabase is used. For example, "/u01/obs" gives
		// "/u01/obs/dg_admin". obsOrabase and oracleBaseHome must not be null.
		String dir = oracleBaseHome.equals(oracleHome) ? obsOrabase : oracleBaseHome;
		String dg_admin = dir + sep + "dg_admin"; //$NON-NLS-1$

		return dg_admin;
	}
  
    /**
     * Returns the value if the list is non-null and the index is
     * less than the size of the list and >=0, otherwise null
     * 
     * @param ls List from which to retrieve
     * @param idx Index at which to retrieve
     */
    public static <T> T get(List<T> ls, int idx) {
        // Negative, out-of-range and null-list cases all give null, the same as a stored null
        // element.
        if (ls != null && idx >= 0 && idx < ls.size()) {
            return ls.get(idx);
        }
        return null;
    }

    /**
     * Check if an iterable is null or empty
     * 
     * @param it the iterable
     * @return true or false
     */
    public static <T> boolean isNullOrEmpty(Iterable<T> it) {
        if (it == null) {
            return true;
        }
        // Only the first element is requested, so the iterable is not walked in full.
        return !it.iterator().hasNext();
    }

    /**
     * Represents a function that accepts one argument and
     * can possibly fail by throwing an exception of type E
     */
    @FunctionalInterface
    public static interface ThrowableFunction<T,R,E extends Throwable>
    {
      /**
       * The type parameter E lets a checked exception from the function pass through mapEach
       * unchanged.
       */
      public R apply(T val) throws E;
    }

    /**
     *
     * Applies the function f to each element of i
     * and produces the list after all elements
     *
     */
    public static <T,R,E extends Throwable> List<R> mapEach(Iterable<T> i, ThrowableFunction<T,R,E> f) throws E
    {
        List<R> ret = new ArrayList<>();
        // Results keep the iteration order. The first exception from f stops the loop and nothing
        // is returned.
        for (T t : i)
          ret.add(f.apply(t));
        return ret;
    }
}
