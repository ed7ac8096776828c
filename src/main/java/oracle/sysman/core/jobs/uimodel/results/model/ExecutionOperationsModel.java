/*
 * Works out which actions the current user may take on one job execution, and streams that
 * execution's step logs to a writer. The constructor runs one query for job-type, privilege and
 * output data, then one PL/SQL call for the suspended-user check. It turns the results into
 * boolean flags that the getters return later. downloadLogs reads the output and error text of
 * each step in start-time order and writes each block after a header line.
 */
package oracle.sysman.core.jobs.uimodel.results.model;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Reader;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.eml.jobs.JobUtil;

public class ExecutionOperationsModel
  {

  private Logger s_log = Logger.getLogger(ExecutionOperationsModel.class);

  /**
   * Each history row is joined to its output and to its error text, so a step with both gives two
   * rows. is_error is 1 when the joined text is the step's error. The execution id is bound as a
   * hex string and turned into RAW.
   */
  private static String GET_LOGS_CLOB =
                                        " SELECT "
                                                + " mjh.step_id, "
                                                + " mjh.step_name, "
                                                + " decode(mjo.output_id, mjh.error_id,1,0) is_error, "
                                                + " mjo.output "
                                                + " FROM "
                                                + " mgmt_job_output mjo "
                                                + " INNER JOIN "
                                                + " mgmt_job_history mjh "
                                                + " ON "
                                                + " mjh.output_id = mjo.output_id "
                                                + " OR "
                                                + " mjh.error_id = mjo.output_id "
                                                + " WHERE "
                                                + " mjh.execution_id = HEXTORAW( ? ) "
                                                + " ORDER BY "
                                                + " mjh.start_time ";

  /**
   * These flags default to false and are set only inside populateActionsStatus; any flag not yet
   * set when a SQLException occurs stays false.
   */
  private boolean executionStopable;
  private boolean executionSuspendable;
  private boolean executionResumeable;
  private boolean executionRetryable;
  private boolean jobCreateLikeable;
  private boolean jobEditable;
  private boolean executionDeleteable;
  private boolean executionDebugable;

  private boolean hasOutput;

  private boolean logsDownloadable;

  private boolean superUser;

  private boolean hasFullJobPriv;

  private boolean hasViewJobPriv;

  private boolean hasManageJobpriv;

  private boolean usesDefaultCreateUi;

  private boolean systemJob;

  private boolean correctiveAction;

  private boolean retriedAlready;

  private boolean multiTaskJob;

  /**
   * Job-level status from MGMT_JOB; a value of 1 blocks both suspend and resume.
   */
  private int jobStatus;

  private String executionId;

  private int executionStatus;

  public ExecutionOperationsModel(String executionId, int executionStatus)
    {
    this.executionStatus = executionStatus;
    this.executionId = executionId;
    // An execution counts as active when JobUtil does not treat its status as terminal; this gates
    // stop and suspend.
    boolean executionActive = !JobUtil.isATerminalStatus(executionStatus);

    populateActionsStatus(executionId, executionActive, executionStatus);
  }

  /** This method populates the action capabilities for this job as details of main container.  Depending on the values populated here rest of the actions in 
   * the page are enabled or disabled.
   */
  private void populateActionsStatus(String executionId, boolean executionActive, int executionStatusCode)
    {
    Connection conn = null;

    // The inline mjh subquery counts this execution's history rows that have an error id or an
    // output id, and that single number is joined to each row. Summary rows with status 17 or 19
    // are left out, and only the first returned row is read.
    String sql =
                 "SELECT mjti.restartable, mjti.suspendable, mjti.editable, mjti.job_type_category, mjes.retried, mj.is_corrective_action,"
                         + "mj.system_job, MGMT_JOB_UI.uses_default_create_ui(mj.job_type) as use_default_create_ui, "
                         + "MGMT_USER.has_priv(MGMT_USER.GET_CURRENT_EM_USER ,'FULL_JOB',mj.job_id )   as has_full_job, "
                         + "MGMT_USER.has_priv(MGMT_USER.GET_CURRENT_EM_USER ,'VIEW_JOB',mj.job_id )   as has_view_job, "
                         + "MGMT_USER.has_priv(MGMT_USER.GET_CURRENT_EM_USER ,'MANAGE_JOB',mj.job_id ) as has_manage_job, "
                         + "MGMT_USER.has_priv(MGMT_USER.GET_CURRENT_EM_USER,'SUPER_USER') as is_super_user, "
                         + "mj.job_status, mjh.output_count "
                         + " FROM MGMT_JOB_TYPE_INFO mjti, "
                         + "     MGMT_JOB mj, "
                         + "     MGMT_JOB_EXEC_SUMMARY mjes, "
                         + "     (select count(NVL(error_id, output_id)) output_count from MGMT_JOB_HISTORY where execution_id = HEXTORAW( ? )) mjh "
                         + " WHERE mj.job_type = mjti.job_type "
                         + "  AND mjti.job_type_id = mjes.job_type_id "
                         + "  AND mjes.job_id = mj.job_id "
                         + "  AND mjes.execution_id = HEXTORAW(?) "
                         + " AND mjes.status NOT IN (17,19)";

    PreparedStatement ps = null;
    ResultSet rs = null;
    Status executionStatus = Status.get(executionStatusCode);
    try
      {
      conn = EMSecurityContext.getConnection();
      EMSecurityContext.getSecurityContext(); // just to set the EM User in session
      ps = conn.prepareStatement(sql);
      ps.setString(1, executionId);
      ps.setString(2, executionId);
      rs = ps.executeQuery();
      // job task details
      boolean jobTypeRestartable = false;
      boolean jobTypeSuspendable = false;
      boolean jobTypeEditable = false;
      // With no matching row, every type and privilege field stays false, so each action flag
      // computed below comes out false. The suspended-user call still runs.
      if (rs.next())
        {
        jobTypeRestartable = rs.getInt("restartable") == 1;
        jobTypeSuspendable = rs.getInt("suspendable") == 1;
        jobTypeEditable = rs.getInt("editable") == 1;
        retriedAlready = rs.getInt("retried") == 1;
        systemJob = rs.getInt("system_job") == 1;
        correctiveAction = rs.getInt("is_corrective_action") == 1;
        // Privilege columns are read with getBoolean, which maps a nonzero number to true. Type
        // columns are compared to 1 exactly.
        superUser = rs.getBoolean("is_super_user");
        hasViewJobPriv = rs.getBoolean("has_view_job");
        hasManageJobpriv = rs.getBoolean("has_manage_job");
        hasFullJobPriv = rs.getBoolean("has_full_job");
        usesDefaultCreateUi = rs.getBoolean("use_default_create_ui");

        hasOutput = rs.getInt("output_count") > 0;
        // Category 3 marks a multi-task job, which may be created-like even when its type is not
        // editable.
        multiTaskJob = rs.getInt("job_type_category") == 3;
        jobStatus = rs.getInt("job_status");
      }

      // disable suspend/resume/retry/stop actions for system jobs and corrective actions
      // stop button should be enabled even if job is 'suspended (user)' status
      executionStopable = !systemJobOrCorrectiveAction() && hasManageJobPrivlege() && executionActive;

      // call em_job_util.is_suspended_user_status to figure out it the job is in a suspended (user) state
      String susp_status_sql = "BEGIN ? := EM_JOB_UTIL.is_suspended_user_status(?); END;";
      boolean isExecutionStatusSuspended = false;

      CallableStatement cStmt = null;

      try
        {
        // The PL/SQL function returns a number, and 1 means a suspended-user state. This callable
        // statement is closed in its own finally block, apart from the outer statement.
        cStmt = conn.prepareCall(susp_status_sql);
        cStmt.registerOutParameter(1, java.sql.Types.NUMERIC); // donot use : OracleTypes
        cStmt.setInt(2, executionStatusCode);
        cStmt.execute();
        isExecutionStatusSuspended = cStmt.getInt(1) == 1;
        }
    finally
        {
        JDBCUtil.close(cStmt);
      }
      // disable suspend/resume/retry/stop actions for system jobs and corrective actions
      // when suspended, show only resume icon
      executionResumeable =
                            !systemJobOrCorrectiveAction() && hasManageJobPrivlege()
                                    && (isExecutionStatusSuspended) && (jobStatus != 1);
      executionSuspendable =
                             !systemJobOrCorrectiveAction() && hasManageJobPrivlege() && (executionActive)
                                     && (jobTypeSuspendable) && !(isExecutionStatusSuspended)
                                     && (jobStatus != 1);

      // Retry should not be allowed for retried jobs and correctiveaction jobs and system jobs
      // Retry allowed only for Failed or aborted executions
      executionRetryable =
                           !systemJobOrCorrectiveAction() && hasManageJobPrivlege() && (jobTypeRestartable)
                                   && ((Status.FAILED == executionStatus) || (Status.ABORTED == executionStatus))
                                   && !retriedAlready;
      // Because && short-circuits, JobUtil is asked about debug only after the job-kind and
      // privilege checks pass, and it reuses the same connection.
      executionDebugable =
                           !systemJobOrCorrectiveAction() && hasManageJobPrivlege()
                                   && JobUtil.canSetExecutionToDebug(executionId, executionStatusCode, conn);
      // Delete ignores whether the execution is still active.
      executionDeleteable = !systemJobOrCorrectiveAction() && hasManageJobPrivlege() && !retriedAlready;

      // single task - no definition --> cloning not allowed
      jobCreateLikeable =
                          !systemJobOrCorrectiveAction()
                                  && hasViewJobPrivilege()
                                  && (isMultiTaskJob() || ((jobTypeEditable) && (usesDefaultCreateUi)));

      // Edit needs full-job privilege and ignores the execution's state.
      jobEditable = !systemJobOrCorrectiveAction() && hasFullJobPrivilege();

      logsDownloadable = hasOutput;
      }
    catch (SQLException ex)
      {
      // The error is logged and not rethrown, so the constructor still completes, with the flags
      // set so far and the rest false.
      s_log.severe("Error while obtianing the actions data for  " + executionId + ":" + executionStatus.getString(), ex);
      return;
    }
  finally
      {
      JDBCUtil.close(ps, rs);
    }

    }

  /** Return true if either its a system job or is a corrective action job.
   */
  private boolean systemJobOrCorrectiveAction()
    {
    return systemJob || correctiveAction;
    }

  private boolean hasViewJobPrivilege()
    {
    return hasViewJobPriv;
    }

  private boolean hasFullJobPrivilege()
    {
    return hasFullJobPriv;
    }

  private boolean hasManageJobPrivlege()
    {
    return hasManageJobpriv;
    }

  public boolean isExecutionStopable()
    {
    return executionStopable;
    }

  public boolean isExecutionSuspendable()
    {
    return executionSuspendable;
    }

  public boolean isExecutionResumeable()
    {
    return executionResumeable;
    }

  public boolean isExecutionRetryable()
    {
    return executionRetryable;
    }

  public boolean isJobCreateLikeable()
    {
    return jobCreateLikeable;
    }

  public boolean isLogsDownloadable()
    {
    return logsDownloadable;
    }

  public boolean isJobEditable()
    {
    return jobEditable;
    }

  public boolean isExecutionDeleteable()
    {
    return executionDeleteable;
    }

  public boolean isExecutionDebugable()
    {
    return executionDebugable;
    }

  public boolean isMultiTaskJob()
    {
    return multiTaskJob;
    }

  public boolean isRetriedAlready()
    {
    return retriedAlready;
    }

  public boolean isSystemJob()
    {
    return systemJob;
    }

  public void downloadLogs(BufferedWriter bufferedWriter) throws SQLException, IOException
    {
    // The connection, statement and result set are closed by try-with-resources. The writer is
    // neither flushed nor closed here.
    try (Connection conn = EMSecurityContext.getConnection();
        OraclePreparedStatement stmt = getDownloadLogsStatement(conn); OracleResultSet rs = (OracleResultSet) stmt.executeQuery();)
      {
      while (rs.next())
        {
        Reader reader = rs.getCharacterStream("output");
        // A row with no output text is skipped, header included.
        if (reader != null)
          {
          BufferedReader bufferedReader = new BufferedReader(reader);
          bufferedWriter.write(getStepOutputHeader(rs));
          String line;
          // readLine strips line endings and each line gets the platform separator. So the last
          // line ends with a separator even when the stored text did not.
          while ((line = bufferedReader.readLine()) != null)
            {
            bufferedWriter.write(line);
            bufferedWriter.write(System.lineSeparator());
            }
          }

        }
      }
    catch (SQLException | IOException ex)
      {
      s_log.severe("Error when quering logs data for execution id " + executionId, ex);
      // The exception is logged with the execution id and then rethrown unchanged.
      throw ex;
    }

    }

  private OraclePreparedStatement getDownloadLogsStatement(Connection conn) throws SQLException
    {
    OraclePreparedStatement stmt = (OraclePreparedStatement) conn.prepareStatement(GET_LOGS_CLOB);
    // The execution id fills the query's only placeholder.
    stmt.setString(1, executionId);

    return stmt;
    }

  private String getStepOutputHeader(OracleResultSet rs) throws SQLException
    {
    // For example, a step named backup with id 42 from the error side gives "===== Step Output
    // [Name=backup] [Id=42] [Type=Error] =====" and a line separator.
    StringBuilder sb = new StringBuilder("===== Step Output ");
    sb.append("[Name=");
    sb.append(rs.getString("step_name"));
    sb.append("] ");
    sb.append("[Id=");
    sb.append(rs.getInt("step_id"));
    sb.append("] ");
    sb.append("[Type=");
    sb.append(rs.getInt("is_error") == 1 ? "Error" : "Output");
    sb.append("] ");
    sb.append("=====");
    sb.append(System.lineSeparator());
    return sb.toString();
    }
  }
