package oracle.sysman.e2e.model.ad4j.remote;

import oracle.sysman.e2e.model.ad4j.common.Ad4jThread;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;

/**
 * Class is used to control monitoring of all configured & active pools in a
 * separate thread.
 */
public class controlMonitoring extends Ad4jThread
{
    private static Ad4jLogger s_logger = Ad4jLogger.getInstance(controlMonitoring.class);

    private int action = -1;
    private String[] globalSyscalls;

    public volatile static String currStatus = Jam.MONITORING_OFF;
    public static final Object s_StatusLock = new Object();

    public final static int monitorAllPools = 0;
    public final static int monitorAllPools_syscall = 1;
    public final static int stopMonitorAllPools = 2;

    public controlMonitoring()
    {
        super(s_logger); // Set the appropriate logger
    }

    /**
     * Update internal parameters to use when a control monitoring thread is
     * reused. The same instance is retained between monitoring and stop
     * monitoring, even though the parameters change.
     * 
     * @param action
     *            The new action to take
     * @param globalSyscalls
     *            The new system calls setting.
     */
    public void updateParam(int action, String[] globalSyscalls)
    {
        this.action = action;
        this.globalSyscalls = globalSyscalls;
    }

    /**
     * All start and stop requests are serialized on s_StatusLock, so at most one action acts on
     * currStatus at a time.
     */
    public void run()
    {
        Thread currentThread = Thread.currentThread();
        currentThread.setName("JVMD Engine: Control Monitoring Thread");
        s_logger.info("Running in an instance of controlMonitoring with action=" + action + ". Existing value of currStatus=" + currStatus);

        // Lock on the status of monitoring, below
        synchronized (s_StatusLock)
        {
            // If stop monitoring is called when already monitoring is stopped, no
            // action
            if (action == stopMonitorAllPools && currStatus.equals(Jam.MONITORING_OFF))
            {
                s_logger.info("controlMonitoring called with action as stop monitoring when monitoring is already off. Returning");
                return;
            }
            // If start monitoring is called when already monitoring is on, no action
            else if ((action == monitorAllPools || action == monitorAllPools_syscall) && currStatus.equals(Jam.MONITORING_ON))
            {
                s_logger.info("controlMonitoring called with action as start monitoring when monitoring is already on. Returning");
                return;
            }

            if (action == monitorAllPools)
            {
                try
                {
                    // Status is set before the call and rolled back if it throws, so readers
                    // outside the lock may briefly see ON for a start that then fails.
                    currStatus = Jam.MONITORING_ON;
                    PollActivePools.monitorAllPools(true); // isConsoleRequest set to true
                }
                catch (Exception e)
                {
                    s_logger.warn("Ad4j: Monitoring might not have been successfully started" + e.getMessage());
                    currStatus = Jam.MONITORING_OFF;
                }
            }
            else if (action == monitorAllPools_syscall)
            {
                try
                {
                    currStatus = Jam.MONITORING_ON;
                    PollActivePools.monitorAllPools(globalSyscalls, true); // isConsoleRequest set to true
                }
                catch (Exception e)
                {
                    s_logger.warn("Ad4j: Monitoring might not have been successfully started" + e.getMessage());
                    currStatus = Jam.MONITORING_OFF;
                }
            }
            else if (action == stopMonitorAllPools)
            {
                try
                {
                    // On failure the status goes back to ON even if some pools were already
                    // stopped.
                    currStatus = Jam.MONITORING_OFF;
                    PollActivePools.stopMonitoringAllPools(true, false); // isConsoleRequest set to true, isShutDown is false
                }
                catch (Exception e)
                {
                    s_logger.warn("Ad4j: Monitoring might not have been successfully stopped" + e.getMessage());
                    currStatus = Jam.MONITORING_ON;
                }
            }
            else
            {
                s_logger.warn("Invalid Action on monitoring");
            }

        }// synchronized (s_StatusLock)
    }
}
