/*
 * Declares the actions on resource providers and holds no state. A caller builds an action context
 * for a provider and an action, then saves its configuration or submits it. The action is then
 * tracked or aborted by its action id. The targets an execution registered are recorded and read
 * back by execution id.
 */
package oracle.sysman.emInternalSDK.cfw.core.resourceprovider.action;

import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwAction;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionManager;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionStatus;
import oracle.sysman.emInternalSDK.cfw.core.common.CfwExecutableOperationInfo;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwManagedEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProvider;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplate;

/**
 * The actions on resource providers: their contexts, configuration, submission, the targets they
 * registered, and the providers' default configurations.
 */
public interface ResourceProviderActionManager extends CfwActionManager
{
  /**
   * These two take a primitive action id and, unlike the other methods, declare no CfwException.
   */
  CfwActionStatus getActionStatus(long actionId);

  CfwActionStatus abortAction(long actionId);

  CfwActionStatus saveConfiguration(ResourceProviderActionContext cfwActionContext) throws CfwException;

  CfwActionStatus submitAction(ResourceProviderActionContext cfwActionContext) throws CfwException;

  CfwActionStatus submitAction(ResourceProviderActionContext cfwActionContext, boolean setDefault) throws CfwException;

  /**
   * The three createContext overloads take a provider and an action, plus either nothing more, a
   * map of service templates keyed by provider, or executable operation info.
   */
  ResourceProviderActionContext createContext(ResourceProvider resourceProvider, CfwAction action, Map<ResourceProvider, ServiceTemplate> serviceTemplates) throws CfwException;

  ResourceProviderActionContext createContext(ResourceProvider resourceProvider, CfwAction action) throws CfwException;

  ResourceProviderActionContext createContext(ResourceProvider resourceProvider, CfwAction action, CfwExecutableOperationInfo opInfo) throws CfwException;

  /**
   * The three-argument getRegisteredTargetByExecutionId takes the configGuid given here. The other
   * two overloads take the execution id alone or with a target type.
   */
  void registerTargets(List<CfwManagedEntityInfo> targets, long executionId, String configGuid) throws CfwException;

  List<CfwManagedEntityInfo> getRegisteredTargetByExecutionId(long executionId, String targetType) throws CfwException;

  List<CfwManagedEntityInfo> getRegisteredTargetByExecutionId(long executionId, String targetType, String configGuid) throws CfwException;

  List<CfwManagedEntityInfo> getRegisteredTargetByExecutionId(long executionId) throws CfwException;

  /**
   * Returns a whole action context for the entity, not a guid string.
   */
  ResourceProviderActionContext getDefaultConfigGuid(CfwManagedEntityInfo entity) throws CfwException;

  ResourceProviderActionContext getContext(long operationId) throws CfwException;

  CfwAction getAction(String entityName, CfwEntityType entityType, String actionInternalName) throws CfwException;
}
