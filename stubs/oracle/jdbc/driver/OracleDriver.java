/*
 * Stand-in for the database driver's oracle.jdbc.driver.OracleDriver. The driver's own
 * network protocol can't be had here: a jdbc:oracle: URL is handed on to the plain JDBC
 * URL that the system property oracle.jdbc.url names (the database standing in for the
 * repository), and the connection comes back as an OracleConnection.
 */
package oracle.jdbc.driver;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public class OracleDriver implements Driver
{
  /** The system property that names the plain JDBC URL behind jdbc:oracle: URLs. */
  public static final String URL_PROPERTY = "oracle.jdbc.url";

  static
  {
    try {
      DriverManager.registerDriver(new OracleDriver());
    }
    catch (SQLException e) {
      throw new ExceptionInInitializerError(e);
    }
  }

  public boolean acceptsURL(String url)
  {
    return url != null && url.startsWith("jdbc:oracle:");
  }

  public Connection connect(String url, Properties info) throws SQLException
  {
    if (!acceptsURL(url))
      return null;
    String plain = System.getProperty(URL_PROPERTY);
    if (plain == null || acceptsURL(plain))
      throw new SQLException("No database stands behind " + url + ": set " + URL_PROPERTY + " to a plain JDBC URL");
    Properties props = info == null ? new Properties() : info;
    return PlainJdbc.connection(DriverManager.getConnection(plain, props), props, null);
  }

  public DriverPropertyInfo[] getPropertyInfo(String url, Properties info)
  {
    return new DriverPropertyInfo[0];
  }

  public int getMajorVersion() { return 1; }

  public int getMinorVersion() { return 0; }

  public boolean jdbcCompliant() { return false; }

  public Logger getParentLogger() throws SQLFeatureNotSupportedException
  {
    throw new SQLFeatureNotSupportedException();
  }
}
