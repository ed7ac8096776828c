package oracle.sysman.emSDK.sec.authz;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Hands the security context the repository connection of the work it runs for, such as a job
 * step, and takes it back when the context is done with it.
 */
public interface ConnectionProvider
{
  public Connection getConnection() throws SQLException;

  /**
   * Releases the connection that getConnection handed out.
   */
  public void releaseConnection();
}
