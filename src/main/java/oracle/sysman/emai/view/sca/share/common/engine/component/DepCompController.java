/*
 * Backs a deployed-components page for one SCA engine view. It works out the engine from the
 * current ADF view id, has DepCompHandlerFactory build the matching handler on first use, and
 * sends list, search and recent-component requests to that handler. The handler is cached until
 * the view context is replaced. It also drives an instance-count popup: showInstanceCountPopup
 * registers the controller as the popup's listener, and fetchNVP later uses the selected component
 * and fetch key, both set beforehand, to pick which count to compute.
 */
package oracle.sysman.emai.view.sca.share.common.engine.component;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.sca.share.common.SCADataModel;
import oracle.sysman.emai.model.sca.share.common.engine.component.IDepCompModel;
import oracle.sysman.emai.model.sca.share.common.engine.component.IDepComponent;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;
import oracle.sysman.emai.view.sca.share.SCAModelView;
import oracle.sysman.emai.view.sca.share.common.CounterPopupViewModel;

public class DepCompController extends SCAModelView implements CounterPopupViewModel.CounterPopupListener
{

  /**
   * ViewContext for this controller.
   * This provides a extensibility mechanism for SOA Composite/Member specify their @see DepCompHandler impl.
   *
   * @see DepCompViewContext
   * @see DepCompHandler
   * @see DepCompQueryModel
   * @see DepCompHandlerFactory
   */
  private DepCompViewContext _depCompViewContext = null;

  /**
   * Handler which provides abstraction to perform the required operation on DepComp resource view.
   *
   * @see DepCompHandlerFactory
   */
  private DepCompHandler _depCompHandler;

  /**
   * Picks the count fetchNVP computes: "active", "faulted" and "recoverable" select those counts,
   * and any other non-null value selects the total.
   */
  private String _fetchKey;
  /**
   * Model taken from the handler in showInstanceCountPopup and passed to the handler's count
   * methods in fetchNVP.
   */
  private IDepCompModel _model;
  /**
   * Component whose names and counts the popup shows; fetchNVP dereferences it, so it must be set
   * before the popup asks for rows.
   */
  private IDepComponent _dComp;

  /**
   * Getter method.
   *
   * @return
   */
  public DepCompViewContext getDepCompViewContext()
  {
    // Resolved from the view id on first use. For an unrecognised view id it stays null and is
    // looked up again on the next call.
    if (_depCompViewContext == null)
      _depCompViewContext = _retrieveContextFromView();

    return _depCompViewContext;
  }

  /**
   * get SourceID.
   * Falls back to the default source id of the view when none is set.
   *
   * @return
   */
  @Override
  public String getSourceID()
  {
    // _sourceID is inherited. When it is unset, it is filled once with the fixed view-scope
    // expression and then reused.
    if (_sourceID == null)
      _sourceID = _retrieveSourceIdFromView();

    return _sourceID;
  }

  /**
   * Setter for view context.
   *
   * @param depCompViewContext
   */
  public void setDepCompViewContext(DepCompViewContext depCompViewContext)
  {
    this._depCompViewContext = depCompViewContext;
    // Clearing the cached handler makes the next getDepCompHandler call build one for the new
    // context; otherwise the previous engine's handler would stay in use.
    _depCompHandler = null; //_context changed.
  }

  /**
   * Getter method.
   *
   * @return
   */
  public DepCompHandler getDepCompHandler()
  {
    if (_depCompHandler == null)
    {
      // The factory creates a new handler reflectively from the context's view. The handler is
      // then bound to this controller's model, cast to IDepCompModel, and cached.
      _depCompHandler = DepCompHandlerFactory.getDepCompHandler(getDepCompViewContext());
      _depCompHandler.setModel((IDepCompModel) getModel());
    }

    return _depCompHandler;
  }

  /**
   * Setter for the handler.
   *
   * @param depCompHandler
   */
  public void setDepCompHandler(DepCompHandler depCompHandler)
  {
    // A handler set here is used as it is and is not given the model, because getDepCompHandler
    // only sets the model when it builds the handler itself.
    this._depCompHandler = depCompHandler;
  }

  /**
   * Exposing the handler queryMode.
   *
   * @return
   */
  public DepCompQueryModel getQueryModel()
  {
    return getDepCompHandler().getQueryModel();
  }

  /**
   * Method to get the requested components
   *
   * @return
   */
  public SCADataModel getDeployedComponents()
  {
    return getDepCompHandler().getDeployedComponents();
  }

  /**
   * Retrieves recently deployed components
   *
   * @return
   */
  public List<IDepComponent> getRecentDeployedComponents()
  {
    return getDepCompHandler().getRecentDeployedComponents();
  }


  private String _retrieveSourceIdFromView()
  {
    // Fixed view-scope expression used as the source id; DepCompViewNavigationHandler passes it to
    // AppModelUtil to look up the app model.
    String result = "viewScope.engine_dep_comp_model";

    return result;
  }


  private DepCompViewContext _retrieveContextFromView()
  {
    // Maps the view id to one of the shared contexts by exact string match. For example,
    // "/ai/soa/bpelEngine" yields BPEL_ENGINE, whose view names BPELEngineDepCompHandler as
    // handler class.
    String viewId = AdfUtil.viewId();

    if (viewId.equals("/ai/soa/mediatorEngine"))
      return DepCompViewContextConstants.MEDIATOR_ENGINE;

    if (viewId.equals("/ai/soa/rulesEngine"))
      return DepCompViewContextConstants.BUSINESS_RULES_ENGINE;

    if (viewId.equals("/ai/soa/taskEngine"))
      return DepCompViewContextConstants.TASK_ENGINE;

    if (viewId.equals("/ai/soa/bpelEngine"))
      return DepCompViewContextConstants.BPEL_ENGINE;

    if (viewId.equals("/ai/soa/bpmnEngine"))
      return DepCompViewContextConstants.BPMN_ENGINE;

    // Any other view id gives null, so getDepCompViewContext tries again on later calls.
    return null;
  }

  public void setSelDepComponent(IDepComponent comp)
  {
    _dComp = comp;

  }

  public IDepComponent getSelDepComponent()
  {
    return _dComp;

  }

  public void setFetchKey(String key)
  {
    _fetchKey = key;

  }

  public String getFetchKey()
  {
    return _fetchKey;

  }


  public void showInstanceCountPopup()
  {

    // The popup model is a view-scope bean; this controller becomes its listener for this launch.
    CounterPopupViewModel popModel = (CounterPopupViewModel)AdfUtil.resolveVariable("viewScope.counter_popup_view_model");

    // Reads the cached handler field rather than calling getDepCompHandler, so the handler must
    // already exist here. The model is kept for the later fetchNVP call.
    _model = _depCompHandler.getModel();

    // Popup texts come from the application bundle in the client's locale.
    ResourceBundle rb = ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME, NLSUtil.getClientLocale());

    popModel.setPopupTitle(rb.getString("PROCESSING_NUMBER_OF_INSTANCES"));
    popModel.setPopupTimerMsg(rb.getString("CALCULATING_INSTANCES_COUNTS"));
    popModel.setPopupTimerWaitMsg(rb.getString("INSTANCE_CALCULATE_WAIT"));
    // Registering here lets the popup call back fetchNVP, the listener method this class
    // implements.
    popModel.setListener(this);

    popModel.doLaunchPopup();
  }


  /**
   * Builds the popup rows: the composite display name, the component name, then one count chosen
   * by _fetchKey. The count is computed on this callback from the model and component captured
   * earlier. For example, with _fetchKey "recoverable" the third row pairs
   * RECOVERABLE_INSTANCES_PROMPT with getRecoverableInstancesCount.
   */
  @Override
  public List<CounterPopupViewModel.NameValuePair> fetchNVP()
  {
    ResourceBundle rb = ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME, NLSUtil.getClientLocale());

    List<CounterPopupViewModel.NameValuePair> lst = new ArrayList<CounterPopupViewModel.NameValuePair>();

    lst.add(new CounterPopupViewModel.NameValuePair(rb.getString("BPEL_COMPOSITE_NAME"), getSelDepComponent().getCompositeDN().getDisplayName()));
    lst.add(new CounterPopupViewModel.NameValuePair(rb.getString("BPEL_COMP_NAME"), getSelDepComponent().getComponentInfo().getName()));

    // _fetchKey must be non-null because equals is called on it. A key outside the three names,
    // such as "total", falls through to the total count.
    if (_fetchKey.equals("active"))
      lst.add(new CounterPopupViewModel.NameValuePair(rb.getString("ACTIVE_INSTANCES_COUNT"), Integer.toString(_depCompHandler.getActiveInstanceCount(_model, _dComp))));
    else if (_fetchKey.equals("faulted"))
      lst.add(new CounterPopupViewModel.NameValuePair(rb.getString("NON_RECOVERABLE_INSTANCES_PROMPT"), Integer.toString(_depCompHandler.getFaultedInstancesCount(_model, _dComp))));
    else if (_fetchKey.equals("recoverable"))
      lst.add(new CounterPopupViewModel.NameValuePair(rb.getString("RECOVERABLE_INSTANCES_PROMPT"), Integer.toString(_depCompHandler.getRecoverableInstancesCount(_model, _dComp))));
    else
      lst.add(new CounterPopupViewModel.NameValuePair(rb.getString("TOTAL_INSTANCES_COUNT"), Integer.toString(_depCompHandler.getTotalInstanceCount(_model, _dComp))));

    return lst;
  }


}
