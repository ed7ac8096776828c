/*
 * Backs the BPEL component faults page: it builds the filter criteria for the fault list, keeps
 * the fault table's row selection in step with the recovery toolbar, and hands selected faults to
 * the shared BPELComponent model for recovery. Every handler finds the table, toolbar and filter
 * controls by absolute client id from the view root, and reads the component model from the
 * view-scoped "bpel_Component" object. When the selection changes, it clears or sets the table's
 * RowKeySet, broadcasts a SelectionEvent to the table's listeners, and adds the table and toolbar
 * as partial targets. Recovery runs only after the confirmation dialog's yes button.
 */
package oracle.sysman.emai.view.sca.composite;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanCheckbox;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.layout.RichToolbar;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.cnfdlg.ConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emai.model.sca.share.bpel.BPELComponent;
import oracle.sysman.emai.model.sca.share.bpel.Fault;
import oracle.sysman.emai.model.sca.share.bpel.FaultActionType;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.DisclosureEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class BPELComponentFaultRecoveryHandler implements
    ConfirmationDlgListener {
  private static final LoggerWrapper _sLog =
    LoggerWrapper.getLogger(BPELComponentFaultRecoveryHandler.class);

  /**
   * Absolute client ids, looked up from the view root; if the page layout changes, findComponent
   * returns null and the null-guarded handlers silently do nothing.
   */
  private static final String FAULT_REC_TOOLBAR_COMP_ID = "emTemplate:bpelFaultsContentTemplate:instanceListContentsTemplate:faultPanel:recoveryToolbar";
  public static final String FAULT_TABLE_COMP_ID = "emTemplate:bpelFaultsContentTemplate:instanceListContentsTemplate:faultPanel:faultTable";

  public static final String RECOVERABLE_FILTER_COMP_ID = "emTemplate:bpelFaultsContentTemplate:instanceListContentsTemplate:recoverableCheckBox";
  public static final String FAULT_TYPE_FILTER_COMP_ID = "emTemplate:bpelFaultsContentTemplate:instanceListContentsTemplate:faultTypeSelect";


  public BPELComponentFaultRecoveryHandler() {
    super();
  }


  // Faults table:
  // re-render the recovery toolbar so that it follows the table selection
  public void onRowSelect(SelectionEvent event) {
    _sLog.debug("BPELComponentFaultRecoveryHandler::onRowSelect");
    RequestContext adfContext = RequestContext.getCurrentInstance();
    UIViewRoot viewRoot = FacesContext.getCurrentInstance().getViewRoot();
    RichToolbar toolbar =
      (RichToolbar)viewRoot.findComponent(FAULT_REC_TOOLBAR_COMP_ID);
    // The toolbar is redrawn in the partial response, so toolbar content that depends on the
    // current selection is re-evaluated.
    if (toolbar != null) {
      adfContext.addPartialTarget(toolbar);
    }
  }

  /**
   * Invoke recoverFaults metod on selected recovery action type
   *
   * @param event
   */
  public void recoverFaults(ActionEvent event) {
    try {
      AdfFacesContext context = AdfFacesContext.getCurrentInstance();
      // The recovery type is read from page flow scope, where the page must have put it before
      // this action fires.
      FaultActionType.Type recoveryType =
        (FaultActionType.Type)context.getPageFlowScope().get("recoveryType");
      BPELComponent bpelComponent =
        (BPELComponent)EMObjectUtil.getEMObject("viewScope.bpel_Component");
      bpelComponent.setSelectedFaultActionType(recoveryType);

      // mark the faults selected in the table before handing them to the model
      List<Fault> selectedItems = getSelectedFaultsFromTable();
      // The list comes from getSelectedFaultsFromTable and is never null, so this guard and the
      // null checks in the other callers only matter for an empty selection.
      if (selectedItems != null) {
        for (Iterator<Fault> items = selectedItems.iterator(); items.hasNext();)
          items.next().setSelected(true);
      }
      bpelComponent.recoverFaults(selectedItems);
      // Clears the selection after recovery, so the toolbar no longer offers actions for the
      // faults just handled.
      refreshFaultTable();
    }
    catch (Exception e) {
      _sLog.error(e);
      // Some exceptions carry no message, so toString is the fallback and the user still sees the
      // exception type; a null client id makes it a page-level message.
      String errMsg = e.getLocalizedMessage() != null ? e.getLocalizedMessage() : e.toString();
      FacesContext.getCurrentInstance().addMessage(null,
        new FacesMessage(FacesMessage.SEVERITY_ERROR, errMsg, null));
    }
  }

  // Return a list (Object list actually) containing the fault recovery
  // actions, where the order returned in (Object) FaultActionType list is
  // what user will see ...
  public List getRecoveryActionTypes() {
    // A recovery action is offered only when at least one fault is selected and every selected
    // fault is recoverable.
    List<Fault> selectedItems = getSelectedFaultsFromTable();

    if ((selectedItems == null) || (selectedItems.size() == 0))
      return new ArrayList<Object>();

    List<FaultActionType> userBundleFaultActionTypes = null;
    for (Iterator<Fault> items = selectedItems.iterator(); items.hasNext();) {
      Fault fault = items.next();

      if (fault.isRecoverable()) {
        // Each loop pass overwrites the list, so the actions offered are those of the last
        // selected fault in iteration order, not an intersection of all of them.
        userBundleFaultActionTypes = fault.getRecoveryActionTypes();
      }
      else {
        // When one fault is not recoverable, the empty list is returned so
        // that
        // user cannot make recovery actions for the selected list ...
        return new ArrayList<Object>();
      }
    }

    // Stays null only when the last fault returns null from getRecoveryActionTypes, and then null
    // is returned to the page.
    if (userBundleFaultActionTypes != null) {
      Map<FaultActionType.Type, FaultActionType> userBundleFaultActionTypesMap =
        new HashMap<FaultActionType.Type, FaultActionType>();

      // Walks backwards so removing by index does not shift the entries still to be read and the
      // list ends empty for refilling. For duplicate types the lowest-index entry is put last and
      // wins.
      for (int actnCnt = userBundleFaultActionTypes.size() - 1; actnCnt >= 0;
           actnCnt--) {
        userBundleFaultActionTypesMap.put(userBundleFaultActionTypes.get(actnCnt).getType(),
                                          userBundleFaultActionTypes.get(actnCnt));
        userBundleFaultActionTypes.remove(actnCnt);
      }

      // proceed in the user recovery options order ...
      if (userBundleFaultActionTypesMap.get(FaultActionType.Type.ACTION_RETRY) !=
          null) {
        // Known types are re-added in a fixed order, for example [ABORT, X, RETRY] becomes [RETRY,
        // ABORT, X].
        userBundleFaultActionTypes.add(userBundleFaultActionTypesMap.get(FaultActionType.Type.ACTION_RETRY));
        userBundleFaultActionTypesMap.remove(FaultActionType.Type.ACTION_RETRY);
      }

      if (userBundleFaultActionTypesMap.get(FaultActionType.Type.ACTION_ABORT) !=
          null) {
        userBundleFaultActionTypes.add(userBundleFaultActionTypesMap.get(FaultActionType.Type.ACTION_ABORT));
        userBundleFaultActionTypesMap.remove(FaultActionType.Type.ACTION_ABORT);
      }

      if (userBundleFaultActionTypesMap.get(FaultActionType.Type.ACTION_CONTINUE) !=
          null) {
        userBundleFaultActionTypes.add(userBundleFaultActionTypesMap.get(FaultActionType.Type.ACTION_CONTINUE));
        userBundleFaultActionTypesMap.remove(FaultActionType.Type.ACTION_CONTINUE);
      }

      if (userBundleFaultActionTypesMap.get(FaultActionType.Type.ACTION_RETHROW_FAULT) !=
          null) {
        userBundleFaultActionTypes.add(userBundleFaultActionTypesMap.get(FaultActionType.Type.ACTION_RETHROW_FAULT));
        userBundleFaultActionTypesMap.remove(FaultActionType.Type.ACTION_RETHROW_FAULT);
      }

      if (userBundleFaultActionTypesMap.get(FaultActionType.Type.ACTION_REPLAY_SCOPE) !=
          null) {
        userBundleFaultActionTypes.add(userBundleFaultActionTypesMap.get(FaultActionType.Type.ACTION_REPLAY_SCOPE));
        userBundleFaultActionTypesMap.remove(FaultActionType.Type.ACTION_REPLAY_SCOPE);
      }

      // Types not named above are appended after the fixed ones, in HashMap iteration order, which
      // is not defined.
      if (userBundleFaultActionTypesMap.size() > 0) {
        Collection<FaultActionType> remainingFaultAtionTypes =
          userBundleFaultActionTypesMap.values();
        Iterator<FaultActionType> remainingFaultAtionTypesItr =
          remainingFaultAtionTypes.iterator();
        while (remainingFaultAtionTypesItr.hasNext()) {
          userBundleFaultActionTypes.add(remainingFaultAtionTypesItr.next());
        }
      }
    }

    return userBundleFaultActionTypes;

  }

  /**
   * Invoked by faults table disclosure event
   *
   * @param event
   */
  public void fetchComponentFaults(DisclosureEvent event) {
    // Remove old faults and refresh
    BPELComponent bpelComponent =
      (BPELComponent)EMObjectUtil.getEMObject("viewScope.bpel_Component");
    // The model's cached faults are dropped first, so the disclosed table loads a fresh list
    // through getAllFaults.
    bpelComponent.clearFaults();
    // clean all rows from table
    UIViewRoot viewRoot = FacesContext.getCurrentInstance().getViewRoot();
    RichTable faultTable =
      (RichTable)viewRoot.findComponent(FAULT_TABLE_COMP_ID);
    if (faultTable != null) {
      RowKeySet selectionState = faultTable.getSelectedRowKeys();
      if (selectionState != null) {
        // The old selection is cloned before removeAll, because the event needs both the old and
        // the new state while removeAll changes the set in place.
        RowKeySet oldSelectionState = selectionState.clone();
        selectionState.removeAll();
        faultTable.setSelectedRowKeys(selectionState);
        // Create selection event for falult table recovery panel update!
        SelectionEvent selectionEvent =
          new SelectionEvent(oldSelectionState, selectionState, faultTable);
        // Delivers the event to the table's selection listeners, so the recovery toolbar updates
        // just as it would after a user click.
        faultTable.broadcast(selectionEvent);
      }
    }
  }

  public void selectAllFaults(ActionEvent ae) {
    UIViewRoot viewRoot = FacesContext.getCurrentInstance().getViewRoot();
    RichTable faultTable =
      (RichTable)viewRoot.findComponent(FAULT_TABLE_COMP_ID);
    if (faultTable != null) {
      RowKeySet selectionState = faultTable.getSelectedRowKeys();
      RowKeySet oldSelectionState = selectionState.clone();
      if (selectionState != null) {
        // addAll selects every row of the table's collection model, not only the rows on screen.
        selectionState.addAll();
        faultTable.setSelectedRowKeys(selectionState);
        // The selection is read back from the table, so the event carries the state the table
        // actually holds.
        selectionState = faultTable.getSelectedRowKeys();
        SelectionEvent se =
          new SelectionEvent(oldSelectionState, selectionState, faultTable);
        faultTable.broadcast(se);
      }
      RequestContext adfContext = RequestContext.getCurrentInstance();
      // The table and the toolbar are both redrawn: the table to show the new highlighting, the
      // toolbar for the actions that depend on it.
      adfContext.addPartialTarget(faultTable);
      RichToolbar toolbar =
        (RichToolbar)viewRoot.findComponent(FAULT_REC_TOOLBAR_COMP_ID);
      if (toolbar != null) {
        adfContext.addPartialTarget(toolbar);
      }
    }
  }

  public void deselectAllFaults(ActionEvent ae) {
    FacesContext.getCurrentInstance();
    UIViewRoot viewRoot = FacesContext.getCurrentInstance().getViewRoot();
    RichTable faultTable =
      (RichTable)viewRoot.findComponent(FAULT_TABLE_COMP_ID);
    if (faultTable != null) {
      RowKeySet selectionState = faultTable.getSelectedRowKeys();
      RowKeySet oldSelectionState = selectionState.clone();
      if (selectionState != null) {
        selectionState.removeAll();
        faultTable.setSelectedRowKeys(selectionState);
        SelectionEvent se =
          new SelectionEvent(oldSelectionState, selectionState, faultTable);
        faultTable.broadcast(se);
      }
      RequestContext adfContext = RequestContext.getCurrentInstance();
      adfContext.addPartialTarget(faultTable);
      RichToolbar toolbar =
        (RichToolbar)viewRoot.findComponent(FAULT_REC_TOOLBAR_COMP_ID);
      if (toolbar != null) {
        adfContext.addPartialTarget(toolbar);
      }
    }
  }

  public void selectAllRecoverableFaults(ActionEvent ae) {
    UIViewRoot viewRoot = FacesContext.getCurrentInstance().getViewRoot();
    RichTable faultTable =
      (RichTable)viewRoot.findComponent(FAULT_TABLE_COMP_ID);
    if (faultTable != null) {
      RowKeySet selectionState = faultTable.getSelectedRowKeys();
      RowKeySet oldSelectionState = selectionState.clone();


      if (selectionState != null) {
        // If the model reports -1 (an unknown row count), the loop does not run and the selection
        // is broadcast unchanged.
        int rowCount = faultTable.getRowCount();
        Fault fault = null;
        int key = 0;

        // select recoverable rows, deselect the others
        for (key = 0; key < rowCount; key++) {
          // Row indexes 0..rowCount-1 are used as row keys, so the table's current row moves; it
          // is not restored afterwards.
          faultTable.setRowKey(key);
          fault = (Fault)faultTable.getRowData();

          if (fault.isRecoverable()) {
            // The no-argument add and remove act on the table's current row, set just above, so
            // after the loop exactly the recoverable rows are selected.
            selectionState.add();
          }
          else {
            selectionState.remove();
          }
        }


        faultTable.setSelectedRowKeys(selectionState);
        selectionState = faultTable.getSelectedRowKeys();

        SelectionEvent se =
          new SelectionEvent(oldSelectionState, selectionState, faultTable);
        faultTable.broadcast(se);


      }
      RequestContext adfContext = RequestContext.getCurrentInstance();
      adfContext.addPartialTarget(faultTable);

      RichToolbar toolbar =
        (RichToolbar)viewRoot.findComponent(FAULT_REC_TOOLBAR_COMP_ID);
      if (toolbar != null) {
        adfContext.addPartialTarget(toolbar);
      }
    }

  }

  /* Recovers the selected faults when the user confirms the dialog
   */
  public void handleConfirmation(ActionEvent event) {

    // Only the dialog's yes button, by component id, starts recovery; every other button closes
    // without action.
    if (event.getComponent().getId().equals("sdk_cnf_yes_id"))
      recoverFaults(event);
  }

  public void recoverFaultsConfirm(ActionEvent event) {

    // The title and details are resource keys in the application bundle, resolved for the client
    // locale.
    ConfirmationData recoverFaults =
      new ConfirmationData(ResourceUtils.APP_RSC_BUNDLE_NAME, "BPEL_ENG_FAULT_REC_CONFIRM",
                           "BPEL_ENG_FAULT_REC_CONFIRM_DETAILS",
                           NLSUtil.getClientLocale());

    // The id of the shared confirmation popup that the dialog utility opens.
    recoverFaults.setCompleteId("emTemplate:topsubview:confirmPopup");
    ConfirmationDlgUtil.showConfirmationDlg(recoverFaults,
                                            "bpel_comp_fault_view");
  }


  public List<Fault> getAllFaults() {
    BPELComponent bpelComponent =
      (BPELComponent)EMObjectUtil.getEMObject("viewScope.bpel_Component");
    BPELFaultsQueryModel faultQueryModel =
      (BPELFaultsQueryModel)EMObjectUtil.getEMObject(BPELFaultsQueryModel.BEAN_NAME);
    // The query model's own list is copied before the extra criteria are added, so they do not
    // pile up on it.
    List<Map> criteriaList = faultQueryModel.getFilterCriteriaList();

    // get additional criteria
    criteriaList = getAdditionalCriteria(criteriaList);

    // The criteria are stored on the model, and the model's getAllFaults is expected to apply them
    // on its next load.
    bpelComponent.setFaultsFilterCriteria(criteriaList);
    return bpelComponent.getAllFaults();
  }

  // get criteria for recoverable type checkbox and fault type selections
  private List<Map> getAdditionalCriteria(List<Map> criteriaList) {
    // A copy is made so the maps added below do not pile up on the query model's own list on every
    // call.
    if (criteriaList != null)
      criteriaList = new ArrayList<Map>(criteriaList);

    Map recoverableCriteria = getRecoverableCriteria();
    Map faultTypeCriteria = getFaultTypeCriteria();

    // Each map has "name" and "value" keys; it is left out only when its control was not found on
    // the page.
    if (!recoverableCriteria.isEmpty())
      criteriaList.add(recoverableCriteria);
    if (!faultTypeCriteria.isEmpty())
      criteriaList.add(faultTypeCriteria);

    return criteriaList;
  }

  // check recoverable checkbox value
  private Map getRecoverableCriteria() {
    // The checkbox value may be null, and a null value is still added under "recoverable_type"
    // whenever the checkbox exists.
    Map<String, Object> m = new HashMap<String, Object>();
    UIViewRoot viewRoot = FacesContext.getCurrentInstance().getViewRoot();
    RichSelectBooleanCheckbox recoverableCheckbox =
      (RichSelectBooleanCheckbox)viewRoot.findComponent(RECOVERABLE_FILTER_COMP_ID);
    if (recoverableCheckbox != null) {
      Boolean value = (Boolean)recoverableCheckbox.getValue();
      _sLog.debug("getRecoverableCriteria value :" + value);
      m.put("name", "recoverable_type");
      m.put("value", value);
    }
    return m;
  }

  /**
   * Returns "fault_type" with the selected value, "System" or "Business", or null when nothing is
   * chosen; returns an empty map if the control is not on the page.
   */
  public Map getFaultTypeCriteria() {
    UIViewRoot viewRoot = FacesContext.getCurrentInstance().getViewRoot();
    RichSelectOneChoice faultTypeSelect =
      (RichSelectOneChoice)viewRoot.findComponent(FAULT_TYPE_FILTER_COMP_ID);
    Map<String, Object> m = new HashMap<String, Object>();
    if (faultTypeSelect != null) {
      String value = (String)faultTypeSelect.getValue();
      m.put("name", "fault_type");
      m.put("value", value);
    }
    return m;
  }

  public void recoverableCheckboxListener(ValueChangeEvent vce) {
    _sLog.debug("\n\n\n\n recoverableCheckboxListener..called");

    BPELComponent bpelComponent =
      (BPELComponent)EMObjectUtil.getEMObject("viewScope.bpel_Component");
    // The cache is cleared before the new criteria are set, so the next table render fetches
    // faults under the new filter.
    bpelComponent.clearFaults();

    BPELFaultsQueryModel faultQueryModel =
      (BPELFaultsQueryModel)EMObjectUtil.getEMObject(BPELFaultsQueryModel.BEAN_NAME);

    List<Map> criteriaList = faultQueryModel.getFilterCriteriaList();
    // get additional criteria
    criteriaList = getAdditionalCriteria(criteriaList);
    bpelComponent.setFaultsFilterCriteria(criteriaList);

    // Also clears any row selection, since the selected rows may no longer be in the filtered
    // list.
    refreshFaultTable();
  }

  public void faultTypeSelectListener(ValueChangeEvent vce) {

    _sLog.debug("\n\n\n\n faultTypeSelectListener..called");

    BPELComponent bpelComponent =
      (BPELComponent)EMObjectUtil.getEMObject("viewScope.bpel_Component");
    bpelComponent.clearFaults();

    BPELFaultsQueryModel faultQueryModel =
      (BPELFaultsQueryModel)EMObjectUtil.getEMObject(BPELFaultsQueryModel.BEAN_NAME);

    List<Map> criteriaList = faultQueryModel.getFilterCriteriaList();
    // get additional criteria
    criteriaList = getAdditionalCriteria(criteriaList);
    bpelComponent.setFaultsFilterCriteria(criteriaList);

    refreshFaultTable();

  }

  public SelectItem[] getFaultTypeSelectItems() {

    ResourceBundle RB =
      ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME,
                               NLSUtil.getClientLocale());

    String selectTypeLabels[] =
    { RB.getString("FAULT_TYPE_SELECT_SYSTEM_ONLY"),
      RB.getString("FAULT_TYPE_SELECT_BUSINESS_ONLY") };
    // Values and labels are paired by index, so both arrays must keep the same length and order.
    String selectTypeValues[] = { "System", "Business" };
    SelectItem[] faultTypeSelectItems =
      new SelectItem[selectTypeValues.length];

    for (int i = 0; i < selectTypeValues.length; i++) {
      faultTypeSelectItems[i] =
          new SelectItem(selectTypeValues[i], selectTypeLabels[i]);
    }
    return faultTypeSelectItems;
  }


  private void refreshFaultTable() {

    UIViewRoot viewRoot = FacesContext.getCurrentInstance().getViewRoot();
    RichTable faultTable =
      (RichTable)viewRoot.findComponent(FAULT_TABLE_COMP_ID);
    RowKeySet selectionState = faultTable.getSelectedRowKeys();
    RowKeySet oldSelectionState = selectionState.clone();
    if (selectionState != null) {
      // Unlike fetchComponentFaults, this assumes the table exists on the page.
      selectionState.removeAll();
      faultTable.setSelectedRowKeys(selectionState);
      // Create selection event for falult table recovery panel update!
      SelectionEvent selectionEvent =
        new SelectionEvent(oldSelectionState, selectionState, faultTable);
        faultTable.broadcast(selectionEvent);
    }
    RequestContext adfContext = RequestContext.getCurrentInstance();
    adfContext.addPartialTarget(faultTable);
  }

  /**
   * Return a list of faults for faults currently selected in the faults<br>
   * table
   *
   * @return List
   **/
  private List<Fault> getSelectedFaultsFromTable() {
    Iterator<Object> keys;
    Object key;
    Fault selectedFault = null;
    RequestContext.getCurrentInstance();
    UIViewRoot viewRoot = FacesContext.getCurrentInstance().getViewRoot();
    RichTable faultTable =
      (RichTable)viewRoot.findComponent(FAULT_TABLE_COMP_ID);
    // The selection keys are turned into Fault objects by moving the table's current row to each
    // key and reading its row data.
    RowKeySet selectionState = faultTable.getSelectedRowKeys();
    List<Fault> selectedFaults = new ArrayList<Fault>();
    if (selectionState != null) {
      int size = selectionState.getSize();
      _sLog.debug("getSelectedFaultsFromTable sizes" +
                  selectionState.size() + "," + selectionState.getSize());
      if (size > 0) {
        keys = selectionState.iterator();
        // The current row key is saved and then restored, so changing the table's currency here
        // does not disturb rendering or later row access.
        Object oldKey = faultTable.getRowKey();
        while (keys.hasNext()) {
          key = keys.next();
          faultTable.setRowKey(key);
          selectedFaults.add((Fault)faultTable.getRowData());
        }
        faultTable.setRowKey(oldKey);
      }
    }
    // Returns an empty list, not null, when nothing is selected.
    return selectedFaults;
  }


  public boolean isFaultRecoverable() {
    boolean isRecoverable = false;

    List<Fault> selected_items = getSelectedFaultsFromTable();

    // True whenever at least one row is selected, whether or not the faults are recoverable;
    // getRecoveryActionTypes is what checks recoverability.
    if (selected_items != null && selected_items.size() > 0) {
      isRecoverable = true;
    }
    if (isRecoverable) {
      _sLog.debug("Recoverable Menu On");
    }
    else {
      _sLog.debug("Recoverable Menu Off");
    }

    return isRecoverable;
  }

}
