/*
 * Sets up the generic FaultHandler for the mediator component fault view. It supplies fixed
 * identifiers (model id, help topic, instruction text key), view flags, a new
 * EngineFaultQueryModel for queries and a MENU recovery display. It also adds an extra case-name
 * column and the properties of the fault detail window. Table rows are wrapped as MediatorFaultVO.
 * getRecoveryActions works out the recovery menu from the faults currently selected in the table.
 */
package oracle.sysman.emai.view.sca.composite.component.mediator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emai.model.sca.fault.IFault;
import oracle.sysman.emai.model.sca.fault.RecoveryAction;
import oracle.sysman.emai.model.sca.soainfra.mediator.MediatorFaultObj;
import oracle.sysman.emai.view.sca.fault.Column;
import oracle.sysman.emai.view.sca.fault.FaultHandler;
import oracle.sysman.emai.view.sca.fault.FaultQueryModel;
import oracle.sysman.emai.view.sca.fault.FaultVO;
import oracle.sysman.emai.view.sca.share.common.engine.fault.EngineFaultQueryModel;
import oracle.sysman.emai.view.sca.soainfra.mediator.MediatorFaultVO;

public class MediatorFaultHandler extends FaultHandler {
    private static final LoggerWrapper _log =LoggerWrapper.getLogger(MediatorFaultHandler.class);

  public MediatorFaultHandler(){
    super();
  }

  public String getModelId()
  {
    return "mediator_component_fault_model";
  }

  public FaultQueryModel createQueryModel()
  {
    // Each call builds a new query model; this class does not cache one.
    return new EngineFaultQueryModel();
  }

  public boolean isComponentView()
  {
    // Of the three view flags only isComponentView returns true, marking this as the
    // component-level fault view.
    return true;
  }

  public boolean isCompositeView()
  {
    return false;
  }

  public boolean isEngineView()
  {
    return false;
  }

  public boolean isRecoverable()
  {
    return true;
  }

  public  String getHelpTopicId()
  {
    return "asintg_soa_mediator_component_faults";
  }


  /**
   * Gets the instrTextId attribute of the FaultHandler object
   *
   * @return   The instrTextId value
   */
  public String getInstrTextId()
  {
    return "FAULT_BULK_INSTR_TEXT";
  }


  /**
   * Gets the recoveryActions attribute of the FaultHandler object
   *
   * @return   The recoveryActions value
   */
  public RecoveryAction[] getRecoveryActions()
  {
       // The result depends on the current table selection: null if any selected fault is not
       // recoverable, otherwise an array built from a selected fault's recovery actions.
       List     selectedFaults = getSelectedFaultsFromTable();
       List     recoveryActionList = null;
       MediatorFaultObj fault = null;                  // of type MediatorFaultObj
       // The first non-recoverable fault ends the method with null. For recoverable faults,
       // recoveryActionList is replaced on every pass, so the array comes from the last selected
       // fault: with faults F1 and F2 both recoverable, F2's actions are returned.
       for(Iterator it = selectedFaults.iterator();it.hasNext();){
         // all selected faults should be recoverable 
         FaultVO faultVO = (FaultVO)it.next();                
         if(faultVO.isRecoverable()){
             // The cast assumes every recoverable fault wraps a MediatorFaultObj; any other type
             // throws ClassCastException.
             fault = (MediatorFaultObj)faultVO.getFault();
             recoveryActionList =  fault.getRecoveryActions();                
         }else{
             _log.debug("selected a non recoverable fault");
             return null;
         }
       }
       // The list stays null when nothing is selected or when the last fault has no action list,
       // and the method then returns null. An empty list gives a zero-length array instead.
       if(recoveryActionList!=null){
           return (RecoveryAction[])recoveryActionList.toArray(new RecoveryAction[0]);
       }


       return null;
  }

  /**
   * Gets the recoveryDisplayType attribute of the FaultHandler object
   *
   * @return   The recoveryDisplayType value
   */
  public String getRecoveryDisplayType()
  {
    return "MENU";
  }


  /**
   * Gets the faultDetailWindowProps attribute of the FaultHandler object
   *
   * @return   The faultDetailWindowProps value
   */
  public Map<String,Object> getFaultDetailWindowProps(){
    // A new map on each call: a separate 1024 by 768 window, plus ACTION and LAUNCH_LISTENER
    // entries given as "bean.method" strings.
    Map<String,Object> faultDetailWindowProps = new HashMap<String,Object>();
    faultDetailWindowProps.put("USE_WINDOW",new Boolean(true) );
    faultDetailWindowProps.put("WINDOW_HEIGHT", new Integer(768));
    faultDetailWindowProps.put("WINDOW_WIDTH", new Integer(1024));
    faultDetailWindowProps.put("ACTION", "fault_view_nav_handler.goToInstanceRecovery");
    faultDetailWindowProps.put("LAUNCH_LISTENER", "audittrail_launch_listener.launchListener");
    return faultDetailWindowProps;

  }
  protected FaultVO getFaultVO(IFault fault){
    return new MediatorFaultVO(fault);
  }


  public List<Column> getAdditionalColumns(){
    // The column's label comes from the MEDIATOR_CASE_NAME_COLUMN message, and "caseName" is its
    // second argument.
    Column caseNameColumn = new Column(getAppMessage("MEDIATOR_CASE_NAME_COLUMN"),"caseName");
    List<Column> additionalColumnList = new ArrayList<Column>();
    additionalColumnList.add(caseNameColumn);
    return additionalColumnList;
  }

  public String getCompositeDisplayName(){
    // Returns null in this view.
    return null;
  }
} // end class
