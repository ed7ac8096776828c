package oracle.sysman.core.common.extensibility.plugin.deploymentservice.status;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeoutException;

import oracle.sysman.core.common.extensibility.plugin.deploymentservice.EMPluginContentType;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPlugin;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginId;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginRevision;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginVersion;
import oracle.sysman.emSDK.core.extensibility.plugin.deployment.EMPluginDeploymentException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * The status of plug-in deployments, as emctl shows it.
 */
public class EMPluginDeploymentStatusHelper
{
  private EMPluginDeploymentStatusHelper()
  {
  }

  /**
   * Prints, when the OMS of the home is down, the plug-in deployment that was running on it. The
   * deployment service of this build (PluginDeploymentService) records its deployments in the
   * repository and runs them as jobs, which keep no state in the home: there is none to print.
   */
  public static void displayStatusEmctlOnOMSDown(File oracleHome) throws IOException
  {
  }

  /**
   * The offset of the OMS's time zone from UTC now, in milliseconds: added to a time read as UTC,
   * it gives the OMS's local time.
   */
  public static long getTZ_OFFSET()
  {
    return TimeZone.getDefault().getOffset(System.currentTimeMillis());
  }

  private static final String INSTANCES_SQL =
    "SELECT di.deployment_instance_id FROM em_plugin_deploy_instance di, em_plugin_version pv " +
    " WHERE di.plugin_version_id = pv.plugin_version_id AND di.deployment_id = ? AND di.dest_guid = HEXTORAW(?)";

  private static final String PLUGIN_CONDITION_SQL = " AND pv.plugin_id = ? AND pv.version = ?";

  private static final String UPDATE_STEP_SQL =
    "UPDATE em_plugin_deploy_step_status SET step_state = ?, error_msg = ?, error_nls_id = ?, error_nls_params = ?, " +
    " start_time = NVL(?, start_time), end_time = ?, job_id = ?, job_exec_id = ?, job_step_id = ?, log_loc = ?, trc_loc = ? " +
    " WHERE deployment_instance_id = ? AND step_name = ?";

  private static final String INSERT_STEP_SQL =
    "INSERT INTO em_plugin_deploy_step_status (step_state, error_msg, error_nls_id, error_nls_params, start_time, " +
    " end_time, job_id, job_exec_id, job_step_id, log_loc, trc_loc, deployment_instance_id, step_name) " +
    " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

  private static final String OVERALL_STATUS_SQL =
    "UPDATE em_plugin_deploy_instance SET status = ? WHERE deployment_id = ? AND dest_guid = HEXTORAW(?)";

  /**
   * Records a step of the deployment on a destination, without an error; see the other form.
   */
  public static void addOrUpdateStep(String destGuid, int deploymentId, Connection conn,
                                     EMPluginDeploymentStep.Name name, EMPluginDeploymentStep.State state,
                                     Date time, List<? extends EMPlugin> plugins, String jobId,
                                     String executionId, long jobStepId, String logFile, String trcFile,
                                     boolean commit) throws SQLException
  {
    addOrUpdateStep(destGuid, deploymentId, conn, name, state, null, null, null, time, plugins, jobId,
                    executionId, jobStepId, logFile, trcFile, commit);
  }

  /**
   * Records a step of the deployment on a destination: for each deployment instance of the
   * deployment there (those of the given plug-ins, or all when none are given), the step's row gets
   * the state, the error and the job, and is added when the instance has none yet. A running step
   * starts at the time given, any other state ends then.
   *
   * @param commit true to commit the rows at once
   */
  public static void addOrUpdateStep(String destGuid, int deploymentId, Connection conn,
                                     EMPluginDeploymentStep.Name name, EMPluginDeploymentStep.State state,
                                     String errorMsg, String errorNlsId, Object[] errorNlsParams, Date time,
                                     List<? extends EMPlugin> plugins, String jobId, String executionId,
                                     long jobStepId, String logFile, String trcFile, boolean commit)
    throws SQLException
  {
    Timestamp at = new Timestamp((time == null ? new Date() : time).getTime());
    boolean running = (state == EMPluginDeploymentStep.State.RUNNING);
    String params = (errorNlsParams == null) ? null : Arrays.toString(errorNlsParams);
    for (Long instanceId : getDeploymentInstances(destGuid, deploymentId, plugins, conn))
    {
      PreparedStatement stmt = conn.prepareStatement(UPDATE_STEP_SQL);
      try
      {
        int rows = bindStep(stmt, state, errorMsg, errorNlsId, params, running ? at : null,
                            running ? null : at, jobId, executionId, jobStepId, logFile, trcFile,
                            instanceId, name).executeUpdate();
        if (rows == 0)
        {
          JDBCUtil.close(stmt);
          stmt = conn.prepareStatement(INSERT_STEP_SQL);
          bindStep(stmt, state, errorMsg, errorNlsId, params, at, running ? null : at, jobId,
                   executionId, jobStepId, logFile, trcFile, instanceId, name).executeUpdate();
        }
      }
      finally
      {
        JDBCUtil.close(stmt);
      }
    }
    if (commit)
      conn.commit();
  }

  /**
   * Sets the status of every deployment instance of the deployment on the destination, and
   * commits it.
   */
  public static void setOverallStatus(int deploymentId, String destGuid, EMPluginDeploymentStatus status,
                                      Connection conn) throws SQLException
  {
    PreparedStatement stmt = conn.prepareStatement(OVERALL_STATUS_SQL);
    try
    {
      stmt.setInt(1, status.getSqlId());
      stmt.setInt(2, deploymentId);
      stmt.setString(3, destGuid);
      stmt.executeUpdate();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
    conn.commit();
  }

  private static final String NEXT_DEPLOYMENT_ID_SQL =
    "SELECT NVL(MAX(deployment_id), 0) + 1 FROM em_plugin_deploy_summary";

  private static final String INSERT_SUMMARY_SQL =
    "INSERT INTO em_plugin_deploy_summary (deployment_id, deploy_action, client_type, user_name, req_date) " +
    " VALUES (?, ?, ?, ?, SYSDATE)";

  private static final String INSERT_INSTANCE_SQL =
    "INSERT INTO em_plugin_deploy_instance (deployment_instance_id, deployment_id, plugin_version_id, dest_type, " +
    " dest_guid, content_type, status) " +
    " SELECT (SELECT NVL(MAX(deployment_instance_id), 0) + 1 FROM em_plugin_deploy_instance), ?, pv.plugin_version_id, ?, " +
    " HEXTORAW(?), ?, ? FROM em_plugin_version pv WHERE pv.plugin_id = ? AND pv.version = ? AND pv.rev_version = ?";

  private static final String INSTANCE_STATUS_SQL =
    "UPDATE em_plugin_deploy_instance SET status = ? WHERE deployment_id = ? AND dest_guid = HEXTORAW(?) " +
    " AND content_type = ? AND plugin_version_id IN (SELECT plugin_version_id FROM em_plugin_version " +
    " WHERE plugin_id = ? AND version = ?)";

  /**
   * Records a new deployment, asked for by a user through a client, with one deployment instance
   * (status Submitted) for each plug-in and destination of the contexts, and gives its id. The
   * caller commits. A plug-in version and revision that the repository doesn't hold fails it.
   */
  public static int generateDeploymentId(EMPluginDeploymentClientType clientType,
                                         List<EMPluginDeploymentContext> contexts, EMPluginDeploymentAction action,
                                         String user, Connection conn)
    throws SQLException, EMPluginDeploymentException
  {
    int deploymentId;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(NEXT_DEPLOYMENT_ID_SQL);
      rs = stmt.executeQuery();
      rs.next();
      deploymentId = rs.getInt(1);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    stmt = conn.prepareStatement(INSERT_SUMMARY_SQL);
    try
    {
      stmt.setInt(1, deploymentId);
      stmt.setString(2, action.name());
      stmt.setString(3, clientType.name());
      stmt.setString(4, user);
      stmt.executeUpdate();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
    for (EMPluginDeploymentContext context : contexts)
    {
      stmt = conn.prepareStatement(INSERT_INSTANCE_SQL);
      try
      {
        EMPlugin plugin = context.getPlugin();
        stmt.setInt(1, deploymentId);
        stmt.setInt(2, context.getDestinationType().getSqlId());
        stmt.setString(3, context.getDestinationGuid());
        stmt.setInt(4, context.getContentType().getSqlId());
        stmt.setInt(5, EMPluginDeploymentStatus.SUBMITTED.getSqlId());
        stmt.setString(6, plugin.getPluginId().getId());
        stmt.setString(7, plugin.getPluginVersion().getVersion());
        stmt.setString(8, plugin.getPluginRevision() == null ? "0" : plugin.getPluginRevision().getRevision());
        if (stmt.executeUpdate() == 0)
          throw new EMPluginDeploymentException("The repository holds no plug-in " + plugin.getPluginId().getId() + " "
                                                + plugin.getPluginVersion().getVersion() + " to deploy.");
      }
      finally
      {
        JDBCUtil.close(stmt);
      }
    }
    return deploymentId;
  }

  /**
   * Records the step of a context's deployment instance (its state, error, job and files; a
   * running step at its start time, any other at its end time) and, when the context state names
   * one, the instance's new status. The caller commits.
   */
  public static void updateDeploymentStatus(int deploymentId, EMPluginDeploymentContextState state, Connection conn)
    throws SQLException
  {
    EMPluginDeploymentContext context = state.getContext();
    EMPluginDeploymentStep step = state.getStep();
    boolean running = (step.getState() == EMPluginDeploymentStep.State.RUNNING);
    String jobStepId = step.getJobStepId();
    addOrUpdateStep(context.getDestinationGuid(), deploymentId, conn, step.getName(), step.getState(),
                    step.getErrorMsg(), null, null, running ? step.getStartTime() : step.getEndTime(),
                    Collections.singletonList(context.getPlugin()), step.getJobId(), step.getJobExecutionId(),
                    (jobStepId == null || jobStepId.length() == 0) ? 0L : Long.parseLong(jobStepId),
                    step.getLogFile(), step.getTrcFile(), false);
    if (state.getDeploymentStatus() == null)
      return;
    PreparedStatement stmt = conn.prepareStatement(INSTANCE_STATUS_SQL);
    try
    {
      stmt.setInt(1, state.getDeploymentStatus().getSqlId());
      stmt.setInt(2, deploymentId);
      stmt.setString(3, context.getDestinationGuid());
      stmt.setInt(4, context.getContentType().getSqlId());
      stmt.setString(5, context.getPlugin().getPluginId().getId());
      stmt.setString(6, context.getPlugin().getPluginVersion().getVersion());
      stmt.executeUpdate();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  private static List<Long> getDeploymentInstances(String destGuid, int deploymentId,
                                                   List<? extends EMPlugin> plugins, Connection conn)
    throws SQLException
  {
    List<Long> ids = new ArrayList<Long>();
    List<EMPlugin> each = new ArrayList<EMPlugin>();
    if (plugins == null || plugins.isEmpty())
      each.add(null);
    else
      each.addAll(plugins);
    for (EMPlugin plugin : each)
    {
      PreparedStatement stmt = null;
      ResultSet rs = null;
      try
      {
        stmt = conn.prepareStatement(plugin == null ? INSTANCES_SQL : INSTANCES_SQL + PLUGIN_CONDITION_SQL);
        stmt.setInt(1, deploymentId);
        stmt.setString(2, destGuid);
        if (plugin != null)
        {
          stmt.setString(3, plugin.getPluginId().getId());
          stmt.setString(4, plugin.getPluginVersion().getVersion());
        }
        rs = stmt.executeQuery();
        while (rs.next())
          ids.add(rs.getLong(1));
      }
      finally
      {
        JDBCUtil.close(stmt, rs);
      }
    }
    return ids;
  }

  private static PreparedStatement bindStep(PreparedStatement stmt, EMPluginDeploymentStep.State state,
                                            String errorMsg, String errorNlsId, String errorNlsParams,
                                            Timestamp start, Timestamp end, String jobId, String executionId,
                                            long jobStepId, String logFile, String trcFile, long instanceId,
                                            EMPluginDeploymentStep.Name name) throws SQLException
  {
    int i = 1;
    stmt.setInt(i++, state.getSqlId());
    stmt.setString(i++, errorMsg);
    stmt.setString(i++, errorNlsId);
    stmt.setString(i++, errorNlsParams);
    stmt.setTimestamp(i++, start);
    stmt.setTimestamp(i++, end);
    stmt.setString(i++, jobId);
    stmt.setString(i++, executionId);
    stmt.setLong(i++, jobStepId);
    stmt.setString(i++, logFile);
    stmt.setString(i++, trcFile);
    stmt.setLong(i++, instanceId);
    stmt.setString(i++, name.name());
    return stmt;
  }

  private static final String DEPLOYMENT_STEPS_SQL =
    "SELECT di.dest_type, RAWTOHEX(di.dest_guid), pv.plugin_id, pv.version, pv.rev_version, di.content_type, " +
    " di.status, ss.step_name, ss.step_state, ss.start_time, ss.end_time, ss.error_msg, ss.log_loc, ss.trc_loc, " +
    " ss.job_id FROM em_plugin_deploy_instance di " +
    " JOIN em_plugin_version pv ON pv.plugin_version_id = di.plugin_version_id " +
    " LEFT OUTER JOIN em_plugin_deploy_step_status ss ON ss.deployment_instance_id = di.deployment_instance_id " +
    " WHERE di.deployment_id = ? ORDER BY di.deployment_instance_id, ss.start_time";

  /**
   * The recorded steps of the deployment, one a step of each deployment instance, with the
   * instance's status; an instance with no step yet gives its SUBMITTED step.
   */
  public static List<EMPluginDeploymentContextState> getDeploymentStatus(Integer deploymentId, Connection conn)
    throws SQLException
  {
    List<EMPluginDeploymentContextState> states = new ArrayList<EMPluginDeploymentContextState>();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(DEPLOYMENT_STEPS_SQL);
      stmt.setInt(1, deploymentId);
      rs = stmt.executeQuery();
      while (rs.next())
      {
        EMPluginDeploymentDestinationType destType = null;
        for (EMPluginDeploymentDestinationType t : EMPluginDeploymentDestinationType.values())
          if (t.getSqlId() == rs.getInt(1))
            destType = t;
        EMPlugin plugin = new EMPlugin(new EMPluginId(rs.getString(3)), new EMPluginVersion(rs.getString(4)),
                                       new EMPluginRevision(rs.getString(5)));
        EMPluginDeploymentContext context =
          new EMPluginDeploymentContext(destType, rs.getString(2), plugin, EMPluginContentType.getContentType(rs.getInt(6)));
        String stepName = rs.getString(8);
        EMPluginDeploymentStep step =
          new EMPluginDeploymentStep(stepName == null ? EMPluginDeploymentStep.Name.SUBMITTED
                                                      : EMPluginDeploymentStep.Name.valueOf(stepName));
        if (stepName != null)
        {
          EMPluginDeploymentStep.State state = null;
          for (EMPluginDeploymentStep.State s : EMPluginDeploymentStep.State.values())
            if (s.getSqlId() == rs.getInt(9))
              state = s;
          step.setInfo(state, rs.getTimestamp(10), rs.getTimestamp(11));
          step.setErrorMsg(rs.getString(12));
          step.setLogFile(rs.getString(13));
          step.setTrcFile(rs.getString(14));
          step.setJobId(rs.getString(15));
        }
        EMPluginDeploymentContextState contextState = new EMPluginDeploymentContextState(context, step);
        contextState.setDeploymentStatus(EMPluginDeploymentStatus.getStatusFromSqlId(rs.getInt(7)));
        states.add(contextState);
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return states;
  }

  private static final String INITIALIZE_STARTED_SQL =
    "SELECT COUNT(*) FROM em_plugin_deploy_step_status ss, em_plugin_deploy_instance di " +
    " WHERE ss.deployment_instance_id = di.deployment_instance_id AND di.deployment_id = ? " +
    " AND ss.step_name = ? AND (? IS NULL OR di.dest_guid = HEXTORAW(?))";

  /** How often, and how many milliseconds apart, the start of a deployment's INITIALIZE step is checked. */
  static int s_initializeCheckTries = 30;

  static long s_initializeCheckWait = 1000L;

  /**
   * Waits until the deployment's INITIALIZE step is recorded, on the destination or, when it is
   * null, on any destination.
   * @throws TimeoutException when it is not recorded after the last check
   */
  public static void checkAndWaitForInitializeStart(int deploymentId, String destGuid, Connection conn)
    throws SQLException, TimeoutException
  {
    for (int i = 0; i < s_initializeCheckTries; i++)
    {
      PreparedStatement stmt = null;
      ResultSet rs = null;
      try
      {
        stmt = conn.prepareStatement(INITIALIZE_STARTED_SQL);
        stmt.setInt(1, deploymentId);
        stmt.setString(2, EMPluginDeploymentStep.Name.INITIALIZE.name());
        stmt.setString(3, destGuid);
        stmt.setString(4, destGuid);
        rs = stmt.executeQuery();
        if (rs.next() && rs.getInt(1) > 0)
          return;
      }
      finally
      {
        JDBCUtil.close(stmt, rs);
      }
      try
      {
        Thread.sleep(s_initializeCheckWait);
      }
      catch (InterruptedException e)
      {
        Thread.currentThread().interrupt();
        break;
      }
    }
    throw new TimeoutException("The deployment " + deploymentId + " did not start its INITIALIZE step.");
  }
}
