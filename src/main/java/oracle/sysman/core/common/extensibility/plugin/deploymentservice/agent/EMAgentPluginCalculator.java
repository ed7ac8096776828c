package oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.jdbc.OracleTypes;
import oracle.sysman.core.common.extensibility.inventory.EMPluginInventoryManager;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.EMPluginContentType;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent.plugindeploy.EMPluginDeplInfo;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.status.EMPluginDeploymentAction;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginId;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginRevision;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginVersion;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Works out the plug-in mismatches of one agent and how to fix them. The agent's heartbeat
 * reports its plug-ins and the management server records each one whose version differs from the
 * repository's inventory (see EMPluginMismatcher); the calculator reads that record. A mismatch
 * is fixed on the agent by deploying the inventory's version to it, when that version can go to
 * agents; else only the inventory is fixed, to what the agent holds.
 */
public class EMAgentPluginCalculator
{
  /** The mismatches that the agent's heartbeat recorded: id, content type, inventory's and agent's version. */
  private static final String GET_MISMATCH_SQL =
    "BEGIN ? := em_target.get_mismatch_plugins(p_agent_guid => ?); END;";

  private final EMAgentDetails m_agent;

  private final boolean m_checkAgentUp;

  private final String m_deploymentId;

  private final List<EMPluginAttributesInfo> m_mismatches = new ArrayList<EMPluginAttributesInfo>();

  private final List<EMPluginDeplInfo> m_fixList = new ArrayList<EMPluginDeplInfo>();

  /**
   * @param checkAgentUp whether initialize first checks that the agent answers
   * @param deploymentId the deployment that the fix list's deployments belong to, may be null
   */
  public EMAgentPluginCalculator(EMAgentDetails agent, boolean checkAgentUp, String deploymentId)
  {
    m_agent = agent;
    m_checkAgentUp = checkAgentUp;
    m_deploymentId = deploymentId;
  }

  /**
   * Checks that the agent is known and, when asked, that it answers; clears the lists.
   */
  public void initialize(Connection conn) throws SQLException, CommException
  {
    if (m_agent == null)
      throw new IllegalArgumentException("The agent is not known to the repository.");
    if (m_checkAgentUp && !EMDClient.createRemoteEMDClient(m_agent.getAgentUrl()).ping())
      throw new CommException("Agent " + m_agent.getAgentUrl() + " is not up.");
    m_mismatches.clear();
    m_fixList.clear();
  }

  /**
   * Reads the agent's mismatches and, for each one whose inventory version can go to agents, adds
   * its deployment to the fix list.
   *
   * @param redeploy whether the fix list's deployments redeploy over the agent's plug-in
   */
  public void findPluginMismatches(Connection conn, boolean redeploy) throws SQLException
  {
    m_mismatches.clear();
    m_fixList.clear();
    CallableStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareCall(GET_MISMATCH_SQL);
      stmt.registerOutParameter(1, OracleTypes.CURSOR);
      stmt.setString(2, m_agent.getAgentGuid());
      stmt.execute();
      rs = (ResultSet)stmt.getObject(1);
      while (rs.next())
      {
        m_mismatches.add(new EMPluginAttributesInfo(new EMPluginId(rs.getString(1)),
                                                    EMPluginContentType.getContentType(rs.getString(2)),
                                                    toVersion(rs.getString(3)), toVersion(rs.getString(4))));
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    EMPluginInventoryManager inventory = new EMPluginInventoryManager();
    for (EMPluginAttributesInfo mismatch : m_mismatches)
    {
      EMPluginVersion version = mismatch.getPluginVersionInInventory();
      if (version == null || mismatch.getPluginContentType() == null
          || !inventory.isAgentPluginDeployable(mismatch.getPluginId().getId(), version.getVersion(), conn))
        continue;
      String revision = EMPluginInventoryManager.getAgentSideMaxDeployableRevision(mismatch.getPluginId().getId(),
                                                                                   version.getVersion(), conn);
      m_fixList.add(new EMPluginDeplInfo.Builder(mismatch.getPluginId(), version,
                                                 new EMPluginRevision(revision == null ? "0" : revision),
                                                 mismatch.getPluginContentType(), EMPluginDeploymentAction.DEPLOY)
                    .deploymentId(m_deploymentId).isRedeploy(redeploy).build());
    }
  }

  public List<EMPluginAttributesInfo> getMismatchedInfoList()
  {
    return m_mismatches;
  }

  /** The deployments that bring the agent to the inventory's versions. */
  public List<EMPluginDeplInfo> getFixList()
  {
    return m_fixList;
  }

  /**
   * Makes the inventory record what the agent holds: the agent's version, or no plug-in when the
   * agent has none.
   */
  public void fixReposMismatch(EMPluginAttributesInfo mismatch, Connection conn) throws SQLException
  {
    int bitsType = EMPluginContentType.DISCOVERY.equals(mismatch.getPluginContentType())
      ? EMPluginInventoryManager.DISCOVERY_BITS_TYPE : EMPluginInventoryManager.PLUGIN_BITS_TYPE;
    EMPluginInventoryManager inventory = new EMPluginInventoryManager();
    if (mismatch.getPluginVersionOnAgent() == null)
      inventory.deletePlugin(mismatch.getPluginId().getId(), bitsType, EMPluginInventoryManager.AGENT_DEST_TYPE,
                             m_agent.getAgentGuid(), conn);
    else
      inventory.addPlugin(mismatch.getPluginId().getId(), mismatch.getPluginVersionOnAgent().getVersion(), bitsType,
                          EMPluginInventoryManager.AGENT_DEST_TYPE, m_agent.getAgentGuid(), conn);
  }

  private static EMPluginVersion toVersion(String version)
  {
    return (version == null || version.trim().length() == 0) ? null : new EMPluginVersion(version);
  }
}
