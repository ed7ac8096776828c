package oracle.sysman.core.goldagentimage.deployer;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The inputs of the job that stages a gold agent image version on an agent's host, as the job's
 * parameters by name.
 */
public class StageInputsBean
{
  private final Map<String, String> m_parameters = new LinkedHashMap<String, String>();

  public void setGoldAgentName(String versionName) { m_parameters.put("goldImageName", versionName); }
  public void setStageLocation(String location) { m_parameters.put("stageLocation", location); }
  public void setAgentName(String agentName) { m_parameters.put("agentName", agentName); }

  /** The agent that the job runs on. */
  public String getAgentName()
  {
    return m_parameters.get("agentName");
  }

  public Map<String, String> getParameters()
  {
    return m_parameters;
  }
}
