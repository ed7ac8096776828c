/*
 * Decides which server menu items appear for a WebLogic server target. The server templates item
 * is visible only for dynamic servers, and every other item only for non-dynamic ones. The
 * server's "Type" property is looked up through TargetManager at most once per HTTP request and
 * stored as a request attribute, so later menu items in the same request reuse it. A private
 * helper runs a SQL query on the target and association tables to check whether a server belongs
 * to a cluster.
 */
package oracle.sysman.as.wlsc.ui.view.env.server;

import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.as.wlsc.ui.view.utils.menu.ConfigMenuCommand;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuItem;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Menu command that shows the server template menu item only for dynamic servers.
 */
@SuppressWarnings("deprecation")
public class ServerTypeMenuCommand extends ConfigMenuCommand
{
  private static Logger       log                    = Logger.getLogger(ServerTypeMenuCommand.class);

  /**
   * Matches rows where a 'cluster_contains' association has the given server as its destination.
   * Each row pairs the source target's name with the server name. The one bound parameter is the
   * server target name, and only targets of type weblogic_j2eeserver match.
   */
  private static final String _containingClusterQuery =
                                                          "SELECT s.target_name, t.target_name FROM mgmt_targets s, mgmt_targets t, gc_assoc_instances ai "
                                                              + "WHERE ai.dest_me_guid = t.target_guid AND s.target_guid = ai.source_me_guid AND ai.assoc_type='cluster_contains' "
                                                              + "AND t.target_name=? AND t.target_type = 'weblogic_j2eeserver'";

  // ////////////////////////////////////////////////////////////////////////////////////////
  // Methods inherited from ConfigMenuCommand
  // ////////////////////////////////////////////////////////////////////////////////////////

  //
  // (non-Javadoc)
  // @see
  // oracle.sysman.as.wlsc.ui.view.utils.menu.ConfigMenuCommand#getMenuItem(oracle.sysman.
  // emSDK.pagemodel.EMContext)
  //
  @Override
  public EMMenuItem getMenuItem(EMContext emctx)
  {
    return super.getMenuItem(emctx);
  }

  //
  // (non-Javadoc)
  // @see
  // oracle.sysman.as.wlsc.ui.view.utils.menu.ConfigMenuCommand#isMenuItemVisible(oracle.sysman
  // .emSDK.pagemodel.menu.EMMenuItem, java.lang.String, java.lang.String)
  //
  @Override
  protected boolean isMenuItemVisible(EMMenuItem emMenuItem, String targetName, String targetType)
      throws Exception
  {
    boolean isVisible = false;

    // If either the name or the type is null, the item is hidden, so every item is hidden in that
    // case.
    if (targetName != null && targetType != null)
    {

      HttpServletRequest request = (HttpServletRequest) AdfUtil.facesContext().getExternalContext()
          .getRequest();
      // Keeping the result on the request means the target lookup happens only once for all menu
      // items rendered in that request. Any code reading the "DynamicServer" attribute shares this
      // value.
      Boolean isDynamicServer = (Boolean) request.getAttribute("DynamicServer");
      if (isDynamicServer == null)
      {
        // Look the server type up once and keep it on the request.
        TargetManager tm = TargetManager.getInstance();
        // The lookup always uses the type weblogic_j2eeserver, whatever targetType was passed in.
        TargetInstance serverInst = tm.getTargetInstance(targetName,
            "weblogic_j2eeserver");

        String serverType = serverInst.getProperty("Type");
        // The comparison is exact and case sensitive. A missing Type property gives false, so such
        // a server is treated as non-dynamic.
        isDynamicServer = "Dynamic".equals(serverType);
        request.setAttribute("DynamicServer", isDynamicServer);
      }

      // The item id is compared ignoring case. For a dynamic server the templates item is shown
      // and all others are hidden; for a non-dynamic server it is the reverse.
      if (isDynamicServer)
      {
        if (emMenuItem.getId().equalsIgnoreCase("weblogic_j2eeserver_admin_server_templates"))
        {
          isVisible = true;
        }
        else
        {
          isVisible = false;
        }
      }
      else
      {
        if (emMenuItem.getId().equalsIgnoreCase("weblogic_j2eeserver_admin_server_templates"))
        {
          isVisible = false;
        }
        else
        {
          isVisible = true;
        }
      }
    }
    return isVisible;
  }

  /**
   * Verify if the current server is belong to a cluster.
   * 
   * @param serverTargetName
   * @return true if the server is a member of a cluster
   */
  private boolean isClusterMember(String serverTargetName)
  {
    boolean re = false;

    OraclePreparedStatement stmt = null;
    OracleResultSet result = null;

    try
    {
      // The connection comes from the base class. The statement and result set opened here are
      // closed in the finally block.
      OracleConnection conn = (OracleConnection) this.getConnection();
      stmt = (OraclePreparedStatement) conn.prepareStatement(_containingClusterQuery);
      stmt.clearParameters();
      stmt.setString(1, serverTargetName);
      if (log.isFinerEnabled())
      {
        log.finer("Invoking query to check if this server is a member of cluster : "
            + _containingClusterQuery);
      }

      result = (OracleResultSet) stmt.executeQuery();

      // Any returned row means the server is a cluster member. A SQL error is logged and treated
      // as not a member.
      re = result.next();
    }
    catch (SQLException ex)
    {
      log.severe("Error Invoking query to check if this server is a member of cluster : "
          + _containingClusterQuery, ex);
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
    return re;
  }
}
