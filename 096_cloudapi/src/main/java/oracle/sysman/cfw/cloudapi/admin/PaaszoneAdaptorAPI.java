/*
 * Serves a REST API for virtual machine adapter types and their staging servers: it lists the
 * types, returns one type's metadata, registers new type metadata, and lists or adds staging
 * servers. Each handler calls setContext first, then an access check, then works through the
 * shared typemanager field, and calls removeContext in a finally block. Results are serialized as
 * JSON with the inherited oMapper and filterProvider. The handlers that catch CfwException
 * separately answer with 400 and a localized message, and answer any other exception with 500.
 */
package oracle.sysman.cfw.cloudapi.admin;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

import oracle.sysman.cfw.cloudapi.common.CfwBaseRestAPI;
import oracle.sysman.cfw.cloudapi.common.CfwRestMessages;
import oracle.sysman.cfw.cloudapi.pojo.common.CfwCollection;
import oracle.sysman.cfw.cloudapi.pojo.common.CfwErrorMessage;
import oracle.sysman.cfw.cloudapi.pojo.common.CfwRESTfulBasicLink;
import oracle.sysman.cfw.cloudapi.pojo.common.CfwRESTfulResourceCollection;
import oracle.sysman.cfw.cloudapi.pojo.common.CfwStatusMessage;
import oracle.sysman.cfw.cloudapi.pojo.resourceprovider.CfwLinkData;
import oracle.sysman.cfw.cloudapi.pojo.resourceprovider.virtualization.StagingServerEntity;
import oracle.sysman.cfw.cloudapi.pojo.resourceprovider.virtualization.VMAdapter;
import oracle.sysman.cfw.cloudapi.utils.CfwAPIUtils;
import oracle.sysman.cfw.cloudapi.utils.resourceprovider.RsrcProvDataTransformUtils;
import oracle.sysman.cfw.core.model.impl.virtualinfrastructure.adapter.type.VirtualMachineAdapterTypeManagerImpl;
import oracle.sysman.cfw.metadata.parser.pojo.CommonParserModule;
import oracle.sysman.cfw.metadata.parser.pojo.VirtualMachineAdapterParser;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.VirtualMachineAdapterManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.StagingServer;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.type.VirtualMachineAdapterType;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.webservices.restful.svc.base.RESTfulResource;

@Path("/extws/cloudservices/admin/cfw/v2/vmadapters")
public class PaaszoneAdaptorAPI extends CfwBaseRestAPI {

  private static final Logger logger = Logger.getLogger(PaaszoneAdaptorAPI.class);

  /**
   * Holds the adapter type manager for every handler. Only initializeManager assigns it, so get
   * and createStagingServer, which never call initializeManager, need it to have been set before
   * they run.
   */
  VirtualMachineAdapterTypeManagerImpl typemanager;

  @Override
  public void initializeManager() throws CfwException {

    // The cast throws ClassCastException if the factory returns another implementation. Inside a
    // handler that exception lands in the generic catch and becomes a 500 response.
    typemanager =
        (VirtualMachineAdapterTypeManagerImpl) VirtualMachineAdapterManagerFactory
            .getFactoryInstance().getVirtualMachineAdapterTypeManager();
  }

  @GET
  @Produces(MediaType.APPLICATION_JSON)
  public Response get() {

    try {

      setContext();
      checkPermission(true);

      CfwRESTfulResourceCollection jsonWrapper = new CfwRESTfulResourceCollection();
      jsonWrapper.setName("VMAdapters");
      jsonWrapper.setType("VMAdaptersCollection");

      ArrayList<RESTfulResource> resources = new ArrayList<RESTfulResource>();
      List<CfwEntityInfo> entities = typemanager.getAllAdapterTypes();
      // typecounts stays null when no types come back, so the loop never looks counts up in a
      // missing map.
      Map<Long, Integer> typecounts = null;

      if (entities != null) {
      	typecounts = typemanager.getAdapterTypeInstanceCount();
      }
      
      // Counts null entries too, because each null summary still adds an empty VMAdapter below.
      // For example, three entities with one null give three items and totalResults 3.
      int totalResults = entities == null ? 0 : entities.size();

      // A null list is swapped for an empty one, so the response has no items and totalResults 0
      // instead of a NullPointerException.
      for (CfwEntityInfo summary : entities == null ? new ArrayList<CfwEntityInfo>() : entities) {
        VMAdapter resource = new VMAdapter();

        // A null summary skips all setters, but the bare VMAdapter is still added to the items.
        if (summary != null) {
          resource.setId(String.valueOf(summary.getId()));

          if (summary.getDisplayName() != null) {
            resource.setDisplayName(summary.getDisplayName().getDefault());
          }

          if (summary.getDescription() != null) {
            resource.setDescription(summary.getDescription().getDefault());
          }

          if (summary.getName() != null) {
            resource.setName(summary.getName());
          }

          CfwRESTfulBasicLink canonicalLink = new CfwRESTfulBasicLink();
          // The name is concatenated as is, so a null name yields a link ending in
          // "/vmadapters/null".
          String s = "/extws/cloudservices/admin/cfw/v2/vmadapters/" + summary.getName();
          canonicalLink.setHref(CfwAPIUtils.formURI(this.uriInfo.getBaseUri().toASCIIString(), s));
          resource.setCanonicalLink(canonicalLink);
          
          CfwLinkData instances = new CfwLinkData();
          
          // The instances object is attached only when the count map exists. A type absent from
          // the map gets the link but no count. For example, counts {5→3} give type 5 a count of
          // 3, and type 7 gets only the href.
          if (typecounts != null) {
            
            if (typecounts.get(summary.getId()) != null) {
              instances.setCount(typecounts.get(summary.getId()));
            }
            
            resource.setInstances(instances);
          }
          
          // Builds a query against the resource providers endpoint that filters providers by
          // adapter type. It uses the name already copied onto the resource.
          String suffix = "/extws/cloudservices/admin/cfw/v2/resourceproviders/?propertyname=adaptertype&propertyvalue=" + resource.getName();
          
          // The href is set even when typecounts is null, but in that case instances was never
          // attached, so the link does not appear in the output.
          instances.setHref(CfwAPIUtils.formURI(this.uriInfo.getBaseUri().toASCIIString(), suffix));
        }

        resources.add(resource);
      }

      jsonWrapper.setItems(resources);
      jsonWrapper.setTotalResults(totalResults);

      CfwRESTfulBasicLink cLink = new CfwRESTfulBasicLink();
      // The collection's canonical link is the full request URI, query string included.
      cLink.setHref(this.uriInfo.getRequestUri().toASCIIString());
      jsonWrapper.setCanonicalLink(cLink);

      final String msg = oMapper.writer(filterProvider).writeValueAsString(jsonWrapper);
      return Response.ok(msg).build();

    } catch (CfwException e) {
      logger.warning("CfwException occurred while fetching paaszone adaptor types", e);
      final CfwErrorMessage err =
          CfwAPIUtils.getLocalizedErrorMessage(e, EMExecutionContext.getExecutionContext()
              .getLocale());
      // Framework exceptions map to 400 with a message localized to the execution context's
      // locale.
      return Response.status(Status.BAD_REQUEST).entity(err).build();
    } catch (Exception e) {
      logger.warning("Exception occurred while fetching paaszone adaptor types", e);

      return Response.status(Status.INTERNAL_SERVER_ERROR)
          .entity(CfwAPIUtils.getErrorMessage(e.getLocalizedMessage())).build();
    } finally {
      // Runs on success and on every error path, so the context never outlives the request.
      removeContext();
    }
  }

  
  @GET
  @Path("{name}")
  @Produces(MediaType.APPLICATION_JSON)
  public Response getAdaptorsMetadata(@PathParam("name") String name) {

    try {
      setContext();
      // This handler requires cloud administrator access rather than calling checkPermission.
      checkCloudAdminAccess();

       // Reloads the manager from the factory on each call, replacing the shared field for later
       // requests as well.
       initializeManager();
      
       CfwRESTfulResourceCollection jsonWrapper = new CfwRESTfulResourceCollection();
       jsonWrapper.setName("PaaszoneAdaptorTypesCollection");
       
        // The type is looked up by name, not by the numeric id used in the listing.
        VirtualMachineAdapterType pzt = typemanager.getAdapterTypeDetails(name);
        VMAdapter vmt = RsrcProvDataTransformUtils.getAdapterEntity(pzt);

      final String msg = oMapper.writer(filterProvider).writeValueAsString(vmt);
      return Response.ok(msg).build();

    } catch (CfwException e) {
      logger.warning("CfwException occurred while fetching metadata for paaszone adaptor type :" + name, e);
      final CfwErrorMessage err =
          CfwAPIUtils.getLocalizedErrorMessage(e, EMExecutionContext.getExecutionContext()
              .getLocale());
      return Response.status(Status.BAD_REQUEST).entity(err).build();
    } catch (Exception e) {
      logger.warning("CfwException occurred while fetching metadata for paaszone adaptor type :" + name, e);

      return Response.status(Status.INTERNAL_SERVER_ERROR)
          .entity(CfwAPIUtils.getErrorMessage(e.getLocalizedMessage())).build();
    } finally {
      removeContext();
    }
  }
  
  
  @POST
  @Produces(MediaType.APPLICATION_JSON)
  public Response register(String inputString) {

    // The parser receives the platform line separator, which it uses when building the SQL text.
    final String NEW_LINE = System.getProperty("line.separator");

    try {
      setContext();
      checkCloudAdminAccess();

      // The body is encoded with the platform default charset, so non-ASCII metadata depends on
      // the server's default encoding.
      InputStream is =
          new ByteArrayInputStream(inputString.getBytes(Charset.defaultCharset()));
      CommonParserModule parser = new VirtualMachineAdapterParser();

      logger.info("---" + inputString + "---");

      // Parsing must succeed before anything runs. A parse failure throws before executeProcedure,
      // so nothing is executed.
      String sql = parser.parse(is, "oracle.sysman.cfw", logger, NEW_LINE);

      // The connection comes from the CfwContext current for this request.
      parser.executeProcedure(sql, CfwContext.getContext().getConnection(), logger);
      return Response.status(Status.CREATED).entity(new CfwStatusMessage("Metadata registration successful")).build();


    } catch (Exception e) {
      logger.warning("Error occurred while registering metadata servicetype: ", e);
      return Response.status(Status.INTERNAL_SERVER_ERROR)
          .entity(CfwAPIUtils.getErrorMessage(e.getLocalizedMessage())).build();
    } finally {
      removeContext();
    }

  }

  @GET
  @Path("stagingservers")
  @Produces(MediaType.APPLICATION_JSON)
  public Response getStagingServers() {
      try {
          setContext();
          checkPermission(true);
          // Reinitializes the manager, as getAdaptorsMetadata does.
          initializeManager();
          
          CfwCollection coll = new CfwCollection();
          coll.setName("Staging Servers");
          ArrayList<RESTfulResource> items = new ArrayList<RESTfulResource>();
          List<StagingServer> servers = typemanager.getStagingServers();
          List<StagingServerEntity> elist = RsrcProvDataTransformUtils.convertStagingservers(servers);
          
          // When the conversion returns null, totalResults is left unset and items stays empty.
          // Otherwise the total is taken from the source list's size.
          if (elist != null) {
              coll.setTotalResults(servers.size());
              items.addAll(elist);
          }

          coll.setItems(items);
          CfwRESTfulBasicLink canonicalLink = new CfwRESTfulBasicLink();
          canonicalLink.setHref(this.uriInfo.getRequestUri().toASCIIString());
          coll.setCanonicalLink(canonicalLink);
          final String msg = oMapper.writer(filterProvider).writeValueAsString(coll);

          return Response.ok(msg).build();
      } catch (CfwException e) {
          logger.warning("CfwException occurred while fetching staging servers", e);
          final CfwErrorMessage err =
                  CfwAPIUtils.getLocalizedErrorMessage(e, EMExecutionContext.getExecutionContext()
                          .getLocale());
          return Response.status(Status.BAD_REQUEST).entity(err).build();
      } catch (Exception e) {
          logger.warning("Exception occurred while fetching staging servers", e);

          return Response.status(Status.INTERNAL_SERVER_ERROR)
                  .entity(CfwAPIUtils.getErrorMessage(e.getLocalizedMessage())).build();
      } finally {
          removeContext();
      }
  }
  
  
  @POST
  @Path("stagingservers")
  @Produces(MediaType.APPLICATION_JSON)
  public Response createStagingServer(StagingServerEntity s) {
      try {
          setContext();
          checkCloudAdminAccess();
          // saveStagingServers takes a list, so the single server is wrapped in a one-element
          // list.
          List<StagingServer> servers = new LinkedList<StagingServer>();
          StagingServer server = new StagingServer(s.getTargetName(),s.getLocation(),s.getCredentialGuid());
          servers.add(server);
          typemanager.saveStagingServers(servers);
          // The message is resolved with the inherited locale field, while the error paths use the
          // execution context's locale.
          String message = CfwRestMessages.getResourceString("VMADAPTER_STGSERVER_CREATE_SUCCESS", this.locale);
          return Response.status(Status.CREATED).entity(new CfwStatusMessage(message)).build();
      } catch (CfwException e) {
          logger.warning("CfwException occurred while creating staging server", e);
          final CfwErrorMessage err =
                  CfwAPIUtils.getLocalizedErrorMessage(e, EMExecutionContext.getExecutionContext()
                          .getLocale());
          return Response.status(Status.BAD_REQUEST).entity(err).build();
      } catch (Exception e) {
          logger.warning("Exception occurred while creating staging server", e);

          return Response.status(Status.INTERNAL_SERVER_ERROR)
                  .entity(CfwAPIUtils.getErrorMessage(e.getLocalizedMessage())).build();
      } finally {
          removeContext();
      }
  }
  
  
}
