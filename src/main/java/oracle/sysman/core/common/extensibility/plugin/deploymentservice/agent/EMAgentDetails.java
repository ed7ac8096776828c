package oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.core.common.extensibility.plugin.deploymentservice.EMPluginDeploymentUtil;

/**
 * An agent as the repository knows it: its URL, target name and GUID.
 */
public class EMAgentDetails
{
  private final String m_agentUrl;

  private final String m_agentName;

  private final String m_agentGuid;

  public EMAgentDetails(String agentUrl, String agentName, String agentGuid)
  {
    m_agentUrl = agentUrl;
    m_agentName = agentName;
    m_agentGuid = agentGuid;
  }

  /** The agents that listen at the URLs, by URL; a URL that the repository doesn't know is left out. */
  public static Map<String, EMAgentDetails> getAgentDetailsFromEmdUrls(List<String> emdUrls, Connection conn)
    throws SQLException
  {
    Map<String, EMAgentDetails> agents = new HashMap<String, EMAgentDetails>();
    for (String emdUrl : emdUrls)
    {
      String[] nameGuid = EMPluginDeploymentUtil.getAgentNameAndGuid(emdUrl, conn);
      if (nameGuid != null)
        agents.put(emdUrl, new EMAgentDetails(emdUrl, nameGuid[0], nameGuid[1]));
    }
    return agents;
  }

  private static final String AGENT_BY_NAME_SQL =
    "SELECT emd_url, RAWTOHEX(target_guid) FROM mgmt_targets WHERE target_type = 'oracle_emd' AND target_name = ?";

  /** The agents of those target names, by name; a name that the repository doesn't know is left out. */
  public static Map<String, EMAgentDetails> getAgentDetailsFromNames(List<String> agentNames, Connection conn)
    throws SQLException
  {
    Map<String, EMAgentDetails> agents = new HashMap<String, EMAgentDetails>();
    PreparedStatement stmt = conn.prepareStatement(AGENT_BY_NAME_SQL);
    try
    {
      for (String agentName : agentNames)
      {
        stmt.setString(1, agentName);
        ResultSet rs = stmt.executeQuery();
        try
        {
          if (rs.next())
            agents.put(agentName, new EMAgentDetails(rs.getString(1), agentName, rs.getString(2)));
        }
        finally
        {
          rs.close();
        }
      }
    }
    finally
    {
      stmt.close();
    }
    return agents;
  }

  public String getAgentUrl()
  {
    return m_agentUrl;
  }

  public String getAgentName()
  {
    return m_agentName;
  }

  public String getAgentGuid()
  {
    return m_agentGuid;
  }
}
