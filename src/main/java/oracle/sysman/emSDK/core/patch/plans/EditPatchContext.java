/*
 * Adds an ADD or REMOVE action to the plan inputs, for changing the patches on targets of an
 * existing plan through Plan.editPlan.
 */
package oracle.sysman.emSDK.core.patch.plans;

import java.util.List;
import java.util.Map;

public class EditPatchContext 
  extends CreatePlanContext
{
  public static enum Action
  {
    ADD, REMOVE
  }
  
  private Action action;

  public EditPatchContext(Action action,
                          Map<Target,List<Patch>> targetPatchMap) 
  {
    // The plan name is null because the plan is not named here. Plan.editPlan finds the plan's
    // GUID and passes it alongside this context.
    super(null, targetPatchMap);
    this.action = action;
  }
  
  public EditPatchContext(Action action,
                          Map<Target,List<Patch>> targetPatchMap,
                          boolean ignoreWarning,
                          String impactedTargetsResponse) 
  {
    super(null, targetPatchMap, ignoreWarning, impactedTargetsResponse);
    this.action = action;
  }
  
  public Action getAction()
  {
    return action;
  }

}
