/*
 * Backing bean for a popup that shows one mediator group's details and offers one recovery action
 * for it. Selecting a fault or a component instance looks up its group in the shared mediator
 * component model and loads the message bundle. The page getters then derive the icon, labels,
 * texts and panel size from the group's state string, compared case-insensitively against
 * "faulted", "TimedOut" and "GroupError"; any other value counts as running. doAction hides the
 * popup by client script, then either opens the audit trail faults (faulted) or unlocks the group
 * and refreshes the table (the other two states).
 */
package oracle.sysman.emai.view.sca.share.mediator;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.sca.share.IAppModel;
import oracle.sysman.emai.model.sca.share.instance.component.IComponentInstance;
import oracle.sysman.emai.model.sca.share.mediator.MediatorComponentModel;
import oracle.sysman.emai.model.sca.share.mediator.MediatorGroup;
import oracle.sysman.emai.model.sca.share.util.AppModelUtil;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;
import oracle.sysman.emai.model.sca.util.DateUtil;
import oracle.sysman.emai.view.sca.fault.CompositeFaultVO;
import oracle.sysman.emai.view.sca.fault.FaultController;
import oracle.sysman.emai.view.sca.fault.FaultVO;
import oracle.sysman.emai.view.sca.share.NavigationHandler;

import org.apache.myfaces.trinidad.context.RequestContext;

/**
 *
 * The View Controller for the mediator Group Popup view
 *
 */
public class MediatorGroupDetailsView {
  public static final String BEAN_NAME = "viewScope.mediator_group_details_view";

  /**
   * The selected fault and the selected instance exclude each other: each setter clears the other
   * field before calling initGroupDetails.
   */
  private FaultVO _selectedFault;
  private IComponentInstance _selectedInstance;
  private MediatorComponentModel _componentModel;
  /**
   * Starts as an empty group so the state getters have an object before any selection;
   * initGroupDetails or setSelectedGroup replaces it.
   */
  private MediatorGroup _group = new MediatorGroup();
  private RichPopup _groupPopup;
  private RichTable _table;
  /**
   * Client-side row id passed to the showGroupDetailsPopup script so the popup can be placed for
   * that row.
   */
  private String _clientTableRowId;
  /**
   * Stays null until initGroupDetails runs; getRscString uses that null check to choose between
   * this bundle and the locale fallback.
   */
  private ResourceBundle _rb;
  /**
   * Read only by getRscString, and only when no bundle has been loaded yet.
   */
  private Locale _locale;
  private boolean _actionsVisible = true;


  // Constructor
  public MediatorGroupDetailsView() {
    super();
  }

  public void setGroupDetailsPopup(RichPopup groupPopup) {
    _groupPopup = groupPopup;
  }

  public RichPopup getGroupDetailsPopup() {
    return _groupPopup;
  }

  public void setTable(RichTable table) {
    _table = table;
  }

  public RichTable getTable() {
    return _table;
  }

  /**
   * Adds the popup binding as a partial target so it re-renders with the current group, then calls
   * the client function with the stored row id and the popup's client id. Exceptions are caught
   * and printed rather than propagated.
   */
  public void showGroupDetailsPopup(ActionEvent actionEvent) {
    try {
      if (_groupPopup != null) {
        RequestContext adfContext = RequestContext.getCurrentInstance();
        adfContext.addPartialTarget(_groupPopup);
      }
      FacesContext facesContext = FacesContext.getCurrentInstance();
      AdfUtil.addScript("showGroupDetailsPopup('" + _clientTableRowId + "','" +
                        _groupPopup.getClientId(facesContext) + "')");
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public void setSelectedTableRowId(String rowId) {
    _clientTableRowId = rowId;
  }

  public String getSelectedTableRowId() {
    return _clientTableRowId;
  }

  /**
   * Clearing the instance makes initGroupDetails resolve the group from this fault.
   */
  public void setSelectedFault(FaultVO faultVO) {
    _selectedFault = faultVO;
    _selectedInstance = null;
    initGroupDetails();
  }

  public FaultVO getSelectedFault() {
    return _selectedFault;
  }

  /**
   * Clearing the fault makes initGroupDetails resolve the group from this instance.
   */
  public void setSelectedInstance(IComponentInstance instance) {
    _selectedInstance = instance;
    _selectedFault = null;
    initGroupDetails();
  }

  public IComponentInstance getSelectedInstance() {
    return _selectedInstance;
  }

  /**
   * Replaces the group directly; unlike the fault and instance setters it does not reload the
   * bundle.
   */
  public void setSelectedGroup(MediatorGroup group) {
    _group = group;
  }

  public MediatorGroup getSelectedGroup() {
    return _group;
  }

  /*
    * Reset the group details
    */
  public void initGroupDetails() {
    // The instance is checked first. If neither an instance nor a fault is set, the previous group
    // is kept.
    if (_selectedInstance != null)
      _group = getComponentModel().getMediatorGroup(_selectedInstance);
    else if (_selectedFault != null)
      _group = getComponentModel().getMediatorGroup(_selectedFault.getFault());
    // Reloaded with the client locale on each call; once set, getRscString reads messages from
    // this bundle.
    _rb = ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME, NLSUtil.getClientLocale());
  }

  /*
    * Do the action based on the Group state
    */
  public String doAction() {
    // Compared case-insensitively, so "FAULTED" also takes this branch.
    if ("faulted".equalsIgnoreCase(getGroupState())) {
      CompositeFaultVO compositeFaultVO = (CompositeFaultVO) _selectedFault;
      // Navigation handler resolved by expression name from the ADF context.
      NavigationHandler navHandler =
          (NavigationHandler) AdfUtil.resolveVariable("emai_soa_composite_nav_handler");
      FacesContext facesContext = FacesContext.getCurrentInstance();
      // Hides the popup on the client before navigating; the handler's return value becomes the
      // JSF navigation outcome.
      AdfUtil.addScript("hideGroupDetailsPopup('" + _groupPopup.getClientId(facesContext) + "')");
      return navHandler.launchAuditTrailFaults(getAppModel(),
                                               _group.getFaultedComponentSource(),
                                               _group.getFaultedComponentInstanceDN());
    } else if ("TimedOut".equalsIgnoreCase(getGroupState())) {
      // Unlocks the group through the shared model, hides the popup, then re-renders the table so
      // its row shows the new state.
      MediatorComponentModel _model = getComponentModel();
      _model.unlockGroup(_group);
      FacesContext facesContext = FacesContext.getCurrentInstance();
      AdfUtil.addScript("hideGroupDetailsPopup('" + _groupPopup.getClientId(facesContext) + "')");
      if (_table != null) {
        RequestContext adfContext = RequestContext.getCurrentInstance();
        adfContext.addPartialTarget(_table);
      }
    } else if ("GroupError".equalsIgnoreCase(getGroupState())) {
      // Same handling as TimedOut: unlock, hide the popup, refresh the table.
      MediatorComponentModel _model = getComponentModel();
      _model.unlockGroup(_group);
      FacesContext facesContext = FacesContext.getCurrentInstance();
      AdfUtil.addScript("hideGroupDetailsPopup('" + _groupPopup.getClientId(facesContext) + "')");
      if (_table != null) {
        RequestContext adfContext = RequestContext.getCurrentInstance();
        adfContext.addPartialTarget(_table);
      }
    }
    // A null outcome keeps the current page, including when the group is running and nothing was
    // done.
    return null;
  }


  /*
    * Get the IAppModel of the fault controller's source
    */
  private IAppModel getAppModel() {
    // Takes the source id from the view-scoped fault controller and looks up the matching app
    // model, which the faulted branch of doAction passes to the audit trail navigation.
    FaultController faultController =
      (FaultController) AdfUtil.resolveVariable("viewScope.fault_controller");
    String modelId = faultController.getSourceID();
    IAppModel appModel = AppModelUtil.getModel(modelId);
    return appModel;
  }

  /*
    * Get the component model
    */
  public MediatorComponentModel getComponentModel() {
    // Cached after the first successful lookup.
    if (_componentModel != null)
      return _componentModel;
    // A failed lookup is swallowed and leaves the field null, so this call returns null and the
    // next call tries again.
    try {
      _componentModel =
          (MediatorComponentModel) AppModelUtil.getModel("viewScope.mediator_component_model_new").getSharedModel();
    } catch (Exception e) {
    }
    return _componentModel;
  }

  /*
    * Get the group name
    */
  public String getGroupName() {
    return _group.getGroupId();
  }

  /*
    * Get the last process time
    */
  public String getLastProcessTime() {
    // Formatting of the last processed time is left to DateUtil.
    return DateUtil.format(_group.getLastProcessedTime());
  }

  /*
    * Get the last sequence id
    */
  public String getLastSeqId() {
    return _group.getLastSeqId();
  }

  /*
    * Get the last instance id
    */
  public String getLastInstanceId() {
    return _group.getLastInstanceId();
  }

  /*
    * Get the next sequence id
    */
  public String getNextSeqId() {
    return _group.getNextSeqId();
  }

  /*
    * Get the next instance id
    */
  public String getNextInstanceId() {
    return _group.getNextInstanceId();
  }

  /*
    * Get the state icon
    */
  public String getStateIcon() {
    // Faulted and GroupError share the faulted icon, TimedOut uses the suspended icon, and any
    // other state gets an empty path.
    if ("faulted".equalsIgnoreCase(getGroupState()))
      return "/ai/sca/images/instance_faulted.png";
    else if ("TimedOut".equalsIgnoreCase(getGroupState()))
      return "/ai/sca/images/instance_suspended.png";
    else if ("GroupError".equalsIgnoreCase(getGroupState()))
      return "/ai/sca/images/instance_faulted.png";
    else
      return "";
  }

  /*
    * Get the Group State
    */
  public String getGroupState() {
    return _group.getState();
  }

  /*
    * Check if the Group is running
    */
  public boolean isGroupRunning() {
    // Running means none of the three known problem states; a null or unknown state therefore
    // counts as running.
    return (!"faulted".equalsIgnoreCase(getGroupState()) && !"TimedOut".equalsIgnoreCase(getGroupState()) && !"GroupError".equalsIgnoreCase(getGroupState()));
  }

  /*
  * Get the Group State String
  */
  public String getGroupStateStr() {
    // GroupError reuses the faulted state label rather than a label of its own.
    if ("faulted".equalsIgnoreCase(getGroupState()))
      return getRscString("MEDIATOR_GROUP_POPUP_FAULTED_STATE");
    else if ("TimedOut".equalsIgnoreCase(getGroupState()))
      return getRscString("MEDIATOR_GROUP_POPUP_TIMEOUT_STATE");
    else if ("GroupError".equalsIgnoreCase(getGroupState()))
        return getRscString("MEDIATOR_GROUP_POPUP_FAULTED_STATE");
    else
      return "";
  }

  /*
  * Get the Group State Description
  */
  public String getGroupStateDesc() {
    if ("faulted".equalsIgnoreCase(getGroupState()))
      return getRscString("MEDIATOR_GROUP_POPUP_FAULTED_STATE_DESC");
    else if ("TimedOut".equalsIgnoreCase(getGroupState()))
      return getRscString("MEDIATOR_GROUP_POPUP_TIMEOUT_STATE_DESC");
    else if ("GroupError".equalsIgnoreCase(getGroupState()))
        return getRscString("MEDIATOR_GROUP_POPUP_GROUPERROR_STATE_DESC");
    else
      return "";
  }

  /*
  * Get the Last Process Time Label
  */
  public String getLastProcessTimeLbl() {
    // A faulted group labels its time as the fault time; TimedOut and GroupError label it as the
    // last processing time.
    if ("faulted".equalsIgnoreCase(getGroupState()))
      return getRscString("MEDIATOR_GROUP_POPUP_FAULT_TIME");
    else if ("TimedOut".equalsIgnoreCase(getGroupState()))
      return getRscString("MEDIATOR_GROUP_POPUP_LAST_PROCESSING_TIME");
    else if ("GroupError".equalsIgnoreCase(getGroupState()))
      return getRscString("MEDIATOR_GROUP_POPUP_LAST_PROCESSING_TIME");
    else
      return "";
  }

  /*
  * Get the Last Process Sequence ID Label
  */
  public String getLastProcessSeqIdLbl() {
    // Faulted names the faulted sequence id; the other two states name the last sequence id.
    if ("faulted".equalsIgnoreCase(getGroupState()))
      return getRscString("MEDIATOR_GROUP_POPUP_FAULTED_SEQUENCE_ID");
    else if ("TimedOut".equalsIgnoreCase(getGroupState()))
      return getRscString("MEDIATOR_GROUP_POPUP_LAST_SEQUENCE_ID");
    else if ("GroupError".equalsIgnoreCase(getGroupState()))
      return getRscString("MEDIATOR_GROUP_POPUP_LAST_SEQUENCE_ID");
    else
      return "";
  }

  /*
  * Get the Next Sequence ID Label
  */
  public String getNextSeqIdLbl() {
    // Same label in every state, including a running group.
    return getRscString("MEDIATOR_GROUP_POPUP_NEXT_SEQUENCE_ID");
  }

  /*
  * Get the Action Description
  */
  public String getActionDesc() {
    if ("faulted".equalsIgnoreCase(getGroupState()))
      return getRscString("MEDIATOR_GROUP_POPUP_FAULT_ACTION_DESC");
    else if ("TimedOut".equalsIgnoreCase(getGroupState()))
      return getRscString("MEDIATOR_GROUP_POPUP_TIMEOUT_ACTION_DESC");
    else if ("GroupError".equalsIgnoreCase(getGroupState()))
      return getRscString("MEDIATOR_GROUP_POPUP_GROUPERROR_ACTION_DESC");
    else
      return "";
  }

  /*
  * Get the Action Button Description
  */
  public String getActionBtnDesc() {
    if ("faulted".equalsIgnoreCase(getGroupState()))
      return getRscString("MEDIATOR_GROUP_POPUP_FAULT_ACTION_INSTRUCTION");
    else if ("TimedOut".equalsIgnoreCase(getGroupState()))
      return getRscString("MEDIATOR_GROUP_POPUP_TIMEOUT_ACTION_INSTRUCTION");
    else if ("GroupError".equalsIgnoreCase(getGroupState()))
      return getRscString("MEDIATOR_GROUP_POPUP_GROUPERROR_ACTION_INSTRUCTION");
    else
      return "";
  }

  /*
  * Get the Action Button Text
  */
  public String getActionBtnTxt() {
    // The button reads as recover for faulted, skip for TimedOut and retry for GroupError,
    // matching the branches of doAction.
    if ("faulted".equalsIgnoreCase(getGroupState()))
      return getRscString("MEDIATOR_GROUP_POPUP_RECOVERNOW_BUTTON_TEXT");
    else if ("TimedOut".equalsIgnoreCase(getGroupState()))
      return getRscString("MEDIATOR_GROUP_POPUP_SKIP_BUTTON_TEXT");
    else if ("GroupError".equalsIgnoreCase(getGroupState()))
      return getRscString("MEDIATOR_GROUP_POPUP_RETRY_BUTTON_TEXT");
    else
      return "";
  }

  /*
  * Get the Resource String for the msgId
  * 
  * @param  msgId resource id for the message
  * @return       message corresponding to the msgId
  */
  public String getRscString(String msgId) {
    // Empty string is the default before either branch assigns a value.
    String resultRsc = "";
    if (_rb != null) {
      // When a bundle is already loaded, it is fetched again for the current client locale before
      // each lookup, so a changed locale takes effect. ResourceBundle.getString throws
      // MissingResourceException for an unknown key.
      _rb = ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME, NLSUtil.getClientLocale());
      resultRsc = _rb.getString(msgId);
    }
    // Before initGroupDetails has run, messages come from ResourceUtils using the locale set
    // through setClientLocale.
    if (_rb == null)
      resultRsc = ResourceUtils.getAppMessage(msgId, _locale);
    return resultRsc;
  }

  /*
  * Set the client locale
  */
  public void setClientLocale(Locale locale) {
    _locale = locale;
  }

  /*
  * Get the client locale
  */
  public Locale getClientLocale() {
    return _locale;
  }

  public boolean getActionsVisible() {
    // Defaults to true.
    return _actionsVisible;
  }

  public void setActionsVisible(boolean flag) {
    _actionsVisible = flag;
  }

  /*
  * Get the inline style for the panel
  */
  public String getInlineStyle() {
    // Width is always 450px. A running group gets 60px of height, faulted 225px, and TimedOut or
    // GroupError 245px.
    if (isGroupRunning())
      return "height:60px;width:450px";
    else if ("faulted".equalsIgnoreCase(getGroupState()))
      return "height:225px;width:450px";
    else
      return "height:245px;width:450px";
  }

}
