package oracle.sysman.db.dg.crt;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

/**
 * The local archive log destinations of the primary database, from which the standby's archive
 * destination may be chosen: column 0 the destination, column 1 its name. When they can't be
 * read the table is empty and getSQLError tells why.
 */
public class LogDestTable extends AbstractTwoDDataSource
{
  private static final String LOG_DEST_SQL =
    "SELECT destination, dest_name FROM v$archive_dest WHERE status = 'VALID' AND target = 'PRIMARY' " +
    "AND destination IS NOT NULL ORDER BY dest_id";

  private final List<String[]> m_rows = new ArrayList<String[]>();
  private String m_sqlError;

  public LogDestTable(EMConnection prmySess, ResourceBundle bundle, CreateBean bean)
  {
    if (prmySess == null)
      return;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = prmySess.prepareStatement(LOG_DEST_SQL);
      rs = stmt.executeQuery();
      while (rs.next())
        m_rows.add(new String[] { rs.getString(1), rs.getString(2) });
    }
    catch (SQLException e)
    {
      m_sqlError = e.getMessage();
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  public String getSQLError()
  {
    return m_sqlError;
  }

  public int getColumnCount()
  {
    return 2;
  }

  public int getRowCount()
  {
    return m_rows.size();
  }

  public Object getDataAt(int rowIndex, int columnIndex)
  {
    return m_rows.get(rowIndex)[columnIndex];
  }
}
