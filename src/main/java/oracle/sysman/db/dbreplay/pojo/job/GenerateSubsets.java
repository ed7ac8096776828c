/*
 * Runs a job step that cuts a subset out of an existing workload capture on a target database and
 * records the result in the job repository. executeCommand opens a target connection and a
 * repository connection, then calls generateDbSubset on the target, which creates a directory
 * object and returns the new subset's capture id. That id goes to updateSubsetCapIdsParam, which
 * appends it to a vector job parameter, and then to collectDBStats, which copies the subset's row
 * from dba_workload_captures into the repository. A stage runs only if the stages before it
 * succeeded, and a failure that is caught is reported through logError to the command output
 * before an error pair is returned. The helpers share no fields; they pass data only through the
 * connections and the capture id handed between them.
 */
package oracle.sysman.db.dbreplay.pojo.job;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sysman.db.dbreplay.pojo.utility.DbreplayPojoUtil;
import oracle.sysman.emSDK.core.job.CommandHelper;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Implements the job framework's command callback and keeps no instance state, so each call to
 * executeCommand works only from its parameter map and local variables.
 */
public class GenerateSubsets implements CommandExecutor
{
  /**
   * Shared logger; logError writes warnings to it only when the WARNING level is enabled.
   */
  private static final Logger m_log = Logger.getLogger(GenerateSubsets.class);
  
  /**
   * Leading part of every generated directory object name, which generateDbSubset joins with the
   * workload id and a millisecond timestamp.
   */
  private static final String SUBSET_DIRECTORY_OBJECT_NAME_PREFIX = "EM_SUBSET";
  /**
   * Bound as the ninth placeholder of GENERATE_SUBSET_CAPTURE_SQL, so every subset is generated
   * with parallel level 1; no job parameter overrides it.
   */
  private static final int DEFAULT_PARALLEL_LEVEL = 1;
    
  /**
   * Anonymous block with ten placeholders: the first nine are inputs in declaration order and the
   * tenth, the assignment target after the SELECT, returns the capture id. It first creates or
   * replaces a directory object whose name must pass simple_sql_name and whose path is quoted by
   * enquote_literal before being spliced into the dynamic DDL. The 0/1 inclusion flags become TRUE
   * only when equal to 1; any other value leaves the BOOLEAN NULL rather than FALSE. The id is
   * looked up by subset name plus directory, so SELECT INTO raises unless exactly one row matches,
   * and the handler prints a line and re-raises, which reaches Java as an SQLException.
   */
  private static final String GENERATE_SUBSET_CAPTURE_SQL = "DECLARE \n" + 
                                                            " l_orig_capture_dir    all_directories.directory_name%TYPE := ?; \n" + 
                                                            " l_subset_dir_obj_name all_directories.directory_name%TYPE := ?; \n" + 
                                                            " l_subset_storage_dir  all_directories.directory_path%TYPE := ?; \n" + 
                                                            " l_subset_name VARCHAR2(50) := ?; \n" + 
                                                            " l_subset_start_time NUMBER := ?; \n" + 
                                                            " l_subset_end_time NUMBER := ?; \n" + 
                                                            " l_subset_beg_inc INTEGER := ?; \n" +
                                                            " l_subset_end_inc INTEGER := ?; \n" +
                                                            " l_subset_parellel_level NUMBER := ?; \n" + 
                                                            " l_subset_capture_id NUMBER; \n" + 
                                                            " l_create_obj_sql VARCHAR2(500); \n" + 
                                                            " l_boolean_beg_inc BOOLEAN; \n" + 
                                                            " l_boolean_end_inc BOOLEAN; \n" + 
                                                            "BEGIN \n" + 
                                                            " l_create_obj_sql := 'CREATE OR REPLACE DIRECTORY ' || \n" + 
                                                            "                   SYS.DBMS_ASSERT.simple_sql_name(l_subset_dir_obj_name) || \n" + 
                                                            "                   ' AS ' || SYS.DBMS_ASSERT.enquote_literal(l_subset_storage_dir); \n" + 
                                                            " EXECUTE IMMEDIATE l_create_obj_sql; \n" + 
                                                            " IF (l_subset_beg_inc = 1) THEN \n" + 
                                                            "    l_boolean_beg_inc := TRUE; \n" + 
                                                            " END IF; \n" + 
                                                            " IF (l_subset_end_inc = 1) THEN \n" + 
                                                            "    l_boolean_end_inc := TRUE; \n" + 
                                                            " END IF; \n" + 
                                                            " DBMS_WORKLOAD_REPLAY.GENERATE_CAPTURE_SUBSET( \n" + 
                                                            "       l_orig_capture_dir, \n" + 
                                                            "       l_subset_dir_obj_name, \n" + 
                                                            "       l_subset_name, \n" + 
                                                            "       l_subset_start_time, \n" + 
                                                            "       l_boolean_beg_inc, \n" + 
                                                            "       l_subset_end_time, \n" + 
                                                            "       l_boolean_end_inc, \n" + 
                                                            "       l_subset_parellel_level); \n" + 
                                                            " SELECT id INTO l_subset_capture_id \n" + 
                                                            " FROM dba_workload_captures \n" + 
                                                            " WHERE name = l_subset_name \n" + 
                                                            " AND directory = l_subset_dir_obj_name; \n" + 
                                                            " ? := l_subset_capture_id; \n" + 
                                                            "EXCEPTION \n" + 
                                                            "  WHEN OTHERS THEN \n" + 
                                                            "      DBMS_OUTPUT.PUT_LINE('Error when generating subset for original capture'); \n" + 
                                                            " RAISE; \n" + 
                                                            " END; \n";
  
  /**
   * Appends one capture id to a vector-valued job execution parameter in the repository. The inner
   * block reads the current vector by job id, execution id and parameter name, converting both ids
   * with HEXTORAW so they must arrive as hex strings; NO_DATA_FOUND is swallowed and an empty
   * vector is created instead. The id is added at the end with no duplicate check, so running the
   * step twice for one execution stores the same id twice. The whole vector is written back
   * through mgmt_jobs.add_job_parameters and committed inside the block itself.
   */
  private static final String UPDATE_SUBSET_CAPTURE_ID_PARAMS = "DECLARE \n" + 
                                                                "l_param_list MGMT_JOB_PARAM_LIST := MGMT_JOB_PARAM_LIST(); \n" + 
                                                                "l_subset_cap_ids MGMT_JOB_VECTOR_PARAMS; \n" + 
                                                                "l_subset_cap_id NUMBER := ?; \n" + 
                                                                "l_subset_cap_id_param_name VARCHAR2(100) := ?; \n" + 
                                                                "l_job_id VARCHAR2(100) := ?; \n" + 
                                                                "l_job_execution_id VARCHAR2(100) := ?; \n" + 
                                                                "BEGIN \n" + 
                                                                "BEGIN \n" + 
                                                                "SELECT vector_value \n" + 
                                                                "INTO l_subset_cap_ids \n" + 
                                                                "FROM gc$job_execution_parameters \n" + 
                                                                "WHERE job_id = HEXTORAW(l_job_id) \n" + 
                                                                "AND execution_id = HEXTORAW(l_job_execution_id) \n" + 
                                                                "AND parameter_name = l_subset_cap_id_param_name; \n" + 
                                                                "EXCEPTION \n" + 
                                                                "WHEN NO_DATA_FOUND THEN \n" + 
                                                                "NULL; \n" + 
                                                                "END; \n" + 
                                                                "IF l_subset_cap_ids IS NULL THEN \n" + 
                                                                "l_subset_cap_ids := MGMT_JOB_VECTOR_PARAMS(); \n" + 
                                                                "END IF; \n" + 
                                                                "l_subset_cap_ids.extend(1); \n" + 
                                                                "l_subset_cap_ids(l_subset_cap_ids.COUNT) := l_subset_cap_id; \n" + 
                                                                "l_param_list.extend(1); \n" + 
                                                                "l_param_list(l_param_list.COUNT) := mgmt_job_param_record(l_subset_cap_id_param_name, mgmt_jobs.param_type_vector, null, l_subset_cap_ids); \n" + 
                                                                "mgmt_jobs.add_job_parameters(l_job_id,l_job_execution_id, l_param_list); \n" + 
                                                                "COMMIT; \n" + 
                                                                "END; ";
  
  /**
   * Reads 33 columns for one capture id; collectDBStats reads them by position, so reordering this
   * list would shift every getter. Start and end times are formatted as MM/DD/YYYY HH24:MI:SS
   * text, which is why they travel as strings rather than timestamps.
   */
  private static final String GET_SUBSET_DB_STATS_SQL = "SELECT name, status, dbid, dbname, PARALLEL, DIRECTORY, to_char(start_time, 'MM/DD/YYYY HH24:MI:SS') start_time, to_char(end_time, 'MM/DD/YYYY HH24:MI:SS') end_time, " +
                                                        "start_scn, end_scn, awr_dbid, awr_begin_snap, awr_end_snap, default_action, filters_used, dir_path, dir_path_shared, " +
                                                        "sqlset_name, sqlset_owner, capture_size, dbtime, dbtime_total, user_calls, user_calls_total, user_calls_unreplayable, " +
                                                        "transactions, transactions_total, connects, connects_total, duration_secs, errors, error_code, error_message " +
                                                        "FROM dba_workload_captures WHERE id = ? ";
  
  /**
   * Passes 35 placeholders to EM_DBREPLAY_JOB.COLLECT_DB_STATS_ALL in named notation, so the
   * procedure's argument order need not match the declaration order; the db name, for example, is
   * the sixth placeholder but is passed as p_db_name near the end. Because the capture id and the
   * constant capture type take positions 1 and 3, query column 1 goes to placeholder 2 and each
   * later column k goes to placeholder k+2, so the error message, column 33, lands in placeholder
   * 35. Errors are printed and re-raised to Java.
   */
  private static final String UPDATE_DB_STATS_IN_TEST_CONSOLE_SQL = "DECLARE  \n" + 
                                                                    " l_capture_id     NUMBER := ?; \n" + 
                                                                    " l_capture_name   VARCHAR2(64) := ?; \n" + 
                                                                    " l_capture_type   VARCHAR2(64) := ?; \n" + 
                                                                    " l_capture_status VARCHAR2(64) :=?; \n" + 
                                                                    " l_dbid           NUMBER := ?; \n" + 
                                                                    " l_db_name        VARCHAR2(1024) := ?; \n" + 
                                                                    " l_parallel       VARCHAR2(64) := ?; \n" + 
                                                                    " l_directory      VARCHAR2(1024) := ?; \n" + 
                                                                    " l_start_time     VARCHAR2(64) := ?; \n" + 
                                                                    " l_end_time       VARCHAR2(64) := ?; \n" + 
                                                                    " l_start_scn      NUMBER := ?; \n" + 
                                                                    " l_end_scn        NUMBER := ?; \n" + 
                                                                    " l_awr_dbid       NUMBER := ?; \n" + 
                                                                    " l_awr_begin_snap NUMBER := ?; \n" + 
                                                                    " l_awr_end_snap   NUMBER := ?; \n" + 
                                                                    " l_default_action VARCHAR2(64) := ?; \n" + 
                                                                    " l_filters_used   NUMBER := ?; \n" + 
                                                                    " l_dir_path       VARCHAR2(1024) := ?; \n" + 
                                                                    " l_dir_path_shared VARCHAR2(64) := ?; \n" + 
                                                                    " l_sqlset_name    VARCHAR2(64) := ?; \n" + 
                                                                    " l_sqlset_owner   VARCHAR2(64) := ?; \n" + 
                                                                    " l_capture_size   NUMBER := ?; \n" + 
                                                                    " l_dbtime         NUMBER := ?; \n" + 
                                                                    " l_dbtime_total   NUMBER := ?; \n" + 
                                                                    " l_user_calls     NUMBER := ?; \n" + 
                                                                    " l_user_calls_total NUMBER := ?; \n" + 
                                                                    " l_user_calls_unreplayable  NUMBER := ?; \n" + 
                                                                    " l_transactions   NUMBER := ?; \n" + 
                                                                    " l_transactions_total NUMBER := ?; \n" + 
                                                                    " l_connects   NUMBER := ?; \n" + 
                                                                    " l_connects_total   NUMBER := ?; \n" + 
                                                                    " l_duration_secs    NUMBER :=?; \n" + 
                                                                    " l_errors           NUMBER := ?; \n" + 
                                                                    " l_error_code       NUMBER := ?; \n" + 
                                                                    " l_error_message   VARCHAR2(1024) := ?; \n" + 
                                                                    "BEGIN  \n" + 
                                                                    "    EM_DBREPLAY_JOB.COLLECT_DB_STATS_ALL( \n" + 
                                                                    "    p_capture_id             => l_capture_id, \n" + 
                                                                    "    p_capture_name           => l_capture_name, \n" + 
                                                                    "    p_capture_type           => l_capture_type, \n" + 
                                                                    "    p_status                 => l_capture_status, \n" + 
                                                                    "    p_dbid                   => l_dbid, \n" + 
                                                                    "    p_parallel               => l_parallel, \n" + 
                                                                    "    p_directory              => l_directory, \n" + 
                                                                    "    p_start_time             => l_start_time, \n" + 
                                                                    "    p_end_time               => l_end_time, \n" + 
                                                                    "    p_start_scn              => l_start_scn, \n" + 
                                                                    "    p_end_scn                => l_end_scn, \n" + 
                                                                    "    p_awr_dbid               => l_awr_dbid, \n" + 
                                                                    "    p_awr_begin_snap         => l_awr_begin_snap, \n" + 
                                                                    "    p_awr_end_snap           => l_awr_end_snap, \n" + 
                                                                    "    p_default_action         => l_default_action, \n" + 
                                                                    "    p_filters_used           => l_filters_used, \n" + 
                                                                    "    p_dir_path               => l_dir_path, \n" + 
                                                                    "    p_dir_path_shared        => l_dir_path_shared, \n" + 
                                                                    "    p_sqlset_name            => l_sqlset_name, \n" + 
                                                                    "    p_sqlset_owner           => l_sqlset_owner, \n" + 
                                                                    "    p_db_name                => l_db_name, \n" + 
                                                                    "    p_capture_size           => l_capture_size, \n" + 
                                                                    "    p_dbtime                 => l_dbtime, \n" + 
                                                                    "    p_dbtime_total           => l_dbtime_total, \n" + 
                                                                    "    p_user_calls             => l_user_calls, \n" + 
                                                                    "    p_user_calls_total       => l_user_calls_total, \n" + 
                                                                    "    p_user_calls_unreplayable => l_user_calls_unreplayable, \n" + 
                                                                    "    p_transactions           => l_transactions, \n" + 
                                                                    "    p_transactions_total     => l_transactions_total, \n" + 
                                                                    "    p_connects               => l_connects, \n" + 
                                                                    "    p_connects_total         => l_connects_total, \n" + 
                                                                    "    p_duration_secs          => l_duration_secs, \n" + 
                                                                    "    p_errors                 => l_errors, \n" + 
                                                                    "    p_error_code             => l_error_code, \n" + 
                                                                    "    p_error_message          => l_error_message); \n" + 
                                                                    "EXCEPTION \n" + 
                                                                    "    WHEN OTHERS THEN  \n" + 
                                                                    "      DBMS_OUTPUT.PUT_LINE('Error when generating subset for original capture'); \n" + 
                                                                    "   RAISE; \n" + 
                                                                    "END; ";
  
  /**
   * Returns a two-element array: {5, 0} on success, while each failure path that catches an error
   * logs first and returns 4 with a stage code, 2 when a connection cannot be opened, 7 for an
   * SQLException and 3 for any other exception. Stages run in a fixed order, target connection,
   * repository connection, subset generation, then the parameter update and statistics copy, and
   * each stage returns before the next starts if it failed.
   */
  public int[] executeCommand(String commandName, 
                              HashMap commandParameters, 
                              CommandManager manager)
  {
    // Every value is cast to String; a non-String value throws ClassCastException here, before the
    // try block, so no connection is opened and nothing is logged.
    String targetName = (String)commandParameters.get("targetName");
    String targetType = (String)commandParameters.get("targetType");
    String dbCredRefGuid = (String)commandParameters.get("dbCredRefGUID");
    String tempCaptureDirObjName = (String)commandParameters.get("tempCaptureDirObjName");
    String subsetName = (String)commandParameters.get("subsetName");
    String subsetStorageDir = (String)commandParameters.get("subsetStorageDir");
    String subsetStartTime = (String)commandParameters.get("subsetStartTime");
    String subsetEndTime = (String)commandParameters.get("subsetEndTime");
    String subsetBegInc = (String)commandParameters.get("subsetBegInc");
    String subsetEndInc = (String)commandParameters.get("subsetEndInc");
    String subsetWkldId = (String)commandParameters.get("subsetWkldId");
    String subsetCaptureIdsParam = (String)commandParameters.get("subsetCaptureIdsParamName");
    // Both job ids are passed unchanged to the repository block, which converts them with
    // HEXTORAW.
    String jobId = (String)commandParameters.get("job_id");
    String jobExecutionId = (String)commandParameters.get("job_execution_id");
    
    Connection targetConnection = null;
    Connection repositoryConnection = null;
    
    // Holds the exception caught by the stage that failed so logError can include its message; it
    // stays null when a helper returns null or 0 instead of throwing.
    Exception exception = null;
    
    
    // -1 means no error so far; a failing stage sets a non-negative code, which each check below
    // tests with errorCode > -1.
    int errorCode = -1;

    // 0 doubles as the no-subset marker, since generateDbSubset returns 0 when its statement could
    // not be prepared or its output was SQL NULL.
    long subsetCapId = 0;
    
    // The finally clause closes the target connection on every exit from this block, including the
    // early returns inside it.
    try
    {      
      try
      {
        // Both a null result and a thrown exception count as a connection failure with code 2.
        targetConnection = DbreplayPojoUtil.createTargetConnection(targetName, targetType, dbCredRefGuid);
        
        if( targetConnection == null )
        {
          errorCode = 2;
        }
      }
      catch (Exception e)
      {
        errorCode = 2;
        exception = e;
      }
      
      if (errorCode > -1)
      {
        String errorMessage = "Could not get connection to target " + targetName + " (" + targetType + ")";        
        logError(errorMessage, exception, manager);
        
        // Returned on each failure path, paired with the stage code set above.
        return new int[] { 4, errorCode };
      }
      
      try
      {
        // The repository connection is opened before anything is created on the target, so a
        // repository outage stops the job while the target is still untouched.
        repositoryConnection = DbreplayPojoUtil.getConnection();
        
        if ( repositoryConnection == null )
        {
          errorCode = 2;
        }
      }
      catch (Exception e)
      {
        errorCode = 2;
        exception = e;
      }
      
      if (errorCode > -1)
      {
        String errorMessage = "Could not get connection to EM repository";
        
        logError(errorMessage, exception, manager);

        return new int[] { 4, errorCode };
      }
      
      try
      {
        // Parsing of the time bounds and inclusion flags happens inside generateDbSubset;
        // non-numeric text there throws NumberFormatException, caught below as a plain Exception
        // with code 3, while database errors give code 7.
        subsetCapId = generateDbSubset(targetConnection,
                                       tempCaptureDirObjName,
                                       subsetWkldId,
                                       subsetName,
                                       subsetStorageDir,
                                       subsetStartTime,
                                       subsetEndTime,
                                       subsetBegInc, 
                                       subsetEndInc);
      } 
      catch (SQLException sqle)
      {
        errorCode = 7;
        exception = sqle;
      }
      catch (Exception e)
      {
        errorCode = 3;
        exception = e;
      }
      
      // A zero id without an exception still counts as failure: a NULL output id leaves errorCode
      // at -1 and exception null, so logError writes only the fixed message and the returned array
      // is {4, -1}.
      if (subsetCapId == 0 || errorCode > -1)
      {
        String errorMessage = "Could not generate subset in target database.";
        
        logError(errorMessage, exception, manager);
        
        return new int[] { 4, errorCode };
      }

      try
      {
        // The id is committed to the job parameter before statistics are gathered, so if
        // collectDBStats then fails the parameter already lists this subset while the step still
        // reports failure.
        updateSubsetCapIdsParam(repositoryConnection,
                                subsetCapId,
                                subsetCaptureIdsParam,
                                jobId,
                                jobExecutionId);
        
        collectDBStats(targetConnection, 
                       repositoryConnection, 
                       subsetCapId, 
                       subsetName);
      }
      catch (SQLException sqle)
      {
        errorCode = 7;
        exception = sqle;
      }
      catch (Exception e)
      {
        errorCode = 3;
        exception = e;
      }
      
      if (errorCode > -1)
      {
        // exception is always set here, because errorCode can only have changed in the two catch
        // blocks just above; its message serves as the headline, and logError appends the same
        // message again after a colon.
        String errorMessage = exception.getMessage();

        logError(errorMessage, exception, manager);

        return new int[] { 4, errorCode };
      }
    } 
    finally
    {
      JDBCUtil.close(targetConnection);
    }
     
    return new int[] { 5, 0 };
  }
  
  /**
   * Creates the subset on the target and returns its capture id, or 0 when prepareCall returns
   * null or the output parameter is NULL. The directory object name is EM_SUBSET, the workload id
   * and a millisecond timestamp joined by underscores, so repeated runs for one workload get
   * different names.
   */
  private long generateDbSubset(Connection targetConnection, 
                                String origCapDirObj,
                                String subsetWkldId, 
                                String subsetName, 
                                String subsetStorageDir, 
                                String subsetStartTime, 
                                String subsetEndTime, 
                                String subsetBegInc, 
                                String subsetEndInc) throws Exception
  {
    // The length of this string is read again below, so the suffix is preserved intact whatever
    // its digit count.
    String timeStr = Long.toString(new Date().getTime());
    String subsetDirObjName = SUBSET_DIRECTORY_OBJECT_NAME_PREFIX + "_" + subsetWkldId + "_" + timeStr;

    /**
     * If the subset directory object name is longer than 30 characters, it is truncated
     * to 30 characters while keeping the timestamp suffix.
     */
    String finalDirObjName = subsetDirObjName;
    if( subsetDirObjName.length() > 30 )
    {
      // With workload id 123456789 and a 13-digit timestamp the full name has 10 + 9 + 1 + 13 = 33
      // characters, so the first 30 - 13 - 1 = 16 characters, EM_SUBSET_123456, are kept and an
      // underscore plus the timestamp is appended, giving exactly 30.
      finalDirObjName = subsetDirObjName.substring(0, 30 - timeStr.length() - 1) + "_" + timeStr;
    }
    
    OracleCallableStatement stmt = null;
    
    long subsetCapId = 0;

    try
    {
      // One block on the target both creates the directory object and generates the subset, so
      // both happen on the same connection in that order.
      stmt = (OracleCallableStatement)targetConnection.prepareCall(GENERATE_SUBSET_CAPTURE_SQL);
      
      if (stmt != null)
      {
        // Bind the string parameters for the callable statement
        stmt.setString(1, origCapDirObj);
        // The block also uses this name to look up the new capture's id, so the value created as
        // the directory and the one searched for are the same.
        stmt.setString(2, finalDirObjName);
        stmt.setString(3, subsetStorageDir);
        stmt.setString(4, subsetName);
        
        // Bind the numeric parameters for the callable statement
        stmt.setLong(5, Long.valueOf(subsetStartTime));
        // Long.valueOf and Integer.valueOf throw NumberFormatException for null or non-numeric
        // text, which executeCommand reports with code 3.
        stmt.setLong(6, Long.valueOf(subsetEndTime));
        // Only the value 1 makes the block pass TRUE; 0 or any other integer leaves the BOOLEAN
        // NULL.
        stmt.setInt(7, Integer.valueOf(subsetBegInc));
        stmt.setInt(8, Integer.valueOf(subsetEndInc));
        stmt.setInt(9, DEFAULT_PARALLEL_LEVEL);
        // Position 10 is the '? :=' target after the SELECT, so it must be registered as an output
        // before execute.
        stmt.registerOutParameter(10, OracleTypes.NUMBER);
        stmt.execute();
        
        // getLong returns 0 if the block assigned NULL, which executeCommand treats as failure.
        subsetCapId = stmt.getLong(10);
      }
    } 
    finally
    {
      JDBCUtil.close(stmt);
    }

    return subsetCapId;
  }
  
  /**
   * Sends one id to UPDATE_SUBSET_CAPTURE_ID_PARAMS on the repository connection; the block
   * commits itself, so no commit follows here, and a null prepared statement skips the update
   * without raising an error.
   */
  private void updateSubsetCapIdsParam(Connection repositoryConnection,
                                       long subsetCapId, 
                                       String subsetCaptureIdsParam, 
                                       String jobId, 
                                       String jobExecutionId) throws SQLException
  {
    OracleCallableStatement stmt = null;

    try
    {
      stmt = (OracleCallableStatement)repositoryConnection.prepareCall(UPDATE_SUBSET_CAPTURE_ID_PARAMS);

      if (stmt != null)
      {
        stmt.setLong(1, subsetCapId);
        stmt.setString(2, subsetCaptureIdsParam);
        stmt.setString(3, jobId);
        stmt.setString(4, jobExecutionId);
        stmt.execute();
      }
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }
  
  /**
   * Copies the subset's statistics from the target into the repository: it queries
   * dba_workload_captures by capture id and, for each returned row, prepares and runs
   * UPDATE_DB_STATS_IN_TEST_CONSOLE_SQL once. If no row matches, nothing is written and no error
   * is raised. Numeric columns are read with getLong or getInt, so SQL NULLs arrive as 0 and are
   * passed on as 0, while NULL strings stay null.
   */
  private void collectDBStats(Connection targetConnection, 
                              Connection repositoryConnection,
                              long subsetCapId, 
                              String subsetName) throws Exception
  {    
    PreparedStatement stmt = null;
    OracleCallableStatement callableStmt = null;
    ResultSet resultSet = null;
    
    // Constant capture type bound as placeholder 3 for every row.
    String captureType = "DBReplayWorkload";
    
    try
    {
      stmt = targetConnection.prepareStatement(GET_SUBSET_DB_STATS_SQL);
      
      // A null statement is turned into a plain exception, which executeCommand reports with code
      // 3 because it is not an SQLException.
      if ( stmt == null )
      {
        throw new Exception("Failed to retrieve DB Stats for subset " + subsetName);
      }

      stmt.setLong(1, subsetCapId);
      resultSet = stmt.executeQuery();
      
      while(resultSet.next())
      {
        String name = resultSet.getString(1);
        String status = resultSet.getString(2);
        long dbid = resultSet.getLong(3);
        String dbname = resultSet.getString(4);
        String parallel = resultSet.getString(5);
        String directory = resultSet.getString(6);
        
        String startTime = resultSet.getString(7);
        String endTime = resultSet.getString(8);
        long startScn = resultSet.getLong(9);
        long endScn = resultSet.getLong(10);
        long awrDbid = resultSet.getLong(11);
        long awrBeginSnap = resultSet.getLong(12);
        long awrEndSnap = resultSet.getLong(13);
        String defaultAction = resultSet.getString(14);
        int filtersUsed = resultSet.getInt(15);
        String dirPath = resultSet.getString(16);
        String dirPathShared = resultSet.getString(17);
        String sqlsetName = resultSet.getString(18);
        String sqlsetOwner = resultSet.getString(19);
        long captureSize = resultSet.getLong(20);
        long dbTime = resultSet.getLong(21);
        long dbTimeTotal = resultSet.getLong(22);
        long userCalls = resultSet.getLong(23);
        long userCallsTotal = resultSet.getLong(24);
        int userCallsUnreplayable = resultSet.getInt(25);
        long transactions = resultSet.getLong(26);
        long transactionsTotal = resultSet.getLong(27);
        long connects = resultSet.getLong(28);
        long connectsTotal = resultSet.getLong(29);
        long durationSecs = resultSet.getLong(30);
        long errors = resultSet.getLong(31);
        long errorCode = resultSet.getLong(32);
        String errorMessage = resultSet.getString(33);
        
        try
        {
          // The callable statement is prepared and closed once per row; the inner finally closes
          // it even if execute throws, before the outer finally closes the query.
          callableStmt = (OracleCallableStatement)repositoryConnection.prepareCall(UPDATE_DB_STATS_IN_TEST_CONSOLE_SQL);
          
          if ( callableStmt != null)
          {
            // The id used for the query, not a selected column, fills placeholder 1.
            callableStmt.setLong(1, subsetCapId);
            callableStmt.setString(2, name);
            callableStmt.setString(3, captureType);
            callableStmt.setString(4, status);
            callableStmt.setLong(5, dbid);
            callableStmt.setString(6, dbname);
            callableStmt.setString(7, parallel);
            callableStmt.setString(8, directory);
            
            callableStmt.setString(9, startTime);
            callableStmt.setString(10, endTime);
            callableStmt.setLong(11, startScn);
            callableStmt.setLong(12, endScn);
            callableStmt.setLong(13, awrDbid);
            callableStmt.setLong(14, awrBeginSnap);
            callableStmt.setLong(15, awrEndSnap);
            callableStmt.setString(16, defaultAction);
            callableStmt.setInt(17, filtersUsed);
            callableStmt.setString(18, dirPath);
            callableStmt.setString(19, dirPathShared);
            callableStmt.setString(20, sqlsetName);
            callableStmt.setString(21, sqlsetOwner);
            callableStmt.setLong(22, captureSize);
            callableStmt.setLong(23, dbTime);
            callableStmt.setLong(24, dbTimeTotal);
            callableStmt.setLong(25, userCalls);
            callableStmt.setLong(26, userCallsTotal);
            callableStmt.setInt(27, userCallsUnreplayable);
            callableStmt.setLong(28, transactions);
            callableStmt.setLong(29, transactionsTotal);
            callableStmt.setLong(30, connects);
            callableStmt.setLong(31, connectsTotal);
            callableStmt.setLong(32, durationSecs);
            callableStmt.setLong(33, errors);
            callableStmt.setLong(34, errorCode);
            callableStmt.setString(35, errorMessage);
            callableStmt.execute();
          }
        }
        finally
        {
          JDBCUtil.close(callableStmt);
        }
      }
    }
    finally
    {
      // Closes only the query statement and its result set; the connections stay open, and
      // executeCommand closes the target one.
      JDBCUtil.close(stmt, resultSet);
    }
  }
  
  /**
   * Logs a warning, with the exception attached when one is given, then writes the message to the
   * command output, appending a colon and the exception's message when that message is non-empty.
   * For example, 'Could not get connection to EM repository' with exception message 'X' is written
   * as 'Could not get connection to EM repository: X'.
   */
  private void logError(String errorMessage, Exception exception, CommandManager manager)
  {
    String exceptionMessage = null;
    
    if( exception != null )
    {
      if( m_log.isLoggable(Level.WARNING) )
      {
        m_log.warning(errorMessage, exception);
      }
      
      exceptionMessage = exception.getMessage();
    }
    else if ( m_log.isLoggable(Level.WARNING) )
    {
      m_log.warning(errorMessage, new Object[0]);
    }
    
    // Null or empty exception messages are dropped so the output never ends with a bare colon.
    if( exceptionMessage != null && !exceptionMessage.isEmpty() )
    {
      errorMessage += ": " + exceptionMessage;
    }

    // The output goes to the command manager whatever the log level, so the message reaches the
    // job output even when WARNING logging is off.
    CommandHelper.writeOutput(manager, errorMessage);
  }
}
