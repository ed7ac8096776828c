package oracle.sysman.emInternalSDK.cfw.core.action.handler;

import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionConfiguration;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionContext;
import oracle.sysman.emInternalSDK.cfw.core.entity.EntityIdentifier;
import oracle.sysman.emInternalSDK.cfw.core.handler.Handler;

/**
 * The handler of a source (a plug-in, a page) that submits actions on service instances: it
 * checks the context of an action before the action is submitted. By default every context
 * passes. The source is also told before and after an action is submitted on each instance; by
 * default it does nothing then.
 */
public abstract class AbstractActionSourceHandler implements Handler
{
  /**
   * Refuses, with CfwException, a context that the source does not accept.
   */
  public void validate(CfwActionContext context) throws CfwException
  {
  }

  /**
   * Called before the action of the operation is submitted on the instance.
   */
  public void handlePreSubmission(long operationId, CfwActionConfiguration config, EntityIdentifier instance)
  {
  }

  /**
   * Called after the action of the operation was submitted on the instance, with the
   * submission's GUID.
   */
  public void handlePostSubmission(long operationId, CfwActionConfiguration config, EntityIdentifier instance,
                                   String submissionGuid)
  {
  }
}
