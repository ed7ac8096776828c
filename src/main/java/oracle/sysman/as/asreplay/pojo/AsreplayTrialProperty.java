package oracle.sysman.as.asreplay.pojo;

import java.util.Locale;

/**
 * Replay Trial properties include all properties and their types.
 */
public enum AsreplayTrialProperty {

  /**
   * The host credential reference GUID for the replay trial folder.
   */
  WKLD_STORAGE_HOST_CRED_REF_GUID(AsreplayPropertyType.STRING),

  /**
   * The system name.
   */
  SYSTEM_NAME(AsreplayPropertyType.STRING),

  /**
   * The system type.
   */
  SYSTEM_TYPE(AsreplayPropertyType.STRING),

  /**
   * The newline separated list of replay clients.
   */
  REPLAY_CLIENT_HOSTS(AsreplayPropertyType.CLOB),

  /**
   * The location of the shared file system.
   */
  SHARED_FILE_SYSTEM_LOC(AsreplayPropertyType.STRING),

  /**
   * The directory where workload processing files will be stored.
   */
  REPLAY_WKLD_DIR(AsreplayPropertyType.STRING),

  /**
   * Flag to enable the creation of a database trial to synchronize the
   * database objects and operating environment.
   */
  ENABLE_DB_SYNC(AsreplayPropertyType.INT),

  /**
   * Flag to delete the workloads after the trial is done.
   */
  DELETE_WKLD_AFTER_TRIAL(AsreplayPropertyType.INT),

  /**
   * The database name.
   */
  DB_NAME(AsreplayPropertyType.STRING),

  /**
   * The database type.
   */
  DB_TYPE(AsreplayPropertyType.STRING),

  /**
   * The database credential reference GUID.
   */
  DB_CRED_REF_GUID(AsreplayPropertyType.STRING),

  /**
   * The database host name.
   */
  DB_HOST_NAME(AsreplayPropertyType.STRING),

  /**
   * The host credential reference GUID for the database host.
   */
  DB_HOST_CRED_REF_GUID(AsreplayPropertyType.STRING),

  /**
   * The domain mappings.
   */
  DOMAIN_MAPPINGS(AsreplayPropertyType.CLOB),

  /**
   * The mask data rules.
   */
  MASKED_DATA_RULES(AsreplayPropertyType.CLOB),

  /**
   * Flag indicating the replay rate type.
   */
  REPLAY_RATE_PARAM_TYPE(AsreplayPropertyType.INT),

  /**
   * The session start percentage rate to apply to workload if ReplayRateType
   * is initial capture.
   */
  REPLAY_RATE_PARAM_SESSION_START(AsreplayPropertyType.INT),

  /**
   * The think time percentage rate to apply to workload if ReplayRateType is
   * initial capture.
   */
  REPLAY_RATE_PARAM_THINK_TIME(AsreplayPropertyType.INT),

  /**
   * The rate at which requests should be replayed to apply to workload if
   * ReplayRateType is requests per second.
   */
  REPLAY_RATE_PARAM_REQ_RATE(AsreplayPropertyType.INT),

  /**
   * Flag indicating the replay configuration parameter type.
   */
  REPLAY_CONFIG_PARAM_TYPE(AsreplayPropertyType.INT),

  /**
   * The replay configuration parameters.
   */
  REPLAY_CONFIG_PARAMS(AsreplayPropertyType.CLOB),

  /**
   * Flag indicating the processing configuration parameter type.
   */
  PROCESSING_CONFIG_PARAM_TYPE(AsreplayPropertyType.INT),

  /**
   * The processing configuration parameters.
   */
  PROCESSING_CONFIG_PARAMS(AsreplayPropertyType.CLOB),

  /**
   * Flag indicating when the replay will start.
   */
  REPLAY_SCHEDULE_START_TYPE(AsreplayPropertyType.INT),

  /**
   * Date when the replay will start.
   */
  REPLAY_SCHEDULE_START_TIME(AsreplayPropertyType.DATE),

  /**
   * Time zone of the date for when the replay will run.
   */
  REPLAY_SCHEDULE_TIME_ZONE(AsreplayPropertyType.STRING),

  /**
   * Job ID for the replay start job.
   */
  REPLAY_JOB_ID(AsreplayPropertyType.STRING),

  /**
   * The execution id of the job that started the replay.
   */
  REPLAY_EXEC_ID(AsreplayPropertyType.STRING),

  /**
   * The name of the job that started the replay.
   */
  REPLAY_JOB_NAME(AsreplayPropertyType.STRING),

  /**
   * Flag indicating whether a replay was manually stopped.
   */
  REPLAY_MANUALLY_STOPPED(AsreplayPropertyType.INT),

  /**
   * Flag indicating if the trial overview task is complete.
   */
  TASK_OVERVIEW_STATUS(AsreplayPropertyType.INT),

  /**
   * Flag indicating if the system task is complete.
   */
  TASK_SYSTEM_STATUS(AsreplayPropertyType.INT),

  /**
   * Flag indicating if the workload storage task is complete.
   */
  TASK_WORKLOAD_STORAGE_STATUS(AsreplayPropertyType.INT),

  /**
   * Flag indicating if the replay clients task is complete.
   */
  TASK_REPLAY_CLIENTS_STATUS(AsreplayPropertyType.INT),

  /**
   * Flag indicating if the synchronization task is complete.
   */
  TASK_SYNCHRONIZATION_STATUS(AsreplayPropertyType.INT),

  /**
   * Flag indicating if the domain mappings task is complete.
   */
  TASK_DOMAIN_MAPPINGS_STATUS(AsreplayPropertyType.INT),

  /**
   * Flag indicating if the masked data task is complete.
   */
  TASK_MASKED_DATA_STATUS(AsreplayPropertyType.INT),

  /**
   * Flag indicating if the replay parameters task is complete.
   */
  TASK_REPLAY_PARAMETERS_STATUS(AsreplayPropertyType.INT),

  /**
   * Flag indicating if the replay schedule task is complete.
   */
  TASK_SCHEDULE_STATUS(AsreplayPropertyType.INT),

  /**
   * Flag indicating if the replay review task is complete.
   */
  TASK_REVIEW_STATUS(AsreplayPropertyType.INT),

  /**
   * Feature usage tracking targets.
   */
  FEATURE_USAGE_TARGETS(AsreplayPropertyType.STRING);

  // Property name in lower case
  private final String name;
  private final AsreplayPropertyType type;

  /**
   * Constructs an enumerated constant with the specified type. Lower case of
   * property name will be saved in the instance of the enumeration.
   *
   * @param type
   *          The type of this constant.
   */
  private AsreplayTrialProperty(AsreplayPropertyType type) {
    this.name = this.name().toLowerCase(Locale.US);
    this.type = type;
  }

  /**
   * Returns the name of this property.
   *
   * @return The name of this property.
   */
  public String getName() {
    return name;
  }

  /**
   * Returns the type of this property.
   *
   * @return The type of this property.
   */
  public AsreplayPropertyType getType() {
    return type;
  }
}
