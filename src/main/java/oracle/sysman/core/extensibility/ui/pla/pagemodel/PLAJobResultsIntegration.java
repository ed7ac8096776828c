/*
 * Gives job result pages a breadcrumb back to the plugin deployment status page. Given a job
 * execution id, it finds the owning deployment through the deploy step status and deploy detail
 * tables. It then returns a single link, which carries that deployment id when one was found.
 */
package oracle.sysman.core.extensibility.ui.pla.pagemodel;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.core.extensibility.ui.pla.util.PLAUtils;
import oracle.sysman.emSDK.job.ui.JobResultsIntegration;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.util.jdbc.JDBCUtil;

public class PLAJobResultsIntegration
  implements JobResultsIntegration
{
  public static final String APP_CONTEXT = "plaUi";

  public Map getIntegrationData(HttpServletRequest request, String executionID)
  {
    // The connection service is looked up from the servlet context, and the connection itself
    // comes from this request.
    ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(request.getSession().getServletContext(), ConnectionService.class.getName());

    Connection conn = null;

    PreparedStatement stmt = null;
    ResultSet rs = null;
    // -1 means no deployment was found. It stays -1 when no row matches or the query fails, and
    // the link then has no deployment id.
    int depId = -1;
    try {
      conn = connSrv.getConnection(request);
      stmt = conn.prepareStatement("SELECT DEPLOYMENT_ID FROM em_plugin_deploy_detail  WHERE DEPLOY_DETAIL_ID in (SELECT distinct DEPLOYMENT_INSTANCE_ID                               FROM em_plugin_deploy_step_status                              WHERE JOB_EXEC_ID = ?)");

      stmt.setString(1, executionID);
      rs = stmt.executeQuery();

      // Each row overwrites depId, so if several rows match, the last one read wins. The query has
      // no ORDER BY, so which row is last is not fixed.
      while (rs.next())
      {
        depId = rs.getInt("DEPLOYMENT_ID");
      }

    }
    catch (SQLException sqle)
    {
      sqle.printStackTrace();
    }
    finally {
      // Releases the result set and statement; the connection belongs to the request and goes
      // back to the pool with it.
      if ((stmt != null) && (rs != null)) JDBCUtil.close(stmt, rs);
      else if (stmt != null) JDBCUtil.close(stmt);

    }

    Map map = new HashMap();
    List list = new ArrayList();
    Link link = new Link();

    link.setText(PLAUtils.getResourceString("TITLE_DEPLOY_STATUS"));
    String url = "/em/faces/core-pla-deploymentStatus";
    // For example, deployment 42 gives /em/faces/core-pla-deploymentStatus?deploymentId=42.
    if (depId != -1) {
      url = url + "?deploymentId=" + depId;
    }
    link.setDestination(url);
    list.add(link);

    // The returned map has one entry: the one-link list under BREADCRUMB_ARRAY_KEY.
    map.put("BREADCRUMB_ARRAY_KEY", list);

    return map;
  }
}
