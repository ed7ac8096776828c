/*
 * Exposes protected database operations for one recovery appliance over REST: bulk add, remove and
 * update by POST under actions, delete by name, and list, details and restore info by GET. Every
 * handler follows the same path: fetch the lazily created service, call one service method, and
 * wrap non-null JSON with buildResponse. A null result is returned as a null Response. Any
 * exception is logged and turned into an error response by computeExceptionResponse. The only
 * state the handlers share is the service instance held by this resource object.
 */
package oracle.sysman.am.restfulapi.service.protecteddatabase;

import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.sysman.am.restfulapi.service.AmBaseApi;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Appliance-scoped endpoints: the appliance name comes from the path, and single-database
 * endpoints add the database name as a further path segment.
 */
@Path("zdlra/{zdlraName}")
public class AmProtectedDatabaseApi extends AmBaseApi
{

  private final Logger m_logger = Logger.getLogger(AmProtectedDatabaseApi.class.getName());

  /**
   * Stays null until getProtectedDatabaseService first runs, so handlers must go through that
   * method rather than read this field directly.
   */
  protected AmProtectedDatabaseService m_protectedDatabaseService = null;

  /**
   * The handler takes no path parameter; the appliance name stays in the request URI, which
   * reaches the service through setUriInfo.
   */
  @Path("actions/bulkAddProtectedDatabases")
  @POST
  @Produces(MediaType.APPLICATION_JSON)
  public Response bulkAddProtectedDatabasesbyRa(String input)
  {

    String outputJson                     = null;

    try
    {
      // Calls the same service method as the fleet bulk add, with the raw body string passed on
      // unparsed.
      outputJson = getProtectedDatabaseService().addProtectedDatabase(input);
      if (outputJson == null)
      {

        return null;
      }
      return buildResponse(outputJson);
    }
    catch (Exception e)
    {
      m_logger.severe("Exception occurred while adding protected databases in bulkAddProtectedDatabasesbyRa()", e);

      return computeExceptionResponse(e);
    }
  }

  @Path("actions/bulkRemoveProtectedDatabases")
  @POST
  @Produces(MediaType.APPLICATION_JSON)
  public Response bulkRemoveProtectedDatabasesByRa(String input)
  {

    String outputJson                     = null;

    try
    {
      // A null result from the service skips buildResponse and goes back as a null Response, the
      // same as in every other handler here.
      outputJson = getProtectedDatabaseService().removeProtectedDatabase(input);
      if (outputJson == null)
      {

        return null;
      }
      return buildResponse(outputJson);
    }
    catch (Exception e)
    {
      m_logger.severe("Exception occurred while removing protected databases in bulkRemoveProtectedDatabasesByRa()",
                      e);

      return computeExceptionResponse(e);
    }
  }

  /**
   * Shares its path with getProtectedDatabaseDetails; JAX-RS picks between the two by HTTP method,
   * DELETE here and GET there.
   */
  @DELETE
  @Produces(MediaType.APPLICATION_JSON)
  @Path("protectedDatabases/{protectedDatabaseName}")
  public Response removeProtectedDatabasebyName()
  {
    // No body or arguments are passed below, so the database name is available to the service only
    // through the URI info set on it.
    String outputJson = null;

    // Build the response

    try
    {
      // Get the response
      outputJson = getProtectedDatabaseService().removeProtectedDatabasebyName();
      if (outputJson == null)
      {

        return null;
      }
      return buildResponse(outputJson);
    }
    catch (Exception e)
    {
      m_logger.severe("Exception occurred while removing a protected database in removeProtectedDatabasebyName", e);

      return computeExceptionResponse(e);
    }
  }


  @Path("actions/bulkUpdateProtectedDatabases")
  @POST
  @Produces(MediaType.APPLICATION_JSON)
  public Response bulkUpdateProtectedDatabases(String input)
  {
    String outputJson                     = null;

    try
    {
      // The body goes to the same update method that the fleet bulkUpdateProtectedDatabases
      // endpoint calls.
      outputJson = getProtectedDatabaseService().updateProtectedDatabase(input);

      if (outputJson == null)
      {

        return null;
      }
      return buildResponse(outputJson);
    }
    catch (Exception e)
    {
      m_logger.severe("Exception occurred while updating protected databases in bulkUpdateProtectedDatabases()", e);

      return computeExceptionResponse(e);
    }
  }

  @GET
  @Path("protectedDatabases")
  @Produces(MediaType.APPLICATION_JSON)
  public Response getProtectedDatabasesByRa()
  {
    String outputJson = null;
    Integer statusCode = null;
    //Build the Response
    try
    {
      //Get the Response
      outputJson = getProtectedDatabaseService().listProtectedDatabasesbyRa();

      if (outputJson == null)
      {

        return null;
      }
      return buildResponse(outputJson);
    }
    catch (Exception e)
    {
      m_logger.severe("Exception occurred while fetching protected databases in getProtectedDatabasesByRa()", e);

      return computeExceptionResponse(e);
    }
  }

  @GET
  @Produces(MediaType.APPLICATION_JSON)
  @Path("protectedDatabases/{protectedDatabaseName}")

  public Response getProtectedDatabaseDetails()
  {
    String outputJson = null;
    Integer statusCode = null;
    try
    {
      outputJson = getProtectedDatabaseService().getProtectedDatabaseDetails();
      if (outputJson == null)
      {

        return null;
      }
      return buildResponse(outputJson);
    }
    catch (Exception e)
    {
      m_logger.severe("Exception occurred while fetching protected database details in getProtectedDatabaseDetails()",
                      e);

      return computeExceptionResponse(e);
    }
  }

  /**
   * This longer path matches separately from protectedDatabases/{protectedDatabaseName}, so
   * restoreInfo is not taken as a database name.
   */
  @GET
  @Produces(MediaType.APPLICATION_JSON)
  @Path("protectedDatabases/{protectedDatabaseName}/restoreInfo")

  public Response getProtectedDatabaseRestoreInfo()
  {
    String outputJson = null;
    Integer statusCode = null;
    try
    {
      // Fetches restore information for the database named in the path, with no request body.
      outputJson = getProtectedDatabaseService().getProtectedDatabaseRestoreInfo();
      if (outputJson == null)
      {

        return null;
      }
      return buildResponse(outputJson);
    }
    catch (Exception e)
    {
      m_logger.severe("Exception occurred while fetching restore info in getProtectedDatabaseRestoreInfo()", e);

      return computeExceptionResponse(e);
    }
  }


  /**
   * Unlike the fleet API, this also passes the servlet request to the service, and only on the
   * first call per resource instance.
   */
  private AmProtectedDatabaseService getProtectedDatabaseService()
  {

    if (m_protectedDatabaseService == null)
    {
      m_protectedDatabaseService = new AmProtectedDatabaseService();
      m_protectedDatabaseService.setUriInfo(m_uriInfo);
      m_protectedDatabaseService.setHeaderParams(m_headerParams);
      m_protectedDatabaseService.setHttpRequest(m_servletRequest);
    }
    // Later handler calls on this resource object get this same instance back, with the context
    // set on first use.
    return m_protectedDatabaseService;
  }



}
