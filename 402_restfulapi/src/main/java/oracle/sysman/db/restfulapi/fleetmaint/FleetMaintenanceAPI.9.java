package oracle.sysman.db.restfulapi.fleetmaint;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.ws.rs.Path;
import oracle.sysman.db.restfulapi.common.DbAbstractRestAPI;
import oracle.sysman.db.restfulapi.fleetmaint.types.UpdateOperationData;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

@Path("/emws/db/fleetmaintenance")
public class FleetMaintenanceAPI extends DbAbstractRestAPI
{
  private static final Logger s_log = Logger.getLogger(FleetMaintenanceAPI.class);
  private Connection m_repConn = null;

  public static List<String> getStandbyList(final Connection conn, final String targetName, final String targetType)
    throws SQLException
  {
    // Standbys are found through the shared key component: the given target relies on a component,
    // and every target that component protects with data_protected_by is returned.
    final String sql = "select mt.target_guid , mt.target_name AS stby_name, mt.target_type,"
            + "MTP.PROPERTY_VALUE stby_oracle_home, MT.HOST_NAME  AS stby_host_name \n"
            + "from GC$ASSOC_INSTANCES a1, GC$ASSOC_INSTANCES a2, mgmt_targets mt,mgmt_target_properties mtp\n"
            + "where a1.assoc_type = 'relies_on_key_component'\n"
            + "and a1.dest_me_guid = (select target_guid from mgmt_targets where target_name=? and target_type=? ) \n"
            + "and a2.source_me_guid = a1.source_me_guid\n"
            + "and a2.assoc_type = 'data_protected_by'   \n"
            + "and mt.target_guid = a2.dest_me_guid\n"
            + "AND mt.target_guid =mtp.target_guid AND MTP.PROPERTY_NAME ='OracleHome'";
  
    final List<String> standbyTargets = new ArrayList<String>();
    PreparedStatement pSmt = null;
    ResultSet rs = null;
    try
    {
      pSmt = conn.prepareStatement(sql);
      pSmt.clearParameters();
      pSmt.setString(1, targetName);
      pSmt.setString(2, targetType);
      rs = pSmt.executeQuery();
      String targetGuid = null;
      String standbyTargetName= null;
      String standbyTargetType = null;
      while (rs.next()) {
        targetGuid = rs.getString(1);
        standbyTargetName = rs.getString(2);
        standbyTargetType = rs.getString(3);
        // A standby is kept only when it has no started blackout, so the list holds guids of
        // standbys not under blackout; duplicates are possible if a target has several OracleHome
        // property rows.
        if(getExistingBlackoutGuids(conn,standbyTargetName,standbyTargetType)==null)
        {
          standbyTargets.add(targetGuid);
        }      
       
      }
    }
    catch (SQLException e)
    {
      s_log.severe("SQL Exception while getting standby list", e);
      throw e;
    }
    finally
    {
      JDBCUtil.close(pSmt, rs);
    }
    return standbyTargets;
  } 
  
  // guid of a started blackout on the target, or null if there is none
  private static String getExistingBlackoutGuids(
    final Connection conn,
    final String targetName,
    final String targetType)
    throws SQLException
  {
    String existingBlackoutGuid = null;
    final String sql = "select BLACKOUT_GUID from GC$BLACKOUT_TARGETS where target_name=? and target_type=? and  status like 'Start%' ";
    PreparedStatement stmt = null;
    ResultSet rset = null;
    try
    {
      stmt = conn.prepareStatement(sql);
      stmt.clearParameters();
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      rset = stmt.executeQuery();
      // When several started blackouts match, the last row read wins; callers only test for null.
      while (rset.next())
      {
        existingBlackoutGuid = rset.getString(1);
      }
    }finally
    {
      JDBCUtil.close(stmt, rset);
    }
    return existingBlackoutGuid;
  }

  /**
   * Returns null for a null or empty guid without touching the database; the guid is hex text
   * converted with hextoraw.
   */
  public static String getTargetNamebyGUID(final Connection conn, final String guid) throws SQLException {
    String targetName = null;
    if ((guid == null) || guid.isEmpty()) {
      return targetName;
    }
    
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    final String query = "select TARGET_NAME TARGET_NAME from MGMT$TARGET where target_guid=hextoraw(?)";
    
    try {
      pStmt = conn.prepareStatement(query);
      pStmt.clearParameters();
      pStmt.setString(1, guid);
      rs = pStmt.executeQuery();
      // With more than one matching row the last name read is returned.
      while (rs.next()) {
        targetName = rs.getString("TARGET_NAME");
      }
    }
    finally {
      JDBCUtil.close(pStmt, rs);
      pStmt = null;
    }
    return targetName;
  }
  /**
   * Uses the m_repConn field, so it returns null via the NullPointerException path unless the
   * connection was set first, as findJobId does; SQL errors are logged and yield null.
   */
  private String getTargetType(final String targetGuid){
    String targetType = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;

    final String sql = "select target_type from mgmt_targets where target_guid = hextoraw(?)";
    try{
      stmt = m_repConn.prepareStatement(sql);
      stmt.setString(1,targetGuid);
      rs = stmt.executeQuery();
      while (rs.next()) {
        targetType = rs.getString(1);
      }
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }catch(SQLException se)
    {
      s_log.severe("Error while executing query to fetch target type from guid: ", se);
      return targetType;
    } finally
    {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
    return targetType;
  }
  
  /**
   * Despite its name, databaseGuid is bound as a target name. Without a target type the name alone
   * selects the target, and the subquery fails when several targets share that name.
   */
  private String getOldHomeGuid(final Connection conn, final String databaseGuid, final String targetType) throws ProcedureException
  {
    String homeGuid = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String GET_HOME_GUID_FOR_DB_GUID =null;
    if(isNullOrEmpty(targetType)){
      GET_HOME_GUID_FOR_DB_GUID ="select DEST_ME_GUID from GC$ASSOC_INSTANCES where SOURCE_ME_GUID = (select target_guid from mgmt_targets where target_name = ?)"
        + " and ASSOC_TYPE = 'installed_at'";
    }else{
      GET_HOME_GUID_FOR_DB_GUID ="select DEST_ME_GUID from GC$ASSOC_INSTANCES where SOURCE_ME_GUID = (select target_guid from mgmt_targets where target_name = ? and target_type=?)"
        + " and ASSOC_TYPE = 'installed_at'";
    }
    try {
      stmt = conn.prepareStatement(GET_HOME_GUID_FOR_DB_GUID);
      stmt.clearParameters();
      stmt.setString(1, databaseGuid);
      if(!isNullOrEmpty(targetType)){
        stmt.setString(2, targetType);
      }
      rs = stmt.executeQuery();
      // Only the first installed_at row is used; none yields null.
      if(rs.next()) {
        homeGuid = rs.getString(1);
      }
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
      return homeGuid;
    } 
    catch (SQLException se) {
      s_log.severe(
        "Unable to get  home guid for : " +
        "\n Target Name=" + databaseGuid +
        "\nTarget Type="+targetType
        , se.getMessage());
      throw new ProcedureException("Unable to get  home guid: Check OMS logs for more details");
    }
  }
  /**
   * Returns the job of the most recently created maintenance window that contains the target, or
   * an empty string when none exists or any error occurs.
   */
  String findJobId(String targetGuid)
  {
    String jobId = "";
    PreparedStatement stmt = null;
    ResultSet rset = null;
    final String query = "SELECT job_id " +
      " FROM DB_GI_TGT_MAINT_WINDOW_TGTS " +
      " WHERE MAINT_WINDOW_ID IN " +
      "  (SELECT id " +        
      "  FROM DB_GI_TGT_MAINT_WINDOW_DEF " +
      "  WHERE ID IN " +
      "    (SELECT MAINT_WINDOW_ID " +
      "    FROM DB_GI_TGT_MAINT_WINDOW_TGTS " +
      "    WHERE target_guid = ? " +
      "    ) " +
      "  AND DATE_CREATED = " +
      "    (SELECT MAX(DATE_CREATED) " +
      "    FROM DB_GI_TGT_MAINT_WINDOW_DEF " +
      "    WHERE ID IN " +
      "       (SELECT MAINT_WINDOW_ID " +
      "      FROM DB_GI_TGT_MAINT_WINDOW_TGTS " +
      "      WHERE target_guid = ? " +
      "      ) " +
      "    ) " +
      "  )";
    try {
      // Also stores the connection in m_repConn, which getTargetType and
      // validateTargetsHomogeneity rely on.
      m_repConn = EMExecutionContext.getExecutionContext().getConnection();
      stmt = m_repConn.prepareStatement(query);
      stmt.setString(1, targetGuid);
      stmt.setString(2, targetGuid);
      rset = stmt.executeQuery();
      // Several targets in the newest window give several rows; the last job id read is kept.
      while (rset.next()){
        jobId = rset.getString(1);
      }

    }
    catch (Exception e) {
      s_log.severe("Error in findJobId method:", e);
      return "";
    }finally{
      JDBCUtil.close(stmt,rset);
    }
    return jobId;
  }
  public static boolean isNodeClusterMember(final Connection conn, final String dbTargetName, final String nodeName) throws SQLException{
    boolean isMember = false;
    
    final Map<String, List<String>> instanceInfo = getInstanceInfo(conn, dbTargetName);
    for (Map.Entry<String, List<String>> entry : instanceInfo.entrySet()){                        
      // Each map value holds one host name, taken from the instance's oracle_database target; a
      // null host never matches.
      String hostName = entry.getValue().get(0);
      // Node names are compared case-insensitively, so "NODE1" matches host "node1".
      if(nodeName.equalsIgnoreCase(hostName)){
        isMember = true;
        break;
      }
      
    }
    
    return isMember;
  }
  
  /**
   * Maps each instance of the given RAC database to a one-element list with its host name; a
   * non-RAC or unknown name gives an empty map.
   */
  public static Map<String,List<String>> getInstanceInfo(final Connection conn, final String dbTargetName) throws SQLException
  {
    ResultSet rset = null;
    PreparedStatement stmt = null;
    final Map<String, List<String>> instanceInfo = new HashMap<String, List<String>>();
    final String sql = "SELECT distinct MEMBER_TARGET_NAME from MGMT_TARGET_MEMBERSHIPS "           
            +"WHERE composite_target_name = ? "
            +"AND composite_target_type = 'rac_database' "
            +" AND MEMBER_TARGET_TYPE = 'oracle_database'";

    try {     
      stmt = conn.prepareStatement(sql);
      stmt.setString(1, dbTargetName);
      rset = stmt.executeQuery();
      while (rset.next()) {
        final String instanceName = rset.getString(1);
        final String hostname = getRefTargetHostName(conn, instanceName, "oracle_database");
        instanceInfo.put(instanceName, new ArrayList<String>(Arrays.asList(hostname)));                              
      } 
    }finally{
      JDBCUtil.close(stmt, rset);
    }
    return instanceInfo;
  }
  
  /**
   * Returns null when no target matches or the query fails; failures are logged, not thrown.
   */
  public static String getRefTargetHostName(final Connection conn, final String tgtName, final String tgtType) {
    PreparedStatement pSmt = null;
    ResultSet rs = null;
    final String sql = "SELECT host_name FROM mgmt_targets WHERE target_name = ? and target_type= ?";

    String refHostName = null;
    try{
      pSmt = conn.prepareStatement(sql);
      pSmt.clearParameters();
      pSmt.setString(1, tgtName);
      pSmt.setString(2, tgtType);
      rs = pSmt.executeQuery();
      if (rs.next()) {
        refHostName = rs.getString(1);
      }
    }catch (SQLException e) 
    {
      s_log.severe("SQL Exception while getting the ref host name", e);
      return refHostName;
    } finally 
    {
      JDBCUtil.close(pSmt, rs);
    } 
    return refHostName;               
  }
  
  public static String getDBRole(final Connection conn, final String targetName, final String targetType)throws SQLException {
    String query = "select PROPERTY_VALUE from MGMT$TARGET_PROPERTIES where target_guid ="
      + " ( select target_guid from mgmt_targets where target_type=? and target_name=? )"
      + "and property_name = 'DataGuardStatus'";
    
    String dbRole = null;
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    try {
      pStmt = conn.prepareStatement(query);
      pStmt.setString(1, targetType);
      pStmt.setString(2, targetName);
      rs = pStmt.executeQuery();
      if (rs.next()) {
        dbRole = rs.getString(1);
      } 
    }finally{
      JDBCUtil.close(pStmt,rs);
    }
    
    // No row gives "" (treated as a non Data Guard database), and "None" gives a single space,
    // which matches none of the role checks in validateTargetsHomogeneity.
    return (dbRole == null ? "" : ("None".equalsIgnoreCase(dbRole) ? " " : dbRole));
  }
  
  /**
   * Returns an error message for the caller to show, or null when the node list and
   * -dataguard_role fit the database's role.
   */
  private String validateTargetsHomogeneity(final String targetName, 
                                            final String targetType, 
                                            final UpdateOperationData fleetData) 
    throws SQLException
  {
    boolean containsStandByDBs = false;
    boolean containsPrimaryDBs = false;
    boolean containsNormalDBs = false;
    String responseString = null;

    String nodeListOptionsValue = fleetData.getNodeList();
    if((nodeListOptionsValue != null) && !nodeListOptionsValue.trim().isEmpty()){
      // validate given node_list
      String[] nodes = nodeListOptionsValue.split(",");
      for(String node : nodes){
        if(!isNodeClusterMember(m_repConn, targetName, node)){
          responseString = "\n\nTarget "+targetName +" is not running on the node "+ node+ ".Please provide correct value for node_list option."; 
          return responseString;
        }
      }
    }
     
    // the Data Guard role decides which -dataguard_role value is accepted
    String dbrole = getDBRole(m_repConn, targetName , targetType);
    // Only one flag can be set, since the role matches at most one of these values.
    if(dbrole.equalsIgnoreCase("")){
      containsNormalDBs = true;
    }
    if(dbrole.equalsIgnoreCase("PHYSICAL STANDBY")){
      containsStandByDBs = true;
    }
    if(dbrole.equalsIgnoreCase("PRIMARY")){
      containsPrimaryDBs = true;
    }
    if(containsStandByDBs){
      final String dgRoleOptionValue = fleetData.getDgRole();
      if ((dgRoleOptionValue == null) || dgRoleOptionValue.isEmpty()
          || !dgRoleOptionValue.equalsIgnoreCase("standby")) {
        s_log.severe("Error: Provided Databases are standby and command line option -dataguard_role is mentioned as " + dgRoleOptionValue);
        responseString = "Error : Target/s mentioned is/are standby database/s.Please use correct value for option -dataguard_role in the emcli command.\nThe value should be \"standby\".";
        return responseString;
      }
    }
    
    if(containsPrimaryDBs){
      final String dgRoleOptionValue = fleetData.getDgRole();
      if ((dgRoleOptionValue == null) || dgRoleOptionValue.isEmpty()
          || !dgRoleOptionValue.equalsIgnoreCase("primary")) {
        s_log.severe("Error: Provided Databases are primary and command line option -dataguard_role is mentioned as standby.");
        responseString = "Error : Target/s mentioned is/are primary database/s.Please use correct value for option -dataguard_role in the emcli command.\nThe value should be \"primary\".";
        return responseString;
      }
    }
    
    if(containsNormalDBs){
      final String dgRoleOptionValue = fleetData.getDgRole();
      if ((dgRoleOptionValue != null) && !dgRoleOptionValue.isEmpty()) {
        s_log.severe("Error: Provided Databases are non DG and command line option -dataguard_role is used.");
        responseString = "Error : Target/s mentioned is/are non DG database/s.Please do not use option -dataguard_role in the emcli command.\n";
        return responseString;
      }
    }
    
    return responseString;
  }
  
  /**
   * UPDATE purposes read the destination home from getDestHomeProp, using an instance on the given
   * nodes for UPDATE_RACDB; other purposes return the install location of the old Oracle home from
   * the newest lifecycle history entry, or null.
   */
  public static String getDestinationHomeProperty(final Connection conn, final String targetName, final String targetType,final String purpose, final String nodeList) throws SQLException{
    PreparedStatement stmt = null;
    ResultSet rs = null;

    final String sql = "SELECT PROPERTY_VALUE "
            + " FROM MGMT$TARGET_PROPERTIES "
            + "WHERE PROPERTY_NAME='INSTALL_LOCATION' "
            + "AND TARGET_GUID  =  "
            + "   (SELECT OLD_ORACLE_HOME_GUID "
            + "     FROM DB_GI_TGT_LCM_HISTORY "
            + "     WHERE TARGET_GUID = ? "
            + " AND  ACTION_DATE = "
            + "       (SELECT MAX(ACTION_DATE) "
            + "       FROM DB_GI_TGT_LCM_HISTORY "
            + "       WHERE TARGET_GUID = ?) "
            + "   ) ";
    String destHomeProp = null;
    try{
      if(purpose.contains("UPDATE")){
        String targetNameForQuery = null;
        String targetTypeForQuery = null;
        String targetGuid = null;
        String tguid[];
        
        if(purpose.equalsIgnoreCase("UPDATE_RACDB") && ((nodeList != null) && !nodeList.isEmpty())){
          final List<String> nodes = explodeString(nodeList, ",");
          Map<String, List<String>> instanceNames = getInstanceInfo(conn, targetName);
          
          // pick the first instance running on one of the given nodes
          for (Map.Entry<String, List<String>> instEntry : instanceNames.entrySet()) {
            final String instanceTargetName = instEntry.getKey();
            final String hostname = (instEntry.getValue()).get(0);
            // Host names here must match exactly, unlike isNodeClusterMember; when no instance
            // matches, the name and type passed on stay null.
            if(nodes.contains(hostname)){
              targetNameForQuery = instanceTargetName;
              targetTypeForQuery = "oracle_database";
              break;
            }
          }          
        }else{
          targetNameForQuery = targetName;
          targetTypeForQuery = targetType;
        }
        
        // The guid always belongs to the given target, even when an instance name is used for the
        // property lookup.
        tguid = getTargetGuidAndHostName(conn, targetName, targetType);
        targetGuid = tguid[0];
        destHomeProp = getDestHomeProp(conn, targetGuid, targetNameForQuery, targetTypeForQuery, "LOCATION");
        return destHomeProp;
      }else{
        stmt = conn.prepareStatement(sql);
        stmt.clearParameters();
        String[] tguid = getTargetGuidAndHostName(conn, targetName, targetType);
        stmt.setString(1, tguid[0]);
        stmt.setString(2, tguid[0]);
        rs = stmt.executeQuery();
        if(rs.next()){
          return rs.getString(1);
        }
        JDBCUtil.close(rs);
        JDBCUtil.close(stmt);
      }
    }catch(SQLException se){
      s_log.severe("Unable to retreive destination home location: " + se.getMessage());
      throw new SQLException("Unable to retreive destination home location: " + se.getMessage());
    } 
    return null;
  }
  
    
  /**
   * The conn argument is replaced by the execution context connection. Listeners are matched by
   * the database's Port property and host, so several listeners may be returned.
   */
  private List<String> getLsnrForDB(Connection conn, final String databaseGuid) throws ProcedureException {
    List<String> lsnrName = new ArrayList<String>();
    
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try{
      conn = EMExecutionContext.getExecutionContext().getConnection();
      stmt = conn.prepareStatement("SELECT target_name  "+        
                        "FROM mgmt$target  "+
                        "WHERE target_guid IN  "+
                        "  (SELECT target_guid  "+
                        "  FROM mgmt$target_properties  "+
                        "  WHERE property_value =  "+
                        "    (SELECT property_Value  "+
                        "    FROM mgmt$target_properties  "+
                        "    WHERE target_guid = hextoraw(?) "+
                        "    AND property_name = 'Port'  "+
                        "    )  "+
                        "  AND property_name = 'Port' "+
                        "  AND target_type   = 'oracle_listener'  "+
                        "  )  "+
                      "AND host_name =  " +
                      "  ( SELECT host_name  "+
                      "  FROM mgmt$target  "+
                      "  WHERE target_guid = hextoraw(?)  "+
                      ") ");
      stmt.clearParameters();
      stmt.setString(1, databaseGuid);
      stmt.setString(2,databaseGuid);
      rs = stmt.executeQuery();
      while(rs.next()){
        lsnrName.add(rs.getString(1));
      }
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt); 
      return lsnrName;
    } 
    catch(SQLException se){
      throw new ProcedureException("Unable to get  Listener data for the target: " + se.getMessage());
    }
  }
  
  /**
   * Element 0 is the guid as hex text and element 1 the host name; both stay null when no target
   * matches.
   */
  public static String[] getTargetGuidAndHostName(final Connection conn, final String tgtName, final String tgtType) throws SQLException {
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    String[] retString = new String[2];
    try {
      pStmt =
        conn.prepareStatement(" SELECT rawtohex(target_guid),host_name " +
                              " FROM mgmt$target " +
                              " WHERE target_name = ? " + 
                              " AND target_type = ?");
      pStmt.setString(1, tgtName);
      pStmt.setString(2, tgtType);
      rs = pStmt.executeQuery();
      if (rs.next()) {
        retString[0] = rs.getString(1);
        retString[1] = rs.getString(2);
      }
    } finally {
      JDBCUtil.close(pStmt, rs);
    }

    return retString;
  }

  /**
   * The check is done by a repository function; 1 means patched, and no row also counts as
   * patched.
   */
  public static boolean validateAllStandbyDBsArePatched(final Connection repConn, final String targetGuid, final String hostName, final String destOH) 
    throws SQLException
  {
    PreparedStatement ps = null;

    ResultSet rs = null;
    
    try {
       ps=repConn.prepareStatement("select em_gold_image.validate_stby_prim_patch_lvl(?,?,?) from dual");

      ps.setString(1,targetGuid);
      ps.setString(2,destOH);
       ps.setString(3,hostName);
      
      rs=ps.executeQuery();
             
      if(rs.next())
      return (rs.getInt(1) == 1) ;
      else return true;
      
    } finally {
      JDBCUtil.close(ps, rs);
    }
    
    
  }
}
