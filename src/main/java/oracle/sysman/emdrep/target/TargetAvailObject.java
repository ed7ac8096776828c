package oracle.sysman.emdrep.target;

/**
 * The current availability of a target and of the agent that monitors it, as the repository
 * holds them: status and substatus codes of each (see oracle.sysman.emSDK.target.AvailState).
 */
public class TargetAvailObject
{
  private final int m_targetSubstatus;
  private final String m_monitoringAgent;
  private final int m_agentStatus;
  private final int m_agentSubstatus;

  public TargetAvailObject(int targetSubstatus, String monitoringAgent, int agentStatus,
                           int agentSubstatus)
  {
    m_targetSubstatus = targetSubstatus;
    m_monitoringAgent = monitoringAgent;
    m_agentStatus = agentStatus;
    m_agentSubstatus = agentSubstatus;
  }

  public int getTargetSubstatus()
  {
    return m_targetSubstatus;
  }

  /** The name of the agent target that monitors the target. */
  public String getMonitoringAgent()
  {
    return m_monitoringAgent;
  }

  public int getAgentStatus()
  {
    return m_agentStatus;
  }

  public int getAgentSubstatus()
  {
    return m_agentSubstatus;
  }
}
