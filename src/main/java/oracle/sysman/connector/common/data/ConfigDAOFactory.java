package oracle.sysman.connector.common.data;

import java.sql.SQLException;

/**
 * Singleton Configuration DAO factory.
 *
 * <p><b>NOT THREAD SAFE</b></p>
 */
public final class ConfigDAOFactory 
{
  /**
   * Created lazily on the first getFactory() call and then shared for the life of the class
   * loader.
   */
  private static ConfigDAOFactory configDAOFactorySingleton = null;

  /**
   * Return the single instance of the factory.
   *
   * @return the single instance of the factory.
   */
  public static ConfigDAOFactory getFactory()
  {
    // The unsynchronized check means two threads racing here can each build an instance; the last
    // assignment wins.
    if (configDAOFactorySingleton == null)
    {
      configDAOFactorySingleton = new ConfigDAOFactory();
    }

    return configDAOFactorySingleton;
  }

  /**
   * Return a new ConfigDAO instance.
   *
   * @return instance of Configuration Object.
   */
  public ConfigDAO getInstance() throws SQLException
  {
    return new ConfigDAO();
  }
}
