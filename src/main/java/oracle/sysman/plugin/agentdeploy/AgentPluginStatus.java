/*
 * Carries one agent's deployment result: its URL, its per-plugin PluginDeploymentInfo list, and an
 * agent status. The status defaults to 0, which matches SUCCESS, and PluginDeployOutput treats any
 * other value as failed.
 */
package oracle.sysman.plugin.agentdeploy;

import java.util.List;

public class AgentPluginStatus 
{
  String agentUrl = null;
  List <PluginDeploymentInfo> pluginInfo = null;
  int agtStatus = 0;
  
  public void setAgentUrl (String agentUrl)
  {
    this.agentUrl = agentUrl;
  }
  
  public String getAgentUrl()
  {
    return agentUrl;
  }
  
  public void setPluginInfo (List <PluginDeploymentInfo> pluginInfo)
  {
    this.pluginInfo = pluginInfo;
  }
  
  public List <PluginDeploymentInfo> getPluginInfo()
  {
    return pluginInfo;
  }
  public void setAgtStatus(int agtStatus)
  {
    this.agtStatus = agtStatus;
  }
  
  public int getAgtStatus()
  {
    return agtStatus;
  }
}
