package oracle.sysman.emInternalSDK.cfw.core.serviceinstance.handler;

import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwManagedEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.entity.EntityIdentifier;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestAction;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestActionSummary;
import oracle.sysman.emInternalSDK.cfw.core.serviceinstance.serviceaction.ServiceInstanceActionContext;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplateConfiguration;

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

  /**
   * Runs before a batch operation's step on one instance, with the configuration of that
   * execution; by default there is nothing to do.
   */
  public void handlePreExecution(int batchOpId, ServiceTemplateConfiguration config, EntityIdentifier instance)
    throws CfwException
  {
  }

  /**
   * Runs after a batch operation's step on one instance, with the configuration of that
   * execution; by default there is nothing to do.
   */
  public void handlePostExecution(int batchOpId, ServiceTemplateConfiguration config, EntityIdentifier instance)
    throws CfwException
  {
  }

  /**
   * Sets the job targets and credentials of the action's executable on instance itself; false,
   * the default, leaves that to the framework.
   */
  public boolean updateJobTargetsAndCredentials(CfwManagedEntityInfo instance, RequestActionSummary action,
                                                ServiceTemplateConfiguration config)
    throws CfwException
  {
    return false;
  }
}
