/*
 * Supplies the fault table for a mediator component view: it creates the mediator query model,
 * wraps each fault in a MediatorFaultVO, adds a case name column and collects recovery actions
 * from the selected rows. Help topic and instruction text switch to resequencer variants when the
 * shared mediator component model reports a resequenced component. getMediatorComponentModel
 * fetches that model on each call and yields null on any lookup failure, so both callers fall back
 * to the plain mediator strings.
 */
package oracle.sysman.emai.view.sca.share.mediator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emai.model.sca.fault.IFault;
import oracle.sysman.emai.model.sca.fault.RecoveryAction;
import oracle.sysman.emai.model.sca.share.mediator.MediatorComponentModel;
import oracle.sysman.emai.model.sca.share.mediator.MediatorFaultObj;
import oracle.sysman.emai.model.sca.share.util.AppModelUtil;
import oracle.sysman.emai.view.sca.fault.Column;
import oracle.sysman.emai.view.sca.fault.FaultHandler;
import oracle.sysman.emai.view.sca.fault.FaultQueryModel;
import oracle.sysman.emai.view.sca.fault.FaultVO;

import org.apache.log4j.Logger;

public class MediatorComponentFaultHandler extends FaultHandler {
	private static final Logger _log = Logger.getLogger(MediatorComponentFaultHandler.class);	

	/**
	 * Method required to use queryModel defined for mediator component
	 */
	public FaultQueryModel createQueryModel() {
		return new MediatorComponentFaultQueryModel();
	}
	
    public boolean isComponentView() {
        return true;
    }
	
    public boolean isCompositeView() {
		return false;
    }

	@Override
    public boolean isEngineView() {
		return false;
    }	
	
    public boolean isRecoverable() {
        return true;
    }

	@Override
    public String getHelpTopicId() {
        MediatorComponentModel _model = getMediatorComponentModel();
        if (_model!=null && _model.isComponentResequenced())
        	return "asintg_soa_resequence_mediator_component_faults";
        return "asintg_soa_mediator_component_faults";
    }

	@Override
    public String getInstrTextId() {
        MediatorComponentModel _model = getMediatorComponentModel();
        if (_model!=null && _model.isComponentResequenced())
        	return "MEDIATOR_RESEQUENCER_FAULT_BULK_INSTR_TEXT";
        return "MEDIATOR_FAULT_BULK_INSTR_TEXT";
    }
	
	/**
	 * Returns the recovery actions of the selected mediator faults, or null
	 * if any selected fault is not recoverable or none is selected.
	 */
	public RecoveryAction[] getRecoveryActions() {
        // Selected rows are checked in order, and the first non-recoverable one ends the method
        // with null, even after recoverable rows. For recoverable rows the list is overwritten,
        // not merged, so rows A then B, both recoverable, give B's actions. With no selection the
        // list stays null and null is returned.
        List<FaultVO> selectedFaults	= getSelectedFaultsFromTable();
        
        List<RecoveryAction> recoveryActionList = null;
        MediatorFaultObj mediatorFault		= null;
        

        for (FaultVO faultVO : selectedFaults) {
        	if (faultVO.isRecoverable()) {
        		// The cast needs every recoverable row to wrap a MediatorFaultObj.
        		mediatorFault = (MediatorFaultObj) faultVO.getFault();
        		recoveryActionList = mediatorFault.getRecoveryActions();
        		continue;
        	}
 			_log.debug("selected a non recoverable fault");
			return null;
        }
        if (recoveryActionList!=null)
        	return recoveryActionList.toArray(new RecoveryAction[0]);
        else
        	return null;
		
	}

	/**
	 * MENU
	 */
	public String getRecoveryDisplayType() {
		return "MENU";
	}	

	/**
	 * Returns parameters to launch audit trail detail in new window.
	 */
	@Override
	public Map<String, Object> getFaultDetailWindowProps() {
		// The detail opens in its own 1024 by 768 window, and ACTION and LAUNCH_LISTENER hold
		// bean.method names for navigation and the audit trail launch listener.
		Map<String, Object> faultDetailWindowProps = new HashMap();
		faultDetailWindowProps.put("USE_WINDOW", new Boolean(true));
		faultDetailWindowProps.put("WINDOW_HEIGHT", new Integer(768));
		faultDetailWindowProps.put("WINDOW_WIDTH", new Integer(1024));
		faultDetailWindowProps.put("ACTION", "fault_view_nav_handler.goToInstanceRecovery");
		faultDetailWindowProps.put("LAUNCH_LISTENER", "audittrail_launch_listener.launchListener");
		return faultDetailWindowProps;
	}	

	protected FaultVO getFaultVO(IFault fault) {
		// MediatorFaultVO casts the fault to MediatorFaultObj, so every fault reaching this method
		// must be of that type.
		return new MediatorFaultVO(fault);
	}
	

	@Override
	public String getCompositeDisplayName() {
		return null;
	}	
	
	@Override
	public List<Column> getAdditionalColumns() {
		// Add case name column
		Column caseNameColumn = new Column(getAppMessage("MEDIATOR_CASE_NAME_COLUMN"), "caseName");	
		List<Column> additionalColumnList = new ArrayList();
		additionalColumnList.add(caseNameColumn);
		return additionalColumnList;
	}	
	
	
	 public MediatorComponentModel getMediatorComponentModel() {
	        MediatorComponentModel _model=null;
	        try {
	        	// Reads the view-scoped mediator component bean and takes its shared model, and
	        	// any exception from the lookup or the cast leaves the result null.
	        	_model = (MediatorComponentModel)(Object)AppModelUtil.getModel("viewScope.mediator_component_model_new").getSharedModel();
	        } catch (Exception e) {}

	        return _model;
	 }
	
}
