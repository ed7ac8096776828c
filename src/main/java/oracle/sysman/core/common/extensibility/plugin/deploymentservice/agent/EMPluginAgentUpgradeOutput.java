package oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent;

import oracle.sysman.core.common.extensibility.plugin.deploymentservice.EMPluginContentType;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPlugin;

/**
 * One plug-in of an agent upgrade: the version the agent has (null when the plug-in is new to it),
 * the version it gets (null when none can go to agents) and the part of the plug-in deployed.
 */
public class EMPluginAgentUpgradeOutput
{
  private final EMPlugin m_oldPlugin;
  private final EMPlugin m_newPlugin;
  private final EMPluginContentType m_contentType;

  public EMPluginAgentUpgradeOutput(EMPlugin oldPlugin, EMPlugin newPlugin, EMPluginContentType contentType)
  {
    m_oldPlugin = oldPlugin;
    m_newPlugin = newPlugin;
    m_contentType = contentType;
  }

  public EMPlugin getOldPlugin()
  {
    return m_oldPlugin;
  }

  public EMPlugin getNewPlugin()
  {
    return m_newPlugin;
  }

  public EMPluginContentType getEMPluginContentType()
  {
    return m_contentType;
  }

  public String toString()
  {
    return m_contentType + " " + (m_oldPlugin == null ? "-" : m_oldPlugin.getPluginId() + " " + m_oldPlugin.getPluginVersion())
      + " -> " + (m_newPlugin == null ? "-" : m_newPlugin.getPluginId() + " " + m_newPlugin.getPluginVersion());
  }
}
