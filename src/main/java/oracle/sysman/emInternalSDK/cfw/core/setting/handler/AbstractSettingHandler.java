package oracle.sysman.emInternalSDK.cfw.core.setting.handler;

import oracle.sysman.emInternalSDK.cfw.core.handler.Handler;

/**
 * The settings handler of a service family: the task flow of its settings page, which the setup
 * workflow shows as the family's settings step.
 */
public abstract class AbstractSettingHandler implements Handler
{
  /**
   * The task flow of the family's settings page.
   */
  public abstract String getTaskFlowId();

  /**
   * The name of the settings step in the setup workflow; null keeps the step's own name.
   */
  public String getSetupStepName()
  {
    return null;
  }
}
