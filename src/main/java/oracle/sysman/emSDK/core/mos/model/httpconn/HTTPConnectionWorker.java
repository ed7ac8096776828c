package oracle.sysman.emSDK.core.mos.model.httpconn;

import java.net.URL;
import java.sql.Connection;

import oracle.sysman.emSDK.core.mos.model.MOSException;
import oracle.sysman.sdkImpl.core.mos.model.util.ConfigWorker;
import oracle.sysman.sdkImpl.core.mos.model.util.MOSUtils;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * <code>HTTPConnectionWorker</code> tactically creates a MOS / ARU HTTP connection.
 */
public class HTTPConnectionWorker
{
  /**
   * Constructor - not needed.
   */
  public HTTPConnectionWorker()
  {
  }

  /**
   * Get the MOS connection.
   * @return MOS connection.
   * @throws MOSException
   */
  public static ISupportConnection getMOSConnection() throws MOSException
  {
    // Unlike the ARU URL, the MOS URL is read without a repository connection.
    URL url = null;
    url = ConfigWorker.getMOSURL();
    ISupportConnection conn = new SupportConnection(url);
    return conn;
  }

  /**
   * Get the ARU connection.
   * @return ARU connection.
   * @throws MOSException
   */
  public static ISupportConnection getARUConnection() throws MOSException
  {
    // The repository connection is needed only long enough to read the ARU URL.
    Connection dbConn = null;
    URL url = null;
    try {
      // The finally block closes dbConn even when the URL lookup throws; if getPrivateConnection
      // itself throws, dbConn is still null when it is closed.
      dbConn = MOSUtils.getPrivateConnection();
      url = ConfigWorker.getARUURL(dbConn);
    } finally {
      // For repository connection use JDBC Util closing
      JDBCUtil.close(dbConn);
    }
    // The connection is built only after the repository connection is closed, so it holds no
    // database resources.
    ISupportConnection conn = new SupportConnection(url);
    return conn;
  }

}
