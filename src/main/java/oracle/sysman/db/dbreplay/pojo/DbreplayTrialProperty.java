/*
 * Defines trial-level properties as constants, each carrying the DbreplayPropertyType that says
 * how its value is stored: STRING, INT, DATE or CLOB. The constructor derives a lowercase key from
 * each constant name once. getName and getType then return that key and type with no further work.
 */
package oracle.sysman.db.dbreplay.pojo;

import java.util.Locale;

/**
 * Enum containing the definitions for different oms metadata properties.
 * 
 */

public enum DbreplayTrialProperty
{
    /**
     * Identity and status of the replay run. DBID, DB_NAME, DB_VERSION and several others share
     * names with DbreplayWorkloadProperty constants and so produce the same lowercase keys. A key
     * string alone does not tell which enum it came from.
     */
    TARGET_REPLAY_NAME(DbreplayPropertyType.STRING),
    DBID(DbreplayPropertyType.INT),
    DB_NAME(DbreplayPropertyType.STRING),
    DB_VERSION(DbreplayPropertyType.STRING),
    PARALLEL(DbreplayPropertyType.STRING),
    DIRECTORY_OBJECT_NAME(DbreplayPropertyType.STRING),
    TARGET_REPLAY_STATUS(DbreplayPropertyType.STRING),
    /**
     * Timestamps are typed DATE, while the duration beside them is an INT count of seconds.
     */
    REPLAY_PREPARE_TIME(DbreplayPropertyType.DATE),
    REPLAY_START_TIME(DbreplayPropertyType.DATE),
    REPLAY_END_TIME(DbreplayPropertyType.DATE),
    REPLAY_DURATION_SECS(DbreplayPropertyType.INT),
    NUM_CLIENTS(DbreplayPropertyType.INT),
    NUM_CLIENTS_DONE(DbreplayPropertyType.INT),
    REPLAY_FILTER_SET_NAME(DbreplayPropertyType.STRING),
    DEFAULT_ACTION(DbreplayPropertyType.STRING),
    SYNCHRONIZATION(DbreplayPropertyType.STRING),
    CONNECT_TIME_SCALE(DbreplayPropertyType.INT),
    THINK_TIME_SCALE(DbreplayPropertyType.INT),
    THINK_TIME_AUTO_CORRECT(DbreplayPropertyType.STRING),
    QUERY_ONLY_MODE(DbreplayPropertyType.STRING),
    PLSQL_MODE(DbreplayPropertyType.STRING),
    SCALE_UP_MULTIPLIER(DbreplayPropertyType.INT),
    USER_CALLS(DbreplayPropertyType.INT),
    DBTIME(DbreplayPropertyType.INT),
    NETWORK_TIME(DbreplayPropertyType.INT),
    THINK_TIME(DbreplayPropertyType.INT),
    PAUSE_TIME(DbreplayPropertyType.INT),
    ELAPSED_TIME_DIFF(DbreplayPropertyType.INT),
    AWR_DBID(DbreplayPropertyType.INT),
    AWR_BEGIN_SNAP(DbreplayPropertyType.INT),
    AWR_END_SNAP(DbreplayPropertyType.INT),
    REPLAY_ERROR_CODE(DbreplayPropertyType.INT),
    REPLAY_ERROR_MESSAGE(DbreplayPropertyType.STRING),
    REPLAY_DIR_PATH(DbreplayPropertyType.STRING),
    REPLAY_DIR_NUMBER(DbreplayPropertyType.INT),
    SQLSET_OWNER(DbreplayPropertyType.STRING),
    SQLSET_NAME(DbreplayPropertyType.STRING),
    /**
     * Test database setup flags are typed INT, while the instance, job execution and target
     * identifiers that follow are plain strings.
     */
    TEST_DB_SETUP_CONFIG_UPGRADE(DbreplayPropertyType.INT),
    TEST_DB_SETUP_CONFIG_RAC(DbreplayPropertyType.INT),
    TEST_DB_CLONE_INSTANCE_ID(DbreplayPropertyType.STRING),
    TEST_DB_UPGRADE_INSTANCE_ID(DbreplayPropertyType.STRING),
    TEST_DB_CREATION_JOB_EXEC_ID(DbreplayPropertyType.STRING),
    TEST_DB_CREATION_NEW_TARGET_NAME(DbreplayPropertyType.STRING),
    TEST_DB_RAC_CONV_JOB_EXEC_ID(DbreplayPropertyType.STRING),
    PREPROCESS_JOB_ID(DbreplayPropertyType.STRING),
    PREPROCESS_JOB_EXEC_ID(DbreplayPropertyType.STRING),
    PREPROCESS_JOB_NAME(DbreplayPropertyType.STRING),
    PREPROCESS_SCHEDULE_START_TIME(DbreplayPropertyType.DATE),
    PREPROCESS_SCHEDULE_TIME_ZONE(DbreplayPropertyType.STRING),
    REPLAY_TARGET_NAME(DbreplayPropertyType.STRING),
    REPLAY_TARGET_TYPE(DbreplayPropertyType.STRING),
    REPLAY_DB_TIME_ZONE(DbreplayPropertyType.STRING),
    ENABLE_STS_CAPTURE(DbreplayPropertyType.INT),
    REPLAY_DB_CRED_REF_GUID(DbreplayPropertyType.STRING),
    REPLAY_HOST_CRED_REF_GUID(DbreplayPropertyType.STRING),
    REPLAY_HOST_NAME(DbreplayPropertyType.STRING),
    REPLAY_HOST_TMP_STORAGE_DIR(DbreplayPropertyType.STRING),
    REPLAY_JOB_ID(DbreplayPropertyType.STRING),
    REPLAY_JOB_EXEC_ID(DbreplayPropertyType.STRING),
    REPLAY_JOB_NAME(DbreplayPropertyType.STRING),
    EXT_STORAGE_HOST_NAME(DbreplayPropertyType.STRING),
    EXT_STORAGE_HOST_CRED_REF_GUID(DbreplayPropertyType.STRING),
    EXT_STORAGE_HOST_DIR(DbreplayPropertyType.STRING),
    /**
     * Schedule, connection mapping, filters and client configuration are typed CLOB, the character
     * large object type, rather than STRING.
     */
    REPLAY_SCHEDULE(DbreplayPropertyType.CLOB),
    CONNECTION_MAPPING(DbreplayPropertyType.CLOB),
    REPLAY_FILTERS(DbreplayPropertyType.CLOB),
    REPLAY_CLIENT_CONFIG(DbreplayPropertyType.CLOB),
    REPLAY_MANUALLY_STOPPED(DbreplayPropertyType.INT),
    RETRIEVE_REPORT_JOB_NAME(DbreplayPropertyType.STRING),
    RETRIEVE_REPORT_JOB_ID(DbreplayPropertyType.STRING),
    RETRIEVE_REPORT_JOB_EXEC_ID(DbreplayPropertyType.STRING),
    RETRIEVE_REPORT_RUNNING(DbreplayPropertyType.INT),
    /**
     * Import details; the workload and replay lists are CLOBs, while the location-consolidated
     * marker is an INT.
     */
    IMPORT_SOURCE(DbreplayPropertyType.STRING),
    IMPORT_DATABASE_VERSION(DbreplayPropertyType.STRING),
    IMPORT_WORKLOAD_LOCATION(DbreplayPropertyType.STRING),
    IMPORT_LOCATION_CONSOLIDATED(DbreplayPropertyType.INT),
    IMPORT_REPLAY_TASK_NAME(DbreplayPropertyType.STRING),
    IMPORT_WORKLOADS(DbreplayPropertyType.CLOB),
    IMPORT_REPLAYS(DbreplayPropertyType.CLOB),
    IMPORT_JOB_ID(DbreplayPropertyType.STRING),
    IMPORT_JOB_EXEC_ID(DbreplayPropertyType.STRING),
    IMPORT_JOB_NAME(DbreplayPropertyType.STRING);
    
    /**
     * Lowercase key computed once in the constructor and held for the life of the constant.
     */
    private final String name;
    private final DbreplayPropertyType type;
    
    private DbreplayTrialProperty(DbreplayPropertyType type) 
    {
        this.name = name().toLowerCase(Locale.US);
        this.type = type;
    }

    public String getName() 
    {
        return this.name;
    }
    
    public DbreplayPropertyType getType() 
    {
        return this.type;
    }
}
