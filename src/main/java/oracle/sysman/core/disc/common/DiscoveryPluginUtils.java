package oracle.sysman.core.disc.common;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.core.common.extensibility.inventory.EMPluginInventoryManager;
import oracle.sysman.core.common.extensibility.plugin.EMPluginUtil;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPlugin;
import oracle.sysman.emSDK.core.extensibility.plugin.lifecycle.PluginManager;

/**
 * The discovery plug-ins that a new agent gets with its deployment.
 */
public class DiscoveryPluginUtils
{
  private static final String DISCOVERY_COMPONENT = "discovery";

  private DiscoveryPluginUtils()
  {
  }

  /**
   * The plug-ins deployed on this management server whose discovery part applies to agents of
   * the version; with platformArchiveOnly, only those that keep a discovery archive for the
   * platform.
   */
  public static List<EMPlugin> getDiscoveryPluginsList(Connection conn, String platformId, String agentVersion,
                                                       boolean platformArchiveOnly)
    throws SQLException
  {
    List<EMPlugin> plugins = new ArrayList<EMPlugin>();
    EMPluginInventoryManager inventory = new EMPluginInventoryManager();
    for (EMPlugin plugin : PluginManager.getInstance().getAllPluginsDeployed(conn))
    {
      if (!inventory.isDiscoveryApplicable(plugin.getPluginId().getId(), plugin.getPluginVersion().getVersion(), conn))
        continue;
      if (platformArchiveOnly
          && EMPluginUtil.getPluginComponentArchive(plugin, DISCOVERY_COMPONENT, platformId, conn) == null)
        continue;
      plugins.add(plugin);
    }
    return plugins;
  }
}
