/*
 * Extends the resource provider action context with the state that a discover action carries:
 * cloud service instances, an agent config collection and a single agent config, a mode, an
 * account, a service URL and an advance-agent-push flag. Each value is a plain field with a getter
 * and a setter. The flag defaults to false and every other field is null until set, so readers
 * must allow for unset values.
 */
package oracle.sysman.cfw.core.model.impl.resourceprovider.cloud;

import java.util.List;

import oracle.sysman.cfw.core.model.impl.resourceprovider.action.ResourceProviderActionContextImpl;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwAction;
import oracle.sysman.emInternalSDK.cfw.core.action.OperationDetails;
import oracle.sysman.emInternalSDK.cfw.core.cloud.CloudServiceInstance;
import oracle.sysman.emInternalSDK.cfw.core.common.agent.CfwAgentConfig;
import oracle.sysman.emInternalSDK.cfw.core.common.agent.CfwAgentConfigCollection;

/**
 * The Action Context implementation for OPCDiscover Action
 * 
 */

public class OPCDiscoverActionContextImpl extends ResourceProviderActionContextImpl {

  /**
   * Defaults to false until setAdvanceAgentPush is called.
   */
  private boolean advanceAgentPush = false;

  private List<CloudServiceInstance> serviceInstances;

  private CfwAgentConfigCollection agentConfigs;

  private CfwAgentConfig agentConfig;

  private String mode;

  private String account;
  
  private String serviceUrl;

  public OPCDiscoverActionContextImpl(OperationDetails operationDetails, CfwAction cfwAction) {
    // Only the superclass state is set here; every discover-specific field starts unset.
    super(operationDetails, cfwAction);
  }

  public void setServiceInstances(List<CloudServiceInstance> serviceInstances) {
    // Stores the caller's list reference, so later changes to that list show through
    // getServiceInstances.
    this.serviceInstances = serviceInstances;
  }

  public List<CloudServiceInstance> getServiceInstances() {
    return this.serviceInstances;
  }

  public boolean isAdvanceAgentPush() {
    return advanceAgentPush;
  }

  public void setAgentConfigs(CfwAgentConfigCollection agentConfigs) {
    this.agentConfigs = agentConfigs;
  }

  public CfwAgentConfigCollection getAgentConfigs() {
    return agentConfigs;
  }

  public void setAdvanceAgentPush(boolean advanceAgentPush) {
    this.advanceAgentPush = advanceAgentPush;
  }

  public void setAgentConfig(CfwAgentConfig agentConfig) {
    this.agentConfig = agentConfig;
  }

  public CfwAgentConfig getAgentConfig() {
    return agentConfig;
  }
  
  public void setMode(String mode) {
    this.mode = mode;
  }

  public String getMode() {
    return mode;
  }
  
  public void setAccount(String account) {
    this.account = account;
  }

  public String getAccount() {
    return account;
  }
  
  public void setServiceUrl(String serviceUrl) {
    this.serviceUrl = serviceUrl;
  }

  public String getServiceUrl() {
    return serviceUrl;
  }
}
