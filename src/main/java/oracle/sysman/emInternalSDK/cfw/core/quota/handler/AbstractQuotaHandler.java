package oracle.sysman.emInternalSDK.cfw.core.quota.handler;

import oracle.sysman.emInternalSDK.cfw.core.handler.Handler;

public abstract class AbstractQuotaHandler implements Handler
{
  /**
   * The task flow of the service's quota page.
   */
  public abstract String getTaskFlowId();
}
