package oracle.sysman.am.br.pojo.dao.datasource;

import oracle.sysman.am.br.pojo.dao.DAOException;
import oracle.sysman.am.br.pojo.dao.session.JdbcConnectionInfo;

/**
 * Factory for class creating instances of {@link EmDataSource} instances.
 *
 */
public class EmDataSourceFactory
{

  /**
   * Create a EM repository data source.
   * This data source can only be used for the data repository.
   */
  public static EmDataSource createRepoDataSource() throws DAOException
  {
    // Takes no parameters because the repository connection always comes from the current EM
    // execution context.
    return new EmRepoDataSource();
  }

  /**
   * Create a EM target data source.
   * This data source can be used to talk to any target.
   * @param dbDetails - JdbcConnectionInfo instance containing other target info
   */
  public static EmDataSource createTargetDataSource(JdbcConnectionInfo dbDetails) throws DAOException
  {
    // The connection info is only stored here; a null value is not rejected until getConnection is
    // called.
    return new EmTargetDataSource(dbDetails);
  }

}
