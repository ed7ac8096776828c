package oracle.sysman.connector.common.data;

import java.sql.Connection;
import java.sql.SQLException;

import javax.servlet.ServletContext;

import oracle.sysman.connector.common.intg.ConnectorIntegration;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;

/**
 * Connection factory that uses the EM connection service. The singular instance
 * is retrieved by calling getInstance().
 */
public class EMConnectionServiceWrapper implements ConnectionFactory
{
  private static EMConnectionServiceWrapper connSvcSingleton = null;

  /**
   * Return the singleton factory instance.
   *
   * @return factory that leverages EM connection service.
   */
  public static EMConnectionServiceWrapper getInstance()
  {
    // Lazy and unsynchronized, like the DAO factories; concurrent first calls can create more than
    // one wrapper.
    if (connSvcSingleton == null)
    {
      connSvcSingleton = new EMConnectionServiceWrapper();
    }

    return connSvcSingleton;
  }

  /**
   * Gets a connection to the repository.
   *
   * @return JDBC Connection
   */
  public Connection getConnection() throws Exception 
  {
    ServletContext cntx = ConnectorIntegration.getContext();

    // The context is required to look up the connection service, so a missing context fails before
    // any connection is attempted.
    if (cntx == null)
    {
      throw new Exception("Unable to obtain Connector Framework context. Check integration meta-data.");
    }

    String connSvcName = ConnectionService.class.getName();
    ConnectionService connSvc = (ConnectionService)ServiceUtil.getService(cntx, connSvcName);
    Connection conn = null;

    try
    {
      conn = connSvc.getPrivateConnection();
      // Auto-commit is turned off so the Transaction class controls when work is committed or
      // rolled back.
      conn.setAutoCommit(false);
    }
    catch (SQLException e)
    {
      // If setAutoCommit fails after a connection was obtained, it is closed here so it does not
      // leak before the error is rethrown.
      if (conn != null)
      {
        conn.close();
      }

      throw e;
    }

    return conn;
  }
}
