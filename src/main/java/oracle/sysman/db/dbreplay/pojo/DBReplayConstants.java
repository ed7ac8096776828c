/*
 * Collects the fixed values the replay code shares in one holder that cannot be instantiated.
 * These are English error texts, job type names, string keys for job parameter and credential
 * maps, interval seconds, replay property defaults, version thresholds, name limits, resource
 * paths and small int codes. Every field is a public static final primitive or String literal, so
 * each is a compile-time constant that javac copies into any class reading it; a changed value
 * reaches such a class only after it is recompiled. Several keys in different groups hold the same
 * string, so they address one entry in any map that receives both.
 */
package oracle.sysman.db.dbreplay.pojo;

/**
 * Constants shared by the database replay jobs and pojos.
 */
public class DBReplayConstants
{
    // ERROR Messages
    public static final String  ERR_MESSAGE_ACTIVE_CAPTURE_REPLAY          = "Another capture or replay is running.";
    /**
     * ERR_MESSAGE_ACTIVE_CAPTURE_REPLAY above and the texts below are complete English sentences
     * held in code, not keys looked up through the message bundle named at the end of the class.
     */
    public static final String  ERR_MESSAGE_CHECK_RAT_OPTION               = "The Real Application Testing database option is not enabled";
    public static final String  ERR_MESSAGE_PRE_11G_ENABLE_CAPTURE         = "The PRE_11G_ENABLE_CAPTURE database parameter is not enabled";
    public static final String  ERR_MESSAGE_CREATE_DIR_OBJ                 = "Directory object creation failed.";
    public static final String  ERR_MESSAGE_START_DB_CAPTURE               = "Cannot start database capture.";
    public static final String  ERR_MESSAGE_MONITOR_DB_CAPTURE             = "Database capture failed.";
    public static final String  ERR_MESSAGE_EXPORT_AWR                     = "Exporting AWR data failed.";
    public static final String  ERR_MESSAGE_STOP_DB_CAPTURE                = "Cannot stop database capture.";
    public static final String  ERR_MESSAGE_NO_DB_CAPTURE_STARTED          = "No database capture was started.";
    public static final String  ERR_MESSAGE_COLLECT_DB_STATS               = "Collecting database capture statistics failed.";
    public static final String  ERR_MESSAGE_GET_ASH_CHART_DATA             = "Collecting ASH chart data failed.";
    public static final String  ERR_MESSAGE_START_DB_REPLAY                = "Cannot start database replay.";
    public static final String  ERR_MESSAGE_STOP_DB_REPLAY                 = "Cannot stop database replay.";
    public static final String  ERR_MESSAGE_IMPORT_AWR                     = "Importing AWR data failed.";
    public static final String  ERR_MESSAGE_IMPORT_USER_CALL_GRAPH         = "Importing user call graph data failed.";
    public static final String  ERR_MESSAGE_SUBSET_ASH_DATA                = "Subsetting ASH data failed.";
    public static final String  ERR_MESSAGE_DELETE_CAPTURE                 = "Deleting capture failed.";

    // DBReplay CJob Names
    public static final String            DBREPLAY_CAPTURE                       = "DBReplay_Capture";
    /**
     * All nine job names from DBREPLAY_CAPTURE down start with "DBReplay_", so a startsWith test
     * on that prefix matches each one. The last two join their words without an underscore, so an
     * exact match should compare against the constants rather than a rebuilt string.
     */
    public static final String            DBREPLAY_REPLAY                        = "DBReplay_Replay";
    public static final String            DBREPLAY_IMPORT                        = "DBReplay_Import";
    public static final String            DBREPLAY_CAPTURE_REPORTS               = "DBReplay_Capture_Reports";
    public static final String            DBREPLAY_REPLAY_REPORTS                = "DBReplay_Replay_Reports";
    public static final String            DBREPLAY_COPY_WORKLOAD                 = "DBReplay_Copy_Workload";
    public static final String            DBREPLAY_SUBSET                        = "DBReplay_Subset";
    public static final String            DBREPLAY_WORKLOAD_PREPROCESS           = "DBReplay_WorkloadPreprocess";
    public static final String            DBREPLAY_START_REPLAY                  = "DBReplay_StartReplay";
    
    // parameter names to be used in DBCaptureJob
    public static final String            DBCJ_PARAM_WORKLOAD_WKLD_ID            = "wkldId";
    /**
     * Keys are case-sensitive String literals, so a map lookup with "WkldId" misses the entry
     * stored under DBCJ_PARAM_WORKLOAD_WKLD_ID. Its value "wkldId" is also held by
     * DBWT_PARAM_CAPTURE_ID in the copy group, while DBCJ_PARAM_CAPTURE_ID below uses the separate
     * key "captureId".
     */
    public static final String            DBCJ_PARAM_WORKLOAD_NAME               = "workloadName";
    public static final String            DBCJ_PARAM_WORKLOAD_TYPE               = "workloadType";
    public static final String            DBCJ_PARAM_DIR_OBJ_NAME                = "directoryObjectName";
    public static final String            DBCJ_PARAM_WORKLOAD_DIR                = "workloadDir";
    public static final String            DBCJ_PARAM_CAPTURE_ID                  = "captureId";
    public static final String            DBCJ_PARAM_WORKLOAD_FILTERS            = "workloadFilters";
    public static final String            DBCJ_PARAM_WORKLOAD_FILTERS_MODE       = "filterMode";
    public static final String            DBCJ_PARAM_TARGET_NAME                 = "targetName";
    public static final String            DBCJ_PARAM_TARGET_TYPE                 = "targetType";
    /**
     * "dbCredRefGUID" is the same key as DBRJ_PARAM_DB_CRED_REF_GUID, DBSJ_PARAM_DB_CREDS_REF_GUID
     * and DBIJ_PARAM_DB_CRED_REF_GUID. The preprocess group spells it "db_cred_ref_guid", so a
     * value stored under one spelling is not found under the other.
     */
    public static final String            DBCJ_PARAM_DB_CREDS_REF_GUID           = "dbCredRefGUID";
    public static final String            DBCJ_PARAM_DB_HOST_NAME                = "dbHostName";
    public static final String            DBCJ_PARAM_DB_VERSION                  = "dbVersion";
    /**
     * "dbHostCreds" equals DBRJ_CRED_DB_HOST and DBIJ_PARAM_DB_HOST_CREDS, but not
     * DBPJ_CRED_DB_HOST, which is "hostCreds".
     */
    public static final String            DBCJ_PARAM_DB_HOST_CREDS               = "dbHostCreds";
    /**
     * "dbCreds" is shared with DBPJ_CRED_DB, DBRJ_CRED_DB and DBIJ_PARAM_DB_CREDS, so all four
     * name one entry when put in the same map.
     */
    public static final String            DBCJ_PARAM_DB_CREDS                    = "dbCreds";
    public static final String            DBCJ_PARAM_WORKLOAD_REPOS_HOST_CREDS   = "workloadReposHostCreds";
    public static final String            DBCJ_PARAM_DB_TMP_STORAGE_ROOT_DIR     = "dbTempStorageRootDir";
    public static final String            DBCJ_PARAM_DB_TMP_STORAGE_FOLDER       = "dbTempStorageFolder";

    // monitor interval in seconds
    public static final int               DBCJ_CONST_MONITOR_FREQUENCY_IN_SECS   = 120;

    /**
     * DBCJ_CONST_MONITOR_FREQUENCY_IN_SECS above is an int count of seconds, not a key. At 120,
     * one hour holds 30 such intervals (3600 / 120).
     */
    public static final String            DBCJ_PARAM_EXPORT_AWR_WAIT_TIME        = "waitTimeToExportAWR";
    /**
     * "monitorIntervalSeconds" is also the value of DBRJ_PARAM_MONITOR_INTERVAL_SECONDS.
     * DBIJ_PARAM_MONITOR_REPLAY_INTERVAL_SECONDS and DBSRJ_PARAM_MONITOR_WAIT_SECONDS use other
     * strings, so their values are set apart from this one.
     */
    public static final String            DBCJ_PARAM_MONITOR_INTERVAL_SECONDS    = "monitorIntervalSeconds";
    public static final String            DBCJ_PARAM_WORKLOAD_REPOS_HOST_NAME    = "workloadReposHostName"; 
    public static final String            DBCJ_PARAM_WORKLOAD_REPOS_ROOT_DIR     = "workloadReposRootDir";
    // SQL names to be used in DBCaptureJob.
    public static final String            DBCJ_PARAM_SQL_CHECK_DB                = "checkDBSql";
    /**
     * These keys name SQL entries and hold no SQL text themselves. DBCJ_PARAM_SQL_CHECK_DB above
     * shares "checkDBSql" with DBRJ_PARAM_CHECK_DB_SQL and DBSJ_PARAM_CHECK_DB_SQL.
     */
    public static final String            DBCJ_PARAM_SQL_CREATE_DIR_OBJ          = "createDirObjSql";
    public static final String            DBCJ_PARAM_SQL_ADD_WORKLOAD_FILTER     = "addWorkloadFilterSql";
    public static final String            DBCJ_PARAM_SQL_START_DB_CAPTURE        = "startDBCaptureSql";
    public static final String            DBCJ_PARAM_SQL_MONITOR_DB_CAPTURE      = "monitorDBCaptureSql";
    /**
     * "exportAwrSql" equals DBRJ_PARAM_EXPORT_AWR_SQL. The subset group uses
     * "exportAwrForSubsetSql" and the import group uses "exportCaptureAwrSql", so those are
     * separate entries.
     */
    public static final String            DBCJ_PARAM_SQL_EXPORT_AWR              = "exportAwrSql";
    /**
     * "stopDBCaptureSql" differs from DBIJ_PARAM_STOP_DB_CAPTURE_SQL ("stopDbCaptureSql") only in
     * the case of "DB". Since String keys compare case-sensitively, the two are distinct entries.
     */
    public static final String            DBCJ_PARAM_SQL_STOP_DB_CAPTURE         = "stopDBCaptureSql";
    public static final String            DBCJ_PARAM_SQL_COLLECT_DB_STATS        = "collectDBStatsSql";
    public static final String            DBCJ_PARAM_SQL_GCAPTURE_USER_CALL_SQL  = "captureUserCallSql";

    public static final String            DBCJ_PARAM_USER_MANAGED_STORAGE        = "userManagedStorage";
    public static final String            DBCJ_PARAM_DELETE_TEMP_DATA            = "deleteTempData";
    public static final String            DBCJ_PARAM_DB_TIER_WORKLOAD_DIR        = "dbTierWorkloadDir";
    public static final String            DBCJ_PARAM_PROCESSED_W0RKLOAD_DIR      = "processedWorkloadDir";
    public static final String            DBCJ_PARAM_AWR_DATA_DIR                = "awrDataDir";

    public static final String            DBCJ_PARAM_GET_AWR_DATA                = "getAwrData";
    public static final String            DBCJ_PARAM_GET_USER_CALL_GRAPH         = "getUserCallGraph";
    public static final String            DBCJ_PARAM_GET_CAPTURE_SNAPSHOTS       = "getCaptureSnapshots";
    
    // PREPROCESS workload job parameters
    public static final String            DBPJ_PARAM_SQLPLUS_ARGS                = "sqlplus_args";
    /**
     * DBPJ_PARAM_SQLPLUS_ARGS above is only the key "sqlplus_args". The argument text "-S" is held
     * separately in DBPJ_CONST_SQLPLUS_ARGS, so the key and the argument are not interchangeable.
     */
    public static final String            DBPJ_PARAM_PREPROCESS_SQLS             = "preprocess_sqls";
    public static final String            DBPJ_PARAM_HOST_USERNAME               = "host_username";
    
    public static final String            DBPJ_PARAM_DB_ROLE_SUFFIX              = "db_role_suffix";
    public static final String            DBPJ_PARAM_ANALYZE_WORKLOAD            = "analyze_workload";
    public static final String            DBPJ_PARAM_CAPTURE_DIRECTORY_PATHS     = "capture_directory_paths";
    public static final String            DBPJ_PARAM_SAVE_ANALYZER_REPORT        = "save_analyzer_report";
    public static final String            DBPJ_PARAM_CAPTURE_DIRECTORY_OBJECTS   = "capture_directory_objects";
    /**
     * The preprocess keys use snake_case, unlike the camelCase keys of the other groups. So
     * "workload_names" here and DBIJ_PARAM_WORKLOAD_NAMES ("workloadNames") are different keys
     * despite the similar constant names.
     */
    public static final String            DBPJ_PARAM_WORKLOAD_NAMES              = "workload_names";
    public static final String            DBPJ_PARAM_COPY_TO_CENTRAL             = "copy_to_central";
    public static final String            DBPJ_PARAM_JOB_SOURCE_HOST_NAME        = "source_host_name";
    public static final String            DBPJ_PARAM_JOB_DESTINATION_HOST_NAMES  = "destination_host_names";
    public static final String            DBPJ_PARAM_JOB_SOURCE_DIRECTORY_PATHS  = "source_directory_paths";
    public static final String            DBPJ_PARAM_JOB_DESTINATION_DIRECTORY_PATHS = "destination_directory_paths";
    /**
     * "workload_ids" likewise differs from DBIJ_PARAM_WORKLOAD_IDS ("workloadIds"), so values
     * written under one are not read back under the other.
     */
    public static final String            DBPJ_PARAM_WORKLOAD_IDS                = "workload_ids";
    public static final String            DBPJ_PARAM_FROM_TEST_CONSOLE           = "from_test_console";
    public static final String            DBPJ_PARAM_DB_CRED_REF_GUID            = "db_cred_ref_guid";
    public static final String            DBPJ_PARAM_SYNCH_REPOS                 = "synch_repos";

    // Misc Constants used by DBWorkloadPreprocessJob
    public static final String            DBPJ_CONST_SQLPLUS_ARGS                = "-S";

    // Credential Constants used by DBWorkloadPreprocessJob
    public static final String            DBPJ_CRED_DB                           = "dbCreds"; 
    /**
     * DBPJ_CRED_DB above equals the "dbCreds" of the capture, replay and import groups. This host
     * key is "hostCreds" rather than "dbHostCreds", so this host credential entry stays apart from
     * DBRJ_CRED_DB_HOST.
     */
    public static final String            DBPJ_CRED_DB_HOST                      = "hostCreds";

    
    // parameter names to be used in DBReplayJob
    public static final String            DBRJ_PARAM_TEST_TYPE                        = "testType";
    /**
     * DBRJ_PARAM_TEST_TYPE above and this key match DBIJ_PARAM_TEST_TYPE and DBIJ_PARAM_TASK_NAME
     * ("testType", "taskName").
     */
    public static final String            DBRJ_PARAM_TASK_NAME                        = "taskName";
    public static final String            DBRJ_PARAM_TRIAL_NAME                       = "trialName";
    public static final String            DBRJ_PARAM_TRIAL_ID                         = "trialId";
    public static final String            DBRJ_PARAM_DB_REPLAY_ID                     = "dbReplayId";
    public static final String            DBRJ_PARAM_DB_HOST_NAME                     = "dbHostName";
    public static final String            DBRJ_PARAM_DB_WORKLOAD_DIR                  = "dbWorkloadDir";
    public static final String            DBRJ_PARAM_STORAGE_HOST_NAME                = "storageHostName";
    public static final String            DBRJ_PARAM_STORAGE_DIR                      = "storageDir";
    public static final String            DBRJ_PARAM_CHECK_DB_SQL                     = "checkDBSql";
    public static final String            DBRJ_PARAM_START_DB_REPLAY_SQL              = "startDBReplaySql";
    public static final String            DBRJ_PARAM_STOP_DB_REPLAY_SQL               = "stopDBReplaySql";
    public static final String            DBRJ_PARAM_IMPORT_AWR_SQL                   = "importAwrSql";
    public static final String            DBRJ_PARAM_EXPORT_AWR_SQL                   = "exportAwrSql";
    /**
     * "exportAwr" and DBRJ_PARAM_EXPORT_AWR_SQL ("exportAwrSql") differ only by the Sql suffix, so
     * they occupy two separate entries.
     */
    public static final String            DBRJ_PARAM_EXPORT_AWR                       = "exportAwr";
    public static final String            DBRJ_PARAM_DB_CRED_REF_GUID                 = "dbCredRefGUID";
    public static final String            DBRJ_PARAM_MONITOR_INTERVAL_SECONDS         = "monitorIntervalSeconds";
    public static final String            DBRJ_PARAM_CONSOLIDATED_REPLAY              = "consolidatedReplay";
    public static final String            DBRJ_PARAM_COPY_RESULT_NEEDED               = "copyResultNeeded";
    public static final String            DBRJ_PARAM_NO_DB_REPLAY_RESULT_DIR          = "noDbReplayResultDir";
    public static final String            DBRJ_PARAM_DB_REPLAY_RESULT_DIR             = "dbReplayResultDir";
    public static final String            DBRJ_PARAM_DB_REPLAY_TIMELINE_DIR           = "dbReplayTimelineDir";
    public static final String            DBRJ_PARAM_DB_REPLAY_TIMELINE_NAME          = "dbReplayTimelineName";
    /**
     * "isDebugMode" is the same key as DBSJ_PARAM_JOB_IS_DEBUG_MODE in the subset group.
     */
    public static final String            DBRJ_PARAM_IS_DEBUG_MODE                    = "isDebugMode";
    public static final String            DBRJ_PARAM_TARGET_NAME                      = "targetName";
    public static final String            DBRJ_PARAM_TARGET_TYPE                      = "targetType";

    // parameter names to be used in DBRestoreAndStartReplayJob
    public static final String            DBSRJ_PARAM_DB_HOST_CRED_REF_GUID           = "dbHostCredRefGUID";
    /**
     * DBSRJ_PARAM_DB_HOST_CRED_REF_GUID above is "dbHostCredRefGUID", separate from the database
     * credential key "dbCredRefGUID". This key is "rchMonitorIntervalSeconds", not the replay
     * group's "monitorIntervalSeconds", so the two intervals are set independently.
     */
    public static final String            DBSRJ_PARAM_MONITOR_WAIT_SECONDS            = "rchMonitorIntervalSeconds";  
    public static final String            DBSRJ_PARAM_MAX_WAIT_SECONDS                = "maxWaitSeconds";
    public static final String            DBSRJ_PARAM_MIN_CLIENT_CONNECTION           = "minClientConnection";
    public static final String            DBSRJ_PARAM_TOTAL_REPLAY_CLIENTS            = "totalReplayClients";
    public static final String            DBSRJ_PARAM_RCH_MONITOR_LOOP_PARAM_NAME     = "rchMonitorLoopParamName";
    public static final String            DBSRJ_PARAM_REPLAY_DIRECTORY_OBJ_NAME       = "replayDirObj";
    public static final String            DBSRJ_PARAM_REPLAY_DIRECTORY_PATH           = "replayDirPath";
    public static final String            DBSRJ_PARAM_DB_REPLAY_ID_PARAM_NAME         = "dbReplayIdParamName";
    public static final String            DBSRJ_PARAM_IMPORT_AWR_SQL_PARAM_NAME       = "importAwrSqlParamName";
    /**
     * "job_id" and "job_execution_id" match DBSJ_PARAM_JOB_ID and DBSJ_PARAM_JOB_EXECUTION_ID in
     * the subset group. They do not match DBRJ_PARAM_JOB_ID ("jobId") or
     * DBRJ_PARAM_JOB_EXECUTION_ID ("jobExecId").
     */
    public static final String            DBSRJ_PARAM_JOB_ID                          = "job_id";
    public static final String            DBSRJ_PARAM_JOB_EXECUTION_ID                = "job_execution_id";

    // Misc Constants used by DBReplayJob
    public static final int               DBRJ_CONST_REPLAY_MONITOR_INTERVAL_SECONDS  = 120; // monitor interval in seconds
    /**
     * DBRJ_CONST_REPLAY_MONITOR_INTERVAL_SECONDS above equals the 120 of the capture and import
     * intervals. This directory name contains no path separator, so it is one level to be joined
     * onto a parent path.
     */
    public static final String            DBRJ_CONST_DB_REPLAY_TIMELINE_DIR           = "schedules";  //hardcoded sub directory name
    /**
     * At 10 seconds, one 120-second replay interval spans 12 client intervals (120 / 10).
     */
    public static final int               DBSRJ_CONST_CLIENT_MONITOR_INTERVAL_SECONDS = 10; //client monitor interval in seconds

    // Credential Constants used by DBReplayJob
    public static final String            DBRJ_CRED_DB                                = "dbCreds";
    public static final String            DBRJ_CRED_DB_HOST                           = "dbHostCreds";
    /**
     * "storageHostCreds" appears only here. The subset group uses "srcStorageHostCreds" and the
     * copy group uses "srcHostCreds" and "dstHostCreds".
     */
    public static final String            DBRJ_CRED_STORAGE_HOST                      = "storageHostCreds";

    // common parameter names to be used in different replay jobs
    public static final String            DBRJ_PARAM_TASK_ID                          = "taskId";
    public static final String            DBRJ_PARAM_JOB_ITERATE_INDEX                = "jobIterateIndex";
    public static final String            DBRJ_PARAM_JOB_ID                           = "jobId";
    public static final String            DBRJ_PARAM_JOB_EXECUTION_ID                 = "jobExecId";
    public static final String            DBRJ_PARAM_LARGE_PARAM_NAME                 = "largeParamName";

    // Subset Workload job parameters
    public static final String            DBSJ_PARAM_SQL_EXPORT_AWR             = "exportAwrForSubsetSql";
    /**
     * The subset group has two AWR import keys: this "importAwrForOrigCaptureSql" and
     * DBSJ_PARAM_IMPORT_AWR_SQL ("importAwrSql"). The second equals DBRJ_PARAM_IMPORT_AWR_SQL.
     */
    public static final String            DBSJ_PARAM_SQL_IMPORT_AWR             = "importAwrForOrigCaptureSql";
    public static final String            DBSJ_PARAM_SQL_CLEAN_ORIG_CAPTURE     = "cleanOriginalCaptureSql";
    public static final String            DBSJ_PARAM_SQL_SUBSET_ASH_DATA        = "subsetAshDataSql";
    public static final String            DBSJ_PARAM_NEED_COPY                  = "needCopy";
    public static final String            DBSJ_PARAM_SRC_STORAGE_HOST_CREDS     = "srcStorageHostCreds";
    public static final String            DBSJ_PARAM_WORKLOAD_STORAGE_DIR       = "workloadStorageDir";
    public static final String            DBSJ_PARAM_SRC_STORAGE_HOST_NAME      = "srcStorageHostName";
    public static final String            DBSJ_PARAM_SRC_STORAGE_DIR            = "srcStorageDir";
    public static final String            DBSJ_PARAM_CHECK_DB_SQL               = "checkDBSql";
    public static final String            DBSJ_PARAM_GET_ORIG_CAPTURE_INFO_SQL  = "getOrigCaptureInfoSql";
    public static final String            DBSJ_PARAM_IMPORT_AWR_SQL             = "importAwrSql";
    public static final String            DBSJ_PARAM_TEMP_CAPTURE_DIR_OBJ_NAME  = "tempCaptureDirObjName";
    public static final String            DBSJ_PARAM_TARGET_NAME                = "targetName";
    public static final String            DBSJ_PARAM_TARGET_TYPE                = "targetType";
    public static final String            DBSJ_PARAM_DB_CREDS_REF_GUID          = "dbCredRefGUID";
    public static final String            DBSJ_PARAM_SUBSET_NAME                = "subsetName";
    public static final String            DBSJ_PARAM_SUBSET_STORAGE_DIR         = "subsetStorageDir";
    public static final String            DBSJ_PARAM_SUBSET_START_TIME          = "subsetStartTime";
    public static final String            DBSJ_PARAM_SUBSET_END_TIME            = "subsetEndTime";
    public static final String            DBSJ_PARAM_SUBSET_BEG_INC             = "subsetBegInc";
    public static final String            DBSJ_PARAM_SUBSET_END_INC             = "subsetEndInc";
    public static final String            DBSJ_PARAM_SUBSET_WKLD_ID             = "subsetWkldId";
    public static final String            DBSJ_PARAM_JOB_IS_DEBUG_MODE          = "isDebugMode";
    public static final String            DBSJ_PARAM_NAME_ORIG_CAPTURE_ID       = "origCaptureIdParamName";
    public static final String            DBSJ_PARAM_JOB_ID                     = "job_id";
    public static final String            DBSJ_PARAM_JOB_EXECUTION_ID           = "job_execution_id";
    public static final String            DBSJ_PARAM_NAME_SUBSET_CAPTURE_IDS    = "subsetCaptureIdsParamName";

    /**
     * The plural keys from here to DBSJ_PARAM_SUBSET_END_TIMES are distinct strings from their
     * singular forms above (for example "subsetName" versus "subsetNames"). Both forms can sit in
     * one map without overwriting each other.
     */
    public static final String            DBSJ_PARAM_ORIG_WKLD_ID               = "origWkldId";
    public static final String            DBSJ_PARAM_SUBSET_NAMES               = "subsetNames";
    public static final String            DBSJ_PARAM_SUBSET_WKLD_IDS            = "subsetWkldIds";
    public static final String            DBSJ_PARAM_SUBSET_STORAGE_DIRS        = "subsetStorageDirs";
    public static final String            DBSJ_PARAM_SUBSET_START_TIMES         = "subsetStartTimes";
    public static final String            DBSJ_PARAM_SUBSET_END_TIMES           = "subsetEndTimes";

    //parameter names for copyWorkloadJob
    public static final String            DBWT_PARAM_SRC_HOST_CREDS              = "srcHostCreds";
    public static final String            DBWT_PARAM_DST_HOST_CREDS              = "dstHostCreds";
    public static final String            DBWT_PARAM_SOURCEHOSTNAME              = "sourceHostName";
    public static final String            DBWT_PARAM_SOURCEDIRECTORY             = "sourceDirectory";
    public static final String            DBWT_PARAM_DESTINATIONHOSTNAME         = "destinationHostName";
    public static final String            DBWT_PARAM_DESTINATIONDIRECTORY        = "destinationDirectory";
    public static final String            DBWT_PARAM_DEST_HOST_CRED_GUID         = "destinationHostCredGUID";
    /**
     * "copyWkldName" and "copyWkldType" differ from the capture keys "workloadName" and
     * "workloadType", so copy values do not collide with capture values in a shared map.
     */
    public static final String            DBWT_PARAM_WORKLOAD_NAME               = "copyWkldName";
    public static final String            DBWT_PARAM_WORKLOAD_TYPE               = "copyWkldType";
    public static final String            DBWT_PARAM_TRANSFER_COPY_MODE          = "isCopy";
    public static final String            DBWT_PARAM_CAPTURE_ID                  = "wkldId";
    public static final String            DBWT_PARAM_SRC_OPC                     = "srcOPC";
    public static final String            DBWT_PARAM_DST_OPC                     = "dstOPC";
    public static final String            DBWT_PARAM_PRIVATE_KEY                 = "privateKey";
    public static final String            DBWT_PARAM_REMOTE_USER                 = "remoteUser";
    public static final String            DBWT_PARAM_HYBRID_TRANSFER             = "isHybridTransfer";
    public static final String            DBWT_PARAM_ENTITYURN                   = "entityURN";    
    public static final String            DBWT_PARAM_STAGE_LOCATION              = "stageLocation";


    // parameter names to be used in DBImportJob
    public static final String            DBIJ_JOB_NAME_PREFIX                   = "DBREPLAY_";
    /**
     * When DBIJ_JOB_NAME_PREFIX above and this suffix frame a name, a workload named "W1" gives
     * "DBREPLAY_W1_IMPORT". The prefix is uppercase, unlike the "DBReplay_" job type names.
     */
    public static final String            DBIJ_JOB_NAME_SUFFIX                   = "_IMPORT";
    public static final String            DBIJ_PARAM_DB_HOST_CREDS               = "dbHostCreds";
    public static final String            DBIJ_PARAM_DB_CREDS                    = "dbCreds";
    public static final String            DBIJ_PARAM_WORKLOAD_IDS                = "workloadIds";
    public static final String            DBIJ_PARAM_WORKLOAD_NAMES              = "workloadNames";
    public static final String            DBIJ_PARAM_WORKLOAD_DIRECTORY_OBJECT_NAMES = "workloadDirectoryObjectNames";
    public static final String            DBIJ_PARAM_WORKLOAD_TYPE               = "workloadType";
    public static final String            DBIJ_PARAM_TRIAL_IDS                   = "trialIds";
    public static final String            DBIJ_PARAM_TRIAL_NAMES                 = "trialNames";
    public static final String            DBIJ_PARAM_TASK_NAME                   = "taskName";     
    public static final String            DBIJ_PARAM_TEST_TYPE                   = "testType";            
    public static final String            DBIJ_PARAM_DB_VERSION                  = "dbVersion";      
    public static final String            DBIJ_PARAM_DB_CRED_REF_GUID            = "dbCredRefGUID"; 
    /**
     * "stopDbCapture" and DBIJ_PARAM_STOP_DB_CAPTURE_SQL ("stopDbCaptureSql") are separate keys,
     * as are "stopDbReplay" and "stopDbReplaySql".
     */
    public static final String            DBIJ_PARAM_STOP_DB_CAPTURE             = "stopDbCapture";          
    public static final String            DBIJ_PARAM_STOP_DB_REPLAY              = "stopDbReplay";            
    public static final String            DBIJ_PARAM_GET_CAPTURE_AWR             = "getCaptureAwr";          
    public static final String            DBIJ_PARAM_GET_CAPTURE_ASH             = "getCaptureAsh";          
    public static final String            DBIJ_PARAM_GET_CAPTURE_HIST_ASH        = "getCaptureHistAsh";          
    public static final String            DBIJ_PARAM_GET_REPLAY_HIST_ASH         = "getReplayHistAsh";          
    public static final String            DBIJ_PARAM_GET_WORKLOAD_ANALYZER_REPORT   = "getWorkloadAnalyzerReport";            
    public static final String            DBIJ_PARAM_IMPORT_CAPTURE_AWR             = "importCaptureAwr";          
    public static final String            DBIJ_PARAM_IMPORT_REPLAY_AWR              = "importReplayAwr";            
    public static final String            DBIJ_PARAM_IMPORT_CAPTURE_USER_CALL_GRAPH = "importCaptureUserCallGraph"; 
    /**
     * Keys ending in "Sqls" are distinct from the same name without it, such as
     * "importCaptureUserCallGraph" above, so each pair holds two entries.
     */
    public static final String            DBIJ_PARAM_IMPORT_CAPTURE_USER_CALL_GRAPH_SQLS = "importCaptureUserCallGraphSqls";       
    public static final String            DBIJ_PARAM_IMPORT_REPLAY_USER_CALL_GRAPH  = "importReplayUserCallGraph"; 
    public static final String            DBIJ_PARAM_IMPORT_REPLAY_USER_CALL_GRAPH_SQLS  = "importReplayUserCallGraphSqls"; 
    public static final String            DBIJ_PARAM_GET_CAPTURE_USER_CALL_GRAPH  = "getCaptureUserCallGraph"; 
    public static final String            DBIJ_PARAM_STOP_DB_CAPTURE_SQL         = "stopDbCaptureSql";       
    public static final String            DBIJ_PARAM_STOP_DB_REPLAY_SQL          = "stopDbReplaySql";         
    public static final String            DBIJ_PARAM_MONITOR_CAPTURE_SQLS        = "monitorCaptureSqls";        
    public static final String            DBIJ_PARAM_COLLECT_CAPTURE_STATS_SQLS  = "collectCaptureStatsSqls";        
    public static final String            DBIJ_PARAM_EXPORT_CAPTURE_AWR_SQL      = "exportCaptureAwrSql";         
    public static final String            DBIJ_PARAM_IMPORT_CAPTURE_AWR_SQLS     = "importCaptureAwrSqls";   
    public static final String            DBIJ_PARAM_IMPORT_REPLAY_AWR_SQLS      = "importReplayAwrSqls";      
    public static final String            DBIJ_PARAM_IMPORT_CAPTURE_AWR_FOR_REPLAY = "importCaptureAwrForReplay";        
    /**
     * This key ends in the singular "Sql", while the capture and replay AWR import keys above end
     * in "Sqls".
     */
    public static final String            DBIJ_PARAM_IMPORT_CAPTURE_AWR_FOR_REPLAY_SQL = "importCaptureAwrForReplaySql";
    public static final String            DBIJ_PARAM_DB_CAPTURE_IDS              = "dbCaptureIds";
    public static final String            DBIJ_PARAM_DB_REPLAY_IDS               = "dbReplayIds";
    public static final String            DBIJ_PARAM_DB_REPLAY_TIMELINE_NAMES    = "dbReplayTimelineNames";
    public static final String            DBIJ_PARAM_MONITOR_CAPTURE             = "monitorCapture";
    public static final String            DBIJ_PARAM_MONITOR_REPLAY              = "monitorReplay";
    /**
     * "monitorReplayIntervalSeconds" is its own key and does not read the "monitorIntervalSeconds"
     * entry of the capture and replay groups.
     */
    public static final String            DBIJ_PARAM_MONITOR_REPLAY_INTERVAL_SECONDS = "monitorReplayIntervalSeconds";
    
    // Misc Constants used by DBImportJob
    public static final int               DBIJ_CONST_MONITOR_FREQUENCY_IN_SECS   = 120; // monitor interval in seconds

    // Miscellaneous Constants
    public static final int               MAX_DIRECTORY_OBJECT_NAME_LENGTH       = 30;
    /**
     * MAX_DIRECTORY_OBJECT_NAME_LENGTH above is 30, so a length() check against it accepts a
     * 30-character name and rejects a 31-character one. In PERL_EXE, "%perlbin%" is literal text;
     * Java performs no substitution on it.
     */
    public static final String            PERL_EXE                               = "%perlbin%/perl";
    // The Plugin id.
    public static final String            PLUGIN_ID                              = "oracle.sysman.db";                                //$NON-NLS-1$
    
    // Constants for replay properties
    public static final int               REPLAY_PROP_CONNECT_TIME_SCALE_DEFAULT      = 100;
    /**
     * PLUGIN_ID above equals the leading package segments of this class.
     * REPLAY_PROP_CONNECT_TIME_SCALE_DEFAULT above and this think-time default hold the same int,
     * 100.
     */
    public static final int               REPLAY_PROP_THINK_TIME_SCALE_DEFAULT        = 100;
    public static final boolean           REPLAY_PROP_THINK_TIME_AUTOCORRECT_DEFAULT  = true;
    public static final boolean           REPLAY_PROP_QUERY_ONLY_DEFAULT              = false;
    /**
     * This default is the same string as PLSQL_MODE_TOP_LEVEL further down; the only other mode
     * constant is PLSQL_MODE_EXTENDED.
     */
    public static final String            REPLAY_PROP_PLSQL_MODE_DEFAULT              = "TOP_LEVEL";
    
    // Misc constants
    public static final String            REPLAY_PROP_SCHEDULE_SCN                   = "SCN";
    /**
     * REPLAY_PROP_SCHEDULE_SCN above and "TIME" and "OFF" are separate schedule choices. The
     * "TRUE" and "FALSE" below equal the general TRUE and FALSE constants. They are uppercase, so
     * equals("true") is false, while Boolean.parseBoolean("TRUE") returns true because it ignores
     * case.
     */
    public static final String            REPLAY_PROP_SCHEDULE_TIME                  = "TIME";
    public static final String            REPLAY_PROP_SCHEDULE_OFF                   = "OFF";
    public static final String            REPLAY_PROP_SCHEDULE_TRUE                  = "TRUE";
    public static final String            REPLAY_PROP_SCHEDULE_FALSE                 = "FALSE";

    // DB Schema
    public static final String            SCHEMA_SYS             = "SYS";
    /**
     * SCHEMA_SYS above and this value are uppercase literals, so an equals test against a
     * lowercase schema name fails, while equalsIgnoreCase matches.
     */
    public static final String            SCHEMA_SYSTEM          = "SYSTEM";

    // PLSQL_MODE property constants

    public static final String            PLSQL_MODE_TOP_LEVEL   = "TOP_LEVEL";
    /**
     * PLSQL_MODE_TOP_LEVEL above and this value are the two mode strings; the replay property
     * default uses the first.
     */
    public static final String            PLSQL_MODE_EXTENDED    = "EXTENDED";

    // Version Checks

    /**
     * Minimum database version supported for workload replay.
     */
    public static final String           MIN_DB_VER_REPLAY_SUPPORTED                    = "11.0";
    public static final String           MIN_DB_VER_CONSOLIDATED_REPLAY_SUPPORTED       = "11.2.0.4";
    public static final String           MIN_DB_VER_WKLD_SUBSET_SUPPORTED               = "11.2.0.4";

    // -- WorkloadAnalyzerReport Report Names
    public static final String            WORKLOAD_ANALYZER_REPORT_NAME                 = "wcr_cap_analysis.html";       //$NON-NLS-1$

    // -- TRUE/FALSE Constants that can be used anywhere in framework
    public static final String            TRUE                                          = "TRUE";
    public static final String            FALSE                                         = "FALSE";
    /**
     * TRUE/FALSE and YES/NO are separate pairs. "YES".equals("TRUE") is false, so a value written
     * with one pair is not recognized by an equality test on the other.
     */
    public static final String            YES                                           = "YES";
    public static final String            NO                                            = "NO";
    
    // Values for import wizard source.
    public static final String IMPORT_SOURCE_DIRECTORY = "1";
    /**
     * These import source codes are digit Strings, not ints, so they compare with equals("2");
     * comparing against the int 2 would need Integer.parseInt first.
     */
    public static final String IMPORT_SOURCE_DATABASE = "2"; 
    public static final String IMPORT_SOURCE_ATTACH = "3";
    
    // propertyValueTrue/False
    public static final int PROPERTY_VALUE_TRUE = 1;
    /**
     * PROPERTY_VALUE_TRUE above and this value encode a boolean as the ints 1 and 0, apart from
     * the String TRUE/FALSE constants.
     */
    public static final int PROPERTY_VALUE_FALSE = 0;

    /**
     * With String.matches the whole name must fit the pattern. "Wkld_1" matches, while "1Wkld" and
     * "_a" fail because the first character must be a letter. Used with Matcher.find, the
     * unanchored pattern would match a letter run inside any string.
     */
    public static final String ENTITY_NAME_PATTERN = "[A-Za-z]+[A-Za-z0-9_]*";
    /**
     * The pattern sets no length bound, so this limit is separate: a 65-character name of letters
     * matches the pattern but is over 64.
     */
    public static final int ENTITY_NAME_MAX_LENGTH = 64;
    
    /**
     * Location of the replay schema.
     */
    public static final String DBREPLAY_REPLAY_SCHEMA = "/oracle/sysman/db/dbreplay/pojo/xml/schema/replay.xsd";
    
    // Constants defining the two supported workload types.
    public static final int TYPE_CAPTURE = 0;
    /**
     * DBREPLAY_REPLAY_SCHEMA above starts with "/", so Class.getResource resolves it from the
     * classpath root rather than from this class's package. TYPE_CAPTURE above is 0 and
     * TYPE_REPLAY is 1.
     */
    public static final int TYPE_REPLAY = 1;
    
    public static final int SCHEDULE_START_TYPE_IMMEDIATE = 0;
    /**
     * SCHEDULE_START_TYPE_IMMEDIATE above is 0 and a timed start is 1.
     */
    public static final int SCHEDULE_START_TYPE_TIME = 1;

    public static final int SCHEDULE_STOP_TYPE_NONE = 0;
    /**
     * Stop codes reuse the numbers 0 and 1 from the start codes, so only the field an int is
     * stored in tells a start type from a stop type.
     */
    public static final int SCHEDULE_STOP_TYPE_TIME = 1;

    //XPATH fragments for the replay calibration
    public static final String XPATH_CALIBRATION_ESTIMATED_CLIENT_COUNT  = "/replay_calibration/output/replay_clients";
    /**
     * Both XPath strings are absolute from the replay_calibration root, so they select the output
     * child elements only when that is the document's root element.
     */
    public static final String XPATH_CALIBRATION_ESTIMATED_CPU_COUNT  = "/replay_calibration/output/replay_cpus";
    
    /**
     * This is a dot-separated base name with no locale suffix or file extension, the form
     * ResourceBundle.getBundle takes.
     */
    public static final String DB_DBREPLAY_POJO_MSG_BUNDLE                 = "oracle.sysman.db.dbreplay.pojo.DbDbreplayPojoMsg" ;
    
    /**
     * With only a private constructor, no outside code can create an instance or declare a
     * subclass, even though the class is not final.
     */
    private DBReplayConstants() {}
}
