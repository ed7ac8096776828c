package oracle.sysman.emdrep.jobs.framework.conn;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Class used to cache prepared statements.
 * This class can be used by other classes performing JDBC operations on connections.
 */
public final class StatementCache
{
  /**
   * Statements are keyed by the SQL key, not the built SQL, and each one stays bound to the
   * connection that first prepared it.
   */
  private final Map<String, OracleCallableStatement> m_statementsMap =
    new  HashMap<String, OracleCallableStatement>();

  private StatementBuilder m_stmtBuilder; 
  private boolean m_bindThreadName = false;
  /**
   * Zero means no timeout; a negative value leaves the timeout unset.
   */
  private int m_queryTimeoutSecs = 0;

  /**
   * Class constructor.
   * 
   * @param stmtBuilder SQL builder, if necessary.
   */
  public StatementCache(StatementBuilder stmtBuilder)
  {
    m_stmtBuilder = stmtBuilder; 
  }

  /**
   * Sets the "bind thread name flag".
   * Internal usage only.
   * 
   * @param mustBindThreadName If true, the statement issued by this object will bind the
   *        current thread name at index 1 before being executed.
   * @return an instance of this object.
   */
  public StatementCache setBindThreadName(boolean mustBindThreadName)
  {
    m_bindThreadName = mustBindThreadName;
    return this;
  }

  /**
   * Sets the query timeout value for the statements issued using this object.
   * 
   * @param queryTimeoutSecs Maximum wait time in seconds before a query must time out. 
   * @return Instance of this object.
   */
  public StatementCache setQueryTimeoutSecs(int queryTimeoutSecs)
  {
    m_queryTimeoutSecs = queryTimeoutSecs;
    return this;
  }

  /**
   * Returns the "bind thread name" flag.
   * Internal usage only.
   * 
   * @return The "bind thread name" flag.
   */
  public boolean doesBindThreadName()
  {
    return m_bindThreadName;
  }

  /**
   * Gets the query timeout value for statements issued by this object.
   * 
   * @return The query timeout value in seconds.
   */
  public int getQueryTimeoutSecs()
  {
    return m_queryTimeoutSecs;
  }

  /**
   * Gets a statement based on supplied SQL key.
   * If this is a new key, use underlying SQL and connection to build new statement.
   * 
   * @param conn Connection to use if new statement must be prepared.
   * @param sqlKey The SQL key referring to the SQL.
   * @return The statement object corresponding to the given SQL. 
   * @throws SQLException in case of unexpected errors.
   */
  public OracleCallableStatement getStatement(Connection conn, String sqlKey)
    throws SQLException
  {
    // A cached statement is reused even when a different connection is passed in, so the cache
    // should serve one connection.
    OracleCallableStatement stmt = m_statementsMap.get(sqlKey);
    if (stmt == null)
    {
      String sql = sqlKey;
      if (m_stmtBuilder!= null)
      {
        // The builder turns a key into SQL; without one, the key is used as the SQL itself.
        sql = m_stmtBuilder.buildStatement(sqlKey);
      }
      stmt = (OracleCallableStatement)conn.prepareCall(sql);
      m_statementsMap.put(sqlKey, stmt);
    }
    else
    {
      // Old bind values are cleared on reuse so they do not carry over into the next execution.
      stmt.clearParameters();
    }

    if (m_bindThreadName)
    {
      // Takes parameter index 1, so statements built with this flag must put their first
      // placeholder at the thread name.
      stmt.setString(1, Thread.currentThread().getName());
    }
    if(m_queryTimeoutSecs >= 0)
    {
      stmt.setQueryTimeout(m_queryTimeoutSecs);
    }
    
    return stmt;
  }

  /**
   * Closes all the active statements in underlying cache.
   */
  public void closeAll()
  {
    // Closes every cached statement and empties the map, so later calls prepare new statements.
    if(!m_statementsMap.isEmpty())
    {
      for(OracleCallableStatement stmt : m_statementsMap.values())
      {
        JDBCUtil.close(stmt);
      }
      m_statementsMap.clear();
    }
  }

  /**
   * Interface to be implemented by the user class if a SQL builder is required.
   */
  public static interface StatementBuilder
  {
    /**
     * Method used for building the SQL by processing the provided key. 
     * @param sqlKey The SQL key.
     * @return SQL statement corresponding to the given key.
     */
    public String buildStatement(String sqlKey); 
  }
 
}
