package oracle.sysman.core.common.extensibility.plugin.lifecycle;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.core.common.extensibility.inventory.EMPluginInventoryManager;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.EMPluginDeploymentUtil;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginId;

/**
 * The removal of plug-ins from agents.
 */
public final class PluginDeconfigHelper
{
  private PluginDeconfigHelper()
  {
  }

  /** The version of the plug-in that the agent at that URL has now; null when it has none. */
  public static String getPluginVersionForAgent(Connection conn, String pluginId, String agentUrl) throws SQLException
  {
    String agentName = EMPluginDeploymentUtil.getAgentNameFromEmdUrl(conn, agentUrl);
    if (agentName == null)
      return null;
    return new EMPluginInventoryManager().getCurrentPluginVersionOnAgent(agentName, new EMPluginId(pluginId), conn);
  }
}
