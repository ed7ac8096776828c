// Stand-in for the database driver's OracleConnection extension (driver not available here):
// a plain JDBC connection; only the members the callers use.
package oracle.jdbc;

import java.sql.Connection;

public interface OracleConnection extends Connection
{
}
