package oracle.sysman.emSDK.core.util.jdbc;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

/**
 * Static helpers that hand out connections from the shared ConnectionFactory.
 */
public class ConnectionHelper 
{
  /**
   * 
   * Gets a JDBC connection using the specified properties
   * 
   * @param url the JDBC URL (e.g. jdbc:oracle:oci8:@service_name)
   * @param props the properties for this connection
   * @return the JDBC connection
   */

  public static Connection getConnection (String url, Properties props) throws SQLException
	{
	  ConnectionFactory f = ConnectionFactory.getSharedFactory();
	  return f.createConnection (url, props);
	}
	
  /**
   * Gets a JDBC connection to the specified service_name with NORMAL mode
   * 
   * @param url the JDBC URL (e.g. jdbc:oracle:oci8:@service name)
   * @param username the name of the database user
   * @param password the password associated with the database user
   * @return the JDBC connection
   */
    
  public static Connection getConnection (String url, String username, String password)
    throws SQLException
  {
    // A null role means a normal-mode connection.
    return getConnection (url, username, password, null);
  }

  /**
   * Gets a JDBC connection to the specified service_name
   * 
   * @param url the JDBC URL (e.g. jdbc:oracle:oci8:@service name)
   * @param username the name of the database user
   * @param password the password associated with the database user
   * @param role connect role, or null for normal mode
   * @return the JDBC connection
   */

  public static Connection getConnection (String url, String username, String password, String role)
    throws SQLException
  {
    // The user, password and role are turned into connection properties, and the property-based
    // overload does the connecting.
    Properties prop = ConnectionFactory.createConnectionProperties (username, password, role);
    return getConnection (url, prop);
  }
}
