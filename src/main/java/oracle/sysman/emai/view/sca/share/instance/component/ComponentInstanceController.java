/*
 * Backing controller for the component instance pages. It picks an instance handler from a
 * ComponentInstanceContext, which is either set explicitly or resolved lazily from the current ADF
 * view id. It also derives a data model source id from the same view id. Nearly every public
 * accessor, listener and navigation method forwards to that handler, which is created on first
 * use. Counting instances is a two-step flow: showInstancesCounterPopup stores the handler's model
 * and registers this controller with the popup, then fetchNVP refreshes the counts and returns
 * them as labelled pairs.
 */
package oracle.sysman.emai.view.sca.share.instance.component;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanCheckbox;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.sca.share.common.SCADataModel;
import oracle.sysman.emai.model.sca.share.instance.component.ComponentInstanceModel;
import oracle.sysman.emai.model.sca.share.instance.component.IComponentInstance;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;
import oracle.sysman.emai.view.sca.share.SCAModelView;
import oracle.sysman.emai.view.sca.share.common.CounterPopupViewModel;
import oracle.sysman.emai.view.sca.share.mediator.MediatorComponentInstanceHandler;

import org.apache.myfaces.trinidad.event.SortEvent;

/**
 * Provides the 'instance' view controller for
 *
 *  1. BPEL component instances
 *  2. Task component instances
 *  3. Decision component instances
 *
 *
 * @see ComponentInstanceHandler
 * @see ComponentInstanceHandlerFactory
 *
 */
public final class ComponentInstanceController extends SCAModelView
  implements CounterPopupViewModel.CounterPopupListener
{
  private ComponentInstanceContext _context;
  private ComponentInstanceHandler _handler;

  private ComponentInstanceModel _instanceModel;

  public ComponentInstanceController()
  {
  }

  /**
   * Sets the view context information
   */
  public void setComponentInstanceContext(
                ComponentInstanceContext context
              )
  {
    // Replacing the context always builds a fresh handler, discarding any earlier one. Unlike the
    // lazy path in getComponentInstanceHandler, initQueryModel is not called here.
    _context = context;
    // Reads back through the getter, so a null context argument falls back to the one resolved
    // from the view id.
    _handler = ComponentInstanceHandlerFactory.getComponentInstanceHandler(getComponentInstanceContext());
    // The source id is resolved from the view id if it has not been set yet.
    _handler.setSourceID(getSourceID());
  }

  /**
   * Gets the view context information
   */
  public ComponentInstanceContext getComponentInstanceContext()
  {
    // An unmatched view id yields null, which is not cached, so the lookup is repeated on the next
    // call.
    if (_context == null)
    {
      _context = _retrieveContextFromView();
    }
    return _context;
  }

  /**
   * Sets the data model sourceId
   *
   * The sourceId identifies the data model that is specific to the view (ie.
   * bpel or task)
   */
  public void setSourceID(
                String sourceID
              )
  {
    super.setSourceID(sourceID);
    // With no handler yet, nothing else is needed: a handler created later reads the id through
    // getSourceID.
    if (_handler != null)
    {
      _handler.setSourceID(sourceID);
    }
  }

  public String getSourceID()
  {
    // _sourceID is the field inherited from SCAModelView. If the view id matches none of the known
    // pages it stays null and is looked up again on every call.
    if (_sourceID == null)
    {
      _sourceID = _retrieveSourceIdFromView();
    }
    return _sourceID;
  }

  public ComponentInstanceHandler getComponentInstanceHandler()
  {
    // Lazy creation. The source id must be set before initQueryModel so the query model is built
    // against the right data model.
    if (_handler == null)
    {
      _handler = ComponentInstanceHandlerFactory.getComponentInstanceHandler(getComponentInstanceContext());
      _handler.setSourceID(getSourceID());
      _handler.initQueryModel();
    }
    return _handler;
  }

  public void setComponentInstanceHandler(
                ComponentInstanceHandler handler
              )
  {
    // The given handler is stored as is. No source id is pushed to it and initQueryModel is not
    // called, so the caller must prepare it.
    _handler = handler;
  }

  public ComponentInstanceQueryModel getQueryModel()
  {
    // This getter and those that follow forward to the handler, so calling any of them may trigger
    // handler creation and view id resolution.
    return getComponentInstanceHandler().getQueryModel();
  }

  public SCADataModel getComponentInstances()
  {
    return getComponentInstanceHandler().getComponentInstances();
  }

  public java.util.List<oracle.sysman.emai.model.sca.share.instance.component.IComponentInstance> getRecentComponentInstances()
  {
    return getComponentInstanceHandler().getRecentComponentInstances();
  }

  /**
   * Returns the help topic id to be used for the component instance view
   */
  public String getHelpTopicId()
  {
    return getComponentInstanceHandler().getHelpTopicId();
  }

  /**
   * Get the component instance table for the view
   */
  public RichTable getComponentInstanceTable()
  {
    return getComponentInstanceHandler().getComponentInstanceTable();
  }

  /**
   * Set the component instance table for the view
   */
  public void setComponentInstanceTable(
                RichTable instancesTable
              )
  {
    getComponentInstanceHandler().setComponentInstanceTable(instancesTable);
  }

  public RichTable getRecentComponentInstanceTable() {
    return getComponentInstanceHandler().getRecentComponentInstanceTable();
  }

  public void setRecentComponentInstanceTable(RichTable recentComponentInstanceTable) {
    getComponentInstanceHandler().setRecentComponentInstanceTable(recentComponentInstanceTable);
  }

  public RichSelectBooleanCheckbox getRunningComponentInstanceFilter()
  {
    return getComponentInstanceHandler().getRunningComponentInstanceFilter();
  }

  public void setRunningComponentInstanceFilter(RichSelectBooleanCheckbox runningComponentInstanceFilter)
  {
    getComponentInstanceHandler().setRunningComponentInstanceFilter(runningComponentInstanceFilter);
  }

  public String getInstrText()
  {
    return getComponentInstanceHandler().getInstrText();
  }

  /**
   * Handles the value change event on the running instance filter checkbox
   */
  public void runningComponentInstanceFilterListener(
                ValueChangeEvent vce
              )
  {
    getComponentInstanceHandler().runningComponentInstanceFilterListener(vce);
  }

  public boolean isSourceAvailable()
  {
    return getComponentInstanceHandler().isSourceAvailable();
  }

  public boolean isEngineView()
  {
    return getComponentInstanceHandler().isEngineView();
  }

  public boolean isLogsAvailable()
  {
    // Constant, unlike the other availability checks, and independent of the handler.
    return true;
  }

  public int getTotalInstancesCount()
  {
    return getComponentInstanceHandler().getTotalInstancesCount();
  }

  public int getRunningInstancesCount()
  {
    return getComponentInstanceHandler().getRunningInstancesCount();
  }

  /**
   * Action listener that directs the application flow to the 'Instance Audit' monitor view
   */
  public String goToInstanceAudit()
  {
    return getComponentInstanceHandler().goToInstanceAudit();
  }

  public String goToComponentInstLogs()
  {
    return getComponentInstanceHandler().goToComponentInstLogs();
  }

  /**
   * Action listener that directs the application flow to the 'Component Instance' monitor view
   */
  public String goToInstanceComponent()
  {
    return getComponentInstanceHandler().goToInstanceComponent();
  }

  /**
   * Action listener that directs the application flow to the 'Composite Instance' monitor view
   */
  public String goToInstanceComposite()
  {
    return getComponentInstanceHandler().goToInstanceComposite();
  }

  /**
   * Action listener that directs the application flow to the 'Composite Partition Instance' monitor view
   */
  public String goToInstancePartition()
  {
    return getComponentInstanceHandler().goToInstancePartition();
  }

  public IComponentInstance getSelectedInstance()
  {
    return getComponentInstanceHandler().getSelectedInstance();
  }

  public void setSelectedInstance(
                IComponentInstance selectedInstance
              )
  {
    getComponentInstanceHandler().setSelectedInstance(selectedInstance);
  }

  public void setShowOnlyRunningInstances(
                boolean flag
              )
  {
    getComponentInstanceHandler().setShowOnlyRunningInstances(flag);
  }

  public boolean getShowOnlyRunningInstances()
  {
    return getComponentInstanceHandler().getShowOnlyRunningInstances();
  }

  public void sortInstanceTable(
                SortEvent event
              )
  {
    try
    {
      // Any exception from sorting is printed to standard output and not rethrown, so the sort
      // event completes without an error reaching the page.
      getComponentInstanceHandler().sortInstanceTable(event);
    }
    catch (Exception x)
    {
      x.printStackTrace(System.out);
    }
  }

  public boolean isMediatorComponentView()
  {
    ComponentInstanceHandler handler = getComponentInstanceHandler();
    // True only when the handler is a MediatorComponentInstanceHandler or a subclass of it. A
    // handler created for another context gives false.
    return (handler instanceof MediatorComponentInstanceHandler);
  }


  // private methods

  /**
   * Helper method used to get the current view identifier and get the
   * associated model name.
   */
  private String _retrieveSourceIdFromView()
  {
    // Covers the same ten view ids as _retrieveContextFromView, and both must be kept in step. For
    // example, "/ai/soa/task" maps to "viewScope.taskComponentInstanceModel" here and to
    // TASK_COMPONENT there.
    String viewId = AdfUtil.viewId();

    if (viewId.equals("/ai/soa/bpel"))
    {
      return "viewScope.bpel_component_instance_model";
    }
    else if (viewId.equals("/ai/soa/bpmn"))
    {
      return "viewScope.bpmn_component_instance_model";
    }
    else if (viewId.equals("/ai/soa/mediator"))
    {
      return "viewScope.mediator_component_instance_model_new";
    }
    else if (viewId.equals("/ai/soa/task"))
    {
      return "viewScope.taskComponentInstanceModel";
    }
    else if (viewId.equals("/ai/soa/decision"))
    {
      return "viewScope.decisionComponentInstanceModel";
    }
    else if (viewId.equals("/ai/soa/mediatorEngine"))
    {
      return "viewScope.mediator_se_instance_model_new";
    }
    else if (viewId.equals("/ai/soa/rulesEngine"))
    {
      return "viewScope.brseComponentInstanceModel";
    }
    else if (viewId.equals("/ai/soa/taskEngine"))
    {
      return "viewScope.taskEngineInstanceModel";
    }
    else if (viewId.equals("/ai/soa/bpelEngine"))
    {
      return "viewScope.bpel_se_instance_model";
    }
    else if (viewId.equals("/ai/soa/bpmnEngine"))
    {
      return "viewScope.bpmn_se_instance_model";
    }

    // Any other view id gives no source id.
    return null;
  }

  /**
   * Helper method used to get the current view identifier and get the
   * associated view context (context to guide handler creator).
   */
  private ComponentInstanceContext _retrieveContextFromView()
  {
    // Returns the shared static contexts from ComponentInstanceContextViewConstants. Calling
    // setView on a returned context would change it for every controller that uses the same
    // constant.
    String viewId = AdfUtil.viewId();

    if (viewId.equals("/ai/soa/bpel"))
    {
      return ComponentInstanceContextViewConstants.BPEL_COMPONENT;
    }
    else if (viewId.equals("/ai/soa/bpmn"))
    {
      return ComponentInstanceContextViewConstants.BPMN_COMPONENT;
    }
    else if (viewId.equals("/ai/soa/mediator"))
    {
      return ComponentInstanceContextViewConstants.MEDIATOR_COMPONENT;
    }
    else if (viewId.equals("/ai/soa/task"))
    {
      return ComponentInstanceContextViewConstants.TASK_COMPONENT;
    }
    else if (viewId.equals("/ai/soa/decision"))
    {
      return ComponentInstanceContextViewConstants.DECISION_COMPONENT;
    }
    else if (viewId.equals("/ai/soa/mediatorEngine"))
    {
      return ComponentInstanceContextViewConstants.MEDIATOR_ENGINE;
    }
    else if (viewId.equals("/ai/soa/rulesEngine"))
    {
      return ComponentInstanceContextViewConstants.RULES_ENGINE;
    }
    else if (viewId.equals("/ai/soa/taskEngine"))
    {
      return ComponentInstanceContextViewConstants.TASK_ENGINE;
    }
    else if (viewId.equals("/ai/soa/bpelEngine"))
    {
      return ComponentInstanceContextViewConstants.BPEL_ENGINE;
    }
    else if (viewId.equals("/ai/soa/bpmnEngine"))
    {
      return ComponentInstanceContextViewConstants.BPMN_ENGINE;
    }

    // Any other view id gives no context, so the handler factory then receives null.
    return null;
  }

  public String getComponentInstanceTableClientId() {
    return getComponentInstanceHandler().getComponentInstanceTableClientId();
  }

  public String getRecentComponentInstanceTableClientId() {
    return getComponentInstanceHandler().getRecentComponentInstanceTableClientId();
  }
  
  public void showInstancesCounterPopup(){
    // Reads the _handler field directly rather than calling getComponentInstanceHandler, so a
    // handler must already exist. The model is kept in a field because fetchNVP is called back
    // later and updates this same model.
    _instanceModel = _handler.getModel();

    // The popup model is looked up under a fixed viewScope name and cast, so that variable must
    // hold a CounterPopupViewModel.
    CounterPopupViewModel popModel =
        (CounterPopupViewModel)AdfUtil.resolveVariable("viewScope.counter_popup_view_model");

    // Labels come from the application bundle in the client's locale, not the server's.
    ResourceBundle rb =
      ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME, 
        NLSUtil.getClientLocale());

    popModel.setPopupTitle(rb.getString("PROCESSING_NUMBER_OF_INSTANCES"));
    
    popModel.setPopupTimerMsg(rb.getString("CALCULATING_INSTANCES_COUNTS"));
    popModel.setPopupTimerWaitMsg(rb.getString("INSTANCE_CALCULATE_WAIT"));

    // The listener must be registered before the launch, because the popup calls fetchNVP on it to
    // obtain the figures.
    popModel.setListener(this);
    popModel.doLaunchPopup();
    
  }
  
  //CounterPopupListener impl
  public java.util.List<oracle.sysman.emai.view.sca.share.common.CounterPopupViewModel.NameValuePair> fetchNVP(){
    // Recomputes the counts on the model stored by showInstancesCounterPopup. If that method has
    // not run first, _instanceModel is still null.
    _handler.updateInstancesCounts(_instanceModel);

    // Each call looks the bundle up again so the labels follow the current client locale.
    ResourceBundle rb =
      ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME, 
        NLSUtil.getClientLocale());

    List<CounterPopupViewModel.NameValuePair> lst = new ArrayList<CounterPopupViewModel.NameValuePair>();
    
    // Running instances are listed first and the total second. Counts become decimal strings, for
    // example 12 becomes "12".
    lst.add(new CounterPopupViewModel.NameValuePair(rb.getString("ACTIVE_INSTANCES_COUNT"), Integer.toString(_instanceModel.getRunningInstancesCount())));
    lst.add(new CounterPopupViewModel.NameValuePair(rb.getString("TOTAL_INSTANCES_COUNT"), Integer.toString(_instanceModel.getTotalInstancesCount())));

    
    return lst;
  }
}
