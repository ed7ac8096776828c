/*
 * Admin-path JAX-RS resource that turns HTTP requests into calls on helper methods inherited from
 * ServiceInstanceBaseAPI, passing the admin flag as true in most of them. Each single-instance
 * action route wraps its path ID in a one-element list so it shares the bulk routine used by the
 * collection routes. The collection PUT picks between batch submission and a bulk action from the
 * body's batchMode. The uriInfo and locale fields used here are not declared in this class and
 * come from the superclass.
 */
package oracle.sysman.cfw.cloudapi.admin;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

import oracle.sysman.cfw.cloudapi.common.ServiceInstanceBaseAPI;
import oracle.sysman.cfw.cloudapi.pojo.common.CfwEntityList;
import oracle.sysman.cfw.cloudapi.utils.CfwAPIUtils;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.serviceinstance.CfwServiceInstanceFilterParam;

// Service Instance REST API for Admin(Cloud Administrator)
@Path(value = "/extws/cloudservices/admin/cfw/v2/serviceinstances")
public class ServiceInstancesAPI extends ServiceInstanceBaseAPI {

	/**
	 * Any CfwException from the base constructor propagates, so the resource cannot be created if
	 * base setup fails.
	 */
	public ServiceInstancesAPI() throws CfwException {
		super();
	}
	

	/**
	 * All query parameters are optional; one missing from the URL arrives as null and is stored on
	 * the filter unchanged, with the filtering itself done by the inherited one-argument
	 * getServiceInstances overload.
	 */
	@GET
	@Produces({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
	public Response getServiceInstances( @QueryParam("servicetype") String serviceType,
	                                      @QueryParam("status")      String status,
	                                      @QueryParam("expanded")    String expanded,                                     
   	                                   @QueryParam("targetpropertyname") String targetPropertyName,
  	                                      @QueryParam("targetpropertyvalue") String targetPropertyValue) {
	                                      
		CfwServiceInstanceFilterParam filters = new CfwServiceInstanceFilterParam();
		filters.setServiceType(serviceType);
		filters.setStatus(status);
		filters.setExpanded(expanded);
		filters.setTargetPropertyName(targetPropertyName);
		filters.setTargetPropertyValue(targetPropertyValue);
		// The collection endpoint passes true here as this class serves the admin path;
		// the per-instance endpoints below pass true as well.
		filters.setAdminEndpoint(true);
		
		return getServiceInstances(filters);
	}
	
	@GET
	@Path(value = "{instanceId}")
	@Produces({ MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML })
	public Response getInstanceDetail(@PathParam("instanceId") String instanceId) {
		// Hands the request's uriInfo field to the base method together with the admin flag.
		return getInstanceDetail(instanceId, uriInfo, true);
	}

	@GET
	@Path(value = "{instanceId}/actions")
	@Produces({ MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML })
	public Response getInstanceActions(@PathParam("instanceId") String instanceId) {
	    return getServiceInstanceActions(instanceId, uriInfo, true);
	}
	
	/**
	 * The action name is the literal "START"; wrapping the single ID lets this route reuse the
	 * same bulk routine as PUT start.
	 */
	@PUT
	@Path("{instanceId}/start")
	@Produces({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
	public Response startActon(@PathParam("instanceId") String instanceId) {
		List<String> instanceIds = new ArrayList<String> ();
		instanceIds.add(instanceId);
		return performBulkActons(instanceIds,"START",true);
		
	}
	
	@PUT
	@Path("start")
	@Produces({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
	public Response startActon(CfwEntityList instances) {
		// IDs are taken from the request body and passed on unchanged, with no checks for empty or
		// repeated entries here.
		List<String> instanceIds = instances.getIds();
		return performBulkActons(instanceIds,"START",true);
	}

	@PUT
	@Path("{instanceId}/stop")
	@Produces({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
	public Response stopActon(@PathParam("instanceId") String instanceId) {
		List<String> instanceIds = new ArrayList<String> ();
		instanceIds.add(instanceId);
		// Same wrapping as the start route, with the literal action "STOP".
		return performBulkActons(instanceIds,"STOP",true);
		
	}
	
	@PUT
	@Path("stop")
	@Produces({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
	public Response stopActon(CfwEntityList instances) {
		List<String> instanceIds = instances.getIds();
		return performBulkActons(instanceIds,"STOP",true);
	}

	@PUT
	@Path("{instanceId}/delete")
	@Produces({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
	public Response deleteActon(@PathParam("instanceId") String instanceId) {
		List<String> instanceIds = new ArrayList<String> ();
		instanceIds.add(instanceId);
		// Same wrapping as the start route, with the literal action "DELETE".
		return performBulkActons(instanceIds,"DELETE",true);
		
	}
	
	@PUT
	@Path("delete")
	@Produces({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
	public Response deleteActon(CfwEntityList instances) {
		List<String> instanceIds = instances.getIds();
		return performBulkActons(instanceIds,"DELETE",true);
	}
	
	@GET
	@Path(value = "{instanceId}/metrics")
	@Produces({ MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML })
	public Response getServiceInstanceCloudMetrics(@PathParam("instanceId") String instanceId) {
		return getServiceInstanceCloudMetrics(instanceId, true);
	}

	@GET
	@Path(value = "{instanceId}/attributes")
	@Produces({ MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML })
	public Response getServiceInstanceAttributes(@PathParam("instanceId") String instanceId) {
		return getServiceInstanceAttributes(instanceId, true);
	}

	@PUT
	@Produces({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
	public Response update(CfwEntityList instances) {
		List<String> instanceIds = instances.getIds();
		// The comparison is case-insensitive and null-safe, so "on" selects batch mode while null
		// or "off" falls through. In batch mode the whole body goes to submitBatchOperation and
		// the ids list is not used.
		if ("ON".equalsIgnoreCase(instances.getBatchMode()))  {
			return submitBatchOperation(instances, true);
		} else {
			// Outside batch mode the action name comes from the body, not from the path.
			return performBulkActons(instanceIds, instances.getAction(), true);
		}
	}
	
	/**
	 * JAX-RS ranks templates with more literal characters first, so a PUT to .../start, .../stop,
	 * .../delete or .../privileges reaches those literal routes rather than this one.
	 */
	@PUT
	@Path("{instanceId}")
	@Produces({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
	public Response updateInstance(@PathParam("instanceId") String instanceId,CfwEntityList instances) {
		List<String> instanceIds = new ArrayList<String> ();
		instanceIds.add(instanceId);
		// Only the action is read from the body; any IDs in the body are ignored in favour of the
		// path ID.
		return performBulkActons(instanceIds,instances.getAction(),true);
	}
			
	@PUT
	@Path("privileges")
	@Produces({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
	public Response updatePrivilege(CfwEntityList instances) {
		
		return bulkGrantOrRevoke(true,instances);
	}
	
	@PUT
	@Path("{instanceId}/privileges")
	@Produces({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
	public Response updatePrivilegeInstance(@PathParam("instanceId") String instanceId,CfwEntityList instances) {
		List<String> instanceIds = new ArrayList<String> ();
		instanceIds.add(instanceId);
		// This overwrites the body's ID list, so the grant or revoke applies only to the instance
		// named in the path.
		instances.setIds(instanceIds);
		
		return bulkGrantOrRevoke(true,instances);
	}
	
	/**
	 * The path is a template, so a POST with any single segment below the collection matches; the
	 * segment's value is never bound or read.
	 */
	@POST
	@Path("{actionconfiguration}")
	@Produces({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
	public Response getConfigurationMetadata(CfwEntityList instances) {
		
		try {
			// Action is checked before service type, so a body missing both gets the
			// action-missing message.
			String action = instances.getAction();
			if (action == null) {
				throw new CfwException(CfwAPIUtils.getResourceString("INSTANCE_CONF_ACTION_MISSING", locale));
			}
			
			String serviceType = instances.getServiceType();
			if (serviceType == null) {
				throw new CfwException(CfwAPIUtils.getResourceString("INSTANCE_CONF_STYPE_MISSING", locale));
			}
			
			// Only batch mode returns metadata; any other batchMode gets 200 OK with a localized
			// not-available message rather than an error.
			if ("ON".equalsIgnoreCase(instances.getBatchMode())) {
				return getbatchcontext(instances, true);			
			} else {
				return Response.ok(CfwAPIUtils.getResourceString("INSTANCE_CONF_METADATA_NOT_AVAIL", locale)).build();
			}
		} catch(CfwException cfwEx) {
			// Validation failures become 400 with the exception's localized text. The more
			// specific CfwException catch must come first.
			return Response.status(Status.BAD_REQUEST).entity(CfwAPIUtils.getErrorMessage(cfwEx.getLocalizedMessage())).build();
		} catch(Exception e) {
			// Any other exception becomes 500 with a fixed localized message, so its own detail is
			// not sent to the client.
			String internalErrMsg = CfwAPIUtils.getResourceString("INSTANCE_CONF_METADATA_FAILURE", locale);
			return Response.status(Status.INTERNAL_SERVER_ERROR).entity(CfwAPIUtils.getErrorMessage(internalErrMsg)).build();
		}
	}

}
