/*
 * Backs the partition details page, reading and writing partition settings through the view's
 * PartitionDetailsModel. It builds and caches select-item lists for realms, work managers,
 * resource consumption managers and OTD runtimes. It handles the dialogs that create, edit and
 * delete resource consumption policies and their notify triggers. It maps tab keys to help topics
 * and checks the current tab before handing a save to the base class. Cached lists start null and
 * are rebuilt on the next read once reset. Delete actions need setDeletedNotify to run first, and
 * policy actions read the selection from the table found by POL_TABLE_ID.
 */
package oracle.sysman.as.wlsc.ui.view.partition;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;
import javax.management.ObjectName;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.env.cm.Policy;
import oracle.sysman.as.wlsc.model.env.cm.Trigger;
import oracle.sysman.as.wlsc.model.partition.PartitionDetailsModel;
import oracle.sysman.as.wlsc.model.utils.ConsoleUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.ui.view.env.cm.ResConsumptionManagerView;
import oracle.sysman.as.wlsc.ui.view.env.partition.PartitionTgtsRegionView;
import oracle.sysman.as.wlsc.ui.view.env.rt.ResGroupTemplateDetailsViewBeanBase;
import oracle.sysman.as.wlsc.ui.view.utils.GeneralViewUtils;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.SDKUtil;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.model.RefreshListener;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;
import oracle.sysman.emas.view.browser.PageUtil;

import org.apache.myfaces.trinidad.event.DisclosureEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class PartitionDetailsView extends ResGroupTemplateDetailsViewBeanBase implements RefreshListener {

  private static final Logger         LOG                 = Logger.getLogger(PartitionDetailsView.class,
                                                              "oracle.sysman.as.wlsc.model.rsc.partition.partitionMsg");
  public static final String          BEAN_NAME           = "oracle_sysman_as_wlsc_ui_view_partition_PartitionDetailsView";
  /**
   * Bundle for the notify-trigger validation errors raised by showValidationError; it is separate
   * from the partition bundle used by LOG.
   */
  private static final String         RCM_BUNDLE          = "oracle.sysman.as.wlsc.model.rsc.env.cm.ConsumptionManagerMsg";
  /**
   * Null means not yet loaded. getPartitionWMs fills it on first read and sets m_hasPartitionWMs
   * only when the list is non-empty.
   */
  private List<SelectItem>            m_partitionWMs      = null;
  private boolean                     m_hasPartitionWMs   = false;

  /**
   * Same lazy pattern as the work manager list: getRCMs loads it and sets m_hasRCMs when entries
   * exist.
   */
  private List<SelectItem>            m_RCMs              = null;
  private boolean                     m_hasRCMs           = false;
  /**
   * Bound from the page through setPolTableComponent and used as the partial target after a policy
   * edit.
   */
  private UIComponent                 polTableComponent;
  /**
   * Client id that getSelectedPolicyFromTable passes to AdfUtil.findComponent; it must match the
   * table id on the page, or every policy lookup returns null.
   */
  private static final String         POL_TABLE_ID        = "emT:pcl1:polTbl";
  /**
   * Refreshed as a side effect of getSelectedPolicyFromTable, not set directly.
   */
  private boolean                     m_hasSelectedPolicy = false;
  /**
   * Targets region bound from the page. Its outcome supplies the targets on save of the EP_TGT
   * tab, and its inputs are reset on revert.
   */
  private UIComponent                 m_partitionTgtsRegion = null;
  /**
   * Holds the name typed in the JNDI dialog until doSaveJNDIName consumes and clears it.
   */
  private String                      m_newJNDIName;
  /**
   * Cached once a model exists; while the model is null it stays null, so later reads try again.
   */
  private List<SelectItem>            m_otdRuntimes       = null;
  private Map<String, String>         helpIdMap;

 
  /**
   * Builds the tab-to-help-topic map on first use. The empty key points at the same topic as EP_G,
   * so the default page and the General tab share help. A tab key with no entry yields null.
   */
  public Map<String, String> getHelpIdMap()
  {
    if (helpIdMap == null)
    {
      helpIdMap = new HashMap<String, String>();
      helpIdMap.put("", "Corecorepartitionpartitionconfiggeneraltitle");
      helpIdMap.put("EP_G","Corecorepartitionpartitionconfiggeneraltitle");
      helpIdMap.put("EP_TGT","Corecorepartitionpartitiontargetstitle");
      helpIdMap.put("EP_RG","Corecorepartitionpartitionresourcegrouptable");
      helpIdMap.put("EP_LBR","Corecorepartitionloadbalancertitle");
      helpIdMap.put("EP_SHARE","Corecorepartitionresourcesharingtabletitle");
      helpIdMap.put("EP_OVR","Corecorepartitionpartitionoverridetable");
      helpIdMap.put("EP_CC","Corecorepartitiondomaincoherencecachetabletitle");
      helpIdMap.put("EP_NOT","Corecorepartitionpartitionnotestitle");
      
    }
    return helpIdMap;
  }
  
  public String getModelBeanName() {
    return "viewScope.oracle_sysman_as_wlsc_model_partition_PartitionDetailsModel";
  }

  public String getMsgResourceClassName() {
    return "oracle.sysman.as.wlsc.model.rsc.partition.partitionMsg";
  }

  /**
   * @return whether a row is selected in the policy table
   */
  public boolean isHasSelectedPolicy() {
    // Re-reads the table selection first, so the flag matches the current row rather than the last
    // lookup.
    this.getSelectedPolicyFromTable();
    return m_hasSelectedPolicy;
  }

  private List<SelectItem> m_realms = null;

  /**
   * Value of the notify trigger to remove. The page sets it before a delete action, and the action
   * clears it after use.
   */
  private Long             m_deletedNotify;

  /*
   * will be set to null on cancel or when saved
   */
  public void setRealms(List<SelectItem> m_realms) {
    this.m_realms = m_realms;
  }

  /**
   * Converts the model's name-to-ObjectName map into select items. With no model it returns null
   * and leaves the cache empty for a later retry.
   */
  public List<SelectItem> getRealms() {
    if (m_realms == null) {
      PartitionDetailsModel model = (PartitionDetailsModel) this.getModel();
      if (model != null) {
        Map<String, ObjectName> realms = model.getRealms();
        m_realms = PartitionViewUtils.getSelectItemListFromMap(realms);

      }
    }
    return m_realms;
  }

  public List<SelectItem> getPartitionWMs() {
    if (m_partitionWMs == null) {
      PartitionDetailsModel model = (PartitionDetailsModel) this.getModel();
      if (model != null) {
        Map<String, ObjectName> wms = model.getPartitionWMs();
        m_partitionWMs = PartitionViewUtils.getSelectItemListFromMap(wms);
        // The flag is only ever raised here, never lowered, so it stays true until
        // setHasPartitionWMs(false) is called.
        if (!m_partitionWMs.isEmpty()) {
          this.setHasPartitionWMs(true);
        }
      }
    }
    return m_partitionWMs;
  }

  public List<SelectItem> getRCMs() {
    if (m_RCMs == null) {
      PartitionDetailsModel model = (PartitionDetailsModel) this.getModel();
      if (model != null) {
        Map<String, ObjectName> rcms = model.getRCMs();
        m_RCMs = PartitionViewUtils.getSelectItemListFromMap(rcms);
        if (!m_RCMs.isEmpty()) {
          this.setHasRCMs(true);
        }
      }
    }
    return m_RCMs;
  }

  /**
   * Not cached: each call asks the data bean again, so the choice reflects policies added or
   * removed in the same view.
   */
  public Collection<SelectItem> getUnusedRCMPolicyTypes() {
    PartitionDetailsModel model = (PartitionDetailsModel) this.getModel();
    return model.getPartitionDataBean().getUnusedPolicyTypes();
  }

  /**
   * Prepares a fresh policy in the data bean when the create popup is fetched; the event itself is
   * not read.
   */
  public void doBeginCreateRCMPolicy(PopupFetchEvent event) {
    PartitionDetailsModel model = (PartitionDetailsModel) this.getModel();
    model.getPartitionDataBean().doBeginCreateRCMPolicy();
  }

  /**
   * Runs only on the OK outcome. It checks the triggers of the model's resource manager policy,
   * reporting errors against "gr1", then creates the policy and repaints the "emT:pcl1" container.
   */
  public void doCreateRCMPolicy(DialogEvent event) {

    if (event.getOutcome() != DialogEvent.Outcome.ok) {
      return;
    }
    PartitionDetailsModel model = (PartitionDetailsModel) this.getModel();
    if (model == null) {
      LOG.fine("model is missing");
      return;
    }
    if (!ResConsumptionManagerView.validateTriggers(model.getResourceManager().getPolicy(), "gr1")) {
      return;
    }
    model.getPartitionDataBean().doCreateRCMPolicy();
    AdfUtil.addPartialTarget("emT:pcl1");
  }

  public void doDeleteRCMPolicy(ActionEvent event) {
    PartitionDetailsModel model = (PartitionDetailsModel) this.getModel();
    if (model == null) {
      LOG.fine("model is missing");
      return;
    }
    // May be null when no row is selected; the data bean receives it as is.
    Policy policy = getSelectedPolicyFromTable();
    model.getPartitionDataBean().doDeleteRCMPolicy(policy);
    AdfUtil.addPartialTarget("emT:pcl1");
  }


  /**
   * 
   * @return row data for the selected row in the policy table
   */
  public Policy getSelectedPolicyFromTable() {
    // Locates the policy table by client id and returns the selected row as a Policy. If the table
    // is missing it returns null before touching m_hasSelectedPolicy, so the flag keeps its
    // previous value.
    Policy policy = null;
    RichTable polTable = (RichTable) AdfUtil.findComponent(POL_TABLE_ID);
    if (polTable == null)
      return null;

    RowKeySet keySet = polTable.getSelectedRowKeys();
    // With no selected keys the flag is cleared and no policy is returned.
    if (keySet == null || keySet.isEmpty()) {
      m_hasSelectedPolicy = false;
      return null;
    }

    // The row data is cast to Policy, so the table's rows must be Policy objects.
    Object selRow = polTable.getSelectedRowData();
    if (selRow != null) {
      m_hasSelectedPolicy = true;
      policy = (Policy) selRow;
    } else {
      m_hasSelectedPolicy = false;
    }
    return policy;
  }

  /**
   * The selected policy is looked up twice, once for trigger validation and once for the edit. The
   * null check comes after validation, so validation also sees the null case.
   */
  public void doEditRCMPolicy(DialogEvent event) {
    if (event.getOutcome() != DialogEvent.Outcome.ok) {
      return;
    }
    PartitionDetailsModel model = (PartitionDetailsModel) this.getModel();
    if (model == null) {
      LOG.fine("model is missing");
      return;
    }
    if (!ResConsumptionManagerView.validateTriggers(getSelectedPolicyFromTable(), "gr1")) {
      return;
    }
    Policy policy = getSelectedPolicyFromTable();
    if (policy == null) {
      return;
    }
    model.getPartitionDataBean().doEditRCMPolicy(policy);
    // Repaints the bound table component rather than the whole container used after create and
    // delete.
    AdfUtil.addPartialTarget(polTableComponent);
  }

  /**
   * Each runtime name serves as both the value and the label of its item. A null or empty runtime
   * list caches an empty list, not null.
   */
  public List<SelectItem> getOTDRuntimes() {
    if (m_otdRuntimes == null) {
      List<SelectItem> items = new ArrayList<SelectItem>();
      PartitionDetailsModel model = (PartitionDetailsModel) this.getModel();
      if (model != null) {
        List<String> runtimes = model.getOtdRuntimes();
        if (runtimes != null && !runtimes.isEmpty()) {
          for (String t : runtimes) {
            SelectItem si = new SelectItem(t, t);
            items.add(si);
          }
        }
        m_otdRuntimes = items;
      }
    }
    return m_otdRuntimes;
  }

  public void setDeletedNotify(Long value) {
    this.m_deletedNotify = value;
  }

  /**
   * Removes the trigger from the policy being created (the new RCM), whereas
   * deleteEditNotifyTrigger works on the policy selected in the table. Clearing the value
   * afterwards keeps a later click from reusing it.
   */
  public void deleteNotifyTrigger(ActionEvent event) {
    if (this.m_deletedNotify == null) {
      LOG.fine("no m_deletedNotify specified during delete of a notify");
      return;
    }
    PartitionDetailsModel model = (PartitionDetailsModel) this.getModel();
    model.getPartitionDataBean().getNewRCM().getPolicy().deleteNotifyTrigger(m_deletedNotify);
    this.m_deletedNotify = null;
  }

  public void deleteEditNotifyTrigger(ActionEvent event) {
    if (this.m_deletedNotify == null) {
      LOG.fine("no m_deletedNotify specified during delete of a notify");
      return;
    }
    this.getSelectedPolicyFromTable().deleteNotifyTrigger(m_deletedNotify);
    this.m_deletedNotify = null;
  }

  /**
   * Validates against the create dialog's "emT:notifyIn" field before adding, so an empty or
   * duplicate value leaves the trigger list unchanged.
   */
  public void addNotifyTrigger(ActionEvent event) {
    PartitionDetailsModel model = (PartitionDetailsModel) this.getModel();
    if (!validateNotify(model.getPartitionDataBean().getNewRCM().getPolicy(), "emT:notifyIn")) {
      return;
    }
    model.getPartitionDataBean().getNewRCM().getPolicy().addNotifyTrigger();
  }

  /**
   * The edit-dialog counterpart: it validates and adds on the selected table policy, with messages
   * on "emT:notifyIne".
   */
  public void editNotifyTrigger(ActionEvent event) {
    if (!validateNotify(this.getSelectedPolicyFromTable(), "emT:notifyIne")) {
      return;
    }
    this.getSelectedPolicyFromTable().addNotifyTrigger();
  }

  /**
   * Takes the pending value from the policy's "notify" trigger. A null value is rejected with
   * ERR_NOTIFY_EMPTY, and a value already among the notify triggers with ERR_NOTIFY_DUP. For
   * example, with existing triggers 80 and 90, entering 90 fails and entering 85 passes.
   */
  public static boolean validateNotify(Policy policy, String validationMessageComponent) {
    Long notifyValue = policy.getTriggers().get("notify").getValue();
    if (notifyValue == null) // empty value was entered in the field
    {
      showValidationError(validationMessageComponent, "ERR_NOTIFY_EMPTY");
      return false;
    }
    for (Trigger notifyTrigger : policy.getNotifyTriggers()) {
      // Long.equals compares numeric values, so a separately boxed 90 still counts as a duplicate
      // of an existing 90.
      if (notifyTrigger.getValue().equals(notifyValue)) {
        showValidationError(validationMessageComponent, "ERR_NOTIFY_DUP");
        return false;
      }
    }
    return true;
  }

  /**
   * Formats the message from RCM_BUNDLE with any arguments and attaches it at error severity to
   * the given client id, so it shows beside that field.
   */
  private static void showValidationError(String component, String errorMsgID, Object... arguments) {
    String errorMsg = MessageUtils.getLocalizedMessage(RCM_BUNDLE, errorMsgID, arguments);
    FacesMessage message = new FacesMessage(errorMsg);
    message.setSeverity(FacesMessage.SEVERITY_ERROR);
    AdfUtil.facesContext().addMessage(component, message);
  }

  @Override
  public String getDefaultSelectedTabs() {
    // Sets the help topic for the empty key, which is the General tab's topic, so it matches the
    // "EP_G" default returned.
    ConsoleUtils.setPageReferenceHelpId(this.getHelpIdMap().get(""));
    return "EP_G";
  }
  
  /**
   * After the base handling, acts only when a tab is expanded; collapse events are ignored. It
   * stores the tab as the "selectedTab" breadcrumb parameter and switches the help topic, which
   * becomes null for an unmapped tab.
   */
  @Override
  public void goTabSelected(DisclosureEvent event)
  {
    super.goTabSelected(event);
    if(event.isExpanded())
    {
      String selectedTabString = constrcutSelectedTabString();
      PartitionDetailsModel model = (PartitionDetailsModel) this.getModel();
      if(model!=null)
      {
        model.setBreadcrumbParam("selectedTab", selectedTabString);
      }
      
      String helpId=this.getHelpIdMap().get(selectedTabString);
      ConsoleUtils.setPageReferenceHelpId(helpId);
    }
  }
  
 @Override 
  public String getPageHeader()
  {
    // The page reference id is set at most once per model, guarded by the model's flag. Without a
    // model the header is an empty string.
    PartitionDetailsModel model = (PartitionDetailsModel) this.getModel();
    if(model!=null)
    {
      if(!model.isHasPageRefeenceIdSet())
      {
        this._setPageReferenceId(model,this.getSelectedTabString());
      }
      
    return model.getPageHeader();
    }
    return "";
  }
  
  /**
   * A null or unmapped tab leaves the id unset. Any exception is logged, not thrown, so the header
   * still renders.
   */
  private void _setPageReferenceId(PartitionDetailsModel model,String selectedTab)
  {
    try {
    if(selectedTab!=null){
      String helpId=this.getHelpIdMap().get(selectedTab);
      if(helpId!=null){
        model.setPageReferenceId(helpId);
      }
    }
    } catch (Exception e) {
      LOG.warning("Exception occurs while setting page reference id",e);
    } 
  }
  /**
   * Records the current tab on the model, then validates by tab. EP_LBR saves the OTD
   * configuration itself and never calls the base save. EP_TGT copies the region's targets into
   * the model and needs at least one. EP_G needs a primary IDD. Other tabs go straight to the base
   * save. Every validation failure posts an error on "emT:r1" and returns.
   */
  @Override
  public void doSave(ActionEvent event) {
    String confirmMessage;
    String selectedTabString = this.constrcutSelectedTabString();
    
    PartitionDetailsModel model = (PartitionDetailsModel) this.getModel();
    if (model != null) {
      model.setSelectedTab(selectedTabString);
    }
    if (selectedTabString.equals("EP_LBR")) {
      try {
        // check where we have an OTD runtime selected
        if (model.getPartitionDataBean().isUseLBR() && model.getPartitionDataBean().getSelectedOTDRuntime() == null) {
          String msg = getLocalizedMessage("ERROR_NEED_TO_SELECT_OTD_RUNTIME");
          GeneralViewUtils.addFaceMessage("emT:r1", msg, null, FacesMessage.SEVERITY_ERROR);
          return;
        }
        // Refreshes the page after the OTD update, then shows the confirmation and the model's
        // messages.
        model.updateOTDConfiguration(model.getPartitionMBean());
        RefreshBean.refreshPage();
        confirmMessage = getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.global", "updateaction.success");
        GeneralViewUtils.showConfirmationMessage(confirmMessage, GeneralViewUtils.getPageTemplateID());
        this.showMessages(model);
        // Clears the model's messages after showing them, so the next save does not display them
        // again.
        model.clearMessages();
        renderUIComponent(getPageRootUIComponent());
      } catch (EMSystemException e) {
        LOG.warning("Exception ocurred when saving changes to OTD configuration", e);
        LocalizedMessage concise = e.getConciseMessage();
        LocalizedMessage details = e.getDetailMessage();

        // An EMSystemException supplies both concise and detailed text for the popup; any other
        // exception opens it with null texts.
        GeneralViewUtils.launchErrorPopup(concise.toString(), details.toString(), e);
      } catch (Exception e) {
        LOG.warning("Exception ocurred when saving changes to OTD configuration", e);
        GeneralViewUtils.launchErrorPopup(null, null, e);
      }
    } else if (selectedTabString.equals("EP_TGT")) {
      try {
        List<ConsoleValueObject> list = (List<ConsoleValueObject>) PartitionTgtsRegionView
          .getOutcome(this.m_partitionTgtsRegion);
        // The region's outcome has to be copied into the model before the count check, because the
        // check reads the data bean's selected targets.
        model.setPartitionTargets(list);
        if (model.getPartitionDataBean().getSelectedTargets().size() ==0) {
          String msg = getLocalizedMessage("ERROR_NEED_TO_SELECT_ATLEAST_ONE_TARGET");
          GeneralViewUtils.addFaceMessage("emT:r1", msg, null, FacesMessage.SEVERITY_ERROR);
          return;
        }
        super.doSave(event);
      } catch (Exception e) {
        LOG.warning("error getting the selected targets from the partition targets region ", e);
        GeneralViewUtils.launchErrorPopup(null, null, e);
      }
    }else if (selectedTabString.equals("EP_G")) {
      //check if we have the idds properly specified
      String idd=model.getPartitionDataBean().getPrimaryIDD();
      if(SDKUtil.isEmpty(idd)){
        String msg = getLocalizedMessage("ERROR_NEED_TO_SPECIFY_IDD");
        GeneralViewUtils.addFaceMessage("emT:r1", msg, null, FacesMessage.SEVERITY_ERROR);
        return;
      }
      super.doSave(event);
    }else {
      super.doSave(event);
    }
    // Drops the realm cache so the next getRealms rebuilds it from the saved state. Early returns
    // above skip this, leaving the cache as it was.
    this.m_realms = null;
  }

  @Override
  public void doRevert(ActionEvent event) {
    // Clears the realm cache before the base revert, so the list is rebuilt from the reverted
    // model.
    this.m_realms = null;
    super.doRevert(event);
    String selectedTabString = this.constrcutSelectedTabString();
    // On the targets tab the region's inputs are also reset and re-rendered; the base revert alone
    // leaves their entries in place.
    if (selectedTabString.equals("EP_TGT")) {
      PageUtil.resetAllInputComponents(this.m_partitionTgtsRegion);
      renderUIComponent(this.m_partitionTgtsRegion);
    }
  }


  public void goEditState(ActionEvent event) {
    PartitionDetailsModel model = (PartitionDetailsModel) this.getModel();
    // Needs the model's current row to be a PolicyTableData. With none it logs and returns without
    // opening the popup.
    PartitionDetailsModel.PolicyTableData rowData = (PartitionDetailsModel.PolicyTableData) model.getCurrentSelectedRow();
    if (rowData == null) {
      LOG.warning("no row was selected for edit");
      return;
    }
    AdfUtil.addPartialTarget("emT:pop");
    GeneralViewUtils.launchPopup(AdfUtil.findComponent("emT:pop"));
  }

  /**
   * Only on OK: makes the entered name the default datasource JNDI name and adds it to the JDBC
   * resource choices, so the dropdown can select it. The value is then cleared.
   */
  public void doSaveJNDIName(DialogEvent event) {
    if (event.getOutcome() != DialogEvent.Outcome.ok) {
      return;
    }
    PartitionDetailsModel model = (PartitionDetailsModel) this.getModel();
    model.getPartitionDataBean().setDefaultDatasourceJNDIName(m_newJNDIName);
    model.getPartitionDataBean().addJDBCResourceNameList(new SelectItem(m_newJNDIName, m_newJNDIName));
    m_newJNDIName = null;
  }

  /**
   * @param newJNDIName
   *          the newJNDIName to set
   */
  public void setNewJNDIName(String newJNDIName) {
    this.m_newJNDIName = newJNDIName;
  }

  /**
   * @return the newJNDIName
   */
  public String getNewJNDIName() {
    return "";
  }

  public void setPartitionWMs(List<SelectItem> m_partitionWMs) {
    this.m_partitionWMs = m_partitionWMs;
  }

  public void setHasPartitionWMs(boolean m_hasPartitionWMs) {
    this.m_hasPartitionWMs = m_hasPartitionWMs;
  }

  /**
   * Loads the list first, so the flag is correct even when the page reads it before the list.
   */
  public boolean isHasPartitionWMs() {
    this.getPartitionWMs();
    return m_hasPartitionWMs;
  }

  public void setRCMs(List<SelectItem> m_RCMs) {
    this.m_RCMs = m_RCMs;
  }

  public void setHasRCMs(boolean m_hasRCMs) {
    this.m_hasRCMs = m_hasRCMs;
  }

  /**
   * Unlike isHasPartitionWMs, it does not load the list, so it is true only after getRCMs has
   * found entries.
   */
  public boolean isHasRCMs() {
    return m_hasRCMs;
  }

  public void setPolTableComponent(UIComponent polTableComponent) {
    this.polTableComponent = polTableComponent;
  }

  public UIComponent getPolTableComponent() {
    return polTableComponent;
  }

  public void setPartitionTgtsRegion(UIComponent m_partitionTgtsRegion) {
    this.m_partitionTgtsRegion = m_partitionTgtsRegion;
  }

  public UIComponent getPartitionTgtsRegion() {
    return m_partitionTgtsRegion;
  }

  /**
   * Reverts with a null event, taking the same path as a Revert action, including the
   * targets-region reset.
   */
  public void reset() {
    this.doRevert(null);
  }

  /**
   * Repaints the policy toolbar so its contents are rendered again for the new row selection.
   */
  public void policySelection(SelectionEvent selectionEvent) {
    AdfUtil.addPartialTarget("emT:pcl1:tlbr1");
  }
  
  /**
   * Defaults to the NO_LBR_REGISTERED text and uses the lifecycle message only when a model exists
   * and reports lifecycle management disabled.
   */
  public String getLbrInfoMsg()
  {
    PartitionDetailsModel model = (PartitionDetailsModel)this.getModel();
    String msg = getLocalizedMessage("NO_LBR_REGISTERED");
    if(model!=null && !model.isLcmEnabled())
    {
      msg = this.getLcmMessage();
    }
    return msg;
  }
  
  public String getLcmMessage()
  {
    // Chooses the message from the disable type: activation pending, restart needed, or the
    // generic disabled text for any other type.
    PartitionViewUtils.LCM_DISABLED_TYPE type = PartitionViewUtils.getLcmDisableType(this.getModel());
    if(PartitionViewUtils.LCM_DISABLED_TYPE.LCM_ACTIVATE_CHANGES.equals(type))
    {
      return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.partition.partitionMsg", "LBR_LCM_DISABLED_ACTIVATE_CHANGES");
    }else if(PartitionViewUtils.LCM_DISABLED_TYPE.LCM_RESTART_NEEDED.equals(type))
    {
      return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.partition.partitionMsg", "LBR_LCM_DISABLED_NEED_RESTART");
    }
    else {
     return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.partition.partitionMsg", "LBR_LCM_DISABLED");
    }
  }
  public void doEnableLCM(ActionEvent event)
  {
    // Delegates to PartitionViewUtils, which receives this view.
    PartitionViewUtils.doEnableLCM(this);
  }
  /**
   * True only when lifecycle management is off and the disable type is plain LCM_DISABLED. While
   * activation or a restart is pending, the enable button stays hidden.
   */
  public boolean getLcmButtonVisible()
  {
    PartitionDetailsModel model = (PartitionDetailsModel)this.getModel();
    if(!model.isLcmEnabled())
    {
      if(PartitionViewUtils.LCM_DISABLED_TYPE.LCM_DISABLED.equals(PartitionViewUtils.getLcmDisableType(this.getModel())))
      {
        return true;
      }
    }
    return false;
    
  }

}
