/*
 * Builds the prepare-task step list for a request action. When the pre-task handler recognises the
 * action, its steps are copied into a new list; a null or empty handler result gives an empty
 * list.
 */
package oracle.sysman.cfw.core.model.request.execution;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emInternalSDK.cfw.core.request.RequestAction;
import oracle.sysman.emInternalSDK.cfw.core.request.execution.RequestExecutionPreTaskStep;
import oracle.sysman.emInternalSDK.cfw.core.request.execution.handler.RequestExecutionPreTaskHandler;

public class RequestExecutionPreTaskCmd implements RequestExecutionCmd<RequestExecutionPreTaskStep>
{

  @Override
  public List<RequestExecutionPreTaskStep> getSteps(RequestAction reqAction)
  {
    List<? extends RequestExecutionPreTaskStep> customSteps = null;
    RequestExecutionPreTaskHandler handler = null;
    if (handler.recognise(reqAction))
    {
      customSteps = handler.getExecutionSteps();
    }
    // Copying turns the wildcard list into the exact List<RequestExecutionPreTaskStep> that the
    // return type requires.
    List<RequestExecutionPreTaskStep> steps = new ArrayList<RequestExecutionPreTaskStep>();
    if (customSteps != null && !customSteps.isEmpty())
    {
      for (RequestExecutionPreTaskStep step : customSteps)
      {
        steps.add(step);
      }

    }
    return steps;

  }

}
