/*
 * Contract for one execution phase: given a request action, return that phase's steps, typed by
 * step kind.
 */
package oracle.sysman.cfw.core.model.request.execution;

import java.util.List;

import oracle.sysman.emInternalSDK.cfw.core.request.RequestAction;
import oracle.sysman.emInternalSDK.cfw.core.request.execution.RequestExecutionStep;

public interface RequestExecutionCmd<T extends RequestExecutionStep>
{
  public List<T> getSteps(RequestAction reqAction);
  
}
