/*
 * Backs a page for recovering faults of a BPEL component instance, re-reading the fault table's
 * selected row whenever it needs the current fault. It offers that fault's recovery action types,
 * retry success actions and variables as select-item lists, and keeps per-selection state (action
 * type, retry success action, chosen variable and its value) that onInstanceFaultSelect resets on
 * each new selection. Variables are loaded from the BPELInstance model on first request and cached
 * on the Fault, and a variable's value is fetched from the model only while it is still null.
 * Recovery takes two steps: recoverFaultConfirm validates and opens a confirmation dialog, then
 * handleConfirmation calls recoverFault, which clears the table selection and refreshes the
 * panels.
 */
package oracle.sysman.emai.view.sca.share.bpel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.component.rich.layout.RichPanelHeader;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.sca.share.bpel.BPELInstance;
import oracle.sysman.emai.model.sca.share.bpel.Fault;
import oracle.sysman.emai.model.sca.share.bpel.FaultAction;
import oracle.sysman.emai.model.sca.share.bpel.FaultActionType;
import oracle.sysman.emai.model.sca.share.bpel.Variable;
import oracle.sysman.emai.model.sca.share.util.AppModelUtil;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;
import oracle.sysman.emai.view.sca.share.util.cnfdlg.ConfirmationDlgFactory;
import oracle.sysman.emai.view.sca.share.util.cnfdlg.IConfirmationDlgUtil;
import oracle.sysman.emai.view.sca.share.util.cnfdlg.SOAConfirmationData;
import oracle.sysman.emai.view.sca.share.util.cnfdlg.SOAConfirmationDlgListener;

import org.apache.log4j.Logger;
import org.apache.myfaces.trinidad.component.UIXComponent;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * BPEL instance fault recovery handler bean
 */
public class BPELInstanceFaultRecoveryHandler implements SOAConfirmationDlgListener {

    private final static Logger _sLog = Logger.getLogger(BPELInstanceFaultRecoveryHandler.class);
    /**
     * Matched by handleConfirmation against the page-flow scope entry "action"; the page can read
     * it through getActionRecoverConstant.
     */
    public static final String ACTION_RECOVER = "RECOVER";
    /**
     * In the shown code this value is read only through getActionSetVarValConstant;
     * handleConfirmation does not act on it.
     */
    public static final String ACTION_SET_VARIABLE_VALUE="SET_VAR_VALUE";
    /**
     * Added as a partial target by onVariableChange, so the input shows the newly chosen
     * variable's value.
     */
    RichInputText varValueInputText = null;
    /**
     * onVariableValChange takes the variable name from this component's value, not from
     * selectedFaultVariable.
     */
    RichSelectOneChoice varChoice;
    /**
     * isActionTypeRetry tests the current type against this constant, so changing it changes what
     * counts as a retry.
     */
    private static final FaultActionType.Type    defaultActionType      =  FaultActionType.Type.ACTION_RETRY;
    /**
     * Set back to the default by resetVarInfo, and getSelectedFaultActionType substitutes the
     * default if it is ever null.
     */
    private FaultActionType.Type                 selectedFaultActionType = defaultActionType;
    /**
     * A null value means nothing has been chosen yet; getRetrySuccessAction then fills it lazily
     * from the selected fault.
     */
    private String                               retrySuccessAction;
    private String                               selectedFaultVariable;
    private String                               selectedFaultVarValue;
    private UIXComponent _faultPopup = null;
    private UIXComponent _faultTable = null;
    /**
     * Only onInstanceFaultSelect and setSelectedFault write this field; the other fault lookups
     * read the table selection directly.
     */
    private Fault _selectedFault = null;
    public RichInputText getVarValueInputText() {
        return varValueInputText;
    }

    public void setVarValueInputText(RichInputText varValueInputText) {
        this.varValueInputText = varValueInputText;
    }

    public RichSelectOneChoice getVarChoice() {
        return varChoice;
    }

    public void setVarChoice(RichSelectOneChoice varChoice) {
        this.varChoice = varChoice;
    }


    /**
     * This getter is evaluated for its side effects: it clears the fault table selection and
     * refreshes the recovery panel, and it returns null in every case, including when the table is
     * not found.
     */
    public String getHiddenText() {
        RequestContext context = RequestContext.getCurrentInstance();
        UIViewRoot viewRoot = FacesContext.getCurrentInstance().getViewRoot();
        RichTable faultTable =
                  (RichTable)viewRoot.findComponent("demoTemplate:faultTable");
        if (faultTable == null){
           return null;
        }
        RowKeySet  selectionState =  faultTable.getSelectedRowKeys();
        if (selectionState  != null) {
            // The clone keeps the old keys for the event, because removeAll empties the same set
            // object that the table returned.
            RowKeySet  oldSelectionState = selectionState.clone();
            selectionState.removeAll();
            faultTable.setSelectedRowKeys (selectionState);
            SelectionEvent  selectionEvent =
            new SelectionEvent(oldSelectionState, selectionState,  faultTable);
            // Broadcasting a SelectionEvent from the old key set to the empty one makes the
            // table's selection listeners see the clearing as a real deselection.
            faultTable.broadcast (selectionEvent);
        }

        RichPanelHeader richPanelHeader = (RichPanelHeader) viewRoot.
                  findComponent("demoTemplate:bpelRecoveryPanel");
        if (richPanelHeader != null) {
            context.addPartialTarget(richPanelHeader);
        }
        return null;
    }

    /**
     * Every selection first resets the variable, action type, retry action and value to their
     * defaults; variable information is then loaded only for a recoverable fault.
     */
    public void onInstanceFaultSelect(SelectionEvent event) {
        // resetVarInfo runs before populateSelectedFaultVarValue so that the populate step starts
        // with no chosen variable and falls back to the first one.
        Fault selectedFault = getSelectedFaultFromTable();
        resetVarInfo();
        // For a non-recoverable fault no variables are loaded, and the reset fields stay at their
        // defaults.
        if ( selectedFault != null && selectedFault.isRecoverable()){
            populateSelectedFaultVarValue();
        }
        _selectedFault = selectedFault;
    }

    public BPELInstance getModel() {
        // Every model call in this bean goes through this lookup of the view-scope shared model.
        return (BPELInstance)AppModelUtil.getModel("viewScope.bpel_ComponentInstance").getSharedModel();
    }

    /**
     * Recover the selected fault
     */
    public void recoverFault(ActionEvent event) {
        _sLog.debug("BPELComponentFaultRecoveryHandler::recoverFault");
        BPELInstance bpelInstance = getModel();

        Fault selectedFault = getSelectedFaultFromTable();

        // The action type and retry success action are passed straight from the fields, not
        // through their lazily defaulting getters.
        bpelInstance.recoverFault(selectedFault,selectedFaultActionType,retrySuccessAction);

        RequestContext context = RequestContext.getCurrentInstance();
        //Refresh the recovery Panel (to indicate how recovery went)
        UIViewRoot viewRoot = FacesContext.getCurrentInstance().getViewRoot();
        RichPanelHeader richPanelHeader = (RichPanelHeader) viewRoot.
                  findComponent("demoTemplate:bpelRecoveryPanel");
        // Refreshing the recovery panel lets it show the result of the recovery.
        context.addPartialTarget (richPanelHeader);
        // Reset the selection in the fault list (after recover)
        RichTable faultTable =
                  (RichTable)viewRoot.findComponent("demoTemplate:faultTable");
        // The steps that follow clear the selection and broadcast the change, as getHiddenText
        // does, so listeners see that no fault is selected any more.
        RowKeySet  selectionState =  faultTable.getSelectedRowKeys();
         RowKeySet  oldSelectionState = selectionState.clone();
        if (selectionState  != null) {
            selectionState.removeAll();
            faultTable.setSelectedRowKeys (selectionState);
            SelectionEvent  selectionEvent =
            new SelectionEvent(oldSelectionState, selectionState,  faultTable);
            faultTable.broadcast (selectionEvent);
        }
        // The table and the go-button layout are refreshed so the cleared selection and the new
        // button state are rendered.
        context.addPartialTarget(faultTable);
        RichPanelGroupLayout goButtonLayout =(RichPanelGroupLayout) viewRoot.
                  findComponent("demoTemplate:goButtonLayout");
        context.addPartialTarget(goButtonLayout);

        //success message
         ResourceBundle rb = ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME, NLSUtil.getClientLocale());
        // Added whenever the model's recoverFault returns without throwing; a null client id makes
        // it a global message rather than one tied to a component.
        FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_INFO, rb.getString("BPEL_INST_FAULT_REC_STATUS_SUCC"), "");
        FacesContext.getCurrentInstance().addMessage(null, message);

    }

    /**
     * Provides recovery actions which are supported for a particular fault
     */
    public List getInstanceRecoveryActionTypes() {
        // When no fault is selected the helper returns an empty list, so the result is an empty
        // list; it is null only when the fault itself returns null.
        List<FaultActionType> faultActionTypes = getRecoveryActionTypes ();
        List <SelectItem> selectItemList = null ;
        if ( faultActionTypes != null){
            selectItemList =
                new ArrayList <SelectItem>(faultActionTypes .size ());
            for (FaultActionType faultActionType : faultActionTypes ) {
                // Each item's value is the FaultActionType.Type enum, which
                // onFaultActionTypeSelection casts back when the choice changes.
                selectItemList.add(new SelectItem(faultActionType.getType(), faultActionType.getDesc()));
            }
        }
            return selectItemList;
    }

    /**
     * Change in fault action selection
     */
    public void onFaultActionTypeSelection(ValueChangeEvent event) {
        // A null new value is ignored, so the previously chosen action type stays in effect.
        if(event.getNewValue() != null) {
            setSelectedFaultActionType((FaultActionType.Type) event.getNewValue());
        }
    }


    /**
     * Gets the variables for the selected fault
     */
    public List getVariables() {
        // Calling this may load the fault's variables for the first time and, as a side effect,
        // choose the first variable and fetch its value.
        List<Variable> variables = getSelectedFaultVariables();
        List <SelectItem> selectItemList = null ;
        if ( variables != null){
            selectItemList =
                new ArrayList <SelectItem>(variables .size ());
            for (Variable variable : variables ) {
                // The variable name serves as both value and label, so variables are told apart by
                // name.
                selectItemList.add(new SelectItem(variable.getName(), variable.getName()));
            }
        }
            return selectItemList;
    }

    /**
     * Change in variable selection
     */
    public void onVariableChange(ValueChangeEvent event) {
        String oldVar = (String) event.getOldValue ();
        String newVar = (String) event.getNewValue();
        // The variable must be set before populateSelectedFaultVarValue, which looks up the value
        // of whatever variable is currently chosen.
        setSelectedFaultVariable(newVar);
        populateSelectedFaultVarValue();
        RequestContext context = RequestContext.getCurrentInstance();
        context.addPartialTarget(varValueInputText);
    }

    public void onVariableValChange(ValueChangeEvent event) {
        String oldValue = (String) event.getOldValue ();
        String newValue = (String) event.getNewValue();
        RichSelectOneChoice varChoice = getVarChoice();
        // The variable name comes from the bound choice component.
        String variable = (String)varChoice.getValue();
        _sLog.debug("Variable Old Value :" + oldValue);
        _sLog.debug("Variable New Value :" + newValue);
        _sLog.debug("Variable from component:" + variable);
        _sLog.debug("Variable from bean :" + getSelectedFaultVariable());

        // The new value is written into the Variable objects cached on the selected fault, which
        // is what a later recovery would read.
        setFaultVarValue(variable,newValue);
    }

    /**
     * Returns the retry success actions of the selected fault
     */
    public List<SelectItem> getSelectedFaultRetryActions() {
        // The result is null when no fault is selected or the fault has no action list, and an
        // empty list when the fault's list is empty.
        List <SelectItem> selectItemList = null ;
        Fault selectedFault = getSelectedFaultFromTable();
        if (selectedFault != null) {
            List<FaultAction> faultRetryActions = selectedFault.getFaultActionList();
            if (faultRetryActions != null) {
                selectItemList =
                    new ArrayList <SelectItem>(faultRetryActions.size ());
                for (FaultAction faultAction : faultRetryActions) {
                    selectItemList.add(new SelectItem(faultAction.getName(), faultAction.getName()));
                }
            }
        }
        return selectItemList;
    }

    public String getActionRecoverConstant() {
        return ACTION_RECOVER;
    }

    public String getActionSetVarValConstant() {
        return ACTION_SET_VARIABLE_VALUE;
    }
    /*
     * Returns the Faults for a particular bpel instance
     */
    public List<Fault> getInstanceFaults() {
        // Get the Bpel Instance
        BPELInstance bpelInstance = getModel();
        // Delegates straight to the model; this is the fault table's row source.
        return bpelInstance.getInstanceFaults();
    }

    /**
     * Returns the selected fault from the Fault Table
     */
    private Fault getSelectedFaultFromTable(){
        // A fault is returned only when exactly one row is selected; otherwise the result is null.
        Fault selectedFault = null;
        RequestContext.getCurrentInstance();
        UIViewRoot viewRoot = FacesContext.getCurrentInstance().getViewRoot();
        RichTable faultTable =
                  (RichTable)viewRoot.findComponent("demoTemplate:faultTable");
        RowKeySet  selectionState =  faultTable.getSelectedRowKeys();
        if (selectionState  != null){
            int size = selectionState.getSize();
            _sLog.debug("getSelectedFaultFromTable sizes" +
                      selectionState.size() + "," +
                      selectionState.getSize());
            // For example, a set of size 0 or 2 skips this branch and yields null, so
            // multi-selection is treated as no selection.
            if (size == 1){
                Iterator iter = selectionState.iterator();
                // Save the Key - as adf framework goes tto a different row
                Object oldKey = faultTable.getRowKey();
                if (iter.hasNext()){
                    // Select the first row - should be only one
                     Object key = iter.next();

                    // setRowKey makes the selected key the table's current row so getRowData
                    // returns its Fault, and the saved key is restored afterwards.
                    faultTable.setRowKey(key);
                    selectedFault = (Fault)faultTable.getRowData();
                }
                //Reset the key
                faultTable.setRowKey(oldKey);
                
                return selectedFault;
            }
        }
        return selectedFault;
    }
    
    /**
     * True only when a single selected fault is recoverable; the retry panel visibility relies on
     * this.
     */
    public boolean isFaultSelected() {
        Fault selectedFault = getSelectedFaultFromTable();
        if (selectedFault != null &&      
            selectedFault.isRecoverable()){
            return true;
        }
        return false;
    }
    
    public String getSecondaryFacet() {
        Fault selectedFault = getSelectedFaultFromTable();
        if (selectedFault != null){
            // These facet names pick which panel is displayed: recoverable, not recoverable, or
            // nothing when no row is selected.
            return selectedFault.isRecoverable() ? "showRecoverable" : "showNotRecoverable";
        } else {
            return "showNothing";
        }
    }
    public String getRetryPanelVisibility(){
        return isFaultSelected() ? "visible" : "hidden" ;
    }
    /**
     * Returns the id of the selected fault
     */
    public String getSelectedFaultId(){
        Fault selectedFault = getSelectedFaultFromTable();
        if (selectedFault != null){
            return selectedFault.getId();
        }
        return null;
    }
     /**
     * Function to get the current fault action type
     * @return the selected fault action type, or the default one if none is set
     */
    public FaultActionType.Type getSelectedFaultActionType () {
        // Guards against a setter or value change that stored null, so callers always get an
        // action type.
        if (selectedFaultActionType==null) {
            selectedFaultActionType = defaultActionType;
        }
        return selectedFaultActionType;
    }

    public void setSelectedFaultActionType (FaultActionType.Type selectedFaultActionType ) {
        this.selectedFaultActionType = selectedFaultActionType;
    }

    /**
     * Check if the current selected action type is Retry
     * @return true if selected action type is Retry; else false
     */
    public boolean isActionTypeRetry () {
        // Compares against defaultActionType, so the result is true only for ACTION_RETRY on a
        // selected recoverable fault.
        Fault selectedFault = getSelectedFaultFromTable();
        if (selectedFault != null &&
            selectedFault.isRecoverable() &&
            defaultActionType .equals(getSelectedFaultActionType())) {
            return true;
        }
        return false;
    }

    public String getRetrySuccessAction () {
        Fault selectedFault = getSelectedFaultFromTable();
        // Lazy default: for a fault whose actions are named A and B, the first call stores "A";
        // the value then holds until the setter or resetVarInfo changes it.
        if (retrySuccessAction == null && selectedFault != null) {
            List<FaultAction> faultActions = selectedFault.getFaultActionList();
            if (faultActions!=null && faultActions.size()>0) {
                retrySuccessAction = faultActions.get(0).getName();
            }
        }
        return retrySuccessAction;
    }

    public void setRetrySuccessAction(String retrySuccessAction) {
        this.retrySuccessAction = retrySuccessAction;
    }


    public String getSelectedFaultVariable() {
        return selectedFaultVariable;
    }

    public void setSelectedFaultVariable(String selectedFaultVariable) {
        this.selectedFaultVariable = selectedFaultVariable;
    }

    public String getSelectedFaultVarValue() {
        return selectedFaultVarValue;
    }

    public void setSelectedFaultVarValue(String selectedFaultVarValue) {
    }
    /**
     * Every variable with a matching name is updated; when no fault is selected it returns without
     * touching the field, but with no matching name the field is still set.
     */
    private void setFaultVarValue(String selectedFaultVar,String selectedFaultVarValue) {
        Fault selectedFault = getSelectedFaultFromTable();
        if ( selectedFault == null){
            return ;
        }
        List<Variable> variables = selectedFault.getVariables();
        if ( variables != null){
            for (Variable variable : variables) {
                if (variable.getName().equals(selectedFaultVar)) {
                    variable.setValue(selectedFaultVarValue);
                }
            }
        }
        this.selectedFaultVarValue = selectedFaultVarValue;
    }

    /**
     * Variables are fetched from the model only while the fault's own list is null, and the result
     * is cached on the Fault.
     */
    private List<Variable> getSelectedFaultVariables (){
        Fault selectedFault = getSelectedFaultFromTable();
        List<Variable> variables= null;
        if ( selectedFault != null){

             variables = selectedFault.getVariables();
            if (variables == null) {
                BPELInstance bpelInstance = getModel();
                variables =
                        bpelInstance.getFaultVariables(selectedFault);
                if(variables == null){
                    // Storing an empty list instead of null means a fault without variables is not
                    // queried again.
                    variables = new ArrayList <Variable>();
                }
                // Caching before populateSelectedFaultVarValue matters: that method calls back
                // into this one, which now finds the cached list and returns it instead of loading
                // again.
                selectedFault.setVariables(variables);
                // Set the first Fault Variable - and its value by default
                if (variables != null && variables.size() > 0){
                    setSelectedFaultVariable(variables.get(0).getName());
                    //Pull in the value - in case the user tries to change it.
                    populateSelectedFaultVarValue();
                }
            }
        }
        return variables;
    }

     /**
      * Picks the first variable if none is chosen, then copies the chosen variable's value into
      * selectedFaultVarValue, fetching it from the model when the cached value is null.
      */
     private void populateSelectedFaultVarValue () {
        Fault selectedFault = getSelectedFaultFromTable();
        List<Variable> variables = getSelectedFaultVariables();
         if (selectedFault != null && variables != null &&  variables.size() > 0) {
             if (getSelectedFaultVariable() == null){
                 setSelectedFaultVariable(variables.get(0).getName());
             }
                 for (Variable variable : variables) {
                     if ( variable.getName().equals(getSelectedFaultVariable())){
                         selectedFaultVarValue = variable.getValue();
                         // populateFaultVariableValue is expected to fill the Variable in place,
                         // since its value is re-read right after the call and is then cached for
                         // later reads.
                         if ( selectedFaultVarValue == null) {
                             BPELInstance bpelInstance = getModel();
                     bpelInstance.populateFaultVariableValue(selectedFault,
                                                             variable);
                     selectedFaultVarValue = variable.getValue();
                         }
                     }
                 }
           }
         _sLog.debug("populateSelectedFaultVarValue -> selectedFaultVarValue :" +
                   selectedFaultVarValue);
         _sLog.debug("populateSelectedFaultVarValue ->  : selectedFaultVariable :" +
                   selectedFaultVariable);

     }

    /**
     * Reset the values which are going to be selected for a fault.(excludes the commands
     * which were already available for a fault)
     */
     private void resetVarInfo() {
         // Clears the per-selection choices so a newly selected fault does not inherit the
         // previous fault's variable, action or value.
         selectedFaultVariable = null;
         selectedFaultActionType = defaultActionType;
         retrySuccessAction = null;
         selectedFaultVarValue  = null;
     }

    /**
     * Returns an empty list rather than null when nothing is selected, so the select-item builder
     * produces an empty choice list.
     */
    private List<FaultActionType> getRecoveryActionTypes () {
        Fault selectedFault = getSelectedFaultFromTable();
        if (selectedFault==null) {
            return new ArrayList <FaultActionType>();
        } else {
            return selectedFault.getRecoveryActionTypes ();
        }

    }

    /**
     * Can the variables be edited by the user, this will be allowed for all
     * case other than Continue and Abort
     */
    public boolean isVariableEditable(){
        // For example, ACTION_RETRY leaves variables editable, while ACTION_CONTINUE or
        // ACTION_ABORT makes them read-only.
        boolean variableEditable = true;

        if (FaultActionType.Type.ACTION_CONTINUE.equals(getSelectedFaultActionType()) ||
            FaultActionType.Type.ACTION_ABORT.equals(getSelectedFaultActionType())) {
            variableEditable = false;
        }
        return variableEditable;
    }

    /*
     * Opens the fault message popup through a client-side script
     */
    public void showFaultMessagePopup() {
       try {
       FacesContext facesContext = FacesContext.getCurrentInstance() ;
       // The script call gets the client ids of the popup and the table, so both must have been
       // bound through setFaultPopup and setFaultTable first; any exception is printed to standard
       // output and not rethrown.
       AdfUtil.addScript("showFaultMessagePopup('" + _faultPopup.getClientId(facesContext) +
                   "','" + _faultTable.getClientId(facesContext) + "')");
       } catch (Exception e) {
           e.printStackTrace(System.out);
       }

    }

    public void setFaultPopup(UIXComponent popup) {
        _faultPopup = popup;
    }

    public UIXComponent getFaultPopup() {
        return _faultPopup;
    }

    public void setFaultTable(UIXComponent table) {
        _faultTable = table;
    }
    
    public UIXComponent getFaultTable() {
        return _faultTable ;
    }
    
    public void setSelectedFault(Fault fault) {
        _selectedFault = fault;
    }
    
    public Fault getSelectedFault () {
        return _selectedFault;
    }
    
    
    
    
     /**
      * Acts only on the yes button with id "sdk_cnf_yes_id", and then only when the page-flow
      * scope entry "action" equals ACTION_RECOVER; other buttons and actions are ignored.
      */
     @Override
     public void handleConfirmation(ActionEvent event) {
         if (event.getComponent().getId().equals("sdk_cnf_yes_id")) {
             AdfFacesContext context = AdfFacesContext.getCurrentInstance();
             String action = (String)context.getPageFlowScope().get("action");
             if (ACTION_RECOVER.equals(action)) {
                 recoverFault (event);
             }
         }
     }
     
    public void recoverFaultConfirm(ActionEvent event){
        BPELInstance bpelInstance = getModel();
        // A non-null message means the model rejected recovery; it is shown as an error dialog and
        // no confirmation is opened.
        String validateMessage = bpelInstance.validateRecovery();
        if(validateMessage != null) 
        {
            AdfUtil.showMessageDialog ( AdfUtil.MESSAGE_TYPE.ERROR,validateMessage,validateMessage,false);
            return;
        }
        // When the factory returns null no dialog opens, and recovery cannot proceed through
        // handleConfirmation.
        IConfirmationDlgUtil dlgUtil  = ConfirmationDlgFactory.getConfirmationDlgUtil();
        if (dlgUtil != null) {
            // The title and details are given as keys into the application bundle, resolved with
            // the client locale.
            SOAConfirmationData cnfData = new SOAConfirmationData (ResourceUtils.APP_RSC_BUNDLE_NAME,"BPEL_FAULT_REC_CONFIRM",
                                                                   "BPEL_ENG_FAULT_REC_CONFIRM_DETAILS",NLSUtil.getClientLocale());
            cnfData.setCompleteId("demoTemplate:confirmPopup");
            dlgUtil.showConfirmationDlg(cnfData, "bpel_instance_fault_view");
        }

        
   
    }
    
    
}
