/*
 * Reads and updates, through a connection supplied by the caller, the queued jobs that push test
 * changes to the beacons of one target, which is named by target name and type. getBeacons finds
 * the beacons tied to the target. getBeaconUpdateJobDetails uses their local flags while it folds
 * the joined job rows into one BeaconUpdateJobData per operation guid, each holding one
 * TestCollectionDetails per test row. getBcnPendingChangesNum counts the jobs still treated as
 * pending, and discardNonPendingChanges marks executing jobs that have no job summary as aborted,
 * then commits. Each query closes its cursor and statement in finally and wraps any SQLException
 * in a GenSvcException.
 */
package oracle.sysman.eml.gensvc.test.data;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.emSDK.aslm.gensvc.admin.data.Beacon;
import oracle.sysman.eml.gensvc.GenSvcException;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Class that manages getting and setting beacon update job information from database.
 */
public class PendingChangesData
{
  /**
   * Map from operation guid to BeaconUpdateJobData, replaced with a new map on each
   * getBeaconUpdateJobDetails call and handed to the caller. Callers that share one instance
   * therefore share, and then replace, the same map.
   */
  private HashMap    bcnPushJobDeatilsHistory;  

  /**
   * Returns one row per test of each update job on the target, so a job touching three tests
   * yields three rows with the same job columns. The (+) outer join keeps jobs that have no
   * execution summary yet; their last column is then NULL. The column order (1 to 13) is what
   * getBeaconUpdateJobDetails reads by index.
   */
  private static final String bcnjobDetailsStmt =
    "SELECT bcnjob.operation_guid, bcnjob.beacon_target_guid, bcnjob.beacon_name, bcnjob.action_description, bcntestsjob.test_guid, bcntestsjob.test_name, bcntestsjob.action, gensvc_jobs_details.submission_timestamp, gensvc_jobs_details.last_updated_timestamp, gensvc_jobs_details.execution_status, gensvc_jobs_details.error_message, gensvc_jobs_details.job_owner, exec_summary.status " + 
    "FROM MGMT_GENSVC_UPDBCN_JOB bcnjob, MGMT_GENSVC_UPDBCN_JOB_TESTS bcntestsjob " +
    ",MGMT_GENSVC_JOBS_DETAILS gensvc_jobs_details ,MGMT_TARGETS tgt, MGMT_JOB_EXEC_SUMMARY exec_summary " +
    "WHERE tgt.target_name = ? AND tgt.target_type = ? AND tgt.target_guid = bcnjob.target_guid " +
    "AND bcntestsjob.target_guid = bcnjob.target_guid AND bcnjob.operation_guid = bcntestsjob.operation_guid " +
    "AND gensvc_jobs_details.operation_guid = bcnjob.operation_guid AND gensvc_jobs_details.target_guid = bcnjob.target_guid " +
    "AND exec_summary.job_id(+) = gensvc_jobs_details.job_id " + 
    "order by gensvc_jobs_details.submission_timestamp asc";
    
  /**
   * Selects jobs whose execution status is 2, which setStatus shows as Executing, and that have no
   * execution summary row. Because the tests table is joined, a job with several tests returns its
   * operation guid once per test.
   */
  private static final String bcnjobCheckStmt =
    "SELECT bcnjob.operation_guid FROM " +
    "MGMT_GENSVC_UPDBCN_JOB bcnjob, MGMT_GENSVC_UPDBCN_JOB_TESTS bcntestsjob, " +
    "MGMT_GENSVC_JOBS_DETAILS gensvc_jobs_details, " +
    "MGMT_TARGETS tgt, " +
    "MGMT_JOB_EXEC_SUMMARY exec_summary " +
    "WHERE tgt.target_name = ? AND tgt.target_type = ? AND tgt.target_guid = bcnjob.target_guid " +
    "AND bcntestsjob.target_guid = bcnjob.target_guid AND bcnjob.operation_guid = bcntestsjob.operation_guid AND " +
    "gensvc_jobs_details.operation_guid = bcnjob.operation_guid AND gensvc_jobs_details.target_guid = bcnjob.target_guid " +
    "AND exec_summary.job_id(+) = gensvc_jobs_details.job_id " +
    "AND gensvc_jobs_details.execution_status = 2 " +
    "AND exec_summary.status IS NULL " +
    "order by gensvc_jobs_details.submission_timestamp asc";

  /**
   * Status 3 is the code that setStatus shows as Aborted and that the pending count query
   * excludes.
   */
  private static final String bcnjobAbortStmt =
    "UPDATE MGMT_GENSVC_JOBS_DETAILS    SET EXECUTION_STATUS = 3    WHERE OPERATION_GUID = ?";

  /**
   * Counts jobs without joining the tests table, so each job is counted once. A job is excluded
   * only when its status is one of the three bound codes and it also has no execution summary; a
   * job with a summary is counted whatever its status.
   */
  private static final String bcnjobNumStmt =
  "SELECT count(bcnjob.operation_guid) FROM MGMT_GENSVC_UPDBCN_JOB bcnjob, " + 
    "MGMT_GENSVC_JOBS_DETAILS gensvc_jobs_details, " + 
    "MGMT_TARGETS tgt, " + 
    "MGMT_JOB_EXEC_SUMMARY exec_summary " + 
    "WHERE tgt.target_name = ? AND tgt.target_type = ? AND tgt.target_guid = bcnjob.target_guid " + 
    "AND gensvc_jobs_details.operation_guid = bcnjob.operation_guid AND gensvc_jobs_details.target_guid = bcnjob.target_guid " + 
    "AND exec_summary.job_id(+) = gensvc_jobs_details.job_id " + 
    "AND NOT (gensvc_jobs_details.execution_status IN (?, ?, ?) AND exec_summary.status is NULL)";

  private static String getBeaconIdStmt = 
    " SELECT t.target_guid " +
    "  FROM mgmt_targets t " +
    " WHERE t.target_name = ? " +
    "    AND t.target_type = ? ";

  /**
   * Used when the target is itself a beacon: returns a list holding at most one Beacon, named
   * after the target and carrying its guid, or an empty list when no target row matches.
   */
  private ArrayList getBeaconId(OracleConnection conn, String targetName,
                                    String targetType)
    throws GenSvcException
  {
    ResultSet cursor = null;
    OraclePreparedStatement stmt = null;
    try
    {
      stmt = (OraclePreparedStatement)conn.prepareStatement(getBeaconIdStmt);
      stmt.clearParameters();
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      cursor = stmt.executeQuery();
      ArrayList assocBcnList = null;
      if (cursor != null)
      {
          assocBcnList = new ArrayList(1);
          // Name and type identify a single target, so only the first row is read.
          if(cursor.next())
          {
            int i = 1;
            // read all the fields from the query
            String bcnId  = cursor.getString(i++);
            // construct the beacon object of this target
            Beacon beacon = new Beacon(targetName, bcnId);
            // add this beacon object to the association list
            assocBcnList.add(beacon);
          }
      }
      return assocBcnList;
    }
    catch(SQLException ex)
    {
      throw new GenSvcException(ex);
    }
    finally
    {
      JDBCUtil.close(cursor);
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Error code 9 is raised for a missing connection and 21 for a missing name or type. For any
   * other target type, the join through mgmt_bcn_target lists every beacon tied to the target, and
   * the result is an empty list when it has none.
   */
  public ArrayList getBeacons(OracleConnection conn, String targetName,
                                    String targetType) 
    throws GenSvcException
  {
    if (conn == null)
      throw new GenSvcException(9);
    if (targetName == null || targetType == null)
      throw new GenSvcException(21);
    // A beacon target has no rows of its own in mgmt_bcn_target, so it is returned as its own
    // single beacon instead.
    if ("oracle_beacon".equals(targetType))
    {
      return getBeaconId(conn, targetName, targetType);    
    }
    ResultSet cursor = null;
    String sqlStmtStr =  
        " SELECT t2.target_guid, t2.target_name, b.participates_avail, b.is_local " + 
        "   FROM mgmt_bcn_target b, " +
        "        mgmt_targets t1, " +
        "        mgmt_targets t2 " +
        "  WHERE t1.target_guid = b.target_guid " +
        "    AND t1.target_name = ? " +
        "    AND t1.target_type = ? " +
        "    AND b.beacon_target_guid = t2.target_guid " +
        "    AND t2.target_type = 'oracle_beacon'";
    ArrayList assocBcnList = new ArrayList();
    OraclePreparedStatement stmt = null;
    try
    {
      stmt = (OraclePreparedStatement)conn.prepareStatement(sqlStmtStr);
      stmt.clearParameters();
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);      
      cursor = stmt.executeQuery();
      if (cursor != null)
      {
          while(cursor.next())
          {
            int i = 1;
            // read all the fields from the query
            String bcnId  = cursor.getString(i++);
            String name   = cursor.getString(i++);
            String key    = cursor.getString(i++);
            String local  = cursor.getString(i++);
            // construct the beacon object of this row
            Beacon beacon = new Beacon(name, bcnId);
            // Only the exact text "Y" sets a flag; NULL or any other value leaves it false.
            beacon.setIsKey("Y".equals(key));
            beacon.setIsLocal("Y".equals(local));
            // add this beacon object to the association list
            assocBcnList.add(beacon);
          }
      }
    }
    catch(SQLException ex)
    {
      throw new GenSvcException(ex);
    }
    finally
    {
      JDBCUtil.close(cursor);
      JDBCUtil.close(stmt);
    }
    return assocBcnList;
  }

  /**
   * Does not check its arguments the way the other public methods do, so a null connection fails
   * on the first call made on it.
   */
  public void discardNonPendingChanges(OracleConnection conn, String targetName,
                                    String targetType)
    throws GenSvcException
  {
    ResultSet cursor = null;
    OraclePreparedStatement stmt = null;
    
    try
    {
      stmt = (OraclePreparedStatement)conn.prepareStatement(bcnjobCheckStmt);
      stmt.clearParameters();
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      cursor = stmt.executeQuery();
      if (cursor != null)
      {
        // mark every executing job without a job summary as aborted
        while ( cursor.next())
        {
          String operationGuid = cursor.getString(1);
          // A separate statement is prepared for each guid and closed right after use, while the
          // select cursor stays open. A guid repeated by the join is simply set to 3 again.
          OraclePreparedStatement abortStmt = (OraclePreparedStatement)conn.prepareStatement(bcnjobAbortStmt);
          try
          {
            abortStmt.clearParameters();
            abortStmt.setString(1, operationGuid);
            abortStmt.executeUpdate();
          }
          finally
          {
            JDBCUtil.close(abortStmt);
          }
        }
        // The commit covers every change still pending on this connection, not only these updates.
        // If any update throws, the commit is skipped and the earlier updates stay uncommitted.
        conn.commit();
      }
    }
    catch(SQLException ex)
    {
      throw new GenSvcException(ex);
    }
    finally
    {
      JDBCUtil.close(cursor);
      JDBCUtil.close(stmt);
    }
  }
  

  /**
   * Runs getBeacons first to learn which beacon guids are local, then marks each job's beacon from
   * that set. Returns the same map object that is stored in bcnPushJobDeatilsHistory.
   */
  public HashMap getBeaconUpdateJobDetails(OracleConnection conn, String targetName, String targetType) throws GenSvcException
  {
    if (conn == null)
      throw new GenSvcException(9);
    if (targetName == null || targetType == null)
      throw new GenSvcException(21);
    HashSet localBcnsIds = new HashSet();
    ArrayList bcns = getBeacons(conn, targetName, targetType);
    if (bcns != null)
    {
      for (int i=0; i < bcns.size(); i++)
      {
        Beacon b = (Beacon)bcns.get(i);
        if (b.getIsLocal() == true)
          localBcnsIds.add(b.getGuid());
      }
    }

    ResultSet cursor = null;
    OraclePreparedStatement stmt = null;
    try
    {
      stmt = (OraclePreparedStatement)conn.prepareStatement(bcnjobDetailsStmt);
      stmt.clearParameters();
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      cursor = stmt.executeQuery();
      if (cursor != null)
      {
        // A HashMap does not keep insertion order, so the query's ordering by submission time is
        // not kept in the returned map.
        bcnPushJobDeatilsHistory = new HashMap();
        while ( cursor.next())
        {
          String opId = cursor.getString(1);
          BeaconUpdateJobData bcnUpdateJobData = (BeaconUpdateJobData)bcnPushJobDeatilsHistory.get(opId);
          // Only the first row of an operation fills the job-level fields. Later rows of the same
          // operation just add their test, so for operation A with tests T1 and T2 the map holds
          // one entry with two TestCollectionDetails.
          if (bcnUpdateJobData == null)
          {
            bcnUpdateJobData = new BeaconUpdateJobData();
            bcnPushJobDeatilsHistory.put(opId, bcnUpdateJobData);
            bcnUpdateJobData.setOperationGuid(opId);
            bcnUpdateJobData.setBeaconGuid(cursor.getString(2));
            bcnUpdateJobData.setIsLocal(localBcnsIds.contains(bcnUpdateJobData.getBeaconGuid()));
            bcnUpdateJobData.setBeaconName(cursor.getString(3));
            bcnUpdateJobData.setActionDesc(cursor.getString(4));
            bcnUpdateJobData.setMessage("");
            bcnUpdateJobData.setSubmitTime(cursor.getTimestamp(8));
            bcnUpdateJobData.setLastTryTime(cursor.getTimestamp(9));
            // getInt returns 0 for a NULL summary status, so jobStatus 0 here means the outer join
            // found no execution summary.
            bcnUpdateJobData.setStatus(cursor.getInt(10), cursor.getInt(13));
            bcnUpdateJobData.setErrorMessage(cursor.getString(11));
            bcnUpdateJobData.setUsername(cursor.getString(12));
          }
          String testGuid = cursor.getString(5);
          String testName = cursor.getString(6);
          int addRemoveColl = cursor.getInt(7);
          // Column 7 is stored as the collection type; TestCollectionDetails names 0 as remove and
          // 1 as add.
          bcnUpdateJobData.addTransactionDetails(testName, testGuid, addRemoveColl);
        }
      }
    }
    catch(SQLException ex)
    {
      throw new GenSvcException(ex);
    }
    finally
    {
      JDBCUtil.close(cursor);
      JDBCUtil.close(stmt);
    }
      return bcnPushJobDeatilsHistory;
  }
  
  /**
   * Error code 9 is raised for a missing connection and 21 for a missing name or type.
   */
  public int getBcnPendingChangesNum(OracleConnection conn, String targetName, String targetType) throws GenSvcException
  {
    if (conn == null)
      throw new GenSvcException(9);
    if (targetName == null || targetType == null)
      throw new GenSvcException(21);
    
    ResultSet cursor = null;
    OraclePreparedStatement stmt = null;
    int pendingJobNum = 0;
    try
    {
      stmt = (OraclePreparedStatement)conn.prepareStatement(bcnjobNumStmt);
      stmt.clearParameters();
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      // aborted, completed and fixed by sync beacon
      stmt.setInt(3, 3);
      stmt.setInt(4, 5);
      stmt.setInt(5, 7);
      cursor = stmt.executeQuery();
      if (cursor != null)
      {
        // A count query yields exactly one row, so the loop sets the value once; 0 stays only if
        // no row is read.
        while (cursor.next())
        {
          pendingJobNum = cursor.getInt(1); 
        }
      }
    }
    catch(SQLException ex)
    {
      throw new GenSvcException(ex);
    }
    finally
    {
      JDBCUtil.close(cursor);
      JDBCUtil.close(stmt);
    }
      return pendingJobNum;
  }

  /**
   * Inner class, so each instance is tied to an enclosing PendingChangesData; it is created only
   * through BeaconUpdateJobData.addTransactionDetails.
   */
  public class TestCollectionDetails
  {
    public static final int REMOVE_COLLECTION = 0;
    public static final int ADD_COLLECTION = 1;
    private String testName;
    private String testGuid;
    private int addRemoveColl;

    TestCollectionDetails(String testName, String testGuid, int addRemoveColl)
    {
      this.testName = testName;
      this.testGuid = testGuid;
      this.addRemoveColl = addRemoveColl;
    }

    public String getTestName()
    {
      return testName;
    }

    public String getTestGuid()
    {
      return testGuid;
    }

    public int getCollectionType()
    {
      return addRemoveColl;
    }
    
      
  }


  /**
   * Inner class describing one update job for one beacon. Its package-private setters are filled
   * from the first query row of the job, and its test list gets one entry per row.
   */
  public class BeaconUpdateJobData
  {
    /**
     * setActionDesc compares the stored action_description text against these values with an exact
     * match, so the spelling of each must stay identical to the stored text.
     */
    public static final String ACTION_DESC_CREATE_SERVICE_TEST = "Create Service Test";
    public static final String ACTION_DESC_DELETE_SERVICE_TEST = "Delete Service Test";
    public static final String ACTION_DESC_MODIFY_SERVICE_TEST = "Moidfy Service Test";
    public static final String ACTION_DESC_ENABLE_SERVICE_TEST = "Enable Service Test";
    public static final String ACTION_DESC_DISABLE_SERVICE_TEST = "Disable Service Test";
    public static final String ACTION_DESC_ADD_BEACON = "Add Beacon";
    public static final String ACTION_DESC_REMOVE_BEACON = "Remove Beacon";
    public static final String ACTION_DESC_SYNC_BEACON = "Sync Beacon";
    
    private String bcnName;
    private String bcnGuid;
    private boolean isLocalBcn;
    private String userName;
    private String opGuid;
    private String actionDescriptor;
    private String actionNlsId;
    private Timestamp submitTime;
    private Timestamp lastTryTime;
    private String message;
    private int bcnJobStatus;
    private String bcnJobStatusStr;
    private String bcnJobStatusNlsId;
    private int jobStatus;
    private String errorMessage;
    private ArrayList testCollDetailsList = null;

    void setIsLocal(boolean b)
    {
      isLocalBcn = b;
    }
    
    public boolean isLocal()
    {
      return isLocalBcn;
    }       

    void setUsername(String  usr)
    {
      userName = usr;
    }

    void setBeaconName(String  bcn)
    {
      bcnName = bcn;
    }

    void setBeaconGuid(String  bcnId)
    {
      bcnGuid = bcnId;
    }

    void setOperationGuid(String  opId)
    {
      opGuid = opId;
    }

    /**
     * Maps the action text to a message key. Text that matches no constant, including null, leaves
     * actionNlsId unchanged, which is null on a new object.
     */
    void setActionDesc(String actionDesc)
    {
      actionDescriptor = actionDesc;
      if (ACTION_DESC_CREATE_SERVICE_TEST.equals(actionDesc))
        actionNlsId = "ACTION_DESC_CREATE_SERVICE_TEST";
      else if (ACTION_DESC_DELETE_SERVICE_TEST.equals(actionDesc))
        actionNlsId = "ACTION_DESC_DELETE_SERVICE_TEST";
      else if (ACTION_DESC_MODIFY_SERVICE_TEST.equals(actionDesc))
        actionNlsId = "ACTION_DESC_MODIFY_SERVICE_TEST";
      else if (ACTION_DESC_ENABLE_SERVICE_TEST.equals(actionDesc))
        actionNlsId = "ACTION_DESC_ENABLE_SERVICE_TEST";
      else if (ACTION_DESC_DISABLE_SERVICE_TEST.equals(actionDesc))
        actionNlsId = "ACTION_DESC_DISABLE_SERVICE_TEST";
      else if (ACTION_DESC_ADD_BEACON.equals(actionDesc))
        actionNlsId = "ACTION_DESC_ADD_BEACON";
      else if (ACTION_DESC_REMOVE_BEACON.equals(actionDesc))
        actionNlsId = "ACTION_DESC_REMOVE_BEACON";
      else if (ACTION_DESC_SYNC_BEACON.equals(actionDesc))
        actionNlsId = "ACTION_DESC_SYNC_BEACON";
    }
    
    void setMessage(String msg)
    {
      message = msg;
    }

    void setSubmitTime(Timestamp inTime)
    {
      submitTime = inTime;
    } 

    void setLastTryTime(Timestamp inTime)
    {
      lastTryTime = inTime;
    } 
    
    /**
     * The display text and key are set only when jobStatus is 0, that is, when there is no
     * execution summary. For example, (2, 0) gives Executing, while (2, 5) leaves both text and
     * key null. A bcnJobStatus outside 1 to 7 also leaves them null.
     */
    void setStatus(int bcnJobStatus, int jobStatus)
    {
      this.bcnJobStatus = bcnJobStatus;
      this.jobStatus = jobStatus;
      // the beacon job status only describes the job while the job status is 0
      if (jobStatus == 0)
      {
        if (1 == bcnJobStatus)
        {
          bcnJobStatusNlsId = "STATUS_SCHEDULED";
          bcnJobStatusStr = "Scheduled";
        }
        else if (2 == bcnJobStatus)
        {
          bcnJobStatusNlsId = "STATUS_EXECUTING";
          bcnJobStatusStr = "Executing";
        }
        else if (3 == bcnJobStatus)
        {
          bcnJobStatusNlsId = "STATUS_ABORTED";
          bcnJobStatusStr = "Aborted";
        }
        else if (4 == bcnJobStatus)
        {
          bcnJobStatusNlsId = "STATUS_FAILED";
          bcnJobStatusStr = "Failed";
        }
        else if (5 == bcnJobStatus)
        {
          bcnJobStatusNlsId = "STATUS_COMPLETED";
          bcnJobStatusStr = "Completed";
        }
        else if (6 == bcnJobStatus)
        {
          bcnJobStatusNlsId = "STATUS_RETRY";
          bcnJobStatusStr = "Retry";
        }
        else if (7 == bcnJobStatus)
        {
          bcnJobStatusNlsId = "STATUS_FIXED_BY_SYNC";
          bcnJobStatusStr = "Fixed by Sync Beacon";
        }
      }
    } 

    /**
     * With no summary (jobStatus 0), beacon codes 3, 5 and 7 count as past: (5, 0) is past and (2,
     * 0) is pending. With a summary, only summary status 3, 5 or 8 counts as past, whatever the
     * beacon code is.
     */
    public boolean isPastJob()
    {
      if (jobStatus == 0)
      {
        if ((bcnJobStatus == 3) || (bcnJobStatus == 5)
          || (bcnJobStatus == 7))
        return true;
      }
      else 
      {
        if ((jobStatus == 3) || (jobStatus == 5) 
          || (jobStatus == 8))
        return true;
      }
      return false;
    }

    public  boolean isPendingJob()
    {
      return !isPastJob();
    }

    /**
     * Null is stored as an empty string, so getErrorMessage never returns null once this setter
     * has run.
     */
    void setErrorMessage(String  msg)
    {
      if (msg == null)
        errorMessage = "";
      else
        errorMessage = msg; 
    }
    
    public String getErrorMessage()
    {
      return errorMessage;
    }

    /**
     * The list is created on the first add, so getTestCollectionDetails returns null for a job
     * that never had a test added.
     */
    void addTransactionDetails(String testName, String testGuid, int addRemoveColl)
    {
      TestCollectionDetails testDetails = new TestCollectionDetails(testName, testGuid, addRemoveColl);
      if (testCollDetailsList == null)
        testCollDetailsList = new ArrayList();
      testCollDetailsList.add(testDetails);
    }

    /**
     * Returns the internal list itself, so changes a caller makes to it show up in this object.
     */
    public ArrayList getTestCollectionDetails()
    {
      return testCollDetailsList;
    }
    
    public String getUsername()
    {
      return userName;
    } 
    
    public String getBeaconName()
    {
      return bcnName;
    } 

    public String getBeaconGuid()
    {
      return bcnGuid;
    } 

    public String getOperationGuid()
    {
      return opGuid;
    } 

    public String getAction()
    {
      return actionDescriptor;
    } 

    public String getActionNLSID()
    {
      return actionNlsId;
    } 

    public Timestamp getSubmitTime()
    {
      return submitTime;
    } 

    public Timestamp getLastTryTime()
    {
      return lastTryTime;
    } 

    public String getMessage()
    {
      return message;
    }

    public int getJobStatus()
    {
      return jobStatus;
    }    

    /**
     * Null when setStatus found a summary status or an unknown beacon code; see setStatus.
     */
    public String getBeaconStatusStr()
    {
      return bcnJobStatusStr;
    }    

    public String getBeaconStatusNLSID()
    {
      return bcnJobStatusNlsId;
    }           
  }
}
