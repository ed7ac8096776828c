package oracle.sysman.db.datasecurity.tde.service;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Questions about the target database that the encryption operations ask.
 */
public class TDEService
{
  /**
   * True when the connection is to the root container of a container database (12.1 and
   * later); false for a pluggable database, a database without containers, or on error.
   */
  public static boolean isRootContainer(EMConnection conn)
  {
    if (conn == null || !conn.isVersionEqualOrHigher("12.1"))
      return false;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement("SELECT SYS_CONTEXT('USERENV', 'CON_NAME') FROM DUAL");
      rs = stmt.executeQuery();
      return rs.next() && "CDB$ROOT".equalsIgnoreCase(rs.getString(1));
    }
    catch (SQLException e)
    {
      return false;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * The target database's current date and time, which its scheduler jobs are timed by; null
   * when it can't be read.
   */
  public static Timestamp getSysDate(EMConnection conn)
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement("SELECT SYSDATE FROM DUAL");
      rs = stmt.executeQuery();
      return rs.next() ? rs.getTimestamp(1) : null;
    }
    catch (SQLException e)
    {
      return null;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }
}
