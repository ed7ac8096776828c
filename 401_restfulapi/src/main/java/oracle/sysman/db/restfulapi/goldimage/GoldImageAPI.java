/*
 * Exposes gold image operations as JAX-RS endpoints under /goldImages, mapping query, path or JSON
 * body input onto calls to GoldImageService, DatabaseGoldImageService or FPPSeriesService and
 * wrapping the result in a Response. Reads answer 200, the image update answers 204, and work
 * handed off to a deployment procedure or background job answers 202 with a tracking link built
 * from what the service returns. Most methods build a fresh GoldImageService per request, and the
 * resource keeps no per-request fields, so calls don't depend on each other's order. Failures are
 * raised as GoldImageException or ValidationException carrying a GoldImageMsgID rather than as
 * hand-built error responses.
 */
package oracle.sysman.db.restfulapi.goldimage;

import com.fasterxml.jackson.annotation.JsonInclude.Include;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;
import javax.ws.rs.core.UriInfo;

import oracle.sysman.db.restfulapi.common.PATCH;
import oracle.sysman.db.restfulapi.goldimage.exception.GoldImageException;
import oracle.sysman.db.restfulapi.goldimage.exception.ValidationException;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.DeleteImageInput;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.ExportGoldImageInput;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.GoldImageAndSubscriptionSummaryFilter;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.ImageSubscriptionDetailedInput;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.PatchRecommendationsReportFilter;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.TargetsPatchComplianceReportFilter;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.TargetsSubscriptionReportFilter;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.UpdateImageDetails;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.databaseGoldImage.QueryCriteria;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.fppSeries.FPPSeriesImagesInput;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.fppSeries.FPPSeriesInput;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.fppSeries.FPPSeriesOptInInput;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.fppSeries.FPPSeriesOptOutInput;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.internal.GetOracleHomePatchDetails;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.internal.GetOracleHomeTargetDetails;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.internal.GetOracleHomeTargetPropertyDetails;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.internal.GetPlatformSupportedReleaseDetails;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.internal.HostDetails;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.internal.OracleHomeDetails;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.internal.OracleHomePatchRecommendationReportDetails;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.internal.StorageManagerInputData;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.internal.VersionPatchRecommendationsReportFilter;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.AsyncResponse;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.DeleteGoldImageResponse;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.GoldImageAndSubscriptionSummary;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.GoldImageCheckSafeDeleteResponse;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.GoldImageCollection;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.GoldImageSubscribedTargetsPatchComplianceReport;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.GoldImageSummary;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.HostCollection;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.ImageSubscriptionDetailedResponse;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.Link;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.PatchCollection;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.PatchRecommendationCollection;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.PatchRecommendationJobLatestRunDetails;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.PatchRecommendationsReportCollection;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.StorageManagerCollection;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.SubscribedImageCollection;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.TargetsSubscriptionReport;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.VersionPatchRecommendationsReportCollection;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.fppSeries.FPPSeriesOptInOutResponse;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.fppSeries.FppServerDetails;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.internal.DeployedHomeUsageStatisticsCollection;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.internal.OracleHomeCollection;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.internal.OracleHomePatchRecommendationsReportCollection;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.internal.OracleHomePatches;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.internal.OracleHomeTargetCollection;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.internal.OracleHomeTargetProperties;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.internal.PlatformSupportedRelease;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.internal.RecommendedActionCollection;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.internal.SupportedPlatformCollection;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.internal.TargetsDistributionCollection;
import oracle.sysman.db.restfulapi.goldimage.resource.GoldImageMsgID;
import oracle.sysman.db.restfulapi.goldimage.service.DatabaseGoldImageService;
import oracle.sysman.db.restfulapi.goldimage.service.FPPSeriesService;
import oracle.sysman.db.restfulapi.goldimage.service.GoldImageService;
import oracle.sysman.db.restfulapi.goldimage.service.GoldImageServiceFactory;
import oracle.sysman.db.restfulapi.goldimage.util.GoldImageUtil;
import oracle.sysman.emInternalSDK.db.gis.util.TargetGroupsUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * Paths below are relative to /goldImages; when a literal segment such as /subscribed or
 * /allTargetsGroups and the /{goldImageId} template could both match, JAX-RS picks the literal
 * one, so GET /goldImages/subscribed reaches getSubscribedImages, not getImageByID.
 */
@Path("/goldImages")
public class GoldImageAPI {
  private static final Logger s_log = Logger.getLogger(GoldImageAPI.class.getName());

  /**
   * Builds a new mapper on each call; only getImages and getImageByID serialize through it, while
   * the other endpoints hand objects to the runtime's own JSON writer, whose null handling this
   * setting does not affect.
   */
  private ObjectMapper getObjectMapper() {
    ObjectMapper oMapper = new ObjectMapper();

    // NON_NULL drops fields whose value is null, so an image with no description yields JSON
    // without a description key instead of "description": null.
    oMapper.setSerializationInclusion(Include.NON_NULL);
    return oMapper;
  }

  /**
   * Lists images filtered by the optional match parameters; any parameter left out of the query
   * arrives as null and is passed on to the builder unchanged.
   */
  @GET
  @Produces({MediaType.APPLICATION_JSON})
  public Response getImages(@QueryParam("nameMatches") String name, @QueryParam("versionMatches") String version,
                            @QueryParam("descriptionMatches") String description,
                            @QueryParam("targetType") String targetType,
                            @QueryParam("createdByMatches") String createdBy,
                            @QueryParam("sort") String sort, @QueryParam("include") String include,
                            @QueryParam("page") String page, @QueryParam("limit") Integer limit,
                            @Context UriInfo uriInfo) {
    try {

      GoldImageService.Builder builder = new GoldImageService.Builder();
      // The builder carries every filter, including sort, limit and page, into the service it
      // builds.
      builder = builder.nameMatches(name)
          .versionMatches(version)
          .descriptionMatches(description)
          .targetType(targetType)
          .createdByMatches(createdBy)
          .include(include)
          .limit(limit)
          .page(page)
          .sort(sort);
      
      GoldImageService service = builder.build();
      // sort, limit and page go to the service a second time here to form the paging and ordering
      // criteria that getImages applies together with the builder's filters.
      QueryCriteria queryCriteria = service.buildQueryCriteria(sort, limit, page);
      GoldImageCollection collection = service.getImages(queryCriteria, uriInfo);

      // The collection is turned into a JSON string here, so the entity the runtime writes is
      // already text.
      return Response.ok(getObjectMapper().writeValueAsString(collection)).build();
    } catch (IOException ex) {
      // Jackson's JsonProcessingException extends IOException, so a failure while serializing the
      // collection becomes an INTERNAL_ERROR with the library's message.
      throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
    }
  }

  /**
   * Accepts the raw JSON body as a string so the factory can inspect it and choose which service
   * creates the image; the creation runs asynchronously as a deployment procedure.
   */
  @POST
  @Consumes({MediaType.APPLICATION_JSON})
  @Produces({MediaType.APPLICATION_JSON})
  public Response createGoldImage(String input, @Context UriInfo uriInfo) {

    // The software library check runs before the body is even read by the factory, so a request on
    // an unconfigured system fails with UNCONFIGURED_SWLIB whatever the payload holds.
    if (!ConfigUtil.isSwlibSetup()) {
      throw new ValidationException(GoldImageMsgID.UNCONFIGURED_SWLIB);
    }

    GoldImageService service = GoldImageServiceFactory.getGoldImageService(input);
    // Returns the GUID of the submitted deployment procedure instance, which both the tracking
    // link and the Location header are built from.
    String instanceGuid = service.createGoldImage();

    AsyncResponse response = new AsyncResponse();
    response.setMessage(GoldImageUtil.getMessage(GoldImageMsgID.DP_SUBMITTED_MSG));

    Link tracking = new Link();
    Map<String, Link> links = new HashMap<String, Link>();
    // For a GUID value G the link becomes /em/api/deploymentProcedureInstances/G, the same path
    // set as Location below.
    tracking.setHref("/em/api/deploymentProcedureInstances/" + instanceGuid);
    links.put("tracking", tracking);
    response.setLinks(links);

    URI locationUri = null;
    try {
      // java.net.URI rejects characters that are illegal in a URI, for example a space, and that
      // URISyntaxException is turned into an INTERNAL_ERROR.
      locationUri = new URI("/em/api/deploymentProcedureInstances/" + instanceGuid);
    } catch (URISyntaxException e) {
      throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, e.getLocalizedMessage());
    }
    // 202 Accepted: the body carries the submission message and tracking link, the Location header
    // the same instance path.
    return Response.accepted().entity(response).location(locationUri).build();
  }

  /**
   * Deletes an image; the optional DeleteImageInput body is passed to the service as is, and the
   * image type in the service's reply decides between 202 and 200.
   */
  @DELETE
  @Path("/{goldImageId}")
  @Produces({MediaType.APPLICATION_JSON})
  public Response deleteGoldImage(@PathParam("goldImageId") String imageId, DeleteImageInput deleteInput) {
    GoldImageService service = new GoldImageService();
    DeleteGoldImageResponse response = service.deleteGoldImage(imageId, deleteInput);

    // Set a 202 response in case the deletion image is of type FPP and the actual operation is completed
    // async through a DP. If deletion of the image happens then it will return a 200 response
    if (response.getImageType().equalsIgnoreCase("FPP")) {
      URI locationUri = null;
      try {
        // For the FPP case the Location header is copied from the service's "tracking" link, so
        // that reply must carry a link under the key "tracking" with a valid URI href.
        locationUri = new URI(response.getLinks().get("tracking").getHref());
      } catch (URISyntaxException e) {
        throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, e.getLocalizedMessage());
      }
      return Response.accepted().entity(response).location(locationUri).build();
    } else {
      // Non-FPP deletions are complete when the service returns, so a plain 200 with the same
      // response body is sent.
      return Response.ok().entity(response).build();
    }
  }

  /**
   * Starts an asynchronous export of the image; unlike createGoldImage there is no software
   * library check here, and the 202 reply has the same tracking link and Location shape.
   */
  @POST
  @Path("/{goldImageId}/actions/export")
  @Produces({MediaType.APPLICATION_JSON})
  public Response exportGoldImage(@Context UriInfo uriInfo, @PathParam("goldImageId") String imageId,
                                  ExportGoldImageInput exportDetails) {
    GoldImageService service = new GoldImageService();
    // The returned instance GUID is appended to /em/api/deploymentProcedureInstances/ for both the
    // link and the Location header.
    String instanceGuid = service.exportGoldImage(imageId, exportDetails);

    AsyncResponse response = new AsyncResponse();
    response.setMessage(GoldImageUtil.getMessage(GoldImageMsgID.DP_SUBMITTED_MSG));

    Link tracking = new Link();
    Map<String, Link> links = new HashMap<String, Link>();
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
   * Runs only a check and returns its result with 200; the image itself is left in place by this
   * endpoint.
   */
  @POST
  @Path("/{goldImageId}/actions/checkSafeDelete")
  @Produces({MediaType.APPLICATION_JSON})
  public Response checkSafeDeleteGoldImage(@Context UriInfo uriInfo, @PathParam("goldImageId") String imageId) {
    GoldImageService service = new GoldImageService();
    GoldImageCheckSafeDeleteResponse response = service.checkSafeDeleteGoldImage(imageId);
    return Response.ok().entity(response).build();
  }

  /**
   * Returns patch recommendations for the image; patchId and include are single optional strings
   * passed through as given.
   */
  @GET
  @Path("/{goldImageId}/patchRecommendations")
  @Produces({MediaType.APPLICATION_JSON})
  public Response getPatchRecommendationsCurrentVersion(@PathParam("goldImageId") String imageId,
                                                        @QueryParam("patchId") String patchId,
                                                        @QueryParam("include") String include) {
    GoldImageService service = new GoldImageService();
    // The version argument is always null from this endpoint, so no version id reaches the service
    // from the caller.
    PatchRecommendationCollection response = service.getPatchRecommendations(imageId, null, patchId, include);
    return Response.ok().entity(response).build();
  }

  /**
   * include is a list parameter, so ?include=a&include=b delivers both values, and with none given
   * JAX-RS supplies an empty list.
   */
  @GET
  @Path("/{goldImageId}/patches")
  @Produces({MediaType.APPLICATION_JSON})
  public Response getPatchesCurrentVersion(@PathParam("goldImageId") String imageId, @QueryParam("include") List<String> qpValues) {
    GoldImageService service = new GoldImageService();
    // As with recommendations, the version argument is fixed to null.
    PatchCollection response = service.getPatches(imageId, null, qpValues);
    return Response.status(Status.OK).entity(response).type(MediaType.APPLICATION_JSON).build();
  }

  /**
   * Fetches one image by id; the result is serialized with getObjectMapper, so its null fields are
   * omitted from the JSON.
   */
  @GET
  @Path("/{goldImageId}")
  @Produces({MediaType.APPLICATION_JSON})
  public Response getImageByID(@PathParam("goldImageId") String imageId, @QueryParam("include") List<String> qpValues) {
    try {
      // Unlike most endpoints this uses DatabaseGoldImageService, built through its Builder with
      // no options set.
      DatabaseGoldImageService service = new DatabaseGoldImageService.Builder().build();
      GoldImageSummary imageResult = service.getImageById(imageId, qpValues);
      return Response.ok(getObjectMapper().writeValueAsString(imageResult)).build();
    } catch (IOException ex) {
      throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
    }
  }
  
  
  /**
   * Lists FPP series matching the JSON body, with sort, limit and page taken from the query and
   * uriInfo handed on to the service.
   */
  @POST
  @Path("/actions/getFppSeries")
  @Consumes({MediaType.APPLICATION_JSON})
  @Produces({MediaType.APPLICATION_JSON})
  public Response getFppSeries(@QueryParam("sort") String sort, @QueryParam("limit") Integer limit,
          @QueryParam("page") String page, @Context UriInfo uriInfo, FPPSeriesInput inputData) {
    
    // FPP operations go through the instance returned by getInstance rather than a service built
    // per request.
    FPPSeriesService service = FPPSeriesService.getInstance();
    
    // The service returns the collection as a JSON string, which is sent as the entity with the
    // JSON media type set explicitly.
    String response = service.getFppSeries(inputData, sort, limit, page, uriInfo);
   
    return Response.status(Status.OK).entity(response).type(MediaType.APPLICATION_JSON).build();
  }
  
  /**
   * Same shape as getFppSeries, but lists images for the series described by FPPSeriesImagesInput;
   * the service again returns ready JSON text.
   */
  @POST
  @Path("/actions/getFppImages")
  @Consumes({MediaType.APPLICATION_JSON})
  @Produces({MediaType.APPLICATION_JSON})
  public Response getFppImages(@QueryParam("sort") String sort, @QueryParam("limit") Integer limit,
          @QueryParam("page") String page, @Context UriInfo uriInfo, FPPSeriesImagesInput inputData) {
    
    FPPSeriesService service = FPPSeriesService.getInstance();
    
    String response = service.getFppImages(inputData, sort, limit, page, uriInfo);
    
    return Response.status(Status.OK).entity(response).type(MediaType.APPLICATION_JSON).build();
  }
  
  /**
   * Opts in according to the body and returns the service's opt-in/out result with 200.
   */
  @POST
  @Path("/actions/fppSeriesOptIn")
  @Consumes({MediaType.APPLICATION_JSON})
  @Produces({MediaType.APPLICATION_JSON})
  public Response fppSeriesOptIn(@Context UriInfo uriInfo, FPPSeriesOptInInput inputData) {
    
    FPPSeriesService service = FPPSeriesService.getInstance();
    
    FPPSeriesOptInOutResponse response = service.fppSeriesOptIn(inputData);
    
    return Response.status(Status.OK).entity(response).type(MediaType.APPLICATION_JSON).build();
  }
  
  /**
   * Mirror of fppSeriesOptIn for opting out; the reply type is shared with opt-in.
   */
  @POST
  @Path("/actions/fppSeriesOptOut")
  @Consumes({MediaType.APPLICATION_JSON})
  @Produces({MediaType.APPLICATION_JSON})
  public Response fppSeriesOptOut(@Context UriInfo uriInfo, FPPSeriesOptOutInput inputData) {
    
    FPPSeriesService service = FPPSeriesService.getInstance();
    
    FPPSeriesOptInOutResponse response = service.fppSeriesOptOut(inputData);
    
    return Response.status(Status.OK).entity(response).type(MediaType.APPLICATION_JSON).build();
  }
  
  /**
   * Returns the summary for the filter in the body; the filter is deserialized by the runtime
   * before this method runs.
   */
  @POST
  @Path("/actions/querySummary")
  @Consumes({MediaType.APPLICATION_JSON})
  @Produces({MediaType.APPLICATION_JSON})
  public Response querySummary(GoldImageAndSubscriptionSummaryFilter filter) {
    GoldImageService service = new GoldImageService();
    GoldImageAndSubscriptionSummary response = service.querySummary(filter);
    return Response.status(Status.OK).entity(response).type(MediaType.APPLICATION_JSON).build();
  }
  
  /**
   * Returns the targets subscription report for the filter in the body with 200.
   */
  @POST
  @Path("/actions/targetsSubscriptionReport")
  @Consumes({MediaType.APPLICATION_JSON})
  @Produces({MediaType.APPLICATION_JSON})
  public Response targetsSubscriptionReport(TargetsSubscriptionReportFilter filter) {
    GoldImageService service = new GoldImageService();
    TargetsSubscriptionReport response = service.getTargetsSubscriptionReport(filter);
    return Response.status(Status.OK).entity(response).type(MediaType.APPLICATION_JSON).build();
  }
  
  /**
   * Returns the patch recommendations report for the filter in the body with 200.
   */
  @POST
  @Path("/actions/patchRecommendationsReport")
  @Consumes({MediaType.APPLICATION_JSON})
  @Produces({MediaType.APPLICATION_JSON})
  public Response patchRecommendationsReport(PatchRecommendationsReportFilter filter) {
    GoldImageService service = new GoldImageService();
    PatchRecommendationsReportCollection response = service.getPatchRecommendationsReport(filter);
    return Response.status(Status.OK).entity(response).type(MediaType.APPLICATION_JSON).build();
  }
  
  /**
   * Returns the patch compliance report of subscribed targets for the filter in the body with 200.
   */
  @POST
  @Path("/actions/targetsPatchComplianceReport")
  @Consumes({MediaType.APPLICATION_JSON})
  @Produces({MediaType.APPLICATION_JSON})
  public Response targetsPatchComplianceReport(TargetsPatchComplianceReportFilter filter) {
    GoldImageService service = new GoldImageService();
    GoldImageSubscribedTargetsPatchComplianceReport response = service.getTargetsPatchComplianceReport(filter);
    return Response.status(Status.OK).entity(response).type(MediaType.APPLICATION_JSON).build();
  }

  /**
   * Returns Oracle home targets for the criteria in the body, taken from the service's method for
   * gold image creation.
   */
  @POST
  @Path("/actions/getOracleHomeTargets")
  @Consumes({MediaType.APPLICATION_JSON})
  @Produces({MediaType.APPLICATION_JSON})
  public Response getOracleHomeTargets(GetOracleHomeTargetDetails inputData) {
    GoldImageService service = new GoldImageService();
    OracleHomeTargetCollection response = service.getOracleHomeTargetsForGICreation(inputData);
    return Response.ok().entity(response).build();
  }

  /**
   * Takes no body or parameters; the supported platform list comes wholly from the service.
   */
  @POST
  @Path("/actions/getSupportedPlatforms")
  @Produces({MediaType.APPLICATION_JSON})
  public Response getSupportedPlatforms() {
    GoldImageService service = new GoldImageService();
    SupportedPlatformCollection response = service.getSupportedPlatform();
    return Response.ok().entity(response).build();
  }

  /**
   * The parameter is named platformid but holds the whole GetPlatformSupportedReleaseDetails body,
   * which is passed on unchanged.
   */
  @POST
  @Path("/actions/getSupportedPlatformReleases")
  @Consumes({MediaType.APPLICATION_JSON})
  @Produces({MediaType.APPLICATION_JSON})
  public Response getSupportedRelease(GetPlatformSupportedReleaseDetails platformid) {
    GoldImageService service = new GoldImageService();
    PlatformSupportedRelease response = service.getSupportedPlatformRelease(platformid);
    return Response.ok().entity(response).build() ;
  }

  /**
   * Returns Oracle home target properties for the target described in the body.
   */
  @POST
  @Path("/actions/getOracleHomeTargetProperties")
  @Consumes({MediaType.APPLICATION_JSON})
  @Produces({MediaType.APPLICATION_JSON})
  public Response getOracleHomeTargetProperties(GetOracleHomeTargetPropertyDetails inputData) {
    GoldImageService service = new GoldImageService();
    OracleHomeTargetProperties response = service.getOracleHomeTargetProperties(inputData);
    return Response.ok().entity(response).build();
  }

  /**
   * Submits the patch recommendation job and answers 202 without waiting for it to run.
   */
  @POST
  @Path("/actions/submitPatchRecommendationJob")
  @Produces({MediaType.APPLICATION_JSON})
  public Response submitPatchRecommendationJob() {
    GoldImageService service = new GoldImageService();
    service.submitPatchRecommendationJob();
    AsyncResponse response = new AsyncResponse();
    // The message is JOB_SUBMITTED_MSG, not the deployment procedure message used by create and
    // export.
    response.setMessage(GoldImageUtil.getMessage(GoldImageMsgID.JOB_SUBMITTED_MSG));

    Link tracking = new Link();
    Map<String, Link> links = new HashMap<>();
    // The tracking link points at the latest-run-details action of this resource; no Location
    // header is set, unlike the deployment procedure endpoints.
    tracking.setHref("/em/api/goldImages/actions/getPatchRecommendationJobLatestRunDetails");
    links.put("tracking", tracking);
    response.setLinks(links);

    return Response.accepted().entity(response).build();
  }
  
  /**
   * Reads the body as raw JSON so it can accept either an empty object or an object holding only
   * "exclude".
   */
  @POST
  @Path("/actions/getPatchRecommendationJobLatestRunDetails")
  @Consumes({MediaType.APPLICATION_JSON})
  @Produces({MediaType.APPLICATION_JSON})
  public Response getPatchRecommendationJobLatestRunDetails(String excludeJson) {
    try {
      // A body that is not a JSON object, an empty string included, raises JSONException and so
      // INVALID_JSON_PAYLOAD.
      JSONObject payloadJson = new JSONObject(excludeJson);
      String exclude = null;
      // With {"exclude":"x"} exclude becomes "x"; with {} it stays null and the service is called
      // with null.
      if (!payloadJson.isNull("exclude") && payloadJson.get("exclude") != null) {
        exclude = (String) payloadJson.get("exclude");
      } else if (payloadJson.length() >= 1) {
        throw new ValidationException(GoldImageMsgID.INVALID_PAYLOAD, "");
      }
      GoldImageService service = new GoldImageService();
      // ValidationException thrown above is not a JSONException, so it passes through the catch
      // below unchanged.
      PatchRecommendationJobLatestRunDetails response = service.getPatchRecommendationJobLatestRunDetails(exclude);
      return Response.status(Status.OK).entity(response).type(MediaType.APPLICATION_JSON).build();
    } catch (JSONException ex) {
      throw new ValidationException(GoldImageMsgID.INVALID_JSON_PAYLOAD, ex.getLocalizedMessage());
    }
  }

  /**
   * Returns the Oracle home patch recommendations report for the filter in the body with 200.
   */
  @POST
  @Path("/actions/oracleHomePatchRecommendationsReport")
  @Consumes({MediaType.APPLICATION_JSON})
  @Produces({MediaType.APPLICATION_JSON})
  public Response oracleHomePatchRecommendationsReport(OracleHomePatchRecommendationReportDetails filter) {
    GoldImageService service = new GoldImageService();
    OracleHomePatchRecommendationsReportCollection response = service.getOracleHomePatchRecommendationsReport(filter);
    return Response.status(Status.OK).entity(response).type(MediaType.APPLICATION_JSON).build();
  }
  
  /**
   * Returns the patches of the Oracle home described in the body.
   */
  @POST
  @Path("/actions/getOracleHomePatches")
  @Consumes({MediaType.APPLICATION_JSON})
  @Produces({MediaType.APPLICATION_JSON})
  public Response getOracleHomePatches(GetOracleHomePatchDetails inputData) {
    GoldImageService service = new GoldImageService();
    OracleHomePatches response = service.getOracleHomePatches(inputData);
    return Response.ok().entity(response).build();
  }

  @POST
  @Path("/actions/getHosts")
  @Produces({MediaType.APPLICATION_JSON})
  public Response getHostList(HostDetails inputData) {
    GoldImageService service = new GoldImageService();
    HostCollection response = service.getHostReport(inputData);
    return Response.status(Status.OK).entity(response).type(MediaType.APPLICATION_JSON).build();
  }
  
  /**
   * Returns the per-version patch recommendations report for the filter in the body with 200.
   */
  @POST
  @Path("/actions/versionPatchRecommendationsReport")
  @Produces({MediaType.APPLICATION_JSON})
  public Response versionPatchRecommendationsReport(VersionPatchRecommendationsReportFilter filter) {
    GoldImageService service = new GoldImageService();
    VersionPatchRecommendationsReportCollection response = service.getVersionPatchRecommendationsReport(filter);
    return Response.status(Status.OK).entity(response).type(MediaType.APPLICATION_JSON).build();
  }

  /**
   * Returns Oracle home details for the body's criteria via the service's drifter lookup, passing
   * the input unchanged.
   */
  @POST
  @Path("/actions/getValidOracleHomeDetailsForDrifter")
  @Consumes({MediaType.APPLICATION_JSON})
  @Produces({MediaType.APPLICATION_JSON})
  public Response getValidOracleHomeDetailsForDrifter(OracleHomeDetails inputData) {
    GoldImageService service = new GoldImageService();
    OracleHomeCollection response = service.getValidOracleHomeDetailsFroDrifter(inputData);
    return Response.ok().entity(response).build();
  }

  /**
   * Reads the body as raw JSON and requires a non-null "seriesId" before asking the FPP service
   * for the server.
   */
  @POST
  @Path("/actions/getFppServer")
  @Consumes({MediaType.APPLICATION_JSON})
  @Produces({MediaType.APPLICATION_JSON})
  public Response getFppServer(String inputData) {
    try {
      JSONObject payloadJson = new JSONObject(inputData);
      String seriesId = null;
      // {} fails because the key is absent, {"seriesId":null} fails because isNull is true; both
      // end in INVALID_PAYLOAD, while extra keys are ignored.
      if (payloadJson.isNull("seriesId") || payloadJson.get("seriesId") == null) {
        throw new ValidationException(GoldImageMsgID.INVALID_PAYLOAD, "");
      }
      // The value is cast to String, so the series id is expected as a JSON string.
      seriesId = (String) payloadJson.get("seriesId");
      FPPSeriesService service = FPPSeriesService.getInstance();
      FppServerDetails response = service.getFppServer(seriesId);
      return Response.ok().entity(response).build();
    } catch (JSONException ex) {
      throw new ValidationException(GoldImageMsgID.INVALID_JSON_PAYLOAD, ex.getLocalizedMessage());
    }
  }

  /**
   * Returns the storage manager report for the criteria in the body with 200.
   */
  @POST
  @Path("/actions/getStorageManagerSummary")
  @Produces({MediaType.APPLICATION_JSON})
  public Response getStorageManagerSummary(StorageManagerInputData inputData) {
    GoldImageService service = new GoldImageService();
    StorageManagerCollection response = service.getStorageManagerReport(inputData);
    return Response.status(Status.OK).entity(response).type(MediaType.APPLICATION_JSON).build();
  }

  /**
   * Applies the partial update from the body to the image and answers 204 with no entity.
   */
  @PATCH
  @Path("/{goldImageId}")
  @Produces({MediaType.APPLICATION_JSON})
  public Response updateImageDetails(@PathParam("goldImageId") String imageId, UpdateImageDetails updateImageDetails) {
    GoldImageService service = new GoldImageService();
    service.updateImageDetails(imageId, updateImageDetails);
    return Response.status(Status.NO_CONTENT).build();
  }

  /**
   * Returns how targets are distributed over the image; versionId is optional and arrives as null
   * when left out.
   */
  @GET
  @Path("/{goldImageId}/targetsDistribution")
  @Produces({MediaType.APPLICATION_JSON})
  public Response getTargetDistributions(@PathParam("goldImageId") String imageId, @QueryParam("versionId") String versionId) {
    GoldImageService service = new GoldImageService();
    TargetsDistributionCollection response = service.getTargetsDistribution(imageId, versionId);
    return Response.status(Status.OK).entity(response).type(MediaType.APPLICATION_JSON).build();
  }

  @GET
  @Path("/{goldImageId}/deployedHomeUsageStatistics")
  @Consumes({MediaType.APPLICATION_JSON})
  @Produces({MediaType.APPLICATION_JSON})
  public Response deployedHomeUsageStatistics(@PathParam("goldImageId") String imageId) {
    GoldImageService service = new GoldImageService();
    DeployedHomeUsageStatisticsCollection response = service.getDeployedHomeUsageStatisticsCollection(imageId);
    return Response.status(Status.OK).entity(response).type(MediaType.APPLICATION_JSON).build();
  }

  /**
   * Returns recommended actions for the image and optional versionId with 200.
   */
  @GET
  @Path("/{goldImageId}/recommendedActions")
  @Produces({MediaType.APPLICATION_JSON})
  public Response getRecommendedActions(@PathParam("goldImageId") String imageId, @QueryParam("versionId") String versionId) {
    GoldImageService service = new GoldImageService();
    RecommendedActionCollection response = service.getRecommendedActions(imageId, versionId);
    return Response.status(Status.OK).entity(response).type(MediaType.APPLICATION_JSON).build();
  }

  /**
   * Lists all target group names from TargetGroupsUtil as a JSON array of strings.
   */
  @GET
  @Path("/allTargetsGroups")
  @Produces({MediaType.APPLICATION_JSON})
  public Response getAllTargetsGroups() {
    // On any failure an internal error is raised, so callers never get an error text posing as a
    // group name.
    List<String> response = new ArrayList<>();
    try {
      // The empty list set above is replaced by whatever getGroups returns, which is sent as is.
      response = TargetGroupsUtil.getGroups();
    } catch (Exception ex) {
      throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
    }
    return Response.status(Status.OK).entity(response).type(MediaType.APPLICATION_JSON).build();
  }

  /**
   * Lists subscribed images, optionally narrowed by imageName; isExadata is false when the query
   * parameter is absent.
   */
  @GET
  @Path("/subscribed")
  @Produces(MediaType.APPLICATION_JSON)
  public Response getSubscribedImages(@QueryParam("imageName") String imageName, @QueryParam("isExadata") @DefaultValue("false")
      boolean isExadata) {
    // catch (Exception) also catches unchecked exceptions thrown by the service, so any error
    // raised inside, validation errors included, reaches the client as INTERNAL_ERROR with its
    // message.
    try {
      GoldImageService service = new GoldImageService();
      SubscribedImageCollection response = service.getSubscribedImages(imageName, isExadata);
      return Response.status(Status.OK).entity(response).type(MediaType.APPLICATION_JSON).build();
    } catch (Exception ex) {
      throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
    }
  }

  /**
   * Returns detailed subscription data for the body; as in getSubscribedImages, any exception from
   * the service is rethrown as INTERNAL_ERROR.
   */
  @POST
  @Path("/actions/getDetailedSubscriptions")
  @Consumes({MediaType.APPLICATION_JSON})
  @Produces({MediaType.APPLICATION_JSON})
  public Response getDetailedImageSubscriptions(ImageSubscriptionDetailedInput input) {
    try
    {
      GoldImageService service = new GoldImageService();

      ImageSubscriptionDetailedResponse response = service.getDetailedImageSubscriptions(input);

      return Response.status(Response.Status.OK).entity(response).type(MediaType.APPLICATION_JSON).build();
    } catch(Exception e) {
      throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, e.getLocalizedMessage());
    }
  }
  
}
