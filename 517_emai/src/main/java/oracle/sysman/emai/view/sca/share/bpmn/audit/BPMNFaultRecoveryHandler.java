/*
 * Backs an ADF page that lets a user inspect and recover one fault of a BPMN instance. Most calls
 * re-read the fault from the single selected row of the fault table instead of caching it. Bean
 * fields hold the chosen action type, the retry success action, and the variable name and value;
 * resetVarInfo clears them when the selection changes. Recovery runs from recoverFaultConfirm
 * (model validation, then a confirmation dialog) to handleConfirmation and then recoverFault,
 * which calls the model, rebuilds the fault list, clears the table selection and refreshes panels
 * through partial targets. Fault variables are loaded lazily from the model and cached on the
 * Fault object.
 */
package oracle.sysman.emai.view.sca.share.bpmn.audit;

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
import oracle.sysman.emai.model.sca.share.bpel.FaultAction;
import oracle.sysman.emai.model.sca.share.bpel.FaultActionType;
import oracle.sysman.emai.model.sca.share.bpel.Variable;
import oracle.sysman.emai.model.sca.share.bpmn.BPMNInstance;
import oracle.sysman.emai.model.sca.share.bpmn.Fault;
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
 * To handle the recovery of faults in a BPMN Component Instance
 * 
 */
public class BPMNFaultRecoveryHandler
  implements SOAConfirmationDlgListener
{
  private static final Logger _sLog = Logger.getLogger(BPMNFaultRecoveryHandler.class);
  /**
   * handleConfirmation compares the pageFlowScope "action" entry with this value to decide whether
   * a confirmed dialog means recovery.
   */
  public static final String ACTION_RECOVER  = "RECOVER";

  /**
   * Exposed to the page through getActionSetVarValConstant.
   */
  public static final String ACTION_SET_VARIABLE_VALUE = "SET_VAR_VALUE";

  /**
   * The page binds this component; onVariableChange adds it as a partial target so the value field
   * redraws after a different variable is chosen.
   */
  RichInputText varValueInputText = null;
  /**
   * onVariableValChange reads the variable name from this component's value, not from
   * selectedFaultVariable.
   */
  RichSelectOneChoice varChoice;

  /**
   * isActionTypeRetry compares against this constant, so changing it changes which action counts
   * as retry.
   */
  private static final FaultActionType.Type defaultActionType=FaultActionType.Type.ACTION_RETRY;
  /**
   * Starts at the default, is set back to it by resetVarInfo, and getSelectedFaultActionType
   * reapplies it if the field becomes null.
   */
  private FaultActionType.Type selectedFaultActionType = defaultActionType;
  /**
   * Null means not yet chosen; getRetrySuccessAction then fills it with the first action name of
   * the selected fault.
   */
  private String retrySuccessAction;
  private String selectedFaultVariable;
  private String selectedFaultVarValue;
  /**
   * Set through page bindings; showFaultMessagePopup needs this field and _faultTable to build its
   * script.
   */
  private UIXComponent _faultPopup = null;
  private UIXComponent _faultTable = null;
  /**
   * Records the selection seen by onInstanceFaultSelect; the other methods read the table directly
   * instead of using this field.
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

  public BPMNFaultRecoveryHandler()
  {
  }
    /**
     * A getter used for its side effect: it clears the fault table selection, broadcasts the
     * change as a SelectionEvent and refreshes the recovery panel. It returns null, so it renders
     * no text.
     */
    public String getHiddenText()
  {
    RequestContext context = RequestContext.getCurrentInstance();
    UIViewRoot viewRoot = FacesContext.getCurrentInstance().getViewRoot();
    RichTable faultTable = 
      (RichTable)viewRoot.findComponent("demoTemplate:faultTable");
    // clear selection so that no rows are selected (in table and panel) - clearSelection
    if (faultTable == null) return null;
    // With no table in the view, nothing is cleared or refreshed.
    RowKeySet selectionState =  faultTable.getSelectedRowKeys();  
    if (selectionState != null) {     
      // The clone is taken before removeAll because removeAll empties this same set, and the event
      // needs the prior keys as its old state.
      RowKeySet oldSelectionState =  selectionState.clone();    
      selectionState.removeAll();     
      faultTable.setSelectedRowKeys( selectionState );    
      SelectionEvent selectionEvent = new SelectionEvent( oldSelectionState, selectionState, faultTable);      
      faultTable.broadcast(selectionEvent);
    }
    // The panel is added as a partial target only when it is found.
    RichPanelHeader richPanelHeader = 
      (RichPanelHeader)viewRoot.findComponent("demoTemplate:bpmnRecoveryPanel");
    if (richPanelHeader != null) {
      context.addPartialTarget(richPanelHeader);
    }
    return null;
  }
  
  /**
   * Both branches reset the variable state. Only a recoverable selected fault goes on to load its
   * variables and the current variable value, so a non-recoverable selection leaves the fields
   * null.
   */
  public void onInstanceFaultSelect(SelectionEvent event) {
    Fault selectedFault = getSelectedFaultFromTable();
    if (selectedFault != null && selectedFault.isRecoverable()) {
      resetVarInfo();
      populateSelectedFaultVarValue();
    }
    else
      // not recoverable or no fault is selected
      resetVarInfo();

    _selectedFault = selectedFault;
  }

  /**
   * Every model call in this bean goes through this view-scoped shared model.
   */
  public BPMNInstance getModel() {
    return (BPMNInstance)
           AppModelUtil.getModel("viewScope.bpmn_instance_model").getSharedModel();
  }
    
  /**
   * Recovers whatever fault is selected when the call runs, using the bean's action type and retry
   * success action. It then rebuilds the fault list, clears the selection, refreshes the panel,
   * table and button layout, and posts an info message.
   */
  public void recoverFault(ActionEvent event)
  {
    _sLog.debug("BPELComponentFaultRecoveryHandler::recoverFault");

    BPMNInstance bpmnlInstance = getModel();
    Fault selectedFault = getSelectedFaultFromTable();
    bpmnlInstance.recoverFault(selectedFault, this.selectedFaultActionType, retrySuccessAction);
    // The fault list is reset after recovery so the table shows the faults as they are after the
    // recovery request.
    bpmnlInstance.resetFaultsList();


    RequestContext context = RequestContext.getCurrentInstance();
    UIViewRoot viewRoot = FacesContext.getCurrentInstance().getViewRoot();

    RichPanelHeader richPanelHeader = 
      (RichPanelHeader)viewRoot.findComponent("demoTemplate:bpmnRecoveryPanel");
    context.addPartialTarget(richPanelHeader);
    // clear selection so that no rows are selected (in table and panel) - clearSelection
    RichTable faultTable = 
      (RichTable)viewRoot.findComponent("demoTemplate:faultTable");
    // Clears the selection in the same way as getHiddenText, and also adds the table as a partial
    // target.
    RowKeySet selectionState =  faultTable.getSelectedRowKeys();  

    if (selectionState != null) {     
      RowKeySet oldSelectionState =  selectionState.clone();
      selectionState.removeAll();     
      faultTable.setSelectedRowKeys( selectionState );    
      SelectionEvent selectionEvent = new SelectionEvent( oldSelectionState, selectionState, faultTable);      
      faultTable.broadcast(selectionEvent);
    }
    context.addPartialTarget(faultTable);

    RichPanelGroupLayout goButtonLayout =
      (RichPanelGroupLayout)viewRoot.findComponent("demoTemplate:goButtonLayout");
    context.addPartialTarget(goButtonLayout);

    // The message text comes from the application bundle in the client locale; a null client id
    // makes it a global message.
    ResourceBundle rb = ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME, 
                                                 NLSUtil.getClientLocale());
    FacesMessage message = 
      new FacesMessage(FacesMessage.SEVERITY_INFO, 
                       rb.getString("BPMN_INST_FAULT_REC_REQUEST"), "");
    FacesContext.getCurrentInstance().addMessage(null, message);
  }

  /**
   * Builds choices whose value is the FaultActionType.Type and whose label is its description.
   * With no selection the list is empty; it is null only when the fault itself returns null.
   */
  public List getInstanceRecoveryActionTypes() {
    List<FaultActionType> faultActionTypes = getRecoveryActionTypes();
    List<SelectItem> selectItemList = null;
    if (faultActionTypes != null) {
      selectItemList = new ArrayList<SelectItem>(faultActionTypes.size());
      for (FaultActionType faultActionType : faultActionTypes) {
        selectItemList.add(new SelectItem(faultActionType.getType(), faultActionType.getDesc()));
      }
    }
    return selectItemList;
  }

  /**
   * Each choice uses the variable name as both value and label. Calling this can trigger the lazy
   * load in getSelectedFaultVariables.
   */
  public List getVariables()
  {
    List<Variable> variables = getSelectedFaultVariables();
    List<SelectItem> selectItemList = null;
    if (variables != null) {
      selectItemList = new ArrayList<SelectItem>(variables.size());
      for (Variable variable : variables) {
        selectItemList.add(new SelectItem(variable.getName(), variable.getName()));
      }
    }
    return selectItemList;
  }

  public void onVariableChange(ValueChangeEvent event) {
    String oldVar = (String)event.getOldValue();
    String newVar = (String)event.getNewValue();

    // The name must be stored before populateSelectedFaultVarValue runs, because that method looks
    // up the value for the stored name.
    setSelectedFaultVariable(newVar);
    //--- populate value
    populateSelectedFaultVarValue();
    // send the request to AJAX
    RequestContext context = RequestContext.getCurrentInstance();
    context.addPartialTarget(varValueInputText);
  }

  /**
   * Writes the edited value into the matching variable of the selected fault and into the bean.
   * The old value and the bean's variable name are only logged.
   */
  public void onVariableValChange(ValueChangeEvent event) {
    String oldValue = (String)event.getOldValue();
    String newValue = (String)event.getNewValue();

    RichSelectOneChoice varChoice = getVarChoice();

    String variable = (String)varChoice.getValue();
    _sLog.debug("Variable Old Value :"+oldValue);
    _sLog.debug("Variable New Value :"+newValue);
    _sLog.debug("Variable from component:"+variable);
    _sLog.debug("Variable from bean :"+getSelectedFaultVariable());

    setFaultVarValue(variable, newValue);
  }

  /**
   * Called when the user changes the action type selection - continue,retry,abort
   * @param event
   */
  public void onFaultActionTypeSelection(ValueChangeEvent event)
  {
    // A null new value is ignored, so the previous action type stays in place.
    if (event.getNewValue() != null)
      setSelectedFaultActionType((FaultActionType.Type)event.getNewValue());
  }

  /**
   * Returns one choice per fault action name, or null when no fault is selected or the fault has
   * no action list.
   */
  public List<SelectItem> getSelectedFaultRetryActions() {
    List<SelectItem> selectItemList = null;
    Fault selectedFault = getSelectedFaultFromTable();
    if (selectedFault != null) {
      List<FaultAction> faultRetryActions = selectedFault.getFaultActionList();
      if (faultRetryActions != null) {
        selectItemList = new ArrayList<SelectItem>(faultRetryActions.size());
        for (FaultAction faultAction : faultRetryActions) {
          selectItemList.add(new SelectItem(faultAction.getName(), faultAction.getName()));
        }
      }
    }
    return selectItemList;
  }
  /**
   * From the SOAConfirmationDlgListener interface
   *
   * @param event
   */
  @Override
  public void handleConfirmation(ActionEvent event)
  {
    // Only the yes button triggers work, and only when the pageFlowScope "action" entry equals
    // ACTION_RECOVER.
    if (event.getComponent().getId().equals("sdk_cnf_yes_id")) {
      AdfFacesContext context = AdfFacesContext.getCurrentInstance();
      String action = (String)context.getPageFlowScope().get("action");
      if (BPMNFaultRecoveryHandler.ACTION_RECOVER.equals(action)) {
        this.recoverFault(event);
      }
    }
  }

  /**
   * A non-null validation message from the model shows an error dialog and stops. Otherwise a
   * confirmation dialog opens; if the factory returns no dialog utility, nothing happens.
   */
  public void recoverFaultConfirm(ActionEvent event) {
    BPMNInstance bpmnlInstance = getModel();
    String validateMessage = bpmnlInstance.validateRecovery();
    if (validateMessage != null) {
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, validateMessage, validateMessage, false);
      return;
    }
    IConfirmationDlgUtil dlgUtil = ConfirmationDlgFactory.getConfirmationDlgUtil();
    if (dlgUtil != null) {
      SOAConfirmationData cnfData =
        new SOAConfirmationData(ResourceUtils.APP_RSC_BUNDLE_NAME, "BPEL_FAULT_REC_CONFIRM",
                                "BPEL_ENG_FAULT_REC_CONFIRM_DETAILS", NLSUtil.getClientLocale());
      cnfData.setCompleteId("demoTemplate:confirmPopup");  // TODO: Fix hard code
      dlgUtil.showConfirmationDlg(cnfData, "bpmn_instance_fault_view");
    }
  }

  /**
   * Exposes the recover action name to the page
   * @return
   */
  public String getActionRecoverConstant() {
    return ACTION_RECOVER;
  }

  public String getActionSetVarValConstant() {
    return ACTION_SET_VARIABLE_VALUE;
  }

  public List<Fault> getInstanceFaults() {
    BPMNInstance bpmnlInstance=getModel();
    return bpmnlInstance.getInstanceFaults();
  }

  /**
   * Find the selected fault from the selected rows set (table is single selection)
   * Multi Select is not allowed for faults
   */
  private Fault getSelectedFaultFromTable() {
    Fault selectedFault = null;
    RequestContext context = RequestContext.getCurrentInstance();
    UIViewRoot viewRoot = FacesContext.getCurrentInstance().getViewRoot();

    RichTable faultTable = (RichTable)viewRoot.findComponent("demoTemplate:faultTable");

    // A fault is returned only when exactly one row key is selected; zero or several selected keys
    // give null.
    RowKeySet selectionState = faultTable.getSelectedRowKeys();
    if (selectionState != null) {
      int size= selectionState.getSize();
      _sLog.debug("getSelectedFaultFromTable sizes"+selectionState.size() + "," +selectionState.getSize());

      if (size == 1) {
        Iterator keys = selectionState.iterator();
        // setRowKey moves the table's current row, so the previous key is saved and restored after
        // getRowData to leave the table's row currency as it was.
        Object oldKey = faultTable.getRowKey();
        if (keys.hasNext()) {
          Object key = keys.next();
          faultTable.setRowKey(key);
          selectedFault = (Fault)faultTable.getRowData();
        }
        faultTable.setRowKey(oldKey);
        return selectedFault;
      }
    }
    return selectedFault;
  }
    
    /**
     * True only when the selected fault is also recoverable; getRetryPanelVisibility turns this
     * into "visible" or "hidden".
     */
    public boolean isFaultSelected() {
        Fault selectedFault = getSelectedFaultFromTable();
        if (selectedFault != null && selectedFault.isRecoverable()) {
            return true;
        }
        return false;
    }
    
    /**
     * Is a recoverable fault selected ? Then show the retry panel; otherwise, hide
     */
    public String getRetryPanelVisibility()
    {
        return isFaultSelected() ? "visible": "hidden";        
    } 

  public String getSelectedFaultId() {
    Fault selectedFault = getSelectedFaultFromTable();
    if (selectedFault != null)
      return selectedFault.getId();

    return null;
  }

  public FaultActionType.Type getSelectedFaultActionType() {
    // A null field becomes the retry default here.
    if (selectedFaultActionType == null)
      selectedFaultActionType = defaultActionType;
        
    return selectedFaultActionType;
  }

  public void setSelectedFaultActionType(FaultActionType.Type selectedFaultActionType) {
    this.selectedFaultActionType = selectedFaultActionType;
  }

  /**
   * Is the action selected on the UI the same as retry ?
   * @return
   */
  public boolean isActionTypeRetry() {
    // True only for a recoverable selected fault whose chosen action type equals the retry
    // default.
    Fault selectedFault = getSelectedFaultFromTable();
    if (selectedFault != null && selectedFault.isRecoverable() && defaultActionType.equals(getSelectedFaultActionType()))
      return true;
    return false;
  }

  public String getRetrySuccessAction() {
    Fault selectedFault = getSelectedFaultFromTable();
    // Example: with a null field and fault actions named A and B, this returns A and stores it.
    // Later calls keep A even if the selection changes, until resetVarInfo clears the field.
    if (retrySuccessAction == null && selectedFault != null) {
      List<FaultAction> faultActions = selectedFault.getFaultActionList();
      if (faultActions != null && faultActions.size() > 0)
        retrySuccessAction = faultActions.get(0).getName();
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
   * Does nothing without a selected fault. Otherwise it sets the value on every variable whose
   * name matches, so duplicate names all get it. The bean field is updated even when no name
   * matches.
   */
  private void setFaultVarValue(String selectedFaultVar, String selectedFaultVarValue)
  {
    Fault selectedFault = getSelectedFaultFromTable();
    if  (selectedFault == null)
      return;

    List<Variable> variables = selectedFault.getVariables();
    if (variables != null) {
      for (Variable variable : variables) {
        if (variable.getName().equals(selectedFaultVar))
          variable.setValue(selectedFaultVarValue);
      }
    }
    this.selectedFaultVarValue = selectedFaultVarValue;
  }

  /**
   * Lazy load: the fault's cached list is used when present. Otherwise the list is fetched from
   * the model, and a null result becomes an empty list. The list is stored on the fault so the
   * model is not asked again for it.
   */
  private List<Variable> getSelectedFaultVariables() {
    Fault selectedFault = getSelectedFaultFromTable();
    List<Variable> variables = null;
    if (selectedFault != null) {
      variables = selectedFault.getVariables();
      if (variables == null) {
          BPMNInstance bpmnlInstance=getModel();
          variables = bpmnlInstance.getFaultVariables(selectedFault);
          if (variables == null)
            variables = new ArrayList<Variable>();

        // The list is stored before populateSelectedFaultVarValue runs. That method calls back
        // into this one, and the non-null list on the fault ends the recursion.
        selectedFault.setVariables(variables);
        //-----default value of this fault
        if (variables != null && variables.size() > 0) {
          setSelectedFaultVariable(variables.get(0).getName());
          populateSelectedFaultVarValue();
        }
      }
    }
    return variables;
  }

  /**
   * Falls back to the first variable when no name is chosen. A variable with a null value is
   * filled by the model, and the value it then holds is copied into the bean.
   */
  private void populateSelectedFaultVarValue() {
    Fault selectedFault = getSelectedFaultFromTable();
    List<Variable> variables = getSelectedFaultVariables();
    if (selectedFault != null && variables != null && variables.size() > 0) {
      if (getSelectedFaultVariable() == null)
        setSelectedFaultVariable(variables.get(0).getName());
      for (Variable variable : variables) {
        if (variable.getName().equals(getSelectedFaultVariable())) {
          selectedFaultVarValue = variable.getValue();
          if (selectedFaultVarValue == null) {
              BPMNInstance bpmnlInstance=getModel();
              bpmnlInstance.populateFaultVariableValue(selectedFault, variable);
            selectedFaultVarValue = variable.getValue();
          }
        }
      }
    }
    _sLog.debug("populateSelectedFaultVarValue -> selectedFaultVarValue :"+selectedFaultVarValue);
    _sLog.debug("populateSelectedFaultVarValue ->  : selectedFaultVariable :"+selectedFaultVariable);
  }

  /**
   * Returns the bean to its no-selection state: no variable, no value, no retry success action,
   * and the retry action type.
   */
  private void resetVarInfo() {
    selectedFaultVariable = null;
    selectedFaultActionType=defaultActionType;
    retrySuccessAction = null;
    selectedFaultVarValue = null;
  }

  /**
   * Returns an empty list rather than null when nothing is selected, so
   * getInstanceRecoveryActionTypes yields empty choices.
   */
  private List<FaultActionType> getRecoveryActionTypes()
  {
    Fault selectedFault = getSelectedFaultFromTable();
    if (selectedFault == null)
      return new ArrayList<FaultActionType> ();
    return selectedFault.getRecoveryActionTypes();
  }

  /**
   * Variables are editable for every action type except continue and abort. A null type reads as
   * retry through the getter, so it is editable.
   */
  public boolean isVariableEditable() {

    if (FaultActionType.Type.ACTION_CONTINUE.equals(getSelectedFaultActionType()) || 
        FaultActionType.Type.ACTION_ABORT.equals(getSelectedFaultActionType()))
      return false;

    return true;
  }
  
  /**
   * Runs a client-side script with the client ids of the bound popup and table. Any exception,
   * including one from an unset component, is printed to standard output and not rethrown.
   */
  public void showFaultMessagePopup()
  {
      try
      { 
        FacesContext facesContext = FacesContext.getCurrentInstance();
        
        AdfUtil.addScript("showFaultMessagePopup('" +  _faultPopup.getClientId(facesContext) + "','" 
                           + _faultTable.getClientId(facesContext) + "')");
      }
      catch (Exception e)
      {
        e.printStackTrace(System.out);
      }
  }

  public void setFaultPopup(UIXComponent popup)
  {
    _faultPopup = popup;
    
  }
  public UIXComponent getFaultPopup()
  {
      return _faultPopup;
  }
  public void setFaultTable(UIXComponent table){
      _faultTable = table;
  }
  public UIXComponent getFaultTable(){
      return _faultTable;
  }

  public void setSelectedFault(Fault _selectedFault)
  {
    this._selectedFault = _selectedFault;
  }

  public Fault getSelectedFault()
  {
    return _selectedFault;
  }
}
