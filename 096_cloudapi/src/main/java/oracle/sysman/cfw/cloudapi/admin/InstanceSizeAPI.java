/*
 * Serves REST requests that list, read, create, update and delete instance size parameter groups
 * for each service type. Every handler follows the same shape. It calls setContext and
 * checkPermission, builds an InstanceSizeOperation with an OperationContext of the matching type,
 * and calls the manager set up in initializeManager. It then writes the result to a JSON string
 * through oMapper and filterProvider, and calls removeContext in a finally block. Data moves as a
 * map from InstanceSizeParamGroup to its list of ValueHolder; writes fill that map from the
 * payload through CfwDataTransformUtils and run validate before saving. CfwException becomes 400
 * and other exceptions become 500, except in getInstanceSizes, where every failure becomes 500,
 * and in the write handlers, where JsonParseException also becomes 400.
 */
package oracle.sysman.cfw.cloudapi.admin;

import com.fasterxml.jackson.core.JsonParseException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.sysman.cfw.cloudapi.common.CfwBaseRestAPI;
import oracle.sysman.cfw.cloudapi.common.RestValueDescriptor;
import oracle.sysman.cfw.cloudapi.pojo.common.CfwStatusMessage;
import oracle.sysman.cfw.cloudapi.pojo.instancesize.InstanceSize;
import oracle.sysman.cfw.cloudapi.pojo.instancesize.InstanceSizeCollection;
import oracle.sysman.cfw.cloudapi.utils.CfwAPIUtils;
import oracle.sysman.cfw.cloudapi.utils.CfwDataTransformUtils;
import oracle.sysman.cfw.core.model.impl.instancesize.InstanceSizeManagerImpl;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.common.OperationContext;
import oracle.sysman.emInternalSDK.cfw.core.common.OperationContext.OPERATION_TYPE;
import oracle.sysman.emInternalSDK.cfw.core.instancesize.InstanceSizeManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.instancesize.InstanceSizeOperation;
import oracle.sysman.emInternalSDK.cfw.core.instancesize.InstanceSizeParamGroup;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueHolder;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * InstanceSizeAPI handles all instance size setting related requests
 * Rest API paths supported by this class:
 *     GET /extws/cloudservices/admin/cfw/v2/instancesizes/{servicetype}/metadata
 *     GET /extws/cloudservices/admin/cfw/v2/instancesizes/{servicetype}/{instancesizename}
 *     GET /extws/cloudservices/admin/cfw/v2/instancesizes/{servicetype}
 *     GET /extws/cloudservices/admin/cfw/v2/instancesizes
 *     PUT /extws/cloudservices/admin/cfw/v2/instancesizes/{servicetype}/{instancesizename}
 *     POST /extws/cloudservices/admin/cfw/v2/instancesizes/{servicetype}
 *     DELETE /extws/cloudservices/admin/cfw/v2/instancesizes/{servicetype}/{groupname}
 */
@Path("/extws/cloudservices/admin/cfw/v2/instancesizes")
public class InstanceSizeAPI  extends CfwBaseRestAPI
{
  /**
   * Logger for this resource; each catch block logs a warning with the exception through it before
   * it builds the error response.
   */
  private final Logger s_log = Logger.getLogger ("InstanceSizeAPI.class");
  /**
   * Manager that every handler calls. It stays null until initializeManager assigns it, so a
   * handler running before that would throw NullPointerException, which its generic catch turns
   * into a 500 response.
   */
  InstanceSizeManagerImpl instanceSizeManager = null;
  /**
   * Takes the manager from the factory singleton for the current CfwContext and casts it to
   * InstanceSizeManagerImpl; if the factory returned any other implementation, the cast would
   * throw ClassCastException.
   */
  @Override
  public void initializeManager()throws CfwException{
    this.instanceSizeManager = (InstanceSizeManagerImpl) InstanceSizeManagerFactory.getFactoryInstance().getInstanceSizeManager(CfwContext.getContext());
  }

  /**
   * The constructor only delegates to CfwBaseRestAPI and leaves instanceSizeManager for
   * initializeManager to set.
   */
  public InstanceSizeAPI () throws CfwException
  {
    super ();
  }

  /**
   * Return collection of instance size parameter related details for supported cloud services.
   * @param expanded  true to return expanded representation of instance size parameters and values.
   * @return Response
   */
  @GET
  @Produces (MediaType.APPLICATION_JSON)
  public Response getInstanceSizes (@QueryParam ("expanded") String expanded)
  {
    // Success returns 200 with the serialized collection. Any exception, CfwException included, is
    // logged and answered with 500, whereas the per-service-type handlers answer CfwException with
    // 400.
    try
    {
      // Context is set and permission checked before the manager is touched; the finally block
      // below pairs with setContext on every exit path.
      setContext ();
      checkPermission (true);

      // One VIEW operation serves the whole loop below. Only its service type changes per
      // iteration, so each fetch reads the type set just before it.
      InstanceSizeOperation instanceSizeOperation = new InstanceSizeOperation (new OperationContext(OPERATION_TYPE.VIEW));

      InstanceSizeCollection collection = null;

      // Only the case-insensitive string "true" selects the expanded form: "TRUE" or "True"
      // expand, while null, "yes" or "1" take the summary branch.
      if (expanded != null && expanded.equalsIgnoreCase ("true") )
      {
        // Collects the groups of all service types into one map. A key that equals one already
        // present under InstanceSizeParamGroup's equals replaces the earlier entry's value list.
        Map<InstanceSizeParamGroup, List<ValueHolder>> consolidatedMap = new HashMap<InstanceSizeParamGroup, List<ValueHolder>> ();
        
        //Get all the service types that support Instance size Params and fetch the instance size data
        Map<String, List<InstanceSizeParamGroup>> instanceSizeGroupMap =   instanceSizeManager.getAllInstanceSizeParameterGroups ();
        
        // The map from getAllInstanceSizeParameterGroups is keyed by service type. Its value lists
        // are used only to skip types without groups; the groups and values themselves come from
        // the fetch for each type.
        for (String serviceType : instanceSizeGroupMap.keySet ())
        {
          instanceSizeOperation.setServiceType (serviceType);
          List<InstanceSizeParamGroup> ispgList = instanceSizeGroupMap.get (serviceType);
          // A service type with a null or empty group list is skipped, so no fetch is made for it
          // and it is absent from the expanded output.
          if (ispgList == null || ispgList.isEmpty ())
          {
            continue;
          }

          //Fetch the Parameter Group & Parameter definitions and its values for the service type
          Map<InstanceSizeParamGroup, List<ValueHolder>> instanceSizeMap = instanceSizeManager.fetchInstanceSizeParameterGroups (instanceSizeOperation);
          for (InstanceSizeParamGroup key : instanceSizeMap.keySet ())
          {
            // A group returned without a service type gets the one being iterated. This happens
            // before the put, so the consolidated entry carries it into the collection.
            if (key.getServiceType () == null)
              key.setServiceType (serviceType);
            consolidatedMap.put (key, instanceSizeMap.get (key));
          }
        }
        // The expanded collection is built from the merged map and the absolute request path as an
        // ASCII string; getInstanceSizeForServiceType passes false where this branch passes true.
        String uri = uriInfo.getAbsolutePath ().toASCIIString ();
        collection = new InstanceSizeCollection (consolidatedMap, uri, true);
      }
      else
      {
          // The summary branch hands the service-type map and uriInfo straight to the collection,
          // without fetching any parameter values.
          Map<String, List<InstanceSizeParamGroup>> instanceSizeGroupMap =   instanceSizeManager.getAllInstanceSizeParameterGroups ();
          collection = new InstanceSizeCollection (uriInfo, instanceSizeGroupMap);
      }
      // The collection is serialized through oMapper with filterProvider and the JSON string
      // becomes the 200 entity; a serialization failure lands in the catch below as 500.
      String instanceSizeString = oMapper.writer (filterProvider).writeValueAsString (collection);
      return Response.ok (instanceSizeString).build ();
    }
    catch (Exception e)
    {
      s_log.warning ("Error occurred while fetching the instance size settings: ", e);
      return Response.status (Response.Status.INTERNAL_SERVER_ERROR).entity (CfwAPIUtils.getErrorMessage (e.getLocalizedMessage ())).build ();
    }
    finally
    {
      // Runs on success and on every error response alike, undoing setContext.
      removeContext ();
    }
  }

  /**
   * Returns a detailed instance size parameters definitions  for a given service type
   * @param serviceType  Service type name
   * @return Response
   */
  
  @GET
  @Path("/{servicetype}/metadata")
  @Produces (MediaType.APPLICATION_JSON)
  public Response getInstanceParameterMetadata (@PathParam ("servicetype") String serviceType)
  {
    // Returns the parameter definitions for one service type: 200 with an InstanceSize holding
    // only parameters, 400 when there are no definitions or a CfwException is raised, and 500 for
    // anything else.
    try
    {
      setContext ();
      checkPermission (true);
      InstanceSizeOperation instanceSizeOperation = new InstanceSizeOperation (new OperationContext(OPERATION_TYPE.VIEW));
      instanceSizeOperation.setServiceType (serviceType);
      InstanceSize instanceSize = new InstanceSize ();

      List<ValueHolder> paramDefs = instanceSizeManager.getInstanceSizeParameterDefintions(instanceSizeOperation);
      // A null list and an empty list are treated alike, so a service type with no definitions
      // gets 400, not 404.
      if (paramDefs != null && !paramDefs.isEmpty ())
      {
        // The definitions are converted to REST descriptors and set as the parameters of a fresh
        // InstanceSize; no other field of it is set here.
        List<RestValueDescriptor>  instanceSizeRestDescriptor = CfwDataTransformUtils.convertToRestValueDescriptor (paramDefs, true);
        instanceSize.setParameters (instanceSizeRestDescriptor);
        String instanceParamDefString = oMapper.writer (filterProvider).writeValueAsString (instanceSize);
        return Response.ok (instanceParamDefString).build ();
      }
      else
      {
        // The error text is the localized INSTANCE_SIZE_SETTINGS_EMPTY resource for the request
        // locale, with the service type as its argument.
        String internalErrMsg = CfwAPIUtils.getResourceString ("INSTANCE_SIZE_SETTINGS_EMPTY",locale, serviceType);
        return Response.status (Response.Status.BAD_REQUEST).entity (CfwAPIUtils.getErrorMessage (internalErrMsg)).build ();

      }
    }
    catch (CfwException cfwEx)
    {
      s_log.warning ("Validation Error occurred while fetching  the instance size settings ", cfwEx);
      return Response.status (Response.Status.BAD_REQUEST).entity (CfwAPIUtils.getErrorMessage (cfwEx.getLocalizedMessage ())).build ();

    }
    catch (Exception e)
    {
      s_log.warning ("Error occurred while fetching the instance size settings: ", e);
      return Response.status (Response.Status.INTERNAL_SERVER_ERROR).entity (CfwAPIUtils.getErrorMessage (e.getLocalizedMessage ())).build ();

    }
    finally
    {
      removeContext ();
    }
  }

  /**
   * Returns instance size parameters for the list of instance size groups for a given service type
   * @param serviceType   Service type name
   * @param expanded   true to return expanded instance size details
   * @return  Response
   */
  
  @GET
  @Path("{servicetype}")
  @Produces (MediaType.APPLICATION_JSON)
  public Response getInstanceSizeForServiceType (@PathParam ("servicetype") String serviceType, @QueryParam ("expanded") String expanded)
  {
    // Lists the instance sizes of one service type. A CfwException from the manager maps to 400
    // and other exceptions to 500.
    try
    {
      setContext ();
      checkPermission (true);

      InstanceSizeOperation instanceSizeOperation = new InstanceSizeOperation (new OperationContext(OPERATION_TYPE.VIEW));
      instanceSizeOperation.setServiceType (serviceType);
      // The fetch always loads parameter values, even when the caller did not ask for them;
      // trimming happens after the collection is built.
      Map<InstanceSizeParamGroup, List<ValueHolder>> instanceSizeMap = instanceSizeManager.fetchInstanceSizeParameterGroups (instanceSizeOperation);

      String uri = uriInfo.getAbsolutePath ().toASCIIString ();
      InstanceSizeCollection collection = new InstanceSizeCollection (instanceSizeMap, uri, false);

      //If not expanded flag is set, remove the parameter elements
      if (expanded == null || !expanded.equalsIgnoreCase ("true") )
      {
        // Unless expanded is the case-insensitive "true", the parameters of each instance size are
        // set to null, so none are serialized for a plain listing.
        for (InstanceSize instanceSize : collection.getInstanceSizes ())
        {
          instanceSize.setParameters (null);
        }
      }
      String instanceSizeString = oMapper.writer (filterProvider).writeValueAsString (collection);
      return Response.ok (instanceSizeString).build ();
    }
    catch (CfwException cfwEx)
    {
      s_log.warning ("Validation Error occurred while fetching  the instance size settings ", cfwEx);
      return Response.status (Response.Status.BAD_REQUEST).entity (CfwAPIUtils.getErrorMessage (cfwEx.getLocalizedMessage ())).build ();

    }
    catch (Exception e)
    {
      s_log.warning ("Error occurred while fetching the instance size settings: ", e);
      return Response.status (Response.Status.INTERNAL_SERVER_ERROR).entity (CfwAPIUtils.getErrorMessage (e.getLocalizedMessage ())).build ();
    }
    finally
    {
      removeContext ();
    }
  }

  /**
   * Returns instance size parameter details for a given  service type and instance size name
   * @param serviceType    Service Type Name
   * @param instanceSizeName  Instance size name
   * @return  Response
   */
  
  @GET
  @Path("{servicetype}/{instancesizename}")
  @Produces (MediaType.APPLICATION_JSON)
  public Response getInstanceSizeDetails (@PathParam ("servicetype") String serviceType, @PathParam ("instancesizename") String instanceSizeName)
  {
    // Looks up one instance size by name within a service type: 404 when no group matches, 400 for
    // CfwException, and 500 otherwise.
    try
    {
      setContext ();
      checkPermission (true);

      InstanceSizeOperation instanceSizeOperation = new InstanceSizeOperation (new OperationContext(OPERATION_TYPE.VIEW));
      instanceSizeOperation.setServiceType (serviceType);
      Map<InstanceSizeParamGroup, List<ValueHolder>> instanceSizeMap = instanceSizeManager.fetchInstanceSizeParameterGroups (instanceSizeOperation);
      InstanceSize instanceSize = null;
      // Scans the keys of the fetched map and stops at the first match in the map's iteration
      // order. The comparison ignores case, so a request for "small" matches a group whose
      // internal name is "SMALL".
      for (InstanceSizeParamGroup instanceSizeParamGroup : instanceSizeMap.keySet ())
      {
        // A group with a null internal name never matches, because equalsIgnoreCase returns false
        // for a null argument.
        if (instanceSizeName.equalsIgnoreCase (instanceSizeParamGroup.getInternalName ()) )
        {
          List<ValueHolder> instanceSizeValueHolders = instanceSizeMap.get (instanceSizeParamGroup);

          String uri = uriInfo.getAbsolutePath ().toASCIIString ();
          // Builds the response object from the matching group, its value list and the request
          // path.
          instanceSize = CfwDataTransformUtils.populateInstanceSizeParameter (instanceSizeParamGroup, instanceSizeValueHolders, uri);
          break;
        }
      }
      if (instanceSize == null)
      {
        // The not-found message is built from fixed English text and the two path values, not from
        // a localized resource.
        return Response.status (Response.Status.NOT_FOUND).entity (CfwAPIUtils.getErrorMessage ("Instance size " + instanceSizeName + " not found for service type " + serviceType)).build ();
      }
      String uri = uriInfo.getAbsolutePath ().toASCIIString ();
      // After population, the canonical link is set to the absolute request path.
      instanceSize.getCanonicalLink().setHref (uri);
      String instanceSizeString = oMapper.writer (filterProvider).writeValueAsString (instanceSize);
      return Response.ok (instanceSizeString).build ();
    }
    catch (CfwException cfwEx)
    {
      s_log.warning ("Validation Error occurred while fetching  the instance size settings ", cfwEx);
      return Response.status (Response.Status.BAD_REQUEST).entity (CfwAPIUtils.getErrorMessage (cfwEx.getLocalizedMessage ())).build ();

    }
    catch (Exception e)
    {
      s_log.warning ("Error occurred while fetching the instance size settings: ", e);
      return Response.status (Response.Status.INTERNAL_SERVER_ERROR).entity (CfwAPIUtils.getErrorMessage (e.getLocalizedMessage ())).build ();

    }
    finally
    {
      removeContext ();
    }
  }

  /**
   * Updates values of an instance size parameters for a given service type
   * @param instanceSize   parameter metadata details and its values
   * @param serviceType    Service Type Name
   * @param instanceSizeName  Instance size name
   * @return Response
   */
  
  @PUT
  @Path("{servicetype}/{instancesizename}")
  @Produces (MediaType.APPLICATION_JSON)
  public Response updateServiceSettings (InstanceSize instanceSize, @PathParam ("servicetype") String serviceType,
      @PathParam ("instancesizename") String instanceSizeName)
  {
    // Updates one instance size. The steps must run in this order: read current values under VIEW,
    // overlay the payload, switch to UPDATE, validate, then persist.
    try
    {
      setContext ();
      checkPermission (true);
      InstanceSizeOperation instanceSizeOperation = new InstanceSizeOperation (new OperationContext(OPERATION_TYPE.VIEW));
      // The fetch below returns every group of the service type. updateInstanceSizeSettingsValues
      // merges the payload into that whole map, and the same map is then validated and saved.
      instanceSizeOperation.setServiceType (serviceType);
    //fetch current instance size setting values;
      Map<InstanceSizeParamGroup,List<ValueHolder>> instanceSizeSettings = instanceSizeManager.fetchInstanceSizeParameterGroups (instanceSizeOperation);

      // update values of instance size setting parameters:
      CfwDataTransformUtils.updateInstanceSizeSettingsValues (instanceSizeSettings, instanceSize);
      //validate
      instanceSizeOperation.setOperationContext(new OperationContext(OPERATION_TYPE.UPDATE));
      // After the context switches to UPDATE, the service type is set again and the merged map is
      // attached, so validate and the update call see the same operation state.
      instanceSizeOperation.setServiceType (serviceType);
      instanceSizeOperation.setInstanceSizeMap (instanceSizeSettings);
      // If validate throws a CfwException, the update call is skipped and the client gets 400.
      instanceSizeManager.validate (instanceSizeOperation);
      // Update instance size settings:
      boolean saveStatus = instanceSizeManager.updateInstanceSizeParameterGroups (instanceSizeOperation);
      // A true return yields 200 with a CfwStatusMessage. A false return yields 500 with the
      // localized INSTANCE_SIZE_SETTINGS_UPDATE_FAILURE text for the service type.
      if (saveStatus)
      {
        String successMsg = CfwAPIUtils.getResourceString ("INSTANCE_SIZE_SETTINGS_UPDATE_SUCCESS",locale, serviceType);
        return Response.status (Response.Status.OK).entity (new CfwStatusMessage (successMsg)).build ();
      }
      else
      {
        String errorMsg = CfwAPIUtils.getResourceString ("INSTANCE_SIZE_SETTINGS_UPDATE_FAILURE",locale, serviceType);
        return Response.status (Response.Status.INTERNAL_SERVER_ERROR).entity (CfwAPIUtils.getErrorMessage (errorMsg)).build ();
      }

    }
    catch (CfwException cfwEx)
    {
      s_log.warning ("Validation Error occurred while updating the instance size settings for service type " + serviceType, cfwEx);
      return Response.status (Response.Status.BAD_REQUEST).entity (CfwAPIUtils.getErrorMessage (cfwEx.getLocalizedMessage ())).build ();
    }
    catch (Exception e)
    {
      // A JsonParseException is reported as 400 instead of 500; any other exception that is not a
      // CfwException stays 500.
      if (e instanceof JsonParseException)
      {
        s_log.warning ("Error occurred while parsing the instance size settings payload for service type " + serviceType, e);
        return Response.status (Response.Status.BAD_REQUEST).entity (CfwAPIUtils.getErrorMessage (e.getLocalizedMessage ())).build ();

      }
      s_log.warning ("Error occurred while while updating the instance size settings for service type " + serviceType, e);
      return Response.status (Response.Status.INTERNAL_SERVER_ERROR).entity (CfwAPIUtils.getErrorMessage (e.getLocalizedMessage ())).build ();

    }
    finally
    {
      removeContext ();
    }
  }

  /**
   *  Inserts a new instance size parameter for a given service type.
   *   
   * @param instanceSize    Instance size parameters object that includes instance size name, description and its parameter values
   * @param serviceType  Service type name
   * @return Response.
   */
  
  @POST
  @Path("{servicetype}")
  @Produces (MediaType.APPLICATION_JSON)
  public Response createServiceSettings (InstanceSize instanceSize, @PathParam ("servicetype") String serviceType)
  {
    // Creates a new instance size. The service type's parameter definitions serve as the value
    // list for a new group named from the payload; the payload values are merged in, then
    // validated and created under a CREATE context.
    try
    {
      setContext ();
      checkPermission (true);

      //Get a default instance size settings meta data:
      InstanceSizeOperation instanceSizeOperation = new InstanceSizeOperation (new OperationContext(OPERATION_TYPE.VIEW));
      instanceSizeOperation.setServiceType (serviceType);
      // The definitions are read under VIEW, before the context switches to CREATE; this list, as
      // returned, becomes the new group's value list.
      List<ValueHolder> paramDefList = instanceSizeManager.getInstanceSizeParameterDefintions (instanceSizeOperation);

      // create instance size parameter group info for a new instance size setting:
      Map<InstanceSizeParamGroup,List<ValueHolder>> instanceSizeSettings = new HashMap<InstanceSizeParamGroup, List<ValueHolder>> ();     
      // The group takes the payload's instance size name, name and description, with false as the
      // second argument. It is the only key in the map passed to validate and create.
      InstanceSizeParamGroup group = new InstanceSizeParamGroup (instanceSize.getInstanceSizeName (), false,instanceSize.getName (), instanceSize.getDescription ());
      instanceSizeSettings.put (group, paramDefList);

      // populate the values:
      CfwDataTransformUtils.updateInstanceSizeSettingsValues (instanceSizeSettings, instanceSize);

      //validate and create 
      instanceSizeOperation.setOperationContext(new OperationContext(OPERATION_TYPE.CREATE));
      instanceSizeOperation.setServiceType (serviceType);
      instanceSizeOperation.setInstanceSizeMap (instanceSizeSettings);
      // If validate throws a CfwException, createInstanceSizeParameterGroups is never called and
      // the client gets 400.
      instanceSizeManager.validate (instanceSizeOperation);

      boolean saveStatus = instanceSizeManager.createInstanceSizeParameterGroups (instanceSizeOperation);
      // A true return yields 200 with the localized create-success text. A false return yields 500
      // with the INSTANCE_SIZE_SETTINGS_FAILED_FAILURE resource for the service type.
      if (saveStatus)
      {
        String successMsg = CfwAPIUtils.getResourceString ("INSTANCE_SIZE_SETTINGS_CREATE_SUCCESS",locale, serviceType);
        return Response.status (Response.Status.OK).entity (new CfwStatusMessage (successMsg)).build ();
      }
      else
      {
        String errorMsg = CfwAPIUtils.getResourceString ("INSTANCE_SIZE_SETTINGS_FAILED_FAILURE",locale, serviceType);
        return Response.status (Response.Status.INTERNAL_SERVER_ERROR).entity (CfwAPIUtils.getErrorMessage (errorMsg)).build ();
      }

    }
    catch (CfwException cfwEx)
    {
      // The log text here reuses the update wording; any CfwException, including one from
      // validate, maps to 400.
      s_log.warning ("Validation Error occurred while updating the instance size settings for service type " + serviceType, cfwEx);
      return Response.status (Response.Status.BAD_REQUEST).entity (CfwAPIUtils.getErrorMessage (cfwEx.getLocalizedMessage ())).build ();
    }
    catch (Exception e)
    {
      if (e instanceof JsonParseException)
      {
        s_log.warning ("Error occurred while parsing the instance size settings payload for service type " + serviceType, e);
        return Response.status (Response.Status.BAD_REQUEST).entity (CfwAPIUtils.getErrorMessage (e.getLocalizedMessage ())).build ();

      }
      s_log.warning ("Error occurred while while updating the instance size settings for service type " + serviceType, e);
      return Response.status (Response.Status.INTERNAL_SERVER_ERROR).entity (CfwAPIUtils.getErrorMessage (e.getLocalizedMessage ())).build ();

    }
    finally
    {
      removeContext ();
    }
  }

  /**
   *  Removes an instance size parameter for a given service type.
   *  
   * @param serviceType  ServiceType
   * @param groupName    InstanceSizeName
   * @return Response
   */
  
  @DELETE
  @Path("{servicetype}/{groupname}")
  @Produces (MediaType.APPLICATION_JSON)
  public Response deleteServiceSettings (@PathParam ("servicetype") String serviceType, @PathParam ("groupname") String groupName)
  {
    // Deletes a group by name. The operation carries a DELETE context from the start, since no
    // current values are read first.
    try
    {
      setContext ();
      checkPermission (true);
      InstanceSizeOperation instanceSizeOperation = new InstanceSizeOperation (new OperationContext(OPERATION_TYPE.DELETE));
      instanceSizeOperation.setServiceType (serviceType);
      Map<InstanceSizeParamGroup,List<ValueHolder>> map = new HashMap<InstanceSizeParamGroup,List<ValueHolder>>();
      instanceSizeOperation.setInstanceSizeMap (map);
      // The key uses groupName as both its internal and its display name, with a null description,
      // and maps to a null value list; a delete supplies no parameter values.
      map.put (new InstanceSizeParamGroup (groupName, false, groupName, null), null);
      //validate
      instanceSizeManager.validate (instanceSizeOperation);
      // Reached only if validate did not throw; a CfwException from either call becomes 400 below.
      boolean deleteStatus = instanceSizeManager.deleteInstanceSizeParameterGroups (instanceSizeOperation);
      // A true return yields 200 with the localized delete-success text. A false return yields 500
      // with the INSTANCE_SIZE_SETTINGS_DELETE_FAILURE resource.
      if (deleteStatus)
      {
        String successMsg = CfwAPIUtils.getResourceString ("INSTANCE_SIZE_SETTINGS_DELETE_SUCCESS",locale, serviceType);
        return Response.status (Response.Status.OK).entity (new CfwStatusMessage (successMsg)).build ();
      }
      else
      {
        String errorMsg = CfwAPIUtils.getResourceString ("INSTANCE_SIZE_SETTINGS_DELETE_FAILURE",locale, serviceType);
        return Response.status (Response.Status.INTERNAL_SERVER_ERROR).entity (CfwAPIUtils.getErrorMessage (errorMsg)).build ();
      }

    }
    catch (CfwException cfwEx)
    {
      s_log.warning ("Validation Error occurred while updating the instance size settings for service type " + serviceType, cfwEx);
      return Response.status (Response.Status.BAD_REQUEST).entity (CfwAPIUtils.getErrorMessage (cfwEx.getLocalizedMessage ())).build ();
    }
    catch (Exception e)
    {
      if (e instanceof JsonParseException)
      {
        s_log.warning ("Error occurred while parsing the instance size settings payload for service type " + serviceType, e);
        return Response.status (Response.Status.BAD_REQUEST).entity (CfwAPIUtils.getErrorMessage (e.getLocalizedMessage ())).build ();

      }
      s_log.warning ("Error occurred while while updating the instance size settings for service type " + serviceType, e);
      return Response.status (Response.Status.INTERNAL_SERVER_ERROR).entity (CfwAPIUtils.getErrorMessage (e.getLocalizedMessage ())).build ();

    }
    finally
    {
      // Runs on every exit, including the early returns above, undoing setContext for this
      // request.
      removeContext ();
    }
  }

}
