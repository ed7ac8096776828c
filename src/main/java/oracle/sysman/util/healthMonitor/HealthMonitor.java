/*
 * Watchdog for registered tasks. It keeps them in a set ordered by due time and, on a work-manager
 * thread, waits for the earliest due time. When a task's deadline passes without a ping, it calls
 * that task's violation callback. Callers register, ping and deregister through static methods
 * that forward to one singleton; pings are staged in a map under the ping lock and folded into the
 * set by the worker, which holds the run lock while it waits so registrations can wake it. The
 * static restart path runs configured diagnostic commands, then a daemon thread that writes the
 * errant thread's stack, profiler output, captured thread dumps and a repository session report
 * under the sysman log folder. It waits at most 90 seconds for that thread, appends the message to
 * emctl.msg and halts the JVM; stop-file helpers record and detect a container's deliberate stop.
 */
package oracle.sysman.util.healthMonitor;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.TreeSet;

import javax.servlet.ServletContext;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sysman.core.common.server.Server;
import oracle.sysman.core.common.util.ProfileRegistration;
import oracle.sysman.core.common.util.Profiler;
import oracle.sysman.core.common.workmanager.Work;
import oracle.sysman.core.common.workmanager.WorkManager;
import oracle.sysman.emInternalSDK.util.EMFileUtil;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.emd.dtd.ScheduleComputer;
import oracle.sysman.emSDK.svc.Service;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emdrep.ping.ProcessExecutor;
import oracle.sysman.util.jdbc.EMConnection;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.threadPoolManager.ThreadPoolManager;

import org.apache.log4j.Category;

public class HealthMonitor extends Work implements Service
{

  /**
   * If OMS encounters a > ORA-4061, ORA-4068, no point retrying -- DIE NOW
   * */
  public final static int ORA_INVALID_PKG_STATE_ERR = 4061;
  public final static int ORA_DISCARDED_PKG_STATE_ERR = 4068;
  public final static String INVALID_PKG_STATE_ERR_MSG = "Existing state of packages has been discarded / invalidated. Bouncing OMS";
  
  /**
   * PL/SQL block that, in the session of the connection running it, requests a hang-analysis trace
   * at level 4 and then a system-state trace at level 2; reposDump executes it and commits.
   */
  public final static String REPOS_SYSTEM_STATE_DUMP_SQL = "begin execute immediate 'alter session set events ''immediate trace name hanganalyze level 4'''; execute immediate 'alter session set events ''immediate trace name systemstate level 2'''; end; ";
  /**
   * Shared formatter for the diagnostics file name prefix; the pattern yields six
   * underscore-joined fields from year down to second, and getFileNamePrefix applies it only while
   * its cache is empty.
   */
  private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");

  private static final Category m_log = Category.getInstance(HealthMonitor.class);
  private HashMap m_pingRequest = null; // TaskRegistration -> Due time map.
  /**
   * Registered tasks ordered by RegnDueTimeComparator, so first() is the next to expire. A
   * member's due time must not change while it sits in the set, which is why every due-time update
   * below removes the task, changes it and re-adds it.
   */
  private TreeSet<TaskRegistration> m_taskQueue = null;
  private HashMap m_taskCreatorThreads = null; // [TaskRegistration (key), Thread (value)] pair

  /**
   * Read and set under m_runLockObj, so only the first start_ submits the work.
   */
  private boolean m_started = false;
  /**
   * Volatile because stop_ sets it from another thread without a lock; doWork checks it at the top
   * of each pass and again after each wait.
   */
  private volatile boolean m_stopped = false;

  /**
   * Set by start(ServletContext, String); start overloads without a context leave the last value.
   * It is used to find ConfigManager and the ConnectionService for diagnostics.
   */
  private static ServletContext m_context = null;
  /**
   * Created when the class loads; every static entry point forwards to this one instance.
   */
  private static HealthMonitor s_instance = new HealthMonitor();
  /**
   * m_pingLockObj guards m_pingRequest and also wraps pingAllTask and expiry handling;
   * m_runLockObj guards the queue, m_taskCreatorThreads and m_started, and is the monitor the
   * worker waits on.
   */
  private Object m_pingLockObj, m_runLockObj;
  /**
   * Due time of the queue head as last seen by doWork, starting at Long.MAX_VALUE; registerTask_
   * compares against it to decide whether to wake the worker.
   */
  private long m_dueTime = Long.MAX_VALUE; // when is next task due ?
  private static String m_threadName = null;
  /**
   * Set by doWork only while an expired task's callback runs, then cleared;
   * getErrantTaskStackTrace reads it, so a restart started from inside the callback can dump the
   * thread that registered the task.
   */
  private static Thread m_errantTaskThread = null;
  /**
   * Violation callback of the expiring task, held for the same window; executeQuery reads session
   * details from it when it implements IConnectionDetails.
   */
  private static Object m_ViolCb = null;

  /**
   * Profiler of the last expired task. Unlike the two fields above it is not cleared after the
   * callback, and OMSDiagnosticsThread dumps only it unless all profilers are requested.
   */
  private static Profiler m_profiler = null;
  /**
   * Standard output of the omsThread diagnostic command for the current restart; restart resets it
   * to null, executeCommand fills it, and the diagnostics thread appends it.
   */
  private static String m_diagOmsThreadDumps = null;

  long m_sleepTime = 60 * 1000, m_timeToGo = 0;

  long m_curTime;

  /* Oms Restart constants */
  public static final int RESTART_CODE = 3;
  public static final int INITIALIZATION_FAILURE = 55;
  /**
   * Exit codes reach Runtime.halt through _exit; restart adds its restart notice to the message
   * only for RESTART_CODE, so the OUT_OF_MEMORY_CODE path carries its own text instead.
   */
  public static final int OUT_OF_MEMORY_CODE = 56;
  
  /* Profiling Global Setting Cofiguration */
  public static final String DUMP_ALL_PROFILERS = "oms.profiler.dump_all_profiles";

  /**
   * Default for DUMP_ALL_PROFILERS; restart stores the property value in s_dump_all_profilers
   * before starting the diagnostics thread.
   */
  public static final boolean DEFAULT_DUMP_ALL_PROFILERS = false;
  
  public static HealthMonitor getInstance()
  {
    return s_instance;
  }

  /***
   * Pings all registered "ping-able" tasks
   */
  public void pingAllTask()
  {
    try
    {
      // Stages a fresh due time through taskPing_ for every queued task that can be pinged;
      // one-shot tasks are left alone. Any exception is only logged.
      synchronized (m_pingLockObj)
      {
        Iterator<TaskRegistration> it = m_taskQueue.iterator();
        TaskRegistration task = null;

        while (it.hasNext())
        {
          task = it.next();
          if (task.isIterTask())
            taskPing_(task);
        }
      }
    }
    catch (Exception ex)
    {
      m_log.warn("Exception is pingAllTask " + ex);
    }
  }

  /****************************************************************************
   * 
   * <pre>
   * Static Interface to the HealthMonitor
   * 
   * Register a new task.
   * @param duration                           - Time allowed for the task
   * @param iterTask                           - true if caller can ping the REAPER
   * @return TaskRegistration                  - Information about the task.
   * </pre>
   */
  public static TaskRegistration registerTask(int duration, boolean iterTask, TaskCallback onViolCb)
  {
    // Passing null for useGrace leaves grace to TaskRegistration's own default, whereas
    // registerTaskNoGrace passes false.
    return getInstance().registerTask_(duration, iterTask, onViolCb, null);
  }

  /****************************************************************************
   * 
   * <pre>
   * Static Interface to the HealthMonitor
   * 
   * Register a new task. Does not permit grace period provision .
   * @param duration                           - Time allowed for the task
   * @param iterTask                           - true if caller can ping the REAPER
   * @return TaskRegistration                  - Information about the task.
   * </pre>
   */
  public static TaskRegistration registerTaskNoGrace(int duration, boolean iterTask,
                                                     TaskCallback onViolCb)
  {
    return getInstance().registerTask_(duration, iterTask, onViolCb, false);
  }

  /******************************************************************************
   * 
   * <pre>
   * Static interface to the HealthMonitor.
   * 
   * Deregister a task.
   * @param regn                               - Task Registration.                                
   * </pre>
   */
  public static void deregisterTask(TaskRegistration regn)
  {
    getInstance().deregisterTask_(regn);
  }

  /******************************************************************************
   * 
   * <pre>
   * Static interface to the HealthMonitor
   * 
   * Ping a task.
   * @param regn                               - Task Registration.                              
   * </pre>
   */
  public static void taskPing(TaskRegistration regn)
  {
    getInstance().taskPing_(regn);
  }

  /****************************************************************************
   * 
   * <pre>
   * Starts the health monitor.
   * 
   * @param context                     - Servlet context
   * @param name                        - Name to be used
   * </pre>
   */
  public static void start(ServletContext context, String name)
  {
    m_context = context;
    start(name);
  }

  /****************************************************************************
   * 
   * <pre>
   * Starts the health monitor.
   * 
   * @param context                     - Servlet context
   * </pre>
   */
  public static void start(ServletContext context)
  {
    start(context, null);
  }

  /****************************************************************************
   * 
   * <pre>
   * Start the Watchdog thread.
   * 
   * @param name                             - Not used.
   * </pre>
   */
  public static void start(String name)
  {
    // The name argument is ignored; a second start only logs, because start_ checks m_started.
    getInstance().start_();
  }

  /****************************************************************************
   * 
   * <pre>
   * Start the Watchdog thread.
   * </pre>
   */
  public static void start()
  {
    start((String) null);
  }

  /****************************************************************************
   * 
   * <pre>
   * Stop the health monitor thread.
   * </pre>
   */
  public static void stop()
  {
    getInstance().stop_();
  }

  private HealthMonitor()
  {
    super("HealthMonitor", false);

    m_pingRequest = new HashMap();
    // Ties in due time fall back to task id, so two tasks due in the same millisecond both stay in
    // the set.
    m_taskQueue = new TreeSet(new RegnDueTimeComparator());
    m_taskCreatorThreads = new HashMap();
    m_pingLockObj = new Object();
    m_runLockObj = new Object();
  }

  private void start_()
  {
    synchronized (m_runLockObj)
    {
      if (!m_started)
      {
        // Submits this Work, whose doWork loop then runs on a work-manager thread.
        WorkManager.getSystemWorkManager().submit(this);
        m_started = true;
      }
      if (m_log.isInfoEnabled())
        m_log.info("Health monitor started");
    }
  }

  private void stop_()
  {
    // Only sets the flag and cancels the work; a worker blocked in wait sees the flag once its
    // wait returns.
    m_stopped = true;
    cancel(false);
    if (m_log.isInfoEnabled())
      m_log.info("Health monitor stopped");
  }

  /***************************************************************************** 
   * 
   * <pre>
   * Health Monitor thread.
   *
   */
  public void doWork()
  {
    /*
     * wait For Timer is true if the thread has been asked to wait for the timer to 
     * reach the current due time.
     */
    boolean waitForTimer = false;
    // Wait length in milliseconds, chosen by the previous pass and used at the top of the next
    // one.
    long sleepTime = Long.MAX_VALUE; // millisecs

    /*
     * Current iteration task.
     */
    TaskRegistration regn = null;
    HashMap copy = null;

    while (!m_stopped)
    {

      // The run lock is held for the whole pass and released only inside wait, so registrations,
      // deregistrations and one-shot pings run while the worker waits.
      synchronized (m_runLockObj)
      {
        if (waitForTimer)
        {
          try
          {
            if (m_log.isInfoEnabled())
              m_log.info("HealthMonitor : sleeping for " + sleepTime + " msecs for task "
                         + regn);
            // Wakes at the timeout or on notifyAll from registerTask_; pings do not notify, so a
            // staged ping takes effect only on the next pass. Example: head due at 10000 and now
            // 9400 gives a 600 ms wait, cut short only by a registration due at or before 10000.
            m_runLockObj.wait(sleepTime);
          }
          catch (InterruptedException e)
          {

          }
        }

        if (!m_stopped)
        {
          // With no tasks the worker waits Long.MAX_VALUE milliseconds, in effect until a
          // registration notifies it.
          if (m_taskQueue.isEmpty())
          {
            sleepTime = Long.MAX_VALUE;
            waitForTimer = true;
            continue;
          }

          /*
           * Check to see if there has been any new registrations
           * or recent pings.
           */
          synchronized (m_pingLockObj)
          {
            // Swaps in an empty map under the ping lock, so callers keep staging pings while this
            // pass applies the ones taken. The head is picked only after they are applied, so a
            // ping that arrives before the deadline saves the task.
            copy = m_pingRequest;
            m_pingRequest = new HashMap();
          }

          /*
           * Set new Due Time
           */
          if (copy != null && copy.size() > 0)
          {
            Iterator it = copy.keySet().iterator();
            long dueTime = 0;
            TaskRegistration tg = null;

            while (it.hasNext())
            {
              tg = (TaskRegistration) it.next();
              dueTime = ((Long) copy.get(tg)).longValue();
              // Remove, reset, re-add: changing the due time in place would leave the task at a
              // stale position in the sorted set.
              m_taskQueue.remove(tg);
              tg.setDueTime(dueTime);
              m_taskQueue.add(tg);
            }
          }

          long curTime = ScheduleComputer.getCurTime();

          /* 
           * Check if any task has expired.
           */
          regn = m_taskQueue.first();
          m_dueTime = regn.getDueTime();

          // Zero or negative means the head has expired; e.g. due 9000 at now 9400 gives -400.
          long timeToGo = regn.getDueTime() - curTime;

          sleepTime = timeToGo;
          if (timeToGo <= 0)
          {
            waitForTimer = false;
            synchronized (m_pingLockObj)
            {
              /*
               * Check if grace needs to be provided before deciding that
               * task took too long.
               */
              if (regn.isGraceRequired() && !regn.isGraceGiven())
              {
                m_taskQueue.remove(regn);
                regn.setDueTime();
                regn.setGraceGiven(true);
                m_taskQueue.add(regn);
                sleepTime = 1; // millisecs
                if (m_log.isInfoEnabled())
                {
                  m_log.info("Grace given to task " + regn);
                }
                continue;
              }
              m_log.warn("HealthMonitor : Found errant task : " + regn);
              // Published in statics only for the callback's duration, so a restart started from
              // pingPastDue can report the registering thread, the callback's session details and
              // the task's profiler.
              m_errantTaskThread = (Thread) m_taskCreatorThreads.get(regn);
              m_ViolCb = regn.getViolCb();
              m_profiler = regn.getProfiler();
              // The callback's result decides the task's fate: below zero drops it, zero
              // recomputes its deadline with setDueTime(), and a positive value goes to
              // advanceDueTime.
              int retVal = regn.getViolCb().pingPastDue();
              m_errantTaskThread = null;
              m_ViolCb = null;
              if (retVal < 0)
              {
                /* 
                 * Remove the task for good.
                 */
                m_taskQueue.remove(regn);
                // Also drops any ping staged while the callback ran, so it cannot re-add the task
                // on the next pass.
                m_pingRequest.remove(regn);
                m_taskCreatorThreads.remove(regn);
              }
              else
              {
                m_taskQueue.remove(regn);
                // A ping staged during the callback is discarded; the new deadline comes from the
                // callback's result instead.
                m_pingRequest.remove(regn);
                if (retVal == 0)
                  regn.setDueTime();
                else
                  regn.advanceDueTime(retVal);
                m_taskQueue.add(regn);
              }
            }
            // Loops without waiting, so the next head is checked at once.
            continue;
          }
          else
          { // timeToGo > 0
            // Not yet due: the next pass waits exactly timeToGo milliseconds.
            waitForTimer = true;
            continue;
          }
        }
        // Reached only when m_stopped became true while waiting; ends the work.
        return;
      }
    }
  }

  /****************************************************************************
   * 
   * <pre>
   * Registers a new task
   * 
   * @param duration               Time allowed for the task
   * @param iterTask               true if this task can be pinged
   * @param onViolCb               Callback
   * @param useGrace               Should grace be given once the task exceeds its deadline
   * @return
   * </pre>
   */
  private TaskRegistration registerTask_(int duration, boolean iterTask,
                                         TaskCallback onViolCb, Boolean useGrace)
  {
    TaskRegistration regn = new TaskRegistration(duration, iterTask, onViolCb, useGrace);
    synchronized (m_runLockObj)
    {
      m_taskQueue.add(regn);
      // The registering thread is remembered so that an expiry can dump its stack.
      m_taskCreatorThreads.put(regn, Thread.currentThread());
      // Wakes the worker only if the set was empty or this task is due no later than the head
      // being waited on. Example: while waiting for 10000, a task due at 8000 notifies, while one
      // due at 12000 does not and is seen when the wait ends.
      if (m_taskQueue.size() == 1 || regn.getDueTime() <= m_dueTime)
      {
        m_runLockObj.notifyAll();
      }
    }
    if (m_log.isInfoEnabled())
    {
      m_log.info("HealthMonitor : Registered task : " + regn);
    }
    return regn;
  }

  /*****************************************************************************
   * 
   * <pre>
   * Deregisters a task
   * 
   * param regn                      Task registration
   * </pre>
   */
  private void deregisterTask_(TaskRegistration regn)
  {
    synchronized (m_runLockObj)
    {
      m_taskQueue.remove(regn);
      m_taskCreatorThreads.remove(regn);

      // Remove the profiler object
      regn.removeProfiler();
    }

    synchronized (m_pingLockObj)
    {
      // The staged ping is removed too; otherwise doWork would put the task back into the queue
      // when it applies pending pings.
      m_pingRequest.remove(regn);
    }

    if (m_log.isInfoEnabled())
    {
      m_log.info("HealthMonitor : Deregistered task : " + regn);
    }
  }

  /******************************************************************************
   *
   * <pre>
   * Pings a Task
   * 
   * regn Task registration
   * </pre>
   */
  private void taskPing_(TaskRegistration regn)
  {
    if (m_log.isInfoEnabled())
      m_log.info("HealthMonitor : Ping task : " + regn);
    // For a one-shot task a ping means completion: it leaves the queue, the creator map and the
    // staged pings.
    if (!regn.isIterTask())
    {
      synchronized (m_runLockObj)
      {
        m_taskQueue.remove(regn);
        m_taskCreatorThreads.remove(regn);
      }

      synchronized (m_pingLockObj)
      {
        m_pingRequest.remove(regn);
      }
    }
    else
    {
      synchronized (m_pingLockObj)
      {
        // An iterative ping re-arms grace and stages calculateDueTime() as the new deadline;
        // doWork moves the task on its next pass.
        regn.setGraceGiven(false);
        m_pingRequest.put(regn, new Long(regn.calculateDueTime()));
      }
    }

    if (m_log.isInfoEnabled())
      m_log.info("HealthMonitor : Ping task done : " + regn);
  }

  /**
   * Set from DUMP_ALL_PROFILERS on each restart; when true the diagnostics thread dumps every
   * profiler.
   */
  public static boolean s_dump_all_profilers = false;
  
  /**
   * Monitor that restart waits on with a timeout and that OMSDiagnosticsThread notifies when it
   * finishes.
   */
  private static Object m_OMSDiagNotifierWaitObj = new Object();
  
  /********************************************************************************
   * 
   * <pre>
   * Restart oms
   * 
   * @param module                Thread Group Name
   * @param errMsg                Error message to be logged in the emctl.msg file
   * </pre>
   */
  public synchronized static void restart(String module, String errMsg)
  {
    restart(module, errMsg, RESTART_CODE);
  }
  
  /**
   * Cached timestamp prefix, formatted on first use, shared by the .msg and .html diagnostics
   * files.
   */
  private static String m_dateFmt = null;
   
  /**
   * Comma-separated module names whose diagnostics run at restart; for each module,
   * em.oms.dumpModules.<module>.command and .timeout (seconds) are read, the latter falling back
   * to defaultTimeout.
   */
  private static final String OMS_DIAG_MODULES = "em.oms.dumpModules";
  private static final String OMS_DIAG_MODULE_OMSTHREAD = "omsThread";
  private static final int OMS_DIAG_MODULES_DEFAULT_TIMEOUT_VALUE = 240;
  private static final String OMS_DIAG_MODULES_TIMEOUT = "timeout";
  private static final String OMS_DIAG_MODULES_DEFAULT_TIMEOUT = OMS_DIAG_MODULES + "." + "defaultTimeout";
  
  /**
   * Formats the current time only while the cache is null, then returns the cached string.
   */
  private static String getFileNamePrefix() {
    if (null == m_dateFmt)  m_dateFmt = sdf.format(new Date());
    return m_dateFmt;
  }

  /**************************************************************************
   * 
   * <pre>
   * Collects diagnostics and restarts the OMS.
   * 
   * @param module                Thread Group Name
   * @param errMsg                Error message to be logged in the emctl.msg file
   * </pre>
   */
  public synchronized static void restart(String module, String errMsg, int retCode)
  {
    // restart could get invoked from multiple places. Log this decision to the below file. 
    HealthMonitorDataFile.createNewRestartEntry(module + "," + errMsg);
    // The request is handed to HealthMonitorDataFile before this check, so it is recorded even
    // when an ongoing shutdown makes restart return without halting.
    if (Server.getServerState() == Server.STATE.SHUTDOWN_IN_PROGRESS)
    {
      return;
    }
    String errMsgFile = "", message = "";
    String now = NLSUtil.getFormattedDate(Locale.getDefault(), new Date());

    // Example: module omsThread with errMsg "x" gives "HealthMonitor <formatted date> omsThread
    // error: x" and a newline.
    message = "HealthMonitor "+ now + " " + module + " error: " + errMsg + "\n";
    // Add specific message to indicate that the OMS is being restarted.
    if(retCode == RESTART_CODE)
    {
      ConfigManager.getInstance();
      StringBuffer msg = new StringBuffer(message);
      msg.append("Critical error err="+retCode+" detected in module "+module+"\n");
      msg.append("OMS will be restarted. A full thread dump will be generated in the log file \n");
      msg.append(ConfigManager.getServerLogFile() + "\n");
      msg.append("to help Oracle Support analyse the problem. \n");
      message = msg.toString();
    }

    /*
     * Execute Diagnostic Commands
     */
    m_diagOmsThreadDumps = null;
    // Runs first so the omsThread command's output is in m_diagOmsThreadDumps before the
    // diagnostics thread reads it.
    executeDiagnosticCommands();
    
    /*
     *  dump_all_profilers property check
     */
    ConfigManager mgr = ConfigManager.getInstance();
    s_dump_all_profilers = mgr.getBooleanProperty(DUMP_ALL_PROFILERS, DEFAULT_DUMP_ALL_PROFILERS);
    
    try {
      // The lock is taken before the thread starts and released only by wait, so the thread's
      // notifyAll cannot fire before the wait begins. The wait ends on that notify or after 90
      // seconds, whichever comes first; as a daemon the thread cannot keep the JVM alive.
      synchronized(m_OMSDiagNotifierWaitObj) {
        Thread omsDiagnotifier = new OMSDiagnosticsThread(retCode, module, message);
        omsDiagnotifier.setDaemon(true);
        omsDiagnotifier.start();
        m_log.debug("HealthMonitor: Waiting for OMS Diagnostics to complete. Maximum wait for 90 sec.");
        m_OMSDiagNotifierWaitObj.wait(90 * 1000);          
      }  
    } catch (InterruptedException ie){}
    
    // The message is logged and appended to sysman/log/emctl.msg before the halt.
    m_log.error(message);
    errMsgFile = ConfigManager.getSysmanDir() + EMFileUtil.NATIVE_FILE_SEPARATOR + "log"
                 + EMFileUtil.NATIVE_FILE_SEPARATOR + "emctl.msg";
    writeMsg(errMsgFile, message);

    // Halts without returning unless the profiling property is set.
    _exit(retCode);
  }
  
  /**
   * Returns null when no errant thread is recorded. Otherwise it returns a header and either the
   * thread's name, priority, id, state and stack, or a not-alive note. It clears the field, so the
   * trace is reported only once.
   */
  private static StringBuffer getErrantTaskStackTrace(String module) {
    StringBuffer msgBuf = null;
    if (null != m_errantTaskThread) {
      msgBuf = new StringBuffer();
      msgBuf.append("\nHealthMonitor determined that below " + module
                    + " thread caused restart\n");
      if (m_errantTaskThread.isAlive())
      {
        msgBuf.append("\nErrant Task Thread Dump below:\n");
        msgBuf.append("\n" + m_errantTaskThread.getName() + " prio="
                      + m_errantTaskThread.getPriority() + " id=" + m_errantTaskThread.getId()
                      + " state=" + m_errantTaskThread.getState() + "\n");
        StackTraceElement[] st = m_errantTaskThread.getStackTrace();
        for (int l = 0; l < st.length; l++)
        {
          msgBuf.append(st[l] + "\n");
        }
      }
      else
      {
        msgBuf.append("Thread " + m_errantTaskThread.getName() + " is Not alive!!!\n");
      }
      m_errantTaskThread = null;
    }
    return msgBuf;
  }
  
  public synchronized static void restartOnOutOfMemory(String module)
  {
   
    String errMsg = "\nRestarting OMS due to out of memory condition. \n";
    ConfigManager.getInstance();
    // The java.vendor property selects which instruction text is added; a missing vendor gets the
    // JVM-flag instructions.
    String vendor = System.getProperty("java.vendor"); 
    String domainDir = ConfigManager.getDomainDir();
    
    /*
     * If IBM JVM, heap dumps produced (default) so no need for outofmemoryError
     * flag
     */
    if ((vendor != null) && (vendor.indexOf("IBM") != -1))
    {
      StringBuffer msg = new StringBuffer(errMsg);

      msg.append("Java heap dumps generated in " + domainDir + "\n");
      msg.append("directory can help Oracle Support diagnose this problem. \n");
      msg.append("Please consult My Oracle Support Note 794165.1 for instructions.");
      errMsg = msg.toString();
    }
    /*
     * Other JVMs need the outofmemoryError flag added to produce heap dumps
     */
    else
    {
      StringBuffer msg = new StringBuffer(errMsg);

      /* Put instructions to interested users */
      msg.append("Enabling java heap dumps will help Oracle Support diagnose\n");
      msg.append("this further. Java heap dumps can be enabled by adding\n");
      msg.append("-XX:+HeapDumpOnOutOfMemoryError to JVM startup options\n");
      msg.append("via the WLS administration server console or in ");
      msg.append(domainDir + EMFileUtil.NATIVE_FILE_SEPARATOR + "bin" + EMFileUtil.NATIVE_FILE_SEPARATOR
                 + "startEMServer.[sh|cmd] file. \n");
      msg.append("Heap dumps are generated by default in " +domainDir+ ", \n");
      msg.append("and an alternate location can be specified by using the \n");
      msg.append("-XX:HeapDumpPath=<path> JVM startup option. \n");
      msg
                        .append("Please consult My Oracle Support Note 794165.1 for detailed instructions.");

      errMsg = msg.toString();
    }
    
    try
    {
      // The finally halts with OUT_OF_MEMORY_CODE even when restart throws or returns early during
      // shutdown; the catch's return does not skip it.
      restart( module, errMsg, OUT_OF_MEMORY_CODE );
    }
    catch (Throwable e) 
    {
    	return;
    }
    finally
    {
      _exit(OUT_OF_MEMORY_CODE);
    }
    
  }

  private static void _exit(int exitCode)
  {
    // When the system property oracle.sysman.profiling is true nothing is halted and the caller
    // carries on.
    if (Boolean.getBoolean("oracle.sysman.profiling")) return;
    if (m_log.isDebugEnabled())
    {
      Exception ex = new Exception("Restart OMS, exit code = " + exitCode);
      m_log.debug(ex, ex);
    }
    // halt skips shutdown hooks and ends the process at once with exitCode.
    Runtime.getRuntime().halt(exitCode);
  }
  
  private static void executeDiagnosticCommands() {
    
      boolean diagCommSuccess = false;
      
      try{
        ConfigManager mgr = ConfigManager.getInstance(m_context);
        // See which all modules have been configured for diagnostics at the time of SHUTDOWN
        String diagModules = mgr.getProperty(OMS_DIAG_MODULES);
        // Also see what is the configured timeout value, if any.
        int defaultTimeout = mgr.getIntProperty(OMS_DIAG_MODULES_DEFAULT_TIMEOUT, OMS_DIAG_MODULES_DEFAULT_TIMEOUT_VALUE );

        if(m_log.isDebugEnabled())
        m_log.debug("HealthMonitor :  OMS_DIAG_MODULES =" + diagModules );
  
        String module = null;
        String command = null;
        int timeout = 0;
        
      // If Diagnostic commands have been configured to be dumped out at the time of restart
        if(diagModules != null && diagModules.length()> 0){
        // Create a tokenizer to find out which all commands have been configured.
        StringTokenizer st = new StringTokenizer(diagModules, ",");
        while(st.hasMoreTokens()) {
          module = st.nextToken();
          if(module != null) {
            // Find command and timeout corresponding to the modules.
            command = getCommandString(module, mgr);
            if(command != null && command.length() > 0)
            {
              // Timeout in seconds; 240 unless a module or default timeout is configured.
              timeout =  mgr.getIntProperty(OMS_DIAG_MODULES + "." + module + "."  + OMS_DIAG_MODULES_TIMEOUT,  defaultTimeout);
            }
            else
            {
              // Modules yielding no command (repos, reposSysState, or one with no configured
              // command) are skipped.
              continue;
            }
            // execute diagnostic command
            executeCommand(command, timeout, module);
          }
        }
      }
      diagCommSuccess = true;
      } catch (Throwable t) {
        // Any Throwable is logged, not rethrown, so restart always goes on to its diagnostics
        // thread.
        m_log.error("HealthMonitor : Exception in executing executeDiagnosticCommands.", t);
        diagCommSuccess = true;
      } finally {
        if(!diagCommSuccess) {
          m_log.error("HealthMonitor :  Diagnostic commands execution un-successful");
        } else {
          if(m_log.isInfoEnabled())
        m_log.info("HealthMonitor : Diagnostic commands execution successful");
      }
      }
      
  }
  
  private static String getCommandString(String module, ConfigManager mgr) {
    
    String OMS_DIAG_MODULE_REPOS = "repos";
    String OMS_DIAG_MODULE_REPOS_SYS_STATE = "reposSysState";
    String OMS_DIAG_MODULES_COMMAND = "command";
    
    String command = null;
    
    /** If the module being looked at is OMS Thread or Repository, get the
     * commands specifically for them.
     *  For any other module, get the corresponding command from the config properties.
     */
    if( module.equals(OMS_DIAG_MODULE_OMSTHREAD)) {
      // omsThread runs the emctl script under the ORACLE_HOME system property.
      String emctl_path = getEmctlPath();
      command = emctl_path + " dump omsthread";
    } else if(module.equals(OMS_DIAG_MODULE_REPOS)){
      command = null; // no command for the repository module
    } else if(module.equals(OMS_DIAG_MODULE_REPOS_SYS_STATE)) {
      // reposSysState does its work here and then reports no command to run.
      reposDump();
      command = null;
    } else {
      // Any other module: em.oms.dumpModules.<module>.command, null when unset.
      command = mgr.getProperty(OMS_DIAG_MODULES + "." + module + "."  + OMS_DIAG_MODULES_COMMAND);      
    }
    return command;
  }
  
  private static String getEmctlPath() {
    // Example: ORACLE_HOME=/u01/oh gives /u01/oh/bin/emctl; an os.name starting with "windows", in
    // any case, selects emctl.bat instead.
    return System.getProperty("ORACLE_HOME") + EMFileUtil.NATIVE_FILE_SEPARATOR + "bin" + EMFileUtil.NATIVE_FILE_SEPARATOR + (System.getProperty("os.name").toLowerCase().startsWith("windows")?"emctl.bat":"emctl");
  }
  
  private static void executeCommand(String command, int timeout, String module) {
    
    // The timeout is converted from seconds to milliseconds: the default 240 becomes 240000, and a
    // tenth of that, 24000, is passed as the last execute argument.
    ProcessExecutor pe = new ProcessExecutor();
    ProcessExecutor.ProcessExecutionResult result = null;
    boolean cmdSuccess = false;
    // convert Timeout from seconds to msec.
    timeout = timeout*1000;
    try{
      String now = NLSUtil.getFormattedDate(Locale.getDefault(), new Date());
      String message = "HealthMonitor : Executing diagnostic command for module " + module + ". " + now + "\n";
      if(m_log.isDebugEnabled()) 
        m_log.debug(message);
      // The thread dump is also announced at error level and on stderr, so it shows in the server
      // output.
      if( module.equals(OMS_DIAG_MODULE_OMSTHREAD))
        {
        m_log.error(message);
        System.err.println(message);
      }  
        
        String[] cmdArray = getCommandArray(command);
        // A fresh two-thread pool is built for every command.
        ThreadPoolManager dumpThreadPool = new ThreadPoolManager("HealthMonitor.OMSThreadDumper", 2, 2);
        result = pe.execute(cmdArray, null, null, dumpThreadPool, "OMS Thread Dumper", timeout, timeout/10L);
      // Any stderr output counts as failure: cmdSuccess stays false and the finally logs it.
      if (result != null && result.m_error != null && result.m_error.length > 0) {
        m_log.error("HealthMonitor : Error in executing  diagnostic command for module " + module + ": " + new String(result.m_error));
      } else {
        // Only the emctl thread-dump command keeps its stdout, for OMSDiagnosticsThread to append;
        // the end of the command is matched case-insensitively.
        if((command != null) && (command.toLowerCase().endsWith("emctl dump omsthread") ||
                      command.toLowerCase().endsWith("emctl.bat dump omsthread"))) {
        
        if(result!= null && result.m_output != null && result.m_output.length > 0) {
          System.out.println("HealthMonitor: Output of " + command + " for module " + module + " : ");
          m_diagOmsThreadDumps = new String(result.m_output);
          System.out.println(m_diagOmsThreadDumps);
          m_log.debug("HealthMonitor: Executed " + command + " successfully");
        } else {
          System.out.println("HealthMonitor: Command " + command + " for module " + module + " is producing an  empty result.");
          m_log.warn("HealthMonitor: Command " + command + " for module " + module + " is producing an  empty result.");
        }
        }
        cmdSuccess = true;
      }
    } catch (Throwable t) {
      m_log.error("HealthMonitor : Exception in executing  diagnostic command for module " + module + ". ", t);
    } finally {
      if(!cmdSuccess) {
        m_log.error("HealthMonitor : Diagnostic command execution for module " + module + " un-successful");
      } else {
        if(m_log.isInfoEnabled())
          m_log.info("HealthMonitor : Diagnostic command execution for module " + module + " successful");
      }
    }
    
  }
  
  private static String[] getCommandArray(String command) {
    
    String COMMAND_ARGS_SEP = " ";
    ArrayList commArray = new ArrayList();
    StringTokenizer st = new StringTokenizer(command, COMMAND_ARGS_SEP);
    while (st.hasMoreTokens()) { 
      commArray.add(st.nextToken()); 
    }
    return (String[])commArray.toArray(new String[commArray.size()]);
  }
  
  private static void writeMsg(String errMsgFile, String message) {
    FileWriter writer = null;
    try
    {
      // Opens in append mode; failures to open, write or close are logged and never thrown, so
      // restart still reaches its halt.
      writer = new FileWriter(errMsgFile, true);
      writer.write(message + "\n");
    }
    catch (Exception e)
    {
      m_log.error("Error " + e.getMessage() + "\n    writing: " + message + "\n   to "
                  + errMsgFile);
    }
    finally
    {
      try
      {
        if (writer != null)
          writer.close();
      }
      catch (Exception e1)
      {
        m_log.error("Could not close " + errMsgFile + ". Error=" + e1.getMessage(), e1);
      }
      writer = null;
    }
  }
  
  /**
   * Writes the repository session report to sysman/log/repo_dump_<prefix>.html, overwriting any
   * earlier one; returns quietly when no system connection is available.
   */
  public static void dumpRepositoryInfo(String dateFmt, String module) {
    Connection conn = null;
    FileWriter fos = null;
    try {
      conn = getConnection();
	  if (conn == null) {
        m_log.debug("Connection is null, returing from dumpRepositoryInfo");
 	    return;
      }
      String repoDumpFile = ConfigManager.getSysmanDir() + EMFileUtil.NATIVE_FILE_SEPARATOR + "log"
                            + EMFileUtil.NATIVE_FILE_SEPARATOR + "repo_dump_" + dateFmt + ".html";
      fos = new FileWriter(repoDumpFile, false);
      fos.write("<HTML><BODY>");
      String repoDumpSql = "BEGIN mgmt_emrepodiag.get_repo_summary(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?); END;";
      executeQuery(repoDumpSql, fos, conn, module); 
    } catch (Exception e) {
      m_log.error("Exception in dumpRepositoryInfo ", e);
    } finally {
      try {
        // The closing tags are written even when the query failed, as long as the file was opened.
        if (fos != null) {
          fos.write("</BODY></HTML>");
          fos.flush();
          fos.close();
		}
      } catch (Exception e) {
        m_log.error("Exception in dumpRepositoryInfo ", e);
      } finally {
        // The connection is closed last, after the file.
        JDBCUtil.close(conn);
      }
    }   
  }
    
  private static void executeQuery(String sqlStmt, FileWriter ios, Connection conn, String module) {
    OracleCallableStatement m_stmt = null;    
    try{
      // The call has eleven placeholders: three session identifiers in and eight cursors out.
      m_stmt = (OracleCallableStatement)conn.prepareCall(sqlStmt);
      m_stmt.clearParameters();
      String[] connDets = null;            
      // When the expired task's callback implements IConnectionDetails and returns details, they
      // are written as a table and bound in the order instance, session, serial. A value that
      // fails to parse makes all three -1.
      if(null != m_ViolCb && m_ViolCb instanceof IConnectionDetails) {
        IConnectionDetails b = (IConnectionDetails) m_ViolCb;
        connDets = b.getConnectionDetails();
        if(null != connDets) {
          StringBuffer msg = new StringBuffer();
          msg.append("<B>Details of Repository Connection Used By " + module + " Errant Task</B>");
          msg.append("<P><TABLE BORDER>");
          msg.append("<TR><TD>Instance ID:</TD><TD>" + connDets[0] + "</TD></TR>");
          msg.append("<TR><TD>Session  ID:</TD><TD>" + connDets[1] + "</TD></TR>");
          msg.append("<TR><TD>Serial   NO:</TD><TD>" + connDets[2] + "</TD></TR>");
          msg.append("</TABLE>");
          try {
        	m_stmt.setInt(1, Integer.parseInt(connDets[0]));
            m_stmt.setInt(2, Integer.parseInt(connDets[1]));
            m_stmt.setInt(3, Integer.parseInt(connDets[2]));
          } catch (Exception e) { 
            m_stmt.setInt(1, -1);
            m_stmt.setInt(2, -1);
            m_stmt.setInt(3, -1);
          }
          ios.write(msg.toString());
          ios.flush();
        }
      } else {
        // Without the interface all three identifiers are -1, and a non-null callback is also
        // logged as an error.
        if(null != m_ViolCb) {m_log.error(m_ViolCb.toString() + " does not implements IConnectionDetails interface!!!");}
        m_stmt.setInt(1, -1);
        m_stmt.setInt(2, -1);
        m_stmt.setInt(3, -1);
      }
      // Cursor positions 4 to 11 map to PrintData sections 1 to 8 through i-3; e.g. position 4
      // becomes ALL SESSIONS and position 11 SQL Currently Executing.
      for(int i=4;i<12;i++) {
        m_stmt.registerOutParameter(i, OracleTypes.CURSOR);
      }
      // The timing covers the call and the writing of all eight tables.
      long startTime = new Date().getTime();
      m_stmt.execute();
      for(int i=4;i<12;i++) {
        PrintData(m_stmt.getCursor(i), ios, i-3);
      }                          
      long endTime = new Date().getTime();                       
      ios.write("<B>Time Taken in ms:</B>"+(endTime-startTime));
      ios.write("<P><B>End of Report</B></P>"); 
      ios.flush();
    } catch (Exception e){
      m_log.error(e, e);
    } finally {
      JDBCUtil.close(m_stmt);
    }
  }
  
  /**
   * Renders one cursor as an HTML table with a caption chosen by headerIndx, column names as
   * header cells and a blank cell for each SQL null, then closes the cursor; an index outside 1 to
   * 8 gets the caption MISSING.
   */
  private static void PrintData(ResultSet rs, FileWriter ios, int headerIndx) {
    StringBuffer msg = null;
    try{
      msg = new StringBuffer("<P><TABLE BORDER>");
      String header = "";
      switch(headerIndx) {
        case 1 : header = "ALL SESSIONS";
                 break;
        case 2 : header = "BLOCKING SESSION DETAIL";
                 break;
        case 3 : header = "BLOCKED SESSION DETAIL";
                 break;
        case 4 : header = "LOCK DETAILS";
                 break;
        case 5 : header = "LOCKED OBJECTS";
                 break;
        case 6 : header = "LONG RUNNING SQL";
                 break;
        case 7 : header = "SESSION WAIT HISTORY";
                 break;
        case 8 : header = "SQL Currently Executing";
                 break;
        default: header = "MISSING";
                 break;
      }            
      msg.append("<CAPTION><B>"+header+"</B></CAPTION>");
      ResultSetMetaData rsmeta = rs.getMetaData();
      int numCols = rsmeta.getColumnCount();
      for(int i=0;i<numCols;i++) {
        msg.append("<TH>"+rsmeta.getColumnName(i+1)+"</TH>");
      }
      while(null != rs && rs.next()) {
        msg.append("<TR>");
        for(int i=0;i<numCols;i++) {          
          if(null != rs.getString(i+1)) {
            msg.append("<TD>"+rs.getString(i+1)+"</TD>");
          } else {
            msg.append("<TD>  </TD>");
          }
        }        
        msg.append("</TR>");
      }          
      msg.append("</TABLE></P>");
	  		
      ios.write(msg.toString());
      ios.flush();
    } catch (Exception e){
      m_log.error(e, e);
    } finally {
      JDBCUtil.close( rs);
    }
  }
  
  /**
   * Returns instance number, SID and session serial as strings, in the order executeQuery binds
   * them, or null when the connection throws SQLException.
   */
  public static String[] prepareConnectionDetails(EMConnection lconn) {
    String[] connDetails = null;

    try {
      connDetails = new String[3];
      connDetails[0] = String.valueOf(lconn.getInstanceNumber());
      connDetails[1] = String.valueOf(lconn.getSID());
      connDetails[2] = String.valueOf(lconn.getSessionSerialNumber());
    } catch (java.sql.SQLException exception) {
      connDetails = null;
      m_log.error(exception, exception);
    }

    return connDetails;
  }
  
  /**
   * Null when no ConnectionService is registered for m_context or the system connection fails;
   * callers must check.
   */
  private static Connection getConnection() {
    ConnectionService svc = null;
    try {
      svc = (ConnectionService) ServiceUtil.getService(m_context,
                                                       ConnectionService.class.getName());
      if (svc == null) { return null; }
      return svc.getSystemConnection();

    } catch (SQLException e) {
      if(m_log.isDebugEnabled()){
        m_log.debug("Error in : " + e.getMessage(), e);
      }
      return null;
    }
  }
  
  /**
   * Runs REPOS_SYSTEM_STATE_DUMP_SQL on a system connection and commits. A missing service or
   * connection skips the dump, SQL errors are only debug-logged, and connection and statement are
   * closed in every case.
   */
  private static void reposDump() {
    ConnectionService svc = null;
    Connection conn = null;
    CallableStatement cs = null;
    
    String now = NLSUtil.getFormattedDate(Locale.getDefault(), new Date());
    System.out.println("HealthMonitor executing repos state dump at " + now);
    try {
      svc = (ConnectionService) ServiceUtil.getService(m_context,
                                                       ConnectionService.class.getName());
	  if (svc != null) 
      {
        conn = svc.getSystemConnection();
        if (conn != null) 
        {
          cs = conn.prepareCall(REPOS_SYSTEM_STATE_DUMP_SQL);
          cs.execute();
          conn.commit();
	    } 
        else 
        {
          m_log.debug("Connection is null. Not taking repository state dump");
        }
      }
    } catch (SQLException e) {
      if(m_log.isDebugEnabled()){
        m_log.debug("Error in reposDump: " + e.getMessage(), e);
      }
      return;
    } finally {
      JDBCUtil.close(conn, cs);
    }  
  }
  

  /**
   * Orders by due time, then by getId for equal times; returning 0 only for equal ids keeps
   * distinct tasks from being merged by the TreeSet.
   */
  class RegnDueTimeComparator implements Comparator
  {
    /*
     * Compares the due time of two task registrations. 
     */
    public int compare(Object object1, Object object2)
    {
      long dt1 = ((TaskRegistration) object1).getDueTime();
      long dt2 = ((TaskRegistration) object2).getDueTime();

      if (dt1 > dt2)
        return 1;
      else if (dt1 == dt2)
      {
        // This is to allow two tasks being added 
        // with same due time.
        return ((TaskRegistration) object1).getId().compareTo(
                                                              ((TaskRegistration) object2)
                                                                      .getId());
      }
      else
        return -1;
    }

  }
  
  /**
   * Daemon thread started by restart to gather diagnostics while restart waits on
   * m_OMSDiagNotifierWaitObj.
   */
  static class OMSDiagnosticsThread extends Thread {
    
    private String module = null;
    private int retCode = 0;
    private String errMsg = null;
    
    public OMSDiagnosticsThread(){
      
    }
    
    public OMSDiagnosticsThread(int retCode, String module, String errMsg){
      this.module = module;
      this.retCode = retCode;
      this.errMsg = errMsg;
    }
    
    /**
     * Joins the restart message, errant-thread trace, profiler output and captured thread dumps
     * into sysman/log/oms_diag_info_<prefix>.msg, then writes the repository report under the same
     * prefix.
     */
    public void run(){
      
      try {
        String dateFmt = HealthMonitor.getFileNamePrefix();
        StringBuffer msgBuf = HealthMonitor.getErrantTaskStackTrace(module); 
        String errMsgFile = ConfigManager.getSysmanDir() + EMFileUtil.NATIVE_FILE_SEPARATOR + "log"
        + EMFileUtil.NATIVE_FILE_SEPARATOR + "oms_diag_info_" + dateFmt + ".msg";
        String profiledMsg = null; 
        // Every profiler is dumped when all dumps are requested or no errant-task profiler was
        // recorded; otherwise only the errant task's.
        if (HealthMonitor.s_dump_all_profilers || null == HealthMonitor.m_profiler) 
          profiledMsg = ProfileRegistration.dumpAll();
        else  
          profiledMsg = ProfileRegistration.dumpFor(HealthMonitor.m_profiler);
        String msg = errMsg + ((null != msgBuf)?msgBuf.toString():"") + ((null != profiledMsg)?profiledMsg:"") + ((null != HealthMonitor.m_diagOmsThreadDumps)?HealthMonitor.m_diagOmsThreadDumps:"");
        HealthMonitor.writeMsg(errMsgFile, msg);
        HealthMonitor.dumpRepositoryInfo(dateFmt, module);

      } catch (Throwable t) {
        m_log.error("HealthMonitor : Exception in executing OMSDiagnosticsThread.", t);
      } finally {
        // Always notifies, even after a failure, so restart stops waiting before its 90-second
        // limit.
        synchronized(m_OMSDiagNotifierWaitObj) {
          m_OMSDiagNotifierWaitObj.notifyAll();
        }
      }
    }
  }

  /**
   * The stop file of a container: a container that is stopped on purpose, or whose stop the
   * health monitor has started, leaves "CONTAINER.stop" in the log folder below the sysman
   * directory, so that the other containers of the server do not restart for its going down.
   */
  private static File getStopFile(String container)
  {
    return new File(ConfigManager.getSysmanDir() + EMFileUtil.NATIVE_FILE_SEPARATOR + "log"
                    + EMFileUtil.NATIVE_FILE_SEPARATOR + container + ".stop");
  }

  /**
   * Whether the container has its stop file.
   */
  public static boolean isStopFilePresent(String container)
  {
    // False for a null name, without touching the file system.
    return container != null && getStopFile(container).exists();
  }

  /**
   * Records that the health monitor stops the application: its stop file. A failure is logged.
   */
  public static void recordStopInit(String appName)
  {
    try
    {
      // createNewFile returns false and raises no error when the file already exists.
      getStopFile(appName).createNewFile();
    }
    catch (IOException e)
    {
      m_log.warn("HealthMonitor: could not record the stop of " + appName, e);
    }
  }

  /**
   * The name of this container's application (its container type), which the stop of its
   * container is recorded under. With checkRepository, only when the repository's failover table
   * holds the management server of the id; else, and when the table can't be read, null.
   */
  public static String checkIfRefAppNReturnAppName(long omsId, boolean checkRepository)
  {
    if (!checkRepository)
      return ConfigManager.getContainerType();
    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      // Private connection from the ConnectionService singleton, closed together with the
      // statement and result in the finally.
      conn = ConnectionService.getInstance().getPrivateConnection();
      stmt = conn.prepareStatement("SELECT 1 FROM mgmt_failover_table WHERE failover_id = ?");
      stmt.setLong(1, omsId);
      rs = stmt.executeQuery();
      // A single matching row is enough to return the container type.
      return rs.next() ? ConfigManager.getContainerType() : null;
    }
    catch (SQLException e)
    {
      m_log.warn("HealthMonitor: could not read the failover table", e);
      return null;
    }
    finally
    {
      JDBCUtil.close(conn, stmt, rs);
    }
  }

  @Override
  public void init( ServletContext context )
    throws Exception
  {
    // Service lifecycle: init starts the monitor with this context, and destroy stops it.
    start(context, null);
  }

  @Override
  public void destroy()
  {
    stop();
  }

  @Override
  public String getDiagnosticsInfo()
  {
    // No diagnostics text is offered through the Service interface.
    return null;
  }
}
