package oracle.sysman.emSDK.core.util.jdbc;

import java.sql.Connection;
import java.util.EventObject;

/**
 * Event used for notification of opening of connection and before closing a connection
 **/

public class ConnectionEvent extends EventObject
{
  /**
   * Constant specifies that a new connection is being opened
   **/
  public static final int CONNECTION_OPENED = 0;

  /**
   * Constant specifies the connection is being closed
   **/
  public static final int CONNECTION_CLOSING = 1;

  /**
   * The connection becomes the event source; id should be CONNECTION_OPENED or CONNECTION_CLOSING.
   */
  public ConnectionEvent(Connection c, int id)
  {
    super(c);
    m_id = id;
  }

  /**
   * Gets the connection
   **/
  public Connection getConnection()
  {
    return (Connection)getSource();
  }

  /**
   * Gets the event ID (CONNECTION_OPENED or CONNECTION_CLOSING)
   **/
  public int getID()
  {
    return m_id;
  }

  public String toString()
  {
    String str = super.toString();
    str += "[id=" + m_id + "]";
    return str;
  }
  /**
   * -1 marks an id that was never set, but the constructor always assigns one.
   */
  private int m_id = -1;
}
