/*
 * Maps a support server name to a connection obtained from HTTPConnectionWorker. It also offers
 * teardown calls keyed by session and server. Both teardown overloads route to one private method,
 * whose body is empty here, so they return without acting on the session.
 */
package oracle.sysman.emInternalSDK.core.mos.model.httpconn;

import oracle.sysman.emInternalSDK.core.mos.model.MOSException;
import oracle.sysman.emInternalSDK.core.mos.model.data.MOSSession;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.core.mos.model.httpconn.HTTPConnectionWorker;

public class SupportConnectionFactory
{
  private static final Logger LOGGER = Logger.getLogger(SupportConnectionFactory.class);

  public static ISupportConnection getSupportConnection(SupportServerNames serverName)
    throws MOSException
  {
    ISupportConnection supportConn = null;
    // equals is called on the constant, so a null serverName matches neither branch and ends in
    // the RuntimeException below rather than a NullPointerException.
    if (SupportServerNames.MOS.equals(serverName))
    {
      supportConn = HTTPConnectionWorker.getMOSConnection();
    }
    else if (SupportServerNames.ARU.equals(serverName))
    {
      supportConn = HTTPConnectionWorker.getARUConnection();
    }
    else
    {
      throw new RuntimeException("No implemenation for Support Server: " + serverName);
    }

    return supportConn;
  }

  public static void destroySupportConnection(MOSSession mosSession)
  {
    // With no server given, teardown is done for the MOS server.
    closeSupportConnection(mosSession, SupportServerNames.MOS);
  }

  public static void destroySupportConnection(MOSSession mosSession, SupportServerNames serverName) {
    closeSupportConnection(mosSession, serverName);
  }

  private static void closeSupportConnection(MOSSession mosSession, SupportServerNames serverName)
  {
  }

  public static enum SupportServerNames
  {
    MOS, ARU;
  }
}
