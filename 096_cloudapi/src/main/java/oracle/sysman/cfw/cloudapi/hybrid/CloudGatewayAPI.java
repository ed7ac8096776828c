/*
 * Exposes cloud gateways over REST so they can be listed, created, updated and deleted, and lists
 * the agents that can act as gateways. Each handler calls setContext, then checkPermission(true),
 * then works through the CloudAccountManager held in mgr or through CfwHybridCloudUtils on the
 * execution context's connection. Each handler serializes its result with oMapper and
 * filterProvider for a 200 response. Any exception becomes a 500 carrying its localized message,
 * and removeContext runs in finally. The gateway listing joins each gateway to its agent's
 * manageable entity by agent target GUID to add host and agent name.
 */
package oracle.sysman.cfw.cloudapi.hybrid;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.sysman.cfw.cloudapi.common.CfwBaseRestAPI;
import oracle.sysman.cfw.cloudapi.pojo.common.CfwStatusMessage;
import oracle.sysman.cfw.cloudapi.pojo.hybrid.CloudGatewayCollection;
import oracle.sysman.cfw.cloudapi.pojo.hybrid.CloudGatewayEntity;
import oracle.sysman.cfw.cloudapi.utils.CfwAPIUtils;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.cloud.CloudGateway;
import oracle.sysman.emInternalSDK.cfw.core.hybridcloud.CloudAccountManager;
import oracle.sysman.emInternalSDK.cfw.core.hybridcloud.HybridCloudAccountManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.util.CfwHybridCloudUtils;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * API's for cloudgateways
 * 
 */

@Path("/extws/cloudservices/admin/cfw/v2/cloudgateways")
public class CloudGatewayAPI extends CfwBaseRestAPI
{
  /** CAM instance **/
  CloudAccountManager mgr;
  
  /**
   * Looks up the hybrid account manager for the current framework context and stores it in mgr;
   * every handler except getAvailableAgents dereferences mgr, so this must have run before they
   * are called.
   */
  @Override
  public void initializeManager() throws CfwException 
  {
    HybridCloudAccountManagerFactory hcf = HybridCloudAccountManagerFactory.getFactoryInstance();
    mgr = hcf.getHybridAccountManager(CfwContext.getContext());
  }
  
   private final Logger s_log = Logger.getLogger("CloudGatewayAPI.class");

    /**
     * Lists the cloud gateways from CAM.
     * 
     * @return Response.
     */
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public Response getCloudGateways()  
    {
      try 
      {
        // setContext is inside the try, so removeContext in finally still runs if context setup or
        // the permission check throws, and that failure is returned as a 500.
        setContext();
        
        checkPermission(true);
        
        // Called with both arguments null, the same call deleteCloudGateways uses to read the
        // gateway list.
        final List<CloudGateway> gateways = mgr.getGateways(null, null);

        final List<CloudGatewayEntity> gways = new ArrayList<CloudGatewayEntity>();
        
        // Collecting agent GUIDs in a set means each agent is looked up once; for example, three
        // gateways on two agents give a two-element lookup list.
        HashSet<String> gatewayGuids = new HashSet<String>();
        
        // When the manager returns null, no entity lookup is made and the response is an empty
        // collection.
        if (gateways != null) 
        {
          for(CloudGateway gway : gateways)
          {
            gatewayGuids.add(gway.getAgentTargetGuid());
          }
            
          // The returned map is keyed by agent target GUID, which lets the loop below join each
          // gateway to its agent without another query.
          Map<String, ManageableEntity> entities = CfwHybridCloudUtils.getManageableEntities(EMExecutionContext.getExecutionContext().getConnection(), new ArrayList<String>(gatewayGuids));
          
          for(CloudGateway gway : gateways)
          {
            final CloudGatewayEntity e = new CloudGatewayEntity();
            ManageableEntity me = entities.get(gway.getAgentTargetGuid());
            // A gateway whose agent is not in the map is still listed, only without host and agent
            // target name.
            if(me != null)
            {
              e.setHost(me.getHostName());
              e.setAgentTargetName(me.getName());
            }
            e.setId(gway.getId());
            e.setAccountId(gway.getAccountId());
            e.setServiceTypeId(gway.getServiceTypeId());
            e.setAgentTargetGuid(gway.getAgentTargetGuid());
            e.setEnabled(gway.getEnabled());
            
            gways.add(e);
          }
        }
        
        // The collection wraps the list together with uriInfo from the base class, and the writer
        // applies filterProvider before the JSON string becomes the response body.
        final CloudGatewayCollection gsColl = new CloudGatewayCollection(gways, uriInfo);
        final String dataStr = oMapper.writer(filterProvider).writeValueAsString(gsColl);
        return Response.ok(dataStr).build();
      } 
      catch (Exception e) 
      {
          s_log.warning("Error occurred while fetching the CatalogAPI: ", e);
          return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(CfwAPIUtils.getErrorMessage(e.getLocalizedMessage())).build();
      } 
      finally 
      {
          removeContext();
      }
    }
    
  
    /**
     * Lists the agents available as gateways.
     * 
     * @return Response.
     */
    @GET
    @Path("agents")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getAvailableAgents()  
    {
      try 
      {
        setContext();
        
        checkPermission(true);
      
        final List<ManageableEntity> agents = CfwHybridCloudUtils.getAvailableGatewayAgents(EMExecutionContext.getExecutionContext().getConnection());

        final List<CloudGatewayEntity> agentEntities = new ArrayList<CloudGatewayEntity>();
        
        for(ManageableEntity gway : agents)
        {
          // Only the service type, taken from the entity's type, and the agent GUID are filled for
          // each agent; id, account and enabled stay unset.
          final CloudGatewayEntity e = new CloudGatewayEntity();
          e.setServiceTypeId(gway.getType());
          e.setAgentTargetGuid(gway.getEntityGuid());
          agentEntities.add(e);
        }
        
        // Unlike the gateway listing, this result is written as a bare JSON array without the
        // collection wrapper.
        final String dataStr = oMapper.writer(filterProvider).writeValueAsString(agentEntities);
        return Response.ok(dataStr).build();
      } 
      catch (Exception e) 
      {
          s_log.warning("Error occurred while fetching the CatalogAPI: ", e);
          return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(CfwAPIUtils.getErrorMessage(e.getLocalizedMessage())).build();
      } 
      finally 
      {
          removeContext();
      }
    }
  
    /**
     * Creates a gateway for the agent target in the entity.
     * 
     * @return Response.
     */
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    public Response saveCloudGateways(CloudGatewayEntity entity ) 
    {
      try 
      {
        setContext();
        
        checkPermission(true);
        
        //create new gateway with targetguid passed in entity
        List<CloudGateway> gways = new ArrayList<CloudGateway>();
        // Only the agent target GUID and enabled flag come from the request body; the id is passed
        // as "0" and the other fields as null, so other values in the body are not used.
        CloudGateway gateway = new CloudGateway("0", entity.getAgentTargetGuid(), null, 
                                                 null, entity.getEnabled(), null, null, null, 
                                                 null);
        gways.add(gateway);
        
        mgr.saveGateways(gways);
        
        // The response carries only a success message localized for the request locale; the
        // created gateway is not echoed back.
        String successMsg = CfwAPIUtils.getResourceString("GATEWAY_CREATE_SUCCESS", locale);
        final CfwStatusMessage cfwStatusEntity = new CfwStatusMessage(successMsg);
        final String statusString = oMapper.writer(filterProvider).writeValueAsString(cfwStatusEntity);
        return Response.ok(statusString).build();
      } 
      catch (Exception e) 
      {
          s_log.warning("Error occurred while fetching the CatalogAPI: ", e);
          return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(CfwAPIUtils.getErrorMessage(e.getLocalizedMessage())).build();
      } 
      finally 
      {
          removeContext();
      }
    }

  

    @PUT
    @Path("{gatewayId}")
    @Produces(MediaType.APPLICATION_JSON)
    public Response updateCloudGateways(@PathParam("gatewayId")Long gatewayId,
                                              List<CloudGatewayEntity> gateways ) 
    {
      
      try 
      {
        setContext();
        checkPermission(true);
        List<CloudGateway> gways = new ArrayList<CloudGateway>();
        
        // Each body element becomes one CloudGateway carrying that element's own id, agent GUID,
        // service type, account and enabled flag, and the whole list goes to the manager in a
        // single updateGateways call.
        for(CloudGatewayEntity entity : gateways)
        {
          CloudGateway gateway = new CloudGateway(entity.getId(), entity.getAgentTargetGuid(), entity.getServiceTypeId(), 
                                                  entity.getAccountId(), entity.getEnabled(), null, null, null, 
                                                  null);
          gways.add(gateway);
        }
        
        mgr.updateGateways(gways);
        
        String successMsg = CfwAPIUtils.getResourceString("GATEWAY_UPDATE_SUCCESS", locale);
        final CfwStatusMessage cfwStatusEntity = new CfwStatusMessage(successMsg);
        final String statusString = oMapper.writer(filterProvider).writeValueAsString(cfwStatusEntity);
        return Response.ok(statusString).build();
      } 
      catch (Exception e) 
      {
          s_log.warning("Error occurred while fetching the CatalogAPI: ", e);
          return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(CfwAPIUtils.getErrorMessage(e.getLocalizedMessage())).build();
      } 
      finally 
      {
          removeContext();
      }
    }

  
    @DELETE
    @Path("{gatewayId}")
    @Produces(MediaType.APPLICATION_JSON)
    public Response deleteCloudGateways(@PathParam("gatewayId")String gatewayId)  
    {
      try 
      {
        setContext();
        checkPermission(true);
        List<CloudGateway> gwayToDelete = new ArrayList<CloudGateway>();
        
        // Reads all gateways and searches them for the path id, because the manager's delete call
        // takes gateway objects rather than an id.
        final List<CloudGateway> gateways = mgr.getGateways(null, null);

        //get the one with the proper ID
        if (gateways != null)
        for(CloudGateway gway : gateways)
        {
          
          // Matching ignores case and stops at the first hit, so at most one gateway is passed for
          // deletion per request.
          if(gatewayId.equalsIgnoreCase(gway.getId()))
          {
            gwayToDelete.add(gway);
            break;
          }
        }

        // When no id matches, or the manager returned null, an empty list is passed here and the
        // success message is still returned.
        mgr.deleteGateways(gwayToDelete);
        
        String successMsg = CfwAPIUtils.getResourceString("GATEWAY_DELETE_SUCCESS", locale);
        final CfwStatusMessage cfwStatusEntity = new CfwStatusMessage(successMsg);
        final String statusString = oMapper.writer(filterProvider).writeValueAsString(cfwStatusEntity);
        return Response.ok(statusString).build();
      } 
      catch (Exception e) 
      {
          s_log.warning("Error occurred while fetching the CatalogAPI: ", e);
          return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(CfwAPIUtils.getErrorMessage(e.getLocalizedMessage())).build();
      } 
      finally 
      {
          removeContext();
      }
    }
  
  
  
  
}
