/*
 * Provides one shared FaultContext per View constant as public static final fields, each built
 * once when the class initializes. Every instance getter returns the matching static field rather
 * than a new object. Code that only holds an instance, or reads these as properties, therefore
 * gets the same shared contexts as code using the static fields directly. Because FaultContext has
 * setView, changing one of these shared objects changes it for every caller.
 */
package oracle.sysman.emai.view.sca.fault;

/**
 * View Handler constants.
 */
public class FaultContextViewConstants {

  /**
   * Public so an instance can be created just to reach the getters; the instance holds no state of
   * its own.
   */
  public FaultContextViewConstants() {
    super();
  }
  
  /**
   * The getter sits above its field but only reads it when called, after static initialization, so
   * this order of declarations does not matter.
   */
  public FaultContext getBpelEngine() {
    return BPEL_ENGINE;
  }

  /**
   * Created once when the class loads and never reassigned, so every caller receives this same
   * instance.
   */
  public static final FaultContext BPEL_ENGINE = new FaultContext(FaultContext.View.BPEL_ENGINE);
  
  public FaultContext getBpmnEngine() {
  return BPMN_ENGINE;
  }

  public static final FaultContext BPMN_ENGINE = new FaultContext(FaultContext.View.BPMN_ENGINE);
  
  public FaultContext getCompositeHome() {
    return COMPOSITE_HOME;
  }

  public static final FaultContext COMPOSITE_HOME = new FaultContext(FaultContext.View.COMPOSITE_HOME);
  
  public FaultContext getCompositeServiceHome() {
    return COMPOSITE_SERVICE_HOME;
  }

  public static final FaultContext COMPOSITE_SERVICE_HOME = new FaultContext(FaultContext.View.COMPOSITE_SERVICE_HOME);
  
  public FaultContext getCompositeReferenceHome() {
    return COMPOSITE_REFERENCE_HOME;
  }

  public static final FaultContext COMPOSITE_REFERENCE_HOME = new FaultContext(FaultContext.View.COMPOSITE_REFERENCE_HOME);


  /**
   * Returns the SOAINFRA_HOME context, although the getter's name differs from the constant's
   * name.
   */
  public FaultContext getInfraHome() {
    return SOAINFRA_HOME;
  }

  public static final FaultContext SOAINFRA_HOME = new FaultContext(FaultContext.View.SOAINFRA_HOME);


  public FaultContext getMediatorEngine() {
    return MEDIATOR_ENGINE;
  }

  public static final FaultContext MEDIATOR_ENGINE = new FaultContext(FaultContext.View.MEDIATOR_ENGINE);
  
  public FaultContext getMediatorComponent() {
    return MEDIATOR_COMPONENT;
  }

  public static final FaultContext MEDIATOR_COMPONENT = new FaultContext(FaultContext.View.MEDIATOR_COMPONENT);

  public FaultContext getTaskEngine() {
    return TASK_ENGINE;
  }

  public static final FaultContext TASK_ENGINE = new FaultContext(FaultContext.View.TASK_ENGINE);

  public FaultContext getTaskComponent() {
    return TASK_COMPONENT;
  }

  public static final FaultContext TASK_COMPONENT = new FaultContext(FaultContext.View.TASK_COMPONENT);

  public FaultContext getBusinessRulesEngine() {
    return BUSINESS_RULES_ENGINE;
  }

  public static final FaultContext BUSINESS_RULES_ENGINE = new FaultContext(FaultContext.View.BUSINESS_RULES_ENGINE);

  public FaultContext getEdnSoainfra() {
    return EDN_SOAINFRA;
  }

  public static final FaultContext EDN_SOAINFRA = new FaultContext(FaultContext.View.EDN_SOAINFRA);

  public FaultContext getDecisionComponent() {
    return DECISION_COMPONENT;
  }

  public static final FaultContext DECISION_COMPONENT = new FaultContext(FaultContext.View.DECISION_COMPONENT);

  public FaultContext getBpelComponent() {
    return BPEL_COMPONENT;
  }

  public static final FaultContext BPEL_COMPONENT = new FaultContext(FaultContext.View.BPEL_COMPONENT);

  public FaultContext getBpmnComponent() {
    return BPMN_COMPONENT;
  }

  /**
   * Last of the fifteen contexts; each View constant has exactly one field and one getter here.
   */
  public static final FaultContext BPMN_COMPONENT = new FaultContext(FaultContext.View.BPMN_COMPONENT);

}
