package oracle.sysman.db.discovery.testconn;

import java.sql.SQLException;
import java.util.ResourceBundle;

import oracle.sysman.db.conf.DBConfigUtil;
import oracle.sysman.db.discovery.util.cnst.DiscoveryConstants;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionStringBuilder;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Check if the connection information provided by the user is valid.
 */
public class TestConnectionHandler
{

  /* Class Logger */
  private static final Logger log=Logger.getLogger(TestConnectionHandler.class);
  /**
   * Written by the worker thread and polled by getConnection; volatile so the poller sees the
   * writes. getConnection resets both before each attempt, so one handler serves one test at a time.
   */
  private volatile EMConnection m_threadedGetConnectionResult = null;
  private volatile SQLException m_threadedGetConnectionException = null;
  /** Token of the attempt whose worker may publish its outcome; null once the caller gives up. */
  private volatile Object m_attempt = null;

  /**
   * Number of 100 ms polls to wait for the connection thread before giving
   * up on the connection.
   */
  int maxChecksForCompletion = 600;

  /**
   * Test if connection is available for the supplied target connection
   * information.
   * 
   * @param testConnBean
   *            -
   * @return EMConnection
   * @throws SQLException
   */
  public EMConnection getConnection(TestConnectionBean testConnBean) throws SQLException {

    EMConnection connection = null;
    m_threadedGetConnectionException = null;
    m_threadedGetConnectionResult = null;
    m_attempt = new Object();
    // The connection is made on a separate thread so a hung connect cannot block the caller past
    // the polling limit; on timeout that thread is left running and closes what it opens late.
    Thread connectionThread = new Thread(new ConnectionThread(this,
        testConnBean));
    connectionThread.start();
    int i;

    /*
     * Poll the connectionThread until it delivers a result, an exception,
     * or the allowed number of checks runs out
     */
    for (i = 0; i < maxChecksForCompletion
        && null == m_threadedGetConnectionResult; i++) {
      // A worker failure is rethrown on the next poll and cleared so the handler can be reused.
      if (null != m_threadedGetConnectionException) {

        // Throw any exception that gets thrown
        SQLException e = m_threadedGetConnectionException;
        m_threadedGetConnectionException = null;
        throw e;
      }

      try {
        // An interrupt ends the wait as a timeout and keeps the interrupt flag set.
        Thread.sleep(100, 0);
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
        break;
      }
    }

    // The loop ran out of checks (or was interrupted) without a result, which at 100 ms per check
    // means about 60 seconds with the default of 600.
    boolean abandoned;
    synchronized (this) {
      abandoned = (null == m_threadedGetConnectionResult);
      if (abandoned) {
        m_attempt = null;
      }
    }
    if (abandoned) {

      // An exception set by the worker is preferred over the generic slow-connection message.
      if (null == m_threadedGetConnectionException) {

        // Use a generic message telling about that the connection is slow
        m_threadedGetConnectionException = getSQLException(DiscoveryConstants.FAIL_CONNECT_SLOW_FIREWALL);
      }
      SQLException e = m_threadedGetConnectionException;
      m_threadedGetConnectionException = null;
      throw e;
    }

    // The result is cleared after it is taken so a later call cannot return a stale connection.
    connection = m_threadedGetConnectionResult;
    m_threadedGetConnectionResult = null;
    return connection;
  } // getConnection

  private class ConnectionThread implements Runnable
  {

    private TestConnectionHandler m_handler;
    private TestConnectionBean m_testConnBean;
    private EMSecurityContext secCtx;

    ConnectionThread(TestConnectionHandler handler,
        TestConnectionBean testConnBean) {

      this.m_handler = handler;
      this.m_testConnBean = testConnBean;
      // Captured on the creating thread, because the context is per thread and the worker would
      // otherwise run without it.
      this.secCtx = EMSecurityContext.getSecurityContext();
    }

    public void run() {

      /*
       * Carry the creating thread's security context over to this thread
       * while the connection is obtained.
       */
      EMSecurityContext.setSecurityContext(secCtx);
      try {
        this.m_handler.threadedGetConnection(this.m_testConnBean);
      } finally {
        // Cleared in finally so the worker thread does not keep the context after an exception.
        EMSecurityContext.clearSecurityContext();
      }
    } // run
  } // ConnectionThread

  /**
   * Gets a JDBC connection using the connectionString
   * 
   * @param testConnBean
   * @return EMConnection -
   */
  public EMConnection threadedGetConnection(TestConnectionBean testConnBean) {

    EMConnection connection = null;
    SQLException failure = null;
    Object attempt = m_attempt;

    // Set up the connection string
    String connectString = testConnBean.getPreferredConnectString();
    // A blank preferred string counts as absent; the plain connect string is the fallback, and
    // both may be null.
    if (connectString == null || connectString.trim().length() == 0) {
      connectString = testConnBean.getConnectString();
    }
    if (connectString != null) {
      connectString = connectString.trim();
    }

    // Reset here as well as in getConnection so a direct caller also starts from a clean state.
    m_threadedGetConnectionException = null;
    m_threadedGetConnectionResult = null;
    String role = testConnBean.getRole();
    // Only SYSDBA, SYSOPER and SYSDG, in any case, are passed on; any other role, such as NORMAL,
    // becomes null.
    if (null != role
        && !role.equalsIgnoreCase("SYSDBA")
        && !role.equalsIgnoreCase("SYSOPER")
        && !role.equalsIgnoreCase("SYSDG")) {
      role = null;
    }
    try {

      String targetType = testConnBean.getTargetType();
      // The two cloud target types choose between secured and plain connect by the form of the
      // connect string.
      if (targetType != null &&
          !targetType.isEmpty() &&
          (targetType.equalsIgnoreCase("oracle_cloud_adw")
              || targetType.equalsIgnoreCase("oracle_cloud_atp"))) {
        //If the connection string is a secure connect descriptor then a call to
        //getConnectionForSecuredTarget() will be made to the LIB, otherwise getConnection() will be called.
        if (DBConnectionUtil.isSecureDBConnectDescriptor(connectString)) {
          connection = (EMConnection) DBConnectionUtil.getConnectionForSecuredTarget(connectString,
              testConnBean.getUserName(),
              testConnBean.getPassword(), role,
              testConnBean.getTsLocation(),
              testConnBean.getKsLocation(),
              testConnBean.getTsPassword(),
              testConnBean.getKsPassword(),
              testConnBean.getTsType(),
              testConnBean.getKsType(),
              true);
        } else {

          String remoteAgentUrl = testConnBean.getRemoteAgentUrl();
          connection = (EMConnection) DBConnectionUtil.getConnection(connectString,
              testConnBean.getUserName(),
              testConnBean.getPassword(), role,
              remoteAgentUrl, false);
        }
      } else {

        String remoteAgentUrl = testConnBean.getRemoteAgentUrl();
        //Without a preferred connect string, connect through the connection string builder
        if(!Utils.isValidStringValue(new String[]{testConnBean.getPreferredConnectString()})) {
          DBConnectionStringBuilder connStrBuilder = testConnBean.getConnStrBuilder();
          connection = (EMConnection) DBConnectionUtil.getConnection(connStrBuilder,
              testConnBean.getUserName(),
              testConnBean.getPassword(), role,
              false);
        } else {
          connection = (EMConnection) DBConnectionUtil.getConnection(connectString,
              testConnBean.getUserName(),
              testConnBean.getPassword(), role,
              remoteAgentUrl,
              false);
        }
      }

    }
    catch (SQLException e) {
      // A message containing "IOException" is reported as a generic connection error and logged as
      // an SSH failure.
      if (e.getMessage() != null && e.getMessage()
          .indexOf("IOException") != -1) {
        log.severe("SSH connection failure in threadedGetConnection.",
            e);

        failure = getSQLException();
      } else {
        failure = e;
      }
    }
    catch (InvalidArgumentException e) {
      log.severe("Test connection failed due to InvalidArgumentException : " + e.getMessage());            
      ResourceBundle resourceBundle = ResourceBundle.getBundle(DiscoveryConstants.DISCOVERY_RESOURCE_BUNDLE, 
          NLSUtil.getClientLocale());     
      // The INVALID_ARGS message comes from the discovery bundle in the client locale.
      failure = new SQLException(resourceBundle.getString("INVALID_ARGS"));
    }
    catch (Exception e) {
      log.severe("Test connection failure due to " + e.getMessage() + " in threadedGetConnection.",
          e);
      // Look for a specific error like, "Invalid sid or service name", that tells about the
      // invalid sid or service name
      if (e.getMessage() != null && e.getMessage()
          .contains("Invalid sid or service name")) {
        failure = getSQLException("DB_DOWN_OR_SID_OR_SERVICE_NOT_AVBL");
      } else {
        failure = getSQLException();
      }

    }

    // Remember the outcome, or close the connection when the caller has given up on this attempt
    synchronized (this) {
      if (attempt != m_attempt) {
        JDBCUtil.close(connection);
        return null;
      }
      m_threadedGetConnectionException = failure;
      m_threadedGetConnectionResult = connection;
    }
    return connection;
  } // end threadedGetConnection

  private SQLException getSQLException() {

    ResourceBundle resourceBundle = ResourceBundle.getBundle(DiscoveryConstants.DISCOVERY_RESOURCE_BUNDLE, 
        NLSUtil.getClientLocale());
    SQLException ex = new SQLException(resourceBundle.getString("CONNECTION_ERROR"));
    return ex;

  }

  /**
   * strHdr is a key in the discovery resource bundle; an unknown key makes getString throw
   * MissingResourceException.
   */
  private SQLException getSQLException(String strHdr) {

    ResourceBundle resourceBundle = ResourceBundle.getBundle(DiscoveryConstants.DISCOVERY_RESOURCE_BUNDLE, 
        NLSUtil.getClientLocale());
    SQLException ex = new SQLException(resourceBundle.getString(strHdr));
    return ex;

  }
  
  /**
   * Test connection handler for test button for discovering databases with agent's preferred connect string
   * @param testConnBean
   * @return
   * @throws Exception
   */
  public boolean validateAgentPCS(TestConnectionBean testConnBean) throws Exception {
    DBConfigUtil confutil = new DBConfigUtil();
    // maxChecksForCompletion is passed along as the wait limit for this validation too.
    return confutil.validateAgentPreferredConnectString(testConnBean.getRemoteAgentUrl(), testConnBean.getTargetType(),
        testConnBean.getUserName(), testConnBean.getPassword(), testConnBean.getRole(), testConnBean.getAgentPreferredConnectString(), maxChecksForCompletion);
  }
}
