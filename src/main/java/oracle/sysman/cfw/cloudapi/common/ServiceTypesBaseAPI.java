/*
 * Serves two read-only REST endpoints over service types: a listing that can be narrowed to one
 * service family, and the request actions of a named service type. Each handler sets the request
 * context, runs a permission check, queries a manager and maps the results into a response
 * collection. That collection is serialized with the inherited mapper and filter provider, and the
 * context is removed in a finally block on every path. The actions endpoint uses the mngr field,
 * so initializeManager must run before it.
 */
package oracle.sysman.cfw.cloudapi.common;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

import oracle.sysman.cfw.cloudapi.pojo.common.CfwErrorMessage;
import oracle.sysman.cfw.cloudapi.pojo.common.CfwRESTfulBasicLink;
import oracle.sysman.cfw.cloudapi.pojo.service.ServiceTypeCollection;
import oracle.sysman.cfw.cloudapi.pojo.serviceinstance.ActionEntityCollection;
import oracle.sysman.cfw.cloudapi.utils.CfwAPIUtils;
import oracle.sysman.cfw.core.model.impl.servicetype.ServiceTypeManagerImpl;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestAction;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestManager;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.ServiceType;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.ServiceTypeManager;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.ServiceTypeManagerFactory;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.webservices.restful.svc.RESTfulBasicLink;

/**
 * Base class to implement generic method GET for Service Types
 */

public abstract class ServiceTypesBaseAPI extends CfwBaseRestAPI{
    
  private static final Logger logger =
    Logger.getLogger(ServiceTypesBaseAPI.class);
    /**
     * Set only by initializeManager; while it is null, getActions throws a NullPointerException
     * that its generic catch answers with 500.
     */
    protected RequestManager mngr;
    
    public void initializeManager() throws CfwException {
        mngr = RequestManagerFactory.getInstance().getRequestManager();
    }
    
    /**
     * Each subclass supplies this value, and getServiceTypes passes it straight to
     * checkPermission.
     */
    public abstract boolean isAdmin();
    
    @GET
    @Produces({ MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML })
    public Response getServiceTypes(@QueryParam("servicefamily") String servicefamily) {
        
        try {
            // The context must exist before the permission check and before the manager lookup,
            // which reads CfwContext.getContext().
            setContext();
            // check user privileges
            checkPermission(isAdmin());
            
            ServiceTypeManager manager = ServiceTypeManagerFactory.getFactoryInstance().getServiceTypeManager(CfwContext.getContext());
            List<ServiceType> serviceTypes = null;
            // Any non-null family, even an empty string, goes to the filtered lookup; only an
            // absent query parameter lists every service type.
            if (servicefamily != null ) {
                serviceTypes  = manager.getServiceTypes(servicefamily);
            }
            else {
                serviceTypes  = manager.getAllServiceTypes();
            }
            // get the collection 
            ServiceTypeCollection stc = new ServiceTypeCollection(); 
            // generate the response
            // if serviceTypes is null, we will return a collection with no 
            // ServiceType
            if (serviceTypes != null ) {
                // Each internal service type is copied field by field into a fresh API pojo,
                // keeping the manager's order.
                List<oracle.sysman.cfw.cloudapi.pojo.service.ServiceType> types = new LinkedList<oracle.sysman.cfw.cloudapi.pojo.service.ServiceType>(); 
                for (oracle.sysman.emInternalSDK.cfw.core.servicetype.ServiceType st: serviceTypes) {
                    oracle.sysman.cfw.cloudapi.pojo.service.ServiceType rsc = new oracle.sysman.cfw.cloudapi.pojo.service.ServiceType();
                    rsc.setDisplayName(((st.getSummary().getDisplayName())).getDefault());
                    rsc.setName(st.getSummary().getInternalName());
                    rsc.setServiceFamily(st.getFamily());
                    // Target types are copied only when present and non-empty, so the pojo's field
                    // stays unset otherwise.
                    if ((st.getTargetTypes() != null) && (!st.getTargetTypes().isEmpty())) {
                        rsc.setTargetTypes(st.getTargetTypes());
                    }
                    
                    // set service type  GUID and Service Family GUID 
                    Map<String,String> serviceArtifactGuids = ((ServiceTypeManagerImpl)manager).getServiceArtifactGuids(st.getSummary().getInternalName());
                    // The GUID lookup needs the cast above, so a manager that is not a
                    // ServiceTypeManagerImpl raises ClassCastException, answered as 500; a null
                    // map leaves both GUIDs unset.
                    if (serviceArtifactGuids != null) {
                        rsc.setSvcGuid(serviceArtifactGuids.get("SERVICE_TYPE_GUID"));
                        rsc.setSfGuid(serviceArtifactGuids.get("SERVICE_FAMILY_GUID"));
                    }
                    types.add(rsc);
                }
             
            stc.setCfwItems(types);
            }
            
            // we need to set the cononical link and self link 
            RESTfulBasicLink cLink = new CfwRESTfulBasicLink();
            // The full request URI, including any servicefamily query string, serves as both the
            // canonical and the self link.
            cLink.setHref(uriInfo.getRequestUri().toASCIIString());
            stc.setCanonicalLink(cLink);
            stc.setSelfLink(cLink);
            String msg = oMapper.writer(filterProvider).writeValueAsString(stc);
            return Response.ok(msg).build();             
        } catch (CfwException cfwEx) {
            logger.warning("CfwException occurred while fetching service types: ", cfwEx);
            // Framework errors become 400 with a message localized to the execution context's
            // locale; any other exception falls through to 500 with its raw localized message.
            CfwErrorMessage err = CfwAPIUtils.getLocalizedErrorMessage(cfwEx, EMExecutionContext.getExecutionContext().getLocale());
            return Response.status(Status.BAD_REQUEST).entity(err).build();
        } catch (Exception e) {
            logger.warning("Exception occurred while service types: ", e);
            return Response.status(Status.INTERNAL_SERVER_ERROR).entity( CfwAPIUtils.getErrorMessage(e.getLocalizedMessage())).build();
        } finally {
            CfwContext.removeContext();
        }     
    }
    
    @GET
    @Path( "{servicetype}/actions" )
    @Produces({ MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML })
    public Response getActions(@PathParam("servicetype") String serviceType) {
        
        try {
            setContext();
            // Unlike the listing, this endpoint always passes true to the permission check,
            // whatever isAdmin returns.
            checkPermission(true);
            List<RequestAction> actions  = mngr.getRequestActions(serviceType);
                ActionEntityCollection collection = new ActionEntityCollection();      
                // A null or empty action list still yields an empty collection and a 200, not an
                // error.
                if (actions != null && !actions.isEmpty()) {
                    for (RequestAction action: actions) {
                        collection.addRequestAction(action);
                    }    
                }
            
            String collections = oMapper.writer(filterProvider).writeValueAsString(collection);
            return Response.ok( collections).build();            
        } catch (CfwException e) {
            Response r = Response.status(Status.BAD_REQUEST).
            entity(CfwAPIUtils.getLocalizedErrorMessage(e, locale)).build();
            return r;
          } catch (Exception e) {
              // The underlying exception is neither logged nor returned; clients get a
              // resource-string message that names the service type.
              String internalErrMsg = CfwAPIUtils.getResourceString("SERVICE_INSTANCES_FAILURE_GET_ACTIONS", locale, serviceType);
              return Response.status(Status.INTERNAL_SERVER_ERROR).entity(CfwAPIUtils.getErrorMessage(internalErrMsg)).build();
          } finally {
              CfwContext.removeContext();
          }     
    }

}
