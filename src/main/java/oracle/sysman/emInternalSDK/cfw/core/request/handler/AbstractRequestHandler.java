/*
 * Gives every method that RequestHandler itself declares a fixed answer or an empty body, so a
 * subclass overrides only the choices its service type makes differently. Only two groups hold
 * logic: the naming overloads chain down to the action's name, and the two provider pickers keep
 * the first element of each list they find. Three methods go beyond the interface: the
 * one-argument getTaskFlow, getChargePlan and createChargebackAssociation. The class keeps no
 * fields, so its calls share no state.
 */
package oracle.sysman.emInternalSDK.cfw.core.request.handler;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emInternalSDK.cfw.core.characteristic.instance.Characteristic;
import oracle.sysman.emInternalSDK.cfw.core.common.action.CfwTaskflow;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwManagedEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwServiceInstance;
import oracle.sysman.emInternalSDK.cfw.core.executable.Executable;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestAction;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestContext;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestDetails;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestException;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestExecutionStepData;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.action.ResourceProviderActionContext;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProvider;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplate;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplateConfiguration;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueHolder;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.StepState;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.target.ManageableEntity;

/**
 * The framework's default request handling, which a service type's handler extends and changes
 * where it needs to: a request is named after its action and instance, needs no approval and no
 * settings of its own, runs through the request engine as the cloud engine user on the targets of
 * the service with no credentials of the handler's, on the first resource provider found, and the
 * events of a request need nothing more.
 */
public abstract class AbstractRequestHandler implements RequestHandler
{
  /**
   * The base of the naming overloads below: the action's name alone, which they fall back to when
   * no instance name is known.
   */
  public String getDefaultRequestName(RequestAction requestAction)
  {
    return requestAction.getName();
  }

  /**
   * With an instance name, the result is the action name, a space and the instance name; for
   * example, "Create" and "db1" give "Create db1". A null name gives just "Create" through the
   * one-argument form. An empty string is not null, so it gives "Create" followed by a space. The
   * fallback calls the overridable one-argument form, but the joined branch reads
   * requestAction.getName() directly, so overriding that form changes only the no-instance case.
   */
  public String getDefaultRequestName(RequestAction requestAction, String instanceName)
  {
    return (instanceName == null) ? getDefaultRequestName(requestAction)
                                  : requestAction.getName() + " " + instanceName;
  }

  /**
   * Names the request by the instance's target name. A null instance and an instance whose target
   * name is null both reach the null check above and give the action name alone.
   */
  public String getDefaultRequestName(RequestAction requestAction, CfwServiceInstance instance)
  {
    return getDefaultRequestName(requestAction, (instance == null) ? null : instance.getTargetName());
  }

  /**
   * Gives no default instance name; a subclass returns a ValueHolder when its service type
   * proposes one.
   */
  public ValueHolder getDefaultInstanceName(ServiceTemplate serviceTemplate, List<Characteristic> svcCharacteristics,
                                            List<Characteristic> rscCharacteristics) throws RequestException
  {
    return null;
  }

  public CfwTaskflow getTaskFlow(RequestAction requestAction, Executable executable)
  {
    return null;
  }

  /**
   * RequestHandler does not declare this method, so callers that hold the interface type cannot
   * reach it; like the two-argument form, it gives no task flow.
   */
  public CfwTaskflow getTaskFlow(RequestAction requestAction)
  {
    return null;
  }

  /**
   * The request's configuration has no page of the handler's own.
   */
  public String getTaskFlowConfigId(RequestAction requestAction)
  {
    // RequestHandler declares CfwException for this method, but this override throws none, so by
    // Java's override rules a subclass's override cannot declare CfwException either.
    return null;
  }

  /**
   * Every check below passes by default: the boolean checks return true, and the void checks
   * return without throwing RequestException.
   */
  public boolean validateGeneralInfo(RequestContext requestContext) throws RequestException
  {
    return true;
  }

  public boolean validateServiceConfiguration(RequestContext requestContext) throws RequestException
  {
    return true;
  }

  public void handleCustomConfigStep(RequestContext requestContext) throws RequestException
  {
  }

  public boolean validateRequestSettings(RequestContext requestContext) throws RequestException
  {
    return true;
  }

  public void validateRequest(RequestContext requestContext) throws RequestException
  {
  }

  /**
   * No user needs approval for any request.
   */
  public boolean enableRequestApproval(String user, RequestDetails requestDetails) throws RequestException
  {
    return false;
  }

  public void validateRequestApproval(RequestDetails requestDetails) throws RequestException
  {
  }

  /**
   * Every action goes through the request engine, and none runs in the requesting user's context.
   */
  public boolean submitActionViaRequestEngine(RequestDetails requestDetails)
  {
    return true;
  }

  public boolean executeRequestInUserContext(RequestAction requestAction)
  {
    return false;
  }

  public boolean isChargePlanAssociatedWithOffering(String serviceType)
  {
    return false;
  }

  /**
   * The charge plan of the offering, read when isChargePlanAssociatedWithOffering is true; none
   * by default.
   */
  public String getChargePlan(ServiceTemplate template)
  {
    return null;
  }

  /**
   * Associates a new service instance with the provider it is charged to, where the handler's
   * service type has its own association; the framework's has none.
   */
  public void createChargebackAssociation(Connection conn, ManageableEntity serviceInstance, ManageableEntity provider)
    throws ProcedureException
  {
  }

  /**
   * The event hooks from here on do nothing; an override reports a failure by throwing
   * RequestException, the only checked exception they declare.
   */
  public void handleInstancesToBeCreated(RequestContext requestContext) throws RequestException
  {
  }

  public void handlePostSubmit(RequestContext requestContext) throws RequestException
  {
  }

  public void handleCancelRequest(RequestDetails requestDetails) throws RequestException
  {
  }

  public void handlePreOwnershipChange(CfwServiceInstance instance, int requestId, String currentOwner,
                                       String newOwner) throws RequestException
  {
  }

  public void handlePostOwnershipChange(CfwServiceInstance instance, int requestId, String currentOwner,
                                        String newOwner) throws RequestException
  {
  }

  public void handleGrantAccessToInstances(Set<String> instanceGuids, Set<String> usersOrRoles, String privilege)
    throws RequestException
  {
  }

  public void handleRevokeAccessToInstances(Set<String> instanceGuids, Set<String> usersOrRoles, String privilege)
    throws RequestException
  {
  }

  /**
   * The first resource provider found, under DEFAULT_PURPOSE; null when none is found.
   */
  public Map<Integer, CfwManagedEntityInfo> fetchRscProvForRequest(RequestAction requestAction, int requestId,
                                                                   List<CfwManagedEntityInfo> rscProvs,
                                                                   ServiceTemplateConfiguration svcConfig,
                                                                   List<Characteristic> svcCharacteristics)
    throws RequestException
  {
    // Returns null, not an empty map, when no provider was found, so callers must check for null.
    if (rscProvs == null || rscProvs.isEmpty())
      return null;
    Map<Integer, CfwManagedEntityInfo> purposeToRscProv = new HashMap<Integer, CfwManagedEntityInfo>();
    // Keeps only the first provider: for [p1, p2] the result is {1: p1}, since DEFAULT_PURPOSE is
    // 1, and p2 is dropped.
    purposeToRscProv.put(DEFAULT_PURPOSE, rscProvs.get(0));
    return purposeToRscProv;
  }

  public Map<Integer, CfwManagedEntityInfo> fetchResourceForRequest(RequestAction requestAction, int requestId,
                                                                    Map<Integer, ResourceProvider> purposeToRscProv,
                                                                    ServiceTemplateConfiguration svcConfig,
                                                                    List<Characteristic> svcCharacteristics)
    throws RequestException
  {
    // Chooses no resource for any purpose, and does not read the providers map.
    return null;
  }

  public Map<Characteristic, List<CfwManagedEntityInfo>> getResouceProvsWithOobCharacs(ServiceTemplate svcTemplate,
                                                                                      List<Characteristic> characteristics,
                                                                                      List<Characteristic> rscProvLookupCharacteristics)
    throws RequestException
  {
    // Returns null rather than an empty map; getDefaultResourceProviders reads its argument's
    // entrySet with no null check, so this default must not be handed to it as it is.
    return null;
  }

  /**
   * The action runs on the targets of the service.
   */
  public Set<CfwManagedEntityInfo> fetchServiceActionTargets(Set<CfwManagedEntityInfo> serviceTargets,
                                                             RequestDetails requestDetails) throws RequestException
  {
    // Returns the same set it was given, not a copy, so a caller that changes the result changes
    // its own set.
    return serviceTargets;
  }

  public Map<String, EMCredentialReference> fetchServiceActionCredentials(int requestId, CfwManagedEntityInfo target,
                                                                          RequestAction requestAction,
                                                                          ServiceTemplateConfiguration svcConfig)
    throws RequestException
  {
    // Returns null, so the handler adds no credentials for the target.
    return null;
  }

  public void updateResourceProvisionConfig(Connection conn, ResourceProviderActionContext actionContext,
                                            RequestDetails requestDetails) throws RequestException
  {
  }

  public List<RequestExecutionStepData> getExecutionSteps(RequestDetails requestDetails, String submissionGuid,
                                                          String executableType, StepState stepRoot)
    throws RequestException
  {
    // Returns a new, empty ArrayList on each call, so a caller may add steps to it; the step tree
    // under stepRoot is not read.
    return new ArrayList<RequestExecutionStepData>();
  }

  /**
   * The first resource provider found for each characteristic; a characteristic with none found has
   * no default.
   */
  public Map<Characteristic, CfwManagedEntityInfo> getDefaultResourceProviders(Map<Characteristic, List<CfwManagedEntityInfo>> rscProvsByCharacteristic)
  {
    Map<Characteristic, CfwManagedEntityInfo> defaults = new HashMap<Characteristic, CfwManagedEntityInfo>();
    // For {c1: [p1, p2], c2: [], c3: null} the result is {c1: p1}. A characteristic with an empty
    // or null list gets no entry rather than a null value, and a null argument map fails with
    // NullPointerException at entrySet.
    for (Map.Entry<Characteristic, List<CfwManagedEntityInfo>> entry : rscProvsByCharacteristic.entrySet())
    {
      if (entry.getValue() != null && !entry.getValue().isEmpty())
        defaults.put(entry.getKey(), entry.getValue().get(0));
    }
    return defaults;
  }
}
