/*
 * Supplies the display text for one monitored server target type as a Java ListResourceBundle,
 * pairing each key constant from glassfish_j2eeserverMsgID with an English string. The table holds
 * target and property labels, headings and column labels for groups of metrics, sentences with
 * numbered placeholders, up and down status messages, and the name and description of a comparison
 * template. Lookups go through the standard ResourceBundle machinery. It calls getContents, builds
 * its own key-to-value table from the returned pairs, and then answers getString or getObject by
 * key. The empty _en subclass inherits getContents, so an English lookup returns these same
 * strings.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * Only getContents is overridden, so all key handling, parent fallback and missing-key behaviour
 * come from ListResourceBundle. A key found neither here nor in a parent bundle makes getString
 * throw MissingResourceException. The implicit public no-argument constructor is what
 * ResourceBundle.getBundle uses to create the bundle. Labels state their unit, so the number shown
 * beside a label must already be in that unit. For example, 1,048,576 bytes of heap reads as 1024
 * under a KB label and as 1 under an MB label.
 */
public class glassfish_j2eeserverMsg extends ListResourceBundle
{
   /**
    * Each row must hold exactly a String key at index 0 and its value at index 1.
    * ListResourceBundle casts the first element to String and rejects a null key or a null value
    * with NullPointerException, so every row needs two non-null elements.
    */
   public Object[][] getContents()
   {
      // Hands back the static array itself instead of building a new one on each call. The base
      // class walks it to fill its key table the first time a key is requested on a bundle
      // instance, not on every getString.
      return contents;
   }

   /**
    * Row order has no effect because lookups are by key, and every key is named through a
    * glassfish_j2eeserverMsgID field, so a misspelt key fails at compile time. In the sentences,
    * {0} and {1} are numbered placeholders counted from zero. Most sentences take their single
    * value as {0}. The garbage collector and memory pool sentences take a name as {0} and the
    * value as {1}. The three datasource sentences use only {1}, so their number appears only when
    * it is passed as the second argument. For example, gc_InvocationTime_cond filled with X and 15
    * reads "The invocation time for garbage collector X is 15 ms."
    */
   static final Object[][] contents =
   {
      {glassfish_j2eeserverMsgID.glassfish_j2eeserver, "Oracle GlassFish Server"},
      {glassfish_j2eeserverMsgID.monMode_iprop, "Monitoring Mode"},
      {glassfish_j2eeserverMsgID.version_iprop, "Version"},
      {glassfish_j2eeserverMsgID.isAdminServer_iprop, "Is Admin Server"},
      {glassfish_j2eeserverMsgID.serverNames_iprop, "Server Names"},
      {glassfish_j2eeserverMsgID.serviceURL_iprop, "Service URL"},
      {glassfish_j2eeserverMsgID.ListenPort_iprop, "Listen Port"},
      {glassfish_j2eeserverMsgID.server_datasource, "Server Datasource Metrics"},
      {glassfish_j2eeserverMsgID.server_datasource_connectionInUse, "Connections in Use"},
      {glassfish_j2eeserverMsgID.server_datasource_connectionCreated, "Connections Created (since startup)"},
      {glassfish_j2eeserverMsgID.server_datasource_connectionCreatedThroughput, "Connections Created (per minute)"},
      {glassfish_j2eeserverMsgID.server_datasource_connectionAcquired, "Connections Acquired (since startup)"},
      {glassfish_j2eeserverMsgID.server_datasource_connectionAcquiredThroughput, "Connections Acquired (per minute)"},
      {glassfish_j2eeserverMsgID.server_ejb_pool, "EJB Pool Metrics By Server"},
      {glassfish_j2eeserverMsgID.server_ejb_pool_beansPooledActive, "Beans in Pool"},
      {glassfish_j2eeserverMsgID.server_ejb_pool_threadsWaitingActive, "Threads Waiting"},
      {glassfish_j2eeserverMsgID.jvm, "JVM Metrics"},
      {glassfish_j2eeserverMsgID.jvm_heapUsedValue, "Heap Usage (MB)"},
      {glassfish_j2eeserverMsgID.jvm_javaVendorValue, "Java Vendor"},
      {glassfish_j2eeserverMsgID.jvm_javaVersionValue, "Java Version"},
      {glassfish_j2eeserverMsgID.jvm_cpuUsagePercentage, "CPU Usage (%)"},
      {glassfish_j2eeserverMsgID.transactionsActive, "Active JTA Transactions"},
      {glassfish_j2eeserverMsgID.jtaTransactionCommitCompleted, "Committed Transactions (since startup)"},
      {glassfish_j2eeserverMsgID.transactionCommitThroughput, "Committed JTA Transactions (per minute)"},
      {glassfish_j2eeserverMsgID.jtaTransactionRollbackCompleted, "Transaction Rollbacks (since startup)"},
      {glassfish_j2eeserverMsgID.transactionRollbackThroughput, "JTA Transaction Rollbacks (per minute)"},
      {glassfish_j2eeserverMsgID.module, "Module Metrics By Server"},
      {glassfish_j2eeserverMsgID.server_module_sessionActive, "Active Sessions"},
      {glassfish_j2eeserverMsgID.server, "Server Metrics"},
      {glassfish_j2eeserverMsgID.server_stateValue, "State"},
      {glassfish_j2eeserverMsgID.server_startTimeValue, "Start Time"},
      {glassfish_j2eeserverMsgID.server_servlet, "Server Servlet Metrics"},
      {glassfish_j2eeserverMsgID.server_servlet_serviceTotalTime, "Request Processing Time (since startup) (ms)"},
      {glassfish_j2eeserverMsgID.server_servlet_serviceTime, "Request Processing Time (ms)"},
      {glassfish_j2eeserverMsgID.server_servlet_serviceThroughput, "Requests (per minute)"},
      {glassfish_j2eeserverMsgID.server_servlet_serviceCompleted, "Requests (since startup)"},
      {glassfish_j2eeserverMsgID.server_servlet_serviceAvg, "Average Request Processing Time (ms)"},
      {glassfish_j2eeserverMsgID.servlet_delta, "Servlet Delta Metrics"},
      {glassfish_j2eeserverMsgID.servlet_name, "Name"},
      {glassfish_j2eeserverMsgID.web_module_name, "Web Module Name"},
      {glassfish_j2eeserverMsgID.application_name, "Application Name"},
      {glassfish_j2eeserverMsgID.service_deltaCompleted_col_label, "Number Executions for the Servlet During the Last Period"},
      {glassfish_j2eeserverMsgID.service_deltaTime_col_label, "Time Spent Executing the Servlet During the Last Period (seconds)"},
      {glassfish_j2eeserverMsgID.datasource_connectionInUse_active_cond, "The number of connections in use is {1}."},
      {glassfish_j2eeserverMsgID.datasource_connectionCreated_tp_cond, "The connections created are {1} (per minute)."},
      {glassfish_j2eeserverMsgID.datasource_connectionAcquired_tp_cond, "The connections acquired are {1} (per minute)."},
      {glassfish_j2eeserverMsgID.server_ejb_pool_ejbPoolBeansPooled_active_cond, "The number of beans in pool is {0}."},
      {glassfish_j2eeserverMsgID.server_ejb_pool_ejbPoolThreadsWaiting_active_cond, "The number of threads waiting for free beans is {0}."},
      {glassfish_j2eeserverMsgID.jvm_heapUsed_value_cond, "The heap usage is {0} MB."},
      {glassfish_j2eeserverMsgID.jvm_cpuUsage_percentage_cond, "The CPU usage is {0}%."},
      {glassfish_j2eeserverMsgID.jta_jtaTransactions_active_cond, "The number of active JTA transactions is {0}."},
      {glassfish_j2eeserverMsgID.jta_jtaTransactionCommit_tp_cond, "The committed transactions are {0} (per minute)."},
      {glassfish_j2eeserverMsgID.jta_jtaTransactionRollback_tp_cond, "The transaction rollbacks are {0} (per minute)."},
      {glassfish_j2eeserverMsgID.server_session_active_cond, "The number of active sessions is {0}."},
      {glassfish_j2eeserverMsgID.server_servlet_service_time_cond, "The request processing time is {0} ms."},
      {glassfish_j2eeserverMsgID.server_servlet_service_tp_cond, "The requests processed is {0} (per minute)."},
      {glassfish_j2eeserverMsgID.Response_Status_down, "The GlassFish Server is down"},
      {glassfish_j2eeserverMsgID.Response_Status_down_clear, "The GlassFish Server is up"},
      {glassfish_j2eeserverMsgID.server_state_cond, "The server state is {0}."},
      {glassfish_j2eeserverMsgID.server_jms_conn_pool_connectionsUsed, "Connections in Use"},
      {glassfish_j2eeserverMsgID.server_jms_conn_pool_connectionsPending, "Connections Pending"},
      {glassfish_j2eeserverMsgID.server_jms_conn_pool_connectionsAcquired, "Connections Acquired (since startup)"},
      {glassfish_j2eeserverMsgID.server_jms_conn_pool_connectionsAcquiredThroughput, "Connections Acquired (per minute)"},
      {glassfish_j2eeserverMsgID.jms_connectionsInUse_active_cond, "The number of JMS connections in use is {0}."},
      {glassfish_j2eeserverMsgID.jms_connectionsPending_active_cond, "The number of JMS connections pending is {0}."},
      {glassfish_j2eeserverMsgID.jms_connectionAcquired_tp_cond, "The number of JMS connections acquired is {0} (per minute)."},
      {glassfish_j2eeserverMsgID.server_ejb_cache_cacheHitCompleted, "Cache Hits (since startup)"},
      {glassfish_j2eeserverMsgID.server_ejb_cache_cacheHitThroughput, "Cache Hits (per minute)"},
      {glassfish_j2eeserverMsgID.server_ejb_cache_cacheMissCompleted, "Cache Misses (since startup)"},
      {glassfish_j2eeserverMsgID.server_ejb_cache_cacheMissThroughput, "Cache Misses (per minute)"},
      {glassfish_j2eeserverMsgID.server_ejb_cache_cacheAccessCompleted, "Cache Access Attempts (since startup)"},
      {glassfish_j2eeserverMsgID.server_ejb_cache_cacheAccessAttemptsThroughput, "Cache Access Attempts (per minute)"},
      {glassfish_j2eeserverMsgID.server_ejb_cache_cacheHitPercentage, "Cache Hits (%)"},
      {glassfish_j2eeserverMsgID.server_ejb_ejbCacheHit_tp_cond, "The number of EJB cache hits is {0} (per minute)."},
      {glassfish_j2eeserverMsgID.server_ejb_ejbCacheMiss_tp_cond, "The number of EJB cache misses is {0} (per minute)."},
      {glassfish_j2eeserverMsgID.server_ejb_ejbCacheAccessAttempts_tp_cond, "The number of EJB cache access attempts is {0} (per minute)."},
      {glassfish_j2eeserverMsgID.server_ejb_ejbCacheHit_percentage_cond, "The EJB cache hit rate is {0}%."},
      {glassfish_j2eeserverMsgID.server_ejb_cache, "EJB Cache Metrics By Server"},
      {glassfish_j2eeserverMsgID.server_jms_conn_pool, "JMS Connection Pool Metrics By Server"},
      {glassfish_j2eeserverMsgID.jta, "JTA Metrics"},
      {glassfish_j2eeserverMsgID.server_comparison_template_description, "Default configuration comparison template provided by Oracle for the Oracle GlassFish Server target type"},
      {glassfish_j2eeserverMsgID.server_comparison_template_name, "GlassFish Server"},
      {glassfish_j2eeserverMsgID.jvm_heapUsedPercentageValue, "Heap Usage (%)"},
      {glassfish_j2eeserverMsgID.jvm_heapUsedPercentage_value_cond, "The heap usage is {0}%."},

      {glassfish_j2eeserverMsgID.GLASSFISH_J2EESERVER_RESPONSE, "Response"},
      {glassfish_j2eeserverMsgID.GLASSFISH_SERVER_STATUS_LABEL, "Status"},
      {glassfish_j2eeserverMsgID.GLASSFISHJ2EE_SERVER_STATUS_DESC, "Current Status of the Server"},


      {glassfish_j2eeserverMsgID.isMonitoringConfigured_iprop, "Is Monitoring Configured?"},       // PLEASE add these also to glassfish_j2eeserverMsgID.java
      {glassfish_j2eeserverMsgID.jvm_compilation, "JVM Compilation Metrics"},
      {glassfish_j2eeserverMsgID.jvm_CompilationTime, "JVM Compilation - Compilation Time (since startup) (ms)"},

      {glassfish_j2eeserverMsgID.jvm_runtime, "JVM Runtime Metrics"},
      {glassfish_j2eeserverMsgID.jvm_upTime, "JVM Runtime - Up Time (ms)"},
      {glassfish_j2eeserverMsgID.jvm_vmName, "JVM Runtime - VM Name"},
      {glassfish_j2eeserverMsgID.jvm_vmVersion, "JVM Runtime - VM Version"},

      {glassfish_j2eeserverMsgID.jvm_ClassLoading, "JVM Class Loading"},
      {glassfish_j2eeserverMsgID.jvm_CurrentLoadedClassCount, "JVM Class Loading - Classes Currently Loaded"},

      {glassfish_j2eeserverMsgID.jvm_GarbageCollectors, "JVM Garbage Collectors"},
      {glassfish_j2eeserverMsgID.gc_Name, "Name"},
      {glassfish_j2eeserverMsgID.gc_oldHeapAfterGcInMBytes, "Garbage Collector - Old Heap size after GC (MB)"},
      {glassfish_j2eeserverMsgID.gc_oldHeapFreePercentAfterGc, "Garbage Collector - Old Heap Percent Free after GC (%)"},
      {glassfish_j2eeserverMsgID.gc_InvocationsPerMin, "Garbage Collector - Invocations (per min)"},
      {glassfish_j2eeserverMsgID.gc_InvocationTime, "Garbage Collector - Invocation Time (ms)"},
      {glassfish_j2eeserverMsgID.gc_percentTimeInGC, "Garbage Collector - Percent Time spent (%)"},

      {glassfish_j2eeserverMsgID.jvm_MemoryPools, "JVM Memory Pools"},
      {glassfish_j2eeserverMsgID.jvm_Name, "Name"},
      {glassfish_j2eeserverMsgID.pool_type, "Type"},
      {glassfish_j2eeserverMsgID.jvm_usedNowMB, "Memory Pool - Current Usage (MB)"},

      {glassfish_j2eeserverMsgID.jvm_MemoryUsage, "JVM Memory Usage"},
      {glassfish_j2eeserverMsgID.jvm_ObjectPendingFinalizationCount, "JVM Memory - Objects Pending Finalization"},
      {glassfish_j2eeserverMsgID.jvm_HeapMemoryUsageInKBytes, "JVM Memory - Heap Memory Usage (KB)"},
      {glassfish_j2eeserverMsgID.jvm_NonHeapMemoryUsageInKBytes, "JVM Memory - Non-Heap Memory Usage (KB)"},
      {glassfish_j2eeserverMsgID.jvm_HeapMemoryUsageInMBytes, "JVM Memory - Heap Memory Usage (MB)"},
      {glassfish_j2eeserverMsgID.jvm_NonHeapMemoryUsageInMBytes, "JVM Memory - Non-Heap Memory Usage (MB)"},

      {glassfish_j2eeserverMsgID.jvm_Threads, "JVM Threads"},
      {glassfish_j2eeserverMsgID.jvm_ThreadCount, "JVM Threads - Active Threads"},
      {glassfish_j2eeserverMsgID.jvm_DaemonThreadCount, "JVM Threads - Active Daemon Threads"},
      {glassfish_j2eeserverMsgID.jvm_PeakThreadCount, "JVM Threads - Peak Threads"},
      {glassfish_j2eeserverMsgID.jvm_DeadlockedThreadCount, "JVM Threads - Deadlocked Threads"},

      {glassfish_j2eeserverMsgID.jvm_class_loading_loaded_value_cond, "The number of classes currently loaded is {0}."},
      {glassfish_j2eeserverMsgID.gc_oldHeapPercentFreeAfterGc_cond, "Percent of old heap free after GC for garbage collector {0} is {1}%."},
      {glassfish_j2eeserverMsgID.gc_InvocationTime_cond, "The invocation time for garbage collector {0} is {1} ms."},
      {glassfish_j2eeserverMsgID.gc_invocationsPerMin_cond, "The invocations for garbage collector {0} are {1} (per minute)."},
      {glassfish_j2eeserverMsgID.jvm_garbage_collectors_percentTimeInGc_value_cond, "The percentage of time garbage collector {0} has spent in Garbage Collection is {1} (%)."},
      {glassfish_j2eeserverMsgID.jvm_memory_pools_usedNow_value_cond, "The memory usage for pool {0} is {1} MB."},
      {glassfish_j2eeserverMsgID.jvm_memory_usage_heapMemoryUsed_value_cond, "The heap memory usage is {0} MB."},
      {glassfish_j2eeserverMsgID.jvm_memory_usage_nonHeapMemoryUsed_value_cond, "The non-heap memory usage is {0} MB."},
      {glassfish_j2eeserverMsgID.jvm_memory_usage_objectsPendingFinalization_value_cond, "The number of objects pending finalization is {0}."},
      {glassfish_j2eeserverMsgID.jvm_threads_peakThreadCount_value_cond, "The number of peak threads is {0}."},
      {glassfish_j2eeserverMsgID.jvm_threads_deadlockedThreadCount_value_cond, "The number of deadlocked threads is {0}."},
      {glassfish_j2eeserverMsgID.jvm_threads_threadCount_value_cond, "The number of active threads is {0}."},
      {glassfish_j2eeserverMsgID.jvm_threads_daemonThreadCount_value_cond, "The number of daemon threads is {0}."},
   };
};
