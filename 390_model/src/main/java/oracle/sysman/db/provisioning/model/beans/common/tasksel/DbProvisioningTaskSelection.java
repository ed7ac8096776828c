/*
 * Backs a task-selection page in database provisioning. It holds which software is deployed (GI,
 * database, GIMR), what is configured (ASM, database), and the chosen platform, version and GIMR
 * options. updateBeanFromDP binds a ConfigData and setData reads its variables into these flags;
 * saveBeanToDP maps the flags back to mode strings and, in 12c-and-later flows, writes version,
 * platform and GIMR variables. Platform lists come from DBPROV application metadata joined with a
 * DAO platform map, or from DAO rows alone when that metadata is missing. Because setData reads
 * after12cDP and singleInstance, their values at the time updateBeanFromDP runs decide which
 * variables are read.
 */
package oracle.sysman.db.provisioning.model.beans.common.tasksel;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.beans.DbProvisioningBaseBean;
import oracle.sysman.db.provisioning.model.beans.common.DbProvisioningPlatformDetails;
import oracle.sysman.db.provisioning.model.beans.common.profile.DbProvisioningProfile;
import oracle.sysman.emInternalSDK.core.provapp.ProvAppAdapterFactory;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppMetadataDetails;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppMetadataHandlerManager;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppMetadataProperty;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppVersionProperties;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppIllegalDataFormatException;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppMetadataNotFoundException;
import oracle.sysman.emInternalSDK.core.provcommon.api.PlatformDetails;
import oracle.sysman.emInternalSDK.core.provcommon.dao.ProvCommonDAO;
import oracle.sysman.emInternalSDK.core.provcommon.util.ProvCommonVersionUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Implements the base bean's DP hooks: updateBeanFromDP reads, saveBeanToDP writes, and
 * isAllVarsLocked reports lockTaskSelection.
 */
public class DbProvisioningTaskSelection extends DbProvisioningBaseBean
{
  private boolean deployGi = true;
  
  private boolean swonlyGIRadio = false;
  
  private boolean deployDb = true;
  
  private boolean configureAsm = true;
  
  private boolean configureDb = false;
  
  private boolean deployGimr = false;
  
  /**
   * Only "CreateRACDatabase" and "CreateRACOneNode" are written back by saveBeanToDP; any other
   * value leaves RAC_DBCA_MODE unwritten.
   */
  private String racDbcaMode = "CreateRACDatabase";
  
  private boolean racOneRendered = true;
  
  /**
   * Gates the RAC mode, version, platform and GIMR variables in both setData and saveBeanToDP;
   * when false only the deploy and configure modes are exchanged.
   */
  private boolean after12cDP = false;
  
  private DbProvisioningProfile selectedProfile;
  
  /**
   * Every read and write goes through this object, so it must be set (via setDpBean or
   * updateBeanFromDP) before setData or saveBeanToDP run.
   */
  private ConfigData dpBean;
  
  /**
   * When true, setData no longer defaults both configure flags on for a fresh procedure, and the
   * setter clears configureDb.
   */
  private boolean disableSelection = false;
  
  /**
   * Taken from the lock state of DEPLOY_MODE and passed as the lock flag to the mode writes, so a
   * locked selection is written back locked.
   */
  private boolean lockTaskSelection = false;
  
  private boolean inContextLaunch = false;
  
  /**
   * True when neither DEPLOY_MODE nor CONFIGURE_MODE holds a value; setData then defaults deploy
   * GI and DB plus both configure flags.
   */
  private boolean isOOB = true;
  
  private boolean singleInstance = true;
  
  private String platformAruIdSelected = "226";
  
  private DbProvisioningPlatformDetails plaformDetailsSelected = null;
  
  /**
   * Group version; setVersionSelected also overwrites the GI, DB and GIMR DB versions with it.
   */
  private String versionSelected = null;
  
  private String gimrOptionSelected = null;
  
  /**
   * Holds checkbox values from getGimrSwSetupOptions, "GISWONLY" and/or "LOCALGIMRSWONLY"; null
   * means nothing chosen yet.
   */
  private String[] gimrSwOptionSelected = null;
  
  private boolean versionChanged = false;
  
  private boolean platformChanged = false;
  
  private String giVersion = "12.1.0.1.0";
  
  private String dbVersion = "12.1.0.1.0";
  
  private String gimrdbVersion = "12.1.0.1.0";
  
  /**
   * Cache filled once by parseInstallMediaPlatforms; once non-empty it is not reloaded.
   */
  private ArrayList<DbProvisioningPlatformDetails> platFormList = new ArrayList<DbProvisioningPlatformDetails>();
  
  /**
   * Null until filterPlatformList builds it; setDefaultValue resets it to null.
   */
  private ArrayList<DbProvisioningPlatformDetails> filterdPlatFormList = null;
  
  private ArrayList<String> versionList = new ArrayList<String>();
  
  private ArrayList gimrOptionList = new ArrayList();
  
  private ArrayList gimrSwOptionList = new ArrayList();
  
  private boolean showVersionSel = true;
  
  private boolean showGimrOptions = false;
  
  private boolean showGimrSwOptions = false;
  
  /**
   * When set in a cluster flow, saveBeanToDP may keep the current GI version and writes
   * CLUSTER_NAME.
   */
  private String existingCrsName = null;
  
  public static final String DBPROV_APPLN_TYPE_METADATA = "DBPROV";
  
  public static final String DEFAULT_PLUGIN_VERSION = "11.2.0.1.0";
  
  /**
   * Metadata property listing the ARU ids whose platforms are offered.
   */
  private static final String INSTALLATION_MEDIA_ARUID_LIST = "INSTALLATION_MEDIA_ARUID_LIST";
  
  private static final String INSTALLATION_MEDIA_PRODUCT_LIST = "INSTALLATION_MEDIA_PRODUCT_LIST";
  
  /**
   * ConfigManager boolean property that switches version lists to the metadata test list.
   */
  private static final String DBPROV_SET_TEST_DBVERSIONS = "oracle.sysman.db.provision.set_test_dbversions";
  
  private static Logger m_log = Logger.getLogger(DbProvisioningTaskSelection.class);
  
  /**
   * Only logs; all state comes from the field initializers until updateBeanFromDP or the setters
   * run.
   */
  public DbProvisioningTaskSelection() {
    m_log.info(" DbProvisioningTaskSelection",new Object[]{});
  }

  public void setDeployGi(boolean deploySiha)
  {
    this.deployGi = deploySiha;
  }

  public boolean isDeployGi()
  {
    return deployGi;
  }
  
  public void setDeployDb(boolean deployDb)
  {
    this.deployDb = deployDb;
  }

  public boolean isDeployDb()
  {
    return deployDb;
  }
  
  public void setDeployGimr(boolean deployGimr) {
    this.deployGimr = deployGimr;
  }

  public boolean isDeployGimr() {
    return deployGimr;
  }

  public void setSwonlyGIRadio(boolean swonlyGIRadio) {
    this.swonlyGIRadio = swonlyGIRadio;
  }

  public boolean isSwonlyGIRadio() {
    return swonlyGIRadio;
  }
  
  public void setConfigureAsm(boolean configureSiha)
  {
    this.configureAsm = configureSiha;
  }

  public boolean isConfigureAsm()
  {
    return configureAsm;
  }
  
  public void setConfigureDb(boolean configureDb)
  {
    this.configureDb = configureDb;
  }

  public boolean isConfigureDb()
  {
    return configureDb;
  }
  
  public void setRacDbcaMode(String racDbcaMode) {
    this.racDbcaMode = racDbcaMode;
  }

  public String getRacDbcaMode() {
    return racDbcaMode;
  }
  
  public void setAfter12cDP(boolean after12cDP) {
    this.after12cDP = after12cDP;
  }

  public boolean isAfter12cDP() {
    return after12cDP;
  }

  public void setDpBean(ConfigData dpBean)
  {
    this.dpBean = dpBean;
  }
  
  /**
   * Rebuilds the flags from dpBean. Example: DEPLOY_MODE "DEPLOY_DB" and CONFIGURE_MODE empty give
   * deployDb true, deployGi false, isOOB false, and both configure flags false.
   */
  private void setData() {
    m_log.info(" DbProvisioningSoftwareSelectionBean  set data " ,new Object[]{});
    // Both modes are read up front because their emptiness together decides isOOB and the
    // defaulting branches below.
    String deployMode = DbProvCommonProcedureUtil.getVariableValueAsString(dpBean, "DEPLOY_MODE");
    String configureMode = DbProvCommonProcedureUtil.getVariableValueAsString(dpBean, "CONFIGURE_MODE");
    // rac dbca mode
    if(isAfter12cDP() && !isSingleInstance()) {
      String dbcaMode = DbProvCommonProcedureUtil.getVariableValueAsString(dpBean, "RAC_DBCA_MODE");
      if (!DbProvCommonUtil.isNullOrEmpty(dbcaMode)) {
        racDbcaMode = dbcaMode;
      }
    }
    // gi and db version
    if(isAfter12cDP()) {
      // Each version variable overwrites its field only when non-empty; fields are assigned
      // directly, so GROUP_VERSION here does not cascade into the GI, DB and GIMR versions as
      // setVersionSelected would.
      String giVersion = DbProvCommonProcedureUtil.getVariableValueAsString(dpBean, "GI_PRODUCT_VERSION");
      if (!DbProvCommonUtil.isNullOrEmpty(giVersion)) {
        this.giVersion = giVersion;
      }
      String dbVersion = DbProvCommonProcedureUtil.getVariableValueAsString(dpBean, "DB_PRODUCT_VERSION");
      if (!DbProvCommonUtil.isNullOrEmpty(dbVersion)) {
        this.dbVersion = dbVersion;
      }
      String gimrdbVersion = DbProvCommonProcedureUtil.getVariableValueAsString(dpBean, "GIMR_DB_PRODUCT_VERSION");
      if (!DbProvCommonUtil.isNullOrEmpty(gimrdbVersion)) {
        this.gimrdbVersion = gimrdbVersion;
      }
      String platformAruId = DbProvCommonProcedureUtil.getVariableValueAsString(dpBean, "PLATFORM_ARUID");
      if (!DbProvCommonUtil.isNullOrEmpty(platformAruId)) {
        this.platformAruIdSelected = platformAruId;
      }
      String groupVersion = DbProvCommonProcedureUtil.getVariableValueAsString(dpBean, "GROUP_VERSION");
      if (!DbProvCommonUtil.isNullOrEmpty(groupVersion)) {
        this.versionSelected = groupVersion;
      }
    }
    
    isOOB = (DbProvCommonUtil.isNullOrEmpty(deployMode) && DbProvCommonUtil.isNullOrEmpty(configureMode));
    lockTaskSelection = DbProvCommonProcedureUtil.isVariableLocked(dpBean, "DEPLOY_MODE");
    // All deploy flags are cleared first so only the matching mode value turns one on; an
    // unrecognised mode leaves all three false.
    deployGi = false;
    deployDb = false;
    deployGimr = false;
    if (!DbProvCommonUtil.isNullOrEmpty(deployMode)) {
      // compareToIgnoreCase(...) == 0 is a case-insensitive equality test, so "deploy_both" also
      // matches.
      if(deployMode.compareToIgnoreCase("DEPLOY_BOTH") == 0) {
        deployGi = true;
        deployDb = true;
      }
      if(deployMode.compareToIgnoreCase("DEPLOY_DB") == 0) {
        deployDb = true;
      }
      if(deployMode.compareToIgnoreCase("DEPLOY_GI") == 0) {
        // For 21 and later, DEPLOY_GI sets deployGi only if the GI-software checkbox is already in
        // the selection; on a first load the selection is null, so deployGi stays false. Earlier
        // versions always set it.
        if(DbProvCommonUtil.isVer21AndHigher(this.getVersionSelected())) {
          if(this.getGimrSwOptionSelected() != null && Arrays.asList(this.getGimrSwOptionSelected()).contains("GISWONLY")) {
            deployGi = true;
          }else {
            deployGi = false;
          }
        }else {
          deployGi = true;
        }
           
      }
      // nothing selected yet, load the saved gimr type
      if(this.getGimrOptionSelected() == null && this.getGimrSwOptionSelected() == null) {
        // The saved GIMR_TYPE is applied only when neither GIMR selection exists yet, so a choice
        // already made on the page is not overwritten.
        String gimrTypeSaved = DbProvCommonProcedureUtil.getVariableValueAsString(dpBean, "GIMR_TYPE");
        if(gimrTypeSaved.equalsIgnoreCase("LOCALGIMR")) {
          this.setGimrOptionSelected("LOCALGIMR");
          deployGimr = true;
        }
        if(gimrTypeSaved.equalsIgnoreCase("NOGIMR")) {
          this.setGimrOptionSelected("NOGIMR");
          deployGimr = false;
        }
        if(gimrTypeSaved.equalsIgnoreCase("LOCALGIMRSWONLY")) {
          deployGimr = true;
          if(deployGi) {
            // For a saved software-only local GIMR, the checkbox array is rebuilt to include
            // GISWONLY only when deployGi was set above, e.g. DEPLOY_BOTH yields both boxes and
            // DEPLOY_GI on 21+ with no prior selection yields only the GIMR box.
            String[] gimrSwOptionSaveLoad = {"GISWONLY","LOCALGIMRSWONLY"};
            this.setGimrSwOptionSelected(gimrSwOptionSaveLoad);
          }else {
            String[] gimrSwOptionSaveLoad = {"LOCALGIMRSWONLY"};
            this.setGimrSwOptionSelected(gimrSwOptionSaveLoad);
          }
          
        }
        
      }
      
      //set local gimr if selected even if it is not in saved dp
      if((this.getGimrOptionSelected() == null || this.getGimrSwOptionSelected() == null)) {
        
      }else {
        //just check if either selected
        if ((this.getGimrOptionSelected().equalsIgnoreCase("LOCALGIMR"))||(Arrays.asList(this.getGimrSwOptionSelected()).contains("LOCALGIMRSWONLY"))) {
          // Reached only when both GIMR selections are non-null; a local GIMR in either forces
          // deployGimr on for 21 and later, while earlier versions keep whatever the saved type
          // gave.
          if(DbProvCommonUtil.isVer21AndHigher(this.getVersionSelected())) {
            deployGimr = true;
          }
          
        }
      }
    }
    else if (isOOB){
        // Fresh procedure defaults: deploy GI and DB without GIMR. If only CONFIGURE_MODE is set,
        // isOOB is false and all deploy flags stay false.
        deployGi = true;
        deployDb = true;
        deployGimr = false;
    }
    
    // Cleared first for the same reason as the deploy flags; an unrecognised mode leaves both
    // false.
    configureAsm = false;
    configureDb = false;
    if (!DbProvCommonUtil.isNullOrEmpty(configureMode)) {
      if(configureMode.compareToIgnoreCase("CONFIGURE_BOTH") == 0) {
        configureAsm = true;
        configureDb = true;
      }
      if(configureMode.compareToIgnoreCase("CONFIGURE_DB") == 0) {
        configureDb = true;
      }
      if(configureMode.compareToIgnoreCase("CONFIGURE_ASM") == 0) {
        configureAsm = true;
      }      
    }
    else if(!disableSelection && isOOB) {
      // Skipped when selection is disabled, leaving both configure flags false for a fresh
      // procedure.
      configureAsm = true;
      configureDb = true;
    }
  }
  
  @Override
  public ConfigData getDpBean()
  {
    return dpBean;
  }

  @Override
  public void updateBeanFromDP(ConfigData procData)
  {
    // Binding must precede setData because setData reads every variable from dpBean.
    setDpBean(procData);
    setData();
  }
  
  @Override
  public void saveBeanToDP()
  {
    // Maps flags back to mode strings, e.g. deployGi true and deployDb false write DEPLOY_GI, and
    // only deployGimr true writes DEPLOY_GIMRDB; with all three false DEPLOY_MODE is not written
    // and keeps its previous value.
    m_log.info(" DbProvisioningSoftwareSelectionBean  set data " ,new Object[]{});
    try {
      //if both gi and db
      if(deployGi && deployDb) {
        // Passing lockTaskSelection keeps a variable that was read locked also locked on write.
        DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean, "DEPLOY_MODE", 
            "DEPLOY_BOTH",
            lockTaskSelection);
      }else{
        if(deployGi) {
          DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean, "DEPLOY_MODE", 
            "DEPLOY_GI", lockTaskSelection);
        }
        if(deployDb) {
          DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean, "DEPLOY_MODE", 
            "DEPLOY_DB", lockTaskSelection);
        }
        if(!deployGi && !deployDb && deployGimr) {
          DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean, "DEPLOY_MODE", 
              "DEPLOY_GIMRDB", lockTaskSelection);
        }
      }
      //if both asm and db
      if(configureDb && configureAsm) {
        DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean, "CONFIGURE_MODE", 
            "CONFIGURE_BOTH", lockTaskSelection);
      }else{
        if(configureAsm) {
          DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean, "CONFIGURE_MODE", 
            "CONFIGURE_ASM", lockTaskSelection);
        }
        if(configureDb) {
          DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean, "CONFIGURE_MODE", 
            "CONFIGURE_DB", lockTaskSelection);
        } else if(!configureAsm) {
          // With neither configure flag set, CONFIGURE_MODE is cleared rather than left at an old
          // value.
          DbProvCommonProcedureUtil.clearVariableValue(dpBean, "CONFIGURE_MODE", lockTaskSelection);
        }
      }
      if(isAfter12cDP() && !isSingleInstance()) {
        // GI software only means deployGi without configureAsm, written as INSTALL_OPTION
        // CRS_SWONLY; otherwise an empty value is written.
        if(isGISoftwareOnly()) {
          DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean, "INSTALL_OPTION", 
              "CRS_SWONLY", lockTaskSelection);
        }else {
          DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean, "INSTALL_OPTION", "", lockTaskSelection);
        }
        if("CreateRACDatabase".equalsIgnoreCase(racDbcaMode)) {
          DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean, "RAC_DBCA_MODE", 
              "CreateRACDatabase", lockTaskSelection);
        }
        else if("CreateRACOneNode".equalsIgnoreCase(racDbcaMode)) {
          // IS_RAC_ONE is written only in this branch, alongside the RAC One Node mode.
          DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean, "RAC_DBCA_MODE", 
              "CreateRACOneNode", lockTaskSelection);
          DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean, "IS_RAC_ONE","Y", lockTaskSelection);
        }        
      }
      // set gi_product_version
      if (isAfter12cDP()) {
        // Without a profile, DB and GIMR DB versions follow versionSelected. The GI version
        // follows too unless a cluster flow has an existing cluster name, deploys no GI,
        // configures no ASM and already has a GI version, in which case that GI version is kept.
        if(null == selectedProfile) {
          if (DbProvCommonUtil.isNullOrEmpty(existingCrsName) || isSingleInstance() 
                 || deployGi || configureAsm || DbProvCommonUtil.isNullOrEmpty(getGiVersion())) {
               this.setGiVersion(versionSelected);
          }
          this.setDbVersion(versionSelected);
          this.setGimrdbVersion(versionSelected);
        }else {
          // A profile's GI_VERSION is preferred over its DB_VERSION; setVersionSelected then
          // cascades the chosen value into all three versions.
          String giVersionProfile = (String)selectedProfile.getProfileData().get("GI_VERSION");
          String dbVersionProfile = (String)selectedProfile.getProfileData().get("DB_VERSION");
          if(null != giVersionProfile) {
            this.setVersionSelected(giVersionProfile);
          }else {
            this.setVersionSelected(dbVersionProfile);
          }
        }
        
        // These writes pass false as the lock flag regardless of lockTaskSelection.
        DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean, "PLATFORM_ARUID",
            this.getPlatformAruIdSelected(),false);
        DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean, "GROUP_VERSION",
            this.getVersionSelected(),false);
        DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean, "GI_PRODUCT_VERSION",
            this.getGiVersion(),false);
        // Written as the string "true" or "false" from isDb122000AndHigher on the group version.
        DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean, "VERSION_GREATER_12102", 
            Boolean.toString(DbProvCommonUtil.isDb122000AndHigher(this.getVersionSelected())), false);
        // DB and GIMR DB versions are written only when that software is deployed, so a stale
        // value may remain otherwise.
        if(this.deployDb) {
          DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean, "DB_PRODUCT_VERSION",
              this.getDbVersion(),false);
        }
        //save gimrDb version
        if(this.deployGimr) {
          DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean, "GIMR_DB_PRODUCT_VERSION",
              this.getGimrdbVersion(),false);
        }
        // Only cluster flows attached to an existing cluster record its name.
        if(!DbProvCommonUtil.isNullOrEmpty(existingCrsName)&& !isSingleInstance()) {
          DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean, "CLUSTER_NAME",
              existingCrsName,false);
        }
        
        // Defaults to NOGIMR. In software-only mode it becomes LOCALGIMRSWONLY when that checkbox
        // is chosen; otherwise LOCALGIMR requires deployGi and an option equal to "LOCALGIMR",
        // because Arrays.asList of a single String gives a one-element list and contains is exact,
        // case-sensitive equality.
        String gimrType = "NOGIMR";
        
        if(isSwonlyGIRadio()) {
          if((!(DbProvCommonUtil.isNullOrEmpty(this.getGimrSwOptionSelected()))) && (Arrays.asList(this.getGimrSwOptionSelected()).contains("LOCALGIMRSWONLY")) ) {
            gimrType = "LOCALGIMRSWONLY";
          }         
        }else {
          if(this.isDeployGi()) {
            if((!(DbProvCommonUtil.isNullOrEmpty(this.getGimrOptionSelected()))) && (Arrays.asList(this.getGimrOptionSelected()).contains("LOCALGIMR")) ) {
              gimrType = "LOCALGIMR";
            }
          }
        }
          
        DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean, "GIMR_TYPE",
            gimrType,false);
      }
    }
    catch (LockedVariableException e) {
      // Logged, not rethrown; variables written before the locked one keep their new values and
      // the rest are skipped.
      m_log.severe("Failed to set variables to dp " ,e);
    }
 
  } 
  
  
  @Override
  public boolean isAllVarsValueSet()
  {
    // No per-variable check is made; the page always reports its values as set.
    return true;
  }

  @Override
  public boolean isAllVarsLocked()
  {
    return lockTaskSelection;
  }
  
  public void setSelectedProfile(DbProvisioningProfile selectedProfile)
  {
    this.selectedProfile = selectedProfile;
  }

  public DbProvisioningProfile getSelectedProfile()
  {
    return selectedProfile;
  }

  public void setDisableSelection(boolean disableSelection)
  {
    // Disabling clears only configureDb and leaves configureAsm; re-enabling while unlocked on a
    // fresh procedure turns both back on.
    this.disableSelection = disableSelection;
    if(disableSelection) {
      configureDb = false;
    }else if(!isLockTaskSelection() && isOOB) {
      configureAsm = true;
      configureDb = true;
    }
  }

  public boolean isDisableSelection()
  {
    return disableSelection;
  }

  public void setLockTaskSelection(boolean lockTaskSelection)
  {
    this.lockTaskSelection = lockTaskSelection;
  }

  public boolean isLockTaskSelection()
  {
    return lockTaskSelection;
  }

  public void setInContextLaunch(boolean inContextLaunch)
  {
    this.inContextLaunch = inContextLaunch;
  }

  public boolean isInContextLaunch()
  {
    return inContextLaunch;
  }

  public void setSingleInstance(boolean singleInstance)
  {
    this.singleInstance = singleInstance;
  }

  public boolean isSingleInstance()
  {
    return singleInstance;
  }

  public void setRacOneRendered(boolean racOneRendered)
  {
    this.racOneRendered = racOneRendered;
  }

  public boolean isRacOneRendered()
  {
    return racOneRendered;
  }

  public void setDbVersion(String version) {
    this.dbVersion = version;
  }

  public String getDbVersion() {
    return dbVersion;
  }
  
  public void setGimrdbVersion(String version) {
    this.gimrdbVersion = version;
  }

  public String getGimrdbVersion() {
    return gimrdbVersion;
  }

  public void setGiVersion(String giVersion) {
    this.giVersion = giVersion;
  }

  public String getGiVersion() {
    return giVersion;
  }
  
  public void setVersionSelected(String versionSelected)
  {
    // Cascades to the GI, DB and GIMR DB versions, so passing null nulls all four.
    this.setDbVersion(versionSelected);
    this.setGiVersion(versionSelected);
    //if gimrdb uses same db version
    this.setGimrdbVersion(versionSelected);
    this.versionSelected = versionSelected;
  }
  // get
  public String getVersionSelected() 
  {
    return versionSelected;
  }
  
  public void setGimrOptionSelected(String gimrOptionSelected)
  {
    this.gimrOptionSelected = gimrOptionSelected;
  }
  // get
  public String getGimrOptionSelected() 
  {
    return gimrOptionSelected;
  }
  
  public void setGimrSwOptionSelected(String[] gimrSwOptionSelected)
  {
    this.gimrSwOptionSelected = gimrSwOptionSelected;
  }
  // get
  public String[] getGimrSwOptionSelected() 
  {
    return gimrSwOptionSelected;
  }
  
  /**
   * Missing metadata falls back to a DAO list built fresh on each call and not cached; other
   * metadata errors are logged inside the parse and the cached list, possibly empty, is returned.
   */
  public ArrayList<DbProvisioningPlatformDetails> getAllPlatforms()
  {
    try {
      parseInstallMediaPlatforms();
    }
    catch (ProvAppMetadataNotFoundException pamnfe)
    {
      return getAllPlatformsFromStrings();
    }
    return getPlatFormList();
  }
  
  //backwards compatible version
  private ArrayList<DbProvisioningPlatformDetails> getAllPlatformsFromStrings()
  {
    // Backup path that offers every platform the DAO knows; a SQL error yields an empty list.
    ArrayList<DbProvisioningPlatformDetails> list = new ArrayList<DbProvisioningPlatformDetails>();
    DbProvisioningPlatformDetails platformObject = null;
    ArrayList platforms = null;
    try
    {
      // getting all platform details
      platforms = ProvCommonDAO.getPlatformDetailsForAllPlatforms(getConn());
    }
    catch (SQLException sqle) {
      m_log.severe("An unrecoverable error has occured. Root cause: ", sqle);
      return list;
    }
    PlatformDetails plat;
    for (int i = 0; i < platforms.size(); i++)
    {
      plat = (PlatformDetails)platforms.get(i);
      platformObject = new DbProvisioningPlatformDetails();
      platformObject.setAruId(plat.getAruID());
      platformObject.setName(plat.getPlatformName());
      list.add(platformObject);
    }
    return list;
  }
  
  public ArrayList getGimrSwSetupOptions()
  {
    // Values match the strings that setData and saveBeanToDP test, so changing them breaks the
    // GIMR mapping.
    ArrayList gimrSwSetupOptions = new ArrayList();
    SelectItem itemGi = null;
    itemGi = new SelectItem("GISWONLY", "Deploy GI Software");
    gimrSwSetupOptions.add(itemGi);
    SelectItem itemLocal = null;
    itemLocal = new SelectItem("LOCALGIMRSWONLY", "Deploy GIMR Software");
    gimrSwSetupOptions.add(itemLocal);
    return gimrSwSetupOptions;
  }
  
  public ArrayList getGimrSetupOptions()
  {
    // The returned list holds two items, LOCALGIMR then NOGIMR.
    ArrayList gimrSetupOptions = new ArrayList();
    // only show local option for now
    SelectItem itemLocal = null;
    itemLocal = new SelectItem("LOCALGIMR", "Setup Local GIMR");
    gimrSetupOptions.add(itemLocal);
    SelectItem itemRemote = null;
    itemRemote = new SelectItem("REMOTEGIMR", "Setup Remote GIMR");
    SelectItem itemNo = null;
    itemNo = new SelectItem("NOGIMR", "Do not Setup GIMR");
    gimrSetupOptions.add(itemNo);
    return gimrSetupOptions;
  }

  public static ArrayList getTestVersions() {
    // Reads DBCA_TEST_DB_VERS from version "11.2.0.1.0" of the DBPROV metadata; any exception is
    // logged and the versions gathered so far, possibly none, are returned.
    ArrayList supportedVersions = new ArrayList();
    Connection conn = null;
    try {
      EMSecurityContext.getSecurityContext();
      conn = EMSecurityContext.getConnection();
      ProvAppMetadataHandlerManager mgr = null;
      ProvAppAdapterFactory mgrFactory = ProvAppAdapterFactory.instance(conn);
      mgr = mgrFactory.getMetadataManager();
      ProvAppMetadataDetails metadata = mgr.getApplicationMetadata("DBPROV", null);
      ProvAppVersionProperties version = metadata.getVersion("11.2.0.1.0");
      ProvAppMetadataProperty prop = version.getProperty("DBCA_TEST_DB_VERS");
      List<String> vers = prop.getPropertyValueAsList();
      if (vers != null) {
        for (String ver : vers) {
          supportedVersions.add(ver);
        }
      }
    }
    catch (SQLException sqle) {
      m_log.severe("SQL Exception while getting test versions. Root cause: ", 
        sqle);
    }
    catch (ProvAppIllegalDataFormatException paidfe) {
      m_log.severe("ProvAppIllegalDataFormatException while getting test versions. Root cause: ", 
        paidfe);
    }
    catch (ProvAppMetadataNotFoundException pamnfe) {
      m_log.severe("ProvAppMetadataNotFoundException while getting test versions. Root cause: ", 
        pamnfe);
    }
    catch (Exception e) {
      m_log.severe("Exception while getting test versions. Root cause: ", 
        e);
    }
    return supportedVersions;
  }

  public ArrayList<String> getVersionsFromProduct(String product)
  {
    try {
      boolean flag = false;
      // Uses the current JSF request, so it can only run during a faces request.
      FacesContext context = FacesContext.getCurrentInstance();
      HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();
      String dbDeployOption = (String)DbProvCommonUtil.getInterviewParam(request, "DEPLOY_DATABASE_OPTIONS");
      ConfigManager configManager = ConfigManager.getInstance();
      flag = configManager.getBooleanProperty("oracle.sysman.db.provision.set_test_dbversions", 
        false);
      // Product names are matched case-insensitively; anything other than database, client or grid
      // gets clusterware versions, and the test flag replaces every list with getTestVersions.
      if ((product.equalsIgnoreCase("Oracle Database")) || 
        (product.equalsIgnoreCase("Oracle Client"))) {
        if (flag)
          versionList = getTestVersions();
        else {
          versionList = (ArrayList)ProvCommonVersionUtil.getSupportDatabaseVersions();
        }
      }
      else if (product.equalsIgnoreCase("Oracle Grid Infrastructure")) {
        if (flag)
          versionList = getTestVersions();
        else {
          versionList = (ArrayList)ProvCommonVersionUtil.getSupportGridVersions();
        }
      }
      else if (flag)
        versionList = getTestVersions();
      else {
        versionList = (ArrayList)ProvCommonVersionUtil.getSupportClusterwareVersions();
      }
      // The software-only deploy option overrides all choices above, including the test list, with
      // GSM versions.
      if ((!DbProvCommonUtil.isNullOrEmpty(dbDeployOption)) && 
        ("FORCE_DEPLOY_SOFTWARE_ONLY".equals(dbDeployOption))) {
        versionList = (ArrayList)ProvCommonVersionUtil.getSupportGsmVersions();
      }
    }
    catch (SQLException e) {
      // On a SQL error versionList keeps its previous value.
      m_log.severe("Error occurs while getting supported versions. Root cause: ", 
        e);
    }

    // Example: Grid Infrastructure with the flag off and no versionSelected makes the first grid
    // version selected and cascades it to the GI, DB and GIMR DB versions.
    if (null == versionSelected && null != versionList && versionList.size() > 0) {
      this.setVersionSelected(versionList.get(0));
    }
    return getVersionList();
  }

  private Connection getConn() throws SQLException {
    // Uses the execution-context connection, whereas the metadata lookups use EMSecurityContext's
    // connection.
    return EMExecutionContext.getExecutionContext().getConnection();
  }
  // hide windows for linux, hide linux for windows
  public void filterPlatformList(boolean isWindows) {
    // Keeps a platform when whether its upper-cased name contains "WINDOWS" equals isWindows; e.g.
    // isWindows false drops "WINDOWS X64". Null entries and names are dropped, and the list is
    // rebuilt from platFormList, so it must be loaded first.
    Iterator it = platFormList.iterator();
    filterdPlatFormList = new ArrayList<DbProvisioningPlatformDetails>();
    while (it.hasNext()) {
      DbProvisioningPlatformDetails platform = (DbProvisioningPlatformDetails) it.next();
      if (platform != null && platform.getName() != null && 
        !(platform.getName().toUpperCase(Locale.US).contains("WINDOWS") ^ isWindows)) {
        filterdPlatFormList.add(platform);
      }
    }
  }
  
  private void parseInstallMediaPlatforms() throws ProvAppMetadataNotFoundException
  {
    Connection conn = null;
    try {
      // The DAO map is fetched before the cache check, so each call queries the DAO even when the
      // list is already loaded.
      Map<String, String> map = getPlatformMap();
      //Return if already loaded.
      if (getPlatFormList().size() > 0) {
        return;
      }
      EMSecurityContext.getSecurityContext();
      conn = EMSecurityContext.getConnection();
      ProvAppMetadataHandlerManager mgr = null;
      ProvAppAdapterFactory mgrFactory = ProvAppAdapterFactory.instance(conn);
      mgr = mgrFactory.getMetadataManager();
      ProvAppMetadataDetails metadata = mgr.getApplicationMetadata("DBPROV", null);
      ProvAppVersionProperties version = metadata.getVersion("11.2.0.1.0");
      ProvAppMetadataProperty prop = version.getProperty("INSTALLATION_MEDIA_ARUID_LIST");
      // Platforms are added in metadata order, each named from the DAO map.
      List<String> platformList = prop.getPropertyValueAsList();
      DbProvisioningPlatformDetails platformDetails = null;
      for(String value: platformList) {
        // Ids absent from the DAO map are skipped, so an empty map from a SQL error leaves the
        // list empty.
        if(null != value && null != map.get(value)) {
          platformDetails = new DbProvisioningPlatformDetails();
          platformDetails.setAruId(value);
          platformDetails.setName(map.get(value));
          getPlatFormList().add(platformDetails);
        }
      } 
    }
    catch (SQLException sqle) {
      m_log.severe("An unrecoverable error has occured. Root cause: ", 
        sqle);
    }
    catch (ProvAppIllegalDataFormatException paidfe) {
      m_log.severe("An unrecoverable error has occured. Root cause: ", 
        paidfe);
    }
    catch (ProvAppMetadataNotFoundException pamnfe) {
      m_log.info("Handling Platforms with Backwards compatible stored Strings.", 
          new Object[] { pamnfe });
      // Rethrown so getAllPlatforms can switch to the DAO-only list; SQL and format errors above
      // are only logged.
      throw pamnfe;
    }
    m_log.info("platform list loaded from maetadata is: " + getPlatFormList(), 
      new Object[0]);
  }
  
  // maps platform ARU id to platform name
  private Map<String, String> getPlatformMap() {
    ArrayList platforms = null;
    // Keyed by ARU id; a repeated id keeps the last platform name, and a SQL error returns an
    // empty map.
    Map map = new HashMap();
    try
    {
      // getting all platform details
      platforms = ProvCommonDAO.getPlatformDetailsForAllPlatforms(getConn());
    }
    catch (SQLException sqle) {
      m_log.info("An unrecoverable error has occured. Root cause.", 
        new Object[] { sqle });
      return map;
    }
    PlatformDetails plat;
    for (int i = 0; i < platforms.size(); i++) {
      plat = (PlatformDetails)platforms.get(i);
      map.put(plat.getAruID(), 
        plat.getPlatformName());
    }
    return map;
  }

  public void setPlatFormList(ArrayList<DbProvisioningPlatformDetails> platFormList) {
    this.platFormList = platFormList;
  }

  public ArrayList<DbProvisioningPlatformDetails> getPlatFormList() {
    return platFormList;
  }

  public void setFilterdPlatFormList(ArrayList<DbProvisioningPlatformDetails> filterdPlatFormList) {
    this.filterdPlatFormList = filterdPlatFormList;
  }

  public ArrayList<DbProvisioningPlatformDetails> getFilterdPlatFormList() {
    return filterdPlatFormList;
  }

  public void setVersionList(ArrayList<String> versionList) {
    this.versionList = versionList;
  }

  public ArrayList<String> getVersionList() {
    return versionList;
  }

  public void setGimrOptionList(ArrayList gimrOptionList) {
    this.gimrOptionList = gimrOptionList;
  }

  public ArrayList getGimrOptionList() {
    return gimrOptionList;
  }

  public void setGimrSwOptionList(ArrayList gimrSwOptionList) {
    this.gimrSwOptionList = gimrSwOptionList;
  }

  public ArrayList getGimrSwOptionList() {
    return gimrSwOptionList;
  }
  
  
  public void setPlatformAruIdSelected(String platformAruIdSelected) {
    this.platformAruIdSelected = platformAruIdSelected;
  }
  
  public String getPlatformAruIdSelected() {
    // Restores the default when null, so callers never receive null.
    if(platformAruIdSelected == null) {
      platformAruIdSelected = "226";
    }
    return platformAruIdSelected;
  }


  public void setPlaformDetailsSelected(DbProvisioningPlatformDetails plaformDetailsSelected) {
    this.plaformDetailsSelected = plaformDetailsSelected;
  }

  public DbProvisioningPlatformDetails getPlaformDetailsSelected() 
  {
    // The value passed to setPlaformDetailsSelected is stored, but this getter derives its result
    // from the selected ARU id by a case-insensitive scan of the loaded list, returning null when
    // nothing matches or the list is empty.
    if(getPlatformAruIdSelected() != null) {
        // look up the loaded platform by its ARU id
        ArrayList<DbProvisioningPlatformDetails> platformList = getPlatFormList();
        for(DbProvisioningPlatformDetails platformDetails: platformList) {
          if(platformDetails != null && getPlatformAruIdSelected().equalsIgnoreCase(platformDetails.getAruId())) {
            return platformDetails;
          }
        }
    }
    return null;
  }

  public void setDefaultValue() {

    // Fields are assigned directly, with the same effect on the versions as
    // setVersionSelected("12.1.0.2.0").
    this.platformAruIdSelected = "226";
    this.versionSelected = "12.1.0.2.0";
    this.giVersion = this.versionSelected;
    this.dbVersion = this.versionSelected;
    this.gimrdbVersion = this.versionSelected;
    this.filterdPlatFormList = null;
    this.gimrOptionSelected = "NOGIMR";
    // Array length follows gimrSwOptionList, which must hold at least one element or the index 0
    // store throws ArrayIndexOutOfBoundsException; slots after the first stay null.
    gimrSwOptionSelected = new String[gimrSwOptionList.size()];
    // Set select nothing
    gimrSwOptionSelected[0] = "";
  }

  public void setExistingCrsName(String existingCrsName) {
    this.existingCrsName = existingCrsName;
  }

  public String getExistingCrsName() {
    return existingCrsName;
  }
  
  private boolean isGISoftwareOnly()
  {
    // Deploying GI without configuring ASM means a software-only GI install.
    return  this.deployGi && !this.configureAsm;
  }
  
  
  /**
   * These display flags, like racOneRendered and inContextLaunch, are plain page state that no
   * method here reads.
   */
  public void setShowVersionSel(boolean showVersionSel) {
    this.showVersionSel = showVersionSel;
  }

  public boolean isShowVersionSel() {
    return showVersionSel;
  }

  public void setShowGimrOptions(boolean showGimrOptions) {
    this.showGimrOptions = showGimrOptions;
  }

  public boolean isShowGimrOptions() {
    return showGimrOptions;
  }

  public void setShowGimrSwOptions(boolean showGimrSwOptions) {
    this.showGimrSwOptions = showGimrSwOptions;
  }

  public boolean isShowGimrSwOptions() {
    return showGimrSwOptions;
  }

  /**
   * Stored for the page only; nothing in this class reads versionChanged or platformChanged.
   */
  public void setVersionChanged(boolean versionChanged) {
    this.versionChanged = versionChanged;
  }

  public boolean isVersionChanged() {
    return versionChanged;
  }

  public void setPlatformChanged(boolean platformChanged) {
    this.platformChanged = platformChanged;
  }

  public boolean isPlatformChanged() {
    return platformChanged;
  }
}
