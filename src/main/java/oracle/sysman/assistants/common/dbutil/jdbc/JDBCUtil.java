/*
 * Closes JDBC resources without throwing: each close skips a null argument and logs a SQLException
 * at trace level, so the closes after it still run.
 */
package oracle.sysman.assistants.common.dbutil.jdbc;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import oracle.sysman.assistants.common.util.LoggingManager;

/**
 * Closes JDBC resources quietly: a failure to close is logged, not thrown.
 */
public class JDBCUtil
{
  public static void close(Connection connection)
  {
    try
    {
      if (connection != null)
        connection.close();
    }
    catch (SQLException e)
    {
      LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Error closing connection", e);
    }
  }

  public static void close(Statement statement)
  {
    try
    {
      if (statement != null)
        statement.close();
    }
    catch (SQLException e)
    {
      LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Error closing statement", e);
    }
  }

  /**
   * Closes in reverse order of creation, result set, then statement, then connection; a failed
   * close still lets the next one run.
   */
  public static void close(Connection connection, Statement statement, ResultSet resultSet)
  {
    close(statement, resultSet);
    close(connection);
  }

  /**
   * The result set is closed before the statement that produced it.
   */
  public static void close(Statement statement, ResultSet resultSet)
  {
    try
    {
      if (resultSet != null)
        resultSet.close();
    }
    catch (SQLException e)
    {
      LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Error closing result set", e);
    }
    close(statement);
  }
}
