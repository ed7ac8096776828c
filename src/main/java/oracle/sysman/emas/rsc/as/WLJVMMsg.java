/*
 * Supplies the display text for the JVM performance pages as a Java resource bundle, pairing each
 * key constant from WLJVMMsgID with its English label or message. ResourceBundle.getBundle finds
 * this class by base name and locale suffix, and WLJVMMsg_en inherits these entries unchanged, so
 * an English locale resolves to the same text. ListResourceBundle calls getContents once, the
 * first time any key is looked up, and builds a key-to-value map from the rows. Later getString or
 * getObject calls read that map.
 */
package oracle.sysman.emas.rsc.as;

import java.util.ListResourceBundle;

/**
 * Lookups for a key with no row here throw MissingResourceException from ResourceBundle, so a new
 * WLJVMMsgID constant needs a matching row before any page asks for it.
 */
public class WLJVMMsg extends ListResourceBundle
{
  /**
   * Called by ListResourceBundle while it builds its lookup map. A null key or value in any row
   * makes that build fail with a NullPointerException.
   */
  protected Object[][] getContents()
  {
    // Returns the shared static array itself rather than a copy. It is only read while the map is
    // built, so later changes to the array do not reach lookups already made.
    return contents;
  }

  /**
   * Each row is a two-element {key, value} pair, and the key strings equal their constant names.
   * If a key appears twice, the later row overwrites the earlier one in the lookup map. Leading
   * and trailing spaces are kept exactly as written. For example, STACK_DUMP_ERROR ends in "is: ",
   * so any text joined after it stays separated by that space.
   */
  static final Object[][] contents = {
    {WLJVMMsgID.THREAD_CPU_USAGE, "CPU Usage (sec)"},
    {WLJVMMsgID.HEAP_USAGE, "Heap Usage (KB)"},
    {WLJVMMsgID.NON_HEAP_USAGE, "Non Heap Usage (KB)"},
    {WLJVMMsgID.HEAP_USAGE_MB, "Heap Usage (MB)"},
    {WLJVMMsgID.NON_HEAP_USAGE_MB, "Non Heap Usage (MB)"},
    {WLJVMMsgID.ACTIVE_THREADS, "Active Threads"},
    {WLJVMMsgID.NAME, "Name"},
    {WLJVMMsgID.J2SE_MET, "JVM J2SE Metrics"},
    {WLJVMMsgID.GARBAGE_COLL,"Garbage Collectors"},
    {WLJVMMsgID.NO_OF_COLL,"Total Collections"},
    {WLJVMMsgID.TOTAL_COLL_TIME,"Total Collection Time (ms)"},
    {WLJVMMsgID.RATE_OF_COLL,"Collections (per minute)"},
    {WLJVMMsgID.TIME_PER_COLL,"Average Collection Time (ms)"},
    {WLJVMMsgID.FORCE_GARB_COLL,"Force Garbage Collection"},
    {WLJVMMsgID.MEMORY_USAGE_MET,"Memory Usage Metrics"},
    {WLJVMMsgID.ADD_RES_METRICS,"Additional Resource Metrics"},
    {WLJVMMsgID.NO_OF_CLASS_LOADED,"Classes Loaded"},
    {WLJVMMsgID.TOTAL_CLASS_LOADED,"Classes Loaded (since startup)"},
    {WLJVMMsgID.TOTAL_CLASS_UNLOADED,"Classes Unloaded (since startup)"},
    {WLJVMMsgID.OBJ_PEND_FINAL,"Objects Pending Finalization"},
    {WLJVMMsgID.TOTAL_COMPILE_TIME,"Total Compilation Time (ms) "},
    {WLJVMMsgID.THREADS,"Threads"},
    {WLJVMMsgID.ALL_THREADS,"All Threads"},
    {WLJVMMsgID.ADD_THREAD_MET,"Additional Thread Metrics"},
    {WLJVMMsgID.TOTAL_THREAD_START,"Threads Started (since startup)"},
    {WLJVMMsgID.THREAD_CONTENT_MONITORING,"Thread Contention Monitoring"},
    {WLJVMMsgID.ENABLE,"Enabled"},
    {WLJVMMsgID.DISABLE,"Disabled"},
    {WLJVMMsgID.CURR_THREAD_COUNT,"Current Threads"},
    {WLJVMMsgID.DAEMON_THREADS,"Daemon Threads"},
    {WLJVMMsgID.PEAK_THREAD_COUNT,"Peak Threads"},
    {WLJVMMsgID.OVERALL_THREAD_INFO,"Overall Thread Information"},
    {WLJVMMsgID.THREAD_DUMP,"Thread Dump"},
    {WLJVMMsgID.FIND,"Find"},
    {WLJVMMsgID.THREADID_NAME,"Thread ID/Name"},
    {WLJVMMsgID.LOCK_NAME,"Lock Name"},
    {WLJVMMsgID.LOCK_OWNER,"Lock Owner Name"},
    {WLJVMMsgID.CURR_THREAD_STATE,"Current Thread State"},
    {WLJVMMsgID.TOTAL_BLK_TIME,"Total Blocked Time (sec)"},
    {WLJVMMsgID.BLK_COUNT,"Blocked Count"},
    {WLJVMMsgID.TOTAL_WAIT,"Total Waited Time (sec)"},
    {WLJVMMsgID.WAIT_COUNT,"Waited Count"},
    {WLJVMMsgID.DEADLOCK_THREAD_DUMP,"Deadlock Thread Dump"},
    {WLJVMMsgID.DEADLOCKED_THREADS,"Deadlocked Threads"},
    {WLJVMMsgID.DETAILS,"Details"},
    {WLJVMMsgID.THREAD_NAME,"Thread Name"},
    {WLJVMMsgID.THREAD_ID,"Thread ID"},
    {WLJVMMsgID.LOCK_OWNER_ID,"Lock Owner ID"},
    {WLJVMMsgID.STACK_TRACE,"Stack Trace:JVM_1"},
    {WLJVMMsgID.STACK_TRACE_JVM,"Stack Trace: JVM"},
    {WLJVMMsgID.STACK_TRACE_DUMP,"Stack Trace Dump Here"},
    {WLJVMMsgID.STACK_DUMP_ERROR,"Could not get stack trace from server. Exception is: "},
    {WLJVMMsgID.NO_STACK_DUMP_AVAIL,"Could not get stack trace since no data was returned from the server. "},
    {WLJVMMsgID.VERIFY_METRIC_SERVICE_UP_MSG," Please verify that Metric Service is enabled on your AdminServer and your server instance is up."},
    {WLJVMMsgID.SAVE_FILE,"Save to File"},
    {WLJVMMsgID.MEMORY,"Memory"},
    {WLJVMMsgID.DEADLOCK_THREAD_COUNT,"Deadlocked Thread Count"},
    {WLJVMMsgID.RETURN,"Return"},
    {WLJVMMsgID.PERFORMANCE,"JVM Performance"},
    {WLJVMMsgID.PERFORMANCE_OVERVIEW,"Performance Overview"},
    {WLJVMMsgID.PERFORMANCE_SUMMARY_MENU,"Performance Summary"},
    {WLJVMMsgID.RESOURCE_CENTER,"JVM Resource Center"},
    {WLJVMMsgID.TOTAL_USED,"Total Used (KB) "},
    {WLJVMMsgID.GC_INVOKED,"Requested Operation was performed successfully"},
    {WLJVMMsgID.GC_PROBLEM,"There was problem performing the requested operation"},
    {WLJVMMsgID.TCM_ENABLED,"Thread Contention Monitoring is now enabled"},
    {WLJVMMsgID.TCM_DISABLED,"Thread Contention Monitoring is now disabled"},
    {WLJVMMsgID.NO_DATA_AVAILABLE,"No data available"},

    // table descriptions
    {WLJVMMsgID.GC_TABLE, "Garbage Collectors"},
    {WLJVMMsgID.THREADS_TABLE, "Thread details"},
    {WLJVMMsgID.DEADLOCKED_THREADS_TABLE, "Deadlocked threads"},

    // for charts
    {WLJVMMsgID.HEAPMEM_CHARTPANEL_SHORTDESC, "Heap Memory Chart"},
    {WLJVMMsgID.NON_HEAPMEM_CHARTPANEL_SHORTDESC, "Non Heap Memory Chart"},
    {WLJVMMsgID.THREADCOUNT_CHARTPANEL_SHORTDESC, "Thread Count Chart"},

    // for not supported metrics
    {WLJVMMsgID.JVM_PERF_PLATFORM_MBEANS_NOT_ENABLED_NJRF, "The JVM metrics require the Platform MBeanServer to be enabled on the domain using the WebLogic console. It may (depending on the server version) also require the attribute PlatformMBeanServerUsed to be set to true on the domain JMX MBean using WLST. After making these changes, you must restart the server. "},
  };
}
