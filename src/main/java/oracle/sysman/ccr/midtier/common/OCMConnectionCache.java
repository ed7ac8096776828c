package oracle.sysman.ccr.midtier.common;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.jdbc.pool.OracleConnectionCacheManager;
import oracle.jdbc.pool.OracleDataSource;
import oracle.sysman.ccr.common.logging.Logger;

/**
 * This class provides JDBC connections from a data source, refreshing
 * the named connection cache once when getting a connection fails.
 */
public class OCMConnectionCache
{
  private static OracleConnectionCacheManager m_occm;
  private static final Logger mLog = Logger.getLogger(OCMConnectionCache.class);


  static
  {
    try
    {
      m_occm = OracleConnectionCacheManager.getConnectionCacheManagerInstance();
    }
    catch (SQLException e)
    {
      mLog.error(e);
      // convert to runtimeexception 
      throw new RuntimeException(e);
    }

  }


  public static Connection getConnection(OracleDataSource ods, String cacheName) throws SQLException
  {
    Connection conn = null;
    try
    {
      // Prints the cache name on every call, not only on failure.
      System.out.println("OCMConnectionCache.getConnection: cacheName: " + cacheName);
      conn = ods.getConnection();
    }
    catch (SQLException e)
    {
      // refresh invalid connections in the cache and retry once
      mLog.debug("SQL Exception: " + e);
      System.out.println("Print SQL Exception: " + e);
      // Only invalid connections are refreshed before the single retry; a second failure is logged
      // and rethrown, so no more than two attempts are made.
      m_occm.refreshCache(cacheName, OracleConnectionCacheManager.REFRESH_INVALID_CONNECTIONS);
      mLog.debug("retry after refreshCache");
      try
      {
        conn = ods.getConnection();
      }
      catch (SQLException e1)
      {
        mLog.debug("SQLEx2: " + e1);
        throw e1;
      }
    }
    return conn;
  }
}
