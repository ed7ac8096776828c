/*
 * Supplies the English display strings for one monitored target type as a Java ListResourceBundle.
 * A fixed table pairs each key constant from oracle_bi_java_hostMsgID with its text, and
 * getContents hands that table to the ResourceBundle machinery, which builds its own key lookup
 * from it the first time a string is asked for. Strings holding {0}, {1} and so on are patterns
 * whose arguments are filled in by whoever formats them; the bundle only stores them. The empty
 * _en subclass inherits this same table, so English-locale lookups and base-name fallback both
 * resolve to these strings.
 */
package oracle.sysman.emai.rsc.bi;

import java.util.ListResourceBundle;

/**
 * Loaded by name through ResourceBundle.getBundle, which needs the class and a no-argument
 * constructor to be public; here the implicit constructor serves.
 */
public class oracle_bi_java_hostMsg extends ListResourceBundle {
	/**
	 * Returns the shared static array itself, not a copy; ListResourceBundle reads it when it
	 * first builds the key lookup for a bundle instance.
	 */
	public Object[][] getContents() {
		return contents;
	}
	
	/**
	 * Each row is {key, text}, and ListResourceBundle throws NullPointerException if either is
	 * null; if two rows share a key, the later row's text is the one kept. A key with no row makes
	 * getString throw MissingResourceException. Example:
	 * getString(oracle_bi_java_hostMsgID.Response_Status_down) yields "The Oracle BI Java Host {0}
	 * is down", and formatting that with one argument fills {0}. Each _clear key pairs with the
	 * key of the same stem and takes the same number of arguments. The last row has no trailing
	 * comma, so one must be added before a new row is appended.
	 */
	static final Object[][] contents = {
		{oracle_bi_java_hostMsgID.EMAGENT_DEFAULT_MESSAGE, "The value of {0} is {1}"},
	    {oracle_bi_java_hostMsgID.EMAGENT_DEFAULT_MESSAGE_WITH_KEY, "The value of {0} for {1} is {2}"},
	    {oracle_bi_java_hostMsgID.EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE, "Alert for {0} is cleared"},
	    {oracle_bi_java_hostMsgID.EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE_WITH_KEY, "Alert for {0} for {1} is cleared"},
	    
	    {oracle_bi_java_hostMsgID.oracle_bi_java_host_Name, "Oracle BI JavaHost"},
	    {oracle_bi_java_hostMsgID.oracle_bi_java_host_ShortName, "Oracle BI JavaHost"},
	    {oracle_bi_java_hostMsgID.oracle_bi_java_host_Description, "Oracle BI JavaHost"},
	    
	    {oracle_bi_java_hostMsgID.Response, "Response"},
	    {oracle_bi_java_hostMsgID.Response_Status, "Response - Status"},
	    
	    {oracle_bi_java_hostMsgID.ResourceUsage, "Resource Usage"},
	    {oracle_bi_java_hostMsgID.resource_cpu_component, "CPU Usage (%)"},
	    {oracle_bi_java_hostMsgID.resource_memory_component, "Memory Usage (MB)"},
	    {oracle_bi_java_hostMsgID.resource_memoryPercentage_component, "Memory Usage (%)"},
	    {oracle_bi_java_hostMsgID.resource_cpu_other, "Other CPU Usage (%)"},
	    {oracle_bi_java_hostMsgID.resource_cpu_idle, "CPU Idle Time (%)"},
	    {oracle_bi_java_hostMsgID.resource_memory_other, "Other Memory Usage (MB)"},
	    {oracle_bi_java_hostMsgID.resource_memoryPercentage_other, "Other Memory Usage (%)"},
	    {oracle_bi_java_hostMsgID.resource_memory_free, "Free Memory (MB)"},
	    {oracle_bi_java_hostMsgID.resource_memoryPercentage_free, "Free Memory (%)"},
	    {oracle_bi_java_hostMsgID.resource_memory_total, "Total Memory (MB)"},
	    {oracle_bi_java_hostMsgID.resource_upTime, "Up Time (ms since Epoch)"},
	    {oracle_bi_java_hostMsgID.resource_startTime, "Start Time (ms since Epoch)"},
	    
	    {oracle_bi_java_hostMsgID.app_log_file_monitoring, "Log File Monitoring"},
	    {oracle_bi_java_hostMsgID.app_log_file_name, "Log File Name"},
	    {oracle_bi_java_hostMsgID.app_log_file_match_pattern, "Match Pattern"},
	    {oracle_bi_java_hostMsgID.app_log_file_ignore_pattern, "Ignore Pattern"},
	    {oracle_bi_java_hostMsgID.app_log_file_timestamp, "Time Stamp"},
	    {oracle_bi_java_hostMsgID.app_log_file_match_count, "Log File Pattern Matched Line Count"},
	    {oracle_bi_java_hostMsgID.app_log_file_message, "Log File Pattern Matched Content"},
	    {oracle_bi_java_hostMsgID.app_log_file_first_occur_time, "First Occurrence"},
	    {oracle_bi_java_hostMsgID.app_log_file_last_occur_time, "Last Occurrence"},
	    
	    {oracle_bi_java_hostMsgID.DisplayName, "Display Name"},
	    {oracle_bi_java_hostMsgID.monMode_iprop, "Monitoring mode"},
	    {oracle_bi_java_hostMsgID.ServerNames, "Server Name"},
	    {oracle_bi_java_hostMsgID.OracleInstance, "Oracle Instance Home"},
	    {oracle_bi_java_hostMsgID.DOMAIN_HOME, "Domain Home"},
	    {oracle_bi_java_hostMsgID.CanonicalPath, "Canonical Path"},
	    {oracle_bi_java_hostMsgID.Version, "Version"},
	    {oracle_bi_java_hostMsgID.LifeCycleMBeanName_prop, "Life Cycle MBean Name"},
	   
	    {oracle_bi_java_hostMsgID.Response_Status_down, "The Oracle BI Java Host {0} is down"},
	    {oracle_bi_java_hostMsgID.Response_Status_down_clear, "CLEARED -The Oracle BI Java Host {0} is up"},
	    {oracle_bi_java_hostMsgID.BI_Resources_CPU, "CPU Utilization is {0}%"},
	    {oracle_bi_java_hostMsgID.BI_Resources_CPU_clear, "CLEARED - CPU Utilization is {0}%"},
	    {oracle_bi_java_hostMsgID.BI_Resources_Memory, "Memory Utilization is {0}KB"},
	    {oracle_bi_java_hostMsgID.BI_Resources_Memory_clear, "CLEARED - Memory Utilization is {0}KB"},
	    {oracle_bi_java_hostMsgID.app_log_file_match_count_cond, "{0}. {1} crossed warning ({2}) or critical ({3}) threshold."},
	    {oracle_bi_java_hostMsgID.app_log_file_match_count_cond_clear, "CLEARED - {0}. {1} crossed warning ({2}) or critical ({3}) threshold."},
	    
	    // Strings for config file changes metric group
	    {oracle_bi_java_hostMsgID.DATA_SOURCE_NAME, "Data Source"},
	    {oracle_bi_java_hostMsgID.EXPR_TYPE, "Expression Type"},
	    {oracle_bi_java_hostMsgID.SOURCE_ORDER, "Source Order"},
	    {oracle_bi_java_hostMsgID.EXPR_VALUE, "Generated by"},
	    {oracle_bi_java_hostMsgID.FULL_PATH, "Full Path"},
	    {oracle_bi_java_hostMsgID.CONTENTS_SIZE, "Data Size"},
	    {oracle_bi_java_hostMsgID.HASH, "Hash"},
	    {oracle_bi_java_hostMsgID.CONTENTS, "Contents"},
	    {oracle_bi_java_hostMsgID.COLLECTION_ERROR_MSG, "Collection Error"}
	};
	//DO NOT ADD ANYTHING BELOW THIS LINE
}
