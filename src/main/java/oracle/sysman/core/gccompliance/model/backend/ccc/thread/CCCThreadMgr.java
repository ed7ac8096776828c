/*
 * Service that, in init, reads the maximum thread count from configuration and creates a work
 * manager. It then builds and schedules the six CCC background works, each at the period it read
 * while being constructed. destroy calls stopProcessing on the stored works it names and then
 * shuts the manager down. init must run first, because destroy dereferences the fields that init
 * sets.
 */
package oracle.sysman.core.gccompliance.model.backend.ccc.thread;

import javax.servlet.ServletContext;

import oracle.sysman.core.common.workmanager.WorkManager;
import oracle.sysman.core.gccompliance.model.backend.ccc.changeRequest.AnnotationCheckerThread;
import oracle.sysman.core.gccompliance.model.backend.ccc.changeRequest.MetadataCheckThread;
import oracle.sysman.core.gccompliance.model.backend.ccc.reconciliation.PostloadThread_DoInitialization;
import oracle.sysman.core.gccompliance.model.backend.ccc.reconciliation.PostloadThread_DoOrphan;
import oracle.sysman.core.gccompliance.model.backend.ccc.reconciliation.PostloadThread_DoReconciliation;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.svc.Service;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.logging.Logger;

public class CCCThreadMgr implements Service {
	private static final String MAX_THREADS_PROP = "em.ccc.max_threads";
	private static final int DEFAULT_MAX_THREADS = 6;
    /**
     * Static, so all instances share it and the last init wins; DEFAULT_MAX_THREADS is passed as
     * the fallback when init reads the property.
     */
    private static int m_max_threads = DEFAULT_MAX_THREADS;

    private WorkManager m_wm = null;
    private ConnectionService m_connSrc = null;

    private PostloadThread_DoInitialization m_pliThread = null;
    private PostloadThread_DoReconciliation m_plrThread = null;
    
    private MetadataCheckThread m_mcThread = null;
    private AnnotationCheckerThread m_acThread = null;
    
    private AgentWarnCleanupThread m_awcThread = null;
    
    private PostloadThread_DoOrphan m_orpThread = null;
    
	private static Logger logger = Logger.getLogger(CCCThreadMgr.class);
	
	public void init(ServletContext context) 
	{
		logger.info("CCCThreadMgr.init()");
		
		ConfigManager cmgr = ConfigManager.getInstance();
		m_max_threads = cmgr.getIntProperty(MAX_THREADS_PROP, DEFAULT_MAX_THREADS);
		
		logger.info("CCCThreadMgr Max threds=" + m_max_threads );
		
		// Start CCC background work thread manager
		m_wm = WorkManager.createWorkManager("CCCThreadMgr", 1, m_max_threads);
		
		// PostloadThread_DoInitialization
        m_pliThread = new PostloadThread_DoInitialization("PostloadThread_DoInitialization");
		// Each work is built with the one-argument constructor, so it takes its connections from
		// the connection service. Its interval, already in milliseconds, is passed to schedule.
		m_wm.schedule(m_pliThread, m_pliThread.getInterval());
		logger.info("CCCThreadMgr PostloadThread_DoInitialization started");
		
		// PostloadThread_DoReconciliation
        m_plrThread = new PostloadThread_DoReconciliation("PostloadThread_DoReconciliation");
        m_wm.schedule(m_plrThread, m_plrThread.getInterval());
		logger.info("CCCThreadMgr PostloadThread_DoReconciliation started");
		
		// MetadataCheckThread
		m_mcThread = new MetadataCheckThread("MetadataCheckThread");
		m_wm.schedule(m_mcThread, m_mcThread.getInterval());
		logger.info("CCCThreadMgr MetadataCheckThread started");
		
		// AnnotationCheckerThread
		m_acThread = new AnnotationCheckerThread("AnnotationCheckerThread"); 
		m_wm.schedule(m_acThread, m_acThread.getInterval());
		logger.info("CCCThreadMgr AnnotationCheckerThread started");
		
		// AgentWarnCleanupThread
		m_awcThread = new AgentWarnCleanupThread("AgentWarnCleanupThread");
		m_wm.schedule(m_awcThread, m_awcThread.getInterval());
		logger.info("CCCThreadMgr AgentWarnCleanupThread started");
		
		// PostloadThread_DoOrphan
        m_orpThread = new PostloadThread_DoOrphan("PostloadThread_DoOrphan");
		m_wm.schedule(m_orpThread, m_orpThread.getInterval());
		logger.info("CCCThreadMgr PostloadThread_DoOrphan started");
				
	}

	
	/**
	 * Returns the value read by init, or 6 if init has not run.
	 */
	public int getConfiguredMaxCount() {
		return m_max_threads;
	}

	/**
	 * The works are stopped one by one before the manager is shut down; each stopProcessing sets
	 * that work's stop flag and cancels it.
	 */
	public void destroy() 
	{
		m_pliThread.stopProcessing();
		
		m_plrThread.stopProcessing();
		
		m_acThread.stopProcessing();
		
		m_mcThread.stopProcessing();
		
		m_awcThread.stopProcessing();
		
		m_wm.shutdown();
	}
}
