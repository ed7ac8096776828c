package oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent;

import java.sql.Connection;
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
