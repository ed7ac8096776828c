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

  /**
   * The separator of the parts of a middleware target's name: the name's first character when
   * the name starts with one that is no letter or digit (as "/domain/server" starts with "/"),
   * else "/".
   */
  public static String getTargetNameSeparator(String targetName)
  {
    if (targetName != null && targetName.length() > 0 && !Character.isLetterOrDigit(targetName.charAt(0)))
      return String.valueOf(targetName.charAt(0));
    return "/";
  }
}
