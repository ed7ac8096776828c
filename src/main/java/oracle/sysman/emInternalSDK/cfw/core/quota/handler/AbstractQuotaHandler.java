package oracle.sysman.emInternalSDK.cfw.core.quota.handler;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.handler.Handler;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.ServiceType;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.ServiceTypeManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.userportal.CfwUsageItem;
import oracle.sysman.emInternalSDK.cfw.core.workflow.CfwWorkflowStatus;

public abstract class AbstractQuotaHandler implements Handler
{
  /**
   * The task flow of the service's quota page.
   */
  public abstract String getTaskFlowId();

  /**
   * The state of the quota step of the family's setup workflow; a family that keeps no quota
   * needs none set up.
   */
  public CfwWorkflowStatus getSetupStepStatus()
  {
    return CfwWorkflowStatus.OPTIONAL;
  }

  /**
   * The user's usage items, by service type; a family that keeps no quota has none.
   */
  public Map<String, List<CfwUsageItem>> getServiceUsage(String serviceFamily, String serviceType, String userName)
  {
    return Collections.emptyMap();
  }

  /**
   * For each service type, whether the user has quota left; a type that the map leaves out has
   * none. A family that keeps no quota limits none of its types (or the one given).
   */
  public Map<String, Boolean> fetchServiceTypesQuota(String serviceFamily, String serviceType, String userName)
    throws CfwException
  {
    Map<String, Boolean> quota = new HashMap<String, Boolean>();
    if (serviceType != null)
    {
      quota.put(serviceType, Boolean.TRUE);
      return quota;
    }
    for (ServiceType type : ServiceTypeManagerFactory.getFactoryInstance()
                              .getServiceTypeManager(CfwContext.getContext()).getServiceTypes(serviceFamily))
    {
      quota.put(type.getSummary().getInternalName(), Boolean.TRUE);
    }
    return quota;
  }
}
