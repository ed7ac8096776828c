/*
 * Runs one background writer that drains a shared queue of pool poll results, parses the sample
 * files each poll left on disk and batch-inserts their rows into the repository tables. Callers
 * add work through queueWork. run takes five-entry items with getWork, calls writeDB, then
 * computes alert thresholds over the sample range that writeDB recorded. writeDB reads the system
 * file first and the samples file second, and hands each samples line to a parser chosen by its
 * leading type token. Stack and lock lines collect in instance buffers that the next summary line
 * of the same thread hashes, stores and clears.
 */
package oracle.sysman.e2e.model.ad4j.remote;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.sql.BatchUpdateException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.e2e.model.ad4j.common.Ad4jThread;
import oracle.sysman.e2e.model.ad4j.common.DbConnection;
import oracle.sysman.e2e.model.ad4j.common.DbDAL;
import oracle.sysman.e2e.model.ad4j.common.JamConException;
import oracle.sysman.e2e.model.ad4j.common.jamDAL;
import oracle.sysman.e2e.model.ad4j.common.jamLRU;
import oracle.sysman.e2e.model.ad4j.common.jamStackEntry;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;
import oracle.sysman.e2e.model.ad4j.util.EngineUtil;

/**
 * This thread parses the pool monitor sample files
 * and inserts them into JAM repository
 */
public class WriteMonitorData extends Ad4jThread
{

    private static Ad4jLogger s_logger = Ad4jLogger.getInstance(WriteMonitorData.class);

    /**
     * Read by processHash: a frame whose method name starts with any prefix listed here becomes
     * the user frame, ahead of the system-call rules. With the default empty array, only the
     * system-call rules decide.
     */
    public static String[] usercalls = new String[0]; // method prefixes treated as user calls when locating the user frame

    // Each queued work item is stored as five consecutive entries:
    // pool name, poll id, aggregation flag, last work flag and has files flag.
    static Vector workQueue = new Vector();

    /**
     * One-character field separator built from jamDAL.JAMEOROW. Every sample line is split on it,
     * either by StringTokenizer, which skips empty fields between separators, or by String.split
     * in the G, B, DMS, M and J parsers, which reads its argument as a regular expression.
     */
    static String rowchar = new String(new char[] { jamDAL.JAMEOROW });

    /**
     * Cleared when run starts and set by stopNow, in both cases under the workQueue lock. run
     * looks at it once per idle cycle, after draining the queue and sleeping one second.
     */
    static volatile boolean stopSignalled = false;

    /**
     * True while no writer loop is active. run switches it to false under the workQueue lock, and
     * a second thread that finds it already false exits at once. run's finally sets it back to
     * true, which is the condition stopNow waits for.
     */
    static volatile boolean stopped = true;

    static final int NOLINES  = 0;
    
    static final int LINES    = 1;

    /**
     * Caches shared by all instances and used for live data (traceID 0). Line and stack hash
     * entries are keyed "hash;length;depth", lock hashes by the hash as a string, and method ids
     * by method name, file name and line number joined.
     */
    static jamLRU linehashMap = new jamLRU( 500);
    static jamLRU lockHashMap = new jamLRU(2000);
    static jamLRU methodHashMap = new jamLRU(2000);
    /**
     * Per-instance counterparts used when writeDB runs with a trace id above zero, so
     * history-table lookups never mix with live-table entries. Each new instance that run creates
     * starts with them empty.
     */
    jamLRU linehashHistoryMap = new jamLRU( 500);
    jamLRU lockHashHistoryMap = new jamLRU(2000);
    jamLRU methodHashHistoryMap = new jamLRU(2000);
    /**
     * Handle returned by getThreadHandle and interrupted by stopNow. run replaces it with a fresh
     * instance when it exits, so later callers of getThreadHandle get an object that has not run
     * yet.
     */
    static private WriteMonitorData s_writeDBThread = new WriteMonitorData();

    private boolean running = false;

    /**
     * Time of the last over-wide state warning in processSummary. Starting at epoch 0 lets the
     * first such row be logged at once.
     */
    private Date last_ORA12899_ocurrance = new Date(0);
    
    //temporary list to save discarded application context value during (BCI) sample processing so we can log message.
    private static List<String> jndiList = new ArrayList<String>();
    
     //temporary list to save hostPortSidService which exceeds 1024 length so we can log message.
    private static List<String> hostPortSidServiceList = new ArrayList<String>();
    //Sampling related information
    static private int stackInsertRate = 100;
    /**
     * Source of the random draws in processHash, compared against stackInsertRate, a percentage
     * from 0 to 100. The default of 100 inserts every new live stack hash. Trace runs ignore the
     * rate.
     */
    static private Random stackInsertRandom = new Random();

    /**
     * Aggregate probe used by getHashRev. The count tells whether the hash is new, stored once, or
     * shared by several length and depth variants, and max(revnum) is the base for the next
     * revision. The other maxima are meaningful only when exactly one row matches.
     */
    static String qryHashSum = "select count(*), max(revnum), max(length), max(depth), max(method_name),\n max(file_name), max(line_no), max(last_update_ts) from jam_linehash_sum where hashvalue = ?";
    /**
     * Same probe against the history table, restricted to one trace id.
     */
    static String qryHashSumHistory = "select count(*), max(revnum), max(length), max(depth), max(method_name),\n max(file_name), max(line_no), max(last_update_ts) from jam_linehash_sum_history where hashvalue = ? and trace_id= ?";
    /**
     * Exact-row lookup that getHashRev runs when more than one row shares a hash, to find the row
     * with the same text length and depth.
     */
    static String qryHashRow = "select revnum, method_name, file_name, line_no, last_update_ts\n from jam_linehash_sum where hashvalue = ? and length = ? and depth = ?";
    /**
     * Refreshes the timestamp of one stored hash variant. updateHashSumTime runs it when the
     * cached entry's timestamp is older than Jam.getHashSumInterval().
     */
    static String updateHashTimeSql = "update jam_linehash_sum set LAST_UPDATE_TS = systimestamp\n where hashvalue = ? and length = ? and depth = ?";
    /**
     * Finds DB-wait samples of one pool in a sample range whose SQL hash has no text in
     * jam_sqltext yet, one row per hash and sql id. The min(child_rid) column holds the database
     * name that processSummary binds into child_rid, and writeDB uses it as the database to read
     * v$sqltext from.
     */
    static String getSQLo = "select child_rid, child_req_na, child_req_na_sql_id from\n(select /*+ index(s JAM_THREAD_SAMPLES_N8) */ min(s.child_rid) as child_rid,\ns.child_req_na, s.child_req_na_sql_id from jam_thread_samples s,\njam_jvm b \nwhere s.jvm_id = b.jam_jvm_id and  b.pool = ? and s.sample_no between ? and ?\n"
            + CommonUtil.POLL_PREDICATE_S
            + " and s.state = 'DB Wait' and nvl(s.child_req_na,0) != 0\n group by s.child_req_na,s.child_req_na_sql_id) t where not exists\n(select null from jam_sqltext ti where ti.hash_value = t.child_req_na)";
    /**
     * Base of the existence check in writeSQLTextFromAgent, which appends one "or hash_value = ?"
     * clause for each hash after the first.
     */
    static String getSQLHash = "select unique hash_value from jam_sqltext\nwhere hash_value = ? ";
    public static final String QRY_WLS_MBEAN_JMS_INSRT = " insert into JAM_JMS_DETAILS (POLL_ID , SAMPLE_NO , JAM_JVM_ID  , JMS_DESTINATION_NAME,MessagesCurrentCount,MessagesReceivedCount,\n   BytesReceivedCount, DESTINATIONTYPE) values(?,?,?,?,?,?,?,?) ";
    public static final String QRY_WLS_MBEAN_JDBC_INSRT = " insert into JAM_JDBC_DETAILS (POLL_ID , SAMPLE_NO , JAM_JVM_ID  ,DATA_SOURCE_NAME,WaitingForConnCurrentCount,WaitingForConnTotal,\n\tWaitingForConnSuccessTotal,ActiveConnCurrentCount,ReserveRequestCount) values(?,?,?,?,?,?,?,?,?) ";
    /**
     * Width that thread names, database names and method names are cut to before binding. It is
     * also the initial capacity of the frame buffers.
     */
    public static final int METHOD_NAME_WIDTH = 256;
    static final int FILE_NAME_WIDTH = 256;
    /**
     * One summary row per new hash revision, added by processHash and flushed by insertHashRows.
     * last_update_ts is stamped by the database with systimestamp.
     */
    static String insHashSum = "insert into jam_linehash_sum(hashvalue, revnum, length,\nstate, depth, udepth, method_name, file_name, line_no, last_update_ts)\nvalues(?, ?, ?, ?, ?, ?, ?, ?, ?, systimestamp)";
    static String insHashSum_history = "insert into jam_linehash_sum_history(hashvalue, revnum, length,\nstate, depth, udepth, method_name, file_name, line_no, trace_id, last_update_ts)\nvalues(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, systimestamp)";
    /**
     * One detail row per stack frame, linking a hash revision and a frame depth to a method id
     * resolved through the database procedure in processHash.
     */
    static String insHashNorm = "insert into jam_linehash_norm(hashvalue, revnum, depth, udepth,\nmethod_id) values(?, ?, ?, ?, ?)";
    static String insHashNorm_history = "insert into jam_linehash_norm_history(hashvalue, revnum, depth, udepth,\nmethod_id,TRACE_ID) values(?, ?, ?, ?, ?,?)";
    /**
     * Last file pair that writeDB handled. It is written in writeDB's outer finally whether or not
     * the load succeeded.
     */
    public static volatile String diagLastSummaryFile;
    public static volatile String diagLastSystemFile;
    /**
     * Live-run counters: hashes that getHashRev found not inserted yet, and those that processHash
     * went on to queue for insertion. The gap between them comes from sampling by stackInsertRate.
     */
    public static volatile long diagStackHashInsertedInDB;
    public static volatile long diagStackHashNotInDB;

    public static int getStackInsertRate() {
		return stackInsertRate;
	}

	/**
	 * Accepts 0 to 100 inclusive. Any other value is logged and ignored, so 150 leaves the
	 * previous rate in place. The first log line is written before the range check, so it also
	 * reports rejected values.
	 */
	public static void setStackInsertRate(int newInsertRate) {		
		s_logger.info("Change stack insertion rate from " + stackInsertRate + " to " + newInsertRate);
		if (newInsertRate >= 0 && newInsertRate <= 100){
			stackInsertRate = newInsertRate;
		} else {
			s_logger.warn("Stack insertion is not changed due to out of range input.");
		}
	}
	
    public WriteMonitorData()
    {
        super(s_logger);
    }
    
    /**
     * Signals the writer to stop, then blocks the caller, polling once a second, until run's
     * finally has set stopped. The flag is set and the interrupt sent under the workQueue lock,
     * and the interrupt cuts short the one-second sleep between drain passes. If no writer is
     * active, stopped is already true and the method returns after logging.
     */
    public void stopNow()
    {
        synchronized (workQueue) {
            stopSignalled = true;
            s_writeDBThread.interrupt();
        }
        s_logger.info("WriteMonitorData.run() Stopping writeDB thread");
        while (!stopped) {
            try {
                // An InterruptedException here is swallowed, so the wait goes on until the writer
                // has really ended.
                Thread.sleep(1000);
            } catch (InterruptedException ie) {
            	// do nothing
            }
            s_logger.info("Waiting to stop WriteDB thread");
        }
        s_logger.info("Stopped");
    }

    /**
     * Appends one work item as five consecutive entries under the workQueue lock, so getWork
     * always sees whole items. Flags count as set only when they equal "Y". Only items with sample
     * files raise the pool monitor's queue length, which matches the decrement getWork makes for
     * the same items. hasSampleFiles is dereferenced, so it must not be null.
     */
    public static void queueWork(String poolName, String pollIDSeq, String clearAggregation, String lastWork,
            String hasSampleFiles) {
        synchronized (workQueue) {

            if (hasSampleFiles.equals("Y")) {
                Hashtable poolHashtable = (Hashtable) PollActivePools.allPools.get(poolName);
                if (poolHashtable != null) {
                    PoolMonitor pollThread = (PoolMonitor) poolHashtable.get("pollThreadInstance");
                    if (pollThread != null) {
                        pollThread.incrementQueueLength();
                    }
                }
            }

            workQueue.addElement(poolName);
            workQueue.addElement(pollIDSeq);
            workQueue.addElement(clearAggregation);
            workQueue.addElement(lastWork);
            workQueue.addElement(hasSampleFiles);
            s_logger.debug("put Workqueue[" + workQueue.size() / 3 + "] = [" + poolName + "], [" + pollIDSeq + "], [aggRun=" + clearAggregation + "], [lastWork=" + lastWork + "],[hasFiles="
                    + hasSampleFiles + "]");
        }
    }

    
    boolean isLastWork = false;
    boolean hasFiles = false;

    /**
     * Takes the oldest item off the queue and returns its poll id. The pool name and the three
     * flags go into instance fields for run and resetAggregationFlag to read. Returns null when
     * the queue is empty. The reads and the five removals happen under one lock, so a concurrent
     * queueWork cannot interleave its entries.
     */
    public String getWork()
    {
        synchronized (workQueue) {
            if (workQueue.isEmpty()) {
                return null;
            }

            curPoolName = (String) workQueue.elementAt(0);
            String workID = (String) workQueue.elementAt(1);
            clearAggregationFlag = ((String) workQueue.elementAt(2)).equals("Y") ? true : false;
            isLastWork = ((String) workQueue.elementAt(3)).equals("Y") ? true : false;
            hasFiles = ((String) workQueue.elementAt(4)).equals("Y") ? true : false;
            s_logger.debug("get Workqueue[" + workQueue.size() / 3 + "] = [" + curPoolName + "], [" + workID + "], [aggRun=" + clearAggregationFlag + "}, [lastWork=" + isLastWork + "],[hasFiles="
                    + hasFiles + "]");

            // Removing index 0 five times drops exactly one item and shifts the next item to the
            // front.
            workQueue.removeElementAt(0);
            workQueue.removeElementAt(0);
            workQueue.removeElementAt(0);
            workQueue.removeElementAt(0);
            workQueue.removeElementAt(0);

            if (hasFiles) {
                Hashtable poolHashtable = (Hashtable) PollActivePools.allPools.get(curPoolName);
                if (poolHashtable != null) {
                    PoolMonitor pollThread = (PoolMonitor) poolHashtable.get("pollThreadInstance");
                    if (pollThread != null) {
                        pollThread.decrementQueueLength();
                    }
                }
            }
            return workID;
        }
    }

    /**
     * Rows added to each open batch since its last flush. Each insert*Rows method compares the
     * database's update count with its counter and then resets it. batchsize is the flush
     * threshold of 250 rows that writeDB checks after each line.
     */
    int ps1Count = 0;
    int batchsize = 250;
    int stackDep = 0;
    int ps2Count = 0;
    int ps3Count = 0;
    int ps5Count = 0;
    int gcSamplePsCount = 0;
    int bciSamplePsCount = 0;
    int dmsSamplePsCount = 0;
    
    /**
     * Pending hash rows per offset: index 0 for stack hashes and 1 for line hashes, matching the
     * slots of psHashSum and psHashDet.
     */
    int[] hashSumRows = { 0, 0 };

    int[] hashDetRows = { 0, 0 };

    /**
     * Sample range of the current writeDB call. writeDB resets it to -1 and -2, so a file without
     * summary lines leaves max below min. minSampleNo takes the first summary sample number seen,
     * maxSampleNo the largest. run passes both to JamAlert.computeThresholds, and writeDB binds
     * them into the SQL text query.
     */
    long minSampleNo = -1;

    long maxSampleNo = -2;

    String curPoolName = null;

    boolean clearAggregationFlag = false;

    /**
     * Thread whose stack lines are being collected. processStack starts a new stack when a D line
     * names another thread. processSummary hashes the buffers only when its thread name equals
     * this one.
     */
    String curThreadName = "";

    /**
     * Index 0 collects the method and file names of each frame, index 1 also the line numbers.
     * Their hashes become stackhash and linehash. writeDB allocates both buffers on each call with
     * a capacity of 1,048,576 characters.
     */
    StringBuffer[] stackText = new StringBuffer[2];

    /**
     * Lock text from H lines, in the form "(address,hash,depth)," per held lock. It is stored in
     * lock_held and then cleared by processSummary.
     */
    StringBuffer LocksHeldString ;

    /**
     * Lock text from W lines, stored in lock_waiting and cleared by processSummary.
     */
    StringBuffer LockWaitString  ;

    /**
     * Frames of the current thread in arrival order, with valid slots 0 to stackDep-1.
     * processStack overwrites existing slots before it appends, so slots past stackDep may hold
     * frames of an earlier thread.
     */
    Vector<String> MethodNameBuf = new Vector<String>(METHOD_NAME_WIDTH);

    Vector FileNameBuf =   new Vector(FILE_NAME_WIDTH);

    Vector LineNoBuf =     new Vector(FILE_NAME_WIDTH);
    
    /**
     * The dict connection of the current writeDB call. processHash and updateHashSumTime prepare
     * statements on it, so they may run only while writeDB holds it.
     */
    Connection conn = null;
    
    PreparedStatement[] psHashSum = new PreparedStatement[2];

    PreparedStatement[] psHashDet = new PreparedStatement[2];
    
    /**
     * Prepared lazily by updateHashSumTime. writeDB's finally closes it and clears the field, so
     * each call prepares it again on its own connection.
     */
    PreparedStatement psHashSumUpdate = null;

    /**
     * Thread body. It claims the single writer slot, then alternates between draining the queue
     * and sleeping one second until stopSignalled is seen, then drains what is left unless the
     * manager is suspended. Exceptions from writeDB are logged, so one bad file does not end the
     * loop. A closed repository connection or a suspended manager ends only the current drain
     * pass; the outer loop goes on until a stop signal.
     */
    public void run()
    {

        try {
            boolean finishWork = false;
            s_logger.info("WriteDBThread is being started");
            running = true;
            Jam.setThreadLocal("Writing Monitoring Data");

            Thread currentThread = Thread.currentThread();
            currentThread.setName("JVMD Engine: Write Monitor Thread");

            String pollIDSeq;
            synchronized (workQueue) {
                // If the thread is already running, simply exit
                stopSignalled = false;
                if (stopped) {
                    stopped = false;
                } else {
                    s_logger.info("Exiting Duplicate WriteMonitorData thread");
                    return;
                }
            }

            pollIDSeq = null;
            do { // Total Loop
                s_logger.debug("Checking for work");
                // Each item is processed fully before the next is taken, because getWork
                // overwrites the instance fields that writeDB, the threshold step and
                // resetAggregationFlag read.
                while ((pollIDSeq = getWork()) != null) {
                    if (hasFiles) {
                        try {
                            writeDB(pollIDSeq);
                        }catch (Exception e) {
                            s_logger.warn("Exception in WriteMonitorData.writeDB() "+e.getMessage(),e);
                        }                        
                        try {
                            // Thresholds use the sample range that this writeDB call recorded.
                            // Items without files skip both writeDB and this step but still reach
                            // resetAggregationFlag.
                            JamAlert.computeThresholds(curPoolName, minSampleNo, maxSampleNo);
                        } catch (SQLException e) {
                            s_logger.warn("WriteMonitor Thread Exception", e);
                            // A SQLException with exactly the message "Closed Connection",
                            // compared without regard to case, ends the drain pass. Other
                            // threshold errors are logged and the next item is taken.
                            if ( e.getMessage().equalsIgnoreCase("Closed Connection") ){
                                 s_logger.warn("Exiting WriteMonitorData thread loop as Repository connection closed");
                                 break;
                            }
                        } catch (Exception e){
                            // Nothing to do
                        }
                    }
                    resetAggregationFlag();
                    // Checked after each item, so a suspended manager stops the drain between
                    // items, never in the middle of a file.
                    if(PollActivePools.isManagerSuspended()) {
                        s_logger.warn("Exiting WriteMonitorData thread loop as dict/repos is down"); 
                        break;
                    }                  
                } // Loop ended

                try {
                    s_logger.debug("WriteMonitorData sleep 1000 msec");
                    Thread.sleep(1000);
                } catch (InterruptedException ie) {
                    s_logger.warn("Couldn't sleep" + ie.getMessage());
                }

                // The stop flag is read under the same lock that stopNow sets it with, and only
                // after a full drain and sleep. Work queued before the signal is written either in
                // this pass or in the final drain below.
                synchronized (workQueue) {
                    if (stopSignalled)
                        finishWork = true;
                }

            } while (!finishWork); // Total Loop ended

            // Write out the work still queued when stopping
            if (!PollActivePools.isManagerSuspended()) {
                // Final drain: items are written to the database, but thresholds and aggregation
                // flags are not updated in this loop.
                while ((pollIDSeq = getWork()) != null) {
                    if (hasFiles) {
                        s_logger.info("Trying to finishWork");
                        try {
                            writeDB(pollIDSeq);
                        } catch(Exception e) {
                            s_logger.warn("Exception in WriteMonitorData.writeDB() "+e.getMessage(),e);                                                                      
                        }                        
                    }
                    if(PollActivePools.isManagerSuspended()) {
                        s_logger.warn("Exiting WriteMonitorData finish work loop as dict/repos is down"); 
                        break;
                    }  
                } // Finish work loop ended
            } else {
                s_logger.info("WriteMonitorData. Not finishing work as dict/repos is down.");
            }
            // Replaces the static handle with a new instance, so getThreadHandle afterwards
            // returns an object that has not run yet.
            s_writeDBThread = null;
            s_writeDBThread = new WriteMonitorData();
            s_logger.info("Exiting WriteMonitorData thread");
        } finally {
            stopped = true;
            running = false;
        }
    }

    /**
     * Builds the two file names that a poll left for the current pool and writes them as live data
     * with trace id 0. Slashes in the pool name become double underscores: pool "a/b", manager id
     * "7" and poll "15" give PoolMonitor.a__b.samples.7.15 and PoolMonitor.a__b.system.7.15 under
     * Jam.jamtracefilepath. curPoolName must already be set by getWork.
     */
    boolean writeDB(String pollIDSeq)
    {
        s_logger.debug("Writing to DB: " + pollIDSeq + " for " + curPoolName);
        String trPoolName = curPoolName.replaceAll("/", "__");
        String filePrefix = Jam.jamtracefilepath + "/PoolMonitor." + trPoolName;
        String summaryFile = filePrefix + ".samples." + Jam.managerId.trim() + "." + pollIDSeq;
        String systemFile = filePrefix + ".system." + Jam.managerId.trim() + "." + pollIDSeq;
        return writeDB(summaryFile,systemFile,0);
    }

    private long traceID;
    /**
     * Loads one pair of sample files into the repository and deletes each file it managed to open.
     * It returns false when neither file opens or when a flushed batch's update count differs from
     * its row count. A trace id above zero sends every insert to the matching _history table with
     * an extra trace_id value, and the traceID field keeps the id for the hash and lock helpers.
     * Per-call buffers and hash statements are reset on entry and released in the inner finally.
     */
    public boolean writeDB(String summaryFile,String systemFile,long traceId)
    {
        traceID = traceId;
        boolean retcode = true;
        BufferedReader in1 = null;
        BufferedReader in2 = null;
        String curline = null;
        
        PreparedStatement ps2 = null;
        PreparedStatement ps1 = null;
        PreparedStatement ps3 = null;
        PreparedStatement ps5 = null;
        PreparedStatement sqlps = null;
        PreparedStatement gcSamplePs = null;
        PreparedStatement bciSamplePs = null;
        PreparedStatement dmsSamplePs = null;

        // Fresh buffers on every call, so hash text never carries over from the previous pair of
        // files.
        stackText[0] = new StringBuffer(1048576);
        stackText[1] = new StringBuffer(1048576);

        LocksHeldString = new StringBuffer(512);
        LockWaitString = new StringBuffer(512);

        // processHash prepares these statements lazily on this call's connection. The slots start
        // empty and are closed in the finally.
        psHashSum[0] = null;
        psHashSum[1] = null;

        psHashDet[0] = null;
        psHashDet[1] = null;

        // Trace id 0, or any id not above zero, targets the live tables. Any positive id targets
        // the matching _history table.
        String jamPoolSamplesTbl =  traceId >0 ? "jam_pool_samples_history" : "jam_pool_samples";
        String jamThreadSamplesTbl =  traceId >0 ? "jam_thread_samples_history" : "jam_thread_samples";
        String jamJvmSysSamplesTbl =  traceId >0 ? "jam_jvm_sys_samples_history" : "jam_jvm_sys_samples";
        String jamJvmGCSamplesTbl =  traceId >0 ?  "jam_gc_samples_history" : "jam_gc_samples";
        String jamBCISamplesTbl =  traceId >0 ? "jam_bci_req_data_history" : "jam_bci_req_data";
        String jamDMSSamplesTbl =  traceId >0 ? "jam_request_data_history" : "jam_request_data";
        String jamJDBCDetailsTbl = traceId >0 ? "JAM_JDBC_DETAILS_HISTORY" : "JAM_JDBC_DETAILS";
        String jamJMSDetailsTbl = traceId >0 ? "JAM_JMS_DETAILS_HISTORY" : "JAM_JMS_DETAILS";
       
        
        // Both fragments are empty for live data. For traces they add the trace_id column and one
        // extra placeholder, which each parser binds as its last parameter: position 12 for GC and
        // BCI rows, 9 for DMS rows, 50 for system rows.
        String tracePredicate =  traceId >0 ? " ,trace_id " : "";
        String traceValPredicate =  traceId >0 ? " ,? " : "";
        
        String insJvmGCSamplesQry =" insert into " + jamJvmGCSamplesTbl + " (poll_id, sample_no,jvm_id, gc_start_time, gc_end_time, gc_id, gc_pause_time, gc_duration, gc_name, gc_type, gc_cause" 
                                    + tracePredicate + ") values(?,?,?,?,?,?,?,?,?,?,?"+ traceValPredicate + ")" ;
                                    
        String insBCISamplesQry = " insert into " +jamBCISamplesTbl+ " (poll_id, sample_no,jvm_id, request_name, count, duration, user_time, cpu_time, allocated_memory, MIN_DURATION, MAX_DURATION " 
                                    + tracePredicate + ") values(?,?,?,?,?,?,?,?,?,?,?"+traceValPredicate + ")" ;
                                    
        String insDMSSamplesQry = " insert into "+jamDMSSamplesTbl +  " (poll_id, sample_no,jvm_id, ecid, rid, cpu_time, allocated_memory, duration " + tracePredicate
                                    + ") values(?,?,?,?,?,?,?,?" + traceValPredicate + ")" ;
                                    
        String insPoolSamplesQry   =	" insert into "+ jamPoolSamplesTbl + " (poll_id, pool_name, sample_no,sample_date, sample_level,manager_id, request_process_time, jam_jvm_id " + tracePredicate + ")\n" +
        		                        " values (?,?,?,?,?,?,?,?" + traceValPredicate+ ")";

        // Holds 65 placeholders before the optional trace_id. processSummary binds them strictly
        // in this column order, so adding a column needs a setter at the same position there.
        String insThreadSamplesQry =    " insert /*+ APPEND_VALUES */ into " + jamThreadSamplesTbl + "  (poll_id,          pool_name,              sample_no,              thread_name,        jvm_id,                 thread_id,       method_name,      file_name,              line_no,                state,              stackhash,              linehash,          stackhashrev,     linehashrev,            child_state,            child_req_na,       sample_time,            ecid, rid,              child_rid,              parent_rid,             request_start,      actual_start,           type,  user_name,        user_host,              request_name,           server_name,        dbname,                 db_wait_state,  sql_hash,         dms_ecid ,              dms_rid,                root_request,       user_id,                session_id, sql_id,           sql_exec_start,         SCHEMANAME,             DB_SESSION_ID,      child_req_na_sql_id,    db_module,  db_action,  lock_held, lock_waiting,     host_port_sid_service,  request_process_time,   cpu_utilization,    mem_allocation,         r_char ,   w_char,           blocked_count,          blocked_time,          wait_count,         wait_time,              io_file_name, frames_count,      os_thread_id,           app_name ,              module_name,        work_manager,           is_stuck, is_hoger,          response_time,          sql_elapsed_duration"
                + tracePredicate + ")\n" + 
                " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? " + traceValPredicate + ")";

        // Holds 49 values in this column order, with trace_id at position 50 for traces.
        // processSystem binds them by explicit position.
        String insJvmSysSamplesQry  =  " insert into " + jamJvmSysSamplesTbl + " (poll_id, sample_no,pool_name, jvm_id, cpu_utilization, jcpu_utilization, gc_minor, gc_major, heap_used, minor_gctime, major_gctime, sample_cs, gcoverhead, heapaftergc"
                                          + " , pcontextswitch, physicalMemory_used_perc, swapSpace_used_perc, opened_file_perc, osr,"
                                          + "pool1_used, pool1_size, pool1_usedbefore_majorgc, pool1_usedafter_majorgc, pool2_used, pool2_size, pool2_usedbefore_majorgc, pool2_usedafter_majorgc, "
                                          + "pool3_used, pool3_size, pool3_usedbefore_majorgc, pool3_usedafter_majorgc, pool4_used, pool4_size, pool4_usedbefore_majorgc, pool4_usedafter_majorgc, "
                                          + "pool5_used, pool5_size, pool5_usedbefore_majorgc, pool5_usedafter_majorgc, pool6_used, pool6_size, pool6_usedbefore_majorgc, pool6_usedafter_majorgc, "
                                          + "class_loaded_count, class_unloaded_count, total_classloading_time, total_compilation,total_compilation_time, tlab_waste"+ tracePredicate 
                                          + ") values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?"+traceValPredicate
                                          + ")";
        
        String insJDBCDetailsQry  =  " insert into " + jamJDBCDetailsTbl + " (poll_id, sample_no,JAM_JVM_ID, DATA_SOURCE_NAME , WAITINGFORCONNCURRENTCOUNT , WAITINGFORCONNTOTAL, WAITINGFORCONNSUCCESSTOTAL ,  ACTIVECONNCURRENTCOUNT, RESERVEREQUESTCOUNT " + tracePredicate
                + ") values(?,?,?,?,?,?,?,?,? "+traceValPredicate
                + ")";   
         
        String insJMSDetailsQry  =  " insert into " + jamJMSDetailsTbl + " (poll_id, sample_no, JAM_JVM_ID, JMS_DESTINATION_NAME  ,  MESSAGESCURRENTCOUNT  ,  MESSAGESRECEIVEDCOUNT , BYTESRECEIVEDCOUNT, DESTINATIONTYPE " + tracePredicate
                + ") values(?,?,?,?,?,?,?,? "+traceValPredicate
                + ")";  
         
        String updateThreadSamplesQry = "update " +jamThreadSamplesTbl+ " set child_state = ? , child_req_na = ? , child_rid =?  where sample_time = ? and ecid = ? and rid = ? " ;
       
        
        try {
            // The two files open independently, so a poll with only one of them is still written.
            // The platform default charset decodes both.
            in1= new BufferedReader(new InputStreamReader(new FileInputStream(summaryFile),Charset.defaultCharset()));
        } catch (IOException e) {
            s_logger.warn("PoolMonitor:writeDB(): Exception opening file " + summaryFile + ":" + e.getMessage());
            in1 = null;
        }
        try {
            in2 = new BufferedReader(new InputStreamReader(new FileInputStream(systemFile), Charset.defaultCharset()));
        } catch (IOException e) {
            s_logger.warn("PoolMonitor:writeDB(): Exception opening file " + systemFile + ":" + e.getMessage());
            in2 = null;
        }
        // Nothing to be written if both files are not Present 
        if (in1==null && in2 ==null) {
            s_logger.warn("Unable to open any of the files");
            return false;
        }
        
        try {
            try {
            	try {
            		// If no connection is available, the method returns the current retcode, which
            		// is still true. The inner finally still closes and deletes the opened files.
            		conn = DbConnection.get("dict");
            	} catch (JamConException e) {
            		s_logger.warn("Exception getting Connection:" + e.getMessage());
            		return retcode;
            	}

            	String currcol = null;
            	String lineType = "";
            	StringTokenizer fields = null;
            	// Keys "pool||sample||manager" already batched into the pool samples table during
            	// this call. System and summary rows share the map, so each sample gets one pool
            	// row.
            	HashMap jamPoolSamplesHash = new HashMap();
            	// SQL text sent inline with DB-wait summary lines, keyed by SQL hash.
            	// writeSQLTextFromAgent writes it after all batches.
            	HashMap  sqlHashIdTextFromAgentMap = new HashMap();
            	//initialize min and max sample numbers
            	minSampleNo = -1;
            	maxSampleNo = -2;

            	// The summary-file statements exist only when that file opened. System rows also
            	// add pool rows through ps1.
            	if(in1 != null ) {
            	    ps1 = conn.prepareStatement(insPoolSamplesQry);
            	    ps2 = conn.prepareStatement(insThreadSamplesQry);
            	    ps5 = conn.prepareStatement(updateThreadSamplesQry + CommonUtil.POLL_PREDICATE);
            	    gcSamplePs = conn.prepareStatement(insJvmGCSamplesQry);
            	    bciSamplePs = conn.prepareStatement(insBCISamplesQry);
            	    dmsSamplePs = conn.prepareStatement(insDMSSamplesQry);
            	} 
            	if(  in2 != null) {
            	    ps3 = conn.prepareStatement(insJvmSysSamplesQry);
            	    // Read the system file rows into the system samples batch
            	    while ((curline = in2.readLine()) != null) {
            	        fields = new StringTokenizer(curline, rowchar, false);
                        ps3Count +=processSystem(fields,curline,ps3,ps1,jamPoolSamplesHash, traceId);                       
                        // Flushes at 250 pending rows. insertSystemRows resets ps3Count.
                        if (ps3Count >= batchsize) {                                              
                            retcode &= insertSystemRows(ps3);
                        }
            	    }
            	}
            	// Now read the samples file

            	if(in1 != null) {
            	    currcol = null;
            	    fields = null;
            	    // Line order matters. D, W and H lines fill per-thread buffers that the next S
            	    // line for that thread consumes and clears.
            	    while ((curline = in1.readLine()) != null) {
            	        fields = new StringTokenizer(curline, rowchar, false);

            	        // The first token is the line type. The S, D, W and H parsers continue on
            	        // the same tokenizer; the other types split the whole line again and skip
            	        // column 0.
            	        lineType = fields.nextToken();
            	        if (lineType.equals("S")) {
            	            try {
                                // A parse failure in one summary line is logged and that line adds
                                // no row. processSummary returns 1 only after a row was batched
                                // and 0 for rejected lines.
                                ps2Count +=processSummary(fields,curline,jamPoolSamplesHash,sqlHashIdTextFromAgentMap,ps1,ps2,ps5,traceId);
            	            } catch (Exception e) {
            	                s_logger.warn("writeDB()-->processSummary(..) parsing exception:"+e.getMessage(),e);
            	            }
            	            // Each batch is flushed as soon as its pending count reaches 250. The
            	            // hash batches are checked here too, because processSummary may add
            	            // hash rows through getHashRev.
            	            if (ps2Count >= batchsize) {
            	                retcode &= insertThreadRows(ps2);
            	            }
            	            if (ps1Count >= batchsize) {
            	                retcode &= insertPoolRows(ps1);
            	            }
            	            if (hashDetRows[0] >= batchsize) {
            	                retcode &= insertHashRows(0);
            	            }
            	            if (hashDetRows[1] >= batchsize) {
            	                retcode &= insertHashRows(1);
            	            }
            	            continue;
            	        } else if (lineType.equals("D")) {
                            processStack(fields,curline);     
            	            continue;
            	        } else if (lineType.equals("W")) {
                            processLock(fields,curline,true);
            	            continue;
            	        } else if (lineType.equals("H")) {
                            processLock(fields,curline,false);
            	            continue;
            	        } else if(lineType.equals("G")) {
            	            // G, B and DMS lines bind directly into their own batches and flush at
            	            // the same threshold of 250.
            	            gcSamplePsCount += processGCSample(curline,gcSamplePs,traceId);
            	            if (gcSamplePsCount >= batchsize) {                                              
                                retcode &= insertGCSampleRows(gcSamplePs);
                            }
            	            continue;
            	        } else if(lineType.equals("B")) {
            	            bciSamplePsCount += processBCISample(curline, bciSamplePs,traceId);
            	            if (bciSamplePsCount >= batchsize) {                                              
                                retcode &= insertBCISampleRows(bciSamplePs);
                            }
            	            continue;
            	        } else if(lineType.equals("DMS")) {
            	            dmsSamplePsCount += processDMSSample(curline, dmsSamplePs,traceId);
            	            if (dmsSamplePsCount >= batchsize) {                                              
                                retcode &= insertDMSSampleRows(dmsSamplePs);
                            }
            	            continue;
            	       //processing WLS JDBC data 
            	        } else if(lineType.equals("M")){
            	            // M and J lines are written one row at a time through DbDAL rather
            	            // than batched. Falling out of the if chain has the same effect as
            	            // continue.
            	            processWLSJDBCMBeanData(curline, insJDBCDetailsQry,traceId);
            	        } 
            	        //processing WLS JMS data 
            	        else if(lineType.equals("J")){
            	            processWLSJMSMBeanData(curline, insJMSDetailsQry,traceId);
            	        } 
            	        else {
            	        	s_logger.info("Skipping unknown format ["+curline+"]");
            	        	continue;
            	        }
            	    }
            	}

            	// Now we have arrays loaded with all sample data to insert
            	if (ps1Count > 0) { // If there are rows to be inserted
            	    // Whatever is left below the threshold in each batch is flushed once both
            	    // files have been read.
            	    retcode &= insertPoolRows(ps1);
            	}
            	if (ps2Count > 0) { // If there are rows to be inserted            	  
            	    retcode &= insertThreadRows(ps2);
            	}

            	if (ps3Count > 0) { // If there are rows to be inserted
            	    retcode &= insertSystemRows(ps3);
            	}

            	if (gcSamplePsCount > 0) { // If there are rows to be inserted
            	    retcode &= insertGCSampleRows(gcSamplePs);
            	}
            	if (bciSamplePsCount > 0) { // If there are rows to be inserted
            	    retcode &= insertBCISampleRows(bciSamplePs);
            	}
            	if (dmsSamplePsCount > 0) { // If there are rows to be inserted
            	    retcode &= insertDMSSampleRows(dmsSamplePs);
            	}
            	
            	// Hash rows that processHash left pending are flushed after the sample rows.
            	if (hashDetRows[0] > 0) {
            	    retcode &= insertHashRows(0);
            	}

            	if (hashDetRows[1] > 0) {
            	    retcode &= insertHashRows(1);
            	}

            	// Fetch the SQL text of sampled DB waits that is not yet in jam_sqltext

            	int sqli = 0;

            	int sqlj = 0;

            	Vector hashValues = new Vector();
            	// Binds the pool and the sample range twice. The first pair fills the between
            	// clause; the second fills the placeholders that CommonUtil.POLL_PREDICATE_S adds.
            	// With no summary lines the range is -1 to -2.
            	String[] bindVars = { curPoolName, minSampleNo + "", maxSampleNo + "", minSampleNo + "", maxSampleNo + "" };
            	try {
            	    // Results come back flattened, three values per row: the database name from
            	    // child_rid, the SQL hash, and the sql id.
            	    DbDAL.getDBData("admindb", getSQLo, hashValues, bindVars, new String[] { "S", "L", "L", "L", "L" });
            	} catch (JamConException e) {
            	    hashValues.removeAllElements();
            	    // if file processing, don't error out ... just log it
            	    s_logger.warn("PoolMonitor: Exception getting SQL Hash for pool " + curPoolName + ":" + minSampleNo + "-" + maxSampleNo + " " + e.getMessage());
            	}  catch (SQLException e) {
            		hashValues.removeAllElements();
            		// if file processing, don't error out ... just log it
            		s_logger.warn("PoolMonitor: Exception getting SQL Hash for pool " + curPoolName + ":" + minSampleNo + "-" + maxSampleNo + " " + e.getMessage());
            	} 


            	if (hashValues.size() > 0) {

            	    // Nulls become empty strings so that the toString calls below do not fail.
            	    for (int colnum = 0; colnum < hashValues.size(); colnum++) {
            	        if (hashValues.elementAt(colnum) == null)
            	            hashValues.set(colnum, "");
            	    }

            	    sqlps = conn.prepareStatement("insert into jam_sqltext\n" + "(hash_value,sql_id, piece, sql_text) values(?, ?, ?, ?)");
            	    int currow = 0;
            	    sqli = 0;
            	    Vector sqltext = new Vector();

            	    String targetdbname = null;
            	    bindVars = new String[1];
            	    String[] bindVars1 = new String[1];
            	    String[] desc = { "L" };
            	    String[] desc1 = { "S" };
            	    int SQLBatchSize = 250;

            	    // Walks the flattened rows. The name and hash are read here, and the sql id is
            	    // either read inside the lookup branch or skipped, keeping the cursor on a row
            	    // boundary.
            	    while (sqli < hashValues.size()-1) {

            	        targetdbname = hashValues.elementAt(sqli++).toString();

            	        bindVars[0] = hashValues.elementAt(sqli++).toString();
            	        // check whether sql id is for Not defined
            	        if (targetdbname.equals("Not Defined")) {
            	            sqli++;
            	            continue;
            	        }
            	        
            	        try {
                            // Databases that expose a sql_id column are queried by sql id, the
                            // others by hash value. Both queries return piece and text pairs from
                            // v$sqltext.
                            if (DbConnection.checkSqlIdColumn(targetdbname)) {
                                // use sql_id to get the sqlText
                                bindVars1[0] = hashValues.elementAt(sqli++).toString();
                                DbDAL.getDBData(targetdbname, "select piece, sql_text\n from v$sqltext where sql_id = ?", sqltext, bindVars1, desc1);
                            } else {
                                // use hash_value to get the sqlText
                                sqli++;
                                DbDAL.getDBData(targetdbname, "select piece, sql_text\n from v$sqltext where hash_Value = ?", sqltext, bindVars, desc);
                            }
                        } catch (JamConException e) {
                            // A failed lookup empties the result, so nothing is inserted for this
                            // hash.
                            sqltext.removeAllElements();
                            // if file processing, don't error out, just log it
                            s_logger.warn("Aggregator Exception getting SQL Text:" + e.getMessage());
                        }
            	        // ensure no NULL values in Vector
            	        for (int colnum = 0; colnum < sqltext.size(); colnum++) {
            	            if (sqltext.elementAt(colnum) == null)
            	                sqltext.set(colnum, "");
            	        } // END Ensure no NULL Values

            	        sqlj = 0;
            	        // Consumes the result two values per insert, piece number then trimmed
            	        // text. Each row is stored under the SQL hash and sql id of the current
            	        // row.
            	        while (sqlj < sqltext.size()) {

            	            sqlps.setLong(1, Long.parseLong(bindVars[0]));
            	            if (bindVars1[0]==null) bindVars1[0]="";
            	            sqlps.setString(2, bindVars1[0]);
            	            sqlps.setInt(3, Integer.valueOf(sqltext.elementAt(sqlj++).toString())); // row position
            	            sqlps.setString(4, sqltext.elementAt(sqlj++).toString().trim()); // SQL text

            	            sqlps.addBatch();

            	            currow++;

            	            /* check Batch Size */
            	            if (currow == SQLBatchSize) {

            	                int[] res = null;

            	                int updateCount = 0;

            	                try {
            	                    res = sqlps.executeBatch();
            	                    updateCount = sqlps.getUpdateCount();

            	                } catch (BatchUpdateException buex) {
            	                    s_logger.warn("Error processing " + currow + " rows");
            	                    SQLException ex = buex.getNextException();
            	                    if (ex != null) {
            	                        s_logger.warn("SQL exception with SQLSTATE: " + ex.getSQLState() + ", Error code: " + ex.getErrorCode(), ex);
            	                        ex = ex.getNextException();
            	                        throw (buex);
            	                    }

            	                }

            	                if (updateCount != currow) {
            	                    s_logger.warn("Error processing " + currow + " rows");
            	                }

            	                currow = 0;
            	            } /* Batch executed */

            	        }
            	        sqltext.removeAllElements();

            	    }

            	    // Rows left below the 250 threshold are flushed once all hashes are done.
            	    if (currow > 0) {

            	        int[] res = null;

            	        int updateCount = 0;

            	        try {
            	            res = sqlps.executeBatch();
            	            updateCount = sqlps.getUpdateCount();

            	        } catch (BatchUpdateException buex) {
            	            s_logger.warn("Error processing " + currow + " rows");
            	            SQLException ex = buex.getNextException();
            	            if (ex != null) {
            	                s_logger.warn("SQL exception with SQLSTATE: " + ex.getSQLState() + ", Error code: " + ex.getErrorCode(), ex);
            	                ex = ex.getNextException();
            	                throw (buex);
            	            }

            	        }

            	        if (updateCount != currow) {
            	            s_logger.warn("Error processing " + currow + " rows");
            	        }
            	        currow = 0;
            	    }

            	    sqlps.close();
            	    sqlps = null;

            	}

            	// Agent-supplied SQL text is written last, on its own dict connection, after the
            	// v$sqltext pass.
            	writeSQLTextFromAgent(sqlHashIdTextFromAgentMap);
            	
            } catch (SQLException e) {
            	s_logger.warn("writeDB(): SQL Exception with SQLSTATE: " + e.getSQLState() + ", Error code: " + e.getErrorCode(), e);
            } catch (IOException e) {
            	s_logger.warn("PoolMonitor:writeDB(): Exception opening file " + summaryFile + ":" + e.getMessage());
            } catch (Exception e){
            	s_logger.warn("writeDB(): Other Exception "+e.getMessage(),e);
            } finally {

            	// Cleanup runs on every exit from the try, including the early return when no
            	// connection was available. Each opened file is closed and then deleted, so a
            	// poll's files are consumed even when parts of them failed to load.
            	if (in1 != null) {
            		try {
            			in1.close();
            			in1 = null;
            		} catch (IOException e) {
            			s_logger.warn("PoolMonitor:writeDB(): Exception closing file " + summaryFile + ":" + e.getMessage());
            		}
            		File f1 = new File(summaryFile);
            		try {
            			f1.delete();
            		} catch (SecurityException se) {
            			s_logger.warn("PoolMonitor:writeDB(): Exception deleting file " + summaryFile + ":" + se.getMessage());
            		}
            	}

            	if (in2 != null) {
            		try {
            			in2.close();
            			in2 = null;
            		} catch (IOException e) {
            			s_logger.warn("PoolMonitor:writeDB(): Exception closing file " + systemFile + ":" + e.getMessage());
            		}
            		File f1 = new File(systemFile);
            		try {
            			f1.delete();
            		} catch (SecurityException se) {
            			s_logger.warn("PoolMonitor:writeDB(): Exception deleting file " + systemFile + ":" + se.getMessage());
            		}
            	}

            	if (sqlps != null) {
            		try {
            			sqlps.close();
            			sqlps = null;
            		} catch (SQLException e) {
            			s_logger.warn("PoolMonitor:writeDB(): Exception closing SQL capture Statement:" + e.getMessage());
            		}
            	}
            	
            	if (gcSamplePs != null) {
                    try {
                        gcSamplePs.close();
                        gcSamplePs = null;
                    } catch (SQLException e) {
                        s_logger.warn("PoolMonitor:writeDB(): Exception closing jam_pool_samples insert SQL Statement:" + e.getMessage());
                    }
                }

            	if (ps1 != null) {
            		try {
            			ps1.close();
            			ps1 = null;
            		} catch (SQLException e) {
            			s_logger.warn("PoolMonitor:writeDB(): Exception closing jam_pool_samples insert SQL Statement:" + e.getMessage());
            		}
            	}

            	if (ps2 != null) {
            		try {
            			ps2.close();
            			ps2 = null;
            		} catch (SQLException e) {
            			s_logger.warn("PoolMonitor:writeDB(): Exception closing jam_thread_samples insert SQL Statement:" + e.getMessage());
            		}
            	}

            	if (ps5 != null) {
            		try {
            			ps5.close();
            			ps5 = null;
            		} catch (SQLException e) {
            			s_logger.warn("PoolMonitor:writeDB(): Exception closing jam_thread_samples update SQL Statement:" + e.getMessage());
            		}
            	}

            	if (ps3 != null) {
            		try {
            			ps3.close();
            			ps3 = null;
            		} catch (SQLException e) {
            			s_logger.warn("PoolMonitor:writeDB(): Exception closing jam_sys_samples insert SQL Statement:" + e.getMessage());
            		}
            	}

            	if (psHashDet[1] != null) {
            		try {
            			psHashDet[1].close();
            			psHashDet[1] = null;
            		} catch (SQLException e) {
            			s_logger.warn("PoolMonitor:writeDB(): Exception closing linehash_det insert SQL Statement:" + e.getMessage());
            		}
            	}

            	if (psHashDet[0] != null) {
            		try {
            			psHashDet[0].close();
            			psHashDet[0] = null;
            		} catch (SQLException e) {
            			s_logger.warn("PoolMonitor:writeDB(): Exception closing stackhash_det insert SQL Statement:" + e.getMessage());
            		}
            	}            

            	if (psHashSum[1] != null) {
            		try {
            			psHashSum[1].close();
            			psHashSum[1] = null;
            		} catch (SQLException e) {
            			s_logger.warn("PoolMonitor:writeDB(): Exception closing linehash_sum insert SQL Statement:" + e.getMessage());
            		}
            	}

            	if (psHashSum[0] != null) {
            		try {
            			psHashSum[0].close();
            			psHashSum[0] = null;
            		} catch (SQLException e) {
            			s_logger.warn("PoolMonitor:writeDB(): Exception closing stackhash_sum insert SQL Statement:" + e.getMessage());
            		}
            	}
            	if (psHashSumUpdate != null) {
            	    try {
            	        psHashSumUpdate.close();
                        psHashSumUpdate = null;
                    } catch (SQLException e) {
            	        s_logger.warn("PoolMonitor:writeDB(): Exception closing linehash_sum update SQL Statement:" + e.getMessage());
                    }
            	}
            	// The connection is released only after every statement prepared on it has been
            	// closed.
            	if (conn != null) {
            	    DbConnection.release("dict",conn);
            	    conn = null;
            	}
            }
        } finally {
            // Records the last file pair even when writing failed. Because it returns from
            // finally, retcode is the result on every path.
            diagLastSummaryFile = summaryFile;
            diagLastSystemFile  = systemFile;
            s_logger.debug("writeDB finish for summaryFile ="+summaryFile+ " and system file = "+systemFile);
            return retcode;
        }
    }

    /**
     * Updates the pool's shared Hashtable after each processed item. An item queued with the
     * aggregation flag marks the pool ready for aggregation again. The last item of a pool whose
     * poll thread entry is gone marks the pool ready for removal. Does nothing when the pool is no
     * longer in PollActivePools.allPools.
     */
    void resetAggregationFlag() {
        Hashtable poolHashtable = (Hashtable) PollActivePools.allPools.get(curPoolName);
        if (poolHashtable != null) {
            // If we did an aggregation run this time, reset aggregationFlag in the pool
            if (clearAggregationFlag) {
                s_logger.debug("Setting readyForAggregation to Y for " + curPoolName);
                poolHashtable.put("readyForAggregation", "Y");
            }
            if (isLastWork) {
                if (poolHashtable.get("pollThreadInstance") == null) {
                    s_logger.info("Ready to remove pool entry for " + curPoolName);
                    poolHashtable.put("readyToRemove", "Y");
                }
            }
        }
    }

    /**
     * Executes the pool batch and compares the driver's update count with ps1Count, returning
     * false on a mismatch. A BatchUpdateException is logged with its whole chain of causes and
     * rethrown to writeDB. After a completed batch the counter is reset for the next one.
     */
    boolean insertPoolRows(PreparedStatement ps1) throws SQLException
    {
        boolean retcode = true;
        // Now insert pools
        int[] res1 = null;
        int  updateCount = 0 ;
        try {
            res1 = ps1.executeBatch();
            updateCount = ps1.getUpdateCount();
        } catch (BatchUpdateException buex) {
            s_logger.warn("Error while writing jam_pool_samples",buex);
            SQLException sqe = buex.getNextException();
            int errcnt = 0;
            retcode = false;
            while (sqe != null) {
                s_logger.warn("Error Number:" + errcnt++ + " with SQLSTATE: " + sqe.getSQLState() + ", Error code: " + sqe.getErrorCode(), sqe);
                sqe = sqe.getNextException();
            }
            throw buex;
        }
        if (updateCount != ps1Count) {
            s_logger.warn("Error processing " + ps1Count + " pool rows <> " + updateCount + " for pool " + curPoolName);
            retcode = false;
        } else {
            s_logger.debug("Processed " + ps1Count + " pool rows");
        }
        ps1Count = 0;
        return retcode;
    }
    
    /**
     * Same flush-and-count protocol as insertPoolRows, applied to the GC batch and checked against
     * gcSamplePsCount.
     */
    boolean insertGCSampleRows(PreparedStatement ps1) throws SQLException
    {
        boolean retcode = true;
        int[] res1 = null;
        int  updateCount = 0 ;
        try {
            res1 = ps1.executeBatch();
            updateCount = ps1.getUpdateCount();
        } catch (BatchUpdateException buex) {
            s_logger.warn("Error while writing jam_pool_samples",buex);
            SQLException sqe = buex.getNextException();
            int errcnt = 0;
            retcode = false;
            while (sqe != null) {
                s_logger.warn("Error Number:" + errcnt++ + " with SQLSTATE: " + sqe.getSQLState() + ", Error code: " + sqe.getErrorCode(), sqe);
                sqe = sqe.getNextException();
            }
            throw buex;
        }
        if (updateCount != gcSamplePsCount) {
            s_logger.warn("Error processing " + gcSamplePsCount + " pool rows <> " + updateCount);
            retcode = false;
        } else {
            s_logger.debug("Processed " + gcSamplePsCount + " pool rows");
        }
        gcSamplePsCount = 0;
        return retcode;
    }
    /**
     * Same flush-and-count protocol as insertPoolRows, applied to the BCI batch and checked
     * against bciSamplePsCount.
     */
    boolean insertBCISampleRows(PreparedStatement ps1) throws SQLException
    {
        boolean retcode = true;
        int[] res1 = null;
        int  updateCount = 0 ;
        try {
            res1 = ps1.executeBatch();
            updateCount = ps1.getUpdateCount();
        } catch (BatchUpdateException buex) {
            s_logger.warn("Error while writing jam_pool_samples",buex);
            SQLException sqe = buex.getNextException();
            int errcnt = 0;
            retcode = false;
            while (sqe != null) {
                s_logger.warn("Error Number:" + errcnt++ + " with SQLSTATE: " + sqe.getSQLState() + ", Error code: " + sqe.getErrorCode(), sqe);
                sqe = sqe.getNextException();
            }
            throw buex;
        }
        if (updateCount != bciSamplePsCount) {
            s_logger.warn("Error processing " + bciSamplePsCount + " pool rows <> " + updateCount);
            retcode = false;
        } else {
            s_logger.debug("Processed " + bciSamplePsCount + " pool rows");
        }
        bciSamplePsCount = 0;
        return retcode;
    }
    /**
     * Same flush-and-count protocol as insertPoolRows, applied to the DMS batch and checked
     * against dmsSamplePsCount.
     */
    boolean insertDMSSampleRows(PreparedStatement ps1) throws SQLException
    {
        boolean retcode = true;
        int[] res1 = null;
        int  updateCount = 0 ;
        try {
            res1 = ps1.executeBatch();
            updateCount = ps1.getUpdateCount();
        } catch (BatchUpdateException buex) {
            s_logger.warn("Error while writing jam_pool_samples",buex);
            SQLException sqe = buex.getNextException();
            int errcnt = 0;
            retcode = false;
            while (sqe != null) {
                s_logger.warn("Error Number:" + errcnt++ + " with SQLSTATE: " + sqe.getSQLState() + ", Error code: " + sqe.getErrorCode(), sqe);
                sqe = sqe.getNextException();
            }
            throw buex;
        }
        if (updateCount != dmsSamplePsCount) {
            s_logger.warn("Error processing " + dmsSamplePsCount + " pool rows <> " + updateCount);
            retcode = false;
        } else {
            s_logger.debug("Processed " + dmsSamplePsCount + " pool rows");
        }
        dmsSamplePsCount = 0;
        return retcode;
    }

    /**
     * Same flush-and-count protocol as insertPoolRows, applied to the thread samples batch and
     * checked against ps2Count.
     */
    boolean insertThreadRows(PreparedStatement ps2) throws SQLException
    {
        boolean retcode = true;
        int[] res2 = null;
        int  updateCount = 0 ;
        try {
            res2 = ps2.executeBatch();
            updateCount = ps2.getUpdateCount();
        } catch (BatchUpdateException buex) {
            retcode = false;
            s_logger.warn("Error while writing jam_thread_samples",buex);
            SQLException sqe = buex.getNextException();
            int errcnt = 0;
            while (sqe != null) {
                s_logger.warn("Error Number:" + errcnt++ + " with SQLSTATE: " + sqe.getSQLState() + ", Error code: " + sqe.getErrorCode(), sqe);
                sqe = sqe.getNextException();
            }
            throw buex;
        }
        if (updateCount != ps2Count) {
            s_logger.warn("Error processing " + ps2Count + " thread rows <> " + updateCount + " for pool " + curPoolName);
            retcode = false;
        } else {
            s_logger.debug("Processed " + ps2Count + " thread rows");
        }
        ps2Count = 0;
        return retcode;
    }

    /**
     * Same flush-and-count protocol as insertPoolRows, applied to the system samples batch and
     * checked against ps3Count.
     */
    boolean insertSystemRows(PreparedStatement ps3) throws SQLException
    {

        boolean retcode = true;
        int[] res2 = null;
        int  updateCount = 0 ;
        try {
            res2 = ps3.executeBatch();
            updateCount = ps3.getUpdateCount();
        } catch (BatchUpdateException buex) {
            s_logger.warn("Error while writing jam_system_samples",buex);
            SQLException sqe = buex.getNextException();
            int errcnt = 0;
            retcode = false;
            while (sqe != null) {
                s_logger.warn("Error Number:" + errcnt++ + " with SQLSTATE: " + sqe.getSQLState() + ", Error code: " + sqe.getErrorCode(), sqe);
                sqe = sqe.getNextException();
            }
            throw buex;
        }
        if (updateCount != ps3Count) {
            s_logger.warn("Error processing " + ps3Count + " system rows <> " + updateCount + " for pool " + curPoolName);
            retcode = false;
        } else {
            s_logger.debug("Processed " + ps3Count + " system rows");
        }
        ps3Count = 0;
        return retcode;
    }

    /**
     * Poll id and sample number of the summary line being parsed, kept in fields between the
     * parsing steps of processSummary.
     */
    long pollID = -1;

    long sampleNo = -1;

    /**
     * Thread state of a summary line. processHash reads it when binding a hash summary row.
     */
    String state;

	/**
	 * Adds a pool sample row to the batch once per pool name, sample number and manager.
	 */
    private void addSampleEntry(PreparedStatement ps1, HashMap jamPoolSamplesHash, String poolName, Timestamp sampleDate,
            int samplelevel, long writePollID, long writeSampleNo, long traceId, float requestProcessTime, long jvmid) throws SQLException {
        try{
            // Example key: pool "p1", sample 1700000000 and manager "7" give "p1||1700000000||7".
            // The JVM id is not part of the key. Any exception while binding is logged and leaves
            // the key unrecorded, so a later row for the same sample can try again.
            if (jamPoolSamplesHash.get(poolName + "||" + writeSampleNo + "||"+Jam.managerId) == null) {
                ps1.setLong(1, writePollID);
                ps1.setString(2, poolName);
                ps1.setLong(3, writeSampleNo);
                ps1.setTimestamp(4, sampleDate, new GregorianCalendar(TimeZone.getDefault(), Locale.getDefault()));
                ps1.setInt(5, samplelevel);
                ps1.setLong(6, Long.parseLong(Jam.managerId));
                ps1.setFloat(7, requestProcessTime);
                ps1.setLong(8, jvmid);
                // The ninth placeholder exists only in the trace form of the insert.
                if(traceId >0) ps1.setLong(9, traceId);
                ps1.addBatch();
                ps1Count++;
                jamPoolSamplesHash.put(poolName + "||" + writeSampleNo + "||"+Jam.managerId, "Y");
               
            }   
        }
        catch (Exception e) {
            s_logger.error(" Unhandled exception occurred in preparing jam_pool_samples data ", e);

        }
        
    }

	/**
	 * Cut point for CPU and memory fields: only the text before the first "_" is kept, so
	 * "1234_5678" gives "1234". A value without "_" makes substring throw and becomes empty.
	 */
	private static final String SEPARATOR = "_";
	
    /**
     * Parses one S line into a thread samples batch row. Along the way it updates the sample
     * range, adds the pool sample row, hashes the stack collected from the preceding D lines of
     * the same thread (which may queue hash inserts through getHashRev), takes the lock strings
     * from the W and H lines, and clears all per-thread buffers. Tokens are read by position, so
     * field order is fixed. A missing token outside the guarded reads throws, and writeDB's catch
     * drops the line.
     */
    int processSummary(StringTokenizer fields,String curline,HashMap jamPoolSamplesHash,HashMap<Long, String[]> sqlHashIdTextFromAgentMap,PreparedStatement ps1,PreparedStatement ps2,PreparedStatement ps5,long traceId) throws SQLException {
        int linenum      = -1;
        int jvmID        = -1;
        int samplelevel  =  0;
        float  timeSpent =0; 
        String dbName      ="";

		long sqlHash =0l;
		String sqlId ="";
		long sqlStartTime=0l;
		String sqlText = "";
		String dbSchema = "";
		int dbSessionId = 0;

		int linehash   = 0;
		int stackhash  = 0;
		int linerevnum = 0;
		int stackrevnum= 0;

		String module =""; 
		String action="";
		String hostPortSidService ="";
		Long sqlElapsedDuration=0L;

		jamStackEntry jse = jamStackEntry.nullEntry;

		int steptype   =  -1;
		long timestamp = 0;
		long requestStartTime = 0;
		String mapStepdata ="";
		String userId ="";
		String sessionId ="";
		String dms_ecid="";
		String networkIp = "";
		int networkPort = -1;
		String dms_rid="";

		String cpuU ="";
		String memU ="";
		String rchar ="";
		String wchar ="";
		String blockCount ="";
		String blockTime ="";	
		String waitCount ="";
		String waitTime ="";
		String ioFileName ="";
		String framesCount ="";
		String osThreadId=""; 
		String appName=""; 
		String moduleName="";
		String workManager="";
		String isStuck = "";
		String isHogger = "";
		String sessionIdFromNative = "";
		String userIdFromBci = "";
		// Rows with fewer than 14 tokens after the type token are rejected before anything is
		// bound.
		if(fields.countTokens() < 14) {
			s_logger.warn("Insufficient summary values "+fields.countTokens()+"/14, Skipping row: "+curline);
			return 0;
		}

		try {
			// A non-numeric poll id, sample number, sample level or JVM id rejects the whole row;
			// the softer fields below fall back to defaults instead.
			pollID = Long.parseLong(fields.nextToken().trim());
		}
		catch(NumberFormatException nfe) {
			s_logger.warn(" Unable to convert pollID into Long from threadsamples row - "+curline);
			return 0;
		}

		String poolName = fields.nextToken().trim();
		try {
			sampleNo = Long.parseLong(fields.nextToken().trim());
		}
		catch(NumberFormatException nfe) {
			s_logger.warn(" Unable to convert sampleNo into Long from threadsamples row - "+curline);
			return 0;
		}
		//Set the min and max sample nums
		if(minSampleNo == -1)
			minSampleNo = sampleNo;

		if(maxSampleNo < sampleNo) {
			maxSampleNo = sampleNo;
		}
		
		String threadName;
		// An unparsable date throws IllegalArgumentException from Timestamp.valueOf, which writeDB
		// catches, dropping the line.
		Timestamp sampleDate = Timestamp.valueOf(fields.nextToken().trim());
		try{
		    samplelevel      = Integer.parseInt(fields.nextToken().trim());
		}
		catch(NumberFormatException nfe) {
			s_logger.warn(" Unable to convert samplelevel into Long from threadsamples row - "+curline);
			return 0;
		}
		try{
		    // A non-numeric or NaN time spent becomes 0 instead of rejecting the row.
		    timeSpent      = Float.parseFloat(fields.nextToken().trim());
		    if(Float.isNaN(timeSpent)) {
		        timeSpent=0;
		    }
		}catch(NumberFormatException nfe) {
		    timeSpent=0;
		}
		try {
			jvmID = Integer.parseInt(fields.nextToken().trim());
		}
		catch(NumberFormatException nfe){
			s_logger.warn(" Unable to convert jvmID into Long from threadsamples row - "+curline);
			return 0;
		}
		// cpu and memory data is only present when the JVM supports it
		boolean cpuAndMemDataPresent = jvmTraceActive.resourceDataSupported(jvmID+"");
		// The pool row is added before the rest of the line is validated, so a line rejected later
		// still leaves its pool sample in the batch.
		addSampleEntry(ps1, jamPoolSamplesHash, poolName, sampleDate, samplelevel,pollID,sampleNo,traceId,timeSpent,jvmID);

		threadName = fields.nextToken().trim();

		// Thread names longer than 256 characters are cut to that width.
		if (threadName.length() > METHOD_NAME_WIDTH) {
			threadName = threadName.substring(0,METHOD_NAME_WIDTH);
		}
		if(threadName.equals(curThreadName)) {
			// The stack lines read for this thread belong to this sample: compute its hashes
			linehash   = Jam.computeHash(stackText[1]);
			stackhash  = Jam.computeHash(stackText[0]);
			// Both hashes go through the same cache. The key includes text length and depth, and
			// offset 0 or 1 sends any new row to the stack or line hash statements. A zero hash
			// yields the shared null entry.
			jse      = getHashRev(traceID>0? linehashHistoryMap:linehashMap,stackhash,stackText[0].length(),stackDep,0,poolName);
			stackrevnum = jse.revnum;
			jse      = getHashRev(traceID>0? linehashHistoryMap:linehashMap,linehash,stackText[1].length(),stackDep,1,poolName);
			linerevnum = (jse.revnum);
		} else{
			// Without matching D lines, the hash and revision values of the row stay 0.
			s_logger.debug("writeMonitorData.processSummary() Summary Thread ["+threadName+"] <> ["+curThreadName+"]");
		}
        		
		String locksHeldString = LocksHeldString.toString();

		String lockWaitString = LockWaitString.toString();

		// Clear Buffers - Safe because the lock strings were copied above

		stackText[1].setLength(0);
		stackText[0].setLength(0);

		LocksHeldString.setLength(0);
		LockWaitString.setLength(0);

		String parent_rid;
		String rid;
		String ecid;
		boolean isRMI = false;
		boolean isNetworkWait = false;
		String userName,requestName,userHost,threadID,methodName,fileName,currLineNo,servername,stepname;
		// An empty user, request or host becomes "None". The request-name fallback below checks
		// for that marker.
		userName = fields.nextToken().trim();

		if (userName.equals("")) userName = "None";
		requestName = fields.nextToken().trim();
		if (requestName.equals("")) requestName = "None";
		userHost = fields.nextToken().trim();
		if (userHost.equals("")) userHost = "None";
		String dbWaitState = "";
        threadID=fields.nextToken().trim();
		methodName=fields.nextToken().trim();
		fileName=fields.nextToken().trim();

		// An empty or non-numeric line number is stored as 0.
		if ((currLineNo = fields.nextToken().trim()).equals("")) {
			linenum = 0;
		} else {
			try {
			    linenum = Integer.valueOf(currLineNo);
			} catch (NumberFormatException nfe) {
				linenum = 0;
			}
		}

		state=fields.nextToken().trim();
		// The state decides how the next block of tokens is read. DB Wait reads the database name,
		// SQL id with hash, SQL start time, SQL text, schema, session id, wait state, module,
		// action, service and elapsed time. The other states skip their block to reach the request
		// fields.
		if ( state.equals("DB Wait")) {
		    try{
		        dbName=fields.nextToken().trim();
				//if jta name error reduce it here and reset the dbName		        
		        if (dbName.indexOf("JAM ERROR")!=-1) {
					s_logger.info("WriteMonitor.processSamples() Error with dbName ["+dbName+"]");
					dbName = "";
				}            
		        if (dbName.length()>METHOD_NAME_WIDTH){
		            s_logger.info("WriteMonitor.processSamples() dbName ["+
		                    dbName+"] exceeds "+METHOD_NAME_WIDTH+" chars, using first "+
		                    METHOD_NAME_WIDTH+" chars");
		            dbName = dbName.substring(0,METHOD_NAME_WIDTH );
		        }
		    }catch(Exception e) {
		        s_logger.debug("Exception in parsing dbName:"+e) ;
		        dbName =""; 
		    }		    
		    try {
				sqlId = fields.nextToken().trim();

				// The SQL id field joins the id and the hash with "-": "abc123-98765" gives sqlId
				// "abc123" and sqlHash 98765. Without a "-", indexOf returns -1, the increment
				// makes it 0, the whole field is parsed as the hash, and sqlId becomes empty.
				if (!"".equals(sqlId)) {
					int indexofsqlhash = sqlId.indexOf("-");
					indexofsqlhash++;
					if (indexofsqlhash != -1) {
						String sqlhashStringValue = sqlId.substring(indexofsqlhash);
						if (!"".equals(sqlhashStringValue) && sqlhashStringValue != null) {
							// Parse the text after the '-' as the sql hash
							try {
								sqlHash = Long.parseLong(sqlhashStringValue);
							}catch(NumberFormatException nfe) {
								sqlHash = 0l;
							}
						}
					}else
						sqlHash = 0l;
					// parse the sqlId as all the characters before the indexofsqlhash
					if (indexofsqlhash >1) {
					    sqlId = sqlId.substring(0,indexofsqlhash -1 );
					}else {
					    sqlId = "";   
					}
				}
			
		    }catch(Exception e) {
		        s_logger.debug("Exception in parsing sqlId:"+e) ;
		        sqlId = "";   
		    }
            
		    try {
				try {
					sqlStartTime = Long.valueOf(fields.nextToken().trim());
				} catch(Exception ex) {
					sqlStartTime = 0l;
				}

            sqlText = fields.nextToken().trim();
            // Inline SQL text is kept per hash for writeSQLTextFromAgent. An empty text adds
            // nothing.
            if (!"".equals(sqlText)) {
                insertIntoSQLMap(sqlHashIdTextFromAgentMap, sqlText, sqlHash,sqlId);
            }
		    }catch(Exception e) {
		        s_logger.debug("Exception in parsing sqlText:"+e);
		        sqlText = "";
		    }
		    
		    try {
				dbSchema = fields.nextToken().trim();
		    }catch(Exception e) {
		        s_logger.debug("Exception in parsing dbSchema:"+e) ;
		        dbSchema =""; 	
		    }

			try {
				// A missing or non-numeric database session id becomes 0.
				dbSessionId = Integer.valueOf(fields.nextToken().trim());
			} catch(Exception ex) {
				dbSessionId = 0;
			}

		    try {
		        dbWaitState = fields.nextToken().trim();
				// An empty or missing wait state is stored as "unknown".
				if (dbWaitState == null || dbWaitState.equals(""))
					dbWaitState = "unknown";
		    }catch(Exception e) {
		        dbWaitState ="unknown";
		    }
		    
			try {
		        module = fields.nextToken().trim();
		    }catch(Exception e) {
		        module = "";
		    }
			try {
		        action = fields.nextToken().trim();
		    }catch(Exception e) {
		        action = "";
		    }
			try {
		        hostPortSidService = fields.nextToken().trim();
		        if (hostPortSidService == null || "".equals(hostPortSidService)) {
		        	hostPortSidService = "";
		        }

		    }catch(Exception e) {
		        hostPortSidService = "";
		    }
			// The elapsed duration is bound later only when a SQL start time above 0 was read;
			// otherwise 0 is stored.
			sqlElapsedDuration = (Long)CommonUtil.parseString2Numeric(fields.nextToken().trim(),  sqlElapsedDuration);
		}else if (state.equals("RMI Wait")) {
		    // RMI waits reuse the database-name position for the remote target. Names over 256
		    // characters are logged once per process and blanked, and the twelve following tokens
		    // are skipped.
		    isRMI= true;
			dbName = fields.nextToken().trim();
			
		    if (dbName!=null && dbName.length() >METHOD_NAME_WIDTH ) {
		    	if (!jndiList.contains(dbName)){
					Ad4jLogger.s_xtierLogger.debug("RMI Wait On ["+dbName+"] exceeds max length of "+METHOD_NAME_WIDTH);
		    		jndiList.add(dbName);
		    	}
		        dbName = "";
		    }
			
			dbWaitState = "unknown";
            sqlHash = 0l;
			// skip the remaining DB wait fields
			fields.nextToken().trim();
			fields.nextToken().trim();

			 fields.nextToken().trim();
			 fields.nextToken().trim();
			 fields.nextToken().trim();
			 fields.nextToken().trim();
			 fields.nextToken().trim();
			 fields.nextToken().trim();
			 fields.nextToken().trim();
			 fields.nextToken().trim();
			 fields.nextToken().trim();
			 fields.nextToken().trim();
		}
		else if (state.equals("Network Wait")){
			// Network waits skip the ten tokens that follow. Their address and port come from the
			// optional tail of the line instead.
			isNetworkWait = true;
		    dbWaitState = "unknown";
		    dbName = "";
			// move the cursor to rest of the fields
			fields.nextToken().trim();
			fields.nextToken().trim();
			fields.nextToken().trim();
			fields.nextToken().trim();
			fields.nextToken().trim();
			fields.nextToken().trim();
			fields.nextToken().trim();
			fields.nextToken().trim();
			fields.nextToken().trim();
			fields.nextToken().trim();
		} else {
			// Any other state skips the ten tokens that follow and stores no database or SQL hash.
			dbName = "";
		    dbWaitState ="unknown";
            sqlHash = 0l;			
			// move the cursor to rest of the fields
			fields.nextToken().trim();
			fields.nextToken().trim();
			fields.nextToken().trim();
			fields.nextToken().trim();
			fields.nextToken().trim();
			fields.nextToken().trim();
			fields.nextToken().trim();
			fields.nextToken().trim();
			fields.nextToken().trim();
			fields.nextToken().trim();        
		} 
		// The request block is read only when more than five tokens remain. Otherwise every
		// request field is reset to empty or zero, so shorter lines still load.
		if (fields.countTokens() > 5) {
			    ecid        = fields.nextToken().trim();

				parent_rid  = fields.nextToken().trim();

				rid         = fields.nextToken().trim();

				servername  = fields.nextToken().trim();

				stepname    = fields.nextToken().trim();


				if ((currLineNo = fields.nextToken().trim()).equals("")) {
					steptype = 0;
				} else {
					try {
						steptype = Integer.valueOf(currLineNo);
					} catch (NumberFormatException nfe) {
						steptype = 0;
					}
				}
				// A positive request start time also sets sample_time to the sample number;
				// otherwise sample_time stays 0.
				if ((currLineNo = fields.nextToken().trim()).equals("")) {
					requestStartTime = 0;
				} else {
					try {
						requestStartTime = Long.parseLong(currLineNo);
						if (requestStartTime > 0) {
							timestamp = sampleNo;
						}
					} catch (NumberFormatException nfe) {
						requestStartTime = 0;
					}
				}
				mapStepdata  = fields.nextToken().trim();
			
				userId = fields.nextToken().trim();
				sessionId = fields.nextToken().trim();			

				if (userId == null) userId ="";
				if (sessionId == null) sessionId ="";
				// CPU and memory fields are present only when jvmTraceActive reports resource data
				// for this JVM. They are read only in that case because every later field is
				// located by position.
				if(cpuAndMemDataPresent) {
					try {
						String cpu = fields.nextToken().trim();
						cpuU = cpu.substring(0,cpu.indexOf(SEPARATOR));
						// The parse only validates. The value is stored as the original digit
						// string, or as empty when it is invalid.
						Long.parseLong(cpuU);

					}catch (Exception e){
						cpuU = "";
					}
					try {
						String mem = fields.nextToken().trim();
						memU = mem.substring(0,mem.indexOf(SEPARATOR));
						Long.parseLong(memU);
					}catch (Exception e) {
						memU = "";
					}
				}        		
				// Only read the blocked count if more tokens are there
				if (fields.countTokens() > 5) {		
					try {
						blockCount = fields.nextToken().trim();
						Long.parseLong(blockCount);
					}catch (Exception e) {
						blockCount = "";
					}
				}

				// Each counter is checked with Long.parseLong and kept as a string. A bad value,
				// or a missing one caught by the surrounding try, becomes empty rather than
				// dropping the row.
				try {
					blockTime = fields.nextToken().trim();
					Long.parseLong(blockTime);
				}catch (Exception e) {
					blockTime = "";
				}
				try {
					waitCount = fields.nextToken().trim(); 
					Long.parseLong(waitCount);
				}catch(Exception e) {
					waitCount = "";
				}
				try {
					waitTime  = fields.nextToken().trim(); 
					Long.parseLong(waitTime);
				}catch(Exception e) {
					waitTime = "";
				}

				try {
					rchar   = fields.nextToken().trim();
					Long.parseLong(rchar);
				}catch (Exception e) {
					rchar = "";
				}
				try {
					wchar  = fields.nextToken().trim(); 
					Long.parseLong(wchar);
				}catch(Exception e) {
					wchar = "";
				}

				ioFileName =fields.nextToken().trim();
				try{
					framesCount = fields.nextToken().trim();
					Long.parseLong(framesCount);
				} catch(Exception e) {
					framesCount ="";
				}
				try{
					osThreadId = fields.nextToken().trim();
					Long.parseLong(osThreadId);
				} catch(Exception e) {
					osThreadId ="";
				}

				appName = fields.nextToken().trim();
				moduleName = fields.nextToken().trim();

				workManager = fields.nextToken().trim();
				try{
					isStuck = fields.nextToken().trim();
					Integer.parseInt(isStuck); 

				} catch(Exception e) {				
					isStuck="";				
				}
				try{
					isHogger = fields.nextToken().trim();
					Integer.parseInt(isHogger); 

				} catch(Exception e) {
					isHogger="";

				}
				try{
					sessionIdFromNative = fields.nextToken().trim();
				} catch(Exception e) {
				}

				try{
					userIdFromBci = fields.nextToken().trim();
				} catch(Exception e) {
				}
					// More than one token left means the tail holds one of two pairs. For a
					// network wait it is the port and address, and the address is read only when
					// the port is non-empty. Otherwise it is the DMS ecid and rid.
					if (fields.countTokens() > 1) {
					if(isNetworkWait) {
						String port =  fields.nextToken().trim();
						if(port.length()>0){
							networkIp = fields.nextToken().trim();
							try{							
								networkPort = Integer.parseInt(port);
							} catch(Exception e){}
												
						}
					}else {						
						dms_ecid =fields.nextToken().trim();
						dms_rid = fields.nextToken().trim();						
					}
				
				}else {
					dms_ecid = "";
					dms_rid = "";					
				}						
				
		}else {
		    ecid         = "";
			rid          = "";
			parent_rid   = "";
			servername   = "";
			stepname     = "";
			steptype     = 0;
			timestamp	 = 0;
			requestStartTime = 0;
			dms_ecid="";
			dms_rid="";
			userId ="";
			sessionId ="";
			cpuU ="";
			memU ="";
			rchar ="";
			wchar ="";
			blockCount ="";
			blockTime ="";			
			waitCount ="";
			waitTime ="";
			osThreadId = "";
			appName = "";
			moduleName = "";
			workManager = "";
			isStuck = "";
			isHogger = "";
			sessionIdFromNative = "";
			userIdFromBci = "";
			networkIp="";
			networkPort = -1;
		}

		Date now = new Date();
		// A row whose state is longer than 40 characters is logged with all parsed fields and
		// dropped only when more than 1,800,000 ms (30 minutes) have passed since the last such
		// log. Inside that window such rows continue to the insert like any other.
		if ((now.getTime() - last_ORA12899_ocurrance.getTime()) > 1800000 && state.length()>40) {
			s_logger.warn("Getting a state value that is too wide. curline=["+curline+"]. Expanded fields = "
					+pollID+", "
					+poolName+", "
					+sampleNo+", "
					+threadName+", "
					+jvmID+", "
					+threadID+", "
					+methodName+", "
					+fileName+", "
					+linenum+", "
					+state+", "
					+stackhash+", "
					+linehash+", "
					+stackrevnum+", "
					+linerevnum+", "
					+dbWaitState+", "
					+sqlHash+", "
					+timestamp+", "
					+ecid+", "
					+rid+", "
					+(isRMI ? "" : dbName)+", "
					+parent_rid+", "
					+requestStartTime+", "
					+0+", "
					+steptype+", "
					+userName+", "
					+userHost
			);
			last_ORA12899_ocurrance = new Date();
			return 0;
		}
		// Parameters are bound with a running index in the column order of insThreadSamplesQry.
		// Each branch below binds exactly one value per column, so later positions stay aligned.
		int i = 0;
		ps2.setLong(++i,pollID);
		ps2.setString(++i,poolName);
		ps2.setLong(++i,sampleNo);
		ps2.setString(++i,threadName);
		ps2.setInt(++i,jvmID);
		ps2.setString(++i,threadID);
		ps2.setString(++i,CommonUtil.enforceLength(methodName, METHOD_NAME_WIDTH));
		ps2.setString(++i,CommonUtil.enforceLength(fileName, FILE_NAME_WIDTH));
		ps2.setInt(++i,linenum);
		ps2.setString(++i,state);
		ps2.setInt(++i,stackhash);
		ps2.setInt(++i,linehash);
		ps2.setInt(++i,stackrevnum);
		ps2.setInt(++i,linerevnum);
		ps2.setString(++i,dbWaitState);
        ps2.setLong(++i,sqlHash);
        // sample_time receives the sample number only for rows with a request start time;
        // otherwise it gets 0.
        ps2.setLong(++i,timestamp);
        ps2.setString(++i,ecid);
        ps2.setString(++i,rid);
        // For RMI waits child_rid is left empty. For other states it holds the database name,
        // which the SQL text query in writeDB reads back as the database to query.
        if (isRMI){
            ps2.setString(++i,"");
        } else{
            ps2.setString(++i,dbName);
        }
        ps2.setString(++i,parent_rid);
        ps2.setLong(++i,requestStartTime);
        ps2.setLong(++i,0);
        ps2.setInt(++i,steptype);
		ps2.setString(++i,userName);
		ps2.setString(++i,userHost);
		// With a step name, the request name becomes the request type prefix followed by the step
		// name. EngineUtil.getRequestType picks the prefix from the parsed request name.
		if (!stepname.equals(""))
            ps2.setString(++i,EngineUtil.getRequestType(requestName) + stepname );  
		else{
			if(requestName.equals("None")){
				// Use the deepest frame that is not a system call as request name
				String[] frames = MethodNameBuf.toArray(new String[0]);
	            boolean userCall = true;
	            if(frames != null){
	            	int syscallcnt =0;
	                // Walks from the last collected frame (index stackDep-1) toward index 0 and
	                // takes the first frame that matches neither a global nor a pool-specific
	                // system call prefix. If every frame matches, the name stays "None".
	                for(int index =stackDep-1; index>=0; index--){
	                	userCall = true;
	                	for(syscallcnt =0; syscallcnt<PollActivePools.defaultGlobalSysCalls.length; syscallcnt++){	                		
	                		if (frames[index].startsWith(PollActivePools.defaultGlobalSysCalls[syscallcnt])){
	                			userCall = false;
	                			break;
	                		}	                		
	                	}
	                	if(userCall){
	                		List<String> poolSystemCall = PollActivePools.poolDefaultSysCallsMap.get(poolName);
	                		if (poolSystemCall!=null){
	                			String rule = null;
	                			Iterator<String> iter = poolSystemCall.iterator();
								while (iter.hasNext()){
									rule = iter.next();
									if (frames[index].startsWith(rule)) {
										userCall = false;
	                			        break;
	                			    } 
								}	
	                		}	                		
	                	}
	                	if (userCall){
	                		requestName = frames[index];
	                		break;
	                	}	                	
	                }
	            }	            
				
			}
            ps2.setString(++i,requestName);
		}
		// The frame buffers are cleared only here, after getHashRev, processHash and the
		// request-name walk above have read them.
		stackDep = 0;
		MethodNameBuf.clear();
		FileNameBuf.clear();
		LineNoBuf.clear();
		ps2.setString(++i,servername);
		ps2.setString(++i,dbName);
		ps2.setString(++i,dbWaitState);
        ps2.setLong(++i,sqlHash);
        ps2.setString(++i,dms_ecid);
        ps2.setString(++i,dms_rid);
        ps2.setString(++i,mapStepdata);
        
        // The BCI user id wins over the request-block user id. The request-block session id wins
        // over the native one.
        ps2.setString(++i,userIdFromBci.isEmpty()? userId:userIdFromBci);
		ps2.setString(++i,sessionId.isEmpty()? sessionIdFromNative:sessionId);
		
		ps2.setString(++i,sqlId);
		ps2.setLong(++i,sqlStartTime);
		ps2.setString(++i,dbSchema);
		ps2.setInt(++i,dbSessionId);
		// sqlId fills both sql_id and child_req_na_sql_id.
		ps2.setString(++i,sqlId);
		ps2.setString(++i,module);
		ps2.setString(++i,action);
		ps2.setString(++i,locksHeldString);
		ps2.setString(++i,lockWaitString);

		//Truncating the hostPortSidService String to 1024 characters
		if (hostPortSidService.length() > 1024) {		
			// Each overlong value is logged once per process through the static list. DbDAL
			// decides the shortened form that is stored.
			if (!hostPortSidServiceList.contains(hostPortSidService)) {
				Ad4jLogger.s_xtierLogger.debug("Truncating Service Name , so that hostPortSidService don't exceed 1024 characters"
						+ "from :" + hostPortSidService + " :: to : "
						+ DbDAL.getTruncatedHostPortSidService(hostPortSidService));
				hostPortSidServiceList.add(hostPortSidService);
			}
			hostPortSidService = DbDAL.getTruncatedHostPortSidService(hostPortSidService);
		}

		// Network waits store "address:port" in host_port_sid_service, or an empty string when
		// either part is missing: "host1" and port 8080 give "host1:8080".
		if(isNetworkWait) {
			String networkWaitDetails = "";
			if (networkPort>-1 && networkIp.length()>0)
				networkWaitDetails = networkIp +":" + networkPort;
			else 
				networkWaitDetails ="";
			ps2.setString(++i,networkWaitDetails);
		}else  {
			ps2.setString(++i,hostPortSidService);
		}

		ps2.setFloat(++i, timeSpent);

		ps2.setString(++i, cpuU);
		ps2.setString(++i, memU);
		ps2.setString(++i, rchar);
		ps2.setString(++i, wchar);
		ps2.setString(++i, blockCount);
		ps2.setString(++i, blockTime);
		ps2.setString(++i, waitCount);
		ps2.setString(++i, waitTime);
		ps2.setString(++i, ioFileName);
		ps2.setString(++i, framesCount);
		ps2.setString(++i, osThreadId);
		ps2.setString(++i, appName);
		ps2.setString(++i, moduleName);
		ps2.setString(++i, workManager);
		
		
		int isStuckNum =0;
		int isHoggerNum = 0;
		// Unparsable stuck and hogger flags are stored as 0.
		try{
			isStuckNum = Integer.parseInt(isStuck);
		}catch(Exception e){
			//do Nothing , default value is defined
		}
		try{
			isHoggerNum = Integer.parseInt(isHogger);
		}catch(Exception e){
			//do Nothing , default value is defined
		}
		ps2.setInt(++i, isStuckNum);		
		ps2.setInt(++i, isHoggerNum);
		
		
		//set the response time 
		if(requestStartTime >0 && sampleNo > requestStartTime){
			ps2.setLong(++i, (sampleNo - requestStartTime));		
		}
		else {
			ps2.setLong(++i, 0);
		}
		
		//set the sql elapsed time
		if (sqlStartTime > 0) {
			ps2.setLong(++i, sqlElapsedDuration);
		} else{
			ps2.setLong(++i, 0);
		}
		// Trace rows add trace_id as parameter 66.
		if(traceId >0) ps2.setLong(++i, traceId);

		ps5.setString(1,state);

		ps5.setLong(2,0);

		ps5.setString(3,rid);

		ps5.setLong(4,timestamp);

		ps5.setString(5,ecid);

		ps5.setString(6,parent_rid);

		ps5.setLong(7,timestamp);

		ps5.setLong(8,timestamp);

		// The row is batched only after all 65 or 66 parameters are set, so a line that throws
		// earlier adds nothing to ps2.
		ps2.addBatch();
		return 1;
	}
    
    /**
     * Existence check that getLockHash runs when the lock hash is not yet cached.
     */
    String locKHashSQL = "select hash from JAM_CLASSNAMEHASH where JAM_CLASSNAMEHASH = ? and hash = ?";
    
    String locKHashHistorySQL = "select hash from JAM_CLASSNAMEHASH_HISTORY where JAM_CLASSNAMEHASH = ? and hash = ? and trace_id = ?";
    
    /**
     * Registers a new lock name and hash pair. The history form also records the trace id.
     */
    String locKHashInsertSQL = "insert into JAM_CLASSNAMEHASH (JAM_CLASSNAMEHASH,hash) values (?,?)";
    
    String locKHashHistoryInsertSQL = "insert into JAM_CLASSNAMEHASH_HISTORY (JAM_CLASSNAMEHASH,hash, trace_id) values (?,?, ?)";
    
    /**
     * Returns the hash of the lock name, registering it in the repository when it is not known yet.
     * @return int
     */
    public int getLockHash(String LockName) {
        // Text after the last "@" is dropped before hashing, so "com.x.Lock@1f2e" and
        // "com.x.Lock@3a4b" share one hash.
        if(LockName.contains("@")) {
            LockName = LockName.substring(0,LockName.lastIndexOf("@"));
        }
        StringBuffer LockNameBuf = new StringBuffer(512);

        LockNameBuf.append(LockName);
        int lockhashvalue =  Jam.computeHash(LockNameBuf);
        
        // A hash already in the cache is returned without a database round trip. Live runs share
        // the cache across instances; trace runs use the instance's own map.
        synchronized((traceID>0)? lockHashHistoryMap:lockHashMap) {
            if ((traceID>0)? lockHashHistoryMap.containsKey(lockhashvalue+"") : lockHashMap.containsKey(lockhashvalue+"")) {//Exists in Memory Map
                return lockhashvalue;
            } 
        }
        // If the lookup fails, dbdata stays empty and an insert is attempted. Insert failures are
        // logged, and the hash is still cached and returned.
        Vector dbdata = new Vector();
        String qry = null;
        String[] bindVars = null;
        String [] bindTypes = null;

        try {
            if(traceID>0){
                qry = locKHashHistorySQL;
                bindVars = new String[] { LockName, lockhashvalue+"",String.valueOf(traceID) };
                bindTypes = new String[] {"S","L","I"};
            } else{
                qry = locKHashSQL;
                bindVars = new String[] { LockName, lockhashvalue+"" };
                bindTypes = new String[] {"S","L"};
            }             
            DbDAL.getDBData("adminDB",qry,dbdata,bindVars, bindTypes);  
        }catch(SQLException e) {
            s_logger.warn("Exception retrieving lock hash summary for ["+lockhashvalue+"]");
        } catch (JamConException e) {
            s_logger.warn("Exception querying lock hash row for ["+lockhashvalue+"]");
        }
        
        // May not be in DB
        if (dbdata.size() <= 0) {            
            try {
                if(traceID>0){
                    qry = locKHashHistoryInsertSQL;
                    bindVars = new String[] { LockName, lockhashvalue+"",String.valueOf(traceID)};
                    bindTypes = new String[] {"S","L","I"};
                } else{
                    qry = locKHashInsertSQL;
                    bindVars = new String[] { LockName, lockhashvalue+""};
                    bindTypes = new String[] {"S","L"};
                }          
                DbDAL.doDBOperation("adminDB",qry,bindVars,bindTypes);               
            }catch(SQLException e) {
                s_logger.warn("Exception inserting lock hash summary for ["+lockhashvalue+"]");
            } catch (JamConException e) {
                s_logger.warn("Exception inserting lock hash row for ["+lockhashvalue+"]");
            }            
        }
        
        // The hash is cached after the insert attempt, so later samples of the same lock skip both
        // queries.
        synchronized((traceID>0)? lockHashHistoryMap:lockHashMap) {
            if(traceID>0) {
                lockHashHistoryMap.put(lockhashvalue+"",lockhashvalue+"");
            } else {
                lockHashMap.put(lockhashvalue+"",lockhashvalue+"");
            }            
        }                      
        return lockhashvalue;                  
    }
    
	
    /**
     * Handles W (waiting) and H (held) lines for the thread whose summary follows. Only the second
     * and fourth tokens are used, plus a stack depth for held locks. Held locks accumulate as
     * "(address,hash,depth)," entries such as "(0x1f,123456,3),", where an unparsable depth is
     * stored as -1. The waited lock is written as "address,hash". Returns 0.
     */
    int processLock(StringTokenizer fields,String curline,boolean isWaitingOnLock) {
    	int lockHash =0;
    	
    	fields.nextToken().trim();
    	String ObjAddr   = fields.nextToken().trim();
    	fields.nextToken().trim();
    	String LockName  = fields.nextToken().trim();
    	lockHash = getLockHash(LockName);
    	int stackdepth = 0;
    	if(!isWaitingOnLock) {
    		try { 
            	stackdepth = Integer.valueOf(fields.nextToken().trim());
    		} catch (NumberFormatException nfe) {
				  stackdepth = -1;
    		}  
    		LocksHeldString.append("("+ObjAddr+","+lockHash+","+stackdepth+"),");
    		
    	}
    	else {
        	LockWaitString.append(ObjAddr + "," + lockHash);
    	}
    	return 0;      
    }
    
    // WLS JMS MBean data
    int processWLSJMSMBeanData(String curline,String  insJMSDetailsQry,long traceId) {
        // Writes one J line straight to the JMS details table. Column 0 is the line type and is
        // skipped; columns 1 to 8 are JVM id, poll id, sample number, destination name, three
        // counters and destination type. Missing columns leave their value empty, and extra
        // columns are logged. The insert binds poll id and sample number ahead of the JVM id.
        // Insert errors are logged and the method still returns 1.
        String jamId = "";
        String currPollID = "";
        String poolTraceSampleNumber = "";
        String mbeanName = "";
        
        String messageCurrentCount ="";
        String messageReceivedCount ="";
        String bytesReceivedCount ="";
        String destType ="";
        	        
    	String str = curline.trim();
    	String [] attr = str.split(rowchar);
        for(int i =1; i< attr.length; i++) {
            String val = attr[i];
            val = (null == val) ? "" : val.trim();
            switch(i){
	            case 1:
	                 jamId = val ;
	                break;
	            case 2:
	                currPollID = val ;
	                break;
	            case 3:
	                poolTraceSampleNumber = val ;
	                break;
	            case 4:
	                mbeanName = val ;
	                break;
	            case 5:
	                messageCurrentCount = val ;
	                break;
	            case 6:
	                messageReceivedCount = val ;
	                break;
	            case 7:
	                bytesReceivedCount = val ;
	                break;
	            case 8:
	                destType= val ;
	                break;	          
	            default:
	               s_logger.warn("Index in processWLSJMSMBeanData is invalid "+i+"  for line "+curline);
	        }        	
        }        
        String[] argsData = null;
        String[] argsBind = null;
        try {
            if (traceId > 0) {
                argsData  = new String[] {currPollID, poolTraceSampleNumber, jamId, mbeanName,  messageCurrentCount,messageReceivedCount,bytesReceivedCount,destType,""+traceId};
                argsBind  = new String[] {"L","L","I","S", "L", "L", "L","S","I"};
            } else {
                argsData  = new String[] {currPollID, poolTraceSampleNumber, jamId, mbeanName,  messageCurrentCount,messageReceivedCount,bytesReceivedCount,destType};
                argsBind  = new String[] {"L","L","I","S","L", "L", "L","S"};
            }
            DbDAL.doDBOperation("adminDB", insJMSDetailsQry, argsData, argsBind);
        } catch(Exception e) {
            s_logger.warn("Exception while inserting data into wls jms table ",e);
        }    
      return 1;            	
    }
    
    // WLS JDBC MBean data
    int processWLSJDBCMBeanData(String curline,String insJDBCDetailsQry,long traceId) {
        // Writes one M line straight to the JDBC details table, using the same layout as the JMS
        // parser: JVM id, poll id and sample number, then the data source name and five connection
        // counters in columns 5 to 9. The insert reorders the first three columns to poll id,
        // sample number and JVM id. Insert errors are logged and the method still returns 1.
        String jamId = "";
        String currPollID = "";
        String poolTraceSampleNumber = "";
        String mbeanName = "";
        
        String waitingForConnCurrent = "";
        String waitingForConnTotal = "";
        String waitingForConnSuccTotal = "";
        String activeConnCurr = "";
        String reserveReqCount="";
        
        	        
        String str = curline.trim();
    	String [] attr = str.split(rowchar);
        for(int i =1; i< attr.length; i++) {
            String val = attr[i];
            val = (null == val) ? "" : val.trim(); 
            switch(i){
	            case 1:
	                 jamId = val ;
	                break;
	            case 2:
	                currPollID = val ;
	                break;
	            case 3:
	                poolTraceSampleNumber = val ;
	                break;
	            case 4:
	                mbeanName = val ;
	                break;
	            case 5:
	            	waitingForConnCurrent = val ;
	                break;
	            case 6:
	                waitingForConnTotal = val ;
	                break;
	            case 7:
	                waitingForConnSuccTotal = val ;
	                break;
	            case 8:
	                activeConnCurr = val ;
	                break;
	            case 9:
	                reserveReqCount= val ;
	                break;	           
	            default:
	               s_logger.warn("Index in processWLSJDBCMBeanData is invalid "+i+"  for line "+curline);
	        }        	
        }
        
        
        String[] argsData = null;
        String[] argsBind = null;

        try {
            if (traceId > 0) {
                argsData  = new String[] {currPollID, poolTraceSampleNumber, jamId, mbeanName,  waitingForConnCurrent,waitingForConnTotal,waitingForConnSuccTotal,activeConnCurr,reserveReqCount,""+traceId};
                argsBind  = new String[] {"L","L","I","S", "I", "I", "I","I","I","I"};
            } else {
                argsData  = new String[] {currPollID, poolTraceSampleNumber, jamId, mbeanName,  waitingForConnCurrent,waitingForConnTotal,waitingForConnSuccTotal,activeConnCurr,reserveReqCount};
                argsBind  = new String[] {"L","L","I","S","I", "I", "I","I","I"};
            }
            
            DbDAL.doDBOperation("adminDB", insJDBCDetailsQry, argsData, argsBind);
        } catch(Exception e) {
            s_logger.warn("Exception while inserting data into  wls jdbc tbl ",e);
        }    
      return 1;    
    }

    /**
     * Adds the frame of one D line to the buffers of its thread and returns 1, or 0 when fewer
     * than five tokens follow the type. A thread name different from curThreadName starts a new
     * stack, so a thread's frames must arrive consecutively. The method and file go into both hash
     * texts; the raw line-number text goes only into the line hash text. The fifth token is read
     * and ignored.
     */
    int processStack(StringTokenizer fields,String curline) {
        String stackThreadName;
        String stackThreadID = null;
        String stackMethodName;
        String stackFileName;
        String stackLineNum;
        Integer stackLineNo;

        if ( fields.countTokens()<5 ){
            s_logger.info("Skipping stackdetails Row ["+curline+"] Insufficient columns ["+fields.countTokens()+"] < [5]");
            return 0;
        }

        stackThreadName = fields.nextToken().trim();
        // is this the same as the previous row ?
        if (!stackThreadName.equals(curThreadName)) {
            stackText[1].setLength(0);
            stackText[0].setLength(0);
            curThreadName = stackThreadName;
            stackDep = 0;
        }    
        stackMethodName = fields.nextToken().trim();
        stackFileName   = fields.nextToken().trim();

        stackLineNum    = fields.nextToken().trim();
        // An empty or non-numeric line number is kept as 0 in LineNoBuf, while the original text
        // still feeds the line hash.
        if (stackLineNum.equals("")) {
            stackLineNo = new Integer(0);
        } else {
            try{
                stackLineNo = Integer.valueOf(stackLineNum);
            } catch(NumberFormatException nfe) {
                s_logger.warn(" Unable to convert lineNumber into int from stackdetails row - "+curline);
                stackLineNo = new Integer(0);
            }
        }
             
        stackText[1].append(stackMethodName);
        stackText[1].append(stackFileName);
        stackText[1].append(stackLineNum); // integers don't put out a lot of digits.
        
        stackText[0].append(stackMethodName);
        stackText[0].append(stackFileName);
        fields.nextToken().trim();
        
        // Existing slots are overwritten before the vectors grow, so their storage is reused from
        // one thread to the next.
        if (stackDep<MethodNameBuf.size()) {
            MethodNameBuf.set(stackDep,stackMethodName);
            FileNameBuf.set(stackDep,stackFileName);
            LineNoBuf.set(stackDep,stackLineNo);
        } else {
            MethodNameBuf.add(stackMethodName);
            FileNameBuf.add(stackFileName);
            LineNoBuf.add(stackLineNo);
        }
        stackDep++;
        return 1;
    }
    
    /**
     * Parses one system-file line, which has no type token, into the 49-value system samples
     * batch, then adds the matching pool sample row. An unparsable number keeps the default of -1,
     * or 0 for level and process time, instead of dropping the row. Fewer than 14 tokens rejects
     * the line and returns 0. Token order differs from column order: the request process time,
     * sample date and level are read here but go only to the pool row.
     */
    int processSystem(StringTokenizer fields,String curline,PreparedStatement ps3,PreparedStatement ps1,HashMap jamPoolSamplesHash,long traceId) throws SQLException {
        long writePollID = -1;

        long writeSampleNo = -1;

        String writePoolName = "";
        
        float writeRequestProcessTime = 0;
        
        long writeJvmID = -1;
        
        long writeCpuUtil = -1;

        long writeJCpuUtil = -1;

        long writeGCMinor = -1;

        long writeGCMajor = -1;

        long writeHeapUsed = -1;

        long minor_gctime = -1;

        long major_gctime = -1;

        long sample_cs = -1;

        long gcoverhead = -1;

        long heapaftergc = -1;

        long pcontextswitch = -1;

        long osr = -1;
        
        long physicalMemoryUsedPerc = -1;
        
        long swapSpaceUsedPerc = -1;
        
        long opnedFilesPerc = -1;
        
        Timestamp sampleDate = null;

        int sampleLevel = 0;
       
        try {
            if (fields.countTokens() < 14) {
                s_logger.info("Cols < 14 [" + curline + "] Skipping System Row...");
                return 0;
            } else {
                try {
                    writePollID = Long.parseLong(fields.nextToken().trim());
                } catch (NumberFormatException nfe) {
                    s_logger.warn(" Unable to convert pollID into Long from System row - " + curline);
                }
                try {
                    writeSampleNo = Long.parseLong(fields.nextToken().trim());
                } catch (NumberFormatException nfe) {
                    s_logger.warn(" Unable to convert SampleNo into Long from System row - " + curline);
                }

                writePoolName = fields.nextToken().trim();
                String requestProcessTime = null;
                try {
                    requestProcessTime = fields.nextToken().trim();
                    
                    writeRequestProcessTime = Float.parseFloat(requestProcessTime);
                    if(Float.isNaN(writeRequestProcessTime)){
                        writeRequestProcessTime = 0;
                    }
                }catch (NumberFormatException nfe) {
                    s_logger.warn(" Unable to convert request process time into Long from System row - " + requestProcessTime);
                }
                try {
                    writeJvmID = Long.parseLong(fields.nextToken().trim());
                    
                } catch (NumberFormatException nfe) {
                    s_logger.warn(" Unable to convert jvmID into Long from System row - " + curline);
                }
                try {
                    writeCpuUtil = Long.parseLong(fields.nextToken().trim());
                } catch (NumberFormatException nfe) {
                    s_logger.warn(" Unable to convert cpu utilization into Long from System row - " + curline);
                }
                try {
                    writeJCpuUtil = Long.parseLong(fields.nextToken().trim());
                } catch (NumberFormatException nfe) {
                    s_logger.warn(" Unable to convert jcpu utilization into Long from System row - " + curline);
                }
                try {
                    writeGCMinor = Long.parseLong(fields.nextToken().trim());
                } catch (NumberFormatException nfe) {
                    s_logger.warn(" Unable to convert gcminor into Long from System row - " + curline);
                }
                try {
                    writeGCMajor = Long.parseLong(fields.nextToken().trim());
                } catch (NumberFormatException nfe) {
                    s_logger.warn(" Unable to convert gcmajor into Long from System row - " + curline);
                }
                try {
                    writeHeapUsed = Long.parseLong(fields.nextToken().trim());
                } catch (NumberFormatException nfe) {
                    s_logger.warn(" Unable to convert heapUsed into Long from System row - " + curline);
                }

                try {
                    minor_gctime = Long.parseLong(fields.nextToken().trim());

                } catch (NumberFormatException nfe) {
                    s_logger.warn(" Unable to convert minor_gctime into Long from System row - " + curline);
                }
                try {
                    major_gctime = Long.parseLong(fields.nextToken().trim());
                } catch (NumberFormatException nfe) {
                    s_logger.warn(" Unable to convert major_gctime into Long from System row - " + curline);
                }
                try {
                    sample_cs = Long.parseLong(fields.nextToken().trim());
                } catch (NumberFormatException nfe) {
                    s_logger.warn(" Unable to convert sample_cs into Long from System row - " + curline);
                }
                // Sample time
                try {
                    sampleDate = Timestamp.valueOf(fields.nextToken().trim());
                } catch (NumberFormatException nfe) {
                    s_logger.warn(" Unable to convert sample date into Timestamp from System row - " + curline);
                }
                try {
                    sampleLevel = Integer.parseInt(fields.nextToken().trim());
                } catch (NumberFormatException nfe) {
                    s_logger.warn(" Unable to convert sample level into Long from System row - " + curline);
                }
                try {
                    gcoverhead = Long.parseLong(fields.nextToken().trim());
                } catch (NumberFormatException nfe) {
                    s_logger.trace(" Unable to convert gcoverhead into Long from System row - " + curline);
                }
                try {
                    heapaftergc = Long.parseLong(fields.nextToken().trim());
                } catch (NumberFormatException nfe) {
                    s_logger.trace(" Unable to convert heapaftergc into Long from System row - " + curline);
                }
                try {
                    pcontextswitch = Long.parseLong(fields.nextToken().trim());
                } catch (NumberFormatException nfe) {
                    s_logger.trace(" Unable to convert pcontextswitch count into Long fr om System row - " + curline);
                }
                try {
                    osr = Long.parseLong(fields.nextToken().trim());
                } catch (NumberFormatException nfe) {
                    s_logger.trace(" Unable to convert osr count into Long fr om System row - " + curline);
                }
				
				try {
                    physicalMemoryUsedPerc = Long.parseLong(fields.nextToken().trim());
                } catch (NumberFormatException nfe) {
                    s_logger.trace(" Unable to convert physicalMemoryUsedPerc utilizatio n into Long from System row - " + curline);
                }

                try {
                    swapSpaceUsedPerc = Long.parseLong(fields.nextToken().trim());
                } catch (NumberFormatException nfe) {
                    s_logger.trace(" Unable to convert swapSpaceUsedPerc utilization int o Long from System row - " + curline);
                }
                try {
                    opnedFilesPerc = Long.parseLong(fields.nextToken().trim());
                } catch (NumberFormatException nfe) {
                    s_logger.trace(" Unable to convert opnedFilesPerc utilization into L ong from System row - " + curline);
                }
                // Parameters 1 to 18 are bound in column order, then osr at 19, which leaves i at
                // 20 for the memory pool loop.
                int i = 1;
                ps3.setLong(i++, writePollID);
                ps3.setLong(i++, writeSampleNo);
                ps3.setString(i++, writePoolName);
                ps3.setLong(i++, writeJvmID);
                ps3.setLong(i++, writeCpuUtil);
                ps3.setLong(i++, writeJCpuUtil);
                ps3.setLong(i++, writeGCMinor);
                ps3.setLong(i++, writeGCMajor);
                ps3.setLong(i++, writeHeapUsed);
                ps3.setLong(i++, minor_gctime);
                ps3.setLong(i++, major_gctime);
                ps3.setLong(i++, sample_cs);
                ps3.setLong(i++, gcoverhead);
                ps3.setLong(i++, heapaftergc);
                ps3.setLong(i++, pcontextswitch);
                ps3.setLong(i++, physicalMemoryUsedPerc);
                ps3.setLong(i++, swapSpaceUsedPerc);
                ps3.setLong(i++, opnedFilesPerc);
                  
                try {
                    ps3.setLong(i++, osr);
                } catch (NumberFormatException nfe) {
                    s_logger.trace(" Unable to convert heapaftergc into Long from System row - " + curline);
                }
                
                String field = null;
                
                // memory pool values, parameters 20 to 43
                for (; i < 44; i++) {
                    try {
                         // Six pools with four values each fill 24 parameters. An empty or NaN
                         // value binds SQL NULL of type FLOAT.
                         field = fields.nextToken().trim();
                         
                         if(!"".equals(field)) {
                             Float value = Float.parseFloat(field);
                             if(java.lang.Float.isNaN(value)) {                                
                            	ps3.setNull(i,java.sql.Types.FLOAT);
                             }
                             else {
                            	 ps3.setFloat(i, value); 
                             }
                         }
                         else {
                        	 ps3.setNull(i,java.sql.Types.FLOAT);
                         }
                    } catch (NumberFormatException nfe) {
                        s_logger.trace(" Unable to convert pool usage value into Long from System row - " + curline);
                    }
                }

                // Parameters 44 to 48 take the class loading and compilation counters and times.
                // Parameter 49 takes the TLAB waste float, or NULL when it is NaN.
                for (int j = 44; j <49; j++) {
                    try {
                    	Long field1 = Long.parseLong(fields.nextToken().trim());
                    	 ps3.setLong(j, field1);
                    } 
                    catch (NumberFormatException nfe) {
                        s_logger.trace(" Unable to convert data into Long from System row - " + curline);
                    }
                }
                try {                	
                    Float field1 = Float.parseFloat(fields.nextToken().trim());
                    if(Float.isNaN(field1)) {
                    	ps3.setNull(49,java.sql.Types.FLOAT);                   	
                    }
                    else {
                    	ps3.setFloat(49,field1);
                    }
               } catch (NumberFormatException nfe) {
                   s_logger.trace(" Unable to convert data into Long from System row - " + curline);
               }
                 
                
                // Only the trace form of the insert has a 50th placeholder.
                if(traceId >0) ps3.setLong(50, traceId);

                ps3.addBatch();
            }
        } catch (Exception e) {
            s_logger.error(" Unhandled exception occurred in preparing System data ", e);
        }

        // The pool row is keyed by pool, sample and manager, so it is added once even when several
        // JVM rows share a sample.
        addSampleEntry(ps1, jamPoolSamplesHash, writePoolName, sampleDate, sampleLevel, writePollID, writeSampleNo,traceId,writeRequestProcessTime,writeJvmID);
        return 1;
    }
    
    /**
     * Returns the revision entry for a stack hash, taken from the cache or the repository;
     * hashes not yet stored are queued for insertion.
     * @return jamStackEntry
     */
    jamStackEntry getHashRev(jamLRU cacheMap, int hashval,int len,int dep,int offset,String poolname) {
        // The cache key joins hash, text length and depth: hash 12345 over 87 characters and 6
        // frames gives "12345;87;6". On a miss, the summary probe decides the revision. No rows
        // gives 0. One row with equal length and depth is this stack, and its stored revision and
        // user frame are reused. One differing row gives max(revnum)+1. With several rows,
        // max(revnum)+1 holds unless the exact-row query finds a row with this length and depth.
        jamStackEntry jse = null;
    	
        // A zero hash returns the shared null entry without touching the cache or the database.
        if (hashval == 0) 
        	return jamStackEntry.nullEntry;
        
        String searchKey = hashval+";"+len+";"+dep;     
        Vector dbdata = new Vector();
    	boolean wasInCache = false;

    	if (cacheMap.containsKey(searchKey)) {  // In Memory Map
        	jse = (jamStackEntry)cacheMap.get(searchKey);
    		wasInCache = true;
    	} else {
    		jse = new jamStackEntry();
            try {
            	String hashSumQry = null;
            	String[] bindVars = null;
            	String[] bindVarsType = null;
            	if (traceID > 0) {
            		hashSumQry = qryHashSumHistory;
            		bindVars = new String[]{hashval+"",String.valueOf(traceID)};
            		bindVarsType = new String[]{"I","I"};
            	} else {
            		hashSumQry = qryHashSum;
        			bindVars = new String[]{hashval+""};
        			bindVarsType = new String[]{"I"};
            	}
            	DbDAL.getDBData("adminDB",hashSumQry,dbdata,bindVars,bindVarsType);
            } catch(SQLException e) {
                s_logger.warn("Exception retrieving hash summary for ["+hashval+"]");                
            } catch (JamConException e) {
                s_logger.warn("Exception querying stack hash row for ["+hashval+"]");
            }
            // Nulls become empty strings, and the length and depth parses below turn those into 0.
            for (int colnum = 0; colnum < dbdata.size(); colnum++) {
            	if (dbdata.elementAt(colnum) == null) dbdata.set(colnum, "");
            }
            
            if (dbdata.size() == 0) { // May not be in DB
                jse.revnum= 0;
            } else if (dbdata.elementAt(0).equals("0") ) { // Nothing in DB
                jse.revnum = 0;
            } else if ( dbdata.elementAt(0).equals("1") ) { // Only one thing in DB
                // Check if it is this thing
                int dblen = 0;
                try {
                    dblen = Integer.parseInt(((String)dbdata.elementAt(2)).trim());
                } catch(NumberFormatException nfe) {
                    dblen = 0;
                }
                int dbdep = 0;
                try {
                    dbdep = Integer.parseInt(((String)dbdata.elementAt(3)).trim());
                } catch(NumberFormatException nfe) {
                    dbdep = 0;
                }

                if(len==dblen && dep==dbdep) {
                    // This is it
                    jse.revnum = Integer.parseInt(((String)dbdata.elementAt(1)).trim());
                    jse.methodName = ((String)dbdata.elementAt(4)).trim();
                    if (dbdata.elementAt(5) == null) dbdata.set(5, "");
                    jse.fileName   = ((String)dbdata.elementAt(5)).trim();
                    jse.linenum    = Integer.parseInt(((String)dbdata.elementAt(6)).trim());
                    String tsStr = (String)dbdata.elementAt(7);
                    jse.lastUpdate = (tsStr==null || tsStr.trim().equals("")) ? null : Timestamp.valueOf(tsStr.trim());
                    jse.isInserted = true;
                } else {
                    // Not it
                    jse.revnum = 1+ Integer.parseInt(((String)dbdata.elementAt(1)).trim());
                }
            } else {  // More than one row with this hash value
                // Get unique revision here
                jse.revnum = 1+ Integer.parseInt(((String)dbdata.elementAt(1)).trim());
                // Example: rows with revisions 0 and 1 give count 2 and a provisional revision 2.
                // That revision stays only if no row matches this length and depth.
                dbdata.clear();
                try {
                    DbDAL.getDBData("adminDB",qryHashRow,dbdata,new String[]{hashval+"", len+"", dep+""}, new String[] {"I","I","I"});
                } catch(SQLException e) {
                    s_logger.warn("Exception querying stack hash row for ["+hashval+"]");
                } catch (JamConException e) {
                    s_logger.warn("Exception querying stack hash row for ["+hashval+"]");
                }
                if (dbdata.size() > 0) {
                	for (int colnum = 0; colnum < dbdata.size(); colnum++) {
                    	if (dbdata.elementAt(colnum) == null) dbdata.set(colnum, "");
                    }
                	jse.revnum=    Integer.parseInt(((String)dbdata.elementAt(0)).trim());
                	jse.methodName = ((String)dbdata.elementAt(1)).trim();
                	jse.fileName   = ((String)dbdata.elementAt(2)).trim();
                	jse.linenum    = Integer.parseInt(((String)dbdata.elementAt(3)).trim());
                	String tsStr = (String)dbdata.elementAt(4);
                    jse.lastUpdate = (tsStr==null || tsStr.trim().equals("")) ? null : Timestamp.valueOf(tsStr.trim());
                	jse.isInserted = true;
                }
            }
        }

        // Entries not yet stored go to processHash, which inserts them subject to sampling. Stored
        // entries get their timestamp refreshed once more than Jam.getHashSumInterval()
        // milliseconds have passed. The cached object records the new time, so the next refresh
        // waits a full interval again.
        long current_time = System.currentTimeMillis();
        if (!jse.isInserted) {
        	if (traceID == 0) 
        		WriteMonitorData.diagStackHashNotInDB++;
        	s_logger.debug("Maybe insert into DB " + hashval +" / "+ searchKey);
        	processHash(hashval, jse, len, dep, offset, poolname);
        } else if (jse.lastUpdate == null || 
        		(current_time - jse.lastUpdate.getTime() > Jam.getHashSumInterval())) {
        	jse.lastUpdate = new Timestamp(current_time);
        	updateHashSumTime(hashval, len, dep);
        	s_logger.debug("Updated lastUpdated for " + hashval +" / "+ searchKey);
        }
        // The same object is cached and later changed in place, so processHash marking it inserted
        // is seen on the next cache hit.
        if (!wasInCache)  {
        	s_logger.debug("putting into cache: " + hashval +" / "+ searchKey);
            cacheMap.put(searchKey,jse);
        }
        return jse;
    }

    /**
     * Sets LAST_UPDATE_TS of the linehash summary row to the current time.
     * @param hashval
     * @param len
     * @param dep
     * @return true when no row was updated, false otherwise
     */
    boolean updateHashSumTime(int hashval,int len,int dep){
        // Prepared once per writeDB call on that call's connection; writeDB's finally closes it.
        try {
            if (psHashSumUpdate == null){
                psHashSumUpdate = conn.prepareStatement(updateHashTimeSql);
            }
            psHashSumUpdate.setInt(1, hashval);

            psHashSumUpdate.setInt(2, len);

            psHashSumUpdate.setInt(3, dep); 
            int count = psHashSumUpdate.executeUpdate();
            
            if (count != 0)
            	return false;
            return true;
        } catch (SQLException sqle) {
            s_logger.warn("Monitor.updateHashSumTime() Exception processing updateHashTimeSql="+
            		updateHashTimeSql + "\nhashval: " + hashval + "\nlen:" + len + "\ndep:" + dep, sqle);
            return false;
        }
    }
    
    /**
     * Chooses the user frame of the current stack, then, subject to sampling, batches one detail
     * row per frame and one summary row for this hash revision. The user frame is the first frame
     * matching a registered usercalls prefix; failing that, the first frame that is neither a
     * global nor a pool system call; failing both, frame 0. It reads the frame buffers and
     * stackDep, so it must run before processSummary clears them.
     */
    void processHash(int hashval,jamStackEntry jse,int len,int dep,int offset,String poolname) {
        boolean sysCall= false;
        boolean userCall = false;
        boolean defaultUserCallFound =false;
        
        int udepth = 0;
        
        // A registered user call ends the walk at once. A default user frame is kept but the walk
        // continues, so a registered call later in the list still overrides it.
        for (int i=0;i<stackDep;i++) {          
        	// Check user registered user calls
            for(int u=0;u< usercalls.length;u++) {
                if (MethodNameBuf.elementAt(i).startsWith(usercalls[u])) {
                    udepth=i;
                    userCall = true;                    
                    break;
                } 
            }
            if (userCall){
            	break;
            }
            //check for sys call if user call is  not found
            if (!defaultUserCallFound) {
                sysCall = false;
            	for( int s=0;s<PollActivePools.defaultGlobalSysCalls.length; s++)  {
                	if (MethodNameBuf.elementAt(i).startsWith(PollActivePools.defaultGlobalSysCalls[s]) )  {
                		sysCall = true;
                    	break;
                	}                	 	
                }   	                
            	//if not sys call , check for pool specific sys call
            	if (!sysCall){
            	    List<String> poolSystemCall = PollActivePools.poolDefaultSysCallsMap.get(poolname);
            	    if ( poolSystemCall !=null) {
            	        Iterator<String> iter = poolSystemCall.iterator();
                        String rule = null;
                        while(iter.hasNext()){
                            rule = iter.next();
                            if (MethodNameBuf.elementAt(i).startsWith(rule)){
                                sysCall = true;
                                break;
                            }
                        }
            	    }
            	}            		               	
                if (!sysCall) {
                    defaultUserCallFound = true;
                    udepth = i;
                }
            }                	
        }         
        // record the user call frame in the stack entry
        
        jse.methodName = MethodNameBuf.elementAt(udepth);
        jse.fileName   = ((String)FileNameBuf.elementAt(udepth));
        jse.linenum    = ((Integer)LineNoBuf.elementAt(udepth)).intValue();
            	
		// Only insert stack hashes into DB at approx the specified rate
		int iRandom = stackInsertRandom.nextInt(100);		
		s_logger.debug("StackInsert: iRandom=" + iRandom + ", stackInsertRate=" + stackInsertRate);
		// Draws a value from 0 to 99 and skips when the draw exceeds the rate. Rate 100 inserts
		// every time; rate 30 inserts for draws 0 to 30, about 31 in 100. A skipped entry stays
		// not inserted, so a later sighting of the same cached hash draws again. Trace runs always
		// insert.
		if(traceID==0 && iRandom > stackInsertRate) return;
		
		//if rate does not exceed then we will insert into DB so make jse.isInserted = true must be set to true here
		jse.isInserted = true;
		
        long current_time = System.currentTimeMillis();
        jse.lastUpdate = new Timestamp(current_time);
		
		if (traceID == 0) 
			WriteMonitorData.diagStackHashInsertedInDB++;
		
        s_logger.debug("StackInsert: into jam_linehash tables " + jse.methodName + "(" + jse.fileName + ":" + jse.linenum + ")");
        
        try {
        	
			if (psHashDet[offset] == null)
				psHashDet[offset] = conn.prepareStatement((traceID>0? insHashNorm_history:insHashNorm));

			// Maps each frame key (method, file and line joined) to its method id. 0 marks a key
			// still waiting for an id.
			HashMap<String, Integer> methodMap = new HashMap<String, Integer>();
			if (stackDep>0) {

				// Fields for storing method identifiers
				ArrayList<String> methodNames 	= new ArrayList<String>();
				ArrayList<String> fileNames		= new ArrayList<String>();
				ArrayList<Integer> lineNo 		= new ArrayList<Integer>();
				ArrayList<String> methodHash	= new ArrayList<String>();

				// Save data to lists
				for (int i=0;i<stackDep;i++) {
					if (MethodNameBuf.elementAt(i) == null) MethodNameBuf.set(i, "");
					if (FileNameBuf.elementAt(i) == null) FileNameBuf.set(i, "");

					// Names are cut to the column widths before keying and written back to the
					// buffers, so the detail loop below builds the same keys.
					String tmpMethodName = CommonUtil.enforceLength(MethodNameBuf.elementAt(i), METHOD_NAME_WIDTH);
					MethodNameBuf.set(i,tmpMethodName);

					String  tmpFileName  = CommonUtil.enforceLength((String)FileNameBuf.elementAt(i), FILE_NAME_WIDTH);
					FileNameBuf.set(i,tmpFileName);

					int tmpLineNo = ((Integer)LineNoBuf.elementAt(i)).intValue();
					String method_hash = tmpMethodName + tmpFileName + tmpLineNo;
					Integer method_id = (Integer)(traceID>0 ? methodHashHistoryMap:methodHashMap).get(method_hash);
					// Only keys missing from both the cache and this call's map are sent to the
					// database, each once. This keeps methodHash in the same order as the arrays
					// passed to the procedure.
					if (method_id == null){
						if(!methodMap.containsKey(method_hash)){
							methodNames.add(tmpMethodName);
							fileNames.add(tmpFileName);
							lineNo.add(tmpLineNo);
							methodMap.put(method_hash, 0);
							methodHash.add(method_hash);
						}
					}else{
						methodMap.put(method_hash, method_id);
					}
				}

				if(lineNo.size()>0){

					CallableStatement st = null;
					try{

						// The procedure takes arrays of the database collection types
						// JAM_VARCHAR_LIST_TYPE and JAM_NUMBER_LIST_TYPE. The returned ids are
						// matched to keys by position in methodHash.
						ArrayDescriptor varListDes = ArrayDescriptor.createDescriptor ( "JAM_VARCHAR_LIST_TYPE", conn );
						ArrayDescriptor numberListDes = ArrayDescriptor.createDescriptor ( "JAM_NUMBER_LIST_TYPE", conn );

						//Prepare input
						int array_size = lineNo.size();
						ARRAY methodNameArray = new ARRAY(varListDes,conn,methodNames.toArray(new String[array_size]));
						ARRAY fileNameArray = new ARRAY(varListDes,conn,fileNames.toArray(new String[array_size]));
						ARRAY lineNoArray = new ARRAY(numberListDes,conn,lineNo.toArray(new Integer[array_size]));


						if(traceID >0) {
							st = conn.prepareCall("call AD4J_PKG.GET_METHOD_IDS_HISTORY(?,?,?,?,?)");
							st.setArray(1,methodNameArray);
							st.setArray(2,fileNameArray);
							st.setArray(3,lineNoArray);
							st.registerOutParameter(4, java.sql.Types.ARRAY, "JAM_NUMBER_LIST_TYPE");
							st.setLong(5,traceID);
						} else {

							st = conn.prepareCall("call AD4J_PKG.GET_METHOD_IDS(?,?,?,?)");
							st.setArray(1,methodNameArray);
							st.setArray(2,fileNameArray);
							st.setArray(3,lineNoArray);
							st.registerOutParameter(4, java.sql.Types.ARRAY, "JAM_NUMBER_LIST_TYPE");
						}

						st.execute();

						ARRAY methodIDArray = ((OracleCallableStatement)st).getARRAY(4);
						if (methodIDArray != null) {
							BigDecimal recievedArray[] = (BigDecimal[])methodIDArray.getArray();
							for (int i = 0; i < recievedArray.length; i++){
								String hash = methodHash.get(i);
								Integer id = (recievedArray[i].intValue());
								methodMap.put(hash, id);
								(traceID>0 ? methodHashHistoryMap:methodHashMap).put(hash, id);
							}
						}
					}catch(SQLException e){
						s_logger.warn("WriteMonitorData.processHash() Exception processing "+e.getMessage());
					}finally{
						if(st != null)
							try{
								st.close();
							} catch (SQLException e) {
								//do nothing
							}
					}
				}
			}
			// One detail row per frame. Depth counts down from stackDep for frame 0 to 1 for the
			// last frame, and the user-relative depth is i - udepth. With 10 frames and udepth 3,
			// frame 0 gets 10 and -3, and frame 3 gets 7 and 0.
			for (int i=0;i<stackDep;i++) {
			    int method_id = 0;
				psHashDet[offset].setInt(1, hashval);

				psHashDet[offset].setInt(2, jse.revnum);

				psHashDet[offset].setInt(3, stackDep - i);

				psHashDet[offset].setInt(4, i - udepth);

                String tmpMethodName = MethodNameBuf.elementAt(i);
                String tmpFileName   = ((String)FileNameBuf.elementAt(i));
                int    tmpLineNo     = ((Integer)LineNoBuf.elementAt(i)).intValue();
                String method_hash = tmpMethodName + tmpFileName + tmpLineNo;
                method_id = methodMap.get(method_hash).intValue();
                psHashDet[offset].setInt(5, method_id);

				if (traceID>0){
					psHashDet[offset].setLong(6, traceID);
				}

				psHashDet[offset].addBatch();
				hashDetRows[offset]++;
			}
		} catch (SQLException sqle) {
			s_logger.warn("Monitor.insertHashRows() Exception processing insHashNorm="+insHashNorm,sqle);
		}

		udepth = stackDep - udepth; // Convert udepth to the depth of the user call counted from the stack bottom
		// With 10 frames and the user frame at index 3, the summary row stores udepth 7.
		try {
			if (psHashSum[offset] == null)
				psHashSum[offset] = traceID>0? conn.prepareStatement(insHashSum_history):conn.prepareStatement(insHashSum);

			psHashSum[offset].setInt(1, hashval);

			psHashSum[offset].setInt(2, jse.revnum);

			psHashSum[offset].setInt(3, len);

			// state is the instance field that processSummary last set.
			psHashSum[offset].setString(4, state);

			psHashSum[offset].setInt(5, dep);

			psHashSum[offset].setInt(6, udepth);

			psHashSum[offset].setString(7, CommonUtil.enforceLength(jse.methodName, METHOD_NAME_WIDTH));

			psHashSum[offset].setString(8, CommonUtil.enforceLength(jse.fileName, FILE_NAME_WIDTH));

			psHashSum[offset].setInt(9, jse.linenum);

			if (traceID>0) {
				psHashSum[offset].setLong(10 , traceID);
			}

			psHashSum[offset].addBatch();
			hashSumRows[offset]++;
		}catch (SQLException sqle) {
			s_logger.warn("Monitor.insertHashRows() Exception processing insHashSum="+insHashSum,sqle);
		}
	}
    /**
     * Flushes the detail batch and then the summary batch for one offset, resetting both counters.
     * Returns false when the detail statement was never prepared or when a count check fails. The
     * detail check uses the driver's update count; the summary check uses the length of the
     * returned array. Batch errors are logged with their chain and rethrown.
     */
    boolean insertHashRows(int offset) throws SQLException{
        if (psHashDet[offset] == null) return false;

        boolean retcode = true;

        int[] res2 = null;

        int  updateCount = 0 ;

        try {
            res2 = psHashDet[offset].executeBatch();

            updateCount = psHashDet[offset].getUpdateCount();
        } catch (BatchUpdateException buex) {
            retcode = false;
            s_logger.warn("Error while writing stackhash details"+buex.getMessage());
            SQLException sqe = buex.getNextException();
            int errcnt = 0;
            while (sqe != null) {
                s_logger.warn("Error Number:" + errcnt++ + " with SQLSTATE: " + sqe.getSQLState() + ", Error code: " + sqe.getErrorCode(), sqe);
                sqe = sqe.getNextException();
            }
            throw buex;
        }

        if (updateCount != hashDetRows[offset] ) {
            s_logger.warn("Error processing " + hashDetRows[offset] + ": stackhash detail rows != "+updateCount);
            retcode = false;
        }
        hashDetRows[offset] = 0;
        try {
            res2 = psHashSum[offset].executeBatch();

            updateCount = psHashSum[offset].getUpdateCount();
        } catch (BatchUpdateException buex) {
            retcode = false;
            s_logger.warn("Error while writing stackhash Summary"+buex.getMessage());
            SQLException sqe = buex.getNextException();
            int errcnt = 0;
            while (sqe != null) {
                s_logger.warn("Error Number:" + errcnt++ + " with SQLSTATE: " + sqe.getSQLState() + ", Error code: " + sqe.getErrorCode(), sqe);
                sqe = sqe.getNextException();
            }
            throw buex;
        }

        if (res2 != null && res2.length != hashSumRows[offset]) {
            s_logger.warn("Error processing " + hashSumRows[offset] + ": stackhash summary rows != "+updateCount);
            retcode = false;
        }
        hashSumRows[offset] = 0;
        return retcode;
    }
    
	public static  WriteMonitorData getThreadHandle() {
        return s_writeDBThread;
    }
	
	/**
	 * Reports the flag that run sets at its start and clears in its finally.
	 */
	public boolean isRunning() {
	    return running;
	}
    /**
     * writes the SQL text sent by the agents into jam_sqltext,
     * skipping hash values already stored there
     *
     * @params HashMap sqlHashIdTextFromAgentMap
     * @return false if no connection could be obtained, true otherwise
     */
	 private static boolean writeSQLTextFromAgent( HashMap<Long, String[]> sqlHashIdTextFromAgentMap) throws SQLException{
	     // Builds one OR-chained existence query for all collected hashes; three hashes give
	     // getSQLHash plus two "or hash_value = ?" clauses. It removes the hashes already stored
	     // and writes each remaining text through writeSQLText. With an empty map it returns true
	     // without connecting. The result set, statement and connection are released in the
	     // finally.
	     if(!sqlHashIdTextFromAgentMap.isEmpty() ) {
	         Connection conn = null;
             PreparedStatement ps = null;
             ResultSet rset = null;
             try {
                 conn = DbConnection.get("dict");
                 StringBuilder query = new StringBuilder(getSQLHash);
                 for(int i=1; i < sqlHashIdTextFromAgentMap.size(); i++){
                     query.append("or hash_value = ? ");
                 }
                 ps = conn.prepareStatement(query.toString());
                 int index = 1;
                 long sqlHash = -1;
                 //get all sqlhash values to be inserted
                 for (Iterator it = sqlHashIdTextFromAgentMap.entrySet().iterator(); it.hasNext();) {
                     Map.Entry pairs = (Map.Entry)it.next();
                     sqlHash =  (Long)pairs.getKey();
                     ps.setLong(index, sqlHash);

                     index++;
                 }
                 String[] values;
                 String sqlText = "";
                 String sqlId = "";
                 rset = ps.executeQuery();
                 //get all sqlhash values already present in jam_sqltext
                 while (rset.next()) {
                     sqlHash = rset.getLong("hash_value");
                     s_logger.trace("Hash Values already in jam_sqltext :: " + sqlHash);
                     // remove matches because the long read here is boxed to a Long, the map's key
                     // type.
                     sqlHashIdTextFromAgentMap.remove(sqlHash);
                 }
                 //store any sqlHash value not in jam_sqltext into the database
                 for (Iterator it = sqlHashIdTextFromAgentMap.entrySet().iterator(); it.hasNext();) {
                     Map.Entry pairs = (Map.Entry)it.next();
                     sqlHash =  (Long)pairs.getKey();
                     s_logger.trace("Hash Values to be inserted :: " + sqlHash);
                     values = (String[])pairs.getValue();
                     if(!writeSQLText(conn, values[1], sqlHash, values[0])) {
                          s_logger.trace("Failed to insert SQL Text : " + sqlText +  " :: having SQL Hash : " + sqlHash + " and SQL Id : " + sqlId);
                     }
                 }
               }catch (JamConException e) {
                   s_logger.warn("Exception getting Connection:" + e.getMessage());
                   return false;
               } finally {
                    if (rset != null) {
                        rset.close();
                    }
                    if (ps != null) {
                        ps.close();
                    } 
                    if (conn != null) {
                        DbConnection.release("dict",conn);
                    }
                }

           }
                
              return true;

    }
    /**
     * Adds the SQL text sent by the agent to the map, once per sql hash
     *
     * @params String sqlText, long sqlHash, String sqlId
     */
     private static void insertIntoSQLMap(HashMap<Long, String[]> sqlHashIdTextFromAgentMap,String sqlText, long sqlHash, String sqlId) {
         // The first text seen for a hash wins. Later rows with the same hash do not replace the
         // stored sql id and text.
         if(!sqlHashIdTextFromAgentMap.containsKey(sqlHash)){
             String[] values = new String[2];
             values[0] = sqlId;
             values[1] = sqlText;
             sqlHashIdTextFromAgentMap.put(sqlHash, values);
         }
     }

     /**
      * Stores the SQL Text into jam_sqltext in pieces of 64 characters
      *
      * @params String sqlText, long sqlHash, String sqlId
      */
     private static boolean writeSQLText(Connection conn, String sqlText, long sqlHash ,String sqlId) throws SQLException{
         // Splits the text into 64-character pieces numbered from 0 and inserts them in batches of
         // 250 pieces. Example: 200 characters give full pieces 0 to 2 (characters 0 to 191) in
         // the loop and piece 3 with the last 8 characters after it. Exactly 128 characters give
         // pieces 0 and 1 and no tail. Empty text returns false without writing.
         if("".equals(sqlText)) {
             return false;
         }
         PreparedStatement sqlps = null;
         int noOfBatchExecs = 0;
         int index = 0;
         int SQLBatchSize = 250;
         int SQL_TEXT_COL_SIZE = 64;
         int length = sqlText.length();
         s_logger.trace("Inserting SQL Text : " + sqlText +  " :: having SQL Hash : " + sqlHash + " and SQL Id : " + sqlId);
         sqlps = conn.prepareStatement("insert into jam_sqltext\n"
                                     + "(hash_value,sql_id, piece, sql_text) values(?, ?, ?, ?)");
         // length/64 is the number of full pieces. The loop runs while fewer than that many have
         // been batched, counting across executed batches.
         while(length/SQL_TEXT_COL_SIZE > (index + noOfBatchExecs*SQLBatchSize)){
             sqlps.setLong(1, sqlHash);
             sqlps.setString(2, sqlId);
             sqlps.setInt(3, index + noOfBatchExecs*SQLBatchSize); // row position
             sqlps.setString(4, sqlText.substring((index + noOfBatchExecs*SQLBatchSize)*SQL_TEXT_COL_SIZE, (index + noOfBatchExecs*SQLBatchSize)*SQL_TEXT_COL_SIZE + SQL_TEXT_COL_SIZE)); // SQL text
             sqlps.addBatch();
             index++;

             /* check Batch Size */
             if(index == SQLBatchSize) {
                 int[] res = null;
                 int  updateCount = 0 ;

                 try {

                     res = sqlps.executeBatch();

                     updateCount = sqlps.getUpdateCount();
                     noOfBatchExecs++;
                 }catch (BatchUpdateException buex) {

                    s_logger.warn("Error processing " + index + " rows");
                    SQLException ex = buex.getNextException();
                    if (ex != null) {
                        s_logger.warn("SQL exception with SQLSTATE: " + ex.getSQLState() + ", Error code: " + ex.getErrorCode(), ex);
                        ex = ex.getNextException();
                        sqlps.close();
                        throw(buex);
                    }
                 }

                 if (updateCount != index) {
                     s_logger.warn("Error processing " + index + " rows");
                 }

                 index = 0;

             }/* Batch executed */
         }

         // A tail shorter than 64 characters becomes the final piece and flushes the batch.
         // Otherwise any full pieces not yet executed are flushed.
         if(length > (index + noOfBatchExecs*SQLBatchSize)*SQL_TEXT_COL_SIZE){
             sqlps.setLong(1, sqlHash);
             sqlps.setString(2, sqlId);
             sqlps.setInt(3, index + noOfBatchExecs*SQLBatchSize); // row position
             sqlps.setString(4, sqlText.substring((index + noOfBatchExecs*SQLBatchSize)*SQL_TEXT_COL_SIZE, length)); // SQL text
             sqlps.addBatch();
             index++;
             int[] res = null;
             int  updateCount = 0 ;

             try {
                 res = sqlps.executeBatch();

                 updateCount = sqlps.getUpdateCount();

             } catch (BatchUpdateException buex) {

                s_logger.warn("Error processing " + index + " rows");
                SQLException ex = buex.getNextException();
                if (ex != null) {
                    s_logger.warn("SQL exception with SQLSTATE: " + ex.getSQLState() + ", Error code: " + ex.getErrorCode(), ex);
                    ex = ex.getNextException();
                    sqlps.close();
                    throw(buex);
                }
             }

             if (updateCount != index) {
                 s_logger.warn("Error processing " + index + " rows");
             }
         } else if (index > 0) {
             sqlps.executeBatch();
         }
         if (sqlps != null) {
             try {
                 sqlps.close();
                 sqlps = null;
             } catch (SQLException e) {
                 s_logger.warn("WriteMoniroData:writeSQLText(): Exception closing SQL capture Statement:" + e.getMessage());
             }
         }
        return true;
     }

	
	 /**
	  * Binds a G line: columns 1 to 8 as numbers (-1 when unparsable), columns 9 to 11 as text for
	  * GC name, type and cause, and the trace id at 12 for traces. The split array is indexed
	  * directly at positions 1 to 11.
	  */
	 private int processGCSample(String curline,PreparedStatement gcSamplePs,long traceId) throws SQLException {
         
         String[] columns = curline.split(rowchar);
         long value = -1;
         
         int i = 1;
         
         for (i = 1; i < 9; i++) {
             try {
                 value = Long.parseLong(columns[i].trim());
             } catch (NumberFormatException nfe) {
                 value = -1;
                 s_logger.warn(" Unable to convert pollID into Long from System row - " + curline);
             }
             gcSamplePs.setLong(i, value);
         }
         
         for (; i<12; i++) {
             gcSamplePs.setString(i, columns[i].trim());
         }
         
         if(traceId >0) gcSamplePs.setLong(12, traceId);
         
         gcSamplePs.addBatch();
         
         return 1;
     }
	
     /**
      * Binds a B line: columns 1 to 3 are poll id, sample number and JVM id, column 4 the request
      * name, and columns 5 to 11 count, duration, user time, CPU time, allocated memory, and
      * minimum and maximum duration. Unparsable numbers become -1.
      */
     private int processBCISample(String curline,PreparedStatement bciSamplePs,long traceId) throws SQLException {
         
         String[] columns = curline.split(rowchar);
         long value = -1;
         
         int i = 1;
         
         for (i = 1; i < 4; i++) {
             try {
                 value = Long.parseLong(columns[i].trim());
             } catch (NumberFormatException nfe) {
                 value = -1;
                 s_logger.warn(" Unable to convert pollID into Long from System row - " + curline);
             }
             bciSamplePs.setLong(i, value);
         }
         
         //setting up the requestName
         bciSamplePs.setString(4, columns[4].trim());
         
         for (i=5; i<12; i++) {
             try {
                 value = Long.parseLong(columns[i].trim());
             } catch (NumberFormatException nfe) {
                 value = -1;
                 s_logger.warn(" Unable to convert String into Long from BCI data row - " + curline);
             }
             bciSamplePs.setLong(i, value);
         }
         
         if(traceId >0) bciSamplePs.setLong(12, traceId);
         
         bciSamplePs.addBatch();
         
         return 1;
     }
     
     /**
      * Binds a DMS line: columns 1 to 3 as numbers, column 4 ecid and column 5 rid as text, and
      * columns 6 to 8 CPU time, allocated memory and duration. Unparsable numbers become -1, and
      * the trace id goes to position 9.
      */
     private int processDMSSample(String curline,PreparedStatement dmsSamplePs,long traceId) throws SQLException {
         
         String[] columns = curline.split(rowchar);
         long value = -1;
         
         int i = 1;
         
         for (i = 1; i < 4; i++) {
             try {
                 value = Long.parseLong(columns[i].trim());
             } catch (NumberFormatException nfe) {
                 value = -1;
                 s_logger.warn(" Unable to convert pollID into Long from System row - " + curline);
             }
             dmsSamplePs.setLong(i, value);
         }
         
         dmsSamplePs.setString(4, columns[4].trim());
         dmsSamplePs.setString(5, columns[5].trim());
         
         for (i=6; i<9; i++) {
             try {
                 value = Long.parseLong(columns[i].trim());
             } catch (NumberFormatException nfe) {
                 value = -1;
                 s_logger.warn(" Unable to convert String into Long from DMS data row - " + curline);
             }
             dmsSamplePs.setLong(i, value);
         }
         
         if(traceId >0) dmsSamplePs.setLong(9, traceId);
         
         dmsSamplePs.addBatch();
         
         return 1;
     }
}
