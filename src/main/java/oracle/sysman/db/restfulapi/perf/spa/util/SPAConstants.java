/*
 * Shared constants for the SPA REST layer: path and query parameter names, length limits, a SQL
 * timestamp template, and the names of flow types, task types, job statuses and execution
 * statuses. Every field is a public static final compile-time constant, so its value is inlined
 * into callers when they compile. Changing one therefore requires those callers to be rebuilt.
 */
package oracle.sysman.db.restfulapi.perf.spa.util;

public class SPAConstants {
    //Path params
    public static final String SPA_TASK_ID_PATH_PARAM = "spaTaskId";

    public static final String SPA_TRIAL_ID_PATH_PARAM = "trialId";

    public static final String SPA_COMPARISON_ID_PATH_PARAM = "comparisonId";

    public static final String SPA_REFERENCE_TRIAL_ID_PATH_PARAM = "referenceTrialId";

    public static final String SPA_CHANGED_TRIAL_ID_PATH_PARAM = "changedTrialId";

    /**
     * The same "owner" string serves as this path parameter and as the query parameter
     * OWNER_PARAM.
     */
    public static final String SPA_OWNER_PATH_PARAM = "owner";

    public static final String SPA_JOB_NAME_PATH_PARAM = "jobName";

    //Query params
    public static final String TASK_TYPE_PARAM = "taskTypeName";

    public static final String TASK_STATUS_PARAM = "taskStatusName";

    public static final String TIME_UPDATED_GTE_PARAM = "timeUpdatedGreaterThanOrEqualTo";

    public static final String TIME_UPDATED_LTE_PARAM = "timeUpdatedLessThanOrEqualTo";

    public static final String NAME_OR_DESC_PARAM = "nameOrDescriptionContains";

    public static final String OWNER_OR_NAME_OR_DESC_PARAM = "ownerOrNameOrDescriptionContains";

    public static final String OWNER_PARAM = "owner";

    public static final String EXEC_TYPE_PARAM = "execTypeName";

    public static final String JOB_STATUS_PARAM = "jobStatusName";

    public static final String LEVEL_PARAM = "level";

    public static final String SECTION_PARAM = "section";

    public static final String TOP_SQL_PARAM = "topSql";

    public static final String OBJECT_ID_PARAM = "objectId";

    public static final String SQL_ID_PARAM = "sqlId";

    public static final String METRIC_NAME_PARAM = "metricName";

    public static final String COMPARISON_NAME_PARAM = "comparisonName";

    //Constants for max lengths
    public static final int MAX_TASK_NAME_LENGTH = 30;

    public static final int MAX_TASK_EXECUTION_NAME_LENGTH = 30;

    public static final int MAX_DESCRIPTION_LENGTH = 256;

    public static final int MAX_DBLINK_NAME_LENGTH = 128;

    public static final int MAX_RESOURCE_GROUP_NAME_LENGTH = 30;

    //Constants for string parsing
    public static final String JOB_DATE_FORMAT = "TO_TIMESTAMP_TZ(''{0}'', ''YYYY-MM-DD\"T\"HH24:MI:SS.FF3TZH:TZM'')";

    //Constants for JOB filter dimensions.
    //Task Flow type
    public static final String WIZARD_FLOW_TYPE = "WIZARD";

    public static final String ONECLICK_FLOW_TPYE = "ONECLICK";

    //Task type
    public static final String ONECLICK_INIT_PARAMS = "ONECLICK_INIT_PARAMS";

    public static final String ONECLICK_PENDING_STATS = "ONECLICK_PENDING_STATS";

    public static final String ONECLICK_TUNING_SQL_PROFILE = "ONECLICK_TUNING_SQL_PROFILE";

    public static final String ONECLICK_TUNING_INDEX = "ONECLICK_TUNING_INDEX";

    public static final String ONECLICK_MIGRATION = "ONECLICK_MIGRATION";

    public static final String SPA_PARAM_CHANGE = "SPA_PARAM_CHANGE";

    public static final String SPA_OPTIMIZER_STATS = "SPA_OPTIMIZER_STATS";

    public static final String SPA_IGNORE_HINTS = "SPA_IGNORE_HINTS";

    public static final String SPA_UPGRADE = "SPA_UPGRADE";

    public static final String SPA_MIGRATION = "SPA_MIGRATION";

    public static final String SPA_CUSTOM = "SPA_CUSTOM";

    //Task Status
    public static final String JOB_PREFIX = "JOB_";

    /**
     * Job status words are stored without JOB_PREFIX, which is kept as a separate constant.
     */
    public static final String JOB_STATUS_SUCCEEDED = "SUCCEEDED";

    public static final String JOB_STATUS_RUNNING = "RUNNING";

    public static final String JOB_STATUS_STOPPED = "STOPPED";

    public static final String JOB_STATUS_FAILED = "FAILED";

    public static final String JOB_STATUS_DISABLED = "DISABLED";

    public static final String JOB_STATUS_SCHEDULED = "SCHEDULED";

    public static final String EXEC_STATUS_INITIAL = "INITIAL";

    public static final String EXEC_STATUS_EXECUTING = "EXECUTING";

    public static final String EXEC_STATUS_COMPLETED = "COMPLETED";

    public static final String EXEC_STATUS_INTERRUPTED = "INTERRUPTED";

    public static final String EXEC_STATUS_CANCELLED = "CANCELLED";

    /**
     * Unlike the other status strings, this one holds a space rather than an underscore.
     */
    public static final String EXEC_STATUS_FATAL_ERROR = "FATAL ERROR";

    /**
     * This suffix matches the ending of the time-based ComparisonMetric values such as
     * ELAPSED_TIME, CPU_TIME and USER_IO_TIME.
     */
    public static final String TIME_SUFFIX = "_TIME";

    public static final String MICROSECONDS = "microseconds";
}
