/*
 * Measures the CPU time and allocated memory of live threads whose names begin with "JVMD Engine",
 * using the platform ThreadMXBean. A static initializer checks once, at class load, which
 * per-thread measurements the running JVM offers and records the answers in public static flags.
 * Each public method first gathers the matching thread ids from a full thread dump, then sums the
 * per-thread figures and returns a two-decimal string. The memory method looks up its reflective
 * handle lazily and divides by the minutes elapsed since class load.
 */
package oracle.sysman.e2e.model.ad4j.remote;

import java.lang.management.ManagementFactory;
import java.lang.management.ThreadInfo;
import java.lang.management.ThreadMXBean;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;

/**
 * Utility to get the Engine threads utilization i.e cpu and memory
 * This calls java SE7 API's.
 */
public class JVMDEngineThreadUtil {
  private static Ad4jLogger log = Ad4jLogger.getInstance(JVMDEngineThreadUtil.class);

  private static final String METHOD_GET_THREAD_MEM_UTILIZATION =
    "getThreadAllocatedBytes";
  private static final String METHOD_GET_THREAD_CPU_UTILIZATION =
    "getThreadCpuTime";
  private static final String METHOD_IS_THREAD_MEMORY_ENABLED =
    "isThreadAllocatedMemoryEnabled";
  private static final String METHOD_GET_ALL_THREADS_IDs = "getAllThreadIds";
  
  public static boolean isThreadCpuTimeSupported = false;
  public static boolean isAllhreadCpuTimeSupported = false;
  public static boolean isThreadMemUtilizationSupported = false;

  public static ThreadMXBean tb = null;
  /**
   * Taken at class load, so the memory rate's time base starts when this class is first used, not
   * when the engine threads start.
   */
  private static long engineStartTime = new Date().getTime();

  private static final String DBL_FMT = "%.2f";

  private static final String JVMD_ENGINE_THR_PREFIX = "JVMD Engine";

  static {
    try {
      tb = ManagementFactory.getThreadMXBean();
      isThreadCpuTimeSupported = tb.isThreadCpuTimeSupported();

      if ( isThreadCpuTimeSupported )
        log.info("Threads CPU Utilization stats collection is Enabled");

      // Get all threads could be supported from java SE7
      try {
        String jvmVersion =
          System.getProperties().getProperty("java.version");

        // Accepts 1.7 to 1.9, major versions starting with 2 to 9 and two-digit major versions
        // such as "10" or "11.0"; the unescaped dot matches any character.
        if ( jvmVersion != null &&
             jvmVersion.matches("^1.[7-9].+|^[2-9].+|^[1-9][0-9].*") ) {
          // getMethod throws NoSuchMethodException rather than returning null when the bulk
          // getThreadCpuTime(long[]) overload is absent, so the flag is set only when the lookup
          // succeeds, and a failure lands in the catch below.
          Class[] argTypes = new Class[] { long[].class };
          Method cpuMethod =
            tb.getClass().getMethod(METHOD_GET_THREAD_CPU_UTILIZATION,
                                    argTypes);
          if ( cpuMethod != null )
            isAllhreadCpuTimeSupported = true;
        }
      } catch (Exception e) {
        log.error("Get All Threads CPU utilization is NOT supported. " +
                  e.getMessage());
      }

      // The probe finds the method by name among the runtime class's public methods, so this class
      // needs no compile-time reference to the extended bean type that declares it.
      Method[] methods =
        ManagementFactory.getThreadMXBean().getClass().getMethods();

      for ( Method method : methods ) {
        if ( METHOD_IS_THREAD_MEMORY_ENABLED.equals(method.getName()) ) {
          try {
            method.setAccessible(true);
            // A failed invoke is swallowed and the loop moves on to any other method of the same
            // name, which leaves the flag false.
            isThreadMemUtilizationSupported =
                (Boolean)method.invoke(tb, (Object[])null);

            if ( isThreadMemUtilizationSupported ) {
              log.debug("Thread Memory Utilization stats collection is Enabled");

            } else {
              log.debug("Thread Memory Utilization stats collection is Disabled");
            }
            // got that method
            break;
          } catch (Exception e) {
          }
        }
      }

      if ( !isThreadMemUtilizationSupported )
        log.debug("Thread Memory Utilization stats collection is NOT supported");

    } catch (Exception e) {
      log.error("Failed to check supported Thread resource " +
                "utilization calls. " + e.getMessage());
    }
  }

  /**
   * Cached handle for getThreadAllocatedBytes(long[]); it stays null after a failed lookup, so
   * every later memory call retries the lookup.
   */
  private static Method memUtilizationMethodID = null;

  private static void setMemUtilizationMethodID(){
    try {
      Object threadBean = ManagementFactory.getThreadMXBean();
      Class[] argTypes = new Class[] { long[].class };
      memUtilizationMethodID =
        threadBean.getClass().getMethod(METHOD_GET_THREAD_MEM_UTILIZATION,
                                        argTypes);
      memUtilizationMethodID.setAccessible(true);
    } catch (Exception e) {
      log.error("Exception while getting memUtilizationMethodID : " + e.getMessage());
    }
  }

  /**
   * Get the active running engine threds Ids.
   */
  private static long[] getJVMDEngineRunningThreadsIds() {
    List<Long> jvmdEngineThrIds = new ArrayList<Long>();
    if ( tb != null ) {
      // Lock and synchronizer details are not requested because only names and ids are read; the
      // prefix match is case-sensitive.
      ThreadInfo[] allThreads = tb.dumpAllThreads(false, false);
      for ( ThreadInfo thr : allThreads ) {
        if ( thr.getThreadName().startsWith(JVMD_ENGINE_THR_PREFIX) ) {
          jvmdEngineThrIds.add(thr.getThreadId());
        }
      }
    }
    // Copied into a primitive array because the bulk bean calls take long[]; when no thread
    // matches, the result is a zero-length array.
    long[] ids = new long[jvmdEngineThrIds.size()];
    for ( int i = 0; i < jvmdEngineThrIds.size(); i++ )
      ids[i] = jvmdEngineThrIds.get(i);

    return ids;
  }

  /**
   * Get JVMD Engine Active threads total CPU utilization
   * in seconds.
   */
  public static String getJVMDEngineThreadsTotalCpuUtilizationInSec() {
    long[] threadIdsArr = JVMDEngineThreadUtil.getJVMDEngineRunningThreadsIds();
    long cpuU = 0;

    try {
      int cnt = 0;
      for ( long thrId : threadIdsArr )
          cpuU = cpuU + tb.getThreadCpuTime(thrId);

      log.debug("JVMD Engine Active Threads Utilization = " + cpuU);
    } catch (Exception exp) {
      log.error("Failed to get JVMD Engine Threads CPU utilization, exception : " +
                exp.getMessage());
    }
    // Converts nanoseconds to seconds, e.g. 2,500,000,000 ns gives "2.50".
    return String.format(DBL_FMT, (double)(1.0 * cpuU / (1000.0 * 1000.0 * 1000.0)));
  }

  /**
   * Get JVMD Engine Active Threads memory utilization per min
   */
  public static String getJVMDEngineThreadsTotalMemoryUtilizationPerMin() {
    try {
      if ( memUtilizationMethodID == null )
        setMemUtilizationMethodID();

      long[] threadIdsArr =
        JVMDEngineThreadUtil.getJVMDEngineRunningThreadsIds();

      // With no matching threads or no handle, it returns "0" without invoking anything.
      if ( threadIdsArr == null ||
           threadIdsArr.length == 0 ||
           memUtilizationMethodID == null ) {
        log.error("JVMD Engine Thread Ids or Memory Method id is null");
        return "0";
      }

      // The returned array holds one byte count per id, in the same order as threadIdsArr.
      long[] memU =
        (long[])memUtilizationMethodID.invoke(tb,
                                              new Object[] { threadIdsArr });


      long memoryU = 0;
      for ( int i = 0; i < memU.length; i++ )
        memoryU = memoryU + memU[i];

      double duration = getDuration(); // in mintute
      // Uses decimal megabytes, e.g. 5,000,000 bytes gives 5.0.
      double totalMemInMB = memoryU / (1000.0 * 1000.0);
      // The total is divided only after the first minute, so a fraction of a minute cannot inflate
      // the rate; e.g. 30 MB after 3 minutes gives "10.00", but after 0.5 minutes it gives
      // "30.00".
      double rate = (duration > 1) ? (totalMemInMB / duration) : totalMemInMB;

      return String.format(DBL_FMT, rate);
    } catch (Exception exp) {
      log.error("Exception while getting JVMD Engine threads memory utilization : " +
                exp.getMessage());
      log.debug("Marking All Threads CPU utilization support flag to false");
      // failed to get the threads stats, mark all threads CPU support to false
      isAllhreadCpuTimeSupported = false;
    }

    return "0";
  }

  private static final double _ONE_MINTUTE_ = 60 * 1000.0;

  private static double getDuration() {
    // Wall-clock minutes since engineStartTime, e.g. 90,000 ms elapsed gives 1.5.
    return (new Date().getTime() - engineStartTime) / _ONE_MINTUTE_ ;
  }
}
