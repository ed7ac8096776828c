package oracle.sysman.core.common.globalemfwk.model.util;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.core.common.globalemfwk.model.callbacks.CallbackRegistrationService;
import oracle.sysman.core.common.globalemfwk.model.sites.EMSiteProvider;
import oracle.sysman.emInternalSDK.core.globalem.model.callbacks.CallbackManager;
import oracle.sysman.emInternalSDK.core.globalem.model.sites.Site;
import oracle.sysman.emInternalSDK.core.globalem.model.sites.SiteProviderFactory;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svc.EMService;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * 
 * Provides the service to Load callbacks from Database and register them when
 * Global EM service starts
 * 
 */
public class GlobalEMFederationService implements EMService
{

	private static final Logger logger = Logger.getLogger(GlobalEMFederationService.class.getName());

	/**
	 * Function is used to load all factories during startup. It is used only for Global EM
	 * specific functionality
	 */
	public void init()
	{
		ConnectionService svc = ConnectionService.getInstance();
		Connection conn = null;
		try
		{
			// A private connection is used only for startup loading and is always closed in
			// finally.
			conn = svc.getPrivateConnection();
			// Register the EMSiteProvider
			EMSiteProvider siteProvider = new EMSiteProvider();
			// The site provider is registered before Site.retrieveFromPersistentStore, which
			// depends on it.
			SiteProviderFactory.registerSiteProvider(siteProvider);
			
			Site.retrieveFromPersistentStore(conn);
			
			CallbackRegistrationService crs = new CallbackRegistrationService();
			// Callbacks are read while the connection is still open and handed to CallbackManager
			// once.
			CallbackManager.createInstance(crs.loadCallbacks(conn));
			logger.info("Initialized all Global EM services");
		} catch (SQLException se)
		{
			logger.severe("Error loading site information from repository: " + se.getMessage(), se);
			return;
		}catch (Throwable e) {
            logger.severe("Error initalizing factories: " + e.getMessage(), e);
            return;
        }finally
		{
			if (conn != null)
			{
				JDBCUtil.close(conn);
			}

		}
		
	}

	/**
	 * destroy method is currently not used
	 */
	public void destroy()
	{

	}

}
