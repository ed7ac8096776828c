/*
 * Exposes gold image operations as JSON REST endpoints under /goldImages; each method builds a
 * service object, passes it the path, query and body values, and wraps the result in a JAX-RS
 * Response. Create, export and deletion of FPP-type images submit work and answer 202 Accepted,
 * with a tracking link in the body and a Location header that both point to
 * /em/api/deploymentProcedureInstances/<id>; the other endpoints answer 200. Listing and lookup by
 * id serialize their results through a mapper that drops null fields, while the rest hand objects
 * or prebuilt JSON strings to the runtime to write.
 */
package oracle.sysman.db.restfulapi.goldimage;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

import oracle.sysman.db.restfulapi.goldimage.exception.GoldImageException;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.DeleteImageInput;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.ExportGoldImageInput;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.GoldImageAndSubscriptionSummaryFilter;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.PatchRecommendationsReportFilter;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.UnSubscribedTargetsFilter;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.databaseGoldImage.QueryCriteria;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.fppSeries.FPPSeriesImagesInput;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.fppSeries.FPPSeriesInput;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.fppSeries.FPPSeriesOptInInput;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.fppSeries.FPPSeriesOptOutInput;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.AsyncResponse;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.DeleteGoldImageResponse;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.GoldImageAndSubscriptionSummary;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.GoldImageCheckSafeDeleteResponse;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.GoldImageCollection;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.GoldImageSummary;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.Link;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.PatchCollection;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.PatchRecommendationsReportCollection;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.UnSubscribedTargetCollection;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.fppSeries.FPPSeriesOptInOutResponse;
import oracle.sysman.db.restfulapi.goldimage.resource.GoldImageMsgID;
import oracle.sysman.db.restfulapi.goldimage.service.DatabaseGoldImageService;
import oracle.sysman.db.restfulapi.goldimage.service.FPPSeriesService;
import oracle.sysman.db.restfulapi.goldimage.service.GoldImageService;
import oracle.sysman.db.restfulapi.goldimage.service.GoldImageServiceFactory;
import oracle.sysman.db.restfulapi.goldimage.util.GoldImageUtil;
import oracle.sysman.emSDK.util.logging.Logger;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Every method path below is relative to this root, for example /goldImages/{goldImageId}/patches.
 */
@Path("/goldImages")
public class GoldImageAPI {

	private static final Logger s_log = Logger.getLogger(GoldImageAPI.class.getName());

	/**
	 * A new Jackson 1.x mapper is built per call with NON_NULL inclusion, so properties that are
	 * null are left out of the JSON; only getImages and getImageByID serialize through it.
	 */
	private ObjectMapper getObjectMapper() {
		ObjectMapper oMapper = new ObjectMapper();
		oMapper.setSerializationInclusion(JsonSerialize.Inclusion.NON_NULL);
		return oMapper;
	}

	/**
	 * All query parameters are optional; an absent one reaches this method as null, including
	 * limit, which is an Integer rather than an int for that reason.
	 */
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	public Response getImages(@QueryParam("nameMatches") String nameMatches,
			@QueryParam("versionMatches") String versionMatches,
			@QueryParam("descriptionMatches") String descriptionMatches,
			@QueryParam("targetType") String targetType, @QueryParam("createdByMatches") String createdByMatches,
			@QueryParam("sort") String sort, @QueryParam("include") String include, @QueryParam("page") String page,
			@QueryParam("limit") Integer limit, @Context UriInfo uriInfo) {
		try {
			// The builder receives every filter, while sort, limit and page are also passed again
			// to buildQueryCriteria on the next step.
			GoldImageService service = (new GoldImageService.Builder()).nameMatches(nameMatches)
					.versionMatches(versionMatches).descriptionMatches(descriptionMatches).targetType(targetType)
					.createdByMatches(createdByMatches).include(include).limit(limit).page(page).sort(sort).build();

			QueryCriteria queryCriteria = service.buildQueryCriteria(sort, limit, page);
			GoldImageCollection collection = service.getImages(queryCriteria, uriInfo);

			// Serializing to a string here, rather than passing the object as entity, is what
			// applies the NON_NULL setting; writeValueAsString can throw IOException, handled
			// below.
			return Response.ok(getObjectMapper().writeValueAsString(collection)).build();

		} catch (IOException ex) {
			// Only IOException is turned into an INTERNAL_ERROR GoldImageException; runtime
			// exceptions from the service pass through unchanged.
			throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
		}
	}

	/**
	 * The body is taken as a raw JSON string rather than a bound object because the factory
	 * inspects it to choose which service handles the request.
	 */
	@POST
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	public Response createGoldImage(String input, @Context UriInfo uriInfo) {
		GoldImageService service = GoldImageServiceFactory.getGoldImageService(input);
		// The returned id names the submitted procedure instance and is appended to the tracking
		// path below; for an id of ABC both the link and the Location become
		// /em/api/deploymentProcedureInstances/ABC.
		String instanceGuid = service.createGoldImage();
		AsyncResponse response = new AsyncResponse();
		response.setMessage(GoldImageUtil.getMessage(GoldImageMsgID.DP_SUBMITTED_MSG));
		Link tracking = new Link();
		Map<String, Link> links = new HashMap<>();
		tracking.setHref("/em/api/deploymentProcedureInstances/" + instanceGuid);
		links.put("tracking", tracking);
		response.setLinks(links);
		URI locationUri = null;
		try {
			// This throws URISyntaxException only if the id holds characters not allowed in a URI,
			// such as a space; that case becomes an INTERNAL_ERROR after the job has already been
			// submitted.
			locationUri = new URI("/em/api/deploymentProcedureInstances/" + instanceGuid);
		} catch (URISyntaxException e) {
			throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, e.getLocalizedMessage());
		}
		// 202 Accepted tells the client the work was submitted, and the Location header lets it
		// poll the instance for progress.
		return Response.accepted().entity(response).location(locationUri).build();
	}

	/**
	 * DELETE may carry a DeleteImageInput body as well as the image id from the path.
	 */
	@DELETE
	@Path("/{goldImageId}")
	@Produces(MediaType.APPLICATION_JSON)
	public Response deleteGoldImage(@PathParam("goldImageId") String imageId, DeleteImageInput deleteInput) {
		GoldImageService service = new GoldImageService();
		DeleteGoldImageResponse response = service.deleteGoldImage(imageId, deleteInput);
		// The image type is compared ignoring case, so FPP and fpp both take the asynchronous
		// branch; that branch needs the service to have set a tracking link, since it is read
		// without a check.
		if (response.getImageType().equalsIgnoreCase("FPP")) {
			URI locationUri = null;
			try {
				locationUri = new URI(response.getLinks().get("tracking").getHref());
			} catch (URISyntaxException e) {
				throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, e.getLocalizedMessage());
			}
			return Response.accepted().entity(response).location(locationUri).build();
		} else {
			// Any other image type gets 200 OK with the response body and no Location header.
			return Response.ok().entity(response).build();
		}

	}
	
	/**
	 * Follows the same submit-and-track pattern as createGoldImage, but the service is chosen
	 * directly instead of through the factory.
	 */
	@POST
	@Path("/{goldImageId}/actions/export")
	@Produces(MediaType.APPLICATION_JSON)
	public Response exportGoldImage(@Context UriInfo uriInfo, @PathParam("goldImageId") String imageId,
			ExportGoldImageInput exportDetails) {
		GoldImageService service = new GoldImageService();
		String instanceGuid = service.exportGoldImage(imageId, exportDetails);
		AsyncResponse response = new AsyncResponse();
		response.setMessage(GoldImageUtil.getMessage(GoldImageMsgID.DP_SUBMITTED_MSG));
		Link tracking = new Link();
		Map<String, Link> links = new HashMap<>();
		tracking.setHref("/em/api/deploymentProcedureInstances/" + instanceGuid);
		links.put("tracking", tracking);
		response.setLinks(links);
		URI locationUri = null;
		try {
			locationUri = new URI("/em/api/deploymentProcedureInstances/" + instanceGuid);
		} catch (URISyntaxException e) {
			throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, e.getLocalizedMessage());
		}
		return Response.accepted().entity(response).location(locationUri).build();
	}
	
	/**
	 * POST with no body; the safety check result is returned with 200 whatever it says, so the
	 * client must read the response fields to decide.
	 */
	@POST
	@Path("/{goldImageId}/actions/checkSafeDelete")
	@Produces(MediaType.APPLICATION_JSON)
	public Response checkSafeDeleteGoldImage(@Context UriInfo uriInfo, @PathParam("goldImageId") String imageId) {
		GoldImageService service = new GoldImageService();
		GoldImageCheckSafeDeleteResponse response= service.checkSafeDeleteGoldImage(imageId);
		return Response.ok().entity(response).build();		
	}

	/**
	 * A repeated include parameter, as in ?include=a&include=b, arrives as the list [a, b]; an
	 * absent one gives an empty list.
	 */
	@GET
	@Path("/{goldImageId}/patchRecommendations")
	@Produces(MediaType.APPLICATION_JSON)
	public Response getPatchRecommendationsCurrentVersion(@PathParam("goldImageId") String imageId, @QueryParam("include") List<String> qpValues) {
		GoldImageService service = new GoldImageService();
        // The service returns already-serialized JSON text, which is sent unchanged; null is
        // passed as the middle argument.
        String response = service.getPatchRecommendations(imageId, null, qpValues);
        return Response.status(Response.Status.OK).entity(response.toString()).build();
    }
	
	@GET
	@Path("/{goldImageId}/patches")
	@Produces(MediaType.APPLICATION_JSON)
	public Response getPatchesCurrentVersion(@PathParam("goldImageId") String imageId, @QueryParam("include") List<String> qpValues) {
		GoldImageService service = new GoldImageService();
		// Unlike the recommendations call, the result here is an object, so the runtime's JSON
		// provider serializes it and the NON_NULL mapper does not apply.
		PatchCollection response = service.getPatches(imageId, null, qpValues);
		return Response.status(Response.Status.OK).entity(response).type(MediaType.APPLICATION_JSON).build();
	}

	@GET
	@Path("/{goldImageId}")
	@Produces(MediaType.APPLICATION_JSON)
	public Response getImageByID(@PathParam("goldImageId") String goldImageId, @QueryParam("include") List<String> qpValues) {

		try {

			// The builder is used with no options, so the lookup relies only on the id and the
			// include list.
			DatabaseGoldImageService service = new DatabaseGoldImageService.Builder().build();
			GoldImageSummary imageResult = service.getImageById(goldImageId,qpValues);
			// Goes through the NON_NULL mapper like getImages, so null fields of the summary are
			// dropped from the output.
			return Response.ok(getObjectMapper().writeValueAsString(imageResult)).build();

		} catch (IOException ex) {
			throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());

		}
		
	}
	
	/**
	 * Uses POST for a query so the filter criteria can travel in the JSON body, while paging and
	 * sort stay in query parameters.
	 */
	@POST
	@Path("/actions/getFppSeries")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	public Response getFppSeries(@QueryParam("sort") String sort, @QueryParam("limit") Integer limit, @QueryParam("page") String page,
			@Context UriInfo uriInfo, FPPSeriesInput inputData) {
		FPPSeriesService service = FPPSeriesService.getInstance();
		// The service returns a ready JSON string, so the paged result is not serialized again
		// here.
		String response = service.getFppSeries(inputData, sort, limit, page, uriInfo);
		return Response.status(Response.Status.OK).entity(response).type(MediaType.APPLICATION_JSON).build();
	}
	
	@POST
	@Path("/actions/getFppImages")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	public Response getFppImages(@QueryParam("sort") String sort, @QueryParam("limit") Integer limit, @QueryParam("page") String page,
			@Context UriInfo uriInfo, FPPSeriesImagesInput inputData) {
		FPPSeriesService service = FPPSeriesService.getInstance();
		// Mirrors getFppSeries, but lists images rather than series, with the same sort, limit and
		// page handling.
		String response = service.getFppImages(inputData, sort, limit, page, uriInfo);
		return Response.status(Response.Status.OK).entity(response).type(MediaType.APPLICATION_JSON).build();
	}
	
	@POST
	@Path("/actions/fppSeriesOptIn")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	public Response fppSeriesOptIn(@Context UriInfo uriInfo, FPPSeriesOptInInput inputData) {
		FPPSeriesService service = FPPSeriesService.getInstance();
		// Opt-in and opt-out both return the same FPPSeriesOptInOutResponse type with 200 OK.
		FPPSeriesOptInOutResponse response = service.fppSeriesOptIn(inputData);		
		return Response.status(Response.Status.OK).entity(response).type(MediaType.APPLICATION_JSON).build();
	}
	
	@POST
	@Path("/actions/fppSeriesOptOut")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	public Response fppSeriesOptOut(@Context UriInfo uriInfo, FPPSeriesOptOutInput inputData) {
		FPPSeriesService service = FPPSeriesService.getInstance();
		FPPSeriesOptInOutResponse response = service.fppSeriesOptOut(inputData);
		return Response.status(Response.Status.OK).entity(response).type(MediaType.APPLICATION_JSON).build();
	}
	@POST
	@Path("/actions/querySummary")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	public Response querySummary(GoldImageAndSubscriptionSummaryFilter filter) {
		GoldImageService service = new GoldImageService();
		// The filter is bound from the JSON body, and the combined image and subscription summary
		// is serialized by the runtime.
		GoldImageAndSubscriptionSummary response= service.querySummary(filter);
		return Response.status(Response.Status.OK).entity(response).type(MediaType.APPLICATION_JSON).build();
		
	}
	@POST
	@Path("/actions/queryUnSubscribedTargets")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	public Response queryUnSubscribedTargets(UnSubscribedTargetsFilter filter) {
		GoldImageService service = new GoldImageService();
		// One service call returns both the unsubscribed targets and their distribution in a
		// single collection.
		UnSubscribedTargetCollection response = service.queryUnSubscribedTargetsAndTargetsDistribution(filter);
		return Response.status(Response.Status.OK).entity(response).type(MediaType.APPLICATION_JSON).build();
	}

	@POST
	@Path("/actions/patchRecommendationsReport")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	public Response patchRecommendationsReport(PatchRecommendationsReportFilter filter) {
		GoldImageService service = new GoldImageService();
		// The report collection is built from the filter in the body and returned with 200 OK.
		PatchRecommendationsReportCollection response = service.getPatchRecommendationsReport(filter);
		return Response.status(Response.Status.OK).entity(response).type(MediaType.APPLICATION_JSON).build();
	}
}
