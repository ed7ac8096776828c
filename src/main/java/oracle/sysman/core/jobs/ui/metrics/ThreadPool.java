package oracle.sysman.core.jobs.ui.metrics;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.core.job.NLSedString;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;
import oracle.sysman.emdrep.jobs.CommandType;
import oracle.sysman.resources.eml.jobs.JobsResourceMsg;

/**
 * Enum for all of the Thread Pools for DISPATCHER
 * Private attributes define the pool's properties
 * m_commandType---> How many available Threads/ThreadPool size for this Pool
 * m_freeWorker  -----> MetricName that gives back the number of "free workers" for this ThreadPool
 * m_usedWoker     ----> MetricName that gives back the number of "THROUGHPUT" or "workers used"
 */
public enum ThreadPool implements NLSedString
{
	/**
	 * Argument order is free-worker metric, used-worker (throughput) metric, message id, latency
	 * metric, command type; swapping the first two silently mislabels the table columns.
	 */
	SHORT("free_workers_short", "disp_thruput_short", "THREAD_POOL_SHORT","disp_latency_short", CommandType.SHORT_RUNNING), 		// SHORT
	LONG("free_workers_long", "disp_thruput_long", "THREAD_POOL_LONG","disp_latency_long", CommandType.LONG_RUNNING), 				// LONG
	CRITICAL("free_workers_sys_short", "disp_thruput_sys_short", "THREAD_POOL_CRITICAL","disp_latency_sys_short", CommandType.SHORT_SYSTEM), 		// SYS_SHORT
	NON_CRITICAL("free_workers_sys_long", "disp_thruput_sys_long", "THREAD_POOL_NON_CRITICAL", "disp_latency_sys_long",CommandType.LONG_SYSTEM), // SYS_LONG
	INTERNAL("free_workers_wait", "disp_thruput_wait","THREAD_POOL_INTERNAL", "disp_latency_wait", CommandType.WAIT);

	private CommandType	m_commandType	= null;
	private String		m_freeWorker	= null;
	private String		m_usedWorker	= null;
	private String		m_msgid			= null;
	private String      m_latency       = null ;

	ThreadPool(String freeWorkerName, String usedWorkerName, String msgid, String latency,CommandType cmdType)
	{
		this.m_commandType	= cmdType;
		this.m_freeWorker	= freeWorkerName;
		this.m_usedWorker	= usedWorkerName;
		this.m_msgid		= msgid;
		this.m_latency      = latency ;
	}

	public CommandType getCmdType()
	{
		return m_commandType;
	}

	public String getFreeWorkerName()
	{
		return m_freeWorker;
	}

	public String getUsedWorkerName()
	{
		return m_usedWorker;
	}
	public String getLatencyName(){
	    return m_latency ;
	}

	public String getID()
	{
		return m_msgid;
	}

	/**
	 * Returns the untranslated message id rather than a display text.
	 */
	public String getDefaultString()
	{
		return m_msgid;
	}

	@Override
	public String getString(Locale locale)
	{
		// Throws MissingResourceException if the bundle lacks m_msgid.
		ResourceBundle bundle = ProxyUtil.getBundle(JobsResourceMsg.class.getName(), locale);
		return bundle.getString(this.m_msgid);
	}

	/**
	 * Uses the server's default locale, not the client's.
	 */
	public String getString()
	{
		return getString(Locale.getDefault());
	}
};
