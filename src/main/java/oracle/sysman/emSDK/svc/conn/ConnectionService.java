package oracle.sysman.emSDK.svc.conn;

import java.io.File;
import java.nio.file.Paths;
import java.security.Provider;
import java.security.Security;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Optional;
import java.util.Properties;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.jdbc.OracleStatement;
import oracle.security.pki.OraclePKIProvider;
import oracle.sysman.core.common.extensibility.rolemgmt.ExtensibilityReposRolesMgmt;
import oracle.sysman.core.common.server.Server;
import oracle.sysman.core.common.util.AboutApplicationUtil;
import oracle.sysman.core.sec.config.omr.SSOWalletCredentialStore;
import oracle.sysman.core.sec.config.omr.SecureOMRConfig;
import oracle.sysman.emInternalSDK.core.util.jdk.RingBuffer;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.conf.EmKeyException;
import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionFactory;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionListener;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionWrapper;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdbc.StatementInfo;
import oracle.sysman.emSDK.omsproperties.OMSPropertiesUtil;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.EMService;
import oracle.sysman.emSDK.svc.EMServiceUtil;
import oracle.sysman.emSDK.svc.Service;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emdrep.ping.PingHeartBeatRecorder;
import oracle.sysman.util.jdbc.ConnectionCacheRegistry;
import oracle.sysman.util.jdbc.DefaultConnectionListener;
import oracle.sysman.util.jdbc.UIConnectionListener;

import org.apache.log4j.Logger;

public class ConnectionService implements Service, EMService
{
  private static final String THIN_LOGON_PROPERTY_NAME = "oracle.jdbc.thinLogonCapability";
  // EM Repository verification codes
  /**
   * The return code verifyRepository() returns in case of success.
   */
  public final static int VRFY_SUCCESS = 0;

  // Following two errors are deprecated. Repository versions which gives these errors,
  // are handled with VRFY_REPOS_PATCH_ERROR , VRFY_REPOS_UPGRADE_ERROR , VRFY_OMS_PATCH_ERROR and
  // VRFY_OMS_UPGRADE_ERROR errors.
  public final static int VRFY_UNSUPPORTED_REPOS_VER = 1;
  public final static int VRFY_INVALID_REPOS_DETAILS = 2;
  // End deprecated code for repository version.

  // Enterprise/Database console mismatch error. Should still keep this.
  public final static int VRFY_UNSUPPORTED_REPOS_MODE = 3;

  // EM key error.
  public final static int VRFY_EM_KEY_ERROR = 4;

  // repos needs to be patched errorcode.
  public final static int VRFY_REPOS_PATCH_ERROR = 11;

  // repos needs to be upgrade errorcode.
  public final static int VRFY_REPOS_UPGRADE_ERROR = 12;

  // oms needs to be patched errorcode.
  public final static int VRFY_OMS_PATCH_ERROR = 13;

  // oms needs to be upgrade errorcode.
  public final static int VRFY_OMS_UPGRADE_ERROR = 14;

  // OMR credential not available
  public final static int VRFY_REPOS_CRED_NOT_AVAILABLE_IN_CRED_STORE = 16;

  public final static String SESSIONID_DEL = "::";
  public final static String GRIDCONSOLE_MODE = "CENTRAL";
  public final static String DBCONSOLE_MODE = "SYSAUX";

  private static final int DEFAULT_STATEMENT_CACHE_SIZE = 0;

  // JDBC client properties for network encryption and checksumming
  public static final String ENCRYPTION_CLIENT_PROPKEY = "oracle.net.encryption_client";
  public static final String ENCRYPTION_TYPES_CLIENT_PROPKEY = "oracle.net.encryption_types_client";
  public static final String CRYPTO_CHECKSUM_CLIENT_PROPKEY = "oracle.net.crypto_checksum_client";
  public static final String CRYPTO_CHECKSUM_TYPES_CLIENT_PROPKEY = "oracle.net.crypto_checksum_types_client";
  public static final String DEFAULT_ENCRYPTION_CLIENT = "REQUESTED";
  public static final String DEFAULT_ENCRYPTION_TYPES_CLIENT = "( AES256, AES192, AES128, 3DES168, 3DES112, DES56C, DES40C, RC4_256, RC4_128, RC4_40, RC4_56 )";
  public static final String DEFAULT_CRYPTO_CHECKSUM_CLIENT = "REQUESTED";
  public static final String DEFAULT_CRYPTO_CHECKSUM_TYPES_CLIENT = "( MD5, SHA1, SHA256 )";

  private static final String ALTER_SESSION_EDITION = "ALTER SESSION SET EDITION  = ";

  /** @Deprecated
   * Creates a connection object. This method should be called only if the caller
   * desires a connection object without using the pooling features provided by the
   * em connection service.
   * <p>
   * @param url The connection URL to the repository
   * @param username The username
   * @param password The password
   * @param role The role the user would like (this value is set as a ALTER SESSION SET ROLE ROLE command)
   * @return connection object that has been created with the passed parameters
   */
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public Connection createConnection(String url, String username, String password, String role) throws SQLException
  {
    boolean useThickJDBC = true;
    return createConnection(url, username, password, role, useThickJDBC);
  }

  /**
   * Creates a connection object. This method should be called only if the caller
   * desires a connection object without using the pooling features provided by the
   * em connection service.
   * <p>
   * @param url The connection URL to the repository
   * @param credential The EMCredential to use
   * @param isServiceSecured whether the service is secured
   * @param needReadOnlyConnection whether a read only connection is needed
   * @return connection object that has been created with the passed parameters
   */
  public Connection createConnection(String url, EMCredential credential, boolean isServiceSecured, boolean needReadOnlyConnection) throws SQLException
  {
    ConnectionFactory factory = _getConnectionFactory();
    return factory.createConnection(url, credential, isServiceSecured, needReadOnlyConnection);
  }
  
  /** @Deprecated
   * Creates a connection object. This method should be called only if the caller
   * desires a connection object without using the pooling features provided by the
   * em connection service.
   * <p>
   * @param url The connection URL to the repository
   * @param username The username
   * @param password The password
   * @param role The role the user would like (this value is set as a ALTER SESSION SET ROLE ROLE command)
   * @param useThickJDBC boolean value indicating whether we should use thick jdbc or not.
   * @return connection object that has been created with the passed parameters
   */
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public Connection createConnection(String url, String username, String password, String role, boolean useThickJDBC) throws SQLException
  {
    ConnectionFactory factory = _getConnectionFactory();
    Properties props = ConnectionFactory.createConnectionProperties(username, password, role);
    if(m_encryptionProps != null)
    {
      props.putAll(m_encryptionProps);
    }
    return factory.createConnection(url, props, useThickJDBC);
  }
  
  /**
   * Creates a connection object. This method should be called only if the caller
   * desires a connection object without using the pooling features provided by the
   * em connection service.
   * <p>
   * @param url The connection URL to the repository
   * @param credential The EMCredential to use
   * @param useThickJDBC boolean value indicating whether we should use thick jdbc or not.
   * @param isServiceSecured whether the service is secured
   * @param needReadOnlyConnection whether a read only connection is needed
   * @return connection object that has been created with the passed parameters
   */
  public Connection createConnection(String url, EMCredential credential, boolean useThickJDBC, 
                                     boolean isServiceSecured, boolean needReadOnlyConnection) throws SQLException
  {
    ConnectionFactory factory = _getConnectionFactory();
    return factory.createConnection(url, credential, useThickJDBC, isServiceSecured, needReadOnlyConnection);
  }

  /**
   * Returns a view connection with default user. Default user will be effective user if policy 
   * is turned ON else it will be grid control owner
   * @param HttpServletRequest - used to read context
   * @return oracle.jdbc.OracleConnection - connection object
   * @throws SQLException
   */
  public Connection getViewConnection(HttpServletRequest req) throws SQLException
  {
    return getViewConnection(req, null);
  }
  
  /**
   * Returns a view connection from FGA Pool 
   * @param HttpServletRequest - used to read context
   * @param userName - Session user name (with policy applied)
   * @return oracle.jdbc.OracleConnection - connection object
   * @throws SQLException
   */
  public Connection getViewConnection(HttpServletRequest req, String userName) throws SQLException
  {
    // The lookup order is thread security context, then request attribute, then the pool, so
    // repeated calls within one request share one view connection.
    Connection vConn = null;
    //first try getting connection from EMSecurityContext. If connection is not available get one from cache.
    EMSecurityContext secCtxt = EMSecurityContext.getSecurityContext();
    // check in EMSecurityContext first
    if (secCtxt != null)
    {
      vConn = EMSecurityContext.getViewConnection(false); // false to not create connection
    }
    // If not present in EMSecurityContext try in request
    if (vConn == null && req != null)
    {
      vConn = (Connection) req.getAttribute(_sVIEW_CONNECTION_ATTR_NAME);
    }
    // Still can't find it; get one from the pool
    if (vConn == null)
    {
      FGAConnectionCache cache = _getFGAViewConnectionCache();
      String trueUserName = userName;
      // With no user name given, a null security context makes this throw NullPointerException;
      // callers without a context must pass the user.
      if (trueUserName == null)
      {
        trueUserName = secCtxt.getEffectiveUser();
      }
      vConn = cache.getFGAViewConnection(trueUserName, m_viewUser, m_viewPwd, m_emKey);
      setEditionInConnection(vConn);
      
      //Use this connection for subsequent calls during same user request
      if (req != null)
      {
        req.setAttribute(_sVIEW_CONNECTION_ATTR_NAME, vConn);
      }

      // store the view connection in thread local
      if (secCtxt != null)
      {
        EMSecurityContext.setViewConnection(vConn);
      }
    }
    return vConn;
  }

  /**
   * Get a private view connection that is not returned back to cache. API user needs to close explicity
   * @param userName - the user for which the view connection is needed
   * @return Connection - view connection
   * @throws SQLException
   */
  public Connection getPrivateViewConnection(String userName) throws SQLException
  {
    FGAConnectionCache cache = _getFGAViewConnectionCache();
    Connection vConn = cache.getFGAViewConnection(userName, m_viewUser, m_viewPwd, false, m_emKey);
    setEditionInConnection(vConn);
    return vConn;
  }

  /**
   * Gets a connection from a connection cache. If a connection was returned previously for
   * this user within the current servlet request and a call to returnConnection has not yet been made,
   * the same connection is re-used.
   * <b>IMPORTANT</b> - Please ensure that the Servlet returns the connection within the same
   * method invocation. The returnConnection has to be called in the same servlet method
   * using the HttpServletRequest object that was obtained when getConnection was called.
   * <p>
   * @param req The HttpServletRequest for which the connection is needed.
   * @return Connection connection object for the requested user
   */
  public Connection getConnection(HttpServletRequest req) throws SQLException
  {
    return getConnection(req, req.getSession());
  }

  public Connection getConnection(HttpServletRequest req, String userName) throws SQLException
  {
    return getConnection(req, req.getSession(), userName);
  }

  /**
   * Gets a connection from a connection cache for the user of the given session. If a connection was
   * returned previously within the current servlet or background request and a call to returnConnection
   * has not yet been made, the same connection is re-used.
   * <p>
   * This one also works for background processing where the HttpServletRequest object is not available;
   * a ServletRequest that is created for background execution can be used instead.
   * @param req A ServletRequest object
   * @param session The HttpSession of the user
   * @return Connection connection object for the requested user
   */
  public Connection getConnection(ServletRequest req, HttpSession session) throws SQLException
  {
    String trueUserName = LoginUtil.getUserName(session);
    Connection conn = getConnection(req, session, trueUserName);
    
    //Set the current plugin context in use as per target id.
    if(ExtensibilityReposRolesMgmt.isReposIsolationEnabled())
    {
      ExtensibilityReposRolesMgmt.setPluginRoleInCurrentThread(conn);
    }
    
    return conn;
  }

  /**
   * Returns a new connection and puts it in the req. The connection currently held by the request
   * is returned to the cache first (the view connection is kept).
   * @param req -  HttpServlet request or Basic Servlet Request
   * @param session  - HttpSession
   * @param userName  - Session Username
   * @return Connection New connection
   * @throws SQLException
   */
  public Connection getNewConnection(ServletRequest req, HttpSession session, String userName) throws SQLException
  {
    // The cast requires an HttpServletRequest; passing a plain ServletRequest throws
    // ClassCastException.
    HttpServletRequest r = (HttpServletRequest) req;
    // The current connection is returned with the view connection kept, so the getConnection call
    // that follows finds nothing cached and takes a fresh one from the pool.
    returnConnection(r, false);

    Connection conn = getConnection(req, session, userName);
    
    //Set the current plugin context in use as per target id.
    if(ExtensibilityReposRolesMgmt.isReposIsolationEnabled())
    {
      ExtensibilityReposRolesMgmt.setPluginRoleInCurrentThread(conn);
    }
    
    return conn;
  }
  
  /**
   * Gets a connection from a connection cache. If a connection was returned previously for
   * this user within the current servlet or background request and a call to returnConnection has not yet been made,
   * the same connection is re-used. The audit session guid of the current security context is set on the connection.
   * <p>
   * @param req A ServletRequest object
   * @param session The HttpSession of the user
   * @param userName The username to get a connection for
   * @return Connection connection object for the requested user
   */
  public Connection getConnection(ServletRequest req, HttpSession session, String userName) throws SQLException
  {
    Connection conn = getConnection(req, session, userName, true);
    //Set the current plugin context in use as per target id.
    if(ExtensibilityReposRolesMgmt.isReposIsolationEnabled())
    {
      ExtensibilityReposRolesMgmt.setPluginRoleInCurrentThread(conn);
    }
    return conn;
  }

  /**
   * Returns the connection available for current thread. If the current thread does not have a connection associated, a new
   * connection is obtained from connection cache.
   * @param req A ServletRequest object
   * @param session The HttpSession of the user
   * @param userName The username to get a connection for
   * @param setAudSess - Whether or not to pass the audit session guid of the current security context
   * to the new connection
   * @return Connection connection object for the requested user
   * @throws SQLException
   */
  public Connection getConnection(ServletRequest req, HttpSession session, String userName, boolean setAudSess) throws SQLException
  {
    EMSecurityContext secCtxt = EMSecurityContext.getSecurityContext();
    String audSessionGuid = null;
    if (setAudSess)
    {
      if (secCtxt != null)
      {
        audSessionGuid = secCtxt.getAuditSessionGuid();
      }
      if (s_log.isDebugEnabled())
      {
        s_log.debug("Audit Session GUID from thread local = " + audSessionGuid);
      }
    }

    // The same lookup order as for view connections applies; only a newly pooled connection gets
    // the SQL history, URL and edition setup below.
    Connection conn = null;
    // check in EMSecurityContext first
    if (secCtxt != null)
    {
      conn = EMSecurityContext.getConnection(false); // false to not create connection
    }
    // If not present in EMSecurityContext try in request
    if (conn == null && req != null)
    {
      conn = (Connection) req.getAttribute(_sCONNECTION_ATTR_NAME);
    }

    // still can't find it; get one from the pool
    if (conn == null)
    {
      FGAConnectionCache cache = _getConnectionCache();
      // The audit session GUID is taken from the security context only when setAudSess is true;
      // otherwise null is passed.
      conn = cache.getFGAConnection(userName, true, true, m_emKey, audSessionGuid);

      // Use this connection for subsequent calls during same request
      if (req != null)
      {
        req.setAttribute(_sCONNECTION_ATTR_NAME, conn);
      }

      //for enterprise manager console, collect 
      // 1. each sql execution history, which includes sql text, timestamp, elapsed_time,
      // 2. sql usage during a session, which includes execution count etc...
      
      initSQLHistoryMap(conn, cache, false);
      // set the correct edition here
      setEditionInConnection(conn);
      RingBuffer sqlHistoryBuffer = null;
      if (session != null)
      {
        sqlHistoryBuffer = getSqlHistoryBuffer(session);
      }
      if (sqlHistoryBuffer != null)
      {
        ((EMConnection) conn).setSqlHistory(sqlHistoryBuffer);
      }

      if (req != null)
      {
        if (req instanceof HttpServletRequest)
        {
          HttpServletRequest r = (HttpServletRequest) req;
          // get the current URL info, these info is used to trace/profile the statement execution (time)
          // for the current URL (or call graph)
          if (r.getQueryString() != null)
          {
            ((EMConnection) conn).setCurrentURL(r.getPathInfo() + "?" + r.getQueryString());
          }
          else
          {
            ((EMConnection) conn).setCurrentURL(r.getPathInfo());
          }
        }
        ((EMConnection) conn).setForSqlHistory(true);

        /*
         * Prefix the database session id to the thread name so that subsequent log messages
         * on the same thread carry the session id.
         */
        if (s_log.isDebugEnabled())
        {
          // The session id is prefixed with "::" to the thread name; _stripSessionID removes it
          // when the connection is returned, and both steps run only with debug logging enabled.
          String sessionID = getSessionID(conn);
          String threadName = Thread.currentThread().getName();
          Thread.currentThread().setName(sessionID + ConnectionService.SESSIONID_DEL + threadName);

          s_log.debug("DB session id is " + sessionID);
        }
      }		// if req != null
    }

    // The context is set even for a connection found on the request, keeping the thread-local and
    // the request attribute in step.
    if (secCtxt != null)
    {
      EMSecurityContext.setConnection(conn);
    }
    
    //Set the current plugin context in use as per target id.
    if(ExtensibilityReposRolesMgmt.isReposIsolationEnabled())
    {
      ExtensibilityReposRolesMgmt.setPluginRoleInCurrentThread(conn);
    }

    return conn;
  }

  public static boolean enableSQLTrace(String name, Connection conn)
  {
    // turn on sql trace for current user/session
    String extendedSQLTraceSQL = "begin execute immediate 'alter session set statistics_level = all'; " +
    "execute immediate 'alter session set tracefile_identifier = ''" + name + "'' '; " +
    "execute immediate 'alter session set events ''10046 trace name context forever, level 12'' '; " + "end;";
    if (s_log.isDebugEnabled())
    {
      s_log.debug("extended sql statement sql is " + extendedSQLTraceSQL);
    }
    Statement stmt = null;

    try
    {
      stmt = conn.createStatement();
      stmt.execute(extendedSQLTraceSQL);
    }
    catch (SQLException se)
    {
      s_log.error("Error setting extended sql trace", se);
      return false;
    }
    finally
    {
      JDBCUtil.close(stmt);
    }

    return true;
  }

  /**
   * @param session
   * @return - RingBuffer object
   */
  public static RingBuffer getSqlHistoryBuffer(HttpSession session)
  {
    return (RingBuffer) session.getAttribute(_sSQL_HISTORY_KEY);
  }

  /**
   * @param session
   * @param buffer ring buffer is set into the session object so that the buffer is persisted into servlet apps while
   * profiling enabled
   */
  public static void setSqlHistoryBuffer(HttpSession session, RingBuffer buffer)
  {
    session.setAttribute(_sSQL_HISTORY_KEY, buffer);
  }

  /**
   * @param session
   * @return - HashMap object
   */
  public static HashMap getSqlHistoryHashMap(HttpSession session)
  {
    return (HashMap) session.getAttribute(_sSQL_HISTORY_HASHMAP_KEY);
  }

  /**
   * @param session
   * @param hashmap hashmap is set into the session object so that the hashmap is persisted into servlet apps while
   * profiling enabled
   */
  public static void setSqlHistoryHashMap(HttpSession session, HashMap hashmap)
  {
    session.setAttribute(_sSQL_HISTORY_HASHMAP_KEY, hashmap);
  }

  /**
   * Only invoked when debugging is enabled.
   * @param conn - Database connection where SQL needs to be executed
   */
  private String getSessionID(Connection conn)
  {
    String sessionID = "Unknown";
    String sqlString = "select sid from v$mystat where rownum < 2";

    PreparedStatement ps = null;
    ResultSet rs = null;
    try
    {
      ps = conn.prepareStatement(sqlString);
      rs = ps.executeQuery();
      rs.next();
      sessionID = String.valueOf(rs.getInt(1));
    }
    catch (SQLException e)
    {
      s_log.error("Fail to retrieve session id. Error is " + e.getMessage());
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }

    return sessionID;
  }

  /**
   * API to get the version and mode of repository.
   * @return Returns version and mode of Repository
   * @throws SQLException
   * @throws RepositoryVerificationException
   */
  private String[] getRepositoryVersionAndMode() throws SQLException, RepositoryVerificationException
  {
    Connection conn = null;
    String versionSql = "select version, component_mode from mgmt_versions where component_name='CORE'";
    PreparedStatement ps = null;
    ResultSet rs = null;
    String[] ret = new String[2];

    try
    {
      // This connection is taken without the EM key, because the key may not be verified yet.
      conn = getPrivateConnection(false);
      ps = conn.prepareStatement(versionSql);
      rs = ps.executeQuery();
      //result should be atleast 1 row
      rs.next();
      ret[0] = rs.getString(1);
      ret[1] = rs.getString(2);
    }
    finally
    {
      JDBCUtil.close(conn, ps, rs);
    }

    return ret;
  }


  /**
   * API verifies the em key
   * @throws SQLException
   * @throws EmKeyException
   */
  public void verifyEmKey() throws SQLException, EmKeyException
  {
    Connection conn = null;
    String omsEmKey = null;
    String reposEmKey = null;
    // Without a successful commit the transaction is rolled back, so a failure in startupEmKey or
    // writeEmKey leaves the repository unchanged.
    boolean is_committed = false;
    ConfigManager.getInstance();
    try
    {
      try {
    	  omsEmKey = ConfigManager.readEmKey();
      }
      catch (Exception e)
      {
    	  e.printStackTrace();
      }
      conn = getPrivateConnection(false);
      reposEmKey = ConfigManager.startupEmKey(conn, omsEmKey);
     
      //update em key to disk
      if (omsEmKey == null) {
    	  ConfigManager.writeEmKey(reposEmKey);
    	  }
      conn.commit();
      is_committed = true;
      // m_emKey is set only after the commit succeeds; the pools pass it on each connection
      // request.
      m_emKey = reposEmKey;
    }
    finally
    {
      if(!is_committed)
      {
        JDBCUtil.forceTransactionRollback(conn);
      }
      JDBCUtil.close(conn);
    }
  }


  /**
   * API to get the version and mode of repository. The function checks if the OMS version
   * is compatible with repo version and return an exception otherwise.
   * @return Returns VRFY_SUCCESS or VRFY_REPOS_CRED_NOT_AVAILABLE_IN_CRED_STORE. Can return exception RepositoryVerificationException.
   * @throws RepositoryVerificationException
   */
  public int verifyRepositoryEx() throws RepositoryVerificationException
  {
    int retVal = VRFY_SUCCESS;
    String omsVer = null;
    String[] reposInfo = null;

    try
    {
      ConfigManager.getInstance();
      omsVer = ConfigManager.getOMSVersion();

      // JUnit test should not need to retrieve repos properties from CS.
      if(!ConfigManager.getInstance().isJUnitMode() && !m_rcInitialized)
      {
        try
        {
         Properties p = ConfigManager.getReposPropFromCredStore(null);
          if(p == null || p.size() == 0)
          {
            System.out.println("Unable to retrive repository credentials from credential store. Verify that repository credentials are set in credential store.");
            return VRFY_REPOS_CRED_NOT_AVAILABLE_IN_CRED_STORE;
          }
          initReposCredFromCredStore();
        }
        catch (Exception ex)
        {
           System.out.println("Exception occurred while retriving ReposPropFromCredStore. Exception is " + ex.getMessage());
         ex.printStackTrace();
          return VRFY_REPOS_CRED_NOT_AVAILABLE_IN_CRED_STORE;
        }
      }         
      
      reposInfo = getRepositoryVersionAndMode();

      //Check the versions (repos, OMS) are compatible.
      switch (VersionUtil.compareVersions(reposInfo[0], omsVer, 4))
      {
        case -1:
          if (VersionUtil.compareVersions(reposInfo[0], omsVer, 0) == -1)
          {
            //OMS base > repos base.
            System.out.println("OMS version " + omsVer + " is not compatible with repository version " + reposInfo[0] + " Repository needs to be upgraded.");
            throw new RepositoryVerificationException(VRFY_REPOS_UPGRADE_ERROR, reposInfo[0]);
          }
          //OMS base version == repos base version.
          System.out.println("OMS version " + omsVer + " is not compatible with repository version " + reposInfo[0] + " Repository needs to be patched.");
          throw new RepositoryVerificationException(VRFY_REPOS_PATCH_ERROR, reposInfo[0]);

        case 1:
          if (VersionUtil.compareVersions(reposInfo[0], omsVer, 0) == 1)
          {
            //Repos base > OMS base. Repository has been upgraded.
            System.out.println("OMS version " + omsVer + " is not compatible with repository version " + reposInfo[0] + " OMS needs to be upgraded.");
            throw new RepositoryVerificationException(VRFY_OMS_UPGRADE_ERROR, reposInfo[0]);
          }
          //OMS base version == repos base version. Repository patch has been applied.
          System.out.println("OMS version " + omsVer + " is not compatible with repository version " + reposInfo[0] + " OMS needs to be patched.");
          throw new RepositoryVerificationException(VRFY_OMS_PATCH_ERROR, reposInfo[0]);

        //OMS version is compatible with Repository
        default:
          //Check if the type of console matches with type of repository.
          retVal = VRFY_SUCCESS;
          // Reaching this branch means the versions match; the console type must then match the
          // repository mode, SYSAUX for DB console and CENTRAL for grid console.
          if (EMServletUtil.isEmbeddedDBConsoleMode() && DBCONSOLE_MODE.equals(reposInfo[1]) ||
              EMServletUtil.isEnterpriseMode() && GRIDCONSOLE_MODE.equals(reposInfo[1]))
          {
            retVal = VRFY_SUCCESS;
          }
          else
          {
            System.out.println("OMS mode is not match with repository " + reposInfo[1]);
            throw new RepositoryVerificationException(VRFY_UNSUPPORTED_REPOS_MODE, reposInfo[1]);
          }
      }

      //Verify on repository schema
      if (retVal == VRFY_SUCCESS && !m_emkeyInitialized)
      {
    	  verifyEmKey();
    	  m_emkeyInitialized = true;
      }
    }
    catch (RepositoryVerificationException rve)
    {
      // rethrow rve
      throw rve;
    }
    catch (SQLException se)
    {
      System.out.println("Invalid Connection Pool. ERROR = " + se.getMessage());
      se.printStackTrace();
      throw new RepositoryVerificationException(VRFY_INVALID_REPOS_DETAILS, se.getMessage());
    }
    catch(EmKeyException emke)
    {
      System.out.println("EM Key Verification Error = " + emke.getMessage());
      emke.printStackTrace();
      throw new RepositoryVerificationException(VRFY_EM_KEY_ERROR,emke.getMessage());
    }
    catch (Exception e)
    {
      System.out.println("Failed to verify repository");
      e.printStackTrace();
      throw new RepositoryVerificationException(VRFY_UNSUPPORTED_REPOS_MODE, "Failed to get OMS version");
    }

    return retVal;
  }



  /**
   * API to get the version and mode of repository. The function checks if the OMS version
   * is compatible with repo version and returns the error code otherwise.
   * <p>
   * @return Returns VRFY_SUCCESS or the verification error code.
   */
  public int verifyRepository()
  {
      int retStatus = VRFY_SUCCESS;
      String errMsg = null; 
      try
      {
          retStatus = verifyRepositoryEx();
      }
      catch (RepositoryVerificationException rve)
      {
          retStatus = rve.getErrorCode();
          errMsg = rve.getMessage();
      }
      // Set this in servlet context.
      if(m_servletContext!= null) 
      {
          // The status code and message are stored for other components even on success, when the
          // message is null.
          m_servletContext.setAttribute(STATUS_OMS_FAILURE_REASON_CODE, retStatus);
          m_servletContext.setAttribute(STATUS_OMS_FAILURE_REASON, errMsg);
      }

      return retStatus;
  }

  /**
   * Blocking function that does not return until the connection pool is valid
   * The retry frequency is quickly exponentially backed off until 1 minute is reached. It is retried
   * every minute after that.
   */
  public int blockUntilValid()
  {
    // The sleep starts at 1s and doubles while below 60s: 1, 2, 4, 8, 16, 32, 64 seconds, then
    // stays at 64s.
    boolean loggedError = false;
    int sleepTime = 1000;
    int svcStatus = VRFY_SUCCESS;
    int MAX_SLEEP_TIME = 60000;
    // The lock and the m_isValid flag make only the first caller loop; later callers return
    // VRFY_SUCCESS without checking again.
    synchronized(m_checkValidSync)
    {
      if (!m_isValid)
      {
        while((svcStatus = verifyRepository()) != VRFY_SUCCESS)
        {
          if (s_log.isDebugEnabled())
          {
            s_log.debug("Connection pool is not valid. status =" + svcStatus);
          }
          // The error is logged once per blocking wait to avoid flooding the log on each retry.
          if (!loggedError)
          {
            s_log.error("Connection pool is not valid. status =" + svcStatus);
            if(svcStatus == VRFY_REPOS_PATCH_ERROR ||
              svcStatus == VRFY_REPOS_UPGRADE_ERROR ||
              svcStatus == VRFY_OMS_PATCH_ERROR ||
              svcStatus == VRFY_OMS_UPGRADE_ERROR)
            {
              s_log.error("  OMS version is not compatible with repository version.");
            }
            else if (svcStatus == VRFY_INVALID_REPOS_DETAILS)
            {
              s_log.error("  Repository connection details are invalid.");
            }
            loggedError = true;
          }

          try
          {
            Thread.sleep(sleepTime);
          }
          catch(Exception ignore)
          {}
          if (sleepTime < MAX_SLEEP_TIME)
          {
            sleepTime = sleepTime * 2;
          }
        }
        m_isValid = true;
      }
    }
    return svcStatus;
  }

  /**
   * Returns the connection that was obtained using getConnection to the connection pool. This function may
   * need to be called in the case where the connection needs to be returned before the end of the request.
   * @param req The HttpRequest from which the connection was obtained.
   */
  public static void returnConnection(HttpServletRequest req)
  {
    returnConnection(req, true);
  }

  private static void returnConnection(HttpServletRequest req, boolean viewConnectionAlso)
  {
    EMSecurityContext context = EMSecurityContext.getSecurityContext();
    FGAConnection conn = null;
    if (context != null)
    {
      // Connections held here are cast to FGAConnection so they can be handed back with fgaClose
      // rather than closed.
      try {
        conn = (FGAConnection)EMSecurityContext.getConnection(false) ;
      }
      catch (Exception ex)
      {
        // ignored; the request attribute is checked next
      }
    }
    if (conn == null && req != null)
      conn = (FGAConnection)req.getAttribute(_sCONNECTION_ATTR_NAME);

    if (conn != null)
    {
      if (req != null)
      {
        // The SQL history buffer is saved to the session before the connection goes back, so it
        // survives across requests.
        setSqlHistoryBuffer(req.getSession(true), ((EMConnection) conn).getSqlHistory());
      }
      try
      {
        conn.fgaClose();
      }
      catch (SQLException ex) { }
    }

    // The thread-local and the request attribute are cleared even when no connection was found, so
    // later lookups start fresh.
    if (context != null)
      EMSecurityContext.setConnection(null);

    if (req != null)
      req.removeAttribute(_sCONNECTION_ATTR_NAME);

    if (s_log.isDebugEnabled())
    {
      s_log.debug("Return database connection to pool");
      _stripSessionID();
    }

    //Process view connection also if viewConnectionAlso flag is set to true.
    if (viewConnectionAlso)
    {
      FGAConnection vConn = null;

      if (req != null)
      {
        vConn = (FGAConnection) req.getAttribute(_sVIEW_CONNECTION_ATTR_NAME);
      }
      if (vConn == null && context != null)
      {
        try {
          vConn = (FGAConnection)EMSecurityContext.getViewConnection(false) ;
        }
        catch (Exception ex)
        {
          // ignored; no view connection to return
        }
      }
      if (vConn != null)
      {
        try
        {
          // The view connection is checked for being closed first, since a private or reused view
          // connection may already be closed.
          if (!vConn.isClosed())
          {
            vConn.fgaClose();
          }
        }
        catch (SQLException ex) { }
        if (req != null)
        {
          req.removeAttribute(_sVIEW_CONNECTION_ATTR_NAME);
        }

        if (s_log.isDebugEnabled())
        {
          s_log.debug("Return database view connection to pool");
        }
      }
      if (context != null)
        EMSecurityContext.setViewConnection(null);
    }
  }


  private static void _stripSessionID()
  {
    String threadName = Thread.currentThread().getName();
    // Only the first "::" is considered; for example "1234::worker-7" becomes "worker-7".
    int index = threadName.indexOf(SESSIONID_DEL);
    if (index != -1)
    {
      threadName = threadName.substring(index + SESSIONID_DEL.length());
      Thread.currentThread().setName(threadName);
    }
  }

  /**
   * A thread private connection is returned and may be used by the same thread for multiple invocations.
   * The connection returned is not associated with a particular http request.
   * <p>
   * @param setEmKey whether the em key is set on the connection
   * @return Connection a private repository connection object.
   */
  private Connection getPrivateConnection(boolean setEmKey) throws SQLException
  {
    FGAConnectionCache cache = _getConnectionCache();
    Connection conn = null;
    
    // With setEmKey false, no EM key is passed; verifyEmKey and the version check rely on this
    // before the key is known.
    if(setEmKey)
    {
      conn = cache.getFGAConnection(m_username, false, true, m_emKey, null);
    }
    else
    {
      conn = cache.getFGAConnection(m_username, false, false, null, null);
    }
    
    initSQLHistoryMap(conn, cache, true);
    setEditionInConnection(conn);
    return conn;
  }

  public Connection getPrivateConnection() throws SQLException
  {
    return getPrivateConnection(true);
  }

  
  /**
   * Connection used for java notifications; has to be returned with returnJavaNotificationConnection.
   */
  public Connection getJavaNotificationConnection() throws SQLException
  {
    FGAConnectionCache cache = _getConnectionCache();
    Connection conn = null;
    conn = cache.getFGAConnection(m_username, true, true, m_emKey, null);
    setEditionInConnection(conn);
    
    // Set the current plugin context in use as per target id.
    if(ExtensibilityReposRolesMgmt.isReposIsolationEnabled())
    {
      ExtensibilityReposRolesMgmt.setPluginRoleInCurrentThread(conn);
    }
    return conn;
  }
  public void returnJavaNotificationConnection(Connection conn) throws SQLException
  {
    ((FGAConnection)conn).fgaClose();
  }
  /**
   * A thread private connection is returned and may be used by the same thread for multiple invocations.
   * The connection returned is not associated with a particular http request.
   * <p>
   * A call to this method blocks until a connection is available. Please be very careful in using it.
   * <p>
   * @return Connection a private repository connection object.
   */
  @Deprecated
  @DeprecatedSince("12.1.0.5.0")
  public Connection getPrivateConnectionWait() throws SQLException
  {
    return getPrivateConnectionWait(m_username);
  }

  @Deprecated
  @DeprecatedSince("12.1.0.5.0")
  public Connection getPrivateConnectionWait(String username) throws SQLException
  {
    FGAConnectionCache cache = _getConnectionCacheModeWait();
    return getConnectionFromCache(cache, username, true);
  }
  
  /**
   * A thread private connection is returned from the cache described by the configuration for the current user.  
   * The connection returned is not associated with a particular http request.
   * <p>
   * These connections should be used by background threads that do not handle http requests.
   * <p>
   * @param cacheConfig configuration of the cache to get the connection from
   * @return Connection a private repository connection object.
   */
  public Connection getConnection(ConnectionCacheConfig cacheConfig) throws SQLException
  {
    return getConnection(m_username, cacheConfig);
  }
  
  /**
   * A thread private connection is returned from the cache described by the configuration for the user
   * passed in username param.  
   * The connection returned is not associated with a particular http request.
   * <p>
   * These connections should be used by background threads that do not handle http requests.
   * <p>
   * @param username the user to get the connection for
   * @param cacheConfig configuration of the cache to get the connection from
   * @return Connection a private repository connection object.
   */
  public Connection getConnection(String username, ConnectionCacheConfig cacheConfig) throws SQLException
  {
    FGAConnectionCache cache = getFGAConnectionCache(cacheConfig);
    return getConnectionFromCache(cache, username, cacheConfig.isSetPluginRole());
  }  
    
  public Connection getPrivateConnectionWaitn() throws SQLException
  {
    FGAConnectionCache cache = _getConnectionCacheModeWaitn();
    return getConnectionFromCache(cache);
  }

  public Connection getPrivateConnectionWaite() throws SQLException
  {
    FGAConnectionCache cache = _getConnectionCacheModeWaite();
    return getConnectionFromCache(cache);
  }

  public Connection getPrivateConnectionWaitccc() throws SQLException
  {
    FGAConnectionCache cache = _getConnectionCacheModeWaitccc();
    return getConnectionFromCache(cache);
  }
  
  public Connection getPrivateConnectionNoWaitr() throws SQLException
  {
    FGAConnectionCache cache = _getReceiverConnectionCache();
    return getConnectionFromCache(cache);
  }  
  
  public Connection getPrivateConnectionWaitc() throws SQLException
  {
    FGAConnectionCache cache = _getConnectionCacheModeWaitc();
    return getConnectionFromCache(cache);
  }

  /**
   * Connection from the ping pool. It goes against the ping connect descriptor if one
   * is configured, otherwise against the repository.
   * @return new connection / cached connection
   * @throws Exception if there is an exception while getting connection
   */
  public Connection getPrivateConnectionWaitForPing() throws Exception
  {
    FGAConnectionCache cache = _getConnectionCacheModeWaitForPing();
    return getConnectionFromCache(cache);
  }


    /**
   * Get the private connection for AdminMsg Listener.
   * @param ConnectDesc Connection Descriptor to the Admin Msg database.
   * @return new connection / cached connection
   * @throws NullPingConnectionPropertyException if ConnectDesc is null
   * @throws Exception if there is an exception while getting connection
   */
  public Connection getPrivateConnectionWaitForAdminMsg(String ConnectDesc) throws Exception
  {
    FGAConnectionCache cache = _getConnectionCacheModeWaitForAdminMsg(ConnectDesc);
    return getConnectionFromCache(cache);
  }
  
    /**
   * Get the private connection for DataLoader Thread.
   * @param ConnectDesc Connection Descriptor to the DataLoader database.
   * @return new connection / cached connection from DataLoader Database
   * @throws Exception if there is an exception while getting connection
   */
  public Connection getPrivateConnectionWaitForDataLoader(String ConnectDesc) throws Exception
  {
    FGAConnectionCache cache = _getConnectionCacheModeWaitForDataLoader(ConnectDesc);
    return getConnectionFromCache(cache);
  }
  
  /**
   * Get a private connection from the event connection cache.
   * caller has to return the connection
   * @param p_eventConnDescriptor -  connect descriptor used for the event connection cache
   * @return Connection -  connection from connection cache
   * @throws SQLException
   */
  public Connection getPrivateConnectionWaitForEvent(String p_eventConnDescriptor) throws SQLException
  {
    if(p_eventConnDescriptor == null )
    {
      throw new IllegalArgumentException("p_eventConnDescriptor is set to null");
    }
    FGAConnectionCache cache = _getConnectionCacheModeWaitForEvent(p_eventConnDescriptor);
    return getConnectionFromCache(cache);
  }
  
  public Connection getPrivateConnectionWaitForNotif(String p_notifConnDescriptor) throws SQLException
  {
    if(p_notifConnDescriptor == null )
    {
      throw new IllegalArgumentException("p_notifConnDescriptor is set to null");
    }
    FGAConnectionCache cache = _getConnectionCacheModeWaitForNotif(p_notifConnDescriptor);
    return getConnectionFromCache(cache);
  }
  
  public Connection getPrivateConnectionTargetStatus() throws SQLException
  {
    FGAConnectionCache cache = _getConnectionCacheTargetStatus();
    return getConnectionFromCache(cache);
  }  
  
  private Connection getConnectionFromCache(FGAConnectionCache cache) throws SQLException
  {
    return getConnectionFromCache(cache, m_username, true);
  }

  private Connection getConnectionFromCache(FGAConnectionCache cache, String username, boolean setPluginCtx) throws SQLException
  {
    Connection conn = cache.getFGAConnection(username, false, true, m_emKey, null);
    initSQLHistoryMap(conn, cache, setPluginCtx);
    setEditionInConnection(conn);
    return conn;
  }
  
  private void initSQLHistoryMap(Connection conn, FGAConnectionCache cache, boolean setPluginCtx) throws SQLException
  {
    // Attach the cache's sql history map to the connection for collecting overall sql execution statistics
    if (conn != null)
    {
      HashMap sqlHistoryHashMap = cache.getSqlHistoryHashMap(m_sqlHashMapSize);
      if (sqlHistoryHashMap != null)
      {
        ((EMConnection) conn).setSqlHistoryHashMap(sqlHistoryHashMap);
      }
      
      //If set is true, set the current plugin context in use as per target id.
      if(setPluginCtx && ExtensibilityReposRolesMgmt.isReposIsolationEnabled())
      {
        ExtensibilityReposRolesMgmt.setPluginRoleInCurrentThread(conn);
      }
    }
  }
  private void setEditionInConnection(Connection conn) throws SQLException
  {
    //Get the version/edition name from context and set it on this new conn
    String edition = AboutApplicationUtil.getReposEditionName(m_servletContext);
    
    if(conn!=null && edition!=null)
    {
      Statement cstmt = null;
      Statement cstmt1 = null; 
      ResultSet result = null;
      String currentEd = null;
      String GET_CURRENT_EDITION =  "SELECT LOWER(SYS_CONTEXT('USERENV','SESSION_EDITION_NAME')) FROM DUAL";
      try{
        cstmt = (OracleStatement)conn.createStatement();
        result  = cstmt.executeQuery(GET_CURRENT_EDITION);
        // The query is expected to return one row; a null current edition would throw
        // NullPointerException at equalsIgnoreCase.
        result.next();
        currentEd = result.getString(1);
        s_log.info("Getting current edition: "+currentEd);
        if(!currentEd.equalsIgnoreCase(edition))
        {
          s_log.info("Altering session, setting edition: "+edition);
          cstmt1 = (OracleStatement)conn.createStatement();
          cstmt1.execute(ALTER_SESSION_EDITION + edition); 
        }
      }
      finally
      {
        JDBCUtil.close(cstmt, result);
        JDBCUtil.close(cstmt1);
      }
    }
  }
  /**
   * A thread private connection is returned and may be used by the same thread for multiple invocations.
   * The connection returned is not associated with a particular http request.
   * <p>
   * A call to this method does not block until a connection is available.
   * <p>
   * @return Connection a private repository connection object.
   */
  @Deprecated
  @DeprecatedSince("12.1.0.5.0")
  public Connection getPrivateConnectionNoWait() throws SQLException
  {
    FGAConnectionCache cache = _getBoundedConnectionCache();
    return getConnectionFromCache(cache, m_username, false);
  }

  /**
   * Get a connection from the system pool. It should be used ONLY for the following purposes
   * <ol>
   * <li>The connection has to be short lived.
   * <li>It will be used by the SystemPool, so DDLs should not be used.
   * </ol>
   * <b>Be Warned,</b> using this connection does not have any gaurantees regarding transaction boundaries.
   * Therefore, use this API with extreme caution!!!
   * @return Connection connection from system pool
   * @throws SQLException
   */
  public Connection getSystemConnection() throws SQLException
  {
    FGAConnectionCache cache = _getSystemConnectionCache();
    long beforeTime = 0;
    if (s_log.isDebugEnabled())
    {
      beforeTime = System.currentTimeMillis();
      s_log.debug("Before get connection from system pool");
    }
    Connection conn = null;
    conn = cache.getFGAConnection(m_username, false, true, m_emKey, null);
    if (s_log.isDebugEnabled())
    {
      s_log.debug("Time to get connection from system pool: " + (System.currentTimeMillis() - beforeTime));
    }
    // log the sql history for later analysis during profiling
    if (conn != null)
    {
      initSQLHistoryMap(conn, cache, false);
      setEditionInConnection(conn);
    }
    return conn;
  }

  /**
   * Returns a private connection for the user of the request
   * with AUDIT SESSION GUID information
   * @param request - HttpServlet request
   * @return Connection - Database connection
   * @throws SQLException
  */
  public Connection getPrivateConnection(HttpServletRequest req) throws SQLException
  {
    String trueUserName = LoginUtil.getUserName(req);
    return getPrivateConnection(trueUserName);
  }  
  
  /**
   * Returns a private connection for the given user
   * with AUDIT SESSION GUID information
   * @param userName - username
   * @return Connection - connection object
   * @throws SQLException
  */
  public Connection getPrivateConnection(String userName) throws SQLException
  {
    return getPrivateConnection(userName, true);
  }
  /**
   * Returns a private connection for the given user
   * @param userName - username
   * @param setAuditSession - Whether or not to set the guid in audit context.
   * @return Connection - connection object
   * @throws SQLException
  */
  public Connection getPrivateConnection(String userName, boolean setAuditSession) throws SQLException
  {
    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    String auditSessionGuid = null;
    if (sc != null && setAuditSession)
    {
      auditSessionGuid = sc.getAuditSessionGuid();
    }
    FGAConnectionCache cache = _getConnectionCache();
    Connection conn = cache.getFGAConnection(userName, false, true, m_emKey, auditSessionGuid);
    if (conn != null)
    {
      initSQLHistoryMap(conn, cache, false);
      setEditionInConnection(conn);
    }
    
    // Set the current plugin context in use as per target id.
    if(ExtensibilityReposRolesMgmt.isReposIsolationEnabled())
    {
      ExtensibilityReposRolesMgmt.setPluginRoleInCurrentThread(conn);
    }

    if (s_log.isDebugEnabled())
    {
      if (conn != null)
        s_log.debug("Connection object provided: " + conn.hashCode());
      else
        s_log.debug("Connection object provided: null");
    }
    return conn;
  }
  

  /**
   * Validates that a valid user is provided for accessing a repository.
   * <p>
   * @param username The username
   * @param password The password
   * @param role The role
   * @return boolean valid indicating whether the user is valid or not.
   */
  public boolean validateCredential(String username, String password, String role) throws SQLException
  {
    boolean valid = false;
    String userName = null;
    userName = validateEMCredential(username, password, role, false);
    // length() >= 0 is always true, so validity depends only on userName being non-null.
    if (userName != null && userName.length() >= 0)
      valid = true;
    else
      valid = false;
    return valid;
  }
  /**
   * Validate the EM credential weather the username/password are correct or not.
   * Also return the EMuser who has been mapped for user
   *
   * @param username - User Name
   * @param password - Password
   * @param role (normal, sysdba)
   * @param allowExpiredUser - Weather to allow users that have their password expired
   * @return EM User Name wheater it is identical to username i.e. 'admin1' or 'admin1'->'ADMIN1' or the name found in all_users
   * @throws SQLException
   */
  public String validateEMCredential(String username, String password, String role, boolean allowExpiredUser) throws SQLException
  {
    Connection conn = null;
    Connection pconn = null;
    boolean valid = false;
    String userName = null;
    PreparedStatement stmt = null;
    ResultSet userResult = null;
    String sqlQuery = "SELECT username FROM all_users where UPPER(username) = ?";
    try
    {
      // "normal" means no special role, so null is passed to the connection.
      if (role != null && role.equalsIgnoreCase("normal"))
      role = null;
      try
      {
        conn = createConnection(_getRepositoryService(), username, password, role, false);

      }
      catch (SQLException se)
      {
        // If the exception is for expired password,
        // let it go if the allowExpiredUser flag is true
        if (!allowExpiredUser)
          throw se;
        int code = se.getErrorCode();
        // ORA-28001 is the expired-password error; with allowExpiredUser it is tolerated and conn
        // stays null.
        if (code != 28001)
          throw se; // rethrow
      }

      if (EMServletUtil.isEmbeddedDBConsoleMode())
      {
        // In DB console mode the login must have the system privileges checked here; a null conn
        // after an expired password cannot be checked and is not valid.
        valid = conn != null && ((EMConnection) conn).checkSysPrivs();
      }
      else
      {
        valid = true;
      }
      if (valid)
      {
        //Use the database user name if found, otherwise the login user
        pconn = getPrivateConnection();
        stmt = pconn.prepareStatement(sqlQuery);

        stmt.setString(1, username.toUpperCase());
        userResult = stmt.executeQuery();
        if (userResult.next())
        {
          userName = userResult.getString(1);
        }
        else
        {
          // When all_users has no match, the upper-cased login name is returned.
          userName = username.toUpperCase();
        }

      }

    }
    finally
    {
      JDBCUtil.close(userResult);
      JDBCUtil.close(stmt);
      JDBCUtil.close(conn);
      JDBCUtil.close(pconn);
    }
    return userName;
  }

  /** @deprecated 
   * Validates that a valid user is provided for accessing a repository.
   * <p>
   * @param username The username
   * @param password The password
   * @return boolean valid indicating whether the user is valid or not.
   */
  public boolean validateCredential(String username, String password) throws SQLException
  {
    return validateCredential(username, password, null);
  }
  //---------------------------------------------------------------- Service
  // Interface ----------------------//
  /**
   * Initializes the service.
   * <p>
   * @param context The servlet context that is being used by the initialization code.
   */
  @Override
  public void init(ServletContext context) throws Exception
  {
    m_servletContext = context; 
    init();

    // These attributes publish the repository settings, including the password, to the servlet
    // context after init has filled them.
    m_servletContext.setAttribute("oracle.sysman.eml.mntr.emdRepConnectDescriptor", m_connectDescriptor);
    m_servletContext.setAttribute("oracle.sysman.eml.mntr.emdRepUser", m_username);
    m_servletContext.setAttribute("oracle.sysman.emRep.dbConn.numConnForUILoad", Integer.toString(m_minUIConns));
    m_servletContext.setAttribute("oracle.sysman.emRep.dbConn.maxConnForReceiver", Integer.toString(m_receiverNumConns));
    m_servletContext.setAttribute("oracle.sysman.eml.mntr.emdRepPwd", m_password);
  }


  /**
   * This function retrieve SSO wallet credential information from credential store 
   */
  public void initReposCredFromCredStore() throws Exception
  {
    if(m_rcInitialized)
      return;

      System.out.println("ConnectionService.init: Get repos properties from credential store.");
      Properties l_prop = new    Properties();     

      l_prop = ConfigManager.getReposPropFromCredStore(l_prop);
      // An empty credential store leaves m_rcInitialized false, so _getConnectionCache keeps
      // refusing to build the default pool.
      if(l_prop.size() <= 0)
        return;
      
      m_connectDescriptor = l_prop.getProperty("oracle.sysman.eml.mntr.emdRepConnectDescriptor");

      //If its PBS mode and PBS connection descriptor exist then use it 
      String pbsConnDesc = getPBSConnectDescriptor();
      if (pbsConnDesc != null && pbsConnDesc.length() > 0)
        m_connectDescriptor = pbsConnDesc;
      
    // An application repository user overrides the stored user only when the stored properties
    // name a user at all.
    if (ConfigManager.getApplicationReposUser() != null)
      {
        if (l_prop.getProperty("oracle.sysman.eml.mntr.emdRepUser") != null)
        {
          m_username = ConfigManager.getApplicationReposUser();
        }
      }
      else
      {
        if (ExtensibilityReposRolesMgmt.isReposIsolationEnabled())
        {
          m_username = ExtensibilityReposRolesMgmt.EM_RUNTIME_USER_NAME;
        }
        else
          m_username = l_prop.getProperty("oracle.sysman.eml.mntr.emdRepUser");
      }

      m_password = l_prop.getProperty("oracle.sysman.eml.mntr.emdRepPwd");

    	    // Set the flag indicating repos properties are set
    	    m_rcInitialized = true;
  }
  public boolean isReposCredInitialized()
  {
    return m_rcInitialized;
  }
  /**
   * Initializes the connection pool settings based on the ConfigManager properties.
   * <p>
   * @exception Exception The exception that caused the initialization of the pool to fail
   */
  @Override
  public void init() throws Exception
  {
      String sid = "";
      String port = "";
      String host = "";
      Integer min = new Integer(1);
      ConfigManager mgr = ConfigManager.getInstance();

      // Register the OraclePKIProvider
      this.initializeOraclePKIProvider();

      // Repository settings come from ConfigManager only when the credential store has not filled
      // them and a password property exists; otherwise the values from initReposCredFromCredStore
      // are kept.
      if(!m_rcInitialized && mgr.getProperty("oracle.sysman.eml.mntr.emdRepPwd") != null)
      {
        m_connectDescriptor = mgr.getProperty("oracle.sysman.eml.mntr.emdRepConnectDescriptor");

        if (m_connectDescriptor == null ||
            m_connectDescriptor.length() < 1)
        {
          host = mgr.getProperty("oracle.sysman.eml.mntr.emdRepServer");
          port = mgr.getProperty("oracle.sysman.eml.mntr.emdRepPort");
          sid = mgr.getProperty("oracle.sysman.eml.mntr.emdRepSID");
          String tstreps =
            "(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL=TCP)(HOST={0})(PORT={1})))(CONNECT_DATA=(SID={2})))";
          // When no full descriptor is configured it is built from host, port and SID; for example
          // host "h", port "1521", SID "orcl" gives
          // (DESCRIPTION=...(HOST=h)(PORT=1521))(CONNECT_DATA=(SID=orcl))).
          m_connectDescriptor = MessageFormat.format(tstreps, new Object[] {host, port, sid});
        }

        if (ConfigManager.getApplicationReposUser() != null)
        {
          if (mgr.getProperty("oracle.sysman.eml.mntr.emdRepUser") != null)
          {
            m_username = ConfigManager.getApplicationReposUser();
          }
        }
        else
        {
          if (ExtensibilityReposRolesMgmt.isReposIsolationEnabled())
          {
            m_username = ExtensibilityReposRolesMgmt.EM_RUNTIME_USER_NAME;
          }
          else
            m_username = mgr.getProperty("oracle.sysman.eml.mntr.emdRepUser");
        }

        m_password = mgr.getProperty("oracle.sysman.eml.mntr.emdRepPwd");

        // Close any existing connection caches so they are recreated with the new settings.
        if (m_username != null) _reInitializeFGAConnectionCachesIfNeeded();
      }
      //If its PBS mode and PBS connection descriptor exist then use it 
      String pbsConnDesc = getPBSConnectDescriptor();
      if (pbsConnDesc != null && pbsConnDesc.length() > 0)
        m_connectDescriptor = pbsConnDesc;
      m_omsName = mgr.getProperty("oracle.sysman.emSDK.svlt.ConsoleServerName");
      
      m_receiverNumConns =
        mgr.getIntProperty("oracle.sysman.emRep.dbConn.maxConnForReceiver", m_receiverNumConns, min, null);
      m_numNotificationConns =
          mgr.getIntProperty("oracle.sysman.emRep.dbConn.maxConnForNotifications", m_numNotificationConns, min, null);
      m_numEventSysConns =
            mgr.getIntProperty("oracle.sysman.emRep.dbConn.maxConnForEventWorkers", m_numEventSysConns, min, null);
      m_numCccConns =
        mgr.getIntProperty("oracle.sysman.emRep.dbConn.maxConnForCCC", m_numCccConns, min, null);

      Integer inactivityMin = new Integer(MIN_CACHE_INACTIVITY_TIMEOUT);
      Integer wakeupMin = new Integer(MIN_CACHE_THREAD_WAKEUP_INTERVAL);

      m_sysInactivityTimeout =
        mgr.getIntProperty("oracle.sysman.emRep.dbConn.sysInactiveTimeout", m_sysInactivityTimeout, inactivityMin, null);
      m_sysWakeUpInterval =
        mgr.getIntProperty("oracle.sysman.emRep.dbConn.sysWakeupInterval", m_sysWakeUpInterval, wakeupMin, null);

      m_defaultInactivityTimeout =
        mgr.getIntProperty("oracle.sysman.emRep.dbConn.defaultInactiveTimeout", m_defaultInactivityTimeout, inactivityMin,
                           null);
      m_defaultWakeUpInterval =
        mgr.getIntProperty("oracle.sysman.emRep.dbConn.defaultWakeupInterval", m_defaultWakeUpInterval, wakeupMin, null);

      m_receiverInactivityTimeout =
        mgr.getIntProperty("oracle.sysman.emRep.dbConn.boundedInactiveTimeout", m_receiverInactivityTimeout, inactivityMin,
                           null);
      m_receiverWakeUpInterval =
        mgr.getIntProperty("oracle.sysman.emRep.dbConn.boundedWakeupInterval", m_receiverWakeUpInterval, wakeupMin, null);

      // The receiver timeout and wakeup are read twice; the receiverInactiveTimeout and
      // receiverWakeupInterval keys override the boundedInactiveTimeout and boundedWakeupInterval
      // values read just above.
      m_receiverInactivityTimeout =
        mgr.getIntProperty("oracle.sysman.emRep.dbConn.receiverInactiveTimeout", m_receiverInactivityTimeout, inactivityMin,
                           null);
      m_receiverWakeUpInterval =
        mgr.getIntProperty("oracle.sysman.emRep.dbConn.receiverWakeupInterval", m_receiverWakeUpInterval, wakeupMin, null);

      m_notifyInactivityTimeout =
      mgr.getIntProperty("oracle.sysman.emRep.dbConn.notifyWorkerInactiveTimeout", m_notifyInactivityTimeout, inactivityMin,
                         null);
      m_notifyWakeUpInterval =
      mgr.getIntProperty("oracle.sysman.emRep.dbConn.notifyWorkerWakeupInterval", m_notifyWakeUpInterval, wakeupMin, null);

      m_eventSysInactivityTimeout =
              mgr.getIntProperty("oracle.sysman.emRep.dbConn.eventWorkerInactiveTimeout", m_eventSysInactivityTimeout, inactivityMin,
                                 null);
      m_eventSysWakeUpInterval =
              mgr.getIntProperty("oracle.sysman.emRep.dbConn.eventWorkerWakeupInterval", m_eventSysWakeUpInterval, wakeupMin, null);

      m_numSystemConns =
        mgr.getIntProperty("oracle.sysman.emRep.dbConn.sysMaxConnection", m_numSystemConns, new Integer(0), null);
      m_minSystemConns =
        mgr.getIntProperty("oracle.sysman.emRep.dbConn.sysMinConnection", m_minSystemConns, new Integer(0), null);

      m_minUIConns =
        mgr.getIntProperty("oracle.sysman.emRep.dbConn.numConnForUILoad", m_minUIConns, new Integer(0), null);
      // Negative statement cache sizes are clamped to 0.
      m_stmtCacheSize = Math.max(0, mgr.getIntProperty("oracle.sysman.emRep.dbConn.statementCacheSize", DEFAULT_STATEMENT_CACHE_SIZE));
      ConnectionWrapper.SQL_HISTORY_BUFFER_SIZE =
        mgr.getIntProperty(SQL_HISTORY_SIZE_KEY, 50);

      m_sqlHashMapSize = mgr.getIntProperty(SQL_HISTORY_HASHMAP_SIZE_KEY, 0);
      ConnectionWrapper.SQL_HISTORY_HASHMAP_SIZE = m_sqlHashMapSize;

      ConnectionWrapper.sqlDbmsTraceEnabled = mgr.getBooleanProperty(SQL_DBMS_TRACE_ENABLED_KEY, Boolean.FALSE);

      // em gc properties
      m_emgcProps = getGCProps();
      m_connectionProps = new Properties();
      m_secureOMRConfig =
          Optional.ofNullable(SecureOMRConfig.load(() -> Paths.get(ConfigManager.getEmgcPropertiesFile()),
                  () -> new SSOWalletCredentialStore(Paths.get(ConfigManager.getSysmanDirForInstance(), "..",
                                                              "..", "omrWallets")
                      .normalize())));
      /*
       * In JUnit mode the secure OMR configuration, if present, provides the JDBC properties;
       * otherwise the encryption properties are used. When a secure OMR configuration is present
       * outside JUnit mode no encryption properties are added.
       */
      if (mgr.isJUnitMode()) {
        // In JUnit mode the secure OMR config, when present, supplies the JDBC properties in place
        // of the encryption properties.
        m_encryptionProps = (Properties)m_secureOMRConfig.map(SecureOMRConfig::toJdbcProperties).orElse(getEncryptionProperties());
      } else if (m_secureOMRConfig.isPresent()) {
        // Outside JUnit mode a secure OMR config suppresses the encryption properties entirely,
        // leaving an empty set.
        m_encryptionProps = new Properties();
      } else {
        m_encryptionProps = getEncryptionProperties();
      }

      // m_connectionProps is shared by every pool created below, so the encryption settings must
      // be in place before any cache is built.
      m_connectionProps.putAll(m_encryptionProps);

      // for RAC env in case of load balancing(SRVCTL)
      m_enableFCF = mgr.getBooleanProperty(FAST_CONNECTION_FAILOVER_KEY, Boolean.FALSE);
      m_onsConfig = mgr.getProperty(ONS_CONFIGURATION_KEY);

      // JDBC connection timeout in milliseconds
      int timeOutMillis = mgr.getIntProperty(JDBC_CONNECTION_TIMEOUT, JDBC_CONNECTION_TIMEOUT_DEFAULT);
      // The timeout is stored as a string because Properties values passed to the JDBC driver are
      // read as strings; 30000 means 30 seconds.
      m_connectionProps.put(JDBC_CONNECTION_TIMEOUT, ""+timeOutMillis);
      
      if (s_log.isInfoEnabled())
      {
        s_log.info("Properties being used:");
        s_log.info("Repository Connect Descriptor = " + m_connectDescriptor);
        s_log.info("Connections for File Receiver = " + m_receiverNumConns);
        s_log.info("Connections for Notifications = " + m_numNotificationConns);
        s_log.info("Connections for Event workers = " + m_numEventSysConns);
        s_log.info("Connections for CCC = " + m_numCccConns);
        s_log.info("Statement Cache Size = " + m_stmtCacheSize);
        s_log.info("Encryption enabled = " + m_encryptionEnabled.booleanValue());
        s_log.info("Fast Connection Failover enabled = " + m_enableFCF);
        s_log.info("ONS Configuration string = " + m_onsConfig);
		s_log.info("Connection properties being used:");
        Enumeration cpEnum = m_connectionProps.propertyNames();
        while(cpEnum.hasMoreElements())
        {
          String propName = (String)cpEnum.nextElement();
          //Avoid printing secrets
          if("password".equalsIgnoreCase(propName) ||
             "user".equalsIgnoreCase(propName) ||
             "internal_logon".equalsIgnoreCase(propName) ||
             "javax.net.ssl.trustStorePassword".equalsIgnoreCase(propName) ||
             "javax.net.ssl.keyStorePassword".equalsIgnoreCase(propName)
              )
          {
            s_log.info("  prop Name = " +  propName + "  value = ****");    
          }
          else
          {
        	  s_log.info("  prop Name = " +  propName + "  value = " + m_connectionProps.getProperty(propName));
          }
        }
      }
      // scan for any sql session parameters to set for every connection
      Enumeration propNames = mgr.getPropertyNames();
      while (propNames.hasMoreElements())
      {
        String prop = (String)propNames.nextElement();
        // Each property with this prefix becomes a session parameter on every connection; for
        // example "oracle.sysman.eml.mntr.emdRepParam.optimizer_mode" yields the parameter
        // "optimizer_mode".
        if (prop.startsWith(_sSESSION_PARAM_PROPERTY))
        {
          String sessionParam = prop.substring(_sSESSION_PARAM_PROPERTY.length(),prop.length());
          String value = mgr.getProperty(prop);
          ConnectionWrapper.addSessionParameter(sessionParam, value);
          s_log.info("Setting session parameter name -" + sessionParam + "- value -" + value + "-");
        }
      }
  }
  
  /*Returns jdbc properties to set encryption on connections
   * based on em encryption flag
   */
  private Properties getEncryptionProperties()
  {
    Properties properties = new Properties();
    // Encryption defaults to on when neither enable flag is present in the emgc properties; once
    // either key is present, encryption is on only if at least one of them is true.
    if( getBooleanProperty(m_emgcProps, "oracle.sysman.emRep.dbConn.enableEncryption", null) == null 
    && getBooleanProperty(m_emgcProps, "oracle.sysman.core.conn.enableEncryption", null) == null   )
    {//InGeneral case
      m_encryptionEnabled = Boolean.TRUE;
    }
    else
    {//case where client properties are present in gc properties file
      m_encryptionEnabled = getBooleanProperty(m_emgcProps, "oracle.sysman.emRep.dbConn.enableEncryption", Boolean.FALSE) ||
     getBooleanProperty(m_emgcProps, "oracle.sysman.core.conn.enableEncryption", Boolean.FALSE) ;
    }
    
    if(m_encryptionEnabled)
    {
      //We can provide these values from properties itself
      properties.put("oracle.net.encryption_client", getProperty(m_emgcProps, "oracle.net.encryption_client",   DEFAULT_ENCRYPTION_CLIENT));
      properties.put("oracle.net.encryption_types_client", getProperty(m_emgcProps, "oracle.net.encryption_types_client",   DEFAULT_ENCRYPTION_TYPES_CLIENT));
      properties.put("oracle.net.crypto_checksum_client", getProperty(m_emgcProps, "oracle.net.crypto_checksum_client", DEFAULT_CRYPTO_CHECKSUM_CLIENT));
      properties.put("oracle.net.crypto_checksum_types_client", getProperty(m_emgcProps, "oracle.net.crypto_checksum_types_client",    DEFAULT_CRYPTO_CHECKSUM_TYPES_CLIENT));
    }
    else
    {
      // With encryption off, the client explicitly rejects network encryption rather than leaving
      // it negotiable.
      properties.put("oracle.net.encryption_client","REJECTED");
    }
    return properties;
  }
  protected void initializeOraclePKIProvider()
  {
    // The PKI provider is inserted directly after SunJSSE, which gives it a higher priority than
    // every provider that comes after SunJSSE; if SunJSSE is absent it is appended last.
    int iSunProviderPosition = this.getSunProviderPosition();
    if (iSunProviderPosition != -1)
    {
      Security.insertProviderAt(new OraclePKIProvider(), iSunProviderPosition + 1);
    }
    else
    {
      Security.addProvider(new OraclePKIProvider());
    }
  }
  protected int getSunProviderPosition()
  {
    int iSunProviderPosition = -1;
    Provider[] providers = Security.getProviders();
    for (int i=0; i < providers.length; i++)
    {
      Provider provider = providers[i];
      if (provider.getName().equals("SunJSSE"))
      {
        // i+1 is SunJSSE's own 1-based position: SunJSSE at array index 2 is provider position
        // 3, so the caller inserts at 4 to place the new provider right behind it.
        iSunProviderPosition = i+1;
        break;
      }
    }
    return iSunProviderPosition;
  }
  /**
   * Closes the connection pool
   */
  @Override
  public void destroy()
  {
    // The flag is set first so concurrent cache getters throw CacheInvalidStateException instead
    // of recreating pools being closed.
    m_shutdownStarted = true;
    if (m_connCache != null)
    {
      // Each cache's SQL statistics are flushed before it closes; close errors are ignored so the
      // remaining caches still close.
      StatementInfo.flushSqlHashMap(m_connCache.getSqlHistoryHashMap(0));
      try { m_connCache.close(); }
      catch (SQLException ex) { }
      m_connCache = null;
    }
    if (m_boundedConnCache != null)
    {
      StatementInfo.flushSqlHashMap(m_boundedConnCache.getSqlHistoryHashMap(0));
      try { m_boundedConnCache.close(); }
      catch (SQLException ex) { }
      m_boundedConnCache = null;
    }
    if (m_receiverConnCache != null)
    {
      StatementInfo.flushSqlHashMap(m_receiverConnCache.getSqlHistoryHashMap(0));
      try { m_receiverConnCache.close(); }
      catch (SQLException ex) { }
      m_receiverConnCache = null;
    }
    if (m_sysConnCache != null)
    {
      StatementInfo.flushSqlHashMap(m_sysConnCache.getSqlHistoryHashMap(0));
      try { m_sysConnCache.close(); }
      catch (SQLException ex) { }
      m_sysConnCache = null;
    }
    if (m_connCacheModeWait != null)
    {
      StatementInfo.flushSqlHashMap(m_connCacheModeWait.getSqlHistoryHashMap(0));
      try { m_connCacheModeWait.close(); }
      catch (SQLException ex) { }
      m_connCacheModeWait = null;
    }

    if (m_FGAViewConnCache != null)
    {
      StatementInfo.flushSqlHashMap(m_FGAViewConnCache.getSqlHistoryHashMap(0));
      try { m_FGAViewConnCache.close(); }
      catch (SQLException ex) { }
      m_FGAViewConnCache = null;
    }
    FGAConnectionCache others[] = { m_connCacheModeWaitc, m_connCacheModeWaitn, m_connCacheModeWaite,
                                    m_connCacheModeWaitccc, m_connCacheModeWaitForPing, m_connCacheModeLoader,
                                    m_connCacheModeWaitForEvent, m_connCacheModeWaitForNotif,
                                    m_connCacheTargetStatus, m_connCacheModeWaitForAdminMsg,
                                    m_connCacheModeWaitForDataLoader };
    for (int i = 0; i < others.length; i++)
    {
      if (others[i] != null)
      {
        StatementInfo.flushSqlHashMap(others[i].getSqlHistoryHashMap(0));
        try { others[i].close(); }
        catch (SQLException ex) { }
      }
    }
    m_cacheRegistry.closeAll(true);
  }

  /**
   * Prints information about the connection cache.
   */
  public StringBuffer showConnectionUsage()
  {
    s_log.error("showConnectionUsage");
    StringBuffer sb = new StringBuffer(1024);

    if (m_connCache != null)
      m_connCache.reportConnectionUsage(sb);

    if (m_boundedConnCache != null)
      m_boundedConnCache.reportConnectionUsage(sb);

    if (m_receiverConnCache != null)
      m_receiverConnCache.reportConnectionUsage(sb);

    if (m_sysConnCache != null)
      m_sysConnCache.reportConnectionUsage(sb);

    if (m_connCacheModeWait != null)
      m_connCacheModeWait.reportConnectionUsage(sb);

    if (m_FGAViewConnCache != null)
      m_FGAViewConnCache.reportConnectionUsage(sb);

    return sb;
  }

  public void initialize(String username, String password, String host, int port, String sid, int noOfConns, String componentName)
    throws Exception
  {
    initialize(username, password, host, port, sid, noOfConns, componentName, null);
  }

  public void initialize(String username, String password, String host, int port, String sid, int noOfConns, String componentName, String omsName)
    throws Exception
  {
    m_username = username;
    m_password = password;
    m_minUIConns = noOfConns;
    m_connectDescriptor = host + ":" + Integer.toString(port) + ":" + sid;

    //If its PBS mode and PBS connection descriptor exist then use it 
    String pbsConnDesc = getPBSConnectDescriptor();
    if (pbsConnDesc != null && pbsConnDesc.length() > 0)
      m_connectDescriptor = pbsConnDesc;
    m_componentName = componentName;
    m_omsName = omsName;
  }
  
  /*
   * Private methods to get connections cache
   */


  /**
   * Private method to get the view connection cache.
   * <p>
   * @return FGAConnectionCache -  object that contains the connection cache.
   * @exception SQLException thrown if the cache could not be created.
   */
  private FGAConnectionCache _getFGAViewConnectionCache() throws SQLException
  {
    synchronized (m_FGAViewConnCacheObject)
    {

      if (m_shutdownStarted)
        throw new CacheInvalidStateException("OMS is shutting down");

      String poolName = getPoolName("FGAViewPool");

      // The view user and password are fetched from the repository once, when the view pool is
      // first built; later calls reuse them.
      if (m_FGAViewConnCache == null)
      {
        Connection conn = null;
        CallableStatement stmt = null;
        try
        {
          String sqlString = "begin mgmt_view_priv.get_view_user_creds(?, ?); end;";
          conn = getPrivateConnection();
          stmt = conn.prepareCall(sqlString);
          stmt.registerOutParameter(1, Types.VARCHAR);
          stmt.registerOutParameter(2, Types.VARCHAR);
          stmt.execute();
          m_viewUser = stmt.getString(1);
          m_viewPwd = stmt.getString(2);
        }
        finally
        {
          JDBCUtil.close(conn, stmt);
        }
        Properties cacheProps = new Properties();
        cacheProps.setProperty(ConnectionCacheConfig.CacheProperty.ConnectionWaitTimeout.name(),
                               Integer.toString(MAX_VIEW_CONNECTION_WAIT_SECONDS));
        cacheProps.setProperty(ConnectionCacheConfig.CacheProperty.InactivityTimeout.name(), 
                               Integer.toString(m_viewInactivityTimeout));
        cacheProps.setProperty(ConnectionCacheConfig.CacheProperty.PropertyCheckInterval.name(),
                               Integer.toString(m_viewWakeUpInterval));
        if(m_onsConfig != null)
        {
          cacheProps.setProperty(ONS_CONFIGURATION_KEY, m_onsConfig);
        }
        m_FGAViewConnCache =
          new FGAConnectionCache(_getRepositoryService(), m_viewUser, m_viewPwd, m_connectionProps,
                                 cacheProps, new DefaultConnectionListener(poolName, m_omsName), poolName, m_enableFCF);
      }

      //Update registry
      if (m_cacheRegistry.get(poolName) == null)
      {
        Object lock = m_cacheRegistry.getLock(poolName);
        synchronized(lock)
        {
          if (m_cacheRegistry.get(poolName) == null)
          {
        	  m_cacheRegistry.put(poolName, m_FGAViewConnCache);
          }
        }
      }
    }
    return m_FGAViewConnCache;
  }

  /**
   * Private method to set up a bounded connection cache.
   * <p>
   * @exception SQLException thrown if the cache could not be created.
   */
  private FGAConnectionCache _getBoundedConnectionCache() throws SQLException
  {
    synchronized (m_boundedConnCacheObject)
    {
      if (m_shutdownStarted)
        throw new CacheInvalidStateException("OMS is shutting down");

      if (m_boundedConnCache == null)
      {
        Properties cacheProps = new Properties();
        cacheProps.setProperty(ConnectionCacheConfig.CacheProperty.MaxLimit.name(), Integer.toString(5));
        cacheProps.setProperty(ConnectionCacheConfig.CacheProperty.InitialLimit.name(), Integer.toString(0));
        // A wait timeout of 0 makes requests on this pool not block for a free connection, within
        // a maximum of 5.
        cacheProps.setProperty(ConnectionCacheConfig.CacheProperty.ConnectionWaitTimeout.name(), String.valueOf(0));
        cacheProps.setProperty(ConnectionCacheConfig.CacheProperty.InactivityTimeout.name(), 
                               Integer.toString(m_receiverInactivityTimeout));
        cacheProps.setProperty(ConnectionCacheConfig.CacheProperty.PropertyCheckInterval.name(),
                               Integer.toString(m_receiverWakeUpInterval));

        if(m_onsConfig != null)
        {
          cacheProps.setProperty(ONS_CONFIGURATION_KEY, m_onsConfig);
        }

        String poolName = getPoolName("DeprecatedJobReceiverPool");
        m_boundedConnCache =
            new FGAConnectionCache(_getRepositoryService(), m_username, m_password, m_connectionProps, cacheProps,
                                new DefaultConnectionListener(poolName, m_omsName), poolName, m_enableFCF);

        m_boundedConnCache.setStmtCache(m_stmtCacheSize);
      }
    }

    return m_boundedConnCache;
  }

  /**
   * Private method to set up a cache to get by receiver threads
   * <p>
   * @exception SQLException thrown if the cache could not be created.
   */
  private FGAConnectionCache _getReceiverConnectionCache() throws SQLException
  {
    synchronized (m_receiverConnCacheObject)
    {
      if (m_shutdownStarted)
        throw new CacheInvalidStateException("OMS is shutting down");

      if (m_receiverConnCache == null)
      {
        Properties cacheProps = new Properties();
        cacheProps.setProperty(ConnectionCacheConfig.CacheProperty.MaxLimit.name(), Integer.toString(m_receiverNumConns));
        cacheProps.setProperty(ConnectionCacheConfig.CacheProperty.ConnectionWaitTimeout.name(), "0");
        cacheProps.setProperty(ConnectionCacheConfig.CacheProperty.InactivityTimeout.name(), 
                               Integer.toString(m_receiverInactivityTimeout));
        cacheProps.setProperty(ConnectionCacheConfig.CacheProperty.PropertyCheckInterval.name(),
                               Integer.toString(m_receiverWakeUpInterval));

        if(m_onsConfig != null)
        {
          cacheProps.setProperty(ONS_CONFIGURATION_KEY, m_onsConfig);
        }

        String poolName = getPoolName("ReceiverPool");
        m_receiverConnCache =
            new FGAConnectionCache(_getRepositoryService(), m_username, m_password, m_connectionProps, cacheProps,
                                new DefaultConnectionListener(poolName, m_omsName), poolName, m_enableFCF);

        m_receiverConnCache.setStmtCache(m_stmtCacheSize);
      }
    }

    return m_receiverConnCache;
  }

  private FGAConnectionCache _getSystemConnectionCache() throws SQLException
  {
    synchronized (m_sysConnCacheObject)
    {
      if (m_shutdownStarted)
        throw new CacheInvalidStateException("OMS is shutting down");

      if (m_sysConnCache == null)
      {
        Properties cacheProps = new Properties();
        // In DB console mode the system pool is capped at m_numSystemConns and waits; otherwise
        // only a minimum size is set.
        if (EMServletUtil.isEmbeddedDBConsoleMode())
        {
          // In dbconsole mode the system pool is bounded and waits for a free connection.
          cacheProps.setProperty(ConnectionCacheConfig.CacheProperty.MaxLimit.name(), Integer.toString(m_numSystemConns));
          cacheProps.setProperty(ConnectionCacheConfig.CacheProperty.ConnectionWaitTimeout.name(), 
                                 Integer.toString(MAX_CONNECTION_WAIT_SECONDS));
        }
        else
        {
          cacheProps.setProperty(ConnectionCacheConfig.CacheProperty.MinLimit.name(),
                                 Integer.toString(m_minSystemConns));
        }

        if(m_onsConfig != null)
        {
          cacheProps.setProperty(ONS_CONFIGURATION_KEY, m_onsConfig);
        }

        String poolName = getPoolName("SystemPool");
        m_sysConnCache =
            new FGAConnectionCache(_getRepositoryService(), m_username, m_password, m_connectionProps, cacheProps,
                                new DefaultConnectionListener(poolName, m_omsName), poolName, m_enableFCF);

        m_sysConnCache.setStmtCache(m_stmtCacheSize);
      }
    }

    return m_sysConnCache;
  }

  private FGAConnectionCache _getConnectionCacheModeWait() throws SQLException
  {
    synchronized (m_connCacheModeWaitObject)
    {
      if (m_shutdownStarted)
        throw new CacheInvalidStateException("OMS is shutting down");

      if (m_connCacheModeWait == null)
      {
        Properties cacheProps = new Properties();
        cacheProps.setProperty(ConnectionCacheConfig.CacheProperty.MaxLimit.name(), Integer.toString(5));
        cacheProps.setProperty(ConnectionCacheConfig.CacheProperty.InitialLimit.name(), Integer.toString(0));
        cacheProps.setProperty(ConnectionCacheConfig.CacheProperty.ConnectionWaitTimeout.name(),
                               Integer.toString(MAX_CONNECTION_WAIT_SECONDS));
        cacheProps.setProperty(ConnectionCacheConfig.CacheProperty.InactivityTimeout.name(), Integer.toString(60));
        cacheProps.setProperty(ConnectionCacheConfig.CacheProperty.PropertyCheckInterval.name(), Integer.toString(60));

        if(m_onsConfig != null)
        {
          cacheProps.setProperty(ONS_CONFIGURATION_KEY, m_onsConfig);
        }

        String poolName = getPoolName("DeprecatedJobWorkerPool");
        m_connCacheModeWait =
            new FGAConnectionCache(_getRepositoryService(), m_username, m_password, m_connectionProps, cacheProps,
                                new DefaultConnectionListener(poolName, m_omsName), poolName, m_enableFCF);

        m_connCacheModeWait.setStmtCache(m_stmtCacheSize);
      }
    }

    return m_connCacheModeWait;
  }

  private FGAConnectionCache _getConnectionCacheModeWaitn() throws SQLException
  {
    synchronized (m_connCacheModeWaitnObject)
    {
      if (m_shutdownStarted)
        throw new CacheInvalidStateException("OMS is shutting down");

      if (m_connCacheModeWaitn == null)
      {
        Properties cacheProps = new Properties();
        cacheProps.setProperty(ConnectionCacheConfig.CacheProperty.MaxLimit.name(),Integer.toString(m_numNotificationConns));
        cacheProps.setProperty(ConnectionCacheConfig.CacheProperty.ConnectionWaitTimeout.name(),
                               Integer.toString(MAX_CONNECTION_WAIT_SECONDS));
        cacheProps.setProperty(ConnectionCacheConfig.CacheProperty.InactivityTimeout.name(), Integer.toString(m_notifyInactivityTimeout
                                                                 ));
        cacheProps.setProperty(ConnectionCacheConfig.CacheProperty.PropertyCheckInterval.name(), Integer.toString(m_notifyWakeUpInterval));

        if(m_onsConfig != null)
        {
          cacheProps.setProperty(ONS_CONFIGURATION_KEY, m_onsConfig);
        }

        String poolName = getPoolName("NotifyWorkerPool");

        m_connCacheModeWaitn =
            new FGAConnectionCache(_getRepositoryService(), m_username, m_password, m_connectionProps, cacheProps,
                                new DefaultConnectionListener(poolName, m_omsName), poolName, m_enableFCF);

        m_connCacheModeWaitn.setStmtCache(m_stmtCacheSize);
      }
    }

    return m_connCacheModeWaitn;
  }


  private FGAConnectionCache _getConnectionCacheModeWaite() throws SQLException
     {
        synchronized (m_connCacheModeWaiteObject)
        {
          if (m_shutdownStarted)
            throw new CacheInvalidStateException("OMS is shutting down");


          if (m_connCacheModeWaite == null)
          {
            Properties cacheProps = new Properties();
            cacheProps.setProperty(ConnectionCacheConfig.CacheProperty.MaxLimit.name(),Integer.toString(m_numEventSysConns));
            cacheProps.setProperty(ConnectionCacheConfig.CacheProperty.ConnectionWaitTimeout.name(),
                                   Integer.toString(MAX_CONNECTION_WAIT_SECONDS));
            cacheProps.setProperty(ConnectionCacheConfig.CacheProperty.InactivityTimeout.name(), 
                                   Integer.toString(m_eventSysInactivityTimeout));
            cacheProps.setProperty(ConnectionCacheConfig.CacheProperty.PropertyCheckInterval.name(), 
                                   Integer.toString(m_eventSysWakeUpInterval));
            if(m_onsConfig != null)
            {
            	cacheProps.setProperty(ONS_CONFIGURATION_KEY, m_onsConfig);
            }
            
            String poolName = getPoolName("EventWorkerPool");

            m_connCacheModeWaite =  new FGAConnectionCache(_getRepositoryService(), m_username, m_password, m_connectionProps, cacheProps,
                                                           new DefaultConnectionListener(poolName, m_omsName), poolName, m_enableFCF);

            m_connCacheModeWaite.setStmtCache(m_stmtCacheSize);
          }
        }
        return m_connCacheModeWaite;
     }


  private FGAConnectionCache _getConnectionCacheModeWaitccc() throws SQLException
  {
    synchronized (m_connCacheModeWaitcccObject)
    {
      if (m_shutdownStarted)
        throw new CacheInvalidStateException("OMS is shutting down");

      if (m_connCacheModeWaitccc == null)
      {
        Properties cacheProps = new Properties();
        cacheProps.setProperty(ConnectionCacheConfig.CacheProperty.MaxLimit.name(), Integer.toString(m_numCccConns));
        cacheProps.setProperty(ConnectionCacheConfig.CacheProperty.ConnectionWaitTimeout.name(), Integer.toString(MAX_CONNECTION_WAIT_SECONDS));
        cacheProps.setProperty(ConnectionCacheConfig.CacheProperty.InactivityTimeout.name(), Integer.toString(m_cccInactivityTimeout));
        cacheProps.setProperty(ConnectionCacheConfig.CacheProperty.PropertyCheckInterval.name(), Integer.toString(m_cccWakeUpInterval));
        if(m_onsConfig != null)
        {
          	cacheProps.setProperty(ONS_CONFIGURATION_KEY, m_onsConfig);
        }
        
        String poolName = getPoolName("CCCWorkerPool");

        m_connCacheModeWaitccc =
            new FGAConnectionCache(_getRepositoryService(), m_username, m_password, m_connectionProps, cacheProps,
                                new DefaultConnectionListener(poolName, m_omsName), poolName, m_enableFCF);

        m_connCacheModeWaitccc.setStmtCache(m_stmtCacheSize);
      }
    }

    return m_connCacheModeWaitccc;
  }

  /**
   * Ping Connection cache for Heart Beat.
   * @return Returns Heartbeat connection cache
   * @throws SQLException if there is an exception
   */
  private FGAConnectionCache _getConnectionCacheModeWaitForPing() throws SQLException
  {
    synchronized (m_connCacheModeWaitForPingObject)
    {
      if (m_shutdownStarted)
        throw new CacheInvalidStateException("OMS is shutting down");

      String pingConnDescriptor;
      // The ping pool uses the ping connect descriptor if set, else the repository, and it is
      // chosen only when the pool is first built.
      pingConnDescriptor = PingHeartBeatRecorder.getPingConnDesc();
      if (LangUtil.isEmpty(pingConnDescriptor))
        pingConnDescriptor =_getRepositoryService();

      if (m_connCacheModeWaitForPing == null)
      {
        Properties cacheProps = new Properties();
        cacheProps.setProperty(ConnectionCacheConfig.CacheProperty.MaxLimit.name(), Integer.toString(m_numPingConns));
        cacheProps.setProperty(ConnectionCacheConfig.CacheProperty.ConnectionWaitTimeout.name(), Integer.toString(MAX_PING_CONNECTION_WAIT_SECONDS));
        cacheProps.setProperty(ConnectionCacheConfig.CacheProperty.InactivityTimeout.name(), Integer.toString(m_pingInactivityTimeout));
        cacheProps.setProperty(ConnectionCacheConfig.CacheProperty.PropertyCheckInterval.name(), Integer.toString(m_pingWakeUpInterval));

        String poolName = getPoolName("CacheModeWaitPingPool");
        m_connCacheModeWaitForPing =
            new FGAConnectionCache(pingConnDescriptor,
                                   m_username, m_password, m_connectionProps, cacheProps,
                                   new DefaultConnectionListener(poolName, m_omsName), poolName, m_enableFCF);

        m_connCacheModeWaitForPing.setStmtCache(m_stmtCacheSize);
      }
    }

    return m_connCacheModeWaitForPing;
  }
      /**
   * Connection cache for the DataLoader.
   * @return Returns DataLoader connection cache
   * @throws SQLException if there is an exception
   */
  private FGAConnectionCache _getConnectionCacheModeWaitForDataLoader(String connDesc) throws SQLException
  {
    synchronized (m_connCacheModeWaitForDataLoaderObject)
    {
      if (m_shutdownStarted)
        throw new CacheInvalidStateException("OMS is shutting down");

      // The data loader pool size can be overridden by max_recv_thread, and the descriptor passed
      // in is used only on first creation.
      int numDLConn = ConfigManager.getInstance().getIntProperty("oracle.sysman.core.gcloader.max_recv_thread", m_numDataLoaderConns);

      if (m_connCacheModeWaitForDataLoader == null)
      {
        Properties cacheProps = new Properties();
        cacheProps.setProperty(ConnectionCacheConfig.CacheProperty.MaxLimit.name(), Integer.toString(numDLConn));
        cacheProps.setProperty(ConnectionCacheConfig.CacheProperty.ConnectionWaitTimeout.name(), Integer.toString(MAX_DATALOADER_CONNECTION_WAIT_SECONDS));
        cacheProps.setProperty(ConnectionCacheConfig.CacheProperty.InactivityTimeout.name(), Integer.toString(m_DataLoaderInactivityTimeout));
        cacheProps.setProperty(ConnectionCacheConfig.CacheProperty.PropertyCheckInterval.name(), Integer.toString(m_dataloaderWakeUpInterval));

        String poolName = getPoolName("CacheModeWaitDataLoaderPool");
        m_connCacheModeWaitForDataLoader =
            new FGAConnectionCache(connDesc,
                                   m_username, m_password, m_connectionProps, cacheProps,
                                   new DefaultConnectionListener(poolName, m_omsName), poolName, m_enableFCF);

        m_connCacheModeWaitForDataLoader.setStmtCache(m_stmtCacheSize);
      }
    }

    return m_connCacheModeWaitForDataLoader;
  } 
    /**
   * Get Connection cache for AdminMsg Listener.
   * @param ConnectDesc Connection Descriptor to the Admin Msg database.
   * @return Returns AdminMsg connection cache
   * @throws SQLException if there is an exception
   * @throws NullPingConnectionPropertyException if ConnectDesc is null
   */
  private FGAConnectionCache _getConnectionCacheModeWaitForAdminMsg(String ConnectDesc) throws NullPingConnectionPropertyException, 
                                                                                               SQLException
  {
    synchronized (m_connCacheModeWaitForAdminMsgObject)
    {
      if (m_shutdownStarted)
        throw new CacheInvalidStateException("OMS is shutting down");

      if (ConnectDesc == null)
      {
        throw new NullPingConnectionPropertyException("Got null Connect descriptor for AdminMsg");
      }

      if (m_connCacheModeWaitForAdminMsg == null)
      {
        Properties cacheProps = new Properties();
        cacheProps.setProperty(ConnectionCacheConfig.CacheProperty.MaxLimit.name(), Integer.toString(m_numAdminMsgConns));
        cacheProps.setProperty(ConnectionCacheConfig.CacheProperty.ConnectionWaitTimeout.name(), 
                               Integer.toString(MAX_CONNECTION_WAIT_SECONDS));
        cacheProps.setProperty(ConnectionCacheConfig.CacheProperty.InactivityTimeout.name(), 
                               Integer.toString(m_AdminMsgInactivityTimeout));
        cacheProps.setProperty(ConnectionCacheConfig.CacheProperty.PropertyCheckInterval.name(), 
                               Integer.toString(m_AdminMsgWakeUpInterval));

        String poolName = getPoolName("CacheModeWaitAdminMsgPool");
        m_connCacheModeWaitForAdminMsg =
            new FGAConnectionCache(ConnectDesc,
                                 m_username, m_password, m_connectionProps, cacheProps,
                                 new DefaultConnectionListener(poolName, m_omsName), poolName, m_enableFCF);

        m_connCacheModeWaitForAdminMsg.setStmtCache(m_stmtCacheSize);
      }
    }

    return m_connCacheModeWaitForAdminMsg;
  }

  private FGAConnectionCache _getConnectionCacheModeWaitForEvent(String p_eventConnDescriptor) throws SQLException
  {
     synchronized (m_connCacheModeWaitForEventObject)
     {
       if (m_shutdownStarted)
         throw new CacheInvalidStateException("OMS is shutting down");

       if (m_connCacheModeWaitForEvent == null)
       {
         Properties cacheProps = new Properties();
         cacheProps.setProperty(ConnectionCacheConfig.CacheProperty.MaxLimit.name(), Integer.toString(m_numEventSysConns));
         cacheProps.setProperty(ConnectionCacheConfig.CacheProperty.ConnectionWaitTimeout.name(),
                                Integer.toString(MAX_CONNECTION_WAIT_SECONDS));
         cacheProps.setProperty(ConnectionCacheConfig.CacheProperty.InactivityTimeout.name(), 
                                Integer.toString(m_eventSysInactivityTimeout));
         cacheProps.setProperty(ConnectionCacheConfig.CacheProperty.PropertyCheckInterval.name(), 
                                Integer.toString(m_eventSysWakeUpInterval));

         String poolName = getPoolName("CacheModeWaitEventPool");

         m_connCacheModeWaitForEvent =  new FGAConnectionCache(p_eventConnDescriptor,
                                                               m_username, m_password, m_connectionProps, cacheProps,
                                                               new DefaultConnectionListener(poolName, m_omsName), poolName,
                                                               m_enableFCF);

         m_connCacheModeWaitForEvent.setStmtCache(m_stmtCacheSize);
       }
     }

     return m_connCacheModeWaitForEvent;
  }


  private FGAConnectionCache _getConnectionCacheModeWaitForNotif(String p_notifConnDescriptor) throws SQLException
   {
      synchronized (m_connCacheModeWaitForNotifObject)
      {
        if (m_shutdownStarted)
          throw new CacheInvalidStateException("OMS is shutting down");

        if (m_connCacheModeWaitForNotif == null)
        {
          Properties cacheProps = new Properties();
          cacheProps.setProperty(ConnectionCacheConfig.CacheProperty.MaxLimit.name(), Integer.toString(m_numNotificationConns));
          cacheProps.setProperty(ConnectionCacheConfig.CacheProperty.ConnectionWaitTimeout.name(),
                                 Integer.toString(MAX_CONNECTION_WAIT_SECONDS));
          cacheProps.setProperty(ConnectionCacheConfig.CacheProperty.InactivityTimeout.name(), 
                                 Integer.toString(m_notifyInactivityTimeout));
          cacheProps.setProperty(ConnectionCacheConfig.CacheProperty.PropertyCheckInterval.name(),
                                 Integer.toString(m_notifyWakeUpInterval));

          String poolName = getPoolName("CacheModeWaitNotifPool");

          m_connCacheModeWaitForNotif =  new FGAConnectionCache(p_notifConnDescriptor,
                                                                m_username, m_password, m_connectionProps, cacheProps,
                                                                new DefaultConnectionListener(poolName, m_omsName), poolName,
                                                                m_enableFCF);

          m_connCacheModeWaitForNotif.setStmtCache(m_stmtCacheSize);
        }
      }

      return m_connCacheModeWaitForNotif;
   }

  private FGAConnectionCache _getConnectionCacheModeWaitc() throws SQLException
   {
      synchronized (m_connCacheModeWaitcObject)
      {
        if (m_shutdownStarted)
          throw new CacheInvalidStateException("OMS is shutting down");

        if (m_connCacheModeWaitc == null)
        {
          Properties cacheProps = new Properties();
          cacheProps.setProperty(ConnectionCacheConfig.CacheProperty.MaxLimit.name(),Integer.toString(m_numConnectorConns));
          cacheProps.setProperty(ConnectionCacheConfig.CacheProperty.ConnectionWaitTimeout.name(),
                                 Integer.toString(MAX_CONNECTION_WAIT_SECONDS));
          cacheProps.setProperty(ConnectionCacheConfig.CacheProperty.InactivityTimeout.name(), Integer.toString(m_cntrInactivityTimeout));
          cacheProps.setProperty(ConnectionCacheConfig.CacheProperty.PropertyCheckInterval.name(), Integer.toString(m_cntrWakeUpInterval));
          if(m_onsConfig != null)
          {
           cacheProps.setProperty(ONS_CONFIGURATION_KEY, m_onsConfig);
          }

          String poolName = getPoolName("ConnectorWorkerPool");

          m_connCacheModeWaitc = new FGAConnectionCache(_getRepositoryService(),
                                 m_username, m_password, m_connectionProps, cacheProps,
                                 new DefaultConnectionListener(poolName, m_omsName), poolName, m_enableFCF);
          m_connCacheModeWaitc.setStmtCache(m_stmtCacheSize);
        }
      }
      return m_connCacheModeWaitc;
   }

  private FGAConnectionCache _getConnectionCacheTargetStatus() throws SQLException
   {
      synchronized (m_connCacheTargetStatusObject)
      {
        if (m_shutdownStarted)
          throw new CacheInvalidStateException("OMS is shutting down");

        if (m_connCacheTargetStatus == null)
        {
          Properties cacheProps = new Properties();
          cacheProps.setProperty(ConnectionCacheConfig.CacheProperty.MaxLimit.name(),
                                 Integer.toString(m_numTargetStatConns));
          cacheProps.setProperty(ConnectionCacheConfig.CacheProperty.ConnectionWaitTimeout.name(),
                                 Integer.toString(MAX_CONNECTION_WAIT_SECONDS));
          cacheProps.setProperty(ConnectionCacheConfig.CacheProperty.InactivityTimeout.name(), 
                                 Integer.toString(m_targetStatInactivityTimeout));
          cacheProps.setProperty(ConnectionCacheConfig.CacheProperty.PropertyCheckInterval.name(),
                                 Integer.toString(m_targetStatWakeUpInterval));

          String poolName = getPoolName("TargetStatusChangePool");

          m_connCacheTargetStatus = new FGAConnectionCache(_getRepositoryService(),
                                                           m_username, m_password, m_connectionProps, cacheProps,
                                                           new DefaultConnectionListener(poolName, m_omsName), poolName, m_enableFCF);

          m_connCacheTargetStatus.setStmtCache(m_stmtCacheSize);
        }
      }

      return m_connCacheTargetStatus;
   }

  private FGAConnectionCache _getConnectionCache() throws SQLException
  {
    synchronized (m_connCacheObject)
    {
      if (m_shutdownStarted)
        throw new CacheInvalidStateException("OMS is shutting down");

      // The default pool is refused until repository credentials are initialized, which keeps it
      // from being built with null credentials.
      if (!m_rcInitialized)
        throw new CacheInvalidStateException("Cache is not initialized");

      if (m_connCache == null)
      {
        Properties cacheProps = new Properties();
        cacheProps.setProperty(ConnectionCacheConfig.CacheProperty.MinLimit.name(), Integer.toString(m_minUIConns));
        cacheProps.setProperty(ConnectionCacheConfig.CacheProperty.InactivityTimeout.name(), 
                               Integer.toString(m_defaultInactivityTimeout));
        cacheProps.setProperty(ConnectionCacheConfig.CacheProperty.PropertyCheckInterval.name(),
                               Integer.toString(m_defaultWakeUpInterval));

        if(m_onsConfig != null)
        {
          cacheProps.setProperty(ONS_CONFIGURATION_KEY, m_onsConfig);
        }
        String poolName = getPoolName("DefaultPool");

        m_connCache =
            new FGAConnectionCache(_getRepositoryService(), m_username, m_password, m_connectionProps, cacheProps,
                               new UIConnectionListener(poolName, m_omsName), poolName, m_enableFCF);

        m_connCache.setStmtCache(m_stmtCacheSize);
      }
    }

    return m_connCache;
  }

  private ConnectionFactory _getConnectionFactory() throws SQLException
  {
    synchronized (m_connFactoryObject)
    {
      if (m_connFactory == null)
      {
        m_connFactory = new ConnectionFactory(_getDefaultConnectionListener());
      }
    }
    return m_connFactory;
  }
  
  private ConnectionListener _getDefaultConnectionListener() throws SQLException
  {
    if(m_connListener == null)
    {
      m_connListener = new DefaultConnectionListener(m_componentName, m_omsName);
    }
    
    return m_connListener;
  }

  // ------------------------------- Static Methods ----------------------//

  /**
   * Static method for getting the service instance.
   */
  public static ConnectionService getInstance(ServletContext sc)
  {
    ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(sc, ConnectionService.class.getName());
    return connSrv;
  }

  public static ConnectionService getInstance()
  {
    return (ConnectionService) EMServiceUtil.getEMService(ConnectionService.class.getName());
  }

  private String _getRepositoryService()
  {
    return m_connectDescriptor;
  }

  protected String getPoolName(String poolName)
  {
    String serverName = Server.getServerName();
    // shouldn't happen but doing this as safeguard
    if (serverName == null || serverName.equals("console"))
      return poolName;

    return (Server.getServerName() + poolName);
  }
  
  /**
   * Set system property for JDBC thin logon capability.
   */
  @Deprecated
  public void enableO3()
  {
    System.setProperty(THIN_LOGON_PROPERTY_NAME, "o3");
  }
  
  public void enableO4()
  {
    System.setProperty(THIN_LOGON_PROPERTY_NAME, "o4");
  }

  private Boolean getBooleanProperty(Properties props, String name, Boolean defaultValue)
  {
    String val = props.getProperty(name);
    if (val == null)
      return defaultValue;

    try
    {
      // Boolean.valueOf never throws; anything other than "true", ignoring case, gives FALSE.
      return Boolean.valueOf(val.trim());
    }
    catch (Exception e)
    {
      return defaultValue;
    }
  }

  private String getProperty(Properties emgcProps, String name, String defaultValue)
  {
    String val = emgcProps.getProperty(name);
    return (val == null)?defaultValue:val.trim();
  }

  private Properties getGCProps()
  {
    File l_pFile = new File(ConfigManager.getEmgcPropertiesFile());
    Properties l_emgcProps = OMSPropertiesUtil.loadPropertiesFromFile(l_pFile);
    return l_emgcProps;
  }

  public Boolean getEncryptionEnabled()
  {
    return getBooleanProperty(m_emgcProps, "oracle.sysman.emRep.dbConn.enableEncryption", Boolean.TRUE);
  }

  /**
   *
   * @return String - PBS connect descriptor
   */
  private static String getPBSConnectDescriptor()
  {
    ConfigManager cm;
    String pbsConnDesc = null;
    cm = ConfigManager.getInstance();
    // The PBS descriptor is read only when the application type is 1, and otherwise null is
    // returned.
    if (cm != null && AboutApplicationUtil.getApplicationTypeInt() == 1)
    {
      pbsConnDesc = ConfigManager.getInstance().getProperty(PBS_CONNECT_DESCRIPTOR);
    }
    return pbsConnDesc;
  }

  /**
   * Closes all adhoc caches after the repos properties have been refreshed.
   */
  private void _reInitializeFGAConnectionCachesIfNeeded()
  {
    // The flag is set before the caches are closed, so _getConnectionCache stops throwing "Cache
    // is not initialized" once repository properties come from ConfigManager instead of the
    // credential store.
    m_rcInitialized = true;

    // The array holds copies of the field references, so the fields are cleared after the loop
    // and the getters rebuild the pools.
    FGAConnectionCache cache[] = { m_connCache, m_boundedConnCache,
                                   m_receiverConnCache, m_sysConnCache,
                                   m_connCacheModeWait,
                                   m_connCacheModeWaitc,m_connCacheModeWaitn,
                                   m_connCacheModeWaite, m_connCacheModeWaitccc,
                                   m_FGAViewConnCache, m_connCacheModeWaitForPing,
                                   m_connCacheModeWaitForEvent, m_connCacheModeWaitForNotif,
                                   m_connCacheTargetStatus,m_connCacheModeWaitForAdminMsg};
    for(int i = 0; i < cache.length; i++)
    {
      if(cache[i] != null)
      {
        try { cache[i].close(); } catch(Exception e) {}
        cache[i] = null;
      }
    }
    m_connCache = m_boundedConnCache = m_receiverConnCache = m_sysConnCache = m_connCacheModeWait = null;
    m_connCacheModeWaitc = m_connCacheModeWaitn = m_connCacheModeWaite = m_connCacheModeWaitccc = null;
    m_FGAViewConnCache = m_connCacheModeWaitForPing = m_connCacheModeWaitForEvent = null;
    m_connCacheModeWaitForNotif = m_connCacheTargetStatus = m_connCacheModeWaitForAdminMsg = null;
    // closeAll(false) closes the registry caches for reinitialization, while destroy passes true
    // for shutdown.
    m_cacheRegistry.closeAll(false);
  }

  public FGAConnectionCache getFGAConnectionCache(ConnectionCacheConfig cacheConfig) throws SQLException
  {
    FGAConnectionCache connCache = null;
    String cacheName = cacheConfig.getCacheName();
    if (cacheName == null)
    {
      return connCache;
    }
    String poolName = getPoolName(cacheName);
    
    // Cache registry gives a lock associated with a pool, used when creating the pool.
    Object lock = m_cacheRegistry.getLock(poolName);
    // Creation is serialized per pool name, so distinct configs do not block each other, and the
    // shutdown check happens under the lock.
    synchronized (lock)
    {
      if (m_shutdownStarted)
        throw new CacheInvalidStateException("OMS is shutting down");

      connCache = m_cacheRegistry.get(poolName);
      if (connCache == null)
      {

        String service = cacheConfig.getServiceDescriptor();
        // An empty service descriptor falls back to the repository descriptor.
        if (LangUtil.isEmpty(service))
          service = _getRepositoryService();

        Properties cacheProperties = new Properties();
        cacheProperties.putAll(cacheConfig.getCacheProperties());
        // Only missing or empty cache properties get defaults; values set by the caller are kept.
        setPropertyIfNull(cacheProperties, ConnectionCacheConfig.CacheProperty.ConnectionWaitTimeout, MAX_CONNECTION_WAIT_SECONDS);
        setPropertyIfNull(cacheProperties, ConnectionCacheConfig.CacheProperty.InactivityTimeout, DEFAULT_CACHE_INACTIVITY_TIMEOUT);
        setPropertyIfNull(cacheProperties, ConnectionCacheConfig.CacheProperty.PropertyCheckInterval, DEFAULT_CACHE_THREAD_WAKEUP_INTERVAL);

        ConfigManager mgr = ConfigManager.getInstance();
		Properties cacheConnectionProperties = null;
        if(mgr.isJUnitMode()) {
            // Config-defined pools do not get m_connectionProps; outside JUnit mode they start
            // from empty properties plus the config's own.
            cacheConnectionProperties = (Properties)m_secureOMRConfig.map(SecureOMRConfig::toJdbcProperties).orElse(new Properties());
        }else {
            cacheConnectionProperties = new Properties();
        }
        //adding all the connect properties in cacheConnectionProperties
        cacheConnectionProperties.putAll(cacheConfig.getConnectionProperties());
        
        connCache = new FGAConnectionCache(service, m_username, m_password, cacheConnectionProperties,
                                           cacheProperties, cacheConfig.getConnectionListener(poolName, m_omsName), poolName,
                                           m_enableFCF);
        if (s_log.isDebugEnabled())
        {
          s_log.debug("Created " + poolName + " with " + cacheProperties);
        }
        connCache.setStmtCache(m_stmtCacheSize);
        m_cacheRegistry.put(poolName, connCache);
      }
    }
    return connCache;
  }
  
  private void setPropertyIfNull(Properties p, ConnectionCacheConfig.CacheProperty property, Object value)
  {
    // Use name as CacheProperty is just enumerated value
    String propName = property.name();
    // String.valueOf turns a null value into the text "null" rather than throwing.
    if (LangUtil.isEmpty(p.getProperty(propName)))
    {
      // Use String.valueOf in case invoke with null
      p.put(propName, String.valueOf(value));
    }
  }
  
  private FGAConnectionCache _getConnectionCacheModeLoaderJob() throws SQLException
    {
      synchronized (m_connCacheModeLoaderObject)
      {
        if (m_shutdownStarted)
          throw new CacheInvalidStateException("OMS is shutting down");
        String loaderConnDescriptor;
        loaderConnDescriptor = ConfigManager.getInstance().getProperty(LOADERJOB_CONN_DESC);
        int numConn = ConfigManager.getInstance().getIntProperty(LOADERJOB_CONNECTION_COUNT, m_numLoaderConns);
        if (LangUtil.isEmpty(loaderConnDescriptor))
          loaderConnDescriptor = _getRepositoryService();

        if (m_connCacheModeLoader == null)
        {
          Properties cacheProps = new Properties();
          cacheProps.setProperty(ConnectionCacheConfig.CacheProperty.MaxLimit.name(), Integer.toString(numConn));
          cacheProps.setProperty(ConnectionCacheConfig.CacheProperty.ConnectionWaitTimeout.name(), Integer.toString(MAX_LOADER_CONNECTION_WAIT_SECONDS));
          cacheProps.setProperty(ConnectionCacheConfig.CacheProperty.InactivityTimeout.name(), Integer.toString(m_LoaderInactivityTimeout));
          cacheProps.setProperty(ConnectionCacheConfig.CacheProperty.PropertyCheckInterval.name(), Integer.toString(m_loaderWakeUpInterval));

          String poolName = getPoolName("CacheModeLoaderPool");
          m_connCacheModeLoader =
              new FGAConnectionCache(loaderConnDescriptor, m_username, m_password, m_connectionProps, cacheProps,
                                     new DefaultConnectionListener(poolName, m_omsName), poolName, m_enableFCF);

          m_connCacheModeLoader.setStmtCache(m_stmtCacheSize);
        }
      }
      return m_connCacheModeLoader;
    }
  public Connection getPrivateConnectionLoaderJob() throws Exception
  {
    FGAConnectionCache cache = _getConnectionCacheModeLoaderJob();
    Connection conn = cache.getFGAConnection(m_username, false, true, m_emKey, null);
    if (conn != null ) {
      setEditionInConnection(conn);
      HashMap sqlHistoryHashMap = cache.getSqlHistoryHashMap(m_sqlHashMapSize);
      if (sqlHistoryHashMap != null) {
        ((EMConnection)conn).setSqlHistoryHashMap(sqlHistoryHashMap);
      }
    }
    
    if(ExtensibilityReposRolesMgmt.isReposIsolationEnabled())
    {
      ExtensibilityReposRolesMgmt.setPluginRoleInCurrentThread(conn);
    }
    return conn;
  }
  
  /** Repository key */
  private String m_emKey = null;

  /**
   * Cache of connections by user.
   */
  private FGAConnectionCache m_connCache = null;
  private Object m_connCacheObject = new Object();
  private FGAConnectionCache m_boundedConnCache = null;
  private Object m_boundedConnCacheObject = new Object();
  private FGAConnectionCache m_receiverConnCache = null;
  private Object m_receiverConnCacheObject = new Object();
  private FGAConnectionCache m_sysConnCache = null;
  private Object m_sysConnCacheObject = new Object();
  private FGAConnectionCache m_connCacheModeWait = null;
  private Object m_connCacheModeWaitObject = new Object();
  private FGAConnectionCache m_connCacheModeWaitc = null;
  private Object m_connCacheModeWaitcObject = new Object();
  private FGAConnectionCache m_connCacheModeWaitn = null;
  private Object m_connCacheModeWaitnObject = new Object();
  private FGAConnectionCache m_connCacheModeWaite = null;
  private Object m_connCacheModeWaiteObject = new Object();

  private FGAConnectionCache m_connCacheModeWaitccc = null;
  private Object m_connCacheModeWaitcccObject = new Object();

  private FGAConnectionCache m_connCacheModeWaitForPing = null;
  private Object m_connCacheModeWaitForPingObject = new Object();

  private FGAConnectionCache m_connCacheModeLoader = null;
  private Object m_connCacheModeLoaderObject = new Object();

  private FGAConnectionCache m_connCacheModeWaitForEvent = null;
  private Object m_connCacheModeWaitForEventObject = new Object();

  private FGAConnectionCache m_connCacheModeWaitForNotif = null;
  private Object m_connCacheModeWaitForNotifObject = new Object();

  private FGAConnectionCache m_FGAViewConnCache = null;
  private Object m_FGAViewConnCacheObject = new Object();

  //Connection Cache Pool to hold target status change connection.
  private FGAConnectionCache m_connCacheTargetStatus = null;
  private Object m_connCacheTargetStatusObject = new Object();

  //Connection Pool for AdminMsg Listener
  private FGAConnectionCache m_connCacheModeWaitForAdminMsg = null;
  private Object m_connCacheModeWaitForAdminMsgObject = new Object();

  //Connection Pool for DataLoader Thread
  private FGAConnectionCache m_connCacheModeWaitForDataLoader = null;
  private Object m_connCacheModeWaitForDataLoaderObject = new Object();
  
  /* Connection factory - Get db connection from here */
  private ConnectionFactory m_connFactory = null;
  private Object m_connFactoryObject = new Object();
  
  /* Default listener to track usage of connections created by the factory */
  private ConnectionListener m_connListener = null;

  /**
   * Connect parameters for getting a repository connection.
   */
  private String m_username;
  private String m_password;
  private String m_viewUser;
  private String m_viewPwd;
  private String m_connectDescriptor;
  private Boolean m_encryptionEnabled = Boolean.FALSE;
  private Properties m_connectionProps = new Properties() ;
  // Use this for em props stored in gc properties file (non-secure props)
  private Properties m_emgcProps;
  // Use this for em props stored in wallet (secure props)
  private Optional<SecureOMRConfig> m_secureOMRConfig;
  // Use this props for client encryption
  private Properties m_encryptionProps;

  /**
   * Default size parameters for the various caches.
   */
  private int m_receiverNumConns = 25;
  private int m_numNotificationConns =25;
  private int m_numEventSysConns = 25;
  private int m_numCccConns = 25;
  private int m_numConnectorConns = 25;


  private int m_numSystemConns = 5;
  private int m_numPingConns = 10;
  private int m_numAdminMsgConns = 2;
  private int m_numLoaderConns = 10;
  private int m_numTargetStatConns = 5;
  private int m_numDataLoaderConns = 20;

  /**
   * Minimum number of connections in UI cache
   */
  private int m_minUIConns = 0;
  private int m_minSystemConns = 0;

  private static final int DEFAULT_CACHE_THREAD_WAKEUP_INTERVAL = 300;
  private static final int DEFAULT_CACHE_INACTIVITY_TIMEOUT = 290;
  private static final int MIN_CACHE_THREAD_WAKEUP_INTERVAL = 60;
  private static final int MIN_CACHE_INACTIVITY_TIMEOUT = 60;

  private static final int MAX_CONNECTION_WAIT_SECONDS = 2147483;
  // Do not need to allow wiating beyond 300 seconds for loader job thread to get a database connection
  private static final int MAX_LOADER_CONNECTION_WAIT_SECONDS = 300;
  private static final int MAX_DATALOADER_CONNECTION_WAIT_SECONDS = 300;

  private static final int MAX_PING_CONNECTION_WAIT_SECONDS = 300;

  //Timeout and wakeup intervals for the various caches
  private int m_sysWakeUpInterval = DEFAULT_CACHE_THREAD_WAKEUP_INTERVAL;
  private int m_sysInactivityTimeout = DEFAULT_CACHE_INACTIVITY_TIMEOUT;
  private int m_defaultWakeUpInterval = DEFAULT_CACHE_THREAD_WAKEUP_INTERVAL;
  private int m_defaultInactivityTimeout = DEFAULT_CACHE_INACTIVITY_TIMEOUT;
  private int m_receiverWakeUpInterval = DEFAULT_CACHE_THREAD_WAKEUP_INTERVAL;
  private int m_receiverInactivityTimeout = DEFAULT_CACHE_INACTIVITY_TIMEOUT;

  private int m_notifyWakeUpInterval = DEFAULT_CACHE_THREAD_WAKEUP_INTERVAL;
  private int m_notifyInactivityTimeout = DEFAULT_CACHE_INACTIVITY_TIMEOUT;

  private int m_eventSysWakeUpInterval = DEFAULT_CACHE_THREAD_WAKEUP_INTERVAL;
  private int m_eventSysInactivityTimeout = DEFAULT_CACHE_INACTIVITY_TIMEOUT;

  private int m_cntrWakeUpInterval = DEFAULT_CACHE_THREAD_WAKEUP_INTERVAL;
  private int m_cntrInactivityTimeout = DEFAULT_CACHE_INACTIVITY_TIMEOUT;

  private int m_cccWakeUpInterval = DEFAULT_CACHE_THREAD_WAKEUP_INTERVAL;
  private int m_cccInactivityTimeout = DEFAULT_CACHE_INACTIVITY_TIMEOUT;

  private int m_pingWakeUpInterval = DEFAULT_CACHE_THREAD_WAKEUP_INTERVAL;
  private int m_AdminMsgWakeUpInterval = DEFAULT_CACHE_THREAD_WAKEUP_INTERVAL;
  private int m_loaderWakeUpInterval = DEFAULT_CACHE_THREAD_WAKEUP_INTERVAL;
  private int m_pingInactivityTimeout = DEFAULT_CACHE_INACTIVITY_TIMEOUT;
  private int m_AdminMsgInactivityTimeout = DEFAULT_CACHE_INACTIVITY_TIMEOUT;
  private int m_LoaderInactivityTimeout = DEFAULT_CACHE_INACTIVITY_TIMEOUT;

  private int m_targetStatWakeUpInterval = DEFAULT_CACHE_THREAD_WAKEUP_INTERVAL;
  private int m_targetStatInactivityTimeout = DEFAULT_CACHE_INACTIVITY_TIMEOUT;
  private int m_dataloaderWakeUpInterval = DEFAULT_CACHE_THREAD_WAKEUP_INTERVAL;
  private int m_DataLoaderInactivityTimeout = DEFAULT_CACHE_INACTIVITY_TIMEOUT;
  
  private boolean m_enableFCF = false;
  private String m_onsConfig = null;

  //constants for timout of view connection
  private static final int MAX_VIEW_CONNECTION_WAIT_SECONDS = 300;
  private int m_viewInactivityTimeout = DEFAULT_CACHE_INACTIVITY_TIMEOUT;
  private int m_viewWakeUpInterval = DEFAULT_CACHE_THREAD_WAKEUP_INTERVAL;
  private boolean m_isValid = false;
  private Object m_checkValidSync = new Object();
  private volatile boolean m_shutdownStarted = false;
  private int m_stmtCacheSize = 0;
  private int m_sqlHashMapSize = 0;
  // indicate the caller who uses this connection Service,
  // eg, ConfigRepository, Console, or PBS
  private String m_componentName = "Console";
  // OMS name indicates which oms creates this connection pool
  private String m_omsName = null;

  /** List of connection cache so that we can close them properly during shutdown */
  private ConnectionCacheRegistry<FGAConnectionCache> m_cacheRegistry = new ConnectionCacheRegistry<FGAConnectionCache>();

  /**
   * Private constants
   */
  private static final String _sCONNECTION_ATTR_NAME = "oracle.sysman.eml.ConnectionService.connection";
  private static final String _sVIEW_CONNECTION_ATTR_NAME = "oracle.sysman.eml.ConnectionService.viewConnection";
  private static final String _sDEFAULT_COMPONENT = "Console";
  // Prefix of the properties holding session parameters set on every connection
  private static final String _sSESSION_PARAM_PROPERTY = "oracle.sysman.eml.mntr.emdRepParam.";
  private static final String _sSQL_HISTORY_KEY = "oracle.sysman.eml.ConnectionService.sqlHistoryKey";
  private static final String SQL_HISTORY_SIZE_KEY = "oracle.sysman.db.sqlHistorySize";
  private static final String _sSQL_HISTORY_HASHMAP_KEY = "oracle.sysman.eml.ConnectionService.sqlHistoryHashMapKey";
  private static final String SQL_HISTORY_HASHMAP_SIZE_KEY = "oracle.sysman.db.sqlHistoryHashMapSize";
  private static final String SQL_DBMS_TRACE_ENABLED_KEY = "oracle.sysman.db.sqlDbmsTraceEnabled";
  private static final String FAST_CONNECTION_FAILOVER_KEY = "em.FastConnectionFailover";
  private static final String ONS_CONFIGURATION_KEY = "em.ONSConfiguration";
  private static final String PBS_CONNECT_DESCRIPTOR = "oracle.sysman.core.extfwk.pbs.connectionService.connectDescriptor";
  private static final String LOADERJOB_CONN_DESC = "oracle.sysman.core.pbs.gcloader.connectDescriptor";
  private static final String LOADERJOB_CONNECTION_COUNT = "oracle.sysman.core.gcloader.loaderjob.maxConnections";
  private static final String MAX_RECV_THREADS = "em.loader.maxRecvThreads";

  public static final String JDBC_CONNECTION_TIMEOUT = "oracle.net.CONNECT_TIMEOUT"; //JDBC connection timeout
  public static final int JDBC_CONNECTION_TIMEOUT_DEFAULT= 30000;

  private static final Logger s_log = Logger.getLogger(ConnectionService.class);

  /** Indicates that the repository credentials have been initialized */
  private volatile boolean m_rcInitialized = false;
 
  private volatile boolean m_emkeyInitialized = false;
  
  public final static String STATUS_OMS_FAILURE_REASON = "STATUS_OMS_FAILURE_REASON";

  public final static String STATUS_OMS_FAILURE_REASON_CODE = "STATUS_OMS_FAILURE_REASON_CODE";
  /**
   * The servlet context is static, so the last init(ServletContext) call sets it for all
   * instances, and setEditionInConnection reads it.
   */
  private static ServletContext m_servletContext = null;
}
