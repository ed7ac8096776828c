/*
 * Supplies JDBC connections for the current request. Without a security context it hands out a
 * private connection from the connection service. Otherwise it reads the target name and type from
 * the ADF page-flow scope and borrows a connection from the login service's pool for that target.
 * The credential arguments are ignored, and the log-writer and timeout settings do nothing.
 */
package oracle.sysman.eml.sec.targetauth;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Map;
import java.util.logging.Logger;

import javax.sql.DataSource;

import oracle.adf.share.ADFContext;
import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnectionPool;
import oracle.sysman.emSDK.sec.targetauth.EMTargetLoginService;
import oracle.sysman.emSDK.svc.conn.ConnectionService;

public class EMTargetConnectionDataSource implements DataSource
{
	@Override
	public Connection getConnection() throws SQLException
	{
		EMSecurityContext l_secCtx = EMSecurityContext.getSecurityContext();

		// Without a security context, fall back to a private repository connection.
		if (l_secCtx == null)
		{
			ConnectionService connService = ConnectionService.getInstance();
            Connection conn = connService.getPrivateConnection();
            return conn;
		}

		ADFContext adf = ADFContext.getCurrent();
		Map<String, Object> pfs = adf.getPageFlowScope();
		String targetName = (String) pfs.get("targetName");
		String targetType = (String) pfs.get("targetType");

		// Both values must be non-empty strings in page-flow scope, or the caller gets an
		// unchecked IllegalStateException rather than an SQLException.
		if (targetName == null || targetName.length() == 0 || targetType == null || targetType.length() == 0)
		{
			throw new IllegalStateException("Target or type is missing: target=" + targetName +
					" type=" + targetType);
		}
		EMTargetLoginService tls = l_secCtx.getTargetLoginService();
		EMTargetConnectionPool tcp = null;

		try
		{
			tcp = tls.getTargetConnectionPool(targetName, targetType);
		}
		catch (Exception e)
		{
			// Lookup failures are wrapped unchecked, keeping the cause, so callers expecting only
			// SQLException will not catch them.
			throw new IllegalStateException("Unable to obtain connection for: "
        + targetName + " type=" + targetType +
        ", most likely the user has not logged in yet.", e);
		}

		EMTargetConnection targconn = tcp.getConnection(true);
		// The pooled connection must be an OracleConnection, or the cast throws
		// ClassCastException.
		OracleConnection conn = (OracleConnection)targconn.getConnection();

		return conn;
	}

	@Override
	public Connection getConnection(String username, String password) throws SQLException
	{
		// The username and password are dropped; the credentials come from the security context or
		// the private connection.
		return this.getConnection();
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
		// method not supported
	}

	@Override
	public void setLogWriter(PrintWriter out) throws SQLException
	{
		// method not supported
	}

	@Override
	public Logger getParentLogger() throws SQLFeatureNotSupportedException
	{
		throw new SQLFeatureNotSupportedException();
	}

  @Override
  public boolean isWrapperFor(Class<?> iface)
  {
    // Reports no wrapped interfaces, and unwrap throws an unchecked exception for any class.
    return false;    
  }
  
  @Override
  public <T> T unwrap(Class<T> iface) throws SQLException
  {
    throw new UnsupportedOperationException();
  }

}
