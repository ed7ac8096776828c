/*
 * Declares the operations on requests that RequestManagerFactory serves, and each call of its
 * getRequestManager makes a new implementation by reflection. The getRequestContext overloads
 * build the RequestContext that submitRequest takes, and calls about an existing request name it
 * by its int id. RequestStatus, RequestStepLog and RequestExecutionInfoCtx carry status, log lines
 * and execution data in and out. Most methods declare RequestException, but getServiceInstances
 * declares plain Exception and getRequests declares none.
 */
package oracle.sysman.emInternalSDK.cfw.core.request;

import java.sql.Timestamp;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.CfwValidationException;
import oracle.sysman.emInternalSDK.cfw.core.characteristic.instance.Characteristic;
import oracle.sysman.emInternalSDK.cfw.core.common.OperationResult;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwManagedEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwServiceInstance;
import oracle.sysman.emInternalSDK.cfw.core.request.execution.RequestExecutionInfoCtx;
import oracle.sysman.emInternalSDK.cfw.core.serviceinstance.CfwServiceInstanceFilterParam;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplate;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplateConfiguration;
import oracle.sysman.emSDK.core.sec.authz.EMAccessPolicy;

/**
 * The requests of the cloud framework: their contexts from a service template or instance, their
 * submission, the requests and instances they made, and their deletion and cancellation.
 */
public interface RequestManager
{
  /**
   * What the service configuration of a request refers to: an executable, or a service template.
   */
  enum REQUEST_SERVICE_EXECUTABLE_TYPE
  {
    EXECUTABLE,
    SERVICE_TEMPLATE
  }

  /**
   * Builds a context from a service template, with the characteristics given as an array, while
   * the provider lookup further down takes lists.
   */
  RequestContext getRequestContext(ServiceTemplate serviceTemplate, Characteristic[] characteristics) throws RequestException;

  /**
   * Works like the template form, but is keyed by a service type string for discovery instead of a
   * template.
   */
  RequestContext getRequestContextForDiscovery(String svcType, Characteristic[] characteristics) throws RequestException;

  /**
   * For an action on an existing service instance; the next overload also takes the template
   * configuration to use.
   */
  RequestContext getRequestContext(CfwServiceInstance cfwServiceInstance, RequestAction requestAction) throws RequestException;

  RequestContext getRequestContext(CfwServiceInstance cfwServiceInstance, RequestAction requestAction, ServiceTemplateConfiguration stConfig) throws RequestException;

  List<RequestDetails> fetchRequests(List<Integer> requestIds) throws RequestException;

  /**
   * The single-id form of fetchRequests; it also declares CfwException, so callers must handle
   * both exceptions.
   */
  RequestDetails fetchRequest(int requestId) throws RequestException, CfwException;

  Map<String, RequestExecutionData> submitRequest(RequestContext requestCtx) throws RequestException;

  /**
   * The same as the one-argument form, plus an isCommit flag; the result maps String keys to
   * RequestExecutionData.
   */
  Map<String, RequestExecutionData> submitRequest(RequestContext reqCtx, boolean isCommit) throws RequestException;

  RequestAction getRequestAction(String serviceType, String actionInternalName) throws RequestException;

  List<RequestAction> getRequestActions(String serviceType) throws RequestException;

  void registerServiceInstance(int requestId,Set<CfwServiceInstance> serviceInstances) throws RequestException;

  /**
   * The grouped form of the registration above: each String key maps to its own set of instances,
   * the same map shape that updateServiceInstanceAssocs takes.
   */
  void registerServiceInstance(int requestId, Map<String,Set<CfwServiceInstance>> rscProvGuidToServices) throws RequestException;

  void changeOwnerShip(CfwServiceInstance svcInstance, String newOwner) throws RequestException;

  void grantAccessOnExecutionId(RequestExecutionInfoCtx reqExecInfoCtx) throws RequestException;

  /**
   * Writes one RequestStepLog line, whose LogType is INFO, WARNING or ERROR, for the step that the
   * execution context names.
   */
  boolean writeCfwRequestLog(int requestId, RequestExecutionInfoCtx executionInfoCtx, RequestStepLog logData) throws RequestException;

  /**
   * Declares plain Exception, wider than the rest of the interface, so a caller must catch
   * Exception; the overload after it filters by a CfwServiceInstanceFilterParam instead of a type
   * string.
   */
  List<CfwServiceInstance> getServiceInstances(String serviceType) throws Exception;

  List<CfwServiceInstance> getServiceInstances(CfwServiceInstanceFilterParam serviceInstanceFilterParam) throws Exception;

  /**
   * Declares no checked exception, unlike the methods around it.
   */
  List<RequestSummary> getRequests(CfwRequestFilterParam filterParam);

  List<OperationResult> deleteRequests(List<Integer> requestIds, boolean verifyOnly) throws RequestException;

  List<OperationResult> cancelRequests(List<Integer> requestIds, boolean stopInProgress) throws RequestException;

  void registerExecutionId(String exectionGuid, int requestId) throws RequestException;

  /**
   * Takes the enum, not its name; text can be turned into a status with
   * RequestStatus.getRequestStatusFromString, which trims, ignores case and returns null for an
   * unknown name, so check for null before calling.
   */
  void updateRequestStatus(int requestId, RequestStatus status) throws RequestException;

  EMAccessPolicy[] getAccessPolicies(String instanceGuid) throws CfwException;

  /**
   * Keeps CfwValidationException apart from the general CfwException; the period is given as two
   * Timestamps.
   */
  void validateRequestSettingCompliance(String serviceType,String userNamer, Timestamp startDate, Timestamp endDate, int flag) throws CfwValidationException,CfwException;

  /**
   * Returns each characteristic mapped to its list of found providers, the shape that
   * RequestHandler.getDefaultResourceProviders reduces to one provider each.
   */
  Map<Characteristic, List<CfwManagedEntityInfo>> fetchRscProvInstanceWithCharacteristicsc(ServiceTemplate svcTemplate, List<Characteristic> characsSet,
                                                                                          List<Characteristic> rscProvloockUpCharacteristic) throws RequestException;

  void updateServiceInstanceAssocs(int requestId, Map<String, Set<CfwServiceInstance>> rscProvGuidToServices, boolean isScaleUp) throws RequestException;
}
