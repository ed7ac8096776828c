/*
 * For each plug-in, reads the management server GUIDs whose instance succeeded in the latest
 * deployment recorded with action NOACTION for that plug-in version. Every server considered must
 * appear among those GUIDs; the first one missing throws. Only the plug-in ID and version are
 * matched, not the revision. An empty plug-in list passes at once, and an empty server list lets
 * every plug-in pass.
 */
package oracle.sysman.core.common.extensibility.plugin.deploymentservice.prereq.validators;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.sysman.core.common.extensibility.plugin.deploymentservice.OMSInfo;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.prereq.PrereqValidationContext;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.status.EMPluginDeploymentAction;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.status.EMPluginDeploymentDestinationType;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.status.EMPluginDeploymentStatus;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPlugin;
import oracle.sysman.emSDK.core.extensibility.plugin.deployment.EMPluginDeploymentException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Whether the last prerequisite run of each plug-in can stand for a new one: it succeeded on every
 * management server considered.
 */
public class ValidPrereqResultCheck
{
  /** The management servers on which the plug-in version's last prerequisite run succeeded. */
  private static final String LAST_PREREQ_SUCCESS_SQL =
    "SELECT RAWTOHEX(di.dest_guid) FROM em_plugin_deploy_instance di, em_plugin_version pv " +
    " WHERE di.plugin_version_id = pv.plugin_version_id AND pv.plugin_id = ? AND pv.version = ? " +
    "   AND di.dest_type = ? AND di.status = ? " +
    "   AND di.deployment_id = (SELECT MAX(s.deployment_id) FROM em_plugin_deploy_summary s, em_plugin_deploy_instance i " +
    "                            WHERE s.deployment_id = i.deployment_id AND s.deploy_action = ? " +
    "                              AND i.plugin_version_id = pv.plugin_version_id)";

  public void validate(PrereqValidationContext context) throws SQLException, EMPluginDeploymentException
  {
    List<OMSInfo> omses = context.getOmsesToBeConsidered();
    // A null list in the context means all servers, loaded with the context's connection.
    if (omses == null)
      omses = OMSInfo.getAllOMSes(context.getConnection());
    for (EMPlugin plugin : context.getPlugins())
    {
      Set<String> succeeded = new HashSet<String>();
      PreparedStatement stmt = null;
      ResultSet rs = null;
      try
      {
        // A new statement is prepared for each plug-in and closed in the finally block, even when
        // the query fails.
        stmt = context.getConnection().prepareStatement(LAST_PREREQ_SUCCESS_SQL);
        stmt.setString(1, plugin.getPluginId().getId());
        stmt.setString(2, plugin.getPluginVersion().getVersion());
        stmt.setInt(3, EMPluginDeploymentDestinationType.OMS.getSqlId());
        stmt.setInt(4, EMPluginDeploymentStatus.SUCCESS.getSqlId());
        // NOACTION is passed by name as the deploy action, so the subquery picks the highest
        // deployment id recorded with that action.
        stmt.setString(5, EMPluginDeploymentAction.NOACTION.name());
        rs = stmt.executeQuery();
        // Both sides are upper-cased, so a GUID hex string matches whatever its case.
        while (rs.next())
          succeeded.add(rs.getString(1).toUpperCase());
      }
      finally
      {
        JDBCUtil.close(stmt, rs);
      }
      // For example, if servers A and B are considered and the query returns only A's GUID, the
      // check throws naming B.
      for (OMSInfo oms : omses)
      {
        if (!succeeded.contains(oms.getOMSGuid().toUpperCase()))
          throw new EMPluginDeploymentException("The last prerequisite checks of " + plugin.getPluginId().getId() + " "
                                                + plugin.getPluginVersion().getVersion() + " did not succeed on "
                                                + oms.getOmsName() + ".");
      }
    }
  }
}
