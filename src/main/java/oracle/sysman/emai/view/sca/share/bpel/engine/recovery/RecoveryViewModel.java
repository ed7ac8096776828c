/*
 * Backs a page that searches engine recovery items, lists them in a table and runs recover,
 * cancel, reset and alarm-table refresh actions. A separate query bean, resolved by name on each
 * use, holds the search criteria. Value-change listeners keep its composite and component choice
 * lists in step with the chosen domain and composite, and onQuery, called back once this bean is
 * registered as its listener, copies the criteria into the model and clears cached data. Action
 * buttons first open a confirmation dialog naming this bean; handleConfirmation then reads a
 * page-flow "recoveryOption" value and dispatches to the matching perform method, which works on
 * the table's selected rows.
 */
package oracle.sysman.emai.view.sca.share.bpel.engine.recovery;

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
import oracle.sysman.emai.model.sca.share.bpel.engine.recovery.ActRecoveryItem;
import oracle.sysman.emai.model.sca.share.bpel.engine.recovery.Composite;
import oracle.sysman.emai.model.sca.share.bpel.engine.recovery.IRecoveryModel;
import oracle.sysman.emai.model.sca.share.bpel.engine.recovery.RecoveryItem;
import oracle.sysman.emai.model.sca.share.bpel.engine.recovery.RecoverySearchModel;
import oracle.sysman.emai.model.sca.share.bpel.engine.recovery.RecoveryType;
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
 * Implements the confirmation-dialog listener so handleConfirmation receives the dialog result,
 * and the query listener so onQuery runs when a search is submitted; the query listener is
 * registered from getRecoveryItems.
 */
public class RecoveryViewModel extends SCAModelView implements SOAConfirmationDlgListener,
                                                               BPELRecoveryQueryModel.ProcessQueryListener
{

    /**
     * Passed to every confirmation dialog as the bean that receives the user's answer, so it must
     * match the name this bean is registered under.
     */
    public static final String BEAN_NAME = "bpel_recovery_view_model";

    /**
     * These option values are compared by handleConfirmation against the page-flow
     * "recoveryOption" entry to pick the operation to run after the user confirms.
     */
    public static final String RECOVERY_OPTION_RECOVER = "RECOVER";
    public static final String RECOVERY_OPTION_CANCEL = "CANCEL";
    public static final String RECOVERY_OPTION_RESET = "RESET";
    public static final String REFRESH_ALARM_TABLE = "REFRESH_ALARM_TABLE";

    /**
     * Instance getters let page expressions read the option constants, which they cannot reach as
     * static fields.
     */
    public String getRecoveryOptionRecover()
    {
        return RECOVERY_OPTION_RECOVER;
    }

    public String getRecoveryOptionCancel()
    {
        return RECOVERY_OPTION_CANCEL;
    }

    public String getRecoveryOptionReset()
    {
        return RECOVERY_OPTION_RESET;
    }

    public String getRefreshAlarmTableOption()
    {
        return REFRESH_ALARM_TABLE;
    }

    public RecoveryViewModel()
    {
        super();
    }

    /**
     * Table binding supplied by the page; it stays null until bound, and several methods check for
     * null before touching it.
     */
    public RichTable getRecoveryTable()
    {
        return _recoveryTable;
    }

    public void setRecoveryTable(RichTable recoveryTable)
    {
        this._recoveryTable = recoveryTable;
    }

    /**
     * Toolbar binding, re-rendered by selectionChanged so its buttons can track the current
     * selection.
     */
    public RichToolbar getRecoveryToolbar()
    {
        return _recoveryToolbar;
    }

    public void setRecoveryToolbar(RichToolbar recoveryToolbar)
    {
        this._recoveryToolbar = recoveryToolbar;
    }

    /**
     * Instruction text binding; it is re-rendered after a recovery type change and on each data
     * fetch because its text depends on the recovery type.
     */
    public RichOutputText getInstructionTextComp()
    {
        return _instructionTextComp;
    }

    public void setInstructionTextComp(RichOutputText instructionTextComp)
    {
        this._instructionTextComp = instructionTextComp;
    }

    /**
     * Logger for this class.
     */
    private static final Logger _sLog = Logger.getLogger(RecoveryViewModel.class);


    /*
     * Our UI components.
     */
    private RichTable _recoveryTable = null;
    
    private RichToolbar _recoveryToolbar = null;
    
    private RichOutputText _instructionTextComp = null;
    /*
     * Event listener for when the domain is changed.
     */
    public void domainNameChanged(
                    ValueChangeEvent anEvent)
    {
        // The new value is cast to String and passed through unchecked, so a null selection is
        // stored as null in the search model.
        String domainName = (String) anEvent.getNewValue();

        _sLog.debug("domainNameChanged :: doaminName :" + domainName);
        
        // Update the search model
        _getRecoveryModel().getRecoverySearchModel().setDomainName(domainName);

        // The query bean is looked up by name on each call instead of being cached, so this method
        // always works with the current instance.
        BPELRecoveryQueryModel queryModel = (BPELRecoveryQueryModel) AdfUtil
                        .resolveVariable(BPELRecoveryQueryModel.BEAN_NAME);
 
        // Both dependent criteria are cleared so that a composite or component picked under the
        // previous domain is not carried into a search on the new one.
        queryModel.setCriteriaValue("compositeName","");
        queryModel.setCriteriaValue("componentName","");
        
        // Update composite name criteria options to reflect the new domain name
        List<Composite> composites = _getRecoveryModel().getRecoverySearchModel().getComposites();
        // Each composite becomes one option whose value is its DN locator and whose label is its
        // name; a null list from the search model leaves the option list empty.
        List<SelectItem> compositeNames = new ArrayList<SelectItem>();
        if( composites != null )
            for (Composite composite : composites)
               compositeNames.add(new SelectItem(composite.getCompositeDNLocator(),composite.getName()));
        
        queryModel.setCriteriaValues("compositeName", compositeNames);
        
        // refresh search criteria
        RichQuery queryComp = queryModel.getRecoveryQuery();
        // Marking the query component as a partial target makes the browser re-render it with the
        // cleared values and new options without a full page reload.
        RequestContext adfContext = RequestContext.getCurrentInstance();
        adfContext.addPartialTarget(queryComp);
    }

    /*
     * Event listener for when the composite name is changed.
     */
    public void compositeNameChanged(
                    ValueChangeEvent anEvent)
    {
        String compositeName = (String) anEvent.getNewValue();
        
        _sLog.debug("compositeNameChanged :: CompositeName :" + compositeName);
        
        // Update the search model
        RecoverySearchModel recoverySearchModel = _getRecoveryModel().getRecoverySearchModel();
        // The search model is updated before the process names are read, because getProcessNames
        // is expected to reflect the composite just set.
        recoverySearchModel.setCompositeName(compositeName);

        BPELRecoveryQueryModel queryModel = (BPELRecoveryQueryModel) AdfUtil
                        .resolveVariable(BPELRecoveryQueryModel.BEAN_NAME);

        // Only the component criterion is cleared here; the domain stays as chosen, since a
        // composite change does not affect it.
        queryModel.setCriteriaValue("componentName","");
        // Update process name criteria options to reflect the new composite name
        List<String> processNames = _getRecoveryModel().getRecoverySearchModel().getProcessNames();
        List<SelectItem> processNameSelectItems = new ArrayList<SelectItem>();
        if( processNames != null )
            for( String processName : processNames)
                processNameSelectItems.add(new SelectItem(processName));
        queryModel.setCriteriaValues("componentName", processNameSelectItems );
       
        // refresh search criteria
        RichQuery queryComp = queryModel.getRecoveryQuery();
        RequestContext adfContext = RequestContext.getCurrentInstance();
        adfContext.addPartialTarget(queryComp);

    }
    
    /**
     * Called whenever the recovery type option is changed. Adjusts the search
     * criteria to contain the appropriate query filters and clears the search
     * model, so that no query is performed when only the recovery type is
     * changed.
     */
    public void recoveryTypeChanged(
                    ValueChangeEvent anEvent)
    {
        // The new value is expected to be a RecoveryType; any other type raises a
        // ClassCastException.
        RecoveryType recoveryType = (RecoveryType) anEvent.getNewValue();

        _sLog.debug("recoveryTypeChanged :: RcoveryType :" + recoveryType);
        
        BPELRecoveryQueryModel queryModel = (BPELRecoveryQueryModel) AdfUtil
        .resolveVariable(BPELRecoveryQueryModel.BEAN_NAME);

        // The query bean swaps in the filters that fit the chosen type, such as activity versus
        // message recovery.
        queryModel.modifyCriteriaByRecoveryType(recoveryType);

        // Resetting the data model prevents the table from showing items fetched for the previous
        // type before a new search runs.
        _getRecoveryModel().resetSCADataModel();
        
        // Refresh UI
        RichQuery queryComp = queryModel.getRecoveryQuery();
        RequestContext adfContext = RequestContext.getCurrentInstance();
        adfContext.addPartialTarget(queryComp);
        // The old selection is cleared because its row keys refer to data that has just been
        // discarded.
        clearTableSelection();
        adfContext.addPartialTarget(this.getRecoveryTable());
        // The instruction text is refreshed only when bound, since getInstrText returns different
        // text for activity and message recovery.
        if( this.getInstructionTextComp() != null)
            adfContext.addPartialTarget(this.getInstructionTextComp());   
    }

    /**
     * Invoked whenever the recovery table selection changes.
     * 
     * @param event
     *                The selection event.
     */
    public void selectionChanged(
                    SelectionEvent event)
    {
        RequestContext context = RequestContext.getCurrentInstance();
        // Only the toolbar is re-rendered on a selection change; the table itself already shows
        // the new selection.
        context.addPartialTarget(this.getRecoveryToolbar());
    }

    /**
     * Invoked whenever the user clicks the Recover button.
     */
    public void performRecoveryOp(
                    ActionEvent event)
    {
        // Returns null when the table is not bound and an empty list when nothing is selected;
        // either is passed unchanged to the model.
        List<RecoveryItem> selectedRecoveryItems = getSelectedRecoveryItemsFromTable();

        _sLog.debug("performRecoveryOp,SelectedRecoveryItems :" + selectedRecoveryItems);
        
        // Unlike the cancel and reset handlers, this method has no catch block, so an exception
        // from the model propagates to the caller.
        IRecoveryModel recoveryModel = _getRecoveryModel();
        
        // perform recovery on the selected recovery items
        recoveryModel.performRecovery(selectedRecoveryItems);
        
        // Refresh UI
        recoveryModel.resetSCADataModel();
        // Selection is cleared after the reset because the selected row keys belong to data that
        // will be reloaded.
        this.clearTableSelection();
        
        RequestContext context = RequestContext.getCurrentInstance();
        context.addPartialTarget(this.getRecoveryTable());
    }
    /**
     * Invoked whenever the user clicks the Cancel button.
     */
    public void performRecoveryCancellationOp(
                    ActionEvent event)
    {
        // Failures are logged and reported rather than rethrown, and the table is then refreshed
        // so it shows the current state.
        try {
            // Same flow as performRecoveryOp: gather selected rows, call the model, reset its
            // data, clear selection and re-render the table.
            List<RecoveryItem> selectedRecoveryItems = getSelectedRecoveryItemsFromTable();

            _sLog.debug("performRecoveryCancellationOp,SelectedRecoveryItems :" + selectedRecoveryItems);
            
            IRecoveryModel recoveryModel = _getRecoveryModel();
            
            // perform recover cancellation on the selected recovery items
            recoveryModel.performRecoveryCancellation( selectedRecoveryItems );

            // Refresh UI
            recoveryModel.resetSCADataModel();
            this.clearTableSelection();
            
            RequestContext context = RequestContext.getCurrentInstance();
            context.addPartialTarget(this.getRecoveryTable());
        }catch( Exception e) {
            _sLog.error("performRecoveryCancellationOp exception :",e);
            _showErrorMessage(e);
            // The catch path repeats the refresh steps of the success path so the table reflects
            // whatever the model applied before failing.
            _getRecoveryModel().resetSCADataModel();
            this.clearTableSelection();
            RequestContext.getCurrentInstance().addPartialTarget(this.getRecoveryTable());
        }
    }
    
    
    /**
     * Invoked whenever the user clicks the Reset button.
     */
    public void performRecoverRestOp(
                    ActionEvent event)
    {
        // As with cancellation, an exception is logged and reported, and the data model and
        // selection are then reset.
        try {
            // Reads the selected rows the same way as the other operations and hands them to the
            // model's reset call.
            List<RecoveryItem> selectedRecoveryItems = getSelectedRecoveryItemsFromTable();
            
            IRecoveryModel recoveryModel = _getRecoveryModel();
            
            // perform reset on the selected recovery items
            recoveryModel.performReset( selectedRecoveryItems );

            // Refresh UI
            recoveryModel.resetSCADataModel();
            this.clearTableSelection();
            
            RequestContext context = RequestContext.getCurrentInstance();
            context.addPartialTarget(this.getRecoveryTable());
        }catch( Exception e) {
            _sLog.error("performRecoveryCancellationOp exception :",e);
            _showErrorMessage(e);
            // On failure the data model is still reset and selection cleared, so the table is
            // reloaded from the model.
            _getRecoveryModel().resetSCADataModel();
            this.clearTableSelection();
            RequestContext.getCurrentInstance().addPartialTarget(this.getRecoveryTable());
        }
    }
    
    /**
     * Invoked whenever the user clicks the Refresh Alarm Table button.
     */
    public void performRefreshAlarmTableOp(
                    ActionEvent event)
    {
        try {
            // This operation does not use the table selection; it works on the model alone, and
            // the table is not reset afterwards.
            IRecoveryModel recoveryModel = _getRecoveryModel();
            
            // refresh the alarm table and show a confirmation message
            recoveryModel.performRefreshAlarmTable();
            // The confirmation message is shown only if the refresh call returns normally; on an
            // exception the error is logged and reported to the user.
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, ResourceUtils.getAppMessage("BPEL_ENGINE_RECOVERY_REFRESH_ALARM_TABLE_CONFIRM",NLSUtil.getClientLocale()), null, true, "emT:inlineMsgParentLayout");
        }catch( Exception e) {
            _sLog.error("performRecoveryCancellationOp exception :",e);
            _showErrorMessage(e);
        }
    }
    

    /**
     * Returns the recovery model.
     * 
     * @return The recovery model.
     */
    private IRecoveryModel _getRecoveryModel()
    {
        // Casts the generic model from the base class; a model that is not an IRecoveryModel
        // raises a ClassCastException on the first call of any handler.
        IRecoveryModel model = (IRecoveryModel) getModel();
        return model;
    }

    /**
     * Shows an error message for the given exception to the user.
     */
    private void _showErrorMessage(Exception e)
    {
        // Falls back to toString when there is no localized message, so the dialog always gets
        // non-null text that includes at least the exception class name.
        String msg = e.getLocalizedMessage() != null ? e.getLocalizedMessage() : e.toString();
        // The error is shown inline under the same parent layout id used by the alarm-table
        // confirmation message.
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, null, true, "emT:inlineMsgParentLayout");
    }

    
    /**
     * Runs only when the dialog's Yes button fired the event; any other button, and any missing or
     * unknown option, leaves everything unchanged. For example, option "RESET" with Yes dispatches
     * to performRecoverRestOp.
     */
    public void handleConfirmation(
                    ActionEvent event)
    {
        AdfFacesContext context = AdfFacesContext.getCurrentInstance();
        // The option is read from page-flow scope, so it must have been stored there before the
        // dialog was confirmed; a null value matches none of the branches below.
        String recoveryOption = (String)context.getPageFlowScope().get("recoveryOption");
        // The component id identifies which dialog button was pressed; comparing it this way ties
        // the method to that exact id.
        if (event.getComponent().getId().equals("sdk_cnf_yes_id"))
        {
            if( RECOVERY_OPTION_RECOVER.equals(recoveryOption))
                this.performRecoveryOp(event);
            else if ( RECOVERY_OPTION_CANCEL.equals(recoveryOption))
                this.performRecoveryCancellationOp(event);
            else if ( RECOVERY_OPTION_RESET.equals(recoveryOption))
                this.performRecoverRestOp(event);
            else if ( REFRESH_ALARM_TABLE.equals(recoveryOption))
                this.performRefreshAlarmTableOp(event);   
        }
    }
    
    /*
     * Display confirmation dialog
     */
    public void recoverConfirm(
                    ActionEvent event)
    {
        // The factory can return null, in which case no dialog is shown and the recovery is never
        // triggered.
        IConfirmationDlgUtil dlgUtil = ConfirmationDlgFactory.getConfirmationDlgUtil();
        if (dlgUtil != null)
        {
            // Built from the application resource bundle with title and detail keys, localized for
            // the client's locale.
            SOAConfirmationData recoverConfirmDlg = new SOAConfirmationData(ResourceUtils.APP_RSC_BUNDLE_NAME,
                                                                            "BPEL_ENG_REQ_REC_CONFIRM",
                                                                            "BPEL_ENG_REQ_REC_CONFIRM_DETAILS",
                                                                            NLSUtil.getClientLocale());
            // The complete id names the popup component the dialog utility should open.
            recoverConfirmDlg.setCompleteId("emTemplate:topsubview:confirmPopup");
            dlgUtil.showConfirmationDlg(recoverConfirmDlg,
                                        RecoveryViewModel.BEAN_NAME);
        }
    }

    /*
     * Display confirmation dialog
     */
    public void cancelRecoveryConfirm(
                    ActionEvent event)
    {
        // Follows the same pattern as recoverConfirm, with the cancellation message keys.
        IConfirmationDlgUtil dlgUtil = ConfirmationDlgFactory.getConfirmationDlgUtil();
        if (dlgUtil != null)
        {
            SOAConfirmationData cancelRecoveryConfirmDlg = new SOAConfirmationData(ResourceUtils.APP_RSC_BUNDLE_NAME,
                                                                                   "BPEL_ENG_REQ_REC_CANCEL_CONFIRM",
                                                                                   "BPEL_ENG_REQ_REC_CANCEL_CONFIRM_DETAILS",
                                                                                   NLSUtil.getClientLocale());
            cancelRecoveryConfirmDlg.setCompleteId("emTemplate:topsubview:confirmPopup"); 
            dlgUtil.showConfirmationDlg(cancelRecoveryConfirmDlg,
                                        RecoveryViewModel.BEAN_NAME);
        }
    }

    /*
     * Display confirmation dialog
     */
    public void resetMessagesConfirm(
                    ActionEvent event)
    {
        // Follows the same dialog pattern; the operation actually run after Yes is chosen by the
        // page-flow option, not by the message keys.
        IConfirmationDlgUtil dlgUtil = ConfirmationDlgFactory.getConfirmationDlgUtil();
        if (dlgUtil != null)
        {
            SOAConfirmationData resetMsgConfirmDlg = new SOAConfirmationData(ResourceUtils.APP_RSC_BUNDLE_NAME,
                                                                             "BPEL_ENG_REQ_REC_CANCEL_CONFIRM",
                                                                             "BPEL_ENG_REQ_REC_CANCEL_CONFIRM_DETAILS",
                                                                             NLSUtil.getClientLocale());
            resetMsgConfirmDlg.setCompleteId("emTemplate:topsubview:confirmPopup");
            dlgUtil.showConfirmationDlg(resetMsgConfirmDlg,
                                        RecoveryViewModel.BEAN_NAME);
        }
    }
    
    /*
     * Display confirmation dialog
     */
    public void refreshAlarmTableConfirm(
                    ActionEvent event)
    {
        // Opens the same popup as the other confirm methods; handleConfirmation then runs the
        // alarm-table refresh when the option says so.
        IConfirmationDlgUtil dlgUtil = ConfirmationDlgFactory.getConfirmationDlgUtil();
        if (dlgUtil != null)
        {
            SOAConfirmationData cancelRecoveryConfirmDlg = new SOAConfirmationData(ResourceUtils.APP_RSC_BUNDLE_NAME,
                                                                            "BPEL_ENG_REQ_REC_CANCEL_CONFIRM",
                                                                            "BPEL_ENG_REQ_REC_CANCEL_CONFIRM_DETAILS",
                                                                            NLSUtil.getClientLocale());
            cancelRecoveryConfirmDlg.setCompleteId("emTemplate:topsubview:confirmPopup"); 
            dlgUtil.showConfirmationDlg(cancelRecoveryConfirmDlg,
                                        RecoveryViewModel.BEAN_NAME);
        }
    }
    

    /**
     * Clears any selection in the recovery table.
     */
    private void clearTableSelection()
    {
        // Without a bound table there is nothing to clear, and the method returns silently.
        if (this.getRecoveryTable() != null)
        {
            RowKeySet selectionState = this.getRecoveryTable()
                            .getSelectedRowKeys();
            if (selectionState != null)
            {
                // The set is cloned before removeAll because removeAll empties the same object,
                // and the event needs the keys as they were.
                RowKeySet oldSelectionState = selectionState.clone();
                selectionState.removeAll();
                // The emptied set is written back so the table's selection state is updated even
                // if getSelectedRowKeys returned a copy.
                this.getRecoveryTable().setSelectedRowKeys(selectionState);
                SelectionEvent selectionEvent = new SelectionEvent(oldSelectionState, selectionState,
                                                                   this.getRecoveryTable());
                // Broadcasting the event lets any listeners registered on the table react as if
                // the user had cleared the selection.
                this.getRecoveryTable().broadcast(selectionEvent);
            }
        }
    }

    /**
     * Is called by the recovery table to populate itself with the recovery
     * items. When the search button is pressed this method automatically
     * invoked.
     */
    public SCADataModel getRecoveryItems()
    {
        // For the search reference to the listener so we are alerted when the
        // search is invoked
        BPELRecoveryQueryModel queryModel = (BPELRecoveryQueryModel) AdfUtil
                        .resolveVariable(BPELRecoveryQueryModel.BEAN_NAME);
        // Registration happens every time the table asks for data, so the query bean always holds
        // this bean as its listener before a search is submitted.
        queryModel.setProcessQueryListener(this);

        // Refresh search criteria on the recovery model.
        RecoverySearchModel recoverySearchModel = queryModel
                        .getRecoverySearchModel();

        IRecoveryModel recoveryModel = _getRecoveryModel();
        // The criteria are copied into the recovery model on every fetch, so the data model is
        // built from the query bean's current values.
        recoveryModel.setRecoverySearchModel(recoverySearchModel);

        RequestContext adfContext = RequestContext.getCurrentInstance();
        if( this.getInstructionTextComp() != null)
            adfContext.addPartialTarget(this.getInstructionTextComp());
        // The returned data model is whatever the recovery model currently caches;
        // resetSCADataModel elsewhere makes it reload.
        return recoveryModel
                        .getRecoveryItemDataModel();
    }

    /**
     * Called whenever the search button is pressed.
     */
    public void onQuery()
    {
        IRecoveryModel recoveryModel = _getRecoveryModel();

        //Set the search model with the search criteria
        BPELRecoveryQueryModel queryModel = (BPELRecoveryQueryModel) AdfUtil
                        .resolveVariable(BPELRecoveryQueryModel.BEAN_NAME);

        // Copies the submitted criteria into the model before resetting, so the next
        // getRecoveryItemDataModel call fetches with them.
        recoveryModel.setRecoverySearchModel(queryModel
                        .getRecoverySearchModel());

        // Discarding cached data forces the table to re-query on its next render.
        recoveryModel.resetSCADataModel();

        // Clear any previous recovery items that were selected
        this.clearTableSelection();
    }

    /**
     * Checks whether all selected recovery items are recoverable.
     * 
     * @return Whether there is a selection and every selected item is recoverable.
     */
    public boolean isSelectedRecoveryItem()
    {
        // Null (no table) or an empty selection yields false. With three selected rows where the
        // second is not recoverable, the loop returns false at that second row.
        List<RecoveryItem> selectedRecoveryItems = getSelectedRecoveryItemsFromTable();
        // Check if we have a selected recovery item.
        if (selectedRecoveryItems != null && selectedRecoveryItems.size() > 0)
        {
        	for(RecoveryItem revoverItem: selectedRecoveryItems){
        		// A null row also yields false, so every selected row must be present and
        		// recoverable.
        		if(revoverItem!= null && revoverItem.isRecoverable()){
        			continue;
        		}
        		else{
        			return false;
        		}        		
        	}
        	return true;
        }

        return false;
    }

    /**
     * Checks whether all selected recovery items are exhausted.
     * 
     * @return Whether there is a selection and every selected item is exhausted.
     */
    public boolean isSelectedExhaustedItem()
    {
        // Same rule as isSelectedRecoveryItem but tests isExhausted: any null or non-exhausted row
        // yields false, and an empty or null selection yields false.
        List<RecoveryItem> selectedRecoveryItems = getSelectedRecoveryItemsFromTable();
        // Check if we have a selected recovery item.
        if (selectedRecoveryItems != null && selectedRecoveryItems.size() > 0)
        {
        	for(RecoveryItem revoverItem: selectedRecoveryItems){
        		if(revoverItem!= null && revoverItem.isExhausted()){
        			continue;
        		}
        		else{
        			return false;
        		}        		
        	}
        	return true;
        }

        return false;
    }
    
    /**
     * Selects/highlights all rows in the recovery table.
     * 
     * @param ae
     *                The action event.
     */
    public void selectAll(
                    ActionEvent ae)
    {
        if (getRecoveryTable() != null)
        {
            RowKeySet selectionState = getRecoveryTable()
                            .getSelectedRowKeys();
            if (selectionState != null)
            {
                // The prior keys are cloned before addAll changes the set, so the event carries
                // both the old and the new selection.
                RowKeySet oldSelectionState = selectionState.clone();
                
                // addAll marks every row in the table's model as selected, not only the rows
                // currently displayed.
                selectionState.addAll();
                getRecoveryTable().setSelectedRowKeys(selectionState);

                // The keys are read back from the table so the event reports the set the table
                // actually holds after the update.
                selectionState = getRecoveryTable()
                                .getSelectedRowKeys();

                SelectionEvent se = new SelectionEvent(oldSelectionState, selectionState,
                                                       this.getRecoveryTable());
                getRecoveryTable().broadcast(se);
            }

            // Refresh UI
            RequestContext adfContext = RequestContext.getCurrentInstance();
            // The table is re-rendered even when it had no selection set, so the display stays in
            // step with the server state.
            adfContext.addPartialTarget(this.getRecoveryTable());
        }
    }

    /**
     * Deselects all the highlighted/selected rows in the recovery table.
     * 
     * @param ae
     *                The action event.
     */
    public void deselectAll(
                    ActionEvent ae)
    {
        if (getRecoveryTable() != null)
        {
            RowKeySet selectionState = getRecoveryTable()
                            .getSelectedRowKeys();
            if (selectionState != null)
            {
                // Same steps as clearTableSelection, with an explicit re-render of the table added
                // afterwards.
                RowKeySet oldSelectionState = selectionState.clone();
                selectionState.removeAll();
                getRecoveryTable().setSelectedRowKeys(selectionState);

                SelectionEvent se = new SelectionEvent(oldSelectionState, selectionState,
                                                       this.getRecoveryTable());
                getRecoveryTable().broadcast(se);
            }

            // Refresh UI
            RequestContext adfContext = RequestContext.getCurrentInstance();
            adfContext.addPartialTarget(this.getRecoveryTable());
        }
    }

    /**
     * Loads the application bundle for the client locale on every call; getString throws
     * MissingResourceException if a key is absent.
     */
    public String getInstrText()
    {
        ResourceBundle rb = ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME,
                                                     NLSUtil.getClientLocale());

        BPELRecoveryQueryModel queryModel = (BPELRecoveryQueryModel) AdfUtil
                        .resolveVariable(BPELRecoveryQueryModel.BEAN_NAME);
        _sLog.debug(" getInstrText queryModel.isRecoveryTypeActivity () :" + queryModel.isRecoveryTypeActivity() );
        
        // Activity recovery gets its own instruction text; every other recovery type gets the
        // message-recovery text.
        if (queryModel.isRecoveryTypeActivity())
            return rb.getString("BPEL_ENGINE_ACT_RECOVERY_INS_TEXT");
        else
            return rb.getString("BPEL_ENGINE_MSG_RECOVERY_INS_TEXT_NEW");
    }

    /**
     * Action handler to navigate to the composite home page.
     * 
     * @return The navigation case.
     */
    public String goToCompositeHome()
    {
        // The navigation handler is resolved by name each time; the target composite comes from
        // the row item stored in the request map, so this must run in a row context.
        NavigationHandler navHandler = (NavigationHandler) AdfUtil
                        .resolveVariable("emai_soa_composite_nav_handler");
        return navHandler.goToCompositeHome(this.getAppModel(),
                                            getRecoveryItemFromRequestMap().getCompositeDN());
    }

    /**
     * Action handler to navigate to the component home page.
     * 
     * @return The navigation case.
     */
    public String goToComponentHome()
    {
        NavigationHandler navHandler = (NavigationHandler) AdfUtil
                        .resolveVariable("emai_soa_composite_nav_handler");
        // Uses the row item's component info to navigate to that component's home page.
        return navHandler.goToMemberHome(this.getAppModel(),
                                         getRecoveryItemFromRequestMap().getComponentInfo());
    }

    public String goToAuditTrail()
    {
        Map<String, Object> requestMap = FacesContext.getCurrentInstance()
                        .getExternalContext().getRequestMap();
        String action = (String) requestMap
                        .get("action");

        NavigationHandler navHandler = (NavigationHandler) AdfUtil
                        .resolveVariable("emai_soa_composite_nav_handler");
        // The double cast assumes the row is an activity recovery item; a row of another item type
        // raises a ClassCastException, so this is only usable on activity rows.
        ActRecoveryItem activityRecoveryItem = (ActRecoveryItem) (Object) getRecoveryItemFromRequestMap();
        // The process name serves both as the component name inside the DN and as the display
        // name, with the type fixed to BPEL.
        ComponentInfo compInfo = new ComponentInfo(
                        new ComponentDN(activityRecoveryItem.getCompositeDN(),
                                        activityRecoveryItem.getProcessName()),
                        activityRecoveryItem.getProcessName(), ComponentType.BPEL);
        return navHandler.launchAuditTrail(this.getAppModel(),
                                           compInfo, activityRecoveryItem
                                                           .getInstanceDN());
    }

    /**
     * Gets the selected recovery items from the recovery table.
     * 
     * @return The selected recovery items, or null if there is no table.
     */
    private List<RecoveryItem> getSelectedRecoveryItemsFromTable()
    {
        // Returns null rather than an empty list when the table is not bound; callers treat null
        // and empty alike as no selection.
        if (this.getRecoveryTable() == null )
            return null;
        
        RowKeySet selectionState = this.getRecoveryTable().getSelectedRowKeys();
        List<RecoveryItem> selectedRecoveryItems = new ArrayList<RecoveryItem>();
        if (selectionState != null)
        {

            // Logs both size() and getSize() of the key set together.
            _sLog.debug("getSelectedRecoveryItemsFromTable sizes"
                            + selectionState.size() + "," + selectionState.getSize());

            int size = selectionState.size();
            if (size > 0)
            {
                Iterator keys = selectionState.iterator();
                // The table's current row key is saved because setRowKey below moves the table's
                // row context to each selected key in turn.
                Object oldKey = this.getRecoveryTable().getRowKey();
                while (keys.hasNext())
                {
                    Object key = keys.next();
                    // Setting the row key makes getRowData return that row's item; for keys {k1,
                    // k3} the list gets the items of k1 and k3 in iterator order.
                    this.getRecoveryTable().setRowKey(key);
                    selectedRecoveryItems.add(((RecoveryItem) this.getRecoveryTable()
                                    .getRowData()));
                }
                
                // Restore the old row key of the table
                this.getRecoveryTable().setRowKey(oldKey);
            }
        }

        return selectedRecoveryItems;
    }
    
    /**
     * Helper method for acquiring the recovery item that is in the current row
     * context from the request map.
     * 
     * @return The recovery item that is in the current row context.
     */
    private RecoveryItem getRecoveryItemFromRequestMap()
    {
        Map<String, Object> requestMap = FacesContext.getCurrentInstance()
                        .getExternalContext().getRequestMap();
        // Reads the "recovery_item" request entry set for the current row; the method returns null
        // when no row context is active, which makes the navigation methods fail.
        RecoveryItem recoveryItem = (RecoveryItem) requestMap.get("recovery_item");
        return recoveryItem;
    }
}
