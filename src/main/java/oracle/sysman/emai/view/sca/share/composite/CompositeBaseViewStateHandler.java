/*
 * Keeps the view-scoped state behind a composite's home page and turns its menu actions into work
 * for other beans. Mode, state, default, audit-level, payload-validation and process-sensor
 * actions each wrap the current composite's DN in a one-element CompositeLifeCycleCommand and hand
 * it to the life-cycle view bean. The life-cycle view later reports back through
 * compositeActionComplete, which resets the matching model property and refreshes the menus.
 * Navigation actions resolve a navigation handler bean and return its outcome, consuming
 * _selectedMember where they use it. The instance-count popup needs setSelectedComponentMember,
 * setFetchKey and showCounterPopup to run before the popup calls fetchNVP.
 */
package oracle.sysman.emai.view.sca.share.composite;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.blocks.CompositeInstanceDN;
import oracle.sysman.emai.model.sca.share.blocks.FlowDN;
import oracle.sysman.emai.model.sca.share.common.AssemblyMemberInfo;
import oracle.sysman.emai.model.sca.share.common.ComponentInfo;
import oracle.sysman.emai.model.sca.share.common.CompositeMode;
import oracle.sysman.emai.model.sca.share.common.CompositeState;
import oracle.sysman.emai.model.sca.share.common.ServiceInfo;
import oracle.sysman.emai.model.sca.share.composite.CompositeAuditLevel;
import oracle.sysman.emai.model.sca.share.composite.CompositeCoreModel;
import oracle.sysman.emai.model.sca.share.composite.CompositeMembersModel;
import oracle.sysman.emai.model.sca.share.composite.CompositePayloadValidateLevel;
import oracle.sysman.emai.model.sca.share.composite.InstancesFilter;
import oracle.sysman.emai.model.sca.share.composite.ProcessSensorsState;
import oracle.sysman.emai.model.sca.share.util.AppModelUtil;
import oracle.sysman.emai.model.sca.share.util.BPELPrettyPrint;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;
import oracle.sysman.emai.pagemodel.sca.composite.core.SOAHeaderCallback;
import oracle.sysman.emai.view.sca.share.NavigationHandler;
import oracle.sysman.emai.view.sca.share.SCAModelView;
import oracle.sysman.emai.view.sca.share.common.CounterPopupViewModel;

import org.apache.myfaces.trinidad.component.UIXComponent;
import org.apache.myfaces.trinidad.component.UIXShowDetail;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.DisclosureEvent;

/**
 * SOA Composite Home Page view state - handles composite actions such as test, mode, state,
 * audit and validation levels, as well as tab selection and instance statistics
 */
public class CompositeBaseViewStateHandler extends SCAModelView
                                   implements CompositeLifeCycleListener, InstanceCustomizerSource, CounterPopupViewModel.CounterPopupListener {

  /**
   * EL name of this handler; every CompositeLifeCycleCommand built below passes this same literal
   * as its third argument.
   */
  public static final String BEAN_NAME = "viewScope.emas_sca_view_composite_state"; //$NON-NLS-1$
  /**
   * Component whose instance counts fetchNVP reports; it must be set before the popup fetches,
   * because fetchNVP reads its name unconditionally.
   */
  private ComponentInfo _selectedComponentMember;
  /**
   * Chooses the count row fetchNVP adds: "total", "active", "recoverable" or "unrecoverable". Any
   * other non-null value yields only the two name rows.
   */
  private String _fetchKey;
  /**
   * Model captured by showCounterPopup; fetchNVP reads counts from this field rather than from
   * getModel, so the popup must be launched through showCounterPopup.
   */
  private CompositeCoreModel _model;

  /**
   * Sets column visibility for the two instance tables. The all-instances table hides the
   * composite name and shows sensors. The recent-instances table hides actions, composite name and
   * log link, and shows state.
   */
  public CompositeBaseViewStateHandler() {
    super();
    HashMap<String, Boolean> colMap = new HashMap<String, Boolean>();
    colMap.put(CompositeInstancesViewCustomizer.COMPOSITE_NAME, false);
    colMap.put(CompositeInstancesViewCustomizer.SENSOR, true);
    // _allInstCustomizer is created by its field initializer, which runs before this constructor
    // body, so it is already non-null here.
    _allInstCustomizer.updateColumns(colMap);
    _recentInstCustomizer = new CompositeInstancesViewCustomizer();
    _recentInstCustomizer.setShowActions(false);
    colMap = new HashMap<String, Boolean>();
    colMap.put(CompositeInstancesViewCustomizer.COMPOSITE_NAME, false);
    colMap.put(CompositeInstancesViewCustomizer.LOG_LINK, false);
    colMap.put(CompositeInstancesViewCustomizer.STATE, true);
    _recentInstCustomizer.updateColumns(colMap);
  }

  /**
   * @return currentTab
   **/
  public String getSelectedTab() {
    return _currentTab;
  }

  /**
   * @param currentTab
   **/
  public void setSelectedTab(String currentTab) {
    // A null id is ignored, so the current tab keeps its previous value, which starts as
    // "dashboardTab".
    if(currentTab != null) {
      _currentTab = currentTab;
    } 
  }

  /**
   * Disclosure listener for the composite tabs. Expanding a tab records its component id as the
   * current tab; collapsing only undiscloses it and leaves _currentTab unchanged.
   */
  public void tabSelected(DisclosureEvent event)
  {
    UIXShowDetail comp = (UIXShowDetail)event.getComponent();
    if (event.isExpanded())
    {
      setSelectedTab(comp.getId());
      comp.setDisclosed(true);
    } else {
      comp.setDisclosed(false);
    }
  }

  /**
   * Action for goToAllCompositeFaults
   *
   * @param event
   */
  public void goToAllCompositeFaults(ActionEvent event) {
    _selectTab("faultsTab"); //$NON-NLS-1$
  }

  /**
   * Action for goToAllCompositeInstances
   *
   * @param event
   */
  public void goToAllCompositeInstances(ActionEvent event) {
    _selectTab("instancesTab"); //$NON-NLS-1$
  }

  /**
   * Discloses only the show-detail child whose id equals curTabStr and undiscloses every other
   * show-detail child; children of other types are skipped.
   */
  private void _selectTab(String curTabStr) {
    UIXComponent compositeTab = _getViewEventHandler().getCompositeTab();
    //shouldn't happen, but just in case
    if(compositeTab != null) {
      String currId;
      for(Object comp : compositeTab.getChildren()) {
        if(comp instanceof UIXShowDetail) {
          UIXShowDetail currTab = (UIXShowDetail)comp;
          currId = currTab.getId();
          if(currId.equals(curTabStr)) {
            currTab.setDisclosed(true);
          } else {
            currTab.setDisclosed(false);
          }  
        }
      }
      // Marks the tab container for partial rendering so the changed disclosure shows without a
      // full page refresh.
      RequestContext.getCurrentInstance().addPartialTarget(compositeTab);
    }
    //ensures that currentTab is current disclosed Tab    
    setSelectedTab(curTabStr);    
  }

  /***START HOOK TO PROVIDE CUSTOMIZER LOGIC***/
  @Override
  public CompositeInstancesViewCustomizer getAllInstsViewCustomizer() {
    return _allInstCustomizer;
  }

  @Override
  public CompositeInstancesViewCustomizer getRecentInstsViewCustomizer() {
    return _recentInstCustomizer;
  }

  /**
   * getRecentInstancesViewSize: the recent-instances view always shows 4 rows, whatever the model
   * holds.
   */
  @Override
  public int getRecentInstancesViewSize() {
    // number of recent instances displayed is fixed at 4
    return 4;
  }

  /***END HOOK TO PROVIDE CUSTOMIZER LOGIC***/


  /**
   * Store local member info
   *
   * @param selectedMember member info
   */
  public void setSelectedMember(AssemblyMemberInfo selectedMember) {
    // The stored member is single-use: goToMemberHome and invokeTestPage read it and then clear
    // it.
    _selectedMember = selectedMember;
  }

  /**
   *
   * @return Number of testable services for this composite
   */
  public int getTestServicesCount() {
    // Counts services whose test support flag is set; for example, three services of which two are
    // testable give 2. getTestEnabled and getTestInstr treat 0 as "nothing to test".
    int cnt = 0;
    CompositeCoreModel model = getModel();
    for(ServiceInfo info : model.getServiceInfos()) {
      if(info.getTestSupport()) {
        cnt++;
      }
    }
    return cnt;
  }

  /**
   * Push member home page
   *
   * @return outcome
   */
  public String goToMemberHome() {
    // Copies the selection and then clears the field, so a later action cannot reuse a stale
    // member.
    AssemblyMemberInfo currMember = _selectedMember;
    _selectedMember = null;
    NavigationHandler navHandler =
        (NavigationHandler)AdfUtil.resolveVariable("emai_soa_composite_nav_handler");
    return navHandler.goToMemberHome(getAppModel(), currMember);
  }

  public String invokeTestPage() {
    // Casts the stored member to ServiceInfo, so the selected member must be a service when this
    // action fires; the selection is cleared as in goToMemberHome.
    ServiceInfo currService = (ServiceInfo)_selectedMember;
    _selectedMember = null;
    return _invokeTestPageForService(currService);
  }

  /**
   * Picks the first testable service in the model's service order. If none is testable,
   * currService stays null and null is passed to the navigation handler.
   */
  public String invokeTestPageSingle() {
    CompositeCoreModel model = getModel();
    ServiceInfo currService = null;
    for(ServiceInfo info : model.getServiceInfos()) {
      if(info.getTestSupport()) {
        currService = info;
        break;
      }
    }
    return _invokeTestPageForService(currService);
  }

  /**
   * Resolves the composite navigation handler bean and returns its outcome for the test page of
   * the given service.
   */
  private String _invokeTestPageForService(ServiceInfo currService) {
    NavigationHandler navHandler =
        (NavigationHandler)AdfUtil.resolveVariable("emai_soa_composite_nav_handler");
    return navHandler.goToWSTestPage(getAppModel(), currService);
  }

  /**
   * push to test flow-trace
   *
   * @return outcome
   */
  public String routeToTestFlowTrace() {
    //see if test-instance are available for new instance - if yes route to flow-trace, report otherwise

    InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
    ipmBean.getParams();
    // The members model is found through the id given to setMembersModelID, so that id must be set
    // before this action runs.
    CompositeMembersModel intModel =
        (CompositeMembersModel)AppModelUtil.getModel(getMembersModelID(), true).getSharedModel();
    // Looks up the instance for the flow DN derived from this composite's DN. A null result means
    // no test instance exists yet, so an information dialog is shown and the null outcome keeps
    // JSF on the current page.
    CompositeInstanceDN instDN = intModel.getInstanceDN(_getFlowDN());
    if(instDN == null) {
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION,
                               ResourceUtils.getAppMessage("COMPOSITE_TEST_INST_NOT_AVAILABLE_MESSAGE",                                                           
                                                                          NLSUtil.getClientLocale()),
                               ResourceUtils.getAppMessage("COMPOSITE_TEST_INST_NOT_AVAILABLE_MESSAGE",                                                          
                                                                           NLSUtil.getClientLocale()),
                               false);
      return null;
    }

    NavigationHandler navHandler =
        (NavigationHandler)AdfUtil.resolveVariable("emai_soa_composite_nav_handler");
    return navHandler.goToFlowTrace(AppModelUtil.getModel(getMembersModelID(), true), instDN);
  }
  
  /**
   * action methods for change Mode, State and Default Composite actions
   * all are long activities (server-end must perform work) - so start activity and let event-logic handle it
   *
   * @param event
   */
  public void changeMode(ActionEvent event) {
    // Asks getModeAction for the opposite of the current mode, wraps this composite alone in a
    // command, and lets the life-cycle view run it. The outcome arrives later in
    // compositeActionComplete.
    CompositeAction action = getModeAction();
    CompositeCoreModel model = getModel();
    List<CompositeDN> comps = new ArrayList<CompositeDN>();
    comps.add((CompositeDN)model.getDN());
    CompositeLifeCycleCommand command =
      new CompositeLifeCycleCommand(comps, action,
                                    "viewScope.emas_sca_view_composite_state");
    _getLifeCycleView().setMode(command);
  }

  public void changeState(ActionEvent event) {
    // Same flow as changeMode, with the action from getStateAction toggling ON and OFF.
    CompositeAction action = getStateAction();
    CompositeCoreModel model = getModel();
    List<CompositeDN> comps = new ArrayList<CompositeDN>();
    comps.add((CompositeDN)model.getDN());
    CompositeLifeCycleCommand command =
      new CompositeLifeCycleCommand(comps, action,
                                    "viewScope.emas_sca_view_composite_state");
    _getLifeCycleView().setState(command);
  }

  public void changeDefault(ActionEvent event) {
    // Same flow, with SET_TO_DEFAULT as the action.
    CompositeAction action = getDefaultAction();
    CompositeCoreModel model = getModel();
    List<CompositeDN> comps = new ArrayList<CompositeDN>();
    comps.add((CompositeDN)model.getDN());
    CompositeLifeCycleCommand command =
      new CompositeLifeCycleCommand(comps, action,
                                    "viewScope.emas_sca_view_composite_state");
    _getLifeCycleView().setDefault(command);
  }

  /**
   * action methods for setting Dev, Production, Off and Inherit audit levels
   *
   * @param event
   */
  public void setDevAuditLevel(ActionEvent event) {
    changeAuditLevel(CompositeAction.SET_AUDIT_LEVEL_DEV);
  }

  public void setProductionAuditLevel(ActionEvent event) {
    changeAuditLevel(CompositeAction.SET_AUDIT_LEVEL_PRODUCTION);
  }

  public void setOffAuditLevel(ActionEvent event) {
    changeAuditLevel(CompositeAction.SET_AUDIT_LEVEL_OFF);
  }
  
  public void setInheritAuditLevel(ActionEvent event) {
      changeAuditLevel(CompositeAction.SET_AUDIT_LEVEL_INHERIT);
    }

  /**
   * Shared by the four audit setters: builds a one-composite command for the chosen level and
   * passes it to the life-cycle view's audit handler.
   */
  protected void changeAuditLevel(CompositeAction action) {
    CompositeCoreModel model = getModel();
    List<CompositeDN> comps = new ArrayList<CompositeDN>();
    comps.add((CompositeDN)model.getDN());
    CompositeLifeCycleCommand command =
      new CompositeLifeCycleCommand(comps, action,
                                    "viewScope.emas_sca_view_composite_state");
    _getLifeCycleView().setAuditLevel(command);
  }

  /**
   * action methods for setting Inherit, ON, OFF Validation level
   *
   */

  public void setInheritValidateLevel(ActionEvent event) {
    changeValidateLevel(CompositeAction.SET_PAYLOAD_VALIDATE_INHERIT);
  }

  public void setOnValidateLevel(ActionEvent event) {
    changeValidateLevel(CompositeAction.SET_PAYLOAD_VALIDATE_ON);
  }

  public void setOffValidateLevel(ActionEvent event) {
    changeValidateLevel(CompositeAction.SET_PAYLOAD_VALIDATE_OFF);
  }

  /**
   * Shared by the three validation setters, with the same one-composite command shape as
   * changeAuditLevel.
   */
  protected void changeValidateLevel(CompositeAction action) {
    CompositeCoreModel model = getModel();
    List<CompositeDN> comps = new ArrayList<CompositeDN>();
    comps.add((CompositeDN)model.getDN());
    CompositeLifeCycleCommand command =
      new CompositeLifeCycleCommand(comps, action,
                                    "viewScope.emas_sca_view_composite_state");
   _getLifeCycleView().setValidateLevel(command);
  }

  /**
   * lifecycle completed for a composite - such as on-off, retire-activate, default - custom method
   * to ensure we reset the relevant state
   *
   * @param actionDone
   * @param command
   */
  @Override
  public void compositeActionComplete(boolean actionDone, CompositeLifeCycleCommand command) {

    // On success, resets only the model property the finished action touched. Audit and validation
    // changes also push the model's level into their menu items.
    CompositeCoreModel model = getModel();
    CompositeAction action = command.getAction();
    // On failure, only audit and validation actions do anything: their menus are set back to the
    // model's level. Validation also resets the payload level first. A failed mode, state, default
    // or sensor action changes nothing here.
    if(actionDone) {
      if(action.equals(CompositeAction.SET_TO_ON) ||
         action.equals(CompositeAction.SET_TO_OFF)) {
        model.resetState();
      } else if(action.equals(CompositeAction.RETIRE) ||
                action.equals(CompositeAction.ACTIVATE)) {
        model.resetMode();
      } else if(action.equals(CompositeAction.SET_PAYLOAD_VALIDATE_ON) ||
                action.equals(CompositeAction.SET_PAYLOAD_VALIDATE_OFF) ||
                action.equals(CompositeAction.SET_PAYLOAD_VALIDATE_INHERIT)) {
    	  model.resetValidatePayload();
    	  _getViewEventHandler().updateValidateMenu(model.getValidateLevel());
      } else if(action.equals(CompositeAction.SET_TO_DEFAULT)) {
        model.resetDefault();
      } else if(action.equals(CompositeAction.SET_AUDIT_LEVEL_DEV) ||
                action.equals(CompositeAction.SET_AUDIT_LEVEL_PRODUCTION) ||
                action.equals(CompositeAction.SET_AUDIT_LEVEL_OFF) ||
                action.equals(CompositeAction.SET_AUDIT_LEVEL_INHERIT)) {
        model.resetAuditLevel();
        _getViewEventHandler().updateAuditMenu(model.getAuditLevel());
      } else if(action.equals(CompositeAction.SET_ONLY_BPMN_SENSORS_ENABLE) ||
                action.equals(CompositeAction.SET_ONLY_BPEL_SENSORS_ENABLE) ||
                action.equals(CompositeAction.SET_ALL_SENSORS_ENABLE) ||
                action.equals(CompositeAction.SET_BPEL_SENSORS_ENABLE) ||
                action.equals(CompositeAction.SET_BPEL_SENSORS_DISABLE) ||
                action.equals(CompositeAction.SET_ALL_SENSORS_DISABLE)) {
        model.resetProcessSensors();
      }
      RequestContext adfContext = RequestContext.getCurrentInstance();
      // Re-renders the action menu bar so labels built from the model, such as getModeAction and
      // getStateAction, reflect the new values.
      adfContext.addPartialTarget(_getViewEventHandler().getActionMenuBarRef());
    } else {
		if (action.equals(CompositeAction.SET_AUDIT_LEVEL_DEV)
				|| action.equals(CompositeAction.SET_AUDIT_LEVEL_PRODUCTION)
				|| action.equals(CompositeAction.SET_AUDIT_LEVEL_OFF)
				|| action.equals(CompositeAction.SET_AUDIT_LEVEL_INHERIT)) {
			// Make sure audit level in menu item is the default audit level.
			_getViewEventHandler().updateAuditMenu(model.getAuditLevel());
		} else if (action.equals(CompositeAction.SET_PAYLOAD_VALIDATE_ON)
				|| action.equals(CompositeAction.SET_PAYLOAD_VALIDATE_OFF)
				|| action.equals(CompositeAction.SET_PAYLOAD_VALIDATE_INHERIT)) {
			// Make sure validate level in menu item is the default validate level.
			model.resetValidatePayload();
			_getViewEventHandler().updateValidateMenu(model.getValidateLevel());
		}
	}
  }
  
  /**
   * An ACTIVE mode offers RETIRE; any other mode, including unknown or null, offers ACTIVATE.
   */
  public CompositeAction getModeAction() {

    CompositeCoreModel model = getModel();
    CompositeMode mode = model.getMode();
    if(CompositeMode.ACTIVE.equals(mode)) {
      return CompositeAction.RETIRE;
    } else {
      return CompositeAction.ACTIVATE;
    }
  }

  /**
   * Looks up the localized name of the current audit level through its string key, then inserts it
   * as the single parameter of the COMPOSITE_SET_AUDIT_LEVEL message.
   */
  public String getAuditMenuText() {
	   CompositeCoreModel model = getModel();
	   CompositeAuditLevel auditLevel = model.getAuditLevel();
	   Locale locale = NLSUtil.getClientLocale();
	   String stringKey = auditLevel.getStringKey();
	   String validateString = ResourceUtils.getAppMessage(stringKey, locale);
	   String[] params = {validateString};
	   return ResourceUtils.getAppMessage("COMPOSITE_SET_AUDIT_LEVEL", params, locale);
	  }

  /**
   * Same two-step lookup for the payload validation level, using the COMPOSITE_XML_VALIDATE_ACTION
   * message.
   */
  public String getValidateMenuText() {
	   CompositeCoreModel model = getModel();
	   CompositePayloadValidateLevel validateLevel = model.getValidateLevel();
	   Locale locale = NLSUtil.getClientLocale();
	   String stringKey = validateLevel.getStringKey();
	   String auditString = ResourceUtils.getAppMessage(stringKey, locale);
	   String[] params = {auditString};
	   return ResourceUtils.getAppMessage("COMPOSITE_XML_VALIDATE_ACTION", params, locale);
	  }

  public CompositeAction getActivateLabelAction() {
    return CompositeAction.ACTIVATE_LABEL;
  }

  public CompositeAction getDefaultAction() {
    return CompositeAction.SET_TO_DEFAULT;
  }

  /**
   * An ON state offers SET_TO_OFF; any other state offers SET_TO_ON.
   */
  public CompositeAction getStateAction() {

    CompositeCoreModel model = getModel();
    CompositeState state = model.getState();
    if(CompositeState.ON.equals(state)) {
      return CompositeAction.SET_TO_OFF;
    } else {
      return CompositeAction.SET_TO_ON;
    }
  }

  /**
   * Making the composite the default is disabled only while its mode is RETIRED or UNKNOWN.
   */
  public boolean getDefaultEnabled() {
    CompositeCoreModel model = getModel();
    CompositeMode mode = model.getMode();
    if(CompositeMode.RETIRED.equals(mode) ||
       CompositeMode.UNKNOWN.equals(mode))
    return false;

    return true;
  }

  /**
   * Testing needs three things: the state is not OFF, the mode is not RETIRED, and at least one
   * service is testable.
   */
  public boolean getTestEnabled() {
    CompositeCoreModel model = getModel();
    CompositeState state = model.getState();
    CompositeMode mode = model.getMode();

    if(CompositeState.OFF.equals(state) ||
       CompositeMode.RETIRED.equals(mode) ||
       getTestServicesCount() == 0)
    return false;

    return true;
  }

  /**
   * Checks the same conditions as getTestEnabled, in order, so the first failing reason wins. For
   * example, a composite that is both OFF and RETIRED shows the state-off message.
   */
  public String getTestInstr() {
    CompositeCoreModel model = getModel();
    if(CompositeState.OFF.equals(model.getState())) {
      return ResourceUtils.getAppMessage("STATE_OFF_TEST_NOT_ALLOWED", NLSUtil.getClientLocale());
    }
    if(CompositeMode.RETIRED.equals(model.getMode())) {
      return ResourceUtils.getAppMessage("MODE_RETIRED_TEST_NOT_ALLOWED", NLSUtil.getClientLocale());
    }
    if(getTestServicesCount() == 0) {
      return ResourceUtils.getAppMessage("NO_COMPOSITE_WS_SERVICES_TO_TEST", NLSUtil.getClientLocale());
    }
    return ResourceUtils.getAppMessage("SOA_COMPOSITE_MENU_TEST_SERVICE", NLSUtil.getClientLocale());
  }

  /**
   * Formats the model's XML definition with BPELPrettyPrint; any exception from the conversion
   * propagates to the caller.
   */
  public String getPrettyXML() throws Exception {
    String xmlDefinition = getModel().getXMLDefinition();
    return BPELPrettyPrint.convert(xmlDefinition);
  }
  
  /**
   * Resolves the view event handler bean on each call, so it is not held in this view-scoped
   * object.
   */
  protected CompositeViewEventHandler _getViewEventHandler() {
    return (CompositeViewEventHandler)AdfUtil.resolveVariable("emas_sca_view_composite");
  }
  
  @Override
  public CompositeCoreModel getModel()
  {
    return (CompositeCoreModel)super.getModel();
  }

  public void setMembersModelID(String membersModelId) {
    _membersModelId = membersModelId;
  }

  public String getMembersModelID() {
    return _membersModelId;
  }
  
  /**
   * Derives the flow DN for the current composite's DN through the SOA header callback singleton.
   */
  private FlowDN _getFlowDN() {
    CompositeDN compDN = (CompositeDN)getModel().getDN();
    return SOAHeaderCallback.getInstance().getFlowDN(compDN);
  }

  /**
   * Resolves the life-cycle view bean that runs all commands built in this handler.
   */
  private CompositeLifeCycleView _getLifeCycleView() {
    return (CompositeLifeCycleView)AdfUtil.resolveVariable("viewScope.emas_sca_view_composite_life_cycle");
  }

  public String getDefaultInstr() {
    return ResourceUtils.getAppMessage("SOA_COMPOSITE_SET_COMPOSITE_DEFAULT", NLSUtil.getClientLocale());
  }

  /***INSTANCES STATISTICS***/
  public void showCounterPopup() {
    // Registers this handler as the popup's listener so the popup calls back into fetchNVP. The
    // model is captured before launch because fetchNVP reads _model.
    CounterPopupViewModel popModel = (CounterPopupViewModel)AdfUtil.resolveVariable("viewScope.counter_popup_view_model");
    popModel.setListener(this);
    _model = getModel();
    popModel.doLaunchPopup();
  }
  
  @Override
  public List<CounterPopupViewModel.NameValuePair> fetchNVP()
  {
    // Builds the popup rows: the composite display name, then the component name, then one count
    // row chosen by _fetchKey. For example, "active" with 7 active instances gives three rows, the
    // last holding "7".
    int count = 0;
    String memberName = _selectedComponentMember.getName();
    String compositeName = ((CompositeDN)_model.getDN()).getDisplayName();
    // Labels come from the application bundle in the client's locale.
    ResourceBundle rb = ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME, NLSUtil.getClientLocale());
    
    List<CounterPopupViewModel.NameValuePair> lst = new ArrayList<CounterPopupViewModel.NameValuePair>();
    lst.add(new CounterPopupViewModel.NameValuePair(rb.getString("BPEL_COMPOSITE_NAME"), compositeName));
    lst.add(new CounterPopupViewModel.NameValuePair(rb.getString("BPEL_COMP_NAME"), memberName));
    
    if(_fetchKey.equals("total"))
    {
      count = _model.getTotalInstanceCount(_selectedComponentMember);
      lst.add(new CounterPopupViewModel.NameValuePair(rb.getString("TOTAL_INSTANCES_COUNT"), Integer.toString(count)));
    }
    else if(_fetchKey.equals("active"))
    {
      count = _model.getActiveInstanceCount(_selectedComponentMember);
      lst.add(new CounterPopupViewModel.NameValuePair(rb.getString("ACTIVE_INSTANCES_COUNT"), Integer.toString(count)));
    }
    else if(_fetchKey.equals("recoverable"))
    {
      count = _model.getRecoverableInstanceCount(_selectedComponentMember);
      lst.add(new CounterPopupViewModel.NameValuePair(rb.getString("RECOVERABLE_INSTANCES_PROMPT"), Integer.toString(count)));
    }
    else if(_fetchKey.equals("unrecoverable"))
    {
      count = _model.getFaultedInstanceCount(_selectedComponentMember);
      lst.add(new CounterPopupViewModel.NameValuePair(rb.getString("NON_RECOVERABLE_INSTANCES_PROMPT"), Integer.toString(count)));
    }
    
    return lst;
  } 


  /**
   * Tab shown first; setSelectedTab and _selectTab replace it.
   */
  private String _currentTab = "dashboardTab";

  private AssemblyMemberInfo _selectedMember;
  private String _membersModelId;
  private InstancesFilter _recentInstancesFilter; //recent instances
  /***CUSTOMIZATION FOR ALL AND RECENT INSTANCES VIEW***/
  private CompositeInstancesViewCustomizer _allInstCustomizer = new CompositeInstancesViewCustomizer();
  private CompositeInstancesViewCustomizer _recentInstCustomizer;

  public void setSelectedComponentMember(ComponentInfo _selectedComponentMember) {
    this._selectedComponentMember = _selectedComponentMember;
  }

  public ComponentInfo getSelectedComponentMember() {
    return _selectedComponentMember;
  }

  public void setFetchKey(String _fetchKey) {
    this._fetchKey = _fetchKey;
  }

  public String getFetchKey() {
    return _fetchKey;
  }

  /**
   * Picks the enable action from the current sensor state. BPEL_DISABLED enables only BPMN sensors
   * and BPMN_DISABLED enables only BPEL sensors. GLOBAL_ENABLED enables all sensors when BPM is
   * enabled, otherwise BPEL sensors. For any other state, action stays null.
   */
  public void enableProcessSensors(ActionEvent event)
  {        
    CompositeCoreModel model = getModel();
    ProcessSensorsState state = model.getProcessSensorsState();
    CompositeAction action = null;
    if(state == ProcessSensorsState.BPEL_DISABLED)
    {
      action = CompositeAction.SET_ONLY_BPMN_SENSORS_ENABLE;
    }
    else if(state == ProcessSensorsState.BPMN_DISABLED)
    {
      action = CompositeAction.SET_ONLY_BPEL_SENSORS_ENABLE;
    }
    else if(state == ProcessSensorsState.GLOBAL_ENABLED)
    {
      action = model.isBPMEnabled() ? CompositeAction.SET_ALL_SENSORS_ENABLE : CompositeAction.SET_BPEL_SENSORS_ENABLE;
    }
    List<CompositeDN> comps = new ArrayList<CompositeDN>();
    comps.add((CompositeDN)model.getDN());
    CompositeLifeCycleCommand command =
      new CompositeLifeCycleCommand(comps, action,
                                    "viewScope.emas_sca_view_composite_state");
    _getLifeCycleView().setProcessSensorAction(command);
  }

  /**
   * Disables all sensors when BPM is enabled, otherwise only BPEL sensors; the command follows the
   * same path as enableProcessSensors.
   */
  public void disableProcessSensors(ActionEvent event)
  {        
    CompositeCoreModel model = getModel();
    CompositeAction action = model.isBPMEnabled() ? CompositeAction.SET_ALL_SENSORS_DISABLE : CompositeAction.SET_BPEL_SENSORS_DISABLE;
    List<CompositeDN> comps = new ArrayList<CompositeDN>();
    comps.add((CompositeDN)model.getDN());
    CompositeLifeCycleCommand command =
      new CompositeLifeCycleCommand(comps, action,
                                    "viewScope.emas_sca_view_composite_state");
    _getLifeCycleView().setProcessSensorAction(command);
  }
  
  /**
   * Exposes the sensor state as its integer value from getStateValue.
   */
  public int getProcessSensorsState()
  {
    CompositeCoreModel model = getModel();
    return model.getProcessSensorsState().getStateValue();
  }

  public int getProcessSensorsStateInComposite() {
    CompositeCoreModel model = getModel();
    return model.getProcessSensorsStateInComposite().getStateValue();
  }

  /**
   * Returns true only when the members model exists and reports a non-null TRUE; a missing model
   * or a null answer both give false.
   */
  public boolean getHasProcessComponent() {
    boolean hasProcess = false;
    CompositeMembersModel intModel =
        (CompositeMembersModel)AppModelUtil.getModel(getMembersModelID(), true).getSharedModel();
    if (intModel != null && intModel.hasProcessComponent() != null) {
      hasProcess = intModel.hasProcessComponent().booleanValue();
    }
    return hasProcess;
  }
  
  /**
   * Hides the nearest popup enclosing the component that fired the event; if the source has no
   * popup ancestor, nothing happens.
   */
  public void closeDialog(ActionEvent event) {
    UIComponent source = (UIComponent)event.getSource();
    RichPopup popup = (RichPopup)_findPopup(source);
    if (popup != null) {
      popup.hide();
    }
  }
  
  /**
   * Walks up the parent chain and stops at the first RichPopup, or at null once the root's parent
   * is reached.
   */
  private UIComponent _findPopup(UIComponent component) {
    if (component == null) {
      return null;
    } else if (component instanceof RichPopup) {
      return component;
    } else {
      return _findPopup(component.getParent());
    }
  }  

}
