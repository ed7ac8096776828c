/*
 * Stand-in for the database's JDBC driver (oracle.jdbc.OracleDriver). The repository database
 * can't be had: this driver takes the thin driver's URLs (jdbc:oracle:thin:@host:port/service,
 * @host:port:sid or @(description=...)) for this machine and hands the connection on to an
 * embedded Java DB (Derby) database in memory, one per service name, created on first connect.
 * That database holds none of the repository database's dictionary views or packages: the
 * statements that need them fail with its error.
 */
package oracle.jdbc;

import java.net.InetAddress;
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
  private static final Pattern DESCRIPTOR_HOST = Pattern.compile("\\(host\\s*=\\s*([^)\\s]+)\\)", Pattern.CASE_INSENSITIVE);
  private static final Pattern DESCRIPTOR_SERVICE =
    Pattern.compile("\\((?:service_name|sid)\\s*=\\s*([^)\\s]+)\\)", Pattern.CASE_INSENSITIVE);
  private static final Pattern SIMPLE = Pattern.compile("^//?([^:/]+):(\\d+)[:/](.+)$");

  static
  {
    try
    {
      DriverManager.registerDriver(new OracleDriver());
    }
    catch (SQLException e)
    {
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
      InetAddress address = InetAddress.getByName(host);
      return address.isLoopbackAddress() || address.isAnyLocalAddress()
          || address.equals(InetAddress.getLocalHost());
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

  public int getMajorVersion()
  {
    return 1;
  }

  public int getMinorVersion()
  {
    return 0;
  }

  public boolean jdbcCompliant()
  {
    return false;
  }

  public Logger getParentLogger() throws SQLFeatureNotSupportedException
  {
    throw new SQLFeatureNotSupportedException();
  }
}
