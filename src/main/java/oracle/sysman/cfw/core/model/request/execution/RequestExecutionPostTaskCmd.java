/*
 * Builds the post-task step list for a request action. When the post-task handler recognises the
 * action, its steps are copied into a new list; a null or empty handler result gives an empty
 * list.
 */
package oracle.sysman.cfw.core.model.request.execution;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emInternalSDK.cfw.core.request.RequestAction;
import oracle.sysman.emInternalSDK.cfw.core.request.execution.RequestExecutionPostTaskStep;
import oracle.sysman.emInternalSDK.cfw.core.request.execution.handler.RequestExecutionPostTaskHandler;

public class RequestExecutionPostTaskCmd implements RequestExecutionCmd<RequestExecutionPostTaskStep>
{

  @Override
  public List getSteps(RequestAction reqAction)
  {
    List<? extends RequestExecutionPostTaskStep> customSteps = null;
    RequestExecutionPostTaskHandler handler = null;
    if (handler.recognise(reqAction))
    {
      customSteps = handler.getExecutionSteps();
    }
    // Copying turns the wildcard list into a List<RequestExecutionPostTaskStep>, in the handler's
    // order.
    List<RequestExecutionPostTaskStep> steps = new ArrayList<RequestExecutionPostTaskStep>();
    if (customSteps != null && !customSteps.isEmpty())
    {
      for (RequestExecutionPostTaskStep step : customSteps)
      {
        steps.add(step);
      }

    }
    return steps;
  }

}
