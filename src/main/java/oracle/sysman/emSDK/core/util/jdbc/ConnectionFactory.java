package oracle.sysman.emSDK.core.util.jdbc;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.security.auth.Subject;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.pool.OracleDataSource;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.util.jdbc.ConnectionListenerManagerImpl;
import oracle.sysman.util.jdbc.DefaultConnectionListener;

import org.apache.log4j.Category;

/**
 * Factory class for creating JDBC connections to Oracle databases, either from
 * a service string with properties, credentials or a Kerberos subject, or
 * directly from a JDBC url.
 * 
 */
public class ConnectionFactory implements ConnectionListenerManager
{

  // Created lazily when the first listener is added
  private ConnectionListenerManager m_listenerManager = null;

  // Listener passed to the constructor, if any
  private ConnectionListener m_defaultListener = null;

  public static final String      TRY_THICK_JDBC         = "oracle.sysman.tryThickJDBC";            
  
  private static final String SSL_CIPHER_SUITES_PROPKEY = "oracle.net.ssl_cipher_suites";

  private static final String DEFAULT_ENCRYPTION_CLIENT_REPOS = "REQUESTED";

  public static final String REPOS_ENCRYPTION_ENABLE = "oracle.sysman.core.conn.enableEncryption";

  // The factory used
  private static ConnectionFactory s_sharedFactory = null;

  static
  {
    try
    {
      Class.forName("oracle.jdbc.OracleDriver");
    }
    catch (ClassNotFoundException e)
    {
      Category cat = Category.getInstance(ConnectionFactory.class.getName());
      if (cat.isDebugEnabled())
        cat.debug(e);
    }

    s_sharedFactory = null;
  }

  /**
   * Creates a factory with a default connection listener.
   */
  public ConnectionFactory()
  {
    this(new DefaultConnectionListener());
  }

  // Map used for History
  private HashMap m_sqlHistoryHashMap = null;

  /**
   * @param defaultListener
   */
  public ConnectionFactory(ConnectionListener defaultListener)
  {
    if (defaultListener != null)
    {
      m_defaultListener = defaultListener;
      addConnectionListener(defaultListener);

    }

    if (ConnectionWrapper.SQL_HISTORY_HASHMAP_SIZE > 0)
    {

      // Load factor of 1
      float cap = 1;

      m_sqlHistoryHashMap = new HashMap(
          ConnectionWrapper.SQL_HISTORY_HASHMAP_SIZE,
          cap);
    }

  }

  /**
   * Retrieves a shared instance of a ConnectionFactory. It is important to note
   * that calling this method will result in a ConnectionFactory with a Default
   * ConnectionListener.
   * 
   * @return a ConnectionFactory
   */
  public static synchronized ConnectionFactory getSharedFactory()
  {
    if (s_sharedFactory == null)
    {
      s_sharedFactory = new ConnectionFactory();
    }
    return s_sharedFactory;

  }

  /**
   * Create and return a Database connection.
   * 
   * @param service
   *          the destination service/database
   * 
   * @param username
   *          the Oracle Database username
   * 
   * @param password
   *          the Oracle Database password for username
   * 
   * @param role
   *          the role the user is attempting to connect as
   * 
   * @throws SQLException
   *           if database connection cannot be established
   * @return a database connection
   * @deprecated since 12.1.0.1.0
   */

  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public Connection createConnection(String service, final String username,
      final String password,
      final String role)
      throws SQLException
  {
    return createConnection(false, false, service, username, password, role);
  }

  /**
   * Create and return a Database connection.
   * 
   * @param needReadOnlyConnection
   * @param isServiceSecured
   * 
   * @param service
   *          the destination service/database
   * 
   * @param username
   *          the Oracle Database username
   * 
   * @param password
   *          the Oracle Database password for username
   * 
   * @param role
   *          the role the user is attempting to connect as
   * 
   * @throws SQLException
   *           if database connection cannot be established
   * @return a database connection
   * @deprecated since 12.1.0.1.0
   */

  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public Connection createConnection(boolean isServiceSecured,
      boolean needReadOnlyConnection, String service,
      final String username,
      final String password,
      final String role) throws SQLException
  {
    Connection conn = null;

    SQLException ex = null;

    Properties prop = createConnectionProperties(username, password, role);
    String url = new String();
    // Try thin JDBC with SID connect data
    try
    {
      url = getJDBCURL(service, false, false, isServiceSecured);
      conn = createConnection(url, needReadOnlyConnection, prop);
    }
    catch (SQLException e)
    {
      Category cat = Category.getInstance(ConnectionFactory.class.getName());

      if (cat.isDebugEnabled()) cat.debug(e, e);
      ex = e;
    }

    if (conn != null)
      return conn;

    // Try thin JDBC with service name connect data
    try
    {
      url = getJDBCURL(service, false, true, isServiceSecured);
      conn = createConnection(url, needReadOnlyConnection, prop);
    }
    catch (SQLException e)
    {
      Category cat = Category.getInstance(ConnectionFactory.class.getName());

      if (cat.isDebugEnabled()) cat.debug(e, e);
      if (ex != null)
      {
        ex.setNextException(e);
      }
      else
      {
        ex = e;
      }
    }

    if (conn != null)
      return conn;

    if (tryThickJDBC())
    {

      // Try oci JDBC with SID connect data
      try
      {

        url = getJDBCURL(service, true, false, isServiceSecured);
        conn = createConnection(url, needReadOnlyConnection, prop);
      }
      catch (SQLException e)
      {
        Category cat = Category.getInstance(ConnectionFactory.class.getName());

        if (cat.isDebugEnabled()) cat.debug(e, e);
        if (ex != null)
        {
          ex.setNextException(e);
        }
        else
        {
          ex = e;
        }
      }

      if (conn != null)
        return conn;

      // Try oci JDBC with service name connect data
      try
      {

        url = getJDBCURL(service, true, true, isServiceSecured);
        conn = createConnection(url, needReadOnlyConnection, prop);
      }
      catch (SQLException e)
      {
        Category cat = Category.getInstance(ConnectionFactory.class.getName());

        if (cat.isDebugEnabled()) cat.debug(e, e);
        if (ex != null)
        {
          ex.setNextException(e);
        }
        else
        {
          ex = e;
        }
      }

    }
    if (conn == null && ex != null)
    {
      String error = ex.getMessage();

      throw new SQLException(error, ex.getSQLState(), ex.getErrorCode());
    }

    return conn;
  }

  /**
   * Tells whether to try thick JDBC connections
   */
  public static boolean tryThickJDBC()
  {
    return Boolean.getBoolean(TRY_THICK_JDBC);
  }

  /**
   * Create and return a Database connection.
   * 
   * @param service
   *          the destination service/database
   * 
   * @param username
   *          the Oracle Database username
   * 
   * @param password
   *          the Oracle Database password for username
   * 
   * @param role
   *          the role the user is attempting to connect as
   * 
   * @param useThickJDBC
   *          true if we want to use OCI connections
   * 
   * @throws SQLException
   *           if database connection cannot be established
   * @return a database connection
   * @deprecated since 12.1.0.1.0
   */

  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public Connection createConnection(String service, final String username,
      final String password,
      final String role,
      boolean useThickJDBC)
      throws SQLException
  {
    Properties prop = createConnectionProperties(username, password, role);

    return createConnection(service, prop, useThickJDBC);
  }

  /**
   * get database connection, using property table
   * 
   * @param service
   *          the destination service/database
   * @param prop
   *          property for database connection
   * @param useThickJDBC
   *          true if we want to use OCI connections
   * 
   * @throws SQLException
   *           if database connection cannot be established
   * @return a database connection
   */

  public Connection createConnection(String service,
      final Properties prop,
      boolean useThickJDBC) throws SQLException
  {
    return createConnection(service, prop, useThickJDBC, false, false);
  }

  /**
   * get database connection, using property table
   * 
   * @param useThickJDBC
   * @param needReadOnlyConnection
   * @param isServiceSecured
   * 
   * @param service
   *          the destination service/database
   * @param prop
   *          property for database connection
   * @param useThickJDBC
   *          true if we want to use OCI connections
   * @throws SQLException
   *           if database connection cannot be established
   * @return a database connection
   */

  public Connection createConnection(
      String service,
      Properties prop,
      boolean useThickJDBC,
      boolean isServiceSecured,
      boolean needReadOnlyConnection)
      throws SQLException
  {
    String connectURL = getJDBCURL(service, useThickJDBC, false, isServiceSecured);

    ConnectionWrapper conn = (ConnectionWrapper) createConnection(connectURL, needReadOnlyConnection,
      prop);

    conn.setService(service);
    conn.setIsThick(useThickJDBC);

    // Set map into connection if it exists in Connection Factory

    if (m_sqlHistoryHashMap != null)
    {
      conn.setSqlHistoryHashMap(m_sqlHistoryHashMap);
    }

    return conn;

  }

  /**
   * get database connection, using property table
   * 
   * @param useThickJDBC
   * @param needReadOnlyConnection
   * @param isServiceSecured
   * 
   * @param service
   *          the destination service/database
   * @param credential
   *          EMCredential for database connection
   * @param useThickJDBC
   *          true if we want to use OCI connections
   * @throws SQLException
   *           if database connection cannot be established
   * @return a database connection
   */

  public Connection createConnection(String service, EMCredential credential,
      boolean useThickJDBC, boolean isServiceSecured, boolean needReadOnlyConnection)
      throws SQLException
  {
    String connectURL = getJDBCURL(service, useThickJDBC, false, isServiceSecured);
    Properties prop = createConnectionProperties(credential, isServiceSecured);
    Connection c = null;
    ConnectionWrapper conn = null;

    String sCredType = credential.getCredTypeName();
    if (sCredType.equalsIgnoreCase("DBCreds") ||
        sCredType.equalsIgnoreCase("DBRadiusCreds") ||
        sCredType.equalsIgnoreCase("ASMCreds"))
    {
      if ("DBRadiusCreds".equalsIgnoreCase(sCredType))
      {
        setRadiusAuthProp(prop);
      }
      conn = (ConnectionWrapper) createConnection(connectURL, needReadOnlyConnection, prop);
    }
    else if (sCredType.equalsIgnoreCase("DBKerberosCreds") ||
        sCredType.equalsIgnoreCase("DBKerberosKeytabCreds"))
    {
      KerberosConnectionUtility kutility = new KerberosConnectionUtility(
          m_cacheKerberosSubject);
      c = kutility.createConnection(connectURL, prop);
      conn = wrapOracleConnection(c, connectURL, prop, needReadOnlyConnection);
    }
    else if (sCredType.equalsIgnoreCase("DBPkiCreds"))
    {
      PKIConnectionUtility putility = new PKIConnectionUtility();
      c = putility.createConnection(connectURL, prop);
      conn = wrapOracleConnection(c, connectURL, prop, needReadOnlyConnection);
    }
    conn.setService(service);
    conn.setIsThick(useThickJDBC);

    // Set map into connection if it exists in Connection Factory

    if (m_sqlHistoryHashMap != null)
    {
      conn.setSqlHistoryHashMap(m_sqlHistoryHashMap);
    }

    return conn;
  }

  public Connection createConnection(String service, Subject subject,
      boolean useThickJDBC, boolean isServiceSecured, boolean needReadOnlyConnection)
      throws SQLException
  {
    String connectURL = getJDBCURL(service, useThickJDBC, false, isServiceSecured);
    ConnectionWrapper conn = (ConnectionWrapper) createConnection(connectURL, subject,
      needReadOnlyConnection);
    conn.setService(service);
    conn.setIsThick(useThickJDBC);

    // Set map into connection if it exists in Connection Factory

    if (m_sqlHistoryHashMap != null)
    {
      conn.setSqlHistoryHashMap(m_sqlHistoryHashMap);
    }

    return conn;
  }

  public Connection createConnection(String service, EMCredential credential,
      boolean isServiceSecured, boolean needReadOnlyConnection)
      throws SQLException
  {

    Connection c = null;
    ConnectionWrapper conn = null;

    SQLException ex = null;

    Properties prop = createConnectionProperties(credential, isServiceSecured);
    String connectURL = new String();
    String sCredType = credential.getCredTypeName();
    // Try thin JDBC with SID connect data
    try
    {
      connectURL = getJDBCURL(service, false, false, isServiceSecured);
      if (sCredType.equalsIgnoreCase("DBCreds") ||
          sCredType.equalsIgnoreCase("DBRadiusCreds") ||
          sCredType.equalsIgnoreCase("ASMCreds"))
      {
        conn = (ConnectionWrapper) createConnection(connectURL, needReadOnlyConnection, prop);
      }
      else if (sCredType.equalsIgnoreCase("DBKerberosCreds") ||
          sCredType.equalsIgnoreCase("DBKerberosKeytabCreds"))
      {
        KerberosConnectionUtility kutility = new KerberosConnectionUtility(
            m_cacheKerberosSubject);
        c = kutility.createConnection(connectURL, prop);
        conn = wrapOracleConnection(c, connectURL, prop, needReadOnlyConnection);
      }
      else if (sCredType.equalsIgnoreCase("DBPkiCreds"))
      {
        PKIConnectionUtility putility = new PKIConnectionUtility();
        c = putility.createConnection(connectURL, prop);
        conn = wrapOracleConnection(c, connectURL, prop, needReadOnlyConnection);
      }
    }
    catch (SQLException e)
    {
      Category cat = Category.getInstance(ConnectionFactory.class.getName());

      if (cat.isDebugEnabled()) cat.debug(e, e);
      ex = e;
    }

    if (conn != null)
    {
      conn.setService(service);
      conn.setIsThick(false);
      // Set map into connection if it exists in Connection Factory

      if (m_sqlHistoryHashMap != null)
      {
        conn.setSqlHistoryHashMap(m_sqlHistoryHashMap);
      }

      return conn;
    }

    // Try thin JDBC with service name connect data
    try
    {
      connectURL = getJDBCURL(service, false, true, isServiceSecured);
      if (sCredType.equalsIgnoreCase("DBCreds") ||
          sCredType.equalsIgnoreCase("DBRadiusCreds") ||
          sCredType.equalsIgnoreCase("ASMCreds"))
      {
        if ("DBRadiusCreds".equalsIgnoreCase(sCredType))
        {
          setRadiusAuthProp(prop);
        }
        conn = (ConnectionWrapper) createConnection(connectURL, needReadOnlyConnection, prop);
      }
      else if (sCredType.equalsIgnoreCase("DBKerberosCreds") ||
          sCredType.equalsIgnoreCase("DBKerberosKeytabCreds"))
      {
        KerberosConnectionUtility kutility = new KerberosConnectionUtility(
            m_cacheKerberosSubject);
        c = kutility.createConnection(connectURL, prop);
        conn = wrapOracleConnection(c, connectURL, prop, needReadOnlyConnection);
      }
      else if (sCredType.equalsIgnoreCase("DBPkiCreds"))
      {
        PKIConnectionUtility putility = new PKIConnectionUtility();
        c = putility.createConnection(connectURL, prop);
        conn = wrapOracleConnection(c, connectURL, prop, needReadOnlyConnection);
      }
    }
    catch (SQLException e)
    {
      Category cat = Category.getInstance(ConnectionFactory.class.getName());

      if (cat.isDebugEnabled()) cat.debug(e, e);
      if (ex != null)
      {
        ex.setNextException(e);
      }
      else
      {
        ex = e;
      }
    }

    if (conn != null)
    {
      conn.setService(service);
      conn.setIsThick(false);
      // Set map into connection if it exists in Connection Factory

      if (m_sqlHistoryHashMap != null)
      {
        conn.setSqlHistoryHashMap(m_sqlHistoryHashMap);
      }

      return conn;
    }

    if (tryThickJDBC())
    {

      // Try oci JDBC with SID connect data
      try
      {

        connectURL = getJDBCURL(service, true, false, isServiceSecured);
        if (sCredType.equalsIgnoreCase("DBCreds") ||
            sCredType.equalsIgnoreCase("DBRadiusCreds") ||
            sCredType.equalsIgnoreCase("ASMCreds"))
        {
          conn = (ConnectionWrapper) createConnection(connectURL, needReadOnlyConnection, prop);
        }
        else if (sCredType.equalsIgnoreCase("DBKerberosCreds") ||
            sCredType.equalsIgnoreCase("DBKerberosKeytabCreds"))
        {
          KerberosConnectionUtility kutility = new KerberosConnectionUtility(
              m_cacheKerberosSubject);
          c = kutility.createConnection(connectURL, prop);
          conn = wrapOracleConnection(c, connectURL, prop, needReadOnlyConnection);
        }
        else if (sCredType.equalsIgnoreCase("DBPkiCreds"))
        {
          PKIConnectionUtility putility = new PKIConnectionUtility();
          c = putility.createConnection(connectURL, prop);
          conn = wrapOracleConnection(c, connectURL, prop, needReadOnlyConnection);
        }
      }
      catch (SQLException e)
      {
        Category cat = Category.getInstance(ConnectionFactory.class.getName());

        if (cat.isDebugEnabled()) cat.debug(e, e);
        if (ex != null)
        {
          ex.setNextException(e);
        }
        else
        {
          ex = e;
        }
      }

      if (conn != null)
      {
        conn.setService(service);
        conn.setIsThick(true);
        // Set map into connection if it exists in Connection Factory

        if (m_sqlHistoryHashMap != null)
        {
          conn.setSqlHistoryHashMap(m_sqlHistoryHashMap);
        }

        return conn;
      }

      // Try oci JDBC with service name connect data
      try
      {

        connectURL = getJDBCURL(service, true, true, isServiceSecured);
        if (sCredType.equalsIgnoreCase("DBCreds") ||
            sCredType.equalsIgnoreCase("DBRadiusCreds") ||
            sCredType.equalsIgnoreCase("ASMCreds"))
        {
          conn = (ConnectionWrapper) createConnection(connectURL, needReadOnlyConnection, prop);
        }
        else if (sCredType.equalsIgnoreCase("DBKerberosCreds") ||
            sCredType.equalsIgnoreCase("DBKerberosKeytabCreds"))
        {
          KerberosConnectionUtility kutility = new KerberosConnectionUtility(
              m_cacheKerberosSubject);
          c = kutility.createConnection(connectURL, prop);
          conn = wrapOracleConnection(c, connectURL, prop, needReadOnlyConnection);
        }
        else if (sCredType.equalsIgnoreCase("DBPkiCreds"))
        {
          PKIConnectionUtility putility = new PKIConnectionUtility();
          c = putility.createConnection(connectURL, prop);
          conn = wrapOracleConnection(c, connectURL, prop, needReadOnlyConnection);
        }
      }
      catch (SQLException e)
      {
        Category cat = Category.getInstance(ConnectionFactory.class.getName());

        if (cat.isDebugEnabled()) cat.debug(e, e);
        if (ex != null)
        {
          ex.setNextException(e);
        }
        else
        {
          ex = e;
        }
      }
    }
    if (conn == null && ex != null)
    {
      String connStr = connectURL.substring(connectURL.indexOf('@') + 1);
      String error = ex.getMessage() + "\n" + "The Connect Descriptor was " + connStr;

      throw new SQLException(error, ex.getSQLState(), ex.getErrorCode());
    }

    if (conn != null)
    {
      conn.setService(service);
      conn.setIsThick(true);
      // Set map into connection if it exists in Connection Factory

      if (m_sqlHistoryHashMap != null)
      {
        conn.setSqlHistoryHashMap(m_sqlHistoryHashMap);
      }

      return conn;
    }

    return null;
  }

  public Connection createConnection(
      String connectURL,
      Subject subject,
      boolean needReadOnlyConnection)
      throws SQLException
  {
    Connection c = null;
    ConnectionWrapper conn = null;

    KerberosConnectionUtility kutility = new KerberosConnectionUtility(
        m_cacheKerberosSubject);
    c = kutility.getConnectionFromSubject(subject, connectURL, new Properties());
    conn = wrapOracleConnection(c, connectURL, null, needReadOnlyConnection);

    return conn;
  }

  /**
   * Create and return a Database connection.
   * 
   * @param url
   *          JDBC url used to make the database connection
   * @param prop
   *          a set of driver properties to connect with
   * @throws SQLException
   *           if database connection cannot be established
   * @return a database connection
   */
  public Connection createConnection(String url, Properties prop) throws SQLException
  {
    return createConnection(url, false, prop);
  }

  /**
   * Create and return a Database connection.
   * 
   * @param needReadOnlyConnection
   *          whether a read only connection is needed.
   * @param url
   *          JDBC url used to make the database connection
   * @param prop
   *          a set of driver properties to connect with
   * @throws SQLException
   *           if database connection cannot be established
   * @return a database connection
   */
  public Connection createConnection(String url, boolean needReadOnlyConnection,
      Properties prop)
      throws SQLException
  {
    Category cat = Category.getInstance(ConnectionFactory.class.getName());

    Properties p = (prop == null) ? new Properties() : (Properties) prop.clone();

    addPrivateProperties(p);

    if (cat.isDebugEnabled())
    {
      cat.debug("Attempt to connect with following Properties:");
      for (String prop_name : p.stringPropertyNames())
      {
        if (!"password".equalsIgnoreCase(prop_name)
            && !"user".equalsIgnoreCase(prop_name)
            && !"internal_logon".equalsIgnoreCase(prop_name)
            && !"javax.net.ssl.trustStorePassword".equalsIgnoreCase(prop_name)
            && !"javax.net.ssl.keyStorePassword".equalsIgnoreCase(prop_name))
        {
          cat.debug("Property " + prop_name + " : " + p.get(prop_name));
        }
        else
          cat.debug("Property " + prop_name + " : ****");
      }
    }

    Connection c = null;
    OracleDataSource ods = new OracleDataSource();

    ods.setURL(url);
    ods.setConnectionProperties(p);

    try
    {
      c = ods.getConnection();

    }
    catch (SQLException e)
    {

      if (cat.isDebugEnabled())
        cat.debug(e, e);

      if (e.getMessage() != null
          && ((e.getMessage().indexOf("ORA-17002") != -1) || (e.getMessage().indexOf("ORA-12645") != -1))
          && !isNetworkProtectionRequired(p))
      {
        // The connection may have failed because of the encryption
        // properties; remove them and try again

        if (cat.isDebugEnabled())
          cat.debug("Attempt to create secure connection failed." +
              " Trying to create connection by removing encryption properties ");

        if (p.getProperty("oracle.net.encryption_client") != null)
          p.remove("oracle.net.encryption_client");
        if (p.getProperty("oracle.net.encryption_types_client") != null)
          p.remove("oracle.net.encryption_types_client");
        if (p.getProperty("oracle.net.crypto_checksum_client") != null)
          p.remove("oracle.net.crypto_checksum_client");
        if (p.getProperty("oracle.net.crypto_checksum_types_client") != null)
          p.remove("oracle.net.crypto_checksum_types_client");

        // Try connection one more time.If it fails now throw exception
        try
        {
          ods.setConnectionProperties(p);
          c = ods.getConnection();
        }
        catch (SQLException innerE)
        {
          // On a timezone validation error, retry with timezoneAsRegion disabled
          if (innerE.getMessage() != null && (innerE.getMessage().indexOf("ORA-01882") != -1))
          {
            if (cat.isDebugEnabled())
              cat.debug(
                "The required timezone related patches " +
                    " may not have been applied. " +
                    " As a workaround reverting to the " +
                    " old style of session timezone behavior, " +
                    " due to exception : ",
                innerE);
            p.put("oracle.jdbc.timezoneAsRegion", "false");
            ods.setConnectionProperties(p);
            c = ods.getConnection();
          }
          else
            throw innerE;
        }
      }
      else
      {
        // On a timezone validation error, retry with timezoneAsRegion disabled
        if (e.getMessage() != null && (e.getMessage().indexOf("ORA-01882") != -1))
        {
          if (cat.isDebugEnabled())
            cat.debug(
              "The required timezone related patches " +
                  " may not have been applied. " +
                  " As a workaround reverting to the " +
                  " old style of session timezone behavior, " +
                  " due to exception : ",
              e);
          p.put("oracle.jdbc.timezoneAsRegion", "false");
          ods.setConnectionProperties(p);
          c = ods.getConnection();
        }
        else
          throw e;
      }
    }

    ConnectionWrapper conn = wrapOracleConnection(c, url, prop, needReadOnlyConnection);

    return conn;
  }

  private static boolean isNetworkProtectionRequired(Properties p)
  {
    String enc = p.getProperty("oracle.net.encryption_client");
    String sum = p.getProperty("oracle.net.crypto_checksum_client");
    return (enc != null && "REQUIRED".equalsIgnoreCase(enc.trim()))
        || (sum != null && "REQUIRED".equalsIgnoreCase(sum.trim()));
  }

  private ConnectionWrapper wrapOracleConnection(Connection c, String url, Properties p,
      boolean needReadOnlyConnection)
  {
    ConnectionWrapper conn = null;
    // If a read-only connection has been requested, use the wrapper
    // which creates read only connection
    if (needReadOnlyConnection)
    {
      conn = getWrappedReadOnlyConnection(c);
    }
    else
    {
      conn = getWrappedConnection(c);
    }

    conn.setUrl(url);
    if (p != null)
    {
      conn.setJdbcProperties(p);
    }

    // Set map into connection if it exists in Connection Factory

    if (m_sqlHistoryHashMap != null)
    {
      conn.setSqlHistoryHashMap(m_sqlHistoryHashMap);
    }
    return conn;
  }

  /**
   * Checks for leaked connections and flushes the SQL history map
   */
  public void close()
  {
    if (m_defaultListener instanceof DefaultConnectionListener)
    {
      ((DefaultConnectionListener) m_defaultListener).checkLeakedConnections();
    }

    // Flush the Map if it is active
    if (m_sqlHistoryHashMap != null)
    {

      Category cat = Category.getInstance(ConnectionFactory.class.getName());

      if (cat.isDebugEnabled()) cat.debug("CONNECTION FACTORY is being closed, flushing SQL HASHMAP");
      StatementInfo.flushSqlHashMap(m_sqlHistoryHashMap);
      m_sqlHistoryHashMap = null;
    }
  }

  protected void finalize()
  {
    if (m_sqlHistoryHashMap != null)
    {
      Category cat = Category.getInstance(ConnectionFactory.class.getName());

      if (cat.isDebugEnabled()) cat.debug("FINALIZE CONNECTION FACTORY, flushing HASHMAP...");
      StatementInfo.flushSqlHashMap(m_sqlHistoryHashMap);
    }
  }

  /**
   * Creates Properties from an EM credential
   */

  public static Properties createConnectionProperties(
      EMCredential cred, boolean isServiceSecured)
  {

    Properties prop = new Properties();

    try
    {
      String sCredType = cred.getCredTypeName();
      if (sCredType.equalsIgnoreCase("DBCreds") ||
          sCredType.equalsIgnoreCase("DBRadiusCreds") ||
          sCredType.equalsIgnoreCase("ASMCreds"))
      {
        prop.put("user", new String(cred.getAttributeValue("DBUserName")));
        prop.put("password", new String(cred.getAttributeValue("DBPassword")));
        String role = cred.getAttributeValue("DBRole") == null ? null
            : new String(cred.getAttributeValue("DBRole"));
        // If role is not NULL and not normal
        if (role != null && !role.equalsIgnoreCase("normal"))
          prop.put("internal_logon", role);
        addSSLProperties(prop, isServiceSecured);
      }
      else if (sCredType.equalsIgnoreCase("DBKerberosCreds"))
      {
        prop.put("user", new String(cred.getAttributeValue("DBKerberosUserName")));
        prop.put("password", new String(cred.getAttributeValue("DBKerberosPassword")));
        String role = cred.getAttributeValue("DBRole") == null ? null
            : new String(cred.getAttributeValue("DBRole"));
        // If role is not NULL and not normal
        if (role != null && !role.equalsIgnoreCase("normal"))
          prop.put("internal_logon", role);
        addSSLProperties(prop, isServiceSecured);
      }
      else if (sCredType.equalsIgnoreCase("DBKerberosKeytabCreds"))
      {
        prop.put("user", new String(cred.getAttributeValue("DBKerberosKeytabUserName")));
        prop.put("keytabfile", new String(cred.getAttributeValue("DBKerberosKeytabFile")));
        String role = cred.getAttributeValue("DBRole") == null ? null
            : new String(cred.getAttributeValue("DBRole"));
        // If role is not NULL and not normal
        if (role != null && !role.equalsIgnoreCase("normal"))
          prop.put("internal_logon", role);
        addSSLProperties(prop, isServiceSecured);
      }
      else if (sCredType.equalsIgnoreCase("DBPkiCreds"))
      {

        ConfigManager confMgr = ConfigManager.getInstance();
        String sTrustStore = confMgr.getProperty("em.targetauth.db.pki.TrustStore");
        String sTrustStoreType = confMgr.getProperty("em.targetauth.db.pki.TrustStoreType");
        String sTrustStrorePassword = confMgr.getProperty("em.targetauth.db.pki.TrustStorePassword");

        prop.setProperty("oracle.net.authentication_services", "(TCPS)");
        prop.put("javax.net.ssl.trustStore", sTrustStore);
        prop.put("javax.net.ssl.trustStoreType", sTrustStoreType);
        prop.put("javax.net.ssl.trustStorePassword", sTrustStrorePassword);

        prop.put("javax.net.ssl.keyStore", new String(cred.getAttributeValue("DBPkiUserWallet")));
        prop.put("javax.net.ssl.keyStoreType",
            new String(cred.getAttributeValue("DBPkiUserWalletType")));
        prop.put("javax.net.ssl.keyStorePassword",
            new String(cred.getAttributeValue("DBPkiUserWalletPassword")));
      }
      addPrivateProperties(prop);
      addEncryptionProperties(prop, isServiceSecured);
      addCheckSumProperties(prop, isServiceSecured);
    }
    catch (Exception e)
    {
      Category cat = Category.getInstance(ConnectionFactory.class.getName());
      cat.error(e);
    }

    return prop;

  }

  /**
   * Creates Properties from a username and password
   * 
   * @param username
   *          the Sysman username
   * @param password
   *          password in cleartext
   * @param role
   *          the role of the user
   * @returns properties of the connection.
   * @deprecated since 12.1.0.1.0
   */

  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public static Properties createConnectionProperties(String username, String password,
      String role)
  {
    Properties prop = new Properties();

    if (username != null)
      prop.put("user", username);

    if (password != null)
      prop.put("password", password);

    // If role is not NULL and not normal
    if (role != null && !role.equalsIgnoreCase("normal"))
      prop.put("internal_logon", role);

    ConfigManager mgr = ConfigManager.getInstance();
    if (mgr != null
        && (mgr.getBooleanProperty("oracle.sysman.emRep.dbConn.enableEncryption", Boolean.FALSE)
        || mgr.getBooleanProperty(ConnectionFactory.REPOS_ENCRYPTION_ENABLE, Boolean.FALSE)))
    {
      prop.put(
        "oracle.net.encryption_client",
        mgr.getProperty(
          "oracle.net.encryption_client",
          DEFAULT_ENCRYPTION_CLIENT_REPOS));
      prop.put(
        "oracle.net.encryption_types_client",
        mgr.getProperty(
          "oracle.net.encryption_types_client",
          "( AES256, AES192, AES128, 3DES168, 3DES112, DES56C, DES40C, RC4_256, RC4_128, RC4_40, RC4_56 )"));
      prop.put(
        "oracle.net.crypto_checksum_client",
        mgr.getProperty(
          "oracle.net.crypto_checksum_client",
          DEFAULT_ENCRYPTION_CLIENT_REPOS));
      prop.put(
        "oracle.net.crypto_checksum_types_client",
        mgr.getProperty(
          "oracle.net.crypto_checksum_types_client",
          "( MD5, SHA1, SHA256 )"));
    }
    return prop;
  }

  protected static void addEncryptionProperties(Properties prop, boolean isServiceSecured)
  {

    ConfigManager mgr = ConfigManager.getInstance();

    if (!isServiceSecured && (mgr != null
        && (mgr.getBooleanProperty(ConnectionFactory.REPOS_ENCRYPTION_ENABLE, Boolean.FALSE)
        || mgr.getBooleanProperty("oracle.sysman.emRep.dbConn.enableEncryption", Boolean.FALSE))))
    {

      prop.put(
        "oracle.net.encryption_client",
        mgr.getProperty(
          "oracle.net.encryption_client",
          DEFAULT_ENCRYPTION_CLIENT_REPOS));

      prop.put(
        "oracle.net.encryption_types_client",
        mgr.getProperty(
          "oracle.net.encryption_types_client",
          "( AES256, AES192, AES128, 3DES168, 3DES112, DES56C, DES40C, RC4_256, RC4_128, RC4_40, RC4_56 )"));
    }

  }

  protected static void addCheckSumProperties(Properties prop, boolean isServiceSecured)
  {
    ConfigManager mgr = ConfigManager.getInstance();
    if (!isServiceSecured && (mgr != null
        && (mgr.getBooleanProperty(ConnectionFactory.REPOS_ENCRYPTION_ENABLE, Boolean.FALSE)
        || mgr.getBooleanProperty("oracle.sysman.emRep.dbConn.enableEncryption", Boolean.FALSE))))
    {

      prop.put(
        "oracle.net.crypto_checksum_client",
        mgr.getProperty(
          "oracle.net.crypto_checksum_client",
          DEFAULT_ENCRYPTION_CLIENT_REPOS));

      prop.put(
        "oracle.net.crypto_checksum_types_client",
        mgr.getProperty(
          "oracle.net.crypto_checksum_types_client",
          "( MD5, SHA1, SHA256 )"));

    }

  }

  protected static void addSSLProperties(Properties prop, boolean isServiceSecured)
  {

    if (isServiceSecured)
    {

      ConfigManager confMgr = ConfigManager.getInstance();
      String sTrustStore = confMgr.getProperty("em.targetauth.db.pki.TrustStore");
      String sTrustStoreType = confMgr.getProperty("em.targetauth.db.pki.TrustStoreType");
      String sTrustStrorePassword = confMgr.getProperty("em.targetauth.db.pki.TrustStorePassword");

      prop.put("javax.net.ssl.trustStore", sTrustStore);
      prop.put("javax.net.ssl.trustStoreType", sTrustStoreType);
      prop.put("javax.net.ssl.trustStorePassword", sTrustStrorePassword);

      String sKeyStore = confMgr.getProperty("em.targetauth.db.pki.KeyStore");
      String sKeyStoreType = confMgr.getProperty("em.targetauth.db.pki.KeyStoreType");
      String sKeyStorePassword = confMgr.getProperty("em.targetauth.db.pki.KeyStorePassword");

      if (sKeyStore != null)
        prop.put("javax.net.ssl.keyStore", sKeyStore);
      if (sKeyStoreType != null)
        prop.put("javax.net.ssl.keyStoreType", sKeyStoreType);
      if (sKeyStorePassword != null)
        prop.put("javax.net.ssl.keyStorePassword", sKeyStorePassword);
    }

  }

  public static void addPrivateProperties(Properties p)
  {
    if (p != null)
    {
      p.put("v$session.program", "OMS");
      ConfigManager confMgr = ConfigManager.getInstance();
      if (confMgr != null)
      {
        int timeOutMillis = confMgr.getIntProperty("oracle.net.CONNECT_TIMEOUT", 30000);
        p.put("oracle.net.CONNECT_TIMEOUT", timeOutMillis + "");
      }
    }
  }

  protected ConnectionWrapper getWrappedConnection(Connection c)
  {
    ConnectionWrapper conn = new ConnectionWrapper((OracleConnection) c, this);
    // Set map into connection if it exists in Connection Factory

    if (m_sqlHistoryHashMap != null)
    {
      conn.setSqlHistoryHashMap(m_sqlHistoryHashMap);
    }
    return conn;
  }

  protected ConnectionWrapper getWrappedReadOnlyConnection(Connection c)
  {
    ConnectionWrapper conn = new ConnectionWrapper((OracleConnection) c, this, true);
     // Set map into connection if it exists in Connection Factory

    if (m_sqlHistoryHashMap != null)
    {
      conn.setSqlHistoryHashMap(m_sqlHistoryHashMap);
    }
    return conn;
  }

  public void addConnectionListener(ConnectionListener l)
  {
    if (m_listenerManager == null)
    {
      m_listenerManager = new ConnectionListenerManagerImpl();
    }
    m_listenerManager.addConnectionListener(l);
  }

  public void removeConnectionListener(ConnectionListener l)
  {
    if (m_listenerManager != null)
      m_listenerManager.removeConnectionListener(l);
  }

  public void processConnectionEvent(ConnectionEvent event)
  {
    if (m_listenerManager != null)
      m_listenerManager.processConnectionEvent(event);
  }

  /**
   * Returns a JDBC url from a service string
   * 
   * @param service
   *          represents the destination database
   * @param useThickJDBC
   *          true if OCI is acceptable
   * @return a JDBC connect string
   */
  public static String getJDBCURL(String service, boolean useThickJDBC)
  {
    return getJDBCURL(service, useThickJDBC, false);
  }

  /**
   * Returns a JDBC url from a service string
   * 
   * @param service
   *          represents the destination database
   * @param useThickJDBC
   *          true if OCI is acceptable
   * @return a JDBC connect string
   */
  public static String getJDBCURL(String service, boolean useThickJDBC, boolean isAdminConn)
  {
    return getJDBCURL(service, useThickJDBC, isAdminConn, false);
  }

  /**
   * Returns a JDBC url from a service string; a "host:port:sid" service is
   * turned into a connect descriptor
   * 
   * @param isServiceSecured
   * @param service
   *          represents the destination database
   * @param useThickJDBC
   *          true if OCI is acceptable
   * @return a JDBC connect string
   */
  public static String getJDBCURL(
      String service,
      boolean useThickJDBC,
      boolean isAdminConn,
      boolean isServiceSecured)
  {

    StringTokenizer destTokenizer = new StringTokenizer(service, ":", false);

    int destTokenCount = destTokenizer.countTokens();

    String connectURL;

    if (destTokenCount == 3)
    {
      String host = destTokenizer.nextToken();
      String port = destTokenizer.nextToken();
      String sid = destTokenizer.nextToken();
      if (!isAdminConn)
      {

        connectURL =
            "(description=(address=(host=" + host + ")(protocol=" + (isServiceSecured ? "tcps" : "tcp") + ")(port="
                + port + "))(connect_data=(sid=" + sid + ")(server=dedicated)))";
      }
      else
      {
        connectURL = "(description=(address=(host=" + host + ")(protocol=" + (isServiceSecured ? "tcps" : "tcp")
            + ")(port=" + port + "))(connect_data=(service_name=" + sid + ")(instance_name=" + sid + ")(UR=A)))";
      }
    }
    else
    {
      connectURL = service;
    }

    if (connectURL != null && !connectURL.startsWith("jdbc:"))
    {
      if (useThickJDBC)
        connectURL = "jdbc:oracle:oci:@" + connectURL;
      else
        connectURL = "jdbc:oracle:thin:@" + connectURL;
    }

    return connectURL;
  }
  
  private boolean m_cacheKerberosSubject = true;

  public boolean isKerberosSubjectCached()
  {
    return m_cacheKerberosSubject;
  }

  public void setCacheKerberosSubject(boolean cacheKerberosSubject)
  {
    m_cacheKerberosSubject = cacheKerberosSubject;
  }

  public static final String RADIUS_AUTH = "RADIUS";

  public static final String ORA_NET_AUTH_SVC = "oracle.net.authentication_services";

  public static final String ASMCreds_TYPE_NAME = "ASMCreds";

  private void setRadiusAuthProp(Properties prop)
  {
    if (prop != null)
    {
      prop.put(ORA_NET_AUTH_SVC, RADIUS_AUTH);
    }
  }

}
