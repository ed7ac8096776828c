/*
 * Answers a GET with a JSON catalog of SSA REST endpoints, for the entity named by the query
 * parameter or for all entities. Endpoint URLs are built from a prefix cut from the request's own
 * path, and the request context is released in finally.
 */
package oracle.sysman.cfw.cloudapi.ssa;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Response;

import oracle.sysman.cfw.cloudapi.common.CfwBaseRestAPI;
import oracle.sysman.cfw.cloudapi.common.RestAPICatalogDefinitions;
import oracle.sysman.cfw.cloudapi.pojo.common.CfwRestAPICatalog;
import oracle.sysman.cfw.cloudapi.pojo.common.CfwRestAPICatalogCollection;
import oracle.sysman.cfw.cloudapi.utils.CfwAPIUtils;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This class handles REST APIs for CatalogAPI.
 */
@Path("/extws/cloudservices/ssa/cfw/v2/api")
public class CatalogAPI extends CfwBaseRestAPI
{
	private final Logger s_log = Logger.getLogger("CatalogAPI.class");

	@Override
	public void initializeManager() throws CfwException
	{
		//  no manager initialization required
	}

	@GET
	@Produces({ "application/json" })
	public Response getCatalog(@QueryParam("entity") String entity)
	{
		try {
			checkPermission(false);
			String href = this.uriInfo.getAbsolutePath().toASCIIString();
			// indexOf finds the first "api", so a path ending .../cfw/v2/api gives a prefix ending
			// .../cfw/v2/. A path without "api" yields -1, substring then throws, and the catch
			// returns 500.
			int loc = href.indexOf("api");
			String prefix = href.substring(0, loc);
			String catalogString = null;
			if (entity != null) {
				CfwRestAPICatalog catalog = RestAPICatalogDefinitions.getSSAEndpointsForEntity(entity, prefix);
				catalogString = oMapper.writer(filterProvider).writeValueAsString(catalog);
			} else {
				CfwRestAPICatalogCollection catalogColl = RestAPICatalogDefinitions.getAllSSAEndpoints(prefix);
				catalogString = oMapper.writer(filterProvider).writeValueAsString(catalogColl);
			}
			return Response.ok(catalogString).build();
		} catch (Exception e) { 
			s_log.warning("Error occurred while fetching the CatalogAPI: ", e);
			return Response.status(Response.Status.INTERNAL_SERVER_ERROR)
					.entity(CfwAPIUtils.getErrorMessage(e.getLocalizedMessage())).build();
		} finally {
			removeContext();
		}

	}
}
