package oracle.sysman.emas.sdk.picFramework;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

/**
 * Database helpers of the post-install configuration pages.
 */
public class SqlUtils
{
  /**
   * A connection to the database service at host:port as the user, in the role given (SYSDBA,
   * SYSOPER, ...; none for an empty role or "Normal").
   */
  public static Connection connect(String user, String password, String role, String host,
                                   String port, String serviceName) throws SQLException
  {
    Properties props = new Properties();
    props.setProperty("user", user);
    props.setProperty("password", password);
    if (role != null && role.length() > 0 && !"Normal".equalsIgnoreCase(role))
      props.setProperty("internal_logon", role);
    return DriverManager.getConnection("jdbc:oracle:thin:@//" + host + ":" + port + "/" + serviceName, props);
  }
}
