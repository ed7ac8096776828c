package oracle.sysman.emInternalSDK.cfw.core.quota;

import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.handler.HandlerType;
import oracle.sysman.emInternalSDK.cfw.core.quota.handler.AbstractQuotaHandler;
import oracle.sysman.emInternalSDK.cfw.core.userportal.CfwUsageItem;
import oracle.sysman.sdkImpl.cfw.core.handler.HandlerManager;

/**
 * The quota of a self service user in a service family, as the family's quota handler gives it.
 */
public class CfwQuotaUtil
{
  /**
   * For each service type of the family (or the one type given), whether the user may still
   * request it.
   */
  public static Map<String, Boolean> isQuotaAvailable(String serviceFamily, String userName,
                                                      String serviceType) throws CfwException
  {
    return getHandler(serviceFamily).fetchServiceTypesQuota(serviceFamily, serviceType, userName);
  }

  /** The user's usage items of the family, by service type. */
  public static Map<String, List<CfwUsageItem>> getQuota(String serviceFamily, String userName,
                                                         String serviceType) throws CfwException
  {
    return getHandler(serviceFamily).getServiceUsage(serviceFamily, serviceType, userName);
  }

  private static AbstractQuotaHandler getHandler(String serviceFamily) throws CfwException
  {
    return (AbstractQuotaHandler) HandlerManager.getHandler(new HandlerType(CfwEntityType.QUOTA, serviceFamily));
  }
}
