package oracle.sysman.emInternalSDK.core.common.ccr;

import oracle.sysman.core.common.ccr.CCRConfig;

/**
 * CCR configuration class. This delegates to CCRConfig.
 **/
public class CCRConfigSDK
{
  /**
   * Asks CCRConfig on every call; nothing is cached here.
   */
  public static boolean isCCRMode()
  {
    return CCRConfig.isCCRMode();
  }
}
