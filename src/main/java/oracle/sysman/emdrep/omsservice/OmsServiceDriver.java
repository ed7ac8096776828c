/*
 * Runs one background loop that periodically calls the heartbeat recorder and, unless
 * configuration turns it off, the job dispatcher, each on its own interval. init builds both
 * services, registers them in the servlet context and submits the driver to the system work
 * manager, which then runs doWork. doWork calls preTask once per service, then repeatedly calls
 * mainTask on each service whose interval has passed, sleeping between passes. The services share
 * one lazily opened system connection with auto-commit off. stopProcessing or destroy sets the
 * stop flag and destroys both services.
 */
package oracle.sysman.emdrep.omsservice;

import java.sql.Connection;
import java.sql.SQLException;

import javax.servlet.ServletContext;

import oracle.sysman.core.common.activity.ActivityManager;
import oracle.sysman.core.common.workmanager.Work;
import oracle.sysman.core.common.workmanager.WorkManager;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.svc.Service;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emdrep.failover.OMSHeartbeatRecorder;
import oracle.sysman.emdrep.jobs.Dispatcher;
import oracle.sysman.util.healthMonitor.HealthMonitor;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * The OMS service driver.
 * It drives different types of real services.
 */
public class OmsServiceDriver extends Work implements OmsServiceDriverIf, Service
{
    /**
     * Created on the first getInstance call and reused afterwards; the static synchronized getter
     * ensures only one is ever built.
     */
    private static OmsServiceDriver s_driver = null;
    /**
     * Shared by all services; null until the first getConnection and null again after a release or
     * after the loop exits, always guarded by the instance lock.
     */
    private Connection m_connection = null;
    private ConnectionService m_connSrc;
    private ServletContext m_ctxt;
    private OMSHeartbeatRecorder m_omsRecorder = null;
    private Dispatcher m_jobDispatcher = null;
    /**
     * Row order sets the call order within each pass; the service slot is null when the dispatcher
     * is disabled, and such rows are skipped everywhere.
     */
    private Object[][] m_services = null; // [[service, last run time], ...]
    
    private static final String NO_HEARTBEAT_RECORDER = "NoHeartbeatRecorder";
    private static final String NO_DISPATCHER = "NoJobDispatcher";
    private static Log4jLogger s_log = Log4jLogger.getInstance("emdrep.ServiceDriver");
    /**
     * Volatile so that a stop requested from another thread is seen at the loop's next check
     * without locking.
     */
    private volatile boolean m_stop = false;
    
    private OmsServiceDriver()
    {
        super("OMSServiceDriver");
    }
    
    /**
     * Create an instance of the driver
     */
    public static synchronized OmsServiceDriver getInstance()
    {
        if (s_driver == null)
            s_driver = new OmsServiceDriver();
        
        return s_driver;
    }

    /**
     * Lazy initialization of the connection
     */
    public synchronized Connection getConnection() 
        throws SQLException
    {
        // Opened only on first use, so a pass in which no service asks for a connection opens
        // none.
        if (m_connection == null)
        {
            m_connection = m_connSrc.getSystemConnection();
            // With auto-commit off, services must commit their own work; anything left uncommitted
            // is rolled back on release or when the loop exits.
            m_connection.setAutoCommit(false);
        }
        
        return m_connection;
    }

    /**
     * Release the connection on the request of the service
     * @param service
     */
    public synchronized void releaseConnection(OmsServiceIf service)
    {
        if (m_connection != null)
        {
            if (s_log.isInfoEnabled())
                s_log.info("release connection on the request of service " + 
                    service.getClass().getName());
            
            // Every other service is told the connection is going away so it drops its reference;
            // the requesting service is skipped because it started the release.
            for (int i = 0; i < m_services.length; i++)
            {
                if (m_services[i][0] != null)
                {
                    OmsServiceIf otherService = (OmsServiceIf)m_services[i][0];
                    if (otherService != service)
                        otherService.connectionReleased();
                }
            }
            
            // Rolling back before closing discards any uncommitted changes rather than leaving
            // their outcome to the close.
            JDBCUtil.forceTransactionRollback(m_connection);
            JDBCUtil.close(m_connection);
            m_connection = null;
        }
    }
    
    /**
     * signal to stop processing
     */
    public void stopProcessing()
    {
        m_stop = true;
        if (m_jobDispatcher != null)
        {
            // Destroy only signals the service; the loop stops on its next check of m_stop.
            m_jobDispatcher.destroy(); // signal the dispatcher to stop
            m_jobDispatcher = null;
        }
        if (m_omsRecorder != null)
        {
            m_omsRecorder.destroy(); // signal the recorder to stop
            m_omsRecorder = null;
        }
    }

    /**
     * The main loop
     * @see oracle.sysman.core.common.workmanager.Work#doWork()
     */
    public void doWork()
    {
        try
        {
            // The loop sleeps for the shortest interval, so no service waits much past its own;
            // e.g. recorder 60000 ms and dispatcher 5000 ms gives a 5000 ms sleep.
            long minInterval = m_omsRecorder.getSleepInterval();
            if (m_jobDispatcher != null)
                minInterval = Math.min(minInterval, m_jobDispatcher.getSleepInterval());
            
            for (int i = 0; i < m_services.length; i++)
            {
                if (m_services[i][0] != null)
                {
                    OmsServiceIf service = (OmsServiceIf)m_services[i][0];
                    // The driver is set before preTask so a service can already call getConnection
                    // or releaseConnection during preTask.
                    service.setServiceDriver(this);
                    service.preTask();
                }
            }
            
            while (!m_stop)
            {
                for (int i = 0; i < m_services.length; i++)
                {
                    if (m_services[i][0] != null)
                    {
                        OmsServiceIf service = (OmsServiceIf)m_services[i][0];
                        
                        long currentTime = System.currentTimeMillis();
                        long lastRunTime = (Long)m_services[i][1];
                        // Last run times start at 0, so every service runs on the first pass;
                        // after that it runs only once strictly more than its interval has
                        // elapsed.
                        if ((currentTime - lastRunTime) > service.getSleepInterval())
                        {
                            String activityName = service.getClass().getSimpleName();
                            String[] actId = new String[1];
                            actId[0] = activityName;
                            ActivityManager.setActivity("OmsService", actId);
                            ActivityManager.onActivityStart();
                            
                            service.mainTask();
                            
                            // The time taken before mainTask is stored, so the time spent inside
                            // mainTask counts toward the next interval.
                            m_services[i][1] = new Long(currentTime);

                            ActivityManager.onActivityEnd();
                        }
                    }
                }
                
                try
                {
                    // An interrupt is ignored; the loop ends only when m_stop is set.
                    Thread.sleep(minInterval);
                }
                catch (Exception ex)
                {
                    // to do nothing.
                }
            }
        }
        catch (OutOfMemoryError oomErr)
        {
            s_log.error(oomErr, oomErr);
            // Out-of-memory errors take their own restart path, separate from every other
            // throwable.
            HealthMonitor.restartOnOutOfMemory("OMS Service Driver");
        }
        catch (Throwable th)
        {
            s_log.error(th, th);
            HealthMonitor.restart("OMS Service Driver", th.getClass().getName());
        }
        finally
        {
            // Takes the same lock as getConnection and releaseConnection so the close cannot
            // overlap a service's request.
            synchronized (this)
            {
                if (m_connection != null)
                {
                    JDBCUtil.forceTransactionRollback(m_connection);
                    JDBCUtil.close(m_connection);
                    m_connection = null;
                }
            }
        }
    }

    public void init(ServletContext context)
        throws Exception
    {
        m_ctxt = context;
        
        // getConnection depends on this lookup, so init must run before any service asks for a
        // connection.
        m_connSrc = (ConnectionService)ServiceUtil.getService(
            context, ConnectionService.class.getName());
        
        ConfigManager mgr = ConfigManager.getInstance(m_ctxt);
        String noHBRecorder = mgr.getProperty(NO_HEARTBEAT_RECORDER);
        if (!"TRUE".equalsIgnoreCase(noHBRecorder))
        {
            if (s_log.isDebugEnabled())
                s_log.debug("create ping recorder");
        }
        
        String noDispatcher = mgr.getProperty(NO_DISPATCHER);
        if (!"TRUE".equalsIgnoreCase(noDispatcher))
        {
            if (s_log.isDebugEnabled())
                s_log.debug("create job dispatcher");
            // Built only when the NoJobDispatcher property is not "TRUE" in any letter case;
            // otherwise its m_services row stays null.
            m_jobDispatcher = new Dispatcher(true);
            m_jobDispatcher.init(m_ctxt);
            ServiceUtil.setService(m_ctxt, Dispatcher.class.getName(), m_jobDispatcher);
        }
        
        m_omsRecorder = new OMSHeartbeatRecorder();
        m_omsRecorder.init(m_ctxt);
        // Registered under its class name so other components can look it up from the servlet
        // context.
        ServiceUtil.setService(m_ctxt, OMSHeartbeatRecorder.class.getName(), m_omsRecorder);

        m_services = new Object[][] 
        {
            { m_omsRecorder, new Long(0L) },
            { m_jobDispatcher, new Long(0L) },
        };
        
        // Submitted last, so doWork starts only after m_services is fully built.
        WorkManager.getSystemWorkManager().submit(this);
    }

    /**
     * @see oracle.sysman.emSDK.svc.Service#getDiagnosticsInfo()
     */
    public String getDiagnosticsInfo()
    {
        return null;
    }

    /**
     * @see oracle.sysman.emSDK.svc.Service#destroy()
     */
    public void destroy()
    {
        stopProcessing();
    }

}
