package oracle.sysman.emo.util.convert;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.util.dbclone.xml.TemplateUtil;

/**
 * Queries of the database conversion pages (to cluster database, to ASM storage).
 */
public class ConvertUtil
{
  private static final String DISKGROUP_STATE_SQL = "SELECT state FROM v$asm_diskgroup WHERE name = upper(?)";
  private static final String DISKGROUP_FREE_SQL = "SELECT free_mb FROM v$asm_diskgroup WHERE name = upper(?)";

  /**
   * Runs the query with the values bound in order. The result is a list as the remote checks
   * give it: [0] "0", or "1" when the query failed, [1] the severity, [2] the error text, then one
   * String[] a row.
   */
  public static ArrayList executeQuery(Connection conn, String query, String[] bindValues)
  {
    try
    {
      return TemplateUtil.executeQuery(conn, query, bindValues);
    }
    catch (SQLException e)
    {
      ArrayList result = new ArrayList();
      result.add("1");
      result.add("ERROR");
      result.add(e.getMessage());
      return result;
    }
  }

  /**
   * Whether the ASM disk group exists ([0]) and is mounted ([1]) on the instance of the
   * connection.
   */
  public static boolean[] isDiskgroupMounted(String diskgroup, Connection conn) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(DISKGROUP_STATE_SQL);
      stmt.setString(1, diskgroup);
      rs = stmt.executeQuery();
      if (!rs.next())
      {
        return new boolean[] { false, false };
      }
      String state = rs.getString(1);
      return new boolean[] { true, "MOUNTED".equalsIgnoreCase(state) || "CONNECTED".equalsIgnoreCase(state) };
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * Whether the disk group has at least that many MB free.
   */
  public static boolean isDiskgroupSizeEnough(String diskgroup, String sizeMB, Connection conn) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(DISKGROUP_FREE_SQL);
      stmt.setString(1, diskgroup);
      rs = stmt.executeQuery();
      return rs.next() && rs.getLong(1) >= Long.parseLong(sizeMB.trim());
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }
}
