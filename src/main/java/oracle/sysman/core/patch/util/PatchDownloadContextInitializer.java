/*
 * A singleton background job that clears the patch download status table once the repository
 * connection is usable. Calling init stores the servlet context and submits the job to the system
 * work manager at priority 10. When run, doWork looks up the connection service from that context
 * and blocks until it reports valid. It then deletes every row of mgmt_patch_download_status on a
 * private connection and commits. Any exception is logged as an incident rather than rethrown, and
 * the connection and statement are closed on every path.
 */
package oracle.sysman.core.patch.util;

import java.sql.Connection;
import java.sql.PreparedStatement;

import javax.servlet.ServletContext;

import oracle.sysman.core.common.workmanager.Work;
import oracle.sysman.core.common.workmanager.WorkManager;
import oracle.sysman.emSDK.svc.Service;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

public class PatchDownloadContextInitializer extends Work implements
    Service
{

  /**
   * Created eagerly; with the constructor private, getInstance always returns this one object.
   */
  private static PatchDownloadContextInitializer initializer = new PatchDownloadContextInitializer();

  private static final Logger s_log   = Logger
                                          .getLogger(PatchDownloadContextInitializer.class);

  private Thread              thread  = null;

  private PatchDownloadContextInitializer()
  {
    super("PatchDownloadContextInitializer");
  }

  private ServletContext context = null;

  public static PatchDownloadContextInitializer getInstance()
  {
    return initializer;
  }

  @Override
  public void init(ServletContext context)
  {
    // Must be set before submit, because doWork reads the context on the worker thread to find the
    // connection service.
    this.context = context;
    super.setPriority(10);
    WorkManager.getSystemWorkManager().submit(this);
  }

  @Override
  public void doWork()
  {
    Connection conn = null;
    PreparedStatement stmt = null;
    try
    {
      s_log.info("Waiting for ConnectionService to initialize");
      ConnectionService m_connSrc = null;
      m_connSrc = (ConnectionService)ServiceUtil.getService(context,
          ConnectionService.class.getName());
      // Blocks the worker thread, not the caller of init, until the connection service can hand
      // out connections.
      m_connSrc.blockUntilValid();
      s_log.info("ConnectionService ready");

      conn = m_connSrc.getPrivateConnection();
      stmt = conn.prepareStatement("delete from mgmt_patch_download_status");
      stmt.executeUpdate();
      // The delete is committed explicitly on this private connection before it is closed.
      conn.commit();
      s_log.info("Registered Software Library Admin Message Handler");
    }
    catch (Exception e)
    {
      s_log
          .incident(
              "Exception during registering Software Library Admin Message Handler. Cause : "
                  + e.getMessage(), e);
    }
    finally
    {
      JDBCUtil.close(conn, stmt);
    }
  }

  @Override
  public String getDiagnosticsInfo()
  {
    return null;
  }

  @Override
  public void destroy()
  {

  }

}
