/*
 * Holds the outcome of a deployment run: a deployment id, an overall exit code, and one
 * AgentPluginStatus per agent. getAgentPluginStatus turns these into readable lines. When the run
 * failed, it walks the failing agents, then each one's plugins, and reports only plugins whose
 * error code is nonzero.
 */
package oracle.sysman.plugin.agentdeploy;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

public class PluginDeployOutput 
{
  List<AgentPluginStatus> agtPluginStatus = null;
  int deploymentId = 0;
  /**
   * Defaults to 0, which equals SUCCESS, so an output whose exit code was never set reports every
   * plugin as deployed.
   */
  int exitCode = 0;
  
  public void setAgtPluginStatus(List<AgentPluginStatus> agtPluginStatus)
  {
    this.agtPluginStatus = agtPluginStatus;
  }
  
  public List<AgentPluginStatus> getAgtPluginStatus()
  {
    return agtPluginStatus;
  }
  public void setDeploymentId(int deploymentId)
  {
    this.deploymentId = deploymentId;
  }
  
  public int getDeploymentId()
  {
    return deploymentId;
  }
  
  public void setExitCode(int exitCode)
  {
    this.exitCode = exitCode;
  }
  
  public int getExitCode()
  {
    return exitCode;
  }
  
  /**
   * When the exit code is nonzero, the agent list and each failing agent's plugin list must be
   * non-null. Each plugin must also have a content type, because it is turned into text before the
   * error check.
   */
  public List<String> getAgentPluginStatus(Locale locale)
  {
    List<String> returnList = new Vector<String>();
    if (exitCode != AgentPluginDeployConstants.SUCCESS)
    {
      AgentPluginStatus agent = null;
      List <PluginDeploymentInfo> plugInList = null;
      PluginDeploymentInfo pluginInfo = null;
      String agentUrl = "";
      String pluginType = "";
      String pluginId = "";
      String pluginVersion = "";
      String pluginRevision = "";
      String errorMsg = "";
      int operCode = 0;
      int errorCode = 0;
      int agtStatus = 0;

      Iterator iterator = null;
      Iterator iter = agtPluginStatus.iterator();
      while(iter.hasNext())
      {
        agent = (AgentPluginStatus) iter.next();
        agentUrl = agent.getAgentUrl();

        agtStatus = agent.getAgtStatus();
        // Agents whose status is SUCCESS are skipped entirely, even if their plugins carry nonzero
        // error codes.
        if(agtStatus != AgentPluginDeployConstants.SUCCESS)
        {
          plugInList = agent.getPluginInfo();
          iterator = plugInList.iterator();
          while (iterator.hasNext())
          {
            pluginInfo = (PluginDeploymentInfo) iterator.next();  
            pluginType = pluginInfo.getPluginContentType().toString();
            pluginId = pluginInfo.getPluginID();
            pluginVersion = pluginInfo.getPluginVersion(); 
            pluginRevision = pluginInfo.getPluginRevision(); 
            errorCode = pluginInfo.getErrorCode();
            errorMsg = pluginInfo.getErrorMsg();
            operCode = pluginInfo.getOperCode();
            // An error code of -1, the default for a plugin that was never validated, also counts
            // as a failure here. For example, agent u with plugin p at version 1 and message m
            // yields "On agent: u Plugin: p failed with version: 1 Reason: m".
            if (errorCode != AgentPluginDeployConstants.SUCCESS)
            {
              returnList.add("On agent: " + agentUrl + 
                  " Plugin: " + pluginId + 
                  " failed with version: " + pluginVersion +
                  " Reason: " + errorMsg);
            }
          }
        }
      }
    }
    else
    {
      // With the exit code at SUCCESS, the single message embeds the value 0 and no agent data is
      // read.
      returnList.add("The exit code is " + AgentPluginDeployConstants.SUCCESS +
          ", So all the plugin are deployed successfully");
    }
        
    return returnList;
  }
}
