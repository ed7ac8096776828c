package oracle.sysman.emInternalSDK.core.patch.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * Internal class used to transfer information between various stages while checking deployability
 */
public class PatchDeployabilityContext
{
  /**
   * Stays null unless setExistingTargetToPatch is called; no constructor sets it.
   */
  private Map<Target, List<Patch>>         existingTargetToPatch;
  private Map<Target, List<Patch>>         newTargetToPatch;
  private Map<Target, List<Patch>>         validTargetToPatch;
  private Map<Target, List<Patch>>         warningTargetToPatch;
  private Map<Target, List<Patch>>         invalidTargetToPatch;
  private List<Target>                     impactedTargets;
  private ImpactedTargetsResponse          impactedTargetsResponse;
  private boolean                          ignoreWarnings;
  private boolean                          createPlan, addOp, fromTemplate;
  /**
   * Only set through setIsSystemPlanContext, so every new context starts as a non-system plan.
   */
  private boolean isSystemPlanContext = false;
  /**
   * Stays null until setTargetMaintenanceOperation is called.
   */
  private TargetMaintenanceOperation       operation;

  /**
   * @param newTargetToPatch all the targets to be checked for deployability. This map can also contain already existing targets for which deployability
   *                         is not done.
   * @param impactedTargetsResponse stores both the impacted targets and the impacted targets response, which is used by the system plan
   */
  public PatchDeployabilityContext(Map<Target, List<Patch>> newTargetToPatch,
                                   ImpactedTargetsResponse impactedTargetsResponse, boolean ignoreWarnings,
                                   boolean createPlan, boolean addOp, boolean fromTemplate)
  {
    // The caller's map is kept, not copied, so later changes by either side are seen by both.
    this.newTargetToPatch = newTargetToPatch;
    // Result maps and the impacted list start empty here so later stages can add to them without
    // null checks.
    this.validTargetToPatch = new HashMap<Target, List<Patch>>();
    this.warningTargetToPatch = new HashMap<Target, List<Patch>>();
    this.invalidTargetToPatch = new HashMap<Target, List<Patch>>();
    this.impactedTargets = new ArrayList<Target>();
    this.impactedTargetsResponse = impactedTargetsResponse;
    this.ignoreWarnings = ignoreWarnings;
    this.createPlan = createPlan;
    this.addOp = addOp;
    this.fromTemplate = fromTemplate;
  }

  /**
   * @param newTargetToPatch all the targets to be checked for deployability. This map can also contain already existing targets for which deployability
   *                         is not done.
   * @param validTargetToPatch valid target to patch mappings
   * @param warningTargetToPatch target to patch mappings which generated warnings
   * @param invalidTargetToPatch invalid target to patch mappings
   * @param impactedTargets the impacted targets resulted by checking deployability
   * @param impactedTargetsResponse the same as above, but which is used by the system plan
   * @param ignoreWarnings specifies if the deployability can continue when warnings have been generated
   * @param createPlan the value of createPlan flag
   * @param addOp the value of addOp flag
   * @param fromTemplate the value of fromTemplate flag
   */
  public PatchDeployabilityContext(Map<Target, List<Patch>> newTargetToPatch,
                                   Map<Target, List<Patch>> validTargetToPatch,
                                   Map<Target, List<Patch>> warningTargetToPatch,
                                   Map<Target, List<Patch>> invalidTargetToPatch,
                                   List<Target> impactedTargets,
                                   ImpactedTargetsResponse impactedTargetsResponse,
                                   boolean ignoreWarnings,
                                   boolean createPlan, boolean addOp, boolean fromTemplate)
  {
    // Every map and the list are kept as passed; a null argument stays null and getters then
    // return null, unlike the first constructor.
    this.newTargetToPatch = newTargetToPatch;
    this.validTargetToPatch = validTargetToPatch;
    this.warningTargetToPatch = warningTargetToPatch;
    this.invalidTargetToPatch = invalidTargetToPatch;
    this.impactedTargets = impactedTargets;
    this.impactedTargetsResponse = impactedTargetsResponse;
    this.ignoreWarnings = ignoreWarnings;
    this.createPlan = createPlan;
    this.addOp = addOp;
    this.fromTemplate = fromTemplate;
  }

  public Map<Target, List<Patch>> getExistingTargetToPatch()
  {
    return existingTargetToPatch;
  }

  public void setExistingTargetToPatch(Map<Target, List<Patch>> existingTargetToPatch)
  {
    this.existingTargetToPatch = existingTargetToPatch;
  }

  public Map<Target, List<Patch>> getNewTargetToPatch()
  {
    return newTargetToPatch;
  }

  public Map<Target, List<Patch>> getValidTargetToPatch()
  {
    return validTargetToPatch;
  }

  public Map<Target, List<Patch>> getWarningTargetToPatch()
  {
    return warningTargetToPatch;
  }

  public Map<Target, List<Patch>> getInvalidTargetToPatch()
  {
    return invalidTargetToPatch;
  }

  public List<Target> getImpactedTargets()
  {
    return impactedTargets;
  }

  public ImpactedTargetsResponse getImpactedTargetsResponse()
  {
    return impactedTargetsResponse;
  }

  public boolean isIgnoreWarnings()
  {
    return ignoreWarnings;
  }

  public boolean isCreatePlan()
  {
    return createPlan;
  }

  public boolean isAddOp()
  {
    return addOp;
  }

  public boolean isFromTemplate()
  {
    return fromTemplate;
  }

  public void setIsSystemPlanContext(boolean isSystemPlanContext)
  {
    this.isSystemPlanContext = isSystemPlanContext;
  }

  public boolean isSystemPlanContext()
  {
    return this.isSystemPlanContext;
  }

  public void setTargetMaintenanceOperation(TargetMaintenanceOperation operation)
  {
    this.operation = operation;
  }

  public TargetMaintenanceOperation getTargetMaintenanceOperation()
  {
    return operation;
  }
}
