package oracle.sysman.emdrep.jobs;

import java.io.IOException;
import java.io.Writer;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Arrays;
import java.util.List;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.CLOB;
import oracle.sysman.emInternalSDK.diag.olog.ObjectLogger;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.creds.JobCredRecord;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.jdk.Singleton;

/**
 * The singleton support reads the instance from the static field named here, so renaming that
 * field requires changing this annotation.
 */
@Singleton.FieldName("theJobEngine")
public final class JobEngine
{
    private static final ObjectLogger s_svLog            =
        JobLoggerFactory.getSupportObjectLogger();

    /**
     * Repository code for "not a system job", used as the default by the attribute-based submitJob
     * overloads.
     */
    public static final int SYSTEMJOB_NONE =
        Job.SystemJobType.NONE.reposFormat();

    // Chunk sizes for output and error messages
    private int m_chunkSize = 32 * 1024;

    /**
     * Calls update_async_op_status with the step id, status code and sequence number, and closes
     * the statement on every path.
     */
    public void updateAsyncStepStatus(Connection conn,
                                     long stepId,
                                     int statusCode,
                                     int seqNo)
    throws SQLException
    {
        // The three placeholders must stay in the same order as the three binds below.
        final String sql = "BEGIN MGMT_JOB_ENGINE.update_async_op_status(?,?,?); END;";

        OracleCallableStatement stmt = null;

        try
        {
            stmt = createCallableStatement(conn, sql);

            // set bind parameters
            int bindIndex = 1;

            // Binding always uses pre-increment from 1, so the first bind lands at index 2. Every
            // method in this class follows that scheme, so the indexes read back after execute
            // must match it.
            stmt.setLong(++bindIndex, stepId);

            stmt.setInt(++bindIndex, statusCode);

            stmt.setInt(++bindIndex, seqNo);

            stmt.execute();
        }
        finally
        {
            JDBCUtil.close(stmt);
        }
    }


    /**
     * Writer that appends to the step output CLOB, with no sequence number (-1), no lock wait and
     * no async error flag.
     */
    public Writer getOutputWriter(Connection conn, long stepId)
    throws SQLException, IOException
    {
        return getWriter(conn, stepId, true, -1);
    }

    /**
     * Same as getOutputWriter, but appends to the step error message CLOB instead.
     */
    public Writer getErrorWriter(Connection conn, long stepId)
    throws SQLException, IOException
    {
        return getWriter(conn, stepId, false, -1);
    }


    /**
     * Returns a Writer positioned after the existing content of the step's output or error CLOB.
     * It returns null when the procedure yields no CLOB. As a side effect it records the CLOB
     * buffer size for getOutputBufferSize.
     */
    public Writer getWriter(Connection conn,
                            long stepId,
                            boolean outputFlag,
                            int seqNo,
                            boolean lockNoWait,
                            boolean asyncErrorReceived)
    throws SQLException, IOException
    {
        // always use append mode
        final String sql = outputFlag? "BEGIN ? := MGMT_JOB_ENGINE.get_output(?, ?, ?, ?); END;"
                                     : "BEGIN ? := MGMT_JOB_ENGINE.get_error_message(?, ?, ?, ?, ?); END;";
        OracleCallableStatement stmt = null;
        try
        {
            // Guarded so the message string is only built when fine logging is on.
            if (s_svLog.isFineEnabled())
            {
                s_svLog.fine("JobEngine: output for step " + stepId);
            }

            stmt = createCallableStatement(conn, sql);

            // set bind parameters
            int bindIndex = 1;

            // register out parameter
            stmt.registerOutParameter(++bindIndex, Types.CLOB);

            // This bind and the out parameter registered above are the first two positions. The
            // CLOB is read back from position 2 after execute.
            stmt.setLong(++bindIndex, stepId);

            // no matter write or append, using append method
            stmt.setInt(++bindIndex, 1);

            // Callers that have no sequence number pass -1, as getOutputWriter and getErrorWriter
            // do.
            stmt.setInt(++bindIndex, seqNo);

            stmt.setInt(++bindIndex, lockNoWait ? 1 : 0);

            // set async flag for error messages
            if (!outputFlag)
            {
              // Only get_error_message takes this fifth argument, which is why its SQL has one
              // more placeholder than get_output.
              stmt.setInt(++bindIndex, asyncErrorReceived ? 1 : 0);
            }

            stmt.execute();

            // Position 2 is the out parameter registered above. Moving that registration means
            // changing this index too.
            final CLOB output = stmt.getCLOB(2);

            if (null == output)
            {
                return null;
            }

            // save the buffer size
            m_chunkSize = output.getBufferSize();

            // append after the current end of the CLOB
            final long position  = output.length() + 1;

            // The position is 1-based: a CLOB holding 10 characters gives position 11, so writing
            // starts just after the last character and nothing is overwritten.
            final Writer ow = output.setCharacterStream(position);

            return ow;
        }
        finally
        {
            // The statement is closed before the caller uses the returned Writer. The Writer works
            // on the CLOB locator, not on the statement.
            JDBCUtil.close(stmt);
        }
    }

    public Writer getWriter(Connection conn,
                            long stepId,
                            boolean outputFlag,
                            int seqNo,
                            boolean lockNoWait)
    throws SQLException, IOException
    {
      // Defaults the async error flag to false.
      return getWriter(conn, stepId, outputFlag, seqNo, lockNoWait, false);
    }

    //
    // Have a default get_writer without a lock flag
    //
    public Writer getWriter(Connection conn,
                            long stepId,
                            boolean outputFlag,
                            int seqNo)
    throws SQLException, IOException
    {
        // Defaults lockNoWait to false.
        return getWriter(conn, stepId, outputFlag, seqNo, false);
    }


    // return configured output chunk size
    public int getOutputBufferSize()
    {
        // Starts at 32 * 1024 characters and is replaced by the CLOB buffer size after each
        // getWriter call that returns a CLOB.
        return m_chunkSize;
    }


    public void writeOutput(Connection conn,
                            long stepId,
                            String output,
                            boolean asyncErrorReceived)
    throws SQLException
    {
      // By default, let override = false so that it appends the output message
      writeOutput(conn, stepId, output, asyncErrorReceived, false);
    }


    //
    // If 'override' is set, the step output is overwritten via
    // 'EM_JOB_DISPATCH.write_step_output'; otherwise it is appended via
    // 'EM_JOB_DISPATCH.append_step_output'.
    //
    public void writeOutput(Connection conn,
                            long stepId,
                            String output,
                            boolean asyncErrorReceived,
                            boolean override)
    throws SQLException
    {
        // Both calls take the same three arguments (step id, text, async flag), so the binds below
        // serve either one.
        final String writeSql  =
            "BEGIN EM_JOB_DISPATCH.write_step_output(?,?,?); END;";
        final String appendSql =
            "BEGIN EM_JOB_DISPATCH.append_step_output(?,?,?); END;";
        OracleCallableStatement stmt = null;
        try
        {
          // Only the choice of procedure depends on override; the binds are the same for both.
          if (override)
            stmt = createCallableStatement(conn, writeSql);
          else
            stmt = createCallableStatement(conn, appendSql);

            // set bind parameters
            int bindIndex = 1;

            stmt.setLong(++bindIndex, stepId);

            stmt.setString(++bindIndex, output);

            // Sent to the procedure as 1 or 0 because the flag is passed as a number, not a
            // boolean.
            stmt.setInt(++bindIndex, asyncErrorReceived ? 1 : 0 );

            stmt.execute();
        }
        finally
        {
            JDBCUtil.close(stmt);
        }
    }

    public void writeError(Connection conn, long stepId, String error)
    throws SQLException
    {
      // By default, let override = false so that it appends the error message
      writeError(conn, stepId, error, false);
    }

    //
    // If 'override' is set, the step error message is overwritten via
    // 'EM_JOB_DISPATCH.write_step_error_message'; otherwise it is appended via
    // 'EM_JOB_DISPATCH.append_step_error_message'.
    //
    public void writeError(Connection conn, long stepId, String error, boolean override)
       throws SQLException
    {
        // Unlike the output procedures, these take no async flag, so there are only two binds.
        final String writeSql  =
            "BEGIN EM_JOB_DISPATCH.write_step_error_message(?,?); END;";
        final String appendSql =
            "BEGIN EM_JOB_DISPATCH.append_step_error_message(?,?); END;";
        OracleCallableStatement stmt = null;
        try
        {
          if (override)
            stmt = createCallableStatement(conn, writeSql);
          else
            stmt = createCallableStatement(conn, appendSql);

            // set bind parameters
            int bindIndex = 1;

            stmt.setLong(++bindIndex, stepId);

            stmt.setString(++bindIndex, error);

            stmt.execute();
        }
        finally
        {
            JDBCUtil.close(stmt);
        }
    }


    //
    // The applyCommandBlock() method applies the attached command block to the corresponding step by calling
    // the relevant methods in the CommandBlockManager class.
    //
    public void applyCommandBlock(Connection conn,
                                  long stepId,
                                  String commandBlock,
                                  int seqNo)
    throws SQLException
    {
        // The execution id only picks the logger. A failed lookup must not stop the command block
        // from being applied.
        String executionId = null;
        ObjectLogger stepSupportLog = null;
        try
        {
            executionId = getExecutionId(conn, stepId);
            // Logger scoped to this execution and step.
            stepSupportLog = JobLoggerFactory.getStepSupportObjectLogger(executionId, Long.valueOf(stepId));
        }
        catch (SQLException se)
        {
            // fall back to the general support logger
            stepSupportLog = JobLoggerFactory.getSupportObjectLogger();
            // The SQLException is logged at fine level and swallowed; the command block is applied
            // in either case.
            if (stepSupportLog.isFineEnabled())
                stepSupportLog.fine("Unable to get execution id for step: " + stepId, se);
        }

        CommandBlockManager.applyCommandBlock(conn, stepSupportLog, stepId, commandBlock, seqNo);
    }


    /**
     * Packages each target's parameter list into its own ARRAY. Returns null for null input, and a
     * null inner list is passed on as it is.
     */
    public static Object[] getParamsListArray(Connection conn,
                                              Object[][] paramLists)
    throws SQLException
    {
        if (null == paramLists)
        {
            return null;
        }

        // The result is typed as ARRAY[], so every element stored must be an ARRAY.
        final Object[] paramObject = new ARRAY[paramLists.length];

        for (int i = 0; i < paramLists.length; i++)
        {
            paramObject[i] = RepositorySerializer.packageVariableArray(conn, paramLists[i]);
        }

        return paramObject;
    }

    public static Object[] getParamsList(Connection conn,
                                         Variable[] variables)
    throws SQLException
    {
        return RepositorySerializer.packageVariables(conn, variables);
    }

    /**
     * One Integer per variable: 1 if it is saved encrypted, otherwise 0. Returns null for a null
     * or empty array.
     */
    public static Object[] getParamsEncryptedList(Variable[] variables)
    {
        if (LangUtil.isEmpty(variables))
        {
            return null;
        }

        final Object[] encrypt = new Integer[variables.length];

        for (int i = 0; i < variables.length; i++)
        {
            encrypt[i] = variables[i].isSaveEncrypted() ? 1 : 0;
        }

        return encrypt;
    }

    public static Object[] getTargetsList(Connection conn,
                                          Target[] targets)
    throws SQLException
    {
        // A null target array is passed on as null rather than as an empty list.
        return RepositorySerializer.packageTargets(conn, (null == targets) ? null : Arrays.asList(targets));
    }


    //
    // Job submission methods that use Job descriptor.
    //

    public void submitJob(Connection conn, Job job)
    throws SQLException
    {
        // Library jobs and jobs that use credential usages go to their own procedures. Only the
        // remaining jobs use submit_job.
        if (job.isLibrary())
        {
            createLibraryJob(conn, job);
        }
        else if (useCredentialUsageMethods(job))
        {
            submitJobWithCredUsages(conn, job);
        }
        else
        {
            // There are 16 placeholders and 16 binds below, at positions 2 through 17. Adding a
            // bind means changing the placeholder count as well.
            final String sql = "begin mgmt_jobs.submit_job(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); end;";
            final OracleCallableStatement stmt =
                createCallableStatement(conn, sql);

            try
            {
                int bindIndex = 1;

                stmt.setString(++bindIndex, job.getJobName());

                stmt.setString(++bindIndex, job.getDescription());

                stmt.setString(++bindIndex, job.getJobType());

                RepositorySerializer.setTargets(stmt, ++bindIndex, job.getTargetsList());

                RepositorySerializer.setVariables(stmt, ++bindIndex, job.getVariablesList());

                RepositorySerializer.setSchedule(stmt, ++bindIndex, job.getSchedule());

                stmt.registerOutParameter(++bindIndex, Types.VARCHAR);

                stmt.registerOutParameter(++bindIndex, Types.VARCHAR);

                // Passed as an explicit null for this argument.
                stmt.setString(++bindIndex, null);

                stmt.setInt(++bindIndex, job.getSystemJobType().reposFormat());

                JobCredRecord.bindArray(conn, stmt, ++bindIndex, job.getJobCredsList());

                stmt.setString(++bindIndex, job.getJobTargetType());

                RepositorySerializer.setNotifyOptions(stmt, ++bindIndex, job.getNotifyOptions());
                
                // Set Time Limit details
                stmt.setInt(++bindIndex, job.getRunningTimeLimit());
                stmt.setInt(++bindIndex, job.getRunningTimeLimitAction().reposFormat());
                
                RepositorySerializer.setAccessControl(stmt, ++bindIndex, job.getAccessGrants());
                
                stmt.execute();

                // Job id and execution id are returned.
                job.setJobId(stmt.getString(8));
                // Positions 8 and 9 are the two VARCHAR out parameters registered after the
                // schedule (targets 5, variables 6, schedule 7).
                job.setExecutionId(stmt.getString(9));
            }
            finally
            {
                JDBCUtil.close(stmt);
            }
        }
    }

    /**
     * Library jobs have no execution, so only the job id is read back.
     */
    public void createLibraryJob(Connection conn, Job job)
    throws SQLException
    {
        if (useCredentialUsageMethods(job))
        {
            createLibraryJobWithCredUsages(conn, job);
            return;
        }

        // There are 13 placeholders; the job id out parameter is at position 8.
        final String sql = "begin mgmt_jobs.create_library_job(?,?,?,?,?,?,?,?,?,?,?,?,?); end;";
        final OracleCallableStatement stmt =
            createCallableStatement(conn, sql);

        try
        {
            int bindIndex = 1;

            stmt.setString(++bindIndex, job.getJobName());

            stmt.setString(++bindIndex, job.getDescription());

            stmt.setString(++bindIndex, job.getJobType());

            RepositorySerializer.setTargets(stmt, ++bindIndex, job.getTargetsList());

            RepositorySerializer.setVariables(stmt, ++bindIndex, job.getVariablesList());

            RepositorySerializer.setSchedule(stmt, ++bindIndex, job.getSchedule());

            stmt.registerOutParameter(++bindIndex, Types.VARCHAR);

            JobCredRecord.bindArray(conn, stmt, ++bindIndex, job.getJobCredsList());

            stmt.setString(++bindIndex, job.getJobTargetType());

            RepositorySerializer.setNotifyOptions(stmt, ++bindIndex, job.getNotifyOptions());
            
            // Set Time Limit details
            stmt.setInt(++bindIndex, job.getRunningTimeLimit());
            stmt.setInt(++bindIndex, job.getRunningTimeLimitAction().reposFormat());

            RepositorySerializer.setAccessControl(stmt, ++bindIndex, job.getAccessGrants());
            
            stmt.execute();

            // JobID is returned.
            job.setJobId(stmt.getString(8));
        }
        finally
        {
            JDBCUtil.close(stmt);
        }
    }

        /**
         * Creates and submits a new job from a stored library job. The replace flags are passed
         * through so the procedure can decide whether the new job's targets and parameters replace
         * the library ones.
         */
        public void submitJobFromLibrary(Connection conn, String libJobName, String libJobOwner,
                                Job newJob, boolean replaceTargets, boolean replaceParams)
        throws SQLException
        {
            if (useCredentialUsageMethods(newJob))
            {
                submitJobFromLibraryWithCredUsage(conn, libJobName, libJobOwner, newJob, replaceTargets, replaceParams);
                return;
            }

            final String sql   = "BEGIN MGMT_JOBS.submit_job_from_library(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); END;";
            final OracleCallableStatement stmt = createCallableStatement(conn, sql);

            try
            {
                int bindIndex = 1;

                //
                // DESC : Set up the relevant parameters to be passed into the database procedure.
                //
                stmt.setString(++bindIndex,libJobName);
                stmt.setString(++bindIndex,libJobOwner);
                stmt.setString(++bindIndex,newJob.getJobName());
                stmt.setString(++bindIndex,newJob.getDescription());
                RepositorySerializer.setTargets(stmt, ++bindIndex, newJob.getTargetsList());
                RepositorySerializer.setVariables(stmt, ++bindIndex, newJob.getVariablesList());
                stmt.setBoolean(++bindIndex, replaceTargets);
                stmt.setBoolean(++bindIndex, replaceParams);
                // The two false flags are passed on to RepositorySerializer.setSchedule.
                RepositorySerializer.setSchedule(stmt, ++bindIndex, newJob.getSchedule(), false, false);

                //
                // DESC : The following procedure parameters will return the generated job id and execution id.
                //
                stmt.registerOutParameter(++bindIndex, java.sql.Types.VARCHAR);
                stmt.registerOutParameter(++bindIndex, java.sql.Types.VARCHAR);
                // Passed as a constant 0 for this argument.
                stmt.setInt(++bindIndex, 0);
                JobCredRecord.bindArray(conn, stmt, ++bindIndex, newJob.getJobCredsList());
                RepositorySerializer.setNotifyOptions(stmt, ++bindIndex, newJob.getNotifyOptions());
                
                // Set Time Limit details
                stmt.setInt(++bindIndex, newJob.getRunningTimeLimit());
                stmt.setInt(++bindIndex, newJob.getRunningTimeLimitAction().reposFormat());

                RepositorySerializer.setAccessControl(stmt, ++bindIndex, newJob.getAccessGrants());
                
                stmt.execute();

                //
                // DESC : The job id and execution id are set within the job object.
                //
                newJob.setJobId(stmt.getString(11));

                // Position 11 is the job id and 12 the execution id: the out parameters come after
                // library name and owner (2–3), name and description (4–5), targets and variables
                // (6–7), the replace flags (8–9) and the schedule (10).
                newJob.setExecutionId(stmt.getString(12));
            }
            finally
            {
                JDBCUtil.close(stmt);
            }
        }

        /**
         * Updates an existing job identified by name, owner and library flag. Nothing is read
         * back.
         */
        public void editJob(Connection conn, Job job)
        throws SQLException
        {
            if (useCredentialUsageMethods(job))
            {
                editJobWithCredUsages(conn, job);
                return;
            }

            final String sql =
                "BEGIN MGMT_JOBS.edit_job(?,?,?,?,?,?,?,?,?,?,?); END;";

            OracleCallableStatement stmt =
                createCallableStatement(conn, sql);

            try
            {
                int bindIndex = 1;

                stmt.setString(++bindIndex, job.getJobName());

                stmt.setString(++bindIndex, job.getJobOwner());

                // Sent to the procedure as 1 or 0 because the flag is passed as a number, not a
                // boolean.
                stmt.setInt(++bindIndex, job.isLibrary() ? 1 : 0);

                stmt.setString(++bindIndex, job.getDescription());

                RepositorySerializer.setVariables(stmt, ++bindIndex, job.getVariablesList());

                RepositorySerializer.setTargets(stmt, ++bindIndex, job.getTargetsList());

                RepositorySerializer.setSchedule(stmt, ++bindIndex, job.getSchedule(), false, false);

                JobCredRecord.bindArray(conn, stmt, ++bindIndex, job.getJobCredsList());
                
                    RepositorySerializer.setNotifyOptions(stmt, ++bindIndex, job.getNotifyOptions());

                    // Set Time Limit details
                    stmt.setInt(++bindIndex, job.getRunningTimeLimit());
                    stmt.setInt(++bindIndex, job.getRunningTimeLimitAction().reposFormat());

                stmt.execute();
            }
            finally
            {
                JDBCUtil.close(stmt);
            }
        }

    //
    // Job submission methods taking the job attributes directly.
    //
    public String[] submitJob(Connection conn,
                              String jobName,
                              String jobType,
                              String description,
                              Target[] targets,
                              Variable[] variables)
    throws SQLException
    {
        // Returns {jobId, executionId}; fields that are not needed are passed as null.
        return scheduleJob(conn,
                           jobName,
                           jobType,
                           description,
                           /* jobTargetType */ null,
                           targets,
                           variables,
                           /* schedule */ null,
                           /* jobCreds */ null,
                           /* notifyStates */ null,
                           SYSTEMJOB_NONE);
    }

    public String[] submitJob(Connection conn,
                              String jobName,
                              String jobType,
                              String description,
                              Target[] targets,
                              Variable[] variables,
                              int[] notifyStates)
    throws SQLException
    {
        return scheduleJob(conn,
                           jobName,
                           jobType,
                           description,
                           /* jobTargetType */ null,
                           targets,
                           variables,
                           /* schedule */ null,
                           /* jobCreds */ null,
                           notifyStates,
                           SYSTEMJOB_NONE);
    }

    /**
     * Builds a Job from the arguments and sends it through submitJob(Connection, Job), so library
     * and credential-usage routing applies here as well.
     */
    public String[] scheduleJob(Connection conn,
                                String jobName,
                                String jobType,
                                String description,
                                String jobTargetType,
                                Target[] targets,
                                Variable[] variables,
                                Schedule schedule,
                                JobCredRecord[] creds,
                                int[] notifyStates,
                                int systemJobType)
    throws SQLException
    {
        final Job job = Job.createForNew(jobName, jobType, description);

        job.setJobTargetType(jobTargetType);

        job.setSchedule(schedule);

        job.setNotifyStates(notifyStates);

        job.setSystemJobType(systemJobType);

        job.addTargets(targets);

        job.addVariables(variables);

        job.addJobCreds(creds);

        submitJob(conn, job);

        // The ids are set on the job by submitJob.
        return new String[]{job.getJobId(), job.getExecutionId()};
    }



    //
    // Job target specific parameters API
    //
    public void updateJobTargetSpecificParams(Connection conn,
                                              String jobID,
                                              Target[] targets,
                                              List<? extends Variable>[] paramValues)
    throws SQLException
    {

        final ObjectLogger svLog = JobLoggerFactory.getJobSupportObjectLogger(jobID);

        svLog.entering("JobEngine", "updateJobTargetSpecificParams", new Object[0]);

        // With no targets nothing is written to the repository.
        if (LangUtil.isEmpty(targets))
        {
            svLog.fine("No targets passed");
            return;
        }

        // Convert all param values passed for targets to arrays.
        // Targets without parameter values are left empty.
        final Object paramLists[][] = new Object[targets.length][];

        // paramValues is indexed in parallel with targets, so it must have at least targets.length
        // entries.
        for (int it = 0; it < targets.length; it++)
        {
            if (null != paramValues[it])
            {
                // The list is copied into an array so it can be packaged with getParamsList.
                final Variable[] paramList = paramValues[it].toArray(new Variable[paramValues[it].size()]);

                paramLists[it] = JobEngine.getParamsList(conn, paramList);

                if (svLog.isFineEnabled())
                    svLog.fine("Target index: " + it + "parameters: " + paramLists[it].length);
            }
        }

        // Submit to the repository.
        final String sql =
            "begin mgmt_job_engine.add_target_specific_params(?,?,?); end;";

        // The targets and their parameter lists are sent as two arrays in the same order, so index
        // i of one belongs to index i of the other.
        OracleCallableStatement stmt =
            createCallableStatement(conn, sql);

        try
        {
            int bindIndex = 1;

            stmt.setString(++bindIndex, jobID);

            // Jobtarget list.
            JDBCUtil.setArray(conn, stmt, ++bindIndex, "MGMT_JOB_TARGET_LIST", JobEngine.getTargetsList(conn, targets));

            // Job Parameter Values per target in Job Target List.
            JDBCUtil.setArray(conn, stmt, ++bindIndex, "MGMT_JOB_PARAM_LIST_ARRAY", JobEngine.getParamsListArray(conn, paramLists));

            stmt.execute();
        }
        finally
        {
            JDBCUtil.close(stmt);
        }
    }


    //
    // Library Tasks
    //
    public String createLibraryJob(Connection conn,
                                   String jobName,
                                   String jobType,
                                   String description,
                                   String jobTargetType,
                                   Target[] targets,
                                   Variable[] variables,
                                   Schedule schedule,
                                   JobCredRecord[] overriddenCreds,
                                   int[] notifyStates)
    throws SQLException
    {

        // This overload takes notify states rather than notify options and has no time limits or
        // access grants: 10 placeholders in all. The job id is at position 8.
        final String sql = "begin mgmt_jobs.create_library_job(?,?,?,?,?,?,?,?,?,?); end;";

        final OracleCallableStatement stmt =
            createCallableStatement(conn, sql);

        try
        {
            int bindIndex = 1;

            stmt.setString(++bindIndex, jobName);

            stmt.setString(++bindIndex, description);

            stmt.setString(++bindIndex, jobType);

            RepositorySerializer.setTargets(stmt, ++bindIndex, targets);

            RepositorySerializer.setVariables(stmt, ++bindIndex, variables);

            RepositorySerializer.setSchedule(stmt, ++bindIndex, schedule);

            stmt.registerOutParameter(++bindIndex, Types.VARCHAR);

            JobCredRecord.bindArray(conn, stmt, ++bindIndex, overriddenCreds);

            stmt.setString(++bindIndex, jobTargetType);

            RepositorySerializer.setNotifyStates(stmt, ++bindIndex, notifyStates);

            stmt.execute();

            // Position 8 is the VARCHAR out parameter registered after the schedule (name 2,
            // description 3, type 4, targets 5, variables 6, schedule 7).
            final String jobID = stmt.getString(8);

            return jobID;
        }
        finally
        {
            JDBCUtil.close(stmt);
        }
    }

}
