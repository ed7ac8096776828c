/*
 * Stand-in for the database driver's connection cache manager (the maker's JDBC driver, not
 * served). The stand-in data source opens a fresh connection each time and keeps no cache,
 * so a refresh has no stale connection to drop.
 */
package oracle.jdbc.pool;

import java.sql.SQLException;

public class OracleConnectionCacheManager
{
  public static final int REFRESH_INVALID_CONNECTIONS = 4096;

  private static final OracleConnectionCacheManager s_instance = new OracleConnectionCacheManager();

  public static OracleConnectionCacheManager getConnectionCacheManagerInstance() throws SQLException
  {
    return s_instance;
  }

  public void refreshCache(String cacheName, int mode) throws SQLException
  {
  }
}
