package oracle.sysman.emas.sdk.wsm.common;

import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Shared helpers of the web services management pages.
 */
public class WsmUtil
{
  private static final Logger s_log = Logger.getLogger(WsmUtil.class);

  private WsmUtil()
  {
  }

  /**
   * The logger of the web services management pages.
   */
  public static Logger getLogger()
  {
    return s_log;
  }
}
