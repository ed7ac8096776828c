package oracle.sysman.emSDK.core.job.procedure;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Connection;

import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfigurationManager;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionManager;
import oracle.sysman.emSDK.core.job.procedure.lifecycle.ProcedureLifecycleManager;
import oracle.sysman.emSDK.core.job.procedure.metadata.ProcedureMetadataManager;
import oracle.sysman.emSDK.core.job.procedure.ui.ProcedureUIManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.framework.transaction.Transaction;
import oracle.sysman.emdrep.jobs.procedure.isdk.IProcedureConfigurationManager;
import oracle.sysman.emdrep.jobs.procedure.isdk.IProcedureExecutionManager;
import oracle.sysman.emdrep.jobs.procedure.isdk.IProcedureLifecycleManager;
import oracle.sysman.emdrep.jobs.procedure.isdk.IProcedureMetadataManager;
import oracle.sysman.emdrep.jobs.procedure.isdk.IProcedureUIManager;

/**
 * Factory class that creates various kinds of managers for managing procedures and their constituent
 * artifacts. An example of creating a procedure manager is:<p>
 * <b><code>ProcedureManager mgr = ProcedureManagerFactory.instance(myConn).getManager();</code></b> <p>
 * All manager instances created through this class will assume always auto-commit enabled. If a manager 
 * instance with auto-commit disabled is desired, this class should be accessed using
 * {@link ProcedureManagerFactory#instance(Connection,boolean)} instead of {@link ProcedureManagerFactory#instance(Connection)}. 
 * If auto-commit is disabled, the user of this class is responsible for performing a commit or rollback as 
 * appropriate.
 */
public class ProcedureManagerFactory
  {
    private static Logger s_log = Logger.getLogger(ProcedureManagerFactory.class);

    private static final String PROXY                      = "oracle.sysman.emdrep.jobs.framework.proxy.JobArtifactProxy";
    private static final String PROCMGRCLASS               = "oracle.sysman.emdrep.jobs.procedure.impl.ProcedureManagerImpl";
    private static final String PROCMDMGRCLASS             = "oracle.sysman.emdrep.jobs.procedure.impl.metadata.ProcedureMetadataManagerImpl";
    private static final String PROCCONFMGRCLASS           = "oracle.sysman.emdrep.jobs.procedure.impl.configuration.ProcedureConfigurationManagerImpl";
    private static final String PROCEXECMGRCLASS           = "oracle.sysman.emdrep.jobs.procedure.impl.execution.ProcedureExecutionManagerImpl";
    private static final String PROCLIFECYCLEMGRCLASS      = "oracle.sysman.emdrep.jobs.procedure.impl.lifecycle.ProcedureLifecycleManagerImpl";
    private static final String PROCUIMGRCLASS             = "oracle.sysman.emdrep.jobs.procedure.impl.ui.ProcedureUIManagerImpl";

    private Connection                          m_conn;
    private ProcedureManager                    m_procManager;
    private ProcedureMetadataManager            m_procMetadataManager;
    private ProcedureConfigurationManager       m_procConfigurationManager;
    private ProcedureExecutionManager           m_procExecutionManager;
    private ProcedureUIManager                  m_procUIManager;
    private ProcedureLifecycleManager           m_procLifecycleManager;


    protected ProcedureManagerFactory(Connection conn)
    {
        // The connection is stored as given; in the auto-commit-off case it is the transaction's
        // connection, not the caller's.
        m_conn = conn;
    }

    /**
     * Log an encountered exception as severe.
     */
    private static void logException(Throwable t)
    {
        s_log.severe(t.getMessage(), t);
    }
    
    /**
     * Use reflection to instantiate the specified concrete Manager class.
     */
    @SuppressWarnings("unchecked")
    private <T> T instantiate(T manager, String className)
    {
        try {
            // A manager that already exists is returned unchanged, so each manager is built at
            // most once per factory and shares this factory's connection.
            if (manager == null) {
                Class managerClass = Class.forName(className);
                
                // The concrete class must provide a static instance(Connection) method; invoke is
                // given null as the target because the method is static.
                Method instance = managerClass.getMethod("instance", Connection.class);
                manager = (T) instance.invoke(null, m_conn);
                // Every reflectively created manager is wrapped by the proxy before it is cached,
                // so callers never hold the bare implementation unless wrapping fails.
                manager = getProxy(manager);
            }    
        } catch (ClassNotFoundException cnfe) {
            // On any reflection failure the field stays null, so a later call retries the lookup
            // instead of caching the failure.
            logException(cnfe);
        } catch (IllegalAccessException iae) {
            logException(iae);
        } catch (NoSuchMethodException nsme) {
            logException(nsme);
        } catch (InvocationTargetException ite) {
            logException(ite);
        }

        return manager;
    }
    
    
    /**
     * Instantiate an InvocationHandler and create a proxy instance for the requested manager.
     */
    private static <T> T getProxy(T instance)
    {
        try {
            // The proxy class is looked up by name and must offer a static newInstance(Object);
            // the caller receives its result as the same manager type.
            Class proxyClass = Class.forName(PROXY);
            Method newInstance = proxyClass.getMethod("newInstance", Object.class);
            return (T) newInstance.invoke(null, instance);
        } catch (Exception e) {
            // If the proxy cannot be built, the unwrapped manager is returned, so a proxy failure
            // never stops a manager from being handed out.
            s_log.severe("Error getting proxies.", e);
            return instance;
        }
    }

    
    /**
     * Creates a new instance, configured to start a new transaction with auto-commit enabled.
     *  
     * @param conn
     */
    public static ProcedureManagerFactory instance(Connection conn)
    {
        return instance(conn, true);
    }
    
    
    /**
     * Creates a new instance, with auto-commit enabled or disabled as requested.
     *  
     * @param conn
     */
    public static ProcedureManagerFactory instance(Connection conn, boolean autoCommit)
    {
        // Without auto-commit, work on the connection of a new transaction
        if (!autoCommit) {
            // With auto-commit off, every manager from this factory works on the connection of
            // this one new Transaction, and the caller must commit or roll it back.
            conn = new Transaction(conn).getConnection();
        }

        // Each call makes a fresh factory with its own cache of managers; managers are not shared
        // between factories.
        return new ProcedureManagerFactory(conn);
    }
    
    
    /**
     * Get the primary top-level Procedure manager.
     */
    public ProcedureManager getManager()
    {
        if (m_procManager != null)
            return m_procManager;
        
        // Secondary managers must be instantiated before they can be passed into the ProcedureManagerImpl.
        m_procConfigurationManager = getConfigurationManager();
        m_procMetadataManager      = getMetadataManager();
        m_procExecutionManager     = getExecutionManager();
        m_procLifecycleManager     = getLifecycleManager();
        m_procUIManager            = getUIManager();
        
        try {
            Class clazz = Class.forName(PROCMGRCLASS);
            
            Method instance = clazz.getMethod("instance");
            Object manager = instance.invoke(null);

            // The parameter types must match the setManagers signature exactly, in this order, or
            // getMethod throws NoSuchMethodException; the arguments passed to invoke must keep the
            // same order.
            Method setManagers = clazz.getMethod("setManagers", new Class[]{IProcedureConfigurationManager.class,
                                                                              IProcedureMetadataManager.class,
                                                                              IProcedureExecutionManager.class,
                                                                              IProcedureLifecycleManager.class,
                                                                              IProcedureUIManager.class});                        
            setManagers.invoke(manager, new Object[]{m_procConfigurationManager,
                                                        m_procMetadataManager,
                                                        m_procExecutionManager,
                                                        m_procLifecycleManager,
                                                        m_procUIManager});

            // The field is set only after setManagers succeeds, so a failed attempt leaves it null
            // and the next call tries again from the start.
            m_procManager  = (ProcedureManager) manager;
            
        } catch (ClassNotFoundException cnfe) {
            // Reflection failures are logged as severe and swallowed, so the caller gets null back
            // with no exception.
            logException(cnfe);
        } catch (IllegalAccessException iae) {
            logException(iae);
        } catch (NoSuchMethodException nsme) {
            logException(nsme);
        } catch (InvocationTargetException ite) {
            logException(ite);
        }

        return m_procManager;
    }
    
    
    public ProcedureMetadataManager getMetadataManager()
    {
        m_procMetadataManager = instantiate(m_procMetadataManager, PROCMDMGRCLASS);
        return m_procMetadataManager;
    }

    
    public ProcedureConfigurationManager getConfigurationManager()
    {
        m_procConfigurationManager = instantiate(m_procConfigurationManager, PROCCONFMGRCLASS);
        return m_procConfigurationManager;
    }

    
    public ProcedureExecutionManager getExecutionManager()
    {
        m_procExecutionManager = instantiate(m_procExecutionManager, PROCEXECMGRCLASS);
        return m_procExecutionManager; 
    }

    
    public ProcedureUIManager getUIManager()
    {
        m_procUIManager = instantiate(m_procUIManager, PROCUIMGRCLASS);
        return m_procUIManager;
    }

    
    public ProcedureLifecycleManager getLifecycleManager()
    {
        m_procLifecycleManager = instantiate(m_procLifecycleManager, PROCLIFECYCLEMGRCLASS);
        return m_procLifecycleManager;
    }
    
}
