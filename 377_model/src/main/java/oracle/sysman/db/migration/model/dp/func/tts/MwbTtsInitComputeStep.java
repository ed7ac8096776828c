/*
 * Runs the setup step of a transportable-tablespace consolidation job. It reads the job's input
 * variables into a map, fills in defaults and validates the inputs, then writes derived values
 * back into job variables. When VERIFY_ALL is N, it also builds the nested procedure configuration
 * each requested phase needs (prepare, incremental, final and an optional readiness check).
 * execute must set the ctx field first, because every helper reads it. Validation messages build
 * up in the validations list, and the finally block saves them to the repository whether the step
 * succeeds or fails.
 */
package oracle.sysman.db.migration.model.dp.func.tts;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.ValueObject;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.dbconfig.DBConfigDpFunction;
import oracle.sysman.emo.db.migration.analyzer.beans.TablespaceInfo;
import oracle.sysman.emo.db.migration.analyzer.util.DbInfoCollectorUtil;
import oracle.sysman.emo.db.migration.clouddb.CloudMigrateDataLoaderFactory;
import oracle.sysman.emo.db.migration.clouddb.MetadataUtil;
import oracle.sysman.emo.db.migration.consolidation.execution.impl.ExecutionUtils;
import oracle.sysman.emo.db.migration.consolidation.execution.job.dp.func.TTSConsolidationValidator;
import oracle.sysman.emo.db.migration.consolidation.execution.job.dp.func.TTSValidationResult;
import oracle.sysman.emo.db.migration.consolidation.validation.ConsValidationUtils;
import oracle.sysman.emo.db.migration.consolidation.validation.ConsolidationValidationException;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;
import oracle.sysman.emo.validation.ValidationContext;

public class MwbTtsInitComputeStep extends DBConfigDpFunction {

    /**
     * Set at the start of execute. Every helper writes to the job log and to job variables through
     * it, so helpers must only be called from within execute.
     */
    private ExecutionContext ctx;

    /**
     * Captured once, when the instance is created, from the current thread's execution context. It
     * is passed with the source database credential string when splitting that string into its two
     * parts.
     */
    private String emUser = EMExecutionContext.getExecutionContext().getEMUser();

    /**
     * Formatted "[id][STATUS]: message" lines added by logValidation. The finally block in execute
     * saves them only when the list is non-empty.
     */
    private List<String> validations = new ArrayList<String>();

    private static final Logger s_log = Logger.getLogger(MwbTtsInitComputeStep.class);

    private final static String STRING_TYPE = "String";

    /**
     * Inclusive lower bound of the range in which isRunIncrBkpPhase returns "Y".
     */
    private final static String DB_VER_11_2_0_3 = "11.2.0.3";

    /**
     * Exclusive upper bound of the "Y" range; versions at or above it return "N".
     */
    private final static String DB_VER_12_1_0_1 = "12.1.0.1";

    private static final String LINE_START = "\n\t===========   ";

    private static final String LINE_END = "   ===========\n";

    private static final String MASKED_VALUE = "********";

    /**
     * Keys whose values printValues replaces with MASKED_VALUE. isMask matches them exactly and
     * case-sensitively.
     */
    private static  final String[] MASK_PARAMS = {"PDB_ADMIN_PWD", "TTS_ENCRYPTION_PASSWORD", "SOURCE_DATABASE_TDE_WALLET_PWD",
            "DESTINATION_DATABASE_TDE_WALLET_PWD"};

    /**
     * Always returns null. Every failure in the try block, including a failed validation, is
     * logged and rethrown as a ProcedureException carrying the original localized message.
     */
    public Object execute (ExecutionContext executionContext, Object[] arg) throws ProcedureException {

        // Must come first: collectParams, performValidation and all log writes dereference ctx.
        this.ctx = executionContext;
        try {
            Map <String, Object> inputParams = collectParams(ctx.getExecutionData());
            TTSValidationResult result = performValidation(inputParams);
            // Logging comes before the result check, so every validation message, including
            // blockers, reaches the job log and the validations list before the step fails.
            logValidation(result);
            
            writeDebugMsgToJobLog(ctx, "Validation complete.\n");
            // A false overall result stops the step here, before any job variable or phase config
            // data is written below.
            if (!result.getResult()) {
                throw new ConsolidationValidationException(ConsValidationUtils.getMessage("VALIDATION_ERROR"));
            }
            // Keys read with get(...).toString() must be present in the map; a missing one throws
            // NullPointerException, which the catch turns into a ProcedureException. Optional keys
            // use getOrDefault with "" instead.
            setVariableValue("IS_INCREMENTAL_PHASE", inputParams.get("IS_INCREMENTAL_PHASE").toString(), ctx.getExecutionData());

            setVariableValue("PRE_MIGRATION_SCRIPT_URN", inputParams.getOrDefault("PRE_MIGRATION_SCRIPT_URN", "").toString(), ctx.getExecutionData());

            setVariableValue("SOURCE_WORKING_DIRECTORY", inputParams.get("SOURCE_WORKING_DIRECTORY").toString(), ctx.getExecutionData());

            setVariableValue("SOURCE_DATABASE_HOST_CREDENTIAL", inputParams.get("SOURCE_DATABASE_HOST_CREDENTIAL").toString(),
                    ctx.getExecutionData());

            setVariableValue("DESTINATION_WORKING_DIRECTORY", inputParams.get("DESTINATION_WORKING_DIRECTORY").toString(),
                    ctx.getExecutionData());

            setVariableValue("DESTINATION_DATABASE_HOST_CREDENTIAL",
                    inputParams.get("DESTINATION_DATABASE_HOST_CREDENTIAL").toString(), ctx.getExecutionData());

            setVariableValue("POST_MIGRATION_SCRIPT_URN", inputParams.getOrDefault("POST_MIGRATION_SCRIPT_URN", "").toString(),
                    ctx.getExecutionData());

            setVariableValue("POST_MIGRATION_SQL_SCRIPT_URN", inputParams.getOrDefault("POST_MIGRATION_SQL_SCRIPT_URN", "")
                    .toString(), ctx.getExecutionData());

            setVariableValue("PDB_ADMIN_USER", inputParams.getOrDefault("PDB_ADMIN_USER", "").toString(), ctx.getExecutionData());

            setVariableValue("PDB_ADMIN_PWD", inputParams.getOrDefault("PDB_ADMIN_PWD", "").toString(), ctx.getExecutionData());

            // If the user has not provided a tablespace list then MIGRATED_TABLESPACES is built from the
            // tablespace details of the source database
            if (!ConfigDataUtil.isNullOrEmpty(inputParams.get("TABLESPACE_LIST"))) {

                // A user-supplied list is copied through unchanged; only an empty or missing list
                // triggers the database lookup below.
                setVariableValue("MIGRATED_TABLESPACES", inputParams.get("TABLESPACE_LIST").toString(), ctx.getExecutionData());
            }else {
                // The source database credential string is split into two parts, with emUser also
                // supplied, and the parts are resolved to a stored named credential used to query
                // the source target.
                String[] dbCreds = ExecutionUtils.getCredsSeparated(inputParams.get("SOURCE_DATABASE_CREDENTIALS").toString(),
                        emUser);
                EMCredentialReference credRef = ExecutionUtils.retrieveNamedCreds(dbCreds[0], dbCreds[1]);
                EMCredential srcCred = credRef.getCredential();
                List<TablespaceInfo> tbsList = DbInfoCollectorUtil.getTablespaceDetails(ctx.getContextConnection(),
                        inputParams.get("SOURCE_DB_TARGET_NAME").toString(),
                        inputParams.get("SOURCE_DB_TARGET_TYPE").toString(), srcCred);
                StringBuilder tablespaces = new StringBuilder();
                for (TablespaceInfo tablespace : tbsList) {

                    tablespaces.append(tablespace.getTablespaceName()+",");
                }

                // Drops the trailing comma added in the loop; for tablespaces USERS and DATA the
                // builder holds "USERS,DATA," and the result is "USERS,DATA". This needs at least
                // one tablespace: with an empty list, substring(0, -1) throws and the catch
                // reports the error.
                String migratedTablespaces = tablespaces.substring(0, tablespaces.length()-1);
                setVariableValue("MIGRATED_TABLESPACES",  migratedTablespaces, ctx.getExecutionData());

            }
            // The phase config data is only populated when "VERIFY_ALL" is 'N'
            String validateOnly = inputParams.getOrDefault("VERIFY_ALL".toString(), "N").toString();
            // Any VERIFY_ALL value other than N (case-insensitive) skips all phase setup, so the
            // job only validates.
            if ("N".equalsIgnoreCase(validateOnly)) {

                String phase = null;
                if (inputParams.get("TTS_PHASE") != null) {
                    phase = inputParams.get("TTS_PHASE").toString();
                }

                // An explicit prepare or final phase overrides the version-based
                // RUN_INCREAMENTAL_PHASE that collectParams set. With no phase, or "incremental",
                // the earlier value stays.
                if ("prepare".equalsIgnoreCase(phase) || "final".equalsIgnoreCase(phase)) {
                    setVariableValue("RUN_INCREAMENTAL_PHASE", "N", ctx.getExecutionData());
                }

                // An empty or missing TTS_PHASE selects all three phases; a named phase selects
                // only its own block. For example, "prepare" with IS_INCREMENTAL_PHASE N sets
                // RUN_PREPARE_PHASE, builds PREPARE_CONFIG_DATA and also builds the
                // readiness-check data.
                if (ConfigDataUtil.isNullOrEmpty(phase) || phase.equalsIgnoreCase("prepare")) {

                    setVariableValue("RUN_PREPARE_PHASE", "Y", ctx.getExecutionData());
                    populateConfigData("prepare", inputParams, "PREPARE_CONFIG_DATA");
                    // The readiness check is set up only when IS_INCREMENTAL_PHASE is N. This line
                    // requires that key to be present.
                    if(inputParams.get("IS_INCREMENTAL_PHASE").toString().equalsIgnoreCase("N")) {
                        setVariableValue("RUN_MIGRATION_READINESS_CHECK", "Y", ctx.getExecutionData());
                        populateMigrationReadinessCheckConfigData(inputParams,
                                "MIGRATION_READINESS_CHECK_CONFIG_DATA");
                    }
                }

                // No RUN_ flag is set for this phase here; its run decision comes from
                // RUN_INCREAMENTAL_PHASE, set in collectParams or reset above.
                if (ConfigDataUtil.isNullOrEmpty(phase) || phase.equalsIgnoreCase("incremental")) {
                    populateConfigData("incremental", inputParams, "INCREAMENTAL_CONFIG_DATA");
                }

                // The local phase value is unaffected by populateConfigData overwriting TTS_PHASE
                // in the map, so these three checks all test the user's original choice.
                if (ConfigDataUtil.isNullOrEmpty(phase) || phase.equalsIgnoreCase("final")) {

                    setVariableValue("RUN_FINAL_PHASE", "Y", ctx.getExecutionData());
                    setVariableValue("RUN_POST_MIGRATION_ANALYSIS", "Y", ctx.getExecutionData());
                    populateConfigData("final", inputParams, "FINAL_CONFIG_DATA");
                }
            }
        }
        catch (Exception e) {
            // Catches every exception, including ConsolidationValidationException, so the job sees
            // only ProcedureException from this step.
            s_log.severe("Error during DBWrapperTTS DP initialization: " + e.getLocalizedMessage(), e);
            writeErrMsgToJobLog(ctx, e.getLocalizedMessage());
            throw new ProcedureException(e.getLocalizedMessage());
        }
        finally {
            /**Store the validation results in the OEM Repository (if any)
             */
            if (!ConfigDataUtil.isNullOrEmpty(validations)) {
                writeDebugMsgToJobLog(ctx, LINE_START + "Storing the validation results" + LINE_END);
                writeNewLineToJobLog(ctx);
                writeDebugMsgToJobLog(ctx, "\nAbout to save the validation results in the OEM Repository...\n");

                String execId;
                execId = ctx.getExecutionGUID();

                writeDebugMsgToJobLog(ctx, "Execution GUID: " + execId);
                writeNewLineToJobLog(ctx);
                s_log.info("Execution Id: " + ctx.getExecutionId());
                s_log.info("JobId: " + ctx.getJobId());
                try {
                    // An exception thrown from inside this finally block replaces any exception
                    // already propagating from the try or catch, so the job then reports this save
                    // error instead.
                    MetadataUtil.upsertValidationResultsMetadata(execId, validations);
                }
                catch (Exception e) {
                    String errMsg = "Error while saving validation results into the OEM Repository: " + e.getMessage();
                    // Recorded through logValidation so the save error reaches the error log. The
                    // entry added to validations at this point is not saved, because the save has
                    // just failed.
                    this.logValidation("ERROR", TTSValidationResult.VALIDATION_STATUS.FATAL, errMsg);
                    throw new ProcedureException(errMsg);
                }
                writeDebugMsgToJobLog(ctx, "Validation results saved successfully.\n");
            }

        }
        // Reached only on success; the job reads its outputs from the variables set above, not
        // from this return value.
        return null;
    }

    /** Sets the actual value of a scalar variable; returns the updated value or null.
     */
    @Override
    public ValueObject setVariableValue (String sVarName, String sValue, ExecutionData executionData) throws LockedVariableException {
        ValueObject retObj = null;

        if (null != executionData) {
            Variable var = executionData.getVar(sVarName);

            if (null != var) {
                // Only a variable whose value is a ScalarValue is updated. A missing
                // ExecutionData, an undeclared variable or a non-scalar value leaves everything as
                // it was and returns null, so no error is raised for a misspelled name.
                if (null != var.getValue() && var.getValue() instanceof ScalarValue ) {
                    ((ScalarValue) var.getValue()).setActualValue(sValue);
                    retObj = var.getValue();
                }
            }
        }

        return retObj;
    }
    
    
    /**
     * Returns a map of the non-blank input values plus the derived defaults VERIFY_ALL,
     * CLEANUP_REQUIRED and RUN_INCREAMENTAL_PHASE. It also writes those derived values and
     * ERROR_MODE_TTS into job variables, and the later steps of execute depend on all of them.
     */
    private Map <String, Object> collectParams (ExecutionData data) throws Exception {

        Map <String, Object> inputParams = new HashMap <String, Object>();
        // Let's start reading and storing the input parameters provided by the user.
        writeDebugMsgToJobLog(ctx, LINE_START + "Reading the input parameters" + LINE_END);
        writeNewLineToJobLog(ctx);
        // Each call adds its key only when the variable's string value is non-blank, so a missing
        // entry in the map means "not supplied" and downstream code tests for that with get,
        // containsKey or isNullOrEmpty.
        setValueToInputParam(data, inputParams, "TTS_PHASE");
        setValueToInputParam(data, inputParams, "TTS_ENCRYPTION_PASSWORD");
        setValueToInputParam(data, inputParams, "STAGING_HOST_NAME");
        setValueToInputParam(data, inputParams, "STAGING_CRED_NAME");
        setValueToInputParam(data, inputParams, "STAGING_DIR");
        setValueToInputParam(data, inputParams, "IS_STAGING_DIR_SHARED_WITH_SOURCE");
        setValueToInputParam(data, inputParams, "SOURCE_DB_TARGET_NAME");
        setValueToInputParam(data, inputParams, "SOURCE_DB_TARGET_TYPE");
        setValueToInputParam(data, inputParams, "SOURCE_DATABASE_CREDENTIALS");
        setValueToInputParam(data, inputParams, "SOURCE_DATABASE_HOST_CREDENTIAL");
        setValueToInputParam(data, inputParams, "SOURCE_DATABASE_TDE_WALLET_PWD");
        setValueToInputParam(data, inputParams, "DESTINATION_ASM_CREDENTIALS");
        setValueToInputParam(data, inputParams, "SOURCE_WORKING_DIRECTORY");
        setValueToInputParam(data, inputParams, "TABLESPACE_LIST");
        setValueToInputParam(data, inputParams, "STORAGE_TYPE");
        setValueToInputParam(data, inputParams, "DEGREE_OF_PARALLELISM");
        setValueToInputParam(data, inputParams, "DESTINATION_HOST_TARGET_NAME");
        setValueToInputParam(data, inputParams, "DESTINATION_HOST_TARGET_TYPE");
        setValueToInputParam(data, inputParams, "DESTINATION_DATABASE_CREDENTIAL");
        setValueToInputParam(data, inputParams, "DESTINATION_DATABASE_HOST_CREDENTIAL");
        setValueToInputParam(data, inputParams, "DESTINATION_DATABASE_TDE_WALLET_PWD");
        setValueToInputParam(data, inputParams, "DESTINATION_WORKING_DIRECTORY");
        setValueToInputParam(data, inputParams, "DESTINATION_STORAGE_DIRECTORY");
        setValueToInputParam(data, inputParams, "DESTINATION_HOST_NAME");
        setValueToInputParam(data, inputParams, "NEW_PDB_NAME");
        setValueToInputParam(data, inputParams, "PDB_ADMIN_USER");
        setValueToInputParam(data, inputParams, "PDB_ADMIN_PWD");
        setValueToInputParam(data, inputParams, "PERF_ANALYZE");
        setValueToInputParam(data, inputParams, "SPA_TASK_NAME");
        setValueToInputParam(data, inputParams, "SQL_TUNING_SET_NAME");
        setValueToInputParam(data, inputParams, "SPA_STAGING_SCHEMA_NAME");
        setValueToInputParam(data, inputParams, "VERIFY_ALL");
        setValueToInputParam(data, inputParams, "CLEANUP_REQUIRED");
        setValueToInputParam(data, inputParams, "PRE_MIGRATION_SCRIPT_URN");
        setValueToInputParam(data, inputParams, "POST_MIGRATION_SCRIPT_URN");
        setValueToInputParam(data, inputParams, "POST_MIGRATION_SQL_SCRIPT_URN");
        setValueToInputParam(data, inputParams, "IS_INCREMENTAL_PHASE");

        // Now, let's print all the input parameters values.
        if (inputParams != null && !inputParams.isEmpty()) {
            // The cast holds because setValueToInputParam stores only Strings at this point; the
            // derived, possibly non-String entries are added afterwards.
            for (String iterKey: inputParams.keySet()) {
                this.printValues(iterKey, (String)inputParams.get(iterKey));
            }
        }

        writeDebugMsgToJobLog(ctx, LINE_START + "Deriving the required parameters" + LINE_END);
        writeNewLineToJobLog(ctx);
        // If "VERIFY_ALL" is not provided then its mapped to N
        if (ConfigDataUtil.isNullOrEmpty(inputParams.get("VERIFY_ALL"))) {
            inputParams.put("VERIFY_ALL", "N");
        }
        String verify = inputParams.get("VERIFY_ALL").toString();
        setVariableValue("VERIFY_ALL", (verify), ctx.getExecutionData());
        // Re-reads the variable just written. If the variable is not scalar, setVariableValue did
        // nothing and the blank read is skipped, so the map keeps the "N" default.
        setValueToInputParam(data, inputParams, "VERIFY_ALL");

        writeDebugMsgToJobLog(ctx, "VERIFY_ALL = " + verify + "\n");
        //Setting the default value for ERROR_MODE_TTS
        setVariableValue("ERROR_MODE_TTS", "stop", ctx.getExecutionData());

        writeDebugMsgToJobLog(ctx, "ERROR_MODE_TTS = stop" + "\n");

        // If CLEANUP_REQUIRED is not provided then its mapped to N
        if (ConfigDataUtil.isNullOrEmpty(inputParams.get("CLEANUP_REQUIRED"))) {
            inputParams.put("CLEANUP_REQUIRED", "N");
        }

        // CLEANUP_REQUIRED receives the CLEANUP_REQUIRED entry that was just defaulted.
        setVariableValue("CLEANUP_REQUIRED", (inputParams.get("CLEANUP_REQUIRED").toString()), ctx.getExecutionData());
        writeDebugMsgToJobLog(ctx, "CLEANUP_REQUIRED = " + inputParams.get("CLEANUP_REQUIRED").toString() + "\n");
        // The source target's name and type must both have been supplied, or toString throws here.
        // The result may be null when the database version is unknown or too old.
        String runIncrPhase = isRunIncrBkpPhase(inputParams.get("SOURCE_DB_TARGET_NAME").toString(), inputParams.get("SOURCE_DB_TARGET_TYPE").toString());
        setVariableValue("RUN_INCREAMENTAL_PHASE", runIncrPhase,
                ctx.getExecutionData());
        // Also stored in the map so that performValidation and the validator can see the derived
        // value; it may be null.
        inputParams.put("RUN_INCREAMENTAL_PHASE", runIncrPhase);

        return inputParams;

    }



    /**
     * Values that are null, empty or only whitespace are left out of the map entirely, not stored
     * as empty strings.
     */
    private void setValueToInputParam(ExecutionData data, Map <String, Object> inputParams, String key) {
        String value = getVariableValueAsString(data, key);
        // Trimming applies only to the test; a non-blank value is stored with its surrounding
        // whitespace intact.
        if (value != null && !value.trim().equals("")) {
            inputParams.put(key, value);
        }
    }

    private String isRunIncrBkpPhase(String dbTargetName, String dbTargetType) throws SQLException {
        String version = ConsValidationUtils.getDatabaseVersion(EMExecutionContext.getExecutionContext().getConnection(), dbTargetName, dbTargetType);

        if (version != null && VersionUtil.compareVersion(version, DB_VER_11_2_0_3) != -1
                && VersionUtil.compareVersion(version, DB_VER_12_1_0_1) == -1) {
            return "Y";

        }
        else if (version != null && (VersionUtil.compareVersion(version, DB_VER_12_1_0_1) != -1)) {
            return "N";
        }
        else
            return null;
    }


    /**
     * Each call fetches a new ConfigData for the ONLINE_DBCONSOLIDATION_USING_TTS procedure, so
     * each phase variable gets its own configuration object.
     */
    private void populateConfigData(String Phase, Map <String, Object> inputParams, String configDataVariable) throws Exception {

        ConfigData dynamicDPData = ConfigDataUtil.getConfigDataForProcedure(ctx.getContextConnection(),
                "ONLINE_DBCONSOLIDATION_USING_TTS");

        // Overwrites the shared map's TTS_PHASE so that loadData sees the phase being built. After
        // a run with no phase chosen, the map holds "final", the last phase built.
        inputParams.put("TTS_PHASE", Phase);
        inputParams.put("PAF_EXEC_GUID", ctx.getExecutionGUID());
        // Must run before setConfigData so the object stored in the job variable is already filled
        // in.
        loadData(inputParams, dynamicDPData);
        setConfigData(ctx.getExecutionData(), configDataVariable, dynamicDPData);

    }

    /**
     * Copies the source and destination identifiers and credentials into a
     * MIGRATION_READINESS_CHECK_DP configuration under that procedure's own variable names, and
     * fixes the migration method to ONLINE_TTS.
     */
    private void populateMigrationReadinessCheckConfigData(Map <String, Object> inputParams, String configDataVariable) throws Exception {

        ConfigData configData = ConfigDataUtil.getConfigDataForProcedure(ctx.getContextConnection(),
                "MIGRATION_READINESS_CHECK_DP");

        ExecutionUtils.setValueToDPVariable(configData, null, "SOURCE_TARGET_NAME", inputParams.get("SOURCE_DB_TARGET_NAME"), false);
        ExecutionUtils.setValueToDPVariable(configData, null, "SOURCE_TARGET_TYPE", inputParams.get("SOURCE_DB_TARGET_TYPE"), false);
        ExecutionUtils.setValueToDPVariable(configData, null, "SOURCE_HOST_NAMED_CREDENTIAL", inputParams.get("SOURCE_DATABASE_HOST_CREDENTIAL"), false);
        ExecutionUtils.setValueToDPVariable(configData, null, "SOURCE_DATABASE_CREDENTIAL", inputParams.get("SOURCE_DATABASE_CREDENTIALS"), false);
        ExecutionUtils.setValueToDPVariable(configData, null, "DEST_TARGET_NAME", inputParams.get("DESTINATION_HOST_TARGET_NAME"), false);
        ExecutionUtils.setValueToDPVariable(configData, null, "DEST_TARGET_TYPE", inputParams.get("DESTINATION_HOST_TARGET_TYPE"), false);
        ExecutionUtils.setValueToDPVariable(configData, null, "DEST_HOST_NAMED_CREDENTIAL", inputParams.get("DESTINATION_DATABASE_HOST_CREDENTIAL"), false);
        ExecutionUtils.setValueToDPVariable(configData, null, "DEST_DATABASE_CREDENTIAL", inputParams.get("DESTINATION_DATABASE_CREDENTIAL"), false);
        ExecutionUtils.setValueToDPVariable(configData, null, "MIGRATION_METHOD", CloudMigrateDataLoaderFactory.MIGRATION_TYPE.ONLINE_TTS.toString(), false);
        // Passes the user's raw TABLESPACE_LIST entry, not the derived MIGRATED_TABLESPACES; when
        // the user gave no list, the map has no entry and null is passed.
        ExecutionUtils.setValueToDPVariable(configData, null, "TABLESPACE_NAMES", inputParams.get("TABLESPACE_LIST"), false);

        setConfigData(ctx.getExecutionData(), configDataVariable, configData);

    }

    /**
     * Does nothing when the procedure declares no variable named varName, so the configuration is
     * then dropped without an error.
     */
    public void setConfigData (ExecutionData data, String varName, ConfigData configData) throws Exception {
        Variable configDataVar = data.getVar(varName);
        if (configDataVar != null) {
            configDataVar.setValue (configData);
        }
    }

    /**
     * Adds one export target for the source database and fills it from the map. Values without a
     * target are set through setValueToDPVariable, and per-target values through
     * setConfigDataOfType, which skips absent, non-String or blank entries.
     */
    private void loadData(Map <String, Object> inputParams, ConfigData configData) throws Exception {
        // Requires the fetched configuration to contain an EXPORT_TARGET_LIST; otherwise
        // createTarget below is called on null.
        TargetList DPTargetList = configData.getTargetList("EXPORT_TARGET_LIST");
        String  name = inputParams.get("SOURCE_DB_TARGET_NAME").toString();
        String type = inputParams.get("SOURCE_DB_TARGET_TYPE").toString();

        // Each call to loadData runs on a new ConfigData from populateConfigData, so each
        // configuration gets exactly one target from this line.
        Target target = DPTargetList.createTarget(name, type);

        ExecutionUtils.setValueToDPVariable(configData, null, "SOURCE_DATABASE_TDE_WALLET_PWD",
                inputParams.get("SOURCE_DATABASE_TDE_WALLET_PWD"),false);
        ExecutionUtils.setValueToDPVariable(configData, null, "DESTINATION_DATABASE_TDE_WALLET_PWD",
                inputParams.get("DESTINATION_DATABASE_TDE_WALLET_PWD"),false);

        setConfigDataOfType(target, inputParams, "TTS_PHASE", STRING_TYPE);
        ExecutionUtils.setValueToDPVariable(configData, null, "TTS_ENCRYPTION_PASSWORD",
                inputParams.get("TTS_ENCRYPTION_PASSWORD"), false);
        ExecutionUtils.setValueToDPVariable(configData, null, "STAGING_HOST_NAME", inputParams.get("STAGING_HOST_NAME"), false);
        ExecutionUtils.setValueToDPVariable(configData, null, "STAGING_CRED_NAME", inputParams.get("STAGING_CRED_NAME"), false);
        ExecutionUtils.setValueToDPVariable(configData, null, "STAGING_DIR", inputParams.get("STAGING_DIR"), false);
        ExecutionUtils.setValueToDPVariable(configData, null, "IS_STAGING_DIR_SHARED_WITH_SOURCE",
                inputParams.get("IS_STAGING_DIR_SHARED_WITH_SOURCE"), false);

        // PAF_EXEC_GUID was put into the map by populateConfigData just before this call, so it is
        // always present here.
        setConfigDataOfType(target, inputParams, "PAF_EXEC_GUID", STRING_TYPE);
        // The five-argument form writes under a different property name; here the map key
        // SOURCE_DB_TARGET_NAME becomes source_db_target_name.
        setConfigDataOfType(target, inputParams, "SOURCE_DB_TARGET_NAME", "source_db_target_name", STRING_TYPE);
        setConfigDataOfType(target, inputParams, "SOURCE_DB_TARGET_TYPE", "source_db_target_type", STRING_TYPE);
        setConfigDataOfType(target, inputParams, "SOURCE_DATABASE_CREDENTIALS", STRING_TYPE);
        setConfigDataOfType(target, inputParams, "SOURCE_WORKING_DIRECTORY", STRING_TYPE);
        setConfigDataOfType(target, inputParams, "TABLESPACE_LIST", STRING_TYPE);
        setConfigDataOfType(target, inputParams, "NEW_PDB_NAME", STRING_TYPE);
        setConfigDataOfType(target, inputParams, "PDB_ADMIN_USER", STRING_TYPE);
        setConfigDataOfType(target, inputParams, "PDB_ADMIN_PWD", STRING_TYPE);
        setConfigDataOfType(target, inputParams, "DEGREE_OF_PARALLELISM", STRING_TYPE);
         String phase =  inputParams.get("TTS_PHASE").toString();
         // The phase comes from populateConfigData's lowercase literals, so the case-insensitive
         // and case-sensitive tests both match. As a result, the SPA and tuning-set properties go
         // into the prepare and final configurations but never the incremental one.
         if(phase.equalsIgnoreCase("prepare") || phase.equals("final")) {
            setConfigDataOfType(target, inputParams, "SQL_TUNING_SET_NAME", "sql_tuning_set_name", STRING_TYPE);
            setConfigDataOfType(target, inputParams, "SPA_TASK_NAME", "spa_task_name", STRING_TYPE);
            setConfigDataOfType(target, inputParams, "SPA_STAGING_SCHEMA_NAME", "spa_staging_schema_name", STRING_TYPE);
        }
        setConfigDataOfType(target, inputParams, "DESTINATION_WORKING_DIRECTORY", STRING_TYPE);
        setConfigDataOfType(target, inputParams, "DESTINATION_STORAGE_DIRECTORY", STRING_TYPE);
        setConfigDataOfType(target, inputParams, "DESTINATION_ASM_CREDENTIALS", STRING_TYPE);
        setConfigDataOfType(target, inputParams, "DESTINATION_DATABASE_CREDENTIAL", STRING_TYPE);
        setConfigDataOfType(target, inputParams, "DESTINATION_HOST_NAME", STRING_TYPE);
        setConfigDataOfType(target, inputParams, "DESTINATION_HOST_TARGET_NAME", "dest_host_target_name",
                STRING_TYPE);
        setConfigDataOfType(target, inputParams, "DESTINATION_HOST_TARGET_TYPE", "dest_host_target_type"
                , STRING_TYPE);
        // Both host credential values must be present and contain a colon; split(":") is expected
        // to yield at least two parts, and those parts are passed to retrieveNamedCreds.
        String sourceDbHost = (String) inputParams.get("SOURCE_DATABASE_HOST_CREDENTIAL");
        // For a value "a:b" the array is ["a", "b"]. A value without a colon gives a single
        // element, and reading index 1 throws ArrayIndexOutOfBoundsException.
        String[] srcHostCredArr = sourceDbHost.split(":");
        ConfigDataUtil.addTargetCredential(target, "source_db_host_cred", ExecutionUtils
                .retrieveNamedCreds(srcHostCredArr[0], srcHostCredArr[1]));
        String destHostCred = inputParams.get("DESTINATION_DATABASE_HOST_CREDENTIAL").toString();
        String[] destHostCredArr = destHostCred.split(":");
        ConfigDataUtil.addTargetCredential(target, "dest_host_cred", ExecutionUtils
                .retrieveNamedCreds(destHostCredArr[0], destHostCredArr[1]));
        // The unsplit credential strings are also stored as plain target properties, alongside the
        // resolved credentials added above.
        setStringToConfigData(target, sourceDbHost, "SOURCE_HOST_CRED_NAME");
        setStringToConfigData(target, destHostCred, "DESTINATION_HOST_CRED_NAME");
        writeDebugMsgToJobLog(ctx, sourceDbHost + "\n");
        writeDebugMsgToJobLog(ctx, destHostCred + "\n");
    }

    /**
     * Writes the input parameter with the given key into the config data as a target property of the same name,
     * if its value is of the given type.
     */
    private void setConfigDataOfType (Target dbtarget, Map <String, Object> inputParams, String key, String s) throws Exception {

        // An absent key is skipped, so parameters the user left blank never become target
        // properties.
        if (inputParams.containsKey(key)) {
            Object o = inputParams.get(key);

            // Only STRING_TYPE is handled; any other type name, or a non-String value, writes
            // nothing.
            if ((s.equalsIgnoreCase(STRING_TYPE)) && (o instanceof String)) {
                setStringToConfigData(dbtarget, (String) inputParams.get(key), key);
            }
        }
    }

    /**
     * Reads the input parameter outerDPVariable from the inputParams map and writes its value
     * into the config data as the target property named innerDPVariables.
     */
    private void setConfigDataOfType (Target dbtarget, Map <String, Object> inputParams, String outerDPVariable, String innerDPVariables, String s)
            throws Exception {
        // Same rules as the four-argument form: absent keys, non-String values and unknown type
        // names are skipped.
        if (inputParams.containsKey(outerDPVariable)) {
            Object o = inputParams.get(outerDPVariable);
            if ((s.equalsIgnoreCase(STRING_TYPE)) && (o instanceof String)) {

                setStringToConfigData(dbtarget, (String) inputParams.get(outerDPVariable), innerDPVariables);
            }
        }
    }

    /**
     * Write an ipValue of type String as a property to ConfigData having name nameInDP
     */
    private void setStringToConfigData (Target dbTarget, String ipValue, String nameInDP)
            throws LockedVariableException, Exception {
        // The blank check is repeated here because loadData also calls this method directly with
        // host credential strings.
        if (ipValue != null && !ipValue.trim().equals("")) {
            ConfigDataUtil.writeTargetProperty(dbTarget, nameInDP, ipValue);
        }
    }

     /**
     *Util method to retrieve ProcedureManager
     */
    public static ProcedureManager getProcMgr() throws Exception {
        // Builds a new factory on the execution context's connection on each call; no manager is
        // cached.
        ProcedureManagerFactory factory = ProcedureManagerFactory.instance(EMExecutionContext.getExecutionContext().getConnection());
        ProcedureManager procMgr = factory.getManager();
        return procMgr;
    }
    
    /** Records a validation result and writes it to the job log. **/
    private void logValidation(String validationName, TTSValidationResult.VALIDATION_STATUS status, String msg) {

        // For validation id X with status FATAL and message m, the line is "[X][FATAL]: m".
        StringBuffer sb = new StringBuffer();
        sb.append("[").append(validationName).append("]");
        String statusMsg = status.name();
        sb.append("[").append(statusMsg).append("]");
        sb.append(": ").append(msg);
        // Added before the log write, so the line is saved in the finally block of execute even if
        // the step fails later.
        validations.add(sb.toString());

        // Only FATAL and BLOCKER go to the error log; every other status is written as a debug
        // message.
        if (status.equals(TTSValidationResult.VALIDATION_STATUS.FATAL) || status.equals(TTSValidationResult.VALIDATION_STATUS.BLOCKER)) {
            writeErrMsgToJobLog(ctx, sb.toString() + "\n");
        }
        else {
            writeDebugMsgToJobLog(ctx, sb.toString() + "\n");
        }

    }
    
    /** Logs every message entry of the validation result. **/
    private void logValidation(TTSValidationResult result) {
        // Depends on the result list holding Message entries alongside other object types; only
        // Message entries are logged.
        List <Object> resultsList = result.getResultsList();
        for (Object obj: resultsList) {
            // Compares exact runtime classes, so subclasses of Message are skipped. A throwaway
            // Message is created on every iteration just to obtain its class.
            if (obj.getClass().equals((new TTSValidationResult().new Message()).getClass())) {
                TTSValidationResult.Message msgObject = (TTSValidationResult.Message) obj;
                TTSValidationResult.VALIDATION_STATUS v_status = msgObject.getValidationStatus();
                // Entries with no status are neither logged nor added to the validations list.
                if (v_status != null) {
                    logValidation(msgObject.getValidationId(), v_status, msgObject.getValidationMessage());
                }
            }
        }

    }
    
    /**
     * Returns whatever the validator produces; execute then calls getResult on it, which requires
     * a non-null result.
     */
    private TTSValidationResult performValidation (Map <String, Object> inputParams) throws Exception {

        TTSValidationResult validationResult = null;
        writeDebugMsgToJobLog(ctx, LINE_START + "Performing validation" + LINE_END);
        writeNewLineToJobLog(ctx);
        // The validator gets the live parameter map and execution context under the keys
        // "inputParams" and "ctx", so it sees the defaults and derived values that collectParams
        // added.
        ValidationContext validationCtx = new ValidationContext();
        validationCtx.put("inputParams", inputParams);
        validationCtx.put("ctx", ctx);
        TTSConsolidationValidator validator = new TTSConsolidationValidator();
        validationResult = validator.validate(validationCtx);
        return validationResult;
    }
    
    /**
     * Writes a parameter to the job log, masking sensitive values.
     */
    private void printValues (String key, String value) {
        
        // Blank values are not logged at all, masked or not.
        if (!isNullOrEmpty(value)) {
            
            // A sensitive key that has a value is always shown as MASKED_VALUE, so the log shows
            // that the value was supplied without showing it.
            String outputVal = isMask(key) ? MASKED_VALUE : value;
            writeDebugMsgToJobLog(ctx, key + " = " + outputVal);
            writeNewLineToJobLog(ctx);
        }
    }

    private boolean isMask(String key) {
        
        for (String iterStr: MASK_PARAMS) {
            
            // The exact, case-sensitive match means a differently cased key such as
            // "pdb_admin_pwd" would be printed unmasked.
            if (iterStr.equals(key)) {
                return true;
            }
        }
        return false;
    }

}
