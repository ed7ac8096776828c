/*
 * Refreshes the Software Library type, subtype and launch point caches when an admin message
 * arrives under the SWLIB_CALLBACK name. init registers a handler instance. Each handleAdminMsg
 * call opens its own private repository connection, wraps it in a context bound to the current
 * thread, and refreshes types either for one plugin or for all. It then rebuilds the launch
 * points. Once the connection is open, a finally block closes it and unbinds the context whatever
 * the outcome.
 */
package oracle.sysman.swlib.impl.component.j2ee;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;

import oracle.sysman.emSDK.core.adminmsg.IAdminMsg;
import oracle.sysman.emSDK.core.adminmsg.IAdminMsgCallback;
import oracle.sysman.emSDK.core.adminmsg.RegisterAdminMsgHandler;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.spi.ComponentSubtypeManager;
import oracle.sysman.emSDK.swlib.component.spi.ComponentSubtypeManagerFactory;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.context.ProvisionContextException;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.swlib.impl.component.ComponentManagerImpl;
import oracle.sysman.swlib.impl.component.metadata.SwlibMetadataDAO;
import oracle.sysman.swlib.impl.component.metadata.SwlibMetadataException;
import oracle.sysman.swlib.impl.component.spi.ComponentTypeMgrImpl;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Admin Msg Queue listener which refreshes the Software Library
 * type, subtype and launch point caches when a message is received.
 * 
 *
 */
public class SwlibAdminMessageHandler implements IAdminMsgCallback
{

 private static Logger m_log = Logger.getLogger("swlib.comp");

  /**
   * Name of the call back for Software Library admin messages
   */
  public static final String SWLIB_CALLBACK = "SWLIB_CALLBACK";  

  /**
   * Each call creates a new handler instance and registers it under SWLIB_CALLBACK.
   */
  public static void init() 
  {
    IAdminMsgCallback handler=new SwlibAdminMessageHandler();
  	RegisterAdminMsgHandler.registerCallback(SWLIB_CALLBACK, handler);
  }
    
  /**
  *  Method refreshes subtype and launch point caches
  */
  public void handleAdminMsg(IAdminMsg adminMsg)
  {
    // This is taken before the connection is opened, so the logged time includes opening it. If
    // opening fails, the method returns before the timing code runs.
    long startTime = System.nanoTime();
    Connection conn = null;
    try
     {
      conn = ConnectionService.getInstance().getPrivateConnection();
     } 
    catch (SQLException e)
     {
      m_log.severe("Exception in getting connection to refresh Software Library cache. Cause : "+ e.getMessage(),e);
      // Returning here skips the whole refresh. The outer try has not been entered yet, so no
      // context is set and nothing needs closing.
      return ;
     }
    
    try
   { 
    
    HashMap params = adminMsg.getParams();
    String pluginId = null;
    String pluginVer = null;
    // The refresh is limited to one plugin only when both pluginId and pluginVersion are non-null.
    // A null or empty map leaves both null, which forces the full reload further down.
    if (params != null && params.size() > 0 )
    {
      pluginId = (String)params.get("pluginId"); 
      pluginVer = (String)params.get("pluginVersion");
    }

    ProvisionContextImpl pci = new ProvisionContextImpl(conn);

    // The identity hash of this message's context prefixes the log line, which lets lines from
    // separate refreshes be told apart.
    m_log.warning(System.identityHashCode(pci) + " - Handling Software Library admin message for cache refresh for plugin " + pluginId);
    // Binds the context to the current thread for code that looks it up through
    // ProvisioningRequest. The finally block clears it again.
    ProvisioningRequest.setContext(pci);
    
    ComponentSubtypeManager subtypeMgr = null;

    ComponentSubtypeManagerFactory.getInstance();
    
    try
    {
    
	    subtypeMgr = ComponentSubtypeManagerFactory.getInstance().getSubtypeManager();

        // If the subtype manager is any other implementation, the type and subtype caches are left
        // untouched and only launch points are refreshed.
        if( subtypeMgr instanceof ComponentTypeMgrImpl )
        {
            if (pluginId != null && pluginVer != null )
            {
              //clear the subtype for the given plugin id/version, retrieve the subtype from metadata and cache them again

              SwlibMetadataDAO dao = new SwlibMetadataDAO(pci);        
              // Both lists come from metadata for the same plugin id and version and are passed
              // together to cacheTypesSubtypes.
              List<Integer> subtypes = dao.getSubtypesForPlugin(pluginId, pluginVer);
              List<Integer> types = dao.getTypesForPlugin(pluginId, pluginVer);
              ((ComponentTypeMgrImpl)subtypeMgr).cacheTypesSubtypes(types, subtypes);
            }
            else
            {
               ((ComponentTypeMgrImpl)subtypeMgr).initializeCompTypes(true);
            }
        }
    }
    catch (Exception ce)
    {
      // Catching every Exception here lets the launch point refresh below run even when the type
      // refresh fails.
      m_log.severe("Exception in refreshing Software Library cache. Cause : "+ ce.getMessage(),ce);
    }

    try
    {
     // Only ComponentException and SwlibMetadataException are caught. Any other exception leaves
     // the method, but the finally block still closes the connection and clears the context.
     ComponentManager cm = ComponentManagerFactory.getInstance().getComponentManager();
     ((ComponentManagerImpl)cm).initializeLaunchPoints(true);
    }
    catch ( ComponentException ce)
    {
      m_log.severe("Exception in refreshing Software Library cache launch points. Cause : "+ ce.getMessage(),ce);
    }
    catch ( SwlibMetadataException ce)
    {
      m_log.severe("Exception in refreshing Software Library cache launch points. Cause : "+ ce.getMessage(),ce);
    }
    
   }
   finally
   {
    if (conn != null)
    {
      JDBCUtil.close(conn);
    }
    ProvisioningRequest.clearContext();
   
   if (m_log.isFineEnabled())
      {
        long endTime = System.nanoTime();
        long timeTaken = endTime - startTime;
    
        // The elapsed time is logged in nanoseconds.
        m_log.fine("Time taken for swlib admin msg listener = " + timeTaken);
      }   
   }
  }

/**
 * JEE version of Provision context
 */
  private static class ProvisionContextImpl implements ProvisionContext
  {

    /**
     * Holds the handler's private connection for the length of one message, and
     * getRepositoryConnection returns it as is.
     */
    Connection m_conn = null;
    ProvisionContextImpl(Connection conn)
    {
      m_conn = conn;
    }

    @Override
    public Connection getRepositoryConnection() throws ProvisionContextException
    {
      return m_conn;
    }

    @Override
    public String getCallerUsername()
    {
      // Every cache refresh reports this fixed caller name.
      return "sysman";
    }

    /**
     * Does nothing, so this context has no rollback state to record.
     */
    public void setRollbackOnly()
    {
    }
  }


}
