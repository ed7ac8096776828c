package oracle.sysman.emInternalSDK.cfw.core.request.execution.handler;

import java.util.List;

import oracle.sysman.emInternalSDK.cfw.core.request.RequestAction;
import oracle.sysman.emInternalSDK.cfw.core.request.execution.RequestExecutionPreTaskStep;

/**
 * Gives the steps that a service adds to the phase before the task of the processing of the request actions
 * it recognises.
 */
public interface RequestExecutionPreTaskHandler
{
  /**
   * Whether the handler gives steps for the action.
   */
  boolean recognise(RequestAction requestAction);

  List<? extends RequestExecutionPreTaskStep> getExecutionSteps();
}
