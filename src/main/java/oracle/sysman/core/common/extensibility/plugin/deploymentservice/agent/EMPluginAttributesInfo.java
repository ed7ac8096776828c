package oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent;

import oracle.sysman.core.common.extensibility.plugin.deploymentservice.EMPluginContentType;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent.mismatch.EMPluginMismatchInfo;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginId;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginVersion;

/**
 * A plug-in of an agent whose version on the agent differs from the repository's inventory, as the
 * plug-in mismatch page lists it: the mismatch that the agent's heartbeat recorded.
 */
public class EMPluginAttributesInfo extends EMPluginMismatchInfo
{
  public EMPluginAttributesInfo(EMPluginId pluginId, EMPluginContentType contentType,
                                EMPluginVersion versionInInventory, EMPluginVersion versionOnAgent)
  {
    super(pluginId, contentType, versionInInventory, versionOnAgent);
  }
}
