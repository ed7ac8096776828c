// Stand-in for the database driver's internal connection type (oracle.jdbc.internal.OracleConnection):
// a java.sql.Connection with the driver's named-type array factory. Only the members the callers use.
package oracle.jdbc.internal;

import java.sql.Array;
import java.sql.Connection;
import java.sql.SQLException;

public interface OracleConnection extends Connection
{
  /** Creates an array of the named SQL collection type holding the given elements. */
  Array createOracleArray(String arrayTypeName, Object elements) throws SQLException;
}
