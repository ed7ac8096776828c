/*
 * Exposes JAX-RS endpoints under /goldImages for subscribing targets to an image and for querying
 * those subscriptions. Every handler delegates to one SubscriptionService instance and returns its
 * result as JSON with status 200. The action endpoints are POSTs that take a request body, and the
 * two GET endpoints are paginated: one builds its QueryCriteria through the service, the other
 * through PaginationUtil. Errors from the service propagate to the caller unchanged.
 */
package oracle.sysman.db.restfulapi.goldimage;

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

import oracle.sysman.db.restfulapi.goldimage.pojo.request.ImageSubscriptionInput;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.TargetSubscriptionInput;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.databaseGoldImage.QueryCriteria;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.ImageApplicableSummary;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.ImageSubscriptionCollection;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.PatchRecommendationDetail;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.TargetSubscriptionCollection;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.TargetSubscriptionSummary;
import oracle.sysman.db.restfulapi.goldimage.service.SubscriptionService;
import oracle.sysman.db.restfulapi.goldimage.util.PaginationUtil;

/**
 * 
 * RESTful resource for subscription details of images
 *
 */
@Path( "/goldImages")

public class GoldImageSubscriptionAPI {
    
	/**
	 * Obtained from SubscriptionService.getInstance when the resource object is created; every
	 * handler in this class goes through this field.
	 */
	private SubscriptionService subscriptionService = SubscriptionService.getInstance();
	
	
	
	/**
	 * Checks if the given image is applicable to given targets.
	 */
	@POST
	@Path("/{goldImageId}/actions/checkApplicability")
	@Produces(MediaType.APPLICATION_JSON)
	public Response checkApplicability(
			@PathParam("goldImageId")String imageId,
			ImageSubscriptionInput input ) {
		
		// The same ImageSubscriptionInput body type is used by the applicability check and by both
		// subscribe and unsubscribe actions.
		ImageApplicableSummary response = subscriptionService.checkApplicability(imageId, input);
		return Response.status(Response.Status.OK).entity(response).type(MediaType.APPLICATION_JSON).build();
	}
	
	/**
	 * Subscribe Image to given targets.
	 */
	@POST
	@Path("/{goldImageId}/actions/subscribeTargets")
	@Produces(MediaType.APPLICATION_JSON)
	public Response subscribeTarget(
			@PathParam("goldImageId")String imageId,
			ImageSubscriptionInput input ) {
		
		ImageSubscriptionCollection response = subscriptionService.subscribeTarget(imageId, input);
		return Response.status(Response.Status.OK).entity(response).type(MediaType.APPLICATION_JSON).build();
	}
	
	
	/**
	 * UnSubscribe targets from Image .
	 */
	@POST
	@Path("/{goldImageId}/actions/unSubscribeTargets")
	@Produces(MediaType.APPLICATION_JSON)
	public Response unSubstribeTarget(
			@PathParam("goldImageId")String imageId,
			ImageSubscriptionInput input ) {
		
		ImageSubscriptionCollection response = subscriptionService.unSubstribeTarget(imageId, input);
		return Response.status(Response.Status.OK).entity(response).type(MediaType.APPLICATION_JSON).build();
	}
	
	
	/**
	 * Get subscription details for list of targets .
	 */
	@POST
	@Path("/actions/getTargetSubscription")
	@Produces(MediaType.APPLICATION_JSON)
	public Response getTargetSubscriptions(TargetSubscriptionInput input) {
		// This action is not scoped to one image; the body's target list selects which
		// subscriptions are returned.
		TargetSubscriptionSummary  response = subscriptionService.getTargetSubscriptions(input);
		return Response.status(Response.Status.OK).entity(response).type(MediaType.APPLICATION_JSON).build();

	}
	
	/**
	 * limit is an Integer, so an absent parameter reaches buildQueryCriteria as null rather than
	 * 0, and sort, limit and page are all turned into criteria by the service.
	 */
	@GET
	@Path("/{goldImageId}/targets")
	@Produces(MediaType.APPLICATION_JSON)
	public Response getImageSubscriptions(
			@PathParam("goldImageId")String imageId,
			@QueryParam( "sort") String sort,
			@QueryParam( "limit") Integer limit,
			@QueryParam( "page") String page,
			@Context UriInfo uri) {
		
		QueryCriteria queryCriteria = subscriptionService.buildQueryCriteria(sort, limit, page);
		TargetSubscriptionCollection collection = subscriptionService.getImageSubscriptions(imageId, queryCriteria, uri);
		return Response.status(Response.Status.OK).entity(collection).type(MediaType.APPLICATION_JSON).build();
	}
	
	
	@GET
	@Path("/{goldImageId}/targets/{targetId}/additionalPatches")
	@Produces(MediaType.APPLICATION_JSON)
	public Response getTargetDriftedPatches(@PathParam("goldImageId") String imageId,
			@PathParam("targetId") String targetId,
			@QueryParam("patchId") String patchId,
			@QueryParam("include")String include,
			@QueryParam("exclude")String exclude,
			@QueryParam("sort") String sort,
			@QueryParam("limit") Integer limit,
			@QueryParam("page") String page,
            @Context UriInfo uriInfo) {
		// Limit and page are stored in the criteria before the service call, with page handled by
		// the offset setter; sort and the uriInfo go to the service separately.
		QueryCriteria queryCriteria=new QueryCriteria();
		PaginationUtil.setLimitInQueryCriteria(limit, queryCriteria);
		PaginationUtil.setOffsetInQueryCriteria(page, queryCriteria);
		PatchRecommendationDetail response = 
			 subscriptionService.getTargetDriftedPatches(imageId, targetId, patchId,include,exclude,queryCriteria,sort,uriInfo);
		return Response.status(Response.Status.OK).entity(response).type(MediaType.APPLICATION_JSON).build();
	}

}
