package oracle.sysman.emInternalSDK.cfw.core.util;

import oracle.sysman.emSDK.conf.ConfigManager;

/**
 * The cloud framework's view of the console's cloud mode.
 */
public class OracleCloudUtil
{
  /**
   * Whether the console runs as the public cloud's console: the server's cloud mode property
   * (oracle.sysman.emSDK.prop.CloudMode) is "C9", whatever its case; false without settings.
   */
  public static boolean isOpcModeEnabled()
  {
    ConfigManager cm = ConfigManager.getInstance();
    return cm != null && "C9".equalsIgnoreCase(cm.getProperty("oracle.sysman.emSDK.prop.CloudMode"));
  }
}
