package oracle.sysman.emInternalSDK.core.job.ui;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class BrokenCA
{
  /**
   * The class logger.
   */
  private static Logger s_log = Logger.getLogger(BrokenCA.class);

  /**
   * Get broken CA page URL
   *
   * @param context  Servlet context
   * @param filters  Set of filter name/values
   *
   * @return  complete servlet URL
   */
  public static String getURL(ServletContext context, BrokenCASearch filters)
  {
    // Get URL Base path
    String consolePath = EMServletUtil.getConsoleServletPath(context);

    // remove the extra em prefix
    consolePath = consolePath.replaceFirst("em/", "");

    // use the concrete servlet page
    return URLUtil.getURL(consolePath + "/" + "jobs/fixCA",
                          filters.getFilters());

  }

  /**
   * Get the total number of broken corrective actions.
   *
   * @param conn Repository connection in which broken CA select is run
   * @return The number of broken corrective actions
   */
  public static int getCount(Connection conn)
  {
    Statement  stmt = null;
    ResultSet rs = null;
    // Stays -1 when the query fails or returns no row, so callers can tell an error from a real
    // count of zero.
    int brokenCACount = -1;
    final String SQL =           " SELECT count(*) "
      + " FROM MGMT_JOB               j,"
      + "       MGMT_CORRECTIVE_ACTION c,"
      + "       MGMT_TARGETS           t "
      + " WHERE j.is_corrective_action = 1 "
      + " AND   j.broken               = 1 "
      + " AND   j.job_id               = c.job_id "
      + " AND   c.ca_target_guid       = t.target_guid";

    try
    {
      // Only corrective-action jobs marked broken, and only those whose target still exists, are
      // counted through the join.
      stmt = conn.createStatement();
      rs   = stmt.executeQuery(SQL);

      if (rs.next())
      {
        brokenCACount = rs.getInt(1);
      }
    }
    catch (SQLException  e)
    {
      // The exception is logged and swallowed; the caller sees -1 rather than an exception.
      s_log.severe("Could not get the Broken CA Count", e);
    }
    finally
    {
      // Closes both resources whether or not the query succeeded.
      JDBCUtil.close(stmt, rs);
    }
    return brokenCACount;
  }
}
