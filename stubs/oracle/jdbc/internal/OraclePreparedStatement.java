// Stand-in for the database driver's internal OraclePreparedStatement (driver not available here):
// a plain JDBC prepared statement.
package oracle.jdbc.internal;

import java.sql.PreparedStatement;

public interface OraclePreparedStatement extends PreparedStatement
{
}
