/*
 * Adapts the shared FaultHandler to mediator engine faults. It reports an engine-level,
 * recoverable view, creates an EngineFaultQueryModel for searching, and wraps each fault in a
 * MediatorFaultVO so the extra caseName column can read the case name. Recovery actions come from
 * the faults selected in the table, and the detail-window settings tell the page how to open the
 * instance-recovery view.
 */
package oracle.sysman.emai.view.sca.soainfra.mediator;

import java.util.ArrayList;
import java.util.HashMap;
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


public class MediatorEngineFaultHandler extends FaultHandler {
  
  private static final LoggerWrapper _log = 
    LoggerWrapper.getLogger(MediatorEngineFaultHandler.class);

  public MediatorEngineFaultHandler() {
  }

  /**
   * Returns the expression of the page-scoped model that holds these faults.
   */
  public String getModelId() {
    return "emPageScope.mediator_se_fault_model";
  }

  @Override
  public FaultQueryModel createQueryModel() {
    return new EngineFaultQueryModel();
  }

  /**
   * Of the three view flags, only isEngineView returns true.
   */
  @Override
  public boolean isComponentView() {
    return false;
  }

  @Override
  public boolean isCompositeView() {
    return false;
  }

  @Override
  public boolean isEngineView() {
    return true;
  }

  @Override
  public boolean isRecoverable() {
    return true;
  }

  @Override
  public String getHelpTopicId() {
    return "asintg_soa_mediator_engine_faults";
  }

  @Override
  public String getInstrTextId() {
    return "FAULT_BULK_INSTR_TEXT";
  }

  /**
   * Walks the selected faults in order. If any of them is not recoverable, the method returns null
   * at once. Otherwise each recoverable fault overwrites recoveryActionList, so only the last
   * selected fault's actions survive. For example, selecting three recoverable faults returns the
   * third one's actions, while an empty selection leaves the list null and the method returns
   * null.
   */
  public RecoveryAction[] getRecoveryActions() {

    List<FaultVO> selectedFaults = getSelectedFaultsFromTable();
    List<RecoveryAction> recoveryActionList = null;
    MediatorFaultObj mediatorFault = null;
    
    for( FaultVO faultVO : selectedFaults ) {

      if( faultVO.isRecoverable()) {

        // The cast assumes every recoverable fault in this table is a MediatorFaultObj; any other
        // type throws ClassCastException.
        mediatorFault = (MediatorFaultObj)faultVO.getFault();
        recoveryActionList = mediatorFault.getRecoveryActions();

      } else {

        _log.debug("selected a non recoverable fault");
        return null;
      }
      
    }
    

    if( recoveryActionList != null ) {

      // Converts the list to the array type that callers receive.
      return (RecoveryAction[]) recoveryActionList.toArray( new RecoveryAction[0] );
    } else {

      return null;
    }
  }
  

  public String getRecoveryDisplayType() {
    return "MENU";
  }


  /**
   * Builds a new map on each call: open the details in a 1024x768 window, navigate through
   * goToInstanceRecovery, and register the audit-trail launch listener.
   */
  public Map<String, Object> getFaultDetailWindowProps() {
    Map<String, Object> faultDetailWindowProps = new HashMap<String, Object>();
    faultDetailWindowProps.put("USE_WINDOW", new Boolean(true));
    faultDetailWindowProps.put("WINDOW_HEIGHT", new Integer(768));
    faultDetailWindowProps.put("WINDOW_WIDTH", new Integer(1024));
    faultDetailWindowProps.put("ACTION",
                               "fault_view_nav_handler.goToInstanceRecovery");
    faultDetailWindowProps.put("LAUNCH_LISTENER",
                               "audittrail_launch_listener.launchListener");
    return faultDetailWindowProps;
  }

  @Override
  protected FaultVO getFaultVO(IFault fault) {
    // Wrapping in MediatorFaultVO exposes getCaseName, which backs the caseName column added
    // below.
    return new MediatorFaultVO(fault);
  }

  /**
   * Returns list of additional columns.
   * @return additional columns
   */
  public List<Column> getAdditionalColumns() {
    // The property name caseName must match MediatorFaultVO.getCaseName for the column to show
    // values.
    Column caseNameColumn =
        new Column(getAppMessage("MEDIATOR_CASE_NAME_COLUMN"), "caseName");

    List<Column> additionalColumnList = new ArrayList<Column>();
    additionalColumnList.add(caseNameColumn);
    return additionalColumnList;
  }

  public String getCompositeDisplayName() {
    return null;
  }

} // end class MediatorEngineFaultHandler
