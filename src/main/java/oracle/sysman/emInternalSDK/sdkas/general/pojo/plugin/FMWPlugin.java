package oracle.sysman.emInternalSDK.sdkas.general.pojo.plugin;

import java.sql.Connection;

import oracle.sysman.core.common.extensibility.inventory.EMPluginInventoryManager;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginId;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginVersion;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.eml.agent.client.RepositoryUtils;

/**
 * The middleware (Fusion Middleware) plug-in as deployed on the agents: which agent monitors a
 * target, and which version of the plug-in that agent runs, from the repository of the request's
 * execution context.
 */
public class FMWPlugin
{
  /**
   * The identifier of the middleware plug-in.
   */
  private static final String PLUGIN_ID = "oracle.sysman.emas";

  private FMWPlugin()
  {
  }

  /**
   * The name of the agent target that monitors the target, null when the target has no agent.
   */
  public static String getAgentTargetForMyTarget(String pTargetType, String pTargetName) throws Exception
  {
    Connection lConn = EMExecutionContext.getExecutionContext().getConnection();
    TargetInstance lTarget = TargetManager.getInstance().getTargetInstance(pTargetName, pTargetType, lConn);
    if (lTarget == null || lTarget.getEmdUrl() == null)
      return null;
    return RepositoryUtils.getAgentTargetName(lConn, lTarget.getEmdUrl());
  }

  /**
   * True when the agent runs the middleware plug-in in a version above pVersion (versions
   * compared number by number); false when the plug-in is not deployed on it.
   */
  public static boolean isConfiguredMonitoringPluginVersionGreaterThan(String pAgentName, String pVersion)
    throws Exception
  {
    Connection lConn = EMExecutionContext.getExecutionContext().getConnection();
    String lDeployed = new EMPluginInventoryManager()
      .getCurrentPluginVersionOnAgent(pAgentName, new EMPluginId(PLUGIN_ID), lConn);
    return lDeployed != null && new EMPluginVersion(lDeployed).compareTo(new EMPluginVersion(pVersion)) > 0;
  }
}
