/*
 * REST endpoints for action metadata: registering it from a raw request body, returning counts for
 * one action, and deleting an action from a service type. Each handler validates its input, calls
 * setContext, checks permission, then calls the manager that initializeManager obtains for
 * service-instance entities, and removes the context in finally. Any exception, including a
 * validation failure, becomes a 500 response whose body is the localized error message.
 */
package oracle.sysman.cfw.cloudapi.admin;

import java.util.Map;

import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

import oracle.sysman.cfw.cloudapi.common.CfwBaseRestAPI;
import oracle.sysman.cfw.cloudapi.pojo.serviceaction.ActionSummaryCollection;
import oracle.sysman.cfw.cloudapi.pojo.serviceaction.ServiceActionPayload;
import oracle.sysman.cfw.cloudapi.utils.CfwAPIUtils;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionManager;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emSDK.util.logging.Logger;

@Path("/extws/cloudservices/admin/cfw/v2/actions")
public class ServiceActionAPI extends CfwBaseRestAPI {

  /**
   * Set only by initializeManager; the handlers dereference it without a null check.
   */
  private CfwActionManager mgr;

  private static final Logger logger = Logger.getLogger(ServiceActionAPI.class);

  @POST
  @Produces(MediaType.APPLICATION_JSON)
  public Response register_using_xml(String inputString) {

    try {
      // The context is set before the permission check, and the finally block clears it on both
      // the success and the error path.
      setContext();
      checkPermission(true);
      // The body goes to the manager unparsed, so the manager alone decides what input is valid.
      mgr.registerAction(inputString);
      return Response.ok("Metadata registration successful").build();
    } catch (Exception e) {
      logger.warning("Error occurred while registering metadata servicetype: ", e);
      return Response.status(Status.INTERNAL_SERVER_ERROR)
          .entity(CfwAPIUtils.getErrorMessage(e.getLocalizedMessage())).build();
    } finally {
      removeContext();
    }

  }

  @Override
  public void initializeManager() throws CfwException {
    mgr =
        CfwActionManagerFactory.getFactoryInstance().getCfwActionManager(
            CfwEntityType.SERVICE_INSTANCE);
  }

  @GET
  @Path("actionsummary")
  @Produces(MediaType.APPLICATION_JSON)
  public Response getEntityActions(@QueryParam(value = "action") String action) {

    try {

      // This check runs before setContext, so a missing parameter fails early, though
      // removeContext in finally still runs.
      if (action == null) {
        throw new CfwException(CfwAPIUtils.getResourceString("SETTINGS_MISSING_ACTION_NAME",
            this.locale));
      }
      setContext();
      checkPermission(true);
      // Gets the counts keyed by string, passing a null second argument and the literal
      // SERVICE_TYPE.
      Map<String, Integer> actionStatusSummary = mgr.getActionSummary(action, null, "SERVICE_TYPE");
      ActionSummaryCollection collection = new ActionSummaryCollection(actionStatusSummary, this.uriInfo);
      // Serialized with the inherited mapper and filter provider rather than returned as an
      // entity, so the filters apply to the collection.
      String actionSummary = oMapper.writer(filterProvider).writeValueAsString(collection);
      return Response.ok(actionSummary).build();
    } catch (Exception e) {
      logger.warning("Error occurred while registering metadata servicetype: ", e);
      return Response.status(Status.INTERNAL_SERVER_ERROR)
          .entity(CfwAPIUtils.getErrorMessage(e.getLocalizedMessage())).build();
    } finally {
      removeContext();
    }
  }

  @DELETE
  @Produces(MediaType.APPLICATION_JSON)
  public Response deleteAction(ServiceActionPayload action) {
    try {
      if (action.getName() == null) {
        throw new CfwException(CfwAPIUtils.getResourceString("SETTINGS_MISSING_ACTION_NAME",
            this.locale));
      }
      if (action.getServiceType() == null) {
        throw new CfwException(CfwAPIUtils.getResourceString("SETTINGS_MISSING_SVCTYPE",
            this.locale));
      }

      setContext();
      checkPermission(true);
      // Only the name is upper-cased, so "restart" deletes "RESTART", while the service type is
      // passed exactly as sent.
      mgr.deleteEntityAction(action.getName().toUpperCase(), action.getServiceType());
      String sucMsg = CfwAPIUtils.getResourceString("ENTITY_ACTION_DELETED", this.locale);
      return Response.ok(sucMsg).build();
    } catch (Exception e) {
      logger.warning("Error occurred while registering metadata servicetype: ", e);
      return Response.status(Status.INTERNAL_SERVER_ERROR)
          .entity(CfwAPIUtils.getErrorMessage(e.getLocalizedMessage())).build();
    } finally {
      removeContext();
    }

  }

}
