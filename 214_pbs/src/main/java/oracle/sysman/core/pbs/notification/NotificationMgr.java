/*
 * Runs the notification master: a thread that registers this server with the repository, listens
 * through EM_NOTIF_PKG.QUEUE_READY on a list of queue names headed by an admin queue, and hands
 * each ready delivery queue to a pooled worker running its Delivery. Admin messages add or drop
 * queues, end failover sync, dump diagnostics or run test hooks, while per-type counters park a
 * type's queues for the rest of a minute once its limit is hit. Listening state lives in
 * CommonMaster; s_current_master is the active one and the outer public methods delegate to it. A
 * health callback can demote a hung master and start a failover master that copies its state.
 */
package oracle.sysman.core.pbs.notification;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLTimeoutException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

import javax.servlet.ServletContext;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.RAW;
import oracle.sql.STRUCT;
import oracle.sysman.core.common.activity.ActivityManager;
import oracle.sysman.core.common.notification.AdminMessage;
import oracle.sysman.core.common.notification.NotificationInitializer;
import oracle.sysman.core.common.notification.SNMPv3Agent;
import oracle.sysman.core.common.notification.userMsg.TopicMetadataManager;
import oracle.sysman.core.common.server.Server;
import oracle.sysman.core.common.util.AboutApplicationUtil;
import oracle.sysman.core.common.util.ConsoleUtil;
import oracle.sysman.core.pbs.events.EventCoordinator;
import oracle.sysman.core.pbs.notification.intg.NotificationListener;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.omsproperties.OMSPropertyChangeInstance;
import oracle.sysman.emSDK.svc.Service;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.failover.OMSHeartbeatRecorder;
import oracle.sysman.emdrep.rca.RcaMgr;
import oracle.sysman.util.healthMonitor.HealthMonitor;
import oracle.sysman.util.healthMonitor.TaskCallback;
import oracle.sysman.util.healthMonitor.TaskRegistration;
import oracle.sysman.util.jdbc.EMConnection;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.threadPoolManager.NoAvailabilityException;
import oracle.sysman.util.threadPoolManager.ThreadPoolManager;
import oracle.sysman.util.threadPoolManager.Worker;
import oracle.sysman.util.threadPoolManager.WorkerBusyException;

/**
 * This object is the bootstrap thread (run), the health-monitor callback (pingPastDue) and a
 * service at once; the bootstrap thread becomes the first master by calling runCommon itself.
 */
public class NotificationMgr extends Thread implements TaskCallback, Service
{
	/**
	 * The master that the outer delegating methods and pingPastDue act on. spawnNewMaster and
	 * restartProcessing replace it, so a reference read once can point at a demoted master after a
	 * failover.
	 */
	private static CommonMaster s_current_master = null;
	/**
	 * Set only by synchronous stopCurrentMaster; freedUpMasterAlive reports it until its thread
	 * sets m_threadExited, which makes restartProcessing wait and pingPastDue refuse to fail over.
	 */
	private static CommonMaster s_freed_up_master = null;
	private static final int FIRST_MASTER_THREAD_ID = 1;

	/**
	 * Set by the first run() call; a second run() sees it and returns, and getInstance hands it to
	 * static callers such as updateOmsProperty.
	 */
	private static NotificationMgr m_instance = null;
	/**
	 * Global stop flag that ends every master loop. stopCurrentMaster and
	 * forceExitIfShutdownInProgress set it; only restartProcessing clears it.
	 */
	private static boolean s_bExit = false;
	/**
	 * True once run() has wired up the first master; updateOmsProperty refuses patching-mode
	 * switches before that, and destroy clears it again.
	 */
	private static boolean s_bootstrapCompleted = false;
	/**
	 * Set by destroy so that restartProcessing refuses to start a new master once shutdown has
	 * begun.
	 */
	private static boolean s_stopNotifMgrRestartThread = false;
	/**
	 * Each running CommonMaster mapped to its thread. runCommon adds itself on entry and removes
	 * itself on exit; pingPastDue compares the size with m_max_master_threads and spawnNewMaster
	 * uses it to rename the hung thread.
	 */
	private static HashMap<CommonMaster, Thread> s_masters = new HashMap<CommonMaster, Thread>();
	public static final int DEFAULT_MASTER_ID = 1;
	/**
	 * Incremented by spawnNewMaster and restartProcessing. The new value is sent to the database
	 * registration, an already known Delivery re-announced by admin message 6 records it, and
	 * admin message 14 drops deliveries whose recorded id differs.
	 */
	private static int s_current_master_id = DEFAULT_MASTER_ID;
	private static final String ACTIVE_MASTER_NAME = "NotificationMgrThread";
	private static final String HUNG_MASTER_NAME = "HungNotificationMgrThread";


	private RcaMgr 				   m_rcaMgr = null;
	private ServletContext         m_ctxt = null;
	private ConnectionService	   m_connSrc = null;
	final static Logger            s_log = Logger.getLogger("em.notification.pbs");
	static private String m_newline = System.getProperty("line.separator","\n");
	/**
	 * Server id from the heartbeat recorder; passed to every register, unregister and NZDT-start
	 * call.
	 */
	private long m_omsID = 0;
	private static String m_omsName = "";

	/**
	 * Package calls run by updateOmsProperty when the patching mode switches; only the start call
	 * takes a parameter, m_omsID.
	 */
	private static final String START_NZDT_QUEUE_SQL = "begin em_notif_pkg.start_nzdt_queues(?); end;";
	private static final String STOP_NZDT_QUEUE_SQL = "begin em_notif_pkg.stop_nzdt_queues; end;";

	/**
	 * Health registration that masters ping. It is static so the admin test hook and
	 * spawnNewMaster can swap it for a new one, and healthMonitorUnregister nulls it.
	 */
	private static TaskRegistration m_taskRegistry = null;
    /**
     * True after the admin test hook shrank the ping interval to 30 seconds; spawnNewMaster then
     * restores the normal interval and returns -1.
     */
    private static boolean m_reset_health_monitor_timer = false;
	private int m_health_mgr_timeout;  // milliseconds
	private int m_query_timeout;	// seconds
	private HashMap<String, Delivery> m_dts = new HashMap<String, Delivery>();
	/**
	 * Worker pool for every non-RCA delivery, shared by all masters; run() sizes it from
	 * m_min_threads and m_max_threads.
	 */
	private ThreadPoolManager m_threadPool = null;

	/**
	 * Number of listen snapshots each master keeps in its ring buffer for status dumps.
	 */
	private static final int MAX_QUEUE_HISTORY = 5;

	/**
	 * One snapshot of a listen call: when it began, the timeout used and the listen array at that
	 * moment. updateMasterState writes it and getDeliveryStatus prints it.
	 */
	class DiagState
	{
		private long m_timestamp = 0;
		private int m_qtimeout = 0;
		/**
		 * Holds a reference to the master's array. Later edits do not change it, because
		 * CommonMaster edits the listen list by building a new array rather than writing into the
		 * old one.
		 */
		private String[] m_qnames_for_dq = null;

		private DiagState()
		{
		}

		private String[] getQnamesForDQ()
		{
			return m_qnames_for_dq;
		}

		private void setTimeStamp(long ts)
		{
			m_timestamp = ts;
		}

		private long getTimeStamp()
		{
			return m_timestamp;
		}

		private int getQtimeOut()
		{
			return m_qtimeout;
		}

		private void setQtimeOut(int qt)
		{
			m_qtimeout = qt;
		}
	};

	class DeliveryComparator implements Comparator<Delivery>
	{
		public final int compare(Delivery a, Delivery b)
		{
			// Orders deliveries by when they were assigned to a worker, latest first: if a was
			// assigned earlier than b it returns 1, so a sorts after b. Used to order the status
			// dump.
			return (a.getWhenAssignedToSlave() < b.getWhenAssignedToSlave() ? 1 : (a.getWhenAssignedToSlave() > b.getWhenAssignedToSlave() ? -1 : 0));
		}
	};

	/**
	 * One master's listen list, delivery map, rate-limit counters and diagnostics, plus its listen
	 * loop. spawnNewMaster creates a replacement that copies this state, while the old one is
	 * demoted through setMaster(false) and exits when its blocked call returns.
	 */
	class CommonMaster implements Runnable
	{
		/**
		 * Cleared when this master is demoted. runCommon checks it after each listen and
		 * handleAdminNotification after each dequeue, and a demoted master skips exiting the
		 * Delivery objects it shares with its successor.
		 */
		boolean m_isMaster = true;
		/**
		 * Set only on failover masters; run() copies this master's state before listening.
		 */
		CommonMaster m_abandoned_master = null;
		/**
		 * Admin queue name returned by registration. It sits at index 0 of m_qnames_for_dq and is
		 * compared with QUEUE_READY's result to route admin messages.
		 */
		String m_admin_qname = null;
		private boolean m_isFailoverMaster = false;
		private Connection m_conn = null;
		/**
		 * Array type descriptor for SMP_EMD_STRING_ARRAY. runCommon builds it together with the
		 * statement, and getQueueNamesForDQ needs it to bind the listen list.
		 */
		private ArrayDescriptor m_qnames_desc = null;
		private OracleCallableStatement m_qready_stmt = null;
		private int m_last_error_code = 0;
		private int m_error_count = 0;
		private long m_last_listen_time = 0;
		/**
		 * Start of the current run of listen errors and time of its last summary log. Together
		 * with m_sql_error_msgs (message text to repeat count) they drive the five-minute summary
		 * and the 24-hour restart in runCommon.
		 */
		long m_sql_errors_start_time = 0;
		long m_last_log_time = 0;
		HashMap<String, Integer> m_sql_error_msgs = new HashMap<String, Integer>();
		/**
		 * Ring of MAX_QUEUE_HISTORY DiagState slots; m_delivery_state_next_index is both the slot
		 * to overwrite next and the oldest entry.
		 */
		private ArrayList<DiagState> m_delivery_states = new ArrayList<DiagState>();
		private int m_delivery_state_next_index = 0;
		private long m_last_admin_msg_timestamp = 0;
		private int m_last_admin_msg_type = 0;
		/**
		 * False on a failover master until admin message 14 arrives. While false the master
		 * listens only on the admin queue and runCommon sends no pings; the first master and
		 * restarted masters set it true at once.
		 */
		private boolean m_failover_sync_complete = false;
        /**
         * One-shot listen timeout set by the admin test hook; runCommon uses it for a single
         * listen and then zeroes it.
         */
        int m_test_qtimeout = 0;

		/// state copied to a failover master by cloneMutableState
		private HashMap<String, Delivery> m_dts = new HashMap<String, Delivery>();
        /**
         * The admin queue is always at index 0. m_qnames_lock guards the listen list, the
         * parked list and the rate counters.
         */
        private String [] m_qnames_for_dq = null;
        /**
         * Monitor for every edit of the listen list, the parked list and the rate counters.
         * Methods here call one another while holding it, which Java's reentrant monitors allow.
         */
        private final Object m_qnames_lock = new Object();
		/**
		 * Queues taken out of the listen list because their type hit its per-minute limit;
		 * enableQueueType returns them.
		 */
		private ArrayList<String> m_disabled_queues = new ArrayList<String>();

		// Track frequency of various message types
		private boolean m_bNoMoreEmails = false;
		/**
		 * Per-type flags that are true while the type is over its limit for the current minute.
		 * While a flag is set, checkDeliveryLimit answers true and addQueue parks that type's
		 * queues.
		 */
		private boolean m_bNoMorePagers = false;
		private boolean m_bNoMoreOscmds = false;
		private boolean m_bNoMorePlsql	= false;
		private boolean m_bNoMoreTraps = false;
		private boolean m_bNoMoreJava = false;
		private boolean m_bNoMoreTicket = false;


		/**
		 * Deliveries counted for each type since its window began; checkDeliveryLimit compares
		 * them with the per-minute limits.
		 */
		private int m_nEmails = 0;
		private int m_nPagers = 0;
		private int m_nOscmds = 0;
		private int m_nPlsql = 0;
		private int m_nTraps = 0;
		private int m_nJava = 0;
		private int m_nTicket = 0;


		/**
		 * Start of each type's one-minute window (0 means not started; runCommon seeds it after a
		 * listen) and end of its blocked period (0 means not blocked).
		 */
		private long m_email_limit_start_time = 0;
		private long m_email_limit_end_time = 0;
		private long m_pager_limit_start_time = 0;
		private long m_pager_limit_end_time = 0;
		private long m_oscmd_limit_start_time = 0;
		private long m_oscmd_limit_end_time = 0;
		private long m_plsql_limit_start_time = 0;
		private long m_plsql_limit_end_time = 0;
		private long m_snmp_limit_start_time = 0;
		private long m_snmp_limit_end_time = 0;
		private long m_java_limit_start_time = 0;
		private long m_java_limit_end_time = 0;
		private long m_ticket_limit_start_time = 0;
		private long m_ticket_limit_end_time = 0;
		private boolean m_threadExited = false;

		/// Common Master methods below

		CommonMaster()
		{
			_init();
		}

		private void _init()
		{
			// Fills every ring slot up front so getDeliveryStatus can read all MAX_QUEUE_HISTORY
			// entries before any listen; a zero timestamp prints as Initial State.
			for (int i = 0; i < MAX_QUEUE_HISTORY; i ++)
			{
				DiagState masterState = new DiagState();
				m_delivery_states.add(i, masterState);
			}
		}

		void cloneMutableState(CommonMaster newMaster)
		{
			// Copies this master's state into newMaster while holding this master's lock, so the
			// listen list and counters are read together. The map and parked list are shallow
			// clones and the listen array is a fresh copy, so the two masters edit separate lists
			// while sharing the same Delivery objects.
			synchronized (m_qnames_lock)
			{
				newMaster.m_dts = (HashMap<String, Delivery>)m_dts.clone();
				// Needs a listen list; run() and restartProcessing set one holding the admin queue
				// before any master starts.
				String [] qnames_for_dq = new String[m_qnames_for_dq.length];
				for (int i=0; i<m_qnames_for_dq.length;++i)
				{
					qnames_for_dq[i] = m_qnames_for_dq[i];
				}
				newMaster.m_qnames_for_dq = qnames_for_dq;
				newMaster.m_disabled_queues = (ArrayList<String>)m_disabled_queues.clone();
				
				newMaster.m_bNoMoreEmails = m_bNoMoreEmails;
				newMaster.m_bNoMorePagers = m_bNoMorePagers; 
				newMaster.m_bNoMoreOscmds = m_bNoMoreOscmds;
				newMaster.m_bNoMorePlsql  = m_bNoMorePlsql; 
				newMaster.m_bNoMoreTraps = m_bNoMoreTraps; 
				newMaster.m_bNoMoreJava = m_bNoMoreJava;
				newMaster.m_bNoMoreTicket = m_bNoMoreTicket;
				
				newMaster.m_nEmails = m_nEmails; 
				newMaster.m_nPagers = m_nPagers;
				newMaster.m_nOscmds = m_nOscmds;
				newMaster.m_nPlsql = m_nPlsql;
				newMaster.m_nTraps = m_nTraps; 
				newMaster.m_nJava = m_nJava;
				newMaster.m_nTicket = m_nTicket;

				newMaster.m_email_limit_start_time = m_email_limit_start_time;
				newMaster.m_email_limit_end_time = m_email_limit_end_time;
				newMaster.m_pager_limit_start_time = m_pager_limit_start_time;
				newMaster.m_pager_limit_end_time = m_pager_limit_end_time;
				newMaster.m_oscmd_limit_start_time = m_oscmd_limit_start_time;
				newMaster.m_oscmd_limit_end_time = m_oscmd_limit_end_time; 
				newMaster.m_plsql_limit_start_time = m_plsql_limit_start_time;
				newMaster.m_plsql_limit_end_time = m_plsql_limit_end_time;
				newMaster.m_snmp_limit_start_time = m_snmp_limit_start_time;
				newMaster.m_snmp_limit_end_time = m_snmp_limit_end_time;
				newMaster.m_java_limit_start_time = m_java_limit_start_time;
				newMaster.m_java_limit_end_time = m_java_limit_end_time;
				newMaster.m_ticket_limit_start_time = m_ticket_limit_start_time;
				newMaster.m_ticket_limit_end_time = m_ticket_limit_end_time;
			}
		}

		void setAbandonedMaster(CommonMaster abandoned_master)
		{
			m_abandoned_master = abandoned_master;
		}

		boolean isMaster()
		{
			return m_isMaster;
		}

		void setMaster(boolean isMaster)
		{
			m_isMaster = isMaster;
		}

		boolean hasThreadExited()
		{
			return m_threadExited;
		}

		void setFailoverSyncComplete(boolean failover_sync_complete)
		{
			m_failover_sync_complete = failover_sync_complete;
		}

		boolean getFailoverSyncComplete()
		{
			return (m_failover_sync_complete);
		}

		void setAdminQname(String admin_qname)
		{
			m_admin_qname = admin_qname;
		}

		void setFailoverMaster(boolean isFailoverMaster)
		{
			m_isFailoverMaster = isFailoverMaster;
			if (s_log.isFineEnabled())
			{
				s_log.fine("isFailoverMaster set to " + m_isFailoverMaster);
			}
		}

		void releaseQueues()
		{
			// Exits every Delivery of this master; stopCurrentMaster calls it before the master
			// loop itself notices s_bExit.
			for (Delivery deliveryQueue : m_dts.values())
			{
				deliveryQueue.exit();		
			}
		}

		void setConnection(Connection conn)
		{
			m_conn = conn;
		}

		 public void setQnamesForDQ(String [] qnames_for_dq)
		 {
			 m_qnames_for_dq = qnames_for_dq;
		 }

		@Override
		public void run()
		{
			ActivityManager.setActivity("NotificationMgr",new String[]{"NotificationMgr"});
			// A failover master first copies the abandoned master's state, then registers with the
			// database under the new s_current_master_id and puts the admin queue name it gets
			// back into slot 0 of the copied list. Masters from run() and restartProcessing go
			// straight to runCommon.
			if (m_isFailoverMaster)
			{
				s_log.info("Failing over to backup master: " + s_current_master_id, new Object[0]);
				m_abandoned_master.cloneMutableState(this);
				m_taskRegistry.ping();
				// first register as failover master
				s_log.info("Registering Failover Master ...", new Object[0]);
				Connection conn = null;
				String sql = "BEGIN EM_NOTIF_PKG.REGISTER_FAILOVER_MASTER(?, ?, ?); END;";
				OracleCallableStatement stmt = null;
				try
				{
					conn = getConnection();
					stmt = (OracleCallableStatement)conn.prepareCall(sql);
					stmt.setLong(1, m_omsID);
					stmt.setLong(2, s_current_master_id);
					stmt.registerOutParameter(3, OracleTypes.VARCHAR);
					stmt.setQueryTimeout(m_query_timeout);
					stmt.execute();
					m_admin_qname = stmt.getString(3);
					conn.commit(); // force qname commit
					s_log.info("Administrative Queue is " + m_admin_qname, new Object[0]);
					m_qnames_for_dq[0]=m_admin_qname;
					m_taskRegistry.ping();
				}
				catch (final Throwable t)
				{
					closeConnection(conn);
					forceExitIfShutdownInProgress(t);					
					if (!s_bExit)
					{
						final String errMsg = "Failover encountered an unexpected error during initialization: " + t.getMessage();
						s_log.severe(errMsg, t);
						HealthMonitor.restart("NotificationMgr", errMsg);
					}
				}
				finally
				{
					JDBCUtil.close(stmt);
				}
				// runCommon listens on this connection; before this point m_conn is unset on a
				// failover master.
				setConnection(conn);
			}
			runCommon();
		}

		public void runCommon()
		{
			// Listen loop shared by first, failover and restarted masters. Each pass pings the
			// health monitor when due, logs performance every five minutes, rolls rate-limit
			// windows, calls QUEUE_READY on the listen list and routes the ready queue to the
			// admin handler or a worker. It ends when this master is demoted or s_bExit is set,
			// then releases its statement and connection and, if still current, its Delivery
			// objects.
			long lastPing = 0;
			synchronized (s_masters)
			{
				// Registers this thread so pingPastDue can count live masters and spawnNewMaster
				// can rename it if it hangs.
				s_masters.put(this, Thread.currentThread());
			}
			m_taskRegistry.ping();
			lastPing = System.currentTimeMillis();
			OracleCallableStatement qready_stmt = null;
	
			String sql = "BEGIN EM_NOTIF_PKG.QUEUE_READY(?, ?, ?); END;";
			Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
			// Listen timeout in seconds handed to QUEUE_READY; m_qtimeout defaults to 30.
			int qtimeout = m_qtimeout;
			long ct = 0;
			long elapsedTimeMillis=0;  //helps to limit the sync deadlock to the timeout of the health monitor
			long lastPerformanceLog = 0;
			boolean packageInvalidErrorOccurred = false;
	
			while (m_isMaster && !s_bExit)
			{
				ActivityManager.onActivityStart();
				try
				{
					ct = System.currentTimeMillis();
					elapsedTimeMillis=ct-lastPing;
					// Pings once at least half the health timeout has passed since the last ping;
					// with the default 600000 ms timeout that is every 300000 ms or more. No ping
					// is sent before failover sync completes, so a stuck failover master is left
					// to pingPastDue, which then restarts instead of failing over.
					if( m_failover_sync_complete && (elapsedTimeMillis>= m_health_mgr_timeout/2))// if elapsed time is greater than half of max ping time then ping
					{
						m_taskRegistry.ping();
						lastPing = ct;
					}
	
					// Log perf data every 5 minutes.
					if ((ct-lastPerformanceLog) >= 5 * 60 * 1000)
					{
						logPerformance();
						lastPerformanceLog = ct;
					}
					// Runs before the listen list is read, so a type whose blocked minute has
					// ended is listened on in this same pass.
					resetDeliveryLimits();
					// The statement and descriptor are built lazily and rebuilt whenever an error
					// branch nulls them, so each new connection gets a matching statement.
					if (qready_stmt == null)
					{
						qready_stmt = (OracleCallableStatement)m_conn.prepareCall(sql);
						m_qnames_desc = ArrayDescriptor.createDescriptor("SMP_EMD_STRING_ARRAY", m_conn);
						qready_stmt.registerOutParameter(3, OracleTypes.VARCHAR);
					}
					//Use the normal timeout when every registered queue is being listened on,
					//otherwise only wait for the burst timeout.
					ARRAY qnames = getQueueNamesForDQ();
					// Example: with 4 Delivery objects all listened on, the array holds 5 names
					// and the 30-second timeout applies; with one out at a worker it holds 4 and
					// the 1-second burst timeout applies. A failover master before sync lists only
					// the admin queue, so it uses the burst timeout whenever it has deliveries.
					if (qnames.length()== m_dts.size()+1)//Note: +1 because we always add the admin queue during the registration/failover process)
					{
						qtimeout = m_qtimeout;
					}
					else
					{	//not all queues are in the listen list
						qtimeout = m_burst_qtimeout;
					}
				    // The test value overrides this one listen only and is cleared straight away.
				    if (m_test_qtimeout != 0){
				        qtimeout = m_test_qtimeout;
				        m_test_qtimeout = 0;
				    }

					qready_stmt.setARRAY(1, qnames);
					qready_stmt.setInt(2, qtimeout);
	
					// Snapshots the listen array and timeout before the blocking call, so a status
					// dump taken during a hang shows what the master was waiting on.
					updateMasterState(qtimeout);
					// m_query_timeout, 200 seconds with the defaults, caps the call on the JDBC
					// side; when it expires a SQLTimeoutException reaches the generic error
					// branch.
					qready_stmt.setQueryTimeout(m_query_timeout);
					qready_stmt.execute();
					m_last_listen_time = System.currentTimeMillis();
					// A listen that returns normally ends any run of errors, so the next error
					// starts a new 24-hour window.
					if (m_sql_error_msgs.size() != 0)
					{
						m_sql_error_msgs.clear();
					}

					if (!m_isMaster)
					{
						// no longer the master, leave the loop
						continue;
					}

					ct = System.currentTimeMillis();
					// Each type's one-minute window begins at the first listen that returns after
					// resetDeliveryLimits has set its start time back to 0.
					if (m_email_limit_start_time == 0)
					{
						m_email_limit_start_time = ct;
					}
					if (m_oscmd_limit_start_time == 0)
					{
						m_oscmd_limit_start_time = ct;
					}
					if (m_plsql_limit_start_time == 0)
					{
						m_plsql_limit_start_time = ct;
					}
					if (m_java_limit_start_time == 0)
					{
						m_java_limit_start_time = ct;
					}
					if (m_ticket_limit_start_time == 0)
					{
						m_ticket_limit_start_time = ct;
					}
					if (m_snmp_limit_start_time == 0)
					{
						m_snmp_limit_start_time = ct;
					}

					// QUEUE_READY returns the name of the queue holding a message; comparing it
					// with the admin queue name picks the handler.
					final String qname = qready_stmt.getString(3);
					if (qname.compareTo(m_admin_qname) == 0)
					{
						handleAdminNotification(m_conn);
					}
					else
					{
						dispatchNotification(qname);
					}			
				}			
				catch (SQLException e)
				{
					// Rebuilds the listen list as the admin queue followed by every key of m_dts.
					if (e.getErrorCode() == DUPLICATE_AGENT)
					{
						s_log.warning("Unexpected error: DUPLICATE_AGENT", e);
						resyncListenList();
					}
					// ORA-04061 / ORA-04068: package state discarded or invalidated
					else if (e.getErrorCode() == 4061 || e.getErrorCode() == 4068)
					{
						// On the first occurrence the statement and connection are dropped and the
						// loop retries on a new connection. A second occurrence before any
						// LISTEN_TIMEOUT has cleared the flag requests a server restart, unless
						// shutdown is under way.
						JDBCUtil.close(qready_stmt);
						qready_stmt = null;
						closeConnection(m_conn);
						if (packageInvalidErrorOccurred)
						{
							forceExitIfShutdownInProgress(e);
							if (!s_bExit)
							{
								s_log.severe("Bouncing OMS on getting ORA-04061 / ORA-04068 error", e);
								HealthMonitor.restart("OMS Notification Manager", "Existing state of packages has been discarded / invalidated. Bouncing OMS" + m_newline + getDeliveryStatus());
							}
							// No more recovery attempts after the first one 
							// will not recover unless issue is addressed
							continue;
						}
						packageInvalidErrorOccurred = true;
						m_conn = getConnection();
						if (s_log.isFinestEnabled())
						{
							s_log.finest("Encountered package invalid error. Try recovering over a new connection.");
						}
					}
					else if (e.getErrorCode() == LISTEN_TIMEOUT)
					{
						// LISTEN_TIMEOUT is what a listen with no message produces. It arrives as
						// an exception, so it does not clear m_sql_error_msgs, but it does mark
						// recovery from an earlier package-invalid error.
						if (packageInvalidErrorOccurred)
						{
							packageInvalidErrorOccurred = false;
							if (s_log.isFinestEnabled())
							{
								s_log.finest("Recovered from package invalid error");
							}
						}
						if (s_log.isFinestEnabled())
						{
							s_log.finest("queue_ready returned with to=" + qtimeout);
						}
					}
					else
					{
						// Any other error is counted by message text. A summary is logged once
						// five minutes have passed since the last one, a restart is requested
						// after 24 hours of errors, and then the loop reconnects and waits 5
						// seconds. Example: errors from time t that repeat every few seconds log
						// summaries near t+5 min and t+10 min, and ask for a restart at t+24 h.
						e.getErrorCode();
						final String sqlerrm = e.getMessage();
						if (s_log.isFinestEnabled())
						{
							s_log.finest("Encountered exception: " + sqlerrm, e);
						}
						if (e instanceof SQLTimeoutException)
						{
							final String message = "QUEUE_READY execution timed out after " + m_query_timeout +  " seconds. Will retry";
							s_log.warning(message, new Object[0]);
						}
						
						JDBCUtil.close(qready_stmt);
						qready_stmt = null;
						// Keep track of first error occurance and time when it occurs.
						if (m_sql_error_msgs.size() == 0)
						{
							// The first error of a run starts both the 24-hour clock and the
							// summary clock.
							m_sql_errors_start_time = System.currentTimeMillis();
							m_last_log_time = m_sql_errors_start_time;
						}

						Integer repeatCount = m_sql_error_msgs.get(sqlerrm);
						if (repeatCount == null)
						{
							repeatCount = 1;
						}
						else
						{
							repeatCount = repeatCount + 1;
						}
						m_sql_error_msgs.put(sqlerrm, repeatCount);

						final long currentTime = System.currentTimeMillis();
						
						if ((currentTime - m_last_log_time) >= 5 * 60 * 1000)
						{
							final String errorMsg = NotificationMgr.buildErrorMessage(m_sql_errors_start_time, m_sql_error_msgs);
							s_log.severe(errorMsg, e);
							m_last_log_time = System.currentTimeMillis();
						}
						// If sql errors occurred for over 24 hours, bounce the oms.
						forceExitIfShutdownInProgress(e);
						if (!s_bExit && (currentTime - m_sql_errors_start_time) >= 24 * 60 * 60 * 1000)
						{
							final String errorMsg = NotificationMgr.buildErrorMessage(m_sql_errors_start_time, m_sql_error_msgs);
							HealthMonitor.restart("Restarting OMS", errorMsg);
						}
						closeConnection(m_conn);
						// getConnection blocks, retrying every 5 seconds, until it gets a
						// connection or s_bExit is set.
						m_conn = getConnection();
						try
						{
							Thread.sleep(5000);
						}
						catch (InterruptedException e2)
						{
							// Interruption in sleep is appropriate here.
						}
					}
				}
				catch (OutOfMemoryError e)
				{
					// Out of memory closes the connection and asks the health monitor for its
					// out-of-memory restart unless shutdown is under way.
					closeConnection(m_conn);
					forceExitIfShutdownInProgress(e);
					if (!s_bExit)
					{
						HealthMonitor.restartOnOutOfMemory("NotificationMgr");
					}
				}
				catch (Throwable e)
				{
					// Any other throwable rolls back the open transaction, then logs and pauses 5
					// seconds before the next pass; during shutdown it only sets s_bExit, so the
					// loop ends.
					JDBCUtil.forceTransactionRollback(m_conn);
					forceExitIfShutdownInProgress(e);
					if (!s_bExit)
					{
						s_log.severe("Exception processing notifications:" + e.getMessage(), e);
						try
						{
							Thread.sleep(5000);
						}
						catch (InterruptedException e2)
						{
							// Interruption in sleep is appropriate here.
						}
					}
				}
				finally
				{
					ActivityManager.onActivityEnd();
				}
			} // end master while loop

			synchronized (s_masters)
			{
				// After this, pingPastDue no longer counts this master.
				s_masters.remove(this);
			}
			// Only a master that is still current and is stopping removes the health task; a
			// demoted master leaves it to its successor.
			if (m_isMaster && s_bExit)
			{
				// no need to ping
				healthMonitorUnregister();
			}

			if (qready_stmt != null)
			{
				JDBCUtil.close(qready_stmt);			
			}
			closeConnection(m_conn);

			// free up all delivery threads when the current master exits
			if (m_isMaster && m_dts != null)
			{
				Collection c = m_dts.values();
				Iterator i = c.iterator();
				while (i.hasNext())
				{
					Delivery dt = (Delivery)i.next();
					dt.exit();
				}
			}
	
			if (m_isMaster)
			{
				s_log.info("Current notification master thread is exiting", new Object[0]);
			}
			else
			{
				s_log.info("Abandoned notification master is exiting: admin_queue: " + m_admin_qname + " abandoned-thread-name: " + Thread.currentThread().getName(), new Object[0]);
			}
			// Read by freedUpMasterAlive; restartProcessing waits for it before starting a new
			// master.
			m_threadExited = true;
		}
	
		public void resetDeliveryLimits()
		{
			// For each type this either ends a blocked period whose end time has passed, clearing
			// the counters and returning the parked queues, or, when the type is not blocked,
			// restarts the counting window once 60 seconds have passed since it began. Example: an
			// email window started at t with 300 sent and no block; at t+61 s the count drops to 0
			// and the start returns to 0 until runCommon seeds it again.
			long now = System.currentTimeMillis();

			synchronized(m_qnames_lock)
			{
				// Email

				if ((m_email_limit_end_time != 0) && ((m_email_limit_end_time) < now))
				{
					m_bNoMoreEmails = false;
					m_nEmails = 0;
					m_email_limit_start_time = 0;
					m_email_limit_end_time = 0;
					enableQueueType(EMAIL_QUEUE);
				}
				else if ((m_email_limit_start_time != 0) && ((m_email_limit_start_time + 60000) < now))
				{
					m_bNoMoreEmails = false;
					m_nEmails = 0;
					m_email_limit_start_time = 0;
					m_email_limit_end_time = 0;
				}

				// OSCMD 

				if ((m_oscmd_limit_end_time != 0) &&
						((m_oscmd_limit_end_time) < now))
				{
					m_bNoMoreOscmds = false;
					m_nOscmds = 0;
					m_oscmd_limit_start_time = 0;
					m_oscmd_limit_end_time = 0;
					enableQueueType(OSCMD_QUEUE);
				}
				else if ((m_oscmd_limit_start_time != 0) && ((m_oscmd_limit_start_time + 60000) < now))
				{
					m_bNoMoreOscmds = false;
					m_nOscmds = 0;
					m_oscmd_limit_start_time = 0;
					m_oscmd_limit_end_time = 0;
				}

				// PLSQL 

				if ((m_plsql_limit_end_time != 0) &&
						((m_plsql_limit_end_time) < now))
				{
					m_bNoMorePlsql = false;
					m_nPlsql = 0;
					m_plsql_limit_start_time = 0;
					m_plsql_limit_end_time = 0;
					enableQueueType(PLSQL_QUEUE);
				}
				else if ((m_plsql_limit_start_time != 0) &&
						((m_plsql_limit_start_time + 60000) < now))
				{
					m_bNoMorePlsql = false;
					m_nPlsql = 0;
					m_plsql_limit_start_time = 0;
					m_plsql_limit_end_time = 0;
				}

				// Java 

				if ((m_java_limit_end_time != 0) &&
						((m_java_limit_end_time) < now))
				{
					m_bNoMoreJava = false;
					m_nJava = 0;
					m_java_limit_start_time = 0;
					m_java_limit_end_time = 0;
					enableQueueType(JAVA_QUEUE);
				}
				else if ((m_java_limit_start_time != 0) &&
						((m_java_limit_start_time + 60000) < now))
				{
					m_bNoMoreJava = false;
					m_nJava = 0;
					m_java_limit_start_time = 0;
					m_java_limit_end_time = 0;
				}

				// Ticket 

				if ((m_ticket_limit_end_time != 0) &&
						((m_ticket_limit_end_time) < now))
				{
					m_bNoMoreTicket = false;
					m_nTicket = 0;
					m_ticket_limit_start_time = 0;
					m_ticket_limit_end_time = 0;
					enableQueueType(TICKET_QUEUE);
				}
				else if ((m_ticket_limit_start_time != 0) &&
						((m_ticket_limit_start_time + 60000) < now))
				{
					m_bNoMoreTicket = false;
					m_nTicket = 0;
					m_ticket_limit_start_time = 0;
					m_ticket_limit_end_time = 0;
				}

				// SNMP 

				if ((m_snmp_limit_end_time != 0) && ((m_snmp_limit_end_time) < now))
				{
					m_bNoMoreTraps = false;
					m_nTraps = 0;
					m_snmp_limit_start_time = 0;
					m_snmp_limit_end_time = 0;
					enableQueueType(SNMP_QUEUE);
				}
				else if ((m_snmp_limit_start_time != 0) && ((m_snmp_limit_start_time + 60000) < now))
				{
					m_bNoMoreTraps = false;
					m_nTraps = 0;
					m_snmp_limit_start_time = 0;
					m_snmp_limit_end_time = 0;
				}
			}
		}
	
		///
		/// Sync with updates to m_qnames_for_dq
		/// 
		public ARRAY getQueueNamesForDQ() throws SQLException
		{
	        synchronized (m_qnames_lock)
	        {
	    	    ARRAY qnames = null;
				// Until failover sync completes only the admin queue is returned, which keeps a
				// failover master off delivery queues until admin message 14 arrives.
				if (m_failover_sync_complete)
				{
					qnames = new ARRAY(m_qnames_desc, m_conn, m_qnames_for_dq);
				}
				else
				{
					qnames = new ARRAY(m_qnames_desc, m_conn, new String[] {m_admin_qname});
				}
	    	    return qnames;
	        }
		}

		public void resyncListenList()
		{
			// Rebuilds the listen list as the admin queue followed by every delivery queue in map
			// order. This also brings back queues that were out at a worker or parked by a rate
			// limit. A null map leaves only the admin queue.
			synchronized (m_qnames_lock)
			{
				if (m_dts != null)
				{
					Set keys = m_dts.keySet();
					int len = keys.size();
					String newList[] = new String[len + 1];
					newList[0] = m_admin_qname;
					int j = 1;
					Iterator i = keys.iterator();
					while (i.hasNext())
					{
						newList[j++] = (String)i.next();
					}
					m_qnames_for_dq = newList;
				}
				else
				{
					m_qnames_for_dq = new String[1];
					m_qnames_for_dq[0] = m_admin_qname;
				}
			}
		}
		
		public void addQueue(String qname)
		{
			// Names not in m_dts are ignored, and this check runs before the lock is taken. Admin
			// message 6 therefore puts a new queue in the map before calling addQueue. A queue
			// whose type is over its limit is parked with state 3 instead, a name already listed
			// is not added twice, and any other name is appended at the end.
			if (!m_dts.containsKey(qname))
			{
				return;
			}
			
			synchronized (m_qnames_lock)
			{
				if ((m_bNoMoreEmails && isEmailQueue(qname)) ||
					(m_bNoMoreOscmds && isOscmdQueue(qname)) ||
					(m_bNoMorePlsql && isPlsqlQueue(qname)) ||
					(m_bNoMoreTraps && isSnmpQueue(qname)) ||
					(m_bNoMoreJava && isJavaQueue(qname)) ||
					(m_bNoMoreTicket && isTicketQueue(qname)))
				{
					// do not attempt to add to dequeue list
					// since the message rate for the current
					// minute has been exceeded. leave in
					// disabled queue list, 
					// mark delivery thread as disabled
					Delivery dt = m_dts.get(qname);
					dt.setCurrentState(3);
					m_disabled_queues.add(qname);
					return;
				}

				int len = m_qnames_for_dq.length;
				for (int i = 0; i < len; i ++)
				{
					if (m_qnames_for_dq[i].equals(qname))
					{
						return;
					}
				}
				String [] newlist = new String[len+1];
				for (int i = 0; i < len; i ++)
				{
					newlist[i] = m_qnames_for_dq[i];
				}
				newlist[len]=qname;
				m_qnames_for_dq = newlist;
			}
		}

		public void removeQueue(String qname, boolean bReorder)
		{
			// Removes qname from the listen list and leaves it unchanged for an unknown name. With
			// bReorder the entry at index 1 moves to the end. Example: [ADMIN, A, B, C] minus B
			// gives [ADMIN, C, A], and minus A gives [ADMIN, B, C]. Without bReorder the remaining
			// order is kept.
			synchronized (m_qnames_lock)
			{
				final int len = m_qnames_for_dq.length;
				int pos = -1;

				for (int i = 0;i < len; i ++)
				{
					if (qname.compareTo(m_qnames_for_dq[i]) == 0)
					{
						pos = i;
						break;
					}
				}
				if (pos == -1)
				{
					return;  // not found
				}
				final String newlist[] = new String[len-1];
				// keep the queues at the beginning in the same order
				// shift the other queues, start from index 2
				if (bReorder)
				{
					int j = 1;
					for (int i = 2;i < len; i ++)
					{
						if (i != pos)
						{
							newlist[j ++] = m_qnames_for_dq[i];
						}
					}
					if (pos != 1)
					{
						newlist[len-2] = m_qnames_for_dq[1];
					}
					newlist[0]=m_qnames_for_dq[0];
				}
				else
				{
					int j = 0;
					for (int i = 0;i < len; i ++)
					{
						if (i != pos && qname.compareTo(m_qnames_for_dq[i]) != 0)
						{
							newlist[j ++] = m_qnames_for_dq[i];
						}
					}
				}
				m_qnames_for_dq = newlist;
			}
		}
	
		public void disableQueueType(final int qtype)
		{
			// Moves every listened queue of the given type to m_disabled_queues with state 3 and
			// rebuilds the listen list without them. Each name it matches must have a Delivery in
			// m_dts, because the state is set on that Delivery.
			synchronized (m_qnames_lock)
			{
				final ArrayList<String> newList = new ArrayList<String>();
				final int len = m_qnames_for_dq.length;

				for (int i = 0;i < len; i ++)
				{
					if (qtype == EMAIL_QUEUE && isEmailQueue(m_qnames_for_dq[i]) ||
						qtype == OSCMD_QUEUE && isOscmdQueue(m_qnames_for_dq[i]) ||
						qtype == PLSQL_QUEUE && isPlsqlQueue(m_qnames_for_dq[i]) ||
						qtype == SNMP_QUEUE  && isSnmpQueue(m_qnames_for_dq[i])  ||
						qtype == JAVA_QUEUE  && isJavaQueue(m_qnames_for_dq[i]) ||
						qtype == TICKET_QUEUE  && isTicketQueue(m_qnames_for_dq[i]))
					{
						final Delivery dt = m_dts.get(m_qnames_for_dq[i]);
						dt.setCurrentState(3);
						m_disabled_queues.add(m_qnames_for_dq[i]);
					}
					else
					{
						newList.add(m_qnames_for_dq[i]);
					}
				}
				m_qnames_for_dq = newList.toArray(new String[0]);
			}
		}
	
		public void enableQueueType(int qtype)
		{
			// Reverse of disableQueueType. Parked queues of the type get state 1 if still
			// registered and go back through addQueue, which skips names no longer in m_dts;
			// queues of other types stay parked. resetDeliveryLimits clears the type's flag before
			// calling this, since otherwise addQueue would park the queues again.
			synchronized(m_qnames_lock)
			{
				final int len = m_disabled_queues.size();
				final ArrayList<String> newList = new ArrayList<String>();

				for (int i=0; i<len; i++)
				{
					final String qname = m_disabled_queues.get(i);
					if (qtype == EMAIL_QUEUE && isEmailQueue(qname) ||
						qtype == OSCMD_QUEUE && isOscmdQueue(qname) ||
						qtype == PLSQL_QUEUE && isPlsqlQueue(qname) ||
						qtype == SNMP_QUEUE  && isSnmpQueue(qname)  ||
						qtype == JAVA_QUEUE  && isJavaQueue(qname)  ||
						qtype == TICKET_QUEUE  && isTicketQueue(qname)
					   )
					{
						if (m_dts.containsKey(qname))
						{
							final Delivery dt = m_dts.get(qname);
							dt.setCurrentState(1);
						}
						addQueue(qname);
					}
					else
					{
						newList.add(qname);
					}
				}
				
				m_disabled_queues.clear();
				m_disabled_queues = newList;
			}
		}

		public boolean checkDeliveryLimit(String qname)
		{
			// return true if the limit has been reached
			// for this cycle
	
			final long now = (long)System.currentTimeMillis();
			// Counts one delivery for qname's type and reports whether that type must stop for the
			// rest of its minute. The limit applies only while batchSizeRotationRequired is true;
			// otherwise the count grows without blocking until the window rolls. Example: limit
			// 5000 and window start t; the 5000th email at t+40 s blocks email until t+60 s. Names
			// of no known type return false.
			boolean retval = false;

			synchronized(m_qnames_lock)
			{
				if (isEmailQueue(qname))
				{
					if (m_bNoMoreEmails == true)
					{
						// disabled until timer for
						// this message type expires
						retval = true;
					}
					else
					{
						m_nEmails += 1;
						long diff = now - m_email_limit_start_time;
						if (batchSizeRotationRequired() &&
								m_nEmails >= m_emails_per_minute &&
								diff < 60000)
						{
							m_bNoMoreEmails = true;
							disableQueueType(EMAIL_QUEUE);
							// now + (60000 - diff) equals the window start plus 60000, so the
							// block ends exactly when the minute that began at the window start
							// ends.
							m_email_limit_end_time = now + (60000 - diff);
							retval = true;
						}
					}
				}
				else if (isOscmdQueue(qname))
				{								
					if (m_bNoMoreOscmds == true)
					{
						// disabled until timer for
						// this message type expires
						retval = true;
					}
					else
					{
						m_nOscmds += 1;
						long diff = now - m_oscmd_limit_start_time;
						if (batchSizeRotationRequired() &&
								m_nOscmds >= m_oscmds_per_minute &&
								diff <= 60000)
						{
							m_bNoMoreOscmds = true;
							disableQueueType(OSCMD_QUEUE);
							m_oscmd_limit_end_time = now + (60000 - diff);
							retval = true;
						}
					}
				}
				else if (isPlsqlQueue(qname))
				{
					if (m_bNoMorePlsql == true)
					{
						// disabled until timer for
						// this message type expires
						retval = true;
					}
					else
					{
						m_nPlsql += 1;
						long diff = now - m_plsql_limit_start_time;
						if (batchSizeRotationRequired() &&
							m_nPlsql >= m_plsql_per_minute &&
							diff <= 60000)
						{
							m_bNoMorePlsql = true;
							disableQueueType(PLSQL_QUEUE);
							m_plsql_limit_end_time = now + (60000 - diff);
							retval = true;
						}
					}
				}
				else if (isJavaQueue(qname))
				{
					if (m_bNoMoreJava == true)
					{
						// disabled until timer for
						// this message type expires
						retval = true;
					}
					else
					{
						m_nJava += 1;
						long diff = now - m_java_limit_start_time;
						if (batchSizeRotationRequired() &&
							m_nJava >= m_java_per_minute &&
							diff <= 60000)
						{
							m_bNoMoreJava = true;
							disableQueueType(JAVA_QUEUE);
							m_java_limit_end_time = now + (60000 - diff);
							retval = true;
						}
					}
				}
				else if (isTicketQueue(qname))
				{
					if (m_bNoMoreTicket == true)
					{
						// disabled until timer for
						// this message type expires
						retval = true;
					}
					else
					{
						m_nTicket += 1;
						long diff = now - m_ticket_limit_start_time;
						if (batchSizeRotationRequired() &&
							m_nTicket >= m_ticket_per_minute &&
							diff <= 60000)
						{
							m_bNoMoreTicket = true;
							disableQueueType(TICKET_QUEUE);
							m_ticket_limit_end_time = now + (60000 - diff);
							retval = true;
						}
					}
				}
				else if (isSnmpQueue(qname))
				{			
					if (m_bNoMoreTraps == true)
					{
						// disabled until timer for
						// this message type expires
						retval = true;
					}
					else
					{
						m_nTraps += 1;
						long diff = now - m_snmp_limit_start_time;
						if (batchSizeRotationRequired() &&
							m_nTraps >= m_traps_per_minute &&
							diff <= 60000)
						{
							m_bNoMoreTraps = true;
							disableQueueType(SNMP_QUEUE);
							m_snmp_limit_end_time = now + (60000 - diff);
							retval = true;
						}
					}
				}
			}
			return retval;
		}
	
		private void handleAdminNotification(final Connection conn)
		{
			// Dequeues one admin message and acts on its id. Demotion during the dequeue, a null
			// admin message and failures inside a case are logged, not rethrown. The finally block
			// commits on every path except a JDBC timeout, which is rolled back instead.
			final String sql = "BEGIN EM_NOTIF_PKG.DEQUEUE(?, ?, ?, ?, ?, ?); END;";
			OracleCallableStatement stmt = null;
			boolean commit = true;
	
			try
			{
				stmt = (OracleCallableStatement)conn.prepareCall(sql);
				stmt.setString(1, m_admin_qname);
				stmt.setInt(2, m_qtimeout);
				stmt.registerOutParameter(3, OracleTypes.RAW);
				stmt.registerOutParameter(4, OracleTypes.STRUCT, "EM_NOTIF_DELIVERY_PAYLOAD");
				stmt.setInt(5, 1);	// wait for notification
				stmt.registerOutParameter(6, OracleTypes.NUMBER);
				stmt.setQueryTimeout(m_query_timeout);
				stmt.execute();
				// The dequeue can block; if spawnNewMaster demoted this master in the meantime,
				// the message is not acted on.
				if (!m_isMaster)
				{
					throw new Exception("Not Notification master anymore");
				}
				final RAW qid = stmt.getRAW(3);
				final STRUCT n_struct = stmt.getSTRUCT(4);
				final Notification n = new Notification();
				n.init(conn,n_struct,m_admin_qname,qid);
				// Recorded for getDeliveryStatus.
				m_last_admin_msg_timestamp = System.currentTimeMillis();
				m_last_admin_msg_type = n.getNotificationType();
				Delivery dt = null;
	
				AdminMessage adm_msg = n.getAdminMessage();
				if (adm_msg == null)
				{
					throw new Exception("Admin msg is null");
				}
				switch (adm_msg.getAdminMsgID())
				{
					// Stops a delivery queue: its Delivery exits and the name leaves the listen
					// list and the map. Unknown names are ignored.
					case 5:
					{
						String qname = adm_msg.getParam1();
						dt = m_dts.get(qname);
						if (dt != null)
						{
							dt.exit();
							removeQueue(qname, false);
							m_dts.remove(qname);
							s_log.info("Stopped handling notifications for " + qname, new Object[0]);
						}
						break;
					}
					// Starts a delivery queue. Names starting with RCA use the RcaMgr connection
					// pool and all others the shared connection service. The map entry has to
					// exist before addQueue, which ignores unknown names. A queue that is already
					// known only records the current master id, which admin message 14 checks
					// later.
					case 6:
					{
						String qname = adm_msg.getParam1();
						dt = m_dts.get(qname);
						if (dt == null)
						{
							if (isRCAQueue(qname))
							{
								dt = new Delivery(m_ctxt,m_instance,m_rcaMgr.getConnectionPool(),true);  //for rca delivery
							}
							else
							{
								dt = new Delivery(m_ctxt,m_instance,m_connSrc,false);
							}			
							dt.setQueueName(qname);
							m_dts.put(qname, dt);
							addQueue(qname);
							s_log.info("Handling notifications for " + qname, new Object[0]);
						}
						else
						{
							// notification thread may have restarted
							dt.setCurrentMasterId(s_current_master_id);
						}
						break;
					}
					case 12:
						s_log.info("Dump notification delivery status", new Object[0]);
						logDeliveryStatus();
						break;
					// Test hooks: commit first, shrink the health ping interval to 30 seconds, set
					// a one-time listen timeout from param 4, or run one of the named test
					// procedures with param 4 as its sleep time.
					case 13:
						// only used during test
						if ("COMMIT_FIRST_AND_RUN_PLSQL_PROCEDURE".equals(adm_msg.getParam1()))
						{
							// for testing and verification purpose, start over
							conn.commit();
						}
						if ("HANG_TEST_MESSAGE".equals(adm_msg.getParam3()))
						{
							// for testing and verification purpose,
							// reduce the health manager timeout
							if (s_log.isFinestEnabled())
							{
								s_log.finest("RUN_TEST_CODE: " + m_admin_qname + ": HANG_TEST_MESSAGE: " +
										"Reducing the ping interval to 30 seconds");
							}
							HealthMonitor.deregisterTask(m_taskRegistry);
							m_taskRegistry = HealthMonitor.registerTask(30, true, m_instance);
							m_taskRegistry.ping();
							m_reset_health_monitor_timer = true;
						}
						if ("SIMULATE_HANG_OVER_AQ_LISTEN".equals(adm_msg.getParam1()))
						{
							// use the given listen timeout for the next listen only
							m_test_qtimeout = new Integer(adm_msg.getParam4());
							if (s_log.isFinestEnabled())
							{
								s_log.finest("RUN_TEST_CODE: " + m_admin_qname + ": " +
										"SIMULATE_HANG_OVER_AQ_LISTEN: change DBMS_AQ.LISTEN() timeout to " + m_test_qtimeout);
							}
						}
						else 
						{
							if ("DONT_COMMIT_AND_RUN_PLSQL_PROCEDURE".equals(adm_msg.getParam1()))
							{
								runTestPLSQL(conn, adm_msg.getParam2(), new Integer(adm_msg.getParam4()), 1);
							}
							else
							{
								runTestPLSQL(conn, adm_msg.getParam2(), new Integer(adm_msg.getParam4()), 0);
							}
						}
						break;
					// Ends failover sync. Each Delivery whose recorded master id differs from
					// s_current_master_id exits and is removed from the listen list, the parked
					// list and the map; the iterator's own remove lets the map be edited while it
					// is walked. Setting the flag afterwards lets getQueueNamesForDQ return the
					// full list and lets runCommon resume pinging.
					case 14:
						s_log.info("Received FAILOVER_SYNC_COMPLETE", new Object[0]);
						if (m_dts == null || m_dts.keySet() == null)
						{
							// nobody home ... just leave it at this
						}
						else
						{
							// delete notification threads
							// that are not registered with
							// new notification master
							final Iterator iter = m_dts.keySet().iterator();
							while (iter.hasNext())
							{
								final String qname = (String)iter.next();
								dt = m_dts.get(qname);
								if (dt.getCurrentMasterId() != s_current_master_id)
								{
									s_log.info("Stopped handling notifications for " + qname, new Object[0]);
									dt.exit();
									removeQueue(qname, false);
									if (m_disabled_queues.size() > 0)
									{
										for (int i = 0; i < m_disabled_queues.size(); i ++)
										{
											if (qname.equals(m_disabled_queues.get(i)))
											{
												m_disabled_queues.remove(i);
											}
										}
									}
									iter.remove();
								}
							}
						}
						setFailoverSyncComplete(true);
						if (s_log.isFinestEnabled())
						{
							s_log.finest("Completed processing of FAILOVER_SYNC_COMPLETE");
						}
						break;
					// Reloads the SNMPv3 settings; the extra queue registration runs only when
					// SNMPv3 changes from disabled to enabled.
					case 17:
						s_log.info("Start handling REFRESH_SNMPV3_PARAMS signal", new Object[0]);
						final boolean isEnabledBefore = SNMPv3Agent.isEnabled();
						SNMPv3Agent.loadEngineParams(conn);
						if (SNMPv3Agent.isEnabled() && !isEnabledBefore)
						{
							s_log.info("Registering for SNMP V3 Queues ...", new Object[0]);
							final String sql2 = "BEGIN EM_NOTIF_PKG.REGISTER_SNMPV3_ZDT_QUEUES(?,?,?); END;";
							OracleCallableStatement stmt2 = null;
							try
							{
								stmt2 = (OracleCallableStatement)conn.prepareCall(sql2);
								stmt2.setLong(1, m_omsID);
								stmt2.setString(2, m_admin_qname);
								stmt2.setInt(3, isWindowsOS());
								stmt2.setQueryTimeout(m_query_timeout);
								stmt2.execute();
								conn.commit();
								s_log.info("Done registering for SNMP V3 Queues ...", new Object[0]);
							}
							finally
							{
								JDBCUtil.close(stmt2);
							}
						}
						s_log.info("Done handling REFRESH_SNMPV3_PARAMS signal", new Object[0]);
						break;
					case 19:
						s_log.info("Start handling TEST_SNMPV3_DEVICE signal", new Object[0]);
						// Param 1 is the device id and param 2 a hex string made into a RAW GUID.
						// A non-numeric id throws NumberFormatException, which the
						// IllegalArgumentException handler below logs.
						final int deviceID = Integer.valueOf(adm_msg.getParam1());
						final RAW pbsTargetGUID = new RAW(RAW.hexString2Bytes(adm_msg.getParam2()));
						SNMPv3Agent.testDevice(conn, deviceID, pbsTargetGUID);
						s_log.info("Done handling TEST_SNMPV3_DEVICE signal", new Object[0]);
						break;
					default:
						break;
				}
				conn.commit();
			}
			catch (SQLException e)
			{
				// A JDBC timeout rolls back and clears commit, so the finally block does not
				// commit the half-done work; other SQL errors still reach that commit.
				if (e instanceof SQLTimeoutException)
				{
					JDBCUtil.forceTransactionRollback(conn);
					commit = false;
					final String message = "handleAdminNotification query execution timed out after " + m_query_timeout
							+ " seconds. Will retry";
					s_log.warning(message, new Object[0]);
				}
				forceExitIfShutdownInProgress(e);
				if (!s_bExit)
				{
					s_log.severe("Error dequeuing administrative message: " + "m_admin_qname=" + m_admin_qname, e);
				}
				
			}
			catch (IllegalArgumentException e)
			{
				forceExitIfShutdownInProgress(e);
				if (!s_bExit)
				{
					s_log.severe("Error dequeuing administrative message: " + "m_admin_qname=" + m_admin_qname, e);
				}
			}
			catch (Exception e)
			{
				forceExitIfShutdownInProgress(e);
				if (!s_bExit)
				{
					s_log.severe("Error handling administrative message: ", e);
				}
			}
			finally
			{
				if (commit)
				{
					try
					{
						conn.commit();
					}
					catch (Exception e)
					{
					}
				}
				JDBCUtil.close(stmt);
			}
		}
	
		public Delivery getDeliveryObject(String qname)
		{
			// Returns null for a queue name that is not in the map.
			Delivery dt = m_dts.get(qname);
	
			if (s_log.isFinestEnabled())
			{
				s_log.finest("Notification ready on " + qname);
			}
			return dt;
		}
	
		private void dispatchNotification(String qname)
		{
			// Hands a ready queue to a pooled worker, using the RcaMgr pool for names starting
			// with RCA and m_threadPool for the rest. Only after a worker is obtained does the
			// Delivery get state 2 and the queue leave the listen list, with the rest rotated, so
			// the master stops listening on it while a worker holds it. If no worker is free or
			// the worker is busy, the queue stays listed and is picked again on a later listen.
			Delivery dt = getDeliveryObject(qname);
			Worker wt = null;
			ThreadPoolManager threadPool = null;
	
			// dispatch notification to a notification delivery thread
			// or RCA slave.
			try
			{			
				if (isRCAQueue(qname))
				{
					threadPool = m_rcaMgr.getThreadPoolManager();
					wt = threadPool.getWorker();
					wt.setThreadName("RCATask-" + qname);
				
				}
				else
				{
					threadPool = m_threadPool;
					wt = threadPool.getWorker();
					wt.setThreadName("DeliveryThread-" + qname);
				}
	
				wt.setActivityType("NotificationMgr");
				wt.setActivityId(new String[]{qname});
				dt.setCurrentState(2);
				removeQueue(qname, true);
				wt.setWork(dt);
			}
			catch (NoAvailabilityException e)
			{
				s_log.warning("No available worker thread to handle notification in Queue: " + qname + ". Pool is set to " + threadPool.getMaxCount() + " max threads.", e);
					// leave the notification in the queue
			}
			catch (WorkerBusyException e)
			{
				// leave the queue in the listen list
				s_log.warning("Worker thread already handling notification: ", e);
			}
		}
	
		private void runTestPLSQL(Connection conn, String procName, int sleep_time, int raise_plsql_exception)
		{
			// Runs one of two named test procedures on the master's connection; any other name is
			// logged and ignored. raise_plsql_exception is 1 for
			// DONT_COMMIT_AND_RUN_PLSQL_PROCEDURE and 0 otherwise, and errors are logged but never
			// rethrown.
			if (s_log.isFinestEnabled())
			{
				s_log.finest("RUN_TEST_CODE: " + m_admin_qname + ": " + procName + ", sleep_time: "+ sleep_time + ", raise_plsql_exception: " + raise_plsql_exception);
			}
			String sql = null;
			OracleCallableStatement stmt = null;
			try
			{
				if (procName.equals("TVNRPN_TEST_HANG"))
				{
					sql = "BEGIN SYSMAN.TVNRPNH_PKG.TVNRPN_TEST_HANG(?,?); END;";
					stmt = (OracleCallableStatement)conn.prepareCall(sql);
					stmt.setInt(1, sleep_time);
					stmt.setInt(2, raise_plsql_exception);
				}
				else if (procName.equals("TVNRPN_GET_QLIST"))
				{
					sql = "BEGIN SYSMAN.TVNRPNH_PKG.TVNRPN_GET_QLIST(?,?,?); END;";
					stmt = (OracleCallableStatement)conn.prepareCall(sql);
					// The queue-list variant sends the sync flag and the listen list without its
					// admin entry, joined with commas.
					StringBuffer sb = new StringBuffer();
					stmt.setString(1, m_admin_qname);
					// read the listen list under its lock so the bound values are consistent
					synchronized (m_qnames_lock)
					{
						stmt.setInt(2, m_failover_sync_complete?1:0);
						if (m_qnames_for_dq != null && m_qnames_for_dq.length > 1)
						{
							sb.append(m_qnames_for_dq[1]);
							if (m_qnames_for_dq.length > 2)
							{
								for (int j = 2; j < m_qnames_for_dq.length; j++)
								{
									sb.append("," + m_qnames_for_dq[j]);
								}	
							}
						}
					}
					stmt.setString(3, sb.toString());
				}
				else 
				{
					s_log.severe("RUN_TEST_CODE: " + m_admin_qname + ": Invalid procedure: " + procName, new Object[0]);
					return;
				}
				stmt.setQueryTimeout(m_query_timeout);
				stmt.execute();
			}
			catch (Exception e)
			{
				s_log.severe("RUN_TEST_CODE: " + m_admin_qname + ": Error executing test PL/SQL procedure " + procName + ": " + e, new Object[0]);
			}
			finally
			{
				JDBCUtil.close(stmt);
	
			}
			if (s_log.isFinestEnabled())
			{
				s_log.finest("RUN_TEST_CODE: " + m_admin_qname + ": runTestPLSQL: " + procName + " done");
			}
		}

		private void logPerformance()
		{
			// Sums each Delivery's counts and times by queue type and writes them with
			// MGMT_LOG.LOG_PERFORMANCE. Every type with deliveries gets one row of handling time
			// in milliseconds and one of OMS time rounded up to seconds; RCA and CA get only the
			// first row. Nothing is written when all counts are zero, and SQL errors are only
			// logged.
			if (m_dts == null)
			{
				return;
			}

			if (!m_isMaster)
			{
				return;
			}

			// Count number of each type of delivery so far, as well 
			// as the total incremental delivery time.
			int numEmails = 0;
			int numOscmds = 0;
			int numPlsql = 0;
			int numJava = 0;
			int numTicket = 0;
			int numTraps = 0;
			int numRCAs  = 0;
			int numCAs = 0;

			long emailDeliveryTime = 0;
			long emailOMSTime = 0;
			long oscmdDeliveryTime = 0;
			long oscmdOMSTime = 0;
			long plsqlDeliveryTime = 0;
			long plsqlOMSTime = 0;
			long javaDeliveryTime = 0;
			long javaOMSTime = 0;
			long ticketDeliveryTime = 0;
			long ticketOMSTime = 0;
			long trapDeliveryTime = 0;
			long trapOMSTime = 0;
			long rcaDeliveryTime = 0;
			long caDeliveryTime = 0;

			ArrayList<Object> stats = new ArrayList<Object>();
			Collection c = m_dts.values();
			Iterator i = c.iterator();
			while (i.hasNext())
			{
				Delivery dt = (Delivery)i.next();
				stats.clear();
				// getDeliveryCount fills the list as [count (Integer), handling time (Long), OMS
				// time (Long)], and the casts below depend on that order.
				dt.getDeliveryCount(stats);
				int numDelivered = (Integer)stats.get(0);
				long totalHandlingTime = (Long)stats.get(1);
				long totalOMSTime = (Long)stats.get(2);

				String qname = dt.getQueueName();
				if (isEmailQueue(qname))
				{
					numEmails += numDelivered;
					emailDeliveryTime += totalHandlingTime;
					emailOMSTime += totalOMSTime;
				}
				else if (isOscmdQueue(qname))
				{
					numOscmds += numDelivered;
					oscmdDeliveryTime += totalHandlingTime;
					oscmdOMSTime += totalOMSTime;
				}
				else if (isPlsqlQueue(qname))
				{
					numPlsql += numDelivered;
					plsqlDeliveryTime += totalHandlingTime;
					plsqlOMSTime += totalOMSTime;
				}
				else if (isJavaQueue(qname))
				{
					numJava += numDelivered;
					javaDeliveryTime += totalHandlingTime;
					javaOMSTime += totalOMSTime;
				}
				else if (isTicketQueue(qname))
				{
					numTicket += numDelivered;
					ticketDeliveryTime += totalHandlingTime;
					ticketOMSTime += totalOMSTime;
				}
				else if (isSnmpQueue(qname))
				{
					numTraps += numDelivered;
					trapDeliveryTime += totalHandlingTime;
					trapOMSTime += totalOMSTime;
				}
				else if (isRCAQueue(qname))
				{
					numRCAs += numDelivered;
					rcaDeliveryTime += totalHandlingTime;	
				}
				else if (isCAQueue(qname))
				{
					numCAs += numDelivered;
					caDeliveryTime += totalHandlingTime;					
				}
			}

			if (numEmails == 0 && numOscmds == 0 && numPlsql == 0 && numTraps == 0 && numRCAs == 0 && numJava == 0 && numTicket == 0 && numCAs == 0)
			{
				return;
			}

			String sql = "BEGIN MGMT_LOG.LOG_PERFORMANCE(?, ?, SYSDATE, ?, ?, ?,NULL,NULL,NULL,?, ?); END;";
			OracleCallableStatement stmt = null;

			try
			{			
				// One statement serves every row: parameters 1, 3, 6 and 7 stay fixed while 2
				// (value), 4 (metric name) and 5 (count) are rebound before each execute.
				stmt = (OracleCallableStatement)m_conn.prepareCall(sql);			
				stmt.setString(1, DELIVERY_MODULE_NAME);
				stmt.setString(3, "Y");
				stmt.setString(6, m_omsName);
				stmt.setInt(7,AboutApplicationUtil.getApplicationTypeInt());
				if (numEmails > 0)
				{
					stmt.setInt(5, numEmails);
					stmt.setLong(2, emailDeliveryTime);
					stmt.setString(4, PERF_EMAIL_DELIVERY);
					stmt.setQueryTimeout(m_query_timeout);
					stmt.execute();
					stmt.setLong(2, getSeconds(emailOMSTime));
					stmt.setString(4, PERF_EMAIL_OMS);
					stmt.setQueryTimeout(m_query_timeout);						
					stmt.execute();
				}
				if (numOscmds > 0)
				{
					stmt.setInt(5, numOscmds);
					stmt.setLong(2, oscmdDeliveryTime);
					stmt.setString(4, PERF_OSCMD_DELIVERY);
					stmt.setQueryTimeout(m_query_timeout);
					stmt.execute();
					stmt.setLong(2, getSeconds(oscmdOMSTime));
					stmt.setString(4, PERF_OSCMD_OMS);
					stmt.setQueryTimeout(m_query_timeout);						
					stmt.execute();
				}
				if (numPlsql > 0)
				{
					stmt.setInt(5, numPlsql);
					stmt.setLong(2, plsqlDeliveryTime);
					stmt.setString(4, PERF_PLSQL_DELIVERY);
					stmt.setQueryTimeout(m_query_timeout);
					stmt.execute();
					stmt.setLong(2, getSeconds(plsqlOMSTime));
					stmt.setString(4, PERF_PLSQL_OMS);
					stmt.setQueryTimeout(m_query_timeout);						
					stmt.execute();
				}
				if (numJava > 0)
				{
					stmt.setInt(5, numJava);
					stmt.setLong(2, javaDeliveryTime);
					stmt.setString(4, PERF_JAVA_DELIVERY);
					stmt.setQueryTimeout(m_query_timeout);
					stmt.execute();
					stmt.setLong(2,getSeconds( javaOMSTime));
					stmt.setString(4, PERF_JAVA_OMS);
					stmt.setQueryTimeout(m_query_timeout);						
					stmt.execute();
				}
				if (numTicket > 0)
				{
					stmt.setInt(5, numTicket);
					stmt.setLong(2, ticketDeliveryTime);
					stmt.setString(4, PERF_TICKET_DELIVERY);
					stmt.setQueryTimeout(m_query_timeout);
					stmt.execute();
					stmt.setLong(2, getSeconds(ticketOMSTime));
					stmt.setString(4, PERF_TICKET_OMS);
					stmt.setQueryTimeout(m_query_timeout);						
					stmt.execute();
				}
				if (numTraps > 0)
				{
					stmt.setInt(5, numTraps);
					stmt.setLong(2, trapDeliveryTime);
					stmt.setString(4, PERF_SNMP_DELIVERY);
					stmt.setQueryTimeout(m_query_timeout);
					stmt.execute();
					stmt.setLong(2, getSeconds(trapOMSTime));
					stmt.setString(4, PERF_SNMP_OMS);
					stmt.setQueryTimeout(m_query_timeout);						
					stmt.execute();
				}
				if (numRCAs > 0)
				{	
					stmt.setLong(2, rcaDeliveryTime);
					RcaMgr mgr = m_rcaMgr;
					stmt.setString(4, "RCA_TASKS");
					stmt.setInt(5, numRCAs);
					stmt.setQueryTimeout(m_query_timeout);
					stmt.execute();
				}
				if (numCAs > 0)
				{	
					stmt.setLong(2, caDeliveryTime);
					stmt.setString(4, PERF_CA_DELIVERY);
					stmt.setInt(5, numCAs);
					stmt.setQueryTimeout(m_query_timeout); 
					stmt.execute();
				}
			}
			catch (SQLException e)
			{
				s_log.warning("Exception while logging perf data ", e);
			}
			finally
			{
				JDBCUtil.close(stmt);
			}
		}

		public boolean batchSizeRotationRequired()
		{
			// determine if the current dequeue batch size 
			// has to be temporarily increased. The batch size
			// must be rotated to accommodate all notification
			// queues.
			synchronized (m_qnames_lock)
			{
				// True when more queues are active than the pool's thread maximum. Example:
				// m_max_threads 24, 30 delivery queues and 2 parked gives 28 > 24, so per-minute
				// limits apply; with 20 active queues they do not.
				if (m_max_threads < (m_dts.size() - m_disabled_queues.size()))
				{
					return true;
				}
				else
				{
					return false;
				}
			}
		}
	
		private void updateMasterState(int qtimeout)
		{
			// Overwrites the oldest ring slot and advances the index modulo MAX_QUEUE_HISTORY;
			// after 7 calls the next slot is 2.
			DiagState ds = m_delivery_states.get(m_delivery_state_next_index);
			ds.setTimeStamp(System.currentTimeMillis());
			ds.setQtimeOut(qtimeout);
			ds.m_qnames_for_dq=m_qnames_for_dq;
			m_delivery_state_next_index = (m_delivery_state_next_index + 1) % MAX_QUEUE_HISTORY;
		}

		private void logDeliveryStatus()
		{
			s_log.info(getDeliveryStatus(), new Object[0]);
		}
	
		public String getDeliveryStatus()
		{
			// Builds a multi-line dump: global master state, the admin queue, the last admin
			// message, the five listen snapshots from oldest to newest, then each Delivery's state
			// with the latest assigned first. Used in logs, in restart messages and for admin
			// message 12.
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
			StringBuffer sb = new StringBuffer();
			sb.append(m_newline+"Current Time=" + new Date(System.currentTimeMillis()).toString());
			sb.append(m_newline+"s_masters.size()=" + s_masters.size());
			sb.append(m_newline+"freedUpMasterAlive=" + freedUpMasterAlive());
			if (s_current_master == null)
			{
				sb.append(m_newline+"s_current_master is null");
			}
			else
			{
				sb.append(m_newline+"s_current_master.failoverSyncComplete=" + s_current_master.getFailoverSyncComplete());
			}
			sb.append(m_newline+"Admin Queue Name=" + m_admin_qname);
			sb.append(m_newline+"Last admin message time=" + sdf.format(new Date(m_last_admin_msg_timestamp)) + ", MsgType=" + m_last_admin_msg_type + m_newline);

			int size = m_delivery_states.size();
			for (int i = 0; i < size; i ++)
			{
				// Starting at the next-write index walks the ring from oldest to newest; with next
				// index 2 the order is slots 2, 3, 4, 0, 1.
				DiagState ds = m_delivery_states.get((m_delivery_state_next_index + i) % MAX_QUEUE_HISTORY);
				long ts = ds.getTimeStamp();
				if (ts == 0)
				{
					sb.append("Initial State, " + ds.getQtimeOut() + ", ");
				}
				else
				{
					sb.append(sdf.format(new Date(ts)) + ", " + ds.getQtimeOut() + ", ");
				}
				final String [] qnames = ds.getQnamesForDQ();
				
				//Startup state?
				if (qnames != null && qnames.length > 1)
				{
					sb.append(qnames[1]);
					// print great than 2
					if (qnames.length > 2)
					{
						for (int j = 2; j < qnames.length; j++)
						{
							sb.append("," + qnames[j]);
						}	
					}
				}
				sb.append(m_newline+m_newline);
			}
			
			if (m_dts != null)
			{
				final ArrayList<Delivery> dtList = new ArrayList<Delivery>(m_dts.values());
				Collections.sort(dtList, new DeliveryComparator());
				final Iterator i = dtList.iterator();
				while (i.hasNext())
				{
					final Delivery dt = (Delivery)i.next();
					sb.append(dt.getQueueState());
				}
			}
			return sb.toString();
		}
	} // end class CommonMaster

	/// Delegates to the current master
	public boolean batchSizeRotationRequired()
	{
		// The outer methods below delegate to whichever master is current when called; they need
		// run() to have created the first master.
		return s_current_master.batchSizeRotationRequired();
	}

	public String getDeliveryStatus()
	{
		return s_current_master.getDeliveryStatus();
	}

	public void addQueue(String qname)
	{
		s_current_master.addQueue(qname);
	}

	public boolean checkDeliveryLimit(String qname)
	{	
		return s_current_master.checkDeliveryLimit(qname);
	}

	public Delivery getDeliveryObject(String qname)
	{	
		return s_current_master.getDeliveryObject(qname);
	}

	public void removeQueue(String qname, boolean bReorder)
	{
		s_current_master.removeQueue(qname,bReorder);
	}

	public int getCurrentMasterId()
	{
		return s_current_master_id;
	}
	//////////////////////////////////////////////////////////////////////////

	private static String buildErrorMessage(long errorStartTime, HashMap<String, Integer> sqlErrorMsgs)
	{
		// Summarises a run of listen errors as whole minutes since it began, followed by each
		// distinct message with its count. Example: a run that began 25.5 minutes ago with two
		// messages seen 300 and 6 times reports 25 minutes, then one sentence per message.
		final long elapsedTime = (System.currentTimeMillis() - errorStartTime) / (1000 * 60);
		final StringBuffer sbuf = new StringBuffer("Sql exceptions continued for " + elapsedTime + " minutes. ");
		
		final Set<String> errorMsgSet = sqlErrorMsgs.keySet();
		if (errorMsgSet != null)
		{
			final Iterator<String> errorMsgIterator = errorMsgSet.iterator();
			while (errorMsgIterator.hasNext())
			{
				final String errorMsg = errorMsgIterator.next();
				final Integer count = sqlErrorMsgs.get(errorMsg);
				sbuf.append("Error message repeated " + count + " times (" + errorMsg + "). ");
			}
		}

		sbuf.append("Check repository database alert log for issues.");
		final String msg = sbuf.toString();
		return msg;
	}

	/**
	 * Maximum number of live masters, current plus abandoned, before pingPastDue stops failing
	 * over and restarts instead.
	 */
	private static int m_max_master_threads = 3;
	private static final int DEFAULT_BURST_QTIMEOUT = 1;
	private static final String BURST_QTIMEOUT_PROP = "oracle.sysman.core.notification.listen_burst_timeout";
	/**
	 * Listen timeout in seconds, used while some registered queue is out of the listen list, so a
	 * queue that comes back is listened on within about a second.
	 */
	private static int m_burst_qtimeout = DEFAULT_BURST_QTIMEOUT;
	private static final int DEFAULT_QTIMEOUT = 30;
	private static final String QTIMEOUT_PROP = "oracle.sysman.core.notification.queue_timeout";
	/**
	 * Normal listen timeout in seconds; it also sets the health timeout to max(600, 2 × this)
	 * seconds.
	 */
	private static int m_qtimeout = DEFAULT_QTIMEOUT;
	private static final int NOTIFICATION_MGR_MIN_TIMEOUT = 600;
	/**
	 * Delivery timeout in seconds for types without their own setting and for names of no known
	 * type.
	 */
	private static final int DEFAULT_DELIVERY_TIMEOUT = 86400;
	private static final String RCA_DELIVERY_TIMEOUT_PROP = "oracle.sysman.core.notification.max_rca_compute_time";
	private static int m_rca_delivery_timeout;
	private static final String SNMP_DELIVERY_TIMEOUT_PROP = "oracle.sysman.core.notification.max_snmp_delivery_time";
	private static int m_snmp_delivery_timeout;
	private static final String PLSQL_DELIVERY_TIMEOUT_PROP = "oracle.sysman.core.notification.max_plsql_delivery_time";
	private static int m_plsql_delivery_timeout;
	private static final String JAVA_DELIVERY_TIMEOUT_PROP = "oracle.sysman.core.notification.max_java_delivery_time";
	private static int m_java_delivery_timeout;
	private static final String TICKET_DELIVERY_TIMEOUT_PROP = "oracle.sysman.core.notification.max_ticket_delivery_time";
	private static int m_ticket_delivery_timeout;
	private static final int DEFAULT_EMAILS_PER_MINUTE = 5000;
	private static final String EMAILS_PER_MINUTE_PROP = "oracle.sysman.core.notification.emails_per_minute";
	/**
	 * Per-minute limits for each type, enforced by checkDeliveryLimit; updateOmsProperty can
	 * change most of them at run time.
	 */
	private static int m_emails_per_minute = DEFAULT_EMAILS_PER_MINUTE;
	private static final int DEFAULT_OSCMDS_PER_MINUTE = 5000;
	private static final String OSCMDS_PER_MINUTE_PROP = "oracle.sysman.core.notification.cmds_per_minute";
	private static int m_oscmds_per_minute = DEFAULT_OSCMDS_PER_MINUTE;
	private static final int DEFAULT_OSCMD_TIMEOUT = 30;   // Seconds
	private static final String OSCMD_TIMEOUT_PROP = "oracle.sysman.core.notification.os_cmd_timeout";
	private static int m_oscmd_timeout = DEFAULT_OSCMD_TIMEOUT;
	private static final int DEFAULT_PLSQL_PER_MINUTE = 5000;
	private static final String PLSQL_PER_MINUTE_PROP = "oracle.sysman.core.notification.plsql_per_minute";
	private static int m_plsql_per_minute = DEFAULT_PLSQL_PER_MINUTE;
	private static final int DEFAULT_JAVA_PER_MINUTE = 1000;
	private static final String JAVA_PER_MINUTE_PROP = "oracle.sysman.core.notification.java_per_minute";
	private static int m_java_per_minute = DEFAULT_JAVA_PER_MINUTE;
	private static final int DEFAULT_TICKET_PER_MINUTE = 1000;
	private static final String TICKET_PER_MINUTE_PROP = "oracle.sysman.core.notification.ticket_per_minute";
	private static int m_ticket_per_minute = DEFAULT_TICKET_PER_MINUTE;
	private static final int DEFAULT_TRAPS_PER_MINUTE = 5000;
	private static final String TRAPS_PER_MINUTE_PROP = "oracle.sysman.core.notification.traps_per_minute";
	private static int m_traps_per_minute = DEFAULT_TRAPS_PER_MINUTE;
	private static final int DEFAULT_OSCMD_MAX_ENV_VAR_LENGTH = 512; // bytes
	private static final String OSCMD_MAX_ENV_VAR_LENGTH_PROP = "oracle.sysman.core.notification.oscmd.max_env_var_length";
	private static int m_oscmd_max_env_var_length = DEFAULT_OSCMD_MAX_ENV_VAR_LENGTH; // bytes
	private static final int DEFAULT_SNMP_MAX_OID_LENGTH = 2560; // bytes
	private static final String SNMP_MAX_OID_LENGTH_PROP = "oracle.sysman.core.notification.snmp.max_oid_length";
	private static int m_snmp_max_oid_length = DEFAULT_SNMP_MAX_OID_LENGTH; // bytes
	private static final int DEFAULT_MIN_THREADS = 6;
	private static final String MIN_THREADS_PROP = "oracle.sysman.core.notification.min_delivery_threads";
	private static int m_min_threads = DEFAULT_MIN_THREADS;
	private static final int DEFAULT_MAX_THREADS = 24;
	private static final String MAX_THREADS_PROP = "oracle.sysman.core.notification.max_delivery_threads";
	/**
	 * Pool maximum, which is also the threshold in batchSizeRotationRequired.
	 */
	private static int m_max_threads = DEFAULT_MAX_THREADS;
	private static final int DEFAULT_DEQUEUE_BATCH_SIZE = 10;
	private static final String DEQUEUE_BATCH_SIZE_PROP = "oracle.sysman.core.notification.dequeue_batch_size";
	private static int m_dequeue_batch_size = DEFAULT_DEQUEUE_BATCH_SIZE;
	private static int m_max_job_output_lines = 2000;
	private static final String EMAIL_CUSTOMIZATION_ENABLED = "oracle.sysman.core.notification.email_customization_enabled";
	private static boolean m_email_customization_enabled = true;
	static final String NOTIF_CONN_SVC_PROP = "oracle.sysman.core.notification.connectDescriptor";	

	private static final String MAX_MASTER_THREADS_PROP = "oracle.sysman.core.notification.max_master_threads";
	private static final int DEFAULT_MAX_MASTER_THREADS = 3; 
	/**
	 * Error codes compared with SQLException.getErrorCode() in the listen loop.
	 */
	private static final int LISTEN_TIMEOUT = 25254;
	private static final int QUEUE_TIMEOUT = 25228;
	private static final int DUPLICATE_AGENT = 25248;
	private static final int NOT_LOGGED_ON = 17430;
	private static final String DELIVERY_MODULE_NAME = "EM_NOTIFY";
	private static final String PERF_EMAIL_DELIVERY = "EMAIL_DELIVERY_MILLIS";
	private static final String PERF_OSCMD_DELIVERY = "OSCMD_DELIVERY_MILLIS";
	private static final String PERF_PLSQL_DELIVERY = "PLSQL_DELIVERY_MILLIS";
	private static final String PERF_JAVA_DELIVERY = "JAVA_DELIVERY_MILLIS";
	private static final String PERF_TICKET_DELIVERY = "TICKET_DELIVERY_MILLIS";
	private static final String PERF_SNMP_DELIVERY = "SNMP_DELIVERY_MILLIS";
	private static final String PERF_CA_DELIVERY = "CA_DELIVERY_MILLIS";
	private static final String PERF_EMAIL_OMS = "EMAIL_OMS_SECONDS";
	private static final String PERF_OSCMD_OMS = "OSCMD_OMS_SECONDS";
	private static final String PERF_PLSQL_OMS = "PLSQL_OMS_SECONDS";
	private static final String PERF_JAVA_OMS  = "JAVA_OMS_SECONDS";
	private static final String PERF_TICKET_OMS  = "TICKET_OMS_SECONDS";
	private static final String PERF_SNMP_OMS  = "SNMP_OMS_SECONDS";
	/**
	 * Type codes passed to disableQueueType and enableQueueType.
	 */
	private static final int EMAIL_QUEUE = 1;
	private static final int OSCMD_QUEUE = 2;
	private static final int PLSQL_QUEUE = 3;
	private static final int SNMP_QUEUE  = 4;
	private static final int JAVA_QUEUE = 5;
	private static final int TICKET_QUEUE = 7;
	/**
	 * Java device listeners by class name; the first registration wins, and unregisterOMS destroys
	 * them all.
	 */
	private static HashMap<String, NotificationListener> m_javaDeviceClasses = new HashMap<String, NotificationListener>();
	///////////////////////////////////////////////////////////////////
	private static final boolean isRCAQueue(String qname)
	{
		// Queue types are told apart only by name prefix. Callers test them in if-else chains, so
		// a name matching none falls to each caller's default: an 86400-second timeout, an
		// IllegalArgumentException in getLocale, no counting in checkDeliveryLimit.
		return qname.startsWith("RCA");
	}

	private static final boolean isCAQueue(String qname)
	{
		return qname.startsWith("CA");
	}

	private static final boolean isEmailQueue(String qname)
	{
		return qname.startsWith("EMAIL");
	}

	private static final boolean isOscmdQueue(String qname)
	{
		return qname.startsWith("OSCMD");
	}

	private static final boolean isPlsqlQueue(String qname)
	{
		return qname.startsWith("PLSQL");
	}

	private static final boolean isSnmpQueue(String qname)
	{
		return qname.startsWith("SNMP");
	}

	private static final boolean isJavaQueue(String qname)
	{
		return qname.startsWith("JAVA");
	}

	private static final boolean isTicketQueue(String qname)
	{
		return qname.startsWith("TICKET");
	}

	private Connection getConnection()
	{
		// Loops until a connection is obtained and returns null only when s_bExit is set. Each
		// pass tries the configured notification connect descriptor if it is non-blank, then the
		// system connection, and tags the result with the NotificationMgr module name. Repeated
		// failures with the same error code are logged once, then as a warning on every 100th
		// attempt, with 5 seconds between attempts.
		int last_error_code = 0;
		int error_count = 0;
		Connection conn = null;
		
		while (!s_bExit && conn == null)
		{
			String conPropVal = getConnectionDescriptor();
			try
			{
				if (conPropVal != null && !conPropVal.trim().equals(""))
				{
					conn = m_connSrc.getPrivateConnectionWaitForNotif(conPropVal);
				}
			}
			catch(Exception e)
			{
				s_log.warning("Connection could not be established using the connect descriptor "+conPropVal+" for notification system . Please validate the value "+NOTIF_CONN_SVC_PROP+". Attempting connection using the default event pool...", e);
			}
			try
			{
				if (conn == null)
				{
					conn = m_connSrc.getSystemConnection();
				}
				String e2eMetrics[] = new String[]{EMConnection.E2E_METRIC_NOCHANGE, "NotificationMgr", EMConnection.E2E_METRIC_NOCHANGE, EMConnection.E2E_METRIC_NOCHANGE};
				((EMConnection)conn).setE2EMetrics(e2eMetrics);
				s_log.info("Succesfully connected to the EM Repository", new Object[0]);
			}
			catch (SQLException e)
			{
				final int sqlcode = e.getErrorCode();
				if (last_error_code == 0 || last_error_code != sqlcode)
				{
					s_log.info("Failed to get connection: " + e.getMessage(), new Object[]{e});
					last_error_code = sqlcode;
					error_count = 1;
				}
				else if (last_error_code == sqlcode)
				{
					error_count += 1;
					if ((error_count % 100) == 0)
					{
						s_log.warning("Failed to get a connection after " + error_count + " attemps: " + e.getMessage(), e);
					}
				}
				if (!s_bExit)
				{
					try
					{
						Thread.sleep(5000);
					}
					catch (InterruptedException e2)
					{
						// Interruption in sleep is appropriate here.
					}
				}
			}
		}
		return conn;
	}

	private static void closeConnection(Connection conn)
	{
		// Ignores null, clears the module tag before closing and swallows close errors, so error
		// paths can call it without further checks.
		if (conn == null)
		{
			return;
		}

		String e2eMetrics[] = new String[]{EMConnection.E2E_METRIC_NOCHANGE, "", EMConnection.E2E_METRIC_NOCHANGE, EMConnection.E2E_METRIC_NOCHANGE};
		((EMConnection)conn).setE2EMetrics(e2eMetrics);

		try
		{
			conn.close();
		}
		catch (SQLException e)
		{
		}
	}

	/// override TaskCallback method
	public int pingPastDue()
	{
		// Health-monitor callback for a master that missed its ping. It fails over only when no
		// freed-up master is still running, fewer than m_max_master_threads masters are alive and
		// the current master has finished failover sync; otherwise, or if spawning throws, it
		// requests a server restart with the delivery status. Example: with the default of 3, a
		// current master plus two abandoned ones still blocked means restart.
		final String errMsg = "Notification Manager timed out. OMS ID = " + m_omsID;

		if (s_log.isFinestEnabled())
		{
			s_log.finest("s_masters.size()=" + s_masters.size());
		}
		if (!freedUpMasterAlive() && s_masters.size() < m_max_master_threads)
		{
			if (s_current_master.getFailoverSyncComplete())
			{
				try
				{
					final int ret = spawnNewMaster();
					return ret;
				}
				catch (Throwable t)
				{
					s_log.info("Failed to start a failover master", new Object[] {t});
				}
			}
		}
		HealthMonitor.restart("OMS Notification Manager", errMsg + m_newline + getDeliveryStatus());
		return 0;
	}

	private int spawnNewMaster() 
	{
		// Holds the monitor shared with restartProcessing and stopCurrentMaster while it demotes
		// the hung master, renames its thread, increments the master id, restores the normal ping
		// interval if the test hook shrank it, and starts a failover master linked to the hung
		// one. Returns -1 after a test-hook reset and otherwise the health timeout in seconds.
		Thread currentMasterThread = null;

		synchronized(s_repositoryNotifierWaitObj)
		{
			boolean timer_reset_by_test_code = m_reset_health_monitor_timer;
			s_current_master.setMaster(false);
			s_log.warning("Notification master is hung, do setup to start new notification master to take over", new Object[0]);

			s_current_master.logDeliveryStatus();
			// rename old notification master's name
			 currentMasterThread = s_masters.get(s_current_master);
			if (currentMasterThread != null)
			{
				currentMasterThread.setName(HUNG_MASTER_NAME + s_current_master_id);
			}

			s_current_master_id ++;
			if (timer_reset_by_test_code)
			{
				// change back the timer
				TaskRegistration taskRegistry = m_taskRegistry;
				HealthMonitor.deregisterTask(m_taskRegistry);
				m_taskRegistry = HealthMonitor.registerTask(m_health_mgr_timeout / 1000, true, m_instance);
				m_reset_health_monitor_timer = false;
			}

			CommonMaster newMaster = new CommonMaster();
			newMaster.setFailoverMaster(true);  // implies non failover sync complete
			newMaster.setAbandonedMaster(s_current_master);
			s_current_master = newMaster;
			Thread t = new Thread(newMaster, ACTIVE_MASTER_NAME);
			t.setDaemon(true);  /// thread is non restartable, so don't block jvm from exiting
			s_log.warning("Finished the setup for failover notification master thread, running it now", new Object[0]);
			t.start();
			if (timer_reset_by_test_code)
			{
				// no ping
				return -1;
			}
			else
			{
				return m_health_mgr_timeout/1000;
			}
		}
	}

	//////////////////////////////////////////////////////////////////

	public static int getOsCmdTimeout()
	{
		return m_oscmd_timeout;
	}

	public static int getQueryTimeout(String qname)
	{
		// A third of the delivery timeout: 86400 gives 28800 seconds, and an OSCMD queue with
		// os_cmd_timeout 30 gets (30 + 300) / 3 = 110.
		int timeout = getDeliveryTimeout(qname) / 3;
		return timeout;
	}

	public static int getDeliveryTimeout(String qname)
	{
		// The email timeout comes from NotificationInitializer; CA and unknown names get
		// DEFAULT_DELIVERY_TIMEOUT.
		if (isEmailQueue(qname))
		{
			return NotificationInitializer.getInstance().getEmailDeliveryTimeout();
		}
		else if (isOscmdQueue(qname))
		{
			// Do not timeout the notification because of oscmd timeout,
			// Add 300 seconds to allow for cmd submission overhead.
			return m_oscmd_timeout + 300;
		}
		else if (isPlsqlQueue(qname))
		{
			return m_plsql_delivery_timeout;
		}
		else if (isSnmpQueue(qname))
		{
			return m_snmp_delivery_timeout;
		}		
		else if (isJavaQueue(qname))
		{
			return m_java_delivery_timeout;
		}	
		else if (isTicketQueue(qname))
		{
			return m_ticket_delivery_timeout;
		}
		else if (isRCAQueue(qname))
		{
			return m_rca_delivery_timeout;
		}
		return DEFAULT_DELIVERY_TIMEOUT;
	}
	
	public static int getDequeueBatchSize()
	{
		return m_dequeue_batch_size;
	}

	public static int getSnmpPacketLen()
	{
		return NotificationInitializer.getInstance().getSnmpPacketLen();
	}

	public static boolean isEmailCustomizationEnabled()
	{
		return m_email_customization_enabled;
	}

	/**
	 * Monitor that serialises master hand-offs (spawnNewMaster, restartProcessing,
	 * stopCurrentMaster) and carries the wait and notify between stopCurrentMaster and
	 * DestroyNotificationMgrThread.
	 */
	private static Object s_repositoryNotifierWaitObj = new Object();

	/**
	 * Unregisters the server off the caller's thread. It can enter the monitor because
	 * stopCurrentMaster releases it inside wait, and notifyAll ends that wait early.
	 */
	class DestroyNotificationMgrThread extends Thread
	{
		public void run()
		{
			long startTime = System.currentTimeMillis();

			synchronized (s_repositoryNotifierWaitObj)
			{
				unregisterOMS();
				s_repositoryNotifierWaitObj.notifyAll();
			}

			s_log.warning("DestroyNotificationMgrThread: Finished redistributing queues from current Notification Mgr in " + (System.currentTimeMillis() - startTime) + " milliseconds.", new Object[0]);
		}
	}

	/**
	 * Bootstraps once: loads settings, waits for the repository, sets up helpers and timeouts,
	 * creates and registers the first master, registers the server to get the admin queue and
	 * builds the pools. This thread then becomes that master through runCommon. Init failures
	 * close the connection and request a restart unless shutdown is under way.
	 */
	public void run()
	{
		if (m_instance != null)
		{
			s_log.warning("NotificationMgr master is already started, skipping", new Object[0]);
			return;
		}
		m_instance = this;
		ActivityManager.setActivity("NotificationMgr",new String[]{"NotificationMgr"});
		String admin_qname = null;
		OracleCallableStatement qready_stmt = null;
		String sql = null;
		Connection conn = null;
	
		try
		{
			initPbsParameters();
			s_log.info("Waiting for connection to EM Repository...", new Object[0]);

			m_connSrc = (ConnectionService)ServiceUtil.getService(m_ctxt, ConnectionService.class.getName());
			m_connSrc.blockUntilValid();
			conn = getConnection();

			NotificationInitializer.getInstance().init(m_ctxt, m_connSrc, conn);

			m_rcaMgr = new RcaMgr(m_ctxt);

			OMSHeartbeatRecorder recorder = (OMSHeartbeatRecorder)ServiceUtil.getService(m_ctxt, OMSHeartbeatRecorder.class.getName());
			m_omsID = recorder.getOMSId();
			m_omsName = ConsoleUtil.getOmsName(m_ctxt);
			// With the defaults, max(600, 30 × 2) = 600 seconds, that is 600000 ms, and the query
			// timeout is 600 / 3 = 200 seconds.
			m_health_mgr_timeout = (Math.max(NOTIFICATION_MGR_MIN_TIMEOUT, m_qtimeout*2) * 1000); // convert to millisecond
			m_query_timeout = (m_health_mgr_timeout / 1000) / 3;
			// register as master first

			s_current_master = new CommonMaster();
			s_current_master.setFailoverSyncComplete(true);  // fresh master
			m_taskRegistry = HealthMonitor.registerTask(m_health_mgr_timeout / 1000, true, this);
			m_taskRegistry.ping();

			// SNMP v3 instrumentation
			SNMPv3Agent.bootStrapEngine(conn, m_omsName);
			final int supportsSnmpV3 = SNMPv3Agent.isEnabled()?1:0;

			s_log.info("Registering for Administrative Queue Name...", new Object[0]);
			sql = "BEGIN EM_NOTIF_PKG.REGISTER_OMS(?, ?, ?, ?, ?); END;";
			OracleCallableStatement stmt = null;
			try
			{
				stmt = (OracleCallableStatement)conn.prepareCall(sql);
				stmt.setLong(1, m_omsID);
				stmt.registerOutParameter(2, OracleTypes.VARCHAR);
				String os = System.getProperty("os.name");
				String upper_os = os.toUpperCase();
				int osType = isWindowsOS();				
				stmt.setInt(3, osType);
				stmt.setInt(4, supportsSnmpV3);
				// The first registration uses DEFAULT_MASTER_ID; restarts send the incremented
				// s_current_master_id instead.
				stmt.setInt(5, DEFAULT_MASTER_ID);
				stmt.setQueryTimeout(m_query_timeout);
				stmt.execute();
				admin_qname = stmt.getString(2);
				conn.commit(); // force qname commit			
			}
			finally
			{
				JDBCUtil.close(stmt);
			}
			s_log.info("Administrative Queue is " + admin_qname, new Object[0]);
			s_current_master.setAdminQname(admin_qname);
			// The listen list starts with just the admin queue; delivery queues join as admin
			// messages announce them.
			String[] qnames_for_dq = new String[1];
			qnames_for_dq[0]=admin_qname;
			s_current_master.setQnamesForDQ(qnames_for_dq);

			s_log.info("Creating thread pool: min = " + m_min_threads +	" max = " + m_max_threads, new Object[0]);
			m_threadPool = new ThreadPoolManager("NotificationWorker(Idle)", m_min_threads, m_max_threads);

			//Init the thread pool for rca slaves specific to the RcaMgr
			m_rcaMgr.initThreadPool();
			m_rcaMgr.reconcileOrphans(); //Clean up any orphaned rca jobs
			loadJobStepMaxLines(conn);
			
			//Populate the Topic/Metadata Cache
			TopicMetadataManager.initCache();
		}
		catch (final Throwable t)
		{
			closeConnection(conn);
			forceExitIfShutdownInProgress(t);					
			if (!s_bExit)
			{
				final String errMsg = "Encountered an unexpected error during initialization: " + t.getMessage();
				s_log.severe(errMsg, t);
				HealthMonitor.restart("NotificationMgr", errMsg);
			}
		}
		// can be initialized after CommonMaster is created
		s_current_master.setConnection(conn);
		s_bootstrapCompleted = true;
		s_log.warning("First NotificationMgr master bootstrap completed", new Object[0]);
		// From here this thread runs the master loop and returns only when that master stops.
		s_current_master.runCommon();
	}

	public static NotificationMgr getInstance()
	{
		return m_instance;
	}

	public void	restartProcessing(String callingContext) throws Exception
	{
		// Starts a new master after a stop. It is refused after destroy, and it polls every second
		// while a synchronously stopped master's thread still runs. Under the monitor it returns
		// if s_bExit is false, meaning a master is active; otherwise it clears s_bExit, increments
		// the master id, re-registers for a new admin queue, re-registers the health task and
		// starts a daemon master thread. Registration errors close the connection and are
		// rethrown.
		if (s_stopNotifMgrRestartThread)
		{
			s_log.warning(callingContext + ": restartProcessing: destroy signal already received, so skipping restart of notification processing", new Object[0]);
			return;
		}

		s_log.warning(callingContext + ": restart NotificationMgr processing ...", new Object[0]);

		// Wait for the old master to leave or until thread dies
		while (s_bExit && freedUpMasterAlive())
		{
			s_log.warning("restartProcessing: Waiting for the old NotificationMgr master to exit first before restarting", new Object[0]);
			try {Thread.sleep(1000);} 
			catch (InterruptedException e){}
		}

		synchronized (s_repositoryNotifierWaitObj)
		{
			// an active master is still running
			if ( !s_bExit )
			{
				s_log.warning("restartProcessing: Skip restarting, an active NotificationMgr master exists already", new Object[0]);
				return;
			}

			s_bExit = false;
			s_current_master_id++;

			Connection conn = getConnection();

			s_current_master = new CommonMaster();
			s_current_master.setFailoverSyncComplete(true);

			// Re-register instance with DB
			String sql = "BEGIN EM_NOTIF_PKG.REGISTER_OMS(?, ?, ?, ?, ?); END;";
			OracleCallableStatement stmt = null;
			String admin_qname = null;
			try
			{
				stmt = (OracleCallableStatement)conn.prepareCall(sql);
				stmt.setLong(1, m_omsID);
				stmt.registerOutParameter(2, OracleTypes.VARCHAR);

				String os = System.getProperty("os.name");
				String upper_os = os.toUpperCase();
				int osType = isWindowsOS();				
				stmt.setInt(3, osType);

				final int supportsSnmpV3 = SNMPv3Agent.isEnabled()?1:0;
				stmt.setInt(4, supportsSnmpV3);

				stmt.setInt(5, s_current_master_id);
				stmt.setQueryTimeout(m_query_timeout);
				stmt.execute();
				admin_qname = stmt.getString(2);
				conn.commit(); // force qname commit
			}
			catch (Exception e)
			{
				closeConnection(conn);
				throw e;
			}
			finally
			{
				JDBCUtil.close(stmt);
			}
			s_log.info("Administrative Queue for re-registered OMS is " + admin_qname, new Object[0]);

			s_current_master.setConnection(conn);
			s_current_master.setAdminQname(admin_qname);
			String[] qnames_for_dq = new String[1];
			qnames_for_dq[0] = admin_qname;
			s_current_master.setQnamesForDQ(qnames_for_dq);
			m_taskRegistry = HealthMonitor.registerTask(m_health_mgr_timeout / 1000, true, this);
			Thread t = new Thread(s_current_master, ACTIVE_MASTER_NAME);
			t.setDaemon(true);  /// thread is non restartable, so don't block jvm from exiting
			s_log.warning("Done with setting up new notification master thread, running it now", new Object[0]);
			t.start();
		}
	}

	private void stopProcessingNZDTQueues()
	{
		// Runs the stop call on its own connection and commits; an SQL error is rolled back and
		// logged, and the statement and connection are closed on every path.
		OracleCallableStatement cStmt = null;
		Connection conn = null;
		try
		{
			conn = getConnection();
			cStmt = (OracleCallableStatement)conn.prepareCall(STOP_NZDT_QUEUE_SQL);
			cStmt.setQueryTimeout(m_query_timeout);
			cStmt.execute();
			conn.commit();
		}
		catch (SQLException e)
		{
			JDBCUtil.forceTransactionRollback(conn);
			s_log.severe("NotificationMgr stop non-zdt queues  failed. ", e);
		}
		finally
		{
			JDBCUtil.close(cStmt);
			JDBCUtil.close(conn);
		}
	}

	private void startProcessingNZDTQueues()
	{
		// Same pattern as stopProcessingNZDTQueues, but starts the queues for this server's
		// m_omsID.
		OracleCallableStatement cStmt = null;
		Connection conn = null;
		try
		{
			conn = getConnection();
			cStmt = (OracleCallableStatement)conn.prepareCall(START_NZDT_QUEUE_SQL);
			cStmt.setLong(1,m_omsID);
			cStmt.setQueryTimeout(m_query_timeout);
			cStmt.execute();
			conn.commit();
		}
		catch (SQLException e)
		{
			JDBCUtil.forceTransactionRollback(conn);
			s_log.severe("NotificationMgr start non-zdt queues  failed. ", e);
		}
		finally
		{
			JDBCUtil.close(cStmt);
			JDBCUtil.close(conn);
		}
	}

	private void unregisterOMS()
	{
		// Uses one system connection, without getConnection's retry loop, to call UNREGISTER_OMS
		// and commit, then destroys every registered Java device listener. SQL errors are logged
		// at fine level and rolled back.
		Connection conn = null;
		String sql = "BEGIN EM_NOTIF_PKG.UNREGISTER_OMS(?); END;";
		OracleCallableStatement unreg_stmt = null;

		try
		{
			conn = m_connSrc.getSystemConnection();
			unreg_stmt = (OracleCallableStatement)conn.prepareCall(sql);
			unreg_stmt.setLong(1, m_omsID);
			unreg_stmt.setQueryTimeout(m_query_timeout);
			unreg_stmt.execute();
			conn.commit();

			Collection javaDevices = m_javaDeviceClasses.values();
			Iterator it = javaDevices.iterator();
			while (it.hasNext())
			{
				NotificationListener listener = (NotificationListener)it.next();
				listener.destroy();
			}
		}
		catch (SQLException e)
		{
			if (s_log.isFineEnabled())
			{
				s_log.fine("Error unregistering: ", e);
			}
			if (conn != null)
			{
				JDBCUtil.forceTransactionRollback(conn);
			}
		}
		finally
		{
			if (unreg_stmt != null)
			{
				JDBCUtil.close(unreg_stmt);
			}
			if (conn != null)
			{
				JDBCUtil.close(conn);
			}						
		}			
		
	}

	public void init(ServletContext ctxt)
	{
		// The context is stored before the thread starts because run() reads it for configuration
		// and services; as a daemon the thread does not keep the JVM alive.
		m_ctxt = ctxt;
		// start master notification thread process
		Thread t = new Thread(this, ACTIVE_MASTER_NAME);
		t.setDaemon(true);
		t.setPriority(Thread.MAX_PRIORITY);
		t.start();
	}	

	public void initPbsParameters()
	{
		// Reads each tunable from configuration with its default; run() calls this before deriving
		// the health and query timeouts from m_qtimeout.
		ConfigManager cmgr = ConfigManager.getInstance(m_ctxt);          

		m_max_master_threads = cmgr.getIntProperty(MAX_MASTER_THREADS_PROP, DEFAULT_MAX_MASTER_THREADS);
		m_qtimeout = cmgr.getIntProperty(QTIMEOUT_PROP, DEFAULT_QTIMEOUT);
		m_burst_qtimeout = cmgr.getIntProperty(BURST_QTIMEOUT_PROP, DEFAULT_BURST_QTIMEOUT);
		m_emails_per_minute = cmgr.getIntProperty(EMAILS_PER_MINUTE_PROP, DEFAULT_EMAILS_PER_MINUTE);		
		m_oscmds_per_minute = cmgr.getIntProperty(OSCMDS_PER_MINUTE_PROP, DEFAULT_OSCMDS_PER_MINUTE);
		m_oscmd_timeout = cmgr.getIntProperty(OSCMD_TIMEOUT_PROP,DEFAULT_OSCMD_TIMEOUT);
		m_snmp_delivery_timeout = cmgr.getIntProperty(SNMP_DELIVERY_TIMEOUT_PROP, DEFAULT_DELIVERY_TIMEOUT);
		m_plsql_delivery_timeout = cmgr.getIntProperty(PLSQL_DELIVERY_TIMEOUT_PROP, DEFAULT_DELIVERY_TIMEOUT);
		m_java_delivery_timeout = cmgr.getIntProperty(JAVA_DELIVERY_TIMEOUT_PROP, DEFAULT_DELIVERY_TIMEOUT);
		m_ticket_delivery_timeout = cmgr.getIntProperty(TICKET_DELIVERY_TIMEOUT_PROP, DEFAULT_DELIVERY_TIMEOUT);
		m_rca_delivery_timeout = cmgr.getIntProperty(RCA_DELIVERY_TIMEOUT_PROP, DEFAULT_DELIVERY_TIMEOUT);
		m_plsql_per_minute = cmgr.getIntProperty(PLSQL_PER_MINUTE_PROP, DEFAULT_PLSQL_PER_MINUTE);
		m_java_per_minute = cmgr.getIntProperty(JAVA_PER_MINUTE_PROP, DEFAULT_JAVA_PER_MINUTE);
		m_ticket_per_minute = cmgr.getIntProperty(TICKET_PER_MINUTE_PROP, DEFAULT_TICKET_PER_MINUTE);
		m_traps_per_minute = cmgr.getIntProperty(TRAPS_PER_MINUTE_PROP, DEFAULT_TRAPS_PER_MINUTE);
		m_min_threads = cmgr.getIntProperty(MIN_THREADS_PROP, DEFAULT_MIN_THREADS);
		m_max_threads = cmgr.getIntProperty(MAX_THREADS_PROP, DEFAULT_MAX_THREADS);
		m_dequeue_batch_size = cmgr.getIntProperty(DEQUEUE_BATCH_SIZE_PROP, DEFAULT_DEQUEUE_BATCH_SIZE);
		m_oscmd_max_env_var_length = cmgr.getIntProperty(OSCMD_MAX_ENV_VAR_LENGTH_PROP, DEFAULT_OSCMD_MAX_ENV_VAR_LENGTH);
		m_snmp_max_oid_length = cmgr.getIntProperty(SNMP_MAX_OID_LENGTH_PROP, DEFAULT_SNMP_MAX_OID_LENGTH);
	}

	/////////////////////////////////////////////////////////
	// RCA related code
	/////////////////////////////////////////////////////////
	public RcaMgr getRcaMgr()
	{
		return m_rcaMgr;
	}


	/////////////////////////////////////////////////////////
	// Abandoned master related code
	/////////////////////////////////////////////////////////
	static void healthMonitorUnregister()
	{
		// A second call finds null and does nothing.
		if (m_taskRegistry != null)
		{
			HealthMonitor.deregisterTask(m_taskRegistry);
			m_taskRegistry = null;
		}
	}

	static boolean freedUpMasterAlive()
	{
		// True while a master stopped by stopCurrentMaster(false) has not finished runCommon; once
		// its thread is done the reference is dropped and later calls return false.
		if (s_freed_up_master != null)
		{
			if (s_freed_up_master.hasThreadExited())
			{
				// abandoned must wait for this thread to exit.
				// they will race otherwise
				s_freed_up_master = null;  // allow gc
				return false;
			}
			return true;
		}
		return false;
	}

	public void stopCurrentMaster(boolean asyncMode)
	{
		// Stops the current master once: it sets s_bExit so every master loop ends, exits the
		// Delivery objects and unregisters the server. Synchronous mode unregisters inline and
		// records the master so restartProcessing waits for its thread. Async mode unregisters on
		// DestroyNotificationMgrThread and waits up to 10 seconds for its notifyAll.
		synchronized (s_repositoryNotifierWaitObj)
		{
			if (!s_bExit)
			{
				s_bExit = true;
				if (s_log.isFinestEnabled())
				{
					s_log.finest("Sent signal to stop current master notification mgr: " + m_omsID);
				}

				long startTime = System.currentTimeMillis();
				s_current_master.releaseQueues();
	
				if (!asyncMode)
				{
					s_freed_up_master = s_current_master;  
					unregisterOMS();
					s_log.warning("NotificationMgr: Received monolith stopped message, redistributed load from current notification master in " + (System.currentTimeMillis() - startTime) + " milliseconds.", new Object[0]);
				}
				else
				{
					try
					{
						Thread destroyThread = new DestroyNotificationMgrThread();
						destroyThread.setDaemon(true);
						destroyThread.start();
						s_repositoryNotifierWaitObj.wait(10000);
						if (s_log.isFinestEnabled())
						{
							s_log.fine("NotificationMgr: destroy call triggered by emctl stop flow exited in " + (System.currentTimeMillis() - startTime) + " milliseconds.");
						}
					}
					catch(InterruptedException e)
					{
						// do nothing
					}
					catch (Throwable t)
					{
						s_log.severe("Received unexpected exception while starting destroyThread, errMsg=" + t.getMessage(), t);
					}
				}
			}
			else
			{
				s_log.warning("Skip stopping current master notification mgr, it is stopped already: " + m_omsID, new Object[0]);
			}
		}
	}

	/////////////////////////////////////////////////////////
	// Shutdown hook
	/////////////////////////////////////////////////////////

	public void destroy()
	{
		// Shutdown path: blocks later restarts, marks bootstrap incomplete so patching-mode
		// changes are refused, and stops asynchronously so shutdown waits at most about 10 seconds
		// for unregistration.
		if (s_log.isFinestEnabled())
		{
			s_log.finest("Destroy OMS: " + m_omsID);
		}

		s_stopNotifMgrRestartThread = true;
		s_bootstrapCompleted = false;

		// unregister asynchronously, waiting a bounded time for it to finish
		stopCurrentMaster(true);
		
	}

	public static NotificationListener getJavaDeviceClass(String className)
	{
		NotificationListener listener;
		synchronized(m_javaDeviceClasses)
		{
			listener = m_javaDeviceClasses.get(className);
		}
		return listener;
	}

	public static void setJavaDeviceClass(String className, NotificationListener cl)
	{
		// Keeps the first listener registered under a name; later ones are dropped.
		synchronized(m_javaDeviceClasses)
		{
			if (m_javaDeviceClasses.get(className) == null)
				m_javaDeviceClasses.put(className, cl);
		}
	}


	private void loadJobStepMaxLines(Connection conn)
	{		
		// upper bound on the allowed step output lines
		int hardLimit = 16384;
		// Reads EM_JOB_OUTPUT_MAX_LINES and caps it at the hard limit. No row or an SQL error
		// leaves 16384, a NULL value gives 1, and with several rows the last one wins. Example:
		// 50000 gives 16384 and 500 gives 500.
		int softLimit = hardLimit;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try
		{
			final String sql = "select PARAMETER_VALUE from MGMT_PARAMETERS " +
					" where PARAMETER_NAME='EM_JOB_OUTPUT_MAX_LINES'";
	
			if (s_log.isFinestEnabled())
			{
				s_log.finest("SQL QUERY to get max step log size: " + sql);
			}
			stmt = conn.prepareStatement(sql);
			stmt.setQueryTimeout(m_query_timeout);
			rs = stmt.executeQuery();

			while (rs.next())
			{
				softLimit = rs.getInt("PARAMETER_VALUE");
				if (rs.wasNull())
				{
					softLimit = 1;
				}
			}
		}
		catch (SQLException sqe)
		{
			s_log.severe("Error in fetching step output max lines",sqe);
		}	
		finally
		{
			JDBCUtil.close(stmt, rs);
		}
		m_max_job_output_lines = (softLimit > hardLimit ? hardLimit : softLimit);
	}
	
	/**
	 * Example: 0 ms gives 0, 1 ms gives 1, 1000 ms gives 1 and 1001 ms gives 2.
	 */
	static long getSeconds(long durationMillis)
	{
		// Return duration in seconds, but round up. That way any 
		// delivery that takes less than a second will at least
		// increment by a second.
		return ((durationMillis + 999) / 1000);
	}
	

	//Returns the locale for queue names
	static Locale getLocale(String qname)
	{
		// JAVA, TICKET, RCA and CA queues use the JVM default locale; a name of no known type
		// throws IllegalArgumentException.
		Locale locale = null;

		if (isEmailQueue(qname))
			locale = NotificationInitializer.getEmailLocale();
		else if (isOscmdQueue(qname))
			locale = NotificationInitializer.getOscmdLocale();
		else if (isPlsqlQueue(qname))
			locale = NotificationInitializer.getPlsqlLocale();
		else if (isJavaQueue(qname))
			locale = Locale.getDefault();
		else if (isTicketQueue(qname))
			locale = Locale.getDefault();
		else if (isSnmpQueue(qname))
			locale = NotificationInitializer.getSnmpLocale();
		else if (isRCAQueue(qname))
			locale  = Locale.getDefault();
		else if (isCAQueue(qname))
			locale	= Locale.getDefault();
		else
			throw new IllegalArgumentException("Unhandled qname: " + qname);

		return locale;
	}
	public static int getOSCmdMaxEnvVarLength()
	{
		return m_oscmd_max_env_var_length;
	}

	public static int getSNMPMaxOIDLength()
	{
		return m_snmp_max_oid_length;
	}

	private static void forceExitIfShutdownInProgress(Throwable t)
	{
		// Called first in error handlers. When the server is shutting down it sets s_bExit, so the
		// caller's !s_bExit check skips logging and restart requests and every master loop ends.
		if (!s_bExit && Server.getServerState() == Server.STATE.SHUTDOWN_IN_PROGRESS)
		{
			s_bExit = true;
			if (t != null)
			{
				s_log.info("NotificationMgr doing a force exit, since shutdown is in progress", new Object[] {t});
			}
			else
			{
				s_log.info("NotificationMgr doing a force exit, since shutdown is in progress ...", new Object[0]);
			}
		}
	}

	private static int isWindowsOS()
	{
		// Returns 1 or 0 rather than a boolean because it is bound as an integer parameter in the
		// registration calls.
		String os = System.getProperty("os.name");
		String upper_os = os.toUpperCase();
		if (upper_os.startsWith("WINDOWS"))
		{
			if (s_log.isFinestEnabled())
			{
				s_log.finest("This is a Windows Machine");
			}
			return 1;
		}
		if (s_log.isFinestEnabled())
		{
			s_log.finest("This is NOT a Windows Machine");
		}
		return 0;
	}

	static String getCurrentOmsValueInUse(final String p)
	{
		// Returns the value now in effect, as a string, for the property names listed here; any
		// other name throws IllegalArgumentException.
		String retValue = null;
		if (SNMP_DELIVERY_TIMEOUT_PROP.equals(p))
		{
			retValue = m_snmp_delivery_timeout + "" ;
		} 
		else if (PLSQL_DELIVERY_TIMEOUT_PROP.equals(p))
		{
			retValue = m_plsql_delivery_timeout + "" ;
		} 
		else if (JAVA_DELIVERY_TIMEOUT_PROP.equals(p))
		{
			retValue = m_java_delivery_timeout + "" ;
		} 
		else if (TICKET_DELIVERY_TIMEOUT_PROP.equals(p))
		{
			retValue = m_ticket_delivery_timeout + "" ;
		} 
		else if (RCA_DELIVERY_TIMEOUT_PROP.equals(p))
		{
			retValue = m_rca_delivery_timeout + "" ;
		}
		else if (EMAILS_PER_MINUTE_PROP.equals(p))
		{
			retValue = m_emails_per_minute + "";
		}
		else if (OSCMD_TIMEOUT_PROP.equals(p))
		{
			retValue = m_oscmd_timeout + "";
		}
		else if (OSCMDS_PER_MINUTE_PROP.equals(p))
		{
			retValue = m_oscmds_per_minute + "";
		}
		else if (TRAPS_PER_MINUTE_PROP.equals(p))
		{
			retValue = m_traps_per_minute + "";
		}
		else if (PLSQL_PER_MINUTE_PROP.equals(p))
		{
			retValue = m_plsql_per_minute + "";
		}
		else if (OSCMD_MAX_ENV_VAR_LENGTH_PROP.equals(p))
		{
			retValue = m_oscmd_max_env_var_length + "";
		}
		else if (SNMP_MAX_OID_LENGTH_PROP.equals(p))
		{
			retValue = m_snmp_max_oid_length + "";
		}
		else
		{
			throw new IllegalArgumentException("NotificationMgr getCurrentValueInUse received invalid property: " + p);
		}
		if (s_log.isFineEnabled())
		{
			s_log.fine("NotificationMgr getCurrentValueInUse : " + p + " value : " + retValue);
		}
		return retValue;
	}

	/**
	 * Applies a property change at run time. For the patching mode, a non-null value that differs
	 * from the old one stops (DOWNTIME) or starts (NORMAL) the NZDT queues, once a connection can
	 * be had and bootstrap has finished; other values do nothing. For numeric properties a null or
	 * the text "null" restores the default, and a non-numeric value throws NumberFormatException.
	 * Unknown names throw IllegalArgumentException.
	 */
	static void updateOmsProperty(final OMSPropertyChangeInstance obj)
	{	 
		// Notification Service is disabled
		if(EventCoordinator.isNotificationsDisabled())
		{
			s_log.warning("Skip oms property change since Notification Service is disabled", new Object[0]);
			return;
		}

		if (s_log.isFineEnabled())
		{
			s_log.fine("NotificationMgr updated property name: " + obj.getPropertyName() + ", from value '" + obj.getOldValue() + "' to '" + obj.getNewValue() + "'");
		}
		
		if ("oracle.sysman.zdt.PatchingMode".equals(obj.getPropertyName()))
		{			
			if (obj.getNewValue() == null || obj.getNewValue().equals(obj.getOldValue()))
			{ 
				//No mode change happened
				return;
			}	

			Connection conn = null;
			try
			{
				// getConnection retries every 5 seconds until it succeeds or s_bExit is set, so
				// this can block; the connection only proves the repository is reachable and is
				// closed at once.
				conn = NotificationMgr.getInstance().getConnection();
			}
			catch (Exception e)
			{
				s_log.warning("Error fetching connection.", e);
			}
			if (conn == null)
			{
				s_log.severe("Skip PATCHING_MODE property change since the connection is not available (Possible reasons: repository issues or MS may not have been started yet)", new Object[0]);
				return;                   
			}
			closeConnection(conn);
			if (!s_bootstrapCompleted)
			{
				s_log.severe("Skip PATCHING_MODE property change since the NotificationMgr in MSApp has not been initialized.", new Object[0]);
				return;
			}
			if (obj.getNewValue().equals("DOWNTIME"))
			{
				s_log.warning("Switching to planned downtime from normal mode. Stop handling NZDT notif queues", new Object[0]);
				NotificationMgr.getInstance().stopProcessingNZDTQueues();
			}
			else if (obj.getNewValue().equals("NORMAL"))
			{
				s_log.warning("Switching to normal mode from planned downtime. Start handling NZDT notif queues", new Object[0]);
				NotificationMgr.getInstance().startProcessingNZDTQueues();
			}
		}
		else if (SNMP_DELIVERY_TIMEOUT_PROP.equals(obj.getPropertyName()))
		{
			if (obj.getNewValue() != null && !obj.getNewValue().equalsIgnoreCase("null"))
			{
				m_snmp_delivery_timeout = new Integer(obj.getNewValue()).intValue();			
			}
			else
			{
				m_snmp_delivery_timeout = DEFAULT_DELIVERY_TIMEOUT;
			}
		}
		else if (PLSQL_DELIVERY_TIMEOUT_PROP.equals(obj.getPropertyName()))
		{
			if (obj.getNewValue() != null && !obj.getNewValue().equalsIgnoreCase("null"))
			{
				m_plsql_delivery_timeout = new Integer(obj.getNewValue()).intValue();	
			}
			else
			{
				m_plsql_delivery_timeout = DEFAULT_DELIVERY_TIMEOUT;						
			}
		}
		else if (JAVA_DELIVERY_TIMEOUT_PROP.equals(obj.getPropertyName()))
		{
			if (obj.getNewValue() != null && !obj.getNewValue().equalsIgnoreCase("null"))
			{
				m_java_delivery_timeout = new Integer(obj.getNewValue()).intValue();			
			}
			else
			{
				m_java_delivery_timeout = DEFAULT_DELIVERY_TIMEOUT;						
			}
		}
		else if (TICKET_DELIVERY_TIMEOUT_PROP.equals(obj.getPropertyName()))
		{
			if (obj.getNewValue() != null && !obj.getNewValue().equalsIgnoreCase("null"))
			{
				m_ticket_delivery_timeout = new Integer(obj.getNewValue()).intValue();			
			}
			else
			{
				m_ticket_delivery_timeout = DEFAULT_DELIVERY_TIMEOUT;						
			}
		}
		else if (RCA_DELIVERY_TIMEOUT_PROP.equals(obj.getPropertyName()))
		{
			if (obj.getNewValue() != null && !obj.getNewValue().equalsIgnoreCase("null"))
			{
				m_rca_delivery_timeout = new Integer(obj.getNewValue()).intValue();			
			}
			else
			{
				m_rca_delivery_timeout = DEFAULT_DELIVERY_TIMEOUT;						
			}
		}
		else if (EMAILS_PER_MINUTE_PROP.equals(obj.getPropertyName()))
		{
			if (obj.getNewValue() != null && !obj.getNewValue().equalsIgnoreCase("null"))
			{
				m_emails_per_minute = new Integer(obj.getNewValue()).intValue();			
			}
			else
			{
				m_emails_per_minute = DEFAULT_EMAILS_PER_MINUTE;						
			}
		}
		else if (OSCMD_TIMEOUT_PROP.equals(obj.getPropertyName()))
		{
			if (obj.getNewValue() != null && !obj.getNewValue().equalsIgnoreCase("null"))
			{
				m_oscmd_timeout = new Integer(obj.getNewValue()).intValue();			
			}
			else
			{
				m_oscmd_timeout = DEFAULT_OSCMD_TIMEOUT;						
			}
		}
		else if (OSCMDS_PER_MINUTE_PROP.equals(obj.getPropertyName()))
		{
			if (obj.getNewValue() != null && !obj.getNewValue().equalsIgnoreCase("null"))
			{
				m_oscmds_per_minute = new Integer(obj.getNewValue()).intValue();			
			}
			else
			{
				m_oscmds_per_minute = DEFAULT_OSCMDS_PER_MINUTE;						
			}
		}
		else if (TRAPS_PER_MINUTE_PROP.equals(obj.getPropertyName()))
		{			
			if (obj.getNewValue() != null && !obj.getNewValue().equalsIgnoreCase("null"))
			{
				m_traps_per_minute = new Integer(obj.getNewValue()).intValue();			
			}
			else
			{
				m_traps_per_minute = DEFAULT_TRAPS_PER_MINUTE;						
			}
		}
		else if (PLSQL_PER_MINUTE_PROP.equals(obj.getPropertyName()))
		{
			if (obj.getNewValue() != null && !obj.getNewValue().equalsIgnoreCase("null"))
			{
				m_plsql_per_minute = new Integer(obj.getNewValue()).intValue();
			}
			else
			{
				m_plsql_per_minute = DEFAULT_PLSQL_PER_MINUTE;
			}
		}
		else if (OSCMD_MAX_ENV_VAR_LENGTH_PROP.equals(obj.getPropertyName()))
		{
			if (obj.getNewValue() != null && !obj.getNewValue().equalsIgnoreCase("null"))
			{
				m_oscmd_max_env_var_length = new Integer(obj.getNewValue()).intValue();
			}
			else
			{
				m_oscmd_max_env_var_length = DEFAULT_OSCMD_MAX_ENV_VAR_LENGTH;
			}
		}
		else if (SNMP_MAX_OID_LENGTH_PROP.equals(obj.getPropertyName()))
		{
			if (obj.getNewValue() != null && !obj.getNewValue().equalsIgnoreCase("null"))
			{
				m_snmp_max_oid_length = new Integer(obj.getNewValue()).intValue();
			}
			else
			{
				m_snmp_max_oid_length = DEFAULT_SNMP_MAX_OID_LENGTH;
			}
		}
		else
		{
			throw new IllegalArgumentException("NotificationMgr updateOmsProperty received invalid property: " + obj.getPropertyName() +
					", from value '" + obj.getOldValue() + "' to '" + obj.getNewValue() + "'");
		}
	}

	public static String getConnectionDescriptor()
	{
		// Returns null when no ConfigManager instance exists or the property is unset;
		// getConnection then falls back to the system connection.
		String notifConnDesc = null;
		final ConfigManager cm = ConfigManager.getInstance();
		if (cm != null)
		{                
			notifConnDesc = ConfigManager.getInstance().getProperty(NotificationMgr.NOTIF_CONN_SVC_PROP);
		}
		return notifConnDesc;
	}

}
