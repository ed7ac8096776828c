/*
 * Runs a job step on a pool thread, then keeps running each follow-on step that the base worker
 * returns, up to a fixed number of switches. Around each operation it renames the thread, saves
 * the context class loader, builds a security context for the step's effective owner and registers
 * with the health monitor when the pool has a timeout; removeContext restores the thread
 * afterwards. The health monitor calls pingPastDue on each timeout: the count raises the log level
 * at powers of ten and, at a threshold, marks the step past due and notifies the pool. cleanupStep
 * reports completion to the pool and resets the overdue state whenever a step is replaced or the
 * run ends. The worker also exposes repository credentials, loaded once and shared by all workers,
 * and a management service address read from a properties file.
 */
package oracle.sysman.emdrep.jobs;

import java.io.FileInputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.sec.auth.EMLoginService;
import oracle.sysman.emSDK.sec.auth.EMUserInfo;
import oracle.sysman.emSDK.sec.authz.ConnectionProvider;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emdrep.jobs.cred.CredentialUtil;
import oracle.sysman.emdrep.jobs.framework.proxy.ConnectionProxy;
import oracle.sysman.eml.sec.credstore.EMCredentialStore;
import oracle.sysman.eml.sec.credstore.data.RepositoryCredInfo;
import oracle.sysman.util.healthMonitor.HealthMonitor;
import oracle.sysman.util.healthMonitor.TaskCallback;
import oracle.sysman.util.healthMonitor.TaskRegistration;

public class JobWorker extends BaseJobWorker implements Runnable, TaskCallback {

    /**
     * Shared by all workers; volatile so that the double-checked load in getRepositoryCredentials
     * makes the value visible to other threads.
     */
    private static volatile RepositoryCredInfo s_rci = null;

    /**
     * Limit on chained steps per run: switches 1 to 15 are allowed, and the 16th is refused and
     * queued as scheduled.
     */
    private static final int MAX_STEP_SWITCHES = 15;
    private static final String JOB_DISPATCHER_COMP_TYPE = "JobDispatcher";
    private int m_stepSwitches = 0;
    private JobThreadPool m_threadPool;
    private TaskRegistration m_taskRegistry = null;
    private EMSecurityContext m_securityContext = null;
    
    /**
     * Base number of health-monitor pings before a step counts as past due; isCrossingPastDue adds
     * one for some kinds of step.
     */
    private static final int s_OVERDUE_MAX = 2;
    // number of time step is past due
    private int m_overdueCount = 0;

    // is this step past due?
    private boolean m_isPastDue = false;

    // system time in ms, when the step started running
    private long m_startTime = 0;

    /**
     * Set through setSQLTrace and used once: the next returnConnection closes the connection with
     * a special close option and then clears the flag.
     */
    private boolean m_extendedSQLTraceON = false;

    /**
     * Captured in initContext so that removeContext can restore it; getThreadName also appends it
     * to the step label.
     */
    private String m_origThreadName;

    /**
     * Captured in initContext and restored in removeContext, so a loader set while a step runs
     * does not stay on the pooled thread.
     */
    private ClassLoader m_ctxClassLoader = null;

    public JobWorker(DispatcherContext dispatcherContext, JobThreadPool threadPool, JobStep step) {
        super(dispatcherContext, step);
        m_threadPool = threadPool;
        
        if (getSupportObjectLogger().isLoggable(Level.INFO))
            getSupportObjectLogger().info("Created JobWorker on pool " + threadPool.toString() +
                                                  " for " + step.toShortString(), new Object[0]);
    }

    /**
     * Job type, step name and command type name of the current step.
     */
    protected String[] getActivityId() {
        return new String[] { m_step.jobType, m_step.stepName,
                m_step.commandType.getName() };
    }

    void setSQLTrace(boolean traceOn) {
        m_extendedSQLTraceON = traceOn;
    }

    protected String getThreadName() {
        return "Job Step " + m_step.stepId + " " + m_origThreadName;
    }

    public long getStepId() {
        return m_step.stepId;
    }

    private void pastDueWarning(String msgId, Level level) {
        // The elapsed time covers the whole run from m_startTime, not only the current step.
        m_step.getUserObjectLogger().logUserVisible(level,
                                                    msgId,
                                                    new Object[] {m_step.toShortString(),
                                                                  m_step.getJobInfo(),
                                                                  getMsToStr(getElapsedTimeMS()),
                                                                  m_threadPool.toString(), 
                                                                  "EM-00200",
                                                                  m_overdueCount});
    }
    
    // cleanup the current step before overwriting or run completes
    private void cleanupStep() {
        // The clearing warning is logged only for a step that received at least one past-due ping.
        if (0 < m_overdueCount && m_step != null) {
            logFine("cleanupStep: clearing ping past due for {0}", m_step.stepId);
            pastDueWarning("EM-00200", Level.WARNING);
        }
        // Runs before the resets below so that the pool still sees whether this step was marked
        // past due.
        m_threadPool.notifyCompleted(this, m_isPastDue);
        deregisterTask();
        m_overdueCount = 0;
        m_isPastDue = false;
    }

    // overwriting step with new value
    private void setStep(JobStep step) {
        // Cleanup must act on the old step before it is overwritten: it notifies the pool, removes
        // the health-monitor registration and resets the overdue state.
        cleanupStep();
        m_step = step;
    }

    /**
     * Switch from one step to another, limiting the number of switches
     * to prevent an infinite loop.
     */
    private boolean switchStep(JobStep newStep) {
        // The counter is kept per worker and never reset. Example: after 15 switches, the next
        // call raises it to 16, which is above 15, so the switch is refused.
        if (++m_stepSwitches > MAX_STEP_SWITCHES) {
            logFine("switchStep(): Too many switches: {0}", m_stepSwitches);
            StepReturnStatus status = new StepReturnStatus(Status.SCHEDULED);
            // The refused step is not run on this thread; the dispatcher gets a SCHEDULED status
            // for it, and returning false ends the run loop.
            m_dispatcher.queueIncompleteStepStatus(newStep.stepId, status);
            return false;
        }

        if (m_step.getSupportObjectLogger().isFineEnabled()) {
            logFine("Switching current step from {0} to {1}",
                       this.m_step.toShortString(), newStep.toShortString());
        }
        setStep(newStep);

        return true;
    }

    protected void removeContext() {

        final Thread t = Thread.currentThread();
        // Undoes initContext by restoring the thread name and class loader that it saved.
        t.setName(m_origThreadName);

        t.setContextClassLoader(m_ctxClassLoader);
        
        if (m_step != null) {
            // The context may be null here if creation failed or the step has no effective owner.
            CredentialUtil.clearSecurityContext(m_securityContext);
            m_securityContext = null;
            logFine("removeContext: EMSecurityContext cleared for {0}",
                    m_step.stepId);
        }
        
        // Runs on every call, even when there is no step.
        clearConnections();
    }

    protected void initContext() {
        Thread t = Thread.currentThread();

        // Both values must be saved before the rename below, because getThreadName builds the new
        // name from the original one.
        m_origThreadName = t.getName();
        m_ctxClassLoader = t.getContextClassLoader();

        t.setName(getThreadName());

        if(m_step != null) {
            try {
                m_securityContext = createSecurityContext();
                logFine("initContext : Security Context set for step {0}", m_step.stepId);
            } catch (Exception e) {
                logFine("set SecurityContext failed for step {0} due to: {1}",
                        m_step.stepId, e);
            }
        }
    }

    /**
     * Returns null for a step without an effective owner; otherwise gets a job-step context for
     * this step id whose connection provider draws connections from this worker.
     */
    protected EMSecurityContext createSecurityContext() throws Exception {
        String emUser = m_step.getEffectiveOwner();
        if (null == emUser) {
            return null;
        }

        EMUserInfo userInfo = null;

        final EMSecurityContext sc =
            EMLoginService.getSecurityContextForJobStepId(emUser, m_step.stepId,
                                                          EMUserInfo.ContextType.JOB_PBS,
                                                          new JobSystemConnectionProvider(this));

        logFine("set security context to user {0}", emUser);
        return sc;
    }

    private long getElapsedTimeMS() { 
        // Zero until run has started.
        if (0 == m_startTime) return 0;
        return System.currentTimeMillis() - m_startTime;
    }
    
    /**
     * Measures from m_startTime in whole minutes and switches to hours at 100 minutes and to days
     * at 100 hours, rounded to two decimals. Example: 150 minutes gives 2.5 and the result "2.5
     * hr".
     */
    private String getMsToStr(long ms) {
        String suffix = " min";
        if (0 == m_startTime) return "0";
        double t = (System.currentTimeMillis() - m_startTime)/1000/60; // minutes
        if (100 <= t) {
            t = t/60; // hours
            suffix = " hr";
            if (100 <= t) {
                t = t/24; // days
                suffix = " days";
            }
        }
        return Math.round(t*100)/100.0 + suffix;
    }
    
    @Override
    public void run() {
        // Set once per run, so elapsed times and overdue messages cover all chained steps.
        m_startTime = System.currentTimeMillis();
        getSupportObjectLogger().entering("JobWorker", "run");

        try {
            JobStep newStep;

            // Each pass runs the current step; a non-null follow-on step replaces it through
            // switchStep, and the loop ends when there is none or the switch is refused.
            do {
                // Run the next step, and get the next
                newStep = doOneOperation();
            } while (newStep != null && switchStep(newStep));
        } catch (final Throwable th) {
            // Any Throwable is logged and not rethrown, so the finally block still records stats
            // and cleans up.
            getSupportObjectLogger().warning("Uncaught exception in JobWorker.run()", th);
        } finally {
            final JobDispatcherStats stepStats = m_threadPool.getStepStats();
            if (stepStats != null) {
                // Stats are recorded against the last step that ran, using the elapsed time of the
                // whole run.
                stepStats.update(m_step, getElapsedTimeMS());
            }
            cleanupStep();
        }

        getSupportObjectLogger().exiting("JobWorker", "run");
    }

    @Override
    protected JobStep doOneOperation() {

        JobStep newJobStep = null;

        try {
            // The context is set up before the health-monitor registration and the base work. The
            // finally block restores the thread even on failure, but the registration stays until
            // cleanupStep.
            initContext();
            registerTask();
            newJobStep = super.doOneOperation();
        } finally {
            removeContext();
        }

        return newJobStep;
    }

    /**
     * Register task with HealthMonitor 
     */
    private void registerTask() {
        final int timeoutMin = m_threadPool.getTimeoutMin();
        // A timeout of zero or less turns monitoring off. Example: 5 minutes registers a
        // 300-second timeout with this worker as the callback.
        if( 0 < timeoutMin) {
            final int timeoutSec = timeoutMin*60;
            logFine("registerTask monitor for step {0}, timeout = {1}",
                    m_step.stepId, timeoutSec);
            m_taskRegistry = HealthMonitor.registerTaskNoGrace(timeoutSec, true, this);
        }
    }

    /**
     * Deregister task from HealthMonitor if it registered
     */
    private void deregisterTask() {
        // Does nothing when registration was skipped or has already been removed.
        if (m_taskRegistry != null) {
            logFine("Deregistering monitor for step {0}", m_step.stepId);
            HealthMonitor.deregisterTask(m_taskRegistry);
            m_taskRegistry = null;
        }
    }

    // ThreadPool gets notified only when m_overdueCount reaches s_OVERDUE_MAX,
    // one more for ConfirmEMDDown and non-bounce job steps
    private boolean isCrossingPastDue() {
        // The threshold is 2 pings, or 3 for ConfirmEMDDown steps and for steps whose command type
        // needs no bounce. The equality test fires only on the ping that reaches the threshold, so
        // the pool is told once per step.
        int extended = 0;

        // Confirm EMD down may take awhile
        if (m_step != null && "ConfirmEMDDown".equals(m_step.jobType)) {
            extended = 1;
        }
        // allow an extra ping for non-bounce job steps
        else if (m_step != null && !m_step.commandType.isBounceRequired()) {
            extended = 1;
        }

        return s_OVERDUE_MAX + extended == m_overdueCount;
    }

    @Override
    public int pingPastDue() {
        getSupportObjectLogger().entering("JobWorker", "pingPastDue");
        if (m_step != null) {
            ++m_overdueCount;

            // check the log10 to get 1, 10, 100 etc
            double dblCheck = Math.log10(m_overdueCount);
            int intCheck = (int) dblCheck;

            if (dblCheck == intCheck) {
                // escalate the log level as the count grows
                Level level = Level.WARNING;
                if(1 == intCheck) level = Level.SEVERE;
                else if(2 == intCheck) level = Level.INCIDENT;
                pastDueWarning("EM-00197", level);
            }
            if (isCrossingPastDue()) {
                // mark the step as past due and notify the pool
                m_isPastDue = true;
                m_threadPool.notifyPastDue();
            }
        }
        getSupportObjectLogger().exiting("JobWorker", "pingPastDue", 0);

        // Always returns 0.
        return 0;
    }

    @Override
    protected void returnConnection(Connection conn) {
        if (m_extendedSQLTraceON) {

            try {
                if (conn != null) {
                    ((OracleConnection) conn).close(4096);
                }
            } catch (final SQLException e) {
                getSupportObjectLogger().warning("EM-00152", e);
            }
            // The flag is cleared even when the close fails, so only one connection gets the
            // traced close.
            m_extendedSQLTraceON = false;
        } else {
            super.returnConnection(conn);
        }
    }

    @Override
    public String toString() {
        return "JobWorker: " + m_step.toString();
    }

    public String toShortString() {
        return "JobWorker: " + m_step.toShortString();
    }

    

    /**
     * Constructs a connection provider that gets and releases the connection we
     * get from the worker.
     */
    public static class JobSystemConnectionProvider implements
            ConnectionProvider {

        private final WorkerContext m_ctx;
        private Connection m_conn;

        public JobSystemConnectionProvider(final WorkerContext ctxt) {
            m_ctx = ctxt;
        }

        /**
         * Reuses the cached connection until it is null or closed, then forces a new step
         * connection from the worker; callers get it wrapped by a NO_CLOSE proxy.
         */
        public Connection getConnection() throws SQLException {
            if (m_conn == null || m_conn.isClosed())
                m_conn = m_ctx.getStepConnection(true); // force open
            return ConnectionProxy.newInstance(m_conn,
                                               ConnectionProxy.Option.NO_CLOSE);
        }

        public void releaseConnection() {
            // Passes the cached connection to the worker's cleanup with success true and no
            // statement; m_conn is kept, and getConnection checks isClosed before reusing it.
            m_ctx.cleanup(true, m_conn, null);
        }
    }

    /**
     * Get repository credential from credential store.
     */
    public String[] getRepositoryCredentials() throws Exception {
        // The lock is taken only while the credentials are not yet loaded; the second check stops
        // a thread that waited on the lock from loading them again.
        if (s_rci == null) {
            synchronized (StepExecutorWSClient.class) {
                if (s_rci == null) {
                    s_rci = EMCredentialStore.getRepositoryCredInfo();
                }
            }
        }

        // If the store returns null, s_rci stays null, so every later call tries the load again
        // and returns null.
        if (s_rci != null) {
            return new String[] { s_rci.getReposUser(),
                    new String(s_rci.getReposPwd().getPassword()) };
        }
        return null;
    }

    /**
     * Get the host and port of the management service.
     */
    public String getManagementServiceEndpointAddress() throws IOException {
        final Properties props = loadEmgcProperties();
        // A missing property becomes the text "null" in the result.
        return props.getProperty("EM_INSTANCE_HOST") + ":"
                + props.getProperty("MS_HTTPS_PORT");
    }

    /**
     * Load the emgc.properties file.
     */
    private Properties loadEmgcProperties() throws IOException {
        final String instanceHome = System.getProperty("INSTANCE_HOME");
        // With INSTANCE_HOME unset, the path becomes "null/emgc.properties".
        final String fileName = instanceHome + "/" + "emgc.properties";
        final Properties props = new Properties();
        try (FileInputStream in = new FileInputStream(fileName)) {
            props.load(in);
        } catch (final IOException e) {
            throw new IOException("Could not load the property file: "
                    + fileName, e);
        }
        return props;
    }
}
