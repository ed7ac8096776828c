/*
 * Runs batches of Runnable work on a WebLogic work manager looked up by name, which defaults to
 * fmwcWorkManager and can be replaced with init. When the debugSerial system property is true,
 * doWork runs the items one after another on the calling thread. Otherwise it wraps each item in a
 * WorkContainer, schedules it through a commonj wrapper and waits up to getThreadWaitTime
 * milliseconds. Either way only items that ran without an exception are returned, and failures are
 * logged at fine level and swallowed. The commonj wrapper is cached once found, so init changes
 * getWorkManager only if it runs before the first successful lookup.
 */
package oracle.sysman.as.wlsc.model.utils;

import commonj.work.WorkItem;
import commonj.work.WorkManager;

import java.util.ArrayList;
import java.util.Collection;

import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.changemgmt.ConfigurationSessionManager;
import oracle.sysman.emas.sdk.changemgmt.ConfigurationSessionManagerFactory;
import oracle.sysman.emas.sdk.changemgmt.EditSessionPreferences;

import weblogic.work.WorkManagerFactory;
import weblogic.work.commonj.CommonjWorkManagerImpl;

public class ConsoleWorkManagerUtils {

    private static String workManagerName = "fmwcWorkManager";
    /**
     * Set on the first successful lookup and never reset; it stays null while no work manager of
     * the current name exists, so each call retries the lookup.
     */
    private static WorkManager workManagerInstance = null;

    private static final Logger LOG = Logger
            .getLogger(ConsoleWorkManagerUtils.class);

    public static void init(String theWorkManagerName) {
        workManagerName = theWorkManagerName;
    }

    public static long getThreadWaitTimeWithLazyLoading() {
        return 750L;
    }

    public static long getThreadWaitTime() {
        try {
            // Get thread wait time from config session preferences
            ConfigurationSessionManager configMgr = ConfigurationSessionManagerFactory
                    .getConfigurationSessionManager();
            EditSessionPreferences preferences = configMgr
                    .getEditSessionPreferences();
            // convert the operationTimeout attribute in seconds to millis
            return preferences.getOperationTimeout() * 1000;
        } catch (Exception e) {
            if (LOG.isFineEnabled()) {
                LOG.fine("Exception occurs while getting thread wait time from preferences. Use the default value instead.");
            }
            // Fallback of 300000 ms, five minutes, when the preferences cannot be read; otherwise
            // an operation timeout of 120 seconds, for example, yields 120000 ms.
            return 300000L;
        }
    }

    public static WorkManager getWorkManager() {
        if (workManagerInstance == null) {
            weblogic.work.WorkManager workManager = WorkManagerFactory
                    .getInstance().find(workManagerName);
            if (workManager != null) {
                workManagerInstance = new CommonjWorkManagerImpl(workManager);
            } 
        }
        return workManagerInstance;
    }

    public static void schedule(Runnable runnable) {
        // Looks the manager up on every call instead of using the cached wrapper, so it follows
        // the current name; the runnable is dropped without notice when no manager of that name
        // exists.
        weblogic.work.WorkManager workManager = WorkManagerFactory.getInstance()
                .find(workManagerName);
        if (workManager != null) {
            workManager.schedule(runnable);
        }
    }

    /**
     * Runs the given work either serially or concurrently on the
     * commonj work manager and returns the completed work.
     */
    public static Runnable[] doWork(Runnable[] workList) {
        // A null or empty array is handed back unchanged, so a null input yields null rather than
        // an empty array.
        if(workList == null || workList.length < 1) {
            return workList;
        }
        boolean doSerially = false;
        // Special system property to disable concurrent processing
        // for development and debugging
        if (Boolean.getBoolean("debugSerial")) {
            doSerially = true;
        }

        if (doSerially) {
            return doWorkSerially(workList);
        } else {
            return doWorkConcurrently(workList);
        }
    }
    
    public static Runnable[] doWork(Collection<? extends Runnable> workList) {
        return doWork(workList.toArray(new Runnable[0]));
    }

    private static Runnable[] doWorkSerially(Runnable[] workList) {
        Collection<Runnable> completed = new ArrayList<Runnable>();
        for (Runnable work : workList) {
            try {
                doLatency();
                work.run();
                completed.add(work);
            } catch (Exception e) {
                handleException(e);
            }
        }
        return completed.toArray(new Runnable[0]);
    }

    private static Runnable[] doWorkConcurrently(Runnable[] workList) {
        Collection<WorkItem> workItems = new ArrayList<WorkItem>();
        try {
            for (Runnable work : workList) {
                workItems.add(getWorkManager().schedule(new WorkContainer(work)));
            }
            // Scheduling and waiting share one try block, so if scheduling fails partway, the
            // items already scheduled are still collected below without a wait.
            getWorkManager().waitForAll(workItems, getThreadWaitTime());
        } catch (Exception e) {
            handleException(e);
        }
        Collection<Runnable> completed = new ArrayList<Runnable>();
        for (WorkItem workItem : workItems) {
            try {
                WorkContainer container = ((WorkContainer) workItem
                        .getResult());
                // An item whose run threw is dropped, and the rest keep their input order.
                if (!container.failed) {
                    completed.add(container.getWork());
                }
            } catch (Exception e) {
                handleException(e);
            }
        }

        return completed.toArray(new Runnable[0]);
    }

    private static class WorkContainer extends ConsoleWork {

        Runnable work;

        /**
         * Volatile because it is written on a work manager thread and read on the caller's thread
         * after waitForAll.
         */
        volatile boolean failed;

        WorkContainer(Runnable work) {
            init();
            this.work = work;
        }

        public void run() {
            try {
                setThreadContext();
                ConsoleWorkManagerUtils.doLatency();
                work.run();
            } catch (Exception e) {
                // The exception is caught here, so the work manager never sees it and the failure
                // shows only through this flag.
                failed = true;
                ConsoleWorkManagerUtils.handleException(e);
            }
        }

        private Runnable getWork() {
            return work;
        }

    }

    private static void doLatency() throws Exception {
        // Reads the debugLatency system property as a long; for example -DdebugLatency=500 sleeps
        // 500 ms before each item, while an absent or unparsable value means no delay.
        Long latency = Long.getLong("debugLatency");
        if (latency != null) {
            Thread.currentThread().sleep(latency.longValue());
        }
    }

    private static void handleException(Exception e) {
        LOG.fine("Exception occurs while running work: " + e);
    }

}
