/*
 * Holds the JSON element names, literal values, file names and numeric limits used for analytic
 * descriptor data, as static constants and nested enums. Nothing here holds state or runs logic;
 * callers read the fields directly. Many enum constants, once passed through name() and
 * lowercased, equal a String constant declared here, which ties the two forms together. Where a
 * field and a nested enum share an identifier, Java keeps them in separate namespaces, and in an
 * ambiguous name the field takes precedence.
 */
package oracle.sysman.db.gefcore.pojo.rsc;

/**
 * Central class to hold all the JSON element names. 
 */
public final class GefJsonConstants
{
  /**
   * The private constructor is the only one, so outside code cannot instantiate this holder, and
   * being final it cannot be subclassed either.
   */
  private GefJsonConstants()
  {
  }

  public static final String ANALYTIC_PROPERTIES = "analytic_properties";
  public static final String ANALYTIC_SHORT_NAME = "analytic_short_name";
  /**
   * The identifier is shorter than the key it holds, which is analytic_display_name, so searching
   * JSON by the identifier finds nothing; search by the string value.
   */
  public static final String ANALYTIC_DI = "analytic_display_name";
  public static final String INTEGRATION_TYPE = "integration_type";
  public static final String META_VERSION = "meta_version";
  public static final String VISIBLE = "visible";
  public static final String TRANSFER_DESTINATION = "transfer_destination";
  public static final String MULTI_SRC_DURING_CONFIG = "multi_src_during_config";
  public static final String LOAD_DESTINATION = "load_destination";
  public static final String CALLBACK = "callback";
  public static final String ACTION = "action";
  public static final String CALLBACK_EXECUTABLE = "callback_executable";
  public static final String CALLBACK_RUNS_ON = "callback_runs_on";
  public static final String CALLBACK_STATUS = "callback_status";
  public static final String ENABLED = "enabled";
  public static final String DISABLED = "disabled";
  public static final String SUPPORTED_TARGET_TYPE = "supported_target_type";
  public static final String TARGET_TYPE = "target_type";
  public static final String COMMAND = "command";

  // Extract
  public static final String ANALYTIC_TYPE_EXTRACT = "analytic_type_extract";
  public static final String EXTRACTOR_NAME = "extractor_name";
  public static final String EXTRACTOR_JAR = "extractor_jar";
  public static final String EXTRACT_SCRIPT = "extract_script";
  public static final String EXTRACT_EXECUTABLE = "extract_executable";
  public static final String EXTRACT_RUNS_ON = "extract_runs_on";
  public static final String OTHER_EXTRACTOR = "other_extractor";
  public static final String OTHER_EXTRACTOR_NAME = "other_extractor_name";

  // Load
  public static final String ANALYTIC_TYPE_LOAD = "analytic_type_load";
  public static final String LOAD_TYPE = "load_type";
  public static final String SCHEMA_CREATION_SCRIPT = "schema_creation_script";
  public static final String LOAD_PROCEDURE_NAME = "load_procedure_name";
  public static final String PURGE_PROCEDURE_NAME = "purge_procedure_name";
  public static final String SCHEMA_CLEANUP_SCRIPT = "schema_cleanup_script";
  public static final String LOADER_NAME = "loader_name";
  public static final String LOADER_JAR = "loader_jar";
  public static final String LOADER_SCRIPT = "loader_script";
  public static final String LOAD_EXECUTABLE = "load_executable";
  public static final String LOAD_RUNS_ON = "load_runs_on";
  public static final String OTHER_LOADER = "other_loader";
  /**
   * The key carries a src_ prefix that the identifier lacks.
   */
  public static final String VALIDATION_EXECUTABLE = "src_validation_executable";
  // Purge
  public static final String ANALYTIC_TYPE_PURGE = "analytic_type_purge";
  public static final String PURGE_SCRIPT = "purge_script";
  public static final String PURGE_EXECUTABLE = "purge_executable";
  
  public static final String USER_PARAMETERS = "user_parameters";
  public static final String UI_PARAMS = "ui_params";
  public static final String EXTRACT_FREQUENCY = "extract_frequency";
  public static final String EXTRACT_FREQ_UOM = "extract_freq_uom";
  public static final String EXTRACT_DUMP_LOC = "extract_dump_loc";
  public static final String CREDENTIALS = "credentials";
  public static final String AUTH_TARGET_TYPE = "auth_target_type";
  public static final String CRED_TYPE = "cred_type";
  public static final String RETENTION = "retention";
  public static final String RETENTION_UOM = "retention_uom";
  public static final String CUSTOM_USER_PARAMS = "custom_user_params";
  public static final String PARAM_NAME = "param_name";
  public static final String NLS_LABEL = "nls_label";
  public static final String RESOURCE_BUNDLE = "resource_bundle";
  public static final String CUSTOM_RUNTIME_PARAMETERS = "custom_runtime_parameters";
  public static final String PROPERTY_NAME = "property_name";
  public static final String PROPERTY_VALUE = "property_value";
  public static final String EXCLUDED_TARGET_TYPE = "excluded_target_type";
  public static final String ONDEMAND_TRANSFER_ENABLED = "ondemand_transfer_enabled";
  public static final String USE_JOB_CACHE = "use_job_cache";
  /**
   * The stored key is gen_metadata_retention_days, with a gen_ prefix absent from the identifier.
   */
  public static final String METADATA_RETENTION_DAYS = "gen_metadata_retention_days";
  public static final String LOG_LEVEL = "log_level";

  public static final String FEATURE_ENABLED = "feature_enabled";
  public static final String GLOBAL_TRANSFER_FREQ_HRS = "global_transfer_freq_hrs"; 
  public static final String LAST_PURGE_DATE = "last_purge_date";
  
  /**
   * It has the same value as GEF further down, so an equals comparison against either one matches
   * the same input.
   */
  public static final String GEF_INTERNAL_ANALYTICS_NAME = "gef";
  public static final String TIMEOUT_IN_MINS = "timeout_in_mins";
  public static final String ANALYTIC_INFORMATION = "analytic_information";
  public static final String SERVICE_DESCRIPTION = "service_description";
  public static final String LICENSE_TEXT = "license_text";
  public static final String ANALYTIC_MODIFIABLE_PROPS = "analytic_modifiable_properties";
  /**
   * The file name is GEF_REF_LOG_ANALYTIC_NAME with .json appended, so stripping that extension
   * yields the analytic name.
   */
  public static final String GEF_REFERENCE_LOG_FILE = "gef_reference_log.json";
  public static final String GEF_REF_LOG_ANALYTIC_NAME = "gef_reference_log";
  public static final String MAX_USED_SPACE_PCTG = "max_used_space_pctg";
  public static final String EXCLUDE_FROM_EXTRACT = "exclude_from_extract";
  public static final String DEDICATED_AGENT_ENABLED = "dedicated_agent_enabled";
  public static final String MONITORING_ENABLED = "monitoring_enabled";
  public static final String PROXY_INPUT_ENABLED = "proxy_input_enabled"; 
  public static final String TRANSFER_HOST = "transfer_host";
  public static final String TRANSFER_DIR = "transfer_dir";
  /**
   * It is equal in value to NA declared below, so either constant matches the same "na" text.
   */
  public static final String NOT_DEFINED = "na";
  public static final String NO_OF_EXTRACT_THREAD = "no_of_extract_thread";
  public static final String MAX_ALLOWED_EXTRACT_THREAD = "max_allowed_extract_thread";
  /**
   * These two are int bounds, unlike the String keys around them, and they sit next to the
   * thread-count keys.
   */
  public static final int MAX_ALLOWED_EXTRACT_THREAD_NUM = 15;
  public static final int MIN_ALLOWED_EXTRACT_THREAD_NUM = 1; 
  // Enum constants
  
  /**
   * Enum for VISIBLE flag.
   */
  public enum VISIBLE
  {
    /**
     * Lowercasing name() gives "yes" and "no", which equal the YES and NO strings further down.
     */
    YES, NO
  }

  public static final String LOCAL_HOST = "local_host";
  public static final String OSS = "oss";
  public static final String NA = "na";

  /** 
   * Enum for TRANSFER_DESTINATION.
   */
  public enum TRANSFER_DESTINATION
  {
    /**
     * Each constant lowercases to a String declared just above, for example LOCAL_HOST becomes
     * "local_host". A direct equals against name() fails because of case.
     */
    OSS, LOCAL_HOST, NA
  }

  public static final String PLSQL = "plsql";
  public static final String JAVA = "java";

  /** 
   * Enum for LOAD_DESTINATION.
   */
  public enum LOAD_DESTINATION
  {
    /**
     * Only NA has a matching lowercase String here. CLOUD_DATABASE and ONPREM_DATABASE have no
     * String counterpart in this class.
     */
    CLOUD_DATABASE, ONPREM_DATABASE, NA
  }

  /**
   * AGENT and OMS pair with EXTRACT_RUNSON below, while TARGET has no enum counterpart.
   */
  public static final String AGENT = "agent";
  public static final String OMS = "oms";
  public static final String TARGET = "target";

  public static final String MINUTES = "minutes";
  public static final String HOURS = "hours";
  public static final String DAYS = "days";

  /**
   * The value is omr_database, not omr, so compare against the constant rather than its
   * identifier.
   */
  public static final String OMR = "omr_database";
  public static final String YES = "yes";
  public static final String NO = "no";

  public static final String AGENT_STATE_DIR = "agent_state_dir";

  public static final String ARCHIVES = "archives";
  public static final String GEF = "gef";
  public static final String JSON = "json";

  /** 
   * Enum for RUNS_ON, extract related.
   */
  public enum EXTRACT_RUNSON
  {
    /**
     * AGENT.name().toLowerCase() gives "agent", which equals the AGENT string above. The same
     * holds for OMS and "oms".
     */
    AGENT, OMS
  }

  /** 
   * Enum for JSON validation, ignore files.
   */
  public enum IGNORE_JSON_VALIDATION
  {
    /**
     * Lowercased, GEF gives "gef" (the GEF string) and GEF_REFERENCE_LOG gives "gef_reference_log"
     * (GEF_REF_LOG_ANALYTIC_NAME). It lists two analytic names for JSON validation to skip.
     */
    GEF, GEF_REFERENCE_LOG
  }
  
  /**
   * These are plain int limits on lengths and counts, not JSON keys.
   */
  public static final int MAX_ANALYTICS_SHORT_NAME_LEN = 20;
  public static final int MAX_ANALYTICS_DESC_LEN = 70;
  public static final int MAX_ANALYTICS_VER_TOKENS = 4;
  
  public static final int MAX_ANALYTICS_MODPROPS_COUNT = 4;
  
  // Callback phase names.
  public static final String PRE_OCI_BRIDGE_CREATION = "pre_oci_bridge_creation";
  public static final String POST_OCI_BRIDGE_CREATION = "post_oci_bridge_creation";
  public static final String POST_DECONFIGURE = "post_deconfigure";
  public static final String POST_REMOVE_GROUP = "post_remove_group";
  public static final String POST_ANALYTICS_UPGRADE = "post_analytics_upgrade";
  public static final String POST_TRANSFER = "post_transfer";
  public static final String PRE_OCI_BRIDGE_DELETION = "pre_oci_bridge_deletion";
  public static final String POST_OCI_BRIDGE_DELETION = "post_oci_bridge_deletion";
  
  /** 
   * Enum for Callback phases.
   */
  public enum ALLOWED_CALLBACKS
  {
  	/**
  	 * Inside this enum body the bare identifiers declare enum constants, which shadow the outer
  	 * String fields of the same name. The declaration order matches the String list above and sets
  	 * each ordinal, from 0 for PRE_OCI_BRIDGE_CREATION up to 7 for POST_OCI_BRIDGE_DELETION.
  	 */
  	PRE_OCI_BRIDGE_CREATION,
  	POST_OCI_BRIDGE_CREATION,
  	POST_DECONFIGURE,
  	POST_REMOVE_GROUP,
  	POST_ANALYTICS_UPGRADE,
  	POST_TRANSFER,
  	PRE_OCI_BRIDGE_DELETION,
  	POST_OCI_BRIDGE_DELETION
  }

  /** 
   * Enum for Callback status.
   */
  public enum CALLBACKS
  {
  	/**
  	 * Lowercasing ENABLED or DISABLED gives "enabled" or "disabled", which equal the String
  	 * constants near the top paired with the callback_status key.
  	 */
  	ENABLED,
  	DISABLED
  }
  

}
