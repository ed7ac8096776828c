package oracle.sysman.core.ecm.uimodel.util;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.jbo.ApplicationModule;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.DBTransaction;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.RAW;
import oracle.sysman.core.config.ecm.util.EcmValidIfUtils;
import oracle.sysman.core.ecm.uimodel.browser.applicationModule.BrowserAMImpl;
import oracle.sysman.core.ecm.uimodel.job.applicationModule.JobAMImpl;
import oracle.sysman.core.ecm.uimodel.job.applicationModule.JobDeleteResult;
import oracle.sysman.core.ecm.uimodel.job.applicationModule.JobExecution;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.ecm.track.EmRemoteAccessException;
import oracle.sysman.emSDK.ecm.track.EmRepositoryOperationException;
import oracle.sysman.emSDK.ecm.track.SnapshotFactory;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.TargetPermission;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.eml.ecm.track.RemoteAccessException;
import oracle.sysman.eml.ecm.track.RepositoryOperationException;
import oracle.sysman.eml.ecm.track.TrackUtilities;

/**
 * A utility class for ECM
 *
 */
public class EcmModelUtil
{
  private static Logger s_log = Logger.getLogger(EcmModelUtil.class);

  // Ecm refresh job info
  private static final String ECM_REFRESH_JOB_TYPE      = "CollectMultiTargetConfig";
  private static final String RB_ECM_REFRESH_JOB_NAME      = "ECM_REFRESH_CONFIG_JOB";
  
  public static final String  TP_SNAPSHOT_TYPE          = "orcl_tp_config";
  
  private static final int    FORMATTED_DATE_START_INDEX = 0;
  
  private static final int    TARGET_ID_START_INDEX      = 0;
  private static final int    TARGET_ID_END_INDEX        = 35;
  private static final int    TARGET_ID_LENGTH           = 35;

  private static final String TARGETS_KEY       = "TARGETS";
  private static final String TARGET_NAME_SEP   = "-";
  
  public static final String  S_FUSION_INSTANCE_TYPE = "fusion_apps_instance";
  public static final String  S_CLUSTER_DB_TYPE = "rac_database";

  /**
   * This methods returns an OracleConnection object from the ApplicationModule.
   * A database error is thrown as a runtime exception.
   * @param am
   * @return OracleConnection
   */
  public static final OracleConnection getAMConnection(ApplicationModule am)
  {
    OracleConnection conn = null;
    Statement stmt = null;
    try
    {
      // Get the connection
      DBTransaction dbt = (DBTransaction) am.getTransaction();

      // -1: default row prefetch
      stmt = dbt.createStatement(-1);
      // The connection is taken from a throwaway statement; closing that statement below leaves
      // the transaction's connection open for the caller.
      conn = (OracleConnection) stmt.getConnection();
    }
    catch (SQLException sqlEw)
    {
      throw EcmModelNLSUtil.getRuntimeException(sqlEw);
    }
    finally
    {
      // Only the statement is closed here; the connection belongs to the application module's
      // transaction.
      JDBCUtil.close(stmt);
    }
    return conn;
  }

  public static final Connection getRepositoryConnection() throws SQLException
  {
    return EMExecutionContext.getExecutionContext().getConnection();
  }

  public static  Boolean checkTargetPermissions(String targetName, String targetType, String[] permissions)
  {
    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    // A super user skips the per-permission checks entirely.
    Boolean hasPriv = sc.isSuperUser();
    if (!hasPriv)
    {
      EMAuthzService authzSvc = sc.getEMAuthzService();
      // Stops at the first granted permission, so any one of the listed permissions is enough.
      for( int i=0; i < permissions.length && !hasPriv; ++i )
      {
        TargetPermission tgtPerm = new TargetPermission(targetType,
                                         targetName,  permissions[i]);
        hasPriv = authzSvc.checkEMPermission(tgtPerm);
      }
    }
    return hasPriv;
  }

  public static Raw stringToRaw(String stringValue)
  {
    Raw rawValue = null;
    try
    {
      if ( stringValue != null )
      {
        // The string must be hex digits; a malformed value surfaces as a runtime exception, and
        // null input returns null.
        rawValue = new Raw(Raw.hexString2Bytes(stringValue));
      }
      return rawValue;
    }
    catch (SQLException e)
    {
      throw EcmModelNLSUtil.getRuntimeException(e);
    }
  }
  /**
   * gets all the valid tables from a list of tables key are colllection type, and value are collection of table names.
   * @param configItemRes 
   * @param rootTargetGuid 
   * @param am 
   * @return
   */
  public static Map<String,List<String>> getValidTables(RowSetIterator configItemRes,Raw rootTargetGuid,BrowserAMImpl am) 
     throws RepositoryOperationException, Exception
  {
    Map<String,List<String>> allTablesMap = createAllTablesMap(configItemRes,rootTargetGuid,am);
    return  checkForValidIfTables(rootTargetGuid,allTablesMap,am); 
  }
  
  /**
   *  creates a map of all the tables related to rootTarget. 
   *  Key : String, collection type,
   *  Value : List<String> table names
   * @param configItemRes
   * @param rootTargetGuid
   * @return
   */
  public static Map<String,List<String>> createAllTablesMap(RowSetIterator configItemRes,Raw rootTargetGuid,BrowserAMImpl am)
  {
    Map<String,List<String>> allTablesMap = new HashMap<String,List<String>>();
    while(configItemRes.hasNext())
    {
      Row row = configItemRes.next();
      Raw trgGuid = (Raw)row.getAttribute("TargetGuid");
      String snapshotType = (String) row.getAttribute("SnapshotType");
      // Rows of other targets and of the orcl_tp_config snapshot type are skipped; the attributes
      // are assumed non-null.
      if(trgGuid.equals(rootTargetGuid) && !snapshotType.equals(TP_SNAPSHOT_TYPE))
      {
        String tableName = (String)row.getAttribute("Name");
        // Groups table names by snapshot type, creating each list on first use.
        if (allTablesMap.get(snapshotType)==null)
        {
          allTablesMap.put(snapshotType, new ArrayList<String>());
        }
        allTablesMap.get(snapshotType).add(tableName);
      }
    }
    return allTablesMap;
  }
  
  public static Map<String, List<String>> checkForValidIfTables(Raw targetGuid, Map<String,List<String>> allTablesMap,ApplicationModule am) 
     throws RepositoryOperationException,Exception
  {
    // An empty or null map returns an empty map without opening a connection.
    if (allTablesMap != null && !allTablesMap.isEmpty())
    {
      OracleConnection connection = getAMConnection(am);    
      return EcmValidIfUtils.getValidTablesForAnyTarget(connection, targetGuid.toString(), allTablesMap);
    }
    else
    {
      return (new HashMap<String,List<String>>());
    }
  }
  /**
   * Returns the List of valid tables for targetGuid & snapshot table
   * @param targetGuid
   * @param snapshotType
   * @param snapTables
   * @return
   * @throws RepositoryOperationException
   * @throws Exception
   */
  public static List<String> getValidIfTables(Raw targetGuid, String snapshotType, List<String> snapTables,ApplicationModule am) 
      throws RepositoryOperationException, Exception
  {
    
    // Returns null, not an empty list, when there is nothing to check or nothing valid.
    if (snapTables != null && !snapTables.isEmpty())
    {
      OracleConnection connection = getAMConnection(am);   
      
      String[] validTableArr = EcmValidIfUtils.getValidTablesForAnyTarget(connection, targetGuid.toString(), 
                                                                          snapshotType, snapTables.toArray(new String[0]));
      if (validTableArr != null) 
      {
        // Arrays.asList gives a fixed-size list; callers cannot add or remove entries.
        return Arrays.asList(validTableArr);
      }
      else 
      {
        return null;
      }
    }
    else
    {
      return null;
    }
  }

  /**
   * ECM API refreshConfiguration should be called for the given target.
   * Database down scenarios should throw an Exception.
   *
   * @param targetguid
   * @param am
   *
   * @throws RepositoryOperationException
   * @throws RemoteAccessException
   * @throws CommException
   * @throws SQLException
   * @throws Exception
   */
  public static void refreshConfiguration(Raw targetguid, ApplicationModule am) throws
    RepositoryOperationException, RemoteAccessException, CommException, SQLException, Exception
  {
    // Checked before getAMConnection so a null module fails here with a clear message.
    if (targetguid == null || am == null)
    {
      throw new Exception("TargetGuid is null or Connection could not be establishsed");
    }
    refreshConfiguration(targetguid, getAMConnection(am));
  }
  /**
   * refresh snapshot configuration
   * @param targetguid
   * @param snapshotTypes
   * @param am
   * @throws RepositoryOperationException
   * @throws RemoteAccessException
   * @throws CommException
   * @throws SQLException
   * @throws Exception
   */
  public static void refreshSnapshotConfiguration(Raw targetguid, String[] snapshotTypes,ApplicationModule am) throws
    RepositoryOperationException, RemoteAccessException, CommException, SQLException, Exception
  {
    if (targetguid == null || am == null)
    {
      throw new Exception("TargetGuid is null or Connection could not be establishsed");
    }
    refreshSnapshotConfiguration(targetguid, snapshotTypes, getAMConnection(am));
  }
  /**
   * Refresh Configuration
   * @param targetguid
   * @param connection
   *
   */
  public static void refreshConfiguration(Raw targetguid, OracleConnection connection) throws
    RepositoryOperationException, RemoteAccessException, CommException, SQLException, Exception
  {
    try
    {
      if (targetguid == null || connection == null)
      {
        throw new Exception("TargetGuid is null or Connection is not establised");
      }
      SnapshotFactory.refreshTargetConfig(targetguid.toString(), connection);
      
      Object[] args = {"REFRESH"};
      // increment the refresh count
      TrackUtilities.executeCallableStatement(connection,
                                    "BEGIN ECM_FU.ECM_FEATURE_USAGE_INCR(?); COMMIT; END;", new int[] {1}, args, 0);
      
    }
    catch (EmRepositoryOperationException e)
    {
      throw (RepositoryOperationException) e;
    }
    catch (EmRemoteAccessException e)
    {
      final String[] args1 = { e.getMessage() };
      throw (RemoteAccessException) e;
    }
    catch (Exception e)
    {
      // Every other exception is rethrown with only its message and no cause attached.
      throw new Exception(e.getMessage(), null);
    }
  }
  /**
   * refresh the snapshot configuration
   * @param targetguid
   * @param snapshotTypes
   * @param connection
   * @throws RepositoryOperationException
   * @throws RemoteAccessException
   * @throws CommException
   * @throws SQLException
   * @throws Exception
   */
  public static void refreshSnapshotConfiguration(Raw targetguid, String[] snapshotTypes, OracleConnection connection) throws
    RepositoryOperationException, RemoteAccessException, CommException, SQLException, Exception
  {
    try
    {
      if (targetguid == null || connection == null)
      {
        throw new Exception("TargetGuid is null or Connection is not establised");
      }
      SnapshotFactory.refreshTargetConfig(targetguid.toString(), snapshotTypes, connection,false);
      
      Object[] args = {"REFRESH"};
      // increment the refresh count
      TrackUtilities.executeCallableStatement(connection,
                                    "BEGIN ECM_FU.ECM_FEATURE_USAGE_INCR(?); COMMIT; END;", new int[] {1}, args, 0);
      
    }
    catch (EmRepositoryOperationException e)
    {
      throw (RepositoryOperationException) e;
    }
    catch (EmRemoteAccessException e)
    {
      final String[] args1 = { e.getMessage() };
      throw (RemoteAccessException) e;
    }
    catch (Exception e)
    {
      // The original cause is dropped here as well; only the message survives.
      throw new Exception(e.getMessage(), null);
    }
  }
  /**
   * Submit ECM refresh job.
   *
   * @param targetName - target to be refreshed
   * @param targetType - target type
 * @param am 
   * @return
   * @throws RepositoryOperationException
   * @throws SQLException
   * @throws EmRepositoryOperationException
   * @throws Exception
   */
  public static String[] refreshConfigurationJob(String targetName, String targetType, ApplicationModule am)
                                                 throws RepositoryOperationException,
                                                        SQLException, EmRepositoryOperationException, Exception
  {
    final String jobName = generateJobName("Refresh");
    final Target[] targets = new Target[1];
    targets[0] = new Target(targetName, targetType);
    
    OracleConnection conn = getAMConnection(am);

    Job refreshJob = oracle.sysman.eml.ecm.track.SnapshotFactory.submitJobForSnapshotCollection(conn,
        jobName, null, targets , true);    
    final String jobId = refreshJob.getJobId();
    final String execId = refreshJob.getExecutionId();
    if (jobId != null)
    {
      // Commits only when a job id came back, so a failed submission leaves nothing committed by
      // this method.
      conn.commit();
      // Order is job id, execution id, job name.
      return new String[]{jobId,execId,jobName};
    }
    // more meaningful error msg for why job id would be null
    String msg = ECM_REFRESH_JOB_TYPE + " Job [" + jobName + "] submission, job id returned null. ";
    throw new Exception(msg);
  }

  public static String generateJobName(String areaNotTranslated)
  {
    String jobName = "ECM ";
    Date date = new Date();
    String dateStr = DateFormat.getDateInstance(DateFormat.SHORT,
                                                Locale.US).format(date);
    String timeStr = DateFormat.getTimeInstance(DateFormat.MEDIUM,
                                                Locale.US).format(date);
    // Keeps the name within 64 characters: the "ECM " prefix, date, time and two separating spaces
    // are reserved first.
    int maxAreaLen = 64 - (dateStr.length() + timeStr.length() +
                           jobName.length() + 2);
    // An area too long to fit is dropped rather than truncated.
    if (areaNotTranslated.length() < maxAreaLen)
    {
      jobName += areaNotTranslated + " " + dateStr + " " + timeStr;
    }
    else
    {
      jobName += " " + dateStr + " " + timeStr;
    }
    return jobName;
  }

  public static RAW getTargetGUID(String target, String type)
  {
    String sql = "SELECT target_guid from mgmt_targets where target_name = ? and target_type = ? ";
    OraclePreparedStatement stmt = null;
    OracleResultSet rs = null;
    RAW targetGUID = null;
    try
    {

     // get repository connection
      stmt = (OraclePreparedStatement)getRepositoryConnection().prepareStatement(sql);
      stmt.setString(1, target);
      stmt.setString(2, type);
      rs = (OracleResultSet)stmt.executeQuery();
      // Returns null when no target matches the name and type.
      if (rs.next())
        targetGUID = rs.getRAW("TARGET_GUID");
    }
    catch (SQLException e)
    {
      s_log.severe("SQLException occured while fetching targetGuid", e);
      throw new EMSystemException(MessageType.ERROR,
                                new LocalizedMessage(e.getMessage()), null, e);
    }
    catch (Exception e)
    {
      s_log.severe("Exception occured while fetching targetGuid", e);
      throw new EMSystemException(MessageType.ERROR,
                                new LocalizedMessage(e.getMessage()), null, e);
    }
    finally
    {
      try
      {
         // Only the statement and result set are closed; the repository connection stays open.
         if (rs != null) rs.close();
         if (stmt != null) stmt.close();
       }
       catch (Exception ex)
       {
          if (s_log.isFinerEnabled())
             s_log.finer ("Error while closing connection " + ex.toString());
       }
    }
    return targetGUID;
  }
  
  /**
   * The job name should look like:
   * MON SEP 26 2011 11:11:22 PDT TARGET1-TARGET_2
   * Max length of job name = 64
   * @param leftTargetName
   * @param rightTargetName
   * 
   * @return
   */
  public static String generateComparisonJobName( String leftTargetName, String rightTargetName)
  {
    String jobName = null;
    Date currTS = new Date(System.currentTimeMillis());
    SimpleDateFormat sdf = new SimpleDateFormat("EEE MMM dd yyyy HH:mm:ss z", 
                                                EMExecutionContext.getExecutionContext().getLocale());
    String formattedDate = sdf.format(currTS);

    String targetIdentifierString = leftTargetName + TARGET_NAME_SEP + rightTargetName;
    // The "left-right" part is cut to 35 characters to keep the whole name within 64.
    targetIdentifierString =  (targetIdentifierString.length() > TARGET_ID_LENGTH) ? 
                              targetIdentifierString.substring(TARGET_ID_START_INDEX,TARGET_ID_END_INDEX) : targetIdentifierString;

    jobName = formattedDate + " " + targetIdentifierString;
    
    // Upper-cased, so it differs in case from the description built from the same date.
    return jobName.toUpperCase();
  }
  
  /**
   * The job description should look like:
   * Mon Sep 26 2011 11:11:22 PDT target1-target_2
   * @param generatedJobName
   * @param leftTargetName
   * @param firstRhsTarget
   * @param numComparedTargets
   * @return
   */
  public static String generateComparisonJobDescription(String generatedJobName, 
                                                       String leftTargetName, String firstRhsTarget, int numComparedTargets)
  {
    StringBuilder jobDesc = new StringBuilder();
    String formattedDate = null;
    
    ParsePosition datePos = new ParsePosition(FORMATTED_DATE_START_INDEX);
    if (generatedJobName != null &&
        new SimpleDateFormat("EEE MMM dd yyyy HH:mm:ss z",
                             EMExecutionContext.getExecutionContext().getLocale()).parse(generatedJobName, datePos) != null) 
    {
      // The name begins with the date from generateComparisonJobName; its width is found by
      // parsing it with the same pattern and locale.
      formattedDate = generatedJobName.substring(FORMATTED_DATE_START_INDEX, datePos.getIndex());
    }
    else
    {
      Date currTS = new Date(System.currentTimeMillis());
      SimpleDateFormat sdf = new SimpleDateFormat("EEE MMM dd yyyy HH:mm:ss z",
                                                  EMExecutionContext.getExecutionContext().getLocale());
      formattedDate = sdf.format(currTS);
    }
    
    jobDesc.append(formattedDate).append(" ").append(leftTargetName).append(TARGET_NAME_SEP);
    // With more than one right-hand target, only their count and a localized label are shown.
    if (numComparedTargets > 1)
    {
      jobDesc.append(numComparedTargets).append(" ").append(EcmModelNLSUtil.getUiModelString(TARGETS_KEY));
    }
    else
    {
      jobDesc.append(firstRhsTarget);
    }
    return jobDesc.toString();
  }               
  
  /**
   * For each passed in JobExecution, determine if it should be deleted (if it's a single execution, 
   * i.e. a one time schedule), or only the run should be deleted (generic jobs that have been scheduled 
   * are removed via scheduler jobs delete, one time jobs (i.e. the schedule is a one time execution) are not).
   *  
   * @param jobExecutions The job executions to delete
   * @return a JobDeleteResult object, containing errors on specific jobs, if any
   * @throws SQLException if connecting to the repository fails
   * 
   */
  public static JobDeleteResult deleteJobExecutions(List<JobExecution> jobExecutions) throws SQLException
  {
    JobDeleteResult result = new JobDeleteResult();
    OracleConnection conn = (OracleConnection)getRepositoryConnection();
    Schedule schedule;
    
    // Caches the one-time verdict per job id so each schedule is read once even when several
    // executions share a job.
    Map<String, Boolean> jobScheduleMap = new HashMap<String, Boolean>();
    JobManager jm = JobManager.instance();
    for(JobExecution je : jobExecutions)
    {      
      try
      {
        if (JobAMImpl.isCompleteStatus(je.getCustomStatus()))
        {
          Boolean isOneTimeJob = jobScheduleMap.get(je.getJobId());
          if (isOneTimeJob == null)
          {
            schedule = jm.getJobSchedule(conn, je.getJobId());
            // A missing schedule or a frequency code below 2 counts as one-time, so the whole job
            // is deleted instead of one run.
            isOneTimeJob = ((schedule == null) || (schedule.getFrequencyCode() < 2));
            jobScheduleMap.put(je.getJobId(), isOneTimeJob);
          }

          if (isOneTimeJob == true)
          {
            jm.deleteJob(conn, je.getJobId(), true);
          }
          else
          {
            jm.deleteJobRun(conn, je.getJobName(), je.getJobOwner(), je.getScheduledTime());
          }

          // Commits after each execution so one failure does not roll back executions already
          // deleted.
          conn.commit();
        }
        else
        {
          String err = "Job " + je.getJobName() + ", Execution " + je.getExecutionId() + ", is not complete.  Status is: " + je.getCustomStatus();
          // Incomplete executions are reported as errors and left untouched.
          result.addError(je.getJobName(), err);
        }
      }
      catch (SQLException e)
      {
        // SQL errors are recorded per job and the loop continues with the next execution.
        result.addError(je.getJobName(), e.getMessage());
        s_log.severe ("Error occurred while deleting the job executions", e);
      }
    }
    return result;
  }
  
  /**
   * Check whether we need to retrieve extra oracle_homes for the system type
   * 
   * @param targetType The system type we need to check against
   * @return true if we need to retrieve extra oracle_homes
   */
  public static boolean systemTypeNeedsExtraOhomes(String targetType)
  {
    return (EcmModelUtil.S_FUSION_INSTANCE_TYPE.equals(targetType) ||
            EcmModelUtil.S_CLUSTER_DB_TYPE.equals(targetType));
  }
}
