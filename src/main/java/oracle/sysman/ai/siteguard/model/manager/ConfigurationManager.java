/*
 * Keeps primary and standby site configurations in the repository, where one primary system's site
 * can have standby sites attached to it. Creation and update attach standby sites under a primary.
 * A standby that already forms a one-entry configuration is reused: its plans are cleared and it
 * is re-pointed at the primary instead of getting a second site. Existence checks turn a failing
 * site lookup into false. Role changes stop the health checks of the affected plans before any
 * site row is rewritten, and deletion removes plans, system members, aux hosts, scripts,
 * properties and site-system links before the site rows themselves.
 */
package oracle.sysman.ai.siteguard.model.manager;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import oracle.sysman.ai.siteguard.model.dao.OperationPlanDAO;
import oracle.sysman.ai.siteguard.model.dao.ScriptDAO;
import oracle.sysman.ai.siteguard.model.dao.SiteDAO;
import oracle.sysman.ai.siteguard.model.dao.SiteScriptDAO;
import oracle.sysman.ai.siteguard.model.dao.SiteSystemDAO;
import oracle.sysman.ai.siteguard.model.dao.SystemMemberDAO;
import oracle.sysman.ai.siteguard.model.dao.TargetDAO;
import oracle.sysman.ai.siteguard.model.exception.DataAccessException;
import oracle.sysman.ai.siteguard.model.logger.util.SiteGuardMsgFormatter;
import oracle.sysman.ai.siteguard.model.util.StringUtil;
import oracle.sysman.ai.siteguard.pojo.configuration.Configuration;
import oracle.sysman.ai.siteguard.pojo.db.SiteType;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Holds no state besides the connection, so each call builds fresh DAO and manager objects; most
 * public methods bracket their work with finer-level entering and exiting traces that include the
 * calling thread's id.
 */
public class ConfigurationManager {


  private static Logger LOGGER = Logger.getLogger(ConfigurationManager.class);
  /**
   * Handed unchanged to every OperationPlanManager, ExecutionManager, TargetManager,
   * PropertyManager and nested ConfigurationManager built here; the DAOs are constructed without
   * it and nothing in this class closes it.
   */
  private Connection  connection = null;

  public ConfigurationManager(Connection connection) {
    this.connection = connection;
  }


  /**
   * Save configuration
   *
   * @param primarySystemName - is a String containing the target name of the primary system
   * @param standbySystemNameList - is a List<String> containing the target name of the standby system
   * @param owner- is a owner responsible for this set of configuration
   * @throws Exception - Exception is thrown when something goes wrong.
   */
  public void createConfiguration(String primarySystemName, List<String> standbySystemNameList, String owner)throws Exception{

    // The trace logs the standby count rather than the names, and reports 0 for a null list.
    if(LOGGER.isFinerEnabled()) {
      LOGGER.entering(ConfigurationManager.class.getSimpleName(), "createConfiguration", 
                      new Object[] {String.valueOf(Thread.currentThread().getId()),primarySystemName,(standbySystemNameList != null)?standbySystemNameList.size():0,owner});
    }

    try {

      SiteDAO siteDao = new SiteDAO();
      // The primary site is created first because its id is what the site-system link, and later
      // each standby, hangs off.
      long primarySiteId = siteDao.createPrimarySite(primarySystemName, owner);
      TargetDAO targetDao = new TargetDAO();
      // The system GUID is resolved from the target name so the new site row can be linked to the
      // monitored system.
      String primarySystemGuid = targetDao.getTargetGuidByName(primarySystemName);
      
      SiteSystemDAO siteSystemDAO = new SiteSystemDAO();
      siteSystemDAO.saveSiteSystems(primarySiteId, primarySystemGuid);

      if(standbySystemNameList != null) {
    	// The return value is not captured, so de-duplication has to act on the caller's list
    	// itself; with ["B","B","C"] the loop visits B once and then C.
    	StringUtil.removeDuplicateWithOrder(standbySystemNameList);
        for(String standbySystemName : standbySystemNameList) {

          // A separate manager on the same connection runs the single-system check, which reads
          // the configurations currently stored for that standby name.
          ConfigurationManager configurationManager = new ConfigurationManager(this.connection);
          // When the standby name already has exactly one configuration entry, it is reused rather
          // than duplicated: plans stored under both its STANDBY and PRIMARY roles are removed
          // first, so none survive the move, and then updatePrimaryAsStandbySystem attaches it to
          // this primary.
          if(configurationManager.ifConfigurationHasSingleSystem(standbySystemName)){
            long standbySiteId = siteDao.geSiteIdBySystemName(standbySystemName);
            OperationPlanDAO operationPlanDao = new OperationPlanDAO();
            operationPlanDao.removeOperationPlan(standbySiteId, SiteType.STANDBY);
            operationPlanDao.removeOperationPlan(standbySiteId, SiteType.PRIMARY);
            siteDao.updatePrimaryAsStandbySystem(primarySystemName, standbySystemName);
          }
          else {
            // With zero or several existing entries a fresh standby site is created and linked to
            // the standby's GUID, the same two steps the primary went through.
            long standbySiteId = siteDao.createStandbySite(primarySystemName,standbySystemName, owner); 
            String standbySystemGuid = targetDao.getTargetGuidByName(standbySystemName);  
            siteSystemDAO.saveSiteSystems(standbySiteId, standbySystemGuid);
          }
        }
      }
    }
    catch(Exception e) {
      // Logged as EM-03760 with the cause's message and then rethrown unchanged, so callers see
      // the original exception type; the exiting trace below runs only on success.
      LOGGER.severe(SiteGuardMsgFormatter.formatMsg("EM-03760", e.getMessage()),e);
      throw e;
    }

    if(LOGGER.isFinerEnabled()) {
      LOGGER.exiting(ConfigurationManager.class.getSimpleName(),"createConfiguration");
    }

  }

  /**
   * Update Configuration
   *
   * @param primarySystemName - is a String containing the target name of the primary system
   * @param standbySystemNameList - is a List<String> containing the target name of the standby system
   * @param owner- is a owner responsible for this set of configuration
   * @throws Exception - Exception is thrown when something goes wrong.
   *
   */
  public void updateConfiguration(String primarySystemName, List<String> standbySystemNameList, String owner)throws Exception{

    if(LOGGER.isFinerEnabled()) {
      LOGGER.entering(ConfigurationManager.class.getSimpleName(), "updateConfiguration", 
                      new Object[] {String.valueOf(Thread.currentThread().getId()),primarySystemName,(standbySystemNameList != null)?standbySystemNameList.size():0,owner});
    }

    try {

      // Follows the same standby logic as createConfiguration but creates no primary site, so only
      // the standbys in the list are added or re-pointed; a null list leaves the call doing
      // nothing but tracing.
      if(standbySystemNameList != null) {
    	// As in createConfiguration, duplicates are dropped from the caller's list in place before
    	// any site is touched.
    	StringUtil.removeDuplicateWithOrder(standbySystemNameList);
        for(String standbySystemName : standbySystemNameList) {
          SiteDAO siteDao = new SiteDAO();
          ConfigurationManager configurationManager = new ConfigurationManager(this.connection);
          // Reuse rule: exactly one existing configuration entry means the standby's plans for
          // both roles are cleared and it is re-pointed at the primary; otherwise a new standby
          // site and site-system link are written.
          if(configurationManager.ifConfigurationHasSingleSystem(standbySystemName)){
            long standbySiteId = siteDao.geSiteIdBySystemName(standbySystemName);
            OperationPlanDAO operationPlanDao = new OperationPlanDAO();
            operationPlanDao.removeOperationPlan(standbySiteId, SiteType.STANDBY);
            operationPlanDao.removeOperationPlan(standbySiteId, SiteType.PRIMARY);
            siteDao.updatePrimaryAsStandbySystem(primarySystemName, standbySystemName);
          }
          else {
            long standbySiteId = siteDao.createStandbySite(primarySystemName,standbySystemName, owner);
            TargetDAO targetDao = new TargetDAO();
            String standbySystemGuid = targetDao.getTargetGuidByName(standbySystemName);
            SiteSystemDAO siteSystemDAO = new SiteSystemDAO();
            siteSystemDAO.saveSiteSystems(standbySiteId, standbySystemGuid);
          }
        }
      }
    }

    catch(Exception e) {
      LOGGER.severe(SiteGuardMsgFormatter.formatMsg("EM-03760", e.getMessage()),e);
      throw e;
    }

    if(LOGGER.isFinerEnabled()) {
      LOGGER.exiting(ConfigurationManager.class.getSimpleName(),"updateConfiguration");
    }

  }

  /**
   * Check if configuration exists for the given primary system
   *
   * @param primarySiteName - is a String containing the target name of the primary system
   * @return true if a site is defined for the system
   * @throws Exception
   */
  public boolean ifConfigurationExist(String primarySiteName) throws Exception {

    if(LOGGER.isFinerEnabled()) {
      LOGGER.entering(ConfigurationManager.class.getSimpleName(), "ifConfigurationExist", 
                      new Object[] {String.valueOf(Thread.currentThread().getId()),primarySiteName});
    }

    // The result is true only when the site lookup returns normally; any exception, whether it
    // means "no site" or some other failure, becomes false and is logged at info level rather than
    // rethrown.
    boolean ifConfigExist = false;
    long primarySiteId = 0;
    try{

      SiteDAO siteDao = new SiteDAO();
      primarySiteId = siteDao.geSiteIdBySystemName(primarySiteName);
      ifConfigExist = true;
    }
    catch(Exception e) {
      LOGGER.info(SiteGuardMsgFormatter.formatMsg("EM-03760", e.getMessage()));
      ifConfigExist = false;
    }

    if(LOGGER.isFinerEnabled()) {
      LOGGER.exiting(ConfigurationManager.class.getSimpleName(),"ifConfigurationExist");
    }

    return ifConfigExist;
  }

  /**
   * Check if given system is in role of Primary 
   * @param primarySiteName - is a String containing system name
   * @return true if the system exists with the Primary role
   * @throws Exception
   */
  public boolean ifPrimarySystemExist(String primarySiteName) throws Exception {
    if(LOGGER.isFinerEnabled()) {
      LOGGER.entering(ConfigurationManager.class.getSimpleName(), "ifPrimarySystemsExist", 
                      new Object[] {String.valueOf(Thread.currentThread().getId()),primarySiteName});
    }
    // Delegates to the role-specific lookup with PRIMARY, so a system that has a site under
    // another role still yields false.
    boolean ifConfigExist = ifSystemExistWithRole(primarySiteName, SiteType.PRIMARY);
    if(LOGGER.isFinerEnabled()) {
      LOGGER.exiting(ConfigurationManager.class.getSimpleName(),"ifPrimarySystemsExist");
    }
    return ifConfigExist;
  }

  /**
   * Check if given system is in role of Standby 
   * @param standbySiteName - is a String containing system name
   * @return true if the system exists with the Standby role
   * @throws Exception
   */
  public boolean ifStandbySystemExist(String standbySiteName) throws Exception {
    if(LOGGER.isFinerEnabled()) {
      LOGGER.entering(ConfigurationManager.class.getSimpleName(), "ifStandbySystemExist", 
                      new Object[] {String.valueOf(Thread.currentThread().getId()),standbySiteName});
    }
    // Same check as ifPrimarySystemExist but for the STANDBY role; setRoleToValidateStandby relies
    // on it as its guard.
    boolean ifConfigExist = ifSystemExistWithRole(standbySiteName, SiteType.STANDBY);
    if(LOGGER.isFinerEnabled()) {
      LOGGER.exiting(ConfigurationManager.class.getSimpleName(),"ifStandbySystemExist");
    }
    return ifConfigExist;
  }

  /**
   * Check if given system is in role of Validate Standby
   * @param siteName - is a String containing system name
   * @return true if the system exists with the Validate Standby role
   * @throws Exception
   */
  public boolean ifValidateStandbySystemExist(String siteName) throws Exception {
    if(LOGGER.isFinerEnabled()) {
      LOGGER.entering(ConfigurationManager.class.getSimpleName(), "ifValidateStandbySystemExist", 
                      new Object[] {String.valueOf(Thread.currentThread().getId()),siteName});
    }
    // Checks the VALIDATE_STANDBY role; setRoleToStandby relies on it so that only a site in
    // validation can return to STANDBY.
    boolean ifConfigExist = ifSystemExistWithRole(siteName, SiteType.VALIDATE_STANDBY);
    if(LOGGER.isFinerEnabled()) {
      LOGGER.exiting(ConfigurationManager.class.getSimpleName(),"ifStandbySystemExist");
    }
    return ifConfigExist;
  }

  /**
   * Check if given system name exist in DB with input role
   * @param siteName - is a String containing system name
   * @param siteType is SiteType to be checked
   * @return true if the system exists with the given role
   */
  private boolean ifSystemExistWithRole(String siteName, SiteType siteType) {
    // Shared by the three role checks: a normal return from the name-and-role lookup means true,
    // and any exception is swallowed into false and logged at info level with its stack trace.
    boolean ifConfigExist = false;
    long primarySiteId = 0;
    try{

      SiteDAO siteDao = new SiteDAO();
      primarySiteId = siteDao.geSiteIdBySystemNameAndRole(siteName, siteType);
      ifConfigExist = true;
    }
    catch(Exception e) {
      LOGGER.info(SiteGuardMsgFormatter.formatMsg("EM-03760", e.getMessage()),e);
      ifConfigExist = false;
    }
    return ifConfigExist;
  }

  /**
   * Check if the configuration exist for any of the systsms in the list.
   *
   * @param standbySiteNames - list of targets name of the standby system
   * @return true if any of the systems is already configured
   * @throws Exception
   */
  public boolean ifConfigurationExist(ArrayList<String> standbySiteNames) throws Exception {
    if(LOGGER.isFinerEnabled()) {
      LOGGER.entering(ConfigurationManager.class.getSimpleName(), "ifConfigurationExist", 
                      new Object[] {String.valueOf(Thread.currentThread().getId()),(standbySiteNames != null)?standbySiteNames.size():0});
    }
    // The result flips to true at the first name that blocks configuration and the loop stops
    // there; a null list or a list where nothing matches gives false.
    boolean ifConfigExist = false;
    long standbySiteId = 0;
    if(null != standbySiteNames) {
      SiteDAO siteDao = new SiteDAO();
      for (String standbySiteName : standbySiteNames) {
        // A name with exactly one configuration entry is skipped because createConfiguration can
        // reuse it as a standby. Example: with ["A","B"], A having one entry and B none, A is
        // skipped, B's lookups fail, and the result is false.
        if(ifConfigurationHasSingleSystem(standbySiteName.trim())){
          continue;
        }
        
        // A name that already holds the PRIMARY role counts as configured even before the plain
        // site lookup is tried.
        if(ifPrimarySystemExist(standbySiteName)){
          ifConfigExist = true;
          break;
        }

        try{
          // Any site for the trimmed name, whatever its role, counts as configured; a lookup
          // failure is logged at info level and the loop moves on to the next name.
          standbySiteId = siteDao.geSiteIdBySystemName(standbySiteName.trim());
          ifConfigExist = true;
          break;
        }
        catch(Exception e) {
          LOGGER.info(SiteGuardMsgFormatter.formatMsg("EM-03760", e.getMessage()));
          ifConfigExist = false;
        }
      }
    }
    if(LOGGER.isFinerEnabled()) {
      LOGGER.exiting(ConfigurationManager.class.getSimpleName(),"ifConfigurationExist");
    }
    return ifConfigExist;
  }


  /**
   * Check if the system is configured or not
   *
   * @param systemName - is a String containing system name to be checked
   *
   * @return true if a site is defined for the system
   * @throws Exception
   */
  public boolean isSystemConfigured(String systemName) throws Exception {

    if(LOGGER.isFinerEnabled()) {
      LOGGER.entering(ConfigurationManager.class.getSimpleName(), "isSystemConfigured", 
                      new Object[] {String.valueOf(Thread.currentThread().getId()),systemName});
    }

    // Starts as true and is cleared only when the site lookup throws, so any failure of the lookup
    // reads as "not configured".
    boolean isConfigured = true;

    SiteDAO siteDao = new SiteDAO();

    try {
      siteDao.geSiteIdBySystemName(systemName);
    }
    catch(Exception e) {
      LOGGER.info(SiteGuardMsgFormatter.formatMsg("EM-03760", e.getMessage()));
      isConfigured = false;
    }

    if(LOGGER.isFinerEnabled()) {
      LOGGER.exiting(ConfigurationManager.class.getSimpleName(),"isSystemConfigured");
    }

    return isConfigured;

  }

  /**
   * Get the list of Configurations
   */
  public List<Configuration> getConfiguration() throws Exception{

    if(LOGGER.isFinerEnabled()) {
      LOGGER.entering(ConfigurationManager.class.getSimpleName(), "getConfiguration", 
                      new Object[] {String.valueOf(Thread.currentThread().getId())});
    }

    SiteDAO siteDao = new SiteDAO();
    // Returns whatever the DAO produces for all site configurations; no filtering or copying is
    // done here.
    List<Configuration> configList = siteDao.getAllSiteConfigurations();

    if(LOGGER.isFinerEnabled()) {
      LOGGER.exiting(ConfigurationManager.class.getSimpleName(),"getConfiguration");
    }

    return configList;

  }


  /**
   * Get the list of Configurations for a particular system
   *
   * @param systemName - system Name
   */
  public List<Configuration> getConfiguration(String systemName) throws Exception {

    if(LOGGER.isFinerEnabled()) {
      LOGGER.entering(ConfigurationManager.class.getSimpleName(), "getConfiguration - systems", 
                      new Object[] {String.valueOf(Thread.currentThread().getId()),systemName});
    }

    SiteDAO siteDao = new SiteDAO();
    // The second argument is passed as null, so the result depends only on the system name;
    // ifConfigurationHasSingleSystem and isSitesAssociated both build on this list.
    List<Configuration> configList = siteDao.getConfigurationBySystemName(systemName,null);

    if(LOGGER.isFinerEnabled()) {
      LOGGER.exiting(ConfigurationManager.class.getSimpleName(),"getConfiguration - systems");
    }

    return configList;

  }


  /**
   * get configurations by the primary and standby system names
   *
   * @param systemsList - list of system names
   * @return the matching configurations
   * @throws Exception
   */
  public List<Configuration> getMultipleConfigurations(List<String> systemsList) throws Exception{

    if(LOGGER.isFinerEnabled()) {
      LOGGER.entering(ConfigurationManager.class.getSimpleName(), "getMultipleConfigurations", 
                      new Object[] {String.valueOf(Thread.currentThread().getId())});
    }

    SiteDAO siteDao = new SiteDAO();
    // Passes the whole name list and null as the second argument to the DAO in one call, instead
    // of looking up each name separately.
    List<Configuration> configList = siteDao.getConfigurationBySystemNameAndRole(systemsList,null);

    if(LOGGER.isFinerEnabled()) {
      LOGGER.exiting(ConfigurationManager.class.getSimpleName(),"getMultipleConfigurations");
    }

    return configList;

  }


  /**
   * Reverse the role of Primary and Standby Systems
   * 
   * @param currentPrimarySystemName- is a String which describe the name of the current Primary system
   * @param newPrimarySiteName- is a String which describe the name of the new Primary system
   * @throws Exception
   */
  public void reverseRole(String currentPrimarySystemName, String newPrimarySiteName) throws Exception {

    if(LOGGER.isFinerEnabled()) {
      LOGGER.entering(ConfigurationManager.class.getSimpleName(), "reverseRole", 
                      new Object[] {String.valueOf(Thread.currentThread().getId()),currentPrimarySystemName,newPrimarySiteName});
    }

    // The argument order is swapped on purpose: changeRoles takes the new primary first and the
    // current primary second.
    changeRoles(newPrimarySiteName,currentPrimarySystemName);

    if(LOGGER.isFinerEnabled()) {
      LOGGER.exiting(ConfigurationManager.class.getSimpleName(),"reverseRole");
    }
  }


  /**
   * Change the roles of the sites
   */
  public void changeRoles(String newPrimarySiteName, String currentPrimarySiteName) throws Exception {

    if(LOGGER.isFinerEnabled()) {
      LOGGER.entering(ConfigurationManager.class.getSimpleName(), "changeRoles", 
                      new Object[] {String.valueOf(Thread.currentThread().getId()),newPrimarySiteName,currentPrimarySiteName});
    }
    try {
      OperationPlanManager operationPlanManagaer = new OperationPlanManager(connection);
      ExecutionManager executionManager = new ExecutionManager(connection);
      SiteDAO siteDAO = new SiteDAO();

      /**
       * Stop health checks of all standby sites and the new primary
       */

      long siteId = siteDAO.geSiteIdBySystemName(currentPrimarySiteName);
      // The names of the current primary's standbys are read while it still owns that role, and
      // the new primary is appended to the DAO-returned list, so its health checks are stopped
      // along with those of every standby.
      List<String> sites = siteDAO.getStandbySystemNames(siteId);      
      sites.add(newPrimarySiteName);

      for(String siteName : sites){
        List<String> operationPlansForStandbySite = OperationPlanManager.getAllPlansBySiteName(siteName);
        List<String> healthCheckGuidList = null;
        try{
          // Any failure while collecting health-check GUIDs is replaced by a new exception with a
          // fixed message about health-check ownership; the outer catch then logs it as EM-03774
          // and rethrows it.
          healthCheckGuidList = executionManager.getHealthCheckGuidListByPlanList(operationPlansForStandbySite);
        }
        catch(Exception e){
          throw new Exception("Unable to stop scheduled health checks and change site roles.  You may not be the owner of one or more health checks.");
        }
        // Every health check is stopped before any site row changes, so no check stays scheduled
        // against plans while their site's role is being rewritten.
        for(String healthCheckGuid : healthCheckGuidList){
          executionManager.stopHealthCheckByGuid(healthCheckGuid);
        }
      }

      /**
       * Replace the states of primary and selected standby.
       */
      siteDAO.reverseSiteDefinitions(newPrimarySiteName,currentPrimarySiteName);

      // After the swap, the old primary's site is looked up again and every standby listed under
      // it is reversed against the new primary. Example: with primary P and new primary S1, P and
      // S1 swap first, and then each standby now listed under P's site is re-pointed at S1.
      long standbySiteId = siteDAO.geSiteIdBySystemName(currentPrimarySiteName);
      ArrayList<String> otherStandbyList = siteDAO.getStandbySystemNames(standbySiteId);
      for (String standbySite : otherStandbyList) {
        siteDAO.reverseSiteDefinitions(newPrimarySiteName,standbySite);
      }

    }
    catch(Exception e) {
      LOGGER.severe(SiteGuardMsgFormatter.getMsg("EM-03774"),e);
      throw e;
    }


    if(LOGGER.isFinerEnabled()) {
      LOGGER.exiting(ConfigurationManager.class.getSimpleName(),"changeRoles");
    }

  }

  /**
   * Moves a site from STANDBY to VALIDATE_STANDBY; a site that is not currently a standby is left
   * untouched without any error.
   */
  public void setRoleToValidateStandby(String siteName) throws Exception {
    if(LOGGER.isFinerEnabled()) {
      LOGGER.entering(ConfigurationManager.class.getSimpleName(), "setRoleToValidateStandby", 
                      new Object[] {String.valueOf(Thread.currentThread().getId()),siteName});
    }
    // check if its a valid standby site

    if(ifStandbySystemExist(siteName)) {
      setRole(siteName, SiteType.VALIDATE_STANDBY);
    }

    if(LOGGER.isFinerEnabled()) {
      LOGGER.exiting(ConfigurationManager.class.getSimpleName(),"setRoleToValidateStandby");
    }
  }

  /**
   * Reverses setRoleToValidateStandby: only a site currently in VALIDATE_STANDBY is set back to
   * STANDBY, and anything else is a silent no-op.
   */
  public void setRoleToStandby(String siteName) throws Exception {
    if(LOGGER.isFinerEnabled()) {
      LOGGER.entering(ConfigurationManager.class.getSimpleName(), "setRoleToStandby", 
                      new Object[] {String.valueOf(Thread.currentThread().getId()),siteName});
    }
    // check if its a valid standby site. i.e. role should be VALIDATE_STANDBY

    if(ifValidateStandbySystemExist(siteName)) {
      setRole(siteName, SiteType.STANDBY);
    }

    if(LOGGER.isFinerEnabled()) {
      LOGGER.exiting(ConfigurationManager.class.getSimpleName(),"setRoleToStandby");
    }
  }

  /**
   * Sets the role unconditionally, with no check of the current role; the two wrappers above
   * supply that guard.
   */
  public void setRole(String siteName, SiteType role) throws Exception {

    if(LOGGER.isFinerEnabled()) {
      LOGGER.entering(ConfigurationManager.class.getSimpleName(), "setRole", 
                      new Object[] {String.valueOf(Thread.currentThread().getId())});
    }
    try {
      OperationPlanManager operationPlanManagaer = new OperationPlanManager(connection);
      ExecutionManager executionManager = new ExecutionManager(connection);
      SiteDAO siteDAO = new SiteDAO();

      // Stop the health checks of the plans of the given site

      List<String> operationPlansForStandbySite = OperationPlanManager.getAllPlansBySiteName(siteName);

      for (String planNameStandbySite : operationPlansForStandbySite) {
        executionManager.stopHealthCheck(planNameStandbySite);
      }


      siteDAO.setRole(siteName, role);

    }
    catch(Exception e) {
      // Any failure is logged as EM-03774 and rethrown; the role is written only if every health
      // check could be stopped.
      LOGGER.severe(SiteGuardMsgFormatter.getMsg("EM-03774"),e);
      throw e;
    }


    if(LOGGER.isFinerEnabled()) {
      LOGGER.exiting(ConfigurationManager.class.getSimpleName(),"setRole");
    }


  }


  public void deleteConfiguration(String primarySystemName, String standbySystemName) throws Exception{

    if(LOGGER.isFinerEnabled()) {
      LOGGER.entering(ConfigurationManager.class.getSimpleName(), "deleteConfiguration", 
                      new Object[] {String.valueOf(Thread.currentThread().getId()),primarySystemName,standbySystemName});
    }
    // A non-null primary name takes precedence, and deleting a primary also removes all its
    // standbys through deletePrimarySite; if both names are null nothing is deleted.
    if(null != primarySystemName) {

      deletePrimarySite(primarySystemName);
    }
    else if(null != standbySystemName) {

      SiteDAO siteDAO = new SiteDAO();
      // The standby's site id is read before anything is removed, because the script and
      // site-system cleanups below still need it after the plans are gone.
      long standbySiteId = siteDAO.geSiteIdBySystemName(standbySystemName);
      OperationPlanManager operationPlanManager = new OperationPlanManager(connection);
      List<String> plans = OperationPlanManager.getAllPlansBySiteName(standbySystemName);
      for(String planName : plans) {
        // Unlike deletePrimarySite, this branch does not tolerate a "No Plan found by name" error,
        // so any failed plan deletion aborts the rest of the standby cleanup.
        operationPlanManager.deleteOperationPlan(planName);
      }


      SiteSystemDAO siteSystemDao = new SiteSystemDAO();
      String standbyGuid = siteSystemDao.getSystemGuid(standbySystemName);

      SystemMemberDAO systemMemberDAO = new SystemMemberDAO();
      systemMemberDAO.removeSystemMember(standbyGuid);
      SiteScriptDAO  siteScriptDao = new SiteScriptDAO();
      ArrayList<String> scriptIdList = siteScriptDao.getScriptIds(standbySiteId);
      if(null != scriptIdList) {
        ScriptDAO scriptDAO = new ScriptDAO();
        for (String scriptIdStr : scriptIdList) {
          // Script ids come back as strings and are parsed here, so a non-numeric id throws
          // NumberFormatException and stops the cleanup.
          long scriptId = Long.parseLong(scriptIdStr);
          scriptDAO.deleteScript(scriptId);
        }
      }
      TargetManager targetManager = new TargetManager(connection);
      targetManager.deleteAuxHosts(standbySystemName);
      PropertyManager propertyManager = new PropertyManager(connection);
      propertyManager.deleteDatabaseProperty(standbySystemName, null, null);
      // The site-system links are removed just before the site row, after all other data that
      // refers to the site is gone.
      siteSystemDao.removeSiteSystems(standbySiteId);
      siteDAO.deleteSite(standbySiteId);

    }

    if(LOGGER.isFinerEnabled()) {
      LOGGER.exiting(ConfigurationManager.class.getSimpleName(),"deleteConfiguration");
    }

  }

  /**
   * Returns the affected names joined by ", ", or null when none are found. With removeStaleConfig
   * false the stale entries are only reported; with true the reported ones are also deleted.
   */
  public String deleteStaleConfiguration(boolean removeStaleConfig) throws Exception{
    if(LOGGER.isFinerEnabled()) {
      LOGGER.entering(ConfigurationManager.class.getSimpleName(), "deleteStaleConfiguration", 
                      new Object[] {String.valueOf(Thread.currentThread().getId())});
    }

    Set<String> staleConfigs = null;
    String staleConfigsCommaSeperated = null;

    SiteDAO siteDAO = new SiteDAO();
    List<Configuration> staleConfigurations = siteDAO.getStaleSiteGuardConfigurations();

    if(staleConfigurations.size() > 0){
      LOGGER.info("Stale Configuration found!");
      // A LinkedHashSet keeps the first-seen order and drops names that turn up both directly and
      // as a primary's standby.
      staleConfigs = new LinkedHashSet<String>();

      if(removeStaleConfig){
        for(Configuration staleConfiguration : staleConfigurations){
          if(staleConfiguration.getSiteType().equals(SiteType.PRIMARY)){
            // A primary is deleted only if the PRIMARY role lookup still succeeds, and its standby
            // names are collected into the report after deleteConfiguration has run; a failed
            // lookup only logs a warning.
            if(ifPrimarySystemExist(staleConfiguration.getSiteName())){               //Chk primary system exist in mgmt repo
              deleteConfiguration(staleConfiguration.getSiteName(), null);
              staleConfigs.add(staleConfiguration.getSiteName());
              staleConfigs.addAll(siteDAO.getStandbySystemNames(staleConfiguration.getSiteId()));
            }
            else{
              LOGGER.warning(staleConfiguration.getSiteName() +
                             " Primary Site doesn't exist");
            }
          }
          else if(staleConfiguration.getSiteType().equals(SiteType.STANDBY)){
            // Standby entries are deleted through the standby branch of deleteConfiguration, and
            // only when they still hold the STANDBY role; entries of any other type are neither
            // deleted nor reported in this mode.
            if(ifStandbySystemExist(staleConfiguration.getSiteName())){                 //Chk Standby system exist in mgmt repo
              deleteConfiguration(null, staleConfiguration.getSiteName());
              staleConfigs.add(staleConfiguration.getSiteName());
            }
            else{
              LOGGER.warning(staleConfiguration.getSiteName() + " Standby Site doesn't exist.");
            }
          }
        }
      }
      else{
        for(Configuration staleConfiguration : staleConfigurations){
          if(staleConfiguration.getSiteType().equals(SiteType.PRIMARY)){
            if(ifPrimarySystemExist(staleConfiguration.getSiteName())){               //Chk primary system exist in mgmt repo
              staleConfigs.add(staleConfiguration.getSiteName());
              staleConfigs.addAll(siteDAO.getStandbySystemNames(staleConfiguration.getSiteId()));
            }
          }
          else{
            staleConfigs.add(staleConfiguration.getSiteName());
          }
        }
      }
    }
    else{
      LOGGER.info("Stale Configuration not found!");
    }
    if(staleConfigs != null && staleConfigs.size() > 0){
      // The set's toString gives "[P, S1]"; cutting the first and last characters leaves "P, S1".
      staleConfigsCommaSeperated = staleConfigs.toString().substring(1, staleConfigs.toString().length()-1);
    }
    if(LOGGER.isFinerEnabled()) {
      LOGGER.exiting(ConfigurationManager.class.getSimpleName(),"deleteStaleConfiguration");
    }

    return staleConfigsCommaSeperated;
  }

  public void deletePrimarySite(String primarySystemName) throws Exception {

    if(LOGGER.isFinerEnabled()) {
      LOGGER.entering(ConfigurationManager.class.getSimpleName(), "deletePrimarySite", 
                      new Object[] {String.valueOf(Thread.currentThread().getId()),primarySystemName});
    }

    SiteDAO siteDAO = new SiteDAO();
    // The site id, GUID, standby ids and standby names are all read up front, because the rows
    // they come from are removed later in this method.
    long siteId = siteDAO.geSiteIdBySystemName(primarySystemName);

    SiteSystemDAO siteSystemDAO = new SiteSystemDAO();
    String siteGuid = siteSystemDAO.getSystemGuid(primarySystemName);
    ArrayList<String> standbyIdArr = siteDAO.getStandbyIds(siteId);
    ArrayList<String> standbySystemNamesArr = siteDAO.getStandbySystemNames(siteId);
    OperationPlanManager operationPlanManager = new OperationPlanManager(connection);
    List<String> plans = OperationPlanManager.getAllPlansBySiteName(primarySystemName);
    for(String planName : plans) {
      try{
        // A DataAccessException whose message starts, ignoring case, with "No Plan found by name"
        // is ignored, so a plan that is already gone does not stop the teardown; any other
        // data-access error is rethrown.
        operationPlanManager.deleteOperationPlan(planName);
      }
      catch(DataAccessException de){
        String msg = de.getMessage(); 
        if(!StringUtil.startsWithIgnoreCase(msg, "No Plan found by name")){
          throw de;
        }
      }
    }

    if(null != standbyIdArr) {
      for(String standbyName : standbySystemNamesArr) {
        // Each standby's plans are deleted with the same tolerance for plans that are already
        // missing.
        List<String> operationPlans = OperationPlanManager.getAllPlansBySiteName(standbyName);
        for(String planName : operationPlans) {

          try{
          operationPlanManager.deleteOperationPlan(planName);
          }
          catch(DataAccessException de){
            String msg = de.getMessage();
            if(!StringUtil.startsWithIgnoreCase(msg, "No Plan found by name")){
              throw de;
            }
          }
        }

      }
    }

    SystemMemberDAO systemMemberDAO = new SystemMemberDAO();
    // System members are removed by GUID, first for the primary and then for each standby, whose
    // GUID is looked up by name.
    systemMemberDAO.removeSystemMember(siteGuid);

    if(null != standbySystemNamesArr) {
      for(String standbyName : standbySystemNamesArr) {
        String  standbyGuid = siteSystemDAO.getSystemGuid(standbyName);
        systemMemberDAO.removeSystemMember(standbyGuid);
      }
    }

    TargetManager targetManager = new TargetManager(connection);
    // Aux hosts are deleted by system name for the primary and then for every standby.
    targetManager.deleteAuxHosts(primarySystemName);

    if(null != standbySystemNamesArr) {
      for(String standbyName : standbySystemNamesArr) {
        targetManager.deleteAuxHosts(standbyName);
      }
    }

    SiteScriptDAO  siteScriptDao = new SiteScriptDAO();
    // The primary's scripts are deleted first, then each standby site's scripts; every id is
    // parsed from a string, so a non-numeric value aborts the teardown.
    ArrayList<String> scriptIdList = siteScriptDao.getScriptIds(siteId);
    if(null != scriptIdList) {
      ScriptDAO scriptDAO = new ScriptDAO();
      for (String scriptIdStr : scriptIdList) {
        long scriptId = Long.parseLong(scriptIdStr);
        scriptDAO.deleteScript(scriptId);
      }
    }

    if(null != standbyIdArr) {
      for (String standbyIdStr : standbyIdArr) {
        long standbyId = Long.parseLong(standbyIdStr);
        ArrayList<String> standbyScriptIdList = siteScriptDao.getScriptIds(standbyId);
        if(null != standbyScriptIdList) {
          ScriptDAO scriptDAO = new ScriptDAO();
          for (String scriptIdStr : standbyScriptIdList) {
            long scriptId = Long.parseLong(scriptIdStr);
            scriptDAO.deleteScript(scriptId);
          }
        }
      }
    }

    PropertyManager propertyManager = new PropertyManager(connection);
    if(null != standbyIdArr) {
      for(String standbySystem : standbySystemNamesArr) {
        // Null standby names are skipped so that a property delete is never issued for a null
        // system.
        if(null != standbySystem) {
        propertyManager.deleteDatabaseProperty(standbySystem, null, null);
        }
      }
    }
    propertyManager.deleteDatabaseProperty(primarySystemName, null, null);

    SiteSystemDAO siteSystemDao = new SiteSystemDAO();
    // Site-system links go before any site row, and the primary's site row is deleted before its
    // standbys' rows.
    siteSystemDao.removeSiteSystems(siteId);
    if(null != standbyIdArr) {
      for (String standbyIdStr : standbyIdArr) {
        long standbySiteId = Long.parseLong(standbyIdStr);
        siteSystemDao.removeSiteSystems(standbySiteId);
      }
    }

    siteDAO.deleteSite(siteId);
    if(null != standbyIdArr) {
      for (String standbyIdStr : standbyIdArr) {
        long standbySiteId = Long.parseLong(standbyIdStr);
        siteDAO.deleteSite(standbySiteId);
      }
    }

    if(LOGGER.isFinerEnabled()) {
      LOGGER.exiting(ConfigurationManager.class.getSimpleName(),"deletePrimarySite");
    }

  }

  public boolean isSitesAssociated(String primarySystemName, String standySystemName)throws Exception {

    if(LOGGER.isFinerEnabled()) {
      LOGGER.entering(ConfigurationManager.class.getSimpleName(), "isSitesAssociated", 
                      new Object[] {String.valueOf(Thread.currentThread().getId()),primarySystemName});
    }
    boolean isSitesAssociated = false;
    SiteDAO siteDAO = new SiteDAO();
    // This lookup is not guarded, so an unconfigured primary makes the method throw instead of
    // returning false.
    long primarySiteId = siteDAO.geSiteIdBySystemName(primarySystemName);
    List<Configuration> siteGuardConfigurationList = getConfiguration(primarySystemName);

    for(Configuration siteGuardConfiguration : siteGuardConfigurationList) {
      String siteName = siteGuardConfiguration.getSiteName();
      // Names match case-insensitively, and the entry must also point back to this primary's site
      // id. Example: primary id 10 and an entry "s1" whose primary site id is 10 make the standby
      // "S1" associated.
      if(siteName.equalsIgnoreCase(standySystemName)) {
        if(primarySiteId ==  siteGuardConfiguration.getPrimarySiteId()) {
          isSitesAssociated = true;
          break;
        }
      }
    }

    if(LOGGER.isFinerEnabled()) {
      LOGGER.exiting(ConfigurationManager.class.getSimpleName(),"isSitesAssociated");
    }
    return isSitesAssociated;
  }

  public boolean ifConfigurationHasSingleSystem(String systemName) throws Exception {

    if(LOGGER.isFinerEnabled()) {
      LOGGER.entering(ConfigurationManager.class.getSimpleName(), "ifConfigurationHasSingleSystem", 
                      new Object[] {String.valueOf(Thread.currentThread().getId()),systemName});
    }
    // Any exception from the configuration read propagates to the caller and is not turned into
    // false.
    List<Configuration> configList = getConfiguration(systemName);

    // True only for exactly one entry: a null or empty list, or two or more entries, gives false.
    if(configList == null || configList.isEmpty()){
      return false;
    }

    if(configList.size() > 1){
      return false;
    }
    else{
      return true;
    }
  }


  public List<String> getConfigurationSystemGuids(List<Configuration> systems) throws Exception{

    if(LOGGER.isFinerEnabled()) {
      LOGGER.entering(ConfigurationManager.class.getSimpleName(), "getConfigurationSystemGuids", 
                      new Object[] {String.valueOf(Thread.currentThread().getId())});
    }
    // The site names are collected in the order given, the exiting trace is written, and only then
    // is the GUID lookup run.
    List<String> systemNames = new ArrayList<String>();
    for(Configuration system : systems) {
      systemNames.add(system.getSiteName());
    }

    if(LOGGER.isFinerEnabled()) {
      LOGGER.exiting(ConfigurationManager.class.getSimpleName(),"getConfigurationSystemGuids");
    }
    return this.getSystemGuids(systemNames);
  }
  

  public List<String> getSystemGuids(List<String> systemNames) throws Exception{

    if(LOGGER.isFinerEnabled()) {
      LOGGER.entering(ConfigurationManager.class.getSimpleName(), "getSystemGuids", 
                      new Object[] {String.valueOf(Thread.currentThread().getId())});
    }
    List<String> systemGuids = new ArrayList<String>();
    SiteSystemDAO siteSystemDAO = new SiteSystemDAO();
    for(String systemName : systemNames) {
      try{
        String systemGuid = siteSystemDAO.getSystemGuid(systemName);

        // The contains check keeps each GUID once, in first-seen order. Example: names A, B, A
        // give GUIDs [gA, gB].
        if(!systemGuids.contains(systemGuid)){
          systemGuids.add(systemGuid);
        }
      }
      catch (Exception e) {
        // A failed lookup is logged as EM_03786 and rethrown, so the partial list is discarded and
        // no GUIDs are returned.
        LOGGER.severe(SiteGuardMsgFormatter.formatMsg("EM_03786", e.getMessage()),e);
        throw e;
      }
    }

    if(LOGGER.isFinerEnabled()) {
      LOGGER.exiting(ConfigurationManager.class.getSimpleName(),"getSystemGuids");
    }
    return systemGuids;
  }

}
