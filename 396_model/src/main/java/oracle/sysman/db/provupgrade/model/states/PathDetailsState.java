/*
 * Holds the destination path choices for a database upgrade procedure (GI, database and GIMR
 * database software components or gold-image versions, Oracle base and home per target,
 * shared-home flags, OS groups, SSH and working-directory settings) and moves them between the
 * provisioning runtime bean and its own fields. loadDataWithDefaultValue reads platform, version
 * and selection flags from the bean, then builds default homes from the selected targets, the
 * nested PathUIDefaults helper and the path-details model. loadDataFromProcedure lays previously
 * saved procedure variables over those defaults by list position. saveStateData writes the fields
 * back, with per-home values joined by commas through saveVariableValue. The render flags and
 * version flags computed during default loading decide which sections are built, restored and
 * saved.
 */
package oracle.sysman.db.provupgrade.model.states;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.regex.Matcher;

import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningRuntimeBean;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningValidator;
import oracle.sysman.db.provcommon.model.provisioningflow.bean.StringAndLock;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProcedureVariableNotFoundException;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.beans.DbProvCommonSwlibEntitySelParam;
import oracle.sysman.db.provcommon.pojo.beans.DbProvCommonSwlibFilter;
import oracle.sysman.db.provcommon.pojo.beans.DbProvSwlibProvisionContext;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provupgrade.model.DbUpgradeModelFactory;
import oracle.sysman.db.provupgrade.model.api.DbUpgradePathDetailsModel;
import oracle.sysman.db.provupgrade.model.beans.BaseTargetBean;
import oracle.sysman.db.provupgrade.model.beans.ComponentData;
import oracle.sysman.db.provupgrade.model.beans.DatabaseTargetBean;
import oracle.sysman.db.provupgrade.model.beans.OracleHomeTargetBean;
import oracle.sysman.db.provupgrade.model.beans.RacDbInfo;
import oracle.sysman.db.provupgrade.model.beans.SharedMountPoint;
import oracle.sysman.db.provupgrade.model.impl.SearchTargetUtil;
import oracle.sysman.db.provupgrade.model.rb.DbUpgradeModelMsg;
import oracle.sysman.db.provupgrade.model.util.DbUpgradeStateUtil;
import oracle.sysman.db.provupgrade.model.util.MultiRacFirstNodeSolver;
import oracle.sysman.db.provupgrade.model.validator.PathDetailsValidator;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.types.GIObject;
import oracle.sysman.emInternalSDK.db.gis.types.GIVersionObject;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.swlib.pojo.AdvanceSearchContext;
import oracle.sysman.emSDK.core.swlib.pojo.EntitySelParam;
import oracle.sysman.emSDK.core.swlib.pojo.UIFilter;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.UrnException;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.search.ORFilter;
import oracle.sysman.emSDK.swlib.component.search.SearchManager;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Keeps one mutable copy of every path-details value for the three software kinds, filled by the
 * adapter hooks onReset, initialize, loadDataWithDefaultValue and loadDataFromProcedure and
 * written out by saveStateData. Each kind has its own lock flag, which is passed with every value
 * of that kind to the runtime bean's setStringValue.
 */
public class PathDetailsState extends ProvisioningStateAdapter
{

  private DbUpgradePathDetailsModel m_pathDetailsModel = null;
  /**
   * Starts as DEPLOY_DATABASE_SOFTWARE; the other value the code branches on is USE_EXISTING_HOME.
   * The DB and GIMR savers and restorers and the 12c group render checks all read it, so it has to
   * be set before any of them run.
   */
  private String m_softwareOption = "DEPLOY_DATABASE_SOFTWARE";
  private ComponentData  m_giComponentData  = null;
  private ComponentData  m_dbComponentData  = null;
  private ComponentData  m_gimrdbComponentData  = null;
  /**
   * Home lists are positional: entry i of m_dbNewHomeDetails and entry i of
   * m_dbExistingHomeDetails are built for the same selected target in initHomeDetails, and
   * saveDBData pairs them by index. Each list is saved as comma-joined variables in list order and
   * restored by splitting in that same order.
   */
  private List<OracleHomeTargetBean> m_giHomeDetails = null;
  private List<OracleHomeTargetBean> m_dbNewHomeDetails  = null;
  private List<OracleHomeTargetBean> m_dbExistingHomeDetails  = null;
  private List<OracleHomeTargetBean> m_gimrdbNewHomeDetails  = null;
  /**
   * SSH, working-directory, stage and dispatcher settings; saveWorkingDirectoryData adds a
   * trailing separator to each of the three directories before saving them.
   */
  private boolean m_sshConfig = false;
  private String m_workingDirectory = null;
  private String m_ahfdirectory = null;
  private String m_rootDispatchLoc = null;
  private boolean m_preStage = false;
  /**
   * Render flags are set by initializeSoftwareDetails and choose which homes and search selectors
   * get built, as well as which sections the render checks and saveStateData cover.
   */
  private boolean m_renderGi = false;
  private boolean m_siha = false;
  private boolean m_asm = false;
  private boolean m_renderDB = true;
  private boolean m_renderGimrDB = true;
  private boolean m_rac = false;
  private boolean m_multRac = false;
  /**
   * Lock flags come from the StringAndLock read back for the component variable, or for the SSH
   * and working-directory variables, and are reused when saving every variable of that kind;
   * loadDataWithDefaultValue clears them all.
   */
  private boolean m_giLocked = false;
  private boolean m_databaseLocked = false;
  private boolean m_gimrdatabaseLocked = false;
  private boolean m_sshConfigLocked = false;
  private boolean m_workingDirectoryLocked = false;
  private DbProvCommonSwlibEntitySelParam m_giEntitySelParam = null;
  private DbProvCommonSwlibEntitySelParam m_dbEntitySelParam = null;
  /**
   * Database OS group names start empty, are filled from the groups common to the source homes in
   * initHomeDetails, and are then overridden by any saved values in setUserGroups.
   */
  private String m_backupdbaGroup = "";
  private String m_dgdbaGroup = "";
  private String m_kmdbaGroup = "";
  private String m_racdbaGroup = "";
  /**
   * GIMR group names start empty here, but loadDataWithDefaultValue sets them to backupdba, dgdba,
   * kmdba and racdba, and saveGIMRDBData writes them without any render check.
   */
  private String m_gimrbackupdbaGroup = "";
  private String m_gimrdgdbaGroup = "";
  private String m_gimrkmdbaGroup = "";
  private String m_gimrracdbaGroup = "";
  /**
   * Groups held by every selected source database home, plus the primary group picked from them;
   * initDbHomeGroupInfo recomputes both and findGrpWithName searches the list.
   */
  private List<String> commSrcDbOhGrps;
  private String commSrcDbOhPriGrp;
  /**
   * Platform and version flags are read from the runtime bean in loadDataWithDefaultValue and
   * decide which OS-group fields render and whether the GI ASM group lists are saved.
   */
  private boolean windows = false;
  private boolean isDbVersionGreater12_2 = false;
  private boolean isDbVersionGreater12_1 = false;
  private boolean isDbVersionGreater21 = false; 
  private boolean isSourceVersionGreater11_2 = false;
  private ResourceBundle rb = null;
  

  /**
   * Selectors for setHomesDetails naming which OracleHomeTargetBean property a comma-separated
   * stored list is written into.
   */
  private static final int ORACLE_BASE_VAL_TYPE = 1;
  private static final int ORACLE_HOME_VAL_TYPE = 2;
  private static final int ASM_OPER_GROUP_VAL_TYPE = 3;
  private static final int ASM_DBA_GROUP_VAL_TYPE = 4;
  private static final int OS_ASM_GROUP_VAL_TYPE = 5;
  private static final int ORACLE_HOME_SHARED_VAL_TYPE = 6;

  /**
   * Destination version from SelectDatabaseState. Entity search filters, default home paths and
   * existing-home lookups all use it, so it is set before any of them run.
   */
  private String destVersion = "";
  
  /**
   * Set true by the matching setXxxComponentData method once an image id is stored in the runtime
   * bean, and set back to false when that image has no versions or no id is stored.
   */
  private boolean showGIImageVersion = false;
  private boolean showDBImageVersion = false;
  private boolean showGIMRDBImageVersion = false;
  /**
   * Prefix and suffix wrap the display name given to a component chosen from an image; image img1
   * with version v2 gives "Latest available version  - (img1 - v2)".
   */
  public static final String IMAGE_VERSION_PREFIX = "Latest available version  - (";
  public static final String IMAGE_VERSION_SUFFIX = ")";
  /**
   * Status of the image version picked by the matching setXxxComponentData method; stays empty
   * when no image id is stored.
   */
  private String giVersionStatus = "";
  private String dbVersionStatus = "";
  private String gimrdbVersionStatus = "";
  private static final Logger m_logger = Logger.getLogger(PathDetailsState.class);
  
  /**
   * Builds the validator around this state, fetches the path-details model from the factory, and
   * loads the localized bundle that saveVariableValue formats its error messages from.
   */
  public PathDetailsState(String stateId, Locale locale)
  {
    super(stateId, locale);
    m_validator = new PathDetailsValidator(this);
    m_pathDetailsModel = DbUpgradeModelFactory.instance()
        .getDbUpgradePathDetailsModel();
    rb = DbUpgradeModelMsg.getBundle(DbUpgradeModelMsg.class.getName(), locale);  
  }

  /**
   * Empties the GI and DB source zones in separate try blocks, so a failure on the first zone is
   * logged and the second is still cleared; no error is rethrown to the caller.
   */
  @Override
  public void onReset(ProvisioningRuntimeBean runtimeBean)
  {
    // Clear the data written to the gi and db zones
    try
    {
      runtimeBean.clearZoneData("GI_SOURCE_ZONE");
    }
    catch (LockedVariableException e)
    {
      m_logger.severe("Errors occur while clearing the gi zone data ", e);
    }
    catch (ProcedureVariableNotFoundException e)
    {
      m_logger.severe("Errors occur while clearing the gi zone data ", e);
    }

    try
    {
      runtimeBean.clearZoneData("DATABASE_SOURCE_ZONE");
    }
    catch (LockedVariableException e)
    {
      m_logger.severe("Errors occur while clearing the db zone data ", e);
    }
    catch (ProcedureVariableNotFoundException e)
    {
      m_logger.severe("Errors occur while clearing the db zone data ", e);
    }
  }

  @Override
  public ProvisioningValidator getValidator()
  {
    return m_validator;
  }

  /**
   * Save the data into the workspace
   * @param runtimeBean
   * @throws LockedVariableException
   * @throws ProcedureVariableNotFoundException
   */
  public void saveStateData(ProvisioningRuntimeBean runtimeBean) throws LockedVariableException, ProcedureVariableNotFoundException
  {
    // GI data is written only when GI is selected and GIMR DB is not. This matches
    // initializeSoftwareDetails, which turns GI rendering off whenever GIMR DB is selected.
    if(DbUpgradeStateUtil.isGISelected(runtimeBean) && !DbUpgradeStateUtil.isGimrDBSelected(runtimeBean))
      saveGIData(runtimeBean);
    
    if(DbUpgradeStateUtil.isGimrDBSelected(runtimeBean))
      saveGIMRDBData(runtimeBean);

    if (DbUpgradeStateUtil.isDBSelected(runtimeBean))
      saveDBData(runtimeBean);

    // SSH and working-directory values are saved only under the same checks as isRenderSshConfig
    // and isRenderWorkingDir, so a section that does not render is not written.
    if (isRenderSshConfig())
      saveSshConfigData(runtimeBean);

    if (isRenderWorkingDir())
      saveWorkingDirectoryData(runtimeBean);
  }

  /**
   * Save the GI data specified by users in the procedure variables.
   * @param runtimeBean
   * @throws LockedVariableException
   * @throws ProcedureVariableNotFoundException
   */
  private void saveGIData(ProvisioningRuntimeBean runtimeBean) throws LockedVariableException, ProcedureVariableNotFoundException
  {

    // The zone is emptied before anything is written. Unlike onReset, a failure to clear it
    // propagates to the caller instead of being logged.
    runtimeBean.clearZoneData("GI_SOURCE_ZONE");
    if (m_giComponentData != null)
    {
      // The component path is saved under the GI lock; saveGiComponentDetails then adds the
      // gold-image flag, the zip flag and the main file name.
      saveVariableValue(runtimeBean,"GI_COMPONENT", m_giComponentData.getInternalPath(), m_giLocked,
          false);
      saveGiComponentDetails(runtimeBean);
    }
    
    // m_giComponentData is read again here outside the null check above, so it is checked for
    // null again before use.
    String compPath = m_giComponentData == null ? null : m_giComponentData.getInternalPath(); 
    
    // SOURCE_TYPE becomes goldImage only when a component is chosen and isGIComponentGoldImage
    // reports it as the SUB_OracleCRS subtype; a missing component or a failed lookup gives
    // install.
    boolean isGiCmpGoldImage = false;
    if(compPath != null)
      isGiCmpGoldImage = isGIComponentGoldImage(compPath);
    
    String sourceTypeValue = "install";
    if(isGiCmpGoldImage)
      sourceTypeValue = "goldImage";
    
    saveVariableValue(runtimeBean, "SOURCE_TYPE", sourceTypeValue, m_giLocked, false);
    
    if(m_giHomeDetails != null)
    {
      // Each home adds one entry to each list. append is false for the first home, so its value
      // replaces the old one, and true afterwards, so two homes give values such as h1,h2. Bases
      // and homes go through refineDirectory before saving.
      int size = m_giHomeDetails.size();
      for (int i = 0; i < size; i++)
      {
        OracleHomeTargetBean homeBean = m_giHomeDetails.get(i);
        boolean append = (i != 0);
        saveVariableValue(runtimeBean,"DEST_GI_ORACLE_BASE_LIST", DbProvCommonUtil.refineDirectory(homeBean.getOracleBase()), m_giLocked, append);
        saveVariableValue(runtimeBean, "DEST_GI_ORACLE_HOME_LIST", DbProvCommonUtil.refineDirectory(homeBean.getAndFormatOracleHome()), m_giLocked, append);
        // The shared flag is not saved for SIHA; setGiHomesDetails reads it back with the
        // ORACLE_HOME_SHARED_VAL_TYPE selector.
        if (!isSiha())
        {
          saveVariableValue(runtimeBean, "GI_HOME_SHARED", homeBean.isShared() + "", m_giLocked, append);
        }
        // The three ASM group lists are saved only when the source-version flag for 11.2 is off,
        // the same flag isRenderGiUsrGrps checks along with SIHA.
        if(!this.isSourceVersionGreater11_2  ){
        saveVariableValue(runtimeBean, "DEST_GI_ASM_OPER_GROUP_LIST", homeBean.getOsAsmOperatorGroup(),
            m_giLocked, append);
        saveVariableValue(runtimeBean, "DEST_GI_ASM_DBA_GROUP_LIST", homeBean.getOsAsmDBAGroup(), m_giLocked,
            append);
        saveVariableValue(runtimeBean,"DEST_GI_OS_ASM_GROUP_LIST", homeBean.getOsAsmGroup(), m_giLocked,
            append);
        }
      }
    }
    // Both the deploy flag and the upgrade flag are written unlocked, and only when a GI component
    // was chosen.
    if (m_giComponentData != null) {
      saveVariableValue(runtimeBean, "DEPLOY_GRID_INFRASTRUCTURE", "true", false, false);
      saveVariableValue(runtimeBean, "UPGRADE_GRID_INFRASTRUCTURE", "true", false, false);
    }
  
  }

  /**
   * Writes IS_GI_GOLD, USE_ZIP_FOR_GI_GOLD_IMAGES (for gold images only) and GI_COMPONENT_FILENAME
   * under the GI lock. saveGIData calls it only after its null check, so the component is non-null
   * here; a null internal path writes nothing. Concatenation turns a null main file into the text
   * null.
   */
  private void saveGiComponentDetails(ProvisioningRuntimeBean bean) throws LockedVariableException, ProcedureVariableNotFoundException{
    
    String compPath = m_giComponentData.getInternalPath();
    
    if(compPath != null)
    {
      boolean isGiCmpGoldImage = isGIComponentGoldImage(compPath);
      saveVariableValue(bean, "IS_GI_GOLD", isGiCmpGoldImage + "", m_giLocked, false);
      
      if(isGiCmpGoldImage)
      {
        boolean isGiGoldCmpZip = isGoldImageComponentZip(compPath);
        saveVariableValue(bean, "USE_ZIP_FOR_GI_GOLD_IMAGES", isGiGoldCmpZip + "", m_giLocked, false);
      }
      
      saveVariableValue(bean, "GI_COMPONENT_FILENAME", m_giComponentData.getMainFile() + "", m_giLocked, false);
          
    }
  }
  
  /**
   * Asks DbProvCommonUtil whether the component at compPath has subtype SUB_OracleCRS. An
   * SQLException is logged and reported as false, so callers treat a failed lookup as a non-gold
   * image.
   */
  private boolean isGIComponentGoldImage(String compPath){
    
    boolean isGiCmp = false;
    try
    {
      isGiCmp = DbProvCommonUtil.isCompOfGivenSubType(getConnection(), compPath, "SUB_OracleCRS");
            
    }
    catch (SQLException e)
    {
      m_logger.severe("Error occur why determine whether the " +
                      "selection GI component is gold image or not", e);
    }
        
    return isGiCmp;
  }
  
  /**
   * DB counterpart of saveGiComponentDetails. It checks the SUB_OracleDB subtype, saves under
   * m_databaseLocked, and saves no file name.
   */
  private void saveDbComponentDetails(ProvisioningRuntimeBean bean) throws LockedVariableException, ProcedureVariableNotFoundException{
    
    String compPath = m_dbComponentData.getInternalPath();
    
    if(compPath != null)
    {
      boolean isDbCmpGoldImage = isDBComponentGoldImage(compPath);
      // These DB flags are saved with the database lock flag, m_databaseLocked.
      saveVariableValue(bean, "IS_DB_GOLD", isDbCmpGoldImage + "", m_databaseLocked, false);
      
      if(isDbCmpGoldImage)
      {
        boolean isDbGoldCmpZip = isGoldImageComponentZip(compPath);
        saveVariableValue(bean, "USE_ZIP_FOR_GOLD_IMAGES", isDbGoldCmpZip + "", m_databaseLocked, false);
        
      }
      
    }
  }
  
  /**
   * GIMR counterpart of saveGiComponentDetails. It reuses the SUB_OracleDB subtype check and saves
   * under m_gimrdatabaseLocked.
   */
  private void saveGimrdbComponentDetails(ProvisioningRuntimeBean bean) throws LockedVariableException, ProcedureVariableNotFoundException{
    
    String compPath = m_gimrdbComponentData.getInternalPath();
    
    if(compPath != null)
    {
      boolean isGimrDbCmpGoldImage = isDBComponentGoldImage(compPath);
      saveVariableValue(bean, "IS_GIMR_DB_GOLD", isGimrDbCmpGoldImage + "", m_gimrdatabaseLocked, false);
      
      if(isGimrDbCmpGoldImage)
      {
        boolean isGimrDbGoldCmpZip = isGoldImageComponentZip(compPath);
        saveVariableValue(bean, "USE_ZIP_FOR_GIMR_GOLD_IMAGES", isGimrDbGoldCmpZip + "", 
                          m_gimrdatabaseLocked, false);
      }
      
    }
  }
  
  /**
   * Same lookup as isGIComponentGoldImage but for SUB_OracleDB; both the DB and the GIMR DB savers
   * use it.
   */
  private boolean isDBComponentGoldImage(String compPath){
    
    boolean isDbCmp = false;
    try
    {
      isDbCmp = DbProvCommonUtil.isCompOfGivenSubType(getConnection(), compPath, 
                                                       "SUB_OracleDB");
            
    }
    catch (SQLException e)
    {
      m_logger.severe("Error occur why determine whether the " +
                      "selection DB component is gold image or not", e);
    }
        
    return isDbCmp;
  }
  
  /**
   * Reads the component's useZip config property. Only a case-insensitive true gives true, so
   * null, other text or an SQLException all count as not zip.
   */
  private boolean isGoldImageComponentZip(String compPath){
    
    boolean isZip = false;
    try
    {
      String configPropertyValue =
        DbProvCommonUtil.getConfigPropertyFromComponent(getConnection(),compPath, "useZip");
      if ((configPropertyValue != null) && (configPropertyValue.equalsIgnoreCase("true")))
        isZip = true;
    }
    catch (SQLException e)
    {
      m_logger.severe("Error occur why determine whether the " +
                      "selection gold image component is zip or not", e);
    }
    
    return isZip;
  }
  
  /**
   * Saves m_sshConfig as the text true or false, under the lock restored by setSshConfig.
   */
  private void saveSshConfigData(ProvisioningRuntimeBean bean)  throws LockedVariableException, ProcedureVariableNotFoundException {
    saveVariableValue(bean, "SSH_CONFIG", m_sshConfig + "", m_sshConfigLocked, false);
  }
  
  /**
   * Each directory that is set gets a trailing separator chosen by the bean's platform, so /tmp
   * becomes /tmp/ on Unix and C:\Temp becomes C:\Temp\ on Windows. The fields themselves change,
   * and getWorkingDirectory trims the separator off again. A null directory is skipped, but
   * IS_PRE_STAGED is written on every call.
   */
  private void saveWorkingDirectoryData(ProvisioningRuntimeBean bean)  throws LockedVariableException, ProcedureVariableNotFoundException {
    
    
    if(m_workingDirectory != null){
      if (!m_workingDirectory.endsWith("\\")
                  && !m_workingDirectory.endsWith("/"))
        m_workingDirectory +=  DbUpgradeStateUtil.isWindows(bean) ? "\\" : "/";
      saveVariableValue(bean , "DEST_WORKING_DIRECTORY", m_workingDirectory, m_workingDirectoryLocked, false);
    }
    if(m_ahfdirectory != null){
      if (!m_ahfdirectory.endsWith("\\")
                  && !m_ahfdirectory.endsWith("/"))
        m_ahfdirectory +=  DbUpgradeStateUtil.isWindows(bean) ? "\\" : "/";
      // The stage and dispatcher directories are saved unlocked, while the working directory keeps
      // m_workingDirectoryLocked.
      saveVariableValue(bean , "ORACHK_STAGE_DIRECTORY", m_ahfdirectory, false, false);
    }	
    if(m_rootDispatchLoc != null){
      if (!m_rootDispatchLoc.endsWith("\\")
                  && !m_rootDispatchLoc.endsWith("/"))
        m_rootDispatchLoc +=  DbUpgradeStateUtil.isWindows(bean) ? "\\" : "/";
      saveVariableValue(bean , "DISPATCHER_LOC", m_rootDispatchLoc, false, false);
    }	
   
    saveVariableValue(bean, "IS_PRE_STAGED", Boolean.toString( m_preStage), false ,false);
 
    }

  /**
   * Save the DB data specified by users from UI to the runtime data.
   * @param runtimeBean
   * @throws LockedVariableException
   * @throws ProcedureVariableNotFoundException
   */
  private void saveDBData(ProvisioningRuntimeBean runtimeBean) throws LockedVariableException, ProcedureVariableNotFoundException
  {
    // Clears DATABASE_SOURCE_ZONE first. When no software option is set the whole software block
    // is skipped, but the OS groups below are still considered.
    runtimeBean.clearZoneData("DATABASE_SOURCE_ZONE");

    if (m_softwareOption != null)
    {
      saveVariableValue(runtimeBean, "SOURCE_FOR_DATABASE_SOFTWARE", getSoftwareOption(), m_databaseLocked,
          false);

      boolean dpyDbSw = false;
      List<OracleHomeTargetBean> homeList = null;
      // homeList is the new-home list in both modes. With DEPLOY_DATABASE_SOFTWARE the chosen
      // component is saved too and dpyDbSw takes each bean's own base and home; otherwise the base
      // and home of the existing home selected on that bean are saved.
      homeList = m_dbNewHomeDetails;

      if (m_softwareOption.equals("DEPLOY_DATABASE_SOFTWARE"))
      {
        dpyDbSw = true;
        if (m_dbComponentData != null)
        {
          saveVariableValue(runtimeBean, "DB_COMPONENT", m_dbComponentData.getInternalPath(),
              m_databaseLocked, false);
          saveDbComponentDetails(runtimeBean);
        }
      }

      if (homeList != null)
      {
        List<String> hosts = new ArrayList<String>();
        int size = homeList.size();
        for (int i = 0; i < size; i++)
        {
          boolean append = (i != 0);
          OracleHomeTargetBean homeBean = homeList.get(i);
          saveVariableValue(runtimeBean, "DEST_ORACLE_BASE_LIST", dpyDbSw ? DbProvCommonUtil
              .refineDirectory(homeBean.getOracleBase()) : DbProvCommonUtil
              .refineDirectory(homeBean.getSelectedOracleHomeTarget().getOracleBase()), m_databaseLocked, append);
          saveVariableValue(runtimeBean, "DEST_ORACLE_HOME_LIST", dpyDbSw ? DbProvCommonUtil
              .refineDirectory(homeBean.getAndFormatOracleHome()) : DbProvCommonUtil
              .refineDirectory(homeBean.getSelectedOracleHomeTarget().getAndFormatOracleHome()), m_databaseLocked, append);
          // The shared-flag list is written only for RAC, the same case in which initHomeDetails
          // decides whether sharing is enabled.
          if (isRac())
            saveVariableValue(runtimeBean, "RAC_HOME_SHARED_LIST", homeBean.isShared() + "", m_databaseLocked, append);

          // SOURCE_ORACLE_HOME_LIST takes the current home of the target at the same index in
          // m_dbExistingHomeDetails, so both lists must have been filled in the same order by
          // initHomeDetails; it is saved unlocked.
          saveVariableValue(runtimeBean, "SOURCE_ORACLE_HOME_LIST", DbProvCommonUtil
              .refineDirectory(m_dbExistingHomeDetails.get(i).getOracleHome()), false, append);
          hosts.add(homeBean.getHostName());
        }
        // The host list is saved only for single-instance and RAC database upgrades. It is joined
        // with commas in home order, for example hostA,hostB, and for multi-RAC it holds the first
        // node chosen for each RAC.
        String upgradeType = DbUpgradeStateUtil.getUpgradeType(runtimeBean);
        if (upgradeType != null && hosts != null && !hosts.isEmpty()
            && ("SINGLE_INSTANCE_DATABASE".equals(upgradeType) || "RAC_DATABASE".equals(upgradeType)))
        {
          saveVariableValue(runtimeBean, "DEST_HOST_LIST_FOR_DB_SOFTWARE", DbProvCommonUtil.implodeList(
              hosts, ","), false, false);
        }

      }
    }

    // The backupdba, dgdba and kmdba groups, and the racdba group, are written only when their
    // render check passes; that check also requires a non-Windows platform and the deploy option.
    if (isRender12CUsrGrps())
    {
      saveVariableValue(runtimeBean, "BACKUPDBA_GROUP", m_backupdbaGroup, false, false);
      saveVariableValue(runtimeBean, "DGDBA_GROUP", m_dgdbaGroup, false, false);
      saveVariableValue(runtimeBean, "KMDBA_GROUP", m_kmdbaGroup, false, false);
    }
    if (isRender122CUsrGrps())
      saveVariableValue(runtimeBean, "RACDBA_GROUP", m_racdbaGroup, false, false);
  }

  /**
   * GIMR counterpart of saveDBData, writing to GIMR_DATABASE_SOURCE_ZONE and the GIMR variables.
   * Every home saves its shared flag, no source home list is saved, and the host list comes from
   * the bean's cluster hosts rather than the homes; it is written only when the upgrade type is
   * GIMR.
   */
  private void saveGIMRDBData(ProvisioningRuntimeBean runtimeBean) throws LockedVariableException, ProcedureVariableNotFoundException
  {
    runtimeBean.clearZoneData("GIMR_DATABASE_SOURCE_ZONE");
    if (m_softwareOption != null)
    {
      saveVariableValue(runtimeBean, "SOURCE_FOR_GIMR_DATABASE_SOFTWARE", getSoftwareOption(), m_gimrdatabaseLocked,
          false);

      boolean dpyDbSw = false;
      List<OracleHomeTargetBean> gimrhomeList = null;
      gimrhomeList = m_gimrdbNewHomeDetails;

      if (m_softwareOption.equals("DEPLOY_DATABASE_SOFTWARE"))
      {
        dpyDbSw = true;
        if (m_gimrdbComponentData != null)
        {
          saveVariableValue(runtimeBean, "GIMR_DB_COMPONENT", m_gimrdbComponentData.getInternalPath(),
              m_gimrdatabaseLocked, false);
          saveGimrdbComponentDetails(runtimeBean);
        }
      }

      if (gimrhomeList != null)
      {
        List<String> hosts = new ArrayList<String>();
        int size = gimrhomeList.size();
        for (int i = 0; i < size; i++)
        {
          boolean append = (i != 0);
          OracleHomeTargetBean gimrhomeBean = gimrhomeList.get(i);
          saveVariableValue(runtimeBean, "DEST_GIMR_ORACLE_BASE_LIST", dpyDbSw ? DbProvCommonUtil
              .refineDirectory(gimrhomeBean.getOracleBase()) : DbProvCommonUtil
              .refineDirectory(gimrhomeBean.getSelectedOracleHomeTarget().getOracleBase()), m_gimrdatabaseLocked, append);
          saveVariableValue(runtimeBean, "DEST_GIMR_ORACLE_HOME_LIST", dpyDbSw ? DbProvCommonUtil
              .refineDirectory(gimrhomeBean.getAndFormatOracleHome()) : DbProvCommonUtil
              .refineDirectory(gimrhomeBean.getSelectedOracleHomeTarget().getAndFormatOracleHome()), m_gimrdatabaseLocked, append);
          saveVariableValue(runtimeBean, "GIMR_RAC_HOME_SHARED_LIST", gimrhomeBean.isShared() + "", m_gimrdatabaseLocked, append);

        }
        hosts = DbUpgradeStateUtil.getClusterHosts(runtimeBean);
        String upgradeType = DbUpgradeStateUtil.getUpgradeType(runtimeBean);
        if (upgradeType != null && hosts != null && !hosts.isEmpty()
            && ("GIMR".equals(upgradeType)))
        {
          saveVariableValue(runtimeBean, "DEST_HOST_LIST_FOR_GIMR_DB_SOFTWARE", DbProvCommonUtil.implodeList(
              hosts, ","), false, false);
        }

      }
    }

    // The four GIMR groups are written unlocked on every call, with no platform or version check,
    // so the defaults set in loadDataWithDefaultValue reach the procedure even when nobody edits
    // them.
    saveVariableValue(runtimeBean, "BACKUPDBA_GROUP_GIMR", m_gimrbackupdbaGroup, false, false);
    saveVariableValue(runtimeBean, "DGDBA_GROUP_GIMR", m_gimrdgdbaGroup, false, false);
    saveVariableValue(runtimeBean, "KMDBA_GROUP_GIMR", m_gimrkmdbaGroup, false, false);
    saveVariableValue(runtimeBean, "RACDBA_GROUP_GIMR", m_gimrracdbaGroup, false, false);
  }
  

  /**
   * Caches the bean's Windows check. isRender12CUsrGrps and isRender122CUsrGrps read the cached
   * value, so default loading sets it before home details are built.
   */
  private void setWindows(ProvisioningRuntimeBean runtimeBean){
    this.windows = DbUpgradeStateUtil.isWindows(runtimeBean);
  }
  
  public boolean isWindows(){
    return windows;
  }
  
 
  /**
   * The version flags are cached from the bean by loadDataWithDefaultValue; the public setters let
   * other code overwrite them later.
   */
  private void setDBVersionGreater12_2(ProvisioningRuntimeBean runtimeBean) {
    this.isDbVersionGreater12_2 = DbUpgradeStateUtil.isDbVersionGreater12_2(runtimeBean);
  }
  
  public void setIsDbVersionGreater12_2(boolean isDbVersionGreater12_2) {
    this.isDbVersionGreater12_2 = isDbVersionGreater12_2;
  }

  public boolean isIsDbVersionGreater12_2() {
    return isDbVersionGreater12_2;
  }

  private void setDBVersionGreater12_1(ProvisioningRuntimeBean runtimeBean) {
    this.isDbVersionGreater12_1 = DbUpgradeStateUtil.isDbVersionGreater12_1(runtimeBean);
  }
  
  public boolean isDbVersionGreater12_1() {
    return isDbVersionGreater12_1;
  }

  public void setDbVersionGreater12_1(boolean isDbVersionGreater12_1) {
    this.isDbVersionGreater12_1 = isDbVersionGreater12_1;
  }
  
  private void setSourceVersionGreater11_2(ProvisioningRuntimeBean runtimeBean) {
    this.isSourceVersionGreater11_2 = DbUpgradeStateUtil.isSourceVersionGreater11_2(runtimeBean);
  }
  
  public boolean isSourceVersionGreater11_2() {
    return isSourceVersionGreater11_2;
  }

  public void setSourceVersionGreater11_2(boolean isSourceVersionGreater11_2) {
    this.isSourceVersionGreater11_2 = isSourceVersionGreater11_2;
  }

  /**
   * Save the data specified by user to the corresponding procedure data.
   * @param runtimeBean
   * @param varName
   * @param varValue
   * @param locked
   * @param append
   * @throws LockedVariableException
   * @throws ProcedureVariableNotFoundException
   */
  private void saveVariableValue(ProvisioningRuntimeBean runtimeBean, String varName, String varValue,
      boolean locked, boolean append) throws LockedVariableException, ProcedureVariableNotFoundException
  {
    // For an appended write the stored value is read first and the new one added after a comma, so
    // an old /u01/a plus /u01/b gives /u01/a,/u01/b; an empty or missing old value means the new
    // one is stored alone. A non-append write replaces the value. Both procedure-variable
    // exceptions are rethrown as new ones whose bundle message names the variable.
    String value = varValue;
    String errMsg = null;
    try
    {
      if (append)
      {
        String oldVal = runtimeBean.getStringValue(varName);
        if (!DbProvCommonUtil.isNullOrEmpty(oldVal))
        {
          value = oldVal + "," + varValue;
        }
      }
      runtimeBean.setStringValue(varName, value, locked);
    }
    catch (LockedVariableException e)
    {
      errMsg = MessageFormat.format(rb.getString("DBUPG_LOCK_VAR_ERR_MSG"), varName);
      throw new LockedVariableException(errMsg);
    }
    catch (ProcedureVariableNotFoundException e)
    {
      errMsg = MessageFormat.format(rb.getString("DBUPG_PROC_VAR_NOT_FOUND_ERR_MSG"), varName);
      throw new ProcedureVariableNotFoundException(errMsg);
    }
  }


  @Override
  public void initialize(ProvisioningRuntimeBean bean)
  {
    // After the adapter's own initialization, component data is rebuilt from the bean when the
    // state was reset or has already loaded runtime data, so the chosen components and their lock
    // flags follow the current procedure variables.
    super.initialize(bean);
    if (this.isReset() || this.isHasLoadedFromRuntimeData())
    {
      this.setGiComponentData(bean);
      this.setDbComponentData(bean);
      this.setGimrdbComponentData(bean);
    }
  }

  @Override
  public void loadDataWithDefaultValue(ProvisioningRuntimeBean bean)
  {
    // Every field is put back to its starting value before anything is derived, so nothing from an
    // earlier pass leaks into the new defaults. The calls below run in a fixed order because each
    // step reads flags set by the one before it.
    m_softwareOption = "DEPLOY_DATABASE_SOFTWARE";

    // Cluster ware Fields
    m_giComponentData = null;

    m_dbComponentData = null;
    m_gimrdbComponentData = null;

    m_giHomeDetails = null;
    m_dbNewHomeDetails = null;
    m_gimrdbNewHomeDetails = null;
    m_dbExistingHomeDetails = null;
    m_sshConfig = false;
    m_workingDirectory = null;
    m_renderGi = false;
    m_siha = false;
    m_asm = false;
    m_renderDB = true;
    m_renderGimrDB = true;
    m_rac = false;
    m_multRac = false;
    m_giLocked = false;
    m_databaseLocked = false;
    m_gimrdatabaseLocked = false;
    m_sshConfigLocked = false;
    m_workingDirectoryLocked = false;

    m_giEntitySelParam = null;
    m_dbEntitySelParam = null;

    m_backupdbaGroup = "";
    m_dgdbaGroup = "";
    m_kmdbaGroup = "";
    m_racdbaGroup = "";
    m_gimrbackupdbaGroup = "backupdba";
    m_gimrdgdbaGroup = "dgdba";
    m_gimrkmdbaGroup = "kmdba";
    m_gimrracdbaGroup = "racdba";
    isDbVersionGreater12_2 = false;
    isDbVersionGreater12_1 = false;
    isSourceVersionGreater11_2 = false;
    // destVersion is needed before the entity filters and the default paths below are built.
    destVersion = SelectDatabaseState.get_destination_version(bean);
    //set windows with default value
    setWindows(bean);
    // The Windows and version flags are cached before initHomeDetails, because its group defaults
    // depend on isRender12CUsrGrps and isRender122CUsrGrps.
    setDBVersionGreater12_1(bean); // set database version greater than 12.1
    setDBVersionGreater12_2(bean); // set database version greater than 12.2
    setDBVersionGreater21(bean);   // set database version greater than 21
    setSourceVersionGreater11_2(bean);
    // Set the flags to identify what fields should be rendered
    initializeSoftwareDetails(bean);

    // initialize EntitySelParam
    initializeEntitySelParam(bean);

    // Set the home details
    initWorkingDirLoc(bean);
    // GI and DB home data branch on the render, SIHA and RAC flags set by
    // initializeSoftwareDetails, as do the entity selectors, so these calls stay after it.
    initGIHomeData(bean);
    initDBHomeData(bean);
  }

  @Override
  public void loadDataFromProcedure(ProvisioningRuntimeBean bean)
  {
    // Lays values saved in procedure variables over the defaults. setSoftwareOption runs before
    // the home restorers because they branch on the option. The home restorers only touch lists
    // already built by loadDataWithDefaultValue and match entries by position.
    setGiComponentData(bean);
    setDbComponentData(bean);
    setGimrdbComponentData(bean);
    setSoftwareOption(bean);
    setSshConfig(bean);
    setWorkingDirectory(bean);
    setGiHomesDetails(bean);
    setDbHomesDetails(bean);
    setGimrdbHomesDetails(bean);
    setUserGroups(bean);
    setGIMRUserGroups(bean);
  }

  /**
   * A search selector is built only for the kinds that render; the others keep the null set during
   * default loading.
   */
  private void initializeEntitySelParam(ProvisioningRuntimeBean bean)
  {
    if (m_renderGi)
      initializeGIEntitySelParam(bean);

    if (m_renderDB)
      initializeDbEntitySelParam(bean);
    
    if (m_renderGimrDB)
      initializeGimrDbEntitySelParam(bean);
  }

  /**
   * Sets a provisioning context for the current EM user, then builds a software-library search
   * limited to the destination version and source platform, gold images included, with the GI
   * entity filter hidden. The context is cleared in finally only if setting it succeeded. On an
   * SQL or component failure the error is logged and the selector keeps its previous value.
   */
  private void initializeGIEntitySelParam(ProvisioningRuntimeBean bean)
  {
    List<UIFilter> filters = new ArrayList<UIFilter>();
    SearchManager sm = null;
    DbProvCommonProcedureUtil dbProvCommonProcedureUtil = null;
    boolean contextFlag = false;
    try
    {
      dbProvCommonProcedureUtil = new DbProvCommonProcedureUtil();
      contextFlag = dbProvCommonProcedureUtil.setProvisioningContext(getConnection(), EMExecutionContext
          .getExecutionContext().getEMUser());
      sm = ComponentManagerFactory.getInstance().getSearchManager();
      filters = DbProvCommonUtil.getCommonEntityFilters(sm);
      DbProvCommonSwlibFilter swlibFilter = new DbProvCommonSwlibFilter();
      swlibFilter.setVersion(destVersion);
      swlibFilter.setPlatformId(SelectDatabaseState.get_source_db_platform(bean));
      swlibFilter.setApplyPlatformFilterToGoldimg(true);
      swlibFilter.setApplyVersionFilterToGoldimg(true);
      ORFilter orFilter = DbProvCommonUtil.getEntityFilterForGI(sm, swlibFilter);
      // the ORFilter is applied as a hidden filter of the selection parameter
      AdvanceSearchContext advCtx = new AdvanceSearchContext(filters);
      m_giEntitySelParam = new DbProvCommonSwlibEntitySelParam(null, advCtx);
      m_giEntitySelParam.setSwlibFilter(swlibFilter);
      setCriteriaForEntitySelParam(m_giEntitySelParam, orFilter);
    }
    catch (SQLException e)
    {
      m_logger.severe("Unable to set the provisioning context." + e.getMessage(), e);
    }
    catch (ComponentException e)
    {
      m_logger.severe("Unable to set the search manager." + e.getMessage(), e);
    }
    finally
    {
      if (contextFlag)
        dbProvCommonProcedureUtil.clearProvisioningContext();
    }
  }

  /**
   * Same steps as the GI selector, except that the hidden filter is the RAC filter when RAC is
   * selected and the single-instance filter otherwise.
   */
  private void initializeDbEntitySelParam(ProvisioningRuntimeBean bean)
  {
    List<UIFilter> filters = new ArrayList<UIFilter>();
    SearchManager sm = null;
    DbProvCommonProcedureUtil dbProvCommonProcedureUtil = null;
    boolean contextFlag = false;
    try
    {
      dbProvCommonProcedureUtil = new DbProvCommonProcedureUtil();
      contextFlag = dbProvCommonProcedureUtil.setProvisioningContext(getConnection(), EMExecutionContext
          .getExecutionContext().getEMUser());
      sm = ComponentManagerFactory.getInstance().getSearchManager();
      filters = DbProvCommonUtil.getCommonEntityFilters(sm);
      DbProvCommonSwlibFilter swlibFilter = new DbProvCommonSwlibFilter();
      swlibFilter.setVersion(destVersion);
      swlibFilter.setPlatformId(SelectDatabaseState.get_source_db_platform(bean));
      swlibFilter.setApplyPlatformFilterToGoldimg(true);
      swlibFilter.setApplyVersionFilterToGoldimg(true);

      ORFilter orFilter = m_rac ? DbProvCommonUtil.getEntityFilterForRAC(sm, swlibFilter) : DbProvCommonUtil
          .getEntityFilterForSI(sm, swlibFilter);
      // the ORFilter is applied as a hidden filter of the selection parameter
      AdvanceSearchContext advCtx = new AdvanceSearchContext(filters);
      m_dbEntitySelParam = new DbProvCommonSwlibEntitySelParam(null, advCtx);
      m_dbEntitySelParam.setSwlibFilter(swlibFilter);
      setCriteriaForEntitySelParam(m_dbEntitySelParam, orFilter);
    }
    catch (SQLException e)
    {
      m_logger.severe("Unable to set the provisioning context." + e.getMessage(), e);
    }
    catch (ComponentException e)
    {
      m_logger.severe("Unable to set the search manager." + e.getMessage(), e);
    }
    finally
    {
      if (contextFlag)
        dbProvCommonProcedureUtil.clearProvisioningContext();
    }
  }
  
  /**
   * Uses the same filters as the DB selector and stores its result in m_dbEntitySelParam, the
   * field that getDbEntitySelParam returns.
   */
  private void initializeGimrDbEntitySelParam(ProvisioningRuntimeBean bean)
  {
    List<UIFilter> filters = new ArrayList<UIFilter>();
    SearchManager sm = null;
    DbProvCommonProcedureUtil dbProvCommonProcedureUtil = null;
    boolean contextFlag = false;
    try
    {
      dbProvCommonProcedureUtil = new DbProvCommonProcedureUtil();
      contextFlag = dbProvCommonProcedureUtil.setProvisioningContext(getConnection(), EMExecutionContext
          .getExecutionContext().getEMUser());
      sm = ComponentManagerFactory.getInstance().getSearchManager();
      filters = DbProvCommonUtil.getCommonEntityFilters(sm);
      DbProvCommonSwlibFilter swlibFilter = new DbProvCommonSwlibFilter();
      swlibFilter.setVersion(destVersion);
      swlibFilter.setPlatformId(SelectDatabaseState.get_source_db_platform(bean));
      swlibFilter.setApplyPlatformFilterToGoldimg(true);
      swlibFilter.setApplyVersionFilterToGoldimg(true);

      ORFilter orFilter = m_rac ? DbProvCommonUtil.getEntityFilterForRAC(sm, swlibFilter) : DbProvCommonUtil
          .getEntityFilterForSI(sm, swlibFilter);
      // the ORFilter is applied as a hidden filter of the selection parameter
      AdvanceSearchContext advCtx = new AdvanceSearchContext(filters);
      m_dbEntitySelParam = new DbProvCommonSwlibEntitySelParam(null, advCtx);
      m_dbEntitySelParam.setSwlibFilter(swlibFilter);
      setCriteriaForEntitySelParam(m_dbEntitySelParam, orFilter);
    }
    catch (SQLException e)
    {
      m_logger.severe("Unable to set the provisioning context." + e.getMessage(), e);
    }
    catch (ComponentException e)
    {
      m_logger.severe("Unable to set the search manager." + e.getMessage(), e);
    }
    finally
    {
      if (contextFlag)
        dbProvCommonProcedureUtil.clearProvisioningContext();
    }
  }

  /**
   * Sets up a selector as a single-select search panel laid out by setRowsColumns(2, 2) that runs
   * its search on load, with the given OR filter hidden.
   */
  private void setCriteriaForEntitySelParam(DbProvCommonSwlibEntitySelParam entitySelParam,
      ORFilter orFilter)
  {
    entitySelParam.setExecuteOnLoad(true);
    entitySelParam.hideTitleField(true);
    entitySelParam.setHiddenFilters(orFilter,true);
    entitySelParam.setMultiSelect(false);
    entitySelParam.setRowsColumns(2, 2);
    entitySelParam.setOnlySearchPanels();
  }

  /**
   * Initialize the flags which indicate whether should render gi,db, siha,rac
   * etc
   * 
   * @param bean
   */
  private void initializeSoftwareDetails(ProvisioningRuntimeBean bean)
  {
    try
    {
      // GI rendering is forced off when GIMR DB is selected, so no GI home or selector is built
      // for that case. If a variable lookup fails, the flags after it keep the values
      // loadDataWithDefaultValue just reset.
      m_renderGi = DbUpgradeStateUtil.isGISelected(bean);
      if(DbUpgradeStateUtil.isGimrDBSelected(bean))
        m_renderGi = false;
      m_siha = DbUpgradeStateUtil.isSIHASelected(bean);
      m_asm = DbUpgradeStateUtil.isASMSelected(bean);
      m_renderDB = DbUpgradeStateUtil.isDBSelected(bean);
      m_renderGimrDB = DbUpgradeStateUtil.isGimrDBSelected(bean);
      m_rac = DbUpgradeStateUtil.isRACSelected(bean);
    }
    catch (ProcedureVariableNotFoundException e)
    {
      m_logger.severe(e.getMessage(), e);
    }
  }

  /**
   * Init the home detail for gi
   * 
   * @param bean
   */
  private void initGIHomeData(ProvisioningRuntimeBean bean)
  {
    // Clustered GI gets one home from initClusterBase; SIHA and ASM get one home per target from
    // initSIHABase.
    if (m_renderGi)
    {
      if (!m_siha)
        initClusterBase(bean);
      else
        initSIHABase(bean);
    }
  }

  /**
   * Init the home detail for db and gimr db
   * 
   * @param bean
   */
  private void initDBHomeData(ProvisioningRuntimeBean bean)
  {
    if (m_renderDB){
      initHomeDetails(bean);
    }
    
    if(m_renderGimrDB){
      initGimrHomeDetails(bean);
    }
  }

  /**
   * Computes the groups common to every source home and a common primary group. Starting from the
   * first target, each later one narrows the list with retainAll and blanks the primary group if
   * it differs. An empty or root primary group then falls back to the first common group. Needs a
   * non-empty list of DatabaseTargetBean entries.
   */
  private void initDbHomeGroupInfo(List<BaseTargetBean> dbTgts)
  {
    commSrcDbOhGrps = new ArrayList<String>();
    commSrcDbOhPriGrp = "";
    // Outside the 12c and 12.2 group cases the group list stays empty and the primary group blank.
    // Example: [oinstall,dba,backupdba] with primary oinstall and [dba,backupdba] with primary dba
    // leave [dba,backupdba] and primary dba.
    if (isRender12CUsrGrps() || isRender122CUsrGrps())
    {
      int size = dbTgts.size();
      DatabaseTargetBean firstTgt = (DatabaseTargetBean) dbTgts.get(0);
      commSrcDbOhGrps = firstTgt.getOhGrps();
      commSrcDbOhPriGrp = firstTgt.getOhGrp();
      for (int i = 1; i < size; i++)
      {
        DatabaseTargetBean dbTgt = (DatabaseTargetBean) dbTgts.get(i);
        commSrcDbOhGrps.retainAll(dbTgt.getOhGrps());
        if (!commSrcDbOhPriGrp.equals(dbTgt.getOhGrp()))
          commSrcDbOhPriGrp = "";
      }
      if ((commSrcDbOhPriGrp.isEmpty() || commSrcDbOhPriGrp.equalsIgnoreCase("root"))
          && !commSrcDbOhGrps.isEmpty())
      {
        commSrcDbOhPriGrp = commSrcDbOhGrps.get(0);
      }
    }
  }

  /**
   * ASM upgrades read ASM_LIST and osm_instance targets; other SIHA upgrades read SIHA_LIST and
   * has targets. Each target gets a grid home with its platform's default base and home for the
   * destination version. Base locations the model finds for the listed names then replace those
   * defaults, matched by target name.
   */
  private void initSIHABase(ProvisioningRuntimeBean bean)
  {
    List<OracleHomeTargetBean> tgtBeanList = null;
    String targetList = null;
    try
    {
      if ("ASM".equalsIgnoreCase(DbUpgradeStateUtil.getUpgradeType(bean)))
      {
        targetList = bean.getStringValue("ASM_LIST");
      }
      else
      {
        targetList = bean.getStringValue("SIHA_LIST");
      }
      String aruId = bean.getStringValue("SOURCE_DB_PLATFORM");
      m_giHomeDetails = new ArrayList<OracleHomeTargetBean>();
      @SuppressWarnings("unchecked")
      List<BaseTargetBean> baseTargetList = (List<BaseTargetBean>) bean.getCustomAttribute("SELECTED_TARGET_LIST");
      List<BaseTargetBean> targets = "ASM".equalsIgnoreCase(DbUpgradeStateUtil
          .getUpgradeType(bean)) ? SearchTargetUtil.getTargetsOfType(baseTargetList, "osm_instance")
          : SearchTargetUtil.getTargetsOfType(baseTargetList, "has");
      if (targets != null && targets.size() > 0)
      {
        for (BaseTargetBean bean1 : targets)
        {
          OracleHomeTargetBean homeTgtBean = new OracleHomeTargetBean(bean1.getTargetName(), bean1
              .getTargetType(), bean1.getHostName());
          PathUIDefaults defaults = new PathUIDefaults(aruId, destVersion, "grid");
          homeTgtBean.setOracleBase(defaults.getDefaultOracleBase());
          homeTgtBean.setVersion(bean1.getVersion());
          homeTgtBean.setOracleHome(defaults.getDefaultOracleHomeLocation());
          m_giHomeDetails.add(homeTgtBean);
        }
        String targetType = "ASM".equalsIgnoreCase(DbUpgradeStateUtil.getUpgradeType(bean)) ? "osm_instance"
            : "has";
        tgtBeanList = m_pathDetailsModel.getBaseLocations(getConnection(), targetType, DbProvCommonUtil
            .explodeString(targetList, ","));
        if (tgtBeanList != null && tgtBeanList.size() > 0)
        {
          addMatchingBaseLocations(aruId, m_giHomeDetails, tgtBeanList, false);
        }
      }
    }
    catch (ProcedureVariableNotFoundException e)
    {
      m_logger.severe(e.getMessage(), e);
    }
    catch (SQLException e)
    {
      m_logger.severe("Exception occured while fetching clustername" + e.getMessage(), e);
    }
  }

  private void addMatchingBaseLocations(String aruId, List<OracleHomeTargetBean> sourceList,
      List<OracleHomeTargetBean> modelList, boolean isDBBaseLocations) throws ProcedureVariableNotFoundException
  {
    for (OracleHomeTargetBean baseHomeBean : sourceList)
    {
      for (OracleHomeTargetBean homeBean : modelList)
      {
        if (baseHomeBean.getTargetName().equals(homeBean.getTargetName())
            && !DbProvCommonUtil.isNullOrEmpty(homeBean.getOracleBase()))
        {
          PathUIDefaults defaults = new PathUIDefaults(aruId, destVersion,
              isDBBaseLocations ? "db" : "grid", homeBean.getOracleBase());
          baseHomeBean.setOracleBase(homeBean.getOracleBase());
          baseHomeBean.setOracleHome(defaults.getDefaultOracleHomeLocation());
        }
      }
    }
  }

  /**
   * Builds the single GI home from the first selected target flagged as a cluster, with grid
   * defaults. The clusterware base the model returns for CLUSTER_LIST then replaces that home's
   * base and home. With no cluster target the list is not created, and the size check skips the
   * override.
   */
  private void initClusterBase(ProvisioningRuntimeBean bean)
  {
    OracleHomeTargetBean tgtBean = null;
    String clusterName = null;
    try
    {
      String aruId = bean.getStringValue("SOURCE_DB_PLATFORM");
      @SuppressWarnings("unchecked")
      List<BaseTargetBean> baseTargetList = (List<BaseTargetBean>) bean.getCustomAttribute("SELECTED_TARGET_LIST");
      BaseTargetBean selectedBean = null;
      for (BaseTargetBean bean1 : baseTargetList)
      {
        if (bean1.isCluster())
        {
          selectedBean = bean1;
          break;
        }
      }
      
      if(selectedBean != null){
	      // The host list is split on commas so that mount points are looked up across all listed
	      // hosts. Sharing is enabled when the configured CRS home lies under one of the mount
	      // points found.
	      Set<SharedMountPoint> sharedMountPoints = m_pathDetailsModel.getSharedMountPoints(SelectDatabaseState.get_has_target_host_list(bean).split(","), getConnection() );
	      String configuredCrsHome = SelectDatabaseState.get_configured_crs_home(bean);
	      OracleHomeTargetBean homeBean = new OracleHomeTargetBean(selectedBean.getTargetName(),
	        selectedBean.getTargetType(), selectedBean.getHostName());
	      
	      homeBean.setEnableShareFeature(isOracleHomeInSharedMountPoint(configuredCrsHome, sharedMountPoints));
	      PathUIDefaults defaults = new PathUIDefaults(aruId, destVersion, "grid");
	      homeBean.setOracleBase(defaults.getDefaultOracleBase());
	      homeBean.setOracleHome(defaults.getDefaultOracleHomeLocation());
	      m_giHomeDetails = new ArrayList<OracleHomeTargetBean>();
	      m_giHomeDetails.add(homeBean);
      }

      clusterName = bean.getStringValue("CLUSTER_LIST");
      tgtBean = m_pathDetailsModel.getClusterwareBase(getConnection(), clusterName);
      if (tgtBean != null && !DbProvCommonUtil.isNullOrEmpty(tgtBean.getOracleBase())
          && m_giHomeDetails != null && m_giHomeDetails.size() > 0)
      {
        m_giHomeDetails.get(0).setOracleBase(tgtBean.getOracleBase());
        PathUIDefaults defaults = new PathUIDefaults(aruId, destVersion, "grid",
            tgtBean.getOracleBase());
        m_giHomeDetails.get(0).setOracleHome(defaults.getDefaultOracleHomeLocation());
      }
      
    }
    catch (ProcedureVariableNotFoundException e)
    {
      m_logger.severe(e.getMessage(), e);
    }
    catch (SQLException e)
    {
      m_logger.severe("Exception occured while fetching clustername" + e.getMessage(), e);
    }
  }
  
  /**
   * Returns true when the home path starts with any mount point string, for example
   * /u02/shared/grid under /u02/shared; a null path or a null set gives false.
   */
  private boolean isOracleHomeInSharedMountPoint(String oh, Set<SharedMountPoint> sharedMountPoints){
    if(sharedMountPoints == null || oh == null ){
    	return false;
    }
    for(SharedMountPoint sharedMountPoint : sharedMountPoints){
    	if( oh.startsWith(sharedMountPoint.getMountPoint())){
        	return true;
        }
    }
    return false;
  }

  /**
   * Init the working directory
   * 
   * @param bean
   */
  private void initWorkingDirLoc(ProvisioningRuntimeBean bean)
  {
    // Only the working-directory default is needed, so version and product are passed as null. The
    // result is /tmp on Unix or C:\Temp on Windows, unlocked; if the platform variable is missing,
    // the error is logged and the field keeps the null set during default loading.
    String aruId = null;
    PathUIDefaults defaults;
    try
    {
      aruId = bean.getStringValue("SOURCE_DB_PLATFORM");
      defaults = new PathUIDefaults(aruId, null, null);
      m_workingDirectory = defaults.getDefaultWorkingDirectory();
      m_workingDirectoryLocked = false;
    }
    catch (ProcedureVariableNotFoundException e)
    {
      m_logger.severe(e.getMessage(), e);
    }
  }

  /**
   * Builds parallel new-home and existing-home lists for the selected RAC or single-instance
   * database targets. A new home gets db defaults and, when several RACs are selected, the first
   * node the solver chose. An existing home keeps the target's own host and current Oracle home.
   * Model base locations, candidate existing homes and OS group defaults are then added.
   */
  private void initHomeDetails(ProvisioningRuntimeBean bean)
  {
    String targetType = m_rac ? "rac_database" : "oracle_database";
    @SuppressWarnings("unchecked")
    List<BaseTargetBean> baseTargetList = (List<BaseTargetBean>) bean.getCustomAttribute("SELECTED_TARGET_LIST");
    baseTargetList = SearchTargetUtil.getTargetsOfType(baseTargetList, targetType);
    Map<String, String> racFirstNodeMap = null;
    Map<String, List<String>> racHostMap = getRacHostMap(bean);
    if (m_rac)
    {
      if (baseTargetList != null && baseTargetList.size() > 1)
      {
        // More than one RAC target marks a multi-RAC upgrade; the solver maps each RAC name to the
        // host its new home is placed on.
        m_multRac = true;
        racFirstNodeMap = MultiRacFirstNodeSolver.getInstance().getFirstNodeForMultiRac(racHostMap);
      }
    }

    try
    {
      if (baseTargetList != null && baseTargetList.size() > 0)
      {
        m_dbNewHomeDetails = new ArrayList<OracleHomeTargetBean>();
        m_dbExistingHomeDetails = new ArrayList<OracleHomeTargetBean>();
        String aruId = bean.getStringValue("SOURCE_DB_PLATFORM");
        for (BaseTargetBean bean1 : baseTargetList)
        {
          String tgtName = bean1.getTargetName();
          String host = bean1.getHostName();
          if (racFirstNodeMap != null && racFirstNodeMap.containsKey(tgtName))
            host = racFirstNodeMap.get(tgtName);
          OracleHomeTargetBean orBean = new OracleHomeTargetBean(tgtName, bean1.getTargetType(), host);
          PathUIDefaults defaults = new PathUIDefaults(aruId, destVersion, "db");
          orBean.setOracleBase(defaults.getDefaultOracleBase());
          orBean.setOracleHome(defaults.getDefaultOracleHomeLocation());

          if (m_rac)
          {
            // The RAC's instance hosts are taken from the RAC info map. Sharing is enabled only
            // when the source home lies under a mount point the model reports for those hosts.
            List<String> hostList = racHostMap.get(tgtName);
            String allRacDbHost[] = new String[hostList.size()];
            allRacDbHost = hostList.toArray(allRacDbHost);
            Set<SharedMountPoint> sharedMountPoints = m_pathDetailsModel.getSharedMountPoints(allRacDbHost,
                getConnection());

            String sourceOh = bean1.getOracleHome();
            orBean.setEnableShareFeature(isOracleHomeInSharedMountPoint(sourceOh, sharedMountPoints));
          }
          m_dbNewHomeDetails.add(orBean);
          orBean = new OracleHomeTargetBean(bean1.getTargetName(), bean1.getTargetType(), bean1
              .getHostName());
          orBean.setOracleHome(bean1.getOracleHome());
          m_dbExistingHomeDetails.add(orBean);
        }
        // The base lookup uses the names stored in RAC_DATABASE_LIST or DATABASE_LIST, and results
        // are matched back to homes by target name.
        String targets = m_rac ? "RAC_DATABASE_LIST" : "DATABASE_LIST";
        String selTgts = bean.getStringValue(targets);
        List<OracleHomeTargetBean> modelList = m_pathDetailsModel.getBaseLocations(getConnection(),
            targetType, DbProvCommonUtil.explodeString(selTgts, ","));
        if (modelList != null && modelList.size() > 0)
        {
          addMatchingBaseLocations(aruId, m_dbNewHomeDetails, modelList, true);
        }

        // Candidate existing homes are attached after the base overlay, so that
        // setExistingHomeDetails can later select one of them by path.
        if (m_rac)
          setExistingHomeListForRAC(bean);
        else
          setExistingHomeListForSI(bean);
        // Each group starts as the common primary group and is replaced by the first common group
        // whose name contains backupdba, dgdba or kmdba, ignoring case. For example, common groups
        // [dba,asmbackupdba] make m_backupdbaGroup asmbackupdba.
        if (!m_dbExistingHomeDetails.isEmpty() && isRender12CUsrGrps())
        {
          initDbHomeGroupInfo(baseTargetList);
          String commSrcDbOhPriGrp = this.commSrcDbOhPriGrp;
          m_kmdbaGroup = commSrcDbOhPriGrp;
          m_dgdbaGroup = commSrcDbOhPriGrp;
          m_backupdbaGroup = commSrcDbOhPriGrp;
          String grp = findGrpWithName("backupdba");
          if (!DbProvCommonUtil.isNullOrEmpty(grp))
            m_backupdbaGroup = grp;
          grp = findGrpWithName("dgdba");
          if (!DbProvCommonUtil.isNullOrEmpty(grp))
            m_dgdbaGroup = grp;
          grp = findGrpWithName("kmdba");
          if (!DbProvCommonUtil.isNullOrEmpty(grp))
            m_kmdbaGroup = grp;
        }
        // The racdba group follows the same rule for the 12.2 case.
        if (!m_dbExistingHomeDetails.isEmpty() && isRender122CUsrGrps())
        {
          initDbHomeGroupInfo(baseTargetList);
          m_racdbaGroup = this.commSrcDbOhPriGrp;
          String grp = findGrpWithName("racdba");
          if (!DbProvCommonUtil.isNullOrEmpty(grp))
            m_racdbaGroup = grp;
        }
      }
    }
    catch (ProcedureVariableNotFoundException e)
    {
      m_logger.severe(e.getMessage(), e);
    }
    catch (SQLException e)
    {
      m_logger.severe(e.getMessage(), e);
    }

  }
  
  /**
   * Builds one GIMR home per selected target, of any type, with gimrdb defaults, placed on the
   * first node the solver chose when more than one target is selected. Model base locations for
   * RAC_DATABASE_LIST are then laid over with db-style home paths. It also starts
   * m_dbExistingHomeDetails as a new empty list.
   */
  private void initGimrHomeDetails(ProvisioningRuntimeBean bean)
  {
    String targetType = "rac_database";
    @SuppressWarnings("unchecked")
    List<BaseTargetBean> baseTargetList = (List<BaseTargetBean>) bean.getCustomAttribute("SELECTED_TARGET_LIST");
    Map<String, String> racFirstNodeMap = null;
    Map<String, List<String>> racHostMap = getRacHostMap(bean);
    // Unlike initHomeDetails, multi-RAC handling here depends only on there being more than one
    // selected target, whatever the RAC flag says.
    if (baseTargetList != null && baseTargetList.size() > 1)
    {
      m_multRac = true;
      racFirstNodeMap = MultiRacFirstNodeSolver.getInstance().getFirstNodeForMultiRac(racHostMap);  
    }
    

    try
    {
      if (baseTargetList != null && baseTargetList.size() > 0)
      {
        m_gimrdbNewHomeDetails = new ArrayList<OracleHomeTargetBean>();
        m_dbExistingHomeDetails = new ArrayList<OracleHomeTargetBean>();
        String aruId = bean.getStringValue("SOURCE_DB_PLATFORM");
        for (BaseTargetBean bean1 : baseTargetList)
        {
          String tgtName = bean1.getTargetName();
          String host = bean1.getHostName();
          if (racFirstNodeMap != null && racFirstNodeMap.containsKey(tgtName))
            host = racFirstNodeMap.get(tgtName);
          OracleHomeTargetBean orBean = new OracleHomeTargetBean(tgtName, bean1.getTargetType(), host);
          PathUIDefaults defaults = new PathUIDefaults(aruId, destVersion, "gimrdb");
          orBean.setOracleBase(defaults.getDefaultOracleBase());
          orBean.setOracleHome(defaults.getDefaultOracleHomeLocation());
          m_gimrdbNewHomeDetails.add(orBean);
        }
        String targets = "RAC_DATABASE_LIST";
        String selTgts = bean.getStringValue(targets);
        List<OracleHomeTargetBean> modelList = m_pathDetailsModel.getBaseLocations(getConnection(),
            targetType, DbProvCommonUtil.explodeString(selTgts, ","));
        if (modelList != null && modelList.size() > 0)
        {
          addMatchingBaseLocations(aruId, m_gimrdbNewHomeDetails, modelList, true);
        }
      }
    }
    catch (ProcedureVariableNotFoundException e)
    {
      m_logger.severe(e.getMessage(), e);
    }
    catch (SQLException e)
    {
      m_logger.severe(e.getMessage(), e);
    }
    
  }

  /**
   * Case-insensitive substring match, uppercasing with Locale.US so the result does not depend on
   * the default locale. Returns the first matching common group, or an empty string when none
   * matches or the key is empty.
   */
  private String findGrpWithName(String grpKey)
  {
    if (commSrcDbOhGrps != null && !DbProvCommonUtil.isNullOrEmpty(grpKey))
    {
      for (String grp : commSrcDbOhGrps)
      {
        if (grp.toUpperCase(Locale.US).contains(grpKey.toUpperCase(Locale.US)))
        {
          return grp;
        }
      }
    }
    return "";
  }

  /**
   * Maps each RAC name in the bean's RAC info to its instance host list. The map is empty when no
   * info is stored, so lookups in it then return null.
   */
  @SuppressWarnings("unchecked")
  private Map<String, List<String>> getRacHostMap(ProvisioningRuntimeBean bean)
  {
    Map<String, List<String>> racHostMap = new HashMap<String, List<String>>();
    Map<String, RacDbInfo> racInfoMap = DbUpgradeStateUtil.getRacDbInfoMap(bean);
    if (racInfoMap != null && !racInfoMap.isEmpty())
    {
      Iterator<String> keys = racInfoMap.keySet().iterator();
      while (keys.hasNext())
      {
        String rac = (String) keys.next();
        List<String> hosts = racInfoMap.get(rac).getDbInstHostList();
        racHostMap.put(rac, hosts);
      }
    }
    return racHostMap;
  }

  /**
   * Looks up existing homes of the destination version on the hosts of all single-instance targets
   * in one call, then gives each new-home bean the list found for its host; a host with no results
   * leaves the bean without a list.
   */
  private void setExistingHomeListForSI(ProvisioningRuntimeBean bean)
  {

    try
    {
      @SuppressWarnings("unchecked")
      List<BaseTargetBean> baseTargetList = (List<BaseTargetBean>) bean.getCustomAttribute("SELECTED_TARGET_LIST");
      baseTargetList = SearchTargetUtil.getTargetsOfType(baseTargetList, "oracle_database");
      List<String> hostNames = new ArrayList<String>();
      for (BaseTargetBean b : baseTargetList)
      {
        hostNames.add(b.getHostName());
      }
      Map<String, List<OracleHomeTargetBean>> homeMap = m_pathDetailsModel.getSIOracleHomes(destVersion,
 hostNames, getConnection());
      if (homeMap != null && !homeMap.isEmpty())
      {
        for (OracleHomeTargetBean homeBean : m_dbNewHomeDetails)
        {
          if (homeMap.containsKey(homeBean.getHostName())
              && homeMap.get(homeBean.getHostName()) != null)
            homeBean.setOracleHomeList(homeMap.get(homeBean.getHostName()));
        }
      }
    }
    catch (SQLException e)
    {
      m_logger.severe(e.getMessage(), e);
    }
  }

  /**
   * set the existing home information for rac targets.
   */
  private void setExistingHomeListForRAC(ProvisioningRuntimeBean bean)
  {
    // Looks up existing RAC homes one home at a time, passing only that home's host, which for
    // multi-RAC is the chosen first node; an empty result leaves the bean's list unset.
    try
    {
      @SuppressWarnings("unchecked")
      List<BaseTargetBean> baseTargetList = (List<BaseTargetBean>) bean.getCustomAttribute("SELECTED_TARGET_LIST");
      baseTargetList = SearchTargetUtil.getTargetsOfType(baseTargetList, "rac_database");
      List<String> hostNames = null;
      for (OracleHomeTargetBean homeBean : m_dbNewHomeDetails)
      {
        hostNames = new ArrayList<String>();
        hostNames.add(homeBean.getHostName());
        List<OracleHomeTargetBean> homeTgtBeanList = m_pathDetailsModel.getRACHomes(destVersion, hostNames,
 getConnection());
        if (homeTgtBeanList != null && homeTgtBeanList.size() > 0)
          homeBean.setOracleHomeList(homeTgtBeanList);
      }
    }
    catch (SQLException e)
    {
      m_logger.severe(e.getMessage(), e);
    }
  }

  /**
   * Finds the first target whose host name equals the given name and that has children, and
   * returns the hosts of its oracle_database children; returns null when no such target exists.
   */
  private List<String> getRACNodeList(List<BaseTargetBean> baseTargetList, String racTargetName)
  {
    List<String> hostList = null;
    BaseTargetBean racBean = null;
    for (BaseTargetBean tgt : baseTargetList)
    {
      if (tgt.getHostName().equals(racTargetName) && tgt.getChildren() != null)
      {
        racBean = tgt;
        break;
      }
    }
    if (racBean != null)
    {
      List<BaseTargetBean> dbList = SearchTargetUtil.getTargetsOfType(racBean.getChildren(),
          "oracle_database");
      hostList = new ArrayList<String>();
      for (BaseTargetBean bean : dbList)
      {
        hostList.add(bean.getHostName());
      }
    }
    return hostList;
  }

  public ComponentData getGiComponentData()
  {
    return m_giComponentData;
  }

  public ComponentData getDbComponentData()
  {
    return m_dbComponentData;
  }
  
  public ComponentData getGimrdbComponentData()
  {
    return m_gimrdbComponentData;
  }

  public List<OracleHomeTargetBean> getGiHomeDetails()
  {
    return m_giHomeDetails;
  }

  public List<OracleHomeTargetBean> getDbNewHomeDetails()
  {
    return m_dbNewHomeDetails;
  }
  
  public List<OracleHomeTargetBean> getGimrdbNewHomeDetails()
  {
    return m_gimrdbNewHomeDetails;
  }

  public boolean isIgnoreWarnings()
  {
    return true;
  }

  /**
   * Each call fetches a connection from EMSecurityContext, and every database lookup in this class
   * goes through it.
   */
  private Connection getConnection() throws SQLException
  {
    return EMSecurityContext.getConnection();
  }

  public void setSshConfig(boolean m_sshConfig)
  {
    this.m_sshConfig = m_sshConfig;
  }

  public boolean getSshConfig()
  {
    return m_sshConfig;
  }

  public void setWorkingDirectory(String m_workingDirectory)
  {
    this.m_workingDirectory = m_workingDirectory;
  }

  /**
   * Trims one trailing slash or backslash and keeps the trimmed value, so /tmp/ becomes /tmp;
   * saveWorkingDirectoryData adds the platform separator back when saving.
   */
  public String getWorkingDirectory()
  {
    if (!DbProvCommonUtil.isNullOrEmpty(m_workingDirectory)
        && (m_workingDirectory.endsWith("/") || m_workingDirectory.endsWith("\\")))
    {
      m_workingDirectory = m_workingDirectory.substring(0, m_workingDirectory.length() - 1);
    }
    return m_workingDirectory;
  }

  /**
   * Changing the option changes which DB and GIMR home data the savers and restorers handle, and
   * whether the 12c OS groups render.
   */
  public void setSoftwareOption(String m_softwareOption)
  {
    this.m_softwareOption = m_softwareOption;
  }

  public String getSoftwareOption()
  {
    return m_softwareOption;
  }

  public String getBackupdbaGroup()
  {
    return m_backupdbaGroup;
  }

  public void setBackupdbaGroup(String m_backupdbaGroup)
  {
    this.m_backupdbaGroup = m_backupdbaGroup;
  }

  public String getDgdbaGroup()
  {
    return m_dgdbaGroup;
  }

  public void setDgdbaGroup(String m_dgdbaGroup)
  {
    this.m_dgdbaGroup = m_dgdbaGroup;
  }

  public String getKmdbaGroup()
  {
    return m_kmdbaGroup;
  }

  public void setKmdbaGroup(String m_kmdbaGroup)
  {
    this.m_kmdbaGroup = m_kmdbaGroup;
  }

  public void setRacdbaGroup(String m_racdbaGroup)
  {
    this.m_racdbaGroup = m_racdbaGroup;
  }

  public String getRacdbaGroup()
  {
    return m_racdbaGroup;
  }
  
  public String getGimrBackupdbaGroup()
  {
    return m_gimrbackupdbaGroup;
  }

  public void setGimrBackupdbaGroup(String m_gimrbackupdbaGroup)
  {
    this.m_gimrbackupdbaGroup = m_gimrbackupdbaGroup;
  }

  public String getGimrDgdbaGroup()
  {
    return m_gimrdgdbaGroup;
  }

  public void setGimrDgdbaGroup(String m_gimrdgdbaGroup)
  {
    this.m_gimrdgdbaGroup = m_gimrdgdbaGroup;
  }

  public String getGimrKmdbaGroup()
  {
    return m_gimrkmdbaGroup;
  }

  public void setGimrKmdbaGroup(String m_gimrkmdbaGroup)
  {
    this.m_gimrkmdbaGroup = m_gimrkmdbaGroup;
  }

  public void setGimrRacdbaGroup(String m_gimrracdbaGroup)
  {
    this.m_gimrracdbaGroup = m_gimrracdbaGroup;
  }

  public String getGimrRacdbaGroup()
  {
    return m_gimrracdbaGroup;
  }
  
  public List<String> getCommSrcDbOhGrps()
  {
    return commSrcDbOhGrps;
  }

  /**
   * @return the m_renderDB
   */
  public boolean isRenderDB()
  {
    return m_renderDB;
  }

  /**
   * @return the m_renderGimrDB
   */
  public boolean isRenderGimrDB()
  {
    return m_renderGimrDB;
  }
  
  /**
   * @return the m_rac
   */
  public boolean isRac()
  {
    return m_rac;
  }

  /**
   * @return the m_multRac
   */
  public boolean isMultRac()
  {
    return m_multRac;
  }

  /**
   * @param m_clusterwareLocked the m_giLocked to set
   */
  public void setGiLocked(boolean m_clusterwareLocked)
  {
    this.m_giLocked = m_clusterwareLocked;
  }

  /**
   * @return the m_giLocked
   */
  public boolean isGiLocked()
  {
    return m_giLocked;
  }

  /**
   * @param m_databaseLocked the m_databaseLocked to set
   */
  public void setDatabaseLocked(boolean m_databaseLocked)
  {
    this.m_databaseLocked = m_databaseLocked;
  }

  /**
   * @return the m_databaseLocked
   */
  public boolean isDatabaseLocked()
  {
    return m_databaseLocked;
  }

  /**
   * @param m_gimrdatabaseLocked the m_gimrdatabaseLocked to set
   */
  public void setGimrDatabaseLocked(boolean m_gimrdatabaseLocked)
  {
    this.m_gimrdatabaseLocked = m_gimrdatabaseLocked;
  }

  /**
   * @return the m_gimrdatabaseLocked
   */
  public boolean isGimrDatabaseLocked()
  {
    return m_gimrdatabaseLocked;
  }

  /**
   * @return the m_renderGi
   */
  public boolean isRenderGi()
  {
    return m_renderGi;
  }

  /**
   * True when any of GI, DB or GIMR DB renders; saveStateData uses the same check before saving
   * directories.
   */
  public boolean isRenderWorkingDir()
  {
    return isRenderGi() || isRenderDB() || isRenderGimrDB();
  }
  /**
   * The AHF directory applies to GI or RAC upgrades that are not SIHA and have
   * isDbVersionGreater21 set.
   */
  public boolean isRenderAhfDir()
  {
    return (isRenderGi() || isRac()) && !isSiha() && isDbVersionGreater21;
  }

  /**
   * Requires a non-Windows platform, the 12.1 version flag and the deploy option. It also decides
   * whether saveDBData writes the backupdba, dgdba and kmdba groups and whether initHomeDetails
   * derives them.
   */
  public boolean isRender12CUsrGrps()
  {
    return !windows && isDbVersionGreater12_1  && getSoftwareOption().equalsIgnoreCase("DEPLOY_DATABASE_SOFTWARE");
  }

  /**
   * Same conditions as isRender12CUsrGrps but with the 12.2 flag; it governs the racdba group.
   */
  public boolean isRender122CUsrGrps()
  {
    return !windows && isDbVersionGreater12_2 && getSoftwareOption().equalsIgnoreCase("DEPLOY_DATABASE_SOFTWARE");
  }
  
  /**
   * GI ASM group fields apply when the upgrade is not SIHA and the 11.2 source-version flag is
   * off.
   */
  public boolean isRenderGiUsrGrps()
  {
    return !isSiha()  && !isSourceVersionGreater11_2();
  }

  /**
   * SSH setup applies to RAC with the deploy option, to clustered GI, and to any GIMR DB upgrade.
   */
  public boolean isRenderSshConfig()
  {
    return (m_rac && getSoftwareOption().equalsIgnoreCase("DEPLOY_DATABASE_SOFTWARE"))
        || (m_renderGi && !m_siha) || m_renderGimrDB;
  }

  /**
   * @return the m_siha
   */
  public boolean isSiha()
  {
    return m_siha;
  }

  /**
   * @return the m_asm
   */
  public boolean isAsm()
  {
    return m_asm;
  }

  /**
   * Null when GI does not render or when the selector could not be built.
   */
  public EntitySelParam getGiEntitySelParam()
  {
    return m_giEntitySelParam;
  }

  public EntitySelParam getDbEntitySelParam()
  {
    return m_dbEntitySelParam;
  }

  public void setGiComponentData(ComponentData m_giComponentData)
  {
    this.m_giComponentData = m_giComponentData;
  }

  public void setDbComponentData(ComponentData m_dbComponentData)
  {
    this.m_dbComponentData = m_dbComponentData;
  }
  
  public void setGimrdbComponentData(ComponentData m_gimrdbComponentData)
  {
    this.m_gimrdbComponentData = m_gimrdbComponentData;
  }
  
  
  public void setShowGIImageVersion(boolean showGIImageVersion)
  {
    this.showGIImageVersion = showGIImageVersion;
  }

  public boolean isShowGIImageVersion()
  {
    return showGIImageVersion;
  }
  
  public void setShowDBImageVersion(boolean showDBImageVersion)
  {
    this.showDBImageVersion = showDBImageVersion;
  }

  public boolean isShowDBImageVersion()
  {
    return showDBImageVersion;
  }
  
  public void setShowGIMRDBImageVersion(boolean showGIMRDBImageVersion)
  {
    this.showGIMRDBImageVersion = showGIMRDBImageVersion;
  }

  public boolean isShowGIMRDBImageVersion()
  {
    return showGIMRDBImageVersion;
  }

  public void setGiVersionStatus(String giVersionStatus)
  {
    this.giVersionStatus = giVersionStatus;
  }

  public String getGiVersionStatus()
  {
    return giVersionStatus;
  }
  
  public void setDbVersionStatus(String dbVersionStatus)
  {
    this.dbVersionStatus = dbVersionStatus;
  }

  public String getDbVersionStatus()
  {
    return dbVersionStatus;
  }
  
  public void setGimrdbVersionStatus(String gimrdbVersionStatus)
  {
    this.gimrdbVersionStatus = gimrdbVersionStatus;
  }

  public String getGimrdbVersionStatus()
  {
    return gimrdbVersionStatus;
  }
  
  /**
   * Saved as ORACHK_STAGE_DIRECTORY, with a trailing separator added, whenever working-directory
   * data is saved.
   */
  public void setAhfdirectory(String m_ahfdirectory)
  {
    this.m_ahfdirectory = m_ahfdirectory;
  }

  public String getAhfdirectory()
  {
    return m_ahfdirectory;
  }



	 /**
	  * Caches the bean's flag used by isRenderAhfDir; loadDataWithDefaultValue sets it.
	  */
	 private void setDBVersionGreater21(ProvisioningRuntimeBean runtimeBean) {
	    this.isDbVersionGreater21 = DbUpgradeStateUtil.isDbVersionGreater21(runtimeBean);
	  }
	  
	  public void setIsDbVersionGreater21(boolean isDbVersionGreater21) {
	    this.isDbVersionGreater21 = isDbVersionGreater21;
	  }

	  public boolean isIsDbVersionGreater21() {
	    return isDbVersionGreater21;
	  }


  /**
   * Get the defaults for different os platform
   */
  private class PathUIDefaults
  {
    boolean isWindows = false;
    private String destDbVersion = null;
    private String product = "";
    private String oracleBase = null;
    /**
     * Unix and Windows starting paths; the default home is built from the home location when no
     * base was given.
     */
    private static final String WIN_ORACLE_HOME_LOC = "C:\\app\\product";
    private static final String UNIX_ORACLE_HOME_LOC = "/u01/app/product";
    private static final String WIN_ORACLE_BASE_LOC = "C:\\app";
    private static final String UNIX_ORACLE_BASE_LOC = "/u01/app";
    private static final String WIN_WORK_DIR_LOC = "C:\\Temp";
    private static final String UNIX_WORK_DIR_LOC = "/tmp";

    /**
     * Constructor
     * 
     * @param platformId
     * @param destDbVersion
     *          , destination database version
     * @param product
     *          , if the product is grid, the final default Oracle base location
     *          contains the asmuser directory
     */
    public PathUIDefaults(String platformId, String destDbVersion, String product)
    {
      this.product = product;
      if (!DbProvCommonUtil.isNullOrEmpty(destDbVersion))
      {
        // Rejoining the split, which is limited to four parts, leaves any version of four or more
        // dot-separated parts unchanged: 19.3.0.0.0 splits into 19, 3, 0 and 0.0 and rejoins as
        // before. The indexes need at least four parts.
        String splits[] = destDbVersion.split("\\.",4);
        this.destDbVersion = splits[0] + "." + splits[1] + "." + splits[2] + "." + splits[3];
      }
      // A missing platform leaves isWindows false, so Unix paths are used.
      if (!DbProvCommonUtil.isNullOrEmpty(platformId))
        isWindows = DbProvCommonTargetUtil.isWindows(platformId);
    }

    /**
     * Constructor
     * 
     * @param platformId
     * @param destDbVersion
     *          , destination database version
     * @param product
     *          , if the product is grid, the default Oracle home is placed
     *          beside the given base instead of under it
     * @param base
     *          , oracle base
     */
    public PathUIDefaults(String platformId, String destDbVersion, String product, String base)
    {
      this.product = product;
      this.oracleBase = base;
      // Only a version ending in .0 is stored, with that suffix removed, so 19.3.0.0.0 becomes
      // 19.3.0.0.
      if (!DbProvCommonUtil.isNullOrEmpty(destDbVersion) && destDbVersion != null && destDbVersion.endsWith(".0"))
      {
        this.destDbVersion = destDbVersion.substring(0, destDbVersion.length() - 2);
      }
      if (!DbProvCommonUtil.isNullOrEmpty(platformId))
        isWindows = DbProvCommonTargetUtil.isWindows(platformId);
    }

    /**
     * Normalizes the given or default base to the platform separator, collapsing runs of slashes
     * or backslashes and dropping a trailing one, then appends product, version and product name;
     * quoteReplacement keeps a backslash separator literal. For grid the last segment is cut
     * first, so the Unix default gives /u01/app/product/19.3.0.0.0/grid, while db gives
     * /u01/app/product/product/19.3.0.0.0/db.
     */
    public String getDefaultOracleHomeLocation()
    {
      String separator = isWindows ? "\\" : "/";
      String baseLocVal = oracleBase == null ? (isWindows ? WIN_ORACLE_HOME_LOC : UNIX_ORACLE_HOME_LOC)
          : oracleBase;
      baseLocVal = baseLocVal.replaceAll("\\\\+", Matcher.quoteReplacement(separator));
      baseLocVal = baseLocVal.replaceAll("/+", Matcher.quoteReplacement(separator));
      if (baseLocVal.endsWith(separator))
        baseLocVal = baseLocVal.substring(0, baseLocVal.length() - 1);
      if (product.equalsIgnoreCase("grid"))
        baseLocVal = baseLocVal.substring(0, baseLocVal.lastIndexOf(separator));
      return baseLocVal + separator + "product" + separator + destDbVersion + separator
          + product;
    }

    /**
     * Returns /u01/app on Unix or C:\app on Windows, with asmuser appended for grid, for example
     * /u01/app/asmuser.
     */
    public String getDefaultOracleBase()
    {
      String basic = isWindows ? WIN_ORACLE_BASE_LOC : UNIX_ORACLE_BASE_LOC;
      if (this.product.equalsIgnoreCase("grid"))
      {
        basic += (isWindows ? "\\" : "/") + "asmuser";
      }
      return basic;
    }

    public String getDefaultWorkingDirectory()
    {
      return isWindows ? WIN_WORK_DIR_LOC : UNIX_WORK_DIR_LOC;
    }
  }

  /**
   * Sets the gi component data, may be from bean or from the image id
   * @param bean
   */
  private void setGiComponentData(ProvisioningRuntimeBean bean)
  {
    // Rebuilds the GI component from GI_COMPONENT and its lock, then, if an image id is stored,
    // switches it to one of that image's versions. The version whose external id equals the URN of
    // the saved path wins; otherwise the first version listed is used. Its URN gives the internal
    // path, and a missing component is created unlocked. Errors are logged and leave whatever was
    // already set.
    StringAndLock giCmpInternalPath = get_gi_component_path(bean);
    StringAndLock giImageIDObj = getGiImageID(bean);
    String giImageID = null;
    if(giImageIDObj != null)
      giImageID = giImageIDObj.getStringValue();
    
    try
    {
      if (giCmpInternalPath != null){
        m_giComponentData = new ComponentData(getConnection(), giCmpInternalPath.getStringValue(),
            getLocale());
        m_giLocked = giCmpInternalPath.isLock();
      }
      if(!DbProvCommonUtil.isNullOrEmpty(giImageID)){
        // The provisioning context for the current EM user is set before the component manager
        // resolves URNs and internal paths.
        ProvisioningRequest.setContext(new DbProvSwlibProvisionContext(getConnection(),
            EMExecutionContext.getExecutionContext().getEMUser()));
        ComponentManager compMgr = ComponentManagerFactory.getInstance().getComponentManager();
        //from the GI api, find the external ID
        GIManager giManager = new GIManager(getConnection());
        showGIImageVersion = true;
        String imageName = "";
        GIObject giObject = giManager.getImage(giImageID);
        if(giObject != null)
          imageName = giObject.getmName();
        List<GIVersionObject> giVersionList = giManager.getVersions(giImageID, null);
        if(giVersionList != null && giVersionList.size() > 0){
          // prefer the version matching the saved component, otherwise the first one
          String versionName = "";
          String versionStatus = "";
          String versionRUN = "";
          String savedPath = (giCmpInternalPath == null) ? null : giCmpInternalPath.getStringValue();
          URN savedURN = null;
          if(!DbProvCommonUtil.isNullOrEmpty(savedPath)){
            savedURN = compMgr.getURNForInternalPath(savedPath);
            for(GIVersionObject giversion: giVersionList){
              if(giversion.getmExternalId()!= null && giversion.getmExternalId().equals(savedURN.toString())){
                versionName = giversion.getmName();
                versionStatus = giversion.getmStatus();
                versionRUN = giversion.getmExternalId();
                break;
              }
            }
            
          }
          // An empty match, from no saved path or from no equal external id, falls back to the
          // first listed version.
          if(DbProvCommonUtil.isNullOrEmpty(versionRUN)){
            versionName = giVersionList.get(0).getmName();
            versionStatus = giVersionList.get(0).getmStatus();
            versionRUN = giVersionList.get(0).getmExternalId();
          }
          if(!DbProvCommonUtil.isNullOrEmpty(versionRUN)){
            URN giurn = URN.fromString(versionRUN);
            if(giurn != null)
            {
              String componentInternalPath = compMgr.getComponentInternalPath(giurn);
              if(m_giComponentData== null){
                m_giComponentData = new ComponentData(getConnection(), componentInternalPath,
                          getLocale());
              m_giLocked = false;}
              // The component is renamed with the image and version names and repointed at the
              // version's internal path, even when it was built from GI_COMPONENT.
              m_giComponentData.setName(IMAGE_VERSION_PREFIX + imageName + " - " + versionName + IMAGE_VERSION_SUFFIX);
              m_giComponentData.setInternalPath(compMgr.getComponentInternalPath(giurn));
              this.giVersionStatus = versionStatus;
            }
          }
          
        }else{
          // An image with no versions hides the version display but keeps the component read from
          // GI_COMPONENT.
          showGIImageVersion = false;
        }
      }else{
        showGIImageVersion = false;
      }
    }
    catch (SQLException e)
    {
      m_logger.severe("SQL errors occured while restoring gi component data from runtime data."
          + e.getMessage(), new Object[] {});
    }
    catch (ComponentException e)
    {
      m_logger.severe("Component errors occured while restoring gi component data from runtime data."
          + e.getMessage(), new Object[] {});
    } catch (UrnException e)
    {
      m_logger.severe("Failed to get the urn from string"
          + e.getMessage(), new Object[] {});
    }
  }

  /**
   * Sets the db component data, may be from bean or from the image id
   * @param bean
   */
  private void setDbComponentData(ProvisioningRuntimeBean bean)
  {
    
    // Same steps as setGiComponentData, using DB_COMPONENT and the DB image id, and setting
    // m_databaseLocked, showDBImageVersion and dbVersionStatus.
    StringAndLock dbCmpInternalPath = get_db_component_path(bean);
    StringAndLock dbImageIDObj = getDbImageID(bean);
    String dbImageID = null;
    if(dbImageIDObj != null)
      dbImageID = dbImageIDObj.getStringValue();
    
    try
    {
      if (dbCmpInternalPath != null)
      {
        m_dbComponentData = new ComponentData(getConnection(),
                                              dbCmpInternalPath.getStringValue(), getLocale());
        m_databaseLocked = dbCmpInternalPath.isLock();
      }

      if(! DbProvCommonUtil.isNullOrEmpty(dbImageID)){
        ProvisioningRequest.setContext(new DbProvSwlibProvisionContext(getConnection(),
                          EMExecutionContext.getExecutionContext().getEMUser()));
        ComponentManager compMgr = ComponentManagerFactory.getInstance().getComponentManager();
        //from the GI api, find the external ID
        GIManager giManager = new GIManager(getConnection());
        showDBImageVersion = true;
        String imageName = "";
        GIObject giObject = giManager.getImage(dbImageID);
        if(giObject != null)
          imageName = giObject.getmName();
        List<GIVersionObject> giVersionList = giManager.getVersions(dbImageID, null);
        if(giVersionList != null && giVersionList.size() > 0){
          // prefer the version matching the saved component, otherwise the first one
          String versionName = "";
          String versionStatus = "";
          String versionRUN = "";
          String savedPath = (dbCmpInternalPath == null) ? null : dbCmpInternalPath.getStringValue();
          URN savedURN = null;
          if(!DbProvCommonUtil.isNullOrEmpty(savedPath)){
            savedURN = compMgr.getURNForInternalPath(savedPath);
            for(GIVersionObject giversion: giVersionList){
              if(giversion.getmExternalId()!= null && giversion.getmExternalId().equals(savedURN.toString())){
                versionName = giversion.getmName();
                versionStatus = giversion.getmStatus();
                versionRUN = giversion.getmExternalId();
                break;
              }
            }
            
          }
          if(DbProvCommonUtil.isNullOrEmpty(versionRUN)){
            versionName = giVersionList.get(0).getmName();
            versionStatus = giVersionList.get(0).getmStatus();
            versionRUN = giVersionList.get(0).getmExternalId();
          }
          if(!DbProvCommonUtil.isNullOrEmpty(versionRUN)){
            URN giurn = URN.fromString(versionRUN);
            if(giurn != null)
            {
              String componentInternalPath = compMgr.getComponentInternalPath(giurn);
              if(m_dbComponentData== null){
                m_dbComponentData = new ComponentData(getConnection(), componentInternalPath,
                          getLocale());
              m_databaseLocked = false;}
              m_dbComponentData.setName(IMAGE_VERSION_PREFIX + imageName + " - " + versionName + IMAGE_VERSION_SUFFIX);
              m_dbComponentData.setInternalPath(compMgr.getComponentInternalPath(giurn));
              this.dbVersionStatus = versionStatus;
            }
          }
          
        }else{
          showDBImageVersion = false;
        }
      }else{
        showDBImageVersion = false;
      }
    }
    catch (SQLException e)
    {
      m_logger.severe("SQL errors occured while restoring gi component data from runtime data."
                      + e.getMessage(), new Object[] {});
    }
    catch (ComponentException e)
    {
      m_logger.severe("Component errors occured while restoring gi component data from runtime data."
                      + e.getMessage(), new Object[] {});
    } catch (UrnException e)
    {
      m_logger.severe("Failed to get the urn from string"
          + e.getMessage(), new Object[] {});
    }
  }
  
  /**
   * Sets the gimr db component data, may be from bean or from the image id
   * @param bean
   */
  private void setGimrdbComponentData(ProvisioningRuntimeBean bean)
  {
    
    // Same steps as setGiComponentData, using GIMR_DB_COMPONENT and the GIMR image id, and setting
    // m_gimrdatabaseLocked, showGIMRDBImageVersion and gimrdbVersionStatus.
    StringAndLock gimrdbCmpInternalPath = get_gimr_db_component_path(bean);
    StringAndLock gimrdbImageIDObj = getGimrdbImageID(bean);
    String gimrdbImageID = null;
    if(gimrdbImageIDObj != null)
      gimrdbImageID = gimrdbImageIDObj.getStringValue();
    
    try
    {
      if (gimrdbCmpInternalPath != null)
      {
        m_gimrdbComponentData = new ComponentData(getConnection(),
                                              gimrdbCmpInternalPath.getStringValue(), getLocale());
        m_gimrdatabaseLocked = gimrdbCmpInternalPath.isLock();
      }

      if(! DbProvCommonUtil.isNullOrEmpty(gimrdbImageID)){
        ProvisioningRequest.setContext(new DbProvSwlibProvisionContext(getConnection(),
                          EMExecutionContext.getExecutionContext().getEMUser()));
        ComponentManager compMgr = ComponentManagerFactory.getInstance().getComponentManager();
        //from the GI api, find the external ID
        GIManager giManager = new GIManager(getConnection());
        showGIMRDBImageVersion = true;
        String imageName = "";
        GIObject giObject = giManager.getImage(gimrdbImageID);
        if(giObject != null)
          imageName = giObject.getmName();
        List<GIVersionObject> giVersionList = giManager.getVersions(gimrdbImageID, null);
        if(giVersionList != null && giVersionList.size() > 0){
          // prefer the version matching the saved component, otherwise the first one
          String versionName = "";
          String versionStatus = "";
          String versionRUN = "";
          String savedPath = (gimrdbCmpInternalPath == null) ? null : gimrdbCmpInternalPath.getStringValue();
          URN savedURN = null;
          if(!DbProvCommonUtil.isNullOrEmpty(savedPath)){
            savedURN = compMgr.getURNForInternalPath(savedPath);
            for(GIVersionObject giversion: giVersionList){
              if(giversion.getmExternalId()!= null && giversion.getmExternalId().equals(savedURN.toString())){
                versionName = giversion.getmName();
                versionStatus = giversion.getmStatus();
                versionRUN = giversion.getmExternalId();
                break;
              }
            }
            
          }
          if(DbProvCommonUtil.isNullOrEmpty(versionRUN)){
            versionName = giVersionList.get(0).getmName();
            versionStatus = giVersionList.get(0).getmStatus();
            versionRUN = giVersionList.get(0).getmExternalId();
          }
          if(!DbProvCommonUtil.isNullOrEmpty(versionRUN)){
            URN giurn = URN.fromString(versionRUN);
            if(giurn != null)
            {
              String componentInternalPath = compMgr.getComponentInternalPath(giurn);
              if(m_gimrdbComponentData== null){
                m_gimrdbComponentData = new ComponentData(getConnection(), componentInternalPath,
                          getLocale());
              m_gimrdatabaseLocked = false;}
              m_gimrdbComponentData.setName(IMAGE_VERSION_PREFIX + imageName + " - " + versionName + IMAGE_VERSION_SUFFIX);
              m_gimrdbComponentData.setInternalPath(compMgr.getComponentInternalPath(giurn));
              this.gimrdbVersionStatus = versionStatus;
            }
          }
          
        }else{
          showGIMRDBImageVersion = false;
        }
      }else{
        showGIMRDBImageVersion = false;
      }
    }
    catch (SQLException e)
    {
      m_logger.severe("SQL errors occured while restoring gi component data from runtime data."
                      + e.getMessage(), new Object[] {});
    }
    catch (ComponentException e)
    {
      m_logger.severe("Component errors occured while restoring gi component data from runtime data."
                      + e.getMessage(), new Object[] {});
    } catch (UrnException e)
    {
      m_logger.severe("Failed to get the urn from string"
          + e.getMessage(), new Object[] {});
    }
  }

  /**
   * Restore from the bean procedure variables with some non-null data
   * @param bean
   */
  private void setSoftwareOption(ProvisioningRuntimeBean bean)
  {
    // A missing variable keeps the current option, which is DEPLOY_DATABASE_SOFTWARE after default
    // loading.
    StringAndLock softwareOpt = get_db_software_option(bean);
    if (softwareOpt != null)
    {
      m_softwareOption = softwareOpt.getStringValue();
    }
  }

  /**
   * Restore procedure variables with non-null data from bean property
   * @param bean
   */
  private void setWorkingDirectory(ProvisioningRuntimeBean bean)
  {
    // A stored value replaces the default and brings its lock; it keeps any trailing separator
    // saved with it until getWorkingDirectory trims it.
    StringAndLock workingDirectory = get_dest_working_directory(bean);
    if (workingDirectory != null)
    {
      m_workingDirectory = workingDirectory.getStringValue();
      m_workingDirectoryLocked = workingDirectory.isLock();
    }
  }

  /**
   * Restore procedure variables with non-null data from bean property
   * @param bean
   */
  private void setSshConfig(ProvisioningRuntimeBean bean)
  {
    // Boolean.valueOf gives true only for the text true in any case, so any other stored value
    // turns SSH setup off.
    StringAndLock sshConfig = get_ssh_config(bean);
    if (sshConfig != null)
    {
      m_sshConfig = Boolean.valueOf(sshConfig.getStringValue());
      m_sshConfigLocked = sshConfig.isLock();
    }
  }

  /**
   * Set the bean with home details
   * @param homes
   *          , OracleHomeTargetBean list
   * @param configValueList
   *          , @StringAndLock string value stored in the procedure variable
   * @param valueType
   *          , value type which can be one of the following
   * <li>ORACLE_BASE_VAL_TYPE 1</li>
   * <li>ORACLE_HOME_VAL_TYPE 2</li>
   * <li>ASM_OPER_GROUP_VAL_TYPE 3</li>
   * <li>ASM_DBA_GROUP_VAL_TYPE 4</li>
   * <li>OS_ASM_GROUP_VAL_TYPE 5</li>
   * <li>ORACLE_HOME_SHARED_VAL_TYPE 6</li>
   */
  private void setHomesDetails(List<OracleHomeTargetBean> homes, StringAndLock configValueList,
      int valueType)
  {
    // Splits the stored list on commas and writes entry i into home i, for as many entries as both
    // have; empty entries leave the home's current value. For example, a,,c over two homes sets
    // home 0 to a and leaves home 1 alone. The shared flag becomes true only for the text true.
    if (configValueList != null)
    {
      String[] configValueSet = configValueList.getStringValue().split(",");
      int size = Math.min(configValueSet.length, homes.size());
      for (int i = 0; i < size; i++)
      {
        String configedValue = configValueSet[i];
        if (!DbProvCommonUtil.isNullOrEmpty(configedValue))
        {
          switch (valueType)
          {
          case ORACLE_BASE_VAL_TYPE:
            homes.get(i).setOracleBase(configedValue);
            break;
          case ORACLE_HOME_VAL_TYPE:
            homes.get(i).setOracleHome(configedValue);
            break;
          case ASM_OPER_GROUP_VAL_TYPE:
            homes.get(i).setOsAsmOperatorGroup(configedValue);
            break;
          case ASM_DBA_GROUP_VAL_TYPE:
            homes.get(i).setOsAsmDBAGroup(configedValue);
            break;
          case OS_ASM_GROUP_VAL_TYPE:
            homes.get(i).setOsAsmGroup(configedValue);
            break;
          case ORACLE_HOME_SHARED_VAL_TYPE:
            homes.get(i).setShared(Boolean.valueOf(configedValue));
            break;
          default:
            break;
          }
        }
      }
    }
  }

  /**
   * Set the bean property with home details
   * @param homes
   * @param configOracleHomeList
   */
  private void setExistingHomeDetails(List<OracleHomeTargetBean> homes, StringAndLock configOracleHomeList)
  {
    // Positional like setHomesDetails: for home i, any candidate existing home whose formatted
    // path equals stored entry i becomes the selected one, and the last equal candidate wins.
    // Expects configOracleHomeList to be non-null; the candidates come from
    // setExistingHomeListForSI or setExistingHomeListForRAC.
    String[] configValueSet = configOracleHomeList.getStringValue().split(",");
    int size = Math.min(configValueSet.length, homes.size());
    for (int i = 0; i < size; i++)
    {
      // existing oracle home details
      String configedValue = configValueSet[i];
      OracleHomeTargetBean home = homes.get(i);
      List<OracleHomeTargetBean> existingOhs = home.getOracleHomeList();
      if (existingOhs != null)
      {
        for (OracleHomeTargetBean existingOh : existingOhs)
        {
          if (configedValue.equals(existingOh.getAndFormatOracleHome()))
          {
            home.setSelectedOracleHomeTarget(existingOh);
          }
        }
      }
    }
  }

  /**
   * Sets the gi home details for bean property from procedure variables, if those procedure data is not null.
   * @param bean
   */
  private void setGiHomesDetails(ProvisioningRuntimeBean bean)
  {
    // Runs only when default loading built GI homes; each stored list is laid over those homes by
    // position.
    if (m_giHomeDetails != null && !m_giHomeDetails.isEmpty())
    {
      StringAndLock gi_basic_list = get_dest_gi_oracle_base(bean);
      setHomesDetails(m_giHomeDetails, gi_basic_list, ORACLE_BASE_VAL_TYPE);
      StringAndLock gi_home_list = get_dest_gi_oracle_home(bean);
      setHomesDetails(m_giHomeDetails, gi_home_list, ORACLE_HOME_VAL_TYPE);
      StringAndLock asm_oper_group_list = get_dest_gi_asm_oper_group(bean);
      setHomesDetails(m_giHomeDetails, asm_oper_group_list, ASM_OPER_GROUP_VAL_TYPE);
      StringAndLock asm_dba_group_list = get_dest_gi_asm_dba_group(bean);
      setHomesDetails(m_giHomeDetails, asm_dba_group_list, ASM_DBA_GROUP_VAL_TYPE);
      StringAndLock os_asm_group_list = get_dest_gi_os_asm_group(bean);
      setHomesDetails(m_giHomeDetails, os_asm_group_list, OS_ASM_GROUP_VAL_TYPE);
      StringAndLock gi_home_shared = get_gi_home_shared(bean);
      setHomesDetails(m_giHomeDetails, gi_home_shared, ORACLE_HOME_SHARED_VAL_TYPE);
    }
  }

  /**
   * Sets the db home details for bean property from procedure variables, if those procedure data is not null.
   * @param bean
   */
  private void setDbHomesDetails(ProvisioningRuntimeBean bean)
  {
    // With the deploy option the base, home and shared flags are restored; with USE_EXISTING_HOME
    // only the selected existing home is restored from DEST_ORACLE_HOME_LIST; any other option
    // restores nothing.
    if (m_softwareOption.equals("DEPLOY_DATABASE_SOFTWARE") && m_dbNewHomeDetails != null
        && !m_dbNewHomeDetails.isEmpty())
    {
      StringAndLock db_base_list = get_dest_oracle_base_list(bean);
      setHomesDetails(m_dbNewHomeDetails, db_base_list, ORACLE_BASE_VAL_TYPE);
      StringAndLock db_home_list = get_dest_oracle_home_list(bean);
      setHomesDetails(m_dbNewHomeDetails, db_home_list, ORACLE_HOME_VAL_TYPE);
      StringAndLock rac_home_shared_list = get_rac_home_shared_list(bean);
      setHomesDetails(m_dbNewHomeDetails, rac_home_shared_list, ORACLE_HOME_SHARED_VAL_TYPE);
    }
    else if (m_softwareOption.equals("USE_EXISTING_HOME") && m_dbNewHomeDetails != null
        && !m_dbNewHomeDetails.isEmpty())
    {
      StringAndLock db_home_list = get_dest_oracle_home_list(bean);
      setExistingHomeDetails(m_dbNewHomeDetails, db_home_list);
    }
  }
  
  /**
   * Sets the gimr db home details for bean property from procedure variables, if those procedure data is not null.
   * @param bean
   */
  private void setGimrdbHomesDetails(ProvisioningRuntimeBean bean)
  {
    // Same two modes as setDbHomesDetails, reading the GIMR base, home and shared-flag variables.
    if (m_softwareOption.equals("DEPLOY_DATABASE_SOFTWARE") && m_gimrdbNewHomeDetails != null
        && !m_gimrdbNewHomeDetails.isEmpty())
    {
      StringAndLock gimr_db_base_list = get_dest_gimr_oracle_base_list(bean);
      setHomesDetails(m_gimrdbNewHomeDetails, gimr_db_base_list, ORACLE_BASE_VAL_TYPE);
      StringAndLock gimr_db_home_list = get_dest_gimr_oracle_home_list(bean);
      setHomesDetails(m_gimrdbNewHomeDetails, gimr_db_home_list, ORACLE_HOME_VAL_TYPE);
      StringAndLock gimr_rac_home_shared_list = get_gimr_rac_home_shared_list(bean);
      setHomesDetails(m_gimrdbNewHomeDetails, gimr_rac_home_shared_list, ORACLE_HOME_SHARED_VAL_TYPE);
    }
    else if (m_softwareOption.equals("USE_EXISTING_HOME") && m_gimrdbNewHomeDetails != null
        && !m_gimrdbNewHomeDetails.isEmpty())
    {
      StringAndLock gimr_db_home_list = get_dest_gimr_oracle_home_list(bean);
      setExistingHomeDetails(m_gimrdbNewHomeDetails, gimr_db_home_list);
    }
  }

  /**
   * Sets the user group info from procedure variables and the procedure data is not null.
   * @param bean
   */
  private void setUserGroups(ProvisioningRuntimeBean bean)
  {
    // Stored group names override the defaults derived from the source homes; a missing variable
    // keeps the default.
    StringAndLock backupdbaGroup = get_backupdba_group(bean);
    if (backupdbaGroup != null)
    {
      m_backupdbaGroup = backupdbaGroup.getStringValue();
    }
    StringAndLock dgdbaGroup = get_dgdba_group(bean);
    if (dgdbaGroup != null)
    {
      m_dgdbaGroup = dgdbaGroup.getStringValue();
    }
    StringAndLock kmdbaGroup = get_kmdba_group(bean);
    if (kmdbaGroup != null)
    {
      m_kmdbaGroup = kmdbaGroup.getStringValue();
    }
    StringAndLock racdbaGroup = get_racdba_group(bean);
    if (racdbaGroup != null)
    {
      m_racdbaGroup = racdbaGroup.getStringValue();
    }
  }
  
  /**
   * Sets the gimr user group info from procedure variables and the procedure data is not null.
   * @param bean
   */
  private void setGIMRUserGroups(ProvisioningRuntimeBean bean)
  {
    // Same rule for the GIMR group variables, whose defaults are backupdba, dgdba, kmdba and
    // racdba.
    StringAndLock backupdbaGroup = get_gimr_backupdba_group(bean);
    if (backupdbaGroup != null)
    {
      m_gimrbackupdbaGroup = backupdbaGroup.getStringValue();
    }
    StringAndLock dgdbaGroup = get_gimr_dgdba_group(bean);
    if (dgdbaGroup != null)
    {
      m_gimrdgdbaGroup = dgdbaGroup.getStringValue();
    }
    StringAndLock kmdbaGroup = get_gimr_kmdba_group(bean);
    if (kmdbaGroup != null)
    {
      m_gimrkmdbaGroup = kmdbaGroup.getStringValue();
    }
    StringAndLock racdbaGroup = get_gimr_racdba_group(bean);
    if (racdbaGroup != null)
    {
      m_gimrracdbaGroup = racdbaGroup.getStringValue();
    }
  }

  /**
   * @param bean
   *          - the {@link ProvisioningRuntimeBean}
   * @return the {@link StringAndLock} stored for associated
   *         <code>DEST_GI_ASM_OPER_GROUP_LIST</code> procedure
   *         variable.<br>
   *         or <code>null</code> if the procedure variable doesn't exist
   */
  public static StringAndLock get_dest_gi_asm_oper_group(ProvisioningRuntimeBean bean)
  {
    // Every static getter here follows this pattern: read the value and its lock together, and on
    // ProcedureVariableNotFoundException log the error and return null, so callers treat null as
    // nothing saved.
    StringAndLock dest_gi_asm_oper_group = null;
    try
    {
      dest_gi_asm_oper_group = bean.getStringValueAndLockStatus("DEST_GI_ASM_OPER_GROUP_LIST");
    }
    catch (ProcedureVariableNotFoundException e)
    {
      m_logger.severe("Errors occured while fetching dest_gi_asm_oper_group from runtime data."
          + e.getMessage(), new Object[] {});
    }
    return dest_gi_asm_oper_group;
  }

  /**
   * @param bean
   *          - the {@link ProvisioningRuntimeBean}
   * @return the {@link StringAndLock} stored for associated
   *         <code>SSH_CONFIG</code> procedure variable.<br>
   *         or <code>null</code> if the procedure variable doesn't exist
   */
  public static StringAndLock get_ssh_config(ProvisioningRuntimeBean bean)
  {
    StringAndLock ssh_config = null;
    try
    {
      // Read by setSshConfig; a null result keeps SSH setup off.
      ssh_config = bean.getStringValueAndLockStatus("SSH_CONFIG");
    }
    catch (ProcedureVariableNotFoundException e)
    {
      m_logger.severe("Errors occured while fetching ssh_config from runtime data."
          + e.getMessage(), new Object[] {});
    }
    return ssh_config;
  }

  /**
   * @param bean
   *          - the {@link ProvisioningRuntimeBean}
   * @return the {@link StringAndLock} stored for associated
   *         <code>DEST_WORKING_DIRECTORY</code> procedure variable.<br>
   *         or <code>null</code> if the procedure variable doesn't exist
   */
  public static StringAndLock get_dest_working_directory(ProvisioningRuntimeBean bean)
  {
    StringAndLock dest_working_directory = null;
    try
    {
      // Read by setWorkingDirectory; a null result keeps the platform default.
      dest_working_directory = bean.getStringValueAndLockStatus("DEST_WORKING_DIRECTORY");
    }
    catch (ProcedureVariableNotFoundException e)
    {
      m_logger.severe("Errors occured while fetching dest_working_directory from runtime data."
          + e.getMessage(), new Object[] {});
    }
    return dest_working_directory;
  }

  /**
   * @param bean
   *          - the {@link ProvisioningRuntimeBean}
   * @return the {@link StringAndLock} stored for associated
   *         <code>DEST_ORACLE_HOME_LIST</code> procedure variable.<br>
   *         or <code>null</code> if the procedure variable doesn't exist
   */
  public static StringAndLock get_dest_oracle_home_list(ProvisioningRuntimeBean bean)
  {
    StringAndLock dest_oracle_home_list = null;
    try
    {
      // Read by setDbHomesDetails in both the deploy mode and the existing-home mode.
      dest_oracle_home_list = bean.getStringValueAndLockStatus("DEST_ORACLE_HOME_LIST");
    }
    catch (ProcedureVariableNotFoundException e)
    {
      m_logger.severe("Errors occured while fetching dest_oracle_home_list from runtime data."
          + e.getMessage(), new Object[] {});
    }
    return dest_oracle_home_list;
  }
  
  /**
   * @param bean
   *          - the {@link ProvisioningRuntimeBean}
   * @return the {@link StringAndLock} stored for associated
   *         <code>DEST_GIMR_ORACLE_HOME_LIST</code> procedure variable.<br>
   *         or <code>null</code> if the procedure variable doesn't exist
   */
  public static StringAndLock get_dest_gimr_oracle_home_list(ProvisioningRuntimeBean bean)
  {
    StringAndLock dest_gimr_oracle_home_list = null;
    try
    {
      dest_gimr_oracle_home_list = bean.getStringValueAndLockStatus("DEST_GIMR_ORACLE_HOME_LIST");
    }
    catch (ProcedureVariableNotFoundException e)
    {
      m_logger.severe("Errors occured while fetching dest_oracle_home_list from runtime data."
          + e.getMessage(), new Object[] {});
    }
    return dest_gimr_oracle_home_list;
  }

  /**
   * @param bean
   *          - the {@link ProvisioningRuntimeBean}
   * @return the {@link StringAndLock} stored for associated
   *         <code>DEST_GI_OS_ASM_GROUP_LIST</code> procedure
   *         variable.<br>
   *         or <code>null</code> if the procedure variable doesn't exist
   */
  public static StringAndLock get_dest_gi_os_asm_group(ProvisioningRuntimeBean bean)
  {
    StringAndLock dest_gi_os_asm_group = null;
    try
    {
      dest_gi_os_asm_group = bean.getStringValueAndLockStatus("DEST_GI_OS_ASM_GROUP_LIST");
    }
    catch (ProcedureVariableNotFoundException e)
    {
      m_logger.severe("Errors occured while fetching dest_gi_os_asm_group from runtime data."
          + e.getMessage(), new Object[] {});
    }
    return dest_gi_os_asm_group;
  }

  /**
   * @param bean
   *          - the {@link ProvisioningRuntimeBean}
   * @return the {@link StringAndLock} stored for associated
   *         <code>SOURCE_FOR_DATABASE_SOFTWARE</code> procedure
   *         variable.<br>
   *         or <code>null</code> if the procedure variable doesn't exist
   */
  public static StringAndLock get_db_software_option(ProvisioningRuntimeBean bean)
  {
    StringAndLock db_software_option = null;
    try
    {
      // Read by setSoftwareOption; the GIMR savers write the same option under
      // SOURCE_FOR_GIMR_DATABASE_SOFTWARE.
      db_software_option = bean.getStringValueAndLockStatus("SOURCE_FOR_DATABASE_SOFTWARE");
    }
    catch (ProcedureVariableNotFoundException e)
    {
      m_logger.severe("Errors occured while fetching db_software_option from runtime data."
          + e.getMessage(), new Object[] {});
    }
    return db_software_option;
  }

  /**
   * @param bean
   *          - the {@link ProvisioningRuntimeBean}
   * @return the {@link StringAndLock} stored for associated
   *         <code>DEST_ORACLE_BASE_LIST</code> procedure variable.<br>
   *         or <code>null</code> if the procedure variable doesn't exist
   */
  public static StringAndLock get_dest_oracle_base_list(ProvisioningRuntimeBean bean)
  {
    StringAndLock dest_oracle_base_list = null;
    try
    {
      dest_oracle_base_list = bean.getStringValueAndLockStatus("DEST_ORACLE_BASE_LIST");
    }
    catch (ProcedureVariableNotFoundException e)
    {
      m_logger.severe("Errors occured while fetching dest_oracle_base_list from runtime data."
          + e.getMessage(), new Object[] {});
    }
    return dest_oracle_base_list;
  }
  
  /**
   * @param bean
   *          - the {@link ProvisioningRuntimeBean}
   * @return the {@link StringAndLock} stored for associated
   *         <code>DEST_GIMR_ORACLE_BASE_LIST</code> procedure variable.<br>
   *         or <code>null</code> if the procedure variable doesn't exist
   */
  public static StringAndLock get_dest_gimr_oracle_base_list(ProvisioningRuntimeBean bean)
  {
    StringAndLock dest_gimr_oracle_base_list = null;
    try
    {
      dest_gimr_oracle_base_list = bean.getStringValueAndLockStatus("DEST_GIMR_ORACLE_BASE_LIST");
    }
    catch (ProcedureVariableNotFoundException e)
    {
      m_logger.severe("Errors occured while fetching dest_gimr_oracle_base_list from runtime data."
          + e.getMessage(), new Object[] {});
    }
    return dest_gimr_oracle_base_list;
  }

  /**
   * @param bean
   *          - the {@link ProvisioningRuntimeBean}
   * @return the {@link StringAndLock} stored for associated
   *         <code>KMDBA_GROUP</code> procedure variable.<br>
   *         or <code>null</code> if the procedure variable doesn't exist
   */
  public static StringAndLock get_kmdba_group(ProvisioningRuntimeBean bean)
  {
    StringAndLock kmdba_group = null;
    try
    {
      kmdba_group = bean.getStringValueAndLockStatus("KMDBA_GROUP");
    }
    catch (ProcedureVariableNotFoundException e)
    {
      m_logger.severe("Errors occured while fetching kmdba_group from runtime data."
          + e.getMessage(), new Object[] {});
    }
    return kmdba_group;
  }
  
  /**
   * @param bean
   *          - the {@link ProvisioningRuntimeBean}
   * @return the {@link StringAndLock} stored for associated
   *         <code>KMDBA_GROUP_GIMR</code> procedure variable.<br>
   *         or <code>null</code> if the procedure variable doesn't exist
   */
  public static StringAndLock get_gimr_kmdba_group(ProvisioningRuntimeBean bean)
  {
    StringAndLock kmdba_group = null;
    try
    {
      kmdba_group = bean.getStringValueAndLockStatus("KMDBA_GROUP_GIMR");
    }
    catch (ProcedureVariableNotFoundException e)
    {
      m_logger.severe("Errors occured while fetching kmdba_group from runtime data."
          + e.getMessage(), new Object[] {});
    }
    return kmdba_group;
  }

  /**
   * @param bean
   *          - the {@link ProvisioningRuntimeBean}
   * @return the {@link StringAndLock} stored for associated
   *         <code>RACDBA_GROUP</code> procedure variable.<br>
   *         or <code>null</code> if the procedure variable doesn't exist
   */
  public static StringAndLock get_racdba_group(ProvisioningRuntimeBean bean)
  {
    StringAndLock racdba_group = null;
    try
    {
      racdba_group = bean.getStringValueAndLockStatus("RACDBA_GROUP");
    }
    catch (ProcedureVariableNotFoundException e)
    {
      m_logger.severe("Errors occured while fetching racdba_group from runtime data."
          + e.getMessage(), new Object[] {});
    }
    return racdba_group;
  }
  
  /**
   * @param bean
   *          - the {@link ProvisioningRuntimeBean}
   * @return the {@link StringAndLock} stored for associated
   *         <code>RACDBA_GROUP_GIMR</code> procedure variable.<br>
   *         or <code>null</code> if the procedure variable doesn't exist
   */
  public static StringAndLock get_gimr_racdba_group(ProvisioningRuntimeBean bean)
  {
    StringAndLock racdba_group = null;
    try
    {
      racdba_group = bean.getStringValueAndLockStatus("RACDBA_GROUP_GIMR");
    }
    catch (ProcedureVariableNotFoundException e)
    {
      m_logger.severe("Errors occured while fetching racdba_group from runtime data."
          + e.getMessage(), new Object[] {});
    }
    return racdba_group;
  }

  /**
   * @param bean
   *          - the {@link ProvisioningRuntimeBean}
   * @return the {@link StringAndLock} stored for associated
   *         <code>IS_GI_GOLD</code> procedure variable.<br>
   *         or <code>null</code> if the procedure variable doesn't exist
   */
  public static StringAndLock get_is_gi_gold(ProvisioningRuntimeBean bean)
  {
    StringAndLock is_gi_gold = null;
    try
    {
      is_gi_gold = bean.getStringValueAndLockStatus("IS_GI_GOLD");
    }
    catch (ProcedureVariableNotFoundException e)
    {
      m_logger.severe("Errors occured while fetching is_gi_gold from runtime data."
          + e.getMessage(), new Object[] {});
    }
    return is_gi_gold;
  }

  /**
   * @param bean
   *          - the {@link ProvisioningRuntimeBean}
   * @return the {@link StringAndLock} stored for associated
   *         <code>USE_ZIP_FOR_GI_GOLD_IMAGES</code> procedure
   *         variable.<br>
   *         or <code>null</code> if the procedure variable doesn't exist
   */
  public static StringAndLock get_use_zip_for_gi_gold_images(ProvisioningRuntimeBean bean)
  {
    StringAndLock use_zip_for_gi_gold_images = null;
    try
    {
      use_zip_for_gi_gold_images = bean.getStringValueAndLockStatus("USE_ZIP_FOR_GI_GOLD_IMAGES");
    }
    catch (ProcedureVariableNotFoundException e)
    {
      m_logger.severe("Errors occured while fetching use_zip_for_gi_gold_images from runtime data."
          + e.getMessage(), new Object[] {});
    }
    return use_zip_for_gi_gold_images;
  }

  /**
   * @param bean
   *          - the {@link ProvisioningRuntimeBean}
   * @return the {@link StringAndLock} stored for associated
   *         <code>BACKUPDBA_GROUP</code> procedure variable.<br>
   *         or <code>null</code> if the procedure variable doesn't exist
   */
  public static StringAndLock get_backupdba_group(ProvisioningRuntimeBean bean)
  {
    StringAndLock backupdba_group = null;
    try
    {
      backupdba_group = bean.getStringValueAndLockStatus("BACKUPDBA_GROUP");
    }
    catch (ProcedureVariableNotFoundException e)
    {
      m_logger.severe("Errors occured while fetching backupdba_group from runtime data."
          + e.getMessage(), new Object[] {});
    }
    return backupdba_group;
  }
  
  /**
   * @param bean
   *          - the {@link ProvisioningRuntimeBean}
   * @return the {@link StringAndLock} stored for associated
   *         <code>BACKUPDBA_GROUP_GIMR</code> procedure variable.<br>
   *         or <code>null</code> if the procedure variable doesn't exist
   */
  public static StringAndLock get_gimr_backupdba_group(ProvisioningRuntimeBean bean)
  {
    StringAndLock backupdba_group = null;
    try
    {
      backupdba_group = bean.getStringValueAndLockStatus("BACKUPDBA_GROUP_GIMR");
    }
    catch (ProcedureVariableNotFoundException e)
    {
      m_logger.severe("Errors occured while fetching backupdba_group from runtime data."
          + e.getMessage(), new Object[] {});
    }
    return backupdba_group;
  }

  /**
   * @param bean
   *          - the {@link ProvisioningRuntimeBean}
   * @return the {@link StringAndLock} stored for associated
   *         <code>DEST_GI_ORACLE_HOME_LIST</code> procedure
   *         variable.<br>
   *         or <code>null</code> if the procedure variable doesn't exist
   */
  public static StringAndLock get_dest_gi_oracle_home(ProvisioningRuntimeBean bean)
  {
    StringAndLock dest_gi_oracle_home = null;
    try
    {
      dest_gi_oracle_home = bean.getStringValueAndLockStatus("DEST_GI_ORACLE_HOME_LIST");
    }
    catch (ProcedureVariableNotFoundException e)
    {
      m_logger.severe("Errors occured while fetching dest_gi_oracle_home from runtime data."
          + e.getMessage(), new Object[] {});
    }
    return dest_gi_oracle_home;
  }

  /**
   * @param bean
   *          - the {@link ProvisioningRuntimeBean}
   * @return the {@link StringAndLock} stored for associated
   *         <code>DEST_GI_ASM_DBA_GROUP_LIST</code> procedure
   *         variable.<br>
   *         or <code>null</code> if the procedure variable doesn't exist
   */
  public static StringAndLock get_dest_gi_asm_dba_group(ProvisioningRuntimeBean bean)
  {
    StringAndLock dest_gi_asm_dba_group = null;
    try
    {
      dest_gi_asm_dba_group = bean.getStringValueAndLockStatus("DEST_GI_ASM_DBA_GROUP_LIST");
    }
    catch (ProcedureVariableNotFoundException e)
    {
      m_logger.severe("Errors occured while fetching dest_gi_asm_dba_group from runtime data."
          + e.getMessage(), new Object[] {});
    }
    return dest_gi_asm_dba_group;
  }

  /**
   * @param bean
   *          - the {@link ProvisioningRuntimeBean}
   * @return the {@link StringAndLock} stored for associated
   *         <code>DEST_GI_ORACLE_BASE_LIST</code> procedure
   *         variable.<br>
   *         or <code>null</code> if the procedure variable doesn't exist
   */
  public static StringAndLock get_dest_gi_oracle_base(ProvisioningRuntimeBean bean)
  {
    StringAndLock dest_gi_oracle_base = null;
    try
    {
      dest_gi_oracle_base = bean.getStringValueAndLockStatus("DEST_GI_ORACLE_BASE_LIST");
    }
    catch (ProcedureVariableNotFoundException e)
    {
      m_logger.severe("Errors occured while fetching dest_gi_oracle_base from runtime data."
          + e.getMessage(), new Object[] {});
    }
    return dest_gi_oracle_base;
  }

  /**
   * @param bean
   *          - the {@link ProvisioningRuntimeBean}
   * @return the {@link StringAndLock} stored for associated
   *         <code>DB_COMPONENT</code> procedure variable.<br>
   *         or <code>null</code> if the procedure variable doesn't exist
   */
  public static StringAndLock get_db_component_path(ProvisioningRuntimeBean bean)
  {
    StringAndLock db_component_path = null;
    try
    {
      // Read by setDbComponentData, whose saved path also selects the matching image version.
      db_component_path = bean.getStringValueAndLockStatus("DB_COMPONENT");
    }
    catch (ProcedureVariableNotFoundException e)
    {
      m_logger.severe("Errors occured while fetching db_component_path from runtime data."
          + e.getMessage(), new Object[] {});
    }
    return db_component_path;
  }
  
  /**
   * @param bean
   *          - the {@link ProvisioningRuntimeBean}
   * @return the {@link StringAndLock} stored for associated
   *         <code>GIMR_DB_COMPONENT</code> procedure variable.<br>
   *         or <code>null</code> if the procedure variable doesn't exist
   */
  public static StringAndLock get_gimr_db_component_path(ProvisioningRuntimeBean bean)
  {
    StringAndLock gimr_db_component_path = null;
    try
    {
      gimr_db_component_path = bean.getStringValueAndLockStatus("GIMR_DB_COMPONENT");
    }
    catch (ProcedureVariableNotFoundException e)
    {
      m_logger.severe("Errors occured while fetching db_component_path from runtime data."
          + e.getMessage(), new Object[] {});
    }
    return gimr_db_component_path;
  }
  
  /**
   * @param bean
   *          - the {@link ProvisioningRuntimeBean}
   * @return the {@link StringAndLock} stored for associated
   *         <code>GI_COMPONENT</code> procedure variable.<br>
   *         or <code>null</code> if the procedure variable doesn't exist
   */
  public static StringAndLock get_gi_component_path(ProvisioningRuntimeBean bean)
  {
    StringAndLock gi_component_path = null;
    try
    {
      // Read by setGiComponentData, whose saved path also selects the matching image version.
      gi_component_path = bean.getStringValueAndLockStatus("GI_COMPONENT");
    }
    catch (ProcedureVariableNotFoundException e)
    {
      m_logger.severe("Errors occured while fetching gi_component_path from runtime data."
          + e.getMessage(), new Object[] {});
    }
    return gi_component_path;
  }

  /**
   * @param bean
   *          - the {@link ProvisioningRuntimeBean}
   * @return the {@link StringAndLock} stored for associated
   *         <code>DGDBA_GROUP</code> procedure variable.<br>
   *         or <code>null</code> if the procedure variable doesn't exist
   */
  public static StringAndLock get_dgdba_group(ProvisioningRuntimeBean bean)
  {
    StringAndLock dgdba_group = null;
    try
    {
      dgdba_group = bean.getStringValueAndLockStatus("DGDBA_GROUP");
    }
    catch (ProcedureVariableNotFoundException e)
    {
      m_logger.severe("Errors occured while fetching dgdba_group from runtime data."
          + e.getMessage(), new Object[] {});
    }
    return dgdba_group;
  }
  
  /**
   * Reads DGDBA_GROUP_GIMR for setGIMRUserGroups, following the same null-on-missing pattern.
   */
  public static StringAndLock get_gimr_dgdba_group(ProvisioningRuntimeBean bean)
  {
    StringAndLock dgdba_group = null;
    try
    {
      dgdba_group = bean.getStringValueAndLockStatus("DGDBA_GROUP_GIMR");
    }
    catch (ProcedureVariableNotFoundException e)
    {
      m_logger.severe("Errors occured while fetching dgdba_group from runtime data."
          + e.getMessage(), new Object[] {});
    }
    return dgdba_group;
  }
  
  /**
   * @param bean
   *          - the {@link ProvisioningRuntimeBean}
   * @return the {@link StringAndLock} stored for associated
   *         <code>GI_HOME_SHARED</code> procedure variable.<br>
   *         or <code>null</code> if the procedure variable doesn't exist
   */
  public static StringAndLock get_gi_home_shared(ProvisioningRuntimeBean bean)
  {
    StringAndLock gi_home_shared = null;
    try
    {
      gi_home_shared = bean.getStringValueAndLockStatus("GI_HOME_SHARED");
    }
    catch (ProcedureVariableNotFoundException e)
    {
      m_logger.severe("Errors occured while fetching gi_home_shared from runtime data."
          + e.getMessage(), new Object[] {});
    }
    return gi_home_shared;
  }

  /**
   * @param bean
   *          - the {@link ProvisioningRuntimeBean}
   * @return the {@link StringAndLock} stored for associated
   *         <code>RAC_HOME_SHARED_LIST</code> procedure variable.<br>
   *         or <code>null</code> if the procedure variable doesn't exist
   */
  public static StringAndLock get_rac_home_shared_list(ProvisioningRuntimeBean bean)
  {
    StringAndLock rac_home_shared_list = null;
    try
    {
      rac_home_shared_list = bean.getStringValueAndLockStatus("RAC_HOME_SHARED_LIST");
    }
    catch (ProcedureVariableNotFoundException e)
    {
      m_logger.severe("Errors occured while fetching rac_home_shared_list from runtime data."
          + e.getMessage(), new Object[] {});
    }
    return rac_home_shared_list;
  }
  
  /**
   * @param bean
   *          - the {@link ProvisioningRuntimeBean}
   * @return the {@link StringAndLock} stored for associated
   *         <code>GIMR_RAC_HOME_SHARED_LIST</code> procedure variable.<br>
   *         or <code>null</code> if the procedure variable doesn't exist
   */
  public static StringAndLock get_gimr_rac_home_shared_list(ProvisioningRuntimeBean bean)
  {
    StringAndLock gimr_rac_home_shared_list = null;
    try
    {
      gimr_rac_home_shared_list = bean.getStringValueAndLockStatus("GIMR_RAC_HOME_SHARED_LIST");
    }
    catch (ProcedureVariableNotFoundException e)
    {
      m_logger.severe("Errors occured while fetching rac_home_shared_list from runtime data."
          + e.getMessage(), new Object[] {});
    }
    return gimr_rac_home_shared_list;
  }
  
  /**
   * @param bean
   *          - the {@link ProvisioningRuntimeBean}
   * @return the {@link StringAndLock} stored for associated
   *         <code>DB_PROV_UPGRADE_GIIMAGEID</code> procedure variable.<br>
   *         or <code>null</code> if the procedure variable doesn't exist
   */
  public static StringAndLock getGiImageID(ProvisioningRuntimeBean bean)
  {
    StringAndLock giImageID = null;
    try
    {
      // A non-empty value makes setGiComponentData resolve the GI component from that image's
      // versions.
      giImageID = bean.getStringValueAndLockStatus("DB_PROV_UPGRADE_GIIMAGEID");
    }
    catch (ProcedureVariableNotFoundException e)
    {
      m_logger.severe("Errors occured while fetching DB_PROV_UPGRADE_GIIMAGEID from runtime data."
          + e.getMessage(), new Object[] {});
    }
    return giImageID;
  }

  /**
   * Reads DB_PROV_UPGRADE_DBIMAGEID; a non-empty value makes setDbComponentData resolve the DB
   * component from that image's versions.
   */
  public static StringAndLock getDbImageID(ProvisioningRuntimeBean bean)
  {
    StringAndLock dbImageID = null;
    try
    {
      dbImageID = bean.getStringValueAndLockStatus("DB_PROV_UPGRADE_DBIMAGEID");
    }
    catch (ProcedureVariableNotFoundException e)
    {
      m_logger.severe("Errors occured while fetching DB_PROV_UPGRADE_DBIMAGEID from runtime data."
          + e.getMessage(), new Object[] {});
    }
    return dbImageID;
  }
  
  /**
   * Reads DB_PROV_UPGRADE_GIMRDBIMAGEID for setGimrdbComponentData, following the same
   * null-on-missing pattern.
   */
  public static StringAndLock getGimrdbImageID(ProvisioningRuntimeBean bean)
  {
    StringAndLock gimrdbImageID = null;
    try
    {
      gimrdbImageID = bean.getStringValueAndLockStatus("DB_PROV_UPGRADE_GIMRDBIMAGEID");
    }
    catch (ProcedureVariableNotFoundException e)
    {
      m_logger.severe("Errors occured while fetching DB_PROV_UPGRADE_DBIMAGEID from runtime data."
          + e.getMessage(), new Object[] {});
    }
    return gimrdbImageID;
  }
  
  /**
   * saveWorkingDirectoryData adds a trailing separator to this value and saves it, unlocked, as
   * DISPATCHER_LOC.
   */
  public void setRootDispatchLoc(String m_rootDispatchLoc)
  {
    this.m_rootDispatchLoc = m_rootDispatchLoc;
  }

  public String getRootDispatchLoc()
  {
    return m_rootDispatchLoc;
  }
  
  /**
   * Saved as IS_PRE_STAGED each time working-directory data is saved, which happens only when
   * isRenderWorkingDir is true.
   */
  public void setPreStage(boolean m_preStage)
  {
    this.m_preStage = m_preStage;
  }

  public boolean isPreStage()
  {
    return m_preStage;
  }

}
