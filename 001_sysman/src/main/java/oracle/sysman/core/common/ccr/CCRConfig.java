package oracle.sysman.core.common.ccr;

import java.sql.Connection;

import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * How the server works with the configuration collector (CCR) of the agents, as the server's
 * configuration sets it: whether the collector's configuration data is loaded into the
 * repository (CCR mode), and whether the agents' configuration state is cleared when a target's
 * configuration is.
 */
public final class CCRConfig
{
  private static final Logger s_log = Logger.getLogger(CCRConfig.class);

  private static final String CCR_MODE_PROP = "oracle.sysman.core.ccr.repositoryMode";
  private static final String SEND_CLEAR_STATE_PROP = "oracle.sysman.core.ccr.sendClearState";

  private CCRConfig()
  {
  }

  /** Whether the repository holds the configuration collector's data; off unless set. */
  public static boolean isCCRMode()
  {
    return ConfigManager.getInstance().getBooleanProperty(CCR_MODE_PROP, false);
  }

  public static boolean getIsRepositoryCCR()
  {
    return isCCRMode();
  }

  /** Whether the agents' configuration state is cleared with a target's; on unless unset. */
  public static boolean sendClearState()
  {
    return ConfigManager.getInstance().getBooleanProperty(SEND_CLEAR_STATE_PROP, true);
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
