package oracle.sysman.emdrep.jobs;

import java.sql.Array;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.List;

import javax.servlet.http.HttpSession;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.creds.JobCredRecord;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.jdk.Singleton;
import oracle.sysman.eml.app.SessionObjectManager;

/**
 *  Java wrappers around the repository job stored procedures, taking the model types of
 *  oracle.sysman.emSDK.job.model as arguments.
 */
@Singleton.FieldName("theJobEngine")
public final class JobEngine
{
  //*****************************************************************************************************  CREATE JOB(S)
  public String[] submitJobFromLibrary(final Connection conn, final String  libJobName, final String  libJobOwner,
                                       final String  newJobName, final String description,
                                       final Target[] targets, final Variable[] variables,
                                       final boolean doRetargetParams, final boolean doSetParams,
                                       final Schedule theSchedule,
                                       final JobCredRecord[] overriddenCreds, final int[] notifyStates)
    throws SQLException
  {
    // Bind values start at index 2 because bindIndex is pre-incremented from 1. The two OUT
    // parameters end up at indices 11 and 12, which the fixed reads below depend on, so adding or
    // reordering a bind shifts them.
    String SQL = "BEGIN MGMT_JOBS.submit_job_from_library(?,?,?,?,?,?,?,?,?,?,?,?,?,?); END;";

    OracleCallableStatement stmt = null;
    try {
      stmt = createCallableStatement(conn, SQL);
      int bindIndex = 1;

      stmt.setString(++bindIndex, libJobName);
      stmt.setString(++bindIndex, libJobOwner);
      stmt.setString(++bindIndex, newJobName);
      stmt.setString(++bindIndex, description);
      RepositorySerializer.setTargets(stmt, ++bindIndex, targets);
      RepositorySerializer.setVariables(stmt, ++bindIndex, variables);
      stmt.setBoolean(++bindIndex, doRetargetParams);
      stmt.setBoolean(++bindIndex, doSetParams);
      RepositorySerializer.setSchedule(stmt, ++bindIndex, theSchedule, false, false);
      // Indices 11 and 12 are the OUT slots for the new job id and execution id, read back after
      // execute.
      stmt.registerOutParameter(++bindIndex, OracleTypes.VARCHAR);
      stmt.registerOutParameter(++bindIndex, OracleTypes.VARCHAR);
      // This is a constant 0 that the caller cannot set.
      stmt.setInt(++bindIndex, 0);
      JobCredRecord.bindArray(conn, stmt, ++bindIndex, overriddenCreds);
      RepositorySerializer.setNotifyStates(stmt, ++bindIndex, notifyStates);
      stmt.execute();

      // These indices must match the two registerOutParameter calls above. With binding from 2,
      // targets land at 6, variables at 7, the flags at 8 and 9, and the schedule at 10.
      final String jobID = stmt.getString(11);
      final String jobExecID = stmt.getString(12);

      // Returns a two-element array: element 0 is the job id and element 1 is the execution id.
      return new String[] {jobID, jobExecID};

    }
    finally { JDBCUtil.close(stmt); }
  }


  //****************************************************************************************************   EDIT JOB
  public void editJob(final Connection conn,
                      final String jobName, final String jobOwner, final boolean isLibraryJob,
                      final String description, final Variable[] vars,
                      final Target[] targets,final Schedule theSchedule,
                      final JobCredRecord[] overriddenCreds, final int[] notifyStates)
    throws SQLException
  {
    // Builds a Job model for an existing job from the flat arguments and hands it to
    // editJob(Connection, Job).
    final Job job = Job.createForExisting(jobName, jobOwner, isLibraryJob);
    job.addTargets(targets);
    job.addVariables(vars);
    job.addJobCreds(overriddenCreds);
    job.setDescription(description);
    job.setSchedule(theSchedule);
    job.setNotifyStates(notifyStates);

    editJob(conn, job);
  }

  public void associateJobWithSession(final Connection conn, final String jobID,
                                      final HttpSession session)
    throws SQLException
  {
    // Registers the job id under the "JOB" object type for this HTTP session.
    SessionObjectManager.associateWithSession(conn, session, "JOB", jobID);
  }
  //**************************************************************************************************** DELETE JOB(S)

  /**
   * Calls mgmt_jobs.delete_job by job id.
   */
  public void deleteJob(final Connection conn, final String jobID, final boolean doIntermediateCommits)
  throws SQLException {
    // Deletes by id using named parameters, so the order of the bind calls only has to match the
    // placeholder order in this string.
    String SQL = "begin mgmt_jobs.delete_job(p_job_id=>?, p_commit=>?); end;";
    OracleCallableStatement stmt = null;
    try {
      stmt = createCallableStatement(conn, SQL);
      int bindIndex = 1;
      stmt.setString  (++bindIndex, jobID);
      stmt.setBoolean (++bindIndex, doIntermediateCommits);
      stmt.execute();
    }
    finally { JDBCUtil.close(stmt); }
  }

  /*
     invokes the delete_job action, thusly:

     BEGIN MGMT_JOBS.delete_job(
       p_job_name => 'SchedBreak_JobName',
       p_commit   => false,
       p_is_library => false);
       END;
  */
  public void deleteJob(final Connection conn, final String jobName, final boolean doIntermediateCommits,
                        final boolean isLibraryJob)
    throws SQLException
  {
    // p_is_library is bound as 1 or 0 rather than as a boolean.
    String SQL = "begin mgmt_jobs.delete_job(p_job_name=>?,p_commit=>?,p_is_library=>?); end;";
    OracleCallableStatement stmt = null;

    try {
      stmt = createCallableStatement(conn, SQL);
      int bindIndex = 1;
      stmt.setString  (++bindIndex, jobName);
      stmt.setBoolean (++bindIndex, doIntermediateCommits);
      // The library flag is sent as 1 or 0.
      stmt.setInt     (++bindIndex, isLibraryJob ? 1: 0);
      stmt.execute();
    }
    finally { JDBCUtil.close(stmt); }
  }

  /*
     invokes the delete_job action, thusly:

     BEGIN MGMT_JOBS.delete_job(
       p_job_name => 'ViewJobBreak_JobName',
       p_job_owner => 'SchedBreak',
       p_commit   => false,
       p_is_library => false);
       END;
  */
  public void deleteJob(final Connection conn, final String jobName, final String jobOwner,
                        final boolean doIntermediateCommits, final boolean isLibraryJob)
    throws SQLException
  {
    // This is the same as the name-only overload plus p_job_owner, which is bound second.
    String SQL = "begin mgmt_jobs.delete_job(p_job_name=>?,p_job_owner=>?,p_commit=>?,p_is_library=>?); end;";
    OracleCallableStatement stmt = null;

    try {
      stmt = createCallableStatement(conn, SQL);
      int bindIndex = 1;
      stmt.setString  (++bindIndex, jobName);
      stmt.setString  (++bindIndex, jobOwner);
      stmt.setBoolean (++bindIndex, doIntermediateCommits);
      stmt.setInt     (++bindIndex, isLibraryJob ? 1: 0);
      stmt.execute();
    }
    finally { JDBCUtil.close(stmt); }
  }
  /*
     deletes a single job execution.
  */
  public void deleteJobExecution(final Connection conn, final String executionID)
    throws SQLException
  {
    String SQL = "begin mgmt_jobs.delete_job_execution(?); end;";
    OracleCallableStatement stmt = null;

    try {
      stmt = createCallableStatement(conn, SQL);
      int bindIndex = 1;
      stmt.setString(++bindIndex, executionID);
      stmt.execute();
    }
    finally { JDBCUtil.close(stmt); }
  }

  /*
     calls MGMT_JOBS.delete_job_run for the run at the given scheduled time.
  */
  public void deleteJobRun(final Connection conn, final String jobName, final String jobOwner,
                           final Timestamp scheduledTime)
  throws SQLException {
    // The shared helper binds the name, owner and scheduled time for the run-level call.
    callJobRunPLSQL(conn, "MGMT_JOBS.delete_job_run", jobName, jobOwner, scheduledTime);
  }

  //***************************************************************************************************   STOP JOB(S)

  /**
   * Calls MGMT_JOB_ENGINE.STOP_ALL_EXECUTIONS_WITH_ID.
   */
  public void stopJob(final Connection conn, final String jobID) throws SQLException {
    // Stops every execution carrying this job id in one call.
    String SQL = "BEGIN MGMT_JOB_ENGINE.STOP_ALL_EXECUTIONS_WITH_ID(?); END;";

    OracleCallableStatement stmt = null;
    try {
      stmt = createCallableStatement(conn, SQL);
      int bindIndex = 1;
      stmt.setString(++bindIndex, jobID);
      stmt.execute();
    }
    finally { JDBCUtil.close(stmt);}
  }

  /**
   * Calls MGMT_JOBS.stop_all_executions for the job with the given jobName and jobOwner.
   */
  public void stopJob(final Connection conn, final String jobName, final String jobOwner)
  throws SQLException {
    // Stops by name and owner rather than by id, using the shared helper.
    callJobPLSQL(conn, "MGMT_JOBS.stop_all_executions", jobName, jobOwner);
  }

  /**
  *  calls MGMT_JOBS.stop_job_run for the run at the given scheduled time.
  */
  public void stopJobRun(final Connection conn, final String jobName, final String jobOwner,
                         final Timestamp scheduledTime)
  throws SQLException {
    callJobRunPLSQL(conn, "MGMT_JOBS.stop_job_run", jobName, jobOwner, scheduledTime);
  }

  public void stopJobExecution(final Connection conn, final String executionID)
  throws SQLException  {
   String SQL = "begin mgmt_jobs.stop_execution(?); end;";
   OracleCallableStatement stmt = null;

   try {
     stmt = createCallableStatement(conn, SQL);
     int bindIndex = 1;
      stmt.setString(++bindIndex, executionID);
     stmt.execute();
   }
   finally { JDBCUtil.close(stmt); }
  }


  /**
   * Calls MGMT_JOBS.suspend_job for the job with the given jobName and jobOwner.
   */
  public void suspendJob(final Connection conn, final String jobName, final String jobOwner)
    throws SQLException
  {
    callJobPLSQL(conn, "MGMT_JOBS.suspend_job", jobName, jobOwner);
  }

  public void suspendJobExecution(final Connection conn, final String executionID)
    throws SQLException
  {
    String SQL = "begin mgmt_jobs.suspend_job_execution(?); end;";
    OracleCallableStatement stmt = null;

    try {
      stmt = createCallableStatement(conn, SQL);
      int bindIndex = 1;
      stmt.setString(++bindIndex, executionID);
      stmt.execute();
    }
    finally { JDBCUtil.close(stmt); }
  }

  /**
   * Calls MGMT_JOBS.resume_job for the job with the given jobName and jobOwner.
   */
  public void resumeJob(final Connection conn, final String jobName, final String jobOwner)
    throws SQLException
  {
    callJobPLSQL(conn, "MGMT_JOBS.resume_job", jobName, jobOwner);
  }

  public void resumeJobExecution(final Connection conn, final String executionID)
    throws SQLException
  {
    String SQL = "begin mgmt_jobs.resume_job_execution(?); end;";
    OracleCallableStatement stmt = null;

    try {
      stmt = createCallableStatement(conn, SQL);
      int    bindIndex = 1;
      stmt.setString(++bindIndex, executionID);
      stmt.execute();
    }
    finally { JDBCUtil.close(stmt); }
  }

  /**
  *  get the matching job ids, with formatting needed to call suspend/resume actions on these IDs.
  *
  */
  public JobIdList getJobList(final Connection conn, final Job job, String action)
  throws SQLException {

    // NONE is used when the job carries no system job type.
    Job.SystemJobType systemJob  = Job.SystemJobType.NONE;
    Schedule schedule = job.getSchedule();
    final Timestamp startTime = null;
    final Timestamp endTime   = null;

    if (null != job.getSystemJobType()) {
      systemJob = job.getSystemJobType();
    }

    // A frequency code of 0 drops the schedule from the criteria. That keeps byExecs false unless
    // targets were given.
    if ((null != schedule) && (0 == schedule.getFrequencyCode())) {
      // a schedule without a frequency code is not used as a criterion.
      schedule = null;
    }
    // Execution-level matching is needed only when targets or a usable schedule narrow the search.
    // Otherwise matching by job is enough.
    final boolean byExecs = !LangUtil.isEmpty(job.getTargetsList()) || (null != schedule);
    // The action is suffixed for the repository, for example "suspend" becomes "suspendExecs" or
    // "suspendJobs".
    action += (byExecs ? "Execs" : "Jobs");

    String SQLQJ = "begin EM_JOB_OPS.query_job_ids (?,?,?,?,?,?,?,?); end;";
    String SQLQE = "begin EM_JOB_OPS.query_exec_ids(?,?,?,?,?,?); end;";

    OracleCallableStatement stmt = null;

    int jobNamesIndex   = -1;
    int execIDsIndex    = -1;
    int jobIDsIndex     = -1;

    ARRAY namesArray  = null;
    ARRAY execIdArray = null;
    ARRAY jobIdArray  = null;

    List<String> names   = null;
    List<String> execIDs = null;
    List<String> jobIDs  = null;

    try {
      stmt = createCallableStatement(conn, SQLQJ);
      int bindIndex = 1;

      // The OUT arrays take indices 2 and 3, ahead of the six IN values. The placeholder order in
      // SQLQJ must follow the same layout.
      jobNamesIndex  = ++bindIndex;
      jobIDsIndex    = ++bindIndex;

      stmt.registerOutParameter(jobNamesIndex,  OracleTypes.ARRAY, "MGMT_SHORT_STRING_ARRAY");
      stmt.registerOutParameter(jobIDsIndex,    OracleTypes.ARRAY, "MGMT_JOB_GUID_ARRAY");

      stmt.setString(++bindIndex, action);
      stmt.setString(++bindIndex, job.getName());
      stmt.setString(++bindIndex, job.getOwner());
      stmt.setString(++bindIndex, job.getDescription());
      stmt.setString(++bindIndex, job.getJobType());
      stmt.setInt   (++bindIndex, systemJob.reposFormat());

      stmt.execute();
      namesArray  = stmt.getARRAY(jobNamesIndex);
      names       = RepositorySerializer.extractStringArray(namesArray);
      jobIdArray  = stmt.getARRAY(jobIDsIndex);
      jobIDs      = RepositorySerializer.extractStringArray(jobIdArray);

      // The name is cleared first so that it stays "" whenever the match is not a single job.
      job.setName("");

      // Returns null when nothing matches, so callers must check for null before using the list.
      if (0 == names.size()) { return null; }

      // The job name is filled in only when exactly one job matched.
      if (1 == names.size()) {
         job.setName(names.get(0));
      }

      // The first statement is closed here because stmt is reassigned below. The finally block
      // only closes the last statement.
      JDBCUtil.close(stmt);

      if (byExecs) {
        stmt = createCallableStatement(conn, SQLQE);
        bindIndex = 1;

        jobNamesIndex = ++bindIndex;
        execIDsIndex  = ++bindIndex;
        jobIDsIndex   = ++bindIndex;

        stmt.registerOutParameter(jobNamesIndex, OracleTypes.ARRAY, "MGMT_SHORT_STRING_ARRAY");
        stmt.registerOutParameter(execIDsIndex,  OracleTypes.ARRAY, "MGMT_JOB_GUID_ARRAY");
        stmt.registerOutParameter(jobIDsIndex,   OracleTypes.ARRAY, "MGMT_JOB_GUID_ARRAY");

        // The job ids from the first query are bound into the same slot that is also registered as
        // an OUT parameter. That slot is both input and output.
        stmt.setArray(jobIDsIndex, jobIdArray);
        stmt.setString(++bindIndex, action);
        RepositorySerializer.setTargets(stmt, ++bindIndex, job.getTargetsList());
        RepositorySerializer.setSchedule(stmt, ++bindIndex, schedule, false, false);

        stmt.execute();
        namesArray   = stmt.getARRAY(jobNamesIndex);
        names        = RepositorySerializer.extractStringArray(namesArray);
        execIdArray  = stmt.getARRAY(execIDsIndex);
        execIDs      = RepositorySerializer.extractStringArray(execIdArray);
        jobIdArray   = stmt.getARRAY(jobIDsIndex);
        jobIDs       = RepositorySerializer.extractStringArray(jobIdArray);

        // The name is cleared again because the execution query can narrow or change the set.
        job.setName("");  // reset the name set after the first query.

        if (0 == names.size()) { return null; }

        // The name is kept when there is one execution, or when the first and last executions
        // belong to the same job. This uses only those two ends of the list as the test.
        if ((1 == names.size()) || (jobIDs.get(0).equals(jobIDs.get(jobIDs.size() -1)))) {
          // either only one exec was returned, or the first exec's job is the same as the last.
          job.setName(names.get(0));
        }
      }
      // execIdArray stays null when byExecs is false, and the JobIdList is built without execution
      // ids in that case.
      return new JobIdList(namesArray, jobIdArray, execIdArray, names, jobIDs, execIDs);
    }
    finally { JDBCUtil.close(stmt); }
  }


  /*
  * @param: action: one of "suspend" or "resume"
  * @param: jobList:  what to operate on.
  */
  public void suspendOrResumeJobs(final Connection conn, String action, JobIdList jobList)
  throws SQLException {
    OracleCallableStatement stmt = null;

    if ((null == action) || (null == jobList)) {
      throw new IllegalArgumentException("action or jobList is null");
    }

    // The action is lowercased before validation, so "Suspend" is accepted and is used as
    // "suspend" when building the constant name.
    action = action.toLowerCase();
    if (!( action.equals("suspend") || action.equals("resume") )) {
      throw new IllegalArgumentException("action must be \"suspend\" or \"resume\"");
    }



    final boolean byExecs = jobList.hasExecutionIDs();

    ARRAY guidArray   = null;
    ARRAY errorsArray = null;

    List<String> errors = null;

    try {
      final String SQL;
      final String suffix = (byExecs? "execs": "jobs");
      // This builds an EM_JOB_OPS constant name, for example "BULK_ACTION_resume_execs". It is
      // placed into the SQL text and not bound.
      final String arg    = ("BULK_ACTION_" + action + "_" + suffix);

      // The function result is bound at index 2 and the error table at index 3. The id array and
      // the names array follow at 4 and 5.
      SQL = "begin ? := EM_JOB_OPS.suspend_or_resume_" + suffix +
        "(?,EM_JOB_OPS." + arg + ",?,?); end;";

      // Execution ids are sent when the list has them; otherwise job ids are sent.
      guidArray = (byExecs ? jobList.getExecutionIDsArray() : jobList.getJobIDsArray());

      stmt = createCallableStatement(conn, SQL);
      int bindIndex = 1;

      final int updatedIndex = ++bindIndex;
      stmt.registerOutParameter(updatedIndex, OracleTypes.INTEGER);

      final int errorsIndex  = ++bindIndex;
      stmt.registerOutParameter(errorsIndex,  OracleTypes.ARRAY, "MGMT_MEDIUM_STRING_TABLE");

      stmt.setARRAY(++bindIndex, guidArray);
      stmt.setARRAY(++bindIndex, jobList.getNamesArray());

      stmt.execute();

      final int numUpdated = stmt.getInt(updatedIndex);
      errorsArray = stmt.getARRAY(errorsIndex);

      // A null errors array leaves the errors as null, not as an empty list.
      if (null != errorsArray) {
        errors = RepositorySerializer.extractStringArray(errorsArray);
      }
      jobList.setErrors(errors);
      // A negative count tells callers that the count is by execution. For example, 3 executions
      // updated is stored as -3.
      jobList.setUpdated(byExecs? -numUpdated : numUpdated); // negation indicates this was by exec ID.
    }
    finally { JDBCUtil.close(stmt);}
  }

  public void stopOrDeleteJobs(final Connection conn, String action, final JobIdList jobList)
  throws SQLException {
    OracleCallableStatement stmt = null;

    if ((null == action) || (null == jobList)) {
      throw new IllegalArgumentException("action or jobList is null");
    }

    action = action.toLowerCase();
    if (!( action.equals("stop") || action.equals("delete") )) {
      throw new IllegalArgumentException("action must be \"stop\" or \"delete\"");
    }

    // Only job-level lists are accepted here. A list that came from an execution query is
    // rejected.
    if (jobList.hasExecutionIDs()) {
      throw new SQLException("stop or delete per execution is not supported");
    }

    ARRAY errorsArray = null;
    List<String> errors = null;

    try {
      // A list that carries a job id ARRAY is treated as internal. Otherwise the ids are sent as
      // strings and converted with hextoraw_array in the SQL.
      final boolean isInternal = (null != jobList.getJobIDsArray());
      final String SQL;
      final String suffix = "jobs";
      final String arg1   = ("BULK_ACTION_" + action + "_" + suffix);
      final String arg2   = (isInternal ? "?" : "EM_JOB_UTIL.hextoraw_array(?)");

      // For example, "stop" gives
      // "EM_JOB_OPS.stop_and_or_delete_jobs(?,EM_JOB_OPS.BULK_ACTION_stop_jobs,?,?)". The middle
      // placeholder is wrapped when the list is not internal.
      SQL = "begin ? := EM_JOB_OPS.stop_and_or_delete_" + suffix +
            "(?,EM_JOB_OPS." + arg1 + "," + arg2 + ",?); end;";

      stmt = createCallableStatement(conn, SQL);
      int bindIndex = 1;

      final int updatedIndex  = ++bindIndex;
      stmt.registerOutParameter(updatedIndex, OracleTypes.INTEGER);

      final int errorsIndex  = ++bindIndex;
      stmt.registerOutParameter(errorsIndex,  OracleTypes.ARRAY, "MGMT_MEDIUM_STRING_TABLE");

      if (isInternal) {
        stmt.setARRAY(++bindIndex, jobList.getJobIDsArray());
        stmt.setARRAY(++bindIndex, jobList.getNamesArray());
      } else {
        // job ids are passed as hex strings and converted in the repository.
        JDBCUtil.setArray(conn, stmt, ++bindIndex, "MGMT_SHORT_STRING_ARRAY", jobList.getJobIDs());
        // The names are sent as a string array in both branches. Only the id format differs
        // between them.
        JDBCUtil.setArray(conn, stmt, ++bindIndex, "MGMT_SHORT_STRING_ARRAY", jobList.getNames());
      }

      stmt.execute();

      final int numUpdated = stmt.getInt(updatedIndex);
      errorsArray = stmt.getARRAY(errorsIndex);

      if (null != errorsArray) {
        errors = RepositorySerializer.extractStringArray(errorsArray);
      }
      jobList.setErrors(errors);
      // The count is stored unsigned because this path is always by job.
      jobList.setUpdated(numUpdated);
    }
    finally { JDBCUtil.close(stmt);}
  }

  /**
   * Calls mgmt_jobs.restart_job.
   * @returns the id returned by restart_job.
  */
  public String restartJob(final Connection conn, final String jobID)
  throws SQLException {
    // The function result is registered at index 2 because of the pre-increment from 1. That is
    // why getString(2) reads it.
    String SQL = "begin ? := mgmt_jobs.restart_job(?); end;";
    OracleCallableStatement stmt = null;
    try {
      stmt = createCallableStatement(conn, SQL);
      int bindIndex = 1;
      stmt.registerOutParameter(++bindIndex, OracleTypes.VARCHAR);
      stmt.setString(++bindIndex, jobID);
      stmt.execute();
      return stmt.getString(2);
    }
    finally {JDBCUtil.close(stmt);}
  }

  /**
   * Similar to the above method, but also passes the new parameter values to mgmt_jobs.restart_job.
   */
  public String restartJob(final Connection conn, final String jobID, final Variable[] variables)
  throws SQLException {
    // The new parameter values are bound after the job id.
    String SQL = "begin ? := mgmt_jobs.restart_job(?,?); end;";
    OracleCallableStatement stmt = null;
    try {
      stmt = createCallableStatement(conn, SQL);
      int  bindIndex = 1;
      stmt.registerOutParameter(++bindIndex, OracleTypes.VARCHAR);
      stmt.setString(++bindIndex, jobID);
      RepositorySerializer.setVariables(stmt, ++bindIndex, variables);
      stmt.execute();
      return stmt.getString(2);
    }
    finally {JDBCUtil.close(stmt);}
  }

     /**
       * restart job run for a particular schedule time. Calls MGMT_JOB_ENGINE.restart_job_run.
       * @param   conn Connection to the repository
       * @param jobId The job id which has to be restarted
       * @scheduled_time The scheduled time of the job run
       * @result[] Array to be populate with total_number_retried,Successfully_resubmitted, and Failed_to_resubmit
       */
      public String[][] restartJobRun(final Connection conn, final String jobId, final Timestamp scheduled_time, int[] retry_result)
      throws SQLException {
          // Indices are literal here: 2 is the job id and 3 is the scheduled time. OUT values 4 to
          // 6 are the retried, succeeded and failed counts, and 7 is the error array.
          String SQL = "BEGIN MGMT_JOB_ENGINE.restart_job_run(?,?,?,?,?,?); END;";
          OracleCallableStatement stmt = null;
          try {
                  stmt = createCallableStatement(conn,SQL);
                  stmt.setString(2, jobId);
                  stmt.setTimestamp(3, scheduled_time);
                  stmt.registerOutParameter(4,OracleTypes.INTEGER);
                  stmt.registerOutParameter(5,OracleTypes.INTEGER);
                  stmt.registerOutParameter(6,OracleTypes.INTEGER);
                  stmt.registerOutParameter(7, OracleTypes.ARRAY,"MGMT_JOB_RETRY_RUN_ERRORS");

                  stmt.execute();

                  int total_executions_retried = stmt.getInt(4);
                  int successfully_retried_executions = stmt.getInt(5);
                  int  failed_retry_executions = stmt.getInt(6);
                  // retry_result must have at least three elements. They receive the total,
                  // success and failure counts in that order.
                  retry_result[0] = total_executions_retried;
                  retry_result[1] = successfully_retried_executions;
                  retry_result[2] = failed_retry_executions;

                  // Each error element is a STRUCT. Only attributes 0 and 2 are copied, converted
                  // to strings, so a null attribute becomes "null".
                  Array sql_error_array = stmt.getArray(7);

                  Object[] error_array =   (Object[]) sql_error_array.getArray();
                   // The output has one row per failed execution, with two columns taken from the
                   // error STRUCT.
                   String[][] error_output =  new String[failed_retry_executions][2];
                  for (int i=0;i<error_array.length;i++) {
                          Object error = error_array[i];
                          Object[] nerror = ((STRUCT)error).getAttributes();
                          error_output[i][0] = nerror[0]+"";
                          error_output[i][1] = nerror[2]+"";
                  }
                  return  error_output;
          }
          finally {JDBCUtil.close(stmt);}
  }
  public String restartJobExecution(final Connection conn, final String executionId)
  throws SQLException {
    // The new id is returned through the function result at index 2.
    final String SQL = "BEGIN ? := MGMT_JOBS.restart_job_execution(?); END;";
    OracleCallableStatement stmt = null;

    try {
      stmt = createCallableStatement(conn, SQL);

      int bindIndex = 1;
      stmt.registerOutParameter(++bindIndex, OracleTypes.VARCHAR);
      stmt.setString(++bindIndex, executionId);
      stmt.execute();

      return stmt.getString(2);
    }
    finally {JDBCUtil.close(stmt);}
  }

  public String restartJobExecution(final Connection conn, final String executionId,
                                 final Variable[] vars)
  throws SQLException {
    // This is the same as the single-argument overload, with the variables bound third to pass new
    // parameter values.
    final String SQL = "BEGIN ? := MGMT_JOBS.restart_job_execution(?,?); END;";
    OracleCallableStatement stmt = null;

    try {
      stmt = createCallableStatement(conn, SQL);

      int bindIndex = 1;
      stmt.registerOutParameter(++bindIndex, OracleTypes.VARCHAR);
      stmt.setString(++bindIndex, executionId);
      RepositorySerializer.setVariables(stmt, ++bindIndex, vars);
      stmt.execute();

      return stmt.getString(2);
    }
    finally {JDBCUtil.close(stmt);}
  }
}
