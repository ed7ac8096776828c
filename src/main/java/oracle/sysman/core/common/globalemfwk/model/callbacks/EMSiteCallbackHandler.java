package oracle.sysman.core.common.globalemfwk.model.callbacks;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;

import oracle.sysman.emInternalSDK.core.globalem.model.callbacks.CallbackManager;
import oracle.sysman.emInternalSDK.core.globalem.model.callbacks.GlobalEMCallbackHandler;
import oracle.sysman.emInternalSDK.core.globalem.model.sites.Site;
import oracle.sysman.emSDK.core.adminmsg.IAdminMsg;
import oracle.sysman.emSDK.core.adminmsg.IAdminMsgCallback;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Provides callback handlers to respond to different
 * events in Global Site Hierarchy
 */
public class EMSiteCallbackHandler
  extends GlobalEMCallbackHandler
  implements IAdminMsgCallback
{
  /**
   * Admin message type for a new site registration
   */
  public static final String ADMIN_MSG_TYPE_NEW_SITE = "NEW_SITE_REGISTRATION";  
  /**
   * Admin message type for creating collections for a new site
   */
  public static final String ADMIN_MSG_TYPE_COLLS_FOR_NEW_SITE = "COLLS_FOR_NEW_SITE";
  /**
   * Admin message type for site deregistration
   */
  public static final String ADMIN_MSG_TYPE_SITE_DEREGISTERED = "SITE_DEREGISTRATION"; 
  /**
   * Admin message type for removing collections for a site that has been deregistered
   */
  public static final String ADMIN_MSG_TYPE_REMOVE_COLLS_FOR_REMOVED_SITE = "REMOVE_COLLS_FOR_REMOVED_SITE";
  /**
   * Logger for logging messages from this class
   */
  private static final Logger logger = Logger.getLogger(EMSiteCallbackHandler.class.getName());  
  
  
  @Override
  public void onSiteRegistration(Site site)
  {
    ConnectionService cs = ConnectionService.getInstance();
    Connection conn = null;
    PreparedStatement ps = null;
    logger.fine("Callback invoked for a new site registration");
    try
    {    	
      /*
       * Propagate the new site registration and the creation of its
       * collections as admin messages, which are handled asynchronously.
       */
      conn = cs.getPrivateConnection();
      // Each message is committed on its own. The registration message is therefore already
      // propagated even if the collections message then fails. The failure is only logged, and the
      // caller is not told.
      ps = conn.prepareStatement("begin em_federation_util.propagate_site_changes(?, ?); end;");
      ps.setString(1, site.getSiteId());
      ps.setString(2, EMSiteCallbackHandler.ADMIN_MSG_TYPE_NEW_SITE);
      ps.executeUpdate();
      conn.commit();
      // The statement is reused, so both parameters are set again for the second message.
      ps.clearParameters();
      ps.setString(1, site.getSiteId());
      ps.setString(2, EMSiteCallbackHandler.ADMIN_MSG_TYPE_COLLS_FOR_NEW_SITE);
      ps.executeUpdate();      
      conn.commit();
    }
    catch (SQLException se)
    {
      logger.warning("Error while propagating new site registration event to admin message listener: "+se.getMessage(), se);
    }
    finally
    {
      JDBCUtil.close(conn, ps);
    }
  }
  
  @Override
  public void handleAdminMsg(IAdminMsg msg)
  {
    String messageType = msg.getMessageType();
    HashMap params = msg.getParams();
    ConnectionService svc = ConnectionService.getInstance();
    Connection conn = null;
    logger.fine("Received admin message of type " +messageType + " and parameters " +params);
    // Only NEW_SITE_REGISTRATION and SITE_DEREGISTRATION are acted on here. The two collection
    // message types are ignored by this handler.
    if(EMSiteCallbackHandler.ADMIN_MSG_TYPE_NEW_SITE.equals(messageType))
    {
      String siteId = (String) params.get("site_id");
      logger.fine("Retrieving new site with ID " + siteId);
      try
      {
        conn = svc.getPrivateConnection();
        // Lookup failures are logged without the exception, and the message is not retried here.
        Site.retrieveNewSiteData(conn, siteId);
      }
      catch (SQLException se)
      {
        logger.warning("Error while handling admin message of type " +messageType +" and site_id " +siteId);
      }
      finally
      {
        JDBCUtil.close(conn);  
      }
    }
    else if(EMSiteCallbackHandler.ADMIN_MSG_TYPE_SITE_DEREGISTERED.equals(messageType))
    {
      String siteId = (String) params.get("site_id");
      logger.fine("Deleting site with ID " + siteId);
      // If the site lookup finds nothing, the site is treated as already deleted, so repeat
      // deliveries of this message do nothing.
      Site site = Site.getSite(siteId);
      if(site == null)
      {
        logger.fine("Site with ID " +siteId +" is already deleted");
      }
      else
      {
        CallbackManager cbkMgr = CallbackManager.getInstance();
        List<GlobalEMCallbackHandler> allHandlers = cbkMgr.getAllCallbackHandlers();
        // This handler is removed so the deregistration callbacks run on every other handler
        // without calling onSiteDeregistration here again, which would queue the same admin
        // messages again. This relies on the returned list being modifiable.
        allHandlers.remove(this);
        logger.fine("Callback invoked through admin message listener");
        logger.fine("Invoke all other callbacks except this one");
        cbkMgr.executeSiteDeregistrationCallbacks(site, allHandlers);          
        // The site is deleted only after the other handlers have run, so they still see the site's
        // data.
        site.deleteSite();  
      }        
    }
  }
  
  @Override
  public void onSiteAttributeChange(Site site, Site sitePrevValues)
  {
  }
  
  /**
   * Callback when a site is deregistered. Propagates the removal of the
   * site's collections and the site deregistration as admin messages.
   * 
   * @param site the deregistered site
   */
  @Override
  public void onSiteDeregistration(Site site)
  {    
    ConnectionService cs = ConnectionService.getInstance();
    Connection conn = null;
    PreparedStatement ps = null;
    logger.fine("Callback invoked for a site deregistration");
    try
    {
      /*
       * First propagate the removal of the collections for the removed site
       */
      conn = cs.getPrivateConnection();
      // Removing the collections is queued before the deregistration message, in the same order as
      // on registration. Each message is committed on its own.
      ps = conn.prepareStatement("begin em_federation_util.propagate_site_changes(?, ?); end;");
      ps.setString(1, site.getSiteId());
      ps.setString(2, EMSiteCallbackHandler.ADMIN_MSG_TYPE_REMOVE_COLLS_FOR_REMOVED_SITE);
      ps.executeUpdate();
      conn.commit();
      
      /*
       * Then propagate the site deregistration itself
       */
      ps.clearParameters();
      ps.setString(1, site.getSiteId());
      ps.setString(2, EMSiteCallbackHandler.ADMIN_MSG_TYPE_SITE_DEREGISTERED);
      ps.executeUpdate();    
      conn.commit();
    }
    catch (SQLException se)
    {
      logger.warning("Error while propagating site deregistration event to admin message listener: "+se.getMessage(), se);
    }    
    finally
    {
      JDBCUtil.close(conn, ps); 
    }
  }
  
  @Override
  public void onEMConnectServiceEnabled()
  {
  }
  
  @Override
  public void onEMConnectServiceDisabled()
  {
  }  
}
