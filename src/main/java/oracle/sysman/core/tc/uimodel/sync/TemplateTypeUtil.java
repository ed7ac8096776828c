package oracle.sysman.core.tc.uimodel.sync;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * This class provides helper methods that correspond to server side procedures.
 * It calls server side methods and passes the return values when applicable.
 */
public class TemplateTypeUtil {
  
  
  public static final int     TGT_STATUS_SUCCESS = 0;
  
  public static final int     TGT_STATUS_FAILURE = 1;
  
  public static final int     TGT_STATUS_RUNNING = 3;
  /**
   * Type for TC/TCs
   */
  public static int           TYPE_TC            = -1;
  
  private static final Category s_log = Category.getInstance("TemplateTypeUtil");
  
  /**
  * Calls this method to disassociate TCs from agent groups. The caller needs to make sure this is acceptable operation.
  *
  */ 
 /** disAssociateTCAG
  *
  * @param connection 
  * @param agGuidList
  * @throws SQLException
  */
 public static void disAssociateTCAG(Connection connection, 
                                     List<String> agGuidList) throws SQLException  {
   
   EMExecutionContext emExecutionContext = EMExecutionContext.getExecutionContext();
   OracleCallableStatement cs = null;
   ARRAY agGuidArray = null;
   
   int result = 0;
   
   try {
     // The GUID list is sent as the database collection type MGMT_TARGET_GUID_ARRAY. A null list
     // throws NullPointerException before any statement is prepared.
     agGuidArray = JDBCUtil.getArray(connection, "MGMT_TARGET_GUID_ARRAY", agGuidList.toArray());
     cs = (OracleCallableStatement) connection.prepareCall("begin em_tc.disassociate_tc_ag(?); end;");
         
     cs.clearParameters();
     
     cs.setArray(1, agGuidArray);
     cs.execute();
 
   } catch (SQLException sqlExp) {
     throw sqlExp;
   }
   finally {
     // Only the statement is closed; the connection belongs to the caller and stays open.
     JDBCUtil.close(cs);
   }
  }
 
 /**
  * helper function called by getNumTargetsAffectedByEntity or getNumTargetsAffectedByTC.
  *
  * @param conn The connection.
  * @param tcId The id of the TC. If unknown, this should be passed in as -1.
  * @param entityId The guid of the TC member. If a TC is being passed in as the member, or if unknown, this should be null.
  * @param entityType The type of the TC member. If a TC is being passed in as the member, or if unknown, this should be TYPE_TC.
  * @return Number of targets that will be affected
  * @throws SQLException
  */
 private static int getNumAffectedTargets(Connection conn, int tcId, String entityId, String targetType, int entityType)
   throws SQLException
 {
   OracleCallableStatement cs = null;
   int numTargets = 0;
   
   try {
     // Parameter order must match the PL/SQL signature. Note that entityType is bound at position
     // 4 and targetType at position 5, the reverse of this method's argument order.
     cs = (OracleCallableStatement)conn.prepareCall("begin ? := em_tc.get_num_affected_targets(?, ?, ?, ?); end;");
     cs.clearParameters();
     cs.registerOutParameter(1, Types.INTEGER);
     cs.setInt(2, tcId);
     cs.setString(3, entityId);
     cs.setInt(4, entityType);
     cs.setString(5, targetType);
     cs.execute();
     numTargets = cs.getInt(1);
   } catch (SQLException e) {
     s_log.error("TemplateTypeUtil: getOccurrencesInTC method, SQLException occurred: ", e);
     throw e;
   } finally {
     JDBCUtil.close(cs);
   }
   
   return numTargets;
 }
 
 /**
  * Gets the counts of pending discard jobs. On any error all counts are 0.
  *
  * @return Map a map with these values: pendingTargets,  pendingJobs, totalJobs
  */
 public static Map getPendingDiscardJobs()  {
   
   Map finalResult = new HashMap();
   OracleConnection conn = null;
   OracleCallableStatement cs = null;
   int pendingTargets = 0;
   int pendingJobs = 0;
   int totalJobs = 0;
   
   s_log.info("TemplateTypeUtil:getPendingDiscardJobs IN.");
   
   try {
     // This method takes its connection from the execution context rather than from the caller, so
     // it closes the connection in finally as well.
     conn = ((OracleConnection) EMExecutionContext.getExecutionContext().getConnection());
     cs   = (OracleCallableStatement) conn.prepareCall("begin em_tc.get_pending_discard_jobs(?, ?, ?); end;");
     cs.clearParameters();
     cs.registerOutParameter(1,Types.INTEGER);
     cs.registerOutParameter(2,Types.INTEGER);
     cs.registerOutParameter(3,Types.INTEGER);
     cs.execute();
    
    pendingTargets = cs.getInt(1);
    pendingJobs = cs.getInt(2);
    totalJobs = cs.getInt(3);
   } catch (Exception e ) {
     s_log.error("TemplateTypeUtil:getPendingDiscardJobs method, Exception occurred: ",
                 e);
     pendingTargets = 0;
     pendingJobs = 0;
     totalJobs = 0;
   }finally{
     JDBCUtil.close(conn, cs);
   }
   // The map keys must match the names listed in the Javadoc; values are autoboxed Integers.
   finalResult.put("pendingTargets", pendingTargets);
   finalResult.put("pendingJobs", pendingJobs);
   finalResult.put("totalJobs", totalJobs);
   s_log.info("TemplateTypeUtil:getPendingDiscardJobs OUT: Number of Pending Jobs = " + pendingJobs + " .");
   
   return finalResult;
 }
 
 
 
   /**
    * Saves the sync status of a target through em_tc.save_tgt_sync_status and
    * logs a warning when no rows were updated.
    * 
    * @param conn connection to use
    * @param targetGuid Guid of target to save status for
    * @param entityType TYPE_TC
    * @param result sync id, status and message to save
    */
   public static void saveTargetSyncStatus(OracleConnection conn, String targetGuid, int entityType, SyncResultIntg result) throws SQLException {
     
     OracleCallableStatement stmt = null;
     
     int status = result.getStatus();
     int syncId = result.getSyncId();
     String message = result.getMessage();
     
     try {
       stmt = (OracleCallableStatement) conn.prepareCall("begin ? := em_tc.save_tgt_sync_status(?, ?, ?, ?, ?); end;");
       
       stmt.clearParameters();
       stmt.registerOutParameter(1, java.sql.Types.INTEGER);
       
       stmt.setString(2, targetGuid);
       stmt.setInt(3, entityType);
       stmt.setInt(4, syncId);
       stmt.setInt(5, status);
       stmt.setString(6, message);
       
       stmt.execute();
       
       // The function returns a row count. Zero is only logged as a warning and does not throw,
       // because the target may have left the hierarchy during the sync.
       int affectedRows = stmt.getInt(1);
       
       if (affectedRows == 0) {
         s_log.warn("TemplateTypeUtil: saveTargetSyncStatus method, 0 rows updated. The criteria targetGuid = " + targetGuid + "; entityType = "
           + entityType + "does not exist. perhaps target left hierarchy after this sync started");
       }
       
       if (s_log.isDebugEnabled()) {
         s_log.debug("TemplateTypeUtil: saveTargetSyncStatus method, " + affectedRows + " rows updated");
       }
       
     } catch (SQLException e) {
       s_log.error("TemplateTypeUtil: saveTargetSyncStatus method, SQLException occurred: ", e);
       throw e;
     } finally {
       JDBCUtil.close(stmt);
     }
     
   }
 
 
  public static void saveTargetsSyncStatusIntg(OracleConnection conn, String[] targetList, 
                                                 int entityType, int syncId, int status, 
                                                 List<String> messages) throws Exception {
    
    OracleCallableStatement stmt = null;
    
    try {
      
      // Both descriptors are looked up by database type name on each call, so these collection
      // types must exist in the connected schema.
      ArrayDescriptor guidArrayDesc = ArrayDescriptor.createDescriptor("MGMT_TARGET_GUID_ARRAY", conn);
      ARRAY guidsArray = new ARRAY(guidArrayDesc, conn, targetList);
      
      ArrayDescriptor stringArrayDesc = ArrayDescriptor.createDescriptor("MGMT_MEDIUM_STRING_TABLE", conn);
      // Messages are sent as a second collection parallel to targetList, with one entry per target
      // in the same order.
      ARRAY messageArray = new ARRAY(stringArrayDesc, conn, messages.toArray());
      
      
      stmt = (OracleCallableStatement) conn.prepareCall("begin ? := em_tc.save_targets_sync_status_intg(?, ?, ?, ?, ?); end;");
      
      stmt.clearParameters();
      stmt.registerOutParameter(1, java.sql.Types.INTEGER);
      
      stmt.setArray(2, guidsArray);
      stmt.setInt(3, entityType);
      stmt.setInt(4, syncId);
      stmt.setInt(5, status);
      stmt.setArray(6, messageArray);
      
      stmt.execute();
      
      // The function's return value is read only to complete the call and is then discarded.
      stmt.getInt(1);
      
    } catch (Exception e) {
      
      s_log.error("TemplateTypeUtil: saveTargetsSyncStatusIntg method, Exception occurred: ", e);
      throw e;
      
    } finally {
      
      JDBCUtil.close(stmt);
    }
    
  }
 
 
   
  /**
   * Returns the number of targets for which this object is related to this object's template. This is either 0 or greater.
   * @param conn
   * @param entityId ID of the entity to determine how many entities it affects.
   * @param targetType Type of the targets to count.
   * @param entityType Type of the entity to determine how many entities it affects.
   * @return number of targets affected /e.g. associated/ by entity with id equal to entityId and type equal to entityType
   * @throws SQLException
   */
  public static int getNumTargetsAffectedByEntity(Connection conn, String entityId, String targetType, int entityType)
  throws SQLException
  {
    // -1 tells the server that no TC id is known and the entity arguments should be used instead.
    return getNumAffectedTargets(conn, -1, entityId, targetType, entityType);
  }
  /**
   * Returns the number of targets affected by the specified TC
   *
   * @param conn
   * @param tcId ID of the TC whose number of targets to check
   * @return Number of targets affected by the specified TC, 0 or greater
   * @throws SQLException
   */
  public static int getNumTargetsAffectedByTC(Connection conn, int tcId) throws SQLException {
    // A TC is given as the member, so entity id and target type are null and the type is TYPE_TC,
    // matching the helper's contract.
    return getNumAffectedTargets(conn, tcId, null, null, TYPE_TC);
  }
  
  /**
   * How many TCs contain the given entity
   *
   * @param conn
   * @param entityType
   * @param entityId
   * @return The number of occurrences of entity
   * @throws SQLException
   */
  public static int getOccurrencesInTC(Connection conn, int entityType, String entityId) throws SQLException {
    
    List tcNames = TemplateTypeUtil.getTcsContainingEntity(conn, entityType, entityId);
    
    // getTcsContainingEntity either returns a list or throws, so this guard is defensive only.
    if (tcNames == null)
      return 0;
    
    return tcNames.size();
  }
  
  /**
   * Returns list of names of TCs that contain the entity whose id and type equal the passed-in entityId and entityType.
   *
   * @param conn
   * @param entityId ID of the TC member to check for, like TC guid
   * @param entityType Type of the TC member.
   * @return TC names
   * @throws SQLException
   */
  public static List getTcsContainingEntity(Connection conn, int entityType, String entityId) throws SQLException {
    
    OracleCallableStatement cs = null;
    List<String> tcList = null;
    
    try {
      
      
      try {
        cs = (OracleCallableStatement) conn.prepareCall("begin ? := em_tc.get_tcs_containing_entity(?, ?); end;");
        
        cs.clearParameters();
        
        // The result is a named Oracle collection type, so the type name is required when
        // registering this output parameter.
        cs.registerOutParameter(1, OracleTypes.ARRAY, "MGMT_MEDIUM_STRING_ARRAY");
        cs.setInt(2, entityType);
        cs.setString(3, entityId);
        
        cs.execute();
        
        
        // The collection elements are cast straight to String; an element that is not a string
        // throws ClassCastException.
        Object[] tcArr=((Object[])cs.getARRAY(1).getArray());
        tcList = new ArrayList(tcArr.length);
        for(int i=0;i<tcArr.length;i++)
          tcList.add((String)tcArr[i]);
      } catch (SQLException e) {
        s_log.error("TemplateTypeUtil: getTcsContainingEntity method, SQLException occurred: ", e);
        throw e;
      }
    } finally {
      
      JDBCUtil.close(cs);
    }
    
    return tcList;
  }
  
  /**
   * Returns whether or not there at least one hierarchy leading up to a certain association
   *
   * @param conn
   * @return boolean whether the association by the "entityType, entityId" to targetGuid occurs in the TC hierarchy
   */
  public static boolean isAssocThroughTC(Connection conn, int entityType, String entityId, String targetGuid)
  throws SQLException {
    
    OracleCallableStatement cs = null;
    boolean isTrue = false;
    
    try {
      cs = (OracleCallableStatement) conn.prepareCall("begin ? := em_tc.get_assoc_occur_in_hier(?, ?, ?); end;");
      
      cs.clearParameters();
      
      cs.registerOutParameter(1, Types.INTEGER);
      cs.setInt(2, entityType);
      cs.setString(3, entityId);
      cs.setString(4, targetGuid);
      
      cs.execute();
      int isAssoc = cs.getInt(1);
      
      // Any positive count from the server is treated as true; zero or a negative value is treated
      // as false.
      isTrue = (isAssoc > 0);
      
    } catch (SQLException e) {
      s_log.error("TemplateTypeUtil: getOccurrencesInTC method, SQLException occurred: ", e);
      throw e;
    } finally {
      JDBCUtil.close(cs);
    }
    
    return isTrue;
  }
  
/**
 * Returns true, if target is associated to TC either by direct membership or
 * by indirect membership though a group
 *
 * @param conn
 * @param targetName - target name
 * @param targetType - target type
 * @param entityType - type of the template
 * @return boolean whether the target is associated to a template of the given type
 */
public static boolean isTgtAssocToTemplate(Connection conn, String targetName, String targetType, int entityType) throws SQLException {
  
  OracleCallableStatement cs = null;
  boolean isTrue = false;
  try {
    cs = (OracleCallableStatement) conn.prepareCall("begin ? := em_tc.is_tgt_assoc_to_tc(?,?,?); end;");
    
    cs.clearParameters();
    
    cs.registerOutParameter(1, Types.INTEGER);
    cs.setString(2, targetName);
    cs.setString(3, targetType);
    cs.setInt(4, entityType);
    
    cs.execute();
    int isAssoc = cs.getInt(1);
    
    // A positive count covers both direct membership and membership through a group.
    isTrue = (isAssoc > 0);
    
   } catch (SQLException e) {
    s_log.error("TemplateTypeUtil: isTgtAssocToTC method, SQLException occurred: ", e);
    throw e;
  } finally {
    JDBCUtil.close(cs);
  }
   return isTrue;
}



/**
 * Gets the sync status of a target from em_tc.get_sync_report
 *
 * @param conn
 * @param targetName
 * @param targetType
 * @return 
 *         0 = no report rows, or the target is an admin group
 *         1 = a pending sync or a non-zero status was found
 *         2 = all statuses are zero
 *         3 = the template is excluded
 *         4 = not applicable
 * 
 * 
 * @throws SQLException
 */
 public static int getTargetSyncStatus(Connection conn, String targetName, String targetType) throws SQLException   {
   
   OracleCallableStatement cs = null;
   ResultSet cur = null;
   // -2 is only an initial value; every path that returns normally replaces it with 0 to 4.
   int returnFlag = -2;
   
   boolean naFlag = true;//not applicable, all docs canbe il, 
   int statusT = 0; //iterate this
   int isPendingSync = 0;
   int excluded = 0;
   boolean isAdminGroup = false;
     
   try {
     cs = (OracleCallableStatement) conn.prepareCall("begin em_tc.get_sync_report(?,?,?,?,?,?); end;");

     cs.setString(1, targetName);
     cs.setString(2, targetType);
     cs.registerOutParameter(3, OracleTypes.CURSOR);
     cs.registerOutParameter(4, OracleTypes.NUMBER);
     cs.registerOutParameter(5, OracleTypes.NUMBER);
     cs.registerOutParameter(6, OracleTypes.NUMBER);
     
     cs.execute();

     // Output parameter 6 is read as a flag, where only the value 1 means admin group.
     isAdminGroup = (cs.getInt(6)==1)?true:false;
  
     cur = cs.getCursor(3);
     while (cur.next()) {
       statusT += cur.getInt("status");
       isPendingSync += cur.getInt("is_pending_sync");
       excluded += cur.getInt("excluded");
 
       //result returned
       returnFlag = -1;
       //all doc are IL
       if (statusT == 7 ) {
         // Once any row clears naFlag it stays false, so the target reads as not applicable only
         // when every row hit this branch.
         naFlag &= true;
         statusT -= cur.getInt("status");
       } 
       else {
         naFlag &= false;
       }
     }
     
     if (returnFlag == -1) {
       // If the template is excluded mark the target as excluded
       if (excluded > 0){
         returnFlag = 3;
       }
       //pending sync
       else if (isPendingSync != 0) {
         returnFlag = 1;
         if (naFlag)
           returnFlag = 4;
       } 
       //is there probem with doc
       else if (statusT != 0) {
         returnFlag = 1;
         if (naFlag)
           returnFlag = 4;
       }
       //is compliant
       else {
         returnFlag = 2;
         if (naFlag)
           returnFlag = 4;
       }
       
       // An admin group always reports 0, overriding every result worked out above.
       if(isAdminGroup){
         returnFlag = 0;
       }
     }
     else {
       // Zero rows gives 0 no matter what the admin group flag says.
       returnFlag = 0;
     }
     
   }catch (SQLException e) {
     s_log.error("TemplateTypeUtil: getTargetSyncStatus method, SQLException occurred: ",
                 e);
     throw e;
   }finally {
     // The cursor is closed together with the statement; both may still be null if prepareCall
     // failed.
     JDBCUtil.close(cs,cur);
   }
  return returnFlag;
   
 }
 

}
