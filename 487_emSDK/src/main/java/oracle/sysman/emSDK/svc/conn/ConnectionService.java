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
import oracle.sysman.core.common.util.AboutApplicationUtil;
import oracle.sysman.core.pbs.gcloader.LoaderjobWorker;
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
import oracle.sysman.emdrep.audit.AuditServiceImpl;
import oracle.sysman.emdrep.ping.PingHeartBeatRecorder;
import oracle.sysman.util.jdbc.ConnectionCacheRegistry;
import oracle.sysman.util.jdbc.DefaultConnectionListener;
import oracle.sysman.util.jdbc.UIConnectionListener;

import org.apache.log4j.Logger;

/**
 * 
 * public class ConnectionService
 * 
 * <p>
 * ConnectionService facilitates the establishment of a connection to the repository with a repository user name and password.
 * It provides the facility to establish and share a cached connection between the web tier and the middle tier service.
 * </p>
 */
public class ConnectionService implements Service, EMService
{
  private static final String THIN_LOGON_PROPERTY_NAME = "oracle.jdbc.thinLogonCapability";

  /**
   * returned by verifyRepository when the schema version in the repository matches with the expected schema version.
   */
  public static final int VRFY_SUCCESS =  0;

  /**
   * Error code for a repository schema version that is not supported by this OMS.
   */
  public static final int VRFY_UNSUPPORTED_REPOS_VER =  1;

  /**
   * returned by verifyRepository when the repository connection information is invalid.
   */
  public static final int VRFY_INVALID_REPOS_DETAILS =  2;

  /**
   * returned by verifyRepository when repository mode doesn't match with oms runtime mode.
   */
  public static final int VRFY_UNSUPPORTED_REPOS_MODE =  3;

  /**
   * returned by verifyRepository when EMKey is not find or misconfigured in repository.
   */
  public static final int VRFY_EM_KEY_ERROR =  4;

  /**
   * returned by verifyRepository when a lower patch version of repository is found to that of omsruntime.
   */
  public static final int VRFY_REPOS_PATCH_ERROR =  11;

  /**
   * returned by verifyRepository when a lower major version of repository is found to that of omsruntime.
   */
  public static final int VRFY_REPOS_UPGRADE_ERROR =  12;

  /**
   * returned by verifyRepository when a higher patch version of repository is found to that of omsruntime.
   */
  public static final int VRFY_OMS_PATCH_ERROR =  13;

  /**
   * returned by verifyRepository when a higher major version of repository is found to that of omsruntime.
   */
  public static final int VRFY_OMS_UPGRADE_ERROR =  14;

  /**
   * returned by verifyRepository when repository credential are not available on credential store.
   */
  public static final int VRFY_REPOS_CRED_NOT_AVAILABLE_IN_CRED_STORE =  16;


  /**
   * Separater used to stripe off the dbsession id preceded to the current requester thread name This is used for
   * debugging and monitoring purpose
   */
  public final static String SESSIONID_DEL = "::";

  /**
   *  Indicates em mode
   */
  public final static String GRIDCONSOLE_MODE = "CENTRAL";
  public final static String DBCONSOLE_MODE = "SYSAUX";
  
  private static final String STATEMENT_CACHE_SIZE = "oracle.sysman.emRep.dbConn.statementCacheSize";
  private static final int DEFAULT_STATEMENT_CACHE_SIZE = 0;

  public static final String ENCRYPTION_CLIENT_PROPKEY = "oracle.net.encryption_client";
  public static final String ENCRYPTION_TYPES_CLIENT_PROPKEY = "oracle.net.encryption_types_client";
  public static final String CRYPTO_CHECKSUM_CLIENT_PROPKEY = "oracle.net.crypto_checksum_client";
  public static final String CRYPTO_CHECKSUM_TYPES_CLIENT_PROPKEY = "oracle.net.crypto_checksum_types_client";
  public static final String DEFAULT_ENCRYPTION_CLIENT = "REQUESTED";
  public static final String DEFAULT_ENCRYPTION_TYPES_CLIENT = "( AES256, AES192, AES128, 3DES168, 3DES112, DES56C, DES40C, RC4_256, RC4_128, RC4_40, RC4_56 )";
  public static final String DEFAULT_CRYPTO_CHECKSUM_CLIENT = "REQUESTED";
  public static final String DEFAULT_CRYPTO_CHECKSUM_TYPES_CLIENT = "( MD5, SHA1, SHA256 )";

  
  /**
   * Establishes a connection to the database identified by the given connect descriptor using the specified username and
   * password credentials.
   * <p>
   * 
   * @param service -
   *          the connect descriptor of the database.
   * @param username -
   *          the username to enable on the connection.
   * @param password -
   *          the password for the above username.
   * @param role -
   *          the role to set in the connection.
   * @return the JDBC OracleConnection object.
   * @exception SQLException is thrown by JDBC
   * 
   * @deprecated since 12.1.0.1.0: use
   *  {@link #createConnection(String, EMCredential, boolean, boolean)} instead
   */
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public Connection createConnection(
                String service,
                String username,
                String password,
                String role
                )
                throws SQLException
  {
    // always default to thick jdbc driver
    boolean useThickJDBC = true;
    
    // The legacy four-argument form always asks for the thick driver.
    return createConnection(service, username, password, role, useThickJDBC);
  }

  /**
   * Creates and returns a non-pooled database connection. The user/role and scn http header params are included if valid.
   * @param service -
   *          the connect descriptor of the database.
   * @param emCred -
   *          Indicates an EM User credential with optional proxy(user/role) details. Both Proxy user and role are 
   *          optional - so any combination of it(meaning none of user/role) is accepted and valid.
   * @param isServiceSecured -
   *          Whether Service is secured or not.
   * @param needReadOnlyConnection -
   *          whether read only connection is needed or not.
   * @return the JDBC OracleConnection object.
   *
   * @exception SQLException is thrown by JDBC
   */
  public Connection createConnection(String service,
      EMCredential emCred, boolean isServiceSecured, boolean needReadOnlyConnection) throws SQLException
  {
    ConnectionFactory connFactory = this._getConnectionFactory();

    return connFactory.createConnection(service, emCred, isServiceSecured, needReadOnlyConnection);
  }

  /**
   * Creates and returns a non-pooled database connection. The user/role and scn http header params are included if valid. 
   * <p>
   * 
   * @param service -
   *          the connect descriptor of the database.
   * @param username -
   *          the user name to set in the connection
   * @param password -
   *          the password to set in the connection
   * @param role -
   *          the role to set in the connection, only SYSTEM and NORMAL roles are supported
   * @param useThickJDBC -
   *          Indicates whether the Thick JDBC drivers have to be used to create the connection.
   * @return the JDBC OracleConnection object.
   * @exception SQLException is thrown by JDBC
   * 
   * @deprecated since 12.1.0.1.0: use
   *  {@link #createConnection(String, EMCredential, boolean, boolean, boolean)} instead
   */
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public Connection createConnection(String service, String username, String password, String role,
                                     boolean useThickJDBC) throws SQLException
  {    
    ConnectionFactory connFactory = this._getConnectionFactory();
    // The legacy path builds user, password and role properties and then adds the encryption keys.
    // Without init, m_encryptionProps is null and nothing is added.
    Properties connProps = ConnectionFactory.createConnectionProperties(username, password, role);
    if (m_encryptionProps != null)
    {
       connProps.putAll(m_encryptionProps);
    }

    return connFactory.createConnection(service, connProps, useThickJDBC);

  }

  /**
   * Creates and returns a non-pooled database connection. The user/role and scn http header params are included if valid.
   * 
   * @param service -
   *          the connect descriptor of the database.
   * @param emCred -
   *          Indicates an EM User credential with optional proxy(user/role) details. If the role is not provided then the
   *          connection returned would be a normal user connection without the SYSDBA/SYSOPER privilege on the repository database.
   * @param useThickJDBC -
   *          Indicates whether the Thick JDBC drivers have to be used to create the connection.
   * @param isServiceSecured -
   *          Whether Service is secured or not.
   * @param needReadOnlyConnection -
   *          whether read only connection is needed or not.
   * @return the JDBC OracleConnection object.
   *
   * @exception SQLException is thrown by JDBC
   */
  public Connection createConnection(String service,
      EMCredential emCred, boolean useThickJDBC, boolean isServiceSecured, boolean needReadOnlyConnection) throws SQLException
  {
    ConnectionFactory connFactory = this._getConnectionFactory();

    return connFactory.createConnection(service, emCred, useThickJDBC, isServiceSecured, needReadOnlyConnection);
  }
  
  /**
   * Returns the view connection for this OMS user session.
   * 
   * @param req -
   *          the HttpServletRequest from the caller's context. This may be null for OMS entry agents
   * @return the JDBC OracleConnection object. View connections are always associated with the default console user. This
   *         temporary connection needs to be returned to the pool when done with the await getViewConnection( )
   * @exception SQLException is thrown by JDBC
   */
  public Connection getViewConnection(HttpServletRequest req) throws SQLException
  {
    return (getViewConnection(req, null));
  }

  /**
   * Returns the view connection for this OMS user session.
   * 
   * @param req -
   *          the HttpServletRequest from the caller's context. This may be null for OMS entry agents.
   * @return the JDBC OracleConnection object. View connections are always associated with the default console user. This
   *         temporary connection needs to be returned to the pool when done with the await getViewConnection( )
   * @param userName -
   *          the userName for which view connection is to be retrieved. If this is null, then retrieve connection for
   *          effective user from security context.
   * @exception SQLException is thrown by JDBC
   */
  public Connection getViewConnection(HttpServletRequest req, String userName) throws SQLException
  {
    boolean boolGetConnection = false;
    Connection vConn = null;

    EMSecurityContext secCtxt = EMSecurityContext.getSecurityContext();

    /*
     * if security context is present then check whether we have a connection already
     */
    if (secCtxt != null)
      vConn = (Connection) EMSecurityContext.getViewConnection(false);

    // The request attribute is consulted only when the context has none. A connection found in
    // either place is reused, and the setup below is skipped.
    if (vConn == null)
    {
      if (req != null)
        vConn = (Connection) req.getAttribute(_sVIEW_CONNECTION_ATTR_NAME);

      if (vConn == null)
        boolGetConnection = true;
    }

    if (boolGetConnection)
    {
      FGAConnectionCache cache = this._getFGAViewConnectionCache();
      String trueUserName = userName;
      if (null == trueUserName)
        trueUserName = secCtxt.getEffectiveUser();

      // View connections use the view user credentials loaded when the view pool was created. The
      // per-user name is applied by the cache.
      vConn = cache.getFGAViewConnection(trueUserName, m_viewUser, m_viewPwd, this.m_emKey);
      setEditionInConnection(vConn);
      if (req != null)
      {
        req.setAttribute(_sVIEW_CONNECTION_ATTR_NAME, vConn);
      }

      // Also set it into the security context.
      if (secCtxt != null)
        EMSecurityContext.setViewConnection((Connection) vConn);
    }
    return (vConn);
  }

  /**
   * Returns a view connection for the given user.
   * 
   * @param userName -
   *          the name of the user for whom the connection is to be retrieved
   * @return the JDBC OracleConnection object for the user.
   * @exception SQLException is thrown by JDBC
   */
  public Connection getPrivateViewConnection(String userName) throws SQLException
  {
    FGAConnectionCache cache = this._getFGAViewConnectionCache();
    // The extra false argument selects a different getFGAConnectionView overload from
    // getViewConnection's. This connection is not stored on a request or context, so the caller
    // must release it.
    Connection vConn = cache.getFGAViewConnection(userName, m_viewUser, m_viewPwd, false, this.m_emKey );
    setEditionInConnection(vConn);
    return vConn;
  }

  /**
   * Returns the pooled database connection for the console webapp threads. The default console user is used for this connection.
   * 
   * @param req -
   *          the HttpServletRequest from the caller's context.
   * @return the JDBC Connection object. This connection needs to be returned to the pool when done with during the servicing
   *         of that user request. i.e. the noted connection paradigm. Otherwise, the owner OMS list of borrowed connections is
   *         not cleared.
   * @exception SQLException is thrown by JDBC
   */
  public Connection getConnection(HttpServletRequest req) throws SQLException
  {
    // getSession() creates a session if none exists. The user name is then read from that session.
    return (getConnection(req, req.getSession()));
  }

  /**
   * Returns the pooled database connection for the given user, using the session of the request.
   * @param req - the HttpServletRequest from the caller's context.
   * @param userName - username for whom the connection should be looked up. It should be "null" if current effective user's
   *          connection should be returnd
   * @return the JDBC Connection object. This connection needs to be returned to the pool when done with during the servicing of
   *         that user request. i.e. the noted connection paradigm. Otherwise, the owner OMS list of borrowed connections is not
   *         cleared.
   * @exception SQLException is thrown by JDBC
   */
  public Connection getConnection(HttpServletRequest req, String userName) throws SQLException
  {
    return (getConnection(req, req.getSession(), userName));
  }

  /**
   * The Http session is passed additionally since there are some callers who may not know the user name for whom the connection
   * has to be looked up. In that case they pass the session but not the user name. The
   * username is retrieved from the session.
   * @param req - the HttpServletRequest from the caller's context.
   * @param session - the HttpSession from which the user name will be retrieved.
   * @return the JDBC Connection object. This connection needs to be returned to the pool when done with during the servicing of
   *         that user request. i.e. the noted connection paradigm. Otherwise, the owner OMS list of borrowed connections is not
   *         cleared.
   * @exception SQLException is thrown by JDBC
   */
  public Connection getConnection(ServletRequest req, HttpSession session) throws SQLException
  {
    String trueUserName = LoginUtil.getUserName(session);
    // The plug-in role is also set by the four-argument overload, so it is applied more than once
    // per call.
    Connection conn = getConnection(req, session, trueUserName);
    
    // set the plug-in role in cur thread
    if (ExtensibilityReposRolesMgmt.isReposIsolationEnabled())
      ExtensibilityReposRolesMgmt.setPluginRoleInCurrentThread(conn);

    return conn; 
  }
  
  

  /**
   * Closes the existing connection associated with the request and returns a new one.
   * 
   * @param req - the HttpServletRequest from which the attribute connection will be removed
   * @param session - the HttpSession from which the sql history will be retrieved.
   * @param userName - username for whom the connection should be looked up. It should be "null" if current effective user's
   *          connection should be returnd
   * @return the JDBC Connection object. This connection needs to be returned to the pool when done with during the servicing of
   *         that user request. i.e. the noted connection paradigm. Otherwise, the owner OMS list of borrowed connections is not
   *         cleared.
   * @exception SQLException is thrown by JDBC
   */
  public Connection getNewConnection(ServletRequest req, HttpSession session, String userName) throws SQLException
  {
    HttpServletRequest r = (HttpServletRequest)req;
    // The current connection is handed back to its pool first, without the view connection, so the
    // lookup below misses every cache and takes a fresh one.
    returnConnection(r, false);
    
    Connection conn = getConnection(req, session, userName);
    
    // set the plug-in role in cur thread
    if (ExtensibilityReposRolesMgmt.isReposIsolationEnabled())
      ExtensibilityReposRolesMgmt.setPluginRoleInCurrentThread(conn);

    return conn;
  }

  /**
   * Returns the pooled database connection for the given user.
   * @param req - the ServletRequest from the caller's context.
   * @param session - the HttpSession from which the sql history will be retrieved.
   * @param userName - username for whom the connection should be looked up. It should be "null" if current effective user's
   *          connection should be returned.
   * @return the JDBC Connection object. This connection needs to be returned to the pool when done with during the servicing of
   *         that user request. i.e. the noted connection paradigm. Otherwise, the owner OMS list of borrowed connections is not
   *         cleared.
   * @exception SQLException is thrown by JDBC
   */
  public Connection getConnection(ServletRequest req, HttpSession session, String userName) throws SQLException
  {
    Connection conn = getConnection(req, session, userName, true);

    // set the plug-in role in cur thread
    if (ExtensibilityReposRolesMgmt.isReposIsolationEnabled())
      ExtensibilityReposRolesMgmt.setPluginRoleInCurrentThread(conn);

    return conn;
  }
  
  public Connection getConnection(ServletRequest req, HttpSession session, String userName, boolean setAuditSessionGuid) throws SQLException
     {
       FGAConnectionCache cache;
       EMSecurityContext secCtxt = EMSecurityContext.getSecurityContext();
       
       // For newly created connection, if something needs to be audited it
       // must have same audit session GUID as the enduser requesting operation, hence passing
       // it from thread local.

       String  audSessionGuid = null;
       new AuditServiceImpl();
       if(setAuditSessionGuid)
       {
       if(secCtxt != null)
       {
          audSessionGuid = secCtxt.getAuditSessionGuid();  
       }

       if(s_log.isDebugEnabled())
       {
         s_log.debug("Audit Session GUID from thread local = " + audSessionGuid);
       }
                
       } //if(setAuditSessionGuid)
       Connection conn = null;
       /*
       * Check to see if we already have this connection cached in EMSecurityContext. If so, then we do not need to check
       * any further otherwise, check the attribute of the req object
       */
      
       if(secCtxt != null)
         conn = (Connection) EMSecurityContext.getConnection(false);

    // Lookup order is thread security context, then request attribute, then pool. A connection
    // found earlier is reused without reapplying the URL, history or edition settings.
    if ( conn == null)
    {
      if(req != null)
        conn = (Connection) req.getAttribute(_sCONNECTION_ATTR_NAME);
    }

    // No connection yet, get one from the cache.
    if (conn == null)
    {
      cache = this._getConnectionCache();
      // The audit session GUID is the caller's, so audit rows written on the new connection join
      // the end user's audit session. It stays null when setAuditSessionGuid is false or there is
      // no context.
      conn = cache.getFGAConnection(userName, true, true, this.m_emKey, audSessionGuid);
      // The connection is stored on the request before the SQL history and edition setup. A
      // failure in that setup still leaves it where returnConnection can find and release it.
      if (req != null)
        req.setAttribute(_sCONNECTION_ATTR_NAME, conn);
      initSQLHistoryMap(conn, cache, false);
      setEditionInConnection(conn);

      RingBuffer sqlHistoryBuffer = null;
      if(session != null)
        sqlHistoryBuffer = getSqlHistoryBuffer(session);
      // A buffer kept in the session from an earlier request is reattached, so SQL history
      // continues across requests of the same HTTP session.
      if (sqlHistoryBuffer != null)
        ((EMConnection)conn).setSqlHistory(sqlHistoryBuffer);
      
      // Take care of Logging here
      if(req != null)
      {
        if(req instanceof HttpServletRequest)
        {
          HttpServletRequest r = (HttpServletRequest)req;
          // The URL recorded for SQL history is path info plus the query string, for example
          // "/targets?type=host". Without a query only the path is kept.
          if (r.getQueryString() != null) 
            ((EMConnection)conn).setCurrentURL(r.getPathInfo() + "?" +r.getQueryString());
          else 
            ((EMConnection)conn).setCurrentURL(r.getPathInfo());
        }
        
        ((EMConnection)conn).setForSqlHistory(true);
        
        // Take care of debugging
        // If debugging then get session id and update thread name
        if(s_log.isDebugEnabled())
        {
          // Retrieve the session id
          String sessionID = this.getSessionID(conn);
          String threadName = Thread.currentThread().getName();
          // The database session id is prepended only while debug logging is on. returnConnection
          // removes it under the same condition. If debug is switched between the two calls, the
          // prefix can remain or nothing is stripped.
          Thread.currentThread().setName(sessionID + SESSIONID_DEL + threadName);
          s_log.debug("DB session id is " + sessionID);
        }
      } // if(req != null)

    } // if( conn == null)
    
    // At the end of this operation, this connection is in the context.
    if (secCtxt != null)
      EMSecurityContext.setConnection(conn);

    // set the plug-in role in cur thread
    if (ExtensibilityReposRolesMgmt.isReposIsolationEnabled())
      ExtensibilityReposRolesMgmt.setPluginRoleInCurrentThread(conn);
    
    return conn;   
  }

  /**
   * This method takes a database connection object and a trace file name, enables extended SQL trace on the connection.
   */
  public static boolean enableSQLTrace(String name, Connection conn)
  {
    // quotes are nested twice inside the PL/SQL block, so each one is quadrupled
    String safeName = String.valueOf(name).replace("'", "''''");
    String extendedSQLTraceSQL = new String("begin " + "execute immediate 'alter session set statistics_level = all'; execute immediate 'alter session set tracefile_identifier = ''"
        + safeName
        + "'' '; execute immediate 'alter session set events ''10046 trace name context forever, level 12'' ';" + " end;");
    ConnectionService.s_log.debug("extended sql statement sql is " + extendedSQLTraceSQL);
    Statement stmt = null;

    try
    {
      stmt = conn.createStatement();
      stmt.execute(extendedSQLTraceSQL);
    }
    catch (SQLException se)
    {
      ConnectionService.s_log.error("Error setting extended sql trace", se);
      return false;
    }
    finally
    {
      JDBCUtil.close(stmt);
    }

    return true;
  }
  
  /**
   * used to get SQL history buffer stored for the currently active http session.
   */
  public static RingBuffer getSqlHistoryBuffer(HttpSession session)
  {
    RingBuffer list = (RingBuffer) session.getAttribute(_sSQL_HISTORY_KEY);
    return list;
  }

  /**
   * Stores the SQL history buffer in the http session.
   */
  public static void setSqlHistoryBuffer(HttpSession session, RingBuffer buffer)
  {
    session.setAttribute(_sSQL_HISTORY_KEY, buffer);
  }
  
  /**
   * used to get SQL history hashmap stored for the currently active http session.
   */
  public static HashMap getSqlHistoryHashMap(HttpSession session)
  {
    HashMap map = (HashMap) session.getAttribute(_sSQL_HISTORY_HASHMAP_KEY);
    return map;
  }

  /**
   * Stores the SQL history hashmap in the http session.
   */
  public static void setSqlHistoryHashMap(HttpSession session, HashMap hashmap)
  {
    session.setAttribute(_sSQL_HISTORY_HASHMAP_KEY, hashmap);
  }
   
  /**
   * method to get Database session id
   */
  private String getSessionID(Connection conn)
  {
    // get the session id for the connection
    String sessionID = "Unknown";
    String sqlString = "select sid from v$mystat where rownum < 2";
    PreparedStatement ps = null;
    ResultSet rs = null;

    try
    {
      ps = conn.prepareStatement(sqlString);
      rs = ps.executeQuery();
      // The query returns at most one row because of rownum < 2. The value is this connection's
      // database session id. A failure leaves "Unknown".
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
   * Populates the repository version and repository mode in an array. The first element of the array is always the
   * repository version and the second element is always the mode of the repository
   */
  private String[] getRepositoryVersionAndMode() throws SQLException, RepositoryVerificationException
  {
    Connection conn = null;
    String versionSql = "select version, component_mode from mgmt_versions where component_name='CORE'";
    PreparedStatement ps = null;
    ResultSet rs = null;
    // The result always has two slots: version first, then component mode.
    String[] ret = new String[2];

    try
    {
      conn = getPrivateConnection(false);
      ps = conn.prepareStatement(versionSql);
      rs = ps.executeQuery();

      rs.next();

      ret[0] = rs.getString(1); // repository version
      ret[1] = rs.getString(2); // Mode
    }
    finally
    {
      // A private bootstrap connection is used because no EM key is known yet. It is closed here
      // with its statement.
      JDBCUtil.close(conn, ps, rs);
    }
   return ret;
  }

  /*
   * Function to verify the EMKey in the repository.
   */
  public void verifyEmKey() throws SQLException, EmKeyException
  {
    Connection conn = null;
    String omsEmKey = null;
    String reposEmKey = null;
    boolean is_committed = false;

    ConfigManager.getInstance();

    try {
    // Retrieve oms em key from wallet.
    try {
      // A failure to read the wallet key is swallowed deliberately. omsEmKey stays null and the
      // repository key is written to the wallet below.
      omsEmKey = ConfigManager.readEmKey();
    } catch (Exception e) {
      // Don't throw
    }

    // retrieve private Connection
    conn = getPrivateConnection(false);

    // The repository key is derived using the wallet key when one was read. A missing wallet key
    // is represented by null, and the repository value is then written back to the wallet.
    reposEmKey = ConfigManager.startupEmKey(conn, omsEmKey);

    if(omsEmKey == null) {
      // Store key from repository.
      ConfigManager.writeEmKey(reposEmKey);
    }

    conn.commit();
    is_committed = true;

    // save em key
    m_emKey = reposEmKey;
    } finally {
      // Any failure before the commit rolls the transaction back. Key changes made by startupEmKey
      // then never persist half-done, and the connection is always closed.
      if( ! is_committed )
      {
        JDBCUtil.forceTransactionRollback( conn );
      }
          JDBCUtil.close(conn);
      }
    return;
  }

  /**
   * Verifies that the OMS version has a corresponding repository with the same version and mode. If there is a version miss
   * match then an exception is thrown otherwise it just returns quietly
   */
  public int verifyRepositoryEx() throws RepositoryVerificationException
  {
    int retVal = VRFY_SUCCESS;
    String omsVer = null;
    String[] reposInfo = null;

    try
    {
      ConfigManager.getInstance(); // Initialize the CLIENT_VERSION
      // static variable.
      omsVer = ConfigManager.getOMSVersion();
      
      if(ConfigManager.getInstance().isJUnitMode()==false)
      {
        try
        {
            // Passing null only tests whether credentials exist. An empty or missing result
            // returns code 16 without throwing.
            Properties p = ConfigManager.getReposPropFromCredStore(null);
            // if repos credential are not in credentail store, error out and exit.
            if(p==null || p.size()==0)
            {
                   System.out.println("Unable to retrive repository credentials from credential store. Verify that repository credentials are set in credential store.");
                   return VRFY_REPOS_CRED_NOT_AVAILABLE_IN_CRED_STORE;
            }
            else
            {
              initReposCredFromCredStore();
            }
  
        }
        catch (Exception ex)
        {
          System.out.println("Exception occurred while retriving ReposPropFromCredStore. Exception is " + ex.getMessage());
          ex.printStackTrace();
          return VRFY_REPOS_CRED_NOT_AVAILABLE_IN_CRED_STORE;
        }       
      }

      reposInfo = getRepositoryVersionAndMode();
      // Any other comparison result falls to the default branch, which then checks the mode. The
      // same version strings are compared again at depth 0 to separate major mismatches from patch
      // mismatches.
      switch (VersionUtil.compareVersions(reposInfo[0], omsVer, 4))
      {
        case -1:
          // Version of repository is lesser than OMS version.
          // If the major versions differ it is a repository upgrade
          // error, otherwise it is a patch error.
          if(VersionUtil.compareVersions(reposInfo[0], omsVer, 0) == -1)
          {
            System.out.println("OMS version " + omsVer + " is not compatible with repository version " + reposInfo[0] + 
                               " Repository needs to be upgraded.");
            throw new RepositoryVerificationException(VRFY_REPOS_UPGRADE_ERROR,  reposInfo[0]);
          }
          else
          {
            System.out.println("OMS version " + omsVer + " is not compatible with repository version " + reposInfo[0] + 
                               " Repository needs to be patched.");
            throw new RepositoryVerificationException(VRFY_REPOS_PATCH_ERROR,  reposInfo[0]);
          }
          
        case 1:
          // Version of repository is greater than OMS version.
          // If the major versions differ it is an OMS upgrade
          // error, otherwise it is a patch error.
          if(VersionUtil.compareVersions(reposInfo[0], omsVer, 0) == 1)
          {
            System.out.println("OMS version " + omsVer + " is not compatible with repository version " + reposInfo[0] + 
                               " OMS needs to be upgraded.");
            throw new RepositoryVerificationException(VRFY_OMS_UPGRADE_ERROR,  reposInfo[0]);
          }
          else
          {
            System.out.println("OMS version " + omsVer + " is not compatible with repository version " + reposInfo[0] + 
                               " OMS needs to be patched.");
            throw new RepositoryVerificationException(VRFY_OMS_PATCH_ERROR,  reposInfo[0]);
          }

        default:
          // The repository mode must match the runtime: SYSAUX for embedded DB console, CENTRAL
          // for enterprise. If neither runtime mode is active, every repository mode is rejected.
          if( ( (EMServletUtil.isEmbeddedDBConsoleMode() && DBCONSOLE_MODE.equals(reposInfo[1])) || 
              (EMServletUtil.isEnterpriseMode() && GRIDCONSOLE_MODE.equals(reposInfo[1])))
              == false)
              {
                System.out.println("OMS mode is not match with repository " + reposInfo[1]);
                throw new RepositoryVerificationException(VRFY_UNSUPPORTED_REPOS_MODE, reposInfo[1]);  
              }
          break;
          
      }

      // This is reached only when no check above threw, so retVal is still VRFY_SUCCESS and the
      // key check always runs.
      if(retVal == VRFY_SUCCESS) {
        // Schema verification is a success
        verifyEmKey();
      }
    }
    catch (RepositoryVerificationException rve)
    {
      // This is rethrown as is, so the specific version or mode code is not replaced by the
      // generic catch below.
      throw rve;
    }
    catch (SQLException se)
    {
      System.out.println("Invalid Connection Pool. ERROR = " + se.getMessage());
      throw new RepositoryVerificationException(VRFY_INVALID_REPOS_DETAILS,  se.getMessage());
    }
    catch(EmKeyException emke) {
      System.out.println("EM Key Verification Error = " + emke.getMessage());
      throw new RepositoryVerificationException(VRFY_EM_KEY_ERROR,  emke.getMessage());
    }
    catch (Exception e)
    {
      System.out.println("Failed to verify repository");
      e.printStackTrace();
      // Any other exception, including failures from initialisation, is reported with the mode
      // error code and a fixed message.
      throw new RepositoryVerificationException(VRFY_UNSUPPORTED_REPOS_MODE,
                                                "Failed to get OMS version");
    }
    
    return retVal;
  }
  /**
   * Verifies that the OMS version has a corresponding repository with the same version and mode. 
   * Returns the verification status code instead of throwing.
   */
  public int verifyRepository()
  {
    int retStatus = VRFY_SUCCESS;
    String errMsg = null;
    
    // Get detailed exception for version mismatch of OMS
    try {
      retStatus = verifyRepositoryEx();
    }
    catch(RepositoryVerificationException rve) {
      retStatus = rve.getErrorCode();
      errMsg = rve.getMessage();
    }

    // Put error code and error message in application scope so that it can be used by
    // jsp to give detailed error message for the reason server failed at boot time.
    if(m_servletContext != null) // If m_servletContext is set with application context - console case
    {
      // Both attributes are written on success too. The code is then 0 and the message null, which
      // clears an earlier failure reason.
      m_servletContext.setAttribute(STATUS_OMS_FAILURE_REASON_CODE, retStatus);
      m_servletContext.setAttribute(STATUS_OMS_FAILURE_REASON, errMsg);
    }

    return retStatus;
  }
  
  /**
   * Blocks the caller until the OMS version can be matched with a repository. Upon success, the method returns.
   */
  public int blockUntilValid()
  {
    boolean loggedError=false;
    int sleepTime=1000;
    int svcStatus=0;
    final int MAX_SLEEP_TIME = 60000; 
      
    // Only one thread runs verification at a time. Threads that arrive later block on the lock and
    // then see m_isValid already true. They skip the loop and get the initial svcStatus of 0,
    // which equals VRFY_SUCCESS.
    synchronized (m_checkValidSync)
    {
      if(!m_isValid)
      {
        do
        {
          svcStatus=verifyRepository( );
          if(svcStatus!=VRFY_SUCCESS)
          {
            if(s_log.isDebugEnabled())
            {
              s_log.debug("Connection pool is not valid. status =" + svcStatus);
            }

            if(loggedError==false)
            {
              s_log.error("Connection pool is not valid. status =" + svcStatus);
              if((svcStatus==VRFY_REPOS_PATCH_ERROR)||(svcStatus==VRFY_REPOS_UPGRADE_ERROR) || (svcStatus==VRFY_OMS_PATCH_ERROR) || (svcStatus==VRFY_OMS_UPGRADE_ERROR))
              {
                s_log.error("  OMS version is not compatible with repository version.");
              }
              else
              if(svcStatus==VRFY_INVALID_REPOS_DETAILS)
              {
                s_log.error("  Repository connection details are invalid.");
              }
              loggedError=true;
            }

            try
            {
              Thread.sleep(sleepTime);
            }
            catch(Exception ex){}

            // Increase the sleep time, up to a max limit.
            if(sleepTime<MAX_SLEEP_TIME)
            {
              // The backoff doubles after every failed check: 1000, 2000, 4000, 8000, 16000,
              // 32000, then 64000 ms. At 64000 the "< MAX_SLEEP_TIME" test fails, so the sleep
              // stays at 64000 ms for all later retries.
              sleepTime*=2;
            }
          } // svcStatus != 0
        }
        while (svcStatus!=VRFY_SUCCESS);

        m_isValid=true;
      }
    }
    return svcStatus;
  }
  
  /**
   * Returns the oracle jdbc connection back to the connection cache so that it can be reused.
   * 
   * @param req -
   *          the HttpServletRequest from the caller's context.
   */
  public static void returnConnection(HttpServletRequest req)
  {
    // The public form also releases the view connection. getNewConnection calls with false so the
    // view connection survives the swap.
    returnConnection(req, true);
  }

  /**
   * Returns the oracle jdbc connection back to the connection cache so that it can be reused.
   * 
   * @param req -
   *          the HttpServletRequest from the caller's context.
   * @param viewConnectionAlso -
   *          flag to indicate whether the view connection should be returned as well.
   */
  private static void returnConnection(HttpServletRequest req, boolean viewConnectionAlso)
  {
    FGAConnection conn = null;
    EMSecurityContext context = EMSecurityContext.getSecurityContext();
    
    if(context != null)
    {
      try
      {
        // lets first check if there is a security context
        conn = (FGAConnection)EMSecurityContext.getConnection(false);
      }
      catch(Exception e)
      {

      }      
    }
    
    if(conn == null)
    {
      if(req != null)
        conn = (FGAConnection)req.getAttribute(_sCONNECTION_ATTR_NAME);
    }
    
    if (conn != null)
    {
      // The history buffer is copied back to the session, creating one if needed, before the
      // connection is closed. The next request can then reattach it.
      if (req != null)
        setSqlHistoryBuffer(req.getSession(true), ((EMConnection)conn).getSqlHistory());

      // A failed close is ignored so the context and request references below are still cleared.
      // Otherwise the thread would keep a stale connection.
      try
      {
        conn.fgaClose();
      }
      catch (SQLException se)
      {
        /*
         * Nothing can be done within the calling request context after this point, so the exception is ignored
         * in order to complete the work of the request.
         */
      }
    }

    // The context slot is cleared even when no connection was found. A later getConnection then
    // starts from the request attribute or the pool.
    if (context != null)
      EMSecurityContext.setConnection(null);
    
    if (req != null)
      req.removeAttribute(_sCONNECTION_ATTR_NAME);
    if (s_log.isDebugEnabled())
    {
      s_log.debug("Return database connection to pool");
      _stripSessionID( );
    }

    if (viewConnectionAlso)
    {
      FGAConnection vConn = null;
      
      if(req != null)
        vConn = (FGAConnection) req.getAttribute(_sVIEW_CONNECTION_ATTR_NAME);
      
      if( vConn == null )
      {
        if(context != null)
        {
          try
          {
            // lets first check if there is a security context
            vConn = (FGAConnection)EMSecurityContext.getViewConnection(false);
          }
          catch(Exception e)
          {       
          }
        }

      }

      if (vConn != null)
      {
        try
        {
          // The view connection is closed only if it is still open. Errors are ignored, and the
          // request attribute is removed either way.
          if (!vConn.isClosed())
            vConn.fgaClose();
        }
        catch (SQLException se)
        {
        }

        if(req != null)
          req.removeAttribute(_sVIEW_CONNECTION_ATTR_NAME);
        
        if (s_log.isDebugEnabled())
          s_log.debug("Return database view connection to pool");
      }

      if (context != null)
        EMSecurityContext.setViewConnection(null);
    }
  } // returnConnection()

  /**
   * Use to strip the stored session id after th DB connection is returned
   */
  private static void _stripSessionID()
  {
    String threadName = Thread.currentThread().getName();
    int index = threadName.indexOf(SESSIONID_DEL);
    if (index != -1)
    {
      // This strips the prefix that getConnection added while debugging. "417::http-worker-3"
      // becomes "http-worker-3". A name without "::" is left unchanged.
      threadName = threadName.substring(index + SESSIONID_DEL.length(), threadName.length());
      Thread.currentThread().setName(threadName);
    }
  }

  /**
   * internal method to get private connection
   * @param setEmKey Should always be <code>true</code> for production, the <code>false</code>
   * is only for bootstrapping.
   */
  private Connection getPrivateConnection(boolean setEmKey) throws SQLException
  {
    FGAConnectionCache cache = this._getConnectionCache();
    Connection conn = null;
    
    // If setEmKey property is not set then do not send EM Key to the repository.
    if(setEmKey == true) {
      // With true, the EM key is sent to the repository. With false, no key is sent. verifyEmKey
      // and the version query use false because they run before m_emKey is known.
      conn = cache.getFGAConnection(m_username, false, true, this.m_emKey, null);
    }
    else {
      conn = cache.getFGAConnection(m_username, false, false, null, null);
    }
    initSQLHistoryMap(conn, cache, true);
    // set the edition in session
    setEditionInConnection(conn);

    return conn;
  }

  /**
   * This method returns the connection object that is pre-configured on a per OMS basis. Its primary user is the internal
   * console servlets that only need or want the default repository user connection.
   * 
   * @return the JDBC OracleConnection object. This temporary connection needs to be returned to the pool when done with.
   * @exception SQLException is thrown by JDBC
   */
  public Connection getPrivateConnection() throws SQLException
  {
    // Production callers always send the EM key.
    return getPrivateConnection(true);
  }
  
  /**
   * This method returns the connection object used for Java Notification System. 
   * @return the Connection object. This temporary connection needs to be returned to the pool when done with.
   * @exception SQLException is thrown by JDBC
   */
  public Connection getJavaNotificationConnection( ) throws SQLException
  {
    // return a connection just like any other running entity in repository
    FGAConnectionCache cache = this._getConnectionCache();
    Connection conn = null;
    
    // Notification connections share the default pool with the UI, but they are requested with the
    // first flag true and no audit GUID.
    conn = cache.getFGAConnection(m_username, true, true, this.m_emKey, null);
    setEditionInConnection(conn);
    
    // set the plug-in role in cur thread
    if (ExtensibilityReposRolesMgmt.isReposIsolationEnabled())
      ExtensibilityReposRolesMgmt.setPluginRoleInCurrentThread(conn);

    return conn;
  }

  /**
   * The cast requires a connection from an FGAConnectionCache. fgaClose hands it back to that
   * pool.
   */
  public void returnJavaNotificationConnection(Connection conn) throws SQLException
  {
    ((FGAConnection)conn).fgaClose();
  }
   
  /**
   * This method returns the connection object that is pre-configured on a per OMS basis and waits for connection (if not
   * available) Its primary user is the Tiered Job manager (old JobManager)
   * 
   * @return the OracleConnection object. This temporary connection needs to be returned to the pool when done with.
   * @exception SQLException is thrown by JDBC
   * 
   * @deprecated since 12.1.0.5.0: use
   *  {@link #getConnection(ConnectionCacheConfig)} instead
   */
  @Deprecated
  @DeprecatedSince("12.1.0.5.0")
  public Connection getPrivateConnectionWait( ) throws SQLException
  {
    return getPrivateConnectionWait(this.m_username);
  }
  
  /**
   * This method returns the connection object used with the given <code>username</code>. The
   * connection object is pre-configured on a per OMS basis and waits for connection.
   * Its primary user is the Tiered Job manager (old JobManager).
   * 
   * @return the OracleConnection object. This temporary connection needs to be returned to the 
   * pool when done with.
   * @exception SQLException is thrown by JDBC
   * 
   * @deprecated since 12.1.0.5.0: use
   *  {@link #getConnection(String, ConnectionCacheConfig)} instead
   */
  @Deprecated
  @DeprecatedSince("12.1.0.5.0")
  public Connection getPrivateConnectionWait(String username) throws SQLException
  {
    FGAConnectionCache cache = this._getConnectionCacheModeWait();
    // The deprecated wait pool always applies the plug-in role for the given user.
    return getConnectionFromCache(cache, username, true);
  }

  /**
   * This method returns a connection from the connection cache described by the provided
   * <code>ConnectionCacheConfig</code>.
   * 
   * @param cacheConfig
   *                <code>ConnectionCacheConfig</code> used for pool creations
   * @return the requested connection object
   * @throws SQLException
   *                 on error
   */
  public Connection getConnection(ConnectionCacheConfig cacheConfig) throws SQLException
  {
    return getConnection(this.m_username, cacheConfig);
  }

  /**
   * This method returns a connection for the given <code>username</code> from the connection cache described by the
   * provided <code>ConnectionCacheConfig</code>.
   * 
   * @param username
   *                the user for whom the connection is retrieved
   * @param cacheConfig
   *                <code>ConnectionCacheConfig</code> used for pool creations
   * @return the requested connection object
   * @throws SQLException
   *                 on error
   */
  public Connection getConnection(String username, ConnectionCacheConfig cacheConfig) throws SQLException
  {
    FGAConnectionCache cache = getFGAConnectionCache(cacheConfig);
    // The plug-in role is set only when the config requests it.
    return getConnectionFromCache(cache, username, cacheConfig.isSetPluginRole());
  }

  /**
   * This method returns the connection object that is pre-configured on a per OMS basis and waits for connection (if not
   * available) Its primary user is the notification worker threads
   * 
   * @return the OracleConnection object. This temporary connection needs to be returned to the pool when done with.
   * @exception SQLException is thrown by JDBC
   */
  public Connection getPrivateConnectionWaitn( ) throws SQLException
  {
    FGAConnectionCache cache = this._getConnectionCacheModeWaitn();
    return getConnectionFromCache(cache);
  }

  /**
   * This method returns the connection object that is pre-configured on a per OMS basis and waits (if not available) Its
   * primary user is the EventManager System Thread threads
   * 
   * @return the OracleConnection object. This temporary connection needs to be returned to the pool when done with.
   * @exception SQLException is thrown by JDBC
   */
  public Connection getPrivateConnectionWaite( ) throws SQLException
  {
    FGAConnectionCache cache = this._getConnectionCacheModeWaite();
    return getConnectionFromCache(cache);
  }

  /**
   * This method returns the connection object that is pre-configured on a per OMS basis and waits (if not available).
   * 
   * @return the OracleConnection object. This temporary connection needs to be returned to the pool when done with.
   * @exception SQLException is thrown by JDBC
   */
  public Connection getPrivateConnectionWaitccc( ) throws SQLException
  {
    FGAConnectionCache cache = this._getConnectionCacheModeWaitccc();
    return getConnectionFromCache(cache);
  }

  /**
   * This method returns the connection object that is pre-configured on a per OMS basis. But does not specify wait time.
   * 
   * @return the OracleConnection object. This temporary connection needs to be returned to the pool when done with.
   * @exception SQLException is thrown by JDBC
   */
  public Connection getPrivateConnectionNoWaitr( ) throws SQLException
  {
    FGAConnectionCache cache = this._getReceiverConnectionCache();
    return getConnectionFromCache(cache);
  }

  /**
   * This method returns the connection object that is pre-configured on a per OMS basis and waits for connection (if not
   * available) Its primary user is the Collector ConnectorFarm threads
   * 
   * @return the Connection object. This temporary connection needs to be returned to the pool when done with.
   * @exception SQLException is thrown by JDBC
   */
  public Connection getPrivateConnectionWaitc( ) throws SQLException
  {
    FGAConnectionCache cache = this._getConnectionCacheModeWaitc();
    return getConnectionFromCache(cache);
  }

  /**
   * This method returns the connection object that is pre-configured on a per OMS basis and waits for connection. It uses its
   * own connection pool
   * 
   * @return the OracleConnection object.
   * @exception SQLException is thrown by JDBC
   */
  public Connection getPrivateConnectionWaitForPing( ) throws Exception
  {
    FGAConnectionCache cache = this._getConnectionCacheModeWaitForPing();
    return getConnectionFromCache(cache);
  }

  /**
   * This method returns the connection object that is pre-configured on a per OMS basis and waits for connection. It uses a
   * dedicated Connect Descriptor
   * 
   * @param ConnectDesc The connect descriptor used for admin messaging. 
   * @return the OracleConnection object.
   * @exception SQLException is thrown by JDBC
   */
  public Connection getPrivateConnectionWaitForAdminMsg( String ConnectDesc) throws Exception
  {
    
    FGAConnectionCache cache = this._getConnectionCacheModeWaitForAdminMsg( ConnectDesc);
    return getConnectionFromCache(cache);
  }
  
  /**
   * This method returns the connection object that is pre-configured on a per OMS basis and waits for connection.
   * 
   * @return the OracleConnection object.
   * @exception SQLException is thrown by JDBC
   */
  public Connection getPrivateConnectionWaitForDataLoader( String ConnectDesc) throws Exception
  {
    FGAConnectionCache cache = this._getConnectionCacheModeWaitForDataLoader( ConnectDesc);
    return getConnectionFromCache(cache);
  }

  /**
   * This method returns the connection object that is pre-configured on a per OMS basis and waits for connection. It uses a
   * dedicated Connect Descriptor
   * 
   * @param p_eventConnDescriptor The connect descriptor used for event service.
   * @return the OracleConnection object.
   * @exception SQLException is thrown by JDBC
   */
  public Connection getPrivateConnectionWaitForEvent(String p_eventConnDescriptor  ) throws SQLException
  {
    // A null descriptor is rejected before any pool lookup, even when the pool already exists.
    if(p_eventConnDescriptor == null)
    {
      throw new IllegalArgumentException("p_eventConnDescriptor is set to null");
    }
    FGAConnectionCache cache = this._getConnectionCacheModeWaitForEvent( p_eventConnDescriptor);
    return getConnectionFromCache(cache);
  }

  /**
   * This method returns the connection object that is pre-configured on a per OMS basis and waits for connection. It uses a
   * dedicated Connect Descriptor
   * 
   * @param p_notifConnDescriptor The connect desriptor used for notification service.
   * @return the OracleConnection object.
   * @exception SQLException is thrown by JDBC
   */
  public Connection getPrivateConnectionWaitForNotif(String p_notifConnDescriptor  ) throws SQLException
  {
    // A null descriptor is rejected before any pool lookup, even when the pool already exists.
    if(p_notifConnDescriptor == null)
    {
      throw new IllegalArgumentException("p_notifConnDescriptor is set to null");
    }
    FGAConnectionCache cache = this._getConnectionCacheModeWaitForNotif(p_notifConnDescriptor );
    return getConnectionFromCache(cache);
  }

  /**
   * This method returns the connection object that is pre-configured on a per OMS basis and waits for connection. It uses its
   * own connection pool
   * 
   * @return the OracleConnection object.
   * @exception SQLException is thrown by JDBC
   */
  public Connection getPrivateConnectionTargetStatus( ) throws SQLException
  {
    FGAConnectionCache cache = this._getConnectionCacheTargetStatus();
    return getConnectionFromCache(cache);
  }

  /**
   * Pool-specific getters use the repository user and always set the plug-in role when repository
   * isolation is on.
   */
  private Connection getConnectionFromCache(FGAConnectionCache cache) throws SQLException
   {
    // Retrieve the connection with default user name
    return getConnectionFromCache(cache, this.m_username, true);
   }

  private Connection getConnectionFromCache(FGAConnectionCache cache, String username, boolean setPluginCtx) throws SQLException
  {
    Connection conn = null;
    conn = cache.getFGAConnection(username, false, true, this.m_emKey, null);
    // The SQL history map of the pool is attached before the edition is set, so the edition
    // statements are recorded too.
    initSQLHistoryMap(conn, cache, setPluginCtx);
    setEditionInConnection(conn);

    return conn;
   }

  private void initSQLHistoryMap(Connection conn, FGAConnectionCache cache, boolean setPluginCtx) throws SQLException
   {
      if(conn != null)
      {
        HashMap sqlHistoryHashMap = cache.getSqlHistoryHashMap(this.m_sqlHashMapSize);
        if (sqlHistoryHashMap != null)
          ((EMConnection)conn).setSqlHistoryHashMap(sqlHistoryHashMap);
        
      // set the plug-in role in cur thread
        // this could be skipped for loader connections
        if (setPluginCtx && ExtensibilityReposRolesMgmt.isReposIsolationEnabled())
          ExtensibilityReposRolesMgmt.setPluginRoleInCurrentThread(conn);
      }
   }
   
  /**
   * Sets the edition on the session to the configured repository edition when the current session edition differs from
   * it.
   */
  private void setEditionInConnection(Connection conn) throws SQLException
    {
      // The edition is changed only when a repository edition name is configured. The comparison
      // ignores case because the current edition is read in lower case.
      String edition = AboutApplicationUtil.getReposEditionName(m_servletContext);
      if (conn != null && edition != null)
    {
        OracleStatement cstmt = null;
        OracleStatement cstmt1 = null;
        ResultSet result = null;
        String currentEd = null;
        final String GET_CURRENT_EDITION = "SELECT LOWER(SYS_CONTEXT('USERENV','SESSION_EDITION_NAME')) FROM DUAL";
        final String ALTER_SESSION_EDITION = "ALTER SESSION SET EDITION  = ";

        try
        {
          cstmt = (OracleStatement)conn.createStatement();
          // One row is always returned from DUAL, so next() positions on the current session
          // edition.
          result = cstmt.executeQuery(GET_CURRENT_EDITION);
          result.next();
          currentEd = result.getString(1);
          s_log.info("Getting current edition: " + currentEd);
          if (!currentEd.equalsIgnoreCase(edition))
          {
            s_log.info("Altering session, setting edition: " + edition);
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
   * A connection that does not go through the blocking mechanism of the jdbc driver.
   * 
   * @return the JDBC OracleConnection object. This temporary connection needs to be returned to the pool when done with.
   * @exception SQLException is thrown by JDBC
   * 
   * @deprecated since 12.1.0.5.0: use
   *  {@link #getConnection(ConnectionCacheConfig)} instead
   */
  @Deprecated
  @DeprecatedSince("12.1.0.5.0")
  public Connection getPrivateConnectionNoWait( ) throws SQLException
  {
    FGAConnectionCache cache = this._getBoundedConnectionCache();
    // The plug-in role is not set for this bounded pool, unlike the other pool getters.
    return getConnectionFromCache(cache, this.m_username, false);
  }

  /**
   * This method returns the OracleConnection object used for the System JDBC Connection pool.
   * 
   * @return the OracleConnection object. This connection needs to be returned to the pool when done with.
   * @exception SQLException is thrown by JDBC
   */
  public Connection getSystemConnection() throws SQLException
  {
    FGAConnectionCache cache = this._getSystemConnectionCache();
    long beforeTime = 0;
    if (s_log.isDebugEnabled())
    {
      beforeTime = System.currentTimeMillis();
      s_log.debug("Before get connection from system pool");
    }
       Connection conn = null;
    // The timing log shows how long the caller waited on the system pool.
    conn = cache.getFGAConnection(this.m_username, false, true, this.m_emKey, null);

    if (s_log.isDebugEnabled())
    {
      s_log.debug("Time to get connection from system pool: " + (System.currentTimeMillis() - beforeTime));
    }
    // Setup runs only for a non-null connection, so null is passed through to the caller
    // unchanged.
    if (conn != null)
    {
      initSQLHistoryMap(conn, cache, false);
      setEditionInConnection(conn);
    }
    return conn;
  }

  /**
   * This method returns the connection object from the connection cache associated with the console user of the
   * http request.
   * 
   * @param req -
   *          the HttpServletRequest from the caller's context.
   * @return the JDBC OracleConnection object. This temporary connection needs to be returned to the pool when done with.
   * @exception SQLException is thrown by JDBC
   */
  public Connection getPrivateConnection(HttpServletRequest req) throws SQLException
  {
    String trueUserName = LoginUtil.getUserName(req);
    return getPrivateConnection(trueUserName);
  }

  /**
   * This method returns the connection object from the connection cache associated with the input userName
   * 
   * @param userName -
   *          console user for whom the connection is to be configured
   * @return the JDBC OracleConnection object. This temporary connection needs to be returned to the pool when done with.
   * @exception SQLException is thrown by JDBC
   */
  public Connection getPrivateConnection(String userName) throws SQLException
  {
  // pass setAuditSession flag as true
  return getPrivateConnection(userName, true);
  }
  
  public Connection getPrivateConnection(String userName, boolean setAuditSession) throws SQLException
  {

        // In this case the connection is privately used.
    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
        String  auditSessionGuid = null;

        // The caller's audit session GUID is attached only when requested and a security context
        // exists. Otherwise the connection gets none.
        if(sc != null && setAuditSession)    
        {
                auditSessionGuid = sc.getAuditSessionGuid();    
        }
        
    FGAConnectionCache cache = this._getConnectionCache();
    Connection conn = cache.getFGAConnection(userName, false, true, this.m_emKey, auditSessionGuid);
    if (conn != null)
    {
      initSQLHistoryMap(conn, cache, false);
      setEditionInConnection(conn);
    }

    // Set plugin role in cur thread
    if (ExtensibilityReposRolesMgmt.isReposIsolationEnabled())
      ExtensibilityReposRolesMgmt.setPluginRoleInCurrentThread(conn);

    if (s_log.isDebugEnabled())
    {
      if (conn != null)
      {
        s_log.debug("Connection object provided: " + conn.hashCode());
      }
      else
        s_log.debug("Connection object provided: null");
    }

    return conn;
  }

  /**
   * Verifies the credentials of a console user by opening a non-pooled connection with them.
   * 
   * @param username -
   *          console user specified for authentication
   * @param password -
   *          clear text password for above user
   * @param role - the role to set in the connection
   * @return boolean value specifying the validity of the credentials. It is true or false
   * @exception SQLException is thrown by JDBC
   */
  public boolean validateCredential(String username, String password, String role) throws SQLException
  {
        boolean valid = false;
    String userName = null;

    userName = validateEMCredential(username, password, role, false);
    // Any non-null name counts as valid, including an empty one. A null result means the privilege
    // check failed.
    if(userName != null && userName.length() >= 0)
    {
      valid = true;
    }
    else
    {
      valid = false;
    }

    return valid;
  }
  
  /**
   * Verifies the credentials of a console user by opening a non-pooled connection with them.
   * 
   * @param username -
   *          console user specified for authentication
   * @param password -
   *          clear text password for above user
   * @param role - the role to set in the connection, only SYSTEM and NORMAL roles are supported
   * @param allowExpiredUser - the flag to indicate whether the expired user should be allowed to log in 
   * @return The actual repository user name for the console user. 
   * It returns the user name exactly the case it is stored in the database or else returns null.    
   * @exception SQLException is thrown by JDBC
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
      // Convert the "normal" role to null so that we will be able to validate
      // against non-dba users.
      if(role != null && role.equalsIgnoreCase("normal"))
      {
        // "normal" in any case is the same as no role, so users without DBA privileges are
        // validated by an ordinary logon.
        role = null;
      }

      try
      {
        // This is a non-pooled connection with the thin driver, opened with the caller's own
        // credentials. A successful logon proves the password.
        conn = createConnection(this._getRepositoryService(), username, password, role, false);
      }
      catch(SQLException e)
      {
        // Without allowExpiredUser every logon failure is thrown. With it, only error 28001 is
        // tolerated and conn stays null.
        if( !allowExpiredUser )
          throw e;

        int code = e.getErrorCode();

        if( code != 28001 ) // password has expired
        {
          throw e;
        }
      }

      /* Check User has SYSDBA privilege */
      if(EMServletUtil.isEmbeddedDBConsoleMode())
      {
        // In embedded DB console mode the user must also hold system privileges. Elsewhere a
        // successful logon is enough.
        valid =  conn != null && ((EMConnection)conn).checkSysPrivs();
      }
      else
      {
        valid = true;
      }
    
      /* If the user is valid check the actual case of user name in all_users */
      if (valid)
      {
        pconn = getPrivateConnection();

        stmt = pconn.prepareStatement(sqlQuery);
        // The lookup is case-insensitive. The name is returned exactly as stored, or upper-cased
        // if no row exists.
        stmt.setString(1, username.toUpperCase());

        userResult = stmt.executeQuery();
      
        if( userResult.next() )
          userName = userResult.getString(1);
        else
          userName  = username.toUpperCase();
      }
    }
    finally
    {
      // Resources are closed in reverse order of use. Both the user's own connection and the
      // pooled one are released on every path.
      JDBCUtil.close(userResult);
      JDBCUtil.close(stmt);
      JDBCUtil.close(conn);
      JDBCUtil.close(pconn);
    }
    return userName;
  }


  /**
   * Verifies the credentials of a console user without a role.
   */
  public boolean validateCredential(String username, String password) throws SQLException
  {
    return validateCredential(username, password, null);
  }

  /**
   * This is where we create the connection cache using the initialize method
   * 
   * @param context -
   *          the servlet context object from the which the iniparams are collected
   * @exception Exception - this is my approach to handling the creation exceptions that typically occur.
   */
  @Override
  public void init(ServletContext context) throws Exception
  {
    this.m_servletContext = context;

    // The servlet context is stored before init runs, so setEditionInConnection can read the
    // repository edition during pool setup.
    this.init();
    /*
     * We are using the application scope here for passing the user name, password and connection descriptor to the elm listener
     * servlet.
     */
    m_servletContext.setAttribute("oracle.sysman.eml.mntr.emdRepConnectDescriptor", this.m_connectDescriptor);
    m_servletContext.setAttribute("oracle.sysman.eml.mntr.emdRepUser", this.m_username);
    m_servletContext.setAttribute("oracle.sysman.emRep.dbConn.numConnForUILoad", Integer.toString(this.m_minUIConns));
    m_servletContext.setAttribute("oracle.sysman.emRep.dbConn.maxConnForReceiver", Integer.toString(this.m_receiverNumConns));
    // The repository password is published as an application-scope attribute alongside the user
    // and descriptor, so any code holding the servlet context can read it.
    m_servletContext.setAttribute("oracle.sysman.eml.mntr.emdRepPwd", this.m_password);
  }
  
  /**
   * This is where we initialize repos username, password and connect descriptor as local variables
   * using the repos properties from crendential store.
   * This allows you to read repos properties from crendential store
   * while OMS is not up yet. Make sure that this method is called
   * before init() method.
   * 
   * @exception Exception - this is my approach to handling the creation exceptions that typically occur.
   */
  public void initReposCredFromCredStore() throws Exception
   {
     // The method is idempotent. Once credentials are loaded, later calls return immediately.
     if(m_rcInitialized)
       return;

     System.out.println("ConnectionService.init: Get repos properties from credential store.");
     Properties l_prop = new Properties();
     // Fetch repos properties from credential store.
     l_prop = ConfigManager.getReposPropFromCredStore(l_prop);
     // An empty property set leaves credentials unset and the flag false. _getConnectionCache then
     // keeps rejecting requests.
     if (l_prop.size() > 0) {
       // configured connect descriptor
       m_connectDescriptor =
         l_prop.getProperty("oracle.sysman.eml.mntr.emdRepConnectDescriptor");

       String pbsConnDesc = getPBSConnectDescriptor();
       // A non-empty PBS descriptor overrides the one from the credential store.
       if (pbsConnDesc != null && pbsConnDesc.length() > 0)
         m_connectDescriptor = pbsConnDesc;

         // With repository isolation on, the fixed runtime user replaces the configured user name.
         // The configured password is still used.
         if (ExtensibilityReposRolesMgmt.isReposIsolationEnabled()) {
           m_username = ExtensibilityReposRolesMgmt.EM_RUNTIME_USER_NAME;
         }
         else {
           m_username =
                l_prop.getProperty("oracle.sysman.eml.mntr.emdRepUser");
         }
         m_password = l_prop.getProperty("oracle.sysman.eml.mntr.emdRepPwd");
         m_rcInitialized = true;
       }
  }

  /*
   * This will return whether all repos credential are read from
   * credential store in this OMS context or not.
   */
  public boolean isReposCredInitialized() 
  {
    return m_rcInitialized;
  }


  /**
   * This is where we create the connection cache using the initialize method.
   */
  @Override
  public void init() throws Exception
  {
    String sid = "";
    String port = "";
    String host = "";

    // minimum value for the connection count properties
    final Integer min = new Integer(1);
    final ConfigManager mgr = ConfigManager.getInstance();

    initializeOraclePKIProvider();
          
    // The plain properties are used only when the credential store has not already supplied the
    // repository credentials and a password property exists. Otherwise the values from
    // initReposCredFromCredStore are kept.
    if (!m_rcInitialized && mgr.getProperty("oracle.sysman.eml.mntr.emdRepPwd") != null)
    {
      /* Get the sysman schema connection descriptor */
      /*
       * The default connect descriptor has the format as below (DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL=TCP)
       * (HOST=host)(PORT=port)))(CONNECT_DATA=(SID=sid)))
       */
      m_connectDescriptor = mgr.getProperty("oracle.sysman.eml.mntr.emdRepConnectDescriptor");

      if (m_connectDescriptor == null || m_connectDescriptor.length() < 1)
      {
        host = mgr.getProperty("oracle.sysman.eml.mntr.emdRepServer");
        port = mgr.getProperty("oracle.sysman.eml.mntr.emdRepPort");
        sid = mgr.getProperty("oracle.sysman.eml.mntr.emdRepSID");

        final MessageFormat conDescFmt = new MessageFormat(
            "(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL=TCP)(HOST={0})(PORT={1})))(CONNECT_DATA=(SID={2})))");
        // For host "dbhost", port "1521" and sid "orcl", this yields
        // (DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL=TCP)(HOST=dbhost)(PORT=1521)))(CONNECT_DATA=(SID=orcl))).
        // A missing property is formatted as the text "null".
        m_connectDescriptor = conDescFmt.format(new Object[] { host, port, sid }, new StringBuffer(), null).toString();
      }

        if (ExtensibilityReposRolesMgmt.isReposIsolationEnabled()) {
          m_username = ExtensibilityReposRolesMgmt.EM_RUNTIME_USER_NAME;
        }
        else {
          m_username =
                mgr.getProperty("oracle.sysman.eml.mntr.emdRepUser");
        }
      m_password = mgr.getProperty("oracle.sysman.eml.mntr.emdRepPwd");
      // Reinitialising closes any pools built with earlier credentials and sets m_rcInitialized.
      // Without that flag, _getConnectionCache refuses to hand out connections.
      if(m_username != null)
      {
        // Close any existing caches so they are recreated with the new credentials.
        _reInitializeFGAConnectionCachesIfNeeded();

      }
    } 

      // This override runs on every init, even when the credential block above was skipped. A
      // non-empty PBS descriptor always wins over the configured one.
      String pbsConnDesc = getPBSConnectDescriptor();
      if (pbsConnDesc != null && pbsConnDesc.length() > 0)
        m_connectDescriptor = pbsConnDesc;

    m_omsName = mgr.getProperty("oracle.sysman.emSDK.svlt.ConsoleServerName");

    // For these pool sizes, the minimum of 1 passed to getIntProperty is the lower bound. The
    // system and UI counts below allow 0.
    m_receiverNumConns = mgr.getIntProperty("oracle.sysman.emRep.dbConn.maxConnForReceiver", m_receiverNumConns, min, null);
    m_numNotificationConns = mgr.getIntProperty("oracle.sysman.emRep.dbConn.maxConnForNotifications", m_numNotificationConns,
        min, null);
    m_numEventSysConns = mgr.getIntProperty("oracle.sysman.emRep.dbConn.maxConnForEventWorkers", m_numEventSysConns, min, null);
    m_numCccConns = mgr.getIntProperty("oracle.sysman.emRep.dbConn.maxConnForCCC", m_numCccConns, min, null);
   // Timeout and wake-up values are bounded below by 60, matching the MIN_CACHE_* constants.
   final Integer inactivityMin = new Integer(60);
    final Integer wakeupMin = new Integer(60);

    /*
     * get the system thread properties This is the SYSTEM thread pool properties used by ReceiveWorkers, collector
     * ConnectorWorkers, etc
     */

    m_sysInactivityTimeout = mgr.getIntProperty("oracle.sysman.emRep.dbConn.sysInactiveTimeout", m_sysInactivityTimeout,
        inactivityMin, null);
    m_sysWakeUpInterval = mgr.getIntProperty("oracle.sysman.emRep.dbConn.sysWakeupInterval", m_sysWakeUpInterval, wakeupMin,
        null);

    /*
     * get the UI thread properties This is the DEFAULT thread pool properties used by UI threads
     */
    m_defaultInactivityTimeout = mgr.getIntProperty("oracle.sysman.emRep.dbConn.defaultInactiveTimeout",
        m_defaultInactivityTimeout, inactivityMin, null);
    m_defaultWakeUpInterval = mgr.getIntProperty("oracle.sysman.emRep.dbConn.defaultWakeupInterval", m_defaultWakeUpInterval,
        wakeupMin, null);

    /*
     * get the theed for bounded connection This connection is not blocking, used by the receiver action
     */
    m_receiverInactivityTimeout = mgr.getIntProperty("oracle.sysman.emRep.dbConn.boundedInactiveTimeout",
        m_receiverInactivityTimeout, inactivityMin, null);
    m_receiverWakeUpInterval = mgr.getIntProperty("oracle.sysman.emRep.dbConn.boundedWakeupInterval", m_receiverWakeUpInterval,
        wakeupMin, null);

    /*
     * get the thread for Receive Workers
     */
    m_receiverInactivityTimeout = mgr.getIntProperty("oracle.sysman.emRep.dbConn.receiverInactiveTimeout",
        m_receiverInactivityTimeout, inactivityMin, null);
    m_receiverWakeUpInterval = mgr.getIntProperty("oracle.sysman.emRep.dbConn.receiverWakeupInterval", m_receiverWakeUpInterval,
        wakeupMin, null);

    /*
     * get the notify worker thread properties
     */
    m_notifyInactivityTimeout = mgr.getIntProperty("oracle.sysman.emRep.dbConn.notifyWorkerInactiveTimeout",
        m_notifyInactivityTimeout, inactivityMin, null);
    m_notifyWakeUpInterval = mgr.getIntProperty("oracle.sysman.emRep.dbConn.notifyWorkerWakeupInterval", m_notifyWakeUpInterval,
        wakeupMin, null);

    /*
     * get the Event Worker thread properties
     */
    m_eventSysInactivityTimeout = mgr.getIntProperty("oracle.sysman.emRep.dbConn.eventWorkerInactiveTimeout",
        m_eventSysInactivityTimeout, inactivityMin, null);
    m_eventSysWakeUpInterval = mgr.getIntProperty("oracle.sysman.emRep.dbConn.eventWorkerWakeupInterval",
        m_eventSysWakeUpInterval, wakeupMin, null);

    m_numSystemConns = mgr.getIntProperty("oracle.sysman.emRep.dbConn.sysMaxConnection", this.m_numSystemConns, new Integer(0),
        null);
    m_minSystemConns = mgr.getIntProperty("oracle.sysman.emRep.dbConn.sysMinConnection", this.m_minSystemConns, new Integer(0),
        null);
    m_minUIConns = mgr.getIntProperty("oracle.sysman.emRep.dbConn.numConnForUILoad", this.m_minUIConns, new Integer(0), null);

    //Initialize the size of the statement cache
    m_stmtCacheSize = Math.max(0, mgr.getIntProperty(STATEMENT_CACHE_SIZE, DEFAULT_STATEMENT_CACHE_SIZE));

    // Initialize SQL history parameters
    ConnectionWrapper.SQL_HISTORY_BUFFER_SIZE = mgr.getIntProperty( SQL_HISTORY_SIZE_KEY, 50 );
    // The same size goes both to the static ConnectionWrapper field and to m_sqlHashMapSize.
    // m_sqlHashMapSize is later passed to each cache's getSqlHistoryHashMap.
    m_sqlHashMapSize = mgr.getIntProperty( SQL_HISTORY_HASHMAP_SIZE_KEY, 0 );
    ConnectionWrapper.SQL_HISTORY_HASHMAP_SIZE = m_sqlHashMapSize;
    ConnectionWrapper.sqlDbmsTraceEnabled = mgr.getBooleanProperty( SQL_DBMS_TRACE_ENABLED_KEY, Boolean.FALSE);
    
    // Initialize JDBC Encryption properties.
    m_emgcProps = getGCProps();
    m_connectionProps = new Properties();
    m_secureOMRConfig = Optional.ofNullable(SecureOMRConfig.load(
       () -> Paths.get(ConfigManager.getEmgcPropertiesFile()),
       () -> new SSOWalletCredentialStore(Paths.get(ConfigManager.getSysmanDirForInstance(), "..", "..", "omrWallets").normalize())));
    // In JUnit mode the secure OMR JDBC properties are used when present; otherwise the emgc
    // encryption keys are used. Outside JUnit, a present secure OMR config yields empty encryption
    // properties, and a missing one falls back to the emgc keys.
    if(mgr.isJUnitMode())
    {
      m_encryptionProps = m_secureOMRConfig.map(s -> (Properties)s.toJdbcProperties()).orElse(getEncryptionProperties());
    } else if (m_secureOMRConfig.isPresent())
    {
      m_encryptionProps = new Properties();
    } else
    {
      m_encryptionProps = getEncryptionProperties();
    }
    // Every pool built from m_connectionProps shares these encryption keys. The timeout is added
    // to the same object afterwards, so pools created later see both.
    m_connectionProps.putAll(m_encryptionProps);

    // Read the flag for Fast Connection Failover
    m_enableFCF = mgr.getBooleanProperty(FAST_CONNECTION_FAILOVER_KEY, Boolean.FALSE);
    
    // Read the timeout for the JDBC connection creation
    int timeOutMillis = mgr.getIntProperty(JDBC_CONNECTION_TIMEOUT, JDBC_CONNECTION_TIMEOUT_DEFAULT);
    // The timeout is stored as a string in milliseconds. The default of 30 * 1000 is stored as
    // "30000".
    m_connectionProps.put(JDBC_CONNECTION_TIMEOUT, "" + timeOutMillis);

    // Write important information to the log file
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
      s_log.info("Connection properties being used:");
      Enumeration cpEnum = m_connectionProps.propertyNames();
      while (cpEnum.hasMoreElements())
      {
        String propName = (String) cpEnum.nextElement();
        // These property names are logged with a masked value, so credentials in m_connectionProps
        // never reach the info log. All other connection properties are logged in clear text.
        if ("password".equalsIgnoreCase(propName) || "user".equalsIgnoreCase(propName) || "internal_logon".equalsIgnoreCase(propName)||
            "javax.net.ssl.trustStorePassword".equalsIgnoreCase(propName) || "javax.net.ssl.keyStorePassword".equalsIgnoreCase(propName))
          s_log.info("  prop Name = " + propName + "  value = ****");
        else
          s_log.info("  prop Name = " + propName + "  value = " + m_connectionProps.getProperty(propName));
      }
    }

    Enumeration propNames = mgr.getPropertyNames();

    while (propNames.hasMoreElements())
    {
      String prop = (String) propNames.nextElement();

      if (prop.startsWith(_sSESSION_PARAM_PROPERTY))
      {
        // The text after the prefix becomes the session parameter name.
        // "oracle.sysman.eml.mntr.emdRepParam.optimizer_mode" yields "optimizer_mode". The
        // parameter is registered on the static ConnectionWrapper, so it applies to every
        // connection it wraps.
        String sessionParam = prop.substring(_sSESSION_PARAM_PROPERTY.length(), prop.length());
        String value = mgr.getProperty(prop);
        ConnectionWrapper.addSessionParameter(sessionParam, value);
        s_log.info("Setting session parameter name -" + sessionParam + "- value -" + value + "-");
      }
    }
  }

  /**
   * Get the client-side encryption properties used for the connections. 
   */
  private Properties getEncryptionProperties()
  {
    Properties properties = new Properties();
    // Encryption is enabled by default.  It shouldn't get disabled
    // unless the user explicitly sets it to false
    if( getBooleanProperty(m_emgcProps, "oracle.sysman.emRep.dbConn.enableEncryption", null) == null &&
        getBooleanProperty(m_emgcProps, "oracle.sysman.core.conn.enableEncryption", null) == null
    )
        m_encryptionEnabled = Boolean.TRUE;
    else
      m_encryptionEnabled = getBooleanProperty(m_emgcProps, "oracle.sysman.emRep.dbConn.enableEncryption", Boolean.FALSE)
        || getBooleanProperty(m_emgcProps, "oracle.sysman.core.conn.enableEncryption", Boolean.FALSE);

    // When encryption is off, the returned Properties is empty. Callers then merge nothing and the
    // connections carry no oracle.net encryption or checksum keys.
    if (m_encryptionEnabled)
    {
      properties.put(ENCRYPTION_CLIENT_PROPKEY, getProperty(m_emgcProps, ENCRYPTION_CLIENT_PROPKEY, DEFAULT_ENCRYPTION_CLIENT));
      properties.put(ENCRYPTION_TYPES_CLIENT_PROPKEY, getProperty(m_emgcProps, ENCRYPTION_TYPES_CLIENT_PROPKEY,
          DEFAULT_ENCRYPTION_TYPES_CLIENT));

      // Enable data integrity.
      properties
          .put(CRYPTO_CHECKSUM_CLIENT_PROPKEY, getProperty(m_emgcProps, CRYPTO_CHECKSUM_CLIENT_PROPKEY, DEFAULT_CRYPTO_CHECKSUM_CLIENT));
      properties.put(CRYPTO_CHECKSUM_TYPES_CLIENT_PROPKEY, getProperty(m_emgcProps, CRYPTO_CHECKSUM_TYPES_CLIENT_PROPKEY,
          DEFAULT_CRYPTO_CHECKSUM_TYPES_CLIENT));
    }

    return properties;
  }
  
  /**
   * 
   * Registers the Oracle PKI Provider in the Security object, right after the SunJSSE provider if present.
   */
  protected void initializeOraclePKIProvider()
  {
    int iSunProviderPosition = getSunProviderPosition();
    if( iSunProviderPosition != -1 )
    {
      // insertProviderAt shifts every provider at or after this position down by one. Addition
      // order in the JVM-wide provider list decides which provider is chosen first for an
      // algorithm.
      Security.insertProviderAt(new OraclePKIProvider(), iSunProviderPosition + 1);
    }
    else
    {
      Security.addProvider(new OraclePKIProvider());
    }
  }

  /**
   * 
   * Gets the position in the provider list of the SunJSSE provider
   */
  protected int getSunProviderPosition()
    {
       int iSunProviderPosition = -1;
       Provider[] providers = Security.getProviders();
       // if the SunJSSE perviders is not found, then insert the Oracle PKI provider at the end
       // else add it in the next position after the SunJSSE provider
       for( int i = 0; i < providers.length; i++ )
       {
         Provider provider = providers[i];
         if( provider.getName().equals("SunJSSE") )
         {
            // The array index is 0-based, but Security provider positions are 1-based. So i + 1 is
            // SunJSSE's own position in the Security list. Returning -1 means the provider was not
            // found.
            iSunProviderPosition = i + 1;
            break;
         }
       }
       return iSunProviderPosition;
     }



  /**
   * This is where we destroy the connection cache by closing it
   */
  @Override
  public void destroy()
  {
    // The flag is raised before any pool is closed. Every cache getter checks it under its lock
    // and throws, so no new pool is created while pools are being torn down.
    m_shutdownStarted = true;
    
    if (m_connCache != null)
    {
      // Size 0 is passed to fetch the pool's existing SQL history map so it can be flushed before
      // the pool closes.
      StatementInfo.flushSqlHashMap(m_connCache.getSqlHistoryHashMap(0));
      try
      {
        m_connCache.close();
      }
      catch (SQLException e)
      {
      }
      m_connCache = null;
    }

    if (m_boundedConnCache != null)
    {
      StatementInfo.flushSqlHashMap(m_boundedConnCache.getSqlHistoryHashMap(0));
      try
      {
        m_boundedConnCache.close();
      }
      catch (SQLException e)
      {
      }
      m_boundedConnCache = null;
    }


    if (m_receiverConnCache != null)
    {
      StatementInfo.flushSqlHashMap(m_receiverConnCache.getSqlHistoryHashMap(0));
      try
      {
        m_receiverConnCache.close();
      }
      catch (SQLException e)
      {
      }
      m_receiverConnCache = null;
    }

    if (m_sysConnCache != null)
    {
      StatementInfo.flushSqlHashMap(m_sysConnCache.getSqlHistoryHashMap(0));
      try
      {
        m_sysConnCache.close();
      }
      catch (SQLException e)
      {
      }
      m_sysConnCache = null;
    }

    if (m_connCacheModeWait != null)
    {
      StatementInfo.flushSqlHashMap(m_connCacheModeWait.getSqlHistoryHashMap(0));
      try
      {
        m_connCacheModeWait.close();
      }
      catch (SQLException e)
      {
      }
      m_connCacheModeWait = null;
    }

    if (m_FGAViewConnCache != null)
    {
      StatementInfo.flushSqlHashMap(m_FGAViewConnCache.getSqlHistoryHashMap(0));
      try
      {
        m_FGAViewConnCache.close();
      }
      catch (SQLException e)
      {
      }
      m_FGAViewConnCache = null;
    }

    FGAConnectionCache others [] = { m_connCacheModeWaitc, m_connCacheModeWaitn, m_connCacheModeWaite,
                                     m_connCacheModeWaitccc, m_connCacheModeWaitForPing, m_connCacheModeLoader,
                                     m_connCacheModeWaitForEvent, m_connCacheModeWaitForNotif,
                                     m_connCacheTargetStatus, m_connCacheModeWaitForAdminMsg,
                                     m_connCacheModeWaitForDataLoader };
    for (int i = 0; i < others.length; i++)
    {
      if (others[i] != null)
      {
        StatementInfo.flushSqlHashMap(others[i].getSqlHistoryHashMap(0));
        try
        {
          others[i].close();
        }
        catch (SQLException e)
        {
        }
      }
    }

    // Registry pools, including the view pool registered there, are closed after the fields are
    // cleared.
    m_cacheRegistry.closeAll(true);
  }

  /**
   * Reports the connection usage of the main connection caches.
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

  /**
   * This method bootstraps the connection pool with the connection pool properties that are manually input. An instance of this
   * service could be used prior to completion of service initialization.
   * 
   * @param username -
   *          the username to enable on the connection.
   * @param password -
   *          the password for the above username.
   * @param machine -
   *          the host on which the database lives.
   * @param port -
   *          the port on which the database listens.
   * @param sid -
   *          the database Oracle SID.
   * @param noOfConns -
   *          the min connection limit that'll be used for the cache.
   * @param componentName -
   *          name to be used for the connection tracking
   * @exception Exception -
   *              this is my approach to handling the creation exceptions that typically occur.
   */
  public void initialize(String username, String password, String machine, int port, String sid, int noOfConns, String componentName)
      throws Exception
  {
    initialize(username, password, machine, port, sid, noOfConns, componentName, null);
  }

  /**
   * This method bootstraps the connection pool with the connection pool properties that are manually input. An instance of this
   * service could be used prior to completion of service initialization.
   * 
   * @param username -
   *          the username to enable on the connection.
   * @param password -
   *          the password for the above username.
   * @param machine -
   *          the host on which the database lives.
   * @param port -
   *          the port on which the database listens.
   * @param sid -
   *          the database Oracle SID.
   * @param noOfConns -
   *          the min connection limit that'll be used for the cache.
   * @param componentName -
   *          name to be used for the connection tracking
   * @param omsName -
   *          name of the OMS (targetName of the OMS target)
   * @exception Exception -
   *              this is my approach to handling the creation exceptions that typically occur.
   */
  public void initialize(String username, String password, String machine, int port, String sid, int noOfConns, String componentName, String omsName)
      throws Exception
  {
    this.m_username = username;
    this.m_password = password;
    this.m_minUIConns = noOfConns;
    // This builds the short host:port:sid form, for example "dbhost:1521:orcl", not a full
    // DESCRIPTION descriptor. A non-empty PBS descriptor, read just below, replaces it.
    this.m_connectDescriptor = machine + ":" + Integer.toString(port) + ":" + sid;

    String pbsConnDesc = getPBSConnectDescriptor();
    if (pbsConnDesc != null && pbsConnDesc.length() > 0)
      this.m_connectDescriptor = pbsConnDesc;

    // Update the component name and OMS Name used by the connection listener
    this.m_componentName = componentName;
    this.m_omsName = omsName;
  }

  /**
   * Returns the connection cache for FGA view conections to the repository.
   */
  private FGAConnectionCache _getFGAViewConnectionCache( ) throws SQLException
  {
    synchronized (m_FGAViewConnCacheObject)
    {
      if(m_shutdownStarted)
      {
        throw new CacheInvalidStateException("OMS is shutting down");  
      }
      // The pool name is computed before the null check because it is also used for the registry
      // entry below.
      String poolName = getPoolName("FGAViewPool");
      if (m_FGAViewConnCache == null)
      {
        // The view user and password come from the repository through the default pool. The view
        // pool therefore cannot be created before the default pool is usable.
        Connection conn=null;
        CallableStatement stmt=null;
        try
        {  
          String sqlString = "begin mgmt_view_priv.get_view_user_creds(?, ?); end;";
          conn = getPrivateConnection();
          stmt = conn.prepareCall(sqlString);
          stmt.registerOutParameter(1, java.sql.Types.VARCHAR);
          stmt.registerOutParameter(2, java.sql.Types.VARCHAR);
          stmt.execute();
          this.m_viewUser = stmt.getString(1);
          this.m_viewPwd = stmt.getString(2);
        }
        finally
        {
      JDBCUtil.close(conn, stmt);
     }
        Properties cacheProps = new Properties();
        // View pools wait at most 300 seconds for a free connection.
        cacheProps.setProperty("ConnectionWaitTimeout", Integer.toString(ConnectionService.MAX_VIEW_CONNECTION_WAIT_SECONDS));
        cacheProps.setProperty("InactivityTimeout", Integer.toString(this.m_viewInactivityTimeout));
        cacheProps.setProperty("PropertyCheckInterval", Integer.toString(this.m_viewWakeUpInterval));

        this.m_FGAViewConnCache = new FGAConnectionCache(this._getRepositoryService(), this.m_viewUser, this.m_viewPwd,
                                   this.m_connectionProps, 
                               cacheProps,
                                   new DefaultConnectionListener(poolName, this.m_omsName),
                                   poolName,
                                   this.m_enableFCF);
      }
      // The registry check is repeated under the per-name lock. Two threads that both saw null
      // then register the view cache only once.
      if(m_cacheRegistry.get(poolName) == null)
      {
        //This means the connectionCache got reinitialized or is new as in this case.
        //register the new one.
        Object lock = m_cacheRegistry.getLock(poolName);
        synchronized(lock)
        {
      // This inner check makes the put happen at most once per name, even if the registry was
      // emptied by closeAll.
      if(m_cacheRegistry.get(poolName) == null) 
      {
        m_cacheRegistry.put(poolName, this.m_FGAViewConnCache);
      }
    }
    }
     }
    return this.m_FGAViewConnCache;
   }

  /**
   * Returns the fixed sized connection cache created to service the Receiver.
   */
  private FGAConnectionCache _getBoundedConnectionCache( ) throws SQLException
  {
    synchronized (m_boundedConnCacheObject)
    {
        if(m_shutdownStarted)
      {
          throw new CacheInvalidStateException("OMS is shutting down");   
       }      
      if (m_boundedConnCache == null)
      {
        Properties cacheProps = new Properties();

        cacheProps.setProperty("MaxLimit", Integer.toString(5));
        cacheProps.setProperty("InitialLimit", Integer.toString(0));

        // setting this to 0, prevents job managers attempting to get a connection
        // thru the blocking interface.
        cacheProps.setProperty("ConnectionWaitTimeout", String.valueOf(0));
        cacheProps.setProperty("InactivityTimeout", Integer.toString(this.m_receiverInactivityTimeout));

        cacheProps.setProperty("PropertyCheckInterval", Integer.toString(this.m_receiverWakeUpInterval));

        String poolName = getPoolName("DeprecatedJobReceiverPool");
        this.m_boundedConnCache = new FGAConnectionCache(this._getRepositoryService(), this.m_username, this.m_password,
            this.m_connectionProps, cacheProps, new DefaultConnectionListener(poolName, this.m_omsName), poolName,
            this.m_enableFCF);
        this.m_boundedConnCache.setStmtCache( this.m_stmtCacheSize  );
      }
    }
    return this.m_boundedConnCache;
  }

  /**
   * Returns the connection cache for the Receiver.
   */
  private FGAConnectionCache _getReceiverConnectionCache( ) throws SQLException
  {
    synchronized (m_receiverConnCacheObject)
    {
        if(m_shutdownStarted)
      {
          throw new CacheInvalidStateException("OMS is shutting down");   
      }
      
      if (m_receiverConnCache == null)
      {
        Properties cacheProps = new Properties();

        cacheProps.setProperty("MaxLimit", Integer.toString(m_receiverNumConns));

        // setting this to 0, prevents job managers attempting to get a connection
        // thru the blocking interface.
        cacheProps.setProperty("ConnectionWaitTimeout", "0");
        cacheProps.setProperty("InactivityTimeout", Integer.toString(this.m_receiverInactivityTimeout));

        cacheProps.setProperty("PropertyCheckInterval", Integer.toString(this.m_receiverWakeUpInterval));

        String poolName = getPoolName("ReceiverPool");
        this.m_receiverConnCache = new FGAConnectionCache(this._getRepositoryService(), this.m_username, this.m_password,
            this.m_connectionProps, cacheProps, new DefaultConnectionListener(poolName, this.m_omsName), poolName,
            this.m_enableFCF);
        this.m_receiverConnCache.setStmtCache( this.m_stmtCacheSize  );
      }
    }
    return this.m_receiverConnCache;
  }

  /**
   * Returns the fixed sized connection cache created to service the Collector's system tasks like scheduling corrective actions.
   */
  private FGAConnectionCache _getSystemConnectionCache( ) throws SQLException
  {
    synchronized (m_sysConnCacheObject)
    {
      if(m_shutdownStarted)
      {
        throw new CacheInvalidStateException("OMS is shutting down");   
      }      
      
      if (m_sysConnCache == null)
      {
        Properties cacheProps = new Properties();

          // In embedded DB console mode the system pool is capped at m_numSystemConns, 5 by
          // default, with the long wait. Otherwise only a minimum size is set, with no cap or wait
          // from this code.
          if(EMServletUtil.isEmbeddedDBConsoleMode())
          {
          // Limit the number of connections in embedded console mode.
          cacheProps.setProperty("MaxLimit", Integer.toString(this.m_numSystemConns));

          // setting this to max wait time prevents job managers attemptiong to get a connection
          // thru the blocking interface.
          cacheProps.setProperty("ConnectionWaitTimeout", Integer.toString(ConnectionService.MAX_CONNECTION_WAIT_SECONDS));
        }
        else
        {
          cacheProps.setProperty("MinLimit", Integer.toString(this.m_minSystemConns));
          }
        String poolName = getPoolName("SystemPool");
        this.m_sysConnCache = new FGAConnectionCache(this._getRepositoryService(), this.m_username, this.m_password,
            this.m_connectionProps, cacheProps, new DefaultConnectionListener(poolName, this.m_omsName), poolName,
            this.m_enableFCF);
        this.m_sysConnCache.setStmtCache( this.m_stmtCacheSize  );
      }
    }
    return this.m_sysConnCache;
  }

  /**
   * Returns the fixed sized connection cache for the old job workers
   */
  private FGAConnectionCache _getConnectionCacheModeWait( ) throws SQLException
  {
    synchronized (m_connCacheModeWaitObject)
    {
        if(m_shutdownStarted)
      {
         throw new CacheInvalidStateException("OMS is shutting down");   
        }      
     
      if (m_connCacheModeWait == null)
      {
        Properties cacheProps = new Properties();

        // Old job workers share at most 5 connections. They start with none, block until one is
        // free, and use fixed 60-second idle and check values.
        cacheProps.setProperty("MaxLimit", Integer.toString(5));
        cacheProps.setProperty("InitialLimit", Integer.toString(0));

        cacheProps.setProperty("ConnectionWaitTimeout", Integer.toString(ConnectionService.MAX_CONNECTION_WAIT_SECONDS));
        cacheProps.setProperty("InactivityTimeout", Integer.toString(60));

        cacheProps.setProperty("PropertyCheckInterval", Integer.toString(60));

        String poolName = getPoolName("DeprecatedJobWorkerPool");
        this.m_connCacheModeWait = new FGAConnectionCache(this._getRepositoryService(), this.m_username, this.m_password,
            this.m_connectionProps, cacheProps, new DefaultConnectionListener(poolName, this.m_omsName), poolName,
            this.m_enableFCF);
        this.m_connCacheModeWait.setStmtCache( this.m_stmtCacheSize  );
      }
    }
    return this.m_connCacheModeWait;
  }

  /**
   * Returns the connection cache for notification worker threads
   */
  private FGAConnectionCache _getConnectionCacheModeWaitn( ) throws SQLException
  {
    synchronized (m_connCacheModeWaitnObject)
    {
        if(m_shutdownStarted)
      {
         throw new CacheInvalidStateException("OMS is shutting down");   
        }      
      if (m_connCacheModeWaitn == null)
      {
        Properties cacheProps = new Properties();

        // If the cache is heavily use, we must increase the number of threads
        cacheProps.setProperty("MaxLimit", Integer.toString(m_numNotificationConns));
        cacheProps.setProperty("ConnectionWaitTimeout", Integer.toString(ConnectionService.MAX_CONNECTION_WAIT_SECONDS));
        cacheProps.setProperty("InactivityTimeout", Integer.toString(this.m_notifyInactivityTimeout));

        cacheProps.setProperty("PropertyCheckInterval", Integer.toString(this.m_notifyWakeUpInterval));

        String poolName = getPoolName("NotifyWorkerPool");
        this.m_connCacheModeWaitn = new FGAConnectionCache(this._getRepositoryService(), this.m_username, this.m_password,
            this.m_connectionProps, cacheProps, new DefaultConnectionListener(poolName, this.m_omsName), poolName,
            this.m_enableFCF);
        this.m_connCacheModeWaitn.setStmtCache( this.m_stmtCacheSize  );
      }
    }
    return this.m_connCacheModeWaitn;
  }

  /**
   * Returns the fixed sized connection cache for Event System workers
   */
  private FGAConnectionCache _getConnectionCacheModeWaite( ) throws SQLException
  {
    synchronized (m_connCacheModeWaiteObject)
    {
        if(m_shutdownStarted)
      {
         throw new CacheInvalidStateException("OMS is shutting down");   
        }      
      if (m_connCacheModeWaite == null)
      {
        Properties cacheProps = new Properties();

        // If the cache is heavily use, we must increase the number of threads
        cacheProps.setProperty("MaxLimit", Integer.toString(m_numEventSysConns));
        cacheProps.setProperty("ConnectionWaitTimeout", Integer.toString(ConnectionService.MAX_CONNECTION_WAIT_SECONDS));
        cacheProps.setProperty("InactivityTimeout", Integer.toString(this.m_eventSysInactivityTimeout));

        cacheProps.setProperty("PropertyCheckInterval", Integer.toString(this.m_eventSysWakeUpInterval));

        String poolName = getPoolName("EventWorkerPool");
        m_connCacheModeWaite = new FGAConnectionCache(this._getRepositoryService(), this.m_username, this.m_password,
            this.m_connectionProps, cacheProps, new DefaultConnectionListener(poolName, this.m_omsName), poolName,
            this.m_enableFCF);
        m_connCacheModeWaite.setStmtCache( this.m_stmtCacheSize  );
      }
    }
    return this.m_connCacheModeWaite;
  }

  /**
   * Returns the fixed sized connection cache for CCC workers
   */
  private FGAConnectionCache _getConnectionCacheModeWaitccc( ) throws SQLException
  {
    synchronized (m_connCacheModeWaitcccObject)
    {
        if(m_shutdownStarted)
      {
         throw new CacheInvalidStateException("OMS is shutting down");   
        }      
      if (m_connCacheModeWaitccc == null)
      {
        Properties cacheProps = new Properties();

        // If the cache is heavily use, we must increase the number of threads
        cacheProps.setProperty("MaxLimit", Integer.toString(m_numCccConns));
        cacheProps.setProperty("ConnectionWaitTimeout", Integer.toString(ConnectionService.MAX_CONNECTION_WAIT_SECONDS));
        cacheProps.setProperty("InactivityTimeout", Integer.toString(this.m_cccInactivityTimeout));

        cacheProps.setProperty("PropertyCheckInterval", Integer.toString(this.m_cccWakeUpInterval));

        String poolName = getPoolName("CCCWorkerPool");
        this.m_connCacheModeWaitccc = new FGAConnectionCache(this._getRepositoryService(), this.m_username, this.m_password,
            this.m_connectionProps, cacheProps, new DefaultConnectionListener(poolName, this.m_omsName), poolName,
            this.m_enableFCF);
        this.m_connCacheModeWaitccc.setStmtCache( this.m_stmtCacheSize  );
      }
    }
    return this.m_connCacheModeWaitccc;
  }

  /**
   * Returns the fixed sized connection cache for the ping service
   */
  private FGAConnectionCache _getConnectionCacheModeWaitForPing( ) throws SQLException
  {
    synchronized (m_connCacheModeWaitForPingObject)
    {
      if(m_shutdownStarted)
      {
        throw new CacheInvalidStateException("OMS is shutting down");
      }
      
      // The ping descriptor is read on every call but used only when the pool is first created. A
      // later change to it has no effect until the pool is rebuilt.
      String pingConnDescriptor = PingHeartBeatRecorder.getPingConnDesc();
      if (LangUtil.isEmpty(pingConnDescriptor))
      {
        pingConnDescriptor = _getRepositoryService();
      }
      if (m_connCacheModeWaitForPing == null)
      {
        Properties cacheProps = new Properties();

        cacheProps.setProperty("MaxLimit", Integer.toString(m_numPingConns));
        cacheProps.setProperty("ConnectionWaitTimeout", Integer.toString(ConnectionService.MAX_PING_CONNECTION_WAIT_SECONDS));
        cacheProps.setProperty("InactivityTimeout", Integer.toString(this.m_pingInactivityTimeout));

        cacheProps.setProperty("PropertyCheckInterval", Integer.toString(this.m_pingWakeUpInterval));

        String poolName = getPoolName("CacheModeWaitPingPool");
        this.m_connCacheModeWaitForPing = new FGAConnectionCache(pingConnDescriptor, this.m_username, this.m_password,
            this.m_connectionProps, cacheProps, new DefaultConnectionListener(poolName, this.m_omsName), poolName, this.m_enableFCF);
        this.m_connCacheModeWaitForPing.setStmtCache( this.m_stmtCacheSize  );
      }
    }
    return this.m_connCacheModeWaitForPing;
  }
  
  /**
   * Returns the fixed sized connection cache for the Data Loader threads.
   */
  private FGAConnectionCache _getConnectionCacheModeWaitForDataLoader( String connDesc ) throws SQLException
  {
    synchronized (m_connCacheModeWaitForDataLoaderObject)
    {
      if(m_shutdownStarted)
      {
        throw new CacheInvalidStateException("OMS is shutting down");
      }
      // The data loader size is read on every call, default 20, but applies only at first
      // creation. The connect descriptor passed in is likewise fixed by the first caller.
      int numDLConn = ConfigManager.getInstance().getIntProperty("oracle.sysman.core.gcloader.max_recv_thread",20); 
      if (m_connCacheModeWaitForDataLoader == null)
      {
        Properties cacheProps = new Properties();
        cacheProps.setProperty("MaxLimit", Integer.toString(numDLConn));
        cacheProps.setProperty("ConnectionWaitTimeout", Integer.toString(ConnectionService.MAX_DATALOADER_CONNECTION_WAIT_SECONDS));
        cacheProps.setProperty("InactivityTimeout", Integer.toString(this.m_DataLoaderInactivityTimeout));

        cacheProps.setProperty("PropertyCheckInterval", Integer.toString(this.m_dataloaderWakeUpInterval));

        String poolName = getPoolName("CacheModeWaitDataLoaderPool");
        this.m_connCacheModeWaitForDataLoader = new FGAConnectionCache(connDesc, this.m_username, this.m_password,
            this.m_connectionProps, cacheProps, new DefaultConnectionListener(poolName, this.m_omsName), poolName, this.m_enableFCF);
        this.m_connCacheModeWaitForDataLoader.setStmtCache( this.m_stmtCacheSize  );
      }
    }
    return this.m_connCacheModeWaitForDataLoader;
  }
  /**
   * Returns the fixed sized connection cache (m_connCacheModeWaitForAdminMsg)
   */
  private FGAConnectionCache _getConnectionCacheModeWaitForAdminMsg( String ConnectDesc ) throws 
                                                    NullPingConnectionPropertyException,
                                                    SQLException
  {
    synchronized (m_connCacheModeWaitForAdminMsgObject)
    {
      if(m_shutdownStarted)
      {
         throw new CacheInvalidStateException("OMS is shutting down");   
        }      
      // A null descriptor is rejected only after the shutdown check. Even when the pool already
      // exists, a null descriptor still throws.
      if (ConnectDesc == null)
         throw new NullPingConnectionPropertyException("Got null Connect descriptor for AdminMsg");
      if (m_connCacheModeWaitForAdminMsg == null)
      {
        Properties cacheProps = new Properties();

        cacheProps.setProperty("MaxLimit", Integer.toString(m_numAdminMsgConns));
        cacheProps.setProperty("ConnectionWaitTimeout", Integer.toString(ConnectionService.MAX_CONNECTION_WAIT_SECONDS));
        cacheProps.setProperty("InactivityTimeout", Integer.toString(this.m_AdminMsgInactivityTimeout));

        cacheProps.setProperty("PropertyCheckInterval", Integer.toString(this.m_AdminMsgWakeUpInterval));

        String poolName = getPoolName("CacheModeWaitAdminMsgPool");
        this.m_connCacheModeWaitForAdminMsg = new FGAConnectionCache(ConnectDesc, this.m_username, this.m_password,
            this.m_connectionProps, cacheProps, new DefaultConnectionListener(poolName, this.m_omsName), poolName, this.m_enableFCF);
        this.m_connCacheModeWaitForAdminMsg.setStmtCache( this.m_stmtCacheSize  );
      }
    }
    return this.m_connCacheModeWaitForAdminMsg;
  }

  /**
   * Returns the fixed sized connection cache for the event service
   */
  private FGAConnectionCache _getConnectionCacheModeWaitForEvent(String p_eventConnDescriptor) throws SQLException
  {
    synchronized (m_connCacheModeWaitForEventObject)
     {
      if(m_shutdownStarted)
      {
          throw new CacheInvalidStateException("OMS is shutting down");
         }

      // Only the first caller's descriptor is used. Later calls with a different descriptor get
      // the existing pool.
      if (m_connCacheModeWaitForEvent == null)
      {
        Properties cacheProps = new Properties();

        cacheProps.setProperty("MaxLimit", Integer.toString(m_numEventSysConns));
        cacheProps.setProperty("ConnectionWaitTimeout", Integer.toString(ConnectionService.MAX_CONNECTION_WAIT_SECONDS));
        cacheProps.setProperty("InactivityTimeout", Integer.toString(this.m_eventSysInactivityTimeout));

        cacheProps.setProperty("PropertyCheckInterval", Integer.toString(this.m_eventSysWakeUpInterval));

        String poolName = getPoolName("CacheModeWaitEventPool");
        this.m_connCacheModeWaitForEvent = new FGAConnectionCache(p_eventConnDescriptor, this.m_username, this.m_password,
            this.m_connectionProps, cacheProps, new DefaultConnectionListener(poolName, this.m_omsName), poolName, this.m_enableFCF);
        this.m_connCacheModeWaitForEvent.setStmtCache( this.m_stmtCacheSize  );
      }
          }
    return this.m_connCacheModeWaitForEvent;
  }

  /**
   * Returns the fixed sized connection cache for the notification service
   */
  private FGAConnectionCache _getConnectionCacheModeWaitForNotif(String p_notifConnDescriptor) throws SQLException
     {
    synchronized (m_connCacheModeWaitForNotifObject)
       {
      if(m_shutdownStarted)
      {
        throw new CacheInvalidStateException("OMS is shutting down");
        }
      if (m_connCacheModeWaitForNotif == null)
      {
        Properties cacheProps = new Properties();

        cacheProps.setProperty("MaxLimit", Integer.toString(m_numNotificationConns));
        cacheProps.setProperty("ConnectionWaitTimeout", Integer.toString(ConnectionService.MAX_CONNECTION_WAIT_SECONDS));
        cacheProps.setProperty("InactivityTimeout", Integer.toString(this.m_notifyInactivityTimeout));

        cacheProps.setProperty("PropertyCheckInterval", Integer.toString(this.m_notifyWakeUpInterval));

        String poolName  = getPoolName("CacheModeWaitNotifPool");
        this.m_connCacheModeWaitForNotif = new FGAConnectionCache(p_notifConnDescriptor, this.m_username, this.m_password,
            this.m_connectionProps, cacheProps, new DefaultConnectionListener(poolName, this.m_omsName), poolName, this.m_enableFCF);
        this.m_connCacheModeWaitForNotif.setStmtCache( this.m_stmtCacheSize  );
      }
          }
    return this.m_connCacheModeWaitForNotif;
      }

  /**
   * Returns the fixed sized connection cache for Connector servlets
   */
  private FGAConnectionCache _getConnectionCacheModeWaitc( ) throws SQLException
  {
    synchronized (m_connCacheModeWaitcObject)
       {
      if(m_shutdownStarted)
       
      {
        throw new CacheInvalidStateException("OMS is shutting down");
      }
      if (m_connCacheModeWaitc == null)
      {
        Properties cacheProps = new Properties();

        // If the cache is heavily use, we must increase the number of threads
        cacheProps.setProperty("MaxLimit", Integer.toString(m_numConnectorConns));
        cacheProps.setProperty("ConnectionWaitTimeout", Integer.toString(ConnectionService.MAX_CONNECTION_WAIT_SECONDS));
        cacheProps.setProperty("InactivityTimeout", Integer.toString(this.m_cntrInactivityTimeout));

        cacheProps.setProperty("PropertyCheckInterval", Integer.toString(this.m_cntrWakeUpInterval));

        String poolName = getPoolName("ConnectorWorkerPool");
        this.m_connCacheModeWaitc = new FGAConnectionCache(this._getRepositoryService(), this.m_username, this.m_password,
            this.m_connectionProps, cacheProps, new DefaultConnectionListener(poolName, this.m_omsName), poolName,
            this.m_enableFCF);
        this.m_connCacheModeWaitc.setStmtCache( this.m_stmtCacheSize  );
      }
          }
    return this.m_connCacheModeWaitc;
  }

  /**
   * Returns the fixed sized connection cache for target status change
   */
  private FGAConnectionCache _getConnectionCacheTargetStatus( ) throws SQLException
  {
    synchronized (m_connCacheTargetStatusObject)
       {
      if(m_shutdownStarted)
      {
        throw new CacheInvalidStateException("OMS is shutting down");
      }
      if (m_connCacheTargetStatus == null)
      {
        Properties cacheProps = new Properties();

        cacheProps.setProperty("MaxLimit", Integer.toString(m_numTargetStatConns));
        cacheProps.setProperty("ConnectionWaitTimeout", Integer.toString(ConnectionService.MAX_CONNECTION_WAIT_SECONDS));
        cacheProps.setProperty("InactivityTimeout", Integer.toString(this.m_targetStatInactivityTimeout));

        cacheProps.setProperty("PropertyCheckInterval", Integer.toString(this.m_targetStatWakeUpInterval));

        String poolName = getPoolName("TargetStatusChangePool");
        this.m_connCacheTargetStatus = new FGAConnectionCache(this._getRepositoryService(), this.m_username, this.m_password,
            this.m_connectionProps, cacheProps, new DefaultConnectionListener(poolName, this.m_omsName), poolName,
            this.m_enableFCF);
        this.m_connCacheTargetStatus.setStmtCache( this.m_stmtCacheSize  );
      }
          }
    return this.m_connCacheTargetStatus;
  }

  /**
   * Returns a reusable connection cache for JDBC connections to the repository. The default console user is fixed. It's setup
   * lazily, but returned with each call of this method.
   */
  private FGAConnectionCache _getConnectionCache( ) throws SQLException
  {
    synchronized (m_connCacheObject)
    {
        if(m_shutdownStarted)
      {
          throw new CacheInvalidStateException("OMS is shutting down");   
       }      
        
      // The default pool is refused until credentials are initialised. Every path through
      // getPrivateConnection and the request-scoped getConnection fails with
      // CacheInvalidStateException before init.
      if(!m_rcInitialized)
        throw new CacheInvalidStateException("Cache is not initialized");  

      if (m_connCache == null)
        {
          Properties cacheProps = new Properties();

          cacheProps.setProperty("MinLimit", Integer.toString(this.m_minUIConns));
          cacheProps.setProperty("InactivityTimeout", Integer.toString(this.m_defaultInactivityTimeout));
          cacheProps.setProperty("PropertyCheckInterval", Integer.toString(this.m_defaultWakeUpInterval));

          String poolName = getPoolName("DefaultPool");
          this.m_connCache = new FGAConnectionCache(this._getRepositoryService(), this.m_username, this.m_password, this.m_connectionProps,
              cacheProps, new UIConnectionListener(poolName, this.m_omsName), poolName, this.m_enableFCF);
        this.m_connCache.setStmtCache( this.m_stmtCacheSize  );
        }
      }
      return this.m_connCache;
    }
 
  /**
   * Returns the lazily created connection factory for non-pooled connections.
   */
  private ConnectionFactory _getConnectionFactory() throws SQLException
  {
    synchronized (m_connFactoryObject)
    {
      if (this.m_connFactory == null)
      {
        // All non-pooled connections share one factory and listener, built from the component and
        // OMS names current at first use.
        this.m_connFactory = new ConnectionFactory( this._getDefaultConnectionListener() );
      }
    }

    return this.m_connFactory;
  }
  
  /**
   * Returns the lazily created default connection listener.
   */
  private ConnectionListener _getDefaultConnectionListener() throws SQLException
  {
    // This lazy creation is not locked itself. Its only caller here runs it inside the
    // m_connFactoryObject lock.
    if (this.m_connListener == null)
    {
      this.m_connListener = new DefaultConnectionListener( this.m_componentName, this.m_omsName);
    }

    return this.m_connListener;
  }

  /**
   * This method is used by all JSP's and servlets to grab an instance of this service
   * 
   * @param sc -
   *          the application context for the calling webapp instance
   * @return an instance of this local service type, one for each OMS
   */
  public static ConnectionService getInstance(ServletContext sc)
  {
    // The service is looked up by class name in the servlet context, so there is one instance per
    // OMS.
    ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(sc, ConnectionService.class.getName());
    return connSrv;
  }
  
  /**
   * This method is used to grab an instance of this service
   *
   * @return an instance of this local service type, one for each OMS
   */
  public static ConnectionService getInstance()
  {
      return (ConnectionService) EMServiceUtil.getEMService(ConnectionService.class.getName());
  }


  /**
   * Returns the repository connection descriptor.
   * 
   * @return the repository connection descriptor
   */
  private String _getRepositoryService()
  {
    return (this.m_connectDescriptor);
  }

  /**
   * This method is to generate unique Pool Name.
   * 
   * @param poolName ( Name used to make the pool unique)
   * @return poolName
   */
  protected String getPoolName(String poolName)
  {
    // The name is returned unchanged. Subclasses may override it to make names unique, and every
    // pool and registry key passes through it.
    return poolName;
  }

  /**
   * Enables the thin client driver to use the o3 logon protocol, which allows enterprise users (i.e. users defined in the OID)
   * to logon to the repository.
   */
  @Deprecated
  public void enableO3( )
  {
    // System properties are JVM-wide, so this changes the logon protocol for every thin connection
    // opened afterwards in the process.
    System.setProperty(THIN_LOGON_PROPERTY_NAME, "o3");
  }

  /**
   * Enables the thin client driver to use the o4 logon protocol, which allows enterprise users (i.e. users defined in the OID)
   * to logon to the repository.
   */
  public void enableO4( )
  {
    // System properties are JVM-wide, so this changes the logon protocol for every thin connection
    // opened afterwards in the process.
    System.setProperty(THIN_LOGON_PROPERTY_NAME, "o4");
  }
  
  private Boolean getBooleanProperty( Properties props, String name, Boolean defaultValue )
  { 
    String val = props.getProperty(name);
    // A missing key yields the default. Any present value other than "true", ignoring case and
    // surrounding spaces, yields false.
    if( val == null )
      return defaultValue;

    try
    {
        return Boolean.valueOf( val.trim() );
    }
    catch (Exception e)
    {
      // fall back to defaultValue
    }
    return defaultValue;
  }
  
  private String getProperty(Properties emgcProps, String name, String defaultValue)
  {
    String val = emgcProps.getProperty(name);
    // Values are trimmed, so " REQUESTED " is used as "REQUESTED". A missing key yields the
    // default untrimmed.
    return val == null ? defaultValue : val.trim();
  }
  
  /**
   * Loads the emgc properties file.
   */
  private Properties getGCProps() 
  {
    File l_pFile = new File(ConfigManager.getEmgcPropertiesFile());
    // The emgc file is read on every call, so each init picks up its current contents.
    Properties l_emgcProps = OMSPropertiesUtil.loadPropertiesFromFile(l_pFile);
    return l_emgcProps;
  }

  /**
   * API to return whether encryption is enabled 
   */
  public Boolean getEncryptionEnabled()
  {
    // This reads only the emRep key and defaults to true. It can therefore disagree with
    // m_encryptionEnabled, which also considers the core key.
    return getBooleanProperty(m_emgcProps, "oracle.sysman.emRep.dbConn.enableEncryption", Boolean.TRUE);
  }
  
  private static String getPBSConnectDescriptor() {
    String pbsConnDesc = null;
    ConfigManager cm = ConfigManager.getInstance();
    // The PBS descriptor is used only for one application type. For any other type the result is
    // null and callers keep their own descriptor.
    if (cm != null && 
        AboutApplicationUtil.getApplicationTypeInt() == 1)
        pbsConnDesc = ConfigManager.getInstance().getProperty(ConnectionService.PBS_CONNECT_DESCRIPTOR);
    return pbsConnDesc;
  }
  
  
  /**
   * Closes all FGAConnectionCaches so they are recreated with the current repository credentials,
   * and marks the repository credentials as initialized.
  */
  private void _reInitializeFGAConnectionCachesIfNeeded()
  {
    // The flag is set before the old pools are closed. Getter calls that race with this see
    // initialised state and may create a pool with the new credentials.
    m_rcInitialized = true;
    
    // The array holds copies of the field references. The m_ fields are cleared after the loop so
    // the getters recreate the pools. The loader and data loader pools are
    // not in this list.
    FGAConnectionCache c [] = { m_connCache, m_boundedConnCache,m_receiverConnCache,
                              m_sysConnCache, m_connCacheModeWait,m_connCacheModeWaitc,
                              m_connCacheModeWaitn,m_connCacheModeWaite,
                              m_connCacheModeWaitccc, m_FGAViewConnCache,
                              m_connCacheModeWaitForPing,
                 m_connCacheModeWaitForEvent,
                              m_connCacheModeWaitForNotif,m_connCacheTargetStatus,
                              m_connCacheModeWaitForAdminMsg };
    
    for(int i=0;i<c.length; i++)
    {
      if(c[i] != null) // if value is assigned, close it
      {
        try
        {
          // Close the FGAConnectionCache
          c[i].close();
        }
        catch(Exception e)
        {
          
        }
        c[i]=null;
      }
    }
    m_connCache = m_boundedConnCache = m_receiverConnCache = m_sysConnCache = m_connCacheModeWait = null;
    m_connCacheModeWaitc = m_connCacheModeWaitn = m_connCacheModeWaite = m_connCacheModeWaitccc = null;
    m_FGAViewConnCache = m_connCacheModeWaitForPing = m_connCacheModeWaitForEvent = null;
    m_connCacheModeWaitForNotif = m_connCacheTargetStatus = m_connCacheModeWaitForAdminMsg = null;

    // Registry pools are closed with false here and with true in destroy. The flag is the only
    // difference between the reinitialise and shutdown paths.
    m_cacheRegistry.closeAll(false);

  }

  //This methods gets the cache for the property.
  //If it doesn't find then it creates a new cache.
  public FGAConnectionCache getFGAConnectionCache(ConnectionCacheConfig cacheConfig) throws SQLException  {
     
    FGAConnectionCache connCache =null;

    //0. null cache check.
    String cacheName = cacheConfig.getCacheName();
    // A config without a cache name yields null rather than a pool.
    if(cacheName == null) {
      return connCache;
    }
    String poolName = getPoolName(cacheName);
    

    //1. get the lock for this cache name        
    Object lock = m_cacheRegistry.getLock(poolName);
    synchronized(lock) {

    //2. If OMS is shutdown dont allow anyone to get the cache.
    if(m_shutdownStarted)  {
        throw new CacheInvalidStateException("OMS is shutting down");   
    }                 

    //3. lookup in the registry if it is present there.
    connCache = m_cacheRegistry.get(poolName);
    // A pool is created only on the first request for a name. Later calls with a different
    // ConnectionCacheConfig under the same name get the existing pool and its original settings.
    if(connCache == null) {
       //create one new conn cache
       //check values else set defaults.
       String service = cacheConfig.getServiceDescriptor();
       if(LangUtil.isEmpty(service)) {
         service = this._getRepositoryService();
       }

       Properties cacheProperties = new Properties();
         // The config properties are copied into a fresh Properties, so filling in defaults never
         // changes the caller's config object.
         cacheProperties.putAll(cacheConfig.getCacheProperties());
         //Set all the properties which are not there to default
         setPropertyIfNull(cacheProperties,ConnectionCacheConfig.CacheProperty.ConnectionWaitTimeout, ConnectionService.MAX_CONNECTION_WAIT_SECONDS);
         setPropertyIfNull(cacheProperties,ConnectionCacheConfig.CacheProperty.InactivityTimeout, ConnectionService.DEFAULT_CACHE_INACTIVITY_TIMEOUT);
         setPropertyIfNull(cacheProperties,ConnectionCacheConfig.CacheProperty.PropertyCheckInterval, ConnectionService.DEFAULT_CACHE_THREAD_WAKEUP_INTERVAL);


      // In junit mode, use the secure OMR configuration if present.
      final ConfigManager mgr = ConfigManager.getInstance();
      
      Properties connectionProperties = null;
      if(mgr.isJUnitMode())
      {
        // Registry pools do not use m_connectionProps. Outside JUnit they start empty and carry
        // only what the config supplies, with no encryption keys or connect timeout from init.
        connectionProperties = m_secureOMRConfig.map(s -> (Properties)s.toJdbcProperties()).orElse(new Properties());
      }
      else
      {
        connectionProperties = new Properties();
      }
      connectionProperties.putAll(cacheConfig.getConnectionProperties());
    
      connCache = new FGAConnectionCache(service, this.m_username, this.m_password,
          connectionProperties, cacheProperties,
              cacheConfig.getConnectionListener(poolName, this.m_omsName), poolName,
              m_enableFCF);
      if(s_log.isDebugEnabled())
      {
        s_log.debug("Created " +  poolName +  " with " + cacheProperties);
      }
      connCache.setStmtCache(m_stmtCacheSize);
      //Put it in the registry (either an insert or an update)
      m_cacheRegistry.put(poolName, connCache);
    }  
    }
    return connCache;
  }

  /**
   * Sets the property to default value if not present
   * @param p
   * @param property
   * @param value
   */
  private void setPropertyIfNull(Properties p, ConnectionCacheConfig.CacheProperty property, Object value)
  {
    String propName = property.name();
    // An empty string counts as unset, so "" is replaced by the default just as a missing key is.
    if(LangUtil.isEmpty(p.getProperty(propName)) )
    {
      p.put(propName, String.valueOf(value));
    }
  }
  
  // Connection cache for the loader jobs
  private FGAConnectionCache _getConnectionCacheModeLoaderJob() throws SQLException
  {
    synchronized (m_connCacheModeLoaderObject)
    {
      if(m_shutdownStarted)
      {
        throw new CacheInvalidStateException("OMS is shutting down");
      }

      String loaderConnDescriptor = LoaderjobWorker.getConnString();
      // The configured count, default m_numLoaderConns of 10, and the descriptor are read each
      // call but applied only when the pool is first built.
      int  numConn =   ConfigManager.getInstance().getIntProperty(LOADERJOB_CONNECTION_COUNT, m_numLoaderConns);
      if (LangUtil.isEmpty(loaderConnDescriptor))
      {
        loaderConnDescriptor = _getRepositoryService();
      }
      if (m_connCacheModeLoader == null)
      {
        Properties cacheProps = new Properties();
        cacheProps.setProperty("MaxLimit", Integer.toString(numConn));
        cacheProps.setProperty("ConnectionWaitTimeout", Integer.toString(ConnectionService.MAX_LOADER_CONNECTION_WAIT_SECONDS));
        cacheProps.setProperty("InactivityTimeout", Integer.toString(this.m_LoaderInactivityTimeout));

        cacheProps.setProperty("PropertyCheckInterval", Integer.toString(this.m_loaderWakeUpInterval));

        String poolName = getPoolName("CacheModeLoaderPool");
        this.m_connCacheModeLoader = new FGAConnectionCache(loaderConnDescriptor, this.m_username, this.m_password,
          this.m_connectionProps, cacheProps,
          new DefaultConnectionListener(poolName, this.m_omsName), poolName, this.m_enableFCF);
        this.m_connCacheModeLoader.setStmtCache( this.m_stmtCacheSize  );
       }
    }
    return this.m_connCacheModeLoader;
  }

  public Connection getPrivateConnectionLoaderJob( ) throws Exception
  {
    FGAConnectionCache cache = this._getConnectionCacheModeLoaderJob();
    Connection conn = cache.getFGAConnection(m_username, false, true, m_emKey, null);
    if (conn != null)
    {
      setEditionInConnection(conn);

      HashMap sqlHistoryHashMap = cache.getSqlHistoryHashMap(this.m_sqlHashMapSize);
      if (sqlHistoryHashMap != null)
        ((EMConnection)conn).setSqlHistoryHashMap(sqlHistoryHashMap);
    }
    
    // set the plug-in role in cur thread
    if (ExtensibilityReposRolesMgmt.isReposIsolationEnabled())
      ExtensibilityReposRolesMgmt.setPluginRoleInCurrentThread(conn);

    return conn;
  }

  private String m_emKey = null;
  
  /**
   * The pooled connection cache used liberally by the UI-related servlets/JSPs, "m_connCache"
   */
  private FGAConnectionCache m_connCache = null;

  /**
   * $ INTERNAL VARIABLE $ Singleton access object for the data repository connection cache
   */
  private Object m_connCacheObject = new Object();

  /**
   * The bounded connection cache that does not block when no connection is available, "m_boundedConnCache"
   */
  private FGAConnectionCache m_boundedConnCache = null;

  /**
   * $ INTERNAL VARIABLE $ Singleton access object for the data repository connection cache
   */
  private Object m_boundedConnCacheObject = new Object();

  /**
   * The pooled connection cache used to service the ReceiverWorkers and other internal system threads
   */
  private FGAConnectionCache m_receiverConnCache = null;

  /**
   * $ INTERNAL VARIABLE $ Singleton access object for the data repository connection cache
   */
  private Object m_receiverConnCacheObject = new Object();

  /**
   * The pooled connection cache used to service the collector's system tasks like corrective actions and ProcessingQueueWorkers
   */
  private FGAConnectionCache m_sysConnCache = null;

  /**
   * $ INTERNAL VARIABLE $ Singleton access object for the data repository connection cache
   */
  private Object m_sysConnCacheObject = new Object();

  /**
   * The pooled connection cache used to service the old job workers
   */
  private FGAConnectionCache m_connCacheModeWait = null;

  /**
   * $ INTERNAL VARIABLE $ Singleton access object for the data repository connection cache
   */
  private Object m_connCacheModeWaitObject = new Object();

  /**
   * The pooled connection cache used to service the Connector Worker Farms
   */
  private FGAConnectionCache m_connCacheModeWaitc = null;

  /**
   * $ INTERNAL VARIABLE $ Singleton access object for the data repository connection cache
   */
  private Object m_connCacheModeWaitcObject = new Object();

  /**
   * The pooled connection cache used to service the notification workers
   */
  private FGAConnectionCache m_connCacheModeWaitn = null;

  /**
   * $ INTERNAL VARIABLE $ Singleton access object for the data repository connection cache
   */
  private Object m_connCacheModeWaitnObject = new Object();

  /**
   * The pooled connection cache used to service the event workers
   */
  private FGAConnectionCache m_connCacheModeWaite = null;

  /**
   * $ INTERNAL VARIABLE $ Singleton access object for the data repository connection cache
   */
  private Object m_connCacheModeWaiteObject = new Object();

  /**
   * The pooled connection cache used to service the CCC workers
   */
  private FGAConnectionCache m_connCacheModeWaitccc = null;

  /**
   * $ INTERNAL VARIABLE $ Singleton access object for the data repository connection cache
   */
  private Object m_connCacheModeWaitcccObject = new Object();

  /**
   * The pooled connection cache used for the ping service
   */
  private FGAConnectionCache m_connCacheModeWaitForPing = null;

  /**
   * $ INTERNAL VARIABLE $ Singleton access object for the data repository connection cache
   */
  private Object m_connCacheModeWaitForPingObject = new Object();

  /**
   * The pooled connection cache used for the Loader Jobs
   */
  private FGAConnectionCache m_connCacheModeLoader = null;

  /**
   * $ INTERNAL VARIABLE $ Singleton access object for the data repository connection cache
   */
  private Object m_connCacheModeLoaderObject = new Object();

  /**
   * The pooled connection cache used for the Event connections
   */
  private FGAConnectionCache m_connCacheModeWaitForEvent = null;

  /**
   * $ INTERNAL VARIABLE $ Singleton access object for the data repository connection cache
   */
  private Object m_connCacheModeWaitForEventObject = new Object();

  /**
   * The pooled connection cache used for the Notification connections
   */
  private FGAConnectionCache m_connCacheModeWaitForNotif = null;

  /**
   * $ INTERNAL VARIABLE $ Singleton access object for the data repository connection cache
   */
  private Object m_connCacheModeWaitForNotifObject = new Object();

  /**
   * The pooled connection cache used for FGA view connections
   */
  private FGAConnectionCache m_FGAViewConnCache = null;

  /**
   * $ INTERNAL VARIABLE $ Singleton access object for the FGA view connection cache
   */
  private Object m_FGAViewConnCacheObject = new Object();

  /**
   * The pooled connection cache used to service target status changes
   */
  private FGAConnectionCache m_connCacheTargetStatus = null;

  /**
   * $ INTERNAL VARIABLE $ Singleton access object for the data repository connection cache
   */
  private Object m_connCacheTargetStatusObject = new Object();

  /** 
   * Used for Admin Messaging
   */
  private FGAConnectionCache m_connCacheModeWaitForAdminMsg = null;

  /**
   * $ INTERNAL VARIABLE $ Singleton access object for the Admin Messaging connection cache
   */
  private Object m_connCacheModeWaitForAdminMsgObject = new Object();
  
  /**
   * Cache to be used for Data Loader threads. 
   */
  private FGAConnectionCache m_connCacheModeWaitForDataLoader = null;

  /**
   * $ INTERNAL VARIABLE $ Singleton access object for the DataLoader connection cache
   */
  private Object m_connCacheModeWaitForDataLoaderObject = new Object();
  
  
  /**
   * $ INTERNAL VARIABLE $ Connection factory instance
   */
  private ConnectionFactory m_connFactory = null;

  /**
   * $ INTERNAL VARIABLE $ Singleton access object for the connection factory
   */
  private Object m_connFactoryObject = new Object();
  
  /**
   * $ INTERNAL VARIABLE $ Default listener instance for the connection caches
   */
  private ConnectionListener m_connListener = null;

  /**
   * The name of the user used over the default pooled connection, m_connCache
   * The username of the schema to be used by the OMS to connect to the repository.
   */
  private String m_username;

  /**
   * $ INTERNAL VARIABLE $ The password of the repository user if set.
   */
  private String m_password;
    
  /**
   * $ INTERNAL VARIABLE $ The username of the repository view user if set
   */
  private String m_viewUser;

  /**
   * $ INTERNAL VARIABLE $ The password of the view user if set.
   */
  private String m_viewPwd;

  /**
   * $ INTERNAL VARIABLE $ The connect descriptor for reaching the repository database.
   */
  private String m_connectDescriptor;

  /**
   * $ INTERNAL VARIABLE $ Flag indicating whether encryption is enabled or not for the connection pools.
   */

  private Boolean m_encryptionEnabled = Boolean.FALSE;
  
  /**
   * $ INTERNAL VARIABLE $ Connection properties including encryption properties being used.
   */
  private Properties m_connectionProps   = new Properties();
  
  /**
   * $ INTERNAL VARIABLE $ EM Gc properties.
   */
  private Properties m_emgcProps;

  /**
   * Secure OMR config
   */
  private Optional<SecureOMRConfig> m_secureOMRConfig;
  /**
   * Encryption properties associated with all underlying conn. caches.
   */
  private Properties m_encryptionProps; 

  /**
   * These are the default pool sizes. init overrides the receiver, notification, event and CCC
   * counts, and the other counts stay at these defaults.
   */
  private int m_receiverNumConns = 25;
  private int m_numNotificationConns = 25;
  private int m_numEventSysConns = 25;
  private int m_numCccConns = 25;
  private int m_numConnectorConns = 25;
  private int m_numSystemConns = 5;
  private int m_numPingConns = 10;
  private int m_numAdminMsgConns = 2;
  private int m_numLoaderConns = 10;
  private int m_numTargetStatConns = 5;
  private int m_numDataLoaderConns = 20;
  
  private int m_minUIConns = 0;
  private int m_minSystemConns = 0;

  /**
   * The default inactivity timeout, 290, is just below the default check interval, 300. An idle
   * connection therefore expires before the next check.
   */
  private static final int DEFAULT_CACHE_THREAD_WAKEUP_INTERVAL = 300;
  private static final int DEFAULT_CACHE_INACTIVITY_TIMEOUT = 290;

  private static final int MIN_CACHE_THREAD_WAKEUP_INTERVAL = 60;
  private static final int MIN_CACHE_INACTIVITY_TIMEOUT = 60;

  /**
   * 2147483 is the largest whole number of seconds that still fits in an int once multiplied by
   * 1000: 2147483 * 1000 = 2147483000, which is below 2147483647. Waiting pools use this value as
   * an effectively unbounded wait.
   */
  private static final int MAX_CONNECTION_WAIT_SECONDS = 2147483;
  private static final int MAX_LOADER_CONNECTION_WAIT_SECONDS = 300; // 5 minutes
  private static final int MAX_DATALOADER_CONNECTION_WAIT_SECONDS = 300; // 5 minutes
  private static final int MAX_PING_CONNECTION_WAIT_SECONDS = 300;  //5 minutes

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

  private static final int MAX_VIEW_CONNECTION_WAIT_SECONDS = 300;
  private int m_viewInactivityTimeout = DEFAULT_CACHE_INACTIVITY_TIMEOUT;
  private int m_viewWakeUpInterval = DEFAULT_CACHE_THREAD_WAKEUP_INTERVAL;

  private boolean m_isValid = false;

  private Object m_checkValidSync=new Object();

  /**
   * This field is volatile because destroy sets it without holding any of the per-cache locks that
   * the getters read it under.
   */
  private volatile boolean m_shutdownStarted = false;
  
  private int m_stmtCacheSize = 0;
  
  private int m_sqlHashMapSize = 0;

  private String m_componentName = _sDEFAULT_COMPONENT;

  private String m_omsName = null;
  
  // Registry holding the configurable connection caches
  private ConnectionCacheRegistry<FGAConnectionCache> m_cacheRegistry = new ConnectionCacheRegistry<FGAConnectionCache>();
  
  // internal constants for speed
  private static final String _sCONNECTION_ATTR_NAME = "oracle.sysman.eml.ConnectionService.connection";
  private static final String _sVIEW_CONNECTION_ATTR_NAME = "oracle.sysman.eml.ConnectionService.viewConnection";
  private static final String _sDEFAULT_COMPONENT = "Console";
  private static final String _sSESSION_PARAM_PROPERTY = "oracle.sysman.eml.mntr.emdRepParam.";
  private static final String _sSQL_HISTORY_KEY = "oracle.sysman.eml.ConnectionService.sqlHistoryKey"; 

  private static final String SQL_HISTORY_SIZE_KEY = "oracle.sysman.db.sqlHistorySize";
  private static final String _sSQL_HISTORY_HASHMAP_KEY = "oracle.sysman.eml.ConnectionService.sqlHistoryHashMapKey"; 
  private static final String SQL_HISTORY_HASHMAP_SIZE_KEY = "oracle.sysman.db.sqlHistoryHashMapSize";
  
  // Enable tracing of sql history from the properties file
  private static final String SQL_DBMS_TRACE_ENABLED_KEY = "oracle.sysman.db.sqlDbmsTraceEnabled";
  
  // Flag for Fast Connection Failover
  private static final String FAST_CONNECTION_FAILOVER_KEY = "em.FastConnectionFailover";
  
  private static final String PBS_CONNECT_DESCRIPTOR = "oracle.sysman.core.extfwk.pbs.connectionService.connectDescriptor";
  private static final String LOADERJOB_CONNECTION_COUNT ="oracle.sysman.core.gcloader.loaderjob.maxConnections";
  private static final String MAX_RECV_THREADS = "em.loader.maxRecvThreads";
 
  public static final String JDBC_CONNECTION_TIMEOUT = "oracle.net.CONNECT_TIMEOUT"; // in milliseconds
  /**
   * 30 * 1000 = 30000 milliseconds, which is 30 seconds.
   */
  public static final int JDBC_CONNECTION_TIMEOUT_DEFAULT = 30 * 1000; // 30 seconds

  
  /**
   * $ INTERNAL VARIABLE $ Logger class.
   * 
   */
  private static final Logger s_log = Logger.getLogger(ConnectionService.class);

  /**
   * This will keep whether repository crendential are initialized or not
   */
  private volatile boolean m_rcInitialized = false;
   
  /** Use this to log Error Code along with Error Message for 
   *   RepositoryVerificationException for easy debugging.
   *   Has to be used by JSP's to get the detailed exception itself.
   *   NOT to be used anywhere else.
   */
  public static final String STATUS_OMS_FAILURE_REASON = "STATUS_OMS_FAILURE_REASON";
  /** Use this to log Error Code along with Error Message for 
   *   RepositoryVerificationException for easy debugging.
   *   Has to be used by JSP's to get the detailed exception itself.
   *   NOT to be used anywhere else.
   */
  public static final String STATUS_OMS_FAILURE_REASON_CODE = "STATUS_OMS_FAILURE_REASON_CODE";

    /**
   *  Store servlet context in a static variable written once during init
   */
  private static ServletContext m_servletContext = null;
}
