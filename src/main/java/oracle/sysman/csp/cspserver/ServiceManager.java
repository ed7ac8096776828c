package oracle.sysman.csp.cspserver;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import oracle.sysman.csp.common.CommUtils;
import oracle.sysman.csp.common.ServerConfig;
import oracle.sysman.emSDK.util.logging.Logger;

import org.w3c.dom.Element;

/**
 * The Class ServiceManager checks the status of all the services
 */
public class ServiceManager implements Runnable
{

	//------------ Logging ---------------------------------
	/** The Constant s_logger. */
	private static Logger s_logger = Logger.getLogger(ServiceManager.class, "resources/CommonMsg");

	//------------- Members of Singleton class ---------------------------
	/** The s_instance. */
	private static ServiceManager s_instance = null;

	/** The registered services. */
	private static List m_services = null;

	/**
	 * Services registered through addService whose names the app server did not report as
	 * initialized at registration time; a non-empty list makes manageNotStartedServices start its
	 * retry timer.
	 */
	private static List m_not_started_services = null;

	/** The m_backend services. */
	private HashMap m_backendServices = null;

	//------------- Status Format ---------------------------
	/** The Constant STATUS_LIST_TAG_NAME. */
	private static final String STATUS_LIST_TAG_NAME = "ServiceStatusList";

	/** The Constant STATUS_LIST_START_TAG. */
	private static final String STATUS_LIST_START_TAG = "<" + STATUS_LIST_TAG_NAME + ">";

	/** The Constant STATUS_LIST_END_TAG. */
	private static final String STATUS_LIST_END_TAG = "</" + STATUS_LIST_TAG_NAME + ">";

	/** The Constant SERVICE_STATUS_FORMAT. */
	private static final MessageFormat SERVICE_STATUS_FORMAT = new MessageFormat(
			"<ServiceStatus name=\"{0}\" status=\"{1}\" capability =\"{2}\" />\n");

	/** The s_last status. */
	private static String s_lastStatus = null;

	/** The s_last short status. */
	private static String s_lastShortStatus = null;

	/** The s_b from thread. */
	private static boolean s_bFromThread = false;

	/** The s_sm thread. */
	private static Thread s_smThread;

	//------------- SST Sleep Management ---------------------------
	//The sleep is implemented as a simple thread sleep for DEFAULT_SLEEP_TIME value
	//when sleep time is back from outage the sleep time is set OUTAGE_SLEEP_TIME
	//then a sync process is invoked that will make the thread refresh the service
	//capabilities done is handleSleepTime
	// T0 - T3: run()->sleep for DEFAULT_SLEEP_TIME
	// T3 - outage:computeStatus()
	// outage - OUTAGE_SLEEP_TIME:computeStatus()->Outage
	// after OUTAGE_SLEEP_TIME:computeStatus()->Up (no chages)
	// after [OUTAGE_SLEEP_TIME-DEFAULT_SLEEP_TIME] interrupt run->sleep for DEFAULT_SLEEP_TIME
	/** The m_b shutdown. */
	private boolean m_bShutdown = false;

	/** The m_b thread restart. */
	private boolean m_bThreadRestart = false;

	/** The Constant DEFAULT_SLEEP_TIME. */
	private static int DEFAULT_SLEEP_TIME = 6 * 60 * 60 * 1000; //6 hours

	/** The Constant OUTAGE_SLEEP_TIME. */
	private static int OUTAGE_SLEEP_TIME = 15 * 60 * 1000;//15 minutes

	/** The Constant SLEEP_TIME. */
	private static int SLEEP_TIME = DEFAULT_SLEEP_TIME;

	private static String OUTAGE_SLEEP_TIME_PROP = "srvc.outage.sleep";

	private static String DEFAULT_SLEEP_TIME_PROP = "srvc.default.sleep";

	//-----------------------------------------------------------------
	//Capability computation timeout (in seconds)
	//-----------------------------------------------------------------
	private long m_lastComputeTime = 0;

	/** The Constant CAPABILITY_COMPUTATION_TIMEOUT. */
	private static long CAPABILITY_COMPUTATION_TIMEOUT = 30;

	//----------------------------------------------------------------------
	//Client compatibility
	//----------------------------------------------------------------------
	private List m_servicesWithMinClientVer = null;

	//----------------------------------------------------------------------
	//Output format
	//----------------------------------------------------------------------
	private static String COMPATIBILITY_TAG = "serviceCompatibility";

	/** The Constant COMPATIBILITY_START_TAG. */
	private static final String COMPATIBILITY_START_TAG = "<" + COMPATIBILITY_TAG + ">";

	/** The Constant COMPATIBILITY_END_TAG. */
	private static final String COMPATIBILITY_END_TAG = "</" + COMPATIBILITY_TAG + ">";

	/** Compatibility response for NULL input. */
	public static String EMPTY_COMPATIBILITY_OUTPUT = COMPATIBILITY_START_TAG + COMPATIBILITY_END_TAG;

	/** Compatibility response for service(s) not compatible output format. */
	private static final MessageFormat SERVICE_NOT_COMPATIBLE_FORMAT = new MessageFormat("<service"
			+ " name=\"{0}\"  compatible =\"no\" />\n");

	/** The m_client compatibility cache. */
	private HashMap m_clientCompatibilityCache = null;

	/** The Constant lockobject for compatibility check. */
	private static final Object compatibilityLockObj = new Object();

	/**
	 * True while CC is planned down.
	 */
	private static boolean bPlannedCCDown = false;

	/**
	 * Set when the planned CC down flag changes. Ensures service status is refreshed on the next computation.
	 */
	private static boolean bCCDownStatusChanged = false;

	// Timer to start services which were not started initially
	private Timer m_notStartedServicesTimer = null;

	private String NOT_STARTED_SERVICES_TIMER_NAME = "NOT_STARTED_SERVICES_TIMER_NAME";

	// By default retry starting the not started services every 15 minutes
	private static int START_SERVICES_SLEEP_TIME = 15 * 60 * 1000;

	private static String START_SERVICES_SLEEP_PROP = "srvc.start_services.sleep";

	//Public methods

	/**
	 * Instantiates a new service manager and populates it.
	 */
	private ServiceManager()
	{
		// The constructor resets the static service lists, so a second instance would discard
		// services registered on the first; getInstance keeps it to one.
		m_backendServices = new HashMap();
		m_services = new ArrayList();
		m_not_started_services = new ArrayList();
		m_servicesWithMinClientVer = new ArrayList();
		m_clientCompatibilityCache = new HashMap();

		//Create the configured Backend Services
		ServerConfig sc = CSPAppServer.getInstance().getServerConfig();
		// Each configured backend service is built independently; one that throws is logged and
		// left out of the map, so services pointing at it later find no backend and keep
		// NOT_IMPLEMENTED.
		Element[] elms = sc.getElements("BackendServices.BackendService");
		if (elms.length > 0)
		{
			for (int i = 0; i < elms.length; i++)
			{
				Element he = elms[i];
				BackendServiceInfo info = new BackendServiceInfo(he);
				try
				{
					BackendService service = info.getService();
					m_backendServices.put(service.getServiceName(), service);
				}
				catch (Exception e)
				{
					s_logger.severe("Error creating backend service =" + info.getServiceName(), e);
				}
			}
		}
	}

	/**
	 * Add a service.
	 * 
	 * @param serviceInfo
	 *            the service info
	 */
	public void addService(ServiceInfo serviceInfo)
	{
		// Every service is listed for status output; only those with a minimum client version also
		// take part in compatibility checks.
		m_services.add(serviceInfo);
		if (serviceInfo.getMinClientVersion() != null)
		{
			m_servicesWithMinClientVer.add(serviceInfo);
		}
		CSPAppServer as = CSPAppServer.getInstance();
		if (!as.isServiceInitialized(serviceInfo.getServiceName()))
		{
			m_not_started_services.add(serviceInfo);
		}
	}

	/**
	 * Gets the single instance of ServiceManager.
	 * 
	 * @return single instance of ServiceManager
	 */
	public static synchronized ServiceManager getInstance()
	{
		if (s_instance == null)
		{
			// The status thread is started as soon as the instance exists, so its first refresh
			// happens one SLEEP_TIME later, or immediately if the sleep is interrupted and
			// restarted sooner.
			s_instance = new ServiceManager();
			s_smThread = new Thread(s_instance, "Service Manager");
			s_smThread.start();
		}
		return s_instance;
	}

	/**
	 * Shutdown.
	 */
	public void shutdown()
	{
		m_bShutdown = true;
		// Interrupting wakes the status thread from its long sleep so it sees m_bShutdown at once
		// instead of after up to SLEEP_TIME.
		s_smThread.interrupt();
		if (m_notStartedServicesTimer != null)
		{
			m_notStartedServicesTimer.cancel();
		}
	}

	/**
	 * Periodically refreshes the status of all services until shutdown.
	 */
	public void run()
	{
		boolean bInterrupted = false;
		while (m_bShutdown == false)
		{
			m_bThreadRestart = false;
			bInterrupted = false;
			try
			{
				// SLEEP_TIME is read afresh on each pass, so a change made by handleSleepTime
				// takes effect on the next sleep; an interrupt is how a waiting sleep is cut
				// short.
				Thread.sleep(SLEEP_TIME);
			}
			catch (InterruptedException e)
			{
				bInterrupted = true;
			}
			if (bInterrupted)
			{
				s_logger.severe("SST Interrupted, restart.");
				// An interrupt only restarts the sleep with the current SLEEP_TIME; the loop
				// condition then catches a shutdown request.
				continue;
			}
			if (m_bShutdown == true)
				break;
			synchronized (this)
			{
				// A caller-side computeStatus may have changed the sleep time and set
				// m_bThreadRestart in the meantime; the computation is then skipped so the loop
				// sleeps again with the new interval.
				if (m_bThreadRestart == false)
				{
					// Marking the call as coming from the thread lets canCompute bypass the outage
					// check and lets handleSleepTime change the interval without interrupting this
					// same thread.
					s_bFromThread = true;
					computeStatus();
					s_bFromThread = false;
				}
				else
					s_logger.severe("SST marked for restart, restart.");
			}
		}
	}

	/**
	 * Gets the real time status.
	 * 
	 * @return this is synchronized updated.
	 */
	public final String getRealtimeStatus()
	{
		computeStatus();
		return s_lastStatus;
	}

	/**
	 * Gets the real time status.
	 * 
	 * @return this is synchronized updated.
	 */
	public final String getRealtimeStatus(String serviceName)
	{
		// Default reply for a name that matches no registered service: empty status and UNKNOWN
		// capability.
		String status = ServiceManager.SERVICE_STATUS_FORMAT.format(new String[] { serviceName.toUpperCase(), "",
				ServiceCapability.UNKNOWN.getName() });
		StringBuffer statusBuf = new StringBuffer(STATUS_LIST_START_TAG);
		Iterator iter = m_services.iterator();
		while (iter.hasNext())
		{
			ServiceInfo serviceInfo = (ServiceInfo) iter.next();
			if (!serviceInfo.getServiceName().equalsIgnoreCase(serviceName))
				continue;
			ServiceCapability capability = ServiceCapability.UNKNOWN;
			Service service = serviceInfo.getService();
			try
			{
				ComputeCapability capThread = new ComputeCapability(service);
				// A new single-thread executor per call keeps a hanging getCapability from
				// blocking the caller beyond the timeout; shutdown lets its thread end once the
				// task finishes, but a timed-out task keeps running.
				ExecutorService executor = Executors.newFixedThreadPool(1);
				FutureTask<ServiceCapability> task = new FutureTask<ServiceCapability>(capThread);
				executor.execute(task);
				executor.shutdown();
				capability = task.get(CAPABILITY_COMPUTATION_TIMEOUT, TimeUnit.SECONDS);
			}
			catch (TimeoutException te)
			{
				s_logger.severe("Capability computation for " + service + " timed out after "
						+ CAPABILITY_COMPUTATION_TIMEOUT + "seconds.", te);
				capability = ServiceCapability.UNKNOWN; //no capability means that it cannot be started
			}
			catch (Throwable t)
			{
				s_logger.severe("Exception while getting capability for " + service, t);
				capability = ServiceCapability.UNKNOWN; //no capability means that it cannot be started
			}

			// NOT_IMPLEMENTED means the service defers to its backend service; if the backend is
			// missing from the map, NOT_IMPLEMENTED is reported as is.
			if (capability == ServiceCapability.NOT_IMPLEMENTED)
			{
				BackendService bakService = (BackendService) m_backendServices.get(serviceInfo.getBackendServiceName());
				if (bakService != null)
				{
					try
					{
						ComputeCapability capThread = new ComputeCapability(bakService);
						ExecutorService executor = Executors.newFixedThreadPool(1);
						FutureTask<ServiceCapability> task2 = new FutureTask<ServiceCapability>(capThread);
						executor.execute(task2);
						executor.shutdown();
						capability = task2.get(CAPABILITY_COMPUTATION_TIMEOUT, TimeUnit.SECONDS);
					}
					catch (TimeoutException te)
					{
						s_logger.severe("Capability computation for " + bakService + " timed out after "
								+ CAPABILITY_COMPUTATION_TIMEOUT + "seconds.", te);
						capability = ServiceCapability.UNKNOWN; //no capability means that it cannot be started
					}
					catch (Throwable t)
					{
						s_logger.severe("Exception while getting capability for " + bakService, t);
						capability = ServiceCapability.UNKNOWN; //no capability means that it cannot be started
					}
				}
			}
			status = ServiceManager.SERVICE_STATUS_FORMAT.format(new String[] {
					serviceInfo.getServiceName().toUpperCase(),
					(service != null) ? service.getStatus() : "not initialized",
					capability.getName() });
			break;
		}
		statusBuf.append(status);
		statusBuf.append(STATUS_LIST_END_TAG);
		return statusBuf.toString();
	}

	/**
	 * Gets the Most updated status.
	 * 
	 * @return string containing service status as string
	 */
	public final String getStatus()
	{
		return s_lastStatus;
	}

	/**
	 * Gets the Most updated short status.
	 * 
	 * @return string containing service status as string
	 */
	public final String getShortStatus()
	{
		return s_lastShortStatus;
	}

	/**
	 * Checks whether the status may be recomputed now.
	 */
	private boolean canCompute()
	{
		// A planned-CC-down change forces a refresh regardless of timing.
		if (bCCDownStatusChanged)
			return true;
		// Outside callers may not trigger a refresh while the outage interval is active; the
		// status thread itself always may, subject to the time check below.
		if (s_bFromThread == false)
		{
			if (inOutage() == true)
				return false;
		}
		long now = System.currentTimeMillis();
		// At most one refresh per OUTAGE_SLEEP_TIME: with 15 minutes and a last run at 10:00,
		// calls before 10:15 return the cached status.
		if ((m_lastComputeTime + OUTAGE_SLEEP_TIME) > now)
			return false;
		return true;
	}

	/**
	 * Compute status.
	 */
	private final void computeStatus()
	{
		if (canCompute() == false)
			return;
		synchronized (this)
		{
			// Checked again under the lock so two callers that both passed the first check do not
			// refresh twice in a row.
			if (canCompute() == false)
				return;
			s_logger.info("Refresh all Service Capabilities");
			// Cleared before the loop so only a flag change made after this refresh forces the
			// next one.
			bCCDownStatusChanged = false;
			// Stamped at the start, so a slow refresh still counts from when it began.
			m_lastComputeTime = System.currentTimeMillis();
			boolean bAllSericesUP = true;
			//Cache to keep backend services capabilities	
			HashMap backendStatuses = new HashMap();

			StringBuffer statusBuf = new StringBuffer(STATUS_LIST_START_TAG);
			StringBuffer shortStatusBuf = new StringBuffer("{{");

			Iterator iter = m_services.iterator();
			while (iter.hasNext())
			{
				ServiceInfo serviceInfo = (ServiceInfo) iter.next();
				ServiceCapability capability = ServiceCapability.UNKNOWN;
				Service service = serviceInfo.getService();
				try
				{
					ComputeCapability capThread = new ComputeCapability(service);
					ExecutorService executor = Executors.newFixedThreadPool(1);
					FutureTask<ServiceCapability> task = new FutureTask<ServiceCapability>(capThread);
					executor.execute(task);
					executor.shutdown();
					capability = task.get(CAPABILITY_COMPUTATION_TIMEOUT, TimeUnit.SECONDS);
				}
				catch (TimeoutException te)
				{
					s_logger.severe("Capability computation for " + service + " timed out after "
							+ CAPABILITY_COMPUTATION_TIMEOUT + "seconds.", te);
					capability = ServiceCapability.UNKNOWN; //no capability means that it cannot be started
				}
				catch (Throwable t)
				{
					s_logger.severe("Exception while initializing " + service, t);
					capability = ServiceCapability.UNKNOWN; //no capability means that it cannot be started
				}

				if (capability == ServiceCapability.NOT_IMPLEMENTED)
				{
					BackendService bakService = (BackendService) m_backendServices.get(serviceInfo
							.getBackendServiceName());
					if (bakService != null)
					{
						//check if already computed
						if ((capability = (ServiceCapability) backendStatuses.get(bakService)) == null)
						{
							try
							{
								ComputeCapability capThread = new ComputeCapability(bakService);
								ExecutorService executor = Executors.newFixedThreadPool(1);
								FutureTask<ServiceCapability> task2 = new FutureTask<ServiceCapability>(capThread);
								executor.execute(task2);
								executor.shutdown();
								capability = task2.get(CAPABILITY_COMPUTATION_TIMEOUT, TimeUnit.SECONDS);
							}
							catch (TimeoutException te)
							{
								s_logger.severe("Capability computation for " + bakService + " timed out after "
										+ CAPABILITY_COMPUTATION_TIMEOUT + "seconds.", te);
								capability = ServiceCapability.UNKNOWN; //no capability means that it cannot be started
							}
							catch (Throwable t)
							{
								s_logger.severe("Exception while initializing " + bakService, t);
								capability = ServiceCapability.UNKNOWN; //no capability means that it cannot be started
							}
							backendStatuses.put(bakService, capability);
						}
					}
				}
				statusBuf.append(SERVICE_STATUS_FORMAT
						.format(new String[] { serviceInfo.getServiceName().toUpperCase(),
								(service != null) ? service.getStatus() : "not initialized", capability.getName() }));

				shortStatusBuf.append(capability.getCode());
				// Any capability other than FULL, including UNKNOWN from a timeout or error,
				// counts as not all up and selects the outage interval.
				if ((capability != ServiceCapability.FULL) && (bAllSericesUP == true))
					bAllSericesUP = false;
			}
			statusBuf.append(STATUS_LIST_END_TAG);
			shortStatusBuf.append("}}");

			//Now update sleep time and notify thread
			handleSleepTime(bAllSericesUP);

			s_lastStatus = statusBuf.toString();
			s_lastShortStatus = shortStatusBuf.toString();
		}
	}

	/**
	 * Member inOutage.
	 * @return true if is in outage
	 */
	private synchronized boolean inOutage()
	{
		// The outage state is encoded only by SLEEP_TIME equal to OUTAGE_SLEEP_TIME; if both
		// properties set the same value, this is always true.
		return (SLEEP_TIME == OUTAGE_SLEEP_TIME);
	}

	/**
	 * Handle sleep time.
	 * 
	 * @param bServiceUP the bservice up
	 */
	private synchronized void handleSleepTime(boolean bServiceUP)
	{
		// Nothing changes when the interval already matches the health state, so the thread is not
		// interrupted needlessly.
		if ((bServiceUP == true && SLEEP_TIME == DEFAULT_SLEEP_TIME)
				|| (bServiceUP == false && SLEEP_TIME == OUTAGE_SLEEP_TIME))
			return;
		if (s_bFromThread == false)
		{
			//Change the Sleep time and interupt the thread
			SLEEP_TIME = bServiceUP ? DEFAULT_SLEEP_TIME : OUTAGE_SLEEP_TIME;
			// Interrupting the status thread makes it sleep again with the new interval;
			// m_bThreadRestart makes it skip a refresh it may be about to run.
			m_bThreadRestart = true;
			s_smThread.interrupt();
		}
		else
		{
			SLEEP_TIME = bServiceUP ? DEFAULT_SLEEP_TIME : OUTAGE_SLEEP_TIME;
		}
		s_logger.severe("SST sleep changed to=" + SLEEP_TIME);

	}

	/**
	 * Check compatibility for a given client version.
	 * 
	 * @param clientVersion the client version
	 * 
	 * @return output compatible with input clientVersion
	 */
	public String checkCompatibility(String clientVersion)
	{
		// A null client version yields empty compatibility output, listing no incompatible
		// services.
		if ((clientVersion == null) || (m_servicesWithMinClientVer == null))
			return EMPTY_COMPATIBILITY_OUTPUT;
		String compatibility = null;
		// Each distinct client version is computed once and cached for the life of the instance;
		// the second lookup under the lock stops two threads building the same entry.
		if ((compatibility = (String) m_clientCompatibilityCache.get(clientVersion)) == null)
		{
			synchronized (compatibilityLockObj)
			{
				if ((compatibility = (String) m_clientCompatibilityCache.get(clientVersion)) == null)
				{
					StringBuffer compatibilityBuf = new StringBuffer(COMPATIBILITY_START_TAG);
					if (m_servicesWithMinClientVer != null)
					{
						Iterator iter = m_servicesWithMinClientVer.iterator();
						while (iter.hasNext())
						{
							ServiceInfo serviceInfo = (ServiceInfo) iter.next();
							String minVersion = serviceInfo.getMinClientVersion();
							// A service is listed as incompatible only when its minimum version
							// compares greater than the client's, so an equal version is
							// compatible.
							if ((minVersion != null) && (CommUtils.compareVersion(minVersion, clientVersion) > 0))
							{
								compatibilityBuf.append(ServiceManager.SERVICE_NOT_COMPATIBLE_FORMAT
										.format(new String[] { serviceInfo.getServiceName().toUpperCase() }));
							}
						}
					}
					compatibilityBuf.append(COMPATIBILITY_END_TAG);
					compatibility = compatibilityBuf.toString();
					m_clientCompatibilityCache.put(clientVersion, compatibility);
				}
			}
		}
		return compatibility;
	}

	/**
	 * To know if CC is down due to planned migration.
	 * 
	 * @return the plannedCCDown
	 */
	public static boolean isPlannedCCDown()
	{
		return bPlannedCCDown;
	}

	/**
	 * To set bCCDown flag during planned CC down.
	 * @param ccDown boolean flag indicating whether CC is planned down or not during planned migration
	 */
	public void setPlannedCCDownFlag(boolean ccDown)
	{
		// Quick exit without locking when the flag is unchanged; it is checked again under the
		// lock before being changed.
		if (bPlannedCCDown == ccDown)
			return;

		synchronized (this)
		{
			if (bPlannedCCDown == ccDown)
				return;
			bPlannedCCDown = ccDown;
			// Setting this before computeStatus lets canCompute skip both the outage check and the
			// minimum interval, so the new state is published at once.
			bCCDownStatusChanged = true;
			computeStatus();
		}
	}

	/**
	 * Method to manage not started services.
	 * 
	 */
	public void manageNotStartedServices()
	{
		// If there are not started services, schedule periodic attempts to start them
		if (m_not_started_services.size() > 0)
		{
			// The timer is created only if some service was not started at registration; it runs
			// as a daemon so it does not keep the JVM alive.
			StartNotStartedServicesTask startNotStartedServicesTaskObj = new StartNotStartedServicesTask(this);
			m_notStartedServicesTimer = new Timer(NOT_STARTED_SERVICES_TIMER_NAME, true);
			// Delay before the first run
			final long taskStartDelay = 60 * 1000L;
			// Schedule the task with a repetitive interval
			m_notStartedServicesTimer.scheduleAtFixedRate(startNotStartedServicesTaskObj, taskStartDelay,
					START_SERVICES_SLEEP_TIME);
		}
	}

	//Inner Classes
	/**
	 * Tries again, on each run of the timer, to start the services that did not start when they
	 * were registered; those that start leave the list, and the task ends when none is left.
	 */
	private class StartNotStartedServicesTask extends TimerTask
	{
		private final ServiceManager m_manager;

		StartNotStartedServicesTask(ServiceManager manager)
		{
			m_manager = manager;
		}

		public void run()
		{
			CSPAppServer as = CSPAppServer.getInstance();
			synchronized (m_manager)
			{
				for (Iterator it = m_not_started_services.iterator(); it.hasNext();)
				{
					ServiceInfo info = (ServiceInfo) it.next();
					if (as.isServiceInitialized(info.getServiceName()) || as.startService(info))
						it.remove();
				}
				if (m_not_started_services.isEmpty())
					cancel();
			}
		}
	}

	/**
	 * The Class ComputeCapability.
	 */
	private class ComputeCapability implements Callable<ServiceCapability>
	{

		/** The s. */
		private Service s;

		/** The bak serv. */
		private BackendService bakServ;

		/**
		 * Instantiates a new compute capability.
		 * 
		 * @param s the s
		 */
		public ComputeCapability(Service s)
		{
			this.s = s;
		}

		/**
		 * Instantiates a new compute capability.
		 * 
		 * @param bakServ the bak serv
		 */
		public ComputeCapability(BackendService bakServ)
		{
			this.bakServ = bakServ;
		}

		/**
		 * Call.
		 * 
		 * @return the service capability
		 */
		public ServiceCapability call()
		{
			// Exactly one of the two fields is set by the constructors; a null Service selects the
			// backend path, which needs bakServ to be non-null.
			if (this.s != null)
				return this.s.getCapability();
			else
				return this.bakServ.getCapability();
		}
	}

	/**
	 * Property values are in seconds and multiplied by 1000 into int milliseconds; an unparsable
	 * value is ignored and keeps the default, and values above about 2147483 seconds overflow.
	 */
	static
	{
		//Allow the sleep values to be overridden through system properties (in seconds)
		String v = System.getProperty(DEFAULT_SLEEP_TIME_PROP);
		if (v != null)
		{
			try
			{
				DEFAULT_SLEEP_TIME = Integer.valueOf(v).intValue() * 1000;
			}
			catch (NumberFormatException e)
			{
			}
		}
		// SLEEP_TIME was initialised from the compiled default, so it must be copied again after
		// the override is applied.
		SLEEP_TIME = DEFAULT_SLEEP_TIME;
		v = System.getProperty(OUTAGE_SLEEP_TIME_PROP);
		if (v != null)
		{
			try
			{
				OUTAGE_SLEEP_TIME = Integer.valueOf(v).intValue() * 1000;
			}
			catch (NumberFormatException e)
			{
			}
		}
		v = System.getProperty(START_SERVICES_SLEEP_PROP);
		if (v != null)
		{
			try
			{
				START_SERVICES_SLEEP_TIME = Integer.valueOf(v).intValue() * 1000;
			}
			catch (NumberFormatException e)
			{
			}
		}
	}
}
