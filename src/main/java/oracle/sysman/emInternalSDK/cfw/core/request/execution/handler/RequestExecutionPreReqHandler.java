package oracle.sysman.emInternalSDK.cfw.core.request.execution.handler;

import java.util.List;

import oracle.sysman.emInternalSDK.cfw.core.request.RequestAction;
import oracle.sysman.emInternalSDK.cfw.core.request.execution.RequestExecutionPreReqStep;

/**
 * Gives the steps that a service adds to the prerequisites phase of the processing of the request actions
 * it recognises.
 */
public interface RequestExecutionPreReqHandler
{
  /**
   * Whether the handler gives steps for the action.
   */
  boolean recognise(RequestAction requestAction);

  List<? extends RequestExecutionPreReqStep> getExecutionSteps();
}
