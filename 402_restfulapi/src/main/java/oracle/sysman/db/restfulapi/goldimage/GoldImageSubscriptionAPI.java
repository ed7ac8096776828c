/*
 * Exposes gold image subscription operations under /goldImages: checking whether an image applies
 * to targets, subscribing and unsubscribing targets, looking up the subscriptions of given
 * targets, and listing an image's subscribed targets page by page. Each endpoint hands its path id
 * and request body straight to the shared SubscriptionService and wraps what comes back in a 200
 * JSON response. The resource itself does no validation or error mapping, so every rule on the
 * inputs lives behind the service.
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
import oracle.sysman.db.restfulapi.goldimage.pojo.response.TargetSubscriptionCollection;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.TargetSubscriptionSummary;
import oracle.sysman.db.restfulapi.goldimage.service.SubscriptionService;

@Path("/goldImages")//NOSONAR
public class GoldImageSubscriptionAPI {

	/**
	 * Fetched once per resource instance from the service's getInstance accessor; all five
	 * endpoints call through this one reference.
	 */
	private SubscriptionService subscriptionService = SubscriptionService.getInstance();

	/**
	 * The same ImageSubscriptionInput body type serves the applicability check, subscribe and
	 * unsubscribe calls, so a body valid for one is shaped for all three.
	 */
	@POST
	@Path("/{goldImageId}/actions/checkApplicability")
	@Produces(MediaType.APPLICATION_JSON)
	public Response checkApplicability(@PathParam("goldImageId") String imageId, ImageSubscriptionInput input) {

		ImageApplicableSummary response = subscriptionService.checkApplicability(imageId,input);
		return Response.status(Response.Status.OK).entity(response).type(MediaType.APPLICATION_JSON).build();
	}

	@POST
	@Path("/{goldImageId}/actions/subscribeTargets")
	@Produces(MediaType.APPLICATION_JSON)
	public Response subscribeTarget(@PathParam("goldImageId") String imageId, ImageSubscriptionInput input) {

		ImageSubscriptionCollection response = subscriptionService.subscribeTarget(imageId,input);
		return Response.status(Response.Status.OK).entity(response).type(MediaType.APPLICATION_JSON).build();
	}

	@POST
	@Path("/{goldImageId}/actions/unSubscribeTargets")
	@Produces(MediaType.APPLICATION_JSON)
	public Response unSubstribeTarget(@PathParam("goldImageId") String imageId, ImageSubscriptionInput input) {

		ImageSubscriptionCollection response = subscriptionService.unSubstribeTarget(imageId,input);
		return Response.status(Response.Status.OK).entity(response).type(MediaType.APPLICATION_JSON).build();
	}

	/**
	 * Unlike the other actions this path has no goldImageId, so it resolves to
	 * /goldImages/actions/getTargetSubscription and the targets to look up come only from the POST
	 * body.
	 */
	@POST
	@Path("/actions/getTargetSubscription")
	@Produces(MediaType.APPLICATION_JSON)
	public Response getTargetSubscriptions(TargetSubscriptionInput input) {

		TargetSubscriptionSummary response = subscriptionService.getTargetSubscriptions(input);
		return Response.status(Response.Status.OK).entity(response).type(MediaType.APPLICATION_JSON).build();
	}

	@GET
	@Path("/{goldImageId}/targets")
	@Produces(MediaType.APPLICATION_JSON)
	public Response getImageSubscriptions(@PathParam("goldImageId") String imageId, @QueryParam("sort") String sort,
				@QueryParam("limit") Integer limit, @QueryParam("page") String page, @Context UriInfo uri) {

		// Missing query parameters arrive as null here, including limit since it is an Integer,
		// and buildQueryCriteria receives them unchanged.
		QueryCriteria queryCriteria = subscriptionService.buildQueryCriteria(sort,limit,page);
		// The request UriInfo is passed along with the criteria, so the service sees the URI the
		// caller used.
		TargetSubscriptionCollection collection = subscriptionService.getImageSubscriptions(imageId,queryCriteria,uri);
		return Response.status(Response.Status.OK).entity(collection).type(MediaType.APPLICATION_JSON).build();
	}
}
