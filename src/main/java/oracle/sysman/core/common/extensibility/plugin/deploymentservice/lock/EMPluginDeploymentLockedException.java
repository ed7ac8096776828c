package oracle.sysman.core.common.extensibility.plugin.deploymentservice.lock;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.core.common.extensibility.plugin.deploymentservice.EMPluginDeploymentMsg;
import oracle.sysman.emSDK.core.extensibility.plugin.deployment.EMPluginDeploymentException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * A deployment to the management servers refused because another one, still running, holds the
 * lock (one deployment to the management servers at a time).
 */
public class EMPluginDeploymentLockedException extends EMPluginDeploymentException
{
  private static final String LOCKING_DEPLOYMENT_SQL =
    "SELECT user_name, TO_CHAR(req_date, 'YYYY-MM-DD HH24:MI:SS') FROM em_plugin_deploy_summary WHERE deployment_id = ?";

  private final int m_lockingDeploymentId;

  public EMPluginDeploymentLockedException(int lockingDeploymentId)
  {
    super("The plug-in deployment " + lockingDeploymentId + " to the management servers is still running.");
    m_lockingDeploymentId = lockingDeploymentId;
  }

  public int getLockingDeploymentId()
  {
    return m_lockingDeploymentId;
  }

  /**
   * The message for the console, in the locale given: the running deployment with who asked for it
   * and when, as the repository recorded it.
   */
  public String getCustomMessageForUI(Locale locale, Connection conn)
  {
    String user = "";
    String date = "";
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(LOCKING_DEPLOYMENT_SQL);
      stmt.setInt(1, m_lockingDeploymentId);
      rs = stmt.executeQuery();
      if (rs.next())
      {
        user = rs.getString(1);
        date = rs.getString(2);
      }
    }
    catch (SQLException e)
    {
      return getMessage();
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    String pattern = ResourceBundle.getBundle(EMPluginDeploymentMsg.class.getName(), locale).getString("DEPLOYMENT_LOCKED");
    return MessageFormat.format(pattern, String.valueOf(m_lockingDeploymentId), user, date);
  }
}
