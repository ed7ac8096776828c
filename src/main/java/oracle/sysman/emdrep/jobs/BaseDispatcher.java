/*
 * Runs the dispatcher side of the job engine: on each pass it writes queued step status updates to
 * the repository in bulk, works out how many steps each command type's thread pool can take,
 * fetches that many scheduled steps through one PL/SQL call, and submits each step to the pool for
 * its command type. Steps that cannot be submitted are reported back to the repository as
 * unscheduled. configure must run before any pass, because it creates the thread pools that
 * getThreadPool, getSteps and assignToWorkers read. Ping-past data returned by the fetch decides
 * whether pools are extended or reset and whether a backlog fetch is forced. Two pieces of state
 * are shared across threads: the incomplete-status map, guarded by INCOMPLETE_STEPS_LOCK, and the
 * per-type pool sizes, guarded by a read/write lock together with the time they last changed.
 */
package oracle.sysman.emdrep.jobs;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.SQLTimeoutException;
import java.sql.Types;
import java.time.Instant;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.STRUCT;
import oracle.sysman.core.common.workmanager.WorkException;
import oracle.sysman.emInternalSDK.diag.olog.ObjectLogger;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emdrep.jobs.thread.DaemonService;

/**
 * Abstract base for dispatchers; subclasses can swap in their own thread pools and workers through
 * the createThreadPool and createJobWorker hooks.
 */
@SuppressWarnings({"Duplicates", "WeakerAccess"})
public abstract class BaseDispatcher
        extends DaemonService
        implements DispatcherContext {

    /*
     * EM logging constants
     */

    protected static final String JOB_DISPATCHER = "JobDispatcher";
    protected static final int HM_PING_TIMEOUT_MINS = 5;
    // Returned by getQueryTimeoutSecs. configure sets the statement cache timeout with its own
    // literal 60, so changing this constant does not change the cache timeout.
    protected static final int QUERY_TIMEOUT_SECS = 60;

    /*
     * Configuration property names and descriptions
     */

    // property prefix
    public static final String PROP_PREFIX = "oracle.sysman.core.jobs.";

    // max fetch count (maximum number of steps to fetch per GENERALTYPE)

    public final static String MAX_FETCH_COUNT_PROP_NAME = PROP_PREFIX + "maxFetchCount";

    // ping pastSeverityLevels percentages

    public static final String PING_PAST_SEVERITY_CLEAR = PROP_PREFIX + "pingPastSeverityClear";

    public static final String PING_PAST_SEVERITY_WARNING = PROP_PREFIX + "pingPastSeverityWarning";

    public static final String PING_PAST_SEVERITY_CRITICAL = PROP_PREFIX + "pingPastSeverityCritical";

    // step backlog factor

    public static final String STEP_BACKLOG_FACTOR = PROP_PREFIX + "stepsBacklogFactor";

    // step backlog fetch interval

    public static final String STEP_BACKLOG_FETCH_INTERVAL = PROP_PREFIX + "stepsBacklogFetchInterval";

    // job pool extension factor

    public static final String POOL_EXTENSION_FACTOR = PROP_PREFIX + "poolExtensionFactor";

    // dispatcher system maintenance property name

    public static final String SYSTEM_MAINTENANCE_PROP_NAME = PROP_PREFIX + "systemMaintenance";

    // Property read by setJobSystemDisabledPropertyFromConfigManager to fill m_jobSystemDisabled.
    public static final String JOB_SYSTEM_DISABLED = PROP_PREFIX + "disable";

    // job system extended sql tracing (OFF/ON)

    public static final String JOB_SYSTEM_EXTENDED_SQL_TRACE = PROP_PREFIX + "extendedSQLTraceON";

    // job system extended sql tracing time in minutes (time during which sql tracing is ON)

    public static final String JOB_SYSTEM_EXTENDED_SQL_TRACE_TIME = PROP_PREFIX + "extendedSQLTraceTime";

    // job system recycled Connection reopen time

    public static final String JOB_SYSTEM_RECYCLE_CONN_TIME = PROP_PREFIX + "recycleConnTime";

    // job engine health check interval

    public static final String JOB_ENGINE_HEALTH_CHECK_INTERVAL = PROP_PREFIX + "jobEngineHealthCheckInterval";

    // engine step scheduler interval

    public static final String STEP_SCHEDULER_INTERVAL = PROP_PREFIX + "stepSchedulerInterval";

    public final static String DISPATCHER_MAX_SLEEP_INTERVAL = PROP_PREFIX + "maxDispatcherSleepInterval";

    public final static String DISPATCHER_MIN_SLEEP_INTERVAL = PROP_PREFIX + "minDispatcherSleepInterval";

    public static final String LINEAR_BACKOFF = PROP_PREFIX + "linearBackoff";

    /*
     * Miscellaneous constants
     */

    // debug sql for simulating dispatcher hang
    protected static final String DEBUG_HANG_SQL = "SELECT value FROM mgmt_oms_parameters WHERE name='HANG_DISPATCHER'";

    /*
     * Static/class variables
     */

    protected static final ObjectLogger s_svLog = JobLoggerFactory.getSupportObjectLogger();

    public static final boolean JOB_SYSTEM_DISABLED_DEFAULT = false;

    public static final boolean SYSTEM_MAINTENANCE_DEFAULT = false;

    // getFetchableStepCount caps the fetch only when this value is above zero, so -1, like 0,
    // means no cap.
    public static final int MAX_FETCH_COUNT_DEFAULT = -1;

    /*
     * Member variables
     */

    // thread pools for modifying steps

    private Map<CommandType, JobThreadPool> m_threadPools = new EnumMap<>(CommandType.class);

    // status hash table of incomplete steps

    private final Object INCOMPLETE_STEPS_LOCK = new Object();

    // Keyed by step id, so a second status queued for the same step replaces the first.
    // handleIncompleteStepIds swaps the whole map out, so the field must be read and replaced only
    // while holding INCOMPLETE_STEPS_LOCK.
    private Map<Long, StepReturnStatus> m_incompleteStepIds = new HashMap<>();

    /**
     * System maintenance flag.
     */

    private Boolean m_systemMaintenance = null;

    // Null means the property has not been loaded yet; isJobSystemDisabled loads it on demand.
    private Boolean m_jobSystemDisabled = null;

    // Null until first loaded; afterwards it holds the configured cap or -1.
    private Integer m_maxFetchCount = null;

    // Time of the last forced backlog fetch. It is shared by all command types, and because it
    // starts at construction time, no backlog fetch can be forced during the first interval.
    long m_lastStepBacklogQueryTime = now();

    // The interval between the times when all steps awaiting processing by a JobThreadPool are fetched regardless of
    // whether there is any evidence of a blockage. This affords the opportunity to check if any worker threads have
    // recovered since the last advancement of the threads pool's maxFetchCount value.
    //
    // In seconds. Default=300.
    protected static final int STEP_BACKLOG_FETCH_INTERVAL_DEFAULT = 300;

    // This multiplier determines how many times more steps than the maxFetchCount value may be fetched in cases where
    // it is believed there are blocked worker threads. Default=3.
    //
    protected static final int STEP_BACKLOG_FACTOR_DEFAULT = 3;

    // This factor will result in JobThreadPool's maximum size being increased by 25%, or 125%.
    protected static final double POOL_EXTENSION_FACTOR_DEFAULT = 1.25;

    // The following fields are modifiable via the above configuration constants.

    private int m_stepsBacklogFactor = STEP_BACKLOG_FACTOR_DEFAULT;

    // Passed to JobThreadPool.complain when a pool that is not yet extended reaches WARNING
    // severity.
    private double m_poolExtensionFactor = POOL_EXTENSION_FACTOR_DEFAULT;

    // Number of seconds that must pass since m_lastStepBacklogQueryTime before
    // shouldFetchStepBacklog may reset a pool or force another backlog fetch.
    private int m_stepsBacklogFetchInterval = STEP_BACKLOG_FETCH_INTERVAL_DEFAULT;

    /*******************************************************************************************************************
     *
     * Ping-past severity levels
     *
     ******************************************************************************************************************/

    protected static final int GOOD = 0;

    // The severity codes are ordered from GOOD to DIRE; callers compare them with <=, >= and ==,
    // so their numeric order matters.
    protected static final int CLEAR = 1;

    protected static final int WARNING = 2;

    protected static final int CRITICAL = 3;

    protected static final int DIRE = 4;

    // These four defaults fill m_pingPastSeverityLevels in CLEAR, WARNING, CRITICAL, DIRE order,
    // and that array is passed to JobThreadPool.getSeverity.
    protected static final int CLEAR_DEFAULT = 30;

    protected static final int WARNING_DEFAULT = 60;

    protected static final int CRITICAL_DEFAULT = 80;

    protected static final int DIRE_DEFAULT = 95;

    // configure overwrites this array from index 0. An input shorter than four keeps the defaults
    // in the remaining slots; an input longer than four makes System.arraycopy throw.
    private final int[] m_pingPastSeverityLevels = {
            CLEAR_DEFAULT, WARNING_DEFAULT, CRITICAL_DEFAULT, DIRE_DEFAULT
    };

    /*******************************************************************************************************************
     *
     * Configurable fields
     *
     ******************************************************************************************************************/

    // number of ready steps from last pass through system: include job type in this figure
    protected int m_readySteps = 0;

    // is DB control mode enabled?
    protected boolean m_dbControlMode;

    // Multithread support

    private int[] m_poolSizes = new int[CommandType.values().length];

    // Starts non-null, so the first getSteps call sends the pool sizes with the changed flag set
    // to 1. It is set to null only after a fetch succeeds and no newer size change has happened
    // since.
    private Instant m_poolSizeChanged = Instant.now();

    // Guards m_poolSizes and m_poolSizeChanged together, so a reader always sees a size array and
    // a change time that belong to each other.
    private ReadWriteLock lock = new ReentrantReadWriteLock();

    private Lock readLock = lock.readLock();

    private Lock writeLock = lock.writeLock();

    // dispatch performance history
    private final DispatcherMetrics m_dispatcherMetrics;

    // step scheduler
    protected final StepScheduler m_stepScheduler;

    /**
     * Constructor
     *
     * @param dbControl Is GridControl in DB mode?
     */
    BaseDispatcher(boolean dbControl, String serviceName) {
        // Creating the metrics and the step scheduler relies on m_statementCache already being set
        // up by the superclass constructor.
        super(serviceName, s_svLog);
        m_dbControlMode = dbControl;
        m_dispatcherMetrics = new DispatcherMetrics(this, m_statementCache);
        m_stepScheduler = new StepScheduler(m_statementCache);

        // Loads the three lazily held properties at construction, so their getters normally skip
        // the null path.
        setSystemMaintenancePropertyFromConfigManager();
        setJobSystemDisabledPropertyFromConfigManager();
        setMaxFetchCountFromConfigManager();
    }

    // Always false, so statements this class runs are not SQL traced.
    protected boolean isSQLTraceOn() {
        // dispatcher does not trace SQL statements
        return false;
    }

    /**
     * JobWorker system maintenance flag.
     *
     * @return true if the job system is in system maintenance.
     */

    public boolean inSystemMaintenance() {
        if (m_systemMaintenance == null) {
            setSystemMaintenancePropertyFromConfigManager();
        }

        // Unboxes the Boolean; the branch above ensures it is non-null by this point.
        return m_systemMaintenance;
    }

    // Can be called again to reread the property. The current value, which is false on the first
    // call, is passed with the property name.
    public void setSystemMaintenancePropertyFromConfigManager() {
        // Use lazy loading on the first invocation
        if (m_systemMaintenance == null) {
            m_systemMaintenance = SYSTEM_MAINTENANCE_DEFAULT;
        }

        m_systemMaintenance = ConfigManagerHelper.getBooleanPropertyFromConfigManager(SYSTEM_MAINTENANCE_PROP_NAME,
                                                                                      m_systemMaintenance);
        if (s_svLog.isFinerEnabled()) {
            s_svLog.finer(
                    "Dispatcher configuration has changed [inSystemMaintenance=" + m_systemMaintenance + "]");
        }
    }

    // Same lazy pattern as inSystemMaintenance, but for the job-system-disabled flag.
    public boolean isJobSystemDisabled() {
        if (m_jobSystemDisabled == null) {
            setJobSystemDisabledPropertyFromConfigManager();
        }

        return m_jobSystemDisabled;
    }

    // Rereads the disabled flag. The current value, false on the first call, is passed along with
    // the property name.
    public void setJobSystemDisabledPropertyFromConfigManager() {
        // Use lazy loading on the first invocation
        if (m_jobSystemDisabled == null) {
            m_jobSystemDisabled = JOB_SYSTEM_DISABLED_DEFAULT;
        }

        m_jobSystemDisabled = ConfigManagerHelper.getBooleanPropertyFromConfigManager(JOB_SYSTEM_DISABLED,
                                                                                      m_jobSystemDisabled);
        if (s_svLog.isFinerEnabled()) {
            s_svLog.finer("Dispatcher configuration has changed [disabled=" + m_jobSystemDisabled + "]");
        }
    }

    // Must be called once before dispatching starts. It stores the tuning values, builds one
    // JobThreadPool per CommandType, and seeds m_poolSizes from each type's configured pool size.
    // Each CommandType.getType() must lie in 0 to values().length - 1, because it is used as an
    // array index here and in getSteps.
    protected void configure(int[] pingPastSeverityLevels, int stepsBacklogFactor, int stepsBacklogFetchInterval, double poolExtensionFactor) {
        // Copy the config array.

        System.arraycopy(pingPastSeverityLevels, 0, m_pingPastSeverityLevels, 0, pingPastSeverityLevels.length);

        // Copy the configuration fields.

        m_stepsBacklogFactor = stepsBacklogFactor;

        m_stepsBacklogFetchInterval = stepsBacklogFetchInterval;

        m_poolExtensionFactor = poolExtensionFactor;

        if (s_svLog.isConfigEnabled()) {
            s_svLog.config("EM-00151", new Object[] {
                    STEP_BACKLOG_FACTOR, m_stepsBacklogFactor
            });

            s_svLog.config("EM-00151", new Object[] {
                    STEP_BACKLOG_FETCH_INTERVAL, m_stepsBacklogFetchInterval
            });

            s_svLog.config("EM-00151", new Object[] {
                    POOL_EXTENSION_FACTOR, m_poolExtensionFactor
            });
        }

        // Initialize threadpools

        for (CommandType commandType : CommandType.values()) {
            // Goes through the createThreadPool hook so that subclasses can supply their own pool
            // class.
            m_threadPools.put(commandType, createThreadPool(commandType));
            // Writes m_poolSizes directly, without the write lock; the lock is used once
            // dispatching has started.
            m_poolSizes[commandType.getType()] = commandType.getPoolSize();
        }

        // Every repository call gets a 60-second timeout. In getSteps, an expiry arrives as
        // SQLTimeoutException and is handed to handleSQLTimeout.
        m_statementCache.setQueryTimeoutSecs(60);
        // Binds the calling thread's name on statements from the shared cache.
        m_statementCache.setBindThreadName(true);
    }

    // Override point for subclasses; the default pool is built from the command type alone.
    protected JobThreadPool createThreadPool(CommandType commandType) {
        return new JobThreadPool(commandType);
    }

    @Override
    public void destroy() {
        // The superclass is torn down first, and then every thread pool is shut down.
        super.destroy();

        for (JobThreadPool pool : m_threadPools.values()) {
            pool.shutdown();
        }
    }

    // Called by workers when a step's status cannot be written right away. The update is kept in
    // memory until the next pass of handleIncompleteStepIds.
    @Override
    public void queueIncompleteStepStatus(long stepId, StepReturnStatus status) {
        // A null status is dropped here because handleIncompleteStepIds calls
        // getStatus().getCode() on each queued value.
        if (status.getStatus() == null) {
            s_svLog.warning("Ignoring step update with null status value for step " + stepId);
        } else {
            synchronized (INCOMPLETE_STEPS_LOCK) {
                m_incompleteStepIds.put(stepId, status);
            }
        }
    }

    // Writes all queued step statuses in one bulk repository call and commits them. Statuses the
    // repository reports as not committed are queued again with their attempt count raised by one.
    // On SQLException the whole batch goes back into the map and the exception is rethrown.
    protected void handleIncompleteStepIds(Connection conn) throws SQLException {
        Map<Long, StepReturnStatus> incompleteSteps = null;

        int sz = 0;

        synchronized (INCOMPLETE_STEPS_LOCK) {
            sz = m_incompleteStepIds.size();

            if (sz == 0) {
                return;
            }

            // Swaps in a fresh map while still holding the lock. Workers can keep queueing into
            // the new map while this batch is written without the lock.
            incompleteSteps = m_incompleteStepIds;

            m_incompleteStepIds = new HashMap<>();
        }

        // Entry is logged only after the empty check, so passes with nothing to write leave no
        // trace.
        logEntry("handleIncompleteStepIds");

        // The arrays are sized from the same map that the loop below iterates, so idx stays within
        // 0 to sz - 1.
        final long[] stepIds = new long[sz];
        final int[] statuses = new int[sz];
        final int[] errorCodes = new int[sz];
        final int[] async = new int[sz];
        final String[] emdUrls = new String[sz];

        int idx = 0;

        for (Map.Entry<Long, StepReturnStatus> e : incompleteSteps.entrySet()) {
            final StepReturnStatus v = e.getValue();

            stepIds[idx] = e.getKey();
            statuses[idx] = v.getStatus().getCode();
            errorCodes[idx] = v.getCode();
            // The repository call receives the async flag as a number: 1 for true, 0 for false.
            async[idx] = v.isAsync() ? 1 : 0;
            emdUrls[idx] = v.getEmdUrl();

            idx++;
        }

        // Submit the map to the repository procedure.

        List<Long> remainingIds = null;

        try {
            // Get the list of uncommited step ids.

            remainingIds = JobEngine.instance().updateBulkStepStatus(conn, stepIds, statuses, errorCodes, async, emdUrls);

            // The connection has autocommit off (see processAllCommandTypes), so the bulk update
            // only becomes permanent here.
            conn.commit();
        } catch (SQLException e) {
            // Restore the step objects to the dispatchers map.

            synchronized (INCOMPLETE_STEPS_LOCK) {
                // Merges in anything queued since the swap, letting newer statuses overwrite the
                // batch's entries for the same step, then makes the merged map current again so no
                // update is lost.
                incompleteSteps.putAll(m_incompleteStepIds);
                m_incompleteStepIds = incompleteSteps;
            }

            throw e;
        }

        if (!LangUtil.isEmpty(remainingIds)) {
            // Requeue all uncommited step updates that havent expired

            for (long stepId : remainingIds) {
                StepReturnStatus status = incompleteSteps.get(stepId);

                // An id returned by the repository that was not in this batch cannot be retried,
                // so it is only logged.
                if (status == null) {
                    s_svLog.warning("Ignoring uncommitted step status for step " + stepId
                                            + " - step not found in the memory map.");

                    continue;
                }

                int retryAttempts = status.getUpdateAttempts();

                // Example: a status already at 600 attempts that comes back uncommitted again is
                // dropped and reported as an incident, while one at 599 is requeued with 600.
                if (retryAttempts >= MAX_RETRY_ATTEMPTS) {
                    // The step update has expired.

                    s_svLog.incident("EM-00199", stepId);
                    continue;
                }

                retryAttempts++;

                status.setUpdateAttempts(retryAttempts);

                // Requeued through the normal path, so it is written on the next pass.
                queueIncompleteStepStatus(stepId, status);
            }
        }

        // Logs the batch size, including entries that failed and were requeued.
        logExit("handleIncompleteStepIds", sz);
    }

    private StepScheduler getStepScheduler() {
        return m_stepScheduler;
    }

    public int getStepSchedulerHealthCheckInterval() {
        return getStepScheduler().getHealthCheckInterval();
    }

    public void setHealthCheckIntervalFromConfigManager() {
        getStepScheduler().setHealthCheckIntervalFromConfigManager();
    }

    public int getStepSchedulerInterval() {
        return getStepScheduler().getStepSchedulerInterval();
    }

    public void setStepSchedulerIntervalFromConfigManager() {
        getStepScheduler().setStepSchedulerIntervalFromConfigManager();
    }

    // Reads the pool size from the command type again and publishes it to both the pool and
    // m_poolSizes. updatePoolSize also stamps m_poolSizeChanged, so the next getSteps call sends
    // the new size with the changed flag set. A null type does nothing.
    public void loadConfiguredThreadPoolMaxSize(CommandType type) {
        if (type != null) {
            getThreadPool(type).setConfiguredMaxSize(type.getPoolSize());
            updatePoolSize(type.getType(), type.getPoolSize());
        }
    }

    public int getConfiguredThreadPoolMaxSize(CommandType type) {
        return getThreadPool(type).getConfiguredMaxSize();
    }

    public int getConfiguredThreadPoolMinTimeout(CommandType type) {
        return getThreadPool(type).getTimeoutMin();
    }

    public int getCurrentThreadPoolMaxSize(CommandType type) {
        return getThreadPool(type).getCurrentMaxSize();
    }

    protected JobWorker createJobWorker(JobStep step, JobThreadPool threadPool) {
        return new JobWorker(this, threadPool, step);
    }

    // NOTE: the Dispatcher uses its OMS id as its dispatcher id
    protected long getDispatcherId() {
        // The repository sees this value as the dispatcher id through initializeStepContext and
        // the getSteps call.
        return getOMSId();
    }

    // Runs an ALTER SESSION SET EVENTS through a PL/SQL block on the given connection. The setting
    // lasts for that database session, so it affects every later statement on the connection. The
    // doubled single quotes escape the inner string literal.
    protected static void enableTracing(Connection conn) throws SQLException {
        final String SET_SESSION_TRACING = "begin  execute immediate   "
                + "'alter session set events ''10046 trace name context forever, level 8''';end;";

        try (OracleCallableStatement cs = JobEngine.createCallableStatement(conn, SET_SESSION_TRACING)) {
            cs.execute();
        }
    }

    /**
     * Returns the maximum number of steps to fetch for each thread pool.
     *
     * @return the max fetch count or -1 if unlimited
     */

    public int getMaxFetchCount() {
        // Lazily loads the cap on first use, the same way the two Boolean flags are loaded.
        if (m_maxFetchCount == null) {
            setMaxFetchCountFromConfigManager();
        }

        return m_maxFetchCount;
    }

    // Rereads the fetch cap from configuration; -1 is the starting value passed along with the
    // property name.
    public void setMaxFetchCountFromConfigManager() {
        // Use lazy loading on the first invocation
        if (m_maxFetchCount == null) {
            m_maxFetchCount = MAX_FETCH_COUNT_DEFAULT;
        }

        m_maxFetchCount = ConfigManagerHelper.getIntPropertyFromConfigManager(MAX_FETCH_COUNT_PROP_NAME,
                                                                              m_maxFetchCount);
        if (s_svLog.isFinerEnabled()) {
            s_svLog.finer(
                    "Dispatcher configuration has changed [maxFetchCount=" + m_maxFetchCount + "]");
        }
    }

    protected int getStepsBacklogFetchInterval() {
        return m_stepsBacklogFetchInterval;
    }

    // Returns null if configure has not yet created the pools.
    protected JobThreadPool getThreadPool(CommandType commandType) {
        return m_threadPools.get(commandType);
    }

    // Example: with 8 idle workers and a cap of 5, 5 steps are fetchable; with the cap at -1 or 0,
    // all 8 are.
    protected int getFetchableStepCount(JobThreadPool threadPool) {
        int fetchable = threadPool.getAvailableWorkerCount();

        m_maxFetchCount = getMaxFetchCount();

        if (m_maxFetchCount > 0) {
            fetchable = Math.min(fetchable, m_maxFetchCount);
        }

        return fetchable;
    }

    // A dispatch pass. It checks engine health first, which may throw before any connection work
    // starts. It then flushes queued statuses, builds the per-type fetch counts, fetches the steps
    // and hands them to workers. It returns the number of non-WAIT steps submitted.
    protected int processAllCommandTypes() throws JobEngineHangException, SQLException {
        checkJobEngineHealth();

        logEntry("processAllCommandTypes");

        int totalSteps = 0;
        Connection conn = null;

        int[] numSteps = new int[CommandType.values().length];
        boolean done = false;

        try {
            conn = getConnection();
            // Autocommit is turned off so that every repository routine in this pass is committed
            // explicitly, right after it runs.
            conn.setAutoCommit(false);

            // Pending status updates are written before new steps are fetched, so the repository
            // sees finished work before it picks the next steps.
            if (!m_incompleteStepIds.isEmpty()) {
                handleIncompleteStepIds(conn);
            }

            boolean fetchStepBacklog = false;

            for (CommandType commandType : CommandType.values()) {
                // The || short-circuits: once one command type forces a backlog fetch, later types
                // are not checked in this pass, so their pool resets also wait for a later pass.
                fetchStepBacklog = fetchStepBacklog || shouldFetchStepBacklog(commandType);
                // Indexed by getType, the same order the PL/SQL routine uses for its per-type
                // arrays.
                numSteps[commandType.getType()] = getFetchableStepCount(getThreadPool(commandType));
            }

            boolean stepSchedRequired = m_stepScheduler.isCycleRequired();

            JobStep[] steps = getSteps(conn, fetchStepBacklog, stepSchedRequired, numSteps);

            totalSteps = assignToWorkers(conn, steps);

            if (s_svLog.isFinestEnabled()) {
                s_svLog.finest("Processed steps: " + totalSteps);
            }
        } finally {
            logExit("processAllCommandTypes");
        }

        return totalSteps;
    }

    // Submits each step to the pool for its command type. WAIT steps are dispatched but not
    // counted in the result.
    protected int assignToWorkers(Connection conn, JobStep[] steps) throws SQLException {
        final List<JobStep> stepsNotDispatched = new ArrayList<>();
        int nSteps = 0;

        for (int i = 0; i < steps.length; i++) {
            boolean dispatched = false;

            try {
                JobThreadPool threadPool = getThreadPool(steps[i].commandType);

                threadPool.submit(createJobWorker(steps[i], threadPool));

                // Set only after submit returns, so a step whose submit threw WorkException stays
                // undispatched and is added to stepsNotDispatched in the finally block.
                dispatched = true;

                if (steps[i].commandType != CommandType.WAIT) {
                    nSteps++;
                }
            } catch (WorkException e) {
                // Log the exception; the step is handed back as unscheduled below

                steps[i].getUserObjectLogger().info("EM-00154", steps[i].stepId, e);
            } finally {
                if (!dispatched) {
                    stepsNotDispatched.add(steps[i]);
                }
            }
        }

        // Runs after every pass, even one in which no step was submitted.
        pingHealthMonitor();

        if (!stepsNotDispatched.isEmpty()) {
            // Rejected steps are handed back to the repository so they can be picked up again
            // later.
            updateUnscheduledSteps(conn, stepsNotDispatched);
        }

        return nSteps;
    }

    @Override
    protected void handleTaskErrored(Throwable e) {
        // Failures of the dispatcher task are logged at severe level with their stack trace.
        s_svLog.severe(e.getMessage(), e);
    }

    public void logPerformance(int numStepsProcessed, long startTime) {
        m_dispatcherMetrics.logDispatcherPass(numStepsProcessed, startTime);
    }

    /*******************************************************************************************************************
     *
     * PL/SQL
     *
     ******************************************************************************************************************/

    private static final String UNSCH_STEPS_SQL = "BEGIN EM_JOB_DISPATCH.update_unscheduled_steps(?); END;";

    // Sends the ids of rejected steps to update_unscheduled_steps as one number array, then
    // commits.
    private void updateUnscheduledSteps(Connection conn, List<JobStep> steps) throws SQLException {
        logEntry("updateUnscheduledSteps");

        OracleCallableStatement stmt = getStatement(conn, UNSCH_STEPS_SQL);
        int bindIndex = 1;
        final BigDecimal[] stepIds = new BigDecimal[steps.size()];
        int i;

        // build a step id array
        for (i = 0; i < stepIds.length; i++) {
            JobStep step = steps.get(i);

            if (s_svLog.isFineEnabled()) {
                s_svLog.fine("update_unscheduled_steps: adding step " + step.stepId);
            }

            // Ids go into a BigDecimal array because they are bound as the repository's integer
            // array type.
            stepIds[i] = new BigDecimal(step.stepId);
        }

        // bind index 1 is taken by the context prefix added in buildStatement
        bindIndex++;
        JDBCUtil.setArray(conn, stmt, bindIndex, "SMP_EMD_INTEGER_ARRAY", stepIds);

        stmt.execute();
        conn.commit();

        logExit("updateUnscheduledSteps");
    }

    // After buildStatement adds its prefix there are ten binds: 1 context, 2 per-type fetch
    // counts, 3 OUT step lists, 4 dispatcher id, 5 backlog flag, 6 OUT per-type backlog, 7
    // scheduler mode, 8 OUT ready-step count, 9 pool sizes, 10 pool-size-changed flag. The reads
    // of 3, 6 and 8 below use these literal positions.
    private static final String GET_ALL_STEPS_SQL = "EM_JOB_DISPATCH.get_all_scheduled_steps(?, ?, ?, ?, ?, ?, ?, ?, ?);";

    // Fetches ready steps for every command type in one call and also receives the ping-past
    // backlog and the ready-step count. The repository call is skipped when no pool has room and
    // no backlog fetch is forced.
    protected JobStep[] getSteps(Connection conn, boolean fetchStepBacklog, boolean stepSchedCycleRequired, int[] numSteps)
            throws JobEngineHangException, SQLException {
        logEntry("getSteps");

        int totalNumSteps = 0;

        for (int nSteps : numSteps) {
            totalNumSteps += nSteps;
        }

        // Example: counts {0, 0, 0} with fetchStepBacklog false return an empty array without
        // touching the database. m_readySteps is set to -1 to show that no count was obtained.
        if (totalNumSteps <= 0 && !fetchStepBacklog) {
            // all threads busy or no free threads
            // do not fetch any steps from DB

            if (s_svLog.isFineEnabled()) {
                s_svLog.fine("Dispatcher: all threads busy: returning ");
            }

            m_readySteps = -1;

            logExit("getSteps");
            return new JobStep[0];
        }

        // all threads are not busy - draw  steps for all parallel execution threads

        try {
            OracleCallableStatement stmt = getStatement(conn, GET_ALL_STEPS_SQL);
            int bindIndex = 1;
            // One descriptor serves both IN integer arrays, the fetch counts and the pool sizes.
            ArrayDescriptor intDesc = ArrayDescriptor.createDescriptor("MGMT_JOB_INT_ARRAY", conn);

            bindIndex++;
            stmt.setArray(bindIndex, new ARRAY(intDesc, conn, numSteps));

            bindIndex++;

            stmt.registerOutParameter(bindIndex, Types.ARRAY, "MGMT_JOB_STEP_LIST_ARRAY");

            bindIndex++;
            stmt.setLong(bindIndex, getDispatcherId());

            bindIndex++;
            stmt.setInt(bindIndex, fetchStepBacklog ? 1 : 0);

            bindIndex++;
            stmt.registerOutParameter(bindIndex, Types.ARRAY, "MGMT_JOB_INT_ARRAY");

            int l_mode = stepSchedCycleRequired ? 1 : 0;

            bindIndex++;
            stmt.setInt(bindIndex, l_mode);

            bindIndex++;
            stmt.registerOutParameter(bindIndex, Types.NUMERIC);

            Instant cacheChanged = null;

            // Takes the change time and the size array under the read lock, so the pair is
            // consistent even if updatePoolSize runs at the same moment.
            try {
                readLock.lock();
                cacheChanged = m_poolSizeChanged;
                bindIndex++;
                stmt.setArray(bindIndex, new ARRAY(intDesc, conn, m_poolSizes));
            } finally {
                readLock.unlock();
            }

            bindIndex++;
            // Tells the routine whether the pool sizes sent have changed since they were last
            // accepted.
            stmt.setInt(bindIndex, (cacheChanged != null) ? 1 : 0);

            // execute the statement
            stmt.execute();

            // retrieve the set of steps
            JobStep[] steps = extractSteps(stmt.getARRAY(3));

            // OUT bind 8 holds the number of ready steps that the repository reports.
            m_readySteps = stmt.getInt(8);

            // process ping-past array
            processPingPastData(stmt.getARRAY(6));

            // commit any update that routine may have done
            conn.commit();

            if (cacheChanged != null) {
                try {
                    writeLock.lock();

                    // The changed mark is cleared only if no updatePoolSize ran after the
                    // snapshot. A newer timestamp is left in place, so the next call sends the
                    // sizes again with the flag set.
                    if ((m_poolSizeChanged != null) && (!m_poolSizeChanged.isAfter(cacheChanged))) {
                        m_poolSizeChanged = null;
                    }
                } finally {
                    writeLock.unlock();
                }
            }

            // Metrics are recorded only after a successful fetch and commit.
            m_dispatcherMetrics.addDispatcherCall(numSteps);

            return steps;
        } catch (SQLTimeoutException e) {
            // A timeout is handed to handleSQLTimeout and the pass gets no steps; nothing is
            // committed on this path.
            handleSQLTimeout(conn, e);
            return new JobStep[0];
        } finally {
            logExit("getSteps");
        }
    }

    /**
     * Initialize common step state.
     *
     * @param step The newly fetched JobStep
     */
    @Override
    public void initializeStepContext(JobStep step) {
        // Stamps each fetched step with this dispatcher's id, its host URL and the current
        // maintenance flag before the step reaches a worker.
        step.setDispatcherId(getDispatcherId());
        step.setHostUrl(getHostUrl());
        step.setInMaintenance(inSystemMaintenance());
    }

    /**
     * Extract the array of steps to perform the work from the results of the database call
     *
     * @param stepsListArray Recordset returned from the stored procedure
     * @return The array of steps to perform work on.
     * @throws SQLException
     */
    protected JobStep[] extractSteps(ARRAY stepsListArray) throws SQLException {
        // The routine's result is an array with one nested array of step structs per command type.
        // Null entries at either level are skipped, and the steps are flattened into one list in
        // the order received.
        List<JobStep> stepList = new ArrayList<JobStep>();
        int cmdType = -1;

        if (stepsListArray != null) {
            for (Object stepListArrayObj : (Object[])stepsListArray.getArray()) {
                cmdType++;

                if (stepListArrayObj != null) {
                    Object stepsStructList = ((ARRAY)stepListArrayObj).getArray();

                    if (stepsStructList != null) {
                        for (Object struct : (Object[])stepsStructList) {
                            final JobStep step = extractStep((STRUCT)struct);

                            if (s_svLog.isFineEnabled()) {
                                s_svLog.fine(
                                        new StringBuilder().append("Adding metric for step: ")
                                                .append("job info: ")
                                                .append(step.getJobName())
                                                .append(":")
                                                .append(step.getJobType())
                                                .append(":")
                                                .append("step info: ")
                                                .append(step.stepId)
                                                .append(":")
                                                .append(step.stepName)
                                                .append(":")
                                                .append("command info: ")
                                                .append(step.getCommandName())
                                                .append(":")
                                                .append(step.getCommandType().getName())
                                                .append(":")
                                                .append("ready time info: ")
                                                .append(step.getReadyTime())
                                                .append(":")
                                                .append(step.getReadyTime().getTime())
                                                .append(":")
                                                .append("start time info: ")
                                                .append(step.getStartTime())
                                                .append(":")
                                                .append(step.getStartTime().getTime())
                                                .append(":")
                                                .append("latency: ")
                                                .append(step.getStartTime().getTime() - step.getReadyTime().getTime())
                                                .toString());
                            }

                            // Every extracted step is added to the dispatch metrics, whether or
                            // not fine logging is on.
                            m_dispatcherMetrics.addStep(step);
                            stepList.add(step);
                        }
                    }
                }
            }
        }

        JobStep[] steps = stepList.toArray(new JobStep[0]);

        // The per-step dump is built only when fine logging is enabled and at least one step came
        // back.
        if (steps.length > 0 && s_svLog.isFineEnabled()) {
            s_svLog.fine("Dispatcher fetched " + Integer.toString(steps.length) + " steps.");

            s_svLog.fine("*** Start steps list ***");

            for (int i = 0; i < steps.length; i++) {
                s_svLog.fine("*** Step [" + Integer.toString(i) + "] ***");
                s_svLog.fine(steps[i].toString());
            }

            s_svLog.fine("*** End steps list ***");
        }

        return steps;
    }

    // Each step is deserialized and has its dispatcher context filled in before the extract loop
    // uses it.
    private JobStep extractStep(STRUCT struct) throws SQLException {
        final JobStep step = RepositorySerializer.extractJobStep(struct);

        // Initialize step context state
        initializeStepContext(step);

        return step;
    }

    // Also stamps the change time, so the next getSteps call sends the pool sizes with the changed
    // flag set to 1.
    private void updatePoolSize(int cmdTypeIndex, int count) {
        try {
            writeLock.lock();
            m_poolSizes[cmdTypeIndex] = count;
            m_poolSizeChanged = Instant.now();
        } finally {
            writeLock.unlock();
        }
    }

    // Runs for each command type before a fetch and has two effects. A healthy pool that has been
    // extended is reset to its normal size once the interval has passed. An unhealthy pool forces
    // a backlog fetch once per interval, across all types.
    private boolean shouldFetchStepBacklog(CommandType commandType) {
        final JobThreadPool threadPool = getThreadPool(commandType);

        boolean isPoolExtended = threadPool.isExtended();

        int pingPastSeverity = threadPool.getSeverity(m_pingPastSeverityLevels);

        // If pool limiting to maxFetchCount and maximum extension is set to pool
        // and stepsbackLogFetchInterval has expired, reset current max to maxFetchCount
        //
        if ((pingPastSeverity <= GOOD) && isPoolExtended) {
            // m_lastStepBacklogQueryTime is not moved here, so once the interval has passed, every
            // later pass tries the reset again; the new size is published only when
            // resetCurrentMaxSize returns true.
            if (secsElapsed(m_lastStepBacklogQueryTime) > m_stepsBacklogFetchInterval) {
                if (threadPool.resetCurrentMaxSize()) {
                    updatePoolSize(commandType.getType(), threadPool.getCurrentMaxSize());
                }
            }
        }

        // If ping past level unhealthy and stepsbackLogFetchInterval has expired.
        //
        if (pingPastSeverity >= WARNING) {
            if (s_svLog.isFineEnabled()) {
                s_svLog.fine(
                        "shouldFetchStepBacklog: pingPastSeverity:" + pingPastSeverity + " ping-past worker count:" +
                                threadPool.getErrantWorkerCount() + " command type:" + commandType.getName() +
                                " secs elapsed :" + secsElapsed(m_lastStepBacklogQueryTime));
            }

            if (secsElapsed(m_lastStepBacklogQueryTime) > m_stepsBacklogFetchInterval) {
                // Restarts the shared timer. Example: with a 300-second interval and a WARNING
                // pool 301 seconds after the last backlog fetch, this returns true, and another
                // unhealthy type checked later in the same pass sees almost no time elapsed.
                m_lastStepBacklogQueryTime = now();

                return true;
            }
        }

        return false;
    }

    // Uses its own call to getConnection and lets the step scheduler throw before the dispatch
    // pass begins.
    private void checkJobEngineHealth() throws SQLException {
        Connection conn = getConnection();

        m_stepScheduler.checkHealth(conn);
    }

    // The backlog array has one entry per command type, indexed by getType. Only pools that have a
    // timeout and a positive backlog are examined. A null or empty array does nothing.
    private void processPingPastData(ARRAY backlogArray) throws JobEngineHangException, SQLException {
        if (backlogArray == null) {
            return;
        }

        int[] bgArray = backlogArray.getIntArray();

        if (bgArray.length == 0) {
            return;
        }

        for (CommandType commandType : CommandType.values()) {
            if (getThreadPool(commandType).hasTimeout()) {
                // Assumes the routine returns an entry for every command type once the array is
                // non-empty.
                int stepsBacklog = bgArray[commandType.getType()];

                if (stepsBacklog > 0) {
                    processPingPastData(commandType, stepsBacklog);
                }
            }
        }
    }

    // Adjusts a pool from its backlog and ping-past severity, and may throw to report hung
    // workers.
    private void processPingPastData(CommandType commandType, int stepsBacklog) throws JobEngineHangException {
        final JobThreadPool threadPool = getThreadPool(commandType);

        final boolean isPoolExtended = threadPool.isExtended();

        final int pingPastSeverity = threadPool.getSeverity(m_pingPastSeverityLevels);

        // Example: a configured size of 10 and the default factor of 3 give a threshold of 30, so
        // a backlog of 31 passes the check below. DIRE severity passes it whatever the backlog.
        final int backlogThreshold = threadPool.getConfiguredMaxSize() * m_stepsBacklogFactor;

        if (s_svLog.isFineEnabled()) {
            s_svLog.fine(
                    "processPingPastData: step backlog fetched:" + stepsBacklog + " steps backlog threshold:" + backlogThreshold);
        }

        if ((stepsBacklog > backlogThreshold) || (DIRE == pingPastSeverity)) {
            if (s_svLog.isFineEnabled()) {
                s_svLog.fine("processPingPastData: backlog fetched is high. stepsBacklog=" + stepsBacklog +
                                     " pingPastSeverity=" + pingPastSeverity);
            }

            // A pool that is already extended and still CRITICAL or DIRE gets complain(0.0), and
            // its current size is published. For command types that require a bounce, the hang is
            // then raised as JobEngineHangException, which ends the pass.
            if ((pingPastSeverity >= CRITICAL) && isPoolExtended) {
                // We are extended, and ping past level is critical (or worse).

                threadPool.complain(0.0);

                updatePoolSize(commandType.getType(), threadPool.getCurrentMaxSize());

                if (commandType.isBounceRequired()) {
                    throw new JobEngineHangException(
                            threadPool.getErrantWorkerCount() + " JobWorkers are hung in pool " + commandType.getName());
                }
            } else if ((pingPastSeverity >= WARNING) && !isPoolExtended) {
                // We are not extended, and ping past level is warning (or worse).

                threadPool.complain(m_poolExtensionFactor);

                updatePoolSize(commandType.getType(), threadPool.getCurrentMaxSize());
            }
        }
    }

    @Override
    protected int getQueryTimeoutSecs() {
        return QUERY_TIMEOUT_SECS;
    }

    // Wraps SQL in an anonymous PL/SQL block that sets the logging context before the statement
    // and clears it after. The prefix's one placeholder is bind 1, which is why bind counting in
    // updateUnscheduledSteps and getSteps starts at 2.
    @Override
    public String buildStatement(String sql) {
        // The builder is sized to the exact combined length, so it never needs to grow.
        StringBuilder sb = new StringBuilder(STMT_PREFIX.length() + STMT_SUFFIX.length() + sql.length());

        return sb.append(STMT_PREFIX)
                 .append(sql)
                 .append(STMT_SUFFIX)
                 .toString();
    }

    // The ? here is the context bind at position 1 of every statement that buildStatement wraps.
    private static final String STMT_PREFIX =
            "BEGIN " + "EMDW_LOG.set_context(" + "MGMT_JOB_ENGINE.MODULE_NAME, ?); ";
    private static final String STMT_SUFFIX =
            " EMDW_LOG.set_context; END; ";
    // Largest attempt count a status may reach and still be requeued; see handleIncompleteStepIds.
    public static final int MAX_RETRY_ATTEMPTS = 600;

}
