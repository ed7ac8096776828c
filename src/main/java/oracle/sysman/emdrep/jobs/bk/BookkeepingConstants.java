/*
 * Holds the shared names and defaults for the bookkeeping service: configuration keys, thread pool
 * sizes, metric labels, repository parameter names with their fallback values in seconds, and the
 * two service modes.
 */
package oracle.sysman.emdrep.jobs.bk;

public class BookkeepingConstants
{

	// Bookkeeping config manager entries
	public static final String BOOKKEEPING_WORK_MANAGER       = "BookkeepingWorkManager";
	/**
	 * Read by createWorkManager as the pool's maximum size; when unset,
	 * DEFAULT_BK_MAX_THREAD_POOL_SIZE applies, over a core of BK_CORE_THREAD_POOL_SIZE threads.
	 */
	public static final String BOOKKEEPING_THREAD_POOL_SIZE   = "oracle.sysman.core.jobs.bookkeepingPoolSize";
	public static final String BOOKKEEPING_SERVICE_MODE       = "oracle.sysman.core.jobs.bookkeeping.servicemode";

	// Bookkeeping constants
	public static final int BK_CORE_THREAD_POOL_SIZE = 1;
	public static final int DEFAULT_BK_MAX_THREAD_POOL_SIZE = 3;

	// Metric constants: source/prefix
	public static final String BOOKKEEPING_METRIC_SOURCE = "EM_jobs_bookkeeping_service";
	public static final String BOOKKEEPING_METRIC_PREFIX = "bookkeeping_task";

	// Metrics operation
	public static final String BOOKKEEPING_START_OPR = "START";
	public static final String BOOKKEEPING_STOP_OPR  = "STOP";

	// JMX attrib/ Edm default values
	public static final String BOOKKEEPING_REPEAT_SEC_MIN = "min_job_bookkeepingsvc_repeat_secs";
	public static final String BOOKKEEPING_REPEAT_SEC_MAX = "max_job_bookkeepingsvc_repeat_secs";
	/**
	 * Fallbacks used when the repository parameters cannot be read; the minimum becomes the
	 * scheduling interval and the maximum the long-running threshold.
	 */
	public static final int BK_MIN_DEFAULT_SEC = 30;
	public static final int BK_MAX_DEFAULT_SEC = 180;

	public static final String BOOKKEEPING_MODE_JAVA  = "JAVA";
	public static final String BOOKKEEPING_MODE_PLSQL = "PLSQL";


	// Default value
	public static final String DEFAULT_BOOKKEEPING_MODE = BOOKKEEPING_MODE_PLSQL;

}
