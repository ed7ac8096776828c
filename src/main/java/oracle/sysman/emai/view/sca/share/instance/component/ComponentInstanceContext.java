/*
 * Holds the choice of which component instance handler a page should use. The choice is a single
 * View value, and each View constant carries a fully qualified handler class name as a string. The
 * controller passes such a context to ComponentInstanceHandlerFactory to obtain its handler.
 */
package oracle.sysman.emai.view.sca.share.instance.component;

/**
 * Provides context information to guide the creation of a
 * ComponentInstanceHandler object.
 *
 *
 * @see ComponentInstanceHandler
 * @see ComponentInstanceHandlerFactory
 *
 */
public final class ComponentInstanceContext
{
  /**
   * Ten engine and component kinds. Each pairs with one handler class name, given as a string
   * literal rather than a class reference.
   */
  public static enum View
  {
    BPEL_ENGINE("oracle.sysman.emai.view.sca.share.bpel.engine.BPELEngineInstanceHandler"),
    BPMN_ENGINE("oracle.sysman.emai.view.sca.share.bpmn.engine.BPMNEngineInstanceHandler"),
    TASK_ENGINE("oracle.sysman.emai.view.sca.share.task.engine.TaskEngineInstanceHandler"),
    RULES_ENGINE("oracle.sysman.emai.view.sca.share.decision.engine.BRSEInstanceHandler"),
    TASK_COMPONENT("oracle.sysman.emai.view.sca.share.task.TaskComponentInstanceHandler"),
    BPEL_COMPONENT("oracle.sysman.emai.view.sca.share.bpel.BPELComponentInstanceHandler"),
    BPMN_COMPONENT("oracle.sysman.emai.view.sca.share.bpmn.BPMNComponentInstanceHandler"),
    DECISION_COMPONENT("oracle.sysman.emai.view.sca.share.decision.DecisionComponentInstanceHandler"),
    MEDIATOR_ENGINE("oracle.sysman.emai.view.sca.share.mediator.engine.MediatorSEInstanceHandler"),
    MEDIATOR_COMPONENT("oracle.sysman.emai.view.sca.share.mediator.MediatorComponentInstanceHandler"),
    ;

    /**
     * Set once in the constructor; only read afterwards through getHandlerClass.
     */
    private String _handlerClass;

    private View(
         String handlerClass
       )
    {
      _handlerClass = handlerClass;
    }

    public String getHandlerClass()
    {
      return _handlerClass;
    }
  }

  /**
   * Stays null after the no-argument constructor until setView is called.
   */
  private View _view;


  public ComponentInstanceContext()
  {
  }

  public ComponentInstanceContext(
              View view
           )
  {
    _view = view;
  }


  public View getView()
  {
    return _view;
  }

  public void setView(
                View view
              )
  {
    _view = view;
  }

}
