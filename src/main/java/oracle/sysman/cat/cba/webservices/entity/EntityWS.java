/*
 * Exposes chargeback entity operations as REST calls: listing entities, adding and removing them,
 * and assigning or unassigning a charge plan or a cost center. Each method first reads the current
 * user from the session's security context. It then opens a connection and builds a
 * CBAServiceContext, fills the shared wsInput map, and hands it through genericInput to the
 * service that CBAServiceFactory returns for one CBACommand. The service's returned list is
 * translated into a Response. Every error path answers HTTP 500, and the connection is closed in a
 * finally block once the try has been entered.
 */
package oracle.sysman.cat.cba.webservices.entity;

import java.sql.Connection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.GenericEntity;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

import oracle.sysman.cat.cba.services.common.CBAService;
import oracle.sysman.cat.cba.services.common.CBAServiceContext;
import oracle.sysman.cat.cba.services.common.CBAServiceFactory;
import oracle.sysman.cat.cba.services.common.CBAServiceHelper;
import oracle.sysman.cat.cba.services.common.Constants;
import oracle.sysman.cat.cba.services.common.GenericInput;
import oracle.sysman.cat.cba.services.pojo.CBAEntity;
import oracle.sysman.cat.cba.services.pojo.Entity;
import oracle.sysman.cat.cba.services.pojo.ErrorEntity;
import oracle.sysman.cat.cba.services.pojo.ListWrapper;
import oracle.sysman.cat.cba.services.rsc.CbaServicesMsg;
import oracle.sysman.cat.cba.services.rsc.MessageUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.webservices.restful.svc.RESTfulBasicError;

/**
 * Base path of the resource. GET, PUT and DELETE act on this path itself, so the HTTP verb alone
 * chooses between listing, adding and removing, while the four POST operations each sit on their
 * own sub-path.
 */
@Path("/extws/emcore/v1/CBAEntities")
public class EntityWS
{
  
  /**
   * Shared by all instances. Exception paths log here at fine level, and option-validation
   * failures log at warning level, before the error response is built.
   */
  private static final Logger s_log = Logger.getLogger(EntityWS.class);
  
  /**
   * Injected by the JAX-RS runtime. Each method reads the session from it to find the current
   * user.
   */
  @Context
  private HttpServletRequest req;
  /**
   * Fixed to English (US) for every request, so the resource bundle and the service context never
   * follow the client's language.
   */
  final Locale locale = new Locale("en", "US");
  /**
   * Rebuilt at the start of each method's try block around that call's connection, user and
   * bundle, so it only holds a usable connection until that method's finally block runs.
   */
  CBAServiceContext ctx;
  /**
   * Overwritten from the session at the start of each method, before any validation or service
   * call.
   */
  String user=null;
  GenericInput genericInput = new GenericInput();
  /**
   * Input map handed to the service through genericInput. Each method puts only its own subset of
   * the keys entity_name, entity_type, entity_guid, usage_mode, query_mode, plan_name and
   * cost_center_name.
   */
  HashMap<String, Object> wsInput = new HashMap<String, Object>();
  /**
   * Written only by addEntity, to the comma-separated text of the names the service returned.
   */
  String entityNames = null;
  /**
   * Written only by getEntities, to the service's result before it is wrapped for the response.
   */
  List <CBAEntity> entities = null;

  /**
   * Lists entities through LIST_CHARGEBACK_ENTITIES and returns them as XML or JSON depending on
   * what the client accepts. This method has no input of its own and no pre-check, so any failure
   * comes from the session lookup or from the service.
   */
  @GET
  @Produces({ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON})
  public Response getEntities() {
    Response resp = null;
    // This is for getting current user using EMSecurityContext
    HttpSession hs = req.getSession();
    EMSecurityContext emsc =
      EMServletUtil.getSecurityContext(hs);
    user = emsc.getEMUser();

    // This is for getting message from resource bundle
    ResourceBundle r_bundle = ResourceBundle.getBundle(CbaServicesMsg.class.getName(), locale);

    Connection conn = null;
    try
    {
      // The connection is opened inside the try so that the finally block closes it on every exit,
      // including the normal return of a success response.
      conn = EMSecurityContext.getConnection(true);
      ctx = new CBAServiceContext(conn, user, locale, r_bundle);

      /* Passing null for entity type, true for usage mode */
      wsInput.put("entity_type", null);
      wsInput.put("usage_mode", true);
      // Setting input for Service
      genericInput.setInput(wsInput);

      Constants.CBACommand com = Constants.CBACommand.LIST_CHARGEBACK_ENTITIES;
      CBAService chargebackEntityService =
        CBAServiceFactory.getServiceInstance(com, ctx);
      
      // Call to Service
      entities = (List<CBAEntity>) chargebackEntityService.execute(genericInput);
      
      // Wrapping the list in ListWrapper and then in an anonymous GenericEntity subclass keeps the
      // type ListWrapper<CBAEntity> visible at runtime. JAX-RS needs that type to pick an XML or
      // JSON writer for a generic value.
      ListWrapper<CBAEntity> entitiesList = new ListWrapper<CBAEntity>(entities);
      GenericEntity<ListWrapper<CBAEntity>> entity = new GenericEntity<ListWrapper<CBAEntity>>(entitiesList){};
      
      resp = Response.ok(entity).build();
      return resp;

    }
    
    catch (Exception e)
    {   
      // Every exception from opening the connection through building the response ends here. The
      // client gets 500 with the exception message as the detail; only that message is logged, not
      // the stack trace.
      s_log.fine("getEntities WS : "+e.getMessage());
      RESTfulBasicError err = new RESTfulBasicError();
      err.setDetail("Exception caught: " + e.getMessage());
      err.setHttpStatus(Status.INTERNAL_SERVER_ERROR.getStatusCode());
      return Response.status(Status.INTERNAL_SERVER_ERROR).entity(err).build();
      
    }
    finally
    {
      // Finally runs after the Response object is built but before the method returns, so the
      // connection is already closed when the framework writes the body.
      JDBCUtil.close(conn);
    }
  }
  /**
   * Adds an entity by name, type and usage mode through ADD_CHARGEBACK_ENTITY. Unlike removal and
   * the assign calls, no option check runs before the service call. usageMode goes into the map as
   * the raw query string, whereas getEntities puts a boolean under the same key.
   */
  @PUT
  @Produces({ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON})
  public Response addEntity(@QueryParam("entityName") String entityName,
                                  @QueryParam("entityType") String entityType,
                                  @QueryParam("usageMode") String usageMode)
  {
    Response resp = null;
    // This is for getting current user using EMSecurityContext
    HttpSession hs = req.getSession();
    EMSecurityContext emsc =
      EMServletUtil.getSecurityContext(hs);
    user = emsc.getEMUser();

    // This is for getting message from resource bundle
    ResourceBundle r_bundle = ResourceBundle.getBundle(CbaServicesMsg.class.getName(), locale);
    List list = null;
    Connection conn = null;

    try
    {
      conn = EMSecurityContext.getConnection(true);
      ctx = new CBAServiceContext(conn, user, locale, r_bundle);
      
      // Entity name, type and usage mode
      wsInput.put("entity_name", entityName);
      wsInput.put("entity_type", entityType);
      wsInput.put("usage_mode", usageMode);
      // Setting input for Service
      genericInput.setInput(wsInput);

      Constants.CBACommand com = Constants.CBACommand.ADD_CHARGEBACK_ENTITY;
      CBAService chargebackEntityService =
        CBAServiceFactory.getServiceInstance(com, ctx);
      
      // Call to Service
      list = chargebackEntityService.execute(genericInput);

      if (list != null && !list.isEmpty()) //if list communicated to web service is not null and not empty
      {
        // Example: a result of [db1, db2] prints as "[db1, db2]" and becomes "db1, db2", which is
        // the text passed to the success message.
        entityNames = list.toString().substring(1, list.toString().length() - 1); //converts list to string, removes the opening square bracket at the beginning and the closing square bracket at the end
        // The size only chooses between the singular and plural message keys. Both keys receive
        // the same joined string.
        if (list.size() == 1) //if only one valid entity has to be added
        { //returns success message with entity name
          resp =
              Response.ok(MessageUtil.getMessage(r_bundle, "ADD_CHARGEBACK_ENTITY_SUCCESS_MSG", entityNames)).build();
        }
        else //if more than one entity has to be added
        { //returns success message with all entity names that are added
          resp =
              Response.ok(MessageUtil.getMessage(r_bundle, "ADD_CHARGEBACK_ENTITIES_SUCCESS_MSG", entityNames)).build();
        }
      }
      else //returns error message if list is null or empty
      {
        // The failure message names the requested entityName, because an empty or null result
        // carries no names from the service.
        RESTfulBasicError err = new RESTfulBasicError();
        err.setDetail(MessageUtil.getMessage(r_bundle, "ADD_CHARGEBACK_ENTITY_FAILURE_MSG", entityName));
        err.setHttpStatus(Status.INTERNAL_SERVER_ERROR.getStatusCode());
        resp = Response.status(Status.INTERNAL_SERVER_ERROR).entity(err).build();
      }

      return resp;
    }
    catch (Exception e)
    {
      s_log.fine("addEntity WS : "+e.getMessage());
      RESTfulBasicError err = new RESTfulBasicError();
      err.setDetail("Exception caught: " + e.getMessage());
      err.setHttpStatus(Status.INTERNAL_SERVER_ERROR.getStatusCode());
      
      return Response.status(Status.INTERNAL_SERVER_ERROR).entity(err).build();
    }
    finally
    {
      JDBCUtil.close(conn);
    }
  }
  /**
   * Removes an entity identified by GUID, or by name and type.
   * CBAServiceHelper.validateEntityOptions decides which combinations of these three values are
   * accepted, and a rejected combination is answered with 500 before any connection is opened.
   */
  @DELETE
  @Produces({ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON})
  public Response removeEntity(@QueryParam("entityName") String entityName,
                                     @QueryParam("entityType") String entityType,
                                     @QueryParam("entityGuid") String entityGuid)
  {
    
    Response resp = null;
    // This is for getting current user using EMSecurityContext
    HttpSession hs = req.getSession();
    EMSecurityContext emsc =
      EMServletUtil.getSecurityContext(hs);
    user = emsc.getEMUser();

    // This is for getting message from resource bundle
    ResourceBundle r_bundle = ResourceBundle.getBundle(CbaServicesMsg.class.getName(), locale);
    List list=null;
    int errorCode = 0;
    Connection conn = null;
    
    // Validation runs before the try. On this path no connection exists yet, and the finally block
    // below is not reached.
    if (!CBAServiceHelper.validateEntityOptions(entityGuid, entityName, entityType))
    {         
      s_log.warning("removeEntity WS: Options error");
      RESTfulBasicError err = new RESTfulBasicError();
      err.setDetail(MessageUtil.getMessage(r_bundle, "CBA_ENTITY_ERROR"));
      err.setHttpStatus(Status.INTERNAL_SERVER_ERROR.getStatusCode());
      return Response.status(Status.INTERNAL_SERVER_ERROR).entity(err).build(); 
    } 
  
    try
    {
      conn = EMSecurityContext.getConnection(true);
      ctx = new CBAServiceContext(conn, user, locale, r_bundle);
      
      /* Entity Name, Entity Type, Entity Guid*/
      wsInput.put("entity_name", entityName);
      wsInput.put("entity_type", entityType);
      wsInput.put("entity_guid", entityGuid);
      // Setting input for Service
      
      genericInput.setInput(wsInput);
      
      Constants.CBACommand com = Constants.CBACommand.REMOVE_CHARGEBACK_ENTITY;
      CBAService chargebackEntityService =
        CBAServiceFactory.getServiceInstance(com, ctx);
      
      // Call to Service
      list = chargebackEntityService.execute(genericInput);
      // The GUID takes precedence when both are given. For example, entityGuid "A1" with
      // entityName "web1" puts "A1" into the success and failure messages.
      String entity = entityGuid != null ? entityGuid : entityName;
      
      if(list != null)
      {
        // The first element is the service's status code, unboxed from Integer. Code 0 means
        // success, -1 means the request matched more than one entity, and any other value is a
        // plain failure. An empty list makes get(0) throw, and the catch below answers that case.
        errorCode = (Integer) list.get(0);

        if (errorCode == 0)
        {
          resp = Response.ok(MessageUtil.getMessage(r_bundle, "REMOVE_CHARGEBACK_ENTITY_SUCCESS_MSG", entity)).build();
        }
        else if (errorCode == -1)
        {
          // The -1 case sends an ErrorEntity rather than a RESTfulBasicError, still with status
          // 500. A client must therefore look at the body to tell an ambiguous match from an
          // ordinary failure.
          ErrorEntity errorEntity = new ErrorEntity();
          errorEntity.setErrorMessage(MessageUtil.getMessage(r_bundle, "MULTIPLE_ENTITIES_ERROR"));
          // For the -1 status, the second element holds the matching entities (with their GUIDs), which
          // go back to the caller so the request can be narrowed, for example by GUID.
          errorEntity.setEntities((List<Entity>) list.get(1));
          // An anonymous GenericEntity subclass again keeps the entity's declared type available
          // at runtime for the XML or JSON writer.
          GenericEntity<ErrorEntity> genericEntity = new GenericEntity<ErrorEntity>(errorEntity){};
          resp = 
            Response.status(Status.INTERNAL_SERVER_ERROR).entity(genericEntity).build();
        }
        else
        {
          RESTfulBasicError err = new RESTfulBasicError();
          err.setDetail(MessageUtil.getMessage(r_bundle, "REMOVE_CHARGEBACK_ENTITY_FAILURE_MSG", entity));
          err.setHttpStatus(Status.INTERNAL_SERVER_ERROR.getStatusCode());
          resp = Response.status(Status.INTERNAL_SERVER_ERROR).entity(err).build();

        }
      }
      else
      {
        // A null result from the service produces the same failure response as a status other than
        // 0 or -1.
        RESTfulBasicError err = new RESTfulBasicError();
        err.setDetail(MessageUtil.getMessage(r_bundle, "REMOVE_CHARGEBACK_ENTITY_FAILURE_MSG", entity));
        err.setHttpStatus(Status.INTERNAL_SERVER_ERROR.getStatusCode());
        resp = Response.status(Status.INTERNAL_SERVER_ERROR).entity(err).build();
      }
      
      return resp;
    }
    catch (Exception e)
    {
      s_log.fine("removeEntity WS : "+e.getMessage());
      RESTfulBasicError err = new RESTfulBasicError();
      err.setDetail("Exception caught: " + e.getMessage());
      err.setHttpStatus(Status.INTERNAL_SERVER_ERROR.getStatusCode());
      
      return Response.status(Status.INTERNAL_SERVER_ERROR).entity(err).build();
    }
    finally
    {
      JDBCUtil.close(conn);
    }
  }
  
  /**
   * Assigns a charge plan to an entity found by GUID, or by name and type. validateAssignOptions
   * checks the identifiers together with action before anything else runs; chargePlanName is not
   * part of that check.
   */
  @POST
  @Path("assignPlan")
  @Produces({ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON})
  public Response assignChargePlan
                  (@QueryParam("entityName") String entityName,
                   @QueryParam("entityType") String entityType,
                   @QueryParam("chargePlanName") String chargePlanName,
                   @QueryParam("entityGuid") String entityGuid,
                   @QueryParam("action") String action)
  {
    Response resp = null;
    // This is for getting current user using EMSecurityContext
    HttpSession hs = req.getSession();
    EMSecurityContext emsc =
      EMServletUtil.getSecurityContext(hs);
    user = emsc.getEMUser();

    // This is for getting message from resource bundle
    ResourceBundle r_bundle = ResourceBundle.getBundle(CbaServicesMsg.class.getName(), locale);
    Connection conn = null;
    List list = null;
    
    if (!CBAServiceHelper.validateAssignOptions(entityGuid, entityName, entityType, action))
    {
      s_log.warning("assignChargePlan WS: Options error");
      RESTfulBasicError err = new RESTfulBasicError();
      err.setDetail(MessageUtil.getMessage(r_bundle, "CBA_ASSIGN_UNASSIGN_ERROR"));
      err.setHttpStatus(Status.INTERNAL_SERVER_ERROR.getStatusCode());
      return Response.status(Status.INTERNAL_SERVER_ERROR).entity(err).build();      
    } 
    
    try
    {
      conn = EMSecurityContext.getConnection(true);
      ctx = new CBAServiceContext(conn, user, locale, r_bundle);
      
      /* Entity name */
      int queryType = 1;
      // Query mode defaults to 1. Only an action equal to "override" ignoring case, such as
      // "Override", switches it to 2; any other value, including null, keeps 1.
      if(action != null && action.equalsIgnoreCase("override"))
      {
        queryType = 2;
      }
      wsInput.put("entity_name", entityName);
      wsInput.put("entity_type", entityType);
      wsInput.put("entity_guid", entityGuid);
      wsInput.put("query_mode", queryType);
      // The name "Universal Charge Plan" is sent to the service as "BasePlan", and every other
      // name, null included, passes through unchanged. The success and failure messages still show
      // the name exactly as the caller sent it.
      if(chargePlanName != null && chargePlanName.equals("Universal Charge Plan"))
      {
        wsInput.put("plan_name", "BasePlan");
      }
      else
        wsInput.put("plan_name", chargePlanName);
      
      // Setting input for Service
      genericInput.setInput(wsInput);

      
      Constants.CBACommand com = Constants.CBACommand.ASSIGN_CHARGE_PLAN;
      CBAService chargebackEntityService =
        CBAServiceFactory.getServiceInstance(com, ctx);
      
      // Call to Service
      list = chargebackEntityService.execute(genericInput);
          
      String entity = entityGuid != null ? entityGuid : entityName;
      int errorCode = 0;
      
      if(list != null)
      {
        // Uses the same status layout as removeEntity: the code is in the first element, and for
        // -1 the matching entities are in the second.
        errorCode = (Integer) list.get(0);

        if (errorCode == 0)
        {    
          resp = 
              Response.ok(MessageUtil.getMessage(r_bundle, "ASSIGN_CHARGE_PLAN_SUCCESS_MSG", chargePlanName)).build();
        }
        else if (errorCode == -1)
        {   
          ErrorEntity errorEntity = new ErrorEntity();
          errorEntity.setErrorMessage(MessageUtil.getMessage(r_bundle, "MULTIPLE_ENTITIES_ERROR"));
          // The unchecked cast to List<Entity> relies on the service putting that list at index 1
          // whenever it reports -1.
          errorEntity.setEntities((List<Entity>) list.get(1));
          GenericEntity<ErrorEntity> genericEntity = new GenericEntity<ErrorEntity>(errorEntity){};
          resp = 
            Response.status(Status.INTERNAL_SERVER_ERROR).entity(genericEntity).build();
        }
        else
        {
          RESTfulBasicError err = new RESTfulBasicError();
          // Failure messages here name the plan, not the entity, so a caller sees which plan could
          // not be assigned.
          err.setDetail(MessageUtil.getMessage(r_bundle, "ASSIGN_CHARGE_PLAN_FAILURE_MSG", chargePlanName));
          err.setHttpStatus(Status.INTERNAL_SERVER_ERROR.getStatusCode());
          resp = Response.status(Status.INTERNAL_SERVER_ERROR).entity(err).build();

        }
      }
      else
      {
        RESTfulBasicError err = new RESTfulBasicError();
        err.setDetail(MessageUtil.getMessage(r_bundle, "ASSIGN_CHARGE_PLAN_FAILURE_MSG", chargePlanName));
        err.setHttpStatus(Status.INTERNAL_SERVER_ERROR.getStatusCode());
        resp = Response.status(Status.INTERNAL_SERVER_ERROR).entity(err).build();
      }
      
      return resp;
    }
    catch (Exception e)
    {
      // As in the other methods, the exception message alone becomes both the log text and the
      // response detail.
      s_log.fine("assignChargePlan WS : "+ e.getMessage());
      RESTfulBasicError err = new RESTfulBasicError();
      err.setDetail("Exception caught : " + e.getMessage());
      err.setHttpStatus(Status.INTERNAL_SERVER_ERROR.getStatusCode());
      return Response.status(Status.INTERNAL_SERVER_ERROR).entity(err).build();
    }
    finally
    {
      JDBCUtil.close(conn);
    }
  }
  
  /**
   * Assigns a cost center using the same validation and the same query-mode rule as
   * assignChargePlan. costCenterName is passed to the service unchanged, with no name mapping, and
   * it is not part of the option check.
   */
  @POST
  @Path("assignCostCenter")
  @Produces({ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON})
  public Response assignCostCenter
                  (@QueryParam("entityName") String entityName,
                   @QueryParam("entityType") String entityType,
                   @QueryParam("costCenterName") String costCenterName,
                   @QueryParam("entityGuid") String entityGuid,
                   @QueryParam("action") String action)
  {
    Response resp = null;
    // This is for getting current user using EMSecurityContext
    HttpSession hs = req.getSession();
    EMSecurityContext emsc =
      EMServletUtil.getSecurityContext(hs);
    user = emsc.getEMUser();

    // This is for getting message from resource bundle
    ResourceBundle r_bundle = ResourceBundle.getBundle(CbaServicesMsg.class.getName(), locale);
    List list = null;
    Connection conn = null;
    
    if (!CBAServiceHelper.validateAssignOptions(entityGuid, entityName, entityType, action))
    {
      s_log.warning("assignCostCenter : Options error");
      RESTfulBasicError err = new RESTfulBasicError();
      err.setDetail(MessageUtil.getMessage(r_bundle, "CBA_ASSIGN_UNASSIGN_ERROR"));
      err.setHttpStatus(Status.INTERNAL_SERVER_ERROR.getStatusCode());
      return Response.status(Status.INTERNAL_SERVER_ERROR).entity(err).build();
    } 
    
    try
    {
      conn = EMSecurityContext.getConnection(true);
      ctx = new CBAServiceContext(conn, user, locale, r_bundle);
      
      /* Entity name */
      int queryType = 1;
      // The default mode is 1, and an action of "override" in any letter case gives 2. A null
      // action keeps the default.
      if(action != null && action.equalsIgnoreCase("override"))
      {
        queryType = 2;
      }
      
      wsInput.put("entity_name", entityName);
      wsInput.put("entity_type", entityType);
      wsInput.put("entity_guid", entityGuid);
      // The cost center name goes under its own key, so the service can tell this command's input
      // apart from the plan_name used by the charge plan assignment.
      wsInput.put("cost_center_name", costCenterName);
      wsInput.put("query_mode", queryType);
      // Setting input for Service
      genericInput.setInput(wsInput);

      
      Constants.CBACommand com = Constants.CBACommand.ASSIGN_COST_CENTER;
      CBAService chargebackEntityService =
        CBAServiceFactory.getServiceInstance(com, ctx);
      
      // Call to Service
      list = chargebackEntityService.execute(genericInput);
          
      int errorCode = 0;
      
      if (list != null)
      {
        // Codes are read as in the other calls: 0 is success, -1 returns the candidate entities,
        // and any other value is a failure.
        errorCode = (Integer) list.get(0);
        if (errorCode == 0)
        {   
          resp = 
              Response.ok(MessageUtil.getMessage(r_bundle, "ASSIGN_COST_CENTER_SUCCESS_MSG", costCenterName)).build();
        }
      
        else if (errorCode == -1)
        { 
          ErrorEntity errorEntity = new ErrorEntity();
          errorEntity.setErrorMessage(MessageUtil.getMessage(r_bundle, "MULTIPLE_ENTITIES_ERROR"));
          // The candidate list at index 1 lets the caller repeat the request with a GUID, which
          // the validation accepts as an identifier.
          errorEntity.setEntities((List<Entity>) list.get(1));
          GenericEntity<ErrorEntity> genericEntity = new GenericEntity<ErrorEntity>(errorEntity){};
          resp = 
            Response.status(Status.INTERNAL_SERVER_ERROR).entity(genericEntity).build();
        }
        else
        {
          RESTfulBasicError err = new RESTfulBasicError();
          // Failure text names costCenterName, which can be null if the caller omitted it, since
          // nothing checks it beforehand.
          err.setDetail(MessageUtil.getMessage(r_bundle, "ASSIGN_COST_CENTER_FAILURE_MSG", costCenterName));
          err.setHttpStatus(Status.INTERNAL_SERVER_ERROR.getStatusCode());
          resp = Response.status(Status.INTERNAL_SERVER_ERROR).entity(err).build();

        }
      }

      else
      {
        RESTfulBasicError err = new RESTfulBasicError();
        err.setDetail(MessageUtil.getMessage(r_bundle, "ASSIGN_COST_CENTER_FAILURE_MSG", costCenterName));
        err.setHttpStatus(Status.INTERNAL_SERVER_ERROR.getStatusCode());
        resp = Response.status(Status.INTERNAL_SERVER_ERROR).entity(err).build();
      }
      return resp;
    }
    catch (Exception e)
    {
      s_log.fine("AssignCostCenter WS : "+ e.getMessage());
      RESTfulBasicError err = new RESTfulBasicError();
      err.setDetail("Exception caught : " + e.getMessage());
      err.setHttpStatus(Status.INTERNAL_SERVER_ERROR.getStatusCode());
      return Response.status(Status.INTERNAL_SERVER_ERROR).entity(err).build();
    }
    
    finally
    {
      JDBCUtil.close(conn);
    }
  }
  
  
  /**
   * Removes the charge plan from an entity identified by GUID, or by name and type. The request
   * carries no plan name; the service reports which plan was removed.
   */
  @POST
  @Path("unassignPlan")
  @Produces({ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON})
  public Response unassignChargePlan
                  (@QueryParam("entityName") String entityName,
                   @QueryParam("entityType") String entityType,
                   @QueryParam("entityGuid") String entityGuid,
                   @QueryParam("action") String action)
  {
    Response resp = null;
    // This is for getting current user using EMSecurityContext
    HttpSession hs = req.getSession();
    EMSecurityContext emsc =
      EMServletUtil.getSecurityContext(hs);
    user = emsc.getEMUser();

    // This is for getting message from resource bundle
    ResourceBundle r_bundle = ResourceBundle.getBundle(CbaServicesMsg.class.getName(), locale);
    List list = null;
    String chargePlanName = null;
    Connection conn = null;
    
    // This call uses validateUnassignOptions rather than the assign check, so the accepted
    // combinations of identifiers and action can differ from those of the assign calls.
    if (!CBAServiceHelper.validateUnassignOptions(entityGuid, entityName, entityType, action))
    {
      s_log.warning("unassignChargePlan : Options error");
      RESTfulBasicError err = new RESTfulBasicError();
      err.setDetail(MessageUtil.getMessage(r_bundle, "CBA_ASSIGN_UNASSIGN_ERROR"));
      err.setHttpStatus(Status.INTERNAL_SERVER_ERROR.getStatusCode());
      return Response.status(Status.INTERNAL_SERVER_ERROR).entity(err).build();
    } 
    
    try
    {
      conn = EMSecurityContext.getConnection(true);
      ctx = new CBAServiceContext(conn, user, locale, r_bundle);
      
      /* Entity name and queryType */
      // queryType: 2 for override, 1 for propagate, 3 otherwise
      int queryType = 3;
      // The action is matched ignoring case. For example, "PROPAGATE" gives 1 and "Override" gives
      // 2, while null or an unrecognised action such as "keep" leaves 3.
      if(action != null && action.equalsIgnoreCase("override"))
      {
        queryType = 2;
      }
      else if(action != null && action.equalsIgnoreCase("propagate"))
      {
        queryType = 1;
      }
      wsInput.put("entity_name", entityName);
      wsInput.put("entity_type", entityType);
      wsInput.put("entity_guid", entityGuid);
      wsInput.put("query_mode", queryType);
      
      // Setting input for Service
      genericInput.setInput(wsInput);
      
      Constants.CBACommand com = Constants.CBACommand.UNASSIGN_CHARGE_PLAN;
      CBAService chargebackEntityService =
        CBAServiceFactory.getServiceInstance(com, ctx);
      
      // Call to Service
      list = chargebackEntityService.execute(genericInput);
      
      int errorCode = 0;
      String entity = entityGuid != null ? entityGuid : entityName;
      
      if(list != null)
      {  
        errorCode = (Integer) list.get(0);

        if (errorCode == 0)
        {    
          // On status 0 the second element is the name of the plan that was unassigned. The
          // success message uses it because the request itself holds no plan name.
          chargePlanName = (String) list.get(1);
          resp = 
              Response.ok(MessageUtil.getMessage(r_bundle, "UNASSIGN_CHARGE_PLAN_SUCCESS_MSG", chargePlanName)).build();
        }
        else if (errorCode == -1)
        {
          ErrorEntity errorEntity = new ErrorEntity();
          errorEntity.setErrorMessage(MessageUtil.getMessage(r_bundle, "MULTIPLE_ENTITIES_ERROR"));
          // For -1 the second element is the candidate entity list rather than a plan name, so the
          // type read from index 1 depends on the status code.
          errorEntity.setEntities((List<Entity>) list.get(1));
          GenericEntity<ErrorEntity> genericEntity = new GenericEntity<ErrorEntity>(errorEntity){};
          resp = 
            Response.status(Status.INTERNAL_SERVER_ERROR).entity(genericEntity).build();
        }
        else
        {
          RESTfulBasicError err = new RESTfulBasicError();
          // Failure messages here name entityName, not the GUID-or-name value computed above.
          err.setDetail(MessageUtil.getMessage(r_bundle, "UNASSIGN_CHARGE_PLAN_FAILURE_MSG", entityName));
          err.setHttpStatus(Status.INTERNAL_SERVER_ERROR.getStatusCode());
          resp = Response.status(Status.INTERNAL_SERVER_ERROR).entity(err).build();

        }
      }
      else
      {
        RESTfulBasicError err = new RESTfulBasicError();
        err.setDetail(MessageUtil.getMessage(r_bundle, "UNASSIGN_CHARGE_PLAN_FAILURE_MSG", entityName));
        err.setHttpStatus(Status.INTERNAL_SERVER_ERROR.getStatusCode());
        resp = Response.status(Status.INTERNAL_SERVER_ERROR).entity(err).build();
      }
      return resp;
      
    }
    catch (Exception e)
    {
      s_log.fine("unassignChargePlan WS : "+ e.getMessage());
      RESTfulBasicError err = new RESTfulBasicError();
      err.setDetail("Exception caught : " + e.getMessage());
      err.setHttpStatus(Status.INTERNAL_SERVER_ERROR.getStatusCode());
      return Response.status(Status.INTERNAL_SERVER_ERROR).entity(err).build();
    }
    finally
    {
      JDBCUtil.close(conn);
    }
  }
  
  /**
   * Removes the cost center from an entity. It uses the same validation, the same three-way query
   * mode and the same reply layout as unassignChargePlan.
   */
  @POST
  @Path("unassignCostCenter")
  @Produces({ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON})
  public Response unassignCostCenter
                  (@QueryParam("entityName") String entityName,
                   @QueryParam("entityType") String entityType,
                   @QueryParam("entityGuid") String entityGuid,
                   @QueryParam("action") String action)
  {
    Response resp = null;
    // This is for getting current user using EMSecurityContext
    HttpSession hs = req.getSession();
    EMSecurityContext emsc =
      EMServletUtil.getSecurityContext(hs);
    user = emsc.getEMUser();

    // This is for getting message from resource bundle
    ResourceBundle r_bundle = ResourceBundle.getBundle(CbaServicesMsg.class.getName(), locale);
    List list = null;
    String costCenterName = null;
    Connection conn = null;
    
    if (!CBAServiceHelper.validateUnassignOptions(entityGuid, entityName, entityType, action))
    {
      s_log.warning("unassignCostCenter WS : Options error");
      RESTfulBasicError err = new RESTfulBasicError();
      err.setDetail(MessageUtil.getMessage(r_bundle, "CBA_ASSIGN_UNASSIGN_ERROR"));
      err.setHttpStatus(Status.INTERNAL_SERVER_ERROR.getStatusCode());
      return Response.status(Status.INTERNAL_SERVER_ERROR).entity(err).build();
    } 
    
    try
    {
      conn = EMSecurityContext.getConnection(true);
      ctx = new CBAServiceContext(conn, user, locale, r_bundle);
      
      /* Entity name and QueryType*/
      // queryType: 2 for override, 1 for propagate, 3 otherwise
      int queryType = 3;
      // The mapping matches unassignChargePlan: override gives 2, propagate gives 1, and anything
      // else gives 3, all compared ignoring case.
      if(action != null && action.equalsIgnoreCase("override"))
      {
        queryType = 2;
      }
      else if(action != null && action.equalsIgnoreCase("propagate"))
      {
        queryType = 1;
      }
      
      wsInput.put("entity_name", entityName);
      wsInput.put("entity_type", entityType);
      wsInput.put("entity_guid", entityGuid);
      wsInput.put("query_mode", queryType);
      // Setting input for Service
      genericInput.setInput(wsInput);
      
      Constants.CBACommand com = Constants.CBACommand.UNASSIGN_COST_CENTER;
      CBAService chargebackEntityService =
        CBAServiceFactory.getServiceInstance(com, ctx);
      
      // Call to Service
      list = chargebackEntityService.execute(genericInput);
          
      int errorCode = 0;
      String entity = entityGuid != null ? entityGuid : entityName;
      
      if (list != null)
      {
        errorCode = (Integer) list.get(0);
    
        if (errorCode == 0)
        {    
          // On status 0 the second element is the name of the cost center that was removed, read
          // as a String. Any other type at that index throws ClassCastException, which the catch
          // answers with 500.
          costCenterName = (String) list.get(1);
          resp = 
              Response.ok(MessageUtil.getMessage(r_bundle, "UNASSIGN_COST_CENTER_SUCCESS_MSG", costCenterName)).build();
        }
        else if (errorCode == -1)
        {
          ErrorEntity errorEntity = new ErrorEntity();
          errorEntity.setErrorMessage(MessageUtil.getMessage(r_bundle, "MULTIPLE_ENTITIES_ERROR"));
          errorEntity.setEntities((List<Entity>) list.get(1));
          GenericEntity<ErrorEntity> genericEntity = new GenericEntity<ErrorEntity>(errorEntity){};
          resp = 
            Response.status(Status.INTERNAL_SERVER_ERROR).entity(genericEntity).build();
        }
        else
        {
          RESTfulBasicError err = new RESTfulBasicError();
          // Like unassignChargePlan, failure messages name entityName rather than the GUID-or-name
          // value.
          err.setDetail(MessageUtil.getMessage(r_bundle, "UNASSIGN_COST_CENTER_FAILURE_MSG", entityName));
          err.setHttpStatus(Status.INTERNAL_SERVER_ERROR.getStatusCode());
          resp = Response.status(Status.INTERNAL_SERVER_ERROR).entity(err).build();

        }
      }
      else
      {
        RESTfulBasicError err = new RESTfulBasicError();
        err.setDetail(MessageUtil.getMessage(r_bundle, "UNASSIGN_COST_CENTER_FAILURE_MSG", entityName));
        err.setHttpStatus(Status.INTERNAL_SERVER_ERROR.getStatusCode());
        resp = Response.status(Status.INTERNAL_SERVER_ERROR).entity(err).build();
      }
      return resp;
      
    }
    catch (Exception e)
    {
      // The error detail carries the exception message. A null message shows up as the text "null"
      // after the prefix.
      s_log.fine("unassignCostCenter WS : "+ e.getMessage());
      RESTfulBasicError err = new RESTfulBasicError();
      err.setDetail("Exception caught : " + e.getMessage());
      err.setHttpStatus(Status.INTERNAL_SERVER_ERROR.getStatusCode());
      return Response.status(Status.INTERNAL_SERVER_ERROR).entity(err).build();
    }
    finally
    {
      // Closes the connection opened in this method's try on every exit from it, whether success,
      // service failure or exception.
      JDBCUtil.close(conn);
    }
  }
}
