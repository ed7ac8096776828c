// Stand-in for the database driver's OracleResultSet extension (driver not available here):
// a JDBC result set that hands out a column as a Datum.
package oracle.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sql.Datum;

public interface OracleResultSet extends ResultSet
{
  default Datum getOracleObject(int columnIndex) throws SQLException
  {
    return Datum.of(getObject(columnIndex));
  }
}
