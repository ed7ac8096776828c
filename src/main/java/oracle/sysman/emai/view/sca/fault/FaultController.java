/*
 * Backs the fault pages: it works out a FaultContext from the current view id, lazily builds the
 * matching FaultHandler through FaultHandlerFactory, and forwards almost every property, table
 * binding and listener to that handler. The three confirm methods record an action code in
 * _currentAction and open a confirmation dialog bound to "viewScope.fault_controller".
 * handleConfirmation later reads that code to decide what the yes button runs, so a confirm method
 * must run before its dialog is answered. Replacing the context drops the cached handler so the
 * next access rebuilds it for the new context.
 */
package oracle.sysman.emai.view.sca.fault;

import java.util.List;
import java.util.Map;

import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanCheckbox;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.layout.RichToolbar;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.cnfdlg.ConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.sca.fault.IFaultModel;
import oracle.sysman.emai.model.sca.fault.RecoveryAction;
import oracle.sysman.emai.model.sca.share.common.SCADataModel;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;
import oracle.sysman.emai.view.sca.share.SCAModelView;
import oracle.sysman.emai.view.sca.share.mediator.MediatorComponentFaultHandler;
import oracle.sysman.emai.view.sca.share.util.cnfdlg.ConfirmationDlgFactory;
import oracle.sysman.emai.view.sca.share.util.cnfdlg.IConfirmationDlgUtil;
import oracle.sysman.emai.view.sca.share.util.cnfdlg.SOAConfirmationData;
import oracle.sysman.emai.view.sca.share.util.cnfdlg.SOAConfirmationDlgListener;

import org.apache.log4j.Logger;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.event.SortEvent;

/**
 * Serves as the confirmation-dialog listener for its own dialogs, which is why it implements both
 * listener interfaces.
 */
public class FaultController extends SCAModelView implements SOAConfirmationDlgListener,ConfirmationDlgListener{
	private static final Logger _sLog = Logger.getLogger(FaultController.class);
	
	/**
	 * Stays null until getFaultContext first derives it from the view id, unless setFaultContext
	 * supplies one.
	 */
	private FaultContext _faultContext=null;
	
	/**
	 * Cached per controller; null means getFaultHandler builds a fresh one on the next access.
	 */
	private FaultHandler _faultHandler;
	/**
	 * Holds the code of the last confirmation dialog opened; handleConfirmation treats any value
	 * other than FAULT_RECOVERY_ACTION or FAULT_RECOVER_WITH_OPTION_ACTION, including the initial
	 * 0, as a delete.
	 */
	private int _currentAction;
	private static final int FAULT_RECOVERY_ACTION = 1; 
	private static final int FAULT_DELETE_ACTION = 2; 	
	private static final int FAULT_RECOVER_WITH_OPTION_ACTION = 3; 
	
	public FaultController() {
		super();
	}
	
	public FaultContext getFaultContext() {
		// Resolved only once; a view id that matches no known page yields null here, and then the
		// next call tries again.
		if (_faultContext==null){
			_faultContext=_retrieveContextFromView();
		}
		return _faultContext;
	}

	public void setFaultContext(FaultContext faultContext) {
		this._faultContext = faultContext;
		// The handler was built for the old context, so it is dropped and rebuilt on the next
		// getFaultHandler call.
		_faultHandler=null;
		_sLog.debug("Set Fault Context:"+_faultContext);
	}

	public FaultHandler getFaultHandler() {
		// Builds the handler in a fixed order: class chosen from the context's view, then the
		// model from the superclass is attached, then the query model is initialised, so the
		// handler already holds its model when that runs.
		if (_faultHandler==null){
			_faultHandler=FaultHandlerFactory.getFaultHandler(getFaultContext());
			_faultHandler.setModel((IFaultModel)getModel());
			_faultHandler.initQueryModel();
		}
		return _faultHandler;
	}
	
	public void setFaultHandler(FaultHandler faultHandler) {
		this._faultHandler = faultHandler;
	}	
	
	/**
	 * Each of the delegating members from here down calls getFaultHandler, so reading any of them
	 * from the page can be what first creates the handler.
	 */
	public FaultPopupView getFaultPopupView(){
		return getFaultHandler().getFaultPopupView();
	}
	
	public FaultQueryModel getQueryModel() { 
		return getFaultHandler().getQueryModel();
	}

	public String getHelpTopicId() {
		return getFaultHandler().getHelpTopicId();
	}

	public RichTable getFaultTable() {
		return getFaultHandler().getFaultTable();
	}

	public String getCurrentTableClientId() {
		return getFaultHandler().getCurrentTableClientId();
	}

	public void setFaultTable(RichTable faultTable) {
		getFaultHandler().setFaultTable(faultTable);
	}


	public String getNoFaultsDetails() {
		return getFaultHandler().getNoFaultsDetails();
	}


	public RichTable getRecentFaultTable() {
		return getFaultHandler().getRecentFaultTable();
	}

	public void setRecentFaultTable(RichTable recentFaultTable) {
		getFaultHandler().setRecentFaultTable(recentFaultTable);
	}

	public RichSelectOneChoice getFaultTypeFilter() {
		return getFaultHandler().getFaultTypeFilter();
	}

	public void setFaultTypeFilter(RichSelectOneChoice faultTypeFilter) {
		getFaultHandler().setFaultTypeFilter(faultTypeFilter);
	}

	public RichSelectBooleanCheckbox getRecoverableFaultFilter() {
		return getFaultHandler().getRecoverableFaultFilter();
	}

	public void setRecoverableFaultFilter(RichSelectBooleanCheckbox recoverableFaultFilter) {
		getFaultHandler().setRecoverableFaultFilter(recoverableFaultFilter);
	}
	
	public RichSelectBooleanCheckbox getSystemFaultFilter() {
		return getFaultHandler().getSystemFaultFilter();
	}

	public void setSystemFaultFilter(RichSelectBooleanCheckbox systemFaultFilter) {
		getFaultHandler().setSystemFaultFilter(systemFaultFilter);
	}

	public boolean isShowSystemFaults() {
		return getFaultHandler().isShowSystemFaults();
	}
	

	public void setShowSystemFaults(boolean systemFaultFilter) {
		getFaultHandler().setShowSystemFaults(systemFaultFilter);
	}
	

	public RichToolbar getToolbar() {
		return getFaultHandler().getToolbar();
	}

	public void setToolbar(RichToolbar toolbar) {
		getFaultHandler().setToolbar(toolbar);
	}

	public void onFaultSelect(SelectionEvent event) {
		getFaultHandler().onFaultSelect(event);
	}

	public void deselectAllFaults(ActionEvent ae) {
		getFaultHandler().deselectAllFaults(ae);
	}

	public void selectAllFaults(ActionEvent ae) {
		getFaultHandler().selectAllFaults(ae);
	}
	
	public void selectAllRecoverableFaults(ActionEvent ae) {
		getFaultHandler().selectAllRecoverableFaults(ae);
	}

	public SCADataModel getFaults(){
		return getFaultHandler().getFaults();
	}
	
	public List<FaultVO> getRecentFaults(){
		return getFaultHandler().getRecentFaults();
	}

	public SelectItem[] getFaultTypeSelectItems() {
		return getFaultHandler().getFaultTypeSelectItems();
	}

	public FaultHandler.FaultTypeFilter getFaultTypeFilterVal() {
		return getFaultHandler().getFaultTypeFilterVal();
	}

	public void setFaultTypeFilterVal(FaultHandler.FaultTypeFilter faultTypeFilterVal) {
		getFaultHandler().setFaultTypeFilterVal(faultTypeFilterVal);
	}
	
	public void recoverableFaultFilterListener(ValueChangeEvent vce){
		getFaultHandler().recoverableFaultFilterListener(vce);
	}
	
	public void faultTypeFilterListener(ValueChangeEvent vce){
		getFaultHandler().faultTypeFilterListener(vce);
	}
	
	public void systemFaultFilterListener(ValueChangeEvent vce){
		getFaultHandler().systemFaultFilterListener(vce);
	}

	public boolean isFaultRecovery() {
		return getFaultHandler().isFaultRecovery();
	}
	
	public List<RecoveryActionVO> getRecoveryActionVOs() {
		return getFaultHandler().getRecoveryActionVOs();
	}

	public String getRecoveryDisplayType() {
		return getFaultHandler().getRecoveryDisplayType();
	}
	
	public void recoverFaults(ActionEvent event) {
		getFaultHandler().recoverFaults(event);
	}

	public void deleteRejected(ActionEvent event) {
		getFaultHandler().deleteRejected(event);
	}
	
	public boolean isComponentView(){
		return getFaultHandler().isComponentView();
	}
	
	public boolean isCompositeView(){
		return getFaultHandler().isCompositeView();
	}
	
	public boolean isCompositeInterfaceView(){
		return getFaultHandler().isCompositeInterfaceView();
	}

	public boolean isEngineView(){
		return getFaultHandler().isEngineView();
	}
	
	/**
	 * Decided by the runtime class of the handler rather than by the context constant.
	 */
	public boolean isMediatorComponentView(){
		FaultHandler handler = getFaultHandler();
		return handler instanceof MediatorComponentFaultHandler;
	}
	
	public boolean isRecoverable(){
		return getFaultHandler().isRecoverable();
	}

	public String getFaultTableRowSelectionVal() {
		return getFaultHandler().getFaultTableRowSelectionVal();
	}

	public String getRecoveryActionDisplayType() {
		return getFaultHandler().getRecoveryActionDisplayType();
	}
	
	public Map<String,Object> getFaultDetailWindowProps() {
		return getFaultHandler().getFaultDetailWindowProps();
	}

	public String getSourceColumnName() {
		return getFaultHandler().getSourceColumnName();
	}

	public String showRejectPayload() {
		return getFaultHandler().showRejectPayload();
	}
	
	public RejectPayload getRejectionPayload()
	{
		return getFaultHandler().getRejectionPayload();
	}
	
	public String getInstrText() {
		return getFaultHandler().getInstrText();
	}

	public boolean isFaultTypeFilterRequired() {
		return getFaultHandler().isFaultTypeFilterRequired();
	}


	public List<Column> getAdditionalColumns() {
		return getFaultHandler().getAdditionalColumns();
	}
	
	/**
	 * Only the button with id "sdk_cnf_yes_id" triggers work; any other button, such as a no
	 * button, leaves the faults untouched.
	 */
	public void handleConfirmation(ActionEvent event) {
    	
    	if ((event.getComponent().getId()).equals("sdk_cnf_yes_id")){
    		// Dispatches on the code set by the confirm method that opened this dialog: 1 recovers
    		// the selected faults, 3 runs the option-based bulk recovery, anything else deletes
    		// rejected messages.
    		if(_currentAction ==FAULT_RECOVERY_ACTION)
   				recoverFaults(event);
   			else if (_currentAction ==FAULT_RECOVER_WITH_OPTION_ACTION)
   			{
   				// A failed recovery is shown as an error by the fault handler, which then returns
   				// false, so no success dialog follows. Any other exception is logged and shown as
   				// an error here.
   				try {
    				if (!getFaultHandler().recoverWithOptions(event))
    					return;
    				String confirmMsg = ResourceUtils.getAppMessage("BULK_FAULT_RECOVERY_ACTION_CONFIRM_MSG", NLSUtil.getClientLocale());
    				// The success message is placed in the "emT:inlineMsgParentLayout" component
    				// only after recoverWithOptions has returned true.
    				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION,confirmMsg ,null,true, "emT:inlineMsgParentLayout");
   					
				} catch (Exception e) {
					_sLog.error("Error while recovering faults with options ", e);
					// Exceptions without a message, for example a bare NullPointerException, fall
					// back to toString so the dialog never shows an empty text.
					String errMsg = e.getMessage() != null ? e.getMessage() : e.toString();
					AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errMsg, errMsg, false);
				}
   			}
   			else
   				deleteRejected(event);
    	}
    }
	
	public RejectedMessageDelete getRejectedMessageDelete() {
		return getFaultHandler().getRejectedMessageDelete();
	}
	
	public void resetFaultDeletePopup(PopupFetchEvent event) {
		getFaultHandler().getRejectedMessageDelete().reset();
	}
	
	public void showDelete(ActionEvent event) {
		getFaultHandler().showDelete(event);
	}
	
	/**
	 * Handles request to delete all rejected messages.
	 * @param event
	 */
	public void deleteConfirm(DialogEvent event) {
		// Set before the dialog opens so handleConfirmation can tell this dialog's yes from the
		// recovery ones; it stays set even if no dialog utility is available.
		_currentAction = FAULT_DELETE_ACTION;
		IConfirmationDlgUtil dlgUtil = ConfirmationDlgFactory.getConfirmationDlgUtil();

	 	// ask for confirmation for delete
		if(dlgUtil !=null)
		{
			// The question comes from the "PURGE_REJECTED_ALL_CONFIRM" key with no arguments; the
			// complete id targets the shared confirm popup and the bean name routes the answer
			// back to this controller.
			SOAConfirmationData deleteRejected = new SOAConfirmationData(ResourceUtils.APP_RSC_BUNDLE_NAME, 
						"PURGE_REJECTED_ALL_CONFIRM",null,  NLSUtil.getClientLocale());
			deleteRejected.setCompleteId("emTemplate:topsubview:confirmPopup");
			dlgUtil.showConfirmationDlg(deleteRejected,"viewScope.fault_controller");
		}


	}
 
	public void recoverFaultsConfirm(ActionEvent event) {
 		_currentAction = FAULT_RECOVERY_ACTION;
		// When the handler rejects the selection nothing is shown here, but _currentAction has
		// already been switched to recovery.
		if(!getFaultHandler().validateRecovery()) return;	
		int faultCnt = getFaultHandler().getFaultCount();
		AdfFacesContext context = AdfFacesContext.getCurrentInstance();	
		// The chosen recovery action is read from the page flow scope under "recoveryAction", so
		// the page must have stored it there before this listener fires.
		RecoveryAction recoveryAction = ((RecoveryAction)context.getPageFlowScope().get("recoveryAction"));
		String rscKey;
		// Retry and abort have their own question texts; every other action uses the generic
		// "FAULT_ACTION_CONFIRM" key.
		switch(recoveryAction){
		case ACTION_RETRY :
			rscKey = "FAULT_RECOVERY_CONFIRM";
			break;
		case ACTION_ABORT:
			rscKey = "FAULT_ABORT_CONFIRM";
			break;
		default:
			rscKey = "FAULT_ACTION_CONFIRM";
			break;
		}
	    // The fault count fills the message's single argument, e.g. retrying 3 selected faults
	    // builds the FAULT_RECOVERY_CONFIRM text with 3 in it.
	    String qText = ResourceUtils.getAppMessage(rscKey, new Object[]{new Integer(faultCnt)}, NLSUtil.getClientLocale());
		
        // Unlike the other two confirms, this uses the static ConfirmationDlgUtil, sets the
        // question text already formatted above, and sets its own yes and no label keys, with
        // "FAULT_REC_CONFIRM_DETAILS" as the detail key.
        ConfirmationData cnfData = new ConfirmationData(ResourceUtils.APP_RSC_BUNDLE_NAME, null, "FAULT_REC_CONFIRM_DETAILS", NLSUtil.getClientLocale());
		cnfData.setCompleteId("emTemplate:topsubview:confirmPopup");
		cnfData.setQuestionText(qText);
		cnfData.setYesButtonLabelKey("TASK_ENGINE_YES");
		cnfData.setNoButtonLabelKey("TASK_ENGINE_NO");
		ConfirmationDlgUtil.showConfirmationDlg(cnfData,"viewScope.fault_controller");	  
	}
	
	public RecoverWithOptions getRecoverWithOptions() {
		return getFaultHandler().getRecoverWithOptions();
	}
	
	public void resetFaultRecoveryPopup(PopupFetchEvent event) {
		// Clears the previous entries in the recovery options each time the popup is fetched.
		getFaultHandler().getRecoverWithOptions().reset();
	}
	
	public void showRecovery(ActionEvent event){
	      getFaultHandler().showRecovery(event);
	}
	
	public void recoverWithOptionsConfirm(DialogEvent event) {
		// validateBulkRecovery returns an error text, or null when the options are acceptable.
		_currentAction = FAULT_RECOVER_WITH_OPTION_ACTION;
		String errMsg = getFaultHandler().validateBulkRecovery();
		if(errMsg!=null)
		{
			// On a validation error the recovery popup is closed first and then the error is
			// shown; no confirmation dialog opens, although _currentAction has already been set.
			getFaultPopupView().hideRecoveryPopup();
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errMsg, errMsg, false);
		}
		
 		if(errMsg==null)
 		{
 			// If the factory supplies no dialog utility, no dialog opens and no recovery happens.
 			IConfirmationDlgUtil dlgUtil = ConfirmationDlgFactory.getConfirmationDlgUtil();
 			if(dlgUtil !=null)
 			{
 				SOAConfirmationData recoverConfirmData = new SOAConfirmationData(ResourceUtils.APP_RSC_BUNDLE_NAME, 
 						"RECOVER_FAULTS_ALL_CONFIRM", null, NLSUtil.getClientLocale());
 				recoverConfirmData.setCompleteId("emTemplate:topsubview:confirmPopup");
 				dlgUtil.showConfirmationDlg(recoverConfirmData,"viewScope.fault_controller");
 			}  	
 		}
	}
	
	/**
	 * Runs the recovery straight away, with no confirmation dialog and no success message; the
	 * handler's boolean result is ignored.
	 */
	public void recoverWithOptions(ActionEvent event) {
		getFaultHandler().recoverWithOptions(event);
	}
	
	public void sortFaultsTable(SortEvent event){
		// Any exception from sorting is logged and printed to standard output instead of reaching
		// the page.
		try {
			getFaultHandler().sortFaultsTable(event);
		} catch (Exception x) {
			_sLog.error("Error while sorting faults ",x);
			x.printStackTrace(System.out);		
		}
	}
	
	/**
	 * _sourceID is inherited from SCAModelView; it is resolved lazily from the view id, and stays
	 * null for pages outside the fifteen known ids, so those calls recompute it every time.
	 */
	public String getSourceID(){
		if (_sourceID==null){
			_sourceID=_retrieveSourceIdFromView();
		}
		return _sourceID;
	}
	
	/**
	 * Maps the current view id to its fault context by exact string match, e.g. "/ai/soa/bpel"
	 * gives BPEL_COMPONENT and "/ai/soa/bpelEngine" gives BPEL_ENGINE; the ids are all distinct,
	 * so the order of the checks does not change the result.
	 */
	private FaultContext _retrieveContextFromView() {

		String viewId=AdfUtil.viewId();
        if (viewId.equals("/ai/soa/infra")){
        	return FaultContextViewConstants.SOAINFRA_HOME;
        }
       
        if (viewId.equals("/ai/soa/composite")){
        	return FaultContextViewConstants.COMPOSITE_HOME;
        }   
        
        if (viewId.equals("/ai/soa/edn"))  {
        	return FaultContextViewConstants.EDN_SOAINFRA;
        } 
       
        if (viewId.equals("/ai/soa/service")) {
        	return FaultContextViewConstants.COMPOSITE_SERVICE_HOME;
        }   
        
        if (viewId.equals("/ai/soa/reference")) {
        	return FaultContextViewConstants.COMPOSITE_REFERENCE_HOME;
        }   
        
        if (viewId.equals("/ai/soa/bpel")) {
        	return FaultContextViewConstants.BPEL_COMPONENT;
        }  
        
        if (viewId.equals("/ai/soa/bpmn")) {
        	return FaultContextViewConstants.BPMN_COMPONENT;
        }  
        
        if (viewId.equals("/ai/soa/mediator")) {
        	return FaultContextViewConstants.MEDIATOR_COMPONENT;
        }   
        if (viewId.equals("/ai/soa/task")) {
        	return FaultContextViewConstants.TASK_COMPONENT;
        }  
        if (viewId.equals("/ai/soa/decision")) {
        	return FaultContextViewConstants.DECISION_COMPONENT;
        }  
        if (viewId.equals("/ai/soa/mediatorEngine")) {
        	return FaultContextViewConstants.MEDIATOR_ENGINE;
        }  
        if (viewId.equals("/ai/soa/rulesEngine")) {
        	return FaultContextViewConstants.BUSINESS_RULES_ENGINE;
        }  
        if (viewId.equals("/ai/soa/taskEngine")) {
        	return FaultContextViewConstants.TASK_ENGINE;
        }  
        if (viewId.equals("/ai/soa/bpelEngine")) { 
        	return FaultContextViewConstants.BPEL_ENGINE;
        }  
        if (viewId.equals("/ai/soa/bpmnEngine")) {
        	return FaultContextViewConstants.BPMN_ENGINE;
        }  

		
		// Any other view id has no fault context, and getFaultContext will retry the lookup on its
		// next call.
		return null;
		
	}

	/**
	 * Uses the same fifteen view ids as _retrieveContextFromView and returns the view-scope
	 * expression of that page's fault model, so a new page must be added to both methods.
	 */
	private String _retrieveSourceIdFromView() {

        String viewId=AdfUtil.viewId();
        if (viewId.equals("/ai/soa/infra")){
        	return "viewScope.emai_soa_model_soainfra_faults";
        }
       
        if (viewId.equals("/ai/soa/composite")){
        	return "viewScope.emai_soa_model_composite_faults";
        }
       
        
        if (viewId.equals("/ai/soa/edn")) {
        	return "viewScope.rf_edn_fault_model";
        }
        
        if (viewId.equals("/ai/soa/service")){
        	return "viewScope.emai_soa_model_service_faults";
        }
        
        if (viewId.equals("/ai/soa/reference")){
        	return "viewScope.emai_soa_model_reference_faults";
        }
        
        if (viewId.equals("/ai/soa/bpel")){
        	return "viewScope.bpel_component_fault_model";
        }
        
        if (viewId.equals("/ai/soa/bpmn")){
        	return "viewScope.bpmn_component_fault_model";
        }
        
        if (viewId.equals("/ai/soa/mediator")){
        	return "viewScope.mediator_component_fault_model_new";
        }    
        
        if (viewId.equals("/ai/soa/task")){
        	return "viewScope.taskComponentFaultModel";
        } 
        if (viewId.equals("/ai/soa/decision")){
        	return "viewScope.decisionComponentFaultModel";
        }
        if (viewId.equals("/ai/soa/mediatorEngine")){
        	return "viewScope.mediator_se_fault_model_new";
        } 
        if (viewId.equals("/ai/soa/rulesEngine")){
        	return "viewScope.brseFaultModel";
        }
        if (viewId.equals("/ai/soa/taskEngine")){
        	return "viewScope.taskEngineFaultModel";
        } 
        if (viewId.equals("/ai/soa/bpelEngine")){
        	return "viewScope.bpel_se_fault_model";
        } 
        if (viewId.equals("/ai/soa/bpmnEngine")){
        	return "viewScope.bpmn_se_fault_model";
        }
        
        return null;
		
	}

}
