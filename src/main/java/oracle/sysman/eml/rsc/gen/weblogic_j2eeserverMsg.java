/*
 * Supplies the display text for a monitoring plugin's metrics, columns, descriptions, credential
 * and property prompts, and alert messages, keyed by fixed string identifiers. The class is a
 * ListResourceBundle whose only data is one static table of key/value rows. The inherited lookup
 * methods read that table and answer getString or getObject calls by key. Many values hold
 * numbered placeholders such as {0} and {1}, which a caller fills in. Most alert keys come in
 * pairs, where the key ending in _clear repeats the same text with a "CLEARED - " prefix, so a
 * condition and its clearing use matching wording.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * As a class name with no locale suffix, this is the base bundle of its family, so the
 * ResourceBundle lookup falls back to it when no locale-specific variant matches. Subclassing
 * ListResourceBundle means the only work here is to hand over the rows. Key lookup, key listing
 * and the fallback to a parent bundle are all inherited. A key not found here or in any parent
 * makes getString throw MissingResourceException, so a key renamed in the table must also be
 * renamed wherever it is requested.
 */
public class weblogic_j2eeserverMsg extends ListResourceBundle
{
  /**
   * ListResourceBundle calls this to get its entries and builds its internal key-to-value table
   * from the rows, rather than calling it on every lookup. Each row must have exactly two
   * elements, a String key first and a non-null value second. A null key or value makes that
   * table-building step throw NullPointerException.
   */
  public Object[][] getContents()
  {
    // Returns the shared static array itself, not a copy, so every instance of this bundle hands
    // out the same rows. Final on the field fixes only the reference, not the elements the rows
    // hold.
    return contents;
  }

  /**
   * Holds one {key, value} row per entry. Keys are matched exactly and case-sensitively, so
   * "NULL", "Type" and "RowID" are ordinary literal keys, and differently cased keys are separate
   * entries. A key that appears more than once, such as "Obsoleted" (eight identical rows), ends
   * up as a single entry because later rows overwrite earlier ones. Since those rows share one
   * value, the result does not change. In values with placeholders, the numbers set the argument
   * order the caller must pass. For example, "datasource_connectionWait_per_cond" takes the
   * percentage as {0}, the datasource as {1} and the application as {2}. Most other datasource
   * messages instead take the datasource as {0}, the application as {1} and the value as {2}.
   */
  static final Object[][] contents = 
  {  
    { "EMAGENT_DEFAULT_MESSAGE", "The value of {0} is {1}" },
  
    {"EMAGENT_DEFAULT_MESSAGE_WITH_KEY","The value of {0} for {1} is {2}"},
	
	{ "EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE", "Alert for {0} is cleared" },
  
    {"EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE_WITH_KEY","Alert for {0} for {1} is cleared"},
    
    {"WEBLOGIC_LABEL", "Oracle WebLogic Server"},
    
    {"WEBLOGIC_NAME", "Oracle WebLogic Server"},
    
    {"WEBLOGIC_DESC", "Oracle WebLogic Server"},
    
    {"server", "Server Metrics"},
    
    {"server_1", "Limited Server Metrics"},
    
    {"server_stateValue", "State"},
    
    {"server_startTimeValue", "Start Time"},
    
    {"server_socketsActive", "Active Sockets"},
    
    {"server_socketsAcceptedCompleted", "Socket Registrations Completed (since startup)"},
    
    {"server_listenPortValue", "Listen Port"},

    {"jvm", "JVM Metrics"},
    
    {"jvm_heapUsedValue", "Heap Usage (MB)"},
    
    {"jvm_jdkVendorValue", "JDK Vendor"},
    
    {"jvm_jdkVersionValue", "JDK Version"},
    
    {"jvm_cpuUsagePercentage", "CPU Usage (%)"},
    
    {"jvm_daemonThreadsActive", "Active Daemon Threads"},
    
    {"jvm_threadsActive", "Active Threads"},
    
    {"jvm_nurserySizeValue", "Nursery Size (MB)"},
    
    {"jvm_heapUsedPercentageValue", "Heap Usage (%)"},
    
    {"application", "Application Metrics"},
    
    {"application_name", "Application Name"},
    
    {"partition_name", "Partition Name"},
    
    {"application_status", "Application - Status"},

    {"app_overview", "Application Overview Metrics"},
    
    {"app_overview_sessionActive", "Active Sessions"},
    
    {"app_overview_serviceTotalTime", "Request Processing Time (since startup) (ms)"},
    
    {"app_overview_serviceCompleted", "Requests (since startup)"},
    
    {"app_overview_serviceTime", "Request Processing Time (ms)"},
    
    {"app_overview_serviceThroughput", "Requests (per minute)"},
    
    {"app_overview_ejbCacheActivationCompleted", "Bean Activations (since startup)"},
    
    {"app_overview_ejbCacheActivationThroughput", "Bean Activations (per minute)"},
    
    {"app_overview_ejbCacheAccessCompleted", "Cache Accesses (since startup)"},
    
    {"app_overview_ejbCacheAccessThroughput", "Cache Accesses (per minute)"},
    
    {"app_overview_ejbCacheActive", "Cached Beans"},
    
    {"app_overview_ejbCacheMissCompleted", "Cache Misses (since startup)"},
    
    {"app_overview_ejbCacheMissThroughput", "Cache Misses (per minute)"},
    
    {"app_overview_ejbCacheHitPercentage", "Cache Hits (%)"},
    
    {"app_overview_ejbPoolDestroyCompleted", "Bean Destroys (since startup)"},
    
    {"app_overview_ejbPoolDestroyThroughput", "Bean Destroys (per minute)"},
    
    {"app_overview_ejbPoolAvailableActive", "Free Bean Instances"},
    
    {"app_overview_mdbMessageCompleted", "MDB Messages (since startup)"},
    
    {"app_overview_mdbMessageThroughput", "MDB Messages (per minute)"},
    
    {"app_overview_ejbPoolAccessCompleted", "Bean Accesses (since startup)"},
    
    {"app_overview_ejbPoolAccessThroughput", "Bean Accesses (per minute)"},
    
    {"app_overview_ejbPoolAccessSuccessPercentage", "Bean Access Successes (%)"},
    
    {"app_overview_ejbPoolFailedCompleted", "Bean Access Failures (since startup)"},
    
    {"app_overview_ejbPoolFailedThroughput", "Bean Access Failures (per minute)"},
    
    {"app_overview_ejbPoolUsedActive", "Beans in Use"},
    
    {"app_overview_ejbTransactionCommitCompleted", "Bean Transaction Commits (since startup)"},
    
    {"app_overview_ejbTransactionCommitThroughput", "Bean Transaction Commits (per minute)"},
    
    {"app_overview_ejbTransactionRollbackCompleted", "Bean Transaction Rollbacks (since startup)"},
    
    {"app_overview_ejbTransactionRollbackThroughput", "Bean Transaction Rollbacks (per minute)"},
    
    {"app_overview_ejbTransactionTimeoutCompleted", "Bean Transaction Timeouts (since startup)"},
    
    {"app_overview_ejbTransactionTimeoutThroughput", "Bean Transaction Timeouts (per minute)"},
    
    {"app_overview_ejbTransactionCommitPercentage", "Bean Transaction Commits (%)"},
    
    {"app_overview_wmProcessedThroughput", "Work Manager Requests (per minute)"},      
    
    {"app_overview_wmPendingActive", "Work Manager Pending Requests"},    
    
    {"app_overview_mdbSuspendThroughput", "MDB Suspensions (per minute)"},

    {"server_datasource", "Server Datasource Metrics"},
    
    {"server_datasource_connectionInUse", "Open JDBC Connections"},
    
    {"server_datasource_connectionCreated", "Connections Created (since startup)"},
    
    {"server_datasource_connectionCreatedThroughput", "JDBC Connection Creates (per minute)"},
    
    {"server_datasource_connectionPoolSizeActive", "Connection Pool Size"},
    
    {"server_datasource_connectionRequestFailuresCompleted", "Connection Request Failures (since startup)"},
    
    {"server_datasource_connectionRequestsCompleted", "Connection Requests (since startup)"},
    
    {"server_datasource_connectionRequestsThroughput", "Connection Requests (per minute)"},
    
    {"server_datasource_connectionSuccessPercentage", "Successful Connections (%)"},
    
    {"server_datasource_connectionAvailableActive", "Available Connections"},
    
    {"server_datasource_stmtCacheAddedCompleted", "Statements Added to Cache (since startup)"},
    
    {"server_datasource_stmtCacheAddedThroughput", "Statements Added to Cache (per minute)"},
    
    {"server_datasource_stmtCacheSizeActive", "Statement Cache Size"},
    
    {"server_datasource_stmtCacheSatisfiedCompleted", "Cached Statements Used (since startup)"},
    
    {"server_datasource_stmtCacheSatisfiedThroughput", "Cached Statements Used (per minute)"},
    
    {"server_datasource_stmtCacheNotSatisfiedCompleted", "Cached Statements not Used (since startup)"},
    
    {"server_datasource_stmtCacheNotSatisfiedThroughput", "Cached Statements not Used (per minute)"},
    
    {"server_datasource_stmtCacheSatisfiedPercentage", "Cached Statements Used (%)"},
    
    {"server_datasource_connectionWaitersActive", "Connection Requests Waiting"},
    
    {"server_datasource_connectionWaitSuccessesCompleted","Connection Wait Successes (since startup)"},
    
    {"server_datasource_connectionWaitSuccessesThroughput","Connection Wait Successes (per minute)"},
    
    {"server_datasource_connectionWaitsCompleted","Connection Requests that Waited (since startup)"},
    
    {"server_datasource_connectionWaitsThroughput","Connection Requests that Waited (per minute)"},
    
    {"server_datasource_connectionWaitSuccessesPercentage","Connection Wait Successes (%)"},
	
	{"server_overview", "Server Overview Metrics"},
    
    {"server_overview_sessionActive", "Active Sessions"},
    
    {"server_overview_serviceTotalTime", "Request Processing Time (since startup) (ms)"},	
    
    {"server_overview_serviceCompleted", "Servlet/JSP Invocations (since startup)"},	
    
    {"server_overview_serviceTime", "Request Processing Time (ms)"},	
    
    {"server_overview_serviceThroughput", "Requests (per minute)"},	
    
    {"server_overview_connectionInUseActive", "Open JDBC Connections"},	
    
    {"server_overview_connectionCreatedThroughput", "JDBC Connection Creates (per minute)"},	
    
    {"server_overview_serversActive", "JMS Servers"},	
    
    {"server_overview_messagesStoredActive", "Current JMS Messages"},	
    
    {"server_overview_messagesPendingActive", "Pending JMS Messages"},	
    
    {"jtaTransactionsActive", "Active JTA Transactions"},	
    
    {"jtaTransactionCommitThroughput", "Committed JTA Transactions (per minute)"},	
    
    {"jtaTransactionRollbackThroughput", "JTA Transaction Rollbacks (per minute)"},	
    
    {"server_overview_ejbCacheAccessCompleted", "Cache Accesses (since startup)"},	
    
    {"server_overview_ejbCacheAccessThroughput", "Cache Accesses (per minute)"},	
    
    {"server_overview_ejbCacheActivationCompleted", "Bean Activations (since startup)"},	
    
    {"server_overview_ejbCacheActivationThroughput", "Bean Activations (per minute)"},	
    
    {"server_overview_ejbCacheActive", "Cached Beans"},	
    
    {"server_overview_ejbCacheMissCompleted", "Cache Misses (since startup)"},	
    
    {"server_overview_ejbCacheMissThroughput", "Cache Misses (per minute)"},	
    
    {"server_overview_ejbCacheHitPercentage", "Cache Hits (%)"},	
    
    {"server_overview_ejbPoolAccessCompleted", "Bean Accesses (since startup)"},
    
    {"server_overview_ejbPoolAccessThroughput", "Bean Accesses (per minute)"},
    
    {"server_overview_ejbPoolUsedActive", "Beans in Use"},
    
    {"server_overview_ejbPoolDestroyCompleted", "Bean Destroys (since startup)"},
    
    {"server_overview_ejbPoolDestroyThroughput", "Bean Destroys (per minute)"},
    
    {"server_overview_ejbPoolFailedCompleted", "Bean Access Failures (since startup)"},
    
    {"server_overview_ejbPoolFailedThroughput", "Bean Access Failures (per minute)"},
    
    {"server_overview_ejbPoolAccessSuccessPercentage", "Bean Successes (%)"},
  
    {"server_overview_ejbPoolAvailableActive", "Free Bean Instances"},
	
	{"server_overview_ejbTransactionCommitCompleted", "Bean Transaction Commits (since startup)"},	
    	
	{"server_overview_ejbTransactionCommitThroughput", "Bean Transaction Commits (per minute)"},	
	
	{"server_overview_ejbTransactionCommitPercentage", "Bean Transaction Commits (%)"},
    
    {"server_overview_ejbTransactionRollbackCompleted", "Bean Transaction Rollbacks (since startup)"},	
    
    {"server_overview_ejbTransactionRollbackThroughput", "Bean Transaction Rollbacks (per minute)"},	
    
    {"server_overview_ejbTransactionTimeoutCompleted", "Bean Transaction Timeouts (since startup)"},	
    	
	{"server_overview_ejbTransactionTimeoutThroughput", "Bean Transaction Timeouts (per minute)"},	
	
    {"server_overview_mdbMessageCompleted", "MDB Messages (since startup)"},	
    
    {"server_overview_mdbMessageThroughput", "MDB Messages (per minute)"},	
	
	{"server_overview_wmProcessedThroughput", "Work Manager Requests (per minute)"},

    {"server_overview_wmPendingActive", "Work Manager Pending Requests"},      
    
	{"server_overview_mdbSuspendThroughput", "MDB Suspensions (per minute)"},	
    
    {"web_module", "Web Module Metrics"},
    
    {"web_module_name", "Web Module Name"},
    
    {"web_module_sessionActive", "Active Sessions"},
    
    {"web_module_serviceTotalTime", "Request Processing Time (since startup) (ms)"},
    
    {"web_module_serviceTime", "Request Processing Time (ms)"},
    
    {"web_module_serviceThroughput", "Requests (per minute)"},
    
    {"web_module_serviceCompleted", "Requests Completed (since startup)"},

    {"servlet_jsp", "Servlet/JSP Metrics"},
    
    {"servlet_jsp_name", "Name"},
    
    {"servlet_jsp_serviceTotalTime", "Request Processing Time (since startup) (ms)"},
    
    {"servlet_jsp_serviceTime", "Request Processing Time (ms)"},
    
    {"servlet_jsp_serviceThroughput", "Requests (per minute)"},
    
    {"servlet_jsp_serviceCompleted", "Requests (since startup)"},
    
    {"servlet_jsp_serviceAvg", "Average Request Processing Time (ms)"},
    
    {"servlet_jsp_reloadCompleted", "Reloads (since startup)"},
    
    {"servlet_jsp_reloadThroughput", "Reloads (per minute)"},
    
    {"servlet_jsp_delta_int", "Servlet/JSP Delta Internal Metrics"},
    
    {"servlet_jsp_serviceCompletedPrev", "Completed Requests (last sample)"},
    
    {"servlet_jsp_serviceTimePrev", "Request Time (last sample)"},
    
    {"interval_col_label", "interval, seconds"},
    
    {"servlet_jsp_delta", "Servlet/JSP Delta Metrics"},
    
    {"service_deltaCompleted_col_label", "Number Executions for the Servlet/JSP During the Last Period"},
    
    {"service_deltaTime_col_label", "Time Spent Executing the Servlet/JSP During the Last Period (seconds)"},

    { "ejb_pool", "EJB Pool Metrics"},
    
    {"ejb_name", "EJB Name"},
    
    {"ejb_module_name", "EJB Module Name"},
    
    {"ejb_pool_poolAccessCompleted", "Bean Accesses (since startup)"},
    
    {"ejb_pool_poolAccessThroughput", "Bean Accesses (per minute)"},
    
    {"ejb_pool_poolUsedActive", "Beans in Use"},
    
    {"ejb_pool_poolDestroyCompleted", "Bean Destroys (since startup)"},
    
    {"ejb_pool_poolDestroyThroughput", "Bean Destroys (per minute)"},
    
    {"ejb_pool_poolFailedCompleted", "Bean Access Failures (since startup)"},
    
    {"ejb_pool_poolFailedThroughput", "Bean Access Failures (per minute)"},
    
    {"ejb_pool_poolAccessSuccessPercentage", "Successful Bean Accesses (%)"},
    
    {"ejb_pool_poolAvailableActive", "Available Beans"},

    {"ejb_module", "EJB Module Metrics"},
    
    {"ejb_module_ejbCacheActivationCompleted", "EJB Activations (since startup)"},
    
    {"ejb_module_ejbCacheActivationThroughput", "EJB Activations (per minute)"},
    
    {"ejb_module_ejbCacheAccessCompleted", "Cache Accesses (since startup)"},
    
    {"ejb_module_ejbCacheAccessThroughput", "Cache Accesses (per minute)"},
    
    {"ejb_module_ejbCacheActive", "Cached Beans"},
    
    {"ejb_module_ejbCacheMissCompleted", "EJB Cache Misses (since startup)"},
    
    {"ejb_module_ejbCacheMissThroughput", "EJB Cache Misses (per minute)"},
    
    {"ejb_module_ejbCacheHitPercentage", "EJB Cache Hits (%)"},
    
    {"ejb_module_ejbCachePassivationCompleted", "EJB Passivations (since startup)"},

    {"ejb_module_ejbCachePassivationThroughput", "EJB Passivations (per minute)"},
    
    {"ejb_module_ejbPoolAccessCompleted", "Bean Accesses (since startup)"},
    
    {"ejb_module_ejbPoolAccessThroughput", "Bean Accesses (per minute)"},
    
    {"ejb_module_ejbPoolAccessSuccessPercentage", "Bean Successes (%)"},

    {"ejb_module_ejbPoolUsedActive", "Beans in Use"},
    
    {"ejb_module_ejbPoolDestroyCompleted", "Bean Destroys (since startup)"},
    
    {"ejb_module_ejbPoolDestroyThroughput", "Bean Destroys (per minute)"},
    
    {"ejb_module_ejbPoolFailedCompleted", "Failed Bean Accesses (since startup)"},
    
    {"ejb_module_ejbPoolFailedThroughput", "Failed Bean Accesses (per minute)"},
    
    {"ejb_module_ejbPoolAvailableActive", "Free Bean Instances"},
    
    {"ejb_module_ejbTransactionCommitCompleted", "Bean Transaction Commits (since startup)"},
    
    {"ejb_module_ejbTransactionCommitThroughput", "Bean Transaction Commits (per minute)"},

    {"ejb_module_ejbTransactionRollbackCompleted", "Bean Transaction Rollbacks (since startup)"},
    
    {"ejb_module_ejbTransactionRollbackThroughput", "Bean Transaction Rollbacks (per minute)"},

    {"ejb_module_ejbTransactionTimeoutCompleted", "Bean Transaction Timeouts (since startup)"},
    
    {"ejb_module_ejbTransactionTimeoutThroughput", "Bean Transaction Timeouts (per minute)"},

    {"ejb_module_mdbMessageCompleted", "MDB Messages (since startup)"},
    
    {"ejb_module_mdbMessageThroughput", "MDB Messages (per minute)"},
    
    {"ejb_module_mdbSuspendThroughput", "MDB Suspensions (per minute)"},

    {"jta", "JTA Metrics"},

    {"transactionsActive", "Active JTA Transactions"},

    {"jtaTransactionCommitTotalTime", "Committed Transaction Time (since startup) (seconds)"},

    {"jtaTransactionCommitTime", "Committed Transaction Time (seconds)"},

    {"jtaTransactionCommitCompleted", "Committed Transactions (since startup)"},

    {"transactionCommitThroughput", "Committed JTA Transactions (per minute)"},

    {"jtaTransactionCommitPercentage", "Committed Transactions (%)"},

    {"jtaTransactionAbandonedCompleted", "Abandoned Transactions (since startup)"},

    {"jtaTransactionAbandonedThroughput", "Abandoned Transactions (per minute)"},

    {"jtaTransactionHeuristicCompleted", "Heuristic Transactions (since startup)"},

    {"jtaTransactionHeuristicThroughput", "Heuristic Transactions (per minute)"},

    {"jtaTransactionRollbackAppCompleted", "Transaction Rollbacks due to Application Error (since startup)"},

    {"jtaTransactionRollbackAppThroughput", "Transaction Rollbacks due to Application Error (per minute)"},

    {"jtaTransactionRollbackResourceCompleted", "Transaction Rollbacks due to Resource Error (since startup)"},

    {"jtaTransactionRollbackResourceThroughput", "Transaction Rollbacks due to Resource Error (per minute)"},

    {"jtaTransactionRollbackSystemCompleted", "Transaction Rollbacks due to System Error (since startup)"},

    {"jtaTransactionRollbackSystemThroughput", "Transaction Rollbacks due to System Error (per minute)"},

    {"jtaTransactionRollbackTimeoutCompleted", "Transaction Rollbacks due to Timeout (since startup)"},

    {"jtaTransactionRollbackTimeoutThroughput", "Transaction Rollbacks due to Timeout (per minute)"},

    {"jtaTransactionRollbackCompleted", "Transaction Rollbacks (since startup)"},

    {"transactionRollbackThroughput", "JTA Transaction Rollbacks (per minute)"},

    {"jtaTransactionProcessedCompleted", "Transactions Processed (since startup)"},

    {"jtaTransactionProcessedThroughput", "Transactions Processed (per minute)"},
    
    {"work_manager", "Work Manager Metrics"},

    {"work_manager_name", "Work Manager Name"},
    
    {"wmProcessedCompleted", "Work Manager Requests (since startup)"},
    
    {"wmProcessedThroughput", "Work Manager Requests (per minute)"},    
    
    {"wmPendingActive", "Work Manager Pending Requests"},      
    
    {"wmStuckActive", "Work Manager Stuck Threads"},

    {"server_work_manager", "Server Work Manager Metrics"},

    {"server_work_manager_wmProcessedCompleted", "Work Manager Requests (since startup)"},
    
    {"server_work_manager_wmProcessedThroughput", "Work Manager Requests (per minute)"},    
    
    {"server_work_manager_wmPendingActive", "Work Manager Pending Requests"},      
    
    {"server_work_manager_wmStuckActive", "Work Manager Stuck Threads"},
    
    {"app_work_manager", "Application Work Manager Metrics"},

    {"app_work_manager_wmProcessedCompleted", "Work Manager Requests (since startup)"},
    
    {"app_work_manager_wmProcessedThroughput", "Work Manager Requests (per minute)"},    
    
    {"app_work_manager_wmPendingActive", "Work Manager Pending Requests"},      
    
    {"app_work_manager_wmStuckActive", "Work Manager Stuck Threads"},

    {"jms", "JMS Metrics"},

    {"jms_connectionsActive", "JMS Connections"},

    {"jms_serversActive", "JMS Servers"},

    {"jms_server", "JMS Server Metrics"},

    {"jms_server_name", "Name"},

    {"jms_server_bytesStoredActive", "Bytes Stored"},

    {"jms_server_bytesPageableActive", "Bytes Pageable"},

    {"jms_server_bytesPagedInCompleted", "Bytes Paged In (since startup)"},

    {"jms_server_bytesPagedInThroughput", "Bytes Paged In (per minute)"},

    {"jms_server_bytesPagedOutCompleted", "Bytes Paged Out (since startup)"},

    {"jms_server_bytesPagedOutThroughput", "Bytes Paged Out (per minute)"},

    {"jms_server_bytesPendingActive", "Bytes Pending"},

    {"jms_server_bytesReceivedCompleted", "Bytes Received (since startup)"},

    {"jms_server_bytesReceivedThroughput", "Bytes Received (per minute)"},

    {"jms_server_destinationsActive", "Destinations"},

    {"jms_server_messagesStoredActive", "Messages Stored"},

    {"jms_server_messagesPagedInCompleted", "Messages Paged In (since startup)"},

    {"jms_server_messagesPagedInThroughput", "Messages Paged In (per minute)"},

    {"jms_server_messagesPagedOutCompleted", "Messages Paged Out (since startup)"},

    {"jms_server_messagesPagedOutThroughput", "Messages Paged Out (per minute)"},

    {"jms_server_messagesPendingActive", "Messages Pending"},

    {"jms_server_messagesReceivedCompleted", "Messages Received (since startup)"},

    {"jms_server_messagesReceivedThroughput", "Messages Received (per minute)"},

    {"jms_server_sessionPoolsActive", "Session Pools"},
    
    { "jvm_compilation", "JVM Compilation Metrics"},
    
    { "jvm_CompilationTime", "JVM Compilation - Compilation Time (since startup) (ms)"},
    
    { "jvm_runtime", "JVM Runtime Metrics"},
    
    { "jvm_upTime", "JVM Runtime - Up Time (ms)"},
    
    { "jvm_vmName", "JVM Runtime - VM Name"},
    
    { "jvm_vmVersion", "JVM Runtime - VM Version"},
    
    { "jvm_ClassLoading", "JVM Class Loading"},
    
    { "jvm_CurrentLoadedClassCount", "JVM Class Loading - Classes Currently Loaded"},
    
    { "jvm_TotalLoadedClassCount", "JVM Class Loading - Classes Loaded (since startup)"},
    
    { "jvm_UnloadedClassCount", "JVM Class Loading - Classes Unloaded (since startup)"},
    
    { "jvm_GarbageCollectors", "JVM Garbage Collectors"},
    
    { "gc_Name", "Name"},
    
    { "gc_NumberOfCollections", "Garbage Collector - Garbage Collection Invocations (since startup)"},
    
    { "gc_TotalCollectionTimeInMillisecs", "Garbage Collector - Execution Time (since startup) (ms)"},
    
    { "gc_InvocationsPerMin", "Garbage Collector - Invocations (per min)"},
    
    { "gc_InvocationTime", "Garbage Collector - Invocation Time (ms)"},
    
    { "gc_percentTimeInGC", "Garbage Collector - Percent Time spent (elapsed)"},
    
    { "gc_oldHeapAfterGcInMBytes", "Garbage Collector - Old Heap size after GC (MB)"},
    
    { "gc_oldHeapFreePercentAfterGc", "Garbage Collector - Old Heap Percent Free after GC (%)"},
    
    { "jvm_MemoryPools", "JVM Memory Pools"},
    
    { "jvm_Name", "Name"},
    
    { "pool_type", "Type"},
    
    { "jvm_usedNow", "Memory Pool - Current Usage (KB)"},
    
    { "jvm_usedPeak", "Memory Pool - Peak Usage (KB)"},
    
    { "jvm_usedNowMB", "Memory Pool - Current Usage (MB)"},
    
    { "jvm_usedNowBytes", "Memory Pool - Current Usage (Bytes)"},
    
    { "jvm_usedPeakBytes", "Memory Pool - Peak Usage (Bytes)"},
    
    { "jvm_MemoryUsage", "JVM Memory Usage"},
    
    { "jvm_HeapMemoryUsageInKBytes", "JVM Memory - Heap Memory Usage (KB)"},
    
    { "jvm_NonHeapMemoryUsageInKBytes", "JVM Memory - Non-Heap Memory Usage (KB)"},
    
    { "jvm_ObjectPendingFinalizationCount", "JVM Memory - Objects Pending Finalization"},
    
    { "jvm_HeapMemoryUsageInBytes", "JVM Memory - Heap Memory Usage (Bytes)"},
    
    { "jvm_NonHeapMemoryUsageInBytes", "JVM Memory - Non-Heap Memory Usage (Bytes)"},
    
    { "jvm_Threads", "JVM Threads"},
    
    { "jvm_ThreadCount", "JVM Threads - Active Threads"},
    
    { "jvm_DaemonThreadCount", "JVM Threads - Active Daemon Threads"},
    
    { "jvm_TotalStartedThreadCount", "JVM Threads - Threads Started (since startup)"},
    
    { "jvm_PeakThreadCount", "JVM Threads - Peak Threads"},
    
    { "jvm_DeadlockedThreadCount", "JVM Threads - Deadlocked Threads"},
    
    { "jvm_deadlockedThreads", "jvm_deadlockedThreads"},
    
    { "findDeadlockedThreads", "findDeadlockedThreads"},
    
    { "jvm_ThreadContention", "JVM Thread Contention"},
    
    { "jvm_ThreadName", "Thread Name"},
    
    { "jvm_thread_State", "Thread State"},
    
    { "jvm_CpuUsageInSec", "JVM Thread Contention - CPU Usage (since startup) (seconds)"},
    
    { "jvm_BlockedValueSec", "JVM Thread Contention - Blocked Time (since startup) (seconds)"},
    
    { "jvm_BlockedCount", "JVM Thread Contention - Blocked Count"},
    
    { "jvm_WaitValueSec", "JVM Thread Contention - Wait Time (since startup) (seconds)"},
    
    { "jvm_WaitCount", "JVM Thread Contention - Wait Count"},
    
    { "jvm_LockName", "JVM Thread Contention - Lock Name"},

 
    {"ejb_transaction", "EJB Transaction Metrics"},
    
    {"ejb_transaction_ejbTransactionCommitCompleted", "Bean Transaction Commits (since startup)"},
    
    {"ejb_transaction_ejbTransactionCommitThroughput", "Bean Transaction Commits (per minute)"},

    {"ejb_transaction_ejbTransactionRollbackCompleted", "Bean Transaction Rollbacks (since startup)"},
    
    {"ejb_transaction_ejbTransactionRollbackThroughput", "Bean Transaction Rollbacks (per minute)"},

    {"ejb_transaction_ejbTransactionTimeoutCompleted", "Bean Transaction Timeouts (since startup)"},
    
    {"ejb_transaction_ejbTransactionTimeoutThroughput", "Bean Transaction Timeouts (per minute)"},
    
    {"ejb_transaction_ejbTransactionCommitPercentage", "Bean Transaction Commits (%)"},
    
    {"datasource", "Datasource Metrics"},
    
    {"datasource_name", "Datasource Name"},
    
    {"datasource_connectionInUse", "Connections in Use"},
    
    {"datasource_connectionCreated", "Connections Created (since startup)"},
    
    {"datasource_connectionCreatedThroughput", "Connections Created (per minute)"},
    
    {"datasource_connectionPoolSizeActive", "Connection Pool Size"},
    
    {"datasource_connectionRequestFailuresCompleted", "Connection Request Failures (since startup)"},
    
    {"datasource_connectionRequestFailuresThroughput", "Connection Request Failures (per minute)"},
    
    {"datasource_connectionRequestsCompleted", "Connection Requests (since startup)"},
    
    {"datasource_connectionRequestsThroughput", "Connection Requests (per minute)"},
    
    {"datasource_connectionSuccessPercentage", "Successful Connections (%)"},
    
    {"datasource_connectionRefreshFailures", "Connection Refresh Failures (since startup)"},
    
    {"datasource_connectionRefreshFailuresThroughput", "Connection Refresh Failures (per minute)"},
    
    {"datasource_connectionLeaksCompleted", "Connection Leaks (since startup)"},
    
    {"datasource_connectionLeaksThroughput", "Connection Leaks (per minute)"},
    
    {"datasource_connectionAvailableActive", "Available Connections"},
    
    {"datasource_connectionUnavailableActive", "Unavailable Connections"},
    
    {"datasource_stmtCacheAddedCompleted", "Statements Added to Cache (since startup)"},
    
    {"datasource_stmtCacheAddedThroughput", "Statements Added to Cache (per minute)"},
    
    {"datasource_stmtCacheSizeActive", "Statement Cache Size"},
    
    {"datasource_stmtCacheDiscardedCompleted", "Statements Discarded from Cache (since startup)"},
    
    {"datasource_stmtCacheDiscardedThroughput", "Statements Discarded from Cache (per minute)"},
    
    {"datasource_stmtCacheSatisfiedCompleted", "Cached Statements Used (since startup)"},
    
    {"datasource_stmtCacheSatisfiedThroughput", "Cached Statements Used (per minute)"},
    
    {"datasource_stmtCacheNotSatisfiedCompleted", "Cached Statements not Used (since startup)"},
    
    {"datasource_stmtCacheNotSatisfiedThroughput", "Cached Statements not Used (per minute)"},
    
    {"datasource_stmtCacheSatisfiedPercentage", "Cached Statements Used (%)"},
    
    {"datasource_state", "State"},    
    
    {"datasource_connectionWaitersActive", "Connection Requests Waiting"},
    
    {"datasource_connectionWaitFailuresCompleted","Failed Waiting Connection Requests (since startup)"},
    
    {"datasource_connectionWaitFailuresThroughput","Failed Waiting Connection Requests (per minute)"},

    {"datasource_connectionWaitSuccessesCompleted","Connection Wait Successes (since startup)"},
    
    {"datasource_connectionWaitSuccessesThroughput","Connection Wait Successes (per minute)"},

    {"datasource_connectionWaitsCompleted","Connection Requests that Waited (since startup)"},
    
    {"datasource_connectionWaitsThroughput","Connection Requests that Waited (per minute)"},

    {"datasource_connectionWaitSuccessesPercentage","Connection Wait Successes (%)"},
    
    {"datasource_connectionCreatedTime","Connection Creation Time (ms)"},
    
    {"webservices_port_rollup","Oracle Web Service Endpoints"},
    
    {"ws_app_name_col_label", "Application Name"},

    {"ws_name_col_label", "Web Service Name"},

    {"ws_port_name_col_label_1", "Web Service Port Name"},

    {"ws_startTime_value_col_label", "Start Time (ms since Epoch)"},

    {"ws_startTime_value_col_sname", "Start Time"},

    {"msecs", "msecs"},

    {"ws_requests_col_label", "Requests Since Startup"},

    {"ws_requests_col_sname", "Total Requests"},

    {"ws_requests_count_col_desc", "Total Number of Requests"},

    {"ops", "Ops"},

    {"ws_requests_avg_time_col_label", "Requests Average Time"},

    {"ws_requests_avg_time_col_sname", "Requests Average Time"},

    {"ws_requests_avg_time_count_col_desc", "Requests Average Time (sec)"},

    {"secs", "secs"},

    {"ws_faults_col_label", "Faults Since Startup"},

    {"ws_faults_col_sname", "Total Faults"},

    {"ws_faults_count_col_desc", "Total Number of Faults"},

    {"ws_serviceTime_col_label", "Request Processing Time (ms)"},

    {"ws_serviceTime_col_desc", "The average amount of time spent processing requests during the last interval"},
    
    {"ws_service_throughput_col_label", "Requests Per Second"},

    {"ws_service_throughput_col_desc", "The amount of requests processed during the last interval"},
    
    {"NULL", "server_internal"},
    
    {"jms_destination", "JMS Destination Metrics"},

    {"jms_destination_name", "name"},

    {"jms_destination_type", "type"},

    {"jms_destination_jmsServer", "JMS Server"},

    {"jms_destination_storedBytesActive", "Bytes Stored"},

    {"jms_destination_pendingBytesActive", "Bytes Pending"},

    {"jms_destination_receivedBytesCompleted", "Bytes Received (since last reset)"},

    {"jms_destination_receivedBytesCompletedDelta", "Bytes Received Delta"},

    {"jms_destination_receivedBytesThroughput", "Bytes Received (per minute)"},

    {"jms_destination_consumersActive", "Consumers Active"},

    {"jms_destination_consumersCompleted", "Consumers Total (since last reset)"},

    {"jms_destination_storedMessagesActive", "Messages Stored"},
    
    {"jms_destination_deletedMessagesCompleted", "Messages Deleted (since last reset)"},
    
    {"jms_destination_deletedMessagesCompletedDelta", "Messages Deleted Delta"},

    {"jms_destination_deletedMessagesThroughput", "Messages Deleted (per minute)"},
    
    {"jms_destination_movedMessagesCompleted", "Messages Moved (since last reset)"},
    
    {"jms_destination_movedMessagesCompletedDelta", "Messages Moved Delta"},

    {"jms_destination_movedMessagesThroughput", "Messages Moved (per minute)"},

    {"jms_destination_pendingMessagesActive", "Messages Pending"},
    
    {"jms_destination_receivedMessagesCompleted", "Messages Received (since last reset)"},
    
    {"jms_destination_receivedMessagesCompletedDelta", "Messages Received Delta"},

    {"jms_destination_receivedMessagesThroughput", "Messages Received (per minute)"},
    /*--------WEBLOGIC J2EESERVER - JVM--------------*/
    
    {"WEBLOGIC_J2EESERVER_RESPONSE", "Response"},
    
    {"WEBLOGICJ2EE_SERVER_STATUS_LABEL", "Status"},
    
    {"WEBLOGICJ2EE_SERVER_STATUS_DESC", "Current Status of the Server"},
    
    {"JVM_GC_GENERAL", "JVM Garbage Collection"},

    {"JVM_GC", "JVM - Garbage collector"},

    {"JVM_GC_NAME", "JVM - Garbage collector Name"},

    {"JVM_TOTAL_GCCOLTIME_LABEL", "JVM - Total Garbage Collection Time (ms)"},

    {"JVM_TOTAL_GCCOLTIME_DESC", "Indicates the number of milliseconds that the VM spent on all garbage collection runs since the VM was started"},

    {"JVM_GCCOLTIME_LABEL", "JVM - Garbage Collection Time since Last Metric Collection (ms)"},

    {"JVM_GCCOLTIME_DESC", "Number of milliseconds that the VM has spent on all garbage collection runs since last collection"},

    {"JVM_TOTAL_GCCOLCOUNT_LABEL", "JVM - Total Garbage Collection Count"},

    {"JVM_TOTAL_GCCOLCOUNT_DESC", "Indicates the number of garbage collection runs that have occurred since the VM was started"},

    {"JVM_GCCOLCOUNT_LABEL", "JVM - Garbage Collection Count since Last Metric Collection"},

    {"JVM_GCCOLCOUNT_DESC", "Number of garbage collection runs that have occurred since last collection"},
    
    /*--------------------This is for SERVLET METRICS-------------------*/
    
    {"SRM_LABEL", "Servlet Metrics"},
    
    {"SRM_DESC", "Describes a servlet"},
    
    {"SM_LABEL", "Servlet Name"},
    
    {"SM_DESC", "The name of this configuration."},
    
    {"SMPARENT_LABEL", "Parent"},
    
    {"SMPARENT_DESC", "immediate parent for this MBean"},
    
    {"SPATH_LABEL", "Servlet Path"},
    
    {"SPATH_DESC", "servlet path"},
    
    {"SURL_LABEL", "URL"},
    
    {"SURL_DESC", "URL"},
    
    {"SMRTC_LABEL", "Servlet Reload Total Count"},
    
    {"SMRTC_DESC", "total number of times the servlet has been reloaded"},
    
    {"SMITC_LABEL", "Servlet Invocation Total Count"},
    
    {"SMITC_DESC", "total number of times the servlet has been invoked."},
    
    {"SMETA_LABEL", "Servlet Execution Time Average"},
    
    {"SMETA_DESC", "average  time all invocations of the servlet have executed since created"},
    
    {"SMETT_LABEL", "Servlet Execution Time Total"},
    
    {"SMETT_DESC", "amount of time all invocations of the servlet has executed since created"},
    
    {"SMAI_LABEL", "Servlet Active Invocations"},
    
    {"SMAI_DESC", "The amount of time executing the servlet during the last interval"},
    
    {"SMDTT_LABEL", "Client Processing Time for a Servlet during the Last Period"},
    
    {"SMDTT_DESC", "The amount of time executing the servlet during the last interval"},
    
    {"SMCCC_LABEL", "Servlet Current Client Processing Time"},
    
    {"SMCCC_DESC", "The amount of time executing the servlet during the last interval"},
    
    {"SMIPS_LABEL", "Servlet Invocations Per Second"},
    
    {"SMIPS_DESC", "The amount of time executing the servlet during the last interval"},
    
    /*----------------This is for Execute Queue Metrics-------------------*/
    
    {"EQM_LABEL", "Execute Queue Metrics"},
    
    {"EQM_DESC", "T configure an execute queue and its associated thread pool"},
    
    {"EQMNAME_LABEL", "Name"},
    
    {"EQMNAME_DESC", "The name of this configuration"},
    
    {"EQMPARENT_LABEL", "Parent"},

    {"EQMPARENT_DESC", "immediate parent for this MBean"},
    
    {"EQMDQ_LABEL", "Default Queue"},
    
    {"EQMDQ_DESC", "whether this is a default queue or not"},
    
    /*--------------This is for SERVLET ROLLUP--------------*/
    
    {"SR_LABEL", "Servlet Rollup"},
    
    {"SR_DESC", "Servlet Rollup"},
    
    {"SRNAME_LABEL", "Name"},
    
    {"SRNAME_DESC", "Name of servlet"},
    
    {"SRAN_LABEL", "Application Name"},
    
    {"SRAN_DESC", "Application Name"},
    
    {"SRWAN_LABEL", "Web Application Name"},
    
    {"SRWAN_DESC", "Web Application Name (war file name)"},
    
    {"SRITC_LABEL", "Servlet - Invocation Total Count"},
    
    {"SRITC_DESC", "Total Number of Invocations for this Servlet"},
    
    {"SRETA_LABEL", "Servlet - Average Execution Time"},
    
    {"SRETA_DESC", "Average time for response by a servlet"},
    
    {"SRETT_LABEL", "Servlet - Total Execution Time"},
    
    {"SRETT_DESC", "Total Execution Time for a request"},
    
    {"SRAI_LABEL", "Servlet - Active Invocations"},
    
    {"SRAI_DESC", "Active invocations of the servlet currently in web container."},
    
    {"SRIPS_LABEL", "Servlet - Invocations Per Second"},
    
    {"SRIPS_DESC", "Rate of invocation of servlet per sec."},
    
    {"SRCCP_LABEL", "Servlet - Current Client Processing Time"},

    {"SRCPP_DESC", "The amount of time executing the servlet during the last interval"},
    
    /*-------------This is for Server Level Runtime Metrics ---------------*/
    
    {"SRMET_LABEL", "Server Runtime Metrics"},
    
    {"SRMET_DESC", "runtime information about a server instance"},
    
    {"SRMETNAME_LABEL", "Name"},
    
    {"SRMETNAME_DESC", "The name of this configuration"},

    {"SRMETPARENT_LABEL", "Parent"},
    
    {"SRMETPARENT_DESC", "Immediate parent of this configuration."},

    {"SRMEAT_LABEL", "Activation Time"},
    
    {"SRMEAT_DESC", "time when the server was started"},

    {"SRMS_LABEL", "State"},
    
    {"SRMS_DESC", "current state of the server"},

    {"SRLP_LABEL", "Listen Port"},
    
    {"SRLP_DESC", "port on which this server is listening"},

    {"SRLA_LABEL", "Listen Address"},
    
    {"SRLA_DESC", "address on which this server is listening for connections."},

    /*------------------------ APPLICATION METRICS --------------------*/
    
    {"AR_LABEL", "J2EE Application Metrics"},
    
    {"AR_DESC", "Application information at runtime"},
    
    {"ARNAME_LABEL", "Name"},
    
    {"ARNAME_DESC", "The name of this configuration"},
    
    {"ARPARENT_LABEL", "Parent"},
    
    {"ARPARENT_DESC", "immediate parent for this MBean"},
   
    {"ARAN_LABEL", "ApplicationName"},
    
    {"ARAN_DESC", "application's name"},

    {"APP_VER_LABEL", "Application Version"},
    
    {"APP_VER_DESC", "Application Version"},
    
    {"APP_STATUS_LABEL", "Application Status"},
    
    {"STATUS_DESC", "Current Status of the application"},
    
    {"IS_CLUST_LABEL", "Deployed to Cluster"},
    
    {"IS_CLUST_DESC", "Specifies if this application is deployed to cluster"},

    {"WCR_LABEL","Web Application Component Metrics"},
    
    {"WCR_DESC", "Describes a servlet component - servlet context"},
    
    {"WCRNAME_LABEL", "Name"},
    
    {"WCRNAME_DESC", "name of the mbean"},
    
    {"WCRPARENT_LABEL", "Parent"},

    {"WCRPARENT_DESC", "immediate parent for this MBean"},
    
    {"WCRCN_LABEL", "Component Name"},
    
    {"WCRCN_DESC", "component's name"},
    
    {"WCRSOTC_LABEL", "WebApp - Sessions Opened Total Count"},
    
    {"WCRSOTC_DESC", "total number of sessions opened in this server"},
    
    {"WCROSCC_LABEL", "WebApp - Open Sessions Current Count"},
    
    {"WCROSCC_DESC", "Current total number of open sessions"},
    
    /*----------------------EJB Transaction Metrics -----------------------*/
    
    {"ETR_LABEL", "EJB Transaction Metrics"},
    
    {"ETR_DESC", "all transaction runtime information"},
    
    {"ETRNAME_LABEL", "Name"},
    
    {"ETRNAME_DESC", "The name of this configuration"},
    
    {"ETRP_LABEL", "Parent"},
    
    {"ETRP_DESC", "Immediate parent for this MBean"},

    {"ETRAPP_LABEL", "Application"},
    
    {"ETRAPP_DESC", "The name of the application this EJB belongs to"},

    {"ETRCOMP_LABEL", "EJB Component"},
    
    {"ETRCOMP_DESC", "The EJB module this EJB belongs to"},

    {"ETRTCTC_LABEL","EJB Transactions Committed Total Count"},
    
    {"ETRTCTC_DESC","Total number of transactions committed"},
    
    {"ETRTRB_LABEL","EJB Transactions Rolled Back Total Count"},
    
    {"ETRTRB_DESC","Total number of transactions rolled back"},
    
    {"ETRTTT_LABEL","EJB Transactions Timed Out Total Count"},
    
    {"ETRTTT_DESC","Total number of transactions timed out"},

    {"EQRATXN_LABEL", "EJB  Active Transactions"},
    
    {"EARATXN_DESC", "No of active transactions committed."},
    
    {"atxnrllbck_LABEL", "EJB Active Transactions Rolled Back"},
    
    {"atxnrllbck_DESC", "Number of Transactions Rolled Back during the last collection interval"},

    {"txntimeout_NAME", "EJB Active Transactions Timed Out"},
    
    {"txntimeout_DESC", "Number of Transactions Timed Out during the last collection interval"},
    
    {"txncommittedpersecond_LABEL", "EJB Transactions Committed Per Second"},
    
    {"txncommittedpersecond_DESC", "EJB Transactions Committed Per Second"},

    {"txnrollbackpersec_LABEL", "EJB Transactions Rolled Back Per Second"},
    
    {"txnrollbackpersec_DESC", "EJB Transactions Rolled Back Per Second during last collection interval"},

    {"txntimeoutpersec_LABEL", "EJB Transactions Timed Out Per Second"},
    
    {"txntimeoutpersec_DESC", "EJB Transactions Timed Out Per Second during last collection interval"},
    
    /*---------------------- EJB Transaction Metrics Rollup----------------------------*/
    
    {"ETRR_LABEL", "EJB Transaction Rollup Metrics"},
    
    {"ETRR_DESC", "EJB Transaction Rollup Metrics"},
    
    {"EJBTR_TXN_LABEL", "EJB Transaction thru rate per second"},
    
    {"EJBTR_TXN_DESC", "Overall EJB Transaction thru rate per second."},
    
    {"EJBTR_TXNRB_LABEL", "EJB Transaction rollback rate per second"},
    
    {"EJBTR_TXNRB_DESC", "Overall EJB Transaction rollback rate per second."},

    {"EJBTR_TXNTO_LABEL", "EJB Transaction timeout rate per second"},
    
    {"EJBTR_TXNTO_DESC", "Overall EJB Transaction timeout rate per second."},
    
    /*----------------------Server LifeCycle Task Metrics ----------------------*/
    
    {"SLCTR_LABEL", "Server LifeCycle Task Metrics"},
    
    {"SLCTR_DESC", "Name"},
    
    {"SLCTRNAME_LABEL", "Name"},
    
    {"SLCTRNAME_DESC", "Name"},
    
    {"SLCTRP_LABEL", "Parent"},

    {"SLCTRP_DESC", "Immediate parent of this configuration."},
    
    {"SLCTRD_LABEL", "Description"},
    
    {"SLCTRD_DESC", "Description of the task."},
    
    {"SLCTRBT_LABEL", "Begin Time"},
    
    {"SLCTRBT_DESC", "Time when it was started."},
    
    {"SLCTRET_LABEL", "End Time"},
    
    {"SLCTRET_DESC", "Completion time of the task."},
    
    {"SLCTRR_LABEL", "Running"},
    
    {"SLCTRR_DESC", "Current state of the task."},
    
    {"SLCTRS_LABEL", "Status"},
    
    {"SLCTRS_DESC", "Status of the task."},
    
    /*--------------------JDBC Connection Pool metrics ---------------------*/
    
    {"JCPRN_LABEL", "JDBC Connection Pool Metrics (Detailed)"},
    
    {"JCPRN_DESC", "Detailed runtime information for jdbc connection pool"},
    
    {"JCPRNNAME_LABEL", "Name"},
    
    {"JCPRNNAME_DESC", "Name of the connection pool."},
    
    {"JCPRNP_LABEL", "Parent"},
    
    {"JCPRNP_DESC", "Immediate parent of this configuration."},

    {"JCPRNS_LABEL", "State"},
    
    {"JCPRNS_DESC", "State of the jdbc pool."},

    {"JCPRNMC_LABEL","JDBC Connection Pool - Maximum Capacity"},

    {"JCPRNMC_DESC","Maximum connections this pool can take"},
    
    {"JCPRNCC_LABEL","JDBC Connection Pool - Current Capacity"},
    
    {"JCPRNCC_DESC","Current Capacity of the connection pool."},
    
    {"JCPRNACCC_LABEL","JDBC Connection Pool - Active Connections Current Count"},
    
    {"JCPRNACCC_DESC","Number of current active connections from the pool."},
    
    {"JCPRNACHC_LABEL","JDBC Connection Pool - Active Connections High Count"},
    
    {"JCPRNACHC_DESC","Highest number of active connections from the pool."},
    
    {"JCPRNWSHC_LABEL","JDBC Connection Pool - Longest Wait Time"},
    
    {"JCPRNWSHC_DESC","Longest connection reserve wait time in seconds."},
    
    {"JCPRNWCHC_LABEL","JDBC Connection Pool - Highest Wait Count"},
    
    {"JCPRNWCHC_DESC","Highest number of application requests concurrently waiting for a connection."},
    
    {"JCPRNFRRC_LABEL", "JDBC Connection Pool - Failed Reserve Requests Count"},
    
    {"JCPRNFRRC_DESC", "Number of requests for a connection that could not be fulfilled by this data source."},
    
    {"JCPRNFTRC_LABEL", "JDBC Connection Pool - Failures to Reconnect Count"},
    
    {"JCPRNFTRC_DESC", "Number of failed attempts to refresh a connection."},
    
    {"JCPRNLCC_LABEL","JDBC Connection Pool - Number of Leaked Connections"},
    
    {"JCPRNLCC_DESC","Number of leaked connections."},
    
    {"JCPRNNA_LABEL","JDBC Connection Pool - Number of Available Connections"},
    
    {"JCPRNNA_DESC","Number of connections currently available for use."},
    
    {"JCPRNWCST_LABEL","JDBC Connection Pool - Number of Successful Wait for Connections"},
    
    {"JCPRNWCST_DESC","Number of requests for connection that had to wait and eventually succeeded."},
    
    {"JCPRNWCFT_LABEL","JDBC Connection Pool - Number of Failed Wait for Connections"},
    
    {"JCPRNWCFT_DESC","Number of requests for connection that had to wait and eventually failed."},
    
    /*-------------Rollup Metrics for jdbc connection pool -------------------*/

    {"JCPRNFRR_LABEL", "JDBC Connection Pool - Failed Reserve Requests"},
    
    {"JCPRNFRR_DESC", "Number of requests for a connection that could not be fulfilled by this data source."},
    
    {"JCPRNFTR_LABEL", "JDBC Connection Pool - Failures to Reconnect"},
    
    {"JCPRNFTR_DESC", "Number of failed attempts to refresh a connection."},
    
    {"JCPRNLC_LABEL","JDBC Connection Pool - Number of Leaked Connections"},
    
    {"JCPRNLC_DESC","Number of leaked connections."},
    
    {"JCPRNWCS_LABEL","JDBC Connection Pool - Number of Successful Wait for Connections"},
    
    {"JCPRNWCS_DESC","Number of requests for connection that had to wait and eventually succeeded."},
    
    {"JCPRNWCF_LABEL","JDBC Connection Pool - Number of Failed Wait for Connections"},
    
    {"JCPRNWCF_DESC","Number of requests for connection that had to wait and eventually failed."},
   
    {"JCPRNICD_LABEL","Deployed to Cluster"},
    
    {"JCPRNICD_DESC","Specifies if this data source is deployed to cluster"},
   
     {"JCPRNTF_LABEL","JDBC Connection Pool - Total Failures"},
     
     {"JCPRNTF_DESC","Total number of failures to this connection pool."},
     
     {"JCPWCC_LABEL","JDBC Connection Pool - Waiting For Connection Current Count"},
     
     {"JCPWCC_DESC","The number of connection requests waiting for a database connection"},

     {"JCPWCT_LABEL","JDBC Connection Pool - Total number of connections waiting"},
     
     {"JCPWCT_DESC","The cumulative, running count of requests for a connection from this data source that had to wait before getting a connection"},
     
     {"JCPWC_LABEL","JDBC Connection Pool -  Number of connections waiting"},
     
     {"JCPWC_DESC","Number of requests for a connection from this data source that had to wait before getting a connection since last collection"},
    
     /*------------------Rollup Metrics for jdbc -------------------------*/

     
     {"AJC_LABEL", "JDBC Rollup - Active JDBC Connections"},
     
     {"AJCAC_LABEL", "JDBC Rollup - Active Connections"},
     
     {"AJCAC_DESC", "JDBC Rollup - Active Connections"},
     
     /*------------------------SERVER SECURITY METRICS--------------------------*/
     
     {"SSR_LABEL", "Server Security Metrics"},
     
     {"SSR_DESC", "For monitoring  WebLogic Security Info"},
     
     {"SSRNAME_LABEL", "Name"},
     
     {"SSRNAME_DESC", "The name of this configuration"},
     
     {"SSRP_LABEL", "Parent"},
     
     {"SSRP_DESC", "Immediate parent of this configuration."},
     
     {"SSRLA_LABEL", "Login Attempts While Locked Total Count"},
     
     {"SSRLA_DESC", "Number of invalid logins attempted on server"},
     
     {"SSRUU_LABEL", "Unlocked Users Total Count"},
     
     {"SSRUU_DESC", "Number of times unlocked user on server"},
     
     {"SSRILA_LABEL", "Invalid Login Attempts Total Count"},
     
     {"SSRILA_DESC", "Number of invalid logins"},
     
     {"SSRUL_LABEL", "User Lockout Total Count"},
     
     {"SSRUL_DESC", "Number of user lockouts on the server"},
     
     {"SSRLU_LABEL", "Locked Users Current Count"},
     
     {"SSRLU_DESC", "Currently locked users number"},

{"EQR_LABEL", "Execute Queue Metrics"},
     
     {"EQR_DESC", "Monitor an execute queue,associated thread pool"},
     
     {"EQRNAME_LABEL", "Execute Queue Name"},
     
     {"EQRNAME_DESC", "The name of this configuration"},
     
     {"EQRP_LABEL", "Parent"},
     
     {"EQRP_DESC", "immediate parent for this MBean"},
     
     {"EQRPRCC_LABEL", "Execute Queue - Pending Request Current Count"},
     
     {"EQRPRCC_DESC", "Number of waiting requests in the queue"},
     
     {"EQRSR_LABEL", "Execute Queue - Serviced Request Total Count"},
     
     {"EQRSR_DESC", "Number of requests processed by this queue"},
     
     {"EQRPR_LABEL", "Execute Queue - Pending Request Oldest Time"},
     
     {"EQRPR_DESC", "Time for the longest waiting request"},
     
     {"EQRETT_LABEL", "Execute Queue - Execute Thread Total Count"},
     
     {"EQRETT_DESC", "Total number of execute threads assigned to the queue"},
     
     {"EQRETC_LABEL", "Execute Queue - Execute Thread Current Idle Count"},
     
     {"EQRETC_DESC", "Number of idle threads assigned to the queue"},
     
     /*----------------------Execute Queue Rollup Metrics--------------------------*/

     
     {"EQRAR_LABEL", "Execute Queue - Active Requests"},
     
     {"EARAR_DESC", "Execute Queue - Active Requests"},
     
     {"EQRRPS_LABEL", "Execute Queue - Requests Per Second"},

     {"EARRPS_DESC", "Execute Queue - Requests Per Second"},
     
     /*--------------------------EXECUTE QUEUE METRICS------------------------*/
     
     {"threadsUsedPCT_LABEL", "Execute Queue - Thread Utilization"},     
     {"threadsUsedPCT_DESC", "Thread Utilization Percentage of the Execute Queue"},
     
    /*------------------------ WORK MANAGERS COLLECTION----------------------------*/
     
    {"WMGR_LABEL", "Work Manager Metrics"},
     
    {"WMGR_DESC", "Monitor Work Managers"},

    {"WMGRNAME_LABEL", "Work Manager - Name"},

    {"WMGRNAME_DESC", "Name of the Work Manager"},

    {"WMGRP_LABEL", "Parent"},

    {"WMGRP_DESC", "immediate parent for this MBean"},
    
    {"WMGRAPPNAME_LABEL", "Work Manager - Application Name"},

    {"WMGRAPPNAME_DESC", "Name of the application this Work Manager is associated with"},
    
    {"WMGRPRCC_LABEL", "Work Manager - Pending Request Current Count"},

    {"WMGRPRCC_DESC", "The number of waiting requests in the queue"},
    
    {"WMGRSR_LABEL", "Work Manager - Serviced Request Total Count"},

    {"WMGRSR_DESC", "The number of requests that have been processed"},
    
    {"WMGRSTC_LABEL", "Work Manager - Stuck Thread Count"},

    {"WMGRSTC_DESC", "The number of threads that are considered stuck on the basis of any stuck thread constraints"},

    /*-------------Work Managers Rollup Metrics-------------*/
    
    {"WMGRAR_LABEL", "Work Manager - Active Requests"},
    {"WMGRAR_DESC", "Work Manager - Active Requests"},
    
    {"WMGRRPS_LABEL", "Work Manager - Requests Per Second"},
    {"WMGRRPS_DESC", "Work Manager - Requests Per Second"},
 
    {"WMGRU_LABEL", "All Work Managers"},
    
    {"WMGRU_DESC", "This metric gives an aggregated view of all Work Managers"},
    
    {"WMGRNO_LABEL", "All Work Managers - Number of Work Managers"},

    {"WMGRNO_DESC", "Total number of Work Managers"},

    {"WMGRUPRCC_LABEL", "All Work Managers - Pending Request Current Count"},

    {"WMGRUPRCC_DESC", "The number of waiting requests in the queue across all Work Managers"},

    {"WMGRUSR_LABEL", "All Work Managers - Serviced Request Total Count"},

    {"WMGRUSR_DESC", "The number of requests that have been processed for across all Work Managers"},

    {"WMGRUSTC_LABEL", "All Work Managers - Stuck Thread Count"},

    {"WMGRUSTC_DESC", "The number of threads that are considered stuck on the basis of any stuck thread constraints"},

    /*--------------------------- WORK MANAGERS ROLLUP FOR MODULE---------------------------*/
    
    {"WMGRUAR_LABEL", "All Work Managers - Active Requests"},
    {"WMGRUAR_DESC", "Number of Active Requests for all Work Managers"},
    
    {"WMGRURPS_LABEL", "All Work Managers - Requests Per Second"},
    {"WMGRURPS_DESC", "Average Requests Per Second for all Work Managers"},
    
    {"WMGRUM_LABEL", "Work Manager Metrics for Module"},

    {"WMGRUM_DESC", "This metric gives an aggregated view of all Work Managers for Module"},

    {"WMGRUMN_LABEL", "Module Name"},

    {"WMGRUMN_DESC", "Module Name"},

    {"WMGRUMNO_LABEL", "Number of Work Managers"},

    {"WMGRUMNO_DESC", "Total number of Work Managers for the Module"},

    {"WMGRUMPRCC_LABEL", "Work Manager - Pending Request Current Count For Module"},

    {"WMGRUMPRCC_DESC", "The number of waiting requests in the queue across all Work Managers for the Module"},

    {"WMGRUMSR_LABEL", "Serviced Request Total Count"},

    {"WMGRUMSR_DESC", "The number of requests that have been processed for across all Work Managers for the Module"},

    {"WMGRUMSTC_LABEL", "Work Manager - Stuck Thread Count For Module"},

    {"WMGRUMSTC_DESC", "The number of threads that are considered stuck on the basis of any stuck thread constraints for the Module"},

    /*--------------------------- WORK MANAGERS ROLLUP FOR APPLICATION ---------------------------*/
    
     {"WMGRUMAR_LABEL", "Active Requests"},
    {"WMGRUMAR_DESC", "Number of Active Requests for all Work Managers for the Module"},
    
    {"WMGRUMRPS_LABEL", "Requests Per Second"},
    {"WMGRUMRPS_DESC", "Average Requests Per Second for all Work Managers for the Module"},
    
    {"WMGRUA_LABEL", "Work Manager Metrics for Application"},

    {"WMGRUA_DESC", "This metric gives an aggregated view of all Work Managers for Application"},

    {"WMGRUAN_LABEL", "Application Name"},

    {"WMGRUAN_DESC", "Application Name"},

    {"WMGRUANO_LABEL", "Number of Work Managers"},

    {"WMGRUANO_DESC", "Total number of Work Managers for the Application"},

    {"WMGRUAPRCC_LABEL", "Work Manager - Pending Request Current Count For Application"},

    {"WMGRUAPRCC_DESC", "The number of waiting requests in the queue across all Work Managers for the Application"},

    {"WMGRUASR_LABEL", "Serviced Request Total Count"},

    {"WMGRUASR_DESC", "The number of requests that have been processed for across all Work Managers for the Application"},

    {"WMGRUASTC_LABEL", "Work Manager - Stuck Thread Count For Application"},

    {"WMGRUASTC_DESC", "The number of threads that are considered stuck on the basis of any stuck thread constraints for the Application"},
    
    /*---------------------------MODULE AND APPLICATION ROLLUP FOR Work Manager end ------------------*/
    
    {"WMGRUAAR_LABEL", "Active Requests"},
    {"WMGRUAAR_DESC", "Number of Active Requests for all Work Managers for the Application"},
    
    {"WMGRUARPS_LABEL", "Requests Per Second"},
    {"WMGRUARPS_DESC", "Average Requests Per Second for all Work Managers for the Application"},
    
    {"EQRU_LABEL", "Execute Queue Rollup Metrics"},

    {"EQRU_DESC", "No of Execute Queues"},

    {"EQRUNQ_LABEL", "Execute Queue Rollup - No of Execute Queues"},

    {"EQRUNQ_DESC", "No of Execute Queues"},

    {"EQRUSRTC_LABEL", "Execute Queue Rollup - Serviced Request Total Count"},
    
    {"EQRUSRTC_DESC", "Execute Queue Rollup - Serviced Request Total Count"},

    {"EQRUAR_LABEL", "Execute Queue Rollup - Active Requests"},

    {"EQRUAR_DESC", "No of Requests served during last interval"},

    {"EQRURPS_LABEL", "Execute Queue Rollup - Requests Per Second"},

    {"EQRURPS_DESC", "Rate of requests occurring per second."},

    {"EQRUPRC_LABEL", "Execute Queue Rollup - Pending Request Current Count"},
    
    {"EQRUPRC_DESC", "The count of the requests not yet completed and in pending state"},
    
    /*-----------------Execute Queue Collection end--------------------*/

    /*----------------Domain Metrics --------------------------------*/
    
    {"DR_LABEL", "Domain Metrics"},
    
    {"DR_DESC", "Used for monitoring a WebLogic domain. A domain may contain zero or more clusters"},    
    
    {"DRNAME_LABEL", "Domain Name"},
   
    {"DRNAME_DESC", "The name of this configuration."},
    
    {"DRP_LABEL", "Parent"},
    
    {"DRP_DESC", "Immediate parent of this configuration."},
    
    {"DRAT_LABEL", "Domain - Activation Time"},
    
    {"DRAT_DESC", "Time when the domain became active. The activationTime value"},
    
    {"DRCCDT_LABEL", "Domain - Current Cluster Deployment Target"},
    
    {"DRCCDT_DESC", "Name of the current cluster target for a deployment,if not cluster then null"},
     
     /*---------------Deployment Task METRICS -------------------*/
    
    {"DTR_LABEL", "Deployment Task Metrics"},
    
    {"DTRNAME_LABEL", "Deployment Task Name"},
    
    {"DTRNAME_DESC", "Name of the task for deployment."},

    {"DTRPARENT_LABEL", "Parent"},
    
    {"DTRPARENT_DESC", "Parent"},

    {"DTRAN_LABEL", "Application Name"},
    
    {"DTRAN_DESC", "Application Name to be deployed"},

    {"DTRBT_LABEL", "Begin Time"},
    
    {"DTRBT_DESC", "Time when deployment started."},

    {"DTRET_LABEL", "End Time"},
    
    {"DTRET_DESC", "End Time of the deployment."},

    {"DTRR_LABEL", "Running"},
    
    {"DTRR_DESC", "Number of deployments in the running state."},

    {"DTRS_LABEL", "Status"},
    
    {"DTRS_DESC", "Status of this deployment task."},
    
    /*------------JTA Collection-----------------------------------------*/
    
    {"JTAR_LABEL", "JTA Metrics"},
    
    {"JTAR_DESC", "Used for accessing transaction runtime characteristics within a WebLogic server"},
    
    {"JTARNAME_LABEL", "JTA Name"},
    
    {"JTARNAME_DESC", "The name of this configuration"},
    
    {"JTARP_LABEL","Parent"},
    
    {"JTARP_DESC","immediate parent for this MBean"},
    
    {"JTAT_LABEL","JTA - Active Transactions Total Count"},
    
    {"JTAT_DESC","Number of active transactions on the server"},
    
    {"JTATC_LABEL","JTA - Transaction Committed Total Count"},
    
    {"JTATC_DESC","Number of committed transactions"},
    
    {"JTATA_LABEL","JTA - Transaction Abandoned Total Count"},
    
    {"JTATA_DESC","Number of transaction that were abandoned"},
    
    {"JTATTC_LABEL","JTA - Transaction Total Count"},
    
    {"JTATTC_DESC","Total transactions processed ( includes all committed, rolled back and heuristic transactions)"},
    
    /*---------------------EJB Cache Metrics Collection-----------*/
    
    {"ECR_LABEL", "EJB Cache Metrics"},
    
    {"ECR_DESC", "EJBCacheRuntime"},
    
    {"ECRNAME_LABEL", "EJB Cache Name"},
    
    {"ECRNAME_DESC", "EJB Cache Name"},
    
    {"ECRP_LABEL", "Parent"},
    
    {"ECRP_DESC", "Parent"},
    
    {"ECRAPP_LABEL", "Application"},
    
    {"ECRAPP_DESC", "The name of the application this EJB belongs to"},
    
    {"ECRPCOMP_LABEL", "EJB Component"},
    
    {"ECRPCOMP_DESC", "The EJB module this EJB belongs to"},
    
    {"ECRCAC_LABEL", "EJB Cache Access Count"},
    
    {"ECRCAC_DESC", "EJB Cache Access Count"},
    
    {"ECRCB_LABEL", "EJB Cached Beans Current Count"},
    
    {"ECRCB_DESC", "EJB Cached Beans Current Count"},
    
    {"ECRCH_LABEL", "EJB Cache Hit Count"},
    
    {"ECRCH_DESC", "EJB Cache Hit Count"},
    
    {"ECRAC_LABEL", "EJB Activation Count"},
    
    {"ECRAC_DESC", "EJB Activation Count"},
    
    {"ECRPC_LABEL", "EJB Passivation Count"},
    
    {"ECRPC_DESC", "EJB Passivation Count"},
    
    {"ECRCMC_LABEL", "EJB Cache Miss Count"},
    
    {"ECRCMC_DESC", "EJB Cache Miss Count"},
    
    /*-------------EJB COMPONENT METRICS--------------*/
    
    {"EJBC_LABEL", "EJB Component Runtime Metrics"},
    
    {"EJBC_DESC", "Top level interface for all runtime information collected for an EJB module"},
    
    {"EJBCNAME_LABEL", "EJB Component Name"},
    
    {"EJBCNAME_DESC", "The name of this configuration"},
    
    {"EJBCP_LABEL", "Parent"},
    
    {"EJBCP_DESC", "Return the immediate parent for this MBean"},
    
    {"EJBCDS_LABEL", "EJB Component DeploymentState"},
    
    {"EJBCDS_DESC", "Current deployment state of the module"},
    
    /*----------------Free Pool Beans Runtime Metrics------------------*/
    
    {"EPR_LABEL", "EJB Pool Metrics"},
    
    {"EPR_DESC", "contains accessor methods for all free pool runtime information for an EJB."},
    
    {"EPRNAME_LABEL", "EJB Pool Name"},
    
    {"EPRNAME_DESC", "The name of this configuration."},
    
    {"EPRP_LABEL", "Parent"},
    
    {"EPRP_DESC", "Immediate parent for this MBean"},
    
    {"EPRAPP_LABEL", "Application"},
    
    {"EPRAPP_DESC", "The name of the application this EJB belongs to"},
    
    {"EPRPCOMP_LABEL", "EJB Component"},
    
    {"EPRPCOMP_DESC", "The EJB module this EJB belongs to"},
    
    {"EPRARWTC_LABEL", "EJB Pool - Time Out Total Count"},
    
    {"EPRARWTC_DESC", "Total number of Threads timed out waiting for an available bean instance from the free pool"},
    
    {"EPRBUC_LABEL", "EJB Pool - Beans In Use Count"},
    
    {"EPRBUC_DESC", "Total number of bean instances currently in use from the free pool"},
    
    {"EPRIBC_LABEL", "EJB Pool - Idle Beans Count"},
    
    {"EPRIBC_DESC", "Total number of available bean instances in the free pool"},
    
    {"EPRWTC_LABEL", "EJB Pool - Waiter Total Count"},
    
    {"EPRWTC_DESC", "Total number of Threads currently waiting for an available bean instance from the free pool"},
    
    {"EPRATC_LABEL", "EJB Pool - Access Total Count"},
    
    {"EPRATC_DESC", "Total number of times an attempt was made to get an instance from the free pool"},
    
    {"EPRDTC_LABEL", "EJB Pool - Destroyed Total Count"},
    
    {"EPRDTC_DESC", "Number of times a bean  from this pool was destroyed due to non-application Exception being thrown from it"},
    
    {"EPRMTC_LABEL", "EJB Pool - Miss Total Count"},
    
    {"EPRMTC_DESC", "Number of times a failed attempt was made to get an instance from the free pool"},
    
    {"EPRBCC_LABEL", "EJB Pool - Beans In Use Current Count"},
    
    {"EPRBCC_DESC", "Number of bean instances currently being used from the free pool"},
    
    {"EPRPBC_LABEL", "EJB Pool - Pooled Beans Current Count"},
    
    {"EPRPBC_DESC", "Current number of available bean instances in the free pool"},
    
    {"EPRWCC_LABEL", "EJB Pool - Waiter Current Count"},
    
    {"EPRWCC_DESC", "Number of Threads currently waiting for an available bean instance from pool"},
    
    /*----------------------EJB LOCK METRICS---------------------------*/
    
    {"ELR_LABEL", "EJB Lock Metrics"},
    
    {"ELR_DESC", "contains lock metric information for ejb layer."},
    
    {"ELRNAME_LABEL", "EJB Name"},
    
    {"ELRNAME_DESC", "The name of this configuration."},
    
    {"ELRP_LABEL", "Parent"},
    
    {"ELRP_DESC", "Immediate parent for this MBean"},
    
    {"ELRAPP_LABEL", "Application"},
    
    {"ELRAPP_DESC", "The name of the application this EJB belongs to"},
    
    {"ELRPCOMP_LABEL", "EJB Component"},
    
    {"ELRPCOMP_DESC", "The EJB module this EJB belongs to"},
    
    {"ELRLEC_LABEL", "EJB Lock - Beans currently Locked"},
    
    {"ELRLEC_DESC", "Provides a count of the number of beans currently locked"},
    
    {"ELRLMAC_LABEL", "EJB Lock - Total calls to Lock Manager"},
    
    {"ELRLMAC_DESC", "Provides the total number of attempts to obtain a lock on a bean."},
    
    {"ELRTTC_LABEL", "EJB Lock - Timed Out Thread Total Count"},
    
    {"ELRTTC_DESC", "Provides the number of Threads that have timed out waiting for a lock on a bean."},
    
    {"ELRWCC_LABEL", "EJB Lock - Current Threads waited"},
    
    {"ELRWCC_DESC", "Provides the current number of Threads that have waited for a lock on a bean."},
    
    {"ELRWTC_LABEL", "EJB Lock - Total Threads Waited"},
    
    {"ELRWTC_DESC", "Provides the total number of Threads that have waited for a lock on a bean."},

    /*------------Webservices Metrics Collection--------------*/
    
    {"WSR_LABEL", "WebService Metrics"},
    
    {"WSR_DESC", "Describes the state of a single webservice"},
    
    {"WSRNAME_LABEL", "Web Service Name"},
    
    {"WSRNAME_DESC", "The name of this configuration."},
    
    {"WSRP_LABEL", "Parent"},
    
    {"WSRP_DESC", "Immediate parent for this MBean"},
    
    {"WSRSN_LABEL", "Web Service - Service Name"},
    
    {"WSRSN_DESC", "Name of this service."},

    {"WSRHPU_LABEL", "Web Service - HomePage URL"},
    
    {"WSRHPU_DESC", "URL from which the home page for this webservice can be retrieved."},

    {"WSRHPHC_LABEL", "Web Service - HomePage Hit Count"},
    
    {"WSRHPHC_DESC", "Number of times, service's home page has been visited since its deployment"},

    {"WSRMFR_LABEL", "Web Service - Malformed Request Count"},
    
    {"WSRMFR_DESC", "Number of times that this service has received a malformed or otherwise invalid request."},

    {"WSDLURL_LABEL", "Web Service - WSDL Url"},
    
    {"WSDLURL_DESC", "URL from which the WSDL for this webservice can be retrieved."},

    {"WSDLHC_LABEL", "Web Service - WSDL Hit Count"},
    
    {"WSDLHC_DESC", "Number of times that this service's WSDL has been retrieved"},

    /*-------------------JMS Metrics Collection---------------*/
    
    {"JMSR_LABEL", "JMS Metrics"},
    
    {"JMSR_DESC", "This class is used for monitoring a WebLogic JMS service."},
    
    {"JMSRNAME_LABEL", "JMS Runtime Name"},
    
    {"JMSRNAME_DESC", "The name of this configuration."},
    
    {"JMSRP_LABEL", "Parent"},
    
    {"JMSRP_DESC", "Immediate parent of this configuration."},
    
    {"JMSRCC_LABEL", "JMS Servers Current Count"},
    
    {"JMSRCC_DESC", "current number of JMS servers that are deployed on this server"},
    
    {"JMSRTC_LABEL", "JMS Servers Total Count"},
    
    {"JMSRTC_DESC", "number of JMS servers that were deployed on this  Server  since it was started"},
    
    {"JMSRCCC_LABEL", "JMS Runtime - Connections Current Count"},
    
    {"JMSRCCC_DESC", "Current number of connections to this WebLogic Server"},
    
    {"JMSRCTC_LABEL", "JMS Runtime - Connections Total Count"},
    
    {"JMSRCTC_DESC", "Number of connections made to this WebLogic Server since the last reset"},
    
    
    /*--------------------JVM Metrics Collection ----------------------*/
    
    {"JVMR_LABEL", "JVM Metrics"},
    
    {"JVMR_DESC", "Provides info about the JVM within with the current server instance is running"},
    
    {"JVMRNAME_LABEL", "JVM Name"},
    
    {"JVMRNAME_DESC", "The name of this configuration."},
    
    {"JVMRP_LABEL", "Parent"},
    
    {"JVMRP_DESC", "Immediate parent of this configuration."},
    
    {"JVMRHFC_LABEL", "JVM - Heap Free Current"},
    
    {"JVMRHFC_DESC", "Current amount of free memory (in bytes) in the JVM heap."},
    
    {"JVMRHSC_LABEL", "JVM - Heap Size Current"},
    
    {"JVMRHSC_DESC", "Current size (in bytes) of the JVM heap"},
    
    {"JVMRJV_LABEL", "Java Version"},
    
    {"JVMRJV_DESC", "The javaVersion value of the JVM"},
    
    {"JVMRJVENDOR_LABEL", "Java Vendor"},
    
    {"JVMRJVENDOR_DESC", "vendor of the JVM"},
    
    {"JVMROSN_LABEL", "OS Name"},
    
    {"JVMROSN_DESC", "operating system on which the JVM is running."},
    
    {"JVMROSV_LABEL", "OS Version"},
    
    {"JVMROSV_DESC", "operating-system version on which the JVM is running"},
    
    {"JVMTH_LABEL", "JVM - Total Heap"},
    
    {"JVMTH_DESC", "Indicates the amount (in mega bytes) of memory currently allocated to the VM's java heap."},
    
    {"JVMUH_LABEL", "JVM - Used Heap"},

    {"JVMUH_DESC", "Indicates the amount (in mega bytes) of Java heap memory that is currently being used by the VM."},
    
    /*-------------------JDBCTx DataSource Metrics ------------*/
    
    {"JTDSC_LABEL", "JDBCTx DataSource Config Metrics"},
    
    {"JTDSCNAME_LABEL", "JDBCTx DataSource Name"},
    
    {"JTDSCNAME_DESC","Name"},

    {"JTDSCPARENT_LABEL", "Parent"},
    
    {"JTDSCPARENT_DESC","Parent"},

    {"JTDSCPN_LABEL", "JDBCTx DataSource Pool Name"},
    
    {"JTDSCPN_DESC","Pool Name"},

    {"JTDSCETPC_LABEL", "JDBCTx DataSource Enable TwoPhase Commit"},
    
    {"JTDSCETPC_DESC","Enable TwoPhase Commit"},

    {"JTDSCRPE_LABEL", "JDBCTx DataSource Row Prefetch Enabled"},
    
    {"JTDSCRPE_DESC","Row Prefetch Enabled"},

    {"JTDSCJNDI_LABEL", "JDBCTx DataSource JNDI Name"},
    
    {"JTDSCJNDI_DESC","JNDI Name"},

    {"JTDSCRPS_LABEL", "JDBCTx DataSource Row Prefetch Size"},
    
    {"JTDSCRPS_DESC","JDBCTx DataSource Row Prefetch Size"},

    {"JTDSCSCS_LABEL", "JDBCTx DataSource Stream Chunk Size"},
    
    {"JTDSCSCS_DESC","JDBCTx DataSource Stream Chunk Size"},
    
    /*------------------DATASOURCE METRICS -------------------*/
    
    {"DSM_LABEL", "Data Source"},
    
    {"DSMNAME_LABEL","DataSource Name"},
    
    {"DSMNAME_DESC","Name of the datasource used for connection."},
    
    {"DSMJ_LABEL","DataSource JNDI Name"},
    
    {"DSMJ_DESC","JNDI Name for the datasource in jndi server"},
    
    {"DSMPN_LABEL","DataSource Pool Name"},
    
    {"DSMPN_DESC","JDBC connection pool whose instance is used by the datasource"},
    
    {"DSMAC_LABEL","DataSource Active Connections Current Count"},

    {"DSMAC_DESC","Number of active jdbc connections."},
    
    /*-----------------JMS CONSUMER ------------------*/

    {"JMSCR_LABEL", "JMS Consumer Metrics"},
    
    {"JMSCR_DESC", "This class is used for monitoring a WebLogic JMS consumer"},
    
    {"JMSCRNAME_LABEL", "JMS Consumer Name"},
    
    {"JMSCRNAME_DESC", "The name of this configuration."},
    
    {"JMSCRP_LABEL", "Parent"},
    
    {"JMSCRP_DESC", "Immediate parent of this configuration."},
    
    {"JMSCRMPC_LABEL", "JMS Consumer Messages Pending Count"},
    
    {"JMSCRMPC_DESC", "Number of messages pending (uncommitted and unacknowledged) by this consumer"},
    
    {"JMSCRA_LABEL", "JMS Consumer Active"},
    
    {"JMSCRA_DESC", "Determines if the consumer active."},
    
    {"JMSCRBRC_LABEL", "JMS Consumer Bytes Received Count"},
    
    {"JMSCRBRC_DESC", "number of bytes received by this consumer since the last reset."},
    
    {"JMSCRDN_LABEL", "JMS Consumer Destination Name"},
    
    {"JMSCRDN_DESC", "Destination for this consumer"},
    
    {"JMSCRMRC_LABEL", "JMS Consumer Messages Received Count"},
    
    {"JMSCRMRC_DESC", "Number of messages received by this consumer since the last reset"},
    
    {"JMSCRBPC_LABEL", "JMS Consumer Bytes Pending Count"},    
    
    {"JMSCRBPC_DESC", "Number of bytes pending (uncommitted and and unacknowledged) by this consumer"},
    
    /*----------------------JMS Destination Metrics ---------------------*/

    {"JMSDR_LABEL", "JMS Destination Metrics"},
    
    {"JMSDR_DESC", "This class is used for monitoring a WebLogic JMS destination (topic or queue)."},
    
    {"JMSDRNAME_LABEL", "JMS Destination Name"},
    
    {"JMSDRNAME_DESC", "The name of this configuration"},
    
    {"JMSDRP_LABEL", "Parent"},
    
    {"JMSDRP_DESC", "Immediate parent of this configuration."},
    
    {"JMSDRMCC_LABEL", "JMS Destination - Messages Current Count"},
    
    {"JMSDRMCC_DESC", "Current number of messages in the destination(not include pending messages)"},
    
    {"JMSDRMRC_LABEL", "JMS Destination - Messages Received Count"},
    
    {"JMSDRMRC_DESC", "Number of messages received in this destination since that reset"},
    
    {"JMSDRBRC_LABEL", "JMS Destination - Bytes Received Count"},
    
    {"JMSDRBRC_DESC", "Number of bytes received in this destination since the last reset"},
    
    {"JMSDRBCC_LABEL", "JMS Destination - Bytes Current Count"},
    
    {"JMSDRBCC_DESC", "Current number of bytes stored in the destination(not include pending bytes)"},
    
    {"JMSDRCCC_LABEL", "JMS Destination - Consumers Current Count"},
    
    {"JMSDRCCC_DESC", "Current number of consumers accessing this destination"},
    
    {"JMSDRCTC_LABEL", "JMS Destination - Consumers Total Count"},
    
    {"JMSDRCTC_DESC", "Total number of consumers accessing this destination since the last reset"},
    
    {"JMSDRMPC_LABEL", "JMS Destination - Messages Pending Count"},
    
    {"JMSDRMPC_DESC", "Number of pending messages in the destination( over and above the current number of message)"},
    
    {"JMSDRDT_LABEL", "JMS Destination Type"},
    
    {"JMSDRDT_DESC", "Returns weblogic.management.configuration.JMSConstants.DESTINATION_TYPE_QUEUE ,The destinationType value"},
    
    {"JMSDRBPC_LABEL", "JMS Destination - Bytes Pending Count"},
    
    {"JMSDRBPC_DESC", "Current number of bytes pending (unacknowledged or uncommitted) stored on this this destination"},
    
        /*------------------------JMS Counters-----------------*/
    
    {"JMSDRMRCC_LABEL", "JMS Destination - Messages Received Current Count"},
    
    {"JMSDRMRCC_DESC", "Number of messages received on this destination since last collection"},
    
    {"JMSDRBRCC_LABEL", "JMS Destination - Bytes Received Current Count"},
    
    {"JMSDRBRCC_DESC", "Number of bytes received on this destination since last collection"},
    
    {"JMSDRMCCPS_LABEL", "JMS Destination - Messages Received Current Count Per Second"},
    
    {"JMSDRMCCPS_DESC", "Number of messages received  on this destination since last collection  per second"},
    
    {"JMSDRBRCCPS_LABEL", "JMS Destination - Bytes Received Current Count Per Second"},
    
    {"JMSDRBRCCPS_DESC", "Number of bytes received on this destination since last collection per second"},
    
    /*----------------------JMS Destination Metrics end---------------------*/
    
    /*---------------------J2EE Server wide Metrics ----------*/
    
    {"JSR_LABEL", "J2EE Server Wide Metrics"},
    
    {"JSROSCC_LABEL", "J2EE Server -  Active Sessions"},
    
    {"JSROSCC_DESC", "Active Sessions"},
    
    {"JSRDTT_LABEL", "Delta Time Total"},
    
    {"JSRDTT_DESC", "The amount of time executing the servlet during the last interval"},
    
    {"JSRAI_LABEL", "J2EE Server - Active Invocations"},
    
    {"JSRAI_DESC", "Active Invocations"},
    
    {"JSRCCP_LABEL", "J2EE Server - Current Client Processing Time"},
    
    {"JSRCCP_DESC", "The amount of time executing the servlet during the last interval"},
    
    {"JSRIPS_LABEL", "J2EE Server - Invocations Per Sec"},
    
    {"JSRIPS_DESC", "J2EE Server - The amount of time executing the servlet during the last interval"},
        
    /*--------------APPLICATION METRICS -----------*/
    
    {"AMAA_LABEL", "Active Applications"},
    
    {"AMAA_DESC", "Name of application running in server."},
    
    {"AMNAME_LABEL", "Application Name"},

    {"AMNAME_DESC", "Application Name of all deployed applications"},
    
    {"STATUS_LABEL", "Status"},
    
    {"AMP_LABEL", "Parent"},
    
    {"AMP_DESC", "Immediate parent of this mbean."},

    {"AMICD_LABEL", "Deployed to Cluster"},
    
    {"AMICD_DESC", "Specifies if this application is deployed to cluster"},

    {"AMOCC_LABEL", "Application - Active Sessions (pre 11)"},
    
    {"AMOCC_DESC", "Active Sessions of the applications."},

    {"AMAET_LABEL", "Application - Average Response Time"},
    
    {"AMAET_DESC", "Average execution time of the application."},

    {"AMTTI_LABEL", "Application - Total time"},
    
    {"AMTTI_DESC", "Total time"},

    {"AMDTT_LABEL", "Delta Time Total"},
    
    {"AMDTT_DESC", "The amount of time executing the servlet during the last interval"},

    {"AMAI_LABEL", "Application - Active Invocations"},
    
    {"AMAI_DESC", "Active Invocations"},

    {"AMCCP_LABEL", "Application - Current Client Processing Time"},
    
    {"AMCCP_DESC", "The amount of time executing the servlet during the last interval"},    

    {"AMIPS_LABEL", "Application - Invocations Per Sec"},
    
    {"AMIPS_DESC", "The amount of time executing the servlet during the last interval"},

    {"RESPONSE_LABEL", "Response"},
    
    {"RESPONSE_DESC", "Response metric of the application"},

    /*--------------WEB MODULE METRICS-----------*/

    {"WMM_LABEL", "Web Module Metrics"},
    
    {"WMM_DESC", "Web Module Metrics."},

    {"WMNAME_LABEL", "Web Module Name"},
    
    {"WMNAME_DESC", "Web Module Name"},

    {"WMP_LABEL", "Parent"},
    
    {"WMP_DESC", "Immediate parent of Web Module."},

    {"WMOCC_LABEL", "Web Module - Active Sessions"},
    
    {"WMOCC_DESC", "Active Sessions of the Web Module."},

    {"WMAET_LABEL", "Web Module - Average Response Time"},
    
    {"WMAET_DESC", "Average execution time of the Web Module."},

    {"WMTTI_LABEL", "Web Module - Total time"},
    
    {"WMTTI_DESC", "Total time"},

    {"WMDTT_LABEL", "Delta Time Total"},
    
    {"WMDTT_DESC", "The amount of time executing the servlet during the last interval"},

    {"WMAI_LABEL", "Web Module - Active Invocations"},
    
    {"WMAI_DESC", "Active Invocations"},

    {"WMCCP_LABEL", "Web Module - Current Client Processing Time"},
    
    {"WMCCP_DESC", "The amount of time executing the servlet during the last interval"},

    {"WMIPS_LABEL", "Web Module - Invocations Per Sec"},
    
    {"WMIPS_DESC", "The amount of time executing the servlet during the last interval"},

    /*--------------JMS SERVER METRICS-----------*/

    {"JMSSRN_LABEL", "JMS Server Metrics (Detailed)"},
    
    {"JMSSRN_DESC", "This class is used for monitoring a WebLogic JMS server."},

    {"JMSSRNNAME_LABEL", "JMS Server Name"},
    
    {"JMSSRNNAME_DESC", "The name of this configuration."},

    {"JMSSRNP_LABEL", "Parent"},
    
    {"JMSSRNP_DESC", "Immediate parent of this configuration."},

    {"JMSSRNMCC_LABEL", "JMS Server - Messages Current Count"},
    
    {"JMSSRNMCC_DESC", "Current number of messages stored on this JMS server(not include the pending messages)"},

    {"JMSSRNMRC_LABEL", "JMS Server - Messages Received Count"},
    
    {"JMSSRNMRC_DESC", "Number of messages received on this JMS Server since the last reset"},

    {"JMSSRNBRC_LABEL", "JMS Server - Bytes Received Count"},
    
    {"JMSSRNBRC_DESC", "Number of bytes received on this JMS server since the last reset"},

    {"JMSSRNBCC_LABEL", "JMS Server - Bytes Current Count"},
    
    {"JMSSRNBCC_DESC", "Current number of bytes stored on this JMS server(not include pending bytes)"},

    {"JMSSRNDCC_LABEL", "JMS Server - Destinations Current Count"},
    
    {"JMSSRNDCC_DESC", "Current number of destinations for this JMS server"},

    {"JMSSRNDTC_LABEL", "JMS Server - Destinations Total Count"},
    
    {"JMSSRNDTC_DESC", "Number of destinations instantiated on this JMS server since the last reset"},

    {"JMSSRNMPC_LABEL", "JMS Server - Messages Pending Count"},
    
    {"JMSSRNMPC_DESC", "Current number of messages pending (unacknowledged or uncommitted) stored on this JMS server"},

    {"JMSSRNBPC_LABEL", "JMS Server - Bytes Pending Count"},
    
    {"JMSSRNBPC_DESC", "Current number of bytes pending (unacknowledged or uncommitted) stored on this JMS server"},

    {"JMSSRNMRCC_LABEL", "JMS Server - Messages Received Current Count"},
    
    {"JMSSRNMRCC_DESC", "Number of messages received on this JMS Server since last collection"},

    {"JMSSRNBRCC_LABEL", "JMS Server - Bytes Received Current Count"},
    
    {"JMSSRNBRCC_DESC", "Number of bytes received on this JMS server since last collection"},

    {"JMSSRNMCCPS_LABEL", "JMS Server - Messages Received Current Count Per Second"},
    
    {"JMSSRNMCCPS_DESC", "Number of messages received on this JMS server since last collection per second"},

    {"JMSSRNBRCCPS_LABEL", "JMS Server - Bytes Received Current Count Per Second"},
    
    {"JMSSRNBRCCPS_DESC", "Number of bytes received on this JMS server since last collection per second"},

    {"JMSNICD_LABEL", "Deployed to Cluster"},
    
    {"JMSNICD_DESC", "Specifies if this JMS Server is deployed to cluster"},

    /*--------------JROCKIT VM METRICS-----------*/

    {"JRR_LABEL", "JRockit VM Runtime Metrics"},
    
    {"JRR_DESC", "Exposes runtime data about the JRockit VM that is running on WebLogic Server"},

    {"JRRNAME_LABEL", "JRockit VM Name"},
    
    {"JRRNAME_DESC", "Name of the JVM"},

    {"JRRP_LABEL", "Parent"},
    
    {"JRRP_DESC", "Immediate parent for this MBean"},

    {"JRRAPAL_LABEL", "All Processors Average Load"},
    
    {"JRRAPAL_DESC", "Displays a snapshot of the average load of all processors in the host computer"},

    {"JRRFH_LABEL", "JRockit VM Free Heap"},
    
    {"JRRFH_DESC", "Indicates the amount (in bytes) of Java heap memory that is currently free in the Virtual Machine"},

    {"JRRFPM_LABEL", "FreePhysicalMemory"},
    
    {"JRRFPM_DESC", "Indicates the amount (in bytes) of physical memory that is currently free on the host computer"},

    {"JRRFHFC_LABEL", "HeapFreeCurrent"},
    
    {"JRRFHFC_DESC", "current amount of free memory (in bytes) in the JVM heap"},

    {"JRRFHSC_LABEL", "HeapSizeCurrent"},
    
    {"JRRFHSC_DESC", "current size (in bytes) of the JVM heap"},

    {"JRRJPL_LABEL", "JvmProcessorLoad"},
    
    {"JRRJPL_DESC", "JvmProcessorLoad"},

    {"JRRMHS_LABEL", "MaxHeapSize"},
    
    {"JRRMHS_DESC", "indicates the maximum amount of memory (in bytes) that the VM allocate for java heap."},

    {"JRRNODT_LABEL", "JRockit - Number Of Daemon Threads"},
    
    {"JRRNODT_DESC", "Indicates the number of daemon Java threads currently running in the VM."},

    {"JRRNOP_LABEL", "JRockit - Number Of Processors"},
    
    {"JRRNOP_DESC", "Host Computer -- Displays the number of processors on the VM's host computer."},

    {"JRRTHB_LABEL", "JRockit - Total Heap In Bytes"},
    
    {"JRRTHB_DESC", "Indicates the amount (in bytes) of memory currently allocated to the Virtual Machine's Java heap"},

    {"JRRTNT_LABEL", "JRockit - Total Number Of Threads"},
    
    {"JRRTNT_DESC", "Indicates the number of Java threads (daemon and non-daemon) that are running in the VM."},

    {"JRRU_LABEL", "JRockit - Uptime"},
    
    {"JRRU_DESC", "Indicates the number of milliseconds that the VM had been running."},

    {"JRRUHB_LABEL", "JRockit - Used Heap In Bytes"},
    
    {"JRRUHB_DESC", "Indicates the amount (in bytes) of Java heap memory that is currently being used by the VM"},

    {"JRRUPMB_LABEL", "JRockit - Used Physical Memory In Bytes"},
    
    {"JRRUPMB_DESC", "Indicates the amount (in bytes) of physical memory that is currently being used on the host computer"},

    {"JRRAPAL2_LABEL", "JRockit - All Processors Average Load"},
    
    {"JRRAPAL2_DESC", "Displays a snapshot of the average load of all processors in the host computer"},

    {"JRRUH_LABEL", "JRockit - Used Heap"},
    
    {"JRRUH_DESC", "Indicates the amount of Java heap memory that is currently being used by the VM."},

    {"JRRUPM_LABEL", "JRockit - Used Physical Memory"},
    
    {"JRRUPM_DESC", "Indicates the amount of physical memory that is currently being used on the host computer"},

    {"JRRTH_LABEL", "JRockit - Total Heap"},
    
    {"JRRTH_DESC", "Indicates the amount of memory currently allocated to the VM's java heap."},

    {"JRRJPL2_LABEL", "JRockit - CPU Usage( % )"},
    
    {"JRRJPL2_DESC", "Returns a snapshot of the load that the Virtual Machine is placing on all processors in the host computer"},

    {"GCALGO_LABEL", "JRockit - Garbage Collection Algorithm"},
    
    {"GCALGO_DESC", "The type of garbage collector (GC) that the Virtual Machine is using"},

    {"GCHC_LABEL", "JRockit - Garbage Collector Handles Compaction"},
    
    {"GCHC_DESC", "Indicates whether the VM's garbage collector compacts the Java heap"},

    {"GCCOLLCOUT_LABEL", "JRockit - Total Garbage Collection Count"},
    
    {"GCCOLLCOUT_DESC", "Indicates the number of garbage collection runs that have occurred since the VM was started"},

    {"GCCOLLTT_LABEL", "JRockit - Total Garbage Collection Time"},
    
    {"GCCOLLTT_DESC", "Indicates the number of milliseconds that the VM spent on all garbage collection runs since the VM was started"},

    {"GCCOLLCOU_LABEL", "JRockit - Garbage Collection Count"},
    
    {"GCCOLLCOU_DESC", "Number of garbage collection runs that have occurred since last collection"},

    {"GCCOLLT_LABEL", "JRockit - Garbage Collection Time"},
    
    {"GCCOLLT_DESC", "Number of milliseconds that the VM has spent on all garbage collection runs since last collection"},

    {"GCSTART_LABEL", "JRockit - Last Garbage Collection Start"},
    
    {"GCSTART_DESC", "Indicates the time at which the last garbage collection run started"},

    {"GCEND_LABEL", "JRockit - Last Garbage Collection End"},
    
    {"GCEND_DESC", "Indicates the time at which the last garbage collection run ended"},

    /*--------------DOMAIN AND SERVER POLICY METRICS-----------*/

    {"DOMAIN_POLICY_METRICS_LABEL", "Domain Policy Metrics"},
    
    {"DOMAIN_POLICY_METRICS_DESC", "a WebLogic Domain is a special target, the Domain target - DOMAINM"},

    {"DOMAINMP_OBJNAME_LABEL", "Object Name"},
    
    {"DOMAINMP_OBJNAME_DESC", "The MBean ObjectName"},

    {"DOMAINMP_NAME_LABEL", "Name"},
    
    {"DOMAINMP_NAME_DESC", "The name of this configuration"},

    {"DOMAINMP_PRODUCTIONMODEENABLES_LABEL", "Production Mode Enabled"},
    
    {"DOMAINMP_PRODUCTIONMODEENABLES_DESC", "Allows users to determine programmatically if the server was started in development or production mode"},

    {"DOMAINMP_ADMINISTARTIONPORTENABLES_LABEL", "Administration Port Enabled"},
    
    {"DOMAINMP_ADMINISTARTIONPORTENABLES_DESC", "Indicates whether or not the administration port should be enabled for the domain"},

    {"DOMAINMP_CONFIGVERSION_LABEL", "Configuration Version"},
    
    {"DOMAINMP_CONFIGVERSION_DESC", "The release identifier for the configuration"},

    {"SERVER_METRICS_LABEL", "Server Policy Metrics"},
    
    {"SERVER_METRICS_DESC", "This class represents a WebLogic Server"},

    {"SERVERMP_OBJNAME_LABEL", "Object Name"},
    
    {"SERVERMP_OBJNAME_DESC", "The MBean ObjectName"},

    {"SERVERMP_NM_LABEL", "Name"},
    
    {"SERVERMP_NM_DESC", "Name of the server for which the metrics is collected"},

    {"SERVERM_NATIVEIOENABLED_LABEL", "Native IO Enabled"},
    
    {"SERVERM_NATIVEIOENABLED_DESC", "Sets whether or not native I/O should be enabled."},

    /*--------------WEB SERVICE RUNTIME METRICS-----------*/

    {"WSEER_LABEL", "WebService Metrics"},
    
    {"WSEER_DESC", "Runtime information for Web Services"},

    {"WSEERNAME_LABEL", "Name"},
    
    {"WSEERNAME_DESC", "Name of the Web Service."},

    {"WSEERP_LABEL", "Parent"},
    
    {"WSEERP_DESC", "Immediate parent of this configuration."},

    {"WSEERSVCNAME_LABEL", "Service Name"},
    
    {"WSEERSVCNAME_DESC", "Name of the Web Service."},

    {"WSEERIT_LABEL", "ImplementationType"},
    
    {"WSEERIT_DESC", "Implementation Type of this Web Service."},

    {"WSEERURI_LABEL", "URI"},
    
    {"WSEERURI_DESC", "URI of this Web Service."},

    {"WSPR_LABEL", "Web Service Port Metrics"},
    
    {"WSPR_DESC", "Runtime information for Web Service Port"},

    {"WSPRNAME_LABEL", "Name"},
    
    {"WSPRNAME_DESC", "Name of the Web Service Port."},

    {"WSPRP_LABEL", "Parent"},
    
    {"WSPRP_DESC", "Immediate parent of this configuration."},

    {"WSPRAPP_LABEL", "Application"},
    
    {"WSPRAPP_DESC", "The name of application this WebService belongs to"},

    {"WSPRPORTNAME_LABEL", "Port Name"},
    
    {"WSPRPORTNAME_DESC", "Name of the Web Service Port."},

    {"WSPRPROTTYPE_LABEL", "Transport Protocol Type"},
    
    {"WSPRPROTTYPE_DESC", "Transport Protocol Type of this Web Service."},

    {"WSOR_LABEL", "Web Service Operation Metrics"},
    
    {"WSOR_DESC", "Runtime information for Web Service Operation"},

    {"WSORNAME_LABEL", "Name"},
    
    {"WSORNAME_DESC", "Name of the Web Service Operation."},

    {"WSORP_LABEL", "Parent"},
    
    {"WSORP_DESC", "Immediate parent of this configuration."},

    {"WSORAPP_LABEL", "Application"},
    
    {"WSORAPP_DESC", "The name of application this WebService belongs to"},

    {"WSORWS_LABEL", "WebService"},
    
    {"WSORWS_DESC", "The name of WebService this Operation belongs to"},

    {"WSOROPNAME_LABEL", "Operation Name"},
    
    {"WSOROPNAME_DESC", "Name of the Web Service Operation."},

    {"WSORINVCOUNT_LABEL", "Invocation Count"},
    
    {"WSORINVCOUNT_DESC", "Total No. of invocations of this operation."},

    {"WSORRESPCOUNT_LABEL", "Response Count"},
    
    {"WSORRESPCOUNT_DESC", "Total No. of successful invocations of this operation."},

    {"WSORRESPERRCOUNT_LABEL", "Response Error Count"},
    
    {"WSORRESPERRCOUNT_DESC", "Total No. of failed invocations of this operation."},

    {"WSORAVGDISPTIME_LABEL", "Average Dispatch Time"},
    
    {"WSORAVGDISPTIME_DESC", "Specifies average time for WebLogic Server to process the invocation."},

    {"WSORTOTDISPTIME_LABEL", "Total Dispatch Time"},
    
    {"WSORTOTDISPTIME_DESC", "Specifies total time for WebLogic Server to process all the dispatches."},

    {"WSORAVGEXECTIME_LABEL", "Average Execution Time"},
    
    {"WSORAVGEXECTIME_DESC", "Specifies average time for WebLogic Server to execute the invocation."},

    {"WSORTOTEXECTIME_LABEL", "Total Execution Time"},
    
    {"WSORTOTEXECTIME_DESC", "Specifies total time for WebLogic Server to execute all the invocations."},

    {"WSORAVGRESPTIME_LABEL", "Average Response Time"},
    
    {"WSORAVGRESPTIME_DESC", "Specifies average time for WebLogic Server to generate a response for the invocation."},

    {"WSORTOTRESPTIME_LABEL", "Total Response Time"},
    
    {"WSORTOTRESPTIME_DESC", "Specifies total time for WebLogic Server to generate a response for all the invocations."},

    /*--------------WEB SERVICE ROLLUPS-----------*/

    {"webservices_server_rollup_label", "Web Service Server Rollup"},
    {"webservices_server_rollup_desc", "Web Service Server Rollup"},
    {"webservices_server_rollup_name_label", "Name"},
    {"webservices_server_rollup_name_desc", "Name of Web Service"},
    {"webservices_server_rollup_parent_label", "Parent"},
    {"webservices_server_rollup_parent_desc", "Immediate parent of this configuration."},
    {"webservices_server_rollup_impltype_name_label", "ImplementationType"},
    {"webservices_server_rollup_impltype_name_desc", "Type of Web Service."},
    {"webservices_server_rollup_uri_name_label", "URI"},
    {"webservices_server_rollup_uri_name_desc", "URI of Web Service."},
    {"webservices_server_rollup_aggr_invcount_label", "Aggregate Invocation Count"},
    {"webservices_server_rollup_aggr_invcount_desc", "Aggregate Invocation Count"},
    {"webservices_server_rollup_aggr_resperrcount_label", "Aggregate Response Error Count"},
    {"webservices_server_rollup_aggr_resperrcount_desc", "Aggregate Response Error Count"},
    {"webservices_server_rollup_totdisptime_label", "Total Dispatch Time"},
    {"webservices_server_rollup_totdisptime_desc", "Total Dispatch Time"},
    {"webservices_server_rollup_totexectime_label", "Total Execution Time"},
    {"webservices_server_rollup_totexectime_desc", "Total Execution Time"},
    {"webservices_server_rollup_totresptime_label", "Total Response Time"},
    {"webservices_server_rollup_totresptime_desc", "Total Response Time"},
    {"webservices_server_rollup_aggr_succount_label", "Aggregate Success Count"},
    {"webservices_server_rollup_aggr_succount_desc", "Aggregate Success Count"},
    {"webservices_server_rollup_invcount_label", "Invocation Count"},
    {"webservices_server_rollup_invcount_desc", "Invocation Count"},
    {"webservices_server_rollup_succount_label", "Success Count"},
    {"webservices_server_rollup_succount_desc", "Success Count"},
    {"webservices_server_rollup_resperrcount_label", "Response Error Count"},
    {"webservices_server_rollup_resperrcount_desc", "Response Error Count"},
    {"webservices_server_rollup_avgdisptime_label", "Average Dispatch Time"},
    {"webservices_server_rollup_avgdisptime_desc", "Average Dispatch Time"},
    {"webservices_server_rollup_avgexectime_label", "Average Execution Time"},
    {"webservices_server_rollup_avgexectime_desc", "Average Execution Time"},
    {"webservices_server_rollup_avgresptime_label", "Average Response Time"},
    {"webservices_server_rollup_avgresptime_desc", "Average Response Time"},
    {"webservices_server_rollup_avginvtime_label", "Average Invocation Time"},
    {"webservices_server_rollup_avginvtime_desc", "Average Invocation Time"},

    {"webservices_port_rollup_label", "Web Service Port Rollup"},
    {"webservices_port_rollup_desc", "Web Service Metrics Rollup to Port"},
    {"webservices_port_rollup_name_label", "Name"},
    {"webservices_port_rollup_name_desc", "Name of Web Service"},
    {"webservices_port_rollup_parent_label", "Parent"},
    {"webservices_port_rollup_parent_desc", "Parent of web service (Application)."},
    {"webservices_port_rollup_port_name_label", "PortName"},
    {"webservices_port_rollup_port_name_desc", "Name of Web Service Port"},
    {"webservices_port_rollup_prottype_name_label", "TransportProtocolType"},
    {"webservices_port_rollup_prottype_name_desc", "Transport Protocol Type of Web Service Port."},
    {"webservices_port_rollup_aggr_invcount_label", "Aggregate Invocation Count"},
    {"webservices_port_rollup_aggr_invcount_desc", "Aggregate Invocation Count"},
    {"webservices_port_rollup_aggr_resperrcount_label", "Aggregate Response Error Count"},
    {"webservices_port_rollup_aggr_resperrcount_desc", "Aggregate Response Error Count"},
    {"webservices_port_rollup_totdisptime_label", "Total Dispatch Time"},
    {"webservices_port_rollup_totdisptime_desc", "Total Dispatch Time"},
    {"webservices_port_rollup_totexectime_label", "Total Execution Time"},
    {"webservices_port_rollup_totexectime_desc", "Total Execution Time"},
    {"webservices_port_rollup_totresptime_label", "Total Response Time"},
    {"webservices_port_rollup_totresptime_desc", "Total Response Time"},
    {"webservices_port_rollup_aggr_succount_label", "Aggregate Success Count"},
    {"webservices_port_rollup_aggr_succount_desc", "Aggregate Success Count"},
    {"webservices_port_rollup_invcount_label", "Invocation Count"},
    {"webservices_port_rollup_invcount_desc", "Invocation Count"},
    {"webservices_port_rollup_succount_label", "Success Count"},
    {"webservices_port_rollup_succount_desc", "Success Count"},
    {"webservices_port_rollup_resperrcount_label", "Response Error Count"},
    {"webservices_port_rollup_resperrcount_desc", "Response Error Count"},
    {"webservices_port_rollup_avgdisptime_label", "Average Dispatch Time"},
    {"webservices_port_rollup_avgdisptime_desc", "Average Dispatch Time"},
    {"webservices_port_rollup_avgexectime_label", "Average Execution Time"},
    {"webservices_port_rollup_avgexectime_desc", "Average Execution Time"},
    {"webservices_port_rollup_avgresptime_label", "Average Response Time"},
    {"webservices_port_rollup_avgresptime_desc", "Average Response Time"},
    {"webservices_port_rollup_avginvtime_label", "Average Invocation Time"},
    {"webservices_port_rollup_avginvtime_desc", "Average Invocation Time"},

    {"webservices_oper_rollup_label", "Web Service Operation Rollup"},
    {"webservices_oper_rollup_desc", "Web Service Operation Rollup"},
    {"webservices_oper_rollup_name_label", "Name"},
    {"webservices_oper_rollup_name_desc", "Name of Web Service"},
    {"webservices_oper_rollup_parent_label", "Parent"},
    {"webservices_oper_rollup_parent_desc", "Parent of this Web Service (Application)."},
    {"webservices_oper_rollup_port_name_label", "PortName"},
    {"webservices_oper_rollup_port_name_desc", "Name of Web Service Port"},
    {"webservices_oper_rollup_operation_name_label", "OperationName"},
    {"webservices_oper_rollup_operation_name_desc", "Name of Web Service Operation."},
    {"webservices_oper_rollup_aggr_invcount_label", "Aggregate Invocation Count"},
    {"webservices_oper_rollup_aggr_invcount_desc", "Aggregate Invocation Count"},
    {"webservices_oper_rollup_aggr_resperrcount_label", "Aggregate Response Error Count"},
    {"webservices_oper_rollup_aggr_resperrcount_desc", "Aggregate Response Error Count"},
    {"webservices_oper_rollup_totdisptime_label", "Total Dispatch Time"},
    {"webservices_oper_rollup_totdisptime_desc", "Total Dispatch Time"},
    {"webservices_oper_rollup_totexectime_label", "Total Execution Time"},
    {"webservices_oper_rollup_totexectime_desc", "Total Execution Time"},
    {"webservices_oper_rollup_totresptime_label", "Total Response Time"},
    {"webservices_oper_rollup_totresptime_desc", "Total Response Time"},
    {"webservices_oper_rollup_aggr_succount_label", "Aggregate Success Count"},
    {"webservices_oper_rollup_aggr_succount_desc", "Aggregate Success Count"},
    {"webservices_oper_rollup_invcount_label", "Invocation Count"},
    {"webservices_oper_rollup_invcount_desc", "Invocation Count"},
    {"webservices_oper_rollup_succount_label", "Success Count"},
    {"webservices_oper_rollup_succount_desc", "Success Count"},
    {"webservices_oper_rollup_resperrcount_label", "Response Error Count"},
    {"webservices_oper_rollup_resperrcount_desc", "Response Error Count"},
    {"webservices_oper_rollup_avgdisptime_label", "Average Dispatch Time"},
    {"webservices_oper_rollup_avgdisptime_desc", "Average Dispatch Time"},
    {"webservices_oper_rollup_avgexectime_label", "Average Execution Time"},
    {"webservices_oper_rollup_avgexectime_desc", "Average Execution Time"},
    {"webservices_oper_rollup_avgresptime_label", "Average Response Time"},
    {"webservices_oper_rollup_avgresptime_desc", "Average Response Time"},
    {"webservices_oper_rollup_avginvtime_label", "Average Invocation Time"},
    {"webservices_oper_rollup_avginvtime_desc", "Average Invocation Time"},

    /*--------------SERVLET URL METRICS-----------*/

    {"ServletURL_LABEL", "Servlet URL"},
    
    {"ServletURL_DESC", "Servlet URL"},

    {"ServletURL_URL_LABEL", "URL"},
    
    {"ServletURL_URL_DESC", "URL"},

    {"ServletURL_AppName_LABEL", "ApplicationName"},
    
    {"ServletURL_AppName_DESC", "Application Name"},

    {"ServletURL_ListenPort_LABEL", "ListenPort"},
    
    {"ServletURL_ListenPort_DESC", "Listen Port"},

    {"ServletURL_ListenAddress_LABEL", "ListenAddress"},
    
    {"ServletURL_ListenAddress_DESC", "Listen Address"},

    {"ServletURLNew_LABEL", "Servlet URL Metrics"},
    
    {"ServletURLNew_DESC", "Servlet URL Metrics"},
    
    { "EER_LABEL", "Entity EJB Metrics"},
    
    { "EER_DESC", "Entity EJB Metrics"},
    
    { "EERNAME_LABEL1", "Name"},
    
    { "EERNAME_DESC1", "The name of this configuration"},
    
    { "EER_LABEL2", "Parent"},
    
    { "EER_DESC2", "Immediate parent for this MBean"},
    
    { "EER_LABEL3", "EJB Name"},
    
    { "EER_DESC3", "EJB Name"},
    
    { "EER_LABEL4", "Type"},
    
    { "EER_DESC4", "EJB Type"},
    
    { "SLER_LABEL", "Stateless EJB Metrics"},
    
    { "SLER_DESC", "Stateless EJB Metrics"},
    
    { "SLERNAME_LABEL1", "Name"},
    
    { "SLERNAME_DESC1", "The name of this configuration"},
    
    { "SLER_LABEL2", "Parent"},
    
    { "SLER_DESC2", "Immediate parent for this MBean"},
    
    { "SLEAPP_LABEL", "Application"},
    
    { "SLEAPP_DESC", "The name of application this EJB belongs to"},
    
    { "SLER_LABEL3", "EJB Name"},
    
    { "SLER_DESC3", "EJB Name"},
    
    { "SLER_LABEL4", "Type"},
    
    { "SLER_DESC4", "EJB Type"},
    
    { "SFER_LABEL", "Stateful EJB Metrics"},
    
    { "SFER_DESC", "Stateful EJB Metrics"},
    
    { "SFERNAME_LABEL1", "Name"},
    
    { "SFERNAME_DESC1", "The name of this configuration"},
    
    { "SFER_LABEL2", "Parent"},
    
    { "SFER_DESC2", "Immediate parent for this MBean"},
    
    { "SFERAPP_LABEL", "Application"},
    
    { "SFERAPP_DESC", "The name of application this EJB belongs to"},
    
    { "SFER_LABEL3", "EJB Name"},
    
    { "SFER_DESC3", "EJB Name"},
    
    { "SFER_LABEL4", "Type"},
    
    { "SFER_DESC4", "EJB Type"},
    
    { "MER_LABEL", "MDB EJB Metrics"},
    
    { "MER_DESC", "MDB EJB Metrics"},
    
    { "MERNAME_LABEL1", "Name"},
    
    { "MERNAME_DESC1", "The name of this configuration"},
    
    { "MER_LABEL2", "Parent"},
    
    { "MER_DESC2", "Immediate parent for this MBean"},
    
    { "MERAPP_LABEL", "Application"},
    
    { "MERAPP_DESC", "The name of Application this EJB belongs to"},
    
    { "MER_LABEL3", "EJB Name"},
    
    { "MER_DESC3", "EJB Name"},
    
    { "MER_LABEL4", "Type"},
    
    { "MER_DESC4", "EJB Type"},
    
    { "ER_LABEL", "EJB Type Metrics"},
    
    { "ER_DESC", "EJB Type Metrics"},
    
    { "ERNAME_LABEL1", "Name"},
    
    { "ERNAME_DESC1", "The name of this configuration"},
    
    { "ER_LABEL2", "Parent"},
    
    { "ER_DESC2", "Immediate parent for this MBean"},
    
    { "ERAPP_LABEL", "Application"},
    
    { "ERAPP_DESC", "The name of Application this EJB belongs to"},
    
    { "ER_LABEL3", "EJB Name"},
    
    { "ER_DESC3", "EJB Name"},
    
    { "ER_LABEL4", "Type"},
    
    { "ER_DESC4", "EJB Type"},
    
    { "EJBROLLUP_LABEL", "EJB Metrics"},
    
    { "EJBROLLUP_DESC", "EJB Metrics"},
    
    { "EJBROLLUPNAME_LABEL", "Name"},
    
    { "EJBROLLUPNAME_DESC", "Name of EJB"},
    
    { "EJBROLLUPAN_LABEL", "Application Name"},
    
    { "EJBROLLUPAN_DESC", "Application Name"},
    
    { "EJBROLLUPMN_LABEL", "EJB Module Name"},
    
    { "EJBROLLUPMN_DESC", "EJB Module Name"},
    
    { "EJBROLLUPTYPE_LABEL", "Type"},
    
    { "EJBROLLUPTYPE_DESC", "EJB Type"},
    
    { "EJBROLLUPC1_LABEL","EJB Transactions Committed Total Count"},
    
    { "EJBROLLUPC1_DESC","Total number of transactions committed"},
  
    { "EJBROLLUPC2_LABEL","EJB Transactions Rolled Back Total Count"},
    
    { "EJBROLLUPC2_DESC","Total number of transactions rolled back"},
  
    { "EJBROLLUPC3_LABEL","EJB Transactions Timed Out"},
    
    { "EJBROLLUPC3_DESC","EJB Transactions Timed Out"},
  
    { "EJBROLLUPC4_LABEL","EJB Pool - Time Out Total Count"},
    
    { "EJBROLLUPC4_DESC","Total number of Threads timed out waiting for an available bean instance from the free pool"},
  
    { "EJBROLLUPC5_LABEL","EJB Pool - Waiter Current Count"},
    
    { "EJBROLLUPC5_DESC","Number of Threads currently waiting for an available bean instance from pool"},
  
    { "EJBROLLUPC6_LABEL","EJB Pool - Beans In Use Current Count"},
    
    { "EJBROLLUPC6_DESC","Number of bean instances currently being used from the free pool"},
  
    { "EJBROLLUPC7_LABEL","EJB Pool - Miss Total Count"},
    
    { "EJBROLLUPC7_DESC","Number of times a failed attempt was made to get an instance from the free pool"},
  
    { "EJBROLLUPC8_LABEL","EJB Lock - Beans currently Locked"},
    
    { "EJBROLLUPC8_DESC","Provides a count of the number of beans currently locked"},
  
    { "EJBROLLUPC9_LABEL","EJB Lock - Timed Out Thread Total Count"},
    
    { "EJBROLLUPC9_DESC","Provides the number of Threads that have timed out waiting for a lock on a bean."},
  
    { "EJBROLLUPC10_LABEL","EJB Lock - Current Threads waited"},
    
    { "EJBROLLUPC10_DESC","Provides the current number of Threads that have waited for a lock on a bean."},
  
    { "EJBROLLUPC11_LABEL","EJB Lock - Total Threads Waited"},
    
    { "EJBROLLUPC11_DESC","Provides the total number of Threads that have waited for a lock on a bean."},
  
    { "EJBROLLUPC12_LABEL", "EJB Pool - Threads Timed Out Waiting"},
    
    { "EJBROLLUPC12_DESC", "Provides the number of threads that have timed out waiting for a bean instance since last collection."},
  
    { "EJBROLLUPC13_LABEL", "EJB Pool - Current Failed Attempts For Instance"},
    
    { "EJBROLLUPC13_DESC", "No of failed attempts"},
  
    { "EJBROLLUPC14_LABEL", "EJB  Active Transactions Committed"},
    
    { "EJBROLLUPC14_DESC", "No of active transactions committed."},
  
    { "EJBROLLUPC15_LABEL", "EJB Active Transactions Rolled Back"},
    
    { "EJBROLLUPC15_DESC","Number of Transactions Rolled Back during the last collection interval"},
  
    { "EJBROLLUPC16_LABEL", "EJB Active Transactions Timed Out"},
    
    { "EJBROLLUPC16_DESC","Number of Transactions Timed Out during the last collection interval"},
  
    { "EJBROLLUPC17_LABEL", "EJB Lock - Timed Out Threads Since Last Collection"},
    
    { "EJBROLLUPC17_DESC", "Provides the number of threads that have timed out waiting for a lock on a bean since last collection."},
  
    { "EJBROLLUPC18_LABEL", "EJB Lock - Threads Waited Since Last Collection"},
    
    { "EJBROLLUPC18_DESC", "Provides the number of Threads that have waited for a lock on a bean since last collection"},
    
    { "ETAPPROLL_LABEL", "EJB Metrics at application level"},
    
    { "ETAPPROLL_DESC", "all ejb runtime information at application level"},
    
    { "ETAPPROLLNAME_LABEL", "Application Name"},
    
    { "ETAPPROLLNAME_DESC", "Application Name"},
    
    { "ETAPPROLLTCTC1_LABEL","EJB Transactions Committed Total Count"},
    
    { "ETAPPROLLTCTC1_DESC","Total number of transactions committed"},
  
    { "ETAPPROLLTRBTC_LABEL","EJB Transactions Rolled Back Total Count"},
    
    { "ETAPPROLLTRBTC_DESC","Total number of transactions rolled back"},
  
    { "ETAPPROLLTTOTC_LABEL","EJB Transactions Timed Out Total Count"},
    
    { "ETAPPROLLTTOTC_DESC","Total number of transactions timed out"},
  
    { "ETAPPROLLRATXN_LABEL","EJB  Active Transactions" },
    
    { "ETAPPROLLATXN_DESC", "No of active transactions committed."},

    { "ETAPPROLLATRB_LABEL", "EJB Active Transactions Rolled Back For Application"},
    
    { "ETAPPROLLATRB_DESC", "Number of Transactions Rolled Back during the last collection interval"},

    { "ETAPPROLLATTO_NAME", "EJB Active Transactions Timed Out For Application"},
    
    { "ETAPPROLLATTO_DESC", "Number of Transactions Timed Out during the last collection interval"},

    { "EPRAR_LABEL", "EJB Pool Metrics at application level"},
    
    { "EPRAR_DESC", "contains accessor methods for all free pool runtime information for an EJB."},
    
    { "EPRARANAME_LABEL", "Application Name"},
    
    { "EPRARANAME_DESC", "Application Name"},
    
    { "EPRARTTC_LABEL", "EJB Pool - Timed Out Total Count For Application"},
    
    { "EPRARTTC_DESC", "Total number of Threads timed out waiting for an available bean instance from the free pool"},
    
    { "EPRARDTC_LABEL", "EJB Pool - Destroyed Total Count For Application"},
    
    { "EPRARDTC_DESC", "Number of times a bean  from this pool was destroyed due to non-application Exception being thrown from it"},

    { "EPRARMTC_LABEL", "EJB Pool - Miss Total Count For Application"},
    
    { "EPRARMTC_DESC", "Number of times a failed attempt was made to get an instance from the free pool"},

    { "EPRARBCC_LABEL", "EJB Pool - Beans In Use Current Count For Application"},
    
    { "EPRARBCC_DESC", "Number of bean instances currently being used from the free pool"},
    
    { "EPRARPBC_LABEL", "EJB Pool - Pooled Beans Current Count For Application"},
    
    { "EPRARPBC_DESC", "Current number of available bean instances in the free pool"},
    
    { "EPRARWCC_LABEL", "EJB Pool - Waiter Current Count For Application"},
    
    { "EPRARWCC_DESC", "Number of Threads currently waiting for an available bean instance from pool"},
    
    { "EPRARTTW_LABEL", "EJB Pool - Threads Timed Out Waiting For Application"},
    
    { "EPRARTTW_DESC", "Provides the number of Threads that have timed out waiting for a bean instance since last collection."},

    { "EPRARFA_LABEL", "EJB Pool - Current Failed Attempts For Instance For Application"},
    
    { "EPRARFA_DESC", "Provides the number of failed attempts for a bean instance since last collection."},
    
    { "ELRAR_LABEL", "EJB Lock Metrics at application level"},
    
    { "ELRAR_DESC", "contains lock metric information for ejb layer at application level."},
    
    { "ELRARNAME_LABEL", "Application Name"},
    
    { "ELRARNAME_DESC", "Application Name"},
    
    { "ELRARLEC_LABEL", "EJB Lock - Beans currently Locked"},
    
    { "ELRARLEC_DESC", "Provides a count of the number of beans currently locked"},
    
    { "ELRARLMAC_LABEL", "EJB Lock - Total calls to Lock Manager"},
    
    { "ELRARLMAC_DESC", "Provides the total number of attempts to obtain a lock on a bean."},

    { "ELRARTTC_LABEL", "EJB Lock - Timed Out Thread Total Count"},
    
    { "ELRARTTC_DESC", "Provides the number of Threads that have timed out waiting for a lock on a bean."},

    { "ELRARWCC_LABEL", "EJB Lock - Current Threads waited"},
    
    { "ELRARWCC_DESC", "Provides the current number of Threads that have waited for a lock on a bean."},

    { "ELRARWTC_LABEL", "EJB Lock - Total Threads Waited"},
    
    { "ELRARWTC_DESC", "Provides the total number of Threads that have waited for a lock on a bean."},

    { "ELRARATT_LABEL", "EJB Lock - Threads Waited Since Last Collection For Application"},
    
    { "ELRARATT_DESC", "Provides the number of Threads that have waited for a lock on a bean since last collection."},

     
    /* ---------------CONNECTOR COMPONENT WEBLOGIC --------------------------*/
    
    {"CCR_LABEL", "Connector Component Metrics"},
    
    {"CCR_DESC", "Runtime information for Connector Component"},
    
    {"CCRNAME_LABEL", "Name"},
    
    {"CCRNAME_DESC", "Name of the Connector Component."},
    
    {"CCRP_LABEL", "Parent"},
    
    {"CCRP_DESC", "Immediate parent of this configuration."},
    
    {"CCRSTATE_LABEL", "State"},
    
    {"CCRSTATE_DESC", "State of Connector Component."},
    
    {"CCRSSTATE_LABEL", "Suspended State"},
    
    {"CCRSSTATE_DESC", "Suspended State of Connector Component (if State is Suspended)."},
    
    {"CCREISTYPE_LABEL", "EIS Type"},
    
    {"CCREISTYPE_DESC", "EIS Type of Connector Component."},
    
    {"CCRICC_LABEL", "Inbound Connections Count"},
    
    {"CCRICC_DESC", "Number of Inbound Connections to the Connector Component."},
    
    /* ------------ CONNECTOR CONNECTION POOL----------------------- */
    
    {"CCPR_LABEL", "Connector Connection Pool Metrics"},
    
    {"CCPR_DESC", "Runtime information for Connector Connection Pool"},
    
    {"CCPRNAME_LABEL", "Name"},
    
    {"CCPRNAME_DESC", "Name of the Connector Connection Pool."},
    
    {"CCPRP_LABEL", "Parent"},
    
    {"CCPRP_DESC", "Immediate parent of this configuration."},
    
    {"CCPRACCC_LABEL", "Active Connections Current Count"},
    
    {"CCPRACCC_DESC", "Current number of active connections to the Connector Pool."},
    
    {"CCPRFCCC_LABEL", "Free Connections Current Count"},
    
    {"CCPRFCCC_DESC", "Current number of free connections in Connector Pool."},
    
    {"CCPRCCTC_LABEL", "Connections Created Total Count"},
    
    {"CCPRCCTC_DESC", "Total number of connections created in this Connector Pool."},
    
    {"CCPRCDTC_LABEL", "Connections Destroyed Total Count"},
    
    {"CCPRCDTC_DESC", "Total number of connections destroyed in this Connector Pool."},
    
    {"CCPRCRTC_LABEL", "Connections Rejected Total Count"},
    
    {"CCPRCRTC_DESC", "Total number of connections rejected to this Connector Pool."},
    
    {"CCPRFN_LABEL", "Full Name"},
    
    {"CCPRFN_DESC", "The full name is computed as Server name + connection pool name."},
    
    {"CCPRACHC_LABEL", "Active Connections High Count"},
    
    {"CCPRACHC_DESC", "High water mark of active connections in this Connector Pool."},
    
    {"CCPRFCHC_LABEL", "Free Connections High Count"},
    
    {"CCPRFCHC_DESC", "High water mark of free connections in this Connector Pool."},
    
    {"CCPRHNW_LABEL", "Highest Number of Waiters"},
    
    {"CCPRHNW_DESC", "Highest number of waiters to this Connector Pool."},
    
    {"CCPRCDEC_LABEL", "Connections Destroyed By Error Total Count"},
    
    {"CCPRCDEC_DESC", "Total number of connections destroyed by error in this Connector Pool."},
    
    {"CCPRCDSC_LABEL", "Connections Destroyed By Shrinking Total Count"},
    
    {"CCPRCDSC_DESC", "Total number of connections destroyed by shrinking in this Connector Pool."},              
    
    /*-----------------CONNECTOR COMPONENTS ROLLED UP ---------------------------*/
    
    {"conn_comp_rollup_label","Connector Component Rolled Up Metrics"},
    
    {"conn_comp_rollup_desc","Rolled Up Metric for Connector Component"},
    
    {"conn_comp_rollup_name_label","Name"},
    
    {"conn_comp_rollup_name_desc","Name of the Connector Component."},
    
    {"conn_comp_rollup_parent_label","Parent"},
    
    {"conn_comp_rollup_parent_desc","Immediate parent of this configuration."},
    
    {"conn_comp_rollup_accc_label","Active Connections Current Count"},
    
    {"conn_comp_rollup_accc_desc","Current number of active connections to the Connector Component."},
    
    {"conn_comp_rollup_fccc_label","Free Connections Current Count"},
    
    {"conn_comp_rollup_fccc_desc","Current number of free connections in Connector Component."},
    
    {"conn_comp_rollup_aggr_cctc_label","Aggregate Connections Created Total Count"},
    
    {"conn_comp_rollup_aggr_cctc_desc","Total number of connections created in this Connector Component."},
    
    {"conn_comp_rollup_aggr_cdtc_label","Aggregate Connections Destroyed Total Count"}, 
    
    { "conn_comp_rollup_aggr_cdtc_desc", "Total number of connections destroyed in this Connector Component."},
    
    {"conn_comp_rollup_aggr_crtc_label", "Aggregate Connections Rejected Total Count"},
    
    {"conn_comp_rollup_aggr_crtc_desc", "Total number of connections rejected to this Connector Component."},
    
    {"conn_comp_rollup_cctc_label", "Connections Created Total Count"},
    
    {"conn_comp_rollup_cctc_desc", "Total number of connections created in this Connector Component."},
    
    {"conn_comp_rollup_cdtc_label", "Connections Destroyed Total Count"},
    
    {"conn_comp_rollup_cdtc_desc", "Total number of connections destroyed in this Connector Component."},
    
    {"conn_comp_rollup_crtc_label", "Connections Rejected Total Count"},
    
    {"conn_comp_rollup_crtc_desc", "Total number of connections rejected to this Connector Component."},
    
    {"conn_comp_rollup_state_label", "State"},
    
    {"conn_comp_rollup_state_desc", "State of Connector Component."},
    
    {"conn_comp_rollup_eistype_label", "EIS Type"},
    
    {"conn_comp_rollup_eistype_desc", "EIS Type of Connector Component."},
    
    {"conn_comp_rollup_icc_label", "Inbound Connections Count"},
    
    {"conn_comp_rollup_icc_desc", "Number of Inbound Connections to the Connector Component."},
    
    {"conn_comp_rollup_achc_label", "Active Connections High Count"},
    
    {"conn_comp_rollup_achc_desc", "High water mark of active connections in this Connector Component."},
    
    {"conn_comp_rollup_fchc_label", "Free Connections High Count"},
    
    {"conn_comp_rollup_fchc_desc", "High water mark of free connections in this Connector Component."},
    
    {"conn_comp_rollup_hnw_label", "Highest Number of Waiters"},
    
    {"conn_comp_rollup_hnw_desc", "Highest number of waiters to this Connector Component."},
    
    {"conn_comp_rollup_aggr_cdetc_label", "Aggregate Connections Destroyed By Error Total Count"},
    
    {"conn_comp_rollup_aggr_cdetc_desc", "Total number of connections destroyed by error in this Connector Component."},
    
    {"conn_comp_rollup_aggr_cdstc_label", "Aggregate Connections Destroyed By Shrinking Total Count"},
    
    {"conn_comp_rollup_aggr_cdstc_desc", "Total number of connections destroyed by shrinking in this Connector Component."},
    
    {"conn_comp_rollup_cdetc_label", "Connections Destroyed By Error Total Count"},
    
    {"conn_comp_rollup_cdetc_desc", "Total number of connections destroyed by error in this Connector Component."},
    
    {"conn_comp_rollup_cdstc_label", "Connections Destroyed By Shrinking Total Count"},
    
    {"conn_comp_rollup_cdstc_desc", "Total number of connections destroyed by shrinking in this Connector Component."},  
    
    /*-------------------CONNECTOR CONNECTION POOL ROLLED UP --------------------------------------*/ 
    {"connector_conn_pool_rollup_label","Connector Connection Pool Rollup Metrics"},
    
    {"connector_conn_pool_rollup_desc","Rolled up runtime information for Connector Connection Pool"},
    
    {"connector_conn_pool_rollup_name_label","Name"},
    
    { "connector_conn_pool_rollup_name_desc","Name of the Connector Connection Pool."},
    
    { "connector_conn_pool_rollup_parent_label","Parent"},
    
    { "connector_conn_pool_rollup_parent_desc","Immediate parent of this configuration."},
    
    { "connector_conn_pool_rollup_app_label","ApplicationName"},
    
    { "connector_conn_pool_rollup_app_desc","Application Name of Connector."},
    
    { "connector_conn_pool_rollup_achc_label","Active Connections High Count"},
    
    { "connector_conn_pool_rollup_achc_desc","High water mark of active connections in this Connector Pool."},
    
    { "connector_conn_pool_rollup_fchc_label","Free Connections High Count"},
    
    { "connector_conn_pool_rollup_fchc_desc","High water mark of free connections in this Connector Pool."},
    
    { "connector_conn_pool_rollup_hnw_label","Highest Number of Waiters"},
    
    { "connector_conn_pool_rollup_hnw_desc","Highest number of waiters to this Connector Pool."},
    
    { "connector_conn_pool_rollup_accc_label","Active Connections Current Count"},
    
    { "connector_conn_pool_rollup_accc_desc","Current number of active connections to the Connector Pool."},
    
    { "connector_conn_pool_rollup_fccc_label","Free Connections Current Count"},
    
    { "connector_conn_pool_rollup_fccc_desc","Current number of free connections in Connector Pool."},
    
    { "connector_conn_pool_rollup_cctc_label","Connections Created Total Count"},
    
    { "connector_conn_pool_rollup_cctc_desc","Total number of connections created in this Connector Pool."},
    
    { "connector_conn_pool_rollup_cdtc_label","Connections Destroyed Total Count"},
    
    { "connector_conn_pool_rollup_cdtc_desc","Total number of connections destroyed in this Connector Pool."},
    
    { "connector_conn_pool_rollup_cdetc_label","Connections Destroyed By Error Total Count"},
    
    { "connector_conn_pool_rollup_cdetc_desc","Total number of connections destroyed by error in this Connector Pool."},
    
    { "connector_conn_pool_rollup_cdstc_label","Connections Destroyed By Shrinking Total Count"},
    
    { "connector_conn_pool_rollup_cdstc_desc","Total number of connections destroyed by shrinking in this Connector Pool."},
    
    { "connector_conn_pool_rollup_crtc_label","Connections Rejected Total Count"},
    
    { "connector_conn_pool_rollup_crtc_desc","Total number of connections rejected to this Connector Pool."},
    
    /*------JTA TX Resource Metrics-----*/
    
    {"JTA_TXRESRUNTIME_LABEL","JTA TX Resource Metrics"},
    
    {"JTA_TXRESRUNTIME_DESC","JTA Transaction Resource Runtime Metrics"},
    
    {"JTA_TXRESRUNTIME_NAME_LABEL","Transaction Resource Name"},
    
    {"JTA_TXRESRUNTIME_NAME_DESC","The name of transaction resource"},
    
    {"JTA_TXRESRUNTIME_PAR_LABEL","Parent"},
    
    {"JTA_TXRESRUNTIME_PAR_DESC","Immediate parent for this MBean"},
    
    {"JTA_TXRESRUNTIME_TC_LABEL","Transaction Total Count"},
    
    {"JTA_TXRESRUNTIME_TC_DESC","Total transactions processed"},
    
    {"JTA_TXRESRUNTIME_CC_LABEL","Transaction Committed Total Count"},
    
    {"JTA_TXRESRUNTIME_CC_DESC","Number of committed transactions"},
    
    {"JTA_TXRESRUNTIME_RC_LABEL","Transaction Rolled Back Total Count"},
    
    {"JTA_TXRESRUNTIME_RC_DESC","Total transactions rolled back"},
    
    {"Transaction_Count_LABEL","Number of transactions processed"},
    
    {"TransactionRollback_Count_LABEL","Number of transactions rollbacked"},
    
    {"TransactionCommitted_Count_LABEL","Number of transactions committed"},
    
    /*--------------Jolt Connection Pool ------------*/
    
    {"JTCPR_LABEL","Jolt Connection Pool Metrics"},

    {"JTCPR_DESC","Runtime metrics for Jolt Connection Pools on the server"},

    {"JTCPRNAME_LABEL","Connection Pool Name"},

    {"JTCPRNAME_DESC","Name of the Jolt Connection Pool"},

    {"JTCPRP_LABEL","Parent"},

    {"JTCPRP_DESC","Immediate parent of this configuration."},

    {"JTCPRMC_LABEL","Pool Max Capacity"},
    
    {"JTCPRMC_DESC","Maximum capacity of the Jolt Connection Pool"},

    {"JTCPRPS_LABEL","Pool State"},
    
    {"JTCPRPS_DESC","State of the Jolt Connection Pool"},

    {"JTCPRPC_LABEL","Pool Connections"},
    
    {"JTCPRPC_DESC","Object Names of Jolt Connections in this Connection Pool"},

    {"JTCPRICD_LABEL","Deployed to Cluster"},
    
    {"JTCPRICD_DESC","Specifies if this Jolt Connection Pool is deployed to cluster"},

    {"JCR_LABEL","Jolt Connection Metrics"},
    
    {"JCR_DESC","Jolt Connection Metrics for connections on this server"},

    {"JCRNAME_LABEL","Connection Name"},
    
    {"JCRNAME_DESC","The name of the Jolt Connection"},

    {"JCRP_LABEL","Parent"},
    
    {"JCRP_DESC","Immediate parent for this MBean"},
    
    {"JCREC_LABEL","Error Count"},
    
    {"JCREC_DESC","Number of erroneous requests to this connection"},

    {"JCRPRC_LABEL","Pending Request Count"},
    
    {"JCRPRC_DESC","Number of pending requests to this connection"},

    {"JCRRC_LABEL","Request Count"},
    
    {"JCRRC_DESC","Number of requests to this connection"},

    /*-----------------JOLT CONNECTION ROLLUP ---------------------------*/
    
    {"JCPR_rollup_LABEL","JOLT Metrics"},
    
    {"JCPR_rollup_DESC","Used for accessing transaction runtime characteristics within a WebLogic server"},
    
    {"JCPR_rollup_NAME_LABEL","Name"},
   
    {"JCPR_rollup_NAME_DESC","The name of this configuration"},
   
    {"JCPR_rollup_PAR_LABEL","Parent"},
    
    {"JCPR_rollup_PAR_DESC","immediate parent for this MBean"},

    {"JCPR_rollup_MC_LABEL","JOLT - Maximum Capacity"},
    
    {"JCPR_rollup_MC_DESC","Maximum Capacity of connection pool"},
   
    {"JCPR_rollup_PS_LABEL","JOLT - Pool State"},
    
    {"JCPR_rollup_PS_DESC","State of connection pool"},

    {"JCPR_rollup_EC_LABEL","JOLT - Total Error"},
    
    {"JCPR_rollup_EC_DESC","Total number of errors on this connection pool"},

    {"JCPR_rollup_PRC_LABEL","JOLT - Pending Request Count"},
    
    {"JCPR_rollup_PRC_DESC","Number of pending requests in this connection pool"},
   
    {"JCPR_rollup_RC_LABEL","JOLT - Request Count"},
    
    {"JCPR_rollup_RC_DESC","Number of requests in this connection pool"},

    {"JCPR_rollup_Error_LABEL", "JOLT - Erroneous Requests"},
    
    {"JCPR_rollup_Error_DESC","Number of requests which resulted in error"},
    
    /*-----------JOLT CONNECTION POOL METRICS ROLLUP END --------------------*/ 

    /*-----------MODULE LEVEL METRICS ROLLUP --------------------*/
    
    {"EJBMODROLLUP_LABEL", "EJB Metrics at module level"},
    
    {"EJBMODROLLUP_DESC", "EJB Metrics at Module level."},
    
    {"EJBMODNAME_LABEL","EJB Module Name"},
    
    {"EJBMODNAME_DESC","EJB Module Name"},
    
    {"EJBMODAPPNAME_LABEL","Application Name"},
    
    {"EJBMODAPPNAME_DESC","Application Name"},
    
    {"EJBMODC1_LABEL","EJB Pool - Timeout Total Count For Module"},
    
    {"EJBMODC1_DESC","Total number of Threads timed out waiting for an available bean instance from the free pool"},
    
    {"EJBMODC2_LABEL","EJB Pool - Miss Total Count For Module"},
    
    {"EJBMODC2_DESC","Number of times a failed attempt was made to get an instance from the free pool"},
    
    {"EJBMODC3_LABEL","EJB Pool - Beans In Use Current Count For Module"},
    
    {"EJBMODC3_DESC","Number of bean instances currently being used from the free pool"},
    
    {"EJBMODC4_LABEL","EJB Pool - Waiter Current Count For Module"},
    
    {"EJBMODC4_DESC","Number of threads currently waiting for an available bean instance from pool"},
    
    {"ETRTCTC1_LABEL","EJB Transactions - Committed Total Count For Module"},
    
    {"ETRTCTC1_DESC","Total number of transactions committed"},
  
        
    {"ETRTRBTC_LABEL","EJB Transactions - Rolled Back Total Count For Module"},
    
    {"ETRTRBTC_DESC","Total number of transactions rolled back"},
    
    {"ETRTTOTC_LABEL","EJB Transactions - Timeout Total Count For Module"},
    
    {"ETRTTOTC_DESC","Total number of transactions timed out"},
    
    {"EJBMODC8_LABEL","EJB Lock - Beans Locked For Module"},
    
    {"EJBMODC8_DESC","Provides a count of the number of beans currently locked"},
    
    {"EJBMODC9_LABEL","EJB Lock - Timed Out Thread Total Count For Module"},
    
    {"EJBMODC9_DESC","Provides the number of Threads that have timed out waiting for a lock on a bean."},
    
    {"EJBMODC10_LABEL","EJB Lock - Current Threads Waited For Module"},
    
    {"EJBMODC10_DESC","Provides the current number of threads that have waited for a lock on a bean."},

    {"EJBMODC11_LABEL", "EJB Pool - Threads Timed Out Current Count For Module"},
    
    {"EJBMODC11_DESC", "Provides the number of Threads that have timed out waiting for a bean instance since last collection."},
             
    {"EJBMODC12_LABEL", "EJB Pool - Miss Current Count For Module"},
    
    {"EJBMODC12_DESC", "Provides the number of failed attempts for a bean instance since last collection."},
        
    {"EJBMODC13_LABEL","EJB Transactions - Committed Current Count For Module"},
    
    {"EJBMODC13_DESC", "No of active transactions committed."},

    {"EJBMODC14_LABEL","EJB Transactions -  Rolled Back Current Count For Module"},
    
    {"EJBMODC14_DESC","Number of Transactions Rolled Back during the last collection interval"},

    {"EJBMODC15_LABEL", "EJB Transactions - Timed Out Current Count For Module"},
    
    {"EJBMODC15_DESC","Number of Transactions Timed Out during the last collection interval"},
    
    {"EJBMODC16_LABEL", "EJB Lock - Timed Out Thread Current Count For Module"},
    
    {"EJBMODC16_DESC", "Provides the number of Threads that have waited for a lock on a bean since last collection."},

    /*------------------EJB CACHE ROLLUP----------------*/	
    
    {"EJBCACHERP_LABEL", "EJB Cache Rollup"},
    
    {"EJBCACHERP_DESC", "EJB Cache Rollup"},
    
    {"EJBCACHEMODNAME_LABEL","EJB Module Name"},
    
    {"EJBCACHEMODNAME_DESC","EJB Module Name"},
    
    {"EJBCACHEAPPNAME_LABEL","Application Name"},
    
    {"EJBCACHEAPPNAME_DESC","Application Name"},
    
    {"EJBCACHEC1_LABEL","EJB Cache - Access Count"},
    
    {"EJBCACHEC1_DESC","EJB Cache Access Count"},
    
    {"EJBCACHEC2_LABEL","EJB Cache - Hit Count"},
    
    {"EJBCACHEC2_DESC","EJB Cache Hit Count"},
    
    {"EJBCACHEC3_LABEL","EJB Activation Count"},
    
    {"EJBCACHEC3_DESC","EJB Activation Count"},
    
    {"EJBCACHEC4_LABEL","EJB Passivation Count"},
    
    {"EJBCACHEC4_DESC","EJB Passivation Count"},
    
    {"EJBCACHEC5_LABEL","EJB Cache - Miss Count"},
    
    {"EJBCACHEC5_DESC","EJB Cache Miss Count"},
    
    {"EJBCACHEC6_LABEL","EJB Cache - Current Access Count"},
    
    {"EJBCACHEC6_DESC","Number of cache access during the last collection interval"},
    
    {"EJBCACHEC7_LABEL","EJB Cache - Current Hit Count"},
    
    {"EJBCACHEC7_DESC","Number of cache hit during the last collection interval"},
    
    {"EJBCACHEC8_LABEL","EJB Current Activation Count"},
    
    {"EJBCACHEC8_DESC","Cache activation count during the last collection interval"},
    
    {"EJBCACHEC9_LABEL","EJB Current Passivation Count"},
    
    {"EJBCACHEC9_DESC","Cache passivation count during the last collection interval"},
    
    {"EJBCACHEC10_LABEL","EJB Cache - Current Miss Count"},
    
    {"EJBCACHEC10_DESC","Cache Miss count during the last collection interval"},
    
    /*------------------Alert Log File Monitoring-------------------*/
    {"ADR_INCIDENT_NAME", "Incident"},
    
    {"ADR_INCIDENT_TIMESTAMP_LABEL", "Timeline"},
    
    {"ADR_INCIDENT_TIMESTAMP_DESC", "Timestamp and line number of occurrence of the incident"},
    
    {"ADR_INCIDENT_ERROR_CATEGORY_LABEL", "Error Category"},
    
    { "ADR_INCIDENT_ERROR_CATEGORY_DESC","Error category of the incident"},
    
    {"ADR_INCIDENT_ERROR_LABEL", "Incident"},
    
    {"ADR_INCIDENT_ERROR_STACK_DESC", "Incident Error"},
    
    {"ADR_INCIDENT_TRACE_FILE_LABEL", "Trace File"},
    
    {"ADR_INCIDENT_TRACE_FILE_DESC", "Name of the trace file"},
    
    {"ADR_INCIDENT_ERROR_CODE_LABEL", "Error Code"},
    
    {"ADR_INCIDENT_ERROR_CODE_DESC", "The problem key of the incident"},
    
    {"ADR_INCIDENT_ALERT_LOG_LABEL", "Alert Log"},
    
    {"ADR_INCIDENT_ALERT_LOG_DESC", "Name of the alert log file"},
    
    {"ADR_INCIDENT_IMPACT_LABEL", "Impact"},
    
    {"ADR_INCIDENT_IMPACT_DESC", "Error impact"},
    
    {"ADR_INCIDENT_ID_LABEL", "Incident ID"},
    
    {"ADR_INCIDENT_ID_DESC", "The incident ID"},
    
    {"ADR_INCIDENT_PROBLEM_KEY_LABEL", "Problem Key"},
    
    {"ADR_INCIDENT_ECID_LABEL", "ECID"},
    
    {"ADR_INCIDENT_URI_LABEL", "URI"},
    
    {"ADR_INCIDENT_USER_LABEL", "User ID"},
    
    {"ADR_INCIDENT_CAUSE_LABEL", "Last Caused By"},
    
    /*-----------------------PlugIn Properties-------------------------*/

    {"CREDS_WEBLOGIC_WLCREDS", "Oracle WebLogic Credentials"},

    {"CREDS_WEBLOGIC_USERNAME", "Username"},

    {"CREDS_WEBLOGIC_PASSWORD", "Password"},
    
    {"CREDS_WEBLOGIC_WLCREDS_MON", "Oracle WebLogic Monitoring Credentials"},
    
    {"CREDS_MON_USER","Monitoring Username"},
    
    {"CREDS_MON_PASSWORD","Monitoring Password"},
    
    {"CREDS_WEBLOGIC_WLCREDS_ADM", "Oracle WebLogic Administration Credentials"},

    {"CREDS_WEBLOGIC_ADM_USER", "Administration Username"},

    {"CREDS_WEBLOGIC_ADM_PASSWORD", "Administration Password"},
    
    {"isJRFEnabled_prop", "Is JRF Enabled"},
    
    {"monMode_iprop", "Monitoring mode"},

    {"MACHINENAME_LABEL", "Machine Name"},

    {"MACHINENAME_NAME", "Machine Name"},

    {"PORT_LABEL", "Port Number"},

    {"PORT_NAME", "Port Number"},

    {"USERNAME_LABEL", "Username"},

    {"USERNAME_NAME", "Username"},

    {"PASSWORD_LABEL", "Password"},

    {"PASSWORD_NAME", "Password"},

    {"KEYSTOREFILE", "Keystore Filename"},

    {"VERSION", "Version"},

    {"JARPATH", "Jar Path"},

    {"DOMAIN_HOME", "Domain Home"},

    /*------------------------End for PlugInProperties--------------------*/

  /*--------------- Start of WebLogic Plugin Internal Properties ---------*/
        {"externalParam_iprop","External Parameters"},

        {"ISADMINSERVER","Is Admin Server"},

        {"localJEEHome_iprop","Local JEE Home"},

        {"serverNames","Server Names"},

        {"serviceURL_iprop","Service URL"},

        {"CurrentMachine_iprop","Current Machine"},

        {"ListenAddress_prop","Listen Address"},

        {"ListenPort_prop","Listen Port"},

        {"MiddlewareHome_prop","Middleware Home"},

        {"ObjectName_prop","Object Name"},

        {"OracleHome_prop","Oracle Home"},

        {"SSLListenAddress_prop","SSL Listen Address"},

        {"AdministrationPort_prop","Administration Port"},

        {"SSLListenPort_prop","SSL Listen Port"},

        {"SSLListenPortEnabled_prop","SSL Listen Port Enabled"},

        {"StagingDirectoryName_prop", "Staging Directory Name"},
        
        {"WebLogicHome_prop", "WebLogic Home"},
        {"DiscHelper_prop", "Don't Use Discovery Helper For Host"},
        {"ADR_BASE","ADR Base"},
        {"ADR_HOME","ADR Home"},
        {"OIC_LOCATION","OIC Location"},
        
        {"HostName_prop", "Host Name"},
        {"Response_Status_down","The WebLogic Server is down"},
        {"Response_Status_down_with_error","Failed to connect to the WebLogic Server: {0}."},
        {"Response_Status_down_clear","The WebLogic Server is up"},
        {"JVMGarbageCollector_TotalGCCollectionTime","Garbage collection elapsed time in milliseconds is {0}"},
        {"JVMGarbageCollector_TotalGCCollectionTime_clear","CLEARED - Garbage collection elapsed time in milliseconds is {0}"},
        {"JVMGarbageCollector_GCCollectionTime","Garbage collection elapsed time since Last Metric Collection in milliseconds is {0}"},
        {"JVMGarbageCollector_GCCollectionTime_clear","CLEARED - Garbage collection elapsed time since Last Metric Collection in milliseconds is {0}"},
        {"JVMGarbageCollector_TotalGCCollectionCount","Total Number of collections that have occurred are {0}"},
        {"JVMGarbageCollector_TotalGCCollectionCount_clear","CLEARED - Total Number of collections that have occurred are {0}"},
        {"JVMGarbageCollector_GCCollectionCount","Number of collections that have occurred since Last Metric collection are {0}"},
        {"JVMGarbageCollector_GCCollectionCount_clear","CLEARED - Number of collections that have occurred since Last Metric collection are {0}"},
/* ................ cond messages ............................... */

	{"gc_oldHeapPercentFreeAfterGc_cond","Percent of old heap free after GC for garbage collector {0} is {1}%."},
       {"gc_oldHeapPercentFreeAfterGc_cond_clear","CLEARED - Percent of old heap free after GC for garbage collector {0} is {1}%."},
       {"server_1_sockets_active_cond","The number of active sockets is {0}."},
       {"server_1_sockets_active_cond_clear","CLEARED - The number of active sockets is {0}."},
       {"jvm_heapUsed_value_cond","The heap usage is {0} MB."},
       {"jvm_heapUsed_value_cond_clear","CLEARED - The heap usage is {0} MB."},
       {"jvm_heapUsedPercentage_value_cond","The heap usage is {0}%."},
       {"jvm_heapUsedPercentage_value_cond_clear","CLEARED - The heap usage is {0}%."},
       {"jvm_cpuUsage_percentage_cond","The CPU usage is {0}%."},
       {"jvm_cpuUsage_percentage_cond_clear","CLEARED - The CPU usage is {0}%."},
       {"jvm_threads_active_cond","The number of active threads is {0}."},
       {"jvm_threads_active_cond_clear","CLEARED - The number of active threads is {0}."},
       {"jvm_daemonThreads_active_cond","The number of active daemon threads is {0}."},
       {"jvm_daemonThreads_active_cond_clear","CLEARED - The number of active daemon threads is {0}."},
       {"jvm_nurserySize_value_cond","The nursery size is {0} MB."},
       {"jvm_nurserySize_value_cond_clear","CLEARED - The nursery size is {0} MB."},
       {"app_overview_session_active_cond","The number of active sessions for application {0}is {1}."},
       {"app_overview_session_active_cond_clear","CLEARED - The number of active sessions for application {0}is {1}."},
       {"app_overview_service_time_cond","The request processing time for application {0} is {1} ms."},
       {"app_overview_service_time_cond_clear","CLEARED - The request processing time for application {0} is {1} ms."},
       {"app_overview_service_tp_cond","The requests processed for application {0} are {1} (per minute)."},
       {"app_overview_service_tp_cond_clear","CLEARED - The requests processed for application {0} are {1} (per minute)."},
       {"app_overview_ejbCacheActivation_tp_cond","The bean activations for application {0} are {1} (per minute)."},
       {"app_overview_ejbCacheActivation_tp_cond_clear","CLEARED - The bean activations for application {0} are {1} (per minute)."},
       {"app_overview_ejbCacheAccess_tp_cond","The cache accesses for application {0} is {1} (per minute)."},
       {"app_overview_ejbCacheAccess_tp_cond_clear","CLEARED - The cache accesses for application {0} is {1} (per minute)."},
       {"app_overview_ejbCache_active_cond","The number of cached beans for application {0} is {1}."},
       {"app_overview_ejbCache_active_cond_clear","CLEARED - The number of cached beans for application {0} is {1}."},
       {"app_overview_ejbCacheMiss_tp_cond","The cache misses for application {0} are {1} (per minute)."},
       {"app_overview_ejbCacheMiss_tp_cond_clear","CLEARED - The cache misses for application {0} are {1} (per minute)."},
       {"app_overview_ejbCacheHit_percentage_cond","The cache hit rate for application {0} is {1}%."},
       {"app_overview_ejbCacheHit_percentage_cond_clear","CLEARED - The cache hit rate for application {0} is {1}%."},
       {"app_overview_ejbPoolDestroy_tp_cond","The bean destroys for application {0} are {1} (per minute)."},
       {"app_overview_ejbPoolDestroy_tp_cond_clear","CLEARED - The bean destroys for application {0} are {1} (per minute)."},
       {"app_overview_ejbPoolAvailable_active_cond","The number of free bean instances for application {0} is {1}."},
       {"app_overview_ejbPoolAvailable_active_cond_clear","CLEARED - The number of free bean instances for application {0} is {1}."},
       {"app_overview_mdbMessage_tp_cond","The MDB messages for application {0} are {1} (per minute)."},
       {"app_overview_mdbMessage_tp_cond_clear","CLEARED - The MDB messages for application {0} are {1} (per minute)."},
       {"app_overview_ejbPoolAccess_tp_cond","The bean accesses for application {0} are {1} (per minute)."},
       {"app_overview_ejbPoolAccess_tp_cond_clear","CLEARED - The bean accesses for application {0} are {1} (per minute)."},
       {"app_overview_ejbPoolAccessSuccess_percentage_cond","The bean access success rate for application {0} is {1}%."},
       {"app_overview_ejbPoolAccessSuccess_percentage_cond_clear","CLEARED - The bean access success rate for application {0} is {1}%."},
       {"app_overview_ejbPoolFailed_tp_cond","The bean access failures for application {0} are {1} (per minute)."},
       {"app_overview_ejbPoolFailed_tp_cond_clear","CLEARED - The bean access failures for application {0} are {1} (per minute)."},
       {"app_overview_ejbPoolUsed_active_cond","The number of beans in use for application {0} is {1}."},
       {"app_overview_ejbPoolUsed_active_cond_clear","CLEARED - The number of beans in use for application {0} is {1}."},
       {"app_overview_ejbTransactionCommit_tp_cond","The bean transaction commits for application {0} are {1} (per minute)."},
       {"app_overview_ejbTransactionCommit_tp_cond_clear","CLEARED - The bean transaction commits for application {0} are {1} (per minute)."},
       {"app_overview_ejbTransactionRollback_tp_cond","The bean transaction rollbacks for application {0} are {1} (per minute)."},
       {"app_overview_ejbTransactionRollback_tp_cond_clear","CLEARED - The bean transaction rollbacks for application {0} are {1} (per minute)."},
       {"app_overview_ejbTransactionTimeout_tp_cond","The bean transaction timeouts for application {0} are {1} (per minute)."},
       {"app_overview_ejbTransactionTimeout_tp_cond_clear","CLEARED - The bean transaction timeouts for application {0} are {1} (per minute)."},
       {"app_overview_ejbTransactionCommit_percentage_cond","The bean transaction commit rate for application {0} is {1}%."},
       {"app_overview_ejbTransactionCommit_percentage_cond_clear","CLEARED - The bean transaction commit rate for application {0} is {1}%."},
       {"server_datasource_connectionInUse_active_cond","The number of connections in use is {0}."},
       {"server_datasource_connectionInUse_active_cond_clear","CLEARED - The number of connections in use is {0}."},
       {"server_datasource_connectionPoolSize_active_cond","The size of connection pool is {0}."},
       {"server_datasource_connectionPoolSize_active_cond_clear","CLEARED - The size of connection pool is {0}."},
       {"server_datasource_connectionCreated_tp_cond","The connections created are {0} (per minute)."},
       {"server_datasource_connectionCreated_tp_cond_clear","CLEARED - The connections created are {0} (per minute)."},
       {"server_datasource_connectionRequests_tp_cond","The connection requests are {0} (per minute)."},
       {"server_datasource_connectionRequests_tp_cond_clear","CLEARED - The connection requests are {0} (per minute)."},
       {"server_datasource_connectionSuccess_percentage_cond","The successful connection rate is {0}%."},
       {"server_datasource_connectionSuccess_percentage_cond_clear","CLEARED - The successful connection rate is {0}%."},
       {"server_datasource_connectionAvailable_active_cond","The number of available connections is {0}."},
       {"server_datasource_connectionAvailable_active_cond_clear","CLEARED - The number of available connections is {0}."},
       {"server_datasource_stmtCacheAdded_tp_cond","The statements added to cache are {0} (per minute)."},
       {"server_datasource_stmtCacheAdded_tp_cond_clear","CLEARED - The statements added to cache are {0} (per minute)."},
       {"server_datasource_stmtCacheSize_active_cond","The statement cache size is {0}."},
       {"server_datasource_stmtCacheSize_active_cond_clear","CLEARED - The statement cache size is {0}."},
       {"server_datasource_stmtCacheSatisfied_percentage_cond","The cached statements used rate is {0}%."},
       {"server_datasource_stmtCacheSatisfied_percentage_cond_clear","CLEARED - The cached statements used rate is {0}%."},
       {"server_datasource_stmtCacheSatisfied_tp_cond","The cache statements used are {0} (per minute)."},
       {"server_datasource_stmtCacheSatisfied_tp_cond_clear","CLEARED - The cache statements used are {0} (per minute)."},
       {"server_datasource_stmtCacheNotSatisfied_tp_cond","The cache statements not used are {0} (per minute)."},
       {"server_datasource_stmtCacheNotSatisfied_tp_cond_clear","CLEARED - The cache statements not used are {0} (per minute)."},
       {"server_datasource_connectionWaiters_active_cond","The number of connection requests waiting is {0}."},
       {"server_datasource_connectionWaiters_active_cond_clear","CLEARED - The number of connection requests waiting is {0}."},
       {"server_datasource_connectionWaitSuccesses_percentage_cond","The connection wait success rate is {0}%."},
       {"server_datasource_connectionWaitSuccesses_percentage_cond_clear","CLEARED - The connection wait success rate is {0}%."},
       {"server_datasource_connectionWaitSuccesses_tp_cond","The connection wait successes are {0} (per minute)."},
       {"server_datasource_connectionWaitSuccesses_tp_cond_clear","CLEARED - The connection wait successes are {0} (per minute)."},
       {"server_datasource_connectionWaits_tp_cond","The connections that waited are {0} (per minute)."},
       {"server_datasource_connectionWaits_tp_cond_clear","CLEARED - The connections that waited are {0} (per minute)."},
       {"server_overview_session_active_cond","The number of active sessions is {0}."},
       {"server_overview_session_active_cond_clear","CLEARED - The number of active sessions is {0}."},
       {"server_overview_service_time_cond","The request processing time is {0} ms."},
       {"server_overview_service_time_cond_clear","CLEARED - The request processing time is {0} ms."},
       {"server_overview_service_tp_cond","The requests processed are {0} (per minute)."},
       {"server_overview_service_tp_cond_clear","CLEARED - The requests processed are {0} (per minute)."},
       {"server_overview_messagesStored_active_cond","The number of current messages is {0}."},
       {"server_overview_messagesStored_active_cond_clear","CLEARED - The number of current messages is {0}."},
       {"server_overview_messagesPending_active_cond","The number of pending messages is {0}."},
       {"server_overview_messagesPending_active_cond_clear","CLEARED - The number of pending messages is {0}."},
       {"server_overview_ejbCacheAccess_tp_cond","The cache accesses is {0} (per minute)."},
       {"server_overview_ejbCacheAccess_tp_cond_clear","CLEARED - The cache accesses is {0} (per minute)."},
       {"server_overview_ejbCacheActivation_tp_cond","The bean activations are {0} (per minute)."},
       {"server_overview_ejbCacheActivation_tp_cond_clear","CLEARED - The bean activations are {0} (per minute)."},
       {"server_overview_ejbCacheMiss_tp_cond","The cache misses are {0} (per minute)."},
       {"server_overview_ejbCacheMiss_tp_cond_clear","CLEARED - The cache misses are {0} (per minute)."},
       {"server_overview_ejbCache_active_cond","The number of cached beans is {0}."},
       {"server_overview_ejbCache_active_cond_clear","CLEARED - The number of cached beans is {0}."},
       {"server_overview_ejbCacheHit_percentage_cond","The cache hit rate is {0}%."},
       {"server_overview_ejbCacheHit_percentage_cond_clear","CLEARED - The cache hit rate is {0}%."},
       {"server_overview_ejbPoolAccess_tp_cond","The bean accesses are {0} (per minute)."},
       {"server_overview_ejbPoolAccess_tp_cond_clear","CLEARED - The bean accesses are {0} (per minute)."},
       {"server_overview_ejbPoolUsed_active_cond","The number of beans in use is {0}."},
       {"server_overview_ejbPoolUsed_active_cond_clear","CLEARED - The number of beans in use is {0}."},
       {"server_overview_ejbPoolDestroy_tp_cond","The bean destroys are {0} (per minute)."},
       {"server_overview_ejbPoolDestroy_tp_cond_clear","CLEARED - The bean destroys are {0} (per minute)."},
       {"server_overview_ejbPoolFailed_tp_cond","The bean access failures are {0} (per minute)."},
       {"server_overview_ejbPoolFailed_tp_cond_clear","CLEARED - The bean access failures are {0} (per minute)."},
       {"server_overview_ejbPoolAccessSuccess_percentage_cond","The bean success rate is {0}%."},
       {"server_overview_ejbPoolAccessSuccess_percentage_cond_clear","CLEARED - The bean success rate is {0}%."},
       {"server_overview_ejbPoolAvailable_active_cond","The number of free bean instances is {0}."},
       {"server_overview_ejbPoolAvailable_active_cond_clear","CLEARED - The number of free bean instances is {0}."},
       {"server_overview_ejbTransactionCommit_tp_cond","The bean transaction commits are {0} (per minute)."},
       {"server_overview_ejbTransactionCommit_tp_cond_clear","CLEARED - The bean transaction commits are {0} (per minute)."},
       {"server_overview_ejbTransactionCommit_percentage_cond","The bean transaction commit rate is {0}%."},
       {"server_overview_ejbTransactionCommit_percentage_cond_clear","CLEARED - The bean transaction commit rate is {0}%."},
       {"server_overview_ejbTransactionRollback_tp_cond","The bean transaction rollbacks are {0} (per minute)."},
       {"server_overview_ejbTransactionRollback_tp_cond_clear","CLEARED - The bean transaction rollbacks are {0} (per minute)."},
       {"server_overview_ejbTransactionTimeout_tp_cond","The bean transaction timeouts are {0} (per minute)."},
       {"server_overview_ejbTransactionTimeout_tp_cond_clear","CLEARED - The bean transaction timeouts are {0} (per minute)."},
       {"server_overview_mdbMessage_tp_cond","The MDB messages are {0} (per minute)."},
       {"server_overview_mdbMessage_tp_cond_clear","CLEARED - The MDB messages are {0} (per minute)."},
       {"web_module_session_active_cond","The number of active sessions for web module {0}, application {1} is {2}."},
       {"web_module_session_active_cond_clear","CLEARED - The number of active sessions for web module {0}, application {1} is {2}."},
       {"web_module_service_time_cond","The request processing time for web module {0}, application {1} is {2} ms."},
       {"web_module_service_time_cond_clear","CLEARED - The request processing time for web module {0}, application {1} is {2} ms."},
       {"web_module_service_tp_cond","The requests processed for web module {0}, application {1} is {2} (per minute)."},
       {"web_module_service_tp_cond_clear","CLEARED - The requests processed for web module {0}, application {1} is {2} (per minute)."},
       {"servlet_jsp_service_time_cond","The request processing time for servlet/jsp {0}, web module {1}, application {2} is {3} ms."},
       {"servlet_jsp_service_time_cond_clear","CLEARED - The request processing time for servlet/jsp {0}, web module {1}, application {2} is {3} ms."},
       {"servlet_jsp_service_tp_cond","The requests processed for servlet/jsp {0}, web module {1}, application {2} are {3} (per minute)."},
       {"servlet_jsp_service_tp_cond_clear","CLEARED - The requests processed for servlet/jsp {0}, web module {1}, application {2} are {3} (per minute)."},
       {"servlet_jsp_reload_tp_cond","The reloads for servlet/jsp {0}, web module {1}, application {2} are {3} (per minute)."},
       {"servlet_jsp_reload_tp_cond_clear","CLEARED - The reloads for servlet/jsp {0}, web module {1}, application {2} are {3} (per minute)."},
       {"ejb_pool_ejbPoolAccess_tp_cond","The bean accesses for EJB {0}, EJB module {1}, application {2} are {3} (per minute)."},
       {"ejb_pool_ejbPoolAccess_tp_cond_clear","CLEARED - The bean accesses for EJB {0}, EJB module {1}, application {2} are {3} (per minute)."},
       {"ejb_pool_ejbPoolDestroy_tp_cond","The bean destroys for EJB {0}, EJB module {1}, application {2} are {3} (per minute)."},
       {"ejb_pool_ejbPoolDestroy_tp_cond_clear","CLEARED - The bean destroys for EJB {0}, EJB module {1}, application {2} are {3} (per minute)."},
       {"ejb_pool_ejbPoolFailed_tp_cond","The bean access failures for EJB {0}, EJB module {1}, application {2} are {3} (per minute)."},
       {"ejb_pool_ejbPoolFailed_tp_cond_clear","CLEARED - The bean access failures for EJB {0}, EJB module {1}, application {2} are {3} (per minute)."},
       {"ejb_pool_ejbPoolUsed_active_cond","The number of beans in use for EJB {0}, EJB module {1}, application {2} is {3}."},
       {"ejb_pool_ejbPoolUsed_active_cond_clear","CLEARED - The number of beans in use for EJB {0}, EJB module {1}, application {2} is {3}."},
       {"ejb_pool_ejbPoolAccessSuccess_percentage_cond","The successful bean access rate for EJB {0}, EJB module {1}, application {2} is {3}%."},
       {"ejb_pool_ejbPoolAccessSuccess_percentage_cond_clear","CLEARED - The successful bean access rate for EJB {0}, EJB module {1}, application {2} is {3}%."},
       {"ejb_pool_ejbPoolAvailable_active_cond","The number of available beans for EJB {0}, EJB module {1}, application {2} is {3}."},
       {"ejb_pool_ejbPoolAvailable_active_cond_clear","CLEARED - The number of available beans for EJB {0}, EJB module {1}, application {2} is {3}."},
       {"ejb_module_ejbCache_active_cond","The number of cached beans for EJB module {0}, application {1} is {2}."},
       {"ejb_module_ejbCache_active_cond_clear","CLEARED - The number of cached beans for EJB module {0}, application {1} is {2}."},
       {"ejb_module_ejbCacheHit_percentage_cond","The EJB cache hit rate for EJB module {0}, application {1} is {2}%."},
       {"ejb_module_ejbCacheHit_percentage_cond_clear","CLEARED - The EJB cache hit rate for EJB module {0}, application {1} is {2}%."},
       {"ejb_module_ejbPoolAccessSuccess_percentage_cond","The bean success rate for EJB module {0}, application {1} is {2}%."},
       {"ejb_module_ejbPoolAccessSuccess_percentage_cond_clear","CLEARED - The bean success rate for EJB module {0}, application {1} is {2}%."},
       {"ejb_module_ejbPoolUsed_active_cond","The number of beans in use for EJB module {0}, application {1} is {2}."},
       {"ejb_module_ejbPoolUsed_active_cond_clear","CLEARED - The number of beans in use for EJB module {0}, application {1} is {2}."},
       {"ejb_module_ejbPoolAvailable_active_cond","The number of free bean instances for EJB module {0}, application {1} is {2}."},
       {"ejb_module_ejbPoolAvailable_active_cond_clear","CLEARED - The number of free bean instances for EJB module {0}, application {1} is {2}."},
       {"ejb_moduleejbCacheActivation_tp_cond","The bean activations for EJB module {0}, application {1} are {2} (per minute)."},
       {"ejb_moduleejbCacheActivation_tp_cond_clear","CLEARED - The bean activations for EJB module {0}, application {1} are {2} (per minute)."},
       {"ejb_moduleejbCacheAccess_tp_cond","The cache accesses for EJB module {0}, application {1} is {2} (per minute)."},
       {"ejb_moduleejbCacheAccess_tp_cond_clear","CLEARED - The cache accesses for EJB module {0}, application {1} is {2} (per minute)."},
       {"ejb_moduleejbCacheMiss_tp_cond","The cache misses for EJB module {0}, application {1} are {2} (per minute)."},
       {"ejb_moduleejbCacheMiss_tp_cond_clear","CLEARED - The cache misses for EJB module {0}, application {1} are {2} (per minute)."},
       {"ejb_moduleejbCachePassivation_tp_cond","The EJB Passivations {0} are {1} (per minute)."},
       {"ejb_moduleejbCachePassivation_tp_cond_clear","CLEARED - The EJB Passivations {0} are {1} (per minute)."},
       {"ejb_moduleejbPoolAccess_tp_cond","The bean accesses for EJB module {0}, application {1} are {2} (per minute)."},
       {"ejb_moduleejbPoolAccess_tp_cond_clear","CLEARED - The bean accesses for EJB module {0}, application {1} are {2} (per minute)."},
       {"ejb_moduleejbPoolDestroy_tp_cond","The bean destroys for EJB module {0}, application {1} are {2} (per minute)."},
       {"ejb_moduleejbPoolDestroy_tp_cond_clear","CLEARED - The bean destroys for EJB module {0}, application {1} are {2} (per minute)."},
       {"ejb_moduleejbPoolFailed_tp_cond","The bean access failures for EJB module {0}, application {1} are {2} (per minute)."},
       {"ejb_moduleejbPoolFailed_tp_cond_clear","CLEARED - The bean access failures for EJB module {0}, application {1} are {2} (per minute)."},
       {"ejb_moduleejbTransactionCommit_tp_cond","The bean transaction commits for EJB module {0}, application {1} are {2} (per minute)."},
       {"ejb_moduleejbTransactionCommit_tp_cond_clear","CLEARED - The bean transaction commits for EJB module {0}, application {1} are {2} (per minute)."},
       {"ejb_moduleejbTransactionRollback_tp_cond","The bean transaction rollbacks for EJB module {0}, application {1} are {2} (per minute)."},
       {"ejb_moduleejbTransactionRollback_tp_cond_clear","CLEARED - The bean transaction rollbacks for EJB module {0}, application {1} are {2} (per minute)."},
       {"ejb_moduleejbTransactionTimeout_tp_cond","The bean transaction timeouts for EJB module {0}, application {1} are {2} (per minute)."},
       {"ejb_moduleejbTransactionTimeout_tp_cond_clear","CLEARED - The bean transaction timeouts for EJB module {0}, application {1} are {2} (per minute)."},
       {"ejb_modulemdbMessage_tp_cond","The MDB messages for EJB module {0}, application {1} are {2} (per minute)."},
       {"ejb_modulemdbMessage_tp_cond_clear","CLEARED - The MDB messages for EJB module {0}, application {1} are {2} (per minute)."},
       {"jta_jtaTransactions_active_cond","The number of active JTA transactions is {0}."},
       {"jta_jtaTransactions_active_cond_clear","CLEARED - The number of active JTA transactions is {0}."},
       {"jta_jtaTransactionCommit_time_cond","The committed transaction time is {0} seconds."},
       {"jta_jtaTransactionCommit_time_cond_clear","CLEARED - The committed transaction time is {0} seconds."},
       {"jta_jtaTransactionCommit_percentage_cond","The committed transaction rate is {0}%."},
       {"jta_jtaTransactionCommit_percentage_cond_clear","CLEARED - The committed transaction rate is {0}%."},
       {"jta_jtaTransactionCommit_tp_cond","The committed transactions are {0} (per minute)."},
       {"jta_jtaTransactionCommit_tp_cond_clear","CLEARED - The committed transactions are {0} (per minute)."},
       {"jta_jtaTransactionAbandoned_tp_cond","The abandoned transactions are {0} (per minute)."},
       {"jta_jtaTransactionAbandoned_tp_cond_clear","CLEARED - The abandoned transactions are {0} (per minute)."},
       {"jta_jtaTransactionHeuristic_tp_cond","The heuristic transactions are {0} (per minute)."},
       {"jta_jtaTransactionHeuristic_tp_cond_clear","CLEARED - The heuristic transactions are {0} (per minute)."},
       {"jta_jtaTransactionRollbackApp_tp_cond","The transaction rollbacks due to application error are {0} (per minute)."},
       {"jta_jtaTransactionRollbackApp_tp_cond_clear","CLEARED - The transaction rollbacks due to application error are {0} (per minute)."},
       {"jta_jtaTransactionRollbackResource_tp_cond","The transaction rollbacks due to resource error are {0} (per minute)."},
       {"jta_jtaTransactionRollbackResource_tp_cond_clear","CLEARED - The transaction rollbacks due to resource error are {0} (per minute)."},
       {"jta_jtaTransactionRollbackSystem_tp_cond","The transaction rollbacks due to system error are {0} (per minute)."},
       {"jta_jtaTransactionRollbackSystem_tp_cond_clear","CLEARED - The transaction rollbacks due to system error are {0} (per minute)."},
       {"jta_jtaTransactionRollbackTimeout_tp_cond","The transaction rollbacks due to timeout are {0} (per minute)."},
       {"jta_jtaTransactionRollbackTimeout_tp_cond_clear","CLEARED - The transaction rollbacks due to timeout are {0} (per minute)."},
       {"jta_jtaTransactionRollback_tp_cond","The transaction rollbacks are {0} (per minute)."},
       {"jta_jtaTransactionRollback_tp_cond_clear","CLEARED - The transaction rollbacks are {0} (per minute)."},
       {"jta_jtaTransactionProcessed_tp_cond","The transactions processed are {0} (per minute)."},
       {"jta_jtaTransactionProcessed_tp_cond_clear","CLEARED - The transactions processed are {0} (per minute)."},
       {"work_manager_wmPending_active_cond","The number of pending requests for work manager {0}, application {1} is {2}."},
       {"work_manager_wmPending_active_cond_clear","CLEARED - The number of pending requests for work manager {0}, application {1} is {2}."},
       {"work_manager_wmStuck_active_cond","The number of stuck threads for work manager {0}, application {1} is {2}."},
       {"work_manager_wmStuck_active_cond_clear","CLEARED - The number of stuck threads for work manager {0}, application {1} is {2}."},
       {"work_manager_wmProcessed_tp_cond","The work manager requests for work manager {0}, application {1} are {2} (per minute)."},
       {"work_manager_wmProcessed_tp_cond_clear","CLEARED - The work manager requests for work manager {0}, application {1} are {2} (per minute)."},
       {"server_work_manager_wmPending_active_cond","The number of work manager pending requests is {0}."},
       {"server_work_manager_wmPending_active_cond_clear","CLEARED - The number of work manager pending requests is {0}."},
       {"server_work_manager_wmStuck_active_cond","The number of work manager stuck threads is {0}."},
       {"server_work_manager_wmStuck_active_cond_clear","CLEARED - The number of work manager stuck threads is {0}."},
       {"server_work_manager_wmProcessed_tp_cond","The work manager requests are {0} (per minute)."},
       {"server_work_manager_wmProcessed_tp_cond_clear","CLEARED - The work manager requests are {0} (per minute)."},
       {"app_work_manager_wmPending_active_cond","The number of work manager pending requests for application {0} is {1}."},
       {"app_work_manager_wmPending_active_cond_clear","CLEARED - The number of work manager pending requests for application {0} is {1}."},
       {"app_work_manager_wmStuck_active_cond","The number of work manager stuck threads for application {0} is {1}."},
       {"app_work_manager_wmStuck_active_cond_clear","CLEARED - The number of work manager stuck threads for application {0} is {1}."},
       {"app_work_manager_wmProcessed_tp_cond","The work manager requests for application {0} are {1} (per minute)."},
       {"app_work_manager_wmProcessed_tp_cond_clear","CLEARED - The work manager requests for application {0} are {1} (per minute)."},
       {"jms_connections_active_cond","The number of JMS connections is {0}."},
       {"jms_connections_active_cond_clear","CLEARED - The number of JMS connections is {0}."},
       {"jms_servers_active_cond","The number of JMS Servers is {0}."},
       {"jms_servers_active_cond_clear","CLEARED - The number of JMS Servers is {0}."},
       {"jms_server_bytesStored_active_cond","The number of bytes stored for JMS server {0} is {1}."},
       {"jms_server_bytesStored_active_cond_clear","CLEARED - The number of bytes stored for JMS server {0} is {1}."},
       {"jms_server_bytesPageable_active_cond","The number of bytes pageable for JMS server {0} is {1}."},
       {"jms_server_bytesPageable_active_cond_clear","CLEARED - The number of bytes pageable for JMS server {0} is {1}."},
       {"jms_server_bytesPagedIn_tp_cond","The bytes paged in are {0} (per minute)."},
       {"jms_server_bytesPagedIn_tp_cond_clear","CLEARED - The bytes paged in are {0} (per minute)."},
       {"jms_server_bytesPagedOut_tp_cond","The bytes paged out are {0} (per minute)."},
       {"jms_server_bytesPagedOut_tp_cond_clear","CLEARED - The bytes paged out are {0} (per minute)."},
       {"jms_server_bytesPending_active_cond","The number of bytes pending for JMS server {0} is {1}."},
       {"jms_server_bytesPending_active_cond_clear","CLEARED - The number of bytes pending for JMS server {0} is {1}."},
       {"jms_server_bytesReceived_tp_cond","The bytes received are {0} (per minute)."},
       {"jms_server_bytesReceived_tp_cond_clear","CLEARED - The bytes received are {0} (per minute)."},
       {"jms_server_destinations_active_cond","The number of destinations for JMS server {0} is {1}."},
       {"jms_server_destinations_active_cond_clear","CLEARED - The number of destinations for JMS server {0} is {1}."},
       {"jms_server_messagesStored_active_cond","The number of messages stored for JMS server {0} is {1}."},
       {"jms_server_messagesStored_active_cond_clear","CLEARED - The number of messages stored for JMS server {0} is {1}."},
       {"jms_server_messagesPagedIn_tp_cond","The messages paged in are {0} (per minute)."},
       {"jms_server_messagesPagedIn_tp_cond_clear","CLEARED - The messages paged in are {0} (per minute)."},
       {"jms_server_messagesPagedOut_tp_cond","The messages paged out are {0} (per minute)."},
       {"jms_server_messagesPagedOut_tp_cond_clear","CLEARED - The messages paged out are {0} (per minute)."},
       {"jms_server_messagesPending_active_cond","The number of messages pending for JMS server {0} is {1}."},
       {"jms_server_messagesPending_active_cond_clear","CLEARED - The number of messages pending for JMS server {0} is {1}."},
       {"jms_server_messagesReceived_tp_cond","The messages received are {0} (per minute)."},
       {"jms_server_messagesReceived_tp_cond_clear","CLEARED - The messages received are {0} (per minute)."},
       {"jms_server_sessionPools_active_cond","The number of session pools for JMS server {0} is {1}."},
       {"jms_server_sessionPools_active_cond_clear","CLEARED - The number of session pools for JMS server {0} is {1}."},
       {"jvm_class_loading_loaded_value_cond","The number of classes currently loaded is {0}."},
       {"jvm_class_loading_loaded_value_cond_clear","CLEARED - The number of classes currently loaded is {0}."},
       {"gc_InvocationTime_cond","The invocation time for garbage collector {0} is {1} ms."},
       {"gc_InvocationTime_cond_clear","CLEARED - The invocation time for garbage collector {0} is {1} ms."},
       {"gc_invocationsPerMin_cond","The invocations for garbage collector {0} are {1} (per minute)."},
       {"gc_invocationsPerMin_cond_clear","CLEARED - The invocations for garbage collector {0} are {1} (per minute)."},
       {"jvm_garbage_collectors_percentTimeInGc_value_cond","The percentage of time spent in Garbage Collection is {0}."},
       {"jvm_garbage_collectors_percentTimeInGc_value_cond_clear","CLEARED - The percentage of time spent in Garbage Collection is {0}."},
       {"jvm_memory_pools_usedNow_value_cond","The memory usage for pool {0} is {1} MB."},
       {"jvm_memory_pools_usedNow_value_cond_clear","CLEARED - The memory usage for pool {0} is {1} MB."},
       {"jvm_memory_usage_heapMemoryUsed_value_cond","The heap memory usage is {0} KB."},
       {"jvm_memory_usage_heapMemoryUsed_value_cond_clear","CLEARED - The heap memory usage is {0} KB."},
       {"jvm_memory_usage_nonHeapMemoryUsed_value_cond","The non-heap memory usage is {0} KB."},
       {"jvm_memory_usage_nonHeapMemoryUsed_value_cond_clear","CLEARED - The non-heap memory usage is {0} KB."},
       {"jvm_memory_usage_objectsPendingFinalization_value_cond","The number of objects pending finalization is {0}."},
       {"jvm_memory_usage_objectsPendingFinalization_value_cond_clear","CLEARED - The number of objects pending finalization is {0}."},
       {"jvm_threads_peakThreadCount_value_cond","The number of peak threads is {0}."},
       {"jvm_threads_peakThreadCount_value_cond_clear","CLEARED - The number of peak threads is {0}."},
       {"jvm_threads_deadlockedThreadCount_value_cond","The number of deadlocked threads is {0}."},
       {"jvm_threads_deadlockedThreadCount_value_cond_clear","CLEARED - The number of deadlocked threads is {0}."},
       {"ejb_transaction_ejbTransactionCommit_tp_cond","The bean transaction commits for EJB {0}, EJB module {1}, application {2} are {3} (per minute)."},
       {"ejb_transaction_ejbTransactionCommit_tp_cond_clear","CLEARED - The bean transaction commits for EJB {0}, EJB module {1}, application {2} are {3} (per minute)."},
       {"ejb_transaction_ejbTransactionRollback_tp_cond","The bean transaction rollbacks for EJB {0}, EJB module {1}, application {2} are {3} (per minute)."},
       {"ejb_transaction_ejbTransactionRollback_tp_cond_clear","CLEARED - The bean transaction rollbacks for EJB {0}, EJB module {1}, application {2} are {3} (per minute)."},
       {"ejb_transaction_ejbTransactionTimeout_tp_cond","The bean transaction timeouts for EJB {0}, EJB module {1}, application {2} are {3} (per minute)."},
       {"ejb_transaction_ejbTransactionTimeout_tp_cond_clear","CLEARED - The bean transaction timeouts for EJB {0}, EJB module {1}, application {2} are {3} (per minute)."},
       {"ejb_transaction_ejbTransactionCommit_percentage_cond","The bean transaction commit rate for EJB {0}, EJB module {1}, application {2} is {3}%."},
       {"ejb_transaction_ejbTransactionCommit_percentage_cond_clear","CLEARED - The bean transaction commit rate for EJB {0}, EJB module {1}, application {2} is {3}%."},
       {"datasource_connectionInUse_active_cond","The number of connections in use for datasource {0}, application {1} is {2}."},
       {"datasource_connectionInUse_active_cond_clear","CLEARED - The number of connections in use for datasource {0}, application {1} is {2}."},
       {"datasource_connectionCreated_tp_cond","The connections created for datasource {0}, application {1} are {2} (per minute)."},
       {"datasource_connectionCreated_tp_cond_clear","CLEARED - The connections created for datasource {0}, application {1} are {2} (per minute)."},
       {"datasource_connectionCreated_ti_cond","The time to create connections for datasource {0}, application {1} is {2} (ms)."},
       {"datasource_connectionCreated_ti_cond_clear","CLEARED - The time to create connections for datasource {0}, application {1} is {2} (ms)."},
       {"datasource_connectionPoolSize_active_cond","The number of connections in the connection pool for datasource {0}, application {1} is {2}."},
       {"datasource_connectionPoolSize_active_cond_clear","CLEARED - The number of connections in the connection pool for datasource {0}, application {1} is {2}."},
       {"datasource_connectionRequestFailures_tp_cond","The connection request failures for datasource {0}, application {1} are {2} (per minute)."},
       {"datasource_connectionRequestFailures_tp_cond_clear","CLEARED - The connection request failures for datasource {0}, application {1} are {2} (per minute)."},
       {"datasource_connectionRequests_tp_cond","The connection requests for datasource {0}, application {1} are {2} (per minute)."},
       {"datasource_connectionRequests_tp_cond_clear","CLEARED - The connection requests for datasource {0}, application {1} are {2} (per minute)."},
       {"datasource_connectionSuccess_percentage_cond","The successful connection rate for datasource {0}, application {1} is {2}%."},
       {"datasource_connectionSuccess_percentage_cond_clear","CLEARED - The successful connection rate for datasource {0}, application {1} is {2}%."},
       {"datasource_connectionRefreshFailures_tp_cond","The connection refresh failures for datasource {0}, application {1} are {2} (per minute)."},
       {"datasource_connectionRefreshFailures_tp_cond_clear","CLEARED - The connection refresh failures for datasource {0}, application {1} are {2} (per minute)."},
       {"datasource_connectionLeaks_tp_cond","The connection leaks for datasource {0}, application {1} are {2} (per minute)."},
       {"datasource_connectionLeaks_tp_cond_clear","CLEARED - The connection leaks for datasource {0}, application {1} are {2} (per minute)."},
       {"datasource_connectionAvailable_active_cond","The number of available connections for datasource {0}, application {1} is {2}."},
       {"datasource_connectionAvailable_active_cond_clear","CLEARED - The number of available connections for datasource {0}, application {1} is {2}."},
       {"datasource_connectionUnavailable_active_cond","The number of unavailable connections for datasource {0}, application {1} is {2}."},
       {"datasource_connectionUnavailable_active_cond_clear","CLEARED - The number of unavailable connections for datasource {0}, application {1} is {2}."},
       {"datasource_stmtCacheAdded_tp_cond","The statements added to cache for datasource {0}, application {1} are {2} (per minute)."},
       {"datasource_stmtCacheAdded_tp_cond_clear","CLEARED - The statements added to cache for datasource {0}, application {1} are {2} (per minute)."},
       {"datasource_cstmtCacheSize_active_cond","The size of the statement cache for datasource {0}, application {1} is {2}."},
       {"datasource_cstmtCacheSize_active_cond_clear","CLEARED - The size of the statement cache for datasource {0}, application {1} is {2}."},
       {"datasource_stmtCacheDiscarded_tp_cond","The statements discarded from the cache for datasource {0}, application {1} are {2} (per minute)."},
       {"datasource_stmtCacheDiscarded_tp_cond_clear","CLEARED - The statements discarded from the cache for datasource {0}, application {1} are {2} (per minute)."},
       {"datasource_stmtCacheSatisfied_tp_cond","The cache statements used for datasource {0}, application {1} are {2} (per minute)."},
       {"datasource_stmtCacheSatisfied_tp_cond_clear","CLEARED - The cache statements used for datasource {0}, application {1} are {2} (per minute)."},
       {"datasource_stmtCacheNotSatisfied_tp_cond","The cache statements not used for datasource {0}, application {1} are {2} (per minute)."},
       {"datasource_stmtCacheNotSatisfied_tp_cond_clear","CLEARED - The cache statements not used for datasource {0}, application {1} are {2} (per minute)."},
       {"datasource_stmtCacheSatisfied_percentage_cond","The cached statements used rate for datasource {0}, application {1} is {2}%."},
       {"datasource_stmtCacheSatisfied_percentage_cond_clear","CLEARED - The cached statements used rate for datasource {0}, application {1} is {2}%."},
       {"datasource_connectionWaiters_active_cond","The number of connection requests waiting for datasource {0}, application {1} is {2}."},
       {"datasource_connectionWaiters_active_cond_clear","CLEARED - The number of connection requests waiting for datasource {0}, application {1} is {2}."},
       {"datasource_connectionWaitFailures_tp_cond","The connection wait failures for datasource {0}, application {1} are {2} (per minute)."},
       {"datasource_connectionWaitFailures_tp_cond_clear","CLEARED - The connection wait failures for datasource {0}, application {1} are {2} (per minute)."},
       {"datasource_connectionWaitSuccesses_tp_cond","The connection wait successes for datasource {0}, application {1} are {2} (per minute)."},
       {"datasource_connectionWaitSuccesses_tp_cond_clear","CLEARED - The connection wait successes for datasource {0}, application {1} are {2} (per minute)."},
       {"datasource_connectionWaits_tp_cond","The connections that waited for datasource {0}, application {1} are {2} (per minute)."},
       {"datasource_connectionWaits_tp_cond_clear","CLEARED - The connections that waited for datasource {0}, application {1} are {2} (per minute)."},
       {"datasource_connectionWaitSuccesses_percentage_cond","The connection wait success rate for datasource {0}, application {1} is {2}%."},
       {"datasource_connectionWaitSuccesses_percentage_cond_clear","CLEARED - The connection wait success rate for datasource {0}, application {1} is {2}%."},
       {"jms_destination_storedBytesActive_cond","Stored bytes in {0}, name {1}, JMS server {2} is {3}."},
       {"jms_destination_storedBytesActive_cond_clear","CLEARED - Stored bytes in {0}, name {1}, JMS server {2} is {3}."},
       {"jms_destination_pendingBytesActive_cond","Pending bytes in {0}, name {1}, JMS server {2} is {3}."},
       {"jms_destination_pendingBytesActive_cond_clear","CLEARED - Pending bytes in {0}, name {1}, JMS server {2} is {3}."},
       {"jms_destination_consumersActive_cond","Active consumers of {0}, name {1}, JMS server {2} is {3}."},
       {"jms_destination_consumersActive_cond_clear","CLEARED - Active consumers of {0}, name {1}, JMS server {2} is {3}."},
       {"jms_destination_storedMessagesActive_cond","The stored messages in {0}, name {1}, on JMS server {2} is {3}."},
       {"jms_destination_storedMessagesActive_cond_clear","CLEARED - The stored messages in {0}, name {1}, on JMS server {2} is {3}."},
       {"jms_destination_pendingMessagesActive_cond","The pending messages in {0}, name {1}, on JMS server {2} is {3}."},
       {"jms_destination_pendingMessagesActive_cond_clear","CLEARED - The pending messages in {0}, name {1}, on JMS server {2} is {3}."},
       {"jms_destination_receivedBytes_tp_cond","The received bytes in {0}, name {1}, JMS server {2} are {3} (per minute)."},
       {"jms_destination_receivedBytes_tp_cond_clear","CLEARED - The received bytes in {0}, name {1}, JMS server {2} are {3} (per minute)."},
       {"jms_destination_deletedMessages_tp_cond","The deleted messages in {0}, name {1}, JMS server {2} are {3} (per minute)."},
       {"jms_destination_deletedMessages_tp_cond_clear","CLEARED - The deleted messages in {0}, name {1}, JMS server {2} are {3} (per minute)."},
       {"jms_destination_movedMessages_tp_cond","The moved messages in {0}, name {1}, JMS server {2} are {3} (per minute)."},
       {"jms_destination_movedMessages_tp_cond_clear","CLEARED - The moved messages in {0}, name {1}, JMS server {2} are {3} (per minute)."},
       {"jms_destination_receivedMessages_tp_cond","The received messages in {0}, name {1}, JMS server {2} are {3} (per minute)."},
       {"jms_destination_receivedMessages_tp_cond_clear","CLEARED - The received messages in {0}, name {1}, JMS server {2} are {3} (per minute)."},
       
       
       {"ApplicationMetrics_OpenSessionsCurrentCount", "The number of Current Open Sessions for application {0} is {1}"},  
       
       {"ApplicationMetrics_OpenSessionsCurrentCount_clear","CLEARED - The number of Current Open Sessions for application {0} is {1}"},
       
        {"ApplicationMetrics_currentClientProcess", "The Current Client Processing time for application {0} is {1}"},  
        
        {"ApplicationMetrics_currentClientProcess_clear", "CLEARED - The Current Client Processing time for application {0} is {1}"},
        
        {"ApplicationMetrics_averageExecutionTime", "The Average execution time for application {0} is {1}"},  
        
        {"ApplicationMetrics_averageExecutionTime_clear", "CLEARED - The Average execution time for application {0} is {1}"},
        
        {"Application_Status_down","Application {0} on {1} is down"},  
        
        {"Application_Status_down_clear","CLEARED - Application {0} on {1} is down"},
        
        {"JRockitRuntime_NumberOfDaemonThreads", "The Number of Daemon Threads are {0}"}, 
        
        {"JRockitRuntime_NumberOfDaemonThreads_clear", "CLEARED - The Number of Daemon Threads are {0}"},
	      
	      {"JRockitRuntime_TotalNumberOfThreads", "The total number of Threads are {0}"},  
        
        {"JRockitRuntime_TotalNumberOfThreads_clear", "CLEARED - The total number of Threads are {0}"},
        
	      {"JRockitRuntime_JvmProcessorLoad", "The CPU Usage by VM is {0}"},  
        
        {"JRockitRuntime_JvmProcessorLoad_clear", "CLEARED - The CPU Usage by VM is {0}"},
        
        {"JRockitRuntime_UsedHeap", "The Heap Usage by VM is {0}"},  
        
        {"JRockitRuntime_UsedHeap_clear","CLEARED - The Heap Usage by VM is {0}"},
        
	      {"JRockitRuntime_UsedPhysicalMemory", "The Physical Memory Usage by VM is {0}"},  
        
        {"JRockitRuntime_UsedPhysicalMemory_clear","CLEARED - The Physical Memory Usage by VM is {0}"},
        
	      {"ActiveJDBCConnections_ActiveConnections", "The Number of Active JDBC Connections are {0}"},  
        
        {"ActiveJDBCConnections_ActiveConnections_clear","CLEARED - The Number of Active JDBC Connections are {0}"},
        
        {"servlet_rollup_currentClientProcess", "The Current Client Processing time for servlet {0} is {1}"},  
        
        {"servlet_rollup_currentClientProcess_clear","CLEARED - The Current Client Processing time for servlet {0} is {1}"},
        
        {"ServletRuntime_invocationspersecond", "The invocations per second for Servlet {0} is {1}"},  
        
        {"ServletRuntime_invocationspersecond_clear","CLEARED - The invocations per second for Servlet {0} is {1}"},
        
        {"j2eeserver_rollup_OpenSessionsCurrentCount", "The number of Current Open Sessions for J2EE Server  is {0}"},  
        
        {"j2eeserver_rollup_OpenSessionsCurrentCount_clear","CLEARED - The number of Current Open Sessions for J2EE Server  is {0}"},
        
        {"j2eeserver_rollup_currentClientProcess", "The Current Client Processing time for  J2EE Server  is {0}"},  
        
        {"j2eeserver_rollup_currentClientProcess_clear","CLEARED - The Current Client Processing time for  J2EE Server  is {0}"},
      
        {"ExecuteQueue_rollup_PendingRequestCurrentCount", "The Current Pending Request Count for J2EE Server is {0}"},  
        
        {"ExecuteQueue_rollup_PendingRequestCurrentCount_clear","CLEARED - The Current Pending Request Count for J2EE Server is {0}"},
        
        {"ExecuteQueueRuntime_PendingRequestCurrentCount", "The Current Pending Request Count for Execute Queue {0} is {1}"},  
        
        {"ExecuteQueueRuntime_PendingRequestCurrentCount_clear","CLEARED - The Current Pending Request Count for Execute Queue {0} is {1}"},
        
        {"WorkManagerRuntime_PendingRequestCurrentCount", "The Current Pending Request Count for Work Manager {0} associated with Application {1} is {2}"},  
        
        {"WorkManagerRuntime_PendingRequestCurrentCount_clear","CLEARED - The Current Pending Request Count for Work Manager {0} associated with Application {1} is {2}"},
        
        {"WorkManagerRuntime_StuckThreadCount", "The Stuck Thread count for Work Manager {0} associated with Application {1} is {2}"},  
        
        {"WorkManagerRuntime_StuckThreadCount_clear","CLEARED - The Stuck Thread count for Work Manager {0} associated with Application {1} is {2}"},
        
        {"WorkManagerRollup_PendingRequestCurrentCount", "The Current Pending Request count across all Work Managers for J2EE Server is {0}"},  
        
        {"WorkManagerRollup_PendingRequestCurrentCount_clear","CLEARED - The Current Pending Request count across all Work Managers for J2EE Server is {0}"},
        
        {"WorkManagerRollup_StuckThreadCount", "The Stuck Thread count across all Work Managers for J2EE Server is {0}"},  
        
        {"WorkManagerRollup_StuckThreadCount_clear","CLEARED - The Stuck Thread count across all Work Managers for J2EE Server is {0}"},
        
        {"WorkManagerARollup_PendingRequestCurrentCount", "The Current Pending Request count across all Work Managers for {0} is {1}"},  
        
        {"WorkManagerARollup_PendingRequestCurrentCount_clear","CLEARED - The Current Pending Request count across all Work Managers for {0} is {1}"},
        
        {"WorkManagerARollup_StuckThreadCount", "The Stuck Thread count across all Work Managers for {0} is {1}"},  
        
        {"WorkManagerARollup_StuckThreadCount_clear","CLEARED - The Stuck Thread count across all Work Managers for {0} is {1}"},
        
        {"WorkManagerMRollup_PendingRequestCurrentCount", "The Current Pending Request count across all Work Managers for {0} is {1}"},  
        
        {"WorkManagerMRollup_PendingRequestCurrentCount_clear","CLEARED - The Current Pending Request count across all Work Managers for {0} is {1}"},
        
        {"WorkManagerMRollup_StuckThreadCount", "The Stuck Thread count across all Work Managers for {0} is {1}"},  
        
        {"WorkManagerMRollup_StuckThreadCount_clear","CLEARED - The Stuck Thread count across all Work Managers for {0} is {1}"},
        
        {"JDBCConnPoolRuntime_ActiveConnectionsCurrentCount", "The Number of Active JDBC Connections for Connection Pool {0} is {1}"},  
        
        {"JDBCConnPoolRuntime_ActiveConnectionsCurrentCount_clear","CLEARED - The Number of Active JDBC Connections for Connection Pool {0} is {1}"},
        
        {"EJBTransactionRuntime_active_txnrollback", "The Number of Transactions Rolled back during last collection interval for EJB {0} is {1}"},  
        
        {"EJBTransactionRuntime_active_txnrollback_clear","CLEARED - The Number of Transactions Rolled back during last collection interval for EJB {0} is {1}"},

        {"EJBTransactionRuntime_active_txntimeout", "The Number of Transactions Timed out during last collection interval for EJB {0} is {1}"},  
        
        {"EJBTransactionRuntime_active_txntimeout_clear","CLEARED - The Number of Transactions Timed out during last collection interval for EJB {0} is {1}"},

        {"ejb_rollup_active_pooltimeout", "The Number of Threads that have timed out waiting for a bean instance during last collection interval for EJB {0} is {1}"},
        
        {"ejb_rollup_active_pooltimeout_clear", "CLEARED - The Number of Threads that have timed out waiting for a bean instance during last collection interval for EJB {0} is {1}"},
        
        {"ejb_rollup_active_failedattempts", "The Number of Failed Attempts during last collection interval for EJB {0} is {1}"},
        
        {"ejb_rollup_active_failedattempts_clear", "CLEARED - The Number of Failed Attempts during last collection interval for EJB {0} is {1}"},
        
        {"ejb_rollup_active_threadtimeout", "The Number of Threads that have waited for a lock during last collection interval for EJB {0} is {1}"},    
        
        {"ejb_rollup_active_threadtimeout_clear", "CLEARED - The Number of Threads that have waited for a lock during last collection interval for EJB {0} is {1}"},
        
        {"ejb_rollup_active_threadswaitedlock", "The Number of Threads that have waited for a lock during last collection interval for EJB {0} is {1}"},
        
        {"ejb_rollup_active_threadswaitedlock_clear", "CLEARED - The Number of Threads that have waited for a lock during last collection interval for EJB {0} is {1}"},
        
        {"ejb_mod_rollup_active_pooltimeout", "The Number of Threads that have timed out waiting for a bean instance during last collection interval for EJB Module {0} is {1}"},
        
        {"ejb_mod_rollup_active_pooltimeout_clear", "CLEARED - The Number of Threads that have timed out waiting for a bean instance during last collection interval for EJB Module {0} is {1}"},
        
        {"ejb_mod_rollup_active_failedattempts", "The Number of Failed Attempts during last collection interval for EJB Module {0} is {1}"},
        
        {"ejb_mod_rollup_active_failedattempts_clear", "CLEARED - The Number of Failed Attempts during last collection interval for EJB Module {0} is {1}"},
        
        {"ejb_mod_rollup_active_txnrollback", "The Number of Transactions Rolled Back during last collection interval for EJB Module {0} is {1}"},
        
        {"ejb_mod_rollup_active_txnrollback_clear", "CLEARED - The Number of Transactions Rolled Back during last collection interval for EJB Module {0} is {1}"},
        
        {"ejb_mod_rollup_active_txntimeout", "The Number of Transactions Timed Out during last collection interval for EJB Module {0} is {1}"},
        
        {"ejb_mod_rollup_active_txntimeout_clear", "CLEARED - The Number of Transactions Timed Out during last collection interval for EJB Module {0} is {1}"},
        
        {"ejb_mod_rollup_active_threadtimeout", "The Number of Threads that have waited for a lock during last collection interval for EJB Module {0} is {1}"},
        
        {"ejb_mod_rollup_active_threadtimeout_clear", "CLEARED - The Number of Threads that have waited for a lock during last collection interval for EJB Module {0} is {1}"},
        
        {"ejbtxn_app_rollup_active_txnrollback", "The Number of Transactions Rolled Back during last collection interval for Application {0} is {1}"},
        
        {"ejbtxn_app_rollup_active_txnrollback_clear", "CLEARED - The Number of Transactions Rolled Back during last collection interval for Application {0} is {1}"},
        
        {"ejbtxn_app_rollup_active_txntimeout", "The Number of Transactions Timed Out during last collection interval for Application {0} is {1}"},
        
        {"ejbtxn_app_rollup_active_txntimeout_clear", "CLEARED - The Number of Transactions Timed Out during last collection interval for Application {0} is {1}"},
        
        {"ejbpool_app_rollup_active_pooltimeout", "The Number of Threads that have timed out waiting for a bean instance during last collection interval for Application {0} is {1}"},        
        
        {"ejbpool_app_rollup_active_pooltimeout_clear", "CLEARED - The Number of Threads that have timed out waiting for a bean instance during last collection interval for Application {0} is {1}"},
        
        {"ejbpool_app_rollup_active_failedattempts", "The Number of Failed Attempts during last collection interval for Application {0} is {1}"},
        
        {"ejbpool_app_rollup_active_failedattempts_clear", "CLEARED - The Number of Failed Attempts during last collection interval for Application {0} is {1}"},
        
        {"ejblock_app_rollup_active_threadtimeout", "The Number of Threads that have waited for a lock during last collection interval for Application {0} is {1}"},
        
        {"ejblock_app_rollup_active_threadtimeout_clear", "CLEARED - The Number of Threads that have waited for a lock during last collection interval for Application {0} is {1}"},
        {"JMSServerRuntime_new_MessagesPendingCount", "The number of pending messages in the JMS server {0} is {1}"},
        
        {"JMSServerRuntime_new_MessagesPendingCount_clear","CLEARED - The number of pending messages in the JMS server {0} is {1}"},
        {"JMSServerRuntime_new_BytesPendingCount", "The total size of pending messages in the JMS server {0} is {1}"},
        
        {"JMSServerRuntime_new_BytesPendingCount_clear","CLEARED - The total size of pending messages in the JMS server {0} is {1}"},
        
        {"JMSDestinationRuntime_MessagesPendingCount", "The number of pending messages in the JMS {0} {1} on {2} is {3}"},
        
        {"JMSDestinationRuntime_MessagesPendingCount_clear","CLEARED - The number of pending messages in the JMS {0} {1} on {2} is {3}"},
        {"JMSDestinationRuntime_BytesPendingCount", "The total size of pending messages in the JMS {0} {1} on {2} is {3}"},
        
        {"JMSDestinationRuntime_BytesPendingCount_clear","CLEARED - The total size of pending messages in the JMS {0} {1} on {2} is {3}"},
        
        {"AdrAlertLog_IncidentError_AlertMessage", "Incident ({0}) detected in {1} at time/line number: {2}"},
	      
        {"AdrAlertLog_IncidentError_AlertMessage_clear", "CLEARED - Incident ({0}) detected in {1} at time/line number: {2}"},
        
        { "request_monitoring_label" , "Request Monitoring Metric" },  
        { "request_monitoring_desc" , "Request Monitoring Metric" }, 
        {"request_monitoring_alert", "Raising alert for request {0}"},
        
        /* ADP*/
        
 	{ "CSM_LABEL", "ADP Servlet Metrics"},
 	
 	{ "CSCR_DESC", "Context root for the web application"},
 	
 	{ "CSCR_LABEL","Context Root"},
 	
 	{ "CSAR_DESC", "Total number of times the servlet has been invoked"},
 	
 	{ "CSAR_LABEL", "Servlet Arrival Count"},
 	{ "CSC_LABEL","Servlet Completions Count" },
 	{ "CSC_DESC", "Total number of times the servlet request has been successful."},
 	{ "CSRT_LABEL", "Servlet Response Time Average" },
 	{ "CSRTMN_LABEL", "Servlet Response Time Min" },
 	{ "CSRTMX_LABEL", "Servlet Response Time Max" },
 	{ "CSRT_DESC", "Average response time seen in the sampled time frame."},
 	{ "CSRTMN_DESC","Minimum response time seen in the sampled time frame."},
 	{ "CSRTMX_DESC", "Maximum response time seen in the sampled time frame." },
 	
 	{"server_sslListenPortValue", "SSL Listen Port"},
 	{"server_listenPortEnabled", "Listen Port Enabled"},
 	{"server_sslListenPortEnabled", "SSL Listen Port Enabled"},
 	
 	{"Obsoleted", "Obsoleted"},
 	{"Obsoleted", "Obsoleted"},
 	{"Obsoleted", "Obsoleted"},
 	{"Obsoleted", "Obsoleted"},
 	{"Obsoleted", "Obsoleted"},
 	{"Obsoleted", "Obsoleted"},
 	{"Obsoleted", "Obsoleted"},
 	{"Obsoleted", "Obsoleted"},
 	{"compliance_results", "Compliance Standard Evaluation Results"},
 	{"compliance_rule_test_results", "Compliance Rule Test Results"},
 	{"compliance_compilation_results", "Guardian Rule Compilation"},

 	{"OnHost", "On Host"},

 	/*-- labels for Datasource state ---*/
    	{"datasource_state_state", "State"},
   	{"datasource_state_state_cond", "The state of datasource {0}, application {1} is {2}."},
    	{"datasource_state_metric", "Datasource State Metric"},
  
 	{"jrfws_port_rpls", "Oracle Infrastructure Web Service Endpoint Metrics"},
 	{"jrfws_port_rpls_st", "Start Time (ms since Epoch)"},
 	{"jrfws_port_rpls_st_desc", "Start Time"},
 	{"jrfws_port_rpls_req", "Requests Since Startup"},
 	{"jrfws_port_rpls_req_sname", "Total Requests"},
 	{"jrfws_port_rpls_req_desc", "Total Number of Requests"},
 	{"jrfws_port_rpls_ft", "Faults Since Startup"},
 	{"jrfws_port_rpls_ft_sname", "Total Faults"},
 	{"jrfws_port_rpls_ft_desc", "Total Number of Faults"},

	{"jrf_operation_rate", "Oracle Infrastructure Web Service Operation Metrics"},
	{"jrf_operation_rate_operation_name", "Web Service Operation Name"},
	{"jrf_operation_rate_faults", "Faults Since Startup"},
	{"jrf_operation_rate_faults_rate", "Fault Rate"},
	{"jrf_operation_rate_active", "Active Invocations"},
	{"jrf_operation_rate_invoke_completed", "Invocation Completed Since Startup"},
	{"jrf_operation_rate_invoke_throughput", "Invocation Completed Per Minute"},
	{"jrf_operation_rate_invoke_total_time", "Total Invocation Time (ms)"},
	{"jrf_operation_rate_invoke_avg_time", "Average Invocation Time (ms)"},
	{"jrf_operation_rate_request_count", "Request Count Since Startup"},

	{"jeews_pt_rollup_rpls", "Java EE Web Service Endpoint Metrics"},
	{"jeews_pt_rollup_rpls_inv", "Invocation Count"},
	{"jeews_pt_rollup_rpls_resp", "Response Count"},
	{"jeews_pt_rollup_rpls_resp_err", "Response Error Count"},
	{"jeews_pt_rollup_rpls_dsp", "Dispatch Time Total"},
	{"jeews_pt_rollup_rpls_exec", "Execution Time Total"},
	{"jeews_pt_rollup_rpls_rtt", "Response Time Total"},

	{"jrf_endpoint_rate", "Oracle Infrastructure Web Service Endpoint Rate Metrics"},

	{"owsm_plcy", "OWSM Policy Violation Metrics"},
	{"owsm_plcy_name", "OWSM Policy Name"},
	{"owsm_plcy_category", "OWSM Policy Category"},
	{"owsm_plcy_authen_faults", "Authentication Faults"},
	{"owsm_plcy_authen_successes", "Authentication Successes"},
	{"owsm_plcy_author_faults", "Authorization Faults"},
	{"owsm_plcy_author_successes", "Authorization Successes"},
	{"owsm_plcy_confd_confd_faults", "Confidentiality Faults"},
	{"owsm_plcy_confd_successes", "Confidentiality Successes"},
	{"owsm_plcy_intgt_faults", "Integrity Faults"},
	{"owsm_plcy_intgt_successes", "Integrity Successes"},
	{"owsm_plcy_tl_plcy_faults", "Total Web Services Policy Faults"},
	{"server_level_work_manager", "Server Level Work Manager Metrics"},
	{"server_level_work_manager_name", "Work Manager Name"},
	{"server_level_application_name", "Application Name"},
	{"server_level_wmProcessedCompleted", "Work Manager Requests (since startup)"},
	{"server_level_wmProcessedThroughput", "Work Manager Requests (per minute)"},
	{"server_level_wmPendingActive", "Work Manager Pending Requests"},
	{"server_level_wmStuckActive", "Work Manager Stuck Threads"},
	{"module_servlet_jsp", "Servlet/JSP Metrics By Module"},
	{"app_servlet_jsp", "Application Servlet/JSP Metrics"},
	{"server_servlet_jsp", "Server Servlet/JSP Metrics"},
	{"server_servlet_jsp_serviceTotalTime", "Request Processing Time (since startup) (ms)"},
	{"server_servlet_jsp_serviceTime", "Request Processing Time (ms)"},
	{"server_servlet_jsp_serviceThroughput", "Requests (per minute)"},
	{"server_servlet_jsp_serviceCompleted", "Requests (since startup)"},
	{"server_servlet_jsp_serviceAvg", "Average Request Processing Time (ms)"},
	{"server_servlet_jsp_reloadCompleted", "Reloads (since startup)"},
	{"server_servlet_jsp_reloadThroughput", "Reloads (per minute)"},
	{"server_ejb_pool", "EJB Pool Metrics By Server"},
	{"server_ejb_pool_poolAccessCompleted", "Bean Accesses (since startup)"},
	{"server_ejb_pool_poolAccessThroughput", "Bean Accesses (per minute)"},
	{"server_ejb_pool_poolUsedActive", "Beans in Use"},
	{"server_ejb_pool_poolDestroyCompleted", "Bean Destroys (since startup)"},
	{"server_ejb_pool_poolDestroyThroughput", "Bean Destroys (per minute)"},
	{"server_ejb_pool_poolFailedCompleted", "Bean Access Failures (since startup)"},
	{"server_ejb_pool_poolFailedThroughput", "Bean Access Failures (per minute)"},
	{"server_ejb_pool_poolAccessSuccessPercentage", "Bean Successes (%)"},
	{"server_ejb_pool_poolAvailableActive", "Free Bean Instances"},
	{"server_ejb_cache", "EJB Cache Metrics By Server"},
	{"server_ejb_cache_cacheActivationCompleted", "Bean Activations (since startup)"},
	{"server_ejb_cache_cacheActivationThroughput", "Bean Activations (per minute)"},
	{"server_ejb_cache_cacheAccessCompleted", "Cache Accesses (since startup)"},
	{"server_ejb_cache_cacheAccessThroughput", "Cache Accesses (per minute)"},
	{"server_ejb_cache_cacheActive", "Cached Beans"},
	{"server_ejb_cache_cacheMissCompleted", "Cache Misses (since startup)"},
	{"server_ejb_cache_cacheMissThroughput", "Cache Misses (per minute)"},
	{"server_ejb_cache_cacheHitPercentage", "Cache Hits (%)"},
	{"server_ejb_cache_cachePassivationCompleted", "Cache Passivations (since startup)"},
	{"server_ejb_cache_cachePassivationThroughput", "Cache Passivations (per minute)"},
	{"server_ejb_transaction", "EJB Transaction Metrics By Server"},
	{"server_ejb_transaction_ejbTransactionCommitCompleted", "Bean Transaction Commits (since startup)"},
	{"server_ejb_transaction_ejbTransactionCommitThroughput", "Bean Transaction Commits (per minute)"},
	{"server_ejb_transaction_ejbTransactionRollbackCompleted", "Bean Transaction Rollbacks (since startup)"},
	{"server_ejb_transaction_ejbTransactionRollbackThroughput", "Bean Transaction Rollbacks (per minute)"},
	{"server_ejb_transaction_ejbTransactionTimeoutCompleted", "Bean Transaction Timeouts (since startup)"},
	{"server_ejb_transaction_ejbTransactionTimeoutThroughput", "Bean Transaction Timeouts (per minute)"},
	{"server_ejb_transaction_ejbTransactionCommitPercentage", "Bean Transaction Commits (%)"},
	{"server_mdb", "Message Driven EJB Metrics By Server"},
	{"server_mdb_mdbMessageCompleted", "MDB Messages (since startup)"},
	{"server_mdb_mdbMessageThroughput", "MDB Messages (per minute)"},
	{"server_jms_server", "JMS Server Metrics By Server"},
	{"server_jms_server_bytesStoredActive", "Bytes Stored"},
	{"server_jms_server_bytesPageableActive", "Bytes Pageable"},
	{"server_jms_server_bytesPagedInCompleted", "Bytes Paged In (since startup)"},
	{"server_jms_server_bytesPagedInThroughput", "Bytes Paged In (per minute)"},
	{"server_jms_server_bytesPagedOutCompleted", "Bytes Paged Out (since startup)"},
	{"server_jms_server_bytesPagedOutThroughput", "Bytes Paged Out (per minute)"},
	{"server_jms_server_bytesPendingActive", "Bytes Pending"},
	{"server_jms_server_bytesReceivedCompleted", "Bytes Received (since startup)"},
	{"server_jms_server_bytesReceivedThroughput", "Bytes Received (per minute)"},
	{"server_jms_server_destinationsActive", "Destinations"},
	{"server_jms_server_messagesStoredActive", "Current JMS Messages"},
	{"server_jms_server_messagesPagedInCompleted", "Messages Paged In (since startup)"},
	{"server_jms_server_messagesPagedInThroughput", "Messages Paged In (per minute)"},
	{"server_jms_server_messagesPagedOutCompleted", "Messages Paged Out (since startup)"},
	{"server_jms_server_messagesPagedOutThroughput", "Messages Paged Out (per minute)"},
	{"server_jms_server_messagesPendingActive", "Pending JMS Messages"},
	{"server_jms_server_messagesReceivedCompleted", "Messages Received (since startup)"},
	{"server_jms_server_messagesReceivedThroughput", "Messages Received (per minute)"},
	{"server_jms_server_sessionPoolsActive", "Session Pools"},
	{"module", "Module Metrics By Server"},
	{"server_module_sessionActive", "Active Sessions"},
	{"server_servlet_jsp_service_time_cond", "The request processing time is {0} ms."},
	{"server_servlet_jsp_service_tp_cond", "The requests processed is {0} (per minute)."},
	{"server_servlet_jsp_reload_tp_cond", "The reloads is {0} (per minute)."},
	{"server_ejb_pool_ejbPoolAccess_tp_cond", "The bean accesses are {0} (per minute)."},
	{"server_ejb_pool_ejbPoolDestroy_tp_cond", "The bean destroys are {0} (per minute)."},
	{"server_ejb_pool_ejbPoolFailed_tp_cond", "The bean access failures are {0} (per minute)."},
	{"server_ejb_pool_ejbPoolUsed_active_cond", "The number of beans in use is {0}."},
	{"server_ejb_pool_ejbPoolAccessSuccess_percentage_cond", "The successful bean access rate is {0}%."},
	{"server_ejb_pool_ejbPoolAvailable_active_cond", "The number of available beans is {0}."},
	{"server_ejb_transaction_ejbTransactionCommit_tp_cond", "The bean transaction commits are {0} (per minute)."},
	{"server_ejb_transaction_ejbTransactionRollback_tp_cond", "The bean transaction rollbacks are {0} (per minute)."},
	{"server_ejb_transaction_ejbTransactionTimeout_tp_cond", "The bean transaction timeouts are {0} (per minute)."},
	{"server_ejb_transaction_ejbTransactionCommit_percentage_cond", "The bean transaction commit rate is {0}%."},
	{"server_ejb_modulemdbMessage_tp_cond", "The MDB messages are {0} (per minute)."},
	{"server_ejb_ejbCache_active_cond", "The number of cached beans is {0}."},
	{"server_ejb_ejbCacheHit_percentage_cond", "The EJB cache hit rate is {0}%."},
	{"server_ejb_ejbCacheActivation_tp_cond", "The bean activations are {0} (per minute)."},
	{"server_ejb_ejbCacheAccess_tp_cond", "The cache accesses is {0} (per minute)."},
	{"server_ejb_ejbCacheMiss_tp_cond", "The cache misses are {0} (per minute)."},
	{"server_ejb_ejbCachePassivation_tp_cond", "The EJB Passivations are {0} (per minute)."},
	{"server_jms_server_bytesStored_active_cond", "The number of bytes stored is {0}."},
	{"server_jms_server_bytesPageable_active_cond", "The number of bytes pageable is {0}."},
	{"server_jms_server_bytesPagedIn_tp_cond", "The bytes paged in are {0} (per minute)."},
	{"server_jms_server_bytesPagedOut_tp_cond", "The bytes paged out are {0} (per minute)."},
	{"server_jms_server_bytesPending_active_cond", "The number of bytes pending is {0}."},
	{"server_jms_server_bytesReceived_tp_cond", "The bytes received are {0} (per minute)."},
	{"server_jms_server_destinations_active_cond", "The number of destinations is {0}."},
	{"server_jms_server_messagesStored_active_cond", "The number of messages stored is {0}."},
	{"server_jms_server_messagesPagedIn_tp_cond", "The messages paged in are {0} (per minute)."},
	{"server_jms_server_messagesPagedOut_tp_cond", "The messages paged out are {0} (per minute)."},
	{"server_jms_server_messagesPending_active_cond", "The number of messages pending is {0}."},
	{"server_jms_server_messagesReceived_tp_cond", "The messages received for are {0} (per minute)."},
	{"server_jms_server_sessionPools_active_cond", "The number of session pools is {0}."},
	{"server_session_active_cond", "The number of active sessions is {0}."},
        {"server_level_work_manager_wmPending_active_cond", "The number of pending requests for work manager {0} is {1}."},
        {"server_level_work_manager_wmStuck_active_cond", "The number of stuck threads for work manager {0} is {1}."},
        {"server_level_work_manager_wmProcessed_tp_cond", "The work manager requests for work manager {0} are {1} (per minute)."},
	{"jms_server_bytesPagedIn_tp_cond_2", "The bytes paged in for JMS server {0} are {1} (per minute)."},
	{"jms_server_bytesPagedOut_tp_cond_2", "The bytes paged out for JMS server {0} are {1} (per minute)."},
	{"jms_server_bytesReceived_tp_cond_2", "The bytes received for JMS server {0} are {1} (per minute)."},
	{"jms_server_messagesPagedIn_tp_cond_2", "The messages paged in for JMS server {0} are {1} (per minute)."},
	{"jms_server_messagesPagedOut_tp_cond_", "The messages paged out for JMS server {0} are {1} (per minute)."},
	{"jms_server_messagesReceived_tp_cond_2", "The messages received for JMS server {0} are {1} (per minute)."},

	{"RowID", "RowID"},
	{"server_datasource_connectionWaitPercent", "Connection Requests that Waited (%)"},
	{"datasource_connectionWaitPercent", "Connection Requests that Waited (%)"},
	{"datasource_connectionWait_per_cond", "{0}% of connection requests waited for datasource {1}, application {2}."},
	{"server_datasource_connectionWait_per_cond", "{0}% of connection requests waited."},
	{"ConfiguredHostName_prop", "Configured Host Name"},
	{"OSBit_prop", "OS Bit (32 or 64)"},
	{"JavaHome_prop", "Java Home"},
	{"jvm_heapFreeValue", "Free Heap (MB)"},
	{"thread_pool", "Thread Pool Metrics"},
	{"thread_pool_requestsCompleted", "Thread Pool - Requests Completed (since startup)"},
	{"thread_pool_idleThreads", "Thread Pool - Idle Threads"},
	{"thread_pool_totalThreads", "Thread Pool - Total Threads"},
	{"thread_pool_hoggedThreads", "Thread Pool - Hogging Threads"},
	{"thread_pool_pendingUserRequests", "Thread Pool - Pending User Requests"},
	{"thread_pool_pendingRequests", "Thread Pool - Pending Requests"},
	{"thread_pool_standbyThreads", "Thread Pool - Standby Threads"},
	{"thread_pool_requestsThroughput", "Thread Pool - Requests (per minute)"},
	{"thread_pool_useThreads", "Thread Pool - Threads in Use"},
	{"thread_pool_pendingSystemRequests", "Thread Pool - Pending System Requests"},
	{"jvm_heapFree_value_cond", "The heap has {0} MB of free space."},
	{"thread_pool_idle_threads_cond", "The number of idle threads is {0}."},
	{"thread_pool_total_threads_cond", "The number of threads is {0}."},
	{"thread_pool_hogged_threads_cond", "The number of hogged threads is {0}."},
	{"thread_pool_pending_user_requests_cond", "The number of pending user requests is {0}."},
	{"thread_pool_pending_requests_cond", "The number of pending requests is {0}."},
	{"thread_pool_standby_threads_cond", "The number of standby threads is {0}."},
	{"thread_pool_requests_throughput_cond", "The request throughput is {0} threads per minute."},
	{"thread_pool_use_threads_cond", "The number of threads in use is {0}."},
	{"thread_pool_pending_system_requests_cond", "The number of pending system requests is {0}."},
	{"server_mdb_mdbSuspendCompleted", "MDB Suspensions (since startup)"},
	{"server_mdb_mdbSuspendThroughput", "MDB Suspensions (per minute)"},
	{"deployment_connector_connection_pool", "Connector Metrics"},
	{"connector_connection_pool_name", "Connection Pool Name"},
	{"connector_connection_pool_appName", "Application Name"},
	{"connector_connection_pool_connectionOpenActive", "Open Connections"},
	{"connector_connection_pool_connectionCloseCompleted", "Connections Closed (since startup)"},
	{"connector_connection_pool_connectionCreateCompleted", "Connections Created (since startup)"},
	{"connector_connection_pool_connectionDestroyErrorCompleted", "Connections Destroyed due to Error (since startup)"},
	{"connector_connection_pool_connectionDestroyShrinkCompleted", "Connections Destroyed by Shrinking (since startup)"},
	{"connector_connection_pool_connectionDestroyCompleted", "Connections Destroyed (since startup)"},
	{"connector_connection_pool_connectionSatisfiedCompleted", "Connection Requests Satisfied (since startup)"},
	{"connector_connection_pool_connectionRejectedCompleted", "Connection Requests Rejected (since startup)"},
	{"connector_connection_pool_connectionFreeActive", "Free Connections"},
	{"connector_connection_pool_connectionUnavailableActive", "Unavailable Connections"},
	{"connector_connection_pool_connectionWaitersActive", "Connection Waiters"},
	{"connector_connection_pool_connectionRecycledCompleted", "Connections Recycled (since startup)"},
	{"connector_connection_pool_connectionCloseThroughput", "Connections Closed (per minute)"},
	{"connector_connection_pool_connectionCreateThroughput", "Connections Created (per minute)"},
	{"connector_connection_pool_connectionDestroyErrorThroughput", "Connections Destroyed due to Error (per minute)"},
	{"connector_connection_pool_connectionDestroyShrinkThroughput", "Connections Destroyed due to Shrinking (per minute)"},
	{"connector_connection_pool_connectionDestroyThroughput", "Connections Destroyed (per minute)"},
	{"connector_connection_pool_connectionSatisfiedThroughput", "Connection Requests Satisfied (per minute)"},
	{"connector_connection_pool_connectionRejectedThroughput", "Connection Requests Rejected (per minute)"},
	{"connector_connection_pool_connectionRecycledThroughput", "Connections Recycled (per minute)"},
	{"server_connection_pool", "Connection Pool Metrics By Server"},
	{"server_ejb_modulemdbSuspend_tp_cond", "The MDB suspensions are {0} (per minute)."},
	{"connector_connection_pool_connectionOpen_active_cond", "The number of open connector connections for pool {0}, application {1} is {2}."},
	{"connector_connection_pool_connectionFree_active_cond", "The number of free connector connections for pool {0}, application {1} is {2}."},
	{"connector_connection_pool_connectionUnavailable_active_cond", "The number of unavailable connector connections for pool {0}, application {1} is {2}."},
	{"connector_connection_pool_connectionWaiters_active_cond", "The number of connector connection waiters for pool {0}, application {1} is {2}."},
	{"connector_connection_pool_connectionClose_tp_cond", "The number of closed connector connections for pool {0}, application {1} is {2} (per minute)."},
	{"connector_connection_pool_connectionCreate_tp_cond", "The number of created connector connections for pool {0}, application {1} is {2} (per minute)."},
	{"connector_connection_pool_connectionDestroyError_tp_cond", "The connector connection destroys due to error for pool {0}, application {1} are {2} (per minute)."},
	{"connector_connection_pool_connectionDestroyShrink_tp_cond", "The connector connection destroys due to shrinking for pool {0}, application {1} are {2} (per minute)."},
	{"connector_connection_pool_connectionDestroy_tp_cond", "The connector connection destroys for pool {0}, application {1} are {2} (per minute)."},
	{"connector_connection_pool_connectionSatisfied_tp_cond", "The number of satisfied connector connections for pool {0}, application {1} is {2} (per minute)."},
	{"connector_connection_pool_connectionRejected_tp_cond", "The number of rejected connector connections for pool {0}, application {1} is {2} (per minute)."},
	{"connector_connection_pool_connectionRecycled_tp_cond", "The number of recycled connector connections for pool {0}, application {1} is {2} (per minute)."},
	{"server_connection_pool_connectionOpen_active_cond", "The number of open connector connections is {0}."},
	{"server_connection_pool_connectionFree_active_cond", "The number of free connector connections is {0}."},
	{"server_connection_pool_connectionWaiters_active_cond", "The number of connector connection waiters is {0}."},
	{"server_connection_pool_connectionSatisfied_tp_cond", "The number of satisfied connector connections is {0} (per minute)."},
	{"connector_connection_pool", "Connector Metrics"},
	{"connector_connection_pool_connectionCloseThroughput", "Connections Closed (per minute)"},
	{"server_connection_pool_connectionCloseCompleted", "Connections Closed (since startup)"},
	{"server_connection_pool_connectionCreateCompleted", "Connections Created (since startup)"},
	{"server_connection_pool_connectionDestroyErrorCompleted", "Connections Destroyed due to Error (since startup)"},
	{"server_connection_pool_connectionDestroyShrinkCompleted", "Connections Destroyed by Shrinking (since startup)"},
	{"server_connection_pool_connectionDestroyCompleted", "Connections Destroyed (since startup)"},
	{"server_connection_pool_connectionRejectedCompleted", "Connection Requests Rejected (since startup)"},
	{"server_connection_pool_connectionUnavailableActive", "Unavailable Connections"},
	{"server_connection_pool_connectionRecycledCompleted", "Connections Recycled (since startup)"},
	{"server_connection_pool_connectionCreateThroughput", "Connections Created (per minute)"},
	{"server_connection_pool_connectionDestroyErrorThroughput", "Connections Destroyed due to Error (per minute)"},
	{"server_connection_pool_connectionDestroyShrinkThroughput", "Connections Destroyed due to Shrinking (per minute)"},
	{"server_connection_pool_connectionDestroyThroughput", "Connections Destroyed (per minute)"},
	{"server_connection_pool_connectionRejectedThroughput", "Connection Requests Rejected (per minute)"},
	{"server_connection_pool_connectionRecycledThroughput", "Connections Recycled (per minute)"},
	{"server_connection_pool_connectionUnavailable_active_cond", "The number of unavailable connector connections is {0}."},
	{"server_connection_pool_connectionClose_tp_cond", "The number of closed connector connections is {0} (per minute)."},
	{"server_connection_pool_connectionCreate_tp_cond", "The number of created connector connections is {0} (per minute)."},
	{"server_connection_pool_connectionDestroyError_tp_cond", "The connector connection destroys due to error are {0} (per minute)."},
	{"server_connection_pool_connectionDestroyShrink_tp_cond", "The connector connection destroys due to shrinking are {0} (per minute)."},
	{"server_connection_pool_connectionDestroy_tp_cond", "The connector connection destroys are {0} (per minute)."},
	{"server_connection_pool_connectionRejected_tp_cond", "The number of rejected connector connections is {0} (per minute)."},
	{"server_connection_pool_connectionRecycled_tp_cond", "The number of recycled connector connections is {0} (per minute)."},
	{"server_connection_pool_connectionOpenActive", "Open Connections"},
	{"server_connection_pool_connectionSatisfiedCompleted", "Connection Requests Satisfied (since startup)"},
	{"server_connection_pool_connectionFreeActive", "Free Connections"},
	{"server_connection_pool_connectionWaitersActive", "Connection Waiters"},
	{"server_connection_pool_connectionCloseThroughput", "Connections Closed (per minute)"},
	{"server_connection_pool_connectionSatisfiedThroughput", "Connection Requests Satisfied (per minute)"},
	{"jtaResource", "JTA Resource Metrics"},
	{"jtaResourceName", "Resource Name"},
	{"jtaResourceTransactionCommitCompleted", "Committed JTA Transactions (since startup)"},
	{"jtaResourceTransactionCommitThroughput", "Committed JTA Transactions (per minute)"},
	{"jtaResourceTransactionHeuristicCommitCompleted", "JTA Transactions with Heuristic Commit Decision (since startup)"},
	{"jtaResourceTransactionHeuristicCommitThroughput", "JTA Transactions with Heuristic Commit Decision (per minute)"},
	{"jtaResourceTransactionHeuristicHazardCompleted", "JTA Transactions with Heuristic Hazard Decision (since startup)"},
	{"jtaResourceTransactionHeuristicHazardThroughput", "JTA Transactions with Heuristic Hazard Decision (per minute)"},
	{"jtaResourceTransactionHeuristicMixedCompleted", " JTA Transactions with Heuristic Mixed Decision (since startup)"},
	{"jtaResourceTransactionHeuristicMixedThroughput", "JTA Transactions with Heuristic Mixed Decision (per minute)"},
	{"jtaResourceTransactionHeuristicRollbackCompleted", "JTA Transactions with Heuristic Rollback Decision (since startup)"},
	{"jtaResourceTransactionHeuristicRollbackThroughput", "JTA Transactions with Heuristic Rollback Decision (per minute)"},
	{"jtaResourceTransactionHeuristicCompleted", "Heuristic JTA Transactions (since startup)"},
	{"jtaResourceTransactionHeuristicThroughput", "Heuristic JTA Transactions (per minute)"},
	{"jtaResourceTransactionRollbackCompleted", "JTA Transaction Rollbacks (since startup)"},
	{"jtaResourceTransactionRollbackThroughput", "JTA Transaction Rollbacks (per minute)"},
	{"jtaResourceTransactionProcessedCompleted", "Processed JTA Transactions (since startup)"},
	{"jtaResourceTransactionProcessedThroughput", "Processed JTA Transactions (per minute)"},
	{"jtaResourceTransactionCommitPercentage", "Committed JTA Transactions (%)"},
	{"jtaResource_jtaTransactionCommit_tp_cond", "The committed transactions for resource {0} are {1} (per minute)."},
	{"jtaResource_jtaTransactionHeuristicCommit_tp_cond", "The transactions with heuristic commit decision for resource {0} are {1} (per minute)."},
	{"jtaResource_jtaTransactionHeuristicHazard_tp_cond", "The transactions with heuristic hazard decision for resource {0} are {1} (per minute)."},
	{"jtaResource_jtaTransactionHeuristicMixed_tp_cond", "The transactions with heuristic mixed decision for resource {0} are {1} (per minute)."},
	{"jtaResource_jtaTransactionHeuristicRollback_tp_cond", "The transactions with heuristic rollback decision for resource {0} are {1} (per minute)."},
	{"jtaResource_jtaTransactionHeuristic_tp_cond", "The heuristic transactions for resource {0} are {1} (per minute)."},
	{"jtaResource_jtaTransactionRollback_tp_cond", "The transaction rollbacks for resource {0} are {1} (per minute)."},
	{"jtaResource_jtaTransactionProcessed_tp_cond", "The transactions processed for resource {0} are {1} (per minute)."},
	{"jtaResource_jtaTransactionCommit_percentage_cond", "The committed transaction rate for resource {0} is {1}%."},
	{"server_state", "Server State Metrics"},
	{"server_state_state", "Server State"},
	{"server_state_state_cond", "The server state is {0}."},
	{"wls_log_file_monitoring", "Log File Monitoring"},
	{"wls_log_file_name", "Log File Name"},
	{"wls_log_file_match_pattern", "Match Pattern"},
	{"wls_log_file_ignore_pattern", "Ignore Pattern"},
	{"wls_log_file_timestamp", "Time Stamp"},
	{"wls_log_file_first_occur_time", "First Occurrence"},
	{"wls_log_file_last_occur_time", "Last Occurrence"},
	{"wls_log_file_match_count", "Log File Pattern Matched Line Count"},
	{"wls_log_file_message", "Log File Pattern Matched Content"},
	{"wls_log_file_match_count_cond", "{0}. {1} crossed warning ({2}) or critical ({3}) threshold."},
	{"wls_log_file_match_count_cond_clear", "CLEARED - {0}. {1} crossed warning ({2}) or critical ({3}) threshold."},
	{"wls_comparison_template_description", "Default configuration comparison template provided by Oracle for the Oracle WebLogic Server target type"},
	{"wls_comparison_template_name", "WebLogic Server"},
	{"jolt_connection_pool_metrics", "Jolt Connection Pool Metrics"},
	{"jolt_connection_pool_name", "Connection Pool Name"},
	{"jolt_connection_pool_maxCapacity", "Maximum Capacity"},
	{"jolt_connection_pool_poolState", "Pool State"},
	{"jolt_connection_pool_requestErrorsCompleted", "Request Errors (since startup)"},
	{"jolt_connection_pool_requestErrorsThroughput", "Request Errors (per minute)"},
	{"jolt_connection_pool_requestsPendingActive", "Pending Requests"},
	{"jolt_connection_pool_requestsCompleted", "Requests (since startup)"},
	{"jolt_connection_pool_requestsThroughput", "Requests (per minute)"},
	{"server_jolt_connection_pool_metrics", "Server Jolt Connection Pool Metrics"},
	{"server_jolt_connection_pool_requestErrorsCompleted", "Request Errors (since startup)"},
	{"server_jolt_connection_pool_requestErrorsThroughput", "Request Errors (per minute)"},
	{"server_jolt_connection_pool_requestsPendingActive", "Pending Requests"},
	{"server_jolt_connection_pool_requestsCompleted", "Requests (since startup)"},
	{"server_jolt_connection_pool_requestsThroughput", "Requests (per minute)"},
	{"jolt_connection_pool_poolState_cond", "Jolt connection pool {0} is suspended."},
	{"jolt_connection_pool_maxCapacity_cond", "The maximum capacity for jolt connection pool {0} is {1} connections."},
	{"jolt_connection_pool_requestErrors_tp_cond", "Request errors for jolt connection pool {0} are {1} (per minute)."},
	{"jolt_connection_pool_requestsPending_active_cond", "Pending requests for jolt connection pool {0} are {1}."},
	{"jolt_connection_pool_requests_tp_cond", "Requests for jolt connection pool {0} are {1} (per minute)."},
	{"server_jolt_connection_pool_requestErrors_tp_cond", "Request errors for jolt connection pools are {0} (per minute)."},
	{"server_jolt_connection_pool_requestsPending_active_cond", "Pending requests for jolt connection pools are {0}."},
	{"server_jolt_connection_pool_requests_tp_cond", "Requests for jolt connection pools are {0} (per minute)."},
	{"server_health", "Server Health Metrics"},
	{"server_healthStateValue", "Health"},
	{"server_healthStateValue_cond", "The server health is {0}."},
	{"Type", "Type"},
	{"certificate_monitoring", "Certificate Monitoring"},
	{"KeyStorePath", "KeyStore File Path"},
	{"CertAlias", "Certificate Alias"},
	{"CertBinary", "Certificate Parsing Tool Path"},
	{"Issuer", "Issuer"},
	{"MD5_FP", "MD5 Fingerprint"},
	{"CertExpiry", "No of days left for expiry of the certificate"},
	{"ListenPortEnabled_prop", "Listen Port Enabled"},
	{"url_certificate_expiry_monitor", "URL Certificate Monitoring"},
	{"urlcertmon_url", "URL"},
	{"urlcertmon_proxy_host", "Proxy Host"},
	{"urlcertmon_proxy_port", "Proxy Port"},
	{"urlcertmon_subject", "Subject"},
	{"urlcertmon_issuer", "Issuer"},
	{"urlcertmon_serial_number", "Certificate Serial Number"},
	{"urlcertmon_signature_algorithm", "Signature Algorithm"},
	{"urlcertmon_fingerprint", "Fingerprint"},
	{"urlcertmon_valid_from", "Valid From"},
	{"urlcertmon_valid_till", "Valid Till"},
	
	{"UrlCertExpiry", "Number of days left for expiry of the certificate"},
	{"cert_expiry_alert_message", "Certification for subject {0}, issued by {1} will expire in {2} days."},
	{"cert_expiry_clear_message", "Alert for subject {0}, issued by {1}, {2} for {3} is cleared."}, 
	{"DATA_SOURCE_NAME", "Data Source"},
	{"EXPR_TYPE", "Expression Type"},
	{"SOURCE_ORDER", "Source Order"},
	{"EXPR_VALUE", "Generated by"}, 
	{"FULL_PATH", "Full Path"},
	{"CONTENTS_SIZE", "Data Size"},
	{"HASH", "Hash"},
	{"CONTENTS", "Contents"},
	{"COLLECTION_ERROR_MSG", "Collection Error"},
	{"orachk_idm_config_files", "Orachk Result Files"},
	{"orachk_idm_config_files_desc", "Orachk Result Files"},
	/*-- label for Orachk IDM Location */
	{"IDM_ORACHK_LOCATION", "IDM Orachk Location"}
  };


}
