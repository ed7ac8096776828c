/*
 * Defines the lookup keys for the scheduler bundle as string constants whose values match their
 * field names. Every row in oracle_bi_schedulerMsg uses these fields as keys, so a caller that
 * passes the same constant to getString gets that row's text.
 */
package oracle.sysman.emai.rsc.bi;

/**
 * Only static final String fields are present; the class is never instantiated for state.
 */
public class oracle_bi_schedulerMsgID {
	/**
	 * Default agent patterns take two, three, one and two arguments respectively, matching the
	 * placeholders in their bundle texts.
	 */
	public static final String EMAGENT_DEFAULT_MESSAGE = "EMAGENT_DEFAULT_MESSAGE"; 
    public static final String EMAGENT_DEFAULT_MESSAGE_WITH_KEY = "EMAGENT_DEFAULT_MESSAGE_WITH_KEY";
    public static final String EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE = "EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE";
    public static final String EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE_WITH_KEY = "EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE_WITH_KEY";
    
    /**
     * These identify the target's name, short name and description; only the short name's text
     * differs from the others.
     */
    public static final String oracle_bi_sch_name = "oracle_bi_sch_name";
    public static final String oracle_bi_sch_short_name = "oracle_bi_sch_short_name";
    public static final String oracle_bi_sch_description = "oracle_bi_sch_description";
    
    public static final String Response = "Response";
    public static final String Response_Status = "Response_Status";
    /**
     * The Resource Usage group key, followed by its column keys: percent-based CPU figures, memory
     * in MB or percent, and two times labeled in milliseconds since the Epoch.
     */
    public static final String ResourceUsage = "ResourceUsage";
    public static final String resource_cpu_component = "resource_cpu_component";
    public static final String resource_memory_component = "resource_memory_component";
    public static final String resource_memoryPercentage_component = "resource_memoryPercentage_component";
    public static final String resource_cpu_other = "resource_cpu_other";
    public static final String resource_cpu_idle = "resource_cpu_idle";
    public static final String resource_memory_other = "resource_memory_other";
    public static final String resource_memoryPercentage_other = "resource_memoryPercentage_other";
    public static final String resource_memory_free = "resource_memory_free";
    public static final String resource_memoryPercentage_free = "resource_memoryPercentage_free";
    public static final String resource_memory_total = "resource_memory_total";
    public static final String resource_upTime = "resource_upTime";
    public static final String resource_startTime = "resource_startTime";
    
    /**
     * The log-file monitoring group key and its column keys; the match count also feeds the
     * threshold alert keys below.
     */
    public static final String app_log_file_monitoring = "app_log_file_monitoring";
    public static final String app_log_file_name = "app_log_file_name";
    public static final String app_log_file_match_pattern = "app_log_file_match_pattern";
    public static final String app_log_file_ignore_pattern = "app_log_file_ignore_pattern";
    public static final String app_log_file_timestamp = "app_log_file_timestamp";
    public static final String app_log_file_match_count = "app_log_file_match_count";
    public static final String app_log_file_message = "app_log_file_message";
    public static final String app_log_file_first_occur_time = "app_log_file_first_occur_time";
    public static final String app_log_file_last_occur_time = "app_log_file_last_occur_time";
    
    /**
     * Target property keys; here ServerNames comes before monMode_iprop, but the order of fields
     * has no effect on lookups.
     */
    public static final String DisplayName = "DisplayName";
    public static final String ServerNames = "ServerNames";
    public static final String monMode_iprop = "monMode_iprop";
    public static final String OracleInstance = "OracleInstance";
    public static final String DOMAIN_HOME = "DOMAIN_HOME";
    public static final String CanonicalPath = "CanonicalPath";
    public static final String Version = "Version";
    public static final String LifeCycleMBeanName_prop = "LifeCycleMBeanName_prop";
    
    /**
     * Paired alert keys: each _clear variant carries the cleared text for its partner and expects
     * the same argument count.
     */
    public static final String Response_Status_down = "Response_Status_down";
    public static final String Response_Status_down_clear = "Response_Status_down_clear";
    public static final String BI_Resources_CPU = "BI_Resources_CPU";
    public static final String BI_Resources_CPU_clear = "BI_Resources_CPU_clear";
    public static final String BI_Resources_Memory = "BI_Resources_Memory";
    public static final String BI_Resources_Memory_clear = "BI_Resources_Memory_clear";
    /**
     * This pair takes four arguments, filling {0} through {3} with the message, the metric, and
     * the warning and critical thresholds in that order.
     */
    public static final String app_log_file_match_count_cond = "app_log_file_match_count_cond";
    public static final String app_log_file_match_count_cond_clear = "app_log_file_match_count_cond_clear";
    
    // Message Ids for config file changes metric group
    public static final String DATA_SOURCE_NAME = "DATA_SOURCE_NAME";
    /**
     * A value changed here changes the stored key too, because the bundle row is built from this
     * field, while any caller passing the old literal string would then get
     * MissingResourceException.
     */
    public static final String EXPR_TYPE = "EXPR_TYPE";
    public static final String SOURCE_ORDER = "SOURCE_ORDER";
    public static final String EXPR_VALUE = "EXPR_VALUE";
    public static final String FULL_PATH = "FULL_PATH";
    public static final String CONTENTS_SIZE = "CONTENTS_SIZE";
    public static final String HASH = "HASH";
    public static final String CONTENTS = "CONTENTS";
    public static final String COLLECTION_ERROR_MSG = "COLLECTION_ERROR_MSG";
    
}
