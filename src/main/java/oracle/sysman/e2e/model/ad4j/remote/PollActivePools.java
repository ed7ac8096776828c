/*
 * Starts, stops and suspends this manager's monitoring of JVM pools, and loads the system-call
 * rules used alongside it. monitorAllPools reads enabled pools with active JVMs from the admin
 * database, makes sure the writer and aggregator threads run, then starts one PoolMonitor per
 * pool; stopMonitoringAllPools tears these down. allPools holds each pool's settings and its
 * running PoolMonitor, and controlMonitoring.currStatus decides whether pools may start. Start and
 * stop paths hold the reentrant s_monitoringLock, so nested calls re-enter it. suspendManager and
 * activateManagerFromSuspension flip a suspended flag and schedule or cancel a periodic dict
 * connection probe.
 */
package oracle.sysman.e2e.model.ad4j.remote;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import oracle.sysman.e2e.model.ad4j.common.DbConnection;
import oracle.sysman.e2e.model.ad4j.common.DbDAL;
import oracle.sysman.e2e.model.ad4j.common.JamConException;
import oracle.sysman.e2e.model.ad4j.common.jamDAL;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;

public class PollActivePools {
   private static Ad4jLogger      s_logger            = Ad4jLogger.getInstance(PollActivePools.class);


   /**
    * Global system-call prefixes with every '*' stripped; replaced as a whole array by
    * updateSystemCallRules rather than edited in place, so readers see either the old or the new
    * set.
    */
   public static volatile String[]           defaultGlobalSysCalls             = null;
   /**
    * Maps a pool (target) name to its own system-call prefixes, '*' stripped; swapped for a
    * freshly built map on each reload.
    */
   public static volatile HashMap<String, List<String>> poolDefaultSysCallsMap =     new HashMap<String, List<String>>();
   /**
    * Handed to WriteMonitorData.usercalls each time monitorAllPools runs.
    */
   public static String[] defaultUserCalls          =   {"Entity_Object","View_Object","Groovy_Script","EL_Exp"};

   int numSamples = 0;
   String summaryFile = "";
   String detailsFile = "";
   boolean saveDetails,errFlag,singleThread;
   String[] requestArgs = new String[7];
   Timestamp startdate=null,enddate=null;
   int totsamples=0;
   long traceID=0;
   String[] dbParams=new String[jamDAL.dbParamNames.length];
   String dburl	= new String("");
   String clport	= new String("");
   String dbname	= new String("");
   String dbinfo = new String("");
   Hashtable dbconnCache= new Hashtable();
   /**
    * Pool name to a per-pool Hashtable holding string settings (pollInterval, pollingEnabled,
    * description, aggregation flags) and, under "pollThreadInstance", the running PoolMonitor; a
    * pool's entry survives endPoolMonitoring and is dropped only by a full stop.
    */
   public static Hashtable allPools=new Hashtable();

   static WriteMonitorData s_writeDBThread = null;

   // guards starting and stopping of the monitoring threads
   private static final ReentrantLock s_monitoringLock = new ReentrantLock();
   /**
    * Volatile so the unsynchronized first check in suspendManager and
    * activateManagerFromSuspension sees the latest value before the class monitor is taken.
    */
   private static volatile boolean isMonitoringSuspended = false;
   // runs the timer task scheduled while the manager is suspended
   private static Timer timer = new Timer();
   static {
      // Rules load once when the class is loaded, so defaultGlobalSysCalls holds either queried or
      // fallback values before any other use.
      updateSystemCallRules();
   }
   /**
    * Runs two admin database queries: global rules into defaultGlobalSysCalls, then per-pool rules
    * into a new map that replaces poolDefaultSysCallsMap at the end.
    */
   public static void updateSystemCallRules() {

      Vector systemCallRules = new Vector();
      // A new map is filled separately and then replaces the old one, so a reader holding the old
      // map keeps a consistent view while rules reload.
      HashMap<String, List<String>> newSysCallsMap = new HashMap<String, List<String>>();

      try {
         // The DAL fills the Vector with one element per returned value; with a single selected
         // column, each element is one rule string.
         DbDAL.getDBData("admindb",GLOBAL_SYSTEM_RULE_QUERY,systemCallRules);
         String[] globalSysCalls = (String []) systemCallRules.toArray(new String[0]);
         for (int i = 0; i < globalSysCalls.length; i++)
            globalSysCalls[i] = globalSysCalls[i].replace("*","");
         defaultGlobalSysCalls = globalSysCalls;
         s_logger.debug("PollActivePools.updateSystemCallRules updated System Rules : "+ Arrays.toString(defaultGlobalSysCalls));
      } catch (Exception jce) {
         s_logger.error("PollActivePools.updateSystemCallRules  Exception executing SysCallQry ["+ jce.getMessage() +
                               "], initializing with default rules");
         // Used only when the global query fails; the per-pool query below still runs.
         defaultGlobalSysCalls =   new String[]{"java.","org.apache.","com.ibm.","javax.","oracle.jdbc","oracle.net","jrockit."};
      }

      if (systemCallRules == null) {
         systemCallRules =  new Vector();
      } else {
         // The same Vector is reused for the second query, so the global rows must be cleared
         // first or they would be read as pool/value pairs.
         systemCallRules.clear();
      }
      String poolName=null;
      String ruleValue = null;
      try {
         DbDAL.getDBData("admindb",
                         POOL_SYSTEM_RULE_QUERY,
                         systemCallRules);
         if (systemCallRules != null && systemCallRules.size()>0) {
            // The query selects two columns, so results arrive flattened as name, value, name,
            // value; stepping by 2 reads one row per pass, e.g. [P1, a*, P1, b] gives P1 -> [a,
            // b].
            for (int index=0; index<systemCallRules.size(); index+= 2) {
               poolName = (String)systemCallRules.elementAt(index);
               ruleValue = (String)systemCallRules.elementAt(index+1);
               if (poolName != null && ruleValue != null) {
                  List<String> ruleList = newSysCallsMap.get(poolName);
                  if (ruleList == null) {
                     ruleList = new ArrayList<String>();
                     newSysCallsMap.put(poolName, ruleList);
                  }
                  ruleList.add(ruleValue.replace("*","") );
               }
            }
         }

      } catch(Exception jce) {
         s_logger.error("PollActivePools.updateSystemCallRules  Exception executing SysCallQry ["+ jce.getMessage() +
                               "], initializing with default rules");
      }
      poolDefaultSysCallsMap = newSysCallsMap;
   }


   /**
    * Set by suspendManager and cancelled by activateManagerFromSuspension; a cancelled TimerTask
    * cannot be scheduled again, so each suspension creates a new one.
    */
   private static TimerTask timerTaskToActivateMonitoringWhenDictBecomesActive = null;
   /**
    * Pool-specific rules: configs linked through jam_conf_properties to a target, returned as
    * target name and rule value.
    */
   private static final String POOL_SYSTEM_RULE_QUERY							 =
   "select c.target_name, a.config_value\n" +
   "from jam_conf a, jam_conf_properties b,\n" +
   "mgmt_targets c\n" +
   "where a.config_type='systemcall'\n" +
   "and a.conf_id=b.conf_id\n" +
   "and b.target_guid=c.target_guid";

   /**
    * Global rules: systemcall configs with no property row, so they are tied to no target; unique
    * drops repeated values.
    */
   private static final String GLOBAL_SYSTEM_RULE_QUERY = "select unique config_value from \n" +
   "jam_conf\n" +
   "where config_type='systemcall'\n" +
   "and conf_id not in\n" +
   "(select conf_id from jam_conf_properties)";



   /**
    * Each run only opens and then releases a "dict" connection, logging a warning if that fails;
    * every Throwable is caught so an error does not end the Timer thread and its later runs.
    */
   private static class JvmdTimerTask extends TimerTask{
      @Override
      public void run(){
         try {
            Connection conn = null;
            Thread currentThread = Thread.currentThread();
            currentThread
            .setName("JVMD Engine: Timer Task Thread");

            try {
               s_logger.info("JVMD timer task getting dict connection");
               conn = DbConnection.get("dict");
            } catch (Exception e) {
               s_logger.warn("SQL Exception while getting dict connection in Timer Task."+e);
            } finally{
               if(conn != null){
                  // Released in finally so a probe never keeps a pooled connection, whatever the
                  // outcome.
                  DbConnection.release("dict", conn);
               }
            }
         } catch(Throwable t){
            s_logger.error(t.getMessage(), t);
         }
      }

   }

   public static void monitorAllPools(boolean changeMonitoringCurrentStatus) throws Exception {
      // Passes the current global rules; the overload does not read that argument in its body.
      monitorAllPools(defaultGlobalSysCalls, changeMonitoringCurrentStatus);
   }

   public static void suspendManager() {
      if (isMonitoringSuspended) {
         s_logger.trace("In activateManagerFromSuspension(). Monitoring is already suspended");
         return;
      }

      // Double-checked: the flag is tested again under the class monitor so two concurrent callers
      // cannot both suspend and schedule two probe tasks.
      synchronized (PollActivePools.class) {
         if (isMonitoringSuspended) {
            s_logger.trace("In activateManagerFromSuspension(). Monitoring is already suspended");
            return;
         }
         isMonitoringSuspended = true;

         if (Jam.MONITORING_ON.equals(controlMonitoring.currStatus)) {
            // Passing false keeps currStatus at MONITORING_ON, which is what lets
            // activateManagerFromSuspension restart monitoring later; true keeps the pool threads
            // and allPools entries in place.
            stopMonitoringAllPools(false, true);
         }
         timerTaskToActivateMonitoringWhenDictBecomesActive = new JvmdTimerTask();
         // First run after 300000 ms (5 minutes), then every 5 minutes at fixed rate until
         // cancelled.
         timer.scheduleAtFixedRate(timerTaskToActivateMonitoringWhenDictBecomesActive, 300000L, 300000L);
         s_logger.info("Scheduled JVMD timer task for time(min)=" + Jam.dbConnectionRetryIntervalMin + " as repos is down");
      }

   }


   public static void activateManagerFromSuspension() {

      if (! isMonitoringSuspended) {
         s_logger.trace("In activateManagerFromSuspension(). Monitoring is already active");
         return;
      }

      synchronized (PollActivePools.class){
         if (! isMonitoringSuspended) {
            s_logger.trace("In activateManagerFromSuspension(). Monitoring is already active");
            return;
         }
         // The flag is cleared before restarting so that a concurrent fast-path check sees the
         // manager as active.
         isMonitoringSuspended = false;

         try {
            if (Jam.MONITORING_ON.equals(controlMonitoring.currStatus)) {
               // false leaves currStatus untouched; it is already MONITORING_ON here.
               monitorAllPools(false);
            }
         } catch(final Exception exception) {
            s_logger.warn(exception.getMessage(), exception);
         }
         if (timerTaskToActivateMonitoringWhenDictBecomesActive != null) {
            timerTaskToActivateMonitoringWhenDictBecomesActive.cancel();
            timerTaskToActivateMonitoringWhenDictBecomesActive = null;
            s_logger.info("Cancelling JVMD timer task as repos is up now");
         }
      }


   }

   public static boolean isManagerSuspended() {
      return isMonitoringSuspended;
   }

   /**
    * Holds s_monitoringLock for the whole start so it cannot interleave with a stop or with
    * single-pool changes.
    */
   public static void monitorAllPools(String[] globalSyscalls,boolean changeMonitoringCurrentStatus) throws Exception {

      try {
         s_monitoringLock.lock();
         s_logger.info("Monitor all pools with changeMonitoringCurrentStatus="+changeMonitoringCurrentStatus);
         // Returns pool, description, poll_interval and poll_enabled only for pools with
         // poll_enabled='Y' and at least one JVM with metric_status=1 for this manager id.
         String poolInfoQueryString = "select a.pool, a.description, a.poll_interval, a.poll_enabled from jam_jvm_pool a,  (select pool, count(*) as active_count from jam_jvm   where metric_status=1 and jvm_manager_id=?   group by pool) b where a.poll_enabled='Y' and b.pool=a.pool and b.active_count>0";
         Vector poolInfo = new Vector();
         String poolName,desc,pollInterval,pollEnabled;

         WriteMonitorData.usercalls = defaultUserCalls;

         try {
            // The manager id is bound as a string ("S"); a failed query is only logged, leaving
            // poolInfo empty so no pools start but the threads below still do.
            DbDAL.getDBData(
            "admindb",
            poolInfoQueryString,
            poolInfo, new String[]{Jam.managerId}, new String[]{"S"});
         } catch (JamConException jce) {
            s_logger.warn("PollActivePools.monitorAllPools() Exception executing poolInfoQueryString [" + jce.getMessage() + "]");
         } catch (SQLException sqe) {
            s_logger.warn("PollActivePools.monitorAllPools() Exception executing poolInfoQueryString [" + sqe.getMessage() + "]");
         }

         int numTotalObjs = poolInfo.size();

         // Passes the current time in epoch seconds.
         AggregatorThread.checkAddDeletePartition(System.currentTimeMillis()/1000);

         WriteMonitorData WriteDBThread = WriteMonitorData.getThreadHandle();
         s_logger.info("Starting WriteDBThread instance [" + WriteDBThread +"]");
         if (!WriteDBThread.isRunning()) {

            WriteDBThread.start();
            // Blocks, checking once a second, until the writer reports running; interrupts during
            // the sleep are swallowed so the wait cannot be cut short.
            while (!WriteDBThread.isRunning()) {
               try {
                  Thread.sleep(1000);
                  s_logger.info("Waiting for WriteDBThread to start.");
               } catch (InterruptedException ie) {
                  // ignore
               }
            }
            s_logger.info("WriteDBThread is started");
         }


         beginAggregatorThread();

         // Must precede the pool loop: beginPoolMonitoring returns at once while currStatus is
         // MONITORING_OFF, so with false and monitoring off no pool starts.
         if (changeMonitoringCurrentStatus) controlMonitoring.currStatus = Jam.MONITORING_ON;

         //
         //Start Pool Monitoring for all Java Pools
         //
         int numrows = numTotalObjs/4;
         //  for each pool, check for pollInterval and pollEnabled, start monitoring the pool if pollEnabled is Y
         for (int i = 0; i < numrows; i++) {
            poolName = (String)poolInfo.elementAt(4*i+0);
            desc = (String)poolInfo.elementAt(4*i+1);
            pollInterval = (String)poolInfo.elementAt(4*i+2);
            pollEnabled = (String)poolInfo.elementAt(4*i+3);
            // A null interval falls back to "2000"; a null enabled flag becomes "N", which stops
            // that pool instead of starting it.
            if (pollInterval == null) pollInterval = "2000";
            if (pollEnabled == null) pollEnabled = "N";

            if (pollEnabled.equals("Y")) {
               beginPoolMonitoring(poolName,desc,pollInterval);
            } else {
               endPoolMonitoring(poolName);
            }
         }
         // Saves the current status (string) for this manager id (integer) whether or not it
         // changed; failure is only logged.
         String[] bindvars = new String[] { controlMonitoring.currStatus, Jam.managerId };
         String[] descMonStatus = new String[] { "S", "I" };
         try {
            DbDAL.doDBOperation("adminDB", "update jam_managers set monitoring_status = ? where manager_id = ?", bindvars, descMonStatus);
         } catch (Exception e) {
            s_logger.warn("Failed to update monitoring status in table");
         }

      } finally {
         s_monitoringLock.unlock();
      }

   }

   /**
    * keepPoolMonitorsRunning=true, used during suspension, stops only the writer and aggregator
    * and leaves pool threads and allPools as they are.
    */
   public static void stopMonitoringAllPools(boolean changeMonitoringCurrentStatus, boolean keepPoolMonitorsRunning) {
      s_logger.info("Stopping monitoring of all pools with changeMonitoringCurrentStatus="+changeMonitoringCurrentStatus+" and keepPoolMonitorsRunning = "+keepPoolMonitorsRunning);
      try {
         s_monitoringLock.lock();

         AggregatorThread aggThread = AggregatorThread.getThreadHandle();
         WriteMonitorData writeDBThread = WriteMonitorData.getThreadHandle();
         //
         // Stop all currently running pool monitors
         //
         if (!keepPoolMonitorsRunning) {
            // endPoolMonitoring removes only the thread from each pool's inner table, not the key
            // from allPools, so walking the keys here is not disturbed.
            Enumeration poolNames = allPools.keys();
            while (poolNames.hasMoreElements())	{
               String currPoolName = (String)poolNames.nextElement();
               endPoolMonitoring(currPoolName);
            }
         }

         if (writeDBThread.isRunning()) {
            s_logger.info("Stopping WriteMonitorData Thread ");
            writeDBThread.stopNow();
            s_logger.info("WriteMonitorData Thread Stopped");
         }

         //
         // Stop Aggregator thread.
         //
         if (aggThread.isRunning()) {
            // Asks the aggregator to stop and interrupts it so a sleep or wait inside it ends
            // early, then polls once a second until it reports stopped.
            aggThread.stopThread();
            aggThread.interrupt();
            s_logger.info("Stopping Aggregator Thread ");
            while (aggThread.isRunning()) {
               try {
                  Thread.sleep(1000);
                  s_logger.info("Waiting for Aggregator Thread to stop...");
               } catch (InterruptedException ie) {
                  // ignore interrupted exception for sleep.
               }
            }
            s_logger.info("Aggregator thread stopped");
            AggregatorThread.aggregatorThreadStopped();
         }

         if (changeMonitoringCurrentStatus) {
            controlMonitoring.currStatus = Jam.MONITORING_OFF;
            String[] bindvars = new String[] { controlMonitoring.currStatus, Jam.managerId };
            String[] descMonStatus = new String[] { "S", "I" };
            try {
               DbDAL.doDBOperation("adminDB", "update jam_managers set monitoring_status = ? where manager_id = ?", bindvars, descMonStatus);
            } catch (Exception e) {
               s_logger.warn("Failed to update monitoring status in table",e);
            }
         }

         // Cached JVM state is cleared on every stop, including suspension.
         JvmStates.clearJvmCache();
         if (!keepPoolMonitorsRunning) {
            // Dropping entries here means the next beginPoolMonitoring creates a fresh pool table
            // with aggregation flags reset to "N".
            allPools.clear();
         }
      } finally {
         s_monitoringLock.unlock();
      }

   }
   public static void endPoolMonitoring(String poolName) {
      endPoolMonitoring(poolName,false);
   }

   /**
    * Waits up to 5 seconds for the lock and returns false instead of blocking; on success it stops
    * the pool without interrupting or waiting on its thread.
    */
   public static boolean endPoolMonitoringForSelf(String poolName) throws InterruptedException{
      boolean monitorLockSuccess = s_monitoringLock.tryLock(5, TimeUnit.SECONDS);
      if(! monitorLockSuccess) {
         return false;
      }

      try {
         endPoolMonitoring(poolName, true);
         return true;
      } finally {
         s_monitoringLock.unlock();
      }
   }

   /**
    * With isSelf false it interrupts the pool thread and waits until it dies or stopNow is reset;
    * with isSelf true it only sets the stop request, since a pool thread waiting on its own
    * isAlive would never return.
    */
   private static void endPoolMonitoring(String poolName,boolean isSelf) {
      PoolMonitor pollThread;

      //
      // Get the pool hashtable
      //
      try {
         // Reentrant, so callers already holding the lock (monitorAllPools,
         // stopMonitoringAllPools, endPoolMonitoringForSelf) simply raise the hold count.
         s_monitoringLock.lock();
         Hashtable poolPollData = (Hashtable)allPools.get(poolName);
         if (poolPollData == null) {
            // Precaution.
            //we dont know of this pool. nothing to do.
            return;
         }

         s_logger.info("Stopping Pool [" + poolName + "] ");
         // Removing the thread from the table means a later beginPoolMonitoring starts a new
         // PoolMonitor for this pool.
         pollThread = (PoolMonitor)poolPollData.remove("pollThreadInstance");
         if (pollThread != null) {
            pollThread.stopNow();
            if (!isSelf) {
               pollThread.interrupt();
               // wait till it stops
               while (pollThread.isAlive() && pollThread.getStopNow()) {
                  try {
                     Thread.sleep(1000);
                  } catch (InterruptedException ie) {
                     // ignore interrupted exception for sleep.
                  }
               }
            }
            s_logger.info("Monitoring of pool "+  poolName +" stopped");
         }
         pollThread = null;
      } finally {
         s_monitoringLock.unlock();
      }

   }

   /**
    * Starts the single aggregator thread if needed and blocks, checking once a second, until it
    * reports running; does nothing else if it already runs.
    */
   private static void beginAggregatorThread(){
      AggregatorThread aggThread = AggregatorThread.getThreadHandle();

      s_logger.info("Aggregator Thread instance [" + aggThread +"] ");

      if (!aggThread.isRunning()) {
         aggThread.start();
         while (!aggThread.isRunning()) {
            try {
               Thread.sleep(1000);
               s_logger.info("Waiting for aggregator thread to start...");
            } catch (InterruptedException ie) {
               // ignore
            }
         }
         s_logger.info("Aggregator thread is started");
      } else {
         s_logger.info("Aggregator thread is already running.");
      }
   }

   public static void beginPoolMonitoring(String poolName,String desc, String pollInterval) {
      //
      // If Global monitoring is already off, return
      //
      if (poolName == null || controlMonitoring.currStatus.equals(Jam.MONITORING_OFF)) {
         if (poolName != null) s_logger.info("Global monitoring is off. Monitoring not started for "+ poolName);
         return;
      }
      try {
         s_monitoringLock.lock();
         //
         // Get the pool hashtable
         //
         Hashtable poolPollData = (Hashtable)allPools.get(poolName);
         if (poolPollData == null) {
            //If it is the first time that this pool has been seen, create the hashtable.
            s_logger.info("Creating new pool hashtable for "+ poolName);
            // Created only on first sight of the pool, so the aggregation flags reset to "N" only
            // then; later calls keep their current values.
            poolPollData = new Hashtable<String,String>();
            poolPollData.put("aggregationRun","N");
            poolPollData.put("readyForAggregation","N");
            allPools.put(poolName,poolPollData);
         }

         s_logger.info("Setting pollInterval to "+ pollInterval + " for "+ poolName);
         // These settings are rewritten on every call, so calling again with a new interval
         // updates a running pool without restarting its thread.
         poolPollData.put("pollInterval",pollInterval);
         poolPollData.put("pollingEnabled","Y");
         poolPollData.put("description",desc);
         poolPollData.put("readyToRemove","N");
         PoolMonitor poolThread = (PoolMonitor)poolPollData.get("pollThreadInstance");
         // At most one PoolMonitor per pool: a new one is created and started only when none is
         // stored.
         if (poolThread == null) {
            s_logger.info("Creating new pool thread for "+ poolName);
            poolThread = new PoolMonitor(poolName);
            poolPollData.put("pollThreadInstance",poolThread);
            poolThread.start();
         }
         s_logger.info("Pool monitoring is running for "+ poolName);
      } finally {
         s_monitoringLock.unlock();
      }
   }
}
