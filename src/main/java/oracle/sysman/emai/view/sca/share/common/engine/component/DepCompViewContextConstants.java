/*
 * Holds one shared DepCompViewContext per engine view, each built from the matching View value.
 * DepCompController returns these shared objects from its view-id lookup, and the instance getters
 * return the same static objects for callers that work through an instance. Because
 * DepCompViewContext has a public setView, changing one of these objects would affect every user
 * of that constant.
 */
package oracle.sysman.emai.view.sca.share.common.engine.component;

public class DepCompViewContextConstants
{
  public static final DepCompViewContext BPEL_ENGINE = new DepCompViewContext(DepCompViewContext.View.BPEL_ENGINE);

  public DepCompViewContext getBpelEngine()
  {
    return BPEL_ENGINE;
  }
  
  public static final DepCompViewContext BPMN_ENGINE = new DepCompViewContext(DepCompViewContext.View.BPMN_ENGINE);

  public DepCompViewContext getBpmnEngine()
  {
    return BPMN_ENGINE;
  }

  public static final DepCompViewContext MEDIATOR_ENGINE = new DepCompViewContext(DepCompViewContext.View.MEDIATOR_ENGINE);

  public DepCompViewContext getMediatorEngine()
  {
    return MEDIATOR_ENGINE;
  }
  
  public static final DepCompViewContext TASK_ENGINE = new DepCompViewContext(DepCompViewContext.View.TASK_ENGINE);

  public DepCompViewContext getTaskEngine()
  {
    return TASK_ENGINE;
  }

  public static final DepCompViewContext BUSINESS_RULES_ENGINE = new DepCompViewContext(DepCompViewContext.View.BUSINESS_RULES_ENGINE);

  public DepCompViewContext getBusinessRulesEngine()
  {
    return BUSINESS_RULES_ENGINE;
  }
  
}
