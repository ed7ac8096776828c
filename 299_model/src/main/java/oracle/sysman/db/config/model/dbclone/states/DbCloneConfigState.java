/*
 * Holds the destination settings of a database clone wizard step: storage on a file system or ASM,
 * with an optional fast recovery area and OFA layout, plus listener, OS groups, TDE wallet and
 * database account credentials. loadDataFromProcedure fills defaults from the procedure runtime
 * bean, the EM repository and the software library. The UI then edits the fields through the
 * accessors, and saveStateData writes them back as procedure variables. The clone-type flags set
 * during load (snap, continuous sync, snap EMC, CloneDB, sparse) decide which save branches run.
 * Load must run before save, because the listener list and the credential bean it creates are read
 * without null checks when saving.
 */
package oracle.sysman.db.config.model.dbclone.states;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.db.config.model.dbclone.DbCloneUtil;
import oracle.sysman.db.config.model.dbclone.api.BackupData;
import oracle.sysman.db.config.model.dbclone.beans.DbUserDataBean;
import oracle.sysman.db.config.model.dbclone.beans.ListenerDataBean;
import oracle.sysman.db.config.model.dbclone.rb.DbCloneMsg;
import oracle.sysman.db.config.model.dbclone.validate.DbCloneConfigValidator;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningRuntimeBean;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningState;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningValidator;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProcedureVariableNotFoundException;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.beans.rman.RMANDatabaseComponent;
import oracle.sysman.emInternalSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emInternalSDK.db.dbprov.security.beans.DbCredBean;
import oracle.sysman.emInternalSDK.db.dbprov.security.beans.DbUserAccountBean;
import oracle.sysman.emInternalSDK.db.thinprov.VolumeMetadataBean;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.ui.InterviewContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.properties.PropertyGetter;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.dbconfig.DiskGroupAttributes;
import oracle.sysman.emo.config.dbconfig.SwlibProvisionContext;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.DBTarget;
import oracle.sysman.emo.util.dbcreate.CreateDBUtil;

/**
 * Wizard state for clone destination configuration; its validator is a DbCloneConfigValidator
 * built over this same instance, so validation reads the fields kept here.
 */
public class DbCloneConfigState extends ProvisioningState
{

  /**
   * Read from the CLONE_TYPE variable on load; the code compares it with "SPARSE",
   * "CONT_SYNC_PROFILE" and "RMAN_PROFILE" to choose load branches.
   */
  private String                     m_cloneType                    = null;

  /**
   * Rebuilt by initializeListenerInfo on each load; saveListenerDetails expects at least one entry
   * to be marked selected.
   */
  private List<ListenerDataBean>     m_listenersList                = null;

  private List<DbUserDataBean>       m_dbUserList                   = null;

  private boolean                    m_useFra                       = false;

  /**
   * Maps a volume attribute key to one value per volume, all lists indexed alike; LinkedHashMap
   * keeps the keys in insertion order when fetchSmfStorageDetails walks them.
   */
  private Map<String, List<String>>  m_volumeDetailsMap             = new LinkedHashMap<String, List<String>>();

  /**
   * Per-volume beans built by fetchSmfStorageDetails from the volume details map and read back by
   * getMountInfoAsList when saving.
   */
  List<VolumeMetadataBean>           m_destMountPoints              = new ArrayList<VolumeMetadataBean>();

  /**
   * Source target from the REF_TARGET_INSTANCE attribute; fetchSourceFraSize and the
   * monitoring-user lookup use its name and type.
   */
  private TargetInstance             srcDbTarget                    = null;

  private String                     srcReferenceDbName             = null;

  /**
   * Cleared to an empty string on each load; when one password is used for all accounts it is
   * copied from the monitoring user account.
   */
  private String                     m_commonDbPassword             = null;

  private String                     m_confirmCommonDbPassword      = null;

  private boolean                    m_sameDbPassword               = false;

  private boolean                    m_diffDbPassword               = false;

  /**
   * Set from software library profile properties: SNAPSHOT_GROUP_ID for snap clones, the data map
   * for continuous sync profiles.
   */
  private String                     m_snapshotGroupId              = null;

  /**
   * Destination host; used for the EM stage directory, the CPU count default, the ASM instance
   * lookup and the Exadata check.
   */
  private String                     hostTargetName                 = null;

  /**
   * When true, saveStorageDetails writes the separate data, temp, redo and control file locations
   * instead of only the single file-system location.
   */
  private boolean                    useOFA                         = false;

  /**
   * ASM disk groups of the destination ASM instance; the first entry becomes the default data and
   * FRA disk group.
   */
  private ArrayList<DiskGroupAttributes> dgList                     = new ArrayList<DiskGroupAttributes>();

  /**
   * Sparse disk groups, fetched only on Exadata hosts; used to filter dgList and as the default
   * location of sparse clones.
   */
  private ArrayList<DiskGroupAttributes> sparseDgList               = new ArrayList<DiskGroupAttributes>();

  private boolean                    fsStorage                      = false;

  private boolean                    asmStorage                     = false;

  /**
   * Non-null means an ASM instance was found on the destination host; isASMInstanceAvail reports
   * exactly this.
   */
  private String                     asmInstanceName                = null;

  /**
   * ASM disk group name without a leading '+'; written as DB_FILE_LOC for ASM storage.
   */
  private String                     asmStorageLoc                  = null;

  private String                     asmCtlStorageLoc               = null;

  /**
   * File-system data location, which may hold the {ORACLE_BASE} placeholder that is replaced with
   * the actual base when saving.
   */
  private String                     fsStorageLoc                   = null;

  private String                     fraStorageLoc                  = null;

  private String                     fraDiskGroup                   = null;

  /**
   * FRA size as a decimal string, e.g. "5120.0"; defaults to "4650" when the source size is
   * missing or zero.
   */
  private String                     fraSize                        = null;

  /**
   * This and the next three locations default to {ORACLE_BASE}/oradata/<SID>, and each may carry
   * the placeholder until save.
   */
  private String                     dbFileLoc                      = null;

  private String                     tempFileLoc                    = null;

  private String                     ctrlFileLoc                    = null;

  private String                     redoLogFileLoc                 = null;

  /**
   * Read from the IS_SNAP_CLONE attribute; true sends save down the SMF storage path and load past
   * the file-system/ASM defaults.
   */
  private boolean                    m_snapClone                    = false;

  /**
   * Set when the clone type is CONT_SYNC_PROFILE; it also sends save to the SMF storage path and
   * adds the FRA save for continuous sync.
   */
  private boolean                    m_contSyncClone                = false;

  private boolean                    m_snapCloneEmc                 = false;

  private boolean                    m_cloneDbClone                 = false;

  private boolean                    m_sparseClone                  = false;

  private ProvisioningValidator      m_validator                    = null;

  /**
   * When true, load ends with initializeRecreateDatabaseDetails, which reads storage and listener
   * settings from the existing destination database.
   */
  private boolean                    m_recreateDatabase             = false;

  private boolean                    archiveLog                     = false;

  private String                     m_tmTargetGuid;

  /**
   * Expected keys are destTargetName, destTargetType and srcDbCredGuid; it must be set before a
   * load with recreate enabled.
   */
  private Map<String, String>        destTargetProperties           = null;

  /**
   * True only when the TM_PURPOSE attribute is exadataSnapshot; it turns on the datafile ACL
   * variables and can enable Oracle Restart configuration.
   */
  private boolean                    exadataTestmaster;

  private boolean                    testmaster;

  private String                     datafilesOwner;

  private String                     datafilesGroup;

  /**
   * The owner and group permission strings default to "read only" and are written only for Exadata
   * test masters.
   */
  private String                     datafilesOwnerPerm             = "read only";

  private String                     datafilesGroupPerm             = "read only";

  private List<String>               oracleHomeGroups;

  private String                     redoLogSize;

  /**
   * Zero means no value yet; load falls back to the profile channel count, then the host CPU
   * count, then 2, and save skips the variable while it is zero.
   */
  private int                        degreeOfParallelism            = 0;

  private boolean                    m_srcTdeEnabled                = false;

  /**
   * When true, the destination wallet password is the source's SRC_WALLET_PWD rather than
   * m_destWalletPassword.
   */
  private boolean                    m_useSameWalletPwd             = true;

  private String                     m_destWalletPassword           = null;

  private String                     m_confirmDestWalletPassword    = null;

  private boolean                    m_configureTdeAtDest           = false;

  /**
   * Compared with "WALLET_STORAGE_ASM" to decide whether a '+' goes in front of the wallet root
   * location.
   */
  private String                     m_walletStorageType            = "WALLET_STORAGE_FS";

  private String                     m_destWalletRootLoc            = null;

  private String                     m_oracleHomeLoc                = null;

  private String                     m_destOracleHomeLoc            = null;

  private String                     m_oracleBaseLoc                = null;

  /**
   * Listener name and port defaults, written only when cloning a new home on the cl_cld_pr path.
   */
  private String                     m_listenerName                 = "LISTENER";

  private String                     m_listenerPort                 = "1521";

  /**
   * Single group used for all six OS group variables when m_useSameGrp is true; the next six
   * fields apply otherwise.
   */
  private String                     m_oracleGroupName              = "dba";

  private String                     m_oracleGroupOinstall          = "oinstall";

  private String                     m_oracleGroupOsdba             = "dba";

  private String                     m_oracleGroupOsoper            = "oper";

  private String                     m_oracleGroupOsbackupdba       = "backupdba";

  private String                     m_oracleGroupOsdgdba           = "dgdba";

  private String                     m_oracleGroupOskmdba           = "kmdba";

  private boolean                    m_useSameGrp                   = true;

  /**
   * Source database version from DbCloneUtil.getDBVersion; null when the lookup fails, which drops
   * the 12.1.0-only groups when saving.
   */
  private String                     m_dbVersion                    = null;

  private boolean                    m_dbVersion18cOrGreater        = false;

  private boolean                    m_showAllGrps                  = false;

  /**
   * Read from CLONE_HOME; "Y" together with the cl_cld_pr clone source selects the new home path
   * for Oracle base/home, listener and groups.
   */
  private String                     m_cloneHome;

  private boolean                    cloneToCloud;

  private boolean                    m_targetCdb                    = false;

  /**
   * Destination SID from COMMON_DB_SID; appended to the OFA default paths.
   */
  private String                     m_destDbSid                    = null;

  /**
   * Recreated on each load by initializeDbcredRegion; its user accounts supply every password
   * written by saveDbUserAccountDetails.
   */
  protected DbCredBean               dbCredBean                     = null;

  private List<DbUserAccountBean>    dbUserAccounts                 = null;

  /**
   * Once non-null, later loads skip the profile lookup of the monitoring user name.
   */
  private String                     monUsername                    = null;
  
  protected String srcDbName = null;

  /**
   * Despite its name, this holds the value of SRC_DB_TARGET_TYPE, which is passed with srcDbName
   * to the version lookup.
   */
  protected String srcDbTargetName = null;

  /** The s_logger. */
  private static final Logger        s_logger                       = Logger
                                                                        .getLogger(DbCloneConfigState.class);

  /**
   * Placeholder put in default file-system paths and replaced with the Oracle base when saving.
   */
  public static final String         ORACLE_BASE_PLACEHOLDER        = "{ORACLE_BASE}";

  /**
   * Regex form of the placeholder, with the braces escaped because replaceAll treats its first
   * argument as a regular expression.
   */
  public static final String         ORACLE_BASE_PLACEHOLDER_WITH_ESCAPE_CHAR = "\\{ORACLE_BASE\\}";

  /**
   * Instantiates a new db clone config state.
   * 
   * @param stateId
   *          the state id
   * @param locale
   *          the locale
   */
  public DbCloneConfigState(String stateId, Locale locale)
  {
    // The bundle for the validator's messages is loaded for the same locale as the state.
    super(stateId, locale);
    // Not read anywhere else in this class.
    this.m_sameDbPassword = true;
    ResourceBundle rb = ResourceBundle.getBundle(DbCloneMsg.class.getName(), locale);
    // The validator keeps a reference to this state, so it sees later field changes.
    this.m_validator = new DbCloneConfigValidator(this, rb);
  }

  public boolean isASMInstanceAvail()
  {
    return this.asmInstanceName != null;
  }

  @Override
  public ProvisioningValidator getValidator()
  {
    return this.m_validator;
  }

  /**
   * Save the destination data system(s) to the
   * Procedure
   */
  @Override
  public void saveStateData(ProvisioningRuntimeBean runtimeBean) throws LockedVariableException,
      ProcedureVariableNotFoundException
  {
    // Every variable in this save is written unlocked.
    boolean fieldLocked = false;
    // The clone source key picks the listener path and, for fu_li or fu_pr, the listener home
    // variable.
    String cloneSource = (String) runtimeBean.getCustomAttribute("DBCLONE_CLONE_TYPE_KEY");
    // Regular clones save file-system or ASM storage; snap and continuous sync clones save mount
    // point or disk group lists instead.
    if (!this.m_snapClone && !m_contSyncClone)
    {
      saveStorageDetails(runtimeBean, fieldLocked);
    }
    else
    {
      saveSmfStorageDetails(runtimeBean, fieldLocked);
    }
    // Requires m_cloneHome to be set by load, since equals is called on it; a new home gets a new
    // listener and OS groups, other clones reuse a selected listener.
    if("cl_cld_pr".equals(cloneSource) && this.m_cloneHome.equals("Y")){
    saveNewListenerDetails(runtimeBean, fieldLocked);
    saveDatabaseUsrGrps(runtimeBean, fieldLocked);
    }else{
    saveListenerDetails(runtimeBean, fieldLocked);
    }
    saveTdeConfigDetails(runtimeBean, fieldLocked);
    // Runs after saveSmfStorageDetails, so its DB_STORAGE_TYPE and DB_FILE_LOC values are the ones
    // that stay for continuous sync clones.
    if (this.m_contSyncClone)
    {
      saveFraDetailsForContSync(runtimeBean, fieldLocked);
    }
  
    // save db account creds details
    saveDbUserAccountDetails(runtimeBean, fieldLocked);
    // A failed stage directory lookup is only logged, and DB_TEMPLATE_STAGE is then written as
    // null.
    String emStageDir = null;
    try
    {
      emStageDir = DbCloneUtil.fetchEmStageDirectory(EMSecurityContext.getConnection(),
          this.hostTargetName);
    }
    catch (Exception e)
    {
      s_logger.warning("Error while fetching EM stage directory: " + e.getMessage(), e);
    }

    runtimeBean.setStringValue("DB_TEMPLATE_STAGE", emStageDir, fieldLocked);
    // Zero is the unset marker, so nothing is written and any value already in the procedure stays
    // as it was.
    if (this.degreeOfParallelism != 0)
    {
      runtimeBean.setStringValue("DEGREE_OF_PARALLELISM",
          Integer.toString(this.degreeOfParallelism), fieldLocked);
    }

  }

  private void saveSmfStorageDetails(final ProvisioningRuntimeBean runtimeBean,
      final boolean fieldLocked) throws LockedVariableException,
      ProcedureVariableNotFoundException
  {
    // Rebuilds the destination mount point beans from the volume details map before any list is
    // read from them.
    this.fetchSmfStorageDetails();
    // For EMC snap clones the mount point list carries the disk group prefixes; no other volume
    // attributes are saved.
    if (this.m_snapCloneEmc)
    {
      try
      {
        runtimeBean.setListValue("MOUNT_POINT_LIST",
            this.getMountInfoAsList("DiskGroupPrefix", this.getDestMountPoints()), fieldLocked,
            this.getReposConnection());
      }
      catch (SQLException e)
      {
        s_logger.severe("Error while saving Disk Group prefix to the DP: " + e.getMessage(), e);
      }
    }
    else
    {
      // Only the first volume's mount point is saved as the single prefix, so at least one volume
      // must exist or get(0) throws.
      String mountPointPrefix = this
          .getMountInfoAsList("MountPointPrefix", this.getDestMountPoints()).get(0);
      runtimeBean.setStringValue("MOUNT_POINT_PREFIX", mountPointPrefix, fieldLocked);
      try
      {
        // Each list below has one entry per volume in the same order, so index i across all lists
        // describes one volume.
        runtimeBean.setListValue("MOUNT_POINT_LIST",
            this.getMountInfoAsList("StorageVolumeName", this.getDestMountPoints()), fieldLocked,
            this.getReposConnection());
        runtimeBean.setListValue("MOUNT_ADDL_SIZE_LIST",
            this.getMountInfoAsList("WritableSpace", this.getDestMountPoints()), fieldLocked,
            this.getReposConnection());
        runtimeBean.setListValue("STORAGE_PROJECT_NAME_LIST",
            this.getMountInfoAsList("StorageProject", this.getDestMountPoints()), fieldLocked,
            this.getReposConnection());
        runtimeBean.setListValue("VOL_QUOTA_LIMITED_LIST",
            this.getMountInfoAsList("quotaLimited", this.getDestMountPoints()), fieldLocked,
            this.getReposConnection());
        runtimeBean.setListValue("VOL_SPACE_GUARANTEE_LIST",
            this.getMountInfoAsList("spaceGuarantee", this.getDestMountPoints()), fieldLocked,
            this.getReposConnection());
        runtimeBean.setListValue("PREF_STORAGE_ALIAS_NAME",
            this.getMountInfoAsList("StorageAlias", this.getDestMountPoints()), fieldLocked,
            this.getReposConnection());
      }
      catch (SQLException e)
      {
        // A failure here is logged at info level, and lists written before the failure stay set.
        s_logger.info("Error while saving mount point details to the DP: " + e.getMessage(),
            new Object[] { e });
      }
    }
  }

  /**
   * Builds storage variables for regular clones; placeholder paths are resolved against the Oracle
   * base before they are written.
   */
  private void saveStorageDetails(ProvisioningRuntimeBean runtimeBean, boolean fieldLocked)
      throws LockedVariableException, ProcedureVariableNotFoundException
  {
    String storageType = null;
    String storageLocation = null;
    String recStorageLocation = null;
    String oracleHomeLocation = null;
    String cloneSource = (String) runtimeBean.getCustomAttribute("DBCLONE_CLONE_TYPE_KEY");
    String oracleBaseLocation = "";
    
    if (this.isFsStorage())
    {
      storageType = "FS";
      // For a new home, base and home come from this state and are written out; otherwise the base
      // already in the procedure is used.
      if("cl_cld_pr".equals(cloneSource) && "Y".equals(this.m_cloneHome)){
      oracleBaseLocation = getOracleBaseLoc();
      runtimeBean.setStringValue("ORACLE_BASE_LOC", oracleBaseLocation, fieldLocked);
      oracleHomeLocation = getOracleHomeLoc();
      runtimeBean.setStringValue("ORACLE_HOME_LOC", oracleHomeLocation, fieldLocked);
      }else{
        oracleBaseLocation =  runtimeBean.getStringValue("ORACLE_BASE_LOC");
      }
      // replaceAll treats backslashes in its replacement as escapes, so each one is doubled;
      // C:\app\oracle becomes C:\\app\\oracle and is inserted literally.
      if (oracleBaseLocation.contains("\\"))
      {
        oracleBaseLocation = oracleBaseLocation.replaceAll("\\\\", "\\\\\\\\");
      }
      // Example: "{ORACLE_BASE}/oradata" with base "/u01/app/oracle" gives
      // "/u01/app/oracle/oradata".
      storageLocation = this.fsStorageLoc.replaceAll(ORACLE_BASE_PLACEHOLDER_WITH_ESCAPE_CHAR,
          oracleBaseLocation);
      // With OFA the data location comes from dbFileLoc instead of fsStorageLoc, and temp, redo
      // and control locations get their own variables.
      if (this.useOFA)
      {
        storageLocation = this.dbFileLoc.replaceAll(ORACLE_BASE_PLACEHOLDER_WITH_ESCAPE_CHAR,
            oracleBaseLocation);
        String tempfilesLoc = this.tempFileLoc.replaceAll(ORACLE_BASE_PLACEHOLDER_WITH_ESCAPE_CHAR,
            oracleBaseLocation);
        String redoLogsLoc = this.redoLogFileLoc.replaceAll(ORACLE_BASE_PLACEHOLDER_WITH_ESCAPE_CHAR,
            oracleBaseLocation);
        String ctrlFilesLoc = this.ctrlFileLoc.replaceAll(ORACLE_BASE_PLACEHOLDER_WITH_ESCAPE_CHAR,
            oracleBaseLocation);
        runtimeBean.setStringValue("USE_OFA", "true", fieldLocked);
        runtimeBean.setStringValue("OFA_TEMP_FILE_LOCATION", tempfilesLoc, fieldLocked);
        runtimeBean.setStringValue("OFA_REDO_LOG_LOCATION", redoLogsLoc, fieldLocked);
        runtimeBean.setStringValue("OFA_CONTROL_FILE_LOCATION", ctrlFilesLoc, fieldLocked);
      }
      if (this.isUseFra())
      {
        recStorageLocation = this.fraStorageLoc.replaceAll(ORACLE_BASE_PLACEHOLDER_WITH_ESCAPE_CHAR,
            oracleBaseLocation);
      }
    }
    else
    {
      // ASM storage writes the bare disk group names; the placeholder does not apply there.
      storageType = "ASM";
      storageLocation = this.asmStorageLoc;
      if (this.isUseFra())
      {
        recStorageLocation = this.fraDiskGroup;
      }
      // Only sparse clones carry a redo log size, computed on load from the reference database.
      if (this.isSparseClone())
      {
        runtimeBean.setStringValue("REDO_LOG_SIZE", this.redoLogSize, fieldLocked);
      }
    }
    if (this.isUseFra())
    {
      runtimeBean.setStringValue("FRA_STORAGE_TYPE", storageType, fieldLocked);
      runtimeBean.setStringValue("FLASH_REC_AREA", recStorageLocation, fieldLocked);
      runtimeBean.setStringValue("FLASH_REC_AREA_SIZE", this.fraSize, fieldLocked);
      // archiveLog is boxed for the comparison, so true maps to "YES" and false to "NO".
      runtimeBean.setStringValue("ARCHIVE_LOG_MODE", Boolean.TRUE.equals(this.archiveLog) ? "YES"
          : "NO", fieldLocked);
    }
    runtimeBean.setStringValue("DB_STORAGE_TYPE", storageType, fieldLocked);
    runtimeBean.setStringValue("DB_FILE_LOC", storageLocation, fieldLocked);
    // Defaults to "N"; it becomes "Y" only for an Exadata test master at 18c or later on a RAC
    // database type.
    String configureWithOraRestart = "N";
    try
    {
      String databaseType = (String) runtimeBean.getStringValue("DATABASE_TYPE");
      if (this.exadataTestmaster && this.isDbVersion18cOrGreater()
          && "dbTypeRAC".equalsIgnoreCase(databaseType))
      {
        configureWithOraRestart = "Y";
      }
    }
    catch (Exception e)
    {
      s_logger.warning("Error while checking if database version is equal to or greater than 18c: "
          + e.getMessage(), e);
      configureWithOraRestart = "N";
    }
    runtimeBean.setStringValue("CONFIGURE_WITH_ORACLE_RESTART", configureWithOraRestart, fieldLocked);
    // Exadata ACL variables are always saved unlocked, whatever flag was passed in.
    saveExadataData(runtimeBean, false);
  }

  private void saveExadataData(ProvisioningRuntimeBean runtimeBean, boolean fieldLocked)
      throws LockedVariableException, ProcedureVariableNotFoundException
  {
    if (this.exadataTestmaster)
    {
      runtimeBean.setStringValue("ACL_DF_OWNER", this.datafilesOwner, fieldLocked);
      runtimeBean.setStringValue("ACL_DF_GROUP", this.datafilesGroup, fieldLocked);
      runtimeBean.setStringValue("ACL_DF_OWNER_PERM", this.datafilesOwnerPerm, fieldLocked);
      runtimeBean.setStringValue("ACL_DF_GROUP_PERM", this.datafilesGroupPerm, fieldLocked);
    }
  }

  private void saveTdeConfigDetails(ProvisioningRuntimeBean runtimeBean, boolean fieldLocked)
      throws LockedVariableException, ProcedureVariableNotFoundException
  {
    // A TDE-enabled source always needs a destination wallet password; otherwise one is saved only
    // when the user asked for TDE at the destination.
    if (this.isSrcTdeEnabled())
    {
      // Uses the source wallet password when the same password is chosen, else the password
      // entered for the destination.
      String destWalletPwd = this.isUseSameWalletPwd() ? (String) runtimeBean
          .getStringValue("SRC_WALLET_PWD") : this.getDestWalletPassword();
      runtimeBean.setStringValue("DEST_WALLET_PWD", destWalletPwd, fieldLocked);
      // The wallet root location is saved only for 18c and later; older versions get the password
      // alone.
      if (this.isDbVersion18cOrGreater())
      {
        String destWalletRootLoc = this.getDestWalletRootLoc();
        if ("WALLET_STORAGE_ASM".equals(this.getWalletStorageType()))
        {
          // Prepend target storage location with '+' for ASM storage type
          destWalletRootLoc = "+" + destWalletRootLoc;
        }

        runtimeBean.setStringValue("DEST_WALLET_ROOT_LOCATION", destWalletRootLoc, fieldLocked);
      }
    }

    else if (this.isConfigureTdeAtDest())
    {
      runtimeBean.setStringValue("DEST_WALLET_PWD", this.getDestWalletPassword(), fieldLocked);
      if (this.isDbVersion18cOrGreater())
      {
        String destWalletRootLoc = this.getDestWalletRootLoc();
        if ("WALLET_STORAGE_ASM".equals(this.getWalletStorageType()))
        {
          // Prepend target storage location with '+' for ASM storage type
          destWalletRootLoc = "+" + destWalletRootLoc;
        }

        runtimeBean.setStringValue("DEST_WALLET_ROOT_LOCATION", destWalletRootLoc, fieldLocked);
      }
    }
  }

  private void saveListenerDetails(ProvisioningRuntimeBean runtimeBean, boolean fieldLocked)
      throws LockedVariableException, ProcedureVariableNotFoundException
  {
    ListenerDataBean selectedListener = null;

    // The first selected listener wins; if none is selected, selectedListener stays null and the
    // next line throws.
    for (ListenerDataBean lsnr : this.m_listenersList)
    {
      if (lsnr.isSelected())
      {
        selectedListener = lsnr;
        break;
      }
    }
    // An existing listener is identified by port alone; the name is written only for a listener
    // being created.
    if (selectedListener.isCreateMode())
    {
      runtimeBean.setStringValue("LISTENER_NAME", selectedListener.getListenerName(), fieldLocked);
    }
    runtimeBean.setStringValue("LISTENER_PORT", selectedListener.getListenerPort(), fieldLocked);
    String cloneSource = (String) runtimeBean.getCustomAttribute("DBCLONE_CLONE_TYPE_KEY");
    // Only for the fu_li and fu_pr clone sources does the procedure record whether the listener
    // lives in grid infrastructure or the destination home.
    if ("fu_li".equals(cloneSource) || "fu_pr".equals(cloneSource))
    {
      String lsnrSel = selectedListener.isGiListener() ? "GRID_INFRA" : "DEST_DB_HOME";
      runtimeBean.setStringValue("DEST_LISTENER_SELECTION", lsnrSel, fieldLocked);
    }
  }

  private void saveNewListenerDetails(final ProvisioningRuntimeBean runtimeBean,
      final boolean fieldLocked) throws LockedVariableException, ProcedureVariableNotFoundException
  {
        // Writes the name and port kept in this state, "LISTENER" and "1521" unless the UI changed
        // them.
        runtimeBean.setStringValue("LISTENER_NAME", this.getListenerName(), fieldLocked);
        runtimeBean.setStringValue("LISTENER_PORT", this.getListenerPort(), fieldLocked);
    
  }
  
  private void saveDbUserAccountDetails(ProvisioningRuntimeBean runtimeBean, boolean fieldLocked)
      throws LockedVariableException, ProcedureVariableNotFoundException
  {

    // Requires loadDataFromProcedure to have created dbCredBean.
    if (dbCredBean.isUseSamePassword())
    {
      runtimeBean.setStringValue("DB_ADMIN_PASSWORD_SAME", "true", fieldLocked);
      // Copies the monitoring account's password and user name into the common password fields
      // before they are written.
      setLocalVariablesfromCredBean();
      // Regular clones take one DATABASE_PASSWORDS value; snap and continuous sync clones take the
      // same password under three separate variables.
      if (!this.m_snapClone && !this.m_contSyncClone)
      {
        runtimeBean.setStringValue("DATABASE_PASSWORDS", m_commonDbPassword, fieldLocked);
      }
      else
      {
        runtimeBean.setStringValue("COMMON_DB_SYS_PASSWORD", m_commonDbPassword, fieldLocked);
        runtimeBean.setStringValue("COMMON_DB_SYSTEM_PASSWORD", m_commonDbPassword, fieldLocked);
        runtimeBean.setStringValue("COMMON_DB_TARGET_MONITORING_PASSWORD", m_commonDbPassword,
            fieldLocked);
      }
    }
    else if (!dbCredBean.isUseSamePassword())
    {
      runtimeBean.setStringValue("DB_ADMIN_PASSWORD_SAME", "false", fieldLocked);
      // Each account is matched by id, and ids other than the three known ones are skipped.
      for (DbUserAccountBean dbUser : this.getDbuseraccounts())
      {
        String username = dbUser.getUserName();
        String password = dbUser.getPassword();

        if ("sysUserId".equals(dbUser.getId()))
        {
          runtimeBean.setStringValue("COMMON_DB_SYS_PASSWORD", password, fieldLocked);
        }
        else if ("systemUserId".equals(dbUser.getId()))
        {
          runtimeBean.setStringValue("COMMON_DB_SYSTEM_PASSWORD", password, fieldLocked);
        }
        else if ("tgtMonUserId".equals(dbUser.getId()))
        {
          // The monitoring account also updates monUsername, which is written after the loop.
          this.setMonUsername(username);
          runtimeBean.setStringValue("COMMON_DB_TARGET_MONITORING_PASSWORD", password, fieldLocked);

        }
      }
    }
    // Written in both branches; it stays null if neither the profile, the source target nor an
    // account supplied a name.
    runtimeBean.setStringValue("COMMON_DB_TARGET_MONITORING_USERNAME", this.monUsername,
        fieldLocked);
  }

  
  /**
   * Any failure is only logged, so the version fields keep their previous values.
   */
  private void fetchSrcDatabaseVersion(ProvisioningRuntimeBean runtimeBean)
  {
    try
    {
   
      this.setSrcDbName(runtimeBean.getStringValue("SRC_DB_TARGET_NAME") );
      // SRC_DB_TARGET_TYPE goes into srcDbTargetName, and both values feed
      // DbCloneUtil.getDBVersion.
      this.setSrcDbTargetName( runtimeBean.getStringValue("SRC_DB_TARGET_TYPE") );

      this.m_dbVersion = DbCloneUtil.getDBVersion(this.srcDbName, this.srcDbTargetName);

      // Feeds the 18c checks for TDE wallet root and Oracle Restart configuration.
      this.m_dbVersion18cOrGreater = DbCloneUtil.isDbVersion18cOrGreater(this.m_dbVersion);

      if ((this.m_dbVersion != null)
          && (VersionUtil.compareVersion(this.m_dbVersion, "12.1.0") >= 0))
      {
        this.m_showAllGrps = true;
      }
    }
    catch (Exception e)
    {
      s_logger.severe("Error while fetching source database version  " + e.getMessage(), e);
    }
  }

  private void saveDatabaseUsrGrps(ProvisioningRuntimeBean runtimeBean, boolean fieldLocked)
      throws LockedVariableException, ProcedureVariableNotFoundException
  {
    // With one group chosen, all six group variables get m_oracleGroupName, default "dba".
    if (m_useSameGrp)
    {
      runtimeBean.setStringValue("OINSTALL_GROUP", m_oracleGroupName, fieldLocked);
      runtimeBean.setStringValue("OSBACKUPDBA_GROUP", m_oracleGroupName, fieldLocked);
      runtimeBean.setStringValue("OSDBA_GROUP", m_oracleGroupName, fieldLocked);
      runtimeBean.setStringValue("OSDGDBA_GROUP", m_oracleGroupName, fieldLocked);
      runtimeBean.setStringValue("OSKMDBA_GROUP", m_oracleGroupName, fieldLocked);
      runtimeBean.setStringValue("OSOPER_GROUP", m_oracleGroupName, fieldLocked);
    }
    else
    {
      runtimeBean.setStringValue("OINSTALL_GROUP", m_oracleGroupOinstall, fieldLocked);
      runtimeBean.setStringValue("OSDBA_GROUP", m_oracleGroupOsdba, fieldLocked);
      runtimeBean.setStringValue("OSOPER_GROUP", m_oracleGroupOsoper, fieldLocked);

      // The backup, Data Guard and key management groups are written only when the source version
      // is 12.1.0 or later; a null version skips them.
      if ((this.m_dbVersion != null)
          && (VersionUtil.compareVersion(this.m_dbVersion, "12.1.0") >= 0))
      {

        runtimeBean.setStringValue("OSBACKUPDBA_GROUP", m_oracleGroupOsbackupdba, fieldLocked);
        runtimeBean.setStringValue("OSDGDBA_GROUP", m_oracleGroupOsdgdba, fieldLocked);
        runtimeBean.setStringValue("OSKMDBA_GROUP", m_oracleGroupOskmdba, fieldLocked);
      }
    }
  }

  /**
   * Recomputes storage variables for continuous sync clones, using the Oracle base already in the
   * procedure.
   */
  private void saveFraDetailsForContSync(ProvisioningRuntimeBean runtimeBean, boolean fieldLocked)
      throws LockedVariableException, ProcedureVariableNotFoundException
  {
    String storageType = null;
    String storageLocation = null;
    String recStorageLocation = null;

    // When storage is not file-system, storageType and storageLocation stay null and are written
    // as null below.
    if (this.isFsStorage())
    {
      storageType = "FS";
      String oracleBaseLocation = (String) runtimeBean.getStringValue("ORACLE_BASE_LOC");
      if (oracleBaseLocation.contains("\\"))
      {
        oracleBaseLocation = oracleBaseLocation.replaceAll("\\\\", "\\\\\\\\");
      }
      storageLocation = this.fsStorageLoc.replaceAll(ORACLE_BASE_PLACEHOLDER_WITH_ESCAPE_CHAR,
          oracleBaseLocation);
      if (this.isUseFra())
      {
        recStorageLocation = this.fraStorageLoc.replaceAll(ORACLE_BASE_PLACEHOLDER_WITH_ESCAPE_CHAR,
            oracleBaseLocation);
      }
    }
    if (this.isUseFra())
    {
      runtimeBean.setStringValue("FRA_STORAGE_TYPE", storageType, fieldLocked);
      runtimeBean.setStringValue("FLASH_REC_AREA", recStorageLocation, fieldLocked);
      runtimeBean.setStringValue("FLASH_REC_AREA_SIZE", this.fraSize, fieldLocked);
      runtimeBean.setStringValue("ARCHIVE_LOG_MODE", Boolean.TRUE.equals(this.archiveLog) ? "YES"
          : "NO", fieldLocked);
    }
    runtimeBean.setStringValue("DB_STORAGE_TYPE", storageType, fieldLocked);
    runtimeBean.setStringValue("DB_FILE_LOC", storageLocation, fieldLocked);
  }

 
  /**
   * Loading is done in loadDataFromProcedure; this override does nothing.
   */
  @Override
  public void loadData()
  {

  }

  /**
   * Loads the state data from the procedure runtime bean.
   */
  @Override
  public void loadDataFromProcedure(ProvisioningRuntimeBean runtimeBean)
  {
    // Reset first so storage, FRA, archive log and password values from an earlier load do not
    // carry over.
    this.resetDataOnLoad();
    this.initializeDbcredRegion(runtimeBean);
    // Each of these attributes must be present, because unboxing a null Boolean throws
    // NullPointerException.
    this.m_snapClone = (Boolean) runtimeBean.getCustomAttribute("IS_SNAP_CLONE");
    this.m_snapCloneEmc = (Boolean) runtimeBean.getCustomAttribute("IS_SNAP_CLONE_EMC");
    this.m_cloneDbClone = (Boolean) runtimeBean.getCustomAttribute("IS_CLONEDB_CLONE");
    this.hostTargetName = (String) runtimeBean.getCustomAttribute("DBCLONE_DEST_HOST_NAME");
    this.cloneToCloud = (Boolean) runtimeBean.getCustomAttribute("IS_CLONE_TO_CLOUD");
    this.m_targetCdb = (Boolean) runtimeBean.getCustomAttribute("IS_TARGET_CDB");
    String destinationOracleHome = null;
    try
    {
      this.m_cloneType = runtimeBean.getStringValue("CLONE_TYPE");
      this.m_cloneHome = runtimeBean.getStringValue("CLONE_HOME");
      this.srcReferenceDbName = (String) runtimeBean
          .getCustomAttribute("DBCLONE_SRC_REFERENCE_DB");
      // Sparse clones keep the data and FRA locations already in the procedure; their redo size
      // comes from the reference database.
      if ("SPARSE".equalsIgnoreCase(this.m_cloneType))
      {
        this.m_sparseClone = true;
        this.asmStorageLoc = runtimeBean.getStringValue("DB_FILE_LOC");
        this.fraDiskGroup = runtimeBean.getStringValue("FLASH_REC_AREA");
        double redoLogsSize = DbProvCommonUtil.getRedoLogsSize(this.srcReferenceDbName);
        // The size is divided by 1024 twice, e.g. 104857600 becomes "100.0".
        this.redoLogSize = String.valueOf((double) redoLogsSize / 1024 / 1024);
      }
      else if ("CONT_SYNC_PROFILE".equals(this.m_cloneType))
      {
        this.m_contSyncClone = true;
        String strReprProfileUrn = runtimeBean.getStringValue("PROFILE_VERSION_URN");
        // Reads the snapshot group and test master GUID from the continuous sync profile.
        setSnapshotGroupIdForContSyncProfile(strReprProfileUrn);
      }
      String srcWalletPwd = runtimeBean.getStringValue("SRC_WALLET_PWD");
      // TDE is taken as enabled on the source whenever a source wallet password was supplied.
      this.m_srcTdeEnabled = DbCloneUtil.isNullOrEmpty(srcWalletPwd) ? false : true;
      this.srcDbTarget = (TargetInstance) runtimeBean.getCustomAttribute("REF_TARGET_INSTANCE");
      destinationOracleHome = (String) runtimeBean.getStringValue("ORACLE_HOME_LOC");
      this.setDestOracleHomeLoc(destinationOracleHome);
      this.m_destDbSid = runtimeBean.getStringValue("COMMON_DB_SID");

      if ("RMAN_PROFILE".equalsIgnoreCase(this.m_cloneType))
      {
        String selectedBackup = (String) runtimeBean.getCustomAttribute("SELECTED_BACKUP_TYPE");
        // Unless an RMAN backup was picked, the channel count comes from the profile's RMAN
        // component; an unparsable value is logged and leaves parallelism at 0.
        if (!BackupData.BACKUP_TYPE.RMAN_BACKUP.equals(selectedBackup))
        {
          String strReprProfileUrn = (String) runtimeBean.getCustomAttribute("DBCLONE_PROFILE_URN");
          String channels = this.getDegreeOfParallelismFromProfile(strReprProfileUrn);
          if (channels != null)
          {
            try
            {
              this.degreeOfParallelism = Integer.parseInt(channels);
            }
            catch (NumberFormatException ne)
            {
              s_logger.severe(
                  "Error while parsing parallelism from profile: " + ne.getMessage(), ne);
            }
          }
        }
      }
      String cloneSource = (String) runtimeBean.getCustomAttribute("DBCLONE_CLONE_TYPE_KEY");
      if("cl_cld_pr".equals(cloneSource)&& this.m_cloneHome.equals("Y")){
      this.setOracleHomeLoc(runtimeBean.getStringValue("ORACLE_HOME_LOC"));
      this.setOracleBaseLoc(runtimeBean.getStringValue("ORACLE_BASE_LOC"));
      }
      // Falls back to the destination host's CPU count when the profile gave nothing.
      if (this.degreeOfParallelism == 0)
      {
        this.degreeOfParallelism = CreateDBUtil.getCpuCount(this.hostTargetName);
      }
      // Final default of 2 when the CPU count is also 0.
      if (this.degreeOfParallelism == 0)
      {
        this.degreeOfParallelism = 2;
      }
    }
    catch (ProcedureVariableNotFoundException e)
    {
      s_logger.severe("Error while reading procedure data: " + e.getMessage(), e);
    }
    // Snap clones skip the file-system/ASM defaults and only need the snapshot group from the
    // profile.
    if (!this.m_snapClone)
    {
      // Uses the separator of the destination home's path style, or "/" when no home is known.
      final String pathSep = destinationOracleHome != null ? ConfigUtil
          .getFileSeparator(destinationOracleHome) : "/";
      this.fsStorageLoc = DbCloneConfigState.ORACLE_BASE_PLACEHOLDER + pathSep + "oradata";
      this.fraStorageLoc = DbCloneConfigState.ORACLE_BASE_PLACEHOLDER + pathSep
          + "fast_recovery_area";
      this.fraSize = this.fetchSourceFraSize();
      // Example: separator "/" and SID "orcl" give "{ORACLE_BASE}/oradata/orcl" for data, temp,
      // redo and control files.
      String commonOfaLoc = fsStorageLoc + pathSep + m_destDbSid;
      this.setDbFileLoc(commonOfaLoc);
      this.setTempFileLoc(commonOfaLoc);
      this.setRedoLogFileLoc(commonOfaLoc);
      this.setCtrlFileLoc(commonOfaLoc);
      // File-system storage is the default until an ASM instance is found.
      this.fsStorage = true;
      // Continuous sync clones skip the ASM lookup, so they keep file-system storage.
      if (!this.m_contSyncClone)
      {
        try
        {
          this.asmInstanceName = DbCloneUtil.getAsmTargetName(getReposConnection(),
              this.hostTargetName);
        }
        catch (Exception e)
        {
          s_logger.severe("Unable to read ASM information: " + e.getMessage(), e);
        }
      }
      // An ASM instance switches the default to ASM, except for CloneDB clones, which stay on the
      // file system.
      if (null != this.asmInstanceName && !this.isCloneDbClone())
      {
        this.fsStorage = false;
        this.asmStorage = true;
        try
        {
          this.dgList = DbCloneUtil.getListOfAsmDiskGroups(getReposConnection(),
              this.asmInstanceName);
        }
        catch (SQLException e)
        {
          s_logger.info("Exception occured while querying ASM Disk Groups: " + e.getMessage());
          s_logger.severe("Exception during ASM disk group query: ", e);
        }
        // Excludes Sparse Disk Groups for Exadata Machines
        if (DbProvCommonUtil.isExadataMachine(hostTargetName))
        {
          EMCredentialReference srcASMCredRef = (EMCredentialReference) runtimeBean
              .getCustomAttribute("DBCLONE_DEST_ASM_NAMED_CRED");
          sparseDgList = DbProvCommonUtil.getListOfAsmSparseDiskGroups(this.asmInstanceName,
              srcASMCredRef);
        }
        // Non-sparse clones may not put data on sparse disk groups, so those are removed from the
        // choices.
        if (!isSparseClone())
        {
          filterSparseDiskGroups();
        }
        // The first remaining disk group becomes the default for both data and FRA.
        if (dgList.size() > 0)
        {
          this.asmStorageLoc = this.dgList.get(0).getDgName();
          this.fraDiskGroup = this.dgList.get(0).getDgName();
        }
        // Sparse clones default their data to the first sparse disk group instead.
        if (isSparseClone() && !sparseDgList.isEmpty())
        {
          this.asmStorageLoc = this.sparseDgList.get(0).getDgName();
        }
      }
    }
    // CLONE_SMF
    else{
      String strReprProfileUrn = (String) runtimeBean.getCustomAttribute("DBCLONE_PROFILE_URN");
      setSnapshotGroupIdFromSwlib(strReprProfileUrn);
    }
    // Listeners are loaded before the recreate step, which selects one of them by port.
    initializeListenerInfo(runtimeBean);
    setExadataProperty(runtimeBean);
    fetchSrcDatabaseVersion(runtimeBean);
    if (this.isRecreateDatabase())
    {
      initializeRecreateDatabaseDetails();
    }
  }

  private void setExadataProperty(ProvisioningRuntimeBean runtimeBean)
  {
    // The interview context attribute must be present, or the next line throws.
    InterviewContext interviewContext = (InterviewContext) runtimeBean
        .getCustomAttribute("INTERVIEW_CONTEXT");
    Object operationType = interviewContext.getInterviewParams().get("operation");
    // Only sets testmaster to true; nothing here sets it back to false.
    if ((null != operationType)
        && "CREATE_TEST_MASTER".equalsIgnoreCase(String.valueOf(operationType)))
    {
      testmaster = true;
    }
    String tmPurpose = "";
    if (null != runtimeBean.getCustomAttribute("TM_PURPOSE"))
    {
      tmPurpose = (String) runtimeBean.getCustomAttribute("TM_PURPOSE");
    }
    if ("exadataSnapshot".equalsIgnoreCase(tmPurpose))
    {
      exadataTestmaster = true;
      String oracleHomeGroupsStr = "";
      try
      {
        // Owner and groups of the Oracle home named by ORACLE_HOME_NAME are the defaults for the
        // datafile ACL owner and group.
        Map<String, String> oracleHomeInfo = DbProvCommonUtil
            .getOracleHomeGroups((String) runtimeBean.getStringValue("ORACLE_HOME_NAME"));
        oracleHomeGroupsStr = oracleHomeInfo.get("oh_owner_groups");
        // The owner groups string is split on ";" and the first group becomes the datafile group.
        oracleHomeGroups = DbProvCommonUtil.explodeString(oracleHomeGroupsStr, ";");
        datafilesOwner = (String) runtimeBean.getStringValue("ACL_DF_OWNER");
        // A datafile owner already in the procedure is kept; only an empty one falls back to the
        // home owner.
        if (DbProvCommonUtil.isNullOrEmpty(datafilesOwner))
        {
          datafilesOwner = (String) oracleHomeInfo.get("oh_owner");
        }
        datafilesGroup = oracleHomeGroups.get(0);
        if (DbProvCommonUtil.isNullOrEmpty(datafilesGroup))
        {
          datafilesGroup = (String) oracleHomeInfo.get("oh_group");
        }
      }
      catch (ProcedureVariableNotFoundException e)
      {
        s_logger.severe("Error reading data from post processing bean: " + e.getMessage(), e);
      }
    }
    else
    {
      exadataTestmaster = false;
    }
  }

  /**
   * Only storage, FRA, archive log and password fields are reset; clone-type flags and other
   * fields keep their values.
   */
  private void resetDataOnLoad()
  {
    this.fsStorage = false;
    this.asmStorage = false;
    this.useOFA = false;
    this.m_useFra = false;
    this.archiveLog = false;
    this.m_commonDbPassword = "";
    this.m_confirmCommonDbPassword = "";
  }

  /**
   * Reads listener and storage settings from the existing destination database; any failure is
   * logged and leaves the defaults.
   */
  private void initializeRecreateDatabaseDetails()
  {
    try
    {
      String destTargetName = this.destTargetProperties.get("destTargetName");
      String destTargetType = this.destTargetProperties.get("destTargetType");
      TargetInstance tgtInst = TargetManager.getInstance().getTargetInstance(destTargetName,
          destTargetType);

      // The target's Port property selects the matching listener, and all others are deselected
      // first so only one stays selected.
      String listenerInstalled = tgtInst.getProperty("Port");
      Iterator<ListenerDataBean> itr = this.getListenersList().iterator();
      while (itr.hasNext())
      {
        ListenerDataBean lsnr = itr.next();
        if (lsnr.getListenerPort().equalsIgnoreCase(listenerInstalled))
        {
          for (ListenerDataBean other : this.getListenersList())
          {
            other.setSelected(false);
          }
          lsnr.setSelected(true);
          break;
        }
      }

      // Connects to the destination target with the credential named by srcDbCredGuid.
      DBTarget srcDB = new DBTarget(destTargetName, destTargetType);
      EMCredentialReference m_srcDBCredRef = EMSecurityContext.getCredentialService()
          .getCredentialReference(this.destTargetProperties.get("srcDbCredGuid"));
      srcDB.setCredRef(m_srcDBCredRef);
      Connection srcDBConn = srcDB.getConnection();
      if (srcDBConn != null)
      {

        // getDatafileDetailsForTarget closes this connection when it finishes.
        Map<String, String> datafileDetails = getDatafileDetailsForTarget(srcDBConn);
        String dataFileLoc = datafileDetails.get("db_create_file_dest");
        String dataFileType = "FS";
        if ((dataFileLoc != null) && !dataFileLoc.isEmpty())
        {
          // A leading '+' marks an ASM disk group; it is stripped, so "+DATA" becomes "DATA".
          if (dataFileLoc.startsWith("+"))
          {
            dataFileType = "ASM";
            dataFileLoc = dataFileLoc.replaceAll("\\+", "");
            this.fsStorage = false;
            this.asmStorage = true;
            this.asmStorageLoc = dataFileLoc;
          }
          else
          {
            // A file-system location replaces the data, temp and control defaults; the redo
            // location is set from the FRA below.
            this.fsStorage = true;
            this.asmStorage = false;
            this.fsStorageLoc = dataFileLoc;
            this.setDbFileLoc(fsStorageLoc);
            this.setTempFileLoc(fsStorageLoc);
            this.setCtrlFileLoc(fsStorageLoc);
          }
        }

        String fraFileLoc = datafileDetails.get("db_recovery_file_dest");
        String fraFileType = "FS";
        if ((null != fraFileLoc) && !fraFileLoc.isEmpty())
        {
          this.setUseFra(true);
          if (fraFileLoc.startsWith("+"))
          {
            fraFileType = "ASM";
            fraFileLoc = fraFileLoc.replaceAll("\\+", "");
            this.fraDiskGroup = fraFileLoc;
          }
          else
          {
            this.fraStorageLoc = fraFileLoc;
          }
        }
        else
        {
          // Without a recovery destination the method returns here, so FRA size, redo location and
          // archive mode keep their defaults.
          return;
        }
        if ("FS".equalsIgnoreCase(fraFileType))
        {
          this.setRedoLogFileLoc(fraFileLoc);
        }
        // The size is divided by 1024 twice, e.g. 10737418240 becomes "10240.0"; a missing value
        // makes parseDouble throw and the catch log it.
        double fraSize = Double.parseDouble(datafileDetails.get("db_recovery_file_dest_size"))
            / 1024 / 1024;
        this.setFraSize(String.valueOf(fraSize));
        String archiveLogMode = tgtInst.getProperty("log_archive_mode");
        if ("ARCHIVELOG".equalsIgnoreCase(archiveLogMode))
        {
          this.archiveLog = true;
        }
      }
    }
    catch (Exception e)
    {
      s_logger.severe("Error occured while recreate database data: " + e.getMessage(), e);
    }
  }

  /**
   * Sets the software library context on the request before the component manager is used;
   * failures are logged and the group id stays as it was.
   */
  private void setSnapshotGroupIdFromSwlib(String strReprUrn)
  {
    try
    {
      EMSecurityContext.getSecurityContext();
      SwlibProvisionContext swlibCtx = new SwlibProvisionContext(
          EMSecurityContext.getConnection());
      ProvisioningRequest.setContext(swlibCtx);
      ComponentManager compMgr = ComponentManagerFactory.getInstance().getComponentManager();
      Component tempCmpt = compMgr.getComponent(URN.fromString(strReprUrn));
      PropertyGetter pg = tempCmpt.getConfigurationProperties();
      this.m_snapshotGroupId = pg.getAsString("SNAPSHOT_GROUP_ID");
    }
    catch (Exception e)
    {
      s_logger.severe("Error while obtaining Snapshot group ID from software library: "
          + e.getMessage(), e);
    }
  }

  /**
   * Reads the profile's data map and takes both the snapshot group id and the test master GUID
   * from it.
   */
  private void setSnapshotGroupIdForContSyncProfile(String strReprUrn)
  {
    try
    {
      EMSecurityContext.getSecurityContext();
      SwlibProvisionContext swlibCtx = new SwlibProvisionContext(
          EMSecurityContext.getConnection());
      ProvisioningRequest.setContext(swlibCtx);
      ComponentManager compMgr = ComponentManagerFactory.getInstance().getComponentManager();
      Component tempCmpt = compMgr.getComponent(URN.fromString(strReprUrn));
      PropertyGetter pg = tempCmpt.getConfigurationProperties();

      Map<String, String> dataMapProps = DbCloneUtil.copyDataMapValuesFromConfig(pg);
      this.m_snapshotGroupId = dataMapProps.get("SNAPSHOT_GROUP_ID");
      this.m_tmTargetGuid = dataMapProps.get("TESTMASTER_GUID");
    }
    catch (Exception e)
    {
      s_logger.severe("Error while obtaining Snapshot group ID from software library: "
          + e.getMessage(), e);
    }
  }
  
  /**
   * Follows the profile to its DATA_CONTENT_ENTITY_URN component, then loads the RMAN component
   * bean for its channel count; returns null if any step finds nothing or fails.
   */
  private String getDegreeOfParallelismFromProfile(String profileUrn)
  {
    String channels = null;
    try
    {
      EMSecurityContext.getSecurityContext();
      SwlibProvisionContext swlibCtx = new SwlibProvisionContext(
          EMSecurityContext.getConnection());
      ProvisioningRequest.setContext(swlibCtx);
      ComponentManager compMgr = ComponentManagerFactory.getInstance().getComponentManager();
      Component comp = compMgr.getComponent(URN.fromString(profileUrn));

      String rmanCompURN = comp.getConfigurationProperties().getAsString(
          "DATA_CONTENT_ENTITY_URN");
      if (rmanCompURN != null)
      {
        URN urn = URN.fromString(rmanCompURN);
        if (urn != null)
        {
          String rmanCompLoc = (String) ComponentManagerFactory.getInstance()
              .getComponentManager().getComponentInternalPath(urn);
          comp = DbProvCommonUtil.getComponent(rmanCompLoc);
          if (null != comp)
          {
            EMSecurityContext.getSecurityContext();
            RMANDatabaseComponent rmanCompBean = RMANDatabaseComponent
                .getRMANDatabaseComponentFromComp(EMSecurityContext.getConnection(),
                    comp.getUrn());
            channels = rmanCompBean.getNoOfChannels();
          }
        }
      }
    }
    catch (Exception e)
    {
      s_logger.severe(
          "Error while obtaining RMAN parallelism from software library: " + e.getMessage(), e);
    }
    return channels;
  }

  public String getSnapshotGroupId()
  {
    return m_snapshotGroupId;
  }

  /**
   * Builds one bean per entry of the prefix list, disk group prefixes for EMC and mount point
   * prefixes otherwise, then copies each key's i-th value into bean i.
   */
  public void fetchSmfStorageDetails()
  {
    Map<String, List<String>> volumeDetailsMap = this.getVolumeDetailsMap();
    List<VolumeMetadataBean> volumeList = new ArrayList<VolumeMetadataBean>();
    String volType = this.m_snapCloneEmc ? "DiskGroupPrefix" : "MountPointPrefix";
    // Every other list in the map must be no longer than the prefix list, or volumeList.get(i)
    // throws.
    for (int i = 0; i < volumeDetailsMap.get(volType).size(); i++)
    {
      volumeList.add(new VolumeMetadataBean());
    }
    final Iterator keys = volumeDetailsMap.keySet().iterator();
    while (keys.hasNext())
    {
      final String key = (String) keys.next();
      final ArrayList list = (ArrayList) volumeDetailsMap.get(key);
      for (int i = 0; i < list.size(); i++)
      {
        final VolumeMetadataBean volBean = volumeList.get(i);
        if (key.equals("MountPointPrefix"))
        {
          String userSpecifiedPrefix = (String) list.get(i);
          // With several volumes each prefix gets a 1-based suffix, so "data" becomes "data_1" and
          // "data_2"; a single volume keeps "data".
          if (list.size() > 1)
          {
            userSpecifiedPrefix = userSpecifiedPrefix + "_" + Integer.toString(i + 1);
          }
          // The prefix goes through DbCloneUtil.getGeneratedMountPoints, and its first result
          // becomes the bean's mount point.
          String[] uniqueMountPoint = DbCloneUtil
              .getGeneratedMountPoints(new String[] { userSpecifiedPrefix });
          volBean.setVolumeMountPoint(uniqueMountPoint[0]);
        }
        else if (key.equals("WritableSpace"))
        {
          // Writable space is parsed as a float, e.g. "10" becomes 10.0; a non-numeric value
          // throws NumberFormatException.
          volBean.setCloneSize(Float.valueOf((String) list.get(i)).floatValue());
        }
        else if (key.equals("StorageVolumeName"))
        {
          volBean.setVolumeName(volumeDetailsMap.get("StorageVolumeName").get(i));
        }
        else if (key.equals("StorageProject"))
        {
          volBean.setStorageProject(volumeDetailsMap.get("StorageProject").get(i));
        }
        else if (key.equals("quotaLimited"))
        {
          volBean.setVolQuotaLimited(volumeDetailsMap.get("quotaLimited").get(i));
        }
        else if (key.equals("spaceGuarantee"))
        {
          volBean.setVolSpaceGuarantee(volumeDetailsMap.get("spaceGuarantee").get(i));
        }
        else if (key.equals("StorageAlias"))
        {
          volBean.setPrefStorageAlias(volumeDetailsMap.get("StorageAlias").get(i));
        }
        else if (key.equals("DiskGroupPrefix"))
        {
          // For EMC clones the disk group prefix is kept as-is in the mount point field, without
          // generation.
          volBean.setVolumeMountPoint((String) list.get(i));
        }
      }
    }
    // Replaces the whole destination list, so beans from an earlier call are dropped.
    this.setDestMountPoints(volumeList);
  }

  private void initializeDbcredRegion(final ProvisioningRuntimeBean runtimeBean)
  {
    // A new credential bean on each load drops accounts entered before.
    dbCredBean = new DbCredBean();

    // The profile lookup runs only while no monitoring user name is known and a profile URN is
    // present.
    if (this.monUsername == null)
    {

      String strProfileUrn = (String) runtimeBean.getCustomAttribute("DBCLONE_PROFILE_URN");
      if (strProfileUrn != null)
      {
        // Read the monitoring username from the profile
        try
        {
          SwlibProvisionContext context = new SwlibProvisionContext(EMExecutionContext
              .getExecutionContext().getConnection());
          ProvisioningRequest.setContext(context);
          URN profileURN = URN.fromString(strProfileUrn);
          ComponentManager cmgr = ComponentManagerFactory.getInstance().getComponentManager();
          Component comp = cmgr.getComponent(profileURN);
          if (comp != null)
          {
            PropertyGetter propGetter = comp.getConfigurationProperties();
            // The profile's TGT_MONITORING_USER wins; without it the source target's monitoring
            // user name is used.
            monUsername = (String) propGetter.get("TGT_MONITORING_USER");
            if (monUsername == null)
            {
              this.srcDbTarget = (TargetInstance) runtimeBean
                  .getCustomAttribute("REF_TARGET_INSTANCE");
              monUsername = TargetUtils.getMonitoringUserName(this.srcDbTarget.getName(),
                  this.srcDbTarget.getType());
            }
          }
        }
        catch (Exception e)
        {
          s_logger.severe("Unable to fetch username from profile error occured: " + e.getMessage(), e);
        }
      }
    }

  }

 

  public void setDbUserList(List<DbUserDataBean> m_dbUserList)
  {
    this.m_dbUserList = m_dbUserList;
  }

  public List<DbUserDataBean> getDbUserList()
  {
    return (this.m_dbUserList);
  }

  public void setUseFra(boolean m_useFra)
  {
    this.m_useFra = m_useFra;
  }

  public boolean isUseFra()
  {
    return m_useFra;
  }

  public void setVolumeDetailsMap(Map<String, List<String>> m_volumeDetailsMap)
  {
    this.m_volumeDetailsMap = m_volumeDetailsMap;
  }

  /**
   * Seeds seven empty lists on first use; DiskGroupPrefix is not among them, so the EMC path needs
   * a caller to add it.
   */
  public Map<String, List<String>> getVolumeDetailsMap()
  {
    if (m_volumeDetailsMap.size() == 0)
    {
      List<String> volName = new ArrayList<String>();
      List<String> writableSpace = new ArrayList<String>();
      List<String> mntPrefix = new ArrayList<String>();
      List<String> projectName = new ArrayList<String>();
      List<String> quotaLimitedStatus = new ArrayList<String>();
      List<String> preferredSotrageAlias = new ArrayList<String>();
      List<String> spaceGuarantee = new ArrayList<String>();
      m_volumeDetailsMap.put("StorageVolumeName", volName);
      m_volumeDetailsMap.put("MountPointPrefix", mntPrefix);
      m_volumeDetailsMap.put("WritableSpace", writableSpace);
      m_volumeDetailsMap.put("StorageProject", projectName);
      m_volumeDetailsMap.put("quotaLimited", quotaLimitedStatus);
      m_volumeDetailsMap.put("StorageAlias", preferredSotrageAlias);
      m_volumeDetailsMap.put("spaceGuarantee", spaceGuarantee);
    }
    return m_volumeDetailsMap;
  }

  public void setCommonDbPassword(String m_commonDbPassword)
  {
    this.m_commonDbPassword = m_commonDbPassword;
  }

  public String getCommonDbPassword()
  {
    return m_commonDbPassword;
  }

  public void setConfirmCommonDbPassword(String m_confirmCommonDbPassword)
  {
    this.m_confirmCommonDbPassword = m_confirmCommonDbPassword;
  }

  public String getConfirmCommonDbPassword()
  {
    return m_confirmCommonDbPassword;
  }

  public void setListenersList(List<ListenerDataBean> m_listenersList)
  {
    this.m_listenersList = m_listenersList;
  }

  public List<ListenerDataBean> getListenersList()
  {
    return m_listenersList;
  }

  public void setUseOfa(boolean useOFA)
  {
    this.useOFA = useOFA;
  }

  public boolean isUseOfa()
  {
    return useOFA;
  }

  public void setHostTargerName(String hostTargetName)
  {
    this.hostTargetName = hostTargetName;
  }

  public String getHostTargetName()
  {
    return hostTargetName;
  }

  /**
   * Returns one value per bean in list order; an unrecognised type adds nothing and yields an
   * empty list.
   */
  public List<String> getMountInfoAsList(String type, List<VolumeMetadataBean> volumeList)
  {
    ArrayList list = new ArrayList();
    for (int i = 0; i < volumeList.size(); i++)
    {
      VolumeMetadataBean bean = volumeList.get(i);
      if (type.equals("StorageVolumeName"))
      {
        list.add(bean.getVolumeName());
      }
      else if (type.equals("WritableSpace"))
      {
        // Sizes come back as float strings, e.g. 10.0f becomes "10.0".
        list.add(Float.toString(bean.getCloneSize()));
      }
      else if (type.equals("StorageProject"))
      {
        list.add(bean.getStorageProject());
      }
      else if (type.equals("quotaLimited"))
      {
        list.add(bean.getVolQuotaLimited());
      }
      else if (type.equals("StorageAlias"))
      {
        list.add(bean.getPrefStorageAlias());
      }
      else if (type.equals("spaceGuarantee"))
      {
        list.add(bean.getVolSpaceGuarantee());
      }
      else if (type.equals("MountPointPrefix") || type.equals("DiskGroupPrefix"))
      {
        list.add(bean.getVolumeMountPoint());
      }
    }
    return list;
  }

  public void setDestMountPoints(List<VolumeMetadataBean> m_destMountPoints)
  {
    this.m_destMountPoints = m_destMountPoints;
  }

  public List<VolumeMetadataBean> getDestMountPoints()
  {
    return m_destMountPoints;
  }

  /**
   * Returns null after logging when no repository connection can be obtained.
   */
  private Connection getReposConnection()
  {
    Connection reposConn = null;
    try
    {
      reposConn = EMSecurityContext.getConnection();
    }
    catch (SQLException e)
    {
      s_logger.severe("Error while obtaining connection to EM repository: " + e.getMessage(), e);
    }
    return reposConn;
  }

  /**
   * Lists listener targets on the destination host, keeping only rows whose availability status is
   * 1, and preselects one of them.
   */
  private void initializeListenerInfo(ProvisioningRuntimeBean runtimeBean)
  {
    this.m_listenersList = new ArrayList<ListenerDataBean>();
    String databaseType = "";
    try
    {
      databaseType = (String) runtimeBean.getStringValue("DATABASE_TYPE");
    }
    catch (ProcedureVariableNotFoundException e)
    {
      s_logger.severe("Error while reading procedure data: " + e.getMessage(), e);
    }

    Connection conn = null;
    PreparedStatement pStmt = null;
    ResultSet rSet = null;

    try
    {
      conn = this.getReposConnection();
      // The RAC query differs from the other only by also requiring lsnr_type = 'RAC'.
      if ("dbTypeRAC".equalsIgnoreCase(databaseType))
      {
        pStmt = conn
            .prepareStatement("select  o1.target_name, nvl(o2.lsnrport ,o1.name) name  ,o1.status status ,\n"
                + "         o1.oracleHome oracleHome ,o1.type type , \n"
                + "         o1.lsnrName lsnrName ,nvl(o2.LsnrProtocol,'TCP') LsnrProtocol \n"
                + "         from\n"
                + "(\n"
                + "SELECT  distinct tgt.target_name, mtp1.property_value name ,avail.current_status status ,\n"
                + "         mtp2.property_value oracleHome ,mtp3.property_value type , tgt.host_name host_name,\n"
                + "         mtp4.property_value lsnrName,tgt.target_guid  as target_guid \n"
                + "         FROM mgmt_targets tgt ,mgmt_target_properties mtp, mgmt_target_properties mtp1, mgmt_target_properties mtp2 ,mgmt_target_properties mtp3 ,\n"
                + "         mgmt_target_properties mtp4 , mgmt_current_Availability avail \n"
                + "         WHERE tgt.target_type = 'oracle_listener' AND tgt.host_name=? AND tgt.target_guid = mtp.target_guid\n"
                + "         and mtp1.property_name='Port' and mtp1.target_guid=tgt.target_guid and mtp2.target_guid = tgt.target_guid  and mtp2.property_name='OracleHome'\n"
                + "         and mtp3.target_guid = tgt.target_guid  and mtp3.property_name='lsnr_type' and mtp3.property_value='RAC' and  mtp4.target_guid = tgt.target_guid  \n"
                + "         and mtp4.property_name='LsnrName'  and avail.target_guid=tgt.target_guid)o1\n"
                + "left join \n"
                + "         \n"
                + "       ( \n"
                + "       select s1.target_guid target_guid,s1.target_name,upper(s1.listener_protocol) LsnrProtocol  ,s1.listener_port lsnrport,s1.machine_name from \n"
                + "         (\n"
                + "         select gc.snapshot_guid ,gc.target_name ,listener_protocol,target_guid,lp.listener_port,lp.machine_name from gc$ecm_gen_snapshot gc ,MGMT_LISTENER_PORTS_ECM lp \n"
                + "         where lp.ecm_snapshot_id=gc.snapshot_guid and target_guid is not null and lp.machine_name=?) s1\n"
                + "        \n" + "      ) \n" + "      o2\n"
                + "      on   o1.target_guid = o2.target_guid       ");
      }else{
        pStmt = conn
        .prepareStatement("select  o1.target_name, nvl(o2.lsnrport ,o1.name) name  ,o1.status status ,\n"
            + "         o1.oracleHome oracleHome ,o1.type type , \n"
            + "         o1.lsnrName lsnrName ,nvl(o2.LsnrProtocol,'TCP') LsnrProtocol \n"
            + "         from\n"
            + "(\n"
            + "SELECT  distinct tgt.target_name, mtp1.property_value name ,avail.current_status status ,\n"
            + "         mtp2.property_value oracleHome ,mtp3.property_value type , tgt.host_name host_name,\n"
            + "         mtp4.property_value lsnrName,tgt.target_guid  as target_guid \n"
            + "         FROM mgmt_targets tgt ,mgmt_target_properties mtp, mgmt_target_properties mtp1, mgmt_target_properties mtp2 ,mgmt_target_properties mtp3 ,\n"
            + "         mgmt_target_properties mtp4 , mgmt_current_Availability avail \n"
            + "         WHERE tgt.target_type = 'oracle_listener' AND tgt.host_name=? AND tgt.target_guid = mtp.target_guid\n"
            + "         and mtp1.property_name='Port' and mtp1.target_guid=tgt.target_guid and mtp2.target_guid = tgt.target_guid  and mtp2.property_name='OracleHome'\n"
            + "         and mtp3.target_guid = tgt.target_guid  and mtp3.property_name='lsnr_type' and  mtp4.target_guid = tgt.target_guid  \n"
            + "         and mtp4.property_name='LsnrName'  and avail.target_guid=tgt.target_guid)o1\n"
            + "left join \n"
            + "         \n"
            + "       ( \n"
            + "       select s1.target_guid target_guid,s1.target_name,upper(s1.listener_protocol) LsnrProtocol  ,s1.listener_port lsnrport,s1.machine_name from \n"
            + "         (\n"
            + "         select gc.snapshot_guid ,gc.target_name ,listener_protocol,target_guid,lp.listener_port,lp.machine_name from gc$ecm_gen_snapshot gc ,MGMT_LISTENER_PORTS_ECM lp \n"
            + "         where lp.ecm_snapshot_id=gc.snapshot_guid and target_guid is not null and lp.machine_name=?) s1\n"
            + "        \n" + "      ) \n" + "      o2\n"
            + "      on   o1.target_guid = o2.target_guid       ");
      }

      String hostName = (String) runtimeBean.getCustomAttribute("DBCLONE_DEST_HOST_NAME");
      // The host name is bound twice: once for the listener target host and once for the ECM
      // listener port machine name.
      pStmt.setString(1, hostName);
      pStmt.setString(2, hostName);
      rSet = pStmt.executeQuery();
      while (rSet.next())
      {
        // Columns map to listener name, port, selected flag, Oracle home, type and protocol; the
        // port falls back to the Port property and the protocol to TCP.
        if (rSet.getInt(3) == 1)
        {
          ListenerDataBean lsnr = new ListenerDataBean(rSet.getString(6), rSet.getString(2), true,
              rSet.getString(4), rSet.getString(5), rSet.getString(7));
          this.getListenersList().add(lsnr);
        }
      }
    }
    catch (Exception e)
    {
      s_logger.severe("Unable to get listener information: " + e.getMessage(), e);
    }
    finally
    {
      // Closes the repository connection as well as the statement and result set.
      JDBCUtil.close(conn, pStmt, rSet);
    }
    if (!m_listenersList.isEmpty())
    {
      // For RAC every grid infrastructure listener is preselected; otherwise only the first
      // listener is.
      if ("dbTypeRAC".equalsIgnoreCase(databaseType))
      {
        for (ListenerDataBean listener : m_listenersList)
        {
          if (listener.isGiListener())
          {
            listener.setSelected(true);
          }
        }
      }
      else
      {
        m_listenersList.get(0).setSelected(true);
      }
    }
  }

  /**
   * Returns parameter name to value for the three file destination parameters; absent parameters
   * are simply missing from the map.
   */
  private Map<String, String> getDatafileDetailsForTarget(Connection connection) throws SQLException
  {
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    Map<String, String> datafileDetails = new HashMap<String, String>();
    try
    {
      pStmt = connection
          .prepareStatement("select name,value from v$parameter where name in ('db_create_file_dest','db_recovery_file_dest','db_recovery_file_dest_size')");
      rs = pStmt.executeQuery();
      while (rs.next())
      {
        datafileDetails.put(rs.getString(1), rs.getString(2));
      }
    }
    finally
    {
      // Closes the connection passed in, so the caller must not use it afterwards.
      JDBCUtil.close(connection, pStmt, rs);
    }
    return datafileDetails;
  }

  /**
   * Exclude Sparse Disk Group List from DG List for ASM storage location
   * dropdown
   */
  private void filterSparseDiskGroups()
  {
    ArrayList<DiskGroupAttributes> diskGroupList = new ArrayList<DiskGroupAttributes>();
    if (!sparseDgList.isEmpty() && !getDgList().isEmpty())
    {
      for (DiskGroupAttributes diskGroup : getDgList())
      {
        boolean diskGroupNotSparse = true;
        for (DiskGroupAttributes sparseDiskGroup : sparseDgList)
        {
          if (diskGroup.getDgName().equalsIgnoreCase(sparseDiskGroup.getDgName()))
          {
            diskGroupNotSparse = false;
            break;
          }
        }
        if (diskGroupNotSparse)
        {
          diskGroupList.add(diskGroup);
        }
      }
      this.setDgList(diskGroupList);
    }
  }

  private String fetchSourceFraSize()
  {
    String srcFraSize = null;
    try
    {
      // A null srcDbTarget throws a NullPointerException, which this SQLException handler does not
      // catch.
      srcFraSize = DbCloneUtil.getFraSize(this.srcDbTarget.getName(), this.srcDbTarget.getType());
    }
    catch (SQLException e)
    {

      s_logger.warning("Unable to get FRA size from EM repository: " + e.getMessage(), e);

    }
    if (!DbProvCommonUtil.isNullOrEmpty(srcFraSize))
    {
      // Zero or a missing value both fall back to "4650".
      if ("0".equals(srcFraSize))
      {
        srcFraSize = "4650";
      }
      else
      {
        // The size is divided by 1048576, e.g. "5368709120" becomes "5120.0".
        double fraSizeMb = Double.parseDouble(srcFraSize) / 1048576;
        srcFraSize = String.valueOf(fraSizeMb);
      }
    }
    else
    {
      srcFraSize = "4650";
    }
    return srcFraSize;
  }

  /**
   * Save picks the file-system branch from this flag alone, whatever asmStorage says.
   */
  public void setFsStorage(boolean fsStorage)
  {
    this.fsStorage = fsStorage;
  }

  public boolean isFsStorage()
  {
    return fsStorage;
  }

  public void setAsmStorage(boolean asmStorage)
  {
    this.asmStorage = asmStorage;
  }

  public boolean isAsmStorage()
  {
    return asmStorage;
  }

  public void setAsmStorageLoc(String asmStorageLoc)
  {
    this.asmStorageLoc = asmStorageLoc;
  }

  public String getAsmStorageLoc()
  {
    return asmStorageLoc;
  }

  public void setFsStorageLoc(String fsStorageLoc)
  {
    this.fsStorageLoc = fsStorageLoc;
  }

  public String getFsStorageLoc()
  {
    return fsStorageLoc;
  }

  public void setFraStorageLoc(String fraStorageLoc)
  {
    this.fraStorageLoc = fraStorageLoc;
  }

  public String getFraStorageLoc()
  {
    return fraStorageLoc;
  }

  /**
   * A value containing {ORACLE_BASE} is resolved only when saving with OFA on.
   */
  public void setDbFileLoc(String dbFileLoc)
  {
    this.dbFileLoc = dbFileLoc;
  }

  public String getDbFileLoc()
  {
    return dbFileLoc;
  }

  public void setTempFileLoc(String tempFileLoc)
  {
    this.tempFileLoc = tempFileLoc;
  }

  public String getTempFileLoc()
  {
    return tempFileLoc;
  }

  public void setCtrlFileLoc(String ctrlFileLoc)
  {
    this.ctrlFileLoc = ctrlFileLoc;
  }

  public String getCtrlFileLoc()
  {
    return ctrlFileLoc;
  }

  public void setRedoLogFileLoc(String redoLogFileLoc)
  {
    this.redoLogFileLoc = redoLogFileLoc;
  }

  public String getRedoLogFileLoc()
  {
    return redoLogFileLoc;
  }

  /**
   * Load overwrites this list when an ASM instance is found.
   */
  public void setDgList(ArrayList<DiskGroupAttributes> dgList)
  {
    this.dgList = dgList;
  }

  public ArrayList<DiskGroupAttributes> getDgList()
  {
    return this.dgList;
  }

  public void setFraSize(String fraSize)
  {
    this.fraSize = fraSize;
  }

  public String getFraSize()
  {
    return this.fraSize;
  }

  /**
   * Must be set before loadDataFromProcedure for the recreate details to be loaded.
   */
  public void setRecreateDatabase(boolean m_recreateDatabase)
  {
    this.m_recreateDatabase = m_recreateDatabase;
  }

  public boolean isRecreateDatabase()
  {
    return m_recreateDatabase;
  }

  /**
   * Needs destTargetName, destTargetType and srcDbCredGuid when recreate is enabled.
   */
  public void setDestTargetProperties(Map<String, String> destTargetProperties)
  {
    this.destTargetProperties = destTargetProperties;
  }

  public Map<String, String> getDestTargetProperties()
  {
    return this.destTargetProperties;
  }

  public boolean isSnapClone()
  {
    return this.m_snapClone;
  }

  public boolean isContSyncClone()
  {
    return this.m_contSyncClone;
  }

  public boolean isCloneDbClone()
  {
    return this.m_cloneDbClone;
  }

  public void setArchiveLog(boolean archiveLog)
  {
    this.archiveLog = archiveLog;
  }

  public boolean isArchiveLog()
  {
    return this.archiveLog;
  }

  public String getSrcReferenceDbName()
  {
    return this.srcReferenceDbName;
  }

  public void setFraDiskGroup(String fraDiskGroup)
  {
    this.fraDiskGroup = fraDiskGroup;
  }

  public String getFraDiskGroup()
  {
    return this.fraDiskGroup;
  }

  public TargetInstance getSrcDbTarget()
  {
    return this.srcDbTarget;
  }

  public void setSnapCloneEmc(boolean m_snapCloneEmc)
  {
    this.m_snapCloneEmc = m_snapCloneEmc;
  }

  public boolean isSnapCloneEmc()
  {
    return this.m_snapCloneEmc;
  }

  public void setSparseDgList(ArrayList<DiskGroupAttributes> sparseDgList)
  {
    this.sparseDgList = sparseDgList;
  }

  public ArrayList<DiskGroupAttributes> getSparseDgList()
  {
    return this.sparseDgList;
  }

  public void setSparseClone(boolean m_sparseClone)
  {
    this.m_sparseClone = m_sparseClone;
  }

  public boolean isSparseClone()
  {
    return this.m_sparseClone;
  }

  public void setAsmCtlStorageLoc(String asmCtlStorageLoc)
  {
    this.asmCtlStorageLoc = asmCtlStorageLoc;
  }

  public String getAsmCtlStorageLoc()
  {
    return this.asmCtlStorageLoc;
  }

  public void setExadataTestmaster(boolean exadataTestmaster)
  {
    this.exadataTestmaster = exadataTestmaster;
  }

  public boolean isExadataTestmaster()
  {
    return this.exadataTestmaster;
  }

  public void setDatafilesOwner(String datafilesOwner)
  {
    this.datafilesOwner = datafilesOwner;
  }

  public String getDatafilesOwner()
  {
    return this.datafilesOwner;
  }

  public void setDatafilesGroup(String datafilesGroup)
  {
    this.datafilesGroup = datafilesGroup;
  }

  public String getDatafilesGroup()
  {
    return this.datafilesGroup;
  }

  public void setDatafilesOwnerPerm(String datafilesOwnerPerm)
  {
    this.datafilesOwnerPerm = datafilesOwnerPerm;
  }

  public String getDatafilesOwnerPerm()
  {
    return this.datafilesOwnerPerm;
  }

  public void setDatafilesGroupPerm(String datafilesGroupPerm)
  {
    this.datafilesGroupPerm = datafilesGroupPerm;
  }

  public String getDatafilesGroupPerm()
  {
    return this.datafilesGroupPerm;
  }

  public void setOracleHomeGroups(List<String> oracleHomeGroups)
  {
    this.oracleHomeGroups = oracleHomeGroups;
  }

  public List<String> getOracleHomeGroups()
  {
    return this.oracleHomeGroups;
  }

  public void setTestmaster(boolean testmaster)
  {
    this.testmaster = testmaster;
  }

  public boolean isTestmaster()
  {
    return this.testmaster;
  }

  public void setRedoLogSize(String redoLogSize)
  {
    this.redoLogSize = redoLogSize;
  }

  public String getRedoLogSize()
  {
    return this.redoLogSize;
  }

  /**
   * Zero leaves DEGREE_OF_PARALLELISM unwritten on save.
   */
  public void setDegreeOfParalellism(int degreeOfParallelism)
  {
    this.degreeOfParallelism = degreeOfParallelism;
  }

  public int getDegreeOfParallelism()
  {
    return this.degreeOfParallelism;
  }

  public void setCloneType(String m_cloneType)
  {
    this.m_cloneType = m_cloneType;
  }

  public String getCloneType()
  {
    return this.m_cloneType;
  }

  /**
   * Written as ORACLE_HOME_LOC only on the new home path of saveStorageDetails.
   */
  public void setOracleHomeLoc(String m_oracleHomeLoc)
  {
    this.m_oracleHomeLoc = m_oracleHomeLoc;
  }

  public String getOracleHomeLoc()
  {
    return this.m_oracleHomeLoc;
  }

  public void setDestOracleHomeLoc(String m_destOracleHomeLoc)
  {
    this.m_destOracleHomeLoc = m_destOracleHomeLoc;
  }

  public String getDestOracleHomeLoc()
  {
    return this.m_destOracleHomeLoc;
  }

  /**
   * Replaces the placeholder in file-system paths on the new home path; it must be non-null there,
   * as contains is called on it.
   */
  public void setOracleBaseLoc(String m_oracleBaseLoc)
  {
    this.m_oracleBaseLoc = m_oracleBaseLoc;
  }

  public String getOracleBaseLoc()
  {
    return this.m_oracleBaseLoc;
  }

  public void setListenerName(String m_listenerName)
  {
    this.m_listenerName = m_listenerName;
  }

  public String getListenerName()
  {
    return this.m_listenerName;
  }

  public void setListenerPort(String m_listenerPort)
  {
    this.m_listenerPort = m_listenerPort;
  }

  public String getListenerPort()
  {
    return this.m_listenerPort;
  }

  /**
   * Switches saveDatabaseUsrGrps between one shared group and the six separate groups.
   */
  public void setUseSameGrp(boolean m_useSameGrp)
  {
    this.m_useSameGrp = m_useSameGrp;
  }

  public boolean isUseSameGrp()
  {
    return this.m_useSameGrp;
  }

  public void setOracleGroupName(String m_oracleGroupName)
  {
    this.m_oracleGroupName = m_oracleGroupName;
  }

  public String getOracleGroupName()
  {
    return this.m_oracleGroupName;
  }

  public void setOracleGroupOinstall(String m_oracleGroupOinstall)
  {
    this.m_oracleGroupOinstall = m_oracleGroupOinstall;
  }

  public String getOracleGroupOinstall()
  {
    return this.m_oracleGroupOinstall;
  }

  public void setOracleGroupOsdba(String m_oracleGroupOsdba)
  {
    this.m_oracleGroupOsdba = m_oracleGroupOsdba;
  }

  public String getOracleGroupOsdba()
  {
    return this.m_oracleGroupOsdba;
  }

  public void setOracleGroupOsoper(String m_oracleGroupOsoper)
  {
    this.m_oracleGroupOsoper = m_oracleGroupOsoper;
  }

  public String getOracleGroupOsoper()
  {
    return this.m_oracleGroupOsoper;
  }

  public void setOracleGroupOsbackupdba(String m_oracleGroupOsbackupdba)
  {
    this.m_oracleGroupOsbackupdba = m_oracleGroupOsbackupdba;
  }

  public String getOracleGroupOsbackupdba()
  {
    return this.m_oracleGroupOsbackupdba;
  }

  public void setOracleGroupOsdgdba(String m_oracleGroupOsdgdba)
  {
    this.m_oracleGroupOsdgdba = m_oracleGroupOsdgdba;
  }

  public String getOracleGroupOsdgdba()
  {
    return this.m_oracleGroupOsdgdba;
  }

  public void setOracleGroupOskmdba(String m_oracleGroupOskmdba)
  {
    this.m_oracleGroupOskmdba = m_oracleGroupOskmdba;
  }

  public String getOracleGroupOskmdba()
  {
    return this.m_oracleGroupOskmdba;
  }

  public void setCloneToCloud(boolean cloneToCloud)
  {
    this.cloneToCloud = cloneToCloud;
  }

  public boolean isCloneToCloud()
  {
    return this.cloneToCloud;
  }

  public void setConfigureTdeAtDest(boolean m_configureTdeAtDest)
  {
    this.m_configureTdeAtDest = m_configureTdeAtDest;
  }

  public boolean isConfigureTdeAtDest()
  {
    return this.m_configureTdeAtDest;
  }

  public void setDestWalletPassword(String m_destWalletPassword)
  {
    this.m_destWalletPassword = m_destWalletPassword;
  }

  public String getDestWalletPassword()
  {
    return this.m_destWalletPassword;
  }

  public void setConfirmDestWalletPassword(String m_confirmDestWalletPassword)
  {
    this.m_confirmDestWalletPassword = m_confirmDestWalletPassword;
  }

  public String getConfirmDestWalletPassword()
  {
    return this.m_confirmDestWalletPassword;
  }

  public void setUseSameWalletPwd(boolean m_useSameWalletPwd)
  {
    this.m_useSameWalletPwd = m_useSameWalletPwd;
  }

  public boolean isUseSameWalletPwd()
  {
    return this.m_useSameWalletPwd;
  }

  public void setCloneHome(String m_cloneHome)
  {
    this.m_cloneHome = m_cloneHome;
  }

  public String getCloneHome()
  {
    return this.m_cloneHome;
  }

  /**
   * Set on load from whether a source wallet password exists; there is no setter.
   */
  public boolean isSrcTdeEnabled()
  {
    return this.m_srcTdeEnabled;
  }

  public String getTmTargetGuid()
  {
    return this.m_tmTargetGuid;
  }

  public void setShowAllGrps(boolean m_showAllGrps)
  {
    this.m_showAllGrps = m_showAllGrps;
  }

  public boolean isShowAllGrps()
  {
    return this.m_showAllGrps;
  }

  public boolean isTargetCdb()
  {
    return this.m_targetCdb;
  }

  /**
   * Saved only for 18c and later, with '+' added for ASM wallet storage.
   */
  public void setDestWalletRootLoc(String m_destWalletRootLoc)
  {
    this.m_destWalletRootLoc = m_destWalletRootLoc;
  }

  public String getDestWalletRootLoc()
  {
    return this.m_destWalletRootLoc;
  }

  public void setDbVersion18cOrGreater(boolean m_dbVersion18cOrGreater)
  {
    this.m_dbVersion18cOrGreater = m_dbVersion18cOrGreater;
  }

  public boolean isDbVersion18cOrGreater()
  {
    return this.m_dbVersion18cOrGreater;
  }

  public void setWalletStorageType(String m_walletStorageType)
  {
    this.m_walletStorageType = m_walletStorageType;
  }

  public String getWalletStorageType()
  {
    return this.m_walletStorageType;
  }

  public void setDestDbSid(String m_destDbSid)
  {
    this.m_destDbSid = m_destDbSid;
  }

  public String getDestDbSid()
  {
    return this.m_destDbSid;
  }
  
  /**
   * Requires dbCredBean, which only loadDataFromProcedure creates.
   */
  public List<DbUserAccountBean> getDbuseraccounts()
  {
    return dbCredBean.getUserAccounts();
  }

  /**
   * Only the monitoring account (id tgtMonUserId) feeds the common password, its confirmation and
   * the monitoring user name; if several match, the last one wins.
   */
  private void setLocalVariablesfromCredBean()
  {
    for (DbUserAccountBean dbuser : this.getDbuseraccounts())
    {
      if ("tgtMonUserId".equals(dbuser.getId()))
      {
        this.setCommonDbPassword(dbuser.getPassword());
        this.setConfirmCommonDbPassword(dbuser.getConfirmPassword());
        this.setMonUsername( dbuser.getUserName());
      }
    }
  }
  
  /**
   * Set by load, by the credential accounts, or by callers; saveDbUserAccountDetails writes
   * whatever value is here.
   */
  public void setMonUsername(String monUsername)
  {
    this.monUsername = monUsername;
  }
  
  public String getMonUsername()
  {
    return monUsername;
  }

  public DbCredBean getDbCredBean()
  {
    return this.dbCredBean;
  }
  
  /**
   * Holds the SRC_DB_TARGET_NAME value that fetchSrcDatabaseVersion uses for the version lookup.
   */
  public void setSrcDbName(String srcDbName) 
  {
    this.srcDbName = srcDbName;
  }
  
  public String getSrcDbName() 
  {
    return this.srcDbName;
  }
  
  /**
   * Holds the SRC_DB_TARGET_TYPE value that fetchSrcDatabaseVersion stores here under this name.
   */
  public void setSrcDbTargetName(String srcDbTargetName) 
  {
    this.srcDbTargetName = srcDbTargetName;
  }
  
  public String getSrcDbTargetName() 
  {
    return this.srcDbTargetName;
  }

}
