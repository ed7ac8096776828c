/*
 * Builds the init-phase step list for a request action. When the init handler recognises the
 * action, its execution steps are copied into a new list; a null or empty handler result gives an
 * empty list.
 */
package oracle.sysman.cfw.core.model.request.execution;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emInternalSDK.cfw.core.request.RequestAction;
import oracle.sysman.emInternalSDK.cfw.core.request.execution.RequestExecutionInitStep;
import oracle.sysman.emInternalSDK.cfw.core.request.execution.handler.RequestExecutionInitHandler;

public class RequestExecutionInitCmd implements RequestExecutionCmd<RequestExecutionInitStep>
{

  @Override
  public List<RequestExecutionInitStep> getSteps(RequestAction reqAction)
  {
    List<? extends RequestExecutionInitStep> customSteps = null;
    RequestExecutionInitHandler handler = null;
    if (handler.recognise(reqAction))
    {
      customSteps = handler.getExecutionSteps();
    }
    // Copying turns the wildcard List<? extends RequestExecutionInitStep> into the exact
    // List<RequestExecutionInitStep> that the return type requires.
    List<RequestExecutionInitStep> steps = new ArrayList<RequestExecutionInitStep>();
    if (customSteps != null && !customSteps.isEmpty())
    {
      for (RequestExecutionInitStep step : customSteps)
      {
        steps.add(step);
      }

    }
    return steps;

  }

}
