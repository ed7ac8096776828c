package oracle.sysman.core.common.extensibility.plugin.ui;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.core.common.extensibility.plugin.deploymentservice.EMPluginContentType;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.status.EMPluginDeploymentAction;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.status.EMPluginDeploymentContextState;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.status.EMPluginDeploymentDestinationType;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.status.EMPluginDeploymentStatus;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.status.EMPluginDeploymentStep;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginId;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * The plug-in deployment activities that the deployment status pages list, read from the
 * repository's deployment records, and the label keys of their search choices.
 */
public final class DeploymentStatusUtils
{
  private static final Logger s_log = Logger.getLogger(DeploymentStatusUtils.class);

  private static final String ACTIVITIES_SQL =
    "SELECT pv.plugin_id, di.content_type, di.status, di.dest_type, NVL(t.target_name, RAWTOHEX(di.dest_guid)), " +
    " ds.deploy_action, " +
    " (SELECT MIN(ss.start_time) FROM em_plugin_deploy_step_status ss WHERE ss.deployment_instance_id = di.deployment_instance_id), " +
    " (SELECT MAX(ss.end_time) FROM em_plugin_deploy_step_status ss WHERE ss.deployment_instance_id = di.deployment_instance_id) " +
    " FROM em_plugin_deploy_instance di " +
    " JOIN em_plugin_deploy_summary ds ON ds.deployment_id = di.deployment_id " +
    " JOIN em_plugin_version pv ON pv.plugin_version_id = di.plugin_version_id " +
    " LEFT OUTER JOIN mgmt_targets t ON t.target_guid = di.dest_guid " +
    " WHERE ds.req_date >= SYSDATE - ? AND (? IS NULL OR pv.plugin_id = ?) AND (? = 0 OR di.deployment_id = ?)";

  private DeploymentStatusUtils()
  {
  }

  /**
   * The deployment activities asked for in the last days: of the plug-in (all when null) and of
   * the deployment (all when 0). An activity that still runs has no end time. A repository error
   * is logged and gives no activities.
   */
  public static List<PluginDeploymentStatus> getDeploymentStatus(int days, EMPluginId pluginId, int deploymentId,
                                                                 Connection conn)
  {
    List<PluginDeploymentStatus> activities = new ArrayList<PluginDeploymentStatus>();
    String id = (pluginId == null) ? null : pluginId.getId();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(ACTIVITIES_SQL);
      stmt.setInt(1, days);
      stmt.setString(2, id);
      stmt.setString(3, id);
      stmt.setInt(4, deploymentId);
      stmt.setInt(5, deploymentId);
      rs = stmt.executeQuery();
      while (rs.next())
      {
        EMPluginDeploymentStatus status = EMPluginDeploymentStatus.getStatusFromSqlId(rs.getInt(3));
        PluginDeploymentStatus activity =
          new PluginDeploymentStatus(rs.getString(1), EMPluginContentType.getContentType(rs.getInt(2)), status,
                                     rs.getTimestamp(7), isRunning(status) ? null : rs.getTimestamp(8));
        activity.setDestination(rs.getString(5), getDestinationType(rs.getInt(4)),
                                EMPluginDeploymentAction.getActionType(rs.getString(6)));
        activities.add(activity);
      }
    }
    catch (SQLException e)
    {
      s_log.severe("Could not read the plug-in deployment activities: " + e.getMessage(), e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return activities;
  }

  /**
   * An activity for each recorded step of a deployment: its plug-in, content and destination,
   * the status that the step gave its instance (else the step's own state) and the step's times.
   */
  public static List<PluginDeploymentStatus> getDeploymentStatusForMultiDeploy(List<EMPluginDeploymentContextState> states)
  {
    List<PluginDeploymentStatus> activities = new ArrayList<PluginDeploymentStatus>();
    for (EMPluginDeploymentContextState state : states)
    {
      EMPluginDeploymentStep step = state.getStep();
      EMPluginDeploymentStatus status = state.getDeploymentStatus();
      if (status == null)
        status = getStatus(step.getState());
      PluginDeploymentStatus activity =
        new PluginDeploymentStatus(state.getContext().getPlugin().getPluginId().getId(),
                                   state.getContext().getContentType(), status, step.getStartTime(), step.getEndTime());
      activity.setDestination(state.getContext().getDestinationGuid(), state.getContext().getDestinationType(), null);
      activities.add(activity);
    }
    return activities;
  }

  /** The label keys of every deployment status. */
  public static List<String> getDeploymentStatusList()
  {
    List<String> keys = new ArrayList<String>();
    for (EMPluginDeploymentStatus status : EMPluginDeploymentStatus.values())
      keys.add(status.getNlsId());
    return keys;
  }

  /** The label keys of every destination type. */
  public static List<String> getDestTypeList()
  {
    List<String> keys = new ArrayList<String>();
    for (EMPluginDeploymentDestinationType type : EMPluginDeploymentDestinationType.values())
      keys.add(type.getNlsId());
    return keys;
  }

  /** The label keys of every plug-in content type. */
  public static List<String> getPluginContentTypeList()
  {
    List<String> keys = new ArrayList<String>();
    for (EMPluginContentType type : EMPluginContentType.values())
      keys.add(type.getNlsId());
    return keys;
  }

  /** The label keys of the actions that a deployment records (all but NOACTION). */
  public static List<String> getActionTypeList()
  {
    List<String> keys = new ArrayList<String>();
    for (EMPluginDeploymentAction action : EMPluginDeploymentAction.values())
      if (action != EMPluginDeploymentAction.NOACTION)
        keys.add(action.getNlsId());
    return keys;
  }

  private static boolean isRunning(EMPluginDeploymentStatus status)
  {
    return status == EMPluginDeploymentStatus.SUBMITTED || status == EMPluginDeploymentStatus.DEPLOYING
      || status == EMPluginDeploymentStatus.UNDEPLOYING;
  }

  private static EMPluginDeploymentDestinationType getDestinationType(int sqlId)
  {
    for (EMPluginDeploymentDestinationType type : EMPluginDeploymentDestinationType.values())
      if (type.getSqlId() == sqlId)
        return type;
    return null;
  }

  private static EMPluginDeploymentStatus getStatus(EMPluginDeploymentStep.State state)
  {
    if (state == null || state == EMPluginDeploymentStep.State.RUNNING)
      return EMPluginDeploymentStatus.DEPLOYING;
    return EMPluginDeploymentStatus.valueOf(state.name());
  }
}
