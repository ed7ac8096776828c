/*
 * Builds the prerequisite-phase step list for a request action. When the pre-req handler
 * recognises the action, its steps are copied into a new list; a null or empty handler result
 * gives an empty list.
 */
package oracle.sysman.cfw.core.model.request.execution;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emInternalSDK.cfw.core.request.RequestAction;
import oracle.sysman.emInternalSDK.cfw.core.request.execution.RequestExecutionPreReqStep;
import oracle.sysman.emInternalSDK.cfw.core.request.execution.handler.RequestExecutionPreReqHandler;

public class RequestExecutionPreReqCmd implements RequestExecutionCmd<RequestExecutionPreReqStep>
{

  @Override
  public List<RequestExecutionPreReqStep> getSteps(RequestAction reqAction)
  {
    List<? extends RequestExecutionPreReqStep> customSteps = null;
    RequestExecutionPreReqHandler handler = null;
    if (handler.recognise(reqAction))
    {
      customSteps = handler.getExecutionSteps();
    }
    // Copying turns the wildcard list into the exact List<RequestExecutionPreReqStep> that the
    // return type requires.
    List<RequestExecutionPreReqStep> steps = new ArrayList<RequestExecutionPreReqStep>();
    if (customSteps != null && !customSteps.isEmpty())
    {
      for (RequestExecutionPreReqStep step : customSteps)
      {
        steps.add(step);
      }

    }
    return steps;

  }

}
