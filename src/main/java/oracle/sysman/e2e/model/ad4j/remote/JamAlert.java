/*
 * Checks per-JVM performance thresholds for a pool over a range of collected samples and reacts
 * when a metric's colour changes. computeThresholds builds the list of available JVMs and then
 * runs three aggregate queries: thread-state counts per sample, per-thread time, CPU and memory
 * deltas, and system samples. processAlertQuery compares the flattened rows from each query with
 * the JVM's cached states. A change to yellow or red runs the action configured for that colour
 * through callActionTrigger (heap dump, trace, JFR, class histogram, offline diagnostic export or
 * a plain URL call) and reports the outcome through raiseEMEvents; a change back to green raises a
 * clearing event. Shared static state includes the cached checks for the event table and
 * procedure, the last triggered heap dump time per JVM, the system call prefixes, and the random
 * keys that authMap holds while a URL action runs.
 */
package oracle.sysman.e2e.model.ad4j.remote;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import oracle.sysman.e2e.model.ad4j.business.GetAgentData;
import oracle.sysman.e2e.model.ad4j.business.jvmInfo;
import oracle.sysman.e2e.model.ad4j.common.DbConnection;
import oracle.sysman.e2e.model.ad4j.common.DbDAL;
import oracle.sysman.e2e.model.ad4j.common.JamConException;
import oracle.sysman.e2e.model.ad4j.common.adminJam;
import oracle.sysman.e2e.model.ad4j.dao.HeapClassDetails;
import oracle.sysman.e2e.model.ad4j.dao.HeapDetails;
import oracle.sysman.e2e.model.ad4j.dao.HeapDumpParams;
import oracle.sysman.e2e.model.ad4j.dao.TraceDumpParams;
import oracle.sysman.e2e.model.ad4j.offlinediag.jvmd.JVMDExportImportUtils;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;

/**
 * Every field and method is static, so all state is class-level and shared by every caller of
 * computeThresholds; no code here creates an instance.
 */
public class JamAlert
{
  private static Ad4jLogger s_logger           = Ad4jLogger.getInstance(JamAlert.class);

  /**
   * Each entry is a slot index used in two places: the JVM's cached state array, and row 2*index
   * of adminJam.defaultPoolThresholds, which gives the metric name. Position i matches the i-th
   * state column of sysQueryo, so heap goes to slot 2, the OSR column to slot 1 and CPU to slot 0.
   * Reordering either this array or the query's columns attaches colours to the wrong metric.
   */
  private static final int[] mapSys    = { 2, 1, 0, 8, 9, 10, 15, 16, 17}; // system sample based thresholds

  /**
   * Positions follow stateQryPart1's state columns in order: runnable, DB wait, lock, network, IO,
   * stuck threads and RMI. They land in slots 3 through 7, 11 and 12.
   */
  private static final int[] mapUsr    = { 3, 4, 5, 6, 7, 11, 12 }; // thread state based thresholds

  /**
   * Matched to jamThreadQryPart1's columns: block time goes to slot 13, wait time to 14,
   * per-thread CPU to 18 and allocated memory to 19. None of these slots overlap with mapSys or
   * mapUsr, so the three queries never overwrite each other's states.
   */
  private static final int[] mapJamThrs = { 13, 14, 18, 19}; // per-thread time, CPU and memory thresholds

  /**
   * Three-valued cache for the existence checks in raiseEMEvents. UNKNOWN means the check has not
   * been run yet. A FOUND or NOTFOUND answer is kept for the life of the class, because no method
   * in this class resets it.
   */
  private enum EventRegState {
    UNKNOWN,
    FOUND,
    NOTFOUND
  }

   /**
    * Both flags start as UNKNOWN and are set by the first raiseEMEvents call that reaches their
    * query. Once either one is NOTFOUND, every later event is dropped with a warning.
    */
   static EventRegState isJVMDEventClassFound = EventRegState.UNKNOWN;
   static EventRegState isJVMDEventProcFound = EventRegState.UNKNOWN;

   public final static int BATCH_SIZE = 250;

   public static HashMap PoolStates = new HashMap();

   public final static String TRIGGER = "trigger";

   static String[] mesgs = { "Heap", "OSR", "CPU Util", "JVM CPU Usage","Runnable Threads","DB Wait","JVM Locks","Network Wait","IO Wait" };

   static String poolEmailQryo = "select pool_email from jam_jvm_pool where pool = ?";

   static String poolEmailQryp = "select coalesce(pool_email,'')\n" + "       from jam_jvm_pool where pool = ?";

   //find samples from set that are within t seconds from most recent
   public static String samplesInFewSecsp2 = "select coalesce(min(sample_no),-1)\n" + " from jam_pool_samples where pool_name = ?\n"
                                          + " and sample_date >= (select sample_date - cast(? as interval) from jam_pool_samples where pool_name = ? and  sample_no = ? )";

   /**
    * Finds the earliest sample of the pool that lies within a given number of seconds before the
    * reference sample of this manager. The query uses nvl and date-minus-number arithmetic, where
    * ?/86400 turns a count of seconds into a fraction of a day: 30 seconds becomes 30/86400 of a
    * day. When no sample qualifies it returns -1, the same sentinel on which computeThresholds
    * returns early.
    */
   public static String samplesInFewSecso2 = "select nvl(min(sample_no),-1)\n"
                                          + " from jam_pool_samples where (pool_name,sample_date) in \n"
                                          + " (select pool_name, min(sample_date) from jam_pool_samples where pool_name = ?\n"
                                          + " and sample_date >= (select sample_date - ?/86400 from jam_pool_samples where\n"
                                          + " pool_name = ? and  sample_no = ?  and manager_id = ?) group by pool_name)";

    //secureRandom is used to create random authentication keys for invoking url's
   private static SecureRandom rand = null;
   /**
    * Becomes true only when the static initializer obtains the SHA1PRNG generator. While it is
    * false, rand stays null and callActionTrigger returns an empty result for every action, not
    * only for URL calls.
    */
   private static boolean authEnabled = false;

  // default System Call Rules, refreshed from the DB table before a triggered trace
  public static String[] syscalls =  new String[] { "java.", "org.apache.", "com.ibm.", "javax.", "oracle.jdbc", "oracle.net", "jrockit."};

  static{
    // Runs once when the class loads, before any method can read rand or authEnabled.
    initializeSecureRandom();
  }


  // per-jvm last triggered heap dump time, used to enforce the triggered heap dump interval

  public static ConcurrentHashMap<String, Long>  jvmIdLastTriggeredHeapDumpTimeMap = new ConcurrentHashMap<String, Long>();

  /**
   * Maps a random long, held as a decimal string, to the time its entry was added.
   * callActionTrigger keeps an entry only for the duration of one URL call and removes it in a
   * finally block.
   */
  public static volatile HashMap authMap = new HashMap();

  /**
   * Sets up the SecureRandom used for action URL authentication keys.
   */
  private static void initializeSecureRandom()
  {
    // If the algorithm is unavailable, the exception is only logged. authEnabled then stays false,
    // and class loading still succeeds.
    try {
      rand = SecureRandom.getInstance("SHA1PRNG");
      authEnabled = true;
    } catch (NoSuchAlgorithmException ex) {
      s_logger.warn("Cannot Obtain Secure Random. Action URL Triggers will be disabled!");
    }
  }

  /**
   * Replaces syscalls with the global systemcall rows from jam_conf and strips every '*', so a
   * stored pattern such as "com.example.*" becomes the prefix "com.example.". traceDumpAction
   * calls this right before each triggered trace. Any exception restores the built-in prefixes,
   * while a query that succeeds with no rows leaves syscalls as an empty array.
   */
  private static void initializeSystemCalls() {
    Vector <String> systemCallRules = new Vector<String>();
    String SysCallQry =  GLOBAL_SYSTEM_RULE_QUERY;
    try {
      DbDAL.getDBData("admindb", SysCallQry, systemCallRules);
      syscalls = systemCallRules.toArray(new String[0]);
      for(int i=0; i<syscalls.length; i++) {
        syscalls[i] = syscalls[i].replace("*", "");
      }
      s_logger.debug("updateSystemCallRules updated System Rules : " +
                     Arrays.toString(syscalls));

    } catch (Exception jce) {
      // The fallback list is identical to the field's initial value.
      s_logger.warn("updateSystemCallRules  Exception executing SysCallQry [" + jce.getMessage() + "], initializing with default rules");
      syscalls = new String[] { "java.", "org.apache.", "com.ibm.", "javax.", "oracle.jdbc", "oracle.net", "jrockit."};
    }
  }

  /**
   * Publishes one threshold event for a JVM through the AD4J_PKG.publish_jvmdiag_event stored
   * procedure. mapcol is the metric slot and newState the new colour; code and result describe the
   * action taken, with code "0" and an empty result when no action ran. The event table and the
   * procedure are each looked up once and the answer is cached. The JVM must be known to jvmInfo
   * and have a target GUID, otherwise the method logs and returns without publishing. Every
   * exception is caught and logged, so callers never see a failure.
   */
  private static void raiseEMEvents(String jvmID, int mapcol, String newState, String code, String result) {
    s_logger.debug("Raising EM Event for JVMD threshold violation code = "+code+" result= "+result);

    // If either lookup already failed, events cannot be published.
    if ((isJVMDEventClassFound == EventRegState.NOTFOUND) ||
        (isJVMDEventProcFound == EventRegState.NOTFOUND)) {
      // A NOTFOUND cached by an earlier call skips all database work for this event.
      s_logger.warn("JVMD event registration not found");
      return;
     }

     try{

         // step 1: check if the EM_EV_JVMDIAG_ALERT_E table/PL/SQL procedure exists.
         //
         if (isJVMDEventClassFound == EventRegState.UNKNOWN) {
           String getEMEventTableQry = "select table_name from user_tables where table_name='EM_EV_JVMDIAG_ALERT_E'";
           Vector emEventTableData = new Vector();
           DbDAL.getDBData("adminDB", getEMEventTableQry, emEventTableData, null);
           String emEventTableName = null;
           if (emEventTableData.size() > 0)
             emEventTableName = (String)emEventTableData.elementAt(0);
           // A missing row and an empty table name both count as absent. NOTFOUND is cached, so
           // the table is never queried again and no later event is sent.
           if ((emEventTableName == null) || (emEventTableName.equals(""))) {
             s_logger.warn("EM_EV_JVMDIAG_ALERT_E table is not found. JVMD Alerts will not be published to EM Event.");
             // set the flag to notfound.
             isJVMDEventClassFound =  EventRegState.NOTFOUND;
             return;
           } else {
             s_logger.debug("EM_EV_JVMDIAG_ALERT table is found. ");
             isJVMDEventClassFound = EventRegState.FOUND;
           }
         }

         // The procedure is looked up only after the table is known to exist, and at most once
         // while the flag stays UNKNOWN.
         if (isJVMDEventProcFound == EventRegState.UNKNOWN) {
           String getJVMDProcQry = "select procedure_name from dba_procedures where procedure_name='PUBLISH_JVMDIAG_EVENT'";
           Vector emJVMDProcData = new Vector();
           DbDAL.getDBData("adminDB", getJVMDProcQry, emJVMDProcData, null);
           String emJVMDProcName = null;
           if (emJVMDProcData.size() > 0)
             emJVMDProcName = (String)emJVMDProcData.elementAt(0);
           // The same rule applies to the procedure: an absent or empty name caches NOTFOUND and
           // stops this and every later event.
           if ((emJVMDProcName == null) || (emJVMDProcName.equals(""))) {
             s_logger.warn("PL/SQL procedure PUBLISH_JVMDIAG_EVENT is not found. JVMD Alerts will not be published to EM Event.");
             // set the flag to notfound.
             isJVMDEventProcFound =  EventRegState.NOTFOUND;
             return;
           } else {
             s_logger.debug("PL/SQL procedure PUBLISH_JVMDIAG_EVENT is found.");
             isJVMDEventProcFound = EventRegState.FOUND;
           }
         }

           // Step 2: Found-> prepare for publishing.

           // get jvmName and poolName
           jvmInfo curJvm = jvmInfo.getJvmInfoObjFromAllMaps(jvmID, false);

           // A null lookup result ends the call without publishing, after a warning.
           if (curJvm == null) {
     	    s_logger.warn("Could not find mornitored jvm for  " + jvmID);
     	    return;
           }

          String poolName = curJvm.getJvm_pool();
          String jvmName = curJvm.getJvm_name();

          String jvmTargetGuid = curJvm.getTarget_guid();

          // Events are keyed by target GUID, so a JVM without one cannot be reported.
          if ((jvmTargetGuid == null) || (jvmTargetGuid.equals(""))){
      	    s_logger.warn("Unknown JVM Target GUID for " + jvmName);
      	    return;
          }

          // The bind order matches the procedure call: target GUID, metric slot, threshold base
          // value, new colour, action code and action result.
          String[]   eventBindVars = new String[6];
          String[]   thresholdBindVars = null;
          String[]   thresholdDesc = null;
          Vector     thresholdData = null;
          String     getThresholdQry = null;

          //
          // step 3: publish the event
          //
          eventBindVars[0] = jvmTargetGuid;
          eventBindVars[1] = mapcol + "";

          // A return to green sends "0" as the threshold value. For yellow or red, the base value
          // of that colour is read from jam_pool_threshold for this pool, using mapcol as the
          // metric number, for example pool P, slot 5, colour "R". If no such row exists,
          // elementAt(0) throws, the outer catch logs the exception, and nothing is published.
          if (newState.equals("G")) {
            eventBindVars[2] = "0";
          } else {
              thresholdBindVars = new String[3];
              thresholdDesc = new String[3];

              thresholdBindVars[0] = poolName;
              thresholdBindVars[1] = mapcol + "";
              thresholdBindVars[2] = newState;

              thresholdDesc[0] = "S";
              thresholdDesc[1] = "I";
              thresholdDesc[2] = "S";

              getThresholdQry = "select baseval from jam_pool_threshold where pool = ? and metricnum = ? and color = ?";
              thresholdData = new Vector();

              DbDAL.getDBData("adminDB" , getThresholdQry, thresholdData, thresholdBindVars);
              eventBindVars[2] = thresholdData.elementAt(0) + "";
            }

          eventBindVars[3] = newState;
          eventBindVars[4] = code;
          eventBindVars[5] = result;

         // Every argument is bound as a string, including the numeric slot and the threshold
         // value.
         String[] eventDesc = new String[6];

         eventDesc[0] = "S";
         eventDesc[1] = "S";
         eventDesc[2] = "S";
         eventDesc[3] = "S";
         eventDesc[4] = "S";
         eventDesc[5] = "S";

         s_logger.debug("Calling jvmdiag_ALERT.publish_jvmdiag_event('"+eventBindVars[0]+"','"+eventBindVars[1]+"','"+eventBindVars[2]+"','"+
                                                             eventBindVars[3]+"','"+eventBindVars[4]+"','"+ eventBindVars[5]+"')");
         DbDAL.doPLSQL("adminDB", "call AD4J_PKG.publish_jvmdiag_event(?,?,?,?,?,?)", eventBindVars, eventDesc);

     }catch (Exception e) {
        // Any failure, such as a missing threshold row or a database error, is only logged.
        // processAlertQuery then continues with its next column as if the event had been sent.
        s_logger.warn("Failed to publish EM event", e);
   } //end of try
  } //end of method


  /**
   * Lists the JVM ids of this pool that are run by this manager. The not-exists clause drops JVMs
   * with metric_status 1 whose target has CURRENT_STATUS 5 or a nonzero brownout_status in
   * mgmt_current_availability, so those JVMs get no state or per-thread evaluation.
   */
  private static final String jvmListSql =    " select  jam_jvm_id from   jam_jvm jvm \n" +
                                               "     where  jvm.pool=? and jvm.jvm_manager_id= ? and not exists (\n"+
                                               "     select 1 from mgmt_current_availability av \n" +
                                               "     where jvm.metric_status=1 and av.target_guid = jvm.target_guid"+
                                               "     and (av.CURRENT_STATUS = 5 or av.brownout_status != 0))";

  /*
   * Evaluates the pool thresholds over the samples between minSampleNo and maxSampleNo
   * for the available jvms of this manager and fires the configured actions on state changes.
   */
  public static void computeThresholds(String poolName,long minSampleNo,long maxSampleNo)
          throws SQLException, JamConException{
    // Equal bounds mean an empty range, and -1 is the sentinel for "no earlier sample"; in either
    // case there is nothing to evaluate.
    if(minSampleNo == maxSampleNo)
      return;
    if(minSampleNo == -1)
      return;

    //find out the list of jvm's in the pool
        String[] bindVars0  = {poolName, Jam.managerId};
        String[] desc0 = {"S", "S"};
        Vector dbdata0 = new Vector();
        try{
          // Errors are logged and swallowed, so the method then finds no JVMs and returns. Two
          // cases are rethrown to the caller: a SQLException whose message is exactly "Closed
          // Connection" (ignoring case), and a JamConException whose message is "Database is
          // down".
          DbDAL.getDBData("adminDB", jvmListSql, dbdata0, bindVars0, desc0);
        } catch(SQLException sqle) {
          s_logger.warn("SQLException obtaining jvm list", sqle);
          if (sqle.getMessage().equalsIgnoreCase("Closed Connection"))
            throw sqle;
        } catch(JamConException jcone) {
          s_logger.warn("JAMConsException obtaining jvm list ", jcone);
          if (jcone.getMessage().equalsIgnoreCase("Database is down") )
            throw jcone;
        }

        // With no available JVMs the IN list would be empty, so evaluation stops here, before any
        // threshold query runs.
        if(dbdata0.size() == 0) {
          return;
        }
        String jvmList = "(";
        // Builds the IN list as literal text from the returned ids and stops at the first null or
        // empty entry. For example, ids 12 and 15 give "(12 , 15) \n". This text is placed between
        // the two halves of the state query and between the two halves of the per-thread query.
        for(int i=0; i<dbdata0.size() && dbdata0.elementAt(i) != null && !"".equals((String) dbdata0.elementAt(i)); i++) {
          if (i > 0)
            jvmList += " , ";
          jvmList += (String) dbdata0.elementAt(i);
        }
        jvmList += ") \n";

    // Five binds in placeholder order, ending with the pool name used by the jam_pool_threshold
    // subquery. The same arrays serve both the state query and the per-thread query.
    String[] bindVars = new String[] { minSampleNo + "", maxSampleNo + "", minSampleNo + "", maxSampleNo + "", poolName };
    String[] desc = new String[] { "L", "L", "L", "L", "S" };

    // The three query families run one after another. Each call only compares and updates the
    // cached slots listed in its own column map.
    String queryJamUser  = stateQryPart1 + jvmList + stateQryPart2;
    processAlertQuery(queryJamUser, mapUsr, poolName, bindVars, desc);

    String queryJamThread  = jamThreadQryPart1 + jvmList + jamThreadQryPart2;
    processAlertQuery(queryJamThread, mapJamThrs, poolName, bindVars, desc);

    // The system query filters JVMs by itself instead of using jvmList. Its binds are: the pool
    // twice (for the samples and for the availability check), the sample range, the manager id for
    // the previous-sample lookup, and the pool for the thresholds.
    String[] bindVarsSys = new String[] { poolName,poolName, minSampleNo + "", maxSampleNo + "", Jam.managerId, poolName };
    String[] descSys = new String[] { "S","S", "L", "L", "S", "S" };
    processAlertQuery(sysQueryo, mapSys, poolName, bindVarsSys, descSys);

  }


    /**
     * The inner query counts, per JVM and per sample, how many threads were in each state, plus
     * how many had names starting with [STUCK]. Each outer CASE scores 100 for every sample whose
     * count reaches the red base value, and the metric is red when that total reaches
     * trigger_samples times the number of samples, so trigger_samples acts as a percentage.
     * Example: 20 samples, red base 5, trigger 25: five qualifying samples give 500 >= 500, so
     * 'R'. Yellow is tested only when red fails; otherwise the result is 'G'. The fourteen action
     * columns follow as red/yellow pairs in the same metric order.
     */
    private static final String stateQryPart1 = "select s.jvm_id, case when sum(case when s.cpuse >= a.runrmin then 100 else 0 end) >= a.runrtrig*count(*) then 'R'\n" +
            "  when sum(case when s.cpuse >= a.runymin then 100 else 0 end) >= a.runytrig*count(*) then 'Y' else 'G' end as runt\n" +
            "  ,case when sum(case when s.dbwait >= a.dbrmin then 100 else 0 end) >= a.dbrtrig*count(*) then 'R'\n" +
            "  when sum(case when s.dbwait >= a.dbymin then 100 else 0 end) >= a.dbytrig*count(*) then 'Y' else 'G' end as dbw\n" +
            "  ,case when sum(case when s.lockwait >= a.lockrmin then 100 else 0 end) >= a.lockrtrig*count(*) then 'R'\n" +
            "  when sum(case when s.lockwait >= a.lockymin then 100 else 0 end) >= a.lockytrig*count(*) then 'Y' else 'G' end as lockw\n" +
            "  ,case when sum(case when s.netwait >= a.netrmin then 100 else 0 end) >= a.netrtrig*count(*) then 'R'\n" +
            "  when sum(case when s.netwait >= a.netymin then 100 else 0 end) >= a.netytrig*count(*) then 'Y' else 'G' end as netw\n" +
            "  ,case when sum(case when s.iowait >= a.iormin then 100 else 0 end) >= a.iortrig*count(*) then 'R'\n" +
            "  when sum(case when s.iowait >= a.ioymin then 100 else 0 end) >= a.ioytrig*count(*) then 'Y' else 'G' end as iow\n" +
            "  ,case when sum(case when s.nstuck >= a.nstuckrmin then 100 else 0 end) >= a.nstuckrtrig*count(*) then 'R'\n" +
            "  when sum(case when s.nstuck >= a.nstuckymin then 100 else 0 end) >= a.nstuckytrig*count(*) then 'Y' else 'G' end as nstuckw\n" +
            "  ,case when sum(case when s.rmiwait >= a.rmirmin then 100 else 0 end) >= a.rmirtrig*count(*) then 'R'\n" +
            "  when sum(case when s.rmiwait >= a.rmiymin then 100 else 0 end) >= a.rmiytrig*count(*) then 'Y' else 'G' end as rmiw\n" +
            " ,a.runract,a.runyact,a.dbract,a.dbyact,a.lockract,a.lockyact,a.netract,a.netyact,a.ioract,a.ioyact,a.nstuckract,a.nstuckyact,a.rmiract,a.rmiyact\n" +
            "from\n" +
            "( select /*+ index(s JAM_THREAD_SAMPLES_N8) */ jvm_id\n" +
            "    , sum(case when state = 'Runnable' then 1 else 0 end) as cpuse\n" +
            "    , sum(case when state = 'DB Wait' then 1 else 0 end) as dbwait\n" +
            "    , sum(case when state = 'Lock' then 1 else 0 end) as lockwait\n" +
            "    , sum(case when state = 'Network Wait' then 1 else 0 end) as netwait\n" +
            "    , sum(case when state = 'IO Wait' then 1 else 0 end) as iowait\n" +
            "    , sum(case when thread_name like  '[STUCK]%' then 1 else 0 end) as nstuck\n" +
            "    , sum(case when state = 'RMI Wait' then 1 else 0 end) as rmiwait\n" +
            "    from jam_thread_samples s\n" +
            "  where s.jvm_id in \n";

  /**
   * Limits the inner query to the sample range, drops samples whose stackhash pair is listed in
   * jam_ignore_samples, and groups by JVM and sample. The second derived table pivots the
   * jam_pool_threshold rows for this pool, one per metric and colour, into a single row of base
   * values, trigger percentages and action URLs. Because that table has one row, the outer group
   * by only needs the JVM and the pivoted columns that are used outside aggregates.
   */
  private static final String stateQryPart2 = "    and s.sample_no between ? and ?\n" + CommonUtil.POLL_PREDICATE_S +
			"    and not exists ( select null\n" +
			"    from jam_ignore_samples i where i.stackhash = s.stackhash\n" +
			"    and i.stackhashrev = s.stackhashrev)\n" +
			"  group by jvm_id, sample_no) s,\n" +
			"(select\n" +
			"max(case when metric = 'Run' and color = 'R' then baseval else 0 end) as runrmin,\n" +
			"max(case when metric = 'Run' and color = 'R' then trigger_samples else 0 end) as runrtrig,\n" +
            "max(case when metric = 'Run' and color = 'R' then action_url else '' end) as runract,\n" +
			"max(case when metric = 'Run' and color = 'Y' then baseval else 0 end) as runymin,\n" +
			"max(case when metric = 'Run' and color = 'Y' then trigger_samples else 0 end) as runytrig,\n" +
			"max(case when metric = 'Run' and color = 'Y' then action_url else '' end) as runyact,\n" +
			"max(case when metric = 'Lock' and color = 'R' then baseval else 0 end) as lockrmin,\n" +
			"max(case when metric = 'Lock' and color = 'R' then trigger_samples else 0 end) as lockrtrig,\n" +
            "max(case when metric = 'Lock' and color = 'R' then action_url else '' end) as lockract,\n" +
			"max(case when metric = 'Lock' and color = 'Y' then baseval else 0 end) as lockymin,\n" +
			"max(case when metric = 'Lock' and color = 'Y' then trigger_samples else 0 end) as lockytrig,\n" +
            "max(case when metric = 'Lock' and color = 'Y' then action_url else '' end) as lockyact,\n" +
			"max(case when metric = 'DB' and color = 'R' then baseval else 0 end) as dbrmin,\n" +
			"max(case when metric = 'DB' and color = 'R' then trigger_samples else 0 end) as dbrtrig,\n" +
            "max(case when metric = 'DB' and color = 'R' then action_url else '' end) as dbract,\n" +
			"max(case when metric = 'DB' and color = 'Y' then baseval else 0 end) as dbymin,\n" +
			"max(case when metric = 'DB' and color = 'Y' then trigger_samples else 0 end) as dbytrig,\n" +
            "max(case when metric = 'DB' and color = 'Y' then action_url else '' end) as dbyact,\n" +
			"max(case when metric = 'Net' and color = 'R' then baseval else 0 end) as netrmin,\n" +
			"max(case when metric = 'Net' and color = 'R' then trigger_samples else 0 end) as netrtrig,\n" +
            "max(case when metric = 'Net' and color = 'R' then action_url else '' end) as netract,\n" +
			"max(case when metric = 'Net' and color = 'Y' then baseval else 0 end) as netymin,\n" +
			"max(case when metric = 'Net' and color = 'Y' then trigger_samples else 0 end) as netytrig,\n" +
            "max(case when metric = 'Net' and color = 'Y' then action_url else '' end) as netyact,\n" +
			"max(case when metric = 'IO' and color = 'R' then baseval else 0 end) as iormin,\n" +
			"max(case when metric = 'IO' and color = 'R' then trigger_samples else 0 end) as iortrig,\n" +
            "max(case when metric = 'IO' and color = 'R' then action_url else '' end) as ioract,\n" +
			"max(case when metric = 'IO' and color = 'Y' then baseval else 0 end) as ioymin,\n" +
			"max(case when metric = 'IO' and color = 'Y' then trigger_samples else 0 end) as ioytrig,\n" +
            "max(case when metric = 'IO' and color = 'Y' then action_url else '' end) as ioyact,\n" +
			"max(case when metric = 'NStuck' and color = 'R' then baseval else 0 end) as nstuckrmin,\n" +
			"max(case when metric = 'NStuck' and color = 'R' then trigger_samples else 0 end) as nstuckrtrig,\n" +
            "max(case when metric = 'NStuck' and color = 'R' then action_url else '' end) as nstuckract,\n" +
			"max(case when metric = 'NStuck' and color = 'Y' then baseval else 0 end) as nstuckymin,\n" +
			"max(case when metric = 'NStuck' and color = 'Y' then trigger_samples else 0 end) as nstuckytrig,\n" +
            "max(case when metric = 'NStuck' and color = 'Y' then action_url else '' end) as nstuckyact,\n" +
			"max(case when metric = 'RMI' and color = 'R' then baseval else 0 end) as rmirmin,\n" +
			"max(case when metric = 'RMI' and color = 'R' then trigger_samples else 0 end) as rmirtrig,\n" +
            "max(case when metric = 'RMI' and color = 'R' then action_url else '' end) as rmiract,\n" +
			"max(case when metric = 'RMI' and color = 'Y' then baseval else 0 end) as rmiymin,\n" +
			"max(case when metric = 'RMI' and color = 'Y' then trigger_samples else 0 end) as rmiytrig,\n" +
            "max(case when metric = 'RMI' and color = 'Y' then action_url else '' end) as rmiyact\n" +
			"from jam_pool_threshold\n" +
			"where pool = ?) a\n" +
			"group by s.jvm_id\n" +
			",a.runrtrig ,a.runytrig ,a.lockrtrig ,a.lockytrig ,a.netrtrig ,a.netytrig\n" +
			",a.iortrig ,a.ioytrig ,a.nstuckrtrig ,a.nstuckytrig,a.rmirtrig ,a.rmiytrig, a.dbrtrig ,a.dbytrig\n"+
             ",a.runract,a.runyact,a.dbract,a.dbyact,a.lockract,a.lockyact,a.netract,a.netyact,a.ioract,a.ioyact,a.nstuckract,a.nstuckyact,a.rmiract,a.rmiyact";
   /**
    * Per-thread variant. The inner query groups by JVM and thread and takes max minus min of
    * blocked_time, wait_time, CPU_UTILIZATION and MEM_ALLOCATION over the range. In the outer
    * CASE, count(*) therefore counts threads, and trigger_samples is the percentage of threads
    * whose difference reached the base value. Example: 8 threads, red block-time base 1000,
    * trigger 50: four threads at 1000 or more give 400 >= 400, so 'R'.
    */
   private static final String jamThreadQryPart1  = "select s.jvm_id  ,case when sum(case when s.block_time >= a.blocktimermin then 100 else 0 end) >= a.blocktimertrig*count(*) then 'R'\n" +
           "  when sum(case when s.block_time >= a.blocktimeymin then 100 else 0 end) >= a.blocktimeytrig*count(*) then 'Y' else 'G' end as blocktimew\n" +
           "  ,case when sum(case when s.wait_time >= a.waittimermin then 100 else 0 end) >= a.waittimertrig*count(*) then 'R'\n" +
           "  when sum(case when s.wait_time >= a.waittimeymin then 100 else 0 end) >= a.waittimeytrig*count(*) then 'Y' else 'G' end as waittimew\n" +
           "  ,case when sum(case when s.CPU_USAGE_PER_THREAD >= a.cpuusageperthreadrmin then 100 else 0 end) >= a.cpuusageperthreadrtrig*count(*) then 'R'\n" +
           "  when sum(case when s.CPU_USAGE_PER_THREAD >= a.cpuusageperthreadymin then 100 else 0 end) >= a.cpuusageperthreadytrig*count(*) then 'Y' else 'G' end as cpuusageperthreadw\n" +
           "  ,case when sum(case when s.MEMORY_ALLOCATED >= a.memoryallocatedrmin then 100 else 0 end) >= a.memoryallocatedrtrig*count(*) then 'R'\n" +
           "  when sum(case when s.MEMORY_ALLOCATED >= a.memoryallocatedymin then 100 else 0 end) >= a.memoryallocatedytrig*count(*) then 'Y' else 'G' end as memoryallocatedw\n" +
           ", a.blocktimeract, a.blocktimeyact, a.waittimeract, a.waittimeyact , a.cpuusageperthreadract, a.cpuusageperthreadyact, a.memoryallocatedract, a.memoryallocatedyact\n" +
           "from\n" +
           "( select jvm_id\n" +
           "     , max ( blocked_time) - min ( blocked_time) as block_time   \n" +
           "     , max ( wait_time) - min ( wait_time)  as wait_time   \n" +
           "     , max(CPU_UTILIZATION) - min(CPU_UTILIZATION)  as CPU_USAGE_PER_THREAD \n" +
           "    , max(MEM_ALLOCATION) - min(MEM_ALLOCATION)  as MEMORY_ALLOCATED \n" +
           "     from jam_thread_samples s\n" +
           "  where s.jvm_id in \n";

  /**
   * Applies the same range and ignore-list filtering as stateQryPart2 but groups by thread, then
   * pivots the four per-thread metrics. The eight action columns follow the order block, wait, CPU
   * and memory, as red/yellow pairs, matching the four state columns that mapJamThrs maps.
   */
  private static final String jamThreadQryPart2 = "    and s.sample_no between ? and ?\n" + CommonUtil.POLL_PREDICATE_S +
          "    and not exists ( select null\n" +
          "    from jam_ignore_samples i where i.stackhash = s.stackhash\n" +
          "    and i.stackhashrev = s.stackhashrev)\n" +
          "  group by jvm_id, THREAD_ID  ) s,\n" +
          "(select\n" +
          "max(case when metric = 'BLOCK_TIME' and color = 'R' then baseval else 0 end) as blocktimermin,\n" +
          "max(case when metric = 'BLOCK_TIME' and color = 'R' then trigger_samples else 0 end) as blocktimertrig,\n" +
          "max(case when metric = 'BLOCK_TIME' and color = 'R' then action_url else '' end) as blocktimeract,\n" +
          "max(case when metric = 'BLOCK_TIME' and color = 'Y' then baseval else 0 end) as blocktimeymin,\n" +
          "max(case when metric = 'BLOCK_TIME' and color = 'Y' then trigger_samples else 0 end) as blocktimeytrig,\n" +
          "max(case when metric = 'BLOCK_TIME' and color = 'Y' then action_url else '' end) as blocktimeyact,\n" +
          "max(case when metric = 'WAIT_TIME' and color = 'R' then baseval else 0 end) as waittimermin,\n" +
          "max(case when metric = 'WAIT_TIME' and color = 'R' then trigger_samples else 0 end) as waittimertrig,\n" +
          "max(case when metric = 'WAIT_TIME' and color = 'R' then action_url else '' end) as waittimeract,\n" +
          "max(case when metric = 'WAIT_TIME' and color = 'Y' then baseval else 0 end) as waittimeymin,\n" +
          "max(case when metric = 'WAIT_TIME' and color = 'Y' then trigger_samples else 0 end) as waittimeytrig,\n" +
          "max(case when metric = 'WAIT_TIME' and color = 'Y' then action_url else '' end) as waittimeyact, \n" +
          "max(case when metric = 'CPU_USAGE_PER_THREAD' and color = 'R' then baseval else 0 end) as cpuusageperthreadrmin,\n" +
          "max(case when metric = 'CPU_USAGE_PER_THREAD' and color = 'R' then trigger_samples else 0 end) as cpuusageperthreadrtrig,\n" +
          "max(case when metric = 'CPU_USAGE_PER_THREAD' and color = 'R' then action_url else '' end) as cpuusageperthreadract,\n" +
          "max(case when metric = 'CPU_USAGE_PER_THREAD' and color = 'Y' then baseval else 0 end) as cpuusageperthreadymin,\n" +
          "max(case when metric = 'CPU_USAGE_PER_THREAD' and color = 'Y' then trigger_samples else 0 end) as cpuusageperthreadytrig,\n" +
          "max(case when metric = 'CPU_USAGE_PER_THREAD' and color = 'Y' then action_url else '' end) as cpuusageperthreadyact,\n" +
          "max(case when metric = 'MEMORY_ALLOCATED' and color = 'R' then baseval else 0 end) as memoryallocatedrmin,\n" +
          "max(case when metric = 'MEMORY_ALLOCATED' and color = 'R' then trigger_samples else 0 end) as memoryallocatedrtrig,\n" +
          "max(case when metric = 'MEMORY_ALLOCATED' and color = 'R' then action_url else '' end) as memoryallocatedract,\n" +
          "max(case when metric = 'MEMORY_ALLOCATED' and color = 'Y' then baseval else 0 end) as memoryallocatedymin,\n" +
          "max(case when metric = 'MEMORY_ALLOCATED' and color = 'Y' then trigger_samples else 0 end) as memoryallocatedytrig,\n" +
          "max(case when metric = 'MEMORY_ALLOCATED' and color = 'Y' then action_url else '' end) as memoryallocatedyact\n" +
          "from jam_pool_threshold\n" +
          "where pool = ?) a\n" +
          "group by s.jvm_id\n" +
          ", a.blocktimertrig , a.blocktimeytrig, a.waittimertrig , a.waittimeytrig, a.cpuusageperthreadrtrig , a.cpuusageperthreadytrig, a.memoryallocatedrtrig , a.memoryallocatedytrig   \n" +
          ", a.blocktimeract,a.blocktimeyact  , a.waittimeract,a.waittimeyact ,  a.cpuusageperthreadract,a.cpuusageperthreadyact  , a.memoryallocatedract, a.memoryallocatedyact";

   /**
    * Joins each sample b in the range to the same JVM's closest earlier sample a (the largest
    * lower sample_no, limited to this manager's JVMs). CPU, JVM CPU and GC overhead thereby become
    * 100 times the delta divided by the sample_cs delta, or divided by 100 when both sample_cs
    * values are equal. Example: a delta of 50 over a sample_cs delta of 200 gives
    * round(100*50/200) = 25. A sample without an earlier one has no partner and is not counted.
    * The literal 'G' and the two '0' columns keep nine states and eighteen actions, aligned with
    * mapSys.
    */
   static String sysQueryo =                 "select s.jvm_id,   "+
           "case when sum(case when s.heap_used >= a.heapurmin then 100 else 0 end) >= a.heapurtrig*count(*) then 'R'\n" +
                                               "  when sum(case when s.heap_used >= a.heapuymin then 100 else 0 end) >= a.heapuytrig*count(*) then 'Y' else 'G' end as heapused\n" +
                                               " ,'G' " + // OSR column is always green
                                               " ,case when sum(case when s.cpu_utilization >= a.cpurmin then 100 else 0 end) >= a.cpurtrig*count(*) then 'R'\n" +
                                               "  when sum(case when s.cpu_utilization >= a.cpuymin then 100 else 0 end) >= a.cpuytrig*count(*) then 'Y' else 'G' end as cpu_util\n" +
                                               " ,case when sum(case when s.jcpu_utilization >= a.jcpurmin then 100 else 0 end) >= a.jcpurtrig*count(*) then 'R'\n" +
                                               "  when sum(case when s.jcpu_utilization >= a.jcpuymin then 100 else 0 end) >= a.jcpuytrig*count(*) then 'Y' else 'G' end as jcpu_util\n" +
                                               " ,case when sum(case when s.gcoverhead >= a.gcurmin then 100 else 0 end) >= a.gcurtrig*count(*) then 'R'\n" +
                                               "  when sum(case when s.gcoverhead >= a.gcuymin then 100 else 0 end) >= a.gcuytrig*count(*) then 'Y' else 'G' end as gc_overhead\n" +
                                               " ,case when sum(case when s.heapaftergc >= a.rheapurmin then 100 else 0 end) >= a.rheapurtrig*count(*) then 'R'\n" +
                                               "  when sum(case when s.heapaftergc >= a.rheapuymin then 100 else 0 end) >= a.rheapuytrig*count(*) then 'Y' else 'G' end as heapafter_gc\n" +
                                               " ,case when sum(case when s.SWAPSPACE_USED_PERC >= a.swapspacepercrmin then 100 else 0 end) >= a.swapspacepercrtrig*count(*) then 'R'  \n" +
                                               "  when sum(case when s.SWAPSPACE_USED_PERC >= a.swapspacepercymin then 100 else 0 end) >= a.swapspacepercytrig*count(*) then 'Y' else 'G' end as swapspaceperc\n" +
                                               " ,case when sum(case when s.PHYSICALMEMORY_USED_PERC >= a.hostmemorypercrmin then 100 else 0 end) >= a.hostmemorypercrtrig*count(*) then 'R'  \n" +
                                               "  when sum(case when s.PHYSICALMEMORY_USED_PERC >= a.hostmemorypercymin then 100 else 0 end) >= a.hostmemorypercytrig*count(*) then 'Y' else 'G' end as hostmemoryperc\n" +
                                               " ,case when sum(case when s.OPENED_FILE_PERC >= a.openfilepercrmin then 100 else 0 end) >= a.openfilepercrtrig*count(*) then 'R'\n" +
                                               "  when sum(case when s.OPENED_FILE_PERC >= a.openfilepercymin then 100 else 0 end) >= a.openfilepercytrig*count(*) then 'Y' else 'G' end as openfileperc\n" +
     			                                 " ,a.heapuract,a.heapuyact,'0','0',a.cpuract,a.cpuyact,a.jcpuract,a.jcpuyact,a.gcuract,a.gcuyact,a.rheapuract,a.rheapuyact" +
     										                 " , a.swapspacepercract,a.swapspacepercyact, a.hostmemorypercract,a.hostmemorypercyact, a.openfilepercract,a.openfilepercyact\n" +
                                           "    from \n" +
/* next select will yield cpu_utilization and jcpu_utilization % , where when b.sample_cs=a.sample_cs the % are actually 100 times the
		  * fraction and when b.sample_cs > a.sample_cs, the % are also computed for 100 * sample period
		  */
                                           "(select b.jvm_id, b.heap_used\n" +
                                               ", round(100*(b.cpu_utilization - a.cpu_utilization)/(case when b.sample_cs = a.sample_cs then 100 else b.sample_cs - a.sample_cs end)) as cpu_utilization\n" +
                                               ", round(100*(b.jcpu_utilization - a.jcpu_utilization)/(case when b.sample_cs = a.sample_cs then 100 else b.sample_cs - a.sample_cs end)) as jcpu_utilization\n" +
                                               ", round(100*(b.gcoverhead - a.gcoverhead)/(case when b.sample_cs = a.sample_cs then 100 else b.sample_cs - a.sample_cs end)) as gcoverhead\n" +
                                               ", b.heapaftergc, b.SWAPSPACE_USED_PERC, b.PHYSICALMEMORY_USED_PERC, b.OPENED_FILE_PERC \n" +
                                               "from jam_jvm_sys_samples a, jam_jvm_sys_samples b\n" +
                                               "where b.pool_name = ? and b.jvm_id not in (  select jam_jvm_id from mgmt_current_availability av, jam_jvm jvm \n "+
                                                  "                                          where  jvm.target_guid = av.target_guid and jvm.pool=?  and jvm.metric_status=1 " +
                                                  "                                            and (av.CURRENT_STATUS = 5 or av.brownout_status != 0))\n" +
                                               "and b.sample_no between ? and ?\n" +
                                               "and (a.pool_name, a.jvm_id, a.sample_no) =\n" +
                                           /*find the most recent sample_no in jam_jvm_sys_samples related to b */
                                               "(select b.pool_name, b.jvm_id, max(c.sample_no) from jam_jvm_sys_samples c, jam_jvm d \n" +
                                                  "where c.pool_name = b.pool_name and c.jvm_id = b.jvm_id and c.sample_no < b.sample_no \n" +
                                                  "      and d.jvm_manager_id = ? and b.jvm_id=d.jam_jvm_id \n"+
                                                  " group by b.pool_name, b.jvm_id)\n" +
                                               ") s,\n" +
                                           /* next select will transpose the threshold rows
		  * (metric, color, baseval, trigger_samples, action_url) into a single row of columns
		  */
                                               "(select\n" +
                                               "max(case when metric = 'Heap' and color = 'R' then baseval else 0 end) as heapurmin,\n" +
                                               "max(case when metric = 'Heap' and color = 'R' then trigger_samples else 0 end) as heapurtrig,\n" +
                                               "max(case when metric = 'Heap' and color = 'R' then action_url else '' end) as heapuract,\n" +
                                               "max(case when metric = 'Heap' and color = 'Y' then baseval else 0 end) as heapuymin,\n" +
                                               "max(case when metric = 'Heap' and color = 'Y' then trigger_samples else 0 end) as heapuytrig,\n" +
                                               "max(case when metric = 'Heap' and color = 'Y' then action_url else '' end) as heapuyact,\n" +
											   "max(case when metric = 'JCPU' and color = 'R' then baseval else 0 end) as jcpurmin,\n" +
											   "max(case when metric = 'JCPU' and color = 'R' then trigger_samples else 0 end) as jcpurtrig,\n" +
											   "max(case when metric = 'JCPU' and color = 'R' then action_url else '' end) as jcpuract,\n" +
											   "max(case when metric = 'JCPU' and color = 'Y' then baseval else 0 end) as jcpuymin,\n" +
											   "max(case when metric = 'JCPU' and color = 'Y' then trigger_samples else 0 end) as jcpuytrig,\n" +
											   "max(case when metric = 'JCPU' and color = 'Y' then action_url else '' end) as jcpuyact,\n" +
											   "max(case when metric = 'CPU' and color = 'R' then baseval else 0 end) as cpurmin,\n" +
											   "max(case when metric = 'CPU' and color = 'R' then trigger_samples else 0 end) as cpurtrig,\n" +
											   "max(case when metric = 'CPU' and color = 'R' then action_url else '' end) as cpuract,\n" +
											   "max(case when metric = 'CPU' and color = 'Y' then baseval else 0 end) as cpuymin,\n" +
											   "max(case when metric = 'CPU' and color = 'Y' then trigger_samples else 0 end) as cpuytrig,\n" +
											   "max(case when metric = 'CPU' and color = 'Y' then action_url else '' end) as cpuyact,\n" +
											   "max(case when metric = 'GC' and color = 'R' then baseval else 0 end) as gcurmin,\n" +
											   "max(case when metric = 'GC' and color = 'R' then trigger_samples else 0 end) as gcurtrig,\n" +
											   "max(case when metric = 'GC' and color = 'R' then action_url else '' end) as gcuract,\n" +
											   "max(case when metric = 'GC' and color = 'Y' then baseval else 0 end) as gcuymin,\n" +
											   "max(case when metric = 'GC' and color = 'Y' then trigger_samples else 0 end) as gcuytrig,\n" +
											   "max(case when metric = 'GC' and color = 'Y' then action_url else '' end) as gcuyact,\n" +
											   "max(case when metric = 'RHeap' and color = 'R' then baseval else 0 end) as rheapurmin,\n" +
											   "max(case when metric = 'RHeap' and color = 'R' then trigger_samples else 0 end) as rheapurtrig,\n" +
											   "max(case when metric = 'RHeap' and color = 'R' then action_url else '' end) as rheapuract,\n" +
											   "max(case when metric = 'RHeap' and color = 'Y' then baseval else 0 end) as rheapuymin,\n" +
											   "max(case when metric = 'RHeap' and color = 'Y' then trigger_samples else 0 end) as rheapuytrig,\n" +
											   "max(case when metric = 'RHeap' and color = 'Y' then action_url else '' end) as rheapuyact,\n" +
                                               "max(case when metric = 'SWAP_SPACE' and color = 'R' then baseval else 0 end) as swapspacepercrmin,\n" +
                                               "max(case when metric = 'SWAP_SPACE' and color = 'R' then trigger_samples else 0 end) as swapspacepercrtrig,\n" +
                                               "max(case when metric = 'SWAP_SPACE' and color = 'R' then action_url else '' end) as swapspacepercract,\n" +
                                               "max(case when metric = 'SWAP_SPACE' and color = 'Y' then baseval else 0 end) as swapspacepercymin,\n" +
                                               "max(case when metric = 'SWAP_SPACE' and color = 'Y' then trigger_samples else 0 end) as swapspacepercytrig,\n" +
                                               "max(case when metric = 'SWAP_SPACE' and color = 'Y' then action_url else '' end) as swapspacepercyact,\n" +
                                               "max(case when metric = 'HOST_MEMORY_USED_PERC' and color = 'R' then baseval else 0 end) as hostmemorypercrmin,\n" +
                                               "max(case when metric = 'HOST_MEMORY_USED_PERC' and color = 'R' then trigger_samples else 0 end) as hostmemorypercrtrig,\n" +
                                               "max(case when metric = 'HOST_MEMORY_USED_PERC' and color = 'R' then action_url else '' end) as hostmemorypercract,\n" +
                                               "max(case when metric = 'HOST_MEMORY_USED_PERC' and color = 'Y' then baseval else 0 end) as hostmemorypercymin,\n" +
                                               "max(case when metric = 'HOST_MEMORY_USED_PERC' and color = 'Y' then trigger_samples else 0 end) as hostmemorypercytrig,\n" +
                                               "max(case when metric = 'HOST_MEMORY_USED_PERC' and color = 'Y' then action_url else '' end) as hostmemorypercyact,\n" +
                                               "max(case when metric = 'OPEN_FILE_DESCRIPTOR' and color = 'R' then baseval else 0 end) as openfilepercrmin,\n" +
                                               "max(case when metric = 'OPEN_FILE_DESCRIPTOR' and color = 'R' then trigger_samples else 0 end) as openfilepercrtrig,\n" +
                                               "max(case when metric = 'OPEN_FILE_DESCRIPTOR' and color = 'R' then action_url else '' end) as openfilepercract,\n" +
                                               "max(case when metric = 'OPEN_FILE_DESCRIPTOR' and color = 'Y' then baseval else 0 end) as openfilepercymin,\n" +
                                               "max(case when metric = 'OPEN_FILE_DESCRIPTOR' and color = 'Y' then trigger_samples else 0 end) as openfilepercytrig,\n" +
                                               "max(case when metric = 'OPEN_FILE_DESCRIPTOR' and color = 'Y' then action_url else '' end) as openfilepercyact\n" +
                                               "from jam_pool_threshold where pool = ?) a\n" +
                                               "group by s.jvm_id, a.heapurtrig, a.heapuytrig, a.cpurtrig, a.cpuytrig, a.jcpurtrig, a.jcpuytrig\n" +
                                               ", a.gcurtrig, a.gcuytrig, a.rheapurtrig, a.rheapuytrig,  a.swapspacepercrtrig, a.swapspacepercytrig, a.hostmemorypercrtrig, a.hostmemorypercytrig, a.openfilepercrtrig, a.openfilepercytrig, a.heapuract, a.heapuyact, a.cpuract, a.cpuyact\n" +
                                               ", a.jcpuract, a.jcpuyact, a.gcuract, a.gcuyact, a.rheapuract, a.rheapuyact  , a.swapspacepercract, a.swapspacepercyact, a.hostmemorypercract, a.hostmemorypercyact, a.openfilepercract, a.openfilepercyact"  ;

  /**
   * Selects the distinct systemcall values configured for the global app server type.
   * initializeSystemCalls turns each value into one prefix after stripping '*'.
   */
  private static final String GLOBAL_SYSTEM_RULE_QUERY = "select unique config_value from \n" +
"jam_conf\n" +
"where config_type='systemcall'\n" +
"and app_svr_type = 'global'\n";

  /**
   * Runs one threshold query and, for each JVM row, compares every returned colour with the JVM's
   * cached state in the slot that arrCols gives. Only changes cause work. A move to yellow or red
   * runs that colour's action and raises an event; a move to green raises a clearing event. The
   * slot is then set to the new colour, so the same colour is not reported again. Exceptions
   * follow the same rethrow rule as the JVM list query in computeThresholds.
   */
  private static void  processAlertQuery(String query, int [] arrCols,
                                          String poolName, String[] bindVars,
                                          String[] desc) throws SQLException, JamConException {
    String action = "";
     Vector dbdata1 = new Vector();
    try {
      DbDAL.getDBData("adminDB", query, dbdata1,
                               bindVars, desc);
     }  catch(SQLException sqle) {
         // Apart from the two rethrown cases, errors are logged and the loop runs over whatever
         // rows dbdata1 holds.
         s_logger.warn("SQLException computing  thresholds", sqle);
         if (sqle.getMessage().equalsIgnoreCase("Closed Connection"))
          throw sqle;
     } catch(JamConException jcone) {
         s_logger.warn("JAMConsException computing  thresholds ", jcone);
         if (jcone.getMessage().equalsIgnoreCase("Database is down") )
          throw jcone;
     }
    List alertsList = new ArrayList();
    // each row: jvm id, one state per column, then a red and a yellow action per column
    for (int rnum = 0; rnum < dbdata1.size(); rnum += ( arrCols.length * 3 + 1) ) {
      // With n mapped columns, the loop advances 3n+1 values per row: 22 for mapUsr (id, 7 states,
      // 14 actions), 13 for mapJamThrs and 28 for mapSys. The select list must have exactly that
      // shape, otherwise every later row is read from the wrong offsets. newState starts as green
      // for each JVM.
      String newState = "G";
      String JvmID = (String)dbdata1.elementAt(rnum);
      String[] prevStates = JvmStates.getStates(JvmID);
      // A JVM returned by the query but without cached states is skipped entirely, so none of its
      // changes are acted on or recorded.
      if(prevStates==null){
	      s_logger.debug("No cached states found for JVM ["+ JvmID +
	                     "] in Pool ["+ poolName +
	                     "]. It may be out of date and thus can be deleted from JVMs table.");
	      continue;
      }
      int mapcol = 0;

      for(int col = 0; col < arrCols.length ; col++) {

        mapcol = arrCols[col];

        // The colour for column col is at rnum+col+1, just after the JVM id. The metric name used
        // in logs and passed to callActionTrigger is row 2*mapcol, column 1, of
        // adminJam.defaultPoolThresholds.
        if (!prevStates[mapcol].equals( (String)dbdata1.elementAt(rnum+col+1))) {
          newState = (String)dbdata1.elementAt(rnum+col+1);
          s_logger.debug("Metric [" + adminJam.defaultPoolThresholds[2 * mapcol][1] + "] changed for JVM [" + JvmID + "] from " + prevStates[mapcol] + " to " + newState);
	  if(!newState.equals("G")) {
            alertsList.add(new Object[] { newState, JvmID, adminJam.defaultPoolThresholds[2 * mapcol][1] });
            String levelString = newState.equals("Y")?"Warning":"Critical";
            s_logger.debug("JVM [" + JvmID + "] exceeded [" + levelString + "] level [" + adminJam.defaultPoolThresholds[2 * mapcol][1] + "] metric threshold. Go to Pool Setup page to change thresholds.");
            // The red action for column col sits at rnum+(n+1)+2*col, and the yellow action one
            // position later. Example with mapUsr (n=7) and col 2, the lock column: red is at
            // rnum+12 and yellow at rnum+13, which are lockract and lockyact in the select list.
            if(newState.equals("R")){
              action = (String)dbdata1.elementAt(rnum+(arrCols.length + 1)+2*col);
            } else {
              action = (String)dbdata1.elementAt(rnum+(arrCols.length + 1)+2*col + 1);
            }
            // With no action configured, the event is raised with code "0". The state has to be
            // stored here because continue skips the assignment at the end of the enclosing block.
            if(action == null || "".equals(action)) {
              raiseEMEvents(JvmID, mapcol, newState, "0", "");
              prevStates[mapcol] = newState;
              continue;
            }
            // Trims surrounding blanks, so the prefix checks and URL parsing in callActionTrigger
            // see the configured text itself.
            action = action.trim();
            String result = callActionTrigger(action, JvmID, adminJam.defaultPoolThresholds [2*mapcol] [1]);
            s_logger.debug("Result of callActionTrigger= "+result);
            // executeAction turns the action's result into an event code and raises the event. An
            // empty result, as from a URL call, a throttled dump or a failed action, is reported
            // with code "0".
            executeAction(newState, JvmID, mapcol, result);
          } else {
              // Clearing to green never runs an action; it only sends an event with code "0".
              raiseEMEvents(JvmID, mapcol, newState, "0", "");
              s_logger.debug("JVM ["+ JvmID +
                             "] threshold violation is cleared for [" +
                             adminJam.defaultPoolThresholds [2*mapcol] [1] + "]");
            }
          // Stores the new colour in the array obtained from JvmStates.getStates, so the next
          // comparison for this slot starts from it.
          prevStates[mapcol] = newState;
        }
      }
    }

  }

  /**
   * Derives the event code from the leading text of the result: "heapdump" gives 1, "JFR" 3,
   * "classHistogram" 4, "offlineDiagnostic" 5, any other non-empty text 2, and an empty result 0.
   * For instance, jfrDumpAction's "JFR dump suceeded..." yields 3 and "offlineDiagnosticSucceeded"
   * yields 5. The result text is forwarded unchanged.
   */
  private static void executeAction(String newState, String JvmID, int mapcol, String result) {
     if (!"".equals(result))
     {

       // act parameters
       String code = "0";
       if (result.startsWith("heapdump"))
         code = "1";  //HeapDump
       else if (result.startsWith("JFR"))
         code = "3";
       else if (result.startsWith("classHistogram"))
        code = "4";
       else if (result.startsWith("offlineDiagnostic"))
        code = "5";
       else
         code = "2";  // trace
       raiseEMEvents(JvmID, mapcol, newState, code, result);
      }
      else {
        raiseEMEvents(JvmID, mapcol, newState, "0", "");
      }
  }


  /**
   * Dispatches a configured action by its leading text. The heap dump header, the trace header,
   * "jfr", "classHistogram" and "offlineDiagnostic" each go to their dump method; any other text
   * is treated as a URL to call. Returns the dump method's result, or an empty string for URL
   * calls and for every failure. Nothing runs while authEnabled is false or when the JVM id is
   * null or empty.
   */
  private static String callActionTrigger(String action, String jvmId, String metricName) {
    s_logger.info("callActionTrigger with metricName: " + metricName + " action: " +action+" for JVM [" +jvmId + "]. Go to Pool Threshold page to disable.");
      if (!authEnabled) {
            s_logger.warn("JAM Error: Action URL Triggers  are disabled!");
            return "";
        }
        if (jvmId == null || "".equals(jvmId)) {
            s_logger.warn("jvmId passed for triggered action is null.Returning");
            return "";
        }

      String heapAction = HeapDumpParams.HEADER;
      String traceActiveAction = TraceDumpParams.HEADER;

      boolean isTraceActive = false;
      boolean isHeapDump  = false;
      boolean isJfrDump   = false;
      // The random key is drawn before dispatch, although only the URL branch stores it. rand is
      // non-null here because authEnabled was checked first.
      String randomNumber = String.valueOf( rand.nextLong() );
        // A null or empty action skips everything and returns an empty result.
        if (action != null && !"".equals(action)) {
            if (action.startsWith(heapAction)) {
                return heapDumpAction(action, jvmId);
            } else if (action.startsWith(traceActiveAction)) {
                return traceDumpAction(action, jvmId);
            } else if (action.startsWith("jfr")) {
               return jfrDumpAction(action, jvmId, metricName);
            } else if (action.startsWith("classHistogram")) {
                return classHistogramDumpAction(action, jvmId, metricName);
            } else if (action.startsWith("offlineDiagnostic")) {
                 return offlineDiagnosticDumpAction(action, jvmId, metricName);
            }
            // This is url triggered action
            BufferedReader input = null;
            URL url;
            try {
                // Only text that java.net.URL can parse is called; anything else is logged and no
                // request is made.
                url = new URL(action);
            } catch (MalformedURLException e1) {
                s_logger.warn("A Malformed URL: " + action + ". No trigger action taken");
                return "";
            }
            try {
                // The key is registered with the current time before the connection opens and
                // removed in the finally block whether the call succeeds or fails.
                authMap.put(randomNumber, new Long(System.currentTimeMillis()));
                URLConnection urlConn = url.openConnection();
                urlConn.setDoInput(true);
                urlConn.setUseCaches(false);
                input = new BufferedReader(new InputStreamReader(urlConn.getInputStream(), Charset.defaultCharset()));
                String str;
                // Reads the response body to its end and discards it; reaching the end without an
                // IOException counts as success.
                while(null != ((str = input.readLine())))
                  continue;
            } catch (IOException e1) {
                s_logger.warn("Error while opening connection to URL" + action + ". No trigger action taken");
                return "";
            } finally{
              authMap.remove(randomNumber);
              try {
                if(input != null) input.close();
              } catch (IOException e) {
                s_logger.warn(e.getMessage(), e);
              }
            }
            s_logger.info("Triggered action taken successfully. URL called->" + action);
            // A successful URL call still returns an empty string, so its event carries code "0"
            // and no result text.
            return "";
        }
        return "";
    }

    /**
     * Takes a triggered heap dump at most once per Jam.jamTriggeredHeapDumpIntervalMin minutes per
     * JVM. Example: with a 30-minute interval, a second trigger 20 minutes after the first is
     * skipped, because 1,200,000 ms is below 1,800,000 ms.
     */
    private static String heapDumpAction(String action, String jvmId) {
         s_logger.debug("heapDumpAction : action = " + action + " jvmId = " + jvmId);
         long curTime = System.currentTimeMillis();
             //triggered heapdump
        Long lastTriggeredHeapdumpTime = jvmIdLastTriggeredHeapDumpTimeMap.get(jvmId);
        // No entry means this JVM has had no triggered dump since the class loaded, so the dump
        // proceeds.
        if( lastTriggeredHeapdumpTime != null){
          if ((curTime - lastTriggeredHeapdumpTime) < (60 * 1000 * Jam.jamTriggeredHeapDumpIntervalMin)) {
            //dont make heapdump as done recently
            s_logger.info("Not making triggered heap dump for jvmId=" + jvmId + " as Triggered HeapDump Interval not exceeded");
            return "";
          }
        }
        // The time is stored before the dump is attempted, so a failed dump also starts a new
        // interval.
        lastTriggeredHeapdumpTime = curTime;
        jvmIdLastTriggeredHeapDumpTimeMap.put(jvmId, lastTriggeredHeapdumpTime);
        try {
            // The format, the forced-GC flag and the GC count all come from the action text, as
            // parsed by HeapDumpParams.
            HeapDumpParams params = HeapDumpParams.objectFromString(action);
            String result = GetAgentData.dumpHeap(jvmId, params.getFormat(), params.isForceGC(), params.getNumGC());
            s_logger.info("Result of triggered action heapdump="+result);
            // The 34 characters removed are exactly the prefix "JVM heap dump started to the file
            // ", so the trimmed remainder is returned. Any other reply gives an empty result.
            if (result.startsWith("JVM heap dump started to the file ")) {
                return result.substring(34).trim();
            } else {
                return "";
            }
        } catch (JamConException e) {
            s_logger.warn("Exception while heapdump for trigger action");
            return "";
        }
    }

    /**
     * Runs a JFR dump only for JVMs that CommonUtil.isJVMValidForJFR accepts, labelled with the
     * metric name followed by " Alert Snapshot". A reply not starting with "JFR dump suceeded", an
     * exception, or a rejected JVM all yield an empty string.
     */
    private static String jfrDumpAction(String action, String jvmId, String metricName) {
        s_logger.debug("dumpJFR action ="+action+" jvmId= "+jvmId+" metricName= "+metricName);
        String rst = "";
        try {
          boolean valid = CommonUtil.isJVMValidForJFR(jvmId);
          if(valid){
            rst = GetAgentData.dumpJFR(jvmId,   "", metricName+" "+"Alert Snapshot", true, "");
          }else{
            s_logger.info("Validation failed for jrf dump action for jvmId "+jvmId);
          }
        } catch (Exception e) {
            s_logger.error("Exception creating jfr dump ", e);
            rst = "";
        }
        if(!rst.startsWith("JFR dump suceeded")) rst = "";
        s_logger.debug("dumpJFR result = "+rst);
        return rst;
    }
    /**
     * Captures a class histogram from the agent and stores it under the JVM's target GUID,
     * together with the metric name and the trigger time. Returns "classHistogramSucceeded" only
     * when every step passes. An opt level of 2, an opt level that does not parse as an integer, a
     * missing GUID, or any exception returns an empty string.
     */
    private static String classHistogramDumpAction(String action, String jvmId, String metricName) {
       s_logger.debug("classHistogramDump action ="+action+" jvmId= "+jvmId+" metricName= "+metricName);
        String rst = "";
        // The timestamp is taken on entry, before the agent call, so the stored snapshot carries
        // the time the trigger fired.
        Long snapDate =  System.currentTimeMillis();

        String optLevel=  CommonUtil.getOptLevel(jvmId);

        try {
          int optLevelInt = Integer.parseInt(optLevel);
          if(optLevelInt == 2 ) // re is 2
          {
             s_logger.debug("JamAlert:: Class histogram dump is not supported for RE ");
             return "";
          }
         } catch( NumberFormatException ne ){
          s_logger.error("JamAlert:: Unable to format opt level for jvmd id "+jvmId);
            return "";
         } catch (Exception e) {
            s_logger.error("JamAlert:: Exception  "+e.getMessage());
            return "";
         }
         try {
            HeapDetails heapobj = GetAgentData.showCLHOnly(jvmId);
            List<HeapClassDetails>  listHeapClassDetails  = heapobj.getListHeapClassDetails();
            String targetGuid = CommonUtil.getTargetGuid(jvmId);
            if(targetGuid == null || targetGuid.isEmpty() )
            {
              s_logger.error("JamAlert:: Unable to find targetGuid fo jvmId "+jvmId);
              return "";
            }
            try {
                  CommonUtil.insertClassHistogramData(targetGuid, metricName, "Class Histogram Alert Snapshot", snapDate, listHeapClassDetails);
            } catch (Exception e) {
                s_logger.error("JamAlert:: Exception creating Class Histogram dump ", e);
                return "";
            }
      } catch (Exception e) {
          s_logger.error("JamAlert:: Exception creating Class Histogram dump ", e);
          return "";
      }
      s_logger.debug("JamAlert:: classHistogram dump succeeded");
      return "classHistogramSucceeded";

    }

    /**
     * Expects text of the form "offlineDiagnostic?name=value" and returns the value:
     * "offlineDiagnostic?duration=15" gives "15". The header is compared ignoring case, and the
     * name before the first '=' is not checked. The value is everything after that '='. Text that
     * does not split into exactly two non-empty parts on '?', or whose second part has no '=',
     * logs an error and returns an empty string.
     */
    private static String getOfflineDiagDuration(String action) {
      StringTokenizer st = new StringTokenizer(action, "?");
      if ( st.countTokens() == 2) {
        String header = st.nextToken();
        if (header != null && header.length() > 0 && header.equalsIgnoreCase("offlineDiagnostic")) {
          String paramsString = st.nextToken();
          if (paramsString != null && paramsString.length() > 0) {
            int indexOfEqual = paramsString.indexOf("=");
            if (indexOfEqual == -1) {
              s_logger.error("JamAlert:: Unable to get the offline diagnostic snapshot duration");
              return "" ;
            }
            String durname = paramsString.substring(0, indexOfEqual);
            String value = paramsString.substring(indexOfEqual+1);
            s_logger.debug("JamAlert:: offline diagnostic snapshot duration is" + value);
            return value;
          }
        }
      }
      s_logger.error("JamAlert:: Unable to get the offline diagnostic snapshot duration");
      return "" ;
    }

    /**
     * Exports the last N minutes of trace data for this JVM into the database, under the label
     * "offlineDiagnostic" together with the metric name, the JVM's target GUID and its owner. N
     * comes from the action text and falls back to 10 when it is absent or not an integer.
     * Example: N=15 at time T exports from T-900000 ms to T. A missing GUID, owner or connection,
     * or any exception, returns an empty string. The "dict" connection is released in the finally
     * block whenever one was obtained.
     */
    private static String offlineDiagnosticDumpAction(String action, String jvmId, String metricName)
    {
      s_logger.debug("offlineDiagnosticDump action =" + action + " jvmId= " + jvmId + " metricName= " + metricName);

      int duration = 10; // By default, 10 minutes
      String durationStr = getOfflineDiagDuration(action);
      if ( durationStr != null && !durationStr.isEmpty() ) {
        try {
          duration = Integer.parseInt(durationStr);
        } catch( NumberFormatException ne ){
         s_logger.error("JamAlert:: Unable to duration for jvmd id " + jvmId);
        } catch (Exception e) {
           s_logger.error("JamAlert:: Exception in offlineDiagnosticDumpAction "+e.getMessage());
        }
      }

      long endTime = System.currentTimeMillis();
      long startTime = endTime - (duration  * 60 * 1000);

      Connection conn = null;
      try {
        String targetGuid = CommonUtil.getTargetGuid(jvmId);
        if (targetGuid == null || targetGuid.isEmpty() ) {
          s_logger.error("JamAlert:: Unable to find targetGuid for jvmId "+jvmId);
          return "";
        }
        String owner = CommonUtil.getOwner(targetGuid);
        if (owner == null || owner.isEmpty() ) {
          s_logger.error("JamAlert:: Unable to find owner for jvmId "+jvmId);
          return "";
        }
        List<String> jvmIdList = new ArrayList<String>();
        jvmIdList.add(jvmId);

        conn = DbConnection.get("dict");
        if (conn == null) {
          s_logger.error("JamAlert:: Unable to get database connection");
          return "";
        }
        // metricName is the name of the metric that breached the threshold
        JVMDExportImportUtils.exportTraceToDB(jvmIdList, startTime, endTime, "offlineDiagnostic", metricName, targetGuid, owner, conn);
      } catch (Exception e) {
          s_logger.error("JamAlert:: Exception creating Offline Diagnostic dump ", e);
          return "";
      } finally {
        if(conn != null) {
          DbConnection.release("dict", conn);
        }
      }
      s_logger.debug("JamAlert:: Offline Diagnostic dump succeeded");
      return "offlineDiagnosticSucceeded";
    }

    /**
     * Starts a triggered active-thread trace from options parsed out of the action text. Every
     * field read from params replaces its literal default; the thread selection, samples file name
     * and thread id keep their literal values. Returns the location text from the agent's reply,
     * or an empty string when validation, the trace or the parsing fails.
     */
    private static String traceDumpAction(String action, String jvmId) {
        s_logger.debug("traceDumpAction : action = " + action + " jvmId = " + jvmId);
        TraceDumpParams params = TraceDumpParams.objectFromString(action);

        String traceThread = "allactive";
        String pollInterval = "50";
        String pollDuration = "10";
        String samplesfilename = "traceactive";
        String detailsfile = "on";
        String JVM_THREAD_ID = "";
        String tracenetwork = "";
        String traceAll =  "";
        String tryChange = "";
        String description = "";
        String owner =  CommonUtil.getOwnerFromJVMId(jvmId);
        String allowTraceInterruptStr = "";

           pollInterval = params.getPollInterval();
           pollDuration = params.getPollDuration();
           traceAll = params.getTraceAll();
           detailsfile = params.getDetails();
           tracenetwork = params.getTracenetwork();
           tryChange = params.getTryChange();
           allowTraceInterruptStr = params.getAllowTraceInterrupt();
           description = params.getDescription();

        // Both poll values must parse as integers above zero; isPositiveInt rejects "0", "-5",
        // "abc" and null.
        if (!isPositiveInt(pollInterval)) {
          s_logger.warn("Not taking trigerred action trace as the value entered for Poll Interval is not a positive integer");
             return "";
          }
        if (!isPositiveInt(pollDuration)) {
            s_logger.warn("Not taking trigerred action trace as the value entered for Poll Duration is not a positive integer");
            return "";
        }
        try {
          // The system call prefixes are reloaded from the configuration table before every
          // triggered trace, and the refreshed syscalls array is passed straight to startTrace.
          initializeSystemCalls();
        String result = GetAgentData.startTrace(jvmId, pollInterval, pollDuration, "trace", tracenetwork, traceAll, samplesfilename, detailsfile,syscalls,traceThread, JVM_THREAD_ID, tryChange, "", description, allowTraceInterruptStr, owner);
        s_logger.info("Result of triggered action trace ="+result);
        // Only a reply containing "Finished the trace" counts as success. The text between "stored
        // in " (the +10 skips those ten characters) and the next "traceactive" is returned
        // trimmed, so "...stored in abc traceactive..." gives "abc". If "Thread SnapShot ID"
        // appears after that, the text from it to the end is appended after ". ". A "traceactive"
        // that starts fewer than ten characters after "stored in" yields an empty string.
        if (result.contains("Finished the trace")) {
            int index1 = result.indexOf("stored in");
            if ( index1 == -1) return "";
            int index2 = result.indexOf("traceactive", index1);
            if ( index2 < index1+10) return "";
            int index3 = result.indexOf("Thread SnapShot ID", index2);
            if (index3 > index2) {
              return result.substring(index1+10, index2).trim() + ". " + result.substring(index3);
            } else {
              return result.substring(index1+10, index2).trim();
            }
        } else {
             return "";
        }
        } catch (JamConException e) {
          s_logger.warn("Exception while trace for trigger action");
          return "";
        }
    }

    /**
     * Returns true only for text that Integer.parseInt accepts and whose value is at least 1.
     * Null, empty text, values outside the int range, zero and negative numbers all give false.
     */
    public static boolean isPositiveInt(String val) {
      boolean incorrectValue = false;
        int intVal = 0;
        try {
            intVal = Integer.parseInt(val);
         } catch (NumberFormatException e) {
            incorrectValue = true;
       }
       if (!incorrectValue && intVal <= 0){
            incorrectValue = true;
         }
      return !incorrectValue;
    }



}
