package oracle.sysman.emInternalSDK.cfw.core.action.handler;

import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionContext;
import oracle.sysman.emInternalSDK.cfw.core.handler.Handler;

/**
 * The handler of a source (a plug-in, a page) that submits actions on service instances: it
 * checks the context of an action before the action is submitted. By default every context
 * passes.
 */
public abstract class AbstractActionSourceHandler implements Handler
{
  /**
   * Refuses, with CfwException, a context that the source does not accept.
   */
  public void validate(CfwActionContext context) throws CfwException
  {
  }
}
