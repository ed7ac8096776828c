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
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import oracle.sysman.emSDK.core.extensibility.plugin.EMPlugin;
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
   * deployment service of this build (PluginDeploymentService) deploys nothing to the OMS, so
   * there is none to print.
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
}
