/*
 * Supplies the English display strings for an Oracle BI Server monitoring target as a Java
 * resource bundle that maps string keys to text. The one static two-column table holds several
 * kinds of entry: target and metric group names, column labels with their units, property labels,
 * and alert message patterns that come in pairs with a "_clear" twin. Code that looks up a key
 * through ResourceBundle gets the text back, and the table is read only through getContents. The
 * {0}, {1} markers in the message patterns are left as they are for the caller to fill with
 * positional arguments.
 */
package oracle.sysman.emai.rsc.bi;

import java.util.ListResourceBundle;

/**
 * With no locale suffix on its name, this class is the base bundle for its base name, so
 * ResourceBundle.getBundle falls back to it when no locale-specific variant is found. A key
 * missing from this table and from any parent bundle makes getString throw
 * MissingResourceException, so each key a caller asks for has to appear in the table exactly as
 * spelled there, including doubled underscores such as "avg__request" and abbreviations such as
 * "oqr".
 */
public class oracle_bi_serverMsg extends ListResourceBundle
{
    /**
     * ResourceBundle.getBundle creates the bundle by reflection through a public no-argument
     * constructor, so this constructor has to stay public and take no parameters. Adding
     * parameters or making it private would stop the bundle from loading and would surface as
     * MissingResourceException when the bundle is requested.
     */
    public oracle_bi_serverMsg()
    {
    }
    /**
     * ListResourceBundle calls this method when the first key is looked up and copies the pairs
     * into its own lookup map. Later lookups use that map and do not call this method again.
     */
    public Object[][] getContents()
    {
       // The static array is returned itself, not a copy, so the same object comes back on every
       // call. Changing its elements after the first lookup does not change what the bundle
       // returns, because the values have already been copied into the lookup map.
       return contents;
    }

    /**
     * Each inner array must be exactly {key, value}, with a String key and a non-null value. A
     * null key or value throws NullPointerException when ListResourceBundle builds its map. If two
     * rows share a key, the later row replaces the earlier one in that map, so a new entry has to
     * use a fresh key. Alert patterns sit in pairs, where the "_clear" entry repeats the same
     * placeholders after a "CLEARED - " prefix; a change to one message of a pair should be
     * matched in its twin so both take the same arguments. As a worked case, filling "The value of
     * {0} for {1} is {2}" with the arguments Hits, cache1 and 42 gives "The value of Hits for
     * cache1 is 42". The three-placeholder log pattern takes four arguments, {0} to {3}, and the
     * last two go into the parentheses after "warning" and "critical". Labels name their unit in
     * parentheses, such as (ms), (%), (MB) or (per second), so a label should stay in step with
     * the unit of the value shown under it.
     */
    static final Object[][] contents =
    {
      {"EMAGENT_DEFAULT_MESSAGE", "The value of {0} is {1}"},
      {"EMAGENT_DEFAULT_MESSAGE_WITH_KEY", "The value of {0} for {1} is {2}"},
      {"EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE", "Alert for {0} is cleared"},
      {"EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE_WITH_KEY", "Alert for {0} for {1} is cleared"},

     {"oracle_bi_server_Name","Oracle BI Server"},
     {"oracle_bi_server_ShortName","Oracle BI Server"},
     {"oracle_bi_server_Description","Oracle BI Server"},

     {"Response","Response"},
     {"Response_Status","Response - Status"},

     {"ResourceUsage", "Resource Usage"},
     {"resource_cpu_component","CPU Usage (%)"},
     {"resource_cpu_other","Other CPU Usage (%)"},
     {"resource_cpu_idle","CPU Idle Time (%)"},
     {"resource_memory_component","Memory Usage (MB)"},
     {"resource_memory_other","Other Memory Usage (MB)"},
     {"resource_memoryPercentage_other","Other Memory Usage (%)"},
     {"resource_memory_free","Free Memory (MB)"},
     {"resource_memoryPercentage_free","Free Memory (%)"},
     {"resource_memory_total","Total Memory (MB)"},
     {"resource_upTime","Up Time (ms since Epoch)"},
     {"resource_startTime","Start Time (ms since Epoch)"},
     {"resource_memoryPercentage_component","Memory Usage (%)"},

      // Log File Monitoring Columns
      {"app_log_file_monitoring", "Log File Monitoring"},
      {"app_log_file_name", "Log File Name"},
      {"app_log_file_match_pattern", "Match Pattern"},
      {"app_log_file_ignore_pattern", "Ignore Pattern"},
      {"app_log_file_timestamp", "Time Stamp"},
      {"app_log_file_match_count", "Log File Pattern Matched Line Count"},
      {"app_log_file_message", "Log File Pattern Matched Content"},
      {"app_log_file_first_occur_time", "First Occurrence"},
      {"app_log_file_last_occur_time", "Last Occurrence"},

      //------------------------------------------------
      //Oracle BI Data Cache
      //------------------------------------------------

      {"oracle_bi_data_cache","Oracle BI Data Cache"},
      {"oracle_bi_data_cache_hit_ratio_percentage","Hit Ratio (%)"},
      {"oracle_bi_data_cache_hits_percent","Hits (per second)"},
      {"oracle_bi_data_cache_qmiss_per_sec","Qualified query misses (per second)"},
      {"oracle_bi_data_cache_umiss_per_sec","Unqualified query misses (per second)"},


      //------------------------------------------------
      //Oracle BI DB Connection Pool
      //------------------------------------------------

      {"oracle_bi_db_connection_pool","Oracle BI DB Connection Pool"},
      {"oracle_bi_db_connection_pool_name","Name"},
      {"oracle_bi_db_connection_pool_average_queued_requests","Average Queued Requests (per second)"},
      {"oracle_bi_db_connection_pool_average_queued_time","Average Queued Time (ms)"},
      {"oracle_bi_db_connection_pool_avg__opened_connections","Average Opened Connections (per second)"},
      {"oracle_bi_db_connection_pool_avg__request","Average Request (per second)"},
      {"oracle_bi_db_connection_pool_avg__stolen_connections","Average Stolen Connections (per second)"},
      {"oracle_bi_db_connection_pool_capacity","Capacity"},
      {"oracle_bi_db_connection_pool_accumulated_opened_connections","Accumulated Opened Connections (since startup)"},
      {"oracle_bi_db_connection_pool_accumulated_requests","Accumulated Requests (since startup)"},
      {"oracle_bi_db_connection_pool_accumulated_stolen_connections","Accumulated Stolen Connections (since startup)"},
      {"oracle_bi_db_connection_pool_current_queued_time","Current Queued Time (ms)"},
      {"oracle_bi_db_connection_pool_lowest_queued_requests","Lowest Queued Requests (since startup)"},
      {"oracle_bi_db_connection_pool_lowest_queued_time","Lowest Queued Time (ms since startup)"},
      {"oracle_bi_db_connection_pool_peak_busy_connection_count","Peak Busy Connection Count (since startup)"},
      {"oracle_bi_db_connection_pool_peak_connection_count","Peak Connection Count (since startup)"},
      {"oracle_bi_db_connection_pool_peak_queued_requests","Peak Queued Requests (since startup)"},
      {"oracle_bi_db_connection_pool_peak_queued_time","Peak Queued Time (ms since startup)"},
      {"oracle_bi_db_connection_pool_producer_id_of_the_oqr","Producer ID of the Oldest Queued Request"},
      {"oracle_bi_db_connection_pool_request_id_of_the_oqr","Request ID of the Oldest Queued Request"},
      {"oracle_bi_db_connection_pool_current_busy_connection_count","Current Busy Connection Count"},
      {"oracle_bi_db_connection_pool_current_connection_count","Current Connection Count"},
      {"oracle_bi_db_connection_pool_current_queued_requests","Current Queued Requests"},


      //------------------------------------------------
      //Oracle BI General
      //------------------------------------------------

      {"oracle_bi_general","Oracle BI General"},
      {"oracle_bi_general_active_execute_requests","Active Execute Requests"},
      {"oracle_bi_general_active_fetch_requests","Active Fetch Requests"},
      {"oracle_bi_general_active_file_handles","Active File Handles"},
      {"oracle_bi_general_active_initblock_executions","Active Initblock Executions"},
      {"oracle_bi_general_active_logins","Active Logins"},
      {"oracle_bi_general_active_prepare_requests","Active Prepare Requests"},
      {"oracle_bi_general_avg__failed_logins_elapsed_time","Average Failed Logins Elapsed Time (seconds)"},
      {"oracle_bi_general_avg__initblock_executions_elapsed_time","Average Initblock Executions Elapsed Time (seconds)"},
      {"oracle_bi_general_busy_file_handles","Busy File Handles (since startup)"},
      {"oracle_bi_general_file_handle_waiters","File Handle Waiters (since startup)"},
      {"oracle_bi_general_free_file_handles","Free File Handles (since startup)"},
      {"oracle_bi_general_max__initblock_execution_elapsed_time","Max Initblock Execution Elapsed Time (seconds since startup)"},
      {"oracle_bi_general_max_file_handles","Max File Handles (since startup)"},
      {"oracle_bi_general_new_execute_requests","New Execute Requests"},
      {"oracle_bi_general_new_fetch_requests","New Fetch Requests"},
      {"oracle_bi_general_new_initblock_executions","New Initblock Executions"},
      {"oracle_bi_general_new_logins","New Logins (since startup)"},
      {"oracle_bi_general_new_prepare_requests","New Prepare Requests"},
      {"oracle_bi_general_new_requests","New Requests"},
      {"oracle_bi_general_total_sessions", "Active Sessions"},
      {"oracle_bi_general_avg__succeeded_logins_elapsed_time","Average Succeeded Logins Elapsed Time (seconds)"},
      {"oracle_bi_general_avg__query_elapsed_time","Average Query Time (seconds)"},
      {"oracle_bi_general_queries_per_sec","Server Queries (per second)"},
      {"oracle_bi_general_succeeded_initblock_execution_ratio","Succeeded Initblock Execution Ratio (%)"},
      {"oracle_bi_general_succeeded_logins_ratio","Succeeded Logins Ratio (%)"},


      //------------------------------------------------
      //Oracle BI Generic Cache
      //------------------------------------------------

      {"oracle_bi_generic_cache","Oracle BI Generic Cache"},
      {"oracle_bi_generic_cache_name","Name"},
      {"oracle_bi_generic_cache_avghit","Average hits (per second)"},
      {"oracle_bi_generic_cache_avgmiss","Average misses (per second)"},
      {"oracle_bi_generic_cache_avgnew","Average new entries (per second)"},
      {"oracle_bi_generic_cache_avgreplace","Average replacements (per second)"},
      {"oracle_bi_generic_cache_avgrequest","Average requests (per second)"},
      {"oracle_bi_generic_cache_capacity","Capacity"},
      {"oracle_bi_generic_cache_total_requests","Total requests (since startup)"},
      {"oracle_bi_generic_cache_utilization_ratio","Utilization ratio (%)"},


      //------------------------------------------------
      //Oracle BI LDAP Authentication
      //------------------------------------------------

      {"oracle_bi_ldap_authentication","Oracle BI LDAP Authentication"},
      {"oracle_bi_ldap_authentication_active_ldap_requests","Active LDAP Requests"},
      {"oracle_bi_ldap_authentication_avg__failed_ldap_requests_et","Average Failed LDAP Requests Elapsed Time (ms)"},
      {"oracle_bi_ldap_authentication_new_impersonated_ldap_requests","New Impersonated LDAP Requests"},
      {"oracle_bi_ldap_authentication_new_ldap_requests","New LDAP Requests"},
      {"oracle_bi_ldap_authentication_avg__succeeded_ldap_requests_et","Average Succeeded LDAP Requests Elapsed Time (ms)"},
      {"oracle_bi_ldap_authentication_ldap_requests_cache_hit_ratio","LDAP Requests Cache Hit Ratio (%)"},
      {"oracle_bi_ldap_authentication_succeeded_ldap_requests_ratio","Succeeded LDAP Requests Ratio (%)"},


      //------------------------------------------------
      //Oracle BI Physical DB
      //------------------------------------------------

      {"oracle_bi_physical_db","Oracle BI Physical DB"},
      {"oracle_bi_physical_db_name","Name"},
      {"oracle_bi_physical_db_active_executes","Active Executes"},
      {"oracle_bi_physical_db_active_fetches","Active Fetches"},
      {"oracle_bi_physical_db_active_prepares","Active Prepares"},
      {"oracle_bi_physical_db_avg__query_request_response_time","Average query request response time (ms)"},
      {"oracle_bi_physical_db_failed_queries_per_sec","Failed Queries (per second)"},
      {"oracle_bi_physical_db_bytes_per_sec","KiloBytes (per second)"},
      {"oracle_bi_physical_db_queries_per_sec","Queries (per second)"},
      {"oracle_bi_physical_db_rows_per_sec","Rows (per second)"},
      {"oracle_bi_physical_db_new_executes","New Executes"},
      {"oracle_bi_physical_db_new_fetches","New Fetches"},
      {"oracle_bi_physical_db_new_prepares","New Prepares"},


      //------------------------------------------------
      //Oracle BI Thread Pool
      //------------------------------------------------

      {"oracle_bi_thread_pool","Oracle BI Thread Pool"},
      {"oracle_bi_thread_pool_name","Name"},
      {"oracle_bi_thread_pool_average_execution_time","Average Execution Time (ms)"},
      {"oracle_bi_thread_pool_average_queued_requests","Average Queued Requests (per second)"},
      {"oracle_bi_thread_pool_average_queued_time","Average Queued Time (ms)"},
      {"oracle_bi_thread_pool_avg__request","Average Request (per second)"},
      {"oracle_bi_thread_pool_capacity","Capacity"},
      {"oracle_bi_thread_pool_lowest_execution_time","Lowest Execution Time (ms since startup)"},
      {"oracle_bi_thread_pool_maximum_stack_size","Maximum Stack Size (bytes)"},
      {"oracle_bi_thread_pool_peak_busy_thread_count","Peak Busy Thread Count (since startup)"},
      {"oracle_bi_thread_pool_peak_execution_time","Peak Execution Time (ms)"},
      {"oracle_bi_thread_pool_peak_thread_count","Peak Thread Count (since startup)"},
      {"oracle_bi_thread_pool_current_busy_thread_count","Current Busy Thread Count"},
      {"oracle_bi_thread_pool_current_execution_time__milliseconds", "Current Execution Time (ms)"},
      {"oracle_bi_thread_pool_current_queued_requests","Current Queued Requests"},
      {"oracle_bi_thread_pool_current_queued_time","Current Queued Time (ms)"},
      {"oracle_bi_thread_pool_current_thread_count","Current Thread Count"},
      {"oracle_bi_thread_pool_accumulated_requests","Accumulated Requests (since startup)"},
      {"oracle_bi_thread_pool_lowest_queued_requests","Lowest Queued Requests (since startup)"},
      {"oracle_bi_thread_pool_lowest_queued_time","Lowest Queued Time (ms since startup)"},
      {"oracle_bi_thread_pool_peak_queued_requests","Peak Queued Requests (since startup)"},
      {"oracle_bi_thread_pool_peak_queued_time","Peak Queued Time (ms since startup)"},

      {"ServerNames", "Server Name"},
      {"OracleInstance", "Oracle Instance Home"},
      {"DOMAIN_HOME", "Domain Home"},
      {"DisplayName", "Display Name"},
      {"CanonicalPath", "Canonical Path"},
      {"Version", "Version"},

      {"monMode_iprop", "Monitoring mode"},
      {"LifeCycleMBeanName_prop", "Life Cycle MBean Name"},

      //
      // Alert messages and their cleared counterparts
      //
      // Response - Status
      {"Response_Status_down", "The Oracle BI Server {0} is down"},
      {"Response_Status_down_clear", "CLEARED -The Oracle BI Server {0} is up"},

        // Resource Usage Metrics
      {"BI_Resources_CPU", "CPU Utilization is {0}%"},
      {"BI_Resources_CPU_clear", "CLEARED - CPU Utilization is {0}%"},
      {"BI_Resources_Memory", "Memory Utilization is {0} KB"},
      {"BI_Resources_Memory_clear", "CLEARED - Memory Utilization is {0} KB"},

      // Log File Monitoring Metric
      {"app_log_file_match_count_cond", "{0}. {1} crossed warning ({2}) or critical ({3}) threshold."},
      {"app_log_file_match_count_cond_clear", "CLEARED - {0}. {1} crossed warning ({2}) or critical ({3}) threshold."},


        // Oracle BI Data Cache
      {"oracle_bi_data_cache_coll_hits_per_sec","Hits (per second) is {0}."},
      {"oracle_bi_data_cache_coll_hits_per_sec_clear","CLEARED - Hits (per second) is {0}."},

        // Oracle BI DB Connection Pool
      {"oracle_bi_db_connection_pool_coll_current_connection_count","Current Connection Count is {0}."},
      {"oracle_bi_db_connection_pool_coll_current_connection_count_clear","CLEARED - Current Connection Count is {0}."},
      {"oracle_bi_db_connection_pool_coll_current_busy_connection_count","Current Busy Connection Count is {0}."},
      {"oracle_bi_db_connection_pool_coll_current_busy_connection_count_clear","CLEARED - Current Busy Connection Count is {0}."},
      {"oracle_bi_db_connection_pool_coll_avg__request","Average Request (per second) is {0}."},
      {"oracle_bi_db_connection_pool_coll_avg__request_clear","CLEARED - Average Request (per second) is {0}."},
      {"oracle_bi_db_connection_pool_coll_avg__opened_connections","Average Opened Connections (per second) is {0}."},
      {"oracle_bi_db_connection_pool_coll_avg__opened_connections_clear","CLEARED - Average Opened Connections (per second) is {0}."},

        // Oracle BI General
      {"oracle_bi_general_coll_total_sessions","Active Sessions is {0}."},
      {"oracle_bi_general_coll_total_sessions_clear","CLEARED - Total Active Sessions is {0}."},
      {"oracle_bi_general_coll_active_logins","Active Logins is {0}."},
      {"oracle_bi_general_coll_active_logins_clear","CLEARED - Active Logins is {0}."},
      {"oracle_bi_general_coll_active_execute_requests","Active Execute Requests is {0}."},
      {"oracle_bi_general_coll_active_execute_requests_clear","CLEARED - Active Execute Requests is {0}."},
      {"oracle_bi_general_coll_active_initblock_executions","Active Initblock Executions is {0}."},
      {"oracle_bi_general_coll_active_initblock_executions_clear","CLEARED - Active Initblock Executions is {0}."},
      {"oracle_bi_general_coll_avg_query_elapsed_time","Average Query Time (seconds) is {0}."},
      {"oracle_bi_general_coll_avg_query_elapsed_time_clear","CLEARED - Average Query Time (seconds) is {0}."},
      {"oracle_bi_general_coll_queries_per_sec","Server Queries (per second) is {0}."},
      {"oracle_bi_general_coll_queries_per_sec_clear","CLEARED - Server Queries (per second) is {0}."},


        // Oracle BI Generic Cache
      {"oracle_bi_generic_cache_coll_avghit","Average Hits (per second) is {0}."},
      {"oracle_bi_generic_cache_coll_avghit_clear","CLEARED - Average Hits (per second) is {0}."},
      {"oracle_bi_generic_cache_coll_avgmiss","Average Misses (per second) is {0}."},
      {"oracle_bi_generic_cache_coll_avgmiss_clear","CLEARED - Average Misses (per second) is {0}."},
      {"oracle_bi_generic_cache_coll_avgrequest","Average Requests (per second) is {0}."},
      {"oracle_bi_generic_cache_coll_avgrequest_clear","CLEARED - Average Requests (per second) is {0}."},

        // Oracle BI LDAP Authentication
      {"oracle_bi_ldap_authentication_coll_active_ldap_requests","Active LDAP Requests is {0}."},
      {"oracle_bi_ldap_authentication_coll_active_ldap_requests_clear","CLEARED - Active LDAP Requests is {0}."},

        // Oracle BI Physical DB
      {"oracle_bi_physical_db_coll_queries_per_sec","Queries (per second) is {0}."},
      {"oracle_bi_physical_db_coll_queries_per_sec_clear","CLEARED - Queries (per second) is {0}."},
      {"oracle_bi_physical_db_coll_failed_queries_per_sec","Failed Queries (per second) is {0}."},
      {"oracle_bi_physical_db_coll_failed_queries_per_sec_clear","CLEARED - Failed Queries (per second) is {0}."},
      {"oracle_bi_physical_db_coll_active_executes","Active Executes is {0}."},
      {"oracle_bi_physical_db_coll_active_executes_clear","CLEARED - Active Executes is {0}."},
      {"oracle_bi_physical_db_coll_avg_query_request_response_time","Average Query Request Response Time (ms) is {0}."},
      {"oracle_bi_physical_db_coll_avg_query_request_response_time_clear","CLEARED - Average Query Request Response Time (ms) is {0}."},
      {"oracle_bi_physical_db_coll_rows_per_sec","Rows (per second) is {0}."},
      {"oracle_bi_physical_db_coll_rows_per_sec_clear","CLEARED - Rows (per second) is {0}."},


        // Oracle BI Thread  Pool
      {"oracle_bi_thread_pool_coll_current_thread_count","Current Thread Count is {0}."},
      {"oracle_bi_thread_pool_coll_current_thread_count_clear","CLEARED - Current Thread Count is {0}."},
      {"oracle_bi_thread_pool_coll_current_busy_thread_count","Current Busy Thread Count is {0}."},
      {"oracle_bi_thread_pool_coll_current_busy_thread_count_clear","CLEARED - Current Busy Thread Count is {0}."},
      {"oracle_bi_thread_pool_coll_current_queued_requests","Current Queued Requests is {0}."},
      {"oracle_bi_thread_pool_coll_current_queued_requests_clear","CLEARED - Current Queued Requests is {0}."},


      {"DATA_SOURCE_NAME", "Data Source"},
      {"EXPR_TYPE", "Expression Type"},
      {"SOURCE_ORDER", "Source Order"},
      {"EXPR_VALUE", "Generated by"},
      {"FULL_PATH", "Full Path"},
      {"CONTENTS_SIZE", "Data Size"},
      {"HASH", "Hash"},
      {"CONTENTS", "Contents"},
      {"OracleHome", "Oracle Home"},
      {"COLLECTION_ERROR_MSG", "Collection Error"},

    };
}
