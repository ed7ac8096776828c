package oracle.sysman.eml.agent.client;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Interface that abstracts the management of connections to the repository.
 */
public interface ConnectionProvider
{
  /**
   * Gets a connection to the repository.
   * @return the connection to be used to communicate with the repository
   * @throws SQLException if the connection cannot be obtained for any reason
   */
  public Connection getConnection() throws SQLException;
  
  /**
   * Returns the connection at the end of the scope in which it is being used so 
   * that appropriate cleanup and release of resources can be performed. The implementation 
   * decides what needs to be done with the connection.
   * @param cnx the connection to be returned
   */
  public void returnConnection(Connection cnx);
}
