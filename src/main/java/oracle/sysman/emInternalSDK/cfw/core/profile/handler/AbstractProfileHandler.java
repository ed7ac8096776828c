package oracle.sysman.emInternalSDK.cfw.core.profile.handler;

import oracle.sysman.emInternalSDK.cfw.core.handler.Handler;

/**
 * The profile handler of a service family: the task flow of its profiles page, which the setup
 * workflow shows as the profiles step.
 */
public abstract class AbstractProfileHandler implements Handler
{
  /**
   * The task flow of the family's profiles page.
   */
  public abstract String getTaskFlowId();
}
