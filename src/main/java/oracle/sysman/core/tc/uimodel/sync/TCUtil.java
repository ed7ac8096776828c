/*
 * Drives template collection sync for an admin group and builds the data behind the sync and
 * template collection screens, mostly by calling em_tc PL/SQL procedures over Oracle JDBC. A sync
 * runs through sync, in this order: startSync returns the pending target rows, the rows are
 * grouped by target type and entity type, and syncTarget handles each group. For each group it
 * fetches the hierarchy or flat entity list, marks the targets running, calls the TemplateType
 * integrator and saves each target's result; endSync then closes the run. The sync methods work on
 * the caller's OracleConnection, and syncTarget commits it once per group, while most report
 * methods open their own connection from EMExecutionContext and close it in finally. The scheduler
 * job methods bind Job fields to em_tc procedures in a fixed positional order, and many report
 * methods log failures and return empty or partial maps instead of throwing.
 */
package oracle.sysman.core.tc.uimodel.sync;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.RAW;
import oracle.sql.STRUCT;
import oracle.sql.StructDescriptor;
import oracle.sysman.core.groups.uimodel.AdminGroupUtil;
import oracle.sysman.core.tc.uimodel.TemplateCollection;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.creds.JobCredRecord;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emdrep.jobs.RepositorySerializer;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

import weblogic.jdbc.wrapper.Array;

/**
 * Utility methods for template collection sync and reporting.
 */
public class TCUtil
{
  public static final int TARGET_NOT_EXIST   = 15;
  private static final Category s_log = Category.getInstance("TCUtil");
  /**
   * Returns a row only when the guid's availability row has current_status 1 and brownout_status
   * 0; isTargetUp treats any returned row as meaning the target is up.
   */
  private static final String target_status_stmt = "SELECT target_guid from mgmt_current_availability where current_status=1 and brownout_status=0 and target_guid=?";
  /**
   * Used by syncTarget for Compliance Standard targets that are not up: it clears is_pending_sync
   * and sets status 7 for one entity type and guid. Because of HEXTORAW, the guid must be bound as
   * a hex string.
   */
  private static final String update_tgt_status_string = "update em_tc_targets_sync set is_pending_sync = 0, status = 7 where entity_type = ? and target_guid = HEXTORAW(?)";
  /**
   * Looks up the type id whose type_name is 'Compliance Standard'; syncTarget compares it with the
   * entity type to decide whether to filter targets by availability.
   */
  private static final String  entity_type_string = "select type_id from EM_TC_ENTITY_TYPES where type_name='Compliance Standard'";

  /**
   * This method provides the TemplateType instance for the particular
   * precreated template type
   */
  public static TemplateType getTemplateTypeInstance(int entityType)
  {
    // syncTarget checks this result for null before using it, while getIncludedTemplateEntities
    // and getTCPendingTargetsStats use it directly.
    return TCIntgManager.getTemplateType(entityType);
  }

  /**
   * Counts the distinct target guids held by a SyncBranch or SyncFlatList, which syncTarget
   * compares with the size of the integrator's result map. Any other object is logged and yields
   * -1, so that size check then reports a mismatch.
   */
  private static int getUniqueTargets(Object syncList)
  {
    if(syncList instanceof SyncBranch)
      return ((SyncBranch)syncList).getTargetGuids().size();
    else if(syncList instanceof SyncFlatList)
      return ((SyncFlatList)syncList).getTargetGuids().size();
    else
    {
      s_log.error("Error in TCUtil.getUniqueTargets: This method accepts only objects of type SyncBranch or SyncFlatList. Passed object not of those types");
      return -1;
    }

  }

  /**
   * Builds a flat view of the data getHierarchy fetches. The target guids and removed entities are
   * taken over unchanged, and the entities of every height level are merged into one set, so the
   * per-level associating users and the level order are dropped.
   */
  private static SyncFlatList getFlatList(OracleConnection conn, String leafAdminGroupGuid, Set<String> targetsList, String targetType,
      int entityType, int syncId, int reason) throws SQLException
  {
   
    SyncBranch branch = getHierarchy(conn, leafAdminGroupGuid, targetsList, targetType, entityType,syncId, reason);
    SyncFlatList flatList = new SyncFlatList();
    flatList.setReason(reason);
    flatList.setSyncId(syncId);
    flatList.setTargetGuids(branch.getTargetGuids());
    flatList.setRemovedEntities(branch.getRemovedEntities());

    // A HashSet stores an entity that appears at several levels only once, as decided by
    // TemplateEntity equals and hashCode.
    Set<TemplateEntity> teSet = new HashSet<TemplateEntity>();
    for(SyncBranchNode node : branch.getNodes())
    {
      teSet.addAll(node.getEntities());
    }
    flatList.setEntities(teSet);
    return flatList;
  }

  /**
   * Calls em_tc.get_hierarchy for the targets and returns a SyncBranch with one SyncBranchNode per
   * height level, plus the entities to remove. The TemplateType for entityType turns the entity
   * ids from the database into TemplateEntity objects, and the time spent in those calls is logged
   * apart from the total time.
   */
  private static SyncBranch getHierarchy(OracleConnection conn, String leafAdminGroupGuid, Set<String> targetsList, String targetType, int entityType,
      int syncId, int reason) throws SQLException
  {
    long startTime = System.currentTimeMillis();
    // intgTotalTime starts at about zero; each getEntities call below adds its own elapsed time to
    // it.
    long intgStartTime = System.currentTimeMillis();
    long intgEndTime = System.currentTimeMillis();
    long intgTotalTime = intgEndTime - intgStartTime;

    s_log.info("TCUtil:getHierarchy IN : Sync Id "+ syncId + ", for "  + targetsList.size() +
        " targets, targetType= " + targetType + " entityType = " + entityType +
        " and  reason = " + reason + ".");

    Object[]  presentEntitiesArr = null;
    Object[]  removedEntitiesArr = null;
    OracleCallableStatement stmt = null;
    SyncBranch  syncBranch = new SyncBranch();
    SyncBranchNode node = null;
    // Starts at -1 so that a first row with a non-negative height opens a new node.
    int oldHeight = -1;
    List<String> entityIds = new LinkedList<String>();
    List<TemplateEntity> removed = null;
    // Looked up once; the per-node lookups and the removed-entity lookup below all go through this
    // instance.
    TemplateType templateType = getTemplateTypeInstance(entityType);

    try
    {
      ArrayDescriptor arrayDesc = ArrayDescriptor.createDescriptor("MGMT_TARGET_GUID_ARRAY", conn);
      // The Java set becomes an MGMT_TARGET_GUID_ARRAY collection, so all targets go to the
      // procedure in a single bind.
      ARRAY guidsArray = new ARRAY(arrayDesc,conn,targetsList.toArray());

      stmt = (OracleCallableStatement) conn.prepareCall("begin em_tc.get_hierarchy(?, ?, ?, ?, ?, ?, ?, ? ); end;");

      stmt.clearParameters();

      stmt.setInt(1,syncId);
      stmt.setString(2, leafAdminGroupGuid);
      stmt.setArray(3, guidsArray);
      stmt.setInt(4, entityType);
      stmt.setString(5, targetType);
      stmt.setInt(6, reason);
      
      // The structs returned here have attributes 0, 2 and 3 read below as height, associating
      // user and entity id; the second out collection holds the ids of entities to remove as plain
      // strings.
      stmt.registerOutParameter(7, Types.ARRAY, "EM_TC_HIERARCHY_ARRAY");
      stmt.registerOutParameter(8, Types.ARRAY, "MGMT_MEDIUM_STRING_TABLE");
      stmt.execute();
      presentEntitiesArr = (Object[]) ((ARRAY) stmt.getARRAY(7)).getArray();
      removedEntitiesArr = (Object[]) ((ARRAY) stmt.getARRAY(8)).getArray();
      // Rows must arrive grouped by height, because a node is closed and a new one opened each
      // time the height differs from the previous row. For heights 0, 0, 1 the loop builds two
      // nodes, the first with two entity ids and the second with one.
      for(int i=0;i<presentEntitiesArr.length;i++)
      {
        STRUCT s = (STRUCT) presentEntitiesArr[i];
        Object[] attribs = s.getAttributes();
        
        int height = ((BigDecimal)attribs[0]).intValue();

        if(oldHeight != height) 
        {
          // Before the next node starts, the ids gathered for the current node are resolved in a
          // single getEntities call.
          if(node != null)
          {
            intgStartTime = System.currentTimeMillis();
            node.getEntities().addAll(templateType.getEntities(conn, entityIds));
            intgEndTime = System.currentTimeMillis();
            intgTotalTime = intgTotalTime + (intgEndTime - intgStartTime);
          }

          oldHeight = height;
          node = new SyncBranchNode();
          // The associating user comes from the first row of each height group; later rows with
          // the same height do not change it.
          node.setAssociatingUser((String)attribs[2]);
          entityIds = new LinkedList<String>();
          syncBranch.getNodes().add(node);
        }
        entityIds.add((String)attribs[3]);

      }

      // The last node has no following height change to flush it, so its ids are resolved here.
      // With no rows at all, node stays null and the branch has no nodes.
      if(node != null)
      {
        intgStartTime = System.currentTimeMillis();
        node.getEntities().addAll(templateType.getEntities(conn, entityIds));
        intgEndTime = System.currentTimeMillis();
        intgTotalTime = intgTotalTime + (intgEndTime - intgStartTime);
      }

      // A fresh list holds the removed ids, and getEntities is called with it even when it is
      // empty.
      entityIds = new LinkedList<String>();
      
      for(int i=0;i<removedEntitiesArr.length;i++)
      {
        entityIds.add((String)removedEntitiesArr[i]);
      }

      intgStartTime = System.currentTimeMillis();
      removed = templateType.getEntities(conn, entityIds);
      intgEndTime = System.currentTimeMillis();
      intgTotalTime = intgTotalTime + (intgEndTime - intgStartTime);
    } 
    catch (SQLException e) 
    {
      s_log.error("TCUtil: getHierarchy method, SQLException occurred: ", e);
      // The exception is rethrown after logging, and the finally block still closes the statement.
      throw e;
    }
    finally {
      // Running in finally, this releases the statement both on success and when a SQLException is
      // rethrown.
      JDBCUtil.close((Statement) stmt);
    }

    // The branch gets its own copy of the guids rather than the caller's targetsList set.
    Set<String> targetGuids = new HashSet<String>();
    targetGuids.addAll(targetsList);
    syncBranch.setTargetGuids(targetGuids);
    syncBranch.setSyncId(syncId);
    syncBranch.setReason(reason);

    // Wrapping the list in a HashSet stores a removed entity that is listed twice only once.
    syncBranch.setRemovedEntities(new HashSet<TemplateEntity>(removed));
    long endTime = System.currentTimeMillis();
    s_log.info("TCUtil:getHierarchy OUT : Sync Id "+ syncId + ", for "  + targetsList.size() +
        " targets, targetType= " + targetType + " entityType = " + entityType +
        " and  reason = " + reason + ", Time taken by integrator = " +intgTotalTime+ " , Total time taken = "  + (endTime - startTime) + " .");
 
    return syncBranch;
  }

  /**
   * Syncs one target type and entity type pair: it filters out targets that are not up (Compliance
   * Standard only), builds the branch or flat list, marks targets running, hands them to the
   * integrator and stores each target's outcome. Any exception is logged and rolled back, not
   * rethrown, so the caller goes on with the next pair. The connection is committed in every case
   * and stays open for the caller.
   */
  static void syncTarget(OracleConnection conn, String leafAdminGroupGuid, Set<String> targetsList, String targetType, int entityType,
      int syncId, int reason) throws Exception
  {
    s_log.info("TCUtil:syncTarget IN : Sync Id "+ syncId + ", for "  + targetsList.size() +
        " targets, targetType= " + targetType + " entityType = " + entityType +
        " and  reason = " + reason + ".");

    ResultSet rs = null;
    OracleCallableStatement stmt = null;
    OraclePreparedStatement update_tgt_status_stmt = null;

    try
    {
      // A plain SELECT run through prepareCall. The loop keeps the last type_id returned, and
      // CS_entityType stays -1 if the query returns no row.
      stmt = (OracleCallableStatement)conn.prepareCall(entity_type_string);
      update_tgt_status_stmt = (OraclePreparedStatement) conn.prepareStatement(update_tgt_status_string);
      rs = stmt.executeQuery();

      int CS_entityType = -1;
      while(rs.next())
      {
        CS_entityType = rs.getInt(1);
      }
     
      // Availability filtering applies only to the Compliance Standard entity type; for other
      // types every target passed in is synced.
      if(entityType == CS_entityType)
      {
         Set<String>  notUpTargetList = new HashSet<String>();
         //Removing non UP target list from targetsList and
         //Updating status as not available for non UP targets for compliance standards

         for(String target: targetsList)
         {
            // isTargetUp opens its own connection for each target, so this loop costs one query
            // and one connection per target.
            if(!isTargetUp(target))
               notUpTargetList.add(target);
         }
         // Not-up targets are gathered first and removed in a second loop, because removing from
         // targetsList while iterating it would throw ConcurrentModificationException. The removal
         // changes the caller's set, which sync built for this pair.
         for(String target:notUpTargetList)
         {
           targetsList.remove(target);
        
           // Each not-up target gets its own update on conn, which becomes part of the transaction
           // committed in finally.
           update_tgt_status_stmt.clearParameters();
           update_tgt_status_stmt.setInt(1, CS_entityType);
           update_tgt_status_stmt.setString(2, target);
           update_tgt_status_stmt.executeUpdate();
         }      
      }

      TemplateType templateType = getTemplateTypeInstance(entityType);

      // If no TemplateType exists for the entity type, nothing is synced, but finally still
      // commits the status updates made above.
      if (templateType != null) 
      {
        TemplateType.SyncType syncType = templateType.getSyncType();
        Map<String, SyncResult> resultMap = null;
        int uniqueTargets = 0;

        if(syncType == TemplateType.SyncType.NEED_HIERARCHY)
        {
          // The branch is built from targetsList after the not-up targets were removed, so those
          // targets never reach the integrator.
          SyncBranch branch = getHierarchy(conn, leafAdminGroupGuid, targetsList, targetType, entityType, syncId, reason);
          uniqueTargets = getUniqueTargets(branch);
          // Mark the targets as running before handing them to the integrator
          updateBulkTargetsRunning(conn, targetsList, entityType, syncId);
          // For reasons 3 and 7 the targets are removed in bulk before the sync
          if (reason == 3 ||reason == 7) 
          {
            removeBulkTargets(conn, targetsList, entityType, syncId);
          }

          long startTime = System.currentTimeMillis();
          s_log.info("TCUtil:syncTarget Called Integrator at " +startTime + " : Sync Id "+ syncId + ", for "  + targetsList.size() +
              " targets, targetType= " + targetType + " entityType = " + entityType +
              " and  reason = " + reason + ".");

          // The integrator returns a map from target guid to SyncResult, and the rest of the
          // method expects one entry per target.
          resultMap = templateType.syncTarget(conn, branch);

          long endTime = System.currentTimeMillis();
          s_log.info("TCUtil:syncTarget Integrator returned at " +endTime + " : Sync Id "+ syncId + ", for "  + targetsList.size() +
              " targets, targetType= " + targetType + " entityType = " + entityType +
              " and  reason = " + reason + ", Time taken by Integrator = "  + (endTime - startTime) + " .");

        } 
        else 
        {
          // Same sequence as the hierarchy case, except that the integrator gets one merged entity
          // set instead of per-level nodes.
          SyncFlatList flatList = getFlatList(conn, leafAdminGroupGuid, targetsList, targetType, entityType,syncId, reason);
          uniqueTargets = getUniqueTargets(flatList);
          // Mark the targets as running before handing them to the integrator
          updateBulkTargetsRunning(conn, targetsList, entityType, syncId);
          // For reasons 3 and 7 the targets are removed in bulk before the sync
          if (reason == 3 ||reason == 7) 
          {
            removeBulkTargets(conn, targetsList, entityType, syncId);
          }

          long startTime = System.currentTimeMillis();
          s_log.info("TCUtil:syncTarget Called Integrator at " +startTime + " : Sync Id "+ syncId + ", for "  + targetsList.size() +
              " targets, targetType= " + targetType + " entityType = " + entityType +
              " and  reason = " + reason + ".");

          resultMap = templateType.syncTarget(conn, flatList);

          long endTime = System.currentTimeMillis();
          s_log.info("TCUtil:syncTarget Integrator returned at " +endTime + " : Sync Id "+ syncId + ", for "  + targetsList.size() +
              " targets, targetType= " + targetType + " entityType = " + entityType +
              " and  reason = " + reason + ", Time taken by Integrator = "  + (endTime - startTime) + " .");  
        }


        // A size mismatch is only logged; processing goes on with whatever results came back.
        if(resultMap.size() != uniqueTargets)
        {
          s_log.error("TCUtil: syncTarget method, Error occurred for sync results. syncId="+ syncId +
              ": Integrator should return exactly 1 result for each target in SyncBranch object");


        }

        Set<String> targets = resultMap.keySet();
        Set<String> synchedTargets = new HashSet<String>();
        Set<String> failedTargets = new HashSet<String>();
        Set<String> runningTargets = new HashSet<String>();

        List<String> synchedTargetMessages = new ArrayList<String>();
        List<String> failedTargetMessages = new ArrayList<String>();
        List<String> runningTargetMessages = new ArrayList<String>();

        // Each result is filed by its status: 3, 1 and 0 each go to their own set and message
        // list, with null messages replaced by empty strings. Any other status is logged, and that
        // target gets no saved status here.
        for(String target: targets) {
          SyncResult result = resultMap.get(target);
          int status = result.getStatus();
          String message = result.getMessage();
          if(message == null)
            message = "";

          if(status == 3)
          {
            runningTargets.add(target);
            runningTargetMessages.add(message);
          }
          else if(status == 1)
          {
            failedTargets.add(target);
            failedTargetMessages.add(message);
          }
          else if(status == 0)
          {
            synchedTargets.add(target);
            synchedTargetMessages.add(message);
          }
          else
          {
            s_log.error("TCUtil: syncTarget method, Error occurred for sync result of targetGuid="+ target + "; entityType="+ entityType + 
                "; syncId="+ syncId + ": Integrator should return valid status of sync");
          }
        }

        // Statuses are saved in the order failed, synced, running, one bulk call per set. If a
        // call fails, it rolls back and throws, the later sets are skipped, and the catch below
        // rolls back again before the commit in finally.
        if(failedTargets.size() >0)
        {
          saveBulkTargetsSyncStatus(conn, failedTargets, entityType, syncId, 1, failedTargetMessages);
        }

        if(synchedTargets.size() >0)
        {
          saveBulkTargetsSyncStatus(conn, synchedTargets, entityType, syncId, 0, synchedTargetMessages);
        }

        if(runningTargets.size() >0)
        {
          saveBulkTargetsSyncStatus(conn, runningTargets, entityType, syncId, 3, runningTargetMessages);
        }

      }
    } 
    catch (Exception syncTargetException) 
    {
      s_log.error("TCUtil:syncTarget Integrator threw Exception: Sync Id "+ syncId + ", for "  + targetsList.size() +
          " targets, targetType= " + targetType + " entityType = " + entityType +
          " and  reason = " + reason + " .", syncTargetException);

      // The rollback undoes everything since the last commit on conn, including the not-up status
      // updates and the running marks made for this pair.
      conn.rollback();
    }
    finally
    {
      // The commit runs after a rollback too. Every call to syncTarget therefore ends the caller's
      // transaction, but the connection stays open.
      conn.commit();
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
      JDBCUtil.close(update_tgt_status_stmt);
      
    }

    s_log.info("TCUtil:syncTarget OUT : Sync Id "+ syncId + ", for "  + targetsList.size() +
        " targets, targetType= " + targetType + " entityType = " + entityType +
        " and  reason = " + reason + ".");
  }

  /**
   * Checks one target's availability on a connection taken from EMExecutionContext rather than the
   * sync connection, and closes that connection with the statement in finally. A SQLException is
   * logged and rethrown, and syncTarget's catch then treats it as a failure of the whole pair.
   */
  private static boolean isTargetUp(String tgtGuid) throws SQLException
  {
    boolean isTgtUp = false;
    Connection conn = null;
    OracleCallableStatement stmt = null;
    ResultSet rs = null;
    try
    {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      stmt = (OracleCallableStatement) conn.prepareCall(target_status_stmt);
      stmt.setString(1, tgtGuid);
      rs =stmt.executeQuery();
      if(rs.next()) isTgtUp = true;
    }
    catch (SQLException e) {
      s_log.error("TCUtil: isTargetUp method, SQLException occurred: ", e);
      throw e;
    }
    finally {
      JDBCUtil.close(rs);
      JDBCUtil.close(conn, stmt);
    }
    return isTgtUp;

  }
  /**
   * Calls em_tc.start_sync for the given targets and returns one map per row of the
   * EM_TC_TGT_SYNC_ARRAY result, each holding targetGuid, targetType, entityType and status as
   * strings. Exceptions are logged and rethrown; sync catches them, rolls back and ends the sync.
   */
  static List<Map<String, String>> startSync(OracleConnection conn, String leafAdminGroupGuid, String[] targetsList, int reason, int syncId) throws Exception
  {
    s_log.info("TCUtil:startSync IN : Sync Id "+ syncId + ", on Leaf Admin Group "  + leafAdminGroupGuid + 
        ", reason = " + reason + ".");

    OracleCallableStatement stmt = null;
    ARRAY tmpResult = null;
    List<Map<String,String>> result = null;

    try
    {
      ArrayDescriptor arrayDesc = ArrayDescriptor.createDescriptor("MGMT_TARGET_GUID_ARRAY", conn);
      ARRAY guidsArray = new ARRAY(arrayDesc,conn,targetsList);

      stmt = (OracleCallableStatement) conn.prepareCall("begin em_tc.start_sync(?, ?, ?, ?, ?); end;");

      stmt.clearParameters();
      stmt.setString(1, leafAdminGroupGuid);
      stmt.setArray(2, guidsArray);
      stmt.setInt(3, reason);
      stmt.setInt(4, syncId);

      stmt.registerOutParameter(5, Types.ARRAY, "EM_TC_TGT_SYNC_ARRAY");
      stmt.execute();


      tmpResult = (ARRAY)stmt.getARRAY(5);


      result = convertPendingTgtsArrayToList(tmpResult);

    } catch (Exception e) {
      s_log.error("TCUtil: startImmediateSync method, SQLException occurred: ", e);
      throw e;
    } finally {
      JDBCUtil.close(stmt);
    }

    s_log.info("TCUtil:startSync OUT : Sync Id "+ syncId + ", on Leaf Admin Group "  + leafAdminGroupGuid + 
        ", reason = " + reason + ".");
    return result;
  }

  /**
   * Calls em_tc.end_sync for the sync id and admin group. Neither this method nor the success path
   * of sync commits after the call.
   */
  static void endSync(OracleConnection conn, int syncId, String leafAdminGroupGuid) throws Exception
  {
    s_log.info("TCUtil:endSync IN : Sync Id "+ syncId + ", on Leaf Admin Group "  + leafAdminGroupGuid + " .");

    OracleCallableStatement stmt = null;

    try
    {
      stmt = (OracleCallableStatement) conn.prepareCall("begin em_tc.end_sync(?,?); end;");

      stmt.clearParameters();
      stmt.setInt(1, syncId);
      stmt.setString(2, leafAdminGroupGuid);

      stmt.execute();

    } catch (Exception e) {
      s_log.error("TCUtil: endSync method, SQLException occurred: ", e);
      throw e;
    } finally {
      JDBCUtil.close(stmt);
    }
    s_log.info("TCUtil:endSync OUT : Sync Id "+ syncId + ", on Leaf Admin Group "  + leafAdminGroupGuid + " .");
  }

  /**
   * Runs one full sync. startSync returns the target rows; rows with status 8 are synced first
   * with reason 3, and all other rows follow with the caller's reason. Each set of rows goes to
   * one syncTarget call per target type and entity type, and endSync closes the run. Exceptions do
   * not leave this method: the catch rolls back, tries endSync and logs.
   */
  static void sync(Connection connection, String leafAdminGroupGuid, String[] targetsList, int reason, int syncId) throws Exception
  {
    long startTime = System.currentTimeMillis();
    s_log.info("TCUtil:sync IN : Sync Id "+ syncId + " on LeafAdminGroup "  + leafAdminGroupGuid + ", reason = " + reason  + ".");

    OracleConnection conn = (OracleConnection)connection;
    SyncSummary  summary = null;
    Map<String, Map<Integer,Set<String>>> targetTypeMap = new HashMap<String, Map<Integer,Set<String>>>();
    Map<Integer,Set<String>> entityTypeMap = null;
    Set<String> pendingTargetsSet = null;
    List<Map<String,String>>  allTargets = null;
    List<Map<String,String>>  allPendingSyncTargets = new ArrayList<Map<String,String>>();
    List<Map<String,String>>  allRemoveFailedTargets = new ArrayList<Map<String,String>>();
    // A single space stands for no previous target type, so the first row opens a new group.
    String oldTargetType = " ";
    int oldEntityType = -1;
    try 
    {
      allTargets =  startSync(conn, leafAdminGroupGuid, targetsList, reason, syncId);

      // parseInt reads the status string built from a BigDecimal; rows with status 8 are kept
      // apart so they can be synced first.
      for(Map<String,String> target: allTargets)
      {
        if(Integer.parseInt(target.get("status")) == 8)
        {
          allRemoveFailedTargets.add(target);
        }
        else
        {
          allPendingSyncTargets.add(target);
        }
      }

      //for each target type for each entity type call syncTarget
      for(Map<String, String> pendingTarget: allRemoveFailedTargets)
      {
        // A new group starts only when the target type or entity type differs from the previous
        // row, so rows must come ordered by target type and then entity type. A target type that
        // reappears after another one gets a new map, which replaces its earlier entry. For rows
        // (host,1,g1), (host,1,g2), (host,2,g3) this yields {host: {1:[g1,g2], 2:[g3]}}.
        if(!oldTargetType.equals(pendingTarget.get("targetType")))
        {
          entityTypeMap = new HashMap<Integer,Set<String>>();
          oldTargetType = pendingTarget.get("targetType");
          targetTypeMap.put(oldTargetType, entityTypeMap);
          // Resetting the entity type makes the first row of a new target type open a new set,
          // even when its entity type equals the last one seen.
          oldEntityType = -1;
        }
        if(oldEntityType !=  Integer.parseInt(pendingTarget.get("entityType")))
        {
          pendingTargetsSet = new HashSet<String>();
          oldEntityType = Integer.parseInt(pendingTarget.get("entityType"));
          entityTypeMap.put(oldEntityType, pendingTargetsSet);
        }
        pendingTargetsSet.add(pendingTarget.get("targetGuid"));
      }

      // Each set in the map goes to syncTarget, which commits conn before returning; HashMap
      // iteration order decides the sequence of pairs.
      for(String targetType : targetTypeMap.keySet())
      {
        for(int entityType : targetTypeMap.get(targetType).keySet())
        {
          // Reason 3 is passed here whatever reason sync was called with.
          syncTarget(conn, leafAdminGroupGuid, targetTypeMap.get(targetType).get(entityType), targetType, entityType, syncId, 3);
        }
      }

      // The grouping state is reset so the second pass does not add pending targets to the sets
      // built for the status 8 rows.
      oldTargetType = " ";
      oldEntityType = -1;
      targetTypeMap = new HashMap<String, Map<Integer,Set<String>>>();
      entityTypeMap = null;
      pendingTargetsSet = null;

      for(Map<String, String> pendingTarget: allPendingSyncTargets)
      {
        if(!oldTargetType.equals(pendingTarget.get("targetType")))
        {
          entityTypeMap = new HashMap<Integer,Set<String>>();
          oldTargetType = pendingTarget.get("targetType");
          targetTypeMap.put(oldTargetType, entityTypeMap);
          oldEntityType = -1;
        }
        if(oldEntityType !=  Integer.parseInt(pendingTarget.get("entityType")))
        {
          pendingTargetsSet = new HashSet<String>();
          oldEntityType = Integer.parseInt(pendingTarget.get("entityType"));
          entityTypeMap.put(oldEntityType, pendingTargetsSet);
        }
        pendingTargetsSet.add(pendingTarget.get("targetGuid"));
      }

      for(String targetType : targetTypeMap.keySet())
      {
        for(int entityType : targetTypeMap.get(targetType).keySet())
        {
          syncTarget(conn, leafAdminGroupGuid, targetTypeMap.get(targetType).get(entityType), targetType, entityType, syncId, reason);
        }
      }

      endSync(conn, syncId, leafAdminGroupGuid);
    }  
    catch(Exception e) 
    {
      // Runs on every failure, before endSync, so the failed work is undone first.
      JDBCUtil.forceTransactionRollback(conn);
      // When syncId is -1, endSync is skipped. Otherwise endSync runs and is committed on its own,
      // and a SQLException from it is rolled back and dropped, so the original exception is still
      // the one logged.
      if (syncId != -1) {
        try{
          endSync(conn, syncId, leafAdminGroupGuid);
          conn.commit();
        } catch(SQLException ex) {
          JDBCUtil.forceTransactionRollback(conn);
        }
      }
      // The exception is logged and not rethrown, so the caller returns normally and the failure
      // shows only in the log and the database state.
      s_log.error("TCSync: sync method, Exception occurred: ", e);
    }

    long endTime = System.currentTimeMillis();
    s_log.info("TCUtil:sync OUT : Sync Id "+ syncId + " on LeafAdminGroup "  + leafAdminGroupGuid + ", reason = " + reason + " , Total time taken = " + (endTime - startTime) + " .");

  }

  /**
   * Turns the EM_TC_TGT_SYNC_ARRAY from em_tc.start_sync into a list of string maps, reading the
   * struct attributes by position as raw guid bytes, target type, entity type and status. An empty
   * array gives an empty list.
   */
  private static List<Map<String,String>> convertPendingTgtsArrayToList(ARRAY arr) throws SQLException
                                                                          {
    List<Map<String,String>> targetsList = new LinkedList<Map<String,String>>();

    try 
    {
      Object[] objArr = (Object[]) arr.getArray();

      for (int i =0; i< objArr.length;i++) 
      {

        STRUCT s = (STRUCT) objArr[i];

        // A capacity of 5 with load factor 1.0 holds the four entries without resizing.
        Map<String,String> tgt = new HashMap<String,String>(5, 1.0f);

        Object[] attribs = s.getAttributes();
        // The guid arrives as raw bytes and is kept in its RAW.stringValue form, which later goes
        // into MGMT_TARGET_GUID_ARRAY binds.
        String tgtGuid = new RAW((byte[])attribs[0]).stringValue();
        tgt.put("targetGuid", tgtGuid);
        tgt.put("targetType", (String)attribs[1]);
        // Numbers are stored through BigDecimal.toString, so sync parses them back with
        // Integer.parseInt.
        tgt.put("entityType", ((BigDecimal)attribs[2]).toString());
        tgt.put("status", ((BigDecimal)attribs[3]).toString());
        targetsList.add(tgt);
      }
      return targetsList;
    } catch (SQLException e) {
      s_log.error("TCUtil: convertPendingTgtsArrayToList method, SQLException occurred: ", e);
      throw e;
    }
  }

  /**
   * Submits an immediate sync for the target (syncType 1) or a global sync (syncType 0)
   *
   * @throws SQLException
   */
  public static int submitSync(Connection conn, String targetName, String targetType, int syncType) throws SQLException
  {
    OracleCallableStatement stmt = null;

    try
    {
      // syncType 1 submits an immediate sync for the named target and returns the count from the
      // function, and syncType 0 submits a global sync and returns 0. Any other value calls
      // nothing and falls through to return 0.
      if(syncType == 1)
      {
        stmt = (OracleCallableStatement) conn.prepareCall("begin ? := em_tc.submit_immediate_sync(?,?,?); end;");
        stmt.registerOutParameter(1, Types.NUMERIC);
        stmt.setString(2,  targetName);
        stmt.setString(3, targetType);
        stmt.setInt(4, 1);
        stmt.execute();
        int  numAffected = stmt.getInt(1);
        return numAffected;
      }
      else if(syncType == 0)
      {
        stmt = (OracleCallableStatement) conn.prepareCall("begin em_tc.submit_global_sync; end;");
        stmt.execute();
        return 0; 
      }
    }
    catch (SQLException e) 
    {
      s_log.error("TCUtil: submitSync method, SQLException occurred: ", e);
      throw e;
    }
    finally 
    {
      JDBCUtil.close(stmt);
    }
    return 0;
  }

  /**
   * Only syncType 0 queries anything, returning the value of em_tc.is_global_sync_running.
   * syncType 1 and any other value return 0 without a call, and a logged SQLException also gives
   * 0, so callers cannot tell a failure from no running sync.
   */
  public static int isSyncRunning(Connection conn, String targetName, String targetType, int syncType)
  {
    OracleCallableStatement stmt = null;
    int syncRunningFlag = 0;
    try
    {
      if(syncType == 1)
      {

      }
      else if(syncType == 0)
      {
        stmt = (OracleCallableStatement) conn.prepareCall("begin ? := em_tc.is_global_sync_running; end;");
        stmt.registerOutParameter(1, Types.INTEGER);
        stmt.execute();
        syncRunningFlag = stmt.getInt(1);
      }
    }

    catch (SQLException e) 
    {
      s_log.error("TCUtil: submitSync method, SQLException occurred: ", e);
      syncRunningFlag = 0;
      return syncRunningFlag;
    } 
    finally 
    {
      JDBCUtil.close(stmt);
    }

    return syncRunningFlag;
  }

  /**
   * Reads every template collection with its association count and returns them ordered by name;
   * an empty table gives an empty list.
   */
  public static List<TemplateCollection> getAllTemplateCollections() throws EMSystemException
  {
    // The outer join keeps collections that have no rows in em_tc_ag_assoc, and nvl turns their
    // missing count into 0.
    String TC_SQL = "select etc.tc_id, tc_name, tc_owner, description, created_date, last_updated_date, last_updated_by, tc_guid, "+
        "nvl(count_assoc.assocs, 0) as assocs "+
        "from em_template_collections etc, (SELECT tc_id, count(assoc.ag_guid) assocs FROM em_tc_ag_assoc assoc GROUP BY assoc.tc_id) count_assoc "+
        "where count_assoc.tc_id(+) = etc.tc_id "+
        "ORDER BY tc_name";
    List<TemplateCollection> allTCs = new ArrayList<TemplateCollection>();
    TemplateCollection templColl = null;
    Connection conn = null;
    Statement stmt = null;
    ResultSet rs = null;

    try
    {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      stmt = conn.createStatement();
      rs = stmt.executeQuery(TC_SQL);
      // Timestamps are read through a calendar built from the execution context locale and turned
      // into java.sql.Date by their millisecond value.
      Calendar cal = new GregorianCalendar(EMExecutionContext.getExecutionContext().getLocale());
      while (rs.next())
      {
        templColl = new TemplateCollection(rs.getInt(1), rs.getString(2), rs.getString(3), rs.getString(4), new Date(rs.getTimestamp(5, cal).getTime()),
            new Date(rs.getTimestamp(6, cal).getTime()), rs.getString(7), rs.getString(8), rs.getInt(9));
        allTCs.add(templColl);
      }
    }
    catch(SQLException sqle)
    {
      // Any SQLException is replaced by a new EMSystemException, and finally still closes the
      // result set, statement and connection.
      throw new EMSystemException();
    }
    finally
    {
      JDBCUtil.close(rs);
      JDBCUtil.close(conn,stmt);
    }

    return allTCs;
  }

  /**
   * Runs the same query as getAllTemplateCollections for one tc_id. It returns null when no row
   * matches; the loop keeps the last row read.
   */
  public static TemplateCollection getTemplateCollection(int tcId) throws EMSystemException
  {
    String TC_SQL = "select etc.tc_id, tc_name, tc_owner, description, created_date, last_updated_date, last_updated_by, tc_guid, "+
        "nvl(count_assoc.assocs, 0) as assocs "+
        "from em_template_collections etc, (SELECT tc_id, count(assoc.ag_guid) assocs FROM em_tc_ag_assoc assoc GROUP BY assoc.tc_id) count_assoc "+
        "where count_assoc.tc_id(+) = etc.tc_id "+
        "and   etc.tc_id = ? ";

    TemplateCollection templColl = null;
    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;

    try
    {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      stmt = conn.prepareStatement(TC_SQL);
      stmt.setInt(1, tcId);
      rs = stmt.executeQuery();
      Calendar cal = new GregorianCalendar(EMExecutionContext.getExecutionContext().getLocale());
      while (rs.next())
      {
        templColl = new TemplateCollection(rs.getInt(1), rs.getString(2), rs.getString(3), rs.getString(4), new Date(rs.getTimestamp(5, cal).getTime()),
            new Date(rs.getTimestamp(6, cal).getTime()), rs.getString(7), rs.getString(8), rs.getInt(9));
      }
    }
    catch(SQLException sqle)
    {
      throw new EMSystemException();
    }
    finally
    {
      JDBCUtil.close(rs);
      JDBCUtil.close(conn,stmt);
    }
    return templColl;
  }

  /**
   * Returns a map holding only the keys whose out parameters came back non-null: last_sync_time
   * and next_sync_time as Timestamps, and target_time_zone as a string. The caller's connection is
   * used and left open, and SQLExceptions are logged and rethrown.
   */
  public static Map<String, Object> getSyncTimeInfo(Connection conn, String globalSyncTimeZoneRegion, String targetName, String targetType) throws SQLException
  {
    OracleCallableStatement stmt = null;
    Map<String,Object> resultMap = new HashMap<String,Object>();
    try
    {
      stmt = (OracleCallableStatement)conn.prepareCall("begin em_tc.get_sync_time_info(?,?,?,?,?,?); end;");

      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      stmt.setString(3, globalSyncTimeZoneRegion);
      stmt.registerOutParameter(4, Types.DATE);
      stmt.registerOutParameter(5, Types.DATE);
      // Target time zone region
      stmt.registerOutParameter(6, Types.VARCHAR);
      
      stmt.execute();
      // getTIMESTAMP serves only the null test; the value stored is the java.sql.Timestamp from
      // getTimestamp.
      if(stmt.getTIMESTAMP(4) != null)
      {      
         resultMap.put("last_sync_time", stmt.getTimestamp(4));  
      }
      if(stmt.getTIMESTAMP(5) != null)
      {  
         resultMap.put("next_sync_time", stmt.getTimestamp(5));
      }
      if(stmt.getString(6) != null) 
      { 
         resultMap.put("target_time_zone", stmt.getString(6));
      } 
        
    } catch (SQLException e) {
      s_log.error("TCUtil: getSycnTime method, SQLException occurred: ", e);
      throw e;
    } finally {
      JDBCUtil.close(stmt);
    }
        return resultMap;
  }

  /**
   * Calls mgmt_target.get_target_guid on the caller's connection and returns the guid string, or
   * null if the call throws a SQLException.
   */
  public static String getTargetGuid(OracleConnection conn,  String targetName, String targetType)
  {
    String targetGuid = null;
    String queryGuid = "begin ? := mgmt_target.get_target_guid(?, ?); end;";
    CallableStatement stmt = null;
    try
    {
      stmt = conn.prepareCall(queryGuid);
      stmt.setString(2, targetName);
      stmt.setString(3, targetType);
      stmt.registerOutParameter(1, java.sql.Types.VARCHAR);
      stmt.execute();
      targetGuid  = stmt.getString(1);
    }
    catch (SQLException e)
    {
      targetGuid = null;
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
    return targetGuid;
  }

  /**
   * Returns true only when gc$user.check_target_priv returns a positive number for the
   * MANAGE_TC_OPERATION privilege on the target; any exception is logged and yields false.
   */
  public static boolean getTargetPriv(Connection conn,  String targetName, String targetType)
  {
    boolean hasPriv = false;
    String getTargetPriv = "begin ? := gc$user.check_target_priv(mgmt_user.MANAGE_TC_OPERATION,?,?); end; ";    
    OracleCallableStatement stmt = null;

    try
    {
      stmt = (OracleCallableStatement) conn.prepareCall(getTargetPriv);
      stmt.clearParameters();
      stmt.registerOutParameter(1, Types.NUMERIC);
      stmt.setString(2, targetName);
      stmt.setString(3, targetType);
      stmt.execute();
      hasPriv = (stmt.getInt(1) > 0);        
    } 
    catch(Exception e) 
    {
      s_log.error("Error in TCUtil.getTargetPriv: while calculating the priviledge of user on the target:", e);
    } 
    finally 
    {
      JDBCUtil.close(stmt);
    }
    
    return hasPriv;
  }

  /**
   * Writes one status and its messages for a set of target guids. A failure is logged, rolled
   * back and rethrown, so syncTarget stops handling this pair.
   */
  private static void saveBulkTargetsSyncStatus(OracleConnection conn, Set<String> targetGuids, int entityType, int syncId, int status, List<String> messages) throws Exception
  {
    OracleCallableStatement stmt = null;
    s_log.info("TCUtil:saveBulkTargetsSyncStatus IN: Sync Id "+ syncId + ", for "  + targetGuids.size() +
        " targets, entityType = " + entityType +
        " and  status = " + status + ".");

    try
    {
      ArrayDescriptor guidArrayDesc = ArrayDescriptor.createDescriptor
          ("MGMT_TARGET_GUID_ARRAY", conn);

      ARRAY guidsArray = new ARRAY(guidArrayDesc, conn, targetGuids.toArray());

      ArrayDescriptor stringArrayDesc = ArrayDescriptor.createDescriptor("MGMT_MEDIUM_STRING_TABLE", conn);
      // One status applies to every guid in the call; the messages travel in a separate
      // MGMT_MEDIUM_STRING_TABLE bound next to the guid array.
      ARRAY messageArray = new ARRAY(stringArrayDesc, conn, messages.toArray());

      stmt = (OracleCallableStatement) conn.prepareCall("begin ? := em_tc.save_bulk_targets_sync_status(?, ?, ?, ?, ?); end;");

      stmt.clearParameters();
      stmt.registerOutParameter(1, Types.INTEGER);
      stmt.setArray(2, guidsArray);
      stmt.setInt(3, entityType);
      stmt.setInt(4, syncId);
      stmt.setInt(5, status);
      stmt.setArray(6, messageArray);

      stmt.execute();
      stmt.getInt(1);


    } catch (Exception e) {
      s_log.error("TCUtil: saveBulkTargetsSyncStatus method, SQLException occurred: ", e);
      // Only this helper rolls back before rethrowing; removeBulkTargets and
      // updateBulkTargetsRunning leave the rollback to syncTarget's catch.
      conn.rollback();
      throw e;
    } finally {
      JDBCUtil.close(stmt);
    }
    s_log.info("TCUtil:saveBulkTargetsSyncStatus OUT: Sync Id "+ syncId + ", for "  + targetGuids.size() +
        " targets, entityType = " + entityType +
        " and  status = " + status + ".");

  }

  /**
   * Calls em_tc.remove_bulk_targets with all target guids, the entity type and the sync id in one
   * call. syncTarget runs it after marking the targets running and before the integrator;
   * exceptions are logged and rethrown without a rollback.
   */
  private static void removeBulkTargets(OracleConnection conn, Set<String> targetGuids, int entityType, int syncId) throws Exception
  {
    OracleCallableStatement stmt = null;

    s_log.info("TCUtil:removeBulkTargets IN: Sync Id "+ syncId + ", for "  + targetGuids.size() +
        " targets, entityType = " + entityType + " .");
    try
    {
      ArrayDescriptor guidArrayDesc = ArrayDescriptor.createDescriptor
          ("MGMT_TARGET_GUID_ARRAY", conn);

      ARRAY guidsArray = new ARRAY(guidArrayDesc, conn, targetGuids.toArray());

      stmt = (OracleCallableStatement) conn.prepareCall("begin ? := em_tc.remove_bulk_targets(?, ?, ?); end;");

      stmt.clearParameters();
      stmt.registerOutParameter(1, Types.INTEGER);
      stmt.setArray(2, guidsArray);
      stmt.setInt(3, entityType);
      stmt.setInt(4, syncId);
      stmt.execute();
      stmt.getInt(1);


    } catch (Exception e) {
      s_log.error("TCUtil: removeBulkTargets method, SQLException occurred: ", e);
      throw e;
    } finally {
      JDBCUtil.close(stmt);
    }

    s_log.info("TCUtil:removeBulkTargets OUT: Sync Id "+ syncId + ", for "  + targetGuids.size() +
        " targets, entityType = " + entityType + " .");

  }
  /**
   * Calls em_tc.update_bulk_targets_running for all target guids at once. syncTarget runs it after
   * building the branch or flat list and before the integrator, inside the same uncommitted
   * transaction.
   */
  private static void updateBulkTargetsRunning(OracleConnection conn, Set<String> targetGuids, int entityType, int syncId) throws Exception
  {
    OracleCallableStatement stmt = null;

    s_log.info("TCUtil:updateBulkTargetsRunning IN: Sync Id "+ syncId + ", for "  + targetGuids.size() +
        " targets, entityType = " + entityType + " .");
    try
    {
      ArrayDescriptor guidArrayDesc = ArrayDescriptor.createDescriptor
          ("MGMT_TARGET_GUID_ARRAY", conn);

      ARRAY guidsArray = new ARRAY(guidArrayDesc, conn, targetGuids.toArray());

      stmt = (OracleCallableStatement) conn.prepareCall("begin ? := em_tc.update_bulk_targets_running(?, ?, ?); end;");

      stmt.clearParameters();
      stmt.registerOutParameter(1, Types.INTEGER);
      stmt.setArray(2, guidsArray);
      stmt.setInt(3, entityType);
      stmt.setInt(4, syncId);
      stmt.execute();
      stmt.getInt(1);


    } catch (Exception e) {
      s_log.error("TCUtil: updateBulkTargetsRunning method, SQLException occurred: ", e);
      throw e;
    } finally {
      JDBCUtil.close(stmt);
    }

    s_log.info("TCUtil:updateBulkTargetsRunning OUT: Sync Id "+ syncId + ", for "  + targetGuids.size() +
        " targets, entityType = " + entityType + " .");

  }


  /**
   * Finds the TemplateType whose id equals entityTypeId and returns its filterEntities result for
   * the name, target type and fetchDefault flag. Every type is checked, so a later match
   * overwrites an earlier one; with no match or on a SQLException the result is null.
   */
  public static List<TemplateEntity> getTemplateEntities(int entityTypeId, String targetType, String entityName, int fetchDefault)
  {
    List<TemplateEntity> finalResult = null;
    Connection conn = null;
    try {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      for (TemplateType type : TCIntgManager.getAllTemplateTypes()) {
        int typeId = type.getTypeId();
        if (typeId == entityTypeId) {
          finalResult = type.filterEntities(conn, entityName, targetType, fetchDefault);
        }
      }
    } catch (SQLException e) {
      s_log.error("exception while filtering entity types: TCUtil", e);
    } finally {
      JDBCUtil.close(conn);
    }
    return finalResult;
  }

  /**
   * Returns each TemplateType's listAllEntities result keyed by type id, with null lists replaced
   * by empty ones so callers can iterate every value. A SQLException stops the loop, and the map
   * filled so far is returned.
   */
  public static Map<Integer, List<TemplateEntity>> getAvailableTemplateEntities()
  {
    Map<Integer, List<TemplateEntity>> finalResult = new HashMap<Integer, List<TemplateEntity>>();
    Connection conn = null;

    try {
      conn = EMExecutionContext.getExecutionContext().getConnection();


      for (TemplateType type : TCIntgManager.getAllTemplateTypes()) {
        int typeId = type.getTypeId();

        List<TemplateEntity> list = type.listAllEntities(conn);

        if (list == null)
          list = new ArrayList<TemplateEntity>(2);

        finalResult.put(typeId, list);
      }
    } catch (SQLException e) {
      s_log.error("", e);
    } finally {
      JDBCUtil.close(conn);
    }
    return finalResult;
  }

  /**
   * Fetches the collection's contents with em_tc.get_tc_contents, groups the template guids by
   * type id, and resolves each group through its TemplateType. It then adds an empty list for
   * every registered type with no contents. Any exception is logged, and the partly filled map is
   * returned.
   */
  public static Map<Integer, List<TemplateEntity>> getIncludedTemplateEntities(int tcId)
  {
    Map<Integer, List<TemplateEntity>> finalResult = new HashMap<Integer, List<TemplateEntity>>();
    ARRAY tmpResult = null;
    Connection conn = null;
    OracleCallableStatement stmt = null;

    try {
      conn = EMExecutionContext.getExecutionContext().getConnection();

      stmt = (OracleCallableStatement) conn.prepareCall("begin ? := em_tc.get_tc_contents(?); end;");

      stmt.registerOutParameter(1, Types.ARRAY, "EM_TEMPLATE_ENTITY_ARRAY");
      stmt.setInt(2, tcId);
      
      stmt.execute();

      Object outParam = stmt.getObject(1);  // may come back as a WebLogic wrapper
      // unwrap yields the underlying oracle.sql.ARRAY. If that class cannot be loaded, tmpResult
      // stays null, convertArrayToMap then throws, and the outer catch logs it.
      if (outParam instanceof Array) {
          try {
              tmpResult = (ARRAY)((Array)outParam).unwrap(Class.forName("oracle.sql.ARRAY")) ; 
          } catch (ClassNotFoundException e) {
              s_log.error("Error when finding class ARRAY in TCUtil", e);
          }
      } else {
         tmpResult = (ARRAY)outParam;
      }
    

      Map<Integer, List<String>> splitEntities = convertArrayToMap(tmpResult);

      // get the entities of each type from the split ids and fill in finalResult.
      for (int typeId : splitEntities.keySet()) {
        TemplateType instance = getTemplateTypeInstance(typeId);

        // All ids of one type are resolved in a single getEntities call.
        finalResult.put(typeId, instance.getEntities(conn, splitEntities.get(typeId)));
      }

      // fill in all other types with empty lists
      for (TemplateType type : TCIntgManager.getAllTemplateTypes()) {
        int typeId = type.getTypeId();
        if (!finalResult.containsKey(typeId)) {
          finalResult.put(typeId, new ArrayList<TemplateEntity>());
        }
      }

    } catch (Exception e) {
      s_log.error("", e);
    } finally {
      JDBCUtil.close(conn, stmt);
    }
    return finalResult;
  }

  /**
   * Groups the EM_TEMPLATE_ENTITY_ARRAY structs by type id, where attribute 0 is the template guid
   * and attribute 1 the numeric type id. Guids keep their array order within each list: for
   * structs (g1,2), (g2,5), (g3,2) the result is {2:[g1,g3], 5:[g2]}.
   */
  private static Map<Integer, List<String>> convertArrayToMap(ARRAY arr) throws Exception {
    Map<Integer, List<String>> templatesMap = new HashMap<Integer, List<String>>();

    try {
      Object[] objArr = (Object[]) arr.getArray();
      for (int i = 0; i < objArr.length; i++) {

        STRUCT s = (STRUCT) objArr[i];

        Object[] attribs = s.getAttributes();
        String templateGuid = (String)attribs[0];
        int typeId = ((BigDecimal)attribs[1]).intValue();

        // Both branches make sure a non-null list exists for the type id before the guid is added.
        if (templatesMap.containsKey(typeId)) {

          if (templatesMap.get(typeId) == null)
            templatesMap.put(typeId, new ArrayList<String>());
        } else {
          templatesMap.put(typeId, new ArrayList<String>());
        }

        templatesMap.get(typeId).add(templateGuid);

      }
      return templatesMap;
    } catch (Exception e) {
      s_log.error("TCUtil: convertPendingTgtsArrayToList method, Exception occurred: ", e);
      throw e;
    }
  }

  /**
   * Builds, for one target, a table per entity type showing which template entities each admin
   * group level contributes, grouped by target type. Rows come from em_tc.get_aggregate_info, and
   * the levels come from AdminGroupUtil.getPropertiesAndValuesMerged, where each row's height
   * indexes into that ordered list. Entity ids are collected per entity type, resolved through the
   * matching TemplateType, and written back into each column as a set, a list and a
   * comma-separated string. Any exception yields an empty map.
   */
  public static Map<Integer, List<TargetTypeMapEntity>> getTCAggregateSettings(String targetName, String targetType)
  {
    Map<Integer, List<TargetTypeMapEntity>> finalResult = new HashMap<Integer, List<TargetTypeMapEntity>>();
    Map<Integer, List<String>> allIdsMap = new HashMap<Integer, List<String>>();
    Map<String, TemplateEntity> templateEntityMap = new HashMap<String, TemplateEntity>();
    List<TargetTypeMapEntity> tabData = null;
    TargetTypeMapEntity ttMapEntity = null;
    AGMapEntity agMapEntity = null;
    Set<TemplateEntity> templateEntitySet = null;
    TemplateEntity templateEntity = null;
    String targetGuid = new String();
    List<String> allIds = null;
    List<AGMapEntity> hierarchyInfo = new ArrayList<AGMapEntity>();
    List<TemplateType>  types = TCIntgManager.getAllTemplateTypes();
    Connection conn = null;
    OracleCallableStatement stmt = null; 
    ResultSet cur = null;
    ResultSet cur_header = null;

    try {
      conn = EMExecutionContext.getExecutionContext().getConnection();

      // If getTargetGuid fails it returns null, and that null is then bound as the target guid.
      targetGuid = getTargetGuid((OracleConnection) conn, targetName, targetType);

      stmt = (OracleCallableStatement) conn.prepareCall("begin em_tc.get_aggregate_info(?,?,?); end;");
      stmt.setString(1, targetGuid);
      stmt.registerOutParameter(2, OracleTypes.CURSOR);
      stmt.registerOutParameter(3, OracleTypes.CURSOR);
      stmt.execute();

      cur_header = stmt.getCursor(2); 
      cur = stmt.getCursor(3);

      LinkedHashMap<String, String> hierarchyMap = AdminGroupUtil.getPropertiesAndValuesMerged(targetGuid); 

      int oldEntityType = -1;
      int oldHeight = -1;

      // The LinkedHashMap keeps the levels in order, so hierarchyInfo index n is the level for
      // height n.
      for(String propertyName: hierarchyMap.keySet()) {
        agMapEntity   = new AGMapEntity();         
        agMapEntity.setAgPropertyName(propertyName); 
        agMapEntity.setAgName(hierarchyMap.get(propertyName)); 
        hierarchyInfo.add(agMapEntity);  
      } 
      // With three levels maxHeight is 2. With no levels it is -1, and the padding loops add no
      // columns.
      int maxHeight = hierarchyInfo.size()-1;
      oldHeight = -1;
      String oldSqlTargetType = new String(); 

      while (cur.next()) {
        String agName = cur.getString("ag_name"); 
        int height = cur.getInt("height");
        String agGuid = cur.getString("ag_guid");
        String entityId = cur.getString("entity_id");
        int entityType = cur.getInt("entity_type");
        String sqlTargetType = cur.getString("target_type");


        // A row without an entity id or target type clears every result gathered so far and is
        // skipped, so only rows after the last such row are kept.
        if (entityId == null || sqlTargetType == null) {
          finalResult = new HashMap<Integer, List<TargetTypeMapEntity>>();
          allIdsMap = new HashMap<Integer, List<String>>();
          continue;
        }

        // Rows must arrive grouped by entity type, then target type, then ascending height. A new
        // entity type starts a new table and id list, and clearing oldSqlTargetType forces a new
        // target type row even when the name repeats.
        if(entityType != oldEntityType) {
          tabData = new ArrayList<TargetTypeMapEntity>();
          allIds = new ArrayList<String>(); 
          oldEntityType = entityType; 
          allIdsMap.put(entityType, allIds);  
          finalResult.put(entityType, tabData);
          oldSqlTargetType = "";
        }

        if(!oldSqlTargetType.equals(sqlTargetType)) {
          // Before a new target type row starts, the previous row is padded with empty columns up
          // to maxHeight, so every row has the same number of columns. An oldHeight of -1 means
          // there is no previous row to pad.
          while(((maxHeight - oldHeight) > 0 ) && (oldHeight != -1))  { 
            oldHeight++;   
            agMapEntity   = new AGMapEntity();         
            agMapEntity.setAgPropertyName(hierarchyInfo.get(oldHeight).getAgPropertyName()); 
            agMapEntity.setAgName(hierarchyInfo.get(oldHeight).getAgName()); 
            ttMapEntity.column.add(agMapEntity);  
          } 

          ttMapEntity = new TargetTypeMapEntity();
          oldSqlTargetType = sqlTargetType;
          ttMapEntity.setTargetType(sqlTargetType); 
          tabData.add(ttMapEntity);          
          oldHeight = -1;
        }

        // Adds one column per level from oldHeight+1 up to the row's height, leaving agMapEntity
        // on the column for this height. With maxHeight 2, a target type whose rows have heights 0
        // and 2 gets column 0 with the first id, an empty column 1, and column 2 with the second
        // id.
        if (oldHeight != height) {    
          while((height - oldHeight) > 0) { 
            oldHeight++;                  
            agMapEntity   = new AGMapEntity();         
            agMapEntity.setAgPropertyName(hierarchyInfo.get(oldHeight).getAgPropertyName()); 
            agMapEntity.setAgName(hierarchyInfo.get(oldHeight).getAgName()); 
            ttMapEntity.column.add(agMapEntity);  
          }      
        }

        // Each id goes into the current column as a string and into the per-type list, which is
        // used below to resolve all ids of a type in one call.
        agMapEntity.value.add(entityId); 
        allIds.add(entityId); 
      } 
      // Pads the last row, which has no following target type change to do it.
      while(((maxHeight - oldHeight) > 0 ) && (oldHeight != -1))  { 
        oldHeight++;   
        agMapEntity   = new AGMapEntity();         
        agMapEntity.setAgPropertyName(hierarchyInfo.get(oldHeight).getAgPropertyName()); 
        agMapEntity.setAgName(hierarchyInfo.get(oldHeight).getAgName()); 
        ttMapEntity.column.add(agMapEntity);  
      } 

      // i counts positions in the types list, so only the type at position 0 can get the
      // placeholder row.
      int i = 0;  
      for (TemplateType eachType : types) {
        if(allIdsMap.containsKey(eachType.getTypeId())){
          List<TemplateEntity>  templateEntityList = new ArrayList<TemplateEntity>();
          templateEntityList = eachType.getEntities(conn, allIdsMap.get(eachType.getTypeId())); 
          // Entities are indexed by id so the pass below can map each collected id string back to
          // its entity.
          for (TemplateEntity te: templateEntityList) { 
            templateEntityMap.put(te.getId(), te);
          }   
        }
        else 
        { 
          // A type with no ids gets an empty table, except the first type in the list, which gets
          // one row with target type Dummy Row spanning every level.
          tabData = new ArrayList<TargetTypeMapEntity>();
          if(i == 0) { 
             ttMapEntity = new TargetTypeMapEntity();
             ttMapEntity.setTargetType("Dummy Row"); 
             oldHeight = -1;                          
             while((maxHeight - oldHeight) > 0) {     
               oldHeight++;                          
               agMapEntity   = new AGMapEntity();         
               agMapEntity.setAgPropertyName(hierarchyInfo.get(oldHeight).getAgPropertyName()); 
               agMapEntity.setAgName(hierarchyInfo.get(oldHeight).getAgName()); 
               ttMapEntity.column.add(agMapEntity);  
             }                 
             tabData.add(ttMapEntity);
          }
          finalResult.put(eachType.getTypeId(), tabData);
        }  
        i++ ;
      }

      // For every column with ids, the resolved ids become a set of entities, a list copy of that
      // set and a display string; ids with no resolved entity are skipped. For ids a and b whose
      // entities display as X and Y, the string is "X, Y".
      for(Integer eType: finalResult.keySet()) { 
        for(TargetTypeMapEntity ttEntity : finalResult.get(eType)) { 
          for(AGMapEntity agEntity:ttEntity.column) { 
            if(agEntity.value.size() > 0) { 
              Set value = new HashSet<TemplateEntity>();   
              String s = new String(); 
              i = 0;    
              for(Object o : agEntity.value) { 
                TemplateEntity te = templateEntityMap.get((String)o); 
                if(te != null) {
                  value.add(te);      
                  // i now counts names already written, so a separator goes before every name
                  // except the first.
                  if(i > 0) {             
                    s = s + ", ";                
                  }
                  s = s + te.getDisplayName(); 
                  i++;
                }                     
              }    
 
              agEntity.setValue(value); 
              agEntity.setTeSet(new ArrayList<TemplateEntity>((HashSet)value));
              agEntity.setStrValue(s);  
            }
          } 
        }
      }
    }
    catch (Exception e) {
      s_log.error("TCUtil: getTCAggregateSettings method, Exception occurred: ", e);
      // Any failure replaces the result with an empty map, so callers get either the full table or
      // nothing.
      finalResult = new HashMap<Integer, List<TargetTypeMapEntity>>();
    } finally {
      JDBCUtil.close(cur_header);
      JDBCUtil.close(conn, stmt, cur);
    }

    return finalResult;
  }

  /**
   * Returns the id of the collection with the given name as a boxed Integer: the last matching row
   * if there are several, or -1 when none matches or a SQLException occurs.
   */
  public static Integer getTCId(String tcName) {
    String TC_ID_SQL = "select etc.tc_id from em_template_collections etc where etc.tc_name = ?";
    int tcId = -1;
    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;

    try {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      stmt = conn.prepareStatement(TC_ID_SQL);
      stmt.setString(1, tcName);
      rs = stmt.executeQuery();
      while (rs.next()) {
        tcId = rs.getInt(1);
      }

    } catch (SQLException sqle) {
      tcId = -1;
    } finally {
      JDBCUtil.close(conn, stmt, rs);
    }
    return tcId;
  }

  /**
   * Returns, per template type, the target types whose entities differ between two collections.
   * With only one collection given, every entity in it counts. With both, each entity of newTC is
   * added to oldTC's list if missing and removed if present, leaving the symmetric difference: old
   * [A, B] and new [B, C] give [A, C]. That step edits the lists held by oldTC, and with neither
   * collection the map is empty.
   */
  public static Map<Integer, Set<String>> getTCDifference(TemplateCollection oldTC,
      TemplateCollection newTC) {
    Map<Integer, Set<String>> finalResult = new HashMap<Integer, Set<String>>();
    Map<Integer, List<TemplateEntity>> includedEntities = null;

    if (oldTC == null && newTC != null) {
      includedEntities = newTC.getIncludedEntities();
      if (includedEntities != null) {
        for (int templateType : includedEntities.keySet()) {
          Set<String> targetTypes = new HashSet<String>();
          for (TemplateEntity te : includedEntities.get(templateType)) {
            targetTypes.add(te.getTargetType());
          }
          finalResult.put(templateType, targetTypes);
        }
      }
    }

    else if (oldTC != null && newTC == null) {
      includedEntities = oldTC.getIncludedEntities();
      if (includedEntities != null) {
        for (int templateType : includedEntities.keySet()) {
          Set<String> targetTypes = new HashSet<String>();
          for (TemplateEntity te : includedEntities.get(templateType)) {
            targetTypes.add(te.getTargetType());
          }
          finalResult.put(templateType, targetTypes);
        }
      }
    }

    else if (oldTC != null && newTC != null) {
      includedEntities = oldTC.getIncludedEntities();
      for (int templateType : newTC.getIncludedEntities().keySet()) {
        for (TemplateEntity te : newTC.getIncludedEntities().get(templateType)) {
          if (!includedEntities.get(templateType).contains(te))
            includedEntities.get(templateType).add(te);
          else
            includedEntities.get(templateType).remove(te);
        }
      }
      if (includedEntities != null) {
        for (int templateType : includedEntities.keySet()) {
          Set<String> targetTypes = new HashSet<String>();
          for (TemplateEntity te : includedEntities.get(templateType)) {
            targetTypes.add(te.getTargetType());
          }
          finalResult.put(templateType, targetTypes);
        }
      }
    }
    return finalResult;
  }  

  /**
   * Returns the set of target_guid values from the em_tc.get_tc_assoc_details cursor for the
   * collection; any exception yields an empty set.
   */
  public static Set<String> getAssociatedAdminGroups(int tcId) {
    Set<String> finalResult = new HashSet<String>();
    Connection conn = null;
    OracleCallableStatement stmt = null;
    ResultSet cur = null;

    try {
      conn = EMExecutionContext.getExecutionContext().getConnection();

      stmt = (OracleCallableStatement) conn.prepareCall("begin em_tc.get_tc_assoc_details(?, ?); end;");
      stmt.setInt(1, tcId);
      stmt.registerOutParameter(2, OracleTypes.CURSOR);
      stmt.execute();

      cur = stmt.getCursor(2);

      String targetGuid = null; 
      String targetName = null; 
      String assocBy = null;
      int state = 0;
      Date assocCreateDate = null;
      Calendar cal = new GregorianCalendar(EMExecutionContext.getExecutionContext().getLocale());

      while (cur.next()) {
         targetGuid = cur.getString("target_guid"); 
         targetName = cur.getString("target_name"); 
         assocBy = cur.getString("associated_by"); 
         state = cur.getInt("state");        
         assocCreateDate = new Date(cur.getTimestamp("assoc_create_date", cal).getTime());

         finalResult.add(targetGuid); 
      }

    }

    catch (Exception e) {
      s_log.error("TCUtil: getAssociatedAdminGroups method, Exception occurred: ", e);
      finalResult = new HashSet<String>();
    } finally {
      JDBCUtil.close(conn, stmt, cur);
    }
    return finalResult;
  }

  /**
   * Asks em_tc.get_tgts_pending_stats which targets are pending, for the given admin group guids
   * and the affected template type and target type pairs. It returns target names keyed by
   * template type display name and then by localized target type label, and any exception yields
   * an empty map.
   */
  public static Map<String, Map<String, List<String>>>  getTCPendingTargetsStats(Map<Integer, Set<String>> affectedProperties, Set<String> agGuids) {
    Map<String, Map<String, List<String>>>  finalResult = new HashMap<String, Map<String, List<String>>>();
    Map<String, List<String>>  tgtDetails = null;
    List<String> targets = null;
    Connection conn = null;
    OracleCallableStatement stmt = null;
    ResultSet cur = null;

    String entityTypeName = null; 
    try {
      conn = EMExecutionContext.getExecutionContext().getConnection();

      ArrayDescriptor arrayDesc = ArrayDescriptor.createDescriptor("MGMT_TARGET_GUID_ARRAY", conn);
      ARRAY guidsArray = new ARRAY(arrayDesc,conn,agGuids.toArray());
  
      StructDescriptor structDesc = StructDescriptor.createDescriptor("EM_TEMPLATE_ENTITY", conn);
      Vector emTemplateEntities = new Vector();         
      Map emTemplateEntity = null;  
      STRUCT  struct = null;        
      // Each pair becomes an EM_TEMPLATE_ENTITY struct with an empty guid, the template type and
      // the target type, so type 2 with two target types gives two structs.
      for(int templateType:affectedProperties.keySet()) {
        for(String targetType: affectedProperties.get(templateType)) {
          emTemplateEntity = new HashMap();
          emTemplateEntity.put("entity_guid" ,"");
          emTemplateEntity.put("entity_type" ,templateType);
          emTemplateEntity.put("entity_target_type"  ,targetType);
          Object obj[] = new Object[3];
          obj[0] = "";
          obj[1] = new Integer(templateType);
          obj[2] = targetType;     
          struct = new STRUCT(structDesc, conn, obj); 
          emTemplateEntities.addElement(struct);  
        }
              
      } 
      Object [] emTemplateEntitiesArray = new STRUCT[emTemplateEntities.size()]; 
      emTemplateEntities.toArray(emTemplateEntitiesArray);

      ArrayDescriptor propArrayDesc = ArrayDescriptor.createDescriptor("EM_TEMPLATE_ENTITY_ARRAY", conn);
      ARRAY propertiesArray = new ARRAY(propArrayDesc, conn, emTemplateEntitiesArray);
           
      stmt = (OracleCallableStatement) conn.prepareCall("begin em_tc.get_tgts_pending_stats(?, ?, ?); end;");
  
      stmt.setARRAY(1, guidsArray);
      stmt.setARRAY(2, propertiesArray); 
      stmt.registerOutParameter(3, OracleTypes.CURSOR);
      stmt.execute();
      cur = stmt.getCursor(3);

      int oldEntityType = -1;
      entityTypeName = "";  
      int entityType = -1;
      String oldSqlTargetType = "";

      while (cur.next()) {
        entityType = cur.getInt("entity_type");
        String targetName = cur.getString("target_name"); 
        String sqlTargetType = cur.getString("target_type");
        
        // The cursor must be ordered by entity type and then target type, because a new map or
        // list opens only when these change from the previous row. A target type label seen again
        // after a different one replaces its earlier list.
        if(entityType != oldEntityType) {
           tgtDetails  = new HashMap<String, List<String>> (); 
           entityTypeName = TCIntgManager.getTemplateType(entityType).getDisplayName(); 
           finalResult.put(entityTypeName, tgtDetails);
           oldEntityType = entityType; 
           oldSqlTargetType = "";
        }

        if(!oldSqlTargetType.equals(sqlTargetType)) {
          targets = new ArrayList<String>(); 
          // Target types are keyed by their localized label, not by their internal name.
          String targetTypeDisplayName = TargetMetricUtil.getLocalizedTargetTypeLabel(sqlTargetType);
          tgtDetails.put(targetTypeDisplayName, targets);
          oldSqlTargetType = sqlTargetType; 
        }          
        targets.add(targetName);
      }
    }
    catch (Exception e) {
      s_log.error("TCUtil: getTCPendingTargetsStats method, Exception occurred: ", e);
      finalResult = new HashMap<String, Map<String, List<String>>>();
    } finally {
      JDBCUtil.close(conn, stmt, cur);
    }
    return finalResult;
  }
  /**
   * Counts the failed and pending targets of an admin group from the two cursors of
   * em_tc.get_ag_targets_stats, and collects name, type and localized type label only when
   * populateTargets is true. Both target lists are always put in the result. On an exception both
   * counts are set to 0, while the lists keep what was already read.
   */
  public static Map getAGTargetsStats(String agGuid, boolean populateTargets)
  {
    Map finalResult = new HashMap();
    List<Map> failedTargets = new ArrayList<Map>();
    List<Map> pendingTargets = new ArrayList<Map>();
    String targetName = "";
    String targetType = "";
    Map targetDetail = null;
    Connection conn = null;
    ResultSet faliedCur = null;
    ResultSet pendingCur = null;
    OracleCallableStatement stmt = null;

    try {
      conn = EMExecutionContext.getExecutionContext().getConnection();

      stmt = (OracleCallableStatement) conn.prepareCall("begin em_tc.get_ag_targets_stats(?, ?, ?); end;");
      stmt.setString  (1, agGuid);
      stmt.registerOutParameter(2, OracleTypes.CURSOR);
      stmt.registerOutParameter(3, OracleTypes.CURSOR);
      stmt.execute(); 

      faliedCur = stmt.getCursor(2);
      pendingCur = stmt.getCursor(3);

      int failedCount = 0;
      int pendingCount = 0;
         
      while (faliedCur.next()) {
          failedCount++;
          // With populateTargets false, the rows are still walked to count them, but no details
          // are built.
          if(!populateTargets)
          {
            continue;
          }
          targetName = faliedCur.getString("target_name"); 
          targetType = faliedCur.getString("target_type");
          targetDetail = new HashMap();
          targetDetail.put("targetName", targetName);
          targetDetail.put("targetType", targetType);
          targetDetail.put("typeDisplayName", TargetMetricUtil.getLocalizedTargetTypeLabel(targetType));
          failedTargets.add(targetDetail);
      }
    
      while (pendingCur.next()) {
          pendingCount++;
          if(!populateTargets)
          {
            continue;
          }
          targetName = pendingCur.getString("target_name"); 
          targetType = pendingCur.getString("target_type");
          targetDetail = new HashMap();
          targetDetail.put("targetName", targetName);
         targetDetail.put("targetType", targetType);
          targetDetail.put("typeDisplayName", TargetMetricUtil.getLocalizedTargetTypeLabel(targetType));
          pendingTargets.add(targetDetail);
      }

      finalResult.put("failedCount", failedCount);
      finalResult.put("pendingCount", pendingCount);

    }
    catch (Exception e) {
      s_log.error("TCUtil: getAGTargetsStats method, Exception occurred: ", e);
      finalResult.put("failedCount", 0);
      finalResult.put("pendingCount", 0);
    } finally {
      JDBCUtil.close(faliedCur);
      JDBCUtil.close(conn, stmt, pendingCur);
    }
    finalResult.put("failedTargets", failedTargets);
    finalResult.put("pendingTargets", pendingTargets);
    return finalResult; 
  }

 /**
   * Submits the sync scheduler job
   * @param job
 * @throws SQLException 
   */
  public static void submitSyncSchedulerJob(Connection conn, Job job) throws SQLException {

    String sql =  "begin "
        + "EM_TC.submit_sync_scheduler_job(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); "
        + "end;";

    OracleCallableStatement stmt = null;

    try 
    {
      stmt =  (OracleCallableStatement) conn.prepareCall(sql);

      // bindIndex is advanced before each bind, so the numbered comments below give the positions
      // in the procedure call and must keep the procedure's parameter order.
      int bindIndex = 0;

      // 1. JOB_NAME
      bindIndex++;
      stmt.setString(bindIndex, job.getJobName());

      // 2. DESCRIPTION
      bindIndex++;
      stmt.setString(bindIndex, job.getDescription());

      // 3. JOB_TYPE
      bindIndex++;
      stmt.setString(bindIndex, job.getJobType());

      // 4. TARGETS
      bindIndex++;
      RepositorySerializer.setTargets(stmt, bindIndex, job.getTargetsList());
      
      // 5. VARIABLES
      bindIndex++;
      RepositorySerializer.setVariables(stmt, bindIndex, job.getVariablesList());
        
      // 6. SCHEDULE
      bindIndex++;
      RepositorySerializer.setSchedule(stmt, bindIndex, job.getSchedule());

      // 7. JOB_ID
      bindIndex++;
      // Positions 7 and 8 are out parameters; after execute they are read back into the Job as its
      // job id and execution id.
      stmt.registerOutParameter(bindIndex, java.sql.Types.VARCHAR);

      // 8. EXECUTION_ID
      bindIndex++;
      stmt.registerOutParameter(bindIndex, java.sql.Types.VARCHAR);

      // 9. JOB_TASK_NAME
      bindIndex++;
      // JOB_TASK_NAME is bound as SQL NULL.
      stmt.setString(bindIndex, null);

      // 10. JOB_SYSTEM_TYPE
      bindIndex++;
      stmt.setInt(bindIndex,  job.getSystemJobType().reposFormat());

      // 11. JOB_CREDS
      bindIndex++;
      JobCredRecord.bindArray(conn, stmt, bindIndex, job.getJobCredsList());

      // 12. JOB_TARGET_TYPE
      bindIndex++;
      stmt.setString(bindIndex, job.getJobTargetType());

      // 13. NOTIFY_STATES
      bindIndex++;
      RepositorySerializer.setNotifyStates(stmt, bindIndex, job.getNotifyStates());
      
      // 14. RUNNING_TIME_LIMIT_MINUTES
      bindIndex++;
      stmt.setInt(bindIndex, job.getRunningTimeLimit());
      
      // 15. RUNNING_TIME_LIMIT_ACTION 
      bindIndex++;
      stmt.setInt(bindIndex, job.getRunningTimeLimitAction().reposFormat());
 
      // There is no catch, so SQLExceptions reach the caller, and the connection is neither
      // committed nor rolled back here.
      stmt.execute();

      job.setJobId(stmt.getString(7));
      job.setExecutionId(stmt.getString(8));

    } finally {
      JDBCUtil.close(stmt);
    }
  }
  
  /**
   * Binds the Job's fields for em_tc.edit_sync_scheduler_job in eleven positions. The order
   * differs from submitSyncSchedulerJob: owner and library flag come early, variables come before
   * targets, and the schedule is serialized with two false flags. Nothing is read back, and
   * SQLExceptions reach the caller.
   */
  public static void editSyncSchedulerJob(Connection conn, Job job) throws SQLException {

    String sql =  "BEGIN "
        + "EM_TC.edit_sync_scheduler_job(?,?,?,?,?,?,?,?,?,?,?); "
        + "END;";

    OracleCallableStatement stmt = null;

    try 
    {
      stmt =  (OracleCallableStatement) conn.prepareCall(sql);

      int bindIndex = 0;

      // 1. JOB_NAME
      bindIndex++;
      stmt.setString(bindIndex, job.getJobName());
      
      // 2. JOB_OWNER
      bindIndex++;
      stmt.setString(bindIndex, job.getJobOwner());
      
      // 3. IS_LIBRARY
      bindIndex++;
      // The boolean library flag is sent as the number 1 or 0.
      stmt.setInt(bindIndex, job.isLibrary() ? 1 : 0);

      // 4. DESCRIPTION
      bindIndex++;
      stmt.setString(bindIndex, job.getDescription());

      // 5. VARIABLES
      bindIndex++;
      RepositorySerializer.setVariables(stmt, bindIndex, job.getVariablesList());

      // 6. TARGETS
      bindIndex++;
      RepositorySerializer.setTargets(stmt, bindIndex, job.getTargetsList());

      // 7. SCHEDULE
      bindIndex++;
      RepositorySerializer.setSchedule(stmt, bindIndex, job.getSchedule(), false, false);
      
      // 8. JOB_CREDS
      bindIndex++;
      JobCredRecord.bindArray(conn, stmt, bindIndex, job.getJobCredsList());
      
      // 9. NOTIFY_STATES
      bindIndex++;
      RepositorySerializer.setNotifyStates(stmt, bindIndex, job.getNotifyStates());
      
      // 10. RUNNING_TIME_LIMIT_MINUTES
      bindIndex++;
      stmt.setInt(bindIndex, job.getRunningTimeLimit());
      
      // 11. RUNNING_TIME_LIMIT_ACTION 
      bindIndex++;
      stmt.setInt(bindIndex, job.getRunningTimeLimitAction().reposFormat());
 
      stmt.execute();

    } finally {
      JDBCUtil.close(stmt);
    }
  }  

  /**
   * Calls em_tc.delete_sync_scheduler_job for the job name; errors propagate to the caller and
   * nothing is committed here.
   */
  public static void deleteSyncSchedulerJob(Connection conn, String jobName) throws SQLException {

    String sql =  "BEGIN "
        + "EM_TC.delete_sync_scheduler_job(?); "
        + "END;";

    OracleCallableStatement stmt = null;

    try 
    {
      stmt =  (OracleCallableStatement) conn.prepareCall(sql);

      int bindIndex = 0;

      // 1. JOB_NAME
      bindIndex++;
      stmt.setString(bindIndex, jobName);
      
      stmt.execute();

    } finally {
      JDBCUtil.close(stmt);
    }
  } 
  
  /**
   * Get the JobId of the scheduler job
   * @param conn
   * @param job name
   * @return
   * @throws SQLException
   */

  public static String getSyncSchedulerJobId(Connection conn, String jobName)  throws SQLException {


    OracleCallableStatement stmt = null;
    // A non-SQL exception is also logged and swallowed, so it too ends in a null return.
    String jobId = null;

    try {
      stmt = (OracleCallableStatement) 
          conn.prepareCall("begin ? := EM_TC.get_sync_scheduler_job_id(?); end;");

      stmt.clearParameters();
      stmt.registerOutParameter(1, java.sql.Types.VARCHAR);		      
      stmt.setString(2, jobName);

      stmt.execute();

      jobId = stmt.getString(1);

    } 
    catch (Exception e) 
    {
      s_log.error("TCUtil: getSyncSchedulerJobId method, SQLException occurred: ", e);
      // 1403, "no data found", means no scheduler job exists yet, so null is returned.
      if (e instanceof SQLException && ((SQLException) e).getErrorCode() != 1403)
        throw (SQLException) e;
    } 
    finally 
    {
      JDBCUtil.close(stmt);
    }

    return jobId;
  }
    
   /**
    * Reads the scheduler job's MGMT_JOB_SCHEDULE_RECORD through
    * RepositorySerializer.extractSchedule and returns it as a Schedule. Oracle error 1403 from the
    * call gives null, and other SQLExceptions propagate.
    */
   public static Schedule getSyncSchedulerJobSchedule(Connection conn, String jobId)  throws SQLException {
    
    int SCHEDULE_NOT_FOUND = 1403;
    String sql = "begin ? := EM_TC.get_sync_scheduler_job_rec(?); end;";
    OracleCallableStatement stmt = null;
    Schedule schedule = null;
    try{
      stmt = (OracleCallableStatement)  conn.prepareCall(sql);
      
      // bindIndex starts at 1 for the function result and is advanced to 2 for the job id.
      int bindIndex = 1;
      // 1. RESULT
      stmt.registerOutParameter(1, java.sql.Types.STRUCT, "MGMT_JOB_SCHEDULE_RECORD");
      
      // 2. JOB_ID
      bindIndex++;
      stmt.setString(bindIndex, jobId);
      stmt.execute();
      
      schedule = RepositorySerializer.extractSchedule(stmt, 1);
     
    } catch (SQLException se){
      if (se.getErrorCode() == SCHEDULE_NOT_FOUND) {
        return null;
      } else {
        throw se;
      }
    } finally{
      JDBCUtil.close(stmt);
    }
    
    return schedule;
  }
   
  /**
   * Builds the per-target sync report for an admin group. targetInfo holds the privilege,
   * leaf-level, running and summary flags, and syncTableData holds six status columns per template
   * type, each with a count, a disable flag and a list of TCTargetSyncDetails. Each row from
   * em_tc.get_sync_report goes into exactly one column. The two database steps fail independently,
   * and each logs and fills in defaults.
   */
  public static Map<String, Map> getSyncReport(String targetName, String targetType)
  {
    Connection          conn             = null;
    OracleCallableStatement          stmt             = null;
    ResultSet           cur              = null;
    Map<String, Map>    finalResult      = new HashMap<String, Map>();
    Map<Integer, Map>   syncTableData    = new HashMap<Integer, Map>();
    List<TemplateType>  types            = TCIntgManager.getAllTemplateTypes();
    String              getIsLeafLevelAdminGroup = "begin ? := em_tc.is_leaf_level_admin_group(?,?); end; ";
    Map                 targetInfo       = new HashMap();
    Map                 templateTypeInfo = null;
    Map                 syncStatusInfo   = null; 
    finalResult.put("targetInfo", targetInfo);
    finalResult.put("syncTableData", syncTableData); 
    
    // Every registered type gets all six columns up front, disabled with count 0, so the report
    // shows a full grid even for types with no rows.
    for(TemplateType templateType :types )
    {
      templateTypeInfo = new HashMap(); 
      templateTypeInfo.put("templateTypeId", templateType.getTypeId());
      templateTypeInfo.put("typeDisplayName", templateType.getDisplayName());

      syncStatusInfo = new HashMap();
      syncStatusInfo.put("targetCount", 0);
      syncStatusInfo.put("disable", true);
      syncStatusInfo.put("targetList", new ArrayList<TCTargetSyncDetails>());
      templateTypeInfo.put("successColumn", syncStatusInfo);

      syncStatusInfo = new HashMap();
      syncStatusInfo.put("targetCount", 0);
      syncStatusInfo.put("disable", true);
      syncStatusInfo.put("targetList", new ArrayList<TCTargetSyncDetails>());
      templateTypeInfo.put("pendingColumn", syncStatusInfo);

      syncStatusInfo = new HashMap();
      syncStatusInfo.put("targetCount", 0);
      syncStatusInfo.put("disable", true);
      syncStatusInfo.put("targetList", new ArrayList<TCTargetSyncDetails>());
      templateTypeInfo.put("runningColumn", syncStatusInfo);

      syncStatusInfo = new HashMap();
      syncStatusInfo.put("targetCount", 0);
      syncStatusInfo.put("disable", true);
      syncStatusInfo.put("targetList", new ArrayList<TCTargetSyncDetails>());
      templateTypeInfo.put("failedColumn", syncStatusInfo);

      syncStatusInfo = new HashMap();
      syncStatusInfo.put("targetCount", 0);
      syncStatusInfo.put("disable", true);
      syncStatusInfo.put("targetList", new ArrayList<TCTargetSyncDetails>());
      templateTypeInfo.put("excludedColumn", syncStatusInfo);
      
      syncStatusInfo = new HashMap();
      syncStatusInfo.put("targetCount", 0);
      syncStatusInfo.put("disable", true);
      syncStatusInfo.put("targetList", new ArrayList<TCTargetSyncDetails>());
      templateTypeInfo.put("NAColumn", syncStatusInfo);

      syncTableData.put(templateType.getTypeId(), templateTypeInfo);
    }
    
    try  
    {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      // getTargetPriv catches its own exceptions, so the catch below is reached only through
      // failures of the connection or the leaf-level call.
      targetInfo.put("targetPriv", getTargetPriv(conn, targetName, targetType));  

      stmt = (OracleCallableStatement) conn.prepareCall(getIsLeafLevelAdminGroup);
      stmt.clearParameters();         
      stmt.registerOutParameter(1, java.sql.Types.NUMERIC);		      
      stmt.setString(2, targetName);
      stmt.setString(3, targetType);
      stmt.setFetchSize(50);
      stmt.execute();      
      // A positive result from em_tc.is_leaf_level_admin_group sets the flag true; a failure sets
      // it false in the catch.
      targetInfo.put("leafLevelAdminGroup", (stmt.getInt(1) > 0)); 
    }  
    catch(Exception e)
    {  
      s_log.error("Error in TCUtil.getSyncReport: while findind whether the target is leaf level admin group or not :", e);
      targetInfo.put("leafLevelAdminGroup", false);               
    }  
    finally 
    {
      JDBCUtil.close(stmt); 
    }

    try  
    {          
      // Reuses the connection from the first block; that block's statement was already closed in
      // its finally.
      stmt = (OracleCallableStatement)conn.prepareCall("begin em_tc.get_sync_report(?,?,?,?,?,?); end;");    
      stmt.clearParameters();         
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      stmt.registerOutParameter(3, OracleTypes.CURSOR);
      stmt.registerOutParameter(4, java.sql.Types.NUMERIC);		      
      stmt.registerOutParameter(5, java.sql.Types.NUMERIC);
      stmt.registerOutParameter(6, java.sql.Types.NUMERIC);
      stmt.setFetchSize(50);
      stmt.execute();
      // Out parameter 4 above 0 means a sync is running for this target, 5 is the count of running
      // global syncs, and 6 equal to 0 sets targetContext true.
      targetInfo.put("syncRunning", (stmt.getInt(4)>0));
      targetInfo.put("globalSyncRunningCount", stmt.getInt(5)); 	
      targetInfo.put("targetContext", stmt.getInt(6)==0);
      cur = stmt.getCursor(3);
      Calendar cal = new GregorianCalendar(EMExecutionContext.getExecutionContext().getLocale());
      int oldEntityType = -1;
      TCTargetSyncDetails singleTargetInfo = null;
      boolean noMembers = true; 
      boolean allSynced = true; 
      boolean allExcluded = true;
      boolean allNA = true;
      while (cur.next())
      { 
       
        String sqlTargetName = cur.getString("target_name"); 
        String targetGuid = cur.getString("target_guid"); 
        String sqlTargetType = cur.getString("target_type"); 
        int entityType = cur.getInt("entity_type");
        Date lastSyncTime = new Date(cur.getTimestamp("last_sync_time", cal).getTime());
        int lastSyncId = cur.getInt("last_sync_id");
        int isPendingSync = cur.getInt("is_pending_sync");
        int status = cur.getInt("status");
        int excluded = cur.getInt("excluded");
        String comments = cur.getString("comments"); 
        String excludedBy = cur.getString("excluded_by"); 
        String excludedComments = cur.getString("excluded_comments");
        
        if(noMembers)
        {
          noMembers = false;
        }
        // allNA stays true only while every row has status 7. allExcluded is cleared by a
        // non-excluded row only after allNA has been cleared, so a non-excluded status 7 row that
        // comes before any other status leaves it set.
        if(status != 7 && allNA)
        { 
          allNA = false;
        }
        singleTargetInfo  = new TCTargetSyncDetails();
        singleTargetInfo.setTargetName(sqlTargetName);
        singleTargetInfo.setStatus(status);
        singleTargetInfo.setTargetType(sqlTargetType);
        singleTargetInfo.setLastSyncId(lastSyncId);
        singleTargetInfo.setViewDetailsLink("temp");
        singleTargetInfo.setIsPendingSync(isPendingSync); 
        singleTargetInfo.setExcludedSync(excluded);
        singleTargetInfo.setTargetGuid(targetGuid);
        singleTargetInfo.setLastSyncTime(lastSyncTime); 
        if(excluded == 0)
        {
          singleTargetInfo.setMessage(comments);
          if(allExcluded && !allNA)
          {
            allExcluded = false;
          }
        }
        else
        {
          singleTargetInfo.setMessage(excludedComments);
        }       
         
        // Columns are checked in order: excluded rows first, then status 7, then status 0 not
        // pending as success, status 3 not pending as running, status 1 with a nonzero pending
        // flag as failed, and everything else as pending. A row with status 1 and is_pending_sync
        // 0 therefore lands in pending.
        templateTypeInfo = syncTableData.get(entityType);
       
        if(excluded==1) {           
          syncStatusInfo = (Map)templateTypeInfo.get("excludedColumn"); 
        }        
        else if(status==7){
          syncStatusInfo = (Map)templateTypeInfo.get("NAColumn");    
        }                
        else if(status==0 && isPendingSync==0) {
          syncStatusInfo = (Map)templateTypeInfo.get("successColumn");                  
        }  
        else if(status==3 && isPendingSync==0) {
          syncStatusInfo = (Map)templateTypeInfo.get("runningColumn");   
          // Running, failed and pending rows clear allSynced, while success, excluded and status 7
          // rows leave it set.
          if(allSynced)
          {
            allSynced = false;
          }                  
        }  
        else if(status==1 && isPendingSync!=0) {
          syncStatusInfo = (Map)templateTypeInfo.get("failedColumn");  
          if(allSynced)
          {
            allSynced = false;
          }           
        }                 
        else {      
          syncStatusInfo = (Map)templateTypeInfo.get("pendingColumn");     
          if(allSynced)
          { 
            allSynced = false;
          }             
        }  

        // The first row placed in a column enables it; the count and the list then grow with each
        // row.
        if((Boolean)syncStatusInfo.get("disable")) {
          syncStatusInfo.put("disable", false);
        }
        
        syncStatusInfo.put("targetCount", ((Integer)syncStatusInfo.get("targetCount")).intValue() + 1);  
        ((List<TCTargetSyncDetails>)syncStatusInfo.get("targetList")).add(singleTargetInfo);  
      }
      
      //Set allExculded to false in following two case.
      //Case 1:If there are no members under that admin group.
      //Case 2:All the targets are status UNAVAILABLE.
      if(noMembers)
      {
        allSynced = false;
        allExcluded = false;
        allNA = false;
      }
      else if(allNA)
      {
        allExcluded = false;
        allSynced = false;
      } 
      else if(allExcluded)
      {   
        allSynced = false;
      }
      // The flags are resolved in priority order: no members clears all three; otherwise, all
      // status 7 clears allExcluded and allSynced; otherwise, all excluded clears allSynced.
      targetInfo.put("noMembers", noMembers);
      targetInfo.put("allSynced", allSynced); 
      targetInfo.put("allExcluded", allExcluded);
      targetInfo.put("allNA", allNA);
    }  
    catch(Exception e) 
    {
      s_log.error("Error in TCUtil.getSyncReport: while populating the table :", e);
      // On a failure the summary flags fall back to no members, but columns already filled by
      // earlier rows stay in syncTableData.
      targetInfo.put("noMembers", true);
      targetInfo.put("allSynced", false);
      targetInfo.put("allExcluded", false);
      targetInfo.put("allNA", false);
    } 
    finally 
    {
      JDBCUtil.close(conn, stmt, cur);
    }
    return finalResult; 
  }
  
  /**
   * Builds the admin group hierarchy sync overview. syncTableColumns lists each template type's id
   * and display name, and hierarchySyncStatusList holds one entry per admin group with pending and
   * failed target counts per template type, in the same type order. Errors are logged, and the
   * partly built map is returned, possibly without globalSyncRunningCount.
   */
  public static Map getAGHierarchySyncReport()
  {
    Connection          conn             = null;
    OracleCallableStatement          stmt             = null;
    ResultSet           cur              = null;
    Map                 finalResult      = new HashMap();
    List<TemplateType>   types            = TCIntgManager.getAllTemplateTypes();
    String              getHierarchySyncReport = "begin em_tc.get_ag_hier_sync_report(?); end; ";
    List<Map>           hierarchySyncStatusList = new ArrayList<Map>();
    List<Map>           syncTableColumns = new ArrayList<Map>();
    Map                 syncStatusInfo   = null;
    Map                 templateTypeInfo = null;
    Map                 targetDetailsMap = null; 
    List<Map>           targetDetails    = null;
    finalResult.put("hierarchySyncStatusList", hierarchySyncStatusList);
    finalResult.put("syncTableColumns", syncTableColumns); 
  
    int globalSyncRunningCount = 0;

    for(TemplateType templateType: types) 
    { 
      templateTypeInfo = new HashMap(); 
      templateTypeInfo.put("templateTypeId", templateType.getTypeId());
      templateTypeInfo.put("typeDisplayName", templateType.getDisplayName());
      syncTableColumns.add(templateTypeInfo);      
    } 
    
    try  
    {          
      conn = EMExecutionContext.getExecutionContext().getConnection();
      // isSyncRunning with syncType 0 gives the global sync running value, or 0 if that call
      // fails.
      globalSyncRunningCount = isSyncRunning(conn, "", "", 0);  
      finalResult.put("globalSyncRunningCount", globalSyncRunningCount); 
      stmt = (OracleCallableStatement) conn.prepareCall(getHierarchySyncReport);    
      stmt.clearParameters();           
      stmt.registerOutParameter(1, OracleTypes.CURSOR);
      stmt.execute();
      cur = stmt.getCursor(1);
      String oldTargetGuid = ""; 
      while (cur.next())
      {                                               
        String targetName = cur.getString("admin_group_name"); 
        String targetGuid = cur.getString("admin_group_guid"); 
        String targetType = cur.getString("target_type"); 
        int entityType = cur.getInt("entity_type"); 
        int syncRunning = cur.getInt("sync_running");
        int status = cur.getInt("status"); 
        int targetCount = cur.getInt("target_count"); 
      
        // Rows must be grouped by admin group guid, because each new guid starts an entry with
        // zeroed counts for every registered type; targetDetailsMap then finds a type's counters
        // by id.
        if(!oldTargetGuid.equals(targetGuid)) 
        {  
          syncStatusInfo = new HashMap();
          targetDetails  = new ArrayList<Map>();
          targetDetailsMap = new HashMap(); 
        
          syncStatusInfo.put("targetGuid", targetGuid);
          syncStatusInfo.put("targetName", targetName);
          syncStatusInfo.put("targetType", targetType);
          syncStatusInfo.put("typeDisplayName", TargetMetricUtil.getLocalizedTargetTypeLabel(targetType)); 
          syncStatusInfo.put("syncRunning", (syncRunning > 0));            
          syncStatusInfo.put("targetDetails", targetDetails);
          for(TemplateType templateType: types) 
          {
            templateTypeInfo = new HashMap();
            templateTypeInfo.put("pendingTargetsCount", 0); 
            templateTypeInfo.put("failedTargetsCount", 0);
            targetDetails.add(templateTypeInfo); 
            targetDetailsMap.put(templateType.getTypeId(), templateTypeInfo);
          } 
          
          hierarchySyncStatusList.add(syncStatusInfo); 
          oldTargetGuid = targetGuid;
       }
       
       templateTypeInfo = (Map)targetDetailsMap.get(entityType); 
       // Statuses 3, 2 and 5 add target_count to the pending counter, and any other status adds it
       // to the failed one. For two rows of one group and type, status 2 with count 4 and status 1
       // with count 1, pending becomes 4 and failed 1.
       if(status ==3||status==2||status==5)
       {
         templateTypeInfo.put("pendingTargetsCount", (((Integer)templateTypeInfo.get("pendingTargetsCount")).intValue()+ targetCount));  
       }
       else
       {
         templateTypeInfo.put("failedTargetsCount", (((Integer)templateTypeInfo.get("failedTargetsCount")).intValue()+ targetCount));   
       }


      }
    }  
    catch(Exception e) 
    {
      s_log.error("Error in TCUtil.getAGHierarchySyncReport: while populating the table :", e);
    } 
    finally 
    {
      JDBCUtil.close(conn, stmt, cur);
    }
    return finalResult; 
  }
  
  /**
   * Lists the sync jobs for a target from em_tc.get_ag_sync_job_history, together with the
   * target's time zone returned as the third out parameter. Each start and end time is treated as
   * UTC, converted to that time zone and formatted for the client locale, and a missing end time
   * becomes an empty string. Errors are logged, and the rows read so far are returned.
   */
  public static Map getAGSyncJobHistory(String targetName, String targetType)
  {
    Connection          conn             = null;
    OracleCallableStatement          stmt             = null;
    ResultSet           cur              = null;
    Map                 finalResult      = new HashMap();
    String              getAGSyncJobHistory = "begin em_tc.get_ag_sync_job_history(?, ?, ?, ?); end; ";
    List<Map>           syncJobHistoryList = new ArrayList<Map>();
    Map                 syncJobInfo = null;
    finalResult.put("syncJobHistoryList", syncJobHistoryList);
  
    try  
    {          
      conn = EMExecutionContext.getExecutionContext().getConnection();
      stmt = (OracleCallableStatement) conn.prepareCall(getAGSyncJobHistory);    
      stmt.clearParameters();           
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      stmt.registerOutParameter(3, java.sql.Types.VARCHAR);
      stmt.registerOutParameter(4, OracleTypes.CURSOR);
      stmt.execute();
      cur = stmt.getCursor(4);
      Calendar cal = new GregorianCalendar(EMExecutionContext.getExecutionContext().getLocale());
      // The time zone is read before the first row, since each row's conversion needs it.
      String targetTimeZone = stmt.getString(3);
      finalResult.put("targetTimeZone", targetTimeZone);
      String formatedSyncTime = "";
      while (cur.next())
      {                                               
        String parentTargetName = cur.getString("target_name"); 
        String parentTargetType = cur.getString("target_type"); 
        int syncId = cur.getInt("sync_id"); 
        int syncType = cur.getInt("sync_type");
        int reason = cur.getInt("reason"); 
        // The calendar built from the context locale is used to read the timestamp before the UTC
        // to target time zone conversion.
        long longSyncTime = cur.getTimestamp("start_time", cal).getTime();
        java.util.Date convertedSyncTime = 
                       NLSUtil.getConvertedTimestamp(new java.util.Date(longSyncTime), "UTC", targetTimeZone);
        formatedSyncTime = NLSUtil.getFormattedDateWithTZ(AdfUtil.getClientLocale(), convertedSyncTime, targetTimeZone, false);
        syncJobInfo = new HashMap(); 

        syncJobInfo.put("formatedSyncStartTime", formatedSyncTime);
        syncJobInfo.put("targetName", parentTargetName);
        syncJobInfo.put("targetType", parentTargetType);
        // The type label is taken from the row's parentTargetType.
        syncJobInfo.put("typeDisplayName", TargetMetricUtil.getLocalizedTargetTypeLabel(parentTargetType));
        syncJobInfo.put("syncId", syncId);
        syncJobInfo.put("syncType", syncType); 
        syncJobInfo.put("reason", reason);
        
        Timestamp syncTimestamp = cur.getTimestamp("end_time", cal);
        if(syncTimestamp == null)
        {
          syncJobInfo.put("formatedSyncEndTime", "");

        }
        else
        {
          longSyncTime = syncTimestamp.getTime();
          convertedSyncTime = NLSUtil.getConvertedTimestamp(new java.util.Date(longSyncTime), "UTC", targetTimeZone);
          formatedSyncTime = NLSUtil.getFormattedDateWithTZ(AdfUtil.getClientLocale(), convertedSyncTime, targetTimeZone, false);
          syncJobInfo.put("formatedSyncEndTime", formatedSyncTime);
        } 
        syncJobHistoryList.add(syncJobInfo);
      }

    }  
    catch(Exception e) 
    {
      s_log.error("Error in TCUtil.getAGSyncJobHistory: while populating the table :", e);
    } 
    finally 
    {
      JDBCUtil.close(conn, stmt, cur);
    }
    return finalResult; 
  }
}
