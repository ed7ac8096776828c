/*
 * Sets up a composite instances view for either the recent-instances or the all-instances context,
 * taking its view customizer from a view-scoped source that depends on the current view id.
 * setRecentContext drives the setup: it stores the flag, then picks the customizer, applies a row
 * limit only in the recent context, narrows the filter to the app model's data window, and
 * registers this view for model change callbacks. Failures from the inherited action handling are
 * shown in an error popup. The counter popup is launched through showInstancesCounterPopup, which
 * stores the model and, on the composite page, the composite name that fetchNVP reads later.
 */
package oracle.sysman.emai.view.sca.composite.core;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.model.errPopup.ErrorPopupData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.errPopup.ErrorPopupUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.sca.SCAObject;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.composite.CompositeInstances;
import oracle.sysman.emai.model.sca.share.composite.InstancesFilter;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;
import oracle.sysman.emai.model.sca.util.EMResourceUtils;
import oracle.sysman.emai.view.sca.share.NavigationHandler;
import oracle.sysman.emai.view.sca.share.common.CounterPopupViewModel;
import oracle.sysman.emai.view.sca.share.composite.CompositeInstancesView;
import oracle.sysman.emai.view.sca.share.composite.InstanceCustomizerSource;

public final class EMCompositeInstancesView extends CompositeInstancesView
                          implements CompositeInstances.DataChangeListener,
                                     CounterPopupViewModel.CounterPopupListener
{
  /**
   * Selects the recent-instances context; read by _initViewCustomization and getSourceID, so it
   * decides both the customizer and the source id.
   */
  private boolean _recentContext;
  
  public EMCompositeInstancesView()
  {
    super();
  }

  public boolean getRecentContext()
  {
    return _recentContext;
  }

  public void setRecentContext(boolean f)
  {
    // The flag is stored before the customization reruns because _initViewCustomization reads it
    // to choose the customizer and the limit.
    _recentContext = f;
    _initViewCustomization();
  }
  
  protected void _initViewCustomization()
  {
    String viewId = EMObjectUtil.getViewId();
    String customizerId = null;
    // Only the composite page view id uses the composite-state customizer source; every other view
    // id falls back to the deployment-details source.
    if (viewId.equals("/ai/soa/composite")) {
      customizerId = "viewScope.emas_sca_view_composite_state";
    } else { 
      customizerId = "viewScope.emai_soa_deployment_details_view";
    }
    InstanceCustomizerSource customizerSource = 
        (InstanceCustomizerSource)AdfUtil.resolveVariable(customizerId);
    CompositeInstances model = getModel();
    InstancesFilter filter = model.getFilter();
    
    if (getRecentContext()) 
    {    
      _viewCustomizer = customizerSource.getRecentInstsViewCustomizer();
      // Only the recent context sets a limit; the all-instances branch leaves whatever limit the
      // filter already holds.
      filter.setLimit(customizerSource.getRecentInstancesViewSize());
    }
    else
    {
      _viewCustomizer = customizerSource.getAllInstsViewCustomizer();
    }
    
    SCAObject appModel = (SCAObject)getAppModel();
    Date startTimeFrom = appModel.getDataWindow();     
    // A null data window leaves the filter's start time as it was.
    if (startTimeFrom != null)
      filter.setStartTimeFrom(startTimeFrom);
    
    // Registers this view so that dataChanged runs when the model reports a change.
    model.setDataChangeListener(this);
  }

  //
  // Error handling: show failures in an error popup
  //
  protected void _handleAction()
  {
    try
    {
      // Only EMSystemException is caught here; other exceptions from the inherited handling
      // propagate unchanged.
      super._handleAction();
    }
    catch (EMSystemException ex)
    {
      SCAObject appModel = (SCAObject)getAppModel();
      // The summary falls back to the exception's own localized message when there is no concise
      // message, and the detail is null when there is no detail message.
      ErrorPopupData errorData = 
        EMResourceUtils.getErrorData(null,
                             ex.getConciseMessage() != null ?
                               ex.getConciseMessage().getLocalizedMessage() :
                               ex.getLocalizedMessage(),
                             ex.getDetailMessage() != null ?
                               ex.getDetailMessage().getLocalizedMessage() : null,
                             appModel.getTargetName(),
                             appModel.getTargetType(),
                             appModel.getLocale());
      ErrorPopupUtil.showErrorPopup(errorData);
    }
  }

  //
  // Implement CompositeInstances.DataChangeListener interface
  //
  public void dataChanged()
  {
    // Any Throwable from resolving the handler or refreshing is swallowed, so a change
    // notification never fails the model that sends it.
    try
    {
      // refresh the page to update title if needed
      NavigationHandler navHandler = 
            (NavigationHandler)AdfUtil.resolveVariable
              ("emai_soa_composite_nav_handler");
      navHandler.refreshPage();
    }
    catch (Throwable th)
    {
      // ignore
    }
  }

  //
  // Override of CompositeInstancesView method
  //
  public String getSourceID()
  {
    // The recent and all-instances contexts use different view-scope ids.
    if (getRecentContext())
    {
      return "viewScope.emai_soa_composite_recent_instances";
    }
    else
    {
      return "viewScope.emai_soa_composite_instances";
    }
  }
  
  //
  // Request to show instances counter popup dialog
  //
  public void showInstancesCounterPopup()
  {
    CounterPopupViewModel popModel =
      (CounterPopupViewModel)AdfUtil.resolveVariable("viewScope.counter_popup_view_model");
    // Popup texts come from the application bundle in the client's locale.
    ResourceBundle rb = ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME,
                                                 NLSUtil.getClientLocale());
    popModel.setPopupTitle(rb.getString("PROCESSING_NUMBER_OF_INSTANCES"));
    popModel.setPopupTimerMsg(rb.getString("CALCULATING_INSTANCES_COUNTS"));
    popModel.setPopupTimerWaitMsg(rb.getString("INSTANCE_CALCULATE_WAIT"));
    // Registering this view makes the popup call fetchNVP back for its rows.
    popModel.setListener(this);

    // The model is kept in a field because fetchNVP runs later, from the popup. The composite name
    // is set only on the composite page; on other views the field keeps its earlier value,
    // initially null.
    _model = getModel();
    // get composite ident if instances details page
    if (EMObjectUtil.getViewId().equals("/ai/soa/composite"))
      _compositeId = ((CompositeDN)_model.getContextModel().getDN()).getDisplayName();

    // Launched last, after the texts and the listener are in place.
    popModel.doLaunchPopup();
  }

  //
  // Implement CounterPopupViewModel.CounterPopupListener interface
  // - return name-value pair to display in popup
  //
  public java.util.List<CounterPopupViewModel.NameValuePair> fetchNVP()
  {
    // update the count
    _model.updateCurrentInstancesCount();
    
    // The counts were refreshed just above, so the running and total values read below are
    // current.
    ResourceBundle rb = ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME,
                                                 NLSUtil.getClientLocale());
    
    // Row order is the optional composite name, then running, then total; without a composite name
    // the list has two rows.
    List<CounterPopupViewModel.NameValuePair> lst = new ArrayList<CounterPopupViewModel.NameValuePair>();
    // composite name
    if (_compositeId != null && !_compositeId.trim().isEmpty())
    {
      // Added only for a non-blank name; a name of only spaces is skipped.
      lst.add(new CounterPopupViewModel.NameValuePair(rb.getString("BPEL_COMPOSITE_NAME"), _compositeId));
    }
    
    lst.add(new CounterPopupViewModel.NameValuePair(rb.getString("SHOW_RUNNING_INSTANCES_LABEL"),
                                                    Integer.toString(_model.getRunningCount())));
    
    lst.add(new CounterPopupViewModel.NameValuePair(rb.getString("TOTAL_INSTANCES_COUNT"),
                                                    Integer.toString(_model.getTotalCount())));

    return lst;
  }

  /**
   * Set by showInstancesCounterPopup; null until that method runs, and fetchNVP dereferences it.
   */
  private CompositeInstances _model;
  /**
   * Composite display name for the popup; null or blank means no name row.
   */
  private String _compositeId;
}
