/*
 * Reads and changes the proxy used by the hybrid agent over REST, reporting it as one of NO_PROXY,
 * MOS_PROXY or CUST_PROXY. The type is derived, not stored: an empty agent proxy setting means
 * NO_PROXY, an agent proxy whose hostname matches the MOS proxy hostname ignoring case means
 * MOS_PROXY, and anything else means CUST_PROXY. The update handler validates the requested type.
 * It derives the current type the same way, then deletes or creates the proxy target through
 * CfwHybridCloudUtils on the execution context's connection. Both handlers run setContext and
 * checkPermission inside a try, turn any exception into a 500, and call removeContext in finally.
 */
package oracle.sysman.cfw.cloudapi.hybrid;

import java.util.Map;

import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.sysman.cfw.cloudapi.common.CfwBaseRestAPI;
import oracle.sysman.cfw.cloudapi.pojo.common.CfwStatusMessage;
import oracle.sysman.cfw.cloudapi.pojo.hybrid.CloudProxySettingEntity;
import oracle.sysman.cfw.cloudapi.utils.CfwAPIUtils;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.hybridcloud.CloudAccountManager;
import oracle.sysman.emInternalSDK.cfw.core.hybridcloud.HybridCloudAccountManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.util.CfwHybridCloudUtils;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * proxy settings API's
 * 
 */


@Path("/extws/cloudservices/admin/cfw/v2/cloudproxysettings")
public class CloudProxySettingsAPI extends CfwBaseRestAPI
{
  private final Logger s_log = Logger.getLogger("CloudProxySettingsAPI.class");
  
  /** CAM instance **/
  private CloudAccountManager mgr;
  
  private String hybridAgentProxyName = "HybridAgentProxy";
  
  @Override
  public void initializeManager() throws CfwException 
  {
    HybridCloudAccountManagerFactory hcf = HybridCloudAccountManagerFactory.getFactoryInstance();
    mgr = hcf.getHybridAccountManager(CfwContext.getContext());
  }
  
  /**
   * Returns the current agent proxy setting and its type.
   * 
   * @return Response.
   */
  @GET
  @Produces(MediaType.APPLICATION_JSON)
  public Response getProxySettings()  
  {
    try 
    {
      setContext();
      checkPermission(true);
      
      CloudProxySettingEntity entity = new CloudProxySettingEntity();
      // Both settings come back as maps whose "hostname", "port" and "protocol" keys are read
      // below.
      Map<String, String> mosProxySetting = CfwHybridCloudUtils.fetchMosProxy(EMExecutionContext.getExecutionContext().getConnection());
      Map<String, String> proxySetting = CfwHybridCloudUtils.fetchAgentProxy(EMExecutionContext.getExecutionContext().getConnection());
      
      // With no agent proxy set, host, port and protocol stay unset on the returned entity.
      if(proxySetting.size() == 0)
      {
         entity.setProxyType("NO_PROXY");
      }
      else
      {
              
        String mosProxy = mosProxySetting.get("hostname");
        String proxy = proxySetting.get("hostname");
        // MOS_PROXY needs both hostnames present and equal ignoring case; for example, if the MOS
        // map has no hostname, any agent proxy is reported as CUST_PROXY.
        if(mosProxy != null && proxy != null && mosProxy.equalsIgnoreCase(proxy))
          entity.setProxyType("MOS_PROXY");
        else
          entity.setProxyType("CUST_PROXY");
        
        entity.setHostName(proxySetting.get("hostname"));
        entity.setPort(proxySetting.get("port"));
        entity.setProtocol(proxySetting.get("protocol"));
      }

      // The entity object itself is handed to JAX-RS for serialization, whereas updateProxy writes
      // its status message through oMapper.
      return Response.ok(entity).build();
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
  @Produces(MediaType.APPLICATION_JSON)
  public Response updateProxy(CloudProxySettingEntity entity ) 
  {
    try 
    {
      setContext();
      checkPermission(true);
      
      // A missing type is rejected before any change is made, with a message listing the three
      // accepted values.
      if(entity.getProxyType() == null)
        throw new CfwException(CfwAPIUtils.getResourceString("PROXY_TYPE_MANDATORY", locale, " NO_PROXY, MOS_PROXY, CUST_PROXY"));
      Map<String, String> mosProxySetting = CfwHybridCloudUtils.fetchMosProxy(EMExecutionContext.getExecutionContext().getConnection());
      Map<String, String> proxySetting = CfwHybridCloudUtils.fetchAgentProxy(EMExecutionContext.getExecutionContext().getConnection());
      
      // Stays 80 unless the type is CUST_PROXY, or MOS_PROXY with a port in the MOS proxy
      // setting.
      int port = 80;
      // Types are compared ignoring case, so "cust_proxy" is accepted; only a custom proxy
      // requires host and protocol, and a null or non-numeric port fails here with
      // PROXY_PORT_INVALID.
      if(entity.getProxyType().equalsIgnoreCase("CUST_PROXY"))
      {
        if(entity.getHostName() == null)
          throw new CfwException(CfwAPIUtils.getResourceString("PROXY_HOSTNAME_MANDATORY", locale));
        if(entity.getProtocol() == null)
          throw new CfwException(CfwAPIUtils.getResourceString("PROXY_PROTOCOL_MANDATORY", locale));
        try{
          port = Integer.parseInt(entity.getPort());
        }
        catch(NumberFormatException nfe)
        {
          throw new CfwException(CfwAPIUtils.getResourceString("PROXY_PORT_INVALID", locale));
        }
      }
      
      // Uses the same hostname rule as getProxySettings, so the branches below know whether an
      // existing target must be removed before a new one is created.
      String originalSetting = "NO_PROXY";
      if(proxySetting.size() != 0)
      {
        String mosProxy = mosProxySetting.get("hostname");
        String proxy = proxySetting.get("hostname");
        if(mosProxy != null && proxy != null && mosProxy.equalsIgnoreCase(proxy))
          originalSetting = "MOS_PROXY";
        else
          originalSetting = "CUST_PROXY";
      }
        
      // A custom proxy replacing a MOS proxy deletes it first; when the previous type was
      // CUST_PROXY or NO_PROXY, createProxyTarget is called without a delete.
      if("CUST_PROXY".equalsIgnoreCase(entity.getProxyType()))
      {
        //if this was the mos proxy, remove it first
        if("MOS_PROXY".equalsIgnoreCase(originalSetting))
        {
          CfwHybridCloudUtils.deleteProxy(EMExecutionContext.getExecutionContext().getConnection());
        }

        CfwHybridCloudUtils.createProxyTarget(EMExecutionContext.getExecutionContext().getConnection(), entity.getHostName(), port, entity.getProtocol());
      }
      else if("NO_PROXY".equalsIgnoreCase(entity.getProxyType()))
      {
        // NO_PROXY deletes the proxy without checking what the previous type was.
        CfwHybridCloudUtils.deleteProxy(EMExecutionContext.getExecutionContext().getConnection());
      }
      else if("MOS_PROXY".equalsIgnoreCase(entity.getProxyType()))
      {
        if("CUST_PROXY".equalsIgnoreCase(originalSetting))
        {
          //if this was a customer proxy, remove it first
          CfwHybridCloudUtils.deleteProxy(EMExecutionContext.getExecutionContext().getConnection());
        }
          
        //the mos proxy is always set with https
        if(mosProxySetting.get("port") != null)
          port = Integer.parseInt(mosProxySetting.get("port"));
        // The MOS hostname is reused with https; a port string in the MOS setting replaces 80, and
        // a non-numeric one throws NumberFormatException, which the outer catch returns as a 500.
        CfwHybridCloudUtils.createProxyTarget(EMExecutionContext.getExecutionContext().getConnection(), 
                                 mosProxySetting.get("hostname"), port, "https");
      }
      else
      {
        // Any other type text is rejected with the same message as a missing type.
        throw new CfwException(CfwAPIUtils.getResourceString("PROXY_TYPE_MANDATORY", locale, " NO_PROXY, MOS_PROXY, CUST_PROXY"));
      }

      // Reached only after a create or delete call returned without throwing; the reply is just a
      // localized success message.
      String successMsg = CfwAPIUtils.getResourceString("PROXY_UPDATE_SUCCESS", locale);
      final CfwStatusMessage cfwStatusEntity = new CfwStatusMessage(successMsg);
      final String statusString = oMapper.writer(filterProvider).writeValueAsString(cfwStatusEntity);
      return Response.ok(statusString).build();
      
    } 
    catch (Exception e) 
    {
        s_log.warning("Error occurred while fetching the saveProxy: ", e);
        return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(CfwAPIUtils.getErrorMessage(e.getLocalizedMessage())).build();
    } 
    finally 
    {
        removeContext();
    }
  }
  
}
