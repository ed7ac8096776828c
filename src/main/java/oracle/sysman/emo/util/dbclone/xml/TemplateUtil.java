package oracle.sysman.emo.util.dbclone.xml;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Repository queries of the clone templates.
 */
public class TemplateUtil
{
  /**
   * Runs the query with the values bound in order. The result is a list as the remote checks
   * give it: [0] "0", [1] the severity and [2] the error text (both empty), then one String[] a
   * row; so a query that found no row gives a list of three.
   */
  public static ArrayList executeQuery(Connection conn, String query, String[] bindValues) throws SQLException
  {
    ArrayList result = new ArrayList();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(query);
      for (int i = 0; bindValues != null && i < bindValues.length; i++)
      {
        stmt.setString(i + 1, bindValues[i]);
      }
      rs = stmt.executeQuery();
      ResultSetMetaData md = rs.getMetaData();
      int cols = md.getColumnCount();
      result.add("0");
      result.add("");
      result.add("");
      while (rs.next())
      {
        String[] row = new String[cols];
        for (int c = 0; c < cols; c++)
        {
          row[c] = rs.getString(c + 1);
        }
        result.add(row);
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return result;
  }
}
