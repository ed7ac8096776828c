/*
 * Runs the periodic aggregation cycle as a single shared thread object and keeps the per-table
 * partition and purge settings. run() first loads the aggregation, system and purge intervals from
 * admin properties, then until stopThread is called, flags each pool in PollActivePools.allPools
 * with aggregationRun=Y, advances the poll counter, runs JamAnalyze.MonitorTables and sleeps out
 * the rest of the interval. Advancing the counter also adds a partition and purges old data for
 * each table whose latest partition high value is below the next boundary. The tableNames,
 * paritionNames, purgeHoursArray and newPartitionSeconds arrays line up by index, one entry per
 * table.
 */
package oracle.sysman.e2e.model.ad4j.remote;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import oracle.sysman.e2e.model.ad4j.common.Ad4jThread;
import oracle.sysman.e2e.model.ad4j.common.AdminProperties;
import oracle.sysman.e2e.model.ad4j.common.DbDAL;
import oracle.sysman.e2e.model.ad4j.common.JamAnalyze;
import oracle.sysman.e2e.model.ad4j.common.JamConException;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;

public class AggregatorThread extends Ad4jThread {

	private static Ad4jLogger s_logger = Ad4jLogger.getInstance(AggregatorThread.class);

	/**
	 * Monitor guarding the update of pollCounter and prevPollCounter in incrementPollCounter.
	 */
	public static Vector PollCountLock = new Vector();
	/**
	 * Poll counter in epoch seconds, -1 until the first cycle; prevPollCounter holds the value
	 * from the cycle before.
	 */
	public static long pollCounter = -1;
	public static long prevPollCounter = -1;

	/**
	 * aggInterval is in seconds (the loop multiplies it by 1000), purgeHours in hours; sysInterval
	 * is only stored and returned here.
	 */
	final public static long DEFAULT_AGGR_INTERVAL = 90;
	final public static long DEFAULT_SYS_INTERVAL = 30;
	final public static long DEFAULT_PURGE_HOURS = 24;
	public static long aggInterval = DEFAULT_AGGR_INTERVAL;
	public static long sysInterval = DEFAULT_SYS_INTERVAL;
	public static long purgeHours = DEFAULT_PURGE_HOURS;

	// Retention in days for the aggregated tables.
	private static final int DEFAULT_L1AGG_PURGE_DAYS = 10;
	private static final int DEFAULT_L2AGG_PURGE_DAYS = 30;
	private static int level1AggPurgeDays = DEFAULT_L1AGG_PURGE_DAYS;
	private static int level2AggPurgeDays = DEFAULT_L2AGG_PURGE_DAYS;

	/**
	 * Table order here fixes the index used in paritionNames, purgeHoursArray, newPartitionSeconds
	 * and samplePartitionsCurrenttHighValues. Defaults give 240 hours for the INC tables, 720 for
	 * the INC2 tables and 6 for the JDBC and JMS detail tables.
	 */
	private static final String[] tableNames = { 
            "JAM_THREAD_SAMPLES_E",
            "JAM_GC_SAMPLES_E",
			"JAM_GC_SAMPLES_INC_E",
			"JAM_GC_SAMPLES_INC2_E",
			"JAM_JDBC_DETAILS_E",
			"JAM_JDBC_DETAILS_INC_E",
			"JAM_JDBC_DETAILS_INC2_E",
			"JAM_JMS_DETAILS_E",
			"JAM_JMS_DETAILS_INC_E",
			"JAM_JMS_DETAILS_INC2_E",
			"JAM_REQUEST_DATA_E",
            "JAM_BCI_REQ_DATA_E"}; 
	private static final String[] paritionNames = {	
			"JAM_THREAD_SAMPLES",
			"JAM_GC_SAMPLES",
			"JAM_GC_INC",
			"JAM_GC_INC2",
			"JAM_JDBC_DETAILS",
			"JAM_JDBC_INC",
			"JAM_JDBC_INC2",
			"JAM_JMS_DETAILS",
			"JAM_JMS_INC",
			"JAM_JMS_INC2",
			"JAM_REQUEST_DATA",
			"JAM_BCI_REQ_DATA"};	

	// Purge hours per table, in the order of tableNames
	private static long[] purgeHoursArray = { 
            purgeHours,
            purgeHours,
            24 * level1AggPurgeDays,
            24 * level2AggPurgeDays, 
			6,
            24 * level1AggPurgeDays,
            24 * level2AggPurgeDays, 
			6,
            24 * level1AggPurgeDays,
            24 * level2AggPurgeDays,
            purgeHours,
            purgeHours};

	// in seconds
	private static final int newPartitionSeconds[] = { 
            3600, //1 hr 
            3600,
			28800, //8 hr
			86400, // 1 day 
			3600, 
			28800, 
			86400, 
			3600,
			28800, //8 hr
			86400, //1 day
			3600,
            3600}; //1 hr

	/**
	 * Created when the class loads; getThreadHandle returns it and aggregatorThreadStopped
	 * replaces it.
	 */
	private static AggregatorThread aggThread = new AggregatorThread();

	/**
	 * Last known partition high value per table, starting at 0; checkAddDeletePartition uses
	 * indexes 0 to 11 of the 14 slots.
	 */
	public static long[] samplePartitionsCurrenttHighValues = new long[14];

    // Set to end the aggregation loop
    private volatile boolean stopNow = false;

    // Flag to help in checking the status of the thread
    private boolean running = false;
	
    // Is the engine thread sleeping ?
    public boolean sleeping = false;
    
	/**
	 * True only when the "monitoring" property equals "on" exactly; a failed lookup counts as off.
	 */
	public static boolean isMonitoringOn () {
		String value = null;
		try{
			value = AdminProperties.getProperties("monitoring"); 
		 } catch (Exception e) {
			//no-op
  		 }
		 if( (value != null) && (value.equals("on") ) ) 
			 return true;
		 else
			 return false;
	}
	
	/**
	 * Keys of the pools flagged for aggregation.
	 */
	
	private  ArrayList monitoredPoolsList = new  ArrayList();

	/*
	 * Use getThreadHandle() method for Singleton Class for AggregatorThread */
	private AggregatorThread() {
		super(s_logger);
	}
	
	public static AggregatorThread getThreadHandle() {
		return aggThread;
	}

	public static long getAggInterval() {
		return aggInterval;
	}

	public static long getSysInterval() {
		return sysInterval;
	}

	public static long getPurgeHours() {
		return purgeHours;
	}

	/**
	 * Each value is applied only when positive, and purgeHoursArray is rebuilt only for a new
	 * purge value; the log line shows the requested values even when some were ignored.
	 */
	public static void setIntervals(long newPurgeHours, long newAggInterval, 
	                                long newSysInterval) {
		if (newAggInterval > 0)
			aggInterval = newAggInterval;
		if (newSysInterval > 0)
			sysInterval = newSysInterval;
		if (newPurgeHours > 0) {
			purgeHours = newPurgeHours;
			purgeHoursArray = new long[] { 
                          purgeHours,
                          purgeHours,
                          24 * level1AggPurgeDays,
                          24 * level2AggPurgeDays, 
						  6,
                          24 * level1AggPurgeDays,
                          24 * level2AggPurgeDays, 
						  6,
                          24 * level1AggPurgeDays,
                          24 * level2AggPurgeDays,
                          purgeHours,
                          purgeHours };
		}
		s_logger.info("Changed purge, aggregation and system intervals to " + 
		              newPurgeHours + "," + newAggInterval + "," +
		              newSysInterval);
	}	
	
	/** The default aggregation retention (level 2, days) and stack insertion rate (percent). */
	public static final int defaultAggPurgeDays = DEFAULT_L2AGG_PURGE_DAYS;
	public static final int defaultStackInsertRate = 100;

	/** The percentage of the monitored stacks that are written (WriteMonitorData). */
	public static void setStackInsertionRate(int stackInsertRate) {
		WriteMonitorData.setStackInsertRate(stackInsertRate);
	}

	/**
	 * Negative days are rejected with false. The level 1 retention is derived with integer
	 * truncation: 30 gives 30/3 = 10, and 60 gives 60/(3 + 0.0459 * 30) ≈ 13.7, so 13.
	 */
	public static boolean setAggregationPurgeDays (int purge_agg_days) {
		if (purge_agg_days < 0) return false;
		
		level2AggPurgeDays = purge_agg_days;
		// Derive the level 1 retention from the level 2 retention.
		level1AggPurgeDays =  (int) (level2AggPurgeDays / (3 + (0.04594594594594595 * (level2AggPurgeDays -30))));
		
		s_logger.info("Setting aggregation retention to " + level1AggPurgeDays + " and " +
				 level2AggPurgeDays + " days");
		// Rebuilt so the next partition check purges with the new retention; the table rows use
		// hours, so 13 days becomes 312.
		purgeHoursArray = new long[] { 
                      purgeHours,
                      purgeHours,
					  24 * level1AggPurgeDays,
					  24 * level2AggPurgeDays,
					  6,
					  24 * level1AggPurgeDays,
					  24 * level2AggPurgeDays,
					  6,
					  24 * level1AggPurgeDays,
					  24 * level2AggPurgeDays,  
					  purgeHours,
                      purgeHours };			
		return true;
	}
	
	/**
	 * Swaps in a new instance, so later getThreadHandle calls return an object whose flags are in
	 * their initial state.
	 */
	public static void aggregatorThreadStopped() {
		aggThread = null;
		aggThread = new AggregatorThread();
	}

    /**
     * Asks the thread to stop; the loop ends after the current cycle.
     */
    public  void stopThread() {    
        stopNow = true;
    }

    /**
     * Method to check if the aggregator thread is running
     */
    public boolean isRunning() {
        return running;
    }  
    
	/**
	 * This is the entry point when the thread call Start() Method
	 */
	@Override
	public void run() {
        // Passed unchanged to JamAnalyze.MonitorTables on every cycle.
        int level = 1;
        
        Thread currentThread = Thread.currentThread();
        currentThread.setName("JVMD Engine: Aggregator Thread");
		try {
			Jam.setThreadLocal("Aggregation");
			String[] names = new String[3];
			names[0] = "agg_interval"; names[1] = "sys_interval";	names[2] = "purge_hours";
			Map propertyMap = AdminProperties.getProperties(names);
			// With no stored properties only the two intervals are set; purgeHours keeps its
			// current value.
			if(propertyMap == null || propertyMap.size() == 0) {
				aggInterval = 90; sysInterval = 30; 
        	} else {
        	
	        	if(propertyMap.get(names[0]) == null) {
					aggInterval = DEFAULT_AGGR_INTERVAL; 
				} else {
					try {
					aggInterval = Integer.parseInt(propertyMap.get(names[0]).toString());
					}catch (NumberFormatException nfe) { aggInterval = DEFAULT_AGGR_INTERVAL; }
				}
				    
				if(propertyMap.get(names[1]) == null) {
					 sysInterval = DEFAULT_SYS_INTERVAL;
				} else{
					try {
					sysInterval = Integer.parseInt(propertyMap.get(names[1]).toString());
					}catch (NumberFormatException nfe) { sysInterval = DEFAULT_SYS_INTERVAL;}
				}
				if(propertyMap.get(names[2]) == null) {
					purgeHours = DEFAULT_PURGE_HOURS;
				} else	{
					try {
					// If this parse fails, purgeHours falls back to 24 but purgeHoursArray keeps
					// its previous contents, because the rebuild is skipped.
					purgeHours = Integer.parseInt(propertyMap.get(names[2]).toString());
					purgeHoursArray = new long[] {
							purgeHours,
							purgeHours,
							24 * level1AggPurgeDays,
							24 * level2AggPurgeDays,
							6,
							24 * level1AggPurgeDays,
							24 * level2AggPurgeDays,
							6,
							24 * level1AggPurgeDays,
							24 * level2AggPurgeDays,
							purgeHours,
							purgeHours};
					}catch (NumberFormatException nfe) { purgeHours = DEFAULT_PURGE_HOURS;	}
				}
				
			}
		
		} catch (JamConException jamconsexcp) {
			// On either exception purgeHours and purgeHoursArray stay as they were.
			s_logger.warn("Error Retrieving aggregation interval, using defaults " + DEFAULT_AGGR_INTERVAL + " Sys " + DEFAULT_SYS_INTERVAL);
			aggInterval = DEFAULT_AGGR_INTERVAL;
			sysInterval = DEFAULT_SYS_INTERVAL;
		} catch (SQLException sqle) {
			s_logger.warn("Error Retrieving aggregation interval, using defaults " + DEFAULT_AGGR_INTERVAL + " Sys " + DEFAULT_SYS_INTERVAL);
			aggInterval = DEFAULT_AGGR_INTERVAL;
			sysInterval = DEFAULT_SYS_INTERVAL;
		}
		s_logger.info("Aggregator Thread is starting...");
       
		Hashtable pollThreadsHash = null;
        running = true;
		// stopNow is only checked here, so a stop request takes effect after the current work and
		// sleep finish.
		while (!stopNow) {
            try {
                // Flag every known pool for aggregation
            	long ts = System.currentTimeMillis();
					
				// Marks each pool's hash with aggregationRun=Y and records its key in
				// monitoredPoolsList; entries whose value is null are skipped.
				Enumeration keyEnum = PollActivePools.allPools.keys();
				while (keyEnum.hasMoreElements()){
					String key = (String)keyEnum.nextElement();
					pollThreadsHash = (Hashtable) PollActivePools.allPools.get(key);
					if(pollThreadsHash != null) {
						pollThreadsHash.put("aggregationRun", "Y");
						PollActivePools.allPools.put(key, pollThreadsHash);
						s_logger.debug("Aggregator:  set aggregationRun=Y for ["+key+"]");
						monitoredPoolsList.add(key);
					}
				}
					
				incrementPollCounter();
				JamAnalyze.MonitorTables(level);
 
				long te = System.currentTimeMillis();
				long et = te - ts;
				long st = 0;
				s_logger.debug("Aggregation time/Cycle Time = [" + et +"] ms/["+aggInterval+"] sec");
				// Sleeps the remainder of the interval: with aggInterval 90 and 2500 ms of work it
				// sleeps 87500 ms; a cycle longer than the interval starts the next one at once.
				if((st = (aggInterval*1000) - et) > 0) {
					try {
					    sleeping = true;
						s_logger.debug("Aggregator Thread sleeping for ["+st+"] ms");
						sleep(st);
						sleeping = false;
					} catch (InterruptedException e) {
					    sleeping = false;
						s_logger.debug("Aggregator Thread sleep interrupted");
					}	
				}     
            } catch (Exception e) {
                // An exception skips the sleep, so the next cycle starts right away.
                s_logger.warn("Aggregator Thread Interrupted due to exception", e);
            }
        }   // end of while
        // Clears stopNow so the flag does not linger once the loop has ended.
        stopNow = false;
        running = false;
        s_logger.info("Aggregator Thread Stopped");
	}
	
	/**
	 * Sets the counter to the current epoch second under the lock, then checks partitions outside
	 * the lock using the static counter.
	 */
	static void incrementPollCounter()
	{
		synchronized(PollCountLock){
			prevPollCounter = pollCounter;
			pollCounter = System.currentTimeMillis() / 1000;
			s_logger.debug("Incremented Poll Counters (prevPollCounter,pollCounter)=("+prevPollCounter+","+pollCounter+")");
			s_logger.info("Incremented poll counter to " + pollCounter);
		}
		checkAddDeletePartition(pollCounter);
	}
	
	/**
	 * For each table, an add request followed by a purge runs only when the stored high value is
	 * below the proposed boundary, so both steps are skipped while the current partition still
	 * covers the next few minutes.
	 */
	public static void checkAddDeletePartition(long curPolCounter){
		
		int index = -1; 
		for(String tableName : tableNames){
			index++;
			// The 180 second cushion creates the next partition up to 3 minutes before it is
			// needed.
			long cushionedPollCounter = curPolCounter + 180;//add 3 mins.
			
			// Next partition boundary above the cushioned time plus 1: with counter 7000 and 3600
			// s partitions, 7180 / 3600 = 1, (1 + 1) * 3600 + 1 = 7201.
			long newHighValue = ((cushionedPollCounter/newPartitionSeconds[index]) + 1) *newPartitionSeconds[index]  + 1 ;
			if(samplePartitionsCurrenttHighValues[index] < newHighValue)
			{
				/** Add new partitions only after older partition crossed */
				s_logger.info("Add/Delete "+ tableName + " partition. Proposed high_value="+newHighValue);
				String[] bindVars = {tableName, paritionNames[index], newHighValue + ""};
				
				try{
					
					DbDAL.doPLSQL("adminDB","call AD4J_PKG.ADD_DATA(?, ? , ?)",bindVars, new String[]{"S","S","L"});
					
					// Stores the high value the database now reports rather than newHighValue, so
					// a failed add is retried on the next cycle.
					samplePartitionsCurrenttHighValues[index] = fetchSamplePartitionHighValue(tableName);
					
				} catch (SQLException sqle ) {
					s_logger.warn("SQL Exception while adding partition " 
							+ sqle.getMessage());
				} catch (JamConException jcone) {
					s_logger.warn("JamCons Exception while adding partition " 
							+  jcone.getMessage());
				}
				
				// Runs even when the add above failed; each failure is logged separately.
				try{
					String[] bindVars1 = {tableName, paritionNames[index], purgeHoursArray[index]+""};
					DbDAL.doPLSQL("adminDB","call AD4J_PKG.PURGE_DATA(?, ?, ?)",bindVars1, new String[]{"S","S","L"});
					s_logger.debug("Called AD4J_PKG.PURGE_DATA()");
					
				} catch (SQLException sqle ) {
					s_logger.warn("SQL Exception purging monitoring details " 
							+ sqle.getMessage());
				} catch (JamConException jcone) {
					s_logger.warn("JamCons Exception purging monitoring details " 
							+  jcone.getMessage());
				}
			}
		}
	}
	
	/**
	 * Reads high_value of the highest-positioned partition of the table and parses it as a long.
	 */
	private static long fetchSamplePartitionHighValue(String partitionsForTable){
		
		long highValue;
		try {
		String partTabqry = "select high_value from user_tab_partitions where table_name = ? and partition_position =  ( select max(partition_position) from user_tab_partitions   " + 
			" where table_name = ?) " ;
		
		Vector dbData1 = new Vector();
		
		String[] bindVars = {partitionsForTable, partitionsForTable};
		String[] desc = {"S","S"};
		DbDAL.getDBData("adminDB", partTabqry, dbData1, bindVars, desc);
		// No rows or any failure gives 1, which stays below every proposed boundary and so makes
		// the next check try the add again.
		if(dbData1.size() < 1){ highValue = 1;  }
		else { 	highValue = Long.parseLong((String)dbData1.elementAt(0)); }
		} catch (Exception e) { 
			s_logger.warn("Unable to obtain high value from " + partitionsForTable + " partitions", e);
			highValue = 1;
		}
		s_logger.info("High Value in " + partitionsForTable + " partitions: " + highValue);
		return highValue;
		
	}
	
	
}
