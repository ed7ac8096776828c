/*
 * Wraps one View value that names which screen a fault list belongs to. Each View constant carries
 * the fully qualified name of a fault handler class as a string, read through getHandlerClass. The
 * no-argument constructor leaves the view null until setView is called. setView can replace the
 * view at any time, so every holder of the same FaultContext sees the change.
 */
package oracle.sysman.emai.view.sca.fault;

public class FaultContext {

  /**
   * Fifteen contexts, each mapped to exactly one handler class name; adding a view means adding a
   * constant here with its class name string.
   */
  public enum View {
    SOAINFRA_HOME(
            "oracle.sysman.emai.view.sca.share.composite.infra.SOAInfraFaultHandler"),
    COMPOSITE_HOME(
            "oracle.sysman.emai.view.sca.share.composite.CompositeFaultHandler"),
    COMPOSITE_SERVICE_HOME(
            "oracle.sysman.emai.view.sca.share.composite.CompositeServiceFaultHandler"),
    COMPOSITE_REFERENCE_HOME(
            "oracle.sysman.emai.view.sca.share.composite.CompositeReferenceFaultHandler"),
    BPEL_ENGINE(
            "oracle.sysman.emai.view.sca.share.bpel.engine.BPELEngineFaultHandler"),
    BPMN_ENGINE(
            "oracle.sysman.emai.view.sca.share.bpmn.engine.BPMNEngineFaultHandler"),
    MEDIATOR_ENGINE(
            "oracle.sysman.emai.view.sca.share.mediator.engine.MediatorSEFaultHandler"),
    MEDIATOR_COMPONENT("oracle.sysman.emai.view.sca.share.mediator.MediatorComponentFaultHandler"),
    TASK_ENGINE(
            "oracle.sysman.emai.view.sca.share.task.engine.TaskFaultHandler"),
    TASK_COMPONENT(
            "oracle.sysman.emai.view.sca.share.task.TaskComponentFaultHandler"),
    BUSINESS_RULES_ENGINE(
            "oracle.sysman.emai.view.sca.share.decision.engine.BRSEFaultHandler"),
    DECISION_COMPONENT("oracle.sysman.emai.view.sca.share.decision.DecisionComponentFaultHandler"),
    BPEL_COMPONENT("oracle.sysman.emai.view.sca.share.bpel.BPELComponentFaultHandler"),
    BPMN_COMPONENT("oracle.sysman.emai.view.sca.share.bpmn.BPMNComponentFaultHandler"),
    EDN_SOAINFRA("oracle.sysman.emai.view.sca.share.edn.EDNFaultHandler");

    private String _handlerClass;

    private View(String handlerClass) {
      _handlerClass = handlerClass;
    }

    public String getHandlerClass(){
      return _handlerClass;
    }
  }

  private View _view;

  /**
   * Leaves _view null, so getView returns null until setView runs.
   */
  public FaultContext() {
  }

  public FaultContext(View context) {
    _view = context;
  }

  public View getView() {
    return _view;
  };
  
  public void setView(View view){
   _view = view;
  }

}
