package oracle.sysman.emo.util;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Reads back what a PL/SQL block wrote with DBMS_OUTPUT on a database connection: enable the
 * buffer before the block runs, then show() returns its lines.
 */
public class DBMSOutput
{
  private CallableStatement m_enableStmt;
  private CallableStatement m_disableStmt;
  private CallableStatement m_showStmt;

  public DBMSOutput(Connection conn) throws SQLException
  {
    m_enableStmt = conn.prepareCall("begin dbms_output.enable(?); end;");
    m_disableStmt = conn.prepareCall("begin dbms_output.disable; end;");
    m_showStmt = conn.prepareCall(
      "declare l_line varchar2(32767); l_done number; l_buffer varchar2(32767); " +
      "begin loop exit when length(l_buffer) + 255 > ? or l_done = 1; " +
      "dbms_output.get_line(l_line, l_done); l_buffer := l_buffer || l_line || chr(10); " +
      "end loop; ? := l_done; ? := l_buffer; end;");
  }

  public void enable(int size) throws SQLException
  {
    m_enableStmt.setInt(1, size);
    m_enableStmt.executeUpdate();
  }

  /** All the lines in the buffer, each ended by a new line; "" when there are none. */
  public String show() throws SQLException
  {
    StringBuilder out = new StringBuilder();
    m_showStmt.registerOutParameter(2, Types.INTEGER);
    m_showStmt.registerOutParameter(3, Types.VARCHAR);
    int done;
    do
    {
      m_showStmt.setInt(1, 32000);
      m_showStmt.executeUpdate();
      String chunk = m_showStmt.getString(3);
      if (chunk != null)
        out.append(chunk);
      done = m_showStmt.getInt(2);
    } while (done != 1);
    return out.toString();
  }

  /** Disables the buffer and closes the statements. */
  public void close() throws SQLException
  {
    try
    {
      m_disableStmt.executeUpdate();
    }
    finally
    {
      JDBCUtil.close(m_enableStmt);
      JDBCUtil.close(m_disableStmt);
      JDBCUtil.close(m_showStmt);
    }
  }
}
