package oracle.sysman.emInternalSDK.cfw.core.request.execution.handler;

import java.util.List;

import oracle.sysman.emInternalSDK.cfw.core.request.RequestAction;
import oracle.sysman.emInternalSDK.cfw.core.request.execution.RequestExecutionPostTaskStep;

/**
 * Gives the steps that a service adds to the phase after the task of the processing of the request actions
 * it recognises.
 */
public interface RequestExecutionPostTaskHandler
{
  /**
   * Whether the handler gives steps for the action.
   */
  boolean recognise(RequestAction requestAction);

  List<? extends RequestExecutionPostTaskStep> getExecutionSteps();
}
