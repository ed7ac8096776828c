package oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent.validations;

/**
 * An agent of a plug-in deployment as the validations saw it: its URL, name and GUID, and the
 * error that keeps every plug-in from it. Agents are the same when their URLs are.
 */
public class AgentValidationInfo
{
  private final String m_emdUrl;
  private final String m_agentName;
  private final String m_agentGuid;
  private String m_errorMessage;

  public AgentValidationInfo(String emdUrl, String agentName, String agentGuid)
  {
    m_emdUrl = emdUrl;
    m_agentName = agentName;
    m_agentGuid = agentGuid;
  }

  public String getEmdUrl()
  {
    return m_emdUrl;
  }

  public String getAgentName()
  {
    return m_agentName;
  }

  public String getAgentGuid()
  {
    return m_agentGuid;
  }

  public String getErrorMessage()
  {
    return m_errorMessage;
  }

  public void setErrorMessage(String errorMessage)
  {
    m_errorMessage = errorMessage;
  }

  @Override
  public boolean equals(Object other)
  {
    return other instanceof AgentValidationInfo && m_emdUrl.equals(((AgentValidationInfo) other).m_emdUrl);
  }

  @Override
  public int hashCode()
  {
    return m_emdUrl.hashCode();
  }
}
