/*
 * Exposes fleet maintenance actions as JSON POST endpoints under /fleetOperations. Each handler
 * builds a fresh service object, passes it the request body unchanged, and wraps whatever comes
 * back as the response entity. The class has no fields, so no state is shared between requests
 * here. Only resolveOracleHomePath uses ResolveDestinationOracleHomeService; every other handler
 * uses FleetOperationsService. The root POST answers 202 Accepted, while each /actions endpoint
 * answers 200 OK.
 */
package oracle.sysman.db.restfulapi.fleetmaint;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

import oracle.sysman.db.restfulapi.fleetmaint.pojo.request.GenerateSidDetails;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.request.QueryTargetInformationDetails;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.request.QueryTargetOperationsDetails;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.request.ResolveOracleHomePathInput;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.request.ValidatePdbDetails;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.request.internal.GetEligibleOracleHomesForAttachDetails;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.EligibleCdbsForAttachCollection;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.EligibleOracleHomesForAttachCollection;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.FleetOperationsResponse;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.GenerateSidCollection;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.JobDetails;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.ResolveOracleHomePathResultCollection;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.ResolveToUrnResultCollection;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.TargetInformationSummary;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.TargetInstanceCollection;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.TargetOperationCollection;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.TargetWithArchiveLogModeCollection;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.TargetWithTdeEnabledStatusCollection;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.ValidatePdbResultCollection;
import oracle.sysman.db.restfulapi.fleetmaint.service.FleetOperationsService;
import oracle.sysman.db.restfulapi.fleetmaint.service.ResolveDestinationOracleHomeService;
import oracle.sysman.emInternalSDK.db.gis.beans.AttachCDBInputData;

/**
 * class/interface to handle fleet operations apis
 *
 */
@Path ("/fleetOperations")
public class FleetOperationsAPI {

	/**
	 *  submitFleetOperations API, accepts the operation request and returns 202 Accepted
	 * 
	 * @param input
	 * @param uriInfo
	 */
	@POST
	@Produces ({ "application/json" })
	public Response submitFleetOperations(String input, @Context UriInfo uriInfo) {
		// A new service object is created on every request, so nothing is cached or reused between
		// calls.
		FleetOperationsService fleetOpsService = new FleetOperationsService();
		// Without @Consumes the body arrives as a raw string, so parsing and checking it is left
		// to performOperations. Any exception it throws passes straight out of this method, since
		// nothing here catches it.
		FleetOperationsResponse response = fleetOpsService.performOperations(input);
		// 202 rather than the 200 used by the action endpoints tells the client the request was
		// taken on, not that the work has finished.
		return Response.accepted().entity(response).build();
	}

	/**
	 * Resolve the destination oracle home path for the given input.
	 * 
	 * @param input
	 */
	@POST
	@Path("/actions/resolveOracleHomePath")
	@Consumes({ "application/json" })
    @Produces({ "application/json" })
	public Response resolveDestinationOracleHome(ResolveOracleHomePathInput input) {
		// This is the one endpoint served by ResolveDestinationOracleHomeService instead of
		// FleetOperationsService.
		ResolveDestinationOracleHomeService service = new ResolveDestinationOracleHomeService();
		// The bound input is forwarded without checks, so handling a null or incomplete body is up
		// to the service.
		ResolveOracleHomePathResultCollection response = service.resolveDestinationOracleHome(input);
		// The result collection is returned with 200 OK and serialized by the JSON provider named
		// in @Produces.
		return Response.ok().entity(response).build();
	}

	/**
	 * Query the target operations for the given details.
	 * 
	 * @param inputData
	 */
	@POST
	@Path("/actions/queryTargetOperations")
	@Consumes({ "application/json" })
    @Produces({ "application/json" })
	public Response queryTargetOperations(QueryTargetOperationsDetails inputData) {
		FleetOperationsService fleetOpsService = new FleetOperationsService();
		// The body supplies executionId and includeList, with no defaults applied here; an omitted
		// includeList stays at the bean's null default when it reaches the service.
		TargetOperationCollection response = fleetOpsService.queryTargetOperations(inputData);
		return Response.ok().entity(response).build();
	}
	
	/**
	 * Check for TDE enabled status for the given targets.
	 * 
	 * @param targetIdList
	 */
	@POST
	@Path("/actions/checkTdeEnabledTargets")
	@Consumes({ "application/json" })
    @Produces({ "application/json" })
	public Response checkTdeEnabledTargets (List<String> targetIdList) {
		FleetOperationsService fleetOpsService = new FleetOperationsService();
		// The body is a JSON array of target id strings. It is forwarded as is, so empty lists and
		// repeated ids are handled, or not, by the service.
		TargetWithTdeEnabledStatusCollection response = fleetOpsService.checkTdeEnabledTargets(targetIdList);
		return Response.ok().entity(response).build();
	}
	
	/**
	 * Check archive log mode and FRA of DB targets.
	 * 
	 * @param targetIdList
	 */
	@POST
	@Path("/actions/checkArchiveConfig")
	@Consumes({ "application/json" })
    @Produces({ "application/json" })
	public Response checkArchiveLogMode (List<String> targetIdList) {
		FleetOperationsService fleetOpsService = new FleetOperationsService();
		// The HTTP path says checkArchiveConfig while the Java and service method names mention
		// archive log mode, so search by path when tracing a request.
		TargetWithArchiveLogModeCollection response = fleetOpsService.checkArchiveLogModeAndFRA(targetIdList);
		return Response.ok().entity(response).build();
	}

	/**
	 *  Query Target Details for a given targetId
	 *  
	 * @param inputData : QueryTargetInformationDetails information
	 * @return TargetInformationSummary
	 */
	@POST
	@Path("/actions/queryTargetDetails")
	@Consumes({ "application/json" })
    @Produces({ "application/json" })
	public Response queryTargetDetails(QueryTargetInformationDetails inputData) {
		FleetOperationsService fleetOpsService = new FleetOperationsService();
		// isCdb is a primitive boolean in the request bean, so a body that leaves it out is
		// treated as a non-CDB query.
		TargetInformationSummary response = fleetOpsService.queryTargetDetails(inputData);
		return Response.ok().entity(response).build();
	}
	
	/**
	 * Fetch the instances for a given target ID.
	 *  
	 * @param targetId
	 */
	@POST
	@Path("/actions/queryTargetInstances")
	@Consumes({ "application/json" })
    @Produces({ "application/json" })
	public Response queryTargetInstances(String targetId) {
		FleetOperationsService fleetOpsService = new FleetOperationsService();
		// The whole request body is taken as the target id string, not read as a JSON object with
		// a field.
		TargetInstanceCollection response = fleetOpsService.queryTargetInstances(targetId);
		return Response.ok().entity(response).build();
	}
	
	
	/**
	 * Resolve to urn
	 * 
	 * @param scriptLocations
	 */
	@POST
	@Path("/actions/resolveToUrn")
	@Consumes({ "application/json" })
    @Produces({ "application/json" })
	public Response resolveToUrn(String[] scriptLocations) {
		FleetOperationsService fleetOpsService = new FleetOperationsService();
		// The body is a JSON array of script location strings, bound directly to the String[]
		// parameter.
		ResolveToUrnResultCollection response = fleetOpsService.resolveToUrn(scriptLocations);
		return Response.ok().entity(response).build();
	}
	
	/**
	 * Queries the eligible CDBs for Attach operation
	 * 
	 * @param inputData
	 * @return EligibleCdbsForAttachCollection
	 */
	@POST
	@Path("/actions/getEligibleCdbsForAttach")
	@Consumes({ "application/json" })
    @Produces({ "application/json" })
	public Response getEligibleCdbsForAttach(AttachCDBInputData inputData) {
		FleetOperationsService fleetOpsService = new FleetOperationsService();
		// The input type is AttachCDBInputData from the internal SDK rather than one of this
		// package's request classes, so its JSON shape is set by that class.
		EligibleCdbsForAttachCollection response = fleetOpsService.getEligibleCdbsForAttach(inputData);
		return Response.ok().entity(response).build();
	}

	/**
	 *  Query the eligible Oracle Home targets based on inputs
	 *  
	 * @param input : GetEligibleOracleHomesForAttachDetails information
	 * @return EligibleOracleHomesForAttachCollection
	 */
	@POST
	@Path("/actions/getEligibleOracleHomesForAttach")
	@Consumes({ "application/json" })
    @Produces({ "application/json" })
	public Response getEligibleOracleHomesForAttach(GetEligibleOracleHomesForAttachDetails input) {
		FleetOperationsService fleetOpsService = new FleetOperationsService();
		// The request type comes from the request.internal package, unlike most inputs in this
		// class.
		EligibleOracleHomesForAttachCollection response = fleetOpsService.getEligibleOracleHomesForAttach(input);
		return Response.ok().entity(response).build();
	}
	
	/**
	 * Generate SID for target pair
	 * 
	 * @param inputData
	 */
	@POST
	@Path("/actions/generateSid")
	@Consumes({ "application/json" })
    @Produces({ "application/json" })
	public Response generateSid(GenerateSidDetails inputData) {
		FleetOperationsService fleetOpsService = new FleetOperationsService();
		// The body carries sourceCdbName and destinationCdbPrefix, which go to the service
		// unchanged.
		GenerateSidCollection response = fleetOpsService.generateSid(inputData);
		return Response.ok().entity(response).build();
	}
	
	/**
	 * Get job details for given job Id
	 * 
	 * @param jobId
	 */
	@POST
	@Path("/actions/getJobDetails")
	@Consumes({ "application/json" })
    @Produces({ "application/json" })
	public Response getJobDetails(String jobId) {
		FleetOperationsService fleetOpsService = new FleetOperationsService();
		// As in queryTargetInstances, the raw request body itself is used as the job id string.
		JobDetails response = fleetOpsService.getJobDetails(jobId);
		return Response.ok().entity(response).build();
	}
	
	/**
	 * Validate PDBs
	 * 
	 * @param validatePdbDetails
	 */
	@POST
	@Path("/actions/validatePdb")
	@Consumes({ "application/json" })
    @Produces({ "application/json" })
	public Response validatePdb(List<ValidatePdbDetails> validatePdbDetails) {
		FleetOperationsService fleetOpsService = new FleetOperationsService();
		// Each element of the JSON array binds to one ValidatePdbDetails, and the whole list is
		// validated in a single service call.
		ValidatePdbResultCollection response = fleetOpsService.validatePdb(validatePdbDetails);
		return Response.ok().entity(response).build();
	}
}
