/*
 * Dequeues notifications one at a time from a single repository queue through a stored procedure,
 * sends each to its device channel, records the outcome, and commits each notification in its own
 * transaction. The channels are e-mail, SNMP, PL/SQL, OS commands, callback channels, corrective
 * actions and user messages. run() is the thread entry point: it registers with the health
 * monitor, runs one batch through deliverNotification, and in its finally hands the queue back to
 * the manager and folds the per-run counter into the lifetime total. While a notification is being
 * handled, its details live in fields: the notification itself, recipient lists, error text, OS
 * command output and e-mail gateway results. The annotation builders and repository updaters
 * called after dispatch read these fields, so the dispatch step must fill them first. setQueueName
 * must be called before run, because the queue name selects the locale, the timeouts and the queue
 * that is dequeued.
 */
package oracle.sysman.core.pbs.notification;

import java.sql.Array;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLTimeoutException;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.servlet.ServletContext;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.DATE;
import oracle.sql.NUMBER;
import oracle.sql.RAW;
import oracle.sql.STRUCT;
import oracle.sql.StructDescriptor;
import oracle.sysman.core.channel.config.ChannelType;
import oracle.sysman.core.common.events.model.EventImpl;
import oracle.sysman.core.common.events.model.IncidentImpl;
import oracle.sysman.core.common.events.model.ProblemImpl;
import oracle.sysman.core.common.events.model.util.EventUtility;
import oracle.sysman.core.common.extensibility.util.RemoteResourceBundle;
import oracle.sysman.core.common.notification.ContentItem;
import oracle.sysman.core.common.notification.Email;
import oracle.sysman.core.common.notification.EmailContent;
import oracle.sysman.core.common.notification.MissingDeviceException;
import oracle.sysman.core.common.notification.OSCommand;
import oracle.sysman.core.common.notification.ParserException;
import oracle.sysman.core.common.notification.PerfUtil;
import oracle.sysman.core.common.notification.SNMPTrap;
import oracle.sysman.core.common.notification.SNMPv3Agent;
import oracle.sysman.core.common.notification.userMsg.UserMessagingUtil;
import oracle.sysman.core.common.util.ConsoleUtil;
import oracle.sysman.core.pbs.notification.intg.NotificationFailureException;
import oracle.sysman.core.pbs.notification.intg.NotificationRetryException;
import oracle.sysman.emInternalSDK.core.common.events.metadata.SeverityCode;
import oracle.sysman.emInternalSDK.core.notification.UserMessage;
import oracle.sysman.emInternalSDK.core.notification.exceptions.NotificationSystemException;
import oracle.sysman.emSDK.core.notification.EmailDeliveryException;
import oracle.sysman.emSDK.core.notification.GatewayInstantiationException;
import oracle.sysman.emSDK.core.notification.MessagingUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.rca.RcaPayload;
import oracle.sysman.emdrep.rca.RootCauseAnalysis;
import oracle.sysman.resources.NotifMsg;
import oracle.sysman.snmp.SnmpOid;
import oracle.sysman.util.healthMonitor.HealthMonitor;
import oracle.sysman.util.healthMonitor.TaskCallback;
import oracle.sysman.util.healthMonitor.TaskRegistration;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Dequeues notifications from a single queue and delivers them to their devices.
 */
public class Delivery implements Runnable, TaskCallback
{
	  /** Constant identifying the NOTIF_RB ResourceBundle. */
    private static String NOTIF_RB = NotifMsg.class.getName();

	  ///////////////////////////////////////////////////////////////////
	  //  Private Data Members.
	  ///////////////////////////////////////////////////////////////////

	  /** Flag used to indicate when we should exit the thread. */
	  private volatile boolean m_bExit = false;

	  /** Queue over which this delivery instance runs. */
	  private String m_qname = null;				// queue for this instance

	  /** ServletContext to be used. */
	  private ServletContext m_ctxt = null;


	  /** Reference to the notification manager object. */
	  private NotificationMgr   m_nm     = null;	// notification manager

	  /** Used to save the current master id when this class was instantiated. */
	  private int		m_current_master_id = 0;

	  /**
	   * Holds the notification being handled. Each dequeue sets it and the finally block of
	   * deliverNotification clears it, so pingPastDue and getHungCallbackDescription may find it
	   * null.
	   */
	  private Notification      m_notification = null;	// current notification
	  private ConnectionService m_connSrc = null;	// repository connections
	  /**
	   * Reset to "" before each dispatch. Device branches put failure text here, and the result
	   * switch, the annotation builders and setUpForRetry read it afterwards.
	   */
	  private String	    m_error = "";		// delivery error message
	  private String 	    m_omsName = null;		// name of OMS thread is on

	  /**
	   * When true, every dequeued notification goes to root cause analysis instead of a device,
	   * and the issue-type check is skipped.
	   */
	  private boolean	   m_isRca;			// is this an RCA callback
	  /**
	   * Set by the e-mail and user-message branches. getAnnotationMsg reads its length with no
	   * null check for device types 1, 5 and 15.
	   */
	  private String[]	   m_to_list;                   // list of emails for TO
	  private String[]         m_cc_list;                   // list of emails for CC
	  private String	   m_program;			// program or script
	  private String	   m_snmp_host;			// snmp host
	  private int	   	   m_snmp_port;			// snmp port
	  private String	   m_snmp_community;		// snmp community

    /**
     * Accumulated by notificationDelivered and drained by getDeliveryCount, both while holding the
     * instance lock. m_totalDequeueTime is logged but not returned.
     */
    private int m_numDelivered         = 0;
    private long m_totalHandlingTime   = 0;
    private long m_totalDequeueTime   = 0;
    private long m_totalOMSTime        = 0;
    /**
     * Wall time of the most recent getNotification call. It is set in that method's finally block,
     * so it includes the time spent re-polling an empty queue.
     */
    private long m_dequeueTime         = 0;

    // State information reported by getQueueState
    public static final int ASSIGNED_TO_MASTER 	       = 1;
    public static final int ASSIGNED_TO_SLAVE         = 2;
    public static final int DISABLED_FOR_LOAD_BALANCING = 3;
    /**
     * Epoch-millisecond timestamps where 0 means "never"; getQueueState prints 0 as NA.
     */
    private long m_assigned_to_slave       		= 0;
    private long m_last_polled_aq          		= 0;
    private long m_last_delivery_attempt   		= 0;
    /**
     * Lifetime count. run's finally adds m_current_delivered to it and then zeroes the per-run
     * count.
     */
    private int  m_total_delivered         		= 0;
    private int  m_current_delivered       		= 0;
    /**
     * Starts at 1, the value of ASSIGNED_TO_MASTER, and run resets it to that value after each
     * batch.
     */
    private int  m_current_state           		= 1;
    /**
     * The result code of the last handled notification. getStatusForPerfData maps it, so it must
     * be assigned before each logPerfData call.
     */
    private int	 m_last_delivered_state			= 0;

    // Queue actions.
    private static final int ADD_QUEUE    = 1;
    private static final int REMOVE_QUEUE = 2;
    private static final int DISABLE_QUEUE = 3;

    // Return values for notifications.
    public static final int NO_DELIVERY_ATTEMPTED =  0;
    /**
     * Per-notification result codes. The post-dispatch switch in deliverNotification acts on
     * DELIVERED, on NOT_DELIVERED together with TIMED_OUT, and on the two RETRY values. TIMED_OUT
     * is also compared with the return value of OSCommand.system.
     */
    public static final int DELIVERED             =  1;
    public static final int NOT_DELIVERED         =  2;
    public static final int RETRY_AND_ENABLEQ     =  3;
    public static final int RETRY_AND_DISABLEQ     =  4;
    public static final int TIMED_OUT		       = 5;
    
    // Static Exception Codes
    public static final int NO_DEVICE_ERR         = -1;
    public static final int NO_SEVERITY_ERR       = -2;
      
    /**
     * Codes returned in the numeric out parameter of the PL/SQL delivery procedures. Only
     * RETRY_NOTIFICATION_ERR leads to a retry; every other nonzero code ends as NOT_DELIVERED.
     */
    public static final int RETRY_NOTIFICATION_ERR    = -20000;
    public static final int NO_DATA_FOUND_ERR  = -1403;
    public static final int WRONG_ARGS_ERR     = -6553;
    public static final int INVALID_PROC_ERR   = -6576;

    /**
     * A dequeue failing with this error code ends the batch normally and resets the read-failure
     * counter, instead of counting as a read error.
     */
    private static final int  QUEUE_TIMEOUT      = 25228;

    // AQ dequeue navigation modes.
    public static final int DBMS_AQ_FIRST_MESSAGE = 1;
    /**
     * Passed as the navigation argument of the dequeue. The first call of a batch uses the
     * first-message mode and later calls use next-message. The mode goes back to first-message
     * after an RCA dispatch, because that dispatch replaces the connection.
     */
    public static final int DBMS_AQ_NEXT_MESSAGE  = 3;

    private static final Logger s_log = Logger.getLogger("em.notification.pbs");
    /**
     * Performance logger used only by getDeliveryCount.
     */
    private static final Logger p_log = PerfUtil.getPerfLogger();

    // Common NewLine Character across Different Operating Systems.
    private static String m_newline = System.getProperty( "line.separator","\n");

    private static final String GET_USERS_EMAIL_SQL =
      "begin em_notify_user_msg.get_first_email_address(?, ?, ?); end;";

    /**
     * Repository collection type used by getUsersWithEmail both to pass user names in and to
     * receive the matched users and addresses out.
     */
    private static final String MGMT_MEDIUM_STRING_ARRAY = "MGMT_MEDIUM_STRING_ARRAY";

    // Counts consecutive failures reading from the queue.
    private int m_db_read_error_count = 0;

    // Added to allow use of new NLS for each email
    private Locale    m_locale;
    // Added for logging OSCOMMAND stdout, stderr, # records written
    private int m_oscmd_rc = 0;	
    /**
     * Output captured from the last OS command. When copied into annotation params, each '&' is
     * replaced by %26, because params use '&' as the field separator.
     */
    private String m_oscmd_stdout = "";
    private String m_oscmd_stderr = "";
    /**
     * The e-mail gateway fills this map during sendEmail. The keys #retry_time_in_millis,
     * #total_attempts and #total_time_in_millis are read later for perf timing and failure
     * annotations. It is cleared before every send so that one notification's figures never carry
     * over to the next.
     */
    private Map<String, String> m_email_send_results  = new HashMap<String, String>();
    // Added for detecting when it's safe to re-delivery performance metrics
    // and detecting presence of bad connections
    private boolean m_stats_logging_needed = false;    
    
    /**
     * Captures the OMS name for perf rows and the manager's current master id. The queue name is
     * not known yet and is supplied through setQueueName.
     */
    public Delivery(ServletContext sc, NotificationMgr nm, ConnectionService cs, boolean isRca)
    {
		m_ctxt = sc;
		m_nm   = nm;

		m_connSrc = cs;
		m_omsName = ConsoleUtil.getOmsName(sc);
		m_isRca = isRca;
		m_current_master_id = m_nm.getCurrentMasterId();
	}

	/**
	 * Set the currentMasterId with the masterId passed to this method
	 *
	 * @param	current_master_id the currentMasterId to set.
	 */
	public void setCurrentMasterId(int current_master_id)
	{
		m_current_master_id = current_master_id;
	}

	/**
	 * Return the currentMasterId.
	 *
	 * @return	int , the currentMasterId.
	 */
	public int getCurrentMasterId()
	{
		return m_current_master_id;
	}

	/**
	 * Processes messages from the notification queue, and calls the
	 * appropriate device handlers for each notification.
	 *
	 */
    public void run() 
    {
		// Locale and delivery timeout are looked up by queue name on every run, so a queue
		// reassigned through setQueueName takes effect on the next run.
		m_locale = NotificationMgr.getLocale(m_qname);
		EMSecurityContext.setSystemThread();	// set up security context
		
		// Registers this object as the timeout callback, so pingPastDue is invoked if the task
		// exceeds the queue's delivery timeout. deliverNotification calls task.ping() while
		// polling an empty queue and before each dispatch, which keeps long batches from counting
		// as hung.
		TaskRegistration task = 
	    HealthMonitor.registerTask(
				NotificationMgr.getDeliveryTimeout(m_qname),
				true,
				this);

		try
	    {
			deliverNotification(task);
	    }
		catch (Throwable e)
	    {
			// Catching Throwable logs even Errors here instead of letting them leave run; the
			// finally block runs in both cases.
			s_log.warning("Received unexpected error: " + e, e);
	    }
		finally
	    {     	  
			//add this queue back to continue processing
			m_nm.addQueue(m_qname);
			// The queue is handed back to the manager before deregistering, and this happens on
			// every exit path, including the early returns inside deliverNotification.
			HealthMonitor.deregisterTask(task);
			
			// For example, a lifetime total of 40 and 7 handled in this run give a total of 47 and
			// a per-run count of 0, ready for the next run.
			m_total_delivered += m_current_delivered;
			m_current_delivered = 0;                     // Reset delivered each run
			setCurrentState(ASSIGNED_TO_MASTER);         // Reset state each run
	    }	  
	    return;
	}


	/**
	 * Processes messages from the notification queue, and calls the
	 * appropriate device handlers for each notification.
	 *
	 * @param	task	the task for the HealthMonitor
	 */
    public void deliverNotification(TaskRegistration task) 
    {
		
		Connection conn = null;
		OraclePreparedStatement pstmt = null;		

		// Read once per batch. The loop stops at this count only when the manager reports that
		// batch-size rotation is required.
		int	batchsize = NotificationMgr.getDequeueBatchSize();
		boolean procLimitsReached = false;
		int aq_navigation = Delivery.DBMS_AQ_FIRST_MESSAGE;

		// get a connection to the repository
		String conPropVal = NotificationMgr.getConnectionDescriptor();
		// A configured connect descriptor is tried first. Any failure is logged and leaves conn
		// null, so the default pool below is used instead.
		try
		{
	    	if (conPropVal != null && !conPropVal.trim().equals(""))
	    	{
	    		conn = m_connSrc.getPrivateConnectionWaitForNotif(conPropVal);
	    	}
		}
		catch (Exception e)
		{
	    	s_log.warning("Connection could not be established using the connect descriptor "+ 
	    			conPropVal + 
	    			" for notification system . Please validate the value " +
	    			"oracle.sysman.core.notification.connectDescriptor" +
	    			". Attempting connection using the default event pool...", e);
		}

		try
		{
	    if (conn == null) 
		{
			// Fallback used when no descriptor is configured, the descriptor is blank, or
			// connecting through it failed.
			conn = m_connSrc.getPrivateConnectionWaitn();
		}
		
		// This flag is true only from a successful dequeue until just before the commit. If an
		// exception escapes in that window, the finally block records a perf row as
		// RETRY_AND_ENABLEQ and commits.
		m_stats_logging_needed = false;
	  
		// Each iteration handles one notification in one transaction. The loop ends on exit(), on
		// the delivery or batch limit, or on a queue timeout. It also ends through the early
		// returns for read errors, dropped pings, unknown types and formatting failures.
		while (!m_bExit && !procLimitsReached) 
		{
			long startHandlingTime = System.currentTimeMillis();
			
			boolean deliveryAttempted = false;
			long deviceStartTime = 0;
			long deviceEndTime = 0;
			String  historyMsg = null;

			try
			{
				// After the first successful dequeue the navigation switches to next-message, so
				// the same connection walks forward through the queue.
				m_notification = getNotification(conn, aq_navigation, task);
				aq_navigation = Delivery.DBMS_AQ_NEXT_MESSAGE;
				m_stats_logging_needed = true;
			}
			catch (MissingDeviceException mde)
			{
				// This path runs when building the notification fails with MissingDeviceException.
				// The dequeue is committed, so the message is consumed without delivery, recorded
				// as NOT_DELIVERED, and the loop continues with the next message.
				if (s_log.isFineEnabled())
				{
					s_log.fine(mde.getMessage(), mde);
				}

				m_last_delivered_state = NOT_DELIVERED;			
				if (m_notification != null && m_notification.logPerfData())
				{
					logPerfData(conn,0,0,0);
				}
				conn.commit();
				task.ping();
				m_last_delivery_attempt = System.currentTimeMillis();
				m_stats_logging_needed = false;
				continue;
			}
			catch (SQLException e)
			{
				// A queue timeout ends the batch without being counted as a failure. Any other SQL
				// error rolls back first, so the dequeue does not become permanent.
				if (e.getErrorCode() == QUEUE_TIMEOUT)
				{
					m_db_read_error_count = 0;  // new connection not needed
					break;
				}
				
				// something unexpected happened
				// out of safety they will not consume a notification without
				// knowing what happened, so force the rollback
				JDBCUtil.forceTransactionRollback(conn);
				
				if (e instanceof SQLTimeoutException)
				{
					String message = "getNotification execution timed out after " +
					NotificationMgr.getQueryTimeout(m_qname) +
					" seconds. Will retry";

					s_log.warning(message);
				}
				
				// The counter lives in a field and is reset only by a queue timeout, so it spans
				// runs. Failures 1 to 9 log at fine, the 10th logs at severe, 11 to 19 at fine,
				// and so on. Every failure ends the batch, and run re-adds the queue for a later
				// attempt.
				++m_db_read_error_count;
				if (m_db_read_error_count % 10 == 0)
				{
					s_log.severe("getNotification failed [" + 
						m_db_read_error_count + "]: " + e.getMessage(), e);
					return;
				}
				        	
				if (s_log.isFineEnabled())
				{
					s_log.fine("getNotification failed [" + 
						m_db_read_error_count + "]: " + e.getMessage(), e);
				}
				
				return;
			}

			// For a ping, checkDuplicatePing returns true when no requeue row matches it. The ping
			// is then committed away undelivered and the whole batch ends through return rather
			// than continue.
			if (m_notification.isPing())
			{
				// Do not deliver duplicate pings
				if (checkDuplicatePing(conn))
				{
					m_last_delivered_state = NOT_DELIVERED;										
					if (m_notification.logPerfData())
					{
						logPerfData(conn,0,0,0);
					}
					conn.commit();			
					m_stats_logging_needed = false;
					return;
				}
			}
									
			NotificationContent content = null;

			// notifications of unknown issue types are committed away undelivered
			if ( ! m_isRca) 
			{
				// make sure we know the issue type
				if (m_notification.getIssueType() != 1
					&&
					m_notification.getIssueType() != 2
					&&
					m_notification.getIssueType() != 3
					&&
					m_notification.getIssueType() != 5
					&&		    	     
					m_notification.getIssueType() != 6 )
				{
					// Issue types other than 1, 2, 3, 5 and 6 are logged, committed away
					// undelivered, and end the batch. RCA queues skip this check.
					s_log.severe("unknown issue type: " + m_notification.getIssueType(), new Object[0]);
					conn.commit();
					return;
				}
			}

			s_log.info("Deliver to " + m_notification.getDeviceInfo() +
			"; issue type: " + m_notification.getIssueType() +
			"; notification type: " + m_notification.getNotificationType(), new Object[0]);

			// Defaults to NOT_DELIVERED, so a branch that never assigns a result reports a
			// failure.
			int retValue = NOT_DELIVERED;
			// The reset value is "" rather than null. A channel that signals success by returning
			// null, as both SNMP branches do, must therefore overwrite it.
			m_error = "";
			int dtype = m_notification.getDeviceType();
			// Only the RCA branch turns history logging off.
			boolean	logHistory = true;

			// ping health monitor before dispatching task
			task.ping();
			// Recorded before dispatch so getQueueState shows when the current attempt began, even
			// if the device hangs.
			m_last_delivery_attempt = System.currentTimeMillis();

			try
			{
				// The marker commit also commits the dequeue done in the same transaction. The
				// connection is then closed, so none is held during the RCA computation, and a new
				// one is opened afterwards.
				if (m_isRca)
				{
					RcaPayload payload = new RcaPayload(m_notification);

						try
						{
							// add marker record for the task
							RootCauseAnalysis.setTaskMarker(conn, payload.getTargetGuid());
							conn.commit();
						}
						catch (SQLException se)
						{
							s_log.severe("Error inserting marker, RCA can continue, : " + se.getMessage(), se);
						}
						finally
					{ 
						JDBCUtil.close(conn);	// clean up
						conn = null;
					}

					RootCauseAnalysis rca = m_nm.getRcaMgr().dispatchTask(m_ctxt, payload);
					// A null or not-updated RCA result leaves retValue at NOT_DELIVERED and turns
					// history logging off. The result switch below still runs, so the device
					// contact message is updated with the current m_error.
					if (rca != null && rca.isUpdatedRun())
					{
						retValue = rca.getDispatchStatus();
						historyMsg = rca.getDispatchStatusString();
				
						if (historyMsg == null)
						logHistory = false;
					}
					else
					{
						logHistory = false;
					}
				
					// get a new connection to repository
					conn = m_connSrc.getPrivateConnectionWaitn();
					// The replacement connection has no dequeue position yet, so navigation
					// restarts at first-message.
					aq_navigation = Delivery.DBMS_AQ_FIRST_MESSAGE;

				}
				else
				{
					
					switch (dtype)
					{
					case 1:		// e-mail
					case 5:		// e-mail, text only
						content = new EmailNotificationContent(m_notification, conn, m_ctxt, m_locale);
						Email em = null;
						try
						{
						  // Recipient lists are kept in fields so getAnnotationMsg can name them
						  // in the delivery annotation.
						  m_to_list = (String[]) m_notification.getToNames().toArray(new String[] { });
                          m_cc_list = (String[]) m_notification.getCCNames().toArray(new String[] { });
						  em = Email.getInstance();


						  // Custom content is tried first when customization is enabled. Any
						  // failure other than NoContentsException falls back to default content.
						  // NoContentsException is rethrown on both paths, so the outer handler
						  // commits the notification away without sending anything.
						  boolean sendCustomEmail = NotificationMgr.isEmailCustomizationEnabled();
						  boolean sendDefaultEmail = ! sendCustomEmail;

							String subject = null;
							String body = null;
							String exceptionMsg = null;

							EmailNotificationContent emailContent = (EmailNotificationContent) content;
							if (sendCustomEmail)
							{
								try
								{
									// Attempt to send custom content. If unable to do so, log problem and
									//  allow code to proceed and send default mail.
									EmailContent ec = emailContent.getEmailContents(m_ctxt, m_notification, conn, dtype, m_locale);
									subject = ec.getEmailSubject();
									body = ec.getEmailBody();

								}
								catch (NoContentsException e)
								{
									throw e;		// so no email is sent in this case
								}
								catch (Exception e)
								{
									exceptionMsg = e.getMessage();
									if (exceptionMsg == null)
										exceptionMsg = e.toString();

									s_log.warning("Failed to build custom email content, will fall back to default format: " + e.getMessage(), e);

									sendDefaultEmail = true;

								}

							}

							if (sendDefaultEmail)
							{
								// Send default content if e-mail customization is disabled,
								// or if unable to build custom content.
								try
								{
									EmailContent ec = emailContent.getDefaultEmailContents(m_ctxt, m_notification, conn, dtype, m_locale);
									subject = ec.getEmailSubject();
									body = ec.getEmailBody();

								}
								catch (NoContentsException e)
								{
									throw e;		// so no email is sent in this case
								}
								catch (ParserException e)
								{
									// A ParserException in the default content becomes an
									// EmailDeliveryException. The catch below turns it into
									// NOT_DELIVERED with its message in m_error.
									throw new EmailDeliveryException("Failed to build default email content: " + e, e);

								}
							}


							// Prepare to send in format type specified in body. Indicate to gateway...
						   MessagingUtil.BODY_FORMAT_TYPE formatType = MessagingUtil.BODY_FORMAT_TYPE.HTML;
						   // Device type 5 sends plain text. Type 1 sends HTML with a trailing
						   // CRLF appended to the body.
						   if (dtype == 5)
							   formatType = MessagingUtil.BODY_FORMAT_TYPE.PLAIN_TEXT;
						 
						  // old email format used to add line feed at end of message
						  if (dtype == 1)
						     body += "\r\n";                        

						  // Cleared before the send, so the perf and annotation code reads only
						  // this attempt's gateway figures.
						  m_email_send_results.clear();  // reset before use
						  deliveryAttempted = true;
						  deviceStartTime = System.currentTimeMillis();						  
						  // Limit the subject to 998 characters.
						  if (subject != null && subject.length() > 998)
						    subject = subject.substring(0, 998);    						
						  // With the subject already cut to 998 characters, a 1,200-character
						  // subject goes out as characters 0 to 997. The gateway writes its retry
						  // and attempt statistics into m_email_send_results.
						  em.sendEmail(null, null, m_to_list, m_cc_list,
                                       null, subject, 
						  			   body ,
									   formatType,
                                       null, m_locale, m_email_send_results);
						  retValue = DELIVERED;

						}
						catch (EmailDeliveryException e)
						{
						  retValue = NOT_DELIVERED;
						  m_error = e.getMessage();
						  s_log.severe("Email Delivery Exception: " + e.getMessage(), e);							
						}

						break;

					// Traps are sent only for issue types 1 and 2. For any other type nothing is
					// sent and m_error keeps its reset value "".
					case 3:		// SNMP v1
						content = new SNMPContent(m_notification, conn, m_ctxt, m_locale);

						if (   m_notification.getIssueType() == 1
							|| m_notification.getIssueType() == 2)
						{
							// get host to send SNMP trap to
							m_snmp_host  = m_notification.getDeviceSnmpHost();

							// get port to send SNMP trap to
							m_snmp_port  = m_notification.getDeviceSnmpPort();

							// get community to send SNMP trap to
							m_snmp_community  = m_notification.getDeviceSnmpCommunity();

							deliveryAttempted = true;
							deviceStartTime = System.currentTimeMillis();

							// The trap call returns null on success; any other return is kept as
							// the error text.
							m_error =
							SNMPTrap.sendV1Trap(
									m_snmp_host,
									m_snmp_port,
									m_snmp_community,
									((SNMPContent)content).getSpecificTrapType(),
									((SNMPContent)content).getOidContent(),
									new SnmpOid (((SNMPContent)content).getSnmpTrapOID()),
									((SNMPContent)content).getTargetUptime(),
									NotificationMgr.getSnmpPacketLen());
						}
						// For example, an SNMP device given a type 3 notification keeps m_error at
						// "", which is not null, so the result is NOT_DELIVERED.
						retValue = m_error == null ? DELIVERED : NOT_DELIVERED;
						break;

					case 4:		// PL/SQL
						// Deliver only when the device is up, unless this is a ping or the device supports repeats
						if (m_notification.isPing() ||
							m_notification.deviceSupportsRepeat() || 
							m_notification.isDeviceUp())
						{
							// The PL/SQL, OS command and callback branches all deliver only when
							// the notification is a ping, the device supports repeats, or the
							// device is up. Otherwise they return RETRY_AND_ENABLEQ, which
							// setUpForRetry hands back to the repository.
							m_program = m_notification.getDeviceProgram();
							
							boolean pre_ng_mode = false;
							Locale locale = m_locale;
							// Devices whose compatibility version equals "10g" use the older
							// procedure with an English locale. Only four event classes are
							// accepted there; any other class throws
							// UnsupportedEventClassException, and the notification is then
							// committed away.
							if (m_notification.getDeviceCompatibilityVersion() != null &&
							    m_notification.getDeviceCompatibilityVersion().equals("10g"))
									{
									pre_ng_mode = true;
									locale = Locale.ENGLISH;
									}
							content = new PLSQLContent(m_notification, conn, m_ctxt, locale);

							deliveryAttempted = true;
							deviceStartTime = System.currentTimeMillis();

							if (pre_ng_mode)
								retValue = sendPLSQL10gNotification(conn,(PLSQLContent)content, locale);
							else
								retValue = sendPLSQLNotification(conn, (PLSQLContent)content, locale);

						}
						else
						{
							m_error = "Device is not yet up, will retry later.";
							retValue = RETRY_AND_ENABLEQ;
						}

						break;

					case 2:		// OS command
						// Deliver only when the device is up, unless this is a ping or the device supports repeats
						if (m_notification.isPing() ||
							m_notification.deviceSupportsRepeat() || 
							m_notification.isDeviceUp())
						{

							m_program = m_notification.getDeviceProgram();

							content = new OSCommandContent(m_notification, conn, m_ctxt, m_locale);
							// get environment variables
							OSCommandContent osCmdContent = (OSCommandContent) content;
							String[] env_vars = osCmdContent.getEnvironmentVariables();
							// get os command timeout
							int timeout = NotificationMgr.getOsCmdTimeout();

							OSCommand cmd = new OSCommand(m_ctxt);
							deliveryAttempted = true;
							deviceStartTime = System.currentTimeMillis();
							// The return value of system is mapped as follows: 0 becomes
							// DELIVERED, TIMED_OUT stays TIMED_OUT, 100 becomes RETRY_AND_ENABLEQ,
							// and anything else becomes NOT_DELIVERED. The last two take their
							// text from cmd.getError().
							retValue = cmd.system(
									m_program, 
									osCmdContent.getCommandLineArgs(),
									env_vars,
									timeout,
									m_locale);
							
							// Captured before the mapping so the OS command annotations can
							// include the return code, stdout and stderr.
							m_oscmd_stdout = cmd.getStdout();
							m_oscmd_stderr = cmd.getStderr();
							m_oscmd_rc = cmd.getReturnCode();
							
							if (retValue == 0)
								retValue = DELIVERED;
							else if (retValue == TIMED_OUT)
								retValue = TIMED_OUT;
							else if (retValue == 100)
							{
								// mark for re-queueing
								m_error = cmd.getError();
								retValue = RETRY_AND_ENABLEQ;
							}
							else
							{
								m_error = cmd.getError();
								retValue = NOT_DELIVERED;
							}
						}
						else
						{
							// mark for re-queueing
							m_error = "Device is not yet up, will retry later.";
							retValue = RETRY_AND_ENABLEQ;
						}
						break;

					case 9:		// java callback
					case 10:	// ticketing callback
					case 11:	// connector callback
					case 17:	// webhook channel
					case 18:	// slack channel
						// Deliver only when the device is up, unless this is a ping or the device supports repeats
						if (m_notification.isPing() ||
							m_notification.deviceSupportsRepeat() || 
							m_notification.isDeviceUp())
						{

							m_program = m_notification.getDeviceProgram();

							// Five device types share JavaCallback, and getAnnotationMsg later
							// tells them apart by device type.
							JavaCallback callback = null;
							content = new JavaContent(m_notification, conn, m_ctxt, m_locale);
							callback = new JavaCallback();
						 	deliveryAttempted = true;
							deviceStartTime = System.currentTimeMillis();
							
							try
							{
							  callback.executeCallback(
								m_program,
								m_notification.getDeviceID(),
								content,
								m_connSrc);

							  retValue = DELIVERED;
							}
							catch (NotificationRetryException nre)
							{
								// A retry exception re-queues the notification. A failure
								// exception or any other Throwable, including Errors, becomes
								// NOT_DELIVERED, so a failing callback does not end the batch.
								m_error = nre.getMessage();
								retValue = RETRY_AND_ENABLEQ;
								s_log.info(nre.getMessage(), new Object[] {nre});
							}
							catch(NotificationFailureException nfe)
							{
								m_error = nfe.getMessage();
								retValue = NOT_DELIVERED;
								s_log.severe(nfe.getMessage(), nfe);							
							}
							catch (Throwable th)
							{
							  m_error = th.getMessage();
							  retValue = NOT_DELIVERED;
							  s_log.severe(th.getMessage(), th);	
							}    	    			    					    	    
						}
						else
						{
							m_error = "Device is not yet up, will retry later.";
							retValue = RETRY_AND_ENABLEQ;
						}
						break;

					// Same flow as SNMP v1, but the trap goes through the v3 agent with the
					// notification's USM name and the repository connection; no community string
					// is used.
					case 14:	// SNMP v3
						content = new SNMPContent(m_notification, conn, m_ctxt, m_locale);

						if (   m_notification.getIssueType() == 1
							|| m_notification.getIssueType() == 2)
						{
							// get host to send SNMP trap to
							m_snmp_host  = m_notification.getDeviceSnmpHost();

							// get port to send SNMP trap to
							m_snmp_port  = m_notification.getDeviceSnmpPort();

							deliveryAttempted = true;
							deviceStartTime = System.currentTimeMillis();

							m_error =
							SNMPv3Agent.getInstance().sendTrap(
									m_snmp_host,
									m_snmp_port,
									m_notification.getSNMPUsmName(), 
									-1, 
									((SNMPContent)content).getSpecificTrapType(),
									((SNMPContent)content).getOidContent(),
									new SnmpOid (((SNMPContent)content).getSnmpTrapOID()),
									((SNMPContent)content).getTargetUptime(), 
									conn);
						}
						retValue = m_error == null ? DELIVERED : NOT_DELIVERED;
						break;
						
					case 19:	// corrective action
						// submitCA builds its own result, and the caller sets no delivery timing
						// for it, so no perf row is written.
						retValue = submitCA(conn);
						break;

					case 15:	// user message
						try
						{
							m_to_list = (String[]) m_notification.getToNames().toArray(new String[] { });

							// Recipients are grouped by locale, and each group gets one message
							// rendered in its locale. For example, two English users and one
							// French user produce two messages.
							Map<Locale,List<String>> users = UserMessagingUtil.getLocaleForUsers(conn, m_to_list);

							for (Map.Entry<Locale,List<String>> entry : users.entrySet())
							{
								// This branch never sets deliveryAttempted, so no device timing or
								// perf row is recorded for user messages.
								NotifCenterContent ncc = new NotifCenterContent(m_notification, conn, m_ctxt, entry.getKey());
								EmailContent ec = ncc.getMessageContent();

								UserMessage msg = UserMessagingUtil.createMessage(ncc.getEventClass(), ec.getEmailSubject(), ec.getEmailBody());
								UserMessagingUtil.sendMessageFromSystem(conn, "EVENT_SYSTEM", msg, entry.getValue().toArray(new String[0]));
							}

						    retValue = DELIVERED;
						}
						catch (ParserException pe)
						{
							retValue = NOT_DELIVERED;
							m_error = pe.getMessage();
							s_log.severe("Failed to build a message for event: " + m_error, pe);
						}
						catch (NotificationSystemException nse)
						{
						  	retValue = NOT_DELIVERED;
							m_error = nse.getMessage();
						  	s_log.severe("Failed to send a message for event: " + m_error, nse);
						}
					  break;

					// Subject and body come from the repository by message id. Users without an
					// e-mail address are logged as failures, and the rest get one plain-text UTF-8
					// message.
					case 16:	// e-mail to users
						List<String> toNames = new ArrayList<String>(m_notification.getToNames());
						NUMBER messageID = m_notification.getMessageID();
						String logMsg = null;
						int logStatus = 0;

						try
						{
						  Email email = Email.getInstance();
						  Map<String,String> msg = UserMessagingUtil.getSubjectAndBody(conn, messageID);
						  String subject = msg.get("Subject");
						  String body = msg.get("Body");

						  Map<String,String> usersWithEmail = getUsersWithEmail(conn,
								  								toNames,
								  							    NotificationMgr.getQueryTimeout(m_qname));

						  // For example, with toNames [a, b, c] where only a and c have addresses,
						  // b is logged with "No email address configured" and toNames is reduced
						  // to [a, c] for the final log entry.
						  if (usersWithEmail.size() != toNames.size())
						  {
							  List<String> usersWithoutEmail = new ArrayList<String>(toNames);
							  Set<String> userNames = usersWithEmail.keySet();
							  usersWithoutEmail.removeAll(userNames);
							  toNames.retainAll(userNames);

							  String emailError = "No email address configured";
							  UserMessagingUtil.logEmailDelivery(conn,
								  								 messageID,
								  							     0,
								  								 emailError,
								  								 usersWithoutEmail.toArray(new String[0]));
						  }

						  m_to_list = usersWithEmail.values().toArray(new String[0]);
						  
						  m_email_send_results.clear();
						  // If nobody has an address, no e-mail is sent. retValue stays
						  // NOT_DELIVERED, and the finally block logs status 0 with a null
						  // message.
						  if (m_to_list.length > 0)
						  {
							deliveryAttempted = true;
							deviceStartTime = System.currentTimeMillis();     						  						  						  	
							email.sendEmail(null, 
											null, 
											m_to_list, 
                                            null,
											null, 
											subject, 
											body,
											MessagingUtil.BODY_FORMAT_TYPE.PLAIN_TEXT,
											null, 
											"UTF-8", m_email_send_results);
							retValue = DELIVERED;
							logStatus = 1;
						  }

						}
						catch (EmailDeliveryException e)
						{
						  retValue = NOT_DELIVERED;
						  m_error = e.getMessage();

						  logMsg = e instanceof GatewayInstantiationException ?
								  "Email gateway error: " :
								  "Send email failed: ";
						  logMsg += m_error;

						  s_log.severe("Email Delivery Exception: " + logMsg, e);
						}
						catch (NotificationSystemException nse)
						{
						  	retValue = NOT_DELIVERED;
						  	m_error = nse.getMessage();
						  	logMsg = "Failed to fetch message";
						  	s_log.severe("Email Delivery Exception: " + logMsg, nse);
						 }
						catch (SQLException sqle)
						{
						  	retValue = NOT_DELIVERED;
						  	m_error = sqle.getMessage();
						  	logMsg = "Failed to lookup email address";
						  	s_log.severe("Email Delivery Exception: " + logMsg, sqle);
						 }
						finally
						{
						  	// Runs on every path, so each remaining recipient gets exactly one
						  	// delivery log entry: status 1 after a send, 0 otherwise.
						  	UserMessagingUtil.logEmailDelivery(conn,
								  							   messageID,
						  									   logStatus,
						  									   logMsg,
						  									   toNames.toArray(new String[0]));
						}

						break;

					default:
						// An unknown device type is logged, committed away undelivered, and ends
						// the batch.
						s_log.severe("Unknown device type " + m_notification.getDeviceType(), new Object[0]);
						conn.commit();
						return;
					}
				}
			}

			catch(NoContentsException e)
			{
					
				// Clean up DB entry in REQUEUE TABLE if applicable
				if (m_notification.getNotificationType() == 2)
				{
					// For notification type 2 the requeue row is deleted and committed first, so
					// no requeue entry remains. The notification itself is then committed away and
					// the batch ends.
					String sq = "DELETE FROM EM_NOTIFY_REQUEUE WHERE requeue_guid = ?";
					pstmt = (OraclePreparedStatement)conn.prepareStatement(sq);
					pstmt.setRAW(1, m_notification.getRequeueGuid());
					pstmt.setQueryTimeout(NotificationMgr.getQueryTimeout(m_qname));
					pstmt.execute();			
					conn.commit();
				}			

				s_log.severe("Error formatting notification, source type "
						+ m_notification.getIssueType()
						+ ", issue id " + m_notification.getIssueID()
						+ " - " + e.getMessage(), new Object[0]);
				conn.commit();
				return;
			}
			catch (UnsupportedEventClassException uece)
			{
				// The notification is committed away without delivery or annotation, and the batch
				// ends.
				s_log.warning( uece.getMessage() + " Program: " + m_program, new Object[0]);
				conn.commit();
				return;
			}
			
			
			// The end time is taken only when a device call actually ran; perf timing below
			// depends on the same flag.
			if (deliveryAttempted)
				deviceEndTime = System.currentTimeMillis();

			// The annotation writer is chosen by issue type. Type 1 is split by severity, 2 writes
			// an incident annotation, 3 a problem annotation, and 5 an exceptional-event
			// annotation. Type 6 writes none.
			if (logHistory)
			{
				if(s_log.isFineEnabled())
					s_log.fine("Ready to log getIssueType=" + m_notification.getIssueType() + " retValue=" + retValue);
				 
					if (m_notification.getIssueType() == 1)
					{
						EventImpl event = m_notification.getEventInstance();
						// Informational events are logged separately from exceptional ones.
						if (SeverityCode.INFORMATIONAL.equals(event.getEventSeverity()))
							annotateInformationalEvent(conn,retValue,event);
						else
						{
							annotateExceptionalEvent(conn,retValue,event);
					}
					}
					else if (m_notification.getIssueType() == 2 )
					{
						annotateIncident(conn, retValue, m_notification.getIncident());
					}
					else if (m_notification.getIssueType() == 3)
					{
						annotateProblem(conn,retValue,m_notification.getProblem());
					}
					else if (m_notification.getIssueType() == 5 )
					{
						annotateExceptionalEvent(conn, retValue, m_notification.getEventInstance());
					}					
			}
			
			// Stored before the switch, because logPerfData and getQueueState map this field
			// rather than retValue.
			m_last_delivered_state = retValue;			
			switch (retValue)
			{
			// A delivered ping reports success to the repository. A delivered notification of type
			// 2 removes its requeue row. All other deliveries only refresh the contact time, and
			// that update applies to devices whose status is 1.
			case DELIVERED:
				if (m_notification.isPing())
				{
					pingSucceeded(conn);
				}
				else if (   (m_notification.getNotificationType() == 2)   )
				{
					retrySucceeded(conn);
				}
				else
				{
					updateDeviceContactTS(conn, "");
				}

				//Update the notificationDelivered variables
				long currentTime = System.currentTimeMillis();
				// Handling time starts at the top of the loop, so it includes the dequeue. OMS
				// time starts at the notification's load time. For example, loaded at 1000, loop
				// start at 5000 and now 5600 give a handling time of 600 ms and an OMS time of
				// 4600 ms.
				long handlingTime = currentTime - startHandlingTime;
				long omsTime = currentTime - m_notification.getLoadTime();
				
				notificationDelivered(handlingTime, m_dequeueTime, omsTime);
				
				break;
				
			case NOT_DELIVERED:
			case TIMED_OUT:
				if (m_error == null)
				{
					m_error = "Unknown delivery error";
				}
				
				// Webhook (17) and Slack (18) failures mark the device down with status 0 and
				// delete the requeue row, so they are not retried. Other devices only get their
				// status message updated, and only if they are up.
				if (dtype == 17 || dtype == 18)
				{
					updateDeviceContactTSToDown(conn, m_error);
					// Remove Requeue Entry, so we do not retry.
					String sq = "DELETE FROM EM_NOTIFY_REQUEUE WHERE requeue_guid = ?";
					pstmt = (OraclePreparedStatement)conn.prepareStatement(sq);
					pstmt.setRAW(1, m_notification.getRequeueGuid());
					pstmt.setQueryTimeout(NotificationMgr.getQueryTimeout(m_qname));
					pstmt.execute();
					JDBCUtil.close(pstmt);
				}
				else
				{
					updateDeviceContactTS(conn, m_error);
				}

				break;
				
			// Both retry results go through the same path, with a null error turned into "" first.
			case RETRY_AND_ENABLEQ:
			case RETRY_AND_DISABLEQ:
				if (m_error == null)
				{
					m_error = "";
				}
				
				setUpForRetry(conn, m_error);
				break;

			}

			// Device time is end minus start, and framework time is the rest of the handling time.
			// For e-mail, the gateway's retry time is moved from device time into delay. For
			// example, 3000 ms handling, 2500 ms in the device and 2000 ms of retries give device
			// 500, framework 500 and delay 2000.
			if (m_notification.logPerfData() && deliveryAttempted)
			{
				long deviceTimeMillis = deviceEndTime - deviceStartTime;
				long fwkTimeMillis = System.currentTimeMillis() - startHandlingTime - deviceTimeMillis;
				long deviceDelayMillis = 0;
				
				if (m_notification.getDeviceType() == 1 ||
					m_notification.getDeviceType() == 5)
          		{
					String retryTime = (String)m_email_send_results.get("#retry_time_in_millis");
					if (retryTime != null)
					{
						try
						{
							deviceDelayMillis = Long.parseLong(retryTime);
							deviceTimeMillis = deviceTimeMillis - deviceDelayMillis;
                 		}
						catch (NumberFormatException nfe)
						{
							if( s_log.isFineEnabled())
							{
								s_log.fine("NumberFormatException encountered while parsing for long value: m_email_send_results:Email.RETRY_TIME_TAKEN="+retryTime );
                      		}
                   		}
              		}
            	}

           		logPerfData(conn, deviceTimeMillis, fwkTimeMillis, deviceDelayMillis);
            }				
			
			// cleared before the commit so that the finally block does not
			// log the stats again when the commit fails
			m_stats_logging_needed = false;

			// One commit per notification makes the dequeue, the annotations, the device updates
			// and the perf row permanent together.
			conn.commit();
			
			s_log.fine("Notification handled for " + m_notification.getDeviceInfo());
			
			// Checked after the commit, so reaching the limit never undoes the notification just
			// handled.
			boolean bLimit = m_nm.checkDeliveryLimit(m_qname);
			if (bLimit)
			{
					procLimitsReached = true;
		    	    s_log.info("Global delivery limit reached, exiting batch run", new Object[0]);
			}
			
			// Counts every committed notification regardless of outcome. With a batch size of 50
			// and rotation required, the 50th ends the batch.
			m_current_delivered++;

			if (m_nm.batchSizeRotationRequired() && m_current_delivered == batchsize)
			{
					procLimitsReached = true;
			}
			
		}
		
		s_log.info("Notifications delivered in this batch: " + m_current_delivered, new Object[0]);
	    	
    }
    catch (Exception e)
    {
    	
    	// Log relevant details about the notification.
        String msg = "Delivery.run: " + e+  m_newline;
        // The notification details are gathered in their own try, because m_notification may be
        // null or its getters may fail, and the original exception must still be logged.
        try
        {
          EventImpl event = m_notification.getEventInstance();
          IncidentImpl incident = m_notification.getIncident();
          ProblemImpl problem = m_notification.getProblem();
          msg = msg + "Deliver to " + m_notification.getDeviceInfo() +
            "; issue type: " + m_notification.getIssueType() +
            "; notification type: " + m_notification.getNotificationType();
          if (event != null)
            msg = msg + "Event: " + event.toString()+ m_newline;          
          if (incident != null)
            msg = msg+"Incident: " + incident.toString()+ m_newline;
          if (problem != null)
            msg = msg+"Problem: " + problem.toString()+ m_newline;
          
        }
        catch(Exception el){
        	msg = msg + "Exception getting event details: " + el.getMessage();
        }
    	// After logging, the transaction is rolled back so a half-finished dequeue and partial
    	// updates are not committed.
    	s_log.warning(msg, e);

    	// force rollback, since transaction is in indeterminate state
    	if (conn != null)
    		JDBCUtil.forceTransactionRollback(conn);

    	return;
    }
    finally
    {
    	// If an exception escaped after a dequeue, a perf row is written as RETRY_AND_ENABLEQ and
    	// committed. A failure here is rolled back too, so the connection closes with no open
    	// work.
    	if (conn != null)
    	{
    		// Only makes perf and stats logging attempts if needed
    		if (m_notification != null && m_stats_logging_needed)
    		{
	    		m_last_delivered_state = RETRY_AND_ENABLEQ;
	    		try
	    		{
	    			if (m_notification.logPerfData())
	        		{
	    				logPerfData(conn,0,0, 0);
	        		}

	        		conn.commit();
	    		}	
	    		catch (Exception e)
	    		{
	    			s_log.warning("Delivery.run: " + e, e);
			    	
			    	// force rollback, since transaction is in indeterminate state
			    	if (conn != null)
			    		JDBCUtil.forceTransactionRollback(conn);
	    		}
    		}

	    	JDBCUtil.close(conn);
	    	conn = null;
	    }

		// Cleared so a later health-monitor timeout does not describe a notification that has
		// already finished.
		m_notification = null;
    }
		return;
	}


	/**
	 * Dequeues the next notification from this instance's queue, pinging the
	 * health monitor while no message is available.
	 *
	 * @param	conn repository connection
	 * @param	aq_navigation AQ navigation mode
	 * @param	task the task for the HealthMonitor
	 * @return	the dequeued notification
	 *
	 * @exception SQLException on failure
	 */
	private Notification getNotification(Connection conn, int aq_navigation,
			TaskRegistration task)
	throws SQLException, MissingDeviceException
	{
	    m_last_polled_aq = System.currentTimeMillis();	// when we polled the AQ

	    OracleCallableStatement stmt = null;

		// Parameters, in order: queue name, 0, out message id, out delivery payload struct,
		// navigation mode, out retry flag.
		String sql =
		"BEGIN " +
		"EM_NOTIF_PKG.DEQUEUE(" +
		"?, ?, ?, ?, ?, ?); " +
		"END;";

		try
		{
			// get next normal notification
			stmt = (OracleCallableStatement)conn.prepareCall(sql);
			stmt.setString(1, m_qname);
			stmt.setInt(2, 0);
			stmt.registerOutParameter(3, OracleTypes.RAW);
			stmt.registerOutParameter(4, OracleTypes.STRUCT, "EM_NOTIF_DELIVERY_PAYLOAD");
			stmt.setInt(5, aq_navigation);
			stmt.registerOutParameter(6, OracleTypes.NUMBER);
			stmt.setQueryTimeout(NotificationMgr.getQueryTimeout(m_qname));

			int retry_out = 1;
			
			// The procedure sets the retry flag to 1 when nothing was dequeued. Each empty poll
			// pings the health monitor and polls again, so the loop leaves only with a message or
			// through an SQLException such as the queue timeout.
			while (retry_out == 1)
			{
				stmt.execute();
				retry_out = stmt.getInt(6);
				if (retry_out != 1)
				{
					break;
				}
				else
				{
					// No message dequeued
					s_log.info("No message dequeued, ping health monitor and dequeue again.", new Object[]{});
					task.ping();
				}
			}

			RAW qid = stmt.getRAW(3);
			STRUCT n_struct = stmt.getSTRUCT(4);

			Notification n = new Notification();
			// The notification is built from the payload struct and message id; a missing device
			// surfaces here as MissingDeviceException.
			n.init(conn, n_struct, m_qname, qid);
			return n;
		}
		catch (SQLException e)
		{
                         // Rethrown unchanged; the catch exists only so the finally block still
                         // records the dequeue time and closes the statement.
                         throw e; 
		}
		finally
		{
	    	// Determine how long dequeue took.
	    	m_dequeueTime = System.currentTimeMillis() - m_last_polled_aq;
	    		    	
			JDBCUtil.close(stmt);
		}
	}

	/**
	 * Reports a successful ping delivery to the repository.
	 */
	private void pingSucceeded(Connection conn)
	{
		OracleCallableStatement stmt = null;

		String sql =
		"BEGIN " +
		"EM_NOTIF_PKG.PING_SUCCEEDED(?); " +
		"END;";

		try
	    {
			stmt = (OracleCallableStatement)conn.prepareCall(sql);

			StructDescriptor.createDescriptor("EM_NOTIF_DELIVERY_PAYLOAD", conn);
			// The whole delivery payload goes back to the repository unchanged.
			STRUCT s = m_notification.getSTRUCT();

			stmt.setSTRUCT(1, s);
			stmt.setQueryTimeout(NotificationMgr.getQueryTimeout(m_qname));

			stmt.execute();
	    }
	    catch (SQLException e)
	    {
	    	// Errors are logged and not rethrown, so the caller still commits the notification.
	    	s_log.severe("pingSucceeded: ", e);
	    }
	    finally
	    {
	    	JDBCUtil.close(stmt);
		}

		return;
	}

	/**
	 * Marks the device as down and records the contact time and status message.
	 */
	private void updateDeviceContactTSToDown(Connection conn, String status_msg)
	{

		if (s_log.isFinestEnabled())
			s_log.finest("updateDeviceContactTSToDown.Device=" + m_notification.getDeviceName() + " type=" + m_notification.getDeviceType() + " message=" + status_msg );

		OraclePreparedStatement stmt = null;

		// Unlike updateDeviceContactTS, this sets the device status to 0 and applies whatever the
		// device's current status is.
		String sql =
		"UPDATE MGMT_NOTIFY_DEVICES " +
		"SET CONTACT_TIMESTAMP = SYSDATE, " +
		"STATUS = 0 , " +
		"STATUS_MESSAGE = ? " +
		"WHERE device_id = ? ";

		String sql_status_msg;

		// For example, a 600-character message is stored as its first 511 characters, while a
		// 512-character message is stored whole.
		if (status_msg != null && status_msg.length() > 512)
			sql_status_msg = status_msg.substring(0,511);
		else
			sql_status_msg = status_msg;

		try
		{
			stmt = (OraclePreparedStatement)conn.prepareStatement(sql);

			stmt.setString(1, sql_status_msg);
			stmt.setInt(2, m_notification.getDeviceID());
			stmt.setQueryTimeout(NotificationMgr.getQueryTimeout(m_qname));

			stmt.execute();
		}
		catch (SQLException e)
		{
			s_log.severe("updateDeviceContactTSToDown: " + e.getMessage() + " Device=" + m_notification.getDeviceName() + " type=" + m_notification.getDeviceType());
		}
		finally
		{
			JDBCUtil.close(stmt);
		}

		if (s_log.isFinestEnabled())
			s_log.finest("Exiting updateDeviceContactTSToDown.Device=" + m_notification.getDeviceName() + " type=" + m_notification.getDeviceType() );

		return;
	}

	/**
	 * Records the contact time and the given status message for the device,
	 * when the device is up (status = 1).
	 *
	 * @param	status_msg the status message, truncated to 511 characters if longer than 512
	 */
	private void updateDeviceContactTS(Connection conn, String status_msg)
	{

		if (s_log.isFinestEnabled())
			s_log.finest("updateDeviceContactTS.Device=" + m_notification.getDeviceName() + " type=" + m_notification.getDeviceType() + " message=" + status_msg);

		OraclePreparedStatement stmt = null;

		// The status = 1 filter leaves devices that are not up without a new contact time or
		// message.
		String sql =
		"UPDATE MGMT_NOTIFY_DEVICES " +
		"SET CONTACT_TIMESTAMP = SYSDATE, " +
		"STATUS_MESSAGE = ? " +
		"WHERE device_id = ? " + 
		"  AND status = 1";

		String sql_status_msg;

		if (status_msg != null && status_msg.length() > 512)
			sql_status_msg = status_msg.substring(0,511);
		else
			sql_status_msg = status_msg;

		try
		{

			stmt = (OraclePreparedStatement)conn.prepareStatement(sql);

			stmt.setString(1, sql_status_msg);
			stmt.setInt(2, m_notification.getDeviceID());
			stmt.setQueryTimeout(NotificationMgr.getQueryTimeout(m_qname));

			stmt.execute();
		}
		catch(SQLException e)
		{
			s_log.severe("updateDeviceContactTS: " + e.getMessage() + " Device=" + m_notification.getDeviceName() + " type=" + m_notification.getDeviceType());
		}
		finally
		{
			JDBCUtil.close(stmt);
		}
		if (s_log.isFinestEnabled())
			s_log.finest("Exiting updateDeviceContactTS.Device=" + m_notification.getDeviceName() + " type=" + m_notification.getDeviceType() );

		return;
	}



	/**
	 * Removes the requeue entry of a successfully retried notification and
	 * updates the device contact time. Runs within the caller's transaction.
	 */
	private void retrySucceeded(Connection conn)
	{
		OraclePreparedStatement stmt = null;

		String sql = "DELETE FROM EM_NOTIFY_REQUEUE WHERE requeue_guid = ?";

		try
		{
			stmt = (OraclePreparedStatement)conn.prepareStatement(sql);
			stmt.setRAW(1, m_notification.getRequeueGuid());
			stmt.setQueryTimeout(NotificationMgr.getQueryTimeout(m_qname));
			stmt.execute();

			// Runs only when the delete succeeded, so a failed delete also skips the contact
			// update; both happen inside the caller's transaction.
			updateDeviceContactTS(conn, "");
		}
		catch(SQLException e)
	    {
			s_log.warning("retrySucceeded: unable to delete entry from requeue table: " + e.getMessage(), new Object[0]);
	    }
		finally
	    {
	    	JDBCUtil.close(stmt);
	    }

		return;
	}

	/**
	 * Hands the current notification to the repository for a later retry.
	 */
	private void setUpForRetry(Connection conn, String error)
	{
		if (s_log.isFinestEnabled())
			s_log.finest("setUpForRetry: issue_type: " + m_notification.getIssueType() + ", issue_id: " + m_notification.getIssueID() + ", device_info: " + m_notification.getDeviceInfo() + ", device_status: " + m_notification.getDeviceStatus());

		// Passes the payload struct, the queue name and the error text; what happens on the
		// repository side is up to the procedure.
		String sql = "BEGIN EM_NOTIF_PKG.SETUP_FOR_RETRY(?, ?, ?); END;";

		OracleCallableStatement stmt = null;

		try
		{
			stmt = (OracleCallableStatement)conn.prepareCall(sql);

			StructDescriptor.createDescriptor("EM_NOTIF_DELIVERY_PAYLOAD", conn);
			STRUCT s = m_notification.getSTRUCT();

			stmt.setSTRUCT(1, s);
			stmt.setString(2, m_qname);
			stmt.setString(3, error);
			stmt.setQueryTimeout(NotificationMgr.getQueryTimeout(m_qname));
			stmt.execute();
		}
		catch (SQLException e)
		{
			s_log.severe("setUpForRetry: Device=" + m_notification.getDeviceName() + " Notification type=" + m_notification.getNotificationType() + " Exception message " + e.getMessage(), new Object[0]);
		}
		finally
		{
			JDBCUtil.close(stmt);
		}

		return;
	}
	

	/**
	 * The HealthMonitor calls this method when the run method has not completed
	 * before a timeout. Requests an OMS restart.
	 */
    public int pingPastDue()
    {
	// Builds a message such as "EMAIL DELIVERY is hung, its execution exceeded 600 seconds time
	// limit for queue=EMAIL1". When a notification is in progress, its device and rule details
	// follow.
	StringBuilder builder = new StringBuilder()
        .append(getHungCallbackDescription())
        .append(" is hung, its execution exceeded ")
        .append(NotificationMgr.getDeliveryTimeout(m_qname))
        .append(" seconds time limit for queue=");
    StringBuffer buf = new StringBuffer(builder.append(m_qname).toString());
		if (m_notification != null)
		{
		  buf.append( ", device_id="+m_notification.getDeviceID()+
			  ", ruleset_name="+m_notification.getRuleSetName()+
			  ", rule_name="+m_notification.getRuleName()+
			  ", rule_owner="+m_notification.getRuleOwner());
		}
	buf.append(". Restarting OMS ...");
	String errorMsg = buf.toString();
	s_log.severe(errorMsg, new Object[0]); 
    // Snapshot delivery status
     
    StringBuffer sb = new StringBuffer();
    sb.append(errorMsg + m_newline);
    // The manager's delivery status for all queues is appended, so the restart report carries a
    // snapshot of every delivery thread.
    sb.append(m_nm.getDeliveryStatus());
    
 
	HealthMonitor.restart("Notification Delivery", sb.toString());
	
	return 0;
    }
    
    /**
     * Get a description of which kind of callback queue handled by this
     * thread is hung
     *
     * @return a description of the callback queue family that is hung
     */
    private String getHungCallbackDescription() 
    {
	// The prefix checks run in order: EMAIL, SNMP and RCA return a fixed text, unknown prefixes
	// return an invalid-queue text, and the callback families add the device name. For example,
	// queue "JAVA_2" handling device D gives "JAVA Callback [D]", and "FOO" gives "Callback Over
	// Invalid Queue".
	if (m_qname == null)
	{
	    return "Callback Over Null Queue";	
	} 
	
	if (m_qname.startsWith("EMAIL"))
	{
	  return "EMAIL DELIVERY";
	}
	
	if (m_qname.startsWith("SNMP"))
	{
	    return "SNMP DELIVERY";
	}

	if (m_qname.startsWith("RCA"))
	{
	    return "RCA COMPUTATION";
	}
	
	if (!(m_qname.startsWith("OSCMD") || m_qname.startsWith("JAVA") ||
	      m_qname.startsWith("TICKET") || m_qname.startsWith("CONNECTOR") ||
	      m_qname.startsWith("PLSQL")))
	{
	    return "Callback Over Invalid Queue";	
	} 
	StringBuffer result = new StringBuffer();  
	if (m_qname.startsWith("OSCMD"))
	{
	    result.append("External OS Command");	
	}
	else if (m_qname.startsWith("JAVA"))
	{
	    result.append("JAVA Callback");
	} 
	else if (m_qname.startsWith("TICKET"))
	{
	    result.append("Ticketing Subsystem Callback");
	}		
	else if (m_qname.startsWith("CONNECTOR"))
	{
	    result.append("Connector Callback");
	}
	else
	{
	  // must be PLSQL
	  result.append("PLSQL Callback");
	}
	if (m_notification != null)
	{
	    result.append(" ["+m_notification.getDeviceName()+"]");
	} 
	
	return result.toString();	
    }
    



	/**
	 * Based on the notificationType <Normal, Repeat, Duration>, selects the relevant
	 * NLSID and inserts the required key,value pairs to the 'hmap'.
	 *
	 * @param	normalDefaultNLSID , repeatNLSID, durationNLSID, hmap, params 
	 * @param	params String used by client to display HR format.
	 * @param	args Object[] used by client to format notification message.
	 */
	private void getAnnotationMsgByNotifType(String normalDefaultNLSID, String repeatNLSID,
			                                 String durationNLSID, HashMap<String,String>hmap,
			                                 String params, Object[] args)
	{
		// REPEAT and DURATION messages get the repeat count or duration
		// value prepended to the arguments.
		switch (m_notification.getNotificationType())
		{
			// REPEAT
			case 4:
				// Repeat notifications (type 4) put the repeat count first in both args and
				// params. For example, count 3 with args [x, y] and params "x&y" gives [3, x, y]
				// and "3&x&y"; duration notifications (type 9) do the same with the duration
				// value.
				Object argsRP[] = new Object[args.length+1];	        	
				argsRP[0] = m_notification.getRepeatCount()+"";
				System.arraycopy(args, 0, argsRP, 1, args.length);
                String paramsRP = argsRP[0] +"&"+ params.toString();                
				formatAnnotationMsg(repeatNLSID, hmap, paramsRP, argsRP);
				break;
				
				// DURATION
			case 9:
				Object argsDR[] = new Object[args.length+1];	        	
				argsDR[0] = m_notification.getDurationValue()+"";		
				System.arraycopy(args, 0, argsDR, 1, args.length);
				String paramsDR = argsDR[0] +"&"+ params.toString();

				formatAnnotationMsg(durationNLSID, hmap, paramsDR, argsDR);				
				break;
				
			default:
				// ELSE Normal/Default				
				formatAnnotationMsg(normalDefaultNLSID, hmap, params, args);
				break;	        	
		}	
    }


	/**
	 * Formats the annotation message for msgID and stores it in the passed
	 * map together with the NLSID and the params.
	 *
	 * @param	msgID NLS Message ID.
	 * @param	hmap passed HashMap used to store MSG, NLSID and PARAMS.
	 * @param	params String used by client to display HR format.
	 * @param	args Object[] used by client to format notification message.
	 */
	private void formatAnnotationMsg(String msgID, HashMap<String,String>hmap, 
	                                 String params, Object[] args)
	{
		// The message id is also the lookup default, so an id missing from the bundle becomes the
		// pattern itself. MessageFormat then fills {0}, {1} and so on from args.
		String msg = "";						            

		// Get the resource bundle message
		String fmsg = RemoteResourceBundle.getString(
				NOTIF_RB,
				m_locale,
				msgID,
				msgID);

		msg = MessageFormat.format(fmsg, args);        	        	        			        

		// The stored NLSID and PARAMS let annotation writers pass the raw id and '&'-joined
		// arguments along with the formatted text.
		hmap.put("MSG", msg);
		hmap.put("NLSID", msgID);
		hmap.put("PARAMS", params);
    }


	/**
	 * Builds the ANNOTATION MESSAGE and NLSID that will be logged into the DB
	 *
	 *
	 * @param	conn
	 * @param	status delivery status
	 * @return	map holding MSG, NLSID and PARAMS
	 */
	private HashMap<String,String> getAnnotationMsg(Connection conn, int status)
	{
		String msg 	  = "";
		StringBuffer tmpBuf 	  = new StringBuffer();
		StringBuffer params = new StringBuffer();
		HashMap<String,String> hmap = new HashMap<String,String>();
		Object args[] = null;		

		String ruleOwner = null;
		String ruleName = null;

		// Blank rule values become null, and the rule name is built as "ruleset,rule". For
		// example, ruleset "Set A" and rule "R1" give "Set A,R1".
		if (   m_notification.getRuleOwner() != null
				&& !"".equals(m_notification.getRuleOwner().trim()))
		{
			ruleOwner = m_notification.getRuleOwner().trim();
		}

		if (   m_notification.getRuleSetName() != null
				&& !"".equals(m_notification.getRuleSetName().trim()))
		{
			ruleName  = m_notification.getRuleSetName().trim();
		}

		if (   m_notification.getRuleName() != null
				&& !"".equals(m_notification.getRuleName().trim()))
		{
			ruleName += "," + m_notification.getRuleName().trim();
		}

		switch (m_notification.getDeviceType())
		{
		// EMAIL DELIVERY
		case 1:
		case 5:

			// E-mail messages take 9 arguments on success and 12 on failure. The last three hold
			// the error part.
			if (status == DELIVERED)
				args = new Object[9];
			else
				args = new Object[12];


			// Format TO list
			if (m_to_list.length > 0) {
			  	// Labels are localized in args. In params they appear as "English;KEY" so the text
			  	// can be rebuilt later, and the fields are joined with '&'.
			  	args[0] = RemoteResourceBundle.getString(NOTIF_RB,m_locale,"TO","TO");
			  	params.append("To;"+"TO"+"&");
			  	
			  	// For example, recipients [a@x, b@x] give args[1] = ": a@x b@x " with a trailing
			  	// space.
			  	tmpBuf = new StringBuffer(": ");
				tmpBuf.append(m_to_list[0]);
				if (m_to_list.length > 1) {									    
					for(int i=1;i<m_to_list.length;i++)
					{
						tmpBuf.append(" ");
						tmpBuf.append(m_to_list[i]);
					}
				}
				tmpBuf.append(" ");
				args[1] = tmpBuf.toString();                
                params.append(args[1]);
                params.append("&");
			}
			else
			{
				args[0] = "";
				args[1] = "";
				params.append("&&");
			}

			// Format CC list
			if (m_cc_list.length > 0) {
				args[2] = RemoteResourceBundle.getString(NOTIF_RB,m_locale,"CC","CC");
				params.append("Cc;"+"CC"+"&"+": ");
				
				tmpBuf = new StringBuffer(": ");
				tmpBuf.append(m_cc_list[0]);
				if (m_cc_list.length > 1) {									    
					for(int i=1;i<m_cc_list.length;i++)
					{
						tmpBuf.append(" ");
						tmpBuf.append(m_cc_list[i]);
					}
				}
				args[3] = tmpBuf.toString();
                params.append(args[3]);
				params.append("&");
			}
			else
			{
				args[2] = "";
				args[3] = "";
				params.append("&&");
			}

			// Format  rule info
			if (ruleOwner != null && ruleName != null)
			{
				args[4] = " (";
               	params.append(args[4]);
               	params.append("&");
               	
				args[5] = RemoteResourceBundle.getString(NOTIF_RB,m_locale,"NOTIF_RULE_OWNER","NOTIF_RULE_OWNER");
               	params.append("Rule Owner;"+"NOTIF_RULE_OWNER");
               	params.append("&");
				args[6] = "=" + ruleOwner + ", ";
               	params.append(args[6]);				
               	params.append("&"); 
               	
				args[7] = RemoteResourceBundle.getString(NOTIF_RB,m_locale,"NOTIF_RULE_NAME","NOTIF_RULE_NAME");
               	params.append("Rule Name;"+"NOTIF_RULE_NAME");
               	params.append("&"); 
               	
				args[8] = "=" + ruleName + ")";
				params.append(args[8]);				
			}
			else
			{
				//So that the msgArgs array has at least one value.
				args[4] = "";
				// Empty strings keep every argument position defined so the message pattern can
				// still be formatted; four '&' keep the params positions aligned.
				args[5] = "";
				args[6] = "";
				args[7] = "";
				args[8] = "";
				params.append("&&&&");
			}

			// Format message for error condition(failure):
			if (status != DELIVERED)
			{
               	params.append("&");
				args[9] = ". ";
               	params.append(args[9]);
               	params.append("&"); 
               	
				args[10] = RemoteResourceBundle.getString(NOTIF_RB,m_locale,"ERROR","ERROR");
               	params.append("Error;"+"ERROR");
               	params.append("&"+": ");

				// Get retry information about transport failures and construct message
				String errMsg = m_error;
				String attemptCount = (String)m_email_send_results.get("#total_attempts");
				String timeTaken = (String)m_email_send_results.get("#total_time_in_millis");

				// Minutes are computed as (total ms + 1000) / 60000 with integer division. For
				// example, 179000 ms gives 3 and 58000 ms gives 0, producing "5 attempts to send
				// this e-mail have failed during the past 3 minutes. " followed by the error.
				if (attemptCount != null && timeTaken != null)
				{
					try
					{
						long timeInMinutes = (Long.parseLong(timeTaken) + 1000) / 60000;
						errMsg  = attemptCount + " attempts to send this e-mail have failed " +
								  "during the past " + timeInMinutes + " minutes. " + m_error;
					}
					catch (NumberFormatException nfe)
					{
						// No action, use original message if we can't construct a better one
						if( s_log.isFineEnabled())
						{
							s_log.fine("NumberFormatException encountered while parsing for long value: m_email_send_results:Email.TOTAL_TIME_TAKEN="+timeTaken );
                  		}							
					}
				}

				args[11] = " = " + errMsg;

				params.append(errMsg);
			}

			// Only DELIVERED and NOT_DELIVERED produce an e-mail message; any other status leaves
			// the map without MSG.
			if (status == DELIVERED)
			{
				getAnnotationMsgByNotifType(
					"NG_EMAIL_SENT",
					"NG_EMAIL_SENT_RP",
					"NG_EMAIL_SENT_DR",
					hmap, params.toString(), args);
            }
			else if (status == NOT_DELIVERED)
			{
				getAnnotationMsgByNotifType(
					"NG_EMAIL_NOT_SENT",
					"NG_EMAIL_NOT_SENT_RP",
					"NG_EMAIL_NOT_SENT_DR",
					hmap, params.toString(), args);
			}
			break;

		// OS COMMAND
		case 2:

			// OS commands have four message families: ran, not run, timed out, and retry. The
			// success message includes the return code and both output streams.
			if (status == DELIVERED)
			{
				args = new Object[6];
				args[0] = m_notification.getDeviceName() + ":" + m_program;
				args[1] = ruleOwner;
				args[2] = ruleName;
				args[3] = m_oscmd_rc;
				
				// '&' is encoded as %26 because params use '&' to separate fields.
				if (m_oscmd_stderr != null)
					args[4] = m_oscmd_stderr.replaceAll("&", "%26");
				else
					args[4] = null;
  				
				if (m_oscmd_stdout != null)
					args[5] = m_oscmd_stdout.replaceAll("&", "%26");
				else
					args[5] = null;

               	String paramString = args[0] + "&" + args[1] + "&" + args[2] + "&" + args[3] + "&" + args[4] + "&" + args[5];
				getAnnotationMsgByNotifType(
						"NG_OSCMD_RUN_1",
						"NG_OSCMD_RUN_RP",
						"NG_OSCMD_RUN_DR",
						hmap, paramString, args);

			}
			else if (status == NOT_DELIVERED)
			{
				args = new Object[5];
				args[0] = m_notification.getDeviceName() + ":" + m_program;
				args[1] = ruleOwner;
				args[2] = ruleName;
				args[3] = m_oscmd_rc;
				args[4] = m_error;

               	String paramString = args[0] + "&" + args[1] + "&" + args[2] + "&" + args[3] + "&" + args[4];
				getAnnotationMsgByNotifType(
						"NG_OSCMD_NOT_RUN",
						"NG_OSCMD_NOT_RUN_RP",
						"NG_OSCMD_NOT_RUN_DR",
						hmap, paramString, args);
			}
			else if (status == TIMED_OUT)
			{
				args = new Object[4];
				args[0] = m_notification.getDeviceName() + ":" + m_program;
				args[1] = ruleOwner;
				args[2] = ruleName;
				args[3] = m_error;				

               	String paramString = args[0] + "&" + args[1] + "&" + args[2] + "&" + args[3];
				getAnnotationMsgByNotifType(
						"NG_OSCMD_TIMED_OUT",
						"NG_OSCMD_TIMED_OUT_RP",
						"NG_OSCMD_TIMED_OUT_DR",
						hmap, paramString, args);
			}
			else
			{
				// Get retry information about transport failures and construct message
				int retryAttempt = getRetryAttempts(conn);

				// getRetryAttempts returns 0 for notification type 1, which selects the plain
				// retry message. A positive count puts the attempt number first. A failed lookup
				// returns -1, which falls back to the not-run message.
				if (retryAttempt == 0)
				{
					args = new Object[4];
					args[0] = m_notification.getDeviceName() + ":" + m_program;
					args[1] = ruleOwner;
					args[2] = ruleName;
					args[3] = m_error;

					String paramString = args[0] + "&" + args[1] + "&" + args[2] + "&" + args[3];
					getAnnotationMsgByNotifType(
						"NG_RETRY",
						"NG_RETRY_RP",
						"NG_RETRY_DR",
						hmap, paramString, args);
				}
				else if (retryAttempt > 0)
				{
					args = new Object[5];
					args[0] = new Integer(retryAttempt);
					args[1] = m_notification.getDeviceName() + ":" + m_program;
					args[2] = ruleOwner;
					args[3] = ruleName;
					args[4] = m_error;

					String paramString = args[0] + "&" + args[1] + "&" + args[2] + "&" + args[3] + "&" + args[4];
					getAnnotationMsgByNotifType(
							"NG_RETRY_FAILED",
							"NG_RETRY_FAILED_RP",
							"NG_RETRY_FAILED_DR",
							hmap, paramString, args);
				}
				else
				{
					args = new Object[5];
					args[0] = m_notification.getDeviceName() + ":" + m_program;
					args[1] = ruleOwner;
					args[2] = ruleName;
					args[3] = m_oscmd_rc;
					args[4] = m_error;

					String paramString = args[0] + "&" + args[1] + "&" + args[2] + "&" + args[3] + "&" + args[4];
					getAnnotationMsgByNotifType(
						"NG_OSCMD_NOT_RUN",
						"NG_OSCMD_NOT_RUN_RP",
						"NG_OSCMD_NOT_RUN_DR",
						hmap, paramString, args);
				}
			}
			break;

		// SNMP v1 and v3
		case 3:
		case 14:
			// Only DELIVERED and NOT_DELIVERED produce an SNMP message, matching the two results
			// the SNMP branches can return.
			if (status == DELIVERED)
			{
				args = new Object[3];
				args[0] = m_notification.getDeviceName() + ":" + m_snmp_host;
				args[1] = ruleOwner;
				args[2] = ruleName;

               	String paramString = args[0] + "&" + args[1] + "&" + args[2];
				getAnnotationMsgByNotifType(
						"NG_SNMP_TRAP_SENT",
						"NG_SNMP_TRAP_SENT_RP",
						"NG_SNMP_TRAP_SENT_DR",
						hmap,
						paramString, args);
			}
			else if (status == NOT_DELIVERED)
			{
				args = new Object[4];
				args[0] = m_notification.getDeviceName() + ":" + m_snmp_host;
				args[1] = ruleOwner;
				args[2] = ruleName;
				args[3] = m_error;				
               	String paramString = args[0] + "&" + args[1] + "&" + args[2] + "&" + args[3];


				getAnnotationMsgByNotifType(
						"NG_SNMP_TRAP_NOT_SENT",
						"NG_SNMP_TRAP_NOT_SENT_RP",
						"NG_SNMP_TRAP_NOT_SENT_DR",
						hmap,
						paramString, args);
			}
			break;
              
		// PL/SQL
		case 4:

			if (status == DELIVERED)
			{
				args = new Object[3];
				args[0] = m_program;
				args[1] = ruleOwner;
				args[2] = ruleName;

               	String paramString = args[0] + "&" + args[1] + "&" + args[2];
				getAnnotationMsgByNotifType(
						"NG_PLSQL_RUN",
						"NG_PLSQL_RUN_RP",
						"NG_PLSQL_RUN_DR",
						hmap,
						paramString, args);
			}
			else
			{
				// Every non-delivered PL/SQL result, including retries, uses the not-run message.
				args = new Object[4];
				args[0] = m_program;
				args[1] = ruleOwner;
				args[2] = ruleName;
				args[3] = m_error;				

               	String paramString = args[0] + "&" + args[1] + "&" + args[2] + "&" + args[3];
               	getAnnotationMsgByNotifType(
						"NG_PLSQL_NOT_RUN",
						"NG_PLSQL_NOT_RUN_RP",
						"NG_PLSQL_NOT_RUN_DR",
						hmap,
						paramString, args);
			}
			break;

		// JAVA CALLBACK
		case 9:

			if (status == DELIVERED)
				{
               	args = new Object[3];
				args[0] = m_notification.getDeviceName() + ":" + m_program;
				args[1] = ruleOwner;
				args[2] = ruleName;

               	String paramString = args[0] + "&" + args[1] + "&" + args[2];
				getAnnotationMsgByNotifType(
						"NG_JAVA_CBK_EXECUTED",
						"NG_JAVA_CBK_EXECUTED_RP",
						"NG_JAVA_CBK_EXECUTED_DR",
						hmap, paramString, args);
			    }
			else
				{
                args = new Object[4];
                args[0] = m_notification.getDeviceName() + ":" + m_program;
                args[1] = ruleOwner;
                args[2] = ruleName;
                args[3] = m_error;

                String paramString = args[0] + "&" + args[1] + "&" + args[2] + "&" + args[3];
				getAnnotationMsgByNotifType(
						"NG_JAVA_CBK_FAILED",
						"NG_JAVA_CBK_FAILED_RP",
						"NG_JAVA_CBK_FAILED_DR",
						hmap, paramString, args);
				}
			break;

		// TICKETING CALLBACK
		case 10:


			if (status == DELIVERED)
				{
				// Without full rule information, ticketing uses the non-rule messages, which take
				// only the device and program, plus the error on failure.
				if (ruleOwner != null && ruleName != null)
				{
               			args = new Object[3];
				args[0] = m_notification.getDeviceName() + ":" + m_program;
				args[1] = ruleOwner;
				args[2] = ruleName;

               			String paramString = args[0] + "&" + args[1] + "&" + args[2];
				getAnnotationMsgByNotifType(
						"NG_TICKET_CBK_EXECUTED",
						"NG_TICKET_CBK_EXECUTED_RP",
						"NG_TICKET_CBK_EXECUTED_DR",
						hmap,paramString, args);
		        }
				else
				{
					String paramString = m_notification.getDeviceName() + ":" + m_program;
					args = new Object[]{
						paramString
					};
					formatAnnotationMsg(
								"TICKET_CBK_EXECUTED",
								hmap, paramString, args);
				}

			    }
			else
				{

				if (ruleOwner != null && ruleName != null)
				{
					args = new Object[4];
					// Failure text for ticketing inserts ":NONE:" between the device name and the
					// program.
					args[0] = m_notification.getDeviceName() + ":NONE:" + m_program;
					args[1] = ruleOwner;
					args[2] = ruleName;
					args[3] = m_error;

                                        String paramString = args[0] + "&" + args[1] + "&" + args[2] + "&" + args[3];
					getAnnotationMsgByNotifType(
						"NG_TICKET_CBK_FAILED",
						"NG_TICKET_CBK_FAILED_RP",
						"NG_TICKET_CBK_FAILED_DR",
						hmap, paramString, args);
				}
				else
				{
					args = new Object[2];
					args[0] = m_notification.getDeviceName() + ":NONE:" + m_program;
					args[1] = m_error;

                                        String paramString = args[0] + "&" + args[1];
					formatAnnotationMsg(
						"TICKET_CBK_FAILED_ERROR",
						hmap, paramString, args);
				}
				}
			break;

		// CONNECTOR CALLBACK
		case 11:

			if (status == DELIVERED)
				{
				args = new Object[3];
				args[0] = m_notification.getDeviceName() + ":" + m_program;
				args[1] = ruleOwner;
				args[2] = ruleName;

               	String paramString = args[0] + "&" + args[1] + "&" + args[2];
				getAnnotationMsgByNotifType(
						"NG_EVENT_CONNECTOR_EXECUTED",
						"NG_EVENT_CONNECTOR_EXECUTED_RP",
						"NG_EVENT_CONNECTOR_EXECUTED_DR",
						hmap, paramString, args);

				}
			else
				{
				args = new Object[4];
				args[0] = m_notification.getDeviceName() + ":" + m_program;
				args[1] = ruleOwner;
				args[2] =  ruleName;
				args[3] =  m_error;

               	String paramString = args[0] + "&" + args[1] + "&" + args[2] + "&" + args[3] ;
				getAnnotationMsgByNotifType(
						"NG_EVENT_CONNECTOR_FAILED",
						"NG_EVENT_CONNECTOR_FAILED_RP",
						"NG_EVENT_CONNECTOR_FAILED_DR",
						hmap, paramString, args);
				}

			break;

		// WEBHOOK and SLACK channels
		case 18:
		case 17:
			// Webhook and Slack share one message family and differ only in the channel display
			// name shown in parentheses.
			String deviceType = ChannelType.WEBHOOK.getDisplayName();
			if (m_notification.getDeviceType() == 18)
				deviceType = ChannelType.SLACK.getDisplayName();

			if (status == DELIVERED)
				{
				args = new Object[3];
				args[0] = m_notification.getDeviceName() + "(" + deviceType + ")";
				args[1] = ruleOwner;
				args[2] = ruleName;

				String paramString = args[0] + "&" + args[1] + "&" + args[2];
				getAnnotationMsgByNotifType(
						"NG_CHANNEL_CBK_EXECUTED",
						"NG_CHANNEL_CBK_EXECUTED_RP",
						"NG_CHANNEL_CBK_EXECUTED_DR",
						hmap, paramString, args);

				}
			else
				{
				args = new Object[4];
				args[0] = m_notification.getDeviceName() + "(" + deviceType + ")";
				args[1] = ruleOwner;
				args[2] =  ruleName;
				args[3] =  m_error;

				String paramString = args[0] + "&" + args[1] + "&" + args[2] + "&" + args[3] ;
				getAnnotationMsgByNotifType(
						"NG_CHANNEL_CBK_FAILED",
						"NG_CHANNEL_CBK_FAILED_RP",
						"NG_CHANNEL_CBK_FAILED_DR",
						hmap, paramString, args);
				}

			break;

			
		// CORRECTIVE ACTION
		case 19:
			// A corrective action builds no message, so the returned map is empty.
			if(s_log.isFineEnabled())
				s_log.fine("CA with ref id :" + m_notification.getCaRefId() +
					", ref type : " + m_notification.getCaRefType() + 
					", delivery status : " + status);
			break;

		// USER MESSAGE
		case 15:
			String nlsId = null;

			boolean delivered = (status == DELIVERED);

			// One recipient uses the singular message. Several use the plural one, with all but
			// the last recipient joined by ", " as the first argument and the last as the second.
			// For example, [u1, u2, u3] gives args ["u1, u2", "u3"] and params "u1, u2&u3".
			if (m_to_list.length == 1)
			{
				params.append(m_to_list[0]);
				nlsId = delivered ? "NG_USER_MESSAGE_SENT" : "NG_USER_MESSAGE_NOT_SENT";
				args = new Object[] {m_to_list[0]};
			}
			else
			{
				nlsId = delivered ? "NG_USERS_MESSAGE_SENT" : "NG_USERS_MESSAGE_NOT_SENT";
				for(int i = 0; i < m_to_list.length; i++)
				{
					if (i == m_to_list.length - 1)
					{
						args = new Object[]{params.toString(), m_to_list[i]};
	               		params.append("&");
					}
					else if (i > 0)
					{
						params.append(", ");
					}
					params.append(m_to_list[i]);
				}
			}

			formatAnnotationMsg(nlsId, hmap , params.toString(), args);
			break;

		// OTHERWISE
		default:
			s_log.warning("Error getAnnotationMsg: unsupported device type : "
					+ m_notification.getDeviceType(), new Object[0]);
			break;
		}
		return hmap;
	}


	/**
	 * Logs the delivery annotation of an informational event.
	 *
	 * @param	conn
	 * @param	status
	 * @param	event instance
	 */
	private void annotateInformationalEvent(Connection conn, int status, EventImpl event)
	{
		// Only the formatted MSG is logged for informational events. When no message was built,
		// the method returns without touching the repository.
		HashMap hmap = getAnnotationMsg( conn,status);
		String msg = (String)hmap.get("MSG");
		if( msg == null )
			return;

		if( s_log.isFineEnabled() )
			s_log.fine("Ready to log info event with status: "+status+", msg: "+ msg);

		OracleCallableStatement stmt = null;

		String sql =
		"BEGIN " +
		"EM_NOTIF_PKG.LOG_INFO_EVENT_DELIVERY(" +
		"?, ?, ?); END;";

		try
		{
			stmt = (OracleCallableStatement)conn.prepareCall(sql);
			// Event ids are hex strings and are converted to RAW for the procedure.
			stmt.setRAW(1, new RAW(RAW.hexString2Bytes(event.getEventID())));
			String wasDelivered = (status == DELIVERED) ? "Y" : "N";

			stmt.setString(2, wasDelivered);
			stmt.setString(3, msg);
			stmt.setQueryTimeout(NotificationMgr.getQueryTimeout(m_qname));
			stmt.execute();
		}
		catch (SQLException e)
		{
			// log error, but do not rethrow (let caller decide if apropriate)
			s_log.warning("Error logging info annotation: " +
					e.getMessage(), e);
		}
		finally
		{
			JDBCUtil.close(stmt);
		}

		return;
	}



	/**
	 * Logs the delivery annotation of an exceptional event.
	 *
	 * @param	conn
	 * @param	status
	 * @param	event instance
	 */
	private void annotateExceptionalEvent(Connection conn, int status, EventImpl event)
	{
		HashMap hmap = getAnnotationMsg( conn,status);
		if( hmap.get("MSG") == null )
			return;

		OracleCallableStatement stmt = null;

		String sql =
		"BEGIN " +
		"EM_NOTIF_PKG.LOG_EXCEP_EVENT_DELIVERY(" +
		"?, ?, ?, ?, ?, ?, ?, ?); END;";

		try
		{
			stmt = (OracleCallableStatement)conn.prepareCall(sql);

			// Passes sequence id, event id, open flag as 1 or 0, and the closed date converted to
			// a repository UTC date. The message, NLS id, params and bundle name follow, so the
			// annotation can be re-rendered later.
			stmt.setRAW(1, new RAW(RAW.hexString2Bytes(event.getSequenceID())));
			stmt.setRAW(2, new RAW(RAW.hexString2Bytes(event.getEventID())));
			stmt.setInt(3, (event.getOpen()) ? 1 : 0);
			Timestamp ts = new Timestamp(EventUtility.getUtcDateForRepository(event.getClosedDate()).getTime());
			stmt.setDATE(4, new DATE(ts));
			stmt.setString(5, (String)hmap.get("MSG"));
			stmt.setString(6, (String)hmap.get("NLSID"));
			stmt.setString(7,(String)hmap.get("PARAMS"));
			stmt.setString(8, NotifMsg.class.getName());
			stmt.setQueryTimeout(NotificationMgr.getQueryTimeout(m_qname));
			stmt.execute();
		}
		catch (SQLException e)
		{
			// log error, but do not rethrow (let caller decide if apropriate)
			s_log.warning("Error logging exceptional event annotation: " +
					    e.getMessage(), e);
		}
		finally
		{
			JDBCUtil.close(stmt);
		}

		return;
	}

	private void annotateIncident(Connection conn, int status,
				    IncidentImpl incident)
	{
		// Unlike the event writers, this calls the procedure even when no message was built,
		// passing whatever the map holds.
		HashMap hmap = getAnnotationMsg(conn, status);

		OracleCallableStatement stmt = null;

		String sql =
		"BEGIN " +
		"EM_NOTIF_PKG.LOG_INCIDENT_DELIVERY(" +
		"?, ?, ?, ?, ?, ?, ?); END;";

		try
		{
			stmt = (OracleCallableStatement)conn.prepareCall(sql);

			// Incident id as RAW, open flag as 1 or 0, closed date in repository UTC, then
			// message, NLS id, params and bundle name, in the same layout the problem writer uses.
			stmt.setRAW(1, new RAW(RAW.hexString2Bytes(incident.getIncidentID())));
			stmt.setInt(2, (incident.isOpen()) ? 1 : 0);
			Timestamp ts = new Timestamp(EventUtility.getUtcDateForRepository(incident.getClosedDate()).getTime());
			stmt.setDATE(3, new DATE(ts));
			stmt.setString(4, (String)hmap.get("MSG"));
			stmt.setString(5, (String)hmap.get("NLSID"));
			stmt.setString(6,(String)hmap.get("PARAMS"));
			stmt.setString(7, NotifMsg.class.getName());
			stmt.setQueryTimeout(NotificationMgr.getQueryTimeout(m_qname));
			stmt.execute();
	    }
		catch (SQLException e)
		{
			// log error, but do not rethrow (let caller decide if apropriate)
			s_log.warning("Error logging incident annotation: " +
				    e, e);
		}
		finally
		{
			JDBCUtil.close(stmt);
		}

		return;
	}

	private void annotateProblem(Connection conn, int status,
				   ProblemImpl problem)
	{
		// Same layout as the incident writer, keyed by problem id, and likewise called even when
		// the map has no MSG.
		HashMap hmap = getAnnotationMsg( conn,status);

		OracleCallableStatement stmt = null;

		String sql =
		"BEGIN " +
		"EM_NOTIF_PKG.LOG_PROBLEM_DELIVERY(" +
		"?, ?, ?, ?, ?, ?, ?); END;";

		try
		{
			 stmt = (OracleCallableStatement)conn.prepareCall(sql);

			stmt.setRAW(1, new RAW(RAW.hexString2Bytes(problem.getProblemID())));
			stmt.setInt(2, (problem.isOpen()) ? 1 : 0);

			Timestamp ts =  new Timestamp(EventUtility.getUtcDateForRepository(problem.getClosedDate()).getTime());
			stmt.setDATE(3, new DATE(ts));
			stmt.setString(4, (String)hmap.get("MSG"));
			stmt.setString(5, (String)hmap.get("NLSID"));
			stmt.setString(6,(String)hmap.get("PARAMS"));
			stmt.setString(7, NotifMsg.class.getName());
			stmt.setQueryTimeout(NotificationMgr.getQueryTimeout(m_qname));
			stmt.execute();
	    }
		catch (SQLException e)
		{
			// log error, but do not rethrow (let caller decide if apropriate)
			s_log.warning("Error logging problem annotation: " +
					e, e);
		}
		finally
		{
			JDBCUtil.close(stmt);
		}

		return;
	}

	private int getRetryAttempts(Connection conn)
	{
		// Notification type 1 always yields 0, which getAnnotationMsg treats as a first retry.
		if (m_notification.getNotificationType() == 1)
			return 0;

		String sql = "SELECT num_requeues FROM EM_NOTIFY_REQUEUE WHERE requeue_guid = ?";
		OraclePreparedStatement pstmt = null;
		ResultSet rs = null;
		// The default of -1 means "unknown" to the caller, which then falls back to the not-run
		// message.
		int numAttempts = -1;

		try
		{
			pstmt = (OraclePreparedStatement)conn.prepareStatement(sql);
			pstmt.setRAW(1, m_notification.getRequeueGuid());
			pstmt.setQueryTimeout(NotificationMgr.getQueryTimeout(m_qname));
			rs = pstmt.executeQuery();
			// The result of next() is not checked. A missing row surfaces as the error code 17011
			// handled below, which yields 1.
			rs.next();

			// +1 to convert a 0 based count to an attempt number
			numAttempts = rs.getInt(1) + 1;
		}
		catch (SQLException e)
		{
			// Apart from 17011 and type 1, the result is num_requeues + 1. For example, 2 requeues
			// gives attempt 3.
			if (e.getErrorCode() == 17011)  // exhausted result set
				numAttempts = 1;			// default value
			else
				numAttempts = -1;			// unknown
		}
		finally
		{
			JDBCUtil.close(pstmt, rs);
		}

		return numAttempts;
	}

	private int submitCA(Connection c)
	{
		EventImpl event = m_notification.getEventInstance();
		IncidentImpl incident = m_notification.getIncident();
		int retValue = NOT_DELIVERED;

		OracleCallableStatement stmt = null;

		try
		{
			// Only issue type 1 triggers the repository procedure. Any other issue type returns
			// DELIVERED without a database call.
			if (m_notification.getIssueType() == 1)
			{
				String sql = "BEGIN em_incident_rules.trigger_ca(?, ?, ?); END;";
				stmt = (OracleCallableStatement)c.prepareCall(sql);
				stmt.setSTRUCT(1, event.toPLSQLObject(c));
				stmt.setRAW(2, new RAW(RAW.hexString2Bytes(m_notification.getCaRefId())));
				stmt.setInt(3, m_notification.getCaRefType());
				stmt.setQueryTimeout(NotificationMgr.getQueryTimeout(m_qname));
				stmt.execute();
			}

		    return DELIVERED;
		}
		catch (SQLException e)
		{
			m_error = e.getMessage();
		    retValue = NOT_DELIVERED;
			s_log.severe("CA invocation failed:", e);
		}
		finally
		{
			JDBCUtil.close(stmt);
		}

		return retValue;
	}

    private int sendPLSQLNotification(Connection c,
    							      PLSQLContent content,
    							      Locale locale)
    {
		EventImpl event = m_notification.getEventInstance();
		IncidentImpl incident = m_notification.getIncident();
		ProblemImpl problem = m_notification.getProblem();
		int retValue = NOT_DELIVERED;
		
		// The notification-type label from the content map is passed into the message-info struct
		// shared by all three issue types.
		ContentItem notifCI = (ContentItem)content.getNotificationContentMap().get("NOTIF_TYPE");
		String notifType = notifCI.getValue();
		
		// get delay_due_to_blackout message
		String delayDueToBlackout = FormatUtil.getDelayDueToBlackout(m_notification, locale);
					
	    OracleCallableStatement stmt = null;	
		
		try
		{
			int errorCode = -1;
			
		    // The procedure and payload struct are chosen by issue type: event (1), incident (2)
		    // or problem (3). Each call returns a numeric code and a message through out
		    // parameters 3 and 4.
		    if (m_notification.getIssueType() == 1)
		    {
		    	String sql = 
		    		    	   "BEGIN " +
		    		    	   "EM_NOTIF_PKG.EXEC_PLSQL_NOTIF_FOR_EVENT" +
		    		    	   "(?, ?, ?, ?); " +
		    		    	   "END;";
		    	    
		    	stmt = (OracleCallableStatement)c.prepareCall(sql);
				
		    	STRUCT gcNotifMsgInfo = 
                content.getGCNotifMsgInfoSTRUCT(c, locale, 
                		notifType, 
                		m_notification.getNotificationType(),
                		m_notification.getRepeatCount(),
                		m_notification.getRuleSetName(),
                		m_notification.getRuleName(),
                		m_notification.getRuleOwner(),
                		event.getMsg().getLocalizedMessage(locale),
		  			    URLHelper.getMessageURL(event),
		  			    event.getCurrentAnnotations(),
		  			    delayDueToBlackout);
		    	
		    	// RCA details are optional and passed as null when the content map has none.
		    	ContentItem rcaCI = (ContentItem)content.getNotificationContentMap().get("RCA_DETAILS");
				String rcaDetail = rcaCI != null ? rcaCI.getValue() : null;
				 
				    	
		    	STRUCT gcNotifEventMsg = 
		    	  content.getGCNotifEventMsgSTRUCT(c, gcNotifMsgInfo, event, 
		    			   						   incident, rcaDetail, locale);
				 
				stmt.setSTRUCT(1, gcNotifEventMsg);
				stmt.setString(2, m_program);
				stmt.registerOutParameter(3, OracleTypes.NUMBER);
				stmt.registerOutParameter(4, OracleTypes.VARCHAR);
				stmt.setQueryTimeout(NotificationMgr.getQueryTimeout(m_qname));
				stmt.execute();
		    }
		    else if (m_notification.getIssueType() == 2)
		    {
		    	String sql = 
		    		   	   "BEGIN " +
					   	   "EM_NOTIF_PKG.EXEC_PLSQL_NOTIF_FOR_INCIDENT" +
					   	   "(?, ?, ?, ?); " +
					   	   "END;";
    	    
		    	stmt = (OracleCallableStatement)c.prepareCall(sql);
				
		    	STRUCT gcNotifMsgInfo = 
                content.getGCNotifMsgInfoSTRUCT(c, locale, 
                		notifType, 
                		m_notification.getNotificationType(),
                		m_notification.getRepeatCount(),
                		m_notification.getRuleSetName(),
                		m_notification.getRuleName(),
                		m_notification.getRuleOwner(),
                		incident.getSummaryInfo().getLocalizedMessage(locale),
		  			    URLHelper.getMessageURL(incident),
		  			    incident.getCurrentAnnotations(),
		  			    delayDueToBlackout);
			 
				STRUCT gcNotifIncidentMsg = 
			   	  	content.getGCNotifIncidentMsgSTRUCT(c, gcNotifMsgInfo, incident, problem, locale);
			 
				stmt.setSTRUCT(1, gcNotifIncidentMsg);
				stmt.setString(2, m_program);
				stmt.registerOutParameter(3, OracleTypes.NUMBER);
				stmt.registerOutParameter(4, OracleTypes.VARCHAR);
				stmt.setQueryTimeout(NotificationMgr.getQueryTimeout(m_qname));
				stmt.execute();
		    }
		    else if (m_notification.getIssueType() == 3)
		    {
		    	String sql = 
		    		    	  "BEGIN " +
		    		    	  "EM_NOTIF_PKG.EXEC_PLSQL_NOTIF_FOR_PROBLEM" +
		    		    	  "(?, ?, ?, ?); " +
		    		    	  "END;";
    	    
		    	stmt = (OracleCallableStatement)c.prepareCall(sql);
				
		  	    STRUCT gcNotifMsgInfo = 
                  content.getGCNotifMsgInfoSTRUCT(c, locale, notifType, m_notification.getNotificationType(),
                		  						  m_notification.getRepeatCount(),
                		  						  m_notification.getRuleSetName(),
                		  						  m_notification.getRuleName(),
                		  						  m_notification.getRuleOwner(),
                		  						  problem.getSummaryInfo().getLocalizedMessage(locale),
                		  						  URLHelper.getMessageURL(problem),
                		  						  problem.getCurrentAnnotations(),
                		  						  delayDueToBlackout);
			 
		  	    STRUCT gcNotifProblemMsg = 
		           	  content.getGCNotifProblemMsgSTRUCT(c, gcNotifMsgInfo, problem, locale);
			 
              	stmt.setSTRUCT(1, gcNotifProblemMsg);
                stmt.setString(2, m_program);
                stmt.registerOutParameter(3, OracleTypes.NUMBER);
                stmt.registerOutParameter(4, OracleTypes.VARCHAR);
                stmt.setQueryTimeout(NotificationMgr.getQueryTimeout(m_qname));
                stmt.execute();
		    }
			 
			// A null statement means no branch matched the issue type, so nothing was executed.
			if (stmt == null)
			{
				m_error = "Unsupported issue type " + m_notification.getIssueType() + " for PL/SQL notification";
				return NOT_DELIVERED;
			}

			errorCode = stmt.getInt(3);
			// m_error takes the procedure's message even on success; the DELIVERED path does not
			// read it.
			m_error = stmt.getString(4);

			String fmsg = null;
			
		    // A code of 0 means delivered, RETRY_NOTIFICATION_ERR means retry, and every other
		    // code means NOT_DELIVERED.
		    if (errorCode == 0)
		    {
		      retValue = DELIVERED;
		    }
		    else
		    {
				switch (errorCode)
				{
					case RETRY_NOTIFICATION_ERR:
					  retValue = RETRY_AND_ENABLEQ;
					  break;

					case WRONG_ARGS_ERR:
					case INVALID_PROC_ERR:
					  retValue = NOT_DELIVERED;
					 break;

					default:
					 retValue = NOT_DELIVERED;
					 break;

				}
		    }
		}
		catch (SQLException e)
		{
			m_error = e.getMessage();
			retValue = NOT_DELIVERED;
			s_log.severe("PLSQL Delivery failed:", e);
		}
	    finally
	    {
			JDBCUtil.close(stmt);
		}
					
		return retValue;
    }

    /**
     * Validate the event classes before proceeding with delivering 10g pre-ng format
     * to users.
     *
     * @param eventClass
     * @return true for metric_alert, target_availability, job_status_change
     *         and test_tgt_only_ev events
     */
    static boolean checkEventClassCompatibility(String eventClass)
    {
   	  // Matching is exact and case-sensitive on the event class string.
   	  if (eventClass.equals("metric_alert") ||
            eventClass.equals("target_availability") ||
            eventClass.equals("job_status_change")   ||        	
            eventClass.equals("test_tgt_only_ev")			)
            return true;
   	  else
   		  return false;
    }

    /**
     * Send a notification in 10g pre-ng format (we just need to pass in event information).
     *
     * @param c
     * @param content
     * @param locale
     * @return the delivery status
     * @throws UnsupportedEventClassException 
     */
    private int sendPLSQL10gNotification(Connection c,
    							         PLSQLContent content,
    							         Locale locale) throws UnsupportedEventClassException
    {
		EventImpl event = m_notification.getEventInstance();
		IncidentImpl incident = m_notification.getIncident();
		ProblemImpl problem = m_notification.getProblem();
		int errorCode = -1;
			
		// First verify that we are dealing with a right kind of event
		if (!checkEventClassCompatibility(event.getEventClass()))
		{
	     // The class check runs before any database work, so an unsupported class never reaches
	     // the procedure.
	     throw new UnsupportedEventClassException(event.getEventClass() + " event type is not supported with 10g PLSQL notification method. ");
		}

		int retValue ;
		
		ContentItem notifCI = (ContentItem)content.getNotificationContentMap().get("NOTIF_TYPE");
		String notifType = notifCI.getValue();			
			
		// get delay_due_to_blackout message
		String delayDueToBlackout = FormatUtil.getDelayDueToBlackout(m_notification, locale);

		String msql = "BEGIN "
				+ "EM_NOTIF_PKG.EXEC_10G_PLSQL_NOTIF"
				+ "(?, ?, ?, ?); " + "END;";

   		OracleCallableStatement stmt = null;
		try
		{
			STRUCT gcNotifMsgInfo = content.getGCNotifMsgInfoSTRUCT(c, locale,
					notifType, m_notification.getNotificationType(),
					m_notification.getRepeatCount(),
					m_notification.getRuleSetName(),
					m_notification.getRuleName(),
					m_notification.getRuleOwner(),
					event.getMsg().getLocalizedMessage(locale),
					URLHelper.getMessageURL(event),
					event.getCurrentAnnotations(), delayDueToBlackout);

			// The older procedure receives an empty RCA detail and the same code and message out
			// parameters as the newer ones.
			STRUCT gcNotifEventMsg = content.getGCNotifEventMsgSTRUCT(c,
					gcNotifMsgInfo, event, incident, "", locale);

			stmt = (OracleCallableStatement)c.prepareCall(msql);
			stmt.setSTRUCT(1, gcNotifEventMsg);
			stmt.setString(2, m_program);
			stmt.registerOutParameter(3, OracleTypes.NUMBER);
			stmt.registerOutParameter(4, OracleTypes.VARCHAR);
			stmt.setQueryTimeout(NotificationMgr.getQueryTimeout(m_qname));
			stmt.execute();

			// Codes map the same way as in sendPLSQLNotification: 0 delivered, the retry code
			// retried, anything else not delivered.
			errorCode = stmt.getInt(3);
			m_error = stmt.getString(4);

			String fmsg = null;
			if (errorCode == 0)
			{
				retValue = DELIVERED;
			}
			else
			{
				switch (errorCode)
				{
				case RETRY_NOTIFICATION_ERR:
					retValue = RETRY_AND_ENABLEQ;
					break;

				case WRONG_ARGS_ERR:
				case INVALID_PROC_ERR:
					retValue = NOT_DELIVERED;
					break;

				default:
					retValue = NOT_DELIVERED;
					break;

				}
			}

		} catch (SQLException e)
		{
			m_error = e.getMessage();
			retValue = NOT_DELIVERED;
			s_log.severe("Pre-ng PLSQL Delivery failed:", e);
		}
		finally
		{
			JDBCUtil.close(stmt);
		}

		return retValue;
	}

	/**
	 * Checks whether a requeue entry exists with the ping's device_id, ruleset,
	 * rule name, rule owner, issue type and hashIDForIssue.
	 *
	 * @param	conn
	 *
	 * @return  true when no such entry exists and the ping should be dropped, else false.
	 *
	 */
	private boolean checkDuplicatePing(Connection conn)
	{
		if (s_log.isFinestEnabled())
			s_log.finest("checkDuplicatePing.Device=" + m_notification.getDeviceID() + " rulesetName=" + m_notification.getRuleSetName() + " ruleName=" + m_notification.getRuleName() + " ruleOwner=" + m_notification.getRuleOwner() + " hash_id_for_issue=" + m_notification.getHashIDForIssue() + " issue_type=" + m_notification.getIssueType());

		boolean retValue = false;

		OraclePreparedStatement stmt = null;
		int req_cnt = 0;
		ResultSet rs = null;

		// Counts requeue rows matching the ping's issue hash, issue type, device and rule triple.
		String sql =
		"SELECT count(*) FROM EM_NOTIFY_REQUEUE WHERE issue_id = ? AND issue_type = ? AND device_id = ? AND ruleset_name = ? AND rule_name = ? AND rule_owner = ? ";

		try
	    {
			stmt = (OraclePreparedStatement)conn.prepareStatement(sql);

			stmt.setString(1, m_notification.getHashIDForIssue());
			stmt.setInt(2, m_notification.getIssueType());
			stmt.setInt(3, m_notification.getDeviceID());
			stmt.setString(4, m_notification.getRuleSetName());
			stmt.setString(5, m_notification.getRuleName());
			stmt.setString(6, m_notification.getRuleOwner());
			stmt.setQueryTimeout(NotificationMgr.getQueryTimeout(m_qname));
			rs = stmt.executeQuery();
			rs.next();

			req_cnt = rs.getInt(1);

			// A count of zero returns true and the caller drops the ping. On an SQL error the
			// result stays false, so the ping goes on to delivery.
			if (rs.getInt(1) == 0)
				retValue = true;
			else
				retValue = false;
	    }
		catch (SQLException e)
		{
			s_log.severe("checkDuplicatePing: " + e.getMessage() + " Device=" + m_notification.getDeviceID() + " rulesetName=" + m_notification.getRuleSetName() + " ruleName=" + m_notification.getRuleName() + " ruleOwner=" + m_notification.getRuleOwner() + " hash_id_for_issue=" + m_notification.getHashIDForIssue() + " issue_type=" + m_notification.getIssueType(), e);
	    }
		finally
	    {
			JDBCUtil.close(stmt, rs);
	    }

		if (s_log.isFinestEnabled())
			s_log.finest("Exiting checkDuplicatePing.Device=" + m_notification.getDeviceID() + " rulesetName=" + m_notification.getRuleSetName() + " ruleName=" + m_notification.getRuleName() + " ruleOwner=" + m_notification.getRuleOwner() + " hash_id_for_issue=" + m_notification.getHashIDForIssue() + " issue_type=" + m_notification.getIssueType() + " retValue=" + retValue);

		return retValue;
	}

    /**
     * Returns the time a thread was assigned to slave thread role.
     */
    public long getWhenAssignedToSlave()
    {
        return m_assigned_to_slave;
    }



	/**
	 * Translates the last deliver state into a String value and returns it caller.
	 * This function is used exclusively by getQueueState.
	 *
	 * @return	String
	 */
	private String getLastDeliveredState()
	{
		switch (m_last_delivered_state)
		{
			case NO_DELIVERY_ATTEMPTED:
				return "NO_DELIVERY_ATTEMPTED";
			case DELIVERED:
				return "DELIVERED";
			case NOT_DELIVERED:
			// TIMED_OUT is reported as NOT_DELIVERED, matching the way the result switch treats
			// them together.
			case TIMED_OUT:
				return "NOT_DELIVERED";
			case RETRY_AND_ENABLEQ:
				return "RETRY_AND_ENABLEQ";
			case RETRY_AND_DISABLEQ:
				return "RETRY_AND_DISABLEQ";
			default:
				return "UNKNOWN";
		}
	}

    /**
     * Allows NotificationMgr to manage state.
	 */
    public void setCurrentState(int state)
    {
		// Mark time when assigned to SLAVE role
		if (state == Delivery.ASSIGNED_TO_SLAVE)
	    	m_assigned_to_slave = System.currentTimeMillis();

		// The slave-assignment time is kept after the state later returns to master, so
		// getQueueState still shows the last assignment.
		m_current_state = state;
    }


	/**
	 * Translates the thread's current state into a String value.
	 *
	 * @return	String
	 */
	private String getCurrentState()
	{
		switch (m_current_state)
		{
			case ASSIGNED_TO_MASTER:
				return "ASSIGNED_TO_MASTER";
			case ASSIGNED_TO_SLAVE:
				return "ASSIGNED_TO_SLAVE";
			case DISABLED_FOR_LOAD_BALANCING:
				return "DISABLED_FOR_LOAD_BALANCING";
			default:
				return "UNKNOWN";
		}
	}


		/**
	 * Returns a string with information about the state of this queue's
	 * delivery thread.
	 *
	 * @return	String
	 */
	public String getQueueState()
	{

		// Times are formatted as HH:mm:ss in the default time zone and date-less.
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");

		StringBuffer sb = new StringBuffer();
		// Produces one comma-separated line: name, state, slave time, poll time, attempt time,
		// lifetime total, current-run count, last result. For example:
		// "EMAIL1,ASSIGNED_TO_MASTER,NA, 10:15:02,10:15:03,120,4,DELIVERED". A zero time prints
		// "NA, " with a trailing space.
		sb.append(getQueueName() + "," + getCurrentState() + ",");

		// m_assigned_to_slave
		if (m_assigned_to_slave == 0)
			sb.append("NA, ");
		else
	    	sb.append(sdf.format(new Date(m_assigned_to_slave)) + ",");

		// m_last_polled_aq
		if (m_last_polled_aq == 0)
			sb.append("NA, ");
		else
			sb.append(sdf.format(new Date(m_last_polled_aq)).toString() + ",");

	    // m_last_delivery_attempt
		if (m_last_delivery_attempt == 0)
			sb.append("NA, ");
		else
	    	sb.append(sdf.format(new Date(m_last_delivery_attempt)) + ",");

	    // m_total_delivered
	    sb.append(m_total_delivered + "," + m_current_delivered + "," + getLastDeliveredState() + Delivery.m_newline);

	    return sb.toString();

	}

	/**
	 * This method returns a given queue's name
	 *
	 */
	public String getQueueName()
	{
		return m_qname;
	}

    /**
     * Updates this thread's delivery counters after a notification was delivered.
     *
     * @param handlingTime, dequeueTime, omsTime
     */
    private void notificationDelivered(long handlingTime, long dequeueTime, long omsTime)
    {
	// Increment the count of notifications delivered and update the
	     // time accumulators
	     synchronized (this)
	     {
		     // Called only from the DELIVERED path, so the counts and time totals cover successful
		     // deliveries only.
		     m_numDelivered++;		
		     m_totalHandlingTime +=  handlingTime;
		     m_totalDequeueTime  +=  dequeueTime;	
		     m_totalOMSTime += omsTime;

	     }
    	
    }

    /**
     * Adds the delivery count, total handling time and total OMS time to
     * stats, then resets the counters.
     * @param stats list receiving the statistics
     */
    public void getDeliveryCount(ArrayList<Object> stats)
    {
		// Return the total number of notifications delivered
	     synchronized (this)
	     {
		     // Three values are appended in this order: Integer count, Long handling ms, Long OMS
		     // ms. All four accumulators are then zeroed under the same lock, so each delivery is
		     // reported once.
		     stats.add(new Integer(m_numDelivered));
			 stats.add(new Long(m_totalHandlingTime));
			 stats.add(new Long(m_totalOMSTime));
			 
			if (m_numDelivered > 0 && p_log.isFineEnabled())
				p_log.fine("m_qname: "+m_qname+" m_numDelivered: "+m_numDelivered+", "+
							"m_totalHandlingTime(millis): "+m_totalHandlingTime+", m_totalDequeueTime: "+
							m_totalDequeueTime+", m_totalOMSTime(seconds): "+
							NotificationMgr.getSeconds(m_totalOMSTime) );			 
		     m_numDelivered = 0;
		     m_totalHandlingTime = 0;		    
		     m_totalDequeueTime = 0;		    
		     m_totalOMSTime = 0;		    

	     }
	    
    }
	
	/**
	 * Logs the perf data into the perf table using pl/sql
	 */
	private void logPerfData(Connection conn,
			long deviceTimeMillis, long fwkTimeMillis, long deviceDelayMillis)
	{
		// Map status to valid enumeration for perf table
		int status = getStatusForPerfData();
		
		// The status comes from getStatusForPerfData: 1 for delivered, 0 for not delivered or
		// timed out, -1 for anything else. Errors are logged, not thrown, so the caller's commit
		// still happens.
		String sql =
			"BEGIN "
				+"EM_NOTIF_PKG.LOG_DELIVERY_DATA(" + "?, ?, ?, ?, ?); "
				+ "END;";

		OracleCallableStatement stmt = null;
		try
		{
			stmt = (OracleCallableStatement)conn.prepareCall(sql);
			stmt.setInt(1,status);
			stmt.setString(2,m_omsName);
			stmt.setLong(3, fwkTimeMillis);
			stmt.setLong(4, deviceTimeMillis);
			stmt.setLong(5, deviceDelayMillis);
			stmt.setQueryTimeout(NotificationMgr.getQueryTimeout(m_qname));
			stmt.execute();
		} catch (SQLException e)
		{
			s_log.severe("Error logging perf data: " + e, e);
		}
		finally
		{
			JDBCUtil.close(stmt);
		}

		return;
	}

    /**
     * Translates the private status for queue delivery into a valid
     * value for the performance tracking table.
     *
     * @return	int
     */
    private int getStatusForPerfData()
    {
		switch (m_last_delivered_state)
		{
			case DELIVERED:
				return 1;
			case NOT_DELIVERED:
			case TIMED_OUT:
				return 0;
			default:
				return -1;
		}
    }

    /**
     * Sets the queue name for this thread.
     */
    public void setQueueName(String qname)
    {
		m_qname = qname;
    }

    public void exit()
    {
      // The flag is checked before each notification, so the notification in progress finishes and
      // commits before the loop stops.
      m_bExit = true;
    }
    
    
    
    /**
	 * getUsersWithEmail
	 *
	 * Returns the users that have an email address configured,
	 * mapped to their first email address.
	 *
	 * @throws SQLException on failure
	 */
	private static Map<String,String> getUsersWithEmail(Connection conn, List<String> userNames, int queryTimeout) throws SQLException
	{
		OracleCallableStatement stmt = null;

		try
		{
			ArrayDescriptor arrayDescString =
				ArrayDescriptor.createDescriptor(MGMT_MEDIUM_STRING_ARRAY, conn);

			// User names go in as a repository string array. Out parameters 2 and 3 come back as
			// parallel arrays of matched users and their first addresses.
			ARRAY userNamesArray = new ARRAY(arrayDescString, conn, userNames.toArray(new String[0]));

			stmt =
				(OracleCallableStatement) conn.prepareCall("begin em_notify_user_msg.get_first_email_address(?, ?, ?); end;");

			stmt.setARRAY(1, userNamesArray);

			// output parameters
			stmt.registerOutParameter(2, Types.ARRAY, MGMT_MEDIUM_STRING_ARRAY);
			stmt.registerOutParameter(3, Types.ARRAY, MGMT_MEDIUM_STRING_ARRAY);

			stmt.setQueryTimeout(queryTimeout);
			stmt.execute();

			Array usersWithEmailArray = stmt.getARRAY(2);
			Array emailAddressesArray = stmt.getARRAY(3);

			Map<String,String> usersEmails = new HashMap<String,String>();

			// Index i of the user array pairs with index i of the address array. Users absent from
			// the output are absent from the map, and null outputs give an empty map.
			if (usersWithEmailArray != null && emailAddressesArray != null)
			{
				String[] usersWithEmail = (String[])usersWithEmailArray.getArray();
				String[] emailAddresses = (String[])emailAddressesArray.getArray();

				for (int i = 0; i < usersWithEmail.length; i++)
					usersEmails.put(usersWithEmail[i], emailAddresses[i]);
			}

			// Any SQLException propagates to the caller, where the e-mail-to-users branch turns it
			// into NOT_DELIVERED.
			return usersEmails;

		}
		finally
		{
			JDBCUtil.close(stmt);

		}

	 }

}
