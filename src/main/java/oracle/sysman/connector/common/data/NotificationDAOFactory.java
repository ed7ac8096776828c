package oracle.sysman.connector.common.data;

import java.sql.SQLException;

/**
 * Singleton Notification DAO factory.
 *
 * <p><b>NOT THREAD SAFE</b></p>
 */
public final class NotificationDAOFactory 
{
  private static NotificationDAOFactory notifDAOFactorySingleton = null;

  /**
   * Return the single instance of the factory.
   *
   * @return the single instance of the factory.
   */
  public static NotificationDAOFactory getFactory()
  {
    // Lazy, unsynchronized creation; concurrent first calls may produce separate instances.
    if (notifDAOFactorySingleton == null)
    {
      notifDAOFactorySingleton = new NotificationDAOFactory();
    }

    return notifDAOFactorySingleton;
  }

  /**
   * Return a new NotificationDAO instance.
   *
   * @return instance of Notification Data Access Object.
   */
  public NotificationDAO getInstance() throws SQLException
  {
    // Each call returns a new DAO with no transaction or connection factory set; callers must set
    // one before use.
    return new NotificationDAO();
  }
}
