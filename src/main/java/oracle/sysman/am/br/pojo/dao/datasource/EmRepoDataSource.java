package oracle.sysman.am.br.pojo.dao.datasource;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.DataSource;

import oracle.sysman.am.br.pojo.dao.DAOException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/*
 * This class is to implement Enterprise Manager repository data source.
 * The connection is taken from the current EM execution context.
 */
class EmRepoDataSource implements EmDataSource
{
  private DataSource mDataSource;
  /**
   * Cached so every DAO call through this object shares one connection; cleared when the
   * connection is released.
   */
  private Connection mConnection; //Keep Connection for this datasource object alive
//don't allow this to be initialised externally
  EmRepoDataSource() throws DAOException
  {
  }

  /**
   * The data source passed in is stored but getConnection never reads it; the connection still
   * comes from the execution context.
   */
  public EmRepoDataSource(DataSource DataSource)
  {
    mDataSource = DataSource;
  }

  /*
   * Function retrives connection from current EM execution context.
   * @return Connection SQL Connection
   */
  public Connection getConnection() throws DAOException
  {
    //If a connection has been acquired for this object return that
    if (mConnection != null) 
    {
      // Returning the cached connection keeps all work done through this object on one session.
      return mConnection;
    }

    // The cast fails with ClassCastException, not DAOException, if the context hands back a
    // connection that is not an EMConnection.
    try
    {
      //Acquire a connection from the current execution context
      mConnection = (EMConnection) (EMExecutionContext.getExecutionContext().
                                    getConnection());
    }
    catch (SQLException e)
    {
      // Wrapped so callers of the DAO layer only deal with DAOException.
      throw new DAOException(e);
    }

    return mConnection;
  }

  public void releaseConnection()
  {
    if (mConnection != null)
    {
      // The field is set to null afterwards, so a later getConnection acquires a new
      // connection.
      JDBCUtil.close(mConnection);
      mConnection = null;
    }
  }
}
