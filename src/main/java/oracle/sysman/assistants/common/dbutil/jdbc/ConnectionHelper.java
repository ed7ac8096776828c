package oracle.sysman.assistants.common.dbutil.jdbc;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

/**
 * Class provides various static helper methods for getting a database connection using the JDBC driver
 *
 */
public class ConnectionHelper {

   /**
   * Create a new connection based on specified parameters
   *
   * @param driver Oracle JDBC driver for which to provide connections.
   * @param url
   * @param prop
   * @return New connection
   * @exception SQLException Exception from JDBC
   */
  static public Connection    getConnection (String driver, String url, Properties prop)
	throws SQLException
  {
        // This replaces the shared factory on every call, so the most recent driver name wins.
        ConnectionFactory f = ConnectionFactory.getSharedFactory(driver);
	// The URL is passed to the driver as given, with no SID to URL conversion and no retry.
	return f.createConnection(url, prop);
  }

  /**
   * Create a new connection based on specified parameters
   *
   * @param driver Oracle JDBC driver for which to provide connections.
   * @param service Oracle SID OR a valid Oracle JDBC URL
   * @param username
   * @param password
   * @return New connection
   * @exception SQLException Exception from JDBC
   */
  static public Connection    getConnection (String driver, String service, String username,
											 String password)
	throws SQLException
  {
	// A null role means a normal logon with no internal_logon property.
	return getConnection(driver, service,username, password, null);
  }

  /**
   * Create a new connection based on specified parameters
   *
   * @param driver Oracle JDBC driver for which to provide connections.
   * @param service Oracle SID OR a valid Oracle JDBC URL
   * @param username
   * @param password
   * @param role
   * @return New connection
   * @exception SQLException Exception from JDBC
   */
  static public Connection    getConnection (String driver, String service, String username,
											 String password, String role)
	throws SQLException
  {
        ConnectionFactory f = ConnectionFactory.getSharedFactory(driver);
	return f.createConnection(service,username,password,role);
  }


  /**
   * Create a new connection based on specified parameters
   *
   * @param driver Oracle JDBC driver for which to provide connections.
   * @param service Oracle SID OR a valid Oracle JDBC URL
   * @param username
   * @param password
   * @param role
   * @param connectionProps
   * @return New connection
   * @exception SQLException Exception from JDBC
   */
  static public Connection    getConnection (String driver, String service, String username,
											 String password, String role, Properties connectionProps)
	throws SQLException
  {

	ConnectionFactory f = ConnectionFactory.getSharedFactory(driver);
	// Connection failures arrive as an SQLException whose message is already localized by the
	// factory.
	return f.createConnection(service,username, password, role, connectionProps);

  }

}
