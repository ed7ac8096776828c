/*
 * Supplies engine-level BPEL fault view settings to the generic fault handler. These are an engine
 * query model, flags that mark the view as engine-level and recoverable, help and instruction ids,
 * a menu-style recovery display, a fault detail window, and an extra activity column. Each fault
 * row is wrapped as a BPELFaultVO, and recovery menus are built from the BPEL faults behind the
 * rows selected in the table.
 */
package oracle.sysman.emai.view.sca.share.bpel.engine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emai.model.sca.fault.IFault;
import oracle.sysman.emai.model.sca.fault.RecoveryAction;
import oracle.sysman.emai.model.sca.share.bpel.BPELFault;
import oracle.sysman.emai.view.sca.fault.Column;
import oracle.sysman.emai.view.sca.fault.FaultHandler;
import oracle.sysman.emai.view.sca.fault.FaultQueryModel;
import oracle.sysman.emai.view.sca.fault.FaultVO;
import oracle.sysman.emai.view.sca.share.bpel.BPELFaultVO;
import oracle.sysman.emai.view.sca.share.common.engine.fault.EngineFaultQueryModel;

import org.apache.log4j.Logger;

public class BPELEngineFaultHandler extends FaultHandler {

    private static final Logger _log = Logger.getLogger(BPELEngineFaultHandler.class);
    
    public BPELEngineFaultHandler() {
    }
    
    @Override
    public FaultQueryModel createQueryModel() {
        return new EngineFaultQueryModel();
    }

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
        return "asintg_soa_bpelse_faults";
    }
    
    @Override
    public String getInstrTextId() {
        return "BPEL_FAULT_BULK_INSTR_TEXT";
    }

    /**
     * Return the proper recovery actions based on the selected faults
     */

    @Override
    public RecoveryAction[] getRecoveryActions() {
        List< FaultVO >   selectedFaults = getSelectedFaultsFromTable();
        List<RecoveryAction> recoveryActionList = null;

        //
        // now get the recovery menus appropriately
        //

        BPELFault bpelFault = null;
        
        // Any non-recoverable row makes the result null, so a mixed selection gets no menu.
        // Otherwise each recoverable row replaces the list from the row before it, so for rows A
        // then B the menu is B's actions. An empty selection, or a null list from the last fault,
        // also yields null.
        for(FaultVO faultVO : selectedFaults) {
        	if ( faultVO.isRecoverable()) {
        		// The cast requires every recoverable row in this view to wrap a BPELFault.
        		bpelFault = (BPELFault) faultVO.getFault();
        		recoveryActionList = bpelFault.getRecoveryActions();
        	} else {
        		//A non-recoverable fault has been selected
                _log.debug("selected a non recoverable fault");
        		return null;
        	}
        }
        
        if(recoveryActionList!=null) {
        	    return (RecoveryAction[]) recoveryActionList.toArray(new RecoveryAction[0]);
        }
        
        return null;
    }
    
    @Override
    public String getRecoveryDisplayType() {
        return "MENU";
    }
    
    @Override
    public Map<String, Object> getFaultDetailWindowProps() {
        Map<String, Object> faultDetailWindowProps = new HashMap <String, Object>();
        // Fault details open in a separate window of 1024 by 768 pixels; ACTION and
        // LAUNCH_LISTENER give bean method references as strings.
        faultDetailWindowProps.put("USE_WINDOW", new Boolean(true));        
        faultDetailWindowProps.put("WINDOW_HEIGHT", new Integer(768));
        faultDetailWindowProps.put("WINDOW_WIDTH", new Integer(1024));
        faultDetailWindowProps.put("ACTION", "fault_view_nav_handler.goToInstanceRecovery");
        faultDetailWindowProps.put("LAUNCH_LISTENER", "audittrail_launch_listener.launchListener");
        return faultDetailWindowProps;
    }
    
    @Override
    protected FaultVO getFaultVO(IFault fault ){

    	// Each fault row is wrapped in the BPEL-specific value object.
    	BPELFaultVO faultVO = new BPELFaultVO(fault);
        return faultVO;
    }
    
    @Override
    public List<Column> getAdditionalColumns() {
    	// Adds one column, labelled with the localized BPEL_ENGINE_ACTIVITY message and keyed
    	// "activity".
    	Column activityColumn  = new Column( getAppMessage("BPEL_ENGINE_ACTIVITY"), "activity");
    	List<Column> additionalColumnList = new ArrayList<Column>();
    	additionalColumnList.add(activityColumn);
    	return additionalColumnList;
    }
    
    @Override
    public String getCompositeDisplayName() {return null;}
}
