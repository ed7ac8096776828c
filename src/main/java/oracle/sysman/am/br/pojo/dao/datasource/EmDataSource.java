package oracle.sysman.am.br.pojo.dao.datasource;

import java.sql.Connection;

import oracle.sysman.am.br.pojo.dao.DAOException;

/*
 * This interface is for EM data sources: the repository and target databases.
 * Implementations are created through a factory, so the DAO layer does not need
 * to know where the data source parameters come from.
 */

public interface EmDataSource
{
  /**
   * Implementations hand back the same connection on repeated calls until it is released, so
   * callers should not close it themselves.
   */
  public Connection getConnection() throws DAOException;
  
  /**
   * Closes the cached connection if one was opened; calling it when none was opened does nothing.
   */
  public void releaseConnection() throws DAOException;

}
