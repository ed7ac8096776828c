/*
 * Exposes JAX-RS endpoints under /fppClients, exchanging JSON, that register, list and deregister
 * clients and manage their properties. Each method passes path, query and body values to
 * FPPRegistrationService and maps the outcome to an HTTP status, and any FPPRegistrationException
 * or ValidationException from the service propagates unchanged. List endpoints first get a
 * QueryCriteria from the service using sort, limit and page, then pass it to the matching list
 * call. Property calls pass CLIENT_PROPERTY_REQUEST_VALIDATOR so the service applies client rules.
 */
package oracle.sysman.db.restfulapi.fpp;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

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

import oracle.sysman.db.restfulapi.fpp.exception.FPPRegistrationException;
import oracle.sysman.db.restfulapi.fpp.exception.ValidationException;
import oracle.sysman.db.restfulapi.fpp.pojo.request.PropertySummary;
import oracle.sysman.db.restfulapi.fpp.pojo.request.QueryCriteria;
import oracle.sysman.db.restfulapi.fpp.pojo.request.RegisterFppClientDetails;
import oracle.sysman.db.restfulapi.fpp.pojo.response.FppClientCollection;
import oracle.sysman.db.restfulapi.fpp.pojo.response.PropertyCollection;
import oracle.sysman.db.restfulapi.fpp.service.FPPRegistrationService;
import oracle.sysman.db.restfulapi.fpp.util.PaginationUtil;
import oracle.sysman.db.restfulapi.fpp.validator.FPPValidators;
import oracle.sysman.emSDK.util.logging.Logger;

@Path("/fppClients")
@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
public class FPPClientRegistrationAPI {
	private static final Logger LOGGER = Logger.getLogger(FPPClientRegistrationAPI.class);
	private FPPRegistrationService service = FPPRegistrationService.getInstance();

	@POST
	public Response createFppClient(RegisterFppClientDetails clientDetails, @Context UriInfo uriInfo)
			throws FPPRegistrationException, ValidationException {

		final String serverId = service.registerClient(clientDetails);
		// The new server id goes into a query parameter rather than a path segment, so POST
		// /fppClients gives a Location like /fppClients?serverId=<id>, and the 201 reply has no
		// body.
		final URI locationUri = uriInfo.getAbsolutePathBuilder().queryParam("serverId", serverId).build();
		return Response.created(locationUri).build();
	}

	@GET
	public FppClientCollection listFppClients(@QueryParam("serverId") final String serverId,
			@QueryParam("sort") final String sort, @QueryParam("limit") final Integer limit,
			@QueryParam("page") final String page, @Context UriInfo uriInfo)
			throws FPPRegistrationException, ValidationException {

		// The map always holds the serverId key; its value is null when the query parameter is
		// absent, which HashMap allows.
		final Map<String, String> filter = new HashMap<String, String>() {
			{
				this.put("serverId", serverId);
			}
		};
		final QueryCriteria queryCriteria = this.service.getClientQueryCriteria(filter, sort, limit, page);
		// serverId is passed again next to the criteria, and uriInfo is handed through so the
		// service sees the request URI.
		final FppClientCollection fppClientCollection = this.service.listClients(serverId, queryCriteria, uriInfo);
		return fppClientCollection;
	}

	@Path("/{fppClientId}")
	@DELETE
	public Response deleteFppClient(@PathParam("fppClientId") final String fppClientId) throws FPPRegistrationException, ValidationException {
		service.deregisterClient(fppClientId);
		// Returns 204 with no body once deregisterClient returns without throwing.
		return Response.status(Status.NO_CONTENT).build();
	}

	@Path("/{fppClientId}/properties")
	@POST
	public Response createFppClientProperties(@PathParam("fppClientId") final String fppClientId, final PropertySummary propertySummary,
	                                       @Context UriInfo uriInfo)
	        throws FPPRegistrationException, ValidationException {

		// POST and PUT share upsertProperty; the method string tells the service which verb the
		// request arrived on.
		service.upsertProperty(fppClientId, propertySummary, FPPValidators.CLIENT_PROPERTY_REQUEST_VALIDATOR, "POST");
		final URI locationUri = uriInfo.getAbsolutePathBuilder().build();

		return Response.created(locationUri).build();
	}

	@Path("/{fppClientId}/properties")
	@GET
	public PropertyCollection listFppClientProperties(@PathParam("fppClientId") final String fppClientId,
			@QueryParam("sort") final String sort, @QueryParam("limit") final Integer limit, @QueryParam("page") final String page,
			@Context UriInfo uriInfo)
					throws FPPRegistrationException, ValidationException {

		final QueryCriteria queryCriteria = service.getPropertyQueryCriteria(fppClientId, sort, limit, page,
				FPPValidators.CLIENT_PROPERTY_REQUEST_VALIDATOR);
		// The false flag here contrasts with the server endpoint, which passes true to the same
		// listProperties call.
		final PropertyCollection fppClientPropertyCollection = service.listProperties(fppClientId, queryCriteria, uriInfo, false);
		return fppClientPropertyCollection;
	}

	@Path("/{fppClientId}/properties/{propertyName}")
	@PUT
	public Response updateFppClientProperties(@PathParam("fppClientId") final String fppClientId, @PathParam("propertyName") final String propertyName,
	        final PropertySummary propertySummary, @Context UriInfo uriInfo)
	        throws FPPRegistrationException, ValidationException {

		// The name in the URL path overrides any name in the body; with no body nothing is set and
		// null reaches the service.
		if (propertySummary != null) {
			propertySummary.setName(propertyName);
		}

		service.upsertProperty(fppClientId, propertySummary, FPPValidators.CLIENT_PROPERTY_REQUEST_VALIDATOR, "PUT");
		final URI locationUri = PaginationUtil.getLocationUri(uriInfo);
		// The 204 reply still carries a Location header, built by PaginationUtil from uriInfo
		// rather than by the absolute path builder used on create.
		return Response.status(Status.NO_CONTENT).header("Location", locationUri).build();
	}

	@Path("/{fppClientId}/properties/{propertyName}")
	@DELETE
	public Response deleteFppClientProperties(@PathParam("fppClientId") final String fppClientId, @PathParam("propertyName") final String propertyName)
	        throws FPPRegistrationException, ValidationException {

		service.deleteProperty(fppClientId, propertyName, FPPValidators.CLIENT_PROPERTY_REQUEST_VALIDATOR);
		return Response.status(Status.NO_CONTENT).build();
	}

}
