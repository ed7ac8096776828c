package oracle.sysman.core.common.extensibility.rolemgmt;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.log4j.Logger;

/**
 * Repository isolation of plug-ins. When isolation is on (system property
 * oracle.sysman.core.extensibility.reposIsolation=true), the OMS connects to the repository as the
 * runtime user, and every connection runs its statements under the plug-in role, so that code reaches
 * only the repository objects granted to that role; a statement refused for want of a grant is logged
 * as an isolation violation.
 */
public class ExtensibilityReposRolesMgmt
{
  /** Repository user the OMS connects as while isolation is on. */
  public static final String EM_RUNTIME_USER_NAME = "EMRUNTIME";

  /** Database role that holds the grants of the plug-ins. */
  public static final String EM_PLUGIN_ROLE_NAME = "EM_PLUGIN_ROLE";

  public static final String REPOS_ISOLATION_PROPERTY = "oracle.sysman.core.extensibility.reposIsolation";

  // ORA-01031 insufficient privileges, ORA-00942 table or view does not exist, ORA-06550/PLS-00201
  // identifier must be declared: what a statement gets for an object outside its role's grants.
  private static final int[] VIOLATION_CODES = {1031, 942, 6550};

  private static final Logger s_log = Logger.getLogger(ExtensibilityReposRolesMgmt.class);

  // Set while this thread runs the SET ROLE statement, which goes through the same statement
  // wrappers that call setPluginRoleInCurrentThread.
  private static final ThreadLocal<Boolean> s_settingRole = new ThreadLocal<Boolean>();

  private ExtensibilityReposRolesMgmt()
  {
  }

  public static boolean isReposIsolationEnabled()
  {
    return Boolean.getBoolean(REPOS_ISOLATION_PROPERTY);
  }

  /**
   * Enables the plug-in role on the connection that the current thread is about to use.
   */
  public static void setPluginRoleInCurrentThread(Connection conn) throws SQLException
  {
    if (conn == null || Boolean.TRUE.equals(s_settingRole.get()))
      return;
    s_settingRole.set(Boolean.TRUE);
    Statement stmt = null;
    try
    {
      stmt = conn.createStatement();
      stmt.execute("SET ROLE " + EM_PLUGIN_ROLE_NAME);
    }
    finally
    {
      s_settingRole.remove();
      if (stmt != null)
        stmt.close();
    }
  }

  /**
   * Logs the failure of a statement when isolation is on and the database refused it for want of a
   * grant to the plug-in role.
   */
  public static void logReposIsolationViolation(SQLException e)
  {
    if (e == null || !isReposIsolationEnabled())
      return;
    for (int code : VIOLATION_CODES)
    {
      if (e.getErrorCode() == code)
      {
        s_log.error("Repository isolation violation under role " + EM_PLUGIN_ROLE_NAME + ": " + e.getMessage(), e);
        return;
      }
    }
  }
}
