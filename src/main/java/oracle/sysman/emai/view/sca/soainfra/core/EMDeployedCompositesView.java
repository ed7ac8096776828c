/*
 * Deployed-composites list view that extends the shared composites view with target-specific
 * behaviour. setRecentContext picks the customizer, recent or all composites, that drives row
 * selection and action visibility, and that customizer is used only for the "oracle_soainfra"
 * target type. The deploy, undeploy and redeploy actions copy the target and the current composite
 * into the inter-page message bean before returning their navigation outcome. The instance-count
 * and fault-count popups store the model and which count to fetch, then register this bean so the
 * popup calls fetchNVP later.
 */
package oracle.sysman.emai.view.sca.soainfra.core;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.model.errPopup.ErrorPopupData;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.errPopup.ErrorPopupUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.sca.SCAObject;
import oracle.sysman.emai.model.sca.share.composite.CompositeSummary;
import oracle.sysman.emai.model.sca.share.composite.infra.DeployedComposites;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;
import oracle.sysman.emai.model.sca.util.EMResourceUtils;
import oracle.sysman.emai.view.sca.share.common.CounterPopupViewModel;
import oracle.sysman.emai.view.sca.share.composite.infra.CompositeCustomizerSource;
import oracle.sysman.emai.view.sca.share.composite.infra.DeployedCompositesView;

public final class EMDeployedCompositesView extends DeployedCompositesView
  implements CounterPopupViewModel.CounterPopupListener {
  /**
   * True when the view lists only recent composites; it decides which customizer is chosen and
   * whether a size limit is returned.
   */
  private boolean _recentContext;
  /**
   * EL name of the customizer source bean; it is resolved again on each use, not cached.
   */
  private String CUSTOMIZER_ID = "viewScope.emai_soa_deployment_details_view";

  public boolean getRecentContext() {
    return _recentContext;
  }

  /**
   * Setting the flag reselects the customizer straight away, so _viewCustomizer always matches the
   * latest value.
   */
  public void setRecentContext(boolean recentContext) {
    _recentContext = recentContext;
    _initViewCustomization();
  }

  protected void _initViewCustomization() {
    CompositeCustomizerSource customizerSource = (CompositeCustomizerSource)AdfUtil.resolveVariable(CUSTOMIZER_ID);

    if (getRecentContext()) {
      _viewCustomizer = customizerSource.getRecentCompositesViewCustomizer();
    } else {
      _viewCustomizer = customizerSource.getAllCompositesViewCustomizer();
    }
  }

  /**
   * The size comes from the customizer source only in the recent context; the all-composites view
   * gets -1.
   */
  public int getCompositesViewSize() {
    CompositeCustomizerSource customizerSource = (CompositeCustomizerSource)AdfUtil.resolveVariable(CUSTOMIZER_ID);

    if (getRecentContext()) {
      return customizerSource.getRecentCompositesViewSize();
    }
    return -1;
  }

  /**
   * A composite that carries a warning is not opened; its summary and details are shown in an
   * error popup for the application's target, and returning null keeps the user on the current
   * page.
   */
  @Override
  public String goToCompositeHome() {
    DeployedComposites model = (DeployedComposites)(Object)getModel();
    CompositeSummary compSum = model.getComposite(_selectedComposite);
    SCAObject appModel = (SCAObject)getAppModel();
    if (compSum.getWarning() != null) {
      ErrorPopupData errorData =
        EMResourceUtils.getErrorData(null, compSum.getWarning().getSummary(),
                                     compSum.getWarning().getDetails(),
                                     appModel.getTargetName(),
                                     appModel.getTargetType(),
                                     appModel.getLocale());
      ErrorPopupUtil.showErrorPopup(errorData);
      return null;
    } else {
      return super.goToCompositeHome();
    }

  }

  /*
         Handle Deploy/Undeploy actions
         */
  public String deployComposite() {
    _addAppParams();
    return "goto_as_soa_deploy_launch";
  }

  public String undeployComposite() {
    _addAppParams();
    return "goto_as_soa_undeploy_selected_launch";
  }

  public String redeployComposite() {
    _addAppParams();
    return "goto_as_soa_deploy_selected_launch";
  }

  /**
   * Undeploy and redeploy are both disabled while there is no current composite.
   */
  public boolean getUndeployDisabled() {
    CompositeSummary currComposite = _getCurrentComposite();
    return currComposite == null;
  }

  public boolean getRedeployDisabled() {
    CompositeSummary currComposite = _getCurrentComposite();
    return currComposite == null;
  }

  /**
   * For any target type other than "oracle_soainfra", actions are hidden here and getRowSelection
   * returns "none", whatever the customizer says.
   */
  @Override
  public boolean getShowActions() {
    SCAObject appModel = (SCAObject)getAppModel();
    if (appModel.getTargetType().equals("oracle_soainfra")) {
      return _viewCustomizer.getShowActions();
    } else {
      return false;
    }
  }

  @Override
  public String getRowSelection() {
    SCAObject appModel = (SCAObject)getAppModel();
    if (appModel.getTargetType().equals("oracle_soainfra")) {
      return _viewCustomizer.getRowSelection();
    } else {
      return "none";
    }
  }


  // add target name and type to InterPageMessageBean (for Relevant landing page actions)
  private void _addAppParams() {
    SCAObject appModel = (SCAObject)getAppModel();

    try {
      InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
      Map params = ipmBean.getParams();
      params.put("target", appModel.getTargetName());
      params.put("type", appModel.getTargetType());
      if (_getCurrentComposite() != null)
        params.put("composite",
                   _getCurrentComposite().getDN().getCommonFormat());
    } catch (Exception ignored) {
    }
  }

  // To invoke instance count calculation.
  public void showInstanceCountPopup() {

    // The model and the fetch key are stored in fields because the count is computed later in
    // fetchNVP, through the listener callback, not during this call.
    _model = (DeployedComposites)(Object)getModel();
    _fetchKey = "instances";

    CounterPopupViewModel popModel =
      (CounterPopupViewModel)AdfUtil.resolveVariable("viewScope.counter_popup_view_model");

    ResourceBundle rb =
      ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME,
                               NLSUtil.getClientLocale());

    popModel.setPopupTitle(rb.getString("PROCESSING_NUMBER_OF_INSTANCES"));
    // long popup Dialog messages
    popModel.setPopupTimerMsg(rb.getString("CALCULATING_INSTANCES_COUNTS"));
    popModel.setPopupTimerWaitMsg(rb.getString("INSTANCE_CALCULATE_WAIT"));


    popModel.setListener(this);
    popModel.doLaunchPopup();
  }

  // To invoke fault count calculation.
  public void showFaultCountPopup() {

    _model = (DeployedComposites)(Object)getModel();
    _fetchKey = "faults";

    CounterPopupViewModel popModel =
      (CounterPopupViewModel)AdfUtil.resolveVariable("viewScope.counter_popup_view_model");

    ResourceBundle rb =
      ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME,
                               NLSUtil.getClientLocale());

    popModel.setPopupTitle(rb.getString("PROCESSING_NUMBER_OF_FAULTS"));
    // long popup Dialog messages
    popModel.setPopupTimerMsg(rb.getString("CALCULATING_FAULTS_COUNTS"));
    popModel.setPopupTimerWaitMsg(rb.getString("FAULT_CALCULATE_WAIT"));
      

    popModel.setListener(this);
    popModel.doLaunchPopup();
  }

  /**
   * Called by the popup. It returns the composite name plus the instance count when _fetchKey is
   * "instances", or the fault count for any other key; for example, after showFaultCountPopup the
   * key is "faults", so getCompositeFaultsCount is used. An exception is caught, and the list
   * keeps the rows already added, such as only the name row when _fetchKey is still null.
   */
  @Override
  public List<CounterPopupViewModel.NameValuePair> fetchNVP() {
    ResourceBundle rb =
      ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME,
                               NLSUtil.getClientLocale());
    List<CounterPopupViewModel.NameValuePair> lst =
      new ArrayList<CounterPopupViewModel.NameValuePair>();
    try {
      lst.add(new CounterPopupViewModel.NameValuePair(rb.getString("BPEL_COMPOSITE_NAME"),
                                getSelectedCompositeName()));
      if (_fetchKey.equals("instances"))
        lst.add(new CounterPopupViewModel.NameValuePair(rb.getString("NUMBER_OF_INSTANCES_PROMPT"),
                                  Integer.toString(_model.getCompositeInstsCount(_selectedComposite))));
      else
        lst.add(new CounterPopupViewModel.NameValuePair(rb.getString("NUMBER_OF_FAULTS_PROMPT"),
                                  Integer.toString(_model.getCompositeFaultsCount(_selectedComposite))));
    } catch (Exception e) {
      e.printStackTrace();
    }
    return lst;
  }

  /**
   * Written by the two show-popup methods and read by fetchNVP.
   */
  private String _fetchKey;
  private DeployedComposites _model;

  /**
   * Needs a selected composite; fetchNVP uses this for its first row.
   */
  public String getSelectedCompositeName() {
    return _selectedComposite.getDisplayName();
  }


}
