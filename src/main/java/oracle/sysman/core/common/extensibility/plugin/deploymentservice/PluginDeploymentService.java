package oracle.sysman.core.common.extensibility.plugin.deploymentservice;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import oracle.sysman.core.common.extensibility.inventory.EMPluginInventoryManager;
import oracle.sysman.core.common.extensibility.plugin.EMPluginDependencyException;
import oracle.sysman.core.common.extensibility.plugin.EMPluginUtil;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.EMPluginOMSDeploymentService.TaskCode;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.lock.EMPluginDeploymentLockedException;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.status.EMPluginDeploymentAction;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.status.EMPluginDeploymentClientType;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.status.EMPluginDeploymentContext;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.status.EMPluginDeploymentDestinationType;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.status.EMPluginDeploymentStatus;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.status.EMPluginDeploymentStatusHelper;
import oracle.sysman.core.common.extensibility.plugin.jobs.commands.PluginDeployFirstOMSStep;
import oracle.sysman.core.common.extensibility.plugin.jobs.commands.PluginDeployMultiOMSJob;
import oracle.sysman.core.common.extensibility.plugin.jobs.commands.PluginUndeployMultiOMSJob;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPlugin;
import oracle.sysman.emSDK.core.extensibility.plugin.deployment.EMPluginDeploymentException;
import oracle.sysman.emSDK.core.extensibility.plugin.deployment.EMPluginNotDeployedOnOMSException;
import oracle.sysman.emSDK.core.extensibility.plugin.deployment.InvalidCredsException;
import oracle.sysman.emSDK.core.extensibility.util.ProgressListener;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.nzdt.NZDTClient;
import oracle.sysman.nzdt.NZDTException;
import oracle.sysman.nzdt.NZDTUtils;

/**
 * The service that deploys plug-ins to the management servers and agents. Deployments to the
 * management servers are recorded in the repository and run as the jobs of PluginDeployMultiOMSJob
 * (deploy, prerequisites) and PluginUndeployMultiOMSJob, one at a time. Deployments to agents go
 * through the agent validation layer (see agent.validations.APDValidationLayer).
 */
public class PluginDeploymentService
{
  /** The first deployment to the management servers that has not ended. */
  private static final String RUNNING_OMS_DEPLOYMENT_SQL =
    "SELECT MIN(deployment_id) FROM em_plugin_deploy_instance WHERE dest_type = ? AND status IN (?, ?, ?)";

  /**
   * The plug-ins that a version needs on the management servers (compile time and mandatory run
   * time dependencies) and that the repository does not hold deployed.
   */
  private static final String UNRESOLVED_DEPENDENCIES_SQL =
    "SELECT d.dep_plugin_id, d.dep_plugin_version FROM em_plugin_dependency d, em_plugin_version pv " +
    " WHERE pv.plugin_version_id = d.plugin_version_id AND pv.plugin_id = ? AND pv.version = ? " +
    "   AND d.dep_category = 2 AND d.dep_type IN ('CompileTime', 'RunTimeMandatory') " +
    "   AND NOT EXISTS (SELECT 1 FROM em_current_deployed_plugin cdp, em_plugin_version dpv " +
    "                    WHERE dpv.plugin_version_id = cdp.plugin_version_id AND cdp.dest_id = HEXTORAW(?) " +
    "                      AND dpv.plugin_id = d.dep_plugin_id)";

  private static final String ENCRYPT_SQL = "SELECT em_crypto.encrypt(?) FROM dual";

  public PluginDeploymentService()
  {
    this(Locale.getDefault());
  }

  /** @param locale the console's; the service's own messages are in English, whatever the locale */
  public PluginDeploymentService(Locale locale)
  {
  }

  /**
   * Submits the prerequisite checks of deploying the plug-ins to the management servers and gives
   * the id of their deployment record, whose steps hold the results.
   * @throws EMPluginDependencyException when plug-ins they depend on are neither deployed nor in the list
   * @throws EMPluginDeploymentLockedException when another deployment to the management servers runs
   */
  public int performPrereqCheck(List<EMPlugin> plugins, Connection conn)
    throws SQLException, EMPluginDeploymentException
  {
    checkNotLocked(conn);
    checkDependencies(plugins, conn);
    return submit(PluginDeployMultiOMSJob.PREREQ_JOB_TYPE, EMPluginDeploymentAction.NOACTION, TaskCode.ALL,
                  plugins, conn, null, null);
  }

  /**
   * Deploys the plug-ins to the management servers: records the deployment and submits its job.
   * @param lsnr told of the progress; may be null
   * @return the deployment's id
   */
  public int deployPluginsOnServer(List<EMPlugin> plugins, Connection conn, ProgressListener lsnr,
                                   String adminUser, String adminPassword)
    throws SQLException, EMPluginDeploymentException, NZDTException
  {
    checkNotLocked(conn);
    checkNoLifecycleTask(conn);
    checkDependencies(plugins, conn);
    EMPluginDeploymentUtil.isDBAdminUserValid(adminUser, conn, null);
    int deploymentId = submit(PluginDeployMultiOMSJob.JOB_TYPE, EMPluginDeploymentAction.DEPLOY, TaskCode.ALL,
                              plugins, conn, adminUser, adminPassword);
    progress(lsnr, "Plug-in deployment " + deploymentId + " to the management servers submitted.");
    return deploymentId;
  }

  /**
   * Checks that the plug-ins can be undeployed from the management servers: no other deployment
   * runs, each is deployed there, and the repository accepts the administrator's credentials.
   */
  public void performUndeployPrereq(List<EMPlugin> plugins, Connection conn, String adminUser, String adminPassword)
    throws SQLException, EMPluginDeploymentException
  {
    checkNotLocked(conn);
    checkDeployedOnOMS(plugins, conn);
    EMPluginDeploymentUtil.isDBAdminUserValid(adminUser, conn, null);
    if (!EMPluginDeploymentUtil.isReposCredsValid(adminUser, adminPassword, null,
                                                  PluginDeployMultiOMSJob.SYS_USER_NAME.equalsIgnoreCase(adminUser)))
      throw new InvalidCredsException("The repository refused the credentials of " + adminUser + ".");
  }

  /**
   * Undeploys the plug-ins from the management servers: records the undeployment and submits its
   * job.
   * @return the deployment's id
   */
  public int undeployPluginsFromServer(List<EMPlugin> plugins, Connection conn, ProgressListener lsnr,
                                       String adminUser, String adminPassword)
    throws SQLException, EMPluginDeploymentException, NZDTException
  {
    checkNotLocked(conn);
    checkNoLifecycleTask(conn);
    checkDeployedOnOMS(plugins, conn);
    int deploymentId = submit(PluginUndeployMultiOMSJob.JOB_TYPE, EMPluginDeploymentAction.UNDEPLOY, TaskCode.DECONFIG,
                              plugins, conn, adminUser, adminPassword);
    progress(lsnr, "Plug-in undeployment " + deploymentId + " from the management servers submitted.");
    return deploymentId;
  }

  private static void progress(ProgressListener lsnr, String message)
  {
    if (lsnr != null)
      lsnr.onProgress(message);
  }

  private static void checkNotLocked(Connection conn) throws SQLException, EMPluginDeploymentLockedException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    int running = 0;
    try
    {
      stmt = conn.prepareStatement(RUNNING_OMS_DEPLOYMENT_SQL);
      stmt.setInt(1, EMPluginDeploymentDestinationType.OMS.getSqlId());
      stmt.setInt(2, EMPluginDeploymentStatus.SUBMITTED.getSqlId());
      stmt.setInt(3, EMPluginDeploymentStatus.DEPLOYING.getSqlId());
      stmt.setInt(4, EMPluginDeploymentStatus.UNDEPLOYING.getSqlId());
      rs = stmt.executeQuery();
      if (rs.next())
        running = rs.getInt(1);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    if (running > 0)
      throw new EMPluginDeploymentLockedException(running);
  }

  /**
   * Takes and gives back the repository's lifecycle lock as the plug-in client: another lifecycle
   * task that holds it (patching, upgrade) refuses the deployment.
   * @throws NZDTException naming the task that holds the lock
   */
  private static void checkNoLifecycleTask(Connection conn) throws SQLException, NZDTException
  {
    int lock = NZDTUtils.getLCMLock(conn, NZDTClient.G_CLIENT_PLUGIN_UPGRADE);
    NZDTUtils.releaseLCMLock(conn, NZDTClient.G_CLIENT_PLUGIN_UPGRADE, lock);
  }

  private static void checkDependencies(List<EMPlugin> plugins, Connection conn)
    throws SQLException, EMPluginDependencyException
  {
    List<String> selected = new ArrayList<String>();
    for (EMPlugin plugin : plugins)
      selected.add(plugin.getPluginId().getId());
    StringBuilder unresolved = new StringBuilder();
    for (EMPlugin plugin : plugins)
    {
      PreparedStatement stmt = null;
      ResultSet rs = null;
      try
      {
        stmt = conn.prepareStatement(UNRESOLVED_DEPENDENCIES_SQL);
        stmt.setString(1, plugin.getPluginId().getId());
        stmt.setString(2, plugin.getPluginVersion().getVersion());
        stmt.setString(3, EMPluginInventoryManager.REPOS_GUID);
        rs = stmt.executeQuery();
        while (rs.next())
        {
          if (selected.contains(rs.getString(1)))
            continue;
          if (unresolved.length() > 0)
            unresolved.append(", ");
          unresolved.append(rs.getString(1)).append(' ').append(rs.getString(2));
        }
      }
      finally
      {
        JDBCUtil.close(stmt, rs);
      }
    }
    if (unresolved.length() > 0)
      throw new EMPluginDependencyException(unresolved.toString());
  }

  private static void checkDeployedOnOMS(List<EMPlugin> plugins, Connection conn)
    throws SQLException, EMPluginNotDeployedOnOMSException
  {
    List<EMPlugin> notDeployed = new ArrayList<EMPlugin>();
    for (EMPlugin plugin : plugins)
    {
      if (!EMPluginDeploymentUtil.isPluginDeployedOnAllOMSes(plugin, conn))
        notDeployed.add(plugin);
    }
    if (!notDeployed.isEmpty())
      throw new EMPluginNotDeployedOnOMSException(notDeployed);
  }

  /**
   * Records the deployment (a Submitted instance of each plug-in on each management server),
   * submits its job with the plug-ins, the deployment's id, the task and the administrator's
   * credentials (the password encrypted by the repository), commits and gives the deployment's id.
   */
  private int submit(String jobType, EMPluginDeploymentAction action, TaskCode task, List<EMPlugin> plugins,
                     Connection conn, String adminUser, String adminPassword)
    throws SQLException, EMPluginDeploymentException
  {
    List<EMPluginDeploymentContext> contexts = new ArrayList<EMPluginDeploymentContext>();
    for (OMSInfo oms : OMSInfo.getAllOMSes(conn))
    {
      for (EMPlugin plugin : plugins)
        contexts.add(new EMPluginDeploymentContext(EMPluginDeploymentDestinationType.OMS, oms.getOMSGuid(), plugin,
                                                   EMPluginContentType.OMS));
    }
    String user = EMSecurityContext.getSecurityContext().getEMUser();
    int deploymentId =
      EMPluginDeploymentStatusHelper.generateDeploymentId(EMPluginDeploymentClientType.PLA_UI, contexts, action, user, conn);
    List<Parameter> params = new ArrayList<Parameter>();
    params.add(new Parameter(PluginDeployMultiOMSJob.PLUGIN_LIST_KEY,
                             EMPluginUtil.getPluginListAsPluginCAArgument(plugins,
                                                                          PluginDeployMultiOMSJob.OPTION_PLUGIN_LIST_SEPARATOR,
                                                                          PluginDeployMultiOMSJob.PLUGIN_ID_VERSION_SEPARATOR)));
    params.add(new Parameter(PluginDeployMultiOMSJob.PLUGIN_DEPLOYMENT_ID_KEY, String.valueOf(deploymentId)));
    params.add(new Parameter(PluginDeployMultiOMSJob.PLUGINCA_ACTION_KEY, task.name()));
    if (adminPassword != null)
    {
      params.add(new Parameter(PluginDeployFirstOMSStep.DB_USER_KEY, adminUser));
      params.add(new Parameter(PluginDeployFirstOMSStep.DB_PASSWORD_KEY, encrypt(adminPassword, conn)));
    }
    JobManager.instance().submitJob(conn, jobType + "_" + deploymentId, jobType,
                                    "Plug-in " + action.name().toLowerCase(Locale.ENGLISH) + " " + deploymentId,
                                    new Target[0], params.toArray(new Parameter[params.size()]));
    conn.commit();
    return deploymentId;
  }

  private static String encrypt(String value, Connection conn) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(ENCRYPT_SQL);
      stmt.setString(1, value);
      rs = stmt.executeQuery();
      return rs.next() ? rs.getString(1) : null;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }
}
