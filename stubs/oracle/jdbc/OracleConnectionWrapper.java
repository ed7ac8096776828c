/*
 * Stand-in for the database driver's oracle.jdbc.OracleConnectionWrapper: the base of the
 * callers' connection wrappers. It hands every call on to the wrapped connection.
 * Written from the callers.
 */
package oracle.jdbc;

import java.sql.*;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;

/**
 * Forwards each call it declares to the OracleConnection given at construction, and keeps that
 * connection in a protected field that subclasses can read or replace. The network encryption,
 * authentication-adaptor and checksum name getters are not overridden. They fall to the
 * interface's defaults and give null for the wrapper whatever the wrapped connection would report,
 * unlike the driver's wrapper, which hands them on. getCurrentSchema, oracleSetSavepoint and
 * oracleRollback also come from those defaults, but they reach the wrapped connection through this
 * class's getSchema, setSavepoint and rollback.
 */
public class OracleConnectionWrapper implements OracleConnection
{
  protected OracleConnection connection;

  public OracleConnectionWrapper(OracleConnection toBeWrapped)
  {
    connection = toBeWrapped;
  }

  public void close(int opt) throws SQLException { connection.close(opt); }
  public void close(Properties connAttr) throws SQLException { connection.close(connAttr); }
  public Connection _getPC() { return connection._getPC(); }
  public String getUsername() throws SQLException { return connection.getUsername(); }
  public String getUserName() throws SQLException { return connection.getUserName(); }
  public java.sql.Array createOracleArray(String typeName, Object elements) throws SQLException { return connection.createOracleArray(typeName, elements); }
  public Properties getProperties() { return connection.getProperties(); }
  public void setDefaultExecuteBatch(int batch) throws SQLException { connection.setDefaultExecuteBatch(batch); }
  public String getSessionTimeZone() { return connection.getSessionTimeZone(); }
  public int getDefaultExecuteBatch() { return connection.getDefaultExecuteBatch(); }
  public boolean isLogicalConnection() { return connection.isLogicalConnection(); }
  public void setStatementCacheSize(int size) throws SQLException { connection.setStatementCacheSize(size); }
  public void setImplicitCachingEnabled(boolean cache) throws SQLException { connection.setImplicitCachingEnabled(cache); }
  public PreparedStatement prepareStatementWithKey(String key) throws SQLException { return connection.prepareStatementWithKey(key); }
  public CallableStatement prepareCallWithKey(String key) throws SQLException { return connection.prepareCallWithKey(key); }

  public Statement createStatement() throws SQLException { return connection.createStatement(); }
  public PreparedStatement prepareStatement(String sql) throws SQLException { return connection.prepareStatement(sql); }
  public CallableStatement prepareCall(String sql) throws SQLException { return connection.prepareCall(sql); }
  public String nativeSQL(String sql) throws SQLException { return connection.nativeSQL(sql); }
  public void setAutoCommit(boolean autoCommit) throws SQLException { connection.setAutoCommit(autoCommit); }
  public boolean getAutoCommit() throws SQLException { return connection.getAutoCommit(); }
  public void commit() throws SQLException { connection.commit(); }
  public void rollback() throws SQLException { connection.rollback(); }
  public void close() throws SQLException { connection.close(); }
  public boolean isClosed() throws SQLException { return connection.isClosed(); }
  public DatabaseMetaData getMetaData() throws SQLException { return connection.getMetaData(); }
  public void setReadOnly(boolean readOnly) throws SQLException { connection.setReadOnly(readOnly); }
  public boolean isReadOnly() throws SQLException { return connection.isReadOnly(); }
  public void setCatalog(String catalog) throws SQLException { connection.setCatalog(catalog); }
  public String getCatalog() throws SQLException { return connection.getCatalog(); }
  public void setTransactionIsolation(int level) throws SQLException { connection.setTransactionIsolation(level); }
  public int getTransactionIsolation() throws SQLException { return connection.getTransactionIsolation(); }
  public SQLWarning getWarnings() throws SQLException { return connection.getWarnings(); }
  public void clearWarnings() throws SQLException { connection.clearWarnings(); }
  public Statement createStatement(int type, int concurrency) throws SQLException { return connection.createStatement(type, concurrency); }
  public PreparedStatement prepareStatement(String sql, int type, int concurrency) throws SQLException { return connection.prepareStatement(sql, type, concurrency); }
  public CallableStatement prepareCall(String sql, int type, int concurrency) throws SQLException { return connection.prepareCall(sql, type, concurrency); }
  public Map<String, Class<?>> getTypeMap() throws SQLException { return connection.getTypeMap(); }
  public void setTypeMap(Map<String, Class<?>> map) throws SQLException { connection.setTypeMap(map); }
  public void setHoldability(int holdability) throws SQLException { connection.setHoldability(holdability); }
  public int getHoldability() throws SQLException { return connection.getHoldability(); }
  public Savepoint setSavepoint() throws SQLException { return connection.setSavepoint(); }
  public Savepoint setSavepoint(String name) throws SQLException { return connection.setSavepoint(name); }
  public void rollback(Savepoint savepoint) throws SQLException { connection.rollback(savepoint); }
  public void releaseSavepoint(Savepoint savepoint) throws SQLException { connection.releaseSavepoint(savepoint); }
  public Statement createStatement(int type, int concurrency, int holdability) throws SQLException { return connection.createStatement(type, concurrency, holdability); }
  public PreparedStatement prepareStatement(String sql, int type, int concurrency, int holdability) throws SQLException { return connection.prepareStatement(sql, type, concurrency, holdability); }
  public CallableStatement prepareCall(String sql, int type, int concurrency, int holdability) throws SQLException { return connection.prepareCall(sql, type, concurrency, holdability); }
  public PreparedStatement prepareStatement(String sql, int autoGeneratedKeys) throws SQLException { return connection.prepareStatement(sql, autoGeneratedKeys); }
  public PreparedStatement prepareStatement(String sql, int[] columnIndexes) throws SQLException { return connection.prepareStatement(sql, columnIndexes); }
  public PreparedStatement prepareStatement(String sql, String[] columnNames) throws SQLException { return connection.prepareStatement(sql, columnNames); }
  public Clob createClob() throws SQLException { return connection.createClob(); }
  public Blob createBlob() throws SQLException { return connection.createBlob(); }
  public NClob createNClob() throws SQLException { return connection.createNClob(); }
  public SQLXML createSQLXML() throws SQLException { return connection.createSQLXML(); }
  public boolean isValid(int timeout) throws SQLException { return connection.isValid(timeout); }
  public void setClientInfo(String name, String value) throws SQLClientInfoException { connection.setClientInfo(name, value); }
  public void setClientInfo(Properties properties) throws SQLClientInfoException { connection.setClientInfo(properties); }
  public String getClientInfo(String name) throws SQLException { return connection.getClientInfo(name); }
  public Properties getClientInfo() throws SQLException { return connection.getClientInfo(); }
  public Array createArrayOf(String typeName, Object[] elements) throws SQLException { return connection.createArrayOf(typeName, elements); }
  public Struct createStruct(String typeName, Object[] attributes) throws SQLException { return connection.createStruct(typeName, attributes); }
  public void setSchema(String schema) throws SQLException { connection.setSchema(schema); }
  public String getSchema() throws SQLException { return connection.getSchema(); }
  public void abort(Executor executor) throws SQLException { connection.abort(executor); }
  public void setNetworkTimeout(Executor executor, int milliseconds) throws SQLException { connection.setNetworkTimeout(executor, milliseconds); }
  public int getNetworkTimeout() throws SQLException { return connection.getNetworkTimeout(); }
  /**
   * This tests the wrapper itself before the wrapped connection. For example,
   * unwrap(OracleConnection.class) returns this wrapper, not the connection inside it, because the
   * wrapper already implements that interface.
   */
  public <T> T unwrap(Class<T> iface) throws SQLException { return iface.isInstance(this) ? iface.cast(this) : connection.unwrap(iface); }
  public boolean isWrapperFor(Class<?> iface) throws SQLException { return iface.isInstance(this) || connection.isWrapperFor(iface); }
}
