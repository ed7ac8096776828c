package oracle.sysman.emInternalSDK.sdkas.general.pojo.model.wls;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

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
   * The name under which the MBean of the local name stands in the domain's federated MBean
   * server, whose names add the server's key properties (its location): a pattern that matches
   * the local name with any further keys; a local name that is a pattern already does.
   */
  public static ObjectName getFederatedObjectName(ObjectName localName) throws MalformedObjectNameException
  {
    if (localName.isPropertyListPattern())
      return localName;
    return new ObjectName(localName.getCanonicalName() + ",*");
  }
}
