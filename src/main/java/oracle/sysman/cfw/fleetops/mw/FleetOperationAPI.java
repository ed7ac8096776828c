/*
 * Serves a JSON REST resource for fleet operations: their definitions, the targets attached to
 * each definition, their running instances, and the targets inside each instance. Every handler
 * starts the same way: it sets the request context and checks permission. It then delegates to
 * FleetOpsRestUtils for definitions and definition targets, or to FleetOperationActivityManager
 * for instances. Finally it either serializes the result with the inherited mapper or returns a
 * localized status message. A CfwException becomes a 400 response with a localized error, and any
 * other exception becomes a 500. The activity manager and a table that turns operation verbs into
 * stored instance statuses are built in initializeManager and shared by the instance handlers.
 */
package oracle.sysman.cfw.fleetops.mw;

import static javax.ws.rs.core.Response.Status.BAD_REQUEST;
import static javax.ws.rs.core.Response.Status.INTERNAL_SERVER_ERROR;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Response;

import oracle.sysman.cfw.cloudapi.common.CfwBaseRestAPI;
import oracle.sysman.cfw.cloudapi.pojo.common.CfwErrorMessage;
import oracle.sysman.cfw.cloudapi.pojo.common.CfwStatusMessage;
import oracle.sysman.cfw.fleetops.pojo.FleetOperationDefGroup;
import oracle.sysman.cfw.fleetops.pojo.FleetOperationDefinition;
import oracle.sysman.cfw.fleetops.pojo.FleetOperationExecutionEntity;
import oracle.sysman.cfw.fleetops.pojo.FleetOperationTargetEntity;
import oracle.sysman.cfw.fleetops.pojo.FleetOperationTargetExecutionEntity;
import oracle.sysman.cfw.fleetops.pojo.FleetOperationUpdateEntity;
import oracle.sysman.cfw.fleetops.utils.FleetOpsAPIUtils;
import oracle.sysman.cfw.fleetops.utils.FleetOpsRestUtils;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.fleetops.image.GIManager;
import oracle.sysman.emInternalSDK.fleetops.mw.FleetOperationActivityManager;
import oracle.sysman.emInternalSDK.fleetops.mw.types.FleetOperationActivityObj;
import oracle.sysman.emInternalSDK.fleetops.mw.types.FleetOperationActivityTarget;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Every method path below is resolved under this root, so the PUT on
 * {fleetoperation_id}/instances/{job_execution_id}/targets answers
 * fleet/fleetoperations/ID/instances/EXEC/targets. JAX-RS prefers literal segments over templates,
 * so GET groups reaches getAllFleetOperationByGroup rather than getFleetOperation with an id of
 * groups.
 */
@Path("fleet/fleetoperations")
public class FleetOperationAPI extends CfwBaseRestAPI
{
  /**
   * Each catch block below logs here at warning level, passing the exception, before it builds the
   * error response.
   */
  private final Logger                    s_log             = Logger.getLogger(FleetOperationAPI.class);

  private GIManager                       giManager         = null;
  /**
   * Both managers stay null until initializeManager runs. A handler reached before then would
   * throw NullPointerException on fleetOperationActivityManager and answer 500 through its generic
   * catch.
   */
  private FleetOperationActivityManager   fleetOperationActivityManager             = null;

  /**
   * Translates the operation verb of an update request into the status written to an instance or
   * its targets, e.g. SUSPEND gives SUSPENDED_USER. HashMap lookups are case sensitive, so a
   * lowercase verb finds no entry and yields null. The map is empty until initializeManager fills
   * it.
   */
  private HashMap<String, String>         executionStatusMap = new HashMap<String, String>();

  /**
   * Does no setup. The managers and the status table depend on a live context connection and are
   * built in initializeManager instead.
   */
  public FleetOperationAPI()
  {
  }

  @Override
  public void initializeManager()
  {
    // Takes the connection from the current CfwContext, so a context must be in place when this
    // method is called. Both managers built below share this one connection.
    Connection conn = CfwContext.getContext().getConnection();
    giManager = new GIManager(conn);
    fleetOperationActivityManager = new FleetOperationActivityManager(conn);
    // Keys are the verbs a client sends. RESUME and EXECUTE both land on EXECUTING, so either verb
    // stores the same status.
    executionStatusMap.put("SUSPEND","SUSPENDED_USER");
    executionStatusMap.put("RESUME","EXECUTING");
    executionStatusMap.put("STOP","STOPPED");
    executionStatusMap.put("COMPLETE","COMPLETED");
    executionStatusMap.put("ERROR","EXECUTION_ERROR");
    executionStatusMap.put("EXECUTE","EXECUTING");
    // UPDATE maps to itself. updateFleetOperationTargetExecution recognises that value and edits
    // execution guids and slot numbers instead of writing a status. Calling this method again
    // overwrites the same seven keys, so the table never grows.
    executionStatusMap.put("UPDATE","UPDATE");
  }

  /**
   * Get all Fleet Operation Definitions
   */
  @GET
  @Produces("application/json")
  public Response getAllFleetOperations()
  {
    // The handlers below repeat this shape. A CfwException is treated as a client error and
    // answers 400 with a message localized to the execution context's locale. Any other exception
    // answers 500 with the exception's own localized text. The finally block then removes the
    // request context whether the call succeeded or failed.
    try {
      // Set Context and check permission
      setContext();
      // Runs before any data is read. If it throws, the lookup below never happens and the catch
      // blocks choose the status code.
      checkPermission(true);

      // Get all the required details for the Fleet Operations
      List<FleetOperationDefinition> fleetOperationEntities = FleetOpsRestUtils.getFleetOperationDefinitions();

      // Writes the list as a pretty-printed JSON string using the inherited mapper and filter
      // provider, then returns it with status 200. An empty list serializes as [].
      String msg = oMapper.writer(this.filterProvider).withDefaultPrettyPrinter().writeValueAsString(fleetOperationEntities);
      return Response.ok(msg).build();
    } catch (CfwException cfwEx) {
      s_log.warning("Validation Error occurred while getting a list of all Fleet Operation Definitions: ", cfwEx);
      // The error text uses the locale of the EMExecutionContext, while success messages elsewhere
      // in this class use the inherited locale field.
      CfwErrorMessage err=FleetOpsAPIUtils.getLocalizedErrorMessage(cfwEx, EMExecutionContext.getExecutionContext().getLocale());
      return Response.status(BAD_REQUEST).entity(err).build();
    }
    catch (Exception e) {
      s_log.warning("Error occurred while getting a list of all Fleet Operation Definitions: ", e);
      // Failures that are not a CfwException reach here and are reported as 500 carrying only the
      // exception's localized message. These include errors thrown by the mapper while
      // serializing.
      return Response.status(INTERNAL_SERVER_ERROR).entity(FleetOpsAPIUtils.getErrorMessage(e.getLocalizedMessage())).build();
    }
    finally {
      CfwContext.removeContext();
    }
  }

  /**
   * Get details for a specific Fleet Operation Definition
   */
  @GET
  @Path("{fleetoperation_id}")
  @Produces("application/json")
  public Response getFleetOperation(@PathParam("fleetoperation_id") String fleetOperationId)
  {

    // Passes the path id straight to FleetOpsRestUtils without trimming or checking. Whether an
    // unknown id answers 400 or 500 depends on what that call throws.
    try {
      // Set Context and check permission
      setContext();
      checkPermission(true);

      // Get all the required details for the Fleet Operations
      FleetOperationDefinition fleetOperationEntity = FleetOpsRestUtils.getFleetOperationDefinition(fleetOperationId);

      // Serializes a single definition object rather than a list, so the body is a JSON object.
      String msg = oMapper.writer(this.filterProvider).withDefaultPrettyPrinter().writeValueAsString(fleetOperationEntity);
      return Response.ok(msg).build();
    } catch (CfwException cfwEx) {
      s_log.warning("Validation Error occurred while getting a list of Fleet Operation Definition for id :"+fleetOperationId, cfwEx);
      CfwErrorMessage err=FleetOpsAPIUtils.getLocalizedErrorMessage(cfwEx, EMExecutionContext.getExecutionContext().getLocale());
      return Response.status(BAD_REQUEST).entity(err).build();
    }
    catch (Exception e) {
      s_log.warning("Error occurred while getting a list of Fleet Operation Definition for id :"+fleetOperationId, e);
      return Response.status(INTERNAL_SERVER_ERROR).entity(FleetOpsAPIUtils.getErrorMessage(e.getLocalizedMessage())).build();
    }
    finally {
      CfwContext.removeContext();
    }
  }

  /**
   * Get all Fleet Operation definition by group.
   */
  @GET
  @Path("groups")
  @Produces("application/json")
  public Response getAllFleetOperationByGroup()
  {
    // Same flow as the flat listing, but FleetOpsRestUtils returns FleetOperationDefGroup objects,
    // so the JSON is an array of groups.
    try {
      // Set Context and check permission
      setContext();
      checkPermission(true);

      // Get all the required details for the Fleet Operations
      List<FleetOperationDefGroup> fleetOperationGroupEntities = FleetOpsRestUtils.getFleetOperationDefinitionsByGroup();

      String msg = oMapper.writer(this.filterProvider).withDefaultPrettyPrinter().writeValueAsString(fleetOperationGroupEntities);
      return Response.ok(msg).build();
    } catch (CfwException cfwEx) {
      s_log.warning("Validation Error occurred while getting a list of all Fleet Operation Definitions by group: ", cfwEx);
      CfwErrorMessage err=FleetOpsAPIUtils.getLocalizedErrorMessage(cfwEx, EMExecutionContext.getExecutionContext().getLocale());
      return Response.status(BAD_REQUEST).entity(err).build();
    }
    catch (Exception e) {
      s_log.warning("Error occurred while getting a list of all Fleet Operation Definitions by group: ", e);
      return Response.status(INTERNAL_SERVER_ERROR).entity(FleetOpsAPIUtils.getErrorMessage(e.getLocalizedMessage())).build();
    }
    finally {
      CfwContext.removeContext();
    }
  }

  /**
   * Get a list of all Fleet Operation Instances
   */
  @GET
  @Path("instances")
  @Produces("application/json")
  public Response getAllFleetOperationExecutions()
  {

    // Lists instances across all definitions. The activity manager is called with no definition
    // id, execution id or status, and its activity objects are converted to REST entities before
    // serialization.
    try {
      // Set Context and check permission
      setContext();
      checkPermission(true);

      // Get all the required details for the Fleet Operations
      List<FleetOperationActivityObj> fleetOperationExecutions = fleetOperationActivityManager.getFleetOperationExecutions(null, null, null);
      // Conversion happens here so the response carries FleetOperationExecutionEntity objects
      // rather than the manager's FleetOperationActivityObj type.
      List<FleetOperationExecutionEntity> executionEntityList = FleetOpsRestUtils.constructFleetOperationExecutionEntities(fleetOperationExecutions);
      String msg = oMapper.writer(this.filterProvider).withDefaultPrettyPrinter().writeValueAsString(executionEntityList);

      return Response.ok(msg).build();
    } catch (CfwException cfwEx) {
      s_log.warning("Validation Error occurred while getting a list of all Fleet Operation Instances: ", cfwEx);
      CfwErrorMessage err=FleetOpsAPIUtils.getLocalizedErrorMessage(cfwEx, EMExecutionContext.getExecutionContext().getLocale());
      return Response.status(BAD_REQUEST).entity(err).build();
    }
    catch (Exception e) {
      s_log.warning("Error occurred while getting a list of all Fleet Operation Instances: ", e);
      return Response.status(INTERNAL_SERVER_ERROR).entity(FleetOpsAPIUtils.getErrorMessage(e.getLocalizedMessage())).build();
    }
    finally {
      CfwContext.removeContext();
    }
  }

  /**
   * Get all Fleet Operation metadata.
   */
  @GET
  @Path("metadata")
  @Produces("application/json")
  public Response getFleetOperationMetadata()
  {

    // Returns the metadata shaped as a FleetOperationDefinition, serialized as one JSON object
    // with status 200.
    try {
      // Set Context and check permission
      setContext();
      checkPermission(true);

      // Get all the required details for the Fleet Operations Metadata
      FleetOperationDefinition fleetOperationMetadata = new FleetOperationDefinition();
      fleetOperationMetadata = FleetOpsRestUtils.getFleetOperationMetadata();

      String msg = oMapper.writer(this.filterProvider).withDefaultPrettyPrinter().writeValueAsString(fleetOperationMetadata);
      return Response.ok(msg).build();
    } catch (CfwException cfwEx) {
      s_log.warning("Validation Error occurred while getting Fleet Operation metadata: ", cfwEx);
      CfwErrorMessage err=FleetOpsAPIUtils.getLocalizedErrorMessage(cfwEx, EMExecutionContext.getExecutionContext().getLocale());
      return Response.status(BAD_REQUEST).entity(err).build();
    }
    catch (Exception e) {
      s_log.warning("Error occurred while getting Fleet Operation metadata: ", e);
      return Response.status(INTERNAL_SERVER_ERROR).entity(FleetOpsAPIUtils.getErrorMessage(e.getLocalizedMessage())).build();
    }
    finally {
      CfwContext.removeContext();
    }
  }

  /**
   * Create Fleet Operation Definition
   */
  @POST
  @Produces("application/json")
  public Response createFleetOperation(FleetOperationDefinition windowDef)
  {
    // The request body is bound to a FleetOperationDefinition. FleetOpsRestUtils creates it and
    // returns the new id, which is echoed back in the response text.
    try {
      // Set Context and check permission
      setContext();
      checkPermission(true);

      // Create Fleet Operation Definition
      String fleetOperationId = FleetOpsRestUtils.createFleetOperation(windowDef);

      // Serializing a plain String makes the body a JSON string literal, e.g. "Created a Fleet
      // Operation with id 42" including the quotes. The status is 200 rather than 201.
      String msg = oMapper.writer(this.filterProvider).withDefaultPrettyPrinter().writeValueAsString("Created a Fleet Operation with id "+fleetOperationId);
      return Response.ok(msg).build();
    } catch (CfwException cfwEx) {
      s_log.warning("Validation Error occurred while creating Fleet Operation : ", cfwEx);
      CfwErrorMessage err=FleetOpsAPIUtils.getLocalizedErrorMessage(cfwEx, EMExecutionContext.getExecutionContext().getLocale());
      return Response.status(BAD_REQUEST).entity(err).build();
    }
    catch (Exception e) {
      s_log.warning("Error occurred while creating Fleet Operation : ", e);
      return Response.status(INTERNAL_SERVER_ERROR).entity(FleetOpsAPIUtils.getErrorMessage(e.getLocalizedMessage())).build();
    }
    finally {
      CfwContext.removeContext();
    }

  }

  /**
   * Update Fleet Operation Definition
   */
  @PUT
  @Path("{fleetoperation_id}")
  @Produces("application/json")
  public Response updateFleetOperation(@PathParam("fleetoperation_id") String fleetOperationId, FleetOperationDefinition fleetOperationDef)
  {

    // If the request has no body, fleetOperationDef is null and setting the id throws
    // NullPointerException, which is answered as 500.
    try {
      // Set Context and check permission
      setContext();
      checkPermission(true);

      // Update Fleet Operation Definition
      fleetOperationDef.setFleetOperationId(fleetOperationId);
      // Runs after the path id has been copied into the body object. The update therefore targets
      // the definition named in the URL and overrides any id the client placed in the JSON.
      FleetOpsRestUtils.updateFleetOperation(fleetOperationDef);
      String message=FleetOpsAPIUtils.getResourceString("MAINTENANCE_MW_UPDATE_SUCCESS", this.locale);
      // Answers with the localized success message wrapped in a CfwStatusMessage.
      return Response.ok(javax.ws.rs.core.Response.Status.CREATED).entity(new CfwStatusMessage(message)).build();
    } catch (CfwException cfwEx) {
      s_log.warning("Validation Error occurred while updating Fleet Operation: ", cfwEx);
      CfwErrorMessage err=FleetOpsAPIUtils.getLocalizedErrorMessage(cfwEx, EMExecutionContext.getExecutionContext().getLocale());
      return Response.status(BAD_REQUEST).entity(err).build();
    }
    catch (Exception e) {
      s_log.warning("Error occurred while updating Fleet Operation: ", e);
      return Response.status(INTERNAL_SERVER_ERROR).entity(FleetOpsAPIUtils.getErrorMessage(e.getLocalizedMessage())).build();
    }
    finally {
      CfwContext.removeContext();
    }

  }

  /**
   * Delete Fleet Operation Definition
   */
  @DELETE
  @Path("{fleetoperation_id}")
  @Produces("application/json")
  public Response deleteFleetOperation(@PathParam("fleetoperation_id") String fleetOperationId)
  {

    // Deletion returns a result message string from FleetOpsRestUtils. That string is serialized
    // as a JSON string literal with status 200.
    try {
      // Set Context and check permission
      setContext();
      checkPermission(true);

      // Delete Fleet Operation Definition
      String resultMsg = FleetOpsRestUtils.deleteFleetOperation(fleetOperationId);
      String msg = oMapper.writer(this.filterProvider).withDefaultPrettyPrinter().writeValueAsString(resultMsg);
      return Response.ok(msg).build();

    } catch (CfwException cfwEx) {
      s_log.warning("Validation Error occurred while deleting Fleet Operation: ", cfwEx);
      CfwErrorMessage err=FleetOpsAPIUtils.getLocalizedErrorMessage(cfwEx, EMExecutionContext.getExecutionContext().getLocale());
      return Response.status(BAD_REQUEST).entity(err).build();
    }
    catch (Exception e) {
      s_log.warning("Error occurred while deleting Fleet Operation: ", e);
      return Response.status(INTERNAL_SERVER_ERROR).entity(FleetOpsAPIUtils.getErrorMessage(e.getLocalizedMessage())).build();
    }
    finally {
      CfwContext.removeContext();
    }
  }

  /**
   * Add Targets to a Fleet Operation definition
   */
  @POST
  @Path("{fleetoperation_id}/targets")
  @Produces("application/json")
  public Response addTargetsToFleetOperation(@PathParam("fleetoperation_id") String fleetOperationId,
      List<FleetOperationTargetEntity> fleetOperationTargetEntities,
      @QueryParam("add_to_group") boolean addToGroup)
  {
    // Adds targets to a definition from a body list of target entities. The add_to_group query
    // parameter is false when absent, because JAX-RS supplies false for a missing primitive
    // boolean.
    try {
      // Set Context and check permission
      setContext();
      checkPermission(true);

      // Assign the Fleet Operation id to each target
      if (null != fleetOperationTargetEntities && !fleetOperationTargetEntities.isEmpty())
      {
        // Stamps the path id onto each target, so the definition named in the URL wins over any id
        // carried in the body. A null or empty list skips this loop and is passed on unchanged.
        for(FleetOperationTargetEntity target : fleetOperationTargetEntities){
          target.setFleetOperationId(fleetOperationId);
        }
      }
      // The group flag travels to FleetOpsRestUtils unchanged. This method uses it again only to
      // pick the response wording.
      FleetOpsRestUtils.addTargetToFleetOperation(fleetOperationTargetEntities, addToGroup);
      // With add_to_group false, the message is formatted with the definition id. With true, it is
      // replaced by a group message that takes no id.
      String message=FleetOpsAPIUtils.getResourceString("MAINTENANCE_MW_TARGET_SUCCESSFULLY_ADDED", this.locale,fleetOperationId);
      if(addToGroup){
        message=FleetOpsAPIUtils.getResourceString("MAINTENANCE_MW_TARGET_SUCCESSFULLY_ADDED_GROUP", this.locale);
      }
      // Answers 201 Created with the localized message, unlike the definition create, which
      // answers 200.
      return Response.status(javax.ws.rs.core.Response.Status.CREATED).entity(new CfwStatusMessage(message)).build();
    } catch (CfwException cfwEx) {
      s_log.warning("Validation Error occurred while adding targets to a Fleet Operation with id "+fleetOperationId, cfwEx);
      CfwErrorMessage err=FleetOpsAPIUtils.getLocalizedErrorMessage(cfwEx, EMExecutionContext.getExecutionContext().getLocale());
      return Response.status(BAD_REQUEST).entity(err).build();
    }
    catch (Exception e) {
      s_log.warning("Error occurred while editing adding targets to a Fleet Operation with id "+fleetOperationId, e);
      return Response.status(INTERNAL_SERVER_ERROR).entity(FleetOpsAPIUtils.getErrorMessage(e.getLocalizedMessage())).build();
    }
    finally {
      CfwContext.removeContext();
    }

  }

  /**
   * Update Target Configuration Data
   */
  @PUT
  @Path("{fleetoperation_id}/targets")
  @Produces("application/json")
  public Response updateTargetsToFleetOperation(@PathParam("fleetoperation_id") String fleetOperationId,
      List<FleetOperationTargetEntity> fleetOperationTargetEntities,
      @QueryParam("update_to_group") boolean updateToGroup)
  {
    // Mirrors the add-targets flow for target configuration data. update_to_group stands in for
    // add_to_group, and the id stamping and message choice work the same way.
    try {
      // Set Context and check permission
      setContext();
      checkPermission(true);

      // Assign the Fleet Operation id to each target
      if (null != fleetOperationTargetEntities && !fleetOperationTargetEntities.isEmpty())
      {
        for(FleetOperationTargetEntity target : fleetOperationTargetEntities){
          target.setFleetOperationId(fleetOperationId);
        }
      }
      // Receives the list with ids already stamped. A null or empty list reaches this call as is.
      FleetOpsRestUtils.updateTargetConfigurationData(fleetOperationTargetEntities, updateToGroup);
      String message=FleetOpsAPIUtils.getResourceString("MAINTENANCE_MW_TARGET_SUCCESSFULLY_UPDATED", this.locale,fleetOperationId);
      if(updateToGroup){
        message=FleetOpsAPIUtils.getResourceString("MAINTENANCE_MW_TARGET_SUCCESSFULLY_UPDATED_GROUP", this.locale);
      }
      // Also answers 201, although this is an update.
      return Response.status(javax.ws.rs.core.Response.Status.CREATED).entity(new CfwStatusMessage(message)).build();

    } catch (CfwException cfwEx) {
      s_log.warning("Validation Error occurred while updating targets in a Fleet Operation with id "+fleetOperationId, cfwEx);
      CfwErrorMessage err=FleetOpsAPIUtils.getLocalizedErrorMessage(cfwEx, EMExecutionContext.getExecutionContext().getLocale());
      return Response.status(BAD_REQUEST).entity(err).build();
    }
    catch (Exception e) {
      s_log.warning("Error occurred while updating targets in a Fleet Operation with id "+fleetOperationId, e);
      return Response.status(INTERNAL_SERVER_ERROR).entity(FleetOpsAPIUtils.getErrorMessage(e.getLocalizedMessage())).build();
    }
    finally {
      CfwContext.removeContext();
    }

  } // updateTargetsToFleetOperation

  /**
   * Delete Targets from a Fleet Operation definition
   */
  @DELETE
  @Path("{fleetoperation_id}/targets")
  @Produces("application/json")
  public Response deleteTargetsFromFleetOperation(@PathParam("fleetoperation_id") String fleetOperationId,
      @QueryParam("delete_from_group") boolean deleteFromGroup,
      @QueryParam("targets") String targets)
  {

    // Delete takes no body. Targets come from the targets query parameter as one string, and
    // delete_from_group defaults to false when absent.
    try {
      // Set Context and check permission
      setContext();
      checkPermission(true);

      // Delete Target from a Fleet Operation
      List<FleetOperationTargetEntity> fleetOperationTargetEntities=null;
      s_log.warning("Targets to be added in in fleet ops: "+targets, new Object[0]);
      // Because the list is null at this point, the query string is parsed on every call.
      if(fleetOperationTargetEntities==null || fleetOperationTargetEntities.isEmpty()){
        // targets are given as "name:type" pairs separated by ":::"
        String[] tnt=  targets.contains(":::") ? targets.split(":::") : new String[]{targets} ;

        // Example: targets=db1:oracle_database:::host1:host splits on ::: into db1:oracle_database
        // and host1:host. That gives two entities named db1 and host1, with types oracle_database
        // and host. Without ::: the whole string is treated as one pair.
        fleetOperationTargetEntities=new ArrayList<>();
        for(String e : tnt){
          // Each pair is split on a single colon: the first piece is the name, the second the
          // type, and further pieces are dropped, so a:b:c gives name a and type b. A pair with no
          // colon makes each[1] throw ArrayIndexOutOfBoundsException, answered as 500. A missing
          // targets parameter is null and fails at contains with NullPointerException, also 500.
          String each[]=e.split(":");
          FleetOperationTargetEntity fote=new FleetOperationTargetEntity();
          fote.setTargetName(each[0]);
          fote.setTargetType(each[1]);
          fleetOperationTargetEntities.add(fote);
        }
      }
      // Validation runs on the parsed entities first, so a CfwException here stops the delete call
      // below from running and answers 400.
      FleetOpsRestUtils.validateFleetOperationTargetInputDelete(fleetOperationTargetEntities, fleetOperationId);
      FleetOpsRestUtils.deleteTargetFromFleetOperation(fleetOperationId, fleetOperationTargetEntities, deleteFromGroup);
      String message=FleetOpsAPIUtils.getResourceString("MAINTENANCE_MW_TARGET_SUCCESSFULLY_DELETED", this.locale,fleetOperationId);
      if(deleteFromGroup){
        message=FleetOpsAPIUtils.getResourceString("MAINTENANCE_MW_TARGET_SUCCESSFULLY_DELETED_GROUP", this.locale);
      }
      // Answers 201 with the localized message, using the group variant when delete_from_group is
      // true.
      return Response.status(javax.ws.rs.core.Response.Status.CREATED).entity(new CfwStatusMessage(message)).build();
    } catch (CfwException cfwEx) {
      s_log.warning("Validation Error occurred while deleting targets from a Fleet Operation with id "+fleetOperationId, cfwEx);
      CfwErrorMessage err=FleetOpsAPIUtils.getLocalizedErrorMessage(cfwEx, EMExecutionContext.getExecutionContext().getLocale());
      return Response.status(BAD_REQUEST).entity(err).build();
    }
    catch (Exception e) {
      s_log.warning("Error occurred while deleting targets from a Fleet Operation with id "+fleetOperationId, e);
      return Response.status(INTERNAL_SERVER_ERROR).entity(FleetOpsAPIUtils.getErrorMessage(e.getLocalizedMessage())).build();
    }
    finally {
      CfwContext.removeContext();
    }

  } // deleteTargetsFromFleetOperation

  /**
   * List Targets for a Fleet Operation definition
   */
  @GET
  @Path("{fleetoperation_id}/targets")
  @Produces("application/json")
  public Response getTargetsOfFleetOperation(@PathParam("fleetoperation_id") String fleetOperationId)
  {

    // Lists the targets attached to one definition as a JSON array with status 200.
    try {
      // Set Context and check permission
      setContext();
      checkPermission(true);

      // Get Targets for a Fleet Operation
      List<FleetOperationTargetEntity> targets = FleetOpsRestUtils.getFleetOperationTargets(fleetOperationId);

      String msg = oMapper.writer(this.filterProvider).withDefaultPrettyPrinter().writeValueAsString(targets);
      return Response.ok(msg).build();
    } catch (CfwException cfwEx) {
      s_log.warning("Validation Error occurred while listing targets in a Fleet Operation with id "+fleetOperationId, cfwEx);
      CfwErrorMessage err=FleetOpsAPIUtils.getLocalizedErrorMessage(cfwEx, EMExecutionContext.getExecutionContext().getLocale());
      return Response.status(BAD_REQUEST).entity(err).build();
    }
    catch (Exception e) {
      s_log.warning("Error occurred while listing targets in a Fleet Operation with id "+fleetOperationId, e);
      return Response.status(INTERNAL_SERVER_ERROR).entity(FleetOpsAPIUtils.getErrorMessage(e.getLocalizedMessage())).build();
    }
    finally {
      CfwContext.removeContext();
    }

  } // getTargetsOfFleetOperation

  /**
   * Get details of a single Target of a Fleet Operation definition
   */
  @GET
  @Path("{fleetoperation_id}/targets/{target_guid}")
  @Produces("application/json")
  public Response getTargetsOfFleetOperation(@PathParam("fleetoperation_id") String fleetOperationId,
      @PathParam("target_guid") String targetGuid)
  {

    // Shares its Java name with the listing above but also takes a target guid. FleetOpsRestUtils
    // still returns a list, so the body is an array even for one target.
    try {
      // Set Context and check permission
      setContext();
      checkPermission(true);

      // Get Target details for a Fleet Operation
      List<FleetOperationTargetEntity> targets = FleetOpsRestUtils.getFleetOperationTargetDetails(fleetOperationId, targetGuid);

      String msg = oMapper.writer(this.filterProvider).withDefaultPrettyPrinter().writeValueAsString(targets);
      return Response.ok(msg).build();
    } catch (CfwException cfwEx) {
      s_log.warning("Validation Error occurred while listing target details in a Fleet Operation with id "+fleetOperationId, cfwEx);
      CfwErrorMessage err=FleetOpsAPIUtils.getLocalizedErrorMessage(cfwEx, EMExecutionContext.getExecutionContext().getLocale());
      return Response.status(BAD_REQUEST).entity(err).build();
    }
    catch (Exception e) {
      s_log.warning("Error occurred while listing target details in a Fleet Operation with id "+fleetOperationId, e);
      return Response.status(INTERNAL_SERVER_ERROR).entity(FleetOpsAPIUtils.getErrorMessage(e.getLocalizedMessage())).build();
    }
    finally {
      CfwContext.removeContext();
    }

  } // getTargetsOfFleetOperation

  /**
   * Get list of all the instances of the Fleet Operation based on the status.
   */
  @GET
  @Path("{fleetoperation_id}/instances")
  @Produces("application/json")
  public Response getFleetOperationExecutions(@PathParam("fleetoperation_id") String fleetOperationId,
      @QueryParam("status") String status)
  {

    // The status query parameter is null when omitted and is passed through as the third filter.
    // The execution id filter is left null.
    try {
      // Set Context and check permission
      setContext();
      checkPermission(true);

      // Get all the required details for the Fleet Operations
      List<FleetOperationActivityObj> fleetOperationExecutions = fleetOperationActivityManager.getFleetOperationExecutions(fleetOperationId, null, status);
      List<FleetOperationExecutionEntity> executionEntityList = FleetOpsRestUtils.constructFleetOperationExecutionEntities(fleetOperationExecutions);

      String msg = oMapper.writer(this.filterProvider).withDefaultPrettyPrinter().writeValueAsString(executionEntityList);
      return Response.ok(msg).build();

    } catch (CfwException cfwEx) {
      s_log.warning("Validation Error occurred while getting a list of Fleet Operation Instances for id :"+fleetOperationId, cfwEx);
      CfwErrorMessage err=FleetOpsAPIUtils.getLocalizedErrorMessage(cfwEx, EMExecutionContext.getExecutionContext().getLocale());
      return Response.status(BAD_REQUEST).entity(err).build();
    }
    catch (Exception e) {
      s_log.warning("Error occurred while getting a list of Fleet Operation Instances for id :"+fleetOperationId, e);
      return Response.status(INTERNAL_SERVER_ERROR).entity(FleetOpsAPIUtils.getErrorMessage(e.getLocalizedMessage())).build();
    }
    finally {
      CfwContext.removeContext();
    }

  } // getFleetOperationExecutions

  /**
   * Get details of a Fleet Operation Instance with a Second Level Filter
   */
  @GET
  @Path("{fleetoperation_id}/instances/{job_execution_id}")
  @Produces("application/json")
  public Response getFleetOperationExecutionDetails(@PathParam("fleetoperation_id") String fleetOperationId,
      @PathParam("job_execution_id") String jobExecutionId)
  {
    // Uses the same lookup as the status listing, but fills the execution id filter from the path
    // and leaves status null. The result is still serialized as a list.
    try {
      // Set Context and check permission
      setContext();
      checkPermission(true);

      // Get all the required details for the Fleet Operations
      List<FleetOperationActivityObj> fleetOperationExecutions = fleetOperationActivityManager.getFleetOperationExecutions(fleetOperationId, jobExecutionId, null);
      List<FleetOperationExecutionEntity> executionEntityList = FleetOpsRestUtils.constructFleetOperationExecutionEntities(fleetOperationExecutions);

      String msg = oMapper.writer(this.filterProvider).withDefaultPrettyPrinter().writeValueAsString(executionEntityList);
      return Response.ok(msg).build();

    } catch (CfwException cfwEx) {
      s_log.warning("Validation Error occurred while getting a list of Fleet Operation Instances for id :"+fleetOperationId, cfwEx);
      CfwErrorMessage err=FleetOpsAPIUtils.getLocalizedErrorMessage(cfwEx, EMExecutionContext.getExecutionContext().getLocale());
      return Response.status(BAD_REQUEST).entity(err).build();
    }
    catch (Exception e) {
      s_log.warning("Error occurred while getting a list of Fleet Operation Instances for id :"+fleetOperationId, e);
      return Response.status(INTERNAL_SERVER_ERROR).entity(FleetOpsAPIUtils.getErrorMessage(e.getLocalizedMessage())).build();
    }
    finally {
      CfwContext.removeContext();
    }

  } // getFleetOperationExecutionDetails

  /**
   * Create a Fleet operation execution with a list of targets
   */
  @POST
  @Path("instances")
  @Produces("application/json")
  public Response createFleetOperationExecution(List<FleetOperationExecutionEntity> fleetOperationExecutionEntities)
  {

    // Takes a list of instance entities in the body, so one request can create several instances.
    try {
      // Set Context and check permission
      setContext();
      checkPermission(true);

      // Create Fleet Operation Instance with the Fleet Operation ID
      FleetOpsRestUtils.validateFleetOperationInputCreate(fleetOperationExecutionEntities);
      // Order matters: input is validated first, then converted to activity objects, then
      // persisted by the manager. A validation CfwException therefore answers 400 before anything
      // is written.
      List<FleetOperationActivityObj> executionObjectList = FleetOpsRestUtils.constructFromFleetOperationExecutionEntities(fleetOperationExecutionEntities);
      fleetOperationActivityManager.createFleetOperationExecution(executionObjectList);
      String message = FleetOpsAPIUtils.getResourceString("MAINTENANCE_MW_EXEC_SUCCESS", this.locale);
      // Answers 201 with a localized success message.
      return Response.status(javax.ws.rs.core.Response.Status.CREATED).entity(new CfwStatusMessage(message)).build();
    } catch (CfwException cfwEx) {
      s_log.warning("Error occured while adding Fleet Operation instances", cfwEx);
      CfwErrorMessage err=FleetOpsAPIUtils.getLocalizedErrorMessage(cfwEx, EMExecutionContext.getExecutionContext().getLocale());
      return Response.status(BAD_REQUEST).entity(err).build();
    }
    catch (Exception e) {
      s_log.warning("Error occured while adding Fleet Operation instances", e);
      return Response.status(INTERNAL_SERVER_ERROR).entity(FleetOpsAPIUtils.getErrorMessage(e.getLocalizedMessage())).build();
    }
  }

  /**
   * Update Fleet Operation Instance status
   */
  @PUT
  @Path("{fleetoperation_id}/instances/{job_execution_id}")
  @Produces("application/json")
  public Response updateFleetOperationExecution(@PathParam("fleetoperation_id") String fleetOperationId,
      @PathParam("job_execution_id") String jobExecutionId,
      FleetOperationUpdateEntity fleetOperationUpdateEntity)
  {
    // Changes an instance's status. The body carries the operation verb and an optional slot
    // number. A missing body makes the getOperation call throw NullPointerException, answered as
    // 500.
    try {
      // Set Context and check permission
      setContext();
      checkPermission(true);

      String operation = fleetOperationUpdateEntity.getOperation();
      // Slot number defaults to 0 when the body omits it or sends an empty string; e.g. "3" parses
      // to 3. A non-numeric value throws NumberFormatException before validation runs, and is
      // answered as 500 rather than 400.
      int slotNumber = 0;
      if (fleetOperationUpdateEntity.getSlotNumber() != null && !fleetOperationUpdateEntity.getSlotNumber().isEmpty())
      {
        slotNumber = Integer.parseInt(fleetOperationUpdateEntity.getSlotNumber());
      }

      // Validation receives the status table and false for its boolean argument, where the
      // target-level update passes true.
      FleetOpsRestUtils.validateFleetOperationInputUpdate(fleetOperationId, jobExecutionId, fleetOperationUpdateEntity, false, executionStatusMap);
      // Translated after validation, e.g. SUSPEND becomes SUSPENDED_USER and STOP becomes STOPPED.
      // A verb absent from the table would give null.
      String newStatus = executionStatusMap.get(operation);

      // Hands the manager the definition id, translated status, execution id and parsed slot
      // number. The last argument is passed as null.
      fleetOperationActivityManager.updateFleetOperationExecution(fleetOperationId, newStatus, jobExecutionId, slotNumber, null);
      // The message is formatted with the raw verb the client sent, not the translated status.
      String message = FleetOpsAPIUtils.getResourceString(
          "MAINTENANCE_MW_EXEC_UPDATE_SUCCESS", this.locale, operation, fleetOperationId, jobExecutionId);
      return Response.status(javax.ws.rs.core.Response.Status.CREATED).entity(new CfwStatusMessage(message)).build();
    } catch (CfwException cfwEx) {
      s_log.warning("Error occured while updating Fleet Operation instances", cfwEx);
      CfwErrorMessage err=FleetOpsAPIUtils.getLocalizedErrorMessage(cfwEx, EMExecutionContext.getExecutionContext().getLocale());
      return Response.status(BAD_REQUEST).entity(err).build();
    } catch (Exception e) {
      s_log.warning("Error occured while updating Fleet Operation instances", e);
      return Response.status(INTERNAL_SERVER_ERROR).entity(FleetOpsAPIUtils.getErrorMessage(e.getLocalizedMessage())).build();
    }

  }

  /**
   * Delete Fleet Operation Instance
   */
  @DELETE
  @Path("{fleetoperation_id}/instances/{job_execution_id}")
  @Produces("application/json")
  public Response deleteFleetOperationExecution(@PathParam("fleetoperation_id") String fleetOperationId,
      @PathParam("job_execution_id") String jobExecutionId)
  {
    // Validates the two path ids, looks up the matching instances, and deletes exactly the objects
    // that lookup returned.
    try {
      // Set Context and check permission
      setContext();
      checkPermission(true);


      FleetOpsRestUtils.validateFleetOperationInputDelete(fleetOperationId, jobExecutionId);
      // The status filter is null, so the lookup is narrowed only by definition id and execution
      // id. The full result list is what gets deleted.
      List<FleetOperationActivityObj> fleetOperationExecutions = fleetOperationActivityManager.getFleetOperationExecutions(fleetOperationId, jobExecutionId,
                                                                                                                      null);
      fleetOperationActivityManager.deleteFleetOperationExecution(fleetOperationExecutions);

      String message = FleetOpsAPIUtils.getResourceString("MAINTENANCE_MW_EXEC_DELETE_SUCCESS", this.locale);
      // Answers 201 for a delete as well.
      return Response.status(javax.ws.rs.core.Response.Status.CREATED).entity(new CfwStatusMessage(message)).build();
    } catch (CfwException cfwEx) {
      s_log.warning("Error occured while deleting Fleet Operation instance", cfwEx);
      CfwErrorMessage err=FleetOpsAPIUtils.getLocalizedErrorMessage(cfwEx, EMExecutionContext.getExecutionContext().getLocale());
      return Response.status(BAD_REQUEST).entity(err).build();
    } catch (Exception e) {
      s_log.warning("Error occured while deleting Fleet Operation instance", e);
      return Response.status(INTERNAL_SERVER_ERROR).entity(FleetOpsAPIUtils.getErrorMessage(e.getLocalizedMessage())).build();
    }

  }

  /**
   * Get Target details for a Fleet Operation instance
   */
  @GET
  @Path("{fleetoperation_id}/instances/{job_execution_id}/targets")
  @Produces("application/json")
  public Response getFleetOperationExecutionTargets(@PathParam("fleetoperation_id") String fleetOperationId,
      @PathParam("job_execution_id") String jobExecutionId)
  {

    // Lists the targets inside one instance. The manager is called with 0 as the second argument
    // and nulls for the last two, and its activity targets are converted to REST entities.
    try {
      // Set Context and check permission
      setContext();
      checkPermission(true);

      // Get all the required details for the Fleet Operations
      List<FleetOperationActivityTarget> fleetOperationTargetExecutions =
            fleetOperationActivityManager.getFleetOperationExecutionTargets(fleetOperationId, 0, jobExecutionId, null, null);
      List<FleetOperationTargetExecutionEntity> executionEntityList = FleetOpsRestUtils.constructFleetOperationExecutionTargetEntities(fleetOperationTargetExecutions);

      String msg = oMapper.writer(this.filterProvider).withDefaultPrettyPrinter().writeValueAsString(executionEntityList);
      return Response.ok(msg).build();
    } catch (CfwException cfwEx) {
      s_log.warning("Validation Error occurred while getting a list of targets for Fleet Operation Instances for id :"+fleetOperationId, cfwEx);
      CfwErrorMessage err=FleetOpsAPIUtils.getLocalizedErrorMessage(cfwEx, EMExecutionContext.getExecutionContext().getLocale());
      return Response.status(BAD_REQUEST).entity(err).build();
    }
    catch (Exception e) {
      s_log.warning("Error occurred while getting a list of targets for Fleet Operation Instances for id :"+fleetOperationId, e);
      return Response.status(INTERNAL_SERVER_ERROR).entity(FleetOpsAPIUtils.getErrorMessage(e.getLocalizedMessage())).build();
    }
    finally {
      CfwContext.removeContext();
    }

  } // getFleetOperationExecutionTargets

  /**
   * Add Targets to a Fleet Operation instance
   */
  @POST
  @Path("{fleetoperation_id}/instances/{job_execution_id}/targets")
  @Produces("application/json")
  public Response addTargetsToFleetOperationExecution(@PathParam("fleetoperation_id") String fleetOperationId,
      @PathParam("job_execution_id") String jobExecutionId,
      List<FleetOperationTargetExecutionEntity> fleetOperationTargetExecutionEntities)
  {

    // Validates the posted target entities against both path ids, then converts them to activity
    // targets and hands them to the manager. A CfwException from validation answers 400 before the
    // manager is called.
    try {
      // Set Context and check permission
      setContext();
      checkPermission(true);

      // Validate the targets before adding them
      FleetOpsRestUtils.validateFleetOperationTargetInputCreate(
          fleetOperationTargetExecutionEntities, fleetOperationId, jobExecutionId);
      List<FleetOperationActivityTarget> targetExecutionObjectList = FleetOpsRestUtils.constructFromFleetOperationTargetExecutionEntities(fleetOperationTargetExecutionEntities);
      fleetOperationActivityManager.addTargetToFleetOperationExecution(targetExecutionObjectList);
      String message = FleetOpsAPIUtils.getResourceString(
          "MAINTENANCE_MW_EXEC_TARGET_SUCCESS", this.locale);
      return Response.status(javax.ws.rs.core.Response.Status.CREATED).entity(new CfwStatusMessage(message)).build();
    } catch (CfwException cfwEx) {
      s_log.warning("Validation Error occurred while adding targets to a Fleet Operation instance with id "+fleetOperationId, cfwEx);
      CfwErrorMessage err=FleetOpsAPIUtils.getLocalizedErrorMessage(cfwEx, EMExecutionContext.getExecutionContext().getLocale());
      return Response.status(BAD_REQUEST).entity(err).build();
    }
    catch (Exception e) {
      s_log.warning("Error occurred while editing adding targets to a Fleet Operation instance with id "+fleetOperationId, e);
      return Response.status(INTERNAL_SERVER_ERROR).entity(FleetOpsAPIUtils.getErrorMessage(e.getLocalizedMessage())).build();
    }
    finally {
      CfwContext.removeContext();
    }

  }

  /**
   * Update Fleet Operation Instance Target status
   */
  @PUT
  @Path("{fleetoperation_id}/instances/{job_execution_id}/targets")
  @Produces("application/json")
  public Response updateFleetOperationTargetExecution(@PathParam("fleetoperation_id") String fleetOperationId,
      @PathParam("job_execution_id") String jobExecutionId,
      FleetOperationUpdateEntity fleetOperationUpdateEntity)
  {

    // Applies an operation to chosen targets of one instance. The request names targets by guid,
    // and each is matched against the targets currently recorded for the instance. The matched
    // manager objects are then modified in place and written back.
    try {
      // Set Context and check permission
      setContext();
      checkPermission(true);

      // Passes true for the boolean argument, unlike the instance-level update, and runs before
      // the verb is translated.
      FleetOpsRestUtils.validateFleetOperationInputUpdate(fleetOperationId, jobExecutionId, fleetOperationUpdateEntity, true, executionStatusMap);
      String operation = fleetOperationUpdateEntity.getOperation();
      String newStatus = executionStatusMap.get(operation);
      // Get all the Target Details based on the Fleet Operation Execution Id
      List<FleetOperationActivityTarget> fleetOperationTargetExecutions = fleetOperationActivityManager.
                                          getFleetOperationExecutionTargets(fleetOperationId, 0, jobExecutionId, null, null);
      // Collects the manager's own target objects, not the request entities. Fields the request
      // does not set therefore keep their stored values when written back.
      List<FleetOperationActivityTarget> fleetOperationUserTargetList = new ArrayList<FleetOperationActivityTarget>();
      // The outer loop runs over requested targets and the inner loop over stored ones. Matching
      // compares guids ignoring case, so ABC and abc select the same target. A requested entity
      // with a null guid throws NullPointerException, answered as 500.
      for (FleetOperationTargetExecutionEntity FleetOperationTargetExecutionEntity1:fleetOperationUpdateEntity.getTargetEntities())
      {
        for(FleetOperationActivityTarget giFleetOperationActivityTarget : fleetOperationTargetExecutions) {
          if(FleetOperationTargetExecutionEntity1.getTargetGuid().equalsIgnoreCase(giFleetOperationActivityTarget.getMTargetGuid())) {
             fleetOperationUserTargetList.add(giFleetOperationActivityTarget);
            // UPDATE does not change status. It copies a non-empty execution guid and slot number
            // from the request onto the stored target, leaving it unchanged where the request
            // field is null or empty. Every other verb writes the translated status, e.g. STOP
            // sets STOPPED.
            if("UPDATE".equalsIgnoreCase(newStatus)) {
              //update input params
              if(null != FleetOperationTargetExecutionEntity1.getExecutionGuid() && !"".equalsIgnoreCase(FleetOperationTargetExecutionEntity1.getExecutionGuid())) {
                giFleetOperationActivityTarget.setMExecutionGuid(FleetOperationTargetExecutionEntity1.getExecutionGuid());
              }
              if(null !=FleetOperationTargetExecutionEntity1.getSlotNumber() && !"".equalsIgnoreCase(FleetOperationTargetExecutionEntity1.getSlotNumber())) {
                giFleetOperationActivityTarget.setMSlotNumber(FleetOperationTargetExecutionEntity1.getSlotNumber());
              }
            }else {
              //set the new status
              giFleetOperationActivityTarget.setMStatus(newStatus);
            }
            // Stops at the first stored target with that guid, so each requested entity adds at
            // most one object to the list.
            break;
          }
        }
      }
      // Every requested target must have matched. If 3 guids are sent and only 2 exist in the
      // instance, the sizes 2 and 3 differ and a CfwException answers 400 before anything is
      // written. A guid repeated in the request adds the same stored object twice, so the counts
      // still agree.
      if(fleetOperationUserTargetList.size() != fleetOperationUpdateEntity.getTargetEntities().size()){
        throw new CfwException(FleetOpsAPIUtils.getLocalizableStringWithParams(
                                  "MAINTENANCE_MW_EXEC_TARGET_INVALID_ERR",new String[]{fleetOperationId,jobExecutionId}));
      }
      // Reached only when the counts agree, so the manager receives the modified stored targets.
      fleetOperationActivityManager.updateTargetStatusInFleetOperationExecution(fleetOperationUserTargetList);

      // Formatted with the raw verb and both ids, like the instance-level update message.
      String message = FleetOpsAPIUtils.getResourceString("MAINTENANCE_MW_EXEC_TAR_UPDATE_SUCCESS", this.locale, operation, fleetOperationId, jobExecutionId);
      return Response.status(javax.ws.rs.core.Response.Status.CREATED).entity(new CfwStatusMessage(message)).build();
    } catch (CfwException cfwEx) {
      s_log.warning("Validation Error occurred while editing a Fleet Operation instance with id "+fleetOperationId, cfwEx);
      CfwErrorMessage err=FleetOpsAPIUtils.getLocalizedErrorMessage(cfwEx, EMExecutionContext.getExecutionContext().getLocale());
      return Response.status(BAD_REQUEST).entity(err).build();
    }
    catch (Exception e) {
      s_log.warning("Error occurred while editing a Fleet Operation instance with id "+fleetOperationId, e);
      return Response.status(INTERNAL_SERVER_ERROR).entity(FleetOpsAPIUtils.getErrorMessage(e.getLocalizedMessage())).build();
    }
    finally {
      CfwContext.removeContext();
    }

  } // updateFleetOperationTargetExecution

  /**
   * Delete Targets in Fleet Operation Execution
   */
  @DELETE
  @Path("{fleetoperation_id}/instances/{job_execution_id}/targets")
  @Produces("application/json")
  public Response deleteTargetsInFleetOperationExecution(@PathParam("fleetoperation_id") String fleetOperationId,
      @PathParam("job_execution_id") String jobExecutionId,
      List<FleetOperationTargetExecutionEntity> fleetOperationTargetExecutionEntities)
  {

    // Deletes chosen targets from one instance using the same guid matching as the update above,
    // but without modifying the matched objects. The body lists the targets to remove.
    try {
      // Set Context and check permission
      setContext();
      checkPermission(true);

      // Validation of the body against both ids runs before the stored targets are read.
      FleetOpsRestUtils.validateFleetOperationTargetInputDelete(fleetOperationTargetExecutionEntities, fleetOperationId, jobExecutionId);
      List<FleetOperationActivityTarget> fleetOperationTargetExecutions = fleetOperationActivityManager.
                                                getFleetOperationExecutionTargets(fleetOperationId, 0, jobExecutionId, null, null);
      List<FleetOperationActivityTarget> fleetOperationUserTargetList = new ArrayList<FleetOperationActivityTarget>();
      for (FleetOperationTargetExecutionEntity FleetOperationTargetExecutionEntity1:fleetOperationTargetExecutionEntities)
      {
        for(FleetOperationActivityTarget giFleetOperationActivityTarget : fleetOperationTargetExecutions) {
          // Case-insensitive guid match. The first stored target found is taken, and the search
          // moves on to the next requested entity.
          if(FleetOperationTargetExecutionEntity1.getTargetGuid().equalsIgnoreCase(giFleetOperationActivityTarget.getMTargetGuid())) {
            fleetOperationUserTargetList.add(giFleetOperationActivityTarget);
            break;
          }
        }
      }
      // If any requested guid is not among the instance's targets, the counts differ and a
      // CfwException answers 400. A partly valid list therefore deletes nothing.
      if(fleetOperationUserTargetList.size() != fleetOperationTargetExecutionEntities.size()){
        throw new CfwException(FleetOpsAPIUtils.getLocalizableStringWithParams(
                                  "MAINTENANCE_MW_EXEC_TARGET_INVALID_ERR",new String[]{fleetOperationId,jobExecutionId}));
      }
      fleetOperationActivityManager.deleteTargetsInFleetOperationExecution(fleetOperationUserTargetList);
      String message = FleetOpsAPIUtils.getResourceString("MAINTENANCE_MW_EXEC_TARGET_DELETE_SUCCESS", this.locale);
      return Response.status(javax.ws.rs.core.Response.Status.CREATED).entity(new CfwStatusMessage(message)).build();
    } catch (CfwException cfwEx) {
      s_log.warning("Validation Error occurred while deleting targets from the Fleet Operation instance with id "+fleetOperationId, cfwEx);
      CfwErrorMessage err=FleetOpsAPIUtils.getLocalizedErrorMessage(cfwEx, EMExecutionContext.getExecutionContext().getLocale());
      return Response.status(BAD_REQUEST).entity(err).build();
    }
    catch (Exception e) {
      s_log.warning("Error occurred while deleting targets from the Fleet Operation instance with id "+fleetOperationId, e);
      return Response.status(INTERNAL_SERVER_ERROR).entity(FleetOpsAPIUtils.getErrorMessage(e.getLocalizedMessage())).build();
    }
    finally {
      CfwContext.removeContext();
    }

  } // deleteTargetsInFleetOperationExecution
  /**
   * Get the exception targets of Fleet Operations, filtered by status
   */
  @GET
  @Path("targets/exceptions")
  @Produces("application/json")
  public Response getExceptionTargetsOfFleetOperation(@QueryParam("status") String queryStatus)
  {
    // Lists exception targets across fleet operations, narrowed by the status query parameter.
    // That parameter is null when omitted and is passed through as is.
    try {
      // Set Context and check permission
      setContext();
      checkPermission(true);

      // Get the exception targets
      List<FleetOperationTargetEntity> targets = null;
      targets = FleetOpsRestUtils.getFleetOperationExceptionTargets(queryStatus);

      // The list from FleetOpsRestUtils is serialized unchanged and returned with status 200.
      String msg = oMapper.writer(this.filterProvider).withDefaultPrettyPrinter().writeValueAsString(targets);
      return Response.ok(msg).build();
    } catch (CfwException cfwEx) {
      s_log.warning("Validation Error occurred while listing exception targets ", cfwEx);
      CfwErrorMessage err=FleetOpsAPIUtils.getLocalizedErrorMessage(cfwEx, EMExecutionContext.getExecutionContext().getLocale());
      return Response.status(BAD_REQUEST).entity(err).build();
    }
    catch (Exception e) {
      s_log.warning("Error occurred while listing exception targets", e);
      return Response.status(INTERNAL_SERVER_ERROR).entity(FleetOpsAPIUtils.getErrorMessage(e.getLocalizedMessage())).build();
    }
    finally {
      CfwContext.removeContext();
    }
  }

}
