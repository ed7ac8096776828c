// Stand-in for the database driver's extended statement type (oracle.jdbc.OraclePreparedStatement):
// a java.sql.PreparedStatement that binds by ":name". Only the members the callers use.
package oracle.jdbc;

import java.sql.Array;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public interface OraclePreparedStatement extends PreparedStatement
{
  void setStringAtName(String parameterName, String value) throws SQLException;

  void setArrayAtName(String parameterName, Array value) throws SQLException;
}
