/*
 * Builds request contexts for creating, discovering or acting on service instances, submits them
 * as repository rows plus a job or procedure, and handles approval, rejection, rescheduling,
 * cancellation, deletion and archiving of requests. Context builders pair each action from
 * getRequestAction with a configuration from loadReqDetails. submitRequest passes those details to
 * processSubmitRequest, which submits at once, parks the request as approval pending, or runs a
 * synchronous executor. All database work uses the connection of the current CfwContext and is
 * committed only where a method, or its commit flag, does so. A RequestHandler per service type
 * supplies names, providers, approval and hooks.
 */
package oracle.sysman.cfw.core.model.impl.request;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import oracle.sysman.cfw.core.model.impl.characteristic.CharacteristicUtil;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.characteristic.instance.Characteristic;
import oracle.sysman.emInternalSDK.cfw.core.common.rsc.LocalizableString;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwManagedEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwServiceInstance;
import oracle.sysman.emInternalSDK.cfw.core.executable.ResourceProviderLookupCharacteristics;
import oracle.sysman.emInternalSDK.cfw.core.handler.HandlerType;
import oracle.sysman.emInternalSDK.cfw.core.instancesize.InstanceSizeManager;
import oracle.sysman.emInternalSDK.cfw.core.instancesize.InstanceSizeManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.instancesize.InstanceSizeParamGroup;
import oracle.sysman.emInternalSDK.cfw.core.request.CfwRequestFilterParam;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestAction;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestContext;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestDetails;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestException;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestManager;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestStatus;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestSummary;
import oracle.sysman.emInternalSDK.cfw.core.request.handler.RequestHandler;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProvider;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProviderManager;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProviderManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplate;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplateConfiguration;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplateManager;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplateManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueDescriptor;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueHolder;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueType;
import oracle.sysman.emInternalSDK.cfw.service.model.applicationModule.SdkcfwRequestsAMImpl;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.cfw.core.handler.HandlerManager;
import oracle.sysman.sdkImpl.cfw.core.util.CfwCdpUtil;
import oracle.sysman.sdkImpl.cfw.core.util.CfwJobUtil;
import java.sql.Array;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.cfw.core.model.CfwCoreModelUtil;
import oracle.sysman.cfw.core.model.api.executable.ExecutableProcessor;
import oracle.sysman.cfw.core.model.api.executable.ExecutableProcessorFactory;
import oracle.sysman.cfw.core.model.impl.entity.CfwManagedEntityInfoExt;
import oracle.sysman.emInternalSDK.cfw.core.CfwValidationException;
import oracle.sysman.emInternalSDK.cfw.core.common.CfwExecutableOperationInfo;
import oracle.sysman.emInternalSDK.cfw.core.common.OperationContext;
import oracle.sysman.emInternalSDK.cfw.core.executable.Executable;
import oracle.sysman.emInternalSDK.cfw.core.executable.ExecutableType;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestExecutionData;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestLifeTime;
import oracle.sysman.emInternalSDK.cfw.core.request.handler.AbstractRequestHandler;
import oracle.sysman.emInternalSDK.cfw.core.security.PrivilegesUtil;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.ServiceTypeManager;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import java.util.HashSet;
import java.util.Set;
import oracle.sysman.emInternalSDK.cfw.service.util.CfwDateUtil;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.sch.TimeZoneInfo;
import oracle.sysman.sdkImpl.cfw.core.util.CfwRequestUtil;
import oracle.sysman.emInternalSDK.cfw.core.executable.ExecutableConfiguration;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.type.ResourceProviderType;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.type.ResourceProviderTypeManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.sdkImpl.cfw.core.util.CfwSavedExecData;
import oracle.sysman.cfw.core.model.impl.request.executor.CfwSyncActionContextImpl;
import oracle.sysman.cfw.core.model.request.execution.RequestExecutionInfoCtxImpl;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestStepLog;
import oracle.sysman.emInternalSDK.cfw.core.request.execution.RequestExecutionInfoCtx;
import oracle.sysman.emInternalSDK.cfw.core.request.executor.CfwSyncActionContext;
import oracle.sysman.emInternalSDK.cfw.core.request.executor.CfwSyncActionExecutionData;
import oracle.sysman.emInternalSDK.cfw.core.request.executor.CfwSyncActionExecutor;
import oracle.sysman.emSDK.core.sec.authz.EMAccessPolicy;
import oracle.sysman.sdkImpl.cfw.core.common.CfwEntitySecureObj;
import java.util.Collection;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionCategory;
import oracle.sysman.emInternalSDK.cfw.core.common.Localizable;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestActionFilter;
import oracle.sysman.sdkImpl.cfw.core.common.LocalizableImpl;
import oracle.sysman.cfw.core.model.impl.resourceprovider.instance.ResourceProviderHelper;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.cfw.core.model.impl.chargeback.CfwChargebackUtil;
import oracle.sysman.emSDK.core.target.AssocInstance;
import java.util.Iterator;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.ViewObject;
import oracle.sysman.emInternalSDK.cfw.core.common.OperationResult;
import oracle.sysman.emInternalSDK.cfw.core.common.OperationStatus;
import oracle.sysman.emInternalSDK.cfw.core.common.rsc.LocalizeUtil;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.serviceinstance.CfwServiceInstanceFilterParam;
import oracle.sysman.emInternalSDK.cfw.core.serviceinstance.ServiceInstanceManager;
import oracle.sysman.emInternalSDK.cfw.core.serviceinstance.ServiceInstanceManagerFactory;
import oracle.sysman.emInternalSDK.cfw.service.model.view.SdkcfwRequestsVORowImpl;
import oracle.sysman.sdkImpl.cfw.util.CfwModelUtil;
import java.sql.Savepoint;
import java.text.SimpleDateFormat;
import java.util.Collections;
import oracle.sysman.emInternalSDK.cfw.core.common.CfwSummaryItem;
import oracle.sysman.emInternalSDK.cfw.core.common.Property;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestActionSummary;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestExecutionStepData;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestStepName;
import oracle.sysman.emInternalSDK.cfw.service.CfwConsoleConstants;
import oracle.sysman.emInternalSDK.cfw.service.common.CfwUserRoleBean;
import oracle.sysman.emInternalSDK.cfw.service.common.CfwUserRoleSelectorDataStore;
import oracle.sysman.emSDK.core.sec.userrole.EMPrincipalType;
/**
 * Validation calls made without a receiver, such as validateRequestSubmission,
 * validateServiceInstancePrivs, validateInstanceDuplicates, validateReschedule and
 * validateRequestDeletion, are not defined in this class and so are inherited. Most public methods
 * here read and write through CfwContext.getContext().getConnection(), so a context has to be set
 * on the calling thread before they run.
 */
public class RequestManagerImpl extends RequestValidator implements RequestManager {

	/**
	 * One logger is shared by every instance of the manager. Most catch blocks log at severe or
	 * warning here before they wrap the exception into a RequestException.
	 */
	private static Logger logger = Logger.getLogger(RequestManagerImpl.class);

	/**
	 * Bundle used when building localized errors such as TEMPLATE_RETIRED and
	 * REQ_APPROVAL_INVALID_STAUS_ERR. Several later methods pass the same bundle name as a string
	 * literal instead of using this constant.
	 */
	private static final String RESOURCE_BUNDLE_FILE = "oracle.sysman.cfw.core.model.CfwCorePojoMsg";

	private static final int MAXIMUM_WAIT_BEFORE_DP_DELETE = 30000;

	/**
	 * Holds the request application module between its acquisition and its release inside
	 * getRequests. It is an instance field, not a local, so it is shared by every call made on the
	 * same manager object.
	 */
	private SdkcfwRequestsAMImpl requestAM;

	private static final Object syncObj = new Object();

	/**
	 * Builds the context for a CREATE from a service template. It resolves the CREATE action,
	 * splits the caller's characteristics into service and resource lists, and narrows the service
	 * list to the template's visible ones. It then loads CREATE details and, alongside them,
	 * DELETE details for the same template. The DELETE details are placed in the
	 * associated-actions map, so that an end-dated create can later submit the paired delete
	 * without another lookup.
	 */
	public RequestContext getRequestContext(ServiceTemplate serviceTemplate, Characteristic[] characteristics) throws RequestException {

		RequestAction currAction = null;
		RequestAction delAction = null;
		RequestDetailsImpl reqDetails = null;
		RequestDetailsImpl delReqDetails = null;
		String svcType = null;
		String actionStr = null;
		RequestContext reqCtx = null;
		Map<RequestAction, RequestDetails> assocActionDetails = null;
		ServiceTemplate actionTemplate = null;
		CfwContext ctx = null;
		Map<String, List<Characteristic>> characsMap = null;
		List<Characteristic> svcCharacteristics = null;
		List<Characteristic> rscCharacteristics = null;
		List<Characteristic> inVisibleSvcCharacteristics = null;
		List<Characteristic> visibleSvcCharacteristics = null;
		RequestHandler handler = null;
		ValueHolder instanceNameVh = null;
		try {

			svcType = serviceTemplate.getServiceType();
			actionStr = "CREATE";
			ctx = CfwContext.getContext();

			if (serviceTemplate != null) {

				// A retired template is rejected before any lookup happens. The error carries a
				// single localized TEMPLATE_RETIRED message so the caller can show it directly.
				if (!serviceTemplate.isActive()) {
					final LocalizableString msg = LocalizableString.getLocalizableString("TEMPLATE_RETIRED",
							RESOURCE_BUNDLE_FILE);
					final List<LocalizableString> msgs = new ArrayList<LocalizableString>();
					msgs.add(msg);
					throw new oracle.sysman.emInternalSDK.cfw.core.request.RequestException(msgs);
				}

				// The template's own action is used only when its name is CREATE, compared without
				// regard to case. Any other template action, or none, falls back to the catalogue
				// lookup by service type and the name CREATE.
				if ((serviceTemplate.getAction() != null)
						&& (serviceTemplate.getAction().getName().equalsIgnoreCase(actionStr))) {
					currAction = (RequestAction) serviceTemplate.getAction();
				}

				if (currAction == null) {
					currAction = getRequestAction(svcType, actionStr);
				}

				// Split the incoming characteristics into service and resource
				// characteristics.
				characsMap = CharacteristicUtil.splitSvcAndRscCharacs(serviceTemplate, characteristics);

				// The split map uses the keys "Service" and "Resource". Either key may be absent,
				// and then the matching list stays null; the service list is made empty just
				// below, but the resource list may stay null all the way into the handler and the
				// details.
				if (characsMap != null && !characsMap.isEmpty()) {
					svcCharacteristics = characsMap.get("Service");
					rscCharacteristics = characsMap.get("Resource");
				}

				// Gives fetchVisibleCharacs and the handler a non-null list. An empty list makes
				// fetchVisibleCharacs return every template characteristic.
				if (svcCharacteristics == null) {
					svcCharacteristics = new ArrayList<Characteristic>();
				}

				// For each visible characteristic, the possible values are copied from the
				// executable's characteristic with the same name, compared without regard to case.
				// The first match wins. For example, a visible "Size" picks up the list of allowed
				// values from the executable's "SIZE".
				List<Characteristic> svcSsaCharacs = fetchVisibleCharacs(serviceTemplate, svcCharacteristics);
				List<Characteristic> originalGeneralCharacteristics = serviceTemplate.getExecutable()
						.getCharacteristics();
				if ((null != svcSsaCharacs) && !svcSsaCharacs.isEmpty()) {
					for (Characteristic generalCharac : svcSsaCharacs) {
						String name = generalCharac.getSummary().getName();
						for (Characteristic charstc : originalGeneralCharacteristics) {
							String charName = charstc.getSummary().getName();
							if (charName.equalsIgnoreCase(name)) {
								generalCharac.getSimpleValue()
										.setPossibleValues(charstc.getSimpleValue().getPossibleValues());
								break;
							}
						}
					}
				}

				// The request's service list is replaced by the visible list only when that list
				// has entries. With a null or empty visible list, the list from the split is kept.
				if (svcSsaCharacs != null && !svcSsaCharacs.isEmpty()) {
					svcCharacteristics = new ArrayList<Characteristic>();
					svcCharacteristics.addAll(svcSsaCharacs);

				}

				// The handler is chosen by entity type REQUEST and the template's service type.
				// Its default instance name is computed once and reused for both the CREATE and
				// the DELETE details.
				final HandlerType hType = new HandlerType(CfwEntityType.REQUEST, svcType);
				handler = (RequestHandler) HandlerManager.getHandler(hType);
				instanceNameVh = handler.getDefaultInstanceName(serviceTemplate, svcCharacteristics,
						rscCharacteristics);

				// Load RequestDetails for CREATE action
				reqDetails = loadReqDetails(serviceTemplate, currAction, svcCharacteristics, rscCharacteristics,
						instanceNameVh, null);

				/**
				 * Start of Code to load the DELETE Request Detail info
				 */
				// get the DELETE action template using the template guid from
				// the service summary
				final ServiceTemplateManager svcMgr = ServiceTemplateManagerFactory
						.getFactoryInstance().getServiceTemplateManager(ctx);
				// The DELETE action template is found through the guid of the create template. It
				// may be null, and then loadReqDetails gets a null template for the delete.
				actionTemplate = svcMgr.getActionTemplateDetails(serviceTemplate.getSummary().getGuid(), "DELETE");

				if ((actionTemplate != null) && (actionTemplate.getAction() != null)
						&& (actionTemplate.getAction().getName().equalsIgnoreCase("DELETE"))) {
					delAction = (RequestAction) actionTemplate.getAction();
				}

				// Same fallback as for CREATE: the catalogue action for the service type is used
				// when the action template gives no DELETE action.
				if (delAction == null) {
					delAction = getRequestAction(svcType, "DELETE");
				}

				// The delete characteristics are the action template's characteristics followed by
				// the create's service characteristics. Duplicates are kept, and a name present in
				// both lists appears twice.
				final List<Characteristic> delSvcCharacs = new ArrayList<Characteristic>();

				if (actionTemplate != null && actionTemplate.getCharacteristics() != null) {
					delSvcCharacs.addAll(actionTemplate.getCharacteristics());
				}
				if (svcCharacteristics != null) {
					delSvcCharacs.addAll(svcCharacteristics);
				}

				// With a null actionTemplate and a null configuration, loadReqDetails skips both
				// template branches; because the action is not CREATE it does not throw. It then
				// builds a default configuration from RequestUtil.getExecutable.
				delReqDetails = loadReqDetails(actionTemplate, delAction, delSvcCharacs, rscCharacteristics,
						instanceNameVh, null);

				/**
				 * End of Code to load the DELETE Request Detail info
				 */

				assocActionDetails = new HashMap<RequestAction, RequestDetails>();
				// The map is keyed by the RequestAction object. submitRequest and
				// assocDeleteRequest later find the delete entry by checking each key's name for
				// "DELETE".
				assocActionDetails.put(delAction, delReqDetails);

				final InstanceSizeManager imanager = InstanceSizeManagerFactory
						.getFactoryInstance().getInstanceSizeManager(CfwContext.getContext());
				// Instance sizes are loaded for this service type and template under entity type
				// REQUEST and handed to the context as-is.
				final List<InstanceSizeParamGroup> instanceSizes = imanager.getInstanceSizes(svcType, serviceTemplate,
						CfwEntityType.REQUEST);

				// The CREATE action and its details become the current request of the context. The
				// DELETE pair is only carried along as an associated request, and the service
				// instance slot stays null because nothing exists yet.
				reqCtx = new RequestContextImpl(rscCharacteristics, svcCharacteristics, currAction, reqDetails, null,
						assocActionDetails, instanceSizes);
				reqCtx.setInstanceName(instanceNameVh);
			}
		} catch (final RequestException exp) {
			throw exp;
		} catch (final Exception exp) {
			logger.severe("Error loading request context data for Service-Template", exp);
			throw new RequestException("Error loading request context data");
		}

		return reqCtx;
	}

	/**
	 * Returns the template's service characteristics, filtered to those the request list contains,
	 * using Characteristic equality. When the request list is null or empty, every template
	 * characteristic is returned. Example: template {A, B, C} and request {B, X} gives {B};
	 * request [] gives {A, B, C}. The result is null when the template is null or has no
	 * characteristics.
	 */
	private List<Characteristic> fetchVisibleCharacs(ServiceTemplate template, List<Characteristic> reqSvcCharacs) {

		List<Characteristic> tempCharacs = null;
		List<Characteristic> svcVisCharacs = null;

		if (template != null) {

			tempCharacs = template.getCharacteristics();

			boolean present = (reqSvcCharacs != null) && !reqSvcCharacs.isEmpty();

			if (tempCharacs != null && !tempCharacs.isEmpty()) {
				svcVisCharacs = new ArrayList<Characteristic>();
				for (Characteristic charac : tempCharacs) {
					if (present) {
						if (reqSvcCharacs.contains(charac)) {
							svcVisCharacs.add(charac);
						} // Build a list of those that already exist in
							// reqSvcCharacs
					} else {
						svcVisCharacs.add(charac); // Build a new list.
					}
				}
			}
		}
		return svcVisCharacs;

	}

	/**
	 * Builds a DISCOVER context without a template. The caller's characteristics all become
	 * resource characteristics, and no service characteristics are set.
	 */
	@Override
	public RequestContext getRequestContextForDiscovery(String svcType, Characteristic[] characteristics)
			throws RequestException {

		RequestContext reqCtx = null;
		String actionStr = null;
		RequestAction currAction = null;
		RequestDetailsImpl reqDetails = null;
		List<Characteristic> rscCharacs = null;

		try {
			// A null or empty service type returns a null context rather than throwing.
			if ((svcType != null) && (!svcType.isEmpty())) {

				actionStr = "DISCOVER";
				currAction = getRequestAction(svcType, actionStr);

				// The service type must define a DISCOVER action in the catalogue; otherwise the
				// request cannot be built.
				if (currAction == null) {
					throw new RequestException("Invalid Action for serviceType");
				}

				if (characteristics != null && characteristics.length != 0) {

					// The array is copied into a modifiable list so that later steps can change
					// the resource characteristics without writing through to the caller's array.
					rscCharacs = new ArrayList<Characteristic>(Arrays.asList(characteristics));

				}

				// With no template and no configuration, loadReqDetails builds the default
				// configuration from the executable that RequestUtil picks for this action and
				// these characteristics.
				reqDetails = loadReqDetails(null, currAction, null, rscCharacs, null, null);

				reqCtx = new RequestContextImpl(rscCharacs, null, currAction, reqDetails, null, null);
			}
		} catch (final RequestException reqExp) {
			throw reqExp;
		} catch (final Exception exp) {
			logger.severe("Error loading request context data for Discovery action for serviceType: " + svcType, exp);
			throw new RequestException("Error loading request context data");
		}

		return reqCtx;
	}

	@Override
	public RequestContext getRequestContext(CfwServiceInstance cfwServiceInstance, RequestAction requestAction)
			throws RequestException {

		// Same as the three-argument form with no template configuration, so loadReqDetails uses
		// the action template or the default executable.
		return getRequestContext(cfwServiceInstance, requestAction, null);
	}

	/**
	 * Builds the context for an action such as a lifecycle step or a DELETE on an existing
	 * instance. Characteristics come from the request that created the instance, with the action
	 * template's characteristics appended. The instance name is shown read-only, and the details
	 * record the parent request id.
	 */
	@Override
	public RequestContext getRequestContext(CfwServiceInstance cfwServiceInstance, RequestAction requestAction,
			final ServiceTemplateConfiguration stConfig) throws RequestException {

		RequestContext reqCtx = null;
		String tempGuid = null;
		ServiceTemplate actionTemplate = null;
		RequestDetailsImpl reqDetails = null;
		List<Characteristic> svcCharacs = null;
		List<Characteristic> rscCharacs = null;
		ResourceProviderLookupCharacteristics rscLookUpCharac = null;
		RequestStatus parentReqStatus = null;
		String[] reqAndStatus = null;
		int reqId = -1;

		try {

			if (cfwServiceInstance != null && requestAction != null) {

				// The privilege check runs before any data is loaded, so a caller without rights
				// on the instance fails early.
				validateServiceInstancePrivs(cfwServiceInstance, requestAction);

				// For a given service instance, get the action template guid
				// for the requested action.
				tempGuid = RequestUtil.getActionTemplateGuid(cfwServiceInstance, requestAction);

				// get the parent request of the service instance and reject
				// it while its approval is pending, rejected or failed
				Long reqLongId = null;
				// The returned array holds the parent request id at index 0 and its status name at
				// index 1. Without a parent, reqId stays -1 and reqLongId stays null, and that
				// null id is passed to the characteristic lookups below.
				reqAndStatus = RequestUtil.getParentRequestIdWithReqStatus(cfwServiceInstance);
				if (reqAndStatus != null && reqAndStatus.length != 0) {
					reqId = Integer.parseInt(reqAndStatus[0]);
					reqLongId = new Long(reqId);
					parentReqStatus = RequestStatus.valueOf(reqAndStatus[1]);
					// An instance whose creating request is still pending approval, was rejected,
					// or failed in approval cannot take further actions.
					if (RequestStatus.APPROVAL_PENDING.equals(parentReqStatus)
							|| RequestStatus.APPROVAL_REJECTED.equals(parentReqStatus)
							|| RequestStatus.ERROR_APPROVING.equals(parentReqStatus)) {

						throw new RequestException(
								LocalizableString.getLocalizableString("REQ_APPROVAL_INVALID_STAUS_ERR",
										RESOURCE_BUNDLE_FILE));
					}

				}
				svcCharacs = new ArrayList<Characteristic>();

				// The parent request's stored service characteristics are the base of the new
				// request. The list assigned on the line before is discarded by this assignment.
				svcCharacs = CharacteristicUtil.getEntityCharacteristics(CfwEntityType.REQUEST, reqLongId, false);

				// use the resource lookup characteristics of the parent request;
				// without them, get the associated resourceProvider object
				// and extract the resource characteristics from it
				rscLookUpCharac = CharacteristicUtil.getResourceLookupCharacteristics(CfwEntityType.REQUEST, reqLongId);

				// The parent request's resource lookup characteristics are preferred. Otherwise
				// the characteristics of the instance's associated provider are used, if it can be
				// found; if not, the resource list stays null.
				if (rscLookUpCharac != null) {
					rscCharacs = CharacteristicUtil.getConsolidatedCharacs(rscLookUpCharac);
				} else {
					CfwManagedEntityInfo rscProvInfo = getAssociatedProvider(cfwServiceInstance);

					if (rscProvInfo != null) {
						final ResourceProviderManager rscMgr = ResourceProviderManagerFactory
								.getFactoryInstance().getResourceProviderManager(CfwContext.getContext());
						ResourceProvider rscProv = rscMgr.getResourceProviderDetail(rscProvInfo.getTargetName(),
								rscProvInfo.getTargetType());
						if (rscProv != null) {
							rscCharacs = rscProv.getCharacteristics();
						}
					}
				}

				// Action-template characteristics are appended after the parent's. Without a
				// parent list, the template list itself is used.
				if (tempGuid != null) {
					actionTemplate = RequestUtil.fetchTemplateFromGuid(tempGuid);

					List<Characteristic> characs = actionTemplate.getCharacteristics();

					if (characs != null) {
						if (svcCharacs != null) {
							svcCharacs.addAll(characs);
						} else {
							svcCharacs = characs;
						}
					}
				}

				// For a given Service Instance, load the instanceNameVH
				ValueHolder vh = getInstanceNameVh(cfwServiceInstance);

				// Now get the request details for this particular service
				// instance.

				reqDetails = loadReqDetails(actionTemplate, requestAction, svcCharacs, rscCharacs, vh, stConfig);
				// The parent id is set after loading; it is -1 when the instance has no creating
				// request on record.
				reqDetails.setParentRequestId(reqId);
				reqCtx = new RequestContextImpl(rscCharacs, svcCharacs, requestAction, reqDetails, cfwServiceInstance,
						null);
				// The read-only instance-name holder is put on the context as well as on the
				// details, so that forms show the name without allowing an edit.
				reqCtx.setInstanceName(vh);
			}
		} catch (RequestException reqExp) {
			throw reqExp;
		} catch (final Exception exp) {
			logger.severe("Error loading request context data for action serviceInstance: ", exp);
			throw new RequestException("Error loading request context data");
		}

		return reqCtx;
	}

	/**
	 * Method to build and load the readonly instance value holder
	 */
	private static ValueHolder getInstanceNameVh(CfwServiceInstance serviceInstance) {

		// The holder is built for the instance's target name and is not looked up from the
		// repository.
		ValueHolder vh = null;
		ValueDescriptor vd = null;
		String instanceName = serviceInstance.getTargetName();
		String rb = "oracle.sysman.emInternalSDK.cfw.core.SdkcfwCorePublicPojoMsg";
		LocalizableString locName = LocalizableString.getLocalizableString("REQ_SERVICE_NAME_LBL", rb);
		LocalizableString locdesc = LocalizableString.getLocalizableString("REQ_SERVICE_NAME_DESC_LBL", rb);

		// The descriptor is named ssaTargetName and is read-only but visible. Its default is the
		// target name, while the held value below is the display name, which falls back to the
		// target name when there is none.
		vd = new ValueDescriptor("ssaTargetName", locName, locdesc, true, false, instanceName);
		vd.setReadOnly(true);
		vd.setHidden(false); // Setting hidden to false to make it visible

		String tgtDispName = (serviceInstance.getTargetDisplayName() != null) ? serviceInstance.getTargetDisplayName()
				: instanceName;
		vh = new ValueHolder(vd, tgtDispName);

		return vh;
	}

	/**
	 * Schedules cleanup for failed requests in one procedure submission. Only requests in
	 * EXECUTION_ERROR, CLEANUP_FAILED, NO_RESOURCE_ERROR, CLEANUP_ERROR or ERROR_APPROVING are
	 * taken. Example: ids [5, 6, 7] with statuses EXECUTION_ERROR, SUCCESS and CLEANUP_FAILED give
	 * processed [5, 7] and ignored [6]. The result is {submission name, submission guid, "[5, 7]",
	 * "[6]"}. Nothing is committed here.
	 */
	public String[] cleanUpRequests(List<Integer> requestIds) throws CfwException {
		String reqProcessDP = "CfwCleanupWrapperDP";
		List<Integer> requestIdsToBeProcessed = new ArrayList<Integer>();
		List<Integer> requestIdsToBeIgnored = new ArrayList<Integer>();
		// Without a CfwContext there is no connection, so the method refuses at once.
		if (CfwContext.isContextSet()) {
			try {
				ProcedureManagerFactory factory = ProcedureManagerFactory
						.instance(CfwContext.getContext().getConnection());

				CfwRequestFilterParam requestFilterParam = new CfwRequestFilterParam();
				requestFilterParam.setRequestIds(requestIds);
				// getRequests logs and swallows its own errors and returns what it has collected
				// so far. A failure there leaves an empty or partial list, and with no eligible
				// requests the method throws REQ_CLEAN_INVALID_ERR.
				List<RequestSummary> requestSummaries = getRequests(requestFilterParam);

				for (RequestSummary requestSummary : requestSummaries) {
					if ((RequestStatus.EXECUTION_ERROR == requestSummary.getStatus())
							|| (RequestStatus.CLEANUP_FAILED.equals(requestSummary.getStatus()))
							|| (RequestStatus.NO_RESOURCE_ERROR.equals(requestSummary.getStatus()))
							|| (RequestStatus.CLEANUP_ERROR == requestSummary.getStatus())
							|| (RequestStatus.ERROR_APPROVING == requestSummary.getStatus())) {
						requestIdsToBeProcessed.add(requestSummary.getRequestId());
					} else {
						requestIdsToBeIgnored.add(requestSummary.getRequestId());
					}
				}

				// The localized error thrown here is caught by the catch at the end of this method
				// and rewrapped as the cause of a new CfwException.
				if (requestIdsToBeProcessed.isEmpty()) {
					throw new CfwException("oracle.sysman.cfw.core.model.CfwCorePojoMsg", "REQ_CLEAN_INVALID_ERR",
							null);
				}

				ProcedureManager procMgr = factory.getManager();
				// The latest out-of-box version of the cleanup wrapper procedure is used, and a
				// fresh configuration is created from it.
				Procedure proc = procMgr.getLatestOOBProcByName(reqProcessDP);
				ProcedureConfiguration dpConfig = procMgr.createProcedureConfiguration(proc);

				// The procedure's iterationKeyList variable receives the processed ids. The
				// descriptor makes it a vector of integers, so each id becomes one key of the
				// procedure's iteration.
				Variable<ListValue> v1 = dpConfig.getConfigData().getVar("iterationKeyList");

				ValueDescriptor<List<Integer>> vRequidIds = new ValueDescriptor("iterationKeyList", null, true, false,
						null, ValueType.VECTOR, ValueType.INTEGER);
				ValueHolder vh = new ValueHolder(vRequidIds, requestIdsToBeProcessed);

				CfwCdpUtil.setDataToDpValueObj(CfwContext.getContext().getConnection(), v1.getValue(), vh);

				String submissionName = CfwJobUtil.getFormattedName("CloudRequestCleanup");

				// Submitting returns the guid of the submission. The next lines record that guid
				// against every processed request id and then move those requests to
				// CLEANUP_SCHEDULED, all in the caller's transaction.
				String submissionGUID = procMgr.submitProcedure(dpConfig, submissionName);

				// Record the cleanup submissionGUID for each request id
				RequestUtil.insertRequestCleanupGuid(CfwContext.getContext().getConnection(), requestIdsToBeProcessed,
						submissionGUID);
				RequestUtil.updateRequestStatus(requestIdsToBeProcessed, RequestStatus.CLEANUP_SCHEDULED);

				// The array order is fixed and callers read it by position: name, guid, processed
				// ids, ignored ids. The last two use List.toString formatting.
				return new String[] { submissionName, submissionGUID, requestIdsToBeProcessed.toString(),
						requestIdsToBeIgnored.toString() };

			} catch (Exception e) {
				throw new CfwException(e);
			}
		} else {
			throw new CfwException("CfwContext not set before invoking cleanUpRequests");

		}
	}



  /**
   * Loads full details for the given ids with one query. A null or empty list returns null, not an
   * empty list. Requests without a row in cfw_request_execution are left out by the inner join.
   * The result follows the result-set order, which the query does not sort.
   */
  public List<RequestDetails> fetchRequests(List<Integer> requestIds)
    throws RequestException {
    CfwContext ctx = null;
    RequestDetailsImpl details = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = null;
    List<RequestDetails> requestDetails = null;

    if(requestIds!=null && !requestIds.isEmpty()){
      requestDetails = new ArrayList<RequestDetails>();
      // Joins requests, their execution row, family and service type. The id list is bound as one
      // array parameter and unnested with table(?), so the number of ids does not change the
      // statement text.
      final String sql =
        "select r.request_id, r.request_name, r.description as req_description, "
          + "r.created_by as req_owner, r.created_date, r.status, r.begin_date,"
          + "r.timezone, r.service_action_id as action_id, r.st_exec_ref_guid,"
          + "r.ref_type, r.parent_request_id, r.request_guid,  "
          + "re.executable_guid,re.executable_type,re.service_config_ref as "
          + "lib_guid, f.name as family_name, svcType.NAME as service_type from "
          + "cfw_requests r, cfw_request_execution re, cfw_service_families f, "
          + "cfw_service_types svcType  "
          + "where r.request_id in (select COLUMN_VALUE from table(?)) and r.request_id = re.request_id"
          + " and r.service_type_id=svcType.service_type_id"
          + " and f.family_id = r.family_id ";

      int requestId = -1;

      try{
        ctx = CfwContext.getContext();
        conn = ctx.getConnection();
        ps = conn.prepareStatement(sql);

        // Create the oracle.sql.ARRAY.
        ArrayDescriptor arrayDescriptor =
          ArrayDescriptor.createDescriptor("SMP_EMD_INTEGER_ARRAY", conn);
        // The ids are passed as a driver-specific ARRAY of the database type named
        // SMP_EMD_INTEGER_ARRAY. That type has to exist in the schema for this bind to work.
        Array idArray = new ARRAY(arrayDescriptor, conn, requestIds.toArray());
        ps.setArray(1, idArray);

        rs = ps.executeQuery();

        String reqName = null, reqDesc = null, status = null, owner = null;
        Timestamp createdDate = null;
        Timestamp ts = null;
        String tzId = null;
        int actionId = -1;
        String stExecGuid = null, strRefType = null, execGuid = null, strExecType =
          null, libGuid = null;
        int parentreqId = -1;
        RequestStatus reqStatus = null;
        TimeZone tz = null;
        RequestLifeTime reqLifeTime = null;
        List<CfwServiceInstance> insts = null;
        RequestAction reqAction = null;
        Calendar cal = null;
        String requestGuid = null;
        String svcType = null;

        //All variables for fetching configurations
        RequestManager.REQUEST_SERVICE_EXECUTABLE_TYPE refType = null;
        ServiceTemplate template = null;
        ExecutableType execType = null;
        ServiceTemplateConfiguration svcConfig = null;
        String familyName = null;
        Executable executable = null;
        ExecutableProcessor execProcr = null;

        while(rs.next()){
          requestId = rs.getInt("request_id");

          requestGuid = rs.getString("request_guid");

          reqName = rs.getString("request_name");

          reqDesc = rs.getString("req_description");

          status = rs.getString("status");

          owner = rs.getString("req_owner");

          tzId = rs.getString("timezone");
          // Timestamps are read through a calendar in the request's stored zone. Rows without a
          // zone use the JVM default zone and locale instead.
          if(tzId != null){
            tz = TimeZone.getTimeZone(tzId);
            cal = new GregorianCalendar(tz, Locale.US);
            ts = rs.getTimestamp("begin_date", cal);
            createdDate = rs.getTimestamp("created_date", cal);
          }
          else{
            // A request with no stored timezone has its timestamps read in the default zone.
            tz = TimeZone.getDefault();
            cal = new GregorianCalendar(tz, Locale.getDefault());
            ts = rs.getTimestamp("begin_date", cal);
            createdDate = rs.getTimestamp("created_date", cal);
          }
          // A request without an action id cannot be mapped to an action. The RequestException
          // thrown here is not caught by the SQLException handler below, so it leaves the method
          // unchanged.
          actionId = rs.getInt("action_id");
          if(rs.wasNull()){
            throw new RequestException(
              "Error fetching action data from request");
          }
          stExecGuid = rs.getString("st_exec_ref_guid");
          strRefType = rs.getString("ref_type");

          execGuid = rs.getString("executable_guid");
          strExecType = rs.getString("executable_type");

          libGuid = rs.getString("lib_guid");

          // A SQL NULL parent id reads as 0 from getInt, so wasNull maps it to -1, the value used
          // elsewhere for no parent.
          parentreqId = rs.getInt("parent_request_id");
          if(rs.wasNull()){
            parentreqId = -1;
          }
          familyName = rs.getString("family_name");
          svcType = rs.getString("service_type");

          if(status != null){
            reqStatus = RequestStatus.valueOf(status);
          }

          // The lifetime uses begin_date together with the zone chosen above.
          reqLifeTime = new RequestLifeTimeImpl(new Date(ts.getTime()), tz);
          // instance, action and service from db
          reqAction = getRequestAction(actionId);
          String actionName = reqAction.getName();
          try{
            // CREATE and DISCOVER requests list the instances they registered, while other actions
            // list the instances recorded as destination targets. A failure here is only logged
            // and does not stop the row.
            if(!"CREATE".equals(actionName) &&
              !"DISCOVER".equals(actionName)){
              insts = RequestUtil.fetchSvcInstsFromDest(requestId);
            }
            else{
              insts = RequestUtil.fetchRequestSvcInsts(requestId);
            }
          }
          catch(Exception e){
            logger.severe(
              "Exception while fetching the instances for requestId : " +
                requestId, e);
          }

          // Fetching the template from guid
          execType = ExecutableType.valueOf(strExecType);
          // The reference type names which kind of executable the request was built from. Both
          // valueOf calls throw for a stored name that is not an enum constant.
          refType =
            RequestManager.REQUEST_SERVICE_EXECUTABLE_TYPE.valueOf(strRefType);

          ResourceProviderLookupCharacteristics rsrcCharacteristic = null;
          List<Characteristic> svcCharacteristics = null;

          // Template, resource lookup and request characteristics are loaded only for
          // template-based requests; for others they stay null.
          template = null;
          // Only requests of type SERVICE_TEMPLATE load their template, resource lookup
          // characteristics and stored service characteristics. A template fetch that fails is
          // logged, and the row continues without them.
          if(RequestManager.REQUEST_SERVICE_EXECUTABLE_TYPE.SERVICE_TEMPLATE.equals(refType)){
            try{
              template = RequestUtil.fetchTemplateFromGuid(stExecGuid);
            }
            catch(Exception e){
              logger.severe(
                "Exception while fetching the template from guid  for requestId : " +
                  requestId, e);
            }

            if(template != null){
              rsrcCharacteristic = template.getResourceLookUpCharactersitics();

              try{
                // Get the request characteristics
                svcCharacteristics =
                  CharacteristicUtil.getEntityCharacteristics(
                    CfwEntityType.REQUEST, new Long(requestId), false);
              }
              catch(CfwException ce){
                logger.warning(ce.getMessage() +
                  ": Exception occured while fetching request characteristics",
                  ce);
              }
            }
          }

          // Fetching the configuration from the lib

          try{

            final boolean isAdmin =
              CfwCoreModelUtil.isOperationSubmittedByAdmin();
            executable = RequestUtil.getExecutableConfig(execGuid);
            execProcr = ExecutableProcessorFactory.getProcessor(executable);
            CfwExecutableOperationInfo opInfo =
              new CfwExecutableOperationInfo(
                OperationContext.OPERATION_TYPE.VIEW, CfwEntityType.REQUEST,
                reqAction, svcCharacteristics, rsrcCharacteristic);
            // The configuration is rebuilt from the stored library entry in VIEW mode. The admin
            // flag is passed to the lookup. Failures log the cause's message at warning, and the
            // full stack only when fine logging is on.
            svcConfig =
              (ServiceTemplateConfiguration)execProcr.fetchConfiguration(
                null,execProcr.fetchConfigFromGuid(libGuid, isAdmin), null, opInfo);
          }
          catch(Exception e){
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            logger.warning(
              "Exception while fetching the service configuration from the lib for requestId : " +
                requestId + "." + cause.getMessage());
            if(logger.isFineEnabled())
            logger.fine(
              "Exception while fetching the service configuration from the lib for requestId : " +
                requestId, e);
          }

          // The details carry the request guid read from the row, so later grants and approval
          // steps can use it without another query.
          details =
            new RequestDetailsImpl(Integer.valueOf(requestId), reqName, reqDesc,
              owner, reqStatus, reqLifeTime, insts, Integer.valueOf(parentreqId),
              template, svcConfig, reqAction, rsrcCharacteristic,
              svcCharacteristics, null, requestGuid);

          details.setServiceFamily(familyName);
          // The created date is copied into a plain Date, dropping the Timestamp type; the instant
          // is unchanged.
          details.setCreatedDate(new Date(createdDate.getTime()));
          details.setServiceType(reqAction.getServiceType().getInternalName());

          requestDetails.add(details);
        }

      }
      catch(SQLException e){
        logger
          .warning("SQL Exception occured while performing the fetching of request details.",
            e);
        // Only SQL failures are converted here. Statement and result set are closed in the finally
        // block whatever happens.
        throw new RequestException(e);
      }
      finally{
        JDBCUtil.close(ps, rs);
      }
    }
    return requestDetails;
  }

  /**
   * Wraps fetchRequests with a one-element list and returns the first result, or null when the id
   * matched no row or has no execution row.
   */
  public RequestDetails fetchRequest(int requestId)
    throws RequestException, CfwException {
    RequestDetails details = null;
    ArrayList<Integer> list = new ArrayList<Integer>(1);
    list.add(Integer.valueOf(requestId));
    List<RequestDetails> rDetails = this.fetchRequests(list);
    if(rDetails != null && !rDetails.isEmpty()){
      details = rDetails.get(0);
    }
    return details;
  }

  /**
   * Method to get Processed request details based upon the request id
   * @param requestId
   * @return
   * @throws RequestException
   */
  public RequestExecutionData getRequestExecutionDetails(int requestId)
    throws RequestException {
    // Execution data comes straight from RequestUtil. Any failure is logged with the id and
    // replaced by a RequestException naming the id.
    try{
      return RequestUtil.getReqExecutionData(requestId);
    }
    catch(Exception exp){
      logger.severe(
        "Error fetching request execution details for requestId:" + requestId,
        exp);
      throw new RequestException(
        "Error fetching request execution details for requestId: " + requestId);
    }

  }

  /**
   * Method to the list of Service Instances for a request based upon the request id
   * @param requestId
   * @param instanceName
   * @return
   * @throws RequestException
   */
  public List<CfwServiceInstance> getInstancesList(int requestId,String instanceName)
    throws RequestException {
    // Instance lookup is delegated to RequestUtil. Failures are logged and turned into a
    // RequestException carrying the request id.
    try{
      return RequestUtil.getInstanceList(requestId,instanceName);
    }
    catch(Exception exp){
      logger.severe("Error fetching instance list for requestId:" + requestId,
        exp);
      throw new RequestException(
        "Error fetching instance list for requestId: " + requestId);
    }

  }

  /**
   * Method to submit a request to the appropriate request handlers
   */
  public Map<String, RequestExecutionData> submitRequest(
    RequestContext requestCtx) throws RequestException {
    // The public single-argument form never commits. Callers that need a commit use the
    // two-argument form with isCommit set to true.
    return submitRequest(requestCtx, false);
  }

  /**
   *
   * @param reqCtx
   * @param isCommit
   * @throws RequestException
   */
  public Map<String, RequestExecutionData> submitRequest(
    RequestContext reqCtx, boolean isCommit) throws RequestException {

    // Submits the current request of the context and, for an end-dated CREATE, the paired DELETE.
    // Each is stored and submitted through processSubmitRequest. Destination targets are then
    // recorded. The result maps the action name to its execution data, for example "CREATE" and
    // "DELETE".
    Map<String, RequestExecutionData> executionData = null;
    RequestAction reqAction = null;
    Schedule startSch = null;
    Schedule endSch = null;
    boolean submitDel = false;
    RequestDetails currReqDts = null;
    int parentReqId = -1;
    RequestAction delReqAction = null;
    RequestDetails delReqDts = null;
    Map<RequestAction, RequestDetails> assocReqMap = null;
    String svcType = null;
    CfwServiceInstance svcInst = null;
    String requestName = null;
    EMExecutionContext.getExecutionContext();
    HandlerType hType = null;
    AbstractRequestHandler handler = null;
    RequestStatus parentReqStatus = null;
    // A missing context raises CfwException, which the catch below turns into a RequestException
    // built from its localized messages.
    try{
      if(!CfwContext.isContextSet()){
        throw new CfwException("CfwContext not set.");
      }
      // A null context gives back a null map; the validation and submission steps run only when a
      // context is present.
      if(reqCtx != null){
        // request context validation
        validateRequestSubmission(reqCtx);
        executionData = new HashMap<String, RequestExecutionData>();
        reqAction = reqCtx.getCurrentRequestAction();
        currReqDts = reqCtx.getCurrentRequestDetails();
        startSch = reqCtx.getStartSchedule();
        svcType = reqAction.getServiceType().getInternalName();
        svcInst = reqCtx.getCurrentServiceInstance();
        endSch = reqCtx.getEndSchedule();
        requestName = currReqDts.getName();
        // The handler is looked up by the details' service type, while svcType above comes from
        // the action. Both are expected to name the same type.
        hType = new HandlerType(CfwEntityType.REQUEST,
          currReqDts.getServiceType());
        handler =
          (AbstractRequestHandler)HandlerManager.getHandler(hType);

        // Any action other than CREATE or DISCOVER needs the instance's creating request. Its id
        // becomes the parent id of the new request.
        if(!"CREATE".equals(reqAction.getName()) &&
          !"DISCOVER".equals(reqAction.getName())){
          String[] reqIdAndStatus =
            RequestUtil.getParentRequestIdWithReqStatus(svcInst);
          if(reqIdAndStatus != null && reqIdAndStatus.length != 0){
            parentReqId = Integer.parseInt(reqIdAndStatus[0]);
            parentReqStatus = RequestStatus.valueOf(reqIdAndStatus[1]);
          }

          // An id of -1 means no creating request was found for the instance target. A pending,
          // rejected or failed approval of that request blocks the action in the same way as in
          // getRequestContext.
          if(parentReqId == -1){
            throw new RequestException(
              "Invalid Service Instance target. GUID not found.");
          }
          else if(RequestStatus.APPROVAL_PENDING.equals(parentReqStatus) ||
            RequestStatus.APPROVAL_REJECTED.equals(parentReqStatus) ||
            RequestStatus.ERROR_APPROVING.equals(parentReqStatus)){
            throw new RequestException(LocalizableString.getLocalizableString(
              "REQ_APPROVAL_INVALID_STAUS_ERR",
              "oracle.sysman.cfw.core.model.CfwCorePojoMsg"));
          }

          checkNullReqestName(reqAction, currReqDts, svcInst);
        }
        else{
          // For CREATE or DISCOVER, a transient instance is built from the chosen instance name
          // only so that a default request name can include it. It is also reused below for the
          // paired DELETE and the destination check.
          if(reqCtx.getInstanceName() != null &&
            reqCtx.getInstanceName().getValue() != null){
            svcInst =
              new CfwServiceInstance(reqCtx.getInstanceName().getValue()
                .toString(), svcType);
            checkNullReqestName(reqAction, currReqDts, svcInst);
          }
          else{
            checkNullReqestName(reqAction, currReqDts, null);
          }
        }

        // Submit CREATE/UPDATE/DELETE request
        RequestExecutionData execData =
          processSubmitRequest(reqAction, currReqDts, startSch, parentReqId,
            reqCtx);

        // Keys are action names, so a submission can return at most one entry per action name.
        executionData.put(reqAction.getName(), execData);

        // An end schedule on a CREATE means the instance has a limited lifetime.
        // assocDeleteRequest makes sure DELETE details exist in the context, loading them if
        // needed.
        if("CREATE".equals(reqAction.getName()) &&
          endSch != null){
          assocDeleteRequest(reqCtx, requestName);
          submitDel = true;
        }

        if(submitDel){
          // The delete is parented to the request just inserted. Example: if the create gets id
          // 101, the delete is stored with parent 101.
          parentReqId = execData.getRequestId().intValue();
          assocReqMap = reqCtx.getAssociatedRequests();
          if(assocReqMap != null && !assocReqMap.isEmpty()){
            // If several keys are named DELETE, the last one found in map iteration order wins.
            for(RequestAction ra : assocReqMap.keySet()){
              if("DELETE".equals(ra.getName())){
                delReqDts = assocReqMap.get(ra);
                // The delete's name is cleared on purpose so that checkNullReqestName generates a
                // default name for it instead of reusing one.
                delReqDts.setName(null);
                delReqAction = ra;
              }
            }
          }

          if(delReqDts != null){
            checkNullReqestName(delReqAction, delReqDts, svcInst);

            // Submit DELETE request
            RequestExecutionData execDataDel =
              processSubmitRequest(delReqAction, delReqDts, endSch,
                parentReqId, reqCtx);

            executionData.put(delReqAction.getName(), execDataDel);
          }
        }

        // When the request engine handles the action and it is a CREATE, DISCOVER or sync action,
        // the destination targets come from the provider-instance characteristics of the context.
        // The instance-based entry below is then skipped.
        boolean skipDestInsert = false;
        if(handler.submitActionViaRequestEngine(currReqDts)){
          if("CREATE".equals(reqAction.getName()) ||
            "DISCOVER".equals(reqAction.getName()) ||
            currReqDts.isSyncAction()){
            skipDestInsert = true;
            addDestTgtsEntry(execData.getRequestId(), reqCtx
              .getRscProvInstanceCharacteristics(), currReqDts);
          }
        }

        // Otherwise the instance's resource target becomes the destination. No row is written when
        // the instance has no resource target.
        if(!skipDestInsert && svcInst != null){
          CfwManagedEntityInfo rscTgt =
            RequestUtil.getRscTarget(reqCtx.getCurrentServiceInstance());
          CfwManagedEntityInfoExt destTgt =
            new CfwManagedEntityInfoExt(svcInst.getTargetGuid(), null, svcInst
              .getTargetName(), svcInst.getTargetType());

          // Update the destination target of the request to the repository
          if(rscTgt != null){
            RequestUtil.insertToRequestDestTgt(
              execData.getRequestId().intValue(), rscTgt, destTgt);
          }
        }
        // Only the two-argument form with isCommit set commits. Without it, every insert above
        // stays in the caller's transaction.
        if(isCommit){
          CfwContext.getContext().getConnection().commit();
        }

      }
    }
    catch(RequestException reqExp){
      // With isCommit set, each failure path rolls back the whole submission, including a DELETE
      // stored after its CREATE.
      if(isCommit){
        JDBCUtil.forceTransactionRollback(CfwContext.getContext()
          .getConnection());
      }
      throw reqExp;
    }
    catch(CfwException cExp){
      if(isCommit){
        JDBCUtil.forceTransactionRollback(CfwContext.getContext()
          .getConnection());
      }
      // A CfwException is turned into a RequestException that keeps its localized messages but not
      // the original exception.
      throw new RequestException(cExp.getLocalizedMsgs());
    }
    catch(Exception exp){
      logger.severe("Error submitting the request.ReqInternalName:" + exp, exp);
      if(isCommit){
        JDBCUtil.forceTransactionRollback(CfwContext.getContext()
          .getConnection());
      }
      // Unexpected failures keep the cause and use a fixed message; the severe log also appends
      // the exception's string form.
      throw new RequestException("Error processing request submission.", exp);
    }
    return executionData;
  }

  /**
   * Processes the request approvals or rejections as submitted by the approvers of the request
   * Should do appropriate entity validations and runs the corresponding handlers to perform the
   * post-approval or post-rejection activities if any
   * @param requestId
   * @param approved
   * @param commit
   * @throws RequestException
   */
  public void processRequestApproval(int requestId, boolean approved,
    boolean commit) throws RequestException {
    RequestDetailsImpl reqDts = null;
    RequestStatus status = null;
    Connection conn = null;
    List<Integer> reqIds = null;
    RequestAction reqAct = null;
    HandlerType hType = null;
    AbstractRequestHandler handler = null;
    ServiceTypeManager svcMgr = null;
    boolean apprvl = false;

    try{

      // The approval works only inside a set CfwContext because every step below reads and writes
      // through its connection.
      if(CfwContext.isContextSet()){
        conn = CfwContext.getContext().getConnection();
      }
      else{
        throw new RequestException("CfwContext NULL");
      }

      // Check for ssa admin access and su
      if(!PrivilegesUtil.hasSsaAdminAccess() &&
        !EMSecurityContext.getSecurityContext().isSuperUser()){
        // Thrown when the caller has neither SSA admin access nor super-user rights. The
        // CfwValidationException is caught below and turned into a RequestException that keeps its
        // localized messages.
        throw new CfwValidationException(LocalizableString
          .getLocalizableString(
            "REQUEST_APPROVAL_PRIV_ERR",
            "oracle.sysman.cfw.core.model.CfwCorePojoMsg"));
      }

      // An unknown id, or one without an execution row, yields null and the localized REQ_ID_ERR
      // error.
      reqDts = (RequestDetailsImpl)fetchRequest(requestId);
      if(reqDts == null){
        throw new RequestException(LocalizableString.getLocalizableString(
          "REQ_ID_ERR",
          "oracle.sysman.cfw.core.model.CfwCorePojoMsg"));
      }

      reqDts.getReqGuid();
      // Non super users need the manage privilege on the service type
      if(!EMSecurityContext.getSecurityContext().isSuperUser()){
      // Super users skip the check on the service type; everyone else must hold the manage
      // privilege on it.
      hasServiceManagePrivilege(reqDts.getServiceType());
      }

      // Check if request is in APPROVAL_STATUS
      status = reqDts.getStatus();
      // Only APPROVAL_PENDING requests can be approved or rejected. A repeated decision on the
      // same request fails here.
      if(!RequestStatus.APPROVAL_PENDING.equals(status)){
        throw new CfwValidationException(LocalizableString
          .getLocalizableString(
            "REQ_APPROVAL_STATUS_ERR",
            "oracle.sysman.cfw.core.model.CfwCorePojoMsg"));
      }

      // The handler is chosen by the stored service type of the request, so approval validation
      // follows that type's own rules.
      reqAct = reqDts.getCurrentAction();
      hType =
        new HandlerType(CfwEntityType.REQUEST, reqDts.getServiceType());
      handler =
        (AbstractRequestHandler)HandlerManager.getHandler(hType);

      reqIds = new ArrayList<Integer>();
      reqIds.add(Integer.valueOf(requestId));

      // A rejection needs no handler validation. An approval first lets the handler veto it, then
      // schedules the work.
      if(!approved){
        rejectRequest(reqDts);
      }
      else{
        handler.validateRequestApproval(reqDts);
        approveRequest(reqDts);
      }

      // With commit false, the status changes and submissions of the approval stay in the caller's
      // transaction.
      if(commit){
        conn.commit();
      }
    }
    catch(RequestException cExp){
      // Each failure path rolls back only when the method owns the commit. A failure in
      // approveRequest may already have committed ERROR_APPROVING before the exception reaches
      // this point.
      if(commit){
        JDBCUtil.forceTransactionRollback(conn);
      }
      throw cExp;
    }
    catch(CfwException cExp){
      if(commit){
        JDBCUtil.forceTransactionRollback(CfwContext.getContext()
          .getConnection());
      }
      throw new RequestException(cExp.getLocalizedMsgs());
    }
    catch(Exception exp){
      logger.severe("Error Approving/rejecting Request:" + requestId, exp);
      if(commit){
        JDBCUtil.forceTransactionRollback(conn);
      }
      // Unexpected errors surface as the localized REQ_ERR_FOR_ADMIN message with the original
      // exception as cause.
      throw new RequestException(
        "oracle.sysman.cfw.core.model.CfwCorePojoMsg", "REQ_ERR_FOR_ADMIN",
        null, exp);
    }
  }


  /**
   * Marks the request APPROVAL_REJECTED together with its partner request. For a CREATE, a pending
   * linked DELETE is rejected with it, and a scheduled one is cancelled instead. For a DELETE, a
   * pending parent is rejected too. Example: CREATE 200 with DELETE 201 pending; both end
   * APPROVAL_REJECTED in one update.
   */
  private void rejectRequest(RequestDetailsImpl reqDetails) throws Exception
  {
    RequestStatus reqStatus = null;
    Connection conn = null;
    List<Integer> reqIds = null;
    Map<String, String> assocReq = null;
    RequestStatus assocReqStatus = null;
    String strStatus = null;
    String strReqId = null;
    int assocReqId = -1;

    conn = CfwContext.getContext().getConnection();
    RequestAction reqAct = reqDetails.getCurrentAction();
    reqStatus = reqDetails.getStatus();
    int reqId = reqDetails.getRequestId();

    reqIds = new ArrayList<Integer>();
    reqIds.add(reqId);

    // The linked-request map carries the keys "request_status" and "request_id" as strings, which
    // are parsed here.
    if ("CREATE".equalsIgnoreCase(reqAct.getName())) {
      assocReq = CfwRequestUtil.getDeleteRequest(conn, reqId);
      if ((assocReq != null) && (!assocReq.isEmpty())) {
        strStatus = assocReq.get("request_status");
        assocReqStatus = RequestStatus.valueOf(strStatus);
        strReqId = assocReq.get("request_id");
        assocReqId = Integer.parseInt(strReqId);
        if (RequestStatus.APPROVAL_PENDING.equals(assocReqStatus)) {
          reqIds.add(assocReqId);
        } else if (RequestStatus.SCHEDULED.equals(assocReqStatus)) {
          // A DELETE that is already scheduled is cancelled through cancelRequest(int) rather than
          // rejected, so its job is also removed.
          cancelRequest(assocReqId);
        }
      }
    } else if ("DELETE".equalsIgnoreCase(reqAct.getName())) {
      // For a DELETE, the parent request is read the same way. It is rejected only when it is
      // itself still pending.
      assocReq = CfwRequestUtil.getParentRequest(conn, reqId);
      strStatus = assocReq.get("request_status");
      assocReqStatus = RequestStatus.valueOf(strStatus);
      strReqId = assocReq.get("request_id");
      assocReqId = Integer.parseInt(strReqId);
      if (RequestStatus.APPROVAL_PENDING.equals(assocReqStatus)) {
        reqIds.add(assocReqId);
      }
    }

    // Every id collected above gets the rejected status in one call.
    RequestUtil.updateRequestStatus(reqIds, RequestStatus.APPROVAL_REJECTED);
  }

  /**
   * Schedules an approved request. It reads the stored begin and end data, moves a past begin time
   * up to now, and submits through the request engine or a direct job. For a CREATE with an end
   * date, the delete is checked and submitted with it.
   */
  private void approveRequest(RequestDetailsImpl reqDetails) throws Exception
  {
    Timestamp currTsInUtc = null;
    Timestamp reqBeginDateInUtc = null;
    Timestamp reqEndDateInUtc = null;
    Timestamp reqBeginDateByUsr = null;
    Timestamp reqEndDateByUser = null;
    TimeZone reqUsrGivnTz = null;
    TimeZone delUsrGivnTz = null;
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    int reqId = reqDetails.getRequestId();
    int crRequestId = -1;
    int delReqid = -1;
    String tz = null;
    CfwContext ctx = CfwContext.getContext();
    RequestDetails delReqDts = null;
    RequestAction reqAct = null;
    boolean isCreate = false;
    boolean isDel = false;

    // The three queries alias their columns to the same names, so the single read loop below works
    // for CREATE, DELETE and other actions. Only the lifecycle view has parent_request_id.
    String sqlCr = "select cr_reqid as request_id, cr_date_utc as begin_date_utc,  "
                   + "cr_req_sch_time as sch_time, cr_req_sch_tz as sch_tz,"
                   + "cr_req_status as req_status,  "
                   + "del_reqid, del_date_utc, del_req_sch_time, del_req_sch_tz, del_req_status  "
                   + "from CFW_CREATE_REQ_APPROVALS where cr_reqid = ?";

    String sqlDel = "select cr_reqid as request_id, cr_date_utc as begin_date_utc,  "
                    + "cr_req_sch_time as sch_time, cr_req_sch_tz as sch_tz,"
                    + "cr_req_status as req_status,  "
                    + " del_reqid, del_date_utc, del_req_sch_time, del_req_sch_tz, del_req_status  "
                    + "from CFW_DELETE_REQ_APPROVALS where del_reqid = ?";

    String sqlLcm = "select lcm_reqid as request_id,lcm_parent_req_id as parent_request_id, lcm_date_utc as begin_date_utc,  "
                    + "  lcm_req_sch_time as sch_time, lcm_req_sch_tz as sch_tz, lcm_req_status as req_status,  "
                    + "del_reqid, del_date_utc, del_req_sch_time, del_req_sch_tz, del_req_status  "
                    + "from CFW_LIFECYCLE_REQ_APPROVALS where lcm_reqid = ?";

    Schedule reqSch = null;
    Schedule delSch = null;

    String currTimeInUtcStr = null;
    Timestamp reqNewbeginDate = null;
    Timestamp reqNewBeginDateInUtc = null;
    RequestStatus reqStatus = null;
    Timestamp delNewBeginDateInUtc = null;
    RequestStatus delReqStatus = null;
    String reqActionName = null;
    String status = null;

    try {
      conn = ctx.getConnection();
      reqAct = reqDetails.getRequestAction();
      reqActionName = reqAct.getName();
      isCreate = "CREATE".equalsIgnoreCase(reqActionName);
      isDel = "DELETE".equalsIgnoreCase(reqActionName);

      String query = null;
      // The view is picked by action name, compared without regard to case. Any action other than
      // CREATE or DELETE uses the lifecycle view.
      if (isCreate) {
        query = sqlCr;
      } else if (isDel) {
        query = sqlDel;
      } else {
        query = sqlLcm;
      }

      ps = conn.prepareStatement(query);
      // Set the request id
      ps.setInt(1, reqId);

      rs = ps.executeQuery();
      // The current UTC time is kept both as a string and as a Timestamp. The string is reused to
      // express "now" in the user's zone when a schedule has to be moved.
      currTimeInUtcStr = CfwDateUtil.getCurrentTimeInUtc();
      currTsInUtc = new Timestamp(CfwDateUtil.getUTCDateFromString(currTimeInUtcStr, null).getTime());
      // One row is expected. If several come back, the last row's values are used; with none, the
      // timestamps stay null and delReqid stays -1.
      while (rs.next()) {
        crRequestId = rs.getInt("request_id");
        reqBeginDateInUtc = rs.getTimestamp("begin_date_utc");
        reqBeginDateByUsr = rs.getTimestamp("sch_time");
        tz = rs.getString("sch_tz");
        // A null stored zone falls back to the default zone of the JVM locale for the request
        // schedule.
        if (tz == null) {
          // If the time zone is null then set the default local time zone else
          // use the detail
          reqUsrGivnTz = Calendar.getInstance(Locale.getDefault()).getTimeZone();
        } else {
          reqUsrGivnTz = TimeZone.getTimeZone(tz);
        }
        status = rs.getString("req_status");
        reqStatus = RequestStatus.valueOf(status);
        delReqid = rs.getInt("del_reqid");
        // A NULL del_reqid reads as 0, so it is mapped to -1, meaning there is no linked delete.
        if (rs.wasNull()) {
          delReqid = -1;
        }
        reqEndDateInUtc = rs.getTimestamp("del_date_utc");
        reqEndDateByUser = rs.getTimestamp("del_req_sch_time");
        tz = rs.getString("del_req_sch_tz");

        if (tz == null) {
          delUsrGivnTz = Calendar.getInstance(Locale.getDefault()).getTimeZone();
        } else {
          delUsrGivnTz = TimeZone.getTimeZone(tz);
        }
        status = rs.getString("del_req_status");
        if (status != null) {
          delReqStatus = RequestStatus.valueOf(status);
        }
        // For lifecycle actions the parent id replaces the request id read above.
        if (!isCreate && !isDel) {
          crRequestId = rs.getInt("parent_request_id");
        }
      }

      // submitdel is true for every DELETE, and for a CREATE only when a linked delete exists and
      // is still pending approval. An already scheduled delete is not submitted again.
      boolean delAvail = delReqid != -1;
      // Flag for if delete request needs to be submitted or not
      boolean submitdel = (isDel)
                          || ((isCreate) && (delAvail) && (RequestStatus.APPROVAL_PENDING.equals(delReqStatus)));

      if (isCreate) {
        reqSch = new Schedule(reqBeginDateByUsr, new TimeZoneInfo(reqUsrGivnTz.getID()));
        reqSch.setStartDateAvailable(true);

        // Example: begin stored as 09:00 UTC and approval at 10:30 UTC. The schedule moves to
        // 10:30 UTC, expressed in the user's zone, and 10:30 UTC is recorded as the new begin.
        if (currTsInUtc.after(reqBeginDateInUtc)) {
          // Begin time already passed: schedule the request for now
          Date date = CfwDateUtil.getDateInUserTimeZoneFromUtcDateString(currTimeInUtcStr, reqUsrGivnTz);
          reqNewbeginDate = new Timestamp(date.getTime());
          reqNewBeginDateInUtc = currTsInUtc;
          reqSch = new Schedule(reqNewbeginDate, new TimeZoneInfo(reqUsrGivnTz.getID()));
          reqSch.setStartDateAvailable(true);
        }
        // If a delete request exists then calculate the Delete Request schedule
        if (delAvail) {
          // An end time that has already passed makes the pair invalid. The status ERROR_APPROVING
          // is committed before the throw, so it stays in place even when the caller rolls back.
          if ((currTsInUtc.after(reqEndDateInUtc)) || (currTsInUtc.equals(reqEndDateInUtc))) {
            // Update the request status as errored
            RequestUtil.updateRequestStatus(reqId, RequestStatus.ERROR_APPROVING);
            conn.commit();
            throw new RequestException(CfwCoreModelUtil.getLocalizableString("ERR_APPRV_DEL_PAST"));
          }
          // The delete keeps its own stored time and zone. delNewBeginDateInUtc stays null, since
          // only the begin time is ever moved.
          if (submitdel) {
            delSch = new Schedule(reqEndDateByUser, new TimeZoneInfo(delUsrGivnTz.getID()));
            delSch.setStartDateAvailable(true);
            delReqDts = fetchRequest(delReqid);
          }
        }
        // The create, and the delete when submitdel is true, go to the request-processing
        // procedure in one submission.
        submitReqProcessingDp(reqDetails, reqSch, reqNewBeginDateInUtc, delReqDts, delSch,
            delNewBeginDateInUtc, submitdel);
      } else if (isDel) {
        // A DELETE being approved reads its time and zone from the del_ columns and is passed in
        // the create slot below, with no second request and submitdel false.
        reqSch = new Schedule(reqEndDateByUser, new TimeZoneInfo(delUsrGivnTz.getID()));
        reqSch.setStartDateAvailable(true);

        if (currTsInUtc.after(reqEndDateInUtc)) {
          // Delete time already passed: schedule the request for now
          Date date = CfwDateUtil.getDateInUserTimeZoneFromUtcDateString(currTimeInUtcStr, delUsrGivnTz);
          reqNewbeginDate = new Timestamp(date.getTime());
          reqNewBeginDateInUtc = currTsInUtc;
          reqSch = new Schedule(reqNewbeginDate, new TimeZoneInfo(delUsrGivnTz.getID()));
          reqSch.setStartDateAvailable(true);
        }
        submitReqProcessingDp(reqDetails, reqSch, reqNewBeginDateInUtc, delReqDts, delSch,
            delNewBeginDateInUtc, false);
      } else {
        // Lifecycle actions move a past begin time to now in the same way as CREATE.
        reqSch = new Schedule(reqBeginDateByUsr, new TimeZoneInfo(reqUsrGivnTz.getID()));
        reqSch.setStartDateAvailable(true);

        if (currTsInUtc.after(reqBeginDateInUtc)) {
          // Begin time already passed: schedule the request for now
          Date date = CfwDateUtil.getDateInUserTimeZoneFromUtcDateString(currTimeInUtcStr, reqUsrGivnTz);
          reqNewbeginDate = new Timestamp(date.getTime());
          reqNewBeginDateInUtc = currTsInUtc;
          reqSch = new Schedule(reqNewbeginDate, new TimeZoneInfo(reqUsrGivnTz.getID()));
          reqSch.setStartDateAvailable(true);
        }
        HandlerType hType = new HandlerType(CfwEntityType.REQUEST, reqDetails.getServiceType());
        AbstractRequestHandler handler = (AbstractRequestHandler)HandlerManager.getHandler(hType);
        // The handler decides between the request-processing procedure and a direct job for the
        // action.
        boolean viaRPE = handler.submitActionViaRequestEngine(reqDetails);
        if (viaRPE) {
          submitReqProcessingDp(reqDetails, reqSch, reqNewBeginDateInUtc, delReqDts, delSch,
              delNewBeginDateInUtc, false);
        } else {
          submitRequestDirectJob(reqDetails, reqSch, reqNewBeginDateInUtc);
        }
      }
    } catch (RequestException rExp) {
      // RequestExceptions pass through as they are. Any other failure is logged with the request
      // id and rethrown unchanged, and the finally block closes the statement.
      throw rExp;
    } catch (Exception exp) {
      logger.warning("Error while approving Request:" + reqId, exp);
      throw exp;
    } finally {
      JDBCUtil.close(ps, rs);
    }
  }

  /**
   * Submits an approved lifecycle request as a direct job with its stored configuration, then
   * records the approval data. The request name is stripped of its id before it is used in the job
   * input.
   */
  private void submitRequestDirectJob(RequestDetails reqDts, Schedule reqJobSch,
                                      Timestamp reqDtInUtc) throws Exception
  {
    HandlerType hType = null;
    AbstractRequestHandler handler = null;
    RequestUtil.CfwDpRequestProcessInput req = null;
    boolean reqAsUser = false;
    String reqRunAsUser = null;
    Executable exec = null;
    String reqName = null;
    int requestId = -1;
    String reqOwner = null;
    ServiceTemplateConfiguration svcConfig = null;

    try {
      // Trim Request Id from the Request Name
      reqName = RequestUtil.trimRequestIdFromReqName(reqDts.getName());
      requestId = reqDts.getRequestId();
      svcConfig = reqDts.getServiceConfiguration();
      exec = svcConfig.getDefinition().getExecutable();
      hType = new HandlerType(CfwEntityType.REQUEST, reqDts.getServiceType());
      handler = (AbstractRequestHandler)HandlerManager.getHandler(hType);
      reqOwner = reqDts.getCreatedBy();
      reqAsUser = handler.executeRequestInUserContext(reqDts.getCurrentAction());
      // The job runs as the request owner when the handler asks for user context, otherwise as
      // CLOUD_ENGINE_USER.
      reqRunAsUser = reqAsUser ? reqOwner : "CLOUD_ENGINE_USER";
      req = new RequestUtil.CfwDpRequestProcessInput(requestId, reqName, reqJobSch, reqRunAsUser,
          exec);
      // The owner is passed separately from the run-as user, so ownership stays with the requester
      // even when the job runs as the engine user.
      RequestUtil.submitRequestJob(req, svcConfig, reqOwner);
      req.getSubmissionData();
      // Only the single request's approval data is recorded; the delete slots are null.
      RequestUtil.updateReqApprovedData(req, reqDtInUtc, null, null);
    } catch (Exception exp) {
      logger.warning("Error Submitting the request", new Object[0]);
      throw exp;
    }
  }

  /**
   * Builds the input for the request-processing procedure for the main request, and the linked
   * delete when submitdel is true. It then submits both in one call and records their approval
   * data. When submitdel is true, delReqDts must not be null.
   */
  private void submitReqProcessingDp(RequestDetails crReqDts, Schedule crJobSch,
                                     Timestamp crDtInUtc, RequestDetails delReqDts,
                                     Schedule delJobSch, Timestamp delDtInUtc, boolean submitdel)
                                      throws Exception
  {
    String createReqName = null;
    String delReqName = null;
    int crReqId = -1;
    int delReqId = -1;
    HandlerType hType = null;
    AbstractRequestHandler handler = null;
    boolean delAvail = false;
    boolean reqAsUser = false;
    String crRunAsUser = null;
    String delRunAsUser = null;
    RequestUtil.CfwDpRequestProcessInput crReq = null;
    RequestUtil.CfwDpRequestProcessInput delReq = null;
    String reqOwner = null;
    Executable crExec = null;
    Executable delExec = null;

    try {
      delAvail = delReqDts != null;
      // Trim Request Id from the Request Name
      createReqName = RequestUtil.trimRequestIdFromReqName(crReqDts.getName());
      crReqId = crReqDts.getRequestId();
      crExec = crReqDts.getServiceConfiguration().getDefinition().getExecutable();
      hType = new HandlerType(CfwEntityType.REQUEST, crReqDts.getServiceType());
      handler = (AbstractRequestHandler)HandlerManager.getHandler(hType);

      // Delete input is prepared before the main request's fields. Each request gets its own
      // run-as user from the handler's user-context rule for its action.
      if (submitdel) {
        delReqName = RequestUtil.trimRequestIdFromReqName(delReqDts.getName());
        delReqId = delReqDts.getRequestId();
        reqAsUser = handler.executeRequestInUserContext(delReqDts.getCurrentAction());
        delRunAsUser = reqAsUser ? delReqDts.getCreatedBy() : "CLOUD_ENGINE_USER";
        delExec = delReqDts.getServiceConfiguration().getDefinition().getExecutable();
      }
      reqAsUser = handler.executeRequestInUserContext(crReqDts.getCurrentAction());
      crRunAsUser = reqAsUser ? crReqDts.getCreatedBy() : "CLOUD_ENGINE_USER";
      reqOwner = crReqDts.getCreatedBy();
      crReq = new RequestUtil.CfwDpRequestProcessInput(crReqId, createReqName, crJobSch,
          crRunAsUser, crExec);

      if (submitdel) {
        delReq = new RequestUtil.CfwDpRequestProcessInput(delReqId, delReqName, delJobSch,
            delRunAsUser, delExec);
      }
      // One submission carries both requests; delReq is null when no delete is sent. The owner of
      // the main request is passed for both.
      RequestUtil.submitRequestProcessingDP(crReq, delReq, reqOwner);
      // To get all the submission data
      crReq.getSubmissionData();

      // Records approval data for both requests; the UTC begin values are null when the stored
      // time was kept.
      RequestUtil.updateReqApprovedData(crReq, crDtInUtc, delReq, delDtInUtc);
    } catch (RequestException rExp) {
      throw rExp;
    } catch (Exception exp) {
      logger.warning("Error Submitting the request", new Object[0]);
      throw exp;
    }
  }

  /**
   * Records destination targets from the provider-instance characteristics of the context. Each
   * characteristic must be a known out-of-box name, and its values are target guids. Each provider
   * found becomes its own destination. Example: values g1 and g2 give two rows, g1→[g1] and
   * g2→[g2].
   */
  private void addDestTgtsEntry(Integer reqId, List<Characteristic> rscProvInstCharacs,
                                RequestDetails reqDetails) throws Exception
  {
    Map<String, String> oobCharacs = null;
    Set<String> guids = null;

    Map<String, CfwManagedEntityInfo> guidToRscProvs = null;
    Map<String, List<CfwManagedEntityInfo>> guidToDestTgts = null;
    Map<String, CfwManagedEntityInfo> rscProvGuidToParentTgt = null;

    List<CfwManagedEntityInfo> cfwMes = null;
    List<String> values = null;
    // Nothing is written when the id is null or no provider-instance characteristics were given.
    if ((reqId != null) && (rscProvInstCharacs != null) && !rscProvInstCharacs.isEmpty()) {
      // To get all the OOB charac names
      oobCharacs = RequestUtil.fetchRscProvOobCharacNames();

      guids = new HashSet<String>();
      // First store all the guids pointing to the OOB charac instances
      for (Characteristic rscInstCh : rscProvInstCharacs) {
        // The name is upper-cased with Locale.US before the lookup, so it matches only if the map
        // keys are upper case. A single unknown name rejects the whole request.
        if (!oobCharacs.containsKey(rscInstCh.getSummary().getInternalName().toUpperCase(Locale.US))) {
          throw new RequestException("Invalid Characteristic passed to RequestContext");
        }
        values = CharacteristicUtil.getValueList(rscInstCh);
        if ((values != null) && !values.isEmpty()) {
          // The guid set removes duplicates across characteristics, so a provider named twice
          // yields one row.
          guids.addAll(values);
        }
      }

      // Fetch the managed entities for the collected guids
      Map<String, ManageableEntity> guidToMes = RequestUtil.fetchMesForTgtGuids(guids, true);
      // Build the guid to resource provider map
      guidToRscProvs = new HashMap<String, CfwManagedEntityInfo>();

      CfwManagedEntityInfo cfwMe = null;
      ManageableEntity me = null;

      // Only guids that resolved to a managed entity become providers. Unresolved guids are
      // dropped without an error.
      for (String guid : guidToMes.keySet()) {
        me = guidToMes.get(guid);
        cfwMe = new CfwManagedEntityInfo(me);
        guidToRscProvs.put(guid, cfwMe);
      }

      // Each resource provider is its own destination target
      if ((guidToRscProvs != null) && !guidToRscProvs.isEmpty()) {
        guidToDestTgts = new HashMap<String, List<CfwManagedEntityInfo>>();

        // Every provider maps to a one-element list holding itself, so the provider and
        // destination of each row are the same target.
        for (String guid : guidToRscProvs.keySet()) {
          cfwMes = new ArrayList<CfwManagedEntityInfo>();
          cfwMes.add(guidToRscProvs.get(guid));

          guidToDestTgts.put(guid, cfwMes);
        }
        RequestUtil.insertToRequestDestTgt(reqId.intValue(), guidToRscProvs, guidToDestTgts);
      }
    }
  }


  private void validateInRscProvInsts(List<Characteristic> rscProvInstCharacs,
                                      Map<String, CfwManagedEntityInfo> guidToRscProvs,
                                      RequestDetails reqDetails)
      throws Exception {
      ServiceTemplate template = reqDetails.getServiceTemplate();
      ResourceProviderLookupCharacteristics rscLookUpCharac = null;
      CfwContext ctx = CfwContext.getContext();
      ResourceProviderManager rscProvMgr = null;
      List<CfwManagedEntityInfo> rscProvInsts = null;
      Map<String, List<Characteristic>> nameToCharacMap = null;
      String characName = null;
      List<Characteristic> myCharacs = null;

      if (template != null) {
          rscLookUpCharac = template.getResourceLookUpCharactersitics();

          //If resource provider instances are associated at the template, then validate the resource provider instances specified matches
          if (template.isRscProvInstanceAssociated()) {
              List<Characteristic> consolidatedCharac =
                  CharacteristicUtil.getConsolidatedCharacs(rscLookUpCharac);
              if (consolidatedCharac != null) {
                  nameToCharacMap = new HashMap<>();
                  for (Characteristic conslCharac : consolidatedCharac) {
                      characName =
                              conslCharac.getSummary().getInternalName().toUpperCase(Locale.US);
                      myCharacs = nameToCharacMap.get(characName);
                      if (myCharacs == null) {
                          myCharacs = new ArrayList<Characteristic>();
                          nameToCharacMap.put(characName, myCharacs);
                      }
                      myCharacs.add(conslCharac);
                  }
              }
              Characteristic tempCharac = null;
              List<String> tempVals = null, reqVals = null, vals = null;
              for (Characteristic charac : rscProvInstCharacs) {
                  characName = charac.getSummary().getInternalName().toUpperCase(Locale.US);
                  myCharacs = nameToCharacMap.get(characName);
                  tempVals = new ArrayList<>();
                  for (Characteristic myCharac : myCharacs) {
                      vals = CharacteristicUtil.getValueList(myCharac);
                      if (vals != null) {
                          tempVals.addAll(vals);
                      }
                  }
                  reqVals = CharacteristicUtil.getValueList(charac);
                  if (!tempVals.containsAll(reqVals)) {
                      throw new RequestException("Invalid ResourceProviders specified. The ResourceProvider instances doesnt fit the Template Instances.");
                  }
              }
          } else {
              //Look up resource providers with the template's look-up characteristics
              // validate resource providers are valid and match
              rscProvMgr =
                      ResourceProviderManagerFactory.getFactoryInstance().getResourceProviderManager(ctx);
              rscProvInsts = rscProvMgr.getResourceProviders(null, rscLookUpCharac);
              if (rscProvInsts != null) {
                  boolean isMatchingRscProvInsts =
                      isMatchingInstances(guidToRscProvs, rscProvInsts);
                  if (!isMatchingRscProvInsts) {
                      throw new RequestException("Invalid ResourceProvider instances specified. Resource Providers doesn't fit the provided criteria");
                  }
              }
          }
      }

      //Do the same validations on rsc. Characteristics which are passed in the request.
      rscLookUpCharac = reqDetails.getRscCharacteristics();
      if (rscLookUpCharac != null) {
          if (rscProvMgr == null) {
              rscProvMgr =
                      ResourceProviderManagerFactory.getFactoryInstance().getResourceProviderManager(ctx);
          }
          rscProvInsts = rscProvMgr.getResourceProviders(null, rscLookUpCharac);

          if (rscProvInsts != null) {
              boolean isMatchingRscProvInsts = isMatchingInstances(guidToRscProvs, rscProvInsts);
              if (!isMatchingRscProvInsts) {
                  throw new RequestException("Invalid ResourceProvider instances specified. Resource Providers doesn't fit the provided criteria");
              }
          }
      }
  }

  private boolean isMatchingInstances(Map<String, CfwManagedEntityInfo> guidToRscProvs,
                                      List<CfwManagedEntityInfo> rscProvInsts) {
      if (rscProvInsts == null || rscProvInsts.isEmpty()) {
          return false;
      }
      Map<String, CfwManagedEntityInfo> guidToLookUpInsts = new HashMap<>();

      //Convert return values of ResourceProviderManager#getResourceProviders into guid
      for (CfwManagedEntityInfo meInfo : rscProvInsts) {
          guidToLookUpInsts.put(meInfo.getTargetGuid(), meInfo);
      }

      //Validate all passed rsc. provs falls in the look up result set
      for (String guid : guidToRscProvs.keySet()) {
          if (guidToLookUpInsts.get(guid) == null) {
              return false;
          }
      }
      return true;
  }

  /**
   * Makes sure the context holds DELETE details for an end-dated CREATE. If none exist, they are
   * loaded from the DELETE action template of the create's template and replace the whole
   * associated map. A CfwException is only logged, so the create still goes ahead and no delete is
   * submitted.
   */
  private void assocDeleteRequest(RequestContext reqContext, String reqName) throws CfwException {
      //If its a end-date SSA request
      //Add a delete resource request
      try {
          Map<RequestAction, RequestDetails> actToReqDtsMap;
          boolean loadDelReq = true;
          actToReqDtsMap = reqContext.getAssociatedRequests();
          // Any associated action named DELETE, compared without regard to case, counts as
          // present, so nothing is loaded.
          if (actToReqDtsMap != null && !actToReqDtsMap.isEmpty()) {
              Set<RequestAction> reqActs = actToReqDtsMap.keySet();
              for (RequestAction reqAct : reqActs) {
                  if ("DELETE".equalsIgnoreCase(reqAct.getName())) {
                      loadDelReq = false;
                      break;
                  }
              }
          }

          //Delete request is not present
          if (loadDelReq) {
              // The delete action comes from the catalogue for the create's service type. The
              // action template is looked up by the create template's guid and the delete action's
              // name.
              String svcType = reqContext.getCurrentRequestAction().getServiceType().getInternalName();
              RequestAction delAction = getRequestAction(svcType, "DELETE");
              CfwContext ctx = CfwContext.getContext();
              ServiceTemplateManager svcMgr =
                      ServiceTemplateManagerFactory.getFactoryInstance().getServiceTemplateManager(ctx);
              //Use the same service template which was used for create request.
              ServiceTemplate serviceTemplate =
                  reqContext.getCurrentRequestDetails().getServiceTemplate();
              ServiceTemplate actionTemplate =
                  svcMgr.getActionTemplateDetails(serviceTemplate.getSummary().getGuid(), delAction.getName());

              List<Characteristic> svcCharacteristics = reqContext.getSvcCharacteristics();
              List<Characteristic> rscCharacteristics = reqContext.getRscCharacteristics();
              // Delete characteristics are built as in getRequestContext: action-template ones
              // first, then the create's service characteristics.
              List<Characteristic> delSvcCharacs = new ArrayList<>();
              if (actionTemplate != null && actionTemplate.getCharacteristics() != null) {
                  delSvcCharacs.addAll(actionTemplate.getCharacteristics());
              }
              if (svcCharacteristics != null) {
                  delSvcCharacs.addAll(svcCharacteristics);
              }

              ValueHolder instVh = reqContext.getInstanceName();
              RequestDetails delReqDetails =
                  loadReqDetails(actionTemplate, delAction, delSvcCharacs, rscCharacteristics, instVh,
                                 null);
              // The new map replaces any earlier associated entries in the context, not just the
              // DELETE entry.
              actToReqDtsMap = new HashMap<>();
              actToReqDtsMap.put(delAction, delReqDetails);
              ((RequestContextImpl)reqContext).setActionToDetailsMap(actToReqDtsMap);
          }
      } catch (CfwException cexp) {
          // Only CfwException is caught here. The caller still sets submitDel, but finds no DELETE
          // key and submits no delete.
          logger.warning("Exception while associating delete request for create request with end date for samplexaas.",
                         cexp);
      }
  }

  /**
   * Ensures the details have a name. A blank name is replaced by the handler's default: by
   * instance for lifecycle actions, by target name for CREATE or DISCOVER with an instance, or
   * with no instance otherwise. Any failure falls back to RequestUtil.getFormattedName from
   * action, type and instance.
   */
  private void checkNullReqestName(RequestAction reqAction, RequestDetails reqDts,
                                   CfwServiceInstance inst) {
      HandlerType hType = null;
      RequestHandler handler = null;
      //If no request name is provided, get a default one from the RequestHandler
      //of this service type. On any error, fall back to a formatted name.
      String svcType = reqAction.getServiceType().getInternalName();
      String requestName = reqDts.getName();
      String actionName = reqAction.getName();
      try {
          // A name holding only whitespace counts as missing. A name given by the user is written
          // back unchanged by the setName below.
          if (requestName == null || requestName.trim().isEmpty()) {
              hType = new HandlerType(CfwEntityType.REQUEST, svcType);
              handler = (RequestHandler)HandlerManager.getHandler(hType);

              // Lifecycle actions pass the whole instance to the handler. Creation-type actions
              // pass only a name, because their instance does not exist yet.
              if (!("CREATE".equals(actionName)) && !"DISCOVER".equals(actionName)) {
                  //Neither create nor discover: generate default name for the instance
                  requestName = handler.getDefaultRequestName(reqAction, inst);
              } else if (inst != null) {
                  //Use the instance's target name for default name generation
                  requestName =
                          handler.getDefaultRequestName(reqAction, inst.getTargetName());
              } else {
                  //get default name without specifying instance
                  requestName = handler.getDefaultRequestName(reqAction);
              }
          }
          reqDts.setName(requestName);
      } catch (Exception exp) {
          logger.warning("Error processing requestName", new Object[0]);
          // The fallback name is built without the handler, so it works even when the handler
          // lookup itself failed.
          reqDts.setName(RequestUtil.getFormattedName(actionName, svcType, inst));
      }

  }

  //Get me guid from manager and map to request and rsc-tgt.
  private void addDestTgtsEntry(int requestId,
                                List<CfwManagedEntityInfo> rscProvEntities) throws CfwException {
      // Maps each provider guid to the provider and to a one-element destination list holding
      // itself, then inserts the rows. A provider without a guid gets one derived by RequestUtil,
      // written back into the passed entity.
      Map<String, CfwManagedEntityInfo> rscGuidToRscMap = null;
      Map<String, List<CfwManagedEntityInfo>> rscGuidToDestTgts = null;
      List<CfwManagedEntityInfo> destTgts = null;
      String rscGuid = null;

      try {
          if (rscProvEntities != null && !rscProvEntities.isEmpty()) {
              rscGuidToRscMap = new HashMap<>();
              rscGuidToDestTgts = new HashMap<>();
              for (CfwManagedEntityInfo rscProv : rscProvEntities) {
                  rscGuid = rscProv.getTargetGuid();
                  // A blank guid counts as missing, the same as null.
                  if (rscGuid == null || rscGuid.trim().isEmpty()) {
                      rscGuid = RequestUtil.getMeGuid(rscProv);
                      rscProv.setTargetGuid(rscGuid);
                  }
                  rscGuidToRscMap.put(rscGuid, rscProv);
                  destTgts = new ArrayList<>();
                  destTgts.add(rscProv);
                  rscGuidToDestTgts.put(rscGuid, destTgts);
              }
              RequestUtil.insertToRequestDestTgt(requestId, rscGuidToRscMap, rscGuidToDestTgts);
          }
      }catch (Exception e) {
          logger.warning("Problem in  adding destination target entry.", e);
          // Any failure, including in the guid lookup, is logged and wrapped so that
          // preProcessRequest fails with it.
          throw new CfwException(e);
      }
  }
  
  /*
   * Does basic request pre-processing.
   */
  private void preProcessRequest(RequestDetails reqDets, RequestAction reqAction,
                                 CfwServiceInstance svcInst,boolean saveConfig) throws Exception {
      // Prepares a request for submission outside the request engine. For CREATE and DISCOVER, it
      // picks the resource provider and records it, or its parent, as destination. For other
      // actions, it configures the executable for the instance, collects job targets with
      // credentials, and writes them into the configuration. DELETE is refused.
      List<CfwManagedEntityInfo> rscProvs = null;
      Map<Integer, CfwManagedEntityInfo> purposeToPrvMap = null;
      ResourceProviderLookupCharacteristics rscLookUpCharacs = null;
      List<Characteristic> svcCharacs = null;
      List<Characteristic> rscProvCharacs = null;
      String providerType = null;
      ExecutableConfiguration execDefn = null;
      Executable executable = null;
      ExecutableProcessor execProcr = null;
      CfwManagedEntityInfo rscTgt = null;
      ResourceProviderManagerFactory rscMgrFac =
          ResourceProviderManagerFactory.getFactoryInstance();
      ResourceProviderManager rscMgr =
          rscMgrFac.getResourceProviderManager(CfwContext.getContext());
      ResourceProviderTypeManager rscTypeMgr =
          rscMgrFac.getResourceProviderTypeManager(CfwContext.getContext());
      ServiceTemplateConfiguration svcConfig = reqDets.getServiceConfiguration();
      Set<CfwManagedEntityInfo> opMes = null;
      List<ExecutableProcessor.JobTargetWithCred> jobTgtCreds = null;
      Map<String, EMCredentialReference> credRefMap = null;
      JobTarget jobTgt = null;
      String actionName = reqAction.getName();
    
      boolean createOrDiscoveryOp = false;
      rscLookUpCharacs = reqDets.getRscCharacteristics();
      svcCharacs = reqDets.getSvcCharacteristics();
      String svcType = reqAction.getServiceType().getInternalName();
      HandlerType hType = new HandlerType(CfwEntityType.REQUEST, svcType);
      RequestHandler handler = (RequestHandler)HandlerManager.getHandler(hType);

      // Every link in the chain from configuration to executable may be null. Any null leaves the
      // executable null and fails below.
      if (svcConfig != null) {
          execDefn = svcConfig.getDefinition();
          if (execDefn != null) {
              executable = execDefn.getExecutable();
          }
      }

      //If executable is not provided, then request submission is failed.
      if (executable == null) {
          throw new RequestException("Executbale is mandatory.");
      }
      // The processor is chosen from the executable, so configureForSsa and updateLibConfig follow
      // the executable's own type.
      execProcr = ExecutableProcessorFactory.getProcessor(executable);


      // Both creation actions look providers up by the resource provider type that the executable
      // supports.
      if (("CREATE".equals(actionName)) || "DISCOVER".equals(actionName)) {
          createOrDiscoveryOp = true;
          providerType =
                  svcConfig.getDefinition().getExecutable().getSupportedResourceProviderType();
          if (rscLookUpCharacs != null) {
              rscProvCharacs = CharacteristicUtil.getConsolidatedCharacs(rscLookUpCharacs);
              rscProvs =
                      rscMgr.getResourceProviders(providerType, rscProvCharacs);
              // A provider is taken from lookup characteristics only when exactly one matches.
              // Zero or several matches leave rscTgt null.
              if (rscProvs != null && rscProvs.size() == 1) {
                  rscTgt = rscProvs.get(0);
              }
          } else {
              // Without lookup characteristics, all providers of the type are offered to the
              // handler. It returns a provider per purpose, and the one for DEFAULT_PURPOSE is
              // used.
              rscProvs =
                      rscMgr.getResourceProviders(providerType, rscLookUpCharacs);
              purposeToPrvMap =
                      handler.fetchRscProvForRequest(reqAction, reqDets.getRequestId(), rscProvs, svcConfig,
                                                    svcCharacs);

              if (purposeToPrvMap != null && !purposeToPrvMap.isEmpty()) {
                  rscTgt = purposeToPrvMap.get(RequestHandler.DEFAULT_PURPOSE);
              }
          }
      } else if ("DELETE".equals(actionName)) {
          // DELETE is never sent down the direct path; it must go through the request engine.
          throw new RequestException("Delete has to be submitted viaRpe");
      } else {
          //find service instance and get parent resource and service instance credentials
          //update configDataObject with rsc and svc details.
          if (svcInst == null) {
              // Lifecycle actions need the instance because its resource target and credentials
              // are taken from it.
              throw new RequestException("No Service Instance target");
          }
          rscTgt = RequestUtil.getRscTarget(svcInst);
          
          // The configuration object is updated in place with the request id, the resource target,
          // the instance and the current EM user.
          execProcr.configureForSsa(CfwContext.getContext().getConnection(),svcConfig.getConfigDataObject(),
                                    new Long(reqDets.getRequestId().intValue()), CfwEntityType.REQUEST,
                                    rscTgt, svcInst,
                                    EMExecutionContext.getExecutionContext().getEMUser());

          Set<CfwManagedEntityInfo> svcMes = new HashSet<>();
          svcMes.add(svcInst.getManagedEntityInfo());
          // The handler decides which targets the action runs on. Each gets the credentials the
          // handler picks for this request, action and configuration.
          opMes = handler.fetchServiceActionTargets(svcMes, reqDets);
          if (opMes != null && !opMes.isEmpty()) {
              jobTgtCreds = new ArrayList<ExecutableProcessor.JobTargetWithCred>();
              for (CfwManagedEntityInfo opMe : opMes) {
                  credRefMap =
                          handler.fetchServiceActionCredentials(reqDets.getRequestId(), opMe, reqAction,
                                                                svcConfig);
                  jobTgt = new JobTarget(opMe.getTargetName(), opMe.getTargetType());
                  jobTgtCreds.add(new ExecutableProcessor.JobTargetWithCred(jobTgt, credRefMap));
              }
          }
          //Push job targets and creds in configObj
          execProcr.updateLibConfig(svcConfig.getConfigDataObject(),null,null,jobTgtCreds
          , saveConfig);
          //Now config obj is ready for job submission.
      }

      // For creation actions, the destination recorded is the chosen provider itself when its type
      // equals the parent target type of the provider type. Otherwise it is the parent provider
      // found by id. Example: a provider with parent id 42 is recorded as provider 42's summary.
      if (createOrDiscoveryOp) {
          //Record the provider, or its parent provider, as destination target of the request
          ResourceProviderType rscTypeMeta =
              rscTypeMgr.getResourceProviderType(executable.getSupportedResourceProviderType());
          String provParentTgtType = rscTypeMeta.getParentTargetType();
          ResourceProvider rscProv = null;
          ResourceProvider parentProv = null;
          CfwManagedEntityInfo resultProvider = null;

          // rscTgt is dereferenced here, so this step needs a provider to have been chosen above.
          if (provParentTgtType != null && provParentTgtType.equals(rscTgt.getTargetType())) {
              resultProvider = rscTgt;

          } else {
              rscProv = rscMgr.getResourceProviderDetail(rscTgt.getTargetName(), rscTgt.getTargetType());
              Long parentId = rscProv.getParentRsrcProvId();
              // The parent id is unboxed, and only positive ids are looked up. Otherwise
              // resultProvider stays null and a null entry is added to the list.
              if (parentId > 0) {
                  parentProv = rscMgr.getResourceProviderDetail(parentId);
                  if (parentProv != null) {
                      resultProvider = parentProv.getSummary();
                  }
              }
          }
          List<CfwManagedEntityInfo> list = new ArrayList<>();
          list.add(resultProvider);
          // The single destination is written through addDestTgtsEntry, which fills in a missing
          // guid first.
          addDestTgtsEntry(reqDets.getRequestId().intValue(), list);
      }
  }

  private String submitJobForExecution(Job libraryJob,String runAsUser) throws CfwException {  
  
      String submissionGuid = null;
       Connection conn = null;
      try {
          conn = CfwContext.getContext().getConnection();
          JobManager jobMgr = JobManager.instance();

          //submit Job and get submission GUID
          libraryJob.setRunAsIdentity(runAsUser);
          jobMgr.submitJob(conn,libraryJob);
          submissionGuid = libraryJob.getJobId();
          PrivilegesUtil.grantJobPrivilegeToCfwAdmins(conn,submissionGuid,libraryJob.getName());
      } catch (Exception exp) {
          logger.warning("Error submitting the request: ", exp);
          throw new CfwException("Error submitting the Job:" + exp.getMessage(), exp);
      }

      return submissionGuid;
  }

  /**
   * Submits one request outside approval. Engine-handled actions go to the request-processing
   * procedure by id and name. Others are preprocessed and submitted through the executable
   * processor, and CFW admins are granted access to the job. The result is null when the
   * configuration or its definition is null.
   */
  private CfwSavedExecData submitRequest(RequestDetails reqDets, RequestContext requestContext,
                                         String requestName, String submissionName,
                                         Schedule jobSch, AbstractRequestHandler handler,
                                         Executable executable) throws Exception {
      
      CfwSavedExecData subJob = null;
      ExecutableConfiguration execDef = null;
      ServiceTemplateConfiguration reqConfig = reqDets.getServiceConfiguration();
      RequestAction reqAction = reqDets.getCurrentAction();
      int reqId = reqDets.getRequestId();
      ExecutableProcessor execProcsr = null;
      String subGuid = null;
      CfwExecutableOperationInfo opInfo = null;
      List<Characteristic> svcCharacs = null;
      ResourceProviderLookupCharacteristics rscCharacs = null;
      CfwServiceInstance svcInst = null;
      Executable exec = null;
      
      try {
        if (reqConfig != null) {
            execDef = reqConfig.getDefinition();
            if (execDef != null) {
                exec = execDef.getExecutable();
                // The handler decides per details whether the request engine runs this action.
                boolean submitRequestViaRPE =
                    handler.submitActionViaRequestEngine(reqDets);
                String user = CfwContext.getContext().getUserName();
                                
                //Determine CEU requrirement
                boolean runAsCEU =
                    CfwCoreModelUtil.isOperationSubmittedByAdmin() ||
                    !handler.executeRequestInUserContext(reqAction);               
                
                // Work runs as CLOUD_ENGINE_USER when an admin submitted it or the handler does
                // not want user context. Otherwise it runs as the current user.
                String runAsUser =
                    runAsCEU ? "CLOUD_ENGINE_USER" :
                    CfwContext.getContext().getUserName();
                               
                // The engine path receives the executable read from the details, not the
                // executable argument.
                if (submitRequestViaRPE) {                  
                    subJob =
                            RequestUtil.submitRequestProcessingDP(reqId, requestName, jobSch, runAsUser,exec);             
                } else {
               
                    svcCharacs = reqDets.getSvcCharacteristics();
                    rscCharacs = reqDets.getRscCharacteristics();
                    svcInst =
                            requestContext.getCurrentServiceInstance();
                    // preProcessRequest is called with saveConfig false; configuration changes
                    // stay in the object passed to submitExecution.
                    preProcessRequest(reqDets, reqAction, svcInst,false);
                    ServiceTemplateConfiguration svcConfig =
                        reqDets.getServiceConfiguration();
                    if (svcConfig == null) {
                        throw new CfwException("Internal Error. Invalid configuration object");
                    }
                    // The processor here comes from the executable argument, while
                    // preProcessRequest used the one from the details' configuration.
                    execProcsr = ExecutableProcessorFactory.getProcessor(executable);
                    opInfo =
                    new CfwExecutableOperationInfo(OperationContext.OPERATION_TYPE.CREATE, CfwEntityType.REQUEST,
                                                   reqAction, svcCharacs, rscCharacs);
                    if (svcInst != null) {
                        opInfo.setServiceInstance(svcInst.
                                                  getManagedEntityInfo());
                    }
                  
                    subJob =
                            execProcsr.submitExecution(submissionName, svcConfig, opInfo, jobSch, runAsCEU);
                    subGuid = subJob.getSubmissionGuid();
                    // Admins are granted access to the submission so they can see and manage the
                    // job.
                    PrivilegesUtil.grantJobPrivilegeToCfwAdmins( CfwContext.getContext().getConnection(),subGuid,submissionName);
                    logger.info("Request submitted for user \"" + user +
                                "\" with id=" + subGuid, new Object[0]);                 
                }
           }
       }
       
       return subJob;
      }
      catch (Exception exp) { 
          logger.severe("Error saving the inputConfig to job library.",exp);         
          throw exp;
      }
  }



	
	/**
	 * Stores and submits one request. It works out the schedule and UTC begin time, asks whether
	 * approval is needed, and for CREATE registers and checks the new instances. It then inserts
	 * the request row, properties, configuration and characteristics, and runs the handler's
	 * post-submit hook. A sync action runs in-process; otherwise the request is submitted or left
	 * pending. Execution rows, status and grants follow.
	 */
	private RequestExecutionData processSubmitRequest(RequestAction reqAction,
			RequestDetails reqDts, Schedule sch, int parentReqId,
			RequestContext reqCtx) throws Exception {
		RequestExecutionData reqExecData = null;
		Connection conn = null;
		ServiceTemplateConfiguration stc = null;
		CfwSavedExecData libData = null;
		CfwContext cfwCtx = CfwContext.getContext();
		EMExecutionContext emCtx = EMExecutionContext.getExecutionContext();
		Timestamp beginDate = null;
		Timestamp beginDateadj = null;
		TimeZone tz = null;
		Date dateInUserTimeZone = null;
		TimeZone tzUtc = TimeZone.getTimeZone("UTC");
		String dateInUserTimeZoneStr = null;
		Date dateInUtc = null;
		HandlerType hType = null;
		AbstractRequestHandler handler = null;

		conn = cfwCtx.getConnection();
		stc = reqDts.getServiceConfiguration();
		ExecutableConfiguration execConfig = stc.getDefinition();
		Executable exec = execConfig.getExecutable();
		ExecutableType execType = exec.getExecutableType();
		boolean isCreate = false;
		boolean apprvlReqd = false;

		String requestName = reqDts.getName();
		// if schedule object is null or a start date is not present we assume
		// that its an immediate execution.
		boolean immediate = (sch == null) || (sch.getStartTime() == null) ? true
				: reqDts.isSyncAction() ? true : (!sch.isStartDateAvailable());

		// immediate is true with no schedule, no start time, any sync action, or a schedule
		// without a start date. Example: a start at 10:00 with its start date marked available on
		// an async action is not immediate.
		if (!immediate) {
			beginDate = sch.getStartTime();
			dateInUserTimeZone = new Date(beginDate.getTime());
			// time zone chosen by the user, if any
			TimeZoneInfo tzInfo = sch.getTimeZoneInfo();
			// A zone that cannot be turned into a Java zone is ignored, and tz stays null for the
			// conversion below.
			if (tzInfo != null) {
				try {
					tz = tzInfo.getJavaTimeZone();
				} catch (Exception dontCare) {
				}
			}

			// convert the start time from the user time zone to UTC
			dateInUserTimeZoneStr = CfwDateUtil
					.getDateForSQLQuery(dateInUserTimeZone);
			dateInUtc = CfwDateUtil.getUTCDateFromString(dateInUserTimeZoneStr,
					tz);
			beginDateadj = new Timestamp(dateInUtc.getTime());
		}

		// The stored zone falls back to the JVM default when none was given or usable.
		if (tz == null) {
			tz = Calendar.getInstance(Locale.getDefault()).getTimeZone();
		}
		// For immediate requests the begin time is now. A Calendar's millisecond value is the
		// current instant whatever zone it is given.
		if (beginDate == null) {
			beginDateadj = new Timestamp(Calendar.getInstance(tzUtc,
					Locale.getDefault()).getTimeInMillis());
		}

		hType = new HandlerType(CfwEntityType.REQUEST,
				reqDts.getServiceType());
		handler = (AbstractRequestHandler) HandlerManager
				.getHandler(hType);

		// Approval is decided per EM user and request. When it is needed, no job is submitted now
		// and the configuration is saved for later.
		apprvlReqd = handler.enableRequestApproval(emCtx.getEMUser(), reqDts);

		// For CREATE, the handler fills in the instances to be created. They are then checked for
		// name clashes for the current user before any row is written.
		if ("CREATE".equalsIgnoreCase(reqAction.getName())) {
			handler.handleInstancesToBeCreated(reqCtx);
			validateInstanceDuplicates( (CfwContext.getContext()).getUserName(), 
										 reqCtx.getSvcInstancesToBeCreated(), true);
			isCreate = true;
		}

		// The engine flag is stored on the request row and also picks the save and submit path
		// below.
		boolean viaRPE = handler.submitActionViaRequestEngine(reqDts);
		// The insert returns the new id at index 0 and the request guid at index 1. The begin time
		// is stored in UTC together with the zone.
		String[] reqIdKeys = RequestUtil.insertToRequest(reqDts, reqAction,
				beginDateadj, tz, parentReqId, viaRPE);
		int reqId = Integer.parseInt(reqIdKeys[0]);
		String reqGuid = reqIdKeys[1];
		RequestDetailsImpl reqDtsImpl = (RequestDetailsImpl) reqDts;
		// The id and guid are written back into the caller's details. Later steps, the sync path
		// and the returned data rely on them.
		reqDtsImpl.setReqId(reqId);
		reqDtsImpl.setReqGuid(reqGuid);
		if (parentReqId != -1)
			reqDtsImpl.setParentRequestId(parentReqId);
		// save the intermediate targets of the instances to be created
		if (isCreate) {
			// The instances to be created are saved as intermediate targets until registration
			// completes them.
			RequestUtil.addToIntermediateTargets(reqId,
					reqCtx.getSvcInstancesToBeCreated());
		}
		RequestUtil.insertReqProp(reqId, reqDts.getProperties());

		// The library entry name is built from the request name and the new id, so it is distinct
		// per request.
		String libName = RequestUtil.getLibName(requestName, reqId);
		List<Characteristic> svcCharacs = reqDts.getSvcCharacteristics();
		ResourceProviderLookupCharacteristics rscCharacs = reqDts
				.getRscCharacteristics();
		Long reqLongId = new Long(reqId);
		CfwServiceInstance svcInst = reqCtx.getCurrentServiceInstance();

		// Engine requests always save their configuration to the library now. Direct requests save
		// it only when approval is needed, after preprocessing so that the saved copy is complete.
		// Otherwise libData stays null until after submission.
		if (viaRPE) {
			libData = saveServiceConfig(stc, libName, reqAction, svcCharacs,
					rscCharacs, svcInst);
		} else {
			// If approval required we save the service configuration.
			if (apprvlReqd) {
				// Call preprocess method so that the processed service
				// configuration is saved.
				preProcessRequest(reqDts, reqAction,
						reqCtx.getCurrentServiceInstance(), false);
				libData = saveServiceConfig(stc, libName, reqAction, svcCharacs,
						rscCharacs, svcInst);
			}
		}

		// Service and lookup characteristics are stored under the new request id. Later actions on
		// the instance read them back as the parent's characteristics.
		CharacteristicUtil.addEntityCharacteristics(CfwEntityType.REQUEST,
				reqLongId, svcCharacs, conn);
		CharacteristicUtil.saveEntityLookupCharacteristics(
				CfwEntityType.REQUEST, reqLongId, rscCharacs, conn);

		// The context's current request is switched to these details for handlePostSubmit. Async
		// requests switch it back afterwards; the sync path keeps it switched because
		// processSyncCalls reads the current action and instance.
		RequestAction srcAction = reqCtx.getCurrentRequestAction();
		RequestDetails srcReqDts = reqCtx.getCurrentRequestDetails();
		((RequestContextImpl) reqCtx).setCurrentRequestDetails(reqDts);
		((RequestContextImpl) reqCtx).setCurrentRequestAction(reqAction);
		handler.handlePostSubmit(reqCtx);

		// Sync actions run at once and in-process, so approval cannot apply to them.
		if (reqDts.isSyncAction()) {
			if (apprvlReqd) {
				throw new RequestException(
						"Approval Process not supported for Sync-Actions.");
			}
			return processSyncCalls(reqDts, libData, reqId, requestName, reqCtx);
		} else {
			((RequestContextImpl) reqCtx).setCurrentRequestDetails(srcReqDts);
			((RequestContextImpl) reqCtx).setCurrentRequestAction(srcAction);
		}

		boolean newSchObj = false;
		Schedule jobSch = null;
		// A schedule with a frequency code above 1 is reused as it is, to keep its repetition.
		// Otherwise a one-shot schedule at the user's begin time and zone is built. Immediate
		// requests get an empty Schedule.
		if (!immediate && (sch != null) && (sch.isStartDateAvailable())) {
			if (sch.getFrequencyCode() > 1) {
				jobSch = sch;
			} else {
				jobSch = new Schedule(beginDate, new TimeZoneInfo(tz.getID()));
			}
		} else {
			jobSch = new Schedule();
		}

		CfwSavedExecData subJob = null;

		// Without approval the request is submitted now. With approval, the execution record
		// reuses the library guid and has no execution guid.
		if (!apprvlReqd) {
			String subName = RequestUtil.getSubmissionName(requestName, reqId);
			subJob = submitRequest(reqDts, reqCtx, requestName, subName,
					jobSch, handler, exec);
		} else {
			subJob = new CfwSavedExecData(requestName, emCtx.getEMUser(),
					exec.getExecutableName(), libData.getSubmissionGuid(), null);
		}
		// When nothing was saved to the library, the procedure configuration guid is granted to
		// the engine user and used as the library guid. The submission guid is used when there is
		// none.
		if (libData == null) {
			String guid = grantPrivToCloudEngineUser(reqDts);
			String libGuid = guid != null && !guid.isEmpty() ? guid
					: subJob.getSubmissionGuid();
			libData = new CfwSavedExecData(requestName,
					CfwContext.getContext().getUserName(),
					exec.getExecutableName(), libGuid,
					subJob.getExecutionGuid());
		}
		// The status callback is registered only for work that was actually submitted, never for
		// pending approvals.
		if ((subJob != null) && (subJob.getSubmissionGuid() != null)
				&& (!apprvlReqd)) {
			RequestUtil.setRequestStatusCallback(execType,
					subJob.getSubmissionGuid());
		}
		// The execution row links the submission and library data; its id is then used for the
		// action row with the job schedule.
		int reqExecId = RequestUtil.insertToRequestExecution(reqId, subJob,
				libData, stc);
		RequestUtil.insertRequestAction(reqId, requestName, reqExecId,
				reqAction, execType, jobSch);

		// Pending approval wins. Otherwise immediate requests show EXECUTING and scheduled ones
		// SCHEDULED.
		RequestStatus status = apprvlReqd ? RequestStatus.APPROVAL_PENDING
				: (immediate ? RequestStatus.EXECUTING
						: RequestStatus.SCHEDULED);
		try {
			// A failed status update is only logged. The submission stays, and the row keeps
			// whatever status it had before.
			RequestUtil.updateRequestStatus(reqId, status);
		} catch (Exception exp) {
			logger.severe("Error updating status in same txn.", exp);
		}
		reqExecData = new RequestExecutionDataImpl(reqId,
				subJob.getSubmissionGuid(), requestName,
				libData.getSubmissionGuid(), status.name(), null, null);
		// Access on the new request is extended to those who can use the instance. This applies
		// only when there is a parent request.
		checkAndGrantAccessOnReqSecObjs(conn, reqExecData, parentReqId,
				reqGuid, reqCtx.getCurrentServiceInstance(), reqDts);
		return reqExecData;
	}

	/**
	 * Lets users who hold privileges on an instance reach the new request that acts on it. Each
	 * target privilege is mapped to a request privilege and granted to the same users and roles.
	 * An instance owner other than the current user gets full request privileges. All of them get
	 * full job privileges on the request's jobs. Errors are only logged.
	 */
	private void checkAndGrantAccessOnReqSecObjs(Connection conn,
			RequestExecutionData reqExec, int parentRequestId,
			String currReqGuid, CfwServiceInstance cfwInst,
			RequestDetails reqDts) {
		String execDefGuid = null;
		String instGuid = null;
		EMAccessPolicy[] policies = null;
		Map<String, Set<String>> tgtPrivToUsrs = null;
		Map<String, Set<String>> reqPrivToUsrs = null;
		Set<String> privUsrs = null;

		Executable exec = null;
		String instOwner = null;
		String currUser = null;

		Set<String> consolUsrRoles = null;
		Set<String> usrRols = null;
		Set<String> reqGuids = null;
		EMSecurityContext secCtx = null;
		CfwEntitySecureObj reqSecObj = null;

		String[] ownerAndGuid = null;
		Map<String, String> secClsToObjPriv = null;
		String reqPriv = null;

		String reqOwner = null;

		try {
			// Requests without a parent, or without an instance, get no extra grants.
			if (parentRequestId != -1) {
				if (cfwInst != null) {
					instGuid = cfwInst.getTargetGuid();

					secCtx = EMSecurityContext.getSecurityContext();
					currUser = secCtx.getEMUser();
					reqOwner = reqDts.getCreatedBy();

					ownerAndGuid = RequestUtil.getInstOwnerNGuid(new Long(
							parentRequestId), cfwInst);
					// The helper returns the owner at index 0 and the instance guid at index 1.
					// The guid replaces the one on the instance.
					if (ownerAndGuid != null) {
						instOwner = ownerAndGuid[0];
						instGuid = ownerAndGuid[1];
						Set<CfwServiceInstance> svcInsts = new HashSet<CfwServiceInstance>();
						svcInsts.add(cfwInst);
						policies = getAccessPolicies(instGuid);
						tgtPrivToUsrs = CfwRequestUtil
								.getPrivToUsers(policies);

						consolUsrRoles = new HashSet<String>();
						reqPrivToUsrs = new HashMap<String, Set<String>>();

						if ((tgtPrivToUsrs != null)
								&& (!tgtPrivToUsrs.isEmpty())) {
							// Example: VIEW_TARGET held by user u1 maps to a request privilege,
							// and u1 is added to that privilege's set. u1 also joins the set for
							// job grants.
							for (String privilege : tgtPrivToUsrs.keySet()) {
								usrRols = tgtPrivToUsrs.get(privilege);
								secClsToObjPriv = RequestUtil
										.getSecObjPrivBasedonTgtPriv(privilege);
								reqPriv = secClsToObjPriv
										.get(PrivilegesUtil.CFW_REQUEST_SECURITY_CLASS);
								if (usrRols != null) {
									consolUsrRoles.addAll(usrRols);
								}
								// Target privileges that map to the same request privilege share
								// one grantee set.
								privUsrs = reqPrivToUsrs.get(reqPriv);
								if (privUsrs == null) {
									privUsrs = new HashSet<String>();
									reqPrivToUsrs.put(reqPriv, privUsrs);
								}
								privUsrs.addAll(usrRols);
							}
						}

						Set<String> usrs = null;
						// The owner is compared without regard to case, so an owner who is also
						// the submitter gets no separate grant.
						if (!instOwner.equalsIgnoreCase(currUser)) {
							usrs = new HashSet<String>();
							usrs.add(instOwner);
						}

						reqGuids = new HashSet<String>();

						reqGuids.add(currReqGuid);
						if (!reqPrivToUsrs.isEmpty()) {
							PrivilegesUtil.grantAccessToUserRoles(conn,
									reqGuids, reqPrivToUsrs);
						}

						// The secure object describes the new request for the job grants. It
						// carries the library reference as configuration and the current user as
						// owner.
						reqSecObj = new CfwEntitySecureObj(
								CfwEntityType.REQUEST, reqDts.getName(),
								new Long(reqExec.getRequestId().intValue()),
								currReqGuid, reqExec.getServiceConfigRef(),
								reqDts.getServiceType(), currUser);

						exec = reqDts.getServiceConfiguration().getDefinition()
								.getExecutable();
						execDefGuid = exec.getSummary() != null ? exec
								.getSummary().getGuid() : null;
						reqSecObj.setExecutableType(exec.getExecutableType());
						reqSecObj.setExecutableDefGuid(execDefGuid);
						reqSecObj
								.setSubmissionGuid(reqExec.getSubmissionGuid());

						List<CfwEntitySecureObj> reqSecObjs = new ArrayList<CfwEntitySecureObj>();
						reqSecObjs.add(reqSecObj);

						if ((usrs != null) && (!usrs.isEmpty())) {
							PrivilegesUtil.grantPrivilegesToUsrRoles(conn,
									usrs, reqGuids,
									PrivilegesUtil.FULL_CFW_REQUEST);
						}

						if (usrs != null) {
							consolUsrRoles.addAll(usrs);
						}

						// Job privileges go to every grantee collected, including the owner.
						if (!consolUsrRoles.isEmpty()) {
							CfwJobUtil.grantRevokeJobPrivsToRoles(conn, false,
									reqSecObjs, consolUsrRoles,
									"FULL_JOB",
									true, secCtx.isSuperUser());
						}
					}
				}
			}
		} catch (Exception exp) {
			logger.warning("Error granting access on the guid to other users",
					exp);
		}
	}

	/**
	 * Grants the engine user full job access on the procedure configuration behind the details and
	 * returns its guid. Other configuration types return null. The guid is returned even when the
	 * grant fails, since that failure is only logged.
	 */
	private String grantPrivToCloudEngineUser(RequestDetails reqDts) {
		String cdpGuid = null;
		
		Object configObj = reqDts.getServiceConfiguration().getConfigDataObject();
		try {
			if (configObj instanceof ProcedureConfiguration) {
				ProcedureConfiguration procConfig = (ProcedureConfiguration) configObj;
				cdpGuid = procConfig.getGUID();
				if (cdpGuid != null) {
					// use the utility method to grant access
					PrivilegesUtil.grantPrivilegeToCloudEngineUser(
								CfwContext.getContext().getConnection(),
								"JOB", cdpGuid,
								"FULL_JOB");

				}
			}
		} catch (Exception exp) {
			logger.warning(
					"Warning: Error occured while processing CDPGUID for CEU",
					exp);
		}
		
		return cdpGuid;
	}
	
	/**
	 * Runs a sync action in-process. It loads the executor class named by the executable, writes
	 * the execution and action rows, and sets IN_PROGRESS. It commits, runs the executor, and
	 * stores the log and final status. A thrown executor error is rolled back and turned into
	 * EXECUTION_ERROR.
	 */
	private RequestExecutionData processSyncCalls(RequestDetails reqDts,
			CfwSavedExecData libData, int reqId, String reqName,
			RequestContext reqCtx) throws Exception {

		RequestExecutionData reqExecData = null;
		ServiceTemplateConfiguration stc = null;
		ExecutableConfiguration execConfigDef = null;
		Executable exec = null;
		String syncExecName = null;
		CfwSavedExecData subJob = null;
		String user = null;
		CfwSyncActionExecutor syncExecutor = null;
		CfwSyncActionContext syncActionCtx = null;
		CfwSyncActionExecutionData syncExecData = null;
		RequestExecutionInfoCtx execInfoCtx = null;
		RequestStepLog logData = null;
		Connection conn = null;
		RequestStatus reqStatus = null;
		RequestAction reqAction = null;
		CfwServiceInstance instance = null;

		// Only sync details are processed; anything else returns null.
		if (reqDts != null && reqDts.isSyncAction()) {
			stc = reqDts.getServiceConfiguration();
			execConfigDef = stc.getDefinition();

			// get user
			user = EMExecutionContext.getExecutionContext().getEMUser();
			conn = CfwContext.getContext().getConnection();
			instance = reqCtx.getCurrentServiceInstance();
			reqAction = reqCtx.getCurrentRequestAction();

			if (execConfigDef == null) {
				throw new RequestException("No executable found");
			}
			exec = execConfigDef.getExecutable();
			syncExecName = exec.getExecutableName();
			if (syncExecName == null) {
				throw new RequestException("No Executable found");
			}
			try {
				// The executable name is a class name. Class.newInstance needs an accessible
				// no-argument constructor, and a class that is not a CfwSyncActionExecutor fails
				// the cast; both end in the same error.
				syncExecutor = (CfwSyncActionExecutor) (Class
						.forName(syncExecName).newInstance());
			} catch (Exception exp) {
				throw new RequestException(
						"Error loading the Executable for request action");
			}

			// The submission guid is generated here because no job exists for a sync action.
			subJob = new CfwSavedExecData(reqName, user, syncExecName,
					ExecutableProcessor.getGuid(), null);
			int reqExecId = RequestUtil.insertToRequestExecution(reqId, subJob,
					libData, stc);

			RequestUtil.insertRequestAction(reqId, reqName, reqExecId, reqDts
					.getCurrentAction(), exec.getExecutableType(),
					new Schedule());

			RequestUtil.updateRequestStatus(reqId, RequestStatus.IN_PROGRESS);

			boolean skipDestInsrt = false;
			// CREATE and DISCOVER have no existing instance, so only other actions record the
			// instance's resource target as destination.
			if ("CREATE".equalsIgnoreCase(reqAction.getName())
					|| "DISCOVER".equalsIgnoreCase(reqAction.getName()))
				skipDestInsrt = true;
			if (!skipDestInsrt) {
				CfwManagedEntityInfo rscTgt = RequestUtil
						.getRscTarget(instance);
				CfwManagedEntityInfoExt destTgt = new CfwManagedEntityInfoExt(
						instance.getTargetGuid(), null,
						instance.getTargetName(), instance.getTargetType());
				if (rscTgt != null)
					RequestUtil.insertToRequestDestTgt(reqId, rscTgt, destTgt);
			}

			// Commit before running the executor. The request rows survive even when its own
			// changes are rolled back.
			conn.commit();

			RequestDetailsImpl reqDtsImpl = (RequestDetailsImpl) reqDts;
			reqDtsImpl.setReqId(reqId);

			syncActionCtx = new CfwSyncActionContextImpl(reqCtx
					.getCurrentServiceInstance(), reqDts, reqCtx.customData(),
					conn);
			execInfoCtx = new RequestExecutionInfoCtxImpl(subJob
					.getSubmissionGuid(), null, exec.getExecutableName(), reqId
					+ "", reqName, ExecutableType.JAVA);
			// Only changes made after the commit are undone on failure. The exception message
			// becomes the error log entry.
			try {
				syncExecData = syncExecutor.processAction(syncActionCtx);
			} catch (Exception exp) {
				// rollback all the modifications made by the sync-actions
				JDBCUtil.forceTransactionRollback(conn);
				// log the exception in request steps
				reqStatus = RequestStatus.EXECUTION_ERROR;
				logData = new RequestStepLog(exp.getMessage(),
						RequestStepLog.LogType.ERROR);
			}

			// A returned result decides the status from its execution flag, and its own log
			// replaces any error log.
			if (syncExecData != null) {
				reqStatus = syncExecData.isExecutionStatus() ? RequestStatus.SUCCESS
						: RequestStatus.EXECUTION_ERROR;
				logData = syncExecData.getExecutionLog();
			}

			// save the details of actual execution
			RequestUtil.addRequestLog(reqId, execInfoCtx, logData);
			// The log and final status are written after the executor, in a transaction this
			// method does not commit.
			RequestUtil.updateRequestStatus(reqId, reqStatus);
			reqExecData = new RequestExecutionDataImpl(reqId, subJob
					.getSubmissionGuid(), reqName, libData.getSubmissionGuid(),
					reqStatus.name(), null, reqStatus);
		}
		return reqExecData;
	}



  /**
   * Saves the request configuration into the job library under the given name, with CREATE
   * operation info. The instance is attached when present. Returns null when the configuration or
   * its definition is null.
   */
  private CfwSavedExecData saveServiceConfig(final ServiceTemplateConfiguration  reqConfig, 
                                             final String                        reqNameId, 
                                             final RequestAction                 reqAction,
                                             final List<Characteristic>          svcCharacs,
                                             final ResourceProviderLookupCharacteristics rscCharacs,
                                             final CfwServiceInstance svcInstance) throws Exception
                                             {

    CfwSavedExecData libData = null;
    ExecutableConfiguration  execDef = null;
    Executable execution = null;
    ExecutableProcessor execProcr = null;
    CfwExecutableOperationInfo opInfo = null;

    try {

      if (reqConfig != null) {

        execDef = reqConfig.getDefinition();

        if (execDef != null) {
          execution = execDef.getExecutable();
          execProcr = ExecutableProcessorFactory.getProcessor(execution);

          opInfo =  new CfwExecutableOperationInfo(OperationContext.OPERATION_TYPE.CREATE, 
                                                   CfwEntityType.REQUEST,
                                                   reqAction,
                                                   svcCharacs,
                                                   rscCharacs);

          if(svcInstance != null)
            opInfo.setServiceInstance(svcInstance.getManagedEntityInfo());
          // The processor chosen by the executable decides how the configuration is stored and
          // what the returned data holds.
          libData = execProcr.saveConfig(reqNameId, reqConfig, opInfo);
        }
      }

    } catch (Exception exp) {
      logger.severe("Error saving the inputConfig to job library.", exp);
      throw exp;
    }

    return libData;
  }
  
  
    /**
     * Flattens the category map into one list. The order across categories follows HashMap
     * iteration. Returns null when the service type has no actions.
     */
    public List<RequestAction> getRequestActions(final String serviceType) throws RequestException {
        List<RequestAction> list = null;
        final Map<CfwActionCategory, List<RequestAction>> actionMap = this.getRequestActions(serviceType, null);
        if (actionMap != null && !actionMap.isEmpty()) {
            list = new ArrayList<RequestAction>();
            for (final Map.Entry<CfwActionCategory, List<RequestAction>> item : actionMap.entrySet()) {
                final List<RequestAction> itemlist = item.getValue();
                list.addAll(itemlist);
            }
        }
        return list;
    }

    //entrypt to get actions for a servicetype matching the actionfilter
    // returns a map of actionList categorized by ActionCategory
    public Map<CfwActionCategory, List<RequestAction>> getRequestActions(final String serviceType, final RequestActionFilter filter)
            throws RequestException {
        // The base query joins types, families, actions and three metadata rows. Filter clauses
        // are appended in a fixed order, and the binding below must follow the same order.
        String sql =
                "select t.name as service_type, t.service_type_id, a.action_name, a.action_id, ms.DEFAULT_NAME as service_def_name ,ms.default_description as service_desc, ms.isdlf as service_dlf,  ms.subsystem as service_subsys,ms.resource_bundle as service_rscbundle, ms.name_rsrc_id as service_rsc_id,  ms.desc_rsrc_id as service_desc_rsc_id,  ma.DEFAULT_NAME as action_def_name, ma.default_description as action_desc, ma.isdlf as action_dlf,  ma.subsystem as action_subsys,ma.resource_bundle as action_rscbundle,  ma.name_rsrc_id as action_rsc_id, ma.desc_rsrc_id as action_desc_rsc_id, "
                        + "a.allocate_quota, a.unallocate_quota ,  f.name as service_family, f.family_id , mf.default_description as family_desc,  mf.isdlf as family_dlf, mf.subsystem as family_subsys ,mf.resource_bundle as family_rsc_bundle,  mf.name_rsrc_id as family_rsc_id, mf.desc_rsrc_id as family_desc_rsc_id, a.category as category  from  cfw_service_types t,cfw_service_families f, cfw_actions a,  cfw_entity_metadata ma, cfw_entity_metadata mf , cfw_entity_metadata ms"
                        + " where t.name = ? and  t.service_type_id = a.service_type_id  and t.family_id = f.family_id and  a.metadata_id = ma.entity_metadata_id and f.metadata_id = mf.entity_metadata_id and   t.metadata_id = ms.entity_metadata_id";

        //check filter attributes for not null and add to sql
        if (filter != null) {
            // Example: a filter with category and operator type adds two clauses. They become
            // parameters 2 and 3 after the service type.
            if (filter.getAdminApprovalRequired() != null) {
                sql += " and a.admin_approval_required = ? ";
            }
            if (filter.getCategory() != null) {
                sql += " and upper(a.category) = upper(?) ";
            }
            if (filter.getOperatorType() != null) {
                sql += " and upper(a.operator_type) = upper(?)";
            }
        }

        final CfwContext ctx = CfwContext.getContext();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Map<CfwActionCategory, List<RequestAction>> actionMap = null;
        RequestActionImpl action = null;

        try {
            // A null or blank service type returns null without querying.
            if ((serviceType != null) && !serviceType.trim().isEmpty()) {
                int paramIndex = 1;
                conn = ctx.getConnection();
                ps = conn.prepareStatement(sql);
                ps.setString(paramIndex++, serviceType);
                if (filter != null) {
                    if (filter.getAdminApprovalRequired() != null) {
                        ps.setBoolean(paramIndex++, filter.getAdminApprovalRequired());
                    }
                    if (filter.getCategory() != null) {
                        // The category is bound by its default name and compared upper-cased on
                        // both sides.
                        ps.setString(paramIndex++, filter.getCategory().getDefaultName());
                    }
                    if (filter.getOperatorType() != null) {
                        ps.setString(paramIndex++, filter.getOperatorType());
                    }
                }
                rs = ps.executeQuery();
                actionMap = processActionResultSet(rs);

            }
        } catch (final Exception exp) {
            logger.severe("Error fetching request actions for serviceType:" + serviceType, exp);
            // The cause is kept, and the message names the service type.
            throw new RequestException("Error fetching request actions for serviceType:" + serviceType, exp);
        } finally {
            JDBCUtil.close(ps, rs);
        }
        return actionMap;
    }


  /**
   * Builds unsaved details for an action. With a template, the service types must match, and a
   * configuration is derived only when the action matches the template's. Otherwise a given
   * configuration is used. Without either, CREATE is refused and a default configuration is built
   * from the executable. DELETE configurations must pass the processor's check. Details start in
   * SCHEDULING, owned by the current user.
   */
  private RequestDetailsImpl loadReqDetails(final ServiceTemplate             serviceTemplate,
      final RequestAction               requestAction,
      final List<Characteristic>        svcCharacteristics,
      final List<Characteristic>        rscCharacteristics,
      final ValueHolder                 instancenamevh,
      final ServiceTemplateConfiguration stConfig) throws RequestException, CfwException{

    RequestDetailsImpl  reqDetails = null;
    String              svcType = null;
    String              svcFamily = null;
    String              actionName = null;
    HandlerType         hType = null;
    RequestHandler      handler = null;
    String              reqName = null;
    ServiceTemplateConfiguration templateConfig = null;
    ServiceTemplateConfiguration reqConfig = null;
    Executable          executable = null;
    ExecutableConfiguration execConfig = null;
    String              templateSvcType = null;	
    ResourceProviderLookupCharacteristics rscLookUpCharac = null;
    List<ValueHolder> payloads = null;
    ExecutableProcessor execProcr = null;
    CfwExecutableOperationInfo opInfo = null;


    try {

      if (requestAction != null) {
        svcType = requestAction.getServiceType().getInternalName();
        svcFamily = requestAction.getServiceFamily().getInternalName();
        actionName = requestAction.getName();

        // Get service type specific handle if register
        hType = new HandlerType(CfwEntityType.REQUEST, svcType);
        // The handler for the action's service type supplies the default request name, using the
        // instance name when one is given.
        handler = (RequestHandler)HandlerManager.getHandler(hType);

        // Fetch default name
        String instanceName = null;
        if(instancenamevh != null && instancenamevh.getValue() != null)
          instanceName = instancenamevh.getValue().toString();

        reqName = handler.getDefaultRequestName(requestAction, instanceName);

        //Get the template configuration if present
        if (serviceTemplate != null) {
          //check for valid input data
          templateSvcType = serviceTemplate.getServiceType();

          // The template's executable is kept even when its configuration is not used. The default
          // path then builds from it.
          executable = serviceTemplate.getExecutable();

          //get payloads
          if ((serviceTemplate.getPayloads() != null) && !serviceTemplate.getPayloads().isEmpty()) {
            // Template payloads are used only on the template path; the others pass null.
            final Collection<ValueHolder> coll = serviceTemplate.getPayloads().values();
            payloads = new ArrayList<ValueHolder>();
            payloads.addAll(coll);
          }

          // Service types are compared case-sensitively here, unlike the action names.
          if (!svcType.equals(templateSvcType)) { //template and request service types must match
            throw new RequestException("Invalid Service Action on Service-Template.");
          }
          // A template for a different action yields no configuration, and the default branch
          // builds one from the template's executable.
          if (actionName.equalsIgnoreCase(serviceTemplate.getAction().getName())) {
            templateConfig = serviceTemplate.getConfiguration();
            if (templateConfig != null) {


              execConfig = templateConfig.getDefinition();
              executable = execConfig.getExecutable();

              execProcr = ExecutableProcessorFactory.getProcessor(executable);

              // Resource characteristics are shaped into a lookup object that suits the
              // executable.
              rscLookUpCharac = CharacteristicUtil.fetchObjGivenRscCharacs(executable, rscCharacteristics);

              opInfo =  new CfwExecutableOperationInfo(OperationContext.OPERATION_TYPE.CREATE, 
                  CfwEntityType.REQUEST,
                  requestAction,
                  svcCharacteristics,
                  rscLookUpCharac);

              // The template's configuration data is copied before it is filled, so the template
              // object stays unchanged.
              reqConfig = (ServiceTemplateConfiguration)execProcr.fetchConfiguration(payloads, execProcr.copyConfig(templateConfig.getConfigDataObject()), null, opInfo);
            }

            if (reqConfig != null) {
              // A derived configuration with an empty map is dropped, and the default one is built
              // instead.
              if ((reqConfig.getConfiguration() == null) || (reqConfig.getConfiguration().isEmpty())) {
                reqConfig = null;
              }
            }
          }
        } else if (stConfig != null) {

          execConfig = stConfig.getDefinition();
          executable = execConfig.getExecutable();

          execProcr = ExecutableProcessorFactory.getProcessor(executable);

          rscLookUpCharac = CharacteristicUtil.fetchObjGivenRscCharacs(executable, rscCharacteristics);

          opInfo =  new CfwExecutableOperationInfo(OperationContext.OPERATION_TYPE.CREATE, 
              CfwEntityType.REQUEST,
              requestAction,
              svcCharacteristics,
              rscLookUpCharac);

          // Same derivation as for templates, but from the given configuration and without
          // payloads.
          reqConfig = (ServiceTemplateConfiguration)execProcr.fetchConfiguration(payloads, execProcr.copyConfig(stConfig.getConfigDataObject()), null, opInfo);

          if (reqConfig != null) {
            if ((reqConfig.getConfiguration() == null) || (reqConfig.getConfiguration().isEmpty())) {
              reqConfig = null;
            }
          }

        } else {

          // A CREATE needs a template; every other action may run on the default configuration.
          if ("CREATE".equals(actionName))
            throw new RequestException("Service Template mandatory for create action");
        }

        if (reqConfig == null) {
          // The executable comes from the template when there is one; otherwise RequestUtil picks
          // it from the action and characteristics.
          if (executable == null) {
            executable = RequestUtil.getExecutable(requestAction,  svcCharacteristics, rscCharacteristics);
          }

          //Create default task operation info
          execProcr = ExecutableProcessorFactory.getProcessor(executable);

          rscLookUpCharac = CharacteristicUtil.fetchObjGivenRscCharacs(executable, rscCharacteristics);

          opInfo =  new CfwExecutableOperationInfo(OperationContext.OPERATION_TYPE.CREATE, 
              CfwEntityType.REQUEST,
              requestAction,
              svcCharacteristics,
              rscLookUpCharac);


          // The default configuration comes straight from the executable's library data, with no
          // payloads.
          reqConfig = (ServiceTemplateConfiguration)execProcr.fetchConfiguration(null, execProcr.getConfigLibDataFromExecutable(), null, opInfo);
        }

        if("DELETE".equalsIgnoreCase(requestAction.getName())){

          boolean flagInstName =false;
          execConfig = reqConfig.getDefinition();
          executable = execConfig.getExecutable();

          execProcr = ExecutableProcessorFactory.getProcessor(executable);
          // A DELETE configuration must satisfy the processor's delete check; a failing one stops
          // the request.
          flagInstName= execProcr.isValidDeleteConfig(reqConfig);

          if(!flagInstName){
            logger.fine("Delete executable jobType doesnt cater to CFW requirements");        	   
            throw new RequestException("Invalid Executable");        	  
          }
        }
        RequestStatus status = RequestStatus.SCHEDULING;


        String owner = CfwContext.getContext().getUserName();

        // Id, description, lifetime, instances, parent, guid and properties are left null. They
        // are set when the request is inserted or scheduled.
        reqDetails = new RequestDetailsImpl(null,
            reqName,
            null,
            owner,
            status,
            null,
            null,
            null,
            serviceTemplate,
            reqConfig,
            requestAction,
            rscLookUpCharac,
            svcCharacteristics,
            null,
            null);

        reqDetails.setServiceType(svcType);
        reqDetails.setServiceFamily(svcFamily);

      }

    } catch (final RequestException reqExp) {
      throw reqExp;
    } catch (final Exception exp) {
      logger.severe("Error loading request data", exp);
      throw new RequestException("Error loading request data", exp);
    }

    return reqDetails;
  }

  /**
   * Looks up one action by service type and internal name. Returns null when none matches, and the
   * first entry of the first category when several rows come back.
   */
  @Override
    public RequestAction getRequestAction(final String serviceType, final String actionInternalName) throws RequestException {

        //sql to retrieve requestAction for given serviceType and action name
        final String sql =
                "select t.name as service_type, t.service_type_id,  ms.DEFAULT_NAME as service_def_name ,ms.default_description as service_desc, ms.isdlf as service_dlf,  ms.subsystem as service_subsys,ms.resource_bundle as service_rscbundle, ms.name_rsrc_id as service_rsc_id,  ms.desc_rsrc_id as service_desc_rsc_id,  a.action_name, a.allocate_quota, a.unallocate_quota,  ma.DEFAULT_NAME as action_def_name ,ma.default_description as action_desc, ma.isdlf as action_dlf, a.action_id,  ma.subsystem as action_subsys,ma.resource_bundle as action_rscbundle,  ma.name_rsrc_id as action_rsc_id, ma.desc_rsrc_id as action_desc_rsc_id,   f.name as service_family, f.family_id , mf.DEFAULT_NAME as family_def_name, mf.default_description as family_desc,  mf.isdlf as family_dlf, mf.subsystem as family_subsys ,mf.resource_bundle as family_rsc_bundle,  mf.name_rsrc_id as family_rsc_id, mf.desc_rsrc_id as family_desc_rsc_id , a.category as category "
                        + "from  cfw_service_types t,cfw_service_families f, cfw_actions a,  cfw_entity_metadata ma, cfw_entity_metadata mf, cfw_entity_metadata ms "
                        + " where t.name = ? and a.action_name = ? and  t.service_type_id = a.service_type_id  and t.family_id = f.family_id and  a.metadata_id = ma.entity_metadata_id and f.metadata_id = mf.entity_metadata_id and t.metadata_id = ms.entity_metadata_id ";

        // variable for storing requestAction
        RequestAction action = null;

        final CfwContext ctx = CfwContext.getContext();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            //get connection
            conn = ctx.getConnection();
            ps = conn.prepareStatement(sql);

            //set params
            ps.setString(1, serviceType);
            ps.setString(2, actionInternalName);

            //Execute Query
            rs = ps.executeQuery();

            //process the resultset and fetch the request actions for service type and action name
            final Map<CfwActionCategory, List<RequestAction>> actionMap = processActionResultSet(rs);
            // An empty map means no match, and null is returned. A failure while picking the first
            // entry is only logged.
            if (!(actionMap.isEmpty())) {
                try {
                	action = actionMap.entrySet().iterator().next().getValue().get(0);
                } catch (Exception e) {
                	logger.warning("No action found in action map");               	
                }
                
            }
        } catch (final Exception exp) {
            logger.severe("Error fetching request action data", exp);
            // The message names the action and service type; the cause is kept.
            throw new RequestException("Error fetching RequestAction data.Invalid Action Name:" + actionInternalName + " for serviceType:"
                    + serviceType, exp);
        } finally {
            JDBCUtil.close(ps, rs);
        }
        return action;
    }

    //process the resultset and build the map of requestactions grouped by category
    private Map<CfwActionCategory, List<RequestAction>> processActionResultSet(final ResultSet rs) throws SQLException {
        String desc = null;
        int num = 0;
        boolean dlf = false;
        Localizable localAction = null, localFamily = null, localSvType = null;
        String subSys = null, rscBundle = null, rscId = null, rscDescId = null;
        int actionId = 0;
        String serviceDefaultName = null, actionDefaultName = null, actionInternalName = null, serviceType = null;
        String category = null;
        CfwActionCategory actionCategory = CfwActionCategory.LIFECYCLE;
        // Builds one action per row and groups the actions by category, keeping row order within
        // each list. The naming rule is the same for service type, action and family: a NULL or 0
        // flag uses the bundle form and any other value the subsystem form.
        final Map<CfwActionCategory, List<RequestAction>> actionMap = new HashMap<CfwActionCategory, List<RequestAction>>();
        List<RequestAction> actionList = null;
        while (rs.next()) {
            // getInt returns 0 for NULL, so a NULL flag means the bundle form.
            num = rs.getInt("service_dlf");
            if (rs.wasNull()) {
                num = 0;
            }
            if (num == 0) {
                dlf = false;
            } else {
                dlf = true;
            }

            serviceType = rs.getString("service_type");
            final int svcId = rs.getInt("service_type_id");
            subSys = rs.getString("service_subsys");
            rscBundle = rs.getString("service_rscbundle");
            rscId = rs.getString("service_rsc_id");
            rscDescId = rs.getString("service_desc_rsc_id");
            serviceDefaultName = rs.getString("service_def_name");
            desc = rs.getString("service_desc");

            if (dlf) {
                // Localizable name for delivered service types
                localSvType = LocalizableImpl.getLocalizableForDlf(serviceType, desc, subSys, rscId, rscDescId, serviceDefaultName);
            } else {
                localSvType = LocalizableImpl.getLocalizable(serviceType, desc, rscBundle, rscId, rscDescId, serviceDefaultName);
            }

            desc = rs.getString("action_desc");
            num = rs.getInt("action_dlf");
            if (rs.wasNull()) {
                num = 0;
            }
            if (num == 0) {
                dlf = false;
            } else {
                dlf = true;
            }

            actionId = rs.getInt("action_id");
            subSys = rs.getString("action_subsys");
            rscBundle = rs.getString("action_rscbundle");
            rscId = rs.getString("action_rsc_id");
            rscDescId = rs.getString("action_desc_rsc_id");
            actionDefaultName = rs.getString("action_def_name");
            actionInternalName = rs.getString("action_name");
            category = rs.getString("category");
            if (dlf) {
                // Get localizable name for delivered actions
                localAction = LocalizableImpl.getLocalizableForDlf(actionInternalName, desc, subSys, rscId, rscDescId, actionDefaultName);
            } else {
                //Get localizable name for custom actions
                localAction = LocalizableImpl.getLocalizable(actionInternalName, desc, rscBundle, rscId, rscDescId, actionDefaultName);
            }

            rs.getInt("allocate_quota");
            rs.getInt("unallocate_quota");

            final String fName = rs.getString("service_family");
	    rs.getInt("family_id");
            final String fdesc = rs.getString("family_desc");

            num = rs.getInt("family_dlf");

            if (rs.wasNull()) {
                num = 0;
            }

            if (num == 0) {
                dlf = false;
            } else {
                dlf = true;
            }

            subSys = rs.getString("family_subsys");
            rscBundle = rs.getString("family_rsc_bundle");
            rscId = rs.getString("family_rsc_id");
            rscDescId = rs.getString("family_desc_rsc_id");
            // Families follow the same rule as service types and actions: a non-zero flag uses the
            // delivered form.
            if (dlf) {
                localFamily = LocalizableImpl.getLocalizableForDlf(fName, fdesc, subSys, rscId, rscDescId);
            } else {
                localFamily = LocalizableImpl.getLocalizable(fName, fdesc, rscBundle, rscId, rscDescId);
            }

            //create an instance of RequestActionImpl

            final RequestActionImpl req = new RequestActionImpl(actionId, actionInternalName, localAction, localFamily, localSvType, svcId);

            //set the category
            if ((category != null) && !(category.isEmpty())) {
                // A stored category is used as given; the name rule below applies only when the
                // column is null or empty.
                actionCategory = CfwActionCategory.getActionCategoryFromString(category);

            } else {
                //if the category is null or empty set it from the action name
                if ((actionInternalName.equalsIgnoreCase("CREATE")) || (actionInternalName.equalsIgnoreCase("DELETE"))
                        || (actionInternalName.equalsIgnoreCase("DISCOVER")) || (actionInternalName.equalsIgnoreCase("CLEANUP"))) {
                    // Example: CREATE, DELETE, DISCOVER and CLEANUP become PROVISION; PATCH,
                    // RESTORE and BACKUP become MAINTENANCE. Any other name, such as START,
                    // becomes LIFECYCLE. Names are compared without regard to case.
                    actionCategory = CfwActionCategory.PROVISION;
                } else if ((actionInternalName.equalsIgnoreCase("PATCH")) || (actionInternalName.equalsIgnoreCase("RESTORE"))
                        || (actionInternalName.equalsIgnoreCase("BACKUP"))) {
                    actionCategory = CfwActionCategory.MAINTENANCE;
                } else {
                    actionCategory = CfwActionCategory.LIFECYCLE;
                }
            }
            req.setCategory(actionCategory);

            //check the action exists in the map
            actionList = actionMap.get(actionCategory);
            //if not create a new map entry
            if (actionList == null) {
                // A category list is created on first use and kept in the map.
                actionList = new ArrayList<RequestAction>();
                actionMap.put(actionCategory, actionList);
            }

            actionList.add(req);
        }
        return actionMap;
    }


  /**
   * Same lookup as the name-based form, keyed by action id. It is used when rebuilding stored
   * requests in fetchRequests.
   */
  private RequestAction getRequestAction(int actionId) throws RequestException {
    String sql = 
      "select t.name as service_type, t.service_type_id, a.action_name, "
      + " ms.DEFAULT_NAME as service_def_name ,ms.default_description as service_desc, ms.isdlf as service_dlf, "
      + " ms.subsystem as service_subsys,ms.resource_bundle as service_rscbundle, ms.name_rsrc_id as service_rsc_id, "
      + " ms.desc_rsrc_id as service_desc_rsc_id, "
      + " ma.DEFAULT_NAME as action_def_name ,ma.default_description as action_desc, ma.isdlf as action_dlf, "
      + "a.action_id, "
      + " ma.subsystem as action_subsys,ma.resource_bundle as action_rscbundle, "
      + " ma.name_rsrc_id as action_rsc_id, ma.desc_rsrc_id as action_desc_rsc_id, a.allocate_quota , a.unallocate_quota, "
      + " f.name as service_family, f.family_id , mf.DEFAULT_NAME as family_def_name, mf.default_description as family_desc, "
      + " mf.isdlf as family_dlf, mf.subsystem as family_subsys "
      + ",mf.resource_bundle as family_rsc_bundle, "
      + " mf.name_rsrc_id as family_rsc_id, mf.desc_rsrc_id as family_desc_rsc_id, a.category as category "
      + " from "
      + " cfw_service_types t,cfw_service_families f, cfw_actions a, " 
      + " cfw_entity_metadata ma, cfw_entity_metadata mf , cfw_entity_metadata ms "
      + " where a.action_id = ? and " 
      + " t.service_type_id = a.service_type_id " 
      + " and t.family_id = f.family_id and "
      + " a.metadata_id = ma.entity_metadata_id and f.metadata_id = mf.entity_metadata_id and t.metadata_id = ms.entity_metadata_id"
      ;

    RequestAction action = null;

    CfwContext ctx = CfwContext.getContext();
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
	
    try {
      conn = ctx.getConnection();
      ps   = conn.prepareStatement(sql);

      ps.setInt(1, actionId);
      rs = ps.executeQuery();

      Map<CfwActionCategory, List<RequestAction>> actionMap = processActionResultSet(rs);

      // No row gives null, and fetchRequests then fails on getName.
      if (actionMap.isEmpty() == false) {
        try {
          action = actionMap.entrySet().iterator().next().getValue().get(0);
        }
        catch (Exception e) {
          logger.warning("No action found in action map");
        }
      }

    } catch(Exception exp) {
      logger.severe("Error fetching request action data",exp);
      throw new RequestException("Error fetching RequestAction data." +
                                 "Error fetching data for actionId:" +
                                 actionId, exp
                                );
    } finally {
       JDBCUtil.close(ps,rs);
    } //finally

    return action;
  } //getRequestAction

  
  /**
   * Groups the instances by the guid of their own provider and registers them. A provider without
   * a unique id gets one looked up from its name and type, written back into the entity. An
   * instance with no provider ends the loop: the whole set goes under the request's single
   * resource target.
   */
  @Override
  public void registerServiceInstance(int requestId,Set<CfwServiceInstance> serviceInstances) throws RequestException {

    Map<String,Set<CfwServiceInstance>> rscGuidToSvcInstNotYetReg = null;
    Map<String,Set<CfwServiceInstance>> rscGuidToInsts            = null;
    ManageableEntity                    rscProvMe                 = null;
    String                              rscGuid                   = null;
    String                              rscTgtName                = null;
    String                              rscTgtType                = null;
    Set<CfwServiceInstance>             svcsFrmRscMap             = null;

    try {
      // An empty or null set does nothing.
      if (( serviceInstances == null ) || (serviceInstances.isEmpty())) {return;} 

      rscGuidToInsts = new HashMap<String,Set<CfwServiceInstance>>();

      for(CfwServiceInstance svcInst: serviceInstances){
        rscProvMe = svcInst.getResourceprovider();
        // Example: instances i1 and i2 on provider P and i3 on Q give P→{i1, i2} and Q→{i3}.
        if (null != rscProvMe) { //using getResourceProvider target, if available
          rscGuid = rscProvMe.getUniqueId();
          if (rscGuid == null) {
                 rscGuid = RequestUtil.getMeGuid(rscProvMe.getName(), rscProvMe.getType());
                 rscProvMe.setUniqueId(rscGuid);
          }

          svcsFrmRscMap = rscGuidToInsts.get(rscGuid);
          if (svcsFrmRscMap == null) {
                svcsFrmRscMap = new HashSet<CfwServiceInstance>();
                rscGuidToInsts.put(rscGuid,svcsFrmRscMap);
          }

          // Each instance is added only under the GUID of its own provider.
          svcsFrmRscMap.add(svcInst);
        } else { //we dont have a resource-provider. Use the single resource target of the request
                 //for all instances.

          List<CfwManagedEntityInfo> rscProvs = RequestUtil.getRscTarget(requestId);

          // Falling back to the request's target needs exactly one target. None or several both
          // give the same error.
          if ( (rscProvs == null) || (rscProvs.isEmpty())  || (rscProvs.size() > 1) ) {
            throw new RequestException("Multiple RscProviders are leveraged for request processing. " + 
                                        "Invalid method invocation");
          }

          CfwManagedEntityInfo rscProv = rscProvs.get(0);
          // The whole input set is mapped to that target, including instances already grouped
          // under their own provider.
          rscGuidToInsts.put(rscProv.getTargetGuid(), serviceInstances);

          break;
        }
      } //end for
  
      // The map form validates, stores and associates the instances.
      registerServiceInstance(requestId,rscGuidToInsts);

    } catch (RequestException reqExp) {
      throw reqExp;
    } catch(Exception exp) {
      logger.severe("Error registering Service-Instances for requestId: " + requestId,exp);
      throw new RequestException("Error registering Service Instances:" + requestId,exp);
    }
  } //end method

  
  /**
   * Validates the target of each service instance and fills in the missing
   * target name, type, GUID or display name. Skipped for DISCOVER requests.
   */

  private void checkRegisterTargets(Connection               conn, 
                                    int                      requestId,
                                    Map<String, Set<CfwServiceInstance>> rscProvGuidToServices) throws Exception {
    Set<CfwServiceInstance>                 insts               = null;
    String                                  tgtName             = null;
    String                                  tgtType             = null;
    String                                  dispName            = null;
    String                                  tgtGuid             = null;
    Set<String>                             guids               = null;
    Map<String, ManageableEntity>           mes                 = null;
    ManageableEntity                        me                  = null;
    
    if ("DISCOVER".equalsIgnoreCase(RequestUtil.getRequestActionName(conn, requestId))) {
      return;
    }

    // Each instance needs a complete, consistent target. A missing name is filled from the guid; a
    // missing guid is looked up from name and type; name and guid together are checked against
    // each other. Every other combination is rejected.
    for (String rscProvGuid : rscProvGuidToServices.keySet()) {
      insts = rscProvGuidToServices.get(rscProvGuid);

      // Providers with no instances are skipped.
      if ( (insts == null) || (insts.isEmpty()) ) {continue;}

      for (CfwServiceInstance svcInst : insts) {
        tgtName    = svcInst.getTargetName();
        tgtType    = svcInst.getTargetType();
        dispName   = svcInst.getTargetDisplayName();
        tgtGuid    = svcInst.getTargetGuid();

        // Null and whitespace-only values both count as missing.
        boolean    tgtNameAvail  = tgtName  != null && !tgtName.trim().isEmpty();
        boolean    tgtTypeAvail  = tgtType  != null && !tgtType.trim().isEmpty();
        boolean    tgtGuidAvail  = tgtGuid  != null && !tgtGuid.trim().isEmpty();
        boolean    dispNameAvail = dispName != null && !dispName.trim().isEmpty();

        guids = new HashSet<String>();
        guids.add(tgtGuid);

        // Example: only a guid is given. Name, display name and type are copied from the entity
        // found, and the instance is done.
        if (!tgtNameAvail) { //if name is NOT populated.
          if (tgtGuidAvail) {
            mes   = RequestUtil.fetchMesForTgtGuids(guids);
            if ( (mes != null) && (!mes.isEmpty()) ) {
              me = mes.get(tgtGuid);

              svcInst.setTargetName(me.getName());
              svcInst.setTargetDisplayName(me.getDisplayName());
              svcInst.setTargetType(me.getType());
              continue;
            } else {
              logger.warning("Invalid service instance target");
              throw new RequestException("oracle.sysman.cfw.core.model.CfwCorePojoMsg",
                                        "REQ_REG_INST_ERR",
                                        null
              );
            } //end mes != null
          } else {
            logger.warning("Invalid service instance target");
            throw new RequestException("oracle.sysman.cfw.core.model.CfwCorePojoMsg",
                                       "REQ_REG_INST_ERR",
                                       null
            );

          }
        } //end if tgtName

        // The helper returns the guid at index 0 and the display name at index 1. The display name
        // is used only when none was given.
        if (tgtNameAvail && tgtTypeAvail && !tgtGuidAvail) {
          String[] tgtData = RequestUtil.getMeGuidAndDispName(tgtName,tgtType);
          tgtGuid          = tgtData[0];

          if (!dispNameAvail) {
            svcInst.setTargetDisplayName(tgtData[1]);
          }

          if ((tgtGuid == null) || (tgtGuid.isEmpty())) {
            logger.warning("Invalid service instance target");
            throw new RequestException("oracle.sysman.cfw.core.model.CfwCorePojoMsg",
                                       "REQ_REG_INST_ERR",
                                       null
            );
            
          } else {
            svcInst.setTargetGuid(tgtGuid);
            continue;
          }
        } //end name and type are available. 

        // The entity found by guid must have exactly the given name, compared case-sensitively.
        if (tgtNameAvail && tgtGuidAvail) {
          //match GUID against name.
          mes   = RequestUtil.fetchMesForTgtGuids(guids);

          if ( (mes == null) || (mes.isEmpty()) ) { //we cant have an empty tgt GUID list.
            logger.warning("Invalid service instance target");
            throw new RequestException("oracle.sysman.cfw.core.model.CfwCorePojoMsg",
                                       "REQ_REG_INST_ERR",
                                       null
            );
          } else {
            me = mes.get(tgtGuid);
            if ( (me == null) || !tgtName.equals(me.getName())) {
              logger.warning("Invalid service instance target");
              throw new RequestException("oracle.sysman.cfw.core.model.CfwCorePojoMsg",
                                        "REQ_REG_INST_ERR",
                                        null);
            }

            if (!dispNameAvail) {
              svcInst.setTargetDisplayName(me.getDisplayName());
            }

            continue;
          } //end else mes.isEmpty()
        }  //end tgtGuid

        // Reached for combinations such as a name without type or guid; they are rejected.
        logger.warning("Invalid service instance target");
        throw new RequestException("oracle.sysman.cfw.core.model.CfwCorePojoMsg",
                                   "REQ_REG_INST_ERR",
                                   null
        );
      } // end for (CfwServiceInstance svcInst : insts)

    } //end keySet iteration
  } //end checkRegisterTargets()

  /**
   * Registers the instances grouped by provider guid. It checks targets, finds parent providers,
   * inserts request targets, completes the intermediate targets of new instances, and creates
   * associations and the cloud property for them.
   */
  public void registerServiceInstance(int requestId, Map<String,Set<CfwServiceInstance>> rscProvGuidToServices) throws RequestException {
    Map<String,Set<CfwServiceInstance>> rscGuidToSvcInstNotYetReg = null;
    Map<String, CfwManagedEntityInfo>   rscGuidToParentCfwMe      = null;
    Connection                          conn                      = null;

    try {
      if (!CfwContext.isContextSet()) {
        throw new RequestException("CfwContext not set.");
      }
      
      conn = CfwContext.getContext().getConnection();

      // An empty map returns without error after the context check.
      if (( rscProvGuidToServices == null ) || (rscProvGuidToServices.isEmpty())) {return;} 

      checkRegisterTargets(conn, requestId, rscProvGuidToServices); //certify tgt name,type,GUID.

      // Parent providers are looked up for all provider guids at once and used for both storage
      // and associations.
      rscGuidToParentCfwMe = ResourceProviderHelper.fetchParentProviders(conn,rscProvGuidToServices.keySet());

      // The insert returns, by provider guid, the instances that were not registered before. Only
      // those are completed and associated.
      rscGuidToSvcInstNotYetReg =
         RequestUtil.insertToRequestTargets(requestId,
                                               rscProvGuidToServices,
                                               rscGuidToParentCfwMe
         );

      // All new instances from every provider are completed in one call.
      if ((rscGuidToSvcInstNotYetReg != null) && (!rscGuidToSvcInstNotYetReg.isEmpty())) {
        Set<CfwServiceInstance> instances = new HashSet<CfwServiceInstance>();
        Set<CfwServiceInstance> instFromMap = null;

        for (String rscGuid : rscGuidToSvcInstNotYetReg.keySet()) {
          instFromMap = rscGuidToSvcInstNotYetReg.get(rscGuid);
          if ((instFromMap != null) && (!instFromMap.isEmpty())) {
            instances.addAll(instFromMap);
          }
        }

        RequestUtil.updateIntermediateTargetsToCompletion(requestId,instances);
      }

      // When no instance was new, the association step returns at once.
      logger.info("Creating assocations between RscProviders and service-instances.");

      //cfw defined assoc.
      createAssocsAndSetCloudProp(requestId,
                                  rscGuidToSvcInstNotYetReg,
                                  rscGuidToParentCfwMe
      );

      logger.info("RscProviders and service-instances Cfw defined assoc created with Cloud Properties.");

    } catch (RequestException reqExp) {
      logger.warning("Error registering Service-Instances for requestId: " + requestId,reqExp);
      throw reqExp;
    } catch(Exception exp) {
      logger.severe("Error registering Service-Instances for requestId: " + requestId,exp);
      throw new RequestException("Error registering Service Instances:" + requestId,exp);
    }
  } //end registerServiceInstance

  public RequestExecutionInfoCtx getExecutionContext(CommandManager cmdMgr, 
                                                     String cmdName
  ) throws RequestException{
    RequestExecutionInfoCtx executionCtx = null;
      // The context is built from a command manager and command name and is not checked here.
      executionCtx = new RequestExecutionInfoCtxImpl(cmdMgr, cmdName);
    return executionCtx;

  }

  public RequestExecutionInfoCtx getExecutionContext(ExecutionContext executionContext) throws RequestException {
    // A null execution context gives null instead of an error.
    if (executionContext == null) {
      return null;
    }
    return new RequestExecutionInfoCtxImpl(executionContext);
  }

  public void grantAccessOnServiceInstances(Set<CfwServiceInstance> svcInstances,
                                            String                  priv, 
                                            Set<String>             grantees, 
                                            boolean                 isUser
  ) throws RequestException {
    // Grants are delegated with the grant flag set; isUser picks the user or role sharing rule.
    accessOnServiceInstances(svcInstances, priv, grantees, true, isUser);
  }

  public void revokeAccessOnServiceInstances(Set<CfwServiceInstance> svcInstances,
                                             String                  priv, 
                                             Set<String>             grantees, 
                                             boolean                 isUser
  ) throws RequestException {
    // Same path as grant, with the grant flag cleared.
    accessOnServiceInstances(svcInstances, priv, grantees, false, isUser);
  }

  /**
   * Grants or revokes a privilege on instances and on their creating and child requests. The
   * caller must be a super user or have SSA user access. Plain SSA users need FULL_TARGET on every
   * instance and must own the requests. Each instance's sharing rule for users or roles has to
   * allow it.
   */
  private void accessOnServiceInstances(Set<CfwServiceInstance>   svcInstances,
                                        String                    priv, 
                                        Set<String>               grantees,
                                        boolean                   grant, 
                                        boolean                   isUser
  ) throws RequestException {

    EMSecurityContext                          secCtx           = null;
    boolean                                    isSuperUsr       = false;
    boolean                                    isSsaAdmin       = false;
    Connection                                 conn             = null;
    String                                     currUsr          = null;
    Set<String>                          validInstGuids         = null;
    Map<String, CfwServiceInstance>      guidTOSvcInsts         = null;
    boolean                                    ssaUserOnly      = false;
    Map<String, CfwEntitySecureObj>      createReqSecObjs       = null;
    Map<Long, CfwEntitySecureObj>        childReqSecObjs        = null;
    Set<Long>                            reqIds                 = null;

    try {
      if (!CfwContext.isContextSet()) {
        throw new RequestException("CfwContext is NULL");
      } 

      // Empty or null inputs are errors here rather than a no-op.
      if (svcInstances == null || svcInstances.isEmpty()) {
        throw new RequestException("Service Instances are null");
      }

      if (grantees == null || grantees.isEmpty()) {
        throw new RequestException("Grantees are null");
      }

      secCtx     = EMSecurityContext.getSecurityContext();
      isSuperUsr = secCtx.isSuperUser();

      if (!isSuperUsr && !PrivilegesUtil.hasSsaUserAccess()) {
        throw new RequestException("User doesn't have privs to share the instances");
      }
      

      conn = CfwContext.getContext().getConnection();
      currUsr = secCtx.getEMUser();
      // Instances are keyed by guid, and the keys drive the privilege check below.
      guidTOSvcInsts = RequestUtil.getInstWithGuids(svcInstances);
      
      isSsaAdmin = PrivilegesUtil.hasCloudAdminAccess() || PrivilegesUtil.hasSsaAdminAccess();

      // Cloud or SSA admins skip the per-instance check; plain SSA users must hold FULL_TARGET on
      // every instance.
      if (!isSuperUsr && !isSsaAdmin) {
        ssaUserOnly    = true;
        validInstGuids = PrivilegesUtil.fetchRscsWithPriv(conn, currUsr, "FULL_TARGET", guidTOSvcInsts.keySet());

        if (validInstGuids == null || validInstGuids.isEmpty()) {
          throw new RequestException("User doesn't have PRIV to grant access");
        }
        
        if (!validInstGuids.containsAll(guidTOSvcInsts.keySet())) {
          throw new RequestException("Uer doesnt have PRIV to grant access");
        }
      }
      
      boolean isSharingAllowed = false;

      // If any one of the instances doesn't have permission to share, an exception is thrown.
      for (CfwServiceInstance svcInstance : svcInstances) {
        // The sharing rule is read per instance, for the current user and the instance's service
        // type.
        RequestSchedulePolicy rpol = new RequestSchedulePolicy();
        String                rsrcId = null;

        if (isUser) {
          isSharingAllowed = rpol.getRequestSettingForShareInstWithUsers(currUsr, svcInstance.getServiceType());
          rsrcId  = "REQ_SET_ERR_SHARE_WITH_USERS_NOT_ALLOWED";
        } else {
          isSharingAllowed = rpol.getRequestSettingForShareInstWithRoles(currUsr, svcInstance.getServiceType());
          rsrcId  = "REQ_SET_ERR_SHARE_WITH_ROLES_NOT_ALLOWED";
        }

        if (!isSharingAllowed) {
             throw new RequestException(CfwCoreModelUtil.getLocalizableStringWithParams(
                                                           rsrcId,
                                                           new String[]{svcInstance.getTargetName()})
             );
        }
      }

      // A null or blank privilege defaults to OPERATOR_TARGET.
      priv = (priv == null) || priv.trim().isEmpty() ? 
                                           "OPERATOR_TARGET" : priv;

      createReqSecObjs = CfwRequestUtil.getCreateReqSecureObjs(svcInstances, false);
      // Plain users must own the creating requests of the instances.
      if (ssaUserOnly) {
          RequestUtil.checkOwnersForReqSecObjs(createReqSecObjs,
                                               guidTOSvcInsts, 
                                               currUsr);
      }
      
      reqIds           = RequestUtil.getRequestIds(createReqSecObjs);
      // Child requests are collected from the creating request ids so that actions run later are
      // shared as well.
      childReqSecObjs  = CfwRequestUtil.getAllChildReqSecureObj(reqIds, false);

      // Both request sets get the change, and grant decides grant or revoke.
      RequestUtil.grantRevokeAccess(createReqSecObjs, 
                                    childReqSecObjs, 
                                    grantees, 
                                    priv,
                                    true, 
                                    grant
      );
    }  catch (RequestException rExp) {
         throw rExp;
    } catch (Exception exp) {
        logger.severe("Error providing grant to service instances");
      String msg = grant ? "Unexpected Error while sharing instances." : "Unexpected error while revoking privs on instances.";
      throw new RequestException(msg + " Instances:" + svcInstances, exp);
    }
  } //end accessOnServiceInstances()


  /**
   * Moves an instance and its requests to a new owner. The caller must be a super user. It finds
   * the creating request and its children, runs the handler's pre-change hook, and changes
   * ownership of the requests, their jobs and the target. Request owners are then updated;
   * chargeback access and the cost center are moved when deployed, and the post-change hook runs.
   */
  @Override
  public void changeOwnerShip(CfwServiceInstance svcInstance, String newOwner) throws RequestException {

    String tgtGuid = null;
    EMSecurityContext secCtx = null;
    boolean isSuperusr = false;
    Connection conn = null;
    Set<Long> reqIds = null;
    Set<CfwServiceInstance> svcInsts = null;
    Map<String, Set<String>> secClassToEntitGuids = null;
    Map<String,CfwEntitySecureObj> createReqSecObjs = null;
    Map<Long,CfwEntitySecureObj> childReqSecObjs = null;
    CfwEntitySecureObj reqSecObj = null;
    String svcType =  null;
    HandlerType hType = null;
    RequestHandler rHandler = null;

    try {
        if(svcInstance == null)
          throw new RequestException("Invalid Service Instance");

        tgtGuid = svcInstance.getTargetGuid();
        // A missing guid is resolved and written back to the instance.
        if(tgtGuid == null){
        tgtGuid =  RequestUtil.getMeGuid(svcInstance);
        if(tgtGuid == null)
          throw new RequestException("Invalid Service Instance");
        svcInstance.setTargetGuid(tgtGuid);
        }
        if(!CfwContext.isContextSet())
          throw new RequestException("CfwContext is NULL");

        secCtx = EMSecurityContext.getSecurityContext();
        isSuperusr = secCtx.isSuperUser();
        conn = CfwContext.getContext().getConnection();
        svcInsts = new HashSet<CfwServiceInstance>();
        svcInsts.add(svcInstance);

      // The super-user check comes after the instance and context checks.
      if(!isSuperusr){
        throw new RequestException("User doesn't have Privilege to change ownership of instances");
      }
      createReqSecObjs = CfwRequestUtil.getCreateReqSecureObjs(svcInsts, false);
      if(createReqSecObjs == null || createReqSecObjs.isEmpty()){
        throw new RequestException("Invalid Service Instances. Requests not found for the service instances");
      }

      // The creating requests are keyed by instance guid.
      reqSecObj = createReqSecObjs.get(tgtGuid);
      String currOwner = reqSecObj.getOwner();
      // Owners are compared exactly; a change to the same owner is refused.
      if(newOwner.equals(currOwner)){
        throw new RequestException("Re-Assigning to same owner is not allowed.");
      }

      //childreq secobj + requet sec obj
      List<CfwEntitySecureObj> consolReqSecObjs = new ArrayList<CfwEntitySecureObj>();
      consolReqSecObjs.add(reqSecObj);
      Long reqId = reqSecObj.getEntityId();
      reqIds = new HashSet<Long>();
      reqIds.add(reqId);
      // Child requests are added to both the ids and the secure objects, so their ownership moves
      // too.
      childReqSecObjs = CfwRequestUtil.getAllChildReqSecureObj(reqIds, false);
      if(childReqSecObjs != null){
        reqIds.addAll(childReqSecObjs.keySet());
        consolReqSecObjs.addAll(childReqSecObjs.values());
      }

          svcType = reqSecObj.getServiceTypeInternalName();
          hType = new HandlerType(CfwEntityType.REQUEST, svcType);
          rHandler = (RequestHandler)HandlerManager.getHandler(hType);
          // The handler for the creating request's service type may prepare for the change before
          // anything is moved.
          rHandler.handlePreOwnershipChange(svcInstance, reqId, currOwner, newOwner);

      // Ownership moves on three security classes: request guids, job library and execution guids,
      // and the instance target guid.
      Set<String> reqGuids = CfwRequestUtil.getEntityGuids(consolReqSecObjs);
      secClassToEntitGuids = new HashMap<String, Set<String>>();
      secClassToEntitGuids.put(PrivilegesUtil.CFW_REQUEST_SECURITY_CLASS, reqGuids);
      Set<String> libAndExecGuids = CfwJobUtil.getConfigLibGuids(consolReqSecObjs, true);
      secClassToEntitGuids.put("JOB", libAndExecGuids);
      Set<String> tgtGuids = new HashSet<String>();
      tgtGuids.add(tgtGuid);
      secClassToEntitGuids.put("TARGET", tgtGuids);

          PrivilegesUtil.changeOwnerShipOfObject(secClassToEntitGuids, currOwner, newOwner);
          // Owner columns of the creating and child requests are updated after the privileges
          // move.
          RequestUtil.updateRequestOwner(conn,reqIds,newOwner);
          // Chargeback steps run only when it is deployed. A cost center assignment that fails is
          // retried once after adding a cost center for the new owner.
          if(CfwChargebackUtil.isCgbDeployed) {
              String entityName = svcInstance.getTargetName();
              String entityType = svcInstance.getTargetType();
              CfwChargebackUtil.grantViewAccessToChargebackEntity(conn, entityName, entityType, newOwner);
              try {
                  CfwChargebackUtil.assignCostCenter(newOwner, entityType, entityName);
              } catch (Exception exp) {
                  CfwChargebackUtil.addCostCenter(newOwner);
                  CfwChargebackUtil.assignCostCenter(newOwner, entityType, entityName);
              }
          }
          rHandler.handlePostOwnershipChange(svcInstance, reqId, currOwner, newOwner);
    }catch(SQLException exp){
        logger.severe(exp.getMessage());
        if(!exp.getMessage().contains("The chargeback entity does not exist")) {
            throw new RequestException(exp);
        }
    }catch(RequestException rExp){
        throw rExp;
    }catch(Exception exp){
      logger.severe("Unexpected error while transferring of ownership to user:"+newOwner+" Service Instance:"+svcInstance.getTargetGuid(), exp);
      throw new RequestException("oracle.sysman.cfw.core.model.CfwCorePojoMsg","REQ_ERR_FOR_ADMIN",null);
    }
 }

  @Override
  public void grantAccessOnExecutionId(RequestExecutionInfoCtx reqExecInfoCtx)
      throws RequestException {
    try {
      // CFW admins get access to the job of the given submission, named by the step.
      PrivilegesUtil.grantJobPrivilegeToCfwAdmins(CfwContext.getContext().getConnection(), reqExecInfoCtx.getSubmissionGuid(), reqExecInfoCtx.getStepName());
    } catch (Exception exp) {
      throw new RequestException("Error granting privs to job", exp);
    }
  }

  @Override
	public boolean writeCfwRequestLog(int requestId, RequestExecutionInfoCtx executionInfoCtx, RequestStepLog logData) throws RequestException {
		try {
			// The log entry is stored against the request and the result of RequestUtil is
			// returned.
			return RequestUtil.addRequestLog(requestId, executionInfoCtx, logData);
		} catch (Exception e) {
			logger.severe("Error saving request log msg to repos. RequestId:" + requestId, e);
			throw new RequestException("Error logging request log msg to repos:" + requestId, e);
		}
	}

    /**
     * Builds runs_on_provider pairs for instances grouped by provider guid. A provider that is a
     * destination target of the request is linked, and so is its parent when it has one. A
     * provider that is not a destination is linked with its parent only when that parent is. Other
     * providers collect an error, and all errors are thrown together after the loop.
     */
    private List<AssocInstance> fetchAllAssocPairsForSvcInst(Map<String, CfwManagedEntityInfo> guidToCfwDestMeMap,
        Map<String, Set<CfwServiceInstance>> rscGuidToInstsInput,
        Map<String, CfwManagedEntityInfo> rscGuidToParentCfwMe,
        Set<CfwServiceInstance> allNotYetRegInsts) throws Exception{

        Map<String, CfwManagedEntityInfo> rscGuidToRscMes = null;
        Set<CfwServiceInstance> cfwSvcInsts = null;
        List<AssocInstance> assocPairs = new ArrayList<AssocInstance>();
        CfwManagedEntityInfo destRscProv = null;
        CfwManagedEntityInfo parentRscProv =  null;
        ManageableEntity me = null;
        String destRscTgtType = null;
        String destRscTgtName = null;
        List<LocalizableString> errMsgs = null;
        Connection conn = null;

        CfwManagedEntityInfo cfwRscProvMe = null;

        if(rscGuidToInstsInput != null && !rscGuidToInstsInput.isEmpty()) {
        conn = CfwContext.getContext().getConnection();

        logger.info("Fetging RscProv ManageableEntity using doWork",new Object[]{});
        // Provider entities for all guids are fetched in one call.
        rscGuidToRscMes = ResourceProviderHelper.fetchProvidersMesForSsaUser(conn, rscGuidToInstsInput.keySet());

        for(String inTgtGuid : rscGuidToInstsInput.keySet()){

            destRscTgtType = null;
            destRscTgtName = null;

            destRscProv = guidToCfwDestMeMap.get(inTgtGuid);
            cfwSvcInsts = rscGuidToInstsInput.get(inTgtGuid);

            // Every instance is recorded, including those of a provider that fails, so the caller
            // can set the cloud property on all of them.
            allNotYetRegInsts.addAll(cfwSvcInsts);

            if(destRscProv != null && destRscProv.getTargetGuid() != null) {

                destRscTgtName = destRscProv.getTargetName();
                destRscTgtType = destRscProv.getTargetType();

                parentRscProv = rscGuidToParentCfwMe.get(inTgtGuid);
                if (parentRscProv != null && parentRscProv.getTargetGuid() != null) {
                    cfwRscProvMe = rscGuidToRscMes.get(inTgtGuid);
                    setInstanceAssocsWithProvider(cfwSvcInsts, cfwRscProvMe.getCoreManagedEntity(),
                            assocPairs);
                    // The parent entity is built from its type, name and guid.
                    me = new ManageableEntity(parentRscProv.getTargetType(), parentRscProv.getTargetName());
                    me.setUniqueId(parentRscProv.getTargetGuid());
                    setInstanceAssocsWithProvider(cfwSvcInsts, me, assocPairs);
                    RequestUtil.setServiceInstanceAssocToResource(cfwSvcInsts,assocPairs, cfwRscProvMe, true);
                }else {
                    // Without a parent, only the provider is linked, and the flag passed is false.
                    cfwRscProvMe = rscGuidToRscMes.get(inTgtGuid);
                    setInstanceAssocsWithProvider(cfwSvcInsts, cfwRscProvMe.getCoreManagedEntity(),
                            assocPairs);
                    RequestUtil.setServiceInstanceAssocToResource(cfwSvcInsts, assocPairs, cfwRscProvMe, false);
                }
            }else {
                parentRscProv = rscGuidToParentCfwMe.get(inTgtGuid);
                // The parent is used only when it is itself one of the request's destination
                // targets.
                if (parentRscProv != null && parentRscProv.getTargetGuid() != null && guidToCfwDestMeMap.get(parentRscProv.getTargetGuid()) != null) {
                    me = new ManageableEntity(parentRscProv.getTargetType(), parentRscProv.getTargetName());
                    me.setUniqueId(parentRscProv.getTargetGuid());
                    setInstanceAssocsWithProvider(cfwSvcInsts, me, assocPairs);
                    cfwRscProvMe = rscGuidToRscMes.get(inTgtGuid);
                    setInstanceAssocsWithProvider(cfwSvcInsts, cfwRscProvMe.getCoreManagedEntity(), assocPairs);
                    RequestUtil.setServiceInstanceAssocToResource(cfwSvcInsts, assocPairs, cfwRscProvMe, true);
                }else {
                    if (errMsgs == null) {
                        errMsgs = new ArrayList<LocalizableString>();
                    }
                    String error = "Invalid ResourcePrvider target. ResourceProvider TargetGuid:" + inTgtGuid;
                    LocalizableString locErrmsg = LocalizableString.getConstant(error);
                    errMsgs.add(locErrmsg);
                }
            }
        }

        // All invalid providers are reported in one exception.
        if(errMsgs != null && !errMsgs.isEmpty()) {
            throw new RequestException(errMsgs);
        }
        }

        logger.info("Fetching RscProv ManageableEntity using doWork completed successfully.",new Object[]{});
        return assocPairs;
    }

     /**
      * Creates the associations and sets the cloud property for newly registered instances. The
      * request must have destination targets, which are indexed by guid for the pairing step.
      */
     private void createAssocsAndSetCloudProp(int requestId, Map<String, Set<CfwServiceInstance>> rscGuidToInstsInput,
               Map<String, CfwManagedEntityInfo> rscGuidToParentCfwMe) throws Exception{

         Set<CfwServiceInstance> allNotYetRegInsts = null;
         Connection conn = null;
         List<CfwManagedEntityInfo> cfwDestMes = null;
         Map<String, CfwManagedEntityInfo> guidToCfwDestMeMap = null;
         List<AssocInstance> assocPairs = null;

         try{
            if(rscGuidToInstsInput == null || rscGuidToInstsInput.isEmpty())
                return;
            conn  = CfwContext.getContext().getConnection();

            // A request without destination targets cannot be associated.
            cfwDestMes = RequestUtil.getRscTarget(requestId);

            if(cfwDestMes == null || cfwDestMes.isEmpty()){
                logger.info("No dest resource prov targets found for requestId: "+requestId,new Object[]{});
                throw new RequestException("Error while processing register target. No Resource targets found");
            }

            guidToCfwDestMeMap = new HashMap<String, CfwManagedEntityInfo>();
            for(CfwManagedEntityInfo cfwMe : cfwDestMes){
                guidToCfwDestMeMap.put(cfwMe.getTargetGuid(), cfwMe);
            }

            allNotYetRegInsts = new HashSet<CfwServiceInstance>();
            assocPairs = fetchAllAssocPairsForSvcInst(guidToCfwDestMeMap, rscGuidToInstsInput, rscGuidToParentCfwMe, allNotYetRegInsts);

            logger.info("Creating associations in register method for Resource Providers and service instances.",new Object[]{});
             // Associations are created before the cloud property is set; a failure in either
             // stops the rest.
             RequestUtil.createAssocs(conn,assocPairs);
         logger.info("Creating associations in register method for Resource Providers and service instances completed successfully",new Object[]{});

          RequestUtil.setCloudSvcProp(allNotYetRegInsts);
          logger.info("Setting Cloud Service property for service instances completed successfully",new Object[]{});
         }catch(RequestException rExp){
            logger.warning("Error while createing assocs between prov and instances", rExp);
             throw rExp;
         }catch(Exception exp){
             logger.severe("Error creating assoc between instance and prov:", exp);
             throw new RequestException("Error creating assoc between instance and prov",exp);
         }
     }


     /**
      * Cancels a request. For a CREATE with a linked DELETE, the delete is cancelled and archived
      * first. Then the handler hook runs and processRequestChange cancels the request's work.
      * Returns false only when the operation or its details are null.
      */
     private boolean cancelRequest(RequestOperation requestOperation) throws RequestException, Exception{
        boolean success = false;
        if(null != requestOperation && null != requestOperation.getRequestDetails()){
          RequestDetails reqDts = requestOperation.getRequestDetails();
          RequestAction action = reqDts.getCurrentAction();
          String svcType = action.getServiceType().getInternalName();
          HandlerType hType = new HandlerType(CfwEntityType.REQUEST, svcType);
          RequestHandler handler = (RequestHandler)HandlerManager.getHandler(hType);
          if ("CREATE".equals(action.getName())) {
              // -1 means no linked delete.
              int delReqId = RequestUtil.getDeleteRequestId(reqDts.getRequestId());
              if (delReqId != -1) {
                  RequestDetails delReqDts = fetchRequest(delReqId);
                  if (delReqDts != null){
                      handler.handleCancelRequest(delReqDts);
                      processRequestChange(delReqDts, false, null);
                      List<Integer> deleteRequestIdList = new ArrayList<Integer>();
                      deleteRequestIdList.add(delReqId);
                      archiveRequests(deleteRequestIdList);
                  }
              }
          }
          handler.handleCancelRequest(reqDts);
          processRequestChange(reqDts, false, null);
          success = true;
        }
        return success;
    }


    /**
     * Fetches the request and cancels it as an UPDATE. An unknown id is an error.
     */
    public boolean cancelRequest(int requestId) throws RequestException{
        RequestDetails reqDts = null;
        boolean success = false;
        try {
            reqDts = fetchRequest(requestId);
            if(null == reqDts){
                throw new RequestException("Invalid RequestId"+requestId);
            }
            success = cancelRequest(new RequestOperation(reqDts, new OperationContext(OperationContext.OPERATION_TYPE.UPDATE)));
            return success;
        }catch(RequestException reqExp){
            logger.warning(reqExp.getMessage(),reqExp);
            throw reqExp;
        }catch(CfwException cfwExp){
            logger.warning(cfwExp.getMessage(),cfwExp);
            throw new RequestException(cfwExp.getLocalizedMsgs());
        }catch(Exception exp){
          logger.warning("Unexpected while processing cancel request", exp);
          throw new RequestException("Error Cancelling current request. Check log for details.");
        }
       }

     /**
      * Reschedules a request. It validates by admin or user rules, sets SCHEDULING, converts the
      * new start to UTC, and moves the job or stored schedule. Finally it sets APPROVAL_PENDING
      * again, or EXECUTING for immediate and SCHEDULED otherwise.
      */
     private boolean rescheduleRequest(RequestOperation requestOperation) throws RequestException{

        Timestamp beginDate = null;
        TimeZone tz = null;
        Schedule jobSch = null;
        TimeZone tzUtc= TimeZone.getTimeZone("UTC");  
        Timestamp beginDateadj = null;
        Date dateInUserTimeZone = null;
        String dateInUserTimeZoneStr = null;
        Date dateInUtc = null;
        Schedule newSchedule = null;
        RequestStatus reqStatus = null;

        try {
          if(null == requestOperation || null == requestOperation.getRequestDetails()){
                throw new RequestException("Operation cannot be performed since. Check log for details.");
          }
          
          newSchedule =  requestOperation.getNewSchedule();

          // Admin submissions use the admin rules; others use the user rules.
          if(CfwCoreModelUtil.isOperationSubmittedByAdmin())
                validateRescheduleByAdmin(requestOperation);
            else
                validateReschedule(requestOperation);
        
          RequestDetails reqDts = requestOperation.getRequestDetails();
          reqStatus = reqDts.getStatus();
          int requestId = reqDts.getRequestId();

          // The status in the repository changes, but reqDts keeps the status it was fetched with,
          // so processRequestChange acts on the old status.
          RequestUtil.updateRequestStatus(requestId, RequestStatus.SCHEDULING);
        
          // No schedule, no start date or no start time means run now.
          boolean immediate = newSchedule != null ? !newSchedule.isStartDateAvailable() : true;
          if (!immediate) {
             immediate = newSchedule.getStartTime() == null;
          } 
          //Need to check for system time zone if time zone info is defined as null.
          
            if(!immediate){
              beginDate = newSchedule.getStartTime();
              dateInUserTimeZone = new Date(beginDate.getTime());
              TimeZoneInfo tzInfo = newSchedule.getTimeZoneInfo();
              if(tzInfo != null) {
                try { 
                 tz = tzInfo.getJavaTimeZone();
                }catch (Exception exp1) {
                }
              } 
              dateInUserTimeZoneStr = CfwDateUtil.getDateForSQLQuery(dateInUserTimeZone);
              dateInUtc = CfwDateUtil.getUTCDateFromString(dateInUserTimeZoneStr, tz);
              beginDateadj = new Timestamp(dateInUtc.getTime());
            }
          

            // The zone falls back to the default when none was given or usable.
            if (tz == null) {
                tz = Calendar.getInstance(Locale.getDefault()).getTimeZone();
            }
            if (beginDate == null) {
                beginDateadj = new Timestamp(Calendar.getInstance(tzUtc, Locale.getDefault()).getTimeInMillis());
            }

            // The new schedule carries the UTC-adjusted begin time together with the user's zone
            // id.
            jobSch = new Schedule(beginDateadj, new TimeZoneInfo(tz.getID()));
            processRequestChange(reqDts, true, jobSch);
          RequestStatus status = null;
          // A pending request stays pending.
          if(reqStatus == RequestStatus.APPROVAL_PENDING ){
              status = RequestStatus.APPROVAL_PENDING;
          }else{
              status = immediate ? RequestStatus.EXECUTING : RequestStatus.SCHEDULED;
          }
          RequestUtil.updateRequestStatus(requestId, status);
          return true;
        }catch(RequestException reqExp){
          throw reqExp;
        }catch(CfwException cfwExp){
          throw new RequestException(cfwExp.getLocalizedMsgs());
        }catch(Exception exp){
          throw new RequestException("Error rescheduling current request. Check log for details.");
        }
    }

    /**
     * Fetches the request and reschedules it as an UPDATE. An unknown id is an error.
     */
    public boolean rescheduleRequest(int requestId, Schedule newSchedule) throws RequestException{
        RequestDetails reqDts = null;
        try {
            reqDts = fetchRequest(requestId);
            if(null == reqDts){
                throw new RequestException("Invalid RequestId"+requestId);
            }
            rescheduleRequest(new RequestOperation(reqDts, new OperationContext(OperationContext.OPERATION_TYPE.UPDATE), newSchedule));
            return true;
        }catch(RequestException reqExp){
            logger.warning(reqExp.getMessage(),reqExp);
            throw reqExp;
        }catch(CfwException cfwExp){
            logger.warning(cfwExp.getMessage(),cfwExp);
            throw new RequestException(cfwExp.getLocalizedMsgs());
        }catch(Exception exp){
          logger.warning("Unexpected while processing rescheduling request", exp);
          throw new RequestException("Error rescheduling current request. Check log for details.");
        }
    }

    
    /**
     * Processes the change in the schedule for the request, based on the current request status.
     * Only requests in Scheduled or Approval-Pending state are handled: their schedule is either
     * updated or the request is cancelled.
     * 
     * @param reqDts {@link RequestDetails} instance to be processed.
     * @param updateSch specifies whether the schedule is to be updated or not. If TRUE, then 
     * the schedule is updated, else the request is cancelled.
     * @param sch new {@link Schedule} instance, applicable only if the request schedule has to be updated.
     * @throws Exception when there is failure while processing.
     */
    private void processRequestChange(RequestDetails reqDts, boolean updateSch, Schedule sch) throws Exception
    {
    	ServiceTemplateConfiguration svcConfig = null;
        ExecutableConfiguration execDefn = null;
        RequestAction reqAction = null;
        Executable executable = null;
        ExecutableProcessor execProsr = null;
        
        RequestStatus reqStatus = null;
        
        if (reqDts != null)
        {
        	int reqId = reqDts.getRequestId();
        	reqAction = reqDts.getCurrentAction();
        	reqStatus = reqDts.getStatus();
        	
            RequestExecutionData execData = null;
        	
        	// Only SCHEDULED requests have a procedure instance to change. Their submission guid
        	// must exist.
        	if (reqStatus == RequestStatus.SCHEDULED)
        	{
            	String submissionGuid = RequestUtil.getSubmissionGuid(CfwContext.getContext().getConnection(), reqId);
            	if (submissionGuid == null)
            		throw new RequestException("Error fetching the Request execution details.");
            	
            	svcConfig = reqDts.getServiceConfiguration();
            	if (svcConfig != null)
            	{
	                String libGuid = svcConfig.getConfigLibGuid();
	                execDefn = svcConfig.getDefinition();
	                if (execDefn != null)
	                {
		                executable = execDefn.getExecutable();
		                if (updateSch)
		                {
		                    // Admin changes run as CLOUD_ENGINE_USER; others call RequestUtil
		                    // directly.
		                    if(CfwCoreModelUtil.isOperationSubmittedByAdmin())
		                    {
		                        EMSecurityContext.getSecurityContext().doWorkAsUser("CLOUD_ENGINE_USER", new RequestDPWork(new OperationContext(OperationContext.OPERATION_TYPE.UPDATE),
		                                submissionGuid, sch));
		                    }
		                    else
		                    {
		                        RequestUtil.rescheduleDpInstance(submissionGuid, sch);
		                    }
		                    // The stored schedule is updated after the procedure instance is
		                    // moved.
		                    RequestUtil.updateRequestSchedule(reqId, sch);
		                }
		                else
		                {
		                    if(CfwCoreModelUtil.isOperationSubmittedByAdmin())
		                    {
		                        EMSecurityContext.getSecurityContext().doWorkAsUser("CLOUD_ENGINE_USER", new RequestDPWork(new OperationContext(OperationContext.OPERATION_TYPE.DELETE),
		                                submissionGuid));
		                    }
		                    else
		                    {
		                        RequestUtil.removeRequestDpInstance(submissionGuid);
		                    }
		                    // On cancel, the procedure instance is removed and the library entry
		                    // deleted before the status becomes CANCELLED.
		                    execProsr = ExecutableProcessorFactory.getProcessor(executable);
		                    execProsr.deleteLib(libGuid, CfwCoreModelUtil.isOperationSubmittedByAdmin());
		                    RequestUtil.updateRequestStatus(reqId, RequestStatus.CANCELLED);
		                }
	                }
            	}
        	}
        	else if (reqStatus == RequestStatus.APPROVAL_PENDING)
        	{
	            // Pending requests have no job yet, so only the stored schedule or status changes.
	            // Other statuses are left alone.
	            if (updateSch)
	            	RequestUtil.updateRequestSchedule(reqId, sch);
	            else
	            	RequestUtil.updateRequestStatus(reqId, RequestStatus.CANCELLED);
        	}
        }
    }
    
    /**
     * Returns the request execution data for the specified request id.
     * 
     * @param reqId the request for which execution data is requested for. 
     * @throws Exception
     * 
     * @return {@link RequestExecutionData} instance representing the execution data for the specified request. 
     */
    public RequestExecutionData getReqExecutionData(int reqId) throws Exception
    {
    	// Delegates to RequestUtil without wrapping its exceptions.
    	return RequestUtil.getReqExecutionData(reqId);
    }
    
    /**
     * Returns the service instances for the given service type.
     * 
     * @param serviceType the type of services for which service instances are to be returned.
     * @throws Exception
     * 
     * @return List of {@link CfwServiceInstance} instances.
     */
    public List<CfwServiceInstance> getServiceInstances(String serviceType) throws Exception
    {
        // The filter holds only the service type.
        CfwServiceInstanceFilterParam serviceInstanceFilterParam = new CfwServiceInstanceFilterParam();
        serviceInstanceFilterParam.setServiceType(serviceType);
        return this.getServiceInstances(serviceInstanceFilterParam);
    }
    
    /**
     * Returns the service instances matching the given filter, as supplied by the service instance manager.
     * 
     * @param serviceInstanceFilterParam {@link CfwServiceInstanceFilterParam} containing the criteria for the service instances to be returned.
     * @throws Exception
     * 
     * @return List of {@link CfwServiceInstance} instances.
     */
    @Override
    public List<CfwServiceInstance> getServiceInstances(CfwServiceInstanceFilterParam serviceInstanceFilterParam) throws Exception
    {
        // The lookup is delegated to the service instance manager.
        ServiceInstanceManager serviceInstanceManager = ServiceInstanceManagerFactory.getInstance().getServiceInstanceManager();
        return serviceInstanceManager.getServiceInstances(serviceInstanceFilterParam);
    }
    
    /**
     * Returns the service instance for the given service instance guid.
     * @param serviceInstanceGUID the guid for which the service instance is to be returned.
     * @throws Exception
     * 
     * @return {@link CfwServiceInstance} instance corresponding to the service instance guid
     */
    public CfwServiceInstance getServiceInstance(String serviceInstanceGUID) throws Exception
    {
        ServiceInstanceManager serviceInstanceManager = ServiceInstanceManagerFactory.getInstance().getServiceInstanceManager();
        // Delegates to the service instance manager by guid.
        return serviceInstanceManager.getServiceInstance(serviceInstanceGUID);
    }
    
    /**
     * Fetches and returns mapping of request id and service instances for the given input filters criteria.
     * 
     * @param filterParam the filter criterion on the basis of which the request service are to be fetched.
     * @throws Exception
     * 
     * @return Map of request id as the key. Service instances as the mapped value.
     */
    private Map<String, CfwServiceInstance> fetchRequestSvcInsts(CfwRequestFilterParam filterParam) throws Exception 
    {
        Map<String, CfwServiceInstance> instancesMap = null;
        // Lists request targets; a status filter is added when one is given.
        StringBuilder sql =  new StringBuilder("select rt.request_id, rt.target_name, rt.target_type from cfw_request_targets rt, cfw_requests cr " +
                                               " where cr.request_id = rt.request_id ");
        List<RequestStatus> statList = filterParam.getRequestStatus();

        // Only the first status in the filter is used.
        if ( statList != null && !statList.isEmpty()) 
            sql.append(" and cr.status = ?");
        
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;
        CfwServiceInstance inst = null;

        try{
            conn = CfwContext.getContext().getConnection();
            ps = conn.prepareStatement(sql.toString());

            if ( statList != null && !statList.isEmpty()) 
                ps.setString(1, statList.get(0).name());

            rs = ps.executeQuery();
            
            instancesMap = new HashMap<String, CfwServiceInstance>();
            // Keys are request ids as strings. A request with several targets keeps the last one
            // read.
            while( rs.next() ) 
            {
                String tgtName = rs.getString("target_name");
                String tgtType = rs.getString("target_type");
                String reqId = rs.getString("request_id");
                
                inst = new CfwServiceInstance(tgtName, tgtType);
                instancesMap.put(reqId, inst);
            }
        }
        catch(Exception exp){
            // Errors are logged and the map built so far is returned.
            logger.severe("Error fetching service-instances for request", exp);
            return instancesMap;
        }
        finally{
            JDBCUtil.close(ps, rs);
        }
        return instancesMap;
    }
   
    /**
     * Returns a list of all requests that are filtered based on the filter parameters.
     * 
     * @param filterParam the filter criterion on the basis of which the request values are to fetched.
     * 
     * @return List of {@link RequestSummary} instances.
     */
    @Override
    public List<RequestSummary> getRequests(CfwRequestFilterParam filterParam)
    {
        // Lists request summaries through the request view object with the filter applied. The
        // instance map adds a destination name and type per request. Errors are logged, and the
        // list collected so far is returned.
        List<RequestSummary> requests = new ArrayList<RequestSummary>();
        try {
            // The module is released in the finally block.
            requestAM = (SdkcfwRequestsAMImpl) CfwModelUtil.getRequestAppModule();

            ViewObject requestsVO = requestAM.getSdkcfwRequests1();
            Map<String, CfwServiceInstance> instanceMap = fetchRequestSvcInsts(filterParam); 
            
            // The filter is applied to the view object before the rows are read.
            if (requestsVO != null)
            {
                //Apply filter params on request view object
                requestAM.applyRequestFilterParams(filterParam);
                
                SdkcfwRequestsVORowImpl serviceRequestVORow = null;

                    // The iterator is closed in the inner finally.
                    RowSetIterator itr = requestsVO.createRowSetIterator(null);
                    try {
                    while(itr.hasNext())
                    {
                        Row row = itr.next();
                        if (row != null)
                        {
                            serviceRequestVORow =  (SdkcfwRequestsVORowImpl)row;

                            oracle.jbo.domain.Number reqId = serviceRequestVORow.getRequestId();
                            String status = serviceRequestVORow.getStatus();
                            
                            // A status not in the enum throws and ends the list early.
                            RequestStatus reqStatus = RequestStatus.valueOf(status);
                            String reqName = (String) serviceRequestVORow.getAttribute("RequestName");
                            String reqDesc = (String) serviceRequestVORow.getAttribute("Description");
                            String timeZoneId = serviceRequestVORow.getTimezone();
                            // An unknown zone id gives GMT.
                            TimeZone tz = TimeZone.getTimeZone(timeZoneId);
                            Date beginDate = serviceRequestVORow.getBeginDate();
                            
                            String reqCreatedBy = serviceRequestVORow.getCreatedBy();
                            String reqFamily = serviceRequestVORow.getFamilyName();
                            oracle.jbo.domain.Number parentId = serviceRequestVORow.getParentRequestId();
                            String lastModifiedDateStr = serviceRequestVORow.getLastModifiedDateStr();
                            String lastModifiedBy = serviceRequestVORow.getLastModifiedBy();
                            String reqType = serviceRequestVORow.getRequestType();
                            String serType = serviceRequestVORow.getServiceTypeNameStr();
                            String submissionDate = serviceRequestVORow.getCreatedDateStr();
                            String shortSubmissionDate = serviceRequestVORow.getCreateDateSFStr();
                            String beginDateStr = serviceRequestVORow.getBeginDateStr();
                            String shortBeginDate = serviceRequestVORow.getBeginDateSFStr();
                            String executableType = serviceRequestVORow.getExecutableType();
                            int viaRpe = serviceRequestVORow.getViaRpe().intValue();
                            // Ids are turned into strings to match the keys of
                            // fetchRequestSvcInsts.
                            CfwServiceInstance instance = instanceMap.get(reqId + "");
                            String destTargetName = (instance != null)? instance.getTargetName() : "";
                            String destTargetType = (instance != null)? instance.getTargetType() : "";

                            RequestLifeTime reqLifeTime = new RequestLifeTimeImpl(new Date(beginDate.getTime()), tz, beginDateStr, shortBeginDate);
                            // A null parent becomes -1.
                            RequestSummary requestSummary = new RequestSummaryImpl(reqId.intValue(),
                                                                                   reqName,
                                                                                   reqDesc,
                                                                                   reqCreatedBy,
                                                                                   reqStatus,
                                                                                   null,
                                                                                   reqLifeTime,
                                                                                   null,
                                                                                   null,
                                                                                   reqFamily,
                                                                                   serType,
                                                                                   (parentId == null)?-1:parentId.intValue(),
                                                                                   lastModifiedDateStr,
                                                                                   lastModifiedBy,
                                                                                   reqType,                                                                                   
                                                                                   submissionDate,
                                                                                   true,
                                                                                   null,
                                                                                   shortSubmissionDate,
                                                                                   executableType,
                                                                                   viaRpe,
                                                                                   destTargetName,
                                                                                   destTargetType);

                            requests.add(requestSummary);
                        }
                    }
                    } finally {
                        itr.closeRowSetIterator();
                    }
            }
        } catch(Exception exp) {
            // The exception is not logged, only the message.
            logger.severe("Error fetching request list ");
        } finally {
            CfwModelUtil.releaseRequestAppModule(requestAM);
        }
        return requests;
    }

    /**
     * Returns the associated provider instance corresponding to the given service instance target.
     * 
     * @param serviceInstance {@link CfwServiceInstance} instance.
     * @throws RequestException when the provider data cannot be fetched.
     * 
     * @return {@link CfwManagedEntityInfo} instance of the associated provider.
     */
    public CfwManagedEntityInfo getAssociatedProvider(CfwServiceInstance serviceInstance) throws RequestException
    {
        try {
            // RequestExceptions pass through; other errors are logged and replaced.
            return RequestUtil.getRscTarget(serviceInstance);
        } catch(RequestException rexp) {
            throw rexp; 
        } catch(Exception exp) {
            logger.severe("Error while fetching associated provider instance for service instance target", exp);
            throw new RequestException("Error while fetching Resource Provider data. Check logs for more details.");
        }
    }
    
   /**
 * Returns the service instances of the given family whose end date falls within the given number of days.
 * @param serviceFamily the internal name of the service family
 * @param days the number of days from now
 * @throws Exception
 * @return List<CfwServiceInstance>
 */
public List<CfwServiceInstance> getExpiringServiceInstances( String serviceFamily, int days )
    throws Exception
{
    // Lists instances of a family whose end date falls within the given days from now. Instances
    // that have already expired are included.
    List<CfwServiceInstance> instances = new ArrayList<CfwServiceInstance>();
    CfwServiceInstance serviceInstance = null;
    ResultSet rs = null;
    PreparedStatement ps = null;
    int i=0;

    // A null family returns an empty list.
    if( null != serviceFamily)
    {
        try
        {
            if (null == CfwContext.getContext())
            {
                logger.warning("Context is not set");
                throw new CfwException("Context is not set");
            }

            if (null == CfwContext.getContext().getConnection())
            {
                logger.warning("Connection is null");
                throw new CfwException("Connection is null");
            }

             String query = " select instance_name, instance_type, instance_display_name, instance_guid from gp_cfw_svc_instances"
                           +" where family_internal_name = ? and INST_END_DATE_UTC <= mgmt_global.sysdate_utc + ?";

             ps = CfwContext.getContext().getConnection().prepareStatement( query );
             ps.setString( 1 , serviceFamily);
             // The number is added to the current UTC date, so it counts days.
             ps.setInt( 2, days);             

             rs =  ps.executeQuery();
            
             if( null != rs)
             {
                 while( rs.next() )
                 {
                     // The column index restarts for each row, and the columns are read in select
                     // order.
                     i = 0;
                     serviceInstance = new CfwServiceInstance ( rs.getString( ++i ), rs.getString( ++i ) );
                     serviceInstance.setTargetDisplayName( rs.getString( ++i ) );
                     serviceInstance.setTargetGuid( rs.getString( ++i ) );
                     serviceInstance.setServiceFamily( serviceFamily );
                     instances.add( serviceInstance );
                 }
             }              
         } catch( SQLException sqe )
         {
             logger.warning(sqe.getMessage(), sqe );
             throw new CfwException(sqe );
         } catch ( Exception e )
         {
             logger.warning(e.getMessage(), e);
             throw new CfwException (e);
         } finally
         {
             JDBCUtil.close( ps, rs);
         }
    }    
    return instances;
}

    
  /**
 * Validates the request deletion and records the request in the matching list and its result in the result map.
 * @param requestOperation the request and the operation context
 * @param deleteRequests receives the ids of the requests to be deleted
 * @param cancelRequests receives the requests to be cancelled
 * @param problemRequests receives the requests that cannot be processed
 * @param deleteResultMap receives the operation result per request id
 * @throws RequestException
 */
private void populateRequestDeletionMaps( RequestOperation requestOperation, List<Integer> deleteRequests,
                        List<RequestDetails> cancelRequests, List<RequestDetails> problemRequests, Map<Integer, OperationResult> deleteResultMap)
        throws RequestException
{
    // Sorts one request into cancel, problem or delete, after validation, and records its result.
    // On validation failure, the failure is recorded and thrown.
    if (null != requestOperation && null != requestOperation.getRequestDetails())
    {
        OperationStatus opStatus = null; 
        RequestDetails requestDetail = requestOperation.getRequestDetails();
        RequestStatus status =  requestDetail.getStatus(); 
        CfwEntityInfo entity = new CfwEntityInfo( requestDetail.getName() );
        entity.setId( new Long (requestDetail.getRequestId().intValue()));

        try
        {
            // Admin operations run as CLOUD_ENGINE_USER through RequestManagerWork; others are
            // validated here.
            if (CfwCoreModelUtil.isOperationSubmittedByAdmin())
            {
                EMSecurityContext.getSecurityContext().doWorkAsUser(
                    "CLOUD_ENGINE_USER",
                    new RequestManagerWork(new OperationContext(OperationContext.OPERATION_TYPE.DELETE), requestOperation, true));
            }
            else
            {
                validateRequestDeletion(requestOperation);
            }
        }
        catch (Exception e)
        {
            logger.warning(e.getMessage(), e);
            // The message key depends on the status: scheduled requests report a cancel failure,
            // others a delete failure.
            String msgKey = RequestStatus.SCHEDULED.equals(status) ? "CANCEL_AND_SCHEDULUE_REQUEST_OPERATION_FAILED_MSG" : 
                                                                     "DELETE_REQUEST_OPERATION_FAILED_MSG";
            String msg = LocalizeUtil.getLocalizedString(msgKey, "oracle.sysman.cfw.core.model.CfwCorePojoMsg");
            if (e.getLocalizedMessage() != null) msg = msg + "\n" + e.getLocalizedMessage();
            opStatus = new OperationStatus(msg, OperationStatus.StatusType.ERROR);
            if (null != problemRequests) problemRequests.add( requestDetail );
            OperationResult result = new OperationResult(entity, requestOperation.getOperationContext());
                        result.setStatus(opStatus); 
            deleteResultMap.put( requestDetail.getRequestId(), result );
            throw new RequestException(e.getMessage(),e);           
        }
        
        // SCHEDULED and APPROVAL_PENDING requests are cancelled before they are deleted.
        if(RequestStatus.SCHEDULED.equals( status ) || RequestStatus.APPROVAL_PENDING.equals( status ))
        {
            //Request Cancellation specific code starts here
            opStatus = new OperationStatus(
                LocalizeUtil.getLocalizedString("CANCEL_AND_DELETE_REQUEST_OPERATION_INFO_MSG",
                    "oracle.sysman.cfw.core.model.CfwCorePojoMsg"), OperationStatus.StatusType.INFO);
            if (null != cancelRequests)  cancelRequests.add( requestDetail );
            //Request Cancellation specific code ends here
        }
        else if (RequestStatus.EXECUTING.equals( status ) || RequestStatus.IN_PROGRESS.equals( status )
                || RequestStatus.SCHEDULING.equals(status) )
        {
            // Running requests cannot be deleted and are reported as problems.
            if (null != problemRequests) problemRequests.add( requestDetail );
            opStatus = new OperationStatus(
                LocalizeUtil.getLocalizedString("DELETE_REQUEST_OPERATION_ERROR_MSG",
                    "oracle.sysman.cfw.core.model.CfwCorePojoMsg"), OperationStatus.StatusType.ERROR);
        }
        else
        {
            // All other statuses are deleted directly.
            if (null != deleteRequests)  deleteRequests.add(requestDetail.getRequestId() );
            opStatus = new OperationStatus(
                LocalizeUtil.getLocalizedString("DELETE_REQUEST_OPERATION_INFO_MSG",
                    "oracle.sysman.cfw.core.model.CfwCorePojoMsg"), OperationStatus.StatusType.INFO);
        }
        
        OperationResult result = new OperationResult(entity, requestOperation.getOperationContext());
        result.setStatus(opStatus); 
        deleteResultMap.put( requestDetail.getRequestId(), result );
    }
}

  /**
 * Populates the deletion lists and the result map for each of the given requests.
 * @param requestsDetails the requests to be processed
 * @param deleteRequests receives the ids of the requests to be deleted
 * @param cancelRequests receives the requests to be cancelled
 * @param problemRequests receives the requests that cannot be processed
 * @param deleteResultMap receives the operation result per request id
 * @throws RequestException
 */
private void populateRequestsDeletionMaps( List<RequestDetails> requestsDetails, List<Integer> deleteRequests,
                        List<RequestDetails> cancelRequests, List<RequestDetails> problemRequests, Map<Integer, OperationResult> deleteResultMap )
        throws RequestException
{
    // Each request is sorted in turn. An exception is logged, and the request is added to problems
    // without stopping the loop.
    Iterator<RequestDetails> requestIter = requestsDetails.iterator();
    RequestDetails requestDetail = null;

    while (requestIter.hasNext())
    {
        requestDetail = requestIter.next();
        if (null != requestDetail)
        {
            try
            {
                // Each request is handled as a DELETE operation.
                populateRequestDeletionMaps( new RequestOperation( requestDetail, new OperationContext(
                    OperationContext.OPERATION_TYPE.DELETE) ),
                    deleteRequests, cancelRequests, problemRequests, deleteResultMap);                
            }
            catch (Exception e)
            {
                logger.warning(e.getMessage(), e);
                problemRequests.add( requestDetail );
            }
        }
        else
        {
            problemRequests.add( requestDetail );
        }
    }
}
	
    /**
     * This method deletes the requests along with request targets.
     * 
     * @param requestIds the list of request-ids for which requests need to be deleted.
     * @param verifyOnly If this value is set to true, the requests will be verified and not deleted. 
     * @throws RequestException
     * 
     * @return List of {@link OperationResult} instances containing request id and status for every request that is processed. 
     */
    @Override
    public List<OperationResult> deleteRequests(List<Integer> requestIds, boolean verifyOnly) throws RequestException
    {
        // Delete path: no cancel-only mode and no stopping of running requests.
        return deleteRequests(requestIds, verifyOnly, false, false);
    }
	
    /**
     * This method cancels the requests along with request targets.
     * 
     * @param requestIds the list of request-ids for which requests need to be cancelled.
     * @param stopInProgress whether requests in progress are to be stopped.
     * 
     * @throws RequestException
     * 
     * @return List of {@link OperationResult} instances containing request id and status for every request that is processed. 
     */
    @Override
    public List<OperationResult> cancelRequests(List<Integer> requestIds, boolean stopInProgress) throws RequestException
    {
        // Cancel path: cancelled requests are not archived, and stopInProgress decides whether
        // running requests are stopped.
        return deleteRequests(requestIds, false, true, stopInProgress);
    }


  /**
   * Sorts the requests, then, unless verifyOnly is set, cancels the cancellable ones and
   * optionally stops running ones. The rest are archived unless cancelOnly is set, and everything
   * is committed once. Results come from the map in HashMap order; a null or empty id list returns
   * null.
   */
  private List<OperationResult> deleteRequests(List<Integer> requestIds, boolean verifyOnly, boolean cancelOnly, boolean stopInProgress) throws RequestException {
    Map<Integer, OperationResult> deleteResultMap = new HashMap<Integer,OperationResult>();
    List<OperationResult> deleteResults = null;

    if ( requestIds == null || requestIds.isEmpty()){
      return deleteResults;
    }

    try{
      /*
       * Fetch the details of the given request id's
       */
      List<RequestDetails> reqDetails = fetchRequests(requestIds);

      List<Integer> deleteRequests          = new ArrayList<Integer>();
      List<RequestDetails>   cancelRequests = new ArrayList<RequestDetails>();
      List<RequestDetails>   problemRequests= new ArrayList<RequestDetails>();

      // Null means the ids could not be fetched at all.
      if(null == reqDetails){
        throw new RequestException("Requests details cannot be verified");
      }
      //populate cancel, delete and stop-in-progress request lists
      populateRequestsDeletionMaps(reqDetails, deleteRequests, cancelRequests, problemRequests, deleteResultMap);

      // With verifyOnly, only the sorting results are returned.
      if (!verifyOnly){
        CfwContext cfwContext = CfwContext.getContext();
        Connection conn = cfwContext.getConnection();

        boolean autoCommitFlag = false;
        List <Integer> waitForDeleteRequests = Collections.emptyList();
        try{
          // The auto-commit setting is saved and restored in the finally block.
          autoCommitFlag = conn.getAutoCommit();
          conn.setAutoCommit(false);
          //cancel requests in the cancelRequests list.
          //For success cancelled reqs, add ids to wait for delete list and mark the operation status
          if (!cancelRequests.isEmpty()){
            // Requests cancelled successfully also become delete candidates.
            waitForDeleteRequests = cancelRequests(deleteResultMap, cancelRequests, conn);
          }
          
          if (stopInProgress) {	
        	  /* Stop the given in progress requests; a failure here is
        	   * only logged and does not fail the delete operation.
        	   */
              try {
            	  // Failures when stopping running requests are only logged.
            	  stopInprogressRequest(conn, deleteResultMap, problemRequests);
              } catch (CfwException e) {
                  logger.warning("Problem in Stopping in Progress requests ", e);
              }
          }

          // Example: delete candidates [3] and cancelled [5] give the ids [3, 5].
          List<Integer> requestIdsForDelete = new ArrayList<Integer>();
          requestIdsForDelete.addAll(deleteRequests);
          requestIdsForDelete.addAll(waitForDeleteRequests);
          
          if (!requestIdsForDelete.isEmpty()){
            String cancelStatusMessage = "CANCEL_REQUEST_OPERATION_SUCCESS_MSG";
            boolean success            = true;
            // With cancelOnly, nothing is archived.
            if (cancelOnly){  
              cancelStatusMessage = "CANCEL_AND_DELETE_REQUEST_OPERATION_SUCCESS_MSG";
            }else{
              // Archiving covers both lists, but only directly deleted requests get the delete
              // message. Cancelled ones keep their cancel result.
              success = this.archiveRequests(requestIdsForDelete);
              OperationStatus.StatusType status = success?OperationStatus.StatusType.SUCCESS:OperationStatus.StatusType.FAILED;
              OperationResult opr ;
              for(Integer integer: deleteRequests){
                int requestId = integer;
                opr = deleteResultMap.get(requestId);
                opr.setStatus( new OperationStatus(LocalizeUtil.getLocalizedString(success?"DELETE_REQUEST_OPERATION_SUCCESS_MSG":"DELETE_REQUEST_OPERATION_FAILED_MSG",
                    "oracle.sysman.cfw.core.model.CfwCorePojoMsg"), status));
              }
            }
          }
          // One commit covers cancels, stops and archiving.
          conn.commit();
        }catch(SQLException e){
          logger.severe("Failed to perform actual delete operation due to error while saving the savepoint.",e);
          // A SQL failure rolls back everything.
          JDBCUtil.forceTransactionRollback(conn);
          throw new RequestException("Delete requests operation can't be performed because of SQL Exception");
        }finally{
          try{
           conn.setAutoCommit(autoCommitFlag);
          }catch(SQLException f){
            logger.severe("Exception while setting the auto commit flag", f);
          }
        }
      }
    }catch(CfwException e){
      logger.severe("Delete Requests operation can't be performed because of unexpected error.", e);
      throw new RequestException("Delete Requests operation can't be performed because of unexpected error.");
    }
    // Results come back in HashMap order.
    if(deleteResultMap != null && !deleteResultMap.isEmpty()){
      deleteResults = new ArrayList<OperationResult> (deleteResultMap.values());
    }
    return deleteResults;
  }
  
  /**
   * method to cancel one or more requests.
   * @param deleteResultMap
   * @param cancelRequests
   * @param conn
   * @return the ids of the requests cancelled successfully
   * @throws SQLException 
   */
  private List<Integer> cancelRequests(Map<Integer, OperationResult> deleteResultMap, List<RequestDetails> cancelRequests, Connection conn) throws SQLException {
    List<Integer> cancelledSuccessfully = Collections.emptyList();      
    boolean success = false;
    // After each success a new savepoint is set. A failure rolls back only to the last one.
    // Example: A succeeds, B fails; B's changes are undone and A's are kept.
    Savepoint savePoint = conn.setSavepoint();
    for (RequestDetails cancelReqDetail : cancelRequests){
      try{
        success = cancelRequest(new RequestOperation(cancelReqDetail, new OperationContext(OperationContext.OPERATION_TYPE.UPDATE)));
        savePoint = conn.setSavepoint();        
      } catch (Exception e){
        logger.severe("Failed to cancel the request: " + cancelReqDetail.getName() + e.getMessage(),e);
        success = false;
        try{
          conn.rollback(savePoint);
        }catch(SQLException f){
          logger.severe("Exception while rolling back the txn", f);
        }
      }
      
      //update the result map appropriately 
      OperationResult result = deleteResultMap.get(cancelReqDetail.getRequestId());
      String resultString = "CANCEL_AND_SCHEDULUE_REQUEST_OPERATION_SUCCESS_MSG";
      OperationStatus.StatusType status   = OperationStatus.StatusType.SUCCESS;
      if (success){// Cancel successful. Req for deletion
        // Collections.emptyList is immutable, so a new list is created on the first success.
        if (cancelledSuccessfully.isEmpty()){
          cancelledSuccessfully = new ArrayList<Integer>();
        }
        cancelledSuccessfully.add(cancelReqDetail.getRequestId());
      }else{
        resultString = "CANCEL_AND_SCHEDULUE_REQUEST_OPERATION_FAILED_MSG";
        status       = OperationStatus.StatusType.FAILED;        
      }
      result.setStatus( new OperationStatus(LocalizeUtil.getLocalizedString(resultString, "oracle.sysman.cfw.core.model.CfwCorePojoMsg"),status));
    }
    return cancelledSuccessfully;
  }
  
  /**
   * Marks the requests archived and records who did it, then removes their intermediate targets.
   * Returns false on any error without throwing.
   */
  private boolean archiveRequests(List<Integer> requestIdsForDelete){
    String updateSql = "update cfw_requests set is_archived = ?,  last_modified_by = ?  where request_id in (select COLUMN_VALUE from table(?))";
    CfwContext ctx      = null;
    PreparedStatement ps = null;
    Connection conn       = null;
    ctx = CfwContext.getContext();
    conn = ctx.getConnection();
    String user = CfwContext.getContext().getUserName();
    boolean success = false;
    
    try {
      ArrayDescriptor arrayDescriptor = ArrayDescriptor.createDescriptor("SMP_EMD_INTEGER_ARRAY", conn);
      Array idArray = new ARRAY(arrayDescriptor, conn, requestIdsForDelete
          .toArray());
      
      ps = conn.prepareStatement(updateSql);
      
      // 1 marks the row archived.
      ps.setInt(1, 1);
      ps.setString(2, user);
      ps.setArray(3, idArray);

      ps.executeUpdate();
      success = true; // no exception thrown. Hence successful
      RequestUtil.deleteFromIntermediateTargets (requestIdsForDelete);
      
    } catch (SQLException e){
      logger.warning("SQL Exception while archiving the requests", e);
      success = false;
    } catch(Exception e){
      logger.warning("Exception while archiving the requests", e);
      success = false;
    } finally{
      JDBCUtil.close(ps);    
    }
    return success;
  }

  /**
   * Errors are wrapped with the same message used when loading request data.
   */
  public List<Property> fetchProperties(Integer requestId) throws RequestException {
    try {
      return RequestUtil.getRequestProps (requestId);
    } catch (Exception exp){
      throw new RequestException ("Error loading request data", exp);
    }
  }

  /**
   * Records providers as destination targets for a sync discovery. Each provider maps to itself,
   * and a missing guid is derived and written back.
   */
  public void registerRscProvForSyncDiscovery(int requestId, List<CfwManagedEntityInfo> rscProvEntities) throws RequestException {
    //register the resource providers for synch discovery as request destination targets
    try {
      Map<String,CfwManagedEntityInfo> rscGuidToRscMap = null;
      Map<String, List<CfwManagedEntityInfo>> rscGuidToDestTgts = null;
      List<CfwManagedEntityInfo> destTgts = null;
      String rscGuid = null;

      if (rscProvEntities != null && (!rscProvEntities.isEmpty())){
        rscGuidToRscMap = new HashMap<String,CfwManagedEntityInfo>();
        rscGuidToDestTgts = new HashMap<String, List<CfwManagedEntityInfo>>();

        for(CfwManagedEntityInfo rscProv:rscProvEntities){
          rscGuid = rscProv.getTargetGuid();

          if(rscGuid == null || rscGuid.trim().isEmpty()){
            //no guid available, derive one from the entity
            rscGuid = RequestUtil.getMeGuid(rscProv);
            rscProv.setTargetGuid(rscGuid);
          }

          rscGuidToRscMap.put(rscGuid,rscProv);

          destTgts = new ArrayList<CfwManagedEntityInfo>();
          destTgts.add(rscProv);
          rscGuidToDestTgts.put(rscGuid, destTgts);
        }

        // One insert covers all providers.
        RequestUtil.insertToRequestDestTgt(requestId, rscGuidToRscMap, rscGuidToDestTgts);
      }
    } catch (Exception exp) {
          logger.fine("Error updating Request Dest targets for reuqestId:"+requestId, exp);
          throw new RequestException ("Error saving the ResourceProviders for requestId:"+requestId, exp);
        }
  }

  private String getUniqueSuffix () {

    Date date = new Date();
    SimpleDateFormat sdf = new SimpleDateFormat("yyMMddhhmmss", Locale.US);
    return "_" + sdf.format(date) ;
  }

  /**
   * method to get the request guid
   * based on the given request Id
   * @param requestId
   * @return the request guid, or null if none is found
   * @throws Exception
   */
private String getRequestGuidForId ( int requestId) throws Exception {
    CfwContext ctx       = null;
    PreparedStatement ps = null;
    ResultSet rs         = null;
    Connection conn      = null;
    String requestGuid   = null;

    String getRequestGuidSql =
      "select request_guid " +
    " from cfw_requests r " +
    " where r.request_id = ? ";
    try{
      ctx = CfwContext.getContext();
      conn = ctx.getConnection();
      ps = conn.prepareStatement(getRequestGuidSql);
      ps.setInt(1, requestId);
      rs = ps.executeQuery();
      while(rs.next ()){
        requestGuid = rs.getString ("request_guid");          
      }

    }catch (Exception exp){
      logger.severe ("Error fetching request GUID for request ID: " + requestId, new Object [] {});
      throw new RequestException("Error fetching request GUID for request ID: " + requestId);
    }finally{
      JDBCUtil.close(ps, rs);
    }

    return requestGuid;
  }

/**
 * Counts requests by status over the last given days, with optional filters for service type,
 * action and provider.
 */
public List<CfwSummaryItem> getRequestSummary(CfwRequestFilterParam requestFilterParam) throws RequestException {
    //extract the summary filter options
    String serviceType = requestFilterParam.getServiceType();
    // Null status or action becomes "%", which matches anything in LIKE.
    String status = requestFilterParam.getStatus()==null?"%":requestFilterParam.getStatus().toString();
    String actionName = requestFilterParam.getActionName()==null?"%":requestFilterParam.getActionName();    
    // Requests created within the last noOfDays days are counted.
    int noOfDays = requestFilterParam.getNumberOfDays();
    String resourceProviderName = requestFilterParam.getResourceProviderName();
    String resourceProviderType = requestFilterParam.getResourceProviderType();

    // reusable objects
    List<CfwSummaryItem> summary =null;
    PreparedStatement ps =null; 
    ResultSet rs =null;
    //query used to fetch the summary
    String QUERY_REQUEST_SUMMARY =
      " SELECT R.status, count(*) as rcount from CFW_REQUESTS R, " +
        "  CFW_SERVICE_TYPES SRVTYPE, " +
        "  CFW_ENTITY_ACTIONS ACTIONS " +
        "  WHERE R.IS_ARCHIVED=0 " +
        "  AND R.SERVICE_TYPE_ID = SRVTYPE.SERVICE_TYPE_ID " +
        "   AND R.SERVICE_ACTION_ID = ACTIONS.ACTION_ID " +
        "  AND R.CREATED_DATE > mgmt_global.sysdate_utc-? " +
        "  AND SRVTYPE.NAME LIKE ? " + 
        "  AND R.STATUS LIKE ? " + 
        "  AND ACTIONS.ACTION_NAME LIKE ? " + 
        "  GROUP BY R.status  " ;
    String QUERY_REQUEST_SUMMARY_PER_RESOURCE_PROVIDER =
        " SELECT R.status, count(*) as rcount from CFW_REQUESTS R, " +
        "  CFW_SERVICE_TYPES SRVTYPE, " +
        "  CFW_REQUEST_DEST_TARGETS desttarget, " +
        "  CFW_ENTITY_ACTIONS ACTIONS " +
        "  WHERE R.IS_ARCHIVED = 0 " +
        "  AND R.REQUEST_ID = DESTTARGET.REQUEST_ID " +
        "  AND R.SERVICE_TYPE_ID = SRVTYPE.SERVICE_TYPE_ID " +
         "   AND R.SERVICE_ACTION_ID = ACTIONS.ACTION_ID " +
        "  AND R.CREATED_DATE > mgmt_global.sysdate_utc-? " +
        "  AND SRVTYPE.NAME LIKE ? " + 
        "  AND R.STATUS LIKE ? " + 
        "  AND desttarget.RESOURCE_TARGET_NAME = ? " +
        "  AND desttarget.RESOURCE_TARGET_TYPE = ? " +
        "  AND ACTIONS.ACTION_NAME LIKE ? " + 
        "  GROUP BY R.status  " ;
    Connection conn = null;
    String requestSummaryQuery = null;
    // The provider query is used when either name or type is given; both are bound.
    if ((resourceProviderName == null) && (resourceProviderType == null)) {
      requestSummaryQuery  = QUERY_REQUEST_SUMMARY;   
    } else {
      requestSummaryQuery = QUERY_REQUEST_SUMMARY_PER_RESOURCE_PROVIDER;     
    }
    try{
      conn = CfwContext.getContext().getConnection();
      ps = conn.prepareStatement(requestSummaryQuery);
      ps.setInt(1, noOfDays);
      ps.setString(2, serviceType);
      ps.setString(3, status);
      // The action is bound at position 6 in the provider query and at 4 otherwise.
      if ((resourceProviderName != null) || (resourceProviderType != null)){
        ps.setString(4, resourceProviderName);
        ps.setString(5, resourceProviderType);
        ps.setString(6, actionName);
        
      }
      else {
        ps.setString(4, actionName);
      }
      rs = ps.executeQuery();
      summary = new ArrayList<CfwSummaryItem>();
      // One item per status with its count.
      while(rs.next()){
        String s = rs.getString("status");
        int count = rs.getInt("rcount");
        CfwSummaryItem item = new CfwSummaryItem();
        item.setCategory(s);
        item.setCount(count);
        summary.add(item);
      }

    }catch (Exception exp){
      logger.severe ("Error fetching request summary for serviceType: " + serviceType + " and noOfDays " + noOfDays, new Object [] {});
      throw new RequestException("Error fetching request summary for serviceType: " + serviceType + " and noOfDays" + noOfDays);    
    }finally{
      JDBCUtil.close(ps, rs);
    }
    return summary;
  }

  public void updateRequestStatus(int requestId, RequestStatus newStatus) throws CfwException{
      try {
          // Delegates the update and wraps any failure with the request id.
          RequestUtil.updateRequestStatus(requestId, newStatus);
      }catch(Exception exp){
          throw new CfwException("Error Updating status for request :"+requestId, exp);
      }
  }

  /**
   * method to sync the Configuration delta of the
   * current request through the processor of its
   * executable.
   *
   * INPUT:
   * @param requestContext RequestContext
   *
   * @throws RequestException if the sync fails
   */
  public void syncConfiguration(RequestContext requestContext)
      throws RequestException {
    // A null context or null details does nothing.
    if (requestContext == null) {
      return;
    }

    RequestDetails reqDts = requestContext.getCurrentRequestDetails();
    if(reqDts == null){
      return;
    }

    CfwExecutableOperationInfo opInfo = null;
    List<ValueHolder> payloads = null;
    ServiceTemplate svcTemplate = null;
    RequestActionSummary reqAct = null;
    ServiceTemplateConfiguration reqConfig = null;
    ExecutableConfiguration execConfig = null;
    ExecutableProcessor execProcr = null;
    Executable executable = null;
    List<Characteristic> svcCharacteristics = null;
    ResourceProviderLookupCharacteristics rscCharacs = null;

    try{
      reqAct = reqDts.getAction();
      reqConfig = reqDts.getServiceConfiguration();
      execConfig = reqConfig.getDefinition();
      executable = execConfig.getExecutable();
      execProcr = ExecutableProcessorFactory.getProcessor(executable);
      svcCharacteristics = reqDts.getSvcCharacteristics();
      rscCharacs = reqDts.getRscCharacteristics();

      // The operation info is built as CREATE, with the details' action and characteristics.
      opInfo = new CfwExecutableOperationInfo(OperationContext.OPERATION_TYPE.CREATE,
          CfwEntityType.REQUEST, reqAct, svcCharacteristics, rscCharacs);

      svcTemplate = reqDts.getServiceTemplate();
      // Template payloads are passed when present.
      if(svcTemplate != null
          && svcTemplate.getPayloads() != null
          && (!svcTemplate.getPayloads().isEmpty())){

        payloads = new ArrayList<ValueHolder>(svcTemplate.getPayloads().values());
      }
      //parse the delta
      execProcr.syncConfiguration(reqConfig.getConfigurationMap(), payloads, reqConfig.getConfigDataObject(), requestContext.customData(), opInfo);

    }catch(Exception exp){
      throw new RequestException("Error syncing data ", exp);
    }
  }


  public Characteristic fetchRscProvInstanceCharacteristics(String rscProvTgtType)
      throws RequestException{
    Characteristic charac             = null;
    String rscProvType                = null;
    Map<String,String> charNameToProvTgtType = null;
    try{
      // A blank type returns null.
      if(rscProvTgtType == null
          || rscProvTgtType.trim().isEmpty()){
        return charac;
      }
      charNameToProvTgtType = RequestUtil.fetchRscProvOobCharacNames();

      Iterator<String> iterator = charNameToProvTgtType.keySet().iterator();
      String characName=null;

      while((iterator.hasNext())){
        characName   = iterator.next();
        rscProvType = charNameToProvTgtType.get(characName);
        // The first characteristic name whose provider type matches, compared without regard to
        // case, is returned. Example: a type matching name A returns the characteristic A; no
        // match returns null.
        if(rscProvTgtType.equalsIgnoreCase(rscProvType)){
          charac = CharacteristicUtil.getCharacteristic(characName);
          break;
        }
      }
    }catch(Exception exp){
      logger.warning ("Error occured while fetching OOB "+
          " RscProv Instance Charac name. RscProvType" + rscProvTgtType, exp);
      throw new RequestException("Internal Error occurred while fetching RscProv Instance", exp);
    }
    return charac;
  }


  public RequestExecutionStepData getRequestExecutionStepData(String stepId,
      RequestStepName stepName, String displayableStepName,
      String executableLog, String statusDisplay, Date beginDate,
      Date endDate, String status, boolean executableLogStep,
      List<RequestExecutionStepData> children) throws RequestException {

    // Children are set after construction.
    RequestExecutionStepData execStep = new RequestExecutionStepDataImpl(stepId,
        stepName, displayableStepName, executableLog, statusDisplay, beginDate,
        endDate, status, executableLogStep);
    ((RequestExecutionStepDataImpl)execStep).setChildren(children);
    return execStep;
  }
  
  /**
   * @see oracle.sysman.emInternalSDK.cfw.core.request.RequestManager#registerExecutionId(java.lang.String, int)
   */
  @Override
  public void updateRequestStatus(int requestId, RequestStatus status)
      throws RequestException {
    try {
      RequestUtil.updateRequestStatus(requestId, status);
    } catch (RequestException e) {
      throw e;
    } catch (Exception e) {
      throw new RequestException(e);
    }
  }

  public void registerExecutionId(String exectionGuid, int requestId)
      throws RequestException {
    
    // Upserts one row per request: a later call replaces the guid.
    String sql = " MERGE INTO CFW_REQUEST_LOG_TEMP A \n " +
                 "   USING (SELECT ? REQ_ID FROM DUAL) B \n " +
                 "   ON  (A.REQUEST_ID=B.req_id) \n " +
                 "  WHEN MATCHED THEN \n " +
                 "   UPDATE SET EXECUTABLE_GUID = ? \n " +
                 " WHEN NOT MATCHED THEN \n " +
                 "   INSERT (REQUEST_ID, EXECUTABLE_GUID) VALUES (?, ?)";
    Connection conn = null;
    PreparedStatement ps = null;
    try{
      conn = CfwContext.getContext().getConnection();
      ps = conn.prepareStatement(sql);
      // Parameters 1 and 3 are the request id; 2 and 4 are the guid.
      ps.setInt(1, requestId);
      ps.setString(2, exectionGuid);
      ps.setInt(3, requestId);
      ps.setString(4, exectionGuid);
      ps.executeUpdate();
    }catch(Exception exp){
      logger.warning("Error occured while registerExecutionId" , exp);
      throw new RequestException("Internal Error occurred while registering the execution guid from integrator to cfw tables", exp);
    }finally{
      JDBCUtil.close(ps);
    }
  }

  public String getActualExecutableGuid(int requestId) throws RequestException {
    // Delegates to RequestUtil.
    return RequestUtil.getInnerDPExecutionId(requestId);
  }


  @Override
  	public EMAccessPolicy[] getAccessPolicies(String instanceGuid) throws CfwException {
  		 EMAccessPolicy[] accPolicies = null ;
  		// A null or blank guid returns null; otherwise policies come from the TARGET class.
  		if(instanceGuid !=null && !instanceGuid.trim().isEmpty()){
  			accPolicies = PrivilegesUtil.getEMAccessPoliciesForEntity("TARGET",  instanceGuid );
  		}
  		return accPolicies;
  	}
  

  public Map<Characteristic, List<CfwManagedEntityInfo>> fetchRscProvInstanceWithCharacteristicsc(ServiceTemplate svcTemplate,List<Characteristic> characsSet,
		  List<Characteristic> rscProvloockUpCharacteristic) throws RequestException {

	  Map<Characteristic, List<CfwManagedEntityInfo>> characToRscProvs = null ;
	  HandlerType hType = null;
	  RequestHandler handler = null; 
	  Map<String, String> charNameToProvTgtType = null;
	  // The context is required.
	  if (!CfwContext.isContextSet()) {
	      throw new RequestException("CfwContext not set");
	  }
	  // A null template returns null.
	  if(svcTemplate==null){
		  return characToRscProvs;
	  }
	  try {
		  hType = new HandlerType(CfwEntityType.REQUEST,svcTemplate.getServiceType()); 
		  handler = (RequestHandler) HandlerManager.getHandler(hType);
		  characToRscProvs = handler.getResouceProvsWithOobCharacs(svcTemplate, characsSet,rscProvloockUpCharacteristic);
		  if (characToRscProvs != null && !characToRscProvs.isEmpty()) {
	      charNameToProvTgtType = RequestUtil.fetchRscProvOobCharacNames();
	      // Keys must be out-of-box names, compared as given without upper-casing.
	      for(Characteristic charac : characToRscProvs.keySet()) {
	        if(!charNameToProvTgtType.containsKey(charac.getSummary().getInternalName()))
	          throw new RequestException("Invalid Resource Provider characteristic specified.");
	      }
	    }
		  
	  } catch (Exception exp) {
	      logger.severe("Error processing Rsc Provider Characteristics for service-template", exp);
	      throw new RequestException("Error processing Rsc Provider Characteristics for service-template", exp);
	  }

	  return characToRscProvs;
	  
  }
 

  @Override
  public void  validateRequestSettingCompliance(String serviceType,String userNamer, Timestamp startDate, Timestamp endDate, int flag) throws CfwValidationException,CfwException {
    // Delegates to the schedule policy.
    RequestSchedulePolicy policy = new RequestSchedulePolicy();
    policy.validateRequestSettingCompliance(serviceType,userNamer,startDate,endDate,flag);
  }

  /*
   * @param conn
   *          -DB connection to use
   * @param operationResult
   *          -Operation results per request
   * @param problemRequests
   *          --List of requests where problem happened while their start
   * @throws CfwException
   */
  private void stopInprogressRequest(Connection conn, Map<Integer, OperationResult> operationResult,
      List<RequestDetails> problemRequests)
          throws CfwException
  {
    // Stops running requests among the problem requests and sets EXECUTION_ERROR. Other statuses
    // are skipped.
    if (null != problemRequests && !problemRequests.isEmpty()){
      List<Integer> reqIds = new ArrayList<Integer>();
      for (RequestDetails reqDtls : problemRequests)
      {
        // The three statuses share one case block.
        switch (reqDtls.getStatus())
        {
          case EXECUTING:
          case SCHEDULING:
          case IN_PROGRESS:
          {
            reqIds.add(reqDtls.getRequestId());
          }
        }
      }

      RequestUtil.stopRequestExecution(conn, operationResult, reqIds);
      RequestUtil.updateRequestStatus(reqIds, RequestStatus.EXECUTION_ERROR);
    }
  }

  private void setInstanceAssocsWithProvider(Set<CfwServiceInstance> insts, ManageableEntity rsrcProvMe,
      List<AssocInstance> assocPairs){
    if(null != insts && null != assocPairs){
      for(CfwServiceInstance inst : insts){
        AssocInstance assoc = new AssocInstance();
        // Example: instances i1 and i2 give two pairs with each instance as source and the
        // provider as destination.
        assoc.setAssocType("runs_on_provider");
        assoc.setDestination(rsrcProvMe);
        assoc.setSource(inst.getManageableEntity());
        assocPairs.add(assoc);
      }
    }
  }
  
  /**
   * This method creates or deletes the associations between service instances and their resource provider.
   * @param requestId Request id.
   * @param rscProvGuidToServices Key-Value pair ,Key-Resource Provider Target GUID, Value-List of service instances associated with that resource provider
   * @param isScaleUp if associations needs to created or deleted. 
   * @throws RequestException
   * 
   */
  @Override
  public void updateServiceInstanceAssocs(int requestId, Map<String, Set<CfwServiceInstance>> rscProvGuidToServices,
      boolean isScaleUp) throws RequestException{
    
    // A null map is an error.
    if(null == rscProvGuidToServices){
      logger.severe("Service instances not passed in updateServiceInstance", new Object[0]);
      throw new RequestException("Service instances not passed in updateServiceInstance");
    }
    
    if(!CfwContext.isContextSet()) {
      throw new RequestException("CfwContext not set.");    
    }
    Connection conn = CfwContext.getContext().getConnection();
    
    List<AssocInstance> assocs = new ArrayList<AssocInstance>();
    Set<String> rscProvGuids = rscProvGuidToServices.keySet();
    
    for(String rscProvGuid : rscProvGuids){
      
      ManageableEntity rsrcProvMe = null;
      CfwManagedEntityInfo rscProv = null;
      Set<CfwServiceInstance> svcInstances = rscProvGuidToServices.get(rscProvGuid);
      
      if(null == svcInstances){
        continue;
      }
      
      // The provider is taken from the first instance that has one.
      for(CfwServiceInstance svcInstance : svcInstances){
        rsrcProvMe = svcInstance.getResourceprovider();
        if(null!=rsrcProvMe)
          break;
      }
      
      // Associations are only collected when a resource provider entity is known.
      if(null != rsrcProvMe){
        // The provider is described by name and type only.
        rscProv = new CfwManagedEntityInfoExt();
        rscProv.setTargetName(rsrcProvMe.getName());
        rscProv.setTargetType(rsrcProvMe.getType());
        try{
          RequestUtil.setServiceInstanceAssocToResource(svcInstances, assocs, rscProv, true);
        }catch(CfwException e){
          logger.severe("Unable to fetch Service instances associations with the resource", e);
          throw new RequestException(e.getMessage(), e);
        }
      }
      
      // isScaleUp creates the associations; otherwise they are deleted.
      if(isScaleUp){
        try{
          RequestUtil.createAssocs(conn, assocs);
        }catch(Exception e){
          logger.severe("ScaleUp - Unable to create Service instances associations with the resource", e);
          throw new RequestException(e.getMessage(), e);
        }
      }else{
        
        
        try{
          RequestUtil.deleteAssocs(conn, assocs);
        }catch(Exception e){
          logger.severe("ScaleDown - Unable to delete Service instances associations with the resource", e);
          throw new RequestException(e.getMessage(), e);
        }
      }
    }
  }
  
  /**
   * Check for Service instance name availability. Service Instance Target name availablity  or Service instance display name availability can be checked by setting the respective boolean flags to true. When neither flag is set, no check is made.
   * @param svcInst                Service instance 
   * @param chkInst                Flag to specify whether to check availability for Service Instance target name                
   * @param chkDisp                Flag to specify whether to check availability for Service Instance display name               
   * @param instOwner              User name of instance Owner (When null or empty, passes EMUser instead.)
   * @param runAsCEU               Flag passed on to the duplicate check.
   * @return boolean value         True once the check has passed
   * @throws CfwValidationException
   * @throws RequestException
   */
  public boolean checkInstanceNameAvailability(CfwServiceInstance svcInst, boolean chkInst, boolean chkDisp, String instOwner, boolean runAsCEU)
              throws CfwValidationException, RequestException
  {
    // valid never changes, so the method returns true or throws.
    boolean valid = true;
    String tgtName = null;
    String tgtType = null;
    String dispName = null;
    String dummyGuid = "0000000000000000";
    CfwServiceInstance inst = null;
    
    if (svcInst != null)
    {
      tgtName = svcInst.getTargetName();
      tgtType = svcInst.getTargetType();
      dispName = svcInst.getTargetDisplayName();
      
      // Ensure that service Instance type is filled.
      if (tgtType == null || tgtType.trim().isEmpty()){
        // The type is required in all cases.
        throw new RequestException("oracle.sysman.cfw.core.model.CfwCorePojoMsg", "REQ_INST_TYPE_MISSING",null);
      }
      
      // Check for availability of service-instance display name.
      if (!chkInst && chkDisp){
        // Ensure that display name is filled.
        if (dispName == null || dispName.trim().isEmpty()){
          // A missing display name falls back to the target name; both missing is an error.
          if (tgtName == null || tgtName.trim().isEmpty()){
            throw new RequestException("oracle.sysman.cfw.core.model.CfwCorePojoMsg", "REQ_INST_DISP_MISSING",null);
          }
          dispName = tgtName ;
        }
        inst = new CfwServiceInstance(dummyGuid);
        inst.setTargetDisplayName(dispName);
        inst.setTargetType(tgtType);
      }
      // Check for availability of service instance target name
      else if (chkInst || chkDisp) {
        // Ensure that target name is filled.
        if (tgtName == null || tgtName.trim().isEmpty()) {
          // The target name is required.
          throw new RequestException("oracle.sysman.cfw.core.model.CfwCorePojoMsg", "REQ_INST_TGT_MISSING",null);
        }
        // Display name falls back to the target name when it is not filled.
        inst = new CfwServiceInstance(tgtName, tgtType);
        // The display name falls back to the target name.
        dispName = (dispName != null && !dispName.trim().isEmpty()) ? dispName  : tgtName;
        inst.setTargetDisplayName(dispName);
      }
      
      // Check for availability with OMS Repository
      if (inst != null) {
        List<CfwServiceInstance> svcInsts = new ArrayList<CfwServiceInstance>();
        svcInsts.add(inst);
        // A null or blank owner becomes the current EM user.
        if(instOwner == null || instOwner.trim().isEmpty()){
          instOwner = EMExecutionContext.getExecutionContext().getEMUser();
        }
        // The duplicate check gets a one-instance list; runAsCEU is passed on.
        validateInstanceDuplicates(instOwner, svcInsts, runAsCEU);
      }
    }  
    return valid;
  }
  
  public Executable getExecutable(int requestId) throws RequestException {
		String sql = "select executable_guid from CFW_REQUEST_EXECUTION  where request_id = ?";
	  Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String exeGuid = null;
		try {
			conn = CfwContext.getContext().getConnection();
			ps = conn.prepareStatement(sql);
			ps.setInt(1, requestId);
			rs = ps.executeQuery();
			// Only the first row is used; without a row, the guid stays null.
			if(rs.next()){
				exeGuid = rs.getString(1);
			}
			Executable executable  = RequestUtil.getExecutableConfig(exeGuid);
			return executable;
		} catch (Exception exp) {
			logger.warning("Error occured while getExecutable", exp);
			throw new RequestException("Internal Error occurred while fetching executable",exp);
		}finally {
			JDBCUtil.close(ps, rs);
		}

	}
  
  
  public void deregisterInstances(List<String> serviceInstanceGUIDs) throws CfwException {
	    
		logger.info("De-registering service instances",new Object[0]);
		// An empty list is an error.
		if(serviceInstanceGUIDs == null || serviceInstanceGUIDs.isEmpty()){
			throw new CfwException(LocalizeUtil.getLocalizedString("SVC_INST_FAILURE_EMPTY", "oracle.sysman.cfw.core.model.CfwCorePojoMsg"));
		}
		String guids = "(";
		Connection conn = CfwContext.getContext().getConnection();
		for(String guid : serviceInstanceGUIDs){
			guids +="hextoraw(?),";
			// Each guid needs FULL_TARGET before any row is changed.
			if(!PrivilegesUtil.checkPrivilegeOnTarget(conn,guid,"FULL_TARGET") ) {
				throw new CfwException(LocalizeUtil.getLocalizedString("SVC_INST_INSUFF_PRIV", "oracle.sysman.cfw.core.model.CfwCorePojoMsg"));
			}
		}
		// Example: three guids give "(hextoraw(?),hextoraw(?),hextoraw(?))".
		guids = guids.substring(0,guids.length()-1);
		guids +=")";
		// Rows are marked deleted and kept.
		String sql = " update CFW_REQUEST_TARGETS set is_deleted=1  where target_guid in "+guids;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			ps = conn.prepareStatement(sql);
			int i = 1 ;
			// Guids are bound in list order.
			for(String guid : serviceInstanceGUIDs){
				ps.setString(i++, guid);
			}
			ps.executeUpdate(); 

		} catch (Exception exp) {
			logger.warning("Error occured while deleting the service instances", exp);
			throw new RequestException("Internal Error occurred while deleting instances",exp);
		}finally {
			JDBCUtil.close(ps, rs);
		}
}
  
  /**
	 * Relocates service instances: the obsolete instances are deregistered and the new
	 * ones registered with the grants of the obsolete ones.
	 * 
	 * @param obsoleteServiceInstanceGUIDs
	 *            -Service-Instance GUIDs to be deleted.
	 * @param requestId
	 *            -Request ID.
	 * @param rscProvEntities
	 *            -Resource-Provider entities.
	 * @param rscProvGuidToServices
	 *            -Resource-Provider Guid(s) mapped to Service-Instances to be registered.
	 * @throws CfwException
	 */
	public void relocateServiceInstance(List<String> obsoleteServiceInstanceGUIDs, int requestId,
			List<CfwManagedEntityInfo> rscProvEntities, Map<String, Set<CfwServiceInstance>> rscProvGuidToServices) throws RequestException,
			CfwException {
		
		// get the grants associated with obsoleteServiceInstanceGUIDs before deregistering them
		List<Map<String,List<String>>> serviceInstanceGrants = getServiceInstanceGrants(obsoleteServiceInstanceGUIDs);
		
		// delete obsolete service-instances
		deregisterInstances(obsoleteServiceInstanceGUIDs);
		
		// update request destination targets
		try {
		  // Destination failures are logged at fine; the relocation continues.
		  registerRscProvForSyncDiscovery(requestId, rscProvEntities);
		} catch (Exception exp) {
        logger.fine("Error updating Request Dest targets for reuqestId:" + requestId, exp);
      }
		
		// add the new service-instances
    registerServiceInstance(requestId, rscProvGuidToServices);		
		
		// apply the service instance grants to the relocated service instances
		applyServiceInstanceGrants(serviceInstanceGrants, rscProvGuidToServices);
	}
	
	/**
   * Registers discovered service-instances and applies to them the grants of the given service-instances.
   * 
   * @param obsoleteServiceInstanceGUIDs
   *      - Service-Instance GUIDs whose grants are applied
   * @param requestId
   *      - Request ID using which service-instances needs to be discovered
   * @param rscProvEntities
   *      - Resource-Provider entities. 
   * @param rscProvGuidToServices
   *      - Resource-Provider Guid(s) mapped to Service-Instances to be discovered and registered.
   * @throws CfwException
   */
  public void discoverServiceInstance(List<String> obsoleteServiceInstanceGUIDs, int requestId,
      List<CfwManagedEntityInfo> rscProvEntities, Map<String, Set<CfwServiceInstance>> rscProvGuidToServices)
      throws RequestException,
      CfwException
      {

    // get the grants associated with obsoleteServiceInstanceGUIDs
    List<Map<String,List<String>>> serviceInstanceGrants = getServiceInstanceGrants(obsoleteServiceInstanceGUIDs);

    // add the new service-instances
    registerServiceInstance(requestId, rscProvGuidToServices);

    // apply the service instance grants to the discovered service instances
    applyServiceInstanceGrants(serviceInstanceGrants, rscProvGuidToServices);
      }
  
  /**
   * Reads who holds FULL_TARGET, CONFIGURE_TARGET or VIEW_TARGET on the first instance. Returns a
   * map for users at index 0 and for roles at index 1.
   */
  private List<Map<String,List<String>>> getServiceInstanceGrants(List<String> obsoleteServiceInstanceGUIDs) throws CfwException {
    
    List<String> accessLevels = new ArrayList<String>();
    accessLevels.add("FULL_TARGET");
    accessLevels.add("CONFIGURE_TARGET");
    accessLevels.add("VIEW_TARGET");
    String serviceInstanceGUID = "";
    // Only the first guid is read; an empty list leaves it as "".
    if(!obsoleteServiceInstanceGUIDs.isEmpty())
      serviceInstanceGUID = obsoleteServiceInstanceGUIDs.get(0);
    
    // Get all users and roles
    CfwUserRoleSelectorDataStore userRoleDataStore = new CfwUserRoleSelectorDataStore();
    List<CfwUserRoleBean> userRoleBeanList = new ArrayList<CfwUserRoleBean>();
    userRoleBeanList = userRoleDataStore.fetchCfwRolesList(userRoleBeanList, true);
    List<String> allRoles = new ArrayList<String>();
    List<String> allUsers = new ArrayList<String>();
    // Users and roles are split by their selector type.
    for(CfwUserRoleBean userBean : userRoleBeanList) {
        if(CfwConsoleConstants.CFW_USER_ROLE_SELECTOR_ROLE.equalsIgnoreCase(userBean.getType())) {
          allRoles.add(userBean.getName());
        }
        if(CfwConsoleConstants.CFW_USER_ROLE_SELECTOR_USER.equalsIgnoreCase(userBean.getType())) {
          allUsers.add(userBean.getName());
        }
    }
    
    // Grants for "Users"
    List<Map<String,List<String>>> serviceInstanceGrants = new ArrayList<Map<String,List<String>>>();
    Map<String,List<String>> serviceInstanceGrantedUsers = new HashMap<String, List<String>>();
    
    for(String accessLevel : accessLevels) {
      serviceInstanceGrantedUsers.put(accessLevel, PrivilegesUtil.filterObjectPrivilege(serviceInstanceGUID,accessLevel,allUsers,EMPrincipalType.USER));
    }
    // The users map is added first.
    serviceInstanceGrants.add(serviceInstanceGrantedUsers);
    
    Map<String,List<String>> serviceInstanceGrantedRoles = new HashMap<String, List<String>>();
    for(String accessLevel : accessLevels) {
      serviceInstanceGrantedRoles.put(accessLevel, PrivilegesUtil.filterObjectPrivilege(serviceInstanceGUID,accessLevel,allRoles,EMPrincipalType.ROLE));
    }
    serviceInstanceGrants.add(serviceInstanceGrantedRoles);
    return serviceInstanceGrants;
    
  }
  
  private void applyServiceInstanceGrants(List<Map<String,List<String>>> serviceInstanceGrants, Map<String, Set<CfwServiceInstance>> rscProvGuidToServices) throws RequestException {
    // Index 0 holds users and index 1 roles. Empty lists are skipped because
    // accessOnServiceInstances rejects empty grantees.
    Map<String,List<String>> serviceInstanceUserGrantMap = serviceInstanceGrants.get(0);
    for (Map.Entry<String, List<String>> accessLevelEntry : serviceInstanceUserGrantMap.entrySet()) {
      // Each access level with grantees is granted on each provider's instances.
      if (!accessLevelEntry.getValue().isEmpty()) {
        for (String rscProvGuid : rscProvGuidToServices.keySet())
        {
          grantAccessOnServiceInstances(rscProvGuidToServices.get(rscProvGuid), accessLevelEntry.getKey(),new HashSet<String>(accessLevelEntry.getValue()), true);
            }
          }
         }
      
    // Roles are granted in the same way.
    Map<String,List<String>> serviceInstanceRoleGrantMap = serviceInstanceGrants.get(1);
    for (Map.Entry<String, List<String>> accessLevelEntry : serviceInstanceRoleGrantMap.entrySet()) {
      if (!accessLevelEntry.getValue().isEmpty()) {
        for (String rscProvGuid : rscProvGuidToServices.keySet())
        {
          grantAccessOnServiceInstances(rscProvGuidToServices.get(rscProvGuid), accessLevelEntry.getKey(),new HashSet<String>(accessLevelEntry.getValue()), false);
          }
        }
      }
    }
}
