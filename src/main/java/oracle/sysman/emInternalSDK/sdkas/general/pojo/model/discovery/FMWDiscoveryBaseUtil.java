package oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;

/**
 * Helpers of the middleware discovery: target lists, agent and plug-in look-ups, version numbers
 * and the messages of failures.
 */
public class FMWDiscoveryBaseUtil
{
  private static final String AGENT_NAME_SQL =
    "select target_name from mgmt_targets where emd_url = ? and target_type = ?";

  private static final String PLUGIN_HOME_SQL =
    "select plugin_home from gc_current_deployed_plugin where plugin_id = ? and destination_name = ? " +
    "and content_type = ? and destination_type = 'Agent' order by version desc";

  /** Drops the second and later targets of the same name and type from the list, in place. */
  public static void filterDuplicateTargets(List<TargetInstance> targets)
  {
    Set<String> seen = new HashSet<String>();
    for (Iterator<TargetInstance> it = targets.iterator(); it.hasNext(); )
    {
      TargetInstance target = it.next();
      if (!seen.add(target.getType() + "\u0000" + target.getName()))
        it.remove();
    }
  }

  /**
   * The display name of a node manager target: discovery names it NodeManager_HOST_N, with N
   * counting the node managers that it created, and displays it as NodeManager_HOST.
   */
  public static String getDisplayNameforNodeManagerTarget(String targetName)
  {
    if (targetName == null)
      return null;
    return targetName.replaceFirst("_\\d+$", "");
  }

  /** The message of the failure's root cause, else its type's name. */
  public static String getExMessage(Throwable th, Locale locale)
  {
    Throwable root = th;
    while (root.getCause() != null && root.getCause() != root)
      root = root.getCause();
    String msg = root.getLocalizedMessage();
    return (msg == null || msg.trim().length() == 0) ? root.getClass().getName() : msg;
  }

  /**
   * The target name of the agent at the EMD URL, of the given agent target type (the agent's own,
   * oracle_emd, when null).
   */
  public static String getAgentTargetName(String emdUrl, Connection conn, String agentType)
    throws SQLException
  {
    PreparedStatement ps = null;
    ResultSet rs = null;
    try
    {
      ps = conn.prepareStatement(AGENT_NAME_SQL);
      ps.setString(1, emdUrl);
      ps.setString(2, agentType == null ? "oracle_emd" : agentType);
      rs = ps.executeQuery();
      return rs.next() ? rs.getString(1) : null;
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }
  }

  /** The home of the newest plug-in of the id and content type deployed on the agent; null when none. */
  public static String getPluginHomesLatest(String pluginId, String agentName, String contentType,
                                            Connection conn)
    throws SQLException
  {
    PreparedStatement ps = null;
    ResultSet rs = null;
    try
    {
      ps = conn.prepareStatement(PLUGIN_HOME_SQL);
      ps.setString(1, pluginId);
      ps.setString(2, agentName);
      ps.setString(3, contentType);
      rs = ps.executeQuery();
      return rs.next() ? rs.getString(1) : null;
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }
  }

  /** The path with '/' for each '\'. */
  public static String getLinuxStylePath(String path)
  {
    return path == null ? null : path.replace('\\', '/');
  }

  /**
   * A version as a number that orders as the version does: the first part, a dot, then the other
   * parts' digits ("12.1.0.4" is 12.104).
   */
  public static double getDomainVersionRealNumberVal(String version)
  {
    String[] parts = version.split("\\.");
    StringBuffer stb = new StringBuffer(parts[0]);
    for (int i = 1; i < parts.length; ++i)
    {
      if (i == 1)
        stb.append(".");
      stb.append(parts[i]);
    }
    return Double.parseDouble(stb.toString());
  }
}
