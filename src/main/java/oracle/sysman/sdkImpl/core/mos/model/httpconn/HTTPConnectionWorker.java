package oracle.sysman.sdkImpl.core.mos.model.httpconn;

import oracle.sysman.emInternalSDK.core.mos.model.MOSException;
import oracle.sysman.emInternalSDK.core.mos.model.httpconn.ISupportConnection;
import oracle.sysman.sdkImpl.core.mos.model.util.ConfigWorker;

/**
 * Makes the connections to the support site and to its updates site, at the URLs that the
 * server's properties give.
 */
public class HTTPConnectionWorker
{
  private HTTPConnectionWorker()
  {
  }

  public static ISupportConnection getMOSConnection() throws MOSException
  {
    return new SupportConnection(ConfigWorker.getMOSURL());
  }

  public static ISupportConnection getARUConnection() throws MOSException
  {
    return new SupportConnection(ConfigWorker.getARUURL());
  }
}
