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
  java.sql.Array createOracleArray(String typeName, Object elements) throws java.sql.SQLException;

  /** Closes a connection that is no longer fit for use, rather than handing it back. */
  int INVALID_CONNECTION = 4096;

  void close(int opt) throws SQLException;

  /** Closes the connection, handing it back to its cache labelled with the attributes. */
  void close(java.util.Properties connAttr) throws SQLException;

  /** The physical connection that this one stands on. */
  Connection _getPC();

  String getUsername() throws SQLException;

  /** The name of the database user that the connection is open as. */
  String getUserName() throws SQLException;

  /** The session's current schema; the driver asks the session, as JDBC's getSchema does. */
  default String getCurrentSchema() throws SQLException
  {
    return getSchema();
  }

  /** The properties that the connection was opened with. */
  java.util.Properties getProperties();

  void setDefaultExecuteBatch(int batch) throws SQLException;

  /** The time zone region of the session: the client's, in which the session was opened. */
  String getSessionTimeZone();

  /** The number of rows that a new statement batches before it sends them. */
  int getDefaultExecuteBatch();

  /** Whether the connection is a handle on a physical one that a cache holds. */
  boolean isLogicalConnection();

  void setStatementCacheSize(int size) throws SQLException;

  void setImplicitCachingEnabled(boolean cache) throws SQLException;

  /** The statement cached under the key, or null. */
  java.sql.PreparedStatement prepareStatementWithKey(String key) throws SQLException;

  /** The call cached under the key, or null. */
  java.sql.CallableStatement prepareCallWithKey(String key) throws SQLException;

  /** The network encryption algorithm in use on the connection; none (null) on the stand-in's local connections. */
  default String getEncryptionAlgorithmName() throws SQLException
  {
    return null;
  }

  /** The network authentication adaptor of the connection's session; none (null) on the stand-in's local connections. */
  default String getAuthenticationAdaptorName() throws SQLException
  {
    return null;
  }

  /** The network checksum algorithm in use on the connection; none (null) on the stand-in's local connections. */
  default String getDataIntegrityAlgorithmName() throws SQLException
  {
    return null;
  }

  /** Sets an unnamed savepoint in the current transaction; oracleRollback takes it back. */
  default OracleSavepoint oracleSetSavepoint() throws SQLException
  {
    return new ConnectionSavepoint(setSavepoint());
  }

  /** Undoes the changes of the current transaction that were made after the savepoint. */
  default void oracleRollback(OracleSavepoint savepoint) throws SQLException
  {
    rollback(savepoint instanceof ConnectionSavepoint ? ((ConnectionSavepoint) savepoint).m_savepoint : savepoint);
  }

  /** A savepoint of the connection that this one hands on to, as an OracleSavepoint. */
  final class ConnectionSavepoint implements OracleSavepoint
  {
    private final java.sql.Savepoint m_savepoint;

    ConnectionSavepoint(java.sql.Savepoint savepoint)
    {
      m_savepoint = savepoint;
    }

    public int getSavepointId() throws SQLException
    {
      return m_savepoint.getSavepointId();
    }

    public String getSavepointName() throws SQLException
    {
      return m_savepoint.getSavepointName();
    }
  }
}
