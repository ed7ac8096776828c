/*
 * Serves the non-admin REST endpoints for service requests by turning HTTP input into calls on the
 * inherited RequestsBaseAPI methods. Listing, detail, deletion and log lookups only convert path,
 * query or body values and pass false as the admin flag. Deletion parses every id to an int before
 * delegating, so a bad id ends the request before any delete runs. Rescheduling is handled here:
 * it sets up the per-call context, checks permission, parses the start date and hands a Schedule
 * to the request manager.
 */
package oracle.sysman.cfw.cloudapi.ssa;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;
import javax.ws.rs.core.UriInfo;

import oracle.sysman.cfw.cloudapi.common.RequestsBaseAPI;
import oracle.sysman.cfw.cloudapi.pojo.common.CfwEntityList;
import oracle.sysman.cfw.cloudapi.pojo.common.CfwStatusMessage;
import oracle.sysman.cfw.cloudapi.pojo.request.RequestEntity;
import oracle.sysman.cfw.cloudapi.utils.CfwAPIUtils;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.logging.Logger;

@Path("/extws/cloudservices/ssa/cfw/v2/servicerequests")
public class RequestAPI extends RequestsBaseAPI {

	private static final Logger s_log = Logger.getLogger(RequestAPI.class);
	/**
	 * Passed as the admin flag to every inherited call that takes one, so each of those calls runs
	 * in its non-admin form.
	 */
	private static final boolean isadmin = false;

	public RequestAPI() throws CfwException {
		super();
	}

	@GET
	@Produces(MediaType.APPLICATION_JSON)
	public Response getAllServiceRequests( @Context UriInfo ui) {
		MultivaluedMap<String, String> queryParams = ui.getQueryParameters();
		// Resolves to the inherited two-argument overload rather than back to this method; all
		// query parameters are forwarded without filtering.
		return getAllServiceRequests( queryParams, isadmin);
	}

	@GET
	@Path("{requestid}")
	@Produces(MediaType.APPLICATION_JSON)
	public Response getRequestDetail(
			@PathParam("requestid") String requestId
			) {
		// uriInfo here is the inherited field, not a parameter of this method.
		return getRequestDetail(requestId, uriInfo, isadmin);
	}

	@DELETE
	@Path("{requestId}")
	@Produces({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
	public Response deleteRequest( @PathParam("requestId") String requestId) {
		// Holds the parsed id; if requestId is null the list stays empty, and that empty list
		// still goes to deleteRequests.
		List<Integer> requestIds = new ArrayList<Integer>();
		if (requestId != null) {
			// A non-numeric id is answered with a bad request.
			int reqId;
			try {
				reqId = Integer.parseInt(requestId);
			} catch (NumberFormatException e) {
				return Response.status(Status.BAD_REQUEST)
						.entity(CfwAPIUtils.getErrorMessage(CfwAPIUtils.getResourceString(
								"REQUEST_INVALID_REQUEST_ID", locale, requestId))).build();
			}
			requestIds.add(reqId);
		}
		return deleteRequests(requestIds, isadmin, false);
	}

	@DELETE
	@Produces({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
	public Response deleteRequests( CfwEntityList inputs) {
		List<Integer> requestIds = new ArrayList<Integer>();
		List<String> ids = inputs.getIds();
		// A body with no id list reaches deleteRequests with an empty list rather than an error.
		if (ids != null) {
			for (String id : ids) {
				// One non-numeric id aborts the whole batch with a bad request before anything is
				// deleted.
				try {
					int reqId = Integer.parseInt(id);
					requestIds.add(reqId);
				} catch (NumberFormatException e) {
					return Response.status(Status.BAD_REQUEST)
							.entity(CfwAPIUtils.getErrorMessage(CfwAPIUtils.getResourceString(
									"REQUEST_INVALID_REQUEST_ID", locale, id))).build();
				}
			}
		}
		return deleteRequests(requestIds, isadmin, false);
	}

	@PUT
	@Path("{requestId}")
	@Produces({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
	public Response rescheduleRequest( @PathParam("requestId") String requestId , RequestEntity requestEntity) {
		try {
			// setContext sits inside the try so the finally's removeContext runs on every exit,
			// including the early returns and each exception path.
			setContext();
			checkPermission(false);

			// A missing body is answered with a bad request.
			if (null == requestEntity) {
				String internalErrMsg = CfwAPIUtils.getResourceString(
						"REQUEST_RESCHEDULE_PAYLOAD_ERROR", locale);
				return Response.status(Status.BAD_REQUEST)
						.entity(new CfwStatusMessage(internalErrMsg)).build();
			}
			if (null != requestEntity) {
				// Both a start date and a path id are required; either one missing gives 400
				// before any parsing happens.
				if (requestEntity.getStartDate() == null || requestId == null) {
					String internalErrMsg = CfwAPIUtils.getResourceString(
							"REQUEST_RESCHEDULE_PAYLOAD_ERROR", locale);
					return Response.status(Status.BAD_REQUEST)
							.entity(new CfwStatusMessage(internalErrMsg)).build();
				}
				// A non-numeric id throws NumberFormatException here, which is neither a
				// CfwException nor a ParseException, so it reaches the last catch and returns 500.
				int reqId = Integer.parseInt(requestId);
				// Turns the start date string into a Schedule; a malformed date throws
				// ParseException and leads to the date-parse 400 below.
				Schedule schedule = CfwAPIUtils.getZoneAndTimestampFromString(requestEntity
						.getStartDate());
				schedule.setStartDateAvailable(true);
				// The only state change in this method; the success message below is built from
				// the raw path id.
				requestMgr.rescheduleRequest(reqId, schedule);
			}
			String rescheduleSuccess = CfwAPIUtils.getResourceString(
					"REQUEST_RESCHEDULE_SUCCESS", locale, requestId);
			return Response.status(Status.OK).entity(new CfwStatusMessage(rescheduleSuccess))
					.build();
		} catch (CfwException cfwEx) {
			String internalErrMsg = CfwAPIUtils.getResourceString(
					"REQUEST_RESCHEDULE_ERROR", locale);
			return Response.status(Status.BAD_REQUEST)
					.entity(CfwAPIUtils.getErrorMessage(internalErrMsg)).build();

		} catch (ParseException e) {
			s_log.warning("Error occured while rescheduling  service request : ", e);
			String internalErrMsg = CfwAPIUtils.getResourceString(
					"REQUEST_PARSE_DATE_ERROR", locale);
			return Response.status(Status.BAD_REQUEST)
					.entity(CfwAPIUtils.getErrorMessage(internalErrMsg)).build();

		} catch (Exception e) {
			s_log.warning("Error occured while rescheduling  service request : ", e);
			String internalErrMsg = CfwAPIUtils.getResourceString(
					"REQUEST_RESCHEDULE_FAILURE", locale);
			return Response.status(Status.INTERNAL_SERVER_ERROR)
					.entity(CfwAPIUtils.getErrorMessage(internalErrMsg)).build();

		} finally {
			removeContext();
		}
	}

	@GET
	@Path("{requestId}/logs")
	@Produces(MediaType.APPLICATION_JSON)
	public Response getRequestLogs(
			@PathParam("requestId") String requestId, @QueryParam("stepid") String stepId) {
		// With no stepid query parameter the log summary for the whole request is returned; with
		// one, only that step's details are returned.
		if (null == stepId)
			return getRequestLogSummary(requestId, isadmin);
		else
			return getRequestLogDetails(requestId, stepId, isadmin);
	}


}
