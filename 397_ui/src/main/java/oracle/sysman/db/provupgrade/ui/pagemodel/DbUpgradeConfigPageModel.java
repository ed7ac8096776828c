/*
 * Holds the state behind the configuration step of a database upgrade flow: option flags, the
 * backup choice, listener choices for each database, destination log archive modes, pre- and
 * post-upgrade script components and the Windows security region input. It finds its peer page
 * models and the shared procedure configuration bean by name through
 * DbProvCommonUIUtil.getEMObject. Saved values in that bean's configuration data replace the field
 * defaults. Listener choices come either from saved entries paired by position with the selected
 * databases, or from matching on host name and new Oracle home. Each software library lookup runs
 * between setting and clearing a provisioning context for the current connection and user.
 */
package oracle.sysman.db.provupgrade.ui.pagemodel;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.db.config.model.common.ScriptsBean;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.InvalidProvisioningStateException;
import oracle.sysman.db.provcommon.model.regions.winsec.beans.WinSecurityRegionInputParam;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provcommon.ui.DbProvCommonProcedureConfigData;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.db.provupgrade.model.DbUpgradeConfigModel;
import oracle.sysman.db.provupgrade.model.beans.ListenerDetailsBean;
import oracle.sysman.db.provupgrade.model.beans.LogModeDetailsBean;
import oracle.sysman.db.provupgrade.model.states.ConfigurationState;
import oracle.sysman.db.provupgrade.ui.beans.DatabaseDetailBean;
import oracle.sysman.db.provupgrade.ui.beans.DbComponentData;
import oracle.sysman.db.provupgrade.ui.beans.ListenerDataBean;
import oracle.sysman.db.provupgrade.ui.beans.PathDetailsBean;
import oracle.sysman.db.provupgrade.ui.util.DbUpgradeUIUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.swlib.pojo.EntitySelParam;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.UrnException;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.oii.oiii.OiiiVersion;

public class DbUpgradeConfigPageModel extends EMObject
{
  Connection conn = null;
  Locale locale = null;
  private List <ListenerDataBean>     listenerList = null;
  private List <ListenerDataBean>     migListenerList = null;
  /**
   * Rebuilt from scratch by loadListenerDataList, with one entry per selected database in the
   * order of the selected-database page's list.
   */
  private List <ListenerDataBean>     listenerDataList = null;
  /**
   * Collects saved listener entries whose action is not "register";
   * findMatchingListenerFromConfigData appends to it and nothing in that path clears it, so
   * repeated loads add further entries.
   */
  private List <ListenerDetailsBean>  createListenerList = null;
  
  /**
   * Resource key of the default network option.
   */
  private String networkOpt =  "DBUPG_CONF_MIG_DEF_LSNR_OPT";
  private boolean networkOptLocked = false;
  private boolean upgradeOptLocked = false;
  private boolean backUpOptLocked = false;
  private boolean advOptLocked = false;
  
/**
 * loadBackUpOptions replaces this only with RESTORE_SETTING_ONLY, FULL_BACKUP or
 * NO_BACKUP_REQUIRED, matched ignoring case; setBackupDatabaseOption accepts any string.
 */
private String backupDatabaseOption = "RESTORE_SETTING_ONLY";
private DbUpgradeConfigModel confModel = null;
private boolean recompileObjects = true;
private boolean disableDetLogging = true;
private boolean turnOffArchiving = false;
private boolean upgradeTimeZone = false;
/**
 * Becomes true only through setTimeZoneOption, when the destination version is later than
 * 11.2.0.1.0.
 */
private boolean renderUpgradeTimeZone = false;
private boolean executePreScripts = false;
private boolean executePostScripts = false;

/**
 * Holders created empty in the constructor and filled in place by setPrePostCompDetails when saved
 * script URNs are loaded.
 */
private DbComponentData preUpgradeComponent = null;
private DbComponentData postUpgradeComponent = null;
private EntitySelParam entitySelParam = null;

private WinSecurityRegionInputParam winSecParam = null;
/**
 * Mirrors winSecParam's rendered flag; initializeWinSecOptions sets both together.
 */
private boolean m_renderWinSecRegion = false;
private ConfigurationState m_configState = null;

private List <LogModeDetailsBean>     logModeList = null;
/**
 * True when the procedure defines LOG_ARCHIVE_MODE_LIST, which is what lets per-database archive
 * modes be loaded.
 */
private boolean supportSettingLogModeForEachDB = false;

  
private static final Logger m_logger =
    Logger.getLogger(DbUpgradeConfigPageModel.class);
  
/**
 * setState and initializePrePostScriptData run outside the try, so their failures escape the
 * constructor. A failure in entity selection or Windows security setup is only logged, and
 * winSecParam may stay null until getWinSecParam creates an empty one.
 */
public DbUpgradeConfigPageModel()
{
  setState();
  initializePrePostScriptData();
  try
  {
    this.entitySelParam = ScriptsBean.createEntitySelParam("");
    initializeWinSecOptions(false);
  }
  catch (Exception e)
  {
    m_logger.severe("Exception occured while initializing entity sel param",e);
  }
}

@Override
public void initializeData()
{
}

/**
 * Reads the configuration state from the train bean's provisioning state pool; if the lookup
 * throws, m_configState stays null and getConfigState returns null.
 */
private void setState()
{
  DbUpgradeTrainPageModelBean trainBean = (DbUpgradeTrainPageModelBean)DbProvCommonUIUtil.getEMObject("trainBean", true);
  try
  {
    m_configState  = (ConfigurationState) trainBean.getFlowList().getProvisioningStatePool().getProvisioningState("STATE_DBUPGRADE_CONFIGURATION");
  }
  catch (InvalidProvisioningStateException e)
  {
    m_logger.severe("Exception occurred while fetching SELECT_DATABASE state object from state pool."+e.getMessage(), e);
  }
}

public void initializeData(boolean reset)
{
}

/**
 * Sets the train bean's reinitialize value for the "db-upgrade-config" key to false;
 * initializeWinSecOptions reads the same key through shouldPageBeReinitialized.
 */
private void setResetFlag()
{
  DbUpgradeTrainPageModelBean trainBean = (DbUpgradeTrainPageModelBean)DbProvCommonUIUtil.getEMObject("trainBean", true);
  trainBean.setReinitializeValue("db-upgrade-config", false);
}

/**
 * Always replaces winSecParam with a new object, so earlier entries in it are dropped. The region
 * is rendered only when SOURCE_DB_PLATFORM is non-empty, isWindows accepts it, and isDb12AndHigher
 * holds. Saved credentials are copied in only when the reset argument is false and the train bean
 * does not ask for the page to be reinitialized.
 */
public void initializeWinSecOptions(boolean reset)
{
  DbUpgradeTrainPageModelBean trainBean = 
              (DbUpgradeTrainPageModelBean) DbProvCommonUIUtil.getEMObject("trainBean", 
                                                                           true); 
  DbUpgradePathDetailsPageModel pathPageModel =
    (DbUpgradePathDetailsPageModel)DbProvCommonUIUtil.getEMObject("db_upgrade_pathdet_pagemodel", true);
  DbProvCommonProcedureConfigData procDataBean =
    (DbProvCommonProcedureConfigData) DbProvCommonUIUtil.getEMObject("db_provcommon_configprop_pagemodel", true);
  boolean areValuesReset = 
    trainBean.shouldPageBeReinitialized("db-upgrade-config");
  
  winSecParam = new WinSecurityRegionInputParam();
  // The operator flag is copied from the procedure bean before the platform check, so it is set
  // whether or not the region renders.
  winSecParam.setIsOperator(procDataBean.isOperator());
  String aruId = 
    DbProvCommonProcedureUtil.getVariableValueAsString(procDataBean.getConfigData(), 
                                                       "SOURCE_DB_PLATFORM");
  
  
  //Check the platform and version, if either of it combined condition does not meet we should not render
  if (!DbProvCommonUtil.isNullOrEmpty(aruId) && DbProvCommonTargetUtil.isWindows(aruId) && isDb12AndHigher(procDataBean))
  {
    m_renderWinSecRegion = true;  
    winSecParam.setRendered(true);

    if (pathPageModel.getSoftwareOption().equals("DEPLOY_DATABASE_SOFTWARE") && pathPageModel.isGoldComponentGoldImage())
    {
    }
    if (!reset && !areValuesReset)
      loadWinSecFromConfigData();
  }
  else
  {
    m_renderWinSecRegion = false;  
    winSecParam.setRendered(false);
  }
}

/**
 * Parses DESTINATION_DB_VERSION and asks OiiiVersion.laterThan whether it is later than
 * 12.0.0.0.0. A null or empty value gives false without any parsing.
 */
private boolean isDb12AndHigher(DbProvCommonProcedureConfigData procDataBean)
{
  boolean retval = false;
  final String BASE_12_VERSION = "12.0.0.0.0";
  
  String version = 
  DbProvCommonProcedureUtil.getVariableValueAsString(procDataBean.getConfigData(), 
                                                       "DESTINATION_DB_VERSION");
  if (!DbProvCommonUtil.isNullOrEmpty(version))
  {
    OiiiVersion oiiver = new OiiiVersion(version);
    OiiiVersion oiiverBase = new OiiiVersion(BASE_12_VERSION);
    if (oiiver.laterThan(oiiverBase))
    {
      retval = true;
    }
  }
  
  return retval;
}



/**
 * Acts only when the procedure bean is present and isCDP holds. If the saved data names both a
 * preferred credential set and a named credential, it logs and keeps the current defaults.
 * Otherwise it copies both values, even if one is empty, and picks CRED_OPT_NAMED when a named
 * credential exists, else CRED_OPT_PREFERRED. For example, a set name with no named credential
 * gives the preferred option.
 */
private void loadWinSecFromConfigData()
{
  DbProvCommonProcedureConfigData procDataBean =
    (DbProvCommonProcedureConfigData) DbProvCommonUIUtil.getEMObject("db_provcommon_configprop_pagemodel", true);

  //Value present from config data
  if (procDataBean != null && procDataBean.isCDP())
  {
    // The decline option is cleared for any CDP configuration, including the case where both
    // credential kinds are present.
    winSecParam.setDeclineSecurityOption(false);
    String setname = 
      DbProvCommonProcedureUtil.getVariableValueAsString(procDataBean.getConfigData(), 
                                                         "WIN_SEC_PREF_CRED_SET_NAME");
    String namedCred = DbProvCommonProcedureUtil.getVariableValueAsString(procDataBean.getConfigData(), 
                                                         "WIN_SEC_NAMED_CRED");

    if (!DbProvCommonUtil.isNullOrEmpty(setname) && !DbProvCommonUtil.isNullOrEmpty(namedCred))
    {
      m_logger.severe("Both cred set name and named cred specified in the config data. Hence not defaulting the values..", new Object[0]);
    }
    else
    {
      winSecParam.setPrefCredSetName(setname);
      winSecParam.setNamedCred(namedCred);
      String credOpt = DbProvCommonUtil.isNullOrEmpty(namedCred) ? "CRED_OPT_PREFERRED" : "CRED_OPT_NAMED";
      winSecParam.setCredOption(credOpt);
    }
  }
}

/**
 * Each holder gets its identifier and a localized checkbox label here; name, path, version, URN,
 * main file and description arrive later through setPrePostCompDetails.
 */
private void initializePrePostScriptData()
{
  preUpgradeComponent = new DbComponentData("DBUPG_CONF_PRE_SCRIPT", 
                      DbUpgradeUIUtil.getDbUpgradeResourceString("DBUPG_CONF_BEFORE_UPGRADE_CHK_BOX_TXT"));
  postUpgradeComponent = new DbComponentData("DBUPG_CONF_POST_SCRIPT", 
                       DbUpgradeUIUtil.getDbUpgradeResourceString("DBUPG_CONF_AFTER_UPGRADE_CHK_BOX_TXT"));
  
}

/**
 * Saved options are applied only when the procedure configuration is a library entry. The three
 * loaders each override only the values the configuration actually holds.
 */
private void loadData()
{
  DbProvCommonProcedureConfigData procDataBean =
    (DbProvCommonProcedureConfigData) DbProvCommonUIUtil.getEMObject("db_provcommon_configprop_pagemodel", true);
  if (procDataBean != null && 
      procDataBean.getProcConfig() != null &&
      procDataBean.getProcConfig().isLibrary())
  {
    loadConfigOptions(procDataBean);
    loadBackUpOptions(procDataBean);
    loadCustomScripts(procDataBean);
  }
}

/**
 * Takes the destination version from the selected-database page. Only when it is later than
 * 11.2.0.1.0 is the time zone option both shown and switched on; otherwise both flags keep their
 * current values.
 */
private void setTimeZoneOption()
{
  final String TIME_ZONE_SUP_VERSION = "11.2.0.1.0";
  DbUpgradeSelDbPageModel selDbPageModel = 
    (DbUpgradeSelDbPageModel) DbProvCommonUIUtil.getEMObject("db_upgrade_seldb_pagemodel", 
                                                             true);
  String destVersion = selDbPageModel.getDestDatabaseVersion();
  OiiiVersion destVersionObj = new OiiiVersion(destVersion);
  OiiiVersion suppVersion    = new OiiiVersion(TIME_ZONE_SUP_VERSION);
  
  if (destVersionObj.laterThan(suppVersion))
  {
    this.setRenderUpgradeTimeZone(true);
    this.upgradeTimeZone = true;
  }
}

/**
 * Each variable overrides its field only when non-empty. Boolean.parseBoolean yields true only for
 * "true" in any case, so a value such as "yes" sets the option to false.
 */
private void loadConfigOptions(DbProvCommonProcedureConfigData procDataBean)
{
  String value = 
      DbProvCommonProcedureUtil.getVariableValueAsString(procDataBean.getConfigData(), 
                                                         "RECOMPILE_OBJECTS");
  if (!DbProvCommonUtil.isNullOrEmpty(value))
  {
    setRecompileObjects(Boolean.parseBoolean(value));
  }
  
  value = 
      DbProvCommonProcedureUtil.getVariableValueAsString(procDataBean.getConfigData(), 
                                                         "DISABLE_DETAILED_LOGGING");
  if (!DbProvCommonUtil.isNullOrEmpty(value))
  {
    setDisableDetLogging(Boolean.parseBoolean(value));
  }
  
  value = 
      DbProvCommonProcedureUtil.getVariableValueAsString(procDataBean.getConfigData(), 
                                                         "TURN_OFF_ARCHIVING");
  // Stored as the inverse: a saved "false" makes turnOffArchiving true, and a saved "true" makes
  // it false.
  if (!DbProvCommonUtil.isNullOrEmpty(value))
  {
    //Reverse the val
    setTurnOffArchiving(!Boolean.parseBoolean(value));
  }
  //Time zone
  value = 
      DbProvCommonProcedureUtil.getVariableValueAsString(procDataBean.getConfigData(), 
                                                         "UPGRADE_TIME_ZONE");
  if (!DbProvCommonUtil.isNullOrEmpty(value))
  {
    setUpgradeTimeZone(Boolean.parseBoolean(value));
  }
}

/**
 * The value is stored exactly as written, so a saved "full_backup" passes the case-insensitive
 * check and keeps its lowercase spelling; unknown values leave the field unchanged.
 */
private void loadBackUpOptions(DbProvCommonProcedureConfigData procDataBean)
{
  String value = 
      DbProvCommonProcedureUtil.getVariableValueAsString(procDataBean.getConfigData(), 
                                                         "BACK_UP_OPTION");
 
  if (!DbProvCommonUtil.isNullOrEmpty(value))
  {
    //Load the values
    if (value.equalsIgnoreCase("RESTORE_SETTING_ONLY") ||
        value.equalsIgnoreCase("FULL_BACKUP") ||
        value.equalsIgnoreCase("NO_BACKUP_REQUIRED"))
      backupDatabaseOption = value;
  }
}

/**
 * Both scripts share one try, so a URN parse failure on the pre-upgrade value skips the
 * post-upgrade value too. setPrePostCompDetails logs its own lookup failures, so the execute flag
 * is set even when the component details could not be filled.
 */
private void loadCustomScripts(DbProvCommonProcedureConfigData procDataBean)
{
  String value = 
      DbProvCommonProcedureUtil.getVariableValueAsString(procDataBean.getConfigData(), 
                                                         "PRE_UPGRADE_SCRIPTS");
  try
  {
    //If valid values , populate the component details
    if (!DbProvCommonUtil.isNullOrEmpty(value))
    {
    
      setPrePostCompDetails(getURNFromString(value), preUpgradeComponent);
      this.setExecutePreScripts(true);
    }
    
    value = 
        DbProvCommonProcedureUtil.getVariableValueAsString(procDataBean.getConfigData(), 
                                                           "POST_UPGRADE_SCRIPTS");
    //If valid values , populate the component details
    if (!DbProvCommonUtil.isNullOrEmpty(value))
    {
      setPrePostCompDetails(getURNFromString(value), postUpgradeComponent);
      this.setExecutePostScripts(true);
    }
  }catch(UrnException urne)
  {
     m_logger.severe("Error occured while fetching component details from given urn." + urne.getMessage(),urne);
  }
  catch(SQLException se)
  {
     m_logger.severe("Error occured while fetching component details from given urn." + se.getMessage(),se);
  }
}

/**
 * URN parsing runs inside a provisioning context built from the security context's connection and
 * the current EM user. The finally block clears the context only if setting it succeeded, and
 * parse exceptions still propagate.
 */
private URN getURNFromString(String urnString)  throws UrnException, SQLException
{
  boolean ctxSet = false;
  DbProvCommonProcedureUtil dbProvProcUtil= new DbProvCommonProcedureUtil();
  URN urn = null;
  try
  {
    EMSecurityContext.getSecurityContext();
    ctxSet = dbProvProcUtil.setProvisioningContext(EMSecurityContext.getConnection(),
                                                                   EMExecutionContext.getExecutionContext().getEMUser());
    urn = URN.fromString(urnString);
  }
  finally
  {
    if (ctxSet)
      dbProvProcUtil.clearProvisioningContext();
  }
  return urn;
}

/**
 * When reInitialize is true, saved listener data is ignored. Saved entries are used only if their
 * count equals the number of selected databases, and then entry i is paired with database i.
 * Because unparseable entries are dropped, three databases with one bad entry give two parsed
 * entries, and all three databases fall back to automatic matching.
 */
private void loadListenerDataList(boolean reInitialize)
{        
  List <ListenerDetailsBean> sihaListeners = null;
  
  try
  {
    sihaListeners = confModel.getSihaListeners();
    DbUpgradeSelDbPageModel selDbPageModel =
            (DbUpgradeSelDbPageModel)DbProvCommonUIUtil.getEMObject("db_upgrade_seldb_pagemodel", true);
    
    List <DatabaseDetailBean> dbDetailsList = selDbPageModel.getDbDetailsBeanList();
   
    listenerDataList= new ArrayList<ListenerDataBean>();
    
    // fetchListenerList and getSihaListeners supply the candidates that both the saved-data path
    // and the automatic path search.
    List<ListenerDetailsBean> lsnrList = confModel.fetchListenerList(); 
    
    List<ListenerDetailsBean> lsnrConfigList = reInitialize ? null : getListenerListFromConfigData(dbDetailsList);
    int index = 0;
    
    if (dbDetailsList != null && dbDetailsList.size() > 0)
    {
      boolean checkconfig = (lsnrConfigList!=null && (lsnrConfigList.size() == dbDetailsList.size()));
      for (DatabaseDetailBean dbBean:dbDetailsList)
      {
        ListenerDataBean dataBean = new ListenerDataBean();
        
        ListenerDetailsBean selectedListener = null;
        
        if (checkconfig)
        {
          ListenerDetailsBean detBean = lsnrConfigList.get(index);
          selectedListener = findMatchingListenerFromConfigData(lsnrList, sihaListeners, detBean);
        }
        
        else
          selectedListener = findMatchingListener(sihaListeners,lsnrList,dbBean);
        
        dataBean.setSelectedListener(selectedListener);
        dataBean.setDbName(dbBean.getDatabaseName());
        dataBean.setHostName(dbBean.getHostName());
        dataBean.setOracleHome(dbBean.getOracleHomeLocation());
        // The new home is resolved from the path details page, so the value depends on that page's
        // software and home options at the time of loading.
        dataBean.setNewOracleHome(getNewOracleHomeLocation(dbBean.getDatabaseName()));
        listenerDataList.add(dataBean);
        index++;
      }
    }
  }
  catch (SQLException e)
  {
    m_logger.severe("Error occured while fetching listener targets for siha homes." + e.getMessage(), new Object[0]);
  }
  catch (TargetException e)
  {
    m_logger.severe("Error occured while fetching listener targets for siha homes." + e.getMessage(), new Object[0]);
  }
}

/**
 * This method load database(s) list and their associated archive mode.
 * 
 * If "LOG_ARCHIVE_MODE_LIST" variable exist in procedure, then it means it supports setting 
 * "Destination Log Archive Mode".
 * If not, it is hidden from user on UI
 */
private void loadLogModeDetailsList()
{
  DbProvCommonProcedureConfigData procDataBean = 
           (DbProvCommonProcedureConfigData)DbProvCommonUIUtil.getEMObject("db_provcommon_configprop_pagemodel", true);
  
  // The variable definition is looked up on the procedure itself, not on the saved configuration
  // values.
  supportSettingLogModeForEachDB = 
         DbProvCommonProcedureUtil.getVariableDef(procDataBean.getProcedure(), "LOG_ARCHIVE_MODE_LIST") != null;
         
  if(supportSettingLogModeForEachDB)
  {
    String database_list = DbProvCommonProcedureUtil.getVariableValueAsString(procDataBean.getConfigData(), "DATABASE_LIST");
    if(database_list != null)
    {
      // DATABASE_LIST is split on commas with no trimming, and the resulting names are passed
      // straight to fetchLogModeList.
      String[] dbNames = database_list.split(",");
      logModeList = confModel.fetchLogModeList(dbNames);
      
      /*
       * apply the log archive mode option values stored in config data
       */
      Map<String, Boolean> arcLogModeMap = DbUpgradeConfigModel.getDBArcLogModeMapFromRuntimeData(procDataBean.getConfigData());
      // Saved modes are matched by database instance name. Beans with no saved entry keep the
      // archive mode that fetchLogModeList returned.
      if(!arcLogModeMap.isEmpty())
      {
        int size = logModeList.size();
        for(int i = 0; i < size; i++)
        {
          LogModeDetailsBean logModeDetailsBean = logModeList.get(i);
          Boolean destArcLogMode =  arcLogModeMap.get(logModeDetailsBean.getDbInstName());
          
          if(destArcLogMode != null)
            logModeDetailsBean.setDestinationLogArchiveMode(destArcLogMode);
        }
      }
    }
  }
}

/**
 * Joins each bean's destination archive mode in list order, for example true, false, true gives
 * "true,false,true". A null or empty list gives an empty string.
 */
public String getDbLogModeListString()
{
  StringBuffer strBuf = new StringBuffer();
  if(logModeList != null)
  {
    int size = logModeList.size();

    for(int i = 0; i < size; i++)
    {
      strBuf.append(logModeList.get(i).isDestinationLogArchiveMode());
      if( i < (size-1))
        strBuf.append(",");
    }
  }

  return strBuf.toString();
}
public List<LogModeDetailsBean> getDbLogModeList()
{
  return this.logModeList;
}

/**
 * The saved action travels in the bean's listener target name field, as set by parseListenerData.
 * For "register", matched ignoring case, it returns the first listener equal in host name,
 * listener name and port, searching SIHA listeners before the general list, or null if none
 * matches. Any other action turns the saved bean itself into a listener to create.
 */
private ListenerDetailsBean findMatchingListenerFromConfigData(List<ListenerDetailsBean> lsnrList,
                                                               List<ListenerDetailsBean> sihaListeners,  
                                                               ListenerDetailsBean configLsnrBean)
{
  ListenerDetailsBean selectedListener = null;
  
  String action = configLsnrBean.getListenerTargetName();
  
  if (action.equalsIgnoreCase("register"))
  {
    if (sihaListeners != null && sihaListeners.size() > 0)
    {
      for (ListenerDetailsBean lsnrBean : sihaListeners)
      {
        if (configLsnrBean.getHostName().equals(lsnrBean.getHostName()) &&
            configLsnrBean.getListenerName().equals(lsnrBean.getListenerName()) && 
            configLsnrBean.getPortNumber().equals(lsnrBean.getPortNumber()))    
        {
          selectedListener = lsnrBean;
          break;
        }
      }
    }
    if(selectedListener == null)
    {
      //check in non-siha listener list
      if (lsnrList != null && lsnrList.size() > 0)
      {
        for (ListenerDetailsBean lsnrBean : lsnrList)
        {
          if (configLsnrBean.getHostName().equals(lsnrBean.getHostName()) &&
              configLsnrBean.getListenerName().equals(lsnrBean.getListenerName()) && 
              configLsnrBean.getPortNumber().equals(lsnrBean.getPortNumber()))    
          {
            selectedListener = lsnrBean;
            break;
          }
        }
      }
    }
  }
  else
  {
    // The action is cleared from the target name field before the bean is used as a listener
    // selection.
    configLsnrBean.setListenerTargetName(null);
    selectedListener = configLsnrBean;
    
    //Set this list
    if (createListenerList == null)
      createListenerList = new ArrayList<ListenerDetailsBean>();

    createListenerList.add(selectedListener);
  }
  
  return selectedListener;
}

/**
 * Returns null unless the configuration is a library entry and DB_TARGETS_LISTENER_LIST has
 * exactly as many values as there are databases. Empty or unparseable values are skipped without a
 * placeholder, so the returned list can be shorter than the database list.
 */
private List<ListenerDetailsBean> getListenerListFromConfigData(List <DatabaseDetailBean> dbDetailsList)
{
  List<ListenerDetailsBean> lsnrConfigList = null;
  
  DbProvCommonProcedureConfigData procDataBean =
    (DbProvCommonProcedureConfigData) DbProvCommonUIUtil.getEMObject("db_provcommon_configprop_pagemodel", true);
    
  //Value present from config data
  if (procDataBean != null && procDataBean.getProcConfig() != null &&
      procDataBean.getProcConfig().isLibrary())
  {
    Variable dpVar = procDataBean.getConfigData().getVar("DB_TARGETS_LISTENER_LIST");
    
    if (null != dpVar && null != dpVar.getValue())
    {
      @SuppressWarnings("unchecked")
      ListValue<ScalarValue> lsnrList = (ListValue<ScalarValue>)dpVar.getValue();
      
      if (lsnrList.getValues().size() == dbDetailsList.size())
      {
        lsnrConfigList = new ArrayList<ListenerDetailsBean>();
        for (int i = 0; i<lsnrList.getValues().size();i++)
        {
          ScalarValue listenerConfigValue = 
            (ScalarValue)lsnrList.getValues().get(i);
          String actualValue = listenerConfigValue.getActualValue();
          if (!DbProvCommonUtil.isNullOrEmpty(actualValue))
          {
            // Database name and host come from the database at the same position, not from the
            // saved string.
            ListenerDetailsBean lsnrBean = parseListenerData(actualValue,dbDetailsList.get(i).getDatabaseName(),dbDetailsList.get(i).getHostName());
            
            if (lsnrBean != null)
              lsnrConfigList.add(lsnrBean);
          }
        }
      }
    }
  }

  return lsnrConfigList;
}

/**
 * Requires exactly four comma-separated parts, each a key=value pair with non-empty sides; an
 * unknown key stops the scan. Returns null unless name, port, home and action are all non-empty.
 * "name=L1,port=1521,home=/u01/h,action=register" yields a bean, but an empty action such as
 * "action=" splits into one piece, leaves action null, and gives null. A home containing a comma
 * or equals sign also fails.
 */
private ListenerDetailsBean parseListenerData(String listenerData,String dbName, String hostName)
{
  ListenerDetailsBean lsnrBean = null;
  
  //name=LISTENER_1,port=1541,home=/some/oracle/home,action=
  String [] lsnrPropsArray = listenerData.split(",");
  
  String lsnrName=null;
  String lsnrPort = null;
  String action = null;
  String oracleHome = null;
  
  if (lsnrPropsArray != null && lsnrPropsArray.length == 4)
  {  
    for (String prop: lsnrPropsArray)
    {
      String [] propValue = prop.split("=");
      
      if (propValue != null && propValue.length == 2)
      {
        String name = propValue [0];
        String value = propValue [1];
        
        if (!DbProvCommonUtil.isNullOrEmpty(name) && !DbProvCommonUtil.isNullOrEmpty(value))
        {
          if (name.equals("name"))
          {
            lsnrName = value;
          }
          else if (name.equals("home"))
          {
            oracleHome = value;
          }
          else if (name.equals("port"))
          {
            lsnrPort = value;
          }
          else if (name.equals("action"))
          {
            action = value;
          }
          else
            break;
        }
      }
    }
    
    
    if (!DbProvCommonUtil.isNullOrEmpty(lsnrName) &&
        !DbProvCommonUtil.isNullOrEmpty(lsnrPort) &&
        !DbProvCommonUtil.isNullOrEmpty(oracleHome) &&
        !DbProvCommonUtil.isNullOrEmpty(action))
    {
      lsnrBean = new ListenerDetailsBean();
      lsnrBean.setHostName(hostName);
      lsnrBean.setListenerTargetName(action);
      lsnrBean.setPortNumber(lsnrPort);
      lsnrBean.setListenerName(lsnrName);
      lsnrBean.setOracleHome(oracleHome);
      lsnrBean.setDbName(dbName);
    }
  }
  
  return lsnrBean;
}

/**
 * When new software is deployed and one home serves every database, the first path entry's home is
 * returned for any database name. Otherwise the component or existing-home list is searched by
 * database name, and the result is null when no entry matches.
 */
private String getNewOracleHomeLocation(String databaseName)
{
  String homeLocation = null;
  
  List <PathDetailsBean> pathList = null;
  
  DbUpgradePathDetailsPageModel pathDetPageModel = 
    (DbUpgradePathDetailsPageModel)DbProvCommonUIUtil.getEMObject("db_upgrade_pathdet_pagemodel", true);
  if (pathDetPageModel.getSoftwareOption().equals("DEPLOY_DATABASE_SOFTWARE"))
  {
    pathList = pathDetPageModel.getCompPathDetailsList();
    if (pathDetPageModel.getCmporacleHomeOpt().equals("DBUPG_PATH_DET_SFT_OH_SAME_ALL_DB_OPT"))
    {
      homeLocation = pathList.get(0).getOracleHome();
      return homeLocation;
    }
  }
  else
  {
    pathList = pathDetPageModel.getExistingHomePathDetailsList();
  }
  for (PathDetailsBean pathBean: pathList)
  {
    if (databaseName.equals(pathBean.getDatabaseName()))
    {
      homeLocation = pathBean.getOracleHome();
      break;
    }  
  }

  return homeLocation;
}

/**
 * SIHA listeners are tried first and matched on host name alone. The general list is consulted
 * only for USE_EXISTING_HOME when no SIHA match exists, and then it also requires the new Oracle
 * home to match.
 */
private ListenerDetailsBean findMatchingListener(List <ListenerDetailsBean> sihaListeners, List<ListenerDetailsBean> lsnrList, DatabaseDetailBean dbBean)
{
  //Get database home for this database
  DbUpgradePathDetailsPageModel pathDetPageModel = 
    (DbUpgradePathDetailsPageModel)DbProvCommonUIUtil.getEMObject("db_upgrade_pathdet_pagemodel", true);
  String option = pathDetPageModel.getSoftwareOption();
  ListenerDetailsBean matchingListener = null;
  
  //First check in siha listeners
  if (sihaListeners != null && sihaListeners.size() > 0)
    matchingListener = getListenerForDbIfPresent(sihaListeners,dbBean,false);
  
  //If not found check in lsnr list
  if (option.equals("USE_EXISTING_HOME") && matchingListener == null && lsnrList != null && lsnrList.size() > 0)
  {
    //Check the home as well as hostname
    matchingListener = getListenerForDbIfPresent(lsnrList,dbBean,true);
  }
 
  return matchingListener;
}

/**
 * Returns the first listener in list order whose host equals the database's host, also requiring
 * the listener home to equal the database's new home when checkHome is true. The new home is
 * computed even when checkHome is false.
 */
private ListenerDetailsBean getListenerForDbIfPresent(List <ListenerDetailsBean> listenerList, DatabaseDetailBean dbBean, boolean checkHome )
{
  ListenerDetailsBean listenerDetails = null;
  
   String newHomeLoc = getNewOracleHomeLocation(dbBean.getDatabaseName());
  
  for (ListenerDetailsBean listener:listenerList)
  {
    if (listener.getHostName().equals(dbBean.getHostName()))
    {
      if (checkHome)
      {
        //Matching new home location check
        if (newHomeLoc != null && newHomeLoc.equals(listener.getOracleHome()))
        {
          listenerDetails = listener;
          break;
        }
      }
      else
      {
        listenerDetails = listener;
        break;
      }
    }
  }
  
  return  listenerDetails;
}
public void setNetworkOpt(String networkOpt)
{
  this.networkOpt = networkOpt;
}

public String getNetworkOpt()
{
  return networkOpt;
}


public boolean isNetworkOptLocked()
{
  return networkOptLocked;
}

public void setNetworkOptLocked(boolean networkOptLocked)
{
  this.networkOptLocked = networkOptLocked;
}

public boolean isUpgradeOptLocked()
{
  return upgradeOptLocked;
}

public void setUpgradeOptLocked(boolean upgradeOptLocked)
{
  this.upgradeOptLocked = upgradeOptLocked;
}

public void setListenerList(List<ListenerDataBean> listenerList)
{
  this.listenerList = listenerList;
}

public List<ListenerDataBean> getListenerList()
{
  return listenerList;
}

public void setRecompileObjects(boolean recompileObjects)
{
  this.recompileObjects = recompileObjects;
}

public boolean isRecompileObjects()
{
  return recompileObjects;
}

public void setDisableDetLogging(boolean disableDetLogging)
{
  this.disableDetLogging = disableDetLogging;
}

public boolean isDisableDetLogging()
{
  return disableDetLogging;
}

public void setTurnOffArchiving(boolean turnOffArchiving)
{
  this.turnOffArchiving = turnOffArchiving;
}

public boolean isTurnOffArchiving()
{
  return turnOffArchiving;
}

public void setMigListenerList(List<ListenerDataBean> migListenerList)
{
  this.migListenerList = migListenerList;
}

public List<ListenerDataBean> getMigListenerList()
{
  return migListenerList;
}

public List<ListenerDataBean> getListenerDataList()
{
  return listenerDataList;
}

public void setCreateListenerList(List<ListenerDetailsBean> createListenerList)
{
  this.createListenerList = createListenerList;
}

public List<ListenerDetailsBean> getCreateListenerList()
{
  return createListenerList;
}

/**
 * No validation here, unlike the filter applied in loadBackUpOptions.
 */
public void setBackupDatabaseOption(String backupDatabaseOption)
{
  this.backupDatabaseOption = backupDatabaseOption;
}

public String getBackupDatabaseOption()
{
  return backupDatabaseOption;
}

public void setBackUpOptLocked(boolean backUpOptLocked)
{
  this.backUpOptLocked = backUpOptLocked;
}

public boolean isBackUpOptLocked()
{
  return backUpOptLocked;
}

public void setUpgradeTimeZone(boolean upgradeTimeZone)
{
  this.upgradeTimeZone = upgradeTimeZone;
}

public boolean isUpgradeTimeZone()
{
  return upgradeTimeZone;
}

public void setRenderUpgradeTimeZone(boolean renderUpgradeTimeZone)
{
  this.renderUpgradeTimeZone = renderUpgradeTimeZone;
}

public boolean isRenderUpgradeTimeZone()
{
  return renderUpgradeTimeZone;
}

public DbComponentData getPreUpgradeComponent()
{
  return preUpgradeComponent;
}

public DbComponentData getPostUpgradeComponent()
{
  return postUpgradeComponent;
}

public void setAdvOptLocked(boolean advOptLocked)
{
  this.advOptLocked = advOptLocked;
}

public boolean isAdvOptLocked()
{
  return advOptLocked;
}

/**
 * Fills the passed object in place and returns that same object. On a SQL or component failure the
 * error is logged and a partly filled object comes back. The main file is set only when the
 * component has a file set with a main entry. The description is localized with the current
 * request's locale.
 */
public DbComponentData setPrePostCompDetails(URN urn, DbComponentData dbcompData)
{
  boolean ctxSet = false;
  DbProvCommonProcedureUtil dbProvProcUtil= new DbProvCommonProcedureUtil();
  try
  {
    EMSecurityContext.getSecurityContext();
    ctxSet = dbProvProcUtil.setProvisioningContext(EMSecurityContext.getConnection(),
                                                                   EMExecutionContext.getExecutionContext().getEMUser());
    // All lookups use the same URN inside the provisioning context set just above; the finally
    // block clears that context only if it was set.
    ComponentManager cmpMgr = ComponentManagerFactory.getInstance().getComponentManager();
    Component cmpt =  cmpMgr.getComponent(urn);
        
    dbcompData.setComponentName(cmpMgr.getComponentPath(urn));
    dbcompData.setInternalPath(cmpMgr.getComponentInternalPath(urn));
    dbcompData.setVersion(cmpt.getVersion());
    dbcompData.setUrn(cmpt.getUrn());
    if (cmpt.getFileSet() != null &&
        cmpt.getFileSet().getMainFileEntry() != null)
      dbcompData.setMainFile(cmpt.getFileSet().getMainFileEntry().getFileName());

    dbcompData.setDesription(cmpt.getDescription(DbProvCommonUIUtil.getRequest().getLocale()));
    
  }catch(SQLException e)
  {
     m_logger.severe("Error occured while fetching component details from software library.", e);
  }
  catch (ComponentException e)
  {
    m_logger.severe("Error occured while fetching component manager instance.", e);
  }
  finally
  {
    if (ctxSet)
      dbProvProcUtil.clearProvisioningContext();
  }
  return dbcompData;
}
  
public void setExecutePreScripts(boolean executePreScripts)
{
  this.executePreScripts = executePreScripts;
}

public boolean isExecutePreScripts()
{
  return executePreScripts;
}

public void setExecutePostScripts(boolean executePostScripts)
{
  this.executePostScripts = executePostScripts;
}

public boolean isExecutePostScripts()
{
  return executePostScripts;
}

public void setEntitySelParam(EntitySelParam entitySelParam)
{
  this.entitySelParam = entitySelParam;
}

public EntitySelParam getEntitySelParam()
{
  return entitySelParam;
}

public void setWinSecParam(WinSecurityRegionInputParam winSecParam)
{
  this.winSecParam = winSecParam;
}

/**
 * Lazily creates an empty parameter object so callers never see null, for example after the
 * constructor's Windows security setup failed.
 */
public WinSecurityRegionInputParam getWinSecParam()
{
  if (winSecParam == null)
    winSecParam = new WinSecurityRegionInputParam();
  return winSecParam;
}

public boolean isRenderWinSecRegion()
{
  return m_renderWinSecRegion;
}

/**
 * Null when the state lookup in setState failed.
 */
public ConfigurationState getConfigState()
{
  return m_configState;
}

public boolean isSupportSettingLogModeForEachDB()
{
  return supportSettingLogModeForEachDB;
}

public void setListenerDataList(List<ListenerDataBean> listenerDataList)
{
  this.listenerDataList = listenerDataList;
}
}
