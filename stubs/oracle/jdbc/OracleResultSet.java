// Stand-in for the database driver's extended result set type (oracle.jdbc.OracleResultSet):
// a java.sql.ResultSet that also reads RAW columns. Only the members the callers use.
package oracle.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sql.RAW;

public interface OracleResultSet extends ResultSet
{
  RAW getRAW(String columnName) throws SQLException;
}
