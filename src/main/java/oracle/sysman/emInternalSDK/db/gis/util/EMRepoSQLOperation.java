package oracle.sysman.emInternalSDK.db.gis.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/** 
 This file contains the EMRepoSQLOperation class, which is used for executing sql queries and updates in the repository.
*/
public class EMRepoSQLOperation
{
  /**
   * Held in a volatile field so the double-checked creation in getInstance never hands out a
   * partly built instance to another thread.
   */
  private static volatile EMRepoSQLOperation INSTANCE = null;
  private static final Logger LOGGER = Logger.getLogger(EMRepoSQLOperation.class);

  private EMRepoSQLOperation()
  {
  }
  
  /**
   * Double-checked locking: the lock is only taken while no instance exists, and the second null
   * check stops two threads that both saw null from each creating one.
   */
  public static EMRepoSQLOperation getInstance()
  {
    if(null != INSTANCE)
    {
      return INSTANCE;
    }
    else 
    {
      synchronized (EMRepoSQLOperation.class) 
      {
        if (null == INSTANCE)
        {
          INSTANCE = new EMRepoSQLOperation();
        }
      }
    }
    return INSTANCE;
  }
  
  /**
   * Method to execute sql query.
   *
   * @param String sqlStatement - sql Query to be executed. 
   * @param Object... params - Parameter for the sql query to be framed.
   *
   * @return List<List<Object>> - Returns the result of the query execution.
   * 
   * @throws SQLException - If any SQL errors occurs.
   */
  public List<List<Object>> executeSelectQuery(String sqlStatement, Object... params) throws SQLException
   {
    ResultSet resultSet = null;
    Connection conn = null;
    PreparedStatement preparedStatement = null;
    // Each row becomes a list of column values in select-list order; when no connection is
    // available the list is returned empty rather than failing.
    List<List<Object>> data = new ArrayList<List<Object>>();
    List<Object> rowData = null; 
    try
    {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      if(null != conn)
      {
        // Bind values go through the prepared statement, so parameter values are never spliced
        // into the SQL text.
        preparedStatement = conn.prepareStatement(sqlStatement);
        frameSqlStatement(preparedStatement, params);
        resultSet = preparedStatement.executeQuery();
        ResultSetMetaData metaData = resultSet.getMetaData();
        int columnSize = metaData.getColumnCount(); 
        while(resultSet.next())
        {
          rowData = new ArrayList<Object>();
          // JDBC columns are 1-based, so the loop runs from 1 to the column count inclusive.
          for (int i = 1; i <= columnSize; i ++)
          {
            rowData.add(resultSet.getObject(i)); 
          }
          data.add(rowData);
        }
        preparedStatement.close();
        resultSet.close();
        conn.close();
      }
    }catch (SQLException e)
     {
      LOGGER.severe("SQL Exception raised while executing the statement " + sqlStatement);
      throw e;
    } finally
    {
      // Also runs after the explicit closes above, so every resource is released on the error path
      // as well.
      JDBCUtil.close(preparedStatement, resultSet);
      if(null != conn)
      {
        JDBCUtil.close(conn);
      }
    }
    return data;
  }

  /**
   * Method to execute sql update query.
   *
   * @param String updateStatement - sql update Query to be executed. 
   * @param Object... params - Parameter for the sql query to be framed.
   *
   * @return Boolean - True if the sql query execution is successful.
   * 
   * @throws SQLException - If any SQL errors occurs.
   */
  public Boolean executeQuery(String updateStatement, Object... params) throws SQLException
  {
    Connection conn = null;
    PreparedStatement preparedStatement = null;
    int result = 0;
    
    try
    {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      if(null != conn)
      {
        preparedStatement = conn.prepareStatement(updateStatement);
        frameSqlStatement(preparedStatement, params);
        result = preparedStatement.executeUpdate();
        // The update is committed on this connection before it is closed; the return value only
        // says whether at least one row changed.
        conn.commit();
        conn.close();
      }
    }catch (SQLException e)
      {
      LOGGER.severe("SQL Exception raised while executing the update statement" + updateStatement);
      throw e;
    } finally
    {  
      JDBCUtil.close(preparedStatement);
      if(null != conn)
      {
        JDBCUtil.close(conn);
      }
    }
    return (result != 0);
  }

  /**
   * Binds params in order to placeholders 1..n; a null or empty params array leaves the statement
   * unbound. Any binding failure is rethrown as a SQLException.
   */
  private void frameSqlStatement(PreparedStatement sqlStatement, Object... params) throws SQLException
  {
    if(params == null || params.length == 0)
    {
      return;
    }
    try
    {
      for (int iterate = 1; iterate <= params.length; iterate++)
      {
        sqlStatement.setObject(iterate, params[iterate - 1]);
      }
    }
    catch (Exception e)
    {
      LOGGER.severe("SQL Exception raised while framing the prepared statement " + sqlStatement.toString());
      throw new SQLException("SQL Exception raised while executing the update query.");
    }
  }
}
