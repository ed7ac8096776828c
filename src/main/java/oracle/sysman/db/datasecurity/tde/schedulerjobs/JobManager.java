/*
 * Reads and prunes Oracle Scheduler run history for tablespace jobs whose names start with
 * prefixes such as EN_TS_, DE_TS_ and RK_TS_, and reports datafile progress from long-running
 * session operations. Every method is static and takes an EMConnection; each query method returns
 * a default (false, OTHER_ERROR or an empty list) when the connection is null, and logs rather
 * than rethrows SQL and other exceptions. updatePreviousOperationPerformedOnAllTS builds on
 * getPreviousFailedOperationPerformedOnTS to tag each DBTablespace, while the other methods stand
 * alone and close their statements and result sets in finally blocks.
 */
package oracle.sysman.db.datasecurity.tde.schedulerjobs;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.datasecurity.tde.DBTablespace;
import oracle.sysman.db.datasecurity.tde.service.TDESqlQueries;
import oracle.sysman.db.datasecurity.tde.tablespace.DatafileInfo;
import oracle.sysman.util.logging.log4j.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * 
 * Class JobManager for managing schedules jobs info
 */
public class JobManager implements TDESqlQueries {

  /*
   * Class specific Constants
   */  
  public static final String OTHER_ERROR      = "OTHER_ERROR";
  /**
   * The first three are the values getPreviousFailedOperationPerformedOnTS returns for the
   * job-name prefixes RK, EN and DE.
   */
  public static final String REKEY_OPERATION = "REKEY";
  public static final String ENCRYPT_OPERATION = "ENCRYPT";
  public static final String DECRYPT_OPERATION = "DECRYPT";
  public static final String FINISH_OPERATION = "FINISH";

  private static final Log4jLogger     s_log                = Log4jLogger.getInstance(JobManager.class);

  public JobManager() {
  }

  /*
   * Allows either encryption/decryption job with common jobnamePattern.
   */
  public static boolean doesJobExist(EMConnection conn, String jobName) {
    
    PreparedStatement stmt = null;
    ResultSet         result = null;
    boolean           jobExists = false;

    try {
      if (conn != null) {
        // jobName is bound as a LIKE pattern, so a caller can pass % to match a family of names; a
        // single matching row is enough to return true.
        stmt = conn.prepareStatement("select * from sys.dba_scheduler_jobs where job_name like ?");
        stmt.setString(1, jobName);
        result = stmt.executeQuery();
        if (result != null) {
          if (result.next()) {
            jobExists = true;
          }
        }
      }
    }
    catch (SQLException e) { 
      // Failures are logged and swallowed, so false can also mean the query could not run.
      s_log.error("JobManager.doesJobExist - SQLException: Failed to execute the query : ", e);
    }
    catch (Exception e) {
      s_log.error("JobManager.doesJobExist - Exception :", e);
    }
    finally {
      JDBCUtil.close(stmt, result);
    }
    
    return jobExists;
  }
  
  
  /**
   * Purge the run logs of the tablespace jobs
   * 
   * @param conn
   * @return whether any logs were deleted
   */
  public static boolean purgeLogsOfCompletedJobs(EMConnection conn) {
    PreparedStatement stmt = null;
    int               result = 0;
    boolean           success = false;
    
    try {
      if (conn != null) {
        // Every bind is %, turning the six conditions into prefix matches such as 'EN_TS_%'; in
        // LIKE the underscore itself matches any single character.
        stmt = conn.prepareStatement("DELETE FROM SYS.DBA_SCHEDULER_JOB_RUN_DETAILS where (job_name like 'EN_TS_'||? or job_name like 'DE_TS_'||? or job_name like 'RK_TS_'||? or job_name like 'FI_TS_'||? or job_name like 'OF_TS_'||? or job_name like 'ON_TS_'||?)");
        stmt.setString(1,"%");
        stmt.setString(2,"%");
        stmt.setString(3,"%");
        stmt.setString(4,"%");
        stmt.setString(5,"%");
        stmt.setString(6,"%");
        result = stmt.executeUpdate();
        // Commits only when rows were deleted; zero rows, a null connection or an exception all
        // return false without a commit.
        if (result > 0) {
          success = true;
          conn.commit();
        }
      }
    }
    catch (SQLException e) {
      s_log.error("SQLException: Failed to execute the query ", e);
    }
    catch (Exception e){
      s_log.error("SQLException while  :", e);
    }
    finally {
      JDBCUtil.close(stmt);
    }
    return success;
  }
  
  
  /**
   * Determine the previous failed operation performed on a tablespace 
   * It may encrypt, decrypt or Rekey the tablespace.
   * 
   * @param conn
   * @param ts
   * 
   * @return String
   */
  public static String getPreviousFailedOperationPerformedOnTS(EMConnection conn, DBTablespace ts) {
    PreparedStatement stmt = null;
    ResultSet         result = null;
    // Stays OTHER_ERROR when there is no connection, no matching failed run, a query error, or the
    // newest job name has an unrecognised prefix.
    String            operation = OTHER_ERROR;
    String            deJobPattern = "DE_TS_";
    String            enJobPattern = "EN_TS_";
    String            rkJobPattern = "RK_TS_";
    
    try {
      if (conn != null) {
        // Patterns have no trailing %, so they match the prefix plus the tablespace name itself
        // (underscores still acting as single-character wildcards); only failed runs with the
        // given error number count, newest request first.
        stmt = conn.prepareStatement("SELECT JOB_NAME from DBA_SCHEDULER_JOB_RUN_DETAILS where (job_name like ? OR job_name like ? OR job_name like ?) AND (STATUS = 'FAILED' AND ERROR# = 28426) ORDER BY REQ_START_DATE DESC");
        stmt.setString(1, enJobPattern + ts.getName());
        stmt.setString(2, deJobPattern + ts.getName());
        stmt.setString(3, rkJobPattern + ts.getName());
        result = stmt.executeQuery();
        
        if (result != null) {
          // Only the first row, the most recent matching failed run, decides the result.
          if (result.next()) {
            String jobName = result.getString(1);
            if (jobName != null) {
              // The leading token selects the operation, e.g. EN_TS_USERS splits into EN, TS,
              // USERS and yields ENCRYPT.
              String[] arr = jobName.split("_");
              
              if (arr.length >= 2) {  
                if ("EN".equalsIgnoreCase(arr[0])) {
                  operation = ENCRYPT_OPERATION;
                }
                else if ("DE".equalsIgnoreCase(arr[0])) {
                  operation = DECRYPT_OPERATION;
                }
                else if ("RK".equalsIgnoreCase(arr[0])) {
                  operation = REKEY_OPERATION;
                }
              }
            }
          }
        }
      }
    }
    catch(SQLException e) {
      s_log.error("SQLException :", e);
    }
    catch(Exception e) {
      s_log.error("Exception  :", e);
    }
    finally {
      JDBCUtil.close(stmt, result);
    }
    return operation;
  }
  
  
  /**
   * Finding out the previous operation performed on all tablespace
   * 
   * @param conn
   * @param listTS
   */
  public static void updatePreviousOperationPerformedOnAllTS(EMConnection conn, List<DBTablespace> listTS) {
    
    // listTS must not be null, because it is iterated outside any try block, unlike the
    // per-tablespace lookup.
    for (DBTablespace ts : listTS) {
      String operation = getPreviousFailedOperationPerformedOnTS(conn, ts);
      // OTHER_ERROR becomes an empty string, so a tablespace with no recognised failed operation
      // gets a blank operation.
      if (OTHER_ERROR.equals(operation)) {
        operation = "";
      }
      ts.setOperation(operation);
    }
  }
  
  
  /*
   * Get all the job run details and info for the jobs running in the system with tablespace suffix
   */
  public static List<JobStatus> getAllTSJobRunDetails(EMConnection conn) {
    
    // On 12.1 or later the query also selects the ERRORS column, which is read at index 5 only in
    // that case.
    boolean           isDB12OrHigher = conn != null && conn.isVersionEqualOrHigher("12.1");
    PreparedStatement stmt           = null;
    ResultSet         result         = null;
    List<JobStatus>   jobs           = new ArrayList<JobStatus>();
    
    try {
      if (conn != null) {
        if (isDB12OrHigher) {
          stmt = conn.prepareStatement("select JOB_NAME, STATUS, ACTUAL_START_DATE, ERROR# , ERRORS from SYS.DBA_SCHEDULER_JOB_RUN_DETAILS where (job_name like 'EN_TS_'||? or job_name like 'DE_TS_'||? or job_name like 'RK_TS_'||? or job_name like 'FI_TS_'||? or job_name like 'OF_TS_'||? or job_name like 'ON_TS_'||?) ORDER BY REQ_START_DATE DESC");
          stmt.setString(1,"%");
          stmt.setString(2,"%");
          stmt.setString(3,"%");
          stmt.setString(4,"%");
          stmt.setString(5,"%");
          stmt.setString(6,"%");
        }
        else {
          stmt = conn.prepareStatement("select JOB_NAME, STATUS, ACTUAL_START_DATE, ERROR#  from SYS.DBA_SCHEDULER_JOB_RUN_DETAILS where (job_name like 'EN_TS_'||? or job_name like 'DE_TS_'||? or job_name like 'RK_TS_'||? or job_name like 'FI_TS_'||? or job_name like 'OF_TS_'||? or job_name like 'ON_TS_'||?) ORDER BY REQ_START_DATE DESC");
          stmt.setString(1,"%");
          stmt.setString(2,"%");
          stmt.setString(3,"%");
          stmt.setString(4,"%");
          stmt.setString(5,"%");
          stmt.setString(6,"%");
        }
        
        result = stmt.executeQuery();
        // Rows arrive newest request first; a row with a null job name is skipped.
        while (result.next()) {
          JobStatus jobStatus = new JobStatus();
          String jobName = result.getString(1);
          if (jobName != null) {
          	jobStatus.setJobName(jobName);
          	jobStatus.setStatus(result.getString(2));
          	jobStatus.setDate(result.getDate(3));
          	// getInt returns 0 for SQL NULL, so a run with no error number is recorded with the
          	// code "0".
          	jobStatus.setErrorCode(result.getInt(4)+"");
          	if (isDB12OrHigher) {
              jobStatus.setErrorMsg(result.getString(5));
          	}	
          
            // The object name is the third underscore-separated token, e.g. RK_TS_USERS gives
            // USERS.
            String[] temp = jobName.split("_");
            jobStatus.setObjectName(temp[2]);
            jobs.add(jobStatus);
          }
        }
      }
    }
    catch (SQLException e) {
      // An error part way through the loop still returns the jobs collected before it.
      s_log.error("SQLException :", e);
    }
    catch(Exception e) {
      s_log.error("Exception  :", e);
    }
    finally {
      JDBCUtil.close(stmt, result);
    }
    
    return jobs;
  }
  
  /**
   * Method for return all the jobs details which are in progress. For e.g. convert opearation etc
   * @param conn
   * @param specificTSJob
   * 
   * @return
   */
  public static List<JobInProgress> getJobsInProgress(EMConnection conn, String specificTSJob) {
    
    PreparedStatement               stmt = null;
    ResultSet                       result = null;
    List<JobInProgress>             jobs = new ArrayList<JobInProgress>();
    Map<String, JobInProgress>      tsJobMapping = new HashMap<String, JobInProgress>();
    
    try {
      if (conn != null) {
        if (specificTSJob == null) {
          // Longops rows are joined to their datafile and tablespace, keeping only rows whose
          // TIME_REMAINING is not zero.
          stmt = conn.prepareStatement("select c.name as ts_name, b.name as datafile, round(100*(a.sofar / a.totalwork)) perc from v$session_longops a, v$datafile b, V$TABLESPACE c where a.target=b.file# and b.ts# = c.ts# and a.TIME_REMAINING != 0");
        }
        else {
          // Same query narrowed to one tablespace name.
          stmt = conn.prepareStatement("select c.name as ts_name, b.name as datafile, round(100*(a.sofar / a.totalwork)) perc from v$session_longops a, v$datafile b, V$TABLESPACE c where a.target=b.file# and b.ts# = c.ts# and a.TIME_REMAINING != 0 and c.name = ?");
          stmt.setString(1, specificTSJob);
        }
        
        result = stmt.executeQuery();

        while (result.next()) {
          String tsName = result.getString(1);
          String datafileName = result.getString(2);
          int    fileCompletePercentage = result.getInt(3);
          
          // Rows are grouped by tablespace name: the first row creates the entry, later rows
          // append a datafile and add their percentage to a running sum.
          JobInProgress jip = tsJobMapping.get(tsName);
          
          if (jip == null) {
            // New job in progress object
            jip = new JobInProgress();
            jip.setTsName(tsName);
            // Holds a sum of file percentages until the loop below divides it by the file count.
            jip.setTotalPercentageComplete(fileCompletePercentage);
            
            // for the first datafile
            DatafileInfo dfInfo = new DatafileInfo();
            dfInfo.setSourcePath(datafileName);
            dfInfo.setCurrentPercentageComplete(fileCompletePercentage);
            // set datafileInfo into target DB files;
            jip.getDatafiles().add(dfInfo);
            tsJobMapping.put(tsName, jip);
          }
          else {
            // need to update the latest information
            DatafileInfo dfInfo = new DatafileInfo();
            dfInfo.setSourcePath(datafileName);
            dfInfo.setCurrentPercentageComplete(fileCompletePercentage);
            jip.getDatafiles().add(dfInfo);
            int oldPercentage   = jip.getTotalPercentageComplete();
            int newPecentage = oldPercentage + fileCompletePercentage;
            jip.setTotalPercentageComplete(newPecentage);
          }
        }
        
        // Updating the total percentage based on total files
        Iterator itr = tsJobMapping.entrySet().iterator();
        while (itr != null && itr.hasNext()) {
          Map.Entry pair = (Map.Entry)itr.next();
          JobInProgress jip = (JobInProgress)pair.getValue();
          int dfilesCount = jip.getDatafiles().size();
          int totalPercentageComplete = jip.getTotalPercentageComplete();
          // Integer average over the datafiles, e.g. files at 40 and 65 sum to 105 and give 52;
          // the count is at least one because every entry is created with a datafile.
          jip.setTotalPercentageComplete(totalPercentageComplete/dfilesCount);
        }
      }
    }
    catch(SQLException e) {
      s_log.error("SQLException :", e);
    }
    catch(Exception e) {
      s_log.error("Exception  :", e);
    }
    finally {
      JDBCUtil.close(stmt, result);
    }
    
    /** Add to return object */
    jobs.addAll(tsJobMapping.values());
    return jobs;
  }
}
