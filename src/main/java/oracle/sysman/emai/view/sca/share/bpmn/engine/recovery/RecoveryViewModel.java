package oracle.sysman.emai.view.sca.share.bpmn.engine.recovery;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.RichQuery;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.layout.RichToolbar;
import oracle.adf.view.rich.component.rich.output.RichOutputText;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.sca.share.blocks.ComponentDN;
import oracle.sysman.emai.model.sca.share.bpmn.engine.recovery.ActRecoveryItem;
import oracle.sysman.emai.model.sca.share.bpmn.engine.recovery.Composite;
import oracle.sysman.emai.model.sca.share.bpmn.engine.recovery.IRecoveryModel;
import oracle.sysman.emai.model.sca.share.bpmn.engine.recovery.RecoveryItem;
import oracle.sysman.emai.model.sca.share.bpmn.engine.recovery.RecoverySearchModel;
import oracle.sysman.emai.model.sca.share.bpmn.engine.recovery.RecoveryType;
import oracle.sysman.emai.model.sca.share.common.ComponentInfo;
import oracle.sysman.emai.model.sca.share.common.ComponentType;
import oracle.sysman.emai.model.sca.share.common.SCADataModel;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;
import oracle.sysman.emai.view.sca.share.NavigationHandler;
import oracle.sysman.emai.view.sca.share.SCAModelView;
import oracle.sysman.emai.view.sca.share.util.cnfdlg.ConfirmationDlgFactory;
import oracle.sysman.emai.view.sca.share.util.cnfdlg.IConfirmationDlgUtil;
import oracle.sysman.emai.view.sca.share.util.cnfdlg.SOAConfirmationData;
import oracle.sysman.emai.view.sca.share.util.cnfdlg.SOAConfirmationDlgListener;

import org.apache.log4j.Logger;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
*  This ViewModle handles all the events from the UI and calls set/get methods 
*  on the model for communication. The recovery fragment hold two ViewModels. 
**/
public class RecoveryViewModel extends SCAModelView
  implements SOAConfirmationDlgListener, BPMNRecoveryQueryModel.ProcessQueryListener
{

  /**
   * the view model name to be used during viewmodel registration.
   */
  public static final String BEAN_NAME = "bpmn_recovery_view_model";

  /**
   * This String constant represents the Recovery option.
   */
  public static final String RECOVERY_OPTION_RECOVER = "RECOVER";

  /**
   * This String constant represents the Recovery Cancellation option.
   */
  public static final String RECOVERY_OPTION_CANCEL = "CANCEL";

  /**
   * the Recovery table.
   */
  private RichTable _recoveryTable = null;
  /**
   * the Recovery Table Toolbar
   */
  private RichToolbar _recoveryToolbar = null;

  /**
   * the recovery instruction text comp.
   */
  private RichOutputText _instructionTextComp = null;

  /**
   * Get Recover Table
   * @return 
   */
  public RichTable getRecoveryTable()
  {
    return _recoveryTable;
  }

  /**
   * Set Recover Table
   * @param recoveryTable
   */
  public void setRecoveryTable(RichTable recoveryTable)
  {
    this._recoveryTable = recoveryTable;
  }

  /**
   * Get Recovery Toolbar
   * @return 
   */
  public RichToolbar getRecoveryToolbar()
  {
    return _recoveryToolbar;
  }

  /**
   * Set Recover Toolbar
   * @param recoveryToolbar
   */
  public void setRecoveryToolbar(RichToolbar recoveryToolbar)
  {
    this._recoveryToolbar = recoveryToolbar;
  }
  
  /**
   * Get Instruction Text
   * @return 
   */
  public RichOutputText getInstructionTextComp()
  {
    return _instructionTextComp;
  }

  /**
   * Set Instruction Test
   * @param instructionTextComp
   */
  
  public void setInstructionTextComp(RichOutputText instructionTextComp)
  {
    this._instructionTextComp = instructionTextComp;
  }

  /**
   * static class logger.
   */
  private static final Logger _sLog = Logger.getLogger(RecoveryViewModel.class);

  /**
   * Default empty Constructor.
   */
  public RecoveryViewModel()
  {
    super();
  }
 
    
  /**
   *
   * Gets the value of Recovery option "RECOVER". This is used in EL.
   *
   * @return the Recovery option String.
   */
  public String getRecoveryOptionRecover()
  {
    return RECOVERY_OPTION_RECOVER;
  }

  /**
   *
   * Gets the value of Recovery option "CANCEL". This is used in EL.
   *
   * @return the Recovery option String.
   */
  public String getRecoveryOptionCancel()
  {
    return RECOVERY_OPTION_CANCEL;
  }

  /**
   * This event handler is called when Domain Name changes.
   * @param anEvent
   */
  public void domainNameChanged(ValueChangeEvent anEvent)
  {
    String domainName = (String )anEvent.getNewValue();
    _sLog.debug("domainNameChanged :: doaminName :" + domainName);

    _getRecoveryModel().getRecoverySearchModel().setDomainName(domainName);

    BPMNRecoveryQueryModel queryModel = (BPMNRecoveryQueryModel )AdfUtil.resolveVariable(BPMNRecoveryQueryModel.BEAN_NAME);
    // Both composite and component criteria are cleared first, because their old values belong to
    // the previous domain and would no longer match the new choice lists.
    queryModel.setCriteriaValue("compositeName", "");
    queryModel.setCriteriaValue("componentName", "");
    // now update model for composite names based in the domain selection....
    List<Composite> composites = _getRecoveryModel().getRecoverySearchModel().getComposites();
    List<SelectItem > compositeNames = new ArrayList<SelectItem >();
    if (composites != null)
      {
        for(Composite composite : composites)
          {
            SelectItem selItem = new SelectItem(composite.getCompositeDNLocator(), composite.getName());
            compositeNames.add(selItem);
          }
      }

    // A null composite list from the search model gives an empty choice list instead of failing,
    // so the composite dropdown shows nothing for that domain.
    queryModel.setCriteriaValues("compositeName", compositeNames);
    // We need to refresh the Query UI component to show the new values...
    RichQuery queryComp = queryModel.getRecoveryQuery();
    RequestContext adfContext = RequestContext.getCurrentInstance();

    // The query component is added as a partial target so the new choices are rendered in this
    // request without a full page refresh.
    adfContext.addPartialTarget(queryComp);

  }

  /**
   * This event handler is called when Composite Name changes
   *
   * @param anEvent
   */
  public void compositeNameChanged(ValueChangeEvent anEvent)
  {
    String compositeName = (String )anEvent.getNewValue();
    _sLog.debug("compositeNameChanged :: CompositeName :" + compositeName);

    RecoverySearchModel recoverySearchModel = _getRecoveryModel().getRecoverySearchModel();

    recoverySearchModel.setCompositeName(compositeName);

    BPMNRecoveryQueryModel queryModel = (BPMNRecoveryQueryModel )AdfUtil.resolveVariable(BPMNRecoveryQueryModel.BEAN_NAME);
    // Only the component criterion is cleared; the domain and composite choices stay, since just
    // the process names depend on the composite.
    queryModel.setCriteriaValue("componentName", "");
    // now update model for process component names based in the composite selection....
    List<String> processNames = _getRecoveryModel().getRecoverySearchModel().getProcessNames();

    List<SelectItem > processNameSelectItems = new ArrayList<SelectItem >();
    if (processNames != null)
      {
        for(String processName : processNames)
          {
            SelectItem selItem = new SelectItem(processName);
            processNameSelectItems.add(selItem);
          }
      }
    queryModel.setCriteriaValues("componentName", processNameSelectItems);
    // We need to refresh the query Ui component to show the new values..
    RichQuery queryComp = queryModel.getRecoveryQuery();
    RequestContext adfContext = RequestContext.getCurrentInstance();

    adfContext.addPartialTarget(queryComp);
     


  }

  /**
   * This event handler is called when RecoveryType question changes.
   *
   * @param anEvent
   */
  public void recoveryTypeChanged(ValueChangeEvent anEvent)
  {

    RecoveryType recoveryType = (RecoveryType )anEvent.getNewValue();
    _sLog.debug("recoveryTypeChanged :: RcoveryType :" + recoveryType);

    BPMNRecoveryQueryModel queryModel = 
      (BPMNRecoveryQueryModel )AdfUtil.resolveVariable(BPMNRecoveryQueryModel.BEAN_NAME);
    // The query criteria are changed for the new recovery type before the data model is reset, so
    // the next table fetch uses matching criteria.
    queryModel.modifyCriteriaByRecoveryType(recoveryType);

    // Resetting drops the rows of the previous recovery type, and the selection is cleared below
    // so no stale keys remain for rows that are gone.
    _getRecoveryModel().resetSCADataModel();

    // We need to refresh the query ui component as well as the table...
    
    RichQuery queryComp = queryModel.getRecoveryQuery();

    RequestContext adfContext = RequestContext.getCurrentInstance();
    adfContext.addPartialTarget(queryComp);

    clearTableSelection();
    adfContext.addPartialTarget(getRecoveryTable());

    // add the instruction text comp to partial target as well ...
    if (getInstructionTextComp() != null)
      adfContext.addPartialTarget(getInstructionTextComp());
  }

  /**
   * This event handler is called when Selection is changed in the recovery tables.
   *
   * @param event is the SelectionEvent
   */
  public void selectionChanged(SelectionEvent event)
  {
    
    RequestContext context = RequestContext.getCurrentInstance();
    context.addPartialTarget(getRecoveryToolbar());
  }

  /**
   * This event handler performs the recovery of the selected items.
   *
   * @param event
   */
  public void performRecoveryOp(ActionEvent event)
  {
    List<RecoveryItem > selectedRecoveryItems = getSelectedRecoveryItemsFromTable();
    _sLog.debug("performRecoveryOp,SelectedRecoveryItems :" + selectedRecoveryItems);

    IRecoveryModel recoveryModel = _getRecoveryModel();
    // The data model is reset and the selection cleared only after the operation, so the table is
    // reloaded with the state the operation produced and no keys point at old rows.
    recoveryModel.performRecovery(selectedRecoveryItems);
    recoveryModel.resetSCADataModel();
    clearTableSelection();
    RequestContext context = RequestContext.getCurrentInstance();
    context.addPartialTarget(getRecoveryTable());
  }

  /**
   * This callback is invoked when the cancel recovery is called.
   * @param event
   */
  public void performRecoveryCancellationOp(ActionEvent event)
  {
    // Unlike performRecoveryOp, any exception here is logged and shown as an error message, and on
    // failure the table is not reset or refreshed.
    try
      {
        List<RecoveryItem > selectedRecoveryItems = getSelectedRecoveryItemsFromTable();
        _sLog.debug("performRecoveryCancellationOp,SelectedRecoveryItems :" + selectedRecoveryItems);

        IRecoveryModel recoveryModel = _getRecoveryModel();
        recoveryModel.performRecoveryCancellation(selectedRecoveryItems);
        recoveryModel.resetSCADataModel();
        clearTableSelection();
        RequestContext context = RequestContext.getCurrentInstance();
        context.addPartialTarget(getRecoveryTable());
      }
    catch(Exception e)
      {
        _sLog.error("performRecoveryCancellationOp exception :", e);
        String errMsg = e.getLocalizedMessage() != null ? e.getLocalizedMessage() : e.toString();
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errMsg, null, true, "emT:inlineMsgParentLayout");
      }
  }


  /**
   * Calls <code>getModel()</code> and casts to IRecoveryModel interface.
   *
   * @return the recovery model.
   */
  private IRecoveryModel _getRecoveryModel()
  {

    IRecoveryModel model = (IRecoveryModel )getModel();
    return model;
  }

  /**
   * This method gets called from The <code>SOAConfirmationDlg</code> when the user confirms.
   *
   * @param event is the ActionEvent
   */
  @Override
  public void handleConfirmation(ActionEvent event)
  {
    // see which one ...YES or NO
    AdfFacesContext context = AdfFacesContext.getCurrentInstance();
    String recoveryOption =
      (String )context.getPageFlowScope().get("recoveryOption");

    // Only the "yes" button runs an operation; any other component id, such as "no", closes the
    // dialog without acting. The chosen operation comes from the page flow scope key
    // "recoveryOption", and a value other than RECOVER or CANCEL does nothing.
    if (event.getComponent().getId().equals("sdk_cnf_yes_id"))
      {
        if (RECOVERY_OPTION_RECOVER.equals(recoveryOption))
          {

            performRecoveryOp(event);
          }

        else if (RECOVERY_OPTION_CANCEL.equals(recoveryOption))
          {
            performRecoveryCancellationOp(event);
          }
      }
  }

  /**
   * This event handler is called when Recover action is fired from Toolbar.
   *
   * @param event is the ActionEvent
   */
  public void recoverConfirm(ActionEvent event)
  {

    IConfirmationDlgUtil dlgUtil = ConfirmationDlgFactory.getConfirmationDlgUtil();
    if (dlgUtil != null)
      {
        SOAConfirmationData recoverConfirmDlg =
          new SOAConfirmationData(ResourceUtils.APP_RSC_BUNDLE_NAME, "BPMN_ENG_REQ_REC_CONFIRM",
                                  "BPMN_ENG_REQ_REC_CONFIRM_DETAILS",
                                  NLSUtil.getClientLocale());

        // The complete id names the popup within the page template; it must match the id of the
        // popup declared in the page, or the dialog will not be found.
        recoverConfirmDlg.setCompleteId("emTemplate:topsubview:confirmPopup");
        // BEAN_NAME is passed so the dialog calls back handleConfirmation on this view model when
        // the user answers.
        dlgUtil.showConfirmationDlg(recoverConfirmDlg, RecoveryViewModel.BEAN_NAME);

      }
  }

  /**
   * This event handler is called when Cancel Recovery action is fired from Toolbar.
   *
   * @param event is the ActionEvent
   */
  public void cancelRecoveryConfirm(ActionEvent event)
  {

    IConfirmationDlgUtil dlgUtil = ConfirmationDlgFactory.getConfirmationDlgUtil();
    if (dlgUtil != null)
      {
        SOAConfirmationData cancelRecoveryConfirmDlg =
          new SOAConfirmationData(ResourceUtils.APP_RSC_BUNDLE_NAME,
                                  "BPMN_ENG_REQ_REC_CANCEL_CONFIRM",
                                  "BPMN_ENG_REQ_REC_CANCEL_CONFIRM_DETAILS",
                                  NLSUtil.getClientLocale());
        cancelRecoveryConfirmDlg.setCompleteId("emTemplate:topsubview:confirmPopup");
        dlgUtil.showConfirmationDlg(cancelRecoveryConfirmDlg, RecoveryViewModel.BEAN_NAME);
      }

  }

  /**
   * This method clears the table selection.
   */
  private void clearTableSelection()
  {
    if (getRecoveryTable() != null)
      {
        RowKeySet selectionState = getRecoveryTable().getSelectedRowKeys();

        if (selectionState != null)
          {
            // The old selection is cloned before removeAll, because removeAll empties the same set
            // object; without the clone the broadcast event would show identical old and new
            // selections.
            RowKeySet oldSelectionState = selectionState.clone();
            selectionState.removeAll();
            getRecoveryTable().setSelectedRowKeys(selectionState);
            
            // Broadcasting the event makes selection listeners, such as selectionChanged, run as
            // if the user had cleared the selection, so the toolbar is refreshed too.
            SelectionEvent selectionEvent = new SelectionEvent(oldSelectionState, selectionState, getRecoveryTable());
            getRecoveryTable().broadcast(selectionEvent);
          }
        
      }
  }

  /**
   * Passes the current search model to the recovery model and returns the
   * recovery item data model used as the value of the table.
   *
   * @return SCADataModel
   */
  public SCADataModel getRecoveryItems()
  { 
 
   
    BPMNRecoveryQueryModel queryModel = (BPMNRecoveryQueryModel )AdfUtil.resolveVariable(BPMNRecoveryQueryModel.BEAN_NAME);
    // This view model registers itself as the query listener each time the table value is read, so
    // onQuery reaches it even if the query model was created after this bean.
    queryModel.setProcessQueryListener(this);
    RecoverySearchModel recoverySearchModel = queryModel.getRecoverySearchModel();

    IRecoveryModel recoveryModel = _getRecoveryModel();
        
    // The search model of the query bean is handed to the recovery model before the data model is
    // read, so the rows always match the current criteria.
    recoveryModel.setRecoverySearchModel(recoverySearchModel);
      
    
    RequestContext adfContext = RequestContext.getCurrentInstance();   
    if (getInstructionTextComp() != null)       
        adfContext.addPartialTarget(getInstructionTextComp()); 
    
    
    return recoveryModel.getRecoveryItemDataModel();
  }

  /**
   * This is called from the <code> BPMNRecoveryQueryModel</code> Whenver the query event is raised.
   */
  @Override
  public void onQuery()
  {
    IRecoveryModel recoveryModel = _getRecoveryModel();

    BPMNRecoveryQueryModel queryModel = (BPMNRecoveryQueryModel )AdfUtil.resolveVariable(BPMNRecoveryQueryModel.BEAN_NAME);
    // The search model is set again before the reset so that the reloaded data uses the criteria
    // of the query just run.
    recoveryModel.setRecoverySearchModel(queryModel.getRecoverySearchModel());    
    recoveryModel.resetSCADataModel();

    clearTableSelection();
  }


  /**
   *
   * This method retreives the recover items off the table and checks to see if all of them are recoverable. This basically
   * gives a way to evaluate the EL condition for enabling/disabling buttons based on selected items in the table.
   *
   * @return true/false
   */
  public boolean isSelectedRecoveryItem()
  {
    boolean result = false;

    List<RecoveryItem > selectedRecoveryItems = getSelectedRecoveryItemsFromTable();
    if (selectedRecoveryItems != null && selectedRecoveryItems.size() > 0)
      {
        for(RecoveryItem revoverItem : selectedRecoveryItems)
          {
            // A null item counts as not recoverable, so one null or non-recoverable item in the
            // selection makes the whole result false; an empty or null selection also returns
            // false. For example, three selected items with one non-recoverable give false.
            if (!(revoverItem != null && revoverItem.isRecoverable()))
              {
                return false;
              }
          }

        result = true;
      }

    return result;
  }


  /**
   * This method selects all the items in the table.
   * @param ae
   */
  public void selectAll(ActionEvent ae)
  {   
    if (getRecoveryTable() != null)
      {
        RowKeySet selectionState = getRecoveryTable().getSelectedRowKeys();

        if (selectionState != null)
          {
        
            RowKeySet oldSelectionState = selectionState.clone();
            selectionState.addAll();
            getRecoveryTable().setSelectedRowKeys(selectionState);
            // The selected keys are read again after setting them, so the event carries whatever
            // set the table now holds rather than the local reference.
            selectionState = getRecoveryTable().getSelectedRowKeys();
            SelectionEvent se =
              new SelectionEvent(oldSelectionState, selectionState, getRecoveryTable());
            getRecoveryTable().broadcast(se);
          }
        
        RequestContext adfContext = RequestContext.getCurrentInstance();        
        adfContext.addPartialTarget(getRecoveryTable());
          
      }
  }

  /**
   * This method deselects all the items in the table.
   * @param ae
   */
  public void deselectAll(ActionEvent ae)
  {
    if (getRecoveryTable() != null)
      {
        RowKeySet selectionState = getRecoveryTable().getSelectedRowKeys();
        if (selectionState != null)
          {
            RowKeySet oldSelectionState = selectionState.clone();
            selectionState.removeAll();
            getRecoveryTable().setSelectedRowKeys(selectionState);
            SelectionEvent se = new SelectionEvent(oldSelectionState, selectionState, getRecoveryTable());
            getRecoveryTable().broadcast(se);
         
          }
        
        RequestContext adfContext = RequestContext.getCurrentInstance();        
        adfContext.addPartialTarget(getRecoveryTable());
        
      }
  }
  
  
  /**
   * This function returns the instruction text for recovery depending on the
   * recovery Type i.e message/acivity.
   * @return
   */
  public String getInstrText(){
      ResourceBundle rb = ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME,
                                                       NLSUtil.getClientLocale());
      
      BPMNRecoveryQueryModel queryModel = (BPMNRecoveryQueryModel )AdfUtil.resolveVariable(BPMNRecoveryQueryModel.BEAN_NAME);
      _sLog.debug(" getInstrText queryModel.isRecoveryTypeActivity () :"+queryModel.isRecoveryTypeActivity ());
      // The message key is chosen by the current recovery type: activity recovery has its own
      // instruction text, all other types share the message text.
      if (queryModel.isRecoveryTypeActivity ()){
          return rb.getString("BPMN_ENGINE_ACT_RECOVERY_INS_TEXT");
      }else 
          return rb.getString("BPMN_ENGINE_MSG_RECOVERY_INS_TEXT");
        
  }
  
  /**
   * Navigates to Composite Homepage
   * @return
   */
  public String goToCompositeHome(){
      NavigationHandler navHandler = (NavigationHandler) AdfUtil.resolveVariable("emai_soa_composite_nav_handler");
      // The row item is read from the request attribute "recovery_item", which the table row must
      // set before this action runs; if it is absent, this line throws a NullPointerException.
      return navHandler.goToCompositeHome(getAppModel(), getRecoveryItemFromRequestMap().getCompositeDN());
  }  
  
  /**
   * Navigates to Component Home page
   * @return
   */
    public String goToComponentHome(){
          
        NavigationHandler navHandler = (NavigationHandler)AdfUtil.resolveVariable("emai_soa_composite_nav_handler");
        
        return navHandler.goToMemberHome(getAppModel(), getRecoveryItemFromRequestMap().getComponentInfo());
        
    }  
    
    /**
     * Navigates to Audit trail page
     * @return
     */
    public String goToAuditTrail(){
   
               Map<String, Object> requestMap =
                   FacesContext.getCurrentInstance().getExternalContext().getRequestMap();
               // The "action" value read here is not used further in this method.
               String action = (String)requestMap.get("action");
               
               NavigationHandler navHandler = (NavigationHandler)AdfUtil.resolveVariable("emai_soa_composite_nav_handler");
               // The cast assumes the row is an activity recovery item, so this action is only
               // valid in activity recovery mode; a plain RecoveryItem throws ClassCastException.
               ActRecoveryItem activityRecoveryItem = (ActRecoveryItem)getRecoveryItemFromRequestMap();
               
               // The component DN is built from the composite DN and the process name, with the
               // component type fixed to BPMN.
               ComponentInfo compInfo = new ComponentInfo(new ComponentDN(activityRecoveryItem.getCompositeDN(),activityRecoveryItem.getProcessName()),                                               
                                                                                                  activityRecoveryItem.getProcessName(),
                                                                                                  ComponentType.BPMN);
               
               return navHandler.launchAuditTrail(getAppModel(), compInfo, activityRecoveryItem.getInstanceDN());
           
       }


  /**
   * This method returns all the selected recovery items from the table.
   *
   * @return List of RecoveryItem
   */
  private List<RecoveryItem > getSelectedRecoveryItemsFromTable()
  {
    // Returns null, not an empty list, when no table is bound; callers such as
    // isSelectedRecoveryItem check for null, while performRecoveryOp passes the null straight to
    // the model.
    if (getRecoveryTable() == null)
      return null;
    RowKeySet selectionState = getRecoveryTable().getSelectedRowKeys();

    List<RecoveryItem > selectedRecoveryItems = new ArrayList<RecoveryItem >();

    if (selectionState != null)
      {
        _sLog.debug("getSelectedRecoveryItemsFromTable sizes" + selectionState.size() +
                    "," + selectionState.getSize());

        int size = selectionState.size();
        if (size > 0)
          {
            // Save the row context so it can be reset
            Iterator keys = selectionState.iterator();
            // The table's current row key is saved here and restored after the loop, because
            // setRowKey moves the table's row cursor; leaving it on the last selected row would
            // change what later getRowData calls during rendering return.
            Object oldKey = getRecoveryTable().getRowKey();
           

            while (keys.hasNext())
              {
                Object key = keys.next();
                // set so the data for that row is accessible
                getRecoveryTable().setRowKey(key);
                selectedRecoveryItems.add((RecoveryItem )getRecoveryTable().getRowData());
              }

            getRecoveryTable().setRowKey(oldKey);
          }
      }

    return selectedRecoveryItems;
  }
  
    /**
     * Delegated method to get the Recovery Item from request map
     * @return
     */  
    private RecoveryItem getRecoveryItemFromRequestMap() {
        Map<String, Object> requestMap =
        FacesContext.getCurrentInstance().getExternalContext().getRequestMap();
        RecoveryItem recoveryItem = (RecoveryItem)requestMap.get("recovery_item");
        return recoveryItem;
    }  
}
