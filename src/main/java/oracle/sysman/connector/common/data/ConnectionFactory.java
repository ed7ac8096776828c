package oracle.sysman.connector.common.data;

import java.sql.Connection;

/**
 * An interface for objects that supply connections. These connections will
 * need to be managed (destroyed), thus the user of this object will need to
 * save a local reference to the object and <b>close</b> each connection when
 * it is complete.
 */
public interface ConnectionFactory 
{
  /**
   * Gets a connection that should be used immediately and closed when its use
   * is complete.
   *
   * @return Connection
   */
  public Connection getConnection() throws Exception;
}
