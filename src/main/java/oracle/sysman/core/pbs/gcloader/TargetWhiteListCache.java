package oracle.sysman.core.pbs.gcloader;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Which targets each agent may upload data for: the targets that the repository holds for the
 * agent. Each agent's list is read once; a target not found in it reads the list again, so a
 * target added since is found.
 */
public class TargetWhiteListCache
{
  private static final String AGENT_TARGETS_SQL =
    "select rawtohex(target_guid) from mgmt_targets where emd_url = ?";

  private static TargetWhiteListCache s_instance = null;

  private final Map<String, Set<String>> m_agentTargets = new ConcurrentHashMap<String, Set<String>>();

  public static synchronized TargetWhiteListCache getInstance()
  {
    if (s_instance == null)
      s_instance = new TargetWhiteListCache();
    return s_instance;
  }

  /** Whether the agent at that URL may upload data for the target of that GUID. */
  public boolean checkAgentsTarget(String emdUrl, String targetGuid) throws SQLException
  {
    if (emdUrl == null || targetGuid == null)
      return false;
    String guid = targetGuid.toUpperCase();
    Set<String> targets = m_agentTargets.get(emdUrl);
    if (targets != null && targets.contains(guid))
      return true;
    targets = readAgentTargets(emdUrl);
    m_agentTargets.put(emdUrl, targets);
    return targets.contains(guid);
  }

  private Set<String> readAgentTargets(String emdUrl) throws SQLException
  {
    Set<String> targets = new HashSet<String>();
    Connection conn = Receiver.getConnectionService().getPrivateConnection();
    try (PreparedStatement stmt = conn.prepareStatement(AGENT_TARGETS_SQL))
    {
      stmt.setString(1, emdUrl);
      try (ResultSet rs = stmt.executeQuery())
      {
        while (rs.next())
          targets.add(rs.getString(1));
      }
    }
    finally
    {
      conn.close();
    }
    return targets;
  }
}
