/*
 * Holds the inputs for creating a patch plan: the plan name, the patches for each target, whether
 * warnings are ignored, and a response for impacted targets. The constructors set the values once,
 * and the getters only read them back. PCF.createPlan passes this object by reflection to the plan
 * DAO.
 */
package oracle.sysman.emSDK.core.patch.plans;

import java.util.List;
import java.util.Map;

public class CreatePlanContext 
{
  private String planName;
  /**
   * Stored as given, not copied, so the caller's later changes to the map show through
   * getTargetPatchMap.
   */
  private Map<Target, List<Patch>> targetPatchMap;
  private boolean ignoreWarning;
  private String impactedTargetsResponse;
  
  public CreatePlanContext(String planName,
                           Map<Target, List<Patch>> targetPatchMap)
  {
    // The short form does not ignore warnings and uses IMPACT_ADD_TO_PLAN as the impacted-targets
    // response.
    this(planName, 
      targetPatchMap, 
      false, 
      "IMPACT_ADD_TO_PLAN");
  }
  
  public CreatePlanContext(String planName,
                           Map<Target, List<Patch>> targetPatchMap,
                           boolean ignoreWarning,
                           String impactedTargetsResponse)
  {
    this.planName = planName;
    this.targetPatchMap = targetPatchMap;
    this.ignoreWarning = ignoreWarning;
    this.impactedTargetsResponse = impactedTargetsResponse;
    
  }
  
  public String getPlanName()
  {
    return planName;
  }
  
  public Map<Target, List<Patch>> getTargetPatchMap()
  {
    return targetPatchMap;
  }
 
  public boolean getIgnoreWarnings()
  {
    return ignoreWarning;
  }
  
  public String getImpactedTargetsResponse()
  {
    return impactedTargetsResponse;
  }
}
