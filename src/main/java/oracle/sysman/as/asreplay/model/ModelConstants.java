/*
 * Defines the string keys of the replay model: the type names of workload and test records, the
 * property names kept on workloads and on trials, and two application module identifiers.
 * AsReplayAppImpl pairs each type name with a record name to build lookup keys, so those two
 * values decide which rows its find-by-name methods can return. Several trial keys share their
 * string value with a workload key, so a key string alone does not show which set it came from.
 */
package oracle.sysman.as.asreplay.model;

/**
 * Every field is a static final String set from a literal, so each is a compile-time constant that
 * javac copies into the classes that use it; after changing a value, recompile those classes as
 * well or they keep the old string.
 */
public class ModelConstants {

  // /////////////// Workload UIModel (type) and property definitions //////////////////////////////////////////////////////////////////////////
  public static final String ASREPLAY_WORKLOAD_TYPE = "ASReplayWorkload";
  /**
   * findWorkloadByName and findTestByName build a two-part Key of the given name followed by the
   * workload type above or the test type here, for example {"Nightly", "ASReplayTest"} for a test
   * named Nightly; editing either value changes which rows those lookups can match.
   */
  public static final String ASREPLAY_TEST_TYPE = "ASReplayTest";

  public static final String ASREPLAY_WORKLOAD_PROP_SYSTEM_NAME = "system_name";
  public static final String ASREPLAY_WORKLOAD_PROP_SYSTEM_TYPE = "system_type";
  public static final String ASREPLAY_WORKLOAD_PROP_DB_NAME = "db_name";
  public static final String ASREPLAY_WORKLOAD_PROP_DB_TYPE = "db_type";
  public static final String ASREPLAY_WORKLOAD_PROP_DB_CRED_REF_GUID = "db_cred_ref_guid";
  public static final String ASREPLAY_WORKLOAD_PROP_ENABLE_DB_CAPTURE = "enable_db_capture";
  public static final String ASREPLAY_WORKLOAD_PROP_DB_HOST_NAME = "db_host_name";
  public static final String ASREPLAY_WORKLOAD_PROP_DB_HOST_CRED_REF_GUID = "db_host_cred_ref_guid";
  public static final String ASREPLAY_WORKLOAD_PROP_DB_HOST_TMP_STORAGE_DIR = "db_host_tmp_storage_dir";
  public static final String ASREPLAY_WORKLOAD_PROP_DELETE_TMP_DB_CAPTURE = "delete_tmp_db_capture";

  /**
   * The AWR export schedule and the capture schedule further down each have their own start_type,
   * start_time and time_zone keys, so values for one schedule are stored apart from the other.
   */
  public static final String ASREPLAY_WORKLOAD_PROP_ENABLE_AWR_EXPORT = "enable_awr_export";
  public static final String ASREPLAY_WORKLOAD_PROP_AWR_EXPORT_SCHEDULE_START_TYPE = "awr_export_schedule_start_type";
  public static final String ASREPLAY_WORKLOAD_PROP_AWR_EXPORT_SCHEDULE_START_TIME = "awr_export_schedule_start_time";
  public static final String ASREPLAY_WORKLOAD_PROP_AWR_EXPORT_SCHEDULE_TIME_ZONE = "awr_export_schedule_time_zone";

  public static final String ASREPLAY_WORKLOAD_PROP_RUEI_URL = "ruei_url";
  public static final String ASREPLAY_WORKLOAD_PROP_RUEI_APPLICATIONS = "ruei_applications";
  public static final String ASREPLAY_WORKLOAD_PROP_RUEI_VERSION = "ruei_version";

  public static final String ASREPLAY_WORKLOAD_PROP_EXT_STORAGE_HOST_NAME = "ext_storage_host_name";
  public static final String ASREPLAY_WORKLOAD_PROP_EXT_STORAGE_HOST_CRED_REF_GUID = "ext_storage_host_cred_ref_guid";

  public static final String ASREPLAY_WORKLOAD_PROP_EXT_STORAGE_HOST_DIR = "ext_storage_host_dir";
  public static final String ASREPLAY_WORKLOAD_PROP_EXT_STORAGE_HOST_WKLD_REPOS_DIR = "ext_storage_host_wkld_repos_dir";

  public static final String ASREPLAY_WORKLOAD_PROP_CAPTURE_SCHEDULE_START_TIME = "capture_schedule_start_time";
  public static final String ASREPLAY_WORKLOAD_PROP_CAPTURE_SCHEDULE_START_TYPE = "capture_schedule_start_type";
  public static final String ASREPLAY_WORKLOAD_PROP_CAPTURE_HISTORICAL_DATA = "capture_historical_data";
  public static final String ASREPLAY_WORKLOAD_PROP_CAPTURE_SCHEDULE_STOP_TIME = "capture_schedule_stop_time";
  public static final String ASREPLAY_WORKLOAD_PROP_CAPTURE_SCHEDULE_STOP_DURATION = "capture_schedule_stop_duration";
  public static final String ASREPLAY_WORKLOAD_PROP_CAPTURE_SCHEDULE_STOP_TYPE = "capture_schedule_stop_type";
  public static final String ASREPLAY_WORKLOAD_PROP_CAPTURE_SCHEDULE_TIME_ZONE = "capture_schedule_time_zone";
  /**
   * These two keys are separate from the capture_schedule_* keys above, so reading or writing one
   * group leaves the other untouched.
   */
  public static final String ASREPLAY_WORKLOAD_PROP_CAPTURE_START_TIME = "capture_start_time";
  public static final String ASREPLAY_WORKLOAD_PROP_CAPTURE_DURATION = "capture_duration";

  /**
   * The web_* group here and the db_* group below each carry a job id, an exec id and a job name;
   * the trial's replay_job_* keys follow the same three-part pattern.
   */
  public static final String ASREPLAY_WORKLOAD_PROP_WEB_JOB_ID = "web_job_id";
  public static final String ASREPLAY_WORKLOAD_PROP_WEB_EXEC_ID = "web_exec_id";
  public static final String ASREPLAY_WORKLOAD_PROP_WEB_JOB_NAME = "web_job_name";

  public static final String ASREPLAY_WORKLOAD_PROP_DB_JOB_ID = "db_job_id";
  public static final String ASREPLAY_WORKLOAD_PROP_DB_EXEC_ID = "db_exec_id";
  public static final String ASREPLAY_WORKLOAD_PROP_DB_JOB_NAME = "db_job_name";

  public static final String ASREPLAY_WORKLOAD_PROP_CAPTURE_MANUALLY_STOPPED = "capture_manually_stopped";

  public static final String ASREPLAY_WORKLOAD_PROP_MASKING_CONFIG = "masking_config";
  public static final String ASREPLAY_WORKLOAD_PROP_APP_DOMAIN = "app_domain";
  public static final String ASREPLAY_WORKLOAD_PROP_MAX_CONCURRENT_HITS = "max_concurrent_hits";
  public static final String ASREPLAY_WORKLOAD_PROP_PROCESSING_ALERTS = "processing_alerts";
  public static final String ASREPLAY_WORKLOAD_PROP_FEATURE_USAGE_TARGETS = "feature_usage_targets";
  public static final String ASREPLAY_WORKLOAD_PROP_FEATURE_USAGE_RUEI_APPS = "feature_usage_ruei_apps";
  public static final String ASREPLAY_WORKLOAD_PROP_CLIENT_VERSION = "client_version";
  /**
   * Configuration parameters come as a pair of a *_config_param_type key and a *_config_params
   * key; the trial section repeats this pair for replay and for processing.
   */
  public static final String ASREPLAY_WORKLOAD_PROP_CAPTURE_CONFIG_PARAM_TYPE = "capture_config_param_type";
  public static final String ASREPLAY_WORKLOAD_PROP_CAPTURE_CONFIG_PARAMS = "capture_config_params";

  public static final String ASREPLAY_WORKLOAD_PROP_VISITED = "visited";
  public static final String ASREPLAY_WORKLOAD_PROP_VISITED_FILES = "visited_files";
  
  /**
   * The constant name abbreviates seconds as SECS, but the stored value spells out
   * end_time_in_seconds, so code matching the raw string must use the full spelling.
   */
  public static final String ASREPLAY_WORKLOAD_PROP_END_TIME_IN_SECS = "end_time_in_seconds";

  // trial properties //////////////////////////////////////////////////////
  public static final String ASREPLAY_TRIAL_PROP_WKLD_STORAGE_HOST_CRED_REF_GUID = "wkld_storage_host_cred_ref_guid";
  /**
   * These trial keys hold the same values as workload keys: system_name, system_type, db_name,
   * db_type, db_cred_ref_guid, db_host_name, db_host_cred_ref_guid and, further down,
   * feature_usage_targets; a single map holding both sets would keep only one value for each
   * shared key.
   */
  public static final String ASREPLAY_TRIAL_PROP_SYSTEM_NAME = "system_name";
  public static final String ASREPLAY_TRIAL_PROP_SYSTEM_TYPE = "system_type";
  public static final String ASREPLAY_TRIAL_PROP_REPLAY_CLIENT_HOSTS = "replay_client_hosts";
  public static final String ASREPLAY_TRIAL_PROP_REPLAY_WKLD_DIR = "replay_wkld_dir";
  public static final String ASREPLAY_TRIAL_PROP_SHARED_FILE_SYSTEM_LOC = "shared_file_system_loc";
  public static final String ASREPLAY_TRIAL_PROP_ENABLE_DB_SYNC = "enable_db_sync";
  public static final String ASREPLAY_TRIAL_PROP_DELETE_WKLD_AFTER_TRIAL = "delete_wkld_after_trial";
  public static final String ASREPLAY_TRIAL_PROP_DB_NAME = "db_name";
  public static final String ASREPLAY_TRIAL_PROP_DB_TYPE = "db_type";
  public static final String ASREPLAY_TRIAL_PROP_DB_CRED_REF_GUID = "db_cred_ref_guid";
  public static final String ASREPLAY_TRIAL_PROP_DB_HOST_NAME = "db_host_name";
  public static final String ASREPLAY_TRIAL_PROP_DB_HOST_CRED_REF_GUID = "db_host_cred_ref_guid";
  public static final String ASREPLAY_TRIAL_PROP_DOMAIN_MAPPINGS = "domain_mappings";
  public static final String ASREPLAY_TRIAL_PROP_MASKED_DATA_RULES = "masked_data_rules";
  /**
   * The replay rate group is a type key plus three value keys, for session start, think time and
   * request rate.
   */
  public static final String ASREPLAY_TRIAL_PROP_REPLAY_RATE_PARAM_TYPE = "replay_rate_param_type";
  public static final String ASREPLAY_TRIAL_PROP_REPLAY_RATE_PARAM_SESSION_START = "replay_rate_param_session_start";
  public static final String ASREPLAY_TRIAL_PROP_REPLAY_RATE_PARAM_THINK_TIME = "replay_rate_param_think_time";
  public static final String ASREPLAY_TRIAL_PROP_REPLAY_RATE_PARAM_REQ_RATE = "replay_rate_param_req_rate";
  public static final String ASREPLAY_TRIAL_PROP_REPLAY_CONFIG_PARAM_TYPE = "replay_config_param_type";
  public static final String ASREPLAY_TRIAL_PROP_REPLAY_CONFIG_PARAMS = "replay_config_params";
  public static final String ASREPLAY_TRIAL_PROP_PROCESSING_CONFIG_PARAM_TYPE = "processing_config_param_type";
  public static final String ASREPLAY_TRIAL_PROP_PROCESSING_CONFIG_PARAMS = "processing_config_params";
  public static final String ASREPLAY_TRIAL_PROP_REPLAY_SCHEDULE_START_TYPE = "replay_schedule_start_type";
  public static final String ASREPLAY_TRIAL_PROP_REPLAY_SCHEDULE_START_TIME = "replay_schedule_start_time";
  public static final String ASREPLAY_TRIAL_PROP_REPLAY_SCHEDULE_TIME_ZONE = "replay_schedule_time_zone";
  public static final String ASREPLAY_TRIAL_PROP_REPLAY_JOB_ID = "replay_job_id";
  public static final String ASREPLAY_TRIAL_PROP_REPLAY_EXEC_ID = "replay_exec_id";
  public static final String ASREPLAY_TRIAL_PROP_REPLAY_JOB_NAME = "replay_job_name";
  /**
   * Matches the workload's capture_manually_stopped key in form, but with a different value, so
   * the two never collide.
   */
  public static final String ASREPLAY_TRIAL_PROP_REPLAY_MANUALLY_STOPPED = "replay_manually_stopped";
  public static final String ASREPLAY_TRIAL_PROP_FEATURE_USAGE_TARGETS = "feature_usage_targets";
  public static final String ASREPLAY_TRIAL_PROP_SESS_DATA_HOST_CRED_REF_GUID = "sess_data_host_cred_ref_guid";

  /**
   * AM_ID spells out a dotted name ending in AsReplayApp under the am package that holds
   * AsReplayAppImpl; both identifiers are plain strings, so nothing checks them at compile time.
   */
  public static final String AM_ID = "oracle.sysman.as.asreplay.model.am.AsReplayApp";
  public static final String AM_CTX = "AsReplayAppLocal";

}
