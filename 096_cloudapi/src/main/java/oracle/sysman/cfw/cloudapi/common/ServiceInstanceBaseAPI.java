/*
 * Serves the REST operations on service instances: listing or summarising them, reading one
 * instance's details, actions, attributes and cloud metrics, running a single action, running bulk
 * start/stop/delete, granting, revoking or reassigning access, and preparing and submitting batch
 * operations. Nearly every public handler calls setContext, then checkPermission, does its work
 * through the shared manager fields, and turns the result into a Response, usually a JSON string
 * written by oMapper with filterProvider. A CfwException becomes a 400 and any other exception a
 * 500, and the context is removed in a finally block. The manager fields are only set by
 * initializeManager, so it must run before any handler that reads them.
 */
package oracle.sysman.cfw.cloudapi.common;

import java.net.URI;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

import oracle.sysman.cfw.cloudapi.pojo.common.CfwEntityList;
import oracle.sysman.cfw.cloudapi.pojo.common.CfwRESTSummaryItem;
import oracle.sysman.cfw.cloudapi.pojo.common.CfwRESTfulBasicLink;
import oracle.sysman.cfw.cloudapi.pojo.common.CfwStatusMessage;
import oracle.sysman.cfw.cloudapi.pojo.request.RequestEntity;
import oracle.sysman.cfw.cloudapi.pojo.request.RequestResponseEntity;
import oracle.sysman.cfw.cloudapi.pojo.service.ServiceRequest;
import oracle.sysman.cfw.cloudapi.pojo.serviceinstance.ActionEntity;
import oracle.sysman.cfw.cloudapi.pojo.serviceinstance.ActionEntityCollection;
import oracle.sysman.cfw.cloudapi.pojo.serviceinstance.MetricEntityCollection;
import oracle.sysman.cfw.cloudapi.pojo.serviceinstance.ServiceInstanceAttrs;
import oracle.sysman.cfw.cloudapi.pojo.serviceinstance.ServiceInstanceCollection;
import oracle.sysman.cfw.cloudapi.pojo.serviceinstance.ServiceInstanceEntity;
import oracle.sysman.cfw.cloudapi.utils.CfwAPIUtils;
import oracle.sysman.cfw.cloudapi.utils.CfwDataTransformUtils;
import oracle.sysman.cfw.cloudapi.utils.RestValueDescriptorUtils;
import oracle.sysman.cfw.core.model.impl.request.RequestUtil;
import oracle.sysman.cfw.core.model.impl.serviceinstance.ServiceInstanceManagerImpl;
import oracle.sysman.cfw.core.model.impl.serviceinstance.ServiceInstanceValidator;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwAction;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionManager;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionStatus;
import oracle.sysman.emInternalSDK.cfw.core.common.CfwSdkCorePojoUtil;
import oracle.sysman.emInternalSDK.cfw.core.common.CfwSummaryItem;
import oracle.sysman.emInternalSDK.cfw.core.common.Localizable;
import oracle.sysman.emInternalSDK.cfw.core.common.rsc.LocalizableString;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwManagedEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwServiceInstance;
import oracle.sysman.emInternalSDK.cfw.core.entity.EntityIdentifier;
import oracle.sysman.emInternalSDK.cfw.core.entity.EntityIdentifierImpl;
import oracle.sysman.emInternalSDK.cfw.core.handler.HandlerType;
import oracle.sysman.emInternalSDK.cfw.core.metric.CfwCloudMetric;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestAction;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestContext;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestDetails;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestException;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestExecutionData;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestManager;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.request.handler.RequestHandler;
import oracle.sysman.emInternalSDK.cfw.core.security.PrivilegesUtil;
import oracle.sysman.emInternalSDK.cfw.core.serviceinstance.CfwServiceInstanceFilterParam;
import oracle.sysman.emInternalSDK.cfw.core.serviceinstance.ServiceInstanceManager;
import oracle.sysman.emInternalSDK.cfw.core.serviceinstance.ServiceInstanceManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.serviceinstance.serviceaction.ServiceInstanceActionContext;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplateConfiguration;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.ServiceTypeManager;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.ServiceTypeManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueDescriptor;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueHolder;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.webservices.restful.svc.RESTfulBasicLink;
import oracle.sysman.sdkImpl.cfw.core.handler.HandlerManager;
import oracle.sysman.sdkImpl.cfw.core.serviceinstance.ServiceInstanceStatusCode;

/*
    REST APIs for Service Instance
*/
public class ServiceInstanceBaseAPI extends CfwBaseRestAPI {

    private static final Logger logger = Logger.getLogger(ServiceInstanceBaseAPI.class);

    public ServiceInstanceBaseAPI() {
    }

    /**
     * Fills the four shared manager fields from their factories. Until this runs they are null,
     * and every handler that goes through mngr, serviceInstanceManager, serviceTypeMgr or siaMgr
     * would fail with a NullPointerException, which its generic catch reports as a 500.
     */
    @Override
    public void initializeManager() throws CfwException {
        // The request manager does most of the work: it lists request actions for a service type,
        // looks up instances and actions by name, builds request contexts, submits requests, and
        // changes ownership and access.
        mngr = RequestManagerFactory.getInstance().getRequestManager();
        serviceInstanceManager = ServiceInstanceManagerFactory.getInstance().getServiceInstanceManager();
        serviceTypeMgr = ServiceTypeManagerFactory.getFactoryInstance().getServiceTypeManager(CfwContext.getContext());
        // Of the handlers here, only getbatchcontext reads this action manager;
        // submitBatchOperation fetches its own from the same factory each time.
        siaMgr = CfwActionManagerFactory.getFactoryInstance().getCfwActionManager(CfwEntityType.SERVICE_INSTANCE);
    }

    //actions not supported at service instance level
    static Set<String> EXCLUDE_INSTANCE_ACTIONS = new HashSet<>();
    /**
     * Fills the excluded set once, when the class loads. getServiceInstanceActions tests each
     * action name against it with an exact, case-sensitive match, so only the uppercase names
     * shown are filtered out.
     */
    static
    {
        EXCLUDE_INSTANCE_ACTIONS.add("CREATE");
        EXCLUDE_INSTANCE_ACTIONS.add("DISCOVER");
    }

    protected RequestManager mngr;
    protected ServiceInstanceManager serviceInstanceManager;
    protected ServiceTypeManager serviceTypeMgr;
    protected CfwActionManager siaMgr;


    /* Returns a collection containing summary information of service instances.
     * @param summary List<CfwSummaryItem> - by service type and status
     * @param service type name
     * @param status of service instances
     * @param uriInfo The context of the current request, including deployment context/application path information etc.
     * @return ServiceInstanceCollection summary of instances
     */
    private static ServiceInstanceCollection convertToInstancesSummary(List<CfwSummaryItem> summary, String serviceType, String status
            , UriInfo uriInfo) {
        // Builds the summary response. The canonical link is the absolute path without the query,
        // and the self link is the full request URI with its query string.
        ServiceInstanceCollection instanceCollection = new ServiceInstanceCollection();
        instanceCollection.setName("Service Instances Summary");

        // This string is also the base of every per-status link further down; it is trimmed of one
        // trailing slash before the query is added.
        String href = uriInfo.getAbsolutePath().toASCIIString();
        CfwRESTfulBasicLink cLink = new CfwRESTfulBasicLink();
        cLink.setHref(uriInfo.getAbsolutePath().toASCIIString());
        cLink.setRel("Canonical");
        instanceCollection.setCanonicalLink(cLink);

        CfwRESTfulBasicLink sLink = new CfwRESTfulBasicLink();
        sLink.setHref(uriInfo.getRequestUri().toASCIIString());
        sLink.setRel("Self");
        instanceCollection.setSelfLink(sLink);


        // Running total of the counts that pass the filters. It becomes both totalResults and
        // count, so the two are always equal in a summary.
        int totalCount =0;
        List<CfwRESTSummaryItem> restItems = new ArrayList<>();
        // A null summary skips all aggregation, which yields an empty item list with a total of
        // zero rather than an error.
        if(summary != null) {
            //map of status to instance count
            Map<String, Integer> map = new HashMap<>();
            for (CfwSummaryItem item : summary) {
                //status show to end user ex.  ok, warn, critical, mute
                ServiceInstanceStatusCode sic = ServiceInstanceStatusCode.getStatus(item.getStatus());
                boolean add = false;
                // With no status filter, an item is kept unless a service type was given and the
                // item's type differs from that type in upper case; item types must therefore be
                // stored in upper case to match. For example, servicetype "abc" matches only items
                // whose type is "ABC".
                if (status == null) {
                    // no status specified, add by serivice type match
                    add = true;
                    if (serviceType != null && !item.getServiceType().equals(serviceType.toUpperCase(Locale.getDefault()))) {
                        add = false;  //no match
                    } else {
                        add = true;
                    }
                } else {
                    // status specified,  add by serivice type and status match
                    if (sic.toString().equals(status.toUpperCase(Locale.getDefault()))) {
                        add = true;
                        if (serviceType != null && !item.getServiceType().equals(serviceType.toUpperCase(Locale.getDefault()))) {
                            add = false;  //no match
                        } else {
                            add = true;
                        }
                    } else {
                        add = false;
                    }
                }
                // Adds this item's count to its status total. For example, two kept items that
                // both convert to OK, with counts 3 and 4, give OK = 7.
                if (add) {
                    if (map.containsKey(sic.toString())) {
                        map.put(sic.toString(), map.get(sic.toString()).intValue() + item.getCount());
                    } else {
                        map.put(sic.toString(), item.getCount());
                    }
                }
            }

            // One REST item is produced per distinct status. HashMap iteration order is
            // unspecified, so the items can come back in any order.
            for (String s : map.keySet()) {

                totalCount += map.get(s).intValue();

                CfwRESTSummaryItem restItem = new CfwRESTSummaryItem();
                restItem.setCount(map.get(s));
                // SummaryItem service type discarded

                //status show to end user ex.  ok, warn, critical, mute
                restItem.setStatus(s);

                // primary link - expand -> specify type and status, return instances list

                int pos = href.length() - 1;
                // Drops a trailing slash so the appended "/?expanded=..." does not produce "//".
                // For example ".../instances/" becomes ".../instances/?expanded=true&status=OK".
                if (href.charAt(pos) == '/') {
                    href = href.substring(0, pos);
                }
                // Each item links to the expanded listing for its status. The service type is
                // added as the caller gave it, not upper-cased, so following the link repeats the
                // same filter.
                String qp = "/?expanded=true";
                if (serviceType != null) {
                    qp = qp + "&servicetype=" + serviceType;

                }
                qp = qp + "&status=" + s;

                restItem.setStatus(s);
                restItem.setHref(href + qp);
                restItems.add(restItem);
            }
        }
        // The summary list is set even when empty, so clients always receive the field.
        instanceCollection.setServiceInstanceSummary(restItems);
        instanceCollection.setTotalResults(totalCount);
        instanceCollection.setCount(totalCount);
        return instanceCollection;
    }


    /**
     * Gets a service instance for the specified instance id.
     *
     * @param instanceId the instance guid.
     * @return CfwServiceInstance object corresponding to the instance guid .
     * @throws Exception
     */
    protected CfwServiceInstance getCfwServiceInstance(String instanceId) throws Exception, CfwException {
        // Shared lookup used by most single-instance handlers. When the manager returns null for
        // the id, it throws a localized CfwException, which the callers turn into a 400 rather
        // than a 500.
        CfwServiceInstance cfwinstance;
        cfwinstance = serviceInstanceManager.getServiceInstance(instanceId);
        if (null == cfwinstance) {
            throw new CfwException(CfwAPIUtils.getResourceString("SERVICE_INSTANCES_FAILURE_INVALID_ID"
                    , locale, instanceId));
        }
        return cfwinstance;
    }


    /**
     * Gets the action corresponding to the action id passed as argument
     *
     * @param actionId           the id of action
     * @param cfwServiceInstance
     * @return the action matching the given id
     * @throws CfwException
     * @throws RequestException
     */
    protected RequestAction getAction(String actionId, CfwServiceInstance cfwServiceInstance) throws CfwException, RequestException {
        // The same invalid-action message is reused for all three failures below, so the client
        // cannot tell them apart.
        RequestAction action = null;
        Integer intactionId = null;
        String message = CfwAPIUtils.getResourceString("SERVICE_INSTANCES_FAILURE_INVALID_ACTION_ID"
                , locale, actionId);
        try {
            // Action ids are numeric. Text such as "abc" throws NumberFormatException, which
            // becomes the invalid-action CfwException.
            intactionId = Integer.parseInt(actionId);
        } catch (Exception exp) {
            throw new CfwException(message);
        }
        action = RequestUtil.getRequestAction(intactionId);
        if (action == null) {
            throw new CfwException(message);
        } else {
            // An action id that exists but belongs to another service type is rejected. The
            // action's internal service type name must equal the instance's service type exactly.
            if (!action.getServiceType().getInternalName().equals(cfwServiceInstance.getServiceType())) {
                throw new CfwException(message);
            }
        }
        return action;
    }

    /**
     * This method returns the service instances, either as a full list or as a
     * summary by status.
     * <pre><b>Following paramters can be passed to filter the service instances</b> <br>
     * admin : boolean - admin endpoint or customer endpoint - controlled by URI
     * servicetype : String - filter by service type
     * status : String - filter by status - OK, WARN etc. - expanded response
     * expanded : boolean - expanded response
     * </pre>
     *
     * @param filters filter object
     * @return service instances
     */
    public Response getServiceInstances(CfwServiceInstanceFilterParam filters) {

        try {
            // The filter object is read here and also modified below: the target status list and,
            // for some callers, createdBy are written back into it before it is passed to the
            // manager.
            boolean isAdmin = filters.isAdminEndpoint();
            String serviceType = filters.getServiceType();
            String status = filters.getStatus();
            String expstr = filters.getExpanded();
            String tgtPropName = filters.getTargetPropertyName();
            String tgtPropValue = filters.getTargetPropertyValue();

            // The context is set before the permission check because checkPermission and the
            // managers rely on it. The finally block removes it again on every path.
            setContext();
            checkPermission(isAdmin);
            ServiceInstanceStatusCode statusCode = null;
            // The status text must be an enum constant name once upper-cased, for example "ok"
            // becomes OK. Any other value raises IllegalArgumentException, which is reported as an
            // invalid-status 400.
            if (status != null) {
                try {
                    statusCode = ServiceInstanceStatusCode.valueOf(status.toUpperCase());
                    List<Integer> statusList = new LinkedList<>();
                    // The manager filters by numeric status codes, so the single requested status
                    // is passed on as a one-element list of its code.
                    statusList.add(Integer.valueOf(statusCode.getCode()));
                    filters.setTargetStatus(statusList);
                } catch (IllegalArgumentException e) {
                    throw new CfwException(CfwAPIUtils.getLocalizableStringWithParams("SERVICE_INSTANCE_INVALID_STATUS", new String[]{status}));
                }
            }
            Boolean expanded;
            try {
                // parseBoolean returns true only for "true" in any case; null or any other text
                // gives false, which selects the summary response.
                expanded = Boolean.parseBoolean(expstr);
            } catch (Exception e) {
                throw new CfwException(CfwAPIUtils.getLocalizableStringWithParams("INVALID_EXPANDED", new String[]{expstr}));
            }

            // A caller on the non-admin endpoint who has SSA admin access is limited to instances
            // created by the current EM user.
            if (!isAdmin && PrivilegesUtil.hasSsaAdminAccess()) {
                filters.setCreatedBy(EMExecutionContext.getExecutionContext().getEMUser());
            }
            ServiceInstanceCollection instancecollection = null;
            // Expanded mode returns full instance records. The optional target-property filter
            // runs only when both the property name and the value are present.
            if (expanded) {
                List<CfwServiceInstance> instances = serviceInstanceManager.getServiceInstances(filters);
                if ((tgtPropName != null) && (tgtPropValue != null)) {
                    filterInstancesOnTgtProperties(instances, tgtPropName, tgtPropValue);
                }
                instancecollection = new ServiceInstanceCollection(instances, uriInfo);
            } else {
                List<CfwSummaryItem> instancesSummary = null;
                // The summary query exists only on the implementation class, so this cast needs
                // serviceInstanceManager to be a ServiceInstanceManagerImpl; any other type would
                // throw ClassCastException and produce a 500.
                instancesSummary = ((ServiceInstanceManagerImpl) serviceInstanceManager).getServiceInstancesSummaryWithFilters(filters);
                //Apply the status code filter on the instance summary
                if (instancesSummary != null) {
                    Iterator<CfwSummaryItem> iterator = instancesSummary.iterator();
                    while (iterator.hasNext()) {
                        CfwSummaryItem item = iterator.next();
                        //remove items do not match the status code code
                        if (statusCode != null && !statusCode.toString().equals(item.getCategory())) {
                            iterator.remove();
                        }
                    }
                }
                instancecollection = ServiceInstanceBaseAPI.convertToInstancesSummary(instancesSummary, serviceType, status, uriInfo);
            }


            // The collection is written to a JSON string with the configured filter provider, and
            // that string becomes the 200 body.
            String serviceInstances = oMapper.writer(filterProvider).writeValueAsString(instancecollection);
            return Response.ok(serviceInstances).build();
        } catch (CfwException e) {
            // Validation failures, such as a bad status or failed permission checks, give a 400
            // with the localized message. Everything else is logged and replaced by a generic 500
            // message.
            logger.warning("Error occured while retrieving Service Instances" + e);
            Response r = Response.status(Response.Status.BAD_REQUEST).entity(CfwAPIUtils.getLocalizedErrorMessage(e, locale)).build();
            return r;
        } catch (Exception e) {
            logger.warning("Error occured while retrieving Service Instances" + e);
            String internalErrMsg = CfwAPIUtils.getResourceString("SERVICE_INSTANCES_FAILURE_GET_ALL", locale);
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(CfwAPIUtils.getErrorMessage(internalErrMsg)).build();
        } finally {
            removeContext();
        }
    }

    /* This method returns the details of a service instance for the instanceId
     * passed as a query parameter
     *
     * @param instanceId
     * @return services
     */
    public Response getInstanceDetail(String instanceId, UriInfo uriInfo, boolean isadmin) {
        try {
            setContext();
            checkPermission(isadmin);
            // Throws a CfwException, and so a 400, when the id is unknown.
            CfwServiceInstance cfwinstance = getCfwServiceInstance(instanceId);
            ServiceInstanceEntity instance = null;
            instance = new ServiceInstanceEntity();
            // The guid is echoed from the request. The name comes from the target display name,
            // while the separate displayName field is filled from managed entity info below.
            instance.setGuid(instanceId);
            instance.setName(cfwinstance.getTargetDisplayName());
            instance.setTargetName(cfwinstance.getTargetName());
            instance.setServiceFamily(cfwinstance.getServiceFamily());
            instance.setServiceType(cfwinstance.getServiceType());
            instance.setTargetType(cfwinstance.getTargetType());
            // Both createdBy and owner take the target owner, so they are always the same value in
            // this response.
            instance.setCreatedBy(cfwinstance.getTargetOwner());
            instance.setOwner(cfwinstance.getTargetOwner());
            instance.setCreatedOnDate(cfwinstance.getCreatedOn());
            instance.setTargetName(cfwinstance.getTargetName());
            // The creation time zone is appended directly to the creation string, and only when
            // both are present. Otherwise createdOn is left as set from the date.
            if((instance.getCreatedOn() != null) && (cfwinstance.getTimeZoneCreate() != null)) {
                instance.setCreatedOn(instance.getCreatedOn() + cfwinstance.getTimeZoneCreate());
            }
            String id = null;
            if (cfwinstance.getManagedEntityInfo() != null) {
                CfwManagedEntityInfo info = cfwinstance.getManagedEntityInfo();
                instance.setDescription(info.getDescription());
                instance.setDisplayName(info.getDisplayName());
                // The numeric managed-entity id is turned into a string. A null id stays null
                // rather than becoming the text "null".
                id = (info.getId() == null) ? null : String.valueOf(info.getId());
                instance.setId(id);
            }
            // A status code that cannot be converted is only logged. The response is still a 200,
            // with the status field unset.
            try {
                instance.setStatus(ServiceInstanceStatusCode.getStatus(cfwinstance.getStatusCode()).toString());
            } catch (Exception e) {
                logger.warning("Failure reading status while retrieving details of Service Instance with guid :" + instanceId + "for status "
                        +  cfwinstance.getStatusCode());
            }

            CfwRESTfulBasicLink attributes = new CfwRESTfulBasicLink();
            // The attributes link is the request URI with the "attributes" segment added by
            // formURI, which points clients at the attributes endpoint for the same instance.
            String href = CfwAPIUtils.formURI(uriInfo.getRequestUri().toASCIIString(), "attributes");
            attributes.setHref(href);
            instance.setAttributes(attributes);

            // A single link object serves as both the canonical and the self link, since this
            // resource has no separate canonical form.
            CfwRESTfulBasicLink cLink = new CfwRESTfulBasicLink();
            cLink.setHref(uriInfo.getRequestUri().toASCIIString());
            instance.setCanonicalLink(cLink);
            instance.setSelfLink(cLink);
            String services = oMapper.writer(filterProvider).writeValueAsString(instance);
            return Response.ok(services).build();
        } catch (CfwException ex) {
            logger.warning("Validation Error occured while retrieving details of Service Instance with guid :" + instanceId, ex);
            Response r = Response.status(Response.Status.BAD_REQUEST).entity(CfwAPIUtils.getLocalizedErrorMessage(ex, locale)).build();
            return r;
        } catch (Exception ex) {
            logger.warning("Error occured while retrieving details of Service Instance with guid :" + instanceId, ex);
            String internalErrMsg = CfwAPIUtils.getResourceString("SERVICE_INSTANCES_FAILURE_GET_DETAIL", locale, instanceId);
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(CfwAPIUtils.getErrorMessage(internalErrMsg)).build();
        } finally {
            CfwContext.removeContext();
        }
    }

    /**
     * This method returns the list of actions supported for a service instance
     *
     * @param instanceId, instance guid
     * @return actions
     */
    public Response getServiceInstanceActions(String instanceId, UriInfo uriInfo, boolean isadmin) {
        try {
            setContext();
            checkPermission(isadmin);
            CfwServiceInstance cfwinstance = getCfwServiceInstance(instanceId);
            // Actions are defined per service type, so every instance of one type gets the same
            // list, minus the excluded names.
            List<RequestAction> actions = mngr.getRequestActions(cfwinstance.getServiceType());
            ActionEntityCollection collection = new ActionEntityCollection(instanceId);
            // A null or empty action list still produces an empty collection for the instance, not
            // an error.
            if (actions != null && !actions.isEmpty()) {
                //remove actions not supported on service instance level
                for (RequestAction action : actions) {
                    if (!EXCLUDE_INSTANCE_ACTIONS.contains(action.getName())) {
                        collection.addRequestAction(action);
                    }
                }
            }
            String collections = oMapper.writer(filterProvider).writeValueAsString(collection);
            return Response.ok(collections).build();
        } catch (CfwException e) {
            logger.warning("Validation Error occured while retrieving actions of Service Instance with guid :" + instanceId, e);
            Response r = Response.status(Response.Status.BAD_REQUEST).entity(CfwAPIUtils.getLocalizedErrorMessage(e, locale)).build();
            return r;
        } catch (Exception e) {
            logger.warning("Error occured while retrieving actions of Service Instance with guid :" + instanceId, e);
            String internalErrMsg = CfwAPIUtils.getResourceString("SERVICE_INSTANCES_FAILURE_GET_ACTIONS", locale, instanceId);
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(CfwAPIUtils.getErrorMessage(internalErrMsg)).build();
        } finally {
            CfwContext.removeContext();
        }
    }


    /**
     * This method returns the details and inputs of an action for a service instance
     *
     * @param instanceId, (guid)
     * @param actionId,   (id)
     * @return action details
     */
    public Response getActionDetails(String instanceId, String actionId, UriInfo uriInfo, boolean isadmin) {
        try {
            setContext();
            checkPermission(isadmin);
            CfwServiceInstance cfwServiceInstance = null;

            cfwServiceInstance = getCfwServiceInstance(instanceId);
            // Checks that the action id is numeric, exists, and belongs to this instance's service
            // type before a request context is built from it.
            RequestAction action = getAction(actionId, cfwServiceInstance);
            List<RestValueDescriptor> values = new LinkedList<>();

            /*
             * Populate the values based on the request context.
             */
            RequestContext requestContext = mngr.getRequestContext(cfwServiceInstance, action);
            RequestDetails reqDetails = requestContext.getCurrentRequestDetails();
            ServiceTemplateConfiguration svcConfig = reqDetails.getServiceConfiguration();
            List<ValueHolder> holders = null;
            // With no service configuration, or an empty one, the action is returned with an empty
            // inputs list.
            if (svcConfig != null) {
                holders = svcConfig.getConfiguration();
                if (holders != null && (!holders.isEmpty())) {
                    for (ValueHolder holder : holders) {
                        RestValueDescriptor rvd = RestValueDescriptorUtils.getRestValueDescriptor(holder);
                        values.add(rvd);
                    }
                }
            }


            //Prepare action entity
            ActionEntity entity = new ActionEntity();
            entity.setId(action.getActionId());
            entity.setName(action.getName());
            // Display data is optional. Description and display name are each set only when
            // present, as localized strings.
            Localizable l = action.getActionDisplayData();
            if (l != null) {
                if (l.getDescription() != null) {
                    entity.setDescription(l.getDescription().getLocalizedString());
                }
                if (l.getDisplayName() != null) {
                    entity.setDisplayName(l.getDisplayName().getLocalizedString());
                }
            }
            entity.setActionInputs(values);

            RESTfulBasicLink cLink = new CfwRESTfulBasicLink();
            cLink.setHref(uriInfo.getRequestUri().toASCIIString());
            entity.setCanonicalLink(cLink);
            entity.setSelfLink(cLink);

            String services = oMapper.writer(filterProvider).writeValueAsString(entity);
            return Response.ok(services).build();
        } catch (CfwException e) {
            // Unlike the other branches, validation failures here are returned as a 400 without
            // being logged.
            Response r = Response.status(Response.Status.BAD_REQUEST).entity(CfwAPIUtils.getLocalizedErrorMessage(e, locale)).build();
            return r;
        } catch (Exception e) {
            logger.warning("Error occured while retrieving action for actionId " + actionId + " for Service Instance with guid :" + instanceId, e);
            String internalErrMsg = CfwAPIUtils.getResourceString("SERVICE_INSTANCES_FAILURE_GET_ACTIONS", locale, instanceId);
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(CfwAPIUtils.getErrorMessage(internalErrMsg)).build();
        } finally {
            CfwContext.removeContext();
        }
    }


    /**
     * @param instanceId (guid)
     * @param request    ServiceRequest contains the requested arguments
     * @return result of the request
     */
    public Response executeAction(String instanceId, ServiceRequest request, UriInfo uriInfo, boolean isadmin) {
        try {

            // The software library is checked before the context is set. A CfwException thrown
            // here still reaches the finally block, which removes a context that was never set.
            if(!CfwSdkCorePojoUtil.isSoftwareLibraryConfigured())  {
                String internalErrMsg = CfwAPIUtils.getResourceString("SW_LIB_NOT_CONFIGURED", locale);
                throw new CfwException(internalErrMsg);
            }

            setContext();
            checkPermission(isadmin);
            CfwServiceInstance cfwServiceInstance = getCfwServiceInstance(instanceId);
            //Will throw exception if not present
            RequestAction requestAction = getAction(request.getActionId() + "", cfwServiceInstance);
            Schedule startSchedule = null;
            Schedule endSchedule = null;
            // Start and end times are parsed only when given. A parse failure returns a 500 with a
            // message naming which time was bad, and no request is submitted.
            if(request.getSchedule() != null) {
                if(request.getSchedule().getScheduleStartTime() != null) {
                    try {
                        startSchedule = CfwAPIUtils.getZoneAndTimestampFromString(request.getSchedule().getScheduleStartTime());
                        startSchedule.setStartDateAvailable(true);
                    } catch (Exception e) {
                        String internalErrMsg = CfwAPIUtils.getResourceString("SERVICES_ERROR_START_SCHEDULE_TIME", locale);
                        return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(CfwAPIUtils.getErrorMessage(internalErrMsg)).build();
                    }
                }
                if(request.getSchedule().getScheduleEndTime() != null) {
                    try {
                        endSchedule = CfwAPIUtils.getZoneAndTimestampFromString(request.getSchedule().getScheduleEndTime());
                        endSchedule.setStartDateAvailable(true);
                    } catch (Exception e) {
                        String internalErrMsg = CfwAPIUtils.getResourceString("SERVICES_ERROR_END_SCHEDULE_TIME", locale);
                        return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(CfwAPIUtils.getErrorMessage(internalErrMsg)).build();
                    }

                }
            }
            //Create a request context
            RequestContext requestContext = mngr.getRequestContext(cfwServiceInstance, requestAction);
            RequestDetails reqDetails = requestContext.getCurrentRequestDetails();
            // The request handler is looked up by the REQUEST entity type and the instance's
            // service type, and must be a RequestHandler for the cast to work. It supplies the
            // default request name.
            RequestHandler handler = (RequestHandler) HandlerManager.getHandler(new HandlerType(CfwEntityType.REQUEST
                    , cfwServiceInstance.getServiceType()));
            String requestName = handler.getDefaultRequestName(requestAction, cfwServiceInstance);
            reqDetails.setName(requestName);
            ServiceTemplateConfiguration svcConfig = reqDetails.getServiceConfiguration();
            List<ValueHolder> holders = null;
            List<RestValueDescriptor> userValues = request.getConfigurations();

            // The user-supplied values are validated before any of them are copied into the
            // configuration, so an invalid value aborts the call before submission.
            RestValueDescriptorUtils.validateRestValueDescriptors(userValues);
            reqDetails.setDescription(request.getDescription());
            // Each configuration holder takes the value of every user entry with the same exact
            // name. If two entries share a name, the later one wins because both are applied in
            // order. Entries with a null name, or holders whose descriptor has a null name, are
            // skipped.
            if (svcConfig != null) {
                holders = svcConfig.getConfiguration();
                if (holders != null && (!holders.isEmpty())) {
                    for (ValueHolder holder : holders) {
                        ValueDescriptor vd = holder.getValueDescriptor();
                        if (userValues != null) {
                            for (RestValueDescriptor rvd : userValues) {
                                if (rvd.getName() != null && vd.getName() != null) {
                                    if (rvd.getName().equals(vd.getName())) {
                                        RestValueDescriptorUtils.setValueHolderValue(holder, rvd);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Submits the prepared context. The result maps each action name to its execution
            // data.
            Map<String, RequestExecutionData> executionDetails = mngr.submitRequest(requestContext, true);

            RequestResponseEntity requestResponse = new RequestResponseEntity();
            // A null or empty result leaves the requests field unset, yet the call still returns
            // 200.
            if (executionDetails != null && !executionDetails.isEmpty()) {
                List<RequestEntity> list = new LinkedList<>();
                for (String action : executionDetails.keySet()) {
                    RequestExecutionData executiondata = executionDetails.get(action);

                    // Null execution entries are skipped. Each remaining entry becomes a
                    // RequestEntity with its id, status if present, action name, and a link made
                    // from the base URI, the fixed servicerequests path and the request id.
                    if (executiondata != null) {
                        RequestEntity entity = new RequestEntity();
                        entity.setId(String.valueOf(executiondata.getRequestId()));
                        if (executiondata.getRequestStatus() != null) {
                            entity.setStatus(executiondata.getRequestStatus().toString());
                        }
                        entity.setActionName(action);
                        CfwRESTfulBasicLink canonicalLink = new CfwRESTfulBasicLink();
                        URI userUri = uriInfo.getBaseUriBuilder().path("/extws/cloudservices/ssa/cfw/v2/servicerequests/"
                                + executiondata.getRequestId()).build();
                        canonicalLink.setHref(userUri.toASCIIString());
                        entity.setCanonicalLink(canonicalLink);
                        list.add(entity);
                    }
                }
                requestResponse.setRequests(list);
            }

            String services = oMapper.writer(filterProvider).writeValueAsString(requestResponse);
            return Response.ok(services).build();
        } catch (CfwException e) {
            Response r = Response.status(Response.Status.BAD_REQUEST).entity(CfwAPIUtils.getLocalizedErrorMessage(e, locale)).build();
            return r;
        } catch (Exception e) {
            logger.warning("Error occured while executing action " + request.getActionId() + " on Service Instance with guid :" + instanceId, e);
            String internalErrMsg = CfwAPIUtils.getResourceString("SERVICE_INSTANCES_FAILURE_GET_ACTIONS", locale, instanceId);
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(CfwAPIUtils.getErrorMessage(internalErrMsg)).build();
        } finally {
            CfwContext.removeContext();
        }
    }

    /**
     * @param instanceIds the list of service instances
     * @param actionName  the action to be performed on all the instances.
     * @return a list of strings indicating the outcome of each request on the instance
     */
    public Response performBulkActons(List<String> instanceIds, String actionName, boolean actionForced) {

        try {

            // Only start, stop and delete are accepted, in any case. Any other name, or null,
            // returns a 500 before the context is set or permissions are checked.
            if (actionName == null ||
                    (!"stop".equalsIgnoreCase(actionName) &&
                            !"start".equalsIgnoreCase(actionName) &&
                            !"delete".equalsIgnoreCase(actionName))) {
                String internalErrMsg = CfwAPIUtils.getResourceString("SERVICE_INSTANCES_FAILURE_INVALID_ACTION", locale, actionName);
                return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(CfwAPIUtils.getErrorMessage(internalErrMsg)).build();
            }

            if(!CfwSdkCorePojoUtil.isSoftwareLibraryConfigured())  {
                String internalErrMsg = CfwAPIUtils.getResourceString("SW_LIB_NOT_CONFIGURED", locale);
                throw new CfwException(internalErrMsg);
            }

            setContext();
            // Bulk actions always require the admin-level permission, whatever endpoint the caller
            // came through.
            checkPermission(true);
            // An empty or null id list is a client error and returns a 400 with the localized
            // message.
            if (instanceIds == null || instanceIds.isEmpty()) {
                logger.warning("Instance Ids required " + instanceIds);
                String internalErrMsg = CfwAPIUtils.getResourceString("SERVICE_INSTANCE_ID_EMPTY", locale);
                return Response.status(Response.Status.BAD_REQUEST).entity(CfwAPIUtils.getErrorMessage(internalErrMsg)).build();
            }
            // The returned list holds one message per submitted request, plus one per id that
            // could not be resolved, in the order they were produced.
            List<String> messages = submitActions(instanceIds, actionName, actionForced);
            String result = oMapper.writer(filterProvider).writeValueAsString(messages);
            return Response.ok(result).build();
        } catch (CfwException e) {
            Response r = Response.status(Response.Status.BAD_REQUEST).entity(CfwAPIUtils.getLocalizedErrorMessage(e, locale)).build();
            return r;
        } catch (Exception e) {
            logger.severe("Error occured while executing bulk actions" + e);
            String internalErrMsg = CfwAPIUtils.getResourceString("SVC_INST_BULK_EXEC_FAILURE", locale, actionName, instanceIds);
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(CfwAPIUtils.getErrorMessage(internalErrMsg)).build();
        } finally {
            CfwContext.removeContext();
        }
    }

    /**
     *
     * @param instanceGuids the list of service instances
     * @param actionName    the action to be performed on all the instances.
     * @return a list of strings indicating the outcome of each request on the instance
     */
    public List<String> submitActions(List<String> instanceGuids, String actionName, boolean actionForced) throws CfwException {
        // Collects one message per outcome. Lookup failures and submission results go into the
        // same list, which the caller returns as the response body.
        List<String> statusMessages = new ArrayList<String>();
        /* Validate that the action may be performed on the instances */
        ServiceInstanceValidator.validateAction(instanceGuids, actionForced);

        CfwServiceInstance cfwServiceInstance = null;


        Map<String, List<CfwServiceInstance>> svcInstMap = new HashMap<String, List<CfwServiceInstance>>();
        List<CfwServiceInstance> instances = null;
        //Create a mapping for the instanceIds with serviceTypes
        for (String instId : instanceGuids) {
            try {
                cfwServiceInstance = mngr.getServiceInstance(instId);
                instances = svcInstMap.get(cfwServiceInstance.getServiceType());
                if (null == instances) {
                    instances = new ArrayList<>();
                }
                instances.add(cfwServiceInstance);
                svcInstMap.put(cfwServiceInstance.getServiceType(), instances);
            } catch (Exception ex) {
                logger.warning("Error while retrieving the service instance", ex);
                statusMessages.add(CfwAPIUtils.getResourceString("SVC_INST_FAILURE_INVALID_ID", locale, instId));
            }
        }
        // Without force, any unresolved id stops the whole operation before anything is submitted.
        // For example, 3 ids with 1 bad one return a single error message and start no requests.
        if(!actionForced && statusMessages.size() > 0) {
            return statusMessages;
        }

        /*
         * Submit actions for service instances of same type from a bulk
         */
        for (String serviceType : svcInstMap.keySet()) {
            // The action is looked up by service type and name. Because types were grouped above,
            // each type's instances share the same RequestAction.
            RequestAction action = mngr.getRequestAction(serviceType, actionName);
            instances = svcInstMap.get(serviceType);
            for (CfwServiceInstance serviceInstance : instances) {
                try {
                    RequestContext requestContext = mngr.getRequestContext(serviceInstance, action);
                    Map<String, RequestExecutionData> executionDetails = mngr.submitRequest(requestContext);
                    // Execution data is keyed by action name. When there is no entry for the name,
                    // a generic submitted message without an id is used.
                    RequestExecutionData requestData = executionDetails.get(action.getName());
                    //Add the requestId
                    String message = null;
                    if (requestData != null) {
                        message = CfwAPIUtils.getResourceString("REQUEST_SUBMITTED_WITH_ID", locale, requestData.getRequestId());
                    } else {
                        message = CfwAPIUtils.getResourceString("REQUEST_SUBMITTED", locale);
                    }
                    statusMessages.add(message);
                } catch (RequestException re) {
                    logger.warning("Error while submitting action " + re);
                    statusMessages.add("Error while submitting action :" + serviceInstance.getTargetGuid());
                    if (!actionForced) {
                        throw new CfwException(re);
                    }
                }
            }
        }
        return statusMessages;
    }

    /**
     * Get details of service instance's metric
     */
    public Response getServiceInstanceCloudMetrics(String instanceGuid, boolean isAdmin) {
        try {
            setContext();
            checkPermission(isAdmin);

            CfwServiceInstance cfwServiceInstance = getCfwServiceInstance(instanceGuid);

            // Metrics are defined per target type, so instances of one type report the same metric
            // definitions.
            List<CfwCloudMetric> metrics = serviceTypeMgr.getCloudMetrics(cfwServiceInstance.getTargetType());

            MetricEntityCollection coll = CfwDataTransformUtils.convertToMetricEntities(metrics);
            // The collection object itself is returned as the entity, unlike most handlers, which
            // return a pre-serialized JSON string.
            return Response.ok(coll).build();
        } catch (CfwException cfwEx) {
            return (Response.status(Response.Status.BAD_REQUEST).entity(CfwAPIUtils.getErrorMessage(cfwEx.getLocalizedMessage()))).build();
        } catch (Exception e) {
            logger.warning("Error occurred while fetching the metrics", e);
            String internalErrMsg = CfwAPIUtils.getResourceString("METRIC_GET_FAILURE", locale);
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(CfwAPIUtils.getErrorMessage(internalErrMsg)).build();
        } finally {
            removeContext();
        }
    }


    /**
     * This method returns the list of attributes for a service instance
     *
     * @param instanceId (guid)
     * @return The list of attributes
     */
    public Response getServiceInstanceAttributes(String instanceId, boolean isAdmin) {
        try {
            setContext();
            checkPermission(isAdmin);
            // Fetches a fresh manager from the factory instead of using the serviceInstanceManager
            // field, so this handler does not depend on initializeManager for the lookup.
            ServiceInstanceManager manager = ServiceInstanceManagerFactory.getInstance().getServiceInstanceManager();
            CfwServiceInstance cfwinstance = manager.getServiceInstance(instanceId);
            if (null == cfwinstance) {
                throw new CfwException(CfwAPIUtils.getResourceString("SERVICE_INSTANCES_FAILURE_INVALID_ID"
                        , locale, instanceId));
            }
            ServiceInstanceAttrs instanceAttributes = new ServiceInstanceAttrs();
            instanceAttributes.setServiceInstanceGuid(instanceId);
            List<RestValueDescriptor> attributes = new LinkedList<>();
            // Attributes are looked up by target type and name rather than by guid.
            Map<String, ValueHolder> map = manager.getServiceAttributes(cfwinstance.getTargetType(), cfwinstance.getTargetName());
            if (map != null && (!map.isEmpty())) {
                for (String key : map.keySet()) {
                    ValueHolder vh = map.get(key);
                    // Null holders, and holders that do not convert to a descriptor, are skipped,
                    // so the response lists only attributes that converted.
                    if (vh == null) {
                        continue;
                    }
                    RestValueDescriptor rvd = RestValueDescriptorUtils.getRestValueDescriptor(vh);
                    if (rvd == null) {
                        continue;
                    }
                    //These are the inherit properties. Not useful for user.
                    rvd.setRequired(null);
                    rvd.setSecret(null);
                    attributes.add(rvd);
                }
            }
            instanceAttributes.setAttributes(attributes);


            RESTfulBasicLink cLink = new CfwRESTfulBasicLink();
            cLink.setHref(uriInfo.getRequestUri().toASCIIString());
            instanceAttributes.setCanonicalLink(cLink);
            instanceAttributes.setSelfLink(cLink);

            String message = oMapper.writer(filterProvider).writeValueAsString(instanceAttributes);
            return Response.ok(message).build();
        } catch (CfwException ce) {
            logger.warning("Validation error while fetching attributes for instance " + instanceId, ce);
            return (Response.status(Response.Status.BAD_REQUEST).entity(CfwAPIUtils.getErrorMessage(ce.getLocalizedMessage()))).build();
        } catch (Exception e) {
            String internalErrMsg = CfwRestMessages.getResourceString("SERVICE_INSTANCES_FAILURE_GET_ATTRIBUTES", locale, instanceId);
            logger.warning(internalErrMsg, e);
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(CfwAPIUtils.getErrorMessage(internalErrMsg)).build();
        } finally {
            removeContext();
        }
    }


    /**
    * @param isAdmin  endpoint indicator
     * @param instances CfwEntityList contains the requested arguments
     * @return result of the request
     */
    public Response bulkGrantOrRevoke(boolean isAdmin, CfwEntityList instances) {
        // The id list is read before the try block, so the generic error message below can include
        // it.
        List<String> instanceIds = instances.getIds();
        try {
            setContext();
            checkPermission(isAdmin);
            // Only grant, revoke and reassign are accepted, in any case. Any other value, or null,
            // returns a 500.
            if ( instances.getAction() == null ||
                    (!"grant".equalsIgnoreCase(instances.getAction()) &&
                            !"revoke".equalsIgnoreCase(instances.getAction()) &&
                            !"reassign".equalsIgnoreCase(instances.getAction()) )) {
                String internalErrMsg = CfwAPIUtils.getResourceString("SERVICE_INSTANCES_FAILURE_INVALID_ACTION", locale,  instances.getAction());
                return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(CfwAPIUtils.getErrorMessage(internalErrMsg)).build();
            }
            Set<String> grantees = null;
            boolean isUser = false;
            // Roles are read first and users second. If both are present, the users replace the
            // roles and isUser is true, so the roles are ignored.
            if(instances.getRoles() != null) {
                grantees = new HashSet<>(instances.getRoles());
            }
            if(instances.getUsers() != null) {
                isUser = true;
                grantees = new HashSet<>(instances.getUsers());
            }

            // Here the 400 body is the raw resource string rather than a wrapped error message.
            if (instanceIds == null || instanceIds.isEmpty()) {
                logger.warning("Instance Ids required " + instanceIds);
                return Response.status(Response.Status.BAD_REQUEST).entity(CfwAPIUtils.getResourceString("SERVICE_INSTANCE_ID_EMPTY", locale)).build();
            }

            //validate the instances
            ServiceInstanceValidator.validateAction( instanceIds, false);

            if("reassign".equalsIgnoreCase( instances.getAction() )) {

                // Reassigning works on exactly one instance and needs a new owner. More than one
                // id, or a missing owner, is a CfwException and so a 400.
                if(instances.getIds().size() > 1) {
                    logger.warning("Bulk operation not supported for reassigning");
                    throw new CfwException(CfwAPIUtils.getLocalizableString("SERVICE_INSTANCE_NO_BULK_REASSIGN"));
                }
                if(instances.getNewOwner() == null) {
                    logger.warning("New owner name for reassigning");
                    throw new CfwException(CfwAPIUtils.getLocalizableString("SERVICE_INSTANCE_OWNER_REQUIRED"));
                }
                if(instances.getIds().size() == 1) {

                    CfwServiceInstance cfwServiceInstance = null;
                    String instId = instances.getIds().get(0);
                    cfwServiceInstance = mngr.getServiceInstance(instId);
                    // Ownership of the single instance is moved to the new owner. The reply is a
                    // fixed success message rather than per-instance results.
                    mngr.changeOwnerShip( cfwServiceInstance, instances.getNewOwner() );
                }
                String status = CfwAPIUtils.getResourceString("SERVICE_INSTANCES_ACCESS_OP_SUCCESS", locale);

                return Response.status(Response.Status.OK).entity(new CfwStatusMessage(status)).build();

            } else { //start with grant or revoke

                // Grant and revoke both need a set of grantees and a privilege. Missing either is
                // a 400.
                if(grantees == null) {
                    //no grantees exists
                    throw new CfwException(CfwAPIUtils.getLocalizableString("SERVICE_INSTANCES_GRANTEES_ABSENT"));
                }
                if(instances.getPrivilege() == null) {
                    throw new CfwException(CfwAPIUtils.getLocalizableString("SERVICE_INSTANCES_PRIVILEGE_ABSENT"));
                }
                // grant is true only for "grant". The earlier check leaves "revoke" as the only
                // other value on this branch.
                boolean grant = true;
                if ("grant".equalsIgnoreCase( instances.getAction() )) {
                    grant = true;
                } else {
                    grant = false;
                }
                if (instanceIds == null || instanceIds.isEmpty()) {
                    logger.warning("Instance Ids required " + instanceIds);
                    return Response.status(Response.Status.BAD_REQUEST).entity(CfwAPIUtils.getResourceString("SERVICE_INSTANCE_ID_EMPTY", locale)).build();
                }

                //validate the instances
                ServiceInstanceValidator.validateAction( instanceIds, false);


                // The result has one message per service type processed, plus one per id that
                // could not be resolved.
                List<String> messages = submitAccessOnSvcInst( instanceIds, instances.getPrivilege() ,grantees,  grant, isUser);
                String result = oMapper.writer(filterProvider).writeValueAsString(messages);
                return Response.ok(result).build();
            }
        } catch (CfwException e) {
            Response r = Response.status(Response.Status.BAD_REQUEST).entity(CfwAPIUtils.getLocalizedErrorMessage(e, locale)).build();
            return r;
        } catch (Exception e) {
            logger.severe("Error occured while executing bulk actions" + e);
            String internalErrMsg = CfwAPIUtils.getResourceString("SVC_INST_BULK_EXEC_FAILURE", locale, instances.getPrivilege(), instanceIds);
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(CfwAPIUtils.getErrorMessage(internalErrMsg)).build();
        } finally {
            CfwContext.removeContext();
        }
    }

    /**
     *
     * @param instanceGuids the list of service instances
     * @param privilege     the privilege to grant or revoke on all the instances.
     * @param grant         grant or revoke true or false
     * @param isUser        role or user true if grantees are user false for roles
     * @return a list of strings indicating the outcome of each request on the instance
     */
    public List<String> submitAccessOnSvcInst(List<String> instanceGuids, String privilege,
                                              Set<String> grantees, boolean grant, boolean isUser)
            throws CfwException {
        // Gathers instances into a set per service type so that each type needs a single grant or
        // revoke call.
        List<String> statusMessages = new ArrayList<String>();
        CfwServiceInstance cfwServiceInstance = null;

        Map<String, Set<CfwServiceInstance>> svcInstMap = new HashMap<String, Set<CfwServiceInstance>>();
        Set<CfwServiceInstance> instances = null;
        //Create a mapping for the instanceIds with serviceTypes
        for (String instId : instanceGuids) {
            try {
                cfwServiceInstance = mngr.getServiceInstance(instId);
                instances = svcInstMap.get(cfwServiceInstance.getServiceType());
                if (null == instances) {
                    instances = new HashSet<>();
                }
                instances.add(cfwServiceInstance);
                svcInstMap.put(cfwServiceInstance.getServiceType(), instances);
            } catch (Exception ex) {
                logger.warning("Error while retrieving the service instance", ex);
                statusMessages.add(CfwAPIUtils.getResourceString("SVC_INST_FAILURE_INVALID_ID", locale, instId));
            }
        }

        /*
         * Submit actions for service instances of same type from a bulk
         */
        for (String serviceType : svcInstMap.keySet()) {
            // One manager call covers all instances of a type, so a success adds one message per
            // type, not per instance. For example, 5 ids across 2 types give 2 success messages.
            instances = svcInstMap.get(serviceType);
            try {
                if (grant) {
                    //  grant access for all instances
                    mngr.grantAccessOnServiceInstances( instances, privilege, grantees, isUser);
                } else { //revoke access for all instances
                    mngr.revokeAccessOnServiceInstances( instances, privilege, grantees, isUser);
                }

                String message = CfwAPIUtils.getResourceString("SERVICE_INSTANCES_ACCESS_OP_SUCCESS", locale);
                statusMessages.add(message);
            } catch (RequestException re) {
                logger.warning("Error while submitting action " + re);
                // Uses the localized message when it is non-empty and falls back to the plain
                // message otherwise, so the client gets some explanation of the failure.
                String msg = re.getLocalizedMessage();
                if(msg == null || msg.isEmpty() ) {
                    msg = re.getMessage();
                }
                statusMessages.add("Error while submitting access operation: " + msg );
            }
        }
        return statusMessages;
    }

    /**
     * This method executes the request payload.
     *
     * @param bulkOpEntity The request body
     * @return status of the request
     */
    public Response submitBatchOperation(CfwEntityList bulkOpEntity, boolean isAdmin) {
        try {
            setContext();
            checkPermission(isAdmin);
            List<String> messages = new ArrayList<String>();
            // validatePayload throws when the name, action or service type is missing, or when the
            // start time is bad or in the past. It returns the parsed start schedule, or null when
            // no start time was given.
            Schedule schedule = validatePayload(bulkOpEntity, locale);
            List<CfwServiceInstance> serviceInstances = null;
            List<LocalizableString> localizedMsgs = null;

            List<EntityIdentifier> serviceInstanceIdentifiers = new LinkedList<>();
            CfwServiceInstanceFilterParam filterParam = new CfwServiceInstanceFilterParam();
            // Instances are fetched by the payload's guid list in a single query.
            filterParam.setServiceInstGuidList(bulkOpEntity.getIds());
            try {
                serviceInstances = serviceInstanceManager.getServiceInstances(filterParam);
                // No matching instances at all means every id was invalid.
                if (serviceInstances.isEmpty()) {
                    localizedMsgs = new ArrayList<LocalizableString>();
                    localizedMsgs.add(CfwAPIUtils.getLocalizableString("SVC_INST_FAILURE_INVALID_ID"));
                    throw new CfwException(localizedMsgs);
                }
                for (CfwServiceInstance cfwServiceInstance : serviceInstances) {
                    // Every instance must have the payload's service type, compared without case.
                    // A single mismatch rejects the whole batch. The service type cannot be null
                    // here because validatePayload would already have thrown.
                    if (bulkOpEntity.getServiceType() != null && bulkOpEntity.getServiceType().equalsIgnoreCase(cfwServiceInstance.getServiceType())) {
                        serviceInstanceIdentifiers.add(new EntityIdentifierImpl(cfwServiceInstance.getTargetGuid()));
                    } else {
                        localizedMsgs = new ArrayList<LocalizableString>();
                        localizedMsgs.add(CfwAPIUtils.getLocalizableString("SVC_INST_FAILURE_INVALID_TYPE"));
                        throw new CfwException(localizedMsgs);
                    }
                }

                // Fewer instances found than ids sent means some ids did not resolve, and the
                // batch is rejected. For example, 3 ids with 2 found is an invalid-id error.
                if (serviceInstances != null && serviceInstances.size() != bulkOpEntity.getIds().size()) {
                    localizedMsgs = new ArrayList<LocalizableString>();
                    localizedMsgs.add(CfwAPIUtils.getLocalizableString("SVC_INST_FAILURE_INVALID_ID"));
                    throw new CfwException(localizedMsgs);
                }
            } catch (CfwException ex) {
                throw ex;
            } catch (Exception ex) {
                localizedMsgs = new ArrayList<LocalizableString>();
                localizedMsgs.add(CfwAPIUtils.getLocalizableString("SVC_INST_FAILURE_BATCHOP"));
                logger.warning("Error while retrieving the service instance", ex);
                throw new CfwException(localizedMsgs);
            }

            CfwActionManager actionManager = CfwActionManagerFactory.getFactoryInstance().getCfwActionManager(CfwEntityType.SERVICE_INSTANCE);
            // The action is looked up by name among the actions of the payload's service type. A
            // name that is not found is a 400.
            CfwAction action = actionManager.getAction(bulkOpEntity.getServiceType(), CfwEntityType.SERVICE_TYPE, bulkOpEntity.getAction());
            if (action == null) {
                localizedMsgs = new ArrayList<LocalizableString>();
                localizedMsgs.add(CfwAPIUtils.getLocalizableString("SVC_INST_INVALID_ACTION"));
                throw new CfwException(localizedMsgs);
            }

            // The action manager builds a context for all the identified instances. It is cast to
            // the service-instance context to reach the template configuration and the scheduling
            // setters.
            ServiceInstanceActionContext bCtxt = (ServiceInstanceActionContext) actionManager.createContext(serviceInstanceIdentifiers,action);

            ServiceTemplateConfiguration svcConfig = bCtxt.getSvcTemplateConfiguration();
            List<ValueHolder> values = svcConfig.getConfiguration();
            List<RestValueDescriptor> configurations = bulkOpEntity.getConfigurations();
            // Payload values are matched to configuration holders by display name, ignoring case.
            // executeAction instead matches by exact internal name.
            for (ValueHolder value : values) {
                if (configurations != null) {
                    for (RestValueDescriptor rvd : configurations) {
                        if(value.getValueDescriptor().getDisplayName().toString().equalsIgnoreCase(rvd.getDisplayName())) {
                             RestValueDescriptorUtils.setValueHolderValue(value, rvd);
                        }
                    }
                }
            }
            // The payload decides whether the work is tracked through requests. The schedule may
            // be null, and the execution name is the batch name.
            bCtxt.setTrackByRequests(bulkOpEntity.isSubmitRequests());
            bCtxt.setStartSchedule(schedule);
            bCtxt.getOperationDetails().setExecutionName(bulkOpEntity.getName());
            Map<String, CfwActionStatus> resultMap = actionManager.submitAction(bCtxt);
            CfwActionStatus acSt = null;
            String message = "";
            // An empty result map gives a failure message, but the response is still a 200
            // carrying that message.
            if (!resultMap.isEmpty()) {
                message = CfwAPIUtils.getResourceString("SERVICE_INSTANCES_BATCH_OP_SUCCESS", locale, bCtxt.getOperationDetails().getExecutionName());
            } else {
                message = CfwAPIUtils.getResourceString("SERVICE_INSTANCES_BULK_EXEC_FAILURE", locale);
            }
            messages.add(message);

            String result = oMapper.writer(filterProvider).writeValueAsString(messages);
            // The message list is written to a JSON string and then wrapped in a status message
            // object.
            return Response.ok(new CfwStatusMessage(result)).build();
        } catch (CfwException cfwEx) {
            return (Response.status(Response.Status.BAD_REQUEST).entity(CfwAPIUtils.getErrorMessage(cfwEx.getMessage()))).build();
        } catch (Exception e) {
            String internalErrMsg = CfwAPIUtils.getResourceString("SERVICE_INSTANCES_BULK_EXEC_FAILURE", locale);
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(CfwAPIUtils.getErrorMessage(internalErrMsg)).build();
        } finally {
            removeContext();
        }
    }

    /**
     * Method validates the payload.
     *
     * @param entity the payload
     * @param locale the locale
     * @throws CfwException
     */
    public Schedule validatePayload(CfwEntityList entity, Locale locale) throws CfwException {


        // Collects every problem before throwing, so a client that omits several fields learns
        // about all of them in a single response.
        List<LocalizableString> localizedMsgs = new ArrayList<LocalizableString>();
        if (entity.getName() == null) {
            localizedMsgs.add(CfwAPIUtils.getLocalizableString("SERVICE_INSTANCES_BATCH_MISSING_NAME"));
        }
        if (entity.getAction() == null) {
            localizedMsgs.add(CfwAPIUtils.getLocalizableString("SERVICE_INSTANCES_MISSING_ACTION"));
        }
        if (entity.getServiceType() == null) {
            localizedMsgs.add(CfwAPIUtils.getLocalizableString("SERVICE_INSTANCES_MISSING_SVCTYPE"));
        }
        Schedule startSchedule = null;
        if(entity.getSchedule() != null) {
            if(entity.getSchedule().getScheduleStartTime() != null) {
                try {
                    startSchedule = CfwAPIUtils.getZoneAndTimestampFromString(entity.getSchedule().getScheduleStartTime());
                    startSchedule.setStartDateAvailable(true);

                    // The start time must be later than now. A parse failure adds its own message
                    // instead of stopping the checks.
                    Date currentDate = new Date();

                    if (currentDate.after(startSchedule.getStartDate())) {
                        localizedMsgs.add(CfwAPIUtils.getLocalizableString("SERVICES_ERROR_INVALID_START_TIME"));

                    }
                } catch (Exception e) {
                    localizedMsgs.add(CfwAPIUtils.getLocalizableString("SERVICES_ERROR_START_SCHEDULE_TIME"));
                }
            }
        }

        // Throws once with all collected messages. When there are none, the start schedule is
        // returned, or null when the payload had no start time.
        if (localizedMsgs.size() > 0) {
            throw new CfwException(localizedMsgs);
        }
        return startSchedule;
    }

    /**
     * This method prepares the context by setting up required artifacts.
     *
     * @param instances
     * @return the action entity with its configurations
     * @throws Exception
     */
    public Response getbatchcontext(CfwEntityList instances, boolean isAdmin) throws Exception {
        String actionName = instances.getAction();
        String serviceType = instances.getServiceType();
        CfwAction cfwAction = null;
        try {
            setContext();
            checkPermission(isAdmin);
            List<RestValueDescriptor> values = new LinkedList<>();

            CfwServiceInstanceFilterParam filterParam = new CfwServiceInstanceFilterParam();
            // Looks up the payload's instances by guid. Unlike submitBatchOperation, it does not
            // check their service types or count against the ids sent.
            filterParam.setServiceInstGuidList(instances.getIds());
            List<CfwServiceInstance> serviceInstances = serviceInstanceManager.getServiceInstances(filterParam);
            List<LocalizableString> localizedMsgs = null;
            if (serviceInstances.isEmpty()) {
                localizedMsgs = new ArrayList<LocalizableString>();
                localizedMsgs.add(CfwAPIUtils.getLocalizableString("SVC_INST_FAILURE_INVALID_ID"));
                throw new CfwException(localizedMsgs);
            }

            List<EntityIdentifier> serviceInstancesIdentifiers = new LinkedList<>();


            for (CfwServiceInstance serviceInstance : serviceInstances) {
                serviceInstancesIdentifiers.add(new EntityIdentifierImpl(serviceInstance.getTargetGuid()));
            }


            // Resolves the batch action for the payload's service type through the shared action
            // manager field.
            cfwAction = siaMgr.getAction(serviceType, CfwEntityType.SERVICE_TYPE, actionName);
            if (cfwAction == null) {
                localizedMsgs = new ArrayList<LocalizableString>();
                localizedMsgs.add(CfwAPIUtils.getLocalizableString("SVC_INST_INVALID_ACTION"));
                throw new CfwException(localizedMsgs);
            }
            // The context built for these instances provides the template configuration. Its
            // holders are turned into the descriptors returned as the action's configurations.
            ServiceInstanceActionContext bCtxt = (ServiceInstanceActionContext) siaMgr.createContext(serviceInstancesIdentifiers, cfwAction);

            ServiceTemplateConfiguration svcConfig = bCtxt.getSvcTemplateConfiguration();

            List<ValueHolder> holders = null;
            if (svcConfig != null) {
                holders = svcConfig.getConfiguration();
                if (holders != null && (!holders.isEmpty())) {
                    for (ValueHolder holder : holders) {
                        RestValueDescriptor rvd = RestValueDescriptorUtils.getRestValueDescriptor(holder);
                        values.add(rvd);
                    }
                }
            }

            /*
             * Find the request action matching the action name.
             */
            List<RequestAction> actions = mngr.getRequestActions(serviceType);
            RequestAction action = null;
            if (actions != null && (!actions.isEmpty())) {
                for (RequestAction act : actions) {
                    if (actionName.equalsIgnoreCase(act.getName())) {
                        action = act;
                        break;
                    }
                }
            }
            // When no request action matched, action is still null here, the dereference throws,
            // and the generic catch returns a 500.
            ActionEntity entity = new ActionEntity();
            entity.setId(action.getActionId());
            entity.setName(action.getName());
            Localizable l = action.getActionDisplayData();
            if (l != null) {
                if (l.getDescription() != null) {
                    entity.setDescription(l.getDescription().getLocalizedString());
                }
                if (l.getDisplayName() != null) {
                    entity.setDisplayName(l.getDisplayName().getLocalizedString());
                }
            }
            entity.setConfigurations(values);
            RESTfulBasicLink cLink = new CfwRESTfulBasicLink();
            cLink.setHref(uriInfo.getRequestUri().toASCIIString());
            entity.setCanonicalLink(cLink);
            entity.setSelfLink(cLink);

            // The entity object is returned directly rather than as a pre-serialized string.
            return (Response.ok(entity)).build();
        } catch (CfwException cfwEx) {
            return (Response.status(Response.Status.BAD_REQUEST).entity(CfwAPIUtils.getErrorMessage(cfwEx.getLocalizedMessage()))).build();
        } catch (Exception e) {
            String internalErrMsg = CfwAPIUtils.getResourceString("SERVICE_INSTANCES_BULK_EXEC_FAILURE", locale);
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(CfwAPIUtils.getErrorMessage(internalErrMsg)).build();
        } finally {
            removeContext();
        }
    }

    /**
     * Removes, in place through the iterator, every instance that lacks the given property value.
     * The attributes are fetched once for each instance, so the cost grows with the list size.
     */
    private void filterInstancesOnTgtProperties(List<CfwServiceInstance> instances,
                                                String tgtPropName,
                                                String tgtPropValue) throws CfwException {
        Iterator itr = instances.iterator();
        while (itr.hasNext()) {
            CfwServiceInstance cfwInstance = (CfwServiceInstance) itr.next();
            boolean propFound = false;

            Map<String, ValueHolder> map =
                    serviceInstanceManager.getServiceAttributes(cfwInstance.getTargetType(),
                            cfwInstance.getTargetName());
            if (map != null && (!map.isEmpty())) {
                for (String key : map.keySet()) {
                    ValueHolder vh = map.get(key);
                    if (vh == null) {
                        continue;
                    }
                    RestValueDescriptor rvd = RestValueDescriptorUtils.getRestValueDescriptor(vh);

                    // The property name is matched without case. A single value matches when equal
                    // ignoring case; a multi-valued attribute matches only when its list contains
                    // the exact value. For example, value "a" matches a single value "A" but not a
                    // list holding only "A".
                    if (rvd.getName().equalsIgnoreCase(tgtPropName)) {
                        //For simple values
                        if ((rvd.getValue() != null) && rvd.getValue().equalsIgnoreCase(tgtPropValue)) {
                            propFound = true;
                            break;
                        }
                        //For array vlues
                        if (((rvd.getValues() != null) && rvd.getValues().contains(tgtPropValue))) {
                            propFound = true;
                            break;
                        }

                    }
                }
            }

            // An instance with no attributes, or none that match, is dropped from the caller's
            // list.
            if (!propFound) {
                itr.remove();   //instance does not have this property, so remove if from list
            }

        }
    }

}
