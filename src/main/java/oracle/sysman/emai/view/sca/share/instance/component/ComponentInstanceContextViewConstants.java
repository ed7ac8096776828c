package oracle.sysman.emai.view.sca.share.instance.component;

/**
 * Provides common constants to be used for ComponentInstanceContext processing
 *
 *
 */
public final class ComponentInstanceContextViewConstants
{
  /**
   * Holds no state of its own; the instance getters below let the shared contexts be reached from
   * an object as well as statically.
   */
  public ComponentInstanceContextViewConstants()
  {
  }

  /* Bpel Engine instance handler context */
  public final static ComponentInstanceContext BPEL_ENGINE = new ComponentInstanceContext(ComponentInstanceContext.View.BPEL_ENGINE);
  public ComponentInstanceContext getBpelEngine()
  {
    return BPEL_ENGINE;
  }

  /* Bpmn Engine instance handler context */
  public final static ComponentInstanceContext BPMN_ENGINE = new ComponentInstanceContext(ComponentInstanceContext.View.BPMN_ENGINE);
  public ComponentInstanceContext getBpmnEngine()
  {
    return BPMN_ENGINE;
  }

  /* Task Engine instance handler context */
  public final static ComponentInstanceContext TASK_ENGINE = new ComponentInstanceContext(ComponentInstanceContext.View.TASK_ENGINE);
  public ComponentInstanceContext getTaskEngine()
  {
    return TASK_ENGINE;
  }

  /* Rules Engine instance handler context */
  public final static ComponentInstanceContext RULES_ENGINE = new ComponentInstanceContext(ComponentInstanceContext.View.RULES_ENGINE);
  /**
   * Returns the context for the RULES_ENGINE view.
   */
  public ComponentInstanceContext getBusinessRulesEngine()
  {
    return RULES_ENGINE;
  }

  /* Task Component instance handler context */
  public final static ComponentInstanceContext TASK_COMPONENT = new ComponentInstanceContext(ComponentInstanceContext.View.TASK_COMPONENT);
  public ComponentInstanceContext getTaskComponent()
  {
    return TASK_COMPONENT;
  }

  /* Bpel Component instance handler context */
  public final static ComponentInstanceContext BPEL_COMPONENT = new ComponentInstanceContext(ComponentInstanceContext.View.BPEL_COMPONENT);
  public ComponentInstanceContext getBpelComponent()
  {
    return BPEL_COMPONENT;
  }

  /* Bpmn Component instance handler context */
  public final static ComponentInstanceContext BPMN_COMPONENT = new ComponentInstanceContext(ComponentInstanceContext.View.BPMN_COMPONENT);
  public ComponentInstanceContext getBpmnComponent()
  {
    return BPMN_COMPONENT;
  }

  /* Decision Component instance handler context */
  public final static ComponentInstanceContext DECISION_COMPONENT = new ComponentInstanceContext(ComponentInstanceContext.View.DECISION_COMPONENT);
  public ComponentInstanceContext getDecisionComponent()
  {
    return DECISION_COMPONENT;
  }

  /* Mediator Engine instance handler context */
  public final static ComponentInstanceContext MEDIATOR_ENGINE = new ComponentInstanceContext(ComponentInstanceContext.View.MEDIATOR_ENGINE);
  public ComponentInstanceContext getMediatorEngine()
  {
    return MEDIATOR_ENGINE;
  }

  /* Mediator Component instance handler context */
  public final static ComponentInstanceContext MEDIATOR_COMPONENT = new ComponentInstanceContext(ComponentInstanceContext.View.MEDIATOR_COMPONENT);
  public ComponentInstanceContext getMediatorComponent()
  {
    return MEDIATOR_COMPONENT;
  }

}
