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

public class RequestManagerImpl extends RequestValidator implements RequestManager {

	private static Logger logger = Logger.getLogger(RequestManagerImpl.class);

	private static final String RESOURCE_BUNDLE_FILE = "oracle.sysman.cfw.core.model.CfwCorePojoMsg";

	private static final int MAXIMUM_WAIT_BEFORE_DP_DELETE = 30000;

	private SdkcfwRequestsAMImpl requestAM;

	private static final Object syncObj = new Object();

	/**
	 * Builds the context for a CREATE request from a service template. It also preloads the DELETE
	 * details so the instance created later already carries its delete action. An inactive
	 * (retired) template is rejected with a localized TEMPLATE_RETIRED error. Returns null when
	 * the template is null.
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

				if (!serviceTemplate.isActive()) {
					final LocalizableString msg = LocalizableString.getLocalizableString("TEMPLATE_RETIRED",
							RESOURCE_BUNDLE_FILE);
					final List<LocalizableString> msgs = new ArrayList<LocalizableString>();
					msgs.add(msg);
					throw new oracle.sysman.emInternalSDK.cfw.core.request.RequestException(msgs);
				}

				// The template's own action is used only when it is CREATE. Otherwise the CREATE
				// action registered for the service type is looked up.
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

				if (characsMap != null && !characsMap.isEmpty()) {
					svcCharacteristics = characsMap.get("Service");
					rscCharacteristics = characsMap.get("Resource");
				}

				// Later steps add to and iterate this list, so a missing "Service" entry becomes
				// an empty list rather than null.
				if (svcCharacteristics == null) {
					svcCharacteristics = new ArrayList<Characteristic>();
				}

				List<Characteristic> svcSsaCharacs = fetchVisibleCharacs(serviceTemplate, svcCharacteristics);
				List<Characteristic> originalGeneralCharacteristics = serviceTemplate.getExecutable()
						.getCharacteristics();
				// The visible characteristics come from the top-level template, but their possible
				// values are copied from the executable's characteristics with the same name,
				// compared ignoring case. The first match wins.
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

				// When any visible characteristics were found, they replace the split service
				// characteristics entirely. When none were found, the split list is kept.
				if (svcSsaCharacs != null && !svcSsaCharacs.isEmpty()) {
					svcCharacteristics = new ArrayList<Characteristic>();
					svcCharacteristics.addAll(svcSsaCharacs);

				}

				final HandlerType hType = new HandlerType(CfwEntityType.REQUEST, svcType);
				handler = (RequestHandler) HandlerManager.getHandler(hType);
				// The default instance name is computed once and shared by both the CREATE and the
				// DELETE details.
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
				actionTemplate = svcMgr.getActionTemplateDetails(serviceTemplate.getSummary().getGuid(), "DELETE");

				if ((actionTemplate != null) && (actionTemplate.getAction() != null)
						&& (actionTemplate.getAction().getName().equalsIgnoreCase("DELETE"))) {
					delAction = (RequestAction) actionTemplate.getAction();
				}

				if (delAction == null) {
					delAction = getRequestAction(svcType, "DELETE");
				}

				// The DELETE template's characteristics come first, followed by the CREATE service
				// characteristics.
				final List<Characteristic> delSvcCharacs = new ArrayList<Characteristic>();

				if (actionTemplate != null && actionTemplate.getCharacteristics() != null) {
					delSvcCharacs.addAll(actionTemplate.getCharacteristics());
				}
				if (svcCharacteristics != null) {
					delSvcCharacs.addAll(svcCharacteristics);
				}

				delReqDetails = loadReqDetails(actionTemplate, delAction, delSvcCharacs, rscCharacteristics,
						instanceNameVh, null);

				/**
				 * End of Code to load the DELETE Request Detail info
				 */

				assocActionDetails = new HashMap<RequestAction, RequestDetails>();
				// Keyed by action, so only one DELETE entry is ever held here.
				assocActionDetails.put(delAction, delReqDetails);

				final InstanceSizeManager imanager = InstanceSizeManagerFactory
						.getFactoryInstance().getInstanceSizeManager(CfwContext.getContext());
				final List<InstanceSizeParamGroup> instanceSizes = imanager.getInstanceSizes(svcType, serviceTemplate,
						CfwEntityType.REQUEST);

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
	 * Returns the template's characteristics, filtered to those contained in reqSvcCharacs when
	 * that list is non-empty; contains() relies on Characteristic.equals. Returns all of them when
	 * reqSvcCharacs is null or empty, and null when the template is null or has no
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
	 * DISCOVER has no template or service characteristics. The supplied characteristics are used
	 * only as resource characteristics. Returns null for a null or empty service type.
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
			if ((svcType != null) && (!svcType.isEmpty())) {

				actionStr = "DISCOVER";
				currAction = getRequestAction(svcType, actionStr);

				if (currAction == null) {
					throw new RequestException("Invalid Action for serviceType");
				}

				if (characteristics != null && characteristics.length != 0) {

					// The list is copied so that later additions do not write through to, or fail
					// on, the fixed-size Arrays.asList view.
					rscCharacs = new ArrayList<Characteristic>(Arrays.asList(characteristics));

				}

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

		return getRequestContext(cfwServiceInstance, requestAction, null);
	}

	/**
	 * Builds the context for an action on an existing instance. Service characteristics come from
	 * the parent request plus the action template. Resource characteristics come from the parent
	 * request's lookup characteristics, falling back to the instance's associated resource
	 * provider. Returns null when either argument is null.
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

				// The privilege check runs before anything is loaded, so an unauthorized caller
				// gets no data.
				validateServiceInstancePrivs(cfwServiceInstance, requestAction);

				// For a given service instance, get the action template guid
				// for the requested action.
				tempGuid = RequestUtil.getActionTemplateGuid(cfwServiceInstance, requestAction);

				// get the parent request of the service instance and reject
				// it while its approval is pending, rejected or failed
				Long reqLongId = null;
				reqAndStatus = RequestUtil.getParentRequestIdWithReqStatus(cfwServiceInstance);
				// The first element is parsed as the parent request id and the second as a
				// RequestStatus name. An unknown name makes valueOf throw, which surfaces as the
				// generic error.
				if (reqAndStatus != null && reqAndStatus.length != 0) {
					reqId = Integer.parseInt(reqAndStatus[0]);
					reqLongId = new Long(reqId);
					parentReqStatus = RequestStatus.valueOf(reqAndStatus[1]);
					// Actions are blocked while the parent request is pending approval, was
					// rejected or failed approval.
					if (RequestStatus.APPROVAL_PENDING.equals(parentReqStatus)
							|| RequestStatus.APPROVAL_REJECTED.equals(parentReqStatus)
							|| RequestStatus.ERROR_APPROVING.equals(parentReqStatus)) {

						throw new RequestException(
								LocalizableString.getLocalizableString("REQ_APPROVAL_INVALID_STAUS_ERR",
										RESOURCE_BUNDLE_FILE));
					}

				}
				svcCharacs = new ArrayList<Characteristic>();

				// With no parent request, reqLongId stays null and this is queried with a null id.
				svcCharacs = CharacteristicUtil.getEntityCharacteristics(CfwEntityType.REQUEST, reqLongId, false);

				// use the resource lookup characteristics of the parent request;
				// without them, get the associated resourceProvider object
				// and extract the resource characteristics from it
				rscLookUpCharac = CharacteristicUtil.getResourceLookupCharacteristics(CfwEntityType.REQUEST, reqLongId);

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

				// The action template's characteristics are appended after the parent request's,
				// or used alone when the parent request returned none.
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
				// Without a parent request this is -1.
				reqDetails.setParentRequestId(reqId);
				reqCtx = new RequestContextImpl(rscCharacs, svcCharacs, requestAction, reqDetails, cfwServiceInstance,
						null);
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

		ValueHolder vh = null;
		ValueDescriptor vd = null;
		String instanceName = serviceInstance.getTargetName();
		String rb = "oracle.sysman.emInternalSDK.cfw.core.SdkcfwCorePublicPojoMsg";
		LocalizableString locName = LocalizableString.getLocalizableString("REQ_SERVICE_NAME_LBL", rb);
		LocalizableString locdesc = LocalizableString.getLocalizableString("REQ_SERVICE_NAME_DESC_LBL", rb);

		vd = new ValueDescriptor("ssaTargetName", locName, locdesc, true, false, instanceName);
		vd.setReadOnly(true);
		vd.setHidden(false); // Setting hidden to false to make it visible

		String tgtDispName = (serviceInstance.getTargetDisplayName() != null) ? serviceInstance.getTargetDisplayName()
				: instanceName;
		vh = new ValueHolder(vd, tgtDispName);

		return vh;
	}

	/**
	 * Submits one cleanup job for the given requests and returns four strings in this order: the
	 * submission name, the submission GUID, the ids sent to cleanup and the ids skipped, each list
	 * rendered with List.toString(), for example "[12, 15]". Requires a CfwContext on the current
	 * thread; any failure during the work is rethrown wrapped in a CfwException.
	 */
	public String[] cleanUpRequests(List<Integer> requestIds) throws CfwException {
		String reqProcessDP = "CfwCleanupWrapperDP";
		List<Integer> requestIdsToBeProcessed = new ArrayList<Integer>();
		List<Integer> requestIdsToBeIgnored = new ArrayList<Integer>();
		if (CfwContext.isContextSet()) {
			try {
				ProcedureManagerFactory factory = ProcedureManagerFactory
						.instance(CfwContext.getContext().getConnection());

				CfwRequestFilterParam requestFilterParam = new CfwRequestFilterParam();
				requestFilterParam.setRequestIds(requestIds);
				List<RequestSummary> requestSummaries = getRequests(requestFilterParam);

				// Only requests in a failed state (EXECUTION_ERROR, CLEANUP_FAILED,
				// NO_RESOURCE_ERROR, CLEANUP_ERROR, ERROR_APPROVING) are sent to cleanup; every
				// other returned request is reported back as ignored rather than rejected. Ids
				// that getRequests does not return appear in neither list.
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

				// If nothing qualifies, the call fails before any procedure is created or
				// submitted, so no job and no status change happen.
				if (requestIdsToBeProcessed.isEmpty()) {
					throw new CfwException("oracle.sysman.cfw.core.model.CfwCorePojoMsg", "REQ_CLEAN_INVALID_ERR",
							null);
				}

				ProcedureManager procMgr = factory.getManager();
				Procedure proc = procMgr.getLatestOOBProcByName(reqProcessDP);
				ProcedureConfiguration dpConfig = procMgr.createProcedureConfiguration(proc);

				// The procedure iterates over the "iterationKeyList" variable, so the qualifying
				// ids are written into it as a vector of integers before submission.
				Variable<ListValue> v1 = dpConfig.getConfigData().getVar("iterationKeyList");

				ValueDescriptor<List<Integer>> vRequidIds = new ValueDescriptor("iterationKeyList", null, true, false,
						null, ValueType.VECTOR, ValueType.INTEGER);
				ValueHolder vh = new ValueHolder(vRequidIds, requestIdsToBeProcessed);

				CfwCdpUtil.setDataToDpValueObj(CfwContext.getContext().getConnection(), v1.getValue(), vh);

				String submissionName = CfwJobUtil.getFormattedName("CloudRequestCleanup");

				String submissionGUID = procMgr.submitProcedure(dpConfig, submissionName);

				// Record the cleanup submissionGUID for each request id
				RequestUtil.insertRequestCleanupGuid(CfwContext.getContext().getConnection(), requestIdsToBeProcessed,
						submissionGUID);
				RequestUtil.updateRequestStatus(requestIdsToBeProcessed, RequestStatus.CLEANUP_SCHEDULED);

				return new String[] { submissionName, submissionGUID, requestIdsToBeProcessed.toString(),
						requestIdsToBeIgnored.toString() };

			} catch (Exception e) {
				throw new CfwException(e);
			}
		} else {
			throw new CfwException("CfwContext not set before invoking cleanUpRequests");

		}
	}

}
