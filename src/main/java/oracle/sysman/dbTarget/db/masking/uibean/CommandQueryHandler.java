package oracle.sysman.dbTarget.db.masking.uibean;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Runs the masking pages' queries: each row as the text of its first columns.
 */
public class CommandQueryHandler
{
  private static final CommandQueryHandler s_instance = new CommandQueryHandler();

  public static CommandQueryHandler instance()
  {
    return s_instance;
  }

  /**
   * Runs the query with its values bound in order, and gives each row's first numColumns
   * columns as text.
   */
  public ArrayList<String[]> executeQuery(Connection conn, String sql, Object[] bindings, int numColumns)
    throws SQLException
  {
    ArrayList<String[]> rows = new ArrayList<String[]>();
    try (PreparedStatement stmt = conn.prepareStatement(sql))
    {
      for (int i = 0; bindings != null && i < bindings.length; i++)
        stmt.setObject(i + 1, bindings[i]);
      try (ResultSet rs = stmt.executeQuery())
      {
        while (rs.next())
        {
          String[] row = new String[numColumns];
          for (int i = 0; i < numColumns; i++)
            row[i] = rs.getString(i + 1);
          rows.add(row);
        }
      }
    }
    return rows;
  }
}
