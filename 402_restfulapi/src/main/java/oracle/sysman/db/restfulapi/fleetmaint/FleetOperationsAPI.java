/*
 * A JAX-RS resource under /fleetOperations with two POST endpoints, and each call creates its own
 * service object, so no state is shared between requests. The root endpoint passes the raw request
 * body to FleetOperationsService and wraps the result in a 202 Accepted response. The
 * resolveOracleHomePath action binds JSON to ResolveOracleHomePathInput, passes it to
 * ResolveDestinationOracleHomeService and returns the result collection with 200 OK.
 */
package oracle.sysman.db.restfulapi.fleetmaint;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

import oracle.sysman.db.restfulapi.fleetmaint.pojo.request.ResolveOracleHomePathInput;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.FleetOperationsResponse;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.ResolveOracleHomePathResultCollection;
import oracle.sysman.db.restfulapi.fleetmaint.service.FleetOperationsService;
import oracle.sysman.db.restfulapi.fleetmaint.service.ResolveDestinationOracleHomeService;

@Path("/fleetOperations")
public class FleetOperationsAPI
{

  @POST
  @Produces(MediaType.APPLICATION_JSON)
  public Response submitFleetOperations(String input, @Context UriInfo uriInfo)
  {
    FleetOperationsService fleetOpsService = new FleetOperationsService();
    FleetOperationsResponse response = fleetOpsService.performOperations(input);
    // Response.accepted() sets status 202, and the service response becomes the JSON entity.
    return Response.accepted().entity(response).build();
  }

  @POST
  @Path("/actions/resolveOracleHomePath")
  @Consumes(MediaType.APPLICATION_JSON)
  @Produces(MediaType.APPLICATION_JSON)
  public Response resolveDestinationOracleHome(ResolveOracleHomePathInput input)
  {
    ResolveDestinationOracleHomeService service = new ResolveDestinationOracleHomeService();
    ResolveOracleHomePathResultCollection response = service.resolveDestinationOracleHome(input);
    return Response.ok().entity(response).build();
  }
}
