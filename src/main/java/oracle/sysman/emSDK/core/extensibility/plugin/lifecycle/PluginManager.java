/*
 * Makes the plugins deployed on this OMS visible to class loading and resource-bundle lookup. The
 * instance comes from the EMService registry through getInstance. init must run first: it creates
 * a PluginResourceClassLoader and installs it as the parent of the current loader. Until then,
 * updateCurrentPluginsInClassPath does nothing. Each refresh reads the deployed plugins from the
 * repository over a new connection, caches them, and sets their J2EE artifacts as the class path
 * of both the class loader and the MP resource bundles.
 */
package oracle.sysman.emSDK.core.extensibility.plugin.lifecycle;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.core.common.extensibility.inventory.EMPluginInventory;
import oracle.sysman.core.common.extensibility.inventory.EMPluginInventoryManager;
import oracle.sysman.core.common.extensibility.plugin.EMPluginConstructionException;
import oracle.sysman.core.common.extensibility.plugin.EMPluginDoesNotExistException;
import oracle.sysman.core.common.extensibility.plugin.EMPluginInt;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.EMPluginDeploymentUtil;
import oracle.sysman.core.common.extensibility.plugin.lifecycle.PluginManagerHelper;
import oracle.sysman.core.common.extensibility.plugin.lifecycle.PluginResourceClassLoader;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPlugin;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginId;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginVersion;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svc.EMService;
import oracle.sysman.emSDK.svc.EMServiceUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.rsc.MPPluginsRscBundles;

/**
 * The PluginManager is responsible for driving the plugin management functionality.
 */

public class PluginManager implements EMService
{
  // Plugin List
  private List<EMPlugin>          plugins                  = new ArrayList<EMPlugin>();

  /**
   * Stays null until init runs; updateCurrentPluginsInClassPath checks it and skips the refresh
   * while it is null.
   */
  private PluginResourceClassLoader pluginResourceClassLoader = null;
  
  private static final Logger     LOGGER                   = Logger.getLogger(PluginManager.class.getName());

  /**
   * Gets the Singleton instance of PluginManger class.
   * 
   * @return the Singleton instance
   */
  public static PluginManager getInstance()
  {  	
    PluginManager pm = null;
	  LOGGER.fine("Returning existing PluginManager intance: ");
    // Nothing is created here; the instance is whatever the service registry holds under this
    // class name.
    pm = (PluginManager) EMServiceUtil.getEMService(PluginManager.class.getName());
    return pm;
  }

  /**
   * Initialize the plugin resource class loader and load the deployed plugins into its class path.
   */
  public void init()
  {
    ClassLoader current = getClass().getClassLoader();
    // The original parent is read before the update below changes it, so the plugin loader ends up
    // between the current loader and that parent: current loader, then plugin loader, then former
    // parent.
    ClassLoader parent   =  current.getParent();
    
    this.pluginResourceClassLoader = PluginResourceClassLoader.getInstance(parent);
   
    //Now update the current class loader to have this ClassLoader as the parent
    PluginResourceClassLoader.UpdateParentForClassLoader(current, this.pluginResourceClassLoader);
    
    this.updateCurrentPluginsInClassPath();
    
    LOGGER.fine("PluginManager Initialized..");
  }
  
  public void updateCurrentPluginsInClassPath()
  {	 
	 if (pluginResourceClassLoader != null)
     {
	  	Connection conn = null;
	  	try
	  	{ 	      
	  		conn = PluginManagerHelper.getConnection();
	  		// With no connection, the cached list and class path stay as they were and nothing is
	  		// logged.
	  		if (conn != null)
	  		{
	  			// Replaces the cached list on every call; a query failure throws, leaving the
	  			// list and classpath as they were.
	  			this.plugins = loadPluginsDeployed(conn);
	  			// The artifact list built from the new plugin list goes to both the class loader
	  			// and MPPluginsRscBundles, so classes and bundles resolve against the same set of
	  			// plugins.
	  			List <String>  pluginsJ2eeArtifact = PluginManagerHelper.getPluginJ2eeArtifactForMPs(this.plugins);
            LOGGER.fine("updateCurrentPluginsInClassPath " + pluginsJ2eeArtifact);
	  			this.pluginResourceClassLoader.setClassPath(pluginsJ2eeArtifact);
	  			// Bundles already held in the ResourceBundle cache would keep resolving from the
	  			// old class path, which is why the cache is cleared next.
	  			MPPluginsRscBundles.setMPPluginsClassPath(pluginsJ2eeArtifact);
	  			// clear cache of base bundle
	  			ResourceBundle.clearCache();
	  		}
	  	}
	  	catch(SQLException ex)
	  	{
		  	// Failures are only logged, so callers of this method never see an exception from the
		  	// refresh.
		  	LOGGER.warning("Could not get Connection  " + ex.getMessage());  	
	  	}	  	
	  	catch(EMPluginDoesNotExistException pdne)
	  	{
	  		LOGGER.warning("Exception occurred while getting all the plug-ins deployed: " + pdne.toString());
	  	}
	  	catch(EMPluginConstructionException pce)
	  	{
	  		LOGGER.warning("Exception occurred while getting all the plug-ins deployed: " + pce.toString());
	  	}
	  	finally
	  	{
	  		// The connection opened by this method is closed whether the refresh succeeded, failed
	  		// or was skipped.
	  		if (conn != null)
	  			JDBCUtil.close(conn);	  		
	  	}	 
     }
	 else
	 {
		 LOGGER.fine("Not updating classpath PluginResourceClassLoader is null");
	 }
  }

  /**
   * Destroy the service; does nothing.
   */
  public void destroy()
  { 
  }


  /**
   * Reads the plugins deployed on this OMS over the caller's connection, which is left open. Each
   * inventory row becomes an EMPluginInt built from its plugin ID and version. Any lookup,
   * construction or SQL failure is logged with a stack trace, and the rows already converted are
   * still returned: a failure on the third of five rows gives a two-element list. An empty
   * inventory gives an empty list.
   */
  public List<EMPlugin> getAllPluginsDeployed(Connection conn)
  {
    EMPluginInventory empi = null;
    List<EMPlugin>  retList = new ArrayList<EMPlugin>();

    try
    {
       EMPluginInventoryManager piv = new EMPluginInventoryManager();
       //get guid from OMS name.
       Vector <EMPluginInventory> pluginInv = piv.getAllPluginsDeployed(EMPluginDeploymentUtil.
               getGuidFromOMSName(PluginManagerHelper.getOMSUniqueName()),conn);
       EMPlugin  emPlugin = null;
      if(pluginInv.size() > 0)
      {
        for(int i = 0; i < pluginInv.size(); i++)
        { 
           empi = pluginInv.get(i);
           retList.add (new EMPluginInt(new EMPluginId(empi.getPluginID()),
              new EMPluginVersion(empi.getPluginVersion()),conn, null));
        }

      }
    }
    catch(EMPluginDoesNotExistException pdne)
    {
      LOGGER.warning("Exception occurred while getting all the plug-ins deployed: " + pdne.toString());
      pdne.printStackTrace();
    }
    catch(EMPluginConstructionException pce)
    {
      LOGGER.warning("Exception occurred while getting all the plug-ins deployed: " + pce.toString());
      pce.printStackTrace();
    }
    catch(SQLException e)
    {
    	LOGGER.warning("Exception occured while getting all the Plugins Deployed :" + e.toString());
    	e.printStackTrace();
    }
    LOGGER.fine("getAllPluginsDeployed " + retList);
    return retList;
  }

  /**
   * Does the same repository read as getAllPluginsDeployed, but every failure propagates, so
   * updateCurrentPluginsInClassPath replaces its cache only with a complete list.
   */
  private List<EMPlugin> loadPluginsDeployed(Connection conn)
    throws EMPluginDoesNotExistException, EMPluginConstructionException, SQLException
  {
    List<EMPlugin> retList = new ArrayList<EMPlugin>();
    Vector<EMPluginInventory> pluginInv = new EMPluginInventoryManager().getAllPluginsDeployed(
        EMPluginDeploymentUtil.getGuidFromOMSName(PluginManagerHelper.getOMSUniqueName()), conn);
    for (EMPluginInventory empi : pluginInv)
    {
      retList.add(new EMPluginInt(new EMPluginId(empi.getPluginID()),
          new EMPluginVersion(empi.getPluginVersion()), conn, null));
    }
    return retList;
  }
}
