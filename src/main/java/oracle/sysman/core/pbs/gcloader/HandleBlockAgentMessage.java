package oracle.sysman.core.pbs.gcloader;

import java.util.HashMap;

import oracle.sysman.emSDK.core.adminmsg.IAdminMsg;
import oracle.sysman.emSDK.core.adminmsg.IAdminMsgCallback;
import oracle.sysman.emSDK.core.omsproperties.OMSPropertyChangeInstance;
import oracle.sysman.emSDK.core.omsproperties.OMSPropertyChangeListener;
import oracle.sysman.emSDK.util.logging.Logger;

public class HandleBlockAgentMessage implements IAdminMsgCallback, OMSPropertyChangeListener
{
  
  // BBPM, BBES and all other block command should be dispatched in separate methods
  //
  public static final String BLOCK_AGENT = "BLOCK_AGENT";
  public static final String UNBLOCK_AGENT = "UNBLOCK_AGENT";
  private static final String EMD_URL_PARAM = "emd_url";
  private static final String POOL_NAME_PARAM = "pool_name";
  private static final String BLOCKED_REASON_PARAM = "blocked_reason";
  private static final String BLOCKED_CODE = "blocked_code";
  private static final String AGT_DISC_INV_PARAM = "agt_disc_inv";
  private static final String AGT_MON_INV_PARAM = "agt_mon_inv";
  private static final String PLUGIN_UPD_INV_PARAM = "plugin_upd_inv";

  public static final String REFRESH_AGENT_CACHE = "REFRESH_AGENT_CACHE";
  public static final String REFRESH_LOADER_RESOURCE_LIMIT="oracle.sysman.core.gcloader.max_recv_thread";

  private static final String AGENT_GUID = "AGENT_GUID";
 
  private static final String PROPERTY_UPDATED_VALUE = "property_updated_value";
  private static final Logger m_log = Logger.getLogger(HandleBlockAgentMessage.class);


  public void handlePropertyChange(OMSPropertyChangeInstance changeInstance) {
      
      // Only the loader receive-thread limit is acted on; changes to other properties are ignored.
      if(changeInstance.getPropertyName().equals(REFRESH_LOADER_RESOURCE_LIMIT)) {
    
	  ResourceManager.refreshLoaderResourceLimit(changeInstance.getNewValue());
	  
	    
      m_log.fine("updated property 'oracle.sysman.core.gcloader.max_recv_thread', from value '"
	  + changeInstance.getOldValue() + "' to '" 
	  + changeInstance.getNewValue());
   	  		    
      }
    }
    
    
    /**
     * Reports the value in use only for the loader receive-thread limit and null for any other
     * property name.
     */
    public String getCurrentValueInUse(String propName) {

	//in case we plan to use this method for properties other than 'oracle.sysman.core.gcloader.max_recv_thread', 
	//use appropriate logic here
	//
    	return REFRESH_LOADER_RESOURCE_LIMIT.equals(propName) ? ResourceManager.getMaxRecvThreads() : null;
    }

/**
 * Dispatches on message type; a type matching none of the three branches does nothing. Every param
 * lookup may return null when the sender omitted it.
 */
public void handleAdminMsg(IAdminMsg adminMsg)
{
    String msgType = adminMsg.getMessageType();

    HashMap params = adminMsg.getParams();
    
    // common for block & unblock commands
    
    String emdUrl = (String) params.get(EMD_URL_PARAM);
    String poolName = (String) params.get(POOL_NAME_PARAM);
     
     String agentGuid  = (String)params.get(AGENT_GUID);
     
     // The agent is blocked first; the inventory-based block is added on top only for the "BBPM"
     // code.
     if(BLOCK_AGENT.equals(msgType))
     {
       String blockReason = (String) params.get(BLOCKED_REASON_PARAM);
       Receiver.addBlockedAgent(emdUrl, blockReason, poolName);
       
       // series of conditional steps for knowing reqd information
       // 
       String blockedCode = (String) params.get(BLOCKED_CODE);
       String agtDiscInv  = (String) params.get(AGT_DISC_INV_PARAM);
       String agtMonInv   = (String) params.get(AGT_MON_INV_PARAM);
       String updInvFlag  = (String) params.get(PLUGIN_UPD_INV_PARAM);

       // A missing plugin_upd_inv param parses as false, since Boolean.parseBoolean returns false
       // for null.
       if ("BBPM".equals(blockedCode))
       {
        // Blocking should be separate method as general to BBPM and BBES
        	
       Receiver.addBlockedAgentWithInventory(emdUrl, agtDiscInv, agtMonInv, Boolean.parseBoolean(updInvFlag));
       }

     }
     else if(UNBLOCK_AGENT.equals(msgType))
     {
        
       // This default is overwritten by the lookup below, so a missing param arrives as null, not
       // "false".
       String onlyMismatchCache = "false";
      	
       // Field doesn't exists during initial rolling upgrade, hence adding null check
       
      	onlyMismatchCache = (String) params.get("only_mismatch_cache");
      	
        m_log.fine("handleAdminMsg : UNBLOCK_AGENT : onlyMismatchCache : "+onlyMismatchCache);
        // Just remove cache when received from Cache Mismatch thread
        if( onlyMismatchCache == null || onlyMismatchCache.equals("false") )
      	   Receiver.removeBlockedAgent(emdUrl, poolName);
      	
       /* Note: This method would be for both BBPM and BBES as there is no distinction between
                 methods used for unblocking.
       */
       
       // this step continues as an independent task with every unblock command 
       // irrespective of blocking code(BBPM/BBES)

       Receiver.removeBlockedAgentWithInventory(emdUrl);
     }
      else if(REFRESH_AGENT_CACHE.equals(msgType))
      {
      // Flushes cached timezone data for one agent; agentGuid is read for every message type but
      // used only here.
      UtilTimeZone.FlushAgentTimezone(agentGuid,emdUrl);
      } 
}
}
