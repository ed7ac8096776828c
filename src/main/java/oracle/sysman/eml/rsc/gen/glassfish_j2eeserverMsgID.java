/*
 * Holds the String keys that glassfish_j2eeserverMsg pairs with display text. Each constant's
 * value is spelled exactly like its field name, so the key stored in the bundle matches the
 * identifier in source. Every row of the bundle names its key through one of these fields, so
 * removing a field breaks compilation there. A field with no bundle row compiles, but a lookup of
 * it fails only at run time. Because the fields are static final Strings set from literals, they
 * are compile-time constants copied into each class that uses them, so changing a value means
 * recompiling those classes too.
 */
package oracle.sysman.eml.rsc.gen;

/**
 * Holds only static constants, with no methods or state, so nothing needs an instance. Keys are
 * case-sensitive, so a lookup by raw string must match entries such as ListenPort_iprop and the
 * upper-case GLASSFISH_ keys exactly.
 */
public class glassfish_j2eeserverMsgID
{
   /**
    * The first key names the target type itself. The _iprop keys map to short property labels such
    * as Version and Listen Port.
    */
   public static final String glassfish_j2eeserver = "glassfish_j2eeserver";
   public static final String monMode_iprop = "monMode_iprop";
   public static final String version_iprop = "version_iprop";
   public static final String isAdminServer_iprop = "isAdminServer_iprop";
   public static final String serverNames_iprop = "serverNames_iprop";
   public static final String serviceURL_iprop = "serviceURL_iprop";
   public static final String ListenPort_iprop = "ListenPort_iprop";

   /**
    * The bare server_datasource key maps to the group heading and the rest map to its columns. The
    * Throughput variants are labelled per minute, while plain connectionCreated and
    * connectionAcquired are labelled since startup, so the two forms of each count must not be
    * swapped.
    */
   public static final String server_datasource = "server_datasource";
   public static final String server_datasource_connectionInUse = "server_datasource_connectionInUse";
   public static final String server_datasource_connectionCreated = "server_datasource_connectionCreated";
   public static final String server_datasource_connectionCreatedThroughput = "server_datasource_connectionCreatedThroughput";
   public static final String server_datasource_connectionAcquired = "server_datasource_connectionAcquired";
   public static final String server_datasource_connectionAcquiredThroughput = "server_datasource_connectionAcquiredThroughput";

   /**
    * These are the EJB pool heading and its two columns. The JVM group starts at jvm, with heap
    * usage labelled in MB and CPU usage in percent.
    */
   public static final String server_ejb_pool = "server_ejb_pool";
   public static final String server_ejb_pool_beansPooledActive = "server_ejb_pool_beansPooledActive";
   public static final String server_ejb_pool_threadsWaitingActive = "server_ejb_pool_threadsWaitingActive";
   public static final String jvm = "jvm";
   public static final String jvm_heapUsedValue = "jvm_heapUsedValue";
   public static final String jvm_javaVendorValue = "jvm_javaVendorValue";
   public static final String jvm_javaVersionValue = "jvm_javaVersionValue";
   public static final String jvm_cpuUsagePercentage = "jvm_cpuUsagePercentage";
   /**
    * The Completed keys are totals since startup and the Throughput keys are per-minute rates. The
    * heading for this group is the separate jta key further down.
    */
   public static final String transactionsActive = "transactionsActive";
   public static final String jtaTransactionCommitCompleted = "jtaTransactionCommitCompleted";
   public static final String transactionCommitThroughput = "transactionCommitThroughput";
   public static final String jtaTransactionRollbackCompleted = "jtaTransactionRollbackCompleted";
   public static final String transactionRollbackThroughput = "transactionRollbackThroughput";
   /**
    * module is the heading for the per-server module group, and server_module_sessionActive labels
    * its Active Sessions column.
    */
   public static final String module = "module";
   public static final String server_module_sessionActive = "server_module_sessionActive";

   /**
    * These are the server group heading and its State and Start Time columns. server_state_cond
    * further down reports the state as {0}.
    */
   public static final String server = "server";
   public static final String server_stateValue = "server_stateValue";
   public static final String server_startTimeValue = "server_startTimeValue";

   /**
    * serviceTotalTime and serviceCompleted are since-startup totals, serviceTime and serviceAvg
    * are in milliseconds, and serviceThroughput is per minute.
    */
   public static final String server_servlet = "server_servlet";
   public static final String server_servlet_serviceTotalTime = "server_servlet_serviceTotalTime";
   public static final String server_servlet_serviceTime = "server_servlet_serviceTime";
   public static final String server_servlet_serviceThroughput = "server_servlet_serviceThroughput";
   public static final String server_servlet_serviceCompleted = "server_servlet_serviceCompleted";
   public static final String server_servlet_serviceAvg = "server_servlet_serviceAvg";

   /**
    * servlet_delta heads a group whose identity columns are servlet, web module and application
    * name. The two col_label keys label its count and its time, and that time is in seconds rather
    * than the milliseconds used by the servlet columns above.
    */
   public static final String servlet_delta = "servlet_delta";
   public static final String servlet_name = "servlet_name";

   public static final String web_module_name = "web_module_name";
   public static final String application_name = "application_name";

   public static final String service_deltaCompleted_col_label = "service_deltaCompleted_col_label";
   public static final String service_deltaTime_col_label = "service_deltaTime_col_label";

   /**
    * Each datasource sentence puts its value in placeholder {1}, not {0}, unlike the EJB pool,
    * JVM, JTA, session and servlet sentences that follow, which each take one value as {0}.
    */
   public static final String datasource_connectionInUse_active_cond = "datasource_connectionInUse_active_cond";
   public static final String datasource_connectionCreated_tp_cond = "datasource_connectionCreated_tp_cond";
   public static final String datasource_connectionAcquired_tp_cond = "datasource_connectionAcquired_tp_cond";

   public static final String server_ejb_pool_ejbPoolBeansPooled_active_cond = "server_ejb_pool_ejbPoolBeansPooled_active_cond";
   public static final String server_ejb_pool_ejbPoolThreadsWaiting_active_cond = "server_ejb_pool_ejbPoolThreadsWaiting_active_cond";

   public static final String jvm_heapUsed_value_cond = "jvm_heapUsed_value_cond";
   public static final String jvm_cpuUsage_percentage_cond = "jvm_cpuUsage_percentage_cond";

   public static final String jta_jtaTransactions_active_cond = "jta_jtaTransactions_active_cond";
   public static final String jta_jtaTransactionCommit_tp_cond = "jta_jtaTransactionCommit_tp_cond";
   public static final String jta_jtaTransactionRollback_tp_cond = "jta_jtaTransactionRollback_tp_cond";

   public static final String server_session_active_cond = "server_session_active_cond";

   public static final String server_servlet_service_time_cond = "server_servlet_service_time_cond";
   public static final String server_servlet_service_tp_cond = "server_servlet_service_tp_cond";

   /**
    * The plain key says the server is down and the _clear key says it is up, so the two texts must
    * change together.
    */
   public static final String Response_Status_down= "Response_Status_down";
   public static final String Response_Status_down_clear= "Response_Status_down_clear";

   public static final String server_state_cond = "server_state_cond";

   /**
    * The JMS used column shares the text Connections in Use with the datasource column, so only
    * the heading key server_jms_conn_pool separates the two groups. The JMS sentences take their
    * value as {0}, not {1} as the datasource ones do.
    */
   public static final String  server_jms_conn_pool_connectionsUsed="server_jms_conn_pool_connectionsUsed";
   public static final String  server_jms_conn_pool_connectionsPending="server_jms_conn_pool_connectionsPending";
   public static final String  server_jms_conn_pool_connectionsAcquired="server_jms_conn_pool_connectionsAcquired";
   public static final String  server_jms_conn_pool_connectionsAcquiredThroughput="server_jms_conn_pool_connectionsAcquiredThroughput";
   public static final String  jms_connectionsInUse_active_cond="jms_connectionsInUse_active_cond";
   public static final String  jms_connectionsPending_active_cond="jms_connectionsPending_active_cond";
   public static final String  jms_connectionAcquired_tp_cond="jms_connectionAcquired_tp_cond";


   /**
    * Completed keys are since-startup counts, Throughput keys are per minute, and
    * cacheHitPercentage is a percent. The four _cond keys that follow each take their value as
    * {0}.
    */
   public static final String  server_ejb_cache_cacheHitCompleted="server_ejb_cache_cacheHitCompleted";
   public static final String  server_ejb_cache_cacheHitThroughput="server_ejb_cache_cacheHitThroughput";
   public static final String  server_ejb_cache_cacheMissCompleted="server_ejb_cache_cacheMissCompleted";
   public static final String  server_ejb_cache_cacheMissThroughput="server_ejb_cache_cacheMissThroughput";
   public static final String  server_ejb_cache_cacheAccessCompleted="server_ejb_cache_cacheAccessCompleted";
   public static final String  server_ejb_cache_cacheAccessAttemptsThroughput="server_ejb_cache_cacheAccessAttemptsThroughput";
   public static final String  server_ejb_cache_cacheHitPercentage="server_ejb_cache_cacheHitPercentage";
   public static final String  server_ejb_ejbCacheHit_tp_cond="server_ejb_ejbCacheHit_tp_cond";
   public static final String  server_ejb_ejbCacheMiss_tp_cond="server_ejb_ejbCacheMiss_tp_cond";
   public static final String  server_ejb_ejbCacheAccessAttempts_tp_cond="server_ejb_ejbCacheAccessAttempts_tp_cond";
   public static final String  server_ejb_ejbCacheHit_percentage_cond="server_ejb_ejbCacheHit_percentage_cond";

   /**
    * These group headings are declared apart from their columns: EJB cache, JMS connection pool
    * and JTA.
    */
   public static final String  server_ejb_cache = "server_ejb_cache";
   public static final String  server_jms_conn_pool = "server_jms_conn_pool";
   public static final String  jta = "jta";
   /**
    * The comparison template gets a name and a description. The next two keys give heap usage as a
    * percent, beside jvm_heapUsedValue, which is in MB.
    */
   public static final String  server_comparison_template_description = "server_comparison_template_description";
   public static final String  server_comparison_template_name = "server_comparison_template_name";
   public static final String jvm_heapUsedPercentageValue = "jvm_heapUsedPercentageValue";
   public static final String jvm_heapUsedPercentage_value_cond = "jvm_heapUsedPercentage_value_cond";

   /**
    * These upper-case keys label the response group, its status column and that column's
    * description. Their values are upper case as well, so lookups must use that case.
    */
   public static final String GLASSFISH_J2EESERVER_RESPONSE = "GLASSFISH_J2EESERVER_RESPONSE";
   public static final String GLASSFISH_SERVER_STATUS_LABEL = "GLASSFISH_SERVER_STATUS_LABEL";
   public static final String GLASSFISHJ2EE_SERVER_STATUS_DESC = "GLASSFISHJ2EE_SERVER_STATUS_DESC";

   /**
    * This key joins the _iprop property labels above, and its text ends in a question mark.
    */
   public static final String isMonitoringConfigured_iprop = "isMonitoringConfigured_iprop";

   /**
    * Compilation time is a since-startup total in ms, up time is in ms, and VM name and version
    * are text.
    */
   public static final String jvm_compilation = "jvm_compilation";
   public static final String jvm_CompilationTime = "jvm_CompilationTime";

   public static final String jvm_runtime = "jvm_runtime";
   public static final String jvm_upTime = "jvm_upTime";
   public static final String jvm_vmName = "jvm_vmName";
   public static final String jvm_vmVersion = "jvm_vmVersion";

   public static final String jvm_ClassLoading = "jvm_ClassLoading";
   public static final String jvm_CurrentLoadedClassCount = "jvm_CurrentLoadedClassCount";

   /**
    * gc_Name labels the collector column. The other keys cover old-heap size in MB, old-heap free
    * percent, invocations per minute, invocation time in ms and percent of time in GC.
    */
   public static final String jvm_GarbageCollectors = "jvm_GarbageCollectors";
   public static final String gc_Name = "gc_Name";
   public static final String gc_oldHeapAfterGcInMBytes = "gc_oldHeapAfterGcInMBytes";
   public static final String gc_oldHeapFreePercentAfterGc = "gc_oldHeapFreePercentAfterGc";
   public static final String gc_InvocationsPerMin = "gc_InvocationsPerMin";
   public static final String gc_InvocationTime = "gc_InvocationTime";
   public static final String gc_percentTimeInGC = "gc_percentTimeInGC";

   /**
    * jvm_Name and pool_type label a pool's name and type, and jvm_usedNowMB labels its usage in
    * MB. jvm_Name, gc_Name and servlet_name are separate keys that all map to the text Name.
    */
   public static final String jvm_MemoryPools = "jvm_MemoryPools";
   public static final String jvm_Name = "jvm_Name";
   public static final String pool_type = "pool_type";
   public static final String jvm_usedNowMB = "jvm_usedNowMB";

   /**
    * Heap and non-heap usage each come in KB and MB keys. For example, 2048 KB belongs under the
    * KB key, and the same amount as 2 MB belongs under the MB key. The heap and non-heap sentences
    * quote MB.
    */
   public static final String jvm_MemoryUsage = "jvm_MemoryUsage";
   public static final String jvm_ObjectPendingFinalizationCount = "jvm_ObjectPendingFinalizationCount";
   public static final String jvm_HeapMemoryUsageInKBytes = "jvm_HeapMemoryUsageInKBytes";
   public static final String jvm_NonHeapMemoryUsageInKBytes = "jvm_NonHeapMemoryUsageInKBytes";
   public static final String jvm_HeapMemoryUsageInMBytes = "jvm_HeapMemoryUsageInMBytes";
   public static final String jvm_NonHeapMemoryUsageInMBytes = "jvm_NonHeapMemoryUsageInMBytes";

   /**
    * These label active, daemon, peak and deadlocked thread counts. Each has a matching sentence
    * below that takes the count as {0}.
    */
   public static final String jvm_Threads = "jvm_Threads";
   public static final String jvm_ThreadCount = "jvm_ThreadCount";
   public static final String jvm_DaemonThreadCount = "jvm_DaemonThreadCount";
   public static final String jvm_PeakThreadCount = "jvm_PeakThreadCount";
   public static final String jvm_DeadlockedThreadCount = "jvm_DeadlockedThreadCount";

   /**
    * The garbage collector and memory pool sentences take a name as {0} and the value as {1}. The
    * rest take a single value as {0}.
    */
   public static final String jvm_class_loading_loaded_value_cond = "jvm_class_loading_loaded_value_cond";
   public static final String gc_oldHeapPercentFreeAfterGc_cond = "gc_oldHeapPercentFreeAfterGc_cond";
   public static final String gc_InvocationTime_cond = "gc_InvocationTime_cond";
   public static final String gc_invocationsPerMin_cond = "gc_invocationsPerMin_cond";
   public static final String jvm_garbage_collectors_percentTimeInGc_value_cond = "jvm_garbage_collectors_percentTimeInGc_value_cond";
   public static final String jvm_memory_pools_usedNow_value_cond = "jvm_memory_pools_usedNow_value_cond";
   public static final String jvm_memory_usage_heapMemoryUsed_value_cond = "jvm_memory_usage_heapMemoryUsed_value_cond";
   public static final String jvm_memory_usage_nonHeapMemoryUsed_value_cond = "jvm_memory_usage_nonHeapMemoryUsed_value_cond";
   public static final String jvm_memory_usage_objectsPendingFinalization_value_cond = "jvm_memory_usage_objectsPendingFinalization_value_cond";
   public static final String jvm_threads_peakThreadCount_value_cond = "jvm_threads_peakThreadCount_value_cond";
   public static final String jvm_threads_deadlockedThreadCount_value_cond = "jvm_threads_deadlockedThreadCount_value_cond";
   public static final String jvm_threads_threadCount_value_cond = "jvm_threads_threadCount_value_cond";
   public static final String jvm_threads_daemonThreadCount_value_cond = "jvm_threads_daemonThreadCount_value_cond";
}
