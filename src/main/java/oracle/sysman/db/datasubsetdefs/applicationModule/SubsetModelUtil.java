package oracle.sysman.db.datasubsetdefs.applicationModule;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

/**
 * Helpers of the data subset definitions' model: the repository connection and its queries.
 */
public class SubsetModelUtil
{
  /**
   * The repository connection of the current user's security context; it stays the context's
   * (callers don't close it). Null when the thread has no security context or connection.
   */
  public static Connection getRepConnection() throws SQLException
  {
    return EMSecurityContext.getConnection();
  }

  /**
   * The next number of the subset job names' sequence, as one row of one column (a String[]),
   * the form in which callers read query rows.
   */
  public static ArrayList getJobSequence() throws SQLException
  {
    ArrayList<String[]> rows = new ArrayList<String[]>();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = getRepConnection().prepareStatement(SubsetModelSQLList.SQL_JOB_SEQUENCE);
      rs = stmt.executeQuery();
      while (rs.next())
        rows.add(new String[] { rs.getString(1) });
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return rows;
  }

  /**
   * Runs the query with the bind values (none when null) on the connection, and returns its
   * rows, each as a String[] of its first numCols columns.
   */
  public static ArrayList executeQuery(Connection conn, String sql, Object[] bindings, int numCols)
    throws SQLException
  {
    ArrayList<String[]> rows = new ArrayList<String[]>();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(sql);
      for (int i = 0; bindings != null && i < bindings.length; i++)
        stmt.setObject(i + 1, bindings[i]);
      rs = stmt.executeQuery();
      while (rs.next())
      {
        String[] row = new String[numCols];
        for (int col = 0; col < numCols; col++)
          row[col] = rs.getString(col + 1);
        rows.add(row);
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return rows;
  }
}
