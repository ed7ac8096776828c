/*
 * Stand-in for the database driver's oracle.jdbc.driver.OracleDriver. The driver's own
 * network protocol can't be had here: a jdbc:oracle: URL is handed on to the plain JDBC
 * URL that the system property oracle.jdbc.url names (the database standing in for the
 * repository), and the connection comes back as an OracleConnection. Without that setting,
 * a thin URL (jdbc:oracle:thin:@host:port/service, @host:port:sid or @(description=...)) for
 * this machine opens an embedded Java DB (Derby) database in memory, one per service name,
 * created on first connect; it holds none of the database's dictionary views or packages, so
 * the statements that need them fail with its error.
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OracleDriver implements Driver
{
  /** The system property that names the plain JDBC URL behind jdbc:oracle: URLs. */
  public static final String URL_PROPERTY = "oracle.jdbc.url";

  private static final Pattern DESCRIPTOR_HOST = Pattern.compile("\\(host\\s*=\\s*([^)\\s]+)\\)", Pattern.CASE_INSENSITIVE);
  private static final Pattern DESCRIPTOR_SERVICE =
    Pattern.compile("\\((?:service_name|sid)\\s*=\\s*([^)\\s]+)\\)", Pattern.CASE_INSENSITIVE);
  private static final Pattern SIMPLE = Pattern.compile("^(?://)?([^:/]+):(\\d+)[:/](.+)$");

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
    if (plain != null && acceptsURL(plain))
      throw new SQLException("No database stands behind " + url + ": set " + URL_PROPERTY + " to a plain JDBC URL");
    Properties props = info == null ? new Properties() : info;
    if (plain == null)
      return PlainJdbc.connection(embedded(url), props, null);
    return PlainJdbc.connection(DriverManager.getConnection(plain, props), props, null);
  }

  /** The in-memory database standing for the service that a thin URL names on this machine. */
  private static Connection embedded(String url) throws SQLException
  {
    int at = url.indexOf('@');
    if (at < 0)
      throw new SQLException("ORA-12154: could not resolve the connect identifier " + url);
    String target = url.substring(at + 1).trim();
    String host;
    String service;
    Matcher simple = SIMPLE.matcher(target);
    if (simple.matches())
    {
      host = simple.group(1);
      service = simple.group(3);
    }
    else
    {
      Matcher h = DESCRIPTOR_HOST.matcher(target);
      Matcher s = DESCRIPTOR_SERVICE.matcher(target);
      if (!h.find() || !s.find())
        throw new SQLException("ORA-12154: could not resolve the connect identifier " + target);
      host = h.group(1);
      service = s.group(1);
    }
    if (!isThisMachine(host))
      throw new SQLException("IO Error: The Network Adapter could not establish the connection to " + host, "08006", 17002);
    if (System.getProperty("derby.stream.error.file") == null)
      System.setProperty("derby.stream.error.file", System.getProperty("java.io.tmpdir") + "/derby.log");
    return DriverManager.getConnection("jdbc:derby:memory:" + service.toUpperCase().replaceAll("[^A-Z0-9_]", "_") + ";create=true");
  }

  private static boolean isThisMachine(String host)
  {
    try
    {
      java.net.InetAddress address = java.net.InetAddress.getByName(host);
      return address.isLoopbackAddress() || address.isAnyLocalAddress()
          || address.equals(java.net.InetAddress.getLocalHost());
    }
    catch (Exception e)
    {
      return false;
    }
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
