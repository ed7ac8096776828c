/*
 * Gathers the shared constants of the replay model: type names for workloads and tasks, integer
 * status codes for captures and replays, string keys for workload, trial, task and report
 * properties, an application module name and context, and two directory names. Every member is a
 * public static final field with a literal initializer, so each is a compile-time constant that
 * the Java compiler copies into any class that reads it; after a value changes, those classes must
 * be recompiled too. Capture and replay status codes use the same numbers, 0 through 4. Many
 * workload and trial keys hold the same string, so the two sets overlap.
 */
package oracle.sysman.db.dbreplay.model;

/**
 * DBReplay model constants
 */
public class DbReplayModelConstants 
{

  /**
   * The type identifier for workloads of DBReplay type
   */
  public final static String DBREPLAY_WORKLOAD_TYPE = "DBReplayWorkload";
  
  /*
   * Task Type
   */
  public final static String DBREPLAY_TASK_TYPE = "DBReplayTest";
  
  /*
   * Capture status indicating its in the queue
   */
  public final static int STATUS_DB_CAPTURE_PENDING = 0;
  
  /*
   * Capture status indicating its in progress
   */
  public final static int STATUS_DB_CAPTURE_IN_PROGRESS = 1;
  
  /*
   * Capture status indicating its completed
   */
  public final static int STATUS_DB_CAPTURE_COMPLETE = 2;
  
  /*
   * Capture status indicating its complete with errors
   */
  public final static int STATUS_DB_CAPTURE_FAILURE = 3;
  
  /**
   * Draft takes 4, the number after failure, so capture codes run 0 through 4 with no gap; any
   * range check or array sized by these values must reach 4.
   */
  public final static int STATUS_DB_CAPTURE_DRAFT = 4;
  
    
  /** Replay status indicating its in the queue*/
  public final static int STATUS_DB_REPLAY_PENDING = 0;
  
  /** Replay status indicating its in progress*/
  public final static int STATUS_DB_REPLAY_IN_PROGRESS = 1;
  
  /** Replay status indicating its completed*/
  public final static int STATUS_DB_REPLAY_COMPLETE = 2;
  
  /** Replay status indicating its complete with errors*/
  public final static int STATUS_DB_REPLAY_FAILURE = 3;
  
  /**
   * Each replay code equals the capture code with the same suffix, and WORKLOAD_COMPLETE_STATUS is
   * also 2. A status of 2 therefore matches STATUS_DB_CAPTURE_COMPLETE, STATUS_DB_REPLAY_COMPLETE
   * and WORKLOAD_COMPLETE_STATUS alike, and an int alone cannot show which set it came from.
   */
  public final static int STATUS_DB_REPLAY_DRAFT = 4;
  

  /** Status message */
  public final static String STATUS_IN_PROGRESS = "IN PROGRESS";
  
  /**
   * Workload property keys start here. Each is a lower-case literal with underscores. Any
   * comparison sees the literal, not the constant name, so two constants with equal literals act
   * as one key.
   */
  public final static String DBREPLAY_WORKLOAD_PROP_TARGET_CAPTURE_NAME = "target_capture_name";
  /**
   * Holds "dbid", the same literal as DBREPLAY_TRIAL_PROP_DBID. The two are equal under equals, so
   * a map keyed by these strings keeps one entry for both.
   */
  public final static String DBREPLAY_WORKLOAD_PROP_DBID = "dbid";
  public final static String DBREPLAY_WORKLOAD_PROP_DB_NAME = "db_name";
  public final static String DBREPLAY_WORKLOAD_PROP_DB_VERSION = "db_version";
  /**
   * Same literal as the trial key for parallel. The next two keys, plsql_mode and
   * directory_object_name, also match their trial keys exactly.
   */
  public final static String DBREPLAY_WORKLOAD_PROP_PARALLEL = "parallel";
  public final static String DBREPLAY_WORKLOAD_PROP_PLSQL_MODE = "plsql_mode";
  public final static String DBREPLAY_WORKLOAD_PROP_DIRECTORY_OBJECT_NAME = "directory_object_name";
  /**
   * The capture counterpart of target_replay_status in the trial keys. The two literals differ, so
   * a workload entry and a trial entry stay separate.
   */
  public final static String DBREPLAY_WORKLOAD_PROP_TARGET_CAPTURE_STATUS = "target_capture_status";
  public final static String DBREPLAY_WORKLOAD_PROP_CAPTURE_START_TIME = "capture_start_time";
  public final static String DBREPLAY_WORKLOAD_PROP_CAPTURE_END_TIME = "capture_end_time";
  /**
   * The literal ends in "_secs", like the trial key replay_duration_secs. Because these are plain
   * strings, the unit shows only in the key text.
   */
  public final static String DBREPLAY_WORKLOAD_PROP_CAPTURE_DURATION_SECS = "capture_duration_secs";
  public final static String DBREPLAY_WORKLOAD_PROP_START_SCN = "start_scn";
  public final static String DBREPLAY_WORKLOAD_PROP_END_SCN = "end_scn";
  /**
   * "default_action" is also DBREPLAY_TRIAL_PROP_DEFAULT_ACTION, so one lookup string serves both.
   */
  public final static String DBREPLAY_WORKLOAD_PROP_DEFAULT_ACTION = "default_action";
  public final static String DBREPLAY_WORKLOAD_PROP_FILTER_MODE = "filter_mode";
  public final static String DBREPLAY_WORKLOAD_PROP_FILTERS_USED = "filters_used";
  public final static String DBREPLAY_WORKLOAD_PROP_CAPTURE_SIZE = "capture_size";
  /**
   * Each measure has a plain key and a key ending in "_total", for example "dbtime" and
   * "dbtime_total". They are separate strings, so reading one never returns the other.
   */
  public final static String DBREPLAY_WORKLOAD_PROP_DBTIME = "dbtime";
  public final static String DBREPLAY_WORKLOAD_PROP_DBTIME_TOTAL = "dbtime_total";
  /**
   * "user_calls" is shared by three constants: this one, DBREPLAY_TRIAL_PROP_USER_CALLS and
   * DBREPLAY_USER_CALLS.
   */
  public final static String DBREPLAY_WORKLOAD_PROP_USER_CALLS = "user_calls";
  public final static String DBREPLAY_WORKLOAD_PROP_USER_CALLS_TOTAL = "user_calls_total";
  /**
   * A third user-call key next to user_calls and user_calls_total. Its literal is distinct from
   * both.
   */
  public final static String DBREPLAY_WORKLOAD_PROP_USER_CALLS_UNREPLAYABLE = "user_calls_unreplayable";
  public final static String DBREPLAY_WORKLOAD_PROP_TRANSACTIONS = "transactions";
  public final static String DBREPLAY_WORKLOAD_PROP_TRANSACTIONS_TOTAL = "transactions_total";
  public final static String DBREPLAY_WORKLOAD_PROP_CONNECTS = "connects";
  public final static String DBREPLAY_WORKLOAD_PROP_CONNECTS_TOTAL = "connects_total";
  public final static String DBREPLAY_WORKLOAD_PROP_CAPTURE_ERRORS = "capture_errors";
  /**
   * The three awr_ keys, for the dbid and the begin and end snaps, have the same literals as the
   * three trial awr_ keys.
   */
  public final static String DBREPLAY_WORKLOAD_PROP_AWR_DBID = "awr_dbid";
  public final static String DBREPLAY_WORKLOAD_PROP_AWR_BEGIN_SNAP = "awr_begin_snap";
  public final static String DBREPLAY_WORKLOAD_PROP_AWR_END_SNAP = "awr_end_snap";
  public final static String DBREPLAY_WORKLOAD_PROP_CAPTURE_ERROR_CODE = "capture_error_code";
  public final static String DBREPLAY_WORKLOAD_PROP_CAPTURE_ERROR_MESSAGE = "capture_error_message";
  public final static String DBREPLAY_WORKLOAD_PROP_CAPTURE_DIR_PATH = "capture_dir_path";
  public final static String DBREPLAY_WORKLOAD_PROP_CAPTURE_DIR_PATH_SHARED = "capture_dir_path_shared";
  /**
   * The sqlset owner and name keys are shared with the trial. The trial alone adds sqlset_running.
   */
  public final static String DBREPLAY_WORKLOAD_PROP_SQLSET_OWNER = "sqlset_owner";
  public final static String DBREPLAY_WORKLOAD_PROP_SQLSET_NAME = "sqlset_name";
  public final static String DBREPLAY_WORKLOAD_PROP_CAPTURE_MANUALLY_STOPPED = "capture_manually_stopped";
  /**
   * "capture_id" is a separate key from "original_capture_id", which the constant
   * DBREPLAY_WORKLOAD_PROP_ORIG_CAPTURE_ID holds further down.
   */
  public final static String DBREPLAY_WORKLOAD_PROP_CAPTURE_ID = "capture_id"; 
  public final static String DBREPLAY_WORKLOAD_PROP_REPLAY_CALIBRATION_ESTIMATE = "replay_calibration_estimate";
  public final static String DBREPLAY_WORKLOAD_PROP_CAPTURE_TARGET_NAME = "capture_target_name";
  public final static String DBREPLAY_WORKLOAD_PROP_CAPTURE_TARGET_TYPE="capture_target_type";
  /**
   * Composite name and type sit beside the plain capture target name and type. All four literals
   * differ, so both pairs can be stored together.
   */
  public final static String DBREPLAY_WORKLOAD_PROP_CAPTURE_COMPOSITE_TARGET_NAME = "capture_composite_target_name";
  public final static String DBREPLAY_WORKLOAD_PROP_CAPTURE_COMPOSITE_TARGET_TYPE = "capture_composite_target_type";
  /**
   * The workload has two time-zone keys, db and ash. The trial keys hold only a db time zone.
   */
  public final static String DBREPLAY_WORKLOAD_PROP_CAPTURE_DB_TIME_ZONE = "capture_db_time_zone";
  public final static String DBREPLAY_WORKLOAD_PROP_CAPTURE_ASH_TIME_ZONE = "capture_ash_time_zone";
  public final static String DBREPLAY_WORKLOAD_PROP_ENABLE_STS_CAPTURE = "enable_sts_capture";
  /**
   * The credential keys end in "_cred_ref_guid". The task key
   * DBREPLAY_TASK_PROP_REPLAY_STORAGE_HOST_CRED_GUID ends in "_cred_guid" instead, so the two
   * suffixes never match each other.
   */
  public final static String DBREPLAY_WORKLOAD_PROP_CAPTURE_DB_CRED_REF_GUID = "capture_db_cred_ref_guid";
  public final static String DBREPLAY_WORKLOAD_PROP_CAPTURE_HOST_CRED_REF_GUID = "capture_host_cred_ref_guid";
  public final static String DBREPLAY_WORKLOAD_PROP_CAPTURE_HOST_NAME = "capture_host_name";
  public final static String DBREPLAY_WORKLOAD_PROP_CAPTURE_HOST_TMP_STORAGE_DIR = "capture_host_tmp_storage_dir";
  public final static String DBREPLAY_WORKLOAD_PROP_USER_MANAGED_STORAGE = "user_managed_storage";
  /**
   * Capture schedule keys are a start time, an end time and a time zone. Start and stop types have
   * their own keys further down, at capture_schedule_start_type and capture_schedule_stop_type.
   */
  public final static String DBREPLAY_WORKLOAD_PROP_CAPTURE_SCHEDULE_START_TIME = "capture_schedule_start_time";
  public final static String DBREPLAY_WORKLOAD_PROP_CAPTURE_SCHEDULE_END_TIME = "capture_schedule_end_time";
  public final static String DBREPLAY_WORKLOAD_PROP_CAPTURE_SCHEDULE_TIME_ZONE = "capture_schedule_time_zone"; 
  public final static String DBREPLAY_WORKLOAD_PROP_CONCURRENT_CAPTURE_NAME = "concurrent_capture_name";
  public final static String DBREPLAY_WORKLOAD_PROP_CAPTURE_JOB_ID = "capture_job_id";
  public final static String DBREPLAY_WORKLOAD_PROP_CAPTURE_JOB_EXEC_ID = "capture_job_exec_id";
  public final static String DBREPLAY_WORKLOAD_PROP_CAPTURE_JOB_NAME = "capture_job_name";
  public final static String DBREPLAY_WORKLOAD_PROP_EXPORT_AWR_SCHEDULE_START_TIME = "export_awr_schedule_start_time";
  public final static String DBREPLAY_WORKLOAD_PROP_EXPORT_AWR_SCHEDULE_TIME_ZONE = "export_awr_schedule_time_zone";
  /**
   * The three ext_storage_ keys match the trial ext_storage_ keys in literal, though these are
   * declared "public static final" where most are "public final static". The modifier order makes
   * no difference.
   */
  public static final String DBREPLAY_WORKLOAD_PROP_EXT_STORAGE_HOST_NAME = "ext_storage_host_name";
  public static final String DBREPLAY_WORKLOAD_PROP_EXT_STORAGE_HOST_CRED_REF_GUID = "ext_storage_host_cred_ref_guid";
  public static final String DBREPLAY_WORKLOAD_PROP_EXT_STORAGE_HOST_DIR = "ext_storage_host_dir";
  /**
   * The user_managed_storage_host_ keys extend the single key "user_managed_storage" and differ
   * from it, so each is stored on its own.
   */
  public static final String DBREPLAY_WORKLOAD_PROP_USER_MANAGED_STORAGE_HOST_NAME = "user_managed_storage_host_name";
  public static final String DBREPLAY_WORKLOAD_PROP_USER_MANAGED_STORAGE_HOST_DIR = "user_managed_storage_host_dir";
  public static final String DBREPLAY_WORKLOAD_PROP_CAPTURE_FILTERS = "capture_filters";
  /**
   * Start and stop type keys for the capture schedule and the AWR export schedule. All four
   * literals are distinct.
   */
  public final static String DBREPLAY_WORKLOAD_PROP_CAPTURE_SCHEDULE_START_TYPE = "capture_schedule_start_type";
  public final static String DBREPLAY_WORKLOAD_PROP_CAPTURE_SCHEDULE_STOP_TYPE = "capture_schedule_stop_type";
  public final static String DBREPLAY_WORKLOAD_PROP_EXPORT_AWR_SCHEDULE_START_TYPE = "export_awr_schedule_start_type";
  public final static String DBREPLAY_WORKLOAD_PROP_EXPORT_AWR_SCHEDULE_STOP_TYPE = "export_awr_schedule_stop_type";
  public static final String DBREPLAY_WORKLOAD_PROP_CONCURRENT_CAPTURE_DESCRIPTION = "concurrent_capture_description";
  /**
   * The import_ keys from here to import_job_name have the same literals as the trial import_
   * keys. The exception is import_post_capture_awr_export, which only the workload declares.
   */
  public final static String DBREPLAY_WORKLOAD_PROP_IMPORT_SOURCE = "import_source";
  public final static String DBREPLAY_WORKLOAD_PROP_IMPORT_DATABASE_VERSION = "import_database_version";
  public final static String DBREPLAY_WORKLOAD_PROP_IMPORT_WORKLOAD_LOCATION = "import_workload_location";
  public final static String DBREPLAY_WORKLOAD_PROP_IMPORT_LOCATION_CONSOLIDATED = "import_location_consolidated";
  public final static String DBREPLAY_WORKLOAD_PROP_IMPORT_POST_CAPTURE_AWR_EXPORT = "import_post_capture_awr_export";
  public final static String DBREPLAY_WORKLOAD_PROP_IMPORT_REPLAY_TASK_NAME = "import_replay_task_name";
  public final static String DBREPLAY_WORKLOAD_PROP_IMPORT_WORKLOADS = "import_workloads";
  public final static String DBREPLAY_WORKLOAD_PROP_IMPORT_REPLAYS = "import_replays";
  public final static String DBREPLAY_WORKLOAD_PROP_IMPORT_JOB_ID = "import_job_id";
  public final static String DBREPLAY_WORKLOAD_PROP_IMPORT_JOB_EXEC_ID = "import_job_exec_id";
  public final static String DBREPLAY_WORKLOAD_PROP_IMPORT_JOB_NAME = "import_job_name";
  /**
   * The constant name is singular, but the literal is "captured_connections", plural. Lookups by
   * string must use the plural form.
   */
  public final static String DBREPLAY_WORKLOAD_PROP_CAPTURED_CONNECTION = "captured_connections";
  /**
   * The preprocess job id, exec id, name and start-time keys repeat the trial preprocess keys
   * exactly.
   */
  public final static String DBREPLAY_WORKLOAD_PROP_PREPROCESS_JOB_ID = "preprocess_job_id";
  public final static String DBREPLAY_WORKLOAD_PROP_PREPROCESS_JOB_EXEC_ID = "preprocess_job_exec_id";
  public final static String DBREPLAY_WORKLOAD_PROP_PREPROCESS_JOB_NAME = "preprocess_job_name";
  public final static String DBREPLAY_WORKLOAD_PROP_PREPROCESS_SCHEDULE_START_TIME = "preprocess_schedule_start_time";
  /**
   * The literal starts "preporcess_", with letters in a different order from the "preprocess_"
   * keys next to it. Code must go through this constant rather than retype the string. The trial
   * time-zone key holds the same literal, so the two still match each other.
   */
  public final static String DBREPLAY_WORKLOAD_PROP_PREPROCESS_SCHEDULE_TIME_ZONE = "preporcess_schedule_time_zone"; 
  /**
   * "original_capture_name" pairs with "original_capture_id" further down. Both sit apart from
   * capture_id and target_capture_name.
   */
  public final static String DBREPLAY_WORKLOAD_PROP_ORIGINAL_CAPTURE_NAME = "original_capture_name";
  public final static String DBREPLAY_WORKLOAD_PROP_SUBSET_JOB_ID = "subset_job_id";
  public final static String DBREPLAY_WORKLOAD_PROP_SUBSET_JOB_EXEC_ID = "subset_job_exec_id";
  public final static String DBREPLAY_WORKLOAD_PROP_SUBSET_JOB_NAME = "subset_job_name";
  /**
   * Subset keys cover job id, exec id and name, filters, filter start and end, and schedule start
   * and zone. Each literal starts with "subset_", except the all-filter-values key.
   */
  public final static String DBREPLAY_WORKLOAD_PROP_SUBSET_FILTERS = "subset_filters";  
  public final static String DBREPLAY_WORKLOAD_PROP_SUBSET_FILTER_START_TIME = "subset_filter_start_time";
  public final static String DBREPLAY_WORKLOAD_PROP_SUBSET_FILTER_END_TIME = "subset_filter_end_time"; 
  public final static String DBREPLAY_WORKLOAD_PROP_SUBSET_SCHEDULE_START_TIME = "subset_schedule_start_time";
  public final static String DBREPLAY_WORKLOAD_PROP_SUBSET_SCHEDULE_TIME_ZONE = "subset_schedule_time_zone"; 
  /**
   * The literal "all_filter_values" lacks the "subset_" prefix its constant name suggests. It
   * matches on that exact string.
   */
  public final static String DBREPLAY_WORKLOAD_PROP_SUBSET_ALL_FILTER_VALUES = "all_filter_values"; 
  public final static String DBREPLAY_WORKLOAD_PROP_ORIG_CAPTURE_ID = "original_capture_id";
  /**
   * The begin and end incomplete-call keys are a pair and are declared only for workloads.
   */
  public static final String DBREPLAY_WORKLOAD_PROP_BEGIN_INCOMPLETE_CALL = "begin_incomplete_call";
  public static final String DBREPLAY_WORKLOAD_PROP_END_INCOMPLETE_CALL = "end_incomplete_call";
  /**
   * The four retrieve_report_ keys match the four trial retrieve_report_ keys in literal.
   */
  public static final String DBREPLAY_WORKLOAD_PROP_RETRIEVE_REPORT_JOB_ID = "retrieve_report_job_id";
  public static final String DBREPLAY_WORKLOAD_PROP_RETRIEVE_REPORT_JOB_NAME = "retrieve_report_job_name";
  public static final String DBREPLAY_WORKLOAD_PROP_RETRIEVE_REPORT_JOB_EXEC_ID = "retrieve_report_job_exec_id"; 
  public static final String DBREPLAY_WORKLOAD_PROP_RETRIEVE_REPORT_RUNNING = "retrieve_report_running";
  /**
   * The name has no PROP_ part, but the literal "capture_snapshots" follows the same lower-case
   * underscore pattern as the property keys above.
   */
  public static final String DBREPLAY_WORKLOAD_SNAPSHOTS = "capture_snapshots";
  
  /**
   * Trial property keys start here. "target_replay_name" is the replay counterpart of the workload
   * key "target_capture_name".
   */
  public final static String DBREPLAY_TRIAL_PROP_TARGET_REPLAY_NAME = "target_replay_name";
  public final static String DBREPLAY_TRIAL_PROP_DBID = "dbid";
  public final static String DBREPLAY_TRIAL_PROP_DB_NAME = "db_name";
  public final static String DBREPLAY_TRIAL_PROP_DB_VERSION = "db_version";
  public final static String DBREPLAY_TRIAL_PROP_PARALLEL = "parallel";
  public final static String DBREPLAY_TRIAL_PROP_DIRECTORY_OBJECT_NAME = "directory_object_name";
  public final static String DBREPLAY_TRIAL_PROP_TARGET_REPLAY_STATUS = "target_replay_status";
  /**
   * The trial has a prepare time before its start and end times. The workload keys have no prepare
   * time.
   */
  public final static String DBREPLAY_TRIAL_PROP_REPLAY_PREPARE_TIME = "replay_prepare_time";
  public final static String DBREPLAY_TRIAL_PROP_REPLAY_START_TIME = "replay_start_time";
  public final static String DBREPLAY_TRIAL_PROP_REPLAY_END_TIME = "replay_end_time";
  public final static String DBREPLAY_TRIAL_PROP_REPLAY_DURATION_SECS = "replay_duration_secs";
  /**
   * The pair num_clients and num_clients_done are two separate keys, each read on its own.
   */
  public final static String DBREPLAY_TRIAL_PROP_NUM_CLIENTS = "num_clients";
  public final static String DBREPLAY_TRIAL_PROP_NUM_CLIENTS_DONE = "num_clients_done";
  public final static String DBREPLAY_TRIAL_PROP_REPLAY_FILTER_SET_NAME="replay_filter_set_name";
  public final static String DBREPLAY_TRIAL_PROP_DEFAULT_ACTION="default_action";
  /**
   * From synchronization through scale_up_multiplier, the keys are trial-only except plsql_mode,
   * which also belongs to the workload set.
   */
  public final static String DBREPLAY_TRIAL_PROP_SYNCHRONIZATION = "synchronization";
  public final static String DBREPLAY_TRIAL_PROP_CONNECT_TIME_SCALE = "connect_time_scale";
  public final static String DBREPLAY_TRIAL_PROP_THINK_TIME_SCALE = "think_time_scale";
  public final static String DBREPLAY_TRIAL_PROP_THINK_TIME_AUTO_CORRECT = "think_time_auto_correct";
  public final static String DBREPLAY_TRIAL_PROP_QUERY_ONLY = "query_only";
  public final static String DBREPLAY_TRIAL_PROP_PLSQL_MODE = "plsql_mode";
  public final static String DBREPLAY_TRIAL_PROP_SCALE_UP_MULTIPLIER = "scale_up_multiplier";
  public final static String DBREPLAY_TRIAL_PROP_USER_CALLS = "user_calls";
  public final static String DBREPLAY_TRIAL_PROP_DBTIME = "dbtime";
  /**
   * Network, think and pause time, and elapsed_time_diff, have no workload counterpart.
   */
  public final static String DBREPLAY_TRIAL_PROP_NETWORK_TIME = "network_time";
  public final static String DBREPLAY_TRIAL_PROP_THINK_TIME = "think_time";
  public final static String DBREPLAY_TRIAL_PROP_PAUSE_TIME = "pause_time";
  public final static String DBREPLAY_TRIAL_PROP_ELAPSED_TIME_DIFF = "elapsed_time_diff";
  public final static String DBREPLAY_TRIAL_PROP_AWR_DBID = "awr_dbid";
  public final static String DBREPLAY_TRIAL_PROP_AWR_BEGIN_SNAP = "awr_begin_snap";
  public final static String DBREPLAY_TRIAL_PROP_AWR_END_SNAP = "awr_end_snap";
  public final static String DBREPLAY_TRIAL_PROP_REPLAY_ERROR_CODE = "replay_error_code";
  public final static String DBREPLAY_TRIAL_PROP_REPLAY_ERROR_MESSAGE = "replay_error_message";
  public final static String DBREPLAY_TRIAL_PROP_REPLAY_DIR_PATH = "replay_dir_path";
  /**
   * "replay_dir_number" stands next to "replay_dir_path". The workload side has only path keys.
   */
  public final static String DBREPLAY_TRIAL_PROP_REPLAY_DIR_NUMBER = "replay_dir_number";
  public final static String DBREPLAY_TRIAL_PROP_SQLSET_OWNER = "sqlset_owner";
  public final static String DBREPLAY_TRIAL_PROP_SQLSET_NAME = "sqlset_name";
  public final static String DBREPLAY_TRIAL_PROP_SQLSET_RUNNING = "sqlset_running";
  public final static String DBREPLAY_TRIAL_PROP_REPLAY_MANUALLY_STOPPED = "replay_manually_stopped";
  public final static String DBREPLAY_TRIAL_PROP_IMPORT_SOURCE = "import_source";
  public final static String DBREPLAY_TRIAL_PROP_IMPORT_DATABASE_VERSION = "import_database_version";
  public final static String DBREPLAY_TRIAL_PROP_IMPORT_WORKLOAD_LOCATION = "import_workload_location";
  public final static String DBREPLAY_TRIAL_PROP_IMPORT_LOCATION_CONSOLIDATED = "import_location_consolidated";
  public final static String DBREPLAY_TRIAL_PROP_IMPORT_REPLAY_TASK_NAME = "import_replay_task_name";
  public final static String DBREPLAY_TRIAL_PROP_IMPORT_WORKLOADS = "import_workloads";
  public final static String DBREPLAY_TRIAL_PROP_IMPORT_REPLAYS = "import_replays";
  public final static String DBREPLAY_TRIAL_PROP_IMPORT_JOB_ID = "import_job_id";
  public final static String DBREPLAY_TRIAL_PROP_IMPORT_JOB_EXEC_ID = "import_job_exec_id";
  public final static String DBREPLAY_TRIAL_PROP_IMPORT_JOB_NAME = "import_job_name";
  /**
   * The test_db_ keys are declared for trials alone. No workload constant uses the "test_db_"
   * prefix.
   */
  public final static String DBREPLAY_TRIAL_PROP_TEST_DB_SETUP_CONFIG_UPGRADE = "test_db_setup_config_upgrade";
  public final static String DBREPLAY_TRIAL_PROP_TEST_DB_SETUP_CONFIG_RAC = "test_db_setup_config_rac";
  public final static String DBREPLAY_TRIAL_PROP_TEST_DB_CLONE_INSTANCE_ID = "test_db_clone_instance_id";
  public final static String DBREPLAY_TRIAL_PROP_TEST_DB_UPGRADE_INSTANCE_ID = "test_db_upgrade_instance_id";
  public final static String DBREPLAY_TRIAL_PROP_TEST_DB_CREATION_JOB_EXEC_ID = "test_db_creation_job_exec_id";
  public final static String DBREPLAY_TRIAL_PROP_TEST_DB_CREATION_NEW_TARGET_NAME = "test_db_creation_new_target_name";
  public final static String DBREPLAY_TRIAL_PROP_TEST_DB_RAC_CONV_JOB_EXEC_ID = "test_db_rac_conv_job_exec_id";
  public final static String DBREPLAY_TRIAL_PROP_PREPROCESS_JOB_ID = "preprocess_job_id";
  public final static String DBREPLAY_TRIAL_PROP_PREPROCESS_JOB_EXEC_ID = "preprocess_job_exec_id";
  public final static String DBREPLAY_TRIAL_PROP_PREPROCESS_JOB_NAME = "preprocess_job_name";
  public final static String DBREPLAY_TRIAL_PROP_PREPROCESS_SCHEDULE_START_TIME = "preprocess_schedule_start_time";
  public final static String DBREPLAY_TRIAL_PROP_PREPROCESS_SCHEDULE_TIME_ZONE = "preporcess_schedule_time_zone"; 
  /**
   * Replay target name and type are the trial counterparts of capture_target_name and
   * capture_target_type. There are no composite replay keys.
   */
  public final static String DBREPLAY_TRIAL_PROP_REPLAY_TARGET_NAME = "replay_target_name";
  public final static String DBREPLAY_TRIAL_PROP_REPLAY_TARGET_TYPE = "replay_target_type";
  public final static String DBREPLAY_TRIAL_PROP_REPLAY_DB_TIME_ZONE = "replay_db_time_zone";
  public final static String DBREPLAY_TRIAL_PROP_ENABLE_STS_CAPTURE = "enable_sts_capture";
  public final static String DBREPLAY_TRIAL_PROP_REPLAY_DB_CRED_REF_GUID = "replay_db_cred_ref_guid";
  public final static String DBREPLAY_TRIAL_PROP_REPLAY_HOST_CRED_REF_GUID = "replay_host_cred_ref_guid";
  public final static String DBREPLAY_TRIAL_PROP_REPLAY_HOST_NAME = "replay_host_name";
  public final static String DBREPLAY_TRIAL_PROP_REPLAY_HOST_TMP_STORAGE_DIR = "replay_host_tmp_storage_dir";
  /**
   * The replay job id, exec id and name keys follow the same three-part pattern as the capture,
   * import, preprocess and subset job keys.
   */
  public final static String DBREPLAY_TRIAL_PROP_REPLAY_JOB_ID = "replay_job_id";
  public final static String DBREPLAY_TRIAL_PROP_REPLAY_JOB_EXEC_ID = "replay_job_exec_id";
  public final static String DBREPLAY_TRIAL_PROP_REPLAY_JOB_NAME = "replay_job_name";
  public final static String DBREPLAY_TRIAL_PROP_EXT_STORAGE_HOST_NAME = "ext_storage_host_name";
  public final static String DBREPLAY_TRIAL_PROP_EXT_STORAGE_HOST_CRED_REF_GUID = "ext_storage_host_cred_ref_guid";
  public final static String DBREPLAY_TRIAL_PROP_EXT_STORAGE_HOST_DIR = "ext_storage_host_dir";
  /**
   * The schedule, connection mapping, filters and client config each have a single key, with no
   * time-zone or type companion.
   */
  public final static String DBREPLAY_TRIAL_PROP_REPLAY_SCHEDULE = "replay_schedule";
  public final static String DBREPLAY_TRIAL_PROP_CONNECTION_MAPPING = "connection_mapping";
  public final static String DBREPLAY_TRIAL_PROP_REPLAY_FILTERS = "replay_filters";
  public final static String DBREPLAY_TRIAL_PROP_REPLAY_CLIENT_CONFIG = "replay_client_config";
  public static final String DBREPLAY_TRIAL_PROP_RETRIEVE_REPORT_JOB_ID = "retrieve_report_job_id";
  public static final String DBREPLAY_TRIAL_PROP_RETRIEVE_REPORT_JOB_NAME = "retrieve_report_job_name";
  public static final String DBREPLAY_TRIAL_PROP_RETRIEVE_REPORT_JOB_EXEC_ID = "retrieve_report_job_exec_id";  
  public static final String DBREPLAY_TRIAL_PROP_RETRIEVE_REPORT_RUNNING = "retrieve_report_running";

  
  
  /**
   * The task-level keys for replay storage are kept apart from the trial ext_storage_ keys by
   * their "replay_storage_" prefix.
   */
  public final static String DBREPLAY_TASK_PROP_REPLAY_STORAGE_HOST_NAME = "replay_storage_host_name";
  public final static String DBREPLAY_TASK_PROP_REPLAY_STORAGE_LOCATION = "replay_storage_location";
  /**
   * The suffix is "_cred_guid", not the "_cred_ref_guid" used by the workload and trial credential
   * keys.
   */
  public final static String DBREPLAY_TASK_PROP_REPLAY_STORAGE_HOST_CRED_GUID = "replay_storage_host_cred_guid";

  /**
   * The replay report keys for xml, html and ash differ from the capture report keys by their
   * "replay_" prefix.
   */
  public final static String DBREPLAY_REPLAY_REPORT_XML = "replay_report_xml";
  public final static String DBREPLAY_REPLAY_REPORT_HTML = "replay_report_html";
  public final static String DBREPLAY_REPLAY_REPORT_ASH = "replay_report_ash";
  /**
   * This key equals DBREPLAY_WORKLOAD_PROP_USER_CALLS and DBREPLAY_TRIAL_PROP_USER_CALLS in
   * literal.
   */
  public final static String DBREPLAY_USER_CALLS = "user_calls";
  
  /** property name of replay compare sess_task */
  public static final String DBREPLAY_REPLAY_COMPARE_REPORT="replay_compare_report";

  /**Property name to store the Task destination url for SPA */
  public static final String DBREPLAY_REPLAY_STS_COMPARE_URL="replay_sts_task_dest";
  
  /** property name of replay compare addm id */
  public static final String DBREPLAY_REPLAY_COMPARE_PERIOD_ADDM = "compare_period_addm";

  /** property name of replay awr compare report */
  public static final String DBREPLAY_REPLAY_AWR_COMPARE_REPORT = "awr_compare_report";
  
  /**
   * The capture report keys mirror the replay ones but have no ash variant.
   */
  public final static String DBREPLAY_CAPTURE_REPORT_XML = "capture_report_xml";
  public final static String DBREPLAY_CAPTURE_REPORT_HTML = "capture_report_html";
  /**
   * The workload analyzer report has only an html key.
   */
  public final static String DBREPLAY_WORKLOAD_ANALYZER_REPORT_HTML = "workload_analyzer_report_html";
  /**
   * These values are upper case. String.equals is case sensitive, so "HTML" is not equal to the
   * "html" that ends the report keys above.
   */
  public final static String REPORT_TYPE_HTML = "HTML";
  public final static String REPORT_TYPE_XML = "XML";

  /**
   * A plain string naming a class in a model.am subpackage. The compiler does not link it to any
   * class, so renaming or moving a class of that name leaves this value unchanged.
   */
  public final static String AM_ID = "oracle.sysman.db.dbreplay.model.am.DbReplayAppModel";
  /**
   * The context name paired with AM_ID. It is also a free string, with no compiler check.
   */
  public final static String AM_CTX = "DbReplayAppModelLocal";

  /**
   * Value used to determine if workload status is complete
   */
  public final static int WORKLOAD_COMPLETE_STATUS = 2;
  
  /**
   * Holds "dbreplay", the only lower-case single-word literal in the class.
   */
  public final static String JOB_RESULTS_INTEGRATION_CTX_DBREPLAY = "dbreplay";

  /**
   * Both directory names are bare lower-case words with underscores and contain no path separator.
   */
  public final static String DIR_PROCESSED_WORKLOAD   ="processed_workload";

  /**
   * Extra spaces before "=" only align the line. The literal is exactly "db_tier_workload".
   */
  public final static String DIR_DB_TIER_WORKLOAD     ="db_tier_workload";

}
