package oracle.sysman.ai.siteguard.model.service.impl;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.ai.siteguard.model.helper.DatabaseTransactionHandler;
import oracle.sysman.ai.siteguard.model.logger.util.SiteGuardMsgFormatter;
import oracle.sysman.ai.siteguard.model.manager.ConfigurationManager;
import oracle.sysman.ai.siteguard.model.manager.SitePropertiesManager;
import oracle.sysman.ai.siteguard.model.service.SiteGuardConfiguration;
import oracle.sysman.ai.siteguard.model.util.StringUtil;
import oracle.sysman.ai.siteguard.model.validator.ConfigurationValidator;
import oracle.sysman.ai.siteguard.pojo.configuration.Configuration;
import oracle.sysman.ai.siteguard.pojo.db.SiteType;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This class implements SiteGuardConfiguration(Sites Configuration and Associations) APIs for configuration set/get operation.
 *
 */
public class SiteGuardConfigurationImpl extends SiteGuardImplBase implements SiteGuardConfiguration {
  private static Logger logger = Logger.getLogger(SiteGuardConfigurationImpl.class);
  private final String className = SiteGuardConfigurationImpl.class.getSimpleName();

  // Instance of the configuration manager.
  private ConfigurationManager configurationManager = null;

  // Instance of the sites manager.
  @SuppressWarnings("unused")
  private SitePropertiesManager siteManager = null;

  // Instance of the configuration validator.
  private ConfigurationValidator cfgValidator = null;

  // Database connection instance. This instance is used to create managers and validator.
  private Connection connection = null;

  // EM user name initiating a service request.
  private String emUser = null;

  // Resource bundle to retrieve the internationalized messages.
  private ResourceBundle rb = null;
  
  private static final String NEWLINE = "\n" ;

  /**
   * The API initializes DB connection and configures all the managers and validators required by the API.
   *
   * @param connection database connection instance.
   * @param emUser em user name initiating a service request.
   * @param rb instance of resource bundle.
   * @throws Exception if any internal error occurs.
   */
  public SiteGuardConfigurationImpl(Connection connection, String emUser, ResourceBundle rb) throws Exception {
    this.connection = connection;
    this.emUser = emUser;
    this.rb = rb;
    this.configurationManager = new ConfigurationManager(this.connection);
    this.siteManager = new SitePropertiesManager(this.connection);
    this.cfgValidator = new ConfigurationValidator(this.connection, this.rb);
  }

  /*
   * (non-Javadoc)
   * @see
   * oracle.sysman.ai.siteguard.model.service.SiteGuardConfiguration#createSiteGuardConfiguration(java.lang.String,
   * java.util.ArrayList)
   */
  public String createSiteGuardConfiguration(String primarySystemName, ArrayList<String> standbySystemList) throws Exception {
    // Every path, including validation failures, runs the finally block so the application module
    // is released once per call.
    try {
    
      // The anonymous Object is only used to read the name of this method for the entering and
      // exiting trace calls.
      String enclosingMethod = new Object() {}.getClass().getEnclosingMethod().getName();
      if (logger.isFinerEnabled()) {
        logger.entering(className, enclosingMethod, new Object[] { primarySystemName, (standbySystemList != null ? standbySystemList.size() : 0) });
      }

      // First validate all the inputs.
      cfgValidator.validateCreateConfigurationInputs(primarySystemName, standbySystemList);

      // Create the configuration.
      this.configurationManager.createConfiguration(primarySystemName, standbySystemList, this.emUser);
      if (logger.isFinerEnabled()) {
        logger.exiting(className, enclosingMethod);
      }
      // A null or empty standby list selects the single-system message; otherwise the list is
      // rendered with its toString form, for example "[sysB, sysC]".
      if ((standbySystemList != null) && (standbySystemList.size() > 0)) {
        return SiteGuardMsgFormatter.formatMsg(this.rb
                                                , "SITEGUARD_CONFIGURATION_CREATED_SUCCESSFULLY"
                                                , primarySystemName, standbySystemList.toString()) + NEWLINE;
      } else {
        return SiteGuardMsgFormatter.formatMsg(this.rb
                                                , "SITEGUARD_CONFIGURATION_FOR_SINGLE_SYSTEM_CREATED_SUCCESSFULLY"
                                                , primarySystemName) + NEWLINE;
      }
    }
    finally {
      // Release application module
	    DatabaseTransactionHandler.releaseApplicationModule();
    }
  }// End createSiteGuardConfiguration()

  /*
   * (non-Javadoc)
   * @see
   * oracle.sysman.ai.siteguard.model.service.SiteGuardConfiguration#updateSiteGuardConfiguration(java.lang.String,
   * java.util.ArrayList, boolean)
   */
  public String updateSiteGuardConfiguration(String primarySystemName, ArrayList<String> standbySystemList, boolean reverseRole) throws Exception {    
    try {
      String enclosingMethod = new Object() {}.getClass().getEnclosingMethod().getName();
      if (logger.isFinerEnabled()) {
        logger.entering(className, enclosingMethod, new Object[] { primarySystemName, (standbySystemList != null ? standbySystemList.size() : 0) });
      }

      // First validate all the inputs.
      cfgValidator.validateUpdateConfigurationInputs(primarySystemName, standbySystemList, reverseRole);

      // Reverse the roles if reverseRole=true, otherwise update the configuration.
      if (reverseRole == true) {
        // Only the first standby entry takes part in a role reversal; any further entries are
        // ignored here.
        this.configurationManager.reverseRole(primarySystemName, standbySystemList.get(0));
      } else {
        this.configurationManager.updateConfiguration(primarySystemName, standbySystemList, this.emUser);
      }
      if (logger.isFinerEnabled()) {
        logger.exiting(className, enclosingMethod);
      }
      if (reverseRole == true) {
        // Role-reversal and update messages are wrapped in a leading and trailing newline, unlike
        // the create messages which only end with one.
        return (NEWLINE + SiteGuardMsgFormatter.formatMsg(this.rb , "ROLES_REVERSED_SUCCESSFULLY"
                                             , primarySystemName, standbySystemList.get(0))) + NEWLINE;
      } else {
        return (NEWLINE + SiteGuardMsgFormatter.formatMsg(this.rb, "SITEGUARD_CONFIGURATION_UPDATED_SUCCESSFULLY"
                                             , primarySystemName, standbySystemList.toString())) + NEWLINE;
      }
    }
    finally {
      // Release application module
	    DatabaseTransactionHandler.releaseApplicationModule();
    }
  }// End updateSiteGuardConfiguration()

  /*
   * (non-Javadoc)
   * @see
   * oracle.sysman.ai.siteguard.model.service.SiteGuardConfiguration#deleteSiteGuardConfiguration(java.lang.String,
   * java.lang.String, boolean)
   */
  public String deleteSiteGuardConfiguration(String primarySystemName, String standbySystemName, boolean removeStaleConfig) throws Exception {
    try {
      String enclosingMethod = new Object() {}.getClass().getEnclosingMethod().getName();
      if (logger.isFinerEnabled()) {
        logger.entering(className, enclosingMethod, new Object[] { primarySystemName, standbySystemName, String.valueOf(removeStaleConfig)});
      }

      // Applicable when both system names are null and removeStaleConfig is true.
      if( (primarySystemName == null) && (standbySystemName == null) && (removeStaleConfig == true)) {
        // Delete stale configs                 
        String deletedConfigs = this.configurationManager.deleteStaleConfiguration(true); 
        // A null result from deleteStaleConfiguration means no stale configuration was found.
        if (deletedConfigs != null) {
          return SiteGuardMsgFormatter.formatMsg(this.rb
              , "SITEGUARD_CONFIGURATION_DELETED_SUCCESSFULLY" , deletedConfigs) + NEWLINE;
        } else {
          return SiteGuardMsgFormatter.getMsg(this.rb, "NO_SITEGUARD_CONFIGURATIONS_FOUND_TO_DELETED") + NEWLINE;
        }        
      }
      
      /*
       * Applicable when both system names are null and removeStaleConfig is false.
       * Find stale configs & display message 
       */
      if( (primarySystemName == null) && (standbySystemName == null) && (removeStaleConfig == false) ) {
        /* user being notified that the delete operation is skipped */
        String staleConfigs = this.configurationManager.deleteStaleConfiguration(false);
        if (staleConfigs != null) {
          return SiteGuardMsgFormatter.formatMsg(this.rb
                                                 , "DELETE_SITEGUARD_CONFIGURATION_SKIPPED_STALE_CONFIGS_FOUND"
                                                 , staleConfigs) + NEWLINE;
        } else {
          return SiteGuardMsgFormatter.getMsg(this.rb
                                              , "DELETE_SITEGUARD_CONFIGURATION_SKIPPED") + NEWLINE;
        }
      }
      /*  First validate all the inputs. */
      this.cfgValidator.validateDeleteConfigurationInputs(primarySystemName, standbySystemName);

      /* Delete the configurations. */
      this.configurationManager.deleteConfiguration(primarySystemName, standbySystemName);
      // After the requested delete, stale configurations are always purged as well, and any found
      // are appended to the success message.
      String deletedStaleConfigs = this.configurationManager.deleteStaleConfiguration(true);    // Delete stale configs      
      logger.info("Deleted stale configurations >>> " + deletedStaleConfigs);
      if (logger.isFinerEnabled()) {
        logger.exiting(className, enclosingMethod);
      }

      // A non-null primary name selects the primary message even if a standby name was also
      // passed.
      if (primarySystemName != null) {
        if(deletedStaleConfigs != null) {
          return SiteGuardMsgFormatter.formatMsg(this.rb
                                                 , "SITEGUARD_CONFIGURATION_DELETED_SUCCESSFULLY_FOR_PRIMARY_SYSTEM"
                                                 , primarySystemName) + NEWLINE + NEWLINE + SiteGuardMsgFormatter.formatMsg(this.rb
                                                                                                                            , "SITEGUARD_STALE_CONFIGS_FOUND_AND_DELETED"
                                                                                                                            , deletedStaleConfigs) + NEWLINE;
        } else {
          return SiteGuardMsgFormatter.formatMsg(this.rb
                                               , "SITEGUARD_CONFIGURATION_DELETED_SUCCESSFULLY_FOR_PRIMARY_SYSTEM"
                                               , primarySystemName) + NEWLINE;
        }
      } else {
        if(deletedStaleConfigs != null) {
          return SiteGuardMsgFormatter.formatMsg(this.rb
                                                 , "SITEGUARD_CONFIGURATION_DELETED_SUCCESSFULLY_FOR_STANDBY_SYSTEM"
                                                 , standbySystemName) + NEWLINE + NEWLINE + SiteGuardMsgFormatter.formatMsg(this.rb
                                                                                                                            , "SITEGUARD_STALE_CONFIGS_FOUND_AND_DELETED"
                                                                                                                            , deletedStaleConfigs) + NEWLINE;
        } else {
          return SiteGuardMsgFormatter.formatMsg(this.rb
                                                 , "SITEGUARD_CONFIGURATION_DELETED_SUCCESSFULLY_FOR_STANDBY_SYSTEM"
                                                 , standbySystemName) + NEWLINE;
        }        
      }
    }
    finally {
      // Release application module
	    DatabaseTransactionHandler.releaseApplicationModule();
    }
  }// End deleteSiteGuardConfiguration()
  
   /*
   * (non-Javadoc)
   * @see
   * oracle.sysman.ai.siteguard.model.service.SiteGuardConfiguration#deleteSiteGuardStaleConfiguration(boolean)
   */
   public String deleteSiteGuardStaleConfiguration(boolean removeStaleConfig) throws Exception {
    try {
      String staleConfigs = this.configurationManager.deleteStaleConfiguration(removeStaleConfig);
      
      // Null is passed through unchanged so callers can tell that nothing stale was found; the
      // non-null message has a leading newline but no trailing one.
      if(staleConfigs == null) {
        return staleConfigs;
      } 
      return NEWLINE + SiteGuardMsgFormatter.formatMsg(this.rb 
                                                       , "SITEGUARD_STALE_CONFIGS_FOUND"
                                                       , staleConfigs);
    }
    finally {
      // Release application module
	    DatabaseTransactionHandler.releaseApplicationModule();
    }
  }// End deleteSiteGuardStaleConfiguration()

  /*
   * (non-Javadoc)
   * @see
   * oracle.sysman.ai.siteguard.model.service.SiteGuardConfiguration#getConfiguration(java.lang.String,
   * java.lang.String)
   */
  public List<Configuration> getConfiguration(String primarySystemName, String standbySystemName) throws Exception {
    try {
      String enclosingMethod = new Object() {}.getClass().getEnclosingMethod().getName();
      if (logger.isFinerEnabled()) {
        logger.entering(className, enclosingMethod, new Object[] { primarySystemName, standbySystemName });
      }

      // First validate all the inputs.
      this.cfgValidator.validateGetConfigurationInputs(primarySystemName, standbySystemName);
      if (logger.isFinerEnabled()) {
        logger.exiting(className, enclosingMethod);
      }

      List<Configuration> cfgList = null;

      // Empty here means whatever StringUtil.isEmpty accepts, so an empty string is treated the
      // same as null for both names.
      if (StringUtil.isEmpty(primarySystemName) && StringUtil.isEmpty(standbySystemName)) {
        // System (sites) names are not used in the filter.
        cfgList = this.configurationManager.getConfiguration();
      } else if (StringUtil.isNotEmpty(primarySystemName) && StringUtil.isEmpty(standbySystemName)) {
        // Only primary system name is passed in the filter. Get the configuration closure for the given PRIMARY system.
        cfgList = this.configurationManager.getConfiguration(primarySystemName);
        // Check whether PRIMARY system name passed, exists in the list returned by the above get configuration
        // closure.
        boolean valid = false;
        // The closure for a name may not contain that name as a PRIMARY entry; in that case the
        // whole result becomes null rather than an empty list.
        for (Configuration config : cfgList) {
          if (config.getSiteType().equals(SiteType.PRIMARY) && config.getSiteName().equals(primarySystemName)) {
            valid = true;
            break;
          }
        }
        if (!valid) {
          cfgList = null;
        }
      } else if (StringUtil.isEmpty(primarySystemName) && StringUtil.isNotEmpty(standbySystemName)) {
        // Only standby system name is passed in the filter. Get the filtered closure using the standby system
        // name.
        cfgList = this.configurationManager.getConfiguration(standbySystemName);
        // Check whether STANDBY system name passed, exists in the list returned by the above get configuration
        // closure.
        boolean valid = false;
        for (Configuration config : cfgList) {
          // Both STANDBY and VALIDATE_STANDBY entries count as a match for the standby name
          // filter.
          if ((config.getSiteType().equals(SiteType.STANDBY) || config.getSiteType().equals(SiteType.VALIDATE_STANDBY)) && config.getSiteName().equals(standbySystemName)) {
            valid = true;
            break;
          }
        }
        if (!valid) {
          cfgList = null;
        }
      } else {
        // Both primary and standby system names are passed in the filter. Get the filtered closure using the
        // primary system name.
        cfgList = this.configurationManager.getConfiguration(primarySystemName);
        // Check whether standby system name passed, exists in the list returned by the above get configuration
        // closure.
        boolean valid = false;
        Configuration config;
        // The closure is pruned in place: every standby entry with another name is removed, while
        // primary and other entries are kept.
        for (Iterator<Configuration> configIter = cfgList.iterator(); configIter.hasNext();) {
          config = configIter.next();
          if (config.getSiteType().equals(SiteType.STANDBY) || config.getSiteType().equals(SiteType.VALIDATE_STANDBY)) {
            if (!config.getSiteName().equals(standbySystemName)) {
              // Remove the configuration entry of the standby which is not having the same name pass as filter.
              configIter.remove();
            } else {
              valid = true;
            }
          }
        }

        // A null result means the given standby is not part of the given primary's closure.
        if (!valid) {
          cfgList = null;
        }
      }

      if (logger.isFinerEnabled()) {
        logger.exiting(className, enclosingMethod);
      }

      return cfgList;
    }
    finally {
      // Release application module
	    DatabaseTransactionHandler.releaseApplicationModule();
    }
  }// End getConfiguration()

  /*
   * (non-Javadoc)
   * @see
   * oracle.sysman.ai.siteguard.model.service.SiteGuardConfiguration#getConfiguration(java.lang.String)
   */
  public List<Configuration> getConfiguration(String systemName) throws Exception {
    try {
      String enclosingMethod = new Object() {}.getClass().getEnclosingMethod().getName();
      if (logger.isFinerEnabled()) {
        logger.entering(className, enclosingMethod, new Object[] { systemName });
      }

      // First validate all the inputs.
      this.cfgValidator.validateGetConfigurationInputs(systemName, null);

      // Get the filtered configuration closure.
      List<Configuration> cfgList = this.configurationManager.getConfiguration(systemName);

      if (logger.isFinerEnabled()) {
        logger.exiting(className, enclosingMethod);
      }

      return cfgList;
    }
    finally {
      // Release application module
	    DatabaseTransactionHandler.releaseApplicationModule();
    }
  }// End getConfiguration()


  /**
  * @see oracle.sysman.ai.siteguard.model.service.SiteGuardConfiguration#getConfiguration(java.util.List)
  */
  public List<Configuration> getConfiguration(List<String> systemsList) throws Exception {
    try {
      String enclosingMethod = new Object() {}.getClass().getEnclosingMethod().getName();
      if (logger.isFinerEnabled()) {
        // systemsList must not be null here, because toString is called on it when finer logging
        // is enabled.
        logger.entering(className, enclosingMethod, new Object[] { systemsList.toString() });
      }

      List<Configuration> cfgList = this.configurationManager.getMultipleConfigurations(systemsList);

      if (logger.isFinerEnabled()) {
        logger.exiting(className, enclosingMethod);
      }

      return cfgList;
    }
    finally {
      // Release application module
	    DatabaseTransactionHandler.releaseApplicationModule();
    }
  }// End getConfiguration()

  /*
   * (non-Javadoc)
   * @see oracle.sysman.ai.siteguard.model.service.SiteGuardConfiguration#getAllConfigurations()
   */
  public List<Configuration> getAllConfigurations() throws Exception {
	try {
      String enclosingMethod = new Object() {}.getClass().getEnclosingMethod().getName();
      if (logger.isFinerEnabled()) {
        logger.entering(className, enclosingMethod, new Object[] {});
      }

      if (logger.isFinerEnabled()) {
        logger.exiting(className, enclosingMethod);
      }

      List<Configuration> cfgList = this.configurationManager.getConfiguration();
      if (logger.isFinerEnabled()) {
        logger.exiting(className, enclosingMethod);
      }

      return cfgList;
	}
	finally {
	    // Release application module
		DatabaseTransactionHandler.releaseApplicationModule();
	}
  }// End getAllConfigurations()

  /*
   * (non-Javadoc)
   * @see
   * oracle.sysman.ai.siteguard.model.service.SiteGuardConfiguration#updateRole(java.lang.String,
   * java.lang.String, oracle.sysman.ai.siteguard.pojo.db.SiteType)
   */
  public String updateRole(String primarySystemName, String standbySystemName, SiteType role) throws Exception {
    try {
      String enclosingMethod = new Object() {}.getClass().getEnclosingMethod().getName();
      if (logger.isFinerEnabled()) {
        logger.entering(className, enclosingMethod, new Object[] { primarySystemName, standbySystemName, role });
      }

	    // First validate all the inputs.
	    this.cfgValidator.validateUpdateRoleInputs(primarySystemName, standbySystemName, role);
	
	    String message = null;
	    // Call either reverseRole or setRole.
	    if (role.equals(SiteType.PRIMARY)) {
	      this.configurationManager.reverseRole(primarySystemName, standbySystemName);
	      message = NEWLINE + SiteGuardMsgFormatter.formatMsg(this.rb, "ROLES_REVERSED_SUCCESSFULLY", primarySystemName, standbySystemName) + NEWLINE;
	    } else {
	      this.configurationManager.setRole(standbySystemName, role);
	      message = NEWLINE + SiteGuardMsgFormatter.formatMsg(this.rb, "ROLE_UPDATED_SUCCESSFULLY", standbySystemName, role.value()) + NEWLINE;
	    }
	    if (logger.isFinerEnabled()) {
	      logger.exiting(className, enclosingMethod);
	    }
      return message;
    }
    finally {
	    // Release application module
		DatabaseTransactionHandler.releaseApplicationModule();
    }    
  }// End updateRole()
}
