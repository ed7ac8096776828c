/*
 * Loads the site configuration of the current target system, splits its rows into a primary
 * system, the current system and a list of standby systems, and saves edits to that list back
 * through ConfigurationManager. initPage clears all state, fetches the rows for the target name
 * and hands them to readSiteConfiguration, then keeps a copy of the standby list as
 * origStandbySystems. saveSiteConfiguration compares the edited standbySystems with that copy,
 * using contains, to find which systems were added and which were removed. reverseRole,
 * saveSiteConfiguration and deleteSiteConfiguration each finish by calling initPage again to
 * reload. Every method that builds a ConfigurationManager or TargetManager calls
 * DatabaseTransactionHandler.releaseApplicationModule in a finally block.
 */
package oracle.sysman.ai.siteguard.ui.pagemodel;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.sysman.ai.siteguard.model.helper.DatabaseTransactionHandler;
import oracle.sysman.ai.siteguard.model.manager.ConfigurationManager;
import oracle.sysman.ai.siteguard.model.manager.TargetManager;
import oracle.sysman.ai.siteguard.pojo.configuration.Configuration;
import oracle.sysman.ai.siteguard.pojo.db.SiteType;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Page model for the Site Guard general configuration page.
 */
public class GeneralConfigPageModel extends EMObject
{
    public final static String BEAN_NAME = "viewScope.ai_siteguard_general_configuration_pagemodel";

    private static final Logger logger = Logger.getLogger(GeneralConfigPageModel.class);
    /**
     * The raw rows returned for the target name by the last load.
     */
    private List<Configuration> configList;
    private Configuration primarySystem;
    /**
     * The row whose site name equals the target name, or the placeholder primary when nothing is
     * configured. It stays null when rows exist but none of them matches.
     */
    private Configuration currentSystem;
    /**
     * The editable list of every non-primary row. The page changes it through setStandbySystems
     * and addStandbySystem.
     */
    private List<Configuration> standbySystems;
    /**
     * A copy taken at load time. It stays null when the load found no configuration.
     */
    private List<Configuration> origStandbySystems;
    private boolean configured;
    /**
     * Passed as the last argument to the create and update calls.
     */
    private String user;
    private boolean configAltered;
    private boolean sgConfigWithSingleSystem;

    public GeneralConfigPageModel()
    {

    }

    /**
     * Any failure is printed and logged but not rethrown, so the fields keep whatever initPage had
     * set before the error.
     */
    public void initializeData()
    {       
            try
            {
                initPage();
            }
            catch (Exception e)
            {
                e.printStackTrace();
                logger.severe(e.getMessage(), e);
            }          
    }

    private void initPage() throws Exception
    {
        try{
        String systemName = getTargetName();

        Connection dbConnection = getConnection();
        // A null connection is only logged. The load continues, and the null is still handed to
        // ConfigurationManager.
        if (dbConnection == null)
        {
            logger.severe("Something is really wrong!!!! Connection is null",
                    new Object[] { dbConnection });
        }
        else
        {
            logger.info("Got the connection.. Proceed.", null);
        }

        // Clears the state left by the previous load, so that a reload after a save or delete does
        // not carry over old lists or flags.
        primarySystem = null;
        currentSystem = null;
        configured = false;
        standbySystems = null;
        origStandbySystems = null;
        configAltered = false;
        sgConfigWithSingleSystem = false;

        ConfigurationManager configManager = new ConfigurationManager(dbConnection);

        configList = configManager.getConfiguration(systemName);
        
            readSiteConfiguration(configList, systemName);
    
       
        if (this.standbySystems != null)
        {
            // A new list holding the same Configuration objects. Later adds and removes on
            // standbySystems leave this copy unchanged, which is what makes the diff at save time
            // possible.
            this.origStandbySystems = new ArrayList<Configuration>(this.standbySystems); // clone
                                                                                         // standby
                                                                                         // systems
        }

        logger.info("Primary System : " + primarySystem, null);
        if (this.standbySystems == null)
        {
            logger.info("Standby System is null", null);
        }
        else
        {
            logger.info("Standby System is not null", null);
            for (Configuration sys : this.standbySystems)
            {
                logger.info("Standby System " + sys, null);
            }
        }
    	} finally{
 	   	// Runs even when the query throws, so the module is released on every path.
 	   	DatabaseTransactionHandler.releaseApplicationModule();
 	   }     
    }

    /**
     * With no rows, this builds a placeholder PRIMARY named after the target and leaves
     * standbySystems null, so origStandbySystems also stays null. Otherwise every row that is not
     * PRIMARY is treated as a standby. Example: rows A(PRIMARY), B(STANDBY) and
     * C(VALIDATE_STANDBY) with target B give primary A, current B and standbys [B, C].
     */
    private void readSiteConfiguration(List<Configuration> configList, String systemName)
            throws Exception
    {
        if (configList == null || configList.isEmpty())
        {
            // no configuration returned for the given system
  
            primarySystem = new Configuration();
            primarySystem.setSiteName(getTargetName());
            primarySystem.setSiteType(SiteType.PRIMARY);
            currentSystem = primarySystem;
            configured = false;
        }
        else
        {   
            configured = true;
            this.standbySystems = new ArrayList<Configuration>();
            for (Configuration config : configList)
            {
                // Throws if systemName is null. If several rows share the target name, the last
                // one wins.
                if(systemName.equals(config.getSiteName()))
                {
                    currentSystem = config;
                }

                // A row with a null site type throws here. If several rows are PRIMARY, the last
                // one is kept.
                if (config.getSiteType().equals(SiteType.PRIMARY))
                {
                    primarySystem = config;
                }
                else if (config.getSiteType().equals(SiteType.STANDBY))
                {
                    standbySystems.add(config);
                }
                else
                {
                    standbySystems.add(config);
                }
            }
        }
    }

    /**
     * Fetches every configuration, then makes one extra query per configuration. Only those for
     * which ifConfigurationHasSingleSystem is false are returned.
     */
    public List<Configuration> getAllSites() throws Exception
    {
    	try{
        List<Configuration> sites = new ArrayList<Configuration>();

        ConfigurationManager configManager = new ConfigurationManager(getConnection());

        List<Configuration> allConfigs = configManager.getConfiguration();
        for (Configuration configuration : allConfigs)
        {
            if (!configManager.ifConfigurationHasSingleSystem(configuration.getSiteName()))
            {
                // sites with single system not added
                sites.add(configuration);
            }
        }
        return sites;
    	} finally{
  	   	DatabaseTransactionHandler.releaseApplicationModule();
  	   }   
    }

    /**
     * Sends the current primary name and the target name as the standby. If reverseRole throws,
     * the module is still released but the reload is skipped.
     */
    public void reverseRole() throws Exception
    {
        try{
        ConfigurationManager configManager = new ConfigurationManager(getConnection());
        if (configured)
        {
            String standbySystem = getTargetName();
            configManager.reverseRole(primarySystem.getSiteName(), standbySystem);
        }
        } finally{
        DatabaseTransactionHandler.releaseApplicationModule();
        }
        initPage();
    }

    /**
     * A configured site is updated with the names of the added standbys, and then each removed
     * standby is deleted on its own. An unconfigured site is created from the primary name and
     * every standby name. Example: original [B, C], edited [C, D] means an update with ["D"] and a
     * delete of B.
     */
    public void saveSiteConfiguration() throws Exception
    {
        try{
        ConfigurationManager configManager = new ConfigurationManager(getConnection());
        if (configured)
        {
            // update the configuration
            List<Configuration> addedSystems = getNewlyAddedStandbySystems();
            // The added list is null when either list was null, so the update call is skipped.
            if (addedSystems != null && !addedSystems.isEmpty())
            {
                configManager.updateConfiguration(primarySystem.getSiteName(),
                        convertSiteGuardConfigurationToString(addedSystems), user);
            }

            // if any systems removed from config
            List<Configuration> deletedSystems = getDeletedStandbySystems();
            if (deletedSystems != null && !deletedSystems.isEmpty())
            {
                for (Configuration deletedSystem : deletedSystems)
                {
                    // Deletes by standby site name with a null primary argument. Compare the
                    // whole-configuration delete below, which passes the primary name and null.
                    configManager.deleteConfiguration(null, deletedSystem.getSiteName());
                }
            }
        }
        else
        {
            // In the unconfigured case origStandbySystems is null, so the added and removed diffs
            // cannot be used and every standby is sent at once.
            configManager.createConfiguration(primarySystem.getSiteName(),
                    convertSiteGuardConfigurationToString(this.standbySystems), user);
        }
        } finally{
        DatabaseTransactionHandler.releaseApplicationModule();
        }
        initPage();
    }

    public void deleteSiteConfiguration() throws Exception
    {
        try{
        ConfigurationManager configManager = new ConfigurationManager(getConnection());
        if (configured)
        {
            configManager.deleteConfiguration(primarySystem.getSiteName(), null);
        }
        } finally{
        DatabaseTransactionHandler.releaseApplicationModule();
        }
        initPage();
    }

    /**
     * Returns the site names in list order. A null list gives the shared, unmodifiable
     * Collections.EMPTY_LIST.
     */
    private List<String> convertSiteGuardConfigurationToString(
            List<Configuration> systems)
    {
        if (systems == null)
        {
            return Collections.EMPTY_LIST;
        }
        List<String> systemStrs = new ArrayList<String>();
        for (Configuration system : systems)
        {
            systemStrs.add(system.getSiteName());
        }
        return systemStrs;
    }

    /**
     * Returns null when either list is null, otherwise the original entries that the edited list
     * no longer contains. Matching relies on Configuration.equals.
     */
    private List<Configuration> getDeletedStandbySystems()
    {
        List<Configuration> deletedSystems = new ArrayList<Configuration>();
        if(origStandbySystems == null || standbySystems == null)
        {
            return null;
        }
        for (Configuration origStdbySys : origStandbySystems)
        {
            // if not in current config
            if (!this.standbySystems.contains(origStdbySys))
            {
                deletedSystems.add(origStdbySys);
            }
        }
        return deletedSystems;
    }

    /**
     * The mirror of getDeletedStandbySystems: it returns the edited entries that are missing from
     * the load-time copy, or null when either list is null.
     */
    private List<Configuration> getNewlyAddedStandbySystems()
    {
        List<Configuration> newlyAddedSystems = new ArrayList<Configuration>();

        if (this.standbySystems == null || this.origStandbySystems == null)
        {
            return null;
        }

        for (Configuration stdbySys : this.standbySystems)
        {
            // if not in original config
            if (!this.origStandbySystems.contains(stdbySys))
            {
                newlyAddedSystems.add(stdbySys);
            }
        }
        return newlyAddedSystems;
    }

    /*
     * Returns the newly added standby systems for which the configuration manager
     * reports a single-system configuration.
     * 
     * If there are no newly added standby systems, returns an empty list.
     */ 
    public List<Configuration> getExistingConfiguredSystems() throws Exception
    {    	 	
        try
        {
            List<Configuration> configuredSystems = new ArrayList<Configuration>();

            List<Configuration> newlyAddedStandbySystems = getNewlyAddedStandbySystems();
            if (newlyAddedStandbySystems != null && newlyAddedStandbySystems.size() > 0)
            {
                // The manager is only built when there is something to check. The calls below make
                // one query per added system.
                ConfigurationManager configManager = new ConfigurationManager(getConnection());
                for (Configuration system : newlyAddedStandbySystems)
                {
                    if (configManager.ifConfigurationHasSingleSystem((system.getSiteName())))
                    {
                        if(!configuredSystems.contains(system))
                        	configuredSystems.add(system);
                    }
                }
            }
            return configuredSystems;
        }
        finally{
      	   	DatabaseTransactionHandler.releaseApplicationModule();
      	} 
    }

    /**
     * Computes the same removed set as getDeletedStandbySystems and is reachable from the page. It
     * returns null before any configured load.
     */
    public List<Configuration> getNewlyRemovedStandbySystems() throws Exception
    {
        List<Configuration> newlyRemovedStandbySystems = new ArrayList<Configuration>();
        if (this.standbySystems == null || this.origStandbySystems == null)
        {
            return null;
        }
        for (Configuration origStdbySys : origStandbySystems)
        {
            // if not in current (updated) config
            if (!this.standbySystems.contains(origStdbySys))
            {
                newlyRemovedStandbySystems.add(origStdbySys);
            }
        }
        return newlyRemovedStandbySystems;
    }

    public Configuration getPrimarySystem()
    {
        logger.entering("SiteGuardConfiguration", "getPrimarySystem",
                new Object[] { primarySystem });
        return primarySystem;
    }

    /**
     * Requires currentSystem. After a load where no row matched the target name, this call throws
     * NullPointerException.
     */
    public String getCurrentSystem()
    {
        logger.entering("SiteGuardConfiguration", "getCurrentSystem",
                new Object[] { this.currentSystem });
        return currentSystem.getSiteName();
    }

    public String getRole()
    {
        // The logging argument is evaluated before the call, so a null current system or site type
        // throws here even when logging is off.
        logger.entering("SiteGuardConfiguration", "getRole",
                new Object[] { this.currentSystem.getSiteType().value() });
        return currentSystem.getSiteType().value();
    }
    
    /**
     * This and the next two checks compare the current system's type with a single SiteType
     * constant. Each throws if currentSystem is null.
     */
    public boolean isRoleValidateStandby()
    {
    	if (this.currentSystem.getSiteType().equals(SiteType.VALIDATE_STANDBY))
        {
            return true;
        }
        return false;
    }

    public boolean isRoleStandby()
    {
        if (this.currentSystem.getSiteType().equals(SiteType.STANDBY))
        {
            return true;
        }
        return false;
    }

    public boolean isRolePrimary()
    {
        if (this.currentSystem.getSiteType().equals(SiteType.PRIMARY))
        {
            return true;
        }
        return false;
    }

    /**
     * Returns false only after a primary current system has been seen with an empty, non-null
     * standby list. Once set, the flag stays set until initPage clears it. Example: primary with
     * standbys [] returns false, and a null standby list returns true.
     */
    public boolean ifConfigurationHasSingleSystem()
    {
        if (isRolePrimary())
        {
            if (this.standbySystems != null && this.standbySystems.size() == 0)
            {
                this.sgConfigWithSingleSystem = true;
            }
        }
        return !this.sgConfigWithSingleSystem;
    }

    /**
     * Replaces the list reference only. origStandbySystems is untouched, so the next save still
     * compares against the load-time copy.
     */
    public void setStandbySystems(List<Configuration> standbySystems)
    {
        this.standbySystems = standbySystems;
    }

    /**
     * Creates the list on first use. This covers the unconfigured case, where the load leaves
     * standbySystems null.
     */
    public void addStandbySystem(Configuration standbySystem)
    {
        if (this.standbySystems == null)
        {
            this.standbySystems = new ArrayList<Configuration>();
        }
        this.standbySystems.add(standbySystem);
    }

    public List<Configuration> getStandbySystems()
    {
        logger.entering("SiteGuardConfiguration", "getStandbySystems",
                new Object[] { this.standbySystems });
        return standbySystems;
    }

    public boolean isConfigured()
    {
        return configured;
    }

    public List<Configuration> getOrigStandbySystems()
    {
        return origStandbySystems;
    }

    public void setUser(String user)
    {
        this.user = user;
    }

    public boolean isConfigAltered()
    {
        return configAltered;
    }

    /**
     * Only stored here and cleared by initPage. Nothing else in this class reads it.
     */
    public void setConfigAltered(boolean configAltered)
    {
        this.configAltered = configAltered;
    }
    
    /**
     * Any failure, including a null primarySystem, gives "generic_system". The module is released
     * in both cases.
     */
    public String getPrimarySystemTargetType(){
    	try{
    	TargetManager targetManager = new TargetManager(getConnection());
    	return targetManager.getTargetType(primarySystem.getSiteName());
    	}catch(Exception e){
    		return "generic_system";
    	}
    	finally
    	{
    		DatabaseTransactionHandler.releaseApplicationModule();
    	}
    }
}
