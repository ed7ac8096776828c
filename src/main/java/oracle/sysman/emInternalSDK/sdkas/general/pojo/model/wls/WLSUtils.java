package oracle.sysman.emInternalSDK.sdkas.general.pojo.model.wls;

import oracle.sysman.emSDK.conf.ConfigManager;

/**
 * Utilities of the middleware pages.
 */
public final class WLSUtils
{
  private WLSUtils()
  {
  }

  /**
   * Whether the middleware pages show the simple target list page in place of the full one: the
   * OMS setting of the given name, true or false (false when it isn't set).
   */
  public static boolean shouldShowSimpleTargetListPage(String settingName)
  {
    return ConfigManager.getInstance().getBooleanProperty(settingName, Boolean.FALSE).booleanValue();
  }
}
