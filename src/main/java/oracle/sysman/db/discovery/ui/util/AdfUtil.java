package oracle.sysman.db.discovery.ui.util;

import javax.faces.component.UIComponent;

import oracle.sysman.emSDK.conf.ConfigManager;

/**
 * The page helpers of the database discovery pages: the console's (oracle.sysman.emSDK.view.util
 * AdfUtil), and whether the monitoring user name may be edited.
 */
public final class AdfUtil
{
  private AdfUtil()
  {
  }

  /**
   * Whether the monitoring user name of a database stays editable for the normal role (the OMS
   * property oracle.sysman.db.monitor_username_editable; off when unset or unreadable).
   */
  public static boolean isMonitorUserNameEditable()
  {
    try
    {
      return ConfigManager.getInstance().getBooleanProperty("oracle.sysman.db.monitor_username_editable", false);
    }
    catch (Exception e)
    {
      return false;
    }
  }

  public static void addPartialTarget(UIComponent component)
  {
    oracle.sysman.emSDK.view.util.AdfUtil.addPartialTarget(component);
  }

  public static Object resolveVariable(String variable)
  {
    return oracle.sysman.emSDK.view.util.AdfUtil.resolveVariable(variable);
  }

  public static Object invokeEL(String expression, Class<?>[] paramTypes, Object[] params)
  {
    return oracle.sysman.emSDK.view.util.AdfUtil.invokeEL(expression, paramTypes, params);
  }
}
