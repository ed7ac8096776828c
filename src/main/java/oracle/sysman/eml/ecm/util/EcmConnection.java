package oracle.sysman.eml.ecm.util;

import java.sql.Connection;

import oracle.sysman.util.jdbc.ConnectionHelper;

public class EcmConnection {
  /** Database connection handle*/
  private Connection m_conn       = null;

  /** Database username */
  private String     m_username = "";

  /** Database password */
  private String     m_password = "";

  /** Database service */
  private String     m_service  = "";

  /*
   * Construct an EcmConnection object.
   * @param username The database user to connect as.
   * @param password The password for the user.
   * @param service The service to which to connect.
   */
  public EcmConnection(String username, String password, String service) {
    // A null argument keeps the empty-string default, so later code such as the length check in
    // doLogin never sees null; surrounding whitespace is trimmed away.
    if (username != null) {
      m_username = username.trim();
    }
    if (password != null) {
      m_password = password.trim();
    }
    if (service != null) {
      m_service  = service.trim();
    }
  }

  /*
   * Returns the database connection, logging in first if needed.
   * @return Database connection.
   */
  public Connection getConnection( ) throws Exception {
    //=======================================================================
    // If connection has not been instantiated as yet, then initiate it.
    //=======================================================================
    if (m_conn == null) {
      // The login happens lazily on first use and the handle is then reused. Nothing synchronizes
      // this check, so concurrent first calls can each log in.
      doLogin();
    }
    // This is the same handle on every call after a successful login; a failed doLogin throws
    // before reaching here.
    return m_conn;
  }

  /*
   * Checks if connections are equal or not.
   * @param conn Provided connection with which the internal connection is checked.
   * @return result The result determines whether or not the connections are equal.
   */
  public boolean equals(Connection conn) {
    //=======================================================================
    // Check if connections are equal.
    //=======================================================================
    boolean result = conn == m_conn;
    // This compares references rather than contents, so it is true only for the very object held
    // here. It also takes a Connection, so it overloads Object.equals rather than overriding it.
    return(result);
  }

  /*
   * Cleans up the database connection.
   */
  public synchronized void doCleanup() {
    //=======================================================================
    //  close connection
    //=======================================================================
    if (m_conn != null) {
      // A failure while closing is only traced, so cleanup never throws to the caller.
      try {
        m_conn.close();
      }
      catch (Exception ex) {
        Trace.displayException(ex);
      }
      m_conn = null;
    }
  }

  /*
   * Logs in to the Database for the username (m_username)
   * password (m_password) and service (m_service)
   */
  public void doLogin() throws Exception {
    // The password is written as a fixed mask so it never appears in the trace.
    Trace.trace("EMConnection.doLogin(): username: " + m_username + ", password: "
                + "****" + ", service: " + m_service, COMP_VERBOSITY);
    String jdbcUrl = null;
    // With a service, say "host:1521/orcl", the URL becomes jdbc:oracle:thin:@host:1521/orcl. With
    // an empty service it falls back to the OCI driver with no connect string.
    if (m_service.length() > 0) {
      jdbcUrl = "jdbc:oracle:thin:@" + m_service;
    }
    else {
      jdbcUrl = "jdbc:oracle:oci8:@";
    }
    // This replaces any handle held before without closing it.
    m_conn = dbConnect(m_username, m_password, jdbcUrl);
  }

  /*
   * Creates a database connection for the <code>EcmConnection</code> object.
   * @param username Username to associate with the database connection.
   * @param password Password to associate with the database connection.
   * @param jdbcUrl  JDBC URL to connect to.
   */
  private Connection dbConnect(String username, String password, String jdbcUrl) throws Exception {
    Connection conn;
    // Any connect failure propagates as an exception, and the success trace below is then skipped.
    conn = ConnectionHelper.getConnection(jdbcUrl, username, password);
    Trace.trace("EMConnection.dbConnect(): successfully connected!", COMP_VERBOSITY);
    return conn;
  }

  /** Trace output verbosity for this component*/
  private static final int COMP_VERBOSITY = 8;
}
