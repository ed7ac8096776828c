/*
 * Gets the repository connection from the current execution context and passes it unchanged to a
 * shared DAO, which checks, reads, inserts, deletes and tests the MOS proxy setting. Callers first
 * obtain a connection through getConn and then hand it to the other methods. A SQLException raised
 * while getting the connection is logged and rethrown as a ProxyException with message id
 * INTERNAL_ERROR.
 */
package oracle.sysman.core.proxy.uimodel.service;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.core.proxy.uimodel.dao.ProxyDao;
import oracle.sysman.core.proxy.uimodel.exception.ProxyException;
import oracle.sysman.emInternalSDK.core.patch.proxy.Proxy;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;

public class ProxyService
{
    private static final Logger LOGGER = Logger.getLogger(ProxyService.class);  
    private static ProxyDao proxyDao = ProxyDao.instance();
    private static ProxyService instance = new ProxyService();

    public static ProxyService instance()
    {
        return instance;
    }

    /**
     * The constructor is private, so instance() is the only way to reach the service.
     */
    private ProxyService()
    {

    }

    public Connection getConn() throws ProxyException
    {
        
        Connection conn = null;
        try
        {
          conn = EMExecutionContext.getExecutionContext().getConnection();
        }
        catch (SQLException e)
        {
          LOGGER.severe("Repository Access Error", e);
          // The SQL error text becomes the internal log message, while the user-facing text is
          // later looked up from the resource bundle by this id.
          throw new ProxyException("INTERNAL_ERROR",e.getMessage(),e);
        }
        
        return conn;
    }

    public boolean isDirect(Connection conn) throws ProxyException
    {
        return proxyDao.isDirect(conn);
    }
    
    public boolean isOffline(Connection conn)
    {
        return proxyDao.isOffline(conn);
    }

    public Proxy fetchMOSProxy(Connection conn) throws ProxyException
    {
        return proxyDao.fetchMOSProxy(conn);
    }

    public void insertMOSProxy(Connection conn,Proxy proxy) throws ProxyException
    {
        proxyDao.insertMOSProxy(conn,proxy);
    }

    public void deleteMOSProxy(Connection conn) throws ProxyException
    {
        proxyDao.deleteMOSProxy(conn);
    }
    
    public void testMOSProxy(Connection conn,Proxy proxy) throws ProxyException
    {
        proxyDao.testMOSProxy(conn,proxy);
    }

}
