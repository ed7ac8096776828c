package oracle.sysman.emSDK.core.host;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * The <code>HostUtils</code> class provides utilities for host targets.
 */
public class HostUtils 
{
  /**
   * Debug output in this class is guarded by isDebugEnabled so the messages are not built when
   * debug is off.
   */
  static final private Category m_log = Category
      .getInstance(HostUtils.class);

  /**
   * Returns the command shell that has to be used to run an agent command
   * against the specified host.
   * 
   * @param conn the connection to the database server hosting the repository.
   * @param targetName is the name of the host target.
   * @param targetType is the type of the host target.
   * @return The command shell to use or null if there is none defined.
   */
  public static String getCommandShell(Connection conn, String targetName,
      String targetType) throws SQLException
  {
    if (m_log.isDebugEnabled())
      m_log.debug("HostAdminUtils.getCommandShell: IN");

    String retVal = null;

    // Blank or missing name or type returns null before the connection is checked, so a null
    // connection is accepted in that case.
    if (targetName == null || 
        targetName.trim().length() == 0 ||
        targetType == null ||
        targetType.trim().length() == 0
       ) return retVal;
    
    // Null connection with valid names is reported as a SQLException so callers need only one
    // checked exception type.
    if (conn == null)
      throw new SQLException("Connection passed is null.");

    String query = "begin host_admin.getCmdShell(?,?,?); end;";
    CallableStatement callableStmt = null;
    try
    {
      callableStmt = conn.prepareCall(query);
      // Parameter order must match host_admin.getCmdShell: name, type, then the VARCHAR out
      // parameter.
      callableStmt.clearParameters();
      callableStmt.setString(1, targetName);
      callableStmt.setString(2, targetType);
      callableStmt.registerOutParameter(3, java.sql.Types.VARCHAR);
      long startT = System.currentTimeMillis();
      // The boolean result only says whether a result set was produced; it is logged but the value
      // comes from the out parameter.
      boolean ignore = callableStmt.execute();
      if (m_log.isDebugEnabled())
        m_log.debug("** Execution time for " + query + " = "
            + (System.currentTimeMillis() - startT) + " milliseconds");
      // Read after execute; null when the procedure defines no shell for the host.
      retVal = callableStmt.getString(3);
      if (m_log.isDebugEnabled())
        m_log.debug("Query: " + query + " returned = " + retVal + " ("
            + ignore + ")");
    }
    finally
    {
      // Runs even when prepare or execute throws, so the statement is always released; the
      // connection stays open for the caller.
      JDBCUtil.close(callableStmt);
    }

    if (m_log.isDebugEnabled())
      m_log.debug("HostAdminUtils.getCommandShell: OUT");

    return retVal;
  }
}
