/*
 * Describes one plug-in version, given as ID, version and optional revision, deployed to agents
 * chosen by target name. getPlugins ignores plug-ins added through the base class and builds a
 * single plug-in from the three fields on every call. The connection must be set through the
 * builder before setAgentNames, and the three fields must be set before getPlugins or
 * checkPluginExists is called.
 */
package oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent.validations.adapters;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import oracle.sysman.core.common.extensibility.plugin.EMPluginConstructionException;
import oracle.sysman.core.common.extensibility.plugin.EMPluginDoesNotExistException;
import oracle.sysman.core.common.extensibility.plugin.EMPluginInt;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent.EMAgentDetails;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.status.EMPluginDeploymentAction;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPlugin;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginId;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginRevision;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginVersion;

/**
 * A plug-in deployment asked for on the console's plug-in pages: one plug-in version to the agents
 * chosen by name.
 */
public class UIAdapter extends AddTargetDiscoveryAdapter
{
  private EMPluginId m_pluginId;
  private EMPluginVersion m_pluginVersion;
  private EMPluginRevision m_pluginRevision;

  UIAdapter(EMPluginDeploymentAction action, Locale locale, String user, Connection conn)
  {
    super(action, locale, user, conn);
  }

  public void setPluginId(EMPluginId pluginId)
  {
    m_pluginId = pluginId;
  }

  public void setPluginVersion(EMPluginVersion pluginVersion)
  {
    m_pluginVersion = pluginVersion;
  }

  public void setPluginRevision(EMPluginRevision pluginRevision)
  {
    m_pluginRevision = pluginRevision;
  }

  /** The agents, by target name; their URLs come from the repository. */
  public void setAgentNames(List<String> agentNames) throws SQLException
  {
    // Only the agents that the repository lookup returns contribute URLs; each URL is appended to
    // the base class's list one at a time.
    for (EMAgentDetails agent : EMAgentDetails.getAgentDetailsFromNames(agentNames, getConnection()).values())
      addAgentUrls(Arrays.asList(agent.getAgentUrl()));
  }

  @Override
  public List<EMPlugin> getPlugins()
  {
    // A new list holding a new EMPlugin is returned on each call, so later changes to the fields
    // are reflected.
    return Arrays.asList(new EMPlugin(m_pluginId, m_pluginVersion, m_pluginRevision));
  }

  /**
   * Checks that the repository holds the plug-in version.
   * @throws EMPluginDoesNotExistException when it does not
   */
  public void checkPluginExists() throws EMPluginDoesNotExistException, EMPluginConstructionException, SQLException
  {
    // The object built here is discarded. The check relies on construction throwing when the
    // repository lacks the version, and a missing revision is passed as null.
    new EMPluginInt(m_pluginId, m_pluginVersion, m_pluginRevision == null ? null : m_pluginRevision.getRevision(),
                    getConnection(), null);
  }
}
