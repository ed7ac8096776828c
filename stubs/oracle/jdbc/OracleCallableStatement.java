// Stand-in for the database driver's OracleCallableStatement extension (driver not available
// here): a JDBC callable statement that hands out an ARRAY out-parameter.
package oracle.jdbc;

import java.sql.CallableStatement;
import java.sql.SQLException;

import oracle.sql.ARRAY;

public interface OracleCallableStatement extends CallableStatement
{
  /**
   * The ARRAY out-parameter at the index, wrapping the JDBC array; null for SQL NULL.
   */
  default ARRAY getARRAY(int parameterIndex) throws SQLException
  {
    java.sql.Array array = getArray(parameterIndex);
    return (array == null) ? null : new ARRAY(array);
  }
}
