package oracle.sysman.emSDK.core.util.jdbc;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.HashMap;
import java.util.Properties;

import javax.sql.DataSource;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.pool.OracleConnectionCacheManager;
import oracle.jdbc.pool.OracleDataSource;
import oracle.sysman.emSDK.util.jdk.ThreadUtil;
import oracle.sysman.util.jdbc.ConnectionListenerManagerImpl;
import oracle.sysman.util.jdbc.DefaultConnectionListener;

import org.apache.log4j.Logger;

/**
 * Encapsulates a DataSource that supports implicit connection caching and provides
 * an API that can easily be substituted by a DataSource to support explicit connection caching.
 **/

public class ConnectionCache implements DataSource, ConnectionListenerManager
{
  // static initializer to cause OracleDriver to get loaded for Class.forName
  static
  {
    try
    {
      Class.forName ("oracle.jdbc.OracleDriver");
    }
    catch (ClassNotFoundException e)
    {
      Logger cat = Logger.getLogger(ConnectionCache.class.getName());
      if (cat.isDebugEnabled())
        cat.debug(e);
    }
  }

  private OracleDataSource m_ods = null;

  /**
   * SQL history map, created lazily
   */
  private HashMap m_sqlHashMap = null;

  Logger m_cat = Logger.getLogger(ConnectionCache.class);
  
  /* ORA-17008: Closed Connection error code */
  private static final int CLOSED_CONNECTION_ERROR_CODE = 17008;

  /* ORA-17143: Invalid cached connection error code */
  private static final int INVALID_CACHED_CONNECTION_ERROR_CODE = 17143;
  
  private static final int _sSTATEMENT_CACHE_SIZE = 1;

  public ConnectionCache()
  {}

  /**
   * Creates a connection cache with default connection properties
   * 
   * @param service    database service name
   * @param username
   * @param password
   * @param cacheProps connection cache properties 
   * @throws SQLException
   */
  public ConnectionCache(String service, 
                         String username, 
                         String password,
                         Properties cacheProps)
    throws SQLException
  {
    this(service,
         username,
         password,
         cacheProps,
         new DefaultConnectionListener());
  }

  /**
   * Creates a connection cache with default connection properties and a connection listener
   * 
   * @param service    database service name
   * @param username
   * @param password
   * @param cacheProps connection cache properties
   * @param defaultListener
   * @throws SQLException
   */
  public ConnectionCache(String service,
                         String username,
                         String password,
                         Properties cacheProps,
                         ConnectionListener defaultListener)
    throws SQLException
  {
    this(service, username, password, cacheProps, false, defaultListener);
  }

  /**
   * Creates connection cache that can instruct the use OCI JDBC driver
   * 
   * @param service    database service name
   * @param username
   * @param password
   * @param cacheProps
   * @param useThickJDBC specifies whether the connections should use OCI JDBC driver
   * @param defaultListener
   * @throws SQLException
   */
  public ConnectionCache(String service,
                         String username,
                         String password,
                         Properties cacheProps,
                         boolean useThickJDBC,
                         ConnectionListener defaultListener)
    throws SQLException
  {
    this(service, username, password, new Properties(), cacheProps, useThickJDBC, defaultListener, null);
  }

  public ConnectionCache(String service,
                         String username,
                         String password,
                         Properties connProps,
                         Properties cacheProps,
                         boolean useThickJDBC,
                         ConnectionListener defaultListener,
                         String name)
    throws SQLException
  {
    this(service, username, password, connProps, cacheProps, useThickJDBC, defaultListener, name, false);
  }

 
  /**
   * Creates connection cache that can instruct the use OCI JDBC driver and enables Fast Connection Failover
   * @param service
   * @param username
   * @param password
   * @param connProps
   * @param cacheProps connection cache properties
   * @param useThickJDBC specifies whether the connections should use OCI JDBC driver
   * @param defaultListener
   * @param name  connection cache name
   * @param enableFCF specifies whether the Fast Connection Failover should be enabled or not
   * @throws SQLException
   */
  public ConnectionCache(String service,
                         String username,
                         String password,
                         Properties connProps,
                         Properties cacheProps,
                         boolean useThickJDBC,
                         ConnectionListener defaultListener,
                         String name,
                         boolean enableFCF)
    throws SQLException
  {
    // The data source is set up with implicit connection caching, validated connections and LIFO
    // reuse; these two cache properties always override whatever the caller passed.
    m_ods = new OracleDataSource();
    m_ods.setURL(ConnectionFactory.getJDBCURL(service, useThickJDBC));
    m_ods.setUser(username);
    m_ods.setPassword(password);
    m_ods.setConnectionCachingEnabled(true);
    // The caller's properties are cloned so that adding cache settings never changes the caller's
    // object.
    Properties cp = (cacheProps == null) ? new Properties() : (Properties) cacheProps.clone();
    cp.setProperty("ValidateConnection", "true");
    cp.setProperty("UseLIFO", "true");
    m_ods.setFastConnectionFailoverEnabled(enableFCF);
    m_ods.setConnectionCacheProperties(cp);
    Properties p = (connProps == null) ? new Properties() : (Properties) connProps.clone();
    // Private connection properties are added to a copy, never to the caller's object.
    ConnectionFactory.addPrivateProperties(p);
    m_ods.setConnectionProperties(p);
    OracleConnectionCacheManager occm =
      OracleConnectionCacheManager.getConnectionCacheManagerInstance();

    // A given name means the cache is set up fresh, replacing any existing cache with that name
    if (name != null)
      purgeAndRemoveCacheOnInit(occm, m_ods, name);
  
    // Treat these codes as connection errors
    int[] errorCodes = new int[2];
    // Closed-connection and invalid-cached-connection errors are registered as connection errors
    // with the cache manager; the manager is one shared instance, so this setting reaches every
    // cache.
    errorCodes[0] = CLOSED_CONNECTION_ERROR_CODE;
    errorCodes[1] = INVALID_CACHED_CONNECTION_ERROR_CODE;
    occm.setConnectionErrorCodes (errorCodes);
    
    // A null listener leaves the listener manager uncreated, so later removeConnectionListener or
    // processConnectionEvent calls throw NullPointerException until a listener is added.
    if (defaultListener != null)
    {
      m_defaultListener = defaultListener;
      this.addConnectionListener(m_defaultListener);
    }
  }

  /**
   * Synchronized on the class so that two caches being built under the same name cannot race on
   * the check, purge and removal.
   */
  private static synchronized void purgeAndRemoveCacheOnInit(OracleConnectionCacheManager occm, OracleDataSource ods, String cacheName) 
    throws SQLException {

    // Purge and remove any existing cache with this name before assigning it
    if (occm.existsCache(cacheName)) {
      occm.purgeCache(cacheName, true);
      occm.removeCache(cacheName, 0);
    }
  
    ods.setConnectionCacheName(cacheName);

  }  
  
  
  public void checkLeakedConnections ()
  {
    if (m_defaultListener instanceof DefaultConnectionListener)
    {
      DefaultConnectionListener dcl = (DefaultConnectionListener)m_defaultListener;
      dcl.checkLeakedConnections();
    }
  }

  public void reportConnectionUsage(StringBuffer sb)
  {
    if (m_defaultListener instanceof DefaultConnectionListener)
    {
      DefaultConnectionListener dcl = (DefaultConnectionListener) m_defaultListener;
      dcl.reportOpenConnectionUsage(sb);
    }
  }

  /**
   * After close, m_ods is null; methods that call checkDataSource fail with ORA-20510, and the
   * other accessors throw NullPointerException. The closing thread's stack is stored for the
   * warning message.
   */
  public synchronized void close() throws SQLException
  {
    checkDataSource();
    
    checkLeakedConnections();
    OracleConnectionCacheManager occm = OracleConnectionCacheManager.getConnectionCacheManagerInstance();
    // The cache is purged before the data source is closed.
    occm.purgeCache(m_ods.getConnectionCacheName(), true);
    m_ods.close();
    m_ods = null;
    
    // Remember the stack of the thread that closed this connection cache
    stackOfClosingThread = ThreadUtil.getCurrentThreadStack();
  }

  /**
   * Specify statement cache size and enable implicit statement caching.
   * 
   * @param stmtCacheSize
   * @throws SQLException
   */
  
  public void setStmtCache(int stmtCacheSize) throws SQLException
  {
    m_ods.setMaxStatements(stmtCacheSize);
    m_ods.setImplicitCachingEnabled(true);
  }

  private Connection _getConnection() throws SQLException
  {
    return _getConnection(null);
  }

  private Connection _getConnection(String username, String password)
    throws SQLException
  {
    return _getConnection(username, password, null);
  }

  private String stackOfClosingThread = null;

  /**
   * The warning logs both the requesting thread's stack and the closing thread's stack.
   */
  private void checkDataSource() throws SQLException
  {
    if (m_ods == null)
    {
      m_cat.warn("Following thread has requested operation on connection cache " +  Thread.currentThread().getId() + " name: " + Thread.currentThread().getName() + " with stack : \n" +
                  ThreadUtil.getCurrentThreadStack() + " but the connection cache has already been closed by thread: \n" + stackOfClosingThread);
      throw new SQLException("Connection Cache has already been closed.", "ORA-20510", 20510);
    }
  }

  /**
   * On a fatal connection error the named cache is refreshed and one retry is made with the same
   * arguments (in the overload below, the same user, password and attributes). Non-fatal errors
   * are rethrown.
   */
  private Connection _getConnection(Properties attributes)
    throws SQLException
  {
    Connection c = null;
    try
    {
      c = m_ods.getConnection(attributes);
    }
    catch (SQLException e)
    {
      // Check to see if the error is one that indicates that we should start with a clean slate:
      OracleConnectionCacheManager occm = OracleConnectionCacheManager.getConnectionCacheManagerInstance();
      if (occm.isFatalConnectionError(e))
      {
        // Refresh the cache so that subsequent connections are not affected.
        m_cat.warn (e.getMessage(), e);
        m_cat.warn ("Got a fatal exeption when getting a connection; Error code = " + 
                e.getErrorCode() + "; Cleaning up cache and retrying");
        occm.refreshCache (this.getConnectionCacheName(), 4096);
        // Now re-try:
        c = m_ods.getConnection(attributes);
      }
      else
         throw e;
    }
    return (c);
  }

  private Connection _getConnection(String username, String password, Properties attributes)
    throws SQLException
  {
    Connection c = null;
    try
    {
      c = m_ods.getConnection(username, password, attributes);
    }
    catch (SQLException e)
    {
      // Check to see if the error is one that indicates that we should start with a clean slate:
      OracleConnectionCacheManager occm = OracleConnectionCacheManager.getConnectionCacheManagerInstance();
      if (occm.isFatalConnectionError(e))
      {
        // Refresh the cache so that subsequent connections are not affected.
        m_cat.warn (e.getMessage(), e);
        m_cat.warn ("Got a fatal exeption when getting a connection; Error code = " + 
                e.getErrorCode() + "; Cleaning up cache and retrying");
        occm.refreshCache (this.getConnectionCacheName(), 4096);
        // Now re-try:
        c = m_ods.getConnection(username, password, attributes);
      }
      else
         throw e;
    }
    return (c);
  }

  /**
   * The returned connection is always wrapped in a ConnectionWrapper tied to this cache so that
   * listeners can see it open and close.
   */
  public synchronized Connection getConnection() throws SQLException
  {
    _printConnectionStat();
    checkDataSource();
    Connection c = _getConnection();
    // Now wrap connection with own implementation:
    return new ConnectionWrapper((OracleConnection)c, this);
  }

  public synchronized Connection getConnection(String username, String password)
    throws SQLException
  {
    _printConnectionStat();
    checkDataSource();
    Connection c = _getConnection(username, password);

    return new ConnectionWrapper((OracleConnection)c, this);
  }

  public PrintWriter getLogWriter() throws SQLException
  {
    return m_ods.getLogWriter();
  }

  public void setLogWriter(PrintWriter out) throws SQLException
  {
    m_ods.setLogWriter(out);
  }

  public void setLoginTimeout(int seconds) throws SQLException
  {
    m_ods.setLoginTimeout(seconds);
  }

  public int getLoginTimeout() throws SQLException
  {
    return m_ods.getLoginTimeout(); 
  }
  
 public java.util.logging.Logger getParentLogger() throws SQLFeatureNotSupportedException {
   throw new SQLFeatureNotSupportedException();
   }

	@Override
	public boolean isWrapperFor(Class<?> iface) {
		return false;
	}

	@Override
	public <T> T unwrap(Class<T> iface) {
		return null;
	}

  private ConnectionListenerManager m_listenerManager = null;
  private ConnectionListener m_defaultListener = null;

  public void addConnectionListener(ConnectionListener l)
  {
    if (m_listenerManager == null)
      m_listenerManager = new ConnectionListenerManagerImpl();

    m_listenerManager.addConnectionListener(l);
  }

  public void removeConnectionListener(ConnectionListener l)
  {
    m_listenerManager.removeConnectionListener(l);
  }

  public void processConnectionEvent(ConnectionEvent event)
  {
    m_listenerManager.processConnectionEvent(event);
  }

  /**
   * This overload and the next one skip checkDataSource, so after close they fail with
   * NullPointerException rather than ORA-20510.
   */
  public Connection getConnection(Properties cachedConnectionAttributes) throws SQLException
  {
     _printConnectionStat();
 
     Connection c = _getConnection(cachedConnectionAttributes);
     // Now wrap connection with own implementation:
     return new ConnectionWrapper((OracleConnection)c, this); 
  }

  public Connection getConnection(String user, String passwd, Properties cachedConnectionAttributes)
    throws SQLException
  {
    _printConnectionStat();
    Connection c = _getConnection(user, passwd, cachedConnectionAttributes);
    return new ConnectionWrapper((OracleConnection)c, this);
  }

  public String getConnectionCacheName() throws SQLException
  {
    return m_ods.getConnectionCacheName();
  }

  public Properties getConnectionCacheProperties() throws SQLException
  {
    return m_ods.getConnectionCacheProperties();
  }

  public Properties getConnectionProperties() throws SQLException
  {
    return m_ods.getConnectionProperties();
  }
  
  public boolean getExplicitCachingEnabled() throws SQLException
  {
     return m_ods.getExplicitCachingEnabled();
  }

  public boolean getFastConnectionFailoverEnabled() throws SQLException
  {
     return m_ods.getFastConnectionFailoverEnabled();
  }

  public boolean getImplicitCachingEnabled() throws SQLException
  {
     return m_ods.getImplicitCachingEnabled();
  }

  public int getMaxStatements() throws SQLException
  {
     return m_ods.getMaxStatements();
  }

  public void setConnectionCacheName (String cacheName) throws SQLException
  {
    m_ods.setConnectionCacheName(cacheName);
  }

  public void setConnectionCacheProperties (Properties cp) throws SQLException
  {
    m_ods.setConnectionCacheProperties(cp);
  }

  public void setConnectionProperties (Properties value) throws SQLException
  {
    m_ods.setConnectionProperties(value);
  }

  public void setExplicitCachingEnabled (boolean cache) throws SQLException
  {
    m_ods.setExplicitCachingEnabled(cache);
  }

  public void setFastConnectionFailoverEnabled(boolean flag) throws SQLException
  {
    m_ods.setFastConnectionFailoverEnabled(flag);
  }

  public void setImplicitCachingEnabled (boolean cache) throws SQLException
  {
    m_ods.setImplicitCachingEnabled(cache);
  }

  public void setMaxStatements(int max) throws SQLException
  {
    m_ods.setMaxStatements(max);
  }

  // Returns a cached connection without wrapping it
  protected Connection getUnwrappedConnection() throws SQLException
  {
    return _getConnection();
  }
  
  /**
   * This only gathers counts at debug level; any SQLException is ignored so that logging never
   * blocks getting a connection.
   */
  protected final void _printConnectionStat()
  {
    if (m_cat.isDebugEnabled())
    {
      try
      {
        String name = getConnectionCacheName();
        if (name != null)
        {
          OracleConnectionCacheManager occm =
            OracleConnectionCacheManager.getConnectionCacheManagerInstance();
          m_cat.debug(name + " connections active/available:  " +
                      occm.getNumberOfActiveConnections(name) + "/" +
                      occm.getNumberOfAvailableConnections(name));
        }
      }
      catch (SQLException e)
      {
        // NOOP
      }
    }
  }

  /**
   * The map is created on the first call with a nonzero size, using load factor 1 so that it
   * resizes only once it holds more than size entries. Later size values are ignored, and a size
   * of 0 before the map exists returns null.
   */
  public HashMap getSqlHistoryHashMap(int size)
  {
    if (m_sqlHashMap == null && size != 0)
    {
      float cap = 1;
      m_sqlHashMap = new HashMap(size, cap);
    }
    return m_sqlHashMap;
  }


public String getUser(){
	  return m_ods.getUser();
}
  
}
