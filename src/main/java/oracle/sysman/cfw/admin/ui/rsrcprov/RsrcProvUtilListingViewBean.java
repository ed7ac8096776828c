package oracle.sysman.cfw.admin.ui.rsrcprov;

import oracle.sysman.emInternalSDK.cfw.core.util.OracleCloudUtil;

/*
 * Exposes whether OPC mode is enabled to the listing view.
 */

public class RsrcProvUtilListingViewBean
{
  /**
   * Delegates to the platform-wide OPC mode setting.
   */
  public boolean isOpcModeEnabled()
  {
    return OracleCloudUtil.isOpcModeEnabled();
  }  
}
