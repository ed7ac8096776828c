/*
 * Supplies English display text to Java's ResourceBundle lookup, for the labels, descriptions and
 * alert messages of a virtual directory monitoring target. The one static table holds key and text
 * pairs covering metrics, configuration sets, instance properties and alert conditions.
 * getContents hands that table to ListResourceBundle, which builds its lookup map from it on first
 * use. Alert texts carry numbered placeholders such as {0} and {1}, which callers fill in. A few
 * texts also embed %odl_message_alert_occurrence_count% tokens, which this class never replaces.
 */
package oracle.sysman.emas.rsc.gen.iam;

import java.util.ListResourceBundle;

/**
 * Formatted resource bundle class for display name and descriptions of metrics
 * and configurations.
 *
 */

public class oracle_ovdMsg extends ListResourceBundle {

  /**
   * Each row is a pair: the key first, then the display text. Keys are case-sensitive, so "Name"
   * and "name", "Type" and "type", and "MB" and "mb" are separate entries. Row order does not
   * affect lookup, but a repeated key would keep only the text of its later row. Placeholder
   * indices must match the arguments a caller passes. For example, if "ServerWideMetrics_OpCnt" is
   * formatted with 120, 100 and 150, the result is "Total number of Operations 120, crossed
   * warning (100) or critical (150) threshold."
   */
  static final Object[][] contents = {
// Default messages
    { "EMAGENT_DEFAULT_MESSAGE", "The value of {0} is {1}" },
    { "EMAGENT_DEFAULT_MESSAGE_WITH_KEY", "The value of {0} for {1} is {2}" },
    { "EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE", "Alert for {0} is cleared" },
    { "EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE_WITH_KEY", "Alert for {0} for {1} is cleared" },


    // FM_TARGET_LABEL

    { "oracle_ovd", "Oracle Virtual Directory" },

    // ODL Metrics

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
	
/* Resource Usage */
   
    { "ovd_ResourceUsage","Resource Usage" },

    { "ovd_resource_cpu_component", "CPU Utilization (%)"},
    { "ovd_resource_cpu_other", "Other CPU Utilization (%)"},
    { "ovd_resource_cpu_idle", "CPU Idle Time (%)" },

    { "ovd_resource_memory_component", "Memory Utilization (KB)"},
    { "ovd_resource_memoryPercentage_component", "Memory Utilization (%)"},
    { "ovd_resource_memory_other", "Other Memory Utilization (KB)" },
    { "ovd_resource_memory_free", "Free Memory (KB)" },
    
    
    /* Resource Usage */
    { "ResourceUsage","Resource Usage" },
    // VDE CPU
    { "resource_cpu_component",	"CPU Utilization (%)" },
    { "percent",	"%" },
	
    { "resource_cpu_other", "Other CPU Utilization (%)"},
    { "resource_cpu_idle", "CPU Idle Time (%)" },

    //VDE MEMORY
    { "resource_memory_component", "Memory Utilization (MB)" },
    { "mb",	"MB" },
    { "resource_memoryPercentage_component",	"Memory Utilization (%)" },

    { "resource_memory_other", "Other Memory Utilization (MB)" },
    { "resource_memoryPercentage_other", "Other Memory Utilization (%)"},
    { "resource_memory_free", "Free Memory (MB)" },
    { "resource_memoryPercentage_free", "Free Memory (%)" },
    
    { "resource_memory_total", "Total Memory (MB)" },

    { "resource_heap_component", "Heap Usage (MB)" },
    
    { "resource_upTime", "Up Time (ms since Epoch)" },
    { "resource_startTime", "Start Time (ms since Epoch)" },
    
	{  "response", "Response" }, 
	{  "response_status", "UpDown Status"},
// End Resources

    /*
     * ServerWideMetrics <- metricGroup
     */
    { "ServerWideMetrics",	"Server wide Connection Metrics" },
    // ServerWideMetrics summary table and alerts
    { "ServerWideMetrics_OpCnt", "Total number of Operations {0}, crossed  warning ({1}) or critical ({2}) threshold." },
    // ServerWideMetrics summary table
	{  "ServerWideMetrics_OpenConnections", "Total Open Connections" },
	{  "ServerWideMetrics_NoOfUsers",	"Total Connected Users" },
	{  "ServerWideMetrics_NoOfIPS",	"Total Connected IP Addresses" },
	
    /* getAvailableMemory <- Frame */
	{  "getAvailableMemory", "Available Memory" },

    /* getAvailableMemory <- Table Column Header */
    { "AvailableMemory",	"Available Memory" },

    /* getPlugins <- Frame */
    { "getPlugins",	"Plugins" },

    /* getPlugins <- Table Column Header */
    { "className",	"Class Name" },
    { "add",	"Add" },
    { "bind",	"Bind" },
    { "delete",	"Delete" },
    { "description",	"Description" },
    { "fileName",	"File Name" },
    { "get",	"Get" },
    { "modify",	"Modify" },
    { "name",	"Name" },

    /* getUsers <- Frame */
    { "getUsers",	"Connected Users" },

    /* getUsers <- Table Column Header */
    { "Name",	"Name" },
    { "CurrentConnections",	"Current Connections" },
    { "TotalConnections",	"Total Connections" },
    { "Type",	"Type" },

    /* getListenersInfo <- Frame */
    { "ListenersInfo",	"Listeners" },

    /* getListenersInfo <- Table Column Header */
    { "active",	"Active" },
    { "operationalVersion",	"Operational Version" },
    { "provisionedVersion",	"Provisioned version" },
    { "isRunning",	"is Running" },
    { "Status",	"Status" },
    { "getIPs",	"Connected IPs" },
    /** 
     *  Server Latency Metrics 
     */ 
   { "ServerMetrics","Server Latency Metrics"},
   { "vdeNumSearches_raw", "Total Number of LDAP Search Requests" },
   { "vdeNumAdds_raw", "Total Number of LDAP Add Requests" },
   { "vdeNumBinds_raw", "Total Number of LDAP Bind Requests" },
   { "vdeNumDeletes_raw", "Total Number of LDAP Delete Requests" },
   { "vdeNumModifies_raw", "Total Number of LDAP Modify Requests" },
   { "vdeNumRenames_raw", "Total Number of LDAP Rename Requests" },
   { "vdeMinSearchCompleteTime", "Minimum Time(ms) to complete a search request ever" },
   { "vdeMaxSearchCompleteTime", "Maximum Time(ms) to complete a search request ever" },
   { "vdeAverageSearchCompletionTime", "Average time (ms) to complete an LDAP search request" },
   { "vdeNumSearches", "Number of LDAP Search Requests" },
   { "vdeNumAdds", "Number of LDAP Add Requests" },
   { "vdeNumBinds", "Number of LDAP Binds Requests" },
   { "vdeNumDeletes", "Number of LDAP Delete Requests" },
   { "vdeNumModifies", "Number of LDAP Modify Requests" },
   { "vdeNumRenames", "Number of LDAP Rename Requests" },
   
   { "oracle_ovd_server_num_op","Total Operations" },
   { "oracle_ovd_server_num_op_desc","Total number of Operations" },
   
    /**
     * Adapters_Metrics <- Metric Group Name
     * <User_Group_Name> <Parameter_Name>
     */

	{ "Adapters_Metrics", "Adapter Metrics" },
	{ "Enabled",	"Enabled" },
	{ "type",	"Type" },
	{ "OpCnt",	"Number of all Operations" },
	{ "OpAdds",	"Number of Add Operations" },
	{ "OpMods",	"Number of Modify Operations" },
	{ "OpSearches",	"Number of Search Operations" },
	{ "OpDeletes",	"Number of Delete Operations" },
	{ "OpRenames",	"Number of Rename Operations" },
	{ "OpBinds",	"Number of Bind Operations" },
	{ "ConsOpen",	"Number of Connections Open" },
	{ "ConsReuse",	"Number of Connections Reused" },
	{ "ConsProcessed",	"Number No of Connections Processed" },
	{ "SMAI_LABEL", "Number of all Operations" },
    { "SMAI_DESC", "The total number of operations occurred during the last interval" },
    { "SMAI_LABEL_OPCOUNT", "Number No of all Operations" },
    { "SMAI_DESC_OPCOUNT", "The total number of operations occurred during the last interval" },

    { "SMAI_LABEL_OPADDED", "Number of Add Operations" },
    { "SMAI_DESC_OPADDED", "The total number of add operations occurred during the last interval" },
    { "SMAI_LABEL_OPMODS", "Number of Modify Operations" },
    { "SMAI_DESC_OPMODS", "The total number of modified operations occurred during the last interval" },

    { "SMAI_LABEL_OPSRCH", "Number of Search Operations" },
    { "SMAI_DESC_OPSRCH", "The total number of search operations occurred during the last interval" },
    { "SMAI_LABEL_OPDEL", "Number of Delete Operations" },
    { "SMAI_DESC_OPDEL", "The total number of delete operations occurred during the last interval" },

    { "SMAI_LABEL_OPCON", "Open Connections" },
    { "SMAI_DESC_OPCON", "The total number of connections opened during the last interval" },

    /**
     * ovd_server_config <- Configuration Set Name
     * <<Configuration_Group_Name>> <Parameter_Name>
     */
    
	{  "ovd_server_config", "Server Configurations" },
	{  "quota_active",	"Enable Quota Enforcement" },
	{  "exempt_ip_address",	"Exempt IP Addresses" },
	{  "exempt_subject",	"Exempt Subjects" },
	{  "max_inactive_conn_timeout",	"Maximum time period a connection can remain inactive (minute)" },
	{  "minute",	"minute" },
	{  "max_operations_per_connection",	"Maximum Operations per Connection" },
	{  "max_connections",	"Maximum Client Connections" },
	{  "max_conn_per_sub",	"Maximum Connections per Authenticated Subject" },
	{  "max_conn_per_ipadd", "Maximum Connections per IP Address" },
	{  "quota_rate_period",	"Quota Rate Period" },
	{  "acl_check",	"Enable Access Control Check" },
	{  "schemna_check",	"Enable Schema Check" },

    /**
     * search_limit <- Configuration Set Name
     * <Configuration_Group_Name> <Parameter_Name>
     */
    { "search_limit","Search Limits"},
    { "anonymous_search_limit","Anonymous Search"},
    { "authenticated_search_limit","Authenticated User Search"},

    { "persistent_search","Persistent Search"},
    /**
     * schema_locations <- Configuration Set Name
     * <Configuration_Group_Name> <Parameter_Name>
     */
	{  "schema_locations","Schema Locations"},
	{  "locations",	"Locations"},

    /**
     * listener_config <- Configuration Set Name
     * <Configuration_Group_Name> <Parameter_Name>
     */

    { "listener_config", "Listeners Configurations" },
    { "lsnr_name", "Name" },
    { "lsnr_type", "Type" },
    { "lsnr_version", "Version" },
    { "lsnr_active", "Active" },
    { "lsnr_host", "Host" },
    { "lsnr_port", "Port" },
    { "threads", "Threads" },
    
    { "group_url", "Group URL" },
    { "ssl_enabled", "SSL Enabled" },
    { "ssl_auth_type", "SSL Authentication Type" },
    { "ssl_trust_store", "SSL Truststore Name" },
    { "ssl_key_store", "SSL Keystore Name" },
    { "ssl_protocols", "SSL Protocols" },
    
    { "ssl_ciphers", "SSL Cipher Suite" },
    { "getUsedMemory","Used Memory" },
// Instance Properties
    { "dms_HTTPMachine_iprop","Machine name" },
    { "UsedMemory","Used Memory" },
    { "dms_HTTPPort_iprop","Virtual Directory Admin Port" },
    { "dms_LDAPPort_iprop","Virtual Directory LDAP Port" },
    { "dms_authCreds_iprop","Virtual Directory Credentials" },
    { "dms_authUser_iprop","Virtual Directory Username" },
    { "dms_authPasswd_iprop","Virtual Directory Password" },
// Line Topology Attributes
    { "MAS_OracleInstanceLabel","MAS Oracle Instance Home" },
    { "MAS_toplogyNodeIDLabel","Topology Node ID" },
// Instance Properties
    { "dms_OracleHome_iprop","Oracle home path" },
    { "oracle_ovd_version_iprop","Virtual Directory Version" },
    { "version_cat_iprop","Version Category" },
    { "jvm_serviceURL_LABEL","Middleware Administration Server Service URL" },
    { "jvm_Monitoring_creds","WegLogic Credentials" },
    { "jvm_UserName_Label","WebLogic Monitoring User Name" },
    { "jvm_Password_Label","WebLogic Monitoring Password" },
    { "oracle_ovd_instprop_farmName","Middle Administration Server Farm Name" },
    { "oracle_ovd_instprop_httpssl","Admin Gateway HTTP SSL Enabled" },
    { "oracle_ovd_instprop_ldapssl","LDAP Listener SSL Enabled" },
    { "oracle_ovd_instprop_farmTopologyNodeID","Farm Topology Node ID" },
    { "object_name_prop","Object Name" },
    { "mas_oracle_home_prop","MAS Oracle Home" },
    { "mas_version_prop","MAS Version" },
    { "mas_farm_guid_prop","MAS Farm Guid" },
    { "canonical_path_prop","Canonical Path" },
    { "oracle_instance_prop","Oracle Instance Home" },
    { "oracle_home_prop","Oracle Home" },
// Metrics Alerts
    { "odl_lmt_ierror_rate_message", "Incident Error message rate is {0}, crossed warning ({1}) or critical({2}) threshold." },
    { "odl_lmt_ierror_rate_message_clear", "Incident Error message rate is {0}, fallen below warning ({1}) and critical ({2}) thresholds." },
    { "odl_lmt_error_rate_message", "Error message rate is {0}, crossed warning ({1}) or critical({2}) threshold." },
    { "odl_lmt_error_rate_message_clear", "Error message rate is {0}, fallen below warning ({1}) and critical ({2}) thresholds." },
    { "odl_lmt_warning_rate_message", "Warning message rate is {0}, crossed warning ({1}) or critical({2}) threshold." },
    { "odl_lmt_warning_rate_message_clear", "Warning message rate is {0}, fallen below warning ({1}) and critical ({2}) thresholds." },
    { "odl_lmt_notification_rate_message", "Notification message rate is {0}, crossed warning ({1}) or critical({2}) threshold." },
    { "odl_lmt_notification_rate_message_clear", "Notification message rate is {0}, fallen below warning ({1}) and critical ({2}) thresholds." },
    { "odl_lmt_trace_rate_message", "Trace message rate is {0}, crossed warning ({1}) or critical({2}) threshold." },
    { "odl_lmt_trace_rate_message_clear", "Trace message rate is {0}, fallen below warning ({1}) and critical ({2}) thresholds." },
    { "odl_lmt_unknown_rate_message", "Unknown message rate is {0}, crossed warning ({1}) or critical({2}) threshold." },
    { "odl_lmt_unknown_rate_message_clear",	"Unknown message rate is {0}, fallen below warning ({1}) and critical ({2}) thresholds." },
    { "odl_log_alert_message_cond", "Log monitoring event for rule \"{0}\". Log messages that matched this rule in the scan period: \"%odl_message_alert_occurrence_count%\". For the most recent log message that matched this rule, the log message text is:  \"{1}\"." },
    { "odl_log_alert_message_cond_clear", "CLEARED - Log monitoring event for rule \"{0}\". Log messages that matched this rule in the scan period: \"%odl_message_alert_occurrence_count%\". For the most recent log message that matched this rule, the log message text is:  \"{1}\"." },
    { "Response_Status_down", "The Oracle Virtual Directory instance is down" },
    { "Response_Status_down_clear", "CLEARED - The Oracle Virtual Directory instance is up" },
    { "ServerWideMetrics_OpCnt_alert","Total number of Operations are {0} crossed warning ({1}) or critical ({2}) threshold" },
    { "ServerWideMetrics_OpCnt_alert_clear","CLEARED - Total number of Operations are {0} crossed warning ({1}) or critical ({2}) threshold" },
    { "ServerWideMetrics_NoOfUsers_alert","Total number of Users currently connected {0} crossed warning ({1}) or critical ({2}) threshold" },
    { "ServerWideMetrics_NoOfUsers_alert_clear","CLEARED - Total number of Users currently connected {0} crossed warning ({1}) or critical ({2}) threshold" },
    { "ServerWideMetrics_NoOfIPS_alert","Total number of IPs currently connected {0} crossed warning ({1}) or critical ({2}) threshold" },
    { "ServerWideMetrics_NoOfIPS_alert_clear","CLEARED - Total number of IPs currently connected {0} crossed warning ({1}) or critical ({2}) threshold" },
    { "ServerWideMetrics_OpenConnections_alert","Total number of Open Connections {0} crossed warning ({1}) or critical ({2}) threshold" },
    { "ServerWideMetrics_OpenConnections_alert_clear","CLEARED - Total number of Open Connections {0} crossed warning ({1}) or critical ({2}) threshold" },
    { "CurrentConnections_alert","Current Connections {0} crossed warning ({1}) or critical ({2}) threshold" },
    { "CurrentConnections_alert_clear","CLEARED - Current Connections {0} crossed warning ({1}) or critical ({2}) threshold" },
    { "TotalConnections_alert","Total Connections {0} crossed warning ({1}) or critical ({2}) threshold" },
    { "TotalConnections_alert_clear","CLEARED - Total Connections {0} crossed warning ({1}) or critical ({2}) threshold" },
    { "vdeAverageSearchCompletionTime_alert","Average time to complete an LDAP search request {0} (ms) crossed  warning ({1}) or critical ({2}) threshold" },
    { "vdeAverageSearchCompletionTime_alert_clear","CLEARED - Average time to complete an LDAP search request {0} (ms) crossed  warning ({1}) or critical ({2}) threshold" },
    { "vdeNumSearches_alert","LDAP Search Requests {0} crossed  warning ({1}) or critical ({2}) threshold" },
    { "vdeNumSearches_alert_clear","CLEARED - LDAP Search Requests {0} crossed  warning ({1}) or critical ({2}) threshold" },
    { "vdeNumAdds_alert","LDAP Add Requests {0} crossed  warning ({1}) or critical ({2}) threshold" },
    { "vdeNumAdds_alert_clear","CLEARED - LDAP Add Requests {0} crossed  warning ({1}) or critical ({2}) threshold" },
    { "vdeNumBinds_alert","LDAP Bind Requests {0} crossed  warning ({1}) or critical ({2}) threshold" },
    { "vdeNumBinds_alert_clear","CLEARED - LDAP Bind Requests {0} crossed  warning ({1}) or critical ({2}) threshold" },
    { "vdeNumDeletes_alert","LDAP Delete Requests {0} crossed  warning ({1}) or critical ({2}) threshold" },
    { "vdeNumDeletes_alert_clear","CLEARED - LDAP Delete Requests {0} crossed  warning ({1}) or critical ({2}) threshold" },
    { "vdeNumModifies_alert","LDAP Modify Requests {0} crossed  warning ({1}) or critical ({2}) threshold" },
    { "vdeNumModifies_alert_clear","CLEARED - LDAP Modify Requests {0} crossed  warning ({1}) or critical ({2}) threshold" },
    { "vdeNumRenames_alert","LDAP Rename Requests {0} crossed  warning ({1}) or critical ({2}) threshold" },
    { "vdeNumRenames_alert_clear","CLEARED - LDAP Rename Requests {0} crossed  warning ({1}) or critical ({2}) threshold" },
    { "oracle_ovd_server_num_op_alert", "Total operations {0} crossed  warning ({1}) or critical ({2}) threshold"},
    { "oracle_ovd_server_num_op_alert_clear", "CLEARED - Total operations {0} crossed  warning ({1}) or critical ({2}) threshold" },
    { "oracle_ovd_resource_cpu_usage_alert",    "The CPU utilization is greater than {0}" },
    { "oracle_ovd_resource_cpu_usage_alert_clear", "CLEARED - The CPU utilization is greater than {0}" },
    { "oracl_ovd_resource_mem_usage_alert",   "The Memory utilization is greater than {0}" },
    { "oracl_ovd_resource_mem_usage_alert_clear", "CLEARED - The Memory utilization is greater than {0}" },
    { "server_name_prop","Server Name" },

	
	
// Units
    { "MB",	"mb" },
    { "ms", "ms" },


	
	// File Monitoring
		{  "ovd_log_file_monitoring", "Log File Monitoring" },
			{  "ovd_log_file_name",	"Log File Name" },
			{  "ovd_log_file_match_pattern",	"Match Pattern" },
			{  "ovd_log_file_ignore_pattern",	"Ignore Pattern" },
			{  "ovd_log_file_timestamp",	"Time Stamp" },
			{  "ovd_log_file_match_count",	"Log File Pattern Matched Line Count" },
			{  "ovd_log_file_message", "Log File Pattern Matched Content" },
			{  "ovd_log_file_match_count_cond",	"{0}. {1} crossed warning ({2}) or critical ({3}) threshold." },
			{  "ovd_log_file_match_count_cond_clear",	"CLEARED - {0}. {1} crossed warning ({2}) or critical ({3}) threshold." },
			{  "ovd_log_file_first_occur_time",	"First Occurrence" },
			{  "ovd_log_file_last_occur_time",	"Last Occurrence" },
    
	// Start Oracle VD Listener
    { "ListernInfo", "Listener Metrics" },
	{ "OVD_ListernInfo", "Listener Metrics" },

    { "ListernInfoListenerName", "Listener name" },
    { "ListernInfoType", "Listener Type" },
    { "ListernInforemainingcapacity", "Listener Work Queue remaining Capacity" },
    { "ListernInfoworkthreadsactive", "Listener Worker Threads Active" },
    { "ListernInfoworkthreadsinactive", "Listener Worker Threads InActive" },
    
     // End Oracle VD Listener

   { "oracle_ovd_remainingcapacity_alert","The value of Work Queue remaining Capacity for Listener {0} is {1}" },
   { "oracle_ovd_workthreadsactive_alert",  "The value of Worker Threads Active for Listener {0} is {1}"},
   { "oracle_ovd_workthreadsinactive_alert",    "The value of Worker Threads InActive for  Listener {0} is {1}"},
	  


};

  /**
   * ResourceBundle lookup calls this to get the key and value pairs, and the class name serves as
   * the bundle base name. The method returns the shared static array itself rather than a copy.
   */
  @Override
  public Object[][] getContents() {
    // Changing entries in this array after the first lookup does not change what getString
    // returns, because the lookup map has already been built from it.
    return contents;
  }

}
