/*
 * Backs the mediator engine pages. Its getters fetch deployed components, faults, instances,
 * metrics and request breakdowns from the engine model bean, which is looked up again on every
 * call, and pass along filter criteria taken from the query model beans. The faults tab binds its
 * table, toolbar, buttons, checkbox, choice and popup into fields here, and the selection listener
 * enables the retry and abort buttons only when a non-empty selection holds no non-recoverable
 * fault. Recovery runs in two steps: confirmBatchResubmit or confirmAbort records the pending
 * action in recoveryAction and opens the confirmation dialog, then handleConfirmation runs
 * batchResubmit or abort on the selected recoverable faults and refreshes the table. Tab
 * navigation actions and disclosure listeners update the engine tab bindings and the help topic.
 */
package oracle.sysman.emai.view.sca.soainfra.mediator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.RichMenu;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanCheckbox;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.layout.RichShowDetailItem;
import oracle.adf.view.rich.component.rich.layout.RichToolbar;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.help.EMHelpUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.cnfdlg.ConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;
import oracle.sysman.emai.model.sca.soainfra.mediator.CacheMetric;
import oracle.sysman.emai.model.sca.soainfra.mediator.ConfigurationProperties;
import oracle.sysman.emai.model.sca.soainfra.mediator.DeployedComponent;
import oracle.sysman.emai.model.sca.soainfra.mediator.FaultInfo;
import oracle.sysman.emai.model.sca.soainfra.mediator.InstanceInfo;
import oracle.sysman.emai.model.sca.soainfra.mediator.MediatorEngineConfig;
import oracle.sysman.emai.model.sca.soainfra.mediator.MediatorEngineModel;
import oracle.sysman.emai.model.sca.soainfra.mediator.PendingRequestMetric;
import oracle.sysman.emai.model.sca.soainfra.mediator.QueueMetric;
import oracle.sysman.emai.model.sca.soainfra.mediator.RequestTreeNode;
import oracle.sysman.emai.model.sca.soainfra.mediator.ThreadMetric;
import oracle.sysman.emai.view.sca.soainfra.common.EngineTabBindings;

import org.apache.myfaces.trinidad.component.UIXComponent;
import org.apache.myfaces.trinidad.component.UIXTable;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.DisclosureEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * Acts as the confirmation dialog listener: BEAN_NAME is handed to showConfirmationDlg, and
 * handleConfirmation receives the dialog's button action.
 */
public class MediatorEngineViewModel implements ConfirmationDlgListener {
  /**
   * The bean name passed to ConfirmationDlgUtil.showConfirmationDlg by both confirm methods, so it
   * has to match the name this bean is registered under.
   */
  public static String BEAN_NAME = "mediator_engine_view_model";
  /**
   * Overwritten by each getEngineModel call, so it only ever holds the result of the most recent
   * lookup.
   */
  MediatorEngineModel _model = null;
  MediatorEngineConfig _configModel = null;

  /**
   * Replaced on every getDeployedComponents call; nothing else reads it.
   */
  private List<DeployedComponent> _deployedComponents = null;
  private List<DeployedComponent> _topActiveProcesses = null;
  private List<DeployedComponent> _timeConsumingProcesses = null;
  private List<DeployedComponent> _mostFaultedProcesses = null;
  private List<FaultInfo> _recentFaults = null;
  private List<ThreadMetric> _threadMetrics = null;
  private List<QueueMetric> _queueMetrics = null;
  private List<CacheMetric> _cacheMetrics = null;
  /**
   * Filled on the first getPendingRequestMetrics call and reused after that for the life of this
   * bean, so later model changes are not picked up.
   */
  private List<PendingRequestMetric> _pendingRequestMetrics = null;  

  private List<RequestTreeNode> _requestTreeList = null;
  private ConfigurationProperties _config = null;

  /**
   * Holds the result of the last getFaults call and is replaced each time.
   */
  private List<FaultInfo> _faults = null;
  /**
   * One-shot flag set by showFaultsTab and cleared by the next getIsFaultsTabDisclosed read.
   */
  private boolean _isFaultsTabDisclosed = false;

  // panelTab components
  private UIXComponent _mediatorEngineTab = null;

  private static final LoggerWrapper _log =
    LoggerWrapper.getLogger(MediatorEngineViewModel.class);
  /**
   * Holds "resubmit", "abort" or null. It is set by the confirm methods before the dialog opens
   * and read and then cleared by handleConfirmation.
   */
  private String recoveryAction = null;

  /**
   * Compared case-insensitively by isDefaultTabConfig and isDefaultTabStatistics; while it is
   * null, both return false.
   */
  private String defaultTab = null;


  public MediatorEngineViewModel() {
    super();
  }

  /**
   * Looks the model up through EMObjectUtil on every call instead of reusing _model, so each
   * getter sees whatever bean is current under MediatorEngineModel.BEAN_NAME.
   */
  private MediatorEngineModel getEngineModel() {
      _model =
        (MediatorEngineModel)EMObjectUtil.getEMObject(MediatorEngineModel.BEAN_NAME);

    return _model;
  }

  /**
   * Passes the component query model's filter criteria straight to the engine model; if either
   * bean lookup returns null, this throws NullPointerException.
   */
  public List<DeployedComponent> getDeployedComponents() {
    MediatorEngineModel model = getEngineModel();
    
    MediatorComponentQueryModel componentQueryModel = (MediatorComponentQueryModel) EMObjectUtil.getEMObject(MediatorComponentQueryModel.BEAN_NAME);
    
    //Filter the query based on FilterCriteria list.
    _deployedComponents = model.getDeployedComponents(componentQueryModel.getFilterCriteriaList());

    return _deployedComponents;

  }

  public List<DeployedComponent> getTopActiveProcesses() {
    return getEngineModel().getTopActiveProcesses();
  }
  
  public List<DeployedComponent> getTimeConsumingProcesses() {
    return getEngineModel().getTimeConsumingProcesses();
  }
  
  public List<DeployedComponent> getMostFaultedProcesses() {
    return getEngineModel().getMostFaultedProcesses();
  }
  
  /**
   * The fault query model's system-only flag decides whether the model returns only recent system
   * faults.
   */
  public List<FaultInfo> getRecentFaults() {
    FaultsQueryModel faultQueryModel = (FaultsQueryModel)EMObjectUtil.getEMObject(FaultsQueryModel.BEAN_NAME);
    return getEngineModel().getRecentFaults(faultQueryModel.isShowRecentSystemFaultsOnly());
  }
  
  /**
   * Builds the full criteria list from the query model's filters, adds the recoverable and
   * fault-type entries taken from the bound checkbox and choice, then asks the model for the
   * matching faults.
   */
  public List<FaultInfo> getFaults() {
    MediatorEngineModel model = getEngineModel();
    FaultsQueryModel faultQueryModel = (FaultsQueryModel) EMObjectUtil.getEMObject(FaultsQueryModel.BEAN_NAME);  
    List<Map> criteriaList = faultQueryModel.getFilterCriteriaList(); 
    criteriaList = getAdditionalCriteria(criteriaList);                                 
    _faults = model.getFaults(criteriaList);
    
    return _faults;
  }
  
  public List<ThreadMetric> getThreadMetrics() {
    return getEngineModel().getThreadMetrics();
  }
  
  public List<QueueMetric> getQueueMetrics() {
    return getEngineModel().getQueueMetrics();
  }
  
  public List<CacheMetric> getCacheMetrics() {
    return getEngineModel().getCacheMetrics();
  }
  
  /**
   * Turns each cached metric into a three-element row {dateTime, type, count}. For example, a
   * metric of type T with count 3 becomes {its dateTime, T, 3}. An empty metric list gives an
   * empty result.
   */
  public List<Object[]> getPendingRequestMetrics() {     
    _pendingRequestMetrics = _pendingRequestMetrics != null ? _pendingRequestMetrics : getEngineModel().getPendingRequestMetrics();
    List<Object[]> prMetricList = new ArrayList<>();
    PendingRequestMetric prMetric;

    for(Iterator<PendingRequestMetric> itr = _pendingRequestMetrics.iterator(); itr.hasNext();) {
      prMetric =  itr.next();

      Object[] objs = {prMetric.getDateTime(), prMetric.getType(), prMetric.getCount()};
      prMetricList.add(objs);
    }    
    return prMetricList;
  }

  /**
   * Exposes the model's request tree list under the breakdown name used by the page.
   */
  public List<RequestTreeNode> getRequestBreakdownList() {
    return getEngineModel().getRequestTreeList();
  }
 

  /**
   * Component binding for the engine's panel tab; nothing in this class reads it other than its
   * getter.
   */
  public void setMediatorEngineTab(UIXComponent mediatorEngineTab) {
    _mediatorEngineTab = mediatorEngineTab;
  }

  public UIXComponent getMediatorEngineTab() {
    return _mediatorEngineTab;
  }

  /**
   * The three view-all actions map to tab ids "faults", "instances" and "deployedcomponents",
   * which showMediatorEngineTab must recognise.
   */
  public void viewAllFaults(ActionEvent event) {
    showMediatorEngineTab("faults");
  }

  public void viewAllInstances(ActionEvent event) {
    showMediatorEngineTab("instances");
  }

  public void viewAllComponents(ActionEvent event) {
    showMediatorEngineTab("deployedcomponents");
  }

  /**
   * Discloses the requested tab through the shared EngineTabBindings bean, records it as the
   * default tab, then repaints the engine panel tab through a partial target.
   */
  private void showMediatorEngineTab(String tabId) {

    EngineTabBindings tabBindings =
      (EngineTabBindings)EMObjectUtil.getEMObject(EngineTabBindings.BEAN_NAME);

    _debug("\n\n\n\n ====>>>>>>>>>>>>>> SHOW MEDIATOR ENGINE TAB : " +
           tabId);
    _debug("\n\n\n\n ====>>>>>>>>>>>>>> tabBindings : " + tabBindings);
    // With no tab bindings bean there is no panel to switch or repaint, so the method does
    // nothing.
    if (tabBindings == null)
      return;

    if ("faults".equals(tabId)) {
      tabBindings.discloseMediatorFaultsTab(true);
      tabBindings.setDefaultTab("faults");
    } else if ("deployedcomponents".equals(tabId)) {
      tabBindings.discloseMediatorDeployedComponentsTab(true);
      tabBindings.setDefaultTab("deployedcomponents");
    } else if ("instances".equals(tabId)) {
      tabBindings.discloseMediatorInstancesTab(true);
      tabBindings.setDefaultTab("instances");
    }

    // Runs for any tabId, so an unrecognised id still repaints the panel without changing which
    // tab is disclosed.
    RequestContext.getCurrentInstance().addPartialTarget(tabBindings.getMediatorEnginePanelTab());

  }


  /**
   * Read-and-reset: returns true only on the first read after showFaultsTab, and false on every
   * later read until showFaultsTab is called again.
   */
  public boolean getIsFaultsTabDisclosed() {
    _debug("\n\n\n\n\n\n\n============ FAULTS TAB DISCLOSED = " +
           _isFaultsTabDisclosed + " ============\n\n\n\n\n\n\n");
    boolean flag = _isFaultsTabDisclosed;
    _isFaultsTabDisclosed = false;
    return flag;
  }

  public void showFaultsTab() {
    _debug("\n\n\n\n\n\n\n============ SHOW FAULTS TAB ============\n\n\n\n\n\n\n");
    _isFaultsTabDisclosed = true;
  }

  // ------------------- faults tab beans ------------------------------

  private UIXTable _faultsTable = null;

  /**
   * Menu binding kept for the page; only its getter and setter use it.
   */
  private RichMenu _recoveryMenu = null;

  private RichToolbar _recoverActionsToolbar = null;
  private RichCommandButton _retryButton = null;
  private RichCommandButton _abortButton = null;
  private RichSelectBooleanCheckbox _recoverableCheckbox = null;
  private RichSelectOneChoice _faultTypeSelectChoice = null;

  private UIXTable _recentFaultsTable = null;
  private UIComponent _faultPopup = null;
  /**
   * The fault the popup currently shows, set and read through its accessor pair.
   */
  private FaultInfo _selectedFaultForPopup = null;  

  /**
   * Records the pending action first, because handleConfirmation reads recoveryAction when the
   * user answers. It then opens the shared dialog with resubmit message keys from the app bundle
   * in the client locale.
   */
  public void confirmBatchResubmit(ActionEvent event) {
    _debug("----> config batch resubmit...?");

    recoveryAction = "resubmit";

    ConfirmationData confirmDlgData =
      new ConfirmationData(ResourceUtils.APP_RSC_BUNDLE_NAME,
                           "MEDIATOR_ENGINE_FAULTS_RESUBMIT_CONFIRM",
                           "MEDIATOR_ENGINE_FAULTS_RESUBMIT_CONFIRM_DETAILS",
                           NLSUtil.getClientLocale());
    // Pins the dialog to the popup at this fixed client id in the page template; if the template
    // ids change, this must change with them.
    confirmDlgData.setCompleteId("emTemplate:topsubview:confirmPopup");

    // Fire off the confirmation dialog.
    ConfirmationDlgUtil.showConfirmationDlg(confirmDlgData, BEAN_NAME);
  }

  /**
   * Same flow as confirmBatchResubmit but with the abort action and the abort message keys.
   */
  public void confirmAbort(ActionEvent event) {
    _debug("----> config batch resubmit...?");

    recoveryAction = "abort";

    ConfirmationData confirmDlgData =
      new ConfirmationData(ResourceUtils.APP_RSC_BUNDLE_NAME,
                           "MEDIATOR_ENGINE_FAULTS_ABORT_CONFIRM",
                           "MEDIATOR_ENGINE_FAULTS_ABORT_CONFIRM_DETAILS",
                           NLSUtil.getClientLocale());
    confirmDlgData.setCompleteId("emTemplate:topsubview:confirmPopup");

    // Fire off the confirmation dialog.
    ConfirmationDlgUtil.showConfirmationDlg(confirmDlgData, BEAN_NAME);


  }

  /**
   * Only the dialog's yes button, id "sdk_cnf_yes_id", triggers recovery; any other button skips
   * straight to clearing the action.
   */
  public void handleConfirmation(ActionEvent event) {
    if (event.getComponent().getId().equals("sdk_cnf_yes_id")) {
      _debug("---> confirmed ... do batch resubmit ");
      if ("resubmit".equals(recoveryAction)) {
        batchResubmit(event);
        // Refreshing after the action repaints the table and clears the selection, so rows that
        // were just recovered are no longer selected.
        refreshFaultTable();
      } else if ("abort".equals(recoveryAction)) {
        abort(event);
        refreshFaultTable();
      }
    }
    // Cleared on every answer, so a later confirmation with no new confirm call does nothing.
    recoveryAction = null;
  }

  // Appends the recoverable and fault type criteria, e.g. {name=recoverable_type, value=false}, {name=fault_type, value=All}
  private List<Map> getAdditionalCriteria(List<Map> criteriaList) {
    // An empty map means its component is not bound, and that criterion is left out. The entries
    // are appended to the list that was passed in, and that same list object is returned.
    Map recoverableCriteria = getRecoverableCriteria();
    Map faultTypeCriteria = getFaultTypeCriteria();
    
    if (!recoverableCriteria.isEmpty()) 
          criteriaList.add(recoverableCriteria);
    
      if (!faultTypeCriteria.isEmpty())
        criteriaList.add(faultTypeCriteria);
        
    return criteriaList;
  }

  /**
   * Returns an empty map when no checkbox is bound. Otherwise the value is the checkbox's Boolean,
   * which may be null if the checkbox has no value.
   */
  private Map getRecoverableCriteria () {
    Map m = new HashMap();
    RichSelectBooleanCheckbox cb = getRecoverableCheckbox();
    if (cb != null) {
      Boolean value = (Boolean) cb.getValue();
      m.put("name", "recoverable_type");
      m.put("value", value);
    }
    return m;
  }

  /**
   * Mirrors getRecoverableCriteria for the fault type choice; the value is one of the strings
   * produced by getFaultTypeSelectItems.
   */
  public Map getFaultTypeCriteria() {
    Map m = new HashMap();
    RichSelectOneChoice ch = getFaultTypeSelectOneChoice();
    if (ch != null) {
      String value = (String) ch.getValue();
      m.put("name", "fault_type");
      m.put("value", value);
    }
    return m;
  }
  
  /**
   * Pairs value i with label i, so the two arrays must stay the same length and in the same order.
   * For example, index 1 gives value "System" with the system-only label. A missing bundle key
   * throws MissingResourceException.
   */
  public SelectItem[] getFaultTypeSelectItems() {
    ResourceBundle rb =
      ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME, NLSUtil.getClientLocale());
    
    String [] selectTypeLabels = {rb.getString("MEDIATOR_FAULT_TYPE_SELECT_ALL"),
                                  rb.getString("MEDIATOR_FAULT_TYPE_SELECT_SYSTEM_ONLY" ),
                                  rb.getString("MEDIATOR_FAULT_TYPE_SELECT_BUSINESS_ONLY")};
    
    // These are the values stored in the choice and sent as the fault_type criterion value.
    String [] selectTypeValues = {"All", "System", "Business"};

    SelectItem[] faultTypeSelectItems = new SelectItem[selectTypeValues.length];
    
    for(int i=0; i < selectTypeValues.length; i++) {
      faultTypeSelectItems[i] = new SelectItem(selectTypeValues[i], selectTypeLabels[i]);
    }
    
    return faultTypeSelectItems;
  }
  
  /**
   * Prefers the bound table, then falls back to a lookup by absolute client id in the view root.
   * The result is null if neither finds the table.
   */
  private UIXTable getFaultTableHandle() {
    
    _debug("----> getting fault table handle...");
    
    UIXTable table = getFaultsTable();
    
    _debug("----> FAULTS TABLE : "+table);
    
    if (table != null)
        return table;
    
    FacesContext fc = FacesContext.getCurrentInstance();
    UIViewRoot uivr = fc.getViewRoot();
    
    table = (UIXTable)uivr.findComponent("emTemplate:mediatorFaultsContentTemplate:faultPanelCollection:mediatorEngineFaultsTable");
    return table;
  }
 
  /**
   * Adds the table as a partial target, then empties its selection and broadcasts a SelectionEvent
   * so the table's selection listeners see the cleared state.
   */
  private void refreshFaultTable() {
      UIXTable table = getFaultTableHandle();

       // refresh and unselect... for now refresh is with one table only
      RequestContext adfContext = RequestContext.getCurrentInstance();
      adfContext.addPartialTarget(table);

      _debug("----> Now broadcast selection event");

      // clear the selection and broadcast the change
      RowKeySet selectionState = table.getSelectedRowKeys();
      if (selectionState != null) {
        // The clone keeps the pre-clear keys, because removeAll changes selectionState itself and
        // the event needs both the old and the new sets.
        RowKeySet oldSelectionState = selectionState.clone();
        selectionState.removeAll();
        table.setSelectedRowKeys(selectionState);
        SelectionEvent se =
          new SelectionEvent(oldSelectionState, selectionState, table);
        table.broadcast(se);

      }      
  }
  
    /**
     * For each selected key, makes that row current to read its FaultInfo, keeps only recoverable
     * faults, restores the table's original current row, then resubmits the batch and clears the
     * model's fault list so the next getFaults reloads it.
     */
    public void batchResubmit(ActionEvent event) {
        _debug("\n\n\n\nRun batchResubmit");
        UIXTable tree = getFaultTableHandle();

        if (tree != null) {
          // Get selected rows
          RowKeySet selectionState = tree.getSelectedRowKeys();
          Iterator keys = null;
          Object key;
          int sel = 0;
          Object node = null;

          if (selectionState != null) {

            int size = selectionState.getSize();

            _debug("MediatorEngineFaultsView Current selected faults=" +
                                    size);

            if (size > 0) {
              keys = selectionState.iterator();
              ArrayList<FaultInfo> faults = new ArrayList<FaultInfo>();
              // The table's current row is shared state used while rendering, so it is saved here
              // and restored once the loop has moved it.
              Object oldKey = tree.getRowKey(); 
              while (keys.hasNext()) {
                key = keys.next();
                tree.setRowKey(key);
                FaultInfo mf = (FaultInfo)tree.getRowData();
                if (mf.getIsRecoverable())
                    faults.add(mf);
              }
              _debug("Faults to submit =" + faults.size());
              tree.setRowKey(oldKey);
              // Runs even when every selected fault was filtered out, in which case the model
              // receives an empty list.
              getEngineModel().batchResubmit(faults);
              getEngineModel().clearFaults();
            }
          }
        }
      }


    /**
     * Same selection walk as batchResubmit: only recoverable selected faults are passed to the
     * model's abort, followed by clearFaults.
     */
    public void abort(ActionEvent event) {
        _debug("\n\n\n\nRun abort");
        UIXTable tree = getFaultTableHandle();

        if (tree != null) {
          // Get selected rows
          RowKeySet selectionState = tree.getSelectedRowKeys();
          Iterator keys = null;
          Object key;
          int sel = 0;
          Object node = null;

          if (selectionState != null) {

            int size = selectionState.getSize();

            _debug("MediatorEngineFaultsView Current selected faults=" +
                                    size);

            if (size > 0) {
              keys = selectionState.iterator();
              ArrayList<FaultInfo> faults = new ArrayList<FaultInfo>();
              Object oldKey = tree.getRowKey(); 
              while (keys.hasNext()) {
                key = keys.next();
                tree.setRowKey(key);
                FaultInfo mf = (FaultInfo)tree.getRowData();
                if (mf.getIsRecoverable())
                    faults.add(mf);
              }
              _debug("Faults to abort =" + faults.size());
              tree.setRowKey(oldKey);
              getEngineModel().abort(faults);
              getEngineModel().clearFaults();
            }
          }
        }
      }
  
  /**
   * Selects every row through addAll, re-reads the selection from the table for the event,
   * broadcasts the change and repaints the table.
   */
  public void selectAllFaults(ActionEvent ae){
  
       UIXTable table = getFaultTableHandle();
       boolean disableFlag= false;
       if (table != null) {
         RowKeySet selectionState = table.getSelectedRowKeys();
         RowKeySet oldSelectionState = selectionState.clone();
         if (selectionState != null) {
           selectionState.addAll();
           table.setSelectedRowKeys(selectionState);
           selectionState = table.getSelectedRowKeys();
           SelectionEvent se =
             new SelectionEvent(oldSelectionState, selectionState, table);
           table.broadcast(se);
         }
       }
       RequestContext adfContext = RequestContext.getCurrentInstance();
       adfContext.addPartialTarget(table);
  }
  
  /**
   * Uses the loop index as the row key and toggles the current row through add or remove, so the
   * result is exactly the recoverable rows. For example, recoverable flags true, false, true give
   * a selection of rows 0 and 2.
   */
  public void selectAllRecoverableFaults(ActionEvent ae){
    UIXTable table = getFaultTableHandle();
    if (table != null) {
      RowKeySet selectionState = table.getSelectedRowKeys(); 
      RowKeySet oldSelectionState = selectionState.clone();
      if (selectionState != null) {
       
        int rowCount = table.getRowCount();
        
        FaultInfo fi = null;
        
        for (int key=0; key < rowCount; key++) {
          table.setRowKey(key);
          fi = (FaultInfo) table.getRowData();

          if (fi.getIsRecoverable())
            selectionState.add();
          else 
            selectionState.remove();
        }
        table.setSelectedRowKeys(selectionState);
        selectionState = table.getSelectedRowKeys();
        SelectionEvent se =
          new SelectionEvent(oldSelectionState, selectionState, table);
        table.broadcast(se);
      }    
      RequestContext adfContext = RequestContext.getCurrentInstance();
      adfContext.addPartialTarget(table);
    }
  }
  
  /**
   * Empties the selection, broadcasts the change so listeners update, and repaints the table.
   */
  public void deselectAllFaults(ActionEvent ae){
        UIXTable table = getFaultTableHandle();
        if (table != null) {
          RowKeySet selectionState = table.getSelectedRowKeys();
          RowKeySet oldSelectionState = selectionState.clone();
          if (selectionState != null) {           
            selectionState.removeAll();    
            table.setSelectedRowKeys(selectionState);
            SelectionEvent se =
              new SelectionEvent(oldSelectionState, selectionState, table);
            table.broadcast(se);
          }
          RequestContext adfContext = RequestContext.getCurrentInstance();
          adfContext.addPartialTarget(table);
        }
   }
  
  /**
   * Computes ret as the disabled state of the retry and abort buttons. It is true when there is no
   * table, the selection is empty, or any selected non-null fault is not recoverable. Two
   * recoverable rows leave the buttons enabled; adding one non-recoverable row stops the loop at
   * that row and disables them.
   */
  public void faultSelectionListener(SelectionEvent se) {
    _debug("\n\n\n\nTable Selection");

    Iterator keys = null;
    Object key;

    UIXTable tree = getFaultTableHandle();
    boolean ret = false;
    if (tree != null) {
      _debug("Fault Table=" + tree);
      // Get selected rows
      RowKeySet selectionState = tree.getSelectedRowKeys();
      Object oldKey;
      int sel = 0;
      Object node = null;

      _debug("isBatchResubmit selectionState=" +
                       selectionState);

      if (selectionState != null && selectionState.getSize() > 0) {
        keys = selectionState.iterator();
        ArrayList<FaultInfo> faults = new ArrayList<FaultInfo>();
        oldKey = tree.getRowKey();
        FaultInfo mf;
        while (keys.hasNext()) {
          key = keys.next();
          tree.setRowKey(key);
          mf = (FaultInfo)tree.getRowData();
          // Rows whose data is null are skipped and do not disable the buttons.
          if (mf != null && !mf.getIsRecoverable()) {
            ret = true;
            break;
          }

        }
        _debug("isBatchResubmit selectionState end");
        // Restores the current row that the loop moved, as batchResubmit does.
        tree.setRowKey(oldKey);
      } else {
        ret = true;
      }
    } else {
      ret = true;
    }

    _debug("===========>>>>> ENABLE ACTION MENU : " + ret);

    FacesContext fc = FacesContext.getCurrentInstance();
    UIViewRoot uivr = fc.getViewRoot();
    RequestContext adfContext = RequestContext.getCurrentInstance();

    // Update toolbar buttons
    RichCommandButton retryBtn = getRetryButton();
    RichCommandButton abortBtn = getAbortButton();
    RichToolbar toolbar = getRecoverActionsToolbar();
    if (retryBtn != null) retryBtn.setDisabled(ret);
    if (abortBtn != null) abortBtn.setDisabled(ret);  
    // Repainting the toolbar is what makes the changed disabled state reach the client.
    if (toolbar != null) adfContext.addPartialTarget(toolbar);
  } 
  
  /**
   * Copies current_tab, sca_dn and component_type from request attributes into pageFlowScope for
   * the next page, but only those that are non-null, so earlier pageFlowScope values survive when
   * an attribute is absent. Returns the request's "action" attribute as the navigation outcome, or
   * "dialog:BPELInstanceDetailsDialog" when it is not set.
   */
  @SuppressWarnings("unchecked")
  public String launchFaultRecovery() {
    Map<String, Object> map =
    FacesContext.getCurrentInstance().getExternalContext().getRequestMap();
    _debug(" launchFaultRecovery - req map :" + map);
    RequestContext afContext = RequestContext.getCurrentInstance();
    
    if (map.get("current_tab") != null)
      afContext.getPageFlowScope().put("current_tab", map.get("current_tab"));
    
    if (map.get("sca_dn") != null)
      afContext.getPageFlowScope().put("sca_dn", map.get("sca_dn"));
    
    if (map.get("component_type") != null)
        afContext.getPageFlowScope().put("component_type", map.get("component_type"));
    
    String action = "dialog:BPELInstanceDetailsDialog";
    if (map.get("action") != null)
      action = (String)map.get("action");

    return action;
  }
  
  /**
   * Clears the model's fault list so the next getFaults reloads with the new recoverable
   * criterion, then refreshes the table and drops the old selection.
   */
  public void recoverableCheckboxListener(ValueChangeEvent vce) {
    _debug("\n\n\n\n Recovery Selection.... value change event listener");
    // reinitialise fault list 
    getEngineModel().clearFaults();
    refreshFaultTable();       
  }
  
  /**
   * Same reload-and-refresh as the checkbox listener, triggered by a change of fault type.
   */
  public void faultTypeSelectListener(ValueChangeEvent vce) {
    _debug("\n\n\n\n Fault Type Selection.... value change event listener");
    getEngineModel().clearFaults();
    refreshFaultTable();
    
  }
  
  public void setFaultsTable(UIXTable table) {
    _faultsTable = table;
  }

  public UIXTable getFaultsTable() {
    return _faultsTable;
  }
  
  public void setRecoverActionsToolbar(RichToolbar toolbar) {
    _recoverActionsToolbar = toolbar;
  }  
  
  public void setRetryButton(RichCommandButton button) {
    _retryButton = button;
  }  
  
  public void setAbortButton(RichCommandButton button) {
    _abortButton = button;
  }

  public void setRecoverableCheckbox(RichSelectBooleanCheckbox checkbox) {
    _recoverableCheckbox = checkbox;
  }

  public void setFaultTypeSelectOneChoice(RichSelectOneChoice choice) {
    _faultTypeSelectChoice = choice;
  }

  public RichToolbar getRecoverActionsToolbar() {
    return _recoverActionsToolbar;
  }
  
  public RichCommandButton getRetryButton() {
    return _retryButton;
  }
  
  public RichCommandButton getAbortButton() {
    return _abortButton;
  }

  public RichSelectBooleanCheckbox getRecoverableCheckbox() {
    return _recoverableCheckbox;
  }

  public RichSelectOneChoice getFaultTypeSelectOneChoice() {
    return _faultTypeSelectChoice;
  }

  public void setRecoveryMenu(RichMenu menu) {
    _recoveryMenu = menu;
  }

  public RichMenu getRecoveryMenu() {
    return _recoveryMenu;
  }
  
  public String getFaultsTabIcon() {   
      List<FaultInfo> list = new ArrayList<FaultInfo>();
      boolean flag = false;
      if (list != null) {
        FaultInfo mf;
        for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
            mf = (FaultInfo)iterator.next();
            if (mf.getIsRecoverable()) {
                flag = true;
                break;
            }
        }
    }
    
    return flag ? "/ai/sca/images/faultRecovery_tab.png" : "";
  }
  
  public String getFaultsTabToolTip() {
   
     List<FaultInfo> list = new ArrayList<FaultInfo>();
     
     int count = 0;
    if (list != null) {
      for (FaultInfo mf : list ) {
        if (mf.getIsRecoverable()) 
          count++;        
      }
    }
    
    return count > 0 ? "(" + count +") " +ResourceUtils.getAppMessage("MEDIATOR_FAULTS_TAB_TOOLTIP1", getEngineModel().getLocale()) : ResourceUtils.getAppMessage("MEDIATOR_FAULTS_TAB_TOOLTIP2", getEngineModel().getLocale());
    
  }
  
  public void setDefaultTab(String defaultTab) {
    this.defaultTab = defaultTab;
  }

  public String getDefaultTab() {
    return defaultTab;
  }
  
  /**
   * Case-insensitive, so "Config" or "CONFIG" also return true.
   */
  public boolean isDefaultTabConfig() {
    if ("config".equalsIgnoreCase(defaultTab)) return true;
    return false;
  }
  
  public boolean isDefaultTabStatistics() {
    if ("statistics".equalsIgnoreCase(defaultTab)) return true;
    return false;
  }
  
  /**
   * Emits a client script call carrying the popup's and the recent faults table's client ids. If
   * either component is unbound, the resulting exception is printed to standard output and
   * swallowed, so the request continues without the popup.
   */
  public void showRecentFaultMessagePopup() {
    try {
      FacesContext facesContext = FacesContext.getCurrentInstance();        
      AdfUtil.addScript("showFaultMessagePopup('" + getFaultPopup().getClientId(facesContext) + "','" + getRecentFaultsTable().getClientId(facesContext) + "')");
    } catch (Exception e ) { e.printStackTrace(System.out); } 
  }
  
  /**
   * Same as showRecentFaultMessagePopup, but points the script at the main faults table.
   */
  public void showFaultMessagePopup() {
    try {
      FacesContext facesContext = FacesContext.getCurrentInstance();        
      AdfUtil.addScript("showFaultMessagePopup('" + getFaultPopup().getClientId(facesContext) + "','" + getFaultsTable().getClientId(facesContext) + "')");
    } catch (Exception e ) { e.printStackTrace(System.out); } 
  }
  
  public void setSelectedFaultForPopup(FaultInfo fault) {
      _selectedFaultForPopup = fault;
  }
  public FaultInfo getSelectedFaultForPopup() { return _selectedFaultForPopup;}
  
  public void setRecentFaultsTable(UIXTable table) {
    _recentFaultsTable = table;
  }  
  
  public UIXTable getRecentFaultsTable() {
    return _recentFaultsTable;
  }
  
  public void setFaultPopup(UIComponent popup) {
    _faultPopup = popup;
  }
  
  public UIComponent getFaultPopup() {
    return _faultPopup;
  }

  /**
   * Writes to the logger at debug level and also always to standard output, whatever the logger's
   * level.
   */
  public void _debug(String msg){
    _log.debug(msg);
    System.out.println(msg);
  }
  
    
// ---------------------------- instances tab beans ----------------------------- //
    
    public List<InstanceInfo> getInstances() {
      // Looks the query model up by a literal bean name rather than a constant, so that name must
      // match the bean's registration.
      MediatorSEInstanceQueryModel instanceQueryModel = (MediatorSEInstanceQueryModel) EMObjectUtil.getEMObject("mediatorEngineInstancesQueryModel");
      return getEngineModel().getInstances(instanceQueryModel.getFilterCriteriaList());         
    }
    
    public List<InstanceInfo> getRecentInstances() {
      MediatorSEInstanceQueryModel instanceQueryModel = (MediatorSEInstanceQueryModel)EMObjectUtil.getEMObject("mediatorEngineInstancesQueryModel");
      // The query model's running-only flag decides whether the model returns only running recent
      // instances.
      return getEngineModel().getRecentInstances(instanceQueryModel.isShowRunningInstancesOnly());
    }
    
    
    // called when dashboard panel collection  disclosure changed
    public void discloseListener(DisclosureEvent event) {
      
      // Only expand events change the help topic; collapses and unknown tab ids leave it as it
      // was. The faults tab gets its own topic and the other known tabs share the engine topic. A
      // source that is not a RichShowDetailItem causes a ClassCastException.
      if (event != null) {
        RichShowDetailItem comp = (RichShowDetailItem)event.getSource();
        System.out.println("\t\t\t\t ##### event.getSource().getId(): "+
                           comp.getId());
        System.out.println("\t\t\t\t ##### event.isExpanded(): " +
                           event.isExpanded());
        System.out.println("\t\t\t\t ##### event.toString(): " + event.toString());
        String tabId = comp.getId();
        boolean expanded = event.isExpanded();
        if (expanded) {
          if ("dashboard".equals(tabId)) {
            EMHelpUtil.setHelpTopic("ai/soa/mediatorEngine");
          } else if ("statistics".equals(tabId)) {
            EMHelpUtil.setHelpTopic("ai/soa/mediatorEngine");
          } else if ("instances".equals(tabId)) {
            EMHelpUtil.setHelpTopic("ai/soa/mediatorEngine");
          } else if ("faults".equals(tabId)) {
            EMHelpUtil.setHelpTopic("asintg_soa_mediator_engine_faults");
          } else if ("deployedcomponents".equals(tabId)) {
            EMHelpUtil.setHelpTopic("ai/soa/mediatorEngine");
          }
        }
       }        
    }
    
    // called when dashboard panel collection  disclosure changed
    public void componentDiscloseListener(DisclosureEvent event) {
          
      // Component-level counterpart of discloseListener: on expand it sets component help topics,
      // with separate topics for the faults and administration tabs and a shared one for dashboard
      // and instances.
      if (event != null) {
        RichShowDetailItem comp = (RichShowDetailItem)event.getSource();
        System.out.println("\t\t\t\t ##### event.getSource().getId(): "+
                             comp.getId());
        System.out.println("\t\t\t\t ##### event.isExpanded(): " +
                             event.isExpanded());
        System.out.println("\t\t\t\t ##### event.toString(): " + event.toString());
        String tabId = comp.getId();
        boolean expanded = event.isExpanded();
        if (expanded) {
          if ("dashboard".equals(tabId)) {
            EMHelpUtil.setHelpTopic("ai/soa/mediator");
          } else if ("instances".equals(tabId)) {
            EMHelpUtil.setHelpTopic("ai/soa/mediator");
          } else if ("faults".equals(tabId)) {
            EMHelpUtil.setHelpTopic("asintg_soa_mediator_component_faults");
          } else if ("administration".equals(tabId)) {
            EMHelpUtil.setHelpTopic("asintg_soa_mediator_policies");
          }
        }
       }        
    }
}
