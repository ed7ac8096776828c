package oracle.sysman.emdrep.schemamanager;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

import oracle.sysman.core.sec.config.omr.SecureOMRConfig;

/**
 * Utility class for database connections to manage.
 */
public class EMConnectionHelper {
	
  public EMConnectionHelper()
  {
  }
  
  /**
   * Lazily created and not synchronized; once set, later driver and home arguments are ignored.
   */
  private static EMConnectionHelper s_sharedHelper = null;
  static final String JDBC_USER_PROP = "user";
  static final String JDBC_PASSWORD_PROP = "password";
  static final String JDBC_ROLE_PROP = "internal_logon";
  private String oracleHome = null;
  
  /**
   * The first caller's driver and oracle home win for every later call.
   */
  public static EMConnectionHelper getSharedConnectionHelper(String driver, String oracleHome)
  {
    if (s_sharedHelper == null)
    { 
    	s_sharedHelper = new EMConnectionHelper(driver, oracleHome);
    }
    return(s_sharedHelper);
  }
  
  /**
   * A missing driver class is only printed, not thrown; connection attempts later fail in
   * DriverManager instead.
   */
  public EMConnectionHelper(String driver, String oh)
  {
	try {
		this.oracleHome=oh;      
		Class.forName(driver);
	} catch (ClassNotFoundException e) {
		System.out.println("Could not find driver: " + driver + " " + e.getMessage());
	}
  }
  
  /**
   * Create a connection to the given service.
   * 
   * @return The connection.
   */
  public Connection createConnection(
                                   String service,
                                   String username,
                                   String password,
                                   String role,
                                   SecureOMRConfig sslConfig) throws SQLException {
	  
		// Tries the thin URL twice, then OCI only if tryThickJDBC allows it; each failure is
		// chained onto the first SQLException.
		Connection conn = null;
		SQLException ex	= null;
		Properties prop = createConnectionProperties(username, password, role, sslConfig);
		String url = new String();

		try	{
			url	= getJDBCURL(service,false);
			conn = createConnection(url, prop);
		} catch(SQLException e)	{
			ex = e;
		}

		if(conn != null){
			return conn;
		}

		try {
			// This repeats the same thin URL as the first attempt, giving a single retry.
			url	= getJDBCURL(service,false);
			conn = createConnection(url, prop);
		} catch(SQLException e){
			if(ex != null) {
				ex.setNextException(e);
			} else{
				ex = e;
			}
		}
		if(conn != null){
			return conn;
		}

		// tryThickJDBC always returns false, so the OCI attempt never runs.
		if(tryThickJDBC()) {
			try {
				url	= getJDBCURL(service,true);
				conn = createConnection(url, prop);
			} catch(SQLException e){
				if(ex != null) {
					ex.setNextException(e);
	       	}else{
	     		ex = e;
	    	}
		}
	}

	// If we ended up getting a valid connection, return it.
	if(conn != null){
		return conn;
	}
	 
	// in case of error while connecting ex 
	if(ex != null && conn == null){
		String connStr = url.substring(url.indexOf('@')+1);
		String error = ex.getMessage() + "\nThe Connect Descriptor was " + connStr;
    		// Keeps the first failure's SQL state and error code; later failures stay reachable
    		// only through the cause's next-exception chain.
    		throw new SQLException(error,ex.getSQLState(),ex.getErrorCode());
	}
	// Reached when no attempt threw but DriverManager returned nothing, so callers may receive
	// null.
	return conn;
  }

  public static boolean tryThickJDBC(){
		return false;
   }

  /**
   * Create a connection using the url and property set.
   * 
   * @param jdbcUrl The jdbc url.
   * @param prop The property set for connection.
   * @return The connection or null.
   * @throws SQLException The exception from driver manager.
   */
  private Connection createConnection(
                                     String jdbcUrl,
                                     Properties prop) throws SQLException {
    Connection conn = null;

    try
    {
    	conn = DriverManager.getConnection(jdbcUrl, prop);
    } catch ( Exception e ) {
      // A ClassNotFoundException is swallowed and null returned; an SQLException is rethrown as
      // is, and any other exception is wrapped in one.
      if (!(e instanceof ClassNotFoundException))
      {
        e.printStackTrace();
        throw (e instanceof SQLException) ? (SQLException) e : new SQLException(e);
      } else {
    	System.out.println("no regular log4j logger found:  jdbcUrl = " + jdbcUrl + " " + e.getMessage());
      }
    }

    return conn;
  }

  public void close()
  {
  }
  
  @Override
   protected void finalize()
   {
   }
  

  /**
   * Create the connection properties to pass to the driver.
   * 
   * @param username The user name.
   * @param password The password.
   * @param role The role. 
   * @return The connection properties.
   */
  public static Properties createConnectionProperties(
                                                     String username,
                                                     String password,
                                                     String role,
                                                     SecureOMRConfig sslConfig) {
    // When sslConfig is given its properties replace this empty set, and user, password and role
    // are then added on top.
    Properties prop = new Properties();
    
    /* if sslConfig is specified then get the SSL specific properties */
    if (sslConfig != null)
     prop = sslConfig.toJdbcProperties();   
    
    if (username != null) {
      prop.put(EMConnectionHelper.JDBC_USER_PROP, username);
    }
    if (password != null) {
      prop.put(EMConnectionHelper.JDBC_PASSWORD_PROP, password);
    }
    // The role "normal", in any case, is left out so no internal_logon property is sent.
    if (role != null && !role.equalsIgnoreCase("normal")) {
      prop.put(EMConnectionHelper.JDBC_ROLE_PROP, role);
    }
    
    return(prop);
  }

  public static String getJDBCURL(String service, boolean useThickJDBC) {
	  String connectURL = service;
	  if (   connectURL != null
	      && !connectURL.startsWith("jdbc:"))
	  {
		if (useThickJDBC) {
	        connectURL = "jdbc:oracle:oci:@" + connectURL;
	    } else {
	        connectURL = "jdbc:oracle:thin:@" + connectURL;
	    }
	  }
	  
	  return connectURL;	  
  }

}
