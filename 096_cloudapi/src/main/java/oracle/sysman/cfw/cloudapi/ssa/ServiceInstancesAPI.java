/*
 * Maps the non-admin REST endpoints for service instances onto the inherited
 * ServiceInstanceBaseAPI methods, passing false as the admin flag in each call. Each resource
 * method only gathers path, query or body values and delegates. The list endpoint first packs its
 * query parameters into a filter object. Privilege updates for one instance and for many share the
 * same bulk grant-or-revoke call; the single-instance form first builds the id list from the path.
 */
package oracle.sysman.cfw.cloudapi.ssa;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.sysman.cfw.cloudapi.common.ServiceInstanceBaseAPI;
import oracle.sysman.cfw.cloudapi.pojo.common.CfwEntityList;
import oracle.sysman.cfw.cloudapi.pojo.service.ServiceRequest;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.serviceinstance.CfwServiceInstanceFilterParam;
import oracle.sysman.emSDK.util.logging.Logger;

@Path("/extws/cloudservices/ssa/cfw/v2/serviceinstances")
public class ServiceInstancesAPI extends ServiceInstanceBaseAPI {

	private static final Logger logger = Logger.getLogger(ServiceInstancesAPI.class);

	public ServiceInstancesAPI() throws CfwException {
		super();
	}

	@GET
	@Produces({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
	public Response getServiceInstances(
			@QueryParam("servicetype") String serviceType,
			@QueryParam("status") String status, @QueryParam("expanded") String expanded,
			@QueryParam("targetpropertyname") String targetPropertyName,
			@QueryParam("targetpropertyvalue") String targetPropertyValue) {

		// Each query parameter is copied as given, null when absent, and the filter itself carries
		// the non-admin marking instead of a separate flag.
		CfwServiceInstanceFilterParam filters = new CfwServiceInstanceFilterParam();
		filters.setServiceType(serviceType);
		filters.setStatus(status);
		filters.setExpanded(expanded);
		filters.setTargetPropertyName(targetPropertyName);
		filters.setTargetPropertyValue(targetPropertyValue);
		filters.setAdminEndpoint(false);

		return getServiceInstances(filters);
	}

	@GET
	@Path("{instanceId}")
	@Produces({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
	public Response getInstanceDetail (
			@PathParam("instanceId") String instanceId) {
		// Calls the inherited three-argument overload with the inherited uriInfo field; the other
		// one-line methods below follow the same pattern.
		return getInstanceDetail(instanceId, uriInfo, false);
	}

	@GET
	@Path("{instanceId}/actions")
	@Produces({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
	public Response getInstanceActions (
			@PathParam("instanceId") String instanceId) {
		// Returns the instance's action list through the base method getServiceInstanceActions;
		// the method of that name in this class instead serves one action by id.
		return getServiceInstanceActions(instanceId, uriInfo, false);
	}

	@PUT
	@Path("{instanceId}")
	@Produces({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
	public Response executeAction(@PathParam("instanceId") String instanceId, ServiceRequest request) {
		// A PUT on the instance path runs the action described in the ServiceRequest body.
		return executeAction(instanceId, request, uriInfo, false);
	}

	@GET
	@Path("{instanceId}/actions/{actionId}")
	@Produces({ MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML })
	public Response getServiceInstanceActions(@PathParam("instanceId") String instanceId,
			@PathParam("actionId") String actionId) {
		// Despite its name, this serves a single action and delegates to getActionDetails.
		return getActionDetails(instanceId, actionId, uriInfo, false);
	}

	@GET
	@Path("{instanceId}/metrics")
	@Produces({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
	public Response getServiceInstanceCloudMetrics(@PathParam("instanceId") String instanceId) {
		return getServiceInstanceCloudMetrics( instanceId,  false);
	}

	@GET
	@Path("{instanceId}/attributes")
	@Produces({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
	public Response getServiceInstanceAttributes(@PathParam("instanceId") String instanceId) {
		return getServiceInstanceAttributes(instanceId, false);
	}

	@PUT
	@Path("{instanceId}/privileges")
	@Produces({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
	public Response updatePrivilegeInstance(@PathParam("instanceId") String instanceId, CfwEntityList instances) {

		// The id list is built from the path alone and set on the body, so the bulk call targets
		// just this instance.
		List<String> instanceIds = new ArrayList<String>();
		instanceIds.add(instanceId);
		instances.setIds(instanceIds);
		return bulkGrantOrRevoke(false, instances);
	}

	@PUT
	@Path("privileges")
	@Produces({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
	public Response updatePrivileges( CfwEntityList instances ) {
		// Unlike the per-instance form, the ids are taken from the body as sent.
		return bulkGrantOrRevoke(false, instances);
	}
}
