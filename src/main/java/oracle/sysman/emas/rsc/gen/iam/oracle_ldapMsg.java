/*
 * Supplies English display labels and message patterns, each looked up by a string key, through
 * the standard ListResourceBundle mechanism. The bundle gets its key/value pairs by calling
 * getContents, which returns the single static contents table, so every lookup resolves against
 * that one array. Many patterns carry numbered placeholders such as {0}, {1} and {2} for the
 * caller to fill in. Many condition keys come in pairs, where the key ending in _clear holds the
 * text for the cleared state.
 */
package oracle.sysman.emas.rsc.gen.iam;

import java.util.ListResourceBundle;

/**
 * CEMAS specific strings to support localization.
 */
public class oracle_ldapMsg extends ListResourceBundle
{

	/**
	 * ListResourceBundle calls this once, on the first key lookup, and copies every pair into its
	 * own lookup table. So entries added to the array after that first lookup are never seen by
	 * the bundle. Each row must hold exactly two elements: a String key, then a non-null value. A
	 * null key or null value makes that first lookup throw NullPointerException.
	 */
	@Override
	public Object[][] getContents()
	{
		// The shared static array is handed out as is, with no copy made, so every caller and
		// every bundle instance sees the same rows. Changes made through the returned reference
		// would alter the table for all of them.
		return contents;
	}

	/**
	 * Package-private, and final only in the reference, so code in this package can still replace
	 * rows before the first lookup. ListResourceBundle puts the rows into a map, so a repeated key
	 * keeps only the later value. Asking getString for an absent key throws
	 * MissingResourceException. Placeholder counts differ per pattern: most threshold patterns
	 * expect three arguments, {0} to {2}, but ldap_log_file_match_count_cond expects four, {0} to
	 * {3}. The %odl_message_alert_occurrence_count% text in the odl_log_alert patterns is not a
	 * numbered placeholder.
	 */
	static final Object[][] contents =
	{

	{ "EMAGENT_DEFAULT_MESSAGE",         "The value of {0} is {1}" },
	{ "EMAGENT_DEFAULT_MESSAGE_WITH_KEY","The value of {0} for {1} is {2}" },
	{ "EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE","Alert for {0} is cleared" },
	{ "EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE_WITH_KEY","Alert for {0} for {1} is cleared" },

	{ "oracle_ldap_server_name", "Oracle Internet Directory" },
	{ "odl_lmt_internam_name", "Internal Name" },
	{ "odl_lmt_ierror_count", "Log Incident Error Messages" },
	{ "odl_lmt_error_count", "Log Error Messages" },
	{ "odl_lmt_warning_count", "Log Warning Messages" },
	{ "odl_lmt_notification_count", "Log Notification Messages" },
	{ "odl_lmt_trace_count", "Log Trace Messages" },
	{ "odl_lmt_unknown_count", "Log Unknown Messages" },

    { "odl_lmt_ierror_count_cache", "Log Incident Error Messages Cached Value" },
    { "odl_lmt_error_count_cache", "Log Error Messages Cached Value" },
    { "odl_lmt_warning_count_cache", "Log Warning Messages Cached Value" },
    { "odl_lmt_notification_count_cache", "Log Notification Messages Cached Value" },
    { "odl_lmt_trace_count_cache", "Log Trace Messages Cached Value" },
    { "odl_lmt_unknown_count_cache", "Log Unknown Messages Cached Value" },

        { "odl_lmt_summary", "Diagnostic Log Summary" },
        { "odl_lmt_ierror_rate", "Log Incident Error Messages (over 15 minutes)" },
        { "odl_lmt_error_rate", "Log Error Messages (over 15 minutes)" },
        { "odl_lmt_warning_rate", "Log Warning Messages (over 15 minutes)" },
        { "odl_lmt_notification_rate", "Log Notification Messages (over 15 minutes)" },
        { "odl_lmt_trace_rate", "Log Trace Messages (over 15 minutes)" },
        { "odl_lmt_unknown_rate", "Log Unknown Messages (over 15 minutes)" },

	{ "odl_message_alert", "Log Message Alerts" },
	{ "odl_message_alert_rule_name", "Alert Rule Name" },
	{ "odl_message_alert_occurrence_time", "Occurrence Time" },
	{ "odl_message_alert_occurrence_count", "Occurrence Count" },
	{ "odl_log_message_event", "Log Monitoring Rules" },
	{ "odl_message_alert_matching_text", "Matching Message Text" },

	{ "oid_server_response",                      "Response" },
	{ "oid_server_status",                        "Status" },

	{ "ResourceUsage",                            "Resource Usage" },
	{ "resource_cpu_component",                   "CPU Utilization (%)" },
	{ "percent",                                  "%" },

	{ "resource_cpu_other",                       "Other CPU Utilization (%)" },
	{ "resource_cpu_idle",                        "CPU Idle Time (%)" },
	{ "resource_memory_component",                "Memory Utilization (MB)" },
	{ "mb",                                       "MB" },

	{ "resource_memory_component_kb",              "Memory Utilization (KB)" },
	{ "kb",                                       "KB" },

	{ "resource_memoryPercentage_component",      "Memory Utilization (%)" },
	{ "resource_memory_other",                    "Other Memory Utilization (MB)" },

	{ "resource_memoryPercentage_other",          "Other Memory Utilization (%)" },
	{ "resource_memory_free",                     "Free Memory (MB)" },
	{ "resource_memoryPercentage_free",           "Free Memory (%)" },
	{ "resource_memory_total",                    "Total Memory (MB)" },
	{ "resource_heap_component",                  "Heap Usage (MB)" },
	{ "resource_upTime",                          "Up Time (ms since Epoch)" },
	{ "resource_startTime",                       "Start Time (ms since Epoch)" },

      { "oracle_ldap_server_resource_usage",  "LDAP Server Resource Usage" },
      { "oracle_ldap_server_total_memory_usage",  "Total Memory Usage (KB)" },
      { "oracle_ldap_server_total_cpu_usage",  "Total CPU Utilization (%)" },
      { "oracle_ldap_server_total_memory_usage_pct",  "Total Memory Utilization (%)" },
      { "oracle_ldap_server_total_user_sessions",  "LDAP Server Total User Sessions" },
      { "oracle_ldap_server_tot_num",  "Total Users Sessions" }, 

	{ "oracle_ldap_server_resource_usage_info",  "LDAP Server Resource Usage Info" },
      { "oid_version",  "OID Version" }, 
      { "oid_status",  "OID Status" }, 
       
	{ "oracle_ldap_server_running_instances",  "Running Instances of LDAP Server" },
	{ "oracle_ldap_server_inst_num",  "Instance Number" },
	{ "oracle_ldap_server_host_name",  "Host Name" }, 
	{ "oracle_ldap_server_nonSSL_port_no",  "Non SSL Port Number" }, 
	{ "oracle_ldap_server_instance_wakeUp_Time",  "Up Since" }, 
	{ "oracle_ldap_server_instance_downtime_count",  "Downtime Count" }, 
	{ "oid_server_configSet_No",  "Config Set Number" }, 
	{ "oracle_ldap_server_SSL_port_no",  "SSL Port Number" }, 

	{ "oracle_ldap_server_status_stats_id", "Sample ID" },


      { "oracle_ldap_hist_server_load_response",  "Historical LDAP Load and Response" },
        { "oracle_ldap_server_date_timestamp",  "Date and Time Stamp" },
	{ "oracle_ldap_server_load",  "Server Load" },	
	{ "oracle_ldap_server_avg_resp_time",  "Server Average Response Time (in Milliseconds)" },	
      { "oracle_ldap_server_load_response_stats_id",  "Sample ID" }, 

      { "oracle_ldap_server_hist_TCP_conn_healthStats",  "Historical LDAP Logon Session Statistics" },	
        { "oracle_ldap_server_total_open_TCP_conn_health_stats_name",  "Total LDAP Logon Sessions" },	

	{ "oracle_ldap_server_tcp_conn_stats_id",  "Sample ID" },	


      { "oracle_ldap_server_DB_conn_healthStats",  "(Historical Resource Statistics)LDAP Server's Database Usage" },
        { "oracle_ldap_server_open_DB_conn_health_stats_name",  "Open Database Sessions" },
	{ "oracle_ldap_server_active_DB_conn_health_stats_name",  "Active Database Sessions" },
	{ "oracle_ldap_server_db_conn_stats_id",  "Sample ID" },

      { "oracle_ldap_server_hist_mem_healthStats",  "(Historical Resource Statistics)LDAP Server and System Memory" },
        { "oracle_ldap_server_avg_mem_growth_health_stats_name",  "LDAP Server's average memory growth (%)" },
        { "oid_sys_tot_free_phy_mem_health_stats_name",  "System's Total Free Physical Memory (KB)" },
	{ "oracle_ldap_server_sys_mem_stats_id",  "Sample ID" },	

	{ "oracle_ldap_server_hist_Op_Stats", "Historical LDAP Operations Profile" },	
        { "oracle_ldap_server_num_completed_bind_op", "Completed Bind Operations" },
        { "oracle_ldap_server_num_completed_add_op", "Completed Add Operations" },
        { "oracle_ldap_server_num_completed_delete_op", "Completed Delete Operations" },
        { "oracle_ldap_server_num_completed_modify_op", "Completed Modify Operations" },
        { "oracle_ldap_server_num_completed_search_op", "Completed Search Operations" },
        { "oracle_ldap_server_num_completed_compare_op", "Completed Compare Operations" },
        { "oracle_ldap_server_num_completed_abandon_op", "Completed Abandon Operations" },
        { "oracle_ldap_server_num_completed_unbind_op", "Completed Unbind Operations" },
        { "oracle_ldap_server_num_completed_modrdn_op", "Completed Modrdn Operations" },
        { "oracle_ldap_server_num_failed_bind_op", "Failed Bind Operations" },


	{ "oid_server_secRefreshEvents",  "(Historical Critical Events)Security Events" },
	{ "oid_server_inst_num",  "Instance Number" }, 
	{ "oid_server_process_ID",  "Process ID" }, 
	{ "oid_server_event_time",  "Event Time" }, 
	{ "oid_server_sec_ref_event_name",  "Event Name" }, 
	{ "oid_server_sec_ref_event_result",  "Event Result" }, 
	{ "oid_server_sec_ref_event_userDN",  "User DN" }, 
	{ "oid_server_sec_refresh_event_sample_id",  "Sample ID" }, 

	{ "oracle_ldap_server_sysResourceEvents",  "(Historical Critical Events)System Resource Events" },
	{ "oracle_ldap_server_process_ID",  "Process ID" }, 
	{ "oracle_ldap_server_last_event_time",  "Last Event Time" }, 
	{ "oracle_ldap_server_sys_res_event_name",  "Event Name" }, 
	{ "oracle_ldap_server_sys_res_event_occurrence",  "Number of Event Occurrence" }, 
	{ "oracle_ldap_server_sys_resource_stats_id",  "Sample ID" }, 


	{ "oracle_ldap_server_Op_Latency_historical", "Historical LDAP Operation Response Time" },	

	{"oracle_ldap_server_bind_op_latency", "Bind Operation Response Time"}, 
    { "oracle_ldap_server_bind_op_latency_short", "Bind Response Time"},
	{"oracle_ldap_server_compare_op_latency", "Compare Operation Response Time"}, 
    {"oracle_ldap_server_compare_op_latency_short", "Compare Response Time"}, 
	{"oracle_ldap_server_mesg_srch_op_latency", "Messaging Search Operation Response Time"}, 
    { "oracle_ldap_server_mesg_srch_op_latency_short", "Messaging Search Response Time"},

    { "oracle_ldap_server_all_instance_ids", "LDAP All Instance IDs" }, 

        { "oid_integration_server_running_instances", "Directory Integration Server" }, 
	  { "oid_integration_server_inst_num", "Instance" }, 
	  { "oid_integration_server_host_name", "Directory Integration Server Host" }, 
	  { "oid_integration_server_ldap_host_name", "LDAP Server" }, 
	  { "oid_integration_server_instance_wakeUp_Time", "Start Time" }, 
	  { "oid_integration_server_instance_downtime_count", "Downtime Count" }, 

	{ "oid_server_configuration_sets",  "Configuration sets of LDAP Server" }, 
	{ "oid_server_configset_number",  "Configuration set number" }, 
	{ "oid_server_nonSslPort",  "Non SSL Port Number" }, 
	{ "oid_server_maxCc",  "Max Concurrent DB conn" }, 
	{ "oid_server_process",  "Number of Server Process" }, 
	{ "oid_server_sslEnable",  "SSL Enabled" }, 
	{ "oid_server_instance_sslPort",  "SSL Port Number" }, 
	{ "oid_server_instance_sslWalletURL",  "SSL wallet URL" }, 
	{ "oid_server_instance_sslVer",  "SSL Version" }, 
	{ "oid_server_instance_sslAuthentication",  "SSL Authentication Type" }, 

        { "integration_profile_status", "Directory Integration Profiles" },
        { "integration_profile_name", "Operation" },
        { "integration_profile_Type", "Type" },
        { "integration_profile_state", "State" },
        { "integration_profile_last_exec_time", "Last Execution Time" },
        { "integration_profile_oid_last_chg_num", "Last Applied Change Number" },
        { "integration_profile_sync_intvl", "Schedule (secs)" },
        { "integration_profile_exec_status", "Execution Status" },
        { "integration_profile_errors", "Execution Errors" },




	{ "oid_replication_server_running_instances",  "Running Instances of LDAP Replication Server" },


      { "oid_server_instance",  "Instance" }, 
	  { "oid_server_name",  "Oracle Directory Server" }, 
	  { "oid_server_configSet",  "Config Set" }, 
	  { "oid_server_instance_wakeUp_Time",  "Start Time" }, 
	  { "oid_server_instance_downtime_count",  "Downtime Count" }, 
    { "oid_server_not_running_instances",  "Stopped Instances of LDAP Server" }, 
	  { "oid_server_host_name",  "Host Name" }, 

	{ "oracle_ldap_stats_id",  "Sample ID" }, 

 

    { "oid_server_hist_entry_cache_hit_ratio",  "Historical LDAP Entry Cache Hit Ratio" }, 
	  { "oid_server_date_timestamp",  "Date and Time Stamp" }, 
    { "oid_entry_cache_hit_ratio",  "Server Entry Cache Hit Ratio" }, 
	  { "oid_server_sample_id",  "Sample ID" }, 


       { "oracle_ldap_server_TCP_conn_healthStats",  "Open LDAP Logon Session Statistics" },
       {"oracle_ldap_serv_total_open_TCP_conn_health_stats_short","Total Open Logon Sessions"},
       {"oid_server_total_open_TCP_conn_short","Open LDAP Logon Sessions" },

        { "oracle_ldap_server_new_TCP_conn_healthStats",  "New LDAP Logon Session Statistics" }, 
        { "oracle_ldap_serv_total_new_TCP_conn_health_stats_short",  "Total New Logon Sessions" }, 
        { "oid_server_total_new_TCP_conn_short",  "New LDAP Logon Sessions" }, 

	{ "oracle_ldap_server_closed_TCP_conn_healthStats",  "Closed LDAP Logon Session Statistics" },	
        { "oracle_ldap_serv_total_closed_TCP_conn_health_stats",  "Total Closed Logon Sessions" },	
	{ "oid_server_total_closed_TCP_conn_short",  "Closed LDAP Logon Sessions" },	

       { "oracle_ldap_load",  "LDAP Load" }, 
	   { "oracle_ldap_response",  "LDAP Response" }, 
	   { "oracle_ldap_server_response",  "Server Response (ms)" }, 

       { "oracle_ldap_server_open_DB_conn_healthStats",  "(Resource Statistics)LDAP Server's Open Database Connections" },
	   { "oracle_ldap_server_active_DB_conn_healthStats",  "(Resource Statistics)LDAP Server's Active Database Connections" },


        { "oracle_ldap_server_typical_Op_Stats", "LDAP Operations Profile" },
	{"oracle_ldap_server_num_op", "Total Operations"}, 
	{"oracle_ldap_server_num_op_desc", "The total number of operations occurred during the last interval"}, 

    { "oid_server_secRefSuLoginSucc",  "(Critical Event)Super User Successful Logins" }, 
	{ "oid_server_succ_su_logins", "Successful LDAP Super User Login" }, 
	{ "oid_server_succ_su_logins_short", "Success Super User Login" }, 

    { "oid_server_secRefSuLoginFail",  "(Critical Event)Super User Failed Logins" }, 
	{ "oid_server_fail_su_logins", "Failed LDAP Super User Login" }, 
    { "oid_server_fail_su_logins_short", "Failed Super User Login" }, 


	{ "oracle_ldap_server_mem_healthStats",  "(Resource Statistics)LDAP Server Memory Growth" }, 
    { "oracle_ldap_server_avg_mem_growth_health_stats_short", "Average memory growth (%)" }, 

    { "oracle_ldap_server_sysResource3113ErrEvents",  "(Critical Events)System Resource Events(3113 Errors)" }, 
	{ "oracle_ldap_server_sys_res_3113Err_event_occurrences", "Number of 3113 Error Occurrences" }, 

    { "oracle_ldap_server_sysResource3114ErrEvents",  "(Critical Events)System Resource Events(3114 Errors)" }, 
	{ "oracle_ldap_server_sys_res_3114Err_event_occurrences", "Number of 3114 Error Occurrences" }, 

    { "oracle_ldap_server_sysResourceOraErrEvents",  "(Critical Events)System Resource Events(Ora Errors)" }, 
	{ "oracle_ldap_server_sys_res_oraErr_event_occurrences", "Critical Ora Error Occurrences" }, 

    { "oracle_ldap_server_genSysResourceEvents",  "(Critical Events)General System Resource Events" }, 
	{ "oracle_ldap_server_gen_sys_res_event_type", "Critical General Sys Resource Event Type" }, 
	{ "oracle_ldap_server_gen_sys_res_event_occurrences", "Critical General Sys Resource Event Occurrences" }, 

    { "oid_server_entry_cache_hit_ratio",  "LDAP Entry Cache Hit Ratio" }, 
    { "oracle_ldap_server_failed_bind_Op_Stats",  "LDAP Failed Bind Operations Profile" }, 
    { "oid_server_memory_size",  "OID Server Virtual Memory Size" }, 
    { "oid_memory_size",  "OID Server Memory Size" }, 
    { "oid_server_percent_cpu",  "OID Server Percentage CPU Utilization" }, 
    { "oid_percent_cpu",  "OID Server Percentage CPU" }, 

    { "oid_repl_server_memory_size",  "OID Replication Server Virtual Memory Size" }, 
    { "repl_memory_size",  "Replication Server Memory Size" }, 
    { "oid_repl_server_percent_cpu",  "OID Replication Server Percentage CPU" }, 
    { "repl_percent_cpu",  "Replication Server Percentage CPU" }, 
//LDAP Operation Response Time Metrices
	{"oracle_ldap_server_Op_Latency", "LDAP Operation Response Time"}, 
// LDAP User Stats Targets
	{"oracle_ldap_user_typical_Op_Stats", "User LDAP Operations Stats"}, 


	{"oracle_ldap_user_dn", "User DN"},


	{"oracle_ldap_server_num_successful_bind_op", "Successful Bind Operations"},
	{"oracle_ldap_server_num_failed_bind_op_short", "Failed Bind Operations"},
	{"oracle_ldap_server_num_successful_proxybind_op", "Successful Proxy Bind Operations"},
	{"oracle_ldap_server_num_failed_proxybind_op", "Failed Proxy Bind Operations"},
	{"oracle_ldap_server_num_unbind_op", "Unbind Operations"},

	{"oracle_ldap_server_num_successful_compare_op", "Successful Compare Operations"},
	{"oracle_ldap_server_num_failed_compare_op", "Failed Compare Operations"},

	{"oracle_ldap_server_num_successful_base_search_op", "Successful Base Search Operations"},
	{"oracle_ldap_server_num_failed_base_search_op", "Failed Base Search Operations"},
	{"oracle_ldap_server_num_successful_one_search_op", "Successful OneLevel Search Operations"},
	{"oracle_ldap_server_num_failed_one_search_op", "Failed OneLevel Search Operations"},
	{"oracle_ldap_server_num_successful_sub_search_op", "Successful Subtree Search Operations"},
	{"oracle_ldap_server_num_failed_sub_search_op", "Failed Subtree Search Operations"},

	{"oracle_ldap_server_num_successful_add_op", "Successful Add Operations"},
	{"oracle_ldap_server_num_failed_add_op", "Failed Add Operations"},
	{"oracle_ldap_server_num_successful_delete_op", "Successful Delete Operations"},
	{"oracle_ldap_server_num_failed_delete_op", "Failed Delete Operations"},
	{"oracle_ldap_server_num_successful_modify_op", "Successful Modify Operations"},
	{"oracle_ldap_server_num_failed_modify_op", "Failed Modify Operations"},
	
	{"oracle_ldap_server_num_successful_modrdn_op", "Successful ModRdn Operations"},
	{"oracle_ldap_server_num_failed_modrdn_op", "Failed ModRdn Operations"},
	{"oracle_ldap_server_num_abandon_op", "Abandon Operations"},
{"oracle_ldap_server_db_info", "LDAP server DB info" },
{"oracle_ldap_db_server_host", "DB Server Host" },
{"oracle_ldap_db_server_db_name", "DB Name" },
{"oracle_ldap_db_server_db_domain", "DB Domain" },

// Replication metrices translation
{"oid_repl_newchglogcnt", "Total Number of New ChangeLogs"}, 
{"Supplier", "Supplier of changelog"}, 
{"supplierShort", "Supplier of changelog"}, 
{"oidreplNewChglogCnt", "New Changelog Count"}, 
{"oidreplChglogCnt_short", "New Changelog Count"}, 

{"oid_repl_Retrychglogcnt", "Total Number of Retry ChangeLogs"}, 
{"oidreplRetryChglogCnt", "Retry Changelog Count"}, 
{"oidreplRetryChglogCnt_short", "Retry Changelog Count"}, 

{"oid_repl_hiqchglogcnt", "Total Number of HIQ ChangeLogs"}, 
{"oidreplHIQChglogCnt", "HIQ Changelog Count"}, 
{"oidreplHIQChglogCnt_short", "HIQ Changelog Count"}, 

{"oid_repl_localchglogcnt", "Total Number of Local ChangeLogs"}, 
{"oidreplLocalChglogCnt", "Total Number of Local Changelogs"}, 
{"oidreplLocalChglogCnt_short", "Local Changelogs Count"}, 


{"oid_purge_l_chglogq", "Total Number ChangeLogs in Purge Queue"},
{"oid_purge_l_chglog_q", "Total Number of Local Changelogs in Purge Queue"},
{"oid_purge_l_chglog_q_short", "Local Chglogs Purge Queue"},

{"oid_purge_r_chglogq", "Total Number Remote ChangeLogs in Purge Queue"}, 
{"oid_purge_r_chglog_q", "Total Number of Remote Changelogs in Purge Queue"}, 
{"oid_purge_r_chglog_q_short", "Remote Chglogs Purge Queue"}, 

{"oid_purge_hlthstat", "Size of Health Statistics Purge Queue"}, 
{"oid_purge_hlthstat_q", "Total Number of Health Statistics Objects in Purge Queue"}, 
{"oid_purge_hlthstat_q_short", "Health Stats Purge Queue"}, 


{"oid_purge_genstat", "Size of General Statistics Purge Queue"}, 
{"oid_purge_genstat_q", "Total Number of General Statistics Objects in Purge Queue"}, 
{"oid_purge_genstat_q_short", "General Stats Purge Queue"}, 

{"oid_purge_secrefevent", "Size of Security Refresh Events Purge Queue"}, 
{"oid_purge_secrefevent_q", "Total Number of Security Refresh Events Objects in Purge Queue"}, 
{"oid_purge_secrefevent_q_short", "Security Refresh Events Queue"}, 

{"oid_purge_sysresevent", "Size of System Resource Events Purge Queue"}, 
{"oid_purge_sysresevent_q", "Total Number of System Resource Events Objects in Purge Queue"}, 
{"oid_purge_sysresevent_q_short", "System Resource Events Queue"}, 

{"oid_purge_auditlog", "Size of Audit Log Purge Queue"}, 
{"oid_purge_auditlog_q", "Total Number of Audit Log Objects in Purge Queue"}, 
{"oid_purge_auditlog_q_short", "Audit Log Purge Queue"}, 

{"oid_purge_tombstone", "Size of Tombstone Purge Queue"}, 
{"oid_purge_tombstone_q", "Total Number of Tombstone Objects in Purge Queue"}, 
{"oid_purge_tombstone_q_short", "Tombstone Purge Queue"}, 

{"oid_repl_Pendingchglogcnt", "Total Number ChangeLogs to be Processed"}, 
{"oidreplPendingChglogCnt", "Total Changelogs to be Processed"}, 
{"oidreplPendingChglogCnt_short", "Pending Changelog Count"}, 




{"oracle_replication_topology","Replication Topology Matrix"},
{"table_id","Record Number"},
{"supplier_node","Name of the Supplier Replica"},
{"consumer_node","Name of the Consumer Replica"},
{"repl_agrmt_type","Replication Agreement Type"},



{"oracle_replication_configset","Replication Server Configuration Set Information"},
{"chg_retry_cnt","Number of Change Retry in Replication Process"},
{"repl_thrds_apply","Number of Threads per Supplier for Change Processing"},
{"repl_thrds_transport","Number of Threads per Supplier for Transporting Changes"},

{"oid_server_tot_num", "Total Number" },

{ "oracle_ldap_server_tot_mem_usage",  "Total Memory Usage" },
{"oracle_ldap_server_tXFot_sz", "Total Memory Size (KB)"},

{"solaris_topProcs" , "Top Processes"},
{"solaris_allProcs_pid" , "Process ID"},
{"solaris_allProcs_name" , "Process Name"},

// Supplier Details


{"oracle_replication_suppliers", "Replication Supplier Details"},

// Configurations

{"general_config", "General Configurations"},
{"server_mode", "Server Mode"},
{"max_search_entries", "Maximum entries to be returned by a search"},
{"max_time_allowed", "Maximum time allowed for a search to complete (second)"},
{ "second", "s" } ,
{"anonymous_bind", "Anonymous Bind"},
{"sdump_flag", "Dump Flag"},
{"ldap_host", "LDAP Host"},
{"ldap_ssl_port", "LDAP SSL Port"},
{"ldap_non_ssl_port", "LDAP non-SSL Port"},
{"ssl_interop_mode", "SSL Interoperability Mode"},

{"perf_config", "Performance Configurations"},
{"num_ldap_svr_procs", "OID LDAP Server Processes"},
{"num_db_conn", "Database Connections per Server Process"},
{"enable_entry_cache", "Enable Entry Cache"},
{"max_entries_cache", "Maximum Entries in Entry Cache"},
{"max_entry_size_cache", "Maximum Entry Size in Cache (byte)"},
{"bytes", "byte" },
{"max_entry_cache_size", "Maximum Entry Cache Size (MB)"},
{"max_conn_in_cache", "Users in privilege Group Membership Cache"},
{"ldap_idle_conn_timeout", "LDAP Idle Connection Timeout (minute)"},
{"minute" , "minute"},
{"oid_nw_rw_timeout", "OID Server Network Read/Write Retry Timeout (second)"},
{"max_ldap_conns", "Maximum LDAP connections per Server Process"},
{"max_svr_resp_time", "Maximum Time in seconds for Server to respond back to Dispatcher"},
{"num_dispatch_threads", "Dispatcher Threads per Server Process"},
{"num_plugin_threads", "Plug-in Threads per Server Process"},
{"generate_change_log", "Enable Change Log Generation"},
{"enable_group_cache", "Enable Group Cache"},


{"sasl_config", "SASL Configurations"},
{"authentication_mode", "Authentication Mode"},
{"cipher_choice", "Cipher Choice"},
{"external_sasl_authn", "External SASL Authentication"},
{"sasl_mech_md5", "MD5 SASL Mechanism"},


{"stats_config", "Statistics Configurations"},
{"stats_flag", "Stats Flag"},
{"stats_frequency", "Stats Frequency (minute)"},
{"security_event_tracking", "Security Event Tracking"},
{"user_stats_coll", "User Statistics Collection"},
{"event_levels", "Event Levels"},


{"log_config", "Logging Configurations"},
{"debug_level" , "Debug Level"},
{"ops_enabled_for_debug" , "OPS Enabled for Debugging"},
{"max_log_file_size" , "Maximum log file size (MB)"},
{"max_files_in_ratation" , "Maximum log files to keep in rotation"},


{"ldap_config" , "Oracle Internet Directory Configuration"},

{"conn_descriptor" , "Oracle Internet Directory Connect Descriptor"},

{"ldap_port" , "LDAP Port"},
{"oracle_ldap_LDAPBindDN_iprop","LDAP Bind DN"},
{"oracle_ldap_LDAPSSLPort_iprop","LDAP SSL Port"},
{"oracle_ldap_LDAPNonSSLPort_iprop","LDAP Non SSL Port"},
{"oracle_ldap_OracleHome_iprop","Oracle home path"},
{"oracle_ldap_host_iprop","OID Host"},
{"oracle_ldap_UserName_iprop", "Username" },
{"oracle_ldap_password_iprop","ODSSM Password"},

{"CREDS_LDAP_USERNAME", "LDAP UserName" },
{"CREDS_LDAP_Password", "LDAP Password" },
{"CREDS_LDAP_OIDCREDS_NORMAL", "Normal LDAP Credentials" },
{"CREDS_NORMAL_LDAPUSER", "Normal LDAP Username" },
{"CREDS_NORMAL_LDAPPASSWORD", "Normal LDAP Password" },

{"jvm_Credential_Label", "WegLogic Credentials" },
{"Weblogic_Credential_Label", "WebLogic Credentials" },
{"oracle_oiddb_Credential_iprop", "OID Database Credentials" },

//strings for monitoring credentials
{"jvm_UserName_Label", "WebLogic Monitoring User Name" },
{"jvm_Password_Label","WebLogic Monitoring Password" },

{"oracle_ldap_ConnectDescriptor_iprop","OID Connect Descriptor"},//Oracle Internet Directory Connect Descriptor
{"oracle_ldap_version_iprop","Version"},
{"oracle_ldap_iasInternalName_iprop","Internet Directory"},
{"MAS_OracleInstanceLabel","MAS Oracle Instance Home" },
{"object_name_prop", "Object Name"}, 
{"mas_oracle_home_prop", "MAS Oracle Home"}, 
{"mas_version_prop", "MAS Version"}, 
{"mas_farm_guid_prop", "MAS Farm Guid"}, 
{"canonical_path_prop", "Canonical Path"}, 
{"oracle_instance_prop", "Oracle Instance Home"}, 
{"MAS_toplogyNodeIDLabel","Topology Node ID"},
{"version_cat_iprop","Version Category"},
{"jvm_serviceURL_LABEL","Middleware Administration Server Service URL"},
{"oracle_oid_instprop_farmName","Middle Administration Server Farm Name"},
{"oracle_oid_instprop_farmTopologyNodeID","Farm Topology Node ID"},
{"oracle_ldap_OracleInstance","Oracle Instance Directory"},

// ODL Thresholds
 {"odl_lmt_ierror_rate_message", "Incident Error message rate is {0}, crossed warning ({1}) or critical({2}) threshold."},
 {"odl_lmt_ierror_rate_message_clear", "Incident Error message rate is {0}, fallen below warning ({1}) and critical ({2}) thresholds."},
 {"odl_lmt_error_rate_message","Error message rate is {0}, crossed warning ({1}) or critical({2}) threshold."},
 {"odl_lmt_error_rate_message_clear","Error message rate is {0}, fallen below warning ({1}) and critical ({2}) thresholds."},
 {"odl_lmt_warning_rate_message","Warning message rate is {0}, crossed warning ({1}) or critical({2}) threshold."},
 {"odl_lmt_warning_rate_message_clear","Warning message rate is {0}, fallen below warning ({1}) and critical ({2}) thresholds."},
 {"odl_lmt_notification_rate_message","Notification message rate is {0}, crossed warning ({1}) or critical({2}) threshold."},
 {"odl_lmt_notification_rate_message_clear","Notification message rate is {0}, fallen below warning ({1}) and critical ({2}) thresholds."},
 {"odl_lmt_trace_rate_message","Trace message rate is {0}, crossed warning ({1}) or critical({2}) threshold."},
 {"odl_lmt_trace_rate_message_clear","Trace message rate is {0}, fallen below warning ({1}) and critical ({2}) thresholds."},
 {"odl_lmt_unknown_rate_message","Unknown message rate is {0}, crossed warning ({1}) or critical({2}) threshold."},
 {"odl_lmt_unknown_rate_message_clear","Unknown message rate is {0}, fallen below warning ({1}) and critical ({2}) thresholds."},

 {"odl_log_alert_message_cond", "Log monitoring event for rule \"{0}\". Log messages that matched this rule in the scan period: \"%odl_message_alert_occurrence_count%\". For the most recent log message that matched this rule, the log message text is:  \"{1}\"."},
 {"odl_log_alert_message_cond_clear", "CLEARED - Log monitoring event for rule \"{0}\". Log messages that matched this rule in the scan period: \"%odl_message_alert_occurrence_count%\". For the most recent log message that matched this rule, the log message text is:  \"{1}\"."},

// LDAP Server thresholds 
// Resource Usage

  {"ldap_memory_usage_over_cond","Memory Usage over {0} KB crossed warning ({1}) or critical ({2}) threshold"}, 
  {"ldap_memory_usage_over_cond_clear" , "CLEARED - Memory Usage over {0} KB crossed warning ({1}) or critical ({2}) threshold"},

  {"ldap_internet_dir_down_cond","The Internet Directory is down"},

  {"ldap_internet_dir_down_cond_clear", "The Internet Directory is up"},


  {"oracle_ldap_server_instance_downtime_count_cond" , "Total LDAP Server Running Instance down time {0} crossed warning ({1}) or critical ({2}) threshold"},

  {"oid_server_instance_downtime_count_cond" , "Total Replication Server Running Instance down time {0} crossed warning ({1}) or critical ({2}) threshold"},
  {"oracle_ldap_server_instance_downtime_count_cond_clear" , "CLEARED - Total LDAP Server Running Instance down time {0} crossed warning ({1}) or critical ({2}) threshold"},
  {"oid_server_instance_downtime_count_cond_clear" , "CLEARED - Total Replication Server Running Instance down time {0} crossed warning ({1}) or critical ({2}) threshold"},

  {"ldap_total_cpu_uasge_cond", "Total CPU Usage {0} crossed warning ({1}) or critical ({2}) threshold"},
  {"ldap_total_cpu_uasge_cond_clear", "CLEARED - Total CPU Usage {0} crossed warning ({1}) or critical ({2}) threshold"},

  {"ldap_total_memory_uasge_cond", "Total Memory Usage {0} crossed warning ({1}) or critical ({2}) threshold"},
  {"ldap_total_memory_uasge_cond_clear", "CLEARED - Total Memory Usage {0} crossed warning ({1}) or critical ({2}) threshold"},

  {"ldap_total_memory_uasge_pct_cond",  "Total Memory Usage {0} (%) crossed warning ({1}) or critical ({2}) threshold"},
  {"ldap_total_memory_uasge_pct_cond_clear", "CLEARED - Total Memory Usage {0} (%) crossed warning ({1}) or critical ({2}) threshold"},

//Users
{"ldap_user_sess_over_cond" , "LDAP User Sessions over {0} crossed warning ({1}) or critical ({2}) threshold"},
{"ldap_user_sess_over_cond_clear" , "CLEARED - LDAP User Sessions  {0} crossed warning ({1}) or critical ({2}) threshold"},

//Server Load_repsonse
{"ldap_sever_load_over_cond" , "LDAP Server Load  {0} crossed warning ({1}) or critical ({2}) threshold"},
{"ldap_sever_load_over_cond_clear" , "CLEARED - LDAP Server Load {0} crossed warning ({1}) or critical ({2}) threshold"},

{"ldap_sever_resp_over_cond" , "LDAP Server Response  {0} crossed warning ({1}) or critical ({2}) threshold"},
{"ldap_sever_resp_over_cond_clear" , "CLEARED - LDAP Server Response  {0} crossed warning ({1}) or critical ({2}) threshold"},

//Health Issues


{"ldap_sever_crash_over_cond" , "LDAP Server crashed {0} times,crossed warning ({1}) or critical ({2}) threshold"},
{"ldap_sever_crash_over_cond_clear" ,  "CLEARED - LDAP Server crashed {0} times,crossed warning ({1}) or critical ({2}) threshold"},


{"ldap_open_db_conns_over_cond" , "LDAP Open DB Connections  {0} crossed warning ({1}) or critical ({2}) threshold"},
{"ldap_open_db_conns_over_cond_clear" , "CLEARED - LDAP Open DB Connections {0} crossed warning ({1}) or critical ({2}) threshold"},


{"ldap_active_db_conns_over_cond" , "LDAP Active DB Connections {0} crossed warning ({1}) or critical ({2}) threshold"},
{"ldap_active_db_conns_over_cond_clear" , "CLEARED - LDAP Active DB Connections  {0} crossed warning ({1}) or critical ({2}) threshold"},


{"ldap_oid_avg_mem_growth_cond" , "OID Average Memory Growth {0} crossed warning ({1}) or critical ({2}) threshold"},
{"ldap_oid_avg_mem_growth_cond_clear" , "CLEARED - OID Average Memory Growth  {0} crossed warning ({1}) or critical ({2}) threshold"},


//Critical Events Status
{"ldap_err_ora3113_cond" , "ORA-3113 error: end-of-file on communication channel"},
{"ldap_err_ora3113_cond_clear" , "CLEARED - ORA-3113 error: end-of-file on communication channel"},

{"ldap_err_ora3114_cond" , "ORA-3114 error: not connect to ORACLE"},
{"ldap_err_ora3114_cond_clear" , "CLEARED - ORA-3114 error: not connect to ORACLE"},

{"ldap_err_ora_cond" , "Critical ORA Error"},
{"ldap_err_ora_cond_clear" , "CLEARED - Critical ORA Error"},


//Connection status




{"ldap_num_logon_sess_cond" , "Total Logon Sessions  {0} crossed warning ({1}) or critical ({2}) threshold"},
{"ldap_num_logon_sess_cond_clear" , "CLEARED - Total Logon Sessions  {0} crossed warning ({1}) or critical ({2}) threshold"},

{"oid_server_total_new_TCP_conn_cond" , "OID Server New TCP conn {0} crossed warning ({1}) or critical ({2}) threshold"},
{"oid_server_total_new_TCP_conn_cond_clear" ,  "CLEARED - OID Server New TCP conn  {0} crossed warning ({1}) or critical ({2}) threshold"},

{"oid_server_total_closed_TCP_conn_cond" , "OID Server Closed TCP conn {0} crossed warning ({1}) or critical ({2}) threshold"},
{"oid_server_total_closed_TCP_conn_cond_clear" ,  "CLEARED - OID Server Closed TCP conn {0} crossed warning ({1}) or critical ({2}) threshold"},



//Superuser
{"ldap_num_su_login_success_cond" , "Superuser Login Success count {0} crossed warning ({1}) or critical ({2}) threshold"},
{"ldap_num_su_login_success_cond_clear" , "CLEARED - Superuser Login Success count {0} crossed warning ({1}) or critical ({2}) threshold"},

{"ldap_num_su_login_failed_cond" ,"Superuser Login failure count {0} crossed warning ({1}) or critical ({2}) threshold"},
{"ldap_num_su_login_failed_cond_clear" ,"CLEARED - Superuser Login failure count {0} crossed warning ({1}) or critical ({2}) threshold"},

// Operations Stats
{"ldap_op_stat_bind_greater_cond" , "LDAP Bind  {0} crossed warning ({1}) or critical ({2}) threshold"},
{"ldap_op_stat_bind_greater_cond_clear" , "CLEARED - LDAP Bind {0} crossed warning ({1}) or critical ({2}) threshold"},

{"ldap_op_stat_add_greater_cond" , "LDAP Add  {0} crossed warning ({1}) or critical ({2}) threshold"},
{"ldap_op_stat_add_greater_cond_clear" , "CLEARED - LDAP Add  {0} crossed warning ({1}) or critical ({2}) threshold"},

{"ldap_op_stat_delete_greater_cond" , "LDAP Delete {0} crossed warning ({1}) or critical ({2}) threshold"},
{"ldap_op_stat_delete_greater_cond_clear" , "CLEARED - LDAP Delete {0} crossed warning ({1}) or critical ({2}) threshold"},

{"ldap_op_stat_modify_greater_cond" , "LDAP Modify {0} crossed warning ({1}) or critical ({2}) threshold"},

{"ldap_op_stat_modify_greater_cond_clear" , "CLEARED - LDAP Modify {0} crossed warning ({1}) or critical ({2}) threshold"},

{"ldap_op_stat_search_greater_cond" , "LDAP Search {0} crossed warning ({1}) or critical ({2}) threshold"},

{"ldap_op_stat_search_greater_cond_clear" , "CLEARED - LDAP Search  {0} crossed warning ({1}) or critical ({2}) threshold"},

{"ldap_op_stat_compare_greater_cond" , "LDAP Compare {0} crossed warning ({1}) or critical ({2}) threshold"},
{"ldap_op_stat_compare_greater_cond_clear" , "CLEARED - LDAP Compare {0} crossed warning ({1}) or critical ({2}) threshold"},

// Health Stats
{"ldap_sever_cache_hit_ratio_cond" , "Server Entry Cache Hit  {0} less than warning ({1}) or critical ({2}) threshold"},

{"ldap_sever_cache_hit_ratio_cond_clear"  , "CLEARED - Server Entry Cache Hit {0} less than warning ({1}) or critical ({2}) threshold"},

{"ldap_sever_failed_bind_op_statscc" , "Failed Bind Operation  {0} crossed warning ({1}) or critical ({2}) threshold"},
{"ldap_sever_failed_bind_op_statscc_clear" , "CLEARED - Failed Bind Operation {0} crossed warning ({1}) or critical ({2}) threshold"},

{"ldap_sever_memory_size" , "Oracle Directory Server Memory size  {0} crossed warning ({1}) or critical ({2}) threshold"},
{"ldap_sever_memory_size_clear" , "CLEARED - Oracle Directory Server Memory size  {0} crossed warning ({1}) or critical ({2}) threshold"},

{"ldap_sever_cpu_usage" , "Oracle Directory Server CPU Usage {0} crossed warning ({1}) or critical ({2}) threshold"},
{"ldap_sever_cpu_usage_clear" , "CLEARED - Oracle Directory Server CPU Usage  {0} crossed warning ({1}) or critical ({2}) threshold"},

{"ldap_sever_repl_mem_usage" , "Oracle Directory Replication Server Memory Usage  {0} crossed warning ({1}) or critical ({2}) threshold"},
{"ldap_sever_repl_mem_usage_clear" , "CLEARED - Oracle Directory Replication Server Memory Usage {0} crossed warning ({1}) or critical ({2}) threshold"},

{"ldap_sever_repl_cpu_usage" , "Oracle Directory Replication Server CPU Usage {0} crossed warning ({1}) or critical ({2}) threshold"},
{"ldap_sever_repl_cpu_usage_clear" , "CLEARED - Oracle Directory Replication Server CPU Usage {0} crossed warning ({1}) or critical ({2}) threshold"},

// LDAP Operation Response Time Metrices
{"ldap_server_bind_op_latency_greater_cond" , "Bind Operation Response Time  {0} crossed warning ({1}) or critical ({2}) threshold"},
{"ldap_server_bind_op_latency_greater_cond_clear" , "CLEARED - Bind Operation Response Time {0} crossed warning ({1}) or critical ({2}) threshold"},

{"ldap_server_compare_op_latency_greater_cond" , "Compare Operation Response Time {0} crossed warning ({1}) or critical ({2}) threshold"},
{"ldap_server_compare_op_latency_greater_cond_clear" , "CLEARED - Compare Operation Response Time {0} crossed warning ({1}) or critical ({2}) threshold"},

{"ldap_server_mesg_search_op_latency_greater_cond" , "Messaging Search Operation Response Time {0} crossed warning ({1}) or critical ({2}) threshold"},
{"ldap_server_mesg_search_op_latency_greater_cond_clear" , "CLEARED - Messaging Search Operation Response Time {0} crossed warning ({1}) or critical ({2}) threshold"},
// Replication metrices thresholds
{"oidrepl_new_chglog_count_greater_cond" , "Total New Change Logs  {0} crossed warning ({1}) or critical ({2}) threshold"},
{"oidrepl_new_chglog_count_greater_cond_clear" , "CLEARED - Total New Change Logs  {0} crossed warning ({1}) or critical ({2}) threshold"},

{"oidrepl_retry_chglog_count_greater_cond" , "Total Change Logs in Retry Queue {0} crossed warning ({1}) or critical ({2}) threshold"},
{"oidrepl_retry_chglog_count_greater_cond_clear" , "CLEARED - Total Change Logs in Retry Queue {0} crossed warning ({1}) or critical ({2}) threshold"},

{"oidrepl_hiq_chglog_count_greater_cond" , "Total Change Logs in HIQ {0} crossed warning ({1}) or critical ({2}) threshold"},
{"oidrepl_hiq_chglog_count_greater_cond_clear" , "CLEARED - Total Change Logs in HIQ  {0} crossed warning ({1}) or critical ({2}) threshold"},

{"oidrepl_local_chglog_count_greater_cond" , "Total Local Change Logs over {0} crossed warning ({1}) or critical ({2}) threshold"},

{"oidrepl_local_chglog_count_greater_cond_clear" , "CLEARED - Total Local Change Logs {0} crossed warning ({1}) or critical ({2}) threshold"},

{"OID_Local_cLog_Purge_limit" , "Local Change Log count {0} in Purge Queue crossed warning ({1}) or critical ({2}) threshold"},
{"OID_Local_cLog_Purge_limit_clear" , "CLEARED - Local Change Log count {0} in Purge Queue crossed warning ({1}) or critical ({2}) threshold"},

{"OID_Remote_cLog_Purge_limit" , "Remote Change Log count {0} in Purge Queue crossed warning ({1}) or critical ({2}) threshold"},
{"OID_Remote_cLog_Purge_limit_clear" , "CLEARED - Remote Change Log count {0} in Purge Queue crossed warning ({1}) or critical ({2}) threshold"},

{"OID_Health_Stat_Purge_limit" , "Health Stats Purge Queue size {0} crossed warning ({1}) or critical ({2}) threshold"},
{"OID_Health_Stat_Purge_limit_clear" , "CLEARED - Health Stats Purge Queue size {0} crossed warning ({1}) or critical ({2}) threshold"},

{"OID_General_Stat_Purge_limit" , "General Stats Purge Queue size {0} crossed warning ({1}) or critical ({2}) threshold"},
{"OID_General_Stat_Purge_limit_clear" , "CLEARED - General Stats Purge Queue size {0} crossed warning ({1}) or critical ({2}) threshold"},

{"OID_Sec_Ref_Event_Purge_limit" , "Security Refresh events Purge Queue size {0} crossed warning ({1}) or critical ({2}) threshold"},
{"OID_Sec_Ref_Event_Purge_limit_clear" , "CLEARED - Security Refresh events Purge Queue size {0} crossed warning ({1}) or critical ({2}) threshold"},

{"OID_Sys_Res_Event_Purge_limit" , "System Resource events Purge Queue size {0} crossed warning ({1}) or critical ({2}) threshold"},
{"OID_Sys_Res_Event_Purge_limit_clear" , "CLEARED - System Resource events Purge Queue size {0} crossed warning ({1}) or critical ({2}) threshold"},

{"OID_Audit_Log_Purge_limit" , "Audit Log Purge Queue size {0} crossed warning ({1}) or critical ({2}) threshold"},
{"OID_Audit_Log_Purge_limit_clear" , "CLEARED - Audit Log Purge Queue size {0} crossed warning ({1}) or critical ({2}) threshold"},

{"OID_Tombstone_Purge_limit" , "Tombstone Purge Queue size {0} crossed warning ({1}) or critical ({2}) threshold"},
{"OID_Tombstone_Purge_limit_clear" , "CLEARED - Tombstone Purge Queue size {0} crossed warning ({1}) or critical ({2}) threshold"},

{"OID_Replication_backlog" , "Replication backlog. {0} changelog not yet processed,crossed warning ({1}) or critical ({2}) threshold"},
{"OID_Replication_backlog_clear" , "CLEARED - Replication backlog. {0} changelog not yet processed,crossed warning ({1}) or critical ({2}) threshold"},


{"NotDefined" , "obsolete"},
{"NotDefined_clear" , "obsolete"},
{"CREDS_OID_OIDCREDS", "OID Credentials" },
{"CREDS_OID_USERNAME", "OIDUserName" },
{"CREDS_OID_Password", "OIDPassword" },
{"CREDS_OID_OIDCREDS_NORMAL", "Normal OID Credentials" },
{"CREDS_NORMAL_OIDUSER", "Normal OID Username" },
{"CREDS_NORMAL_OIDPASSWORD", "Normal OID Password" },
{"oracle_ldap_Credential_iprop","LDAP Credentials"},

// j2ee ias monitoring mode property 

{"j2ee_monMode_iprop", "Monitoring mode" },

{"server_name_prop", "Server Name"}, 


{"ms", "ms"}, 

{"ldap_log_file_monitoring", "Log File Monitoring"},

{"ldap_log_file_name", "Log File Name"},

{"ldap_log_file_match_pattern", "Match Pattern"},

{"ldap_log_file_ignore_pattern", "Ignore Pattern"},

{"ldap_log_file_timestamp", "Time Stamp"},

{"ldap_log_file_match_count", "Log File Pattern Matched Line Count"},

{"ldap_log_file_message", "Log File Pattern Matched Content"},

{"ldap_log_file_match_count_cond", "{0}. {1} crossed warning ({2}) or critical ({3}) threshold."},

{"ldap_log_file_match_count_cond_clear", "CLEARED - {0}. {1} crossed warning ({2}) or critical ({3}) threshold."},

{"ldap_log_file_first_occur_time", "First Occurrence"}, 

{"ldap_log_file_last_occur_time", "Last Occurrence"}, 


 };
}
