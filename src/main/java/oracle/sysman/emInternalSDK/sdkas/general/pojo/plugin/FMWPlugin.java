package oracle.sysman.emInternalSDK.sdkas.general.pojo.plugin;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import oracle.sysman.core.common.extensibility.inventory.EMPluginInventoryManager;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPlugin;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginId;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginVersion;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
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

  /**
   * The version of the plug-in's discovery bits deployed on the named agent.
   */
  private static final String DISCOVERY_VERSION_ON_AGENT =
    "SELECT pv.version FROM em_current_deployed_plugin cdp, mgmt_targets mt, em_plugin_version pv"
    + " WHERE cdp.dest_type = " + EMPluginInventoryManager.AGENT_DEST_TYPE
    + " AND cdp.plugin_bits_type = " + EMPluginInventoryManager.DISCOVERY_BITS_TYPE
    + " AND cdp.plugin_version_id = pv.plugin_version_id AND mt.target_guid = cdp.dest_id"
    + " AND pv.plugin_id = ? AND mt.target_name = ?";

  private FMWPlugin()
  {
  }

  /** The id of the middleware plug-in. */
  public static String getPluginId()
  {
    return PLUGIN_ID;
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
   * compared number by number); false when the plug-in is not deployed on it. A failure to reach
   * the repository is thrown unchecked.
   */
  public static boolean isConfiguredMonitoringPluginVersionGreaterThan(String pAgentName, String pVersion)
  {
    String lDeployed;
    try
    {
      lDeployed = new EMPluginInventoryManager().getCurrentPluginVersionOnAgent(
        pAgentName, new EMPluginId(PLUGIN_ID), EMExecutionContext.getExecutionContext().getConnection());
    }
    catch (java.sql.SQLException e)
    {
      throw new IllegalStateException(e);
    }
    return lDeployed != null && new EMPluginVersion(lDeployed).compareTo(new EMPluginVersion(pVersion)) > 0;
  }

  /**
   * The version of the middleware plug-in deployed on the management server, null when it is not
   * deployed. A failure of the repository query is thrown unchecked.
   */
  public static String getPluginVersion()
  {
    try
    {
      EMPluginVersion lVersion = EMPluginInventoryManager.getCurrentPluginDeployedVersion(
        new EMPluginId(PLUGIN_ID), EMExecutionContext.getExecutionContext().getConnection());
      return lVersion == null ? null : lVersion.getVersion();
    }
    catch (java.sql.SQLException e)
    {
      throw new IllegalStateException(e);
    }
  }

  /**
   * The root directory of the middleware plug-in at the version deployed on the management
   * server, null when it is not deployed. A failure of the repository query is thrown unchecked.
   */
  public static String getEMPluginRoot()
  {
    try
    {
      Connection lConn = EMExecutionContext.getExecutionContext().getConnection();
      EMPluginId lId = new EMPluginId(PLUGIN_ID);
      EMPluginVersion lVersion = EMPluginInventoryManager.getCurrentPluginDeployedVersion(lId, lConn);
      if (lVersion == null)
        return null;
      java.io.File lRoot = new EMPlugin(lId, lVersion, lConn).getPluginRoot();
      return lRoot == null ? null : lRoot.getPath();
    }
    catch (Exception e)
    {
      throw new IllegalStateException(e);
    }
  }

  /**
   * The version of the middleware plug-in's discovery bits on the agent, null when they are not
   * deployed on it. A failure of the repository query is thrown unchecked.
   */
  public static String getAgentDiscoveryPluginVersion(String pAgentName)
  {
    PreparedStatement lStmt = null;
    ResultSet lRs = null;
    try
    {
      Connection lConn = EMExecutionContext.getExecutionContext().getConnection();
      lStmt = lConn.prepareStatement(DISCOVERY_VERSION_ON_AGENT);
      lStmt.setString(1, PLUGIN_ID);
      lStmt.setString(2, pAgentName);
      lRs = lStmt.executeQuery();
      return lRs.next() ? lRs.getString(1) : null;
    }
    catch (java.sql.SQLException e)
    {
      throw new IllegalStateException(e);
    }
    finally
    {
      JDBCUtil.close(lStmt, lRs);
    }
  }

  /**
   * The version of the middleware plug-in's monitoring bits on the agent, null when they are not
   * deployed on it. A failure of the repository query is thrown unchecked.
   */
  public static String getAgentMonitoringPluginVersion(String pAgentName)
  {
    try
    {
      return new EMPluginInventoryManager().getCurrentPluginVersionOnAgent(
        pAgentName, new EMPluginId(PLUGIN_ID), EMExecutionContext.getExecutionContext().getConnection());
    }
    catch (java.sql.SQLException e)
    {
      throw new IllegalStateException(e);
    }
  }
}
