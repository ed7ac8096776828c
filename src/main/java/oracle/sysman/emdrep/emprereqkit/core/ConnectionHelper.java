/*
 * Opens JDBC connections to a database service. The constructor loads the driver class and keeps
 * the home path. The two-argument-plus-role createConnection builds properties from the user,
 * password, role and optional secure config. It then tries the thin URL twice, chaining each
 * SQLException onto the first. An OCI attempt is made only when tryThickJDBC allows it. If no
 * connection results, one SQLException carrying the connect descriptor is thrown. A shared
 * instance is also offered.
 */
package oracle.sysman.emdrep.emprereqkit.core;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

import oracle.sysman.core.sec.config.omr.SecureOMRConfig;
import oracle.sysman.emSDK.emdrep.emprereqkit.EMPrereqKitLogger;

public class ConnectionHelper {

  private static ConnectionHelper s_sharedHelper = null;

  static final String JDBC_USER_PROP = "user";

  static final String JDBC_PASSWORD_PROP = "password";

  static final String JDBC_ROLE_PROP = "internal_logon";

  private String oracleHome = null;

  /**
   * The first call fixes the shared instance; the driver, home and logger passed on later calls
   * are ignored.
   */
  public static ConnectionHelper getSharedConnectionHelper(String driver,String oracleHome, EMPrereqKitLogger logger) {
    if (s_sharedHelper == null) {
      s_sharedHelper =
        new ConnectionHelper(driver,oracleHome, logger);
    }
    return s_sharedHelper;
  }

  public ConnectionHelper(
      String driver,String oh,  EMPrereqKitLogger logger) {

    super();

    try {
      oracleHome = oh;
      // Loading the driver class registers it with DriverManager; a missing driver is only logged,
      // so construction still succeeds.
      Class.forName(driver);
    } catch (ClassNotFoundException e) {
      logger.logError("Could not find driver: " + e.getMessage(), e);
    }
  }

  public Connection createConnection(String service, String username,
      String password, String role)
    throws SQLException {

    return createConnection(service, username, password, role, null);
  }

  public Connection createConnection(String service, String username,
      String password, String role, SecureOMRConfig secureOmrConfig)
    throws SQLException {

    String url;
    System.getProperty("java.class.path");
    System.getProperty("java.home");
    Connection conn =null;
    SQLException ex = null;
    Properties prop =
      createConnectionProperties(username, password, role, secureOmrConfig);
    url = new String();

    // Each attempt's SQLException is kept; the first becomes the head, and later ones are linked
    // to it with setNextException.
    try {
      url = getJDBCURL(service, false);
      conn = createConnection(url, prop);
    }catch (SQLException e) {
        ex = e;
    }

    if (conn != null)
   {
     return conn;
   }

    try {

      url = getJDBCURL(service, false);
      conn = createConnection(url, prop);

    } catch (SQLException e) {
      if(ex != null) {
        ex.setNextException(e);
      }
      else
          ex =e;
    }

    if (conn != null)
        return conn;

  // tryThickJDBC returns false, so the OCI URL attempt is skipped.
  if (ConnectionHelper.tryThickJDBC())
    try
    {
      url = getJDBCURL(service, true);
      conn = createConnection(url, prop);
    }catch (SQLException e) {
      if(ex != null) {
        ex.setNextException(e);
      }
      else
        ex =e;
    }

    // The descriptor is the text after "@": "jdbc:oracle:thin:@h:1521/s" is reported as
    // "h:1521/s", along with the first error's message, SQLState and error code.
    if (conn == null && ex!=null)
    {
      String connStr = url.substring(url.indexOf('@') + 1);
      String error = ex.getMessage() + "\n" + "The Connect Descriptor was " + connStr;
      throw new SQLException(error, ex.getSQLState(), ex.getErrorCode());
    }
    return conn;
  }

  public static boolean tryThickJDBC()
  {
    boolean retValue = false;

    return retValue;
  }

  public Connection createConnection(String url,  Properties prop) throws SQLException
     {
       Connection conn = null;

       try {
                  conn = DriverManager.getConnection(url, prop); }

       catch (Exception e) {

                                    // Other exceptions are rethrown as SQLException, wrapped if
                                    // needed; a ClassNotFoundException is only printed, and null
                                    // is returned.
                                    if (!(e instanceof ClassNotFoundException)) {
                                   throw (e instanceof SQLException) ? (SQLException) e : new SQLException(e);

                                }
                                 System.out.println("no regular log4j logger found: " + e.getMessage());

                                 }


return conn;
     }

  public void close() {
  }

  @Override
  protected void finalize() {
  }

  public static Properties createConnectionProperties(String username,
      String password, String role, SecureOMRConfig secureOmrConfig) {

    Properties prop = new Properties();

    // The secure config's properties become the base, so a non-null username or password given
    // here overrides any user or password it set.
    if (secureOmrConfig != null) {

      prop = secureOmrConfig.toJdbcProperties();
    }

    if (username != null) prop.put(JDBC_USER_PROP, username);
    if (password != null) prop.put(JDBC_PASSWORD_PROP, password);
    // A null role or "normal" in any case adds no internal_logon entry; "sysdba" would be added as
    // is.
    if (!(role == null || role.equalsIgnoreCase("normal"))) {

      prop.put(JDBC_ROLE_PROP, role);
    }
    return prop;
  }

  public static String getJDBCURL(String service, boolean useThickJDBC) {
    String connectURL = service;

    // A null service is returned as null, and a value already starting with "jdbc:" is left
    // unchanged; "h:1521/s" becomes "jdbc:oracle:thin:@h:1521/s".
    if (connectURL != null && !connectURL.startsWith("jdbc:")) {
      if (useThickJDBC)
        connectURL = "jdbc:oracle:oci:@" + connectURL;
      else
        connectURL = "jdbc:oracle:thin:@" + connectURL;
    }

    return connectURL;

  }
}
