/*
 * Defines workload-level properties as constants, each paired with the DbreplayPropertyType that
 * marks its value as STRING, INT, DATE or CLOB. As in DbreplayTrialProperty, the constructor
 * lowercases each constant name under Locale.US into a key, so CAPTURE_START_TIME becomes
 * capture_start_time. getName and getType just return the stored key and type.
 */
package oracle.sysman.db.dbreplay.pojo;

import java.util.Locale;

/**
 * Enum containing the definitions for different oms metadata properties.
 */

public enum DbreplayWorkloadProperty 
{
    /**
     * Capture identity and state. The start and end times are DATE, the duration is an INT count
     * of seconds, and the SCN bounds are INT.
     */
    TARGET_CAPTURE_NAME(DbreplayPropertyType.STRING),
    DBID(DbreplayPropertyType.INT),
    DB_NAME(DbreplayPropertyType.STRING),
    DB_VERSION(DbreplayPropertyType.STRING),
    PARALLEL(DbreplayPropertyType.STRING),
    DIRECTORY_OBJECT_NAME(DbreplayPropertyType.STRING),
    TARGET_CAPTURE_STATUS(DbreplayPropertyType.STRING),
    CAPTURE_START_TIME(DbreplayPropertyType.DATE),
    CAPTURE_END_TIME(DbreplayPropertyType.DATE),
    CAPTURE_DURATION_SECS(DbreplayPropertyType.INT),
    START_SCN(DbreplayPropertyType.INT),
    END_SCN(DbreplayPropertyType.INT),
    /**
     * Capture settings and counters, most of them INT; the _TOTAL variants sit next to their plain
     * counterparts as separate keys.
     */
    DEFAULT_ACTION(DbreplayPropertyType.STRING),
    FILTER_MODE(DbreplayPropertyType.STRING),
    FILTERS_USED(DbreplayPropertyType.INT),
    CAPTURE_SIZE(DbreplayPropertyType.INT),
    DBTIME(DbreplayPropertyType.INT),
    DBTIME_TOTAL(DbreplayPropertyType.INT),
    USER_CALLS(DbreplayPropertyType.INT),
    USER_CALLS_TOTAL(DbreplayPropertyType.INT),
    USER_CALLS_UNREPLAYABLE(DbreplayPropertyType.INT),
    TRANSACTIONS(DbreplayPropertyType.INT),
    TRANSACTIONS_TOTAL(DbreplayPropertyType.INT),
    CONNECTS(DbreplayPropertyType.INT),
    CONNECTS_TOTAL(DbreplayPropertyType.INT),
    CAPTURE_ERRORS(DbreplayPropertyType.INT),
    AWR_DBID(DbreplayPropertyType.INT),
    AWR_BEGIN_SNAP(DbreplayPropertyType.INT),
    AWR_END_SNAP(DbreplayPropertyType.INT),
    CAPTURE_ERROR_CODE(DbreplayPropertyType.INT),
    CAPTURE_ERROR_MESSAGE(DbreplayPropertyType.INT),
    /**
     * Storage locations, targets, time zones, credential references and host details, with
     * USER_MANAGED_STORAGE as an INT flag.
     */
    CAPTURE_DIR_PATH(DbreplayPropertyType.STRING),
    CAPTURE_DIR_PATH_SHARED(DbreplayPropertyType.STRING),
    SQLSET_OWNER(DbreplayPropertyType.STRING),
    SQLSET_NAME(DbreplayPropertyType.STRING),
    CAPTURE_TARGET_NAME(DbreplayPropertyType.STRING),
    CAPTURE_TARGET_TYPE(DbreplayPropertyType.STRING),
    CAPTURE_COMPOSITE_TARGET_NAME(DbreplayPropertyType.STRING),
    CAPTURE_COMPOSITE_TARGET_TYPE(DbreplayPropertyType.STRING),
    CAPTURE_DB_TIME_ZONE(DbreplayPropertyType.STRING),
    CAPTURE_ASH_TIME_ZONE(DbreplayPropertyType.STRING),
    ENABLE_STS_CAPTURE(DbreplayPropertyType.INT),
    CAPTURE_DB_CRED_REF_GUID(DbreplayPropertyType.STRING),
    CAPTURE_HOST_CRED_REF_GUID(DbreplayPropertyType.STRING),
    CAPTURE_HOST_NAME(DbreplayPropertyType.STRING),
    CAPTURE_HOST_TMP_STORAGE_DIR(DbreplayPropertyType.STRING),
    USER_MANAGED_STORAGE(DbreplayPropertyType.INT),
    /**
     * Capture and AWR export scheduling: start and end times are DATE, and each schedule carries
     * its time zone as a STRING.
     */
    CAPTURE_SCHEDULE_START_TIME(DbreplayPropertyType.DATE),
    CAPTURE_SCHEDULE_END_TIME(DbreplayPropertyType.DATE),
    CAPTURE_SCHEDULE_TIME_ZONE(DbreplayPropertyType.STRING),
    CONCURRENT_CAPTURE_NAME(DbreplayPropertyType.STRING),
    CAPTURE_JOB_ID(DbreplayPropertyType.STRING),
    CAPTURE_JOB_EXEC_ID(DbreplayPropertyType.STRING),
    CAPTURE_JOB_NAME(DbreplayPropertyType.STRING),
    EXPORT_AWR_SCHEDULE_START_TIME(DbreplayPropertyType.DATE),
    EXPORT_AWR_SCHEDULE_TIME_ZONE(DbreplayPropertyType.STRING),
    EXT_STORAGE_HOST_NAME(DbreplayPropertyType.STRING),
    EXT_STORAGE_HOST_CRED_REF_GUID(DbreplayPropertyType.STRING),
    EXT_STORAGE_HOST_DIR(DbreplayPropertyType.STRING),
    USER_MANAGED_STORAGE_HOST_NAME(DbreplayPropertyType.STRING),
    USER_MANAGED_STORAGE_HOST_DIR(DbreplayPropertyType.STRING),
    /**
     * CAPTURE_FILTERS is a CLOB, as are SUBSET_FILTERS and ALL_FILTER_VALUES further down.
     */
    CAPTURE_FILTERS(DbreplayPropertyType.CLOB),
    PREPROCESS_JOB_ID(DbreplayPropertyType.STRING),
    PREPROCESS_JOB_EXEC_ID(DbreplayPropertyType.STRING),
    PREPROCESS_JOB_NAME(DbreplayPropertyType.STRING),
    PREPROCESS_SCHEDULE_START_TIME(DbreplayPropertyType.DATE),
    PREPROCESS_SCHEDULE_TIME_ZONE(DbreplayPropertyType.STRING),
    /**
     * Subset entries sit beside ORIGINAL_CAPTURE_NAME and record the subset job identifiers, the
     * filters, and a DATE filter window with its schedule.
     */
    ORIGINAL_CAPTURE_NAME(DbreplayPropertyType.STRING),
    SUBSET_JOB_ID(DbreplayPropertyType.STRING),
    SUBSET_JOB_EXEC_ID(DbreplayPropertyType.STRING),
    SUBSET_JOB_NAME(DbreplayPropertyType.STRING),
    SUBSET_FILTERS(DbreplayPropertyType.CLOB),
    SUBSET_FILTER_START_TIME(DbreplayPropertyType.DATE),
    SUBSET_FILTER_END_TIME(DbreplayPropertyType.DATE),
    SUBSET_SCHEDULE_START_TIME(DbreplayPropertyType.DATE),
    SUBSET_SCHEDULE_TIME_ZONE(DbreplayPropertyType.STRING),
    ALL_FILTER_VALUES(DbreplayPropertyType.CLOB),
    /**
     * Schedule start and stop types are INT codes, separate from the DATE start times above.
     */
    CAPTURE_SCHEDULE_START_TYPE(DbreplayPropertyType.INT),
    CAPTURE_SCHEDULE_STOP_TYPE(DbreplayPropertyType.INT),
    EXPORT_AWR_SCHEDULE_START_TYPE(DbreplayPropertyType.INT),
    EXPORT_AWR_SCHEDULE_STOP_TYPE(DbreplayPropertyType.INT),
    CONCURRENT_CAPTURE_DESCRIPTION(DbreplayPropertyType.STRING),
    CAPTURE_MANUALLY_STOPPED(DbreplayPropertyType.INT),
    RETRIEVE_REPORT_JOB_NAME(DbreplayPropertyType.STRING),
    RETRIEVE_REPORT_JOB_ID(DbreplayPropertyType.STRING),
    RETRIEVE_REPORT_JOB_EXEC_ID(DbreplayPropertyType.STRING),
    RETRIEVE_REPORT_RUNNING(DbreplayPropertyType.INT),
    CAPTURE_ID(DbreplayPropertyType.INT),
    ORIGINAL_CAPTURE_ID(DbreplayPropertyType.INT),
    BEGIN_INCOMPLETE_CALL(DbreplayPropertyType.INT),
    END_INCOMPLETE_CALL(DbreplayPropertyType.INT),
    /**
     * Import details mirror those in DbreplayTrialProperty and share their keys, plus
     * IMPORT_POST_CAPTURE_AWR_EXPORT, which the trial enum lacks.
     */
    IMPORT_SOURCE(DbreplayPropertyType.STRING),
    IMPORT_DATABASE_VERSION(DbreplayPropertyType.STRING),
    IMPORT_WORKLOAD_LOCATION(DbreplayPropertyType.STRING),
    IMPORT_LOCATION_CONSOLIDATED(DbreplayPropertyType.INT),
    IMPORT_POST_CAPTURE_AWR_EXPORT(DbreplayPropertyType.INT),
    IMPORT_REPLAY_TASK_NAME(DbreplayPropertyType.STRING),
    IMPORT_WORKLOADS(DbreplayPropertyType.CLOB),
    IMPORT_REPLAYS(DbreplayPropertyType.CLOB),
    IMPORT_JOB_ID(DbreplayPropertyType.STRING),
    IMPORT_JOB_EXEC_ID(DbreplayPropertyType.STRING),
    IMPORT_JOB_NAME(DbreplayPropertyType.STRING),
    /**
     * Captured connections and the calibration estimate are stored as CLOBs.
     */
    CAPTURED_CONNECTIONS(DbreplayPropertyType.CLOB),
    REPLAY_CALIBRATION_ESTIMATE(DbreplayPropertyType.CLOB),
    PLSQL_MODE(DbreplayPropertyType.STRING);
    
    /**
     * Lowercase key built once in the constructor.
     */
    private final String name;
    private final DbreplayPropertyType type;
    
    /**
     * Runs once per constant when the enum class initializes, in declaration order.
     */
    private DbreplayWorkloadProperty(DbreplayPropertyType type) 
    {
        // Enum's final name() gives the declared identifier; Locale.US keeps the resulting key the
        // same whatever the JVM default locale is.
        this.name = name().toLowerCase(Locale.US);
        this.type = type;
    }

    /**
     * Returns the precomputed key, so callers get the same String instance on every call.
     */
    public String getName() 
    {
        return this.name;
    }
    
    public DbreplayPropertyType getType() 
    {
        return this.type;
    }
}
