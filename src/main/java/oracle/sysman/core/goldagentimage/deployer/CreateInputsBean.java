/*
 * Collects the inputs of a gold agent image create job, each setter storing its value under one
 * fixed parameter name. GoldImageJobDispatcher.submitCreateJob reads getSourceAgentName to pick
 * the job's target and turns getParameters into the job's variables.
 */
package oracle.sysman.core.goldagentimage.deployer;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The inputs of the job that creates a gold agent image version, as the job's parameters by
 * name.
 */
public class CreateInputsBean
{
  /**
   * Keeps entries in the order they were first set; calling a setter again replaces the value but
   * keeps its position, and null values are stored as given.
   */
  private final Map<String, String> m_parameters = new LinkedHashMap<String, String>();

  public void setGoldImageUid(String uid) { m_parameters.put("goldImageUid", uid); }
  public void setGoldImageName(String name) { m_parameters.put("goldImageName", name); }
  public void setGoldImageDescription(String desc) { m_parameters.put("goldImageDescription", desc); }
  public void setSeriesName(String name) { m_parameters.put("seriesName", name); }
  public void setWorkingDirectory(String dir) { m_parameters.put("workingDirectory", dir); }
  public void setMaturityLevel(String level) { m_parameters.put("maturityLevel", level); }
  public void setSourceAgentName(String name) { m_parameters.put("sourceAgentName", name); }
  public void setAgentConfigProperties(String props) { m_parameters.put("agentConfigProperties", props); }
  public void setExcludeFiles(String files) { m_parameters.put("excludeFiles", files); }
  public void setImportLocation(String location) { m_parameters.put("importLocation", location); }
  public void setSourceAgentGuid(String guid) { m_parameters.put("sourceAgentGuid", guid); }
  public void setSourceAgentEmdUrl(String url) { m_parameters.put("sourceAgentEmdUrl", url); }
  public void setSourceAgentOracleHome(String home) { m_parameters.put("sourceAgentOracleHome", home); }
  public void setSourceAgentInstanceHome(String home) { m_parameters.put("sourceAgentInstanceHome", home); }

  /** The agent that the job runs on. */
  public String getSourceAgentName()
  {
    // Returns null when setSourceAgentName was never called.
    return m_parameters.get("sourceAgentName");
  }

  public Map<String, String> getParameters()
  {
    // Returns the bean's own map, not a copy, so changes made through it change the bean.
    return m_parameters;
  }
}
