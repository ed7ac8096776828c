/*
 * Tracks whether an HTTP session has objects registered in the repository and tells the repository
 * when such a session ends. associateWithSession records an object against the session ID and the
 * ID from OMSHeartbeatRecorder through a stored procedure, and marks the session with an
 * attribute. sessionDestroyed, called by the container, reads that mark and only then calls the
 * session-expired procedure. The Service lifecycle methods do nothing.
 */
package oracle.sysman.eml.app;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

import oracle.sysman.emSDK.svc.Service;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emdrep.failover.OMSHeartbeatRecorder;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class SessionObjectManager implements Service, HttpSessionListener 
{
  private static final Category s_log = Category.getInstance(SessionObjectManager.class);
  /**
   * Session attribute key; only a value of true makes sessionDestroyed contact the repository.
   */
  private static final String CLEAR_SESSION_IN_REPOS = SessionObjectManager.class.getName() + ".clearSessionInRepos";

  public static final String SERVICE_NAME = "oracle.sysman.eml.app.SessionObjectManager";

  public SessionObjectManager()
  {
  }
   
  public void init(ServletContext context) throws Exception  
  {
  }

  public void destroy()  
  {
  }
  
  public void sessionCreated(HttpSessionEvent se) {}

  /**
   * If objects were associated with the session, tells the repository that
   * the session has expired.
   */
  public void sessionDestroyed(HttpSessionEvent se) 
  {
    if (s_log.isInfoEnabled())
      s_log.info("SessionObjectManager: IN sessionDestroyed");

    HttpSession session = se.getSession();

    final String SQL = "BEGIN MGMT_HTTP_SESSION.session_expired(?); END;";

    // Sessions that never had an object associated carry no attribute and skip all database work.
    Boolean clearSession = (Boolean)session.getAttribute(CLEAR_SESSION_IN_REPOS);
    if (clearSession != null && clearSession)
    {
      ConnectionService connSrv = null;
      Connection conn = null;
      CallableStatement stmt = null;
      boolean done = false;

      try
      {
        // Repositoryless mode, no connection service nor repository to connect
        if (!EMServletUtil.isEMRepositoryless())
        {
          ServletContext context = session.getServletContext();
          connSrv = getService(context, ConnectionService.class);

          // The session-expired call runs and is committed explicitly on this connection.
          conn = connSrv.getPrivateConnection();
          stmt = conn.prepareCall(SQL);
          stmt.setString(1, session.getId());
          stmt.execute();

          // done is set only after the commit, so any earlier failure, or repositoryless mode,
          // leads to the rollback call in finally.
          conn.commit();
          done = true;
        }
      }
      catch (SQLException e)
      {
        // SQL errors are logged, not rethrown, so session teardown goes on; the finally block
        // still rolls back and closes.
        s_log.error(e, e);
      }
      finally
      {
        if (!done)
          JDBCUtil.forceTransactionRollback(conn);
        JDBCUtil.close(conn, stmt);
      }
    }

    if (s_log.isInfoEnabled())
      s_log.info("SessionObjectManager: OUT sessionDestroyed");
  }

  public static void associateWithSession(Connection conn, HttpSession session, 
                                          String objType, String objId) throws SQLException
  {
    final String sql = "BEGIN MGMT_HTTP_SESSION.associate_object(?,?,?,?); END;"; 

    CallableStatement stmt = null;
    OMSHeartbeatRecorder recorder = getService(session.getServletContext(), 
                                               OMSHeartbeatRecorder.class);

    // The mark is set before the procedure runs, so even a failed association makes
    // sessionDestroyed notify the repository later.
    session.setAttribute(CLEAR_SESSION_IN_REPOS, Boolean.valueOf(true));

    try
    {
      stmt = conn.prepareCall(sql);
      stmt.setString(1, objType);
      stmt.setString(2, objId);
      stmt.setString(3, session.getId());
      stmt.setLong  (4, recorder.getOMSId());
      stmt.execute();
    }
    finally
    {
      // Only the statement is closed and no commit is issued; the caller owns conn and its
      // transaction.
      JDBCUtil.close(stmt);
    }
  }
  
  private static <T> T getService(ServletContext context, Class<T> svcClass)
  {
    // Looks a service up by its class name and casts it; a null lookup result is returned as null,
    // and a service of another type throws ClassCastException.
    return svcClass.cast(ServiceUtil.getService(context, svcClass.getName()));
  }

}// end of SessionObjectManager
