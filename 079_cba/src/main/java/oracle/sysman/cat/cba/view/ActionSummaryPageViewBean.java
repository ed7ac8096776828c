/*
 * Backs an ADF Faces summary page with handlers for three areas: migrating deactivated entity
 * types, the uptime and currency settings, and editing peak-hour sets and their peak hours. The
 * page binds its components to the fields here. Page state lives in an ActionSummaryPageModelBean
 * that is looked up in pageFlowScope on every call. Backend work goes through named operation
 * bindings run by executeOperationBinding. Migration handlers read the selected row of the
 * migratable entity table from the MigratableEntityTypeVO1Iterator and flip the model's
 * button-disable flags. Peak-hour editing follows select, then open a popup, then handle the
 * dialog's return: open handlers copy the selected set or hour into model fields, and return
 * handlers write them back, call the backend, reload the set list and reselect rows by list
 * position.
 */
package oracle.sysman.cat.cba.view;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.RichDialog;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichSelectManyCheckbox;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.layout.RichToolbar;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.uicli.binding.JUCtrlHierBinding;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.sysman.cat.cba.CBAUiUtil;
import oracle.sysman.cat.cba.model.ActionSummaryPageModelBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.sdkImpl.cat.regions.uimodel.summary.SummaryHelper;
import oracle.sysman.sdkImpl.cat.regions.uimodel.utility.CbaUiModelUtil;
import oracle.sysman.sdkImpl.sdkcat.cba.model.pojo.CbaErrorCode;
import oracle.sysman.sdkImpl.sdkcat.cba.model.pojo.PeakHourDef;
import oracle.sysman.sdkImpl.sdkcat.cba.model.pojo.PeakHourSet;

import org.apache.myfaces.trinidad.event.DisclosureEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * Inherits getMsgString, getLocale, executeOperationBinding and the static getFormatedMsg from
 * CBAPageViewBean; every backend call in this class goes through executeOperationBinding with
 * parallel arrays of parameter names and values.
 */
public class ActionSummaryPageViewBean extends CBAPageViewBean {

   /**
    * The selected row keys of this table decide which entity type every migration handler and
    * entityTypeRowSelectionHandler act on.
    */
   private RichTable m_MigratableEntitiesRichTable;
   private RichPopup m_MigrateEntityTypeRichPopup;
   private RichPopup m_GenerateMigrationStepsRichPopup;
   /**
    * Popup opened by peakHoursActionListener; it is exposed through setPeakHourPopup and
    * getPeakHourPopup.
    */
   private RichPopup peakHourPopup;
   private RichPopup m_GenerateMigrationDetailsRichPopup;
   private RichTable m_MigratableTargetsRichTable;
   private RichTable m_MigratableItemsRichTable;
   private RichTable m_MigratablePlansRichTable;
   /**
    * These three toolbar buttons are re-rendered as partial targets after the model's disable
    * flags change, so their disabled state is refreshed without a full page reload.
    */
   private RichCommandToolbarButton m_MigrateEntityRCB;
   private RichCommandToolbarButton m_GenerateStepsRCB;
   private RichCommandToolbarButton m_GenerateDetailsRCB;
   private RichCommandButton m_markAsMigratedRCB;

   /**
    * The weekday and hour widgets are only stored and returned here; handlers read the chosen
    * values from the model's weekDayList, fromHour and toHour fields instead.
    */
   private RichSelectManyCheckbox m_weekDayMSelect;
   private RichSelectOneChoice m_fromHourSingleSelect;
   private RichSelectOneChoice m_toHourSingleSelect;
   private RichToolbar m_peakHourTb;
   private RichToolbar m_peakHourSetTb;
   /**
    * Table of PeakHourDef rows for the selected set; selectPeakHourRow puts the Integer list
    * position into its selected row keys, so a row key here is the row's index in the set's peak
    * hour list.
    */
   private RichTable m_peakHourTable;
   /**
    * Table of PeakHourSet rows; selectPeakHourSetRow likewise uses the Integer position in the
    * model's peak hour set list as its row key.
    */
   private RichTable m_peakHourSetTable;
   /**
    * One dialog serves three cases, add set, add hour and edit hour, so its title is reset by each
    * open handler before the shared m_pHEditRichPopup is shown.
    */
   private RichDialog m_peakHourDig;
   private RichDialog m_peakHourSetDig;
   private RichPopup m_pHSetEditRichPopup;
   private RichPopup m_pHSetDeleteRichPopup;
   private RichPopup m_pHEditRichPopup;
   private RichPopup m_pHDeleteRichPopup;
   private RichInputText m_peakHourSetNameInput;

   public void setPeakHourPopup(RichPopup m_peakHourPopup) {
      this.peakHourPopup = m_peakHourPopup;
   }

   public RichPopup getPeakHourPopup() {
      return peakHourPopup;
   }

   /**
    * The model is looked up by EL on each call rather than cached. Only the four message getters
    * check for null; every other handler assumes a model is present.
    */
   public ActionSummaryPageModelBean getActionSummaryModel() {
      return (ActionSummaryPageModelBean) AdfUtil.resolveVariable("pageFlowScope.actionSummary_pageModelBean");
   }

   /**
    * Get data issue target message
    */
   public String getDataIssueTargetMsg() {
      ActionSummaryPageModelBean actionSummaryModel = getActionSummaryModel();
      // The formatted S_ACTION_MSG text is used only when a model exists and the count is exactly
      // zero. A null model or any positive count falls through to the plain action label below.
      if (actionSummaryModel != null && actionSummaryModel.getDataIssueTargetCount() == 0) {
         // The pattern is formatted in the page locale with three arguments: the issue text, the
         // S_USE text and the action label.
         MessageFormat msgFormat = new MessageFormat(getMsgString("S_ACTION_MSG"), getLocale());
         Object[] args = {getMsgString("S_DATA_ISSUE_TARGET"), getMsgString("S_USE"), getMsgString("S_ASSIGN_USAGE_A")};
         return msgFormat.format(args);
      }
      return getMsgString("S_ASSIGN_USAGE_A");
   }

   /**
    * Same selection as getDataIssueTargetMsg, driven by the no-consumer target count and with the
    * no-cost-center-target text as the first argument.
    */
   public String getNoConsumerTargetMsg() {
      ActionSummaryPageModelBean actionSummaryModel = getActionSummaryModel();
      if (actionSummaryModel != null && actionSummaryModel.getNoConsumerTargetCount() == 0) {
         MessageFormat msgFormat = new MessageFormat(getMsgString("S_ACTION_MSG"), getLocale());
         Object[] args = {getMsgString("S_NO_COST_CENTER_TARGET"), getMsgString("S_USE"), getMsgString("S_ASSIGN_USAGE_A")};
         return msgFormat.format(args);
      }
      return getMsgString("S_ASSIGN_USAGE_A");
   }

   /**
    * Same selection, driven by the count of users without a group; both the formatted text and the
    * fallback name the add-cost-center action instead of the assign-usage one.
    */
   public String getNoGroupUserMsg() {
      ActionSummaryPageModelBean actionSummaryModel = getActionSummaryModel();
      if (actionSummaryModel != null && actionSummaryModel.getNoGroupUserCount() == 0) {
         MessageFormat msgFormat = new MessageFormat(getMsgString("S_ACTION_MSG"), getLocale());
         Object[] args = {getMsgString("S_NO_COST_CENTER_USERS"), getMsgString("S_USE"), getMsgString("S_ADD_COST_CENTER_A")};
         return msgFormat.format(args);
      }
      return getMsgString("S_ADD_COST_CENTER_A");
   }

   /**
    * Same selection as getDataIssueTargetMsg, driven by the count of targets with no plan.
    */
   public String getNoPlanTargetMsg() {
      ActionSummaryPageModelBean actionSummaryModel = getActionSummaryModel();
      if (actionSummaryModel != null && actionSummaryModel.getNoPlanTargetCount() == 0) {
         MessageFormat msgFormat = new MessageFormat(getMsgString("S_ACTION_MSG"), getLocale());
         Object[] args = {getMsgString("S_TARGET_NO_PLAN"), getMsgString("S_USE"), getMsgString("S_ASSIGN_USAGE_A")};
         return msgFormat.format(args);
      }
      return getMsgString("S_ASSIGN_USAGE_A");
   }



   /**
    * Action handler for migrate entity action
    */
   public void migrateEntityType(ActionEvent ae) {

      // These defaults are what the checks below see when no row is selected: state 0 and
      // autoMigPossible 0 lead to the automatic-migration-not-possible message with a null display
      // name.
      String oldEntityType = null;
      String newEntityType = null;
      String oldEntityTypeDisplayName = null;
      int migrationState = 0;
      int autoMigPossible = 0;
      Boolean retCode = false;
      String message = null;
      Row currentRow = null;

      // Retrieve related information
      RowKeySet selectedEntityType = getMigratableEntitiesRichTable().getSelectedRowKeys();
      Iterator selectedEntityTypeItr = selectedEntityType.iterator();

      // Rows are looked up by key through the page's iterator binding. Each selection entry is a
      // List whose first element is the oracle.jbo.Key of the row.
      DCBindingContainer bindings = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
      DCIteratorBinding migratableEntityTypeIter = bindings.findIteratorBinding("MigratableEntityTypeVO1Iterator");
      RowSetIterator migratableEntityTypeRowIter = migratableEntityTypeIter.getRowSetIterator();

      // Each pass overwrites the locals, so with several selected rows only the last one the
      // iterator returns is acted on.
      while (selectedEntityTypeItr.hasNext()) {
         Key key = (Key) ( (List) selectedEntityTypeItr.next() ).get(0);
         currentRow = migratableEntityTypeRowIter.getRow(key);
         oldEntityType = (String) currentRow.getAttribute("DeactivatedEntityType");
         newEntityType = (String) currentRow.getAttribute("RegisteredEntityType");
         oldEntityTypeDisplayName = (String) currentRow.getAttribute("DeactTypeDisplayName");
         // Both casts unbox to int, so a null MigrationState or AutoMigPossible attribute throws
         // NullPointerException here.
         migrationState = (Integer) currentRow.getAttribute("MigrationState");
         autoMigPossible = (Integer) currentRow.getAttribute("AutoMigPossible");
      }

      // Check up whether this entity type has already been migrated.
      if (migrationState == 0) { // 0 - not migrated

         if (autoMigPossible == 1) { // 1 - automatical migration possible

            // The operation returns a Boolean that picks the success or failure text; both
            // messages name the entity type by its display name.
            Object o = executeOperationBinding("migrateEntityType", new String[] {"oldEntityType", "newEntityType"},
                                               new Object[] {oldEntityType, newEntityType});
            retCode = (Boolean) o;
            if (retCode) {
               message = CBAPageViewBean.getFormatedMsg("S_MIG_SUC_MSG", new Object[] {oldEntityTypeDisplayName});
            }
            else {
               message = CBAPageViewBean.getFormatedMsg("S_MIG_FAIL_MSG", new Object[] {oldEntityTypeDisplayName});
            }
         }
         else { // automatical migration impossible
            message = CBAPageViewBean.getFormatedMsg("S_AUTO_MIG_NP_MSG", new Object[] {oldEntityTypeDisplayName});
         }
      }
      else {
         message = CBAPageViewBean.getFormatedMsg("S_ENT_TYP_ALRD_MIG_MSG", new Object[] {oldEntityTypeDisplayName});
      }

      // Only the migrate button is re-rendered here; the other two are refreshed by
      // disableAllButtons once the table is empty.
      AdfFacesContext.getCurrentInstance().addPartialTarget(m_MigrateEntityRCB);
      
      // An estimated count of zero means no entity type rows are left to select, so all three
      // action buttons are disabled.
      int rowCount = getMigratableEntitiesRichTable().getEstimatedRowCount();
      if(rowCount==0) {
         disableAllButtons();
      }
      // The same text is passed as both summary and detail of the information dialog.
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, message, message);
   }

   /**
    * Action handler for generating migration details.
    */
   public void generateMigrationDetails(ActionEvent ae) {
      // Runs the same backend preparation as generateMigrationSteps; only the popup opened
      // afterwards differs.
      prepareMigrationSteps();
      // Show up the confirm popup
      RichPopup.PopupHints hints = new RichPopup.PopupHints();      
      getGenerateMigrationDetailsRichPopup().show(hints);
   }
   
   /**
    * Action handler for generating migration steps.
    */
   public void generateMigrationSteps(ActionEvent ae) {
      prepareMigrationSteps();
      // Show up the confirm popup
      RichPopup.PopupHints hints = new RichPopup.PopupHints();      
      getGenerateMigrationStepsRichPopup().show(hints);
   }
   
   /**
    * Shared by both generate handlers. Calls generateMigrationSteps for the selected old and new
    * type pair, then fetches the targets that use the old type and stores them, with their count,
    * in the model for the popup to show.
    */
   private void prepareMigrationSteps() {
      ActionSummaryPageModelBean actionSummaryModel = getActionSummaryModel();
      String oldEntityType = null;
      String newEntityType = null;
      Boolean retCode = false;
      Row currentRow = null;

      // Retrieve related information
      RowKeySet selectedEntityType = getMigratableEntitiesRichTable().getSelectedRowKeys();
      Iterator selectedEntityTypeItr = selectedEntityType.iterator();

      DCBindingContainer bindings = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
      DCIteratorBinding migratableEntityTypeIter = bindings.findIteratorBinding("MigratableEntityTypeVO1Iterator");
      RowSetIterator migratableEntityTypeRowIter = migratableEntityTypeIter.getRowSetIterator();

      // As in migrateEntityType, with several selected rows only the last one iterated supplies
      // the type pair.
      while (selectedEntityTypeItr.hasNext()) {
         Key key = (Key) ( (List) selectedEntityTypeItr.next() ).get(0);
         currentRow = migratableEntityTypeRowIter.getRow(key);
         oldEntityType = (String) currentRow.getAttribute("DeactivatedEntityType");
         newEntityType = (String) currentRow.getAttribute("RegisteredEntityType");
      }

      Object o = executeOperationBinding("generateMigrationSteps", new String[] {"oldEntityType", "newEntityType"},
                                         new Object[] {oldEntityType, newEntityType});
      retCode = (Boolean) o;

      // Get migratable targets for the selected entity
      Object obj = executeOperationBinding("getMigratableTargets", new String[] {"oldEntityType"},
                                           new Object[] {oldEntityType});
      // A null result leaves the target list and count from an earlier call in the model.
      if (obj != null) {
         List<Map> list = (List) obj;
         actionSummaryModel.setMigratableTargets(list);
         actionSummaryModel.setMigratableTargetCount(list.size());
      }
   }
   
   /**
    * Action handler for confirming/marking the migration is done
    */
   public void markEntityMigrated(ActionEvent ae) {
      String oldEntityType = null;
      Row currentRow = null;

      // Retrieve related information
      RowKeySet selectedEntityType = getMigratableEntitiesRichTable().getSelectedRowKeys();
      Iterator selectedEntityTypeItr = selectedEntityType.iterator();

      DCBindingContainer bindings = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
      DCIteratorBinding migratableEntityTypeIter = bindings.findIteratorBinding("MigratableEntityTypeVO1Iterator");
      RowSetIterator migratableEntityTypeRowIter = migratableEntityTypeIter.getRowSetIterator();

      while (selectedEntityTypeItr.hasNext()) {
         Key key = (Key) ( (List) selectedEntityTypeItr.next() ).get(0);
         currentRow = migratableEntityTypeRowIter.getRow(key);
         oldEntityType = (String) currentRow.getAttribute("DeactivatedEntityType");
      }

      // The operation's result is not read; the steps popup is hidden whether or not the mark
      // succeeded.
      executeOperationBinding("markEntityTypeForMigration", new String[] {"oldEntityType"}, new Object[] {oldEntityType});
      getGenerateMigrationStepsRichPopup().hide();
      
      // As in migrateEntityType, an empty table disables all three action buttons.
      int rowCount = getMigratableEntitiesRichTable().getEstimatedRowCount();
      if(rowCount==0) {
         disableAllButtons();
      }
   }

   /**
    * Action handler for remind/hide confirmation popup
    */
   public void remindLater(ActionEvent ae) {
      UIComponent source = (UIComponent) ae.getSource();

      // Dispatches on the literal ids of the two remind-later buttons; a source with any other id
      // hides nothing.
      if (source.getId().equals("cbRml_gms")) {
         getGenerateMigrationStepsRichPopup().hide();
      }
      else if (source.getId().equals("cbRml_met")) {
         getMigrateEntityTypeRichPopup().hide();
      }
   }

   /**
    * Makes the table's selected row the current row of its iterator binding. The table value is a
    * CollectionModel wrapping a JUCtrlHierBinding, the selected row data is a
    * JUCtrlHierNodeBinding, and its Key is turned into a string with toStringFormat(true) for
    * setCurrentRowWithKey.
    */
   private void makeCurrent(SelectionEvent selectionEvent) {
      RichTable _table = (RichTable) selectionEvent.getSource();
      CollectionModel _tableModel = (CollectionModel) _table.getValue();
      JUCtrlHierBinding _adfTableBinding = (JUCtrlHierBinding) _tableModel.getWrappedData();
      DCIteratorBinding _tableIteratorBinding = _adfTableBinding.getDCIteratorBinding();
      Object _selectedRowData = _table.getSelectedRowData();
      JUCtrlHierNodeBinding _nodeBinding = (JUCtrlHierNodeBinding) _selectedRowData;
      Key _rwKey = _nodeBinding.getRowKey();
      _tableIteratorBinding.setCurrentRowWithKey(_rwKey.toStringFormat(true));
   }

   public void setMigratableEntitiesRichTable(RichTable m_MigratableEntitiesRichTable) {
      this.m_MigratableEntitiesRichTable = m_MigratableEntitiesRichTable;
   }

   public RichTable getMigratableEntitiesRichTable() {
      return m_MigratableEntitiesRichTable;
   }

   public void setMigrateEntityTypeRichPopup(RichPopup m_MigrateEntityTypeRichPopup) {
      this.m_MigrateEntityTypeRichPopup = m_MigrateEntityTypeRichPopup;
   }

   public RichPopup getMigrateEntityTypeRichPopup() {
      return m_MigrateEntityTypeRichPopup;
   }

   public void setGenerateMigrationStepsRichPopup(RichPopup m_GenerateMigrationStepsRichPopup) {
      this.m_GenerateMigrationStepsRichPopup = m_GenerateMigrationStepsRichPopup;
   }

   public RichPopup getGenerateMigrationStepsRichPopup() {
      return m_GenerateMigrationStepsRichPopup;
   }

   public void setMigratableTargetsRichTable(RichTable m_MigratableTargetsRichTable) {
      this.m_MigratableTargetsRichTable = m_MigratableTargetsRichTable;
   }

   public RichTable getMigratableTargetsRichTable() {
      return m_MigratableTargetsRichTable;
   }

   public void setMigratableItemsRichTable(RichTable m_MigratableItemsRichTable) {
      this.m_MigratableItemsRichTable = m_MigratableItemsRichTable;
   }

   public RichTable getMigratableItemsRichTable() {
      return m_MigratableItemsRichTable;
   }

   public void setMigratablePlansRichTable(RichTable m_MigratablePlansRichTable) {
      this.m_MigratablePlansRichTable = m_MigratablePlansRichTable;
   }

   public RichTable getMigratablePlansRichTable() {
      return m_MigratablePlansRichTable;
   }
   
   public void setMigrateEntityRCB(RichCommandToolbarButton m_MigrateEntityRCB) {
      this.m_MigrateEntityRCB = m_MigrateEntityRCB;
   }

   public RichCommandToolbarButton getMigrateEntityRCB() {
      return m_MigrateEntityRCB;
   }
   
   public void setGenerateStepsRCB(RichCommandToolbarButton m_GenerateStepsRCB) {
      this.m_GenerateStepsRCB = m_GenerateStepsRCB;
   }

   public RichCommandToolbarButton getGenerateStepsRCB() {
      return m_GenerateStepsRCB;
   }

   /**
     * Handler that enables or disables the Generate Migration Steps, Migrate Entity and
     * Generate Details buttons on the deactivated entity table, depending on whether
     * automatic migration is possible for the selected entity type
     */
   public void entityTypeRowSelectionHandler(SelectionEvent selectionEvent) {
      ActionSummaryPageModelBean actionModel = getActionSummaryModel();
      // The iterator's current row is set from the selection first, before the selected keys are
      // read below.
      makeCurrent(selectionEvent);
      int autoMigPossible = 0;
      Row currentRow = null;
      RowKeySet selectedEntityType = getMigratableEntitiesRichTable().getSelectedRowKeys();
      Iterator selectedEntityTypeItr = selectedEntityType.iterator();

      DCBindingContainer bindings = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
      DCIteratorBinding migratableEntityTypeIter = bindings.findIteratorBinding("MigratableEntityTypeVO1Iterator");
      RowSetIterator migratableEntityTypeRowIter = migratableEntityTypeIter.getRowSetIterator();

      while (selectedEntityTypeItr.hasNext()) {
         Key key = (Key) ( (List) selectedEntityTypeItr.next() ).get(0);
         currentRow = migratableEntityTypeRowIter.getRow(key);
         autoMigPossible = (Integer) currentRow.getAttribute("AutoMigPossible");
      }

      // AutoMigPossible 0 enables only the step button and disables migrate and details; any other
      // value inverts all three. For example, a row with AutoMigPossible 1 enables Migrate and
      // Details and disables Steps.
      if (autoMigPossible == 0) {
         actionModel.setDisableStepButton(false);
         actionModel.setDisableMigButton(true);
         actionModel.setDisableDetailButton(true);
      }
      else {
         actionModel.setDisableStepButton(true);
         actionModel.setDisableMigButton(false);
         actionModel.setDisableDetailButton(false);
      }

      // Each button is re-rendered only if the page has bound it.
      if (m_GenerateStepsRCB != null) {
         AdfFacesContext.getCurrentInstance().addPartialTarget(m_GenerateStepsRCB);
      }
      if (m_MigrateEntityRCB != null) {
         AdfFacesContext.getCurrentInstance().addPartialTarget(m_MigrateEntityRCB);
      }
      if (m_GenerateDetailsRCB != null) {
         AdfFacesContext.getCurrentInstance().addPartialTarget(m_GenerateDetailsRCB);
      }
   }
   
   /**
    * Called after a migrate or mark-as-migrated leaves the entity table empty. All three buttons
    * must be bound, since they are added as partial targets without a null check.
    */
   private void disableAllButtons() {
      ActionSummaryPageModelBean actionModel = getActionSummaryModel();
      actionModel.setDisableStepButton(true);
      actionModel.setDisableMigButton(true);
      actionModel.setDisableDetailButton(true);
      
      AdfFacesContext.getCurrentInstance().addPartialTarget(m_GenerateStepsRCB);
      AdfFacesContext.getCurrentInstance().addPartialTarget(m_MigrateEntityRCB);
      AdfFacesContext.getCurrentInstance().addPartialTarget(m_GenerateDetailsRCB);
   }

   public void setMarkAsMigratedRCB(RichCommandButton m_markAsMigratedRCB) {
      this.m_markAsMigratedRCB = m_markAsMigratedRCB;
   }

   public RichCommandButton getMarkAsMigratedRCB() {
      return m_markAsMigratedRCB;
   }
   
   public void setGenerateDetailsRCB(RichCommandToolbarButton m_GenerateDetailsRCB) {
      this.m_GenerateDetailsRCB = m_GenerateDetailsRCB;
   }

   public RichCommandToolbarButton getGenerateDetailsRCB() {
      return m_GenerateDetailsRCB;
   }
   public void setGenerateMigrationDetailsRichPopup(RichPopup m_GenerateMigrationDetailsRichPopup) {
      this.m_GenerateMigrationDetailsRichPopup = m_GenerateMigrationDetailsRichPopup;
   }

   public RichPopup getGenerateMigrationDetailsRichPopup() {
      return m_GenerateMigrationDetailsRichPopup;
   }
   
   public void peakHoursActionListener(ActionEvent actionEvent) {
      showup(getPeakHourPopup());
   }
   
   /**
    * Only a change from the previous value calls setAdjustUptime, passing "No Adjustment" for
    * false and "Uptime" for true; the confirmation then shows inline in the
    * emT:inlineMsgParentLayout component.
    */
   public void uptimeActionListener(ActionEvent actionEvent) {
      ActionSummaryPageModelBean actionSummaryModel = getActionSummaryModel();
      Boolean prevUptimeAdjusted = actionSummaryModel.getPrevUptimeAdjusted();
      Boolean uptimeAdjusted = actionSummaryModel.getUptimeAdjusted();
      boolean isSettingsUpdated = false;
      // With no change, nothing is sent and no message is shown.
      if(uptimeAdjusted != prevUptimeAdjusted) {
         isSettingsUpdated = true;
         if(uptimeAdjusted.equals(false)) {
            executeOperationBinding("setAdjustUptime", new String[] {"adjustUptime"}, new Object[] {"No Adjustment"});
         }
         else {
            executeOperationBinding("setAdjustUptime", new String[] {"adjustUptime"}, new Object[] {"Uptime"});
         }
      }
      if(isSettingsUpdated) {
         AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.CONFIRMATION, null, getMsgString("S_UPTIME_SUC_MSG"), true, "emT:inlineMsgParentLayout");            
      }
   }
   
   public void currencyActionListener(ActionEvent actionEvent) {
      ActionSummaryPageModelBean actionSummaryModel = getActionSummaryModel();
      String prevCurrency = actionSummaryModel.getPrevCurrency();
      String currency = actionSummaryModel.getCurrency();

      boolean isSettingsUpdated = false;
      
      // currency must not be null; a null prevCurrency counts as a change and is saved.
      if (!currency.equals(prevCurrency)) {
         isSettingsUpdated = true;
         executeOperationBinding("setCurrencyValue", new String[] {"currency"}, new Object[] {currency});
         // After the backend call, the new value is also passed to SummaryHelper.setCurrency.
         SummaryHelper.setCurrency(actionSummaryModel.getCurrency());
      }
      if (isSettingsUpdated) {
         AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.CONFIRMATION, null, getMsgString("S_CURRENCY_SUC_MSG"), true,
                                   "emT:inlineMsgParentLayout");            
      }
   }
   
   public void setPeakHourDig(RichDialog m_peakHourDig) {
      this.m_peakHourDig = m_peakHourDig;
   }

   public RichDialog getPeakHourDig() {
      return m_peakHourDig;
   }

   public void setPeakHourSetTable(RichTable m_peakHourSetTable) {
      this.m_peakHourSetTable = m_peakHourSetTable;
   }

   public RichTable getPeakHourSetTable() {
      return m_peakHourSetTable;
   }

   public void setPeakHourSetTb(RichToolbar m_peakHourSetTb) {
      this.m_peakHourSetTb = m_peakHourSetTb;
   }

   public RichToolbar getPeakHourSetTb() {
      return m_peakHourSetTb;
   }

   public void setPeakHourSetNameInput(RichInputText peakHourSetNameInput) {
      this.m_peakHourSetNameInput = peakHourSetNameInput;
   }

   public RichInputText getPeakHourSetNameInput() {
      return m_peakHourSetNameInput;
   }

   public void setPeakHourSetDig(RichDialog m_peakHourSetDig) {
      this.m_peakHourSetDig = m_peakHourSetDig;
   }

   public RichDialog getPeakHourSetDig() {
      return m_peakHourSetDig;
   }

   public void setWeekDayMSelect(RichSelectManyCheckbox m_weekDayMSelect) {
      this.m_weekDayMSelect = m_weekDayMSelect;
   }

   public RichSelectManyCheckbox getWeekDayMSelect() {
      return m_weekDayMSelect;
   }

   public void setFromHourSingleSelect(RichSelectOneChoice m_fromHourSingleSelect) {
      this.m_fromHourSingleSelect = m_fromHourSingleSelect;
   }

   public RichSelectOneChoice getFromHourSingleSelect() {
      return m_fromHourSingleSelect;
   }

   public void setToHourSingleSelect(RichSelectOneChoice m_toHourSingleSelect) {
      this.m_toHourSingleSelect = m_toHourSingleSelect;
   }

   public RichSelectOneChoice getToHourSingleSelect() {
      return m_toHourSingleSelect;
   }

   public void setPeakHourTb(RichToolbar peakHourTb) {
      this.m_peakHourTb = peakHourTb;
   }

   public RichToolbar getPeakHourTb() {
      return m_peakHourTb;
   }

   public void setPeakHourTable(RichTable peakHourTable) {
      this.m_peakHourTable = peakHourTable;
   }

   public RichTable getPeakHourTable() {
      return m_peakHourTable;
   }

   public void setPHSetEditRichPopup(RichPopup m_pHSetEditRichPopup) {
      this.m_pHSetEditRichPopup = m_pHSetEditRichPopup;
   }

   public RichPopup getPHSetEditRichPopup() {
      return m_pHSetEditRichPopup;
   }

   public void setPHSetDeleteRichPopup(RichPopup m_pHSetDeleteRichPopup) {
      this.m_pHSetDeleteRichPopup = m_pHSetDeleteRichPopup;
   }

   public RichPopup getPHSetDeleteRichPopup() {
      return m_pHSetDeleteRichPopup;
   }

   public void setPHEditRichPopup(RichPopup m_pHEditRichPopup) {
      this.m_pHEditRichPopup = m_pHEditRichPopup;
   }

   public RichPopup getPHEditRichPopup() {
      return m_pHEditRichPopup;
   }

   public void setPHDeleteRichPopup(RichPopup m_pHDeleteRichPopup) {
      this.m_pHDeleteRichPopup = m_pHDeleteRichPopup;
   }

   public RichPopup getPHDeleteRichPopup() {
      return m_pHDeleteRichPopup;
   }
   
   /**
    * Reads the first selected key of the set table, moves the table's row currency to it and casts
    * its row data to PeakHourSet. The result, possibly null, is always written to the model as the
    * selected set, and a found set also enables the set row buttons.
    */
   private PeakHourSet getCurrentPeakHourSet(){
      PeakHourSet peakHourSet = null;
      
      ActionSummaryPageModelBean model = this.getActionSummaryModel();
      
      // m_peakHourSetTable must be bound; it is used without a null check.
      RowKeySet keySet = this.m_peakHourSetTable.getSelectedRowKeys();
      
      if(keySet!=null){
         Iterator selectedEntityItr = keySet.iterator();
         
         if (selectedEntityItr.hasNext()) {
            model.setPeakSetRowBtDisabled(false);
            Object key = selectedEntityItr.next();
            // setRowKey changes which row getRowData returns, so the two calls must stay in this
            // order.
            m_peakHourSetTable.setRowKey(key);
            peakHourSet = (PeakHourSet) m_peakHourSetTable.getRowData();
         }
      }
      // Writing null here clears an earlier selection when no row is selected.
      model.setSelectedPeakHourSet(peakHourSet);
      return peakHourSet;
   }
   
   /**
    * Stores the newly selected set and then selects the first peak hour of that set, row 0,
    * re-rendering the hour table and toolbar.
    */
   public void peakHourSetRowSelectionHandler(SelectionEvent selectionEvent) {
      ActionSummaryPageModelBean model = this.getActionSummaryModel();
      PeakHourSet peakHourSet = this.getCurrentPeakHourSet();
      // The set row buttons are enabled even when getCurrentPeakHourSet found no selected row.
      model.setPeakSetRowBtDisabled(false);
      model.setSelectedPeakHourSet(peakHourSet);
      
      this.refreshPeakHourTableUi(0);
   }
   
   /**
    * Copies the selected set's name and time-zone offset into the model fields the set editor
    * uses. With no selection, an error dialog is shown and no popup opens.
    */
   public void editPeakHourSetHandler(ActionEvent ae) {
      ActionSummaryPageModelBean model = getActionSummaryModel();
      // addNewSet false keeps returnFromPeakHourEditor, which shares this flag, off the create-set
      // path.
      model.setAddNewSet(false);
      
      PeakHourSet peakhourSet = this.getCurrentPeakHourSet();
      
      if(peakhourSet == null){
         AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, null, getMsgString("S_PEAK_HOURS_SET_SELECTION"), false, null);
         return;
      }
      
      model.setPeakHourSetDlgTitle(this.getMsgString("S_PEAK_HOURS_SET_EDIT_TITLE"));
      model.setPeakHourSetName(peakhourSet.getName()); 
      model.setTzOffset(peakhourSet.getTzDelta());
      showup(this.m_pHSetEditRichPopup);
   }
   
   /**
    * A new set is entered through the peak-hour editor popup, not the set editor, because
    * returnFromPeakHourEditor creates the set together with its first peak hour when addNewSet is
    * true.
    */
   public void addPeakHourSetHandler(ActionEvent ae) {
      ActionSummaryPageModelBean model = getActionSummaryModel();
      model.setAddNewSet(true);
      
      // The title is set on the model and also directly on the dialog when it is bound.
      model.setPeakHourDlgTitle(this.getMsgString("S_PEAK_HOURS_SET_ADD_TITLE"));
      
      if(m_peakHourDig!=null){
         this.m_peakHourDig.setTitle(this.getMsgString("S_PEAK_HOURS_SET_ADD_TITLE"));
      }
      // The defaults are no set name, a blank PeakHourDef, offset 0, a full day from 0 to 24 and
      // no weekdays; the editor's weekday check rejects the dialog until at least one day is
      // ticked.
      model.setPeakHourSetNamePhDlg(null);
      model.setSelectedPeakHour(new PeakHourDef());
      model.setTzOffset(new Float(0));
      model.setIsFullDay(true);
      model.setFromHour(0);
      model.setToHour(24);
      model.setWeekDayList(new ArrayList<String>());
      showup(this.m_pHEditRichPopup);
   }
   
   /**
    * Checks that a set is selected, which getCurrentPeakHourSet also stores in the model for
    * returnFromDeletePeakHourSet, and then opens the delete confirmation popup.
    */
   public void deletePeakHourSetHandler(ActionEvent ae) {
      ActionSummaryPageModelBean model = getActionSummaryModel();
      PeakHourSet peakhourSet = this.getCurrentPeakHourSet();
      
      if(peakhourSet == null){
         AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, null, getMsgString("S_PEAK_HOURS_SET_SELECTION"), false, null);
         return;
      }
      
      model.setAddNewSet(false);
      model.setWeekDayList(new ArrayList<String>());
      showup(this.m_pHSetDeleteRichPopup);
   }
   
   /**
    * Runs on the confirmation dialog's return and deletes the set that was stored in the model
    * when the popup opened.
    */
   public void returnFromDeletePeakHourSet(DialogEvent de) {
      ActionSummaryPageModelBean model = getActionSummaryModel();
      PeakHourSet peakHourSet = model.getSelectedPeakHourSet();
      
      // A missing set or a set without an id returns without calling the backend.
      if (peakHourSet == null || peakHourSet.getPeakHourSetId() == null) {
         return;
      }
      
      // The result is unboxed to int, so the operation must return an Integer code.
      int code = (Integer) executeOperationBinding("deletePeakHourSet", new String[] { "peakHourSetId" }, new Object[] { peakHourSet.getPeakHourSetId() });
      
      // The default set and a set still marked active are refused with specific messages; the
      // active-set message names the set.
      if(code == CbaErrorCode.PHDeleteDefaultSet.getCode()){
         AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, null, getMsgString("S_PEAK_HOURS_SET_DELETE_DEFAULT"), false, null);
         return;
      }
      else if(code == CbaErrorCode.PHDeleteActiveSet.getCode()){
         AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, null, getFormatedMsg("S_PEAK_HOURS_SET_DELETE_ACTIVE", new Object[]{peakHourSet.getName()}), false, null);
         return;
      }
      
      // The set is removed from the in-memory list instead of reloading it. List.remove matches
      // with PeakHourSet.equals, which is identity unless that class overrides it.
      model.getPeakHourSetList().remove(peakHourSet);
      
      // Reselects the first set and its first hour, or clears both selections when the list is now
      // empty.
      this.refreshPeakHourTabUi(0, 0);
   }
   
   /**
    * Applies the edited name and offset to the selected set in place, recomputes its time-zone
    * fields and sends it to renamePeakHourSet. A default-set or duplicate-name code restores the
    * old values and shows an error; otherwise the list is reloaded and the selection re-pointed.
    */
   public void returnFromPeakHourSetEditor(DialogEvent de) {
      int code = 0;
      ActionSummaryPageModelBean model = getActionSummaryModel();
      PeakHourSet peakHourSet = model.getSelectedPeakHourSet();
      // The previous name and time zone are kept so the in-memory set can be put back if the
      // backend refuses the rename.
      String prevName = peakHourSet.getName();
      Float prevTz = peakHourSet.getTzDelta();
      
      peakHourSet.setName(model.getPeakHourSetName());
      peakHourSet.setTzDelta(model.getTzOffset());
      
      // The time-zone name is derived from the offset and the display name from that name, so both
      // must be recomputed whenever the offset changes, including in the restore branches below.
      peakHourSet.setTzName(CbaUiModelUtil.getTimezoneName(peakHourSet.getTzDelta()));
      peakHourSet.setTzDisplayName(CbaUiModelUtil.getRegionModelNlsMsg(peakHourSet.getTzName()));
      
      if (peakHourSet != null && peakHourSet.getPeakHourSetId() != null) {
         code = (Integer) executeOperationBinding("renamePeakHourSet", new String[] { "peakHourSet" }, new Object[] { peakHourSet });
         
         if(code == CbaErrorCode.PHSetRenameDefault.getCode()){
            AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, null, getFormatedMsg("S_PEAK_HOURS_SET_RENAME_DEFAULT", new Object[] { peakHourSet.getName()}), false, null);
            peakHourSet.setName(prevName);
            peakHourSet.setTzDelta(prevTz);
            peakHourSet.setTzName(CbaUiModelUtil.getTimezoneName(peakHourSet.getTzDelta()));
            peakHourSet.setTzDisplayName(CbaUiModelUtil.getRegionModelNlsMsg(peakHourSet.getTzName()));
            return;
         }
         else if(code == CbaErrorCode.PHSetNameDuplicated.getCode()){
            AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, null, getFormatedMsg("S_PEAK_HOURS_SET_DUPLICATED", new Object[] { peakHourSet.getName() }), false, null);
            peakHourSet.setName(prevName);
            peakHourSet.setTzDelta(prevTz);
            peakHourSet.setTzName(CbaUiModelUtil.getTimezoneName(peakHourSet.getTzDelta()));
            peakHourSet.setTzDisplayName(CbaUiModelUtil.getRegionModelNlsMsg(peakHourSet.getTzName()));
            return;
         }
      }
      
      // loadPeakHourSets replaces the list with the objects the backend returns, so the selected
      // set is matched by id to its reloaded copy; otherwise the model would keep pointing at the
      // old object.
      this.loadPeakHourSets();
      for(PeakHourSet ps : model.getPeakHourSetList()){
         if(ps.getPeakHourSetId().equals(peakHourSet.getPeakHourSetId()))
            model.setSelectedPeakHourSet(ps);
      }
      
      // Only the set table is re-rendered, so the new name and time zone show in its row.
      if(this.m_peakHourSetTable!=null)
         AdfFacesContext.getCurrentInstance().addPartialTarget(this.m_peakHourSetTable);
      
      return;
   }
   
   /**
    * Clears the set selection and then the peak hour selection, which depends on the set.
    */
   private void clearPeakHourSetSelection() {
      ActionSummaryPageModelBean model = getActionSummaryModel();
      model.setSelectedPeakHourSet(null);
      if (m_peakHourSetTable.getSelectedRowKeys() != null) {
         m_peakHourSetTable.getSelectedRowKeys().clear();
      }
      this.clearPeakHourSelection();
   }

   /**
    * Selects the set at a list position, using the position itself as the table row key. For a
    * list of size 3, index 1 selects the second set; index 3 only clears the selection; an empty
    * list also disables the set row buttons.
    */
   private void selectPeakHourSetRow(Integer index) {
      ActionSummaryPageModelBean model = getActionSummaryModel();
      if (m_peakHourSetTable == null) {
         return;
      }
      m_peakHourSetTable.getSelectedRowKeys().clear();
      if (model.getPeakHourSetList().size() > index.intValue()) {
         model.setSelectedPeakHourSet((PeakHourSet) model.getPeakHourSetList().get(index));
         m_peakHourSetTable.getSelectedRowKeys().add(index);
         model.setPeakSetRowBtDisabled(false);
      }
      else if (model.getPeakHourSetList().size() == 0) {
         model.setPeakSetRowBtDisabled(true);
      }
   }

   /**
    * Finds the set's position by a linear scan, unboxing each set's id for the int comparison. For
    * ids [5, 9, 12] and id 9, index becomes 1 and refreshPeakHourTabUi(1, 0) runs. An id that is
    * not found leaves index equal to the list size, so nothing is refreshed.
    */
   private void refreshPeakHourSetUi(int peakHourSetId) {
      ActionSummaryPageModelBean model = getActionSummaryModel();
      int index = 0;
      for (PeakHourSet peakHourSet : model.getPeakHourSetList()) {
         if (peakHourSetId == peakHourSet.getPeakHourSetId()) {
            break;
         }
         index++;
      }
      if (index < model.getPeakHourSetList().size()) {
         this.refreshPeakHourTabUi(index, 0);
      }
   }

   /**
    * activeOnly false asks for all sets, not only active ones. A null result returns a new empty
    * list but leaves the model's list unchanged.
    */
   public List<PeakHourSet> loadPeakHourSets() {
      ActionSummaryPageModelBean model = getActionSummaryModel();
      List<PeakHourSet> peakHourSets;
      Object o;
      o = executeOperationBinding("getPeakHourSetList", new String[] { "activeOnly" }, new Object[] { false });
      if (o != null) {
         peakHourSets = (List<PeakHourSet>) o;
         model.setPeakHourSetList(peakHourSets);
         return peakHourSets;
      }
      return new ArrayList<PeakHourSet>();
   }

   /**
    * Loads the sets and selects the first set and hour each time the disclosure opens; collapsing
    * it does nothing.
    */
   public void peakHourTabHandler(DisclosureEvent disclosureEvent) {
      if (disclosureEvent.isExpanded()) {
         // load table rows
         this.loadPeakHourSets();
         this.refreshPeakHourTabUi(0, 0);
      }
   }

   /**
    * m_peakHourTable and m_peakHourTb must be bound, because both are used and re-rendered without
    * a null check.
    */
   private void clearPeakHourSelection() {
      ActionSummaryPageModelBean model = getActionSummaryModel();
      model.setSelectedPeakHour(null);
      if (m_peakHourTable.getSelectedRowKeys() != null) {
         m_peakHourTable.getSelectedRowKeys().clear();
      }
      AdfFacesContext.getCurrentInstance().addPartialTarget(m_peakHourTable);
      AdfFacesContext.getCurrentInstance().addPartialTarget(this.m_peakHourTb);
   }

   /**
    * Like selectPeakHourSetRow, but over the selected set's peak hours. With no selected set, the
    * table selection is just cleared and the model is not touched.
    */
   private void selectPeakHourRow(Integer index) {
      ActionSummaryPageModelBean model = getActionSummaryModel();
      if (this.m_peakHourTable == null) {
         return;
      }
      if (m_peakHourTable.getSelectedRowKeys() != null) {
         m_peakHourTable.getSelectedRowKeys().clear();
      }
      if(model.getSelectedPeakHourSet()!=null){
         // For a set with two hours, index 0 selects the first one and enables the hour row
         // buttons; index 2 leaves the table with no selection.
         if (model.getSelectedPeakHourSet().getPeakHours().size() > index.intValue()) {
            model.setSelectedPeakHour((PeakHourDef) model.getSelectedPeakHourSet().getPeakHours().get(index));
           
            m_peakHourTable.getSelectedRowKeys().add(index);
            model.setPeakRowBtDisabled(false);
         }
         else if (model.getSelectedPeakHourSet().getPeakHours().size() == 0) {
            model.setPeakRowBtDisabled(true);
         }
      }
      
   }

   private void refreshPeakHourTableUi(int peakHourIndex) {
     
      this.selectPeakHourRow(peakHourIndex);
      if (m_peakHourTable != null) {
         AdfFacesContext.getCurrentInstance().addPartialTarget(m_peakHourTable);
      }
      if (m_peakHourTb != null) {
         AdfFacesContext.getCurrentInstance().addPartialTarget(m_peakHourTb);
      }
   }

   /**
    * Selects a set by position and, if that set has enough hours, a peak hour by position, then
    * re-renders both tables and both toolbars. An index past the end of the set list clears both
    * selections.
    */
   private void refreshPeakHourTabUi(int peakHourSetIndex, int peakHourIndex) {
      ActionSummaryPageModelBean model = getActionSummaryModel();
      if (model.getPeakHourSetList().size() > peakHourSetIndex) {
         model.setSelectedPeakHourSet((PeakHourSet) model.getPeakHourSetList().get(peakHourSetIndex));
         this.selectPeakHourSetRow(peakHourSetIndex);
         // When the chosen set has no hour at peakHourIndex, the hour table keeps its current
         // selection and the model's selected hour is not changed.
         if (model.getSelectedPeakHourSet().getPeakHours().size() > peakHourIndex) {
            PeakHourDef peakHour = (PeakHourDef) model.getSelectedPeakHourSet().getPeakHours().get(peakHourIndex);
            this.selectPeakHourRow(peakHourIndex);
         }

      }
      else {
         this.clearPeakHourSetSelection();
      }

      // Each table and toolbar is re-rendered only if the page has bound it.
      if (m_peakHourSetTable != null) {
         AdfFacesContext.getCurrentInstance().addPartialTarget(m_peakHourSetTable);
      }
      if (m_peakHourSetTb != null) {
         AdfFacesContext.getCurrentInstance().addPartialTarget(m_peakHourSetTb);
      }

      if (m_peakHourTable != null) {
         AdfFacesContext.getCurrentInstance().addPartialTarget(m_peakHourTable);
      }
      if (m_peakHourTb != null) {
         AdfFacesContext.getCurrentInstance().addPartialTarget(m_peakHourTb);
      }
   }
   
   /**
    * Parallel to getCurrentPeakHourSet over the hour table: reads the first selected key, reads
    * that row's PeakHourDef and always stores the result, possibly null, as the model's selected
    * hour.
    */
   private PeakHourDef getCurrentPeakHour(){
      PeakHourDef peakHour = null;
      ActionSummaryPageModelBean model = this.getActionSummaryModel();
      RowKeySet keySet = this.m_peakHourTable.getSelectedRowKeys();
      if(keySet!=null){
         Iterator selectedEntityItr = keySet.iterator();
         if (selectedEntityItr.hasNext()) {
            model.setPeakRowBtDisabled(false);
            Object key = selectedEntityItr.next();
            m_peakHourTable.setRowKey(key);
            peakHour = (PeakHourDef) m_peakHourTable.getRowData();
         }
      }
      model.setSelectedPeakHour(peakHour);
      return peakHour;
   }
   
   /**
    * Only the hour toolbar is re-rendered, so its buttons follow the newly enabled row flag.
    */
   public void peakHourRowSelectionHandler(SelectionEvent selectionEvent) {
      ActionSummaryPageModelBean model = getActionSummaryModel();
      PeakHourDef peakHour = this.getCurrentPeakHour();
      model.setPeakRowBtDisabled(false);
      model.setSelectedPeakHour(peakHour);
      
      AdfFacesContext.getCurrentInstance().addPartialTarget(this.m_peakHourTb);
   }

   /**
    * Opens a popup with default hints. A null popup throws, so every popup passed here must be
    * bound.
    */
   private void showup(RichPopup popup) {
      RichPopup.PopupHints ph = new RichPopup.PopupHints();
      popup.show(ph);
   }

   /**
    * Reads both selections from the tables. getCurrentPeakHour also stores the hour in the model,
    * so returnFromPeakHourEditor later changes that same object in place.
    */
   public void editPeakHourHandler(ActionEvent ae) {
      ActionSummaryPageModelBean model = getActionSummaryModel();
      PeakHourSet peakHourSet = this.getCurrentPeakHourSet();
      PeakHourDef peakHour = this.getCurrentPeakHour();
      
      // With no hour selected, an error is shown and the tab goes back to the first set and its
      // first hour.
      if(peakHour == null){
         AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, null, getMsgString("S_PEAK_HOURS_SELECTION"), false, null);
         this.refreshPeakHourTabUi(0, 0);
         return;
      }
      
      // addNewSet false together with the hour's existing id sends returnFromPeakHourEditor down
      // the updatePeakHour branch.
      model.setAddNewSet(false);
      model.setIsFullDay(peakHour.getIsFullDay());
      model.setFromHour(peakHour.getFromHour());
      model.setToHour(peakHour.getToHour());
      // The time zone and set name are read from the selected set only when a set is selected.
      if (peakHourSet != null) {
         model.setTzOffset(peakHourSet.getTzDelta());
         model.setPeakHourSetNamePhDlg(peakHourSet != null ? peakHourSet.getName() : null);
      }
      if (this.m_peakHourDig != null) {
         this.m_peakHourDig.setTitle(this.getMsgString("S_PEAK_HOURS_EDIT_TITLE"));
      }
      List<String> list = new ArrayList<String>();
      // Weekday numbers become strings because the model's weekday list holds strings; for example
      // [1, 3] becomes ["1", "3"], and returnFromPeakHourEditor converts them back.
      for (Integer i : peakHour.getWeekDayList()) {
         list.add(String.valueOf(i));
      }
      model.setWeekDayList(list);
      this.showup(m_pHEditRichPopup);
   }

   /**
    * Adds an hour to the selected set. addNewSet is false and the new PeakHourDef has no id, which
    * sends returnFromPeakHourEditor down the addPeakHour branch.
    */
   public void addPeakHourHandler(ActionEvent ae) {
      ActionSummaryPageModelBean model = getActionSummaryModel();
      
     PeakHourSet peakHourSet = this.getCurrentPeakHourSet();
     
     if(peakHourSet == null){
        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, null, getMsgString("S_PEAK_HOURS_SET_SELECTION"), false, null);
        return;
     }
      
      model.setPeakHourSetNamePhDlg(peakHourSet != null ? peakHourSet.getName() : null);
      model.setAddNewSet(false);
      model.setSelectedPeakHour(new PeakHourDef());
      
      model.setIsFullDay(true);
      model.setFromHour(0);
      model.setToHour(24);
      model.setWeekDayList(new ArrayList<String>());
      model.setPeakHourDlgTitle(this.getMsgString("S_PEAK_HOURS_ADD_TITLE"));
      if(this.m_peakHourDig!=null){
         this.m_peakHourDig.setTitle(this.getMsgString("S_PEAK_HOURS_ADD_TITLE"));
      }
      showup(m_pHEditRichPopup);
   }

   /**
    * Checks that an hour is selected, which getCurrentPeakHour also stores in the model for
    * returnFromDeletePeakHour, and then opens the delete confirmation popup.
    */
   public void deletePeakHourHandler(ActionEvent ae) {
      ActionSummaryPageModelBean model = getActionSummaryModel();
      
      PeakHourDef peakHour = this.getCurrentPeakHour();
      
      if(peakHour == null){
         AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, null, getMsgString("S_PEAK_HOURS_SELECTION"), false, null);
         this.refreshPeakHourTabUi(0, 0);
         return;
      }
      
      model.setAddNewSet(false);
      this.showup(m_pHDeleteRichPopup);
   }
   
   /**
    * Deletes the stored hour by id, removes it from the in-memory set, reloads all sets, re-points
    * the selected set by id and selects the first hour.
    */
   public void returnFromDeletePeakHour(DialogEvent de) {
      ActionSummaryPageModelBean model = getActionSummaryModel();
      
      PeakHourDef peakHour = model.getSelectedPeakHour();
      PeakHourSet peakHourSet = model.getSelectedPeakHourSet();
      // An hour without an id is not sent to the backend, but the reload and reselection below
      // still run.
      if(peakHour != null && peakHour.getPeakHourId() != null){
         executeOperationBinding("deletePeakHour", new String[] { "peakHourId" }, new Object[] { peakHour.getPeakHourId() });
         peakHourSet.removePeakHour(peakHour);
      }
      // The reload replaces the in-memory objects, so the selected set is matched again by id.
      this.loadPeakHourSets();
      for(PeakHourSet ps : model.getPeakHourSetList()){
         if(ps.getPeakHourSetId().equals(peakHourSet.getPeakHourSetId()))
            model.setSelectedPeakHourSet(ps);
      }

      if(this.m_peakHourSetTable!=null)
         AdfFacesContext.getCurrentInstance().addPartialTarget(this.m_peakHourSetTable);
      
      this.refreshPeakHourTableUi(0);
   }
   
   /**
    * Handles the three editor cases. addNewSet true creates a set named from the dialog with this
    * hour as its first entry and sends it with addPeakHourSet. An hour without an id is added to
    * the selected set with addPeakHour. An hour with an id is sent with updatePeakHour.
    */
   public void returnFromPeakHourEditor(DialogEvent de) {
      
      ActionSummaryPageModelBean model = getActionSummaryModel();
      // The flag is read into a local and cleared once the input has passed validation, so a
      // dialog confirmed again after a validation error keeps the add-set path.
      boolean addNewSet = model.isAddNewSet();

      // In both add cases this is the blank PeakHourDef placed in the model by the add handler;
      // when editing, it is the table's row object, so the changes below alter it in place.
      PeakHourDef peakHour = model.getSelectedPeakHour();
      PeakHourSet peakHourSet = model.getSelectedPeakHourSet();
      if (addNewSet) {
         peakHourSet = new PeakHourSet();
         peakHourSet.setName(model.getPeakHourSetNamePhDlg());
      }
      int code = 0;
      
      // Rejects the range before anything is written, so an empty or reversed span such as from 9
      // to 9 or from 17 to 9 never reaches the peak hour or the backend. The check is skipped when
      // the full-day box is ticked, because the hour fields are then ignored.
      if(!model.getIsFullDay() && model.getFromHour() >= model.getToHour()){
         String message = this.getMsgString("S_PEAK_HOURS_BEGIN_END_ERROR");
         CBAUiUtil.showMessageDialog(null, FacesMessage.SEVERITY_ERROR, null, message);
         return;
      }
      
      // At least one weekday must be ticked; an empty list shows an error and leaves the dialog
      // data in the model.
      if(model.getWeekDayList().size() == 0){
         String message = this.getMsgString("S_PEAK_HOURS_WEEKDAY_ERROR");
         CBAUiUtil.showMessageDialog(null, FacesMessage.SEVERITY_ERROR, null, message);
         return;
      }
      model.setAddNewSet(false);
      
      // Converts the checkbox strings back to numbers, for example ["1", "5"] to [1, 5]; a
      // non-numeric entry would throw NumberFormatException.
      List<Integer> list = new ArrayList<Integer>();
      for (String s : model.getWeekDayList()) {
         list.add(new Integer(s));
      }
      
      peakHour.setWeekDayList(list);
      
      // For a full-day peak hour, the from and to hours on the PeakHourDef are set to the whole
      // day, 0 to 24.
      if(model.getIsFullDay()){
         peakHour.setIsFullDay(true);
         peakHour.setFromHour(0);
         peakHour.setToHour(24);
      }
      else{
         peakHour.setIsFullDay(false);
         peakHour.setFromHour(model.getFromHour());
         peakHour.setToHour(model.getToHour());
      }
      
      // The display strings are rebuilt from the final hours, after the full-day override, so a
      // full-day hour shows the 0 to 24 range.
      peakHour.setDisplayHours(CbaUiModelUtil.getDisplayedHourRange(peakHour.getFromHour(), peakHour.getToHour()));
      peakHour.setDisplaydays(CbaUiModelUtil.getDisplayedWeekdays(peakHour.getWeekdays()));
      
      // The new set receives the hour, the dialog's time-zone offset, and the hour takes whatever
      // id the new, unsaved set carries.
      if (addNewSet) {
         peakHourSet.addPeakHour(peakHour);
         peakHourSet.setTzDelta(model.getTzOffset());
         peakHour.setPeakHourSetId(peakHourSet.getPeakHourSetId());
      }

      if (addNewSet) {
         code = (Integer) executeOperationBinding("addPeakHourSet", new String[] { "peakHourSet" }, new Object[] { peakHourSet });
         
         // On a duplicate set name, an error is shown and nothing is reloaded.
         if(code == CbaErrorCode.PHSetNameDuplicated.getCode()){
            AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, null, getFormatedMsg("S_PEAK_HOURS_SET_DUPLICATED", new Object[] { peakHourSet.getName() }), false, null);
            return;
         }
         this.loadPeakHourSets();
         // Selects the last set of the reloaded list together with its first hour.
         this.refreshPeakHourTabUi(model.getPeakHourSetList().size() - 1, 0);
      }
      else {
         if (peakHour != null && peakHour.getPeakHourId() != null) {
            executeOperationBinding("updatePeakHour", new String[] { "peakHour" }, new Object[] { peakHour });
         }
         else if (peakHour != null && peakHour.getPeakHourId() == null) {
            // add peak hour
            peakHour.setPeakHourSetId(peakHourSet.getPeakHourSetId());
            // addPeakHour returns the id of the new hour, which is stored on the in-memory object
            // before it joins the set.
            code = (Integer) executeOperationBinding("addPeakHour", new String[] { "peakHour" }, new Object[] { peakHour });
            peakHour.setPeakHourId(code);// new peak hour id
            peakHourSet.addPeakHour(peakHour);
         }

         // The reload replaces the in-memory objects, so the selected set is re-pointed by id and
         // the set table re-rendered.
         this.loadPeakHourSets();
         for(PeakHourSet ps : model.getPeakHourSetList()){
            if(ps.getPeakHourSetId().equals(peakHourSet.getPeakHourSetId()))
               model.setSelectedPeakHourSet(ps);
         }
         if(this.m_peakHourSetTable!=null)
            AdfFacesContext.getCurrentInstance().addPartialTarget(this.m_peakHourSetTable);
         
         // Moves the selection to the edited set's row by its id and to that set's first hour.
         this.refreshPeakHourSetUi(peakHour.getPeakHourSetId());
      }

   }
}
