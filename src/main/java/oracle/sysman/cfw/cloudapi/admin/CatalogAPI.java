/*
 * Serves the admin REST API catalog as JSON, with endpoint links built from the base of the
 * request URL. A given entity returns only that entity's admin endpoints; without one, all admin
 * endpoints are returned. Every failure is answered with 500.
 */
package oracle.sysman.cfw.cloudapi.admin;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.sysman.cfw.cloudapi.common.CfwBaseRestAPI;
import oracle.sysman.cfw.cloudapi.common.RestAPICatalogDefinitions;
import oracle.sysman.cfw.cloudapi.pojo.common.CfwRestAPICatalog;
import oracle.sysman.cfw.cloudapi.pojo.common.CfwRestAPICatalogCollection;
import oracle.sysman.cfw.cloudapi.utils.CfwAPIUtils;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emSDK.util.logging.Logger;

@Path("/extws/cloudservices/admin/cfw/v2/api")
public class CatalogAPI extends CfwBaseRestAPI {
	private final Logger s_log;
	
	public CatalogAPI() {
		s_log = Logger.getLogger("CatalogAPI.class");
	}
	
	
	/**
	 * Left empty because the catalog endpoint uses no action manager.
	 */
	@Override
	public void initializeManager() throws CfwException {
	}

	@GET
	@Produces(MediaType.APPLICATION_JSON)
	public Response getCatalog(@QueryParam("entity") String entity)
	{
		try
		{
			checkPermission(true);
			String href = uriInfo.getAbsolutePath().toASCIIString();
			int loc = href.indexOf("api");
			String prefix = href.substring(0, loc);
			String catalogString = null;
			// With an entity query parameter only that entity's catalog is serialized; without it,
			// the full collection.
			if(entity != null){
				CfwRestAPICatalog catalog = RestAPICatalogDefinitions.getAdminEndpointsForEntity(entity, prefix);
				catalogString = oMapper.writer(filterProvider).writeValueAsString(catalog);
			}
			else{
			CfwRestAPICatalogCollection catalogColl = RestAPICatalogDefinitions.getAllAdminEndpoints(prefix);
			catalogString = oMapper.writer(filterProvider).writeValueAsString(catalogColl);
			}
			return Response.ok(catalogString).build();
		}
		catch(Exception e)
		{	
				// Every failure, including a CfwException from the permission check, becomes 500
				// with the exception's localized message.
				s_log.warning("Error occurred while fetching the CatalogAPI: ", e);
				return Response.status(Response.Status.INTERNAL_SERVER_ERROR)
						.entity(CfwAPIUtils.getErrorMessage(e.getLocalizedMessage())).build();
			}
		finally 
		{
			removeContext();
		}
	}

}
