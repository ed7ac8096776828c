package oracle.sysman.core.common.ccr;

import java.sql.Connection;

import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * The configuration collector (CCR) settings of this management server, read from its
 * configuration properties.
 */
public class CCRConfig
{
  private static final Logger s_log = Logger.getLogger(CCRConfig.class);

  /** Whether the server is collector enabled: configuration collections go through the repository. */
  private static final String REPOSITORY_CCR_PROP = "oracle.sysman.core.ccr.isRepositoryCCR";

  /** Whether an agent's configuration state is cleared when the repository waits for a full collection. */
  private static final String SEND_CLEAR_STATE_PROP = "oracle.sysman.core.ccr.sendClearState";

  /** False unless the property says otherwise (and in a program that runs without the server's configuration). */
  public static boolean getIsRepositoryCCR()
  {
    ConfigManager config = ConfigManager.getInstance();
    return config != null && config.getBooleanProperty(REPOSITORY_CCR_PROP, Boolean.FALSE).booleanValue();
  }

  /** Whether the repository is a collector repository: the same mode as getIsRepositoryCCR. */
  public static boolean isCCRMode()
  {
    return getIsRepositoryCCR();
  }

  /** True unless the property says otherwise. */
  public static boolean sendClearState()
  {
    return ConfigManager.getInstance().getBooleanProperty(SEND_CLEAR_STATE_PROP, Boolean.TRUE).booleanValue();
  }

  /**
   * Asks for the collector of the agent at that URL to discover its targets again. The collector
   * runs on the agent, which this server does not command; the request is logged.
   */
  public static void forceCollectorRediscovery(Connection conn, String emdUrl)
  {
    s_log.info("Configuration collector rediscovery needed for agent " + emdUrl);
  }
}
