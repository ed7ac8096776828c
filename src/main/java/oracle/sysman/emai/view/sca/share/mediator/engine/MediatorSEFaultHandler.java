/*
 * Fault-list handler for the Mediator engine view. It plugs into the shared FaultHandler by fixing
 * the view flags, help and instruction keys, and the query model. It wraps raw faults in
 * MediatorFaultVO and adds a case-name column. Recovery actions for the selected rows come from
 * the underlying MediatorFaultObj.
 */
package oracle.sysman.emai.view.sca.share.mediator.engine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emai.model.sca.fault.IFault;
import oracle.sysman.emai.model.sca.fault.RecoveryAction;
import oracle.sysman.emai.model.sca.share.mediator.MediatorFaultObj;
import oracle.sysman.emai.view.sca.fault.Column;
import oracle.sysman.emai.view.sca.fault.FaultHandler;
import oracle.sysman.emai.view.sca.fault.FaultQueryModel;
import oracle.sysman.emai.view.sca.fault.FaultVO;
import oracle.sysman.emai.view.sca.share.common.engine.fault.EngineFaultQueryModel;
import oracle.sysman.emai.view.sca.share.mediator.MediatorFaultVO;

import org.apache.log4j.Logger;

public class MediatorSEFaultHandler  extends FaultHandler{
	private static final Logger _log = Logger.getLogger(MediatorSEFaultHandler.class);

    /**
     * Creates a new engine specific mediator fault handler
     */
    public MediatorSEFaultHandler()
    {
    }
    
    
    @Override
    public FaultQueryModel createQueryModel()
    {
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
		return "asintg_soa_mediator_engine_faults";
	}

	@Override
	public String getInstrTextId() {
		return "MEDIATOR_FAULT_BULK_INSTR_TEXT";
	}
	
	/**
	 * With no faults selected this returns null. If any selected fault is not recoverable, the
	 * method returns null at once. Otherwise the list is overwritten on each pass, so only the
	 * last fault's actions are returned: selecting A with [retry, abort] and then B with [abort]
	 * yields [abort].
	 */
	@Override
    public RecoveryAction[] getRecoveryActions() {
		
	    //Get the selected faults
        List<FaultVO> selectedFaults = getSelectedFaultsFromTable();
        List<RecoveryAction> recoveryActionList = null;
        RecoveryAction[] recoveryActionArray = null;
        MediatorFaultObj mediatorFault = null;
        for (FaultVO  faultVO : selectedFaults)

        {
            if (faultVO.isRecoverable())
            {
            	        		
        		// The cast assumes every recoverable fault in this view wraps a MediatorFaultObj;
        		// any other type throws ClassCastException.
        		mediatorFault = (MediatorFaultObj)faultVO.getFault();
        		recoveryActionList = mediatorFault.getRecoveryActions();
            }
            else
            {
                _log.debug("selected a non recoverable fault");    
                return null;
            }
        }

        if (recoveryActionList != null) {
	    	recoveryActionArray = (RecoveryAction[])recoveryActionList.toArray(new RecoveryAction[0]);
	    	return recoveryActionArray;
        }

    	return null;
    }
	
	@Override
    public String getRecoveryDisplayType() {
      return "MENU";
    }
	
	/**
	 * A fresh map on each call tells the table to open fault details in a 1024x768 window. The map
	 * also names the navigation action and the launch listener as EL method strings.
	 */
	@Override
	public Map<String, Object> getFaultDetailWindowProps() 
	{
		Map<String,Object> faultDetailWindowProps = new HashMap<String, Object> ();
		faultDetailWindowProps.put("USE_WINDOW",new Boolean(true));
		faultDetailWindowProps.put("WINDOW_HEIGHT",new Integer(768));
		faultDetailWindowProps.put("WINDOW_WIDTH",new Integer(1024));
		faultDetailWindowProps.put("ACTION","fault_view_nav_handler.goToInstanceRecovery");
		faultDetailWindowProps.put("LAUNCH_LISTENER","audittrail_launch_listener.launchListener");
		return faultDetailWindowProps;
	}

    /**
     * Returns the  fault VO.
     * <p>This is used to get raw IFault objects from the fault model
     * and wrap them in a MediatorFaultVO </p>
     * @param fault - the raw fault
     * @return the fault VO wrapper
     */
    @Override
    protected FaultVO getFaultVO(IFault fault)
    {
        // Every row built by the base handler goes through this wrapper, which is what lets the
        // added caseName column resolve.
        return new MediatorFaultVO(fault);
    }
	
	
	
	 
	/**
	 * One extra column whose header comes from the bundle and whose value is read from the row's
	 * caseName property.
	 */
	@Override
	public List<Column> getAdditionalColumns() {
		String caseNameText = getAppMessage("MEDIATOR_CASE_NAME_COLUMN");

		Column caseNameColumn = new Column(caseNameText, "caseName");
		
		List<Column> additionalColumnList = new ArrayList<Column>();
		additionalColumnList.add(caseNameColumn);
		return additionalColumnList;
	}

	@Override
	public String getCompositeDisplayName() {
		return null;
	}

	

}
