/*
 * Stand-in for the database driver's oracle.jdbc.OracleConnection: a connection with the
 * driver's extensions. Connections of this type come from the stand-in driver and data
 * source (oracle.jdbc.driver, oracle.jdbc.pool), which hand on to a plain JDBC connection.
 * Written from the callers.
 */
package oracle.jdbc;

import java.sql.Connection;
import java.sql.SQLException;

public interface OracleConnection extends Connection
{
  /** Closes a connection that is no longer fit for use, rather than handing it back. */
  int INVALID_CONNECTION = 4096;

  void close(int opt) throws SQLException;

  /** The physical connection that this one stands on. */
  Connection _getPC();

  String getUsername() throws SQLException;

  /** The properties that the connection was opened with. */
  java.util.Properties getProperties();

  void setDefaultExecuteBatch(int batch) throws SQLException;

  void setStatementCacheSize(int size) throws SQLException;

  void setImplicitCachingEnabled(boolean cache) throws SQLException;

  /** The statement cached under the key, or null. */
  java.sql.PreparedStatement prepareStatementWithKey(String key) throws SQLException;

  /** The call cached under the key, or null. */
  java.sql.CallableStatement prepareCallWithKey(String key) throws SQLException;
}
