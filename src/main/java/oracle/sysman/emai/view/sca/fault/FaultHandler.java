/*
 * Backs an ADF fault listing page. It binds the main fault table, the recent-fault table, the
 * filter controls and a toolbar, and pulls pages of faults from an IFaultModel. Each IFault is
 * wrapped as a FaultVO with type text and an icon, and recovery or rejected-message deletion runs
 * on the selected or filtered faults. setModel and initQueryModel must run before queries, because
 * the query model calls back preQuery and postQuery and rangeChanged reads its filter. Actions
 * that change data reset the model's cached faults, then clear the table selection and repaint
 * through refreshFaultTable.
 */
package oracle.sysman.emai.view.sca.fault;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanCheckbox;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.layout.RichToolbar;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.sca.SCAObject;
import oracle.sysman.emai.model.sca.fault.FaultFilter;
import oracle.sysman.emai.model.sca.fault.FaultType;
import oracle.sysman.emai.model.sca.fault.IFault;
import oracle.sysman.emai.model.sca.fault.IFaultFilter;
import oracle.sysman.emai.model.sca.fault.IFaultModel;
import oracle.sysman.emai.model.sca.fault.RecoveryAction;
import oracle.sysman.emai.model.sca.share.IAppModel;
import oracle.sysman.emai.model.sca.share.common.SCADataModel;
import oracle.sysman.emai.model.sca.share.util.AppModelUtil;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;

import org.apache.log4j.Logger;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.event.SortEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;
import org.apache.myfaces.trinidad.model.SortCriterion;

/**
 * Acts as the query model's process-query listener and as the data model's range-change listener,
 * so both searching and paging call back into this object.
 */
public abstract class FaultHandler implements FaultQueryModel.ProcessQueryListener, SCADataModel.RangeChangeListener {

  /**
   * Returned by getRecoveryActionDisplayType: the button layout for one or two actions, the menu
   * layout for three or more.
   */
  protected static final String RECOVERY_DISPLAY_TYPE_BUTTON = "BUTTON";
  protected static final String RECOVERY_DISPLAY_TYPE_MENU = "MENU";
  
  /**
   * Keys that subclasses can place in the map returned by getFaultDetailWindowProps.
   */
  protected static final String FAULT_WINDOW_PROP_USE_WINDOW = "USE_WINDOW";
  protected static final String FAULT_WINDOW_PROP_WINDOW_WIDTH = "WINDOW_WIDTH";
  protected static final String FAULT_WINDOW_PROP_WINDOW_HEIGHT = "WINDOW_HEIGHT";
  protected static final String FAULT_WINDOW_PROP_ACTION = "ACTION";
  protected static final String FAULT_WINDOW_PROP_LAUNCH_LISTENER = "LAUNCH_LISTENER";

  private static final Logger _sLog = Logger.getLogger(FaultHandler.class);
    
  private RichTable _faultTable;
  private RichTable _recentFaultTable;
  /**
   * Table that last served rows: getFaults and rangeChanged set it to the main fault table, and
   * getRecentFaults sets it to the recent-fault table.
   */
  private RichTable _currentTable;
  private RichSelectOneChoice _faultTypeFilter;
  private RichSelectBooleanCheckbox _recoverableFaultFilter;
  private RichSelectBooleanCheckbox _systemFaultFilter;
  private RichToolbar _toolbar = null;
  
  /**
   * Bound filter value; getFaultTypeFilterVal reads null as ALL.
   */
  private FaultTypeFilter _faultTypeFilterVal = null;
  
  /**
   * Set through setModel; every data method reads it through getModel, so it must be set before
   * the table asks for rows.
   */
  private IFaultModel _faultModel = null;
  private FaultQueryModel _faultQueryModel = null;
  
  /**
   * Payload of the last row opened by showRejectPayload; null until that method runs.
   */
  private RejectPayload _rejectPayload;
  private RejectedMessageDelete _rejectedMessageDelete = new RejectedMessageDelete();  
  
  private FaultPopupView _popupView;
  
  private RecoverWithOptions _recoverWithOptions = new RecoverWithOptions();
  /**
   * When true, the recent-fault query is limited to system faults; defaults to true.
   */
  private boolean _showSystem = true;
  
  public FaultHandler() {
    _popupView = new FaultPopupView();
  }

  /**
   * Must run before any search, deleteRejected or recoverWithOptions, since those read the filter
   * from _faultQueryModel. Registering this handler makes the query model call preQuery and
   * postQuery around each search.
   */
  public void initQueryModel() {
    _faultQueryModel = createQueryModel();
    _faultQueryModel.setProcessQueryListener(this);
  }

  public RichTable getFaultTable() {
    return _faultTable;
  }
  
  public void setFaultTable(RichTable _faultTable) {
    this._faultTable = _faultTable;
  }
  
  public RichTable getRecentFaultTable() {
    return _recentFaultTable;
  }

  /**
   * Returns null until getFaults, rangeChanged or getRecentFaults has chosen a table.
   */
  public String getCurrentTableClientId(){
    if(_currentTable != null){
      FacesContext fc = FacesContext.getCurrentInstance();    
      return _currentTable.getClientId(fc);
    }
    return null;
  }
  
  public void setRecentFaultTable(RichTable _recentFaultTable) {
    this._recentFaultTable = _recentFaultTable;
  }
  
  public RichSelectOneChoice getFaultTypeFilter() {
    return _faultTypeFilter;
  }
  
  public void setFaultTypeFilter(RichSelectOneChoice _faultTypeFilter) {
    this._faultTypeFilter = _faultTypeFilter;
  }
  
  public RichSelectBooleanCheckbox getRecoverableFaultFilter() {
    return _recoverableFaultFilter;
  }
  
  public void setRecoverableFaultFilter(RichSelectBooleanCheckbox _recoverableFaultFilter) {
    this._recoverableFaultFilter = _recoverableFaultFilter;
  }

  public RichSelectBooleanCheckbox getSystemFaultFilter() {
    return _systemFaultFilter;
  }

  public void setSystemFaultFilter(RichSelectBooleanCheckbox _systemFaultFilter) {
    this._systemFaultFilter = _systemFaultFilter;
  }

  public boolean isShowSystemFaults(){
    return _showSystem;
  }

  public void setShowSystemFaults(boolean _showSystem){
    this._showSystem = _showSystem;
  }
  
  public RichToolbar getToolbar(){
    return _toolbar;
  }

  public void setToolbar(RichToolbar _toolbar){
    this._toolbar = _toolbar;
  }
  
  /**
   * Rows are multi-selectable only when the subclass allows recovery; otherwise selection is
   * turned off.
   */
  public String getFaultTableRowSelectionVal() {
    if(isRecoverable())
      return "multiple";
    else
      return "none";
  }

  /**
   * Set from selection events. getSelectedFaultsFromTable reads the all-selected flag, taking the
   * whole model data instead of the selected keys. getRecoveryActionVOs reads the
   * row-selection-changed flag, which disables the valid actions.
   */
  private boolean _isAllSelected = false;
  private boolean _rowSelectionChanged = false;

  protected boolean isAllSelected(){
    return _isAllSelected;
  }

  protected void setAllSelected(boolean isAllSelected){
    _isAllSelected = isAllSelected;
  }

   public void setRowSelectionChanged(boolean _rowSelectionChanged) {
      this._rowSelectionChanged = _rowSelectionChanged;
   }

   public boolean isRowSelectionChanged() {
      return _rowSelectionChanged;
   }

  /**
   * Example: a selection that adds 3 rows leaves both flags false. An added set of size 0 sets
   * row-selection-changed, so getRecoveryActionVOs disables every action. Only a size of -1 sets
   * all-selected.
   */
  public void onFaultSelect(SelectionEvent event){
    //reset the all selected flag, if any individual row is selected.
    int selectionSize = event.getAddedSet().getSize();
    setAllSelected(selectionSize == -1);
    setRowSelectionChanged(selectionSize == 0);

    // The toolbar binding is optional; each child is added as a partial target so the recovery
    // controls repaint with the new selection state.
    if (_toolbar != null) {
      RequestContext adfContext = RequestContext.getCurrentInstance();
      List<UIComponent> childComponents = _toolbar.getChildren();
      for ( UIComponent childComp : childComponents ){
        adfContext.addPartialTarget(childComp);
      }
    }
  }

  /**
   * Builds a fresh key set over the table model and adds the key of every row in its table values.
   * It then installs that set and broadcasts a SelectionEvent from the old keys to the new, so
   * selection listeners such as onFaultSelect run as if the user had selected the rows.
   */
  public void selectAllFaults(ActionEvent ae){
    if( _faultTable != null ) {
      SCADataModel _tableModel = (SCADataModel) _faultTable.getValue();
      List _tableValues = _tableModel.getTableValues();
      RowKeySet selectionState = _faultTable.getSelectedRowKeys();
      RowKeySet oldSelectionState = selectionState.clone();
      if( selectionState != null ) {
        // Clear the selection state
        selectionState = new RowKeySetImpl();

        // Add all the rows currently in the model
        selectionState.setCollectionModel(_tableModel);
        // Covers only the rows the data model's table values hold at this moment.
        int rowCount = _tableValues.size();
        for( int key = 0; key < rowCount; key++ ) {
            // The row key is read after the row index points at that row, so these two calls must
            // stay in this order.
            _tableModel.setRowIndex(key);
            selectionState.add(_tableModel.getRowKey());
        }

        _faultTable.setSelectedRowKeys(selectionState);
        SelectionEvent se = new SelectionEvent(oldSelectionState,
                                               selectionState, _faultTable);
        _faultTable.broadcast(se);
      }

      // Refresh the table
      RequestContext adfContext = RequestContext.getCurrentInstance();
      adfContext.addPartialTarget(_faultTable);
    }
  }

  /**
   * Same flow as selectAllFaults, but a row is added only when its FaultVO is non-null and
   * recoverable. For rows [recoverable, not recoverable, recoverable], only keys 0 and 2 end up
   * selected.
   */
  public void selectAllRecoverableFaults(ActionEvent ae){
    if( _faultTable != null ) {
      SCADataModel _tableModel = (SCADataModel) _faultTable.getValue();
      List _tableValues = _tableModel.getTableValues();
      RowKeySet selectionState = _faultTable.getSelectedRowKeys();
      RowKeySet oldSelectionState = selectionState.clone();
      if( selectionState != null ) {
        selectionState = new RowKeySetImpl();
        selectionState.setCollectionModel(_tableModel);
        int rowCount = _tableValues.size();
        FaultVO faultVO = null;
        for( int key = 0; key < rowCount; key++ ) {
          faultVO = (FaultVO)_tableValues.get(key);
          if(faultVO != null && faultVO.isRecoverable())  {
            _tableModel.setRowIndex(key);
            selectionState.add(_tableModel.getRowKey());
          }
        }
       
        _faultTable.setSelectedRowKeys(selectionState);
        SelectionEvent se = new SelectionEvent(oldSelectionState,
                                               selectionState, _faultTable);
        _faultTable.broadcast(se);
      }

      RequestContext adfContext = RequestContext.getCurrentInstance();
      adfContext.addPartialTarget(_faultTable);
    }
  }

  /**
   * Clears the selection by reusing refreshFaultTable, which empties the key set, broadcasts the
   * change and repaints.
   */
  public void deselectAllFaults(ActionEvent ae){
    if( _faultTable != null ) {
      refreshFaultTable();
    }
  }
  
  /**
   * Returns the model's paged data model and passes this handler as its range-change listener, so
   * page reads come back through rangeChanged.
   */
  public SCADataModel getFaults() {
    _currentTable = _faultTable;
    IFaultModel faultModel = getModel();
    return faultModel.getFaults(this);
  }

  /**
   * Called for each page. It reads the query model's filter, adds the recoverable checkbox and
   * fault-type choice, and asks the model for pageSize faults from startIndex; endIndex is not
   * used. Returns null, not an empty list, when the model returns null or no faults.
   */
  public List<FaultVO> rangeChanged(int startIndex, int endIndex, int pageSize)throws Exception {    
    _currentTable = _faultTable;
    IFaultModel faultModel = getModel();
    FaultQueryModel faultQueryModel = getQueryModel();
    IFaultFilter faultFilter = faultQueryModel.getFaultFilter();
    setAdditionalCriteria(faultFilter);
    
    List<IFault> faults = faultModel.getFaults(faultFilter, startIndex, pageSize);
    List<FaultVO> faultVOList = null;
    
    if(faults != null && faults.size() > 0) {
      faultVOList = new ArrayList<FaultVO>(faults.size());
      FaultVO faultVO = null;
      for(IFault fault : faults) {
        faultVO = getFaultVO(fault);
        faultVOList.add(faultVO);        
        // Type text, tooltip and icon are filled after the VO is added; the list holds the same
        // object, so the order of these two calls does not matter.
        setAdditionalParams(faultVO);
      }
    }
    
    return faultVOList;

  }
  
  /**
   * Builds a new filter on each call instead of using the query model's. It limits results to
   * system faults when _showSystem is set, and to faults from the app model's data window start
   * when that date is non-null. Returns null when there are no faults.
   */
  public List<FaultVO> getRecentFaults() {
    _currentTable = _recentFaultTable;
    IFaultModel faultModel = getModel();
    IFaultFilter faultFilter = new FaultFilter();
    setSystemFaultCriteria(faultFilter);
    setStartTimeFaultCriteria(faultFilter);
    List<IFault> faults = faultModel.getRecentFaults(faultFilter);
    List<FaultVO> faultVOList = null;
    
    if ( faults != null && faults.size() > 0 ){
      faultVOList = new ArrayList<FaultVO>(faults.size());
      FaultVO faultVO = null;
      for( IFault fault : faults ) {
        faultVO = getFaultVO(fault);
        faultVOList.add(faultVO);
        setAdditionalParams(faultVO);
      }
    }
    
    return faultVOList;
  }
  
  public FaultPopupView getFaultPopupView() {
    return _popupView;
  }
  
  ///////////////////////////Query Model change listener ////////////////////////// 
  public void preQuery() {
    // Drops the model's cached faults before a new search, so the next page read uses the new
    // filter.
    IFaultModel faultModel = getModel();
    faultModel.resetFaultModel();
  }
  
  public void postQuery() {
    // After the search the selection is cleared and the table repainted, so it reads the new rows.
    refreshFaultTable();
  }
  
  ///////////////////////////Delete Rejected Messages//////////////////////////////
  public void showDelete(ActionEvent event) {
    FaultPopupView popupView = getFaultPopupView();
    popupView.showDeletePopup();
  }
  
  public RejectedMessageDelete getRejectedMessageDelete() {
    return _rejectedMessageDelete;
  }
  
  public void deleteRejected(ActionEvent event) {
    // The delete object fills a filter from the current query filter; a null result stops the
    // method before the model is touched.
    IFaultFilter filter = _rejectedMessageDelete.populateFilter(_faultQueryModel.getFaultFilterObj());
    
    if(filter == null)
      return;
    
    IFaultModel faultModel = getModel();
    
    try {
      faultModel.deleteRejectedMessages(filter);
    }
    catch(Throwable ex) {
      // A failure is logged and shown as an error dialog, but the cache resets and table refresh
      // below still run.
      _sLog.error("Error while deleting rejected messages.", ex);
      showErrorDialog(ex);
    }
    
    // Both the main and recent fault caches are cleared, since deleted messages may appear in
    // either list.
    faultModel.resetFaultModel();
    faultModel.resetRecentFaults();
    refreshFaultTable();
  }
  
  ////////////////////////Rejection Payload Popup///////////////////////////////////
  
  public String showRejectPayload() {
    // The request-map entry "fault" holds the clicked row; the cast expects a CompositeFaultVO,
    // which getFaultVO builds by default.
    Map<String,Object> requestMap = FacesContext.getCurrentInstance().getExternalContext().getRequestMap();
    CompositeFaultVO selectedFault = (CompositeFaultVO)requestMap.get("fault");
    IFaultModel faultModel = getModel();
    Object payload = faultModel.getRejectionPayload(selectedFault.getFault());
    
    _rejectPayload = new RejectPayload(payload);
    
    FaultPopupView popupView = getFaultPopupView();
    popupView.showFaultPayloadPopup();
    // Returning null keeps JSF on the same view while the popup opens.
    return null;
  }
  
  public RejectPayload getRejectionPayload() {
    return _rejectPayload;
  }

  /**
   * Lists the choices in the order All, System, Business, Policy. Labels come from the app bundle
   * and are null for a missing key, since getAppMessage logs and returns null.
   */
  public SelectItem[] getFaultTypeSelectItems(){
    SelectItem[] faultTypeSelectItems = new SelectItem[4];
    
    SelectItem businessType = new SelectItem(FaultTypeFilter.BUSINESS, getAppMessage("FAULT_TYPE_SELECT_BUSINESS_ONLY"));
    SelectItem systemType   = new SelectItem(FaultTypeFilter.SYSTEM, getAppMessage("FAULT_TYPE_SELECT_SYSTEM_ONLY"));
    SelectItem owsmType   = new SelectItem(FaultTypeFilter.OWSM, getAppMessage("FAULT_TYPE_SELECT_POLICY_ONLY"));    
    SelectItem all          = new SelectItem(FaultTypeFilter.ALL, getAppMessage("FAULT_TYPE_SELECT_ALL"));
    
    faultTypeSelectItems[0] = all;
    faultTypeSelectItems[1] = systemType ;
    faultTypeSelectItems[2] = businessType;
    faultTypeSelectItems[3] = owsmType;
        
    return faultTypeSelectItems;
  }
  
  public FaultTypeFilter getFaultTypeFilterVal() {
    if(_faultTypeFilterVal == null)
      return FaultTypeFilter.ALL;
    
    return _faultTypeFilterVal;
  }
  
  public void setFaultTypeFilterVal(FaultTypeFilter faultTypeFilterVal) {
    this._faultTypeFilterVal = faultTypeFilterVal;
  }
  
  /**
   * Changing the recoverable checkbox clears cached faults and refreshes, so rangeChanged re-reads
   * with the new value through setRecoverableCriteria.
   */
  public void recoverableFaultFilterListener(ValueChangeEvent vce){
      IFaultModel faultModel = getModel();
      faultModel.resetFaultModel();
      refreshFaultTable();
  }

  public String getNoFaultsDetails(){
    IFaultModel faultModel = getModel();
    return faultModel.getNoFaultsDetails();
  }

  public void faultTypeFilterListener(ValueChangeEvent vce) {
    IFaultModel faultModel = getModel();
    faultModel.resetFaultModel();
    refreshFaultTable();
  }
  
  /**
   * Only the recent-fault cache is cleared, because _showSystem shapes only getRecentFaults; the
   * main table is not refreshed here.
   */
  public void systemFaultFilterListener(ValueChangeEvent vce) {
    IFaultModel faultModel = getModel();
    faultModel.resetRecentFaults();
  }
  
  /**
   * True when at least one selected row is recoverable. It reads the table's selected keys only,
   * without the all-selected flag, and the helper never returns null.
   */
  public boolean isFaultRecovery(){
      List<FaultVO> selectedFaults = getSelectedRecoverableFaultsFromTable();
      if (selectedFaults!=null && selectedFaults.size() > 0)
      {
        return true;
      }
      return false;
  }
  
  /**
   * Returns null when the subclass offers no recovery actions.
   */
  public String getRecoveryActionDisplayType() {
    RecoveryAction[] allowedRecoveryActions = getRecoveryActions();
    
    if(allowedRecoveryActions != null && allowedRecoveryActions.length > 0) {
      
      if(allowedRecoveryActions.length <= 2)
        return RECOVERY_DISPLAY_TYPE_BUTTON;
      else
        return RECOVERY_DISPLAY_TYPE_MENU;
       
    }
    
    return null;    
  }
  
  /**
   * Builds one VO per allowed action with its localized description. An action is disabled when
   * isValidRecoveryAction rejects it, otherwise when the row-selection-changed flag is set. The
   * VOs are then ordered Retry, Abort, Continue, Rethrow, Replay, then the rest; allowed
   * [CONTINUE, RETRY] yields [RETRY, CONTINUE].
   */
  public List<RecoveryActionVO> getRecoveryActionVOs() {
    RecoveryAction[] allowedRecoveryActions = getRecoveryActions();
    
    if(allowedRecoveryActions == null || allowedRecoveryActions.length == 0)
      return null;

    List<RecoveryActionVO> recoveryActionVOList = new ArrayList<RecoveryActionVO>(allowedRecoveryActions.length);
    RecoveryActionVO recoveryActionVO = null;
    
    //Re-arrange the actions to fit the UI.
    Map<RecoveryAction, RecoveryActionVO> recoveryActionVOMap = new HashMap<RecoveryAction, RecoveryActionVO>();
    for(RecoveryAction recoveryAction : allowedRecoveryActions) {
      recoveryActionVO = new RecoveryActionVO();
      recoveryActionVO.setRecoveryAction(recoveryAction);
      recoveryActionVO.setDesc(getRecoveryActionDesc(recoveryAction));
      
      boolean isValid = isValidRecoveryAction(recoveryAction);
      
      if (!isValid)
      {
        recoveryActionVO.setDisable(true);
      }
      else
      {
        recoveryActionVO.setDisable(isRowSelectionChanged());
      }

      recoveryActionVOMap.put(recoveryAction, recoveryActionVO);
    }
    
    //Rearrange the UI index.    
    if(recoveryActionVOMap.get(RecoveryAction.ACTION_RETRY) != null) {
      recoveryActionVOList.add(recoveryActionVOMap.get(RecoveryAction.ACTION_RETRY));
      recoveryActionVOMap.remove(RecoveryAction.ACTION_RETRY);
    }
    
    if(recoveryActionVOMap.get(RecoveryAction.ACTION_ABORT) != null) {
      recoveryActionVOList.add(recoveryActionVOMap.get(RecoveryAction.ACTION_ABORT));
      recoveryActionVOMap.remove(RecoveryAction.ACTION_ABORT);
    }
    
    if(recoveryActionVOMap.get(RecoveryAction.ACTION_CONTINUE) != null) {
      recoveryActionVOList.add(recoveryActionVOMap.get(RecoveryAction.ACTION_CONTINUE));
      recoveryActionVOMap.remove(RecoveryAction.ACTION_CONTINUE);
    }
    
    if(recoveryActionVOMap.get(RecoveryAction.ACTION_RETHROW_FAULT) != null) {
      recoveryActionVOList.add(recoveryActionVOMap.get(RecoveryAction.ACTION_RETHROW_FAULT));
      recoveryActionVOMap.remove(RecoveryAction.ACTION_RETHROW_FAULT);
    }
    
    if(recoveryActionVOMap.get(RecoveryAction.ACTION_REPLAY_SCOPE) != null) {
      recoveryActionVOList.add(recoveryActionVOMap.get(RecoveryAction.ACTION_REPLAY_SCOPE));
      recoveryActionVOMap.remove(RecoveryAction.ACTION_REPLAY_SCOPE);
    }

    // Actions without a fixed slot follow in HashMap iteration order, which is not defined, and
    // getRecoveryActionDesc gives them a null description.
    if(recoveryActionVOMap.size() > 0) {
      Iterator<RecoveryActionVO> remainingRecoveryActions = recoveryActionVOMap.values().iterator();
      while(remainingRecoveryActions.hasNext())
        recoveryActionVOList.add(remainingRecoveryActions.next());
    }    
    
    return recoveryActionVOList;
  }

  public FaultQueryModel getQueryModel() {
    return _faultQueryModel;
  }
  
  /**
   * Hands the selected faults to the model's check. A non-null message means the recovery is
   * refused, so it is shown as an error dialog and false is returned.
   */
  public boolean validateRecovery() {
    List<FaultVO> selectedFaultVOs = getSelectedFaultsFromTable();
    IFaultModel faultModel = getModel();   
    List<IFault> selectedFaults = new ArrayList<IFault>(selectedFaultVOs.size());
    
    for(FaultVO faultVO : selectedFaultVOs)
      selectedFaults.add(faultVO.getFault());
    
    String validateMessage = faultModel.validateRecovery(selectedFaults);
    
    if(validateMessage != null) {
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                validateMessage,
                                validateMessage,
                                false); 
      
      return false;
    }
    
    return true;
  }
  
  /**
   * Unlike validateRecovery, shows no dialog and leaves the model's message, possibly null, to the
   * caller.
   */
  public String validateBulkRecovery(){
      IFaultModel faultModel = getModel(); 
      String validateMessage = faultModel.validateBulkRecovery();
      return validateMessage;
  }
  
  /**
   * Counts what recoverFaults would act on, including every row of the model data when the
   * all-selected flag is set.
   */
  public int getFaultCount() {
      return getSelectedFaultsFromTable().size();
  }

  /**
   * The action is read from the page flow scope key "recoveryAction". The method returns without
   * calling the model when nothing is selected. Any failure inside the try is logged and shown as
   * an error dialog.
   */
  public void recoverFaults(ActionEvent event) {
    try {
      AdfFacesContext context = AdfFacesContext.getCurrentInstance();
      RecoveryAction recoveryAction = (RecoveryAction)context.getPageFlowScope().get("recoveryAction");
      List<FaultVO> selectedFaultVOs = getSelectedFaultsFromTable();
      
      if(selectedFaultVOs == null || selectedFaultVOs.size() == 0)
        return;
      
      List<IFault> selectedFaults = new ArrayList<IFault>(selectedFaultVOs.size());
      
      for(FaultVO faultVO : selectedFaultVOs)
        selectedFaults.add(faultVO.getFault());
      
      IFaultModel faultModel = getModel();
      faultModel.recoverFaults(selectedFaults, recoveryAction);
      // The cache reset and refresh run only after a successful recovery; on failure the cache and
      // selection stay as they were.
      faultModel.resetFaultModel();
      refreshFaultTable();
    }
    catch(Throwable e) {
      _sLog.error("Error while recovering faults ", e);
      showErrorDialog(e);
    }
  }
  
  /**
   * Composite views title the source column with the composite label, and other views use the
   * component label.
   */
  public String getSourceColumnName() {
    Locale locale = NLSUtil.getClientLocale();
    
    if(isCompositeView())
      return ResourceUtils.getAppMessage("COMPOSITE_FAULT_SOURCE", locale);
    else
      return ResourceUtils.getAppMessage("FAULT_COMPONENT", locale);
  }
  
  /**
   * Default is true; subclasses may override it to hide the type filter.
   */
  public boolean isFaultTypeFilterRequired() {
    return true;
  }
  
  /**
   * The message key comes from the subclass; the text is null when the key is missing.
   */
  public String getInstrText() {
    String id = getInstrTextId();
    String instrTxt = getAppMessage(id);
    
    return instrTxt;
  }
  
  public void setModel(IFaultModel faultModel){
    _faultModel = faultModel;
  }
  
  public IFaultModel getModel() {
    return _faultModel;
  }
  
  /**
   * Default is false; subclasses that show a composite interface override it.
   */
  public boolean isCompositeInterfaceView()
  {
    return false;
  }
  //Abstract Methods
  
  public abstract FaultQueryModel createQueryModel();
  
  public abstract boolean isComponentView();

  public abstract boolean isCompositeView();

  public abstract boolean isEngineView();
  
  public abstract boolean isRecoverable();

  public abstract String getHelpTopicId();

  public abstract String getInstrTextId();

  public abstract String getRecoveryDisplayType();

  public abstract RecoveryAction[] getRecoveryActions();

  public abstract String getCompositeDisplayName();

  
  //This should return a map of properties that will be used to launch the fault details.
  //The map may contain the following keys (see FaultDetailsWindowProp).
  //USE_WINDOW         :String "true/false" :Whether the fault details are launched in a popup window.
  //WINDOW_WIDTH       :String numeric(eg. 700px, 80%, etc)(optional) :width of popup window
  //WINDOW_HEIGHT      :String numeric(eg. 700px, 80%, etc)(optional) :height of popup window
  //ACTION             :String(optional) :The action to be performed to invoke the fault details page
  //SHORT_DESC         :String(optional) :The short description associated with the link through which fault details is launched
  //WINDOW_LAUNCH_LISTENER :String(optional) :Listener to launch the fault details.
  
  public abstract Map<String, Object> getFaultDetailWindowProps();
  
  //Protected functions
  
  protected FaultVO getFaultVO(IFault fault) {
    // Default wrapper. Subclasses may return another FaultVO kind, but showRejectPayload casts
    // rows to CompositeFaultVO.
    return new CompositeFaultVO(fault);
  }
  
  /**
   * Null means the table has no extra columns.
   */
  public List<Column> getAdditionalColumns() {
    return null;
  }
    
  /**
   * Looks the key up in the app bundle for the client locale. A missing bundle or key is logged
   * and null is returned, so callers never see an exception here.
   */
  protected String getAppMessage(String key) {
    String msg = null;
    
    try {
      ResourceBundle rb = ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME, NLSUtil.getClientLocale());
      msg = rb.getString(key);
    } catch (Exception e) {
      _sLog.error("Error while retrieving localised message", e);
    }
    
    return msg;
   }
  
  /**
   * When the all-selected flag is set, every row in the model's table values counts regardless of
   * the key set; otherwise only the rows of the selected keys count. Null rows are skipped.
   */
  protected List<FaultVO> getSelectedFaultsFromTable() {
    List<FaultVO> selectedFaults = new ArrayList<FaultVO>();
    FaultVO selectedFault = null;
    List selectedRows;
    if(isAllSelected()){
        SCADataModel model = (SCADataModel) _faultTable.getValue();
        selectedRows = model.getTableValues();
    }else{
        selectedRows = TableUtilBean.getSelectedRowData(getFaultTable());
    }
    for( Object selected : selectedRows ) {
      selectedFault = (FaultVO)selected;
      if (selectedFault != null)
        selectedFaults.add(selectedFault);
    }
    
    return selectedFaults;
  }

  /**
   * Always reads the selected keys and keeps only non-null recoverable rows.
   */
  protected List<FaultVO> getSelectedRecoverableFaultsFromTable() {
    List<FaultVO> selectedFaults = new ArrayList<FaultVO>();
    FaultVO selectedFault = null;
    List selectedRows = TableUtilBean.getSelectedRowData(getFaultTable());
    for( Object selected : selectedRows ) {
      selectedFault = (FaultVO)selected;
      if(selectedFault != null && selectedFault.isRecoverable())        
        selectedFaults.add(selectedFault);
    }
    
    return selectedFaults;
  }
  
  //Private Functions
  private void setAdditionalParams(FaultVO faultVO) {
    // Fills the type label, tooltip and icon path by fault type. A fault with no type is left
    // untouched, and policy faults always get the non-recoverable tooltip.
    Locale locale = NLSUtil.getClientLocale();
    if(faultVO.getType() == null)
      return;
    
    switch(faultVO.getType()) {
      case SYSTEM:
        faultVO.setTypeDesc(ResourceUtils.getAppMessage("BPEL_ENG_FAULT_TYPE_SYSTEM", locale));
        
        if(faultVO.isRecoverable())
          faultVO.setFaultIconTip(ResourceUtils.getAppMessage("FAULT_TYPE_SYSTEM_RECOVERABLE_TOOLTIP", locale));
        else
          faultVO.setFaultIconTip(ResourceUtils.getAppMessage("FAULT_TYPE_SYSTEM_NONRECOVERABLE_TOOLTIP", locale));
        
        faultVO.setFaultIcon("/ai/sca/images/systemFault_16x16.gif");
        break;
      case BUSINESS:
            faultVO.setTypeDesc(ResourceUtils.getAppMessage("BPEL_ENG_FAULT_TYPE_BUSINESS", locale));
          
            if(faultVO.isRecoverable())
              faultVO.setFaultIconTip(ResourceUtils.getAppMessage("FAULT_TYPE_BUSINESS_RECOVERABLE_TOOLTIP", locale));
            else
              faultVO.setFaultIconTip(ResourceUtils.getAppMessage("FAULT_TYPE_BUSINESS_NONRECOVERABLE_TOOLTIP", locale));
          
            faultVO.setFaultIcon("/ai/sca/images/businessFault_16x16.gif");
          break;
      case OWSM:
        faultVO.setTypeDesc(ResourceUtils.getAppMessage("FAULT_TYPE_OWSM", locale));
            faultVO.setFaultIconTip(ResourceUtils.getAppMessage("FAULT_TYPE_OWSM_NONRECOVERABLE_TOOLTIP", locale));
            faultVO.setFaultIcon("/ai/sca/images/owsmFault_16x16.png");
            break;
      default:
            break;
    }
  }
  
  /**
   * The recoverable criterion is set first, then the type. Both only add values to the filter and
   * never clear a field.
   */
  private void setAdditionalCriteria(IFaultFilter faultFilter) {
    setRecoverableCriteria(faultFilter);
    setFaultTypeCriteria(faultFilter);
  }
  
  private void setRecoverableCriteria(IFaultFilter faultFilter) {    
    if(_recoverableFaultFilter != null) {
      // The checkbox value is passed to the filter as is, including null.
      Boolean value = (Boolean)_recoverableFaultFilter.getValue();
      
      faultFilter.setRecoverable(value);
    }
  }
  
  private void setFaultTypeCriteria(IFaultFilter faultFilter) {
    // mapToFaultType returns null for ALL, so choosing All leaves the filter's type as it was.
    if(_faultTypeFilter != null && _faultTypeFilter.getValue() != null) {
      FaultType type = mapToFaultType((FaultTypeFilter)_faultTypeFilter.getValue());
      
      if(type != null)
        faultFilter.setType(type);
    }
  }
  
  private void setSystemFaultCriteria(IFaultFilter faultFilter) {
    if(_showSystem){
      faultFilter.setType(FaultType.SYSTEM);
    }
  }
  
  private void setStartTimeFaultCriteria(IFaultFilter faultFilter) {
      Date startDateFrom = getStartDateFrom();
      
      if(startDateFrom != null)
        faultFilter.setFaultTimeFrom(startDateFrom);
  }
  
  /**
   * The data window comes from the app model found through the view-scoped fault controller's
   * source id; the cast expects that model to be an SCAObject.
   */
  protected Date getStartDateFrom(){
      return ((SCAObject) getAppModel()).getDataWindow();
  }
  
  private IAppModel getAppModel(){
      // Resolves the controller from view scope by expression; its source id selects the app
      // model.
      FaultController faultController = (FaultController)AdfUtil.resolveVariable("viewScope.fault_controller");
      String modelId = faultController.getSourceID();
      IAppModel appModel = AppModelUtil.getModel(modelId);

      return appModel;
  }
  
  /**
   * Returns null for ALL, the only constant without a case.
   */
  private FaultType mapToFaultType(FaultTypeFilter faultTypeFilter) {
    switch(faultTypeFilter) {
      case SYSTEM:
        return FaultType.SYSTEM;
      case BUSINESS:
        return FaultType.BUSINESS;
      case OWSM:
        return FaultType.OWSM;
    }
  
    return null;
  }
  
  /**
   * UI-side choice; ALL has no FaultType counterpart.
   */
  public enum FaultTypeFilter {
    ALL,
    SYSTEM,
    BUSINESS,
    OWSM
  };
  
  /**
   * Key names listed in the map contract above getFaultDetailWindowProps.
   */
  public static enum FaultDetailsWindowProp {
    USE_WINDOW,
    WINDOW_HEIGHT,
    WINDOW_WIDTH,
    ACTION,
    SHORT_DESC,
    WINDOW_LAUNCH_LISTENER
  }
  
  /**
   * Empties the current key set in place, sets it back and broadcasts the change, so selection
   * listeners see the emptied state. It then adds the table as a partial target so it repaints
   * with fresh data.
   */
  private void refreshFaultTable() {
    if( _faultTable != null ) {
      RowKeySet selectionState = _faultTable.getSelectedRowKeys();
      RowKeySet oldSelectionState = selectionState.clone();
      if( selectionState != null ) {
        selectionState.removeAll();
        _faultTable.setSelectedRowKeys(selectionState);
        SelectionEvent se = new SelectionEvent(oldSelectionState,
                                               selectionState, _faultTable);
        _faultTable.broadcast(se);
      }

      // Refresh the table
      RequestContext adfContext = RequestContext.getCurrentInstance();
      adfContext.addPartialTarget(_faultTable);
    }
  }
   
   
  /**
   * Only single-column sorts are handled, and only the direction counts, not the column. If the
   * model holds "ASCENDING" and a descending sort arrives, the cache is cleared, the model gets
   * "DESCENDING" and the table repaints. A repeat of the same direction does nothing, and errors
   * are logged without a dialog.
   */
  public void sortFaultsTable(SortEvent event) {
    try {
      IFaultModel faultModel = getModel();
      List<SortCriterion> criterions = event.getSortCriteria();
      
      if (criterions != null && criterions.size() == 1){
        SortCriterion _criterion = criterions.get(0);
        String _sortOrder = _criterion.isAscending() ? "ASCENDING" : "DESCENDING";
          
        if (!_sortOrder.equals(faultModel.getSortOrder())){
          faultModel.resetFaultModel();
          faultModel.setSortOrder(_sortOrder);
          RequestContext adfContext = RequestContext.getCurrentInstance();
          adfContext.addPartialTarget(_faultTable);
        }
      }
    } catch (Exception x) {
      _sLog.error("Error while sorting faults ", x);
    }
  }
   
  /**
   * Unlike getAppMessage, a missing key here makes getString throw MissingResourceException, which
   * propagates to getRecoveryActionVOs. Actions without a case get null.
   */
  private String getRecoveryActionDesc(RecoveryAction recoveryAction) {
    ResourceBundle rb = ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME, NLSUtil.getClientLocale());
    
    switch(recoveryAction) {
      case ACTION_RETRY:
        return rb.getString("BPEL_ENG_FAULT_ACTION_RETRY_DESC");
      case ACTION_ABORT:
        return rb.getString("BPEL_ENG_FAULT_ACTION_ABORT_DESC");
      case ACTION_CONTINUE:
        return rb.getString("BPEL_ENG_FAULT_ACTION_CONTINUE_DESC");
      case ACTION_RETHROW_FAULT:
        return rb.getString("BPEL_ENG_FAULT_ACTION_RETHROW_DESC");
      case ACTION_REPLAY_SCOPE:
        return rb.getString("BPEL_ENG_FAULT_ACTION_REPLAY_DESC");
      default:
        return null;
    }
  }
  
  //Additional Checks.
  protected boolean isValidRecoveryAction(RecoveryAction recoveryAction)
  {
      // Default accepts every action; an override returning false disables that action in
      // getRecoveryActionVOs regardless of selection.
      return true;
  }
  
  /**
   * Opens the recover-with-options popup; recoverWithOptions later reads the choices gathered in
   * _recoverWithOptions.
   */
  public void showRecovery(ActionEvent event) {
    FaultPopupView popupView = getFaultPopupView();
    popupView.showRecoveryPopup();
  }
  
  public RecoverWithOptions getRecoverWithOptions() {
    return _recoverWithOptions;
  }
  
  /**
   * Returns false when nothing was recovered: no filter, or the model failed (its error is shown).
   */
  public boolean recoverWithOptions(ActionEvent event) {
    // The options object fills a filter from the current query filter, and its action string is
    // passed to the model unchanged.
    IFaultFilter filter = _recoverWithOptions.populateFilter(_faultQueryModel.getFaultFilterObj());
    String recoveryAction = _recoverWithOptions.getRecoveryAction();
    
    if(filter == null)
      return false;
    
    IFaultModel faultModel = getModel();
    boolean recovered = true;
    
    try {
      faultModel.recoverFaultsWithOptions(filter, recoveryAction);
    }
    catch(Throwable ex) {
      _sLog.error("Error while recovering faults with options.", ex);
      showErrorDialog(ex);
      recovered = false;
    }
    
    // The caches reset and the table refreshes even after a failure, so the page shows the model's
    // current state.
    faultModel.resetFaultModel();
    faultModel.resetRecentFaults();
    refreshFaultTable();
    return recovered;
  }

  private void showErrorDialog(Throwable ex) {
    // Falls back to the exception's toString when it has no message, so the dialog always has
    // text.
    String msg = ex.getMessage() != null ? ex.getMessage() : ex.toString();
    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg, false);
  }
}
