package oracle.sysman.emCLI;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * This interface holds some context an inline procedure needs
 */
public interface InlineCmdContext
{
  /**
   * The user name the inline command runs as.
   */
  public String getUser();
  public Connection getConnection() throws SQLException;
}
