/*
 * Supplies the English display text for an application server monitoring target as a fixed table
 * of key and text pairs: target names, credential and property labels, metric table and column
 * headings, and alert messages. The table lives in one static two-column array, and the standard
 * ResourceBundle lookup reads it through getContents. A caller asks the bundle for a key and gets
 * back the matching text, with any {n} placeholders left for the caller to fill in. Nothing is
 * computed here and no state changes after class initialisation.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * Because it extends ListResourceBundle, ResourceBundle.getBundle can load this class under its
 * fully qualified name as a base name. Its entries serve as the fallback for any locale whose own
 * bundle lacks a key, since ResourceBundle passes a missed lookup on to the parent bundle.
 * Instances hold no fields of their own, so every instance serves the same static table.
 */
public class oracle_iasMsg extends ListResourceBundle 
{

	/**
	 * ListResourceBundle calls this method when it builds its lookup map, normally once per bundle
	 * instance and on first use, rather than on every getString call. It turns each row into one
	 * map entry: element 0 is the key and must be a String, and element 1 is the value. A null key
	 * or value makes that load throw a NullPointerException. If a key appears twice, the later row
	 * replaces the earlier one. A key missing from this table and from any parent bundle makes
	 * getString throw MissingResourceException instead of returning null.
	 */
	@Override
	public Object[][] getContents() 
	{
		// Returns the shared static array itself, not a copy, so a caller that changes a row
		// changes the data for every instance of this class. After a bundle has built its map,
		// later changes to the array no longer affect that bundle's lookups.
		return contents;
	}

	static final Object[][] contents = 
    {
		{ "EMAGENT_DEFAULT_MESSAGE", "The value of {0} is {1}" },
		{ "EMAGENT_DEFAULT_MESSAGE_WITH_KEY", "The value of {0} for {1} is {2}" },

		{ "ias_name", "Oracle Application Server" },
		{ "ias_name2", "Oracle Application Server" },
		{ "ias_name3", "Application Server Instance" },
		{ "ias_name4", "Oracle Application Server Instance"},


		{ "CREDS_IAS_HOSTCREDS", "Application Server Host Credentials" },
		{ "CREDS_OS_HOSTCREDS", "Application Server OS Credentials" },

		{ "CREDS_OS_USER", "Operating System Username" },
		{ "CREDS_OS_PASSWORD", "Operating System Password" },

		{ "object_name_prop", "Object Name" },
		{ "farm_topology_node_id_prop", "Farm Topology Node Id" },
		{ "mas_oracle_home_prop", "MAS Oracle Home" },
		{ "mas_version_prop", "MAS Version" },
		{ "mas_farm_guid_prop", "MAS Farm Guid" },
		{ "canonical_path_prop", "Canonical Path" },
		{ "oracle_instance_prop", "Oracle Instance" },
		{ "OracleHome_iprop", "OracleHome" },
		{ "OracleBinaryHome_iprop", "Oracle Binary Home" },
		{ "host_iprop", "host" },
		{ "StatusURL_iprop", "URL to measure application response" },
		{ "useProxy_iprop", "Use default proxy?" },
		{ "proxyHost_iprop", "Proxy Host Override" },
		{ "proxyPort_iprop", "Proxy Port Override" },
		{ "StandaloneConsoleURL_iprop", "URL to contact Application Server Control" },
		{ "dms_OPMNPort", "OPMN port number" },
		{ "dms_authRealm_iprop", "Realm for Basic authorization" },
		{ "dms_authUser_iprop", "Username for Basic authorization" },
		{ "dms_authPasswd_iprop", "Password for Basic authorization" },
		{ "DiscoveredVersion_iprop", "Version number found during discovery" },
		{ "DiscoveredInstallType_iprop", "Installation type found during discovery" },
		{ "MAS_topologyNodeIDLabel", "Topology Node ID" },
		{ "version_iprop", "Version" },
		{ "version_cat_iprop", "Version Category" },
		{ "install_type_iprop", "Installation Type" },

		{ "ias_response", "Response" },
		{ "ias_resp_updown_stat", "UpDown Status" },
		{ "ias_app_response", "Application Response" },
		{ "ias_resp_url_stat", "Application URL Status" },
		{ "DownloadTime_col_label", "Application URL Response Time (seconds)" },
		{ "DownloadTime_col_desc", "Seconds to access the specified URL" },

		{ "other_ResourceUsage", "Other Resource Usage" },
		{ "other_resource_name", "Name" },

		{ "opmn_process_metrics", "OPMN Process Metrics" },
		{ "name_col_label", "Name" },
		{ "name_col_sname", "Name" },
		{ "name_col_desc", "Instance Name" },
    
		{ "opmn_process_info_metrics", "OPMN Process Information Metrics" },
		{ "comp_name_col_label", "Component Name" },
		{ "cpu_component_col_label", "Component CPU Usage (%)" },
		{ "cpu_idle_col_label", "Idle CPU Time (%)" },
		{ "memory_component_col_label", "Component Memory Usage (MB)" },
		{ "memoryPercentage_component_col_label", "Component Memory Usage (%)" },
		{ "memory_free_col_label", "Free Memory (MB)" },
		{ "memoryPercentage_free_col_label", "Free Memory (%)" },
		{ "memory_total_col_label", "Total Memory (MB)" },
		{ "startTime_component_col_label", "Component Start Time (ms since epoch)" },
		{ "upTime_component_col_label", "Component Up Time (ms)" },
		{ "status_col_label", "Component Up/down Status" },

		// ResourceUsage related strings

		{ "ias_ResourceUsage", "Resource Usage" },
		{ "ias_resource_cpu_component", "CPU Usage (%)" },
		{ "ias_resource_cpu_other", "Other CPU Usage (%)" },
		{ "ias_resource_cpu_idle", "CPU Idle Time (%)" },
		{ "ias_resource_memory_component", "Memory Usage (MB)" },
		{ "ias_resource_memoryPercentage_component", "Memory Usage (%)" },
		{ "ias_resource_memory_other", "Other Memory Usage (MB)" },
		{ "ias_resource_memoryPercentage_other", "Other Memory Usage (%)" },
		{ "ias_resource_memory_free", "Free Memory (MB)" },
		{ "ias_resource_memoryPercentage_free", "Free Memory (%)" },
		{ "ias_resource_memory_total", "Total Memory (MB)" },

        { "ResourceUsage_by_component", "Resource Usage By Component Metrics" },

        { "component_ru_component", "Component Name" },
        { "component_ru_status", "Component Status" },
        { "component_ru_cpu_component", "Component CPU Usage (%)" },
        { "component_ru_cpu_idle", "CPU Idle Time (%)" },
        { "component_ru_cpu_other", "Other CPU Usage (%)" },
        { "component_ru_memory", "Component Memory Usage (MB)" },
        { "component_ru_memory_free", "Free Memory (MB)" },
        { "component_ru_memory_other", "Other Memory Usage (MB)" },        
        { "component_ru_memory_total", "Total Memory (MB)" },
        { "component_ru_memory_percent", "Component Memory Usage (%)" },
        { "component_ru_memory_free_percent", "Free Memory (%)" },
        { "component_ru_memory_other_percent", "Other Memory (%)" },
        { "component_ru_start_time", "Component Start Time" },
        { "component_ru_uptime", "Component Up Time (milliseconds)" },

		{ "oc4j_ear_delta_rollup", "OC4J Application Delta Metrics" },
		{ "oc4j_ear_delta_name", "Application Name" },
		{ "oc4j_ear_delta_oc4j", "OC4J Name" },
		{ "oc4j_ear_delta_req_completed", "Delta Requests Completed" },
		{ "oc4j_ear_delta_req_time", "Delta Request Time (seconds)" },
		{ "oc4j_ear_delta_ejb_method_completed", "Delta EJB Method Completed" },
		{ "oc4j_ear_delta_ejb_method_time", "Delta EJB Method Time (seconds)" },

		{ "oc4j_ear_rollup", "OC4J Application Metrics" },
		{ "oc4j_ear_name", "Application Name" },
		{ "oc4j_ear_oc4j", "OC4J Name" },
		{ "oc4j_ear_request_active", "OC4J Application - Active Requests" },
		{ "oc4j_ear_request_completed", "OC4J Application - Requests Completed Since Startup" },
		{ "oc4j_ear_request_throughput", "OC4J Application - Request Throughput (per second)" },
		{ "oc4j_ear_request_time", "OC4J Application - Request Processing Time (seconds)" },
		{ "oc4j_ear_request_total_time", "OC4J Application - Request Processing Time Since Startup (seconds)" },
		{ "oc4j_ear_ejb_active", "OC4J Application - Active EJB Methods" },
		{ "oc4j_ear_ejb_completed", "OC4J Application - EJB Methods Executed Since Startup" },
		{ "oc4j_ear_ejb_throughput", "OC4J Application - EJB Method Execution Rate (per second)" },
		{ "oc4j_ear_ejb_time", "OC4J Application - EJB Method Execution Time (seconds)" },
		{ "oc4j_ear_ejb_total_time", "OC4J Application - EJB Method Execution Time Since Startup (seconds)" },
		{ "oc4j_ear_session_active", "OC4J Application - Active Sessions" },
		{ "oc4j_ear_state", "OC4J Application - Status" },
		{ "oc4j_ear_start", "OC4J Application - Start Time" },

		{ "oc4j_rollup", "OC4J Metrics" },
		{ "oc4j_request_active", "OC4J - Active Requests" },
		{ "oc4j_request_throughput", "OC4J - Request Throughput (per second)" },
		{ "oc4j_request_time", "OC4J - Request Processing Time (seconds)" },
		{ "oc4j_ejb_active", "OC4J - Active EJB Methods" },
		{ "oc4j_ejb_throughput", "OC4J - EJB Method Execution Rate (per second)" },
		{ "oc4j_ejb_time", "OC4J - EJB Method Execution Time (seconds)" },
		{ "oc4j_session_active", "OC4J - Active Sessions" },

		{ "ohs_rollup", "OHS Metrics" },
		{ "ohs_request_time", "OHS - Request Processing Time (seconds)" },
		{ "ohs_request_throughput", "OHS - Request Throughput (per second)" },
		{ "ohs_connection_active", "OHS - Active HTTP Connections" },
		{ "ohs_busy", "OHS - Busy Processes" },
		{ "ohs_idle", "OHS - Idle Processes" },

		{ "webcache_rollup", "WebCache Metrics" },
		{ "wc_hit", "WebCache - Hits Per Second" },
		{ "wc_miss", "WebCache - Misses Per Second" },

		{ "opmn_host_statistics_table", "Host Level Metrics" },

		// following table has suid = opmn_process, prop = component
		{ "opmn_process_type_table", "Raw OPMN Process Type Metrics" },

		// property-column for opmn_process, prop = component
		{ "fullname_col_label", "Full Name" },
		{ "fullname_col_sname", "Full Name" },
		{ "fullname_col_desc", "Full Instance Name" },
    
		// following table has suid = opmn_process, prop = log
		{ "opmn_process_set_table", "Raw OPMN Process Set Metrics" },

		{ "MAS_OracleInstanceLabel", "MAS Oracle Instance Home" },

		// following table has suid = oc4j_context_for_rollup
		{ "oc4j_context_for_rollup_table", "OC4J Raw Web Module Metrics" },
		{ "oc4j_context_for_rollup_stable", "oc4j_context_for_rollup" },
		{ "oc4j_context_for_rollup_table_desc", "Metric Table" },
  
		// property-column for oc4j_context_for_rollup, prop =
		// oc4j_context_for_rollup
		{ "Host_col_label", "Host" },
		{ "Host_col_sname", "Host" },
		{ "Host_col_desc", "Ancestor Name" },
		// property-column, prop = oc4j_context_for_rollup
		{ "Process_col_label", "Process" },
		{ "Process_col_sname", "Process" },
		{ "Process_col_desc", "Ancestor Name" },
		// property-column for oc4j_context_for_rollup, prop =
		// oc4j_context_for_rollup
		{ "oc4j_ear_col_label", "oc4j_ear" },
		{ "oc4j_ear_col_sname", "oc4j_ear" },
		{ "oc4j_ear_col_desc", "Ancestor Name" },
		// property-column for oc4j_context_for_rollup, prop =
		// oc4j_context_for_rollup
		{ "processRequest_completed_col_label", "processRequest.completed, ops" },
		{ "processRequest_completed_col_sname", "processRequest.completed" },
		{ "processRequest_completed_col_desc", "oc4j_context" },
		// property-column for oc4j_context_for_rollup, prop =
		// oc4j_context_for_rollup
		{ "processRequest_time_col_label", "processRequest.time, msecs" },
		{ "processRequest_time_col_sname", "processRequest.time" },
		{ "processRequest_time_col_desc", "oc4j_context" },
		{ "msecs", "msecs" },
		// property-column for oc4j_context_for_rollup, prop =
		// oc4j_context_for_rollup
		{ "sessionActivation_active_col_label", "sessionActivation.active" },
		{ "sessionActivation_active_col_sname", "sessionActivation.active" },
		{ "sessionActivation_active_col_desc", "oc4j_context" },
		// property-column for oc4j_context_for_rollup, prop =
		// oc4j_context_for_rollup
		{ "processRequest_deltaCompleted_col_label", "processRequest.deltaCompleted, requests" },
		{ "processRequest_deltaCompleted_col_sname", "processRequest.deltaCompleted" },
		{ "processRequest_deltaCompleted_col_desc", "The number of requests processed during the last interval" },
		// property-column for oc4j_context_for_rollup, prop =
		// oc4j_context_for_rollup
		{ "processRequest_totalTime_col_label", "processRequest.totalTime, seconds" },
		{ "processRequest_totalTime_col_sname", "processRequest.totalTime" },
		{ "processRequest_totalTime_col_desc", "The total amount of time spent processing requests since oc4j started (seconds)" },
		// property-column for oc4j_context_for_rollup, prop =
		// oc4j_context_for_rollup
		{ "processRequest_deltaTime_col_label", "processRequest.deltaTime, seconds" },
		{ "processRequest_deltaTime_col_sname", "processRequest.deltaTime" },
		{ "processRequest_deltaTime_col_desc", "The amount of time spent processing requests during the last interval" },
		// property-column for oc4j_context_for_rollup, prop =
		// oc4j_context_for_rollup
		{ "interval_col_sname", "interval, seconds" },
		{ "interval_col_desc", "The time in seconds of the last interval" },




		// following table has suid = oc4j_ejb_method_for_rollup
		{ "oc4j_ejb_method_for_rollup", "OC4J Raw EJB Method Metrics" },
		{ "oc4j_ejb_method_for_rollup_stable", "oc4j_ejb_method_for_rollup" },
		{ "oc4j_ejb_method_for_rollup_table_desc", "Metric Table" },

		// property-column for oc4j_ejb_method_for_rollup, prop = wrapper
		{ "wrapper_completed_col_label", "wrapper.completed, ops" },
		{ "wrapper_completed_col_sname", "wrapper.completed" },
		{ "wrapper_completed_col_desc", "wrapper" },
		// property-column for oc4j_ejb_method_for_rollup, prop = wrapper
		{ "wrapper_time_col_label", "wrapper.time, msecs" },
		{ "wrapper_time_col_sname", "wrapper.time" },
		{ "wrapper_time_col_desc", "wrapper" },
		// property-column for oc4j_ejb_method_for_rollup, prop = wrapper
		{ "wrapper_deltaCompleted_col_label", "wrapper.deltaCompleted, executes" },
		{ "wrapper_deltaCompleted_col_sname", "wrapper.deltaCompleted" },
		{ "wrapper_deltaCompleted_col_desc", "The number of times the wrapper and client code was executed during the last interval" },
		// property-column for oc4j_ejb_method_for_rollup, prop = wrapper
		{ "wrapper_deltaTime_col_label", "wrapper.deltaTime, seconds" },
		{ "wrapper_deltaTime_col_sname", "wrapper.deltaTime" },
		{ "wrapper_deltaTime_col_desc", "The amount of time executing the wrapper and client code during the last interval" },
		// property-column for oc4j_ejb_method_for_rollup, prop = wrapper
		{ "wrapper_totalTime_col_label", "wrapper.totalTime, seconds" },
		{ "wrapper_totalTime_col_sname", "wrapper.totalTime" },
		{ "wrapper_totalTime_col_desc", "The amount of time executing the wrapper and client code since oc4j started (seconds)" },



		// following table has suid = oc4j_ears_for_instances_rollup
		{ "oc4j_ears_for_instances_rollup", "Application Metrics for OC4J Instances" },
		// property-column for oc4j_ears_for_instances_rollup, prop =
		// oc4j_ears_for_instances_rollup
		{ "oc4j_ears_for_instances_rollup_name", "Application Name" },
		// property-column, prop = oc4j_ears_for_instances_rollup
		{ "oc4j_ears_for_instances_rollup_instanceName", "OC4J Instance Name" },
		// property-column for oc4j_ears_for_instances_rollup, prop =
		// oc4j_ears_for_instances_rollup
		{ "oc4j_ears_for_instances_rollup_processRequest_completed", "Application - Requests Completed since Startup" },
		// property-column for oc4j_ears_for_instances_rollup, prop =
		// oc4j_ears_for_instances_rollup
		{ "oc4j_ears_for_inst_r_processRequest_deltaCompleted", "Application - Delta Requests Completed" },
		// property-column for oc4j_ears_for_instances_rollup, prop =
		// oc4j_ears_for_instances_rollup
		{ "oc4j_ears_for_instances_rollup_processRequest_time", "Application - Total Request Processing Time (seconds)" },
		// property-column for oc4j_ears_for_instances_rollup, prop =
		// oc4j_ears_for_instances_rollup
		{ "oc4j_ears_for_instances_rollup_processRequest_deltaTime", "Application - Delta Request Processing Time (seconds)" },
		// property-column for oc4j_ears_for_instances_rollup, prop =
		// oc4j_ears_for_instances_rollup
		{ "oc4j_ears_for_instances_rollup_ejbMethod_completed", "Application - Total EJB Method Invocations" },
		// property-column for oc4j_ears_for_instances_rollup, prop =
		// oc4j_ears_for_instances_rollup
		{ "oc4j_ears_for_instances_rollup_ejbMethod_deltaCompleted", "Application - Delta EJB Method Invocations" },
		// property-column for oc4j_ears_for_instances_rollup, prop =
		// oc4j_ears_for_instances_rollup
		{ "oc4j_ears_for_instances_rollup_ejbMethod_time", "Application - Total EJB Method Execution Time (seconds)" },
		// property-column for oc4j_ears_for_instances_rollup, prop =
		// oc4j_ears_for_instances_rollup
		{ "oc4j_ears_for_instances_rollup_ejbMethod_deltaTime", "Application - Delta EJB Method Execution Time (seconds)" },
		// property-column for oc4j_ears_for_instances_rollup, prop =
		// oc4j_ears_for_instances_rollup
		{ "processAll_time_col_label", "Application - Total Servlet, JSP and EJB Time (seconds)" },
		// property-column for oc4j_ears_for_instances_rollup, prop =
		// oc4j_ears_for_instances_rollup
		{ "processAll_deltaTime_col_label", "Application - Delta Servlet, JSP and EJB Time (seconds)" },



		// following table has suid = oc4j_all_instances_rollup
		{ "oc4j_all_instances_rollup", "OC4J All Instances Metrics" },
		// property-column for oc4j_all_instances_rollup, prop =
		// oc4j_all_instances_rollup
		{ "oc4j_all_instances_rollup_processRequest_time", "OC4J Instances - Request Processing Time (seconds)" },
		// property-column for oc4j_all_instances_rollup, prop =
		// oc4j_all_instances_rollup
		{ "oc4j_all_instances_rollup_processRequest_throughput", "OC4J Instances - Requests Per Second" },
		// property-column for oc4j_all_instances_rollup, prop =
		// oc4j_all_instances_rollup
		{ "oc4j_all_instances_rollup_session_active", "OC4J Instances - Active Sessions" },


		// Host - Process Summary for OC4J Instances
		// following table has suid = oc4j_opmn
		{ "oc4j_opmn_table", "Raw OPMN Metrics" },
		{ "oc4j_opmn_stable", "oc4j_opmn" },
		{ "oc4j_opmn_table_desc", "Metric Table" },


		// property-column for oc4j_opmn, prop = default_application_log
		{ "default_application_log_value_col_label", "default_application_log.value" },
		{ "default_application_log_value_col_sname", "default_application_log.value" },
		{ "default_application_log_value_col_desc", "Application log file path" },


		// property-column for oc4j_opmn, prop = ias_cluster
		{ "ias_cluster_value_col_label", "ias_cluster.value" },
		{ "ias_cluster_value_col_sname", "ias_cluster.value" },
		{ "ias_cluster_value_col_desc", "iAS cluster id" },


		// property-column for oc4j_opmn, prop = ias_instance
		{ "ias_instance_value_col_label", "ias_instance.value" },
		{ "ias_instance_value_col_sname", "ias_instance.value" },
		{ "ias_instance_value_col_desc", "iAS instance id" },


		// property-column for oc4j_opmn, prop = jms_log
		{ "jms_log_value_col_label", "jms_log.value" },
		{ "jms_log_value_col_sname", "jms_log.value" },
		{ "jms_log_value_col_desc", "JMS log file path" },


		// property-column for oc4j_opmn, prop = oc4j_instance
		{ "oc4j_instance_value_col_label", "oc4j_instance.value" },
		{ "oc4j_instance_value_col_sname", "oc4j_instance.value" },
		{ "oc4j_instance_value_col_desc", "OC4J instance id" },


		// property-column for oc4j_opmn, prop = oc4j_island
		{ "oc4j_island_value_col_label", "oc4j_island.value" },
		{ "oc4j_island_value_col_sname", "oc4j_island.value" },
		{ "oc4j_island_value_col_desc", "OC4J island id" },


		// property-column for oc4j_opmn, prop = opmn_group
		{ "opmn_group_value_col_label", "opmn_group.value" },
		{ "opmn_group_value_col_sname", "opmn_group.value" },
		{ "opmn_group_value_col_desc", "OPMN group id" },


		// property-column for oc4j_opmn, prop = opmn_sequence
		{ "opmn_sequence_value_col_label", "opmn_sequence.value" },
		{ "opmn_sequence_value_col_sname", "opmn_sequence.value" },
		{ "opmn_sequence_value_col_desc", "OPMN Sequence id" },


		// property-column for oc4j_opmn, prop = rmi_log
		{ "rmi_log_value_col_label", "rmi_log.value" },
		{ "rmi_log_value_col_sname", "rmi_log.value" },
		{ "rmi_log_value_col_desc", "RMI log file path" },


		// property-column for oc4j_opmn, prop = server_log
		{ "server_log_value_col_label", "server_log.value" },
		{ "server_log_value_col_sname", "server_log.value" },
		{ "server_log_value_col_desc", "Application server log file path" },


		// property-column for oc4j_opmn, prop = vmId
		{ "vmId_value_col_label", "vmId.value" },
		{ "vmId_value_col_sname", "vmId.value" },
		{ "vmId_value_col_desc", "vmId" },



		{ "Response_Status_down", "The application server instance is down" },
		{ "Response_Status_down_clear", "CLEARED - The application server instance is up" },
		{ "ApplicationResponse_Timing_sec", "The average response time for the application URL is {0} seconds" },
		{ "ApplicationResponse_Timing_sec_clear", "CLEARED - The average response time for the application URL is {0} seconds" },
       		{ "opmn_process_info_cpu_component", "CPU Utilization of {0} is {1}%" },
       		{ "opmn_process_info_cpu_component_clear", "CLEARED - CPU Utilization of {0} is {1}%" },
       		{ "opmn_process_info_memoryPercentage_component", "Memory Utilization of {0} is {1}%" },
       		{ "opmn_process_info_memoryPercentage_component_clear", "CLEARED - Memory Utilization of {0} is {1}%" },
											{ "ResourceUsage_cpu_component", "CPU Utilization is {0}%" },
       		{ "ResourceUsage_cpu_component_clear", "CLEARED - CPU Utilization is {0}%" },
       		{ "ResourceUsage_memoryPercentage_component", "Memory Utilization is {0}%" },
       		{ "ResourceUsage_memoryPercentage_component_clear", "CLEARED - Memory Utilization is {0}%" },
	};
}
