package oracle.sysman.emSDK.core.mos.model.httpconn;

import oracle.sysman.emSDK.core.mos.model.MOSException;
import oracle.sysman.emSDK.core.mos.model.data.MOSSession;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * The <code>SupportConnectionFactory</code> creates connections to the support servers.
 */
public class SupportConnectionFactory
{

  /**
   * Declared but not used by the methods of this class.
   */
  private final static Logger LOGGER = Logger.getLogger(SupportConnectionFactory.class);

  /**
   * Enum for the support server
   */
  public enum SupportServerNames {
    MOS, ARU
  }

  /**
   * Factory Method to return a ISupportConnection, MOS or ARU.
   * Any other support server name results in a RuntimeException.
   *
   * @return ISupportConnection a MOS or ARU connection
   * @throws MOSException - If there is any issue locating and returning the connection
   */
  public static ISupportConnection getSupportConnection(SupportServerNames serverName) throws MOSException
  {
    ISupportConnection supportConn;
    // The constant is the receiver of equals, so a null serverName takes the else branch instead
    // of throwing NullPointerException.
    if (SupportServerNames.MOS.equals(serverName)) {
      supportConn = HTTPConnectionWorker.getMOSConnection();
    } else if (SupportServerNames.ARU.equals(serverName)) {
      // The ARU path opens and closes a repository connection on every call, so callers should
      // reuse the returned connection rather than ask for a new one each time.
      supportConn = HTTPConnectionWorker.getARUConnection();
    } else {
      // A RuntimeException, not MOSException, so callers catching only MOSException will not
      // handle it; this happens for null or for any constant added to the enum without a branch
      // here.
      throw new RuntimeException("No implemenation for Support Server: " + serverName);
    }
    return supportConn;
  }


  /**
   * Destroy MOS connection session; currently there is nothing to release.
   *
   * @param mosSession
   */
  public static void destroySupportConnection(MOSSession mosSession)
  {    
  }

}
