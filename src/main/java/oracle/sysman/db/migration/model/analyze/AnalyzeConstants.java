/*
 * Holds the string constants shared by the analysis code: procedure names that decide how an
 * execution is analysed, configuration data keys read from executions, and keys of the JSON
 * report.
 */
package oracle.sysman.db.migration.model.analyze;

public class AnalyzeConstants {
    /**
     * Paired begin and end marker strings.
     */
    public static final String BEGIN_PARSED_OUTPUT = "BEGIN PARSE OUTPUT";
    public static final String END_PARSED_OUTPUT = "END PARSE OUTPUT";
    public static final String ERRORS_KEY = "objectErrors";
    public static final String SUMMARY_KEY = "summary";
    public static final String COMMAND_PARAMS_KEY = "commandParametersUsed";
    public static final String DUMP_FILES_KEY = "dumpFiles";
    public static final String EXPORT = "export";
    public static final String IMPORT ="import";
    public static final String JOB_SUMMARY = "JOB_SUMMARY";
    public static final String PARSED_DATAPUMP_OUTPUT ="PARSED_DATAPUMP_OUTPUT";
    public static final String DUMPFILES ="DUMPFILES";
    public static final String COMMAND_PARAMS ="COMMAND_PARAMS";
    public static final String OBJECT_COUNT ="OBJECT_COUNT";

    /**
     * Procedure names compared with the result of MigrationUtil.getDPName and used as keys of the
     * child execution map; MigrationAnalyze also compares against equal string literals, so these
     * values must stay in step with them.
     */
    public static final String IMPORT_DB_DP ="IMPORT_DB_DP";
    public static final String BACKUP_DB_DP ="BACKUP_DB_DP";
    public static final String OCI_STORAGE_UPLOAD_DP ="OCI_STORAGE_UPLOAD";
    public static final String CLOUD_DB_MIGRATION_DP = "CLOUD_DB_MIGRATION_DP";
    /**
     * Holds the same value as TTS_MIGRATION_DP; MigrationAnalyze uses this name.
     */
    public static final String DB_CONSOLIDATION_WRAPPER_TTS= "DB_CONSOLIDATION_WRAPPER_TTS";

    public static final String PERF_ANALYZE ="PERF_ANALYZE";
    public static final String STS_NAME ="STS_NAME";
    public static final String STS_OWNER ="STS_OWNER";

    /**
     * Key of the child execution whose configuration data supplies the credential, destination
     * target, SPA task and comparison run names read by getSpaReport.
     */
    public static final String SPA_RUN_TRIALS_DP = "SPA_RUN_TRIALS_DP";
    public static final String DATABASE_CREDENTIAL ="DATABASE_CREDENTIAL";
    /**
     * Configuration keys passed to getScalarValue; these two share their values with
     * TTS_SOURCE_DB_TARGET_NAME and TTS_SOURCE_DB_TARGET_TYPE below.
     */
    public static final String SOURCE_DB_TARGET_NAME ="SOURCE_DB_TARGET_NAME";
    public static final String SOURCE_DB_TARGET_TYPE ="SOURCE_DB_TARGET_TYPE";
    public static final String DEST_TARGET ="DEST_TARGET";
    public static final String DEST_TARGET_TYPE ="DEST_TARGET_TYPE";
    public static final String CLOUD_DB_TARGET_NAME ="CLOUD_DB_TARGET_NAME";
    public static final String CLOUD_DB_TARGET_TYPE ="CLOUD_DB_TARGET_TYPE";
    public static final String OCI_HOST ="OCI_HOST";
    public static final String SPA_TASK ="SPA_TASK";
    public static final String STS_NAME_REMAPPED = "STS_NAME_REMAPPED";
    public static final String COMPARE_EXEC_NAME ="COMPARE_EXEC_NAME";
    public static final String COMPARE_EXEC_NAME_NO_INDEXES ="COMPARE_EXEC_NAME_NO_INDEXES";
    /**
     * Top-level report key; the summary field names that follow are written inside the object
     * stored under it.
     */
    public static final String VALIDATION_RESULTS_KEY = "validationResults";

    public static final String storageUrl = "storageUrl";
    public static final String storageType = "storageType";
    public static final String sourceDatabaseName= "sourceDatabaseName";
    public static final String sourceDatabaseType= "sourceDatabaseType";
    public static final String sourceDatabaseVersion= "sourceDatabaseVersion";
    public static final String destDatabaseName= "destDatabaseName";
    public static final String destDatabaseType= "destDatabaseType";
    public static final String destDatabaseVersion= "destDatabaseVersion";
    public static final String ERROR_LIST = "errors";

    public static final String TTS_MIGRATION_DP = "DB_CONSOLIDATION_WRAPPER_TTS";
    /**
     * Passed to ImportResultThread in the TTS consolidation branch.
     */
    public static final String ONLINE_TTS = "ONLINE_TTS";

    /**
     * Same names as the group starting at JOB_SUMMARY, with an IMP_ prefix.
     */
    public static final String IMP_JOB_SUMMARY = "IMP_JOB_SUMMARY";
    public static final String IMP_PARSED_DATAPUMP_OUTPUT = "IMP_PARSED_DATAPUMP_OUTPUT";
    public static final String IMP_DUMPFILES = "IMP_DUMPFILES";
    public static final String IMP_COMMAND_PARAMS = "IMP_COMMAND_PARAMS";
    public static final String IMP_OBJECT_COUNT = "IMP_OBJECT_COUNT";

    public static final String TTS_SOURCE_DB_TARGET_NAME ="SOURCE_DB_TARGET_NAME";
    public static final String TTS_SOURCE_DB_TARGET_TYPE ="SOURCE_DB_TARGET_TYPE";
    /**
     * The TTS destination keys read the DESTINATION_HOST_TARGET_NAME and
     * DESTINATION_HOST_TARGET_TYPE entries, which getValidationSummaryTTS then looks up as a
     * target to obtain its version.
     */
    public static final String TTS_DESTINATION_DB_TARGET_NAME ="DESTINATION_HOST_TARGET_NAME";
    public static final String TTS_DESTINATION_DB_TARGET_TYPE ="DESTINATION_HOST_TARGET_TYPE";
    public static final String TTS_STORAGE_TYPE ="STORAGE_TYPE";
}
