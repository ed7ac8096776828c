package oracle.sysman.emSDK.svc.conn;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.logging.Logger;

import javax.sql.DataSource;

/**
 * The repository as a data source (bound as jdbc/EMReposDS): each connection is a private
 * repository connection of the connection service.
 */
public class EMReposConnectionDataSource implements DataSource
{
  @Override
  public Connection getConnection() throws SQLException
  {
    return ConnectionService.getInstance().getPrivateConnection();
  }

  /**
   * The credentials are ignored: the repository is always reached as the connection service's
   * user.
   */
  @Override
  public Connection getConnection(String username, String password) throws SQLException
  {
    return getConnection();
  }

  @Override
  public int getLoginTimeout() throws SQLException
  {
    return 0;
  }

  @Override
  public PrintWriter getLogWriter() throws SQLException
  {
    return null;
  }

  @Override
  public void setLoginTimeout(int seconds) throws SQLException
  {
  }

  @Override
  public void setLogWriter(PrintWriter out) throws SQLException
  {
  }

  @Override
  public Logger getParentLogger() throws SQLFeatureNotSupportedException
  {
    throw new SQLFeatureNotSupportedException();
  }

  @Override
  public boolean isWrapperFor(Class<?> iface)
  {
    return false;
  }

  @Override
  public <T> T unwrap(Class<T> iface) throws SQLException
  {
    throw new SQLException("Not a wrapper");
  }
}
