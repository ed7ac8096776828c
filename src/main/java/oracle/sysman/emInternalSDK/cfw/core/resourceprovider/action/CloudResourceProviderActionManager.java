/*
 * Adds discovery of a cloud account's services to the resource provider actions. It builds a
 * context for a provider, an action and a service type, and the procedure configurations for
 * discovery runs. It submits discovery either from a context or by cloud account, service type and
 * execution name, and submits scheduled auto discovery and cleanup named the same way. Every
 * submit method returns a CfwActionStatus.
 */
package oracle.sysman.emInternalSDK.cfw.core.resourceprovider.action;

import java.sql.SQLException;
import java.util.List;

import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwAction;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionContext;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionStatus;
import oracle.sysman.emInternalSDK.cfw.core.cloud.CloudServiceInstance;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProvider;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.sch.Schedule;

/**
 * The actions on the resource providers of the public cloud: the discovery of a cloud account's
 * services, automatic discovery and the cleanup of discovered services.
 */
public interface CloudResourceProviderActionManager extends ResourceProviderActionManager
{
  ResourceProviderActionContext createContext(ResourceProvider resourceProvider, CfwAction action, String serviceType) throws CfwException;

  ProcedureConfiguration getProcedureConfiguration(CfwActionContext cfwActionContext) throws CfwException;

  CfwActionStatus submitDiscover2(CfwActionContext cfwActionContext) throws CfwException;

  /**
   * This method and the next take several String arguments in different orders: serviceType is
   * second here and fifth in the next. Arguments passed in the wrong order still compile.
   */
  ConfigData getCloudServiceDiscoveryDPConfig(String cloudAccountName, String serviceType, String serviceName, ResourceActionInputs input, String executionName) throws CfwException;

  ProcedureConfiguration getDiscoveryDPConfig(String cloudAccountName, String serviceName, ResourceActionInputs input, String executionName, String serviceType, String discoverMode, List<CloudServiceInstance> serviceInstances) throws CfwException;

  /**
   * Declares SQLException as well as CfwException, so callers must handle both.
   */
  String getSelectedGateway() throws CfwException, SQLException;

  CfwActionStatus submitAutoDiscover(String cloudAccountName, String serviceType, Schedule discoverySchedule, String executionName) throws CfwException;

  CfwActionStatus submitCleanup(String cloudAccountName, String serviceType, String executionName) throws CfwException;

  /**
   * Unlike submitAutoDiscover and submitCleanup, it also takes a list of service instances.
   */
  CfwActionStatus submitDiscover(String cloudAccountName, String serviceType, String executionName, List<CloudServiceInstance> serviceInstances) throws CfwException;
}
