/*
 * Collects agent heartbeats from other threads and writes them to the repository in batches from
 * one worker loop. addAgentForHeartBeat keeps the latest heartbeat per emd url in a table guarded
 * by a lock. doWork runs while ping is enabled: each cycle it snapshots and clears that table,
 * turns each entry into a row, and sends all rows as one database array. The array goes to the
 * legacy batch procedure or to the newer agent-ping procedure, depending on PingProperties. The
 * worker keeps one cached connection, statement and array descriptor. resetConnection discards
 * them after failures, when a RAC recycle interval expires, and when SQL tracing ends; row errors
 * returned by either procedure are reported per agent.
 */
package oracle.sysman.emdrep.ping;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.util.HashMap;
import java.util.Random;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.STRUCT;
import oracle.sysman.core.common.server.Server;
import oracle.sysman.core.common.workmanager.FutureResult;
import oracle.sysman.core.common.workmanager.Work;
import oracle.sysman.core.pbs.gcloader.ResourceManager;
import oracle.sysman.core.pbs.loader.LoadCoordinator;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.util.healthMonitor.HealthMonitor;

import org.apache.log4j.Logger;

/**
 * Only the ping table is locked against other threads. The connection, statement, descriptor,
 * interval and trace fields are used without locking, so they must only be touched from the thread
 * running doWork.
 */
class PingHeartBeatWork extends Work
{
    //---------------------------------- static variables
    private static final Logger s_log = 
            Logger.getLogger(PingHeartBeatWork.class);
    
    /**
     * Row width for the legacy procedure; populateHeartBeatRecordArray fills exactly indexes 0 to
     * 10 of each row.
     */
    private static final int    AGENT_HEARTBEAT_REC_SIZE = 11;
    /**
     * Database collection type name used to build the ArrayDescriptor for legacy rows.
     */
    private static final String AGENT_HEARTBEAT_ARRAY = "EM_AGENT_HEARTBEAT_ARRAY";
    /**
     * Takes four parameters: the heartbeat array in, then out an error count, a response array and
     * a wait time in seconds that becomes m_waitTimeInSec.
     */
    private static final String RECORD_HEARBEAT_SQL = 
    		"BEGIN " + 
			"EM_PING.RECORD_BATCH_HEARTBEAT2(?, ?, ?, ?); " + 
			"END; ";
    
    /**
     * Collection type of the per-agent response rows; processError reads each row as emd url, code
     * and message.
     */
    private static final String AGENT_HEARTBEAT_RESP_ARRAY = "EM_AGENT_HEARTBEAT_RESP_ARRAY"; 
    
    //---------------------------------- Agent Availability specific constants
    private static final int NEW_AGENT_HEARTBEAT_REC_SIZE = 12;
    /**
     * Collection type for the twelve-column rows built by populateNewHeartBeatRecordArray.
     */
    private static final String NEW_AGENT_HEARTBEAT_ARRAY = "EM_AGENT_HB_ARRAY";
    /**
     * Takes three parameters: the array in, then out an error count and a response array; unlike
     * the legacy call it returns no wait time.
     */
    private static final String NEW_RECORD_HEARBEAT_SQL = 
	"BEGIN " + 
	"EM_AGT_PING.RECORD_AGENT_PINGS(?, ?, ?); " + 
	"END; ";
	    
	/**
	 * Response collection type read by processError when the newer availability path is in use.
	 */
	private static final String NEW_AGENT_HEARTBEAT_RESP_ARRAY = "EM_AGENT_HB_RESP_ARRAY";

	/**
	 * Run once on every newly obtained connection so the session can see rows without VPD
	 * filtering; a failure here is only logged.
	 */
	private static final String DISABLE_VPD = 
		    "BEGIN " +
		    "SETEMUSERCONTEXT(disable_vpd_policies => 1, em_client_in =>MGMT_USER.get_repository_owner, op_in => 1); " +
			"END;";
    /**
     * Seconds to wait between cycles when no heartbeats are pending, used until the config value
     * is read.
     */
    private static final int DEFAULT_HB_RECORD_INTERVAL = 8; // in seconds
    /**
     * refreshConfigProperties rereads configuration at most once per this many milliseconds.
     */
    private static final int DEFAULT_REFRESH_CONFIG_PROPS_INTERVAL = 60000; //in millisecs
    private static final String HEARTBEAT_RECORD_INTERVAL_INITPROP =
    		"emdrep.ping.heartbeatRecordInterval";
    
    //-------------------------------- instance variables
    private long            m_extendedSQLTraceStartTime = 0L;
    /**
     * Set while a traced session is active or wanted; doWork calls extendedSQLTrace(false) only
     * while this is true.
     */
    private boolean         m_extendedSQLTraceON = false;
    /**
     * True when no trace is running on the current connection, so the next on-call may start one.
     */
    private boolean         m_extendedSQLTraceClosed = false;
    /**
     * Config flag read from em.ping.extendedSQLTraceON; starts tracing on each cycle.
     */
    private boolean         m_initExtendedSQLTraceON = false;
    /**
     * Config flag from em.ping.extendedTraceON that adds warn-level PingTrace lines around
     * connections and rows.
     */
    private boolean         m_pingTraceEnabled = false;
    /**
     * Minimum seconds a trace runs before extendedSQLTrace may stop it or start a new one.
     */
    private long            m_initExtendedSQLTraceTime = 60;   //in seconds
    /**
     * Seconds waitRecordReady sleeps when the table is empty; updated from
     * HEARTBEAT_RECORD_INTERVAL_INITPROP.
     */
    private int             m_waitInterval = DEFAULT_HB_RECORD_INTERVAL;
    /**
     * Starts at -1 so the first refreshConfigProperties call always reads the configuration.
     */
    private long            m_lastPropsRefreshTime = -1L;
    /**
     * Set whenever getConnection obtains a new connection; checkConnection compares its age with
     * m_refreshInt.
     */
    private long            m_connCreationTime = -1L;
	/**
	 * Cached repository connection; null means getConnection must fetch and prepare a new one.
	 */
	private Connection      m_conn = null;
	/**
	 * Prepared procedure call reused across cycles; it belongs to m_conn and is cleared with it in
	 * resetConnection.
	 */
	private OracleCallableStatement  m_stmt = null;	
	/**
	 * Array descriptor cached per connection, because it is created against m_conn and dropped on
	 * every reset.
	 */
	private ArrayDescriptor m_desc = null;
	/**
	 * Null until checkIfRacRepos runs once; refreshCheckConnTime unboxes it, so it must be set
	 * before that call.
	 */
	private Boolean m_isReposOnRAC = null; 
	/**
	 * Thread name, also sent as the session action and passed to HealthMonitor on restart.
	 */
	private final String     m_name;
	
	/**
	 * Snapshot of the ping table for the current cycle; populateEMDArray always replaces it with a
	 * non-null array.
	 */
	private PingHeartBeatData[] m_pingDataArray = null;
	
	/**
	 * Guards m_pingDataTbl between callers of addAgentForHeartBeat and the worker that drains it.
	 */
	private final Object  m_updatePingHeartBeatDataLock = new Object();
	
	/**
	 * Last wait time returned by the legacy procedure; only updateHeartBeat assigns it, so it
	 * stays 0 until then.
	 */
	private int m_waitTimeInSec = 0;
	
    //set once the first connection refresh interval has been computed
	private boolean m_connectionRefreshed = false;
	//random generator
	private final Random m_refreshTimeGenerator = new Random();
	//refresh time interval in millisecs
	private long m_refreshInt = 900000L;
	
    /* used to clear E2E metrics by setting metrics set by framework */
	private static final String [] E2E_METRICS_CLEAR = 
		         {EMConnection.E2E_METRIC_NOCHANGE, "", 
	        EMConnection.E2E_METRIC_NOCHANGE, EMConnection.E2E_METRIC_NOCHANGE};
	
	// pending heartbeat data, keyed by emd url
	private final HashMap<String, PingHeartBeatData> m_pingDataTbl = 
			new HashMap<String, PingHeartBeatData>();
    //-----------------------------------------------
    
    public PingHeartBeatWork(String name)
    {
        // The name is kept in m_name for logging, session tagging and restarts.
        super(name, false);
        m_name = name;
    }
    
    /**
     * Queues one heartbeat for the next batch. A later heartbeat for the same emd url replaces the
     * earlier one, so only the newest is recorded per cycle. The return value is the wait time
     * last received from the legacy procedure.
     */
    int addAgentForHeartBeat(PingHeartBeatData hbData)
    {
    	// Per-agent logger keyed by the emd url; its name is printed in the trace lines below.
    	oracle.sysman.emSDK.util.logging.Logger agentLogger =
    			oracle.sysman.emSDK.util.logging.Logger.getLogger(hbData.emd_url);
    	if (agentLogger.isFineEnabled())
    	{
    		agentLogger.info("SingleAgentLogs:PingHeartBeatWork|addAgentForHeartBeat|Started for emd url:" + 
    				            agentLogger.getName() + "|bounce_ctr:" + hbData.bounce_ctr);
    	}
    	// The read of the old entry and the put must run under the same lock as populateEMDArray,
    	// or the bounce counter carry-over could read an entry the worker has just drained.
    	synchronized(m_updatePingHeartBeatDataLock)
    	{
    		if (agentLogger.isFineEnabled())
        	{
        		agentLogger.info("SingleAgentLogs:PingHeartBeatWork|addAgentForHeartBeat|Got into sync for emd url:" + 
        				agentLogger.getName() + "|bounce_ctr:" + hbData.bounce_ctr);
        	}
    		//if the bounce counter is 0 and there is already ping data for the emd,
    		//copy the old non-zero bounce counter value into the new HB.
    		if (hbData.bounce_ctr == 0)
    		{
    			if (agentLogger.isFineEnabled())
    	    	{
    	    		agentLogger.info("SingleAgentLogs:PingHeartBeatWork|addAgentForHeartBeat|In bounce ctr 0 case emd url:" + 
    	    				agentLogger.getName() + "|bounce_ctr:" + hbData.bounce_ctr);
    	    	}
    			// Example: the stored entry has bounce_ctr 3 and the new one has 0, so the new one
    			// takes 3; if the stored entry also has 0, nothing changes.
    			PingHeartBeatData oldHbData = m_pingDataTbl.get(hbData.emd_url);
    			if (oldHbData != null && oldHbData.bounce_ctr != 0)
    			{
    				hbData.bounce_ctr = oldHbData.bounce_ctr;
    				if (agentLogger.isFineEnabled())
    		    	{
    		    		agentLogger.info("SingleAgentLogs:PingHeartBeatWork|addAgentForHeartBeat|Took old bounce ctr emd url:" + 
    		    				agentLogger.getName() + "|bounce_ctr:" + hbData.bounce_ctr + "|old_bounce_ctr:" + 
    		    				oldHbData.bounce_ctr);
    		    	}
    			}
    		}
    		// Replaces any pending entry for this url; the put happens whether or not a counter
    		// was carried over.
    		m_pingDataTbl.put(hbData.emd_url, hbData);
    		if (agentLogger.isFineEnabled())
        	{
        		agentLogger.info("SingleAgentLogs:PingHeartBeatWork|addAgentForHeartBeat|Added to ping table for emd url:" + 
        				agentLogger.getName() + "emd_url:" + hbData.emd_url + "|bounce_ctr:" + hbData.bounce_ctr);
        	}
    	}
    	// Read outside the lock; it reflects the most recent legacy procedure call, not this
    	// heartbeat.
    	return this.m_waitTimeInSec;
    }
    
    /**
     * Worker loop. Any exception inside a cycle causes a soft connection reset and a 5 second
     * pause, then the loop continues. Only an error escaping the loop ends the thread, and it asks
     * HealthMonitor for a restart if ping is still enabled.
     */
    public void doWork()
    {
        try
        {
            ConnectionService connSvc = ConnectionService.getInstance();
            // No repository access can succeed before this returns, so the RAC check and the loop
            // wait for it.
            connSvc.blockUntilValid(); // blocks until the connection service is valid

            // Runs once before the loop, because checkConnection and refreshCheckConnTime depend
            // on m_isReposOnRAC being set.
            checkIfRacRepos();
            
            // Keep looping until ping has been disabled.
            while (PingHeartBeatRecorder.isPingEnabled())
            {
                try
                {
                    // reset connection if needed
                    checkConnection();

                    // get extended sql tracing properties
                    refreshConfigProperties();

                    // Starts tracing before the update so the repository calls of this cycle are
                    // captured.
                    if (m_initExtendedSQLTraceON) extendedSQLTrace(true);

                    // Update the EMDList HeartBeat in the repository
                    if (s_log.isDebugEnabled()) 
                    {
                    	s_log.debug("update emd heartbeat ...");
                    }
                    updateEMDListHeartBeat();

                    // Stops tracing only after the trace has run for m_initExtendedSQLTraceTime
                    // seconds; earlier calls return without effect.
                    if (m_extendedSQLTraceON) extendedSQLTrace(false);
                    // Waits only when no heartbeats are pending, so a backlog is processed again
                    // at once.
                    waitRecordReady(m_waitInterval);
                } // try block closed
                catch (Exception e)
                {
                	// Discards the statement and connection so the next cycle starts on a fresh
                	// one.
                	resetConnection(false);
                	try 
                	{
                        s_log.error("Error while updating emdList heartbeat. try again after 5 seconds",e);
                        Thread.sleep(5000L);
                    } 
                	catch (Exception e1) 
                	{
                        s_log.error("interrupted",e1);
                    }
                } // catch block closed
            } // while loop closed
        } // try block closed
        catch (OutOfMemoryError e)
        {
            // OutOfMemoryError is matched before Throwable so it takes the dedicated restart path.
            HealthMonitor.restartOnOutOfMemory(m_name);
        }
        catch (Throwable e)
        {
        	// Once ping has been disabled, an error while stopping is expected and only logged at
        	// info.
        	if (PingHeartBeatRecorder.isPingEnabled())
        	{
        		s_log.error("Exception in wait ...",e);
        		HealthMonitor.restart(m_name,e.getMessage());        		
        	}
        	else
        	{
        		s_log.info("Exception in wait ...",e);
        	}
        }
        
        if (s_log.isInfoEnabled())
        {
            s_log.info(m_name + ", exiting...");
        }
    } // do work method closed

    /**
     * One recording cycle: snapshot, build rows for the active procedure, then try the call at
     * most twice. The snapshot has already been cleared from the table, so rows from a cycle whose
     * attempts all fail are not queued again.
     */
    private void updateEMDListHeartBeat() throws IOException
    {
        // if shutdown, just get out
        if (Server.getServerState() == Server.STATE.SHUTDOWN_IN_PROGRESS) return;

        long startTime = 0L;
        boolean record_success = false;
        // Read once per cycle, so the row format and the procedure stay consistent across both
        // attempts.
        boolean is_new_avail = PingProperties.isNewAvailEnabled();
        int retry_cnt = 1;
        // Counts attempts: retry_cnt goes 1 to 2 on the first pass and 2 to 3 on the second, and
        // the check 3 <= 2 then fails, so there are two attempts.
        int max_retries = 2; //first round plus retries
        
        //read the current content of the ping data table
        populateEMDArray();
        
        //populate the array of objects to be inserted
        Object [][] heartBeatRecArr = null;
        Object [][] newHeartBeatRecArr = null;
        // A null result means the snapshot was empty and there is nothing to send.
        if (is_new_avail)
        {
        	newHeartBeatRecArr = populateNewHeartBeatRecordArray();
        	if (newHeartBeatRecArr == null) 
        		return;
        }
        else
        {
        	heartBeatRecArr = populateHeartBeatRecordArray();
        	if (heartBeatRecArr == null) 
        		return;
        }

        while (!record_success && retry_cnt++ <= max_retries)
        {

            try
            {
                startTime = System.currentTimeMillis();
                
                if (is_new_avail)
                {
                	updateNewHeartBeat(newHeartBeatRecArr);	
                }
                else
                {	
	                //update the heartBeat using the record_batch_heartbeat stored procedure
	                updateHeartBeat(heartBeatRecArr);
                }
                record_success = true;
            }
            catch (Exception e)
            {
                record_success = false;
                s_log.error("Exception caught while recording.. "+ e.getMessage(),e);
            }
            finally
            {
                // A failed attempt drops the statement and descriptor too, so the retry prepares
                // them again on a new connection.
                if (!record_success)
                    resetConnection(false);
                // Example: after a second failure retry_cnt is 3, which exceeds 2, so the final
                // failure is logged; after a first failure it is 2 and stays silent.
                if (s_log.isInfoEnabled() && retry_cnt > max_retries && !record_success )
                    s_log.info("unable to record data after: "+max_retries+" trials");
                if (s_log.isInfoEnabled() && record_success)
                {
                    StringBuffer infoMsg = new StringBuffer("Hearbeat of EMD list (size = ");
                    infoMsg.append(m_pingDataArray.length).append(") DONE. time taken = ");
                    infoMsg.append(System.currentTimeMillis() - startTime);
                    infoMsg.append(" ms");
                    s_log.info(infoMsg.toString());
                }
            }
        }
    }

    /**
     * Sends the twelve-column rows to the agent-ping procedure and commits. Rejected rows are
     * reported through processError before the commit, so accepted rows are still stored.
     */
    private void updateNewHeartBeat (Object [][] heartBeatRecArr) 
    	throws SQLException
    {
    	if(m_pingTraceEnabled)
    	{
    		s_log.warn("PingTrace|Before getConnection|Thread Name:"+m_name);
    	}
    	// Reuses the cached connection or obtains and prepares a new one.
    	Connection conn = getConnection();    
    	if(m_pingTraceEnabled)
    	{
    		s_log.warn("PingTrace|After getConnection|Thread Name:"+m_name);
    	} 
    	// re-prepare the statement if our statement is null
    	if (m_stmt == null)
    	 m_stmt =
             (OracleCallableStatement) conn.prepareCall(NEW_RECORD_HEARBEAT_SQL);
	
    	// The statement is reused across cycles, so the previous array and out bindings are
    	// cleared first.
    	m_stmt.clearParameters();

    	//this recorder could get data for hundred/thousands of targets.
    	//cache the descriptor for the agent heartbeat array
    	if (m_desc == null)
    	 m_desc = ArrayDescriptor.createDescriptor(NEW_AGENT_HEARTBEAT_ARRAY, conn);
	
    	// Builds the collection from the row array using the descriptor created on this same
    	// connection.
    	ARRAY newArray = new ARRAY(m_desc, conn, heartBeatRecArr);
    	if(m_pingTraceEnabled)
    	{
    		s_log.warn("PingTrace|HeartBeatRecordCount:"+newArray.length()+"|Thread Name:"+m_name);
    	}
    	m_stmt.setARRAY(1, newArray);
    	//register the out parameters
    	m_stmt.registerOutParameter(2, Types.INTEGER);
    	m_stmt.registerOutParameter(3, Types.ARRAY, NEW_AGENT_HEARTBEAT_RESP_ARRAY);
    
    	m_stmt.execute();
    
    	// A positive count is the only signal that the response array holds failures.
    	boolean hasError = m_stmt.getInt(2) > 0;
    	
    	if (hasError)
    	{
    		//array containing emd url, error code, error msg
    		//fan out to each failure
    		processError(m_stmt.getARRAY(3));
    	}
    
    	// Autocommit is off on this connection, so nothing the procedure wrote is kept without
    	// this commit.
    	conn.commit();
    	
    }
    
    /**
     * Converts the snapshot into rows for the agent-ping procedure and returns null when the
     * snapshot is empty. The column order must match the database row type.
     */
    private Object [][] populateNewHeartBeatRecordArray()
    {
        //build the procedure call 
    	final Object[][] hbRecordArray;
    	
    	if(s_log.isDebugEnabled())
        	s_log.debug("Number of EMDs that performed HeartBeat = " + 
        			m_pingDataArray.length);
    	
    	if (m_pingDataArray == null || 
    			m_pingDataArray.length == 0) 
        {
        	return null;
        }
    	else
    	{
    		// Example: three pending agents give a 3 by 12 array, and each row is then replaced by
    		// a fresh 12-element row.
    		hbRecordArray = new Object[m_pingDataArray.length][NEW_AGENT_HEARTBEAT_REC_SIZE];
    		
    		for (int i = 0; i < m_pingDataArray.length; i++)
        	{
        		hbRecordArray[i] = new Object[NEW_AGENT_HEARTBEAT_REC_SIZE];
        		hbRecordArray[i][0] = m_pingDataArray[i].emd_url;
        		hbRecordArray[i][1] = m_pingDataArray[i].heartbeat_time;
        		hbRecordArray[i][2] = m_pingDataArray[i].is_first_hb;
        		hbRecordArray[i][3] = m_pingDataArray[i].is_clean_hb;
        		hbRecordArray[i][4] = m_pingDataArray[i].status_sent_upto_time;
        		hbRecordArray[i][5] = m_pingDataArray[i].emd_uptime;        		
        		hbRecordArray[i][6] = m_pingDataArray[i].recorder_url;
        		hbRecordArray[i][7] = m_pingDataArray[i].agent_errors;
        		// A zero counter is sent as a database null, not as 0.
        		if (m_pingDataArray[i].bounce_ctr == 0)
        			hbRecordArray[i][8] = null;
        		else
        			hbRecordArray[i][8] = new Integer(m_pingDataArray[i].bounce_ctr);
        		hbRecordArray[i][9] = m_pingDataArray[i].hb_received_utc;
        		hbRecordArray[i][10] = m_pingDataArray[i].oldest_pending_upload_time;	
        		// The only column the newer row type adds to the legacy layout.
        		hbRecordArray[i][11] = m_pingDataArray[i].oldest_pending_avail_time;
       		
        		if(s_log.isDebugEnabled())
            	{
            		s_log.debug("Updating HB (EMD = " + m_pingDataArray[i].emd_url +
            				   ")(HB time = " + m_pingDataArray[i].heartbeat_time + ")" +
            				   "(is first HB = " + m_pingDataArray[i].is_first_hb + ")" +
            				   "(is clean HB = " + m_pingDataArray[i].is_clean_hb + ")" +
            				   "(sync time = " + m_pingDataArray[i].status_sent_upto_time + ")" +
            				   "(EMD uptime = " + m_pingDataArray[i].emd_uptime + ")" +
            				   "(Recorder URL = " + m_pingDataArray[i].recorder_url + ")" +
            				   "(Agent Errors = " + m_pingDataArray[i].agent_errors + ")" +
            				   "(Bounce Counter = " + m_pingDataArray[i].bounce_ctr + ")" +
            				   "(HB received UTC TS = " + m_pingDataArray[i].hb_received_utc + ")" +
            				   "(Oldest Pending Upload Time = " + m_pingDataArray[i].oldest_pending_upload_time + ")" +
            				   "(Oldest Pending Avail Time = " + m_pingDataArray[i].oldest_pending_avail_time + ")");
            	}
        		if(m_pingTraceEnabled)
            	{
            		s_log.warn("PingTrace|gUpdating HB (EMD = " + m_pingDataArray[i].emd_url +
            				   ")(HB time = " + m_pingDataArray[i].heartbeat_time + ")" +
            				   "(is first HB = " + m_pingDataArray[i].is_first_hb + ")" +
            				   "(is clean HB = " + m_pingDataArray[i].is_clean_hb + ")" +
            				   "(sync time = " + m_pingDataArray[i].status_sent_upto_time + ")" +
            				   "(EMD uptime = " + m_pingDataArray[i].emd_uptime + ")" +
            				   "(Recorder URL = " + m_pingDataArray[i].recorder_url + ")" +
            				   "(Agent Errors = " + m_pingDataArray[i].agent_errors + ")" +
            				   "(Bounce Counter = " + m_pingDataArray[i].bounce_ctr + ")" +
            				   "(HB received UTC TS = " + m_pingDataArray[i].hb_received_utc + ")" +
            				   "(Oldest Pending Upload Time = " + m_pingDataArray[i].oldest_pending_upload_time + ")" +
            				   "(Oldest Pending Avail Time = " + m_pingDataArray[i].oldest_pending_avail_time + ")" + 
            				   "(Thread Name ="+m_name+")");
            	}
        	}
    		    		
        	return hbRecordArray;    		
    	}	
    }
    
    /**
     * Legacy counterpart of updateNewHeartBeat. It also reads the fourth out parameter and stores
     * it as the wait time returned to addAgentForHeartBeat callers, then commits.
     */
    private void updateHeartBeat (Object [][] heartBeatRecArr)
		throws SQLException
	{     
		//get the connection to update
	    if(m_pingTraceEnabled)
    	{
    		s_log.warn("PingTrace|Before getConnection|Thread Name:"+m_name);
    	}
    	Connection conn = getConnection();   
    	if(m_pingTraceEnabled)
    	{
    		s_log.warn("PingTrace|After getConnection|Thread Name:"+m_name);
    	}    	
    	// re-prepare the statement if our statement is null
    	if (m_stmt == null)
    	 m_stmt =
             (OracleCallableStatement) conn.prepareCall(RECORD_HEARBEAT_SQL);
	
    	// Clears bindings left from the previous cycle on this reused statement.
    	m_stmt.clearParameters();
    	
    	//this recorder could get data for hundred/thousands of targets.
    	//cache the descriptor for the agent heartbeat array
    	if (m_desc == null)
    	 m_desc = ArrayDescriptor.createDescriptor(AGENT_HEARTBEAT_ARRAY, conn);
		
    	// Builds the collection of legacy rows from the cached descriptor.
    	ARRAY newArray = new ARRAY(m_desc, conn, heartBeatRecArr);
    	if(m_pingTraceEnabled)
    	{
    		s_log.warn("PingTrace|HeartBeatRecordCount:"+newArray.length()+"|Thread Name:"+m_name);
    	}
    	m_stmt.setARRAY(1, newArray);
    	//register the out parameters
    	m_stmt.registerOutParameter(2, Types.INTEGER);
    	m_stmt.registerOutParameter(3, Types.ARRAY, AGENT_HEARTBEAT_RESP_ARRAY);
    	// The legacy procedure also reports a wait time in seconds.
    	m_stmt.registerOutParameter(4, Types.INTEGER);

    	m_stmt.execute();

    	// A positive error count means the response array holds rows to inspect.
    	boolean hasError = m_stmt.getInt(2) > 0;
    	if (hasError)
    	{
    		//array containing emd url, error code, error msg
    		//fan out to each failure
    		processError(m_stmt.getARRAY(3));
    	}
    	// Read after any error handling and before the commit; it is published without locking,
    	// and callers see it on their next add.
    	m_waitTimeInSec = m_stmt.getInt(4);

    	// Required because getConnection turns autocommit off.
    	conn.commit();
	}

    /**
     * Builds the eleven-column legacy rows, which have the same order as the newer rows without
     * the last column; returns null for an empty snapshot.
     */
    private Object [][] populateHeartBeatRecordArray()
    {
        //build the procedure call 
    	final Object[][] hbRecordArray;
    	
    	if (s_log.isDebugEnabled())
        	s_log.debug("Number of EMDs that performed HeartBeat = " + 
        			m_pingDataArray.length);
    	
    	if (m_pingDataArray == null || 
    			m_pingDataArray.length == 0) 
        {
        	return null;
        }
    	else
    	{
    		hbRecordArray = new Object[m_pingDataArray.length][AGENT_HEARTBEAT_REC_SIZE];
    		
    		for (int i = 0; i < m_pingDataArray.length; i++)
        	{
        		hbRecordArray[i] = new Object[AGENT_HEARTBEAT_REC_SIZE];
        		hbRecordArray[i][0] = m_pingDataArray[i].emd_url;
        		hbRecordArray[i][1] = m_pingDataArray[i].heartbeat_time;
        		hbRecordArray[i][2] = m_pingDataArray[i].is_first_hb;
        		hbRecordArray[i][3] = m_pingDataArray[i].is_clean_hb;
        		hbRecordArray[i][4] = m_pingDataArray[i].status_sent_upto_time;
        		hbRecordArray[i][5] = m_pingDataArray[i].emd_uptime;        		
        		hbRecordArray[i][6] = m_pingDataArray[i].recorder_url;
        		hbRecordArray[i][7] = m_pingDataArray[i].agent_errors;
        		// As in the newer layout, a zero bounce counter becomes a database null.
        		if (m_pingDataArray[i].bounce_ctr == 0)
        			hbRecordArray[i][8] = null;
        		else
        			hbRecordArray[i][8] = new Integer(m_pingDataArray[i].bounce_ctr);
        		hbRecordArray[i][9] = m_pingDataArray[i].hb_received_utc;
        		hbRecordArray[i][10] = m_pingDataArray[i].oldest_pending_upload_time;	
        		
        		if(s_log.isDebugEnabled())
            	{
            		s_log.debug("Updating HB (EMD = " + m_pingDataArray[i].emd_url +
            				   ")(HB time = " + m_pingDataArray[i].heartbeat_time + ")" +
            				   "(is first HB = " + m_pingDataArray[i].is_first_hb + ")" +
            				   "(is clean HB = " + m_pingDataArray[i].is_clean_hb + ")" +
            				   "(sync time = " + m_pingDataArray[i].status_sent_upto_time + ")" +
            				   "(EMD uptime = " + m_pingDataArray[i].emd_uptime + ")" +
            				   "(Recorder URL = " + m_pingDataArray[i].recorder_url + ")" +
            				   "(Agent Errors = " + m_pingDataArray[i].agent_errors + ")" +
            				   "(Bounce Counter = " + m_pingDataArray[i].bounce_ctr + ")" +
            				   "(HB received UTC TS = " + m_pingDataArray[i].hb_received_utc + ")" +
            				   "(Oldest Pending Upload Time = " + m_pingDataArray[i].oldest_pending_upload_time + ")");
            	}
        		if(m_pingTraceEnabled)
            	{
            		s_log.warn("PingTrace|Updating HB (EMD = " + m_pingDataArray[i].emd_url +
            				   ")(HB time = " + m_pingDataArray[i].heartbeat_time + ")" +
            				   "(is first HB = " + m_pingDataArray[i].is_first_hb + ")" +
            				   "(is clean HB = " + m_pingDataArray[i].is_clean_hb + ")" +
            				   "(sync time = " + m_pingDataArray[i].status_sent_upto_time + ")" +
            				   "(EMD uptime = " + m_pingDataArray[i].emd_uptime + ")" +
            				   "(Recorder URL = " + m_pingDataArray[i].recorder_url + ")" +
            				   "(Agent Errors = " + m_pingDataArray[i].agent_errors + ")" +
            				   "(Bounce Counter = " + m_pingDataArray[i].bounce_ctr + ")" +
            				   "(HB received UTC TS = " + m_pingDataArray[i].hb_received_utc + ")" +
            				   "(Oldest Pending Upload Time = " + m_pingDataArray[i].oldest_pending_upload_time + ")" + 
            				   "(Thread Name ="+m_name+")");
            	}
        	}
    		    		
        	return hbRecordArray;    		
    	}	
    }
        
    /**
     * Walks the response rows. Attribute 0 is the emd url, 1 the code and 2 the message. A code
     * whose text is "0" is only logged at info; any other code updates that agent's communication
     * stats through LoadCoordinator and is logged as an error.
     */
    private void processError(ARRAY errorArr)
    	throws SQLException
    {
    	// The collection comes back as an Object array whose elements are STRUCT rows.
    	Object[] errorObj = (Object[])errorArr.getArray();
    	for (int i = 0; i< errorObj.length; i++)
    	{
    		Object[] hbRespStructAtribs = ((STRUCT)(errorObj[i])).getAttributes();

    		if (hbRespStructAtribs[1].toString().equals("0")) //if no error
    		{
    			if(s_log.isInfoEnabled())
    			{
    				s_log.info(" EMD_URL = " + hbRespStructAtribs[0].toString() + 
							" CODE = " + hbRespStructAtribs[1].toString() + " MSG = " + 
    						hbRespStructAtribs[2].toString()); 				
    			}
    		}
    		else	//if there is an error
    		{
    			LoadCoordinator.updateAgentCommStats(hbRespStructAtribs[0].toString(), 0,hbRespStructAtribs[2].toString());
    			s_log.error(" EMD_URL = " + hbRespStructAtribs[0].toString() + 
    					    " CODE = " + hbRespStructAtribs[1].toString() + " MSG = " + 
    					    hbRespStructAtribs[2].toString());
    		}
    		    		
    	}
    }
        
    /**
     * Sleeps up to waitInterval seconds, for example 8 becomes 8000 ms, but only when no
     * heartbeats are pending. A notify on this object ends the wait early, and an interrupt is
     * logged and ignored.
     */
    private void waitRecordReady(long waitInterval) 
    {
        try 
        {
            if (emdArraySize() <= 0) 
            {
                synchronized (this) 
                {
                	// Waits on this object's monitor, not on the ping table lock, so adding
                	// heartbeats does not wake it.
                	wait(waitInterval * 1000L);
                }                
            }
        } 
        catch (Exception e) 
        {
            if (s_log.isInfoEnabled()) 
            {
                s_log.info("Interrupped", e);
            }
        }
    }
    
    /**
     * Moves the whole ping table into m_pingDataArray and empties the table under the lock.
     * Heartbeats added during the database call therefore go into the next batch, not the one
     * being sent.
     */
    private void populateEMDArray()
    {
    	//lock while reading the contents of the ping data table
    	
    	synchronized(m_updatePingHeartBeatDataLock)
        {
    		//collect the table into an array so the pings are updated
    		//on the same chunk of data
    		 
    		int cnt = m_pingDataTbl.size();
    		// An empty table still leaves a zero-length array, which the row builders treat as
    		// nothing to send.
    		m_pingDataArray = new PingHeartBeatData[cnt];
    		if (cnt > 0)
    		{
    			m_pingDataArray = m_pingDataTbl.values().toArray(new PingHeartBeatData[cnt]);
    		}
    		
    		m_pingDataTbl.clear();
        }
    	
    }
    
    /**
     * Size check used by waitRecordReady; it takes the lock only for the read.
     */
    private int emdArraySize()
    {
    	//lock while reading the size of the ping data table
    	int cnt = 0;
    	
    	synchronized(m_updatePingHeartBeatDataLock)
        {
    		cnt = m_pingDataTbl.size();
        }
    	
    	return cnt;
    }
    
    /**
     * Returns the cached connection or opens one, first from the ping pool and then from the
     * system pool if that fails or returns nothing. Each new connection is tagged with the thread
     * name, switched to manual commit and has VPD disabled before use.
     */
    private Connection getConnection() throws SQLException
    {

        // m_conn is used independently of m_stmt since its possible
        // that this Connection could be alive longer
        if (m_conn != null) return m_conn;

        if (s_log.isInfoEnabled()) s_log.info("Getting connection");
        // use the private pool
        try 
        {
            // use the ping specific connection
            m_conn = ConnectionService.getInstance().getPrivateConnectionWaitForPing();
            // Starts the age that checkConnection measures for RAC recycling.
            m_connCreationTime = System.currentTimeMillis();
            if(m_pingTraceEnabled)
            {
            	s_log.warn("PingTrace|getConnection:Get Connection from Ping connection pool" + m_name);
            }
        } 
        catch(Exception e) 
        {
            String conPropVal = PingHeartBeatRecorder.getPingConnDesc();
            //if the connection is not established fall back
            //to a system connection below.
            s_log.warn("Connection could not be established using the connect descriptor " + 
                        conPropVal + " for ping system . Please validate the value " +
                        "oracle.sysman.core.omsAgentComm.ping.connectionService.connectDescriptor" + 
                        ". Attempting connection using the system pool...",e);
        }
        
        // Also covers a ping pool that returns null without throwing.
        if (m_conn == null)
        {
         	//retry with system connections
            m_conn = ConnectionService.getInstance().getSystemConnection();
            m_connCreationTime = System.currentTimeMillis();
            if(m_pingTraceEnabled)
            {
            	s_log.warn("PingTrace|getConnection:Get Connection from System connection pool" + m_name);
            }
        }
        
        // m_conn is already assigned here, so the nested getConnection call inside returns it
        // instead of opening another.
        setDBMSApplication(m_name);            
        // Every procedure call in this class commits explicitly because of this setting.
        m_conn.setAutoCommit(false);
        
        /**** Disable VPD Policy ****************************************************************/
        OracleCallableStatement disableVPDstmt =
            (OracleCallableStatement)m_conn.prepareCall(DISABLE_VPD);
        try 
        {
        	disableVPDstmt.execute();
        	if (s_log.isInfoEnabled()) s_log.info("VPD Disabled");
        }
        catch(SQLException se)
        {
        	if (s_log.isInfoEnabled()) s_log.info("error in disabling vpd for "+m_name);
        }
        // The statement is closed whether or not disabling VPD succeeded.
        JDBCUtil.close(disableVPDstmt);
        disableVPDstmt = null;
        /****************************************************************************************/
        return m_conn;
    }
    
    /**
     * Hard-resets the connection once it is older than m_refreshInt and then picks the next
     * interval. On a non-RAC repository the interval is Long.MAX_VALUE, so the check never fires.
     */
    private void checkConnection() throws SQLException
    {
        // check if time to reset connection
        // if the repository is not a RAC then take the recycle interval as highest value so that its never set.
        // else recycle connection after m_refreshInt
        if (System.currentTimeMillis() - m_connCreationTime > m_refreshInt)
        {
            if (s_log.isInfoEnabled()) 
            	s_log.info("connection is " + m_refreshInt + "ms old, resetting ...");

            // A hard reset closes the connection as invalid; the next getConnection opens a new
            // one and restarts the age.
            resetConnection(true);
            refreshCheckConnTime();
        }
    }
    
    /**
     * Chooses the recycle interval in milliseconds. The first RAC choice lies between min and
     * twice min; later ones lie between min and max. Example with min 600 and max 900: first
     * 600000 to 1199999 ms, later 600000 to 899999 ms. nextInt needs a positive bound, so min must
     * be positive and max must exceed min.
     */
    private void refreshCheckConnTime() 
    {
    	// Check if the repository is a RAC or not
        if (!m_isReposOnRAC) 
        {        	
            // disable the recycle of connection
        	m_refreshInt = Long.MAX_VALUE;
        } 
        else if (m_connectionRefreshed) 
        {        	
            // pick a random interval between the min and max refresh intervals
            m_refreshInt =
            (ResourceManager.getMinConnectionRefreshInterval() * 1000) +
            (m_refreshTimeGenerator.nextInt(ResourceManager.getMaxConnectionRefreshInterval() * 1000 -
                                            ResourceManager.getMinConnectionRefreshInterval() * 1000));
        }
        else 
        {
            // Doubling min for the first pick spreads the first recycle over a wider window.
            m_refreshInt =
            (ResourceManager.getMinConnectionRefreshInterval() * 1000) +
            (m_refreshTimeGenerator.nextInt(ResourceManager.getMinConnectionRefreshInterval() * 1000));
            // Later calls use the min to max range.
            m_connectionRefreshed = true;
        }
        
        if(s_log.isInfoEnabled())
        {
        	s_log.info("connection refresh time set to " + m_refreshInt + " ms.");
        }
    }
    
    /**
     * Drops the cached connection, statement and descriptor so the next getConnection starts
     * fresh. A hard reset closes the connection with INVALID_CONNECTION; a soft reset closes it
     * through JDBCUtil. The session action is cleared first whenever a connection exists.
     */
    void resetConnection(boolean hardReset)
    {
        try
        {
            if (s_log.isInfoEnabled()) s_log.info("Resetting connection");
            if(m_conn != null)
            {
    			// clearDBMSApplication gets the connection through getConnection, which returns
    			// the non-null m_conn here.
    			clearDBMSApplication();
            }
        }
        catch(SQLException sqle)
        {
            s_log.warn("SQLException caught while resetting connection " +
                       sqle.getMessage());
        }
        finally
        {
            if (hardReset)
            {
            if (s_log.isDebugEnabled()) 
            	s_log.debug("Closing connection with INVALID_CONNECTION status for extended sql trace");
               	try {
						JDBCUtil.close(m_stmt);
						m_stmt = null;
						// The descriptor was created against the connection being dropped, so it
						// must not outlive it.
						m_desc = null;
						if (m_conn != null)
						{
							((OracleConnection) m_conn).close(OracleConnection.INVALID_CONNECTION);
						}
						
					} catch (SQLException e) {
	                    s_log.warn("SQLException caught while resetting connection", e);
					}
            }
            else
            {        
                JDBCUtil.close(m_conn, m_stmt);
                m_stmt = null;
                m_desc = null;
            }
        }
        // Runs after either branch, even if the close failed, so the next cycle always reconnects.
        m_conn = null;
    }
    
    /**
     * Sets only the action field of the session end-to-end metrics to the given string; the other
     * three entries are left unchanged.
     */
    private void setDBMSApplication(String actionString) throws SQLException
    {
        // The cast requires getConnection to return an EMConnection.
        EMConnection conn = (EMConnection)getConnection();
        String [] e2eMetrics = {EMConnection.E2E_METRIC_NOCHANGE, actionString, 
        	          EMConnection.E2E_METRIC_NOCHANGE, EMConnection.E2E_METRIC_NOCHANGE};  
        conn.setE2EMetrics(e2eMetrics);
    }
        
    /**
     * Sets the action to an empty string and leaves the other metrics unchanged.
     */
    private void clearDBMSApplication() throws SQLException
    {
        EMConnection conn = (EMConnection)getConnection();
        /* clear agg metrics */
        conn.setE2EMetrics(E2E_METRICS_CLEAR);
    }
    
    //if on, turn on extended sql tracing, if off turn off
    private void extendedSQLTrace(boolean on) throws SQLException
    {
        // start/re-start extended SQL trace if necessary
        if (on && m_initExtendedSQLTraceON && !m_extendedSQLTraceON) 
        {
            // Requests a trace; m_extendedSQLTraceClosed is true so the start branch below can
            // run.
            m_extendedSQLTraceON      = true;
            // The start branch below runs only while this is true.
            m_extendedSQLTraceClosed = true;
        }
        
        // stop SQL tracing if necessary
        long timeDiff = (System.currentTimeMillis() - m_extendedSQLTraceStartTime)/1000;
        // Start time 0 makes the first check pass at once; afterwards neither starting nor
        // stopping happens until the trace has run for m_initExtendedSQLTraceTime seconds.
        if (m_initExtendedSQLTraceTime > timeDiff) return;
        
        if (on && m_extendedSQLTraceClosed)
        {
            // Trace name built from the hash of the current time string: a hash of -42 gives
            // "P_42", and a hash of 42 gives "P42".
            int i = Long.toString(System.currentTimeMillis()).hashCode();
            String name = "P" + (i < 0 ? "_" + (-i) : (Integer)i);
            ConnectionService.enableSQLTrace(name, getConnection());
            // Starts the minimum-duration timer checked above.
            m_extendedSQLTraceStartTime = System.currentTimeMillis();
            m_extendedSQLTraceClosed = false;
        } 
        else if (!on)
        {
            //reset the connection instead of closing
            m_extendedSQLTraceClosed = true;
            // Ends the trace by discarding the traced connection; if tracing is still configured,
            // the next on-call starts a new trace on a fresh connection.
            resetConnection(true);
            // Tracing stays requested while the config flag is on, so a new trace is started on
            // the next cycle.
            if (!m_initExtendedSQLTraceON)
            {
                m_extendedSQLTraceON      = false;
            }
        }
    }

    /**
     * Decides once whether the repository is clustered by reading the cluster_database parameter.
     * A value of TRUE in any case means RAC. On failure it falls back to non-RAC without calling
     * refreshCheckConnTime, so the initial 900000 ms interval stays until the first recycle.
     */
    private void  checkIfRacRepos ()
    {
        if (m_isReposOnRAC != null) return;
        
        try
        {
            EMConnection conn = (EMConnection) this.getConnection();
            String val = 
                conn.getDatabaseParameter("cluster_database");
            // Any value other than TRUE, including null, counts as non-RAC.
            m_isReposOnRAC = new Boolean("TRUE".equalsIgnoreCase(val));
            
            if (s_log.isInfoEnabled())
            {
               s_log.info("isReposOnRAC=" + m_isReposOnRAC);
            }
            // Sets the first recycle interval now that the RAC flag is known.
            refreshCheckConnTime();
        }
        catch (Exception e)
        {
            s_log.error("Failed to check if its a RAC repository");
            m_isReposOnRAC = new Boolean(false);
        }        
    }

    /**
     * Rereads trace flags, trace duration and the wait interval from configuration, at most once
     * per 60 seconds.
     */
    private void refreshConfigProperties()
    {
        if (System.currentTimeMillis() - m_lastPropsRefreshTime < 
                   DEFAULT_REFRESH_CONFIG_PROPS_INTERVAL)
           return;
        
        ConfigManager conf = ConfigManager.getInstance();
        // The timestamp is not updated in this case, so the read is tried again on the next cycle.
        if (conf == null) return;
        
        m_initExtendedSQLTraceON =
            conf.getBooleanProperty("em.ping.extendedSQLTraceON", Boolean.FALSE);
        m_pingTraceEnabled = 
        		conf.getBooleanProperty("em.ping.extendedTraceON", Boolean.FALSE);
        m_initExtendedSQLTraceTime =
            conf.getIntProperty("em.ping.extendedSQLTraceTime", 60);
        m_waitInterval =
        	conf.getIntProperty(HEARTBEAT_RECORD_INTERVAL_INITPROP,
        			DEFAULT_HB_RECORD_INTERVAL,2,null);        
        
        // Set only after a successful read, which begins the next 60 second window.
        m_lastPropsRefreshTime = System.currentTimeMillis();

        if(s_log.isInfoEnabled())
        	s_log.info("HeartBeat Record Interval: " + m_waitInterval + " seconds, " +
        			"sqltracing enabled: " + m_initExtendedSQLTraceON + ", " +
        			"sql trace time: " + m_initExtendedSQLTraceTime + " seconds");
    }
    
    /**
     * Diagnostics show only the thread name.
     */
    public String getDiagnosticsInfo()
	{
		return m_name;
	}
	
	/**
	 * Releases the cached connection with a soft reset when the work item ends.
	 */
	public void postWork(FutureResult result)
	{
		resetConnection(false);
	}

}
