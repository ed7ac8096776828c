package oracle.sysman.core.gemsvc.globalemfwk.emconnect;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.core.common.globalemfwk.model.callbacks.CallbackRegistrationService;
import oracle.sysman.core.common.globalemfwk.model.callbacks.EMSiteCallbackHandler;
import oracle.sysman.core.common.globalemfwk.model.sites.EMSiteProvider;
import oracle.sysman.emInternalSDK.core.globalem.model.callbacks.CallbackManager;
import oracle.sysman.emInternalSDK.core.globalem.model.collections.CollectionManager;
import oracle.sysman.emInternalSDK.core.globalem.model.sites.Site;
import oracle.sysman.emInternalSDK.core.globalem.model.sites.SiteProviderFactory;
import oracle.sysman.emSDK.core.adminmsg.IAdminMsgCallback;
import oracle.sysman.emSDK.core.adminmsg.RegisterAdminMsgHandler;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svc.EMService;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Federation Collection Service for Enterprise Manager.
 * 
 * 
 */
public class FederationCollectionService implements EMService
{

  private static final Logger logger = Logger.getLogger(FederationCollectionService.class.getName());

  /**
   * @see oracle.sysman.emSDK.svc.EMService#init()
   */
  public void init()
  {
    ConnectionService svc = ConnectionService.getInstance();
    Connection conn = null;
    try
    {
      conn = svc.getPrivateConnection();
      EMSiteProvider siteProvider = new EMSiteProvider();
      // The provider is registered before sites are retrieved, since site loading depends on the
      // registered provider.
      SiteProviderFactory.registerSiteProvider(siteProvider);
      // once the basic initalization has happened lets load the sites
      Site.retrieveFromPersistentStore(conn);
      // load fed entity definitions
      CollectionManager collManager = siteProvider.getCollectionManagerInstance();
      collManager.loadFederatedEntityDefs();
      // load all call backs into cache
      CallbackRegistrationService crs = new CallbackRegistrationService();
      CallbackManager.createInstance(crs.loadCallbacks(conn));

      // register for site registration and de register events
      initAdminMsgHandlers();
      // Only the global site pulls from remote sites.
      if (Site.getNativeSite().isGlobal())
      {
        CollectionEngineMain engine = new CollectionEngineMain();
        engine.run();
      }
      logger.info("Initialized all Global EM services");
    }
    catch (SQLException se)
    {
      logger.severe("Error loading site information from repository: "+se.getMessage(), se);
      return;
    }
    // catch any throwable so that no exception propagates out of init
    catch (Throwable e)
    {
      logger.severe("Error initalizing factories: "+e.getMessage(), e);
      return;
    }
    finally{
      if(conn!=null){
        JDBCUtil.close(conn);
      }
    }

  }

  /**
   * This method handles the logic related to how to initialize "new site
   * registration" and "site deregistration" message handlers.
   */
  public void initAdminMsgHandlers()
  {
    try
    {
      logger.info("Registering the new site add listner ");
      IAdminMsgCallback cb = new EMSiteCallbackHandler();
      RegisterAdminMsgHandler.registerCallback("NEW_SITE_REGISTRATION", cb);
      RegisterAdminMsgHandler.registerCallback("SITE_DEREGISTRATION", cb);
    }
    catch (IllegalArgumentException ex)
    {
      logger.info("EMSite call back already registered duplicate registration "
          + ex.getMessage());
    }

  }

  /**
   * @see oracle.sysman.emSDK.svc.EMService#destroy()
   */
  public void destroy()
  {
  }

}
