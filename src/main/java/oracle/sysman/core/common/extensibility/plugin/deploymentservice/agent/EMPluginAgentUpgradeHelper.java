/*
 * Works out which plug-in versions an agent gets when it is upgraded, and checks that they can go
 * to it. getPluginsForUpgrade reads the agent's deployed plug-ins from the repository by target
 * GUID. It pairs each one with the newest version that can go to agents, taken from
 * EMPluginAgentDeploymentHelper.getLatestCompatibleVersion, and then appends the new plug-ins
 * asked for. validatePluginsForUpgrade builds that same list and fails on the first plug-in of the
 * agent that would get no version, or a lower one.
 */
package oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import oracle.sysman.core.common.extensibility.plugin.deploymentservice.EMPluginContentType;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPlugin;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginId;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginVersion;
import oracle.sysman.emSDK.core.extensibility.plugin.deployment.EMPluginDeploymentException;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Which plug-in versions an agent gets when it is upgraded.
 */
public final class EMPluginAgentUpgradeHelper
{
  /** The plug-ins deployed on the agent of that target GUID: id, version, content type. */
  static final String AGENT_PLUGINS_SQL =
    "SELECT gcdp.plugin_id, gcdp.version, gcdp.content_type FROM gc_current_deployed_plugin gcdp, mgmt_targets t "
    + "WHERE t.target_guid = HEXTORAW(?) AND t.target_type = 'oracle_emd' AND gcdp.destination_type = 'Agent' "
    + "AND gcdp.destination_name = t.target_name ORDER BY gcdp.plugin_id, gcdp.content_type";

  /**
   * Only static methods; no instances are made.
   */
  private EMPluginAgentUpgradeHelper()
  {
  }

  /**
   * Each plug-in the agent has, with the version that can go to agents after the upgrade, then the new
   * plug-ins asked for (no old version).
   */
  public static List<EMPluginAgentUpgradeOutput> getPluginsForUpgrade(String agentGuid, Integer aruId,
                                                                      String upgradableVersion,
                                                                      boolean isSlaveInfoRequired,
                                                                      List<EMPlugin> newPlugins,
                                                                      boolean emAgentPrereqOnly, Locale locale,
                                                                      Connection conn)
    throws EMPluginDeploymentException
  {
    List<EMPluginAgentUpgradeOutput> out = new ArrayList<EMPluginAgentUpgradeOutput>();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(AGENT_PLUGINS_SQL);
      // The GUID is bound as hex text, and HEXTORAW in the query turns it into the raw value that
      // target_guid is compared with; only the agent target (oracle_emd) of that GUID matches.
      stmt.setString(1, agentGuid);
      rs = stmt.executeQuery();
      // Rows come ordered by plug-in id, then content type, so the output lists the agent's
      // plug-ins in that order, one entry per plug-in part.
      while (rs.next())
      {
        EMPluginId pluginId = new EMPluginId(rs.getString(1));
        // Only a content type of Discovery, in any case, maps to DISCOVERY; every other value is
        // treated as the agent part.
        EMPluginContentType contentType = "Discovery".equalsIgnoreCase(rs.getString(3))
          ? EMPluginContentType.DISCOVERY : EMPluginContentType.AGENT;
        EMPlugin oldPlugin = new EMPlugin(pluginId, new EMPluginVersion(rs.getString(2)));
        // The new side is null when the plug-in is not deployed on the management servers. A
        // failed lookup here also throws SQLException and is wrapped below, just as a failed query
        // is.
        out.add(new EMPluginAgentUpgradeOutput(oldPlugin,
          EMPluginAgentDeploymentHelper.getLatestCompatibleVersion(null, pluginId, contentType, conn), contentType));
      }
    }
    catch (SQLException e)
    {
      throw new EMPluginDeploymentException(e.getMessage(), e);
    }
    finally
    {
      // Closes the statement and result set whether the loop finished or threw.
      JDBCUtil.close(stmt, rs);
    }
    // New plug-ins go after the agent's own, with no old version and always as agent content; a
    // null list adds none.
    if (newPlugins != null)
      for (EMPlugin plugin : newPlugins)
        out.add(new EMPluginAgentUpgradeOutput(null, plugin, EMPluginContentType.AGENT));
    return out;
  }

  /**
   * Fails when a plug-in of the agent has no version that can go to agents, or only an older one
   * than the agent has.
   */
  public static void validatePluginsForUpgrade(String agentGuid, Integer aruId, String upgradableVersion,
                                               boolean isSlaveInfoRequired, List<EMPlugin> newPlugins,
                                               boolean emAgentPrereqOnly, Locale locale, Connection conn)
    throws EMPluginDeploymentException
  {
    // Builds the same list an upgrade would use, so the check sees exactly what
    // getPluginsForUpgrade returns for these arguments.
    for (EMPluginAgentUpgradeOutput p : getPluginsForUpgrade(agentGuid, aruId, upgradableVersion, isSlaveInfoRequired,
                                                             newPlugins, emAgentPrereqOnly, locale, conn))
    {
      // A plug-in new to the agent has nothing to compare against, so it always passes.
      if (p.getOldPlugin() == null)
        continue;
      if (p.getNewPlugin() == null)
        throw new EMPluginDeploymentException("No version of plug-in " + p.getOldPlugin().getPluginId()
                                              + " can be deployed to the upgraded agent.");
      // Only a new version that compares lower than the agent's fails. An equal version passes, so
      // an agent already at the servers' version is accepted.
      if (p.getNewPlugin().getPluginVersion().compareTo(p.getOldPlugin().getPluginVersion()) < 0)
        throw new EMPluginDeploymentException("Plug-in " + p.getOldPlugin().getPluginId() + " "
                                              + p.getOldPlugin().getPluginVersion() + " on the agent is newer than "
                                              + p.getNewPlugin().getPluginVersion() + " on the Management Servers.");
    }
  }
}
