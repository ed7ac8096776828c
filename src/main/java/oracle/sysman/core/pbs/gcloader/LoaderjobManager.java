package oracle.sysman.core.pbs.gcloader;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletContext;

import oracle.sysman.core.common.workmanager.WorkManager;
import oracle.sysman.emSDK.svc.Service;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * The upload server's service of loader jobs: starts the loader job workers, each polling the
 * repository's loader job queue on a thread of its own until the service is destroyed.
 */
public class LoaderjobManager implements Service
{
    private static final Logger m_log = Logger.getLogger(LoaderjobManager.class);

    /** Loader job workers of the server. */
    static final int NUM_WORKERS = 2;

    private final List<LoaderjobWorker> m_workers = new ArrayList<LoaderjobWorker>();
    private WorkManager m_workManager = null;

    public void init(ServletContext context) throws Exception
    {
        m_workManager = WorkManager.createWorkManager("LoaderjobManager", NUM_WORKERS, NUM_WORKERS);
        for (int i = 0; i < NUM_WORKERS; i++)
        {
            LoaderjobWorker worker = new LoaderjobWorker("LoaderjobWorker-" + i);
            worker.init();
            m_workers.add(worker);
            m_workManager.submit(worker);
        }
        m_log.info("LoaderjobManager: started " + NUM_WORKERS + " loader job workers");
    }

    public void destroy()
    {
        // Each worker ends after the job it is running.
        for (LoaderjobWorker worker : m_workers)
            worker.m_isKilled = true;
        m_workers.clear();
        if (m_workManager != null)
            m_workManager.shutdown();
    }
}
