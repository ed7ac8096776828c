/*
 * Exposes three JSON POST endpoints under zdlra/actions that add, update or remove protected
 * databases in bulk. Each endpoint passes the raw request body to the matching method of one
 * lazily created protected database service. It wraps the JSON string that comes back with
 * buildResponse. A null result makes the endpoint return null. Any exception is logged and turned
 * into a response by computeExceptionResponse.
 */
package oracle.sysman.am.restfulapi.service.protecteddatabase;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.sysman.am.restfulapi.service.AmBaseApi;
import oracle.sysman.emSDK.util.logging.Logger;

@Path("zdlra/actions")
public class AmFleetProtectedDatabaseApi extends AmBaseApi
{
  private final static Logger m_logger = Logger.getLogger(AmFleetProtectedDatabaseApi.class.getName());

  /**
   * Created on first use by getProtectedDatabaseService() and reused by later calls on the same
   * resource instance.
   */
  protected AmProtectedDatabaseService m_protectedDatabaseService = null;

  @Path("bulkAddProtectedDatabases")
  @POST
  @Produces(MediaType.APPLICATION_JSON)
  @Consumes(MediaType.APPLICATION_JSON)
  public Response bulkAddProtectedDatabases(String input)
  {
    String outputJson                     = null;

    try
    {
      outputJson = getProtectedDatabaseService().addProtectedDatabase(input);
      if (outputJson == null)
      {

        // Returning null from a JAX-RS resource method yields an empty 204 No Content response
        // rather than a JSON body.
        return null;
      }
      return buildResponse(outputJson);
    }
    catch (Exception e)
    {
      m_logger.severe("Exception occurred while fetching Protected Database in addProtectedDatabase()", e);

      return computeExceptionResponse(e);
    }
  }

  @POST
  @Path("bulkUpdateProtectedDatabases")
  @Produces(MediaType.APPLICATION_JSON)
  @Consumes(MediaType.APPLICATION_JSON)
  public Response bulkUpdateProtectedDatabases(String input)
  {
    String outputJson                     = null;

    try
    {
      outputJson = getProtectedDatabaseService().updateProtectedDatabase(input);
      if (outputJson == null)
      {

        return null;
      }
      return buildResponse(outputJson);
    }
    catch (Exception e)
    {
      m_logger.severe("Exception occurred while updating Protected Databases in updateProtectedDatabase()", e);

      return computeExceptionResponse(e);
    }

  }

  @POST
  @Path("bulkRemoveProtectedDatabases")
  @Produces(MediaType.APPLICATION_JSON)
  @Consumes(MediaType.APPLICATION_JSON)
  public Response bulkRemoveProtectedDatabases(String input)
  {
    String outputJson                     = null;

    try
    {
      outputJson = getProtectedDatabaseService().removeProtectedDatabase(input);
      if (outputJson == null)
      {

        return null;
      }
      return buildResponse(outputJson);
    }
    catch (Exception e)
    {
      m_logger.severe("Exception occurred while fetching Protected Databases in removeProtectedDatabase()", e);

      return computeExceptionResponse(e);
    }
  }

  private AmProtectedDatabaseService getProtectedDatabaseService()
  {
    if (m_protectedDatabaseService == null)
    {
      // The URI info and header parameters are copied in only when the service is created, so
      // later calls reuse the values set at that time.
      m_protectedDatabaseService = new AmProtectedDatabaseService();
      m_protectedDatabaseService.setUriInfo(m_uriInfo);
      m_protectedDatabaseService.setHeaderParams(m_headerParams);
    }
    return m_protectedDatabaseService;
  }


}
