package oracle.sysman.emInternalSDK.cfw.core.serviceinstance.handler;

import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestAction;
import oracle.sysman.emInternalSDK.cfw.core.serviceinstance.serviceaction.ServiceInstanceActionContext;

public abstract class AbstractServiceInstanceActionHandler
{
  /**
   * The default name of a batch operation that runs the action: the action's name.
   */
  public String getBatchOpName(RequestAction action)
  {
    return action.getName();
  }

  /**
   * The id of the handler's own configuration region for the batch operation; null when the
   * executable type chooses the region.
   */
  public String getConfigRegionId(ServiceInstanceActionContext context) throws CfwException
  {
    return null;
  }

  /**
   * Takes what the user set in the handler's own configuration region into the batch operation's
   * context; by default there is nothing to take.
   */
  public void handleCustomConfigStep(ServiceInstanceActionContext context) throws CfwException
  {
  }
}
