package oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.core.common.extensibility.inventory.EMPluginInventoryManager;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.EMPluginContentType;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPlugin;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginId;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginRevision;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginVersion;

/**
 * Which plug-in versions can go to an agent.
 */
public final class EMPluginAgentDeploymentHelper
{
  private EMPluginAgentDeploymentHelper()
  {
  }

  /**
   * The newest version of the plug-in that the agent can take: the version deployed on the
   * management servers, at the highest revision that can go to agents; null when the plug-in is
   * not deployed on the management servers.
   */
  public static EMPlugin getLatestCompatibleVersion(String emdUrl, EMPluginId pluginId,
                                                    EMPluginContentType contentType, Connection conn)
    throws SQLException
  {
    EMPluginVersion version = EMPluginInventoryManager.getCurrentPluginDeployedVersion(pluginId, conn);
    if (version == null)
      return null;
    String revision = EMPluginInventoryManager.getAgentSideMaxDeployableRevision(pluginId.getId(), version.getVersion(), conn);
    return new EMPlugin(pluginId, version, new EMPluginRevision(revision == null ? "0" : revision));
  }
}
