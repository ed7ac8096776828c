/*
 * Stand-in for the database driver's oracle.sql.NCLOB: a CLOB in the national character
 * set, handing on to a plain JDBC java.sql.NClob. Written from the callers.
 */
package oracle.sql;

import java.sql.Connection;
import java.sql.NClob;
import java.sql.SQLException;

public class NCLOB extends CLOB implements NClob
{
  public NCLOB(NClob clob)
  {
    super(clob);
  }

  public static NCLOB createTemporary(Connection conn, boolean cache, int duration, short form) throws SQLException
  {
    NCLOB clob = new NCLOB(conn.createNClob());
    clob.setTemporary();
    return clob;
  }
}
