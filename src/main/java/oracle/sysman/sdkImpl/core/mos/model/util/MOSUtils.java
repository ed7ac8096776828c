package oracle.sysman.sdkImpl.core.mos.model.util;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.emInternalSDK.core.mos.model.MOSException;
import oracle.sysman.emSDK.svc.conn.ConnectionService;

/**
 * Helpers of the support site's connections.
 */
public final class MOSUtils
{
  private MOSUtils()
  {
  }

  /**
   * A private connection to the repository, which the caller closes.
   * @throws MOSException when the repository can't be reached
   */
  public static Connection getPrivateConnection() throws MOSException
  {
    try
    {
      return ConnectionService.getInstance().getPrivateConnection();
    }
    catch (SQLException e)
    {
      throw new MOSException("8001", "Unable to get a repository connection", e);
    }
  }
}
