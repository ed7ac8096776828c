package oracle.sysman.assistants.common.dbutil.jdbc;

import java.security.Security;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;

import oracle.security.pki.OraclePKIProvider;
import oracle.sysman.assistants.common.rsc.CommonMsg;
import oracle.sysman.assistants.common.util.LoggingManager;
import oracle.sysman.assistants.common.util.SSLPropertiesUtil;
import oracle.sysman.assistants.common.util.StringUtil;

/**
 * A factory class for creating DB Connections.
 * 
 */
public class ConnectionFactory
{

  /**
   * Create a new connection factory for the given driver and keep it as the shared one
   *
   * @param  driver  Full OracleJDBC driver classname
   * @return Connection factory
   */
  public static ConnectionFactory getSharedFactory(String driver)
  {
	// Create a ConnectionFactory for one driver only
    s_sharedFactory = new ConnectionFactory(driver);
    // Each call replaces the shared instance, so the returned factory is always newly built for
    // the given driver.
    return s_sharedFactory;
  }

  /**
   *
   * @param driver Oracle JDBC driver for which to provide connections.
   */
  public ConnectionFactory(String driver)
  {
	try
	{
	  LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Driver: "+driver);
	  // Loading the class lets the driver register itself with DriverManager; a missing driver is
	  // only logged, and the failure shows up later when a connection is attempted.
	  Class.forName ( driver );
	}
	catch (ClassNotFoundException e)
	{
	  LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR, "Could not find driver: ", e);
	}

  }

  /**
   * Create a new connection based on specified parameters
   *
   * @param service Oracle SID OR a valid Oracle JDBC URL
   * @param username
   * @param password
   * @param role    OracleJDBC connection role: null, "sysdba", "sysoper",  etc.
   * @return New connection
   * @exception SQLException Exception from JDBC
   */
  public Connection    createConnection (String service, String username,
										 String password, String role)
	throws SQLException
  {
	return createConnection(service,username,password,role,null);
  }

  /**
	   * Create a new connection based on specified parameters
	   *
	   * @param service Oracle SID OR a valid Oracle JDBC URL
	   * @param username
	   * @param password
	   * @param role    OracleJDBC connection role: null, "sysdba", "sysoper",  etc.
	   * @param connectionProps
	   * @return New connection
	   * @exception SQLException Exception from JDBC
	   */
	  public Connection    createConnection (String service, String username, String password, 
	                                         String role, Properties connectionProps)
	    throws SQLException
	  {

		Connection conn = null;
		SQLException ex = null;
		Properties prop = createConnectionProperties(username, password,
													 role);
		// add the connectionProps if any
		if (connectionProps != null && connectionProps.size()>0)
		  {
			// Caller properties are applied after the credentials, so a caller entry with the same
			// key overrides the user, password or role.
			prop.putAll(connectionProps);
		  }
		
		// This checks the caller's properties rather than the merged set, so only SSL settings
		// passed in by the caller enable the PKI provider.
		if(SSLPropertiesUtil.containsSSLProperty(connectionProps))
		{
			//setting the provider
			Security.insertProviderAt(new OraclePKIProvider(), 3);
		}
		
		String url = new String();
		

		// Try to connect over pure JDBC Thin service parameter is SID
		try
		{
		  url = getJDBCURL(service, false);
		  conn = createConnection (url, prop);
		}
		catch (SQLException e)
		{
		  ex  = e;
		}

		// second time connection.
		if (conn != null)
		  return conn;

		// The second attempt builds the same thin URL again, and a failure from it is chained onto
		// the first exception instead of replacing it.
		try
		{
		  url = getJDBCURL(service, false);
		  conn = createConnection (url, prop);
		}
		catch (SQLException e)
		{
		  if (ex != null)
			ex.setNextException(e);
		  else
			ex = e;
		};

		if (conn != null)
		  return conn;

		// Try to connect using thick JDBC, but only if oracle.sysman.tryThickJDBC is set to true
		if (tryThickJDBC())
		{
		  try
		  {
			url = getJDBCURL(service, true);
			conn = createConnection (url, prop);
		  }
		  catch (SQLException e)
		  {
			if (ex != null)
			  ex.setNextException(e);
			else
			  ex = e;
		  }
		};


		// Messages are matched on the first exception only; later failures are reachable only
		// through getNextException.
		if (conn == null && ex != null)
		{
		  String errMsg = ex.getMessage();

		  if (ex.getMessage().indexOf(INVALID_SID)!=-1)
		  {
			// A later match overwrites an earlier one, so when a message carries several codes,
			// the last matching check below decides the text.
			errMsg = rbundle.getString("DB_INVALID_SID");
		  }
		  if (ex.getMessage().indexOf(INVALID_SERVICE)!=-1)
		  {
			errMsg = rbundle.getString("DB_INVALID_SERVICE");
		  }
		  // This starts a new if/else chain, so the role, credentials, host and timeout checks can
		  // still override an SID or service match made above.
		  if (ex.getMessage().indexOf(INVALID_DBROLE)!=-1)
		  {
			errMsg = rbundle.getString("DB_INVALID_DBROLE");
		  }
		  else if (ex.getMessage().indexOf(INVALID_USER_DETAILS)!=-1)
		  {
			errMsg = rbundle.getString("DB_INVALID_USER_DETAILS");
		  }
		  else if (ex.getMessage().indexOf(INVALID_HOSTNAME_PORT)!=-1)
		  {
			errMsg = rbundle.getString("DB_INVALID_HOST_PORT");
		  }
		  else if (ex.getMessage().indexOf(INVALID_HOSTNAME_PORT)!=-1)
		  {
			errMsg = rbundle.getString("DB_INVALID_HOST_PORT");
		  }
		  else if(ex.getMessage().indexOf(SOCKET_READ_ERROR)!=-1)
		  {
			int param = DriverManager.getLoginTimeout();
			// The message reports the current DriverManager login timeout in seconds, so a read
			// timeout is shown against the configured limit.
			errMsg = MessageFormat.format(rbundle.getString("LOGIN_TIMEOUT_ERROR"), new Object[] {param});

		  }
		  else if (ex.getMessage().indexOf(INVALID_HOST)!=-1)
		  {		
			  errMsg = rbundle.getString("DB_INVALID_HOST");
		  }
		  else if (ex.getMessage().indexOf(INVALID_SERVER)!=-1)
		  {
			errMsg = rbundle.getString("DB_INVALID_HOST");
		  }
		  else if (ex.getMessage().indexOf(INVALID_USER_PASSWORD)!=-1)
          {
            errMsg = rbundle.getString("DB_INVALID_USER_PASSWORD");
          }
          else if (ex.getMessage().indexOf(CONN_BLOCK)!=-1)
          {
            errMsg = rbundle.getString("DB_CONNECTION_BLOCK");
          }

		  if(SSLPropertiesUtil.containsSSLProperty(connectionProps))
		  {
			// For SSL connections a generic SSL hint is appended to the chosen message, and only
			// this path logs the full exception.
			errMsg = errMsg + rbundle.getString("DB_SSL_CONNECTION_ERROR_GENERIC");		  
		    LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR,errMsg, ex);
		  }		  
		 
		  String error = errMsg;
		  
		  // The SQL state and vendor code of the first failure are kept, so callers can still test
		  // the code while showing the localized text.
		  throw new SQLException(error, ex.getSQLState(), ex.getErrorCode());
		}

		return conn;
	  }

  public static boolean tryThickJDBC()
  {
	return Boolean.getBoolean(TRY_THICK_JDBC);
  }
  
  /**
   * Create a new connection based on specified parameters
   *
   * @param url
   * @param connectProperties
   * @return New connection
   * @exception SQLException Exception from JDBC
   */
  public Connection    createConnection (String url, Properties connectProperties)
	throws SQLException
  {

	LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "jdbcUrl = "+ JDBCEngine.maskPwd(url));
	Connection conn = DriverManager.getConnection ( url, connectProperties);

	return conn;
  }

  /**
   * Close the connection factory; does nothing.
   */
  public void close()
  {
  }

  /*
   * @see java.lang.Object#finalize()
   */
  protected void finalize()
  {
  }

 /**
  *
  * @param username
  * @param password
  * @param role    OracleJDBC connection role: null, "sysdba", "sysoper",  etc.
  * @return Properties bearing given arguments
  */
  public static Properties createConnectionProperties (String username, String password, String role)
  {
	Properties prop = new Properties();
	
	if (StringUtil.isNotEmpty(username))
        {
	  // Empty user names and passwords are left out entirely rather than sent as empty values.
	  prop.put( JDBC_USER_PROP, username );
        }

	if (StringUtil.isNotEmpty(password))
        {
	  prop.put( JDBC_PASSWORD_PROP, password );
        }

	// A role of "normal", in any case, means no special logon, so internal_logon is set only for
	// roles such as sysdba.
	if (role != null && !role.equalsIgnoreCase("normal"))
        {
	  prop.put( JDBC_ROLE_PROP, role );
        }

	return prop;
  }

  /**
   * Get Oracle JDBC URL for a given DB sid
   * @param service Oracle SID or JDBC URL
   * @param useThickJDBC - if true will return a URL for an OCI client connection,
   *                  if false, return a URL for a Thin connection.
   * @return URL of the form jdbc:oracle:oci:@ODS954V2, where ODS954V2 is a SID.
   *
   */
  public static String getJDBCURL( String service, boolean useThickJDBC )
  {
	String connectURL = service;

	// a value that is already a JDBC URL is returned unchanged

	if ( (connectURL == null) || (connectURL.startsWith("jdbc:")) )
        {
	  return connectURL;
        }

	// If we get here, we have a simple SID, such as ODS954V2; prefix it
	// with the OCI or Thin URL header.

	if ( useThickJDBC )
        {
	  connectURL = "jdbc:oracle:oci:@" + connectURL;
        }
	else
        {
          // For example, ODS954V2 becomes jdbc:oracle:thin:@ODS954V2.
          connectURL = "jdbc:oracle:thin:@" + connectURL;

	}

	return connectURL;

  }

  /**
   * Get JDBC connection to database
   */
  public static Connection getConnection(String driver, String service, String username, String password, String role) throws SQLException
  {

	// Load Oracle driver
	LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Loading driver: " + driver);
	try
	{
	  Class.forName ( driver );
	}
	catch (ClassNotFoundException e)
	{
	  LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR, "Could not find driver: ", e);
	}

	// Connect to the database
	String jdbcUrl = "jdbc:oracle:thin:@"+ service;
	LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "jdbcUrl = "+ JDBCEngine.maskPwd(jdbcUrl));

	Connection conn = DriverManager.getConnection( jdbcUrl,
												   username,
												   password);
	return conn;

  }

  /**
   * Factory instance
   */
  private static ConnectionFactory s_sharedFactory = null;

  // Accessor data members
  private ResourceBundle rbundle = ResourceBundle.getBundle (
	  CommonMsg.class.getName(), Locale.getDefault());

  // strings used for deciding upon the type of the exceptions
  public static final String TRY_THICK_JDBC = "oracle.sysman.tryThickJDBC";
  public static final String INVALID_SID = "ORA-12505";
  public static final String INVALID_USER_DETAILS = "ORA-01017";
  public static final String INVALID_SERVICE = "ORA-12514";
  public static final String INVALID_DBROLE = "ORA-28009";
  public static final String CONN_BLOCK = "ORA-12528";
  public static final String INVALID_HOSTNAME_PORT = "Network Adapter";
  public static final String SOCKET_READ_ERROR = "Socket read timed out";
  public static final String INVALID_HOST = "Error establishing socket";
  public static final String INVALID_SERVER = "The requested instance is either invalid or not running.";
  public static final String INVALID_USER_PASSWORD = "Login failed for user";

  static final String JDBC_USER_PROP = "user";
  static final String JDBC_PASSWORD_PROP = "password" ;
  static final String JDBC_ROLE_PROP = "internal_logon";

}
