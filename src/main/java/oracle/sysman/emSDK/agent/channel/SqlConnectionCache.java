/*
 * Declares a named cache of java.sql Connections. Callers open connections by two Strings,
 * optionally with a boolean, and later close or terminate them, or reset the whole cache. A
 * SqlPhaseTiming travels with opening and closing, but not with terminating.
 */
package oracle.sysman.emSDK.agent.channel;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.sql.SqlConnection;

public abstract interface SqlConnectionCache
{
  public abstract Connection openConnection(String paramString1, String paramString2, SqlConnection.SqlPhaseTiming paramSqlPhaseTiming)
    throws SQLException, FetchletException;
  
  /**
   * Same as the first overload with an added boolean. Both may throw FetchletException as well as
   * SQLException.
   */
  public abstract Connection openConnection(String paramString1, String paramString2, boolean paramBoolean, SqlConnection.SqlPhaseTiming paramSqlPhaseTiming)
    throws SQLException, FetchletException;
  
  /**
   * Takes a SqlPhaseTiming like openConnection and declares only SQLException.
   */
  public abstract void closeConnection(Connection paramConnection, SqlConnection.SqlPhaseTiming paramSqlPhaseTiming)
    throws SQLException;
  
  /**
   * Unlike closeConnection, this takes no SqlPhaseTiming.
   */
  public abstract void terminateConnection(Connection paramConnection)
    throws SQLException;
  
  /**
   * Applies to the cache as a whole rather than to one connection, and may throw SQLException.
   */
  public abstract void resetCache()
    throws SQLException;
  
  public abstract String getCacheName();
}
