/*
 * Turns a cloud-migration JSON payload into a flat map of named parameters, then writes those
 * parameters into a job procedure's configuration data. convert validates the payload, resolves
 * each credential into "name:owner" form, and fills the map section by section. For credentials
 * left blank it consults preferred credentials and the repository, and it hands each destination
 * to a loader chosen by target type, which may add entries. loadData copies a fixed list of keys
 * from such a map into ConfigData, skipping absent or blank values. convert sets the repository
 * connection that the host and ASM credential lookups read, so it must run before them.
 */
package oracle.sysman.emo.db.migration.migratedb;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.db.migration.clouddb.AbstractDestConfigDataLoader;
import oracle.sysman.emo.db.migration.clouddb.CloudMigrateInfo;
import oracle.sysman.emo.db.migration.clouddb.DataTransferInfo;
import oracle.sysman.emo.db.migration.clouddb.DatabaseInfo;
import oracle.sysman.emo.db.migration.clouddb.DestConfigFactory;
import oracle.sysman.emo.db.migration.clouddb.LiftInfo;
import oracle.sysman.emo.db.migration.clouddb.NewPdbInfo;
import oracle.sysman.emo.db.migration.clouddb.ShiftInfo;
import oracle.sysman.emo.db.migration.clouddb.SpaInfo;
import oracle.sysman.emo.db.migration.consolidation.execution.impl.ExecutionUtils;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;
import oracle.sysman.emo.util.common.configdata.api.JsonPayloadDataLoader;
import oracle.sysman.emo.util.common.configdata.api.Validator;

/**
 * Base for payload loaders; the parameter map built by convert is the shared hand-off between
 * convert, the destination-specific loaders and loadData.
 */
public abstract class AbstractMigrateDBConfigDataLoader
  implements JsonPayloadDataLoader<CloudMigrateInfo>
{
  private static final Logger s_log = 
    Logger.getLogger(AbstractMigrateDBConfigDataLoader.class);
  private static final String STRING_TYPE = "String";
  /**
   * Captured once, when the instance is created, from the current execution context. parseCred and
   * getASMCreds append this value as the credential owner, while the staging and new-PDB paths
   * read the EM user afresh.
   */
  private String emUser = EMExecutionContext.getExecutionContext().getEMUser();
  
  /**
   * Assigned at the start of each convert call; getHostCredName and getASMCreds query the
   * repository through it.
   */
  Connection repoCon;

  /**
   * Canonical spellings for the payload's storage type; convert matches input against these names
   * case-insensitively and stores the enum spelling.
   */
  private static enum STORAGE_TYPE {FILESYSTEM, ASM_STORAGE;}

  /**
   * No validator names are supplied, so no named validation runs for this loader.
   */
  public List<String> getValidators()
  {
    return Collections.emptyList();
  }

  /**
   * Returns an empty list for any payload, so convert's own checks are the only validation.
   */
  public List<Validator> getValidators(CloudMigrateInfo payload)
  {
    return Collections.emptyList();
  }

  /**
   * Copies every listed key, each as a String, from the map built by convert into configData. A
   * key missing from the map, mapped to a non-String, or holding a blank value leaves that
   * variable untouched. The variable's current locked state is passed along on each write.
   */
  public void loadData(Map<String, Object> inputParams, ConfigData configData)
    throws Exception
  {
    setConfigDataOfType(configData, inputParams, "VERIFY_ALL", "String");
    setConfigDataOfType(configData, inputParams, 
      "CLEANUP_REQUIRED", "String");
    setConfigDataOfType(configData, inputParams, 
      "SOURCE_DATABASE_TDE_WALLET_PWD", "String");
    setConfigDataOfType(configData, inputParams, 
      "DESTINATION_DATABASE_TDE_WALLET_PWD", "String");
    setConfigDataOfType(configData, inputParams, "TTS_PHASE", "String");
    setConfigDataOfType(configData, inputParams, 
      "TTS_ENCRYPTION_PASSWORD", "String");
    setConfigDataOfType(configData, inputParams, "STAGING_HOST_NAME", 
      "String");
    setConfigDataOfType(configData, inputParams, "STAGING_CRED_NAME", 
      "String");
    setConfigDataOfType(configData, inputParams, "STAGING_DIR", "String");
    setConfigDataOfType(configData, inputParams, 
      "IS_STAGING_DIR_SHARED_WITH_SOURCE", "String");
    setConfigDataOfType(configData, inputParams, 
      "SOURCE_DB_TARGET_NAME", "String");
    setConfigDataOfType(configData, inputParams, 
      "SOURCE_DB_TARGET_TYPE", "String");
    setConfigDataOfType(configData, inputParams, 
      "SOURCE_DATABASE_CREDENTIALS", "String");
    setConfigDataOfType(configData, inputParams, 
      "SOURCE_DATABASE_HOST_CREDENTIAL", "String");
    setConfigDataOfType(configData, inputParams, 
      "SOURCE_WORKING_DIRECTORY", "String");
    setConfigDataOfType(configData, inputParams, 
      "TABLESPACE_LIST", "String");
    setConfigDataOfType(configData, inputParams, 
      "DESTINATION_HOST_TARGET_NAME", "String");
    setConfigDataOfType(configData, inputParams, 
      "DESTINATION_HOST_TARGET_TYPE", "String");
    setConfigDataOfType(configData, inputParams, 
      "DESTINATION_DATABASE_CREDENTIAL", "String");
    setConfigDataOfType(configData, inputParams, 
      "DESTINATION_DATABASE_HOST_CREDENTIAL", "String");
    setConfigDataOfType(configData, inputParams, 
      "DESTINATION_WORKING_DIRECTORY", "String");
    setConfigDataOfType(configData, inputParams, "STORAGE_TYPE", "String");
    setConfigDataOfType(configData, inputParams, 
      "DESTINATION_HOST_NAME", "String");
    setConfigDataOfType(configData, inputParams, 
      "DESTINATION_STORAGE_DIRECTORY", "String");
    setConfigDataOfType(configData, inputParams, 
      "DESTINATION_ASM_CREDENTIALS", "String");
    setConfigDataOfType(configData, inputParams, 
      "NEW_PDB_NAME", "String");
    setConfigDataOfType(configData, inputParams, 
      "PDB_ADMIN_USER", "String");
    setConfigDataOfType(configData, inputParams, 
      "PDB_ADMIN_PWD", "String");
    setConfigDataOfType(configData, inputParams, 
      "DEGREE_OF_PARALLELISM", "String");
    setConfigDataOfType(configData, inputParams, 
    	       "PRE_MIGRATION_SCRIPT_URN", "String");
    setConfigDataOfType(configData, inputParams, 
    	       "POST_MIGRATION_SCRIPT_URN", "String");
    setConfigDataOfType(configData, inputParams, 
      "POST_MIGRATION_SQL_SCRIPT_URN", "String");
    setConfigDataOfType(configData, inputParams, 
  	       "IS_INCREMENTAL_PHASE", "String");
    setConfigDataOfType(configData, inputParams, 
      "SQL_TUNING_SET_NAME", "String");
    setConfigDataOfType(configData, inputParams, 
      "SPA_TASK_NAME", "String");
    setConfigDataOfType(configData, inputParams, 
      "SPA_STAGING_SCHEMA_NAME", "String");
    setConfigDataOfType(configData, inputParams, 
      "DATABASE_CREDENTIAL", "String");
    setConfigDataOfType(configData, inputParams, 
      "SOURCE_DATABASE_CRED_TYPE", "String");
    setConfigDataOfType(configData, inputParams, 
      "SOURCE_DB_NAMED_CREDENTIAL", "String");
    setConfigDataOfType(configData, inputParams, 
      "STAGING_TABLE_OWNER", "String");
    setConfigDataOfType(configData, inputParams, 
      "PERF_ANALYZE", "String");
    setConfigDataOfType(configData, inputParams, 
      "CREATE_STS", "String");
    setConfigDataOfType(configData, inputParams, 
      "USE_PREFERRED_STS", "String");
    setConfigDataOfType(configData, inputParams, 
      "STS_NAME", "String");
    setConfigDataOfType(configData, inputParams, 
      "STS_DESC", "String");
    setConfigDataOfType(configData, inputParams, 
      "STS_OWNER", "String");
    setConfigDataOfType(configData, inputParams, 
      "AWR_BASELINE_DAYS", "String");
    setConfigDataOfType(configData, inputParams, 
      "STAGING_TABLE", "String");
    setConfigDataOfType(configData, inputParams, 
      "SPA_TASK", "String");
    setConfigDataOfType(configData, inputParams, 
      "TRIAL_SOURCE_NAME", "String");
    setConfigDataOfType(configData, inputParams, 
      "TRIAL_DEST_NAME", "String");
    setConfigDataOfType(configData, inputParams, 
      "COMPARE_EXEC_NAME", "String");
    setConfigDataOfType(configData, inputParams, 
      "METRIC", "String");
    setConfigDataOfType(configData, inputParams, 
      "CLOUD_DB_CREDENTIAL", "String");
    setConfigDataOfType(configData, inputParams, 
      "CLOUD_DB_TARGET_NAME", "String");
    setConfigDataOfType(configData, inputParams, 
      "CLOUD_DB_TARGET_TYPE", "String");
    setConfigDataOfType(configData, inputParams, 
      "IMPORT_HOST", "String");
    setConfigDataOfType(configData, inputParams, 
      "IMPORT_HOST_NAMED_CREDENTIAL", "String");
    setConfigDataOfType(configData, inputParams, 
      "IMPORT_HOST_WORK_DIR", "String");
    setConfigDataOfType(configData, inputParams, 
      "NEW_PDB_ADMIN_USER", "String");
    setConfigDataOfType(configData, inputParams, 
      "NEW_PDB_ADMIN_PASSWORD", "String");
    setConfigDataOfType(configData, inputParams, 
  	       "CREATE_NEW_PDB", "String");
  }

  /**
   * Name of the deployment procedure whose configuration data these parameters fill.
   */
  public String getDynamicDPName()
  {
    return "DB_CONSOLIDATION_WRAPPER_TTS";
  }

  /**
   * Builds the parameter map in a fixed order, and that order matters. The SPA section reads
   * SOURCE_DATABASE_CREDENTIALS and the source target keys written by the source loop, and
   * destination loaders see every earlier entry. Missing payload, action, source list, storage or
   * destination each raise IllegalArgumentException after a severe log entry.
   */
  public Map<String, Object> convert(CloudMigrateInfo payload)
    throws Exception
  {
    // Must come first: the credential helpers called below look up host names and target
    // properties over this connection.
    this.repoCon = EMSecurityContext.getConnection();
    
    if (payload == null) {
      Exception e = new IllegalArgumentException("Migrate Database payload is empty.");
      s_log.severe("Migrate Database payload is empty.", e);
      throw e;
    }
    Map<String, Object> inputParams = new HashMap();
    ObjectMapper mapper = new ObjectMapper();
    mapper.writeValueAsString(payload);
    // The migration type is fixed for this loader and does not come from the payload.
    setInputParam(inputParams, "MIGRATION_TYPE", "ONLINE_TTS");

    // The action must be present and non-blank, but it is not copied into the map.
    if (isNullOrEmpty(payload.getAction())) {
      Exception e = new IllegalArgumentException("Migrate action is not specified.");
      s_log.severe(e.getMessage(), e);
      throw e;
    }
    // The subtype is stored as the TTS phase; the SPA section below also compares it with
    // "prepare" and "incremental".
    setInputParam(inputParams, "TTS_PHASE", payload.getSubType());
    setInputParam(inputParams, "TTS_ENCRYPTION_PASSWORD", payload.getEncryptionPassword());

    // Staging is optional; without a non-blank host name, no STAGING_* keys are set.
    if ((payload.getStaging() != null) && (!isNullOrEmpty(payload.getStaging().getHostName())))
    {
      setInputParam(inputParams, "STAGING_HOST_NAME", payload.getStaging().getHostName());

      String stagingHostCredName = payload.getStaging().getHostCredName();
      // With no staging credential name given, it is taken from the named credential linked to the
      // staging host's preferred HostCredsNormal credential set.
      if (stagingHostCredName == null)
      {
        EMCredentialReferenceForCredSet stagingCredRef = 
          (EMCredentialReferenceForCredSet)ConfigDataUtil.getCredentialReference(stagingHostCredName, 
          payload.getStaging().getHostName(), "host", "HostCredsNormal");

        stagingHostCredName = 
          stagingCredRef.getAssociatedNamedCredentialReference(payload
          .getStaging().getHostName()).getCredName();
        // The resolved name is qualified with the current EM user, for example "HOSTCRED" becomes
        // "HOSTCRED:SYSMAN" when that user is SYSMAN. After this append the value is never blank,
        // so the check below cannot throw on this path.
        stagingHostCredName = stagingHostCredName + ":" + EMExecutionContext.getExecutionContext().getEMUser();

        if (isNullOrEmpty(stagingHostCredName)) {
          Exception e = new IllegalArgumentException("Staging Host Credential is not specified.");
          s_log.severe(e.getMessage(), e);
          throw e;
        }

      }

      // A name supplied in the payload is stored exactly as given, without an owner being
      // appended.
      setInputParam(inputParams, "STAGING_CRED_NAME", stagingHostCredName);

      setInputParam(inputParams, "STAGING_DIR", payload
        .getStaging().getStagingDir());
      setInputParam(inputParams, "IS_STAGING_DIR_SHARED_WITH_SOURCE", String.valueOf(payload.getStaging()
        .isSharedWithSource()));
    }

    // At least one source entry is required.
    List<LiftInfo> liftList = payload.getSource();
    if ((liftList == null) || (liftList.isEmpty())) {
      Exception e = new IllegalArgumentException("Lift Database payload is empty.");
      s_log.severe("Lift Database payload is empty.", e);
      throw e;
    }

    // Every iteration writes the same keys, so with several source entries only the last one's
    // values remain. For two entries for DB1 and DB2, SOURCE_DB_TARGET_NAME ends as DB2.
    for (LiftInfo lift : liftList) {
      inputParams.size();

      DatabaseInfo dbInfo = lift.getDatabaseInfo();
      // Both credentials go through parseCred first: a given name lacking ":" gets the loader's EM
      // user appended, and a null name is resolved from preferred credentials.
      setInputParam(inputParams, "SOURCE_DATABASE_CREDENTIALS", 
        getCredName(dbInfo.getDbCredName(), dbInfo
        .getTargetName(), dbInfo.getTargetType())); setInputParam(inputParams, "SOURCE_DATABASE_HOST_CREDENTIAL", 
        getHostCredName(dbInfo.getHostCredName(), dbInfo
        .getTargetName(), dbInfo.getTargetType())); setInputParam(inputParams, "SOURCE_DB_TARGET_NAME", dbInfo
        .getTargetName());

      setInputParam(inputParams, "SOURCE_DB_TARGET_TYPE", dbInfo
        .getTargetType());
      // setInputParam drops null values, so a missing wallet password leaves the key unset rather
      // than storing null.
      setInputParam(inputParams, "SOURCE_DATABASE_TDE_WALLET_PWD", dbInfo.getTdeWalletPassword());
      String stgDir = lift.getStageDir(); setInputParam(inputParams, "SOURCE_WORKING_DIRECTORY", stgDir); setInputParam(inputParams, "TABLESPACE_LIST", lift
        .getTableSpaceList());
    }

    // Only non-blank script URNs are stored; blank ones leave their keys absent.
    if (payload.getCustomScripts() != null)
    {

		if (!isNullOrEmpty(payload.getCustomScripts().getPreMigrationScriptUrn()))
		{
			setInputParam(inputParams, "PRE_MIGRATION_SCRIPT_URN", 
	    	payload.getCustomScripts().getPreMigrationScriptUrn());
		}
		if (!isNullOrEmpty(payload.getCustomScripts().getPostMigrationScriptUrn()))
		{
			setInputParam(inputParams, "POST_MIGRATION_SCRIPT_URN", 
	    	payload.getCustomScripts().getPostMigrationScriptUrn());
		}
		if (!isNullOrEmpty(payload.getCustomScripts().getPostMigrationSqlScriptUrn()))
		{
			setInputParam(inputParams, "POST_MIGRATION_SQL_SCRIPT_URN", 
	    	payload.getCustomScripts().getPostMigrationSqlScriptUrn());
		}
    }
    
    // Defaults to "N" when the payload does not say whether this is the incremental roll-forward
    // phase.
    if (payload.getIsIncrementalRollForwardPhase() != null)
    {
    	setInputParam(inputParams, "IS_INCREMENTAL_PHASE", payload
    			.getIsIncrementalRollForwardPhase());
    }
    else
    {
    	setInputParam(inputParams, "IS_INCREMENTAL_PHASE", "N");
    }
    
    SpaInfo spaInfo = payload.getAnalyzePerformance();
    // Performance analysis runs only when SPA is requested and the subtype is neither "prepare"
    // nor "incremental". In every other case, PERF_ANALYZE is set to "FALSE" and no other SPA keys
    // are written.
    if ((spaInfo != null) && (spaInfo.isUseSPA()) && 
      (!"prepare".equals(payload.getSubType())) && (!"incremental".equals(payload.getSubType()))) {
      setInputParam(inputParams, "SOURCE_DATABASE_CRED_TYPE", "DBCredsSYSDBA");

      // Reuses the source credential already resolved in the loop above. Because it already
      // contains ":", parseCred in getCredName returns it unchanged.
      String credName = null;
      if (inputParams.get("SOURCE_DATABASE_CREDENTIALS") != null) {
        credName = inputParams.get("SOURCE_DATABASE_CREDENTIALS").toString();
      }
      setInputParam(
        inputParams, "SOURCE_DB_NAMED_CREDENTIAL", getCredName(credName, inputParams.get("SOURCE_DB_TARGET_NAME").toString(), inputParams.get("SOURCE_DB_TARGET_TYPE").toString()));

      setInputParam(inputParams, "STAGING_TABLE_OWNER", "SYSTEM");
      // Booleans are stored upper-cased, so true becomes "TRUE" and false becomes "FALSE".
      setInputParam(inputParams, "PERF_ANALYZE", String.valueOf(spaInfo.isUseSPA()).toUpperCase());
      setInputParam(inputParams, "CREATE_STS", String.valueOf(spaInfo.isCreateSTS()).toUpperCase());

      setInputParam(inputParams, "USE_PREFERRED_STS", String.valueOf(spaInfo.isUsePreferredSTS()).toUpperCase());

      if (spaInfo.getStsName() != null) {
        setInputParam(inputParams, "STS_NAME", spaInfo.getStsName());
      }

      if (spaInfo.getStsDesc() != null) {
        setInputParam(inputParams, "STS_DESC", spaInfo.getStsDesc());
      }

      if (spaInfo.getStsOwner() != null) {
        setInputParam(inputParams, "STS_OWNER", spaInfo.getStsOwner());
      }

      // A baseline of zero or fewer days leaves AWR_BASELINE_DAYS unset.
      if (spaInfo.getBaselineDurationDays() > 0) {
        setInputParam(inputParams, "AWR_BASELINE_DAYS", String.valueOf(spaInfo.getBaselineDurationDays()));
      }

      if (spaInfo.getStagingTable() != null) {
        setInputParam(inputParams, "STAGING_TABLE", String.valueOf(spaInfo.getStagingTable()));
      }

      if (spaInfo.getSpaTask() != null) {
        setInputParam(inputParams, "SPA_TASK", String.valueOf(spaInfo.getSpaTask()));
      }

      if (spaInfo.getTrialSourceExecutionName() != null) {
        setInputParam(inputParams, "TRIAL_SOURCE_NAME", String.valueOf(spaInfo.getTrialSourceExecutionName()));
      }

      if (spaInfo.getTrialDestExecutionName() != null) {
        setInputParam(inputParams, "TRIAL_DEST_NAME", String.valueOf(spaInfo.getTrialDestExecutionName()));
      }

      if (spaInfo.getCompareExecutionName() != null) {
        setInputParam(inputParams, "COMPARE_EXEC_NAME", String.valueOf(spaInfo.getCompareExecutionName()));
      }

      if (spaInfo.getCompareMetric() != null)
        setInputParam(inputParams, "METRIC", String.valueOf(spaInfo.getCompareMetric()));
    }
    else
    {
      setInputParam(inputParams, "PERF_ANALYZE", String.valueOf(false).toUpperCase());
    }

    // Storage details are required even though the type inside them may be blank.
    DataTransferInfo storage = payload.getStorage();
    if (storage == null) {
      Exception e = new IllegalArgumentException("Storage details are mandatory.");
      s_log.severe("Storage payload is empty.", e);
      throw e;
    }

    // With a blank type, neither the storage directory nor the type check is applied. A null type
    // also leaves STORAGE_TYPE unset, because setInputParam skips null values.
    String storageType = storage.getType();
    if (!isNullOrEmpty(storageType)) {
      setInputParam(inputParams, "DESTINATION_STORAGE_DIRECTORY", storage.getStorageDir());

      // Normalises case, so "asm_storage" is stored as "ASM_STORAGE"; any other non-blank value,
      // such as "nfs", is rejected.
      if (storageType.equalsIgnoreCase(STORAGE_TYPE.FILESYSTEM.toString()))
        storageType = STORAGE_TYPE.FILESYSTEM.toString();
      else if (storageType.equalsIgnoreCase(STORAGE_TYPE.ASM_STORAGE.toString()))
        storageType = STORAGE_TYPE.ASM_STORAGE.toString();
      else
      {
        Exception e = new IllegalArgumentException("Invalid storage type: " + storageType);
        s_log.severe("Invalid storage", e);
        throw e;
      }
    }
    setInputParam(inputParams, "STORAGE_TYPE", storageType);

    // At least one destination entry is required.
    if (ConfigDataUtil.isNullOrEmpty(payload.getDestination())) {
      Exception e = new IllegalArgumentException("Destination database details not specified.");
      s_log.severe(e.getMessage(), e);
      throw e;
    }

    // As with the sources, each destination overwrites the same keys, so the last entry's values
    // remain. Each destination's loader still runs against the map as it stands at that iteration.
    for (ShiftInfo si : payload.getDestination()) {
      DatabaseInfo di = si.getDatabaseInfo();

      setInputParam(inputParams, "DESTINATION_DATABASE_CREDENTIAL", 
        getCredName(di.getDbCredName(), di.getTargetName(), di
        .getTargetType()));

      setInputParam(inputParams, "DESTINATION_DATABASE_HOST_CREDENTIAL", 
        getHostCredName(di.getHostCredName(), di.getTargetName(), 
        di.getTargetType()));

      setInputParam(inputParams, "DESTINATION_HOST_TARGET_NAME", di.getTargetName());
      setInputParam(inputParams, "DESTINATION_HOST_TARGET_TYPE", di.getTargetType());
      setInputParam(inputParams, "DESTINATION_DATABASE_TDE_WALLET_PWD", di.getTdeWalletPassword());

      NewPdbInfo newPdbInfo = di.getNewPdbInfo();
      // When an admin credential name is given, it is split into name and owner, then resolved to
      // a username and password. These values overwrite the admin user and password on the
      // payload's NewPdbInfo object.
      if ((newPdbInfo != null) && (!isNullOrEmpty(newPdbInfo.getAdminCredName())))
      {
        String adminCredName = newPdbInfo.getAdminCredName();
        String credOwner = 
          EMExecutionContext.getExecutionContext().getEMUser();
        // Per the two-element results used below, index 0 and 1 of each array feed the next lookup
        // or the admin user and password respectively.
        String[] creds = 
          ExecutionUtils.getCredsSeparated(adminCredName, 
          credOwner);
        String[] dbCreds = 
          ExecutionUtils.getUsernamePasswordFromDBCreds(creds[0], creds[1]);
        newPdbInfo.setAdminUser(dbCreds[0]);
        newPdbInfo.setAdminPassword(dbCreds[1]);
      }

      // NEW_PDB_NAME and the admin keys are written only when new-PDB details exist; null fields
      // among them are skipped.
      if (newPdbInfo != null) {
        setInputParam(inputParams, "NEW_PDB_NAME", newPdbInfo.getName());
        setInputParam(inputParams, "PDB_ADMIN_USER", newPdbInfo.getAdminUser());
        setInputParam(inputParams, "PDB_ADMIN_PWD", newPdbInfo.getAdminPassword());
      }

      String hostTarget = si.getHostTarget();

      // With ASM storage and no host target in the payload, the destination database's own host is
      // used. For file-system storage a missing host target leaves DESTINATION_HOST_NAME unset.
      if ((ConfigDataUtil.isNullOrEmpty(si.getHostTarget())) && (STORAGE_TYPE.ASM_STORAGE.toString().equalsIgnoreCase(storageType)))
      {
        TargetInstance tgtInst = TargetManager.getInstance().getTargetInstance(di.getTargetName(), di
          .getTargetType());
        hostTarget = tgtInst.getHost();
      }

      // ASM credentials are resolved only for ASM storage, using the storage section's credential
      // name against this destination database.
      if (STORAGE_TYPE.ASM_STORAGE.toString().equalsIgnoreCase(storageType)) {
        setInputParam(inputParams, "DESTINATION_ASM_CREDENTIALS", 
          getASMCreds(storage.getAsmCredName(), di
          .getTargetName(), di.getTargetType(), this.repoCon));
      }

      setInputParam(inputParams, "DESTINATION_HOST_NAME", hostTarget);
      String stgDir = si.getStageDir(); setInputParam(inputParams, "DESTINATION_WORKING_DIRECTORY", stgDir);

      // The raw credential name is stored here, unlike DESTINATION_DATABASE_CREDENTIAL above,
      // which holds the parsed "name:owner" form.
      setInputParam(inputParams, "CLOUD_DB_CREDENTIAL", di.getDbCredName());
      setInputParam(inputParams, "CLOUD_DB_TARGET_NAME", di.getTargetName());
      setInputParam(inputParams, "CLOUD_DB_TARGET_TYPE", di.getTargetType());

      // The destination's target type selects a loader that adds its own entries to the same map.
      AbstractDestConfigDataLoader loader = DestConfigFactory.getInstance().getLoader(di.getTargetType());
      loader.loadConfig(si, inputParams);
    }

    return inputParams;
  }

  /**
   * Treats whitespace-only strings as empty, so "  " counts as missing.
   */
  private static boolean isNullOrEmpty(String s) {
    if ((s == null) || (s.trim().equals(""))) {
      return true;
    }

    return false;
  }

  /**
   * Central write for convert: blank names, null values and a null map are ignored without error.
   * Empty-string values are still stored; setStringToConfigData filters them out later in
   * loadData.
   */
  protected void setInputParam(Map<String, Object> inputParams, String varName, Object varVal)
  {
    try {
      if ((isNullOrEmpty(varName)) || (varVal == null) || 
        (inputParams == null)) return;
      inputParams.put(varName, varVal);
    } catch (Exception e) {
      s_log.warning("setinputparam", e);
    }
  }

  /**
   * Writes one key according to the type tag: "List" needs a List value and "String" needs a
   * String value. A value of the wrong type, or an absent key, is silently skipped.
   */
  private void setConfigDataOfType(ConfigData configData, Map<String, Object> inputParams, String key, String s)
    throws Exception
  {
    if (inputParams.containsKey(key)) {
      Object o = inputParams.get(key);
      if (s.equalsIgnoreCase("List")) {
        if ((o instanceof List)) {
          ConfigDataUtil.writeListToConfigData(configData, key, (List)inputParams.get(key), 
            configData.isVariableLocked(key));
        }
      }
      else if ((s.equalsIgnoreCase("String")) && (o instanceof String)) {
        setStringToConfigData(configData, (String)inputParams.get(key), key);
      }
    }
  }

  private void setStringToConfigData(ConfigData configData, String ipValue, String nameInDP) throws LockedVariableException, 
    Exception
  {
    // Blank or whitespace-only values are skipped, so the variable keeps whatever the
    // configuration data already held.
    if ((ipValue == null) || (ipValue.trim().equals(""))) return;
    ConfigDataUtil.setStringToConfigData(configData, nameInDP, ipValue, configData.isVariableLocked(nameInDP));
  }

  /**
   * Qualifies a credential name with an owner. A name without ":" gets ":" and the loader's EM
   * user appended, while one that already has an owner is returned as is. A null input is returned
   * as null, which is what the lookup methods test for.
   */
  private String parseCred(String credName)
  {
    if (ConfigDataUtil.isNullOrEmpty(credName))
      return credName;
    StringBuilder sb = new StringBuilder();
    sb.append(credName);
    if (credName.indexOf(":") == -1) {
      sb.append(":").append(this.emUser);
    }
    return sb.toString();
  }

  /**
   * Keeps only the first element produced by splitting the name on ":", so an owner suffix is
   * removed.
   */
  private String parseHostCred(String credName)
  {
    if (ConfigDataUtil.isNullOrEmpty(credName))
      return credName;
    if (credName.indexOf(":") != -1) {
      List credList = ConfigDataUtil.explodeString(credName, ":", false);
      credName = (String)credList.get(0);
    }
    return credName;
  }

  /**
   * Returns the given credential in "name:owner" form. When none was given, it resolves the named
   * credential behind the target's preferred DBCredsSYSDBA set and joins that credential's name
   * and owner with ":".
   */
  private String getCredName(String cred, String targetName, String targetType) throws EMCredentialException, SQLException
  {
    String credName = parseCred(cred);
    // Only a null input reaches this branch, since parseCred returns every non-null input as a
    // non-null string.
    if (credName == null)
    {
      EMCredentialReferenceForCredSet credRef = 
        (EMCredentialReferenceForCredSet)ConfigDataUtil.getCredentialReference(cred, 
        targetName, targetType, "DBCredsSYSDBA");

      credName = 
        credRef.getAssociatedNamedCredentialReference(targetName).getCredName() + ":" + 
        credRef.getAssociatedNamedCredentialReference(
        targetName).getCredOwner();
    }

    return credName;
  }

  /**
   * Like getCredName, but when no credential is given it finds the host of the database target
   * through the repository. It then resolves the host's preferred HostCredsNormal credential as
   * "name:owner".
   */
  private String getHostCredName(String cred, String dbTargetName, String dbTargetType) throws EMCredentialException, SQLException
  {
    String credName = parseCred(cred);
    if (credName == null)
    {
      String hostName = 
        ExecutionUtils.getHostName(this.repoCon, dbTargetName, dbTargetType);
      EMCredentialReferenceForCredSet credRef = 
        (EMCredentialReferenceForCredSet)ConfigDataUtil.getCredentialReference(cred, 
        hostName, "host", "HostCredsNormal");

      credName = 
        credRef.getAssociatedNamedCredentialReference(hostName).getCredName() + ":" + 
        credRef.getAssociatedNamedCredentialReference(hostName)
        .getCredOwner();
    }

    return credName;
  }

  /**
   * Resolves the ASM credential for a destination database. A given name is only qualified with an
   * owner. Otherwise the preferred ASMCredsSYSASM credential of the matching ASM target is looked
   * up, with the loader's EM user as owner rather than the credential's own owner.
   */
  private String getASMCreds(String cred, String dbName, String dbType, Connection conn) throws EMCredentialException, SQLException, TargetException, Exception
  {
    String credName = parseCred(cred);
    if (credName == null) {
      String asmTargetName = ConfigDataUtil.getASMTargetName(dbName, dbType);

      // A RAC database maps to an ASM cluster target; every other type, a pluggable database
      // included, starts as an ASM instance.
      String asmTargetType = dbType.equals("rac_database") ? "osm_cluster" : 
        "osm_instance";

      // For a pluggable database, the ASM target depends on its container database. The target's
      // properties are scanned for the container's GUID to find that database.
      if (dbType.equals("oracle_pdb")) {
        TargetManager tgtMgr = TargetManager.getInstance();
        TargetInstance inst = tgtMgr.getTargetInstance(dbName, dbType, conn);
        TargetProperties targetProperties = inst.getProperties();

        if (targetProperties != null) {
          Enumeration enu = targetProperties.elements();

          if (enu != null)
            while (enu.hasMoreElements()) {
              TargetProperty prop = (TargetProperty)enu.nextElement();
              String name = prop.getName();

              // Encrypted property values are skipped, since the GUID is passed to the repository
              // query as plain text.
              if ((!prop.isValueEncrypted()) && (name.equals("CDBTargetGuid"))) {
                String[] cdbTargetNameType = getTargetTypeAndNameByGuid(conn, prop.getValue());

                if (cdbTargetNameType != null) {
                  String cdbTargetType = cdbTargetNameType[1];
                  String cdbTargetName = cdbTargetNameType[0];

                  // Only a RAC container changes the result, switching to its ASM cluster;
                  // otherwise the scan continues and the initial instance-level choice stands.
                  if (cdbTargetType.equals("rac_database")) {
                    asmTargetType = "osm_cluster";
                    asmTargetName = ConfigDataUtil.getASMTargetName(cdbTargetName, cdbTargetType);

                    break;
                  }
                }
              }
            }
        }
      }

      EMCredentialReferenceForCredSet credRef = 
        (EMCredentialReferenceForCredSet)ConfigDataUtil.getCredentialReference(cred, 
        asmTargetName, asmTargetType, "ASMCredsSYSASM");

      credName = 
        credRef.getAssociatedNamedCredentialReference(asmTargetName, asmTargetType).getCredName() + ":" + this.emUser;
    }

    return credName;
  }

  /**
   * Looks up a target in the repository by its hex GUID. Despite the method name, the array holds
   * the name at index 0 and the type at index 1.
   */
  private static String[] getTargetTypeAndNameByGuid(Connection conn, String targetGuid) throws Exception
  {
    PreparedStatement stmt = null;
    ResultSet set = null;
    final String TARGET_NAME_AND_TYPE_QUERY_PREFIX = "SELECT  T.TARGET_NAME as target_name,    \n        T.TARGET_TYPE as target_type     \nFROM    MGMT_TARGETS T\nWHERE   T.TARGET_GUID = hextoraw(?) ";
    try {
      if (s_log.isFineEnabled()) {
        s_log.fine("[MigrationInternalApiTargetUtil] SQL: SELECT  T.TARGET_NAME as target_name,    \n        T.TARGET_TYPE as target_type     \nFROM    MGMT_TARGETS T\nWHERE   T.TARGET_GUID = hextoraw(?) ");
      }
      stmt = conn.prepareStatement("SELECT  T.TARGET_NAME as target_name,    \n        T.TARGET_TYPE as target_type     \nFROM    MGMT_TARGETS T\nWHERE   T.TARGET_GUID = hextoraw(?) ");

      // The GUID is bound as a hex string and converted by hextoraw in the query, so it must be
      // valid hex.
      stmt.setString(1, targetGuid);
      set = stmt.executeQuery();
      // Only the first matching row is read.
      if (set.next())
      {
        String name = set.getString("target_name");
        String type = set.getString("target_type");

        // A row with a null name or type falls through to the final return and yields null, the
        // same as no row.
        if ((name != null) && (type != null)) return new String[] { name, type };

      }
      else
      {
        return null;
      }
    } catch (Exception e) {
      throw e;
    } finally {
      // Closes the result set and statement on every path, the rethrown-exception path included;
      // the connection belongs to the caller and stays open.
      JDBCUtil.close(set);
      JDBCUtil.close(stmt);
    }

    return null;
  }
}
