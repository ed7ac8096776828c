/*
 * Fixes the signatures that AbstractRequestHandler fills with defaults and that a service type's
 * handler overrides. Provider and resource choices travel as maps of two kinds. One kind is keyed
 * by a purpose Integer, where DEFAULT_PURPOSE (1) is the key of a single provider or resource. The
 * other maps a characteristic to the providers found for it;
 * RequestManager.fetchRscProvInstanceWithCharacteristicsc returns this shape, and
 * getDefaultResourceProviders reduces it to one provider each. Checks report through a boolean, a
 * thrown RequestException, or both.
 */
package oracle.sysman.emInternalSDK.cfw.core.request.handler;

import java.sql.Connection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.characteristic.instance.Characteristic;
import oracle.sysman.emInternalSDK.cfw.core.common.action.CfwTaskflow;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwManagedEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwServiceInstance;
import oracle.sysman.emInternalSDK.cfw.core.executable.Executable;
import oracle.sysman.emInternalSDK.cfw.core.handler.Handler;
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
import oracle.sysman.emSDK.core.job.procedure.execution.StepState;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

/**
 * The handler of the requests of a service type, which the framework looks up by the handler type
 * (REQUEST, service type): it names requests and instances, validates and approves requests,
 * picks the resource providers and resources of a request, the targets and credentials of its
 * actions, and is told of the request's submission, cancellation, change of owner and of the
 * access granted to its instances. AbstractRequestHandler gives the framework's default of each.
 */
public interface RequestHandler extends Handler
{
  /** The purpose under which a request's single resource provider or resource is kept. */
  Integer DEFAULT_PURPOSE = Integer.valueOf(1);

  /**
   * The naming overloads: one with no instance, one that takes the instance name as text, and one
   * that takes the instance itself; the default chains the last two down to the first.
   */
  String getDefaultRequestName(RequestAction requestAction);

  String getDefaultRequestName(RequestAction requestAction, String instanceName);

  String getDefaultRequestName(RequestAction requestAction, CfwServiceInstance instance);

  /**
   * May return null when the handler proposes no name, as the default does.
   */
  ValueHolder getDefaultInstanceName(ServiceTemplate serviceTemplate, List<Characteristic> svcCharacteristics,
                                     List<Characteristic> rscCharacteristics) throws RequestException;

  /**
   * The task flow for an action and the executable it runs; null is an allowed answer, and the
   * default gives it.
   */
  CfwTaskflow getTaskFlow(RequestAction requestAction, Executable executable);

  /**
   * Declares CfwException, unlike the methods around it.
   */
  String getTaskFlowConfigId(RequestAction requestAction) throws CfwException;

  /**
   * The first three checks answer with a boolean and may also throw RequestException; all of them
   * take the same RequestContext.
   */
  boolean validateGeneralInfo(RequestContext requestContext) throws RequestException;

  boolean validateServiceConfiguration(RequestContext requestContext) throws RequestException;

  void handleCustomConfigStep(RequestContext requestContext) throws RequestException;

  boolean validateRequestSettings(RequestContext requestContext) throws RequestException;

  /**
   * Has no result, so a failing check can only throw RequestException.
   */
  void validateRequest(RequestContext requestContext) throws RequestException;

  /**
   * Decided per user and per request, so two users of one request may get different answers.
   */
  boolean enableRequestApproval(String user, RequestDetails requestDetails) throws RequestException;

  void validateRequestApproval(RequestDetails requestDetails) throws RequestException;

  /**
   * These switches take no RequestContext and declare no checked exception; the defaults answer
   * true, false and false.
   */
  boolean submitActionViaRequestEngine(RequestDetails requestDetails);

  boolean executeRequestInUserContext(RequestAction requestAction);

  boolean isChargePlanAssociatedWithOffering(String serviceType);

  void handleInstancesToBeCreated(RequestContext requestContext) throws RequestException;

  void handlePostSubmit(RequestContext requestContext) throws RequestException;

  void handleCancelRequest(RequestDetails requestDetails) throws RequestException;

  /**
   * Called with both the current and the new owner; the pre and post forms share one signature.
   */
  void handlePreOwnershipChange(CfwServiceInstance instance, int requestId, String currentOwner, String newOwner)
    throws RequestException;

  void handlePostOwnershipChange(CfwServiceInstance instance, int requestId, String currentOwner, String newOwner)
    throws RequestException;

  /**
   * Grant and revoke share one signature: instance GUIDs, users or roles, and a privilege as text.
   */
  void handleGrantAccessToInstances(Set<String> instanceGuids, Set<String> usersOrRoles, String privilege)
    throws RequestException;

  void handleRevokeAccessToInstances(Set<String> instanceGuids, Set<String> usersOrRoles, String privilege)
    throws RequestException;

  /**
   * Picks a map from purpose to provider out of the found providers; the default keeps the first
   * under DEFAULT_PURPOSE, or returns null for a null or empty list.
   */
  Map<Integer, CfwManagedEntityInfo> fetchRscProvForRequest(RequestAction requestAction, int requestId,
                                                            List<CfwManagedEntityInfo> rscProvs,
                                                            ServiceTemplateConfiguration svcConfig,
                                                            List<Characteristic> svcCharacteristics)
    throws RequestException;

  /**
   * Takes its providers as ResourceProvider objects keyed by purpose, while fetchRscProvForRequest
   * returns CfwManagedEntityInfo, so the two maps share keys but not value types.
   */
  Map<Integer, CfwManagedEntityInfo> fetchResourceForRequest(RequestAction requestAction, int requestId,
                                                             Map<Integer, ResourceProvider> purposeToRscProv,
                                                             ServiceTemplateConfiguration svcConfig,
                                                             List<Characteristic> svcCharacteristics)
    throws RequestException;

  /**
   * Returns the same characteristic-to-providers shape that getDefaultResourceProviders takes; a
   * null result must not be passed straight to that method's default.
   */
  Map<Characteristic, List<CfwManagedEntityInfo>> getResouceProvsWithOobCharacs(ServiceTemplate svcTemplate,
                                                                               List<Characteristic> characteristics,
                                                                               List<Characteristic> rscProvLookupCharacteristics)
    throws RequestException;

  /**
   * Given the service's targets, returns the ones an action runs on; the default returns the given
   * set itself.
   */
  Set<CfwManagedEntityInfo> fetchServiceActionTargets(Set<CfwManagedEntityInfo> serviceTargets,
                                                      RequestDetails requestDetails) throws RequestException;

  /**
   * Credentials are given per target and keyed by String; null is a valid answer.
   */
  Map<String, EMCredentialReference> fetchServiceActionCredentials(int requestId, CfwManagedEntityInfo target,
                                                                   RequestAction requestAction,
                                                                   ServiceTemplateConfiguration svcConfig)
    throws RequestException;

  /**
   * The only method here that is handed a repository Connection, together with the provider
   * action's context.
   */
  void updateResourceProvisionConfig(Connection conn, ResourceProviderActionContext actionContext,
                                     RequestDetails requestDetails) throws RequestException;

  /**
   * Builds the steps shown for a submission; each RequestExecutionStepData can hold children, so a
   * flat list or a tree can be returned, and the default returns an empty list.
   */
  List<RequestExecutionStepData> getExecutionSteps(RequestDetails requestDetails, String submissionGuid,
                                                   String executableType, StepState stepRoot)
    throws RequestException;

  /**
   * The resource provider that a request takes by default for each resource provider characteristic,
   * among those found for it.
   */
  Map<Characteristic, CfwManagedEntityInfo> getDefaultResourceProviders(Map<Characteristic, List<CfwManagedEntityInfo>> rscProvsByCharacteristic);
}
