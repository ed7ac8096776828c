package oracle.sysman.emdrep.jobs;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleResultSet;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sysman.emInternalSDK.diag.olog.ObjectLogger;
import oracle.sysman.emSDK.core.job.defn.VariableDef;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.MultiTaskJob;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobExecution;
import oracle.sysman.emSDK.job.model.JobRun;
import oracle.sysman.emSDK.job.model.NotifyOptions;
import oracle.sysman.emSDK.job.model.SearchFilter;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.jdk.Singleton;
import oracle.sysman.emWebservices.inbound.jobs.JobFilter;
import oracle.sysman.emdrep.jobs.defn.VariableDefImpl;
import oracle.sysman.emdrep.jobs.multitask.JobTypeCategory;

@Singleton.FieldName("theJobEngine")
public final class JobEngine {

   private static final ObjectLogger s_svLog = JobLoggerFactory.getSupportObjectLogger();
  /**
   *  This method gets variable definitions of a signature from a resultset
   *  @param variablesRs result set containing records of variable definitions of a signature
   */
  private List<VariableDef> parseSignatureVariableDefs(ResultSet variablesRs) throws SQLException 
    {
    List<VariableDef> variableDefs = new ArrayList<>();
    // A null result set yields an empty list rather than an error.
    if (null == variablesRs)
      return variableDefs;

    while (variablesRs.next()) 
    {
      String variableName = variablesRs.getString("variable_name");
      int varTypeInt = variablesRs.getInt("variable_type");
      String defaultValue = variablesRs.getString("default_text");
      // Only the value 1 means secret; any other value, including 0, means not secret.
      boolean isSecret = variablesRs.getInt("is_secret") == 1;
      String descDefault = variablesRs.getString("desc_default");
      String descNLSID = variablesRs.getString("desc_nlsid");
      String nlsBundle = variablesRs.getString("nls_bundle");
      // Only the value 1 means required; any other value means optional.
      boolean isRequired = variablesRs.getInt("is_required") == 1;
      VariableDef variableDef = new VariableDefImpl(variableName, VariableDef.Type.getVariableType(varTypeInt),
                                                    defaultValue, isSecret, isRequired, new NLSedStringImpl(descNLSID,
                                                                                                            descDefault,
                                                                                                            nlsBundle));
      variableDefs.add(variableDef);
    }

    return variableDefs;
  }

  /**
   * Returns true if the group name belongs to one of the passed target types
   * @param conn
   * @param groupName
   * @param supportedTargetTypes
   * @return true if the group name belongs to one of the passed target types
   */
  public boolean isGroupMemberTargetType(Connection conn, String groupName, List<String> supportedTargetTypes) {
    OracleCallableStatement stmt = null;
    try {
      String SQL = "BEGIN ?:= EM_JOB_UTIL.is_group_member_target_type(?,?); END;";
      stmt = createCallableStatement(conn, SQL);
      int bindIndex = 1;
      // The function result is registered at position 2, the first bound position. It is then read
      // back through resultPos, because bindIndex keeps advancing.
      int resultPos = ++bindIndex;
      stmt.registerOutParameter(bindIndex, OracleTypes.NUMBER);

      stmt.setString(++bindIndex, groupName);
      String[] targetTypes = supportedTargetTypes.toArray(new String[0]);
      JDBCUtil.setArray(conn, stmt, ++bindIndex, "SMP_EMD_STRING_ARRAY", targetTypes);

      stmt.execute();
      int result = stmt.getInt(resultPos);
      // Any positive number from the function counts as a match.
      return (result > 0 ? true : false);
    } catch (SQLException e) {
      if (s_svLog.isFinestEnabled())
        s_svLog.finest("Exception caught while checking target type list against a group : " + groupName, e);
      return false;
    } finally {
      JDBCUtil.close(stmt);
    }

  }

  /**
   * Gets a list of up to 500 job runs. Each JobRun object is filled with its job executions
   * through getJobRunExecutions.
   */
  public List<JobRun> getUserJobRuns(Connection conn, SearchFilter searchFilter) throws SQLException {

    if (s_svLog.isFinestEnabled()) {
      s_svLog.entering("JobEngine", "getJobRuns", new Object[] { searchFilter.getJobNameFilter(),
                                                                 searchFilter.getJobOwnerFilter(),
                                                                 searchFilter.getJobTypeFilter(),
                                                                 searchFilter.getTargetNameFilter(),
                                                                 searchFilter.getTargetTypeFilter(),
                                                                 searchFilter.getTargetCategoryFilter().getName(),
                                                                 searchFilter.getTimeFrameFilter(),
                                                                 ((Status) searchFilter.getJobRunStatusFilter().get(0)).getName() });
    }

    OracleCallableStatement stmt = null;
    OracleResultSet jobRunsRs = null;
    List<JobRun> jobRuns = new ArrayList<>();
    JobRun jobRun = null;

    try {
      String open_jobruns = "MGMT_JOB_UI_RUNS.open_jobruns(?,?,?,?,?,?,?,?,?,?,?);";

      stmt = createCallableStatement(conn, open_jobruns);
      // Every call in this class starts binding at position 2, since each placeholder is bound
      // with ++bindIndex from 1. Keep new binds on the same pattern so positions stay aligned with
      // the procedure's parameters.
      int bindIndex = 1;

      stmt.setString(++bindIndex, searchFilter.getJobNameFilter());
      stmt.setString(++bindIndex, searchFilter.getJobOwnerFilter());
      stmt.setString(++bindIndex, searchFilter.getJobTypeFilter());
      // Positions 5 and 8 of the procedure are always sent as null.
      stmt.setString(++bindIndex, null);
      stmt.setString(++bindIndex, searchFilter.getTargetNameFilter());
      stmt.setString(++bindIndex, searchFilter.getTargetTypeFilter());
      stmt.setString(++bindIndex, null);
      stmt.setInt(++bindIndex, searchFilter.getTargetCategoryFilter().getCode());
      // The time frame is passed negated, so a frame of 7 is sent as -7.
      stmt.setInt(++bindIndex, (-1 * searchFilter.getTimeFrameFilter()));
      // Only the first status in the filter is used. An empty status list fails here, and also in
      // the finest-level log above.
      stmt.setInt(++bindIndex, ((Status) searchFilter.getJobRunStatusFilter().get(0)).getCode());
      // The cursor is the last placeholder, at position 12, after the ten inputs at positions 2 to
      // 11. It is read back by the same index.
      stmt.registerOutParameter(++bindIndex, OracleTypes.CURSOR);
      stmt.execute();

      jobRunsRs = (OracleResultSet)stmt.getCursor(bindIndex);

      jobRunsRs.setFetchSize(500);
      // The loop stops at 500 runs even if the cursor has more rows. The fetch size is set to
      // match this cap.
      while (jobRuns.size() < 500 && (null != jobRunsRs) && jobRunsRs.next()) {
        jobRun = new JobRun();
        jobRun.setName(jobRunsRs.getString(2));
        jobRun.setOwner(jobRunsRs.getString(3));
        jobRun.setType(jobRunsRs.getString(4));
        jobRun.setScheduledTime(jobRunsRs.getTimestamp(5));
        jobRun.setStatus(Status.get(jobRunsRs.getInt(13)));
        String jobId = jobRunsRs.getString(1);
        String sampleExecId = jobRunsRs.getString(15);
        // Executions are loaded with a separate database call for each run, so up to 500 extra
        // calls can happen per search.
        jobRun.setExecutions(getJobRunExecutions(conn, jobId, sampleExecId, searchFilter));

        jobRuns.add(jobRun);
      }
    } finally {
      // The statement and cursor are closed on both success and failure. The list built so far is
      // lost if an SQLException propagates.
      JDBCUtil.close(stmt);
      JDBCUtil.close(jobRunsRs);
    }

    return jobRuns;
  }

  /**
   * This function gets multi task job Ids map for the job names and owners passed in the JobFilter
   * @param jobFilter filter with the job names and owners to search
   * @param conn database connection to use
   * @return Map containing multitask job Ids
   * @throws SQLException
   */
  public Map<String, String> getMultiTaskJobIdsMap(JobFilter jobFilter, Connection conn) throws SQLException {
    Map<String, String> idMap = new TreeMap<String, String>();
    PreparedStatement stmt = null;

    int categoryValue = JobTypeCategory.HIDDEN.getValue();
    String sqlSelectClause = "SELECT job.job_name, job.job_id FROM MGMT_JOB job , MGMT_JOB_TYPE_INFO job_type where job_type.job_type=job.job_type and job_type.job_type_category=? ";
    // Use the EM user as owner when no owners are given
    String ownerVals = (LangUtil.isEmpty(jobFilter.getOwners())) ? jobFilter.getEMUser() : jobFilter.getOwners();
    ResultSet rs = null;

    try {
      // Array binds start at position 2, because position 1 holds the job type category.
      int[] index = { 2 };
      ExportImportJobQuery queryInstance = new ExportImportJobQuery(jobFilter.getNames(), null,
                                                                    null, null,
                                                                    ownerVals, null, false, sqlSelectClause);
      String sqlQuery = queryInstance.constructMultiTaskJobIdsQuery();
      stmt = conn.prepareStatement(sqlQuery);
      stmt.setInt(1, categoryValue);
      queryInstance.setBindingVarsStringForArraysCommon(stmt, index);
      rs = stmt.executeQuery();

      while (rs.next()) {
        // Keys are job names in a TreeMap, so results come back sorted by name. When the same name
        // appears more than once, the last row read wins.
        idMap.put(rs.getString(1), rs.getString(2));
      }
    } finally {
      JDBCUtil.close(stmt, rs);
    }

    return idMap;
  }

  /**
   * Gets a list of up to 10000 job executions within a job run. This function is called from "getUserJobRuns" 
   * @param conn connection for database access
   * @param jobId executions of which is desired
   * @param sampleExecId which is a sample of executions in the jobRun
   * @param searchFilter supplies the target name and status filters
   * @return List of job executions
   * @throws SQLException
   */
  private List<JobExecution> getJobRunExecutions(Connection conn, String jobId, String sampleExecId,
                                                 SearchFilter searchFilter) throws SQLException {

    if (s_svLog.isFinestEnabled()) {
      s_svLog.entering("JobEngine", "getJobRunExecutions", new Object[0]);
    }

    OracleCallableStatement stmt = null;
    OracleResultSet runExecRs = null;
    List<JobExecution> runExecs = new ArrayList<JobExecution>();

    try {
      String open_run_execs = "MGMT_JOB_UI_EXECS.open_job_executions_in_run(?,?,?,?,?);";

      stmt = createCallableStatement(conn, open_run_execs);
      int bindIndex = 1;
      stmt.setString(++bindIndex, jobId);
      stmt.setString(++bindIndex, sampleExecId);
      stmt.setString(++bindIndex, searchFilter.getTargetNameFilter());
      // As in getUserJobRuns, only the first status in the filter is used.
      stmt.setInt(++bindIndex, ((Status) searchFilter.getJobRunStatusFilter().get(0)).getCode());
      stmt.registerOutParameter(++bindIndex, OracleTypes.CURSOR);

      stmt.execute();

      runExecRs = (OracleResultSet)stmt.getCursor(bindIndex);

      runExecRs.setFetchSize(10000);
      // The loop stops at 10000 executions per run. The fetch size is set to match this cap.
      while (runExecs.size() < 10000 && (null != runExecRs) && runExecRs.next()) {

        JobExecution exec = new JobExecution();
        exec.setExecutionId(runExecRs.getString(1));
        exec.setStatus(Status.get(runExecRs.getInt(2)));
        exec.setStartTime(runExecRs.getTimestamp(4));
        exec.setEndTime(runExecRs.getTimestamp(5));
        exec.setRunTime(runExecRs.getInt(6));
        exec.setTimeZoneRegion(runExecRs.getString(7));
        exec.setTargetName(runExecRs.getString(8));
        exec.setTargetType(runExecRs.getString(9));
        exec.setTargetCount(runExecRs.getInt(11));

        runExecs.add(exec);
      }
    } finally {
      JDBCUtil.close(stmt);
      JDBCUtil.close(runExecRs);
    }

    return runExecs;
  }

  /**
   * Gets the value of the given column from MGMT_JOB table for the given job.
   * @param conn        connection to use.
   * @param colName     column to retrieve.
   * @param jobId      job id for the job
   * @return            column value in string format.
   * @throws SQLException
   */
  private static String getJobColumn(Connection conn, String colName, String jobId) throws SQLException {
    // colName is placed directly into the statement text and must name a column of MGMT_JOB. jobId
    // is bound as hex text and converted with HEXTORAW.
    String query = "SELECT " + colName + " FROM MGMT_JOB WHERE job_id=HEXTORAW(?)";
    return RepositorySerializer.getQueryResult(conn, query, jobId);
  }

  private static void callJobRunPLSQL(Connection conn, String procName, String jobName, String jobOwner,
                                      Timestamp scheduledTime) throws SQLException {
    // procName is placed directly into the block. The procedure must take name, owner and
    // scheduled time in that order.
    String SQL = "BEGIN " + procName + "(?,?,?); END;";
    OracleCallableStatement stmt = null;
    try {
      stmt = createCallableStatement(conn, SQL);
      int bindIndex = 1;
      stmt.setString(++bindIndex, jobName);
      stmt.setString(++bindIndex, jobOwner);
      stmt.setTimestamp(++bindIndex, scheduledTime);
      stmt.execute();
    } finally {
      JDBCUtil.close(stmt);
    }

  }

  private static void callJobPLSQL(Connection conn, String procName, String jobName, String jobOwner) throws SQLException {
    // procName is placed directly into the block. The procedure must take name and owner in that
    // order.
    String SQL = "BEGIN " + procName + "(?,?); END;";
    OracleCallableStatement stmt = null;
    try {
      stmt = createCallableStatement(conn, SQL);
      int bindIndex = 1;
      stmt.setString(++bindIndex, jobName);
      stmt.setString(++bindIndex, jobOwner);
      stmt.execute();
    } finally {
      JDBCUtil.close(stmt);
    }

  }

  /**
   * Call SQL procedure to extract the multi task job that has the given jobId or job name and owner.
   *
   * @param conn        connection to use.
   * @param fromJobId   whether jobIdOrName holds jobId or jobName
   * @param jobIdOrName jobId or jobName of the job to extract, depending on the value of fromJobId.
   * @param jobOwner    if jobIdOrName contains jobId, this parameter is not used. If jobIdOrName holds
   *                    jobName, jobOwner will hold the jobOwner.
   * @return            The multi task job extracted from repository. Null if jobIdOrName is empty,
   *                    or if jobOwner is empty when a job name is given.
   * @throws SQLException
   */
  private static MultiTaskJob extractMultiTaskJob(Connection conn, boolean fromJobId,
                                                 String jobIdOrName, String jobOwner) throws SQLException {
    // With a job id the owner is not needed. With a name, an empty owner cannot identify the job,
    // so null is returned without querying.
    if (LangUtil.isEmpty(jobIdOrName) || (!fromJobId && LangUtil.isEmpty(jobOwner)))
      return null;

    MultiTaskJob mtJob = null;
    // The procedure takes one more placeholder when a job id is given, because job name and owner
    // come back as out parameters. With a job id, position 2 is the id, 3 and 4 are name and owner
    // out, and the description is at 5. With a name, 2 is the name, 3 the owner, and the
    // description is at 4.
    String SQL = "BEGIN MGMT_JOB_ENGINE.get_multi_task_job_info(?," + (fromJobId ? "?,?" : "?") +
      ",?,?,?,?,?,?,?,?,?,?,?); END;";
    String jobName = jobIdOrName;
    OracleCallableStatement stmt = null;
    try {
      stmt = createCallableStatement(conn, SQL);
      int bindIndex = 1;
      stmt.setString(++bindIndex, jobIdOrName);
      if (fromJobId) {
        stmt.registerOutParameter(++bindIndex, Types.VARCHAR);
        stmt.registerOutParameter(++bindIndex, Types.VARCHAR);
      } else {
        stmt.setString(++bindIndex, jobOwner);
      }
      stmt.registerOutParameter(++bindIndex, Types.VARCHAR);
      // Out parameters are read relative to the description position, so one read sequence serves
      // both layouts.
      int descIndex = bindIndex;
      stmt.registerOutParameter(++bindIndex, Types.VARCHAR);
      stmt.registerOutParameter(++bindIndex, Types.NUMERIC);
      stmt.registerOutParameter(++bindIndex, Types.NUMERIC);
      stmt.registerOutParameter(++bindIndex, Types.NUMERIC);
      stmt.registerOutParameter(++bindIndex, Types.NUMERIC);
      stmt.registerOutParameter(++bindIndex, Types.NUMERIC);
      stmt.registerOutParameter(++bindIndex, OracleTypes.CURSOR); // targets
      stmt.registerOutParameter(++bindIndex, OracleTypes.STRUCT, "MGMT_JOB_SCHEDULE_RECORD"); // schedule
      stmt.registerOutParameter(++bindIndex, OracleTypes.CURSOR); // notify options
      stmt.registerOutParameter(++bindIndex, OracleTypes.ARRAY, "SMP_EMD_NVPAIR_ARRAY"); // access grants
      stmt.execute();

      // Assign out params:
      int outIndex = descIndex;
      // Name and owner sit just before the description only in the job id layout. In the name
      // layout those positions hold input binds, so the passed-in name and owner are kept instead.
      if(fromJobId) {
        jobName = stmt.getString(outIndex -2);
        jobOwner = stmt.getString(outIndex - 1);
      }
      String jobDescription = stmt.getString(outIndex);

      mtJob = new MultiTaskJob(jobName, jobOwner, jobDescription);
      // The next two out params are read but not used
      stmt.getString(++outIndex);
      stmt.getBoolean(++outIndex);
      mtJob.setIsLibrary(stmt.getBoolean(++outIndex));
      mtJob.setIsCorrectiveAction(stmt.getBoolean(++outIndex));
      mtJob.setRunningTimeLimit(stmt.getInt(++outIndex));
      mtJob.setRunningTimeLimitAction(Job.RunningTimeLimitAction.get(stmt.getInt(++outIndex)));
      List<Target> targetList = RepositorySerializer.extractTargets(stmt.getCursor(++outIndex));
      mtJob.setTargetsList(targetList);
      Schedule schedule = RepositorySerializer.extractSchedule(stmt, ++outIndex);
      mtJob.setSchedule(schedule);
      NotifyOptions notifyOptions = RepositorySerializer.extractNotifyOptions(stmt.getCursor(++outIndex));
      mtJob.setNotifyOptions(notifyOptions);
      ARRAY accessGrants = stmt.getARRAY(++outIndex);
      mtJob.setAccessGrants(RepositorySerializer.extractAccessGrants(accessGrants));
    } finally {
      JDBCUtil.close(stmt);
    }

    return mtJob;
  }

  /**
   * Get a unique job name based on the given pattern.
   * @param pattern of the name
   * @return String job name returned by EM_JOB_UTIL.get_unique_name
   */
  public static String getNewJobName(Connection conn, String pattern) throws SQLException {
    OracleCallableStatement stmt = null;
    String sql = "BEGIN ? := EM_JOB_UTIL.get_unique_name(?); END;";
    try {
      stmt = createCallableStatement(conn, sql);
      // The function result is at position 2 and the pattern at position 3.
      stmt.registerOutParameter(2, Types.VARCHAR);
      stmt.setString(3, pattern);
      stmt.execute();

      return stmt.getString(2);
    } finally {
      JDBCUtil.close(stmt);
    }
  }


  /**
   * Check whether library job exists for the given event type & target type
   * @param eventType
   * @param targetType
   * @param conn
   * @return the value returned by EM_JOB_UTIL.ca_library_job_exists
   * @throws SQLException
   */
  public static int libCAexists(Connection conn, String eventType, String targetType) throws SQLException
  {
    OracleCallableStatement stmt= null;
    String sql = "BEGIN ? := EM_JOB_UTIL.ca_library_job_exists(?,?); END;";
    try
    {
      stmt= createCallableStatement(conn, sql);
      // The function result is at position 2, followed by the event type and the target type.
      stmt.registerOutParameter(2, Types.NUMERIC);
      stmt.setString(3, eventType);
      stmt.setString(4, targetType);
      stmt.execute();
      return stmt.getInt(2);
    } finally {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Marks a console step as dispatched.
   * @param conn
   * @param stepId
   * @throws SQLException
   */
  public static void consoleStepDispatched(Connection conn, long stepId) throws SQLException
  {
    String sql = "BEGIN em_job_dispatch.console_step_dispatched(?); END;";
    consoleStepAction(conn, stepId, sql);
  }

  /**
   * Marks a console step as started.
   * @param conn
   * @param stepId
   * @throws SQLException
   */
  public static void consoleStepStarted(Connection conn, long stepId) throws SQLException
  {
    String sql = "BEGIN em_job_dispatch.console_step_started(?); END;";     
    consoleStepAction(conn, stepId, sql);
  }

  /**
   * Marks a console step as ended.
   * @param conn
   * @param stepId
   * @throws SQLException
   */
  public static void consoleStepEnded(Connection conn, long stepId) throws SQLException
  {
    String sql = "BEGIN em_job_dispatch.console_step_ended(?); END;";     
    consoleStepAction(conn, stepId, sql);
  }

  /**
   * Marks that the response of a console step has been received.
   * @param conn
   * @param stepId
   * @throws SQLException
   */
  public static void consoleStepResponseReceived(Connection conn, long stepId) throws SQLException
  {
    String sql = "BEGIN em_job_dispatch.console_step_response_received(?); END;";     
    consoleStepAction(conn, stepId, sql);
  }

  private static void consoleStepAction(Connection conn, long stepId, String sql) throws SQLException
  {
    // try-with-resources closes the statement even when execute fails.
    try (OracleCallableStatement stmt = createCallableStatement(conn, sql))
    {
      // The step id is the only placeholder, bound at position 2 like the other calls in this
      // class.
      stmt.setLong(2, stepId);
      stmt.execute();
    }
  }
}
