/*
 * Loads the Software Library caches once at startup, on a background work thread. A single eagerly
 * created instance is reached through getInstance. init stores the ServletContext and submits that
 * instance to the system WorkManager, which then runs doWork. doWork waits for the connection
 * service and registers the admin message handler. With a thread-bound context it loads component
 * types, the storage manager and launch points, and finally clears the context and closes the
 * connection. destroy cancels the submitted work.
 */
package oracle.sysman.swlib.impl.component.j2ee;

import java.sql.Connection;
import java.sql.SQLException;

import javax.servlet.ServletContext;

import oracle.sysman.core.common.workmanager.Work;
import oracle.sysman.core.common.workmanager.WorkException;
import oracle.sysman.core.common.workmanager.WorkManager;
import oracle.sysman.emSDK.svc.Service;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.spi.ComponentSubtypeManager;
import oracle.sysman.emSDK.swlib.component.spi.ComponentSubtypeManagerFactory;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.StorageManagerFactory;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.swlib.common.CommonMsgID;
import oracle.sysman.swlib.impl.component.ComponentManagerImpl;
import oracle.sysman.swlib.impl.component.spi.ComponentTypeMgrImpl;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * <p>
 * Component Type Initializer
 * </p>
 *
 * <p/>
 */
public class SwlibContextInitializer extends Work implements Service
{
  /**
   * Created when the class loads. The private constructor keeps this the only instance.
   */
  private static SwlibContextInitializer initializer = new SwlibContextInitializer();
  private final static Logger s_log = Logger.getLogger("swlib.comp");
  private Thread thread = null;

  private SwlibContextInitializer()
  {
    super("SwlibContextInitializer");
  }

  private ServletContext context = null;

   
  public static SwlibContextInitializer getInstance()
  {
     return initializer;
  }
  
  public void init(ServletContext context)
  {
    // The ServletContext must be stored before submit, because doWork uses it to look up the
    // ConnectionService.
    this.context = context;  
    super.setPriority(Thread.MAX_PRIORITY);
    WorkManager.getSystemWorkManager().submit(this);
  }
  

  public void doWork() throws WorkException
  {
    // Blocks until the connection service reports it is valid, so the private connection below is
    // requested only after the service is ready.
    s_log.info("Waiting for ConnectionService to initialize");
    ConnectionService m_connSrc = (ConnectionService) ServiceUtil.getService(context, ConnectionService.class.getName());;    
    // wait for conn svc to come up

    m_connSrc.blockUntilValid();
    s_log.info("ConnectionService ready");

    Connection conn = null;
    
      try
      {
        conn = m_connSrc.getPrivateConnection();
      }
      catch (SQLException e)
      {
        s_log.severe("Exception occurred while fetching private connection. Could not initialize Software Library types.",e);  
        // On failure nothing else runs. The admin message handler is not registered and no cache
        // is loaded.
        return ;
      }


    try
    {
      // The handler is registered before the caches load. A failure here is logged as an incident
      // and startup continues.
      SwlibAdminMessageHandler.init();
      s_log.info("Registered Software Library Admin Message Handler");
    }
    catch( Exception ce)
    {
      s_log.incident("Exception during registering Software Library Admin Message Handler. Cause : "+ ce.getMessage(), ce);
    }
 
   try
    {
      ProvisioningRequest.setContext(new LocalProvisionContext(conn));
      
      ComponentSubtypeManager subtypeMgr = null;

      try
      {
                          
        if (s_log.isFinestEnabled()) s_log.finest("SwlibContextInitializer.before ComponentSubtypeManagerFactory.getInstance");
        subtypeMgr = ComponentSubtypeManagerFactory.getInstance().getSubtypeManager();
           
        if (s_log.isFinestEnabled()) s_log.finest("SwlibContextInitializer.before initializeCompTypes");
        // initializeCompTypes is called without the true argument the admin message handler
        // passes. Subtype managers of any other implementation are skipped.
        if( subtypeMgr instanceof ComponentTypeMgrImpl )
        {
            ((ComponentTypeMgrImpl)subtypeMgr).initializeCompTypes();
        }

        // The returned storage manager is discarded. The call sits after type loading and before
        // launch point loading.
        StorageManagerFactory.getInstance().getStorageManager();     
       
        ComponentManager cm = ComponentManagerFactory.getInstance().getComponentManager();
        ((ComponentManagerImpl)cm).initializeLaunchPoints();
        
      }
      catch (ComponentException e)
      {
        s_log.severe("ComponentException occurred while fetching Subtype manager. Could not initialize Component types.",e);
        // Returning from inside the try still runs the finally block, so the context is cleared
        // and the connection closed.
        return;
      }
      catch (Exception e)
      {
      
        s_log.incident(CommonMsgID.ERR_COMPTYPEINIT.localize(),e);
        return;
      }
      if (s_log.isFinestEnabled()) s_log.finest("SwlibContextInitializer.before finally");
    }
    finally
    {
      ProvisioningRequest.clearContext();
      JDBCUtil.close(conn);
      if (s_log.isFinestEnabled()) s_log.finest("SwlibContextInitializer.finally ");
 
    }
  }

  private static class 
  LocalProvisionContext implements
    ProvisionContext
  {
    /**
     * Holds the startup connection, which getRepositoryConnection returns as is and doWork's
     * finally block closes.
     */
    Connection conn = null;

    LocalProvisionContext( Connection conn )
    {
      this.conn = conn;
    }

    public Connection getRepositoryConnection()
    {
      return conn;
    }
    public String getCallerUsername()
    {
      // Startup initialization reports no caller name.
      return null;
    }
    public void setRollbackOnly()
    {
    }
  }
  public String getDiagnosticsInfo()
  {
     // Returns null, so this service supplies no diagnostics text.
     return null;  
  }

  public void destroy()
  {
    // cancel the initializer worker
    super.cancel(true);
  }
}
