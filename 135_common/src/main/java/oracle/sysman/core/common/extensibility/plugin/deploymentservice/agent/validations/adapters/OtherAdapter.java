package oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent.validations.adapters;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import oracle.sysman.core.common.extensibility.plugin.deploymentservice.EMPluginContentType;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent.EMAgentCategory;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent.EMPluginAgentDeploymentOperCode;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent.validations.AgentValidationInfo;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent.validations.PluginValidationInfo;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginId;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginRevision;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginVersion;
import oracle.sysman.emdrep.target.EntityUtil;

/**
 * This is the one implementation of 'BaseAdapter' that does NOT do anything really.
 * It just stores the plugin info that it has been passed in a map and then returns that.
 *
 */
public class OtherAdapter extends BaseAdapter
{
  // The key of this map contains the agent and the value contains the list of plugins
  // being installed in to that agent
  private Map<AgentValidationInfo, Set<PluginValidationInfo>>  agentPluginValidationInfoMap = 
      new HashMap<AgentValidationInfo, Set<PluginValidationInfo>>();
  
  // Boolean indicating whether the plugin is for resync. If this is true, then the 
  // plugin is new and hence the operation code is setup accordingly (i.e. Fresh Deploy specified
  // irrespective of whether it is a fresh install or an upgrade)
  private boolean isResync = false;
  
  /**
   * OtherAdapter constructor
   */
  public OtherAdapter()
  {
    super();
  }
  
  
  /**
   * Records one plugin for one agent. A URL starting with "http" is reduced to the agent name, so
   * entries given by URL and by name for the same agent fall under one map key only if
   * AgentValidationInfo equality is based on that name.
   */
  public void addAgentPluginInfo(String agentUrl, 
                                  String pluginId, 
                                  String pluginVersion,
                                  String pluginRevision,
                                  EMPluginContentType pluginContentType)
  {
    String agentName = agentUrl;
    if(agentUrl.startsWith("http"))
      agentName = EntityUtil.getAgentNameFromUrl(agentUrl);
    
    // A new AgentValidationInfo is built on every call; grouping plugins under one agent depends
    // on its equals and hashCode, not on identity.
    AgentValidationInfo agentInfo = getAgentValidationInfoFromName(agentName);
    PluginValidationInfo pluginInfo = createPluginValidationInfo(pluginId, 
                                                                  pluginVersion, 
                                                                  pluginRevision, 
                                                                  pluginContentType);
    
    // The first plugin for an agent creates its set; later ones are added to that set, so a plugin
    // equal to one already present is not stored twice.
    if(agentPluginValidationInfoMap.containsKey(agentInfo))
    {
      agentPluginValidationInfoMap.get(agentInfo).add(pluginInfo);
    }
    else
    {
      Set<PluginValidationInfo> plugins = new HashSet<PluginValidationInfo>();
      plugins.add(pluginInfo);
      agentPluginValidationInfoMap.put(agentInfo, plugins);
    }

  }
  
  @Override
  protected Map<AgentValidationInfo, Set<PluginValidationInfo>> getAgentPluginMap()
  {
    return agentPluginValidationInfoMap;
  }

   
  /**
   * Version and revision may be null and stay null in the result. The same values are stored both
   * as the input and as the current version and revision, since nothing here is looked up.
   */
  private PluginValidationInfo createPluginValidationInfo(String pluginId, String pluginVersion, 
                                             String pluginRevision, EMPluginContentType pluginContentType)
  {
    EMPluginId emPluginId = new EMPluginId(pluginId);
    EMPluginVersion emPluginVersion = null;
    EMPluginRevision emPluginRevision = null;
    if(pluginVersion != null)
      emPluginVersion = new EMPluginVersion(pluginVersion);
    if(pluginRevision != null)
      emPluginRevision = new EMPluginRevision(pluginRevision);

    // Only DISCOVERY and AGENT content types are applicable; any other type, or null, leaves both
    // flags false and no operation code is set.
    boolean discoveryApplicable = pluginContentType == EMPluginContentType.DISCOVERY;
    boolean monitoringApplicable = pluginContentType == EMPluginContentType.AGENT;

    PluginValidationInfo pluginInfo = new PluginValidationInfo(emPluginId).
                                          setInputPluginVersion(emPluginVersion).
                                          setInputPluginRevision(emPluginRevision).
                                          setPluginVersion(emPluginVersion).
                                          setPluginRevision(emPluginRevision).
                                          setDiscoveryApplicable(discoveryApplicable).
                                          setMonitoringApplicable(monitoringApplicable);
    
    // Resync forces FRESH_DEPLOY for the applicable part, whether or not the plugin is already
    // installed. isResync is read when the plugin is added, so setIsResync must be called before
    // addAgentPluginInfo to take effect.
    if(isResync)
    {
      if(discoveryApplicable)
        pluginInfo.setDiscoveryOperationCode(EMPluginAgentDeploymentOperCode.FRESH_DEPLOY);
      else if(monitoringApplicable)
        pluginInfo.setMonitoringOperationCode(EMPluginAgentDeploymentOperCode.FRESH_DEPLOY);
    }
    
    return pluginInfo;
  }
  
  /**
   * Creates the validation info for a stand-alone agent that is part of the original list.
   * 
   * @param agentName name of the agent
   * @return the validation info for the agent
   */
  private AgentValidationInfo getAgentValidationInfoFromName(String agentName)
  {
    return new AgentValidationInfo(agentName).
                           setIncludedInOrigList(true).
                           setAgentCategory(EMAgentCategory.STAND_ALONE);
  }
  
  /**
   * Affects only plugins added after this call; plugins already in the map keep their operation
   * codes.
   */
  public void setIsResync(boolean isResync)
  {
    this.isResync = isResync;
  }

}
