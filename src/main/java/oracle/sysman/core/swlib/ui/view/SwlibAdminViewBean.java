/*
 * Backs the software library administration page: each handler fetches the view-scoped page model
 * through getPageModel, lets the model do the work (saving, editing, activating or removing
 * storage locations, submitting jobs, credentials, tenant view), and then shows an inline message,
 * clears table selections and adds partial targets so the affected regions re-render. Actions that
 * need a confirmation take two steps. First a handler records the pending Action on the page model
 * and calls launchConfirmationDialog. Then handleConfirmation reads that Action back when the
 * dialog's yes button fires and dispatches to the matching model call. The bean holds no model
 * state itself, only component bindings.
 */
package oracle.sysman.core.swlib.ui.view;

import java.util.List;
import java.util.Locale;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.share.ADFContext;
import oracle.adf.view.rich.component.rich.RichDialog;
import oracle.adf.view.rich.component.rich.RichMenu;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.core.swlib.ui.pagemodel.SwlibAdminPageModel;
import oracle.sysman.core.swlib.ui.pagemodel.SwlibAdminPageModel.Action;
import oracle.sysman.core.swlib.ui.pagemodel.UIUtil;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.cnfdlg.ConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.AdfUtil.MESSAGE_TYPE;
import oracle.sysman.swlib.common.SwlibTenant;

import org.apache.myfaces.trinidad.event.DisclosureEvent;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.util.ComponentReference;

public class SwlibAdminViewBean implements ConfirmationDlgListener {
  /**
   * Menu whose text is set to "DefaultView", "TenantView" or "RootView" by cancel,
   * handleTenantSelection(ActionEvent) and handlShowRootView; those methods dereference its
   * getter, so the menu must be bound before they run.
   */
  private ComponentReference<RichMenu> switchToView;
  /**
   * OK button of the tenant selector; usage mode changes and opening the selector disable it, and
   * only selecting a tenant row enables it again.
   */
  private ComponentReference<RichCommandButton> okBtnUsageMode;
  private ComponentReference<RichSelectOneChoice> usageMode;
  private ComponentReference<RichPopup> m_quotaPopup;
  private ComponentReference<RichPopup> confirmationPopup;
  private ComponentReference<RichTable> locTable;
  /**
   * Held as a plain component rather than a ComponentReference; the getter returns null until the
   * page binds it, which handleNewLocCred checks.
   */
  private RichInputText m_credNameInputText;

  /**
   * Receives actions from the shared confirmation dialog. Any button other than the one with id
   * "sdk_cnf_yes_id" does nothing, so a declined dialog leaves the model and the recorded Action
   * unchanged.
   */
  public void handleConfirmation(ActionEvent event) {
    UIComponent comp = event.getComponent();
    if (event.getComponent().getId().equals("sdk_cnf_yes_id")) {
      SwlibAdminPageModel pm = getPageModel();
      SwlibAdminPageModel.Action action = pm.getCurrentAction();
      String inlineMsg = null;
      // Decides which table is refreshed afterwards: the three EXT_LOC actions refresh pc2/extlt,
      // every other action refreshes pc1/oslt.
      boolean isEXT = false;
      // Actions with no case here, such as MIGRATE_AND_REMOVE or PURGE, reach default and leave
      // inlineMsg null before it is passed to the message dialog.
      switch (action) {
        case OMS_LOC_REMOVE:
          inlineMsg = pm.removeOMSLocation();
          break;
        case OMS_LOC_ACTIVATE:
          inlineMsg = pm.activateSelectedOMSLocation();
          break;
        case OMS_LOC_DEACTIVATE:
          inlineMsg = pm.deActivateSelectedOMSLocation();
          break;
        case EXT_LOC_ACTIVATE:
          inlineMsg = pm.activateSelectedExternalLocation();
          isEXT = true;
          break;
        case EXT_LOC_DEACTIVATE:
          inlineMsg = pm.deActivateSelectedExternalLocation();
          isEXT = true;
          break;
        case EXT_LOC_REMOVE:
          inlineMsg = pm.removeExternalLocation();
          isEXT = true;
          break;
        case CLEAR_CRED:
          inlineMsg = pm.clearCred();
          break;
        default:
          break;
      }
      AdfUtil.showMessageDialog(null, MESSAGE_TYPE.CONFIRMATION, null, inlineMsg, true,
                                "emT:inlineMsgParentLayout");
      //refresh
      comp = comp.findComponent("emT");
      RichTable rTbl = null;
      if (!isEXT) {
        comp = comp.findComponent("pc1");
        rTbl = (RichTable)comp.findComponent("oslt");
      } else {
        comp = comp.findComponent("pc2");
        rTbl = (RichTable)comp.findComponent("extlt");
      }
      // Drops the selection because the selected row has just changed state or been removed.
      if (rTbl != null && null != rTbl.getSelectedRowKeys()) {
        rTbl.getSelectedRowKeys().clear();
      }
      // Targets the whole pc1 or pc2 container rather than only the table, so everything inside it
      // re-renders with the new location state.
      AdfUtil.addPartialTarget(comp);

    }


  }

  /**
   * Saves the edited NFS location and shows the model's message. The input "itnl1" is reset so its
   * leftover local value does not override the model value next time the dialog opens.
   */
  public void handleEditNFSLoc(DialogEvent event) {
    SwlibAdminPageModel pm = getPageModel();
    String detailMsg = pm.editNFSLoc();
    AdfUtil.showMessageDialog(null, MESSAGE_TYPE.CONFIRMATION, null, detailMsg, true,
                              "emT:inlineMsgParentLayout");
    UIComponent comp = event.getComponent();
    RichInputText rText = (RichInputText)comp.findComponent("itnl1");
    rText.resetValue();
    RichTable rTable = (RichTable)comp.findComponent("extlt");
    if (rTable != null) {
      rTable.getSelectedRowKeys().clear();
    }
    AdfUtil.addPartialTarget(comp);
  }

  /**
   * Same sequence as the NFS edit, for HTTP locations with input "ithl1"; the "extlt" table must
   * resolve from the dialog, since its selection is cleared without a null check.
   */
  public void handleEditHTTPLoc(DialogEvent event) {
    SwlibAdminPageModel pm = getPageModel();
    String detailMsg = pm.editHTTPLoc();
    AdfUtil.showMessageDialog(null, MESSAGE_TYPE.CONFIRMATION, null, detailMsg, true,
                              "emT:inlineMsgParentLayout");
    UIComponent comp = event.getComponent();
    RichInputText rText = (RichInputText)comp.findComponent("ithl1");
    rText.resetValue();
    RichTable rTable = (RichTable)comp.findComponent("extlt");
    rTable.getSelectedRowKeys().clear();
    AdfUtil.addPartialTarget(comp);
  }

  /**
   * Handler for the edit OMS location dialog 
   * @param event
   */
  public void handleEditOMSLoc(DialogEvent event) {
    SwlibAdminPageModel pm = getPageModel();
    String detailMsg = pm.editOMSLocation();
    AdfUtil.showMessageDialog(null, MESSAGE_TYPE.CONFIRMATION, null, detailMsg, true,
                              "emT:inlineMsgParentLayout");
    UIComponent comp = event.getComponent();
    // Resets "it1" so the edit field shows the model value when it reopens, then clears the oslt
    // selection.
    RichInputText rText = (RichInputText)comp.findComponent("it1");
    rText.resetValue();
    RichTable rTable = (RichTable)comp.findComponent("oslt");
    rTable.getSelectedRowKeys().clear();
    // Climbs three levels out of the dialog before searching for "psl1", so a larger region than
    // the dialog re-renders; changing the page nesting changes what this finds.
    comp = comp.getParent();
    comp = comp.getParent();
    comp = comp.getParent();
    comp = comp.findComponent("psl1");
    AdfUtil.addPartialTarget(comp);
  }

  /**
   * Listener for changes in the destination storage option radio button
   * @param event
   */
  public void handleWritableMechanismChange(ValueChangeEvent event) {
    // Stores the chosen storage mechanism on the model and re-renders "pgl2", found relative to
    // the radio component, so content tied to the current mechanism is redrawn.
    String newValue = (String)event.getNewValue();
    getPageModel().setCurrentWritableMechanism(newValue);
    UIComponent comp = event.getComponent();
    comp = comp.findComponent("pgl2");
    AdfUtil.addPartialTarget(comp);
  }

  
  public void handleExternalLocationChange(ValueChangeEvent event) {  
    String newValue = (String)event.getNewValue();
    // Reloads the external location list for the newly chosen value before "exsw" is re-rendered.
    getPageModel().loadExternalLocations(newValue);
    UIComponent comp = event.getComponent();
    comp = comp.findComponent("exsw");
    AdfUtil.addPartialTarget(comp);
    // The relative id "pc2:extlt" is resolved from "exsw", so the table must sit inside pc2 within
    // that scope; the selection is cleared because the rows were just reloaded.
    RichTable rTable = (RichTable)comp.findComponent("pc2:extlt");
    if (rTable != null) {
      rTable.getSelectedRowKeys().clear();
    }
  }

  /**
   * Listener for clicking on the external locations tab
   * @param event
   */
  public void handleExternalLocTabDisclosureEvent(DisclosureEvent event) {
    SwlibAdminPageModel pm = getPageModel();
    // Expanding the external locations tab loads its data on demand and records REFERE_LOC;
    // collapsing falls back to UPLOAD_LOC as the current tab.
    if (event.isExpanded()) {
      UIComponent comp = event.getComponent();
      comp.getId();
      pm.loadExternalLocations();
      pm.setCurrentTab(SwlibAdminPageModel.ADMIN_TAB.REFERE_LOC);
    } else {
      pm.setCurrentTab(SwlibAdminPageModel.ADMIN_TAB.UPLOAD_LOC);
    }
  }

  /**
   * Listener for clicking on the cache location tab
   * @param event
   */
  public void handleCacheLocTabDisclosureEvent(DisclosureEvent event) {
    SwlibAdminPageModel pm = getPageModel();
    // Only records CACHE_LOC on expand; unlike the external tab, nothing is loaded here.
    if (event.isExpanded()) {
      UIComponent comp = event.getComponent();
      comp.getId();
      pm.setCurrentTab(SwlibAdminPageModel.ADMIN_TAB.CACHE_LOC);
    } else {
      pm.setCurrentTab(SwlibAdminPageModel.ADMIN_TAB.UPLOAD_LOC);
    }
  }





  public void handlePurgeFilesFromOMSLocs(DialogEvent event) {
    SwlibAdminPageModel pm = getPageModel();
    // The submitted job is stored on the model before the client script showpopup_p1() runs; every
    // job-submitting handler here follows this order.
    Job job = pm.submitPurgeFromOMSLocationsJob();
    pm.setLastSubmittedJob(job);
    AdfUtil.addScript("showpopup_p1();");

  }

  public void handleMoveEntityFromOMSLocation(ActionEvent event) {
    SwlibAdminPageModel pm = getPageModel();
    // Same job-then-script sequence as the purge, for moving entity files out of OMS locations.
    Job job = pm.moveEntityFilesFromOMSLocation();
    pm.setLastSubmittedJob(job);
    AdfUtil.addScript("showpopup_p1();");
  }


  public void handleMoveEntityFromExtLocation(DialogEvent event) {
    SwlibAdminPageModel pm = getPageModel();
    // Runs the move from the selected external location and shows the model's message; the extlt
    // table must resolve from the dialog, since its selection is cleared unchecked.
    String msg = pm.moveEntityFromExtLocation();
    AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.CONFIRMATION, null, msg, false,
                              "emT:inlineMsgParentLayout");
    UIComponent comp = event.getComponent();
    RichTable rTbl = (RichTable)comp.findComponent("extlt");
    rTbl.getSelectedRowKeys().clear();
    AdfUtil.addPartialTarget(comp);
  }

  public void handleMigratePrepare(PopupFetchEvent event) {
    SwlibAdminPageModel pm = getPageModel();
    // Passing null prepares migration with no destination plug-in type;
    // handleMigDestPluginTypeChange later calls the same method with the chosen type.
    pm.prepareForMigration(null);
  }

  public void prepareForExtLocMigrate(PopupFetchEvent event) {
    SwlibAdminPageModel pm = getPageModel();
    pm.setMovingToExtLocations();
  }

  public void reimportMetadata(ActionEvent event) {
    SwlibAdminPageModel pm = getPageModel();
    // Submits the metadata registration job with "reconfigure" and a location stats refresh job;
    // only the registration job is recorded as the last submitted job.
    Job job = pm.submitRegisterMetadataJob("reconfigure");
    pm.submitRefreshLocationStatsJob();
    pm.setLastSubmittedJob(job);

    AdfUtil.addScript("showpopup_p1();");
  }

  public void handleReturnAddStorageEvent(DialogEvent event) {
    SwlibAdminPageModel pm = getPageModel();
    // The location table selection is cleared before saving, so no stale row stays selected after
    // the list changes.
    clearTableSelection(getLocTable());
    boolean firstLocConfigured = pm.saveOMSStorage();
    String detailMsg = null;
    Job job = null;
    // When saveOMSStorage reports true, the registration and stats jobs are submitted and no
    // message is built. Otherwise a success message with the location name and path is formatted
    // and stored on the model as its confirmation message.
    if (firstLocConfigured) {
      job = pm.submitRegisterMetadataJob();
      pm.setLastSubmittedJob(job);
      pm.submitRefreshLocationStatsJob();
    } else {
      String locName = pm.getOMSStorageLoc();
      String locPath = pm.getOMSLocPath();
      Object[] args = { locName, locPath };
      detailMsg =
          UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "SAVE_OMS_LOC_SUCC_MSG", args,
                                    NLSUtil.getClientLocale());
      pm.setConfMsg(detailMsg);
    }
    
    
    // Climbs three levels from the dialog to reach "psl1" for the re-render, as handleEditOMSLoc
    // does.
    UIComponent comp = event.getComponent();
    comp = comp.getParent();
    comp = comp.getParent();
    comp = comp.getParent();
    comp = comp.findComponent("psl1");
    AdfUtil.addPartialTarget(comp);
    RichPopup.PopupHints hints = new RichPopup.PopupHints();
    // The confirmation popup is shown on both branches and must already be bound, because its
    // getter returns null otherwise.
    getConfirmationPopup().show(hints); 
  }

  public void handleCheckOMSLocAccessibility(ActionEvent event) {
    SwlibAdminPageModel pm = getPageModel();
    String detailMsg = pm.checkOMSLocAccessibility();
    // A null result from the accessibility check counts as success and is replaced by
    // LOC_ACCESSIBLE_DONE_MSG, formatted with the selected location's name and path.
    if (detailMsg == null) {
      String locName = pm.getSelectedOMSLocName();
      String locPath = pm.getSelectedOMSLocPath();
      Object[] args = { locName, locPath };
      detailMsg =
          UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "LOC_ACCESSIBLE_DONE_MSG", args,
                                    NLSUtil.getClientLocale());

    }
    AdfUtil.showMessageDialog(null, MESSAGE_TYPE.CONFIRMATION, null, detailMsg, true,
                              "emT:inlineMsgParentLayout");
  }

  public void handleReturnAddExternalStorageEvent(DialogEvent event) {
    SwlibAdminPageModel pm = getPageModel();
    // Saves the new HTTP location and re-renders just the extlt table after clearing its
    // selection; "extlt" must resolve from the dialog, since the cast result is used unchecked.
    String detailMsg = pm.saveHTTPStorage();
    AdfUtil.showMessageDialog(null, MESSAGE_TYPE.CONFIRMATION, null, detailMsg, true,
                              "emT:inlineMsgParentLayout");
    UIComponent comp = event.getComponent();
    comp = comp.findComponent("extlt");
    ((RichTable)comp).getSelectedRowKeys().clear();
    AdfUtil.addPartialTarget(comp);
  }

  public void handleReturnAddNFSLocation(DialogEvent event) {
    SwlibAdminPageModel pm = getPageModel();
    // Saves the new NFS location and re-renders extlt; unlike the HTTP path, the table selection
    // is left as is.
    String detailMsg = pm.saveNFSStorage();
    AdfUtil.showMessageDialog(null, MESSAGE_TYPE.CONFIRMATION, null, detailMsg, true,
                              "emT:inlineMsgParentLayout");
    UIComponent comp = event.getComponent();
    comp = comp.findComponent("extlt");
    AdfUtil.addPartialTarget(comp);

  }

  public void handleExternalLocSelection(SelectionEvent event) {
    // Records the selected external location, then searches from the table's parent into pc2 for
    // "m22". "extb" is looked up inside m22, so both re-render and reflect the new selection.
    getPageModel().setSelectedExternalLocation(TableUtilBean.getSelectedRowData(event));
    UIComponent comp = event.getComponent();
    comp = comp.getParent();
    comp = comp.findComponent("pc2");
    comp = comp.findComponent("m22");
    AdfUtil.addPartialTarget(comp);
    comp = comp.findComponent("extb");
    AdfUtil.addPartialTarget(comp);
  }

  public void handleOMSLocSelection(SelectionEvent event) {
    SwlibAdminPageModel pm = getPageModel();
    // OMS counterpart of the external selection handler: stores the selected row, then re-renders
    // "m2" and "t1", where t1 is resolved within m2.
    pm.setSelectedOMSLoc(TableUtilBean.getSelectedRowData(event));
    UIComponent comp = event.getComponent();
    comp = comp.getParent();
    comp = comp.findComponent("pc1");
    comp = comp.findComponent("m2");
    AdfUtil.addPartialTarget(comp);
    comp = comp.findComponent("t1");
    AdfUtil.addPartialTarget(comp);
  }

  public void handleOMSLocRefresh(ActionEvent event) {

    String inlineMsg = getPageModel().refreshLocationStats();

    // A null result runs showpopup_p1(), as after a job submission; any returned text is shown as
    // an inline message instead. pc1 is re-rendered in both cases.
    if (null == inlineMsg) {
      AdfUtil.addScript("showpopup_p1();");
    } else {
      AdfUtil.showMessageDialog(null, MESSAGE_TYPE.CONFIRMATION, null, inlineMsg, false,
                                "emT:inlineMsgParentLayout");

    }
    UIComponent comp = event.getComponent();
    comp = comp.findComponent("pc1");
    AdfUtil.addPartialTarget(comp);
  }

  /**
   * Builds the confirmation from the CoreSwlibUiMsg bundle with the client locale. The text must
   * already be formatted, and yesButtonLabelId is a key in that bundle. Callers must set the
   * pending Action on the model first, because handleConfirmation reads it when the yes button
   * fires.
   */
  public void launchConfirmationDialog(String text, String yesButtonLabelId) {
    final String rb = "oracle.sysman.core.swlib.ui.CoreSwlibUiMsg";
    Locale locale = NLSUtil.getClientLocale();
    ConfirmationData data = new ConfirmationData(MESSAGE_TYPE.CONFIRMATION, rb, null, null, locale);
    data.setQuestionText(text);
    data.setYesButtonLabelKey(yesButtonLabelId);
    data.setCompleteId("confirmPopup");
    ConfirmationDlgUtil.showConfirmationDlg(data, "core_swlib_admin_view");
  }


  public void handleOMSLocRemove(ActionEvent event) {
    SwlibAdminPageModel pm = getPageModel();
    // Name and path pass through UIUtil.sanitize before being formatted into the message text.
    String locName = UIUtil.sanitize(pm.getSelectedOMSLocName());
    String locPath = UIUtil.sanitize(pm.getSelectedOMSLocPath());
    boolean used = pm.isSelectedOMSLocUsed();
    // checkRelatedMigJob runs before the branch, so it applies both to a plain remove and to a
    // migrate-and-remove.
    pm.checkRelatedMigJob();
    // An unused location only needs a remove confirmation. A used one is marked MIGRATE_AND_REMOVE
    // and opens the "mvpu" popup directly, bypassing the confirmation dialog.
    if (!used) {
      pm.setCurrentAction(Action.OMS_LOC_REMOVE);
      // launch confirmation dialog
      Object[] args = { locName, locPath };
      String cm =
          UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "LOC_REMOVE_CONFIRMATION_MSG",
                                    args, NLSUtil.getClientLocale());
      this.launchConfirmationDialog(cm, "REMOVE_LBL");
    } else {
      //migration dialog
      pm.setCurrentAction(Action.MIGRATE_AND_REMOVE);
      UIComponent comp = event.getComponent();
      RichPopup popup = (RichPopup)comp.findComponent("mvpu");
      RichPopup.PopupHints hints = new RichPopup.PopupHints();
      popup.show(hints);


    }


  }

  public void handleActivateEvent(ActionEvent event) {
    SwlibAdminPageModel pm = getPageModel();
    // Records OMS_LOC_ACTIVATE, then asks for confirmation; the actual activation happens in
    // handleConfirmation.
    pm.setCurrentAction(Action.OMS_LOC_ACTIVATE);
    String locName = UIUtil.sanitize(pm.getSelectedOMSLocName());
    String locPath = UIUtil.sanitize(pm.getSelectedOMSLocPath());
    Object[] args = { locName, locPath };
    String cm =
        UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "LOC_ACTIVATE_CONFIRMATION_MSG",
                                  args, NLSUtil.getClientLocale());
    this.launchConfirmationDialog(cm, "ACTIVATE_LBL");

  }

  /**
   * Clears the oslt selection and re-renders pc1; handleRemoveOMSLocation uses it after an
   * immediate removal.
   */
  private void refreshOMSConfigTabPanelCollection(UIComponent comp) {
    comp = comp.findComponent("pc1");
    AdfUtil.addPartialTarget(comp);
    RichTable rTbl = (RichTable)comp.findComponent("oslt");
    if (rTbl != null)
      rTbl.getSelectedRowKeys().clear();
    AdfUtil.addPartialTarget(comp);
  }

  /**
   * External-tab counterpart: clears the extlt selection inside pc2 and re-renders pc2.
   */
  private void refreshExternalConfigTabPanelCollection(UIComponent comp) {
    comp = comp.findComponent("pc2");
    RichTable rTbl = (RichTable)comp.findComponent("extlt");
    if (rTbl != null)
      rTbl.getSelectedRowKeys().clear();
    AdfUtil.addPartialTarget(comp);
  }


  public void handleDeactivateEvent(ActionEvent event) {
    SwlibAdminPageModel pm = getPageModel();
    // Same confirm-first pattern as activation, with the deactivate message key and button label.
    pm.setCurrentAction(Action.OMS_LOC_DEACTIVATE);
    String locName = UIUtil.sanitize(pm.getSelectedOMSLocName());
    String locPath = UIUtil.sanitize(pm.getSelectedOMSLocPath());
    Object[] args = { locName, locPath };
    String cm =
        UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "LOC_DEACTIVATE_CONFIRMATION_MSG",
                                  args, NLSUtil.getClientLocale());
    this.launchConfirmationDialog(cm, "DEACTIVATE_LBL");
  }

  public void handleDeactivateExternalEvent(ActionEvent event) {
    SwlibAdminPageModel pm = getPageModel();
    // Reads the selected external location instead of the OMS one; the message key and button
    // label are shared with the OMS deactivate.
    pm.setCurrentAction(Action.EXT_LOC_DEACTIVATE);
    String locName = UIUtil.sanitize(pm.getSelectedEXTLocName());
    String locPath = UIUtil.sanitize(pm.getSelectedEXTLocPath());
    Object[] args = { locName, locPath };
    String cm =
        UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "LOC_DEACTIVATE_CONFIRMATION_MSG",
                                  args, NLSUtil.getClientLocale());
    this.launchConfirmationDialog(cm, "DEACTIVATE_LBL");
  }


  public void handleActivateExternalEvent(ActionEvent event) {
    SwlibAdminPageModel pm = getPageModel();
    // External activation: the EXT_LOC_ACTIVATE action makes handleConfirmation refresh the
    // external table.
    pm.setCurrentAction(Action.EXT_LOC_ACTIVATE);
    String locName = UIUtil.sanitize(pm.getSelectedEXTLocName());
    String locPath = UIUtil.sanitize(pm.getSelectedEXTLocPath());
    Object[] args = { locName, locPath };
    String cm =
        UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "LOC_ACTIVATE_CONFIRMATION_MSG",
                                  args, NLSUtil.getClientLocale());
    this.launchConfirmationDialog(cm, "ACTIVATE_LBL");
  }


  public void handleRemoveOMSLocation(ActionEvent event) {
    // Removes at once, with no confirmation step, and the model's returned message is not shown;
    // only the OMS panel is refreshed.
    getPageModel().removeOMSLocation();
    refreshOMSConfigTabPanelCollection(event.getComponent());
  }


  public void handleRemoveExternalLocation(ActionEvent event) {
    SwlibAdminPageModel pm = getPageModel();
    String locName = UIUtil.sanitize(pm.getSelectedEXTLocName());
    String locPath = UIUtil.sanitize(pm.getSelectedEXTLocPath());
    // An unused external location goes through the confirmation dialog. A used one opens the
    // "mvpu1" popup, and no Action is recorded on that branch.
    boolean used = pm.isSelectedExtLocUsed();
    if (!used) {
      pm.setCurrentAction(Action.EXT_LOC_REMOVE);
      // launch confirmation dialog
      Object[] args = { locName, locPath };
      String cm =
          UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "LOC_REMOVE_CONFIRMATION_MSG",
                                    args, NLSUtil.getClientLocale());
      this.launchConfirmationDialog(cm, "REMOVE_LBL");
    } else {
    
      UIComponent comp = event.getComponent();
      RichPopup popup = (RichPopup)comp.findComponent("mvpu1");
      FacesContext context = FacesContext.getCurrentInstance();
      UIComponent source = (UIComponent)event.getSource();
      source.getClientId(context);
      RichPopup.PopupHints hints = new RichPopup.PopupHints();
      popup.show(hints);

    }
  }

  private SwlibAdminPageModel getPageModel() {
    // Resolves the model afresh on each call from view scope, so all state lives on the model for
    // the life of the view; a different bound type fails the cast.
    String pageModelName = "viewScope.core_swlib_admin_pageModel";
    return (SwlibAdminPageModel)AdfUtil.resolveVariable(pageModelName);
  }


  public void handleMigDestPluginTypeChange(ValueChangeEvent event) {
    String newValue = (String)event.getNewValue();
    // Re-prepares migration for the chosen destination plug-in type and re-renders "m" so the
    // dependent fields refresh.
    getPageModel().prepareForMigration(newValue);

    UIComponent comp = event.getComponent();
    comp = comp.findComponent("m");
    AdfUtil.addPartialTarget(comp);
  }

  public void handleMovingToLocChange(ValueChangeEvent valueChangeEvent) {
    UIComponent comp = valueChangeEvent.getComponent();
    // Ignores the new value and only re-renders "ph12", found from the component's parent.
    comp = comp.getParent().findComponent("ph12");
    AdfUtil.addPartialTarget(comp);
  }


  public void handleMigRemCancel(ActionEvent event) {
    UIComponent comp = event.getComponent();
    // panel group layout
    comp = (RichPanelGroupLayout)comp.getParent();
    // dialog
    comp = (RichDialog)comp.getParent();
    // popup
    comp = (RichPopup)comp.getParent();
    comp = comp.findComponent("mvpu");
    // cancel
    ((RichPopup)comp).cancel();
  }

  public void prepareHTTPEditLoc(PopupFetchEvent event) {
    SwlibAdminPageModel pm = getPageModel();
    pm.prepareHTTPEditLoc();
  }


  public void prepareNFSEditLoc(PopupFetchEvent popupFetchEvent) {
    SwlibAdminPageModel pm = getPageModel();
    pm.prepareNFSEditLoc();
  }

  public void setSwitchToView(RichMenu switchToView) {
    // ComponentReference keeps a way to find the component again later rather than holding the
    // instance itself; every getter below returns null until its setter has run.
    this.switchToView = ComponentReference.newUIComponentReference(switchToView);
  }

  public RichMenu getSwitchToView() {
    return switchToView == null ? null : switchToView.getComponent();
  }

  public void handleUsageModeChange(ValueChangeEvent valueChangeEvent) {
    String newValue = (String)valueChangeEvent.getNewValue();
    SwlibAdminPageModel pm = getPageModel();
    // A new usage mode invalidates the tenant choice: the t2 selection is cleared and OK is
    // disabled until handleTenantSelection(SelectionEvent) enables it.
    pm.setSelectedUsageMode(newValue);
    UIComponent comp = valueChangeEvent.getComponent();
    comp = comp.getParent();
    comp = comp.findComponent("t2");
    RichTable rt = (RichTable)comp;
    if (null != rt)
      rt.getSelectedRowKeys().clear();
    if (null != getOkBtnUsageMode()) {
      getOkBtnUsageMode().setDisabled(true);
      AdfUtil.addPartialTarget(getOkBtnUsageMode());
    }
    AdfUtil.addPartialTarget(comp);

  }

  public void handleTenantSelection(SelectionEvent selectionEvent) {

    // Only the first selected row is used and cast to SwlibTenant; a null or empty selection
    // changes nothing and leaves OK disabled.
    List rowData = TableUtilBean.getSelectedRowData(selectionEvent);
    if (null != rowData && rowData.size() > 0) {

      SwlibTenant st = (SwlibTenant)rowData.get(0);
      String tenantId = st.getTenantID();
      SwlibAdminPageModel pm = getPageModel();
      pm.setSelectedTenantId(tenantId);
      if (null != okBtnUsageMode) {
        okBtnUsageMode.getComponent().setDisabled(false);
        AdfUtil.addPartialTarget(okBtnUsageMode.getComponent());
      }
    }

  }

  public void cancel(ActionEvent actionEvent) {
    // Resets the view menu to "DefaultView" and the "forceActivate" view-scope flag to "false",
    // then cancels "p2" if it is found next to the button.
    this.getSwitchToView().setText("DefaultView");
    ADFContext.getCurrent().getViewScope().put("forceActivate", "false");

    UIComponent comp = actionEvent.getComponent();
    comp = comp.getParent();
    UIComponent popup = comp.findComponent("p2");
    if (popup != null)
      ((RichPopup)popup).cancel();
  }

  /**
   * Overload of the selection handler for the OK action: switches to the tenant view and prepares
   * the model for it.
   */
  public void handleTenantSelection(ActionEvent actionEvent) {
    this.getSwitchToView().setText("TenantView");

    UIComponent comp = actionEvent.getComponent();
    comp = comp.getParent();

    SwlibAdminPageModel pm = getPageModel();
    pm.prepareTenantView();
    // "p2" is found from the button's parent before comp is reassigned four levels higher to
    // locate "psl1"; reversing the order would search from the wrong scope.
    UIComponent popup = comp.findComponent("p2");
    comp = comp.getParent().getParent().getParent().getParent();
    comp = comp.findComponent("psl1");
    if (null != comp)
      AdfUtil.addPartialTarget(comp);

    ((RichPopup)popup).cancel();
    // The flag is set to "true" only after the popup is cancelled; cancel sets it back to "false".
    ADFContext.getCurrent().getViewScope().put("forceActivate", "true");
  }

  public void setOkBtnUsageMode(RichCommandButton okBtnUsageMode) {
    this.okBtnUsageMode = ComponentReference.newUIComponentReference(okBtnUsageMode);
  }

  public RichCommandButton getOkBtnUsageMode() {
    return okBtnUsageMode == null ? null : okBtnUsageMode.getComponent();
  }

  public void setUsageMode(RichSelectOneChoice usageMode) {
    this.usageMode = ComponentReference.newUIComponentReference(usageMode);
  }

  public RichSelectOneChoice getUsageMode() {
    return usageMode == null ? null : usageMode.getComponent();
  }

  public void handleChangeCred(ActionEvent event) {
    SwlibAdminPageModel pm = getPageModel();
    pm.setNewCredBean();
    UIComponent comp = event.getComponent();
    // Walks up until an ancestor with id "psl1" is found; if none exists, getParent eventually
    // yields null and getId then throws.
    while (!comp.getId().equals("psl1")) {
      comp = comp.getParent();
    }
    comp = comp.findComponent("crdP");
    RichPopup.PopupHints hints = new RichPopup.PopupHints();
    ((RichPopup)comp).show(hints);
  }

  public void handleEditLocCred(DialogEvent event) {
    SwlibAdminPageModel pm = getPageModel();
    // Saves the credential edit and re-renders the bound location table; the dialog shows only
    // when the model returns a message.
    String detailMsg = pm.editLocCred();
    AdfUtil.addPartialTarget(getLocTable());
    if (detailMsg != null)
      AdfUtil.showMessageDialog(null, MESSAGE_TYPE.CONFIRMATION, null, detailMsg, true,
                                "emT:inlineMsgParentLayout");

  }


  public void handleNewLocCred(DialogEvent event) {
    SwlibAdminPageModel pm = getPageModel();
    // Re-renders the credential name field only when it is bound; as in the edit handler, a null
    // message means no dialog.
    String detailMsg = pm.newLocCred();
    if (null != this.getCredNameInputText()) {
      AdfUtil.addPartialTarget(this.getCredNameInputText());
    }
    if (detailMsg != null)
      AdfUtil.showMessageDialog(null, MESSAGE_TYPE.CONFIRMATION, null, detailMsg, true,
                                "emT:inlineMsgParentLayout");

  }


  public void handleShowPopupForTenantSelector(ActionEvent actionEvent) {
    UIComponent comp = actionEvent.getComponent();
    // Opening the selector always starts with OK disabled and the t2 selection cleared, so a
    // tenant must be picked again.
    if (null != getOkBtnUsageMode())
      getOkBtnUsageMode().setDisabled(true);
    comp = comp.getParent();
    RichPopup rp = (RichPopup)comp.findComponent("p2");
    comp = comp.findComponent("t2");
    RichTable rt = (RichTable)comp;
    if (null != rt && null != rt.getSelectedRowKeys())
      rt.getSelectedRowKeys().clear();
    RichPopup.PopupHints hints = new RichPopup.PopupHints();
    // "mb1s" is found from the clicked component and used as both align and launch target, with
    // the popup placed at ALIGN_END_BEFORE relative to it.
    UIComponent rctbBtn = actionEvent.getComponent().findComponent("mb1s");
    hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN_ID, rctbBtn).add(RichPopup.PopupHints.HintTypes.HINT_LAUNCH_ID,
                                                                         rctbBtn).add(RichPopup.PopupHints.HintTypes.HINT_ALIGN,
                                                                                      RichPopup.PopupHints.AlignTypes.ALIGN_END_BEFORE);
    rp.show(hints);
  }


  public void handlShowRootView(ActionEvent actionEvent) {
    // Switches the menu to "RootView", clears the location table selection, and re-renders "psl1"
    // four levels up when found.
    this.getSwitchToView().setText("RootView");
    clearTableSelection(getLocTable());
    UIComponent comp = actionEvent.getComponent();
    comp = comp.getParent().getParent().getParent().getParent();
    comp = comp.findComponent("psl1");
    if (null != comp)
      AdfUtil.addPartialTarget(comp);
  }


  public void handleAllocateQuota(DialogEvent dialogEvent) {
    SwlibAdminPageModel pm = this.getPageModel();
    pm.allocateQuota();
    // allocateQuota reports through the model's confirmation message, which is shown only when it
    // is non-null and non-empty.
    if (null != pm.getConfMsg() && !(pm.getConfMsg().isEmpty())) {
      AdfUtil.showMessageDialog(null, MESSAGE_TYPE.CONFIRMATION, null, pm.getConfMsg(), false,
                                                      "emT:inlineMsgParentLayout");
    }
    }

  public void setQuotaPopup(RichPopup quotaPopup) {
    this.m_quotaPopup = ComponentReference.newUIComponentReference(quotaPopup);
  }

  public RichPopup getQuotaPopup() {
    return m_quotaPopup == null ? null : m_quotaPopup.getComponent();
  }

  public void handleQuotaPopup(ActionEvent actionEvent) {
    // The quota popup must be bound before this runs; its getter returns null otherwise.
    RichPopup popup = getQuotaPopup();
    RichPopup.PopupHints hints = new RichPopup.PopupHints();
    popup.show(hints);
  }

  public void setConfirmationPopup(RichPopup confirmationPopup) {
    this.confirmationPopup = ComponentReference.newUIComponentReference(confirmationPopup);
  }

  public RichPopup getConfirmationPopup() {
    return confirmationPopup == null ? null : confirmationPopup.getComponent();
  }

  public void setLocTable(RichTable locTable) {
    this.locTable = ComponentReference.newUIComponentReference(locTable);
  }

  public RichTable getLocTable() {
    return locTable == null ? null : locTable.getComponent();
  }
  
  
  /**
   * Null-safe helper: it skips a table that is unbound or has no selection set.
   */
  private void clearTableSelection(RichTable rt) {
    if (null != rt && null != rt.getSelectedRowKeys())
       rt.getSelectedRowKeys().clear();
  }

  public void handlePurge(ActionEvent actionEvent) {
    SwlibAdminPageModel pm = this.getPageModel();
    // When a purge is needed, PURGE is recorded and the "shrpu" popup opens. Otherwise
    // UIUtil.throwNoDeletedEntitiesException is called and no popup is shown.
    boolean reqd = pm.isPurgeReqd();
    if (reqd) {
      pm.setCurrentAction(Action.PURGE);
      UIComponent comp = actionEvent.getComponent();
      RichPopup popup = (RichPopup)comp.findComponent("shrpu");
      RichPopup.PopupHints hints = new RichPopup.PopupHints();
      popup.show(hints);  
    }
    else {
      UIUtil.throwNoDeletedEntitiesException();      
    }
    
  }

    public void handleCurrentOMSLoc(ActionEvent event) {
    SwlibAdminPageModel pm = getPageModel();
    pm.setNewCredBean();

    UIComponent comp = event.getComponent();
    // Like handleChangeCred, but climbs to the ancestor "f1" before opening "crdP"; an ancestor
    // with that id must exist.
    while (!comp.getId().equals("f1")) {
      comp = comp.getParent();
    }
    comp = comp.findComponent("crdP");
    RichPopup.PopupHints hints = new RichPopup.PopupHints();
    ((RichPopup)comp).show(hints);

  }

  public void returnFromCredSelect(ReturnEvent re) {
   UIComponent comp = re.getComponent();
    // After the credential selector returns, re-renders "plm", found from the returning component.
    comp = comp.findComponent("plm");
    AdfUtil.addPartialTarget(comp);
  }

  public void handleNewOMSLocCred(ActionEvent event) {
  SwlibAdminPageModel pm = getPageModel();
  pm.setNewCredBean();
    UIComponent comp = event.getComponent();
  // Climbs to "f1" as handleCurrentOMSLoc does, but opens "crdQ" after creating a fresh credential
  // bean.
  while (!comp.getId().equals("f1")) {
      comp = comp.getParent();
    }
    comp = comp.findComponent("crdQ");
    RichPopup.PopupHints hints = new RichPopup.PopupHints();
    ((RichPopup)comp).show(hints);
}

  public void setCredNameInputText(RichInputText credNameInputText) {
    m_credNameInputText = credNameInputText;
  }

  public RichInputText getCredNameInputText() {
    return m_credNameInputText;
  }
  
  
  public void handleClearCredConfirm(ActionEvent event) {
    SwlibAdminPageModel pm = getPageModel();
    // Records CLEAR_CRED; on yes, handleConfirmation calls clearCred and refreshes the OMS table,
    // because this action is not an external one.
    pm.setCurrentAction(Action.CLEAR_CRED);
    String locName = UIUtil.sanitize(pm.getSelectedOMSLocName());
    String locPath = UIUtil.sanitize(pm.getSelectedOMSLocPath());
    Object[] args = { locName, locPath };
    String cm =
        UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "CLEAR_CRED_CONFIRMATION_MSG", args,
                                  NLSUtil.getClientLocale());
    this.launchConfirmationDialog(cm, "CLEAR_CRED_BTN_LBL");
    
  }
}
