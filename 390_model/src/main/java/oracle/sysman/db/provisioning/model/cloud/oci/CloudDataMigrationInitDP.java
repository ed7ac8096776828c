/*
 * Prepares the input configuration for the sub-procedures of a cloud database migration run, and
 * validates the source, destination and transfer settings along the way. The entry method picks
 * one preparation step from its first argument. Each step reads execution variables into an input
 * map, fills defaults and derived values back into the execution data, copies the non-blank inputs
 * into the configuration of a named sub-procedure, and stores that configuration under an
 * execution variable. Checks append tagged result lines to a shared list, which the entry method
 * persists after the step ends, whether it succeeded or threw. A hard check failure both records a
 * line and aborts the step with a ProcedureException.
 */
package oracle.sysman.db.provisioning.model.cloud.oci;

import java.math.BigInteger;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppIllegalDataFormatException;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.security.tde.util.TdeConfigUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfigurationManager;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.job.agent.AgentProxy;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.PropertyGetter;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.dbconfig.DBConfigDpFunction;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.util.TargetUtil;
import oracle.sysman.emo.db.migration.clouddb.MetadataUtil;
import oracle.sysman.emo.db.migration.clouddb.OCIConnectionUtil;
import oracle.sysman.emo.db.migration.consolidation.execution.impl.ExecutionUtils;
import oracle.sysman.emo.db.migration.consolidation.validation.ConsValidationUtils;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.perf.bean.spia.oneclick.OneClickSettingBean;
import oracle.sysman.emo.perf.bean.spia.oneclick.OneClickSettingService;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;
import oracle.sysman.emo.util.dbcreate.CreateDBUtil;

/**
 * Runs as a procedure function invoked with an execution context. The context, the validation list
 * and the migration type are instance fields, so every helper below assumes execute has already
 * set them during the current call.
 */
public class CloudDataMigrationInitDP extends DBConfigDpFunction {

  /**
   * Assigned at the start of every execute call. All helpers reach execution variables, repository
   * connections and the agent proxy through it, so none of them can run before execute.
   */
  private ExecutionContext ctx;

  /**
   * Messages for validation results are looked up here by key, in the client locale, and some are
   * filled in with MessageFormat placeholders.
   */
  private ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.db.provisioning.model.DbProvisioningModelMsg", NLSUtil.getClientLocale());
  /**
   * Accumulates one formatted line per validation in the order the checks run. execute persists it
   * only when it is non-empty, so a step that records nothing writes no metadata.
   */
  private List<String> validations = new ArrayList<>();
  /**
   * Taken from the second execute argument. Credential selection compares it with ONLINE_TTS
   * ignoring case, but the places that skip Data Pump argument lists compare in exact case, so
   * only the exact text ONLINE_TTS skips those lists.
   */
  String migrationType = null;

  private static final Logger s_log = Logger.getLogger(CloudDataMigrationInitDP.class);
  private static final String ONLINE_TTS = "ONLINE_TTS";
  /**
   * Target property holding a PDB's parent container GUID, read by isParallelOptimized to find the
   * container whose CPU count applies.
   */
  private static final String CDB_TARGET_GUID = "CDBTargetGuid";
  /**
   * Target property name for the CPU count; isParallelOptimized requires the requested parallelism
   * to be at least twice this value.
   */
  private static final String CPU_COUNT = "CPUCount";
  /**
   * Hidden init parameter read on the source database itself; any present value other than true
   * (ignoring case) counts as a success.
   */
  private static final String OPTIMIZER_GATHER_STATS = "_optimizer_gather_stats_on_load";
  /**
   * These three init parameters are fetched in one query on the source, or on its parent container
   * when the source is a PDB.
   */
  private static final String SGA_TARGET = "sga_target";
  private static final String AQ_TM_PROCESSES = "aq_tm_processes";
  private static final String STREAMS_POOL_SIZE = "streams_pool_size";

  /**
   * Status tag written into validation lines by logValidationStatus; unlike logValidation, its
   * WARNING and SKIPPED outcomes are recorded without ever aborting the step.
   */
  public enum MIGRATION_STATUS {
    SUCCESS,
    WARNING,
    SKIPPED,
    FAILED
  }
  /**
   * Inclusive bounds for an accepted streams_pool_size: 64*1024*1024 = 67108864 bytes and
   * 256*1024*1024 = 268435456 bytes. Both products fit in an int before they are widened.
   */
  private static final BigInteger _64MB = BigInteger.valueOf(64*1024*1024);
  private static final BigInteger _256MB = BigInteger.valueOf(256*1024*1024);

  @Override
  public Object execute(ExecutionContext ctx, Object[] arg) throws ProcedureException {
    if (arg == null || arg.length < 1) {
      return null;
    }
    // Stored before anything else because every helper reads execution data, connections and the
    // agent proxy through this field.
    this.ctx = ctx;
    String processType = (String) arg[0];
    // migrationType is assigned only when a second argument is present; otherwise the field keeps
    // whatever value it already holds.
    if (arg.length > 1) {
      migrationType = (String) arg[1];
    }
    try {
      if ("PREPARE_BACKUP_DATA".equals(processType)) {
        prepareBackupConfigData();
      } else if ("PREPARE_UPLOAD_DATA".equals(processType)) {
        prepareUploadConfigData();
      } else if ("PREPARE_DATA_TRANSFER".equals(processType)) {
        prepareDataTransferConfigData();
      } else if ("PREPARE_IMPORT_DATA".equals(processType)) {
        prepareImportConfigData();
      } else if ("SPA_PREPARE_DATA".equals(processType)) {
        prepareSpaPrepareConfigData();
      } else if ("SPA_RUN_TRIALS_DATA".equals(processType)) {
        prepareSpaRunConfigData();
      }

    } catch (Exception e) {
      // Every failure, including the ProcedureException thrown by logValidationError, is logged
      // and rewrapped with its localized message, so callers always receive a ProcedureException.
      s_log.severe("Error during Cloud Data Migration DP function execution: " + e.getLocalizedMessage(), e);
      throw new ProcedureException(e.getLocalizedMessage(), e);
    } finally {
      // Runs on success and on failure alike, so lines recorded before a failing check are still
      // persisted under this execution's GUID.
      if (!ConfigDataUtil.isNullOrEmpty(validations)) {
        String execId = ctx.getExecutionGUID();
        writeDebugMsgToJobLog(ctx, "Execution GUID: " + execId + " Execution Id: " + ctx.getExecutionId() + " JobId: " + ctx.getJobId() + "\n");
        try {
          MetadataUtil.upsertValidationResultsMetadata(execId, validations, "TRUE");
        } catch (Exception e) {
          // logValidationError throws, so a persistence failure raises a ProcedureException from
          // this finally block, and that exception takes the place of any exception already
          // propagating from the step.
          logValidationError("ERROR", "Error occured while persisting validation results: " + e.getMessage());
        }
      }
    }
    return null;
  }

  /**
   * Builds the export sub-procedure configuration in a fixed order. It collects the inputs, fills
   * the required defaults back into both the execution data and the map, copies the non-blank
   * values into BACKUP_DB_DP's configuration, stores it as BACKUP_CONFIG_DATA, and then runs
   * advisory checks.
   */
  private void prepareBackupConfigData() throws Exception {
    ConfigData dynamicDPData = ConfigDataUtil.getConfigDataForProcedure(ctx.getContextConnection(), "BACKUP_DB_DP");
    Map<String, Object> inputParams = collectBackupParams(ctx.getExecutionData());
    // Must run before the copying below, because it adds SOURCE_HOST and any generated component
    // name, description and location to inputParams. It throws when the target name or type is
    // missing.
    setRequiredValuesForBackup(inputParams);

    setStringToConfigData(inputParams, "VALIDATE_ONLY", dynamicDPData, "VALIDATE_ONLY");
    setStringToConfigData(inputParams, "SOURCE_DB_TARGET_NAME", dynamicDPData, "SOURCE_TARGET");
    setStringToConfigData(inputParams, "SOURCE_DB_TARGET_TYPE", dynamicDPData, "SOURCE_TARGET_TYPE");
    setStringToConfigData(inputParams, "SOURCE_DB_NAMED_CREDENTIAL", dynamicDPData, "DATABASE_CREDENTIAL");
    setStringToConfigData(inputParams, "SOURCE_RAC_REF_NODE", dynamicDPData, "REF_NODE_SELECTED");
    setStringToConfigData(inputParams, "SOURCE_HOST_NAMED_CREDENTIAL", dynamicDPData, "HOST_NAMED_CREDENTIAL");
    setStringToConfigData(inputParams, "SOURCE_HOST_WORK_DIR", dynamicDPData, "WORKING_DIRECTORY");
    setStringToConfigData(inputParams, "BACKUP_TYPE", dynamicDPData, "BACKUP_TYPE");
    setStringToConfigData(inputParams, "EXPORT_ENCRYPTION_PASSWORD", dynamicDPData, "EXPORT_ENCRYPTION_PASSWORD");
    setStringToConfigData(inputParams, "BACKUP_ENTITY_NAME", dynamicDPData, "ENTITY_NAME");
    setStringToConfigData(inputParams, "BACKUP_ENTITY_DESC", dynamicDPData, "ENTITY_DESC");
    setStringToConfigData(inputParams, "BACKUP_ENTITY_LOCATION", dynamicDPData, "ENTITY_LOCATION");
    setStringToConfigData(inputParams, "CUSTOM_PRE_SCRIPT_URN", dynamicDPData, "CUSTOM_PRE_SCRIPT_URN");
    // Copied only when collected, which means a run that is not exactly ONLINE_TTS and has a
    // non-empty EXPORT_ARGS_LIST.
    setListToConfigData(inputParams, "EXPORT_ARGS_LIST", dynamicDPData, "EXPORT_ARGS_LIST");
    // Stored before the recommendation and TDE checks, so the configuration is in place even
    // though those checks only record results.
    setConfigData(ctx.getExecutionData(), "BACKUP_CONFIG_DATA", dynamicDPData);

    // Records WARNING, SUCCESS or SKIPPED lines. The PARALLEL check at its end is outside any
    // catch, so an exception from the CPU lookup still reaches execute.
    checkRecommendationsForExport(inputParams);

    // Catches its own failures and writes them only to the job log, so a TDE problem never aborts
    // backup preparation.
    tdeValidation(inputParams);
  }

  /**
   * Prepares SPA_PREPARE_DP's configuration and stores it as SPA_PREPARE_CONFIG_DATA. It reuses
   * backup parameter collection, so the source target, credential and host are resolved and
   * checked exactly as for export.
   */
  private void prepareSpaPrepareConfigData() throws Exception {
    ConfigData dynamicDPData = ConfigDataUtil.getConfigDataForProcedure(ctx.getContextConnection(), "SPA_PREPARE_DP");
    // Runs first so that the generated STS, staging table and trial names are already in the
    // execution data when the collectors below read them.
    initializeVariablesForSpa();
    Map<String, Object> inputParams = collectBackupParams(ctx.getExecutionData());
    setRequiredValuesForBackup(inputParams);
    collectSpaPrepareParams(ctx.getExecutionData(), inputParams);

    setStringToConfigData(inputParams, "SOURCE_DB_TARGET_NAME", dynamicDPData, "SOURCE_TARGET");
    setStringToConfigData(inputParams, "SOURCE_DB_TARGET_TYPE", dynamicDPData, "SOURCE_TARGET_TYPE");
    setStringToConfigData(inputParams, "SOURCE_DB_NAMED_CREDENTIAL", dynamicDPData, "DATABASE_CREDENTIAL");
    setStringToConfigData(inputParams, "SOURCE_HOST_WORK_DIR", dynamicDPData, "WORKING_DIRECTORY");

    setStringToConfigData(inputParams, "CREATE_STS", dynamicDPData, "CREATE_STS");
    setStringToConfigData(inputParams, "USE_PREFERRED_STS", dynamicDPData, "USE_PREFERRED_STS");
    setStringToConfigData(inputParams, "STS_NAME", dynamicDPData, "STS_NAME");
    setStringToConfigData(inputParams, "STS_OWNER", dynamicDPData, "STS_OWNER");
    setStringToConfigData(inputParams, "STS_DESC", dynamicDPData, "STS_DESC");
    setStringToConfigData(inputParams, "AWR_BASELINE_DAYS", dynamicDPData, "AWR_BASELINE_DAYS");
    setStringToConfigData(inputParams, "STAGING_TABLE_NAME", dynamicDPData, "STAGING_TABLE_NAME");

    setStringToConfigData(inputParams, "VALIDATE_ONLY", dynamicDPData, "VALIDATE_ONLY");
    setStringToConfigData(inputParams, "STAGING_TABLE_OWNER", dynamicDPData, "STAGING_TABLE_OWNER");

    // For anything except exact ONLINE_TTS, the SCHEMAS value parsed from EXPORT_ARGS_LIST is
    // written directly, even as null when no SCHEMAS option exists, and the variable's lock flag
    // is kept as configured.
    if (migrationType == null || !migrationType.equals(ONLINE_TTS)) {
      Map<String, String> exportArgs = getDatapumpOptions("EXPORT_ARGS_LIST");
      ConfigDataUtil.setStringToConfigData(dynamicDPData, "SCHEMAS", exportArgs.get("SCHEMAS"),
          dynamicDPData.isVariableLocked("SCHEMAS"));

    }

    setConfigData(ctx.getExecutionData(), "SPA_PREPARE_CONFIG_DATA", dynamicDPData);
  }

  /**
   * Parses a list variable of KEY=VALUE strings into a map with trimmed, upper-cased keys and
   * trimmed values. It splits at the first '=', so 'query=a=b' gives QUERY -> 'a=b', and ' schemas
   * = HR,SCOTT ' gives SCHEMAS -> 'HR,SCOTT'. Entries without '=' are dropped, a later duplicate
   * key overwrites an earlier one, and a missing variable gives an empty map rather than null.
   */
  private Map<String, String> getDatapumpOptions(String varName) throws ProcedureException {
    List<String> options = getVariableValueAsList(ctx.getExecutionData(), varName);
    Map<String, String> optionsMap = new HashMap<>();
    if (options != null) {
      for (String option : options) {
        int sepIndex = option.indexOf("=");
        if (sepIndex >= 0) {
          String key = option.substring(0, sepIndex);
          String value = option.substring(sepIndex + 1);
          optionsMap.put(key.trim().toUpperCase(), value.trim());
        }
      }
    }
    return optionsMap;
  }

  /**
   * Fills every SPA name variable that is still blank and writes each result back into the
   * execution data. All generated names share one timestamp suffix, so the objects created for one
   * run are named alike.
   */
  private void initializeVariablesForSpa() throws LockedVariableException, EMCredentialException, SQLException {

    boolean isUsePreferredSTS = false;

    // Boolean.valueOf treats anything other than 'true' (ignoring case) as false, so any other
    // value leaves the preferred set unused.
    String usePreferredSTS = getVariableValueAsString("USE_PREFERRED_STS");

    if (!ConfigDataUtil.isNullOrEmpty(usePreferredSTS)) {
      isUsePreferredSTS = Boolean.valueOf(usePreferredSTS);
    }

    if (isUsePreferredSTS) {
      // Runs before STS_NAME and STS_OWNER are read below, so a preferred set from stored settings
      // replaces the user's values and prevents a generated name.
      fetchPreferredSTS();
    }

    String stsName = getVariableValueAsString("STS_NAME");
    String uniqueTimestamp = getVariableValueAsString("UNIQUE_TIMESTAMP");
    String stagingTable = getVariableValueAsString("STAGING_TABLE_NAME");
    String spaTask = getVariableValueAsString("SPA_TASK");
    String trialSourceName = getVariableValueAsString("TRIAL_SOURCE_NAME");
    String trialDestName = getVariableValueAsString("TRIAL_DEST_NAME");
    String compareExecName = getVariableValueAsString("COMPARE_EXEC_NAME");
    String trialDestNameNoIndexes = getVariableValueAsString("TRIAL_DEST_NAME_NO_INDEXES");
    String compareExecNameNoIndexes = getVariableValueAsString("COMPARE_EXEC_NAME_NO_INDEXES");
    String spaMetric = getVariableValueAsString("SPA_COMPARE_METRIC");
    String stsNameRemapped = getVariableValueAsString("STS_NAME_REMAPPED");
    String stsOwner = getVariableValueAsString("STS_OWNER");

    // Generated once and stored, so a later call in the same execution reuses it instead of
    // creating fresh names. Every generated default below depends on it.
    if (DbProvCommonUtil.isNullOrEmpty(uniqueTimestamp)) {
      uniqueTimestamp = System.currentTimeMillis() + "";
      setVariableValue("UNIQUE_TIMESTAMP", uniqueTimestamp, ctx.getExecutionData());
    }
    if (DbProvCommonUtil.isNullOrEmpty(stsName)) {
      // Example with timestamp 12345: the defaults become STS_EM_DP_12345, STGTAB_EM_DP_12345,
      // SPA_TASK_EM_DP_12345 and so on. The description is set only together with a generated STS
      // name.
      stsName = "STS_EM_DP_" + uniqueTimestamp;
      String stsDesc = "Auto-generated SQL Tuning Set by EM SPA DP";
      setVariableValue("STS_NAME", stsName, ctx.getExecutionData());
      setVariableValue("STS_DESC", stsDesc, ctx.getExecutionData());
    }
    if (DbProvCommonUtil.isNullOrEmpty(stagingTable)) {
      stagingTable = "STGTAB_EM_DP_" + uniqueTimestamp;
      setVariableValue("STAGING_TABLE_NAME", stagingTable, ctx.getExecutionData());
    }
    if (DbProvCommonUtil.isNullOrEmpty(spaTask)) {
      spaTask = "SPA_TASK_EM_DP_" + uniqueTimestamp;
      setVariableValue("SPA_TASK", spaTask, ctx.getExecutionData());
    }
    if (DbProvCommonUtil.isNullOrEmpty(trialSourceName)) {
      trialSourceName = "TS_EM_DP_" + uniqueTimestamp;
      setVariableValue("TRIAL_SOURCE_NAME", trialSourceName, ctx.getExecutionData());
    }
    if (DbProvCommonUtil.isNullOrEmpty(trialDestName)) {
      trialDestName = "TD_EM_DP_" + uniqueTimestamp;
      setVariableValue("TRIAL_DEST_NAME", trialDestName, ctx.getExecutionData());
    }
    if (DbProvCommonUtil.isNullOrEmpty(compareExecName)) {
      compareExecName = "CE_EM_DP_" + uniqueTimestamp;
      setVariableValue("COMPARE_EXEC_NAME", compareExecName, ctx.getExecutionData());
    }
    if (DbProvCommonUtil.isNullOrEmpty(trialDestNameNoIndexes)) {
      trialDestNameNoIndexes = "TD_EM_DP_NI_" + uniqueTimestamp;
      setVariableValue("TRIAL_DEST_NAME_NO_INDEXES", trialDestNameNoIndexes, ctx.getExecutionData());
    }
    if (DbProvCommonUtil.isNullOrEmpty(compareExecNameNoIndexes)) {
      compareExecNameNoIndexes = "CE_EM_DP_NI_" + uniqueTimestamp;
      setVariableValue("COMPARE_EXEC_NAME_NO_INDEXES", compareExecNameNoIndexes, ctx.getExecutionData());
    }
    if (DbProvCommonUtil.isNullOrEmpty(spaMetric)) {
      spaMetric = "elapsed_time";
      setVariableValue("SPA_COMPARE_METRIC", spaMetric, ctx.getExecutionData());
    }

    // Keeps at most ten characters of the STS name, then appends 'REMAP_' and the timestamp. For
    // example, 'STS_EM_DP_12345' gives 'STS_EM_DP_' + 'REMAP_12345' = 'STS_EM_DP_REMAP_12345'. A
    // name of ten characters or fewer is used whole.
    if (DbProvCommonUtil.isNullOrEmpty(stsNameRemapped)) {
      stsNameRemapped = stsName;
      if (stsNameRemapped.length() > 10) {
        stsNameRemapped = stsNameRemapped.substring(0, 10);
      }
      stsNameRemapped = stsNameRemapped + "REMAP_" + uniqueTimestamp;
      setVariableValue("STS_NAME_REMAPPED", stsNameRemapped, ctx.getExecutionData());
    }
    String credName = getVariableValueAsString("SOURCE_DB_NAMED_CREDENTIAL");
    String targetName = getVariableValueAsString("SOURCE_DB_TARGET_NAME");
    String targetType = getVariableValueAsString("SOURCE_DB_TARGET_TYPE");
    // Only when no owner was given or preferred: the owner becomes the database user name of the
    // source credential, upper-cased. If no credential or user name is found, STS_OWNER stays
    // blank.
    if (DbProvCommonUtil.isNullOrEmpty(stsOwner)) {
      String prefCredSetName = ConfigUtil.getAvailablePreferredCredentialSet(credName, targetName, targetType, false);
      EMCredentialReference sourceDBCreds = ConfigDataUtil.getCredentialReference(credName, targetName, targetType, prefCredSetName);
      if (sourceDBCreds != null) {
        stsOwner = ConfigUtil.getDBUsername(sourceDBCreds);
      }
      if (!ConfigDataUtil.isNullOrEmpty(stsOwner)) {
        setVariableValue("STS_OWNER", stsOwner.toUpperCase(), ctx.getExecutionData());
      }
    }

    String stagingTableSchema = getVariableValueAsString("STAGING_TABLE_OWNER");
    // Writes back the value just read, unchanged, including null when the variable was absent.
    setVariableValue("STAGING_TABLE_OWNER", stagingTableSchema, ctx.getExecutionData());

    // When an enclosing FINAL_CONFIG_DATA variable exists, its configuration receives the staging
    // table name and schema chosen above; without that variable this part is skipped.
    Variable configDataVar = ctx.getExecutionData().getVar("FINAL_CONFIG_DATA");
    if (configDataVar != null) {
      ConfigData innerDynamicConfigData = (ConfigData) configDataVar.getValue();
      ExecutionUtils.setValueToDPVariable(innerDynamicConfigData, null, "SPA_STAGING_TABLE_NAME", stagingTable, false);
      ExecutionUtils.setValueToDPVariable(innerDynamicConfigData, null, "SPA_STAGING_SCHEMA_NAME", stagingTableSchema, false);
    }
  }

  /**
   * Looks up the stored quick-setup settings for the source target through the repository
   * connection. When settings exist it overwrites STS_NAME and STS_OWNER; when none exist it
   * leaves both variables as they were.
   */
  private void fetchPreferredSTS() throws SQLException, LockedVariableException {

    String targetName = getVariableValueAsString("SOURCE_DB_TARGET_NAME");
    String targetType = getVariableValueAsString("SOURCE_DB_TARGET_TYPE");
    Connection repoConn = ctx.getContextConnection();
    s_log.info("Fetching preferred STS from Quick SPA setup");
    OneClickSettingBean settings = OneClickSettingService.querySettings(targetName, targetType, repoConn);
    if (settings == null) {
      s_log.info("No Quick SPA settings found for " + targetName);
      return;
    }
    setVariableValue("STS_NAME", settings.getStsName(), ctx.getExecutionData());
    setVariableValue("STS_OWNER", settings.getStsOwner(), ctx.getExecutionData());
    s_log.info("Preferred STS name is " + settings.getStsName() + ", Owner is " + settings.getStsOwner());

  }

  /**
   * Returns the per-SQL time limit from the source target's stored settings, or the string '300'
   * when no settings exist. It reads through the connection of the current EMExecutionContext
   * rather than through ctx.
   */
  private String getQuickSpaSettingsLocalTimeout() throws SQLException {
    Connection repoConn = EMExecutionContext.getExecutionContext().getConnection();

    String targetName = getVariableValueAsString("SOURCE_DB_TARGET_NAME");
    String targetType = getVariableValueAsString("SOURCE_DB_TARGET_TYPE");

    OneClickSettingBean settings = OneClickSettingService.querySettings(targetName, targetType, repoConn);
    String perSQLtimeLimit = "300";
    if (settings != null) {
      perSQLtimeLimit = settings.getPerSQLTimeLimit();
    }
    return perSQLtimeLimit;
  }

  /**
   * Prepares SPA_RUN_TRIALS_DP against the destination database and stores it as
   * SPA_RUN_CONFIG_DATA. Import-side inputs supply the target, credential and work directory, and
   * the SPA inputs supply the names generated during the prepare step.
   */
  private void prepareSpaRunConfigData() throws Exception {
    ConfigData dynamicDPData = ConfigDataUtil.getConfigDataForProcedure(ctx.getContextConnection(), "SPA_RUN_TRIALS_DP");
    // Reuses import collection, so the destination credential falls back to preferred credentials
    // in the same way as for the import step.
    Map<String, Object> inputParams = collectImportParams(ctx.getExecutionData());
    collectSpaRunParams(ctx.getExecutionData(), inputParams);
    setStringToConfigData(inputParams, "CLOUD_DB_TARGET_NAME", dynamicDPData, "DEST_TARGET");
    setStringToConfigData(inputParams, "CLOUD_DB_TARGET_TYPE", dynamicDPData, "DEST_TARGET_TYPE");
    setStringToConfigData(inputParams, "CLOUD_DB_CREDENTIAL", dynamicDPData, "DATABASE_CREDENTIAL");
    setStringToConfigData(inputParams, "IMPORT_HOST_WORK_DIR", dynamicDPData, "WORKING_DIRECTORY");
    setStringToConfigData(inputParams, "STAGING_TABLE_NAME", dynamicDPData, "STAGING_TABLE_NAME");
    setStringToConfigData(inputParams, "STAGING_TABLE_OWNER", dynamicDPData, "STAGING_TABLE_OWNER");
    setStringToConfigData(inputParams, "SPA_TASK", dynamicDPData, "SPA_TASK");
    setStringToConfigData(inputParams, "STS_NAME", dynamicDPData, "STS_NAME");
    setStringToConfigData(inputParams, "STS_OWNER", dynamicDPData, "STS_OWNER");
    // OLD_STS_OWNER and STS_OWNER come from collectSpaRunParams, which maps the owner through any
    // REMAP_SCHEMA import option.
    setStringToConfigData(inputParams, "OLD_STS_OWNER", dynamicDPData, "OLD_STS_OWNER");
    setStringToConfigData(inputParams, "COMPARE_EXEC_NAME", dynamicDPData, "COMPARE_EXEC_NAME");
    setStringToConfigData(inputParams, "COMPARE_EXEC_NAME_NO_INDEXES", dynamicDPData, "COMPARE_EXEC_NAME_NO_INDEXES");
    setStringToConfigData(inputParams, "SPA_COMPARE_METRIC", dynamicDPData, "METRIC");
    setStringToConfigData(inputParams, "TRIAL_SOURCE_NAME", dynamicDPData, "TRIAL_SOURCE_NAME");
    setStringToConfigData(inputParams, "TRIAL_DEST_NAME", dynamicDPData, "TRIAL_DEST_NAME");
    setStringToConfigData(inputParams, "TRIAL_DEST_NAME_NO_INDEXES", dynamicDPData, "TRIAL_DEST_NAME_NO_INDEXES");
    setStringToConfigData(inputParams, "STS_NAME_REMAPPED", dynamicDPData, "STS_NAME_REMAPPED");
    setStringToConfigData(inputParams, "VALIDATE_ONLY", dynamicDPData, "VALIDATE_ONLY");
    setStringToConfigData(inputParams, "FULL_MODE_USER_SCHEMAS", dynamicDPData, "FULL_MODE_USER_SCHEMAS");

    if (migrationType == null || !migrationType.equals(ONLINE_TTS)) {
      Map<String, String> exportArgs = getDatapumpOptions("EXPORT_ARGS_LIST");
      ConfigDataUtil.setStringToConfigData(dynamicDPData, "SCHEMAS", exportArgs.get("SCHEMAS"),
          dynamicDPData.isVariableLocked("SCHEMAS"));

    }
    // Written directly rather than through setStringToConfigData, so no blank check applies;
    // without stored settings the value is '300'.
    ConfigDataUtil.setStringToConfigData(dynamicDPData, "PER_SQL_TIME_LIMIT", getQuickSpaSettingsLocalTimeout(),
        dynamicDPData.isVariableLocked("PER_SQL_TIME_LIMIT"));
    setConfigData(ctx.getExecutionData(), "SPA_RUN_CONFIG_DATA", dynamicDPData);
  }

  /**
   * Validates the source target, resolves the source host, fills default component metadata, and
   * looks up the dump directory path. When no schemas are given, it also records the list of user
   * schemas. Each default goes both into the execution data and into inputParams, so the later
   * copying sees it.
   */
  private void setRequiredValuesForBackup(Map<String, Object> inputParams) throws Exception {
    String targetName = (String) inputParams.get("SOURCE_DB_TARGET_NAME");
    if (DbProvCommonUtil.isNullOrEmpty(targetName)) {
      throw new IllegalArgumentException("Target name is empty. Specify a valid target name (SOURCE_DB_TARGET_NAME).");
    }
    String targetType = (String) inputParams.get("SOURCE_DB_TARGET_TYPE");
    if (DbProvCommonUtil.isNullOrEmpty(targetType)) {
      throw new IllegalArgumentException("Target type is empty. Specify a valid target type (SOURCE_DB_TARGET_TYPE).");
    }

    writeDebugMsgToJobLog(ctx, "About to fetch the source database details from the EM repository.\n");
    // For rac_database or cluster targets, the host defaults to the target's own host unless a
    // reference node is given. Either way, that host must match a member instance, or the step
    // fails.
    TargetInstance targetInstance = TargetManager.getInstance().getTargetInstance(targetName, targetType);
    String hostName = targetInstance.getHost();
    if (targetInstance.getType().equals("rac_database") || targetInstance.getType().equals("cluster")) {
      String refHostName = (String) inputParams.get("SOURCE_RAC_REF_NODE");
      if (!DbProvCommonUtil.isNullOrEmpty(refHostName)) {
        hostName = refHostName;
      }

      // Used only as an existence check; a null result aborts with IllegalArgumentException.
      TargetInstance refTargetInstance = getDbNodeInstance(hostName, targetName, targetType);
      if (refTargetInstance == null) {
        throw new IllegalArgumentException("Unable to fetch the RAC node for the reference host:" + hostName);
      }
    }
    // Overwrites any SOURCE_HOST the user supplied, so the host always follows the target or the
    // chosen reference node.
    setVariableValue("SOURCE_HOST", hostName, ctx.getExecutionData());
    inputParams.put("SOURCE_HOST", hostName);

    String compName = (String) inputParams.get("BACKUP_ENTITY_NAME");
    if (DbProvCommonUtil.isNullOrEmpty(compName)) {
      // Example: target DB1 gives 'DB1_Export_' followed by the current time in milliseconds.
      compName = targetName + "_Export_" + System.currentTimeMillis();
      setVariableValue("BACKUP_ENTITY_NAME", compName, ctx.getExecutionData());
      inputParams.put("BACKUP_ENTITY_NAME", compName);
    }

    String compDesc = (String) inputParams.get("BACKUP_ENTITY_DESC");
    if (DbProvCommonUtil.isNullOrEmpty(compDesc)) {
      compDesc = "Data Pump Export of " + targetName;
      setVariableValue("BACKUP_ENTITY_DESC", compDesc, ctx.getExecutionData());
      inputParams.put("BACKUP_ENTITY_DESC", compDesc);
    }

    String compFolder = (String) inputParams.get("BACKUP_ENTITY_LOCATION");
    if (DbProvCommonUtil.isNullOrEmpty(compFolder)) {
      // Example: with Version '19.0.0.0.0' the folder becomes 'Database Provisioning
      // Profiles/19.0.0.0.0'; with no version it is just the base folder.
      String version = targetInstance.getProperty("Version");
      compFolder = "Database Provisioning Profiles";
      if (!DbProvCommonUtil.isNullOrEmpty(version)) {
        compFolder = compFolder + "/" + version;
      }
      setVariableValue("BACKUP_ENTITY_LOCATION", compFolder, ctx.getExecutionData());
      inputParams.put("BACKUP_ENTITY_LOCATION", compFolder);
    }

    writeDebugMsgToJobLog(ctx, "Software Library Component Name: " + compName + "\n");
    writeDebugMsgToJobLog(ctx, "Software Library Component Description: " + compDesc + "\n");
    writeDebugMsgToJobLog(ctx, "Software Library Component Directory: " + compFolder + "\n");

    // Everything in this try is best effort. Any failure, including a missing credential, is
    // written to the job log, and the step continues without DUMP_DIR_PATH or
    // FULL_MODE_USER_SCHEMAS.
    Connection sourceDbConn = null;
    try {

      Map<String, String> exportArgs = getDatapumpOptions("EXPORT_ARGS_LIST");
      // DIRECTORY may be absent from the export options, in which case null is passed on to the
      // path lookup.
      String dirName = exportArgs.get("DIRECTORY");
      String prefCredSetName = ConfigUtil.getAvailablePreferredCredentialSet((String) inputParams.get("SOURCE_DB_NAMED_CREDENTIAL"),
          targetInstance.getName(), targetInstance.getType(), false);
      EMCredentialReference credRef = ConfigDataUtil.getCredentialReference((String) inputParams.get("SOURCE_DB_NAMED_CREDENTIAL"), targetInstance.getName(),
          targetInstance.getType(), prefCredSetName);
      sourceDbConn = DBConnectionUtil.getConnection(targetInstance.getName(), targetInstance.getType(), credRef.getCredential(),
          EMExecutionContext.getExecutionContext().getConnection());
      String directoryPath = ConfigUtil.getDirectoryPath(dirName, sourceDbConn);
      setVariableValue("DUMP_DIR_PATH", directoryPath, ctx.getExecutionData());
      writeDebugMsgToJobLog(ctx, "Dump directory: " + directoryPath + "\n");

      String schemas = exportArgs.get("SCHEMAS");
      // An export without a SCHEMAS option records the user schemas, joined with commas, as
      // FULL_MODE_USER_SCHEMAS for the later SPA steps.
      if (DbProvCommonUtil.isNullOrEmpty(schemas)) {
        String version = targetInstance.getProperty("orcl_gtp_target_version");
        // The flag is true unless comparing the 12.1.0.1.0 reference with the target's version
        // returns 1. It is passed on to the schema query.
        boolean versionGreaterThanOrEqualTo121 = VersionUtil.compareVersions("12.1.0.1.0", version) != 1;
        List<String> userSchemas = ConfigUtil.getUserSchemas(sourceDbConn, versionGreaterThanOrEqualTo121);
        String userSchemasStr = String.join(",", userSchemas);
        writeDebugMsgToJobLog(ctx, "User Schemas: " + userSchemasStr + "\n");
        setVariableValue("FULL_MODE_USER_SCHEMAS", userSchemasStr, ctx.getExecutionData());
      }
    } catch (Exception e) {
      writeDebugMsgToJobLog(ctx, "Unable to find dump directory path: " + e.getLocalizedMessage() + "\n");
    } finally {
      // Closed in every case, including when opening the connection itself failed and the variable
      // is still null.
      JDBCUtil.close(sourceDbConn);
    }

  }

  /**
   * Walks the cluster_contains associations of the given target and returns the first member
   * instance whose host equals nodeHostName exactly, case-sensitively. Returns null when there are
   * no associations or no match.
   */
  private TargetInstance getDbNodeInstance(String nodeHostName, String targetName, String targetType)
      throws SQLException, EntityException, TargetException {
    ManageableEntity me = new ManageableEntity(targetType, targetName);
    List<AssocInstance> assocInstances = EntityManager.instance().getAssociations(ctx.getContextConnection(), me, "cluster_contains");
    if (assocInstances != null) {
      for (AssocInstance assocInstance : assocInstances) {
        ManageableEntity assocEntity = assocInstance.getDestination();
        TargetInstance instance = TargetManager.getInstance().getTargetInstance(assocEntity.getName(), assocEntity.getType());
        if (instance.getHost().equals(nodeHostName)) {
          return instance;
        }
      }
    }
    return null;
  }

  /**
   * Prepares OCI_STORAGE_UPLOAD and stores it as CLOUD_UPLOAD_CONFIG_DATA. Collection already
   * completes the OCI credential and may derive the namespace remotely, so this step can fail
   * before any configuration is written.
   */
  private void prepareUploadConfigData() throws Exception {
    ConfigData dynamicDPData = ConfigDataUtil.getConfigDataForProcedure(ctx.getContextConnection(), "OCI_STORAGE_UPLOAD");
    Map<String, Object> inputParams = collectUploadParams(ctx.getExecutionData());
    String valOnly = (String) inputParams.get("VALIDATE_ONLY");
    // 'true', 'yes' and 'y' in any case mean validate-only; any other value, including an absent
    // one, means a real run.
    boolean isValidateOnly = "true".equalsIgnoreCase(valOnly) || "yes".equalsIgnoreCase(valOnly) || "y".equalsIgnoreCase(valOnly);
    // A validate-only run leaves FILES_LIST as collected and resolves nothing from the software
    // library.
    if (!isValidateOnly) {
      setFilesList(inputParams);
    }

    setStringToConfigData(inputParams, "VALIDATE_ONLY", dynamicDPData, "VALIDATE_ONLY");
    setStringToConfigData(inputParams, "SOURCE_HOST", dynamicDPData, "SOURCE_HOST");
    setStringToConfigData(inputParams, "SOURCE_HOST_NAMED_CREDENTIAL", dynamicDPData, "SOURCE_HOST_NAMED_CREDENTIAL");
    setStringToConfigData(inputParams, "SOURCE_HOST_WORK_DIR", dynamicDPData, "SOURCE_HOST_WORK_DIR");
    setStringToConfigData(inputParams, "BACKUP_ENTITY_NAME", dynamicDPData, "BKP_COMP_ENTITY_NAME");
    setStringToConfigData(inputParams, "BACKUP_ENTITY_LOCATION", dynamicDPData, "BKP_COMP_ENTITY_LOCATION");
    setStringToConfigData(inputParams, "UPLOAD_HOST", dynamicDPData, "UPLOAD_HOST");
    setStringToConfigData(inputParams, "UPLOAD_HOST_NAMED_CREDENTIAL", dynamicDPData, "UPLOAD_HOST_NAMED_CREDENTIAL");
    setStringToConfigData(inputParams, "UPLOAD_HOST_WORK_DIR", dynamicDPData, "UPLOAD_HOST_WORK_DIR");
    setStringToConfigData(inputParams, "SKIP_FILE_TRANSFER", dynamicDPData, "SKIP_FILE_TRANSFER");
    setStringToConfigData(inputParams, "HTTP_PROXY_HOST", dynamicDPData, "HTTP_PROXY_HOST");
    setStringToConfigData(inputParams, "HTTP_PROXY_PORT", dynamicDPData, "HTTP_PROXY_PORT");
    setStringToConfigData(inputParams, "OCI_HOST", dynamicDPData, "OCI_HOST");
    setStringToConfigData(inputParams, "OCI_NAMESPACE", dynamicDPData, "OCI_NAMESPACE");
    setStringToConfigData(inputParams, "OCI_BUCKET_NAME", dynamicDPData, "OCI_BUCKET_NAME");
    setStringToConfigData(inputParams, "USE_PROXY_OCI_UPLOAD", dynamicDPData, "USE_PROXY_OCI_UPLOAD");
    setStringToConfigData(inputParams, "OCI_CRED_NAME", dynamicDPData, "OCI_CRED_NAME");
    setStringToConfigData(inputParams, "CLOUD_DB_TARGET_NAME", dynamicDPData, "CLOUD_DB_TARGET_NAME");
    setStringToConfigData(inputParams, "CLOUD_DB_TARGET_TYPE", dynamicDPData, "CLOUD_DB_TARGET_TYPE");
    setStringToConfigData(inputParams, "PARALLELISM", dynamicDPData, "PARALLELISM");
    setStringToConfigData(inputParams, "OCI_USER_ID", dynamicDPData, "OCI_USER_ID");
    setStringToConfigData(inputParams, "OCI_TENANCY_ID", dynamicDPData, "OCI_TENANCY_ID");
    setStringToConfigData(inputParams, "OCI_FINGER_PRINT", dynamicDPData, "OCI_FINGER_PRINT");
    setStringToConfigData(inputParams, "OCI_PRIVATE_KEY", dynamicDPData, "OCI_PRIVATE_KEY");
    setStringToConfigData(inputParams, "DUMP_DIR_PATH", dynamicDPData, "DUMP_DIR_PATH");
    // FILES_LIST here is the list placed into inputParams by setFilesList on a real run, or the
    // collected variable otherwise; an empty list is not copied.
    setListToConfigData(inputParams, "FILES_LIST", dynamicDPData, "FILES_LIST");
    setConfigData(ctx.getExecutionData(), "CLOUD_UPLOAD_CONFIG_DATA", dynamicDPData);
  }

  /**
   * Checks that dump files can move from the source host to the import host, and prepares the
   * data_migration sub-procedure. It chooses a transfer mode from the credential type and rsync
   * presence, then validates directory sharedness, existence, permissions and free space. On a
   * real run it stores CLOUD_DATA_TRANSFER plus the file lists; validate-only runs return after
   * the checks without writing any configuration.
   */
  private void prepareDataTransferConfigData() throws Exception {
    Map<String, Object> inputParams = collectDataTransferParams(ctx.getExecutionData());

    String valOnly = (String) inputParams.get("VALIDATE_ONLY");
    boolean isValidateOnly = "true".equalsIgnoreCase(valOnly) || "yes".equalsIgnoreCase(valOnly) || "y".equalsIgnoreCase(valOnly);

    String srcHost = (String) inputParams.get("SOURCE_HOST");
    String impHost = (String) inputParams.get("IMPORT_HOST");
    // Both host credentials fall back to the HostCredsNormal preferred set when no named
    // credential is given.
    EMCredentialReference srcHostCredRef = ConfigDataUtil.getCredentialReference((String) inputParams.get("SOURCE_HOST_NAMED_CREDENTIAL"), srcHost, "host",
        "HostCredsNormal");
    EMCredentialReference impHostCredRef = ConfigDataUtil.getCredentialReference((String) inputParams.get("IMPORT_HOST_NAMED_CREDENTIAL"), impHost, "host",
        "HostCredsNormal");

    String srcLocation = (String) inputParams.get("DUMP_DIR_PATH");
    String destLocation = (String) inputParams.get("DEST_DUMP_DIR_PATH");

    // A missing destination path aborts the step at once, because logValidationError throws.
    if (ConfigUtil.isNullOrEmpty(destLocation)) {
      logValidationError("DEST_DUMP_DIR_VALIDATION", "Directory path could not be retrieved from the database");
    }
    String impCredType = impHostCredRef.getCredential().getCredTypeName();
    String destOPC = "N";
    String isParallelRun = "N"; // false
    String isFileBasedTransfer = "N"; // false
    boolean isRSYNAvailable = false;
    try {
      // rsync must be found on both hosts. Any failure while probing is treated as not available.
      String rsynPathSource = ConfigUtil.checkToolAvailabilityOnHost(srcHostCredRef, srcHost, ConfigUtil.OS_TOOL.RSYNC);
      String rsynPathDest = ConfigUtil.checkToolAvailabilityOnHost(impHostCredRef, impHost, ConfigUtil.OS_TOOL.RSYNC);
      if (!ConfigDataUtil.isNullOrEmpty(rsynPathSource) && !ConfigDataUtil.isNullOrEmpty(rsynPathDest)) {
        isRSYNAvailable = true;
        writeDebugMsgToJobLog(ctx, "RSYNC is installed in host " + srcHost + " at " + rsynPathSource + "\n");
        writeDebugMsgToJobLog(ctx, "RSYNC is installed in host " + impHost + " at " + rsynPathDest + "\n");
      } else {
        if (ConfigDataUtil.isNullOrEmpty(rsynPathSource)) {
          writeDebugMsgToJobLog(ctx, "RSYNC is not installed in source host " + srcHost + "\n");
        }
        if (ConfigDataUtil.isNullOrEmpty(rsynPathDest)) {
          writeDebugMsgToJobLog(ctx, "RSYNC is not installed in destination host " + impHost + "\n");
        }
      }
    } catch (Exception e) {
      s_log.warning("Error while checking rsync availability.", e);
      writeDebugMsgToJobLog(ctx, "RSYNC is not installed in host " + srcHost + "\n");
    }
    // Example: an SSH-type import credential with rsync on both hosts gives IS_DESTINATION_OPC=Y
    // and PARALLEL_RUN=Y. Any other combination gives IS_FILE_BASED_TRANSFER=Y and leaves the
    // other two at N.
    if ("HostSSHCreds".equalsIgnoreCase(impCredType) && isRSYNAvailable) {

      destOPC = "Y";
      isParallelRun = "Y"; // true
    } else {
      isFileBasedTransfer = "Y";
    }

    // Only a String value equal to 'true' (ignoring case) turns skipping on; an absent key, null
    // or any other text means the files are transferred.
    String skipFileTransfer = "false";
    if (inputParams.containsKey("SKIP_FILE_TRANSFER")) {
      Object skipFileTxrObj = inputParams.get("SKIP_FILE_TRANSFER");
      if (skipFileTxrObj != null && skipFileTxrObj instanceof String) {
        skipFileTransfer = (String) skipFileTxrObj;
      }
    }
    boolean isSkipFileTxr = Boolean.parseBoolean(skipFileTransfer);

    String bkpCompEntityName = (String) inputParams.get("BACKUP_ENTITY_NAME");
    String compPath = (String) inputParams.get("BACKUP_ENTITY_LOCATION");

    List<String> fileList = null;
    List<String> destFileList = new ArrayList<>();
    List<String> destFileAbsPathList = new ArrayList<>();
    StringBuilder filesCSV = new StringBuilder();
    // On a real run, the dump file paths come from the backup component; a component without files
    // aborts inside populateFilesListFromBkpComp.
    if (!isValidateOnly) {
      fileList = populateFilesListFromBkpComp(bkpCompEntityName, compPath);

      // convert to absolute destination path on import DB host.
      String destPath = ConfigUtil.getAbsoluteFilePathOnHost("", destLocation, impHost);
      // Each destination file is destPath followed directly by the bare file name, with no
      // separator added here. Each name is also appended, followed by a comma, to the list later
      // used for FILE_LIST.
      for (int i = 0; i < fileList.size(); i++) {
        String file = fileList.get(i);
        // get the files name only.
        String fileName = stripDumpFileName(file);
        filesCSV.append(fileName).append(",");

        String destFile = destPath + fileName;
        destFileList.add(fileName);
        destFileAbsPathList.add(destFile);
      }

    }
    // When skipping is requested, validate-only runs probe the directory with a test file, while
    // real runs check that each expected dump file is readable from the import host.
    if (isSkipFileTxr) {
      if (isValidateOnly) {
        checkForSharednessUsingTouch(srcHost, impHost, srcHostCredRef, impHostCredRef, srcLocation, destLocation, isSkipFileTxr);
      } else {
        if (ConfigDataUtil.isNullOrEmpty(destFileAbsPathList)) {
          // An empty list of expected files aborts the step.
          logValidationError("DUMP_DIRECTORY_SHAREDNESS_VALIDATION", "No dump files for import");
        } else {
          // The first unreadable file ends the loop, because logValidationError throws. Each
          // readable file adds its own SUCCESS line.
          for (String destFilePath : destFileAbsPathList) {
            try {
              ConfigUtil.validateRemotePath(impHost, "host", impHostCredRef, destFilePath, true, true, false, false);
            } catch (Exception ex) {
              s_log.warning("Error validating sharedness from destination host: " + impHost + " for dump file: " + destFilePath, ex);
              logValidationError("DUMP_DIRECTORY_SHAREDNESS_VALIDATION", "Dump file is not readable from destination import host.");
            }
            logValidation("DUMP_DIRECTORY_SHAREDNESS_VALIDATION", true, "Dump files are readable from destination import host.");
          }
        }
      }
    } else {
      // Without skipping, the probe only reports whether skipping would be possible. If the probe
      // file cannot be created, nothing is recorded.
      checkForSharednessUsingTouch(srcHost, impHost, srcHostCredRef, impHostCredRef, srcLocation, destLocation, isSkipFileTxr);
      String isNewPdb = (String) inputParams.get("CREATE_NEW_PDB");
      Connection conn = ctx.getContextConnection();
      boolean isWindows = ExecutionUtils.isWindows(conn, impHost, "host");
      boolean isPathValid = ExecutionUtils.isValidPathFormat(destLocation, isWindows);
      // A bad path format matters only when a new PDB is created; in that case it aborts before
      // any remote check.
      if (isNewPdb != null && "true".equals(isNewPdb) && !isPathValid) {
        logValidationError("DEST_DUMP_DIR_VALIDATION", "Directory Path: " + destLocation + " does not have a valid path format");
      } else {
        try {
          // Checks that the directory exists with read and write access. The catch below sorts
          // failures by the text of the exception message.
          ConfigUtil.validateRemotePath(impHost, "host", impHostCredRef, destLocation, false, true, true, false);
          logValidation("DEST_DUMP_DIR_PERMISSION", true, "User has read/write access to the directory, " + destLocation + ", on destination host.");
        } catch (Exception ex) {
          String exceptionMsg = ex.getMessage();
          if (ConfigUtil.isNullOrEmpty(exceptionMsg)) {
            s_log.warning("Exception occurred while validating destination directory: " + ex);
            logValidationError("DEST_DUMP_DIR_PERMISSION", "Exception occurred while validating destination directory: " + ex);
          } else if (ex.getMessage().contains("does not exist on target")) {
            if (isNewPdb != null && "true".equals(isNewPdb)) {
              String msg = "Directory: " + destLocation
                  + " does not exist on destination host. The deployment procedure will attempt to create this directory.";
              s_log.warning(msg, ex);
              logValidation("DEST_DUMP_DIR_VALIDATION", true, msg);
              // Aborts through logValidationError if no writable ancestor is found before the
              // root.
              checkDirectoryPermissions(impHost, "host", impHostCredRef, destLocation);
              logValidation("DEST_DUMP_DIR_PERMISSION", true,
                  "User has read/write access on destination host to create the directory, " + destLocation);
              if (!isValidateOnly) {
                Target destTarget = new oracle.sysman.emSDK.job.dtd.Target(impHost, "host");
                AgentProxy agent = ctx.getAgentProxy(destTarget, false);
                int status = ExecutionUtils.createDirectoryOnTarget(conn, impHost, "host", agent, impHostCredRef, new String[] { destLocation }, false);
                // Only status 1 is logged as a successful creation.
                if (status == 1) {
                  writeDebugMsgToJobLog(ctx, "Directory: " + destLocation + " created successfully.");
                }
              }
            }
          } else if (ex.getMessage().contains("read and write permission")) {
            s_log.warning("User does not have read/write access to the directory, " + destLocation + ", on destination host.", ex);
            logValidationError("DEST_DUMP_DIR_PERMISSION",
                "User does not have read/write access to the directory, " + destLocation + ", on destination host.");
          } else {
            s_log.warning("Exception occurred while validating destination directory: ", ex.getMessage());
            logValidationError("DEST_DUMP_DIR_PERMISSION", "Exception occurred while validating destination directory: " + ex.getMessage());
          }
        }
      }
      // Required space comes from two sources. Validate-only runs read SIZE_IN_BYTES from the
      // export execution, and real runs sum the recorded sizes of the dump files; for example,
      // sizes '1024' and ' 2048 ' give 3072.
      long requiredBytes = 0;
      // The export run is located from this execution's GUID together with the
      // CLOUD_DB_MIGRATION_DP procedure name.
      String exportExecId = ConfigUtil.getExportDpExecutionId(ctx.getExecutionGUID(), "CLOUD_DB_MIGRATION_DP");
      writeDebugMsgToJobLog(ctx, "Export Exec Id: " + exportExecId + "\n");
      if (isValidateOnly) {
        ExecutionData exportExecData = ConfigDataUtil.getExecutionDataFor(exportExecId);
        String sizeInBytes = getVariableValueAsString(exportExecData, "SIZE_IN_BYTES");
        // SIZE_IN_BYTES must parse as a long; otherwise NumberFormatException propagates to
        // execute.
        requiredBytes = Long.valueOf(sizeInBytes);
      } else {
        String dumpFilesText = MetadataUtil.getDMMetadataProperty(exportExecId, "DUMPFILES");
        Map<String, String> dumpFilesSize = MetadataUtil.getDumpFilesAndSizeFromMetadataText(dumpFilesText, false);
        if (!ConfigDataUtil.isNullOrEmpty(dumpFilesSize)) {
          for (Map.Entry<String, String> entry : dumpFilesSize.entrySet()) {
            String fileName = entry.getKey();
            String size = entry.getValue();
            writeDebugMsgToJobLog(ctx, "File Name: " + fileName + "   Size: " + size);
            if (size != null) {
              requiredBytes = requiredBytes + Long.valueOf(size.trim());
            }
          }
        }
      }

      // required size for file transfer in bytes
      s_log.info("Required size for file transfer in bytes: " + requiredBytes);
      writeDebugMsgToJobLog(ctx, "\nRequired size for file transfer in bytes: " + requiredBytes + "\n");

      //check min free space availability in imp host
      ArrayList freeSpace = DBVerifyRemoteOp.getFreeSpace(null, impHost, "host", impHostCredRef, destLocation, NLSUtil.getClientLocale());
      // The free-space result is positional: index 0 holds the exit value, 1 the severity, 2 the
      // error message, 3 kilobytes and 4 bytes as a string. Only index 4 is used below.
      s_log.info(
          "Free Space:: exitVal: " + freeSpace.get(0) + " severity: " + freeSpace.get(1) + " errMsg: " + freeSpace.get(2) + " KBytes: " + freeSpace.get(3) +
          " Bytes: " + freeSpace.get(4));
      String freeSpaceBytes = (String) freeSpace.get(4);
      writeDebugMsgToJobLog(ctx, "Free Space available in bytes: " + freeSpaceBytes + "\n");
      long freeBytes = Long.valueOf(freeSpaceBytes);

      String storageMsg = "Directory: " + destLocation + " has " + ConfigUtil.getHumanReadableByteCountBin(freeBytes) + ". Required storage: "
          + ConfigUtil.getHumanReadableByteCountBin(requiredBytes);
      // Free space must be strictly greater than the requirement, so equal counts as too little. A
      // shortfall is only a warning line in validate-only runs, but it aborts a real run.
      if (freeBytes > requiredBytes) {
        logValidation("DEST_DUMP_DIR_STORAGE_SIZE", true, storageMsg);
      } else {
        if (isValidateOnly) {
          logValidation("DEST_DUMP_DIR_STORAGE_SIZE", false, "WARNING: " + storageMsg);
        } else {
          logValidationError("DEST_DUMP_DIR_STORAGE_SIZE", storageMsg);
        }
      }

      String dbTargetName = (String) inputParams.get("CLOUD_DB_TARGET_NAME");
      String dbTargetType = (String) inputParams.get("CLOUD_DB_TARGET_TYPE");

      // Never throws; it records its own SUCCESS or FAILED line for cluster destinations and does
      // nothing for others.
      validateDumpDirectorySharedness(dbTargetName, dbTargetType, destLocation, impHost, impHostCredRef);
    }

    // Validate-only runs end here, so no data_migration configuration and no file lists are
    // written.
    if (isValidateOnly) {
      return;
    }

    ConfigData dynamicDPData = ConfigDataUtil.getConfigDataForProcedure(ctx.getContextConnection(), "data_migration");
    setStringToConfigData(inputParams, "VALIDATE_ONLY", dynamicDPData, "VALIDATE_ONLY");
    setStringToConfigData(inputParams, "SOURCE_HOST", dynamicDPData, "SRC_HOST");
    setStringToConfigData(inputParams, "SOURCE_HOST_NAMED_CREDENTIAL", dynamicDPData, "SRC_HOST_CREDS");
    setStringToConfigData(inputParams, "DUMP_DIR_PATH", dynamicDPData, "SOURCE_LOCATION");
    // The source side is always marked N, while the destination flag comes from the mode chosen
    // above.
    setVariableValue("IS_SOURCE_OPC", "N", ctx.getExecutionData());
    inputParams.put("IS_SOURCE_OPC", "N");

    setStringToConfigData(inputParams, "IS_SOURCE_OPC", dynamicDPData, "IS_SOURCE_OPC");
    setVariableValue("IS_DESTINATION_OPC", destOPC, ctx.getExecutionData());
    inputParams.put("IS_DESTINATION_OPC", destOPC);
    inputParams.put("PARALLEL_RUN", isParallelRun);
    inputParams.put("IS_FILE_BASED_TRANSFER", isFileBasedTransfer);

    setStringToConfigData(inputParams, "IS_FILE_BASED_TRANSFER", dynamicDPData, "IS_FILE_BASED_TRANSFER");
    setStringToConfigData(inputParams, "PARALLEL_RUN", dynamicDPData, "PARALLEL_RUN");
    setStringToConfigData(inputParams, "PARALLELISM", dynamicDPData, "NUMBER_OF_THREADS");
    setStringToConfigData(inputParams, "IS_DESTINATION_OPC", dynamicDPData, "IS_DESTINATION_OPC");
    setStringToConfigData(inputParams, "IMPORT_HOST", dynamicDPData, "DEST_HOST");
    setStringToConfigData(inputParams, "IMPORT_HOST_NAMED_CREDENTIAL", dynamicDPData, "DEST_HOST_CREDS");
    setStringToConfigData(inputParams, "DEST_DUMP_DIR_PATH", dynamicDPData, "DEST_LOCATION");
    setStringToConfigData(inputParams, "SKIP_FILE_TRANSFER", dynamicDPData, "SKIP_FILE_TRANSFER");
    setStringToConfigData(inputParams, "HTTP_PROXY_HOST", dynamicDPData, "HTTP_PROXY_HOST");
    setStringToConfigData(inputParams, "HTTP_PROXY_PORT", dynamicDPData, "HTTP_PROXY_PORT");
    setConfigData(ctx.getExecutionData(), "CLOUD_DATA_TRANSFER", dynamicDPData);

    // Writes the full source paths to FILES_LIST and the bare names to LOCAL_DUMP_FILES_LIST. When
    // a variable does not exist, writing it is skipped with a log line.
    writeList("FILES_LIST", fileList);
    // Drops the trailing comma, so 'a.dmp,b.dmp,' becomes 'a.dmp,b.dmp'. The builder is non-empty
    // here, because an empty component aborts earlier.
    String fileListCSV = filesCSV.deleteCharAt(filesCSV.lastIndexOf(",")).toString();
    inputParams.put("FILES_LIST_CSV", fileListCSV);
    if (!isSkipFileTxr) {
      writeDebugMsgToJobLog(ctx, "Files to be transferred: " + fileListCSV + "\n");
    } else {
      writeDebugMsgToJobLog(ctx, "Source and destination locations are shared. File transfer will be skipped.\n");
    }
    setStringToConfigData(inputParams, "FILES_LIST_CSV", dynamicDPData, "FILE_LIST");
    writeList("LOCAL_DUMP_FILES_LIST", destFileList);

  }

  /**
   * Compares encryption between the source and destination databases and records TDE lines;
   * nothing is checked when the source has no TDE. Every failure, including a missing credential
   * or a badly formed remap option, is caught and written to the job log without aborting, and
   * both connections are closed.
   */
  private void tdeValidation(Map<String, Object> inputParams) throws Exception {
    String isNewPdb = getVariableValueAsString("CREATE_NEW_PDB");
    Connection sourceDbConn = null;
    Connection destDbConn = null;

    try {
      String sourceDBTargetName = (String) inputParams.get("SOURCE_DB_TARGET_NAME");
      String sourceDBTargetType = (String) inputParams.get("SOURCE_DB_TARGET_TYPE");
      TargetInstance targetInstance = TargetManager.getInstance().getTargetInstance(sourceDBTargetName, sourceDBTargetType);

      String prefCredSetName = ConfigUtil.getAvailablePreferredCredentialSet((String) inputParams.get("SOURCE_DB_NAMED_CREDENTIAL"), targetInstance.getName(),
          targetInstance.getType(), false);
      EMCredentialReference credRef = ConfigDataUtil.getCredentialReference((String) inputParams.get("SOURCE_DB_NAMED_CREDENTIAL"), targetInstance.getName(),
          targetInstance.getType(), prefCredSetName);
      sourceDbConn = DBConnectionUtil.getConnection(targetInstance.getName(), targetInstance.getType(), credRef.getCredential(),
          EMExecutionContext.getExecutionContext().getConnection());

      //Destination Details
      String destinationDBTargetName = (String) inputParams.get("CLOUD_DB_TARGET_NAME");
      String destinationDBTargetType = (String) inputParams.get("CLOUD_DB_TARGET_TYPE");

      // is TDE enabled on source database
      boolean isSoureceDbTdeEnabled = TdeConfigUtil.isTdeConfigured(sourceDBTargetName, sourceDBTargetType, sourceDbConn);
      writeDebugMsgToJobLog(ctx, "isSoureceDbTdeEnabled: " + isSoureceDbTdeEnabled + "\n");

      if (isSoureceDbTdeEnabled) {
        final String CRED_SEP = ":";
        // Only the part of the named credential before the first ':' is used to read tablespace
        // encryption.
        List<String> credList = ConfigDataUtil.explodeString((String) inputParams.get("SOURCE_DB_NAMED_CREDENTIAL"), CRED_SEP, false);
        String srcDbCredName = credList.get(0);

        Map<String, String> srcTablespaceEncryptionMap = ConsValidationUtils.getTablespacesEncryption(sourceDBTargetName, sourceDBTargetType,
            EMExecutionContext.getExecutionContext().getEMUser(), srcDbCredName);

        credList = ConfigDataUtil.explodeString((String) inputParams.get("CLOUD_DB_CREDENTIAL"), CRED_SEP, false);
        String destDbCredName = credList.get(0);
        Map<String, String> destinationTablespaceEnryptionMap = ConsValidationUtils.getTablespacesEncryption(destinationDBTargetName, destinationDBTargetType,
            EMExecutionContext.getExecutionContext().getEMUser(), destDbCredName);

        //Connection for Destination
        TargetInstance destTargetInstance = TargetManager.getInstance().getTargetInstance(destinationDBTargetName, destinationDBTargetType);
        String destPrefCredSetName = ConfigUtil
            .getAvailablePreferredCredentialSet((String) inputParams.get("CLOUD_DB_CREDENTIAL"), destTargetInstance.getName(), destTargetInstance.getType(),
                false);
        EMCredentialReference destCredRef = ConfigDataUtil.getCredentialReference((String) inputParams.get("CLOUD_DB_CREDENTIAL"),
            destTargetInstance.getName(), destTargetInstance.getType(), destPrefCredSetName);
        destDbConn = DBConnectionUtil.getConnection(destTargetInstance.getName(), destTargetInstance.getType(), destCredRef.getCredential(),
            EMExecutionContext.getExecutionContext().getConnection());

        // is TDE enabled on destination database
        boolean isDestinationTdeEnabled = TdeConfigUtil.isTdeConfigured(destinationDBTargetName, destinationDBTargetType, destDbConn);

        // Both sides encrypted gives SUCCESS; source-only gives FAILED. Either way it is recorded
        // as a status line that does not abort the step.
        if (isSoureceDbTdeEnabled && isDestinationTdeEnabled) {
          logValidationStatus("TRANSPARENT_DATA_ENCRYPTION_VALIDATION", MIGRATION_STATUS.SUCCESS, rb.getString("TDE_ENCRYPTION"));
        } else if (isSoureceDbTdeEnabled && (!isDestinationTdeEnabled)) {
          logValidationStatus("TRANSPARENT_DATA_ENCRYPTION_VALIDATION", MIGRATION_STATUS.FAILED, rb.getString("ERROR_TDE_DESTINATION_DATABASE"));
        } else if ((!isSoureceDbTdeEnabled) && isDestinationTdeEnabled) {
          logValidationStatus("TRANSPARENT_DATA_ENCRYPTION_VALIDATION", MIGRATION_STATUS.WARNING, rb.getString("WARNING_TDE_SOURCE_DATABASE"));
        }

        Map<String, String> importArgsMap = getDatapumpOptions("IMPORT_ARGS_LIST");
        String remapTablespace = null;

        //Flag to check remapped tablespace encrptions
        boolean isDestTablespaceNotEncrypted = false;
        StringBuffer sb = new StringBuffer();

        // Remapped tablespaces are not checked when a new PDB is created
        if (importArgsMap.containsKey("REMAP_TABLESPACE") && (isNewPdb == null || !"true".equals(isNewPdb))) {
          remapTablespace = importArgsMap.get("REMAP_TABLESPACE");
          if (remapTablespace != null) {
            List<String> remapTableList = Arrays.asList(remapTablespace.split(","));
            Map<String, String> remapTableSpaceMap = parseListData(remapTableList);
            if (remapTableSpaceMap != null) {

              for (Map.Entry<String, String> entry : remapTableSpaceMap.entrySet()) {
                if (srcTablespaceEncryptionMap.containsKey(entry.getKey()) && destinationTablespaceEnryptionMap.containsKey(entry.getValue())) {

                  if ("YES".equals(srcTablespaceEncryptionMap.get(entry.getKey())) && "NO".equals(destinationTablespaceEnryptionMap.get(entry.getValue()))) {
                    isDestTablespaceNotEncrypted = true;
                    sb.append(entry.getKey() + ":" + entry.getValue() + ",");
                    writeDebugMsgToJobLog(ctx, "Tablespace is encrypted at source: " + entry.getKey() + " but not encrypted at destination: " + entry.getValue()
                        + "\n");
                  }
                }
              }
            }
            if (isDestTablespaceNotEncrypted) {
              // The trailing comma is cut off before the collected pairs are placed into the
              // message.
              logValidationStatus("TRANSPARENT_DATA_ENCRYPTION_VALIDATION", MIGRATION_STATUS.WARNING,
                  MessageFormat.format(rb.getString("DATAPUMP_DEST_TDE_MSG_WARNING"), sb.substring(0, sb.length() - 1)));
            }
          }
        }
      }

    } catch (Exception e) {
      writeErrMsgToJobLog(ctx, "Error while performing TDE validation: " + e.getLocalizedMessage() + "\n");
    } finally {
      JDBCUtil.close(sourceDbConn);
      JDBCUtil.close(destDbConn);
    }

  }

  /**
   * Returns the list variable's scalar values as strings, or null when the variable or its value
   * is absent. The value is cast to a list directly.
   */
  private List<String> getListValues(String varName) throws ProcedureException {
    List<String> list = null;
    Variable<?> variable = ctx.getExecutionData().getVar(varName);
    if (null == variable || null == variable.getValue()) {
      return list;
    }

    ListValue<ScalarValue> lv = (ListValue<ScalarValue>) variable.getValue();
    List<ScalarValue> listValues = lv.getValues();

    list = new ArrayList<>(listValues.size());
    for (ScalarValue sv : listValues) {
      list.add((String) sv.getActualValue());
    }

    return list;
  }

  /**
   * True only for rac_database targets, or for PDBs whose parent container is a rac_database. If
   * the parent cannot be resolved, the type stays oracle_pdb and the answer is false.
   */
  private boolean isCheckForSharedness(String dbTargetName, String dbTargetType) {
    if ("oracle_pdb".equalsIgnoreCase(dbTargetType)) {
      try {
        ConsolidatedDB cdb = TargetUtils.getParentConsolidatedDB(dbTargetName);
        dbTargetType = cdb.getTargetType();
      } catch (PDBException e) {
        s_log.warning("Error while checking if given target [" + dbTargetName + ", " + dbTargetType + "] is cluster database: " + e.getMessage(), e);
      }
    }

    if ("rac_database".equalsIgnoreCase(dbTargetType)) {
      return true;
    }
    return false;
  }

  /**
   * For cluster destinations, asks whether the dump directory path is shared by all instances, and
   * records one line naming the nodes that do not see it. It never throws: any error becomes a
   * FAILED line, and the step continues.
   */
  private void validateDumpDirectorySharedness(String dbTargetName, String dbTargetType, String directoryPath, String hostName,
      EMCredentialReference hostCredRef) {

    try {
      if (!isCheckForSharedness(dbTargetName, dbTargetType)) {
        return;
      }

      List<String> importArgsList = getListValues("IMPORT_ARGS_LIST");

      Map<String, String> importArgsMap = getImportArgsMap(importArgsList);
      // The directory name appears only in the failure message. It defaults to DATA_PUMP_DIR, and
      // its lookup is case-sensitive, since getImportArgsMap does not upper-case keys.
      String directoryName = "DATA_PUMP_DIR";
      if (importArgsMap.containsKey("DIRECTORY")) {
        directoryName = importArgsMap.get("DIRECTORY");
      }

      Map<String, Boolean> result = ConfigUtil.isSharedLocationAcrossInstances(dbTargetName, dbTargetType, directoryPath, hostCredRef);
      List<String> errorList = new ArrayList<>();
      if (!ConfigDataUtil.isNullOrEmpty(result)) {
        Set<String> keys = result.keySet();
        for (String key : keys) {
          Boolean v = result.get(key);
          // Each node whose result is false is listed. For example, results n1=true, n2=false and
          // n3=false give 'n2,n3', in the map's key order.
          if (!v.booleanValue()) {
            errorList.add(key);
          }
        }
      }
      if (errorList.size() > 0) {
        String missingNodes = String.join(",", errorList);
        logValidation("DEST_DUMP_DIRECTORY_SHAREDNESS_VALIDATION", false,
            MessageFormat.format(rb.getString("DUMP_DIRECTORY_SHAREDNESS_VALIDATION_FAILED_1"), directoryName, missingNodes));
        return;
      }

      logValidation("DEST_DUMP_DIRECTORY_SHAREDNESS_VALIDATION", true,
          MessageFormat.format(rb.getString("DUMP_DIRECTORY_SHAREDNESS_VALIDATION_SUCCESS"), directoryPath));
    } catch (Exception e) {
      s_log.severe("Error validating dump directory sharedness: " + e.getLocalizedMessage(), e);
      logValidation("DEST_DUMP_DIRECTORY_SHAREDNESS_VALIDATION", false,
          MessageFormat.format(rb.getString("DUMP_DIRECTORY_SHAREDNESS_VALIDATION_FAILED_2"), e.getMessage()));
    }
  }

  /**
   * Works like getDatapumpOptions, but keys are only trimmed, not upper-cased, so 'directory=X' is
   * stored under 'directory'. A null list gives an empty map.
   */
  private Map<String, String> getImportArgsMap(List<String> importArgsList) throws ProcedureException {
    Map<String, String> optionsMap = new HashMap<>();
    if (importArgsList != null) {
      for (String option : importArgsList) {
        int sepIndex = option.indexOf("=");
        if (sepIndex >= 0) {
          String key = option.substring(0, sepIndex).trim();
          String value = option.substring(sepIndex + 1);
          optionsMap.put(key, value.trim());
        }
      }
    }
    return optionsMap;
  }

  /**
   * Reads DUMP_FILE_LOCATION from each DUMP_FILE_LIST entry of the software library component at
   * location/name. An empty list aborts via logValidationError, and any other error is turned into
   * a ProcedureException the same way. A ProcedureException thrown inside passes through
   * untouched.
   */
  private List<String> populateFilesListFromBkpComp(String bkpCompEntityName, String compPath) throws ProcedureException {
    try {
      writeDebugMsgToJobLog(ctx, "Fetching dump files list from the given backup component entity\n");
      // Joins location and name with exactly one '/': 'Folder' or 'Folder/' with 'Comp' both give
      // 'Folder/Comp'.
      if (!compPath.endsWith("/")) {
        compPath = compPath + "/";
      }
      compPath = compPath + bkpCompEntityName;

      writeDebugMsgToJobLog(ctx, "Component path: " + compPath + "\n");

      Component comp = DbProvCommonUtil.getComponent(compPath);
      PropertyGetter propGetter = comp.getConfigurationProperties();
      String propVal = null;
      List<String> filesList = new ArrayList<>();

      int size = propGetter.getPropertyGetter("DUMP_FILE_LIST").size();
      if (size == 0) {
        logValidationError("BACKUP_COMPONENT_VALIDATION", rb.getString("BACKUP_COMPONENT_VALIDATION_FAILED_1"));
        return filesList;
      }

      for (int i = 0; i < size; i++) {
        propVal = propGetter.getAsString(getPropertyPath("DUMP_FILE_LIST", i, "DUMP_FILE_LOCATION"));
        filesList.add(propVal);
      }

      return filesList;
    } catch (ProcedureException e) {
      throw e;
    } catch (Exception e) {
      logValidationError("BACKUP_COMPONENT_VALIDATION", MessageFormat.format(rb.getString("BACKUP_COMPONENT_VALIDATION_FAILED_2"), e.getMessage()));
    }
    return null;
  }

  /**
   * Replaces a list variable's value with a new list built from the non-null, non-empty strings in
   * value. A missing variable is only logged, and any failure is logged and rethrown as a
   * ProcedureException through logError.
   */
  private void writeList(String varName, List<String> value) throws ProcedureException {
    ExecutionData data = ctx.getExecutionData();
    try {
      if (data.getVar(varName) != null) {
        Connection repConn = EMExecutionContext.getExecutionContext().getConnection();
        ProcedureConfigurationManager pcm = ProcedureManagerFactory.instance(repConn).getConfigurationManager();
        ListValue tempValue = pcm.createListValue();
        ScalarValue scalarValue = null;
        Iterator iter = value.iterator();
        while (iter.hasNext()) {
          String curr = (String) iter.next();
          if ((curr != null) && (!curr.equals(""))) {
            scalarValue = pcm.createScalarValue();
            scalarValue.setActualValue(curr);
            tempValue.add(scalarValue);
          }
        }
        data.getVar(varName).setValue(tempValue);
      } else {
        writeDebugMsgToJobLog(ctx, "Variable " + varName + " does not exist\n");
      }
    } catch (Exception e) {
      logError("Error while writing value of variable " + varName + " to dp data " + e.toString(), e);
    }

  }

  /**
   * On a real upload run, reads the dump file paths of the backup component and derives the object
   * URLs to upload to. It writes FILES_LIST, LOCAL_DUMP_FILES_LIST and OCI_FILES_LIST to both the
   * execution data and inputParams. All errors are only logged, so the upload configuration is
   * still written, just without these lists.
   */
  private void setFilesList(Map<String, Object> inputParams) throws Exception {
    writeDebugMsgToJobLog(ctx, "Fetching dump files list from the given backup component entity\n");
    String propVal = null;
    try {
      String bkpCompEntityName = (String) inputParams.get("BACKUP_ENTITY_NAME");
      String compPath = (String) inputParams.get("BACKUP_ENTITY_LOCATION");
      String ociHost = (String) inputParams.get("OCI_HOST");
      String ociNamespace = (String) inputParams.get("OCI_NAMESPACE");
      String ociBucketName = (String) inputParams.get("OCI_BUCKET_NAME");
      if (!compPath.endsWith("/")) {
        compPath = compPath + "/";
      }
      compPath = compPath + bkpCompEntityName;

      writeDebugMsgToJobLog(ctx, "Component path: " + compPath + "\n");

      Component comp = DbProvCommonUtil.getComponent(compPath);
      PropertyGetter propGetter = comp.getConfigurationProperties();

      List<String> filesList = new ArrayList<>();
      List<String> swiftObsFiles = new ArrayList<>();
      String swiftObjectUrl = "https://" + ociHost.replaceFirst("objectstorage", "swiftobjectstorage") + "/v1/" + ociNamespace + "/" + ociBucketName + "/";
      int size = propGetter.getPropertyGetter("DUMP_FILE_LIST").size();
      // An empty component writes an error to the job log and returns, leaving all three lists
      // untouched.
      if (size == 0) {
        writeErrMsgToJobLog(ctx, "Could not fetch the dump files list from the given backup component");
        return;
      }

      for (int i = 0; i < size; i++) {
        propVal = propGetter.getAsString(getPropertyPath("DUMP_FILE_LIST", i, "DUMP_FILE_LOCATION"));
        filesList.add(propVal);
        // get the files name only.
        String fileName = stripDumpFileName(propVal);
        swiftObsFiles.add(swiftObjectUrl + fileName);
      }

      // When the component records a name pattern, OCI_FILES_LIST holds one URL built from that
      // pattern instead of one URL per file, while FILES_LIST still lists every file.
      if (isPropertyExists(propGetter, "DUMPFILE_NAME_PATTERN")) {

        String dumpFilePattern = propGetter.getPropertyGetter("DUMPFILE_NAME_PATTERN").getAsString();
        // a file name pattern replaces the individual file URLs
        swiftObsFiles = new ArrayList<>();
        swiftObsFiles.add(swiftObjectUrl + dumpFilePattern);
      }
      writeDebugMsgToJobLog(ctx, "Export dump files list: " + filesList + "\n");
      // Uses the three-argument writeList, not the two-argument one declared in this class.
      writeList(ctx.getExecutionData(), "FILES_LIST", filesList);
      inputParams.put("FILES_LIST", filesList);

      // LOCAL_DUMP_FILES_LIST receives the same full paths as FILES_LIST here, whereas the data
      // transfer step stores bare names in it.
      writeList(ctx.getExecutionData(), "LOCAL_DUMP_FILES_LIST", filesList);
      inputParams.put("LOCAL_DUMP_FILES_LIST", filesList);

      writeDebugMsgToJobLog(ctx, "Object Storage files URL list: " + swiftObsFiles + "\n");
      writeList(ctx.getExecutionData(), "OCI_FILES_LIST", swiftObsFiles);
      inputParams.put("OCI_FILES_LIST", swiftObsFiles);

    } catch (ComponentException e) {
      writeErrMsgToJobLog(ctx, "Exception occured while fetching component from software library. " + e.getMessage());
    } catch (PropertyException e) {
      writeErrMsgToJobLog(ctx, "Exception occured while fetching component from software library. " + e.getMessage());
    } catch (SQLException e) {
      writeErrMsgToJobLog(ctx, "Exception occured while fetching component from software library. " + e.getMessage());
    } catch (Exception e) {
      writeErrMsgToJobLog(ctx, "Exception occured while setting the FILES_LIST variable value. " + e.getMessage());
    }

  }

  /**
   * Probes by reading the property. Only a PropertyException means the property is absent; other
   * exceptions propagate.
   */
  private boolean isPropertyExists(PropertyGetter propGetter, String propName) {
    try {
      propGetter.get(propName);
      return true;
    } catch (PropertyException e) {
      return false;
    }
  }

  // returns the file name part after the last '/' or, failing that, '\'
  private String stripDumpFileName(String dumpFile) {
    // Examples: '/u01/dp/exp01.dmp' and 'C:\dp\exp01.dmp' both give 'exp01.dmp'. A name with
    // neither separator comes back whole, because lastIndex + 1 is 0, and null or empty input is
    // returned unchanged.
    if (dumpFile != null && !dumpFile.isEmpty()) {
      int lastIndex = dumpFile.lastIndexOf("/");
      if (lastIndex == -1) {
        lastIndex = dumpFile.lastIndexOf("\\");
      }
      String dumpName = dumpFile.substring(lastIndex + 1, dumpFile.length());
      return dumpName;
    }
    return dumpFile;
  }

  /**
   * Builds an indexed property path: ('DUMP_FILE_LIST', 2, 'DUMP_FILE_LOCATION') gives
   * 'DUMP_FILE_LIST[2].DUMP_FILE_LOCATION'.
   */
  private String getPropertyPath(String listPropertyName, int index, String propertyName) {
    StringBuffer sbf = new StringBuffer();
    sbf.append(listPropertyName);
    sbf.append("[").append(index).append("]").append(".");
    sbf.append(propertyName);
    return sbf.toString();
  }

  /**
   * Prepares IMPORT_DB_DP with destination, client, proxy, object storage and new-PDB inputs, and
   * stores it as CLOUD_DB_IMPORT_CONFIG_DATA. It then checks the import PARALLEL advice, whose
   * exceptions reach execute.
   */
  private void prepareImportConfigData() throws Exception {
    ConfigData dynamicDPData = ConfigDataUtil.getConfigDataForProcedure(ctx.getContextConnection(), "IMPORT_DB_DP");
    Map<String, Object> inputParams = collectImportParams(ctx.getExecutionData());
    setStringToConfigData(inputParams, "VALIDATE_ONLY", dynamicDPData, "VALIDATE_ONLY");
    setStringToConfigData(inputParams, "CLOUD_DB_TARGET_NAME", dynamicDPData, "CLOUD_DB_TARGET_NAME");
    setStringToConfigData(inputParams, "CLOUD_DB_TARGET_TYPE", dynamicDPData, "CLOUD_DB_TARGET_TYPE");
    setStringToConfigData(inputParams, "CLOUD_DB_CREDENTIAL", dynamicDPData, "CLOUD_DB_CREDENTIAL");
    setStringToConfigData(inputParams, "IMPORT_HOST", dynamicDPData, "IMPORT_HOST_NAME");
    setStringToConfigData(inputParams, "IMPORT_HOST_NAMED_CREDENTIAL", dynamicDPData, "HOST_NAMED_CREDENTIAL");
    setStringToConfigData(inputParams, "IMPORT_HOST_WORK_DIR", dynamicDPData, "WORKING_DIRECTORY");
    setStringToConfigData(inputParams, "INSTANT_CLIENT_LOC", dynamicDPData, "INSTANT_CLIENT_LOC");
    setStringToConfigData(inputParams, "INSTANT_CLIENT_URN", dynamicDPData, "INSTANT_CLIENT_URN");
    setStringToConfigData(inputParams, "TNS_ADMIN_LOC", dynamicDPData, "TNS_ADMIN_LOC");
    setStringToConfigData(inputParams, "TNS_SERVICE_NAME", dynamicDPData, "TNS_SERVICE_NAME");
    setStringToConfigData(inputParams, "TNS_CONN_DESC", dynamicDPData, "TNS_CONN_DESC");
    setStringToConfigData(inputParams, "TNS_CONN_TYPE", dynamicDPData, "TNS_CONN_TYPE");
    setStringToConfigData(inputParams, "USE_PROXY_IMPORT_DB", dynamicDPData, "USE_PROXY_IMPORT_DB");
    setStringToConfigData(inputParams, "HTTP_PROXY_HOST", dynamicDPData, "HTTP_PROXY_HOST");
    setStringToConfigData(inputParams, "HTTP_PROXY_PORT", dynamicDPData, "HTTP_PROXY_PORT");
    setStringToConfigData(inputParams, "EXPORT_ENCRYPTION_PASSWORD", dynamicDPData, "ENCRYPTION_PASSWORD");
    setStringToConfigData(inputParams, "DB_OCI_AUTH_CRED", dynamicDPData, "DB_OCI_AUTH_CRED");
    setStringToConfigData(inputParams, "CUSTOM_POST_SCRIPT_URN", dynamicDPData, "CUSTOM_POST_SCRIPT_URN");
    setStringToConfigData(inputParams, "POST_SQL_SCRIPT_URN", dynamicDPData, "POST_SQL_SCRIPT_URN");
    setListToConfigData(inputParams, "IMPORT_ARGS_LIST", dynamicDPData, "IMPORT_ARGS_LIST");
    setListToConfigData(inputParams, "OCI_FILES_LIST", dynamicDPData, "OCI_FILES_LIST");
    setStringToConfigData(inputParams, "RECOMPILE_INVALID_OBJECTS", dynamicDPData, "RECOMPILE_INVALID_OBJECTS");
    setListToConfigData(inputParams, "LOCAL_DUMP_FILES_LIST", dynamicDPData, "LOCAL_DUMP_FILES_LIST");
    setStringToConfigData(inputParams, "DEST_DUMP_DIR_PATH", dynamicDPData, "DEST_DUMP_DIR_PATH");
    setStringToConfigData(inputParams, "CREATE_NEW_PDB", dynamicDPData, "CREATE_NEW_PDB");
    setStringToConfigData(inputParams, "NEW_PDB_NAME", dynamicDPData, "NEW_PDB_NAME");
    setStringToConfigData(inputParams, "NEW_PDB_ADMIN_USER", dynamicDPData, "NEW_PDB_ADMIN_USER");
    setStringToConfigData(inputParams, "NEW_PDB_ADMIN_PASSWORD", dynamicDPData, "NEW_PDB_ADMIN_PASSWORD");
    setStringToConfigData(inputParams, "NEW_PDB_IMPORT_DIR_NAME", dynamicDPData, "NEW_PDB_IMPORT_DIR_NAME");
    setStringToConfigData(inputParams, "NEW_PDB_IMPORT_DIR_LOCATION", dynamicDPData, "NEW_PDB_IMPORT_DIR_LOCATION");
    setStringToConfigData(inputParams, "NEW_PDB_WALLET_PASSWORD", dynamicDPData, "NEW_PDB_WALLET_PASSWORD");
    setConfigData(ctx.getExecutionData(), "CLOUD_DB_IMPORT_CONFIG_DATA", dynamicDPData);

    checkRecommendationsForImport(inputParams);
  }
  
  /**
   * Copies one input into the sub-procedure configuration under its DP name. Null or
   * whitespace-only inputs are skipped, so the configuration keeps its own value, and the
   * variable's current lock state is passed back unchanged.
   */
  public void setStringToConfigData(Map<String, Object> inputParams, String ipName, ConfigData configData, String nameInDP) throws Exception {
    String ipValue = (String) inputParams.get(ipName);
    if (ipValue == null || ipValue.trim().equals("")) {
      return;
    }
    ConfigDataUtil.setStringToConfigData(configData, nameInDP, ipValue, configData.isVariableLocked(nameInDP));
  }
  /**
   * Reads a scalar variable from the current execution data. Returns null when there is no
   * execution data, no such variable, no value, or a value that is not a ScalarValue.
   */
  public String getVariableValueAsString(String sVarName) {
    String returnValue = null;
    ExecutionData executionData = ctx.getExecutionData();
    if (null == executionData) {
      return returnValue;
    }

    Variable v = executionData.getVar(sVarName);
    if (null == v || null == v.getValue()) {
      return returnValue;
    }

    if (v.getValue() instanceof ScalarValue) {
      returnValue = (String) ((ScalarValue) (v.getValue())).getActualValue();
    }
    return returnValue;
  }

  /**
   * List counterpart of setStringToConfigData; a missing or empty list leaves the configuration
   * untouched.
   */
  public void setListToConfigData(Map<String, Object> inputParams, String ipName, ConfigData configData, String nameInDP) throws Exception {
    List<String> ipValue = (List<String>) inputParams.get(ipName);
    if (ipValue == null || ipValue.size() < 1) {
      return;
    }
    ConfigDataUtil.writeListToConfigData(configData, nameInDP, ipValue, configData.isVariableLocked(nameInDP));
  }

  /**
   * Reads export-side inputs into a fresh map and logs each one, masking the export password. The
   * source and cloud credentials are resolved in sequence, each after its target name and type are
   * already in the map.
   */
  private Map<String, Object> collectBackupParams(ExecutionData data) throws Exception {
    writeDebugMsgToJobLog(ctx, "Reading Input Params :-");
    writeNewLineToJobLog(ctx);

    Map<String, Object> inputParams = new HashMap<>();

    setValueToInputParam(data, inputParams, "VALIDATE_ONLY", false);
    setValueToInputParam(data, inputParams, "SOURCE_HOST", false);
    setValueToInputParam(data, inputParams, "SOURCE_DB_TARGET_NAME", false);
    setValueToInputParam(data, inputParams, "SOURCE_DB_TARGET_TYPE", false);

    String credType = null;
    // For ONLINE_TTS in any case, the preferred credential set comes from
    // SOURCE_DATABASE_CRED_TYPE; otherwise it is looked up for the source target, with whatever
    // the map holds for SOURCE_DB_NAMED_CREDENTIAL at this point.
    if (migrationType != null && migrationType.equalsIgnoreCase(ONLINE_TTS)) {
      setValueToInputParam(data, inputParams, "SOURCE_DATABASE_CRED_TYPE", false);
      credType = (String) inputParams.get("SOURCE_DATABASE_CRED_TYPE");
    } else {
      credType = ConfigUtil.getAvailablePreferredCredentialSet((String) inputParams.get("SOURCE_DB_NAMED_CREDENTIAL"),
          (String) inputParams.get("SOURCE_DB_TARGET_NAME"), (String) inputParams.get("SOURCE_DB_TARGET_TYPE"), false);
    }

    setCredentialToInputParam(data, inputParams, "SOURCE_DB_NAMED_CREDENTIAL", credType, (String) inputParams.get("SOURCE_DB_TARGET_NAME"),
        (String) inputParams.get("SOURCE_DB_TARGET_TYPE"));

    setValueToInputParam(data, inputParams, "CLOUD_DB_TARGET_NAME", false);
    setValueToInputParam(data, inputParams, "CLOUD_DB_TARGET_TYPE", false);

    if (migrationType != null && migrationType.equalsIgnoreCase(ONLINE_TTS)) {
      credType = (String) inputParams.get("SOURCE_DATABASE_CRED_TYPE");
    } else {
      // When CREATE_NEW_PDB is exactly 'true', the preferred-set lookup is called with its last
      // flag set to true; otherwise the flag is false.
      String isNewPdb = getVariableValueAsString(data, "CREATE_NEW_PDB");
      if (isNewPdb != null && "true".equals(isNewPdb)) {
        credType = ConfigUtil.getAvailablePreferredCredentialSet((String) inputParams.get("CLOUD_DB_CREDENTIAL"), (String) inputParams.get("CLOUD_DB_TARGET_NAME"),
            (String) inputParams.get("CLOUD_DB_TARGET_TYPE"), true);
      } else {
        credType = ConfigUtil.getAvailablePreferredCredentialSet((String) inputParams.get("CLOUD_DB_CREDENTIAL"), (String) inputParams.get("CLOUD_DB_TARGET_NAME"),
            (String) inputParams.get("CLOUD_DB_TARGET_TYPE"), false);
      }
    }
    setCredentialToInputParam(data, inputParams, "CLOUD_DB_CREDENTIAL", credType, (String) inputParams.get("CLOUD_DB_TARGET_NAME"),
        (String) inputParams.get("CLOUD_DB_TARGET_TYPE"));

    setValueToInputParam(data, inputParams, "SOURCE_RAC_REF_NODE", false);
    setValueToInputParam(data, inputParams, "SOURCE_HOST_NAMED_CREDENTIAL", false);
    setValueToInputParam(data, inputParams, "SOURCE_HOST_WORK_DIR", false);
    setValueToInputParam(data, inputParams, "BACKUP_TYPE", false);
    setValueToInputParam(data, inputParams, "EXPORT_ENCRYPTION_PASSWORD", true);
    setValueToInputParam(data, inputParams, "BACKUP_ENTITY_NAME", false);
    setValueToInputParam(data, inputParams, "BACKUP_ENTITY_DESC", false);
    setValueToInputParam(data, inputParams, "BACKUP_ENTITY_LOCATION", false);
    setValueToInputParam(data, inputParams, "CUSTOM_PRE_SCRIPT_URN", false);
    // Exact-case check: only the text ONLINE_TTS itself skips the export arguments, while the
    // credential branches above accept any case.
    if (migrationType == null || !migrationType.equals(ONLINE_TTS)) {
      setListToInputParam(data, inputParams, "EXPORT_ARGS_LIST");
    }
    return inputParams;
  }

  /**
   * Adds the SPA prepare inputs to an existing map. Blank variables leave no key, so the matching
   * configuration values keep their defaults.
   */
  private void collectSpaPrepareParams(ExecutionData data, Map<String, Object> inputParams) throws Exception {

    writeDebugMsgToJobLog(ctx, "Reading Input Parameters for SPA...");
    writeNewLineToJobLog(ctx);
    setValueToInputParam(data, inputParams, "PERF_ANALYZE", false);
    setValueToInputParam(data, inputParams, "CREATE_STS", false);
    setValueToInputParam(data, inputParams, "USE_PREFERRED_STS", false);
    setValueToInputParam(data, inputParams, "STS_NAME", false);
    setValueToInputParam(data, inputParams, "STS_DESC", false);
    setValueToInputParam(data, inputParams, "STS_OWNER", false);
    setValueToInputParam(data, inputParams, "AWR_BASELINE_DAYS", false);
    setValueToInputParam(data, inputParams, "STAGING_TABLE_NAME", false);
    setValueToInputParam(data, inputParams, "STAGING_TABLE_OWNER", false);
  }

  /**
   * Reads the upload inputs, masking the private key in the log, and then completes the OCI
   * credential and namespace. That final call can throw and abort the upload step.
   */
  private Map<String, Object> collectUploadParams(ExecutionData data) throws Exception {
    writeDebugMsgToJobLog(ctx, "Reading Input Params :-");
    writeNewLineToJobLog(ctx);

    Map<String, Object> inputParams = new HashMap<>();

    setValueToInputParam(data, inputParams, "VALIDATE_ONLY", false);
    setValueToInputParam(data, inputParams, "SOURCE_HOST", false);
    setValueToInputParam(data, inputParams, "SOURCE_HOST_NAMED_CREDENTIAL", false);
    setValueToInputParam(data, inputParams, "SOURCE_HOST_WORK_DIR", false);
    setValueToInputParam(data, inputParams, "BACKUP_ENTITY_NAME", false);
    setValueToInputParam(data, inputParams, "BACKUP_ENTITY_LOCATION", false);

    setValueToInputParam(data, inputParams, "UPLOAD_HOST", false);
    setValueToInputParam(data, inputParams, "UPLOAD_HOST_NAMED_CREDENTIAL", false);
    setValueToInputParam(data, inputParams, "UPLOAD_HOST_WORK_DIR", false);
    setValueToInputParam(data, inputParams, "SKIP_FILE_TRANSFER", false);
    setValueToInputParam(data, inputParams, "HTTP_PROXY_HOST", false);
    setValueToInputParam(data, inputParams, "HTTP_PROXY_PORT", false);
    setValueToInputParam(data, inputParams, "OCI_HOST", false);
    setValueToInputParam(data, inputParams, "OCI_NAMESPACE", false);
    setValueToInputParam(data, inputParams, "OCI_BUCKET_NAME", false);
    setValueToInputParam(data, inputParams, "OCI_USER_ID", false);
    setValueToInputParam(data, inputParams, "OCI_TENANCY_ID", false);
    setValueToInputParam(data, inputParams, "OCI_FINGER_PRINT", false);
    setValueToInputParam(data, inputParams, "OCI_PRIVATE_KEY", true);
    setValueToInputParam(data, inputParams, "DUMP_DIR_PATH", false);
    setValueToInputParam(data, inputParams, "USE_PROXY_OCI_UPLOAD", false);
    setListToInputParam(data, inputParams, "FILES_LIST");

    setValueToInputParam(data, inputParams, "OCI_CRED_NAME", false);
    setValueToInputParam(data, inputParams, "CLOUD_DB_TARGET_NAME", false);
    setValueToInputParam(data, inputParams, "CLOUD_DB_TARGET_TYPE", false);
    setValueToInputParam(data, inputParams, "PARALLELISM", false);
    validateOciCredentialAndDeriveNamespace(inputParams);

    return inputParams;
  }

  /**
   * Reads the transfer inputs into a fresh map. Blank variables leave no key, so callers see null
   * for them.
   */
  private Map<String, Object> collectDataTransferParams(ExecutionData data) throws Exception {
    writeDebugMsgToJobLog(ctx, "Reading Input Params :-");
    writeNewLineToJobLog(ctx);

    Map<String, Object> inputParams = new HashMap<>();

    setValueToInputParam(data, inputParams, "VALIDATE_ONLY", false);
    setValueToInputParam(data, inputParams, "SOURCE_HOST", false);
    setValueToInputParam(data, inputParams, "SOURCE_HOST_NAMED_CREDENTIAL", false);
    setValueToInputParam(data, inputParams, "SOURCE_HOST_WORK_DIR", false);
    setValueToInputParam(data, inputParams, "BACKUP_ENTITY_NAME", false);
    setValueToInputParam(data, inputParams, "BACKUP_ENTITY_LOCATION", false);

    setValueToInputParam(data, inputParams, "TARGET_HOST", false);
    setValueToInputParam(data, inputParams, "TARGET_HOST_NAMED_CREDENTIAL", false);
    setValueToInputParam(data, inputParams, "TARGET_HOST_WORK_DIR", false);
    setValueToInputParam(data, inputParams, "SKIP_FILE_TRANSFER", false);
    setValueToInputParam(data, inputParams, "HTTP_PROXY_HOST", false);
    setValueToInputParam(data, inputParams, "HTTP_PROXY_PORT", false);
    setValueToInputParam(data, inputParams, "DUMP_DIR_PATH", false);
    setValueToInputParam(data, inputParams, "IMPORT_HOST", false);
    setValueToInputParam(data, inputParams, "IMPORT_HOST_NAMED_CREDENTIAL", false);
    setValueToInputParam(data, inputParams, "DEST_DUMP_DIR_PATH", false);

    setValueToInputParam(data, inputParams, "TRANSFER_TYPE", false);
    setValueToInputParam(data, inputParams, "SKIP_FILE_TRANSFER", false);
    setValueToInputParam(data, inputParams, "CLOUD_DB_TARGET_NAME", false);
    setValueToInputParam(data, inputParams, "CLOUD_DB_TARGET_TYPE", false);
    setValueToInputParam(data, inputParams, "PARALLELISM", false);
    setValueToInputParam(data, inputParams, "CREATE_NEW_PDB", false);

    return inputParams;
  }
  
  /**
   * When any of user, tenancy, fingerprint or private key is blank, all four are replaced from the
   * named OCI credential, and the step fails if any is still missing. Unless a non-blank namespace
   * was given, it then strips a scheme from OCI_HOST and asks the object storage service for the
   * namespace, storing both values in the execution data.
   */
  private void validateOciCredentialAndDeriveNamespace(Map<String, Object> inputParams) throws Exception {
    String ociUserId = (String) inputParams.get("OCI_USER_ID");
    String ociTenancyId = (String) inputParams.get("OCI_TENANCY_ID");
    String ociFingerPrint = (String) inputParams.get("OCI_FINGER_PRINT");
    String ociPrivateKey = (String) inputParams.get("OCI_PRIVATE_KEY");

    if (ConfigDataUtil.isNullOrEmpty(ociUserId) || ConfigDataUtil.isNullOrEmpty(ociTenancyId) || ConfigDataUtil.isNullOrEmpty(ociFingerPrint)
        || ConfigDataUtil.isNullOrEmpty(ociPrivateKey)) {
      String ociCredName = (String) inputParams.get("OCI_CRED_NAME");
      String cloudDbTargetName = (String) inputParams.get("CLOUD_DB_TARGET_NAME");
      String cloudDbTargetType = (String) inputParams.get("CLOUD_DB_TARGET_TYPE");

      Map<String, String> credMap = ConfigDataUtil.getOCICredMap(ociCredName, cloudDbTargetName, cloudDbTargetType);
      List<String> missing = new ArrayList<>();

      // Each attribute found is also written to the execution data. The private key is fetched
      // with printing off, so its value never reaches the job log.
      ociUserId = getOciCredAttribute(credMap, "UserOCID", "OCI_USER_ID", missing, true, true);
      inputParams.put("OCI_USER_ID", ociUserId);

      ociTenancyId = getOciCredAttribute(credMap, "TenancyOCID", "OCI_TENANCY_ID", missing, true, true);
      inputParams.put("OCI_TENANCY_ID", ociTenancyId);

      ociFingerPrint = getOciCredAttribute(credMap, "FingerPrint", "OCI_FINGER_PRINT", missing, true, true);
      inputParams.put("OCI_FINGER_PRINT", ociFingerPrint);

      ociPrivateKey = getOciCredAttribute(credMap, "PrivateKey", "OCI_PRIVATE_KEY", missing, false, true);
      inputParams.put("OCI_PRIVATE_KEY", ociPrivateKey);

      if (!missing.isEmpty()) {
        throw new Exception("Invalid OCI credential. Missing one or more required credential parameters: " + missing);
      }
    }

    if (inputParams.containsKey("OCI_NAMESPACE")) {
      Object namespace = inputParams.get("OCI_NAMESPACE");
      if (namespace != null && namespace instanceof String) {
        String namespaceString = (String) namespace;
        if (!namespaceString.trim().isEmpty()) {
          return;
        }
      }
    }

    // Strip the scheme from the OCI host
    String ociHost = (String) inputParams.get("OCI_HOST");
    String httpsPrefix = "https://";
    if (ociHost.contains(httpsPrefix) || ociHost.contains(httpsPrefix.toUpperCase())) {
      ociHost = ociHost.substring(httpsPrefix.length(), ociHost.length());
    }
    String httpPrefix = "http://";
    if (ociHost.contains(httpPrefix) || ociHost.contains(httpPrefix.toUpperCase())) {
      ociHost = ociHost.substring(httpPrefix.length(), ociHost.length());
    }
    setVariableValue("OCI_HOST", ociHost, ctx.getExecutionData());

    String proxyHost = (String) inputParams.get("HTTP_PROXY_HOST");
    String proxyPort = (String) inputParams.get("HTTP_PROXY_PORT");
    String uploadHost = (String) inputParams.get("UPLOAD_HOST");
    String uploadHostCredName = (String) inputParams.get("UPLOAD_HOST_NAMED_CREDENTIAL");

    // The upload host, its credential and any proxy settings are passed along with the four
    // credential parts; the result becomes OCI_NAMESPACE in both the execution data and the map.
    String namespace = OCIConnectionUtil.getObjectStorageNamespace(ociTenancyId, ociUserId, ociFingerPrint, ociPrivateKey, ociHost, proxyHost, proxyPort,
        uploadHost, uploadHostCredName);
    setVariableValue("OCI_NAMESPACE", namespace, ctx.getExecutionData());
    inputParams.put("OCI_NAMESPACE", namespace);
  }

  /**
   * Returns credMap[key] and mirrors a non-blank value into the variable dpKey, logging it only
   * when print is set. A mandatory attribute that is blank or absent, or any request against an
   * empty map, appends dpKey to missing, and the caller turns that list into one error naming
   * every gap.
   */
  protected String getOciCredAttribute(Map<String, String> credMap, String key, String dpKey, List<String> missing, boolean print, boolean mandatory)
      throws Exception {
    String v = null;
    if (ConfigDataUtil.isNullOrEmpty(credMap)) {
      if (mandatory) {
        missing.add(dpKey);
      }
      return v;
    }

    if (credMap.containsKey(key)) {
      v = credMap.get(key);
      if (!ConfigDataUtil.isNullOrEmpty(v)) {
        setVariableValue(dpKey, v, ctx.getExecutionData());
        if (print) {
          writeDebugMsgToJobLog(ctx, key + ": " + v + "\n");
        }
      }
    }
    if (mandatory && ConfigDataUtil.isNullOrEmpty(v)) {
      missing.add(dpKey);
    }
    return v;
  }

  /**
   * Reads the import inputs into a fresh map, masking passwords and the private key in the log.
   * The destination credential is resolved first, using the target name and type read just before
   * it.
   */
  private Map<String, Object> collectImportParams(ExecutionData data) throws Exception {
    writeDebugMsgToJobLog(ctx, "Reading Input Params :-");
    writeNewLineToJobLog(ctx);

    Map<String, Object> inputParams = new HashMap<>();
    setValueToInputParam(data, inputParams, "VALIDATE_ONLY", false);
    setValueToInputParam(data, inputParams, "CLOUD_DB_TARGET_NAME", false);
    setValueToInputParam(data, inputParams, "CLOUD_DB_TARGET_TYPE", false);

    String credType = null;
    if (migrationType != null && migrationType.equalsIgnoreCase(ONLINE_TTS)) {
      credType = (String) inputParams.get("SOURCE_DATABASE_CRED_TYPE");
    } else {
      String isNewPdb = getVariableValueAsString(data, "CREATE_NEW_PDB");
      if (isNewPdb != null && "true".equals(isNewPdb)) {
        credType = ConfigUtil.getAvailablePreferredCredentialSet((String) inputParams.get("CLOUD_DB_CREDENTIAL"), (String) inputParams.get("CLOUD_DB_TARGET_NAME"),
            (String) inputParams.get("CLOUD_DB_TARGET_TYPE"), true);
      } else {
      credType = ConfigUtil.getAvailablePreferredCredentialSet((String) inputParams.get("CLOUD_DB_CREDENTIAL"), (String) inputParams.get("CLOUD_DB_TARGET_NAME"),
          (String) inputParams.get("CLOUD_DB_TARGET_TYPE"), false);
      }
    }
    setCredentialToInputParam(data, inputParams, "CLOUD_DB_CREDENTIAL", credType, (String) inputParams.get("CLOUD_DB_TARGET_NAME"),
        (String) inputParams.get("CLOUD_DB_TARGET_TYPE"));

    setValueToInputParam(data, inputParams, "IMPORT_HOST", false);
    setValueToInputParam(data, inputParams, "IMPORT_HOST_NAMED_CREDENTIAL", false);
    setValueToInputParam(data, inputParams, "IMPORT_HOST_WORK_DIR", false);
    setValueToInputParam(data, inputParams, "INSTANT_CLIENT_LOC", false);
    setValueToInputParam(data, inputParams, "INSTANT_CLIENT_URN", false);
    setValueToInputParam(data, inputParams, "TNS_ADMIN_LOC", false);
    setValueToInputParam(data, inputParams, "TNS_SERVICE_NAME", false);
    setValueToInputParam(data, inputParams, "TNS_CONN_DESC", false);
    setValueToInputParam(data, inputParams, "TNS_CONN_TYPE", false);
    setValueToInputParam(data, inputParams, "USE_PROXY_IMPORT_DB", false);
    setValueToInputParam(data, inputParams, "HTTP_PROXY_HOST", false);
    setValueToInputParam(data, inputParams, "HTTP_PROXY_PORT", false);
    setValueToInputParam(data, inputParams, "EXPORT_ENCRYPTION_PASSWORD", true);
    // Exact-case ONLINE_TTS skips the Data Pump argument and file lists, which then stay absent
    // from the configuration.
    if (migrationType == null || !migrationType.equals(ONLINE_TTS)) {
      setListToInputParam(data, inputParams, "IMPORT_ARGS_LIST");
      setListToInputParam(data, inputParams, "OCI_FILES_LIST");
      setListToInputParam(data, inputParams, "LOCAL_DUMP_FILES_LIST");
    }
    setValueToInputParam(data, inputParams, "DB_OCI_AUTH_CRED", false);
    setValueToInputParam(data, inputParams, "HTTP_PROXY_HOST", false);
    setValueToInputParam(data, inputParams, "HTTP_PROXY_PORT", false);
    setValueToInputParam(data, inputParams, "BACKUP_ENTITY_NAME", false);
    setValueToInputParam(data, inputParams, "BACKUP_ENTITY_LOCATION", false);
    setValueToInputParam(data, inputParams, "OCI_HOST", false);
    setValueToInputParam(data, inputParams, "OCI_NAMESPACE", false);
    setValueToInputParam(data, inputParams, "OCI_BUCKET_NAME", false);
    setValueToInputParam(data, inputParams, "OCI_USER_ID", false);
    setValueToInputParam(data, inputParams, "OCI_TENANCY_ID", false);
    setValueToInputParam(data, inputParams, "OCI_FINGER_PRINT", false);
    setValueToInputParam(data, inputParams, "OCI_PRIVATE_KEY", true);
    setValueToInputParam(data, inputParams, "CUSTOM_POST_SCRIPT_URN", false);
    setValueToInputParam(data, inputParams, "POST_SQL_SCRIPT_URN", false);
    setValueToInputParam(data, inputParams, "RECOMPILE_INVALID_OBJECTS", false);
    setValueToInputParam(data, inputParams, "DEST_DUMP_DIR_PATH", false);
    setValueToInputParam(data, inputParams, "CREATE_NEW_PDB", false);
    setValueToInputParam(data, inputParams, "NEW_PDB_NAME", false);
    setValueToInputParam(data, inputParams, "NEW_PDB_ADMIN_USER", false);
    setValueToInputParam(data, inputParams, "NEW_PDB_ADMIN_PASSWORD", true);
    setValueToInputParam(data, inputParams, "NEW_PDB_IMPORT_DIR_NAME", false);
    setValueToInputParam(data, inputParams, "NEW_PDB_IMPORT_DIR_LOCATION", false);
    setValueToInputParam(data, inputParams, "NEW_PDB_WALLET_PASSWORD", true);

    return inputParams;

  }

  /**
   * Adds the SPA names to the map and maps the STS owner through REMAP_SCHEMA. For example,
   * STS_OWNER 'scott' with REMAP_SCHEMA 'HR:HR2,SCOTT:S2' gives OLD_STS_OWNER 'SCOTT' and
   * STS_OWNER 'S2'. The first matching pair wins, the match ignores case, and pairs not of the
   * form a:b are skipped.
   */
  private void collectSpaRunParams(ExecutionData data, Map<String, Object> inputParams) throws Exception {

    writeDebugMsgToJobLog(ctx, "Reading Input Params for Spa ");
    writeNewLineToJobLog(ctx);
    setValueToInputParam(data, inputParams, "STAGING_TABLE_NAME", false);
    setValueToInputParam(data, inputParams, "STAGING_TABLE_OWNER", false);

    setValueToInputParam(data, inputParams, "STS_NAME", false);
    setValueToInputParam(data, inputParams, "STS_OWNER", false);
    setValueToInputParam(data, inputParams, "SPA_TASK", false);
    setValueToInputParam(data, inputParams, "TRIAL_SOURCE_NAME", false);
    setValueToInputParam(data, inputParams, "TRIAL_DEST_NAME", false);
    setValueToInputParam(data, inputParams, "COMPARE_EXEC_NAME", false);
    setValueToInputParam(data, inputParams, "TRIAL_DEST_NAME_NO_INDEXES", false);
    setValueToInputParam(data, inputParams, "COMPARE_EXEC_NAME_NO_INDEXES", false);
    setValueToInputParam(data, inputParams, "SPA_COMPARE_METRIC", false);

    setValueToInputParam(data, inputParams, "STS_NAME_REMAPPED", false);
    setValueToInputParam(data, inputParams, "FULL_MODE_USER_SCHEMAS", false);
    String oldStsOwner = getVariableValueAsString(data, "STS_OWNER");
    String newStsOwner = getVariableValueAsString(data, "STS_OWNER");

    Map<String, String> importArgs = getDatapumpOptions("IMPORT_ARGS_LIST");
    String remapSchemaStr = importArgs.get("REMAP_SCHEMA");
    if (!ConfigUtil.isNullOrEmpty(remapSchemaStr)) {
      String[] remapSchemas = remapSchemaStr.trim().split(",");
      for (String s : remapSchemas) {
        String[] oldAndNewSchema = s.trim().split(":");
        if (oldAndNewSchema != null && oldAndNewSchema.length == 2 && oldAndNewSchema[0].equalsIgnoreCase(oldStsOwner)) {
          newStsOwner = oldAndNewSchema[1];
          break;
        }
      }
    }
    // Both owner entries are set only when STS_OWNER exists, and they replace the raw value
    // collected above with upper-cased forms.
    if (oldStsOwner != null) {
      inputParams.put("OLD_STS_OWNER", oldStsOwner.toUpperCase());
      inputParams.put("STS_OWNER", newStsOwner.toUpperCase());
    }
  }

  /**
   * Puts a non-blank variable into the map and logs it, printing asterisks instead of the value
   * when mask is set. Blank or missing variables leave no key, so later copies keep the
   * sub-procedure's default.
   */
  private void setValueToInputParam(ExecutionData data, Map<String, Object> inputParams, String key, boolean mask) {
    String value = getVariableValueAsString(data, key);
    if (value == null || value.trim().equals("")) {
      return;
    }
    inputParams.put(key, value);
    String outVal = mask ? " ********** " : value;
    writeDebugMsgToJobLog(ctx, key + " = " + outVal);
    writeNewLineToJobLog(ctx);
  }

  /**
   * Same as the overload above, but it reads from a configuration object instead of execution
   * data.
   */
  private void setValueToInputParam(ConfigData data, Map<String, Object> inputParams, String key, boolean mask) {
    String value = getVariableValueAsString(data, key);
    if (value == null || value.trim().equals("")) {
      return;
    }
    inputParams.put(key, value);
    String outVal = mask ? " ********** " : value;
    writeDebugMsgToJobLog(ctx, key + " = " + outVal);
    writeNewLineToJobLog(ctx);
  }

  /**
   * Uses the given named credential or, when that is blank, the one behind the preferred
   * credential set, and logs which one was chosen. Unlike setValueToInputParam, it always puts the
   * key, even when the result is null.
   */
  private void setCredentialToInputParam(ExecutionData data, Map<String, Object> inputParams, String key, String prefCredSet, String targetName,
      String targetType) throws Exception {
    String value = getVariableValueAsString(data, key);
    String msg = null;
    if (value == null || value.trim().equals("")) {
      value = ConfigDataUtil.getNamedCredFromPrefCred(targetName, targetType, prefCredSet);
      msg = ConfigDataUtil.isNullOrEmpty(value) ? "Unable to identify underlying preferred credentials" : value + " is identified as the underlying preferred credentials";
    } else {
      msg = value;
    }

    inputParams.put(key, value);
    writeDebugMsgToJobLog(ctx, key + " = " + msg);
    writeNewLineToJobLog(ctx);
  }

  /**
   * Puts the list variable under key only when it has at least one element.
   */
  private void setListToInputParam(ExecutionData data, Map<String, Object> inputParams, String key) throws Exception {
    List<String> list = readList(data, key);
    if (list == null || list.size() < 1) {
      return;
    }
    inputParams.put(key, list);
  }

  /**
   * Records a FAILED line and then throws, so any caller that reaches it stops; execute's finally
   * block still persists the line.
   */
  private void logValidationError(String validationName, String message) throws ProcedureException {
    logValidation(validationName, false, message);
    throw new ProcedureException(message);
  }

  /**
   * Formats '[NAME][SUCCESS]: msg' or '[NAME][FAILED]: msg', appends it to the shared list, and
   * writes it to the normal or error job log. It never throws, so a FAILED line from here does not
   * stop the step.
   */
  private void logValidation(String validationName, boolean isSuccess, String msg) {
    StringBuffer sb = new StringBuffer();
    sb.append("[").append(validationName).append("]");
    String status = isSuccess ? "SUCCESS" : "FAILED";
    sb.append("[").append(status).append("]");
    sb.append(": ").append(msg);

    validations.add(sb.toString());
    if (isSuccess) {
      writeDebugMsgToJobLog(ctx, sb.toString() + "\n");
    } else {
      writeErrMsgToJobLog(ctx, sb.toString() + "\n");
    }
  }

  /**
   * Writes the message to the error job log, then throws with the cause attached.
   */
  private void logError(String message, Throwable cause) throws ProcedureException {
    writeErrMsgToJobLog(ctx, message);
    throw new ProcedureException(message, cause);
  }

  /**
   * Creates an empty, uniquely named file in the source dump directory and checks whether the
   * import host can read it at the destination path. If readable and skipping was requested, it
   * records SUCCESS; if readable without skipping, a FAILED line that suggests the shared option.
   * If unreadable with skipping, it aborts; unreadable without skipping records SUCCESS and keeps
   * the transfer. Once created, the probe file is removed in every case.
   */
  private void checkForSharednessUsingTouch(String srcHost, String impHost, EMCredentialReference srcHostCredRef, EMCredentialReference impHostCredRef,
      String srcLocation, String destLocation, boolean isSkipFileTransfer) throws SQLException, ProcedureException, Exception {
    // System.nanoTime keeps successive probe file names apart.
    String emptyFile = "Check_Sharedness_" + System.nanoTime() + ".log";
    String srcFilePath = ConfigUtil.getAbsoluteFilePathOnHost(emptyFile, srcLocation, srcHost);
    if (ConfigUtil.touchFileAtHost(srcFilePath, srcHost, srcHostCredRef)) {
      // file created. check if same file is seen from dest host.
      String destFilePath = ConfigUtil.getAbsoluteFilePathOnHost(emptyFile, destLocation, impHost);
      try {
        ConfigUtil.validateRemotePath(impHost, "host", impHostCredRef, destFilePath, true, true, false, false);
        if (isSkipFileTransfer) {
          logValidation("DUMP_DIRECTORY_SHAREDNESS_VALIDATION", true, "Dump directory is readable from destination import host.");
        } else {
          logValidation("DUMP_DIRECTORY_SHAREDNESS_VALIDATION", false,
              "Dump directory is readable from destination import host. Use 'shared dump directory' option to skip file transfer.");
        }
      } catch (Exception ex) {
        s_log.warning("Error validating sharedness from destination host: " + impHost, ex);
        if (isSkipFileTransfer) {
          logValidationError("DUMP_DIRECTORY_SHAREDNESS_VALIDATION", "Dump directory is not readable from destination import host.");
        } else {
          logValidation("DUMP_DIRECTORY_SHAREDNESS_VALIDATION", true, "Dump directory is not readable from destination import host. File transfer will not be skipped.");
        }
      } finally {
        // remove dummy file from src host.
        ConfigUtil.removeFile(srcHost, srcFilePath, srcHostCredRef);
      }
    } else {
      // When the file cannot be created, only a run that asked to skip the transfer aborts;
      // otherwise nothing is recorded.
      if (isSkipFileTransfer) {
        logValidationError("DUMP_DIR_PERMISSION", "Source dump directory is not writable, could not touch file.");
      }
    }
  }

  /**
   * Walks up from the destination path through its ancestors and stops at the first one with read
   * and write access. A permission failure on any ancestor, or any failure at the root, aborts
   * through logValidationError; other failures move on to the next ancestor. For example, /a/b/c
   * checks /a/b, then /a, then /, and returns the first path whose check succeeded.
   */
  private String checkDirectoryPermissions(String target, String type, EMCredentialReference credRef, String destLocation) throws Exception {
    Path destDirPath = Paths.get(destLocation);
    Path parentDirPath = destDirPath;
    while (parentDirPath != null && parentDirPath.getParent() != null) {
      try {
        parentDirPath = parentDirPath.getParent();
        ConfigUtil.validateRemotePath(target, type, credRef, parentDirPath.toString(), false, true, true, false);
        break; // success
      } catch (Exception ex) {
        if ((parentDirPath.getParent() == null) || (ex.getMessage().contains("read and write permission"))) {
          logValidationError("DEST_DUMP_DIR_PERMISSION",
              "User does not have read/write access to create the directory, " + destLocation + ", on the destination host.");
        }
      }
    }
    return parentDirPath.toString();
  }

  // check db init params from source database
  private void checkRecommendationsForExport(Map<String, Object> inputParams) throws Exception {
    String srcTargetType = (String) inputParams.get("SOURCE_DB_TARGET_TYPE");
    String srcTargetName = (String) inputParams.get("SOURCE_DB_TARGET_NAME");
    List<String> initParams = new ArrayList<>();
    initParams.add(SGA_TARGET);
    initParams.add(AQ_TM_PROCESSES);
    initParams.add(STREAMS_POOL_SIZE);
    // The credential is resolved once, for the source target, and reused for the container
    // connection as well.
    EMCredentialReference srcCredRef = ConfigDataUtil.getCredentialReference((String) inputParams.get("SOURCE_DB_NAMED_CREDENTIAL"), srcTargetName, srcTargetType,
        "DBCredsNormal");
    String cdbTargetName = null;
    String cdbTargetType = null;
    boolean isTargetPDB = "oracle_pdb".equalsIgnoreCase(srcTargetType);
    if (isTargetPDB) {
      ConsolidatedDB cdbObj = TargetUtils.getParentConsolidatedDB(srcTargetName);
      if (!ConfigDataUtil.isNullOrEmpty(cdbObj)) {
        cdbTargetName = cdbObj.getTargetName();
        cdbTargetType = cdbObj.getTargetType();
      }
    }
    Connection srcDbConn = null;
    try {
      // A PDB uses its parent container here. When no container is found, both name and type are
      // null, and the resulting failure lands in the SKIPPED branch.
      srcDbConn = DBConnectionUtil.getConnection(isTargetPDB ? cdbTargetName : srcTargetName, isTargetPDB ? cdbTargetType : srcTargetType, srcCredRef
          .getCredential(), EMExecutionContext.getExecutionContext().getConnection());
      Map<String, String> dbInitParams = ExecutionUtils.getDbInitParams(srcDbConn, initParams);
      // Only keys returned by the query are examined, so a parameter the query omits produces no
      // line.
      for (String key : dbInitParams.keySet()) {
        switch (key) {
        case SGA_TARGET: {
          // When sga_target is empty or 0, streams_pool_size decides: unset gives a warning, 64 to
          // 256 MB inclusive succeeds, and anything else warns. For example, 104857600 bytes is
          // reported as 100 MB and succeeds. Any nonzero sga_target succeeds outright.
          if (ConfigDataUtil.isNullOrEmpty(dbInitParams.get(key)) || dbInitParams.get(key).equalsIgnoreCase("0")) {
            if (ConfigDataUtil.isNullOrEmpty(dbInitParams.get(STREAMS_POOL_SIZE))) {
              logValidationStatus("DATAPUMP_STREAMS_POOL_SIZE", MIGRATION_STATUS.WARNING, rb.getString("DATAPUMP_STREAMS_POOL_SIZE_MSG_WARNING_2"));
            } else {
              if (isStreamsPoolSizeInRange(dbInitParams.get(STREAMS_POOL_SIZE))) {
                logValidationStatus("DATAPUMP_STREAMS_POOL_SIZE", MIGRATION_STATUS.SUCCESS,
                    MessageFormat.format(rb.getString("DATAPUMP_STREAMS_POOL_SIZE_MSG_SUCCESS_2"), inMB(dbInitParams.get(STREAMS_POOL_SIZE))));
              } else {
                logValidationStatus("DATAPUMP_STREAMS_POOL_SIZE", MIGRATION_STATUS.WARNING,
                    MessageFormat.format(rb.getString("DATAPUMP_STREAMS_POOL_SIZE_MSG_WARNING_1"), inMB(dbInitParams.get(STREAMS_POOL_SIZE))));
              }
            }
          } else {
            logValidationStatus("DATAPUMP_STREAMS_POOL_SIZE", MIGRATION_STATUS.SUCCESS, rb.getString("DATAPUMP_STREAMS_POOL_SIZE_MSG_SUCCESS_1"));
          }
          break;
        }

        case AQ_TM_PROCESSES: {
          // aq_tm_processes of 0 gives a warning; any other value succeeds, with that value in the
          // message.
          if (dbInitParams.get(key).equalsIgnoreCase("0")) {
            logValidationStatus("DATAPUMP_AQ_TM_PROCESSES", MIGRATION_STATUS.WARNING, rb.getString("DATAPUMP_AQ_TM_PROCESSES_MSG_WARNING"));
          } else {
            logValidationStatus("DATAPUMP_AQ_TM_PROCESSES", MIGRATION_STATUS.SUCCESS,
                MessageFormat.format(rb.getString("DATAPUMP_AQ_TM_PROCESSES_MSG_SUCCESS"), dbInitParams.get(key)));
          }
          break;
        }
        default:
          break;
        }
      }
    } catch (Exception e) {
      writeDebugMsgToJobLog(ctx, "Unable to connect to the database '" + (isTargetPDB ? cdbTargetName : srcTargetName) + "': " + e.getLocalizedMessage() + "\n");
      logValidationStatus("DATAPUMP_STREAMS_POOL_SIZE", MIGRATION_STATUS.SKIPPED, MessageFormat.format(rb.getString("DATAPUMP_STREAMS_POOL_SIZE_MSG_SKIPPED"),
          (isTargetPDB ? cdbTargetName : srcTargetName)));
      logValidationStatus("DATAPUMP_AQ_TM_PROCESSES", MIGRATION_STATUS.SKIPPED,
          MessageFormat.format(rb.getString("DATAPUMP_AQ_TM_PROCESSES_MSG_SKIPPED"), (isTargetPDB ? cdbTargetName : srcTargetName)));
    } finally {
      JDBCUtil.close(srcDbConn);
    }

    try {
      List<String> pdbInitParams = new ArrayList<>();
      pdbInitParams.add(OPTIMIZER_GATHER_STATS);
      srcDbConn = DBConnectionUtil.getConnection(srcTargetName, srcTargetType, srcCredRef.getCredential(),
          EMExecutionContext.getExecutionContext().getConnection());
      Map<String, String> dbInitParams = ExecutionUtils.getDbInitParams(srcDbConn, pdbInitParams);
      // The parameter must be present and not 'true' (ignoring case) to succeed; an absent value
      // gives a warning.
      if (dbInitParams.get(OPTIMIZER_GATHER_STATS) != null && !dbInitParams.get(OPTIMIZER_GATHER_STATS).equalsIgnoreCase("true")) {
        logValidationStatus("DATAPUMP_OPTIMIZER_GATHER_STATS", MIGRATION_STATUS.SUCCESS, rb.getString("DATAPUMP_OPTIMIZER_GATHER_STATS_MSG_SUCCESS"));
      } else {
        logValidationStatus("DATAPUMP_OPTIMIZER_GATHER_STATS", MIGRATION_STATUS.WARNING, rb.getString("DATAPUMP_OPTIMIZER_GATHER_STATS_MSG_WARNING"));
      }

      Map<String, String> staleStats = ExecutionUtils.getStaleStatistics(srcDbConn, null);
      writeDebugMsgToJobLog(ctx, "Checking if optimizer statistics are stale...\n");
      writeDebugMsgToJobLog(ctx, "Select count(*) from ALL_TAB_STATISTICS where stale_stats='YES': " + staleStats.get("staleTables")
      + " stale tables\n");
      writeDebugMsgToJobLog(ctx, "Select count(*) from ALL_IND_STATISTICS where stale_stats='YES': " + staleStats.get("staleIndexes")
      + " stale indexes\n");

      // Statistics count as fresh only when both counts read 'no rows selected', ignoring case.
      boolean areStatsStale = !staleStats.get("staleTables").equalsIgnoreCase("no rows selected") || !staleStats.get("staleIndexes").equalsIgnoreCase("no rows selected");
      if (areStatsStale) {
        logValidationStatus("DATAPUMP_ACCURATE_STATS", MIGRATION_STATUS.WARNING, rb.getString("DATAPUMP_ACCURATE_STATS_MSG_WARNING"));
      } else {
        logValidationStatus("DATAPUMP_ACCURATE_STATS", MIGRATION_STATUS.SUCCESS, rb.getString("DATAPUMP_ACCURATE_STATS_MSG_SUCCESS"));
      }

    } catch (Exception e) {
      // A failure here turns both statistics checks into SKIPPED lines; the streams and queue
      // lines already recorded are unaffected.
      writeDebugMsgToJobLog(ctx, "Unable to connect to the database '" + srcTargetName + "': " + e.getLocalizedMessage() + "\n");
      logValidationStatus("DATAPUMP_OPTIMIZER_GATHER_STATS", MIGRATION_STATUS.SKIPPED,
          MessageFormat.format(rb.getString("DATAPUMP_OPTIMIZER_GATHER_STATS_MSG_SKIPPED"), srcTargetName));
      logValidationStatus("DATAPUMP_ACCURATE_STATS", MIGRATION_STATUS.SKIPPED, MessageFormat.format(rb.getString("DATAPUMP_ACCURATE_STATS_MSG_SKIPPED"), srcTargetName));
    } finally {
      JDBCUtil.close(srcDbConn);
    }

    // check the PARALLELISM option is configured
    Map<String, String> exportArgs = getDatapumpOptions("EXPORT_ARGS_LIST");
    String parallelVal = exportArgs.get("PARALLEL");
    // Without a PARALLEL export option nothing is recorded. Exceptions from the CPU lookup here
    // are not caught and abort the step.
    if (parallelVal != null) {
      if (!isParallelOptimized(srcTargetName, srcTargetType, parallelVal)) {
        logValidationStatus("DATAPUMP_SRC_PARALLELISM", MIGRATION_STATUS.WARNING,
            MessageFormat.format(rb.getString("DATAPUMP_SRC_PARALLELISM_MSG_WARNING"), parallelVal));
      } else {
        logValidationStatus("DATAPUMP_SRC_PARALLELISM", MIGRATION_STATUS.SUCCESS, MessageFormat.format(rb.getString("DATAPUMP_SRC_PARALLELISM_MSG_SUCCESS"), parallelVal));
      }
    }
  }

  /**
   * Import counterpart of the export PARALLEL check, measured against the destination's CPU count.
   * Nothing is recorded without a PARALLEL import option.
   */
  private void checkRecommendationsForImport(Map<String, Object> inputParams) throws Exception {
    String destTargetType = (String) inputParams.get("CLOUD_DB_TARGET_TYPE");
    String destTargetName = (String) inputParams.get("CLOUD_DB_TARGET_NAME");

    // check the PARALLELISM option is configured
    Map<String, String> importArgs = getDatapumpOptions("IMPORT_ARGS_LIST");
    String parallelVal = importArgs.get("PARALLEL");
    if (parallelVal != null) {
      if (!isParallelOptimized(destTargetName, destTargetType, parallelVal)) {
        logValidationStatus("DATAPUMP_DEST_PARALLELISM", MIGRATION_STATUS.WARNING,
            MessageFormat.format(rb.getString("DATAPUMP_DEST_PARALLELISM_MSG_WARNING"), parallelVal));
      } else {
        logValidationStatus("DATAPUMP_DEST_PARALLELISM", MIGRATION_STATUS.SUCCESS,
            MessageFormat.format(rb.getString("DATAPUMP_DEST_PARALLELISM_MSG_SUCCESS"), parallelVal));
      }
    }

  }

  // check if streams_pool_size db init parama is in valid range
  private boolean isStreamsPoolSizeInRange(String value) {
    // Inclusive check that 67108864 <= value <= 268435456; for example, 300 MB (314572800) fails.
    // A value that is not a decimal integer throws NumberFormatException, which the caller's catch
    // turns into SKIPPED lines.
    BigInteger streams_pool_size = new BigInteger(value);
    if ((streams_pool_size.compareTo(_64MB) == 0) || (streams_pool_size.compareTo(_256MB) == 0)
        || (((streams_pool_size.compareTo(_64MB) == 1) && (streams_pool_size.compareTo(_256MB) == -1)))) {
      return true;
    }
    return false;
  }

  // check parallelism against the threshold
  // parallelism threshold = 2x number of CPUs
  private boolean isParallelOptimized(String targetName, String targetType, String parallelism) throws Exception {
    // Finds a CPU count by target type and passes it to isRecommendedParallelValue. A RAC database
    // uses its master instance, a PDB uses its container (RAC or not), oracle_cloud_atp and
    // oracle_cloud_adw use a configuration snapshot, and any other type uses the target's own
    // property. A RAC database without a master instance, or a PDB without a container GUID, is
    // not checked and passes; a cloud target without snapshot data fails.
    if ("rac_database".equals(targetType)) {
      String masterInstanceTargetName = CreateDBUtil.getMasterInstanceForRACDatabase(targetName);
      if (masterInstanceTargetName != null) {
        String cpuCount = getRacMasterInstTgtPropValue(masterInstanceTargetName, CPU_COUNT);
        if (!isRecommendedParallelValue(cpuCount, parallelism)) {
          return false;
        }
      }
    } else if ("oracle_pdb".equals(targetType)) {
      String cdbGuid = (String) TargetUtil.getTargetProperties(targetName, targetType).get(CDB_TARGET_GUID);
      if (cdbGuid != null && cdbGuid.trim().length() > 0) {
        String cdbTargetGuid = (String) TargetUtil.getTargetProperties(targetName, targetType).get(CDB_TARGET_GUID);
        oracle.sysman.emSDK.emd.dtd.Target cdbTarget = TargetUtil.fetchDatabaseTarget(cdbTargetGuid);
        if ("rac_database".equals(cdbTarget.getType())) {
          String cpuCount = getRacMasterInstTgtPropValue(cdbTarget.getName(), CPU_COUNT);
          if (!isRecommendedParallelValue(cpuCount, parallelism)) {
            return false;
          }
        } else {
          String cpuCount = (String) TargetUtil.getTargetProperties(cdbTarget.getName(), cdbTarget.getType()).get(CPU_COUNT);
          if (!isRecommendedParallelValue(cpuCount, parallelism)) {
            return false;
          }
        }
      }
    } else if ("oracle_cloud_atp".equals(targetType) || "oracle_cloud_adw".equals(targetType)) {
      String snapshot_type = "oracle_cloud_atpconfig";
      String[] propertiers = { "cpu_count" };
      Map<String, Object> configProperties = ExecutionUtils.getConfigProperties(targetName, targetType, snapshot_type, propertiers);
      if (ConfigDataUtil.isNullOrEmpty(configProperties)) {
        s_log.warning("Unable to retrieve CPU Count for the target " + targetType + ":" + targetName);
        return false;
      }
      Object cpuCount = configProperties.get("cpu_count");
      if (!isRecommendedParallelValue(cpuCount.toString(), parallelism)) {
        return false;
      }
    } else {
      TargetInstance tgtInstance = TargetManager.getInstance().getTargetInstance(targetName, targetType);
      String cpuCount = tgtInstance.getProperty(CPU_COUNT);
      if (!isRecommendedParallelValue(cpuCount, parallelism)) {
        return false;
      }
    }
    return true;
  }

  /**
   * Turns 'OLD:NEW' strings into a map, so 'USERS:USERS2' maps USERS to USERS2. An entry with no
   * colon or with more than one throws, a later duplicate key overwrites an earlier one, and
   * neither part is trimmed.
   */
  private Map<String, String> parseListData(List<String> listContent) throws ProvAppIllegalDataFormatException {

    Map<String, String> mapData = new HashMap<>();
    if (listContent == null) {
      return mapData;
    }
    for (String data : listContent) {
      String[] arr = data.split(":");
      if (arr != null && arr.length == 2) {
        mapData.put(arr[0], arr[1]);
      } else {
        throw new ProvAppIllegalDataFormatException("Remap data specified in incorrect format. Format old value: new value");
      }
    }
    return mapData;
  }

  /**
   * Parallelism passes when it is at least twice the CPU count: 4 CPUs need 8, so 6 fails and 8
   * passes. A blank CPU count fails, and non-numeric text throws NumberFormatException.
   */
  private boolean isRecommendedParallelValue(String cpuCount, String parallelism) {
    if (!ConfigDataUtil.isNullOrEmpty(cpuCount)) {
      int recValue = 2 * Integer.parseInt(cpuCount);
      int parallel = Integer.parseInt(parallelism);
      if (parallel < recValue) {
        return false;
      }
    } else {
      return false;
    }
    return true;
  }

  /**
   * Converts to whole megabytes by integer division: 104857600 gives '100', and 110000000 gives
   * '104' after truncation.
   */
  private String inMB(String value) {
    BigInteger streams_pool_size = new BigInteger(value);
    BigInteger div = new BigInteger(Integer.toString(1024*1024));
    return (streams_pool_size.divide(div)).toString();
  }

  /**
   * Works like logValidation but accepts any of the four statuses and always writes to the normal
   * job log, so even a FAILED line from here neither aborts the step nor reaches the error log.
   */
  private void logValidationStatus(String validationName, MIGRATION_STATUS valStatus, String msg) {
    StringBuffer sb = new StringBuffer();
    sb.append("[").append(validationName).append("]");
    String status = valStatus.toString();
    sb.append("[").append(status).append("]");
    sb.append(": ").append(msg);

    validations.add(sb.toString());
    writeDebugMsgToJobLog(ctx, sb.toString() + "\n");
  }

  /**
   * Resolves the master instance of the named RAC database and reads the property from that
   * instance as an oracle_database target. Returns null when no master instance is found.
   */
  private static String getRacMasterInstTgtPropValue(String targetName, String propertyName) throws Exception {
    String masterInstanceTargetName = CreateDBUtil.getMasterInstanceForRACDatabase(targetName);
    if (masterInstanceTargetName != null) {
      return (String) TargetUtil.getTargetProperties(masterInstanceTargetName, "oracle_database").get(propertyName);
    }
    return null;
  }
}
