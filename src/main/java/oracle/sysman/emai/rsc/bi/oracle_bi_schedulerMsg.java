/*
 * Holds the English labels and alert texts for the BI Scheduler target as a ListResourceBundle
 * keyed by the constants in oracle_bi_schedulerMsgID. Its row set mirrors the Java host bundle key
 * for key, with target-specific names and down/up texts; the keys are the same strings, but each
 * bundle is loaded under its own base name. ResourceBundle asks getContents for the table on first
 * lookup and answers later getString calls from the map it built. oracle_bi_schedulerMsg_en adds
 * nothing, so English requests see exactly these rows.
 */
package oracle.sysman.emai.rsc.bi;

import java.util.ListResourceBundle;

/**
 * Must stay public and keep a public no-argument constructor, the implicit one here, so that
 * ResourceBundle.getBundle can instantiate it by reflection.
 */
public class oracle_bi_schedulerMsg extends ListResourceBundle {
	/**
	 * Hands back the static table directly; ListResourceBundle copies its pairs into an internal
	 * map when it first builds the lookup for a bundle instance.
	 */
	public Object[][] getContents() {
		return contents;
	}
	
	/**
	 * Rows are {key, text}. A null in either slot makes ListResourceBundle throw
	 * NullPointerException, a repeated key keeps the later text, and a key with no row makes
	 * getString throw MissingResourceException. Unlike the other names, the short name is
	 * "oracle_bi_sch" rather than the display name. Example: Response_Status_down_clear formatted
	 * with one argument gives "CLEARED -The Oracle BI Scheduler <arg> is up". The trailing comma
	 * after the last row is legal Java and adds no empty row, so new rows can be appended after
	 * it.
	 */
	static final Object[][] contents = {
		{oracle_bi_schedulerMsgID.EMAGENT_DEFAULT_MESSAGE, "The value of {0} is {1}"},
	    {oracle_bi_schedulerMsgID.EMAGENT_DEFAULT_MESSAGE_WITH_KEY, "The value of {0} for {1} is {2}"},
	    {oracle_bi_schedulerMsgID.EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE, "Alert for {0} is cleared"},
	    {oracle_bi_schedulerMsgID.EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE_WITH_KEY, "Alert for {0} for {1} is cleared"},
	    
	    {oracle_bi_schedulerMsgID.oracle_bi_sch_name, "Oracle BI Scheduler"},
	    {oracle_bi_schedulerMsgID.oracle_bi_sch_short_name, "oracle_bi_sch"},
	    {oracle_bi_schedulerMsgID.oracle_bi_sch_description, "Oracle BI Scheduler"},
	    
	    {oracle_bi_schedulerMsgID.Response, "Response"},
	    {oracle_bi_schedulerMsgID.Response_Status, "Response - Status"},
	    
	    {oracle_bi_schedulerMsgID.ResourceUsage, "Resource Usage"},
	    {oracle_bi_schedulerMsgID.resource_cpu_component, "CPU Usage (%)"},
	    {oracle_bi_schedulerMsgID.resource_memory_component, "Memory Usage (MB)"},
	    {oracle_bi_schedulerMsgID.resource_memoryPercentage_component, "Memory Usage (%)"},
	    {oracle_bi_schedulerMsgID.resource_cpu_other, "Other CPU Usage (%)"},
	    {oracle_bi_schedulerMsgID.resource_cpu_idle, "CPU Idle Time (%)"},
	    {oracle_bi_schedulerMsgID.resource_memory_other, "Other Memory Usage (MB)"},
	    {oracle_bi_schedulerMsgID.resource_memoryPercentage_other, "Other Memory Usage (%)"},
	    {oracle_bi_schedulerMsgID.resource_memory_free, "Free Memory (MB)"},
	    {oracle_bi_schedulerMsgID.resource_memoryPercentage_free, "Free Memory (%)"},
	    {oracle_bi_schedulerMsgID.resource_memory_total, "Total Memory (MB)"},
	    {oracle_bi_schedulerMsgID.resource_upTime, "Up Time (ms since Epoch)"},
	    {oracle_bi_schedulerMsgID.resource_startTime, "Start Time (ms since Epoch)"},
	    
	    {oracle_bi_schedulerMsgID.app_log_file_monitoring, "Log File Monitoring"},
	    {oracle_bi_schedulerMsgID.app_log_file_name, "Log File Name"},
	    {oracle_bi_schedulerMsgID.app_log_file_match_pattern, "Match Pattern"},
	    {oracle_bi_schedulerMsgID.app_log_file_ignore_pattern, "Ignore Pattern"},
	    {oracle_bi_schedulerMsgID.app_log_file_timestamp, "Time Stamp"},
	    {oracle_bi_schedulerMsgID.app_log_file_match_count, "Log File Pattern Matched Line Count"},
	    {oracle_bi_schedulerMsgID.app_log_file_message, "Log File Pattern Matched Content"},
	    {oracle_bi_schedulerMsgID.app_log_file_first_occur_time, "First Occurrence"},
	    {oracle_bi_schedulerMsgID.app_log_file_last_occur_time, "Last Occurrence"},
	    
	    {oracle_bi_schedulerMsgID.DisplayName, "Display Name"},
	    {oracle_bi_schedulerMsgID.ServerNames, "Server Name"},
	    {oracle_bi_schedulerMsgID.monMode_iprop, "Monitoring mode"},
	    {oracle_bi_schedulerMsgID.OracleInstance, "Oracle Instance Home"},
	    {oracle_bi_schedulerMsgID.DOMAIN_HOME, "Domain Home"},
	    {oracle_bi_schedulerMsgID.CanonicalPath, "Canonical Path"},
	    {oracle_bi_schedulerMsgID.Version, "Version"},
	    {oracle_bi_schedulerMsgID.LifeCycleMBeanName_prop, "Life Cycle MBean Name"},

	    {oracle_bi_schedulerMsgID.Response_Status_down, "The Oracle BI Scheduler {0} is down"},
	    {oracle_bi_schedulerMsgID.Response_Status_down_clear, "CLEARED -The Oracle BI Scheduler {0} is up"},
	    {oracle_bi_schedulerMsgID.BI_Resources_CPU, "CPU Utilization is {0}%"},
	    {oracle_bi_schedulerMsgID.BI_Resources_CPU_clear, "CLEARED - CPU Utilization is {0}%"},
	    {oracle_bi_schedulerMsgID.BI_Resources_Memory, "Memory Utilization is {0}KB"},
	    {oracle_bi_schedulerMsgID.BI_Resources_Memory_clear, "CLEARED - Memory Utilization is {0}KB"},
	    {oracle_bi_schedulerMsgID.app_log_file_match_count_cond, "{0}. {1} crossed warning ({2}) or critical ({3}) threshold."},
	    {oracle_bi_schedulerMsgID.app_log_file_match_count_cond_clear, "CLEARED - {0}. {1} crossed warning ({2}) or critical ({3}) threshold."},

	    // Strings for config file changes metric group
	    {oracle_bi_schedulerMsgID.DATA_SOURCE_NAME, "Data Source"},
	    {oracle_bi_schedulerMsgID.EXPR_TYPE, "Expression Type"},
	    {oracle_bi_schedulerMsgID.SOURCE_ORDER, "Source Order"},
	    {oracle_bi_schedulerMsgID.EXPR_VALUE, "Generated by"},
	    {oracle_bi_schedulerMsgID.FULL_PATH, "Full Path"},
	    {oracle_bi_schedulerMsgID.CONTENTS_SIZE, "Data Size"},
	    {oracle_bi_schedulerMsgID.HASH, "Hash"},
	    {oracle_bi_schedulerMsgID.CONTENTS, "Contents"},
	    {oracle_bi_schedulerMsgID.COLLECTION_ERROR_MSG, "Collection Error"},
	};
	//DO NOT ADD ANYTHING BELOW THIS LINE
}
