package oracle.sysman.emas.rsc.as;

/**
 * String keys shared by the JVM page code and every WLJVMMsg locale bundle. Each value must match
 * the key text used in the bundles, so renaming a value means renaming it in all bundles at once.
 * The constant name and its value are kept identical, which makes a missing bundle entry easy to
 * spot.
 */
public final class WLJVMMsgID {

  // key for thread cpu usage
  public static final String THREAD_CPU_USAGE = "THREAD_CPU_USAGE";
  // key for heap usage
  public static final String HEAP_USAGE = "HEAP_USAGE";
  // key for non heap usage
  public static final String NON_HEAP_USAGE = "NON_HEAP_USAGE";
  // key for heap usage in mb
  public static final String HEAP_USAGE_MB = "HEAP_USAGE_MB";
  // key for non heap usage in mb
  public static final String NON_HEAP_USAGE_MB = "NON_HEAP_USAGE_MB";
  // key for Active Threads
  public static final String ACTIVE_THREADS = "ACTIVE_THREADS";
  // key for Name
  public static final String NAME = "NAME";
  // key for jvm j2se metrics
  public static final String J2SE_MET = "J2SE_MET";
  // key for memory
  public static final String MEMORY = "MEMORY";
  // key for garbage collection
  public static final String GARBAGE_COLL = "GARBAGE_COLL";
  // key for total collections
  public static final String NO_OF_COLL = "NO_OF_COLL";
  // key for total coll time
  public static final String TOTAL_COLL_TIME = "TOTAL_COLL_TIME";
  // key for rate of coll
  public static final String RATE_OF_COLL = "RATE_OF_COLL";
  // key for time per coll
  public static final String TIME_PER_COLL = "TIME_PER_COLL";
  // key for force garbage collection
  public static final String FORCE_GARB_COLL = "FORCE_GARB_COLL";
  // key for memory usage metrics
  public static final String MEMORY_USAGE_MET = "MEMORY_USAGE_MET";
  // key for additional resource metrics
  public static final String ADD_RES_METRICS = "ADD_RES_METRICS";
  // key for classes loaded
  public static final String NO_OF_CLASS_LOADED = "NO_OF_CLASS_LOADED";
  // key for classes loaded since startup
  public static final String TOTAL_CLASS_LOADED = "TOTAL_CLASS_LOADED";
  // key for classes unloaded since startup
  public static final String TOTAL_CLASS_UNLOADED = "TOTAL_CLASS_UNLOADED";
  // key for objects pending finalization
  public static final String OBJ_PEND_FINAL = "OBJ_PEND_FINAL";
  // key for total compile time
  public static final String TOTAL_COMPILE_TIME = "TOTAL_COMPILE_TIME";
  // key for threads
  public static final String THREADS = "THREADS";
  // key for all threads
  public static final String ALL_THREADS = "ALL_THREADS";
  // key for additional thread metrics
  public static final String ADD_THREAD_MET = "ADD_THREAD_MET";
  // key for threads started since startup
  public static final String TOTAL_THREAD_START = "TOTAL_THREAD_START";
  // key for thread contention monitoring
  public static final String THREAD_CONTENT_MONITORING = "THREAD_CONTENT_MONITORING";
  // key for enabled
  public static final String ENABLE = "ENABLE";
  // key for disabled
  public static final String DISABLE = "DISABLE";
  // key for current thread count
  public static final String CURR_THREAD_COUNT = "CURR_THREAD_COUNT";
  // key for daemon threads
  public static final String DAEMON_THREADS = "DAEMON_THREADS";
  // key for peak thread count
  public static final String PEAK_THREAD_COUNT = "PEAK_THREAD_COUNT";
  // key for overall thread information
  public static final String OVERALL_THREAD_INFO = "OVERALL_THREAD_INFO";
  // key for thread dump
  public static final String THREAD_DUMP = "THREAD_DUMP";
  // key for find
  public static final String FIND = "FIND";
  // key for thread id/name
  public static final String THREADID_NAME = "THREADID_NAME";
  // key for lock name
  public static final String LOCK_NAME = "LOCK_NAME";
  // key for lock owner name
  public static final String LOCK_OWNER = "LOCK_OWNER";
  // key for current thread state
  public static final String CURR_THREAD_STATE = "CURR_THREAD_STATE";
  // key for total blocked time in sec
  public static final String TOTAL_BLK_TIME = "TOTAL_BLK_TIME";
  // key for  blocked count
  public static final String BLK_COUNT = "BLK_COUNT";
  // key for total waited time
  public static final String TOTAL_WAIT = "TOTAL_WAIT";
  // key for waited count
  public static final String WAIT_COUNT = "WAIT_COUNT";
  // key for deadlock thread dump
  public static final String DEADLOCK_THREAD_DUMP = "DEADLOCK_THREAD_DUMP";
  // key for dead locked threads
  public static final String DEADLOCKED_THREADS = "DEADLOCKED_THREADS";
  // key for details
  public static final String DETAILS = "DETAILS";
  // key for thread name
  public static final String THREAD_NAME = "THREAD_NAME";
  // key for thread id
  public static final String THREAD_ID = "THREAD_ID";
  // key for lock owner id
  public static final String LOCK_OWNER_ID = "LOCK_OWNER_ID";
  // key for stack trace
  public static final String STACK_TRACE = "STACK_TRACE";
  // key for stack trace jvm
  public static final String STACK_TRACE_JVM = "STACK_TRACE_JVM";
  // key for stack trace dump here
  public static final String STACK_TRACE_DUMP = "STACK_TRACE_DUMP";
  // key for stack trace dump error from server
  public static final String STACK_DUMP_ERROR = "STACK_DUMP_ERROR";
  // key for no stack dump available from server
  public static final String NO_STACK_DUMP_AVAIL = "NO_STACK_DUMP_AVAIL";
  // key for verifying that metric service is up
  public static final String VERIFY_METRIC_SERVICE_UP_MSG = "VERIFY_METRIC_SERVICE_UP_MSG";
  // key for save to file
  public static final String SAVE_FILE = "SAVE_FILE";
  // key for return
  public static final String RETURN = "RETURN";
  // key for dead locked thread count
  public static final String DEADLOCK_THREAD_COUNT = "DEADLOCK_THREAD_COUNT";
  // key for  jvm performance
  public static final String PERFORMANCE = "PERFORMANCE";
  // key for  performance overview
  public static final String PERFORMANCE_OVERVIEW = "PERFORMANCE_OVERVIEW";
  // key for  performance summary
  public static final String PERFORMANCE_SUMMARY_MENU = "PERFORMANCE_SUMMARY_MENU";
  // key for  jvm resource center
  public static final String RESOURCE_CENTER = "RESOURCE_CENTER";
  // key for Total used
  public static final String TOTAL_USED = "TOTAL_USED";
  /**
   * Result message keys for the force garbage collection action: success and failure.
   */
  public static final String GC_INVOKED = "GC_INVOKED";
  public static final String GC_PROBLEM = "GC_PROBLEM";
  /**
   * Result message keys shown after thread contention monitoring is switched on or off.
   */
  public static final String TCM_ENABLED = "TCM_ENABLED";
  public static final String TCM_DISABLED = "TCM_DISABLED";
  /**
   * Shown in place of a metric when the server returned nothing.
   */
  public static final String NO_DATA_AVAILABLE = "NO_DATA_AVAILABLE";

  /**
   * Keys for the descriptions of the garbage collector, thread and deadlocked thread tables.
   */
  public static final String GC_TABLE = "GC_TABLE";
  public static final String THREADS_TABLE = "THREADS_TABLE";
  public static final String DEADLOCKED_THREADS_TABLE = "DEADLOCKED_THREADS_TABLE";

  /**
   * Keys for the short descriptions of the heap, non heap and thread count charts.
   */
  public static final String HEAPMEM_CHARTPANEL_SHORTDESC = "HEAPMEM_CHARTPANEL_SHORTDESC";
  public static final String NON_HEAPMEM_CHARTPANEL_SHORTDESC = "NON_HEAPMEM_CHARTPANEL_SHORTDESC";
  public static final String THREADCOUNT_CHARTPANEL_SHORTDESC = "THREADCOUNT_CHARTPANEL_SHORTDESC";

  /**
   * Key for the notice shown when the JVM metrics cannot be read because the Platform MBeanServer
   * is not enabled on the domain.
   */
  public static final String JVM_PERF_PLATFORM_MBEANS_NOT_ENABLED_NJRF = "JVM_PERF_PLATFORM_MBEANS_NOT_ENABLED_NJRF";
}
