/*
 * Exposes JAX-RS endpoints under /fppServers that register, update, read and deregister servers,
 * manage each server's properties and REST users, and start a sync job. Every method forwards
 * path, query and body values to FPPRegistrationService and maps the result to HTTP. Create
 * returns 201 with a Location, update and delete return 204, the sync action returns 202, and
 * reads return the service's collection or object as JSON. List endpoints first get a
 * QueryCriteria from sort, limit and page and then pass it to the list call. Exceptions from the
 * service propagate unchanged.
 */
package oracle.sysman.db.restfulapi.fpp;

import java.net.URI;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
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
import oracle.sysman.db.restfulapi.fpp.exception.FPPRegistrationException;
import oracle.sysman.db.restfulapi.fpp.exception.ValidationException;
import oracle.sysman.db.restfulapi.fpp.pojo.request.CreateFppServerDetails;
import oracle.sysman.db.restfulapi.fpp.pojo.request.CreateRestUserDetails;
import oracle.sysman.db.restfulapi.fpp.pojo.request.PropertySummary;
import oracle.sysman.db.restfulapi.fpp.pojo.request.QueryCriteria;
import oracle.sysman.db.restfulapi.fpp.pojo.response.AsyncResponse;
import oracle.sysman.db.restfulapi.fpp.pojo.response.FppServer;
import oracle.sysman.db.restfulapi.fpp.pojo.response.FppServerCollection;
import oracle.sysman.db.restfulapi.fpp.pojo.response.PropertyCollection;
import oracle.sysman.db.restfulapi.fpp.pojo.response.RestUserCollection;
import oracle.sysman.db.restfulapi.fpp.service.FPPRegistrationService;
import oracle.sysman.db.restfulapi.fpp.util.FPPRegistrationUtil;
import oracle.sysman.db.restfulapi.fpp.util.FPPResourceBundleUtil;
import oracle.sysman.db.restfulapi.fpp.util.PaginationUtil;
import oracle.sysman.db.restfulapi.fpp.validator.FPPValidators;
import oracle.sysman.emSDK.util.logging.Logger;

@Path("/fppServers")
@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
public class FPPServerRegistrationAPI {
    private static final Logger s_log = Logger.getLogger(FPPServerRegistrationAPI.class);
    /**
     * Taken from FPPRegistrationService.getInstance() when the resource object is built; every
     * endpoint here delegates to it.
     */
    private FPPRegistrationService service = FPPRegistrationService.getInstance();

    @POST
    public Response createFppServer(final CreateFppServerDetails serverCreateData, @Context UriInfo uriInfo) throws FPPRegistrationException, ValidationException {

        final String serverId = service.registerServer(serverCreateData);
        // Unlike clients, the server id becomes a path segment, so POST /fppServers gives Location
        // /fppServers/<id>.
        final URI locationUri = uriInfo.getAbsolutePathBuilder().path(serverId).build();

        return Response.created(locationUri).build();
    }
    
    /**
     * A partial update that uses the project's own PATCH annotation; the body has the same
     * CreateFppServerDetails type as create, and the reply is 204 with no Location.
     */
    @PATCH
    @Path("/{fppServerId}")
    public Response updateFppServerDetails(@PathParam("fppServerId") final String fppServerId, final CreateFppServerDetails serverCreateData, @Context UriInfo uriInfo)
            throws FPPRegistrationException, ValidationException {
        service.updateServerDetails(fppServerId, serverCreateData);
        return Response.status(Status.NO_CONTENT).build();

    }

    @GET
    public FppServerCollection listFppServers(@QueryParam("sort") final String sort, @QueryParam("limit") final Integer limit,
            @QueryParam("page") final String page, @Context UriInfo uriInfo)
                    throws FPPRegistrationException, ValidationException {

        // Server listing needs no filter map, unlike client listing; the criteria come only from
        // sort, limit and page.
        final QueryCriteria queryCriteria = service.getServerQueryCriteria(sort, limit, page);
        final FppServerCollection fppServerCollection = service.listServers(queryCriteria, uriInfo);
        return fppServerCollection;
    }

    @Path("/{fppServerId}")
    @GET
    public FppServer getFppServer(@PathParam("fppServerId") final String fppServerId) throws FPPRegistrationException, ValidationException {

        final FppServer fppServer = service.getServerDetails(fppServerId);
        return fppServer;
    }

    @Path("/{fppServerId}")
    @DELETE
    public Response deleteFppServer(@PathParam("fppServerId") final String fppServerId) throws FPPRegistrationException, ValidationException {

        service.deregisterServer(fppServerId);
        return Response.status(Status.NO_CONTENT).build();
    }

    @Path("/{fppServerId}/properties")
    @POST
    public Response createFppServerProperties(@PathParam("fppServerId") final String fppServerId, final PropertySummary propertySummary,
            @Context UriInfo uriInfo)
                    throws FPPRegistrationException, ValidationException {

        // The method string tells the shared upsert path that the request came in as POST; the PUT
        // endpoint below passes the same validator with "PUT".
        service.upsertProperty(fppServerId, propertySummary, FPPValidators.SERVER_PROPERTY_REQUEST_VALIDATOR, "POST");
        // The Location points back at the properties collection itself, since nothing is appended
        // to the absolute path.
        final URI locationUri = uriInfo.getAbsolutePathBuilder().build();

        return Response.created(locationUri).build();
    }

    @Path("/{fppServerId}/properties")
    @GET
    public PropertyCollection listFppServerProperties(@PathParam("fppServerId") final String fppServerId, @QueryParam("sort") final String sort,
            @QueryParam("limit") final Integer limit, @QueryParam("page") final String page,
            @Context UriInfo uriInfo)
                    throws FPPRegistrationException, ValidationException {

        final QueryCriteria queryCriteria = service.getPropertyQueryCriteria(fppServerId, sort, limit, page,
                FPPValidators.SERVER_PROPERTY_REQUEST_VALIDATOR);
        // Passes true here, where the client endpoint passes false to the same listProperties
        // call.
        final PropertyCollection fppServerPropertyCollection = service.listProperties(fppServerId, queryCriteria, uriInfo, true);
        return fppServerPropertyCollection;
    }

    @Path("/{fppServerId}/properties/{propertyName}")
    @PUT
    public Response updateFppServerProperties(@PathParam("fppServerId") final String fppServerId, @PathParam("propertyName") final String propertyName,
            final PropertySummary propertySummary, @Context UriInfo uriInfo) throws FPPRegistrationException, ValidationException {

        // The body may be absent; when it is present, its name is forced to the propertyName path
        // segment so the URL decides which property is written.
        if (propertySummary != null) {
            propertySummary.setName(propertyName);
        }

        service.upsertProperty(fppServerId, propertySummary, FPPValidators.SERVER_PROPERTY_REQUEST_VALIDATOR, "PUT");
        final URI locationUri = PaginationUtil.getLocationUri(uriInfo);
        // These 204 replies carry a Location from PaginationUtil.getLocationUri, while the deletes
        // return a bare 204.
        return Response.status(Status.NO_CONTENT).header("Location", locationUri).build();
    }

    @Path("/{fppServerId}/properties/{propertyName}")
    @DELETE
    public Response deleteFppServerProperties(@PathParam("fppServerId") final String fppServerId, @PathParam("propertyName") final String propertyName)
            throws FPPRegistrationException, ValidationException {

        service.deleteProperty(fppServerId, propertyName, FPPValidators.SERVER_PROPERTY_REQUEST_VALIDATOR);
        return Response.status(Status.NO_CONTENT).build();
    }

    @Path("/{fppServerId}/restUsers")
    @POST
    public Response createRestUser(@PathParam("fppServerId") final String fppServerId, 
            final CreateRestUserDetails restUserDetails, 
            @Context UriInfo uriInfo)
            throws FPPRegistrationException, ValidationException{
        
        // The false flag is a fixed argument on this create call; updates go through
        // updateServerUser instead.
        service.registerServerUser(fppServerId, restUserDetails, false);
        final URI locationUri = uriInfo.getAbsolutePathBuilder().build();

        return Response.created(locationUri).build();
    }

    @Path("/{fppServerId}/restUsers")
    @GET
    public RestUserCollection listRestUsers(@PathParam("fppServerId") final String fppServerId, 
            @QueryParam("sort") final String sort,
            @QueryParam("limit") final Integer limit, 
            @QueryParam("page") final String page, 
            @Context UriInfo uriInfo)
            throws FPPRegistrationException, ValidationException {

        // Unlike getServerQueryCriteria, this criteria call also receives fppServerId.
        final QueryCriteria queryCriteria = service.getRestUserQueryCriteria(fppServerId, sort, limit, page);
        final RestUserCollection fppRestUserCollection = service.listServerUsers(fppServerId, queryCriteria, uriInfo);
        
        return fppRestUserCollection;
    }

    @Path("/{fppServerId}/restUsers/{restUser}")
    @PUT
    public Response updateRestUser(@PathParam("fppServerId") final String fppServerId, 
            @PathParam("restUser") final String restUser,
            final CreateRestUserDetails restUserDetails, 
            @Context UriInfo uriInfo)
            throws FPPRegistrationException, ValidationException{
        
        // The user name from the path is passed separately from the body rather than copied into
        // it, as the property updates do.
        service.updateServerUser(fppServerId, restUser, restUserDetails);
        final URI locationUri = PaginationUtil.getLocationUri(uriInfo);

        return Response.status(Status.NO_CONTENT).header("Location", locationUri).build();
    }

    @Path("/{fppServerId}/restUsers/{restUser}")
    @DELETE
    public Response deleteRestUser(@PathParam("fppServerId") final String fppServerId, @PathParam("restUser") final String restUser)
            throws FPPRegistrationException, ValidationException {

        service.deleteServerUser(fppServerId, restUser);
        return Response.status(Status.NO_CONTENT).build();
    }

    @Path("/{fppServerId}/actions/sync")
    @POST
    public Response submitSyncJob(@PathParam("fppServerId") final String fppServerId, final PropertySummary propertySummary,
                                                    @Context UriInfo uriInfo)
                                                    throws FPPRegistrationException, ValidationException {
        URI Uri = null;
		String locationUri = null;
		String type = null;
		// The body is optional: without it, type stays null and submitSyncJob is called with null.
		if (propertySummary != null) {
			type = propertySummary.getType();
		}
        // The returned instance GUID keys both the tracking path and the Location header built
        // below.
        final String instanceGuid = service.submitSyncJob(fppServerId, type);
        // The tracking URL is a relative path string; for example, GUID abc gives
        // /em/api/deploymentProcedureInstances/abc, while the Location header comes from
        // FPPRegistrationUtil.getURI instead.
        locationUri = "/em/api/deploymentProcedureInstances/" + instanceGuid;
		Uri = FPPRegistrationUtil.getURI(instanceGuid);
		AsyncResponse response = new AsyncResponse();
		// The message text is looked up in the resource bundle under DP_SUBMITTED_MSG.
		response.setMessage(FPPResourceBundleUtil.getMessage("DP_SUBMITTED_MSG"));
		response.setTrackingUrl(locationUri);
        // Replies 202 Accepted, with the AsyncResponse as body and Uri as the Location header.
        return Response.accepted().entity(response).location(Uri).build();
    }

}
