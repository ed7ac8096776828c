/*
 * Maps string keys to English display text for monitoring a JBoss server. The text covers metric
 * group and column labels with their descriptions, credential and target property field names, and
 * alert messages, each paired with a "CLEARED -" variant. The only code is getContents, which
 * hands the static contents table to ListResourceBundle. That class builds its lookup map from the
 * table, so all behaviour comes from the key/value pairs. Keys match exactly, including case and
 * whitespace, so "name" and "NAME" are separate entries.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * Resource bundle holding the English display text for JBoss target metrics, credentials and alert
 * messages. Callers find it through ResourceBundle.getBundle using this fully qualified class name
 * as the base name, so renaming the class or moving the package stops those lookups from finding
 * it. Locale variants named with a suffix such as _fr fall back to this class for any key they do
 * not define, so every key used anywhere must exist here.
 */
public class jboss_j2eeserverMsg extends ListResourceBundle
{
  /**
   * ListResourceBundle calls this once, on the first lookup, and copies the pairs into its own
   * map. Changes made to the array after that point are not seen by this bundle instance.
   */
  public Object[][] getContents()
  {
    // Returns the shared static array itself, not a copy. Any caller that writes into it changes
    // the text for every later reader of the array.
    return contents;
  }
  
  /**
   * Each row is a two-element array holding a key String and then its value String, and
   * ListResourceBundle throws NullPointerException while loading if either is null. Row order
   * plays no part in lookup because the rows are copied into a map, and a later row with the same
   * key replaces an earlier one. Each alert key pairs with a _clear key whose value repeats the
   * alert text after "CLEARED - " with the same placeholders, so both take the same arguments. For
   * example, "JVMThreads_CurrentThreadCount_ALERT" filled with 250 reads "The number of active
   * threads running in JVM is 250."
   */
  static final Object[][] contents = 
  {
    /**
     * Default Metric Text and NOROW clear message for emagent
     **/
    {"EMAGENT_DEFAULT_MESSAGE", "The value of {0} is {1}"},
    {"EMAGENT_DEFAULT_MESSAGE_WITH_KEY", "The value of {0} for {1} is {2}"},
    {"EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE", "Alert for {0} is cleared"},
    {"EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE_WITH_KEY", "Alert for {0} for {1} is cleared"},

    /** Metric Group Labels and Descriptions **/
    {"jboss_label", "JBoss Application Server"},
    {"jboss_name", "JBoss Server"},
    {"jboss_desc", "JBoss Server Description"},
    {"jboss_response", "Response"},
    {"jbossstatus", "UpDown Status"},
    {"jboss_rusage", "JVM Memory Usage"},
    {"JBOSS_MEMORY_RESOURCE_USAGE_DESC", "Metrics for JVM Heap and Non-Heap Memory usage"},
    
   {"JVM_MEMORY_OBJECTS_TO_FINALIZE_LABEL", "JVM Memory - Objects Pending Finalization" },
   {"JVM_MEMORY_OBJECTS_TO_FINALIZE_DESC", "The number of objects waiting to be finalized in memory"},
	
  {"svr_heap_memorymb", "JVM Memory - Heap Memory Usage (MB)"},
    {"JVM_HEAP_MEMORY_USAGE_DESC", "The amount of memory being used in the heap (MB)"},

  {"svr_ttlheap_mb", "JVM Memory - Total Heap Memory Usage (MB)"},
    {"JVM_TOTAL_HEAP_MEMORY_DESC", "The maximum amount of heap memory available for JVM (MB)"},

  {"free_heap_memory_percentage", "JVM Memory - Free Heap Memory (%)"},
    {"JVM_FREE_HEAP_MEMORY_PER_DESC", "The current free heap memory percentage with respect to the maximum heap memory available"},

  {"JVM_NON_HEAP_MEMORY_USAGE_LABEL", "JVM Memory - Non-Heap Memory Usage (MB)"   },
	{"JVM_NON_HEAP_MEMORY_USAGE_DESC", "The amount of non-heap memory being used in JVM(MB)"},

  {"JVM_TOTAL_NON_HEAP_MEMORY_USAGE_LABEL", "JVM Memory - Total Non-Heap Memory Usage (MB)"},
  {"JVM_TOTAL_NON_HEAP_MEMORY_USAGE_DESC", "The maximum amount of non-heap memory available to use for JVM (MB)"},
	
  {"JVM_FREE_NON_HEAP_MEMORY_PER_LABEL", "JVM Memory - Free Non-Heap Memory (%)"},
	{"JVM_FREE_NON_HEAP_MEMORY_PER_DESC", "The current free non-heap memory percentage with respect to the maximum non-heap memory available"},

  {"JVM_MEMORY_POOL_METRICS_LABEL", "JVM Memory Pools"},
  {"JVM_MEMORY_POOL_METRICS_DESC", "Metrics for memory usage in JVM Memory pools"},

  {"JVM_MEMORY_POOL_NAME_LABEL", "Name"},
  {"JVM_MEMORY_POOL_NAME_DESC", "Name of the JVM Memory Pool"},

  {"JVM_MEMORY_POOL_TYPE_LABEL", "Memory Pool - Type"},
  {"JVM_MEMORY_POOL_TYPE_DESC", "Type of the JVM Memory Pool"},

  {"JVM_MEMORY_POOL_USAGE_CURRENT_LABEL", "Memory Pool - Current Usage (MB)"},
	{"JVM_MEMORY_POOL_USAGE_CURRENT_DESC", "The amount of memory currently being used in the Memory Pool (MB)."},
	
	{"JVM_MEMORY_POOL_USAGE_PERCENTAGE_LABEL", "Memory Pool - Percentage Usage (%)"},
	{"JVM_MEMORY_POOL_USAGE_PERCENTAGE_DESC", "The current memory usage percentage with respect to the maximum memory available in the memory pool(%)."},
	
  {"JVM_MEMORY_POOL_PEAK_USAGE_LABEL", "Memory Pool - Peak Usage (MB)"},
  {"JVM_MEMORY_POOL_PEAK_USAGE_DESC", "The peak memory usage of the Memory Pool since JVM started (MB)."},
	
  {"JVM_HEAP_MEMORY_POOL_AFTER_GC_LABEL", "JVM Heap Memory Pool after GC"},
  {"JVM_HEAP_MEMORY_POOL_AFTER_GC_DESC", "JVM Heap Memory Pool memory usage metrics after garbage collection"},
  
  {"JVM_HEAP_MEM_POOL_AFTERGC_GC_NAME_LABEL", "JVM Garbage collector - Name"},
  {"JVM_HEAP_MEM_POOL_AFTERGC_GC_NAME_DESC", "Name of the Garbage collector"},

  {"JVM_HEAP_MEM_POOL_AFTERGC_LABEL", "Memory Pool"},
  {"JVM_HEAP_MEM_POOL_AFTERGC_DESC", "Name of the memory pool"},


  {"JVM_HEAP_MEM_POOL_USAGE_AFTER_GC_LABEL", "Memory usage after GC (MB)"},
	{"JVM_HEAP_MEM_POOL_USAGE_AFTER_GC_DESC", "The amount of memory being used by the memory pool after the last garbage collection (MB)"},
	
  {"JVM_MEMORY_POOL_PER_USAGE_AFTER_GC_LABEL", "Percentage Memory usage after GC (%)"},
	{"JVM_MEMORY_POOL_PER_USAGE_AFTER_GC_DESC", "Percentage memory usage of the memory pool after GC (%)"},

  {"JVM_GARBAGE_COLLECTOR_METRICS_LABEL", "JVM Garbage Collector"},
  {"JVM_GARBAGE_COLLECTOR_METRICS_DESC", "Metrics for JVM Garbage Collectors"},
  
  {"JVM_GC_NAME_LABEL", "Name"},
	{"JVM_GC_NAME_DESC", "Name of the JVM Garbage collector"},

	{"JVM_LAST_GC_DURATION_LAST_INTERVAL_LABEL", "Garbage Collector - Duration of last Garbage Collection (ms)"},
	{"JVM_LAST_GC_DURATION_DESC_LAST_INTERVAL_DESC", "Indicates the number of milliseconds that the VM spent on the last garbage collection ended during last interval"},
	
	{"JVM_GCCOLTIME_LABEL", "Garbage Collector - Invocation Time (ms)"},
	{"JVM_GCCOLTIME_DESC", "Number of milliseconds that the VM has spent on all garbage collection runs during last collection interval"},
	
	{"JVM_GCCOL_RATE_LABEL", "Garbage Collector - Invocation rate (per min)"},
	{"JVM_GCCOL_RATE_DESC", "The rate at which the garbage collections happened during the last collection interval"},
	
	{"JVM_GCCOLTIME_PER_LABEL", "Garbage Collector - Percentage Time spent (elapsed)"},
	{"JVM_GCCOLTIME_PER_DESC", "Percentage of time that VM has spent on all garbage collections during last collection interval"},
	
  {"jvm_info" , "JVM Metrics"},
  {"jvm_name" , "JVM Name"},
  {"jvm_vendor_name" , "JDK Vendor"}, 
  {"jvm_version" , "JDK Version"},
  {"heap_size" ,"JVM - Heap Size (MB)"},
  {"free_heap_percentage" ,"JVM - Free Heap (%)"},
  {"jboss_jndi_view" , "JNDI Metrics"},
  {"jndi_class_name" , "JNDI Class Name"},
  {"jndi_state", "JNDI state"}, 
  {"jndi_status", "JNDI status"},
  {"naming_service_info" , "Naming Service Metrics"}, 
  {"service_name","Naming Service - Name"}, 
  {"service_state", "Naming Service - State"},
  {"service_listen_port" , "Naming Service - Listen Port"}, 
  {"rmi_port", "Naming Service - RMI Port"},
  {"jboss_mail_service" , "Mail Service Metrics"}, 
  {"jbm_name" , "Mail Service - Name"},
  {"jbm_state" , "Mail Service - State"}, 
  {"jbm_StateString","Mail Service - State (text)"}, 
  {"jbm_tpro" , "Mail Service - Transport Protocol"}, 
  {"jbm_StoreProtocol", "Mail Service - Store Protocol"}, 
  {"jbm_SMTPServerHost", "Mail Service - SMTP Server Host"}, 
  {"jbm_POP3ServerHost", "Mail Service - POP3 Server Host"},
  {"jbm_JNDIName", "Mail Service - JNDI Name"},
  {"jbm_DefaultSender", "Mail Service - Default Sender"},
  {"jboss_ws_service" ,"Web Service Metrics"},
  {"jbws_name" , "Service - Name"},
  {"jbws_state" , "Service - State"},
  {"jbws_StateString", "Service - State (text)"},
  {"jbws_host" , "Service - Host"}, 
  {"jbws_BindAddress","Service - Bind Address"}, 
  {"jbws_Port" , "Service - Port"},
  {"jboss_hajndi_service" , "Clustering Service Metrics"}, 
  {"jbcs_name", "Clustering Service - Name"}, 
  {"jbcs_state" , "Clustering Service - State"}, 
  {"jbcs_StateString", "Clustering Service - State (text)"}, 
  {"jbcs_PartitionName", "Partition Name"}, 
  {"jbcs_RmiPort" , "Clustering Service - Rmi Port"},
  {"jbcs_Port" , "Clustering Service - Port"}, 
  {"jbcs_BindAddress", "Clustering Service - Bind Address"},
  {"server_details" , "Server Metrics"},
  {"host_address" , "JBoss - Host Address"},
  {"host_name" , "JBoss - Host Name"},
  {"host_OS" , "JBoss - Host Operating System"},
  {"jboss_server_version", "JBoss - Version"},
  {"JBoss_version_name" , "JBoss - Version Name"},
  {"svr_buildid" , "JBoss - Build ID"}, 
  {"svr_build_date" , "JBoss - Build Date"}, 
  {"server_stime" , "JBoss - Start Time"},
  {"listen_port" , "JBoss - Listen Port"},
  {"server_config_info" , "Server Configuration Metrics"},
  {"config_name" , "JBoss - Configuration Name"},
  {"home_dir" , "JBoss - Home Directory"},
  {"server_base_dir" , "JBoss - Base Directory"}, 
  {"server_home_dir" , "JBoss - Server Home Directory"},
  {"deployment_filename" , "JBoss - Deployment Filename"},
  {"j2ee_applications", "J2EE Module Metrics"},
  {"j2ee_appname", "Name"}, 
  {"app_obj_name" , "Object Name"},
  {"j2ee_apps_prv" , "Statistic Provider"}, 
  {"web_modules" , "Web Modules Metrics"}, 
  {"name", "Name"},
  {"object_name"  , "Object Name"},
  {"wm_stats_provider" ,"Statistic Provider"},
  {"ejb_modules" , "Ejb Modules Metrics"},
  {"ejbstats_provider","Ejb Module - Statistic Provider"},
  {"service_modules" , "Service Modules Metrics"},
  {"service_stats_prv" , "Statistics Provider"},
  {"mbeans"  , "Mbeans Modules Metrics"},
  {"start_time" , "Start Time"},
  {"state" , "State"},
  {"mbean_stats_prv" , "Statistics Provider"},
  {"SessionManager" , "Session Manager Metrics"},
  {"SM_PATH" , "Path"},
  {"SM_ACTIVE_SESSIONS" , "Active Sessions"},
  
   // Servlet metrics
  {"servlets" , "Servlet/JSP Metrics"},
  {"JBOSS_SERVLETS_DESC", "Metrics for Servlets and JSPs"},
  {"servlet_name" , "Name"},
  {"servlet_name_description", "Name of the Servlet"},
  {"parent", "Web Module"},    
  {"SERVLET_WEB_MODULE_NAME_DESC", "Name of the Web Module having the Servlet/JSP"},
  {"servlet_stprovider" , "Statistic Provider"},
  {"servlet_acnt", "Servlet/JSP - Requests (since last collection)"}, 
  {"sv_resp_tm" , "Servlet/JSP - Requests processing time (since last collection) (ms)"},
  {"servlet_reqrate" ,"Servlet/JSP - Requests (per sec)"},
  {"jboss_servlet_delta_error_count", "Error rate (per min)"},
  {"jboss_sv_delta_average_resp_tm", "Servlet/JSP - Average request processing time (ms)"},

  // Web module aggregate metrics  
  {"ApplicationData", "Web Module Metrics"},
  {"JBOSS_APPLICATIONDATA_DESC", "Metric for JBoss Web Modules. This is an aggregate of Servlet/JSP metrics"},
  {"APPS_PRT" , "Web Module - Name"}, 
  {"APPS_ACT_SESSIONS","Web Module - Active sessions"}, 
  {"APPS_AVGREQS", "Web Module - Response time (per request) since startup (ms)"},
  {"APPS_AREQS", "Web Module - Requests processed since last collection"},
  {"APPS_TRTM" , "Web Module - Requests processing time since last collection(ms)"},
  {"APPS_AVGREQS_LAST" , "Web Module - Request processing time (per request) (ms)"},
  {"APPS_CR_RT" ,"Web Module - Request rate (per sec)"}, 

  // server aggregate performance metrics
  {"JBOSS_SERVER_PERF_METRICS_LABEL", "Server Servlet/JSP Metrics"},
  {"JBOSS_SERVER_PERF_METRICS_DESC", "Metrics for the overall server performance. This is an aggregate of web module metrics"},
  {"JBOSS_SERVER_ACTIVE_SESSIONS_LABEL", "Active Sessions"},
  {"JBOSS_SERVER_ACTIVE_SESSIONS_DESC", "The total number of active sessions in the server"},
  {"JBOSS_SERVER_AVGREQS_LAST" , "Servlet and JSP - Request Processing Time (ms)"},
  {"JBOSS_SERVER_CR_RT" ,"Servlet and JSP - Requests (per min)"}, 

  // ejb metrics 
  {"ejb_pools" , "All EJB Pools Stats"},
  {"ejb_pool_objname" , "EJB Pool - Object Name"},
  {"ejb_pool_name" , "EJB Pool - Name"},
  {"ejb_pool_type" , "EJB Pool- Type"}, 
  {"ejb_pool_curr_size" , "EJB Pool- Current Size"},
  {"ejb_caches", "All EJB Pools Caches"},
  {"ejb_cache_objname" ,"EJB Cache - Object Name"},
  {"ejb_cache_name" , "EJB Cache - Name"},
  {"ejb_cache_type" , "EJB Cache - Type"},
  {"ejb_cache_size" , "EJB Cache - Size"},
  {"ejb_cache_pcount" ,"EJB Cache - Passivated Count"},
  {"ejb_stats" , "All EJB Stats"},
  {"ejb_jname" , "EJB - Jndi Name"},
  {"ejb_name" ,"EJB - Name" },
  {"ejb_create_count" , "EJB - Instances Created Count"},
  {"ejb_remove_count" ,"EJB - Instances Removed Count"},
  {"ejb_msg_cnt","EJB - Messages Count" } ,
  {"ejb_state_string" , "EJB State String"},
  {"ejb_state" , "EJB - State" },
  {"ejb_cache_sz" , "EJB - Cache Size"},
  {"ejb_type" , "EJB - Type"},
  
  // stateless ejb metrics
  {"stateless_session_beans_stats" ,"Stateless Session Ejb Metrics"},
  {"stateless_ejbname" , "Stateless Ejb - Name"},
  {"stats_provider" , "Stateless Ejb - Statistic Provider"},
  {"sejb_parent" , "Stateless Ejb - Parent"},
  {"current_method_ready_count" , "Stateless Ejb - Current Method Ready Count"},
  {"sejb_state_string" , "Stateless Ejb - State String"},
  {"sejb_curr_size" , "Stateless Ejb - Current Size"},
  
  // stateful ejb metrics
  {"stateful_session_beans_stats" ,"Stateful Session Ejb Metrics"},
  {"stateful_ejbname" , "Stateful Ejb - Name"},
  {"stejb_stats_prv" , "Stateful Ejb - Statistic Provider"},
  {"stejb_parent" , "Stateful Ejb - Parent"},
  {"stejb_cmeth_rdcnt" , "Stateful Ejb - Current Method Ready Count"},
  {"stejb_cpve_cnt" , "Stateful Ejb - Current Passive Instances Count"},
  {"stejb_state_string" , "Stateful Ejb - State String"},
  {"sf_curr_size" , "Stateful Ejb - Current Size"},
  
  // mdb metrics
  {"message_driven_beans_stats" , "Message Driven Ejb Metrics"},
  {"mdb_name" , "MDB - Name"},
  {"mdb_stats_prv" , "MDB - Statistic Provider" },
  {"mdb_parent" , "MDB - Parent"},
  {"mdb_state_string" ,"MDB - State String"},
  {"mdb_curr_size" , "MDB - Current Size"},
  
  // entity ejb metrics
  {"entity_beans_stats" , "Entity Ejb Metrics"},
  {"eejb_name" , "Entity EJB - Name"},
  {"eejb_stats_prv" ,"Entity EJB - Statistic Provider"},
  {"eejb_parent"  , "Entity EJB - Parent"},
  {"eejb_crt_pl_cnt" , "Entity EJB - Current Instances Pooled Count"},
  {"eejb_crtrdy_cnt" , "Entity EJB - Current Ready Instances Count"},
  {"eejb_state_string" , "Entity EJB - State String"},
  {"eejb_cache_sz" , "Entity EJB - Cache Size"},
  {"eejb_curr_sz" , "Entity EJB - Current Size"},

  //transaction metrics
  {"ETR_LABEL" , "Transactions Metrics"},
  {"TRS_TCNT" , "JBoss - Active Transactions Count"},
  {"TRS_CM_RT" ,"JBoss - Transactions Committed / Sec"},
  {"TRS_RB_RT" , "JBoss - Transactions Rolled Back / Sec"},
  {"TRS_ACT_RT" , "JBoss - Transactions / Sec"},
  {"TRS_TOUT" , "JBoss - Transactions Timeout (Secs)"},
  
   // datasource metrics  
  {"jca_resources", "Datasource Metrics" },
  {"jca_stats_provider", "Statistics Provider"},
  {"current_free_pool_size", "Datasource - Available Connections"},
  {"current_pool_size", "Datasource - Connection Pool Size"},
  {"current_waiting_thread_count", "Datasource - Current Waiting Thread Count"},
  {"count_use_times", "Datasource - Count Use Time (Sec)"},
  {"inuse_count" , "Datasource - Connections in Use"},
  {"max_inuse_count" , "Datasource - Max In-Use Connection Count"},
  {"create_rate", "Datasource - Connections Created (per min)"},
  {"destroy_rate", "Datasource - Connections Destroyed (per min)"},
  {"close_rate", "Datasource - Connections Closed (per min)"},
  
   // datasource aggregate metrics
  {"datasource_rollup", "Server Datasource Metrics"},
  {"datasource_rollup_deltaCreate" , "The datasource connections created in the server are {0} (per minute)."}, 
  {"datasource_rollup_deltaDestroyRate" , "The datasource connections destroyed in the server are {0} (per minute)."},
  {"datasource_rollup_currentPoolSize" , "The number of connections in all the datasource connection pools in the server is {0}."},
  {"datasource_rollup_InUseConnection" , "The number of datasource connections that are in use in the server is {0}."},
  
  {" datasource_rollup_deltaCreate" , "The datasource connections created in the server are {0} (per minute)"},
  
  // JBoss TopSvlAndTopEjb metrics
  {"TOP_EJBS_LABEL" , "Top Ejbs Metrics"}, 
  {"tejb_object_name" , "JBoss - EJb Object Name"},
  {"TEJB_TYPE_LABEL" , "JBoss - Ejb Type"},
  {"TOP_SERVLETS_LABEL" , "Top Servlets Metrics"}, 
  {"ts_object_name" , "Servlet Object Name"},
  {"TS_nm" , "Web Component Type"},
  {"TS_sparent" , "Servlet WAR Name"},
  {"ts_cnt" , "Servlet - Requests Processing Time (ms)"}, 
  {"ts_req_rate" , "Servlet - Requests Processed Per Sec"},

  // CPU Usage Metrics
  {"JBOSS_CPU_USAGE_LABEL", "CPU Usage"},
  {"JBOSS_CPU_USAGE_DESC", "JBoss Server CPU Usage Metrics"},
  {"JBOSS_CPU_PERCENTAGE_USAGE_LABEL", "Server CPU Usage (%)"},
  {"JBOSS_CPU_PERCENTAGE_USAGE_DESC", "JBoss Server CPU Percentage Usage during last collection interval"},
    
  // JVM Thread metrics
  {"JBOSS_JVM_THREADS_LABEL", "JVM Threads"},
	{"JBOSS_JVM_THREADS_DESC", "Metrics for JVM Threads"},
	
  {"JBOSS_JVM_ACTIVE_THREAD_COUNT_LABEL", "JVM Threads - Active Threads"},
	{"JBOSS_JVM_ACTIVE_THREAD_COUNT_DESC", "The number of active threads running in JVM"},

  {"JBOSS_JVM_PEAK_THREAD_COUNT_LABEL", "JVM Threads - Peak Threads"},
	{"JBOSS_JVM_PEAK_THREAD_COUNT_DESC", "The maximum number of active threads running at any time in JVM"},

  {"JBOSS_JVM_DAEMON_THREADS_LABEL", "JVM Threads - Active Daemon Threads"},
	{"JBOSS_JVM_DAEMON_THREADS_DESC", "The number of Daemon threads running in JVM"},

  {"JBOSS_JVM_THREADS_CREATED_RATE_LABEL", "JVM Threads - Threads created (per min)"},
	{"JBOSS_JVM_THREADS_CREATED_RATE_DESC", "The number of JVM threads started during last collection interval (per min)"},

  // JMS Queue metrics
  {"JBOSS_JMS_QUEUE_METRICS_LABEL", "JMS Queue Metrics"},
	{"JBOSS_JMS_QUEUE_METRICS_DESC", "Metrics for JMS Queues"},

	{"JBOSS_JMS_QUEUE_NAME_LABEL", "JMS Queue - Name"},
	{"JBOSS_JMS_QUEUE_NAME_DESC", "Name of the JMS Queue"},
	
  {"JBOSS_JMS_QUEUE_CONSUMER_COUNT_LABEL", "Consumers"},
  {"JBOSS_JMS_QUEUE_CONSUMER_COUNT_DESC", "The number of consumers for the JMS Queue."},

  {"JBOSS_JMS_QUEUE_DELIVERING_COUNT_LABEL", "Messages being delivered"},
	{"JBOSS_JMS_QUEUE_DELIVERING_COUNT_DESC", "The number of messages that are currently being delivered."},
	
	{"JBOSS_JMS_QUEUE_MSG_COUNT_LABEL", "Messages in Queue"},
  {"JBOSS_JMS_QUEUE_MSG_COUNT_DESC", "The number of messages in the Queue."},

  {"JBOSS_JMS_QUEUE_MSG_SCHEDULED_LABEL", "Messages currently scheduled"},
	{"JBOSS_JMS_QUEUE_MSG_SCHEDULED_DESC", "The number of messages currently scheduled in the Queue."},

  {"JBOSS_JMS_QUEUE_MSG_ADDED_RATE_LABEL", "Messages added (per min)"},
	{"JBOSS_JMS_QUEUE_MSG_ADDED_RATE_DESC", "The rate of messages added in the Queue during last collection interval (per min)."},
	
	// BoundedQueue Thread Pool metrics
	{"JBOSS_BOUNDEDQUEUE_THREADPOOL_METRICS_LABEL", "BoundedQueue ThreadPools"},
	{"JBOSS_BOUNDEDQUEUE_THREADPOOL_METRICS_DESC", "Metrics for JBoss BoundedQueue ThreadPools"},
	
	{"JBOSS_BOUNDEDQUEUE_THREADPOOL_NAME_LABEL", "BoundedQueue ThreadPool - Name"},
	{"JBOSS_BOUNDEDQUEUE_THREADPOOL_NAME_DESC", "Name of the JBoss BoundedQueue ThreadPool"},

	{"JBOSS_BOUNDEDQUEUE_THREADPOOL_CORE_THREADS_LABEL", "Core Threads"},
	{"JBOSS_BOUNDEDQUEUE_THREADPOOL_CORE_THREADS_DESC", "The number of Core Threads running in BoundedQueue ThreadPool"},

  {"JBOSS_BOUNDEDQUEUE_THREADPOOL_CURRENT_THREADS_LABEL", "Active Threads"},
	{"JBOSS_BOUNDEDQUEUE_THREADPOOL_CURRENT_THREADS_DESC", "The number of Current Threads running in BoundedQueue ThreadPool"},

  {"JBOSS_BOUNDEDQUEUE_THREADPOOL_MAX_THREADCOUNT_LABEL", "Maximum Threads at any time"},
	{"JBOSS_BOUNDEDQUEUE_THREADPOOL_MAX_THREADCOUNT_DESC", "The maximum number of threads running at any time in the ThreadPool"},

  {"JBOSS_BOUNDEDQUEUE_THREADPOOL_SIZE_LABEL", "Threadpool Size"},
	{"JBOSS_BOUNDEDQUEUE_THREADPOOL_SIZE_DESC", "Size of the threadpool"},

  {"JBOSS_BOUNDEDQUEUE_THREADPOOL_REJECTED_THREADS_LABEL", "Rejected threads - last interval"},
	{"JBOSS_BOUNDEDQUEUE_THREADPOOL_REJECTED_THREADS_DESC", "The number of rejected threads during last collection interval"},

	// QueueLess Thread Pool metrics
	{"JBOSS_QUEUELESS_THREADPOOL_METRICS_LABEL", "QueueLess ThreadPools"},
	{"JBOSS_QUEUELESS_THREADPOOL_METRICS_DESC", "Metrics for JBoss QueueLess ThreadPools"},
	
	{"JBOSS_QUEUELESS_THREADPOOL_NAME_LABEL", "QueueLess ThreadPool - Name"},
	{"JBOSS_QUEUELESS_THREADPOOL_NAME_DESC", "The name of the JBoss QueueLess Threadpool"},

	{"JBOSS_QUEUELESS_THREADPOOL_CURRENT_THREADS_LABEL", "Active Threads"},
	{"JBOSS_QUEUELESS_THREADPOOL_CORE_THREADS_DESC", "The number of Current Threads running in the ThreadPool"},

  {"JBOSS_QUEUELESS_THREADPOOL_MAX_THREADCOUNT_LABEL", "Maximum Threads at any time"},
	{"JBOSS_QUEUELESS_THREADPOOL_MAX_THREADCOUNT_DESC", "The maximum number of threads running at any time in the ThreadPool"},

  {"JBOSS_QUEUELESS_THREADPOOL_SIZE_LABEL",  "Threadpool size"},
	{"JBOSS_QUEUELESS_THREADPOOL_SIZE_DESC",  "Size of the threadpool"},

  {"JBOSS_QUEUELESS_THREADPOOL_REJECTED_THREADS_LABEL", "Rejected threads - last interval"},
	{"JBOSS_QUEUELESS_THREADPOOL_REJECTED_THREADS_DESC", "The number of rejected threads during last collection interval in the threadpool"},

	// Global Request Processor metrics
	{"JBOSS_GLOBAL_REQUEST_PROCESSOR_LABEL", "Global Request Processor"},
	{"JBOSS_GLOBAL_REQUEST_PROCESSOR_DESC", "Metrics for JBoss Global Request Processor"},
	
  {"NAME", "JBoss GlobalRequestProcessor - Name"},

  {"jboss_global_request_processor_max_time", "Maximum Processing time for any request(ms)"},
  {"jboss_grp_delta_processing_time", "Processing time (ms) - last interval"},

	{"jboss_grp_data_received", "Data Received (KB per min)"},
  {"jboss_grp_data_sent", "Data Sent (KB per min)"},         
  {"jboss_grp_error_rate", "Errors (per min)"},
  {"jboss_global_request_processor_request_rate", "Requests (per min)"},

	// web threadpool metrics
	{"jboss_web_threadpool", "Web ThreadPool Metrics"},
	
  {"WEBTHREADPOOL_NAME", "JBoss WebThreadPool - Name"},

  {"WEBTHREADPOOL_CURRENT_THREADCOUNT", "Current Thread Count"},
  {"WEBTHREADPOOL_CURRENT_THREADBUSY", "Current Busy Threads"}, 
  {"WEBTHREADPOOL_CURRENT_ACCEPTOR_THREAD_COUNT", "Acceptor Thread Count"}, 
  {"WEBTHREADPOOL_CURRENT_BACKLOG", "Backlog"}, 
  {"WEBTHREADPOOL_CURRENT_ACCEPTOR_MAXIMUM_THREADS", "Maximum Threads"},

	// row set metrics 
  {"web_module_config", "Web Modules Config Metrics"},
  {"web_module_name","Web Module Name"},
  {"web_module_docBase","Web Module - Document Root"},
  {"web_module_javaVMs","Web Module - Java VM"},
  {"web_module_path","Web Module - Path"},
  {"web_module_servlets","Web Module - Servlets"},
  {"web_module_welcomeFiles","Web Module - Welcome Files"},
  {"web_module_workDir","Web Module - Work Directory"},
  {"datasource_config", "DataSource Bind Metrics"}, 
  {"bind_name","Bind Name"}, 
  {"datasource_JndiName","JNDI Name"}, 
  {"conn_pool_config", "Connection Pools Metrics"}, 
  {"MinSize","Connection Pool - Minimum Size"},
  {"MaxSize","Connection Pool - Maximum Size"}, 
  {"Criteria","Connection Pool - Criteria"},
  {"jboss_proto_conn", "Protocols Ports"},
  {"jboss_proto","JBoss - Protocol"},
  {"jboss_port","JBoss - Port"},
  {"jboss_rport", "JBoss - Redirect Port"},
  {"jboss_scheme","JBoss - Redirect Port Protocol"},
  {"jboss_conn_tmout","JBoss - Connection Timeout"},
  {"jboss_conn_tmlng","JBoss - Connection Linger Value"},
  {"jboss_ksfile", "JBoss - KeyStore File"},
  {"jboss_kstype" , "JBoss - KeyStore Type"},

  {"jboss_server_runtime", "JBoss Version and Status"},
  {"svr_version" , "Version"},
  {"jboss_start_date","Start Date"},
  {"JBoss_started" , "JBoss Started"}, 
  {"svr_version_name" , "JBoss Version Name"}, 
  {"buildid" , "Build ID"},
  {"Build_Date" , "Build Date"},
  {"Short_Version" , "Short Version"},
  {"server_info" , "Server Details"}, 
  {"svr_hs_addr" , "JBoss - Host IP Address"},
  {"avl_processors" , "JBoss - Available No. Of Processors"},
  {"os_arch" , "JBoss - OS Architecture"},
  {"os_version" , "JBoss - OS Version"}, 
  {"os_name" , "JBoss - OS Name"},
  {"java_vendor" , "JBoss - Java Vendor Name"},
  {"java_version" , "JBoss - Java Version"},
  {"java_vm_name" , "JBoss - Java VM Name"},
  {"java_vm_vendor" , "JBoss - Java VM Vendor Name"},
  {"java_vm_version" , "JBoss - Java VM Version"},
  {"active_thread_group_count" , "JBoss - Active Thread Group Count"},
  {"active_thread_count" , "JBoss - Active Thread Count"},
  {"svr_free_hpperc" , "JBoss - Free Heap Size (%)"},
  {"total_heap_sizemb" , "JBoss - Total Heap Size (MB)"},
  {"heap_memoryMB" , "JBoss - Heap Size (MB)"},
  {"NULL" , "DynProp_false"},
  {"CREDS_JBOSS_JBCREDS","JBoss Application Server Credentials"},
  {"CREDS_JBOSS_USERNAME","Username"},
  {"CREDS_JBOSS_PASSWORD","Password"},
  {"CREDS_JBOSS_JBCREDS_MON","JBoss Application Server Monitoring Credentials"},
  {"CREDS_JBOSS_MON_USER","Monitoring Username"},
  {"CREDS_JBOSS_MON_PASSWORD","Monitoring Password"},
  {"CREDS_JBOSS_JBCREDS_ADM","JBoss Application Server Administration Credentials"},
  {"CREDS_JBOSS_ADM_USER","Administration Username"},
  {"CREDS_JBOSS_ADM_PASSWORD","Administration Password"},
  {"jboss_machine_name", "Machine name"},
  {"port", "Port"},
  {"use_jmx", "JMX Monitoring enabled"},
  {"jmx_service_url", "JMX Service URL"},
  {"jboss_home", "JBoss home path"},
	{"USERNAME_LABEL", "Username"},
	{"USERNAME_NAME", "Username"},
	{"PASSWORD_LABEL", "Password"},
	{"PASSWORD_NAME", "Password"},
	{"KEYSTOREFILE", "Keystore Filename"},
	{"LIBPath", "Library Path"},

  /***************************************************
   * Alert messages
   ***************************************************/
   
  /**
   * Server down alert message
   */
  {"Response_Status_down", "The JBoss instance is down"},
  {"Response_Status_down_clear", "CLEARED - The JBoss instance is down"},
  /**
   * JBossCPUUsage metrics
   */ 
  {"JBossCPUUsage_JBossCPUPercentageUsage_ALERT", "The JBoss Server CPU Usage in percentage during last collection interval is {0}. (%)"},
  {"JBossCPUUsage_JBossCPUPercentageUsage_ALERT_clear", "CLEARED - The JBoss Server CPU Usage in percentage during last collection interval is {0}. (%)"},
 
  /**
   * JVMGarbageCollector metrics
   */ 
  {"JVMGarbageCollector_LastGCDurationDuringLastInterval_ALERT", "The time spent on the last garbage collection by {0} is {1} (ms)."},
  {"JVMGarbageCollector_LastGCDurationDuringLastInterval_ALERT_clear", "CLEARED - The time spent on the last garbage collection by {0} is {1} (ms)."},

  {"JVMGarbageCollector_GCCollectionTime_ALERT", "The time spent on garbage collections ended during last metric collection interval by the Garbage Collector {0} is {1} (ms)."},
  {"JVMGarbageCollector_GCCollectionTime_ALERT_clear", "CLEARED - The time spent on garbage collections ended during last metric collection interval by the Garbage Collector {0} is {1} (ms)."},

  {"JVMGarbageCollector_GCCollectionCountALERT", "The rate of garbage collections performed during last metric collection interval by {0} is {1}."},
  {"JVMGarbageCollector_GCCollectionCountALERT_clear", "CLEARED - The rate of garbage collections performed during last metric collection interval by {0} is {1}."},

  {"JVMGarbageCollector_GCCollectionTimePer", "The percentage time spent in JVM for garbage collections performed during last metric collection interval by {0} is {1} (%)."},
  {"JVMGarbageCollector_GCCollectionTimePer_clear", "CLEARED - The percentage time spent in JVM for garbage collections performed during last metric collection interval by {0} is {1} (%)."},

  /**
   * HeapMemoryPoolAfterGC metrics
   */ 
  {"HeapMemoryPoolAfterGC_PercentageMemory_ALERT", "The percentage memory usage for memory pool {0} after the last garbage collection of {1} is {2} (%)."},
  {"HeapMemoryPoolAfterGC_PercentageMemory_ALERT_clear", "CLEARED - The percentage memory usage for memory pool {0} after the last garbage collection of {1} is {2} (%)."},
  
  /**
   * JVMMemoryPools metrics
   */  
  {"JVMMemoryPools_MemPoolUsagePercentage_ALERT", "The percentage memory usage of the memory pool {0} is {1} (%)."},
  {"JVMMemoryPools_MemPoolUsagePercentage_ALERT_clear", "CLEARED - The percentage memory usage of the memory pool {0} is {1} (%)."},

  /**
   * JVMThreads metrics
   */ 
  {"JVMThreads_CurrentThreadCount_ALERT", "The number of active threads running in JVM is {0}."},
  {"JVMThreads_CurrentThreadCount_ALERT_clear", "CLEARED - The number of active threads running in JVM is {0}."},

  {"JVMThreads_PeakThreadCount_ALERT", "The maximum number of active threads running in JVM at any time is {0}."},
  {"JVMThreads_PeakThreadCount_ALERT_clear", "CLEARED - The maximum number of active threads running in JVM at any time is {0}."},

  {"JVMThreads_DaemonThreadCount_ALERT", "The number of daemon threads running in JVM is {0}."},
  {"JVMThreads_DaemonThreadCount_ALERT_clear", "CLEARED - The number of daemon threads running in JVM is {0}."},

  {"JVMThreads_DeltaTotalStartedThreadsRate_ALERT", "The rate at which new threads are created during last collection interval is {0} (per min)."},
  {"JVMThreads_DeltaTotalStartedThreadsRate_ALERT_clear", "CLEARED - The rate at which new threads are created during last collection interval is {0} (per min)."},

  /**
   * JBossJMSQueue metrics
   */
  {"JBossJMSQueue_ConsumerCount_ALERT", "The number of Consumers for the JMS Queue {0} is {1}."},
  {"JBossJMSQueue_ConsumerCount_ALERT_clear", "CLEARED - The number of Consumers for the JMS Queue {0} is {1}."},

  {"JBossJMSQueue_DeliveringCount_ALERT", "The number of messages currently being delivered in the JMS Queue {0} is {1}."},
  {"JBossJMSQueue_DeliveringCount_ALERT_clear", "CLEARED - The number of messages currently being delivered in the JMS Queue {0} is {1}."},

  {"JBossJMSQueue_MessageCount_ALERT", "The number of messages currently present in the JMS Queue {0} is {1}."},
  {"JBossJMSQueue_MessageCount_ALERT_clear", "CLEARED - The number of messages currently present in the JMS Queue {0} is {1}."},

  {"JBossJMSQueue_ScheduledCount_ALERT", "The number of messages currently scheduled in the JMS Queue {0} is {1}."},
  {"JBossJMSQueue_ScheduledCount_ALERT_clear", "CLEARED - The number of messages currently scheduled in the JMS Queue {0} is {1}."},

  {"JBossJMSQueue_DeltaMessagesAdded_ALERT", "The rate of messages added in the JMS Queue {0} during last collection interval is {1} (per min)."},
  {"JBossJMSQueue_DeltaMessagesAdded_ALERT_clear", "CLEARED - The rate of messages added in the JMS Queue {0} during last collection interval is {1} (per min)."},
  
  /**
   * JBossGlobalRequestProcessor metrics
   */
  {"JBossGlobalRequestProcessor_DataReceived", "The data received during last collection interval by the Global Request Processor {0} is {1} (KB per min)."},
  {"JBossGlobalRequestProcessor_DataReceived_clear", "CLEARED - The data received during last collection interval by the Global Request Processor {0} is {1} (KB per min)."},

  {"JBossGlobalRequestProcessor_DataSent", "The data sent during last collection interval by the Global Request Processor {0} is {1} (KB per min)."},
  {"JBossGlobalRequestProcessor_DataSent_clear", "CLEARED - The data sent during last collection interval by the Global Request Processor {0} is {1} (KB per min)."},
   
  {"JBossGlobalRequestProcessor_ErrorRate", "The number of errors during last collection interval for the Global Request Processor {0} is {1} (per min)."},
  {"JBossGlobalRequestProcessor_ErrorRate_clear", "CLEARED - The number of errors during last collection interval for the Global Request Processor {0} is {1} (per min)."},

  {"JBossGlobalRequestProcessor_deltaProcessingTime", "Time taken to process all the requests during last collection interval by the Global Request Processor {0} is {1} (ms)."},
  {"JBossGlobalRequestProcessor_deltaProcessingTime_clear", "CLEARED - Time taken to process all the requests during last collection interval by the Global Request Processor {0} is {1} (ms)."},

  {"JBossGlobalRequestProcessor_RequestRate", "The total request rate during last collection interval for the GlobalRequestProcessor {0} is {1} (per min)."},
  {"JBossGlobalRequestProcessor_RequestRate_clear", "CLEARED - The total request rate during last collection interval for the GlobalRequestProcessor {0} is {1} (per min)."},
 
  /**
   * Web threadpool metrics
   */
  {"jboss_web_threadpool_CurrentThreadCountALERT", "The number of current threads in the Web Threadpool {0} is {1}."},
  {"jboss_web_threadpool_CurrentThreadCountALERT_clear", "CLEARED - The number of current threads in the Web Threadpool {0} is {1}."},

  {"jboss_web_threadpool_CurrentThreadbusyALERT", "The number of busy threads for the WebThreadpool {0} is {1}."},
  {"jboss_web_threadpool_CurrentThreadbusyALERT_clear", "CLEARED - The number of busy threads for the WebThreadpool {0} is {1}."},

  {"jboss_web_threadpool_acceptorThreadCountALERT", "The acceptor thread count in the Web Threadpool {0} is {1}."},
  {"jboss_web_threadpool_acceptorThreadCountALERT_clear", "CLEARED - The acceptor thread count in the Web Threadpool {0} is {1}."},

  {"jboss_web_threadpool_maxThreadsALERT", "The maximum number of threads for the Web Threadpool {0} is {1}."},
  {"jboss_web_threadpool_maxThreadsALERT_clear", "CLEARED - The maximum number of threads for the Web Threadpool {0} is {1}."},
	
  /**
   * JBossBoundedQueueThreadpool metrics
   */
  {"JBossBoundedQueueThreadpool_CurrentThreadCount", "The active thread count for the threadpool {0} is {1}."},
  {"JBossBoundedQueueThreadpool_CurrentThreadCount_clear", "CLEARED - The active thread count for the threadpool {0} is {1}."},

  {"JBossBoundedQueueThreadpool_LargestThreadCount", "The maximum thread count for the threadpool {0} is {1}."},
  {"JBossBoundedQueueThreadpool_LargestThreadCount_clear", "CLEARED - The maximum thread count for the threadpool {0} is {1}."},

  {"JBossBoundedQueueThreadpool_DeltaRejectedCount", "The rejected thread count for the threadpool {0} during last collection interval is {1}."},
  {"JBossBoundedQueueThreadpool_DeltaRejectedCount_clear", "CLEARED - The rejected thread count for the threadpool {0} during last collection interval is {1}."},

  /**
   * JBossQueuelessThreadPool metrics
   */
  {"JBossQueuelessThreadPool_CurrentThreadCount", "The current thread count for the threadpool {0} is {1}."},
  {"JBossQueuelessThreadPool_CurrentThreadCount_clear", "CLEARED - The current thread count for the threadpool {0} is {1}."},

  {"JBossQueuelessThreadPool_LargestThreadCount", "The maximum thread count for the threadpool {0} is {1}."},
  {"JBossQueuelessThreadPool_LargestThreadCount_clear", "CLEARED - The maximum thread count for the threadpool {0} is {1}."},

  {"JBossQueuelessThreadPool_DeltaRejectedCount", "The rejected thread count for the threadpool {0} during last collection interval is {1}."},
  {"JBossQueuelessThreadPool_DeltaRejectedCount_clear", "CLEARED - The rejected thread count for the threadpool {0} during last collection interval is {1}."},
  
  /**
   * Aggregate metrics alert messages
   * server_info metric
   */
  {"FreeHeapMemoryPercentage_ALERT", "The free heap memory percentage with respect to the maximum available heap memory in the server is {0} (%)."},
  {"FreeHeapMemoryPercentage_ALERT_clear", "CLEARED - The free heap memory percentage with respect to the maximum available heap memory in the server is {0} (%)."},

  {"FreeNonHeapMemoryPercentage_ALERT", "The free non-heap memory percentage with respect to the maximum available non-heap memory in the server is {0} (%)."},
  {"FreeNonHeapMemoryPercentage_ALERT_clear", "CLEARED - The free non-heap memory percentage with respect to the maximum available non-heap memory in the server is {0} (%)."},

  {"ObjectsPendingFinalization_ALERT", "The number of objects waiting to be finalized in the heap memory is {0} (%)."},
  {"ObjectsPendingFinalization_ALERT_clear", "CLEARED - The number of objects waiting to be finalized in the heap memory is {0} (%)."},

  {"server_info_ActiveThreadGroupCountALERT", "The number of active thread groups is {0}."},
  {"server_info_ActiveThreadGroupCountALERT_clear", "CLEARED - The number of active thread groups is {0}."},
  
  {"server_info_ActiveThreadCountALERT", "The number of active threads is {0}."},
  {"server_info_ActiveThreadCountALERT_clear", "CLEARED - The number of active threads is {0}."},

  {"server_info_TotalHeapMemoryMBALERT", "Total Heap size is {0} MB."},
  {"server_info_TotalHeapMemoryMBALERT_clear", "CLEARED - Total Heap size is {0} MB."},
  
  /**
   * naming_service_info metric
   */
  {"naming_service_info_StateStringALERT", "State of Naming service has changed to {0}."},
  {"naming_service_info_StateStringALERT_clear", "CLEARED - State of Naming service has changed to {0}."},

  /**
   * jvm_info metric
   */
  {"jvm_info_HeapMemoryMBALERT", "JVM Heap size is {0} MB."},
  {"jvm_info_HeapMemoryMBALERT_clear", "CLEARED - JVM Heap size is {0} MB."},

  {"jvm_info_free_heap_percentageALERT", "JVM free heap size is {0} %."},
  {"jvm_info_free_heap_percentageALERT_clear", "CLEARED - JVM free heap size is {0} %."},

  /**
   * jboss servlets metrics
   */	
  {"servlets_ActCountALERT", "The number of requests processed during last collection interval for servlet {0} of web-module {1} is {2}."},
	{"servlets_ActCountALERT_clear", "CLEARED - The number of requests processed during last collection interval for servlet {0} of web-module {1} is {2}."},
	
	{"servlets_RespTimeALERT", "The response time for all requests processed during last collection interval for servlet {0} of web-module {1} is {2} (ms)."},
  {"servlets_RespTimeALERT_clear", "CLEARED - The response time for all requests processed during last collection interval for servlet {0} of web-module {1} is {2} (ms)."},
	
  {"servlets_ReqRateALERT", "The rate of requests processed for servlet {0} of web-module {1}  during last collection interval is {2} per second."},
	{"servlets_ReqRateALERT_clear", "CLEARED - The rate of requests processed for servlet {0} of web-module {1}  during last collection interval is {2} per second."},
	
	{"jboss_servlets_DeltaErrorCountALERT", "The rate of errors while processing requests during last collection interval for servlet {0} of web-module {1} is {2}."},
	{"jboss_servlets_DeltaErrorCountALERT_clear", "CLEARED - The rate of errors while processing requests during last collection interval for servlet {0} of web-module {1} is {2}."},
	
	{"jboss_servlets_DeltaAverageRespTimeALERT", "The average response time during last collection interval for servlet {0} of web-module {1} is {2} (ms)."},
	{"jboss_servlets_DeltaAverageRespTimeALERT_clear", "CLEARED - The average response time during last collection interval for servlet {0} of web-module {1} is {2} (ms)."},
	
  /**
   * EJB metrics
   */	
  {"stateless_session_beans_stats_CurrentSizeALERT", "Current size of stateless EJB {0} is {1}."},
  {"stateful_session_beans_stats_CurrentPassiveCountALERT", "Current passive instances count of stateful EJB {0} is {1}."},
  {"stateless_session_beans_stats_CurrentMethodReadyCountALERT", "Current method ready count of stateless EJB {0} is {1}."},
	{"jca_resources_currentWaitingThreadCountALERT", "Current waiting thread count of module {0} is {1}."},
  {"stateful_session_beans_stats_CurrentMethodReadyCountALERT", "Current method ready count of stateful EJB {0} is {1}."},
  {"entity_beans_stats_CurrentReadyCountALERT", "Count of current ready instances for entity EJB {0} is {1}."},
  {"entity_beans_stats_CurrentPooledCountALERT", "Count of current instances pooled for entity EJB {0} is {1}."},
	
  {"stateless_session_beans_stats_CurrentSizeALERT_clear", "CLEARED - Current size of stateless EJB {0} is {1}."},

  {"stateless_session_beans_stats_state_stringALERT", "State of stateless EJB {0} has changed to {1}."},
  {"stateless_session_beans_stats_state_stringALERT_clear", "CLEARED - State of stateless EJB {0} has changed to {1}."},
	
  {"stateful_session_beans_stats_CurrentSizeALERT", "Current size of stateful EJB {0} is {1}."},
  {"stateful_session_beans_stats_CurrentSizeALERT_clear", "CLEARED - Current size of stateful EJB {0} is {1}."},
	
  {"stateful_session_beans_stats_state_stringALERT", "State of stateful EJB {0} has changed to {1}."},
  {"stateful_session_beans_stats_state_stringALERT_clear", "CLEARED - State of stateful EJB {0} has changed to {1}."},
	
  {"message_driven_beans_stats_state_stringALERT", "State of message driven bean {0} has changed to {1}."},
  {"message_driven_beans_stats_state_stringALERT_clear", "CLEARED - State of message driven bean {0} has changed to {1}."},
	
  {"message_driven_beans_stats_CurrentSizeALERT", "Current size of message driven bean {0} is {1}."},
  {"message_driven_beans_stats_CurrentSizeALERT_clear", "CLEARED - Current size of message driven bean {0} is {1}."},

  {"entity_beans_stats_CurrentSizeALERT", "Current size of entity EJB {0} is {1}."},
	{"entity_beans_stats_CurrentSizeALERT_clear", "CLEARED - Current size of entity EJB {0} is {1}."},

  {"entity_beans_stats_state_stringALERT", "State of entity EJB {0} has changed to {1}."},
  {"entity_beans_stats_state_stringALERT_clear", "CLEARED - State of entity EJB {0} has changed to {1}."},
	
  {"entity_beans_stats_ejb_cache_szALERT", "Cache size of entity EJB {0} is {1}."},
  {"entity_beans_stats_ejb_cache_szALERT_clear", "CLEARED - Cache size of entity EJB {0} is {1}."},
	
	/**
   * jca_resources metrics
   */	
   {"jca_resources_currentFreePoolSizeALERT", "Current free pool size of DataSource {0} is {1}."},
   {"jca_resources_currentFreePoolSizeALERT_clear", "CLEARED - Current free pool size of DataSource {0} is {1}."},

   {"jca_resources_currentPoolSizeALERT", "Current pool size of DataSource {0} is {1}."},
   {"jca_resources_currentPoolSizeALERT_clear", "CLEARED - Current pool size of DataSource {0} is {1}."},
	
   {"jca_resources_InUseConnectionCountALERT", "Count of connections in use for DataSource {0} is {1}."},
   {"jca_resources_InUseConnectionCountALERT_clear", "CLEARED - Count of connections in use for DataSource {0} is {1}."},

   {"jca_resources_deltaCreateConnectionCountALERT", "The rate of Connections created during last metric collection for DataSource {0} is {1} (per min)."},
   {"jca_resources_deltaCreateConnectionCountALERT_clear", "CLEARED - The rate of Connections created during last metric collection for DataSource {0} is {1} (per min)."},

   {"jca_resources_deltaDestroyConnectionCountALERT", "The rate of Connections destroyed during last metric collection for DataSource {0} is {1} (per min)."},
   {"jca_resources_deltaDestroyConnectionCountALERT_clear", "CLEARED - The rate of Connections destroyed during last metric collection for DataSource {0} is {1} (per min)."},
	
	/**
   * TransactionRuntime metrics
   */	
   {"TransactionRuntime_TransactionCountALERT", "The count of active {0} transactions is {1}."},
   {"TransactionRuntime_TransactionCountALERT_clear", "CLEARED - The count of active {0} transactions is {1}."},

   {"TransactionRuntime_TransactionTimeoutALERT", "{0} - Transaction timeout is {1} seconds."},
   {"TransactionRuntime_TransactionTimeoutALERT_clear", "CLEARED - {0} - Transaction timeout is {1} seconds."},

   {"TransactionRuntime_txncommittedpersecondALERT", "The rate at which {0} transactions are committed is {1} per second."},
   {"TransactionRuntime_txncommittedpersecondALERT_clear", "CLEARED - The rate at which {0} transactions are committed is {1} per second."},

   {"TransactionRuntime_txnrollbackpersecALERT", "The rate at which {0} transactions are rolled-back is {1} per second."},
   {"TransactionRuntime_txnrollbackpersecALERT_clear", "CLEARED - The rate at which {0} transactions are rolled-back is {1} per second."},
	
   {"TransactionRuntime_txnactivepersecALERT", "The rate of change in the number of active {0} transactions is {1} per second."},
   {"TransactionRuntime_txnactivepersecALERT_clear", "CLEARED - The rate of change in the number of active {0} transactions is {1} per second."},

	/**
   * ApplicationData metrics
   */
   {"ApplicationData_activeSessionsALERT", "The number of current active sessions for application {0} is {1}."},
   {"ApplicationData_activeSessionsALERT_clear", "CLEARED - The number of current active sessions for application {0} is {1}."},

   {"ApplicationData_CurrentReqRateALERT", "The request rate for application {0} is {1} per second."},
   {"ApplicationData_CurrentReqRateALERT_clear", "CLEARED - The request rate for application {0} is {1} per second."},
	 
   {"ApplicationData_TotalRespTmALERT", "The change in total response time (since last upload) for application {0} is {1} ms."},
   {"ApplicationData_TotalRespTmALERT_clear", "CLEARED - The change in total response time (since last upload) for application {0} is {1} ms."},
	 
   {"ApplicationData_AvgExecTimeLastUploadALERT", "The average response time (since last upload) for application {0} is {1} ms."},
   {"ApplicationData_AvgExecTimeLastUploadALERT_clear", "CLEARED - The average response time (since last upload) for application {0} is {1} ms."},
	
   {"ApplicationData_ActiveReqsALERT", "The number of active requests (since last upload) for application {0} is {1}."},
   {"ApplicationData_ActiveReqsALERT_clear", "CLEARED - The number of active requests (since last upload) for application {0} is {1}."},

	/**
   * ServerData metrics
   */
   {"ServerData_activeSessionsALERT", "The number of current active sessions for the server is {0}."},
   {"ServerData_activeSessionsALERT_clear", "CLEARED - The number of current active sessions for the server is {0}."},
	 
   {"ServerData_CurrentReqRateALERT", "The request rate for the server is {0} per second."},
   {"ServerData_CurrentReqRateALERT_clear", "CLEARED - The request rate for the server is {0} per second."},
	 
   {"ServerData_AvgExecTimeLastUploadALERT", "The average response time (since last upload) for the server is {0} (ms)."},
   {"ServerData_AvgExecTimeLastUploadALERT_clear", "CLEARED - The average response time (since last upload) for the server is {0} (ms)."},
	
	/**
   * TOP_SERVLETS metrics
   */  
   {"TOP_SERVLETS_RespTimeALERT", "The response time for servlet {0} of web-module {1} is {2} ms."},
   {"TOP_SERVLETS_RespTimeALERT_clear", "CLEARED - The response time for servlet {0} of web-module {1} is {2} ms."},

   {"TOP_SERVLETS_ReqRateALERT", "The rate of requests for servlet {0} of web-module {1} is {2} per second."},
   {"TOP_SERVLETS_ReqRateALERT_clear", "CLEARED - The rate of requests for servlet {0} of web-module {1} is {2} per second."},
	 
	/**
   * jboss_servlets metrics
   */	 
   {"jboss_servlets_ReqRateALERT", "The rate of requests processed for servlet {0} of web-module {1}  during last collection interval is {2} per second."},
   {"jboss_servlets_ReqRateALERT_clear", "CLEARED - The rate of requests processed for servlet {0} of web-module {1}  during last collection interval is {2} per second."},

   {"jboss_servlets_DeltaActCount_ALERT", "The number of requests processed during last collection interval for servlet {0} of web-module {1} is {2}."},
   {"jboss_servlets_DeltaActCount_ALERT_clear", "CLEARED - The number of requests processed during last collection interval for servlet {0} of web-module {1} is {2}."},

   {"jboss_servlets_RespTime_ALERT", "The response time for all requests processed during last collection interval for servlet {0} of web-module {1} is {2} (ms)."},
   {"jboss_servlets_RespTime_ALERT_clear", "CLEARED - The response time for all requests processed during last collection interval for servlet {0} of web-module {1} is {2} (ms)."},
	 
	// metrics label
	{"JBOSS_MEMORY_RESOURCE_USAGE_LABEL", "JVM Memory Usage"},
  {"JVM_HEAP_MEMORY_USAGE_LABEL", "JVM Memory - Heap Memory Usage (MB)"},	

  {"JVM_TOTAL_HEAP_MEMORY_LABEL", "JVM Memory - Total Heap Memory Usage (MB)"},

  {"JVM_FREE_HEAP_MEMORY_PER_LABEL", "JVM Memory - Free Heap Memory (%)"},
  
  };
}
