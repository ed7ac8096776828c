package oracle.sysman.core.common.ccr;

import oracle.sysman.emSDK.conf.ConfigManager;

/**
 * The configuration collector (CCR) settings of this management server, read from its
 * configuration properties.
 */
public class CCRConfig
{
  /** Whether the server is collector enabled: configuration collections go through the repository. */
  private static final String REPOSITORY_CCR_PROP = "oracle.sysman.core.ccr.isRepositoryCCR";

  /** Whether an agent's configuration state is cleared when the repository waits for a full collection. */
  private static final String SEND_CLEAR_STATE_PROP = "oracle.sysman.core.ccr.sendClearState";

  /** False unless the property says otherwise. */
  public static boolean getIsRepositoryCCR()
  {
    return ConfigManager.getInstance().getBooleanProperty(REPOSITORY_CCR_PROP, Boolean.FALSE).booleanValue();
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
}
