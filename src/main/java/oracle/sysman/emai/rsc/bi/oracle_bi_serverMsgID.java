/*
 * Holds a flat table of public string constants, and each constant's value is the exact text of
 * its own identifier. Code can pass these constants where a string key is needed, and a typo in an
 * identifier is caught at compile time, where a typo in a bare literal is not. The class has no
 * methods, no mutable state and no required call order; it is only read. Keys fall into runs that
 * share a prefix, and many names come in families: a base key, a _coll_ variant, and a matching
 * _clear key.
 */
package oracle.sysman.emai.rsc.bi;

/**
 * No constructor is declared, so Java supplies a public no-argument one; an instance carries no
 * state, because every member is a static final field. Each field is a compile-time constant, so
 * the compiler copies its value into any class that reads it, and changing a value here has no
 * effect on those classes until they are recompiled.
 */
public class oracle_bi_serverMsgID
{
  /**
   * The value is case-sensitive and must match the name exactly; a string that differs only in
   * case, such as "emagent_default_message", is a different key. Because literals are interned,
   * this constant and an equal literal elsewhere refer to the same String object.
   */
  public static final String EMAGENT_DEFAULT_MESSAGE = "EMAGENT_DEFAULT_MESSAGE";
  
  /**
   * Each of these three keys is the default key above extended by a suffix (_WITH_KEY,
   * _NO_ROW_CLEAR, or both in that order), so all four are distinct strings even though each one
   * starts with the text of the first.
   */
  public static final String EMAGENT_DEFAULT_MESSAGE_WITH_KEY = "EMAGENT_DEFAULT_MESSAGE_WITH_KEY";
  public static final String EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE = "EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE";
  public static final String EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE_WITH_KEY = "EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE_WITH_KEY";
  /**
   * These three keys share the prefix oracle_bi_server_ and differ only in the last word, which is
   * Name, ShortName or Description, with that capitalisation kept in the value.
   */
  public static final String oracle_bi_server_Name = "oracle_bi_server_Name";
  public static final String oracle_bi_server_ShortName = "oracle_bi_server_ShortName";
  public static final String oracle_bi_server_Description = "oracle_bi_server_Description";
  
  /**
   * This run mixes naming styles: camel case (ServerNames, OracleInstance), all caps (DOMAIN_HOME)
   * and lower-case suffixes (_iprop, _prop). Each suffix is part of the key text, so dropping it
   * gives a different string.
   */
  public static final String ServerNames = "ServerNames";
  public static final String OracleInstance = "OracleInstance";
  public static final String OracleHome = "OracleHome";
  public static final String DOMAIN_HOME = "DOMAIN_HOME";
  public static final String DisplayName = "DisplayName";
  public static final String CanonicalPath = "CanonicalPath";
  public static final String Version = "Version";
  /**
   * The value is monMode_iprop exactly, with the _iprop suffix; the next key ends in _prop
   * instead, and the two suffixes are not interchangeable.
   */
  public static final String monMode_iprop = "monMode_iprop";
  public static final String LifeCycleMBeanName_prop = "LifeCycleMBeanName_prop";
  
  /**
   * Response_Status here is the stem of Response_Status_down and Response_Status_down_clear
   * further down, which append _down and then _clear to it.
   */
  public static final String Response = "Response";
  public static final String Response_Status = "Response_Status";
  /**
   * ResourceUsage starts with a capital letter, while the keys after it start with lower-case
   * resource_; a lookup that lower-cases the group name would not find this key.
   */
  public static final String ResourceUsage = "ResourceUsage";
  public static final String resource_cpu_component = "resource_cpu_component";
  public static final String resource_cpu_other = "resource_cpu_other";
  public static final String resource_cpu_idle = "resource_cpu_idle";
  /**
   * Memory keys come in pairs, an absolute key followed by a Percentage key, for component, other
   * and free. resource_memory_total has no percentage partner, and the CPU keys above have none at
   * all.
   */
  public static final String resource_memory_component = "resource_memory_component";
  public static final String resource_memoryPercentage_component = "resource_memoryPercentage_component";
  public static final String resource_memory_other = "resource_memory_other";
  public static final String resource_memoryPercentage_other = "resource_memoryPercentage_other";
  public static final String resource_memory_free = "resource_memory_free";
  public static final String resource_memoryPercentage_free = "resource_memoryPercentage_free";
  public static final String resource_memory_total = "resource_memory_total";
  /**
   * Unlike the snake-case memory and CPU keys, these two end in camel-case words (upTime,
   * startTime), and the capital T is part of each value.
   */
  public static final String resource_upTime = "resource_upTime";
  public static final String resource_startTime = "resource_startTime";
  /**
   * Every key in this run begins with app_log_file_. The first one, app_log_file_monitoring, is
   * the bare group key, and the rest name one item each, from name and patterns through to first
   * and last occurrence time.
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
   * The data-cache run starts with the bare prefix oracle_bi_data_cache, followed by four keys
   * that extend it. For example, oracle_bi_data_cache plus _hits_percent gives the second of those
   * four.
   */
  public static final String oracle_bi_data_cache = "oracle_bi_data_cache";
  public static final String oracle_bi_data_cache_hit_ratio_percentage = "oracle_bi_data_cache_hit_ratio_percentage";
  public static final String oracle_bi_data_cache_hits_percent = "oracle_bi_data_cache_hits_percent";
  public static final String oracle_bi_data_cache_qmiss_per_sec = "oracle_bi_data_cache_qmiss_per_sec";
  public static final String oracle_bi_data_cache_umiss_per_sec = "oracle_bi_data_cache_umiss_per_sec";
  /**
   * The connection-pool run has the same shape: a bare prefix key, then
   * oracle_bi_db_connection_pool_ plus one item name per key. The _name key comes right after the
   * bare prefix.
   */
  public static final String oracle_bi_db_connection_pool = "oracle_bi_db_connection_pool";
  public static final String oracle_bi_db_connection_pool_name = "oracle_bi_db_connection_pool_name";
  public static final String oracle_bi_db_connection_pool_average_queued_requests = "oracle_bi_db_connection_pool_average_queued_requests";
  public static final String oracle_bi_db_connection_pool_average_queued_time = "oracle_bi_db_connection_pool_average_queued_time";
  /**
   * These three avg keys contain a double underscore (avg__opened_connections, avg__request,
   * avg__stolen_connections), and that double underscore is part of the stored value.
   */
  public static final String oracle_bi_db_connection_pool_avg__opened_connections = "oracle_bi_db_connection_pool_avg__opened_connections";
  public static final String oracle_bi_db_connection_pool_avg__request = "oracle_bi_db_connection_pool_avg__request";
  public static final String oracle_bi_db_connection_pool_avg__stolen_connections = "oracle_bi_db_connection_pool_avg__stolen_connections";
  public static final String oracle_bi_db_connection_pool_capacity = "oracle_bi_db_connection_pool_capacity";
  public static final String oracle_bi_db_connection_pool_current_busy_connection_count = "oracle_bi_db_connection_pool_current_busy_connection_count";
  public static final String oracle_bi_db_connection_pool_current_connection_count = "oracle_bi_db_connection_pool_current_connection_count";
  public static final String oracle_bi_db_connection_pool_current_queued_requests = "oracle_bi_db_connection_pool_current_queued_requests";
  /**
   * The accumulated_ keys sit among the current_ keys rather than in a block of their own, so the
   * order of lines here is not grouped by kind of value.
   */
  public static final String oracle_bi_db_connection_pool_accumulated_opened_connections = "oracle_bi_db_connection_pool_accumulated_opened_connections";
  public static final String oracle_bi_db_connection_pool_accumulated_requests = "oracle_bi_db_connection_pool_accumulated_requests";
  public static final String oracle_bi_db_connection_pool_accumulated_stolen_connections = "oracle_bi_db_connection_pool_accumulated_stolen_connections";
  public static final String oracle_bi_db_connection_pool_current_queued_time = "oracle_bi_db_connection_pool_current_queued_time";
  public static final String oracle_bi_db_connection_pool_lowest_queued_requests = "oracle_bi_db_connection_pool_lowest_queued_requests";
  public static final String oracle_bi_db_connection_pool_lowest_queued_time = "oracle_bi_db_connection_pool_lowest_queued_time";
  public static final String oracle_bi_db_connection_pool_peak_busy_connection_count = "oracle_bi_db_connection_pool_peak_busy_connection_count";
  public static final String oracle_bi_db_connection_pool_peak_connection_count = "oracle_bi_db_connection_pool_peak_connection_count";
  public static final String oracle_bi_db_connection_pool_peak_queued_requests = "oracle_bi_db_connection_pool_peak_queued_requests";
  public static final String oracle_bi_db_connection_pool_peak_queued_time = "oracle_bi_db_connection_pool_peak_queued_time";
  /**
   * These two keys end in _of_the_oqr, used as the name stands, after producer_id and request_id
   * respectively.
   */
  public static final String oracle_bi_db_connection_pool_producer_id_of_the_oqr = "oracle_bi_db_connection_pool_producer_id_of_the_oqr";
  public static final String oracle_bi_db_connection_pool_request_id_of_the_oqr = "oracle_bi_db_connection_pool_request_id_of_the_oqr";
  /**
   * The general run is the longest prefixed group. It has new_, active_ and avg__ families plus
   * several single keys, all written after oracle_bi_general_.
   */
  public static final String oracle_bi_general = "oracle_bi_general";
  public static final String oracle_bi_general_busy_file_handles = "oracle_bi_general_busy_file_handles";
  public static final String oracle_bi_general_file_handle_waiters = "oracle_bi_general_file_handle_waiters";
  public static final String oracle_bi_general_free_file_handles = "oracle_bi_general_free_file_handles";
  /**
   * The max__initblock key has a double underscore after max, like the avg__ keys below;
   * max_file_handles a few lines further on has a single one.
   */
  public static final String oracle_bi_general_max__initblock_execution_elapsed_time = "oracle_bi_general_max__initblock_execution_elapsed_time";
  public static final String oracle_bi_general_max_file_handles = "oracle_bi_general_max_file_handles";
  public static final String oracle_bi_general_new_execute_requests = "oracle_bi_general_new_execute_requests";
  public static final String oracle_bi_general_new_fetch_requests = "oracle_bi_general_new_fetch_requests";
  public static final String oracle_bi_general_new_initblock_executions = "oracle_bi_general_new_initblock_executions";
  public static final String oracle_bi_general_new_logins = "oracle_bi_general_new_logins";
  public static final String oracle_bi_general_new_prepare_requests = "oracle_bi_general_new_prepare_requests";
  public static final String oracle_bi_general_new_requests = "oracle_bi_general_new_requests";
  public static final String oracle_bi_general_total_sessions = "oracle_bi_general_total_sessions";
  /**
   * The active_ family mirrors most of the new_ family above (execute, fetch, initblock, logins,
   * prepare requests) and adds active_file_handles, which has no new_ counterpart.
   */
  public static final String oracle_bi_general_active_execute_requests = "oracle_bi_general_active_execute_requests";
  public static final String oracle_bi_general_active_fetch_requests = "oracle_bi_general_active_fetch_requests";
  public static final String oracle_bi_general_active_file_handles = "oracle_bi_general_active_file_handles";
  public static final String oracle_bi_general_active_initblock_executions = "oracle_bi_general_active_initblock_executions";
  public static final String oracle_bi_general_active_logins = "oracle_bi_general_active_logins";
  public static final String oracle_bi_general_active_prepare_requests = "oracle_bi_general_active_prepare_requests";
  /**
   * All four avg__ general keys use a double underscore after avg, so
   * oracle_bi_general_avg__query_elapsed_time contains "avg__query".
   */
  public static final String oracle_bi_general_avg__failed_logins_elapsed_time = "oracle_bi_general_avg__failed_logins_elapsed_time";
  public static final String oracle_bi_general_avg__initblock_executions_elapsed_time = "oracle_bi_general_avg__initblock_executions_elapsed_time";
  public static final String oracle_bi_general_avg__succeeded_logins_elapsed_time = "oracle_bi_general_avg__succeeded_logins_elapsed_time";
  public static final String oracle_bi_general_avg__query_elapsed_time = "oracle_bi_general_avg__query_elapsed_time";
  /**
   * The per_sec and ratio keys close the general run. They are followed directly by the next group
   * prefix, oracle_bi_generic_cache.
   */
  public static final String oracle_bi_general_queries_per_sec = "oracle_bi_general_queries_per_sec";
  public static final String oracle_bi_general_succeeded_initblock_execution_ratio = "oracle_bi_general_succeeded_initblock_execution_ratio";
  public static final String oracle_bi_general_succeeded_logins_ratio = "oracle_bi_general_succeeded_logins_ratio";
  /**
   * The generic-cache run has no underscore inside its avg keys (avghit, avgmiss, avgnew,
   * avgreplace, avgrequest), unlike the avg__ keys of the other groups.
   */
  public static final String oracle_bi_generic_cache = "oracle_bi_generic_cache";
  public static final String oracle_bi_generic_cache_name = "oracle_bi_generic_cache_name";
  public static final String oracle_bi_generic_cache_avghit = "oracle_bi_generic_cache_avghit";
  public static final String oracle_bi_generic_cache_avgmiss = "oracle_bi_generic_cache_avgmiss";
  public static final String oracle_bi_generic_cache_avgnew = "oracle_bi_generic_cache_avgnew";
  public static final String oracle_bi_generic_cache_avgreplace = "oracle_bi_generic_cache_avgreplace";
  public static final String oracle_bi_generic_cache_avgrequest = "oracle_bi_generic_cache_avgrequest";
  public static final String oracle_bi_generic_cache_capacity = "oracle_bi_generic_cache_capacity";
  public static final String oracle_bi_generic_cache_utilization_ratio = "oracle_bi_generic_cache_utilization_ratio";
  public static final String oracle_bi_generic_cache_total_requests = "oracle_bi_generic_cache_total_requests";
  /**
   * The LDAP run starts with its bare prefix key and then lists active, average, ratio and new_
   * request keys under oracle_bi_ldap_authentication_.
   */
  public static final String oracle_bi_ldap_authentication = "oracle_bi_ldap_authentication";
  public static final String oracle_bi_ldap_authentication_active_ldap_requests = "oracle_bi_ldap_authentication_active_ldap_requests";
  /**
   * These two keys end in _et, used as the name stands, and keep the avg__ double underscore used
   * by the other groups.
   */
  public static final String oracle_bi_ldap_authentication_avg__failed_ldap_requests_et = "oracle_bi_ldap_authentication_avg__failed_ldap_requests_et";
  public static final String oracle_bi_ldap_authentication_avg__succeeded_ldap_requests_et = "oracle_bi_ldap_authentication_avg__succeeded_ldap_requests_et";
  public static final String oracle_bi_ldap_authentication_ldap_requests_cache_hit_ratio = "oracle_bi_ldap_authentication_ldap_requests_cache_hit_ratio";
  public static final String oracle_bi_ldap_authentication_succeeded_ldap_requests_ratio = "oracle_bi_ldap_authentication_succeeded_ldap_requests_ratio";
  public static final String oracle_bi_ldap_authentication_new_impersonated_ldap_requests = "oracle_bi_ldap_authentication_new_impersonated_ldap_requests";
  public static final String oracle_bi_ldap_authentication_new_ldap_requests = "oracle_bi_ldap_authentication_new_ldap_requests";
  /**
   * The physical-database run keeps the bare prefix first, then _name, then active_, avg__,
   * per_sec and new_ keys.
   */
  public static final String oracle_bi_physical_db = "oracle_bi_physical_db";
  public static final String oracle_bi_physical_db_name = "oracle_bi_physical_db_name";
  public static final String oracle_bi_physical_db_active_executes = "oracle_bi_physical_db_active_executes";
  public static final String oracle_bi_physical_db_active_fetches = "oracle_bi_physical_db_active_fetches";
  public static final String oracle_bi_physical_db_active_prepares = "oracle_bi_physical_db_active_prepares";
  /**
   * This key has a double underscore (avg__query_request_response_time); its _coll_ counterpart
   * further down uses a single one.
   */
  public static final String oracle_bi_physical_db_avg__query_request_response_time = "oracle_bi_physical_db_avg__query_request_response_time";
  public static final String oracle_bi_physical_db_failed_queries_per_sec = "oracle_bi_physical_db_failed_queries_per_sec";
  public static final String oracle_bi_physical_db_bytes_per_sec = "oracle_bi_physical_db_bytes_per_sec";
  public static final String oracle_bi_physical_db_queries_per_sec = "oracle_bi_physical_db_queries_per_sec";
  public static final String oracle_bi_physical_db_rows_per_sec = "oracle_bi_physical_db_rows_per_sec";
  public static final String oracle_bi_physical_db_new_executes = "oracle_bi_physical_db_new_executes";
  public static final String oracle_bi_physical_db_new_fetches = "oracle_bi_physical_db_new_fetches";
  public static final String oracle_bi_physical_db_new_prepares = "oracle_bi_physical_db_new_prepares";
  /**
   * The thread-pool run closes the plain metric keys. It follows the connection-pool layout of
   * average, current, accumulated, lowest and peak keys, with _name right after the bare prefix.
   */
  public static final String oracle_bi_thread_pool = "oracle_bi_thread_pool";
  public static final String oracle_bi_thread_pool_name = "oracle_bi_thread_pool_name";
  public static final String oracle_bi_thread_pool_average_execution_time = "oracle_bi_thread_pool_average_execution_time";
  public static final String oracle_bi_thread_pool_average_queued_requests = "oracle_bi_thread_pool_average_queued_requests";
  public static final String oracle_bi_thread_pool_average_queued_time = "oracle_bi_thread_pool_average_queued_time";
  public static final String oracle_bi_thread_pool_avg__request = "oracle_bi_thread_pool_avg__request";
  public static final String oracle_bi_thread_pool_capacity = "oracle_bi_thread_pool_capacity";
  public static final String oracle_bi_thread_pool_current_busy_thread_count = "oracle_bi_thread_pool_current_busy_thread_count";
  /**
   * This key ends in execution_time__milliseconds with a double underscore, while the other
   * execution-time keys in this run (average, lowest, peak) have no unit suffix.
   */
  public static final String oracle_bi_thread_pool_current_execution_time__milliseconds = "oracle_bi_thread_pool_current_execution_time__milliseconds";
  public static final String oracle_bi_thread_pool_current_queued_requests = "oracle_bi_thread_pool_current_queued_requests";
  public static final String oracle_bi_thread_pool_current_queued_time = "oracle_bi_thread_pool_current_queued_time";
  public static final String oracle_bi_thread_pool_current_thread_count = "oracle_bi_thread_pool_current_thread_count";
  public static final String oracle_bi_thread_pool_accumulated_requests = "oracle_bi_thread_pool_accumulated_requests";
  public static final String oracle_bi_thread_pool_lowest_execution_time = "oracle_bi_thread_pool_lowest_execution_time";
  public static final String oracle_bi_thread_pool_lowest_queued_requests = "oracle_bi_thread_pool_lowest_queued_requests";
  public static final String oracle_bi_thread_pool_lowest_queued_time = "oracle_bi_thread_pool_lowest_queued_time";
  /**
   * maximum_stack_size is the only stack-size key, and it sits between the lowest_ and peak_ keys.
   */
  public static final String oracle_bi_thread_pool_maximum_stack_size = "oracle_bi_thread_pool_maximum_stack_size";
  public static final String oracle_bi_thread_pool_peak_busy_thread_count = "oracle_bi_thread_pool_peak_busy_thread_count";
  public static final String oracle_bi_thread_pool_peak_execution_time = "oracle_bi_thread_pool_peak_execution_time";
  public static final String oracle_bi_thread_pool_peak_queued_requests = "oracle_bi_thread_pool_peak_queued_requests";
  public static final String oracle_bi_thread_pool_peak_queued_time = "oracle_bi_thread_pool_peak_queued_time";
  public static final String oracle_bi_thread_pool_peak_thread_count = "oracle_bi_thread_pool_peak_thread_count";
  
  /**
   * From here to the last thread-pool pair, each key is immediately followed by the same text plus
   * _clear. For example, Response_Status_down on one line and Response_Status_down_clear on the
   * next.
   */
  public static final String Response_Status_down = "Response_Status_down";
  public static final String Response_Status_down_clear = "Response_Status_down_clear";
  /**
   * The two BI_Resources_ keys use an upper-case prefix and do not share text with the lower-case
   * resource_cpu and resource_memory keys above.
   */
  public static final String BI_Resources_CPU = "BI_Resources_CPU";
  public static final String BI_Resources_CPU_clear = "BI_Resources_CPU_clear";
  public static final String BI_Resources_Memory = "BI_Resources_Memory";
  public static final String BI_Resources_Memory_clear = "BI_Resources_Memory_clear";
  /**
   * This key extends app_log_file_match_count with _cond, so it is a separate string from the
   * plain match-count key and from its own _clear partner.
   */
  public static final String app_log_file_match_count_cond = "app_log_file_match_count_cond";
  public static final String app_log_file_match_count_cond_clear = "app_log_file_match_count_cond_clear";
  /**
   * The _coll_ keys put coll between the group prefix and the item. Not every one has a plain
   * counterpart: oracle_bi_data_cache_hits_per_sec does not exist, and the plain data-cache key is
   * hits_percent.
   */
  public static final String oracle_bi_data_cache_coll_hits_per_sec = "oracle_bi_data_cache_coll_hits_per_sec";
  public static final String oracle_bi_data_cache_coll_hits_per_sec_clear = "oracle_bi_data_cache_coll_hits_per_sec_clear";
  public static final String oracle_bi_db_connection_pool_coll_current_connection_count = "oracle_bi_db_connection_pool_coll_current_connection_count";
  public static final String oracle_bi_db_connection_pool_coll_current_connection_count_clear = "oracle_bi_db_connection_pool_coll_current_connection_count_clear";
  public static final String oracle_bi_db_connection_pool_coll_current_busy_connection_count = "oracle_bi_db_connection_pool_coll_current_busy_connection_count";
  public static final String oracle_bi_db_connection_pool_coll_current_busy_connection_count_clear = "oracle_bi_db_connection_pool_coll_current_busy_connection_count_clear";
  /**
   * These two _coll_ connection-pool keys keep the avg__ double underscore of their plain
   * counterparts, so dropping _coll from them gives an existing plain key.
   */
  public static final String oracle_bi_db_connection_pool_coll_avg__request = "oracle_bi_db_connection_pool_coll_avg__request";
  public static final String oracle_bi_db_connection_pool_coll_avg__request_clear = "oracle_bi_db_connection_pool_coll_avg__request_clear";
  public static final String oracle_bi_db_connection_pool_coll_avg__opened_connections = "oracle_bi_db_connection_pool_coll_avg__opened_connections";
  public static final String oracle_bi_db_connection_pool_coll_avg__opened_connections_clear = "oracle_bi_db_connection_pool_coll_avg__opened_connections_clear";
  public static final String oracle_bi_general_coll_total_sessions = "oracle_bi_general_coll_total_sessions";
  public static final String oracle_bi_general_coll_total_sessions_clear = "oracle_bi_general_coll_total_sessions_clear";
  public static final String oracle_bi_general_coll_active_logins = "oracle_bi_general_coll_active_logins";
  public static final String oracle_bi_general_coll_active_logins_clear = "oracle_bi_general_coll_active_logins_clear";
  public static final String oracle_bi_general_coll_active_execute_requests = "oracle_bi_general_coll_active_execute_requests";
  public static final String oracle_bi_general_coll_active_execute_requests_clear = "oracle_bi_general_coll_active_execute_requests_clear";
  public static final String oracle_bi_general_coll_active_initblock_executions = "oracle_bi_general_coll_active_initblock_executions";
  public static final String oracle_bi_general_coll_active_initblock_executions_clear = "oracle_bi_general_coll_active_initblock_executions_clear";
  /**
   * This _coll_ key has a single underscore (avg_query_elapsed_time), but the plain key is
   * avg__query_elapsed_time. Removing _coll from it does not give the plain key.
   */
  public static final String oracle_bi_general_coll_avg_query_elapsed_time = "oracle_bi_general_coll_avg_query_elapsed_time";
  public static final String oracle_bi_general_coll_avg_query_elapsed_time_clear = "oracle_bi_general_coll_avg_query_elapsed_time_clear";
  public static final String oracle_bi_general_coll_queries_per_sec = "oracle_bi_general_coll_queries_per_sec";
  public static final String oracle_bi_general_coll_queries_per_sec_clear = "oracle_bi_general_coll_queries_per_sec_clear";
  /**
   * The generic-cache _coll_ keys cover avghit, avgmiss and avgrequest only; avgnew and avgreplace
   * have no _coll_ form.
   */
  public static final String oracle_bi_generic_cache_coll_avghit = "oracle_bi_generic_cache_coll_avghit";
  public static final String oracle_bi_generic_cache_coll_avghit_clear = "oracle_bi_generic_cache_coll_avghit_clear";
  public static final String oracle_bi_generic_cache_coll_avgmiss = "oracle_bi_generic_cache_coll_avgmiss";
  public static final String oracle_bi_generic_cache_coll_avgmiss_clear = "oracle_bi_generic_cache_coll_avgmiss_clear";
  public static final String oracle_bi_generic_cache_coll_avgrequest = "oracle_bi_generic_cache_coll_avgrequest";
  public static final String oracle_bi_generic_cache_coll_avgrequest_clear = "oracle_bi_generic_cache_coll_avgrequest_clear";
  public static final String oracle_bi_ldap_authentication_coll_active_ldap_requests = "oracle_bi_ldap_authentication_coll_active_ldap_requests";
  public static final String oracle_bi_ldap_authentication_coll_active_ldap_requests_clear = "oracle_bi_ldap_authentication_coll_active_ldap_requests_clear";
  /**
   * The physical-database _coll_ keys run to five pairs, and each pair keeps the base-then-_clear
   * order.
   */
  public static final String oracle_bi_physical_db_coll_queries_per_sec = "oracle_bi_physical_db_coll_queries_per_sec";
  public static final String oracle_bi_physical_db_coll_queries_per_sec_clear = "oracle_bi_physical_db_coll_queries_per_sec_clear";
  public static final String oracle_bi_physical_db_coll_failed_queries_per_sec = "oracle_bi_physical_db_coll_failed_queries_per_sec";
  public static final String oracle_bi_physical_db_coll_failed_queries_per_sec_clear = "oracle_bi_physical_db_coll_failed_queries_per_sec_clear";
  public static final String oracle_bi_physical_db_coll_active_executes = "oracle_bi_physical_db_coll_active_executes";
  public static final String oracle_bi_physical_db_coll_active_executes_clear = "oracle_bi_physical_db_coll_active_executes_clear";
  /**
   * Like the general group, this _coll_ key uses a single underscore after avg while its plain
   * counterpart uses two.
   */
  public static final String oracle_bi_physical_db_coll_avg_query_request_response_time = "oracle_bi_physical_db_coll_avg_query_request_response_time";
  public static final String oracle_bi_physical_db_coll_avg_query_request_response_time_clear = "oracle_bi_physical_db_coll_avg_query_request_response_time_clear";
  public static final String oracle_bi_physical_db_coll_rows_per_sec = "oracle_bi_physical_db_coll_rows_per_sec";
  public static final String oracle_bi_physical_db_coll_rows_per_sec_clear = "oracle_bi_physical_db_coll_rows_per_sec_clear";
  /**
   * The three thread-pool _coll_ pairs end the paired block. The keys after them have no _clear
   * partner.
   */
  public static final String oracle_bi_thread_pool_coll_current_thread_count = "oracle_bi_thread_pool_coll_current_thread_count";
  public static final String oracle_bi_thread_pool_coll_current_thread_count_clear = "oracle_bi_thread_pool_coll_current_thread_count_clear";
  public static final String oracle_bi_thread_pool_coll_current_busy_thread_count = "oracle_bi_thread_pool_coll_current_busy_thread_count";
  public static final String oracle_bi_thread_pool_coll_current_busy_thread_count_clear = "oracle_bi_thread_pool_coll_current_busy_thread_count_clear";
  public static final String oracle_bi_thread_pool_coll_current_queued_requests = "oracle_bi_thread_pool_coll_current_queued_requests";
  public static final String oracle_bi_thread_pool_coll_current_queued_requests_clear = "oracle_bi_thread_pool_coll_current_queued_requests_clear";
  /**
   * The last run has upper-case keys with no group prefix. Their values share no text with the
   * metric keys, so a prefix-based search for oracle_bi_ will not return them.
   */
  public static final String DATA_SOURCE_NAME = "DATA_SOURCE_NAME";
  public static final String EXPR_TYPE = "EXPR_TYPE";
  public static final String SOURCE_ORDER = "SOURCE_ORDER";
  public static final String EXPR_VALUE = "EXPR_VALUE";
  public static final String FULL_PATH = "FULL_PATH";
  /**
   * CONTENTS_SIZE is CONTENTS plus _SIZE, so the two are distinct keys, and a match on the start
   * of the string alone would catch both.
   */
  public static final String CONTENTS_SIZE = "CONTENTS_SIZE";
  public static final String HASH = "HASH";
  public static final String CONTENTS = "CONTENTS";
  /**
   * COLLECTION_ERROR_MSG is the final key and follows the same rule as the rest: its value is its
   * own identifier.
   */
  public static final String COLLECTION_ERROR_MSG = "COLLECTION_ERROR_MSG";
}
