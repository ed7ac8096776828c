package oracle.sysman.emai.view.sca.share.composite;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emai.model.sca.fault.RecoveryAction;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.composite.CompositeFaultModel;
import oracle.sysman.emai.model.sca.share.composite.CompositeFaultX;
import oracle.sysman.emai.view.sca.fault.FaultHandler;
import oracle.sysman.emai.view.sca.fault.FaultVO;

/**
 * Shared behaviour for composite-level fault tables. It reports both component and composite
 * views, marks faults as recoverable, and offers every RecoveryAction in a menu. A chosen action
 * is accepted only if all selected faults can take it. The fault detail opens in its own 1024 by
 * 768 window. The composite display name is parsed from the context model's DN.
 */
public abstract class CompositeBaseFaultHandler extends FaultHandler {
    
    @Override
    public boolean isComponentView () {
        return true;
    }
    
    @Override
    public boolean isCompositeView() {
      return true;
    }

    @Override
    public String getInstrTextId () {
        return "FAULT_BULK_INSTR_TEXT";
    }

    @Override
    public boolean isRecoverable () {
        return true;
    }

    @Override
    protected boolean isValidRecoveryAction (RecoveryAction recoveryAction) {
        // The action is valid only if every selected fault is recoverable and supports it, and the
        // loop stops at the first fault that fails. For three faults where the second lacks
        // support, the result is false after two passes. An empty selection leaves the result
        // true.
        List<FaultVO> selectedFaults = getSelectedFaultsFromTable();
        boolean isValid = true;
        for (FaultVO selectedFault : selectedFaults) {
            // Each selected fault must wrap a CompositeFaultX, or the cast throws.
            CompositeFaultX currFault = (CompositeFaultX)selectedFault.getFault();        
            if(!currFault.isRecoverable() || !currFault.hasSupport(recoveryAction)) {
                isValid = false;
                break;
            } else {
                isValid = true;
            }
        }
        return isValid;
    }

    @Override
    public String getRecoveryDisplayType () {
        return "MENU";
    }

    @Override
    public RecoveryAction[] getRecoveryActions () {
        // The full set is offered; per-fault support is checked afterwards in
        // isValidRecoveryAction.
        return RecoveryAction.values();
    }
    
  
    @Override
    public Map<String, Object> getFaultDetailWindowProps () {
        // A new map is built on each call. ACTION and LAUNCH_LISTENER hold bean method references
        // as strings.
        Map<String,Object> faultDetailWindowProps = new HashMap<String,Object>();
        faultDetailWindowProps.put("USE_WINDOW", new Boolean(true) );
        faultDetailWindowProps.put("WINDOW_HEIGHT", new Integer(768));
        faultDetailWindowProps.put("WINDOW_WIDTH", new Integer(1024));
        faultDetailWindowProps.put("ACTION", "fault_view_nav_handler.goToInstanceRecovery");
        faultDetailWindowProps.put("LAUNCH_LISTENER", "audittrail_launch_listener.launchListener");
        return faultDetailWindowProps;
    }
  
  
  @Override
    public String getCompositeDisplayName() {
      // The model must be a CompositeFaultModel. Its DN's common format string is parsed by
      // CompositeDN to produce the display name.
      CompositeFaultModel model = (CompositeFaultModel)getModel();
      String dnFormat = model.getContextModel().getDN().getCommonFormat();    
      CompositeDN dn = new CompositeDN(dnFormat);
      return dn.getDisplayName();
    }
}
