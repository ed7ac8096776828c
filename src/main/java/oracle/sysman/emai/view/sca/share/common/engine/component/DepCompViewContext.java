package oracle.sysman.emai.view.sca.share.common.engine.component;

/**
 * Used to provide flexibility in handling different SOA resources view.
 * Each SCA engine view support a separate @see DepCompHandler impl, which are initialized based on the view.
 *
 * @see DepCompHandler
 *
 */
public class DepCompViewContext
{

  /**
   * View of this context.
   */
  private View _view;
  
  
  public DepCompViewContext(){
    
  }
  
  public DepCompViewContext(View view){
    _view = view;
  }


  public View getView()
  {
    return _view;
  }

  public void setView(View view)
  {
    this._view = view;
  }

  /**
   * Enum to specify diff supported views in the application.
   * The handler class name is passed to the constructor.
   *
   */
  public enum View
  {
    /**
     * Each value names the handler class loaded by reflection; renaming or moving such a class
     * must be reflected here or the factory returns null.
     */
    BPEL_ENGINE("oracle.sysman.emai.view.sca.share.bpel.engine.BPELEngineDepCompHandler"),
    BPMN_ENGINE("oracle.sysman.emai.view.sca.share.bpmn.engine.BPMNEngineDepCompHandler"),
    MEDIATOR_ENGINE("oracle.sysman.emai.view.sca.share.mediator.engine.MediatorSEDepCompHandler"),
    TASK_ENGINE("oracle.sysman.emai.view.sca.soainfra.task.TaskEngineDepCompHandler"),
    BUSINESS_RULES_ENGINE("oracle.sysman.emai.view.sca.soainfra.brse.BRSEDepCompHandler");
    /**
     * Class name of the handler associated with this view.
     */
    private String _handlerClass;


    View(String handlerClass)
    {
      this._handlerClass = handlerClass;
    }


    public String getHandlerClass()
    {
      return _handlerClass;
    }
  }
}
