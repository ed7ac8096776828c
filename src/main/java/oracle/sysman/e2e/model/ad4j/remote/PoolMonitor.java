package oracle.sysman.e2e.model.ad4j.remote;

import java.io.File;
import java.io.IOException;
import java.sql.Timestamp;
import java.util.Hashtable;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;

import oracle.sysman.e2e.model.ad4j.business.jvmInfo;
import oracle.sysman.e2e.model.ad4j.common.Ad4jThread;
import oracle.sysman.e2e.model.ad4j.common.DbDAL;
import oracle.sysman.e2e.model.ad4j.common.consoleFlags;
import oracle.sysman.e2e.model.ad4j.common.jamDAL;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;

/**
 * 
 * The thread that retrieves data from the running JVMs within a pool. It runs
 * continuously, polling the jvms that are active and managing the output
 * buffer.
 * 
 * TODO: There can be multiple buff writers allocated by this PoolMonitor. Do
 * you need a loop to rename each one?
 * 
 */
public class PoolMonitor extends Ad4jThread
{
    private static Ad4jLogger s_logger = Ad4jLogger.getInstance(PoolMonitor.class);
    static String tabchar = new String(new char[] { jamDAL.JAMEOTAB });
    static String rowchar = new String(new char[] { jamDAL.JAMEOROW });
    static String colchar = new String(new char[] { jamDAL.JAMEOCOL });
    // SQL statement for getting thread content from Oracle db
    static String orclinfo1 = "select ";
    static String orclinfo2 = "";
    static String orclinfo3 = ", decode(s.status,'ACTIVE',decode(w.wait_time,0,w.event,'CPU'),'INACTIVE')\n" + "from v$session s, v$session_wait w\n"
            + "where w.inst_id = :b1\n" + "and s.inst_id = :b2\n" + "and w.sid = :b3\n" + "and s.sid = :b4";

    // Name of this pool
    String poolName = null;

    // Used to determine if the poller should stop running or not.
    private volatile boolean stopNow = false;

    // Used to determine if the poller should change # pools or not
    static String changingThreadsFlag = "off";

    /**
     * Called by Jamlisten when a thread table is returned to see whether the
     * thread table should be changed.
     * 
     * @return Flag for whether the # of thread pools are 'on' or 'off'
     */
    public static String ChangingThreads()
    {
        return changingThreadsFlag;
    }

    /**
     * Called by Jamlisten when a thread table is returned to indicate that the
     * poller should not produce a thread table with the requested gc_ignore
     * filter.
     * 
     */
    public static void skipChangingThreads()
    {
        changingThreadsFlag = "off";
        // 0x52 is the base flag set, 4 is added only when consoleFlags.gc_ignore is on, and 0x80
        // marks the variant that carries system data. With gc_ignore on, the two strings become
        // "86" and "214".
        consoleFlagStrNoSysData = new Integer(0x52 | (consoleFlags.gc_ignore ? 4 : 0)).toString();
        consoleFlagStrSysData = new Integer(0x52 | (consoleFlags.gc_ignore ? 4 : 0) | 0x80)
                .toString();
    }

    /**
     * Called by Jamlisten when a thread table is returned to indicate that the
     * poller should see if it can produce a thread table with the requested
     * gc_ignore filter.
     * 
     */
    public static void retryChangingThreads()
    {
        changingThreadsFlag = "on";
        // Same bits as skipChangingThreads plus 8, the retry bit. With gc_ignore off, the strings
        // become "90" (0x5A) and "218" (0xDA).
        consoleFlagStrNoSysData = new Integer(0x52 | (consoleFlags.gc_ignore ? 4 : 0) | 8).toString();
        consoleFlagStrSysData = new Integer(0x52 | (consoleFlags.gc_ignore ? 4 : 0) | 8
                | 0x80).toString();
    }

    /**
     * The 'sample number' read from the queue.
     */
    long poolTraceSampleNumber = -1;
    /*
     * System data is returned from the first sample in a summary file and every
     * 'x' samples after that, where 'x' is controlled by the sysData setting
     * sent from the console. The console flag is always 'null' when sent from
     * the console. When jamlisten needs the system data, it puts a flag in the
     * work queue. This thread then sees if the console flag is null or not. If
     * not null, then Jamlisten send the value. It new value goes into effect
     * every time jamlisten needs the system data. If 'null', then this loop
     * computes this value of getSystemData.
     */
    boolean getSystemData = false;
    /**
     * determines when the last time system data was computed.
     */
    long lastSysSnapshot = 0;
    /**
     * Set when AggregatorThread.pollCounter != currPollID
     */
    boolean aggregationRun = false;
    // Map used to track poll tasks
    // Synchronization is not needed for this data structure as
    // only one thread will see each distinctive key.
    private ConcurrentHashMap<String, Object[]> allPollTasks = new ConcurrentHashMap<String, Object[]>();


    /**
     * The file prefixes built here are fixed for the life of the thread. Only the fileID part of a
     * sample file name changes between rotations.
     */
    public PoolMonitor(String poolNm)
    {
        super(s_logger);

        // Replace any '/' in the pool name with '__' so that when attached to
        // the
        // filename, it can be ignored in all parsing routines.
        String trPoolName = poolNm.replaceAll("/", "__");
        // poolName keeps the raw name because it is the key into PollActivePools.allPools. Only
        // the file prefixes and the thread name use the '__' form.
        poolName = poolNm;

        // Setup the path/filenames that the running thread will use.
        // The filename under which the JvmTaskPolling running on this object
        // will
        // append to when detailed stack info is obtained from a JVM.
        summaryFilePrefix = "PoolMonitor." + trPoolName + ".samples." + Jam.managerId.trim() + ".";

        // The filename under which the JvmTaskPolling running on this object
        // will
        // store detailed info when detailed stack info is obtained from a JVM
        // that
        // has deadlocks, hangs, or waiting threads.
        detailsFilePrefix = "PoolMonitor." + trPoolName + ".details." + Jam.managerId.trim() + ".";

        systemFilePrefix = "PoolMonitor." + trPoolName + ".system." + Jam.managerId.trim() + ".";

        setName("JVMD Engine: PoolMonitor_" + trPoolName);
        s_logger.info("Initiating a PoolMonitor thread for " + poolNm);
    }

    /**
     * The objects used to sync with the Aggregator thread
     */
    BufferedWriterWrapper bufferedWriterContainer = null;

    /**
     * Always assume the Aggregator gives us a poll ID
     */
    long newPollID = -1;

    /**
     * The current internal poll count. Based on the latest pollID retrieved
     * from the Aggregator thread
     * 
     * TODO: May not need all three of these variables
     */
    long currPollID = -1;

    /**
     * Timestamp, elapsed time, etc. (within a pool)
     */
    long ts, te, elapsed;

    String currFileID = "";

    /**
     * Counter
     */
    int revNum = 0;

    /**
     * Track poll tasks submitted and finished
     */
    int nPollTasksSubmitted = 0;
    int nPollTasksDone = 0;

    /************************************************************************************************************************
     * Begin : File queue related fields
     ***********************************************************************************************************************/
    static String getFileQueueLengthSQL = "select property_value " + "from jam_admin_properties "
            + "where property_name='samplefile_queue_length'";
    private final int DEFAULT_MAX_QLENGHT = 60;

    private final int MIN_MAX_QLENGHT = 10;

    private int maxPoolFileQueueLength = DEFAULT_MAX_QLENGHT;
    int poolFileQueueLength = 0;

    private final byte AVAILABLE_DISK_SPACE_THRESHOLD = 5;

    private boolean diskSpaceThresholdReached = false;

    /**
     * Not synchronized. Callers must update the count from one thread, or accept lost updates.
     */
    public void incrementQueueLength()
    {
        poolFileQueueLength++;
    }

    public void decrementQueueLength()
    {
        // A count below zero means there were more decrements than increments. It is clamped to 0
        // so the queue-length check in openFiles stays meaningful.
        poolFileQueueLength--;
        if (poolFileQueueLength < 0)
        {
            s_logger.warn("Pool " + poolName + " Unexpected poolFileQueueLength: " + poolFileQueueLength);
            poolFileQueueLength = 0;
        }
    }

    /************************************************************************************************************************
     * End : File queue related fields
     ***********************************************************************************************************************/
    /* Exactly five minutes in milliseconds */
    final long FIVE_MINUTES_IN_MILLIS = 5 * 60 * 1000L;
    /* Exactly one hour in milliseconds */
    private final long ONE_HOUR_IN_MILLIS = 3600000L;

    /**
     * Each pass re-reads settings, rotates files when the aggregator's pollCounter moves, submits
     * one poll task per active JVM, sleeps out the rest of pollInterval and reaps finished tasks.
     * A missing pool entry or a missing pollingEnabled value throws from the loop condition, which
     * is outside the inner try; it is logged and ends the loop.
     */
    public void run()
    {
        /**
         * If no pool name is given, job has ended
         */
        if (poolName == null)
        {
            return;
        }

        Jam.setThreadLocal("PoolMonitoring" + poolName);
        s_logger.info("Starting PoolMonitor thread for " + poolName);

        /**
         * Number counts from previous run in next iteration
         */
        int pollCounts = 0;

        // Initialize last time when active jvms found
        // Default 'seen' time to now
        long lastSawActiveJvms = System.currentTimeMillis();
        // 0 makes the first pass read the queue-length property at once.
        long lastLengthCheckTime = 0;
        /**
         * File system queue check variables
         */
        long lastDiskSpaceCheckTime = 0;

        /**
         * 0. If user has stopped remote monitoring manually, do not enter loop
         */
        try
        {
            while (!stopNow && ((String) ((Hashtable) PollActivePools.allPools.get(poolName)).get("pollingEnabled")).equals("Y"))
            {
                /**
                 * Get number that tells us the pollInt time used for polling
                 */
                String pollIntStr = (String) ((Hashtable) PollActivePools.allPools.get(poolName)).get("pollInterval");
                // Re-read every pass, so an interval change applies from the next sample. A
                // non-numeric value throws outside the inner try and ends the loop.
                long pollInt = Long.parseLong(pollIntStr);

                try
                {
                    long curTime = System.currentTimeMillis();
                    /*
                     * Re-check free disk space hourly, or on every pass while the
                     * threshold is reached
                     */
                    if (diskSpaceThresholdReached || curTime > lastDiskSpaceCheckTime + ONE_HOUR_IN_MILLIS)
                    {
                        checkDiskSpaceAvailability();

                        lastDiskSpaceCheckTime = curTime;
                    }

                    // The property is not read while the manager is suspended. lastLengthCheckTime is
                    // then left unchanged, so the read happens right after resuming.
                    if ((curTime > lastLengthCheckTime + FIVE_MINUTES_IN_MILLIS) && !PollActivePools.isManagerSuspended())
                    {
                        Vector dbdata = new Vector();
                        try
                        {
                            DbDAL.getDBData("dict", getFileQueueLengthSQL, dbdata);
                            if (dbdata.size() > 0 && dbdata.elementAt(0) != null)
                            {
                                int newMaxPoolFileQueueLength = Integer.parseInt((String) dbdata.elementAt(0));
                                // Positive values below 10 are raised to 10. A value of 0 or less is
                                // kept, and in openFiles it turns off the queue-length limit.
                                if (newMaxPoolFileQueueLength > 0 && newMaxPoolFileQueueLength < MIN_MAX_QLENGHT)
                                {
                                    newMaxPoolFileQueueLength = MIN_MAX_QLENGHT;
                                }
                                if (newMaxPoolFileQueueLength != maxPoolFileQueueLength)
                                {
                                    s_logger.info("Changing maxPoolFileQueueLength from " + maxPoolFileQueueLength + " to "
                                            + newMaxPoolFileQueueLength);
                                    maxPoolFileQueueLength = newMaxPoolFileQueueLength;
                                }
                            }
                        }
                        catch (Exception e)
                        {
                            s_logger.warn("Error obtaining maxFileQueueLength", e);
                        }
                        lastLengthCheckTime = curTime;
                    }
                    /*
                     * End of section to re-read "samplefile_queue_length" property
                     */
                    /*
                     * 1. Compare this pool's local pollCounter to the
                     * Aggregator.pollCounter. If different, re-initialize the
                     * PoolMonitor files and set the info we'll pass to the
                     * JvmPollTask().
                     */
                    synchronized (AggregatorThread.PollCountLock)
                    {
                        // Has BufferedWriterWrapper been initialized or a new poll
                        // counter value from the last aggregator run
                        if ((AggregatorThread.pollCounter != currPollID))
                        {
                            // Sets newPollID and aggregationRun. It opens files only when no writer is
                            // active. Otherwise the switch to the new poll ID waits until the next
                            // rotation below.
                            PoolMonitorInitFiles();
                        }
                        else
                        {
                            // Make sure internal flag is set to 'N'
                            aggregationRun = false;
                        }
                        s_logger.debug("Setting aggregationRun = " + aggregationRun + " for (AggregatorThread.pollCounter,currPollID)="
                                + AggregatorThread.pollCounter + "," + currPollID);
                    }
                    // End sync (PollCountLock)

                    // Set sample number. This number is used by pollJVMs
                    // and updates all pollTable rows retrieved with
                    // this sampleID.
                    poolTraceSampleNumber = System.currentTimeMillis();
                    /*
                     * 2. Check to see if system data should be retrieved
                     */
                    ts = poolTraceSampleNumber;
                    // An aggregation run always forces system data and therefore a file rotation this
                    // pass. Otherwise rotation happens every sysInterval seconds; for example,
                    // sysInterval=300 means at most once per 5 minutes.
                    if ((aggregationRun) || (ts > lastSysSnapshot + (AggregatorThread.sysInterval * 1000L)))
                    { // Only ask for every 'x' seconds
                        getSystemData = true;
                        lastSysSnapshot = ts;
                    }

                    /*
                     * 3. Poll for threads
                     */
                    if (bufferedWriterContainer != null)
                    {
                        // bufferedWriterContainer is null while opening sample
                        // files is paused or has failed
                        int nPollTasksAdded = pollJVMs(poolName, poolTraceSampleNumber, /* sampleID */
                        currFileID, aggregationRun, getSystemData, bufferedWriterContainer);
                        s_logger.trace("Polling " + poolName + ", System Data Flag = " + getSystemData + ", # agents polled = " + nPollTasksAdded);
                        if (nPollTasksAdded > 0)
                        {
                            lastSawActiveJvms = System.currentTimeMillis();
                            pollCounts += nPollTasksAdded;
                        }
                        else if (ts > lastSawActiveJvms + FIVE_MINUTES_IN_MILLIS)
                        {
                            s_logger.info("Have not polled an active JVM in Pool " + poolName + " in past five minutes.");
                            // If false, then the pool is Polling Y/N flag has been
                            // set to N
                            // i.e. the user has stopped gathering remote data
                            // manually.
                            if (PollActivePools.endPoolMonitoringForSelf(poolName))
                            {
                                break;
                            }
                        }
                    }

                    /*
                     * Wait for ALL of the currently-defined pool time interval to
                     * complete
                     */
                    nPollTasksDone = 0;
                    long pollEndTimeStamp = poolTraceSampleNumber + pollInt;
                    long waitTime = pollEndTimeStamp - System.currentTimeMillis();

                    if (waitTime > 0)
                    {
                        // The sleep is measured from the sample start, so poll work time is absorbed.
                        // If the work overran pollInt, there is no sleep and the next pass starts at
                        // once.
                        Thread.sleep(waitTime);
                    }

                    /*
                     * 4. Periodically look to see if some poll tasks are done or are no
                     * longer valid.
                     */
                    Set<String> jvmKeys = allPollTasks.keySet();
                    for (String jvmKey : jvmKeys)
                    {
                        try
                        {
                            Object[] prevPollTaskDetails = allPollTasks.get(jvmKey);
                            Future pollFuture = (Future) prevPollTaskDetails[0];
                            JvmPollTask pollTask = (JvmPollTask) prevPollTaskDetails[1];
                            jvmInfo prevCur_jvm = (jvmInfo) prevPollTaskDetails[2];

                            // Both checks are needed: the future must be complete and the task must
                            // report that it has ended before its slot is freed for a new submission
                            // for that JVM.
                            if ((pollFuture.isDone()) && (pollTask.hasEnded()))
                            {
                                // Call get on the future so ExecutionException is
                                // not thrown
                                // As only getting done with this task, no need to
                                // do anything with return code
                                allPollTasks.remove(jvmKey);
                                pollFuture.get();

                                nPollTasksDone++;
                                s_logger.debug("Removing previous pollTask when done");
                            }
                            else
                            {
                                // Test if a different cur_jvm.agent_id is associated
                                // with this task.
                                // otherwise, some agent which rolled over has been
                                // stuck
                                if (jvmInfo.getActiveJamJvm(prevCur_jvm.getJam_jvm_id()) != prevCur_jvm)
                                {
                                    s_logger.debug("Removing previous pollTask due to inactivity");
                                    allPollTasks.remove(jvmKey);
                                }
                            }
                        }
                        catch (Exception e)
                        {
                            if (getSystemData)
                                s_logger.error(e.getMessage(), e);
                        }
                    } // for (jvmKey)

                    s_logger.trace(poolName + ": PollTasks finished = " + nPollTasksDone);

                    // The getSystemData flag was true. This gpRun
                    // can now be closed and another one created.
                    // For every round that happens or every
                    // elapse of 'x' seconds, fix polloutput
                    // so that it is considered a new set of
                    // summary files (including output files).
                    // Only do this after the interval period,
                    // so that every interval all pool scan jvm
                    // are saved off into their own file set.
                    if (getSystemData)
                    {
                        s_logger.info("Pool " + poolName + " : " + pollCounts + " jvm*polls (at " + pollInt + "ms) into " + currFileID);

                        // Close files, notify the file mover thread to move closed
                        // files,
                        // set pollCounts=0,
                        // set currPollId=newPollId. If this was an aggregation run,
                        // reset rev# to 0. If not, then
                        // increase it by 1 (e.g. currPollID.rev#). Create a fileID
                        // (e.g. currPollID.rev# ) and open
                        // files under this filename. newPollID will be updated next
                        // time AggrDetails() runs.
                        closeFiles();
                        WriteMonitorData.queueWork(poolName, /* poolName */
                        currFileID, /* work-item filename */
                        aggregationRun ? "Y" : "N", /* aggregation run? */
                        "N", /* timer run? */
                        bufferedWriterContainer == null ? "N" : "Y"); /*
                                                                      * Is one active?
                                                                      */
                        bufferedWriterContainer = null;
                        pollCounts = 0; /* Reset count for poll thread */
                        // newPollID was captured by PoolMonitorInitFiles. If the aggregator has not
                        // advanced, this is the same ID and only revNum changes. For example, files
                        // "42.0", "42.1" and "42.2" are written until an aggregation run resets the
                        // sequence to "43.0".
                        currPollID = newPollID; /* Cache the current pollID */
                        if (aggregationRun)
                        {
                            revNum = 0; /* Restart the revision count */
                            ((Hashtable) PollActivePools.allPools.get(poolName)).put("aggregationRun", "N");
                        }
                        else
                        {
                            revNum++; /* Increase the revision count */
                        }
                        currFileID = currPollID + "." + revNum;
                        /* Open a new pair of files with the new fileID */
                        openFiles(currFileID);

                        // System Data has been retrieved. Reset the flags
                        getSystemData = false;
                    }
                } // try
                catch (InterruptedException e)
                {
                    // If jvmd-engine runner is suspended, then it would have
                    // sent an interruption to each running Ad4jThread to make
                    // sure that it is blocked. *It would be dangerous not to
                    // handle this safely*. So catch any 'InterruptedException'
                    // that may have been thrown from PoolMonitor.run, then
                    // continue to check for more working files.
                    s_logger.info("InterruptedException received in PoolMonitor: " + poolName);
                }
                catch (Exception e)
                {
                    s_logger.warn("poolMonitor.run() Exception " + e.getMessage(), e);
                }
            } // while (!stopNow && keepPolling = Y)
        }
        catch (RuntimeException e)
        {
            s_logger.warn("poolMonitor.run() Exception " + e.getMessage(), e);
        }
        // As we exit, need to make sure that everything is closed and moved
        closeFiles();
        WriteMonitorData.queueWork(poolName, /* poolName */
        currFileID, /* work-item filename */
        "Y", /* aggregation run? */
        "Y", /* timer run? */
        bufferedWriterContainer == null ? "N" : "Y"); /* Is one active? */
        bufferedWriterContainer = null;
        // Reset so the same instance can be started again.
        stopNow = false;

        s_logger.info("Exiting monitoring thread for : " + poolName);
    }

    /**
     * Called by other threads to stop the monitoring thread on the next
     * iteration.
     */
    public void stopNow()
    {
        // Set here so that next loop exits
        stopNow = true;
    }

    /**
     * Returns the status of stopNow.
     * 
     * @return boolean value of stopNow.
     */
    public boolean getStopNow()
    {
        return stopNow;
    }

    int pollJVMs(String poolName,
            long poolTraceSampleNumber, String currFileID, boolean aggregationRun, boolean getSystemData,
            BufferedWriterWrapper bufferedWriterContainer)
    {

        String hostName = null, jvmName = null, jvmPort = null, jvmID = null;
        /* Timestamp object used to replace the separate ymd,hms values */
        Timestamp sampleTimestamp = new Timestamp(ts);

        // Get all jvms in the pool that are marks as active
        String jvmsRetStr = jvmInfo.jvmsInPool(poolName, true);

        StringTokenizer tableTokens = new StringTokenizer(jvmsRetStr, tabchar, false);
        if (tableTokens.countTokens() == 0)
        {
            // No table returned, thus this request had an error; exit
            // now.
            s_logger.warn("Error retrieving active JVMs for pool [" + poolName + "]");
            return 0;
        }
        String jvmRowsStr = tableTokens.nextToken();
        StringTokenizer rowTokens = new StringTokenizer(jvmRowsStr, rowchar, false);
        // The first row is skipped as a header, so data exists only from two rows up.
        if (rowTokens.countTokens() < 2)
        {
            // Fewer than 2 rows = there are no active jvms for pool
            s_logger.debug("PoolMonitor.pollJVMs() No active JVMs in pool [" + poolName + "]");
            return 0;
        }
        // Skip the first row
        rowTokens.nextToken();

        // Now loop through the rest of the rows. For each row,
        // retrieve the jvm attributes.
        nPollTasksSubmitted = 0;
        while (rowTokens.hasMoreTokens())
        {
            String jvmColsStr = rowTokens.nextToken();
            StringTokenizer colTokens = new StringTokenizer(jvmColsStr, colchar, false);
            // Columns beyond the fourth are ignored. The order is host, name, port, id.
            if (colTokens.countTokens() < 4)
            {
                s_logger.warn("Insufficient attributes for jvm returned in Jamlisten.jvmsInPool");
            }
            else
            {
                // Separate the attributes and assign to local variables vars
                // used in call to poll.
                hostName = colTokens.nextToken();
                jvmName = colTokens.nextToken();
                jvmPort = colTokens.nextToken();
                jvmID = colTokens.nextToken();

                // If jvm isn't active, don't start a thread for it.
                int jvmIDInt = -1;
                try
                {
                    jvmIDInt = Integer.parseInt(jvmID);
                }
                catch (NumberFormatException e)
                {
                    // A row with a non-numeric id is skipped without logging.
                    continue;
                }
                jvmInfo cur_jvm = jvmInfo.getActiveJamJvm(jvmIDInt);
                // JVMs whose agent is still in agentsInInit are not polled, and any existing task
                // for them is dropped in the else branch.
                if (cur_jvm != null && jvmInfo.agentsInInit.get(cur_jvm.getAgent_id()) == null)
                {
                    Object[] prevPollTaskDetails = allPollTasks.get(jvmID);
                    if (prevPollTaskDetails != null)
                    {
                        jvmInfo prevCur_jvm = (jvmInfo) prevPollTaskDetails[2];
                        // The identity check catches a re-registered jvmInfo object. The agent_id
                        // check catches an agent that rolled over on the same object.
                        if ((prevCur_jvm != cur_jvm) || (!prevCur_jvm.getAgent_id().equals(cur_jvm.getAgent_id())))
                        {
                            s_logger.debug("Removing stale pollTask for " + jvmID);
                            allPollTasks.remove(jvmID);
                        }
                    }

                    if (allPollTasks.get(jvmID) != null)
                    {
                        // At most one outstanding task per JVM ID. A slow JVM is skipped this pass
                        // instead of stacking up tasks.
                        continue;
                    }

                    // Necessary to instantiate a separate pollTask every single
                    // jvm*run
                    // There are some objects within JvmPollTask instance which
                    // are not
                    // allocated it within the constructor. By instantiating
                    // object evry single run
                    // its being evaluated, we know that its clean and with no
                    // side effects.
                    // Every time an instance of jvmPollTask object is
                    // submitted, please make sure
                    // you understand to which pollTask it belongs and which
                    // attributes have been
                    // initialize in constructor.
                    JvmPollTask newPollTask = new JvmPollTask(hostName, jvmName, jvmPort, jvmID, sampleTimestamp, getSystemData,
                            bufferedWriterContainer, poolTraceSampleNumber, currFileID, aggregationRun, currPollID, poolName, null);
                    // The array layout is [Future, JvmPollTask, jvmInfo]. run() and the stale
                    // check above read it by these indexes.
                    allPollTasks.put(jvmID, new Object[] {
                            Jam.globalPollExecutor.submit(newPollTask),
                            newPollTask,
                            cur_jvm
                            });
                    nPollTasksSubmitted++;

                }
                else
                {
                    s_logger.debug("Removing previous pollTask for inactive or new " + jvmID);
                    allPollTasks.remove(jvmID);
                }
            }
        } // tokenize rows

        return nPollTasksSubmitted;
    }

    /**
     * Is called when this poll thread notices that the Aggregator has persisted
     * another set of rows (poll counter has increased).
     * 
     */
    void PoolMonitorInitFiles()
    {
        // newPollID & aggregationRun are the 2 fields updated here
        newPollID = AggregatorThread.pollCounter;
        // A missing aggregationRun entry throws a NullPointerException here, which the run() loop
        // logs and then retries.
        aggregationRun = ((String) ((Hashtable) PollActivePools.allPools.get(poolName)).get("aggregationRun")).equals("Y");

        // TODO: If PoolMonitor is in init state i.e. last poll file not written
        // to disk yet
        if (bufferedWriterContainer == null)
        {
            // Obtain the current poll id
            // Set rev number to 0
            // Use the current poll ID to generate the next filename
            revNum = 0;
            if (aggregationRun)
            {
                // On an aggregation run the files belong to the previous counter value.
                currPollID = AggregatorThread.prevPollCounter;
            }
            else
            {
                currPollID = AggregatorThread.pollCounter;
            }
            currFileID = currPollID + "." + revNum;

            // Now make sure we re-open the files with a new individual filename
            openFiles(currFileID);
            s_logger.info(poolName + " init, currPollID = " + currPollID + " pollCounter = " + AggregatorThread.pollCounter + " aggregationRun = "
                    + aggregationRun);
        }
    }

    /**
     * Changes the contents of the static variable "diagEngineLastErrorMsg",
     * prefixed with the current date.
     * 
     * @param msg
     *            Error message received from Diagnostics engine
     */
    public static void setDiagEngineLastErrorMsg(String msg)
    {
        diagEngineLastErrorMsg = CommonUtil.getCurrentDate() + " | " + msg;
    }

    // Instantiate two files: the summary file and the
    // system file.
    void openFiles(String fileID)
    {
        /*
         * Ensure that the number of sample files does not exceed a certain
         * threshold.
         */
        if (maxPoolFileQueueLength > 0 && poolFileQueueLength > maxPoolFileQueueLength)
        {
            // Above the maximum, no writer is created and bufferedWriterContainer is left as it
            // was. When called after rotation it is null, which pauses polling.
            String errorMsg = " /tmp Sample file queue length for " + poolName + ": " + poolFileQueueLength + " . Will pause polling.";
            s_logger.info(errorMsg);
            setDiagEngineLastErrorMsg(errorMsg);
            return;
        }

        if (diskSpaceThresholdReached)
        {
            String errorMsg = "The file-system partition containing samples files for pool [" + poolName + "] is " + (100 - AVAILABLE_DISK_SPACE_THRESHOLD)
                    + "% full. Will pause polling.";
            s_logger.info(errorMsg);
            setDiagEngineLastErrorMsg(errorMsg);
            return;
        }

        try
        {
            /* Create an instance of a BufferredWriterWrapper */
            bufferedWriterContainer = new BufferedWriterWrapper(fileID, poolName, summaryFilePrefix, // Prefix used to construct path & file
                    systemFilePrefix); // Prefix used to construct path &
                                       // file
            s_logger.debug("Created " + poolName + "." + fileID);
        }
        catch (IOException ioe)
        {
            // An open failure also leaves the writer null, pausing polling until the next init or
            // rotation attempt.
            bufferedWriterContainer = null;
        }
    } // openFiles()

    // Close all currently open files
    void closeFiles()
    {
        if (bufferedWriterContainer == null)
            return;
        bufferedWriterContainer.closeBufferWriter();
    } // closeFiles

    private void checkDiskSpaceAvailability()
    {
        File sampleFilesDirectory = new File(Jam.jamtracefilepath);
        long totalSpace = sampleFilesDirectory.getTotalSpace();
        long availableSpace = sampleFilesDirectory.getUsableSpace();

        // Returning without a decision keeps the previous threshold state and the diag values.
        if (totalSpace == 0)
        {
            s_logger.warn("The api File.getTotalSpace() returned 0 for the sample-files' directory [" + sampleFilesDirectory + "]");
            return;
        }

        // Integer percentage of usable space. For example, 4 GB free of 100 GB gives 4, which is
        // at or below 5, so the threshold is reached.
        if (((availableSpace * 100) / totalSpace) <= AVAILABLE_DISK_SPACE_THRESHOLD)
        {
            diskSpaceThresholdReached = true;
        }
        else
        {
            diskSpaceThresholdReached = false;
        }
        // For Diagnostics engine
        diagdiskSpaceThresholdReached = diskSpaceThresholdReached;
        diagSampleFileDirectoryTotalSpace = totalSpace;
        diagSampleFileDirectoryAvailableSpace = availableSpace;
    }

    /**
     * Strings for where to write the summary vs details files.
     */
    String summaryFilePrefix;
    String detailsFilePrefix;
    String systemFilePrefix;


    /**
     * Attached to the 1st thread table retrieved.
     */
    public static String consoleFlagStrNoSysData = new Integer(0x52 | (consoleFlags.gc_ignore ? 4 : 0)).toString();
    /*
     * Attached to the thread table retrieved after consoleFlagStrNoSysData is
     * received.
     */
    public static String consoleFlagStrSysData = new Integer(0xd2 | (consoleFlags.gc_ignore ? 4 : 0)).toString();

    /**
     * Variables to maintain file system overhead.
     */
    public static volatile long diagSampleFileDirectoryTotalSpace;
    public static volatile long diagSampleFileDirectoryAvailableSpace;
    public static volatile boolean diagdiskSpaceThresholdReached;
    public static volatile String diagEngineLastErrorMsg = "n/a";
}
