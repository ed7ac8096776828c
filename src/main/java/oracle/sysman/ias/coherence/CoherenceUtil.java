package oracle.sysman.ias.coherence;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Repository look-ups of the Coherence pages: node names, the agent of a target, its emas plug-in
 * home, the JVM that a node runs in and the target's availability. The cluster credentials and the
 * managed-cluster check are those of the console's Coherence pages.
 */
public class CoherenceUtil
{
  private static final LoggerWrapper s_log = LoggerWrapper.getLogger(CoherenceUtil.class.getName());

  private static final String NODE_JVM_SQL =
    "select j.jvm_name from mgmt_target_properties p, mgmt_targets t, jam_jvm j " +
    "where t.target_name = ? and t.target_type = 'oracle_coherence_node' " +
    "and p.target_guid = t.target_guid and p.property_name = 'jvm_port' " +
    "and j.jvm_id_sys_prop = p.property_value";

  private static final String AGENT_PLUGIN_HOME_SQL =
    "select plugin_home from gc_current_deployed_plugin where plugin_id = 'oracle.sysman.emas' " +
    "and destination_type = 'Agent' and content_type = 'Plugin' and destination_name like ?";

  private static final String TARGET_UP_SQL =
    "select 1 from mgmt$availability_current where target_name = ? and target_type = ? " +
    "and availability_status_code = 1";

  /**
   * The display name of a node: its member name, else its machine and node id. Nodes of a
   * cluster with the extended MBeans always show their machine as well.
   */
  public static String constructNodeDisplayName(String memberName, String machineName,
                                                String nodeId, boolean extended)
  {
    String name = oracle.sysman.as.coherence.model.utils.CoherenceUtil
      .constructNodeDisplayName(memberName, machineName, nodeId);
    if (name.length() == 0)
      return machineName + ":" + nodeId;
    return extended && machineName != null ? name + "@" + machineName : name;
  }

  /** The node target's name: cluster/member/machine, as discovery names it. */
  public static String getNodeTargetName(String clusterTargetName, String memberName,
                                         String machineName)
  {
    return clusterTargetName + "/" + memberName + "/" + machineName;
  }

  /** The URL of the agent that monitors the target; null when it can't be found. */
  public static String getEMDUrl(String targetName, String targetType)
  {
    try
    {
      return TargetManager.getInstance().getAgentEmdUrl(targetName, targetType);
    }
    catch (Exception e)
    {
      s_log.error("No agent URL for " + targetName + "/" + targetType, e);
      return null;
    }
  }

  public static boolean isManagedCluster(String targetName, String targetType)
  {
    return oracle.sysman.as.coherence.model.utils.CoherenceUtil.isManagedCluster(targetName, targetType);
  }

  public static HashMap<String, String> getCohClsUserAndPswd(Connection conn, String clsName)
  {
    return oracle.sysman.as.coherence.model.utils.CoherenceUtil.getCohClsUserAndPswd(conn, clsName);
  }

  /** The home of the emas plug-in on the agent of the host; null when none is deployed there. */
  public static String getEmasAgentPluginRoot(String agentHost, OracleConnection conn)
    throws SQLException
  {
    PreparedStatement stmt = conn.prepareStatement(AGENT_PLUGIN_HOME_SQL);
    try
    {
      stmt.setString(1, agentHost + ":%");
      ResultSet rs = stmt.executeQuery();
      return rs.next() ? rs.getString(1) : null;
    }
    finally
    {
      stmt.close();
    }
  }

  /**
   * The JVM diagnostics JVM of the node (the node's jvm_port property is the JVM's id): node
   * target name to JVM name, empty when the node maps to none.
   */
  public static HashMap<String, String> lookupJvmName(Connection conn, String nodeTargetName)
    throws SQLException
  {
    HashMap<String, String> nodeMap = new HashMap<String, String>();
    PreparedStatement stmt = conn.prepareStatement(NODE_JVM_SQL);
    try
    {
      stmt.setString(1, nodeTargetName);
      ResultSet rs = stmt.executeQuery();
      if (rs.next())
        nodeMap.put(nodeTargetName, rs.getString(1));
    }
    finally
    {
      stmt.close();
    }
    return nodeMap;
  }

  /** Whether the target's current availability is up. */
  public static boolean isTargetUp(String targetName, String targetType, OracleConnection conn)
    throws SQLException
  {
    PreparedStatement stmt = conn.prepareStatement(TARGET_UP_SQL);
    try
    {
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      return stmt.executeQuery().next();
    }
    finally
    {
      stmt.close();
    }
  }
}
