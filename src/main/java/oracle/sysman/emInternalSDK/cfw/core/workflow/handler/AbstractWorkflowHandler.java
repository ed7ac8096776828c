package oracle.sysman.emInternalSDK.cfw.core.workflow.handler;

import java.util.List;
import java.util.TreeMap;

import oracle.sysman.emInternalSDK.cfw.core.handler.Handler;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.ServiceType;
import oracle.sysman.emInternalSDK.cfw.core.workflow.CfwWorkflowStep;

/**
 * The workflow handler of a service family or type: how its setup workflow differs from the
 * framework's. This base changes nothing: it removes and adds no step, leaves the steps as they
 * are, and gives no icon or description of its own; a handler overrides what it changes.
 */
public abstract class AbstractWorkflowHandler implements Handler
{
  /**
   * The steps (by weight) to take out of the service type's workflow; null for none.
   */
  public List<CfwWorkflowStep> removeWorkflowSteps(ServiceType serviceType)
  {
    return null;
  }

  /**
   * The steps of its own to add to the service type's workflow; null for none.
   */
  public List<CfwWorkflowStep> addWorkflowSteps(ServiceType serviceType)
  {
    return null;
  }

  /**
   * The service type's steps, changed where the handler changes them.
   */
  public TreeMap<Integer, CfwWorkflowStep> updateWorkflowSteps(ServiceType serviceType,
                                                               TreeMap<Integer, CfwWorkflowStep> currentSteps)
  {
    return currentSteps;
  }

  /**
   * Whether the family is set up by one workflow for all its service types.
   */
  public boolean isFamilyWorkflow()
  {
    return false;
  }

  /**
   * The service type whose workflow the family's opens on; null for the first.
   */
  public String getInitialService()
  {
    return null;
  }

  /**
   * The icon of the family in the workflow; null for the default.
   */
  public String getFamilyIcon()
  {
    return null;
  }

  /**
   * The description of the family's workflow; null for the default.
   */
  public String getFamilyWorkflowDescription()
  {
    return null;
  }
}
