/*
 * Holds one plug-in mismatch as an unchanging record: the plug-in, which part of it (agent or
 * discovery content) and the two versions that were compared.
 */
package oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent.mismatch;

import oracle.sysman.core.common.extensibility.plugin.deploymentservice.EMPluginContentType;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginId;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginVersion;

/**
 * A plug-in whose version on an agent differs from the one the repository's inventory records
 * for that agent.
 */
public class EMPluginMismatchInfo
{
  private final EMPluginId m_pluginId;
  private final EMPluginContentType m_contentType;
  /**
   * Null when the inventory records no version of this plug-in part for the agent, as
   * EMPluginMismatcher builds it.
   */
  private final EMPluginVersion m_versionInInventory;
  /**
   * The version the agent reported; EMPluginMismatcher compares it with the inventory's by version
   * only, not by revision.
   */
  private final EMPluginVersion m_versionOnAgent;

  public EMPluginMismatchInfo(EMPluginId pluginId, EMPluginContentType contentType,
                              EMPluginVersion versionInInventory, EMPluginVersion versionOnAgent)
  {
    m_pluginId = pluginId;
    m_contentType = contentType;
    m_versionInInventory = versionInInventory;
    m_versionOnAgent = versionOnAgent;
  }

  public EMPluginId getPluginId() { return m_pluginId; }

  public EMPluginContentType getPluginContentType() { return m_contentType; }

  public EMPluginVersion getPluginVersionInInventory() { return m_versionInInventory; }

  public EMPluginVersion getPluginVersionOnAgent() { return m_versionOnAgent; }
}
