/*
 * Supplies the English display texts for an OC4J JVM monitoring target as a Java resource bundle:
 * names for the target and its metric groups, column labels, instance-property names and alert
 * message patterns. Callers look up a text by its key through ResourceBundle. ListResourceBundle
 * calls getContents to get the key/value table and builds its lookup from it, so the single static
 * array is the only state. Alert patterns carry numbered placeholders that the caller fills in,
 * and each alert comes as a pair of a raise text and a clear text.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * ResourceBundle finds this class by using its fully qualified name as a bundle base name.
 * Standard lookup would take locale-specific texts from classes that add a locale suffix to this
 * name, and falls back to this class for any key they lack. A key missing from this class and from
 * every variant makes getString throw MissingResourceException, so renaming a key here means
 * changing every caller that asks for it.
 */
public class oc4jjvmMsg extends ListResourceBundle
{

  /**
   * Returns the shared static table itself, not a copy. ListResourceBundle reads it once, when it
   * first builds its lookup map for a bundle instance, so later changes to the array's elements
   * are not seen by an instance that is already loaded. Each row must be a two-element pair with a
   * String key and a non-null value. Otherwise the lookup cannot be built, and ListResourceBundle
   * throws NullPointerException for a null key or value.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Keys fall into groups: generic default alert texts, the target's names, labels for the
   * web-module, EJB-module, application and instance rollup metrics, JVM runtime metrics, instance
   * properties, and alert messages. The instance group adds _short variants as compact labels.
   * Under the Alerts comment, each key has a matching _clear key that repeats the text behind a
   * CLEARED - prefix with the same placeholders, so the two must keep the same argument order. For
   * example, general_metrics_wmr_session_active filled with web1, app1 and 5 gives: The number of
   * active sessions for web module web1, application app1 is 5.
   */
  static final Object[][] contents = new Object[][] {
    {"EMAGENT_DEFAULT_MESSAGE", "The value of {0} is {1}"},
    {"EMAGENT_DEFAULT_MESSAGE_WITH_KEY", "The value of {0} for {1} is {2}"},
    {"EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE",
     "Alert for {0} is cleared"},
    {"EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE_WITH_KEY",
     "Alert for {0} for {1} is cleared"},
     

    {"oc4j_jvm_OC4JJVMNLSID", "OC4J JVM"},
    {"oc4j_jvm_OC4JJVMShortName", "OC4J JVM"},   
    {"oc4j_jvm_OC4JJVMDescription", "OC4J JVM"},
    {"oc4j_jvm_Response", "Response"},
    {"oc4j_jvm_Status", "Status"},


    {"oc4j_jvm_web_module_rollup", "OC4J JVM Web Module Metrics"},
    {"oc4j_jvm_web_module_rollup_name", "Web Module Name"},
    {"oc4j_jvm_web_module_application_name", "Application Name"},
    {"oc4j_jvm_web_module_rollup_session_active", "Web Module - Active Sessions"},
    {"oc4j_jvm_web_module_rollup_processRequest_active", "Web Module - Active Requests"},
    {"oc4j_jvm_web_module_rollup_processRequest_time", "Web Module - Request Processing Time (seconds)"},
    {"oc4j_jvm_web_module_rollup_processRequest_throughput", "Web Module - Requests Per Second"},
    {"oc4j_jvm_web_module_rollup_processRequest_completed", "Web Module - Requests Completed"},
    {"oc4j_jvm_web_module_rollup_classLoad_time", "Web Module - Class Load Time (seconds)"},
    {"oc4j_jvm_web_module_rollup_client_time", "Web Module - Client Time (seconds)"},


    {"oc4j_jvm_ejb_module_rollup", "OC4J JVM EJB Module Metrics"},
    {"oc4j_jvm_ejb_module_rollup_name", "EJB Module Name"},
    {"oc4j_jvm_ejb_module_rollup_app_name", "Application Name"},
    {"oc4j_jvm_ejb_module_rollup_ejbMethod_active", "EJB Module - Active Methods"},
    {"oc4j_jvm_instance_rollup_ejbMethod_time_EJB_M", "EJB Module - Method Execution Time (seconds)"},
    {"oc4j_jvm_ejb_module_rollup_ejbMethod_thoughput", "EJB Module - Method Execution Rate (per second)"},



    {"oc4j_jvm_ear_rollup", "OC4J JVM Application Metrics"},
    {"oc4j_jvm_ear_rollup_name", "Application Name"},
    {"oc4j_jvm_ear_rollup_session_active", "Application - Active Sessions"},
    {"oc4j_jvm_ear_rollup_processRequest_active", "Application - Active Requests"},
    {"oc4j_jvm_ear_rollup_processRequest_time", "Application - Request Processing Time (seconds)"},
    {"oc4j_jvm_ear_rollup_processRequest_throughput", "Application - Requests Per Second"},
    {"oc4j_jvm_ear_rollup_ejbMethod_active", "Application - Active EJB Methods"},
    {"oc4j_jvm_instance_rollup_ejbMethod_time_App", "Application - EJB Method Execution Time (seconds)"},
    {"oc4j_jvm_ear_rollup_ejbMethod_time", "Application - EJB Method Execution Rate (per second)"},



    {"oc4j_jvm_instance_rollup", "OC4J JVM Instance Metrics"},
    {"oc4j_jvm_rollup_cpu_value", "OC4J JVM - CPU Usage (%)"},  
    {"oc4j_jvm_rollup_memory_value", "OC4J JVM - Memory Usage (MB)"},
    {"oc4j_jvm_instance_rollup_heap_value", "OC4J JVM Instance - Heap Usage (MB)"},
    {"oc4j_jvm_rollup_thread_active", "OC4J JVM - Active Threads"},
	{"oc4j_jvm_instance_rollup_startTime_value", "OC4J JVM Instance - Start Time (ms since Epoch)"},
	{"oc4j_jvm_instance_rollup_session_active", "OC4J JVM Instance - Active Sessions"},
    {"oc4j_jvm_instance_rollup_session_active_short", "Active Sessions"},
	{"oc4j_jvm_instance_rollup_processRequest_active", "OC4J JVM Instance - Active Requests"},
    {"oc4j_jvm_instance_rollup_processRequest_active_short", "Active Requests"},
	{"oc4j_jvm_instance_rollup_processRequest_time", "OC4J JVM Instance - Request Processing Time (seconds)"},
    {"oc4j_jvm_instance_rollup_processRequest_time_short", "Request Time (sec)"},
    {"oc4j_jvm_instance_rollup_processRequest_throughput", "OC4J JVM Instance - Requests Per Second"},
	{"oc4j_jvm_instance_rollup_processRequest_throughput_short", "Requests Per Second"},
	{"oc4j_jvm_instance_rollup_ejbMethod_active_OC4JI", "OC4J JVM Instance - Active EJB Methods"},
    {"oc4j_jvm_instance_rollup_ejbMethod_active", "Active EJB Methods"},
	{"oc4j_jvm_instance_rollup_ejbMethod_time_OC4J_I", "OC4J JVM Instance - EJB Method Execution Time (seconds)"},
    {"oc4j_jvm_instance_rollup_ejbMethod_time_short", "EJB Method Time(sec)"},
    {"oc4j_jvm_instance_rollup_ejbMethod_throughput", "OC4J JVM Instance - EJB Method Execution Rate (per second)"},
	{"oc4j_jvm_instance_rollup_ejbMethod_throughput_short", "EJBs Per Second"},
	{"oc4j_jvm_instance_rollup_jdbcConnections_active", "OC4J JVM Instance - Open JDBC Connections"},
    {"oc4j_jvm_instance_rollup_jdbcConnections_active_short", "JDBC Connections"},
	{"oc4j_jvm_instance_rollup_jdbcConnections_total", "OC4J JVM Instance - Total JDBC Connections"},
	{"oc4j_jvm_instance_rollup_transactions_active", "OC4J JVM Instance - Active Transactions"},
	{"oc4j_jvm_instance_rollup_transactions_committed", "OC4J JVM Instance - Committed Transactions"},
	{"oc4j_jvm_instance_rollup_transactions_aborted", "OC4J JVM Instance - Aborted Transactions"},
    
  
    {"oc4j_jvm_CompilationTime", "Compilation Time"},
    {"oc4j_jvm_TotalCompilationTimeInMillisecs", "Compilation Time Since Startup (ms)"},
    {"oc4j_jvm_millisec", "millisec"},
    {"oc4j_jvm_TotalCompilationTimeInSecs", "Compilation Time Since Startup (seconds)"},
    {"oc4j_jvm_sec", "sec"},

    {"oc4j_jvm_MemoryUsage", "Memory Usage"},
    {"oc4j_jvm_HeapMemoryUsageInBytes", "Heap Memory Usage (Bytes)"},
    {"oc4j_jvm_NonHeapMemoryUsageInBytes", "Non-Heap Memory Usage (Bytes)"},
    {"oc4j_jvm_bytes", "Bytes"},
    {"oc4j_jvm_ObjectPendingFinalizationCount", "Objects Pending Finalization"},
    {"oc4j_jvm_HeapMemoryUsageInMBytes", "Heap Memory Usage (MB)"},
    {"oc4j_jvm_NonHeapMemoryUsageInMBytes", "Non-Heap Memory Usage (MB)"},
    {"oc4j_jvm_mbytes", "MBytes"},

    {"oc4j_jvm_ClassLoading", "Class Loading"},
    {"oc4j_jvm_CurrentLoadedClassCount", "Classes Currently Loaded"},
    {"oc4j_jvm_TotalLoadedClassCount", "Classes Loaded Since Startup"},
    {"oc4j_jvm_UnloadedClassCount", "Classes Unloaded Since Startup"},
    {"oc4j_jvm_MemoryPools", "Memory Pools"},
    {"oc4j_jvm_Name", "Name"},
    {"oc4j_jvm_UsageInBytes", "Memory Pool - Current Usage (Bytes)"},
    {"oc4j_jvm_PeakUsageInBytes", "Memory Pool - Peak Usage (Bytes)"},
    {"oc4j_jvm_UsageInMBytes", "Memory Pool - Current Usage (MB)"},
    {"oc4j_jvm_PeakUsageInMBytes", "Memory Pool - Peak Usage (MB)"},
    {"oc4j_jvm_GarbageCollectors", "Garbage Collectors"},
    {"oc4j_jvm_NumberOfCollections", "Garbage Collector - Garbage Collection Invocations Since Startup"},
    {"oc4j_jvm_TotalCollectionTimeInMillisecs", "Garbage Collector - Execution Time Since Startup (ms)"},
    {"oc4j_jvm_TotalCollectionTimeInSecs", "Garbage Collector - Execution Time Since Startup (seconds)"},

    {"oc4j_jvm_Threads", "Threads"},
    {"oc4j_jvm_ThreadCount", "Active Threads"},
    {"oc4j_jvm_DaemonThreadCount", "Active Daemon Threads"},
    {"oc4j_jvm_TotalStartedThreadCount", "Threads Started Since Startup"},
    {"oc4j_jvm_PeakThreadCount", "Peak Thread Count"},
    {"oc4j_jvm_DeadlockedThreadCount", "Deadlocked Thread Count"},
    {"oc4j_jvm_raw_Threads", "Raw Threads"},
    {"oc4j_jvm__raw_ThreadCount", "ThreadCount"},
    {"oc4j_jvm_raw_DaemonThreadCount", "DaemonThreadCount"},
    {"oc4j_jvm_raw_TotalStartedThreadCount", "TotalStartedThreadCount"},
    {"oc4j_jvm_raw_PeakThreadCount", "PeakThreadCount"},
    {"oc4j_jvm_DeadlockedThreads", "DeadlockedThreads"},
    {"oc4j_jvm_threadId", "threadId"},

	 //instance properties
	
    {"oc4j_jvm_dms_HTTPMachine_iprop", "Machine name"},
    {"oc4j_jvm_URI", "URI"},
    {"oc4j_jvm_dms_OracleHome_iprop", "OracleHome"},
    {"OracleBinaryHome_iprop", "Oracle Binary Home"},

    {"oc4j_jvm_oc4jInstanceName_iprop", "OC4JInstanceName"},
    {"oc4j_jvm_jvmId_iprop",            "JVMId"},
    {"oc4j_jvm_mgmtWebSite_iprop",        "MgmtWebSite"},
	//Alerts
     
    {"Status_cond", "OC4J JVM is down"},
    {"Status_cond_clear", "CLEARED - OC4J JVM is down"},
    {"jvm_cpu_value", "CPU Utilization is {0}% "}, 	
    {"jvm_cpu_value_clear", "CLEARED - CPU Utilization is {0}% "},
    {"jvm_memory_value", "Memory Utilization is {0} MB "},
    {"jvm_memory_value_clear", "CLEARED - Memory Utilization is {0} MB "},
    {"jvm_heap_value", "Heap Usage is {0} MB "},
    {"jvm_heap_value_clear", "CLEARED - Heap Usage is {0} MB "},
    {"general_metrics_ir_session_active", "The number of active sessions is {0}"},
    {"general_metrics_ir_session_active_clear", "CLEARED - The number of active sessions is {0}"},
    {"general_metrics_ir_processRequest_active", "The number of active servlets and JSPs is {0}"},
    {"general_metrics_ir_processRequest_active_clear", "CLEARED - The number of active servlets and JSPs is {0}"},
    {"general_metrics_ir_processRequest_time", "The average processing time for a servlet or JSP is {0} seconds"},
    {"general_metrics_ir_processRequest_time_clear", "CLEARED - The average processing time for a servlet or JSP is {0} seconds"},
    {"general_metrics_ir_ejbMethod_active", "The number of active EJB methods is {0}"},
    {"general_metrics_ir_ejbMethod_active_clear", "CLEARED - The number of active EJB methods is {0}"},
    {"general_metrics_ir_ejbMethod_time", "The average execution time for an EJB method is {0} seconds"},
    {"general_metrics_ir_ejbMethod_time_clear", "CLEARED - The average execution time for an EJB method is {0} seconds"},
    {"general_metrics_ir_jdbcConnections_active", "The number of active JDBC connections is {0}"},
    {"general_metrics_ir_jdbcConnections_active_clear", "CLEARED - The number of active JDBC connections is {0}"},
    {"general_metrics_ir_transactions_active", "The number of active transactions is {0}"},
    {"general_metrics_ir_transactions_active_clear", "CLEARED - The number of active transactions is {0}"},
    {"general_metrics_ear_session_active", "The number of active sessions for application {0} is {1}"},
    {"general_metrics_ear_session_active_clear", "CLEARED - The number of active sessions for application {0} is {1}"},
    {"general_metrics_ear_processRequest_active", "The number of active servlets and JSPs for application {0} is {1}"},
    {"general_metrics_ear_processRequest_active_clear", "CLEARED - The number of active servlets and JSPs for application {0} is {1}"},
    {"general_metrics_ear_processRequest_time", "The average processing time for a servlet or JSP for application {0} is {1} seconds"},
    {"general_metrics_ear_processRequest_time_clear", "CLEARED - The average processing time for a servlet or JSP for application {0} is {1} seconds"},
    {"general_metrics_ear_ejbMethod_active", "The number of active EJB methods for application {0} is {1}"},
    {"general_metrics_ear_ejbMethod_active_clear", "CLEARED - The number of active EJB methods for application {0} is {1}"},
    {"general_metrics_ear_ejbMethod_time", "The average execution time for an EJB method for application {0} is {1} seconds"},
    {"general_metrics_ear_ejbMethod_time_clear", "CLEARED - The average execution time for an EJB method for application {0} is {1} seconds"},
    {"general_metrics_wmr_session_active", "The number of active sessions for web module {0}, application {1} is {2}"},
    {"general_metrics_wmr_session_active_clear", "CLEARED - The number of active sessions for web module {0}, application {1} is {2}"},
    {"general_metrics_wmr_processRequest_active", "The number of active servlets and JSPs for web module {0}, application {1} is {2}"},
    {"general_metrics_wmr_processRequest_active_clear", "CLEARED - The number of active servlets and JSPs for web module {0}, application {1} is {2}"},
    {"general_metrics_wmr_processRequest_time", "The average processing time for a servlet or JSP for web module {0}, application {1} is {2} seconds"},
    {"general_metrics_wmr_processRequest_time_clear", "CLEARED - The average processing time for a servlet or JSP for web module {0}, application {1} is {2} seconds"},
    {"general_metrics_emr_ejbMethod_active", "The number of active EJB methods for EJB module {0}, application {1} is {2}"},
    {"general_metrics_emr_ejbMethod_active_clear", "CLEARED - The number of active EJB methods for EJB module {0}, application {1} is {2}"},
    {"general_metrics_emr_ejbMethod_time", "The average execution time for an EJB method for EJB module {0}, application {1} is {2} seconds"},
    {"general_metrics_emr_ejbMethod_time_clear", "CLEARED - The average execution time for an EJB method for EJB module {0}, application {1} is {2} seconds"},
    {"jvm_heap_value_msg", "Heap Memory is {0} MB"},
    {"jvm_heap_value_msg_clear", "CLEARED - Heap Memory is {0} MB"},
    {"jvm_non_heap_value_msg", "Non-Heap Memory is {0} MB"},
    {"jvm_non_heap_value_msg_clear", "CLEARED - Non-Heap Memory is {0} MB"},
    {"jvm_classes_loaded_msg", "The OC4J JVM has {0} classes loaded"},
    {"jvm_classes_loaded_msg_clear", "CLEARED - The OC4J JVM has {0} classes loaded"},
    {"jvm_mpool_usage_msg", "The Memory Pool {0} is using {1} MB"},
    {"jvm_mpool_usage_msg_clear", "CLEARED - The Memory Pool {0} is using {1} MB"},
    {"jvm_gc_numcols_msg", "The Garbage Collector {0} has been invoked {1} times since Startup"},
    {"jvm_gc_numcols_msg_clear", "CLEARED - The Garbage Collector {0} has been invoked {1} times since Startup"},
    {"oc4jjvm_threads_started_msg", "OC4J JVM has {0} threads active"},
    {"oc4jjvm_threads_started_msg_clear", "CLEARED - OC4J JVM has {0} threads active"},
    {"oc4jjvm_threads_deadlocked_msg", "OC4J JVM has {0} deadlocked threads"},
	{"oc4jjvm_threads_deadlocked_msg_clear", "CLEARED - OC4J JVM has {0} deadlocked threads"},
  };
}
